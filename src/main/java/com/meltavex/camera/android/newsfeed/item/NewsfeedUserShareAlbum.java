/*
 * Represents a feed entry in which a user shares an album. It supplies the title text, the extra
 * message rendered as rich text, and the listeners that the NewsfeedEvent base attaches to the
 * feed view. onInitExtra fills the inherited clickListeners map, and onBinderAttached wires the
 * binder's comment and share buttons. The album and secondary listeners do nothing while the
 * inherited isLoaded flag is set. The same item fields feed the detail screens, the share dialog,
 * the comment request, the XiangModel and the chat history record, and getOriginTime and
 * getCachedTime are the values that canHandleEvent matches.
 */
package com.meltavex.camera.android.newsfeed.item;

import android.content.Context;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.camera.android.newsfeed.xiang.XiangModel;
import com.meltavex.camera.android.newsfeed.xiang.XiangPhotoInfo;
import com.meltavex.camera.android.newsfeed.xiang.XiangShareAlbumModel;
import com.meltavex.camera.android.photo.AlbumCommentFragment;
import com.meltavex.camera.android.photo.PhotosNew;
import com.meltavex.camera.android.publisher.ShareModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.shareContent.ShareAlbumCommentFragment;
import com.meltavex.camera.android.statisticsLog.StatisticsManager;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.net.INetResponse;

public class NewsfeedUserShareAlbum extends NewsfeedEvent {
    /**
     * Created on the first getActionClickListener call and reused afterwards, so every caller gets
     * the same instance.
     */
    private OnClickListener albumClickListener;

    public NewsfeedUserShareAlbum(NewsfeedItem newsfeedItem, MiniPublishFragment fragment) {
        super(newsfeedItem, fragment);
    }

    @Override
    public final int getExtraCount() {
        // The count passed to share() by the favorite and share listeners; isSpecialType() chooses
        // which constant applies.
        return isSpecialType() ? 136 : 8;
    }

    @Override
    public final NewsfeedTemplate createTemplate() {
        return NewsfeedTemplate.SHARE_MULI_IMAGE;
    }

    @Override
    public final SpannableStringBuilder buildContent() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Places the title between the two escaped characters. String concatenation turns a null
        // title into the text "null".
        String share = "\u3010" + newsfeedItem.getTitle() + "\u3011";
        builder.append(share);
        return builder;
    }

    @Override
    public final SpannableStringBuilder buildExtraContent() {
        String message = newsfeedItem.getExtraText();
        // Returns null rather than an empty builder when the extra text is null or empty.
        // fillShareModel relies on TextUtils.isEmpty treating that null as empty.
        return !TextUtils.isEmpty(message) ? RichTextParser.getInstance().buildText(VarComponent.getFallbackActivity(), message) : null;
    }

    @Override
    public final boolean isCommentable() {
        return true;
    }

    @Override
    public final OnClickListener getActionClickListener() {
        // Built once, but isLoaded is read at click time, so the cached listener always sees the
        // current state.
        if (this.albumClickListener == null) {
            albumClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isLoaded) {
                        // Passes origin time, audio URL, cached time, 0L and title in the leading
                        // slots, with fixed defaults (null, 0, -100) elsewhere. Many slots share a
                        // type, so the argument order must match PhotosNew.launch exactly.
                        PhotosNew.launch(VarComponent.getTopActivity(), newsfeedItem.getOriginTime(), newsfeedItem
                                .getAudioUrl(), newsfeedItem.getCachedTime(), 0L, newsfeedItem.getTitle(), null, null,
                                null, null, null, null, null, 0, null, 0, 0, -100, newsfeedItem.getPriority());
                    }
                }
            };
        }
        return this.albumClickListener;
    }

    @Override
    public final OnClickListener getExtraClickListener() {
        // Unlike the album listener, a new listener is made on each call. It logs the detail
        // statistic before opening the comment screen in feed mode.
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsManager.logFeedToDetail("6");
                AlbumCommentFragment.open(VarComponent.getTopActivity(), newsfeedItem
                        .getAudioUrl(), newsfeedItem.getOriginTime(), newsfeedItem.getCachedTime(), newsfeedItem
                        .getTitle(), BaseCommentFragment.fromTypeFeed);
            }
        };
    }

    @Override
    public final OnClickListener getSecondaryClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when this event is loaded; otherwise it opens the share comment
                // page from the feed.
                if (!isLoaded) {
                    BaseActivity activity = VarComponent.getTopActivity();
                    getShareText().toString();
                    v.getId();
                    ShareAlbumCommentFragment.openFromNewsfeed(activity,
                            newsfeedItem, BaseCommentFragment.fromTypeShare, 0);
                }
            }
        };
    }

    @Override
    protected final void onInitExtra() {
        // Entries are keyed by action constants. Like, collect, share and delete are added only
        // under their conditions, so the map's contents vary from item to item.
        clickListeners.put(ACTION_REPORT, createShareClickListener(this));

        if (!isSpecialType()) {
            clickListeners.put(ACTION_LIKE, createItemClickListener(newsfeedItem));
        }


        // Favorite goes through share() with getExtraCount(), so special-type items pass a
        // different count from plain ones.
        clickListeners.put(ACTION_FAVORITE, new OnClickListener() {
            @Override
            public void onClick(View v) {
                share(VarComponent.getTopActivity(), getExtraCount(), newsfeedItem.getRank(),
                        newsfeedItem.getFetchTime(), "\u6536\u85cf\u76f8\u518c", "\u6536\u85cf");
            }
        });

        if (canDelete()) {
            clickListeners.put(ACTION_COLLECT, createUserClickListener(newsfeedItem.getFetchTime(), newsfeedItem.getSummary()));
        }


        if (isNotOwnUnhidden(newsfeedItem)) {
            // Passes the first photo URL next to rank, cover, title, fetch time and summary; the
            // remaining slots stay null.
            clickListeners.put(ACTION_SHARE, createClickListener(4, newsfeedItem.getRank(), newsfeedItem.getVideoCover(), getFirstPhotoUrl(), newsfeedItem
                    .getTitle(), null, newsfeedItem.getFetchTime(), newsfeedItem.getSummary(), null));
        }

        // Reads the item's own public isLoaded field, which is separate from this event's isLoaded
        // flag checked in the listeners.
        if (newsfeedItem.isLoaded && newsfeedItem.isVisible()) {
            clickListeners.put(ACTION_DELETE, createFirstClickListener(newsfeedItem));
        }

    }

    @Override
    protected final void onBinderAttached(NewsfeedViewBinder newsfeedViewBinder) {
        newsfeedViewBinder.commentButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment button opens the mini publisher in mode 100, with -1 in both int
                // slots.
                MiniPublisherMode mode = new MiniPublisherMode(100, null, -1, -1);
                openMiniPublisher(mode, false);
            }
        });

        // The share button opens the same share flow that getToggleClickListener returns.
        newsfeedViewBinder.shareButton.setOnClickListener(getToggleClickListener(false));
    }

    @Override
    public final SpannableStringBuilder buildCountText(Context context) {
        return new SpannableStringBuilder(context.getString(2131429415));
    }

    @Override
    protected final boolean canHandleEvent(NewsfeedEvent newsfeedEvent) {
        // Returns true only when type, getCachedTime and getOriginTime all equal the other event's
        // values. For example, matching type and cached time with origin times 5 and 6 falls into
        // the third branch and returns false.
        if (this.getType() != newsfeedEvent.getType()) {
            new StringBuilder().append(this.getClass()
                    .getSimpleName()).append(" type match fail:real type = ").append(this.getType()).append(",fake type = ").append(newsfeedEvent.getType());
        } else if (newsfeedItem.getCachedTime() != newsfeedEvent.getNewsfeedItem().getCachedTime()) {
            new StringBuilder().append(this.getClass()
                    .getSimpleName()).append(" SourceId match fail:real SourceId = ").append(newsfeedItem.getCachedTime()).append(",fake SourceId = ").append(newsfeedEvent.getNewsfeedItem().getCachedTime());
        } else if (newsfeedItem.getOriginTime() != newsfeedEvent.getNewsfeedItem().getOriginTime()) {
            new StringBuilder().append(this.getClass()
                    .getSimpleName()).append(" FromId match fail:real FromId() = ").append(newsfeedItem.getOriginTime()).append(",fake FromId() = ").append(newsfeedEvent.getNewsfeedItem().getOriginTime());
        } else {
            return true;
        }

        return false;
    }

    @Override
    public final View.OnClickListener getToggleClickListener(boolean praise) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                share(VarComponent.getTopActivity(), getExtraCount(), newsfeedItem.getRank(),
                        newsfeedItem.getFetchTime(), "\u5206\u4eab\u76f8\u518c", "\u5206\u4eab");
            }
        };
    }

    @Override
    public final XiangModel getXiangModel() {
        // getAudioUrl supplies the host head URL and getOriginTime the host user id, the same
        // pairing used when the album is opened.
        final String hostHeadUrl = newsfeedItem.getAudioUrl();
        final long hostUserId = newsfeedItem.getOriginTime();
        final String[] photoUrls = getPhotoUrlList();
        XiangPhotoInfo info = null;
        // Without photo URLs the model gets a null info. When tag names exist, only the first one
        // is passed.
        if (photoUrls != null) {
            String firstphotoTag = newsfeedItem.getTagNames() != null ? newsfeedItem.getTagNames()[0] : null;
            info = new XiangPhotoInfo(photoUrls, newsfeedItem.getVideoIds(), newsfeedItem.getTitle(), newsfeedItem.getCachedTime(), firstphotoTag, newsfeedItem.getImageTypes(), newsfeedItem.getVideoTypes());
        }
        // The current time in milliseconds is the first argument, so each call builds a new model.
        XiangModel ret = new XiangShareAlbumModel(System.currentTimeMillis(), hostHeadUrl, hostUserId, info, null);
        return ret;
    }

    @Override
    public final void sendCommentMessage(Message msg, INetResponse iNetResponse, long sourceUserId) {
        // The comment text is msg.obj cast to String. It is passed both directly and through
        // buildCommentParams.
        ServiceProvider.shareFeed(newsfeedItem.getFetchTime(),
                sourceUserId, newsfeedItem.getRank(), (String) msg.obj, iNetResponse, Methods.buildNetworkParam(VarComponent.getTopActivity(), 0, true, 0), buildCommentParams(this, (String) msg.obj));
    }

    @Override
    public final void fillShareModel(ShareModel shareModel) {
        // Base fields are filled first, then the text is chosen: the extra content if non-empty,
        // else the title span, else a fixed string resource.
        super.fillShareModel(shareModel);
        SpannableStringBuilder shareText = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(buildExtraContent())) {
            shareText = buildExtraContent();
        } else if (!TextUtils.isEmpty(newsfeedItem.getTitleSpan())) {
            shareText = newsfeedItem.getTitleSpan();
        }

        if (TextUtils.isEmpty(shareText)) {
            // Reached only when both sources were empty, so this appends to the new builder
            // created above and not to the item's span.
            shareText.append(RenrenApplication.getContext().getString(2131429423));
        }

        shareModel.shareText = shareText;
        int shareType = newsfeedItem.getImageCount();
        // An image count of 0 falls back to the share count. For example, image count 3 gives 3,
        // while 0 with share count 7 gives 7.
        shareModel.shareType = (shareType == 0) ? newsfeedItem.getShareCount() : shareType;
    }

    @Override
    public final MessageHistory convertHistory(MessageHistory history) {
        // Uses the first entry of the image URL, video URL and video id arrays. An empty first
        // image URL is replaced by the first video URL.
        String url = newsfeedItem.getImageUrls()[0];
        history.feedTalk.mainUrl = TextUtils.isEmpty(url) ? newsfeedItem.getVideoUrls()[0] : url;
        history.feedTalk.mediaId = String.valueOf(newsfeedItem.getVideoIds()[0]);
        // Formats a string resource with the share count as its argument.
        history.feedTalk.content = VarComponent.getResources2().getString(2131428035, newsfeedItem.getShareCount());
        history.feedTalk.isFoward = "1";
        return history;
    }
}
