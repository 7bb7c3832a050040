/*
 * Item listener for the action menu that maps a clicked row back to its label and runs the
 * listener stored under that label.
 */
package com.meltavex.camera.android.photo;

import android.view.View;
import android.widget.AdapterView;

import java.util.LinkedHashMap;

class PhotosNew$23$1 implements AdapterView.OnItemClickListener {
    private String[] itemNames;
    private LinkedHashMap itemActions;
    private PhotosNew$23 owner;

    PhotosNew$23$1(PhotosNew$23 owner, String[] itemNames, LinkedHashMap itemActions) {
        this.itemNames = itemNames;
        this.itemActions = itemActions;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Rows past the end of the label array are ignored; the labels come from the map's own
        // keys, so each one has a listener.
        if (i < this.itemNames.length) {
            ((View.OnClickListener)this.itemActions.get(this.itemNames[i])).onClick(view);
        }
    }
}
