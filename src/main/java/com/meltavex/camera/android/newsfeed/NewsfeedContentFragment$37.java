/*
 * Click handler on the name-change guide. It closes the guide, logs the click, and opens
 * ProfileNameChangeFragment through TerminalIAcitvity with the current user's id and name.
 */
package com.meltavex.camera.android.newsfeed;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.profile.ProfileNameChangeFragment;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Variables;

class NewsfeedContentFragment$37 implements View.OnClickListener {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$37(NewsfeedContentFragment newsfeedContentFragment) {
        this.fragment = newsfeedContentFragment;
    }

    public void onClick(View view) {
        this.fragment.guideView.dismiss();
        // Cleared together with the dismiss, so the fragment's flag matches the guide that is no
        // longer on screen.
        this.fragment.isGuideShown = false;
        OpLog.create("Zo").addParam("Aa").submit();
        Bundle extraData = new Bundle();
        extraData.putLong("uid", Variables.user_id);
        extraData.putString("name", Variables.user_name);
        // Marks the launch as coming from the guide, next to the "uid" and "name" values taken
        // from Variables.
        extraData.putBoolean("is_from_guide", true);
        TerminalIAcitvity.launch(this.fragment.getHostActivity(), ProfileNameChangeFragment.class, extraData);
    }
}
