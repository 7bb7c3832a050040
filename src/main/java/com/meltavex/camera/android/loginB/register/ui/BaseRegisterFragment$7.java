package com.meltavex.camera.android.loginB.register.ui;

import android.view.View;

class BaseRegisterFragment$7 implements View.OnClickListener {
    private BaseRegisterFragment parentFragment;

    BaseRegisterFragment$7(BaseRegisterFragment parent) {
        parentFragment = parent;
    }

    @Override
    public void onClick(View v) {
        // Quit button of the not-registered dialog; it finishes the host activity.
        parentFragment.getHostActivity().finish();
    }
}
