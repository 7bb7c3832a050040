/*
 * Represents a feed entry in which a user shares a blog post. The title is rendered as a single
 * clickable span that opens the blog content screen. The rest of the class supplies the listeners,
 * share data and models that the NewsfeedEvent base uses. onInitExtra fills the inherited
 * clickListeners map and onBinderAttached wires the binder's comment and share buttons. The blog
 * and secondary listeners do nothing while the inherited isLoaded flag is set.
 */
package com.meltavex.camera.android.newsfeed.item;

import android.content.Context;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.camera.android.blog.BlogContentFragment;
import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.img.recycling.RecyclingUtils;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.camera.android.newsfeed.xiang.XiangModel;
import com.meltavex.camera.android.newsfeed.xiang.XiangShareBolgModel;
import com.meltavex.camera.android.publisher.ShareModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.shareContent.ShareBlogCommentFragment;
import com.meltavex.camera.android.statisticsLog.StatisticsManager;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.TextViewClickableSpan;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.DateFormat;

import java.util.ArrayList;
import java.util.Arrays;

public class NewsfeedUserShareBlog extends NewsfeedEvent {
    /**
     * Created on the first call to getExtraClickListener. The title span from buildContent shares
     * this instance.
     */
    private OnClickListener blogClickListener;

    public NewsfeedUserShareBlog(NewsfeedItem newsfeedItem, MiniPublishFragment fragment) {
        super(newsfeedItem, fragment);
    }

    @Override
    public final int getExtraCount() {
        // The count passed to share() by the favorite and share listeners; isSpecialType() chooses
        // which constant applies.
        return isSpecialType() ? 20 : 1;
    }

    @Override
    public final NewsfeedTemplate createTemplate() {
        return NewsfeedTemplate.SHARE_BLOG;
    }

    @Override
    public final SpannableStringBuilder buildContent() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String share = newsfeedItem.getTitle();
        builder.append(share);
        // The span runs from 0 to the title's length, so a tap anywhere on the title runs the blog
        // listener. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
        builder.setSpan(new TextViewClickableSpan(highlightColor, getExtraClickListener()), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    public final OnClickListener getExtraClickListener() {
        // Cached, and isLoaded is read at click time, so a tap on an earlier-built span still sees
        // the current state.
        if (blogClickListener == null) {
            blogClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isLoaded) {
                        StatisticsManager.logFeedToDetail("4");
                        // Passes origin time, audio URL, cached time, title, description, the
                        // friendly form of getTime and the item type, in the order
                        // startBlogActivity expects.
                        BlogContentFragment.startBlogActivity(VarComponent.getTopActivity(),
                                newsfeedItem.getOriginTime(), newsfeedItem
                                        .getAudioUrl(), newsfeedItem.getCachedTime(), newsfeedItem.getTitle(),
                                newsfeedItem.getDescription(), "" + DateFormat.formatFriendlyTime(newsfeedItem
                                        .getTime()), newsfeedItem.getType());
                    }
                }
            };
        }
        return blogClickListener;
    }

    @Override
    public final OnClickListener getSecondaryClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the share comment screen from the feed only while this event is not
                // loaded.
                if (!isLoaded) {
                    BaseActivity activity = VarComponent.getTopActivity();
                    getShareText().toString();
                    v.getId();
                    ShareBlogCommentFragment.launchFromNewsfeed(activity, newsfeedItem,
                            BaseCommentFragment.fromTypeShare, 0);
                }
            }
        };
    }

    @Override
    protected final void onInitExtra() {
        // Entries are keyed by action constants. Like, collect, share and delete are conditional,
        // so an item may lack any of them.
        clickListeners.put(ACTION_REPORT, createShareClickListener(this));

        if (!isSpecialType()) {
            clickListeners.put(ACTION_LIKE, createItemClickListener(newsfeedItem));
        }


        clickListeners.put(ACTION_FAVORITE, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Favorite calls share() with the same count, rank and fetch time as the share
                // button; only the two label strings differ.
                share(VarComponent.getTopActivity(), getExtraCount(), newsfeedItem.getRank(),
                        newsfeedItem.getFetchTime(), "\u6536\u85cf\u65e5\u5fd7", "\u6536\u85cf");
            }
        });

        if (canDelete()) {
            clickListeners.put(ACTION_COLLECT, createUserClickListener(newsfeedItem.getFetchTime(),
                    newsfeedItem.getSummary()));
        }


        if (isNotOwnUnhidden(newsfeedItem)) {
            // The image argument here is null, and the remaining fields follow the same order as
            // the other slots.
            clickListeners.put(ACTION_SHARE, createClickListener(4, newsfeedItem
                            .getRank(), newsfeedItem.getVideoCover(), null,
                    newsfeedItem.getTitle(), null, newsfeedItem.getFetchTime(), newsfeedItem.getSummary(), null));
        }

        // Checks the item's own isLoaded field, which is separate from this event's flag used by
        // the listeners.
        if (newsfeedItem.isLoaded && newsfeedItem.isVisible()) {
            clickListeners.put(ACTION_DELETE, createFirstClickListener(newsfeedItem));
        }

    }

    @Override
    protected final boolean canHandleEvent(NewsfeedEvent newsfeedEvent) {
        // Returns true only when type and getCachedTime both match; origin time is not compared.
        // For example, equal types with cached times 10 and 11 return false from the second
        // branch.
        if (this.getType() != newsfeedEvent.getType()) {
            new StringBuilder().append(this.getClass()
                    .getSimpleName()).append(" type match fail:real type = ").append(this.getType()).append(",fake type = ").append(newsfeedEvent.getType());
        } else if (newsfeedItem.getCachedTime() != newsfeedEvent.getNewsfeedItem().getCachedTime()) {
            new StringBuilder().append(this.getClass()
                    .getSimpleName()).append(" SourceId match fail:real SourceId = ").append(newsfeedItem.getCachedTime()).append(",fake SourceId = ").append(newsfeedEvent.getNewsfeedItem().getCachedTime());
        } else {
            return true;
        }

        return false;
    }

    @Override
    public final SpannableStringBuilder buildCountText(Context context) {
        return new SpannableStringBuilder(context.getString(2131429416));
    }

    @Override
    public final View.OnClickListener getToggleClickListener(boolean show) {
        // The returned listener starts the same share flow as the share button wired in
        // onBinderAttached.
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                share(VarComponent.getTopActivity(), getExtraCount(), newsfeedItem.getRank(),
                        newsfeedItem.getFetchTime(), "\u5206\u4eab\u65e5\u5fd7", "\u5206\u4eab");
            }
        };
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

        // Built inline instead of through getToggleClickListener, but it calls share() with the
        // same arguments.
        newsfeedViewBinder.shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                share(VarComponent.getTopActivity(), getExtraCount(), newsfeedItem.getRank(),
                        newsfeedItem.getFetchTime(), "\u5206\u4eab\u65e5\u5fd7", "\u5206\u4eab");
            }
        });

    }

    @Override
    public final XiangModel getXiangModel() {
        String hostHeadUrl = newsfeedItem.getAudioUrl();
        long hostUserId = newsfeedItem.getOriginTime();
        // Passes the current time in milliseconds, getAudioUrl as host head URL and getOriginTime
        // as host id, then the cached time, title and description.
        XiangModel xiangModel = new XiangShareBolgModel(System.currentTimeMillis(), hostHeadUrl, hostUserId, newsfeedItem.getCachedTime(), newsfeedItem.getTitle(), newsfeedItem.getDescription(), null);
        return xiangModel;
    }

    @Override
    public final void sendCommentMessage(Message msg, INetResponse iNetResponse, long sourceUserId) {
        ServiceProvider.shareFeed(newsfeedItem.getFetchTime(), sourceUserId, newsfeedItem.getRank(),
                (String) msg.obj, iNetResponse, Methods.buildNetworkParam(VarComponent.getTopActivity(), 0, true, 0),
                buildCommentParams(this, (String) msg.obj));
    }

    @Override
    public final void fillShareModel(ShareModel shareModel) {
        // imagePaths always ends up non-empty: it is either this photo list or, if the check below
        // fails, a single wrapped drawable URI.
        String[] photourls = getPhotoUrlList();
        // Without photos the default blog icon is shared instead
        if (photourls == null || photourls.length == 0 || TextUtils.isEmpty(photourls[0])) {
            photourls = new String[]{RecyclingUtils.Scheme.DRAWABLE.wrap(RecyclingUtils.intToString(2130839916))};
        }

        // Arrays.asList is copied into an ArrayList so the model holds a resizable list.
        shareModel.imagePaths = new ArrayList<String>(Arrays.asList(photourls));
        // The title span is used directly, with no fallback text.
        SpannableStringBuilder shareText = newsfeedItem.getTitleSpan();
        shareModel.shareText = shareText;
    }

    @Override
    public final MessageHistory convertHistory(MessageHistory history) {
        // Only the content and the forward flag are set; mainUrl and mediaId keep whatever the
        // incoming history holds.
        history.feedTalk.content = newsfeedItem.getDescription();
        history.feedTalk.isFoward = "1";
        return history;
    }
}
