/*
 * Click handler that opens RewardBindPhoneFragment through TerminalIAcitvity for a result,
 * starting it from the activity held by the enclosing LivePreRoomActivity$5 instance.
 */
package com.meltavex.camera.android.live.preview;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.reward.bindphone.RewardBindPhoneFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

class LivePreRoomActivity$5$4 implements View.OnClickListener
{
    private LivePreRoomActivity$5 outer;

    LivePreRoomActivity$5$4(LivePreRoomActivity$5 llivePreRoomActivity$5) {
        this.outer = llivePreRoomActivity$5;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // The value 2 under key "type" is passed as-is to the fragment.
        bundle.putInt("type", 2);
        // The trailing 2 is the request code that the activity's result handling receives back.
        TerminalIAcitvity.startFragmentForResult(this.outer.activity, RewardBindPhoneFragment.class, bundle, 2);
    }
}
