/*
 * Listener for voice uploads that keeps a placeholder feed for each request, following the same
 * scheme as the upload queue listener. Requests are matched by start time rather than by object,
 * so findExisting returns the key already stored in deletingEvents that has an equal start time.
 * onQueued always tries to add a placeholder and onSending does so only when none exists.
 * onSucceeded schedules removal and fills in the uploaded URLs, while onFailed and onCancelled
 * remove the placeholder at once. All callbacks are synchronized on this listener.
 */
package com.meltavex.camera.android.newsfeed;

import android.os.Message;
import android.text.TextUtils;

import com.meltavex.camera.android.newsfeed.xiang.XiangModel;
import com.meltavex.camera.android.newsfeed.xiang.XiangPublishPhotoModel;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.soundUGCPublisher.Http_RequestData;
import com.meltavex.camera.android.soundUGCPublisher.SoundQueueHelper;
import com.meltavex.camera.android.soundUGCPublisher.Sound_Pic_Data;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.utils.Variables;

class NewsfeedContentFragment$13 implements SoundQueueHelper.SoundFateFeedListener {
    final NewsfeedContentFragment fragment;

    NewsfeedContentFragment$13(NewsfeedContentFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Linear scan over the deletingEvents keys that skips non-voice keys. It returns the first
     * Http_RequestData with an equal start time, or null, so two requests with the same start time
     * count as one.
     */
    private Http_RequestData findExisting(Http_RequestData requestData) {
        for (Object obj : this.fragment.deletingEvents.keySet()) {
            if (obj instanceof Http_RequestData) {
                Http_RequestData key = (Http_RequestData) obj;
                if (key.getStartTime() == requestData.getStartTime()) {
                    new StringBuilder("find... ").append(requestData.getStartTime());
                    return key;
                }
            }
        }
        return null;
    }

    private void addVoiceFeed(Http_RequestData req) {
        boolean hasImage;
        Sound_Pic_Data soundPicData;
        XiangModel xiangModel = null;
        // hasImage is true only for a non-null request with sound data and a non-empty image path,
        // and only then is a photo placeholder model built.
        if (req == null || (soundPicData = req.getSoundPicData()) == null || soundPicData.imagePath == null) {
            hasImage = false;
        } else {
            hasImage = !TextUtils.isEmpty(soundPicData.imagePath);
        }
        if (hasImage) {
            xiangModel = XiangPublishPhotoModel.fromSoundPicData(req.getSoundPicData(), req.getStartTime(), req.getRequestKey());
        }
        // Requires a non-null req. Missing sound data or source type 0 adds no placeholder and
        // leaves the guide flags untouched.
        if (req.getSoundPicData() != null && req.getSoundPicData().sourceType != 0) {
            if (xiangModel != null) {
                NewsfeedEvent newsfeedEvent = xiangModel.toNewsfeedEvent();
                // A request that passes the source-type check but has no image adds no
                // placeholder, yet still updates the guide flags below.
                this.fragment.deletingEvents.put(req, newsfeedEvent);
                this.fragment.runOnUiThread(new NewsfeedContentFragment$13$1(this, newsfeedEvent, req));
            }
            new StringBuilder("addXiangFeed isPublishPhotoFromVersionGuide = ").append(Variables.isPublishPhotoFromVersionGuide);
            if (Variables.isPublishPhotoFromVersionGuide && SettingManager.getInstance().isShowPhotoNewsfeedGuide()) {
                return;
            }
            if (Variables.isFirstPublishPending) {
                Variables.isFirstPublishPending = false;
                return;
            }
            if (Variables.isGuidedPublishPending) {
                Variables.isGuidedPublishPending = false;
                // Unlike the queue listener, this path logs an OpLog entry when it clears the
                // guided-publish flag.
                OpLog.create("Ce").setAction("Ca").commit();
            }
        }
    }

    @Override
    public final synchronized void onQueued(Http_RequestData req) {
        new StringBuilder("voice on add...").append(Thread.currentThread().getName());
        new StringBuilder("request id: ").append(req.getStartTime());
        addVoiceFeed(req);
    }

    @Override
    public final synchronized void onSending(Http_RequestData req) {
        new StringBuilder("voice on start...").append(Thread.currentThread().getName());
        new StringBuilder("request id: ").append(req.getStartTime());
        // onSending adds a placeholder only for a start time not yet recorded, which covers
        // requests whose queued callback was missed.
        if (findExisting(req) == null) {
            addVoiceFeed(req);
        }
    }

    @Override
    public final synchronized void onSucceeded(Http_RequestData req) {
        // Remove the placeholder feed one minute later
        Message msg = this.fragment.messageHandler.obtainMessage();
        msg.obj = req;
        msg.what = 1234;
        this.fragment.messageHandler.sendMessageDelayed(msg, 60000L);
        new StringBuilder("voice on success...").append(Thread.currentThread().getName());
        new StringBuilder("request id: ").append(req.getStartTime());
        // The stored key, not req, indexes deletingEvents, because matching is by start time.
        Http_RequestData key = findExisting(req);
        if (key != null) {
            NewsfeedItem itemVoice = ((NewsfeedEvent) this.fragment.deletingEvents.get(key)).newsfeedItem;
            // req must carry sound data here. Its image URL becomes the item's single video URL,
            // and its sound URL replaces the audio model's voice URL.
            if (req.getSoundPicData().imageUrl != null) {
                itemVoice.setVideoUrls(new String[]{req.getSoundPicData().imageUrl});
            }
            if (itemVoice.getAudioModel() != null) {
                itemVoice.getAudioModel().setVoiceUrl(req.getSoundPicData().soundUrl);
            }
        }
        // Voice uploads always request the guide feed with index -1, which $15 handles with its
        // general feed request.
        this.fragment.insertGuideFeedEvent(-1);
    }

    @Override
    public final synchronized void onFailed(Http_RequestData req) {
        new StringBuilder("voice on fail...").append(Thread.currentThread().getName());
        new StringBuilder("request id: ").append(req.getStartTime());
        Http_RequestData key = findExisting(req);
        // Nothing is removed when no placeholder with the same start time was recorded.
        if (key != null) {
            this.fragment.deleteEvent(key);
        }
    }

    @Override
    public final synchronized void onCancelled(Http_RequestData req) {
        new StringBuilder("voice on drop...").append(Thread.currentThread().getName());
        new StringBuilder("request id: ").append(req.getStartTime());
        Http_RequestData key = findExisting(req);
        if (key != null) {
            this.fragment.deleteEvent(key);
        }
    }
}
