/*
 * Switches the feed to a tapped category tab. A tap on the category already selected does nothing.
 * Otherwise the fragment's feed state is reset and the new category is recorded. Whichever
 * category bars are visible are then restyled, and the first page of that category is requested
 * with feedResponse as the callback.
 */
package com.meltavex.camera.android.discover;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Variables;

class DiscoverContentFragment$3$1 implements View.OnClickListener {
    private DiscoverContentFragment$3 parent;
    private DiscoverContentCategoryDataModel category;
    private TextView tabView;

    DiscoverContentFragment$3$1(DiscoverContentFragment$3 parent, DiscoverContentCategoryDataModel category, TextView tabView) {
        this.parent = parent;
        this.category = category;
        this.tabView = tabView;
    }

    @Override
    public void onClick(View view) {
        // Categories are compared by id, so two tabs sharing an id count as the same category even
        // if their names differ.
        if (parent.fragment.categoryId != category.categoryId) {
            if (parent.fragment.feedList != null) {
                parent.fragment.feedList.clear();
            }
            // These flags shape how the response is handled: refreshing suppresses the cache
            // fallback on error, categoryChanged skips caching and repositions the list, and
            // offset 0 asks for the first page.
            parent.fragment.refreshing = true;
            parent.fragment.offset = 0;
            parent.fragment.categoryChanged = true;

            parent.fragment.categoryId = category.categoryId;
            parent.fragment.categoryName = category.categoryName;

            parent.fragment.selectedCategoryView = tabView;

            if (parent.fragment.categoryScrollFloating.getVisibility() == View.VISIBLE) {
                highlight(parent.fragment.categoryContainerFloating);
            }
            if (parent.fragment.categoryScrollTop.getVisibility() == View.VISIBLE) {
                highlight(parent.fragment.categoryContainerTop);
            }

            // The fifth argument is false here, as in onLoadMore, while onRefresh passes true.
            ServiceProvider.getDiscoverContentSimple(parent.fragment.pageSize,
                    parent.fragment.offset,
                    Variables.user_id,
                    parent.fragment.feedResponse,
                    false,
                    parent.fragment.categoryId,
                    parent.fragment.mLongitude,
                    parent.fragment.mLatitude);
        }
    }

    /**
     * Restyles every tab in one bar by matching its text against categoryName, so tabs with equal
     * names are all highlighted; each child must be a LinearLayout whose first child is the
     * TextView.
     */
    private void highlight(LinearLayout layout) {
        int count = layout.getChildCount();

        for (int i = 0; i < count; i++) {
            LinearLayout child = (LinearLayout) layout.getChildAt(i);
            TextView text = (TextView) child.getChildAt(0);
            if (!TextUtils.isEmpty(text.getText())
                    && parent.fragment.categoryName.equals(text.getText().toString())) {
                text.setBackgroundResource(2130837772);
                text.setTextColor(parent.fragment.getResources().getColor(2131558967));
            } else {
                text.setBackgroundResource(2130840521);
                text.setTextColor(parent.fragment.getResources().getColor(2131558524));
            }
        }
    }
}
