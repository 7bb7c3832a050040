/*
 * Adapts one feed entry holding a single shared photo to the feed UI: it builds the caption, wires
 * click handlers for viewing, commenting, sharing and the extra actions, and converts the entry
 * into a XiangModel, a MessageHistory or a ShareModel. Almost everything reads the inherited
 * newsfeedItem, and the view, comment and detail handlers do nothing while the inherited isLoaded
 * flag is set. The title field links buildContent to onInitExtra: buildContent stores the first
 * tag name, and isTitleRich later checks it to decide whether the collect and delete actions get
 * registered. Voice callbacks log plays, broadcast a count update and report the play to the
 * service.
 */
package com.meltavex.camera.android.newsfeed.item;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.music.ugc.VoiceStatusStatiticsListener;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.camera.android.newsfeed.xiang.XiangModel;
import com.meltavex.camera.android.newsfeed.xiang.XiangPhotoInfo;
import com.meltavex.camera.android.newsfeed.xiang.XiangSharePhotoModel;
import com.meltavex.camera.android.newsfeed.xiang.XiangVoiceInfo;
import com.meltavex.camera.android.photo.PhotoCommentFragment;
import com.meltavex.camera.android.photo.RenrenPhotoActivity;
import com.meltavex.camera.android.publisher.ShareModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.shareContent.SharePhotoCommentFragment;
import com.meltavex.camera.android.statisticsLog.StatisticsManager;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.net.INetResponse;

public class NewsfeedUserSharePhoto extends NewsfeedEvent implements VoiceStatusStatiticsListener {

    /**
     * Holds the first tag name as last stored by buildContent. It is read only by isTitleRich,
     * which sees the initial value if buildContent has not run yet.
     */
    private String title = "";

    public NewsfeedUserSharePhoto(NewsfeedItem item, MiniPublishFragment parent) {
        super(item, parent);
    }

    /**
     * Gives true only when the item is muted and the cached title contains a topic link, so
     * unmuted items are never treated as rich.
     */
    private boolean isTitleRich() {
        boolean result = false;
        if (newsfeedItem.isMuted()) {
            RichTextParser.getInstance();
            result = RichTextParser.containsTopicLink(title);
        }
        return result;
    }

    @Override
    public final SpannableStringBuilder buildCountText(Context context) {
        // The count text is a fixed string resource, independent of any count on the item.
        return new SpannableStringBuilder(context.getString(2131429420));
    }

    @Override
    public final SpannableStringBuilder buildContent() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Only the first tag name is used. A null array or an empty first entry returns an empty
        // builder and leaves title untouched.
        if (newsfeedItem.getTagNames() != null && !TextUtils.isEmpty(newsfeedItem.getTagNames()[0])) {
            ssb.append(newsfeedItem.getTagNames()[0]);
            title = newsfeedItem.getTagNames()[0];
            // Replaces the plain builder with the parser's result, so the returned spans come from
            // RichTextParser rather than the appended text.
            ssb = RichTextParser.getInstance().parse(VarComponent.getFallbackActivity(), ssb.toString(), newsfeedItem);
        }
        return ssb;
    }

    @Override
    public final boolean isCommentable() {
        return true;
    }

    @Override
    public final int getExtraCount() {
        // Maps the item type to the source value passed to share(): type 103 gives 2, type 8025
        // gives 151, and any other type gives 22.
        if (newsfeedItem.getType() == 103) {
            return 2;
        } else if (newsfeedItem.getType() == 8025) {
            return 151;
        }
        return 22;
    }

    @Override
    protected final void onBinderAttached(NewsfeedViewBinder binder) {
        binder.shareButton.setOnClickListener(getToggleClickListener(false));
        binder.commentButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a fresh mode and opens the inherited mini publisher with it.
                MiniPublisherMode mode = new MiniPublisherMode(100, null, -1, -1);
                openMiniPublisher(mode, false);
            }
        });
    }

    @Override
    public final OnClickListener getActionClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoaded) {
                    ((RenrenApplication) VarComponent.getTopActivity().getApplication())
                            .setBitmap(Methods.getImageViewBitmap(v));
                    // Special types open the plain photo viewer with only the origin time, audio
                    // URL and first video id. Other types open the shared-photo viewer with the
                    // item's full metadata.
                    if (isSpecialType()) {
                        RenrenPhotoActivity.openPhotoViewer(VarComponent.getTopActivity(), newsfeedItem.getOriginTime(),
                                newsfeedItem.getAudioUrl(), 0L, "",
                                newsfeedItem.getVideoIds()[0], 0, v);
                    } else {
                        // When getTagNames is null, a null caption is passed instead of the first
                        // tag.
                        RenrenPhotoActivity.openSharedPhoto(VarComponent.getTopActivity(), newsfeedItem.getVideoIds()[0],
                                newsfeedItem.getFetchTime(), newsfeedItem.getSummary(), newsfeedItem.getRank(), 0, newsfeedItem.getOriginTime(),
                                newsfeedItem.getAudioUrl(), getPhotoUrlList()[0],
                                newsfeedItem.getTagNames() != null ? newsfeedItem.getTagNames()[0] : null, newsfeedItem.getLikeData(),
                                newsfeedItem.getReadCount(), newsfeedItem.getCommentCount(), 0, v);
                    }
                }
            }
        };
    }

    @Override
    public final OnClickListener getSecondaryClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoaded) {
                    getShareText().toString();
                    // Opens the share comment screen for this item, tagged with the share origin
                    // type.
                    SharePhotoCommentFragment.launchFromFeed(VarComponent.getTopActivity(), newsfeedItem, BaseCommentFragment.fromTypeShare, 0);
                }
            }
        };
    }

    @Override
    public final OnClickListener getToggleClickListener(final boolean withComment) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the event's own getType(), not the item type. For 8025 it sends 151 plus
                // an attribute string of type, id and merchant URL joined by "&": type 8025, id 42
                // and URL u give "8025&42&u". Other types use getExtraCount and the overload
                // without an attribute.
                if (getType() == 8025) {
                    String attr = (newsfeedItem.getType() + "&" + newsfeedItem.getId() + "&" + newsfeedItem.getMerchantUrl());
                    share(VarComponent.getTopActivity(), 151, newsfeedItem.getRank(), newsfeedItem.getFetchTime(), attr,
                            "\u5206\u4eab\u7167\u7247", "\u5206\u4eab");
                } else {
                    share(VarComponent.getTopActivity(), getExtraCount(), newsfeedItem.getRank(), newsfeedItem.getFetchTime(),
                            "\u5206\u4eab\u7167\u7247", "\u5206\u4eab");
                }
            }
        };
    }

    @Override
    public final void onPlayStart() {
        // Each play start records one action-log key.
        Methods.incrementActionLogKey("10912");
    }

    @Override
    public final void onDownloadState(int state) {
        new StringBuilder("dev, @onStartDownloadVoice, incCount=").append(1);
        // The broadcast is posted through mHandler, so it is sent later on that handler's thread
        // rather than inside this callback. It carries the feed id and getAudioBitrate as the new
        // count.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                Intent action = new Intent("UPDATE_FEED_VOICE_COUNT_ACTION");
                action.putExtra("UPDATE_FEED_ID", newsfeedItem.getId());
                action.putExtra("UPDATE_FEED_VOICE_COUNT", newsfeedItem.getAudioBitrate());
                VarComponent.getTopActivity().sendBroadcast(action);
            }

        });
        long[] ids = newsfeedItem.getImageIds();
        // The play count is reported only when at least one image id exists, using the first id
        // with an increment of 1 and no response handler.
        if (ids != null && ids.length > 0) {
            ServiceProvider.incVoicePlayCount(ids[0], newsfeedItem.getAudioLength(), 1, null);
        }
    }

    @Override
    public final XiangModel getXiangModel() {
        // The model id comes from getAudioUrl and the owner from getOriginTime.
        String id = newsfeedItem.getAudioUrl();
        long onwerid = newsfeedItem.getOriginTime();
        String[] urls = getPhotoUrlList();
        XiangPhotoInfo photos = new XiangPhotoInfo(urls, newsfeedItem.getVideoIds(), newsfeedItem.getTitle(),
                newsfeedItem.getCachedTime(), newsfeedItem.getTagNames() != null ? newsfeedItem.getTagNames()[0] : null,
                newsfeedItem.getImageTypes(), newsfeedItem.getVideoTypes());
        // Voice info is attached only when the audio length is nonzero; otherwise the model gets
        // null.
        XiangVoiceInfo va = newsfeedItem.getAudioLength() != 0L ? new XiangVoiceInfo(newsfeedItem.getAudioLength(), newsfeedItem.getAudioName(),
                newsfeedItem.getAudioSize(), newsfeedItem.getAudioBitrate(), newsfeedItem.getAudioChannels(), newsfeedItem.getAudioFormat()) : null;
        // The model is stamped with the current wall-clock time on each call, so repeated calls
        // produce distinct models.
        XiangSharePhotoModel m = new XiangSharePhotoModel(System.currentTimeMillis(), id, onwerid, photos, null, va);
        // Type 8025 overrides the source type to 151, matching the value used by the toggle share.
        if (getType() == 8025) {
            m.mSourceType = 151;
        }
        return m;
    }

    @Override
    public final void sendCommentMessage(Message msg, INetResponse response, long circleShareId) {
        // The comment text is read from msg.obj and must be a String. The network-parameter flag
        // is true exactly when the audio length is zero.
        ServiceProvider.addShareComment(newsfeedItem.getFetchTime(), circleShareId, newsfeedItem.getRank(),
                (String) msg.obj, response, Methods.buildNetworkParam(VarComponent.getTopActivity(), 0,
                        newsfeedItem.getAudioLength() == 0L, 0), buildCommentParams(this, (String) msg.obj));
    }

    @Override
    public final void fillShareModel(ShareModel share) {
        // The superclass fills the model first, then shareText and isSelected are overwritten
        // here.
        super.fillShareModel(share);
        CharSequence shareText = newsfeedItem.getTitleSpan();
        // A null or empty title span falls back to a fixed caption.
        if (TextUtils.isEmpty(shareText)) {
            shareText = "发布照片";
        }
        // Selected whenever the item has a non-empty audio name.
        share.isSelected = !TextUtils.isEmpty(newsfeedItem.getAudioName());
        share.shareText = shareText;
    }

    @Override
    protected final boolean canHandleEvent(NewsfeedEvent event) {
        // Two events match only if type, cached time and origin time are equal and both have
        // non-empty source-id arrays with the same first id. Checks run in order and return false
        // at the first mismatch; for example, events identical except for first source ids 5 and 6
        // give false.
        if (this.getType() != event.getType()) {
            new StringBuilder().append(getClass().getSimpleName()).append(" type match fail:real type = ").append(getType()).append(",fake type = ")
            .append(event.getType());
            return false;
        } else if (newsfeedItem.getCachedTime() != event.getNewsfeedItem().getCachedTime()) {
            new StringBuilder().append(getClass().getSimpleName()).append(" SourceId match fail:real SourceId = ").append(newsfeedItem.getCachedTime())
            .append(",fake SourceId = ").append(event.getNewsfeedItem().getCachedTime());
            return false;
        } else if (newsfeedItem.getOriginTime() != event.getNewsfeedItem().getOriginTime()) {
            new StringBuilder().append(getClass().getSimpleName()).append(" FromId match fail:real FromId() = ").append(newsfeedItem.getOriginTime())
            .append(",fake FromId() = ").append(event.getNewsfeedItem().getOriginTime());
            return false;
        } else if (this.getSourceIds() == null || event.getSourceIds() == null || getSourceIds().length <= 0 || event.getSourceIds().length <= 0) {
            new StringBuilder().append(getClass().getSimpleName()).append(" urls match fail:real MediaIdOfAttachement == ")
            .append(this.getSourceIds() == null ? "null," : getSourceIds().length + ",").append("fake MediaIdOfAttachement ==")
            .append(event.getSourceIds() == null ? "null" : event.getSourceIds().length);

            return false;
        } else if (getSourceIds()[0] != event.getSourceIds()[0]) {
            new StringBuilder().append(getClass().getSimpleName()).append(" url fail:real url = ").append(getSourceIds()[0]).append(",fake url = ")
            .append(event.getSourceIds()[0]);
            return false;
        }

        return true;
    }

    @Override
    protected final void onInitExtra() {
        // Evaluated once before any listener is registered, so it reflects title as it stands at
        // this moment.
        final boolean isTitleRich = isTitleRich();
        clickListeners.put(ACTION_REPORT, createShareClickListener(this));
        // Special types get no like handler.
        if (!isSpecialType()) {
            clickListeners.put(ACTION_LIKE, createItemClickListener(newsfeedItem));
        }
        clickListeners.put(ACTION_FAVORITE, new OnClickListener() {
            @Override
            public void onClick(View v) {
                share(VarComponent.getTopActivity(), getExtraCount(), newsfeedItem.getRank(),
                        newsfeedItem.getFetchTime(), "\u6536\u85cf\u7167\u7247", "\u6536\u85cf");

            }
        });
        // Collect is offered only when the item is deletable and its title is not rich.
        if (canDelete() && !isTitleRich) {
            clickListeners.put(ACTION_COLLECT, createUserClickListener(newsfeedItem.getFetchTime(), newsfeedItem.getSummary()));
        }
        if (isNotOwnUnhidden(newsfeedItem)) {
            clickListeners.put(ACTION_SHARE, createClickListener(4, newsfeedItem.getRank(),
                    newsfeedItem.getVideoCover(), getFirstPhotoUrl(), newsfeedItem.getTitle(), null,
                    newsfeedItem.getFetchTime(), newsfeedItem.getSummary(), null));
        }
        // Uses the item's own isLoaded flag, not the event's. The delete handler also needs the
        // item visible and the title not rich.
        if (newsfeedItem.isLoaded && newsfeedItem.isVisible() && !isTitleRich) {
            clickListeners.put(ACTION_DELETE, createFirstClickListener(newsfeedItem));
        }
    }

    @Override
    public final MessageHistory convertHistory(MessageHistory history) {
        // Mutates the passed history in place and returns that same object.
        history.feedTalk.content = newsfeedItem.getTagNames() != null ? newsfeedItem.getTagNames()[0] : null;
        // The first image URL wins; a null or empty one falls back to the first video URL.
        if (TextUtils.isEmpty(newsfeedItem.getImageUrls()[0])) {
            history.feedTalk.mainUrl = newsfeedItem.getVideoUrls()[0];
        } else {
            history.feedTalk.mainUrl = newsfeedItem.getImageUrls()[0];
        }
        // The media id is the first video id rendered as a decimal string.
        history.feedTalk.mediaId = String.valueOf(newsfeedItem.getVideoIds()[0]);
        history.feedTalk.isFoward = "1";
        return history;
    }

    @Override
    public final OnClickListener getExtraClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoaded) {
                    // Logs the feed-to-detail jump before opening the photo comment screen with
                    // the feed origin type.
                    StatisticsManager.logFeedToDetail("5");
                    PhotoCommentFragment.show(VarComponent.getTopActivity(), newsfeedItem.getAudioUrl(), newsfeedItem.getOriginTime(),
                            newsfeedItem.getVideoIds()[0], BaseCommentFragment.fromTypeFeed);
                }
            }
        };
    }

    @Override
    public final NewsfeedTemplate createTemplate() {
        // Every item of this class renders with the single-image share template.
        return NewsfeedTemplate.SHARE_SINGLE_IMAGE;
    }

}
