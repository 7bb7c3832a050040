/*
 * Applies delete requests for the thumbnail strip to the activity's shared state. Message 2
 * empties photoList and closes the screen with a cancel result. Message 3 removes the photo at
 * arg1, then brings the selection, currentIndex and the shown photo back in step.
 */
package com.meltavex.camera.android.publisher.photo;

import android.os.Handler;
import android.os.Message;

/**
 * 长按删除某一张图片, 删除所有图片
 */
class PhotoEditActivity$DeletePicHandler extends Handler {
    private PhotoEditActivity activity;

    private PhotoEditActivity$DeletePicHandler(PhotoEditActivity activity) {
        this.activity = activity;
    }

    PhotoEditActivity$DeletePicHandler(PhotoEditActivity photoEditActivity, byte b) {
        this(photoEditActivity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2:
                activity.photoList.clear();
                activity.finishWithResult();
                return;
            case 3:
                int delIndex = msg.arg1;
                // If the removed photo is the one on screen, editing moves to the first uploadable
                // photo left, or to 0 if none is; e.g. deleting 2 of 4 while on 2, with only 1
                // uploadable, selects 1. Otherwise the current photo stays and its index drops by
                // one only if the removed photo came before it.
                if (delIndex == activity.currentIndex) {
                    activity.photoList.remove(delIndex);
                    activity.thumbAdapter.setPhotos(activity.photoList);

                    int lastUploadable = UploadImageUtil.indexOfFirstUploadable(activity.photoList);
                    if (lastUploadable == -1) {
                        lastUploadable = 0;
                    }
                    activity.thumbAdapter.setSelectedIndex(lastUploadable);

                    activity.currentIndex = lastUploadable;
                    activity.refreshThumbs();
                    activity.loadCurrentPhoto(false);
                    return;
                }
                activity.photoList.remove(delIndex);


                activity.refreshThumbs();
                activity.thumbAdapter.setPhotos(activity.photoList);
                if (activity.currentIndex > delIndex) {
                    activity.currentIndex--;
                }
                activity.thumbAdapter.setSelectedIndex(activity.currentIndex);
                return;
            default:
                return;
        }
    }
}
