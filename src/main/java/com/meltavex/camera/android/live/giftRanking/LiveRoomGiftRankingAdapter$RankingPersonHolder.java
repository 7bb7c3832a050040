/*
 * Holds the view references of one ranking row. LiveRoomGiftRankingAdapter.getView fills them once
 * after inflating and stores the holder as the row's tag, and bindPersonView reads them on each
 * bind. bindPersonView checks several fields for null before use, so a layout without, say, the
 * follow or level view still binds. The constructor assigns none of the fields.
 */
package com.meltavex.camera.android.live.giftRanking;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;

public class LiveRoomGiftRankingAdapter$RankingPersonHolder {
    public TextView coinText;
    public ImageView flagImage;
    public TextView followButton;
    public LinearLayout headContainer;
    public RoundedImageView headImage;
    public TextView levelText;
    public TextView nameText;
    public TextView rankNumberText;
    private LiveRoomGiftRankingAdapter adapter;
    public TextView descText;
    public AutoAttachRecyclingImageView badgeImage;
    public ImageView rankImage;
    public RelativeLayout itemContainer;
    public View rootView;

    public LiveRoomGiftRankingAdapter$RankingPersonHolder(LiveRoomGiftRankingAdapter adapter) {
    }
}
