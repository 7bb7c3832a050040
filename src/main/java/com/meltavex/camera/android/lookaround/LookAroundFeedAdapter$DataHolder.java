/*
 * Caches the child views of one feed cell so a recycled row is rebound without repeated
 * findViewById calls. getView fills the fields once when it inflates a cell, stores the holder as
 * the cell's tag and reads it back when the cell is reused.
 */
package com.meltavex.camera.android.lookaround;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

class LookAroundFeedAdapter$DataHolder {
    private LookAroundFeedAdapter adapter;

    public FrameLayout imageArea = null;
    public RelativeLayout contentArea = null;
    public AutoAttachRecyclingImageView image = null;
    public ImageView badge = null;
    public ImageView typeIcon = null;
    public LinearLayout container;
    public TextView title;
    public TextView subtitle = null;
    public TextView description = null;
    public TextView source = null, noticeText = null;

    private LookAroundFeedAdapter$DataHolder(LookAroundFeedAdapter adapter){
        this.adapter = adapter;
    }

    // byte参数仅用于区分私有构造方法
    LookAroundFeedAdapter$DataHolder(LookAroundFeedAdapter adapter, byte b){
        this(adapter);
    }

}
