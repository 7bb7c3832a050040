/*
 * An ArrayList whose addUnique skips an element while its id is still remembered by the helper;
 * inherited add methods skip that check.
 */
package com.meltavex.camera.android.live.util;

import java.util.ArrayList;

public class DDHArrayList<E> extends ArrayList<E> {
    private DuplicateDetectHelper duplicateHelper = new DuplicateDetectHelper();

    public final void addUnique(E element, long id) {
        if (!this.duplicateHelper.contains(id)) {
            super.add(element);
            this.duplicateHelper.add(id);
        }
    }
}
