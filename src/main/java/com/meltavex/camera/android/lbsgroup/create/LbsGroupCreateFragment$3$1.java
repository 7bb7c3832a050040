/*
 * Runs on the application handler after the create-group request passed the error check, and reads
 * the server's code and summary. When code is 1 it opens the next screen: the new group's feed on
 * its members tab for a private group, or a completion screen carrying the summary for a public
 * one. It then schedules LbsGroupCreateFragment$3$1$1 to pop the create fragment. Any other code
 * shows the summary as a short toast.
 */
package com.meltavex.camera.android.lbsgroup.create;

import android.os.Bundle;
import android.widget.Toast;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.camera.android.lbsgroup.groupfeed.LbsGroupTab;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;
import com.meltavex.camera.utils.json.JsonObject;

class LbsGroupCreateFragment$3$1 implements Runnable {
    final LbsGroupCreateFragment$3 outerListener;
    private JsonObject resultObject;

    LbsGroupCreateFragment$3$1(LbsGroupCreateFragment$3 lbsGroupCreateFragment$3,
            JsonObject resultObject) {
        this.outerListener = lbsGroupCreateFragment$3;
        this.resultObject = resultObject;
    }

    @Override
    public void run() {
        // A null result does nothing.
        if (this.resultObject != null) {
            final int num = (int) this.resultObject.getNum("code");
            final String string = this.resultObject.getString("summary");
            if (num == 1) {
                AnimationManager.overridePendingTransition2(this.outerListener.createFragment.activity,true, AnimationManager$ActivityAnimationType.RENREN_DEFAULT_BACK);
                if (this.outerListener.createFragment.isPrivateGroup) {
                    final long num2 = this.resultObject.getNum("group_id");
                    LbsGroupFeedFragment.ParamsBuilder lbsGroupFeedFragment$ParamsBuilder = new LbsGroupFeedFragment.ParamsBuilder(
                            num2);
                    lbsGroupFeedFragment$ParamsBuilder.setTab(LbsGroupTab.GROUP_MEMBERS);
                    LbsGroupFeedFragment.show(this.outerListener.createFragment.activity, lbsGroupFeedFragment$ParamsBuilder);
                } else {
                    final Bundle arguments = new Bundle();
                    arguments.putString("summary", string);
                    // The completion screen receives the summary, a user_type of 1 and whether the
                    // user came from the nearby-group list.
                    arguments.putInt("user_type", 1);
                    arguments.putBoolean("is_from_neargroup",
                            this.outerListener.createFragment.isFromNearGroup);
                    LbsGroupCreateCompleteFragment.show(this.outerListener.createFragment.activity, arguments);
                }
                // Popping is delayed 500 ms so it happens after the next screen has been shown.
                RenrenApplication.getApplicationHandler().postDelayed(new LbsGroupCreateFragment$3$1$1(
                        this), 500L);
            } else {
                // 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this.outerListener.createFragment.activity, string, 0).show();
            }
        }
    }
}
