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

/**
 * Horizontal strip of stamp category titles. The entry at selectedPosition gets the second text
 * color; that is 0, the first entry, until setSelectedPosition is called.
 */
public class MiniStampCategoryAdapter extends BaseAdapter {

    public int itemWidth;
    private List<StampCategoryInfo> categories;
    private Context mContext;
    private int selectedPosition;

    public MiniStampCategoryAdapter(Context paramContext,
            List<StampCategoryInfo> paramList) {
        this.mContext = paramContext;
        this.categories = paramList;
        // The list must be non-empty, as its size divides the width. Example: 1080 px wide, 40dp =
        // 120 px, 4 categories gives (1080 - 120) / 4 = 240 px; 10 categories gives 96 px, raised
        // to the 56dp floor.
        this.itemWidth = Math.max(
                (Variables.screenWidthForPortrait - DisplayUtil.dipToPx(40.0F))
                        / this.categories.size(), DisplayUtil.dipToPx(56.0F));
    }

    private StampCategoryInfo getCategory(int paramInt) {
        return this.categories.get(paramInt);
    }

    public int getCount() {
        return this.categories.size();
    }

    public Object getItem(int paramInt) {
        return getCategory(paramInt);
    }

    public long getItemId(int paramInt) {
        return paramInt;
    }

    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        int i = 2131558785;
        MiniStampCategoryAdapter$ViewHolder localViewHolder = null;
        if (paramView == null) {
            paramView = View.inflate(this.mContext, 2130969020, null);
            localViewHolder = new MiniStampCategoryAdapter$ViewHolder();
            localViewHolder.titleView = ((TextView) paramView
                    .findViewById(2131626072));
            // Set only when inflating, so a recycled row keeps this width.
            paramView.setLayoutParams(new AbsHListView.LayoutParams(
                    this.itemWidth, -1));
            paramView.setTag(localViewHolder);
        } else {
            localViewHolder = (MiniStampCategoryAdapter$ViewHolder) paramView.getTag();
        }
        StampCategoryInfo localStampCategoryInfo = getCategory(paramInt);
        localViewHolder.titleView.setText(localStampCategoryInfo.categoryName);
        if (paramInt == this.selectedPosition)
            i = 2131558786;
        int j = i;
        localViewHolder.titleView.setTextColor(mContext.getResources()
                .getColor(j));
        return paramView;
    }

    public final void setSelectedPosition(int paramInt) {
        // Redraws only when the selection really changes.
        if (this.selectedPosition != paramInt) {
            this.selectedPosition = paramInt;
            notifyDataSetChanged();
        }
    }
}
