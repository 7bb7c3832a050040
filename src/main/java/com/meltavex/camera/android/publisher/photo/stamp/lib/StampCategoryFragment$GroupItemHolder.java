/*
 * Caches a group row's title view in the row's tag.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import android.widget.TextView;

class StampCategoryFragment$GroupItemHolder {
    TextView titleView;

    StampCategoryFragment$GroupItemHolder() {
    }
}
