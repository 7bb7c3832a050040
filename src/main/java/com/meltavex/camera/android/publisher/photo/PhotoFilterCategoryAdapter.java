/*
 * Supplies a horizontal strip of category labels, one centered TextView per category, and colors
 * the label whose ordinal range holds the selected filter with the selected font color.
 * setSelectedFilter stores the filter, redraws, then scrolls the HListView so that category sits
 * near the middle. The list view is only captured in the first getView call, so before any row has
 * been drawn the scroll step is skipped. getCategory clamps positions past the end to the last
 * category, which lets the range checks read position i+1 without a bounds test.
 */
package com.meltavex.camera.android.publisher.photo;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.friends.at.view.AbsHListView;
import com.meltavex.camera.android.friends.at.view.HListView;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.util.List;

public class PhotoFilterCategoryAdapter extends BaseAdapter {

    private static final String TAG = "FilterCategoryAdapter";

    private List<FilterCategory> categories;

    private Context mContext;

    private PhotoFilter selectedFilter = null;

    private HListView listView;

    public PhotoFilterCategoryAdapter(Context context, boolean showAllItem) {
        this.mContext = context;
        categories = FilterCategory.getAllCategories();
    }

    /**
     * Category i covers filter ordinals from its own position up to, but not including, the next
     * category's position. The last category covers every ordinal from its own position on.
     * Returns -1 when nothing is selected
     * or no range matches.
     */
    private int findSelectedCategoryIndex() {
        // Worked example with category positions 0, 5 and 9 and a selected ordinal of 7: i=0 fails
        // because 7 is not below 5, and i=1 matches because 7 lies from 5 up to 8, so 1 is
        // returned. For the last index getCategory(i+1) clamps to the same category, so only the
        // third clause can match there.
        int category = -1;
        if (selectedFilter != null) {
            for (int i=0; i<categories.size(); ++i) {
                if (selectedFilter.ordinal() >= getCategory(i).position
                        && selectedFilter.ordinal() < getCategory(i+1).position
                        || selectedFilter.ordinal() == getCategory(i).position
                        && selectedFilter.ordinal() == getCategory(i+1).position
                        || i == categories.size()-1
                        && selectedFilter.ordinal() >= getCategory(i).position) {
                    category = i;
                    break;
                }
            }
        }
        return category;
    }
    public final void setSelectedFilter (PhotoFilter selectedFilter) {
        this.selectedFilter = selectedFilter;
        notifyDataSetChanged();
        // The redraw comes before the scroll so label colors already reflect the new filter. The
        // offset is half of the screen width less 44dp, minus 50dp; with 44dp as 132 px, 50dp as
        // 150 px and a 1080 px screen it is (1080-132)/2-150 = 324 px from the left edge.
        int index = findSelectedCategoryIndex();
        int distance = (Variables.screenWidthForPortrait - Methods.densityToPx(44))/2 - Methods.densityToPx(50);
        if (listView != null && index >= 0) {
            listView.setSelectionFromLeft(index, distance);
        } else if (listView != null) {
            listView.setSelection(0);
        }
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent is cast to HListView and kept for the scroll done in setSelectedFilter.
        if (listView == null) {
            listView = (HListView)parent;
        }

        TextView tv = null;
        if (convertView == null) {
            tv = new TextView(mContext);
            tv.setGravity(Gravity.CENTER);
            tv.setIncludeFontPadding(false);
            tv.setTextSize(12);
            tv.setPadding(Methods.densityToPx(10), 0, Methods.densityToPx(10), 0);
            tv.setLayoutParams(new AbsHListView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            convertView = tv;
        } else {
            tv = (TextView) convertView;
        }
        FilterCategory category = getCategory(position);
        tv.setText(category.name);
        new StringBuilder("getView() called with position = [").append(position).append("]");
        if (selectedFilter != null) {
            new StringBuilder("mSelectedFilter = ").append(selectedFilter.name);
            // Uses the same three range rules as findSelectedCategoryIndex to decide which label
            // gets the selected color.
            if (selectedFilter.ordinal() >= category.position && selectedFilter.ordinal() < getCategory(position+1).position) {
                tv.setTextColor(mContext.getResources().getColor(R.color.photo_filter_selectd_item_font_color));
            } else if (selectedFilter.ordinal() == category.position && selectedFilter.ordinal() == getCategory(position+1).position
                    || position == getCount()-1 && selectedFilter.ordinal() >= category.position) {
                tv.setTextColor(mContext.getResources().getColor(R.color.photo_filter_selectd_item_font_color));
            } else {
                tv.setTextColor(mContext.getResources().getColor(R.color.photo_filter_item_font_color));
            }
        } else {
            tv.setTextColor(mContext.getResources().getColor(R.color.photo_filter_item_font_color));
        }

        return convertView;
    }


    // Positions past the end map to the last category.
    public final FilterCategory getCategory(int position) {
        return position >= getCount() ?
                FilterCategory.values()[getCount()-1] :
                FilterCategory.values()[position];
    }
}
