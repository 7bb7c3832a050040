/*
 * Shares the profile's name card on click and logs the share under "Zn", with action "Ea" for the
 * user's own profile and "Eb" for anyone else's.
 */
package com.meltavex.camera.android.profile.info;

import android.view.View;

import com.meltavex.camera.android.statisticsLog.OpLog;

class ProfileInfoFragment$32 implements View.OnClickListener {
    private ProfileInfoFragment profileInfoFragment;

    ProfileInfoFragment$32(ProfileInfoFragment fragment) {
        this.profileInfoFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // profileModel is read without a check, so it must be loaded before this click; uiHandler
        // is passed along to shareNameCard.
        ProfileInfoFragment.shareNameCard(this.profileInfoFragment.profileModel.headUrl, this.profileInfoFragment.profileModel.uid, this.profileInfoFragment.profileModel.user_name, this.profileInfoFragment.getSummary(), this.profileInfoFragment.uiHandler, "is_from_profile_share_card");
        if (this.profileInfoFragment.isSelf) {
            OpLog.create("Zn").setAction("Ea").commit();
            return;
        }
        OpLog.create("Zn").setAction("Eb").commit();
    }
}
