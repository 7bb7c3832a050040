/*
 * Models a shared name card in the newsfeed as a NewsfeedEvent subclass. The item's getVideoName()
 * value is the link that a body tap opens, that the toggle share passes and that canHandleEvent
 * matches on, while its topic fields drive the name-card actions. onInitExtra fills the inherited
 * clickListeners map: the ACTION_LIKE entry hands the topic link, id, name and title plus
 * shareHandler to ProfileInfoFragment.shareNameCard, and the favorite share passes getTopicId().
 * Some entries are added only under canDelete() or the item's loaded and visible state, and
 * onBinderAttached sets no button listeners, so the binder's buttons keep whatever they already
 * had.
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
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.camera.android.newsfeed.xiang.XiangModel;
import com.meltavex.camera.android.newsfeed.xiang.XiangPhotoInfo;
import com.meltavex.camera.android.newsfeed.xiang.XiangShareLinkModel;
import com.meltavex.camera.android.profile.info.ProfileInfoFragment;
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

public class NewsfeedUserShareNameCard extends NewsfeedEvent{
	/**
	 * Null until getLinkClickListener first runs, then holds the one body-tap listener for this
	 * event.
	 */
	private View.OnClickListener linkClickListener;
    /**
     * Set by getExtraClickListener to the same instance as linkClickListener.
     */
    private View.OnClickListener defaultClickListener;
    
    public NewsfeedUserShareNameCard(NewsfeedItem newsfeedItem,MiniPublishFragment fragment) {
		super(newsfeedItem, fragment);
	}
    
    /**
     * Builds the body-tap listener once and returns the cached instance on later calls.
     */
    private View.OnClickListener getLinkClickListener() {

        if (linkClickListener == null) {
            linkClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is ignored while the inherited isLoaded flag is true.
                    if (!isLoaded) {
                        // 打开分享链接的网页
                        String url = newsfeedItem.getVideoName();
                        // Links without the public-page marker open directly in a web page. Links
                        // with it are first offered to openPublicPageLink, and only a false return
                        // falls back to Methods.openWebPage. getVideoName() must be non-null here.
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
     * Wraps any photo URLs in a XiangPhotoInfo, or leaves it null when getPhotoUrlList() returns
     * null. It then builds a XiangShareLinkModel with the current time and the item's title,
     * description and link.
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
        // msg.obj must be a String, or the casts throw ClassCastException. The text goes both as
        // the comment body and into buildCommentParams, with the item's fetch time and rank and
        // the given ownerId.
        ServiceProvider.addComment(newsfeedItem.getFetchTime(), ownerId, newsfeedItem.getRank()
                , (String) msg.obj, iNetRespon, Methods.buildNetworkParam(VarComponent.getTopActivity(), 0, true, 0)
                , buildCommentParams(this, (String) msg.obj));
    }

    @Override
    public final void fillShareModel(final ShareModel model) {
        String[] urlList = getPhotoUrlList();
        // A null list, an empty list or an empty first entry is replaced by a one-element list
        // holding the bundled default share icon as a drawable-scheme URL.
        if (urlList == null || urlList.length == 0 || TextUtils.isEmpty(urlList[0])) {
            String url = Scheme.DRAWABLE.wrap(RecyclingUtils.intToString(R.drawable.outside_share_default_icon));
            urlList = new String[] { url };
        }
        // Copies into a new ArrayList because Arrays.asList gives a fixed-size view over the
        // array.
        model.imagePaths = new ArrayList<String>(Arrays.asList(urlList));
        model.shareText = newsfeedItem.getTitleSpan();
    }

    @Override
    protected final void onInitExtra() {
        // ACTION_REPORT, ACTION_LIKE and ACTION_FAVORITE are always registered. ACTION_COLLECT and
        // ACTION_DELETE depend on the conditions below, and this class registers no ACTION_SHARE
        // entry.
        clickListeners.put(ACTION_REPORT, createShareClickListener(this));
        clickListeners.put(ACTION_LIKE, new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		// Name-card sharing passes the topic fields and shareHandler to
        		// ProfileInfoFragment instead of using startShareAction.
        		ProfileInfoFragment.shareNameCard(newsfeedItem.getTopicLink(), newsfeedItem.getTopicId(), newsfeedItem.getTopicName(), newsfeedItem.getTopicTitle(), shareHandler, "is_from_newsfeed_share_card");
        	}
		});
        clickListeners.put(ACTION_FAVORITE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the toggle share, this passes getTopicId() in the position where the
                // toggle passes getFetchTime(), with "收藏" labels instead of "分享".
                share(VarComponent.getTopActivity(), getExtraCount(), newsfeedItem.getRank(), newsfeedItem.getTopicId(), newsfeedItem.getVideoName(), "收藏链接", "收藏");
            }
        });
        if (canDelete()) {
            clickListeners.put(ACTION_COLLECT, createUserClickListener(newsfeedItem.getFetchTime(), newsfeedItem.getSummary()));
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
        // instance.
        if (defaultClickListener == null) {
            defaultClickListener = getLinkClickListener();
        }
        return defaultClickListener;
    }

    @Override
    protected final boolean canHandleEvent(NewsfeedEvent newsfeedEvent) {
        // Matching needs equal types first; only then are the link values compared with
        // isSameText. Any mismatch returns false.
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
        return NewsfeedTemplate.SHARE_NAMECARD;
    }

    @Override
    public final int getExtraCount() {
        // The same constant is returned for every item, with no isSpecialType() branch, and it is
        // passed to every share() call here.
        return 157;
    }

    @Override
    public final SpannableStringBuilder buildCountText(Context context) {
        // Every item gets the same fixed string resource as its count text.
        return new SpannableStringBuilder(context.getString(R.string.newsfeed_item_html_content));
    }

    @Override
    public final SpannableStringBuilder buildContent() {
        SpannableStringBuilder contentBuilder;
        // A null or empty title gives an empty builder. Otherwise RichTextParser's result for the
        // title, built against the fallback activity, is returned.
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
    }

    @Override
    public final View.OnClickListener getToggleClickListener(boolean hasStream) {
        // Returns a new listener on every call, sharing the link with the item's fetch time and
        // the "分享" labels.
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
			// Mutates and returns the given history. mainUrl is the topic link when non-empty,
			// otherwise null, and shareUrl is the link. isFoward is only ever set to "1", for
			// special types, and is otherwise left as it was.
			if (newsfeedItem.getTopicLink() != null && newsfeedItem.getTopicLink().length() > 0) {
				history.feedTalk.mainUrl = newsfeedItem.getTopicLink();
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
