package com.meltavex.camera.android.loginB.register.ui;

import android.view.View;

class BaseRegisterFragment$6 implements View.OnClickListener {
    private BaseRegisterFragment parentFragment;

    BaseRegisterFragment$6(BaseRegisterFragment parent) {}

    /**
     * Stay button of the not-registered dialog; it takes no action of its own.
     */
    @Override
    public void onClick(View v) {
    }
}
