/*
 * Click listener for the item's main action, active only while the owner's isLoaded flag is false:
 * it stores the tapped view's bitmap on the application object and then opens the photo viewer for
 * this item.
 */
package com.meltavex.camera.android.newsfeed.item;

import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.photo.RenrenPhotoActivity;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.Methods;

final class NewsfeedUserPhotoPublicMore$7 implements View.OnClickListener {
    private NewsfeedUserPhotoPublicMore owner;

    NewsfeedUserPhotoPublicMore$7(NewsfeedUserPhotoPublicMore owner) {
        this.owner = owner;
    }
    public void onClick(View v) {
        if (!owner.isLoaded) {

            RenrenApplication app = (RenrenApplication) VarComponent
                    .getTopActivity().getApplication();
            app.setBitmap(Methods.getImageViewBitmap(v));
            // Origin time is passed when non-zero, else the fetch-time value; the audio URL when
            // non-empty, else the summary. getSourceIds() must hold at least one element.
            RenrenPhotoActivity.openPhotoViewer(VarComponent
                    .getTopActivity(),
                    owner.newsfeedItem.getOriginTime() != 0 ? owner.newsfeedItem
                            .getOriginTime() : owner.newsfeedItem.getFetchTime(),
                    TextUtils.isEmpty(owner.newsfeedItem.getAudioUrl()) ? owner.newsfeedItem.getSummary()
                            : owner.newsfeedItem.getAudioUrl(), owner.getNewsfeedItem().getRank(),
                    owner.getNewsfeedItem().getTitle(), owner.getSourceIds()[0], 0, v);

        }
    }
}
