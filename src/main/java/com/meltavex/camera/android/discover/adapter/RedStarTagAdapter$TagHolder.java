/*
 * Keeps the tag text and the selection indicator of one tag row, so that RedStarTagAdapter can
 * reuse them.
 */
package com.meltavex.camera.android.discover.adapter;

import android.view.View;
import android.widget.TextView;

class RedStarTagAdapter$TagHolder {

    TextView tagText;
    View selectedIndicator;
    private RedStarTagAdapter adapter;

    private RedStarTagAdapter$TagHolder(RedStarTagAdapter adapter) {}
    /**
     * RedStarTagAdapter calls this constructor with 0. The byte is not read, and the call just
     * delegates to the private constructor.
     */
    RedStarTagAdapter$TagHolder(RedStarTagAdapter adapter, byte marker) {
        this(adapter);
    }

}
