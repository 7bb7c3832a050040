/*
 * Binds recommended friends into the fixed cell slots of each grid row. Filled slots show an
 * avatar, a name, a subtitle and a checkbox tied to the item's personalInfoLoaded flag. Blanked
 * slots stay laid out but invisible. Every cell uses the fragment's shared itemLayoutParams, so
 * the fragment must build them before any row binds.
 */
package com.meltavex.camera.android.loginB.register.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.camera.android.loginB.model.RecomendAndFriendsInfo;
import com.meltavex.camera.android.loginB.register.adapter.CommendRecommendFriendAdapter;
import com.meltavex.camera.android.loginB.register.adapter.CommendRecommendFriendAdapter$RecommendHolder;
import com.meltavex.camera.android.utils.Methods;

public class RegisterAddFriend$RecommendContactFriendsAdapter extends CommendRecommendFriendAdapter {
    private RegisterAddFriend owner;

    public RegisterAddFriend$RecommendContactFriendsAdapter(RegisterAddFriend registerAddFriend, Context context, LayoutInflater inflater) {
        super(context, inflater);
        this.owner = registerAddFriend;
    }

    @Override
    public final void bindRow(CommendRecommendFriendAdapter$RecommendHolder viewHolder, int rowID) {
        // Clears the image, applies the shared size and hides the slot with INVISIBLE (4) rather
        // than removing it, so it still takes its width in the row. Dropping the listener stops a
        // reused slot from toggling an item it no longer shows.
        viewHolder.images[rowID].setImageBitmap(null);
        viewHolder.layouts[rowID].setLayoutParams(this.owner.itemLayoutParams);
        viewHolder.layouts[rowID].setVisibility(4);
        viewHolder.layouts[rowID].setOnClickListener(null);
    }

    @Override
    public final void bindItem(CommendRecommendFriendAdapter$RecommendHolder viewHolder, int pos, Object o, View cv) {
        RecomendAndFriendsInfo temp = (RecomendAndFriendsInfo) o;
        // A reused slot may have been blanked earlier, so it is made VISIBLE (0) again.
        viewHolder.layouts[pos].setVisibility(0);
        viewHolder.layouts[pos].setLayoutParams(this.owner.itemLayoutParams);
        viewHolder.images[pos].loadImage(temp.head_url, this.options, null);
        viewHolder.images[pos].setCornerRadius(Methods.dpToPx(44));
        viewHolder.titles[pos].setText(temp.user_name);
        // Shows reason only when it equals "通讯录好友", and personalInfo otherwise. Because equals is
        // called on reason, it must not be null here.
        if (temp.reason.equals("通讯录好友")) {
            viewHolder.subTexts[pos].setText(temp.reason);
        } else {
            viewHolder.subTexts[pos].setText(temp.personalInfo);
        }
        viewHolder.checkBoxes[pos].setChecked(temp.personalInfoLoaded);
        // Four separate listeners toggle the same item and checkbox, so a tap anywhere in the cell
        // changes the selection.
        viewHolder.layouts[pos].setOnClickListener(RegisterAddFriend.newCheckListener(this.owner, temp, viewHolder.checkBoxes[pos]));
        viewHolder.images[pos].setOnClickListener(RegisterAddFriend.newCheckListener(this.owner, temp, viewHolder.checkBoxes[pos]));
        viewHolder.titles[pos].setOnClickListener(RegisterAddFriend.newCheckListener(this.owner, temp, viewHolder.checkBoxes[pos]));
        viewHolder.subTexts[pos].setOnClickListener(RegisterAddFriend.newCheckListener(this.owner, temp, viewHolder.checkBoxes[pos]));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A NullPointerException while building a row is printed and replaced by an empty View, so
        // the row is drawn blank.
        try {
            return super.getView(position, convertView, parent);
        } catch (NullPointerException e) {
            e.printStackTrace();
            return new View(parent.getContext());
        }
    }
}
