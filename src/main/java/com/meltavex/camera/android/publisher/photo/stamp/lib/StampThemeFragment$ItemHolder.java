/*
 * Caches the views of one list row, four stamp cells each made of a frame, an image and a badge,
 * so a reused row view can be rebound from its tag without repeated findViewById lookups.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

public class StampThemeFragment$ItemHolder {

    public FrameLayout layoutFirst;
    public FrameLayout layoutSecond;
    public FrameLayout layoutThird;
    public FrameLayout layoutFourth;

    public AutoAttachRecyclingImageView imageFirst;
    public AutoAttachRecyclingImageView imageSecond;
    public AutoAttachRecyclingImageView imageThird;
    public AutoAttachRecyclingImageView imageFourth;

    public ImageView badgeFirst;
    public ImageView badgeSecond;
    public ImageView badgeThird;
    public ImageView badgeFourth;
}
