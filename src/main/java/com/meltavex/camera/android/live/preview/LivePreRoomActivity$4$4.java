/*
 * Positive button of the dialog for code 35005; it opens RewardBindPhoneFragment inside
 * TerminalIAcitvity and waits for a result.
 */
package com.meltavex.camera.android.live.preview;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.reward.bindphone.RewardBindPhoneFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

class LivePreRoomActivity$4$4 implements View.OnClickListener {
    private LivePreRoomActivity$4 outer;

    LivePreRoomActivity$4$4(LivePreRoomActivity$4 livePreRoomActivity$4) {
        this.outer = livePreRoomActivity$4;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The fragment receives type 2 in its arguments; the request code 2 passed below is a
        // separate value that the activity's result callback gets back.
        bundle.putInt("type", 2);
        TerminalIAcitvity.launchForResult(this.outer.activity, RewardBindPhoneFragment.class, bundle, 2);
    }
}
