/*
 * Listens to page changes on the feed ViewPager but acts only when a page is selected. Selecting
 * page 1, the live page, shows the guide while the setting still asks for it. Selecting page 2,
 * the popularity page, submits an operation log entry.
 */
package com.meltavex.camera.android.newsfeed;

import android.support.v4.view.ViewPager;

import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.OpLog;

class NewsFeedMainFragment$2 implements ViewPager.OnPageChangeListener {
    private NewsFeedMainFragment fragment;

    NewsFeedMainFragment$2(NewsFeedMainFragment newsFeedMainFragment) {
        this.fragment = newsFeedMainFragment;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageSelected(int i) {
        if (SettingManager.getInstance().isShowLiveGuide() && i == 1) {
            this.fragment.showGuideView();
        }
        if (i==2){
            OpLog.create("Ao").setAction("Aa").submit();
        }
    }
}
