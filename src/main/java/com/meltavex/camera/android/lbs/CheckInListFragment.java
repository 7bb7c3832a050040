/*
 * Shows a searchable list of nearby points of interest for check-in or place picking, hosted in a
 * TerminalIAcitvity and opened with its inputs packed into a Bundle. createContentView reads those
 * arguments and builds the search bar, list and adapter. onAnimationStart then either loads at the
 * passed coordinates or waits for a location filter callback before calling loadPoiList. Server
 * replies, or a JSON string passed in as poiData, go to PoiListResponse, which gathers items into
 * pendingItems under the fragment's monitor and hands them to the adapter through finishLoadPoi on
 * the UI thread. Keyword search and pull-to-refresh reuse that path, and a close broadcast lets
 * another screen finish the host activity.
 */
package com.meltavex.camera.android.lbs;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.lbs.parser.PoiItemDataModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.SearchEditText;
import com.meltavex.camera.android.ui.base.MenuEvent;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.LoadMoreViewItem;
import com.meltavex.camera.android.view.LoadMoreViewItem$onLoadListener;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.net.http.HttpProviderWrapper;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;
import com.meltavex.camera.utils.json.JsonValue;
import com.meltavex.newnet.HttpManager;

import java.util.ArrayList;

public class CheckInListFragment extends LbsBaseFragment implements
		MenuEvent.RefreshCallback, MenuEvent.ReturnTopCallback,
		OnPullDownListener {

	/**
	 * Each of the four origin tags is compared against the "from" argument: all four turn on
	 * select mode, and the two group tags also switch the list to the group request and
	 * group-style display.
	 */
	private static String fromUploadPhotoPreview = "FromUploadPhotoPreview";

	private static String fromRapidPubActivity = "FromRapidPubActivity";

	/**
	 * 创建群组
	 */
	private static String fromLbsGroupCreateFill = "FromLbsGroupCreateFill";

	private static String fromLbsGroupChoosePoiType = "FromLbsGroupChoosePoiType";

	private static int pickPoiRequestCode = 128;
	private static int pickPoiResultCode = 129;

	/**
	 * 创建POI
	 */
	private static int createPoiRequestCode = 256;

	ScrollOverListView listView = null;
	CheckInListAdapter adapter = null;
	Handler handler = new Handler();

	LoadMoreViewItem loadMoreView;
	LoadMoreViewItem searchLoadMoreView;
	View emptyTipView;

	/**
	 * 用于关闭POI列表Fragment的广播
	 */
	private static String closePoiListAction = "com.meltavex.camera.android.CLOSE_POILISTFRAGMENT_ACION";

	/**
	 * 搜索关键字的最大长度
	 */
	private static final int maxKeywordLength = 256;
	
	/**
	 * Static, so one value is shared by every instance, and each loadArguments call overwrites it
	 * (false when the key is absent).
	 */
	public static Boolean isFromLbsHomeCheckin = false;

	/**
	 * Starts at 1, is replaced by the server's next_page after each successful nearby response, and is
	 * set back to 1 by resetAndReload.
	 */
	long nearbyPage = 1;
	long lastLat;
	long lastLon;
	long searchPage = 1;
	long searchLat;
	long searchLon;

	/**
	 * Filled by PoiListResponse off the UI thread and drained by finishLoadPoi; both hold the
	 * fragment's monitor, so a batch is never handed over half-filled.
	 */
	ArrayList<Object> pendingItems = new ArrayList<Object>();

	/**
	 * Keeps 255000000 when the argument is absent, and loadInitialData and onAnimationStart treat
	 * that value as "no coordinates passed".
	 */
	private long paramLat;
	private long paramLon;

	private boolean hasLoaded;
	private boolean hasSearched;

	String from = "";
	String poiData = null;
	String lbsData = null;

	/**
	 * Reset to false at the start of every loadPoiList; finishLoadPoi reads it to decide whether
	 * loadMoreView stays as the header.
	 */
	boolean isLoadingMore = false;

	/**
	 * 图片的坐标点.
	 */
	private long photoLat = 255000000;
	private long photoLon = 255000000;

	/**
	 * Read from the "htf" argument and passed straight to the adapter's constructor.
	 */
	int listMode;

	String searchPrompt;
	String searchKeyword = null;

	private LinearLayout contentLayout;

	View searchBarView;
	public SearchEditText searchEditText;
	private String noSearchTip, noResultTip;
	private String title;

	private String selectedPid;
	private String selectedPname;

	/**
	 * POI类型
	 */
	private int poiType = 0;
	/**
	 * 重试计数
	 */
	int retryCount = 0;
	

	/**
	 * Must run before the adapter is built, because listMode, from, selectedPid and selectedPname
	 * are read there. Missing keys fall back to their defaults; for example, a Bundle from
	 * launchWithPoi with paramLat 0 has no "paramLat" key, so paramLat becomes 255000000.
	 */
	private void loadArguments() {
		if (arguments == null) {
			return;
		}
		paramLat = arguments.getLong("paramLat", 255000000);
		paramLon = arguments.getLong("paramLon", 255000000);
		poiData = arguments.getString("poiData");
		// An empty poiData is turned into null so loadPoiList requests from the network instead of
		// parsing an empty string.
		if (TextUtils.isEmpty(poiData)) {
			poiData = null;
		}
		lbsData = arguments.getString("lbsData");
		need2deflect = arguments.getInt("d");
		from = arguments.getString("from");
		listMode = arguments.getInt("htf");
		title = arguments.getString("title");
		selectedPid = arguments.getString("selectedPid");
		selectedPname = arguments.getString("selectedPname");
		photoLat = arguments.getLong("photoLat", 255000000);
		photoLon = arguments.getLong("photoLon", 255000000);
		poiType = arguments.getInt("poiType");
		isFromLbsHomeCheckin = arguments.getBoolean("isFromLbsHomeCheckin", false);
	}

	/**
	 * Packs the inputs into a Bundle and starts this fragment for a result, with resultCode used
	 * as the request code. poiType and isFromLbsHomeCheckin are not put, so loadArguments reads
	 * them as 0 and false.
	 */
	public static void launchWithPoi(Activity activity, long paramLat,
			long paramLon, long photoLat, long photoLon, int d, String poiData,
			String lbsData, String selectedPid, String selectedPname,
			int resultCode, String from, int htf, String title) {
		Bundle arguments = new Bundle();
		// A zero coordinate is left out rather than stored, so the receiving side falls back to
		// 255000000 and takes the location-filter path.
		if (paramLat != 0) {
			arguments.putLong("paramLat", paramLat);
		}
		if (paramLon != 0) {
			arguments.putLong("paramLon", paramLon);
		}
		// photo有地理位置时才传递该值
		if (photoLat != 0) {
			arguments.putLong("photoLat", photoLat);
		}
		if (photoLon != 0) {
			arguments.putLong("photoLon", photoLon);
		}
		arguments.putInt("d", d);
		arguments.putString("from", from);
		arguments.putString("poiData", poiData);
		arguments.putString("lbsData", lbsData);
		arguments.putInt("htf", htf);
		arguments.putString("title", title);
		arguments.putString("selectedPid", selectedPid);
		arguments.putString("selectedPname", selectedPname);
		TerminalIAcitvity.launchForResult(activity, CheckInListFragment.class,
				arguments, resultCode);
	}

	/**
	 * Passes only the list mode and title, so the fragment has no coordinates and locates through
	 * the filter callback.
	 */
	private static void launchWithTitle(Activity activity, int htf,
			String title) {
		Bundle arguments = new Bundle();
		arguments.putInt("htf", htf);
		arguments.putString("title", title);
		TerminalIAcitvity.launch(activity, CheckInListFragment.class,
				arguments);
	}

	/**
	 * Finishes the host activity when the close action arrives; sendCloseBroadcast is the sender.
	 */
	private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (closePoiListAction.equals(intent.getAction())) {
				close();
			}
		}
	};

	/**
	 * Builds the same search bar, list, load-more views, adapter and origin-based modes that
	 * createContentView sets up, wiring the list to this fragment as its pull-down listener.
	 */
	private void initViews(LayoutInflater inflater) {
		listView = getListView();
		listView.setOnPullDownListener(this);
		listView.setItemsCanFocus(true);
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setScrollingCacheEnabled(false);
        
		searchBarView = inflater.inflate(R.layout.search_bar, null);
		bindSearchBar(searchBarView);

		loadMoreView = LoadMoreViewItem.create(mActivity);
		loadMoreView.setBackgroundColor(getResources().getColor(R.color.share_background));
		loadMoreView.setOnLoadListener(new LoadMoreViewItem$onLoadListener() {

			@Override
			public void onLoadMore() {
				// Uses pullDown false so the response appends to the list, and nearbyPage has
				// already been advanced by the previous reply.
				loadPoiList(false, poiData, mapLocation.getLocateRequested(), 0);
			}
		});
		loadMoreView.setClickable(false);
		loadMoreView.setFocusable(false);

		searchLoadMoreView = LoadMoreViewItem.create(mActivity);
		setupSearchLoadMore();

		emptyTipView = inflater.inflate(R.layout.empty_tip_item, null);
		emptyTipView.findViewById(R.id.searchEditTextTip).setVisibility(
				View.GONE);
		emptyTipView.setBackgroundColor(getResources().getColor(R.color.share_background));
		emptyTipView.setClickable(false);
		emptyTipView.setFocusable(false);
		adapter = new CheckInListAdapter(null, null, null, mActivity, this,
				listView, listMode, false);
		// Opens the create-POI screen; its reply is handled in onActivityResult under
		// createPoiRequestCode.
		adapter.setFooterClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				Bundle args = new Bundle();
				args.putBoolean("fromCreatePoiToLoadPoi", true);
				TerminalIAcitvity.launchForResult(mActivity, CheckInNewFragment.class,
						args, createPoiRequestCode);
			}
		});
		adapter.setSelectedPid(selectedPid);
		adapter.setInitialPid(selectedPname);
		listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
        listView.setFooterDividersEnabled(false);

		contentLayout = new LinearLayout(mActivity);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		contentLayout.setLayoutParams(layoutParams);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(searchBarView);
		contentLayout.addView(listView);
		// 选点入口时设置adapter显示勾.
		if (from != null && !TextUtils.isEmpty(from) && (from.equals(fromUploadPhotoPreview) 
		 || from.equals(fromRapidPubActivity) || from.equals(fromLbsGroupCreateFill) || from.equals(fromLbsGroupChoosePoiType))) {
			adapter.enableSelectMode(true);
		}
		// The group origins hide the empty tip and the distance column, and only the choose-type
		// origin adds create-group mode.
		if (from != null && !TextUtils.isEmpty(from) 
		 && (from.equals(fromLbsGroupCreateFill) || from.equals(fromLbsGroupChoosePoiType))) {
			emptyTipView.setVisibility(View.GONE);
			adapter.enableHideDistance(true);
			if(from.equals(fromLbsGroupChoosePoiType)) {
				adapter.enableCreateGroupMode(true);
			}
		}
		listView.setOnScrollListener(new ListViewScrollListener(adapter));

	}

	/* 处理请求返回的错误码 */
	private void handleErrorResponse(final JsonObject joResult,final boolean isRealCheckInList) {
		int errorCode = (int)joResult.getNum("error_code");
		String errorMsg = joResult.getString("error_msg");
		// For 20401, if a location was requested but has not succeeded, the fragment syncs the
		// location and asks again for the same page. This happens inside the location buffer's
		// lock, so the check and the retry act on one state.
		if(errorCode == 20401) {
			if(mapLocation.getLocateRequested()) {
				synchronized(mapLocation.getBuffer())
				{
					if (!mapLocation.getLocateSucceeded()) {
						this.syncLocation();
						loadPoiList(false, poiData, mapLocation.getLocateRequested(), 0);
					}
				}
			}else{
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideOverlay();
					}
				});
	         	Methods.showToast(errorMsg, false);
			} 
	   	}else if(errorCode == -97 || errorCode == -99){
	   		mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(isRealCheckInList) {
						showOverlay();
					}else{
						hideOverlay();
					}
				}
			});
	   	}else{
	   		mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					hideOverlay();
				}
			});
	   		Methods.showToast(errorMsg, false);
	   		mapLocation.setLocateRequested(false);
	   	}
	}

	/**
	 * Records whether location filtering was requested and sends the result to a fresh
	 * PoiListResponse. pullDown decides whether the reply replaces or extends the list, and
	 * auto_locate_type is forwarded only to the server request.
	 */
	final void loadPoiList(boolean pullDown, final String searchTip, boolean autoFillter, int auto_locate_type) {
		mapLocation.setLocateRequested(autoFillter);
		isLoadingMore = false;
		final INetResponse iNetResponse = new PoiListResponse(pullDown);
		// A non-null searchTip is parsed locally and fed to the response on a new thread, as if
		// the server had sent it. The page counters still advance from its next_page.
		if (searchTip != null) {
			new Thread() {
				@Override
				public void run() {
					// 直接使用传入的poi数据
					iNetResponse.response(null, JsonParser.parse(searchTip));
				}
			}.start();
		} else {
			// Group origins use the group POI request with poiType, and all other origins use the
			// plain POI list request. Both start from nearbyPage.
			if (from != null && !TextUtils.isEmpty(from) 
					 && (from.equals(fromLbsGroupCreateFill) || from.equals(fromLbsGroupChoosePoiType))) {
						ServiceProvider
						.requestGroupPoiList(nearbyPage, latGps, lonGps, need2deflect, locateInfo, null, iNetResponse,
							mActivity, locationStored, false, auto_locate_type, poiType);
			}else{
				ServiceProvider
				.requestPoiList(nearbyPage, latGps, lonGps, need2deflect, locateInfo, null, iNetResponse,
						mActivity, locationStored, false, auto_locate_type);
			}
		}

	}

	/**
	 * Registers closeReceiver on the host activity and unregisterCloseReceiver removes it from the
	 * same activity.
	 */
	private void registerCloseReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(closePoiListAction);
		getHostActivity().registerReceiver(closeReceiver, intentFilter);
	}

	private void unregisterCloseReceiver() {
		getHostActivity().unregisterReceiver(closeReceiver);
	}

	/**
	 * Shows the overlay, then loads directly when both passed coordinates are set, or waits for
	 * the location filter. This is the same sequence onAnimationStart runs.
	 */
	private void loadInitialData() {
		if (hasOverlay()) {
			showOverlay();
		}
		// Both coordinates must differ from 255000000. If only one was passed, the location filter
		// path is taken.
		if (this.paramLat != 255000000 && this.paramLon != 255000000) {
			latGps = paramLat;
			lonGps = paramLon;
			adapter.enableSelectMode(true);
			loadPoiList(false, poiData, false, 0);

		} else {
			mapLocation.requestFilter(new FilterCallback() {

				@Override
				public void onFilter(boolean result) {
					if (mapLocation.getLocateSucceeded()) {
						adapter.setAddress(locateInfo);
                        hasLoaded = true;
						// Loads only when a location was requested and the filter succeeded. If
						// the filter failed, the overlay is hidden, and in any other case nothing
						// happens.
						if (mapLocation.getLocateRequested() && result) {
							loadPoiList(false, null, mapLocation.getLocateRequested(),
									mapLocation.getLocateStatus());
						} else if (!result) {
							mActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									hideOverlay();
								}
							});
						}
						
					} else {
						Methods.showToast(R.string.check_in_toast_location_fail, false);
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								hideOverlay();
							}
						});
					}

				}
			});
		}
	}

    /**
     * With two or fewer adapter entries the tip reads noSearchTip, and otherwise noResultTip.
     */
    final void updateEmptyTip() {
		if (adapter != null) {
			if (adapter.getCount() <= 2) {
				setEmptyTip(noSearchTip);
			} else {
				setEmptyTip(noResultTip);
			}
		}
	}

	/**
	 * Restores the search load-more footer to its idle state (hint text, no progress) and binds
	 * its tap to a search for the current trimmed box text. It is called after each load to undo
	 * any progress state.
	 */
	final void setupSearchLoadMore() {
		searchLoadMoreView.setHintText(getResources().getString(R.string.more_location));
		searchLoadMoreView.setProgressVisible(false);
		searchLoadMoreView.setBackgroundColor(getResources().getColor(R.color.share_background));
		searchLoadMoreView
				.setOnLoadListener(new LoadMoreViewItem$onLoadListener() {

					@Override
					public void onLoadMore() {
						String keyword = searchEditText.getText().toString()
								.trim();
						searchPoi(keyword);
					}
				});
		searchLoadMoreView.setClickable(false);
		searchLoadMoreView.setFocusable(false);

	}

	/**
	 * Handles one list or search reply. It checks the error code, collects items into
	 * pendingItems, advances the matching page counter and then posts finishLoadPoi to the UI
	 * thread.
	 */
	private class PoiListResponse implements INetResponse {

		/**
		 * True means the reply replaces the list: lbsData and the address are refreshed, the
		 * adapter is cleared and the list scrolls to the top.
		 */
		boolean pullDown = true;
		/**
		 * Selects which counter next_page updates; searchPoi sets it to true so nearbyPage is left
		 * alone during searches.
		 */
		boolean search = false;

		public PoiListResponse(boolean pullDown) {
			this.pullDown = pullDown;
		}

		@Override
		public void response(INetRequest request, JsonValue value) {

			JsonObject joResult = (JsonObject) value;
			JsonObject jo = joResult;
			int errorCode = (int) jo.getNum("error_code");

			// Any nonzero code goes to handleErrorResponse with pullDown as its overlay flag, and
			// no items are added.
			if (errorCode != 0) {
				handleErrorResponse(joResult,pullDown);
				return;
			}
			retryCount = 0;
			JsonArray nearby_shop = jo.getJsonArray("nearby_shop");

			if (pullDown) {
				lbsData = jo.getString("lbs_params");
				adapter.setAddress(locateInfo);
			}
			if (nearby_shop != null) {
				// Locks on the fragment, the same monitor as finishLoadPoi, while appending parsed
				// items.
				synchronized (CheckInListFragment.this) {
					for (int i = 0; i < nearby_shop.size(); ++i) {
						pendingItems.add(PoiItemDataModel.fromJson((JsonObject) nearby_shop.get(i)));
					}
				}
				// The server's next_page replaces the counter; for example, a first reply with
				// next_page 2 makes the following load-more request page 2.
				if (search) {
					searchPage = jo.getNum("next_page");
				} else {
					nearbyPage = jo.getNum("next_page");
				}
				adapter.setHasMore(jo.getBool("has_more"));
			} else {
                // A reply without nearby_shop turns off further loading, and the page counters
                // keep their values.
                adapter.setHasMore(false);
			}
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Cleared here: the list may only be changed on the UI thread.
					if (pullDown)
						adapter.clear();
					finishLoadPoi();
					if (pullDown)
						listView.setSelection(0);
				}
			});
		}
	}

	/**
	 * Synchronized with the list filling in PoiListResponse, so items added during the call are
	 * not lost by the clear that follows addItems.
	 */
	final synchronized void finishLoadPoi() {

		// loadMoreView stays as the header only while a load is in progress; otherwise the header
		// is removed.
		adapter.setHeaderView((isLoadingMore || loadMoreView.isLoading()) ? loadMoreView : null);
		updateEmptyTip();
		setupSearchLoadMore();
		adapter.addItems(pendingItems);
		pendingItems.clear();
		HttpProviderWrapper.getInstance();
		HttpManager.setDebugEnabled(true);
		if (searchLoadMoreView != null) {
			searchLoadMoreView.resetDelayed();
		}

	}

	private SearchEditText getSearchEditText() {
		return searchEditText;
	}

	/**
	 * Sends a name search for searchKeyword as a first-page, replacing reply. Keywords longer than
	 * 256 characters after trimming get a toast built around the limit instead.
	 */
	private void searchByKeyword() {
		if (searchKeyword.trim().length() > maxKeywordLength) {
			Methods.showToast(getResources().getString(
					R.string.toast_search_poi_keyword_too_long)
					+ maxKeywordLength
					+ getResources().getString(
							R.string.toast_search_poi_keyword_too_long2), true);
		} else {
			PoiListResponse iNetResponse = new PoiListResponse(true);
			ServiceProvider.searchPoiByName(latGps, lonGps, need2deflect, null,
					searchKeyword, null, null, iNetResponse, mActivity, false,
					false);
		}
	}

	// 发出关闭POI选择Fragment的广播
	private static void sendCloseBroadcast(Context context) {
		// Every fragment with closeReceiver registered in this process receives it and finishes
		// its host activity.
		Intent intent = new Intent();
		intent.setAction(closePoiListAction);
		context.sendBroadcast(intent);
	}

	private void bindSearchBar(View searchBarView) {

		// Drops the whole inserted chunk when any character in it is a space, and returns null to
		// accept other input unchanged. For example, pasting "a b" inserts nothing.
		final InputFilter filter = new InputFilter() { // filter for space
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				for (int i = start; i < end; i++) {
					if (Character.isSpace(source.charAt(i))) {
						return "";
					}
				}
				return null;
			}
		};
		searchEditText = (SearchEditText) searchBarView
				.findViewById(R.id.search_box_input);

		searchEditText.setFilters(new InputFilter[] { filter });
		searchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		});
		searchEditText.setSingleLine(true);
		searchEditText.setHint(getResources().getString(R.string.check_in_search_poi_hint));
		searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchEditText.setImeActionLabel(getResources().getString(R.string.check_in_search),
				EditorInfo.IME_ACTION_SEARCH);
		// Always returns true, so the search key never falls through to default handling. Without
		// a successful location it does nothing.
		searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (!mapLocation.getLocateSucceeded()) {
						return true;
					}
					String keyword = searchEditText.getText().toString().trim();
					if (TextUtils.isEmpty(keyword)) {
						Methods.showToast(getResources().getString(
								R.string.poi_search_keyword_should_not_null),
								false);
					} else {
						// Starting from page 1 makes searchPoi build a pull-down response, so the
						// results replace the current list.
						searchPage = 1;
						searchPoi(keyword);
					}
				}
				return true;
			}
		});

	}

	/**
	 * Finishes the whole host activity, not just this fragment.
	 */
	private void close() {
		getHostActivity().finish();

	}

	/**
	 * 显示poi搜索结果列表
	 */
	private void showPoiResults(String keyword) {
		if (adapter != null) {
			HttpProviderWrapper.getInstance();
			HttpManager.setDebugEnabled(true);

			if (loadMoreView != null) {
				loadMoreView.resetDelayed();
			}

			if (from != null && !TextUtils.isEmpty(from) 
					 && (from.equals(fromLbsGroupCreateFill) || from.equals(fromLbsGroupChoosePoiType))) {
				// Group origins filter by name, and all other origins filter by keyword.
				adapter.filterByName(keyword);
			} else {
				adapter.filterByKeyword(keyword);
			}

			adapter.setHeaderView(searchLoadMoreView);
			// 群组选点时，查询结果添加文字提示
			if(from != null && !TextUtils.isEmpty(from) && (from.equals(fromLbsGroupCreateFill) || from.equals(fromLbsGroupChoosePoiType))) {
				// In group mode the tip is set only when the adapter holds more than two entries.
				if(adapter.getCount() > 2){
					emptyTipView.setVisibility(View.GONE);
					String tip1 = getResources().getString(R.string.lbs_find_out_poi_result_searched) + keyword + "\" ";
					String tip2 = getResources().getString(R.string.lbs_find_out_poi_result_can_no_ceated);
					setEmptyTip(tip1 + tip2);
				}
			} else {
				if (adapter.isSelectMode()) {
					setEmptyTip(getResources().getString(R.string.check_in_list_containing) + keyword
							+ "\"");
				} else {
					String tip1 = getResources().getString(R.string.check_in_list_containing) + keyword
					+ getResources().getString(R.string.not_create_poi);
					setEmptyTip(tip1);
				}
			}
			// An empty keyword restores the full list through finishLoadPoi. Any other keyword
			// keeps the search footer as the header.
			if (TextUtils.isEmpty(keyword)) {
				// show all list
				finishLoadPoi();
			} else {
				setupSearchLoadMore();
				adapter.setHeaderView(searchLoadMoreView);
			}
			setupSearchLoadMore();
			// Removes any still-pending items from the adapter, drops them, and resets searchPage
			// so the next search starts from page 1.
			adapter.removeAllItems(pendingItems);
			pendingItems.clear();
			searchPage = 1;
		}
	}

	/**
	 * Does nothing before emptyTipView is inflated.
	 */
	final void setEmptyTip(String searchTip) {
		if (emptyTipView != null) {
			TextView textView = (TextView) emptyTipView
					.findViewById(R.id.toast_content);

			textView.setText(searchTip);
		}
	}

	/**
	 * 根据关键字查询poi列表
	 */
	private void searchPoi(String searchTip) {
		// The reply replaces the list only when searchPage is 1, and otherwise appends the next
		// page.
		INetResponse iNetResponse = new PoiListResponse(searchPage == 1) {
			{
				// The instance initializer runs after the super constructor, so the search flag is
				// set before any reply arrives.
				search = true;
			}

			@Override
			public void response(INetRequest request, JsonValue value) {
				JsonObject jsonObject = (JsonObject) value;
				JsonObject jo = jsonObject;
				int errorCode = (int) jo.getNum("error_code");
				if (errorCode != 0) {
                    // Errors pass false as the overlay flag, so codes -97 and -99 hide the overlay
                    // during searches.
                    handleErrorResponse(jsonObject,false);
				} else {
					super.response(request, value);
				}
			}
		};
		Methods.logInfo(null, "----------search poi list--------");

		// Sends the keyword as the search term of the plain list request, paging by searchPage at
		// the current GPS position.
		ServiceProvider.requestPoiList(searchPage, latGps, lonGps, need2deflect,
				locateInfo, searchTip, iNetResponse, mActivity, false, false,0);
	}

	@Override
	public String getTitleText()
	{
		// A null or empty title falls back to the default check-in string.
		return (title == null || title.equals("")) ? getResources().getString(R.string.check_in)
				: title;
	}

	@Override
	public void returnTop() {
	}

	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		super.createContentView(inflater, container, savedInstanceState);

		FrameLayout rootView = (FrameLayout) inflater.inflate(R.layout.search_list_root, container,
				false);

		// Arguments are read before any view is built, because the adapter and origin checks below
		// depend on them.
		loadArguments();

		listView = getListView();
		listView.setOnPullDownListener(this);
		listView.setItemsCanFocus(true);
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setScrollingCacheEnabled(false);
        
		searchBarView = inflater.inflate(R.layout.search_bar, null);
		bindSearchBar(searchBarView);

		loadMoreView = LoadMoreViewItem.create(mActivity);
		loadMoreView.setBackgroundColor(getResources().getColor(R.color.share_background));
		loadMoreView.setOnLoadListener(new LoadMoreViewItem$onLoadListener() {

			@Override
			public void onLoadMore() {
				loadPoiList(false, poiData, mapLocation.getLocateRequested(), 0);
			}
		});
		loadMoreView.setClickable(false);
		loadMoreView.setFocusable(false);

		searchLoadMoreView = LoadMoreViewItem.create(mActivity);
		setupSearchLoadMore();

		emptyTipView = inflater.inflate(R.layout.empty_tip_item, null);
		emptyTipView.findViewById(R.id.searchEditTextTip).setVisibility(
				View.GONE);
		emptyTipView.setBackgroundColor(getResources().getColor(R.color.share_background));
		emptyTipView.setClickable(false);
		emptyTipView.setFocusable(false);
		adapter = new CheckInListAdapter(null, null, null, mActivity, this,
				listView, listMode, false);
		adapter.setFooterClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				Bundle args = new Bundle();
				args.putBoolean("fromCreatePoiToLoadPoi", true);
				TerminalIAcitvity.launchForResult(mActivity, CheckInNewFragment.class,
						args, createPoiRequestCode);
			}
		});
		adapter.setSelectedPid(selectedPid);
		adapter.setInitialPid(selectedPname);
		listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
        listView.setFooterDividersEnabled(false);

		contentLayout = new LinearLayout(mActivity);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		contentLayout.setLayoutParams(layoutParams);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(searchBarView);
		contentLayout.addView(listView);
		// 选点入口时设置adapter显示勾.
		if (from != null && !TextUtils.isEmpty(from) && (from.equals(fromUploadPhotoPreview) 
		 || from.equals(fromRapidPubActivity) || from.equals(fromLbsGroupCreateFill) || from.equals(fromLbsGroupChoosePoiType))) {
			adapter.enableSelectMode(true);
		}
		if (from != null && !TextUtils.isEmpty(from) 
		 && (from.equals(fromLbsGroupCreateFill) || from.equals(fromLbsGroupChoosePoiType))) {
			emptyTipView.setVisibility(View.GONE);
			adapter.enableHideDistance(true);
			if(from.equals(fromLbsGroupChoosePoiType)) {
				adapter.enableCreateGroupMode(true);
			}
		}
		listView.setOnScrollListener(new ListViewScrollListener(adapter));
		
		// Replaces whatever the inflated root contains with the search bar and list column, then
		// adds the default overlay on top.
		rootView.removeAllViews();
		rootView.addView(contentLayout);
		addDefaultOverlay(rootView);
		Methods.logInfo("", "-----hide softonput");
		// Keeps the soft keyboard hidden when the screen opens, even though the search box exists.
		mActivity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		return rootView;
	}

	/**
	 * Starts the first load when the transition animation begins, using the same branching as
	 * loadInitialData.
	 */
	@Override
	public void onAnimationStart(Animation animation) {
		if (hasOverlay()) {
			showOverlay();
		}
		if (this.paramLat != 255000000 && this.paramLon != 255000000) {
			latGps = paramLat;
			lonGps = paramLon;
			adapter.enableSelectMode(true);
			loadPoiList(false, poiData, false, 0);

		} else {
			mapLocation.requestFilter(new FilterCallback() {

				@Override
				public void onFilter(boolean result) {
					if (mapLocation.getLocateSucceeded()) {
						adapter.setAddress(locateInfo);
						hasLoaded = true;
						if (mapLocation.getLocateRequested() && result) {
							loadPoiList(false, null, mapLocation.getLocateRequested(),
									mapLocation.getLocateStatus());
						}else if (!result) {
							mActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									hideOverlay();
								}
							});
						}
						
					} else {
						Methods.showToast(R.string.check_in_toast_location_fail, false);
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								hideOverlay();
							}
						});
					}

				}
			});
		}
	}

	/**
	 * Detaches the adapter and clears the tags on visible rows, along with the adapter and pending
	 * items. onDestroy calls it first.
	 */
	@Override
	public void clear() {
		if (adapter != null) {
			adapter.clear();
		}

		if (listView != null) {
			listView.setAdapter(null);
			for (int i = 0; i < listView.getChildCount(); i++) {
				listView.getChildAt(i).setTag(null);
			}
		}
		if (pendingItems != null) {
			pendingItems.clear();
		}
	}

	/**
	 * Clears the search box, resets both pages to 1 and clears the filter flags so a fresh
	 * location filter runs. The filter path requires both photo coordinates to still equal the
	 * default; otherwise it reloads directly with poiData as a pull-down.
	 */
	public void resetAndReload() {
		searchEditText.setText("");
		nearbyPage = searchPage = 1;
		adapter.incrementClickCount();
		setupSearchLoadMore();
		mapLocation.setLocating(false);
		mapLocation.setLocateRequested(false);
		if (photoLon == 255000000 && photoLat == 255000000) {
			mapLocation.requestFilter(new FilterCallback() {

				@Override
				public void onFilter(boolean result) {
					hasLoaded = true;
					if (mapLocation.getLocateSucceeded()) {
						adapter.setAddress(locateInfo);
						// Loads with pullDown true, so the first reply clears the list and scrolls
						// to the top.
						loadPoiList(true, poiData, mapLocation.getLocateRequested(), 0);
					}else if (!result) {
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								hideOverlay();
							}
						});
					}
				}
			});
		} else {
			loadPoiList(true, poiData, false, 0);
		}
	}

	@Override
	public void refresh() {
		resetAndReload();
	}

	@Override
	public void onRefresh() {
		resetAndReload();
	}

	@Override
	public void onLoadMore() {
	}

    /**
     * Acts only on a successful create-POI reply while in select mode. It returns the new place as
     * a poiData JSON string with created set to true and finishes the host activity; other results
     * are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

      if (requestCode == createPoiRequestCode) {
              switch (resultCode) {
                  case Activity.RESULT_OK:
                      if (data != null && adapter.isSelectMode()) {
                          Methods.logInfo(null, "========create poi result ok=======");
                          JsonObject jo = new JsonObject();
                          // Missing coordinate extras default to 255000000, while local_lat and
                          // local_lon carry the fragment's current GPS position.
                          jo.put("lat", data.getLongExtra("lat_gps", 255000000));
                          jo.put("lon", data.getLongExtra("lon_gps", 255000000));
                          jo.put("poi_name", data.getStringExtra("poi_name"));
                          jo.put("street_name", data.getStringExtra("address"));
                          jo.put("pid", data.getStringExtra("pid"));
                          jo.put("local_lat", latGps);
                          jo.put("local_lon", lonGps);
                          Intent intent = new Intent();
						  intent.putExtra("created", true);
                          intent.putExtra("poiData", jo.toJsonString());
                          mActivity.setResult(Activity.RESULT_OK, intent);
                          mActivity.finish();
                      }
                      break;

                  default:
                      break;
              }
        }
    }

	/**
	 * Loads the tip strings and registers closeReceiver on the host activity; onDestroy
	 * unregisters it from that same activity.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		searchPrompt = mActivity.getResources().getString(2131428541);
		noResultTip = mActivity.getResources().getString(R.string.check_in_list_not_contain);
		noSearchTip = mActivity.getResources().getString(R.string.check_in_list_considered_not_contain);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(closePoiListAction);
		getHostActivity().registerReceiver(closeReceiver, intentFilter);
	}

	/**
	 * Clears the list state before unregistering the receiver and before the superclass tears
	 * down.
	 */
	@Override
	public void onDestroy() {
		clear();
		getHostActivity().unregisterReceiver(closeReceiver);

		super.onDestroy();
	}

	/**
	 * Hides the keyboard from the search box before pausing, if the box has been built.
	 */
	@Override
	public void onPause() {

		if (searchEditText != null) {
			Methods.hideKeyboard(searchEditText);
		}
		super.onPause();
	}

}
