/*
 * Runs a full-screen photo viewer that shows a user's album photos in a swipeable pager. It
 * fetches pages of 15 photos from the server around a start photo, and fetches more as the user
 * nears either end. All photo data lives in one PicsDataHolder (picsData), filled from intent
 * extras, a saved-state bundle or the server; handlePhotoListResponse parses each page, merges it
 * into the holder and hands the lists to updatePhotoList. Selecting a page rebuilds the
 * comment/like bar through createPublisherMode, posts a delayed refresh of the photo's info and
 * may start the next or previous page load. A long press opens a save menu or an options menu
 * whose entries delete, move, share or change the privacy of the current photo. Receivers
 * registered during creation stop sound, toggle image preloading or refresh the bar, and onDestroy
 * unregisters them.
 */
package com.meltavex.camera.android.photo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.blog.BlogContentFragment;
import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.dao.MiniPublisherDraftDAO;
import com.meltavex.camera.android.debugtools.DebugManager;
import com.meltavex.camera.android.friends.at.AtFriendsInfo;
import com.meltavex.camera.android.img.ImageController;
import com.meltavex.camera.android.img.ImageLoader;
import com.meltavex.camera.android.img.ImageUtil;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.RecyclingImageLoader;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.like.LikeData;
import com.meltavex.camera.android.like.LikeDataImpl;
import com.meltavex.camera.android.like.LikeJsonParser;
import com.meltavex.camera.android.like.LikeManager;
import com.meltavex.camera.android.like.LikeClickListener;
import com.meltavex.camera.android.like.LikeOnTouchListener;
import com.meltavex.camera.android.like.MiniLikeUpdater;
import com.meltavex.camera.android.log.RenrenLog;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.miniPublisher.MiniPublisherView;
import com.meltavex.camera.android.music.ugc.VoiceStatusStatiticsListener;
import com.meltavex.camera.android.music.ugc.audio.SoundPlayer;
import com.meltavex.camera.android.music.ugc.audio.SoundPlayer$State;
import com.meltavex.camera.android.music.ugc.model.AudioModel;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.messagecenter.Utils;
import com.meltavex.camera.android.network.talk.xmpp.node.FeedTalk;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.newsfeed.xiang.XiangModel;
import com.meltavex.camera.android.newsfeed.xiang.XiangPhotoInfo;
import com.meltavex.camera.android.newsfeed.xiang.XiangSharePhotoModel;
import com.meltavex.camera.android.newsfeed.xiang.XiangVoiceInfo;
import com.meltavex.camera.android.photo.model.PicsDataHolder;
import com.meltavex.camera.android.photo.tag.GetTagListHelper;
import com.meltavex.camera.android.profile.UserFragment2;
import com.meltavex.camera.android.publisher.InputPublisherActivity;
import com.meltavex.camera.android.publisher.ShareModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.shareContent.SharePhotoCommentFragment;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;
import com.meltavex.camera.android.ui.base.AudioComponentView;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.view.FullScreenGuideView;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/**
 * 图片Viewer容器
 */
public class RenrenPhotoActivity extends BaseActivity implements View.OnLongClickListener,
		VoiceStatusStatiticsListener,
		PhotoViewAttacher.OnDoubleTapListener, PhotoViewAttacher.OnViewTapListener,
		RenrenPhotoView$IShowOrHideInfoListener {
	private static final String TAG = "RenrenPhotoActivity";
	private static String actionPrefix =
	"com.meltavex.camera.android                                                                                                                                                                                                         ";
	private static final int modeNone = 0;
	private static final int modeSingle = 1;
	private static int phaseLength = 10;
	static HashMap<String, Integer> menuCodes;
	private static int defaultLoadMode = 1;
	private static int sharedIndex;
	private static String loadSourceKey = "load_source";
	private static int newAlbumRequestCode = 1;
	private static boolean toolbarHidden;
	private static int phase;
	/**
	 * Screen size in pixels, shared by all instances because it is static; onDestroy resets it to
	 * 0 and onResume measures again when either value is 0.
	 */
	private static float screenWidth = 0f;
	private static float screenHeight = 0f;
	private static float statusBarHeight = 0f;
	/**
	 * Time of the last launch allowed by isClickAllowed; one value debounces all three static
	 * launch methods together.
	 */
	private static long lastClickTime = 0;
	/**
	 * Static, so it holds the state of whichever instance last called markInfoVisible or
	 * markInfoHidden.
	 */
	public static boolean infoVisible = true;
	MiniPublisherMode publisherMode;
	private FullScreenGuideView guideView;
	private int followItemIndex;
	/* SMS Share */
	int shareType;
	private Dialog optionsDialog;
	private boolean wasStopped;
	/**
	 * Pager position of the page on screen; updatePhotoList adds the number of prepended photos so
	 * it keeps pointing at the same photo.
	 */
	int pageOffset;
	/**
	 * 1-based position of the shown photo in the whole album, derived by toGlobalIndex or taken
	 * from the first page's "index"; refreshCurrentPhoto compares against it.
	 */
	int currentIndex;
	PicsDataHolder picsData;
	/**
	 * These three callbacks are created in initResponses and differ only in the type they pass to
	 * handlePhotoListResponse: -1 for the first page, 1 for the next page and 0 for the previous
	 * page.
	 */
	INetResponse firstPageResponse;
	INetResponse nextPageResponse;
	INetResponse prevPageResponse;
	private ViewGroup rootView;
	MiniPublisherView miniPublisher;
	MiniPublisherDraftDAO draftDao;
	private boolean isLoading;
	/** The voice of the photo on screen, built by photoHandler. */
	AudioModel audioModel;
	/** Builds the voice of the photo whose position is the message's what. */
	Handler photoHandler = new RenrenPhotoActivity$12(this);
	RelativeLayout guideLayout;
	ProgressBar loadingBar;
	private String imageUrl;
	/* For Share SMS */
	long sharePhotoId;
	long shareUid;
	String shareUserName;
	long shareSourceId;
	RenrenPhotoImageView photoImage;
	RenrenPhotoViewPager viewPager;
	RelativeLayout infoLayout;
	LinearLayout topBarLayout, bottomBarLayout;
	PhotoCollapsibleTextView captionView;
	ImageView actionButton;
	TextView nameView, timeView, likeCountView;
	View shadeView;
	RenrenPhotoAdapter photoAdapter;
	AudioComponentView audioView;
	long shareOwnerId;
	String shareOwnerName;
	String shareImageUrl;
	String shareImageDesc;
	LikeDataImpl shareLikeData;
	int feedShareCount;
	int shareCommentCount;
	/**
	 * Created in initHandler; it receives messages with what set to modeSingle and the pager
	 * position in arg1, always sent with a 200 ms delay after removing any pending one.
	 */
	Handler handler;
	private List<String> items;
	/**
	 * Last pager scroll state reported by onPageScrollStateChanged; notifyAdapterChanged and
	 * onConfigurationChanged reset it to 0 (idle).
	 */
	protected int scrollState = 0;
	/**
	 * Set when setupPager uses a ready list or a page comes back empty; error 20001 clears it. The
	 * edge-drag listener only shows its toast while it is set.
	 */
	boolean noMoreData = false;
	/**
	 * Position in picsData.states and picsData.mViewTimes that onDownloadState updates; it must be
	 * a valid index there before that callback runs.
	 */
	int voiceIndex = -1;

	private SrceenBroadcastReceiver screenReceiver = new SrceenBroadcastReceiver();
	Handler delayHandler = new Handler();

	/**
	 * Stops any playing voice when the feed-to-talk broadcast arrives, so audio does not continue
	 * while the photo is being shared into a chat.
	 */
	private BroadcastReceiver feedToTalkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null
					&& "com.meltavex.camera.android.PHOTO_FEED_TO_TALK_ACTION".equals(intent.getAction())) {
				stopSoundPlayback();
			}
		}
	};

	ShareBroadcastReceiver shareReceiver = new ShareBroadcastReceiver();

	/**
	 * what 0 shows the loading bar and any other value hides it; the null check covers messages
	 * that arrive before initViews has found the bar.
	 */
	Handler loadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (loadingBar == null) {
				return;
			}
			if (msg.what == 0) {
				loadingBar.setVisibility(View.VISIBLE);
			} else {
				loadingBar.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * arg1 carries the new like count, which updateLikeCount shows or hides.
	 */
	Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			updateLikeCount(msg.arg1);
		}
	};

	/**
	 * Guards against duplicate page requests: loadPageByDirection sets a flag before requesting a
	 * page. An error clears it at once, and a successful page clears it on the UI thread together
	 * with the list update.
	 */
	boolean nextPageLoading = false;
	boolean prevPageLoading = false;

	/**
	 * Posted by scheduleHintHide so the info layer fades out 1.5 s after the activity resumes.
	 */
	private Runnable hideHintRunnable = new Runnable() {
		@Override
		public void run() {
			hideInfoLayer();
		}
	};

	/**
	 * While guideShowing is true, onKeyDown consumes every key; tapping the guide or pressing a
	 * key hides it.
	 */
	boolean guideShowing = false;
	boolean guideDismissed = false;

	/**
	 * what 0 shows the loading bar. what 1 ends a background save: obj holds the saved File, or
	 * null on failure. saveCurrentPhoto calls the case-0 path directly on the UI thread and sends
	 * the case-1 message from its worker thread, so the result is handled on the thread that
	 * created this handler.
	 */
	Handler saveHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (loadingBar != null) {
					loadingBar.setVisibility(View.VISIBLE);
				}
				break;
			case 1:
				if (loadingBar != null) {
					loadingBar.setVisibility(View.GONE);
				}
				File file = (File) msg.obj;
				if (file != null) {
					ImageUtil.notifyMediaScanner(RenrenPhotoActivity.this, file.getAbsolutePath());
					Methods.showToast(RenrenApplication.getContext().getResources().getString(2131427637)
							+ file.getAbsolutePath(), true);
				} else {
					Methods.showToast(RenrenApplication.getContext().getResources().getString(2131427638), false);
				}
				break;
			default:
				break;
			}
		}
	};

	private RenrenConceptDialog saveDialog = null;

	/**
	 * Each connectivity change reapplies the preload rule in updateImageCache (preload only on
	 * Wi-Fi).
	 */
	private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			updateImageCache();
		}
	};

	/**
	 * Registered for both comment actions but acts only on "comment_count_changed". It rebuilds
	 * the bar for the current page so the new count shows, and the size check keeps a stale pager
	 * position from indexing past the list.
	 */
	private BroadcastReceiver commentChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && "comment_count_changed".equals(intent.getAction())
					&& miniPublisher != null && picsData != null && picsData.pids != null
					&& getCurrentIndex() < picsData.pids.size()) {
				miniPublisher.setMiniPublisherMode(createPublisherMode(getCurrentIndex()));
			}
		}
	};

	/**
	 * Rebuilds the holder from the keys that onSaveInstanceState writes: "aid" goes to timestamp,
	 * "pid" to startTime, "from_second" to lastPosition, "password" to albumId and "photos_count"
	 * to loadedCount. Only these scalar values are restored, so the photo lists start as a new
	 * holder leaves them, and loadOrSetupPhotos loads from the server when pids is empty.
	 */
	private void restoreDataHolder(Bundle bundle) {
		picsData = new PicsDataHolder();
		picsData.userId = bundle.getLong("uid");
		picsData.userName = bundle.getString("userName");
		picsData.timestamp = bundle.getLong("aid");
		picsData.mAlbumName = bundle.getString("albumName");
		picsData.startTime = bundle.getLong("pid");
		picsData.from = bundle.getInt("from");
		picsData.lastPosition = bundle.getInt("from_second");
		picsData.albumId = bundle.getString("password");
		picsData.loadedCount = bundle.getInt("photos_count");
		picsData.visible = bundle.getInt("visible");
		picsData.picsType = bundle.getInt("photosFromType", 0);
	}

	/**
	 * The order matters: picsData must exist before initViews reads picsData.from, and initViews
	 * creates the pager, handler and response callbacks that loadOrSetupPhotos uses. The screen
	 * receiver registered here is unregistered in onDestroy.
	 */
	private void initPhotoViewer(Bundle bundle) {
		if (bundle != null) {
			restoreDataHolder(bundle);
		} else {
			readIntentExtras();
		}
		initViews();
		loadOrSetupPhotos();
		onConfigurationChanged(getResources().getConfiguration());
		stopSoundPlayback();
		registerScreenReceiver(this, screenReceiver);
	}

	/**
	 * The tapped thumbnail URI passed as "image_url" is shown at once in a plain image view, only
	 * in portrait, while the pager loads. refreshCurrentPhoto hides it once the real page reports
	 * in, and setupPager also passes imageUrl to the adapter.
	 */
	private void initWithPreview(Bundle bundle) {
		imageUrl = getIntent().getStringExtra("image_url");
		photoImage = (RenrenPhotoImageView) findViewById(2131627342);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			LoadOptions options = new LoadOptions();
			options.highQuality();
			options.setRequestWebp(true);
			photoImage.loadImage(imageUrl, options, null);
			photoImage.setVisibility(View.VISIBLE);
		}
		initPhotoViewer(bundle);
	}

	/**
	 * Read only when the extras contain "sharePhotoId"; isSharedPhoto compares page pids with
	 * sharePhotoId, and on the matching page these values replace the album's own like data and
	 * counts.
	 */
	private void readShareExtras(Bundle bundle) {
		sharePhotoId = bundle.getLong("sharePhotoId");
		shareUid = bundle.getLong("shareUid");
		shareType = bundle.getInt("shareType");
		shareSourceId = bundle.getLong("shareSourceId");
		shareOwnerId = bundle.getLong("shareOwnerId");
		shareUserName = bundle.getString("shareUserName");
		shareOwnerName = bundle.getString("shareOwnerName");
		shareImageUrl = bundle.getString("shareImageUrl");
		shareImageDesc = bundle.getString("shareImageDesc");
		shareLikeData = (LikeDataImpl) bundle.getParcelable("shareLikeData");
		feedShareCount = bundle.getInt("feedShareCount");
		shareCommentCount = bundle.getInt("shareCommentCount");
	}

	/**
	 * True for photos opened with picsType 1 or owned by a special account; buildOptionItems
	 * applies the same test inline to drop entries.
	 */
	private boolean isSharedPhotoSource() {
		return picsData.picsType == 1 || Utils.isSpecialAccount(picsData.userId);
	}

	/**
	 * Builds a one-photo share model for the current pager position, or returns null when the
	 * lists it needs are null or empty. Each optional value falls back to 0 or null when its list
	 * does not reach that position.
	 */
	private XiangModel buildXiangModel() {
		XiangSharePhotoModel model = null;
		int position = getCurrentIndex();
		if (picsData != null && picsData.largeUrls != null && picsData.largeUrls.size() > 0
				&& picsData.tags != null && picsData.pids.size() > 0) {
			String[] urls = {picsData.largeUrls.get(position)};
			long[] ids = {picsData.pids.get(position).longValue()};
			int[] imageWidths;
			int[] imageHeights;
			// Sizes come from groupIds and largePicDefaultFlags when present for this position, otherwise
			// 0. Values after this default to 0 or null when their list is too short.
			if (picsData.groupIds != null && picsData.groupIds.size() > position) {
				imageWidths = new int[]{picsData.groupIds.get(position).intValue()};
				imageHeights = new int[]{picsData.largePicDefaultFlags.get(position).intValue()};
			} else {
				imageWidths = new int[]{0};
				imageHeights = new int[]{0};
			}
			XiangPhotoInfo photoInfo = new XiangPhotoInfo(urls, ids, picsData.mAlbumName, picsData.timestamp,
					picsData.urls != null && picsData.urls.size() > position
							? picsData.urls.get(position) : null, imageWidths, imageHeights);
			XiangVoiceInfo voiceInfo = new XiangVoiceInfo(picsData.mViewTimes != null && picsData.mViewTimes.size() > position
					? picsData.mViewTimes.get(position).longValue() : 0L,
					picsData.locations != null && picsData.locations.size() > position
							? picsData.locations.get(position) : null,
					picsData.mOrders != null && picsData.mOrders.size() > position
							? picsData.mOrders.get(position).intValue() : 0,
					picsData.states != null && picsData.states.size() > position
							? picsData.states.get(position).intValue() : 0,
					picsData.mViewCounts != null && picsData.mViewCounts.size() > position
							? picsData.mViewCounts.get(position).intValue() : 0,
					picsData.mCommentCounts != null && picsData.mCommentCounts.size() > position
							? picsData.mCommentCounts.get(position).intValue() : 0);
			model = new XiangSharePhotoModel(0L, picsData.userName, picsData.userId, photoInfo, null, voiceInfo);
		}
		return model;
	}

	/**
	 * Packs the current photo for sharing: "title" gets picsData.urls at this position, the same
	 * list that openComment and buildFeedMessage use as the photo's description text.
	 */
	final Bundle buildShareBundle() {
		Bundle bundle = new Bundle();
		int position = getCurrentIndex();
		bundle.putString("title", picsData.urls.get(position));
		bundle.putInt("privacyLevel", picsData.priority);
		bundle.putString("img_url", picsData.largeUrls.get(position));
		bundle.putLong("onwerid", picsData.userId);
		bundle.putLong("source_id", picsData.pids.get(position).longValue());
		bundle.putString("type", "photo");
		bundle.putString("from", "fxfb");
		return bundle;
	}

	/**
	 * Handles the two launch forms. Without "active_from_second", the extras from openPhotoViewer
	 * or openSharedPhoto are read one by one and any missing array stays null. With it,
	 * openPhotoHolder passed a whole holder, and the value 1 is stored in lastPosition, which
	 * makes finishWithResult return the holder.
	 */
	private void readIntentExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (!extras.containsKey("active_from_second")) {
				long uid = extras.getLong("uid");
				String userName = extras.getString("userName");
				long aid = extras.getLong("aid");
				String albumName = extras.getString("albumName");
				long pid = extras.getLong("pid");
				long[] pids = extras.getLongArray("pids");
				long[] voiceIds = extras.getLongArray("voiceId");
				int[] voicePlayCounts = extras.getIntArray("voicePlayCount");
				String[] voiceUrls = extras.getStringArray("voiceUrl");
				int[] voiceLens = extras.getIntArray("voiceLen");
				int[] voiceSizes = extras.getIntArray("voiceSize");
				int[] voiceRates = extras.getIntArray("voiceRate");
				int[] privacyLevels = extras.getIntArray("privacyLevel");
				Parcelable[] likeParcels = extras.getParcelableArray("likeDatas");
				LikeDataImpl[] likeDatas = likeParcels == null ? null : Arrays.copyOf(likeParcels, likeParcels.length, LikeDataImpl[].class);
				String[] headUrls = extras.getStringArray("image_head_urls");
				String[] largeUrls = extras.getStringArray("image_large_urls");
				String[] descriptions = extras.getStringArray("pidsDesc");
				int[] commentCounts = extras.getIntArray("commentsCount");
				int[] shareCounts = extras.getIntArray("shareCount");
				String password = extras.getString("password");
				int from = extras.getInt("from", 0);
				String[] poiNames = extras.getStringArray("poiNames");
				String[] poiIds = extras.getStringArray("poiIds");
				long[] lbsIds = extras.getLongArray("lbsIds");
				String[] addresses = extras.getStringArray("address");
				long[] longitudes = extras.getLongArray("longgitude");
				long[] latitudes = extras.getLongArray("latitude");
				int[] viewCounts = extras.getIntArray("viewCount");
				int photosCount = extras.getInt("photos_count");
				int visible = extras.getInt("visible", -100);
				picsData = new PicsDataHolder(uid, userName, aid, albumName, pid, pids, headUrls, largeUrls,
						descriptions, commentCounts, shareCounts, password, from, poiNames, poiIds, lbsIds,
						addresses, longitudes, latitudes, viewCounts, photosCount, visible, voiceIds,
						voicePlayCounts, voiceUrls, voiceLens, voiceSizes, voiceRates, likeDatas, privacyLevels, -1);
				// currentIndex is the first loaded page and curruntIndex the last loaded page. For
				// example, 20 pids give pageCountOf(20) = 2, so the next page request asks for
				// page 3.
				picsData.currentIndex = 1;
				picsData.picsType = extras.getInt("photosFromType", 0);
				if (picsData.pids != null) {
					picsData.curruntIndex = pageCountOf(picsData.pids.size(), 15);
				}
			} else {
				picsData = (PicsDataHolder) extras.getParcelable("pics_data_holder");
				picsData.lastPosition = extras.getInt("active_from_second");
			}
			if (extras.containsKey("sharePhotoId")) {
				readShareExtras(extras);
			}
		}
	}

	private void initHandler() {
		// Messages with what equal to modeSingle come from onPageSelected and setupPager; arg1 is
		// the page to refresh, and refreshCurrentPhoto then decides whether the preview image can
		// go.
		handler = new RenrenPhotoActivity$3(this) {
			@Override
			public void handleMessage(Message msg) {
				// The photo's name, caption, counts and voice show first; arg1 is the pager position.
				super.handleMessage(msg);
				if (msg.what == modeSingle) {
					refreshCurrentPhoto(msg.arg1);
				}
			}
		};
	}

	/**
	 * Stops the shared SoundPlayer when it is playing, suspended or still loading.
	 * stopPlayingSound and stopSound stop it only when it is playing.
	 */
	static void stopSoundPlayback() {
		SoundPlayer$State status = SoundPlayer.getInstance().getState();
		if (status == SoundPlayer$State.PLAYING
				|| status == SoundPlayer$State.SUSPENDED
				|| status == SoundPlayer$State.LOADING) {
			SoundPlayer.getInstance().stop();
		}
	}

	/**
	 * The first call creates the adapter with type -1 and attaches it; later calls merge with the
	 * page type. offset is the number of photos put in front of the list, and the pager moves by
	 * it so the same photo stays on screen: showing position 3 when 15 photos are prepended moves
	 * to position 18 and adds 15 to pageOffset.
	 */
	private void updatePhotoList(int offset, List<String> images,
			List<String> imagesLarge, List<Integer> groupIds,
			List<Integer> subGroupIds, List<Long> pids, int type) {
		if (photoAdapter == null) {
			photoAdapter = new RenrenPhotoAdapter(this);
			updateImageCache();
			photoAdapter.updatePhotos(imagesLarge, groupIds, subGroupIds, -1,
						picsData.userId, pids);
			viewPager.setAdapter(photoAdapter);
		} else {
			photoAdapter.updatePhotos(imagesLarge, groupIds, subGroupIds, type,
					picsData.userId, pids);
		}
		viewPager.setpagerCount(photoAdapter.getCount());
		pageOffset += offset;
		viewPager.setCurrentItem(viewPager.getCurrentItem() + offset,
				false);
	}

	/**
	 * Launches are debounced by isClickAllowed. From a BaseActivity the viewer opens with the
	 * picture-show transition. From any other context FLAG_ACTIVITY_NEW_TASK is added, which
	 * Android requires when startActivity is called outside an Activity.
	 */
	public static void openPhotoViewer(final Context context,
			final long uid, final String userName, final long aid, final String albumName,
			final long pid, int cFrom, View source, final int picType) {
		if (!isClickAllowed()) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putLong("uid", uid);
		bundle.putString("userName", userName);
		bundle.putLong("aid", aid);
		bundle.putString("albumName", albumName);
		bundle.putLong("pid", pid);
		bundle.putInt("from", cFrom);
		bundle.putInt("photosFromType", picType);
		if (source instanceof AutoAttachRecyclingImageView) {
			bundle.putString("image_url",
					((AutoAttachRecyclingImageView) source).getUri());
		}
		if (context instanceof BaseActivity) {
			Intent intent = new Intent(context, RenrenPhotoActivity.class);
			intent.putExtras(bundle);
			context.startActivity(intent);
			AnimationManager.overridePendingTransition2(((BaseActivity) context), true,
					AnimationManager$ActivityAnimationType.PICTURE_SHOW);
		} else {
			Intent intent = new Intent(RenrenApplication.getContext(),
					RenrenPhotoActivity.class);
			// CLEAR_TOP also reuses an existing viewer task instead of stacking another one.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
	}

	/**
	 * Screen on/off broadcasts are delivered only to receivers registered at run time, so this is
	 * registered in code rather than in the manifest.
	 */
	private static void registerScreenReceiver(Context context, BroadcastReceiver receiver) {
		if (context != null && receiver != null) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(Intent.ACTION_SCREEN_ON);
			intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
			context.registerReceiver(receiver, intentFilter);
		}
	}

	/**
	 * Resets the scroll state before the pager rebinds its pages.
	 */
	private void notifyAdapterChanged(PagerAdapter adapter) {
		if (adapter != null) {
			scrollState = 0;
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * The share owner becomes the album user (uid, userName) and the shared photo becomes the
	 * start photo (pid), with "from" 0. LikeData is wrapped in LikeDataImpl so it can go into the
	 * bundle as a Parcelable.
	 */
	public static void openSharedPhoto(BaseActivity context, long sharePhotoId,
			long shareUid, String shareUserName, long shareSourceId,
			int shareType, long shareOwnerId, String shareOwnerName,
			String shareImageUrl, String shareImageDesc, LikeData shareLikeData,
			int feedShareCount, int shareCommentCount, int cFrom, View source) {
		if (!isClickAllowed()) {
			return;
		}
		Intent intent = new Intent(context, RenrenPhotoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putLong("uid", shareOwnerId);
		bundle.putString("userName", shareOwnerName);
		bundle.putLong("pid", sharePhotoId);
		bundle.putInt("from", 0);

		bundle.putLong("sharePhotoId", sharePhotoId);
		bundle.putLong("shareUid", shareUid);
		bundle.putInt("shareType", shareType);
		bundle.putLong("shareSourceId", shareSourceId);
		bundle.putLong("shareOwnerId", shareOwnerId);
		bundle.putString("shareUserName", shareUserName);
		bundle.putString("shareOwnerName", shareOwnerName);
		bundle.putString("shareImageUrl", shareImageUrl);
		bundle.putString("shareImageDesc", shareImageDesc);
		bundle.putParcelable("shareLikeData", new LikeDataImpl(shareLikeData));
		bundle.putInt("feedShareCount", feedShareCount);
		bundle.putInt("shareCommentCount", shareCommentCount);
		if (source instanceof AutoAttachRecyclingImageView) {
			bundle.putString("image_url",
					((AutoAttachRecyclingImageView) source).getUri());
		}
		intent.putExtras(bundle);
		context.startActivity(intent);
		AnimationManager.overridePendingTransition2(context, true,
				AnimationManager$ActivityAnimationType.PICTURE_SHOW);
	}

	public static void openPhotoViewer(BaseActivity context, long uid,
			String userName, long aid, String albumName, long pid,
			int cFrom, View source) {
		openPhotoViewer(context, uid, userName, aid, albumName, pid, cFrom, source, 0);
	}

	/**
	 * Starts the viewer for a result with request code 1 and passes the whole holder.
	 * "active_from_second" = 1 switches readIntentExtras to holder mode, so back or a successful
	 * delete returns the updated holder to the caller.
	 */
	public static void openPhotoHolder(BaseActivity context,
			PicsDataHolder dataHolder, int listIndex, View source) {
		if(!isClickAllowed()){
			return;
		}
		Intent intent = new Intent(context, RenrenPhotoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("pics_data_holder", dataHolder);
		bundle.putInt("active_from_second", 1);
		if (source instanceof AutoAttachRecyclingImageView) {
			bundle.putString("image_url",
					((AutoAttachRecyclingImageView) source).getUri());
		}
		intent.putExtras(bundle);
		context.startActivityForResult(intent, 1);
		AnimationManager.overridePendingTransition2(context, true,
				AnimationManager$ActivityAnimationType.PICTURE_SHOW);
	}

	/**
	 * Parses one page of photos. type is -1 for the first page, 1 for the next and 0 for the
	 * previous. On error only the matching loading flag is cleared; on success the album data,
	 * page counters and per-photo lists are updated.
	 */
	@SuppressWarnings("unchecked")
	private void handlePhotoListResponse(INetRequest request,
			Object jsonResponse, final int type) {
		if (!(jsonResponse instanceof JsonObject)) {
			return;
		}
		JsonObject result = (JsonObject) jsonResponse;
		if (!Methods.noError(request, result)) {
			handleErrorResponse(result);
			switch (type) {
			case 0:
				prevPageLoading = false;
				break;
			case 1:
				nextPageLoading = false;
				break;
			default:
				break;
			}
		} else {
			// "index" is the start photo's place in the album and decides the first loaded page
			// below: index 37 gives pageCountOf(37) = 3, so both page counters become 3.
			if (result.containsKey("index")) {
				currentIndex = (int) result.getNum("index");
				new StringBuilder("index = ").append(currentIndex);
			}
			picsData.mAlbumName = result.getString("album_name");
			if (result.containsKey("total_count")) {
				picsData.loadedCount = (int) result.getNum("total_count");
			} else if (result.containsKey("count")) {
				picsData.loadedCount = (int) result.getNum("count");
			}
	    	if (result.containsKey("album_id")) {
	    		picsData.timestamp = result.getNum("album_id");
	    	}
			// visible falls back to "album_control" when "visible" is missing, and to 99 when both
			// are missing.
			if (result.containsKey("visible")) {
				picsData.visible = (int) result.getNum("visible", 99L);
			} else {
				picsData.visible = (int) result.getNum("album_control", 99L);
			}
	    	// pendingCount and totalCount hold "password_protected" and "album_type" as named;
	    	// buildOptionItems reads them (pendingCount 1 and totalCount 3 drop an entry).
	    	picsData.pendingCount = (int)result.getNum("password_protected", 0L);
	    	picsData.totalCount = (int)result.getNum("album_type", 0L);
			if (type == 1) {
				picsData.curruntIndex++;
			}
			if (type == 0) {
				picsData.currentIndex--;
			}
			if (type == -1) {
				picsData.currentIndex = pageCountOf(currentIndex, 15);
				picsData.curruntIndex = picsData.currentIndex;
			}
			JsonArray photoLists = result.getJsonArray("photo_list");
			// Every list is pre-filled to the page size with a default, so set(i, ...) works for
			// each index and a photo missing a field keeps the default.
			if (photoLists != null && photoLists.size() != 0) {
				final int size = photoLists.size();
				JsonObject[] objectes = new JsonObject[size];
				photoLists.copyInto(objectes);
				int screenSizeLevel = ImageLoader.getScreenSizeLevel();
				final List<Long> PhotoID = Methods.createFilledList(size, Long.valueOf(0L));
				final List<Long> picAudioId = Methods.createFilledList(size, Long.valueOf(0L));
				final List<Integer> picAudioView = Methods.createFilledList(size, Integer.valueOf(0));
				final List<String> picAudioUrl = Methods.createFilledList(size, "");
				final List<Integer> picAudioLen = Methods.createFilledList(size, Integer.valueOf(0));
				final List<Integer> picAudioSize = Methods.createFilledList(size, Integer.valueOf(0));
				final List<Integer> picAudioRate = Methods.createFilledList(size, Integer.valueOf(0));
				final List<LikeData> listLikeData = Methods.createFilledList(size, new LikeDataImpl());
				final List<String> imageUrl = Methods.createFilledList(size, "");
				final List<String> imageLargeUrl = Methods.createFilledList(size, "");
				final List<Integer> image_subvalue = Methods.createFilledList(size, Integer.valueOf(0));
				final List<String> image_desc = Methods.createFilledList(size, "");
				final List<Integer> image_size = Methods.createFilledList(size, Integer.valueOf(0));
				final List<Integer> image_group = Methods.createFilledList(size, Integer.valueOf(0));
				final List<String> image_place_name = Methods.createFilledList(size, "");
				final List<String> tags = Methods.createFilledList(size, "");
				final List<Long> image_state = Methods.createFilledList(size, Long.valueOf(0L));
				final List<String> image_address = Methods.createFilledList(size, "");
				final List<Long> image_longitude = Methods.createFilledList(size, Long.valueOf(0L));
				final List<Long> image_latitude = Methods.createFilledList(size, Long.valueOf(0L));
				final List<Integer> image_priority = Methods.createFilledList(size, Integer.valueOf(0));
				final List<Integer> check_priority = Methods.createFilledList(size, Integer.valueOf(0));
				final List<Integer> image_width = Methods.createFilledList(size, Integer.valueOf(0));
				final List<Integer> image_height = Methods.createFilledList(size, Integer.valueOf(0));
				// The owner name comes from the first photo only when the holder has none yet.
				if((picsData.userName == null || picsData.userName.length()<=0) && size>0)
					picsData.userName = objectes[0].getString("user_name");
				for (int i = 0; i < size; i++) {
					if (picsData.timestamp <= 0L && objectes[i].containsKey("album_id")) {
		    			picsData.timestamp = objectes[i].getNum("album_id");
					}
			    	// The owner head URL is taken from the first photo that has one;
			    	// movePhotoToAlbum later compares its directory with the thumbnail's.
			    	if (picsData.extraInfo.equals("") && objectes[i].containsKey("user_head_url")) {
		    			picsData.extraInfo = objectes[i]
						.getString("user_head_url").trim();
			    	}
					PhotoID.set(i, objectes[i].getNum("id"));
					// Screen size levels below 3 use "img_head" as the list image and larger
					// screens use "img_main"; the large image is always "img_large".
					if (screenSizeLevel < 3) {
						imageUrl.set(i, objectes[i].getString("img_head"));
					} else {
						imageUrl.set(i, objectes[i].getString("img_main"));
					}
					if (screenSizeLevel == 4) {
						imageLargeUrl.set(i, objectes[i].getString("img_large"));
					} else {
						imageLargeUrl.set(i, objectes[i].getString("img_large"));
					}
					image_width.set(i, (int)objectes[i].getNum("img_large_width"));
					image_height.set(i, (int)objectes[i].getNum("img_large_height"));
					image_desc.set(i, objectes[i].getString("caption"));
					image_size.set(i, (int) objectes[i].getNum("comment_count"));
					image_group.set(i, (int) objectes[i].getNum("share_count"));
					JsonObject likeData = objectes[i].getJsonObject("like");
					if (likeData != null) {
						listLikeData.set(i, LikeJsonParser
								.parseLikeData(likeData, objectes[i].getNum("user_id")));
					} else {
						listLikeData.set(i, new LikeDataImpl());
					}
			    	JsonObject privacy = objectes[i].getJsonObject("privacy");
			    	if (privacy != null) {
			    		image_priority.set(i, (int) privacy.getNum("privacy_level"));
			    	}
					check_priority.set(i, (int) objectes[i]
							.getNum("sourceControl"));
					image_subvalue.set(i, (int) objectes[i].getNum("view_count"));
					JsonObject jLBS = objectes[i].getJsonObject("lbs_data");
					if (jLBS != null && jLBS.size() > 0) {
						image_place_name.set(i, jLBS.getString("pname"));
						tags.set(i, jLBS.getString("pid"));
						image_state.set(i, jLBS.getNum("id"));
						image_address.set(i, jLBS.getString("location"));
						image_longitude.set(i, jLBS.getNum("longitude"));
						image_latitude.set(i, jLBS.getNum("latitude"));
					}
					JsonObject jVoice = objectes[i].getJsonObject("voice");
					if (jVoice != null && jVoice.size() > 0) {
						picAudioId.set(i, jVoice.getNum("voice_id"));
						picAudioView.set(i, (int) jVoice.getNum("voice_count"));
						picAudioUrl.set(i, jVoice.getString("voice_url"));
						picAudioLen.set(i, (int) jVoice.getNum("voice_length"));
						picAudioSize.set(i, (int) jVoice.getNum("voice_size"));
						picAudioRate.set(i, (int) jVoice.getNum("voice_rate"));
					}
				}
				// The response may arrive off the UI thread, so the list update, the loading flag
				// reset and all pager and adapter changes happen inside runOnUiThread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						picsData.replenPids(PhotoID, picAudioId, picAudioView,
								picAudioUrl, picAudioLen, picAudioSize, picAudioRate,
								listLikeData, imageUrl, imageLargeUrl, image_subvalue, image_desc, image_size,
								image_group, image_place_name, tags, image_state, image_address,
								image_longitude, image_latitude,
								image_width, image_height, image_priority, check_priority,
								type);
						if (type == 0) {
							prevPageLoading = false;
						} else if (type == 1) {
							nextPageLoading = false;
						}
						// Only a previous-page load shifts the pager (by the page size); the first
						// page and next pages add photos without moving it.
						updatePhotoList(type == -1 ? 0 : (type == 0 ? size : 0), imageUrl,
								imageLargeUrl, image_width, image_height, PhotoID, type);
					}
				});
			} else {
				// An empty page shows a toast and marks that no more data is available.
				Methods.showToast(RenrenApplication.getContext().getResources().getString(2131427633), true);
				noMoreData = true;
			}
		}
	}

	/**
	 * Produces source values such as "comment-imgs-end" with action "click" for the statistics
	 * parameters.
	 */
	private static void putSourceParams(JsonObject params, String string) {
		params.put("source", string + "imgs-end");
		params.put("action", "click");
	}

	/**
	 * Returns a result only in holder mode (lastPosition 1). lastPosition is set to -1 before
	 * parceling, so the holder sent back is no longer in holder mode. startTime becomes the
	 * current photo's pid (0 for an empty list) so the receiver can jump to that photo, as
	 * onActivityResult does.
	 */
	final void finishWithResult() {
		if (picsData.lastPosition == 1) {
			Intent intent = new Intent();
			Bundle b = new Bundle();
			picsData.lastPosition = -1;
			if (picsData.pids != null) {
				if (picsData.pids.size() > 0) {
					picsData.startTime = picsData.pids.get(viewPager.getCurrentItem()).longValue();
				} else {
					picsData.startTime = 0L;
				}
			}
			b.putParcelable("pics_data_holder", picsData);
			intent.putExtras(b);
			setResult(Activity.RESULT_OK, intent);
		}
		finish();
	}

	/**
	 * Allows one launch per second. The first click always passes because lastClickTime starts at
	 * 0. A click at +500 ms is refused without updating the time, so a click at +1200 ms passes.
	 * Math.abs also lets a click through after the clock moves back more than a second.
	 */
	private static boolean isClickAllowed(){
		long currentClick = System.currentTimeMillis();
		boolean allowed;
		if (Math.abs(currentClick - lastClickTime) > 1000L) {// 1s内的连点，都认为是一次
			lastClickTime = currentClick;
			allowed = true;
		} else {
			allowed = false;
		}
		return allowed;
	}

	private void closeActivity() {
		finish();
	}

	/**
	 * picsData must be ready: from == -1 hides the comment bar, and the same value routes a long
	 * press to the save dialog. initResponses and initHandler run before the page listener is
	 * attached, because that listener uses both.
	 */
	private void initViews() {
		rootView = (RelativeLayout) findViewById(R.id.root_view);
		shadeView = findViewById(R.id.photo_shade_view);
		infoLayout = (RelativeLayout) findViewById(R.id.photo_info);
		miniPublisher = (MiniPublisherView) findViewById(R.id.photo_mini_publisher);

		if (picsData.from == -1) {
			miniPublisher.setVisibility(View.GONE);
		} else {
			miniPublisher.setVisibility(View.VISIBLE);
		}

		miniPublisher.setActivity(this);
		miniPublisher.setClickable(true);
		audioView = (AudioComponentView) findViewById(R.id.photo_audio);
		audioView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
					}
				});
		rootView.setOnClickListener(null);
		topBarLayout = (LinearLayout) findViewById(R.id.top_bar_bg);
		bottomBarLayout = (LinearLayout) findViewById(R.id.bottom_bar_bg);
		captionView = (PhotoCollapsibleTextView) findViewById(R.id.photo_new_image_caption_view);
		actionButton = (ImageView) findViewById(R.id.photo_new_action_btn);
		timeView = (TextView) findViewById(R.id.photo_new_image_time_view);
		nameView = (TextView) findViewById(R.id.photo_user_name);
		likeCountView = (TextView) findViewById(R.id.photo_new_like_count_view);
		ImageView userAvatar = (ImageView) findViewById(R.id.photo_user_avatar);
		userAvatar.setVisibility(View.VISIBLE);
		userAvatar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openUserProfile();
			}

		});

		guideLayout = (RelativeLayout) findViewById(R.id.guide_view);
		loadingBar = (ProgressBar) findViewById(R.id.image_loading_bar);
		guideLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				guideShowing = false;
				guideLayout.setVisibility(View.GONE);
			}
		});
		initResponses();
		initHandler();
		viewPager = (RenrenPhotoViewPager) findViewById(R.id.picview_pager);
		viewPager.setVisibility(View.VISIBLE);
		viewPager.setHorizontalFadingEdgeEnabled(false);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
				scrollState = state;
			}

			@Override
			public void onPageScrolled(int position,
					float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				pageOffset = position;
				currentIndex = toGlobalIndex(position);
				stopSoundPlayback();
				if (miniPublisher != null) {
					miniPublisher.setMiniPublisherMode(createPublisherMode(position));
				}
				// The info of the page shows 200 ms later, so rapid swipes show only the last page's.
				Message message = new Message();
				message.what = modeSingle;
				message.arg1 = position;
				handler.removeMessages(message.what);
				handler.sendMessageDelayed(message, 200);
				// With 30 pids, position 20 is near the end (20 + 10 >= 30), and the next page
				// loads if curruntIndex * 15 is still below loadedCount. Position 10 or lower
				// loads the previous page only when the first loaded page is above 1.
				if (isNearEnd(position) && hasMorePages(picsData.curruntIndex)) {
					loadPageByDirection(1);
				} else if (isNearStart(position) && isMoreThanOnePage(picsData.currentIndex)) {
					loadPageByDirection(0);
				}
			}

		});
		viewPager
				.setOnFirstOrLastPageDragedListener(new RenrenPhotoBaseViewPager$IOnFirstOrLastPageDragedListener() {

					@Override
					public void onEdgePageDragged(int index) {
						// The toast about running out of photos appears only for a non-zero index,
						// and only once a load has set noMoreData.
						if (index != 0 && noMoreData) {
							Methods.showToast(RenrenApplication.getContext().getResources().getString(2131427633), false);
						}
					}
				});
		if (DebugManager.isDebugMode()) {
			RenrenPhotoDebugManager.getInstance().attach(this);
		}
	}

	/**
	 * A launch that already carries pids shows them directly; otherwise the album is fetched and
	 * firstPageResponse builds the pager.
	 */
	private void loadOrSetupPhotos() {
		if (picsData.pids != null && picsData.pids.size() != 0) {
			setupPager();
			infoLayout.setVisibility(View.VISIBLE);
		} else {
			loadAlbumPhotos();
		}
	}

	/**
	 * Needs the pager, a non-empty pid list and a non-zero userId. startTime holds the pid to
	 * open. If no loaded pid matches it, a toast shows and the activity closes after 3.5 s, with
	 * the adapter filled but never attached. startTime is cleared once used.
	 */
	final void setupPager() {
		if (viewPager == null || picsData.pids == null || picsData.pids.size() <= 0
				|| picsData.userId == 0L) {
			return;
		}
		int fromIndex = 0;
		noMoreData = true;
		boolean matched = false;
		if (picsData.startTime != 0L) {
			for (int i = 0; i < picsData.pids.size(); i++) {
				if (picsData.startTime == picsData.pids.get(i).longValue()) {
					matched = true;
					pageOffset = i;
					currentIndex = toGlobalIndex(i);
					fromIndex = i;
					break;
				}
			}
		}
		if (photoAdapter == null) {
			photoAdapter = new RenrenPhotoAdapter(this);
		}
		updateImageCache();
		photoAdapter.setPhotoData(
				picsData.thumbUrls, picsData.largeUrls,
				picsData.groupIds, picsData.largePicDefaultFlags, -1,
				picsData.thumbUrls.get(fromIndex),
				imageUrl, fromIndex,
				picsData.userId, picsData.pids);
		picsData.startTime = 0L;

		if (!matched) {
			Toast.makeText(this, getResources().getString(2131427618), Toast.LENGTH_LONG)
					.show();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					closeActivity();
				}
			}, 3500L);
		} else {
			viewPager.setAdapter(photoAdapter);
			viewPager.setpagerCount(photoAdapter.getCount());
			viewPager.setCurrentItem(fromIndex, false);
			// setCurrentItem(0) on a fresh pager does not change the page, so ViewPager does not
			// call onPageSelected; the delayed refresh is posted here instead.
			if (fromIndex == 0) {
				Message msg = new Message();
				msg.what = 1;
				msg.arg1 = fromIndex;
				handler.removeMessages(msg.what);
				handler.sendMessageDelayed(msg, 200L);
			}
		}
	}

	/**
	 * Returns the pager position inside the loaded list, not the album-wide index kept in
	 * currentIndex; all picsData lists are indexed by it.
	 */
	final int getCurrentIndex() {
		return viewPager != null ? viewPager.getCurrentItem() : 0;
	}

	/**
	 * A shared photo opens the share comment screen with the share ids. Other photos pass the
	 * holder's parallel lists at this position under these keys: heights as "share_count", resets
	 * as "lbs_id", tags as "pid", captions as "place_name", userHeadUrls as "address", ownerIds as
	 * "longitude" and createTimes as "latitude".
	 */
	private void openComment() {
		int index = getCurrentIndex();
		if (isSharedPhoto(index)) {
			SharePhotoCommentFragment.launchShareComment(this, shareUserName,
					shareUid, shareSourceId, BaseCommentFragment.fromTypeShare,
					shareType);
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("user_name", picsData.userName == null ? ""
					: picsData.userName);
			bundle.putLong("uid", picsData.userId);
			bundle.putLong("source_id", picsData.pids.get(index).longValue());
			bundle.putString("image_desc", picsData.urls.get(index));
			bundle.putString("password", picsData.albumId == null ? ""
					: picsData.albumId);
			bundle.putInt("share_count", picsData.heights.get(index).intValue());
			if ((LikeData) picsData.mLikeDatas.get(index) instanceof LikeDataImpl) {
				bundle.putParcelable("like", (LikeDataImpl) picsData.mLikeDatas.get(index));
			}
			bundle.putLong("lbs_id", picsData.resets.get(index).longValue());
			bundle.putString("pid", picsData.tags.get(index));
			bundle.putString("place_name", picsData.captions.get(index));
			bundle.putString("address", picsData.userHeadUrls.get(index));
			bundle.putLong("longitude", picsData.ownerIds.get(index).longValue());
			bundle.putLong("latitude", picsData.createTimes.get(index).longValue());
			bundle.putBoolean("is_from_photonew", true);
			bundle.putInt("from", 0);
			bundle.putInt("privacy", picsData.priority);
			stopSoundPlayback();
			TerminalIAcitvity.launch(this, PhotoCommentFragment.class, bundle);
		}
	}

	/**
	 * The usable height excludes the status bar: a 1080x1920 display with a 60 px bar gives 1080
	 * by 1860. Any exception leaves the previous sizes, which onResume re-measures while they are
	 * still 0.
	 */
	private void measureScreen() {
		try {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			screenWidth = dm.widthPixels;
			statusBarHeight = Methods.getStatusBarHeight();
			screenHeight = dm.heightPixels - statusBarHeight;
			RenrenPhotoImageView.setWHParams(screenWidth, screenHeight);
			float density = dm.density;
		} catch (Exception e) {
		}
	}

	private void resetScrollState() {
		scrollState = 0;
	}

	/**
	 * Branches on the adapter's URL type for the current page. -1 only shows a toast. 0 saves
	 * synchronously once the image has loaded. 1 shows the loading bar and saves on a worker
	 * thread, reporting through saveHandler. Files are named "photo_" plus the current millisecond
	 * time inside RenrenPhotoUtil.photoDirectory.
	 */
	private void saveCurrentPhoto() {
		try {
			if (photoAdapter == null) {
				Methods.showToast(RenrenApplication.getContext().getResources().getString(2131427636), false);
			} else {
				switch (photoAdapter.getCurrentUrlType()) {
				case -1:
					Methods.showToast(RenrenApplication.getContext().getResources().getString(2131427641), false);
					break;
				case 0:
					try {
						if (!photoAdapter.isCurrentLoaded()) {
							Methods.showToast(RenrenApplication.getContext().getResources().getString(2131427636),
									false);
							break;
						}
						File file = photoAdapter.saveCurrentImageTo(RenrenPhotoUtil.photoDirectory + "photo_"
								+ String.valueOf(System.currentTimeMillis()));
						// A null file is turned into an exception so the catch below shows the
						// failure toast.
						if (file == null) {
							throw new RuntimeException("saveCurrentImageTo return false");
						}
						ImageUtil.notifyMediaScanner(this, file.getAbsolutePath());
						Methods.showToast(RenrenApplication.getContext().getResources().getString(2131427637)
								+ file.getAbsolutePath(), true);
						break;
					} catch (Exception e) {
						Methods.showToast(RenrenApplication.getContext().getResources().getString(2131427638),
								false);
						e.printStackTrace();
						break;
					}
				case 1: {
					Message message = new Message();
					message.what = 0;
					saveHandler.handleMessage(message);
					new Thread(new Runnable() {
						@Override
						public void run() {
							Message result = new Message();
							result.what = 1;
							try {
								result.obj = photoAdapter.saveCurrentImageTo(RenrenPhotoUtil.photoDirectory + "photo_"
										+ String.valueOf(System.currentTimeMillis()));
							} catch (Exception e) {
								result.obj = null;
							}
							saveHandler.sendMessage(result);
						}
					}).start();
					break;
				}
				default:
					break;
				}
			}
		} catch (Exception e) {
			Methods.showToast(RenrenApplication.getContext().getResources().getString(2131427638), false);
			e.printStackTrace();
		}
	}

	private static void stopPlayingSound() {
		if (SoundPlayer.getInstance().getState() == SoundPlayer$State.PLAYING) {
			SoundPlayer.getInstance().stop();
		}
	}

	public static void doNothing() {
	}

	/**
	 * extraFlags holds the current photo's privacy level. The dialog offers the two levels other
	 * than the current one (99, 0, or anything else), and the positive button sends the choice
	 * through updatePhotoPrivacy.
	 */
	private void showPrivacyDialog() {
		final int position = getCurrentIndex();
		final int auth = picsData.extraFlags.get(position).intValue();
		// A one-element array lets the item listener store the choice for the positive button. If
		// nothing is picked, the current level is kept, so updatePhotoPrivacy sees no change and
		// sends nothing.
		final int[] selectPrivacy = new int[] { auth };
		String[] childs;
		switch (auth) {
		case 99:
			childs = new String[] { "仅互相关注", "自己可见" };
			break;
		case 0:
			childs = new String[] { "公开", "自己可见" };
			break;
		default:
			childs = new String[] { "公开", "仅互相关注" };
			break;
		}
		AlertDialog.Builder builder;
		if (Methods.isSdkAtLeast(Build.VERSION_CODES.HONEYCOMB)) {
			builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
		} else {
			builder = new AlertDialog.Builder(this);
		}
		builder.setTitle("修改隐私")
				.setIcon(2130837684)
				.setSingleChoiceItems(childs, -1,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Maps the tapped item back to a level. From 99, item 0 is 0 and
								// item 1 is -1. From 0, item 0 is 99 and item 1 is -1. From any
								// other level, item 0 is 99 and item 1 is 0.
								if (auth == 99) {
									selectPrivacy[0] = which == 0 ? 0 : -1;
								} else if (auth == 0) {
									selectPrivacy[0] = which == 0 ? 99 : -1;
								} else {
									selectPrivacy[0] = which == 0 ? 99 : 0;
								}
							}
						})
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								updatePhotoPrivacy(selectPrivacy[0], position);
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create().show();
	}

	/**
	 * Shows nothing but a toast only when both adapter and holder are null. On confirm it deletes
	 * the current pid; a success closes the viewer through finishWithResult on the UI thread, and
	 * a failure goes to handleErrorResponse.
	 */
	private void showConfirmDialog() {
		if (photoAdapter == null && picsData == null) {
			Methods.showToast(RenrenApplication.getContext().getResources().getString(2131427636), false);
		} else if (!isFinishing()) {
			new RenrenConceptDialog.Builder(this)
			.setMessage(2131428688)
			.setPositiveButton(2131427987,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						long pid = getAdjacentPid(0);
						if (pid > 0L) {
							ServiceProvider.deletePhotos(pid, new INetResponse() {
								@Override
								public void response(INetRequest req, JsonValue response) {
									if (response instanceof JsonObject
											&& Methods.noError(req, (JsonObject) response)) {
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												finishWithResult();
											}
										});
									} else if (response instanceof JsonObject) {
										handleErrorResponse((JsonObject) response);
									}
								}
							}, false);
						}
					}
				}).setNegativeButton(2131427984, null).create().show();
		}
	}

	/**
	 * Compares the directory part, up to and including the last '/', of the owner head URL
	 * (extraInfo) with the current thumbnail URL. For "a/b/x.jpg" and "a/b/y.jpg" both prefixes
	 * are "a/b/", so only a toast shows. Different prefixes delete the current photo and finish
	 * with a result, and a URL without '/' gives another toast.
	 */
	private void movePhotoToAlbum() {
		int currentAlbumIndex = viewPager.getCurrentItem();
		String headUrl = picsData.extraInfo;
		String thumbUrl = picsData.thumbUrls.get(currentAlbumIndex).trim();
		int headEnd = headUrl.lastIndexOf("/");
		int thumbEnd = thumbUrl.lastIndexOf("/");
		if (headEnd >= 0 && thumbEnd >= 0) {
			headEnd++;
			if (headUrl.substring(0, headEnd).equals(thumbUrl.substring(0, thumbEnd + 1))) {
				Methods.showToast(RenrenApplication.getContext().getResources().getString(2131427631), false);
			} else {
				INetResponse response = new INetResponse() {
					@Override
					public void response(INetRequest req, JsonValue value) {
						if (value instanceof JsonObject && Methods.noError(req, (JsonObject) value)) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									finishWithResult();
								}
							});
						} else if (value instanceof JsonObject) {
							handleErrorResponse((JsonObject) value);
						}
					}
				};
				long pid = getAdjacentPid(0);
				if (pid > 0L) {
					ServiceProvider.deletePhotos(pid, response, false);
				}
			}
		} else {
			Methods.showToast(RenrenApplication.getContext().getResources().getString(2131427640), false);
		}
	}

	/**
	 * Removing the callback first keeps a single pending hide, so repeated resumes restart the 1.5
	 * s delay instead of stacking hides.
	 */
	private void scheduleHintHide() {
		delayHandler.removeCallbacks(hideHintRunnable);
		delayHandler.postDelayed(hideHintRunnable, 1500L);
	}

	/**
	 * Animates only when the layer actually changes visibility, but always updates the visible
	 * flag and tags through markInfoVisible.
	 */
	final void showInfoLayer() {
		if (infoLayout != null && infoLayout.getVisibility() != View.VISIBLE) {
			infoLayout.setVisibility(View.VISIBLE);
			infoLayout.startAnimation(AnimationUtils.loadAnimation(this, 2131034182));
		}
		markInfoVisible();
	}

	/**
	 * Tag views for the current pid are shown only in portrait and only when the pager position is
	 * inside the pid list.
	 */
	final void markInfoVisible() {
		infoVisible = true;
		if (viewPager != null && photoAdapter != null
				&& getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
				&& picsData != null && picsData.pids != null) {
			int i = viewPager.getCurrentIndex();
			if (i < picsData.pids.size()) {
				photoAdapter.showTagViews(picsData.pids.get(i).longValue());
			}
		}
	}

	private void hideInfoLayer() {
		if (infoLayout != null && infoLayout.getVisibility() == View.VISIBLE) {
			infoLayout.setVisibility(View.GONE);
			infoLayout.startAnimation(AnimationUtils.loadAnimation(this, 2131034183));
		}
		markInfoHidden();
	}

	/**
	 * Hides the tag views of the current pid in any orientation.
	 */
	final void markInfoHidden() {
		infoVisible = false;
		if (viewPager != null && photoAdapter != null && picsData != null && picsData.pids != null) {
			photoAdapter.hideTagViews(picsData.pids
					.get(viewPager.getCurrentIndex()).longValue());
		}
	}

	/**
	 * The dialog is built once and cached, so its entries reflect the photo and owner state at the
	 * first long press. A tapped entry's label is looked up in menuCodes, and codes 0, 2, 5 and 10
	 * run actions; other codes do nothing here.
	 */
	private void showOptionsDialog() {
		if (optionsDialog == null) {
			initMenuCodes();
			final String[] itemStrs = buildOptionItems();
			new Hashtable<Integer, Integer>().put(followItemIndex, 2130838135);
			optionsDialog = new RenrenConceptDialog.Builder(this).setItems(itemStrs,
					new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
							int position = getCurrentIndex();
							switch (menuCodes.get(itemStrs[which])) {
							case 0:
								stopSoundPlayback();
								showConfirmDialog();
								break;
							case 2:
								stopSoundPlayback();
								movePhotoToAlbum();
								break;
							case 5:
								sharePhoto(picsData.userId, picsData.pids.get(position).longValue(), position);
								break;
							case 10:
								stopSoundPlayback();
								showPrivacyDialog();
								break;
							default:
								break;
							}
						}
					}).create();
		}
		if (!isFinishing()) {
			optionsDialog.show();
		}
	}

	private void showSaveDialog() {
		if (saveDialog == null) {
			String[] saveItems = { "保存到手机" };
			RenrenConceptDialog.Builder saveDialogBuilder = new RenrenConceptDialog.Builder(this);
			saveDialogBuilder.setTitle(getResources().getString(2131428605));
			saveDialogBuilder.setItems(saveItems,
					new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
							saveCurrentPhoto();
						}
					});
			saveDialog = saveDialogBuilder.create();
		}
		if (!isFinishing()) {
			saveDialog.show();
		}
	}

	/**
	 * The label-to-code map is static and built once per process from resource strings; two
	 * different labels both map to code 4.
	 */
	private void initMenuCodes() {
		if (menuCodes == null) {
			menuCodes = new HashMap<String, Integer>();
			menuCodes.put(getResources().getString(2131428795), 0);
			menuCodes.put(getResources().getString(2131428711), 1);
			menuCodes.put(getResources().getString(2131429147), 2);
			menuCodes.put(getResources().getString(2131428689), 3);
			menuCodes.put(getResources().getString(2131428710), 4);
			menuCodes.put(getResources().getString(2131428709), 4);
			menuCodes.put(getResources().getString(2131429413), 5);
			menuCodes.put(getResources().getString(2131428698), 6);
			menuCodes.put("开/关Debug信息", 7);
			menuCodes.put(getResources().getString(2131429047), 8);
			menuCodes.put(getResources().getString(2131428700), 9);
			menuCodes.put(getResources().getString(2131427831), 10);
		}
	}

	/**
	 * Adds the candidate entries and then removes some by label; removing a missing label does
	 * nothing. The owner of the photo keeps the code-3 entry and loses the code-2 entry, and other
	 * viewers the reverse. The code-10 entry stays only for the owner: in holder mode it needs
	 * priority 99 and totalCount other than 3, otherwise visible 99, totalCount other than 3 and
	 * pendingCount other than 1. Shared or special-account sources also lose codes 0, 2 and 3.
	 */
	private String[] buildOptionItems() {
		items = new ArrayList<String>();
		if (Utils.isSpecialAccount(picsData.userId)) {
			items.add(getResources().getString(2131429047));
		}
		items.add(getResources().getString(2131429413));
		if (!Utils.isSpecialAccount(picsData.userId)) {
			items.add(getResources().getString(2131428700));
			// Records where the code-9 entry sits, only for non-special accounts.
			followItemIndex = items.size() - 1;
		}
		items.add(getResources().getString(2131428711));
		items.add(getResources().getString(2131427831));
		items.add(getResources().getString(2131428795));
		if (Utils.isSpecialAccount(picsData.userId)) {
			items.add(getResources().getString(2131428709));
		} else {
			items.add(getResources().getString(2131428710));
		}
		items.add(getResources().getString(2131428689));
		items.add(getResources().getString(2131429147));
		if ((picsData != null) && (picsData.userId == Variables.user_id)) {
			items.remove(getResources().getString(2131429147));
		} else {
			items.remove(getResources().getString(2131428689));
		}
		if(picsData.userId!=Variables.user_id){
			items.remove(getResources().getString(2131427831));
		}else if(picsData.lastPosition==1){
			if(picsData.priority!=99)
				items.remove(getResources().getString(2131427831));
			if (picsData.totalCount == 3)
				items.remove(getResources().getString(2131427831));
		}else{
			if(99!= picsData.visible)
				items.remove(getResources().getString(2131427831));
			if (picsData.totalCount == 3)
				items.remove(getResources().getString(2131427831));
			if(picsData.pendingCount == 1)
				items.remove(getResources().getString(2131427831));
		}
		boolean isSharedPhoto = picsData.picsType == 1
				|| Utils.isSpecialAccount(picsData.userId);
		if (isSharedPhoto) {
			items.remove(getResources().getString(2131428795));
			items.remove(getResources().getString(2131428689));
			items.remove(getResources().getString(2131429147));
		}
		items.add(getResources().getString(2131428698));
		if(DebugManager.isDebugMode()){
			items.add("开/关Debug信息");
		}
		int length = items.size();
		return items.toArray(new String[length]);
	}

	/**
	 * Must run before any page load, since loadAlbumPhotos and loadPageByDirection pass these
	 * callbacks.
	 */
	private void initResponses() {
		prevPageResponse = new INetResponse() {
			@Override
			public void response(INetRequest req, JsonValue jsonResponse) {
				handlePhotoListResponse(req, jsonResponse, 0);
			}
		};
		nextPageResponse = new INetResponse() {
			@Override
			public void response(INetRequest req, JsonValue jsonResponse) {
				handlePhotoListResponse(req, jsonResponse, 1);
			}
		};
		firstPageResponse = new INetResponse() {
			@Override
			public void response(INetRequest req, JsonValue jsonResponse) {
				handlePhotoListResponse(req, jsonResponse, -1);
			}
		};
	}

	/**
	 * Opens the owner's profile only when both id and name are known; otherwise it shows a toast.
	 */
	private void openUserProfile() {
		if (picsData.userId != 0L && picsData.userName != null
				&& !picsData.userName.equals("")) {
			Bundle b = new Bundle();
			b.putLong("uid", picsData.userId);
			b.putString("name", picsData.userName);
			stopSoundPlayback();
			Bundle bundle = new Bundle();
			bundle.putLong("uid", picsData.userId);
			bundle.putString("name", picsData.userName);
			UserFragment2.openProfile(this, picsData.userId, picsData.userName);
		} else {
			Methods.showToast(RenrenApplication.getContext().getResources().getString(2131427639), true);
		}
	}

	/**
	 * timestamp holds the album id. When it is 0, a one-photo request for startTime first learns
	 * the album id and name, then the 15 photos around startTime are requested through
	 * firstPageResponse. If the server also returns album id 0, nothing more loads.
	 */
	final void loadAlbumPhotos() {
		if (picsData.timestamp == 0L) {
			INetResponse response = new INetResponse() {
				@Override
				public void response(INetRequest req, JsonValue jsonResponse) {
					// Responses arriving after the activity has started finishing are ignored.
					if (!isFinishing() && jsonResponse instanceof JsonObject) {
						JsonObject result = (JsonObject) jsonResponse;
						if (!Methods.noError(req, result)) {
							handleErrorResponse(result);
						} else {
							picsData.mAlbumName = result.getString("album_name");
							picsData.timestamp = result.getNum("album_id");
							if (picsData.timestamp != 0L) {
								ServiceProvider.getPhotosAround(picsData.userId, picsData.startTime,
										picsData.albumId, 15, false, firstPageResponse, true);
							}
						}
					}
				}
			};
			ServiceProvider.getPhotosSimple(0L, picsData.startTime, picsData.userId,
					1, 1, 0, picsData.albumId, response, false, true);
		} else {
			ServiceProvider.getPhotosAround(picsData.userId, picsData.startTime,
					picsData.albumId, 15, false, firstPageResponse, true);
		}
	}

	/**
	 * Off Wi-Fi, preloading neighbour pages is turned off and the shared memory cache is cleared.
	 */
	final void updateImageCache() {
		if (photoAdapter != null) {
			if (Methods.isWifiActive(this)) {
				photoAdapter.setPreloadEnabled(true);
			} else {
				photoAdapter.setPreloadEnabled(false);
				RecyclingImageLoader.clearMemoryCache();
			}
		}
	}

	/**
	 * Builds a chat message for the current photo: a shared photo uses the share fields, others
	 * use the holder's lists. The type is 2038 for owners in the special id range and 701
	 * otherwise. isLike is "0" when liked and "1" when not. The main URL is the thumbnail, or the
	 * large image when the thumbnail is empty.
	 */
	private MessageHistory buildFeedMessage() {
		MessageHistory ret = new MessageHistory();
		int position = getCurrentIndex();
		if (isSharedPhoto(position)) {
			ret.type = MessageType.FEED_TO_TALK;
			ret.feedTalk = new FeedTalk();
			ret.feedTalk.type = Integer
					.toString(Methods.isSpecialIdRange(shareOwnerId) ? 2038 : 701);
			ret.data0 = FeedTalk.class.getName();
			ret.feedTalk.feedId = Long.toString(0L);
			ret.feedTalk.userId = Long.toString(shareOwnerId);
			ret.feedTalk.sourceId = Long.toString(sharePhotoId);
			ret.feedTalk.userName = shareOwnerName;
			ret.feedTalk.content = shareImageDesc;
			ret.feedTalk.mainUrl = shareImageUrl;
			ret.feedTalk.mediaId = Long.toString(sharePhotoId);
			ret.feedTalk.isFoward = "0";
			ret.feedTalk.goodId = String.format("photo_%d", Long.valueOf(sharePhotoId));
			ret.feedTalk.likeCount = Integer.toString(shareLikeData.getCount());
			ret.feedTalk.isLike = shareLikeData.isLiked() ? "0" : "1";
			ret.feedTalk.fromType = String.valueOf(picsData.picsType);
		} else {
			ret.type = MessageType.FEED_TO_TALK;
			ret.feedTalk = new FeedTalk();
			ret.feedTalk.type = Integer
					.toString(Methods.isSpecialIdRange(picsData.userId) ? 2038 : 701);
			ret.data0 = FeedTalk.class.getName();
			ret.feedTalk.feedId = Long.toString(0L);
			ret.feedTalk.userId = Long.toString(picsData.userId);
			ret.feedTalk.sourceId = Long.toString(picsData.pids.get(position).longValue());
			ret.feedTalk.userName = picsData.userName;
			ret.feedTalk.content = picsData.urls.get(position);
			ret.feedTalk.mainUrl = TextUtils.isEmpty(picsData.thumbUrls.get(position))
					? picsData.largeUrls.get(position) : picsData.thumbUrls.get(position);
			ret.feedTalk.mediaId = Long.toString(picsData.pids.get(position).longValue());
			ret.feedTalk.isFoward = "0";
			ret.feedTalk.goodId = picsData.mLikeDatas.get(position).getText();
			ret.feedTalk.likeCount = Integer.toString(picsData.mLikeDatas.get(position).getCount());
			ret.feedTalk.isLike = picsData.mLikeDatas.get(position).isLiked() ? "0" : "1";
			ret.feedTalk.fromType = String.valueOf(picsData.picsType);
		}
		return ret;
	}

	private static void unregisterScreenReceiver(Context context, BroadcastReceiver receiver) {
		if (context != null && receiver != null) {
			context.unregisterReceiver(receiver);
		}
	}

	/**
	 * sharePhoto stores its last arguments here, so each later broadcast on the registered action
	 * repeats that share.
	 */
	private class ShareBroadcastReceiver extends BroadcastReceiver {

		long ownerId;
		long sourceId;
		int position;

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				sharePhoto(ownerId, sourceId, position);
			}
		}
	}

	/**
	 * Stops voice playback when the screen turns off.
	 */
	private class SrceenBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
				stopSoundPlayback();
			}
		}
	}

	// The page size is fixed at 15 regardless of the second argument.
	static int pageCountOf(int total, int pageSize) {
		// For example, 37 photos give 2 remainder 7, so 3 pages; 30 give exactly 2.
		int result = total / 15;
		return total % 15 != 0 ? result + 1 : result;
	}

	/**
	 * A request is sent only when the chosen level differs from the stored one. On success the
	 * stored level is updated inside the network callback, and the result toast is posted to the
	 * UI thread.
	 */
	private void updatePhotoPrivacy(final int selectedPrivacy, final int position) {
		INetResponse response = new INetResponse() {
			@Override
			public void response(INetRequest req, JsonValue value) {
				boolean succ = value instanceof JsonObject && Methods.noError(req, (JsonObject) value);
				if (succ) {
					picsData.extraFlags.set(position, selectedPrivacy);
				}
				final String msg = succ ? "修改成功" : "修改失败";
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Methods.showToast(msg, false);
					}
				});
			}
		};
		if (selectedPrivacy != picsData.extraFlags.get(position).intValue()) {
			ServiceProvider.updatePhotoPrivacy(picsData.pids.get(position).longValue(), picsData.userId,
					selectedPrivacy, response);
		}
	}

	/**
	 * Network callbacks call this, so toasts and finish are posted with runOnUiThread. Codes
	 * 20105, 20003 and 200 show the server message as a long toast. A session error shows a toast
	 * and closes the viewer. 20001 clears noMoreData and sets visible to 0. Other codes show a
	 * short toast.
	 */
	final void handleErrorResponse(final JsonObject jsonResponse) {
		int errorCode = (int) jsonResponse.getNum("error_code");
		if (errorCode != 20105 && errorCode != 20003) {
			if (errorCode == 200) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Methods.showToast(jsonResponse.getString("error_msg"), true);
					}
				});
			} else if (Methods.isSessionError(jsonResponse)) {
				Methods.showToast(RenrenApplication.getContext().getResources().getString(2131428541), false);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				});
			} else if (errorCode == 20001) {
				noMoreData = false;
				picsData.visible = 0;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Methods.showToast(jsonResponse.getString("error_msg"), false);
					}
				});
			} else {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Methods.showToast(jsonResponse.getString("error_msg"), false);
					}
				});
			}
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Methods.showToast(jsonResponse.getString("error_msg"), true);
				}
			});
		}
	}

	/**
	 * Sharing is allowed when the viewer owns the photo or the album priority is 99; otherwise a
	 * toast explains. The share text falls back to a fixed default when the photo has no
	 * description.
	 */
	private void sharePhoto(long ownerId, long sourceId, int position) {
		shareReceiver.ownerId = ownerId;
		shareReceiver.sourceId = sourceId;
		shareReceiver.position = position;
		if (Variables.user_id != ownerId && picsData.priority != 99) {
			Methods.showToast(RenrenApplication.getContext().getResources().getString(2131427634), true);
		} else {
			stopSoundPlayback();
			ArrayList<String> thumbImgList = new ArrayList<String>();
			thumbImgList.add(picsData.thumbUrls.get(position));
			String description = picsData.urls.get(position);
			String content = TextUtils.isEmpty(description) ? "发布照片" : description;
			boolean isSelected = PhotosNew.isPhotoValid(picsData.mViewTimes, picsData.locations, position);
			ShareModel model = new ShareModel();
			model.imagePaths = thumbImgList;
			model.shareType = 1;
			model.shareText = content;
			model.isSelected = isSelected;
			buildShareBundle();
			InputPublisherActivity.showSharePhotoPublisher(this, model);
		}
	}

	/**
	 * The source prefix depends on the text after the index found by Methods.findColonIndex:
	 * "comment-" normally, and "ecomment-" when Methods.isImageTagText accepts it.
	 */
	private JsonObject buildCommentParams(String content) {
		JsonObject params = new JsonObject();
		putSourceParams(params, !Methods.isImageTagText(content.substring(Methods.findColonIndex(content)))
				? "comment-" : "ecomment-");
		putImageQuality(params);
		return params;
	}

	/**
	 * Needs album priority 99; it then posts empty content to publishPhotoShare through a handler.
	 */
	private void startPhotoAction(final long uid, final long pid, final int position) {
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				publishPhotoShare((String) msg.obj, uid, pid, picsData, position);
			}
		};
		if (picsData.priority != 99) {
			Methods.showToast(RenrenApplication.getContext().getResources().getString(2131427635), true);
		} else {
			stopSoundPlayback();
			Message message = handler.obtainMessage();
			message.what = 0;
			message.obj = "";
			handler.sendMessage(message);
		}
	}

	/**
	 * Image modes 3, 2 and 1 send "big", "small" and "none"; any other mode leaves "other" out.
	 */
	private static void putImageQuality(JsonObject params) {
		String quality = null;
		int mode = ImageController.getInstance().getImageMode();
		if (3 == mode) {
			quality = "big";
		} else if (2 == mode) {
			quality = "small";
		} else if (1 == mode) {
			quality = "none";
		}
		if (quality != null) {
			params.put("other", quality);
		}
	}

	private static boolean isMoreThanOnePage(int pageCount) {
		return pageCount > 1;
	}

	/**
	 * Takes the last loaded page number: with 40 photos in the album, page 2 gives 30 < 40 so more
	 * exist, while page 3 gives 45, so none.
	 */
	private boolean hasMorePages(int position) {
		return position * 15 < picsData.loadedCount;
	}

	/**
	 * Compares the pid at the pager position with sharePhotoId; onActivityResult sets sharePhotoId
	 * to -1 when a returned result asks for it.
	 */
	final boolean isSharedPhoto(int i) {
		return sharePhotoId == picsData.pids.get(i).longValue();
	}

	/**
	 * Converts a pager position to a 1-based album position: with first loaded page 3 and position
	 * 4, the result is 2 * 15 + 4 + 1 = 35.
	 */
	private int toGlobalIndex(int localIndex) {
		return (picsData.currentIndex - 1) * 15 + localIndex + 1;
	}

	/**
	 * Counts of 0 or less hide the view with INVISIBLE, which keeps its layout space.
	 */
	private void updateLikeCount(final int count) {
		if (likeCountView != null) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (count > 0) {
						likeCountView.setText(String.valueOf(count));
						likeCountView.setVisibility(View.VISIBLE);
					} else {
						likeCountView.setVisibility(View.INVISIBLE);
					}
				}
			});
		}
	}

	/**
	 * offset 0 returns the current pid. offset 1 returns the next pid, or the previous one at the
	 * end, or 0 for a single photo. Other offsets and missing data return -1. Callers act only on
	 * values above 0.
	 */
	final long getAdjacentPid(int offset) {
		long pid = -1L;
		int position = viewPager.getCurrentItem();
		if (picsData != null && picsData.pids != null) {
			switch (offset) {
			case 0:
				pid = picsData.pids.get(position).longValue();
				break;
			case 1:
				if (picsData.pids.size() > position + 1) {
					pid = picsData.pids.get(position + 1).longValue();
				} else if (position > 0) {
					pid = picsData.pids.get(position - 1).longValue();
				} else {
					pid = 0L;
				}
				break;
			default:
				break;
			}
		}
		return pid;
	}

	/**
	 * Builds the comment/like bar for one page. Shared photos use the share like data and counts,
	 * and other photos use widths as the comment count and heights as the share count. Each call
	 * registers a new MiniLikeUpdater with LikeManager and loads the saved draft for this page.
	 */
	final MiniPublisherMode createPublisherMode(final int position) {
		AtFriendsInfo atInfo = null;
		if (!Methods.isSpecialIdRange(picsData.userId)) {
			atInfo = new AtFriendsInfo(picsData.userId, picsData.pids.get(position).longValue(), 2);
			atInfo.sortIndex = picsData.extraFlags.get(position).intValue();
		}

		boolean isSharedPhoto = isSharedPhoto(position);
		LikeData data = isSharedPhoto ? shareLikeData : picsData.mLikeDatas.get(position);
		int comment = isSharedPhoto ? shareCommentCount : picsData.widths.get(position).intValue();
		int share = isSharedPhoto ? feedShareCount : picsData.heights.get(position).intValue();
		publisherMode = new MiniPublisherMode(103, "", comment, share, atInfo);
		if(data != null){
		   MiniLikeUpdater listener = new MiniLikeUpdater(data, miniPublisher, this);
		   publisherMode.setLikeClickListener(new LikeClickListener(listener, -1, Integer.MAX_VALUE));
		   LikeManager.getInstance().register(listener);
		   LikeOnTouchListener touchListener = new LikeOnTouchListener(listener);
		   touchListener.setPassword(picsData.albumId);
		   touchListener.setSource("photo_detail");
		   publisherMode.setLikeOnTouchListener(touchListener);
		}
		if (draftDao == null) {
			draftDao = new MiniPublisherDraftDAO();
		}
		String key = makeDraftKey(position);
		String content = draftDao.getDraftByKey(this, key);
		publisherMode.setContent(content);
		publisherMode.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openComment();
			}
		});
		publisherMode.setOnClickCommentListener(new MiniPublisherMode.onClickCommentListener() {
			@Override
			public void onCommentClicked() {
				// Tapping the bar only opens the input; the send button sends (onSendText).
			}
		});
		publisherMode.setOnSendCoolEmotionListener(new MiniPublisherMode.onSendCoolEmotionListener() {
			@Override
			public void onSendCoolEmotion(MiniPublisherMode mode) {
				sendComment(mode, position);
			}
		});
		publisherMode.setOnSaveModeListener(new MiniPublisherMode.onSaveModeListener() {
			@Override
			public void onSaveMode(String content) {
				saveDraft(content, position);
			}
		});
		publisherMode.setOnGotoCommentListener(new MiniPublisherMode.onGotoCommentListener() {
			@Override
			public void onGotoComment() {
				openComment();
			}
		});
		publisherMode.setOnSendTextListener(new MiniPublisherMode.onSendTextListener() {
			@Override
			public void onSendText(MiniPublisherMode mode) {
				// The draft goes once the server has the comment.
				sendComment(mode, position);
			}
		});
		publisherMode.markEdited(true);
		// With a 1080x1920 portrait screen, an image whose width (groupIds) is at least 360 and
		// height (largePicDefaultFlags) at least 640, or width at least 350 and height at least
		// 100, gets 0. Special-id owners and images of type 1 get their own texts first.
		int rightBtnTextId;// 需要显示的模式的文字id
		if (Methods.isSpecialIdRange(picsData.userId)) {
			rightBtnTextId = 2131429279;
		} else if (RenrenPhotoUtil.getImageType(picsData.largeUrls.get(position)) == 1) {
			rightBtnTextId = 2131429278;
		} else if (picsData.groupIds.get(position).intValue() >= Variables.screenWidthForPortrait / 3
				&& picsData.largePicDefaultFlags.get(position).intValue() >= Variables.screenHeightForPortrait / 3
				|| picsData.groupIds.get(position).intValue() >= 350
				&& picsData.largePicDefaultFlags.get(position).intValue() >= 100) {
			/** 是否长宽比满足要求 */
			rightBtnTextId = 0;
		} else {
			rightBtnTextId = 2131429280;
		}
		final int rightTextId = rightBtnTextId;
		// The right button tags the photo with a comment, or says why this photo can't be tagged.
		publisherMode.setRightClickListener(new RenrenPhotoActivity$36(this, rightTextId, position));
		return publisherMode;
	}

	/** After a comment is sent: its draft goes and the publisher shows the new count. */
	final void refreshCommentItem(int position) {
		deleteDraft(position);
		// The bar is rebuilt only when the user is still on that page, so another page's counts
		// never replace the ones shown.
		if (miniPublisher != null && position == getCurrentIndex()) {
			miniPublisher.setMiniPublisherMode(createPublisherMode(position));
		}
	}

	/**
	 * Joins pid and owner id with no separator: pid 12 and uid 34 give "1234".
	 */
	final String makeDraftKey(int position) {
		return String.valueOf(picsData.pids.get(position)) + String.valueOf(picsData.userId);
	}

	private String getDraft(int position) {
		if (draftDao == null) {
			draftDao = new MiniPublisherDraftDAO();
		}
		String key = makeDraftKey(position);
		return draftDao.getDraftByKey(this, key);
	}

	private void deleteDraft(int position) {
		if (draftDao == null) {
			draftDao = new MiniPublisherDraftDAO();
		}
		String key = makeDraftKey(position);
		draftDao.deleteDraftByKey(this, key);
	}

	private boolean isNearEnd(int i) {
		new StringBuilder("position = ").append(i).append(" PHASE_LENGTH = 10").append(
				" mDataHolder.mPids.size = ").append(picsData.pids.size());
		// With 30 loaded pids, positions 20 and above are near the end.
		return i + 10 >= picsData.pids.size();
	}

	private static boolean isNearStart(int i) {
		return i - 10 <= 0;
	}

	/**
	 * Direction 0 requests the page before the first loaded one (currentIndex - 1) and direction 1
	 * the page after the last (curruntIndex + 1). The flag stays set until handlePhotoListResponse
	 * clears it, so repeated page selections send one request.
	 */
	private void loadPageByDirection(int direction) {
		switch (direction) {
		case 0:
			if (!prevPageLoading) {
				prevPageLoading = true;
				ServiceProvider.getPhotosSimple(picsData.timestamp, 0L, picsData.userId,
						picsData.currentIndex - 1, 15, 0, picsData.albumId, prevPageResponse, false, true);
			}
			break;
		case 1:
			if (!nextPageLoading) {
				nextPageLoading = true;
				ServiceProvider.getPhotosSimple(picsData.timestamp, 0L, picsData.userId,
						picsData.curruntIndex + 1, 15, 0, picsData.albumId, nextPageResponse, false, true);
			}
			break;
		default:
			break;
		}
	}

	private void saveDraft(String content, int i) {
		// Skips positions past the loaded list, for saves that arrive after the list changed.
		if (i < picsData.pids.size()) {
			if (draftDao == null) {
				draftDao = new MiniPublisherDraftDAO();
			}
			String key = makeDraftKey(i);
			draftDao.insertDraft(this, key, content);
		}
	}

	/**
	 * Gives the source value "imgs-end" plus the image-quality parameter.
	 */
	protected final JsonObject buildDefaultParams() {
		JsonObject params = new JsonObject();
		putSourceParams(params, "");
		putImageQuality(params);
		return params;
	}

	@Override
	public final void showInfo() {
		showInfoLayer();
	}

	@Override
	public final void hideInfo() {
		hideInfoLayer();
	}

	/**
	 * Tapping the photo toggles the info layer with its animation.
	 */
	@Override
	public final void onViewTap(View view, float x, float y) {
		if (infoLayout.getVisibility() == View.VISIBLE) {
			hideInfoLayer();
		} else {
			showInfoLayer();
		}
	}

	protected final void sendComment(MiniPublisherMode mode, final int position) {
		// The answer counts the comment on the photo and refreshes the publisher (refreshCommentItem).
		INetResponse response = new RenrenPhotoActivity$37(this, position);
		// The statistics flag is true when mViewTimes at this position is 0 or less. Empty content
		// sends nothing. Shared photos comment on the share, special accounts go through
		// addCommentImmediate with the owner id cast to int, and all others through
		// addPhotoComment.
		String statistics = Methods.buildNetworkParam(VarComponent.getTopActivity(), 0,
				picsData.mViewTimes.get(position).longValue() <= 0L, 0);
		if (mode != null && !TextUtils.isEmpty(mode.getContent())) {
			if (isSharedPhoto(position)) {
				ServiceProvider.sendShareComment(shareUid, shareUid, shareSourceId, mode.getContent(), response,
						statistics, buildCommentParams(mode.getContent()));
			} else if (Utils.isSpecialAccount(picsData.userId)) {
				ServiceProvider.addCommentImmediate(picsData.pids.get(position).longValue(),
						(int) picsData.userId, 0, mode.getContent(), 3, 0, BlogContentFragment.fromExtraJson,
						response, false);
			} else {
				ServiceProvider.addPhotoComment(0L, picsData.pids.get(position).longValue(), picsData.userId, 0L,
						mode.getContent(), 0, response, false, statistics, buildCommentParams(mode.getContent()));
			}
		}
	}

	/**
	 * The share link is formatted from a resource pattern with uid and pid. The title is the photo
	 * description, or the owner name plus a fixed suffix when there is none. Only errors are
	 * handled.
	 */
	public final void publishPhotoShare(String content, long uid, long pid, PicsDataHolder holder, int position) {
		String url = String.format(getResources().getString(2131429045), Long.valueOf(uid), Long.valueOf(pid));
		INetResponse response = new INetResponse() {
			@Override
			public void response(INetRequest req, JsonValue value) {
				if (value instanceof JsonObject && !Methods.noError(req, (JsonObject) value)) {
					handleErrorResponse((JsonObject) value);
				}
			}
		};
		String description = holder.urls.get(position);
		String title = description != null && !description.equals("") ? description
				: holder.userName + getResources().getString(2131429050);
		ServiceProvider.publishShare(holder.mAlbumName, title, url, 0, holder.largeUrls.get(position),
				content != null ? content : "", response);
	}

	public final void stopSound() {
		if (SoundPlayer.getInstance().getState() == SoundPlayer$State.PLAYING) {
			SoundPlayer.getInstance().stop();
		}
	}

	@Override
	public final void onPlayStart() {
		Methods.incrementActionLogKey("10912");
	}

	@Override
	public final void applyActivityAnimation(boolean useDefault) {
		if (useDefault) {
			super.applyActivityAnimation(useDefault);
		} else {
			overridePendingTransition(0, 2131034113);
		}
	}

	@Override
	public final void onDoubleTap(boolean zoomed) {
		// A zoom-in hides the info layer at once, without the animation or markInfoHidden.
		if (zoomed) {
			infoLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onDownloadState(int i) {
		// Adds one play to the count in states at voiceIndex, shows it in the like count view and
		// reports the play to the server with the id from mViewTimes.
		if (picsData.states != null) {
			picsData.states.set(voiceIndex, picsData.states.get(voiceIndex).intValue() + 1);
			int likeCount = picsData.states.get(voiceIndex).intValue();
			updateLikeCount(likeCount);
			ServiceProvider.incVoicePlayCount(picsData.userId,
					picsData.mViewTimes.get(voiceIndex).longValue(), 1, null);
		}
	}

	/**
	 * Request code 1 returns a holder from another viewer. It replaces picsData, refreshes the
	 * adapter and jumps to the photo whose pid equals the returned startTime, which
	 * finishWithResult set. "load_source" also clears sharePhotoId and rebuilds the bar for that
	 * page.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (resultCode == Activity.RESULT_OK && data != null) {
				try {
					Bundle bundles = data.getExtras();
					boolean loadSource = bundles.getBoolean("load_source", false);
					picsData = (PicsDataHolder) bundles.getParcelable("pics_data_holder");
					if (picsData != null && photoAdapter != null) {
						RenrenPhotoAdapter adapter = photoAdapter;
						List<String> thumbUrls = picsData.thumbUrls;
						adapter.updatePhotos(picsData.largeUrls, picsData.groupIds, picsData.largePicDefaultFlags, -1,
								picsData.userId, picsData.pids);
						viewPager.setpagerCount(photoAdapter.getCount());
						if (loadSource) {
							sharePhotoId = -1L;
						}
						if (picsData.pids != null && picsData.pids.size() > 0) {
							new StringBuilder("onActivity in PhotoNew, mPids.size=").append(picsData.pids.size());
							for (int i = 0; i < picsData.pids.size(); i++) {
								if (picsData.startTime == picsData.pids.get(i).longValue()) {
									viewPager.setCurrentItem(i, false);
									pageOffset = i;
									currentIndex = toGlobalIndex(i);
									if (loadSource && miniPublisher != null) {
										MiniPublisherMode newMode = createPublisherMode(i);
										miniPublisher.setMiniPublisherMode(newMode);
									}
									break;
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * A rotation re-measures the screen and rebinds the pages so images fit the new size.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		measureScreen();
		if (photoAdapter != null) {
			photoAdapter.notifyDataSetChanged();
		}
		scrollState = 0;
		int orientation = getResources().getConfiguration().orientation;
	}

	/**
	 * setContentView must come before initWithPreview, which finds the views. Every receiver
	 * registered here is unregistered in onDestroy.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatisticsLog.PAGE_DISPATH.newLog().setType(1).setPageId("280").commit();
		Methods.onActivityCreate(this);
		setContentView(2130969300);
		initWithPreview(savedInstanceState);
		measureScreen();
		registerReceiver(feedToTalkReceiver, new IntentFilter("com.meltavex.camera.android.PHOTO_FEED_TO_TALK_ACTION"));
		registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
		registerReceiver(shareReceiver,
				new IntentFilter("com.meltavex.camera.android                                                                                                                                                                                                         "));
		IntentFilter filter = new IntentFilter();
		filter.addAction("comment_count_changed");
		filter.addAction("comment_tag_changed");
		registerReceiver(commentChangeReceiver, filter);
		Methods.logInfo("dev.tester:RenrenPhotoActivity", "onCreate");
	}

	@Override
	protected void onDestroy() {
		// The static sizes are reset so the next viewer instance measures again in onResume.
		screenHeight = 0f;
		screenWidth = 0f;
		unregisterScreenReceiver(this, screenReceiver);
		stopSoundPlayback();
		unregisterReceiver(feedToTalkReceiver);
		unregisterReceiver(connectivityReceiver);
		unregisterReceiver(shareReceiver);
		unregisterReceiver(commentChangeReceiver);
		if (photoAdapter != null) {
			photoAdapter.clearAll();
			photoAdapter.clearListeners();
		}
		if (DebugManager.isDebugMode()) {
			RenrenPhotoDebugManager.getInstance().reset();
		}
		super.onDestroy();
		RecyclingImageLoader.clearMemoryCache();
		// Stored tags for every loaded pid are cleared; any exception here is only printed.
		try {
			long userId = picsData.userId;
			List<Long> pids = new ArrayList<Long>();
			if (picsData != null && picsData.pids != null) {
				pids.addAll(picsData.pids);
			}
			GetTagListHelper.getInstance().clearTags(userId, pids);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Methods.logInfo("dev.tester:RenrenPhotoActivity", "onDestroy");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// While the guide shows, each key is consumed and the first one hides the guide.
		if (guideShowing) {
			if (guideLayout.getVisibility() == View.VISIBLE) {
				guideLayout.setVisibility(View.GONE);
				guideDismissed = true;
			}
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back goes through finishWithResult once the pager exists, so holder-mode callers
			// learn which photo was last shown.
			if (viewPager == null) {
				finish();
			} else {
				finishWithResult();
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public boolean onLongClick(View v) {
		// from == -1, the same value that hides the comment bar, offers only saving; other sources
		// get the full options menu.
		if (picsData.from == -1) {
			showSaveDialog();
		} else {
			showOptionsDialog();
		}
		return true;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Methods.logInfo("dev.tester:RenrenPhotoActivity", "onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Rect rect = new Rect();
		View view = getWindow().findViewById(android.R.id.content);
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		int top = rect.top;
		RenrenLog.v(getClass().getSimpleName(), "get statusBarHeight:%d viewHeight:%d" + top + view.getHeight());
		// Sizes are 0 on the first resume after any viewer's onDestroy reset them, so they are
		// measured again here.
		if (screenWidth == 0f || screenHeight == 0f) {
			onConfigurationChanged(getResources().getConfiguration());
		}
		// The pages are rebound, and the info layer is set to hide after 1.5 s.
		notifyAdapterChanged(photoAdapter);
		scheduleHintHide();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Writes the keys that restoreDataHolder reads. The current page's pid becomes startTime
		// after a restore, so the same photo opens again. Nothing is saved before the pager
		// exists.
		if (viewPager != null) {
			int position = viewPager.getCurrentItem();
			outState.putLong("uid", picsData.userId);
			outState.putString("userName", picsData.userName);
			outState.putLong("aid", picsData.timestamp);
			outState.putString("albumName", picsData.mAlbumName);
			if (position >= 0 && picsData.pids != null && picsData.pids.get(position) != null) {
				outState.putLong("pid", picsData.pids.get(position).longValue());
			} else {
				outState.putLong("pid", 0L);
			}
			outState.putInt("from", picsData.from);
			outState.putInt("from_second", picsData.lastPosition);
			outState.putString("password", picsData.albumId);
			outState.putInt("photos_count", picsData.loadedCount);
			outState.putInt("visible", picsData.visible);
			outState.putInt("photosFromType", picsData.picsType);
		}
		super.onSaveInstanceState(outState);
		Methods.logInfo("dev.tester:RenrenPhotoActivity", "onSaveInstanceState");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Images are reloaded only after onStop has released them.
		if (wasStopped) {
			NewsfeedUtils.reloadImages(viewPager);
		}
		Methods.logInfo("dev.tester:RenrenPhotoActivity", "onStart");
	}

	@Override
	protected void onStop() {
		stopSoundPlayback();
		super.onStop();
		Methods.onActivityStop(this);
		// Pager images are released while the activity is not visible, and onStart reloads them.
		NewsfeedUtils.releaseImages(viewPager);
		wasStopped = true;
		Methods.logInfo("dev.tester:RenrenPhotoActivity", "onStop");
	}

	/**
	 * The adapter reports each loaded page, or -1 for a photo that can't load; either ends the
	 * preview image.
	 */
	final void onPhotoLoaded(int position) {
		refreshCurrentPhoto(position);
	}

	public final void refreshCurrentPhoto(int refreshPosition) {
		boolean realRefresh = true;
		RenrenApplication application = (RenrenApplication) getApplication();
		new StringBuilder("currentIndex =").append(currentIndex);
		// -1 always hides the preview. Any other position hides it only when it maps to the album
		// position on screen, so a delayed refresh for a page already swiped away leaves it.
		if (refreshPosition != -1) {
			new StringBuilder("getCurrentIndex =").append(toGlobalIndex(refreshPosition));
			if (currentIndex != toGlobalIndex(refreshPosition)) {
				realRefresh = false;
			}
		}
		if (photoImage != null && photoImage.getVisibility() == View.VISIBLE && realRefresh) {
			// Posted to the UI thread because the adapter may report from elsewhere.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					photoImage.setVisibility(View.GONE);
				}
			});
		}
	}
}
