/*
 * Search click handler. It first calls animateToState(true), then sets the search hint from a
 * string resource chosen by tabType and slides the fragment's view out around searchAnchorView.
 * Tab 0 passes itemsPublic with code 3, tab 1 passes no list with code 8, and tab 2 passes
 * pageUserId with code 12. Any other tab value only runs the animation.
 */
package com.meltavex.camera.android.friends;

import android.view.View;

import com.meltavex.camera.android.friends.search.SearchFriendAnimationUtil;
import com.meltavex.camera.android.friends.search.SearchFriendManager;

class PageContentFragment$4 implements View.OnClickListener {

    private PageContentFragment fragment;

    PageContentFragment$4(PageContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.animateToState(true);
        // 搜索
        switch (this.fragment.tabType) {
            case 0:
                SearchFriendManager.getInstance().setSearchHintText(
                        this.fragment.getResources().getString(2131429023));// 设置搜索提示语
                SearchFriendAnimationUtil.slideOutViewWithList(this.fragment.activity, this.fragment.view,
                        this.fragment.searchAnchorView, 3, this.fragment.itemsPublic);
                break;
            case 1:
                SearchFriendManager.getInstance().setSearchHintText(
                        this.fragment.getResources().getString(2131429014));// 设置搜索提示语
                SearchFriendAnimationUtil.slideOutViewWithList(this.fragment.activity, this.fragment.view,
                        this.fragment.searchAnchorView, 8, null);
                break;
            case 2:
                // Tab 2 uses one hint on the owner's own page and a different hint on another
                // user's page.
                if (this.fragment.isOwnerPage) {
                    SearchFriendManager.getInstance().setSearchHintText(
                            this.fragment.getResources().getString(2131428000));// 设置搜索提示语
                } else {
                    SearchFriendManager.getInstance().setSearchHintText(
                            this.fragment.getResources().getString(2131429013));// 设置搜索提示语
                }
                // Only this tab uses slideOutViewWithItem, which also receives pageUserId; the
                // other tabs use slideOutViewWithList.
                SearchFriendAnimationUtil.slideOutViewWithItem(this.fragment.activity, this.fragment.view,
                        this.fragment.searchAnchorView, 12, null, this.fragment.pageUserId,
                        null);
                break;
        }
    }
}
