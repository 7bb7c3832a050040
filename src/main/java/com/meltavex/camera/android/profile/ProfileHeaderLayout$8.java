/*
 * Click listener for the minifeed card: it logs the operation and launches ProfileSubFragment in
 * TerminalIAcitvity, with type set to profile_minifeed and the current profile model passed under
 * model as a Serializable.
 */
package com.meltavex.camera.android.profile;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

class ProfileHeaderLayout$8 implements View.OnClickListener {
    private ProfileHeaderLayout layout;

    ProfileHeaderLayout$8(ProfileHeaderLayout profileHeaderLayout) {
        layout = profileHeaderLayout;
    }

    @Override
    public void onClick(View v) {
        OpLog.create("Hp").action("Ac").commit();
        Bundle b = new Bundle();
        b.putString("type", "profile_minifeed");
        b.putSerializable("model", layout.profileModel);
        TerminalIAcitvity.launch(layout.mContext, ProfileSubFragment.class, b);
    }
}
