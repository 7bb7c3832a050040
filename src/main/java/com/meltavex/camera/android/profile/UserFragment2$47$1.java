/*
 * Applies a profile-cover response inside the task that UserFragment2$47 passes to runOnUiThread.
 * When Methods.noError accepts the request and object, it builds the fragment's coverModel from
 * the JSON and chooses the dynamic or the static cover display. For the user's own profile it also
 * caches the raw JSON under the profile uid. When noError rejects a non-null object, it stops the
 * list's refresh animation and clears isRefreshing. A null object changes nothing on either path.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.utils.JasonFileUtil;
import com.meltavex.camera.android.utils.JasonFileUtil.JASONCACHETYPE;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class UserFragment2$47$1 implements Runnable {
    private UserFragment2$47 callback;
    private JsonValue response;
    private INetRequest request;
    
    UserFragment2$47$1(final UserFragment2$47 callback, final JsonValue response, final INetRequest request) {
        this.callback = callback;
        this.response = response;
        this.request = request;
    }
    
    @Override
    public void run() {
        // A null response casts to null and reaches noError; only a non-JsonObject value would
        // make this cast throw.
        final JsonObject jsonObject = (JsonObject)this.response;
        if (Methods.noError(this.request, jsonObject)) {
            if (jsonObject != null) {
                this.callback.fragment.coverModel = new CoverModel(jsonObject);
                // A true isUpdatedTime switches to the dynamic cover and loads the GIF from
                // dynamicCover. A false value switches back and hands the whole model to coverView
                // instead.
                if (this.callback.fragment.coverModel.isUpdatedTime()) {
                    this.callback.fragment.switchCover(true);
                    this.callback.fragment.loadGif(this.callback.fragment.coverModel.dynamicCover);
                }
                else {
                    this.callback.fragment.switchCover(false);
                    this.callback.fragment.coverView.setCoverInfo(this.callback.fragment.coverModel);
                }
                final ProfileModel profileModel = this.callback.fragment.profileModel;
                this.callback.fragment.coverModel.toString();
                if (this.callback.fragment.isSelf) {
                    // The JSON is saved under the profileCover cache type, keyed by the uid as a
                    // decimal string, so another user's cover never lands in the cache.
                    JasonFileUtil.saveJsonWithKey(JasonFileUtil.JASONCACHETYPE.profileCover, String.valueOf(this.callback.fragment.profileModel.uid), jsonObject);
                }
            }
        }
        else if (jsonObject != null) {
            if (this.callback.fragment.coverListView != null) {
                this.callback.fragment.coverListView.cancelRefreshAnimation();
            }
            this.callback.fragment.isRefreshing = false;
        }
    }
}
