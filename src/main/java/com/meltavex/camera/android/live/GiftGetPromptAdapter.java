/*
 * Feeds gift-ticket entries to the prompt's horizontal list or grid by inflating one item layout
 * per row, caching its subviews in a holder stored in the view's tag, and binding the image URL, a
 * count label and a background chosen by ticketType. Item sizes follow the total list size, so
 * they must stay in step with the two- or three-column choice the activity makes from the same
 * count.
 */
package com.meltavex.camera.android.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.live.model.GiftGetPromptInfo;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;

/**
 * Shares the caller's list reference rather than copying it.
 */
public class GiftGetPromptAdapter extends BaseAdapter {

    /**
     * Can be null when no list was passed in; getCount reports that as zero rows.
     */
    private ArrayList<GiftGetPromptInfo> gifts;
    private Context mContext;

    public GiftGetPromptAdapter(Context context, ArrayList<GiftGetPromptInfo> gifts) {
        this.gifts = gifts;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public Object getItem(int position) {
        // Callers must pass a position below getCount(), because the list is read directly with no
        // bounds check.
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids follow list order rather than identifying a
        // gift.
        return position;
    }

    /**
     * When the holder or gift is null, binding is skipped and the row keeps whatever it showed
     * before.
     */
    private static void bindHolder(GiftGetPromptAdapter$ViewHolder holder, GiftGetPromptInfo giftInfo) {
        if (holder != null && giftInfo != null) {
            holder.imageView.loadImage(giftInfo.url);
            // The count gets a fixed suffix, so a count of 3 shows as "3张".
            holder.countView.setText(giftInfo.count + "张");
            // ticketType 1 gets its own item background; every other type shares the quiz
            // background.
            if (giftInfo.ticketType == 1) {
                holder.itemBackground.setBackgroundResource(R.drawable.live_gift_getprompt_titlebg);
            } else {
                holder.itemBackground.setBackgroundResource(R.drawable.live_mask_quizbg);
            }
        }

    }

    /**
     * A non-empty argument is copied into the current list object, which is the same list the
     * caller passed in, so that list changes too; a null or empty argument replaces the reference
     * instead.
     */
    private void updateGifts(ArrayList<GiftGetPromptInfo> gifts) {
        if (gifts != null && gifts.size() > 0) {
            this.gifts.clear();
            this.gifts.addAll(gifts);
        } else {
            this.gifts = gifts;
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        GiftGetPromptAdapter$ViewHolder holder = null;
        // A new item is inflated and its holder stored in the tag only when there is no view to
        // recycle; recycled views reuse that cached holder.
        if (view == null) {
            view = View.inflate(mContext, R.layout.live_gift_getprompt_item, null);
            holder = new GiftGetPromptAdapter$ViewHolder(this);
            holder.imageView = (AutoAttachRecyclingImageView) view
                    .findViewById(R.id.live_gift_getprompt_icon_iv);
            holder.countView = (TextView) view.findViewById(R.id.live_gift_getprompt_username_tv);
            holder.itemContainer = view.findViewById(R.id.live_gift_item_container);
            holder.itemBackground = view.findViewById(R.id.live_gift_item_container_bg);
            view.setTag(holder);
        } else {
            holder = (GiftGetPromptAdapter$ViewHolder) view.getTag();
        }
        // Params are rebuilt on every call, so recycled views always get the size matching the
        // current count.
        LinearLayout.LayoutParams containerParam = new LinearLayout.LayoutParams(
                Methods.densityToPx(30), LinearLayout.LayoutParams.FILL_PARENT);
        LinearLayout.LayoutParams bgParam = new LinearLayout.LayoutParams(
                Methods.densityToPx(85), Methods.densityToPx(60));
        // 1, 2 or 4 gifts use an 85x60dp background with a 30dp container; other counts use
        // 60x60dp with 10dp, matching the activity's two- and three-column layouts.
        if (gifts.size() <= 2 || gifts.size() == 4) {
            holder.itemBackground.setLayoutParams(bgParam);
            holder.itemContainer.setLayoutParams(containerParam);
        } else {
            // For example, 5 gifts fail the check above and get a 60x60dp background with a 10dp
            // container.
            bgParam = new LinearLayout.LayoutParams(Methods.densityToPx(60),
                    Methods.densityToPx(60));
            containerParam = new LinearLayout.LayoutParams(Methods.densityToPx(10),
                    LinearLayout.LayoutParams.FILL_PARENT);
            holder.itemBackground.setLayoutParams(bgParam);
            holder.itemContainer.setLayoutParams(containerParam);
        }

        if (null != gifts) {
            // Only binds while the position is within the list.
            if (gifts.size() > position) {
                bindHolder(holder, gifts.get(position));
            }
        }
        // The view is returned even when the position was outside the list and nothing was bound.
        return view;
    }
}
