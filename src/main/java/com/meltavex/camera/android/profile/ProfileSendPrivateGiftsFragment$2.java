/*
 * Network callback for one gift-list request, holding the fragment and whether the request was a
 * refresh or a load-more. Success and failure are both posted to the host activity's UI thread,
 * success to $2$1 with the JSON and failure to $2$2. Their view changes therefore run on that
 * thread whichever thread delivers the callback.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ProfileSendPrivateGiftsFragment$2 extends INetResponseWrapper {
    final ProfileSendPrivateGiftsFragment fragment;
    final boolean isRefresh;
    
    ProfileSendPrivateGiftsFragment$2(final ProfileSendPrivateGiftsFragment fragment, final boolean isRefresh) {
        super();
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }
    
    @Override
    public final void onFailure(final INetRequest iNetRequest, final JsonValue jsonValue) {
        this.fragment.getHostActivity().runOnUiThread(new ProfileSendPrivateGiftsFragment$2$2(this));
    }
    
    @Override
    public final void onSuccess(final INetRequest iNetRequest, final JsonObject jsonObject) {
        this.fragment.getHostActivity().runOnUiThread(new ProfileSendPrivateGiftsFragment$2$1(this, jsonObject));
    }
}
