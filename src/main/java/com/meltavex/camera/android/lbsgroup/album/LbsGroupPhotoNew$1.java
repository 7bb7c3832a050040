/*
 * Handler that turns menu message codes into viewer actions. Code 0 reloads photos. Code 1 sends a
 * delete request for the photo, with LbsGroupPhotoNew$1$1 handling the reply. Code 6 dismisses the
 * progress dialog, and other codes are ignored.
 */
package com.meltavex.camera.android.lbsgroup.album;

import android.os.Handler;
import android.os.Message;

import com.meltavex.camera.android.lbsgroup.album.parser.AlbumInfo;
import com.meltavex.camera.android.service.ServiceProvider;

class LbsGroupPhotoNew$1 extends Handler
{
    final LbsGroupPhotoNew activity;
    
    LbsGroupPhotoNew$1(final LbsGroupPhotoNew activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            case 0: {
                LbsGroupPhotoNew.loadPhotos(this.activity);
                break;
            }
            case 1: {
                final LbsGroupPhotoNew$1$1 deleteResponse = new LbsGroupPhotoNew$1$1(this);
                // The photo is chosen by the pager's position at the moment the message is
                // handled, while the reply later removes the entry at currentIndex.
                final AlbumInfo albumInfo = (AlbumInfo)this.activity.photoList.get(this.activity.viewPager.getCurrentPosition());
                ServiceProvider.deleteGroupPhoto(albumInfo.ownerId, albumInfo.albumId, albumInfo.photoId, deleteResponse);
                break;
            }
            case 6: {
                this.activity.progressDialog.dismiss();
                break;
            }
            default: {
                break;
            }
        }
    }
}
