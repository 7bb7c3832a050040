/*
 * Friend search screen, driven by an integer search mode read from the launching intent. The
 * static start methods seed the SearchFriendManager singleton with the mode plus local friends, a
 * location or a user before the activity exists. onCreate then builds the views, registers this as
 * the manager's load listener and, for some modes, creates a location helper. Typing and the key,
 * click and touch listeners either filter local friends or call searchFromNet, and the manager's
 * callbacks post runnables to the application handler that update the list, mask, action button
 * and empty view.
 */
package com.meltavex.camera.android.friends.search;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.friends.FriendOnTouchListener;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.lbs.baidu.location.BDMapLocationImpl;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.SearchEditText;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.http.HttpProviderWrapper;
import com.meltavex.newnet.HttpManager;

import java.util.List;

public class SearchFriendActivity extends BaseActivity implements SearchFriendManager$SearchFriendLoadListener, ScrollOverListView.OnPullDownListener {
	
	/**
	 * readIntent replaces this default, with 0 when the intent lacks the extra.
	 */
	int searchMode = 2;
	
	/**
	 * Set once local friends are available; updateLocalSearch filters only when it is set.
	 * Volatile so a write from another thread is seen on the main thread.
	 */
	volatile boolean needsRefresh = false;
	private BDMapLocationImpl locationHelper;
	
	View headerLayout;
	View searchRecommendView;
	TextView searchRecommendText;
	
	private TextView titleText;
	private FrameLayout maskContainer;
	private FrameLayout touchArea;
	/**
	 * Loading overlay, inflated once in attachMask. It consumes touches and handles back while
	 * visible.
	 */
	View maskView;
	
	SearchEditText searchEditText;
	Button actionButton;
	ScrollOverListView listView;
	/**
	 * The friend adapter shows network results in every mode, and the chat adapter shows mode 7's
	 * local results; chatMode tells which one is attached.
	 */
	SearchFriendAdapter friendAdapter;
	private ChatSearchAdapter chatAdapter;
	
	View emptyView;
	AutoAttachRecyclingImageView emptyImage;
	TextView emptyText;
	Button emptyButton;
	/**
	 * Must run after readIntent, since both the adapter choice and the friend adapter use
	 * searchMode. Every adapter swap also replaces the scroll listener so it tracks the attached
	 * adapter.
	 */
	private void initViews() {
		searchEditText = (SearchEditText) this.findViewById(R.id.search_edittext);
		actionButton = (Button) this.findViewById(R.id.search_friend_capture_button);
		headerLayout = this.findViewById(R.id.header_layout);
		searchRecommendView = this.findViewById(R.id.search_recommend_view);
		searchRecommendText = (TextView) this.findViewById(R.id.text_search_recommend);
		
		titleText = (TextView)this.findViewById(R.id.title_text);
		maskContainer = (FrameLayout) this.findViewById(R.id.mask_container);
		touchArea = (FrameLayout) this.findViewById(R.id.id_search_touch_area);
		listView = (ScrollOverListView) this.findViewById(R.id.id_search_list_view);
		
		friendAdapter = new SearchFriendAdapter(this, this.searchMode, "3G_ANDROID_SEARCH_RECOMMEND");
		chatAdapter = new ChatSearchAdapter(this);
		friendAdapter.setHideActions(SearchFriendAnimationUtil.isSearchMode());
		if(this.searchMode == 7) {
			chatMode = true;
			listView.setAdapter(chatAdapter);
			listView.setOnScrollListener(new ListViewScrollListener(chatAdapter));
		} else {
			listView.setAdapter(friendAdapter);
			listView.setOnScrollListener(new ListViewScrollListener(friendAdapter));
		}
		listView.setHideHeader();
		listView.enableLoadMore(true, 1);
		listView.setOnPullDownListener(this);
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setScrollingCacheEnabled(false);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setDivider(null);
		listView.setOnTouchListener(new FriendOnTouchListener(searchEditText, this));
		
		this.initEmptyView();
		
		this.attachMask(this.maskContainer);
		
		this.initSearchEditText();
		actionButton.setOnClickListener(new SearchFriendActivity$1(this));
		searchRecommendView.setOnClickListener(new SearchFriendActivity$2(this));
		touchArea.setOnTouchListener(new SearchFriendActivity$3(this));
	}
	
	private void initEmptyView() {
		emptyView = this.findViewById(R.id.search_friend_empty);
		emptyImage = (AutoAttachRecyclingImageView)this.findViewById(R.id.search_friend_empty_image);
		emptyText = (TextView) this.findViewById(R.id.search_friend_empty_text);
		emptyButton = (Button) this.findViewById(R.id.search_friend_empty_button);
		emptyButton.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		emptyButton.setOnClickListener(new SearchFriendActivity$6(this));
	}
	
	private void initSearchEditText() {
		this.updateSearchHint();
		searchEditText.addTextChangedListener(new SearchFriendActivity$4(this));
		searchEditText.setOnKeyListener(new SearchFriendActivity$5(this));
	}
	
	private void updateSearchHint() {
		searchEditText.setHint(SearchFriendManager.getInstance().getSearchHintText());
	}
	
	/**
	 * userId falls back to Variables.user_id and userName to null when the extras are missing. A
	 * null intent keeps the field defaults.
	 */
	private void readIntent() {
		Intent intent = this.getIntent();
		if(intent != null) {
			searchMode = intent.getIntExtra("searchMode", 0);
			this.userId = intent.getLongExtra("userId", Variables.user_id);
			this.userName = intent.getStringExtra("userName");
		}
	}
	
	/**
	 * Inflates the mask only on the first call. Each call hides the mask and adds it to the
	 * parent. It is made focusable and given focus so its key listener can catch back.
	 */
	private void attachMask(ViewGroup parent) {
		if(this.maskView == null) {
			LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View maskView = inflater.inflate(R.layout.search_loading_mask, null);
			maskView.setFocusable(true);
			maskView.setOnTouchListener(new SearchFriendActivity$11(this));
			maskView.requestFocus();
			maskView.setOnKeyListener(new SearchFriendActivity$12(this));
			this.maskView = maskView;
		}
		this.maskView.setVisibility(View.GONE);
		parent.addView(this.maskView);
	}
	
	/**
	 * Set by an Enter-key search and cleared by the success and failure runnables or by back over
	 * the mask. While it is set, Enter does nothing.
	 */
	boolean searching = false;
	boolean chatMode = false;
	private char quoteChar = '\"';
	/**
	 * Builds the empty-view text as prefix, quoted keyword, suffix. Type 0 picks the by-user-self
	 * strings and any other type the none-match strings.
	 */
	final void showHint(String keyword, int type) {
		String pre = "";
		String post = "";
		switch (type) {
		case 0:
			pre = this.getResources().getString(R.string.search_friend_byuserself_prefix);
			post = this.getResources().getString(R.string.search_friend_byuserself_postfix);
			break;
		default:
			pre = this.getResources().getString(R.string.search_friend_none_match_prefix);
			post = this.getResources().getString(R.string.search_friend_none_match_postfix);
			break;
		}
		StringBuilder builder = new StringBuilder();
		builder.append(pre).append(quoteChar).append(keyword).append(quoteChar).append(post);
		this.emptyText.setText(builder.toString());
	}
	
	/**
	 * search=true shows the load-failed image with the searching label and hides the header.
	 * search=false shows the no-content image and the none-match hint; mode 4 then adds the group
	 * button with the by-user-self hint, and modes 0, 1 and 7 hide the image when clear is false.
	 * The whole empty view shows only when the relevant adapter has no items.
	 */
	final void updateEmptyView(boolean search, boolean clear) {
		if(search) {
			this.emptyButton.setVisibility(View.GONE);
			this.emptyImage.setVisibility(View.VISIBLE);
			this.emptyImage.setImageResource(R.drawable.common_load_failed_image);
			this.emptyText.setText(R.string.search_friend_searching_lable);
			this.headerLayout.setVisibility(View.GONE);
		} else {
			this.emptyButton.setVisibility(View.GONE);
			this.emptyImage.setVisibility(View.VISIBLE);
			this.emptyImage.setImageResource(R.drawable.common_no_content);
			this.showHint(keyword, 1);
			switch (this.searchMode) {
			case 0:
				if (clear) {
					this.emptyImage.setVisibility(View.VISIBLE);
				}
				else {
					this.emptyImage.setVisibility(View.GONE);
				}
				break;
			case 1:
			case 7:
				if(clear) {
					this.emptyImage.setVisibility(View.VISIBLE);
				} else {
					this.emptyImage.setVisibility(View.GONE);
				}
				break;
			case 4:
				this.emptyButton.setVisibility(View.VISIBLE);
				this.emptyButton.setText(R.string.search_friend_groups_button_lable);
				this.showHint(keyword, 0);
				break;
			default:
				break;
			}
		}
		// chat mode counts the friend list for results from the server, the chat list otherwise
		if (this.searchMode == 7) {
			if (clear) {
				if (this.friendAdapter.getCount() <= 0) {
					this.emptyView.setVisibility(View.VISIBLE);
				} else {
					this.emptyView.setVisibility(View.GONE);
				}
			} else {
				if (this.chatAdapter.getCount() <= 0) {
					this.emptyView.setVisibility(View.VISIBLE);
				} else {
					this.emptyView.setVisibility(View.GONE);
				}
			}
		} else {
			if (this.friendAdapter.getCount() <= 0) {
				this.emptyView.setVisibility(View.VISIBLE);
			} else {
				this.emptyView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Ready means the mask exists and the layout containing the top bar is set.
	 */
	final boolean isMaskReady() {
		return this.maskView != null && this.findViewById(R.id.search_friend_top_bar) != null;
	}
	
	/**
	 * Showing also requires the mask to be VISIBLE.
	 */
	final boolean isMaskShowing() {
		return this.isMaskReady() && this.maskView.getVisibility() == View.VISIBLE;
	}
	
	final void showMask() {
		if(this.maskView != null) {
			this.maskView.setVisibility(View.VISIBLE);
		}
	}
	
	final void hideMask() {
		if(this.maskView != null) {
			this.maskView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * True while a local-search mode shows a non-empty keyword; onLocalFriendsLoaded refreshes
	 * only then.
	 */
	boolean keywordShown = false;
	/**
	 * Next network page. resetSearch puts it back to 1 and each load-more increments it first, so
	 * the first load-more asks for page 2.
	 */
	private int pageIndex = 1;
	/**
	 * Tells the result runnables to append instead of replace. Only onLoadMore sets it and only
	 * resetSearch clears it.
	 */
	boolean isLoadingMore = false;

	/**
	 * Requests the next page for the current field text, which may have changed since page 1.
	 */
	@Override
	public final void onLoadMore() {
		isLoadingMore = true;
		pageIndex++;
		SearchFriendManager.getInstance().searchFromNet(keyword, pageIndex);
	}

    public final void hideKeyboard() {
        if (searchEditText != null) {
            IBinder window = searchEditText.getWindowToken();
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(window, 0);
        }
    }
	
	/**
	 * Each start method writes the mode and its data into the manager singleton, and also puts the
	 * mode in the intent for readIntent.
	 */
	public static void startWithLocation(Activity parent, int searchMode, double latitude, double longitude) {
		SearchFriendManager.getInstance().setSearchMode(searchMode);
		SearchFriendManager.getInstance().setLocation(latitude, longitude);
		Intent intent = new Intent(parent, SearchFriendActivity.class);
		intent.putExtra("searchMode", searchMode);
		parent.startActivity(intent);
	}
	
	/**
	 * A null list leaves the manager's previous local friends in place.
	 */
	public static void startWithFriends(Activity parent, int searchMode, List<FriendItem> items) {
		if(items != null) {
			SearchFriendManager.getInstance().setLocalFriends(items);
		}
		SearchFriendManager.getInstance().setSearchMode(searchMode);
		Intent intent = new Intent(parent, SearchFriendActivity.class);
		intent.putExtra("searchMode", searchMode);
		parent.startActivity(intent);
	}
	
	/**
	 * userId goes both to the manager and into the intent, where readIntent reads it back with
	 * userName.
	 */
	public static void startWithUser(Activity parent, int searchMode, List<FriendItem> items, long userId, String userName) {
		if(items != null) {
			SearchFriendManager.getInstance().setLocalFriends(items);
		}
		SearchFriendManager.getInstance().setSearchMode(searchMode);
		SearchFriendManager.getInstance().setSearchUserId(userId);
		Intent intent = new Intent(parent, SearchFriendActivity.class);
		intent.putExtra("searchMode", searchMode);
		intent.putExtra("userId", userId);
		intent.putExtra("userName", userName);
		parent.startActivity(intent);
	}

	/**
	 * True when the action button cancels (empty keyword, or after results show) and false when it
	 * searches. Enter searches only while this is false.
	 */
	boolean cancelMode = true;
	String keyword;
	private long userId = Variables.user_id;
	private String userName = "";

	/**
	 * Marks local data ready. If a keyword is already shown, it posts the filter rerun to the main
	 * thread.
	 */
	@Override
	public final void onLocalFriendsLoaded() {
		this.needsRefresh = true;
		if(this.keywordShown) {
			RenrenApplication.getApplicationHandler().post(new SearchFriendActivity$7(this));
		}
	}

	@Override
	public final void onRefresh() {
	}

	@Override
	public final void onSearchReset() {
	}

	/**
	 * The manager callbacks only post work to the application handler, so views are changed on
	 * that handler's thread.
	 */
	@Override
	public final void onSearchFailed() {
		RenrenApplication.getApplicationHandler().post(new SearchFriendActivity$9(this));
	}

	@Override
	public final void onSearchStarted() {
		RenrenApplication.getApplicationHandler().post(new SearchFriendActivity$10(this));
	}

	/**
	 * Mode 7 puts local results in the chat adapter and every other mode puts them in the friend
	 * adapter. It swaps the attached adapter and scroll listener only when chatMode disagrees, so
	 * repeated calls don't reattach.
	 */
	final void refreshAdapter() {
		if(searchMode == 7) {
			if(!chatMode) {
				chatMode = true;
				listView.setAdapter(chatAdapter);
				listView.setOnScrollListener(new ListViewScrollListener(chatAdapter));
			}
			chatAdapter.updateItems(SearchFriendManager.getInstance().getSearchResults());
		} else {
			if(chatMode) {
				chatMode = false;
				listView.setAdapter(friendAdapter);
				listView.setOnScrollListener(new ListViewScrollListener(friendAdapter));
			}
			friendAdapter.setSearchResults(SearchFriendManager.getInstance().getSearchResults());
		}
	}
	
	/**
	 * Acts as the success callback: the posted runnable applies the new results and uses hasMore
	 * for the footer.
	 */
	@Override
	public final void onHasMoreChanged(final boolean hasMore) {
		new StringBuilder("SearchFriendActivity onRenrenSearchSuccess hasMore = ").append(hasMore);
		RenrenApplication.getApplicationHandler().post(new SearchFriendActivity$8(this, hasMore));
	}
	private BroadcastReceiver becomePageFanReceiver = new SearchFriendActivity$13(this);

	/**
	 * For request 10231, a result of 0 (RESULT_CANCELED) with data removes the returned uid from
	 * the adapter's selected set. The list is redrawn for that request whatever the result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (requestCode == 10231) {
			if (resultCode == 0 && data != null) {
				long userId = data.getLongExtra("uid", 0);
				friendAdapter.selectedUids.remove(Long.valueOf(userId));
			}
			friendAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * readIntent must set searchMode before initViews builds the adapters, and the load listener
	 * is set only after the views exist. Modes 5, 11, 4 and 0 create a location helper and hand it
	 * to the manager. Modes 2, 0, 5 and 11 then set the title; other modes keep the layout's
	 * title.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.search_friend_activity);
		this.setAnimationEnabled(false);

		IntentFilter becomePageFanFilter = new IntentFilter("com.meltavex.camera.android.ui.becomepagefan");
		this.registerReceiver(becomePageFanReceiver, becomePageFanFilter);

		this.readIntent();
		this.initViews();
		
		SearchFriendManager.getInstance().setLoadListener(this);
		
		if(this.searchMode == 5 
				|| this.searchMode == 11 
				|| this.searchMode == 4
				|| this.searchMode == 0) {
			locationHelper = new BDMapLocationImpl(this.getApplicationContext());
			locationHelper.onCreate();
			SearchFriendManager.getInstance().setLocator(locationHelper);
		} else if(this.searchMode == 2){
			titleText.setText(RenrenApplication.getContext().getResources().getString(R.string.find_friend_title_text));
		}
		if(this.searchMode == 0) {
			titleText.setText(RenrenApplication.getContext().getResources().getString(R.string.find_content_title_text));
		}
		if(this.searchMode == 5) {
			titleText.setText(RenrenApplication.getContext().getResources().getString(R.string.find_lbs_title_text));
			titleText.setGravity(Gravity.CENTER);
		} else if (this.searchMode == 11) {
			titleText.setText(RenrenApplication.getContext().getResources().getString(R.string.find_lbs_title_text));
			titleText.setGravity(Gravity.CENTER);
		}
	}
	
	/**
	 * Clears the shared manager and detaches this listener so later loads don't reach the
	 * destroyed activity, then turns off the animation util's search mode.
	 */
	@Override
	protected void onDestroy() {
		if(this.becomePageFanReceiver != null) {
			this.unregisterReceiver(this.becomePageFanReceiver);
		}
		
		SearchFriendManager.getInstance().clear();
		SearchFriendManager.getInstance().clearLoadListener();
		SearchFriendAnimationUtil.setSearchMode(false);
		super.onDestroy();
	}

	/**
	 * Back with the mask showing clears searching and hides the mask but leaves the activity open;
	 * otherwise back sorts the results and finishes. Other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		switch(keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if(this.isMaskShowing()) {
				searching = false;
				HttpProviderWrapper.getInstance();
				HttpManager.setDebugEnabled(true);
				hideMask();
			} else {
				SearchFriendManager.getInstance().sortSearchResults();
				this.finish();
			}
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}

	/**
	 * Returns paging to page 1 with append off and resets the manager's page, so the next results
	 * replace the list.
	 */
	final void resetSearch() {
		pageIndex = 1;
		isLoadingMore = false;
		SearchFriendManager.getInstance().resetSearchPage();
		listView.setHideFooter();
	}

	/**
	 * An empty keyword hides the list, header and empty view. Otherwise the recommend row shows
	 * the keyword, and the local filter runs only if needsRefresh says local friends are ready.
	 * The header is hidden again in the animation util's search mode or in mode 7.
	 */
	final void updateLocalSearch() {
		resetSearch();
		if(TextUtils.isEmpty(keyword)) {
			searchEditText.disableClearButton();
			headerLayout.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			keywordShown = false;
		} else {
			searchEditText.enableClearButton();
			headerLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
			searchRecommendView.setClickable(true);
			// long keywords are cut to 15 characters
			searchRecommendText.setText(new StringBuilder().append(getResources().getString(2131428082))
					.append(keyword.length() > 15 ? keyword.substring(0, 15) + "..." : keyword).toString());
			keywordShown = true;
			if(needsRefresh) {
				SearchFriendManager.getInstance().searchLocalFriends(keyword);
				refreshAdapter();
			}
		}
		if(SearchFriendAnimationUtil.isSearchMode() || searchMode == 7) {
			headerLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Only switches the button label and cancelMode. The search itself starts from the button
	 * click or Enter.
	 */
	final void updateActionButton() {
		if(TextUtils.isEmpty(keyword)) {
			searchEditText.disableClearButton();
			actionButton.setText(R.string.search_friend_cancel_button);
			cancelMode = true;
		} else {
			searchEditText.enableClearButton();
			actionButton.setText(2131429011);
			cancelMode = false;
		}
	}

	/**
	 * For modes 0, 1 and 7, needsRefresh is true only if the manager already holds local friends.
	 * Otherwise a thread running SearchFriendManager$1 is started and the flag waits for
	 * onLocalFriendsLoaded.
	 */
	@Override
	protected void onStart() {
		boolean ready = true;
		super.onStart();
		if(searchMode == 0
				|| searchMode == 1
				|| searchMode == 7) {
			SearchFriendManager manager = SearchFriendManager.getInstance();
			if(manager.isLocalFriendsEmpty()) {
				ready = false;
			}
			needsRefresh = ready;
			if(!ready) {
				new Thread(new SearchFriendManager$1(manager)).start();
			}
		}
	}
	
	/**
	 * The location helper exists only in modes 5, 11, 4 and 0.
	 */
	@Override
	protected void onStop() {
		if(locationHelper != null) {
			locationHelper.onStop();
		}
		super.onStop();
	}
}
