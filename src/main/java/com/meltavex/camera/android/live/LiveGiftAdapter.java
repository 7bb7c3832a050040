/*
 * Shows gifts with a price, name, icon and count badge. The constructor registers a broadcast
 * receiver for FREE_GIFT_COUNT_ACTION; incoming updates change the matching LiveGift in place and
 * then post notifyDataSetChanged to the application handler. from decides whether name badges
 * appear (FROM_SHOP), and size sets both the image load size and the icon's square layout params.
 * getView reuses rows through the view holder and sets every styled property on each call because
 * rows are recycled.
 */
package com.meltavex.camera.android.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.live.model.LiveGift;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

public class LiveGiftAdapter extends BaseAdapter {
    private static int FROM_ROOM = 1;
    private static int FROM_SHOP = 2;
    public static String FREE_GIFT_COUNT_ACTION = "com.meltavex.android.live.update.free.gift.count";
    /**
     * Built at field initialization, before the constructor body runs, so registerReceiver gets a
     * non-null receiver.
     */
    BroadcastReceiver giftCountReceiver = new LiveGiftAdapter$1(this);
    private Context context;
    private LayoutInflater inflater;
    private LinearLayout.LayoutParams itemLayoutParams;
    private LoadOptions options;
    private int from;
    private List<LiveGift> gifts = new ArrayList();

    /**
     * Sets priceDiff on the first special gift only, then redraws the rows through the application
     * handler.
     */
    private void updateFreeGiftCount(int count) {
        for (LiveGift gift : this.gifts) {
            if (gift.type == LiveGift.TYPE_SPECIAL) {
                gift.priceDiff = count;
                break;
            }
        }
        RenrenApplication.getApplicationHandler().post(new LiveGiftAdapter$3(this));
    }

    /**
     * A giftId above zero updates the first gift with that id; zero or negative updates
     * freeGiftCount on the first special gift. When nothing matches, nothing changes, but the
     * redraw is still posted. Example: (0, 5) sets the special gift's freeGiftCount to 5.
     */
    public final void updateGiftTicketCount(int giftId, int giftTicketNum) {
        if (giftId > 0) {
            for (LiveGift gift : this.gifts) {
                if (gift.giftId == giftId) {
                    gift.giftTicketNum = giftTicketNum;
                    break;
                }
            }
        } else {
            for (LiveGift gift : this.gifts) {
                if (gift.type == LiveGift.TYPE_SPECIAL) {
                    gift.freeGiftCount = giftTicketNum;
                    break;
                }
            }
        }
        // Gift data is changed on the calling thread; only notifyDataSetChanged is deferred to the
        // handler.
        RenrenApplication.getApplicationHandler().post(new LiveGiftAdapter$2(this));
    }

    public LiveGiftAdapter(Context context, List<LiveGift> gifts, int size, int from) {
        this.context = context;
        // The caller's list is kept by reference, so count updates change the caller's LiveGift
        // objects.
        this.gifts = gifts;
        this.inflater = LayoutInflater.from(context);
        this.options = new LoadOptions();
        // Images are requested at size by size, matching the square icon params below.
        this.options.setSize(size, size);
        this.itemLayoutParams = new LinearLayout.LayoutParams(size, size);
        this.from = from;
        // Registered with the given context; the receiver unregisters itself when it gets
        // updateData 2.
        context.registerReceiver(this.giftCountReceiver, new IntentFilter(FREE_GIFT_COUNT_ACTION));
    }

    @Override
    public int getCount() {
        return this.gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return this.gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever the list changes.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LiveGiftAdapter$LiveProductViewHolder holder;
        Drawable drawable = null;
        LiveGift gift = (LiveGift) getItem(position);
        if (convertView == null) {
            LiveGiftAdapter$LiveProductViewHolder holder2 = new LiveGiftAdapter$LiveProductViewHolder(this);
            convertView = this.inflater.inflate(R.layout.item_live_gift_stub, null);
            holder2.priceView = (TextView) convertView.findViewById(R.id.item_live_gift_stub_price);
            // Captured once per inflated row, before either branch below changes the width.
            holder2.priceWidth = holder2.priceView.getLayoutParams().width;
            holder2.nameView = (TextView) convertView.findViewById(R.id.item_live_gift_stub_name);
            holder2.iconView = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.item_live_gift_stub_icon);
            holder2.countView = (TextView) convertView.findViewById(R.id.item_live_gift_stub_count);
            convertView.setTag(holder2);
            holder = holder2;
        } else {
            holder = (LiveGiftAdapter$LiveProductViewHolder) convertView.getTag();
        }
        // Each branch sets color, gravity, drawable and width, because a recycled row may still
        // carry the other branch's styling; 17 is Gravity.CENTER.
        if (gift.type == LiveGift.TYPE_SPECIAL) {
            holder.priceView.setTextColor(this.context.getResources().getColor(R.color.live_dark_green));
            holder.priceView.setText(R.string.live_share_free);
            holder.priceView.setGravity(17);
            holder.priceView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            LinearLayout.LayoutParams priceLayoutParams = (LinearLayout.LayoutParams) holder.priceView.getLayoutParams();
            priceLayoutParams.width = holder.priceWidth;
            holder.priceView.setLayoutParams(priceLayoutParams);
        } else {
            LinearLayout.LayoutParams priceLayoutParams = (LinearLayout.LayoutParams) holder.priceView.getLayoutParams();
            Paint priceTextPaint = new Paint();
            priceTextPaint.setTextSize(holder.priceView.getTextSize());
            holder.priceView.setTextColor(this.context.getResources().getColor(R.color.common_yellow_FFC23F));
            // 16 is Gravity.CENTER_VERTICAL.
            holder.priceView.setGravity(16);
            holder.priceView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_ico_coin_small, 0, 0, 0);
            // Sizes the view to fit the coin icon and price text: measured text width, plus
            // drawable padding, plus the icon's minimum width, plus 5 px. Example: text 20,
            // padding 4 and icon 24 give 53.
            priceLayoutParams.width = ((int) ((priceTextPaint.measureText(new StringBuilder("").append(gift.price).toString()) + ((float) holder.priceView.getCompoundDrawablePadding())) + ((float) this.context.getResources().getDrawable(R.drawable.common_ico_coin_small).getMinimumWidth()))) + 5;
            holder.priceView.setLayoutParams(priceLayoutParams);
            holder.priceView.setText(new StringBuilder("").append(gift.price).toString());
        }
        if (this.from == FROM_SHOP) {
            int iconLeftResId = 0;
            // isPlayerLover takes precedence over isNewGift; with neither set, drawable stays null
            // and the name's right drawable is cleared.
            if (gift.isPlayerLover == 1) {
                iconLeftResId = R.drawable.common_ico_lover;
            } else {
                if (gift.isNewGift == 1) {
                    iconLeftResId = R.drawable.common_ico_new;
                } else {
                    iconLeftResId = 0;
                }
            }
            if (iconLeftResId > 0) {
                drawable = ContextCompat.getDrawable(this.context, iconLeftResId);
            }
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        if (gift.type == LiveGift.TYPE_SPECIAL) {
            holder.countView.setText(Methods.formatCountWanRounded(gift.freeGiftCount));
            holder.countView.setVisibility(View.VISIBLE);
            holder.countView.setBackgroundResource(R.drawable.live_recive_gift_count_bg);
            holder.countView.setTextColor(this.context.getResources().getColor(R.color.feed_interaction_gray));
        } else {
            // Hidden and re-backgrounded first, so a row recycled from a special gift loses its
            // badge unless this gift has tickets.
            holder.countView.setVisibility(View.GONE);
            holder.countView.setBackgroundResource(R.drawable.common_icon_num);
            if (gift.giftTicketNum > 0) {
                holder.countView.setVisibility(View.VISIBLE);
                // A fixed prefix followed by the compact-formatted ticket count.
                holder.countView.setText("\u793c\u5238*" + Methods.formatCountCompact(gift.giftTicketNum));
                holder.countView.setTextColor(this.context.getResources().getColor(R.color.livephoto_item_text_color));
            }
        }
        holder.nameView.setText(gift.giftName);
        if (this.itemLayoutParams != null) {
            // Every icon view shares the same params instance.
            holder.iconView.setLayoutParams(this.itemLayoutParams);
        }
        holder.iconView.loadImage(gift.picUrl, this.options, null);
        return convertView;
    }
}
