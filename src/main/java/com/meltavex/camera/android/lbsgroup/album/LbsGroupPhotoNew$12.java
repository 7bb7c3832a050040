/*
 * Maps a tap on a menu list item to a handler message: the tapped label is looked up in
 * menuActions and the integer found is sent to the activity handler.
 */
package com.meltavex.camera.android.lbsgroup.album;

import android.view.View;
import android.widget.AdapterView;

class LbsGroupPhotoNew$12 implements AdapterView.OnItemClickListener
{
    private LbsGroupPhotoNew activity;
    private String[] menuItems;
    
    LbsGroupPhotoNew$12(final LbsGroupPhotoNew activity, final String[] menuItems) {
        this.activity = activity;
        this.menuItems = menuItems;
    }
    
    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // The label must be a key of menuActions; a missing key yields null and the Integer
        // unboxing throws.
        this.activity.handler.sendEmptyMessage((Integer)LbsGroupPhotoNew.menuActions.get(this.menuItems[position]));
    }
}
