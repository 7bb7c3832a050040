/*
 * Adapts a profile status feed item to the feed event contract. It picks a template and display
 * text depending on whether a media label is present. It builds a publish model from either the
 * audio URL fields or the summary fields, and wires the share, comment, delete and detail click
 * handlers. Sharing and the queued feed task both serialize getXiangModel() to JSON, so its field
 * choice should stay in step with fillShareModel. A delete action is registered only for loaded
 * items, and its callback switches to the UI thread via runOnUiThread for the toast and the
 * removal broadcast.
 */
package com.meltavex.camera.android.profile.item;

import android.content.Intent;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Toast;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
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
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.StatusCommentFragment;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

public class ProfileStatus extends NewsfeedEvent {

	public ProfileStatus(NewsfeedItem newsfeedItem,
			MiniPublishFragment activity) {
		super(newsfeedItem, activity);
	}

	@Override
	public final void onMessage(Message message) {
		// The message carries the sync flag in arg1 (1 means true) and the comment text in obj, so
		// a caller must put a String in obj or the cast fails.
		boolean isSyncSina = message.arg1 == 1;
		String comment = (String) message.obj;

		// Queues the serialized publish model together with the comment as a feed task;
		// responseListener and the share params built for index 0 come from the base class.
		ServiceProvider.enqueueFeedTask(getXiangModel().toJson().toString(),
				comment, newsfeedItem.getRank(), newsfeedItem.getFetchTime(),
				isSyncSina, false, null, false, responseListener,
				buildShareParams(this, 0));
	}

	@Override
	public final XiangModel getXiangModel() {
		// Two field sets can describe the status. When an audio URL and a nonzero origin time are
		// both present, those and the media label are used; otherwise the summary, fetch time and
		// title stand in. For example, a null audio URL with origin time 500 still falls back to
		// the summary branch.
		String url = newsfeedItem.getAudioUrl();
		long duration = newsfeedItem.getOriginTime();
		String content = null;
		if (url != null && duration != 0) {
			content = newsfeedItem.getMediaLabel();
		} else {
			url = newsfeedItem.getSummary();
			duration = newsfeedItem.getFetchTime();
			content = newsfeedItem.getTitle();
		}
		// The current time is stamped on each call, so two calls can give models with different
		// timestamps.
		return new XiangPublishStatusModel(System.currentTimeMillis(), url,
				duration, null, content, getExtraText());
	}

	@Override
	public final void sendCommentMessage(Message message, INetResponse response,
			long realPublisherId) {
		// The comment text is read twice from message.obj via toString, once as the body and once
		// for the comment params, so obj must be non-null.
		ServiceProvider.sendStatusComment(newsfeedItem.getId(),
				newsfeedItem.getFetchTime(), realPublisherId, message.obj
						.toString(), response, false, Methods
						.buildNetworkParam(VarComponent.getTopActivity(), 0, true,
								0), buildCommentParams(this, message.obj
						.toString()));
	}

	@Override
	public final void fillShareModel(ShareModel shareModel) {
		// Base fields are filled first, then shareText is overwritten using the same
		// media-label-or-title choice that getXiangModel makes for its content.
		super.fillShareModel(shareModel);

		// 补充新鲜事供分享
		String url = newsfeedItem.getAudioUrl();
		long duration = newsfeedItem.getOriginTime();
		if (url != null && duration != 0) {
			shareModel.shareText = newsfeedItem.getMediaLabel();
		} else {
			shareModel.shareText = newsfeedItem.getTitle();
		}
	}

	@Override
	protected final void onInitExtra() {
		// 补充额外操作
		if (newsfeedItem.isLoaded) {
			// Loaded items get a delete action that asks for confirmation before any request is
			// sent; the cancel button has no listener, so it only dismisses the dialog.
			clickListeners.put(ACTION_DELETE, new OnClickListener() {

				@Override
				public void onClick(View v) {
					new RenrenConceptDialog.Builder(
							VarComponent.getFallbackActivity())
							.setMessage("你的好友将无法看到此条新鲜事\n确认删除?")
							.setPositiveButton(
									RenrenApplication
											.getContext()
											.getResources()
											.getString(
													R.string.newsfeed_delete_ok),
									new OnClickListener() {
										@Override
										public void onClick(View view) {
											// 确定
											deleteStatus();
										}
									})
							.setNegativeButton(
									RenrenApplication
											.getContext()
											.getResources()
											.getString(
													R.string.newsfeed_delete_cancel),
									null).create().show();
				}

				private void deleteStatus() {
					INetResponse callback = new INetResponse() {

						@Override
						public void response(INetRequest request, JsonValue response) {
							// Assumes the response is a JsonObject; with assertions off, a
							// non-object would instead fail at the cast below.
							assert response instanceof JsonObject;

							JsonObject json = (JsonObject) response;
							// A request error is shown by the top activity and skips both the
							// toast and the broadcast.
							if (!Methods.noError(request, json)) {
								VarComponent.getTopActivity().showRequestError(json);
							} else {
								// Only a result of exactly 1 counts as deleted; any other number
								// shows the failure toast.
								boolean stateOnOf = json.getNum("result") == 1;
								if (stateOnOf) {
									StatisticsManager
											.logDelete(
													1,
													String.valueOf(NewsfeedEvent.maxCommentLines),
													String.valueOf(newsfeedItem.getId()),
													String.valueOf(newsfeedItem.getType()));
								}

								final String msg = stateOnOf ? RenrenApplication.getContext()
										.getResources().getString(
												R.string.newsfeed_delete_success)
										: RenrenApplication.getContext().getResources()
												.getString(R.string.newsfeed_delete_fail);
								// Copied into a final local so the Runnable below can read it.
								final boolean state = stateOnOf;
								VarComponent.getTopActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(VarComponent.getTopActivity(), msg, Toast.LENGTH_SHORT)
												.show();
										if (state) {
											// 通知删除该状态
											Intent intent = new Intent(
													"com.meltavex.camera.android.DELETE_PROFILE_STATUS");
											intent.putExtra(
													"DELETE_PROFILE_STATUS_ID",
													newsfeedItem.getId());
											intent.putExtra("PID",
													newsfeedItem.sortWeight);
											VarComponent.getTopActivity().sendBroadcast(intent);
										}
									}
								});
							}
						}
					};

					// Issues the delete for this item's id; the callback above handles both
					// outcomes.
					ServiceProvider.deleteFootPrint(newsfeedItem.getId(), callback, false);
				}
			});
		} else {
			// Items that are not loaded get a more action that only moves focus to the window's
			// decor view.
			clickListeners.put(ACTION_MORE, new OnClickListener() {

				@Override
				public void onClick(View v) {
					// 让窗口的根视图获取焦点
					Window window = Variables.getTopActivity().getWindow();
					View decorView = window.getDecorView();
					decorView.requestFocus();
				}
			});
		}
	}

	@Override
	public final OnClickListener getExtraClickListener() {
		// Opens the status comment view from this item's audio URL, origin time and duration.
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticsManager.logFeedToDetail("7");
				StatusCommentFragment.startFromUser(VarComponent
						.getFallbackActivity(), newsfeedItem.getAudioUrl(),
						newsfeedItem.getOriginTime(), newsfeedItem
								.getDuration(),
						BaseCommentFragment.DEFAULT_SOURCE);
			}
		};
	}

	@Override
	public final NewsfeedTemplate createTemplate() {
		NewsfeedTemplate template = null;
		// An empty or null media label picks the plain status template; a non-empty one picks the
		// shared-status template, matching the text choice in buildContent.
		if (TextUtils.isEmpty(newsfeedItem.getMediaLabel())) {
			template = NewsfeedTemplate.STATUS;
		} else {
			template = NewsfeedTemplate.SHARE_STATUS;
		}
		return template;
	}

	@Override
	public final SpannableStringBuilder buildContent() {
		SpannableStringBuilder builder = null;
		if (TextUtils.isEmpty(newsfeedItem.getMediaLabel())) {
			builder = RichTextParser.getInstance().buildText(
					VarComponent.getFallbackActivity(),
					newsfeedItem.getTitle());
		} else {
			builder = RichTextParser.getInstance().buildText(
					VarComponent.getFallbackActivity(),
					newsfeedItem.getMediaLabel());
		}
		return builder;
	}

	@Override
	public final String getExtraText() {
		String text = "";
		// The subcaption wins over the caption when both are non-empty, and if both are empty the
		// result is an empty string, never null; e.g. caption "a" with an empty subcaption gives
		// "a".
		text = TextUtils.isEmpty(newsfeedItem.getCaption()) ? "" : newsfeedItem
				.getCaption();
		text = TextUtils.isEmpty(newsfeedItem.getSubCaption()) ? text
				: newsfeedItem.getSubCaption();
		return text;
	}

	@Override
	public final OnClickListener getSecondaryClickListener() {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseActivity topActivity = VarComponent.getTopActivity();
				NewsfeedItem item = newsfeedItem;
				getTimeText().toString();
				int anchor = BaseCommentFragment.fromTypeFeed;
				v.getId();
				StatusCommentFragment.startFromNewsfeed(topActivity, item,
						anchor);
			}
		};
	}

	@Override
	protected final void onBinderAttached(NewsfeedViewBinder holder) {
		// 处理转发与评论
		holder.shareButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sharing is refused with a toast unless priority equals 99.
				if (newsfeedItem.getPriority() != 99) {
					Methods.showToast(R.string.newsfeed_cannot_share, false);
				} else {
					// The pattern is 1 when layoutStyle is 1, which is checked first, 2 when
					// stateCode is 1 or 2, and otherwise 3; e.g. layoutStyle 0 with stateCode 2
					// gives 2.
					int pattern = 1;
					if (newsfeedItem.layoutStyle == 1) {
						pattern = 1;
					} else if (newsfeedItem.stateCode == 2
							|| newsfeedItem.stateCode == 1) {
						pattern = 2;
					} else {
						pattern = 3;
					}
					InputPublisherActivity.showShareStatusPublisher(
							VarComponent.getTopActivity(),
							newsfeedItem.getRank(),
							newsfeedItem.getFetchTime(),
							newsfeedItem.getSummary(), getShareText(),
							pattern, getXiangModel().toJson().toString(),
							shareHandler, null);

				}
			}
		});
		holder.commentButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the mini publisher in mode 100 with no extra data and both numeric
				// arguments set to -1.
				MiniPublisherMode mode = new MiniPublisherMode(
						100, null, -1, -1);
				openMiniPublisher(mode, false);
			}
		});
	}
}
