/*
 * Caches a row's views so getView looks them up only when a row is first inflated. The byte-taking
 * constructor just calls the private one, which assigns nothing, so every field, adapter included,
 * stays null until set; getView fills only image, likeIcon and likeCountView.
 */
package com.meltavex.camera.android.photo.stamportaggather;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

class PhotoStampOrTagGatherFragment$StampGatherAdapter$ViewHolder {
    TextView likeCountView;
    ImageView likeIcon;
    LinearLayout itemLayout;
    private PhotoStampOrTagGatherFragment$StampGatherAdapter adapter;
    AutoAttachRecyclingImageView image;
    AutoAttachRecyclingImageView secondImage;

    private PhotoStampOrTagGatherFragment$StampGatherAdapter$ViewHolder(PhotoStampOrTagGatherFragment$StampGatherAdapter adapter) {}

    PhotoStampOrTagGatherFragment$StampGatherAdapter$ViewHolder(PhotoStampOrTagGatherFragment$StampGatherAdapter adapter, byte unused) {
        this(adapter);
    }
}
