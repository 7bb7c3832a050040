/*
 * Manages the advertisement header at the top of a list view. initViews inflates the header and
 * wires the bar web view, the static image view, the full-screen web view and the close button. It
 * sizes the bar from the screen width and replays a cached ad page from storage when one exists.
 * loadAds and requestAd ask the server for ads through one shared response callback, which calls
 * applyAdItem to show either a web ad or a static image ad. A web ad is cached to storage and its
 * display mode saved to preferences. changeHeaderHeight, updateVisibility, onConfigurationChanged
 * and onResume open or collapse the header as visibility, orientation and closes change.
 */
package com.meltavex.camera.android.newsfeed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.ImageLoader;
import com.meltavex.camera.android.img.ImageLoader$HttpImageRequest;
import com.meltavex.camera.android.img.ImageLoaderManager;
import com.meltavex.camera.android.newsfeed.model.NewsfeedAdsItem;
import com.meltavex.camera.android.profile.UserFragment2;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.AdWebView;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.FileTools;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class AdBarManager {
	/**
	 * Jump-type codes that the bar listener stores in sJumpType; 0 means no jump has been
	 * recorded.
	 */
	public static int JUMP_EMOTION_MALL = 1;
	public static int JUMP_ONE_EMOTION = 2;
	public static int JUMP_SKIN_MALL = 3;
	public static int JUMP_ONE_SKIN = 4;
	public static int JUMP_APP_CENTER = 5;
	public static int JUMP_ONE_APP = 6;
	public static int JUMP_QR_SCANNER = 7;

	/**
	 * These are static, so the jump type and URL are shared by every manager and kept between
	 * calls.
	 */
	public static int sJumpType = 0;
	public static String sJumpUrl = "";

	/**
	 * While set, initViews skips the cache. onResume then collapses the header, clears the flag
	 * and the cache, and resets count.
	 */
	public static boolean sIsAdClosed;

	/**
	 * 广告请求次数的计数，第一次请求之后，请求参数中的位置编号改为广告条。
	 */
	public static int count;

	/**
	 * Hides the static image when the click listener's delayed message arrives.
	 */
	Handler mHideHandler = new AdBarManager$2(this);

	/**
	 * One callback serves both getBar and getAds, so the flags it sets decide whether another
	 * getAds follows.
	 */
	INetResponse mAdResponse = new AdBarManager$6(this);

	/*---------------------------------------------------------*
	* other private member
	*---------------------------------------------------------*/
	// 广告条高度与宽度之比
	private final static float AD_HEIGHT_RATIO = 0.15625f;


	private final static String TAG = "AdBarManager";

	/**
	 * Position codes sent with getBar. Which one is used depends on whether a cached page existed
	 * and on count.
	 */
	private final static String AD_POSITION_CODE_STATIC = "010202999";

	private final static String AD_POSITION_CODE_BAR = "010202998";

	// 上下文对象
	Activity mActivity;

	private int mFullWidth;

	/**
	 * Height for the smaller full-screen mode, two thirds of the ad width.
	 */
	int mMinHeight;

	// 默认经纬度
	static long sDefaultLatitude = 255000000L;
	static long sDefaultLongitude = 255000000L;

	/**
	 * Set by loadAds, updateVisibility and onConfigurationChanged; the response callback and the
	 * page-finished runnable do nothing while it is false.
	 */
	boolean mVisible;

	/**
	 * True once a static image ad has been shown; each loadAds clears it.
	 */
	boolean mHasAdShown = false;

	/**
	 * Set when the bar is closed by the user or after a handled link. It stops updateVisibility
	 * and onConfigurationChanged from reopening the web ad, and a finished bar page clears it.
	 */
	boolean mClosedByUser;

	boolean mIsSingleAd = false;

	/**
	 * 0 expands the full-screen ad to mMinHeight, and any other value expands it to mMaxHeight.
	 */
	int mFullScreenType = 0;


	boolean mIsGoH5 = false;

	// 是否是精选数据
	boolean mFromAder = false;

	// 如果上次请求返回没有广告数据，则马上再次请求
	boolean mReadyToRequest = true;
	/**
	 * Set by requestAd and cleared only by loadAds; canRequestAd needs it to be false.
	 */
	boolean mIsRequesting = false;


	final ListView mListView;


	/**
	 * 全屏模式下的webView
	 */
	AdWebView mMultiMediaWebView;

	// 全屏ad相关控件
	ImageView mCloseButton;
	/**
	 * webView上面的容器
	 */
	FrameLayout mAdContainer;


	ImageView mAdImageView;
	FrameLayout mLoadingContainer;
	private String mAdPositionCode;

	AdBarManager$AdvertisementListener mAdvertisementListener;

	AdBarManager$MultiMediaADListener mMultiMediaListener;


	int mTopMargin;

	/**
	 * Bound to the main looper, so animation frames run on the UI thread whichever thread sends
	 * them.
	 */
	AdBarManager$AdAnimHandler mAnimHandler = new AdBarManager$AdAnimHandler(this, Looper.getMainLooper());


	SharedPreferences mPrefs;

	final ImageLoader mImageLoader;



	/**
	 * Bar size: the width is the smaller screen dimension and the height is the width times
	 * AD_HEIGHT_RATIO.
	 */
	int mAdHeight;
	int mAdWidth;

	String mUserAgent;

	/**
	 * Set after a static image click; it stops updateVisibility from showing the image again.
	 */
	boolean mHasClicked = false;

	/**
	 * Decoded report URL of the last web ad; expandAdv sends it as a statistic after a jump.
	 */
	String mClickUrl = null;

	/**
	 * Full-screen height: the portrait screen height minus the header's total height.
	 */
	int mMaxHeight;


	private int mHeaderTotalHeight;
	private int mStatusBarHeight;
	private View mHeaderView;
	AdWebView mWebView;

	/**
	 * Builds the header immediately through initViews, which adds it to the list view.
	 */
	public AdBarManager(Activity activity, ListView listView) {
		mActivity = activity;
		mListView = listView;
		mPrefs = mActivity.getSharedPreferences("MY_PREF", 0);
		mImageLoader = ImageLoaderManager.get(2, activity);
		initViews();
	}

	/**
	 * Single-ad variant. mIsSingleAd stops the cached page from being replayed and is sent with
	 * getAds.
	 */
	private AdBarManager(Activity activity, ListView listView, boolean isSingleAd) {
		mActivity = activity;
		mListView = listView;
		mIsSingleAd = isSingleAd;
		mPrefs = mActivity.getSharedPreferences("MY_PREF", 0);

		mImageLoader = ImageLoaderManager.get(2, activity);
		initViews();
	}

	/**
	 * These static bridges let the helper classes reach the manager's private methods.
	 */
	static void requestExpandAd(AdBarManager manager, long id) {
		manager.requestExpandAd(id);
	}

	static void applyAdItem(AdBarManager manager, NewsfeedAdsItem item) {
		manager.applyAdItem(item);
	}

	static boolean tryOpenProfileUrl(AdBarManager manager, String url) {
		return manager.tryOpenProfileUrl(url);
	}

	/**
	 * Marks the manager as clicked so updateVisibility no longer shows the image.
	 */
	static boolean setHasClicked(AdBarManager manager, boolean clicked) {
		manager.mHasClicked = true;
		return true;
	}

	static boolean canRequestAd(AdBarManager manager) {
		return manager.canRequestAd();
	}

	static void requestAd(AdBarManager manager) {
		manager.requestAd();
	}

	/**
	 * 加载头信息
	 */
	private void initViews() {
		mHeaderView = View.inflate(mActivity, R.layout.ac_ad_bar_view, null);
		mHeaderView.setBackgroundColor(NewsFeedSkinManager.getInstance().backgroundColor);
		NewsFeedSkinManager.getInstance().registerBackgroundView(mHeaderView);

		mWebView = (AdWebView) mHeaderView.findViewById(R.id.ac_bar_ad_webview);
		mAdImageView = (ImageView) mHeaderView
				.findViewById(R.id.ac_bar_ad_imageview);
		mAdvertisementListener = new AdBarManager$AdvertisementListener(this);
		mWebView.setWebViewHtmlEventListener(mAdvertisementListener);
		// The web view's user agent is sent with every bar and ad request.
		mUserAgent = mWebView.getSettings().getUserAgentString();

		int widthHeight = DisplayUtil.getScreenWidthOrHeight(mActivity, true);
		int widthWidth = DisplayUtil.getScreenWidthOrHeight(mActivity, false);
		// Using the smaller dimension keeps the portrait width in either orientation. Example: a
		// 1080 x 1920 screen gives width 1080 and height 1080 * 0.15625 = 168.
		mAdWidth = Math.min(widthWidth, widthHeight);
		mAdHeight = (int) (mAdWidth * AD_HEIGHT_RATIO);

		// The header starts collapsed and opens only after a page finishes or an image ad is
		// shown.
		changeHeaderHeight(false);

		if (sIsAdClosed == false) {
			FileTools.getInstance(mActivity);
			final String fullPath = FileTools.getStorageRoot() +
					"/Renren/" + "advertisement";
			byte[] contentBytes = FileTools.getInstance(mActivity).readBytes(
					fullPath);

			// A cached page switches requests to the bar position code. The page is replayed only
			// in portrait and not for single-ad managers.
			if (contentBytes != null) {
				String content = new String(contentBytes);
				if (mActivity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
					if (!mIsSingleAd) {
						mWebView.loadDataWithBaseURL("about:blank", content,
								"text/html", "UTF-8", null);
					}
				}
				mAdPositionCode = AD_POSITION_CODE_BAR;
			} else {
				mAdPositionCode = AD_POSITION_CODE_STATIC;
				changeHeaderHeight(false);
			}
		} else {
			mAdPositionCode = AD_POSITION_CODE_STATIC;
			changeHeaderHeight(false);
		}

		// Restores the display mode saved by applyWebAdItem; with nothing saved, links open
		// directly.
		mFullScreenType = mPrefs.getInt("newsfeed_ads_adFullScreenType", 0);
		mIsGoH5 = mPrefs.getBoolean("newsfeed_ads_isgoh5", true);
		mFromAder = mPrefs.getBoolean("newsfeed_ads_from_ader", false);

		int topSpace = (int) mActivity.getResources().getDimension(
				R.dimen.header_height);
		int downSpace = (int) mActivity.getResources().getDimension(
				R.dimen.header_height);
		mTopMargin = (int) mActivity.getResources().getDimension(
				R.dimen.header_top_margin);

		mStatusBarHeight = getStatusBarHeight(mActivity);

		// Both header spaces read the same dimension. The total is two header heights plus the
		// status bar and the top margin.
		mHeaderTotalHeight = topSpace + mStatusBarHeight + downSpace + mTopMargin;
		// On models whose name contains this string, the subtracted total is scaled by density
		// minus 0.6.
		if (Build.MODEL.contains("M040")) {
			mMaxHeight = (int) (Variables.screenHeightForPortrait - (Variables.density - 0.6) * mHeaderTotalHeight);
		} else {
			mMaxHeight = Variables.screenHeightForPortrait - mHeaderTotalHeight;
		}

		mAdContainer = (FrameLayout) mHeaderView.findViewById(R.id.ac_bar_ad_webview_container);
		mLoadingContainer = (FrameLayout) mHeaderView.findViewById(R.id.ad_bar_ad_loading_container);
		mMultiMediaWebView = (AdWebView) mHeaderView.findViewById(R.id.ac_bar_ad_multimediawebview);
		mMultiMediaListener = new AdBarManager$MultiMediaADListener(this);
		mMultiMediaWebView.setWebViewHtmlEventListener(mMultiMediaListener);
		mMultiMediaWebView.enableWebviewUseWideViewPort(true);

		mCloseButton = (ImageView) mHeaderView
				.findViewById(R.id.ac_bar_ad_close);
		mCloseButton.setOnClickListener(new AdBarManager$1(this));

		mFullWidth = mAdWidth;
		// Example: width 1080 gives mMinHeight 720.
		mMinHeight = (int) (mFullWidth * 0.667f);

		mListView.addHeaderView(mHeaderView);
	}

	/**
	 * 对返回的广告进行处理和设置
	 */
	private void applyAdItem(NewsfeedAdsItem item) {
		// Card position 3 is a static image ad; every other position, including 4, is a web ad.
		if (item.getCardPosition() != 3) {
			applyWebAdItem(item);
		} else if (item.getCardPosition() == 3) { // 静态
			applyImageAdItem(item);
		}
	}

	/**
	 * 在webView中展示广告，并缓存广告内容
	 */
	private void applyWebAdItem(NewsfeedAdsItem item) {
		// App status picks the link mode. 0 opens links directly, 1 expands full-screen at the
		// smaller height and 2 at the larger one. Other values keep the current mode.
		if (item.getAppStatus() == 0) {
			mIsGoH5 = true;
		} else if (item.getAppStatus() == 1) {
			mFullScreenType = 0;
			mIsGoH5 = false;
		} else if (item.getAppStatus() == 2) {
			mFullScreenType = 1;
			mIsGoH5 = false;
		}

		// The listener id is set before loading so that close requests carry this ad's id.
		if (mAdvertisementListener != null) {
			mAdvertisementListener
					.setId(item.getId());
		}

		if (!TextUtils.isEmpty(item.getReportUrl())) {

			String clickUrl = item.getReportUrl();
			// Example: a value /redirect?url=a%2Fb becomes a/b once the marker is removed and the
			// rest decoded.
			clickUrl = clickUrl.replace("/redirect?url=", "");
			try {
				clickUrl = URLDecoder.decode(clickUrl,
						"UTF-8");
				mClickUrl = clickUrl;
			} catch (UnsupportedEncodingException e) {
				mClickUrl = "";
				e.printStackTrace();
			}

		} else {
			mClickUrl = "";
		}

		mAdImageView.setVisibility(View.GONE);
		mWebView.setVisibility(View.VISIBLE);
		// The same HTML is written to storage, so initViews and onConfigurationChanged can replay
		// it.
		mWebView.loadDataWithBaseURL("about:blank", item.getData(),
				"text/html", "UTF-8", null);

		FileTools.getInstance(mActivity);
		final String fullPath = FileTools.getStorageRoot() +
				"/Renren/" + "advertisement";
		FileTools.getInstance(mActivity).writeBytes(fullPath, item.getData().getBytes());

		// Saved so the next initViews restores the same link mode.
		mPrefs.edit().putBoolean("newsfeed_ads_isgoh5", mIsGoH5).commit();
		mPrefs.edit()
				.putInt("newsfeed_ads_adFullScreenType", mFullScreenType)
				.commit();
		mPrefs.edit().putBoolean("newsfeed_ads_from_ader", mFromAder).commit();
	}

	/**
	 * 以图片形式展示静态广告
	 */
	private void applyImageAdItem(NewsfeedAdsItem item) {
		int status = SettingManager.getInstance().getUserIntByKey(
				"new_register_task_status");
		int enterIsShow = SettingManager.getInstance().getUserIntByKey(
				"new_register_enter_is_show");
		int type = SettingManager.getInstance().getUserIntByKey(
				"new_register_plan_type");
		// The image ad is not shown when the enter flag is 1, the plan type is 2 and the task
		// status is not 3.
		if (!(enterIsShow == 1 && status != 3 && type == 2)) {

			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					mAdWidth, mAdHeight);
			lp.setMargins(0, mTopMargin, 0, 0);
			mAdImageView.setLayoutParams(lp);
			mAdImageView.setVisibility(View.VISIBLE);
			mAdImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			mWebView.setVisibility(View.GONE);
			// Lets updateVisibility and onConfigurationChanged reopen the header for an image ad.
			mHasAdShown = true;
			long id = item.getId();
			ImageView adImage = mAdImageView;

			loadAdImage(adImage, item.getData().trim());
			// Without a report URL, the image gets no click listener.
			if (item != null && item.getReportUrl() != null
					&& !item.getReportUrl().equals("")) {
				String clickUrl = item.getReportUrl();
				adImage.setOnClickListener(createAdClickListener(
						clickUrl, String.valueOf(id)));

			}
			adImage.requestLayout();
		}
	}

	private View.OnClickListener createAdClickListener(String url, String pageTag) {
		return new AdBarManager$5(this, url, pageTag);
	}

	/**
	 * Used instead of the regular close when mFromAder is set; the reply is ignored.
	 */
	private void requestExpandAd(long id) {
		ServiceProvider.closePrime(id, new AdBarManager$3(this));
	}

	// 横竖屏切换时更新广告栏
	public final void onConfigurationChanged(Configuration conf, boolean visible) {
		mVisible = visible;

		// Landscape always collapses the header.
		if (conf.orientation == Configuration.ORIENTATION_LANDSCAPE) {

			changeHeaderHeight(false);

		} else if (conf.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// Portrait first collapses the header, then reopens it for a loaded web ad not closed
			// by the user, or when an image ad was shown.
			changeHeaderHeight(false);
			if ((visible && !mClosedByUser && mWebView.getUrl() != null && !mWebView.getUrl().equals(""))) {
				changeHeaderHeight(true);
			} else if (mHasAdShown == true) {
				changeHeaderHeight(true);
			} else {
				changeHeaderHeight(false);
			}

			FileTools.getInstance(mActivity);
			final String fullPath = FileTools.getStorageRoot() +
					"/Renren/" + "advertisement";
			byte[] contentBytes = FileTools.getInstance(mActivity).readBytes(
					fullPath);

			// The cached page is reloaded on each change to portrait, even when the header stays
			// collapsed.
			if (contentBytes != null) {
				String content = new String(contentBytes);
				mWebView.loadDataWithBaseURL("about:blank", content,
						"text/html", "UTF-8", null);
			}
		}
	}

	public final void loadAds() {
		mVisible = true;
		mHasAdShown = false;
		// updateAdPositionCode reads count, but loadAds sends whatever mAdPositionCode currently
		// holds.
		count++;
		// Clearing mIsRequesting lets the response callback follow up with getAds when no ad came
		// back.
		mIsRequesting = false;
		ServiceProvider.getBar(Methods.getNetworkType(mActivity), Methods
				.getCarrierType(mActivity), mAdPositionCode,
				mAdResponse, false, Variables.density,
				mUserAgent);
	}

	/**
	 * 是否可以发起请求
	 */
	private boolean canRequestAd() {
		// True only when no getAds request has been sent since the last loadAds and the last
		// response supplied no ad.
		if (!mIsRequesting && mReadyToRequest) {
			return true;
		} else {
			return false;
		}
	}

	private void requestAd() {
		// Set before sending, so the response to this request cannot start another one.
		mIsRequesting = true;
		ServiceProvider.getAds(Methods.getCarrierType(mActivity),
				mUserAgent, sDefaultLatitude, sDefaultLongitude, mIsSingleAd,
				mAdResponse);

	}

	private void scheduleAutoHide() {
		boolean newUser = SettingManager.getInstance().getUserIntByKey(
				"new_register_plan_type") == 2;

		// For plan type 2, the image ad is hidden 500 ms later through mHideHandler.
		if (newUser) {
			Message msg = new Message();
			msg.what = 1;
			if (mHideHandler != null) {
				mHideHandler.sendMessageDelayed(msg, 500);
			}
		}
	}

	/**
	 * Removes the cached page so that later initViews and orientation changes have nothing to
	 * replay.
	 */
	final void deleteAdCache() {
		FileTools.getInstance(mActivity);
		final String fullPath = FileTools.getStorageRoot() +
				"/Renren/" + "advertisement";
		FileTools.getInstance(mActivity).deletePath(fullPath);
	}

	final void changeHeaderHeight(boolean isOpen) {
		Methods.logInfo(TAG, "changeHeaderHeight called... " + isOpen);

		FrameLayout.LayoutParams params = null;
		// Open gives both the web view and the image view the bar size; closed sets both to 0 x 0
		// instead of changing their visibility.
		if (isOpen) {
			params = new FrameLayout.LayoutParams(mAdWidth, mAdHeight);
		} else {
			params = new FrameLayout.LayoutParams(0, 0);
		}

		Methods.logInfo(TAG, "mWebView id: " + mWebView.getId());
		mWebView.setLayoutParams(params);
		mWebView.requestLayout();

		mAdImageView.setLayoutParams(params);
		mAdImageView.requestLayout();
	}

	public final void updateVisibility(boolean visible) {
		mVisible = visible;
		// There are three cases. A loaded web ad not closed by the user opens the header.
		// Otherwise, an image ad that was shown and not clicked is made visible. Anything else,
		// including landscape, collapses the header and hides the image.
		if (visible && !mClosedByUser && mWebView.getUrl() != null && !mWebView.getUrl().equals("")
				&& mActivity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
			changeHeaderHeight(true);
		} else if (visible && mActivity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE
				&& mHasAdShown && !mHasClicked) {
			mAdImageView.setVisibility(View.VISIBLE);
		} else {
			changeHeaderHeight(false);
			mAdImageView.setVisibility(View.GONE);
		}
	}

	public final void updateAdPositionCode() {
		// count is 0 when no load has happened since the last reset, which selects the static
		// code; otherwise the bar code is used.
		if (count == 0) {
			mAdPositionCode = AD_POSITION_CODE_STATIC;
		} else {
			mAdPositionCode = AD_POSITION_CODE_BAR;
		}
	}




	private boolean tryOpenProfileUrl(String url) {
		return openProfileUrl(url);
	}

	static boolean openProfileUrl(String url) {
		String clickUrl = url;
		// Only URLs containing profile are examined; others return false, so the caller opens the
		// inner web view.
		if (clickUrl.contains("profile")) {
			int count = 0;
			try {
				// Decodes three times to strip nested encoding; an encoding failure returns false.
				while (count < 3) {
					clickUrl = URLDecoder.decode(clickUrl, "UTF-8");
					count++;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return false;
			}
			Methods.logInfo(TAG, "clickUrl decode: " + clickUrl);


			String pull = "";
			String[] split = clickUrl.split("&");
			for (int i = 0; i < split.length; i++) {
				// Takes the first &-part that holds both clickurl and profile. The user string is
				// the text between its first and second '='; for example, clickurl=abc=def gives
				// abc.
				if (split[i].contains("clickurl")	&& split[i].contains("profile")) {
					pull = split[i];
					break;
				}
			}

			if (!TextUtils.isEmpty(pull) && pull.contains("=")) {
				String userId = pull.split("=")[1];
				if (TextUtils.isEmpty(userId)) {
					return false;
				}
				long id = RichTextParser.getInstance().parseProfileUserId(userId);
				// A parsed id of 0 returns false, and the caller then opens the URL in the web
				// view.
				if (id != 0) {
					UserFragment2.openProfile(
							VarComponent.getFallbackActivity(), id, "");
					return true;
				}
			}

		}
		return false;
	}

	private static int getStatusBarHeight(Context context) {
		int result = 0;
		try {
			// Reads the platform's status_bar_height resource id by reflection and converts it to
			// pixels. Any failure yields 0, which only lowers the header total.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			int x = Integer.parseInt(c.getField("status_bar_height").get(obj).toString());
			result = context.getResources().getDimensionPixelSize(x);
			new StringBuilder("the status bar height is : ").append(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public final void onResume() {
		Methods.logInfo(TAG, "AdBarManager onResume... isCloseAdvertisement: "
				+ sIsAdClosed);
		// Handles a close flagged through the static sIsAdClosed. Resetting count makes
		// updateAdPositionCode pick the static code again.
		if (sIsAdClosed) {
			changeHeaderHeight(false);
			sIsAdClosed = false;
			mClosedByUser = true;
			deleteAdCache();
			count = 0;
		}
	}

	/**
	 * 展示广告图片
	 * @param iv 展示图片的imageview
	 * @param url 图片URL
	 */
	private void loadAdImage(ImageView iv, String url) {
		final ImageLoader$HttpImageRequest key = new ImageLoader$HttpImageRequest(url,
				ImageLoader.cacheEnabled);
		AdBarManager$4 l = new AdBarManager$4(this, url, iv);
		// A memory-cache hit is set directly. Otherwise the loader shows the image through the
		// callback, and the view is cleared when the loader declines the request.
		Bitmap cachedBitmap = mImageLoader.getMemoryCache(key);
		if (cachedBitmap != null) {
			iv.setImageBitmap(cachedBitmap);
		} else {
			if (!mImageLoader.displayInView(iv, key, l)) {
				iv.setImageBitmap(null);
			}
		}
	}

}
