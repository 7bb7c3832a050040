/*
 * Keeps the cover carousel in step with its pager. Each selected page becomes the fragment's
 * auto-roll index and lights the matching indicator dot. The roll timer then restarts, so the next
 * automatic advance comes a full interval after any page change.
 */
package com.meltavex.camera.android.lookaround;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.meltavex.camera.android.R;

public class DailyHotspotFragment$OnCoverPageChangeListener implements ViewPager.OnPageChangeListener {
    private DailyHotspotFragment fragment;

    public DailyHotspotFragment$OnCoverPageChangeListener(DailyHotspotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        int index = position;
        // Stored before the modulo, so autoRollTask keeps counting up from the raw pager position.
        fragment.autoRollIndex = index;
        // 更新Cover指示器
        index %= fragment.coverAdapter.getRealCount();
        // Skipped until startAutoRoll has built one dot per banner.
        if (fragment.coverIndicator != null && fragment.coverIndicator.getChildCount() > index) {
            int childCount = fragment.coverIndicator.getChildCount();
            for (int i = 0; i != childCount; i++) {
                ImageView view = (ImageView) fragment.coverIndicator.getChildAt(i);
                view.setImageResource(R.drawable.common_page_indecator_normal);
            }
            ((ImageView) fragment.coverIndicator.getChildAt(index)).setImageResource(R.drawable.common_page_indecator_current);
        }
        // 自动轮询
        fragment.autoRollHandler.removeCallbacks(fragment.autoRollTask);
        // rollIntervalSec is in seconds, so the default of 3 becomes a 3000 ms delay.
        fragment.autoRollHandler.postDelayed(fragment.autoRollTask, fragment.rollIntervalSec * 1000);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
