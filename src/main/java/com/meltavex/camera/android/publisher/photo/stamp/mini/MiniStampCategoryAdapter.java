/*
 * Supplies horizontal-list cells that show category names, one per StampCategoryInfo, and marks
 * the selected one by text color. Cell width is worked out once in the constructor, and
 * setSelectedPosition redraws only when the selection really changes.
 */
package com.meltavex.camera.android.publisher.photo.stamp.mini;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.camera.android.friends.at.view.AbsHListView;
import com.meltavex.camera.android.publisher.photo.StampCategoryInfo;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Variables;

import java.util.List;

public class MiniStampCategoryAdapter extends BaseAdapter {

    public int itemWidth;
    private List<StampCategoryInfo> categories;
    private Context mContext;
    /**
     * Starts at 0, so the first category is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;

    public MiniStampCategoryAdapter(Context context,
            List<StampCategoryInfo> categories) {
        this.mContext = context;
        this.categories = categories;
        // Splits the portrait width, less 40dp, evenly among the categories but never below 56dp.
        // For example, 1080px at density 3 with 4 categories gives (1080-120)/4 = 240px, while 10
        // categories give 96px, which is raised to 168px. An empty list makes the division throw
        // ArithmeticException.
        this.itemWidth = Math.max(
                (Variables.screenWidthForPortrait - DisplayUtil.dipToPx(40.0F))
                        / this.categories.size(), DisplayUtil.dipToPx(56.0F));
    }

    private StampCategoryInfo getCategory(int position) {
        return this.categories.get(position);
    }

    public int getCount() {
        return this.categories.size();
    }

    public Object getItem(int position) {
        return getCategory(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        int i = 2131558785;
        MiniStampCategoryAdapter$ViewHolder holder = null;
        // A new cell gets a holder stored as its tag, plus a fixed itemWidth width and full
        // height; a reused cell only fetches its holder.
        if (convertView == null) {
            convertView = View.inflate(this.mContext, 2130969020, null);
            holder = new MiniStampCategoryAdapter$ViewHolder();
            holder.titleView = ((TextView) convertView
                    .findViewById(2131626072));
            convertView.setLayoutParams(new AbsHListView.LayoutParams(
                    this.itemWidth, -1));
            convertView.setTag(holder);
        } else {
            holder = (MiniStampCategoryAdapter$ViewHolder) convertView.getTag();
        }
        StampCategoryInfo category = getCategory(position);
        holder.titleView.setText(category.categoryName);
        // Picks one of two color resources, depending on whether this row is the selected one.
        if (position == this.selectedPosition)
            i = 2131558786;
        int j = i;
        holder.titleView.setTextColor(mContext.getResources()
                .getColor(j));
        return convertView;
    }

    public final void setSelectedPosition(int position) {
        if (this.selectedPosition != position) {
            this.selectedPosition = position;
            notifyDataSetChanged();
        }
    }
}
