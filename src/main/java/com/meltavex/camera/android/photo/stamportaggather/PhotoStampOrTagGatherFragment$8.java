/*
 * Queue response listener for share requests that only gives the user feedback through toasts. A
 * result that is not a JsonObject is ignored.
 */
package com.meltavex.camera.android.photo.stamportaggather;

import com.meltavex.camera.android.queue.BaseRequest;
import com.meltavex.camera.android.queue.BaseRequestModel;
import com.meltavex.camera.android.queue.QueueCommend;
import com.meltavex.camera.android.queue.ShareRequestModel;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class PhotoStampOrTagGatherFragment$8 implements QueueCommend.OnResponseListener {
    private PhotoStampOrTagGatherFragment fragment;

    PhotoStampOrTagGatherFragment$8(PhotoStampOrTagGatherFragment photoStampOrTagGatherFragment) {
    }

    @Override
    public final void onResponse(BaseRequest request, JsonValue result, BaseRequestModel<?> requestModel) {
        if (result instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) result;
            if (Methods.noError(request, jsonObject)) {
                // A success toast appears for every successful request except a ShareRequestModel
                // of type 1, which succeeds silently.
                if (!(requestModel instanceof ShareRequestModel) || ((ShareRequestModel) requestModel).getType() != 1) {
                    Methods.showToast("\u4eba\u4eba\u7f51\u5206\u4eab\u6210\u529f", false);
                }
            } else if (Methods.isSessionError(jsonObject)) {
                Methods.showToastByNetworkError();
            } else {
                Methods.showToast("\u4eba\u4eba\u7f51\u5206\u4eab\u5931\u8d25", false);
            }
        }
    }
}
