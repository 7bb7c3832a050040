/*
 * Runnable that fills the count views from the profile model on the handler thread. Fans and
 * follow counts are shown for the owner, or when the model does not hide them. Otherwise their
 * layout and the live section are hidden. The visit and badge counts are set through
 * Profile2015Util.formatCount on every run.
 */
package com.meltavex.camera.android.profile;

import android.view.View;

class ProfileHeaderLayout$9 implements Runnable {
    private ProfileHeaderLayout layout;

    ProfileHeaderLayout$9(ProfileHeaderLayout profileHeaderLayout) {
        layout = profileHeaderLayout;
    }

    @Override
    public void run() {
        if (layout.isSelf || !layout.profileModel.hideFollowCount) {
            // fansCount and followCount are cast to int before formatting.
            layout.fansCountView.setText(Profile2015Util.formatCount((int) layout.profileModel.fansCount));
            layout.followCountView.setText(Profile2015Util.formatCount((int) layout.profileModel.followCount));
            layout.fansCountLayout.setVisibility(View.VISIBLE);
        } else {
            layout.fansCountLayout.setVisibility(View.GONE);
            layout.setLiveVisibility(View.GONE);
        }
        layout.visitCountView.setText(Profile2015Util.formatCount(layout.profileModel.visitorCount));
        layout.badgeView.setText(Profile2015Util.formatCount(layout.profileModel.badgeCount));
        layout.fansCountView.setVisibility(View.VISIBLE);
        layout.followCountView.setVisibility(View.VISIBLE);
    }
}
