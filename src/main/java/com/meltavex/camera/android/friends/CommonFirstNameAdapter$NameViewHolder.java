/*
 * Row views for one name item, filled in by getView; the constructor ignores its argument.
 */
package com.meltavex.camera.android.friends;

import android.widget.LinearLayout;
import android.widget.TextView;

class CommonFirstNameAdapter$NameViewHolder {
    LinearLayout clickArea;
    TextView nameText;
    private CommonFirstNameAdapter adapter;

    CommonFirstNameAdapter$NameViewHolder(CommonFirstNameAdapter adapter) {
    }
}
