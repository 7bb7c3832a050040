/*
 * Caches one tag row's text view and the mark shown when it is selected.
 */
package com.meltavex.camera.android.loginB.register.adapter;

import android.view.View;
import android.widget.TextView;

/** 该数据对应的View Holder */
class StarTagListAdapter$TagHolder {
    TextView tagText;
    View selectedMark;

    StarTagListAdapter$TagHolder(StarTagListAdapter adapter) {}

}
