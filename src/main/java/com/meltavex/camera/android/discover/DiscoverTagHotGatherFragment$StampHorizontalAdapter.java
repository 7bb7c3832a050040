/*
 * Adapter for the horizontal photo strip inside one stamp row. It shows the row's items as square
 * cells sized from the portrait screen width and loads each item's thumbnail. On the last cell it
 * overlays the photo count of the row's model, found in the fragment's stampModels through the
 * index given at construction. A divider follows every cell except the last.
 */
package com.meltavex.camera.android.discover;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.utils.Variables;

import java.util.LinkedList;
import java.util.List;

public class DiscoverTagHotGatherFragment$StampHorizontalAdapter extends BaseAdapter {
    /**
     * This default list is replaced by the constructor's list, which is used directly rather than
     * copied, so the caller's list and the strip stay the same object.
     */
    private List<DiscoverTagHotGatherFragment$HorizontalStampItem> items = new LinkedList<DiscoverTagHotGatherFragment$HorizontalStampItem>();
    /**
     * Index of this row's model in fragment.stampModels, used only to read photoCount for the last
     * cell.
     */
    private int countIndex = 0;
    private DiscoverTagHotGatherFragment fragment;

    public DiscoverTagHotGatherFragment$StampHorizontalAdapter(DiscoverTagHotGatherFragment fragment, List<DiscoverTagHotGatherFragment$HorizontalStampItem> items, int countItemPos) {
        this.fragment = fragment;
        this.items = items;
        this.countIndex = countItemPos;
    }

    private void updateDivider(DiscoverTagHotGatherFragment$StampHorizontalViewHolder holder, int position) {
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        }
        else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getCount() {
        return items.size();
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
        // The cell side is the screen width divided by 3.4, truncated to an int; for example, a
        // width of 1080 gives 317, so just over three cells fit across.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int)((Variables.screenWidthForPortrait)/3.4), (int)((Variables.screenWidthForPortrait)/3.4));
        DiscoverTagHotGatherFragment$StampHorizontalViewHolder holder = null;
        if (convertView == null) {
            holder = new DiscoverTagHotGatherFragment$StampHorizontalViewHolder(fragment);
            convertView = fragment.inflater.inflate(2130969174, null);
            holder.coverImage = (AutoAttachRecyclingImageView)convertView.findViewById(2131626705);
            holder.countLayout = (RelativeLayout)convertView.findViewById(2131626706);
            holder.countText = (TextView)convertView.findViewById(2131624678);
            holder.divider = convertView.findViewById(2131624307);
            convertView.setTag(holder);
        } else {
            holder = (DiscoverTagHotGatherFragment$StampHorizontalViewHolder) convertView.getTag();
        }
        holder.coverImage.setLayoutParams(lp);
        holder.countLayout.setLayoutParams(lp);
        // The thumbnail url joins the parts before and after the last '/' with THUMB_SUFFIX; for
        // example, a/b.jpg becomes a + THUMB_SUFFIX + b.jpg.
        String thumbUrl = DiscoverTagHotGatherFragment.toThumbnailUrl(items.get(position).imageUrl);

        if (!TextUtils.isEmpty(thumbUrl)) {
            LoadOptions options = LoadOptions.defaultOption();
            options.stubImage = 2130839040;
            options.imageOnFail = 2130839041;
            options.setSize(((int) ((Variables.screenWidthForPortrait) / 3.4)), ((int) ((Variables.screenWidthForPortrait) / 3.4)));
            holder.coverImage.loadImage(
                    thumbUrl,
                    options, null);

            // The count overlay goes only on the last cell, and only when countIndex is a valid
            // index into stampModels, so a stale index after a reload shows no count instead of
            // throwing.
            if (position == getCount() - 1 &&
                    countIndex >= 0 && countIndex < fragment.stampModels.size()) {

                // Counts of 1000 or more are capped at "999+" in a smaller text size: 1500 shows
                // 999+ at size 25, while 42 shows 42 at size 30.
                if (fragment.stampModels.get(countIndex).photoCount >= 1000) {
                    holder.countText.setTextSize(25);
                    holder.countText.setText("999+");
                } else {
                    holder.countText.setTextSize(30);
                    holder.countText.setText(
                        String.valueOf(fragment.stampModels.get(countIndex).photoCount));
                }
                holder.countLayout.setVisibility(View.VISIBLE);
            } else {
                holder.countLayout.setVisibility(View.GONE);
            }
        } else {
            // With no thumbnail url, the recycled image is reset and cleared so that it does not
            // show another item's photo, and no count is shown.
            holder.coverImage.reset();
            holder.coverImage.setImageDrawable(null);
            holder.countLayout.setVisibility(View.GONE);
        }
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
