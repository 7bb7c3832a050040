/*
 * Handles a share message for one photo in PhotosNew: message.obj carries the user's text and arg2
 * is passed on to the share call. Utils.shouldShareAsLink(userId) picks between publishing the
 * album as a link, whose reply goes to PhotosNew$36, and queuing shareResource, whose reply goes
 * to PhotosNew$25$1. After either branch, a positive message.what with loaded large urls opens
 * WXEntryActivity with a bundle whose share_type and share_to follow what. If the holder's
 * priority is not 99, a failure toast is shown instead.
 */
package com.meltavex.camera.android.photo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.network.talk.messagecenter.Utils;
import com.meltavex.camera.android.newsfeed.xiang.XiangModel;
import com.meltavex.camera.android.photo.model.PicsDataHolder;
import com.meltavex.camera.android.publisher.InputPublisherFragment;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.wxapi.WXEntryActivity;

class PhotosNew$25 extends Handler {
    final PhotosNew photosNew;
    private long photoId;
    private long userId;

    /**
     * Arguments come as userId then photoId, the reverse of the PhotosNew$26 constructor, so
     * callers must not swap them.
     */
    PhotosNew$25(PhotosNew photosNew, long userId, long photoId) {
        this.photosNew = photosNew;
        this.userId = userId;
        this.photoId = photoId;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        String text = (String) message.obj;
        int arg2 = message.arg2;
        PhotosNew$25$1 photosNew$25$1 = new PhotosNew$25$1(this);
        XiangModel xiangModel = this.photosNew.source;
        // The source model is turned into a JSON string only when present; otherwise null goes to
        // shareResource.
        String jsonObject = xiangModel != null ? xiangModel.toJson().toString() : null;
        if (Utils.shouldShareAsLink(this.userId)) {
            // share the album as a link
            PhotosNew photosNew = this.photosNew;
            long photoId = this.photoId;
            long userId = this.userId;
            PicsDataHolder holder = this.photosNew.picsDataHolder;
            // A missing first large url or a null text is sent as "", and the url takes userId
            // before photoId.
            String firstUrl = holder.largeUrls != null && !holder.largeUrls.isEmpty() ? holder.largeUrls.get(0) : "";
            // The description string carries holder.loadedCount, and PhotosNew$36 turns the
            // publish reply into a toast on the UI thread.
            ServiceProvider.publishLink(holder.mAlbumName, "共" + holder.loadedCount + "张图片", String.format(photosNew.getResources().getString(R.string.info_link_photo_link), Long.valueOf(userId), Long.valueOf(photoId)), 0, firstUrl, text != null ? text : "", new PhotosNew$36(photosNew));
            InputPublisherFragment.setNeedRefresh();
            String albumName = this.photosNew.picsDataHolder.mAlbumName;
            InputPublisherFragment.setNeedRefresh();
        } else {
            // The queued share sends the source JSON (possibly null), the ids, the text and arg2,
            // and uses buildShareJson(0), where PhotosNew$26 uses buildShareJson(1).
            ServiceProvider.shareResource(jsonObject, this.photoId, this.userId, 8, 0, text, null, 0L, 0L, arg2, null, false, photosNew$25$1, this.photosNew.buildShareJson(0));
        }
        // A message.what of 0 or less, a null holder, or a null or empty largeUrls skips the
        // external share step.
        if (message.what > 0 && this.photosNew.picsDataHolder != null && this.photosNew.picsDataHolder.largeUrls != null && this.photosNew.picsDataHolder.largeUrls.size() > 0) {
            // Only a priority of exactly 99 goes on to the external share.
            if (this.photosNew.picsDataHolder.priority != 99) {
                Methods.showToast(R.string.photos_new_share_failed, false);
                return;
            }
            Bundle buildShareBundle = this.photosNew.buildShareBundle();
            // Example: what 1 gives share_type 6 and what 2 gives 7, while 4 through 8 give
            // share_type 8 plus a share_to value; an unmapped positive value such as 3 sets
            // neither key but still launches.
            switch (message.what) {
                case 1:
                    buildShareBundle.putInt("share_type", 6);
                    break;
                case 2:
                    buildShareBundle.putInt("share_type", 7);
                    break;
                case 4:
                    buildShareBundle.putInt("share_type", 8);
                    buildShareBundle.putString("share_to", "wx_wb");
                    break;
                case 5:
                    buildShareBundle.putInt("share_type", 8);
                    buildShareBundle.putString("share_to", "qq");
                    break;
                case 6:
                    buildShareBundle.putInt("share_type", 8);
                    buildShareBundle.putString("share_to", "wx_qq");
                    break;
                case 7:
                    buildShareBundle.putInt("share_type", 8);
                    buildShareBundle.putString("share_to", "qq_wb");
                    break;
                case 8:
                    buildShareBundle.putInt("share_type", 8);
                    buildShareBundle.putString("share_to", "wx_wb_qq");
                    break;
                default:
                    break;
            }
            // The from tag is added in every case, including unmapped what values.
            buildShareBundle.putString("from", "fxfb");
            WXEntryActivity.show(VarComponent.getFallbackActivity(), buildShareBundle);
        }
    }
}
