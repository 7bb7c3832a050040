/*
 * Handles taps on the category tab strip by logging the category id and moving the pager to that
 * page.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import android.view.View;

import com.meltavex.camera.android.friends.at.view.AdapterView;
import com.meltavex.camera.android.statisticsLog.OpLog;

class StampLibFragment$5 implements AdapterView.OnItemClickListener {
    private StampLibFragment fragment;

    StampLibFragment$5(StampLibFragment stampLibFragment) {
        this.fragment = stampLibFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        OpLog.create("Cm").setAction("Aa").setExtra(String.valueOf(this.fragment.categories.get(i).categoryId)).submit();
        // Jumps of more than two pages switch without animation. From tab 1, tapping tab 4
        // (distance 3) switches instantly, while tapping tab 3 (distance 2) scrolls smoothly.
        // currentTab itself is updated later by StampLibFragment$6.
        if (Math.abs(this.fragment.currentTab - i) > 2) {
            this.fragment.viewPager.setCurrentItem(i, false);
        } else {
            this.fragment.viewPager.setCurrentItem(i);
        }
    }
}
