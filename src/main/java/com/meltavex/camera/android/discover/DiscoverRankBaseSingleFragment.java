/*
 * Base for a single ranked list screen: a subclass supplies the request, JSON parsing and adapter,
 * while this class builds the views, runs pull-to-refresh and load-more paging, and renders
 * results. Each response callback appends parsed items to the shared items list, then on the UI
 * thread splits it so the first three go to the header and the rest to the adapter. Refresh resets
 * pageIndex and clears items; load more keeps both and advances. A relation listener registered in
 * onCreate and removed in onDestroy patches relation status, and loadOnlineStatus patches online
 * status, both re-rendering the same list.
 */
package com.meltavex.camera.android.discover;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.discover.view.DiscoverOnlineStarHeaderHS;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.relation.RelationSynchManager;
import com.meltavex.camera.android.relation.RelationSynchManager$IRelationChangedListener;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * DiscoverPopularitySingleFragment 单独的一个tab 继承此类
 * 头布局 DiscoverOnlineStarHeaderHS 仅对应这里一个实例
 * 
 * 人气热榜
 */
public abstract class DiscoverRankBaseSingleFragment extends BaseFragment {

	Activity mActivity;
	private FrameLayout rootView;
	private  static int COUNT = 10;
	/**
	 * Must match the key DiscoverPopularitySingleFragment.newInstance writes the rank type under.
	 */
	private static String ARG_RANK_KEY = "arg_rank_gagduration";
	/**
	 * Read from the arguments in onCreate; it also forms the relation listener key and is stamped
	 * on each item as its sourceTag.
	 */
	protected  int rankType;
	/**
	 * Zero-based page counter: advanced once per successful response and reset to 0 on refresh, so
	 * the next request asks for the following page.
	 */
	protected int pageIndex;

	DiscoverOnlineStarHeaderHS headerLayout;
	protected DiscoverRankBaseAdapter adapter;
	ScrollOverListView listView;
	EmptyErrorView emptyErrorView;
	/**
	 * All loaded items in rank order; the adapter only receives the entries after the first three.
	 */
	protected List<DiscoverOnlineStarInfo> items = new ArrayList<DiscoverOnlineStarInfo>();
	/**
	 * Built by initNetResponse and passed to every page request, so it must exist before
	 * requestPage runs.
	 */
	protected INetResponse netResponse = null;
	
	/**
	 * Not read in this class; the subclass sets and checks it.
	 */
	protected boolean needsRefresh;
	/**
	 * isRefresh makes the next response clear items before appending; isLoadMore keeps the header
	 * from being redrawn with unchanged top entries.
	 */
	protected boolean isRefresh = false;
	protected boolean isLoadMore = false;
	
	/**
	 * Filled by prepareTabs in a subclass whose hasTabs returns true; if left null, no tab strip
	 * is inflated.
	 */
	protected String[] tabTitles = null;
	private int tabIndex = 0;

	private ListViewScrollListener scrollListener ;
	
	public boolean hasTabs() {
		return false;
	}
	
	public void prepareTabs() {}

	@Override
	public final boolean isArgumentsChanged(Bundle arguments) {
		return false;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTitleBar = false;
		mActivity = getHostActivity();
		if (getArguments() != null) {
			rankType = getArguments().getInt(ARG_RANK_KEY);
		}
		// The listener key includes rankType so onDestroy can remove the same registration;
		// rankType must not change in between.
		RelationSynchManager.getInstance().addListener(
				"key_discover_onlinestar" + rankType, relationListener);
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = (FrameLayout) inflater.inflate(
				R.layout.discover_onlinestar_listin_totallist, container, false);
		return rootView;
	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
		RelationSynchManager.getInstance().removeListener(
				"key_discover_onlinestar" + rankType);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Init tabs if has
		if (hasTabs()) {
			// prepareTabs runs before tabTitles is checked, giving subclasses the chance to fill
			// it.
			prepareTabs();
			if (tabTitles != null) {
				ViewStub tabStub = (ViewStub) rootView.findViewById(R.id.tabs);
				tabStub.inflate();
				LinearLayout tabGroupLayout =  (LinearLayout) rootView.findViewById(R.id.tab_root_layout);
				// Zero width with weight 1 makes all tabs share the strip width equally; only the
				// first tab gets the highlight color.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
				params.weight = 1;
				for (int i = 0, len = tabTitles.length; i < len; i++) {
					TextView tab = new TextView(mActivity);
					tab.setText(tabTitles[i]);
					tab.setTextSize(13);
					if (i == 0) {
						tab.setTextColor(Color.rgb(53, 162, 231));
					} else {
						tab.setTextColor(Color.rgb(160, 160, 160));
					}
					tab.setGravity(Gravity.CENTER);
					tabGroupLayout.addView(tab ,params);
				}
				
			}
		}
		
		// Init List view
		headerLayout = (DiscoverOnlineStarHeaderHS) LayoutInflater
				.from(mActivity).inflate(
						R.layout.discover_onlinestar_header_temp, null);
		// createAdapter must not return null: the list and scroll listener use it directly, and
		// refreshListViews calls it without a check.
		adapter = createAdapter(mActivity);
		listView = (ScrollOverListView) rootView
				.findViewById(R.id.online_star_rank_list);
		listView.setAdapter(adapter);
		listView.setOnPullDownListener(pullDownListener);
		scrollListener = new ListViewScrollListener(adapter);
		listView.setOnScrollListener(scrollListener);
		listView.addHeaderView(headerLayout);
		
		// Init empty error view
		emptyErrorView = new EmptyErrorView(getHostActivity(), rootView);
		addDefaultOverlay(rootView);
		
		// Init net response
		initNetResponse();
		
		// Load data
		if(hasOverlay()) {
			showOverlay();
		}
		// requestPage goes last because it passes netResponse, which initNetResponse has just set;
		// with pageIndex still 0 it loads the first page.
		requestPage();
		
	}
	
	
	/**
	 * Updates the first item whose user matches headId and still carries oldStatus, then
	 * re-renders on the UI thread; if no item matches or it already has newstatus, nothing is
	 * redrawn.
	 */
	private RelationSynchManager$IRelationChangedListener relationListener = new RelationSynchManager$IRelationChangedListener() {
		@Override
		public final void onRelationChanged(long headId, RelationStatus oldStatus,
				RelationStatus newstatus) {
			if (items == null || items.size() <= 0) {
				return;
			}
			DiscoverOnlineStarInfo temp = null;
			for (DiscoverOnlineStarInfo item : items) {
				if (item.userId == headId
						&& item.relationStatus == oldStatus
						&& item.relationStatus != newstatus) {
					temp = item;
					break;
				}
			}
			if (temp != null) {
				temp.relationStatus = newstatus;
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// isRankUpdate false, so header and adapter are both redrawn, except the
						// header during load more.
						refreshListViews(items, false);
					}
				});
			}
		}
	};

	private ScrollOverListView.OnPullDownListener pullDownListener = new ScrollOverListView.OnPullDownListener() {
		@Override
		public final void onRefresh() {
			isRefresh = true;
			isLoadMore = false;
			// Starting again at page 0 and flagging isRefresh makes the response replace items
			// instead of appending to them.
			pageIndex = 0;
			requestPage();
		}

		@Override
		public final void onLoadMore() {
			isRefresh = false;
			isLoadMore = true;
			// pageIndex stays as the last successful response left it, so the next page is
			// fetched.
			requestPage();
		}
	};
	
	@Override
	public final void onBackButtonClick() {
		if (listView != null) {
			// Prefers the list's own refresh; the fallbacks reproduce onRefresh when the view is
			// not built yet.
			listView.refresh();
		} else {
			if (pullDownListener != null) {
				pullDownListener.onRefresh();
			} else {
				isRefresh = true;
				isLoadMore = false;
				pageIndex = 0;
				requestPage();
			}
		}
	}
	
	/**
	 * 对应json中的"hasMore"
	 */
	public abstract boolean hasMore(JsonObject jsonObject);
	
	public abstract void requestPage();
	/**
	 * sortNum passed to parseItem is the index within this page, so each page's first item gets 0.
	 * Items that parse to null are skipped, and a null or empty array leaves items unchanged
	 * unless clear already emptied it.
	 */
	protected void appendItems(JsonArray jsonArray, boolean clear,int sourceTag) {
		if (clear) {
			items.clear();
		}
		if (jsonArray != null && jsonArray.size() > 0) {
			int offect = jsonArray.size();
		DiscoverOnlineStarInfo info = null;
			for (int i = 0; i < offect; i++) {
			JsonObject item = (JsonObject) jsonArray.get(i);
				 info = parseItem(item, i);
				 
				if (info != null) {
					info.sourceTag = sourceTag;
					items.add(info);
				}
			}
		}
	}
	public abstract DiscoverOnlineStarInfo parseItem(JsonObject jsonObject,
			int sortNum);

	public abstract DiscoverRankBaseAdapter createAdapter(Context context);
	
	private void initListView() {
		headerLayout = (DiscoverOnlineStarHeaderHS) LayoutInflater
				.from(mActivity).inflate(
						R.layout.discover_onlinestar_header_temp, null);
		adapter = createAdapter(mActivity);
		listView = (ScrollOverListView) rootView
				.findViewById(R.id.online_star_rank_list);
		listView.setAdapter(adapter);
		listView.setOnPullDownListener(pullDownListener);
		scrollListener = new ListViewScrollListener(adapter);
		listView.setOnScrollListener(scrollListener);
		listView.addHeaderView(headerLayout);
	}

	private void initEmptyView() {
		emptyErrorView = new EmptyErrorView(getHostActivity(), rootView);
		addDefaultOverlay(rootView);
	}

	private void initNetResponse() {
		netResponse= new INetResponse() {
			
			@Override
			public void response(INetRequest iRequest, JsonValue jsonValue) {
				// Responses that are not a JSON object get no handling, leaving the overlay and
				// pull state as they were.
				if (jsonValue instanceof JsonObject) {
					JsonObject json = (JsonObject) jsonValue;
					if (Methods.noError(iRequest, json)) {
						// The counter advances and items are mutated before switching to the UI
						// thread; hasMore is captured as final for the runnable.
						pageIndex++;
						final boolean hasMore = hasMore(json);
						appendItems(getItemList(json), isRefresh, rankType);
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								if (hasOverlay() && isOverlayShowing()) {
									hideOverlay();
								}
								if (isRefresh) {
									listView.refreshComplete();
								}
								// Render before toggling the footer; both branches then end the
								// load-more state.
								refreshListViews(items, false);
								if (hasMore) {
									listView.setLoadMoreEnabled(true, 1);
									listView.setShowFooter();
								} else {
									listView.setLoadMoreEnabled(false, 1);
									listView.setShowFooterNoMoreComments();
								}
								listView.notifyLoadMoreComplete();
								updateEmptyView(false);
							}
						});
					} else {
						// On error items stay as they were; the empty view shows the error only if
						// no items are loaded.
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								if (hasOverlay() && isOverlayShowing()) {
									hideOverlay();
								}
								if (isRefresh) {
									listView.refreshComplete();
								}
								listView.notifyLoadMoreComplete();
								updateEmptyView(true);
							}
						});
					}
				}
			}
		};
	}

	private void initTabs() {
		if (hasTabs()) {
			prepareTabs();
			if (tabTitles != null) {
				ViewStub tabStub = (ViewStub) rootView.findViewById(R.id.tabs);
				tabStub.inflate();
				LinearLayout tabGroupLayout =  (LinearLayout) rootView.findViewById(R.id.tab_root_layout);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
				params.weight = 1;
				for (int i = 0, len = tabTitles.length; i < len; i++) {
					TextView tab = new TextView(mActivity);
					tab.setText(tabTitles[i]);
					tab.setTextSize(13);
					if (i == 0) {
						tab.setTextColor(Color.rgb(53, 162, 231));
					} else {
						tab.setTextColor(Color.rgb(160, 160, 160));
					}
					tab.setGravity(Gravity.CENTER);
					tabGroupLayout.addView(tab ,params);
				}
			}
		}
	}

	/**
	 * Joins user ids with semicolons: ids 5, 8 and 13 give "5;8;13"; a null or empty list gives an
	 * empty string.
	 */
	protected static String joinUserIds(List<DiscoverOnlineStarInfo> items) {
		if (items == null) {
			return "";
		} else {
			String userIdsJoined = "";
			boolean hasAppend = false;
			for (int i = 0; i < items.size(); i++) {
				if (hasAppend) {
					userIdsJoined += ";" + items.get(i).userId;
				} else {
					userIdsJoined += items.get(i).userId;
					hasAppend = true;
				}
			}
			return userIdsJoined;
		}
	}

	/**
	 * Looks up online state for the semicolon-joined ids and copies each online_state onto every
	 * item with the matching uid; on failure the adapter is only redrawn.
	 */
	protected final void loadOnlineStatus(String userKeys) {
		ServiceProvider.getOnlineState(userKeys, new INetResponseWrapper() {
			@Override
			public final void onFailure(INetRequest request, JsonValue jsonValue) {
				getHostActivity().runOnUiThread(new Runnable() {
					public void run() {
						if(adapter != null){
							adapter.notifyDataSetChanged();
						}
					}
				});
			}

			@Override
			public final void onSuccess(INetRequest request, JsonObject jsonObject) {
				JsonArray onlineStateArray = jsonObject
						.getJsonArray("onlineState_list");
				int arraySize = onlineStateArray == null ? 0
						: onlineStateArray.size();
				// Items not in the reply keep their previous onlineStatus; duplicate uids in items
				// are all updated by the inner loop.
				int itemCount = items == null ? 0 : items.size();
				for (int i = 0; i < arraySize; i++) {
					JsonObject onlineState = (JsonObject) onlineStateArray
							.get(i);
					long userId = onlineState.getNum("uid");
					for (int j = 0; j < itemCount; j++) {
						if (items.get(j).userId == userId) {
							items.get(j).onlineStatus = (int) onlineState
									.getNum("online_state");
						}
					}
				}
				getHostActivity().runOnUiThread(new Runnable() {
					public void run() {
						if(adapter != null){
							adapter.notifyDataSetChanged();
						}
						// isRankUpdate true redraws the header from the first three items but,
						// with more than three items, leaves the adapter contents in place, since
						// notifyDataSetChanged above already shows the changed statuses.
						refreshListViews(items, true);
					}
				});
			}
		}, false);
	}

	/**
	 * Splits items between header and list: with five items the header gets indexes 0 to 2 and the
	 * adapter 3 and 4; with three or fewer the header gets all and the adapter is emptied.
	 */
	private void refreshListViews(List<DiscoverOnlineStarInfo> mItems,
			boolean isRankUpdate) {
		if (mItems == null || mItems.size() == 0) {
			adapter.replaceItems(null);
			if (!isLoadMore) {
				headerLayout.setStars(null);
			}
		} else if (mItems.size() <= 3) {
			adapter.replaceItems(null);
			// During load more the header is skipped because the first three entries don't change,
			// unless this is an online status update.
			if (!isLoadMore || isRankUpdate) {
				headerLayout.setStars(mItems);
			}
		} else {
			List<DiscoverOnlineStarInfo> headers = mItems.subList(0, 3);
			List<DiscoverOnlineStarInfo> others = mItems.subList(3,
					mItems.size());
			if (!isLoadMore || isRankUpdate) {
				headerLayout.setStars(headers);
			}
			// A status update leaves the adapter's list alone; replaceItems copies the elements
			// into that list.
			if (!isRankUpdate) {
				adapter.replaceItems(others);
			}
		}
	}

	public abstract JsonArray getItemList(JsonObject jsonObject);
	
	/**
	 * Called after every response: an empty list shows the error or the no-content message and
	 * hides the footer, while any items hide the empty view.
	 */
	private void updateEmptyView(boolean hasError) {
		if (items.size() == 0) {
			if (hasError) {
				emptyErrorView.showTimedMessage();
				listView.setHideFooter();
			} else {
				emptyErrorView.showMessageRes(
						R.drawable.common_no_content_btn_icon,
						R.string.common_no_content_tips);
				listView.setHideFooter();
			}
		} else {
			emptyErrorView.hide();
		}
	}
}
