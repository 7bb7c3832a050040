/*
 * Keeps the views of one five_photo_item row, so that PhotoListAdapter.getView can get them back
 * from the row's tag when the row is reused.
 */
package com.meltavex.camera.android.discover.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

public class PhotoListAdapter$ViewHolder {

    private PhotoListAdapter adapter;
    public AutoAttachRecyclingImageView photoView;
    public TextView textView;
    public RelativeLayout overlayLayout;

    public PhotoListAdapter$ViewHolder(PhotoListAdapter adapter) {}
}
