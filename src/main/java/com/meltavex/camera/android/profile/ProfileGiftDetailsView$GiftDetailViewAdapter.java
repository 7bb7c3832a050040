/*
 * List adapter for the gift detail rows. It reads rows from the owner's displayGifts, which the
 * response runnable and replaceData fill, and reuses inflated rows through a ViewHolder tag. Each
 * row gets its avatar, sender name, time, message and badge. Binding a row also records that row's
 * model in the owner's currentGift.
 */
package com.meltavex.camera.android.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.utils.DateFormat;

import java.util.List;

public class ProfileGiftDetailsView$GiftDetailViewAdapter extends BaseAdapter {
    final ProfileGiftDetailsView owner;

    public ProfileGiftDetailsView$GiftDetailViewAdapter(ProfileGiftDetailsView view) {
        this.owner = view;
    }

    /**
     * Picks the badge from two flags. giftQuantity 6 (from red_host_flag) wins and shows the star;
     * otherwise giftState 1 (from star_icon_flag) shows the second icon; otherwise the badge is
     * hidden but keeps its space. Values 6 and 1 give the star, 0 and 1 give the second icon, and
     * 0 and 0 give no badge.
     */
    private static void updateBadge(ImageView imageView, int giftQuantity, int giftState) {
        if (imageView != null) {
            if (giftQuantity == 6) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.private_sent_gift_star);
            } else if (giftState == 1) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.ad_nomal);
            } else {
                imageView.setVisibility(View.INVISIBLE);
                imageView.setImageDrawable(null);
            }
        }
    }

    private void bindHolder(ProfileGiftDetailsView$GiftDetailViewAdapter$ViewHolder holder, ReceiveGiftModel gift) {
        LoadOptions options = new LoadOptions();
        options.stubImage = R.drawable.common_default_head;
        options.imageOnFail = R.drawable.common_default_head;
        // giftDesc holds the fromIdUrl avatar address; the default head image shows while loading
        // and on failure.
        holder.avatarView.loadImage(gift.giftDesc, options, null);
        // A new click listener is set on each bind, so a reused row always opens the profile of
        // the gift it now shows.
        holder.avatarView.setOnClickListener(new ProfileGiftDetailsView$GiftDetailViewAdapter$1(this, gift));
        holder.nameView.setText(gift.giftCode);
        // giftItemId holds recvTime, so it is formatted as the row's time.
        holder.timeView.setText(DateFormat.formatTime(gift.giftItemId));
        holder.messageView.setText("留言：" + gift.postscript);
        updateBadge(holder.badgeView, gift.giftQuantity, gift.giftState);
    }


    /**
     * A null or empty list is ignored and the current rows stay; otherwise the display list is
     * replaced in full.
     */
    public final void replaceData(List<ReceiveGiftModel> datas) {
        if (datas != null && datas.size() > 0) {
            owner.displayGifts.clear();
            notifyDataSetInvalidated();
            owner.displayGifts.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Returns 0 when displayGifts is null or empty.
        int count = 0;
        if (owner.displayGifts != null && owner.displayGifts.size() > 0) {
            count = owner.displayGifts.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return owner.displayGifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProfileGiftDetailsView$GiftDetailViewAdapter$ViewHolder viewHolder;
        owner.currentGift = owner.displayGifts.get(position);
        if (convertView == null) {
            viewHolder = new ProfileGiftDetailsView$GiftDetailViewAdapter$ViewHolder(this);
            convertView = owner.inflater.inflate(R.layout.gift_details_item, null);
            viewHolder.avatarView = (RoundedImageView) convertView.findViewById(R.id.gift_head_image);
            viewHolder.badgeView = (ImageView)convertView.findViewById(R.id.gift_icon);
            viewHolder.nameView = (TextView)convertView.findViewById(R.id.gift_owner);
            viewHolder.timeView = (TextView)convertView.findViewById(R.id.gift_detail_time);
            viewHolder.messageView = (TextView)convertView.findViewById(R.id.gift_detail_message);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ProfileGiftDetailsView$GiftDetailViewAdapter$ViewHolder) convertView.getTag();
        }

        bindHolder(viewHolder, owner.currentGift);
        return convertView;
    }
}
