/*
 * Share button listener that opens the share screen for the album when the current user owns it or
 * its priority is 99, and otherwise shows a toast. Nothing happens when the holder has no large
 * photo URLs.
 */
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
        if (this.host.picsDataHolder == null || this.host.picsDataHolder.largeUrls == null || this.host.picsDataHolder.largeUrls.size() <= 0) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder(" mDataHolder.mUid");
        stringBuilder.append(this.host.picsDataHolder.userId);
        // Ownership is checked by comparing the logged-in user id with the holder's userId;
        // priority 99 lets other users share as well.
        if (Variables.user_id == this.host.picsDataHolder.userId || this.host.picsDataHolder.priority == 99) {
            Bundle bundle = new Bundle();
            bundle.putString("title", this.host.picsDataHolder.mAlbumName);
            // coverUri, set by the album-info response, is preferred; before that response
            // arrives, the first large URL is used, and the earlier size check guarantees it
            // exists.
            String alumbUrl = this.host.coverUri != null ? this.host.coverUri : this.host.picsDataHolder.largeUrls.get(0);
            bundle.putString("img_url", alumbUrl);
            bundle.putLong("onwerid", this.host.picsDataHolder.userId);
            bundle.putInt("privacyLevel", this.host.picsDataHolder.priority);
            // The holder's timestamp field is sent as source_id.
            bundle.putLong("source_id", this.host.picsDataHolder.timestamp);
            bundle.putString("type", "album");
            bundle.putString("from", "fxfb");
            WXEntryActivity.show(VarComponent.getFallbackActivity(), bundle);
        } else {
            Methods.showToast(2131428738, false);
        }
    }
}
