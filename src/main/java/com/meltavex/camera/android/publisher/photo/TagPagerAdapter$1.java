/*
 * Runs after a tag page has been laid out. When that page could not show all the remaining tags,
 * it records where the next page's tags start and adds an empty page for them. It works directly
 * on the adapter's page maps and tag list. notifyDataSetChanged then makes the pager ask for the
 * new page, and instantiateItem fills it.
 */
package com.meltavex.camera.android.publisher.photo;

import android.view.ViewTreeObserver;

import com.meltavex.camera.android.publisher.photo.flowlayout.FlowLayout;
import com.meltavex.camera.android.utils.Methods;

class TagPagerAdapter$1 implements ViewTreeObserver.OnGlobalLayoutListener {
    private TagPagerAdapter adapter;

    private FlowLayout layout;

    private int pageIndex;

    TagPagerAdapter$1(TagPagerAdapter adapter, FlowLayout layout, int pageIndex) {
        this.adapter = adapter;
        this.layout = layout;
        this.pageIndex = pageIndex;
    }

    // once laid out, the tags that did not fit start the next page
    @Override
    public void onGlobalLayout() {
        // This acts once per next page: the containsKey check keeps later layout passes from
        // adding the page again. Requiring pageIndex below 4 caps the pager at five pages, indexes
        // 0 to 4.
        if (this.layout.getLaidOutChildCount() > 0 && !this.adapter.pageTagIndexes.containsKey((this.pageIndex + 1)) && this.pageIndex < 4) {
            int lastIndex = 0;
            if (this.pageIndex > 0) {
                // The next page starts where this page started plus the number of tags the layout
                // actually placed; for example, page 1 starting at 20 with 15 tags placed gives
                // 35.
                lastIndex = this.adapter.pageTagIndexes.get(this.pageIndex).intValue();
                lastIndex += this.layout.getLaidOutChildCount();
            } else {
                lastIndex = this.layout.getLaidOutChildCount();
            }

            // A start at or past the end of the list means every tag already fit, so no page is
            // added.
            if (lastIndex > 0 && lastIndex < this.adapter.hotTags.size()) {
                this.adapter.pageTagIndexes.put((this.pageIndex + 1), lastIndex);
                Methods.log(String.format("tagIndexMap.put(%d,  %d)", (this.pageIndex + 1), lastIndex));
                this.adapter.pageViews.put((this.pageIndex + 1), this.adapter.createPageLayout());
                Methods.log("addView viewId = " + String.valueOf(this.adapter.pageViews.get(this.pageIndex + 1)));
                this.adapter.notifyDataSetChanged();
            }
        }
    }
}
