/*
 * Profile feed entry for a single shared or collected photo, built on NewsfeedEvent around one
 * NewsfeedItem. Action listeners are registered at init, and share and comment buttons are wired
 * when a view binder attaches. From the item it also supplies click listeners, content text, share
 * data, a Xiang model and comment sending. Deletion runs from the delete listener through a
 * confirmation dialog to requestDeleteShare, whose reply $5 handles. layoutType 1 is sent as
 * shareType 0, and any other layoutType as 1.
 */
package com.meltavex.camera.android.profile.item;

import android.content.Context;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.music.ugc.VoiceStatusStatiticsListener;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.camera.android.newsfeed.xiang.XiangModel;
import com.meltavex.camera.android.newsfeed.xiang.XiangPhotoInfo;
import com.meltavex.camera.android.newsfeed.xiang.XiangSharePhotoModel;
import com.meltavex.camera.android.newsfeed.xiang.XiangVoiceInfo;
import com.meltavex.camera.android.publisher.ShareModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.net.INetResponse;

public class ProfileSharePhoto extends NewsfeedEvent implements VoiceStatusStatiticsListener {

    /**
     * Both arguments go straight to NewsfeedEvent, which holds the newsfeedItem that the other
     * methods read.
     */
    public ProfileSharePhoto(NewsfeedItem newsfeedItem, MiniPublishFragment publishFragment) {
        super(newsfeedItem, publishFragment);
    }

    // Lets the listener classes of this package open the publisher; the flag is ignored.
    static void openMiniPublisher(ProfileSharePhoto photo, MiniPublisherMode mode, boolean draft) {
        photo.openMiniPublisher(mode, false);
    }

    // Lets the delete dialog listener request the deletion of the share or collection.
    static void requestDeleteShare(ProfileSharePhoto photo) {
        INetResponse deleteShareListener = new ProfileSharePhoto$5(photo);
        // Example: layoutType 1 gives shareType 0; layoutType 2 or 0 gives shareType 1.
        int shareType = photo.newsfeedItem.layoutType == 1 ? 0 : 1;
        // The item's rank identifies the share to delete, and the reply goes to $5.
        ServiceProvider.deleteShare(photo.newsfeedItem.getRank(), shareType, deleteShareListener, false);
    }

    @Override
    protected final void onInitExtra() {

        // Span flag 1 enables the label actions: like is skipped for special types, and
        // ACTION_FAVORITE is bound to $3, which starts the collect flow.
        if (newsfeedItem.getSpanFlag() == 1) {
            if (!isSpecialType()) {
                clickListeners.put(ACTION_LIKE, createItemClickListener(newsfeedItem));
            }
            clickListeners.put(ACTION_FAVORITE, new ProfileSharePhoto$3(this));
        }

        // The delete action is registered only when the item's isLoaded flag is set, so other
        // items get no delete handler.
        if (newsfeedItem.isLoaded)
            clickListeners.put(ACTION_DELETE, new ProfileSharePhoto$4(this));

    }

    private void deleteShare() {

        INetResponse deleteShareListener = new ProfileSharePhoto$5(this);

        int shareType = newsfeedItem.layoutType == 1 ? 0 : 1;

        ServiceProvider.deleteShare(newsfeedItem.getRank(), shareType, deleteShareListener, false);
    }

    @Override
    public final void onPlayStart() {
        // Counts each playback start under a fixed action-log key.
        Methods.incrementActionLogKey("10912");
    }

    @Override
    public final void onDownloadState(int progress) {
        new StringBuilder("xyz, @onStartDownloadVoice, incCount=").append(1);
        // The broadcast is posted to mHandler rather than sent inline, so it runs on the handler's
        // thread.
        mHandler.post(new ProfileSharePhoto$6(this));
        long[] ids = newsfeedItem.getImageIds();
        // The server voice count rises by 1 only when the item has at least one image id; the
        // first id and the audio length are sent, with no callback.
        if (ids != null && ids.length > 0) {
            ServiceProvider.increaseVoiceCount(ids[0], newsfeedItem.getAudioLength(), 1, null);
        }
    }

    @Override
    protected final void onBinderAttached(final NewsfeedViewBinder newsfeedViewBinder) {

        newsfeedViewBinder.shareButton.setOnClickListener(new ProfileSharePhoto$1(this));

        // The comment button opens the mini publisher through $2, not a comment screen.
        View.OnClickListener showCommentListener = new ProfileSharePhoto$2(this);
        newsfeedViewBinder.commentButton.setOnClickListener(showCommentListener);
    }

    @Override
    public final View.OnClickListener getActionClickListener() {
        // Each call returns a new $8, which opens the shared-photo viewer for the clicked image.
        return new ProfileSharePhoto$8(this);
    }

    @Override
    public final SpannableStringBuilder buildCountText(Context context) {
        return new SpannableStringBuilder(context.getString(R.string.news_feed_share));
    }

    @Override
    public final NewsfeedTemplate createTemplate() {
        return NewsfeedTemplate.SHARE_SINGLE_IMAGE;
    }

    @Override
    public final void fillShareModel(ShareModel keeper) {
        // The base class fills the common fields first, and the lines below then set shareText and
        // isSelected.
        super.fillShareModel(keeper);

        // The title span is flattened to plain text, and an empty result is replaced by a fixed
        // default caption.
        String content = newsfeedItem.getTitleSpan().toString();
        if (TextUtils.isEmpty(content))
            content = "发布照片";
        // isSelected depends only on whether an audio name is present, not on the audio length.
        keeper.isSelected = !TextUtils.isEmpty(newsfeedItem.getAudioName());
        keeper.shareText = content;
    }

    @Override
    public final boolean isCommentable() {
        return true;
    }

    @Override
    public final void sendCommentMessage(Message msg, INetResponse callback, long owner) {

        // The comment text comes from msg.obj, so it must be non-null; the network parameter's
        // boolean is true exactly when the audio length is 0.
        ServiceProvider.sendShareComment(newsfeedItem.getFetchTime(), owner, newsfeedItem.getRank(), msg.obj.toString(), callback, Methods.buildNetworkParam(VarComponent.getTopActivity(), 0, newsfeedItem.getAudioLength() == 0 ? true : false, 0), buildCommentParams(this, msg.obj.toString()));
    }

    @Override
    public final XiangModel getXiangModel() {
        String audioUrl = newsfeedItem.getAudioUrl();
        long ownId = newsfeedItem.getOriginTime();
        String[] photoUrls = getPhotoUrlList();
        // Only the first tag name is used, and a null tag array passes null instead of throwing.
        XiangPhotoInfo photoInfo = new XiangPhotoInfo(photoUrls, newsfeedItem.getVideoIds(),newsfeedItem.getTitle(), newsfeedItem.getCachedTime(), (newsfeedItem.getTagNames() == null) ? null : newsfeedItem.getTagNames()[0],newsfeedItem.getImageTypes(),newsfeedItem.getVideoTypes());
        // An audio length of 0 means no voice info is attached to the model.
        XiangVoiceInfo xiangVoiceInfo = newsfeedItem.getAudioLength() == 0 ? null : new XiangVoiceInfo(newsfeedItem.getAudioLength(),
                newsfeedItem.getAudioName(), newsfeedItem.getAudioSize(), newsfeedItem.getAudioBitrate(), newsfeedItem.getAudioChannels(), newsfeedItem.getAudioFormat());
        // Each call stamps the current time in milliseconds, so every call builds a fresh model.
        return new XiangSharePhotoModel(System.currentTimeMillis(), audioUrl, ownId, photoInfo, null, xiangVoiceInfo);
    }

    @Override
    public final SpannableStringBuilder buildContent() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Without a non-empty first tag name the result is an empty builder, never null.
        if (newsfeedItem.getTagNames() != null && !TextUtils.isEmpty(newsfeedItem.getTagNames()[0])) {
            ssb.append(RichTextParser.getInstance().buildText(VarComponent.getFallbackActivity(), newsfeedItem.getTagNames()[0]));
        }
        return ssb;
    }

    @Override
    public final View.OnClickListener getExtraClickListener() {
        // $7 ignores clicks while the photo's isLoaded flag is set.
        return new ProfileSharePhoto$7(this);
    }

    @Override
    public final View.OnClickListener getSecondaryClickListener() {
        return new ProfileSharePhoto$9(this);
    }
}
