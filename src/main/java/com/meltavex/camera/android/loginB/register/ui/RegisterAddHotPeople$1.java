/*
 * Keeps the label strip in step with the pager: selecting a page resets every label in the
 * fragment's label container to the unselected background, then gives the label at the page index
 * the selected background; scroll callbacks do nothing.
 */
package com.meltavex.camera.android.loginB.register.ui;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.meltavex.camera.android.R;

class RegisterAddHotPeople$1 implements ViewPager.OnPageChangeListener {
    /**
     * Fragment whose label container and resources are used on each page change.
     */
    private RegisterAddHotPeople fragment;

    RegisterAddHotPeople$1(RegisterAddHotPeople registerAddHotPeople) {
        this.fragment = registerAddHotPeople;
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageSelected(int i) {
        RegisterAddHotPeople registerAddHotPeople = this.fragment;
        // The index must have a matching label child, so with no container or too few children
        // nothing changes; for example, with 4 labels, page 2 resets children 0 to 3 and
        // highlights child 2.
        if (registerAddHotPeople.labelContainer != null && registerAddHotPeople.labelContainer.getChildCount() > i) {
            for (int i2 = 0; i2 < registerAddHotPeople.labelContainer.getChildCount(); i2++) {
                ((TextView) registerAddHotPeople.labelContainer.getChildAt(i2)).setBackgroundDrawable(registerAddHotPeople.getResources().getDrawable(R.drawable.recommend_hot_people_label_un_selected_bg));
            }
            ((TextView) registerAddHotPeople.labelContainer.getChildAt(i)).setBackgroundDrawable(registerAddHotPeople.getResources().getDrawable(R.drawable.recommend_hot_people_label_selected_bg));
        }
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }
}
