/*
 * Click listener for the item's main action. It stores the clicked view's bitmap on the
 * application object, then opens the shared-photo viewer with the item's ids, text, counts, first
 * photo URL and first tag name.
 */
package com.meltavex.camera.android.profile.item;

import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.photo.RenrenPhotoActivity;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.Methods;

class ProfileSharePhoto$8 implements View.OnClickListener {
    private ProfileSharePhoto photo;

    ProfileSharePhoto$8(ProfileSharePhoto photo) {
        this.photo = photo;
    }

    public void onClick(View v) {
        RenrenApplication app = (RenrenApplication) VarComponent.getTopActivity().getApplication();
        app.setBitmap(Methods.getImageViewBitmap(v));
        // layoutType 1 maps to shareType 0 and any other value to 1, the same mapping
        // requestDeleteShare uses.
        int shareType = photo.newsfeedItem.layoutType == 1 ? 0 : 1;
        // The first elements of getVideoIds(), getPhotoUrlList() and getTagNames() are read
        // unchecked, so each array must be non-null and non-empty.
        RenrenPhotoActivity.openSharedPhoto(VarComponent.getTopActivity(),
                photo.newsfeedItem.getVideoIds()[0],
                photo.newsfeedItem.getFetchTime(),
                photo.newsfeedItem.getSummary(),
                photo.newsfeedItem.getRank(),
                shareType,
                photo.newsfeedItem.getOriginTime(),
                photo.newsfeedItem.getAudioUrl(),
                photo.getPhotoUrlList()[0],
                photo.newsfeedItem.getTagNames()[0],
                photo.newsfeedItem.getLikeData(),
                photo.newsfeedItem.getReadCount(),
                photo.newsfeedItem.getCommentCount(), 0, v);
    }
}
