/*
 * Menu item click that maps the clicked row through keys to a code in
 * RenrenPhotoActivity.menuCodes and sends that code as an empty message to refreshHandler.
 */
package com.meltavex.camera.android.photo;

import android.view.View;
import android.widget.AdapterView;

class RenrenPhotoActivity$41 implements AdapterView.OnItemClickListener {
    private String[]            keys;

    private RenrenPhotoActivity activity;
    RenrenPhotoActivity$41(final RenrenPhotoActivity activity, final String[] keys) {
        this.activity = activity;
        this.keys = keys;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // keys must follow the list's row order, and each key must be in menuCodes, because a
        // missing entry unboxes null and throws.
        this.activity.refreshHandler.sendEmptyMessage((Integer)RenrenPhotoActivity.menuCodes.get(this.keys[position]));
    }
}
