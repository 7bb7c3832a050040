/*
 * Runs on the UI thread with the reply to a share request made through PhotosNew$35 and turns it
 * into a toast. On a successful share it also rebuilds the mini publisher mode and installs it on
 * the mini publisher.
 */
package com.meltavex.camera.android.photo;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class PhotosNew$35$1 implements Runnable {
    private PhotosNew$35 handler;
    private JsonValue jsonValue;
    private INetRequest request;

    PhotosNew$35$1(PhotosNew$35 photosNew$35, JsonValue jsonValue, INetRequest iNetRequest) {
        this.handler = photosNew$35;
        this.jsonValue = jsonValue;
        this.request = iNetRequest;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.jsonValue == null || !(this.jsonValue instanceof JsonObject)) {
            return;
        }
        JsonObject jsonObject = (JsonObject) this.jsonValue;
        // error_code is checked before noError: a reply with error_code 200 shows
        // photos_new_share_album and never reaches the result check.
        int num = (int) jsonObject.getNum("error_code");
        if (num == 200) {
            Methods.showToast(this.handler.photosNew.getResources().getString(R.string.photos_new_share_album), false);
        } else if (Methods.noError(this.request, jsonObject)) {
            int num2 = (int) jsonObject.getNum("result");
            // Only a result of 1 counts as success; any other result gives the
            // photos_new_share_photo_failed toast.
            if (num2 == 1) {
                Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.photos_new_share_photo_success), false);
                PhotosNew photosNew = this.handler.photosNew;
                // modeFlagOne is raised by one before createPublisherMode builds the new mode that
                // setMiniPublisherMode installs.
                photosNew.modeFlagOne = photosNew.modeFlagOne + 1;
                this.handler.photosNew.miniPublisherMode = this.handler.photosNew.createPublisherMode();
                this.handler.photosNew.miniPublisher.setMiniPublisherMode(this.handler.photosNew.miniPublisherMode);
            } else {
                Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.photos_new_share_photo_failed), false);
            }
        }
    }
}
