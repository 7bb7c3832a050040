/*
 * Caches the views of one ranking row: name and comment text, head and photo images with their
 * layouts, the rank layout and like controls. As with the grid holder, the byte-taking constructor
 * calls a private one that assigns nothing, so every field, adapter included, starts null until
 * assigned.
 */
package com.meltavex.camera.android.photo.stamportaggather;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

class PhotoStampOrTagGatherFragment$StampRankingAdapter$ViewHolder {
    TextView likeCountView;
    ImageView likeIcon;
    LinearLayout itemLayout;
    private PhotoStampOrTagGatherFragment$StampRankingAdapter adapter;
    LinearLayout rankLayout;
    TextView nameText;
    TextView commentText;
    AutoAttachRecyclingImageView photoImage;
    RelativeLayout photoLayout;
    AutoAttachRecyclingImageView headImage;

    private PhotoStampOrTagGatherFragment$StampRankingAdapter$ViewHolder(PhotoStampOrTagGatherFragment$StampRankingAdapter adapter) {}

    PhotoStampOrTagGatherFragment$StampRankingAdapter$ViewHolder(PhotoStampOrTagGatherFragment$StampRankingAdapter adapter, byte unused) {
        this(adapter);
    }
}
