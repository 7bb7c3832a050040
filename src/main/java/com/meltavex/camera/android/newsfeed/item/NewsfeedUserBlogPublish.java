/*
 * Adapts a blog-post feed item to the feed's event hooks. It supplies the BLOG template, builds
 * the title as a clickable span, wires the comment, share and content views when a binder is bound
 * or attached, and registers per-action listeners in onInitExtra. Most handlers read rank, fetch
 * time, summary, title and description from the shared newsfeedItem, and the click handlers do
 * nothing while isLoaded is true. One cached listener in clickListener serves both the content
 * view and the title span, so both open the same blog screen.
 */
package com.meltavex.camera.android.newsfeed.item;

import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.blog.BlogCommentFragment;
import com.meltavex.camera.android.blog.BlogContentFragment;
import com.meltavex.camera.android.img.recycling.RecyclingUtils;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.newsfeed.binder.BlogViewBinder;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.camera.android.newsfeed.xiang.XiangModel;
import com.meltavex.camera.android.newsfeed.xiang.XiangShareBolgModel;
import com.meltavex.camera.android.publisher.ShareModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.statisticsLog.StatisticsManager;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.TextViewClickableSpan;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.DateFormat;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Feed event for a user's blog post. The title is shown as clickable content that opens the blog,
 * and share and favorite both go through share.
 */
public class NewsfeedUserBlogPublish extends NewsfeedEvent {

	/**
	 * Created on the first call to getExtraClickListener and reused afterwards, so the content
	 * view and the title span hold the same instance.
	 */
	private View.OnClickListener clickListener;

	public NewsfeedUserBlogPublish(NewsfeedItem jsonObject,
			MiniPublishFragment fragment) {
		super(jsonObject, fragment);
	}

	@Override
	public XiangModel getXiangModel() {

		String summary = newsfeedItem.getSummary();
		long time = newsfeedItem.getFetchTime();

		// The first argument is the wall-clock time when the model is built, not the item's time.
		// The item's fetch time and rank are passed separately, and the last slot is left null.
		XiangShareBolgModel xiangShareBolgModel = new XiangShareBolgModel(
				System.currentTimeMillis(), summary, time,
				newsfeedItem.getRank(), newsfeedItem.getTitle(),
				newsfeedItem.getDescription(), null);

		return xiangShareBolgModel;
	}

	@Override
	public void sendCommentMessage(Message msg, INetResponse response,
			long grant) {
		// msg.obj carries the comment text and is cast to String twice: once as the reply body and
		// once for buildCommentParams. msg.arg1 and grant pass through unchanged, and the post is
		// identified by rank and fetch time.
		ServiceProvider.replyBlog(newsfeedItem.getRank(),
				newsfeedItem.getFetchTime(), grant, (String) msg.obj, msg.arg1,
				response, false, buildCommentParams(this, (String) msg.obj));
	}

	@Override
	protected boolean canHandleEvent(NewsfeedEvent newsfeedEvent) {
		// Events of the same type match only when isSameText finds their titles equal. Events of
		// different types fall back to isSameGroup on the two type codes.
		if (getType() == newsfeedEvent.getType()) {
			return isSameText(getNewsfeedItem().getTitle(), newsfeedEvent
					.getNewsfeedItem().getTitle());
		}
		return isSameGroup(getType(), newsfeedEvent.getType());
	}

	@Override
	public NewsfeedTemplate createTemplate() {
		return NewsfeedTemplate.BLOG;
	}

	@Override
	public void onBinderBound(NewsfeedViewBinder binder) {
		// Other binder kinds get no content click handler here.
		if (binder instanceof BlogViewBinder) {
			BlogViewBinder blogBinder = (BlogViewBinder) binder;
			blogBinder.content.setOnClickListener(getExtraClickListener());
		}
	}

	@Override
	protected void onBinderAttached(NewsfeedViewBinder binder) {
		binder.commentButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The mini publisher opens only while isLoaded is false.
				if (!isLoaded) {
					MiniPublisherMode mode = new MiniPublisherMode(
							100, null, -1, -1);
					openMiniPublisher(mode, false);
				}
			}
		});
		// The share button reuses the toggle listener, so sharing from it is gated on priority in
		// the same way.
		binder.shareButton.setOnClickListener(getToggleClickListener(false));
	}

	@Override
	public void fillShareModel(ShareModel shareModel) {
		String[] photoUrls = getPhotoUrlList();
		// A null array, an empty array or a blank first URL all fall back to a single built-in
		// drawable image, so imagePaths always holds at least one entry.
		if (photoUrls == null || photoUrls.length == 0
				|| TextUtils.isEmpty(photoUrls[0])) {
			photoUrls = new String[] { RecyclingUtils.Scheme.DRAWABLE
					.wrap(RecyclingUtils.intToString(2130839916)) };
		}
		// Arrays.asList returns a fixed-size view, so copying it into a new ArrayList gives the
		// share model a list that can grow or shrink.
		shareModel.imagePaths = new ArrayList<String>(Arrays.asList(photoUrls));
		shareModel.shareText = newsfeedItem.getTitleSpan();
	}

	@Override
	protected void onInitExtra() {
		// REPORT and FAVORITE are registered unconditionally, while LIKE, COLLECT, SHARE and
		// DELETE depend on the item's state, so the set of actions differs from item to item.
		clickListeners.put(ACTION_REPORT, createShareClickListener(this));
		if (!isSpecialType()) {
			clickListeners.put(ACTION_LIKE, createItemClickListener(newsfeedItem));
		}
		clickListeners.put(ACTION_FAVORITE, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Favorite calls the same share routine as the share toggle, with its own pair of
				// labels, and passes the count from getExtraCount.
				share(VarComponent.getCurrentActivity(),
						getExtraCount(),
						newsfeedItem.getRank(),
						newsfeedItem.getFetchTime(),
						"\u6536\u85cf\u65e5\u5fd7",
						"\u6536\u85cf");
			}
		});
		if (canDelete()) {
			clickListeners.put(ACTION_COLLECT, createUserClickListener(newsfeedItem.getFetchTime(),newsfeedItem.getSummary()));
		}
		if (isNotOwnUnhidden(newsfeedItem)) {
			int type;
			// Special-type items share with type 6 and all others with type 3; the remaining share
			// arguments are the same for both.
			if (isSpecialType()) {
				type = 6;
			} else {
				type = 3;
			}
			clickListeners.put(
					ACTION_SHARE,
					createClickListener(type, newsfeedItem.getRank(), newsfeedItem
							.getDescription(), null, newsfeedItem.getTitle(),
							null, newsfeedItem.getFetchTime(), newsfeedItem
									.getSummary(), null));
		}
		// Delete is offered only for an item that is both loaded and visible.
		if (newsfeedItem.isLoaded && newsfeedItem.isVisible()) {
			clickListeners.put(ACTION_DELETE, createFirstClickListener(newsfeedItem));
		}
	}

	@Override
	public int getExtraCount() {
		// The count passed to share is 20 for special-type items and 1 otherwise.
		if (isSpecialType()) {
			return 20;
		}
		return 1;

	}

	@Override
	public View.OnClickListener getExtraClickListener() {
		if (clickListener == null) {
			clickListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Logs a feed-to-detail event before opening the blog screen. The time
					// argument is formatted from getTime and turned into a String by the
					// empty-string concatenation.
					if (!isLoaded) {
						StatisticsManager.logFeedToDetail("3");
						BlogContentFragment.startBlogActivity(
								VarComponent.getCurrentActivity(), newsfeedItem.getFetchTime(), newsfeedItem.getSummary(),
								newsfeedItem.getRank(), newsfeedItem.getTitle(),
								newsfeedItem.getDescription(),
								"" + DateFormat.formatFriendlyTime(newsfeedItem.getTime()),
								newsfeedItem.getType());
					}
				}
			};
		}
		return clickListener;
	}

	@Override
	public SpannableStringBuilder buildContent() {
		SpannableStringBuilder contentText = new SpannableStringBuilder();
		// The builder starts empty, so start is 0 and end equals the title length. For a
		// five-character title the span covers 0 to 5, making the whole title clickable. The
		// exclusive flags keep text later added at either edge out of the span.
		int start = contentText.length();
		contentText.append(newsfeedItem.getTitle());
		int end = contentText.length();
		contentText.setSpan(new TextViewClickableSpan(0, getExtraClickListener()),
				start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return contentText;
	}
	
	@Override
	public View.OnClickListener getSecondaryClickListener(){
		// Builds a new listener on each call, unlike getExtraClickListener, and opens the comment
		// screen for this feed item with the feed origin type.
		return new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!isLoaded) {
					BaseActivity activity = VarComponent.getCurrentActivity();
					getTimeText().toString();
					v.getId();
					BlogCommentFragment.startFromNewsfeed(activity,
							newsfeedItem, null,
							BlogCommentFragment.fromTypeFeed);
				}
			}
		};
	}

	@Override
	public View.OnClickListener getToggleClickListener(boolean isLess) {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isLoaded) {
					// Only items with priority 99 are shared; any other priority shows a toast
					// instead.
					if (newsfeedItem.getPriority() != 99) {
						Methods.showToast(2131427417, false);
					} else {
						share(VarComponent.getCurrentActivity(), getExtraCount(),
								newsfeedItem.getRank(), newsfeedItem.getFetchTime(),
								"\u5206\u4eab\u65e5\u5fd7",
								"\u5206\u4eab");
					}
				}
			}

		};
	}
	
	@Override
	public MessageHistory convertHistory(MessageHistory copy) {
		// Fills the passed history object in place and returns that same object, with the
		// description as its content and isFoward set to "0".
		copy.feedTalk.content = newsfeedItem.getDescription();
		copy.feedTalk.isFoward = "0";
		return copy;
	}
}
