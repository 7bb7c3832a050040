/*
 * Click handler for the title bar's back view: it delegates to the fragment's showDialog, which
 * chooses the confirmation dialog by entry type.
 */
package com.meltavex.camera.android.loginB.register.ui;

import android.view.View;

class RegisterAddHotPeople$6 implements View.OnClickListener {
    private RegisterAddHotPeople fragment;

    RegisterAddHotPeople$6(RegisterAddHotPeople registerAddHotPeople) {
        this.fragment = registerAddHotPeople;
    }

    @Override
    public void onClick(View view) {
        this.fragment.showDialog();
    }
}
