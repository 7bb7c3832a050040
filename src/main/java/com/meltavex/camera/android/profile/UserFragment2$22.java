/*
 * Network callback that reports a publish result. It marks sound as edited, then decides from the
 * JSON object which toast to show, or whether to signal a request error.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.publisher.InputPublisherFragment;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class UserFragment2$22 implements INetResponse {
    private UserFragment2 fragment;

    UserFragment2$22(UserFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        InputPublisherFragment.setSoundEdited();
        assert jsonValue instanceof JsonObject;
        JsonObject jsonObject = (JsonObject) jsonValue;
        // This branch is entered when the response is OK, when isNotErrorCode10 is false, or when
        // isNotErrorCode200 is false. A response that passes none of these three checks skips to
        // message 9 and showRequestError below.
        if (ServiceProvider.isResponseOk(jsonObject) || !ServiceProvider.isNotErrorCode10(jsonObject) || !ServiceProvider.isNotErrorCode200(jsonObject)) {
            // When isNotErrorCode10 returns false, the server's error message is shown directly in
            // the code at the end of this block.
            if (ServiceProvider.isNotErrorCode10(jsonObject)) {
                boolean z;
                // Past both error checks, a "result" of 1 picks the first string. Any other number
                // picks the second. Either way publishing is flagged for refresh.
                if (ServiceProvider.isNotErrorCode200(jsonObject)) {
                    String errorMessage;
                    if (jsonObject.getNum("result") == 1) {
                        z = true;
                    } else {
                        z = false;
                    }
                    if (z) {
                        errorMessage = UserFragment2.getString(2131427666);
                    } else {
                        errorMessage = UserFragment2.getString(2131427642);
                    }
                    Methods.showToast(errorMessage, false);
                    InputPublisherFragment.setNeedRefresh();
                    return;
                }
                // When isNotErrorCode200 returns false, the server message is shown only if
                // getErrorMsg returns one. Otherwise nothing is shown.
                String msg = ServiceProvider.getErrorMsg(jsonObject);
                if (msg != null) {
                    Methods.showToast(msg, false);
                    return;
                }
                return;
            }
            Methods.showToast(ServiceProvider.getErrorMsg(jsonObject), false);
            return;
        }
        // Message 9 is sent before the host activity shows the request error.
        this.fragment.mHandler.sendEmptyMessage(9);
        this.fragment.getHostActivity().showRequestError(jsonObject);
    }
}
