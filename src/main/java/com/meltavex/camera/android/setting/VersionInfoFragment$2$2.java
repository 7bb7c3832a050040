/*
 * Runs on the UI thread when the update request returns an error object, clearing the loading
 * overlay and reporting network failures.
 */
package com.meltavex.camera.android.setting;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;

class VersionInfoFragment$2$2 implements Runnable {
    private VersionInfoFragment$2 responseHandler;
    private JsonObject errorObject;

    VersionInfoFragment$2$2(VersionInfoFragment$2 versionFragment, JsonObject jsonObject) {
        this.responseHandler = versionFragment;
        this.errorObject = jsonObject;
    }

    public void run() {
        if (this.responseHandler.fragment.hasOverlay() && this.responseHandler.fragment.isOverlayShowing()) {
            this.responseHandler.fragment.hideOverlay();
        }
        // Only codes -97 and -99 raise the network-error toast; any other code just hides the
        // overlay silently.
        int errCode = (int) this.errorObject.getNum("error_code");
        if (errCode == -97 || errCode == -99) {
            Methods.showToastByNetworkError();
        }
    }
}
