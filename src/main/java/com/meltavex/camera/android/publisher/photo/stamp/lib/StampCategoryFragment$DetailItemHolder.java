/*
 * Caches a detail row's title and grid in the row's tag for reuse.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import android.widget.GridView;
import android.widget.TextView;

class StampCategoryFragment$DetailItemHolder {
    GridView gridView;
    TextView titleView;

    StampCategoryFragment$DetailItemHolder() {
    }
}
