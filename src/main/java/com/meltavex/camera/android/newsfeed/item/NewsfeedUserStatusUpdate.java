/*
 * Represents a status-update feed entry. Text and model fields come from the title, or from the
 * media label when the item has an origin URL and a nonzero origin time. getXiangModel builds a
 * XiangPublishStatusModel whose JSON is reused by the share-toggle listener and by onMessage,
 * which forwards the status through ServiceProvider. onInitExtra registers the action listeners,
 * and a topic-link check on muted items blocks the delete entry. convertHistory prepares the chat
 * forwarding payload from the media label and the caption text.
 */
package com.meltavex.camera.android.newsfeed.item;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.camera.android.newsfeed.xiang.XiangModel;
import com.meltavex.camera.android.newsfeed.xiang.XiangPublishStatusModel;
import com.meltavex.camera.android.publisher.InputPublisherActivity;
import com.meltavex.camera.android.publisher.ShareModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.statisticsLog.StatisticsManager;
import com.meltavex.camera.android.ui.StatusCommentFragment;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.net.INetResponse;

public class NewsfeedUserStatusUpdate extends NewsfeedEvent {
    public NewsfeedUserStatusUpdate(NewsfeedItem newsfeedItem, MiniPublishFragment miniPublishFragment) {
        super(newsfeedItem, miniPublishFragment);
    }

    /**
     * The same fallback rule as the share-video item, plus a summary choice. With a null audio URL
     * or an origin time of 0, the model uses the summary, fetch time and title. Otherwise it uses
     * the audio URL, origin time and media label.
     */
    @Override
    public final XiangModel getXiangModel() {
        XiangModel model;
        String originUrl = newsfeedItem.getAudioUrl();
        long originTime = newsfeedItem.getOriginTime();
        String summary;
        if (originUrl == null || originTime == 0) {
            originUrl = newsfeedItem.getSummary();
            originTime = newsfeedItem.getFetchTime();
            summary = newsfeedItem.getTitle();
        } else {
            summary = newsfeedItem.getMediaLabel();
        }
        // The last field is getExtraText, so the subcaption or caption travels with the model.
        model = new XiangPublishStatusModel(System.currentTimeMillis(), originUrl, originTime, null, summary, getExtraText());
        return model;
    }

    /**
     * Different types can still match when isSameGroup accepts the pair. With equal types, plain
     * texts must match, and either the audio URL is non-empty or the titles match. An empty audio
     * URL then matches outright; otherwise origin times must be equal. For example, URL "u", equal
     * texts, and origin times 5 versus 6 returns false.
     */
    @Override
    protected final boolean canHandleEvent(NewsfeedEvent newsfeedEvent) {
        if (getType() != newsfeedEvent.getType()) {
            new StringBuilder().append(getClass().getSimpleName()).append(" type match fail:real type = ").append(getType()).append(",fake type = ").append(newsfeedEvent.getType());
            return isSameGroup(getType(), newsfeedEvent.getType());
        } else if ((!TextUtils.isEmpty(newsfeedItem.getAudioUrl()) || isSameText(getNewsfeedItem().getTitle(), newsfeedEvent.getNewsfeedItem().getTitle())) && isSameText(newsfeedItem.getPlainText(), newsfeedEvent.getNewsfeedItem().getPlainText())) {
            if (TextUtils.isEmpty(newsfeedItem.getAudioUrl()) || newsfeedItem.getOriginTime() == newsfeedEvent.getNewsfeedItem().getOriginTime()) {
                return true;
            }
            new StringBuilder().append(getClass().getSimpleName()).append(" FromId match fail:real FromId() = ").append(newsfeedItem.getOriginTime()).append(",fake FromId() = ").append(newsfeedEvent.getNewsfeedItem().getOriginTime());
            return false;
        } else {
            return false;
        }
    }

    /**
     * Returns false for items that are not muted. For muted items, it checks for a topic link in
     * the media label, or in the title when both the media label and the subcaption are empty.
     * onInitExtra computes the same value inline.
     */
    private boolean hasRichText() {
        String content;
        if (!newsfeedItem.isMuted()) {
            return false;
        }
        if (TextUtils.isEmpty(newsfeedItem.getMediaLabel()) && TextUtils.isEmpty(newsfeedItem.getSubCaption())) {
            content = newsfeedItem.getTitle();
        } else {
            content = newsfeedItem.getMediaLabel();
        }
        return RichTextParser.getInstance().containsTopicLink(content);
    }

    @Override
    protected final void onBinderAttached(NewsfeedViewBinder binder) {
        binder.commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean z;
                // Special types open the mini publisher with false and all others with true.
                if (isSpecialType()) {
                    z = false;
                } else {
                    z = true;
                }
                MiniPublisherMode miniPublisherMode = new MiniPublisherMode(100, null, -1, -1);
                openMiniPublisher(miniPublisherMode, z);
            }
        });
        binder.shareButton.setOnClickListener(getToggleClickListener(false));
    }

    @Override
    public final void sendCommentMessage(Message msg, INetResponse handler, long fromId) {
        // msg.obj must be a String. It serves as both the comment text and the input to
        // buildCommentParams.
        ServiceProvider.sendStatusComment(newsfeedItem.getRank(), newsfeedItem.getFetchTime(), fromId, (String) msg.obj, handler, false, Methods.buildRequestFlag(VarComponent.getTopActivity(), 0, true, 0), buildCommentParams(this, (String) msg.obj));
    }

    @Override
    public final void fillShareModel(ShareModel shareModel) {
        super.fillShareModel(shareModel);
        String originUrl = newsfeedItem.getAudioUrl();
        long originTime = newsfeedItem.getOriginTime();
        // Uses the same null-URL-or-zero-time test as getXiangModel, so the share text agrees with
        // the model's summary.
        if (originUrl == null || originTime == 0) {
            shareModel.shareText = newsfeedItem.getTitle();
        } else {
            shareModel.shareText = newsfeedItem.getMediaLabel();
        }
    }

    @Override
    protected final void onInitExtra() {
        boolean flag;
        // flag is true only for muted items whose chosen text contains a topic link. When it is
        // true, the delete entry below is withheld.
        if (!newsfeedItem.isMuted()) {
            flag = false;
        } else {
            String content;
            if (TextUtils.isEmpty(newsfeedItem.getMediaLabel()) && TextUtils.isEmpty(newsfeedItem.getSubCaption())) {
                content = newsfeedItem.getTitle();
            } else {
                content = newsfeedItem.getMediaLabel();
            }
            flag = RichTextParser.getInstance().containsTopicLink(content);
        }
        clickListeners.put(ACTION_REPORT, createShareClickListener(this));
        if (canDelete()) {
            clickListeners.put(ACTION_COLLECT, createUserClickListener(newsfeedItem.getFetchTime(), newsfeedItem.getSummary()));
        }
        if (isNotOwnUnhidden(newsfeedItem)) {
            int shareType;
            // Special types share with type 10 and all others with 8.
            if (isSpecialType()) {
                shareType = 10;
            } else {
                shareType = 8;
            }
            clickListeners.put(ACTION_SHARE, createClickListener(shareType, Long.valueOf(newsfeedItem.getRank()), newsfeedItem.getTitle(), null, null, null, Long.valueOf(newsfeedItem.getFetchTime()), newsfeedItem.getSummary(), null));
        }
        if (newsfeedItem.isLoaded && newsfeedItem.isVisible() && !flag) {
            clickListeners.put(ACTION_DELETE, createFirstClickListener(newsfeedItem));
        }
    }

    @Override
    public final View.OnClickListener getExtraClickListener() {
        // A new listener on every call. It logs the detail event "7" before opening the comment
        // screen with the audio URL, origin time and duration.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsManager.logFeedToDetail("7");
                StatusCommentFragment.startFromUser(VarComponent.getFallbackActivity(), newsfeedItem.getAudioUrl(), newsfeedItem.getOriginTime(), newsfeedItem.getDuration(), BaseCommentFragment.DEFAULT_SOURCE);
            }
        };
    }

    @Override
    public final NewsfeedTemplate createTemplate() {
        // A zero duration picks the plain STATUS template; any other value picks SHARE_STATUS.
        if (newsfeedItem.getDuration() == 0) {
            return NewsfeedTemplate.STATUS;
        }
        return NewsfeedTemplate.SHARE_STATUS;
    }

    @Override
    public final SpannableStringBuilder buildContent() {
        // Uses the same text choice as the topic-link check: the title when both the media label
        // and the subcaption are empty, otherwise the media label.
        if (TextUtils.isEmpty(newsfeedItem.getMediaLabel()) && TextUtils.isEmpty(newsfeedItem.getSubCaption())) {
            return RichTextParser.getInstance().buildFeedText(VarComponent.getFallbackActivity(), newsfeedItem.getTitle(), newsfeedItem);
        }
        return RichTextParser.getInstance().buildFeedText(VarComponent.getFallbackActivity(), newsfeedItem.getMediaLabel(), newsfeedItem);
    }

    @Override
    public final String getExtraText() {
        // A non-empty subcaption wins over the caption. For example, caption "a" with an empty
        // subcaption gives "a", and subcaption "b" gives "b". If both are empty the result is "".
        String subCaption = "";
        if (!TextUtils.isEmpty(newsfeedItem.getCaption())) {
            subCaption = newsfeedItem.getCaption();
        }
        if (TextUtils.isEmpty(newsfeedItem.getSubCaption())) {
            return subCaption;
        }
        return newsfeedItem.getSubCaption();
    }

    @Override
    public final View.OnClickListener getSecondaryClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoaded) {
                    BaseActivity activity = VarComponent.getTopActivity();
                    getShareText().toString();
                    v.getId();
                    StatusCommentFragment.startFromNewsfeed(activity, newsfeedItem, BaseCommentFragment.fromTypeFeed);
                }
            }
        };
    }

    @Override
    public final View.OnClickListener getToggleClickListener(final boolean isLike) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only items with priority 99 can be shared; any other priority shows a toast and
                // stops.
                if (newsfeedItem.getPriority() != 99) {
                    Methods.showToast(2131429149, false);
                    return;
                }
                String shareContent = RichTextParser.getInstance().parseHtmlLinks(VarComponent.getFallbackActivity().getApplicationContext(), getShareText()).toString();
                // This choice tests the origin time alone, not the audio URL. The publisher type
                // is 1 for special items and 2 otherwise, and a freshly built model's JSON is
                // passed along.
                String replymsg = newsfeedItem.getOriginTime() == 0 ? newsfeedItem.getTitle() : newsfeedItem.getMediaLabel();
                int i = isSpecialType() ? 1 : 2;
                InputPublisherActivity.showShareStatusPublisher(VarComponent.getTopActivity(), newsfeedItem.getRank(), newsfeedItem.getFetchTime(), newsfeedItem.getSummary(), shareContent, i, getXiangModel().toJson().toString(), shareHandler, replymsg);
            }
        };
    }

    @Override
    public final MessageHistory convertHistory(MessageHistory history) {
        // An empty or null media label marks the entry as not forwarded. Otherwise the label
        // becomes the content and the entry is marked forwarded.
        if (newsfeedItem.getMediaLabel() == null || newsfeedItem.getMediaLabel().length() <= 0) {
            history.feedTalk.isFoward = "0";
        } else {
            history.feedTalk.content = newsfeedItem.getMediaLabel();
            history.feedTalk.isFoward = "1";
        }
        // When extra text exists, the content becomes a string resource: the plain one if the
        // content is empty, or a formatted one that wraps the existing content. For example, a
        // label "x" becomes resource 2131428034 formatted with "x".
        if (!TextUtils.isEmpty(getExtraText())) {
            if (TextUtils.isEmpty(history.feedTalk.content)) {
                history.feedTalk.content = VarComponent.getResources2().getString(2131428033);
            } else {
                history.feedTalk.content = VarComponent.getResources2().getString(2131428034, history.feedTalk.content);
            }
        }
        return history;
    }

    @Override
    public final void onMessage(Message msg) {
        boolean isLike;
        // arg1 of 1 means isLike true; any other value means false. msg.obj must be the String
        // text.
        if (msg.arg1 == 1) {
            isLike = true;
        } else {
            isLike = false;
        }
        String text = (String) msg.obj;
        // getXiangModel is rebuilt here, so the forwarded JSON carries the current time rather
        // than the time the listener was created.
        ServiceProvider.forwardStatus(getXiangModel().toJson().toString(), text, newsfeedItem.getRank(), newsfeedItem.getFetchTime(), isLike, false, null, false, responseListener, buildShareParams(this, 0));
    }
}
