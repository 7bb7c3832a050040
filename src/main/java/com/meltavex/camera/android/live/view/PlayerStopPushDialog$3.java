/*
 * Page-change listener for the dialog's ViewPager that keeps the indicator dots in step with the
 * selected page; the two scroll callbacks do nothing.
 */
package com.meltavex.camera.android.live.view;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

class PlayerStopPushDialog$3 implements ViewPager.OnPageChangeListener
{
    private PlayerStopPushDialog dialog;
    
    PlayerStopPushDialog$3(PlayerStopPushDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onPageScrolled(int position, float arg1, int arg2) {
    }

    @Override
    public final void onPageSelected(int position) {
        if (dialog.dotContainer != null) {
            for (int i = 0; i < dialog.dotContainer.getChildCount(); i++) {
                ImageView dot = (ImageView) dialog.dotContainer.getChildAt(i);
                // Only the dot whose index equals the page gets the selected image; e.g. selecting
                // page 2 of 4 marks the third dot and resets the other three.
                dot.setImageResource(i == position ? 2130838720 : 2130838719);
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
