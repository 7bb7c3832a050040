/*
 * Response for getHeadUrlbyUid, issued by loadHeadImage together with the avatar view. Non-object
 * responses are ignored. On success the view work is posted to the application handler as
 * RewardMainDialog$4$1, a session error shows a network toast, and any other error is dropped.
 */
package com.meltavex.camera.android.ui.reward;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class RewardMainDialog$4 implements INetResponse {
    final RewardMainDialog dialog;
    final AutoAttachRecyclingImageView view;

    RewardMainDialog$4(RewardMainDialog dialog, AutoAttachRecyclingImageView view){
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void response(INetRequest arg0, JsonValue arg1) {
        if(arg1 instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) arg1;
            if (Methods.noError(arg0, jsonObject)) {
                // Posting runs the field and view update on the application handler's thread,
                // whichever thread delivered this callback; the view is kept so the runnable can
                // load into it.
                RenrenApplication.getApplicationHandler().post(new RewardMainDialog$4$1(this, jsonObject));
                return;
            }
            if (Methods.isSessionError(jsonObject)) {
                Methods.showToastByNetworkError();
            }
        }
    }
}
