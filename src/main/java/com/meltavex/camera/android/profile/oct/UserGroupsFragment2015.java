/*
 * Builds a profile hub screen: it binds the entry rows of one inflated layout to onClick and fills
 * their counts, badges, red dots, game items and ad items from network callbacks, cached settings
 * and RedBubbleUtil flags. The lifecycle drives the flow. onCreate copies launch arguments into
 * profileModel and registers two broadcast receivers. onCreateView binds the views and inflates
 * two view stubs. Each onResume registers the friend-count receiver, which onPause removes, and
 * sends the profile, friend count, live, subscribe, unread, feed and car-list requests. Numbered
 * inner listener classes handle the responses through shared fields such as profileModel,
 * pubCount, subCount and gameInfoList, and onDestroy unregisters the receivers and cancels the
 * cache task and the timer.
 */
package com.meltavex.camera.android.profile.oct;

import com.meltavex.camera.android.ui.base.resources.ThemeManager$IThemeReFreshListener;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.base.AppConfig;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.AccountDAO;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.friends.MyRelationListFragment;
import com.meltavex.camera.android.friends.NewFriendsFragment;
import com.meltavex.camera.android.friends.PageContentFragment;
import com.meltavex.camera.android.game.base.manager.GameManager;
import com.meltavex.camera.android.game.base.manager.GameStatus;
import com.meltavex.camera.android.game.base.manager.SDCardNotMountedException;
import com.meltavex.camera.android.game.gamecenter.GameCenterMainFragmentProxy;
import com.meltavex.camera.android.game.gamecenter.model.CameCenterBroadManager;
import com.meltavex.camera.android.game.gamecenter.model.GameCenterBroadInterface;
import com.meltavex.camera.android.game.gamecenter.model.GameCenterInfo;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.live.car.listener.OnGetCarListSimpleListener;
import com.meltavex.camera.android.live.car.model.LiveCarModel;
import com.meltavex.camera.android.live.vip.LiveVipService;
import com.meltavex.camera.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.camera.android.newsfeed.monitor.utils.DeviceInfoUtils;
import com.meltavex.camera.android.newuser.model.ISignInModelImpl;
import com.meltavex.camera.android.profile.ProfileCompleteFragment;
import com.meltavex.camera.android.profile.ProfileDataHelper;
import com.meltavex.camera.android.profile.ProfileHeaderLayout;
import com.meltavex.camera.android.profile.ProfileLiveFragment;
import com.meltavex.camera.android.profile.ProfileModel;
import com.meltavex.camera.android.profile.ProfilePhotoWallUtil;
import com.meltavex.camera.android.profile.ProfileReceivePrivateGiftFragment;
import com.meltavex.camera.android.profile.ProfileSubFragment;
import com.meltavex.camera.android.profile.ProfileViewStubUtils;
import com.meltavex.camera.android.profile.livesubscribe.LiveSubscribeFragment;
import com.meltavex.camera.android.profile.livesubscribe.LiveSubscribeUtils;
import com.meltavex.camera.android.profile.model.ProfileAdInfo;
import com.meltavex.camera.android.reward.MyWalletFragment;
import com.meltavex.camera.android.reward.like.RewardLikeFragment;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.setting.ThemeMarketFragment;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;
import com.meltavex.camera.android.statisticsLog.StatisticsManager;
import com.meltavex.camera.android.tokenmoney.TokenMoneyRechargeFragment;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.ui.emotion.common.StoresFragment;
import com.meltavex.camera.android.ui.newui.ITitleBar;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.view.FullScreenGuideView;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.utils.VerticalImageSpan;
import com.meltavex.camera.android.view.MarqueeTextView;
import com.meltavex.camera.android.view.SelectorImageView;
import com.meltavex.camera.android.webview.AppWebViewFragment;
import com.meltavex.camera.android.webview.BaseWebViewFragment;
import com.meltavex.camera.android.webview.GiftTicketWebViewFragment;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.TimeUtils;
import com.meltavex.camera.utils.json.JsonObject;

import java.io.FileNotFoundException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * The class is its own click listener for every row wired with setOnClickListener(this), and it
 * also takes game-center download and package events, theme refresh callbacks and the title bar
 * role.
 */
public class UserGroupsFragment2015 extends BaseFragment implements View.OnClickListener, GameCenterBroadInterface, ThemeManager$IThemeReFreshListener, ITitleBar {
	@Override
	public final void onThemeRefresh() {

	}

	private static final String TAG = "UserGroupsFragment2015";
	public static long lastRefreshTime;
	/**
	 * Equals 86,400,000 ms, which still fits in an int before widening; isInAdPeriod adds it to
	 * the parsed end date.
	 */
	private static final long ONE_DAY_MILLIS = 24*60*60*1000;
	/**
	 * onCreateView compares AppConfig.getFromId() with these three values to decide whether the
	 * game center row and the ad container are shown.
	 */
	private static final int HIDE_FROM_ID_1 = 3107001;
	private static final int HIDE_FROM_ID_2 = 2001504;
	private static final int HIDE_FROM_ID_3 = 1200104;

	LayoutInflater layoutInflater;
	private boolean pendingFlag;
	/**
	 * onResume reads redBubbleType and redBubbleId to decide the gift ticket red dot; clicking the
	 * gift ticket row stores redBubbleId through RedBubbleUtil so that the same id no longer shows
	 * the dot.
	 */
	int redBubbleType;
	long redBubbleId;
	private long profileUserId;
	long lastSignInTime;
	private DecimalFormat decimalFormat;
	private String vipUrl;
	String gameIconUrl;
	private TextView messageCountView;
	private LinearLayout.LayoutParams layoutParams;
	private LinearLayout tokenRechargeLayout;
	ViewGroup rootView;
	int fromId;
	private View signInBanner;
	private AutoAttachRecyclingImageView vipBadgeView;
	TimerTask refreshTask;
	Timer refreshTimer;
	TextView userNameView;
	private SelectorImageView menuButtonLeft;
	private SelectorImageView menuButtonRight;
	private int itemCount;
	/**
	 * onDestroy cancels this task with interruption and clears the reference.
	 */
	UserGroupsFragment2015$GetProfileCacheTask profileCacheTask;
	TextView profileCountView;
	/**
	 * In onClick, this flag chooses between opening LiveSubscribeFragment and showing
	 * liveSubscribeTip as a toast.
	 */
	boolean isLiveSubscribeEnabled;
	String liveSubscribeTip;
	private TextView hintTextView;
	private LinearLayout discoverLayout;
	private TextView tipTextView;
	RelativeLayout playerEntryLayout;
	private RelativeLayout privateGiftLayout;
	private ImageView relationIcon;
	private TextView relationTextView;
	private RelativeLayout giftTicketLayout;
	ImageView giftTicketRedDot;
	LinearLayout vipLayout;
	TextView vipTextView;
	LinearLayout adContainer;
	SharedPreferences preferences;
	private LinearLayout adLayout;
	private LinearLayout.LayoutParams largeParams;
	private LinearLayout.LayoutParams smallParams;
	ImageView discoverRedDot;
	private String pendingUrl;
	private String pendingTitle;
	private LinearLayout walletLayout;
	private FullScreenGuideView guideView;
	private RelativeLayout rewardLikeLayout;
	TextView walletTextView;
	TextView levelTextView;
	AutoAttachRecyclingImageView liveVipImageView;
	private LinearLayout contentLayout;
	View liveSubscribeLayout;
	TextView liveSubscribeTextView;
	TextView liveSubscribeCountView;
	View liveSubscribeOnView;
	MarqueeTextView liveMarqueeView;
	ProfileViewStubUtils viewStubUtils;
	View photoWallView;
	ProfilePhotoWallUtil photoWallUtil;
	ProfileHeaderLayout headerLayout;
	private Bundle launchArguments;
	private String pendingFromTag;
	private boolean hasLoadedAd;
	String giftTicketActivityUrl;
	boolean hasGiftTicketNew;
	private RelativeLayout headerBackgroundLayout;
	RoundedImageView avatarView;
	private RoundedImageView smallAvatarView;
	private TextView userNameTextView;
	private TextView subtitleTextView;
	private LinearLayout headerInfoLayout;
	private TextView countTextView;
	private LinearLayout friendsLayout;
	private LinearLayout newFriendsLayout;
	private ImageView newFriendsRedDot;
	private LinearLayout noticeLayout;
	private ImageView noticeIcon;
	private LinearLayout storesLayout;
	private AutoAttachRecyclingImageView storesRedDot;
	private LinearLayout themeLayout;
	private AutoAttachRecyclingImageView themeRedDot;
	private LinearLayout gameCenterLayout;
	AutoAttachRecyclingImageView gameCenterRedDot;
	private LinearLayout sublistLayout;
	private LinearLayout vipManagerLayout;
	Activity mActivity;
	/**
	 * Filled from the launch arguments in onCreate and from profile responses in
	 * handleProfileResponse, then passed to several fragments from onClick.
	 */
	protected ProfileModel profileModel = new ProfileModel();
	/**
	 * Vector methods lock on the Vector itself; updateGameStatus takes the same lock, so its
	 * for-each loop is not interleaved with other synchronized Vector calls.
	 */
	Vector<GameCenterInfo> gameInfoList = new Vector<>();
	/**
	 * Its receivers are unregistered in onDestroy.
	 */
	CameCenterBroadManager broadManager = new CameCenterBroadManager();
	Vector<ProfileAdInfo> adInfoList = new Vector<>();
	/**
	 * Lets onResume skip the ad-ban request on the very first resume and run it on every later
	 * one.
	 */
	private boolean isFirstResume = true;
	private BroadcastReceiver messageCountReceiver;
	Handler uiHandler;
	/**
	 * Starts at -1 and is passed unchanged to ProfileCompleteFragment.launch when the sign-in
	 * banner is clicked.
	 */
	int profileCompleteType;
	/**
	 * onActivityResult matches 10008 together with RESULT_OK to hide the ad layout.
	 */
	int requestCodeAd;
	private LiveCarModel liveCarModel;
	private BroadcastReceiver headChangeReceiver;
	/**
	 * Both counts come from the profile response with a default of 0; onClick passes subCount or
	 * pubCount as mFansCount depending on the row.
	 */
	int pubCount;
	int subCount;
	private BroadcastReceiver friendCountReceiver;
	private OnGetCarListSimpleListener carListListener;
	/**
	 * Parses ad start and end strings; a bare yyyy-MM-dd value resolves to midnight in the default
	 * time zone.
	 */
	private DateFormat dateFormat;
	private INetResponse dataResponse;
	String tokensAmount;
	private View profileSubView;

    /**
     * Each listener and receiver object is created once per instance, so the register and
     * unregister calls in the lifecycle methods get the same reference, which
     * Context.unregisterReceiver requires.
     */
    public UserGroupsFragment2015() {
		new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		new LinearLayout.LayoutParams(Methods.densityToPx(100), Methods.densityToPx(100));
		new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		messageCountReceiver = null;
		uiHandler = new UserGroupsFragment2015$1(this);
		profileCompleteType = -1;
		requestCodeAd = 10008;
        liveCarModel = new LiveCarModel();
        headChangeReceiver = new UserGroupsFragment2015$12(this);
		pubCount = 0;
		subCount = 0;
		friendCountReceiver = new UserGroupsFragment2015$17(this);
		new DecimalFormat("#####0.0");
		carListListener = new UserGroupsFragment2015$18(this);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// dataResponse receives the feed list requested by requestFeedList.
		dataResponse = new UserGroupsFragment2015$22(this);
		tokensAmount = "0";
		profileSubView = null;
    }

	private void registerMessageReceiver() {
		messageCountReceiver = new UserGroupsFragment2015$16(this);
		mActivity.registerReceiver(messageCountReceiver, new IntentFilter("com.meltavex.camera.android.update_message_count"));
	}

	/**
	 * The unread count result is handled by UserGroupsFragment2015$21.
	 */
	private void loadUnreadCount() {
		ServiceProvider.getUnreadCount(false, new UserGroupsFragment2015$21(this));
	}

	/**
	 * Shows the unread badge and the new-friends red dot together, or hides both, based on the
	 * shared Variables.unreadCountB.
	 */
	final void updateMessageCountView() {
		if (Variables.unreadCountB > 0) {
			// For example 5 gives "+5", while 99 or 150 both give "+99".
			String text = Variables.unreadCountB < 99 ? "+" + String.valueOf(Variables.unreadCountB) : "+99";
			messageCountView.setText(text);
			messageCountView.setVisibility(View.VISIBLE);
			newFriendsRedDot.setVisibility(View.VISIBLE);
		} else {
			messageCountView.setVisibility(View.GONE);
			newFriendsRedDot.setVisibility(View.GONE);
		}
	}

	/**
	 * Uses profileUserId, which onResume and onAnimationStart copy from profileModel.uid before
	 * any request is sent; the response goes to dataResponse.
	 */
	private void requestFeedList() {
		ServiceProvider.getFeedList(profileUserId, 1L, 1L, 2, dataResponse, false);
	}

	void syncVisitorAndRefresh() {
		VisitorIncSyncUtil.isVisited();
		if (VisitorIncSyncUtil.hasBubble()) {
		}
		syncVisitorCount();
	}

	/**
	 * Has two modes. With a null status it returns the first entry whose packageName matches, or
	 * null. With a non-null status it writes that status into every matching entry and returns
	 * null. A null or empty packageName returns null at once.
	 */
	private GameCenterInfo updateGameStatus(String packageName, Vector<GameCenterInfo> infoList, GameStatus status) {
		if (!TextUtils.isEmpty(packageName)) {
			synchronized (infoList) {
				for (GameCenterInfo gameCenterInfo : infoList) {
					if (packageName.equals(gameCenterInfo.packageName)) {
						if (status == null) {
							return gameCenterInfo;
						}
						gameCenterInfo.status = status;
						// Redraws the container that holds the game items so that they can reflect
						// the new status.
						adContainer.invalidate();
					}
				}
				// In update mode this line is reached even after matches were found, so callers
				// cannot use the return value to detect a match.
				return null;
			}
		}
		return null;
	}

	/**
	 * Maps download events onto gameInfoList: success gives hasDownloaded, start gives
	 * isDownloading, and failure or cancel give hasDownloadPart.
	 */
	@Override
	public final void downLoadSuccess(String packageName) {
		updateGameStatus(packageName, gameInfoList, GameStatus.hasDownloaded);
	}

	@Override
	public final void onDownloadStart(String packageName) {
		updateGameStatus(packageName, gameInfoList, GameStatus.isDownloading);
	}

	@Override
	public final void onDownloadFailed(String packageName) {
		updateGameStatus(packageName, gameInfoList, GameStatus.hasDownloadPart);
	}

	@Override
	public final void onDownloadCanceled(String packageName) {
		updateGameStatus(packageName, gameInfoList, GameStatus.hasDownloadPart);
	}

	/**
	 * Looks the entry up without changing it, then asks GameManager for a fresh status for that
	 * entry.
	 */
	@Override
	public final void onPackageRemoved(String packageName) {
		GameCenterInfo info = updateGameStatus(packageName, gameInfoList, null);
		if (info != null) {
			// Any of the three caught exceptions is only printed, and the entry keeps its previous
			// status.
			try {
				info.status = GameManager.getUserBehavior().getGameStatus(info);
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (SDCardNotMountedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Marks the matching entry as installed; an unknown package is ignored because the lookup
	 * returns null.
	 */
	@Override
	public final void onPackageAdded(String packageName) {
		GameCenterInfo info = updateGameStatus(packageName, gameInfoList, null);
		if (info != null) {
			info.status = GameStatus.installed;
		}
	}

	/**
	 * Inflates one game row, loads its logo as a 50 dp square and adds the row to adContainer with
	 * a click listener that receives both the info and its tag view.
	 */
	void addGameItem(GameCenterInfo info, int index) {
		LinearLayout container = (LinearLayout) layoutInflater.inflate(2130969590,
				null);

		AutoAttachRecyclingImageView appLogo = (RoundedImageView) container.findViewById(2131628781);
		TextView titleView = (TextView) container.findViewById(2131628783);
		TextView tagTextView = (TextView) container.findViewById(2131628784);
		View divider = container.findViewById(2131628785);

		loadImageWithSize(appLogo, info.iconUrl2, Methods.densityToPx(50));
		titleView.setText(info.name);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		if (!TextUtils.isEmpty(info.friendContent)) {
			// Converts 2 dp to pixels with rounding; at density 3.0 this gives (int)(6.0 + 0.5) =
			// 6 px.
			final int v = (int) ((Variables.density * 2.0f) + 0.5f);
			params.setMargins(0, v, v, 0);
			// Entries with an empty description return here before addView, so they never appear
			// in adContainer.
			if (TextUtils.isEmpty(info.description)) {
				return;
			}
		} else {
			if (TextUtils.isEmpty(info.description)) {
				return;
			}
			// Converts 14 dp to pixels with rounding; at density 2.0 this gives (int)(28.0 + 0.5)
			// = 28 px.
			final int v = (int) ((Variables.density * 14.0f) + 0.5f);
			params.setMargins(0, v, v, 0);
		}

		// The divider is hidden only for the last index of gameInfoList, so the caller's index
		// must match the entry's position in that list.
		if (index == gameInfoList.size() - 1) {
			divider.setVisibility(View.GONE);
		} else {
			divider.setVisibility(View.VISIBLE);
		}
		if (!TextUtils.isEmpty(info.activityTitle)) {
			// The comparison is exact and case-sensitive: only "NEW" gets the first background,
			// and any other non-empty title gets the second.
			if (info.activityTitle.equals("NEW")) {
				tagTextView.setBackgroundResource(2130840348);
			} else {
				tagTextView.setBackgroundResource(2130840349);
			}
			tagTextView.setText(info.activityTitle);
			tagTextView.setVisibility(View.VISIBLE);
		} else {
			tagTextView.setVisibility(View.GONE);
		}
		container.setOnClickListener(new UserGroupsFragment2015$9(this, info, tagTextView));
		adContainer.addView(container);
	}

	/**
	 * Loads a square image of sizePx per side and uses the same placeholder drawable while loading
	 * and on failure.
	 */
	static void loadImageWithSize(AutoAttachRecyclingImageView imageView, String url, int sizePx) {
		LoadOptions options = new LoadOptions();
		options.setSize(sizePx, sizePx);
		options.stubImage = 2130838225;
		options.imageOnFail = 2130838225;
		imageView.loadImage(url, options, null);
	}

	/**
	 * Inflates one ad row, hides one of its child views, loads the image and adds the row to
	 * adContainer with a click listener bound to adInfo.
	 */
	void addAdItem(ProfileAdInfo adInfo) {
		View adView = layoutInflater.inflate(2130969199, null);
		adView.findViewById(2131626777).setVisibility(View.GONE);

		AutoAttachRecyclingImageView adImage = (AutoAttachRecyclingImageView) adView.findViewById(2131626774);
		adImage.loadImage(adInfo.imageUrl);

		TextView adTitle = (TextView) adView.findViewById(2131626775);
		// jumpUrl holds the value that parseAdInfo read from the "appName" key, so this shows the
		// app name as the title.
		adTitle.setText(adInfo.jumpUrl);

		TextView tagView = (TextView) adView.findViewById(2131626776);
		// The tag appears only while the ad is inside its start and end period (isClickable) and
		// has a non-empty activity title.
		if (adInfo.isClickable && !TextUtils.isEmpty(adInfo.extraInfo)) {
			tagView.setVisibility(View.VISIBLE);
			tagView.setText(adInfo.extraInfo);
		} else {
			tagView.setVisibility(View.GONE);
		}
		adView.setOnClickListener(new UserGroupsFragment2015$10(this, adInfo));
		adContainer.addView(adView);
	}


	/**
	 * Opens this fragment in a TerminalIAcitvity with the uid, name and headUrl keys that onCreate
	 * reads back into profileModel.
	 */
	private static void startProfileFragment(Context context, long userId, String userName, String headUrl) {
		Bundle args = new Bundle();
		args.putLong("uid", userId);
		// A null name is stored as an empty string, so onCreate never reads null for "name" from
		// these arguments.
		args.putString("name", userName == null ? "" : userName);
		args.putString("headUrl", headUrl);
		TerminalIAcitvity.launch(context, UserGroupsFragment2015.class, args);
	}

	/**
	 * Maps the JSON keys of one ad onto a new ProfileAdInfo; isClickable is computed from the ad's
	 * start and end dates at the time of parsing.
	 */
	ProfileAdInfo parseAdInfo(JsonObject obj) {
		ProfileAdInfo adInfo = new ProfileAdInfo();
		adInfo.jumpUrl = obj.getString("appName");
		String imageUrl = obj.getString("picUrl");
		adInfo.imageUrl = imageUrl;
		obj.getString("title");
		obj.getString("adCopy1");
		obj.getString("adCopy2");
		String downloadUrl = obj.getString("androidClickUrl");
		adInfo.downloadUrl = downloadUrl;
		adInfo.type = obj.getString("gameType");
		// The numeric creative_id is turned into its string form, which is the form stored in and
		// compared with the list of shown ids in preferences.
		adInfo.id = String.valueOf(obj.getNum("creative_id"));
		String adId = adInfo.id;
		String ids = this.preferences.getString("profile_id_showed_" + Variables.user_id, null);
		if (ids != null) {
			String[] idsArray = ids.split("\\|");
			int index;
			for (index = 0; index < idsArray.length && !idsArray[index].equals(adId); index++) {
			}
			if (index == idsArray.length) {
			}
		}
		adInfo.content = obj.getString("nativeUrl");
		adInfo.actionUrl = obj.getString("h5Url");
		String s = obj.getString("activityTitle");
		adInfo.extraInfo = s;
		adInfo.picUrl = obj.getString("reportUrl");
		String startTime = obj.getString("startTime");
		String endTime = obj.getString("endTime");
		// When "endless" is true, a fixed far-future string replaces endTime, so only startTime
		// can keep the ad out of its period.
		adInfo.isClickable = isInAdPeriod(startTime, obj.getBool("endless") ? "2100-10-10" : endTime);
		return adInfo;
	}

	// The end date is inclusive: the period lasts until one day after it.
	final boolean isInAdPeriod(String startTime, String endTime) {
		// The period is half-open: an ad that starts and ends on the same day counts from that
		// day's midnight up to, but not including, the next midnight. A ParseException on either
		// string is printed and yields false.
		Date now = new Date();
		try {
			Date start = dateFormat.parse(startTime);
			Date endDate = new Date(dateFormat.parse(endTime).getTime() + ONE_DAY_MILLIS);

			if (now.getTime() >= start.getTime() && now.getTime() < endDate.getTime()) {
				return true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Asks the sign-in model for sign-in info only for accounts registered 0 to 7 days ago.
	 * Callers need a live view and activity, since the request runs only when both are present.
	 */
	final void checkSignIn() {
		final int week = SettingManager.getInstance().getRegisterDays();
		boolean signInValid = false;
		// For example, 3 days with lastSignInTime on an earlier day leads to a request, while 10
		// days never does.
		if (week <= 7 && week >= 0 && !TimeUtils.isSameDay(lastSignInTime, System.currentTimeMillis())) {
			signInValid = true;
		} else if (week == 0){
			signInValid = true;
		}
		// Skips the request when the view is gone or the activity is finishing, because the
		// callback updates views through this fragment.
		if (signInValid && rootView != null && mActivity != null && !mActivity.isFinishing()) {
			new ISignInModelImpl().getSignInInfo(false, new UserGroupsFragment2015$3(this));
		}
	}

	/**
	 * Reads the cached profile and, when it has a vip icon URL, shows the badge at 36 by 16 dp and
	 * makes it clickable.
	 */
	private void loadVipImage() {
		ProfileModel model = ProfileDataHelper.getInstance().getCachedProfile(getHostActivity());
		if (model != null) {
			new StringBuilder("vip url = ").append(model.vipIconUrl).append(", ").append(Variables.vipLevel).append(", ")
					.append(Variables.vipIconUrl);
			if (!TextUtils.isEmpty(model.vipIconUrl)) {
				LoadOptions options = new LoadOptions();
				options.setSize(Methods.densityToPx(36), Methods.densityToPx(16));
				vipBadgeView.loadImage(model.vipIconUrl, options, null);
				vipBadgeView.setVisibility(View.VISIBLE);
				vipBadgeView.setOnClickListener(new UserGroupsFragment2015$6(this));
			}
		}
	}

	/**
	 * Chooses one of three states. A stamp of 0 fetches the profile badge. An enabled banner where
	 * TimeUtils.isWithinHours reports false for 168 hours shows the banner text and requests the
	 * ad status. Anything else hides the banner.
	 */
	private void refreshSignInBanner() {
		long stampMillis = SettingManager.getInstance().getStampMillis();
		if (stampMillis == 0) {
			ServiceProvider.getProfileBadge(new UserGroupsFragment2015$8(this));
		} else if (SettingManager.getInstance().isBannerEnabled() && !TimeUtils.isWithinHours(System.currentTimeMillis(), stampMillis, 168)) {
			((TextView) signInBanner.findViewById(2131626833)).setText(SettingManager.getInstance().getBannerText());
			signInBanner.setVisibility(View.VISIBLE);
			// A click on the banner reaches onClick under the banner's own id and opens
			// ProfileCompleteFragment.
			signInBanner.setOnClickListener(this);
			requestAdStatus();
		} else {
			signInBanner.setVisibility(View.GONE);
		}
	}

	/**
	 * The ad status result is handled by UserGroupsFragment2015$7.
	 */
	private void requestAdStatus() {
		ServiceProvider.getAdStatus(new UserGroupsFragment2015$7(this), -1);
	}

	/**
	 * Sends the same badge request with the same callback class as the zero-stamp branch of
	 * refreshSignInBanner.
	 */
	private void requestProfileBadge() {
		ServiceProvider.getProfileBadge(new UserGroupsFragment2015$8(this));
	}

	// Evaluates the notification settings; the result is not applied here.
	static void updateMessageNotifyIcon(int notifyCount) {
		Methods.logInfo("UserGroupsFragment2015", "updateMessageNotifyIcon notifyCount = " + notifyCount);
		// The condition holds only when no source has both a positive pending count and its
		// notification setting on; for example, notifyCount 3 with comment notifications enabled
		// makes it false.
		if ((notifyCount <= 0 || !SettingManager.getInstance().isNotifyByComment())
				&& (Variables.settingValueB <= 0 || !SettingManager.getInstance().isRemindByGreet())
				&& (Variables.settingValueA <= 0 || !SettingManager.getInstance().isNotifyByWatched())
				&& (SettingManager.getInstance().getNewsNotifyCount() <= 0 || SettingManager.getInstance().isVisitNews())) {
			int pendingCount = Variables.pendingCountB;
		}
	}

	/**
	 * On the first app visit the recent visitor count is reset to 0, which onResume then reads as
	 * no recent visitors.
	 */
	static void syncVisitorCount() {
		if (VisitorIncSyncUtil.isFirstVisitApp()) {
			VisitorIncSyncUtil.setRecentlyVisitorNum(0);
		}
	}

	/**
	 * Writes the visitor flags, the head URL and the recent increment into VisitorIncSyncUtil; the
	 * total visitor count is overwritten only when updateCount is true.
	 */
	static void updateVisitorState(boolean updateCount, boolean hasNewVisitor, boolean showBubble, String headUrl,
			int visitorCount, int incCount) {
		VisitorIncSyncUtil.setVisited(hasNewVisitor);
		VisitorIncSyncUtil.setHasBubble(showBubble);
		VisitorIncSyncUtil.setVisitorHeadUrl(headUrl);
		if (updateCount) {
			VisitorIncSyncUtil.setVisitorNum(visitorCount);
		}
		VisitorIncSyncUtil.setRecentlyVisitorNum(incCount);
	}

	/**
	 * The visitor list result is handled by UserGroupsFragment2015$20; the carrier type is read
	 * from the current top activity.
	 */
	void requestVisitorList() {
		UserGroupsFragment2015$20 o = new UserGroupsFragment2015$20(this);
		ServiceProvider.getVisitorList(Methods.getCarrierType(VarComponent.getTopActivity()), Variables.memoryLimitA, Variables.memoryLimitB, o);
	}

	private void requestFriendCount() {
		ServiceProvider.getFriendCount(false, new UserGroupsFragment2015$23(this));
	}

	private void requestLiveStatus() {
		ServiceProvider.getLiveStatus(false, new UserGroupsFragment2015$24(this));
	}

	private void requestUserInfo(long uid) {
		ServiceProvider.getUserInfo(new UserGroupsFragment2015$11(this, uid), false, uid);
	}

	// The profile response carries liveVipInfoList, which UserGroupsFragment2015$13 applies.
	static void requestLiveVipInfo(UserGroupsFragment2015 fragment, long uid) {
		fragment.requestProfileData(false);
	}

	/**
	 * Clears only the vip text; the rest of the vip views keep their state.
	 */
	static void resetVipViews(UserGroupsFragment2015 fragment) {
		fragment.vipTextView.setText("");
	}

	// Opening a web game counts as its download.
	static void reportGameDownload(UserGroupsFragment2015 fragment, long appId) {
		ServiceProvider.reportGameDownload(null, appId, false);
	}

	/**
	 * Switches the live-subscribe block to its active state. It shows the layout and the countdown
	 * view and hides the invitation text, which is the opposite of setLiveSubscribeTip.
	 */
	void showLiveSubscribe(String tip, int status, int countDown) {
		// Both live-subscribe methods do nothing until initLiveSubscribeViews has set
		// liveSubscribeLayout in onCreateView.
		if (liveSubscribeLayout != null) {
			if (liveSubscribeLayout.getVisibility() == View.GONE) {
				liveSubscribeLayout.setVisibility(View.VISIBLE);
			}
			// An empty tip keeps the marquee's previous text instead of clearing it.
			if (!TextUtils.isEmpty(tip)) {
				liveMarqueeView.setText(tip);
			}
			if (liveSubscribeTextView.getVisibility() == View.VISIBLE) {
				liveSubscribeTextView.setVisibility(View.GONE);
			}

			if (liveSubscribeOnView.getVisibility() == View.GONE) {
				liveSubscribeOnView.setVisibility(View.VISIBLE);
			}
			LiveSubscribeUtils.showTime(liveSubscribeCountView, status, countDown, 14);
		}
	}

	/**
	 * Hides the live-subscribe block when Variables.isUpgradeFlag is false; otherwise it shows the
	 * block and requests the subscribe info with the current user id narrowed to int for both id
	 * arguments.
	 */
	private void updateLiveSubscribeState() {
		if (!Variables.isUpgradeFlag) {
			if (liveSubscribeLayout != null && liveSubscribeLayout.getVisibility() == View.VISIBLE) {
				liveSubscribeLayout.setVisibility(View.GONE);
			}
		} else {
			if (liveSubscribeLayout != null && liveSubscribeLayout.getVisibility() == View.GONE) {
				liveSubscribeLayout.setVisibility(View.VISIBLE);
			}
			ServiceProvider.getLiveSubscribeInfo(false, new UserGroupsFragment2015$25(this), (int) Variables.user_id, (int) Variables.user_id);
		}
	}

	/**
	 * onResume uses this variant; the returned request object is not batched there.
	 */
	private INetRequest requestLiveSubscribeInfo(boolean refresh) {
		return ServiceProvider.getLiveSubscribeInfo(false, new UserGroupsFragment2015$25(this), (int) Variables.user_id,
				(int) Variables.user_id);
	}

	/**
	 * Switches the live-subscribe block to its invitation state: it shows a clickable text with a
	 * leading icon and a colored middle part, and hides the countdown view.
	 */
	void setLiveSubscribeTip() {
		if (liveSubscribeLayout != null) {
			if (liveSubscribeTextView.getVisibility() == View.GONE) {
				liveSubscribeTextView.setVisibility(View.VISIBLE);
			}
			if (liveSubscribeOnView.getVisibility() == View.VISIBLE) {
				liveSubscribeOnView.setVisibility(View.GONE);
			}
			// Clicks reach onClick under this text view's id, which opens LiveSubscribeFragment or
			// shows the tip as a toast.
			liveSubscribeTextView.setOnClickListener(this);
			String prefix = "%   发布";
			String content = "直播预告";
			// The prefix is 6 characters (a placeholder, three spaces and two characters), and
			// with the 4-character content contentLength becomes 10. The color span therefore
			// covers indexes 6 to 10, and the suffix appended afterwards stays uncolored.
			int prefixLength = prefix.length();
			StringBuilder sb = new StringBuilder();
			String text = sb.append(prefix).append(content).toString();

			int contentLength = text.length();
			String suffix = " ,获得更多关注";
			sb = new StringBuilder(text);
			sb.append(suffix);
			text = sb.toString();
			SpannableStringBuilder span = new SpannableStringBuilder();
			Bitmap b = BitmapFactory.decodeResource(mActivity.getResources(),
                    2130838673);
			VerticalImageSpan imgSpan = new VerticalImageSpan(mActivity, b, DynamicDrawableSpan.ALIGN_BASELINE);
			span.append(text);
			try {
				// The image span replaces only character 0, which is the placeholder at the start
				// of the prefix.
				span.setSpan(imgSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				span.setSpan(new ForegroundColorSpan(Color.parseColor("#35A2E7")), prefixLength, contentLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				liveSubscribeTextView.setText(span);
			} catch (IndexOutOfBoundsException e) {
				Methods.logInfo(TAG, "弹幕截取出现数组越界 ");
			}
		}
	}

	/**
	 * Builds ad parameters for the given position, adds the ad id under "adid" and sends them to
	 * clickUrl as statistics.
	 */
	static void reportAdClick(String clickUrl, String adId, int pos) {
		Map<String, String> extras = DeviceInfoUtils.getAdParamsSecond(pos);
		extras.put("adid", adId);
		NewsfeedInsertUtil.sendStatistics(clickUrl, extras);
	}

    /**
     * Same as loadImageWithSize, but with a different placeholder drawable; onCreateView uses it
     * for the avatar.
     */
    static void loadDefaultImage(AutoAttachRecyclingImageView imageView, String url, int sizePx) {
		LoadOptions options = new LoadOptions();
		options.setSize(sizePx, sizePx);
		options.stubImage = 2130840472;
		options.imageOnFail = 2130840472;
		imageView.loadImage(url, options, null);
    }

	/**
	 * The icon stays visible until the game center row is clicked, and onClick then hides it and
	 * saves gameIconUrl.
	 */
	void showGameCenterIcon(String url) {
		gameCenterRedDot.loadImage(url);
		gameCenterRedDot.setVisibility(View.VISIBLE);
	}

	public static void pushVisitor(Long uid) {
		VisitorIncSyncUtil.setLastUpdateTime(uid);
	}

	/**
	 * Copies the uid for later feed requests and sends the ad-ban request; any exception from that
	 * call is swallowed so the animation callback completes.
	 */
	@Override
	public final void onAnimationStart(Animation animation) {
		super.onAnimationStart(animation);
		profileUserId = profileModel.uid;
		try {
			banAdByFromId(String.valueOf(fromId));
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the request object instead of sending it, so onResume can batch it with the car-list
	 * request; the response goes to UserGroupsFragment2015$13.
	 */
	private INetRequest requestProfileData(boolean forceRefresh) {
        UserGroupsFragment2015$13 o = new UserGroupsFragment2015$13(this);
        return ServiceProvider.getProfileInfoFull(profileModel.uid, -287293242L, o, true, 0, null, true);
    }

	/**
	 * Parses the response into the shared profileModel, pushes it to the header, stores the
	 * publish and subscribe counts, and hands the raw object to UserGroupsFragment2015$14 on the
	 * UI thread.
	 */
	public final void handleProfileResponse(JsonObject object) {
		ProfileDataHelper.getInstance().parseUserProfile(object, profileModel);
		headerLayout.setProfile(profileModel);

		object.getNum("is_friend");
		object.getNum("liked_count");
		// Missing keys default to 0, so the counts passed to PageContentFragment from onClick are
		// never left unset by a response.
		pubCount = (int) object.getNum("pub_count", 0L);
		subCount = (int) object.getNum("sub_count", 0L);

		profileModel.hasRequest = (int) object.getNum("has_request");

		runOnUiThread(new UserGroupsFragment2015$14(this, object));
	}

	/**
	 * Registers the theme listener, inflates the layout, binds every row to this click handler,
	 * then inflates the two view stubs and the user-info views. Fields used later by onResume and
	 * onClick, such as headerLayout and giftTicketRedDot, are set here.
	 */
	@Override
	protected final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
		// onDestroy removes this listener again.
		ThemeManager.getInstance().addRefreshListener(this);
		rootView = (ViewGroup) layoutInflater.inflate(2130969207, container);
		this.layoutInflater = layoutInflater;
		ThemeManager.getInstance().bindThemeNode(rootView, "setBackgroundColor", 2131558819, int.class);
		headerBackgroundLayout = (RelativeLayout) rootView.findViewById(2131626834);
		avatarView = (RoundedImageView) rootView.findViewById(2131626109);
		rootView.findViewById(2131626835);
		userNameTextView = (TextView) rootView.findViewById(2131626838);
		rootView.findViewById(2131626840);
		vipBadgeView = (AutoAttachRecyclingImageView) rootView.findViewById(2131626839);
		headerInfoLayout = (LinearLayout) rootView.findViewById(2131626879);
		rootView.findViewById(2131626844);

		headerBackgroundLayout.setOnClickListener(this);
		headerInfoLayout.setOnClickListener(this);

		// A local default avatar is shown first and replaced by a 35 dp remote image only when
		// onCreate received a headUrl.
		avatarView.setImageResource(2130837879);
		if (profileModel.headUrl != null) {
			loadDefaultImage(avatarView, profileModel.headUrl, Methods.densityToPx(35));
		}

		userNameTextView.setText(profileModel.user_name);
		rootView.findViewById(2131626842);
		newFriendsLayout = (LinearLayout) rootView.findViewById(2131626849);
		newFriendsRedDot = (ImageView) rootView.findViewById(2131626850);
		newFriendsLayout.setOnClickListener(this);
		playerEntryLayout = (RelativeLayout) rootView.findViewById(2131626870);
		playerEntryLayout.setOnClickListener(this);
		privateGiftLayout = (RelativeLayout) rootView.findViewById(2131626872);
		privateGiftLayout.setOnClickListener(this);
		messageCountView = (TextView) rootView.findViewById(2131626851);
		storesLayout = (LinearLayout) rootView.findViewById(2131626856);
		storesRedDot = (AutoAttachRecyclingImageView) rootView.findViewById(2131626858);

		// Whether the stores red dot shows comes from a RedBubbleUtil flag, which the stores click
		// clears with setShowLikePkgImg(false).
		if (RedBubbleUtil.isShowLikePkgImg()) {
			storesRedDot.setVisibility(View.VISIBLE);
			storesRedDot.loadImage(RedBubbleUtil.getVisitMineLikePkgIcon());
		} else {
			storesRedDot.setVisibility(View.GONE);
		}
		storesLayout.setOnClickListener(this);
		giftTicketLayout = (RelativeLayout) rootView.findViewById(2131626867);
		giftTicketRedDot = (ImageView) rootView.findViewById(2131626869);
		giftTicketLayout.setOnClickListener(this);
		vipLayout = (LinearLayout) rootView.findViewById(2131626865);
		vipLayout.setOnClickListener(this);
		vipTextView = (TextView) rootView.findViewById(2131626866);
		rootView.findViewById(2131626880).setOnClickListener(this);
		themeLayout = (LinearLayout) rootView.findViewById(2131626859);
		themeRedDot = (AutoAttachRecyclingImageView) rootView.findViewById(2131626861);
		themeLayout.setOnClickListener(this);
		gameCenterLayout = (LinearLayout) rootView.findViewById(2131626862);
		gameCenterRedDot = (AutoAttachRecyclingImageView) rootView.findViewById(2131626864);
		gameCenterRedDot.setVisibility(View.GONE);
		sublistLayout = (LinearLayout) rootView.findViewById(2131626875);
		sublistLayout.setOnClickListener(this);
		vipManagerLayout = (LinearLayout) rootView.findViewById(2131626877);
		rootView.findViewById(2131626878);
		// The VipManager singleton holds the host activity; onDestroy clears it only if it still
		// points at this fragment's activity.
		UserGroupsFragment2015$VipManager.getInstance().attach(getHostActivity());
		UserGroupsFragment2015$VipManager vipManager = UserGroupsFragment2015$VipManager.getInstance();
		vipManagerLayout.setOnClickListener(new UserGroupsFragment2015$VipManager$1(vipManager));

		discoverLayout = (LinearLayout) rootView.findViewById(2131626883);

		rootView.findViewById(2131626884);

		rewardLikeLayout = (RelativeLayout) rootView.findViewById(2131626843);
		rewardLikeLayout.setOnClickListener(this);

		// fromId is also sent as a string by banAdByFromId from onAnimationStart and onResume.
		fromId = AppConfig.getFromId();
		new StringBuilder().append(fromId);
		adContainer = (LinearLayout) rootView.findViewById(2131626874);
		rootView.findViewById(2131626881);

		// Game center and ads are hidden for these distribution channels.
		if (fromId != HIDE_FROM_ID_1 && fromId != HIDE_FROM_ID_2 && fromId != HIDE_FROM_ID_3) {

			discoverLayout.setOnClickListener(this);
			adContainer.setVisibility(View.VISIBLE);
			gameCenterLayout.setOnClickListener(this);
		} else {
			gameCenterLayout.setVisibility(View.GONE);
			adContainer.setVisibility(View.GONE);
		}
		discoverRedDot = (ImageView) rootView.findViewById(2131626882);
		relationIcon = (ImageView) rootView.findViewById(2131626853);
		relationTextView = (TextView) rootView.findViewById(2131626854);

		signInBanner = rootView.findViewById(2131626832);

		headerLayout = new ProfileHeaderLayout(1, rootView, getHostActivity(), this);

		viewStubUtils = new ProfileViewStubUtils(getHostActivity(), rootView, Variables.user_id);
		photoWallView = rootView.findViewById(2131626946);

		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) vipLayout.getLayoutParams();
		// The divider callback gets vipLayout's layout params, so it must run after vipLayout has
		// been found above.
		viewStubUtils.setDivider(new UserGroupsFragment2015$2(this, param));
		// Both stubs are inflated only after rootView is set, since the init methods look their
		// views up through it.
		initSubView(rootView);
		initLiveSubscribeViews();
		initUserInfoViews(rootView);

		return rootView;
	}

	/**
	 * Binds the name, level and live vip views and the two menu buttons; level and vip clicks go
	 * to onClick.
	 */
	private void initUserInfoViews(View rootView) {
		menuButtonLeft = (SelectorImageView) rootView.findViewById(2131627114);
		menuButtonRight = (SelectorImageView) rootView.findViewById(2131627117);
		userNameView = (TextView) rootView.findViewById(2131626939);
		levelTextView = (TextView) rootView.findViewById(2131627115);
		liveVipImageView = (AutoAttachRecyclingImageView) rootView.findViewById(2131627116);
		levelTextView.setOnClickListener(this);
		liveVipImageView.setOnClickListener(this);

		// A name of only whitespace keeps the layout's default text; otherwise newlines are
		// removed so the name fits on one line.
		if (!TextUtils.isEmpty(Variables.user_name) && !TextUtils.isEmpty(Variables.user_name.trim())) {
			userNameView.setText(Variables.user_name.replace("\n", ""));
		}
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches getDimension returning a size
		// already in pixels.
		userNameView.setTextSize(0, RenrenApplication.getContext().getResources().getDimension(2131230819));

		menuButtonLeft.setOnClickListener(new UserGroupsFragment2015$4(this));
		menuButtonRight.setOnClickListener(new UserGroupsFragment2015$5(this));
	}

	/**
	 * Handles two results: code 530 applies a new user name, and requestCodeAd with RESULT_OK
	 * hides the ad layout.
	 */
	@Override
	protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 530) {
			if (data != null) {
				String newName = data.getStringExtra("user_new_name");
				if (!TextUtils.isEmpty(newName)) {
					// An unchanged name returns at once, without saving and without calling
					// super.onActivityResult.
					if (UserGroupsFragment2015.this.userNameTextView.getText().toString().equals(newName)) {
						return;
					}

					UserGroupsFragment2015.this.userNameTextView.setText(newName);
					try {
						// The name is saved through AccountDAO before the default account is
						// restored; a NotFoundDAOException is only printed, and the new name stays
						// on screen.
						AccountDAO dao = (AccountDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.ACCOUNT);
						dao.saveName(getHostActivity(), newName);

						Methods.restoreDefaultAccount(getHostActivity());
					} catch (NotFoundDAOException e) {
						e.printStackTrace();
					}
				}
			}
		} else if (requestCode == requestCodeAd && resultCode == Activity.RESULT_OK) {
			View adLayout = rootView.findViewById(2131626885);
			adLayout.setVisibility(View.GONE);
		}
		// Reached by both the ad branch and the rename branch whenever the name was changed or the
		// data was missing.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void detachFrom(ViewGroup vg) {
	}

	/**
	 * Copies the launch arguments into profileModel, opens the private preferences and registers
	 * the head-change and message-count receivers, which onDestroy unregisters from the same
	 * activity.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// arguments is inherited from the base fragment; without arguments profileModel keeps its
		// defaults.
		this.launchArguments = arguments;
		if (launchArguments != null) {
			profileModel.uid = launchArguments.getLong("uid");
			profileModel.user_name = launchArguments.getString("name");
			profileModel.type = 2;
			profileModel.headUrl = launchArguments.getString("headUrl");
			Methods.isSpecialIdRange(profileModel.uid);
			profileModel.type = 2;
			launchArguments.getString("from");
		}
		mActivity = getHostActivity();
		// These preferences hold the per-user list of shown ad ids that parseAdInfo and
		// isAdNotShown read.
		this.preferences = mActivity.getSharedPreferences("MY_PREF", Activity.MODE_PRIVATE);
		{
			final IntentFilter filter = new IntentFilter("com.meltavex.moible.android.ui.head.change");
			mActivity.registerReceiver(headChangeReceiver, filter);
		}

		messageCountReceiver = new UserGroupsFragment2015$16(this);
		mActivity.registerReceiver(messageCountReceiver, new IntentFilter("com.meltavex.camera.android.update_message_count"));
	}

	/**
	 * Undoes what onCreate and onCreateView set up: the theme listener, broadManager's receivers,
	 * both receivers registered in onCreate, the cache task and the timer.
	 */
	@Override
	public final void onDestroy() {
		super.onDestroy();
        ThemeManager.getInstance().removeRefreshListener(this);
		broadManager.unregisterReceivers();

		if (mActivity != null && headChangeReceiver != null) {
			mActivity.unregisterReceiver(headChangeReceiver);
		}

		if (mActivity != null && messageCountReceiver != null) {
			mActivity.unregisterReceiver(messageCountReceiver);
		}

		if (this.profileCacheTask != null) {
			profileCacheTask.cancel(true);
			profileCacheTask = null;
		}

		if (refreshTimer != null) {
			refreshTimer.cancel();
		}
		// Clears the singleton's activity only when it is still this fragment's, so a later
		// attachment by another screen is left alone.
		if (UserGroupsFragment2015$VipManager.getInstance().activity == mActivity) {
			UserGroupsFragment2015$VipManager.getInstance().activity = null;
		}
	}

	/**
	 * Pairs with the registration in onResume, so every resume registers the friend-count receiver
	 * once and every pause removes it.
	 */
	@Override
    public final void onPause() {
        super.onPause();
        mActivity.unregisterReceiver(friendCountReceiver);
    }

	/**
	 * Refreshes the whole screen on each resume. It registers the friend-count receiver, updates
	 * badges, sends the data requests and sets the header badge and the gift ticket dot.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		// The first resume skips the ad-ban request; every later resume sends it.
		if (!isFirstResume) {
			try {
				banAdByFromId(String.valueOf(fromId));
			} catch (Exception e) {
			}
		} else {
			isFirstResume = false;
		}
		IntentFilter filter = new IntentFilter("com.meltavex.camera.android.action_notify_new_friend_count");
		mActivity.registerReceiver(friendCountReceiver, filter);
		updateMessageNotifyIcon(SettingManager.getInstance().getMessageNotifyCount());
		updateMessageCountView();
		profileUserId = profileModel.uid;
		requestFriendCount();
		requestLiveStatus();
		requestLiveSubscribeInfo(false);
		loadUnreadCount();
		requestFeedList();
		// The car-list and profile requests are built without being sent and are then run together
		// in one batch call.
		INetRequest[] requests = new INetRequest[2];
		requests[0] = liveCarModel.getCarListSimple(true, Variables.user_id, false, carListListener);
		requests[1] = requestProfileData(false);
		ServiceProvider.batchRun(requests);
		int count = VisitorIncSyncUtil.getRecentlyVisitorNum();

		// The header badge shows when there are unread items or recent visitors; for example 0
		// unread and 2 recent visitors turns it on.
		if (Variables.unreadCountB > 0 || count > 0) {
			headerLayout.setVipBadge(true);
		} else {
			headerLayout.setVipBadge(false);
		}

		long giftTicketId = RedBubbleUtil.getNewGiftTicket();

		// For example, type 1 with id 42 shows the dot until the gift ticket row stores 42 in
		// RedBubbleUtil; an id of 0 never shows it.
		if (redBubbleType == 1 && redBubbleId != 0L && giftTicketId != redBubbleId) {
			giftTicketRedDot.setVisibility(View.VISIBLE);
		} else {
			giftTicketRedDot.setVisibility(View.GONE);
		}
		// Runs last so that the sign-in check sees the views bound in onCreateView.
		checkSignIn();
	}

	/**
	 * Shows the name from Variables again each time the fragment starts, so a change made
	 * elsewhere appears on return.
	 */
	@Override
	public final void onStart() {
		super.onStart();
		if (userNameTextView != null) {
			userNameTextView.setText(Variables.user_name);
		}
	}

	@Override
	public final void onViewCreated(View contentView, Bundle savedInstanceState) {
		super.onViewCreated(contentView, savedInstanceState);
		setTitleBarShown(false);
	}

	/**
	 * Dispatches on the clicked view's id. Most ids belong to views bound with
	 * setOnClickListener(this) in onCreateView, initSubView, initLiveSubscribeViews,
	 * refreshSignInBanner and initUserInfoViews. Each branch logs where logging applies and opens
	 * the matching fragment or web page.
	 */
	@Override
	@SuppressLint("ResourceAsColor")
	public void onClick(View view) {
		switch (view.getId()) {
		// The token recharge row from initSubView opens the recharge screen with 1001 under the
		// "page_from_origin" key.
		case 2131626794: {
			Bundle args = new Bundle();
			final int realPayRequestCode = 1001;
			String realPayRequestCodeKey = "page_from_origin";
			args.putInt(realPayRequestCodeKey, realPayRequestCode);
			TokenMoneyRechargeFragment.show(mActivity, args);
			break;
		}
		case 2131626796: {
			OpLog.create("Xe").addSlot("Aa").send();
			TerminalIAcitvity.launch(mActivity, MyWalletFragment.class, new Bundle());
			break;
		}
		// The sign-in banner opens profile completion with the shared profileModel and
		// profileCompleteType.
		case 2131626832:
			OpLog.create("Hl").addSlot("Aa").send();
			ProfileCompleteFragment.launch(mActivity, profileModel, profileCompleteType);
			break;
		// The view 2131626840 and the level text both open the same level web page.
		case 2131626840:
		case 2131627115: {
			BaseWebViewFragment.openWebPageSimple(getHostActivity(), null, "http://activity.example/common/starLevel/index");
			break;
		}
		case 2131626843: {
			Bundle args = new Bundle();
			args.putLong("uid", Variables.user_id);
			getHostActivity().startFragmentWithParams(RewardLikeFragment.class, args, null);
			break;
		}
		// These rows open PageContentFragment with from 2 and subCount as the fan count, together
		// with profileModel; the rows handled further down pass from 1 and pubCount instead.
		case 2131626846:
		case 2131626935:
		case 2131626950:
		case 2131630060: {
			OpLog.create("Hf").addSlot("Ac").send();
			Bundle args = new Bundle();
			args.putInt("from", 2);
			args.putLong("userId", Variables.user_id);
			args.putInt("mFansCount", subCount);
			args.putSerializable("model", profileModel);
			TerminalIAcitvity.launchWithMap(mActivity, PageContentFragment.class, args, null);
			break;
		}
		case 2131626849:
			OpLog.create("Ha").addSlot("Ab").send();
			getHostActivity().startFragmentWithParams(NewFriendsFragment.class, null, null);
			break;
		// Besides opening the relation list, this clears the relation and friend bubble flags in
		// RedBubbleUtil and logs the visit.
		case 2131626852: {
			Bundle args = new Bundle();
			args.putLong("uid", Variables.user_id);
			args.putBoolean("myselft_key", true);
			TerminalIAcitvity.launchWithMap(mActivity, MyRelationListFragment.class, args, null);
			StatisticsManager.logSquare("3");
			RedBubbleUtil.setVisitRelations(true);
			RedBubbleUtil.setShowFriendBubble(false);
			OpLog.create("He").addSlot("Ab").send();
			StatisticsLog.FRIEND_LIST.newLog().setSource("1").commit();
			break;
		}
		case 2131626856:
			OpLog.create("Hj").addSlot("Aa").send();
			storesRedDot.setVisibility(View.GONE);
			RedBubbleUtil.setShowLikePkgImg(false);
			TerminalIAcitvity.launchWithMap(mActivity, StoresFragment.class, null, null);
			break;

		// Marks the theme market as visited in both SettingManager and RedBubbleUtil and hides the
		// red dot before opening it.
		case 2131626859:
			SettingManager.getInstance().setThemeMarketVisited(true);
			themeRedDot.setVisibility(View.GONE);
			RedBubbleUtil.setVisitThemeMarket(true);
			RedBubbleUtil.clearThemeHasBubble(false);
			TerminalIAcitvity.launchWithMap(mActivity, ThemeMarketFragment.class, null, null);
			break;

		// Saves the current gameIconUrl and the game index flag in RedBubbleUtil, hides the dot
		// and resets the gift ticket fields.
		case 2131626862:
			GameCenterMainFragmentProxy.openMainFragment(mActivity);
			gameCenterRedDot.setVisibility(View.GONE);
			RedBubbleUtil.setGameCenterImageUrl(gameIconUrl);
			RedBubbleUtil.setGameIndex(true);
			hasGiftTicketNew = false;
			giftTicketActivityUrl = null;
			break;
		// The vip page URL carries the current user id and viewtype 0.
		case 2131626865: {
			OpLog.create("Hq").addSlot("Aa").send();

			String url = "http://livevip.example/vip/getVipType?userId=" + Variables.user_id + "&viewtype=0";
			BaseWebViewFragment.openLiveWebPageDefault(getHostActivity(), null, url);
			break;
		}
		// Storing redBubbleId here is what makes onResume hide the gift ticket dot for the same id
		// afterwards.
		case 2131626867: {
			OpLog.create("Hp").addSlot("Ad").send();
			if (redBubbleId != 0L) {
				RedBubbleUtil.setNewGiftTicket(redBubbleId);
			}
			GiftTicketWebViewFragment.openWebPageSimple(getHostActivity(), null, "http://activity.example/common/giftTicket/index");
			break;
		}
		case 2131626870: {
			BaseWebViewFragment.openWebPageSimple(getHostActivity(), null, "http://activity.example/common/player/submitInfo");
			break;
		}
		case 2131626872:
			OpLog.create("Di").addSlot("Ca").send();
			TerminalIAcitvity.launch(getHostActivity(), ProfileReceivePrivateGiftFragment.class, null);
			break;
		case 2131626880: {
			BaseWebViewFragment.openWebPageSimple(getHostActivity(), null, "http://activity.example/common/starLevel/index");
			break;
		}
		// The discover page URL carries the device id, an os value of "2" and the access token as
		// query parameters.
		case 2131626883: {
			String discoverUrl = "https://appbox.example/index?deviceId=" + Variables.IMEI + "&os="
					+ "2" + "&sid=" + Variables.accessToken;

			AppWebViewFragment.openWebPageSimple(mActivity, "发现", discoverUrl);
			break;
		}
		case 2131626934:
		case 2131626948:
		case 2131630178: {
			OpLog.create("Hf").addSlot("Ab").send();
			Bundle bundle = new Bundle();
			bundle.putInt("from", 1);
			bundle.putLong("userId", Variables.user_id);
			bundle.putInt("mFansCount", pubCount);
			TerminalIAcitvity.launchWithMap(mActivity, PageContentFragment.class, bundle, null);
			break;
		}
		// The live-subscribe text from setLiveSubscribeTip; when the feature is off,
		// liveSubscribeTip is shown as a toast instead.
		case 2131627008:
			OpLog.create("Dg").addSlot("Ad").send();
			if (isLiveSubscribeEnabled) {
				Bundle args = new Bundle();
				// A gender value of 1 is passed as isMale true; any other value gives false.
				boolean isMale = profileModel.gender == 1;
				args.putBoolean("isMale", isMale);
				LiveSubscribeFragment.show(mActivity, args);
				break;
			}
			Methods.showToast(liveSubscribeTip, true);
			break;
		case 2131627013: {
			OpLog.create("Hp").addSlot("Af").send();
			new Bundle().putSerializable("model", profileModel);
			ProfileLiveFragment.startLiveFragment(getHostActivity(), profileModel.uid, profileModel);
			break;
		}
		// Opens ProfileSubFragment of type "profile_minifeed" with the shared profileModel.
		case 2131627028: {
			OpLog.create("Hp").addSlot("Ac").send();

			Bundle bundle = new Bundle();
			bundle.putString("type", "profile_minifeed");
			bundle.putSerializable("model", profileModel);

			TerminalIAcitvity.launch(getHostActivity(), ProfileSubFragment.class, bundle);
			break;
		}
		// Opens the live vip dialog with from type 2; its result goes to
		// UserGroupsFragment2015$15.
		case 2131627116: {
			Bundle args = new Bundle();
			args.putInt("live_vip_from_type_key", 2);
			LiveVipService.showVipDialog(getHostActivity(), true, new UserGroupsFragment2015$15(this), args);
			break;
		}
		default:
			break;
        }
	}

	/**
	 * Sends fromId to the ban-ad request; the result is handled by UserGroupsFragment2015$19.
	 */
	private void banAdByFromId(String fromId) {
		ServiceProvider.banAdByFromId(false, fromId, "BanAdByFromid", new UserGroupsFragment2015$19(this));
	}

	// Returns true when the ad id is not yet in the stored list of shown ids.
	private boolean isAdNotShown(String id) {
		boolean isNotShown = false;
		// For example, a stored "11|22" with id "22" gives false, the same list with id "33" gives
		// true, and no stored list gives true.
		String shownIds = preferences.getString("profile_id_showed_" + Variables.user_id, null);
		if (shownIds != null) {
			// The pipe is escaped because String.split takes a regular expression, in which a bare
			// pipe means alternation.
			String[] ids = shownIds.split("\\|");
			int index;
			for (index = 0; index < ids.length && !ids[index].equals(id); index++) {
			}
			if (index == ids.length) {
				isNotShown = true;
			}
		} else {
			isNotShown = true;
		}
		
		return isNotShown;
	}

	/**
	 * Inflates the stub and binds the profile count, wallet and token recharge views; the null
	 * check on profileSubView makes a second call do nothing.
	 */
	private void initSubView(View rootView) {
		if (profileSubView == null) {
			((ViewStub) rootView.findViewById(2131626957)).inflate();
			this.profileSubView = rootView.findViewById(2131626793);
			this.profileCountView = (TextView) rootView.findViewById(2131626795);
			walletTextView = (TextView) rootView.findViewById(2131626797);
			tokenRechargeLayout = (LinearLayout) rootView.findViewById(2131626794);
			tokenRechargeLayout.setOnClickListener(this);
			walletLayout = (LinearLayout) rootView.findViewById(2131626796);
			walletLayout.setOnClickListener(this);
		}
	}

	/**
	 * Inflates the live-subscribe stub and binds its views; it must run only once per rootView,
	 * because an inflated ViewStub is removed from the hierarchy and can no longer be found by id.
	 */
	private void initLiveSubscribeViews() {
		((ViewStub) rootView.findViewById(2131626958)).inflate();
		liveSubscribeLayout = rootView.findViewById(2131627007);
		liveSubscribeTextView = (TextView) rootView.findViewById(2131627008);
		liveSubscribeCountView = (TextView) rootView.findViewById(2131627011);
		liveSubscribeOnView = rootView.findViewById(2131627009);
		liveMarqueeView = (MarqueeTextView) rootView.findViewById(2131627012);
	}

}
