/*
 * Response listener for the gift-list request issued by loadGifts. Each callback hands its work to
 * the top activity's UI thread: success goes to ProfileGiftDetailsView$2$1 with the parsed
 * response, and failure goes to ProfileGiftDetailsView$2$2.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ProfileGiftDetailsView$2 extends INetResponseWrapper {
    final ProfileGiftDetailsView owner;

    ProfileGiftDetailsView$2(ProfileGiftDetailsView view) {
        this.owner = view;
    }

    @Override
    public final void onSuccess(INetRequest iNetRequest, JsonObject response) {
        VarComponent.getTopActivity().runOnUiThread(new ProfileGiftDetailsView$2$1(this, response));
    }

    @Override
    public final void onFailure(INetRequest iNetRequest, JsonValue error) {
        VarComponent.getTopActivity().runOnUiThread(new ProfileGiftDetailsView$2$2(this));
    }
}
