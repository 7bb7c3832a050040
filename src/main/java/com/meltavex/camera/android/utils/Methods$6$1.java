/*
 * Click handler for the confirm button that logs out through DesktopService.
 */
package com.meltavex.camera.android.utils;

import android.view.View;

import com.meltavex.camera.android.desktop.DesktopService;
import com.meltavex.camera.android.service.VarComponent;

class Methods$6$1 implements android.view.View.OnClickListener {

    Methods$6$1(Methods$6 methods$6) {
    }

    @Override
    public void onClick(View v) {
        // The top activity is read at click time, not when the dialog was built.
        DesktopService.getInstance().handleLogout(VarComponent.getTopActivity());
    }
}
