/*
 * Default confirm listener for the exit dialog, choosing between opening the desktop and closing
 * the register flow.
 */
package com.meltavex.camera.android.loginB.register.ui;

import android.view.View;

import com.meltavex.camera.android.loginB.RegisterFragmentManager;

class BaseRegisterFragment$5 implements View.OnClickListener {
    private BaseRegisterFragment parentFragment;

    BaseRegisterFragment$5(BaseRegisterFragment parent) {
        parentFragment = parent;
    }

    @Override
    public void onClick(View v) {
        // A missing key counts as true. Only arguments holding showDesktopAfterLogin=false, or no
        // arguments at all, take the finish path.
        if (parentFragment.arguments != null
                && parentFragment.arguments.getBoolean("showDesktopAfterLogin", true)) {
            parentFragment.enterDesktopDefault();
        } else {
            RegisterFragmentManager.INSTANCE.sendPendingActions(true);
            parentFragment.getHostActivity().finish();
        }
    }
}
