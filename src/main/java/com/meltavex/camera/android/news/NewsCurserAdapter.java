/*
 * Binds the rows of a notification-style news list from a Cursor. cursorToNewsItem reads each row
 * into a NewsItem, and bindNewsView fills a cached ViewHolder and attaches click and long-click
 * handlers chosen by the item's numeric type. Most click paths clear the static NewsItem.visible
 * flag, open a detail or comment screen, and post a message carrying a NotificationInfo to the
 * Handler given to the constructor. Long press offers deletion through the same Handler. The
 * action text of timed types starts a lookup chain: watchUser installs watchHandler, a privacy
 * request answers into watchResponse, and that response posts back to watchHandler to open a chat
 * or a greeting.
 */
package com.meltavex.camera.android.news;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.CursorAdapter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.blog.BlogCommentFragment;
import com.meltavex.camera.android.blog.BlogContentFragment;
import com.meltavex.camera.android.chat.ChatAction;
import com.meltavex.camera.android.chat.ChatContentFragment;
import com.meltavex.camera.android.chat.GreetFragment;
import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.comment.LiveVideoCommentFragment;
import com.meltavex.camera.android.comment.ShareLiveVideoCommentFragment;
import com.meltavex.camera.android.comment.ShortVideoCommentFragment;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.photo.AlbumCommentFragment;
import com.meltavex.camera.android.photo.PhotoCommentFragment;
import com.meltavex.camera.android.profile.ProfileFragment;
import com.meltavex.camera.android.profile.UserFragment2;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.shareContent.ShareAlbumCommentFragment;
import com.meltavex.camera.android.shareContent.ShareBlogCommentFragment;
import com.meltavex.camera.android.shareContent.ShareLinkCommentFragment;
import com.meltavex.camera.android.shareContent.ShareNameCardCommentFragment;
import com.meltavex.camera.android.shareContent.SharePhotoCommentFragment;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.CoolEmotionLayout;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.StatusCommentFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.video.VideoShareCommentFragment;
import com.meltavex.camera.android.view.CommonHeadView;
import com.meltavex.camera.android.view.SelectorTextView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.DateFormat;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * Every row uses the same layout, news_center_feed_list_item, and types differ only in which views
 * are visible and which listeners are attached. Each bind therefore has to reset anything a
 * previous type may have left on a recycled view.
 */
public class NewsCurserAdapter extends CursorAdapter {

	/**
	 * Used to start every screen, to build rich text through RichTextParser, and to host
	 * runOnUiThread in the chat lookup.
	 */
	Activity mActivity;

	/**
	 * Holder of the view bound most recently. bindNewsView assigns it first, and later steps such
	 * as the star icon, the action text and the more-text listener reach the row through it.
	 */
	private ViewHolder viewHolder;

	/**
	 * Head-image options built in the constructor, with common_default_head as both stub and
	 * failure image. bindFirstImage creates its own options for thumbnails instead.
	 */
	private LoadOptions loadOptions;
	/**
	 * Owner-side handler for every message this adapter sends: what 2 from createMessage when a
	 * row is opened, and news_item_setting_pop_delete from the long-press dialog. Both carry a
	 * NotificationInfo built from the row's item as obj.
	 */
	Handler mHandler;

	private String TAG;

	/**
	 * The what value watchResponse uses when posting to watchHandler. The handler built in
	 * watchUser ignores any other value.
	 */
	private static final int MESSAGE_WATCH = 1;
	/**
	 * Replaced on each watchUser call. watchResponse posts to whichever handler was assigned last,
	 * so it must be set before the privacy request is sent.
	 */
	Handler watchHandler;
	private RelationStatus relationStatus;

	public NewsCurserAdapter(Context context, Cursor c, boolean autoRequery,
			Handler mHandler, Activity mActivity) {
		// The superclass receives a null cursor with auto-requery on, so no rows appear until a
		// cursor is supplied through swapCursor.
		super(context, null, true);

		relationStatus = RelationStatus.NO_WATCH;
		this.mHandler = mHandler;
		this.mActivity = mActivity;
		loadOptions = new LoadOptions();
		loadOptions.stubImage = R.drawable.common_default_head;
		loadOptions.imageOnFail = R.drawable.common_default_head;
	}

	/**
	 * Returns str cut at the end to fit two lines of the given pixel width, less twice the paint's
	 * font size as slack. Example: width 700 and font size 40 give a limit of 1400 − 80 = 1320
	 * pixels. If the view or the text is null, the result is null.
	 */
	private static CharSequence ellipsizeText(CharSequence str, TextView r,
			int width, int maxLine) {
		if (r != null && str != null) {
			// room for two lines minus two characters
			int viewWidth = width * 2
					- ((int) r.getPaint().getTextSize() * 2);
			return TextUtils.ellipsize(str, r.getPaint(), viewWidth,
					TextUtils.TruncateAt.END);
		}
		return null;
	}

	/**
	 * Turns str into rich text, shows the view, and ellipsizes the text to a width that leaves
	 * room for the row's other parts.
	 */
	private void setEllipsizedText(TextView t, String str, NewsItem item) {
		SpannableStringBuilder spanString = RichTextParser.getInstance()
				.buildText(mActivity, str);
		t.setVisibility(View.VISIBLE);
		// Example: if Methods.densityToPx(65) gives 195 on a screen 1080 pixels wide, the text
		// gets 885 pixels. With a non-empty thumbnail list, densityToPx(125) is subtracted
		// instead.
		int width = Variables.screenWidthForPortrait - Methods.densityToPx(65);
		if (item.newsSource != null) {
			// The narrower width applies whenever sourceName has text, whatever the type, because
			// cursorToNewsItem fills sourceName from the thumb_url column.
			if (!TextUtils.isEmpty(item.newsSource.getSourceName())) {
				width = Variables.screenWidthForPortrait
						- Methods.densityToPx(125);
			}
		}

		t.setText(ellipsizeText(spanString, t, width, 1));
	}

	/**
	 * Hides the five per-type optional views. bindNewsView makes the same five calls inline before
	 * each bind.
	 */
	private static void hideOptionalViews(ViewHolder holder) {
		holder.imageContainer.setVisibility(View.GONE);
		holder.image.setVisibility(View.GONE);
		holder.badgeImage.setVisibility(View.GONE);
		holder.emotionLayout.setVisibility(View.GONE);
		holder.moreText.setVisibility(View.GONE);
	}

	/**
	 * Shows the first entry of the comma-separated thumbnail list held in newsSource.sourceName.
	 * For example, "a.jpg,b.jpg" loads a.jpg, with news_no_image_bg as stub and failure image. A
	 * missing source or a null name hides the whole image container.
	 */
	private static void bindFirstImage(ViewHolder holder, NewsItem item) {
		ArrayList<String> imgUrlList = new ArrayList<String>();
		if (item.newsSource != null && item.newsSource.getSourceName() != null) {
			String[] imgs = item.newsSource.getSourceName().split(",");
			for (int j = 0; j < imgs.length; j++) {
				imgUrlList.add(imgs[j]);
			}
			holder.imageContainer.setVisibility(View.VISIBLE);
			holder.image.setVisibility(View.VISIBLE);
			LoadOptions loadOptions = new LoadOptions();
			loadOptions.stubImage = R.drawable.news_no_image_bg;
			loadOptions.imageOnFail = R.drawable.news_no_image_bg;
			holder.image.loadImage(imgUrlList.get(0), loadOptions, null);
		} else {
			holder.imageContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * 禁用点击
	 */
	private static void disableClickable(CommonHeadView holder) {
		holder.setClickable(false);
	}

	/**
	 * CursorAdapter calls this for each row with the cursor already moved to that row. All the
	 * work is in bindNewsView.
	 */
	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		bindNewsView(view, cursor);
	}

	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		@SuppressWarnings("static-access")
		View view = LayoutInflater.from(context).inflate(
				R.layout.news_center_feed_list_item, null);
		bindNewsView(view, cursor);
		return view;

	}

	@Override
	public final Cursor swapCursor(Cursor c) {
		return super.swapCursor(c);
	}

	/**
	 * Builds a new message with what set to 2, the code every row-open path sends. Callers put a
	 * NotificationInfo in obj before sending it to mHandler.
	 */
	static Message createMessage() {
		Message message = new Message();
		message.what = 2;
		return message;
	}

	/**
	 * Fills one row from the cursor's current position. The order matters: the holder is fetched
	 * or built, listeners and optional views are reset, the switch attaches type-specific wiring,
	 * and then text, head image and badges are set. Every listener is created anew and captures
	 * this row's own NewsItem, so a recycled view never opens the item it showed before.
	 */
	private void bindNewsView(View view, Cursor cursor) {

		this.viewHolder = (ViewHolder) view.getTag();
		// A freshly inflated view has no tag yet. Its children are looked up once here and cached
		// in the tag for every later bind of the same view.
		if (viewHolder == null) {
			viewHolder = new ViewHolder();
			viewHolder.headView = (CommonHeadView) view
					.findViewById(R.id.list_item_head_icon);
			viewHolder.starIcon = (ImageView) view
					.findViewById(R.id.news_center_news_star_status);
			viewHolder.name = (TextView) view
					.findViewById(R.id.list_item_user_name);
			viewHolder.contentText = (TextView) view
					.findViewById(R.id.list_item_desc);
			viewHolder.emotionLayout = (CoolEmotionLayout) view
					.findViewById(R.id.cool_emotion_content_layout);
			viewHolder.time = (TextView) view
					.findViewById(R.id.list_item_desc_time);
			viewHolder.icon = (ImageView) view
					.findViewById(R.id.news_center_news_feed_icon);
			viewHolder.imageContainer = (RelativeLayout) view
					.findViewById(R.id.news_center_image_relative_layout);
			viewHolder.image = (AutoAttachRecyclingImageView) view
					.findViewById(R.id.news_center_feed_image);
			viewHolder.badgeImage = (ImageView) view
					.findViewById(R.id.video_icon);
			viewHolder.moreText = (SelectorTextView) view
					.findViewById(R.id.news_center_fb_more_text);
			viewHolder.rewardLayout = (RelativeLayout) view
					.findViewById(R.id.news_center_reward_layout);
			viewHolder.rewardText = (TextView) view
					.findViewById(R.id.news_center_reward_text);
			viewHolder.infoText = (TextView) view
					.findViewById(R.id.news_center_info_text);
			viewHolder.actionText = (TextView) view
					.findViewById(R.id.news_center_activity_watch);
		}

		view.setTag(viewHolder);
		// A recycled row may still carry a click listener from another type. Clearing it here
		// leaves the default types and the group with an empty case clickable but without any
		// action.
		view.setClickable(true);
		view.setOnClickListener(null);
		ViewHolder holder = (ViewHolder) view.getTag();
		final NewsItem item = cursorToNewsItem(cursor);
		Methods.logInfo("NewsCursorAdapter", "newsItem.likeCount = " + item.likeCount);

		// Starts from a clean state. Only the cases in the switch below that use a thumbnail,
		// badge or more text turn those views back on.
		holder.imageContainer.setVisibility(View.GONE);
		holder.image.setVisibility(View.GONE);
		holder.badgeImage.setVisibility(View.GONE);
		holder.emotionLayout.setVisibility(View.GONE);
		holder.moreText.setVisibility(View.GONE);

		// userName and userId hold comma-separated lists. For userId "12,34", userId[0] is "12"
		// and uId becomes 12; the action text works with these first entries.
		final String[] userName = item.userName.split(",");
		final String[] userId = item.userId.split(",");
		final long uId = userId.length > 0 ? Long.parseLong(userId[0]) : 0;
		final int type = item.type;
		final long ownerId = item.ownerId;
		final String mName = item.title;
		final long mSourceId = item.sourceId;
		final String ownerName = item.ownerName;
		final String reward = item.rewardAmount;
		// A long press offers a single delete item, and only while NewsItem.visible is true.
		// Choosing it posts the item under R.id.news_item_setting_pop_delete. The long press is
		// consumed in both cases, and the dialog is shown only while NewsItem.visible is true.
		view.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// NewsItem.visible is a static flag that nearly every open path clears, so after a
				// row has been opened the dialog no longer appears.
				if (NewsItem.visible) {
					String[] cc = { RenrenApplication.getContext()
							.getResources().getString(R.string.news_delete) };

					new RenrenConceptDialog.Builder(mActivity)
							.setTitle("title")
							.setItems(cc, new OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> arg0,
										View arg1, int arg2, long arg3) {
									if (item != null) {
										Message message = new Message();
										message.obj = new NotificationInfo(item);
										message.what = R.id.news_item_setting_pop_delete;
										mHandler.sendMessage(message);
									}
								}

							}).setCanceledOnTouchOutside(true).create().show();
					return true;
				}
				return true;
			}
		});
		
		// Uses the first entry of userName and userId, as uId does.
		viewHolder.actionText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				watchUser(userName[0], uId);
				
			}
		});

		// Long.valueOf(item.userId) needs the whole id string to parse as one number, which is why
		// the profile listener is attached only when Methods.isAllDigits accepts it.
		if (Methods.isAllDigits(item.userId)) {
			holder.headView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NewsItem.visible = false;
					ProfileFragment.openProfileWithName(mActivity,
							item.userName, Long.valueOf(item.userId));
				}
			});
		} else {
			// setOnClickListener makes a view clickable even when given null, so disableClickable
			// turns that back off and the head stops consuming taps.
			holder.headView.setOnClickListener(null);
			disableClickable(holder.headView);
		}

		// The numeric type chooses what a tap opens, and types that open the same screen share a
		// case group. Cases with a thumbnail call bindFirstImage, and some also call showBadge,
		// before attaching their listener.
		switch (type) {
		// Opens the owner's profile using owner id, owner name and the whole headUrl string, then
		// reports the item to mHandler.
		case 15:
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NewsItem.visible = false;
					UserFragment2.openProfileWithHead(mActivity,
							item.ownerId, item.ownerName, item.headUrl);
					Message message = createMessage();
					message.obj = new NotificationInfo(item);
					mHandler.sendMessage(message);
				}
			});
			break;
		case 16:
		case 142:
		case 173:
		case 175:
		case 196:
		case 541:
		case 300006:
		case 400701:
			// Opens the status comment screen for the source id, named and owned by the row's
			// owner.
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NewsItem.visible = false;
					StatusCommentFragment.startFromUser(mActivity, ownerName,
							ownerId, mSourceId, BaseCommentFragment.DEFAULT_SOURCE);
					Message message = createMessage();
					message.obj = new NotificationInfo(item);
					mHandler.sendMessage(message);
				}
			});
			break;
		// Unlike the other groups that open a screen, this group leaves NewsItem.visible unchanged
		// when it opens the blog comment screen.
		case 17:
		case 172:
		case 1054:
		case 1055:
		case 1096:
		case 1097:
		case 300003:
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					BlogCommentFragment.startFromTerminal(mActivity, ownerName, ownerId,
							mSourceId, mName, BaseCommentFragment.DEFAULT_SOURCE);
					Message message = createMessage();
					message.obj = new NotificationInfo(item);
					mHandler.sendMessage(message);
				}
			});
			// The log entry is written when the row is bound, not when it is tapped. Each bind of
			// such a row, including a rebind after scrolling back, commits another "Fb" entry with
			// the type and item id.
			if (type == 1096 || type == 1097) {
				OpLog.create("Fb")
						.setType(type + "")
						.setId(item.id + "")
						.commit();
			}
			break;
		case 18:
		case 170:
		case 197:
		case 543:
		case 1058:
		case 1059:
		case 1094:
		case 1095:
		case 1109:
		case 300002:
			// Shows the thumbnail, then a tap opens the photo comment screen for the source id.
			bindFirstImage(holder, item);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NewsItem.visible = false;
					PhotoCommentFragment.show(mActivity, ownerName, ownerId,
							mSourceId, BaseCommentFragment.DEFAULT_SOURCE);
					Message message = createMessage();
					message.obj = new NotificationInfo(item);
					mHandler.sendMessage(message);
				}
			});
			if (type == 1094 || type == 1095) {
				OpLog.create("Fb")
						.setType(type + "")
						.setId(item.id + "")
						.commit();
			}
			break;
		case 19:
		case 171:
		case 1056:
		case 1057:
		case 1092:
		case 1093:
		case 1110:
		case 300001:
			// Shows the thumbnail, then a tap opens the album comment screen, passing the item
			// title as the album name.
			bindFirstImage(holder, item);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NewsItem.visible = false;
					AlbumCommentFragment.show(mActivity, ownerName, ownerId,
							mSourceId, mName, BaseCommentFragment.DEFAULT_SOURCE);
					Message message = createMessage();
					message.obj = new NotificationInfo(item);
					mHandler.sendMessage(message);
				}
			});
			// Like the blog group, these two types log an "Fb" entry on every bind.
			if (type == 1092 || type == 1093) {
				OpLog.create("Fb")
						.setType(type + "")
						.setId(item.id + "")
						.commit();
			}
			break;
		// Same action as case 15: the owner's profile with the full headUrl string.
		case 26:
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NewsItem.visible = false;
					UserFragment2.openProfileWithHead(mActivity,
							item.ownerId, item.ownerName, item.headUrl);
					Message message = createMessage();
					message.obj = new NotificationInfo(item);
					mHandler.sendMessage(message);
				}
			});
			break;
		// Same action as the blog group, but this case also clears NewsItem.visible.
		case 27:
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NewsItem.visible = false;
					BlogCommentFragment.startFromTerminal(mActivity, ownerName, ownerId,
							mSourceId, mName, BaseCommentFragment.DEFAULT_SOURCE);
					Message message = createMessage();
					message.obj = new NotificationInfo(item);
					mHandler.sendMessage(message);
				}
			});
			break;
		case 28:
			bindFirstImage(holder, item);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NewsItem.visible = false;
					PhotoCommentFragment.show(mActivity, ownerName, ownerId,
							mSourceId, BaseCommentFragment.DEFAULT_SOURCE);
					Message message = createMessage();
					message.obj = new NotificationInfo(item);
					mHandler.sendMessage(message);
				}
			});
			break;
		// No screen is opened. A tap only clears the flag and reports the item to the owner
		// handler.
		case 129:
		case 216:
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NewsItem.visible = false;
					Message message = createMessage();
					message.obj = new NotificationInfo(item);
					mHandler.sendMessage(message);
				}
			});
			break;
		// These types keep the null listener set before the switch, so the row is clickable but
		// does nothing when tapped.
		case 166:
		case 217:
		case 501:
		case 502:
		case 537:
		case 100027:
		case 100028:
		case 100100:
		case 100101:
		case 100506:
		case 100507:
		case 400155:
		case 400156:
			break;
		case 1050:
		case 1052:
		case 1111:
		case 300066:
			// Thumbnail plus badge. A tap opens the short-video comment screen with the source id
			// first, then owner id and name.
			bindFirstImage(holder, item);
			showBadge(holder);
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NewsItem.visible = false;
					ShortVideoCommentFragment.start(mActivity, item.sourceId,
							item.ownerId, item.ownerName,
							BaseCommentFragment.DEFAULT_SOURCE);
					Message message = createMessage();
					message.obj = new NotificationInfo(item);
					mHandler.sendMessage(message);

				}
			});
			break;
		case 1089:
			// The more-text label and the row both open the profile of item.userId. The label is
			// reached through the viewHolder field, which at this point is the same holder.
			viewHolder.moreText.setVisibility(View.VISIBLE);
			viewHolder.moreText.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					openUserProfile(item);
				}
			});
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					openUserProfile(item);
				}
			});
			break;
		// Before opening its screen, each notification case cancels the status-bar notification
		// whose id is item.id cast to int. The cast keeps only the low 32 bits of the long, so the
		// posted id must fit an int to match. These cases also send the message before starting
		// the screen, whereas the other screen-opening cases send it after.
		case 1099:
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NotificationManager notificationManager = (NotificationManager) RenrenApplication
							.getContext().getSystemService(
									Context.NOTIFICATION_SERVICE);
					notificationManager.cancel((int) item.id);
					NewsItem.visible = false;
					Message message = createMessage();
					message.obj = new NotificationInfo(item);
					mHandler.sendMessage(message);
					PhotoCommentFragment.show(mActivity, ownerName, ownerId,
							mSourceId, BaseCommentFragment.DEFAULT_SOURCE);
				}
			});
			break;
		case 1100:
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NotificationManager notificationManager = (NotificationManager) RenrenApplication
							.getContext().getSystemService(
									Context.NOTIFICATION_SERVICE);
					notificationManager.cancel((int) item.id);
					Methods.logTrace(null, "NewsCurserAdapter", "owerId = " + ownerId + ", owerName=" + ownerName);
					NewsItem.visible = false;
					Message message = createMessage();
					message.obj = new NotificationInfo(item);
					mHandler.sendMessage(message);
					// Opens the blog content itself rather than its comments. It passes the share
					// time formatted by DateFormat.formatFriendlyTime and a null where the other
					// arguments carry text.
					BlogContentFragment.startBlogActivity(
							(Activity) mActivity, ownerId, ownerName,
							item.sourceId, item.title, null,
							DateFormat.formatFriendlyTime(item.shareTime),
							BaseCommentFragment.DEFAULT_SOURCE);
				}
			});
			break;
		case 1102:
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NotificationManager notificationManager = (NotificationManager) RenrenApplication
							.getContext().getSystemService(
									Context.NOTIFICATION_SERVICE);
					notificationManager.cancel((int) item.id);
					NewsItem.visible = false;
					Message message = createMessage();
					message.obj = new NotificationInfo(item);
					mHandler.sendMessage(message);

					// Opens the album comment screen with a null album name, unlike the album
					// group, which passes the title.
					AlbumCommentFragment.show(mActivity, ownerName, ownerId,
							mSourceId, null, BaseCommentFragment.DEFAULT_SOURCE);
				}
			});
			break;
		case 1103:
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NotificationManager notificationManager = (NotificationManager) RenrenApplication
							.getContext().getSystemService(
									Context.NOTIFICATION_SERVICE);
					notificationManager.cancel((int) item.id);
					NewsItem.visible = false;
					Message message = createMessage();
					message.obj = new NotificationInfo(item);
					mHandler.sendMessage(message);
					ShortVideoCommentFragment.start(mActivity, mSourceId,
							ownerId, ownerName, BaseCommentFragment.DEFAULT_SOURCE);
				}
			});
			break;
		case 1107:
		case 100033:
		case 400158:
			// Thumbnail plus badge. The tap goes through openShareComment, which also clears the
			// flag and reports the item.
			bindFirstImage(holder, item);
			showBadge(holder);
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					openShareComment(item);
				}
			});
			break;
		case 1108:
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NotificationManager notificationManager = (NotificationManager) RenrenApplication
							.getContext().getSystemService(
									Context.NOTIFICATION_SERVICE);
					notificationManager.cancel((int) item.id);
					NewsItem.visible = false;
					Message message = createMessage();
					message.obj = new NotificationInfo(item);
					mHandler.sendMessage(message);
					// Opens the live-video comment screen with 0 as the last argument, the same
					// call that openLiveVideoComment makes.
					LiveVideoCommentFragment.startFromUser(mActivity,
							item.ownerId, item.ownerName, item.sourceId, 0);
				}
			});
			break;
		case 100001:
		case 100006:
		case 100011:
		case 100016:
		case 100501:
		case 400001:
		case 400020:
			// Share group without a thumbnail. A tap opens the shared-blog comment screen.
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NewsItem.visible = false;
					ShareBlogCommentFragment.launch(mActivity, ownerName,
							ownerId, mSourceId, BaseCommentFragment.DEFAULT_SOURCE);
					Message message = createMessage();
					message.obj = new NotificationInfo(item);
					mHandler.sendMessage(message);
				}
			});
			break;
		case 100002:
		case 100007:
		case 100012:
		case 100017:
		case 100503:
		case 400008:
		case 400136:
			// Shows the thumbnail. A tap opens the shared-album comment screen with the title as
			// name and 0 as the last argument.
			bindFirstImage(holder, item);
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NewsItem.visible = false;
					ShareAlbumCommentFragment.open(mActivity, ownerName,
							ownerId, mSourceId, mName,
							BaseCommentFragment.DEFAULT_SOURCE, 0);
					Message message = createMessage();
					message.obj = new NotificationInfo(item);
					mHandler.sendMessage(message);
				}
			});
			break;
		case 100003:
		case 100008:
		case 100013:
		case 100018:
		case 100502:
		case 400002:
		case 400022:
		case 400151:
			// Shows the thumbnail. A tap opens the shared-photo comment screen with 0 as the last
			// argument.
			bindFirstImage(holder, item);
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NewsItem.visible = false;
					SharePhotoCommentFragment.launchShareComment(mActivity,
							ownerName, ownerId, mSourceId,
							BaseCommentFragment.DEFAULT_SOURCE, 0);
					Message message = createMessage();
					message.obj = new NotificationInfo(item);
					mHandler.sendMessage(message);
				}
			});
			break;
		case 100004:
		case 100009:
		case 100014:
		case 100019:
		case 100505:
		case 400006:
		case 400021:
			// Shows the thumbnail. A tap opens the shared-link comment screen.
			bindFirstImage(holder, item);
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NewsItem.visible = false;
					ShareLinkCommentFragment.launchWithUser(mActivity,
							ownerName, ownerId, mSourceId,
							BaseCommentFragment.DEFAULT_SOURCE);
					Message message = createMessage();
					message.obj = new NotificationInfo(item);
					mHandler.sendMessage(message);
				}
			});
			break;
		case 100005:
		case 100010:
		case 100015:
		case 100020:
		case 100504:
		case 300004:
		case 400010:
		case 400023:
			// Thumbnail plus badge. A tap opens the video-share comment screen.
			bindFirstImage(holder, item);
			showBadge(holder);
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NewsItem.visible = false;
					VideoShareCommentFragment.startFromUser(mActivity,
							ownerName, ownerId, mSourceId,
							BaseCommentFragment.DEFAULT_SOURCE);
					Message message = createMessage();
					message.obj = new NotificationInfo(item);
					mHandler.sendMessage(message);
				}
			});
			break;
		case 100032:
			// Shows the thumbnail. A tap opens the name-card share comment screen, with the source
			// id before the owner.
			bindFirstImage(holder, item);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NewsItem.visible = false;
					ShareNameCardCommentFragment.start(mActivity, mSourceId,
							ownerId, ownerName);
					Message message = createMessage();
					message.obj = new NotificationInfo(item);
					mHandler.sendMessage(message);
				}
			});
			break;
		case 300070:
			// Thumbnail plus badge. A tap opens the live-video comment screen through
			// openLiveVideoComment.
			bindFirstImage(holder, item);
			showBadge(holder);
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					openLiveVideoComment(item);
				}

			});
			break;
		default:
			// Any type not listed gets no click action, the same as the empty group above.
			view.setOnClickListener(null);
			break;
		}

		// Builds the user names and the comment line, then normalises the comment. A null comment
		// or the literal text "null" becomes empty, one leading colon or space is dropped when
		// more text follows, and the rest is trimmed.
		String name = NewsConstant.buildUserNames(item);
		String cc = NewsConstant.buildCommentText(item);
		if (cc == null || (cc != null && cc.trim().equals("null"))) {
			cc = "";
		}
		// Requiring length above 1 leaves a lone ":" or " " as it is. Example: ":hello " becomes
		// "hello " here and "hello" after the trim.
		if (cc != null && cc.length() > 1
				&& (cc.startsWith(":") || cc.startsWith(" "))) {
			cc = cc.substring(1, cc.length());
		}
		if (!TextUtils.isEmpty(cc)) {
			cc = cc.trim();

		}
		// Only for type 1100, the trimmed title is appended after a full-width colon. For example,
		// comment "hello" and title "Trip" give "hello：Trip"; an empty comment gives "：Trip".
		if (item.type == 1100
				&& !TextUtils.isEmpty(item.title)) {
			cc = cc + "：" + item.title.trim();
		}

		// The source text decides between plain text and the emotion layout. A null source is
		// treated as empty so that substring has a string to work on.
		String c = NewsConstant.getCommentSource(item);

		if (c == null) {
			c = "";
		}
		// The part from the index returned by Methods.findColonIndex onward is tested by
		// Methods.isImageTagText. If the test passes, that part is loaded into the emotion layout
		// and the text view is hidden.
		int index = Methods.findColonIndex(c);
		boolean isEmoji = Methods.isImageTagText(c.substring(index));
		if (isEmoji) {
			holder.emotionLayout.setVisibility(View.VISIBLE);
			holder.emotionLayout.load(c.substring(index));
			holder.contentText.setVisibility(View.GONE);
		} else {
			holder.contentText.setVisibility(View.VISIBLE);

			holder.emotionLayout.setVisibility(View.GONE);
		}

		// Timed types show one line. The other types must turn single-line off explicitly because
		// a recycled view may have been a timed row.
		if (NewsConstant.isTimedType(item.type)) {
			holder.contentText.setSingleLine(true);
		} else {
			holder.contentText.setSingleLine(false);
		}

		// 头像、名字、时间
		String[] headUrls = item.headUrl.split(",");
		// vipInfo is split as "star,vip". For example, "1,6" shows the vip icon, which takes
		// priority, "1" alone shows the star, and any other value hides the icon.
		String[] stars = item.vipInfo.split(",");
		String headUrl = "";
		// A string made only of commas splits to an empty array, so these length checks fall back
		// to an empty URL and empty statuses.
		if (headUrls.length > 0) {
			headUrl = headUrls[0];
		}
		String starStatus = "";
		String vipStatus = "";
		if (stars.length > 0) {
			starStatus = stars[0];
		}
		if (stars.length > 1) {
			vipStatus = stars[1];
		}
		setSpannableText(holder.time, DateFormat.formatFriendlyTime(item.time));
		setSpannableText(holder.name, name);
		// 内容
		if (!isEmoji) {
			// Emoji rows skip this step because their text view is already hidden.
			setEllipsizedText(holder.contentText, cc, item);
		}
		// Timed types show the reward, action and info views; all other types hide all four, so
		// recycled rows don't keep them. A reward of "5" shows "+5", and an empty reward hides
		// only its text.
		if (!NewsConstant.isTimedType(type)) {
			holder.rewardLayout.setVisibility(View.GONE);
			holder.rewardText.setVisibility(View.GONE);
			holder.actionText.setVisibility(View.GONE);
			holder.infoText.setVisibility(View.GONE);

		} else {
			holder.rewardLayout.setVisibility(View.VISIBLE);
			holder.rewardText.setVisibility(View.VISIBLE);
			holder.actionText.setVisibility(View.VISIBLE);
			holder.infoText.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(reward)) {
				setSpannableText(holder.rewardText, "+" + reward);
			} else {
				holder.rewardText.setVisibility(View.GONE);
			}
			// The info line is the source_content string followed by newsSource.sourceUrl, which
			// cursorToNewsItem fills from comment_content. When that is empty, the source_name
			// string follows instead.
			if (!TextUtils.isEmpty(item.newsSource.getSourceUrl())) {
				setSpannableText(holder.infoText,
						RenrenApplication.getContext().getResources()
								.getString(R.string.source_content)
								+ item.newsSource.getSourceUrl());
			} else {
				setSpannableText(holder.infoText,
						RenrenApplication.getContext().getResources()
								.getString(R.string.source_content)
								+ RenrenApplication.getContext().getResources()
										.getString(R.string.source_name));
			}
		}

		// Only the first head URL from the comma-separated list is loaded.
		holder.headView.loadUrl(headUrl);

		if (vipStatus.equals("6")) {
			viewHolder.starIcon.setVisibility(View.VISIBLE);
			viewHolder.starIcon.setBackgroundResource(R.drawable.vip_icon);
		} else {
			if (starStatus.equals("1")) {
				viewHolder.starIcon.setVisibility(View.VISIBLE);
				viewHolder.starIcon.setBackgroundResource(R.drawable.star_icon);
			} else {
				viewHolder.starIcon.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Binds a view whose tag already holds its ViewHolder.
	 */
	private void bindExistingView(View view, Cursor cursor) {
		view.setClickable(true);
		view.setOnClickListener(null);
		ViewHolder holder = (ViewHolder) view.getTag();
		// The item is read from the cursor's current row, so the cursor must already point at the
		// row this view shows.
		final NewsItem item = cursorToNewsItem(cursor);
		Methods.logInfo("NewsCursorAdapter", "newsItem.likeCount = " + item.likeCount);

		holder.imageContainer.setVisibility(View.GONE);
		holder.image.setVisibility(View.GONE);
		holder.badgeImage.setVisibility(View.GONE);
		holder.emotionLayout.setVisibility(View.GONE);
		holder.moreText.setVisibility(View.GONE);

		final String[] userName = item.userName.split(",");
		final String[] userId = item.userId.split(",");
		final long uId = userId.length > 0 ? Long.parseLong(userId[0]) : 0;
		final int type = item.type;
		final long ownerId = item.ownerId;
		final String mName = item.title;
		final long mSourceId = item.sourceId;
		final String ownerName = item.ownerName;
		final String reward = item.rewardAmount;
		view.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// As in bindNewsView, the delete dialog appears only while the static flag is
				// still set.
				if (NewsItem.visible) {
					String[] cc = { RenrenApplication.getContext()
							.getResources().getString(R.string.news_delete) };

					new RenrenConceptDialog.Builder(mActivity)
							.setTitle("title")
							.setItems(cc, new OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> arg0,
										View arg1, int arg2, long arg3) {
									if (item != null) {
										Message message = new Message();
										message.obj = new NotificationInfo(item);
										message.what = R.id.news_item_setting_pop_delete;
										mHandler.sendMessage(message);
									}
								}

							}).setCanceledOnTouchOutside(true).create().show();
					return false;
				}
				return true;
			}
		});

		viewHolder.actionText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the whole userName string and the whole userId parsed as a single number.
				watchUser(item.userName, Long.parseLong(item.userId));

			}
		});

		// The profile listener is attached only when the whole id string is digits, because
		// Long.valueOf parses it in one piece.
		if (Methods.isAllDigits(item.userId)) {
			holder.headView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NewsItem.visible = false;
					ProfileFragment.openProfileWithName(mActivity,
							item.userName, Long.valueOf(item.userId));
				}
			});
		}

		// The type mapping matches the switch in bindNewsView case for case, including the
		// bind-time "Fb" logging and the per-case thumbnails and badges.
		switch (type) {
		case 15:
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NewsItem.visible = false;
					UserFragment2.openProfileWithHead(mActivity,
							item.ownerId, item.ownerName, item.headUrl);
					Message message = createMessage();
					message.obj = new NotificationInfo(item);
					mHandler.sendMessage(message);
				}
			});
			break;
		case 16:
		case 142:
		case 173:
		case 175:
		case 196:
		case 541:
		case 300006:
		case 400701:
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NewsItem.visible = false;
					StatusCommentFragment.startFromUser(mActivity, ownerName,
							ownerId, mSourceId, BaseCommentFragment.DEFAULT_SOURCE);
					Message message = createMessage();
					message.obj = new NotificationInfo(item);
					mHandler.sendMessage(message);
				}
			});
			break;
		case 17:
		case 172:
		case 1054:
		case 1055:
		case 1096:
		case 1097:
		case 300003:
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					BlogCommentFragment.startFromTerminal(mActivity, ownerName, ownerId,
							mSourceId, mName, BaseCommentFragment.DEFAULT_SOURCE);
					Message message = createMessage();
					message.obj = new NotificationInfo(item);
					mHandler.sendMessage(message);
				}
			});
			// Written on every bind, as in bindNewsView.
			if (type == 1096 || type == 1097) {
				OpLog.create("Fb")
						.setType(type + "")
						.setId(item.id + "")
						.commit();
			}
			break;
		case 18:
		case 170:
		case 197:
		case 543:
		case 1058:
		case 1059:
		case 1094:
		case 1095:
		case 1109:
		case 300002:
			bindFirstImage(holder, item);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NewsItem.visible = false;
					PhotoCommentFragment.show(mActivity, ownerName, ownerId,
							mSourceId, BaseCommentFragment.DEFAULT_SOURCE);
					Message message = createMessage();
					message.obj = new NotificationInfo(item);
					mHandler.sendMessage(message);
				}
			});
			if (type == 1094 || type == 1095) {
				OpLog.create("Fb")
						.setType(type + "")
						.setId(item.id + "")
						.commit();
			}
			break;
		case 19:
		case 171:
		case 1056:
		case 1057:
		case 1092:
		case 1093:
		case 1110:
		case 300001:
			bindFirstImage(holder, item);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NewsItem.visible = false;
					AlbumCommentFragment.show(mActivity, ownerName, ownerId,
							mSourceId, mName, BaseCommentFragment.DEFAULT_SOURCE);
					Message message = createMessage();
					message.obj = new NotificationInfo(item);
					mHandler.sendMessage(message);
				}
			});
			if (type == 1092 || type == 1093) {
				OpLog.create("Fb")
						.setType(type + "")
						.setId(item.id + "")
						.commit();
			}
			break;
		case 26:
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NewsItem.visible = false;
					UserFragment2.openProfileWithHead(mActivity,
							item.ownerId, item.ownerName, item.headUrl);
					Message message = createMessage();
					message.obj = new NotificationInfo(item);
					mHandler.sendMessage(message);
				}
			});
			break;
		case 27:
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NewsItem.visible = false;
					BlogCommentFragment.startFromTerminal(mActivity, ownerName, ownerId,
							mSourceId, mName, BaseCommentFragment.DEFAULT_SOURCE);
					Message message = createMessage();
					message.obj = new NotificationInfo(item);
					mHandler.sendMessage(message);
				}
			});
			break;
		case 28:
			bindFirstImage(holder, item);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NewsItem.visible = false;
					PhotoCommentFragment.show(mActivity, ownerName, ownerId,
							mSourceId, BaseCommentFragment.DEFAULT_SOURCE);
					Message message = createMessage();
					message.obj = new NotificationInfo(item);
					mHandler.sendMessage(message);
				}
			});
			break;
		case 129:
		case 216:
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NewsItem.visible = false;
					Message message = createMessage();
					message.obj = new NotificationInfo(item);
					mHandler.sendMessage(message);
				}
			});
			break;
		case 166:
		case 217:
		case 501:
		case 502:
		case 537:
		case 100027:
		case 100028:
		case 100100:
		case 100101:
		case 100506:
		case 100507:
		case 400155:
		case 400156:
			break;
		case 1050:
		case 1052:
		case 1111:
		case 300066:
			bindFirstImage(holder, item);
			showBadge(holder);
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NewsItem.visible = false;
					ShortVideoCommentFragment.start(mActivity, item.sourceId,
							item.ownerId, item.ownerName,
							BaseCommentFragment.DEFAULT_SOURCE);
					Message message = createMessage();
					message.obj = new NotificationInfo(item);
					mHandler.sendMessage(message);

				}
			});
			break;
		case 1089:
			viewHolder.moreText.setVisibility(View.VISIBLE);
			viewHolder.moreText.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					openUserProfile(item);
				}
			});
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					openUserProfile(item);
				}
			});
			break;
		case 1099:
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NotificationManager notificationManager = (NotificationManager) RenrenApplication
							.getContext().getSystemService(
									Context.NOTIFICATION_SERVICE);
					// Cancels the notification whose id is the low 32 bits of item.id before
					// sending the message and opening the screen.
					notificationManager.cancel((int) item.id);
					NewsItem.visible = false;
					Message message = createMessage();
					message.obj = new NotificationInfo(item);
					mHandler.sendMessage(message);
					PhotoCommentFragment.show(mActivity, ownerName, ownerId,
							mSourceId, BaseCommentFragment.DEFAULT_SOURCE);
				}
			});
			break;
		case 1100:
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NotificationManager notificationManager = (NotificationManager) RenrenApplication
							.getContext().getSystemService(
									Context.NOTIFICATION_SERVICE);
					notificationManager.cancel((int) item.id);
					Methods.logTrace(null, "NewsCurserAdapter", "owerId = " + ownerId + ", owerName=" + ownerName);
					NewsItem.visible = false;
					Message message = createMessage();
					message.obj = new NotificationInfo(item);
					mHandler.sendMessage(message);
					BlogContentFragment.startBlogActivity(
							(Activity) mActivity, ownerId, ownerName,
							item.sourceId, item.title, null,
							DateFormat.formatFriendlyTime(item.shareTime),
							BaseCommentFragment.DEFAULT_SOURCE);
				}
			});
			break;
		case 1102:
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NotificationManager notificationManager = (NotificationManager) RenrenApplication
							.getContext().getSystemService(
									Context.NOTIFICATION_SERVICE);
					notificationManager.cancel((int) item.id);
					NewsItem.visible = false;
					Message message = createMessage();
					message.obj = new NotificationInfo(item);
					mHandler.sendMessage(message);

					AlbumCommentFragment.show(mActivity, ownerName, ownerId,
							mSourceId, null, BaseCommentFragment.DEFAULT_SOURCE);
				}
			});
			break;
		case 1103:
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NotificationManager notificationManager = (NotificationManager) RenrenApplication
							.getContext().getSystemService(
									Context.NOTIFICATION_SERVICE);
					notificationManager.cancel((int) item.id);
					NewsItem.visible = false;
					Message message = createMessage();
					message.obj = new NotificationInfo(item);
					mHandler.sendMessage(message);
					ShortVideoCommentFragment.start(mActivity, mSourceId,
							ownerId, ownerName, BaseCommentFragment.DEFAULT_SOURCE);
				}
			});
			break;
		case 1107:
		case 100033:
		case 400158:
			bindFirstImage(holder, item);
			showBadge(holder);
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					openShareComment(item);
				}
			});
			break;
		case 1108:
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NotificationManager notificationManager = (NotificationManager) RenrenApplication
							.getContext().getSystemService(
									Context.NOTIFICATION_SERVICE);
					notificationManager.cancel((int) item.id);
					NewsItem.visible = false;
					Message message = createMessage();
					message.obj = new NotificationInfo(item);
					mHandler.sendMessage(message);
					LiveVideoCommentFragment.startFromUser(mActivity,
							item.ownerId, item.ownerName, item.sourceId, 0);
				}
			});
			break;
		case 100001:
		case 100006:
		case 100011:
		case 100016:
		case 100501:
		case 400001:
		case 400020:
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NewsItem.visible = false;
					ShareBlogCommentFragment.launch(mActivity, ownerName,
							ownerId, mSourceId, BaseCommentFragment.DEFAULT_SOURCE);
					Message message = createMessage();
					message.obj = new NotificationInfo(item);
					mHandler.sendMessage(message);
				}
			});
			break;
		case 100002:
		case 100007:
		case 100012:
		case 100017:
		case 100503:
		case 400008:
		case 400136:
			bindFirstImage(holder, item);
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NewsItem.visible = false;
					ShareAlbumCommentFragment.open(mActivity, ownerName,
							ownerId, mSourceId, mName,
							BaseCommentFragment.DEFAULT_SOURCE, 0);
					Message message = createMessage();
					message.obj = new NotificationInfo(item);
					mHandler.sendMessage(message);
				}
			});
			break;
		case 100003:
		case 100008:
		case 100013:
		case 100018:
		case 100502:
		case 400002:
		case 400022:
		case 400151:
			bindFirstImage(holder, item);
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NewsItem.visible = false;
					SharePhotoCommentFragment.launchShareComment(mActivity,
							ownerName, ownerId, mSourceId,
							BaseCommentFragment.DEFAULT_SOURCE, 0);
					Message message = createMessage();
					message.obj = new NotificationInfo(item);
					mHandler.sendMessage(message);
				}
			});
			break;
		case 100004:
		case 100009:
		case 100014:
		case 100019:
		case 100505:
		case 400006:
		case 400021:
			bindFirstImage(holder, item);
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NewsItem.visible = false;
					ShareLinkCommentFragment.launchWithUser(mActivity,
							ownerName, ownerId, mSourceId,
							BaseCommentFragment.DEFAULT_SOURCE);
					Message message = createMessage();
					message.obj = new NotificationInfo(item);
					mHandler.sendMessage(message);
				}
			});
			break;
		case 100005:
		case 100010:
		case 100015:
		case 100020:
		case 100504:
		case 300004:
		case 400010:
		case 400023:
			bindFirstImage(holder, item);
			showBadge(holder);
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NewsItem.visible = false;
					VideoShareCommentFragment.startFromUser(mActivity,
							ownerName, ownerId, mSourceId,
							BaseCommentFragment.DEFAULT_SOURCE);
					Message message = createMessage();
					message.obj = new NotificationInfo(item);
					mHandler.sendMessage(message);
				}
			});
			break;
		case 100032:
			bindFirstImage(holder, item);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NewsItem.visible = false;
					ShareNameCardCommentFragment.start(mActivity, mSourceId,
							ownerId, ownerName);
					Message message = createMessage();
					message.obj = new NotificationInfo(item);
					mHandler.sendMessage(message);
				}
			});
			break;
		case 300070:
			bindFirstImage(holder, item);
			showBadge(holder);
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					openLiveVideoComment(item);
				}

			});
			break;
		default:
			view.setOnClickListener(null);
			break;
		}

		// The same normalisation as in bindNewsView: null or "null" becomes empty, one leading
		// colon or space is dropped, and the rest is trimmed.
		String name = NewsConstant.buildUserNames(item);
		String cc = NewsConstant.buildCommentText(item);
		if (cc == null || (cc != null && cc.trim().equals("null"))) {
			cc = "";
		}
		if (cc != null && cc.length() > 1
				&& (cc.startsWith(":") || cc.startsWith(" "))) {
			cc = cc.substring(1, cc.length());
		}
		if (!TextUtils.isEmpty(cc)) {
			cc = cc.trim();

		}
		if (item.type == 1100
				&& !TextUtils.isEmpty(item.title)) {
			cc = cc + "：" + item.title.trim();
		}

		String c = NewsConstant.getCommentSource(item);

		if (c == null) {
			c = "";
		}
		// The part from the colon index decides between the emotion layout and plain text, as in
		// bindNewsView.
		int index = Methods.findColonIndex(c);
		boolean isEmoji = Methods.isImageTagText(c.substring(index));
		if (isEmoji) {
			holder.emotionLayout.setVisibility(View.VISIBLE);
			holder.emotionLayout.load(c.substring(index));
			holder.contentText.setVisibility(View.GONE);
		} else {
			holder.contentText.setVisibility(View.VISIBLE);

			holder.emotionLayout.setVisibility(View.GONE);
		}

		if (NewsConstant.isTimedType(item.type)) {
			holder.contentText.setSingleLine(true);
		}

		// 头像、名字、时间
		String[] headUrls = item.headUrl.split(",");
		// The first entry of each comma-separated list is used. "1,6" shows the vip icon and "1"
		// shows the star.
		String[] stars = item.vipInfo.split(",");
		String headUrl = "";
		if (headUrls.length > 0) {
			headUrl = headUrls[0];
		}
		String starStatus = "";
		String vipStatus = "";
		if (stars.length > 0) {
			starStatus = stars[0];
		}
		if (stars.length > 1) {
			vipStatus = stars[1];
		}
		setSpannableText(holder.time, DateFormat.formatFriendlyTime(item.time));
		setSpannableText(holder.name, name);
		// 内容
		if (!isEmoji) {
			setEllipsizedText(holder.contentText, cc, item);
		}
		// Timed types show reward, action and info; other types hide all four.
		if (!NewsConstant.isTimedType(type)) {
			holder.rewardLayout.setVisibility(View.GONE);
			holder.rewardText.setVisibility(View.GONE);
			holder.actionText.setVisibility(View.GONE);
			holder.infoText.setVisibility(View.GONE);

		} else {
			holder.rewardLayout.setVisibility(View.VISIBLE);
			holder.rewardText.setVisibility(View.VISIBLE);
			holder.actionText.setVisibility(View.VISIBLE);
			holder.infoText.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(reward)) {
				setSpannableText(holder.rewardText, "+" + reward);
			} else {
				holder.rewardText.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(item.newsSource.getSourceUrl())) {
				setSpannableText(holder.infoText,
						RenrenApplication.getContext().getResources()
								.getString(R.string.source_content)
								+ item.newsSource.getSourceUrl());
			} else {
				setSpannableText(holder.infoText,
						RenrenApplication.getContext().getResources()
								.getString(R.string.source_content)
								+ RenrenApplication.getContext().getResources()
										.getString(R.string.source_name));
			}
		}

		// Loads only the first head URL.
		holder.headView.loadUrl(headUrl);

		if (vipStatus.equals("6")) {
			viewHolder.starIcon.setVisibility(View.VISIBLE);
			viewHolder.starIcon.setBackgroundResource(R.drawable.vip_icon);
		} else {
			if (starStatus.equals("1")) {
				viewHolder.starIcon.setVisibility(View.VISIBLE);
				viewHolder.starIcon.setBackgroundResource(R.drawable.star_icon);
			} else {
				viewHolder.starIcon.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Shows the video-list badge over the thumbnail. The reset at the start of each bind hides it
	 * again for types that don't call this.
	 */
	private static void showBadge(ViewHolder viewHolder2) {
		viewHolder2.badgeImage.setVisibility(View.VISIBLE);
		viewHolder2.badgeImage.setImageResource(R.drawable.videolist_badge);
	}

	/**
	 * The same open-and-notify steps as the inline listeners: clear NewsItem.visible, open the
	 * screen, then post a what-2 message with a NotificationInfo. Long.valueOf throws
	 * NumberFormatException unless the whole userId is one number.
	 */
	public final void openUserProfile(NewsItem item) {
		NewsItem.visible = false;
		UserFragment2.openProfile(mActivity,
				Long.valueOf(item.userId), item.userName);
		Message message = createMessage();
		message.obj = new NotificationInfo(item);
		mHandler.sendMessage(message);
	}

	/**
	 * Opens the shared live-video comment screen for the owner and source with 0 as the last
	 * argument, then reports the item to mHandler.
	 */
	public final void openShareComment(NewsItem item) {
		NewsItem.visible = false;
		ShareLiveVideoCommentFragment.show(mActivity,
				item.ownerId, item.ownerName, item.sourceId, 0);

		Message message = createMessage();
		message.obj = new NotificationInfo(item);
		mHandler.sendMessage(message);
	}

	/**
	 * Opens the live-video comment screen with 0 as the last argument, then reports the item to
	 * mHandler, in that order.
	 */
	public final void openLiveVideoComment(NewsItem item) {
		NewsItem.visible = false;
		LiveVideoCommentFragment.startFromUser(mActivity,
				item.ownerId, item.ownerName, item.sourceId, 0);

		Message message = createMessage();
		message.obj = new NotificationInfo(item);
		mHandler.sendMessage(message);
	}

	/**
	 * Returns false for the seven listed types and true for every other type, including negative
	 * and unknown values.
	 */
	private static boolean isUnsupportedType(int newsType) {
		switch (newsType) {
		case 1062:
		case 1063:
		case 1064:
		case 1065:
		case 1066:
		case 1072:
		case 1080:
			return false;
		default:
			return true;
		}
	}

	/**
	 * Reads the cursor's current row into a NewsItem. Columns from id through floor are required:
	 * getColumnIndexOrThrow throws if one is absent, and the catch prints the trace and returns
	 * null. Callers must check for null before reading fields.
	 */
	public static NewsItem cursorToNewsItem(Cursor cursor) {
		NewsItem news = null;
		try {
			int idColumn = cursor.getColumnIndexOrThrow("id");
			int typeColumn = cursor.getColumnIndexOrThrow("type");
			int userIdColumn = cursor
					.getColumnIndexOrThrow("user_id");
			int userNameColumn = cursor
					.getColumnIndexOrThrow("user_name");
			int headUrlColumn = cursor
					.getColumnIndexOrThrow("head_url");
			int headStarColumn = cursor
					.getColumnIndexOrThrow("head_star");
			int timeColumn = cursor.getColumnIndexOrThrow("time");
			int sourceIdColumn = cursor
					.getColumnIndexOrThrow("source_id");
			int ownerIdColumn = cursor
					.getColumnIndexOrThrow("owner_id");
			int ownerNameColumn = cursor
					.getColumnIndexOrThrow("owner_name");
			int prefixColumn = cursor
					.getColumnIndexOrThrow("prefix");
			int titleColumn = cursor
					.getColumnIndexOrThrow("title");
			int sufixColumn = cursor
					.getColumnIndexOrThrow("sufix");
			int briefColumn = cursor
					.getColumnIndexOrThrow("brief");
			int latestColumn = cursor
					.getColumnIndexOrThrow("latest");
			int userCountColumn = cursor
					.getColumnIndexOrThrow("user_count");
			int thumbColumn = cursor
					.getColumnIndexOrThrow("thumb_url");
			int commentColumn = cursor
					.getColumnIndexOrThrow("comment_content");
			int sourceTypeColumn = cursor
					.getColumnIndexOrThrow("source_type");
			int sourceContentColumn = cursor
					.getColumnIndexOrThrow("source_content");
			int toIdColumn = cursor
					.getColumnIndexOrThrow("to_id");
			int toNameColumn = cursor
					.getColumnIndexOrThrow("to_name");
			int groupIdColumn = cursor
					.getColumnIndexOrThrow("group_id");
			int albumIdColumn = cursor
					.getColumnIndexOrThrow("album_id");
			int floorColumn = cursor
					.getColumnIndexOrThrow("floor");
			// The columns from here on are optional. getColumnIndex returns -1 when a column is
			// absent, and the values below then fall back to 0 or an empty string.
			int shareIdColumn = cursor
					.getColumnIndex("share_id");
			int sourceOwnerIdColumn = cursor
					.getColumnIndex("source_owner_id");
			int shareNameColumn = cursor
					.getColumnIndex("share_name");
			int shareTimeColumn = cursor
					.getColumnIndex("share_time");

			int shareImgColumn = cursor
					.getColumnIndex("share_img");
			// This column name is camelCase, unlike the other snake_case columns, so it must match
			// the table exactly or the reward silently falls back to an empty string.
			int rewardColumn = cursor.getColumnIndex("rewardAmount");
			int likeCountColumn = cursor
					.getColumnIndex("like_count");
			int giftCountColumn = cursor
					.getColumnIndex("gift_count");
			int giftNameColumn = cursor
					.getColumnIndex("gift_name");
			long id = cursor.getLong(idColumn);
			int type = cursor.getInt(typeColumn);
			String userId = cursor.getString(userIdColumn);
			String name = cursor.getString(userNameColumn);
			String headUrl = cursor.getString(headUrlColumn);
			String headStar = cursor.getString(headStarColumn);
			long time = cursor.getLong(timeColumn);
			long sourceId = cursor.getLong(sourceIdColumn);
			long ownerId = cursor.getLong(ownerIdColumn);
			String ownerName = cursor.getString(ownerNameColumn);
			String prefix = cursor.getString(prefixColumn);
			String title = cursor.getString(titleColumn);
			String sufix = cursor.getString(sufixColumn);
			String brief = cursor.getString(briefColumn);
			int latest = cursor.getInt(latestColumn);
			int userCount = cursor.getInt(userCountColumn);
			String thumb = cursor.getString(thumbColumn);
			String comment = cursor.getString(commentColumn);
			String sourceType = cursor.getString(sourceTypeColumn);
			String sourceContent = cursor.getString(sourceContentColumn);
			long toId = cursor.getLong(toIdColumn);
			String toName = cursor.getString(toNameColumn);
			long groupId = cursor.getLong(groupIdColumn);
			long albumId = cursor.getLong(albumIdColumn);
			long floor = cursor.getLong(floorColumn);
			// A missing like_count column gives 0 rather than an exception.
			int likeCount = likeCountColumn != -1 ? cursor
					.getInt(likeCountColumn) : 0;
			Methods.logInfo("NewsCurserAdapter", "likeCountColumn = " + likeCountColumn + ", likeCount = " + likeCount);
			long shareId = shareIdColumn != -1 ? cursor.getLong(shareIdColumn)
					: 0;
			long sourceOwnerId = sourceOwnerIdColumn != -1 ? cursor
					.getLong(sourceOwnerIdColumn) : 0;
			long shareTime = shareTimeColumn != -1 ? cursor
					.getLong(shareTimeColumn) : 0;

			String shareName = shareNameColumn != -1 ? cursor
					.getString(shareNameColumn) : "";
			String giftCount = giftCountColumn != -1 ? cursor
					.getString(giftCountColumn) : "";
			String giftName = giftNameColumn != -1 ? cursor
					.getString(giftNameColumn) : "";
			String shareImg = shareImgColumn != -1 ? cursor
					.getString(shareImgColumn) : "";

			String rewardAmount = rewardColumn != -1 ? cursor
					.getString(rewardColumn) : "";

			news = new NewsItem();
			news.id = id;
			news.type = type;
			news.userId = userId;
			news.userName = name;
			news.headUrl = headUrl;
			news.vipInfo = headStar;
			news.time = time;
			news.sourceId = sourceId;
			news.ownerId = ownerId;
			news.ownerName = ownerName;
			news.prefix = prefix;
			news.title = title;
			news.suffix = sufix;
			news.brief = brief;
			news.latest = latest;
			news.userCount = userCount;
			news.sourceType = sourceType;
			news.sourceContent = sourceContent;
			news.toId = toId;
			news.toName = toName;
			news.groupId = groupId;
			news.albumId = albumId;
			news.floor = floor;
			news.shareId = shareId;
			news.sourceOwnerId = sourceOwnerId;
			news.shareTime = shareTime;
			news.shareName = shareName;
			news.shareImg = shareImg;
			news.rewardAmount = rewardAmount;
			news.likeCount = likeCount;
			news.giftCount = giftCount;
			news.giftName = giftName;
			// The thumbnail list and the comment text travel in a NewsSource. thumb_url becomes
			// sourceName, which bindFirstImage and setEllipsizedText read, and comment_content
			// becomes sourceUrl, which timed types show in the info line.
			NewsSource source = new NewsSource();
			source.setSourceName(thumb);
			source.setSourceUrl(comment);
			news.newsSource = source;
		} catch (Exception e) {
			e.printStackTrace();
			news = null;
		}
		return news;
	}

	/**
	 * Children of one inflated row, cached in the view's tag by bindNewsView. As an inner class,
	 * each holder also keeps a reference to its adapter.
	 */
	class ViewHolder {
		CoolEmotionLayout emotionLayout;
		ImageView icon;
		CommonHeadView headView;
		ImageView starIcon;
		TextView name;
		TextView contentText;
		TextView time;
		RelativeLayout imageContainer;
		AutoAttachRecyclingImageView image;
		ImageView badgeImage;
		SelectorTextView moreText;
		RelativeLayout rewardLayout;
		TextView rewardText;
		TextView actionText;
		TextView infoText;

		private ViewHolder() {
		}
	}

	/**
	 * Parses str through RichTextParser, makes the view visible, and sets the result as spannable
	 * text so spans such as emoticons survive.
	 */
	private void setSpannableText(TextView t, String str) {
		SpannableStringBuilder spanString = RichTextParser.getInstance()
				.buildText(mActivity, str);
		t.setVisibility(View.VISIBLE);
		t.setText(spanString, TextView.BufferType.SPANNABLE);
	}

	/**
	 * Does nothing for the signed-in user's own id. For any other id it requests privacy details,
	 * and the answer reaches watchResponse.
	 */
	private void requestWatch(long userId) {
		if (userId == Variables.user_id)
			return;
		ServiceProvider.getDetailPrivacy(false, userId, watchResponse);
	}

	/**
	 * Shared answer handler for the privacy request. On success it posts MESSAGE_WATCH to
	 * watchHandler with DOUBLE_WATCH set to 1 when isFriend is 1 and to 0 otherwise. On error code
	 * -99 it shows the deleted-user toast, and any other error is dropped.
	 */
	INetResponse watchResponse = new INetResponse() {

		@Override
		public void response(INetRequest request, JsonValue response) {
			if (response instanceof JsonObject) {
				JsonObject jsonObject = (JsonObject) response;
				Methods.logInfo("HttpProviderWrapper", jsonObject.toJsonString());
				if (Methods.noError(request, jsonObject)) {
					Bundle data = new Bundle();
					if (jsonObject.getNum("isFriend") == 1) {
						data.putInt("DOUBLE_WATCH", 1);
					} else {
						data.putInt("DOUBLE_WATCH", 0);
					}
					Message message = new Message();
					message.what = MESSAGE_WATCH;
					message.setData(data);
					// watchHandler must have been assigned by watchUser before this request was
					// sent.
					watchHandler.sendMessage(message);
				} else {
					if ((int) jsonObject.getNum("error_code") == -99) {
						Methods.showToast(RenrenApplication.getContext()
								.getString(R.string.deleted_user), false, true);
					}
				}
			}
		}
	};
	
	/**
	 * Starts the chat-or-greet flow for one user. A new Handler is created on the calling thread's
	 * looper, and then the privacy request is sent unless the id is the signed-in user's own.
	 */
	private void watchUser(final String userName, final long userId) {
		watchHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// DOUBLE_WATCH 1 opens a normal single chat directly. For 0, a second request asks
				// whether the user can be talked to.
				if (msg.what == MESSAGE_WATCH) {
					if (msg.getData().getInt("DOUBLE_WATCH") == 1) {
						ChatContentFragment.startChat(mActivity, userId,
								userName, MessageSource.SINGLE,
								ChatAction.NORMAL_MESSAGE);
					} else if (msg.getData().getInt("DOUBLE_WATCH") == 0) {
						ServiceProvider.canTalk(String.valueOf(userId),
								new INetResponse() {

									@Override
									public void response(INetRequest request,
											JsonValue response) {
										if (response instanceof JsonObject) {
											JsonObject json = (JsonObject) response;
											if (!Methods.noError(request, json,
													true))
												return;
											// A result of 1 counts as friend and opens the chat;
											// any other value opens the greeting screen for the
											// user.
											final boolean isFriend = json
													.getNum("result") == 1 ? true
													: false;

											// Navigation is posted through runOnUiThread so the
											// screens start on the UI thread whatever thread
											// delivers the canTalk response.
											mActivity
													.runOnUiThread(new Runnable() {

														@Override
														public void run() {
															if (isFriend) {
																ChatContentFragment.startChat(
																		mActivity,
																		userId,
																		userName,
																		MessageSource.SINGLE,
																		ChatAction.NORMAL_MESSAGE);
															} else {
																GreetFragment
																		.show(mActivity,
																				userId);
															}
														}
													});
										}
									}
								}, false);
					}
				}
			}
		};

		// The handler is installed before this check, so a call with the signed-in user's own id
		// still replaces watchHandler but sends no request.
		if (userId == Variables.user_id)
			return;
		ServiceProvider.getDetailPrivacy(false, userId, watchResponse);
	}
}
