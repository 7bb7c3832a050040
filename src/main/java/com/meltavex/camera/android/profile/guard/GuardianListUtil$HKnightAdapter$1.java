/*
 * Handles the invite button on an empty top-four slot. It commits an OpLog event whose codes
 * depend on guardType, sets needsRefresh, and opens the purchase flow for the signed-in user
 * against the viewed profile.
 */
package com.meltavex.camera.android.profile.guard;

import android.view.View;

import com.meltavex.camera.android.live.util.UrlConcatUtil;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.utils.Variables;

class GuardianListUtil$HKnightAdapter$1 implements View.OnClickListener {
    private GuardianListUtil$HKnightAdapter adapter;

    GuardianListUtil$HKnightAdapter$1(GuardianListUtil$HKnightAdapter hkightadapter) {
        adapter = hkightadapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.util.guardType == 1) {
            OpLog.create("Dk").setSecondLevel("Ba").setThirdLevel("Ab").commit();
        } else {
            OpLog.create("Bq").setSecondLevel("Ac").setThirdLevel("Ac").setExtra("GRAB").commit();
        }
        // 点击跳转到购买页面。
        adapter.util.needsRefresh = true;
        // The needsRefresh flag set just before this call is what makes a later refreshIfNeeded
        // call refetch the list.
        UrlConcatUtil.openBuyGuard(adapter.util.mContext, Variables.user_id, adapter.util.profileUserId);
    }
}
