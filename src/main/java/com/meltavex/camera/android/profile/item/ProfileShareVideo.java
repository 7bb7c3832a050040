/*
 * Adapts a shared-video feed item for display and interaction in a profile list, reading all of
 * its data from the inherited newsfeedItem. getXiangModel packs the item into a share model and
 * buildContent renders its title. onInitExtra and onBinderAttached register click handlers that
 * open the share dialog, the mini publisher, a delete confirmation, or a video or comment screen.
 * The detail listener is created once and cached, while the secondary and toggle listeners are
 * built fresh on each call. Deletion runs in requestDelete, whose response handler broadcasts an
 * intent so that profile lists can drop the item.
 */
package com.meltavex.camera.android.profile.item;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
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
import com.meltavex.camera.android.statisticsLog.StatisticsManager;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.android.video.VideoShareCommentFragment;
import com.meltavex.camera.android.webview.VideoWebViewActivity;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

public class ProfileShareVideo extends NewsfeedEvent {
	/**
	 * Filled lazily by getActionClickListener and then reused, so repeated calls return one
	 * instance.
	 */
	private OnClickListener detailClickListener;
	/**
	 * Caches the same listener as detailClickListener, obtained through getActionClickListener.
	 */
	private OnClickListener itemClickListener;

    public ProfileShareVideo(NewsfeedItem item, MiniPublishFragment fragment) {
		super(item, fragment);
	}

	@Override
	public final XiangModel getXiangModel() {
		// Prefers the original content and time, but if the content is null or the time is 0, both
		// fall back together to summary and fetch time, so the two values never come from
		// different sources; for example, audio URL "x" with origin time 0 yields the summary and
		// the fetch time.
		String feedContent = newsfeedItem.getAudioUrl();
		long feedTime = newsfeedItem.getOriginTime();
		if (feedContent == null || feedTime == 0) {
			feedContent = newsfeedItem.getSummary();
			feedTime = newsfeedItem.getFetchTime();
		}
		
		String[] thumbnail_url = getPhotoUrlList();
		
		// Stays null when there is no thumbnail list, and is passed on as null.
		XiangPhotoInfo xiangPhotoInfo = null;
		if (thumbnail_url != null) {
			xiangPhotoInfo = new XiangPhotoInfo(thumbnail_url);
		}
		
		XiangVideoInfo xiangVideoInfo = new XiangVideoInfo(newsfeedItem.getVideoName(), newsfeedItem.getVideoUrl(), newsfeedItem.getMediaCount());
		// The first argument is the current clock time, so each call produces a model with a
		// different value there.
		XiangShareVideoModel shareVideoModel = new XiangShareVideoModel(System.currentTimeMillis(),
				feedContent, feedTime, null,
				newsfeedItem.getTitle(), xiangVideoInfo, xiangPhotoInfo);
		return shareVideoModel;
	}

	@Override
	public final void sendCommentMessage(Message msg, INetResponse netRespone, long reportId) {
		// The comment text is msg.obj converted to a string, sent both as the message and inside
		// the comment params; a null msg.obj would throw here.
		ServiceProvider.shareNewsfeed(
				newsfeedItem.getFetchTime(), reportId,
				newsfeedItem.getRank(), msg.obj.toString(), netRespone,
				Methods.buildNetworkParam(VarComponent.getTopActivity(), 0, true, 0),
				buildCommentParams(this, msg.obj.toString()));
	}
	
	@Override
	public final void fillShareModel(ShareModel shareModel) {
		super.fillShareModel(shareModel);
		// Applied after the base fill so that the selection flag is not overwritten by it.
		shareModel.isSelected = true;
	}

	@Override
	protected final void onInitExtra() {
		// The favorite action exists only when the span flag is 1; it shares with item type 100001
		// for video feeds and 10 otherwise, the same mapping the share and toggle listeners use.
		if (newsfeedItem.getSpanFlag() == 1)
			clickListeners.put(ACTION_FAVORITE, new OnClickListener() {
				@Override
				public void onClick(View v) {
					int itemType = newsfeedItem.isVideoFeed() ? 100001 : 10;
					ProfileShareVideo.this.share(VarComponent.getTopActivity(),
							itemType, newsfeedItem.getRank(),
							newsfeedItem.getFetchTime(),
							newsfeedItem.getVideoName(), "收藏视频", "收藏");
				}
			});
		// The like action is offered for video feeds and for type 1011, and reuses the toggle
		// listener with shareFlag true.
		if (newsfeedItem != null
				&& (newsfeedItem.isVideoFeed() || newsfeedItem.getType() == 1011)) {
			clickListeners.put(ACTION_LIKE, getToggleClickListener(true));
		}
		// Delete is offered only for loaded items; the positive button runs requestDelete, and the
		// negative button has no listener, so it only closes the dialog.
		if (newsfeedItem.isLoaded) {
			clickListeners.put(ACTION_DELETE, new OnClickListener() {
				@Override
				public void onClick(View v) {
					new RenrenConceptDialog.Builder(VarComponent.getFallbackActivity())
							.setMessage(getDeleteConfirmMessage(newsfeedItem))
							.setPositiveButton(RenrenApplication.getContext().getResources().getString(R.string.confirm_delete), new OnClickListener() {
								@Override
								public void onClick(View v1) {
									requestDelete();
								}
							})
							.setNegativeButton(RenrenApplication.getContext().getResources().getString(R.string.timeline_not_delete), null)
							.create()
							.show();
				}
			});
		}
	}

	private void requestDelete() {
		// Responses that are not JSON objects are ignored; errors are shown on the top activity; a
		// success whose result is not 1 does nothing.
		final INetResponse response = new INetResponse() {
			@Override
			public void response(INetRequest request, JsonValue response) {
				if (response instanceof JsonObject) {
					JsonObject json = (JsonObject) response;
					if (!Methods.noError(request, json)) {
						VarComponent.getTopActivity().showRequestError(json);
					} else {
						int result = (int) json.getNum("result");
						if (result == 1) {
							StatisticsManager.logDelete(
									1,
									NewsfeedEvent.maxCommentLines + "",
									newsfeedItem.getId() + "",
									newsfeedItem.getType() + "");
							Methods.showToast("删除成功", false);
							// layoutType 1 selects the share action and id key, and any other
							// value selects the collection pair; the broadcast also carries
							// sortWeight under "PID".
							String deleteAction = newsfeedItem.layoutType == 1 ? "com.meltavex.camera.android.DELETE_PROFILE_SHARE"
									: "com.meltavex.camera.android.DELETE_PROFILE_COLLECTION";
							String deleteIdKey = newsfeedItem.layoutType == 1 ? "DELETE_PROFILE_SHARE_ID"
									: "DELETE_PROFILE_COLLECTION_ID";
							final Intent intent = new Intent(deleteAction);
							intent.putExtra(deleteIdKey, newsfeedItem.getId());
							intent.putExtra("PID", newsfeedItem.sortWeight);
							VarComponent.getTopActivity().sendBroadcast(intent);
						}
					}
				}
			}
		};
		// layoutType 1 maps to share type 0 and any other value to 1, the same mapping
		// getSecondaryClickListener uses.
		int shareType = (newsfeedItem.layoutType == 1) ? 0 : 1;

		ServiceProvider.deleteShare(newsfeedItem.getRank(), shareType, response, false);
	}

	@Override
	public final OnClickListener getExtraClickListener() {
		// Returns the cached detail listener, so the extra click behaves exactly like the action
		// click.
		if (itemClickListener == null)
			itemClickListener = getActionClickListener();
		return itemClickListener;
	}

	@Override
	protected final boolean hasExtraAction() {
		return true;
	}

	@Override
	public final NewsfeedTemplate createTemplate() {
		// Always the share-video template, whatever the item's content.
		return NewsfeedTemplate.SHARE_VIDEO;
	}

	@Override
	public final SpannableStringBuilder buildContent() {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(RichTextParser.getInstance().parse(VarComponent.getFallbackActivity(), newsfeedItem.getTitle(), newsfeedItem));
		return builder;
	}

	@Override
	public final boolean isLikeable() {
		return true;
	}

	@Override
	public final OnClickListener getActionClickListener() {
		// Created on the first call only, so every caller shares one listener.
		if (detailClickListener == null) {
			detailClickListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					final NewsfeedItem detailFeedItem = newsfeedItem;
					// Video feeds with repeatCount 0 get a toast instead of playback. Non-video
					// items with media count 0 open a web view using the first thumbnail, so that
					// array must not be empty; count 1 opens the share comment screen; any other
					// count does nothing.
					if (detailFeedItem.isVideoFeed()) {
						if (detailFeedItem.repeatCount == 0) {
							Methods.showToast("视频审核中,请稍后再试", false);
						} else {
							SingleVideoView.start3(VarComponent.getTopActivity(), detailFeedItem.getDisplayRank(), detailFeedItem.getDisplayTime(), detailFeedItem.getFirstImageUrl());
						}
					} else {
						if (detailFeedItem.getMediaCount() == 0) {
							VideoWebViewActivity.launchVideo(
									VarComponent.getTopActivity(),
									"返回",
									detailFeedItem.getTitle(),
									detailFeedItem.getVideoUrl(),
									detailFeedItem.getThumbUrls()[0],
									detailFeedItem.getVideoName(), false);
						} else if (detailFeedItem.getMediaCount() == 1) {
							VideoShareCommentFragment.startFromUser(
									VarComponent.getTopActivity(),
									detailFeedItem.getAudioUrl(),
									detailFeedItem.getOriginTime(),
									detailFeedItem.getDisplayRank(),
									BaseCommentFragment.fromTypeShare);
						}
					}
				}
			};
		}
		return detailClickListener;
	}

	@Override
	public final OnClickListener getSecondaryClickListener() {
		// A new listener on each call; it opens the comment screen from the newsfeed, with a share
		// type derived from layoutType (1 gives 0, otherwise 1).
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				int shareType = newsfeedItem.layoutType == 1 ? 0 : 1;
				BaseActivity context = VarComponent.getTopActivity();
				NewsfeedItem item = newsfeedItem;
				getTimeText().toString();
				int from = BaseCommentFragment.fromTypeShare;
				boolean isVideoFeed = newsfeedItem.isVideoFeed();
				v.getId();
				VideoShareCommentFragment.startFromNewsfeed(context, item, from, shareType, isVideoFeed);
			}
		};
	}

	@Override
	protected final void onBinderAttached(final NewsfeedViewBinder binder) {
		// Overrides the share button to open the share dialog, using the same video/non-video item
		// type mapping as the favorite action.
		binder.shareButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final int itemType = newsfeedItem.isVideoFeed() ? 100001 : 10;
				ProfileShareVideo.this.share(VarComponent.getTopActivity(),
						itemType, newsfeedItem.getRank(),
						newsfeedItem.getFetchTime(),
						newsfeedItem.getVideoName(), "分享视频", "分享");
			}
		});
		
		binder.commentButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mode 100 with -1 placeholders for the two numeric arguments opens the mini
				// publisher for a comment.
				final MiniPublisherMode mode = new MiniPublisherMode(100, null, -1, -1);
				ProfileShareVideo.this.openMiniPublisher(mode, false);
			}
		});
	}
	
	@Override
	public final SpannableStringBuilder buildCountText(Context context) {
		// Always shows the zero-comment string, whatever the item's real count.
		return new SpannableStringBuilder(context.getString(R.string.blog_comment_count_zero));
	}
	
	@Override
	public final OnClickListener getToggleClickListener(final boolean shareFlag) {
		// A new listener on each call; shareFlag is passed straight to the share overload that
		// takes a boolean, with "分享" as its label.
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				final int itemType = ProfileShareVideo.this.newsfeedItem.isVideoFeed() ? 100001 : 10;
				ProfileShareVideo.this.share(VarComponent.getTopActivity(),
						itemType, ProfileShareVideo.this.newsfeedItem.getRank(),
						ProfileShareVideo.this.newsfeedItem.getFetchTime(),
						ProfileShareVideo.this.newsfeedItem.getVideoName(), "分享", shareFlag);
			}
		};
	}
}
