/*
 * Receives the select-tab broadcast registered in NewsFeedMainFragment.onCreate and moves the
 * pager to the "show_index" extra, so an intent without that extra selects page 0.
 */
package com.meltavex.camera.android.newsfeed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NewsFeedMainFragment$5 extends BroadcastReceiver {
    private NewsFeedMainFragment fragment;

    NewsFeedMainFragment$5(NewsFeedMainFragment newsFeedMainFragment) {
        this.fragment = newsFeedMainFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            int showIndex = intent.getIntExtra("show_index", 0);
            this.fragment.viewPager.setCurrentItem(showIndex);
        }
    }
}
