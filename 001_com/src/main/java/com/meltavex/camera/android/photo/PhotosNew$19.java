package com.meltavex.camera.android.photo;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.wxapi.WXEntryActivity;

class PhotosNew$19 implements View.OnClickListener {
    private PhotosNew host;

    PhotosNew$19(PhotosNew host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // There is nothing to share without at least one photo URL.
        if (this.host.picsDataHolder == null || this.host.picsDataHolder.mPhotoUrls == null || this.host.picsDataHolder.mPhotoUrls.size() <= 0) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder(" mDataHolder.mUid");
        stringBuilder.append(this.host.picsDataHolder.mUid);
        // Sharing is allowed for the signed-in user's own album or at privacy level 99. Any other
        // case only shows a toast.
        if (Variables.user_id == this.host.picsDataHolder.mUid || this.host.picsDataHolder.mPrivacyLevel == 99) {
            Bundle bundle = new Bundle();
            bundle.putString("title", this.host.picsDataHolder.mAlbumName);
            // Prefers the cover URL from the album response and falls back to the first photo.
            String alumbUrl = this.host.coverUri != null ? this.host.coverUri : this.host.picsDataHolder.mPhotoUrls.get(0);
            bundle.putString("img_url", alumbUrl);
            // The extras are read back by key name, so keep each key's spelling as it is.
            bundle.putLong("onwerid", this.host.picsDataHolder.mUid);
            bundle.putInt("privacyLevel", this.host.picsDataHolder.mPrivacyLevel);
            bundle.putLong("source_id", this.host.picsDataHolder.mAlbumId);
            bundle.putString("type", "album");
            bundle.putString("from", "fxfb");
            WXEntryActivity.show(VarComponent.getFallbackActivity(), bundle);
        } else {
            Methods.showToast(2131428738, false);
        }
    }
}
