/*
 * Builds the category tab strip: one view per category, made of the category name and a thin
 * underline shown only under the selected tab. Text colour and underline visibility come from the
 * fragment's currentTab, so StampLibFragment$6 calls notifyDataSetChanged after a page change to
 * move them. Layout depends on the fragment's categoryCount: with more than five categories the
 * tabs size to their text and the strip scrolls, otherwise they split the screen width evenly.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.friends.at.view.AbsHListView;
import com.meltavex.camera.android.publisher.photo.StampCategoryInfo;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

class StampLibFragment$TabAdapter extends BaseAdapter {
    private StampLibFragment fragment;

    StampLibFragment$TabAdapter(StampLibFragment stampLibFragment) {
        this.fragment = stampLibFragment;
    }

    public final int getCount() {
        return this.fragment.categories.size();
    }

    public final Object getItem(int i) {
        return this.fragment.categories.get(i);
    }

    public final long getItemId(int i) {
        return (long) i;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        Methods.logInfo("stampqbb", "getView position:" + i);
        LinearLayout linearLayout = new LinearLayout(this.fragment.activity);
        // Orientation 1 is vertical, stacking the text above the underline.
        linearLayout.setOrientation(1);
        TextView textView = new TextView(this.fragment.activity);
        textView.setId(i);
        // Unit 2 is sp, matching the 15sp textPaint the fragment uses to measure tab text.
        textView.setTextSize(2, 15.0f);
        textView.setTextColor(this.fragment.getResources().getColor(i == this.fragment.currentTab ? R.color.tab_enable : R.color.tab_disable));
        // Gravity 17 centres the text in its cell.
        textView.setGravity(17);
        textView.setText(((StampCategoryInfo) this.fragment.categories.get(i)).categoryName);
        View view2 = new View(this.fragment.activity);
        view2.setBackgroundColor(this.fragment.getResources().getColor(R.color.tab_enable));
        LinearLayout.LayoutParams layoutParams;
        // With more than five categories, each tab wraps its text with 17dp side padding and 30dp
        // at the outer edges of the first and last tab. categoryCount is the count at the last
        // rebuild, not the live list size.
        if (this.fragment.categoryCount > 5) {
            layoutParams = new LinearLayout.LayoutParams(-2, DisplayUtil.dipToPx(38.0F));
            if (i == 0) {
                textView.setPadding(DisplayUtil.dipToPx(30.0F), 0, DisplayUtil.dipToPx(17.0F), 0);
            } else if (i == this.fragment.categoryCount - 1) {
                textView.setPadding(DisplayUtil.dipToPx(17.0F), 0, DisplayUtil.dipToPx(30.0F), 0);
            } else {
                textView.setPadding(DisplayUtil.dipToPx(17.0F), 0, DisplayUtil.dipToPx(17.0F), 0);
            }
            linearLayout.addView(textView, layoutParams);
        } else {
            // With five or fewer categories, each tab gets an equal share of the portrait screen
            // width; 1080px over 4 categories gives 270px per tab.
            linearLayout.addView(textView, new LinearLayout.LayoutParams(Variables.screenWidthForPortrait / this.fragment.categoryCount, DisplayUtil.dipToPx(38.0F)));
        }
        String str = ((StampCategoryInfo) this.fragment.categories.get(i)).categoryName;
        int measureText = (int) textView.getPaint().measureText(str);
        // The underline is exactly as wide as the text, measured with the TextView's own 15sp
        // paint, and 2dp tall.
        layoutParams = new LinearLayout.LayoutParams(measureText, DisplayUtil.dipToPx(2.0F));
        if (this.fragment.categoryCount > 5) {
            // For scrolling tabs, aligning with the left padding puts the underline under the
            // start of the text.
            layoutParams.leftMargin = textView.getPaddingLeft();
        } else {
            // For even tabs the text is centred, so the margin is half the spare width: a 270px
            // cell and 90px text give (270 - 90) / 2 = 90px.
            layoutParams.leftMargin = (Variables.screenWidthForPortrait / this.fragment.categoryCount - measureText) / 2;
        }
        linearLayout.addView(view2, layoutParams);
        view2.setVisibility(this.fragment.currentTab == i ? View.VISIBLE : View.INVISIBLE);
        // -2 and -1 are wrap-content width and match-parent height, in the horizontal list's own
        // layout params.
        linearLayout.setLayoutParams(new AbsHListView.LayoutParams(-2, -1));
        return linearLayout;
    }
}
