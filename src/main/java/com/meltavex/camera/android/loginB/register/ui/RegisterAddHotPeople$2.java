/*
 * Click handler for one label in the strip: it moves the fragment's pager to the index captured at
 * construction, and when that changes the page the pager's page-change listener re-highlights the
 * labels.
 */
package com.meltavex.camera.android.loginB.register.ui;

import android.view.View;

class RegisterAddHotPeople$2 implements View.OnClickListener {
    private RegisterAddHotPeople fragment;
    private int position;

    RegisterAddHotPeople$2(RegisterAddHotPeople registerAddHotPeople, int i) {
        this.fragment = registerAddHotPeople;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        this.fragment.viewPager.setCurrentItem(this.position);
    }
}
