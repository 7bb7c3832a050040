/*
 * Click handler for a group row in search results. It logs the click with the group id and row
 * position. It then opens the group feed screen with the search-result entry type and plays the
 * default activity transition.
 */
package com.meltavex.camera.android.friends.search;

import android.app.Activity;
import android.view.View;

import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.lbsgroup.StatisticsEnum;
import com.meltavex.camera.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.camera.android.statisticsLog.StatisticsManager;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;

class SearchFriendAdapter$10 implements View.OnClickListener {
    private SearchFriendAdapter adapter;
    private FriendItem item;
    private int position;

    SearchFriendAdapter$10(SearchFriendAdapter searchFriendAdapter, FriendItem friendItem, int i) {
        this.adapter = searchFriendAdapter;
        this.item = friendItem;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // Id and position become strings by appending them to an empty StringBuilder, so position
        // 3 is logged as "3".
        StatisticsManager.logSearchClick("4", "13", new StringBuilder().append(this.item.id).toString(), new StringBuilder().append(this.position).toString());
        LbsGroupFeedFragment.ParamsBuilder builder = new LbsGroupFeedFragment.ParamsBuilder(this.item.id);
        builder.setEnterType(StatisticsEnum.EnterGroupProfile.SEARCH_RESULE_GROUP);
        // Only search type 4 also sets the square click type; for any other type no click type is
        // set on the builder.
        if (this.adapter.searchType == 4) {
            builder.setClickType(StatisticsEnum.ClickTypeApplyToGroup.square);
        }
        LbsGroupFeedFragment.show(this.adapter.mContext, builder);
        AnimationManager.overridePendingTransition2((Activity) this.adapter.mContext, true, AnimationManager$ActivityAnimationType.RENREN_DEFAULT);
    }
}
