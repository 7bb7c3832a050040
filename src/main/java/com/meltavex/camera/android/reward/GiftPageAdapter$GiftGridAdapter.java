/*
 * Grid adapter for one page of gifts inside GiftPageAdapter. setData copies that page's items into
 * its own list, and getView binds each item to a cached holder, sizes the image square to a
 * quarter of the usable screen width and draws the selection state. Each cell gets a click handler
 * that forwards selection to the outer pager's listener, which is why the adapter keeps a
 * reference to its pager.
 */
package com.meltavex.camera.android.reward;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

class GiftPageAdapter$GiftGridAdapter extends BaseAdapter {
    /**
     * Gives click handlers access to the pager's full gift list and its selection listener.
     */
    final GiftPageAdapter outer;
    private Context mContext;
    private LayoutInflater inflater;

    /**
     * Null until setData runs; getCount reports zero meanwhile, so getItem is never reached.
     */
    private List<MyGiftItem> items;

    public GiftPageAdapter$GiftGridAdapter(GiftPageAdapter pageAdapter, Context context) {
        outer = pageAdapter;
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyGiftItem item = (MyGiftItem) getItem(position);
        GiftPageAdapter$GiftHolder holder = null;
        if (convertView == null) {
            holder = new GiftPageAdapter$GiftHolder(outer);
            convertView = inflater.inflate(R.layout.mygift_grid_item, null);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.gift_item);
            holder.imageContainer = (FrameLayout) convertView.findViewById(R.id.gift_avatar_container);
            holder.giftImageView = (RoundedImageView) convertView.findViewById(R.id.gift_avatar);
            holder.selectedIconView = (RoundedImageView) convertView.findViewById(R.id.gift_selected_image);

            holder.nameView = (TextView) convertView.findViewById(R.id.gift_name);
            holder.countView = (TextView) convertView.findViewById(R.id.gift_amount);

            convertView.setTag(holder);
        } else {
            holder = (GiftPageAdapter$GiftHolder) convertView.getTag();
        }

        // Four square cells share the width with five gaps of this margin. For example, if the
        // margin is 15px on a 1080px screen, (1080 − 75) / 4 gives 251px per side.
        int margin = DisplayUtil.dipToPx(5.0f);
        int paddingHole = Variables.screenWidthForPortrait - margin * 5;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(paddingHole / 4, paddingHole / 4);
        holder.imageContainer.setLayoutParams(params);

        holder.giftImageView.loadImage(item.picUrl);

        holder.nameView.setText(item.giftName);
        holder.countView.setText("x " + item.receivedCount);

        // Selectable cells show a checkbox and a normal background; a selected cell switches to
        // the pressed checkbox and background. Non-selectable cells hide the checkbox and go
        // transparent.
        if (item.selectable) {
            holder.selectedIconView.setVisibility(View.VISIBLE);
            holder.itemLayout.setBackgroundResource(R.drawable.gift_bg_normal);
            if (item.selected) {
                holder.selectedIconView.setImageResource(R.drawable.checkbox_p);
                holder.itemLayout.setBackgroundResource(R.drawable.gift_bg_p);
            } else {
                holder.selectedIconView.setImageResource(R.drawable.checkbox_ni);
            }

        } else {
            holder.itemLayout.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            holder.selectedIconView.setVisibility(View.GONE);
        }

        // Rebound on every call so a recycled cell forwards clicks for the item it now shows.
        holder.itemLayout.setOnClickListener(new GiftPageAdapter$GiftGridAdapter$1(this, item));

        return convertView;
    }

    /**
     * Replaces content rather than appending; the elements are copied, so later structural changes
     * to the caller's list do not reach this list.
     */
    public final void setData(List<MyGiftItem> data) {
        if (items == null) {
            items = new ArrayList<MyGiftItem>();
        }
        if (!items.isEmpty()) {
            items.clear();
        }
        items.addAll(data);
        notifyDataSetChanged();
    }
}
