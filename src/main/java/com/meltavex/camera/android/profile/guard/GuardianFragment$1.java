/*
 * Click handler for the fragment's title-bar button: it submits a fixed OpLog event, then calls
 * UrlConcatUtil.openBuyGuard with Variables.user_id and the profile user id.
 */
package com.meltavex.camera.android.profile.guard;

import android.view.View;

import com.meltavex.camera.android.live.util.UrlConcatUtil;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.utils.Variables;

class GuardianFragment$1 implements View.OnClickListener {
    private GuardianFragment fragment;

    GuardianFragment$1(GuardianFragment guardianFragment) {
        this.fragment = guardianFragment;
    }

    @Override
    public void onClick(View v) {
        OpLog.create("Dk").setSecondLevel("Ba").setThirdLevel("Aa").submit();
        // profileUserId is read at click time, so it reflects the latest value the fragment set.
        UrlConcatUtil.openBuyGuard(fragment.getHostActivity(), Variables.user_id, fragment.profileUserId);
    }
}
