/*
 * Positive button of the dialog for codes 35006 and 35007; it starts BindIDCardFragment and then
 * schedules a back press on the activity.
 */
package com.meltavex.camera.android.live.preview;

import android.os.Handler;
import android.view.View;

import com.meltavex.camera.android.setting.BindIDCardFragment;

class LivePreRoomActivity$4$6 implements View.OnClickListener {
    final LivePreRoomActivity$4 outer;

    LivePreRoomActivity$4$6(LivePreRoomActivity$4 livePreRoomActivity$4) {
        this.outer = livePreRoomActivity$4;
    }

    @Override
    public void onClick(View v) {
        // The flag is false only when the dialog came from code 35007, so code 35006 passes true.
        BindIDCardFragment.start(this.outer.activity, this.outer.errorCode != 35007);
        // new Handler() uses the looper of the clicking thread; the back press runs 1000 ms after
        // the fragment start.
        new Handler().postDelayed(new LivePreRoomActivity$4$6$1(this), 1000L);
    }
}
