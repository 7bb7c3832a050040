/*
 * Backs an adapter view of users, each row showing an avatar, optional badge, name, an icon image
 * and a count. setData replaces the rows and calls notifyDataSetChanged so the list rebinds.
 * getView inflates or recycles a row through the holder in its tag, binds the LikeItem at that
 * position and sets a click listener that opens the user's profile.
 */
package com.meltavex.camera.android.newsfeed.interaction.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class FeedLikeListAdapter extends BaseAdapter {
    /**
     * Package-visible so the row click listener can reach it.
     */
    Context context;
    private List<FeedLikeListAdapter$LikeItem> items;

    public FeedLikeListAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList();
    }

    /**
     * Clears and refills the rows; the list must not be null because ArrayList.addAll throws
     * NullPointerException on null.
     */
    public final void setData(List<FeedLikeListAdapter$LikeItem> list) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Private, so only this class can append; a null list is ignored and triggers no refresh.
     */
    private void appendData(List<FeedLikeListAdapter$LikeItem> list) {
        if (list != null) {
            this.items.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Positions at or past the end yield null; a negative position still throws from List.get.
        return (this.items == null || i >= this.items.size()) ? null : this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when rows change.
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FeedLikeListAdapter$ViewHolder viewHolder;
        // With no view to recycle, inflate the row layout, look up each child once and store the
        // holder as the tag for later reuse.
        if (view == null) {
            view = View.inflate(this.context, 2130968749, null);
            viewHolder = new FeedLikeListAdapter$ViewHolder(this);
            viewHolder.avatar = (RoundedImageView) view.findViewById(2131624842);
            viewHolder.badge = (ImageView) view.findViewById(2131624843);
            viewHolder.nameText = (TextView) view.findViewById(2131624464);
            viewHolder.iconImage = (AutoAttachRecyclingImageView) view.findViewById(2131624845);
            viewHolder.countText = (TextView) view.findViewById(2131624418);
            view.setTag(viewHolder);
        } else {
            // A recycled row already carries the holder set when it was first inflated.
            viewHolder = (FeedLikeListAdapter$ViewHolder) view.getTag();
        }
        FeedLikeListAdapter$LikeItem likeItem = (FeedLikeListAdapter$LikeItem) getItem(i);
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.imageOnFail = 2130837879;
        loadOptions.stubImage = 2130837879;
        viewHolder.avatar.loadImage(likeItem.headUrl, loadOptions, null);
        // type 6 takes precedence over flag 1, so an item matching both shows the first badge
        // image.
        if (likeItem.type == 6) {
            viewHolder.badge.setVisibility(View.VISIBLE);
            viewHolder.badge.setImageResource(2130837931);
        } else if (likeItem.flag == 1) {
            viewHolder.badge.setVisibility(View.VISIBLE);
            viewHolder.badge.setImageResource(2130837923);
        } else {
            // Each branch sets visibility because a recycled row may still show the previous
            // user's badge.
            viewHolder.badge.setVisibility(View.INVISIBLE);
        }
        viewHolder.nameText.setText(likeItem.name);
        // A separate LoadOptions, because the icon uses its own placeholder and failure image,
        // different from the avatar's.
        loadOptions = new LoadOptions();
        loadOptions.imageOnFail = 2130839786;
        loadOptions.stubImage = 2130839786;
        viewHolder.iconImage.loadImage(likeItem.iconUrl, loadOptions, null);
        viewHolder.countText.setText(String.valueOf(likeItem.count));
        // Replaced on every bind so a recycled row's listener follows its current position.
        view.setOnClickListener(new FeedLikeListAdapter$1(this, i));
        return view;
    }

    /**
     * Applies the same bindings as getView, without the click listener.
     */
    private static void bindHolder(FeedLikeListAdapter$ViewHolder viewHolder, FeedLikeListAdapter$LikeItem likeItem) {
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.imageOnFail = 2130837879;
        loadOptions.stubImage = 2130837879;
        viewHolder.avatar.loadImage(likeItem.headUrl, loadOptions, null);
        if (likeItem.type == 6) {
            viewHolder.badge.setVisibility(View.VISIBLE);
            viewHolder.badge.setImageResource(2130837931);
        } else if (likeItem.flag == 1) {
            viewHolder.badge.setVisibility(View.VISIBLE);
            viewHolder.badge.setImageResource(2130837923);
        } else {
            viewHolder.badge.setVisibility(View.INVISIBLE);
        }
        viewHolder.nameText.setText(likeItem.name);
        loadOptions = new LoadOptions();
        loadOptions.imageOnFail = 2130839786;
        loadOptions.stubImage = 2130839786;
        viewHolder.iconImage.loadImage(likeItem.iconUrl, loadOptions, null);
        viewHolder.countText.setText(String.valueOf(likeItem.count));
    }
}
