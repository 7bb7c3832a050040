package com.meltavex.camera.android.photo;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.dao.MiniPublisherDraftDAO;
import com.meltavex.camera.android.img.ImageLoader;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.like.LikeData;
import com.meltavex.camera.android.like.LikeDataImpl;
import com.meltavex.camera.android.like.LikeJsonParser;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.miniPublisher.MiniPublisherView;
import com.meltavex.camera.android.newsfeed.xiang.XiangModel;
import com.meltavex.camera.android.photo.model.PicsDataHolder;
import com.meltavex.camera.android.profile.ProfileAlbumFragmentV2;
import com.meltavex.camera.android.profile.UserFragment2;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.HeaderGridView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.List;

/**
 * Album screen: the album's photos in a grid under a cover header, with the album's comment
 * publisher at the bottom. A tap on a photo opens RenrenPhotoActivity on the same holder. Pages of
 * 15 photos are loaded around the selected photo as the grid reaches its head or tail.
 */
public class PhotosNew extends BaseActivity {
	private static final int PAGE_SIZE = 15;
	private static final long HIDE_DELAY = 3000L;

	PicsDataHolder picsDataHolder;
	TextView titleView;
	AutoAttachRecyclingImageView headerImage;
	MiniPublisherView miniPublisher;
	MiniPublisherMode miniPublisherMode;
	/* comment count and share count of the album */
	int modeFlagOne;
	int modeFlagTwo;
	int displayMode;
	String coverUri;
	LikeData likeData;
	View loadingBar;
	View loadingView;
	View emptyView;
	HeaderGridView photoGridView;
	boolean isRequesting;
	XiangModel source;
	boolean isNewAlbum;
	int columnWidth;
	LayoutInflater layoutInflater;
	View.OnClickListener shareListener = new PhotosNew$19(this);
	View.OnClickListener privacyListener = new PhotosNew$17(this);
	private View titleBar;
	private PhotosNew$ImageAdapter adapter;
	private boolean frontLoading;
	private boolean backLoading;
	private Handler handler = new Handler();
	private PhotosNew$15 feedToTalkReceiver = new PhotosNew$15(this);
	private Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			if (titleBar != null) {
				titleBar.setVisibility(View.GONE);
			}
		}
	};

	public static void launch(Activity activity, long uid, String userName, long albumId, long photoId,
			String albumName, long[] pids, String[] thumbUrls, String[] largeUrls, String[] descriptions,
			int[] commentCounts, int[] shareCounts, LikeData[] likeDatas, int newAlbum, String password,
			int headPage, int tailPage, int visible, int privacy) {
		launchFromAlbum(activity, uid, userName, albumId, photoId, albumName, pids, thumbUrls, largeUrls,
				descriptions, commentCounts, shareCounts, likeDatas, newAlbum, password, headPage, tailPage,
				visible, privacy, null);
	}

	/**
	 * Same as launch; coverUrl, when given, is shared as the album's image until the album
	 * response brings its own cover.
	 */
	public static void launchFromAlbum(Activity activity, long uid, String userName, long albumId,
			long photoId, String albumName, long[] pids, String[] thumbUrls, String[] largeUrls,
			String[] descriptions, int[] commentCounts, int[] shareCounts, LikeData[] likeDatas, int newAlbum,
			String password, int headPage, int tailPage, int visible, int privacy, String coverUrl) {
		if (activity == null) {
			return;
		}
		PicsDataHolder holder = new PicsDataHolder(uid, userName, albumId, albumName, photoId, pids, thumbUrls,
				largeUrls, descriptions, commentCounts, shareCounts, password, 0, null, null, null, null, null,
				null, null, pids == null ? 0 : pids.length, visible, null, null, null, null, null, null,
				likeDatas, null, -1);
		holder.currentIndex = headPage;
		holder.curruntIndex = tailPage;
		holder.priority = privacy;
		Intent intent = new Intent(activity, PhotosNew.class);
		intent.putExtra("pics_data_holder", holder);
		intent.putExtra("is_new_album", newAlbum == 1);
		intent.putExtra("cover_url", coverUrl);
		activity.startActivity(intent);
	}

	/**
	 * True when the photo at position has a voice: an id in ids and a url in urls.
	 */
	static boolean isPhotoValid(List<Long> ids, List<String> urls, int position) {
		return ids != null && urls != null && position >= 0 && position < ids.size()
				&& position < urls.size() && ids.get(position).longValue() != 0L
				&& !TextUtils.isEmpty(urls.get(position));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
		if (extras == null || extras.getParcelable("pics_data_holder") == null) {
			finish();
			return;
		}
		picsDataHolder = (PicsDataHolder) extras.getParcelable("pics_data_holder");
		isNewAlbum = extras.getBoolean("is_new_album");
		coverUri = extras.getString("cover_url");
		setContentView(R.layout.v5_0_1_photos_new);
		initViews();
		registerReceiver(feedToTalkReceiver,
				new IntentFilter("com.meltavex.camera.android.ALBUM_FEED_TO_TALK_ACTION"));
		loadPhotos();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("pics_data_holder", picsDataHolder);
		outState.putBoolean("is_new_album", isNewAlbum);
		outState.putString("cover_url", coverUri);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(hideRunnable);
		if (picsDataHolder != null) {
			unregisterReceiver(feedToTalkReceiver);
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The viewer returns the holder it paged through, with startTime on the photo it showed.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null
				&& data.getParcelableExtra("pics_data_holder") != null) {
			picsDataHolder = (PicsDataHolder) data.getParcelableExtra("pics_data_holder");
			handler.post(new PhotosNew$34(this));
		}
	}

	private void initViews() {
		layoutInflater = LayoutInflater.from(this);
		columnWidth = (Variables.screenWidthForPortrait - Methods.densityToPx(8)) / 3;
		titleBar = findViewById(R.id.pinnedtitlebar);
		titleView = (TextView) findViewById(R.id.album_title);
		findViewById(R.id.back_btn).setOnClickListener(new PhotosNew$16(this));
		findViewById(R.id.header_menu_btn).setOnClickListener(new PhotosNew$23(this));
		titleView.setOnClickListener(new PhotosNew$32(this));
		loadingBar = findViewById(R.id.image_loading_bar);
		loadingView = findViewById(R.id.loading_view);
		emptyView = findViewById(R.id.photos_error_view);
		miniPublisher = (MiniPublisherView) findViewById(R.id.photo_mini_publisher);
		miniPublisher.setActivity(this);
		miniPublisher.setVisibility(isNewAlbum ? View.VISIBLE : View.GONE);
		photoGridView = (HeaderGridView) findViewById(R.id.photos_gridview);
		if (isNewAlbum) {
			View header = layoutInflater.inflate(R.layout.photos_new_cover_layout, null);
			headerImage = (AutoAttachRecyclingImageView) header.findViewById(R.id.cover_image);
			photoGridView.addHeaderView(header);
		}
		adapter = new PhotosNew$ImageAdapter(this);
		photoGridView.setAdapter(adapter);
		photoGridView.setPageListener(new PhotosNew$24(this));
		photoGridView.setRecyclerListener(new PhotosNew$22(this));
		photoGridView.setOnTouchListener(new PhotosNew$21(this));
		handler.post(new PhotosNew$1(this));
	}

	final void setAlbumTitle(String title) {
		if (!TextUtils.isEmpty(title)) {
			picsDataHolder.mAlbumName = title;
			titleView.setText(title);
		}
	}

	final void showTitleBar() {
		if (titleBar != null) {
			titleBar.setVisibility(View.VISIBLE);
		}
	}

	final void scheduleHide() {
		handler.removeCallbacks(hideRunnable);
		handler.postDelayed(hideRunnable, HIDE_DELAY);
	}

	final void scrollToTop() {
		photoGridView.setSelection(0);
	}

	final void setFrontLoading(boolean loading) {
		frontLoading = loading;
	}

	final void setBackLoading(boolean loading) {
		backLoading = loading;
	}

	final long getParentAlbumId() {
		return picsDataHolder.timestamp;
	}

	final void bindItemClick(View view, long photoId) {
		view.setOnClickListener(new PhotosNew$27(this, photoId));
	}

	/**
	 * The first load asks for the page that holds the selected photo; the grid then scrolls to it.
	 */
	final void loadPhotos() {
		isRequesting = true;
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
		}
		ServiceProvider.getPhotosSimple(picsDataHolder.timestamp, picsDataHolder.startTime,
				picsDataHolder.userId, 0, PAGE_SIZE, 0, picsDataHolder.albumId, new PhotosNew$7(this), false,
				true);
	}

	final void refreshPhotoData() {
		picsDataHolder.clearAll();
		loadPhotos();
	}

	final boolean canLoadFront(int firstVisible) {
		return !frontLoading && !isRequesting && firstVisible >= 0;
	}

	final boolean hasPrevPage(int headPage) {
		return headPage > 1;
	}

	final boolean canLoadBack(int lastVisible) {
		return !backLoading && !isRequesting && lastVisible >= adapter.getCount() - 1;
	}

	final boolean hasNextPage(int tailPage) {
		return tailPage * PAGE_SIZE < picsDataHolder.loadedCount;
	}

	/**
	 * mode 0 loads the page before the first loaded page, 1 the page after the last.
	 */
	final void loadPage(int mode) {
		if (mode == 0) {
			setFrontLoading(true);
			ServiceProvider.getPhotosSimple(picsDataHolder.timestamp, 0L, picsDataHolder.userId,
					picsDataHolder.currentIndex - 1, PAGE_SIZE, 0, picsDataHolder.albumId, new PhotosNew$8(this),
					false, true);
		} else {
			setBackLoading(true);
			ServiceProvider.getPhotosSimple(picsDataHolder.timestamp, 0L, picsDataHolder.userId,
					picsDataHolder.curruntIndex + 1, PAGE_SIZE, 0, picsDataHolder.albumId, new PhotosNew$9(this),
					false, true);
		}
	}

	/**
	 * Parses one page of photo_list, merges it into the holder and binds it on the UI thread. mode
	 * -1 is the first page, 0 a page before, 1 a page after.
	 */
	final void handleAlbumResponse(INetRequest request, JsonValue value, int mode) {
		isRequesting = false;
		if (!(value instanceof JsonObject)) {
			return;
		}
		JsonObject result = (JsonObject) value;
		if (!Methods.noError(request, result)) {
			int errorCode = (int) result.getNum("error_code");
			if (errorCode == 20105 || errorCode == 20003) {
				// a password album: ask for the password, then load again
				runOnUiThread(new PhotosNew$4(this));
			} else if (Methods.isSessionError(result)) {
				runOnUiThread(new PhotosNew$5(this));
			} else if (mode == -1) {
				runOnUiThread(new PhotosNew$6(this));
			}
			setFrontLoading(false);
			setBackLoading(false);
			return;
		}
		if (result.containsKey("album_name")) {
			picsDataHolder.mAlbumName = result.getString("album_name");
		}
		if (result.containsKey("total_count")) {
			picsDataHolder.loadedCount = (int) result.getNum("total_count");
		} else if (result.containsKey("count")) {
			picsDataHolder.loadedCount = (int) result.getNum("count");
		}
		if (mode == -1) {
			int page = RenrenPhotoActivity.pageCountOf((int) result.getNum("index") + 1, PAGE_SIZE);
			picsDataHolder.currentIndex = page;
			picsDataHolder.curruntIndex = page;
		} else if (mode == 0) {
			picsDataHolder.currentIndex--;
		} else {
			picsDataHolder.curruntIndex++;
		}
		JsonArray photoList = result.getJsonArray("photo_list");
		if (photoList == null || photoList.size() == 0) {
			if (mode == -1) {
				runOnUiThread(new PhotosNew$6(this));
			}
			setFrontLoading(false);
			setBackLoading(false);
			return;
		}
		int size = photoList.size();
		JsonObject[] photos = new JsonObject[size];
		photoList.copyInto(photos);
		List<Long> pids = Methods.createFilledList(size, Long.valueOf(0L));
		List<Long> times = Methods.createFilledList(size, Long.valueOf(0L));
		List<String> thumbUrls = Methods.createFilledList(size, "");
		List<String> largeUrls = Methods.createFilledList(size, "");
		List<String> captions = Methods.createFilledList(size, "");
		List<Integer> commentCounts = Methods.createFilledList(size, Integer.valueOf(0));
		List<Integer> shareCounts = Methods.createFilledList(size, Integer.valueOf(0));
		List<LikeData> likeDatas = Methods.createFilledList(size, (LikeData) new LikeDataImpl());
		List<Long> voiceIds = Methods.createFilledList(size, Long.valueOf(0L));
		List<Integer> voiceCounts = Methods.createFilledList(size, Integer.valueOf(0));
		List<String> voiceUrls = Methods.createFilledList(size, "");
		List<Integer> voiceLengths = Methods.createFilledList(size, Integer.valueOf(0));
		List<Integer> voiceSizes = Methods.createFilledList(size, Integer.valueOf(0));
		List<Integer> voiceRates = Methods.createFilledList(size, Integer.valueOf(0));
		List<Integer> viewCounts = Methods.createFilledList(size, Integer.valueOf(0));
		List<Integer> privacies = Methods.createFilledList(size, Integer.valueOf(0));
		List<Integer> sourceControls = Methods.createFilledList(size, Integer.valueOf(0));
		List<Integer> widths = Methods.createFilledList(size, Integer.valueOf(0));
		List<Integer> heights = Methods.createFilledList(size, Integer.valueOf(0));
		boolean smallScreen = ImageLoader.getScreenSizeLevel() < 3;
		for (int i = 0; i < size; i++) {
			pids.set(i, Long.valueOf(photos[i].getNum("id")));
			times.set(i, Long.valueOf(photos[i].getNum("time")));
			thumbUrls.set(i, photos[i].getString(smallScreen ? "img_head" : "img_main"));
			largeUrls.set(i, photos[i].getString("img_large"));
			captions.set(i, photos[i].getString("caption"));
			commentCounts.set(i, Integer.valueOf((int) photos[i].getNum("comment_count")));
			shareCounts.set(i, Integer.valueOf((int) photos[i].getNum("share_count")));
			viewCounts.set(i, Integer.valueOf((int) photos[i].getNum("view_count")));
			JsonObject privacy = photos[i].getJsonObject("privacy");
			if (privacy != null) {
				privacies.set(i, Integer.valueOf((int) privacy.getNum("privacy_level")));
			}
			sourceControls.set(i, Integer.valueOf((int) photos[i].getNum("sourceControl")));
			JsonObject voice = photos[i].getJsonObject("voice");
			if (voice != null && voice.size() > 0) {
				voiceIds.set(i, Long.valueOf(voice.getNum("voice_id")));
				voiceCounts.set(i, Integer.valueOf((int) voice.getNum("voice_count")));
				voiceUrls.set(i, voice.getString("voice_url"));
				voiceLengths.set(i, Integer.valueOf((int) voice.getNum("voice_length")));
				voiceSizes.set(i, Integer.valueOf((int) voice.getNum("voice_size")));
				voiceRates.set(i, Integer.valueOf((int) voice.getNum("voice_rate")));
			}
			widths.set(i, Integer.valueOf((int) photos[i].getNum("img_large_width")));
			heights.set(i, Integer.valueOf((int) photos[i].getNum("img_large_height")));
			JsonObject like = photos[i].getJsonObject("like");
			if (like != null) {
				likeDatas.set(i, LikeJsonParser.parseLikeData(like, photos[i].getNum("user_id")));
			}
		}
		// The viewer reads the voices, view counts, the pages' widths and heights and their privacy too, as its
		// own pages carry them.
		picsDataHolder.replenPids(pids, voiceIds, voiceCounts, voiceUrls, voiceLengths, voiceSizes, voiceRates, likeDatas,
				thumbUrls, largeUrls,
				viewCounts, captions, commentCounts, shareCounts, null, null, null, null, null, null, widths, heights,
				privacies, sourceControls, mode);
		runOnUiThread(new PhotosNew$3(this, pids, thumbUrls, largeUrls, times, captions, mode));
		if (mode == -1) {
			handler.post(new PhotosNew$20(this));
		}
	}

	final void bindPhotos(List<Long> pids, List<String> thumbUrls, List<String> largeUrls, List<Long> times,
			List<String> captions, int mode) {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
		adapter.updateData(pids, thumbUrls, largeUrls, times, captions, mode);
	}

	/**
	 * Album header: cover, counts and like data; builds the album's comment publisher.
	 */
	final void requestAlbumInfo() {
		ServiceProvider.getAlbumInfo(picsDataHolder.userId, picsDataHolder.timestamp, picsDataHolder.albumId,
				new PhotosNew$10(this), false);
	}

	final MiniPublisherMode createPublisherMode() {
		MiniPublisherMode mode = new MiniPublisherMode(100, "", modeFlagOne, modeFlagTwo);
		mode.setLikeData(likeData);
		mode.setContent(new MiniPublisherDraftDAO().getDraftByKey(this, getDraftKey()));
		mode.setOnSaveModeListener(new PhotosNew$28(this));
		mode.setOnSendTextListener(new PhotosNew$29(this));
		mode.setOnSendCoolEmotionListener(new PhotosNew$30(this));
		mode.setOnGotoCommentListener(new PhotosNew$31(this));
		return mode;
	}

	private String getDraftKey() {
		return String.valueOf(picsDataHolder.timestamp) + String.valueOf(picsDataHolder.userId);
	}

	final void sendComment() {
		if (miniPublisherMode == null || TextUtils.isEmpty(miniPublisherMode.getContent())) {
			return;
		}
		ServiceProvider.sendAlbumComment(picsDataHolder.timestamp, picsDataHolder.userId,
				miniPublisherMode.getContent(), picsDataHolder.albumId, new INetResponse() {
					@Override
					public void response(INetRequest request, JsonValue value) {
						if (value instanceof JsonObject && Methods.noError(request, (JsonObject) value)) {
							new MiniPublisherDraftDAO().deleteDraftByKey(PhotosNew.this, getDraftKey());
						}
					}
				}, false);
	}

	final void openComments() {
		AlbumCommentFragment.open(this, picsDataHolder.userName, picsDataHolder.userId, picsDataHolder.timestamp,
				picsDataHolder.mAlbumName, 0);
	}

	final void openAlbum(long uid, long albumId) {
		ProfileAlbumFragmentV2.open(this, uid);
	}

	final void openOwnerPage() {
		UserFragment2.openProfile(this, picsDataHolder.userId, picsDataHolder.userName);
	}

	final boolean isShareForbidden() {
		return Variables.user_id != picsDataHolder.userId && picsDataHolder.priority != 99;
	}

	final boolean canChangePrivacy() {
		return picsDataHolder.pendingCount == 0;
	}

	final void changePrivacy(int privacyLevel) {
		ServiceProvider.setAlbumPrivacy(picsDataHolder.timestamp, picsDataHolder.userId, privacyLevel,
				new PhotosNew$18(this, privacyLevel), false);
	}

	final Bundle buildShareBundle() {
		Bundle bundle = new Bundle();
		bundle.putString("title", picsDataHolder.mAlbumName);
		bundle.putInt("privacyLevel", picsDataHolder.priority);
		bundle.putString("img_url", coverUri != null ? coverUri : picsDataHolder.largeUrls.get(0));
		bundle.putLong("onwerid", picsDataHolder.userId);
		bundle.putLong("source_id", picsDataHolder.timestamp);
		bundle.putString("type", "album");
		bundle.putString("from", "fxfb");
		return bundle;
	}

	/**
	 * Share extras of the album; type 0 shares the album, 1 uploads a copy of its cover photo.
	 */
	final JsonObject buildShareJson(int type) {
		JsonObject json = new JsonObject();
		json.put("type", type);
		json.put("album_id", picsDataHolder.timestamp);
		json.put("owner_id", picsDataHolder.userId);
		json.put("title", picsDataHolder.mAlbumName);
		return json;
	}
}
