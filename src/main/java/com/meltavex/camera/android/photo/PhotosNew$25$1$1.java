/*
 * Runs on the UI thread to report the result of a queued share request. It checks the JSON reply
 * and, on success, may flag the publisher for refresh, posts a PhotosNew$25$1$1$1 back to the
 * activity's UI thread and shows a success toast; on an error reply it shows a failure toast. All
 * of its state is fixed at construction by PhotosNew$25$1.onResponse, which passes in the request,
 * the reply and the request model it received.
 */
package com.meltavex.camera.android.photo;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.publisher.InputPublisherFragment;
import com.meltavex.camera.android.queue.BaseRequest;
import com.meltavex.camera.android.queue.BaseRequestModel;
import com.meltavex.camera.android.queue.ShareRequestModel;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class PhotosNew$25$1$1 implements Runnable {
    private JsonValue jsonValue;
    final PhotosNew$25$1 responseListener;
    private BaseRequest request;
    private BaseRequestModel requestModel;

    PhotosNew$25$1$1(PhotosNew$25$1 photosNew$25$1, JsonValue jsonValue, BaseRequest baseRequest, BaseRequestModel baseRequestModel) {
        this.responseListener = photosNew$25$1;
        this.jsonValue = jsonValue;
        this.request = baseRequest;
        this.requestModel = baseRequestModel;
    }

    @Override // java.lang.Runnable
    public void run() {
        // setSoundEdited runs before any check, so it is called even when the reply is null or not
        // a JsonObject.
        InputPublisherFragment.setSoundEdited();
        if (this.jsonValue == null || !(this.jsonValue instanceof JsonObject)) {
            return;
        }
        JsonObject jsonObject = (JsonObject) this.jsonValue;
        // When noError fails, a session error also gets the network-error toast; the
        // queue_share_fail toast is shown either way.
        if (Methods.noError(this.request, jsonObject)) {
            int num = (int) jsonObject.getNum("result");
            // A result of 1 only adds the refresh flag; the success path below is taken for any
            // result once noError passes.
            if (num == 1) {
                InputPublisherFragment.setNeedRefresh();
            }
            // A ShareRequestModel whose getType() is 1 returns with no runnable and no toast; any
            // other type, or a model that is not a ShareRequestModel, takes the
            // runnable-plus-success-toast path.
            if (this.requestModel instanceof ShareRequestModel) {
                if (((ShareRequestModel) this.requestModel).getType() != 1) {
                    this.responseListener.handler.photosNew.runOnUiThread(new PhotosNew$25$1$1$1(this));
                    Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.queue_share_success), true);
                    return;
                }
                return;
            }
            this.responseListener.handler.photosNew.runOnUiThread(new PhotosNew$25$1$1$1(this));
            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.queue_share_success), true);
            return;
        }
        if (Methods.isSessionError(jsonObject)) {
            Methods.showToastByNetworkError();
        }
        Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.queue_share_fail), true);
    }
}
