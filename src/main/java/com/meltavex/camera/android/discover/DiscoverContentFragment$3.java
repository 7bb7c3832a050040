/*
 * Rebuilds one category bar from categoryList on the UI thread; DiscoverContentFragment$8 runs it
 * once for the bar in the header and once for the floating bar. Both views are hidden first and
 * stay hidden when the list is empty, and the visible flag decides whether they are shown again.
 * Each named category gets an inflated tab with its own click listener, and the first one becomes
 * the selected tab.
 */
package com.meltavex.camera.android.discover;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class DiscoverContentFragment$3 implements Runnable {
    final DiscoverContentFragment fragment;
    private View toggleView;
    private LinearLayout tabLayout;
    private boolean visible;

    DiscoverContentFragment$3(DiscoverContentFragment fragment, View toggleView, LinearLayout tabLayout, boolean visible) {
        this.fragment = fragment;
        this.toggleView = toggleView;
        this.tabLayout = tabLayout;
        this.visible = visible;
    }

    @Override
    public void run() {
        // always reset all
        toggleView.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);

        if (fragment.categoryList == null || fragment.categoryList.size() <= 0) {
            return;
        }

        if (visible) {
            toggleView.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
        }

        // Removing the old tabs first keeps a repeated category response from doubling the bar.
        tabLayout.removeAllViews();
        for (int i = 0; i < fragment.categoryList.size(); i++) {
            final DiscoverContentCategoryDataModel model = fragment.categoryList.get(i);
            String text = model.categoryName;
            // Categories without a name get no tab; if the first one is unnamed,
            // selectedCategoryView and categoryName keep their earlier values.
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            View categoryView = fragment.layoutInflater.inflate(
                    2130968692, null);
            final TextView categoryTextView = (TextView) categoryView
                    .findViewById(2131624620);

            if (i == 0) {
                fragment.selectedCategoryView = categoryTextView;
                fragment.categoryName = model.categoryName;
            }

            // This restyles the currently selected tab on every pass, not the tab just inflated;
            // when the first category is named, it ends the run pointing at the first tab of this
            // bar.
            if (fragment.selectedCategoryView != null) {
                fragment.selectedCategoryView
                        .setBackgroundResource(2130837774);
                fragment.selectedCategoryView
                        .setTextColor(fragment.getResources().getColor(2131558967));
            }

            categoryTextView.setText(model.categoryName);
            categoryView.setOnClickListener(new DiscoverContentFragment$3$1(this, model, categoryTextView));
            tabLayout.addView(categoryView);
        }
    }
}
