/*
 * Click handler that hides the second tip view and leaves Variables.activityDepth unchanged.
 */
package com.meltavex.camera.android.live;

import android.view.View;

class LiveGiftMallFragment$8 implements View.OnClickListener {
    private LiveGiftMallFragment fragment;

    LiveGiftMallFragment$8(LiveGiftMallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.secondTipView.setVisibility(View.GONE);
    }
}
