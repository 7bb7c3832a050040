/*
 * Binds a name-card newsfeed entry: the avatar, name, description and gender icon each open the
 * card owner's profile, and the whole card starts a share. Tapping the name-card layout opens the
 * share publisher with a Bundle and ShareModel built from the item, and saves the title, image URL
 * and owner id in fields. The publisher then posts to shareHandler, which sends the share for
 * sourceUserId through ServiceProvider. For positive codes it also opens WXEntryActivity with the
 * saved fields. responseListener reports the request's outcome with a toast and, on success, a
 * feed-refresh broadcast.
 */
package com.meltavex.camera.android.newsfeed.binder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedOnTouchListener;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.profile.ProfileFragment;
import com.meltavex.camera.android.publisher.InputPublisherActivity;
import com.meltavex.camera.android.publisher.InputPublisherFragment;
import com.meltavex.camera.android.publisher.ShareModel;
import com.meltavex.camera.android.queue.BaseRequest;
import com.meltavex.camera.android.queue.BaseRequestModel;
import com.meltavex.camera.android.queue.QueueCommend;
import com.meltavex.camera.android.queue.ShareRequestModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.IconImageView;
import com.meltavex.camera.android.wxapi.WXEntryActivity;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 分享 名片
 */
public class ShareNameCardViewBinder extends NewsfeedViewBinder {

	private TextView descriptionView;
	private RelativeLayout contentLayout;
	private IconImageView avatarView;
	private TextView titleView;
	private ImageView genderIcon;
	private int maxWidth;
	/**
	 * ownerId, shareImageUrl and shareTitle are filled only when the name card is tapped, and
	 * shareHandler reads them afterwards; before the first tap they hold 0 and null.
	 */
	long ownerId;
	String shareImageUrl;
	String shareTitle;
	/**
	 * Set on every bind that finds the name-card layout, so a share request uses the topic id of
	 * the event most recently bound to this binder.
	 */
	long sourceUserId;
	private RelativeLayout profileLayout;

	public ShareNameCardViewBinder(int contentLayoutRes, BaseFragment fragment) {
		// The layout is fixed to the name-card layout; the contentLayoutRes argument is not passed
		// on.
		super(R.layout.ft_ugc_name_card_view_layout, fragment);
	}

	@Override
	protected final void bindContent(NewsfeedEvent event) {
		String headUrl = event.getNewsfeedItem().getTopicLink();
		// The avatar gets its own listener, and the title, description and content area share a
		// second one; both are built from the same event, so every tap opens the same profile.
		View.OnClickListener headOnClick = createProfileListener(event);
		bindAvatar(headUrl, headOnClick, R.drawable.common_default_head);

		String nameTitle = event.getNewsfeedItem().getTopicName();
		String descriptionContent = getDescription(event);
		String gender = event.getNewsfeedItem().getNameCardGender();
		View.OnClickListener contentOnClick = createProfileListener(event);

		bindInfo(nameTitle, descriptionContent, gender, contentOnClick);

		bindProfileClick(event);
	}

	private void bindProfileClick(final NewsfeedEvent event) {
		// Only runs when initSubViews found the name-card layout. The click builds two inputs for
		// the publisher: a Bundle with the card's image, owner id, name, type "card" and
		// description, and a ShareModel whose only image path is the topic link.
		if (profileLayout != null) {
			sourceUserId = event.getNewsfeedItem().getTopicId();
			profileLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OpLog.create("Zn").setAction("Ba").commit();

					Bundle bundle = new Bundle();
					shareImageUrl = event.getNewsfeedItem().getTopicLink();
					ownerId = event.getNewsfeedItem().getTopicId();
					bundle.putInt("call_type", 1);
					bundle.putString("img_url", event.getNewsfeedItem().getTopicLink());
					bundle.putLong("onwerid", event.getNewsfeedItem().getTopicId());
					bundle.putString("title", event.getNewsfeedItem().getTopicName());
					bundle.putString("type", "card");
					bundle.putString("description", getDescription(event));

					ShareModel shareModel = new ShareModel();
					String[] filePaths = new String[] { event.getNewsfeedItem().getTopicLink() };
					shareModel.imagePaths = new ArrayList<String>(Arrays.asList(filePaths));
					// Share text is the name, followed by two spaces and the topic title when one
					// exists; for example name "A" and title "B" give "A  B", and an empty title
					// leaves just "A".
					StringBuilder title = new StringBuilder(event.getNewsfeedItem().getTopicName());
					if (!TextUtils.isEmpty(event.getNewsfeedItem().getTopicTitle())) {
						title.append("  " + event.getNewsfeedItem().getTopicTitle());
						shareTitle = title.toString();
					} else {
						shareTitle = title.toString();
					}
					shareModel.shareText = shareTitle;
					shareModel.isSelected = false;
					// The photo list holds one default PhotoInfoModel.
					ArrayList<PhotoInfoModel> mPhotoList = new ArrayList<PhotoInfoModel>();
					PhotoInfoModel model1 = new PhotoInfoModel();
					mPhotoList.add(model1);
					bundle.putParcelableArrayList("photo_info_list", mPhotoList);
					bundle.putString("tag", InputPublisherActivity.PHOTO_PUBLISHER_TAG);

					// shareHandler is handed to the publisher here, so the publisher's messages
					// reach handleMessage below.
					InputPublisherActivity.showSharePublisherFull(activity, bundle, null, shareHandler, event.getId(), 0L,
							701, shareModel, false, false);
				}
			});
		}
	}

	/**
	 * Runs on the main looper. Codes 0–2 and 4–8 send the text in msg.obj as a share for page id
	 * msg.arg2, and code 3 calls onShareError instead. Both branches mark the publisher fragment
	 * as edited and needing refresh.
	 */
	protected Handler shareHandler = new Handler(RenrenApplication.getContext().getMainLooper()) {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case 2:
			case 1:
			case 6:
			case 5:
			case 7:
			case 4:
			case 8:
			case 0:
				InputPublisherFragment.setSoundEdited();
				String content = (String) msg.obj;
				final int pageId = msg.arg2;
				new StringBuilder("shareHandler pageId = ").append(pageId);
				sendShareRequest(null, content, pageId, responseListener);
				InputPublisherFragment.setNeedRefresh();
				break;
			case 3:
				InputPublisherFragment.setSoundEdited();
				onShareError();
				InputPublisherFragment.setNeedRefresh();
				break;
			default:
				break;
			}
			// Every positive code, 3 included, also opens WXEntryActivity with the fields saved at
			// click time, and code 0 does not. share_type is 6 for code 1, 7 for code 2 and 8 for
			// codes 4–8, where share_to names the target combination. Code 3 and any other
			// positive code get no share_type.
			if (msg.what > 0) {
				Bundle b = new Bundle();
				b.putString("title", shareTitle);
				b.putString("img_url", shareImageUrl);
				b.putLong("onwerid", ownerId);
				b.putLong("source_id", ownerId);
				b.putString("type", "card");

				if (msg.what == 1) {
					b.putInt("share_type", 6);
				} else if (msg.what == 2) {
					b.putInt("share_type", 7);
				} else if (msg.what == 4) {
					b.putInt("share_type", 8);
					b.putString("share_to", "wx_wb");
				} else if (msg.what == 5) {
					b.putInt("share_type", 8);
					b.putString("share_to", "qq");
				} else if (msg.what == 6) {
					b.putInt("share_type", 8);
					b.putString("share_to", "wx_qq");
				} else if (msg.what == 7) {
					b.putInt("share_type", 8);
					b.putString("share_to", "qq_wb");
				} else if (msg.what == 8) {
					b.putInt("share_type", 8);
					b.putString("share_to", "wx_wb_qq");
				}

				WXEntryActivity.show(VarComponent.getFallbackActivity(), b);
			}
		}
	};

	protected QueueCommend.OnResponseListener responseListener = new QueueCommend.OnResponseListener() {
		@Override
		public final void onResponse(BaseRequest request, JsonValue value, BaseRequestModel<?> baseRequestModel) {
			// Null and non-object responses are ignored without any toast.
			if (value == null || !(value instanceof JsonObject)) {
				return;
			}
			final JsonObject jsonObject = (JsonObject) value;
			// On success, a ShareRequestModel of type 1 gets no broadcast and no toast. Any other
			// success broadcasts the feed-refresh action from the top activity and shows a success
			// toast. Failures show the network-error toast for session errors and a failure toast
			// otherwise.
			if (Methods.noError(request, jsonObject)) {
				// 分享成功，通知刷新新鲜事列表
				if ((baseRequestModel instanceof ShareRequestModel) && (((ShareRequestModel) baseRequestModel).getType() == 1)) {
					// 类型为1的分享不发送广播
				} else {
					VarComponent.getTopActivity().sendBroadcast(new Intent("com.meltavex.camera.android.REFRESH_FEED_ACTION"));
					Methods.showToast("人人网分享成功", false);
				}
			} else {
				if (Methods.isSessionError(jsonObject)) {
					Methods.showToastByNetworkError();
				} else {
					Methods.showToast("人人网分享失败", false);
				}
			}
		}
	};

	/** 发送分享请求 */
	private void sendShareRequest(INetResponse response, String shareContent, int pageId, QueueCommend.OnResponseListener listener) {
		new StringBuilder("shareHandlerResponse pageId = ").append(pageId);
		// The network parameter is built against the current top activity. The share targets
		// sourceUserId from the last bind, and its result goes to the given listener, which
		// shareHandler sets to responseListener.
		String timeOutType = Methods.buildNetworkParam(VarComponent.getTopActivity(), 0, true, 0);
		ServiceProvider.shareResource(null, 0L, sourceUserId, 157, 0, shareContent, null, 0L, 0L, response, false, timeOutType, pageId,
				listener, null);
	}

	/**
	 * Picks the first non-empty value of tag, image and title, in that order; TextUtils.isEmpty
	 * treats null as empty. If all three are empty, it joins sub and meta and counts a null part
	 * as nothing. Sub "A" with meta null gives "A", sub null with meta "B" gives "B", and both
	 * empty give "". The same text feeds the display and the share bundle.
	 */
	public static String getDescription(NewsfeedEvent event) {
		String descriptionContent = "";
		if (!TextUtils.isEmpty(event.getNewsfeedItem().getTopicTag())) {
			descriptionContent = event.getNewsfeedItem().getTopicTag();
		} else if (!TextUtils.isEmpty(event.getNewsfeedItem().getTopicImage())) {
			descriptionContent = event.getNewsfeedItem().getTopicImage();
		} else if (!TextUtils.isEmpty(event.getNewsfeedItem().getTopicTitle())) {
			descriptionContent = event.getNewsfeedItem().getTopicTitle();
		} else if (TextUtils.isEmpty(event.getNewsfeedItem().getTopicSub()) && TextUtils.isEmpty(event.getNewsfeedItem().getTopicMeta())) {
			descriptionContent = "";
		} else {
			if (event.getNewsfeedItem().getTopicSub() == null) {
				descriptionContent = event.getNewsfeedItem().getTopicMeta();
			} else {
				descriptionContent = event.getNewsfeedItem().getTopicSub() + (event.getNewsfeedItem().getTopicMeta() == null ? "" : event.getNewsfeedItem().getTopicMeta());
			}
		}
		return descriptionContent;
	}

	public static void onShareError() {

	}

	private void bindAvatar(String headUrl, View.OnClickListener headOnClick, int defaultHead) {
		// With a URL, it loads a square image sized to the medium feed-image dimension and shows
		// the default head while loading and on failure. Without a URL, it sets the default head
		// directly. The click listener is attached in both cases.
		if (avatarView != null) {
			if (!TextUtils.isEmpty(headUrl)) {
				avatarView.setVisibility(View.VISIBLE);
				int avatarWidth = RenrenApplication.getContext().getResources().getDimensionPixelSize(R.dimen.feed_image_medium_size);
				LoadOptions options = new LoadOptions();
				options.setSize(avatarWidth, avatarWidth);
				options.imageOnFail = defaultHead;
				options.stubImage = defaultHead;
				avatarView.loadImage(headUrl, options, null);

			} else {
				avatarView.setImageResource(defaultHead);
			}
			avatarView.setOnClickListener(headOnClick);
		}
	}

	private View.OnClickListener createProfileListener(final NewsfeedEvent event) {
		// Captures the event's item when the listener is created, so a tap opens the profile by
		// that item's topic name and id.
		final NewsfeedItem item = event.getNewsfeedItem();
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OpLog.create("Zn").setAction("Da").commit();
				ProfileFragment.openProfileWithName(VarComponent.getTopActivity(), item.getTopicName(), item.getTopicId());
			}
		};
	}

	private void bindInfo(String nameTitle, String summary, String gender, final View.OnClickListener clickListener) {

		// Does nothing unless all four views were found. An empty name hides the title but keeps
		// its space (INVISIBLE), while an empty summary collapses the description (GONE).
		if (titleView != null && descriptionView != null && genderIcon != null && contentLayout != null) {
			if (!TextUtils.isEmpty(nameTitle)) {
				titleView.setVisibility(View.VISIBLE);
				SpannableStringBuilder content = new SpannableStringBuilder(nameTitle);
				titleView.setText(content);
				titleView.setOnClickListener(clickListener);
			} else {
				titleView.setVisibility(View.INVISIBLE);
			}

			if (!TextUtils.isEmpty(summary)) {
				descriptionView.setOnTouchListener(new NewsfeedOnTouchListener());
				descriptionView.setOnClickListener(clickListener);
				// The long-press listener comes from the base binder and is built from the summary
				// text.
				descriptionView.setOnLongClickListener(super.createLongClickListener(summary));
				descriptionView.setVisibility(View.VISIBLE);
				descriptionView.setText(summary);
			} else {
				descriptionView.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(gender)) {
				// Only an exact match on the male label picks the boy icon; any other non-empty
				// value shows the girl icon.
				if (gender.equals("男生")) {
					genderIcon.setImageResource(R.drawable.common_boy);
				} else {
					genderIcon.setImageResource(R.drawable.common_girl);
				}
				genderIcon.setVisibility(View.VISIBLE);
			} else {
				genderIcon.setVisibility(View.GONE);
			}

			contentLayout.setOnClickListener(clickListener);
		}
	}

	@Override
	protected final void initSubViews(View view) {
		// Any id missing from the layout leaves its field null, and the bind methods check for
		// null and skip that view. The avatar is registered with the base class through
		// addRecycledView.
		avatarView = (IconImageView) view.findViewById(R.id.avatar);
		contentLayout = (RelativeLayout) view.findViewById(R.id.content_layout);
		titleView = (TextView) view.findViewById(R.id.title);
		descriptionView = (TextView) view.findViewById(R.id.description);
		genderIcon = (ImageView) view.findViewById(R.id.gender_icon);
		profileLayout = (RelativeLayout) view.findViewById(R.id.name_card_layout);
		addRecycledView(avatarView);
	}

}
