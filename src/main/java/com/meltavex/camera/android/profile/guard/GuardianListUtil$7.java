/*
 * Clears guideView when the guide reports its own dismissal, so dismissals made without the
 * confirm button also let showGuideDialog build a new guide.
 */
package com.meltavex.camera.android.profile.guard;

import com.meltavex.camera.android.ui.view.FullScreenGuideView.ViewDismissListener;

class GuardianListUtil$7 implements ViewDismissListener {
    private GuardianListUtil util;

    GuardianListUtil$7(GuardianListUtil guardianlistutil) {
    	util = guardianlistutil;
    }

    @Override
    public final void onDismiss() {
    	util.guideView = null;
    }
}
