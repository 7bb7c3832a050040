/*
 * Runs on the UI thread after a stranger-message update. If the update failed, it restores
 * strangerEnabled to the opposite of the requested value, re-renders the views and shows a toast.
 */
package com.meltavex.camera.android.setting;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;

class NewsSettingFragment$3$1 implements Runnable {
    private NewsSettingFragment$3 parent;
    NewsSettingFragment$3$1(NewsSettingFragment$3 outer) {
        this.parent = outer;
    }

    @Override
    public void run() {
        if (!parent.fragment.strangerSetSucceeded) {
            parent.fragment.strangerEnabled = !parent.enabled;
            parent.fragment.updateViews();
            // Codes -99 and -97 get the network-error toast. Anything else, including the 0 left
            // by an error-free reply with result 0, gets send_failed.
            if (parent.fragment.errorCode == -99 || parent.fragment.errorCode == -97) {
                Methods.showToastByNetworkError();
            } else {
                Methods.showToast(parent.fragment.activity.getString(R.string.send_failed), false);
            }
        }
    }
}
