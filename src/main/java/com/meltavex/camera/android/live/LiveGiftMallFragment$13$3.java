/*
 * UI-thread step for a failed gift list reply: it hides the overlay when it is showing and, if the
 * reply is a network error, shows the network error toast.
 */
package com.meltavex.camera.android.live;

import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;

class LiveGiftMallFragment$13$3 implements Runnable {
    private JsonObject response;
    private LiveGiftMallFragment$13 owner;

    LiveGiftMallFragment$13$3(LiveGiftMallFragment$13 owner, JsonObject jsonObject) {
        this.owner = owner;
        this.response = jsonObject;
    }

    @Override
    public void run() {
        LiveGiftMallFragment fragment = this.owner.fragment;
        if (fragment.overlayLayout != null && fragment.overlayLayout.getVisibility() == View.VISIBLE) {
            if (fragment.overlayLayout != null) {
                // runOnUiThread runs LiveGiftMallFragment$18 at once when called on the UI thread,
                // as it is here.
                fragment.activity.runOnUiThread(new LiveGiftMallFragment$18(fragment));
            }
        }
        // Other error kinds show no toast from this step.
        if (Methods.isNetworkError(this.response)) {
            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.error_network_title), false);
        }
    }
}
