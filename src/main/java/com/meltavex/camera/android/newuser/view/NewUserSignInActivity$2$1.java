/*
 * Applies a successful sign-in on the UI thread. It greys out the sign button, updates the day row
 * and badge, shows the gift dialog, and updates the first sign-in record in the settings.
 */
package com.meltavex.camera.android.newuser.view;

import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.newuser.bean.SignGetGfitInfo;
import com.meltavex.camera.android.settingManager.SettingManager;

class NewUserSignInActivity$2$1 implements Runnable {
    final NewUserSignInActivity$2 owner;
    final SignGetGfitInfo info;
    NewUserSignInActivity$2$1(NewUserSignInActivity$2 ownerActivity ,SignGetGfitInfo info){
        this.owner = ownerActivity;
        this.info = info;
    }


    @Override
    public void run() {
        owner.activity.signButton.setTextColor(owner.activity.getResources().getColor(R.color.v6_0_2_time_line_new_gray_btn_text));
        owner.activity.signButton.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.share_publish_step_layout_bg));
        // Without cached data, bindData(null) shows the loading view and fetches the data again
        // instead of patching the views.
        if (owner.activity.signInInfo == null) {
            owner.activity.bindData(owner.activity.signInInfo);
        } else {
            owner.activity.signInInfo.signedToday = true;
            // signDays is 1-based while the day arrays are 0-based, so signing on day 3 marks
            // index 2.
            owner.activity.markDaySigned(owner.activity.signInInfo.signDays - 1);
            NewUserSignInActivity.accessUpdateSignIcon(owner.activity, owner.activity.signInInfo);
            owner.activity.loadingView.setVisibility(View.GONE);
        }
        
        owner.activity.giftDialog = new NewUserSignInActivity$2$1$1(this, owner.activity.mActivity, R.style.MyDialogHasT);
        owner.activity.giftDialog.show();
        
        // Only a stored value of -1 is replaced with 1; any other value is kept on later sign-ins.
        if (SettingManager.getInstance().getFirstSignInRecord() == -1) {
            SettingManager.getInstance().setFirstSignInRecord(1);
        }
    }
}
