/*
 * Broadcast receiver driven by the int extra type: 0 hides both tip views and 1 requests the gift
 * list again with the fragment's giftListResponse callback, while a null intent or any other type
 * does nothing.
 */
package com.meltavex.camera.android.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.meltavex.camera.android.service.ServiceProvider;

class LiveGiftMallFragment$2 extends BroadcastReceiver {
    private LiveGiftMallFragment fragment;

    LiveGiftMallFragment$2(LiveGiftMallFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // A missing type extra reads as 0, so a broadcast without it hides the tips.
        int action = intent.getIntExtra("type", 0);
        if (action == 0) {
            // The null checks let this run while either tip view is unset.
            if (this.fragment.secondTipView != null){
                this.fragment.secondTipView.setVisibility(View.GONE);
            }
            if (this.fragment.firstTipView != null){
                this.fragment.firstTipView.setVisibility(View.GONE);
            }
        } else if (action == 1) {
            ServiceProvider.getGiftList("1,4", false, this.fragment.giftListResponse);
        }
    }

}
