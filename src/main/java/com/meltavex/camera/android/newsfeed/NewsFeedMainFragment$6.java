/*
 * Records a statistics entry when the third tab of the news feed host's title bar is clicked.
 */
package com.meltavex.camera.android.newsfeed;

import com.meltavex.camera.android.newsfeed.view.NewsfeedTitlebarTabLayout$OnTabClickListener;
import com.meltavex.camera.android.statisticsLog.OpLog;

/**
 * Only logs a click on index 2; no page switching happens here.
 */
class NewsFeedMainFragment$6 implements NewsfeedTitlebarTabLayout$OnTabClickListener {
    private NewsFeedMainFragment fragment;

    NewsFeedMainFragment$6(NewsFeedMainFragment newsFeedMainFragment) {
    }

    @Override
    public final void onTabClick(int index) {
        if (index==2){
            // Submits the same op and action that NewsFeedMainFragment$2 logs when the pager
            // selects index 2.
            OpLog.create("Ao").setAction("Aa").submit();
        }

    }
}
