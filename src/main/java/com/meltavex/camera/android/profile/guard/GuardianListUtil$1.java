/*
 * Handles a tap on the header action button of the non-VIP layout. It commits an OpLog event and
 * then opens the guard purchase flow for the signed-in user (Variables.user_id) against the
 * profile being viewed (profileUserId).
 */
package com.meltavex.camera.android.profile.guard;

import android.view.View;

import com.meltavex.camera.android.live.util.UrlConcatUtil;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.utils.Variables;

class GuardianListUtil$1 implements View.OnClickListener {
    private GuardianListUtil util;

    GuardianListUtil$1(GuardianListUtil guardianlistutil) {
        util = guardianlistutil;
    }

    @Override
    public void onClick(View arg0) {
        OpLog.create("Bq").setSecondLevel("Ac").setThirdLevel("Ac").setExtra("OPENGUARD").commit();
        UrlConcatUtil.openBuyGuard(util.mContext, Variables.user_id, util.profileUserId);
    }
}
