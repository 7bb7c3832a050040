/*
 * Holds a shared-photo feed entry read from JSON keys and turns it into a newsfeed item and event
 * through the XiangModel hooks. fillNewsfeedItem calls the superclass version first, then picks an
 * item type, copies photo info and optional voice info into item slots, and writes the forward
 * comment last. applyRequest stores the comment from a share request, so a later fillNewsfeedItem
 * writes it into the item's preview slot. createEvent picks the event class from the same source
 * type that drives the item type.
 */
package com.meltavex.camera.android.newsfeed.xiang;

import com.meltavex.camera.android.music.ugc.model.AudioModel;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.item.NewsfeedCheckinSS;
import com.meltavex.camera.android.newsfeed.item.NewsfeedUserSharePhoto;
import com.meltavex.camera.android.queue.BaseRequestModel;
import com.meltavex.camera.android.queue.ShareRequestModel;
import com.meltavex.camera.android.utils.Methods;

public class XiangSharePhotoModel extends XiangModel {
    @JsonKey("photo_info")
    public XiangPhotoInfo mPhotoInfo;

    @JsonKey("voice_info")
    public XiangVoiceInfo mVoiceInfo;
    
    @JsonKey("source_type")
    public int mSourceType;

    @JsonKey("forward_comment")
    public String mForwardComment;

    public XiangSharePhotoModel(final long id, final String name, final long originTime, final XiangPhotoInfo photoInfo,
            final String content, final XiangVoiceInfo voiceInfo) {
        // Passes 6 as the first superclass argument; content is not stored, and mForwardComment
        // stays null until applyRequest sets it.
        super(6, id, name, originTime, null);
        mPhotoInfo = photoInfo;
        mForwardComment = null;
        mVoiceInfo = voiceInfo;
    }

    public XiangSharePhotoModel() {
    }

    @Override
    protected final NewsfeedEvent createEvent(NewsfeedItem item) {
        // Source type 151 gives a check-in event and any other value a user share-photo event,
        // matching the 8025 branch in fillNewsfeedItem.
        return mSourceType == 151? new NewsfeedCheckinSS(item, null) : new NewsfeedUserSharePhoto(item, null);
    }

    @Override
    public final void applyRequest(final BaseRequestModel request) {
        // The cast is unchecked, so a request that is not a ShareRequestModel throws
        // ClassCastException.
        final ShareRequestModel shareRequest = (ShareRequestModel) request;
        mForwardComment = shareRequest.getComment();
    }

    @Override
    protected final void fillNewsfeedItem(NewsfeedItem item) {
        super.fillNewsfeedItem(item);

        int itemType = 0;
        // The origin-time range check wins over the source type, so a 151 entry in that range gets
        // type 2004 while createEvent still makes a check-in event.
        if (Methods.isSpecialIdRange(item.getOriginTime())) {
            itemType = 2004;
        } else if (mSourceType == 151){
            itemType = 8025;
        } else {
            itemType = 103;
        }

        item.setType(itemType);
        // Photo fields are copied only when URLs exist; like and view counts receive the big width
        // and height, and the image and video type slots receive the width and height arrays.
        if (mPhotoInfo != null && null != mPhotoInfo.mUrls) {
            item.setVideoUrls(mPhotoInfo.mUrls);
            item.setAudioUrls(new String[] { "photo" });
            item.setTitle(mPhotoInfo.mAlbumName);
            item.setCachedTime(mPhotoInfo.mAlbumId);
            item.setTagNames(new String[] { mPhotoInfo.mDescription });
            item.setVideoIds(mPhotoInfo.mPids);
            item.setImageCount(1);
            item.setLikeCount(mPhotoInfo.mBigWidth);
            item.setViewCount(mPhotoInfo.mBigHeight);
            item.setImageTypes(mPhotoInfo.mWidths);
            item.setVideoTypes(mPhotoInfo.mHeights);
        }
        if(mVoiceInfo != null)
        {
            // Numeric voice fields reach the audio model as 0 when their JSON keys are absent.
            AudioModel audioModel = new AudioModel(0, mVoiceInfo.mVoiceUrl, mVoiceInfo.mVoiceId , mVoiceInfo.mVoiceLen, mVoiceInfo.mVoiceSize, mVoiceInfo.mVoiceRate, mVoiceInfo.mVoicePlayCount, 0, false);
            item.setAudioModel(audioModel);
        }
        // Runs even without photo info, so a null comment writes null into the preview slot.
        item.setVideoPreview(mForwardComment);
    }
}
