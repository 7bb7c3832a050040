/*
 * Click handler bound to one result section, chosen by the section type given at construction. It
 * logs the click and opens SearchFriendResultFragment for the current search key from the
 * SearchFriendManager singleton, in the mode that fits the section, then plays the default
 * transition.
 */
package com.meltavex.camera.android.friends.search;

import android.app.Activity;
import android.view.View;

import com.meltavex.camera.android.statisticsLog.StatisticsManager;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;

class SearchFriendAdapter$11 implements View.OnClickListener {
    private SearchFriendAdapter adapter;
    /**
     * Section type captured when the listener was created; it alone picks the branch in onClick.
     */
    private int sectionType;

    SearchFriendAdapter$11(SearchFriendAdapter searchFriendAdapter, int i) {
        this.adapter = searchFriendAdapter;
        this.sectionType = i;
    }

    @Override
    public void onClick(View view) {
        // Section types map to result modes: 1 and 8 go to mode 2, 2 to mode 3, 3 to mode 4 and 6
        // to mode 6. For example, a listener built with 8 logs "1" and starts mode 2. Any other
        // type logs nothing and opens nothing.
        switch (this.sectionType) {
            case 1:
            case 8:
                StatisticsManager.logSearchClick("1", "14", "", "");
                SearchFriendResultFragment.startWithMode(this.adapter.mContext, SearchFriendManager.getInstance().getCurrentSearchKey(), 2);
                AnimationManager.overridePendingTransition2((Activity) this.adapter.mContext, true, AnimationManager$ActivityAnimationType.RENREN_DEFAULT);
                return;
            case 2:
                StatisticsManager.logSearchClick("3", "14", "", "");
                SearchFriendResultFragment.startWithMode(this.adapter.mContext, SearchFriendManager.getInstance().getCurrentSearchKey(), 3);
                AnimationManager.overridePendingTransition2((Activity) this.adapter.mContext, true, AnimationManager$ActivityAnimationType.RENREN_DEFAULT);
                return;
            case 3:
                StatisticsManager.logSearchClick("4", "14", "", "");
                // Only this section starts by location, passing the manager's stored latitude and
                // longitude with mode 4.
                SearchFriendResultFragment.startWithLocation(this.adapter.mContext, SearchFriendManager.getInstance().getCurrentSearchKey(), 4, SearchFriendManager.getInstance().getLatitude(), SearchFriendManager.getInstance().getLongitude());
                AnimationManager.overridePendingTransition2((Activity) this.adapter.mContext, true, AnimationManager$ActivityAnimationType.RENREN_DEFAULT);
                return;
            case 6:
                StatisticsManager.logSearchClick("2", "14", "", "");
                SearchFriendResultFragment.startWithMode(this.adapter.mContext, SearchFriendManager.getInstance().getCurrentSearchKey(), 6);
                AnimationManager.overridePendingTransition2((Activity) this.adapter.mContext, true, AnimationManager$ActivityAnimationType.RENREN_DEFAULT);
                return;
            default:
                return;
        }
    }
}
