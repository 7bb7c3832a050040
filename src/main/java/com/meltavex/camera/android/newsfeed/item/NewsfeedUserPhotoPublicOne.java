/*
 * Adapts a single-photo feed entry to the feed's shared event model: it reads the wrapped
 * newsfeedItem to build share, comment, chat-history and viewer data, and fills clickListeners
 * with per-action handlers. onInitExtra registers the handlers, choosing some by sub-type,
 * rich-text state, ownership and load state. onBinderAttached wires the comment and share buttons
 * directly. canHandleEvent decides whether another event may stand in for this one by type and
 * photo URLs. Voice callbacks update the item's audio level, broadcast the new count and report a
 * play to the server.
 */
package com.meltavex.camera.android.newsfeed.item;

import android.content.Intent;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.music.ugc.VoiceStatusStatiticsListener;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.newsfeed.NewsfeedContentRecommendFragment;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.camera.android.newsfeed.interaction.FeedSocialInteractionFragment;
import com.meltavex.camera.android.newsfeed.xiang.XiangModel;
import com.meltavex.camera.android.newsfeed.xiang.XiangPhotoInfo;
import com.meltavex.camera.android.newsfeed.xiang.XiangSharePhotoModel;
import com.meltavex.camera.android.newsfeed.xiang.XiangVoiceInfo;
import com.meltavex.camera.android.photo.RenrenPhotoActivity;
import com.meltavex.camera.android.publisher.ShareModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.net.INetResponse;

public class NewsfeedUserPhotoPublicOne extends NewsfeedEvent implements VoiceStatusStatiticsListener {
    public NewsfeedUserPhotoPublicOne(NewsfeedItem newsfeed, MiniPublishFragment miniPublishFragment) {
        super(newsfeed, miniPublishFragment);
    }

    /**
     * Rich text is only checked for muted items, so an unmuted item always reports false and keeps
     * the collect and delete actions available.
     */
    private boolean hasRichText() {
        return (newsfeedItem.isMuted() ? RichTextParser.getInstance().containsTopicLink(newsfeedItem.getTagNames()[0]) : false);
    }

    @Override
    public final XiangModel getXiangModel() {
        // The summary is passed as the home image URL and the fetch time as the friend id;
        // getActionClickListener and the share listener use the same two fields.
        String homeImageUrl = newsfeedItem.getSummary();

        long friendId = newsfeedItem.getFetchTime();

        XiangPhotoInfo photoInfo = new XiangPhotoInfo(
                newsfeedItem.getVideoUrls(),
                newsfeedItem.getVideoIds(),
                newsfeedItem.getTitle(),
                newsfeedItem.getRank(),
                newsfeedItem.getTagNames() != null ? newsfeedItem.getTagNames()[0] : null,
                newsfeedItem.getImageTypes(),
                newsfeedItem.getVideoTypes());

        // A zero audio length means the photo has no voice attached, so the model gets a null
        // voice info rather than an empty one.
        XiangVoiceInfo voiceInfo = newsfeedItem.getAudioLength() == 0 ? null : new XiangVoiceInfo(
                newsfeedItem.getAudioLength(),
                newsfeedItem.getAudioName(),
                newsfeedItem.getAudioSize(),
                newsfeedItem.getAudioBitrate(),
                newsfeedItem.getAudioChannels(),
                newsfeedItem.getAudioFormat());
        return new XiangSharePhotoModel(System.currentTimeMillis(), homeImageUrl, friendId, photoInfo, null, voiceInfo);
    }

    @Override
    public final int getLayoutType() {
        return 2;
    }

    @Override
    public final void sendCommentMessage(Message msg, INetResponse callback, long rePly) {
        // Reads the comment text from msg.obj as a String and passes msg.arg1 through unchanged.
        // The network-param flag is true only when the item has no audio.
        ServiceProvider.addPhotoComment(0L, newsfeedItem.getVideoIds()[0], newsfeedItem.getFetchTime(), rePly, (String) msg.obj, msg.arg1, callback, false, Methods.buildNetworkParam(VarComponent.getTopActivity(), 0, newsfeedItem.getAudioLength() == 0, 0), buildCommentParams(this, (String) msg.obj));
    }

    @Override
    public final void fillShareModel(ShareModel mShareModel) {
        super.fillShareModel(mShareModel);
        CharSequence shareText = newsfeedItem.getTitleSpan();
        // An empty title span falls back to a fixed default caption, so the share text is never
        // empty.
        shareText = TextUtils.isEmpty(shareText) ? "发布照片" : shareText;
        // Preselects the share option only when the item carries an audio name.
        mShareModel.isSelected = !TextUtils.isEmpty(this.newsfeedItem.getAudioName());
        mShareModel.shareText = shareText;
    }

    @Override
    protected void onInitExtra() {

        // Computed once and reused for both the collect and delete gates below.
        boolean hasRickText = hasRichText();

        clickListeners.put(ACTION_REPORT, createShareClickListener(this));

        if (!isSpecialType()) {
            // Special-type items get no like handler, so ACTION_LIKE stays unregistered for them.
            clickListeners.put(ACTION_LIKE, createItemClickListener(newsfeedItem));
        }

        OnClickListener deleteClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the same share call as the toggle listener but with its own label pair;
                // getExtraCount supplies 22 or 2 depending on isSpecialType.
                NewsfeedUserPhotoPublicOne.this.share(VarComponent.getTopActivity(), getExtraCount(), newsfeedItem.getVideoIds()[0], newsfeedItem.getFetchTime(), "收藏照片", "收藏");
            }
        };

        clickListeners.put(ACTION_FAVORITE, deleteClickListener);

        if (canDelete() && !hasRickText) {
            // Needs canDelete, no rich text, and either sub-type 0 or a host fragment that is a
            // NewsfeedContentRecommendFragment.
            if (newsfeedItem.getFeedSubType() == 0 || miniPublishFragment instanceof NewsfeedContentRecommendFragment) {
                clickListeners.put(ACTION_COLLECT, createUserClickListener(newsfeedItem.getFetchTime(), newsfeedItem.getSummary()));
            }
        }

        OnClickListener forwardClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                NewsfeedImageHelper.getInstance();
                NewsfeedImageHelper.openPhotos(newsfeedItem, true);
            }
        };
        clickListeners.put(ACTION_FORWARD, forwardClickListener);
        OnClickListener replyClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Saves the first photo URL to the album; this handler is registered under
                // ACTION_REPLY.
                NewsfeedImageHelper.saveImageToAlbum(getFirstPhotoUrl());

            }
        };
        clickListeners.put(ACTION_REPLY, replyClickListener);

        // The share handler is added only when isNotOwnUnhidden accepts the item; its photo type
        // is 7 for special items and 2 otherwise.
        if (isNotOwnUnhidden(newsfeedItem)) {
            int photoType = isSpecialType() ? 7 : 2;
            clickListeners.put(ACTION_SHARE, createClickListener(photoType, newsfeedItem.getVideoIds()[0], null, getFirstPhotoUrl(), newsfeedItem.getTagNames()[0]
                    , null, newsfeedItem.getFetchTime(), newsfeedItem.getSummary(), null));
        }
        // The delete handler requires the item to be both loaded and visible, on top of the same
        // rich-text and sub-type conditions used for collect.
        if (newsfeedItem.isLoaded && newsfeedItem.isVisible()) {
            if (!hasRickText) {
                if (newsfeedItem.getFeedSubType() == 0 || miniPublishFragment instanceof NewsfeedContentRecommendFragment) {
                    clickListeners.put(ACTION_DELETE, createFirstClickListener(newsfeedItem));
                }
            }
        }
    }

    @Override
    public final NewsfeedTemplate createTemplate() {
        return NewsfeedTemplate.SINGLE_IMAGE;
    }

    @Override
    public final int getExtraCount() {
        // Special types report 22 and all others 2; this value is forwarded to share from both the
        // favorite and toggle listeners.
        return isSpecialType() ? 22 : 2;
    }

    @Override
    public final SpannableStringBuilder buildContent() {
        String title = newsfeedItem.getTagNames()[0];
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        // An empty first tag name returns an empty builder without calling the rich-text parser.
        if (!TextUtils.isEmpty(title)) {
            builder.append(title);
            return RichTextParser.getInstance().buildFeedText(VarComponent.getFallbackActivity(), builder.toString(), newsfeedItem);
        }
        return builder;
    }

    @Override
    public final boolean isCommentable() {
        return true;
    }

    @Override
    public final OnClickListener getActionClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while isLoaded is true.
                if (isLoaded) {
                    return;
                }
                ((RenrenApplication) VarComponent.getTopActivity().getApplication()).setBitmap(Methods.getImageViewBitmap(v));

                // Prefers the origin time and falls back to the fetch time when it is 0; prefers
                // the audio URL and falls back to the summary when that URL is empty.
                RenrenPhotoActivity.openPhotoViewer(VarComponent.getTopActivity(), newsfeedItem.getOriginTime() != 0 ? newsfeedItem.getOriginTime()
                        : newsfeedItem.getFetchTime(), TextUtils.isEmpty(newsfeedItem.getAudioUrl()) ? newsfeedItem.getSummary() : newsfeedItem.getAudioUrl(), getNewsfeedItem().getRank(), getNewsfeedItem().getTitle(), getSourceIds()[0], 0, v);

            }
        };
    }

    @Override
    public final OnClickListener getSecondaryClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLoaded) {
                    return;
                }
                FeedSocialInteractionFragment.launch(VarComponent.getFallbackActivity(), newsfeedItem.getId(), newsfeedItem);

            }
        };
    }

    @Override
    protected final void onBinderAttached(NewsfeedViewBinder newsfeedViewBinder) {
        newsfeedViewBinder.commentButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 100 with -1 positions opens the mini publisher for a top-level comment.
                MiniPublisherMode miniPublisherMode = new MiniPublisherMode(100, null, -1, -1);
                openMiniPublisher(miniPublisherMode, true);
            }
        });
        // Passing false means the share button goes through the priority check in
        // getToggleClickListener.
        newsfeedViewBinder.shareButton.setOnClickListener(getToggleClickListener(false));
    }

    @Override
    protected final boolean canHandleEvent(NewsfeedEvent event) {
        boolean isSameType = false;
        // Different types defer entirely to isSameGroup, and photo URLs are not compared in that
        // case.
        if (this.getType() != event.getType()) {
            isSameType = isSameGroup(this.getType(), event.getType());
            StringBuilder sb = new StringBuilder();
            sb.append(getClass().getSimpleName()).append(" type match fail:").append("real type = ").append(this.getType()).append(",fake type = ").append(event.getType());
        } else {
            isSameType = true;
            String[] currentIds = this.getPhotoUrlList();
            String[] xiangIds = event.getPhotoUrlList();
            // Both URL arrays must be non-null and non-empty, or the match fails.
            if (currentIds != null && xiangIds != null && currentIds.length > 0 && xiangIds.length > 0) {
                // For equal lengths, each current URL must appear somewhere in the other list, so
                // order does not matter: [a, b] matches [b, a]. The first current URL with no
                // match returns false at once.
                if (currentIds.length == xiangIds.length) {
                    for (int i = 0, length = currentIds.length; i < length; i++) {
                        boolean isSameUrl = false;
                        //循环查找图片地址是否相同
                        for (int j = 0; j < length; j++) {
                            if (currentIds[i].equals(xiangIds[j])) {
                                isSameUrl = true;
                                break;
                            } else {
                                StringBuilder sb = new StringBuilder();
                                sb.append(getClass().getSimpleName()).append(" url match fail: ").append("real url:").append(currentIds[i]).append(",").append("fake url:").append(xiangIds[j]);
                            }
                        }
                        if (!isSameUrl) {
                            return false;
                        }
                    }
                    //运行到这里说明图片地址全都相同
                    return isSameType;
                }
                StringBuilder sb = new StringBuilder();

                sb.append(getClass().getSimpleName()).append(" urls match fail: ").append("real urls == ").append(currentIds == null ? "null," : currentIds.length).
                        append(",xiangUrls urls ==").append((xiangIds == null ? " null" : xiangIds.length));
                // Arrays of different lengths never match, for example two URLs against three.
                isSameType = false;
            } else {
                StringBuilder sb = new StringBuilder();

                sb.append(getClass().getSimpleName()).append(" urls match fail:").append("real urls == ").append(currentIds == null ? "null," : currentIds.length).
                        append("xiangUrls urls ==").append(xiangIds == null ? " null" : xiangIds.length);
                isSameType = false;
            }
        }
        return isSameType;
    }

    @Override
    public OnClickListener getToggleClickListener(boolean originView) {
        return new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only items with priority 99 may be shared; every other priority shows a toast
                // from a string resource and does nothing else.
                if (newsfeedItem.getPriority() != 99) {
                    Methods.showToast(miniPublishFragment.getResources().getString(2131429149), false);
                } else {
                    share(VarComponent.getTopActivity(), getExtraCount(), newsfeedItem.getVideoIds()[0], newsfeedItem.getFetchTime(), "分享照片", "分享");

                }
            }
        };
    }

    @Override
    public final void onPlayStart() {
        // Each playback start increments the action-log key "10912".
        Methods.incrementActionLogKey("10912");
    }

    @Override
    public final void onDownloadState(final int state) {
        // The Runnable's voiceCount is always 1, so the audio level is set to 1 on the handler's
        // thread. The broadcast then carries the feed id and the item's audio bitrate as the voice
        // count.
        mHandler.post(new Runnable() {
            private int voiceCount = 1;
            @Override
            public void run() {
                newsfeedItem.setAudioLevel(voiceCount);
                Intent data = new Intent("UPDATE_FEED_VOICE_COUNT_ACTION");
                data.putExtra("UPDATE_FEED_ID", newsfeedItem.getId());
                data.putExtra("UPDATE_FEED_VOICE_COUNT", newsfeedItem.getAudioBitrate());
                VarComponent.getTopActivity().sendBroadcast(data);
            }
        });

        long[] imageIds = newsfeedItem.getImageIds();
        // The play count is reported against the first image id, and only when that array has at
        // least one entry.
        if (imageIds != null && imageIds.length > 0) {
            ServiceProvider.incVoicePlayCount(imageIds[0], newsfeedItem.getAudioLength(), 1, null);
        }
    }

    @Override
    public final MessageHistory convertHistory(MessageHistory history) {
        // Source id and media id both come from the first video id; content and main URL come from
        // the first tag name and first image URL, and the entry is marked as not forwarded with
        // "0".
        history.feedTalk.sourceId = String.valueOf(newsfeedItem.getVideoIds()[0]);
        history.feedTalk.content = newsfeedItem.getTagNames()[0];
        history.feedTalk.mainUrl = newsfeedItem.getImageUrls()[0];
        history.feedTalk.mediaId = String.valueOf(newsfeedItem.getVideoIds()[0]);
        history.feedTalk.isFoward = "0";
        return history;
    }

}
