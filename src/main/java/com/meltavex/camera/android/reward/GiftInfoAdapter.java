/*
 * List adapter for gift-sender rows. It keeps the list it is given and appends to or clears that
 * same list. getView binds each GiftSenderInfo to a cached holder: name, time, count, avatar with
 * a click-through to the profile, star icon and star value. It then shows either the ticket count
 * or the gift picture depending on gift type. setData adds rows and clearData empties them, both
 * refreshing the list.
 */
package com.meltavex.camera.android.reward;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.discover.StarUtil;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class GiftInfoAdapter extends BaseAdapter {
    /**
     * Package-private so the row click handler can open a profile with this context.
     */
    Context mContext;
    private LayoutInflater inflater;

    private List<GiftSenderInfo> senderInfos;

    public GiftInfoAdapter(Context context, List<GiftSenderInfo> datas) {
        this.mContext = context;
        if (datas == null) {
            senderInfos = new ArrayList<GiftSenderInfo>();
        } else {
            // The caller's list is kept, not copied, so setData and clearData also change the
            // caller's list.
            senderInfos = datas;
        }

        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Empties the shared list and redraws, leaving an empty list rather than null.
     */
    public final void clearData(){
        if(senderInfos != null){
            senderInfos.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return null == senderInfos ? 0 : senderInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return null == senderInfos ? 0 : senderInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftSenderInfo info = (GiftSenderInfo) getItem(position);

        GiftInfoAdapter$GiftInfoHolder holder = null;
        // A recycled view already carries its holder in its tag; only fresh rows are inflated and
        // searched.
        if (convertView == null) {
            holder = new GiftInfoAdapter$GiftInfoHolder(this);
            convertView = inflater.inflate(R.layout.mygift_list_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.live_gift_sender_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.live_gift_send_time);
            holder.countView = (TextView) convertView.findViewById(R.id.live_gift_amount_text);
            holder.starView = (TextView) convertView.findViewById(R.id.live_gift_star);
            holder.avatarView = (RoundedImageView) convertView.findViewById(R.id.live_gift_sender_avatar);
            holder.starIconView = (RoundedImageView) convertView.findViewById(R.id.live_gift_sender_identity);
            holder.giftImageView = (RoundedImageView) convertView.findViewById(R.id.live_gift_gift_avatar);
            holder.ticketLayout = (LinearLayout) convertView.findViewById(R.id.live_rank_count_ticket_layout);
            holder.ticketCountView = (TextView) convertView.findViewById(R.id.live_rank_count_ticket_text);
            convertView.setTag(holder);
        } else {
            holder = (GiftInfoAdapter$GiftInfoHolder) convertView.getTag();
        }

        holder.nameView.setText(info.fromUserName);
        holder.timeView.setText(info.sendTime);
        // For example, a giftCount of "3" displays as "x  3个".
        holder.countView.setText("x  " + info.giftCount + "个");
        holder.avatarView.loadImage(info.fromUserAvatarUrl);
        // The listener is replaced on every bind because the same view can show a different sender
        // after recycling.
        holder.avatarView.setOnClickListener(new GiftInfoAdapter$1(this, info));

        StarUtil.setStarIcon(holder.starIconView, info.redHostFlag, info.starIconFlag);

        holder.starView.setText("+  " + info.starValue + "星光值");
        // giftType 1 marks a ticket gift: the ticket count replaces the gift image; every other
        // value shows the picture. Both branches set visibility so a recycled row never keeps the
        // previous row's state.
        if (info.giftType == 1) {
            holder.ticketLayout.setVisibility(View.VISIBLE);
            holder.giftImageView.setVisibility(View.GONE);

            holder.ticketCountView.setText(info.ticketStar + "");
        } else {
            holder.ticketLayout.setVisibility(View.GONE);

            holder.giftImageView.setVisibility(View.VISIBLE);

            holder.giftImageView.loadImage(info.giftPicUrl);
        }

        return convertView;
    }

    public final void setData(List<GiftSenderInfo> gifts) {
        // Appends rather than replaces; use clearData first to swap in a fresh set.
        senderInfos.addAll(gifts);
        notifyDataSetChanged();
    }
}
