/*
 * Binds the recommendation grid on top of CommendRecommendFriendAdapter, whose holder keeps
 * parallel arrays of layouts, images, titles, subtexts and checkboxes indexed by the slot i.
 * bindRow resets a slot to a blank, invisible, unclickable state. bindItem fills a slot from one
 * RecomendAndFriendsInfo and attaches click listeners built by the fragment. Both apply the
 * fragment's shared itemLayoutParams, so setupListView must have created them before any slot
 * binds.
 */
package com.meltavex.camera.android.loginB.register.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.meltavex.camera.android.loginB.model.RecomendAndFriendsInfo;
import com.meltavex.camera.android.loginB.register.adapter.CommendRecommendFriendAdapter;
import com.meltavex.camera.android.loginB.register.adapter.CommendRecommendFriendAdapter$RecommendHolder;
import com.meltavex.camera.android.utils.Methods;

public class NoviceTaskAddFriend$RecommendContactFriendsAdapter extends CommendRecommendFriendAdapter {
    private NoviceTaskAddFriend fragment;
    public NoviceTaskAddFriend$RecommendContactFriendsAdapter(NoviceTaskAddFriend friend, Context context,
            LayoutInflater layoutInflater) {
        super(context, layoutInflater);
        this.fragment = friend;
    }

    @Override
    public final void bindRow(CommendRecommendFriendAdapter$RecommendHolder recommendViewHolder, int i) {
        // Clearing the bitmap keeps a blank slot from showing a picture left over from an earlier
        // bind.
        recommendViewHolder.images[i].setImageBitmap(null);
        recommendViewHolder.layouts[i].setLayoutParams(this.fragment.itemLayoutParams);
        recommendViewHolder.layouts[i].setVisibility(View.INVISIBLE);
        // Removing the listener keeps a hidden slot from toggling an entry it no longer shows.
        recommendViewHolder.layouts[i].setOnClickListener(null);

    }

    @Override
    public final void bindItem(CommendRecommendFriendAdapter$RecommendHolder recommendViewHolder, int i,
            Object recomendAndfriendsInfo, View view) {
        RecomendAndFriendsInfo recomendAndFriendsInfo = (RecomendAndFriendsInfo) recomendAndfriendsInfo;
        recommendViewHolder.layouts[i].setVisibility(View.VISIBLE);
        recommendViewHolder.layouts[i].setLayoutParams(this.fragment.itemLayoutParams);
        recommendViewHolder.images[i].loadImage(recomendAndFriendsInfo.head_url, options, null);
        recommendViewHolder.images[i].setCornerRadius(Methods.densityToPx(44));
        recommendViewHolder.titles[i].setText(recomendAndFriendsInfo.user_name);
        // When reason equals this fixed label, the reason itself is shown; any other reason is
        // replaced by personalInfo. equals is called on reason, so reason must not be null.
        if (recomendAndFriendsInfo.reason
                .equals("通讯录好友")) {
            recommendViewHolder.subTexts[i].setText(recomendAndFriendsInfo.reason);
        } else {
            recommendViewHolder.subTexts[i].setText(recomendAndFriendsInfo.personalInfo);
        }
        // The checkbox mirrors personalInfoLoaded, the flag the fragment treats as the selection
        // state, so notifyDataSetChanged redraws selections from the data.
        recommendViewHolder.checkBoxes[i].setChecked(recomendAndFriendsInfo.personalInfoLoaded);
        // Four separate listeners share the same entry and checkbox, so tapping the tile, picture,
        // name or subtitle toggles the same selection.
        recommendViewHolder.layouts[i].setOnClickListener(this.fragment.createItemClickListener(recomendAndFriendsInfo,
                recommendViewHolder.checkBoxes[i]));
        recommendViewHolder.images[i].setOnClickListener(this.fragment.createItemClickListener(recomendAndFriendsInfo,
                recommendViewHolder.checkBoxes[i]));
        recommendViewHolder.titles[i].setOnClickListener(this.fragment.createItemClickListener(recomendAndFriendsInfo,
                recommendViewHolder.checkBoxes[i]));
        recommendViewHolder.subTexts[i].setOnClickListener(this.fragment.createItemClickListener(recomendAndFriendsInfo,
                recommendViewHolder.checkBoxes[i]));

    }
}
