/*
 * Models a shared-link entry in the newsfeed as a NewsfeedEvent subclass, supplying the template,
 * content text, share model, chat-history conversion and click listeners that the base class asks
 * for. The item's getVideoName() value serves as the link throughout: a body tap opens it, the
 * share and favorite actions pass it to share(), and canHandleEvent matches events on it.
 * onInitExtra fills the inherited clickListeners map, adding some entries only when canDelete(),
 * isNotOwnUnhidden or the item's loaded and visible state allow. The two listener fields are built
 * lazily and then reused for the object's life.
 */
package com.meltavex.camera.android.newsfeed.item;

import android.content.Context;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.img.recycling.RecyclingUtils;
import com.meltavex.camera.android.img.recycling.RecyclingUtils.Scheme;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.camera.android.newsfeed.xiang.XiangModel;
import com.meltavex.camera.android.newsfeed.xiang.XiangPhotoInfo;
import com.meltavex.camera.android.newsfeed.xiang.XiangShareLinkModel;
import com.meltavex.camera.android.publisher.ShareModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.shareContent.ShareLinkCommentFragment;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.android.webview.WebProtocolDealUtil;
import com.meltavex.camera.net.INetResponse;

import java.util.ArrayList;
import java.util.Arrays;

public class NewsfeedUserShareLink extends NewsfeedEvent {

    /**
     * Null until getLinkClickListener first runs, then holds the one body-tap listener for this
     * event.
     */
    private View.OnClickListener linkClickListener;
    /**
     * Set by getExtraClickListener to the same instance as linkClickListener, so both fields end
     * up pointing at one object.
     */
    private View.OnClickListener defaultClickListener;
    
    public NewsfeedUserShareLink(NewsfeedItem feedItem, final MiniPublishFragment miniPublishFragment) {
        super(feedItem, miniPublishFragment);
    }

    /**
     * Builds the body-tap listener on the first call and returns the cached instance afterwards,
     * so repeated binds do not allocate new listeners.
     */
    private View.OnClickListener getLinkClickListener() {

        if (linkClickListener == null) {
            linkClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap does nothing while the inherited isLoaded flag is true.
                    if (!isLoaded) {
                        // 打开分享链接的网页
                        String url = newsfeedItem.getVideoName();
                        // Short-circuit order matters: a URL without the public-page marker goes
                        // straight to Methods.openWebPage, while one with it is first offered to
                        // WebProtocolDealUtil.openPublicPageLink, and only a false return falls
                        // back to the generic web page. getVideoName() must be non-null here
                        // because contains() is called on it directly.
                        if (!url.contains("//public.social.example/")
                                || !WebProtocolDealUtil.openPublicPageLink(v, url, VarComponent.getTopActivity())) {
                            Methods.openWebPage(newsfeedItem.getVideoName(), VarComponent.getTopActivity());
                        }
                    }
                }
            };
        }
        return linkClickListener;
    }

    /**
     * Wraps the photo URLs in a XiangPhotoInfo when getPhotoUrlList() returns a list, otherwise
     * leaves it null. It then builds a XiangShareLinkModel stamped with the current time, with the
     * item's title, description and link.
     */
    @Override
    public final XiangModel getXiangModel() {
        // 获得图片信息
        XiangPhotoInfo xiangPhotoInfo = null;
        String[] urlList = getPhotoUrlList();
        if (urlList != null) {
            xiangPhotoInfo = new XiangPhotoInfo(urlList);
        }
        // 创建数据模型
        XiangModel model = new XiangShareLinkModel(System.currentTimeMillis(), null, newsfeedItem.getTitle(),
                newsfeedItem.getDescription(), newsfeedItem.getVideoName(), xiangPhotoInfo);
        return model;
    }

    @Override
    public final void sendCommentMessage(Message msg, final INetResponse iNetRespon, long ownerId) {
        // msg.obj must hold the comment text as a String, or both casts throw ClassCastException.
        // The text is sent once as the comment body and once through buildCommentParams, together
        // with the item's fetch time and rank and the given ownerId. The result is reported to
        // iNetRespon.
        ServiceProvider.addComment(newsfeedItem.getFetchTime(), ownerId, newsfeedItem.getRank()
                , (String) msg.obj, iNetRespon, Methods.buildNetworkParam(VarComponent.getTopActivity(), 0, true, 0)
                , buildCommentParams(this, (String) msg.obj));
    }

    @Override
    public final void fillShareModel(final ShareModel model) {
        String[] urlList = getPhotoUrlList();
        // Falls back to one bundled default icon, wrapped as a drawable-scheme URL, when the list
        // is null, empty or has an empty first entry. For example, a null list becomes a
        // one-element list holding that icon URL. Entries after the first are not checked.
        if (urlList == null || urlList.length == 0 || TextUtils.isEmpty(urlList[0])) {
            String url = Scheme.DRAWABLE.wrap(RecyclingUtils.intToString(R.drawable.outside_share_default_icon));
            urlList = new String[] { url };
        }
        // Copies into a fresh ArrayList because Arrays.asList returns a fixed-size view backed by
        // the array.
        model.imagePaths = new ArrayList<String>(Arrays.asList(urlList));
        model.shareText = newsfeedItem.getTitleSpan();
    }

    @Override
    protected final void onInitExtra() {
        // The first two entries are always registered, and the rest only when their condition
        // holds, so a missing key means that action has no handler for this item.
        clickListeners.put(ACTION_REPORT, createShareClickListener(this));
        clickListeners.put(ACTION_FAVORITE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getExtraCount() varies with isSpecialType(), so the same tap can pass a
                // different count for special items.
                share(VarComponent.getTopActivity(), getExtraCount(), newsfeedItem.getRank(), newsfeedItem.getFetchTime(), newsfeedItem.getVideoName(), "收藏链接", "收藏");
            }
        });
        if (canDelete()) {
            clickListeners.put(ACTION_COLLECT, createUserClickListener(newsfeedItem.getFetchTime(), newsfeedItem.getSummary()));
        }
        if (isNotOwnUnhidden(newsfeedItem)) {
            // The literal 4 and the two null arguments are passed to the base createClickListener
            // as they stand.
            clickListeners.put(ACTION_SHARE, createClickListener(4,
                    newsfeedItem.getRank(), newsfeedItem.getVideoCover(), newsfeedItem.getVideoName(), newsfeedItem.getTitle(), null,
                    newsfeedItem.getFetchTime(), newsfeedItem.getSummary(), null));
        }
        // Both checks must pass: an item that is loaded but not visible gets no ACTION_DELETE
        // entry.
        if (newsfeedItem.isLoaded && newsfeedItem.isVisible()) {
            clickListeners.put(ACTION_DELETE, createFirstClickListener(newsfeedItem));
        }
    }

    @Override
    public final View.OnClickListener getExtraClickListener() {
        // Returns the lazily built link listener, so the extra click and the link click share one
        // instance and behave the same.
        if (defaultClickListener == null) {
            defaultClickListener = getLinkClickListener();
        }
        return defaultClickListener;
    }

    @Override
    protected final boolean canHandleEvent(NewsfeedEvent newsfeedEvent) {
        // Two events match only when their types are equal and isSameText reports their link
        // values as equal. A type mismatch returns false before the links are compared.
        if (getType() != newsfeedEvent.getType()) {
            new StringBuilder().append(getClass().getSimpleName()).append(" type match fail:")
                    .append("real type = ").append(getType()).append(",fake type = ").append(newsfeedEvent.getType());
            return false;
        } else if (isSameText(newsfeedItem.getVideoName(), newsfeedEvent.getNewsfeedItem().getVideoName())) {
            return true;
        }
        return false;
    }

    @Override
    public final NewsfeedTemplate createTemplate() {
        return NewsfeedTemplate.SHARE_LINK;
    }

    @Override
    public final int getExtraCount() {
        // Gives 21 for special types and 6 otherwise; every share() call in this class passes this
        // value.
        return isSpecialType() ? 21 : 6;
    }

    @Override
    public final SpannableStringBuilder buildCountText(Context context) {
        // The count text is the same fixed string resource for every item.
        return new SpannableStringBuilder(context.getString(R.string.newsfeed_item_html_content));
    }

    @Override
    public final SpannableStringBuilder buildContent() {
        SpannableStringBuilder contentBuilder;
        // A null or empty title yields an empty builder. Otherwise the title is parsed by
        // RichTextParser against the fallback activity, and the parser's result replaces the
        // builder.
        if (!TextUtils.isEmpty(newsfeedItem.getTitle())) {
            contentBuilder = new SpannableStringBuilder();
            contentBuilder.append(newsfeedItem.getTitle());
            contentBuilder = RichTextParser.getInstance().buildText(VarComponent.getFallbackActivity(), contentBuilder.toString());
        } else {
            contentBuilder = new SpannableStringBuilder();
        }
        return contentBuilder;
    }

    @Override
    protected final void onBinderAttached(final NewsfeedViewBinder binder) {
        // Rewires the share and comment buttons each time a binder is attached. The share tap
        // passes the same arguments as the toggle listener.
        binder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(VarComponent.getTopActivity(), getExtraCount(), newsfeedItem.getRank(), newsfeedItem.getFetchTime(), newsfeedItem.getVideoName(), "分享链接", "分享");
            }
        });
        binder.commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creates a new MiniPublisherMode on each tap rather than reusing one.
                MiniPublisherMode mode = new MiniPublisherMode(100, null, -1, -1);
                openMiniPublisher(mode, false);
            }
        });
    }

    @Override
    public final View.OnClickListener getToggleClickListener(boolean hasStream) {
        // A new listener is returned on every call, sharing the link with the same "分享" labels
        // used by the binder's share button.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(VarComponent.getTopActivity(), getExtraCount(), newsfeedItem.getRank(), newsfeedItem.getFetchTime(), newsfeedItem.getVideoName(), "分享链接", "分享");
            }
        };
    }

    @Override
    public final View.OnClickListener getSecondaryClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ShareLinkCommentFragment for this item from the top activity, and only
                // while isLoaded is false.
                if (!isLoaded) {
                    BaseActivity activity = VarComponent.getTopActivity();
                    getShareText().toString();
                    v.getId();
                    ShareLinkCommentFragment.launchFromNewsfeed(activity, newsfeedItem,
                            BaseCommentFragment.fromTypeFeed, 0);
                }
            }
        };
    }

	@Override
	public final MessageHistory convertHistory(MessageHistory history) {
			// Mutates the given history in place and returns the same object. mainUrl becomes the
			// first thumbnail, or null when there are none, and shareUrl becomes the link.
			// isFoward is only ever set to "1"; for non-special types it is left untouched, so a
			// reused history keeps any earlier value.
			if (newsfeedItem.getThumbUrls() != null && newsfeedItem.getThumbUrls().length > 0) {
				history.feedTalk.mainUrl = newsfeedItem.getThumbUrls()[0];
			} else {
				history.feedTalk.mainUrl = null;
			}
			history.feedTalk.shareUrl = newsfeedItem.getVideoName();
			if (isSpecialType()) {
				history.feedTalk.isFoward =  "1";
			}
		return history;
	}
}
