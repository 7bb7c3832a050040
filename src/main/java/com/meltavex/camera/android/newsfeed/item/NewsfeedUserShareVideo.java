/*
 * Represents a shared-video feed entry and the actions on it. getXiangModel packs the item into a
 * XiangShareVideoModel. onInitExtra fills the inherited clickListeners map. Click listeners send
 * taps to a video player, a web view or a comment screen. Comments and shares go through
 * ServiceProvider, and convertHistory rewrites a MessageHistory for forwarding to chat.
 * getToggleClickListener and the favorite entry both take their action type from the same
 * video-feed check.
 */
package com.meltavex.camera.android.newsfeed.item;

import android.content.Context;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.AppMsg;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.camera.android.newsfeed.video.SingleVideoView;
import com.meltavex.camera.android.newsfeed.xiang.XiangModel;
import com.meltavex.camera.android.newsfeed.xiang.XiangPhotoInfo;
import com.meltavex.camera.android.newsfeed.xiang.XiangShareVideoModel;
import com.meltavex.camera.android.newsfeed.xiang.XiangVideoInfo;
import com.meltavex.camera.android.publisher.ShareModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.android.video.VideoShareCommentFragment;
import com.meltavex.camera.android.webview.VideoWebViewActivity;
import com.meltavex.camera.net.INetResponse;

public class NewsfeedUserShareVideo extends NewsfeedEvent {
    /**
     * Created on the first getActionClickListener call and reused after that, so every caller gets
     * the same listener object.
     */
    private View.OnClickListener commentClickListener;
    /**
     * Holds whatever getActionClickListener returned. Because that method caches too, this field
     * and commentClickListener end up pointing at one instance.
     */
    private View.OnClickListener cachedClickListener;

    public NewsfeedUserShareVideo(NewsfeedItem newsfeedItem, MiniPublishFragment miniPublisher) {
        super(newsfeedItem, miniPublisher);
    }

    /**
     * The origin URL and time fall back together. If the audio URL is null or the origin time is
     * 0, both are replaced by the summary and the fetch time. For example, audio URL "a" with
     * origin time 0 still yields the summary and the fetch time. Photo info stays null when
     * getPhotoUrlList returns null. The model is stamped with the current wall-clock time, so each
     * call yields a new timestamp.
     */
    @Override
    public final XiangModel getXiangModel() {
        XiangModel model;
        String originUrl = newsfeedItem.getAudioUrl();
        long originTime = newsfeedItem.getOriginTime();
        if (originUrl == null || originTime == 0) {
            originUrl = newsfeedItem.getSummary();
            originTime = newsfeedItem.getFetchTime();
        }
        XiangPhotoInfo xiangPhotoInfo;
        String[] photo = getPhotoUrlList();
        if (photo != null) {
            xiangPhotoInfo = new XiangPhotoInfo(photo);
        } else {
            xiangPhotoInfo = null;
        }
        // Video info carries the video name, video URL and media count. getActionClickListener
        // branches on the same media count.
        XiangVideoInfo xiangVideoInfo = new XiangVideoInfo(newsfeedItem.getVideoName(), newsfeedItem.getVideoUrl(), newsfeedItem.getMediaCount());
        model = new XiangShareVideoModel(System.currentTimeMillis(), originUrl, originTime, null, newsfeedItem.getTitle(), xiangVideoInfo, xiangPhotoInfo);
        return model;
    }

    @Override
    public final void sendCommentMessage(Message msg, INetResponse handler, long fromId) {
        // msg.obj must be a String, because it is cast twice: once as the comment text and once
        // for buildCommentParams. The request flag is built against the current top activity.
        ServiceProvider.addShareComment(newsfeedItem.getFetchTime(), fromId, newsfeedItem.getRank(), (String) msg.obj, handler, Methods.buildRequestFlag(VarComponent.getTopActivity(), 0, true, 0), buildCommentParams(this, (String) msg.obj));
    }

    @Override
    public final void fillShareModel(ShareModel shareModel) {
        super.fillShareModel(shareModel);
        // Runs after the base fill, so this flag overrides any value the superclass set.
        shareModel.isSelected = true;
    }

    @Override
    protected final void onInitExtra() {
        // Each put replaces an earlier listener under the same key. Entries below are added only
        // when their conditions hold, so lookups for absent keys find nothing.
        clickListeners.put(ACTION_REPORT, createShareClickListener(this));
        // The like entry exists only for video feeds or type 1011. Other items get no listener
        // under ACTION_LIKE.
        if (newsfeedItem != null && (newsfeedItem.isVideoFeed() || newsfeedItem.getType() == 1011)) {
            clickListeners.put(ACTION_LIKE, getToggleClickListener(true));
        }
        // The favorite action type is 100001 for video feeds and 10 otherwise. That is the same
        // split getExtraCount makes, except this one has no type-2006 case.
        clickListeners.put(ACTION_FAVORITE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int actionType;
                if (newsfeedItem.isVideoFeed()) {
                    actionType = 100001;
                } else {
                    actionType = 10;
                }
                share(VarComponent.getTopActivity(), actionType, newsfeedItem.getRank(), newsfeedItem.getFetchTime(), newsfeedItem.getVideoName(), "\u6536\u85cf\u89c6\u9891", "\u6536\u85cf");
            }
        });
        if (canDelete()) {
            // The collect entry takes the fetch time and summary, and exists only when canDelete
            // is true.
            clickListeners.put(ACTION_COLLECT, createUserClickListener(newsfeedItem.getFetchTime(), newsfeedItem.getSummary()));
        }
        if (isNotOwnUnhidden(newsfeedItem)) {
            // Share uses type 4. Rank and fetch time are boxed to Long; the description, video
            // name, title and summary fill the text slots.
            clickListeners.put(ACTION_SHARE, createClickListener(4, Long.valueOf(newsfeedItem.getRank()), newsfeedItem.getDescription(), newsfeedItem.getVideoName(), newsfeedItem.getTitle(), null, Long.valueOf(newsfeedItem.getFetchTime()), newsfeedItem.getSummary(), null));
        }
        // The delete entry needs the item to be both loaded and visible.
        if (newsfeedItem.isLoaded && newsfeedItem.isVisible()) {
            clickListeners.put(ACTION_DELETE, createFirstClickListener(newsfeedItem));
        }
    }

    @Override
    public final View.OnClickListener getExtraClickListener() {
        // The lazy check means the action listener is created at most once per instance through
        // this path.
        if (cachedClickListener == null) {
            cachedClickListener = getActionClickListener();
        }
        return cachedClickListener;
    }

    @Override
    protected final boolean hasExtraAction() {
        return true;
    }

    @Override
    public final NewsfeedTemplate createTemplate() {
        return NewsfeedTemplate.SHARE_VIDEO;
    }

    /**
     * The checks run in order, so a video feed returns 100001 even if its type is 2006. A
     * non-video item of type 2006 gets 23, and any other non-video item, such as type 1011, gets
     * 10.
     */
    @Override
    public final int getExtraCount() {
        if (newsfeedItem.isVideoFeed()) {
            return 100001;
        }
        if (newsfeedItem.getType() == 2006) {
            return 23;
        }
        return 10;
    }

    @Override
    public final SpannableStringBuilder buildContent() {
        // The title goes through a builder and back to a plain string, so RichTextParser receives
        // text only and returns the styled result using the fallback activity.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(newsfeedItem.getTitle());
        return RichTextParser.getInstance().buildText(VarComponent.getFallbackActivity(), spannableStringBuilder.toString());
    }

    @Override
    public final boolean isLikeable() {
        return true;
    }

    /**
     * Taps do nothing while isLoaded is true. For a video feed, a repeatCount of 0 shows a toast
     * and stops; otherwise the video opens in SingleVideoView using videoModel.url. A non-video
     * item opens a web view when the media count is 0 and the comment screen when it is 1. Any
     * other count does nothing.
     */
    @Override
    public final View.OnClickListener getActionClickListener() {
        if (commentClickListener == null) {
            commentClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isLoaded) {
                        if (newsfeedItem.isVideoFeed()) {
                            if (newsfeedItem.repeatCount == 0) {
                                Methods.showToast("\u89c6\u9891\u5ba1\u6838\u4e2d,\u8bf7\u7a0d\u540e\u518d\u8bd5", false);
                                return;
                            } else {
                                SingleVideoView.start3(VarComponent.getTopActivity(), newsfeedItem.getDisplayRank(), newsfeedItem.getDisplayTime(), newsfeedItem.videoModel.url);
                                return;
                            }
                        }
                        if (newsfeedItem.getMediaCount() == 0) {
                            // The first thumbnail URL is read by index, so this branch expects
                            // getThumbUrls to hold at least one entry.
                            VideoWebViewActivity.launchVideo(VarComponent.getTopActivity(), "\u8fd4\u56de", newsfeedItem.getTitle(), newsfeedItem.getVideoUrl(), newsfeedItem.getThumbUrls()[0], newsfeedItem.getVideoName(), false);
                        } else if (newsfeedItem.getMediaCount() == 1) {
                            VideoShareCommentFragment.startFromUser(VarComponent.getTopActivity(), newsfeedItem.getAudioUrl(), newsfeedItem.getOriginTime(), newsfeedItem.getDisplayRank(), BaseCommentFragment.DEFAULT_SOURCE);
                        }
                    }
                }
            };
        }
        return commentClickListener;
    }

    @Override
    public final View.OnClickListener getSecondaryClickListener() {
        // A new listener is created on every call. The video and non-video branches differ only in
        // the final boolean passed to startFromNewsfeed.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoaded) {
                    if (newsfeedItem.isVideoFeed()) {
                        BaseActivity activity = VarComponent.getTopActivity();
                        getShareText().toString();
                        v.getId();
                        VideoShareCommentFragment.startFromNewsfeed(activity, newsfeedItem, BaseCommentFragment.fromTypeFeed, 0, true);
                    } else {
                        BaseActivity activity = VarComponent.getTopActivity();
                        getShareText().toString();
                        v.getId();
                        VideoShareCommentFragment.startFromNewsfeed(activity, newsfeedItem, BaseCommentFragment.fromTypeFeed, 0, false);
                    }
                }
            }
        };
    }

    @Override
    protected final void onBinderAttached(NewsfeedViewBinder binder) {
        // The share button uses the toggle with isLike false, while the ACTION_LIKE entry uses true.
        binder.shareButton.setOnClickListener(getToggleClickListener(false));
        binder.commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 100 with a null argument and -1 for both numeric slots. The second argument
                // to openMiniPublisher is false here, unlike the status item, which computes it.
                MiniPublisherMode miniPublisherMode = new MiniPublisherMode(100, null, -1, -1);
                openMiniPublisher(miniPublisherMode, false);
            }
        });
    }

    @Override
    public final SpannableStringBuilder buildCountText(Context context) {
        // The count text is a fixed string resource, so context must be non-null.
        return new SpannableStringBuilder(context.getString(2131429422));
    }

    @Override
    protected final boolean canHandleEvent(NewsfeedEvent newsfeedEvent) {
        // A match needs the same type, the same origin time, and both the video name and the video
        // URL equal under isSameText. For example, same type and time but a different URL returns
        // false.
        if (getType() != newsfeedEvent.getType()) {
            new StringBuilder().append(getClass().getSimpleName()).append(" type match fail:real type = ").append(getType()).append(",fake type = ").append(newsfeedEvent.getType());
            return false;
        } else if (newsfeedItem.getOriginTime() != newsfeedEvent.getNewsfeedItem().getOriginTime()) {
            new StringBuilder().append(getClass().getSimpleName()).append(" FromId match fail:real FromId() = ").append(newsfeedItem.getOriginTime()).append(",fake FromId() = ").append(newsfeedEvent.getNewsfeedItem().getOriginTime());
            return false;
        } else if (isSameText(newsfeedItem.getVideoName(), newsfeedEvent.getNewsfeedItem().getVideoName()) && isSameText(newsfeedItem.getVideoUrl(), newsfeedEvent.getNewsfeedItem().getVideoUrl())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final View.OnClickListener getToggleClickListener(final boolean isLike) {
        // A fresh listener per call. getExtraCount is read at click time, so the action type
        // reflects the item's state when tapped, not when the listener was built.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(VarComponent.getTopActivity(), getExtraCount(), newsfeedItem.getRank(), newsfeedItem.getFetchTime(), newsfeedItem.getVideoName(), "\u5206\u4eab", isLike);
            }
        };
    }

    @Override
    public final MessageHistory convertHistory(MessageHistory history) {
        // Video feeds become an APPMSG with title, action and type nodes, feedTalk subType 100001,
        // and the first thumbnail. appMsg.feedToTalk points at the same feedTalk object, so later
        // edits to feedTalk show through both. Non-video items only get the thumbnail, video URL
        // and forward flag. The history is changed in place and returned, and history.feedTalk
        // must already be non-null.
        if (newsfeedItem.isVideoFeed()) {
            history.type = MessageType.APPMSG;
            history.data0 = AppMsg.class.getName();
            history.appMsg = new AppMsg();
            history.appMsg.appId = "0";
            history.appMsg.sdkVer = "1.0";
            history.appMsg.title = new XMPPNode("title");
            history.appMsg.title.setValue(newsfeedItem.getSummary());
            history.appMsg.action = new XMPPNode("action");
            history.appMsg.action.setValue("1");
            history.appMsg.type = new XMPPNode("type");
            history.appMsg.type.setValue("10");
            history.feedTalk.type = Integer.toString(newsfeedItem.getType());
            history.feedTalk.subType = "100001";
            history.feedTalk.mainUrl = newsfeedItem.getThumbUrls()[0];
            history.feedTalk.isFoward = "1";
            history.appMsg.feedToTalk = history.feedTalk;
        } else {
            history.feedTalk.mainUrl = newsfeedItem.getThumbUrls()[0];
            history.feedTalk.videoUrl = newsfeedItem.getVideoUrl();
            history.feedTalk.isFoward = "1";
        }
        return history;
    }
}
