/*
 * Runs on the UI thread to act on the server's reply to a group head-image upload. On success it
 * shows a toast and broadcasts the four image URLs under the chooseHead action with upload_state
 * "success". On an error it broadcasts "failed" and shows the server's error_msg. The extras match
 * those read by LbsGroupCreateFragment$4, which turns them into handler messages. The temporary
 * image file is deleted afterwards in either case.
 */
package com.meltavex.camera.android.lbsgroup.create;

import android.content.Intent;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.FileUtils;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LbsGroupCreateFragment$15$1 implements Runnable {
    /**
     * Shared with the outer listener, which supplies the fragment and the temp file path.
     */
    private LbsGroupCreateFragment$15 responseListener;

    LbsGroupCreateFragment$15$1(LbsGroupCreateFragment$15 lbsGroupCreateFragment$15,
            JsonValue jsonValue, INetRequest iNetRequest) {
        this.responseListener = lbsGroupCreateFragment$15;
        this.responseValue = jsonValue;
        this.netRequest = iNetRequest;
    }

    private JsonValue responseValue;
    private INetRequest netRequest;

    @Override
    public void run() {
        // A reply that is not a JSON object, including null, does nothing: no broadcast, no toast,
        // and the temp file is kept.
        if (this.responseValue instanceof JsonObject) {
            final JsonObject jsonObject = (JsonObject) this.responseValue;
            Methods.logTrace(this, "tag", "<----response UploadPortraitFragment headPhotoResponse obj = " + this.responseValue);
            if (Methods.noError(this.netRequest, jsonObject)) {
                Methods.showToast(RenrenApplication.getContext().getResources().getString(
                        2131428878), true);
                // These extra keys must match the ones the chooseHead receiver copies into
                // uploadedImages.
                final Intent sendBroadCast = new Intent();
                sendBroadCast.setAction("com.meltavex.camera.android.lbsgroup.chooseHead");
                sendBroadCast.putExtra("upload_state", "success");
                sendBroadCast.putExtra("img_tiny", jsonObject.getString("img_tiny"));
                sendBroadCast.putExtra("img_head", jsonObject.getString("img_head"));
                sendBroadCast.putExtra("img_main", jsonObject.getString("img_main"));
                sendBroadCast.putExtra("img_large", jsonObject.getString("img_large"));
                this.responseListener.createFragment.getHostActivity().sendBroadcast(
                        sendBroadCast);
            } else {
                final Intent sendBroadCast2 = new Intent();
                sendBroadCast2.setAction("com.meltavex.camera.android.lbsgroup.chooseHead");
                sendBroadCast2.putExtra("upload_state", "failed");
                this.responseListener.createFragment.getHostActivity().sendBroadcast(
                        sendBroadCast2);
                Methods.showToast(jsonObject.getString("error_msg"), false);
            }
            // Runs after both branches, so the local temp copy is removed whether the upload
            // succeeded or failed.
            if (this.responseListener.tempFilePath != null) {
                FileUtils.deletefile(this.responseListener.tempFilePath);
            }
        }
    }
}
