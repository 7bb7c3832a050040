/*
 * Backs an adapter view of gift-ranking people, turning each GiftRankingPersonInfo into a row with
 * a rank, avatar, optional badge, name, level tag and gift star count. Callers replace the
 * contents with setData or add more with appendData, and each change calls notifyDataSetChanged so
 * the list rebinds. getView reuses recycled rows through a holder kept in the view tag and
 * attaches a click listener that opens the person's profile.
 */
package com.meltavex.camera.android.newsfeed.interaction.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.live.giftRanking.GiftRankingPersonInfo;
import com.meltavex.camera.android.profile.ProfileIconUtils;

import java.util.ArrayList;
import java.util.List;

public class ContributionListAdapter extends BaseAdapter {
    /**
     * Package-visible so the row click listener can use it to open a profile.
     */
    Context context;
    private List<GiftRankingPersonInfo> items;

    public ContributionListAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList();
    }

    /**
     * Replaces the contents with the given list; the list must not be null because
     * ArrayList.addAll throws NullPointerException on null.
     */
    public final void setData(List<GiftRankingPersonInfo> list) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Adds rows after the current ones; a null list is ignored and triggers no refresh.
     */
    public final void appendData(List<GiftRankingPersonInfo> list) {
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
        // Positions at or past the end yield null instead of throwing; a negative position still
        // reaches List.get and throws IndexOutOfBoundsException.
        return (this.items == null || i >= this.items.size()) ? null : this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids shift when rows are inserted or removed.
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ContributionListAdapter$ViewHolder viewHolder;
        // With no view to recycle, inflate the row layout, look up each child once and store the
        // holder as the tag so later reuse skips the lookups.
        if (view == null) {
            view = View.inflate(this.context, 2130968748, null);
            viewHolder = new ContributionListAdapter$ViewHolder(this);
            viewHolder.rankText = (TextView) view.findViewById(2131624840);
            viewHolder.avatar = (RoundedImageView) view.findViewById(2131624842);
            viewHolder.badge = (ImageView) view.findViewById(2131624843);
            viewHolder.nameText = (TextView) view.findViewById(2131624464);
            viewHolder.tagView = (TextView) view.findViewById(2131624844);
            viewHolder.scoreText = (TextView) view.findViewById(2131624418);
            view.setTag(viewHolder);
        } else {
            // A recycled row already carries the holder set when it was first inflated.
            viewHolder = (ContributionListAdapter$ViewHolder) view.getTag();
        }
        GiftRankingPersonInfo giftRankingPersonInfo = (GiftRankingPersonInfo) getItem(i);
        // The displayed rank is position plus four, so position 0 shows "4" and position 6 shows
        // "10".
        viewHolder.rankText.setText("" + (i + 4));
        // Placeholder and failure image are the same drawable, so the avatar shows it both while
        // loading and when loading fails.
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.imageOnFail = 2130837879;
        loadOptions.stubImage = 2130837879;
        viewHolder.avatar.loadImage(giftRankingPersonInfo.headUrl, loadOptions, null);
        // The first flag wins: a person with both isRedHost and isStarIcon gets the isRedHost
        // image.
        if (giftRankingPersonInfo.isRedHost) {
            viewHolder.badge.setVisibility(View.VISIBLE);
            viewHolder.badge.setImageResource(2130837931);
        } else if (giftRankingPersonInfo.isStarIcon) {
            viewHolder.badge.setVisibility(View.VISIBLE);
            viewHolder.badge.setImageResource(2130837923);
        } else {
            // Every branch sets visibility because a recycled row may still show the previous
            // person's badge; INVISIBLE keeps the badge's space in the layout.
            viewHolder.badge.setVisibility(View.INVISIBLE);
        }
        viewHolder.nameText.setText(giftRankingPersonInfo.name);
        ProfileIconUtils.getInstance();
        // setSmallBadgeView is called statically and fills the tag view from starStep and
        // starLevel.
        ProfileIconUtils.setSmallBadgeView(giftRankingPersonInfo.starStep, giftRankingPersonInfo.starLevel, viewHolder.tagView);
        viewHolder.scoreText.setText(String.valueOf(giftRankingPersonInfo.giftStars));
        // A new listener per bind replaces the one left on a recycled row, so clicks follow the
        // row's current position.
        view.setOnClickListener(new ContributionListAdapter$1(this, i));
        return view;
    }

    /**
     * Applies the same bindings as getView except the rank text and the click listener.
     */
    private static void bindHolder(ContributionListAdapter$ViewHolder viewHolder, GiftRankingPersonInfo giftRankingPersonInfo) {
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.imageOnFail = 2130837879;
        loadOptions.stubImage = 2130837879;
        viewHolder.avatar.loadImage(giftRankingPersonInfo.headUrl, loadOptions, null);
        if (giftRankingPersonInfo.isRedHost) {
            viewHolder.badge.setVisibility(View.VISIBLE);
            viewHolder.badge.setImageResource(2130837931);
        } else if (giftRankingPersonInfo.isStarIcon) {
            viewHolder.badge.setVisibility(View.VISIBLE);
            viewHolder.badge.setImageResource(2130837923);
        } else {
            viewHolder.badge.setVisibility(View.INVISIBLE);
        }
        viewHolder.nameText.setText(giftRankingPersonInfo.name);
        ProfileIconUtils.getInstance();
        ProfileIconUtils.setSmallBadgeView(giftRankingPersonInfo.starStep, giftRankingPersonInfo.starLevel, viewHolder.tagView);
        viewHolder.scoreText.setText(String.valueOf(giftRankingPersonInfo.giftStars));
    }
}
