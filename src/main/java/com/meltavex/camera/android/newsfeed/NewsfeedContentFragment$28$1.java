/*
 * Click handler for the festival floating image. It saves the tip as dismissed for this user,
 * reads the flag back from preferences into the tip, opens the tip's activity page through
 * BaseWebViewFragment and hides the floating image.
 */
package com.meltavex.camera.android.newsfeed;

import android.view.View;

import com.meltavex.camera.android.utils.SharedPrefHelper;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.webview.BaseWebViewFragment;

class NewsfeedContentFragment$28$1 implements View.OnClickListener {
    private NewsfeedContentFragment$28 owner;

    NewsfeedContentFragment$28$1(NewsfeedContentFragment$28 owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        SharedPrefHelper.putBoolean2("festival_activity_show_tip_" + Variables.user_id + owner.tip.id, true);
        owner.tip.dismissed = SharedPrefHelper.getBoolean("festival_activity_show_tip_" + Variables.user_id + owner.tip.id, false);
        BaseWebViewFragment.openWebPageIfAllowed(owner.fragment.getHostActivity(), null, owner.tip.actUrl);
        owner.fragment.hideFloatingImage();
    }
}
