/*
 * Handles the guide's confirm button: it dismisses the guide and drops the reference, so
 * showGuideDialog can build a new one later.
 */
package com.meltavex.camera.android.profile.guard;

import android.view.View;

class GuardianListUtil$6 implements View.OnClickListener {
    private GuardianListUtil util;

    GuardianListUtil$6(GuardianListUtil guardianlistutil) {
    	util = guardianlistutil;
    }

    @Override
    public void onClick(View v) {
        util.guideView.dismiss();
        util.guideView = null;
    }
}
