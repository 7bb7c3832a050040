/*
 * Reads a send reply on the UI thread. A successful reply shows a success or failure toast based
 * on its result field. An error reply with code 10 and a matching message puts the fragment into
 * the gagged state.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ErrorResponseRunnable implements Runnable {

    private ErrorResponseHandler owner;
    private JsonValue value;
    private INetRequest request;

    ErrorResponseRunnable(ErrorResponseHandler owner, final JsonValue response,final INetRequest req) {
        this.owner = owner;
        value = response;
        request = req;
    }

    @Override
    public void run() {
        // Replies that are null or not JSON objects are ignored without any feedback.
        if (value != null && value instanceof JsonObject) {
            JsonObject errorResult = (JsonObject) value;
            if (LiveMethods.noError(request, errorResult, true)) {
                int result = (int) errorResult.getNum("result");
                // Only result 1 shows the success toast; any other value, such as 0 or 2, shows
                // the failure toast.
                if (result == 1) {
                    Methods.showToast(RenrenApplication.getContext().getResources().getString(
                            R.string.homepage_send_success), false);
                } else {
                    Methods.showToast(RenrenApplication.getContext().getResources().getString(
                            R.string.homepage_send_fail), false);
                }
            } else {
                // Only error code 10 is examined further; other error codes produce no feedback
                // here.
                if (errorResult.containsKey("error_code")) {
                    long error_code = errorResult.getNum("error_code");
                    if (error_code == 10) {
                        String msg = errorResult.getString("error_msg");
                        // setGagged runs only when error_msg contains the text checked here; other
                        // code-10 messages are ignored.
                        if (msg.contains("禁言")) {// 被禁言
                            owner.fragment.setGagged();
                        }
                    }
                }
            }
        }
    }

}
