/*
 * Launches and hosts a text-publishing screen for statuses, photos, shares, check-ins, messages,
 * short videos, topics and group posts. Most static show/launch methods fill a Bundle under string
 * keys such as "tag", "title", "hint" and "maxlength", put it on an Intent for this activity and
 * start it; several also store a caller Handler in the static mHandler that getPublishHandler
 * hands back. onCreate first finishes other instances of this class on Variables.activityStack,
 * then takes its arguments from the extras, or builds them for ACTION_SEND, "pub_from_widget" or
 * third-party share actions, and passes them to an InputPublisherFragment, adding a
 * BlogPublisherFragment as a second page when "is_show_blog" is set. The title bar calls back here
 * for its views, and tab changes, activity results and back presses are routed to the current
 * fragment.
 */
package com.meltavex.camera.android.publisher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.blog.BlogPublisherFragment;
import com.meltavex.camera.android.network.talk.messagecenter.Utils;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.thirdapp.share.ThirdAppShare;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.DexLoadActivity;
import com.meltavex.camera.android.ui.base.RenrenBaseViewPager;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.base.fragment.RRFragmentAdapter;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.ui.newui.BaseLayout;
import com.meltavex.camera.android.ui.newui.ITitleBar;
import com.meltavex.camera.android.ui.newui.TitleBar;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.viewpagerIndicator.ITabPageOnSelectable;
import com.meltavex.camera.android.viewpagerIndicator.TitleBarTabPageIndicator;
import com.meltavex.camera.android.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 文字输入框Activity
 * 
 */

public class InputPublisherActivity extends BaseActivity implements
		ITitleBar, ITabPageOnSelectable {

	private static final String TAG = "InputPublisherActivity";

	/**
	 * Values written under the "tag" key of the argument bundle, which becomes the
	 * InputPublisherFragment's arguments in onCreate; each launcher picks one.
	 */
	public static String STATUS_PUBLISHER_TAG = "status publisher";

	public static String COMMENT_PUBLISHER_TAG = "comment publisher";

	public static String PHOTO_PUBLISHER_TAG = "photo publisher";

	public static String SHARE_PUBLISHER_TAG = "share publisher";

	public static String MESSAGE_PUBLISHER_TAG = "message publisher";

	public static String SHARE_STATUS_PUBLISHER_TAG = "share status publishser";

	public static String CHECKIN_PUBLISHER_TAG = "checkin publisher";

	public static String GROUP_STATUS_PUBLISHER_TAG = "groupstatus publisher";

	public static String SHARE_LINK_PUBLISHER_TAG = "share publish link publisher";

	public static String SHORT_VIDEO_PUBLISHER_TAG = "share video publisher";

	public static String TOPIC_PUBLISHER_TAG = "topic publisher";

	public static String NO_LOGIN_PUBLISHER_TAG = "no_login_publisher";

	/**
	 * Written as "maxlength" by most launchers, whatever maxLength argument the caller passes.
	 */
	public static int MAX_LENGTH = 240;

	/**
	 * Limit used for link shares: showShareLinkPublisher and the third-party share branch of
	 * onCreate write it as "maxlength".
	 */
	private static int SHARE_MAX_LENGTH = 140;

	/**
	 * Static, so it is shared by every instance and every caller; read by other code through
	 * getPublishHandler.
	 */
	private static Handler mHandler;

	/**
	 * Incremented by each onCreate so the newest instance has the largest id; onDestroy compares
	 * against it. Example: A is created (id 1), then B (id 2); when A is destroyed 1 != 2, so the
	 * handler set for B survives.
	 */
	private static int latestInstanceId;

	/**
	 * This instance's id, taken from latestInstanceId at the very start of onCreate.
	 */
	private int instanceId;

	private static String pendingTitleText;

	private static String pendingHintText;

	private static int pendingContentType;

	private static int shareMaxLengthFallback;

	private static int pendingFeedType;

	private static int pendingCheckinLat;

	private static int pendingCheckinLon;

	private static int pendingWhisperValue;

	/**
	 * Request code both short-video launchers pass to startActivityForResult, so the result
	 * returns to the launching activity.
	 */
	public static int REQUEST_CODE_SHORT_VIDEO = 1011;

	/**
	 * Limit of 500 used by buildShareBundle and showShareTextPublisher, larger than MAX_LENGTH.
	 */
	public static int SHARE_BLOG_MAX_LENGTH = 500;
	/**
	 * Set true, together with pendingThirdShareMessageKey holding the SDK "messageKey", when a
	 * third-party share arrives while logged out and ensureLoggedIn returns false; nothing in this
	 * class sets it back to false.
	 */
	public static boolean hasPendingThirdShare = false;
	public static String pendingThirdShareMessageKey = "";
	public static int REQUEST_CODE_109 = 109;
	public static int REQUEST_CODE_110 = 110;
	public static int REQUEST_CODE_111 = 111;
	public static int REQUEST_CODE_112 = 112;
	// 标识是否是从第三方分享过来
	public static boolean isFromThirdShare = false;

	/**
	 * Found by id in onCreate, which then registers this activity as its listener for the
	 * create*View callbacks.
	 */
	public TitleBar titleBar;

	/**
	 * Either tab 0 of tabIndicator (blog mode) or a lazily made ellipsizing title text; set up in
	 * createRightView.
	 */
	private TextView titleTextView;

	//需要知道是写状态、还是写日志
	private boolean isShowBlog = false;

	/**
	 * Pager pages in tab order: index 0 is always the InputPublisherFragment, index 1 the
	 * BlogPublisherFragment when isShowBlog is set, matching the two tab titles.
	 */
	final ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();

	/**
	 * Receives forwarded activity results and back presses; starts at fragments[0] and follows
	 * onTabSelected.
	 */
	private BaseFragment currentFragment;

	/**
	 * Non-null only once createRightView has run with isShowBlog true.
	 */
	private TitleBarTabPageIndicator tabIndicator;

	private BaseLayout baseLayout;

	/**
	 * Cached by createLeftView so repeated title-bar requests return the same view.
	 */
	View saveTextView;

	/**
	 * Cached by createCenterView; its image is chosen only on first creation.
	 */
	View rightIconView;

	private RenrenBaseViewPager viewPager;

	private static void startPublisher(Activity activity, Bundle bundle,
			Handler handler, boolean fromThirdShare) {
		Intent intent = new Intent(activity, InputPublisherActivity.class);
		// mHandler is a single static slot. Each launcher that takes a handler overwrites it, and
		// onDestroy of the most recently created instance sets it back to null, so getPublishHandler()
		// reflects only the most recent launch.
		InputPublisherActivity.mHandler = handler;
		// Writes into the caller's own Bundle, so the caller's object gains the
		// "is_from_third_share" key that onCreate later reads into isFromThirdShare.
		bundle.putBoolean("is_from_third_share", fromThirdShare);
		intent.putExtras(bundle);
		// A missing activity is only printed; the transition below is still applied either way.
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
		AnimationManager.overridePendingTransition(
				activity, true,
				AnimationManager$ActivityAnimationType.PUBLISHER_SHOW);
	}

	// 状态
	public static void showStatusPublisher(BaseActivity activity,
			int maxLength) {

		// Status bundle with "is_show_blog" true, which makes onCreate add the blog page and
		// createRightView show the two-tab indicator; initlength is 0 because no text is
		// prefilled.
		Intent intent = new Intent(activity, InputPublisherActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("tag", STATUS_PUBLISHER_TAG);
		bundle.putString("title", activity.getResources().getString(2131428864));
		bundle.putString("hint", activity.getResources().getString(2131428876));
		bundle.putInt("initlength", 0);
		bundle.putInt("maxlength", MAX_LENGTH);
		bundle.putString("loadingmess", activity.getResources().getString(2131428847));
		bundle.putInt("htf", 10105);
		bundle.putBoolean("mood_story_open", true);
		bundle.putBoolean("is_show_blog", true);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		AnimationManager.overridePendingTransition(
				activity, true,
				AnimationManager$ActivityAnimationType.PUBLISHER_SHOW);
	}

	// 照片列表
	public static void showPhotoPublisher(BaseActivity activity,
			int maxLength, ArrayList<PhotoInfoModel> photoList) {

		// Photo bundle with upload_from 0; the photo list travels as a parcelable list, and no
		// custom transition is applied.
		Intent intent = new Intent(activity, InputPublisherActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("tag", PHOTO_PUBLISHER_TAG);
		bundle.putParcelableArrayList("photo_info_list", photoList);
		bundle.putInt("upload_from", 0);
		bundle.putBoolean("is_photolist", true);
		bundle.putString("title", activity.getResources().getString(2131428863));
		bundle.putString("hint", activity.getResources().getString(2131428823));
		bundle.putInt("maxlength", MAX_LENGTH);
		bundle.putInt("initlength", 0);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
	
	public static void showPhotoPublisherWithUploadFrom(BaseActivity activity,
			int maxLength, ArrayList<PhotoInfoModel> photoList, int uploadFromExtend) {

		// Same keys as showPhotoPublisher except upload_from is 7, plus uploadFromExtend under
		// "upload_from_extend_extra".
		Intent intent = new Intent(activity, InputPublisherActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("tag", PHOTO_PUBLISHER_TAG);
		bundle.putParcelableArrayList("photo_info_list", photoList);
		bundle.putInt("upload_from", 7);
		bundle.putBoolean("is_photolist", true);
		bundle.putString("title", activity.getResources().getString(2131428863));
		bundle.putString("hint", activity.getResources().getString(2131428823));
		bundle.putInt("maxlength", MAX_LENGTH);
		bundle.putInt("initlength", 0);
		bundle.putInt("upload_from_extend_extra", uploadFromExtend);
		intent.putExtras(bundle);
		activity.startActivity(intent);

	}
	
	public static void showPhotoPublisherWithPrivacy(BaseActivity activity,
			int maxLength, ArrayList<PhotoInfoModel> photoList, int uploadFromExtend,
			int privacy, int maxPhotoCount, boolean fromH5) {

		Intent intent = new Intent(activity, InputPublisherActivity.class);
		Bundle bundle = new Bundle();
		
		bundle.putString("tag", PHOTO_PUBLISHER_TAG);
		bundle.putParcelableArrayList("photo_info_list", photoList);
		bundle.putInt("upload_from", 7);
		
		// Maps the caller's privacy choice: 0 becomes -1, 1 becomes 99, 2 becomes 0; any other
		// value leaves "privacy_value" absent from the bundle.
		switch(privacy) {
		case 0:
			bundle.putInt("privacy_value", -1);
			break;
		case 1:
			bundle.putInt("privacy_value", 99);
			break;
		case 2:
			bundle.putInt("privacy_value", 0);
			break;
		}
		
		bundle.putInt("max_photo_count", maxPhotoCount);
		bundle.putBoolean("is_photolist", true);
		bundle.putBoolean("is_from_h5", fromH5);
		bundle.putString("title", activity.getResources().getString(2131428863));
		bundle.putString("hint", activity.getResources().getString(2131428823));
		bundle.putInt("maxlength", MAX_LENGTH);
		bundle.putInt("initlength", 0);
		bundle.putInt("upload_from_extend_extra", uploadFromExtend);
		intent.putExtras(bundle);
		activity.startActivity(intent);

	}
	
	public static void showPhotoPublisherWithContent(BaseActivity activity,
			int maxLength, ArrayList<PhotoInfoModel> photoList, int uploadFromExtend, String content) {

		// Unlike the other photo launchers, uploadFromExtend is stored under "register_from", and
		// the prefilled text goes under "content".
		Intent intent = new Intent(activity, InputPublisherActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("tag", PHOTO_PUBLISHER_TAG);
		bundle.putParcelableArrayList("photo_info_list", photoList);
		bundle.putInt("upload_from", 7);
		bundle.putBoolean("is_photolist", true);
		bundle.putString("title", activity.getResources().getString(2131428863));
		bundle.putString("hint", activity.getResources().getString(2131428823));
		bundle.putInt("maxlength", MAX_LENGTH);
		bundle.putInt("initlength", 0);
		bundle.putInt("register_from", uploadFromExtend);
		bundle.putString("content", content);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
	
	/**
	 * Packs the whole video-editing state (paths, frame data, filter, mute/music/backward flags,
	 * cut data) under short_vedio_* and related keys, then starts for a result with
	 * REQUEST_CODE_SHORT_VIDEO.
	 */
	public static void showShortVideoPublisher(Activity activity, boolean from, String[] suppertTags, String title, String desc, 
			boolean isOriginPic, boolean isPublic, String videoPath, String thumbnailPath, long taskID, 
			String frameString, int frameCount, int filterItemType, String fromVideoStep, boolean isVideoOK, String text, 
			String fullUrl, String callBack, boolean isMute, boolean isMusic, boolean isBackward, String backMusicPath, 
			String audioDatasPath, String cutVideoDatasPath, String innerFrom, int currentMode, String inputDirectory) {
		Intent intent = new Intent(activity, InputPublisherActivity.class);

		Bundle bundle = new Bundle();
		bundle.putString("tag", SHORT_VIDEO_PUBLISHER_TAG);
		bundle.putString("title", "短视频");
		bundle.putInt("initlength", 0);
		bundle.putString("text", text);
		// focusPosition is the text length so the cursor lands after the prefilled text; "abc"
		// gives 3. Empty or null text writes no focusPosition key.
		if (!TextUtils.isEmpty(text)) {
			bundle.putInt("focusPosition", text.length());
		}
		bundle.putInt("maxlength", MAX_LENGTH);
		bundle.putString("hint", activity.getString(2131428870));
		bundle.putString("loadingmess", activity.getResources().getString(2131428871));
		
		bundle.putBoolean("is_show_xiang", true);
		bundle.putStringArray("short_vedio_tags", suppertTags);
		bundle.putString("short_vedio_title", title);
		bundle.putString("short_vedio_desc", desc);
		bundle.putBoolean("short_vedio_is_origin", isOriginPic);
		bundle.putBoolean("short_vedio_is_public", isPublic);
		bundle.putString("short_vedio_path", videoPath);
		bundle.putString("short_vedio_thumb_path", thumbnailPath);
		bundle.putLong("taskID", taskID);
		bundle.putString("short_vedio_frame_datas", frameString);
		bundle.putInt("short_vedio_filter_type", filterItemType);
		bundle.putBoolean("video_is_ok", isVideoOK);
		bundle.putString("fromVideoStep", fromVideoStep);
		bundle.putInt("htf", 0);
		bundle.putInt("frame_count", frameCount);
		bundle.putString("wangYingFullUrl", fullUrl);
		bundle.putString("wangYingCallback", callBack);
		bundle.putInt("current_mode", currentMode);
		bundle.putString("inputDirectory", inputDirectory);
		
		bundle.putBoolean("short_vedio_is_mute", isMute);
		bundle.putBoolean("short_vedio_is_music", isMusic);
		bundle.putBoolean("short_vedio_is_backward", isBackward);
		bundle.putString("short_vedio_back_music_path", backMusicPath);
		bundle.putString("short_vedio_audio_path", audioDatasPath);
		bundle.putString("short_vedio_cut_video_path", cutVideoDatasPath);
		bundle.putString("short_vedio_inner_from", innerFrom);
		new StringBuilder("showShortVideoPublisher cutVideoPath = ").append(cutVideoDatasPath);
		
		intent.putExtras(bundle);
		activity.startActivityForResult(intent,REQUEST_CODE_SHORT_VIDEO);
		
	}

	/**
	 * Reduced short-video variant: filter type is fixed at 0 and video_is_ok at false, callBack is
	 * stored as "fromVideoStep", isFrom as "current_mode", and no task id or audio keys are
	 * written.
	 */
	public static void showShortVideoPublisherBasic(Activity activity,
			boolean from, String[] suppertTags, String title, String desc,
			boolean isOriginPic, boolean isPublic, String videoPath,
			String thumbnailPath, String frameString, int frameCount,
			String callBack, boolean isSucess, String content, String fullUrl,
			String callBack2, int isFrom, String inputDirectory) {
		// Note that the Bundle's later put replaces an earlier one, which matters in
		// showShareLinkPublisher below.
		Intent intent = new Intent(activity, InputPublisherActivity.class);

		Bundle bundle = new Bundle();
		bundle.putString("tag", SHORT_VIDEO_PUBLISHER_TAG);
		bundle.putString("title", "短视频");
		bundle.putInt("initlength", 0);
		bundle.putString("text", content);
		if (!TextUtils.isEmpty(content)) {
			bundle.putInt("focusPosition", content.length());
		}
		bundle.putInt("maxlength", MAX_LENGTH);
		bundle.putString("hint", activity.getString(2131428870));
		bundle.putString("loadingmess", activity.getResources().getString(2131428871));
		
		bundle.putBoolean("is_show_xiang", true);
		bundle.putStringArray("short_vedio_tags", suppertTags);
		bundle.putString("short_vedio_title", title);
		bundle.putString("short_vedio_desc", desc);
		bundle.putBoolean("short_vedio_is_origin", isOriginPic);
		bundle.putBoolean("short_vedio_is_public", isPublic);
		bundle.putString("short_vedio_path", videoPath);
		bundle.putString("short_vedio_thumb_path", thumbnailPath);
		bundle.putString("short_vedio_frame_datas", frameString);
		bundle.putInt("short_vedio_filter_type", 0);
		bundle.putBoolean("video_is_ok", false);
		bundle.putString("fromVideoStep", callBack);
		bundle.putInt("htf", 0);
		bundle.putString("wangYingFullUrl", fullUrl);
		bundle.putString("wangYingCallback", callBack2);
		bundle.putInt("current_mode", isFrom);
		bundle.putString("inputDirectory", inputDirectory);
		
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, REQUEST_CODE_SHORT_VIDEO);
		
	}

	/**
	 * Takes a plain Context and reads strings through RenrenApplication.getContext(), so it does
	 * not depend on an activity's resources.
	 */
	public static void showShareLinkPublisher(Context activity,
			boolean isShowShareToMass, boolean isShowShareToThird, String shareUrl,
			String reason, String description,
			String thumbImageUrl, int appId, int messageType,
			int contentType) {
		Intent intent = new Intent(activity, InputPublisherActivity.class);
		Bundle bundle = new Bundle();
		Resources res = RenrenApplication.getContext().getResources();
		bundle.putString("title", res.getString(2131427620));
		bundle.putInt("initlength", 0);
		bundle.putInt("maxlength", MAX_LENGTH);
		bundle.putString("hint", res.getString(2131428870));
		bundle.putBoolean("is_show_share_2_mass", true);

		// "initlength" and "maxlength" are written a second time here; Bundle keeps the last
		// value, so maxlength ends as 140, not 240.
		bundle.putString("tag", SHARE_LINK_PUBLISHER_TAG);
		bundle.putInt("initlength", 0);
		bundle.putInt("maxlength", SHARE_MAX_LENGTH);
		bundle.putString("loadingmess", res.getString(2131428875));

		bundle.putBoolean("share_is_form_third_app", false);

		bundle.putBoolean("share_is_show_xiang", true);

		bundle.putInt("share_app_id", 228525);
		bundle.putString("share_sdk_version", "");
		bundle.putString("share_messageKey", "");
		bundle.putString("share_description", description);
		bundle.putString("share_url", shareUrl);
		bundle.putInt("share_type", 0);
		// Title is explicitly null, while description fills both share_description and
		// share_content.
		bundle.putString("share_title", null);
		bundle.putString("share_content", description);
		bundle.putString("share_ext_info", "");
		bundle.putString("share_thumb_local_path", "");
		bundle.putString("share_thumb_image_url", thumbImageUrl);
		bundle.putString("share_app_url", "");
		bundle.putString("share_app_name", "");
		bundle.putByteArray("share_thumb_data", null);
		bundle.putInt("share_flag", 0);

		bundle.putInt("htf", 0);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	// 分享到人人
	public static void showSharePublisher(BaseActivity activity, Bundle bundle,
			String reasonText, Handler handler, long contentId, long userId,
			int feedType, ShareModel mShareModel) {
		// isShortVideo defaults to true when the bundle is null or lacks the key; showWxEntry is
		// false, so this path always starts this activity.
		showSharePublisherFull(activity, bundle, reasonText, handler, contentId, userId,
				feedType, mShareModel, false,
				(bundle != null && bundle.containsKey("isShortVideo")) ? bundle
						.getBoolean("isShortVideo")
						: true);
	}

	/**
	 * Computes whether mass and third-party sharing are offered from feedType and userId, then
	 * either hands a nested bundle to WXEntryActivity or starts this activity with the share
	 * bundle.
	 */
	public static void showSharePublisherFull(BaseActivity activity, Bundle bundle,
			String reasonText, Handler handler, long contentId, long userId,
			int feedType, ShareModel mShareModel, boolean showWxEntry,
			boolean isShortVideo) {
		new StringBuilder("showSharePublisher feedType = ").append(feedType);
		Bundle bundleTemp = buildShareBundle(mShareModel);
		boolean isShowShareToThird = false;
		// Mass sharing is offered for every feed type except 1011, 110, 2006, 1113, 117 and 9006;
		// feedType 110 gives false, 701 gives true.
		boolean isShowShareToMass = feedType != 1011 && feedType != 110
				&& feedType != 2006 && feedType != 1113 && feedType != 117
				&& feedType != 9006;
		// These feed types always enable third-party sharing.
		if (feedType == 701 || feedType == 601 || feedType == 103
				|| feedType == 102 || feedType == 104 || feedType == 709
				|| feedType == 9003 || feedType == 9005 || feedType == 9004
				|| feedType == 9001 || feedType == 708) {
			isShowShareToThird = true;
		}
		// These types enable it only for short video; feedType 1011 with isShortVideo false leaves
		// it false.
		if ((feedType == 1011 || feedType == 110 || feedType == 2006 || feedType == 9006)
				&& isShortVideo) {
			isShowShareToThird = true;
		}
		// A public account turns third-party sharing off whatever the feed type decided above.
		if (Utils.isPublicAccount(userId)) {
			isShowShareToThird = false;
		}
		// Non-empty reasons get one leading space: "abc" becomes " abc" and initlength below is 4;
		// a null reason stays null with initlength 0.
		if (!TextUtils.isEmpty(reasonText) && !reasonText.startsWith(" ")) {
			reasonText = " " + reasonText;
		}
		bundleTemp.putString("reason", reasonText);
		bundleTemp.putInt("initlength", reasonText == null ? 0 : reasonText.length());
		bundleTemp.putLong("contentId", contentId);
		bundleTemp.putInt("feedType", feedType);
		bundleTemp.putLong("userId", userId);
		bundleTemp.putInt("contentType", 0);
		bundleTemp.putBoolean("is_show_share_2_mass", isShowShareToMass);
		bundleTemp.putBoolean("is_show_share_to_third", isShowShareToThird);
		// 分享资源集
		if (bundle != null && bundle.containsKey("isShortVideo")
				&& !bundle.getBoolean("isShortVideo")) {
			bundle = null;
		}
		// Here the share bundle is nested under "share_renren_bundle" and the handler goes to
		// WXEntryActivity.show; mHandler is not changed on this branch.
		if (showWxEntry && bundle != null) {
			bundle.putBundle("share_renren_bundle", bundleTemp);
			WXEntryActivity.show(activity, handler, bundle);
		} else {
			Intent intent = new Intent(activity, InputPublisherActivity.class);
			InputPublisherActivity.mHandler = handler;
			intent.putExtras(bundleTemp);
			try {
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			AnimationManager.overridePendingTransition(
					activity, true,
					AnimationManager$ActivityAnimationType.PUBLISHER_SHOW);
		}
	}

	private static void launchShareTextPublisher(BaseActivity activity,
			Handler handler) {
		// Private text-share variant: limit MAX_LENGTH, whisper 1, and no custom transition,
		// unlike the public showShareTextPublisher.
		Intent intent = new Intent(activity, InputPublisherActivity.class);
		Bundle bundleTemp = new Bundle();

		bundleTemp.putString("tag", SHARE_PUBLISHER_TAG);
		bundleTemp.putString("title", activity.getResources().getString(2131428872));
		bundleTemp.putInt("maxlength", MAX_LENGTH);
		bundleTemp.putInt("whisper", 1);
		bundleTemp.putBoolean("check_blank", false);
		String text = activity.getResources().getString(2131428847);
		bundleTemp.putString("loadingmess", text);
		text = activity.getResources().getString(2131428839);
		bundleTemp.putString("hint", text);
		intent.putExtras(bundleTemp);
		// The handler is stored before startActivity, so it is already in place when the new
		// instance reads it.
		InputPublisherActivity.mHandler = handler;
		activity.startActivity(intent);
	}

	// 照片分享
	public static void showSharePhotoPublisher(BaseActivity activity,
			ShareModel mShareModel) {
		// Starts from the shared share bundle and forces both mass and third-party sharing on; no
		// handler is stored, so mHandler keeps whatever an earlier launcher set.
		Intent intent = new Intent(activity, InputPublisherActivity.class);
		Bundle bundle = buildShareBundle(mShareModel);
		bundle.putBoolean("is_share_photo", true);
		bundle.putBoolean("is_show_share_2_mass", true);
		bundle.putBoolean("is_show_share_to_third", true);
		intent.putExtras(bundle);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
		AnimationManager.overridePendingTransition(
				activity, true, AnimationManager$ActivityAnimationType.PUBLISHER_SHOW);
	}

	// 二维码分享
	public static void showQrCodeStatusPublisher(BaseActivity activity,
			String qrPath) {
		// Delegates with isGif true and no static URL.
		showQrCodePublisher(activity, qrPath, true, null);
	}

	/**
	 * Check-in bundle; both coordinate keys are always written as the fixed value 255000000L, and
	 * the limit is MAX_LENGTH regardless of maxLength.
	 */
	public static void showCheckinPublisher(BaseActivity activity, String title,
			String hintText, int maxLength, Handler handler, int whisper,
			String whisperText, String loadingText, int contentType,
			boolean checkBlank, String poiname, String pid) {

		Intent intent = new Intent(activity, InputPublisherActivity.class);
		InputPublisherActivity.mHandler = handler;
		Bundle bundle = new Bundle();
		bundle.putString("tag", CHECKIN_PUBLISHER_TAG);
		bundle.putString("title", title);
		bundle.putString("hint", hintText);
		bundle.putInt("initlength", 0);
		bundle.putInt("maxlength", MAX_LENGTH);
		bundle.putInt("whisper", whisper);
		bundle.putString("loadingmess", loadingText);
		bundle.putString("whisperText", whisperText);
		bundle.putInt("contentType", contentType);
		bundle.putBoolean("check_blank", checkBlank);
		bundle.putString("poiname", poiname);
		bundle.putString("pid", pid);
		bundle.putLong("lbs_checkin_lat", 255000000L);
		bundle.putLong("lbs_checkin_lon", 255000000L);
		intent.putExtras(bundle);
		activity.startActivity(intent);

	}

	private static void launchCheckinPublisher(BaseActivity activity, String title,
			String hintText, Handler handler, int whisper, String whisperText,
			String loadingText, int contentType, boolean checkBlank,
			String poiname, String pid, long lbs_checkin_lat,
			long lbs_checkin_lon) {
		// Builds the same bundle as showCheckinPublisher, including the same fixed coordinate
		// values.
		Intent intent = new Intent(activity, InputPublisherActivity.class);
		InputPublisherActivity.mHandler = handler;
		Bundle bundle = new Bundle();
		bundle.putString("tag", CHECKIN_PUBLISHER_TAG);
		bundle.putString("title", title);
		bundle.putString("hint", hintText);
		bundle.putInt("initlength", 0);
		bundle.putInt("maxlength", MAX_LENGTH);
		bundle.putInt("whisper", whisper);
		bundle.putString("loadingmess", loadingText);
		bundle.putString("whisperText", whisperText);
		bundle.putInt("contentType", contentType);
		bundle.putBoolean("check_blank", checkBlank);
		bundle.putString("poiname", poiname);
		bundle.putString("pid", pid);
		bundle.putLong("lbs_checkin_lat", 255000000L);
		bundle.putLong("lbs_checkin_lon", 255000000L);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	/**
	 * 短消息
	 * 
	 */
	public static void showMessagePublisher(BaseActivity activity, String title,
			String hintText, Handler handler, String loadingText) {
		// Message bundle with caller-supplied title, hint and loading text; no transition is
		// applied.
		Intent intent = new Intent(activity, InputPublisherActivity.class);
		InputPublisherActivity.mHandler = handler;
		Bundle bundle = new Bundle();
		bundle.putString("tag", MESSAGE_PUBLISHER_TAG);
		bundle.putString("title", title);
		bundle.putString("hint", hintText);
		bundle.putInt("initlength", 0);
		bundle.putInt("maxlength", MAX_LENGTH);
		bundle.putString("loadingmess", loadingText);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	public static void showShareStatusPublisher(BaseActivity activity, long sourceId,
			long sourceUserId, String userName, String headShortText, int whisperValue,
			String whisperTextParam, Handler handler, String shareSourceDesc) {


		// For a DexLoadActivity, resources are read through the application context instead; the
		// Intent is still created from the activity itself.
		Context appContext = activity instanceof DexLoadActivity ? activity.getApplicationContext() : activity;

		Intent intent = new Intent(activity, InputPublisherActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("tag", SHARE_STATUS_PUBLISHER_TAG);
		bundle.putString("title", appContext.getResources().getString(2131428872));
		String reason = "";
		// A reason is built only when headShortText is non-empty: resource prefix + userName + ":"
		// + headShortText, e.g. prefix P, user "A", text "hi" gives "PA:hi", then a leading space
		// is added below.
		if (headShortText != null && headShortText.length() > 0) {
			reason = appContext.getResources().getString(2131428837) + userName + ":" + headShortText;
		}
		if (!TextUtils.isEmpty(reason) && !reason.startsWith(" ")) {
			reason = " " + reason;
		}
		InputPublisherActivity.mHandler = handler;
		bundle.putString("reason", reason);
		bundle.putInt("maxlength", MAX_LENGTH);
		bundle.putBoolean("check_blank", false);
		bundle.putString("loadingmess", appContext.getResources().getString(2131428871));
		bundle.putInt("whisper", whisperValue);
		// The whisper text is a format resource filled with userName; whisperTextParam itself is
		// stored under "xiang".
		bundle.putString("whisperText", appContext.getResources().getString(2131428836,userName));
		bundle.putLong("forwardId", sourceId);
		bundle.putLong("forwordOwner", sourceUserId);
		bundle.putString("xiang", whisperTextParam);

		bundle.putString("share_source_desc", shareSourceDesc);

		intent.putExtras(bundle);
		activity.startActivity(intent);
		AnimationManager.overridePendingTransition(
				activity, true,
				AnimationManager$ActivityAnimationType.PUBLISHER_SHOW);

	}

	public static void showNoLoginPublisher(BaseActivity activity, int maxLength, ArrayList<PhotoInfoModel> photoList, int uploadFromExtend) {
		// Same keys as showPhotoPublisherWithUploadFrom but tagged NO_LOGIN_PUBLISHER_TAG.
		Intent intent = new Intent(activity, InputPublisherActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("tag", NO_LOGIN_PUBLISHER_TAG);
		bundle.putParcelableArrayList("photo_info_list", photoList);
		bundle.putInt("upload_from", 7);
		bundle.putBoolean("is_photolist", true);
		bundle.putString("title", activity.getResources().getString(2131428863));
		bundle.putString("hint", activity.getResources().getString(2131428823));
		bundle.putInt("maxlength", MAX_LENGTH);
		bundle.putInt("initlength", 0);
		bundle.putInt("upload_from_extend_extra", uploadFromExtend);
		intent.putExtras(bundle);
		activity.startActivity(intent);

	}

	public static void showGroupStatusPublisher(BaseActivity activity, long groupid) {
		// Group status bundle carrying groupid; no initlength key is written.
		Intent intent = new Intent(activity, InputPublisherActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("tag", GROUP_STATUS_PUBLISHER_TAG);
		bundle.putString("title", activity.getResources().getString(2131428861));
		bundle.putInt("maxlength", MAX_LENGTH);
		bundle.putString("loadingmess", activity.getResources().getString(2131428847));
		String text = activity.getResources().getString(2131428839);
		bundle.putString("hint", text);
		bundle.putLong("groupid", groupid);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	/**
	 * 二维码分享
	 */
	public static void showQrCodePublisher(BaseActivity activity, String qrPath,
			boolean isGif, String url) {
		// Prefills a resource string and sets both focusPosition and initlength to its length, so
		// the cursor sits at the end and the counter starts from that text; without "is_show_blog"
		// the screen has a single page.
		Intent intent = new Intent(activity, InputPublisherActivity.class);
		Bundle bundle = new Bundle();
		Context context = activity.getApplicationContext();
		String text = context.getResources().getString(2131428866);
		bundle.putString("tag", STATUS_PUBLISHER_TAG);
		bundle.putString("title", text);
		bundle.putInt("maxlength", MAX_LENGTH);
		bundle.putString("text", context.getResources().getString(2131428865));
		bundle.putInt("focusPosition", context.getResources()
				.getString(2131428865).length());
		bundle.putInt("initlength", context.getResources()
				.getString(2131428865).length());
		bundle.putString("loadingmess", context.getResources().getString(2131428875));
		bundle.putString("share_qr_code_path", qrPath);
		bundle.putString("staticUrl", url);
		bundle.putBoolean("isGif", isGif);
		bundle.putInt("htf", 0);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	/**
	 * Base bundle shared by the share launchers; with a null model only these base keys are
	 * present.
	 */
	private static Bundle buildShareBundle(ShareModel mShareModel) {
		Bundle bundle = new Bundle();
		bundle.putString("tag", SHARE_PUBLISHER_TAG);

		bundle.putString("title", NewsfeedUtils.getString(2131428873));
		bundle.putString("hint", NewsfeedUtils.getString(2131428870));
		bundle.putInt("maxlength", SHARE_BLOG_MAX_LENGTH);
		bundle.putBoolean("check_blank", false);
		bundle.putInt("whisper", 1);
		bundle.putString("loadingmess", NewsfeedUtils.getString(2131428871));
		// check_blank is written twice with the same value, so the result is unchanged.
		bundle.putBoolean("check_blank", false);

		if (mShareModel != null) {
			bundle.putStringArrayList("share_source_image_urls", mShareModel.imagePaths);
			// A null shareText becomes "", so share_source_desc is never null here; shareType goes
			// under share_source_image_count and isSelected under share_source_has_media.
			bundle.putString("share_source_desc", (mShareModel.shareText == null) ? "" : mShareModel.shareText.toString());
			bundle.putInt("share_source_image_count", mShareModel.shareType);
			bundle.putBoolean("share_source_has_media", mShareModel.isSelected);
		}

		return bundle;
	}

	/**
	 * Returns the handler stored by the most recent launcher that set one, or null once the newest
	 * instance has been destroyed.
	 */
	public static Handler getPublishHandler() {
		return mHandler;
	}

	private static void setHandler(Handler handler) {
		mHandler = handler;
	}

	@Override
	public final boolean usesFragmentContainer() {
		return false;
	}

	@Override
	public final View createLeftView(Context context, ViewGroup parent) {
		// Created once and cached; later calls return the same view.
		if (saveTextView == null) {
			saveTextView = TitleBarUtils.createBackgroundTitleText(context, "发布");
		}
		return saveTextView;
	}

	public final TextView getTitleTextView() {
		return titleTextView;
	}

	public final TitleBar getTitleBar() {
		return titleBar;
	}

	public final boolean isWriteBlogEnabled() {
		// Requires both the per-launch "is_show_blog" flag and the global blog-publish setting.
		return isShowBlog && SettingManager.getInstance().isBlogPublishEnabled();
	}

	/**
	 * Window position of the blog tab, adjusted for an element drawn beside it: x moves left by
	 * 67dp, y moves down by half of (tab height - 36dp). Example: tab height 100px where 36dp is
	 * 54px gives y += 23 (integer division of 46 by 2). Returns {0, 0} when the indicator or tab
	 * view is missing.
	 */
	public final int[] getWriteBlogTitleLocation() {
		int[] ret = new int[2];
		if(tabIndicator != null) {
			TextView view = tabIndicator.getTabView(1);
			if(view != null) {
				view.getLocationInWindow(ret);
				new StringBuilder("getWriteBlogTitleLocation left = ").append(ret[0]).append(" top = ").append(ret[1]);
				ret[0] -= Methods.densityToPx(67);
				ret[1] += (view.getHeight() - (Methods.densityToPx(36))) / 2;
			}
		}
		return ret;
	}

	@Override
	public final View createCenterView(Context context,
			ViewGroup parent) {

		// Image chosen by whether the default theme is active, but only on first creation because
		// the view is cached.
		if (rightIconView == null) {
			rightIconView = TitleBarUtils.createThemedImageView(context);
			int resourceId = !ThemeManager.getInstance().isUsingDefaultTheme() ? 2130837752
					: 2130839706;
			((ImageView) rightIconView).setImageResource(resourceId);
		}
		return rightIconView;
	}

	@Override
	public final void applyExitAnimation(boolean useDefault) {
		// When useDefault is true the base class handles the exit animation; otherwise this
		// screen's own animation pair is used.
		if (useDefault) {
			super.applyExitAnimation(useDefault);
		} else {
			overridePendingTransition(2131034166, 2131034156);
		}
	}

	@Override
	public final View createRightView(Context context,
			ViewGroup parent) {
		// In blog mode the indicator is inflated once with two tabs and tab 0 serves as the title
		// view. onCreate links it to the pager only if it already exists when that code runs after
		// setTitleBarListener.
		if (isShowBlog) {
			if (tabIndicator == null) {
				tabIndicator = (TitleBarTabPageIndicator) LayoutInflater.from(
						context).inflate(2130969376, null);
				String[] titles = new String[]{ "发状态", "写日志"};
				tabIndicator.setTabInfo(titles, 0, this);
				titleTextView = tabIndicator.getTabView(0);
			}
			return tabIndicator;
		} else {
			// Single-page mode: the title text is created once, but its trailing drawable is
			// re-chosen from the theme on every call.
			if (titleTextView == null)
				titleTextView = TitleBarUtils
						.createEllipsizeTitleText(context);
			if (ThemeManager.getInstance().isUsingDefaultTheme()) {
				titleTextView.setCompoundDrawables(null, null, getResources()
						.getDrawable(2130839162), null);
			} else {
				titleTextView.setCompoundDrawables(null, null, getResources()
						.getDrawable(2130839164), null);
			}
			return titleTextView;
		}
	}

	@Override
	public final void attachTo(ViewGroup parent) {
	}
	@Override
	public final void onTabSelected(int position) {
		// position indexes fragments directly; with blog mode there are two tabs and two
		// fragments, so the indexes match.
		if (fragments.size() > 0) {
			currentFragment = fragments.get(position);
		}
	}

	@Override
	public final void detachFrom(ViewGroup parent) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//清除栈内部多余的实例，防止用户多次的操作有多个写状态、写日志界面，使其保持一份就可以了
		instanceId = ++latestInstanceId;
		// Pops every entry, finishing and dropping those of this class and pushing the rest to
		// tempStack; popping tempStack back restores their order. Example, bottom to top A, P, B
		// with P of this class: temp becomes B, A; after refill the stack is A, B.
		int stackCount = Variables.activityStack.size();
		Stack<BaseActivity> tempStack = new Stack<BaseActivity>();
		BaseActivity mObject;
		for (int i=0; i < stackCount; i++) {
			
			mObject = Variables.activityStack.pop();
			if (mObject.getClass() == InputPublisherActivity.this.getClass()) {
				mObject.finish();
				continue;
			}
			tempStack.push(mObject);
		}
		int count = tempStack.size();
		for (int i=0; i < count; i++) {
			mObject = tempStack.pop();
			
			Variables.activityStack.push(mObject);
			
		}
		tempStack.clear();
		//清除栈内部多余的实例结束


		super.onCreate(savedInstanceState);

		// The layout must be set before the findViewById calls below.
		setContentView(2130968845);

		titleBar = (TitleBar) findViewById(2131624151);
		viewPager = (RenrenBaseViewPager) findViewById(2131625199);

		Intent intent = getIntent();

		if (intent != null) {

			Bundle bundleTemp = null;

			// No action means one of the static launchers started this activity, so its extras are
			// used as the fragment arguments and are the only source of "is_show_blog".
			if ((intent.getAction() == null)) {
				bundleTemp = intent.getExtras();	
				isShowBlog = bundleTemp.getBoolean("is_show_blog", false);
			} else {
				// Any action starts from a default status bundle that the branches below extend or
				// replace.
				bundleTemp = new Bundle();
				bundleTemp.putString("tag", STATUS_PUBLISHER_TAG);
				bundleTemp.putString("title", getResources().getString(2131428862));
				bundleTemp.putString("hint",
						getResources().getString(2131428876));
				bundleTemp.putInt("initlength", 0);
				bundleTemp.putInt("maxlength", MAX_LENGTH);
				bundleTemp.putString("loadingmess", getResources().getString(2131428847));

				if ((Intent.ACTION_SEND).equals(intent.getAction())) {
					// When logged out and ensureLoggedIn returns false, onCreate returns before
					// the title bar and fragments are set up, leaving currentFragment null.
					if (Variables.user_id == 0) {
						boolean check = ensureLoggedIn();
						// 弹出登录框成功，否则直接返回
						if (!check) {
							return;
						}

					}
					// Prefix is a resource string plus ":"; the shared text is appended when
					// EXTRA_TEXT exists, otherwise the prefix alone is prefilled.
					String text = getResources().getString(2131428872) + ":";
					String extraText = intent.getStringExtra(Intent.EXTRA_TEXT);
					bundleTemp.putString("text", extraText == null ? text : text + extraText);
				} else if (intent.getAction().equals(
						"pub_from_widget")) {

					// A widget launch keeps the default status bundle and only adds htf 620.
					bundleTemp.putInt("htf", 620);

				} else if ("third_app_share_to_news_feed".equals(intent.getAction())) {

					Bundle sdkBundle = intent.getBundleExtra("args");
					// Missing args, or a sendType other than the expected value, finishes the
					// activity without showing anything.
					if (sdkBundle == null) {
						finish();
						return;
					}

					String sendtype = sdkBundle.getString("sendType");
					if (!"TO_RENREN".equals(sendtype)) {
						finish();
						return;
					}
					ThirdAppShare.setAppInfo(sdkBundle.getString("appId"),sdkBundle.getString("appname"),sdkBundle.getString("appicon"));
					ThirdAppShare.fetchAppInfo(sdkBundle.getString("appId"));

					// Replaces the default bundle completely, so title and hint must be set again
					// below.
					bundleTemp = new Bundle();
					bundleTemp.putString("tag", SHARE_LINK_PUBLISHER_TAG);
					bundleTemp.putInt("initlength", 0);
					bundleTemp.putInt("maxlength", SHARE_MAX_LENGTH);
					bundleTemp.putString("loadingmess", getResources().getString(2131428875));
					bundleTemp.putBoolean("share_is_form_third_app", true);
					bundleTemp.putBoolean("share_is_show_xiang", true);

					String tempAppId = sdkBundle.getString("appId");
					if (!TextUtils.isEmpty(tempAppId)) {
						// appId is parsed as an int; a non-numeric value throws
						// NumberFormatException out of onCreate, and an empty one leaves
						// share_app_id unset.
						bundleTemp.putInt("share_app_id", Integer.parseInt(tempAppId));
					}
					bundleTemp.putString("share_sdk_version", sdkBundle.getString("sdkVersion"));
					bundleTemp.putString("share_messageKey", sdkBundle.getString("messageKey"));
					bundleTemp.putString("share_description", sdkBundle.getString("des"));
					bundleTemp.putString("share_url", sdkBundle.getString("url"));
					String mMessageTitle = sdkBundle.getString("title");

					String tempMessageType = sdkBundle.getString("messageType");
					// Type defaults to 1 (article wording) when absent, and share_type is written
					// only when the SDK supplied one; "2" selects the image wording.
					int mMessageType = 1;
					if (!TextUtils.isEmpty(tempMessageType)) {
						mMessageType = Integer.parseInt(tempMessageType);
						bundleTemp.putInt("share_type", mMessageType);
					}

					// A fallback title is used only when the SDK gave none; types other than 1, 2,
					// 3, 7 and 8 keep the empty title.
					if (TextUtils.isEmpty(mMessageTitle)) {
						if (mMessageType == 1 || mMessageType == 3) {
							mMessageTitle = "分享了一篇文章";
						} else if (mMessageType == 2) {
							mMessageTitle = "分享了一张图片";
						} else if (mMessageType == 7) {
							mMessageTitle = "分享了一条语音";
						} else if (mMessageType == 8) {
							mMessageTitle = "分享了一个视频";
						}
					}
					bundleTemp.putString("share_title", mMessageTitle);
					bundleTemp.putString("title", "分享");
					// The hint follows the message type whether or not a title was given; other
					// types get no hint.
					if (mMessageType == 1 || mMessageType == 3) {
						bundleTemp.putString("hint", "分享了一篇文章");
					} else if (mMessageType == 2) {
						bundleTemp.putString("hint", "分享了一张图片");
					} else if (mMessageType == 7) {
						bundleTemp.putString("hint", "分享了一条语音");
					} else if (mMessageType == 8) {
						bundleTemp.putString("hint", "分享了一个视频");
					}

					bundleTemp.putString("share_content", sdkBundle.getString("content"));
					bundleTemp.putString("share_ext_info", sdkBundle.getString("extinfo"));
					bundleTemp.putString("share_thumb_local_path", sdkBundle.getString("reshighurl"));
					bundleTemp.putString("share_thumb_image_url", sdkBundle.getString("imageUrl"));
					bundleTemp.putString("share_thumb_local_path_low", sdkBundle.getString("reslowurl"));
					bundleTemp.putString("share_app_url", sdkBundle.getString("appurl"));
					bundleTemp.putString("share_app_name", sdkBundle.getString("appname"));
					bundleTemp.putByteArray("share_thumb_data", sdkBundle.getByteArray("thumbData"));
					// share_flag defaults to 1 when the SDK bundle lacks it.
					bundleTemp.putInt("share_flag",sdkBundle.getInt("share_flag", 1));
					bundleTemp.putInt("htf", 0);

					// Merges the rebuilt arguments into this activity's own intent extras.
					intent.putExtras(bundleTemp);

					// The login check comes after the bundle is built; on failure the
					// pending-share flag and messageKey are recorded and onCreate returns without
					// fragments.
					if (Variables.user_id == 0) {
						boolean check = ensureLoggedIn();
						// 弹出登录框成功，否则直接返回
						if (!check) {
							InputPublisherActivity.hasPendingThirdShare = true;
							pendingThirdShareMessageKey = sdkBundle.getString("messageKey");
							return;
						}

					}

				}
			}

			titleBar.setTitleBarListener(this);

			// The chosen bundle becomes the input fragment's arguments; in blog mode the blog
			// fragment is linked to it and becomes page 1.
			InputPublisherFragment inputPublisherFragment = new InputPublisherFragment();
			inputPublisherFragment.setArguments(bundleTemp);
			fragments.add(inputPublisherFragment);
			if (isShowBlog) {
				BlogPublisherFragment blogFrament = new BlogPublisherFragment();
				inputPublisherFragment.setBlogFragment(blogFrament);
				fragments.add(blogFrament);
			}
			// The adapter hands out the prebuilt instances rather than new ones and clears
			// showTitleBar on each; the page count is the list size, 1 or 2.
			RRFragmentAdapter adapter = new RRFragmentAdapter(this, null, null) {
				@Override
				public final BaseFragment createFragment(int position) {
					fragments.get(position).showTitleBar = false;
					return fragments.get(position);
				}

				@Override
				public final int getCount() {
					return fragments.size();
				}
			};
			viewPager.setAdapter(adapter);
			if (tabIndicator != null) {
				tabIndicator.setViewPager(viewPager);
			}
			
			// Page 0 is current until onTabSelected changes it.
			currentFragment = fragments.get(0);	
			
			// Read only when setup completes; the early-return branches leave the static value
			// from an earlier launch.
			isFromThirdShare = intent.getBooleanExtra("is_from_third_share", false);
		}

	}
	
	/**
	 * Sets whether the viewpager can scroll
	 * @param flag
	 */
	public final void setViewPagerScroll(boolean flag) {
		viewPager.setViewPagerScroll(flag);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Forwards the result only to whichever fragment is current, without calling super;
		// results arriving while the blog tab is current go to the blog fragment.
		if (currentFragment != null) {
			if (currentFragment instanceof InputPublisherFragment) {
				((InputPublisherFragment)currentFragment).onActivityResult(requestCode, resultCode, data);
			} else if (currentFragment instanceof BlogPublisherFragment) {
				((BlogPublisherFragment)currentFragment).onActivityResult(requestCode, resultCode, data);
			}
		}
		
	}
	
	@Override
	public void onBackPressed() {
		// Back becomes a synthetic ACTION_DOWN KEYCODE_BACK sent to the fragment, which decides
		// whether to leave; default back handling runs only when no fragment exists, e.g. after an
		// early return in onCreate.
		if(currentFragment != null) {
			KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
			currentFragment.onKeyDown(KeyEvent.KEYCODE_BACK, event);
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onDestroy() {
		// Each fragment's onDestroy is called directly before super.onDestroy.
		if (fragments.size() > 0) {
			for(BaseFragment fragment : fragments){
				fragment.onDestroy();
			}
		}
		super.onDestroy();
		// If this is the most recently created instance, this clears the static handler after the
		// fragments and super are destroyed. A launcher must set mHandler again before each start.
		if (instanceId == latestInstanceId) {
			mHandler = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean handled;

		// HOME finishes this screen; every other key goes to the default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_HOME:
			this.finish();
			handled = true;
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}
		return handled;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

/**
 * Public text-share variant: strings come from the application context, the limit is
 * SHARE_BLOG_MAX_LENGTH (500), no whisper key is written, and the publisher transition is applied.
 */
public static void showShareTextPublisher(BaseActivity activity, Handler handler) {
		
		
		Intent intent = new Intent(activity, InputPublisherActivity.class);
		Bundle bundleTemp = new Bundle();
		
		bundleTemp.putString("tag", SHARE_PUBLISHER_TAG);
		bundleTemp.putString("title", RenrenApplication.getContext().getResources().getString(2131428872));
		InputPublisherActivity.mHandler= handler;
		bundleTemp.putInt("maxlength", SHARE_BLOG_MAX_LENGTH);
		bundleTemp.putBoolean("check_blank", false);
		String text = RenrenApplication.getContext().getResources().getString(2131428871);
		bundleTemp.putString("loadingmess", text);
		text = RenrenApplication.getContext().getResources().getString(2131428839);
		bundleTemp.putString("hint", text);
		intent.putExtras(bundleTemp);
		activity.startActivity(intent);
		AnimationManager.overridePendingTransition(
				activity, true, AnimationManager$ActivityAnimationType.PUBLISHER_SHOW);

		
		
	}

	public static void showTopicPublisher(BaseActivity activity,
			String TopicText) {
		// Topic bundle; non-empty topic text is prefilled with initlength and focusPosition set to
		// its length, e.g. "#x#" gives 3. Empty text writes only initlength 0.
		Intent intent = new Intent(activity, InputPublisherActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("tag", TOPIC_PUBLISHER_TAG);
		bundle.putBoolean("is_photolist", true);
		bundle.putString("title", activity.getResources().getString(2131428864));
		bundle.putString("hint", activity.getResources().getString(2131428876));
		bundle.putInt("maxlength", MAX_LENGTH);
		if (!TextUtils.isEmpty(TopicText)) {
			bundle.putString("text", TopicText);
			bundle.putInt("initlength", TopicText.length());
			bundle.putInt("focusPosition", TopicText.length());
		} else {
			bundle.putInt("initlength", 0);
		}
		bundle.putBoolean("is_show_share_2_mass", true);

		intent.putExtras(bundle);
		activity.startActivity(intent);
		// Applies its own animation resources directly instead of AnimationManager.
		activity.overridePendingTransition(
				2131034157, 2131034167);

	}

}
