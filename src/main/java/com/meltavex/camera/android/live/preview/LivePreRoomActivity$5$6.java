/*
 * Click handler that shows BindIDCardFragment over the activity, then after one second posts
 * LivePreRoomActivity$5$6$1, which presses back on that activity.
 */
package com.meltavex.camera.android.live.preview;

import android.os.Handler;
import android.view.View;

import com.meltavex.camera.android.setting.BindIDCardFragment;

class LivePreRoomActivity$5$6 implements View.OnClickListener
{
    final LivePreRoomActivity$5 outer;

    LivePreRoomActivity$5$6(LivePreRoomActivity$5 llivePreRoomActivity$5) {
        this.outer = llivePreRoomActivity$5;
    }

    @Override
    public void onClick(View view) {
        // The flag is false only when the enclosing errorCode is 35007, and true for any other
        // code.
        BindIDCardFragment.show(this.outer.activity, this.outer.errorCode != 35007);
        // A Handler created without a Looper uses the current thread's looper, so the back press
        // runs on the thread that handled the click.
        new Handler().postDelayed(new LivePreRoomActivity$5$6$1(this), 1000L);
    }
}
