/*
 * Item click listener for the list shown by showTagLimitList; onItemClick ignores the chosen item
 * and changes no state.
 */
package com.meltavex.camera.android.photo.tag;

import android.view.View;
import android.widget.AdapterView;

class CommentTagActivity$16 implements AdapterView.OnItemClickListener {
    private CommentTagActivity activity;
    
    CommentTagActivity$16(CommentTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

    }
}
