/*
 * Holds one star row's views so getView looks them up once at inflate and reuses them through the
 * row's tag. The four thumbnails are sized as squares at inflate time.
 */
package com.meltavex.camera.android.loginB.register.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;

/**
 * 星友Holder
 *
 */
public class StarListAdapter$StarHolder {
    public View unusedView;
    /**
     * Head image; loadImage gives this type the rounded load options.
     */
    public RoundedImageView headImage;
    public ImageView badgeView;
    public TextView nameText;
    public TextView subtitleText;
    public TextView reasonText;
    public ImageView selectBox;
    public LinearLayout thumbsLayout;
    public AutoAttachRecyclingImageView thumb1;
    public AutoAttachRecyclingImageView thumb2;
    public AutoAttachRecyclingImageView thumb3;
    public AutoAttachRecyclingImageView thumb4;

    public StarListAdapter$StarHolder(StarListAdapter adapter) {}
    
}
