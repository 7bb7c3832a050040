/*
 * Opens the full-screen guard guide when the help icon in the non-VIP header is tapped;
 * showGuideDialog ignores the tap while a guide is already showing.
 */
package com.meltavex.camera.android.profile.guard;

import android.view.View;

class GuardianListUtil$2 implements View.OnClickListener {
    private GuardianListUtil util;

    GuardianListUtil$2(GuardianListUtil guardianlistutil) {
        util = guardianlistutil;
    }

    @Override
    public void onClick(View arg0) {
        util.showGuideDialog();
    }
}
