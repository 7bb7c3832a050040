/*
 * Cancel-button listener for the exit dialog. Its click handler takes no action of its own.
 */
package com.meltavex.camera.android.loginB.register.ui;

import android.view.View;

class BaseRegisterFragment$4 implements View.OnClickListener {
    private BaseRegisterFragment parentFragment;

    BaseRegisterFragment$4(BaseRegisterFragment parent) {}

    @Override
    public void onClick(View v) {}
}
