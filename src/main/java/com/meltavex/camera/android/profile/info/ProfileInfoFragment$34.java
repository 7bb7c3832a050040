/*
 * Reports the outcome of a queued share request. A JSON object response that passes noError
 * broadcasts a feed-refresh action and shows a toast, unless the model is a ShareRequestModel of
 * type 1. A session error shows the network-error toast, any other error a failure toast, and
 * non-object responses are ignored.
 */
package com.meltavex.camera.android.profile.info;

import android.content.Intent;

import com.meltavex.camera.android.queue.BaseRequest;
import com.meltavex.camera.android.queue.BaseRequestModel;
import com.meltavex.camera.android.queue.QueueCommend;
import com.meltavex.camera.android.queue.QueueCommend.OnResponseListener;
import com.meltavex.camera.android.queue.ShareRequestModel;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ProfileInfoFragment$34 implements QueueCommend.OnResponseListener
{
    private ProfileInfoFragment profileInfoFragment;
    
    ProfileInfoFragment$34(final ProfileInfoFragment fragment) {
    }
    
    @Override
    public final void onResponse(final BaseRequest baseRequest, final JsonValue jsonValue, final BaseRequestModel<?> baseRequestModel) {
        if (jsonValue instanceof JsonObject) {
            final JsonObject jsonObject = (JsonObject)jsonValue;
            if (Methods.noError(baseRequest, jsonObject)) {
                // Models that are not ShareRequestModel always take this path; a ShareRequestModel
                // of type 1 succeeds silently with no broadcast or toast.
                if (!(baseRequestModel instanceof ShareRequestModel) || ((ShareRequestModel)baseRequestModel).getType() != 1) {
                    // Uses the current top activity rather than a fragment host as the context for
                    // the broadcast.
                    VarComponent.getTopActivity().sendBroadcast(new Intent("com.meltavex.camera.android.REFRESH_FEED_ACTION"));
                    Methods.showToast("\u793a\u4f8b\u7f51\u5206\u4eab\u6210\u529f", false);
                }
            }
            else if (Methods.isSessionError(jsonObject)) {
                Methods.showToastByNetworkError();
            }
            else {
                Methods.showToast("\u793a\u4f8b\u7f51\u5206\u4eab\u5931\u8d25", false);
            }
        }
    }
}
