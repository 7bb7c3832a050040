/*
 * Shows the user's friend list with search and multi-select, gathers the chosen friends in a
 * bottom bar, and sends their ids as one comma-joined string to ServiceProvider.banFriend. The
 * list data comes from MyFriendsDataManager through a load listener, goes into allFriends and the
 * data holder, and is drawn by the FriendSelectAdapter. updateListView pushes each change onto the
 * UI thread. Selection lives in three places that must stay in step: dataHolder.checkedMap holds
 * each row's checked flag, selectedIds holds the ids for the request, and selectedItems feeds the
 * grid in the bar. Loading starts in onViewCreated when a cached list exists, and otherwise in
 * onAnimationStart; pull-to-refresh clears the selection and loads again from the network.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.android.chat.FriendsFrameLayout$OnSizeChangeCallBack;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.FriendSelectMemberItem;
import com.meltavex.camera.android.chat.FriendsFrameLayout;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.SearchEditText;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Receives row toggles through OnFriendItemSelectListener and pull-down refreshes through
 * OnPullDownListener; onLoadMore is empty, so the list is never paged.
 */
public class ShiledFriendListFragement extends BaseCommonFriendListFragment implements FriendSelectAdapter.OnFriendItemSelectListener,OnPullDownListener{
	protected SearchEditText searchEditText;

	CommonFriendListLayoutHolder layoutHolder;

	CommonFriendListDataHolder dataHolder;

	FriendSelectAdapter friendAdapter;

	/**
	 * Set to true only by onRefresh and set back to false by every load callback; while it is
	 * true, loadFriendList skips allFriends and asks the network, and reloadFriends shows no
	 * overlay.
	 */
	boolean isRefreshing = false;

	/**
	 * A copy of the last loaded list; loadFriendList reuses it instead of fetching again when it
	 * is non-empty and no refresh is running.
	 */
	List<FriendItem> allFriends = new ArrayList<FriendItem>();

	/**
	 * Ids in the order they were picked, which is also their order in the submitted string;
	 * selectedItems must hold the matching FriendItem objects.
	 */
	List<Long> selectedIds = new ArrayList<Long>();
	List<FriendItem> selectedItems = new ArrayList<FriendItem>();

	private ViewGroup rootView;

	LinearLayout selectedContainer;
	HorizontalScrollView selectedScrollView;
	GridView selectedGridView;
	private TextView confirmButton;
	private TextView selectedCountView;
	private SelectContactGridAdapter selectedAdapter;
	/**
	 * Pixel sizes taken from 10dp and 35dp in onViewCreated; updateSelectedView uses both to set
	 * the grid's width.
	 */
	private int itemSpacing;
	private int columnWidth;
	View emptyView;
	private AutoAttachRecyclingImageView emptyImageView;
	TextView emptyTextView;
	EmptyErrorView emptyErrorView;

	/**
	 * True means loading waits for onAnimationStart; onViewCreated sets it false when it has
	 * already loaded from the cache, so the animation does not load a second time.
	 */
	boolean loadAfterAnimation = true;

	@Override
	public final String getTitleText() {
		return "添加屏蔽好友";
	}

	@Override
	public final void onLoadMore() {
		
	}

	@Override
	public final CommonFriendListAdapter getFriendListAdapter() {
		// Created lazily from dataHolder and layoutHolder, so both must already exist when the
		// adapter is first asked for.
		if (this.friendAdapter == null) {
			this.friendAdapter = new FriendSelectAdapter(this.hostActivity, this.dataHolder, this.layoutHolder.listView, this.layoutHolder);
			this.friendAdapter.setOnFriendItemSelectListener(this);
		}
		return this.friendAdapter;
	}

	@Override
	public final CommonFriendListLayoutHolder getLayoutHolder() {
		if (this.layoutHolder == null) {
			this.layoutHolder = new CommonFriendListLayoutHolder();
		}
		return this.layoutHolder;
	}

	@Override
	public final CommonFriendListDataHolder getDataHolder() {
		if (this.dataHolder == null) {
			this.dataHolder = new CommonFriendListDataHolder();
			this.dataHolder.setType(12);
		}
		return this.dataHolder;
	}
		
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root is cast to ViewGroup here and to FriendsFrameLayout in onViewCreated, so the
		// layout's root view must be of that type.
		this.rootView = (ViewGroup) layoutInflater.inflate(R.layout.common_friend_list_with_selectbar, null);
		
		this.searchEditText = (SearchEditText) this.rootView.findViewById(R.id.search_edittext);
		// Adds the overlay that reloadFriends shows while the first load runs.
		this.addDefaultOverlay(this.rootView);
		return this.rootView;
	}
	@Override
	public final void onPause() {
		// Closes the soft keyboard with the search field's window token, so it does not stay open
		// after the page is left.
		if (this.searchEditText != null) {
			((InputMethodManager) this.hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.searchEditText.getWindowToken(), 0);
		}
		super.onPause();
	}
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A pull-down on the list calls onRefresh.
		this.layoutHolder.listView.setOnPullDownListener(this);
		itemSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
		columnWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics());

		selectedContainer = (LinearLayout) rootView.findViewById(R.id.actionbar);
		
		((FriendsFrameLayout) rootView).setSizeChangeCallBack(new FriendsFrameLayout$OnSizeChangeCallBack() {
			@Override
			public final void onSoftKeyboardShow() {
				RenrenApplication.getApplicationHandler().post(new Runnable() {
					public void run() {
						selectedContainer.setVisibility(View.GONE);
					}
				});
			}
			@Override
			public final void onSoftKeyboardHide() {
				RenrenApplication.getApplicationHandler().post(new Runnable() {
				    public void run() {
				        selectedContainer.setVisibility(View.VISIBLE);
				    }
				});
			}
		});
		selectedScrollView = (HorizontalScrollView) selectedContainer.findViewById(R.id.selected_contact_content);
		selectedGridView = (GridView) selectedContainer.findViewById(R.id.selected_contact_grid);
		confirmButton = (TextView) selectedContainer.findViewById(R.id.contact_select_ok);
		selectedCountView=(TextView) selectedContainer.findViewById(R.id.finish_count_action);
		// The confirm button starts out not clickable; updateSelectedView enables it once at least
		// one id is chosen.
		confirmButton.setClickable(false);
		selectedCountView.setVisibility(View.GONE);

		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Joins the ids with commas and puts no comma after the last one, so [101, 202,
				// 303] becomes "101,202,303".
				if (selectedIds != null && selectedIds.size() > 0) {
					StringBuffer result = new StringBuffer();
					for (int i = 0; i < selectedIds.size(); i++) {
						result.append(selectedIds.get(i));
						if (i < selectedIds.size() - 1) {
							result.append(",");
						}
					}
					String ids=result.toString().trim();
					addShieldFriends(ids);
				} else {
					Methods.showToast("请先选择好友", false);
				}
			}
		});

		selectedScrollView.setSmoothScrollingEnabled(true);

		selectedAdapter = new SelectContactGridAdapter(this);
		// Even with null, setData adds the add-button placeholder, so the grid starts with one
		// cell.
		selectedAdapter.setData(null);
		selectedGridView.setAdapter(selectedAdapter);
		selectedGridView.setColumnWidth(columnWidth);
		selectedGridView.setClickable(false);
		selectedGridView.setAddStatesFromChildren(true);
		selectedGridView.setVerticalFadingEdgeEnabled(false);
		selectedGridView.setCacheColorHint(0);
		selectedGridView.setScrollingCacheEnabled(false);
		selectedGridView.setDrawingCacheEnabled(false);
		selectedGridView.setAlwaysDrawnWithCacheEnabled(false);
		selectedGridView.setWillNotCacheDrawing(true);

		searchEditText.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				// Strips a newline typed at the end of the query, so "ab\n" becomes "ab"; the
				// delete fires this watcher again, but by then the last character is no longer a
				// newline.
				if (searchEditText.getText().toString().equals("")) {
					searchEditText.disableClearButton();
				}
				if (s.length() > 0) {
					int start = s.length() - 1;
					if (s.charAt(start) == '\n') {
						s.delete(start, start + 1);
					}
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if (searchEditText.getText().toString().trim().equals("")) {
					searchEditText.disableClearButton();
				}
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// A query that is empty once trimmed (so "  " as well) brings back the full list,
				// the header and the letter index; any other query filters through
				// dataHolder.searchFriend and shows the empty view when nothing matches.
				if (searchEditText.getText().toString().trim().equals("")) {
					layoutHolder.listView.setShowHeader();
					searchEditText.disableClearButton();
					if (layoutHolder.letterListView != null && layoutHolder.letterListView.getVisibility() == View.GONE) {
						layoutHolder.letterListView.setVisibility(View.VISIBLE);
					}
					layoutHolder.headerLayout.setVisibility(View.VISIBLE);
					dataHolder.searchFriend("");
					friendAdapter.refreshData();
					showEmptyView(false);
				} else {
					layoutHolder.listView.setHideHeader();
					searchEditText.enableClearButton();
					layoutHolder.listView.headerState = 0;
					if (layoutHolder.letterListView != null && layoutHolder.letterListView.getVisibility() != View.GONE) {
						layoutHolder.letterListView.setVisibility(View.GONE);
					}
					
					dataHolder.searchFriend(s);
					friendAdapter.refreshData();
					layoutHolder.headerLayout.setVisibility(View.GONE);
					if (friendAdapter.getCount() == 0) {
						showEmptyView(true);
					} else {
						showEmptyView(false);
					}
				}

				// Both branches jump back to the first row, so a new filter result is seen from
				// its top.
				returnTop();
			}
		});
		layoutHolder.searchEdit = searchEditText;
		emptyErrorView = new EmptyErrorView(hostActivity, rootView, layoutHolder.listView);

		emptyView = rootView.findViewById(R.id.emptyview);
		emptyImageView = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.empty_icon);
		emptyTextView = (TextView) rootView.findViewById(R.id.empty_text);
		emptyView.setVisibility(View.GONE);
		emptyImageView.setVisibility(View.GONE);

		// With a cached list the friends load at once, and loadAfterAnimation is cleared so
		// onAnimationStart does not reload.
		if (MyFriendsDataManager.getInstance().isFriendListCached(null)) {
			loadAfterAnimation = false;
			reloadFriends();
		}
	}
	public final void returnTop() {
		if (layoutHolder.listView != null) {
			layoutHolder.listView.setSelection(0);
		}
	}

	public final void setEmpty() {
		// Empties the adapter's lists on the calling thread, then shows the no-friends message on
		// the UI thread.
		friendAdapter.friendItems.clear();
		friendAdapter.sectionLetters.clear();
		runOnUiThread(new Runnable() {
			public void run() {
				emptyErrorView.showMessageRes(R.drawable.error_page_no_friend_icon, R.string.errorlabel_friend_title);
			}
		});
	}

	final void updateListView() {
		// Refreshes the list, removes any loading overlay and rebuilds the side letter index, all
		// on the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				friendAdapter.refreshData();
				if (isOverlayShowing()) {
					hideOverlay();
				}
				updateSideBarLetters();
			}
		});
	}

	private void reloadFriends() {
		this.runOnUiThread(new Runnable() {
			public void run() {

				// The overlay appears only when one was added, no pull refresh is running (the
				// list draws its own refresh header then) and loading follows the animation; the
				// letter index stays hidden behind it.
				if (hasOverlay() && !isRefreshing && loadAfterAnimation) {
					showOverlay();
					layoutHolder.letterListView.setVisibility(View.GONE);
				}

				loadFriendList();

			}
		});
	}

	protected final void loadFriendList() {

		// Reuses allFriends when it has items and no refresh is running. Otherwise it asks
		// MyFriendsDataManager, using requestFriendList during a pull refresh and fetchFriends at
		// other times.
		if (allFriends != null && allFriends.size() > 0 && !isRefreshing) {
			dataHolder.setFriendList(allFriends);
			updateListView();
		} else {
			MyFriendsDataManager$ILoadFriendListRequest listener = new MyFriendsDataManager$ILoadFriendListRequest() {

				@Override
				public void onLoadError(final JsonObject jsonObject) {
					// The error text is read before the UI work is posted, so the Runnable only
					// touches final locals.
					final String msg = jsonObject.getString("error_msg");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (Methods.isSessionError(jsonObject)) {
								layoutHolder.listView.showRefreshError(getResources().getString(R.string.errorlabel_session_error));
							} else {
								Methods.showToast(msg, false);
								layoutHolder.listView.refreshComplete();
							}
							if (!isRefreshing) {
								Methods.isSessionError(jsonObject);
							}
							// The timed error message shows only when the list has no rows, so
							// existing rows stay visible after a failed load.
							if(friendAdapter.getCount()==0){
								emptyErrorView.showTimedMessage();
							}
						}
					});
					updateListView();
					// Every callback clears isRefreshing, so the next loadFriendList may use
					// allFriends again.
					isRefreshing = false;
				}

				@Override
				public void onLoaded(List<FriendItem> friends) {
					// Hides any earlier error view before the new list is shown.
					updateEmptyState(false);

					setFriendList(friends);
					updateListView();
					layoutHolder.listView.refreshComplete();
					isRefreshing = false;
				}

				@Override
				public void onLoadFailed() {
					setEmpty();
					updateListView();
					layoutHolder.listView.refreshComplete();
					isRefreshing = false;
				}
			};

			if (isRefreshing) {
				MyFriendsDataManager.getInstance().requestFriendList(listener, false);
			} else {
				MyFriendsDataManager.getInstance().fetchFriends(listener);
			}

		}
	}

	public final void updateEmptyState(final boolean showEmpty) {
		runOnUiThread(new Runnable() {
			public void run() {
				if (showEmpty) {
					emptyErrorView.showMessageRes(R.drawable.error_page_no_friend_icon, R.string.errorlabel_friend_title);
				} else {
					emptyErrorView.hide();
				}
			}
		});
	}

	private void setFriendList(final List<FriendItem> friends) {
		// Copies the list, so allFriends does not change if the manager later changes the list it
		// passed in.
		allFriends = new ArrayList<FriendItem>(friends);
		dataHolder.setFriendList(allFriends);
	}

	public final void showErrorMessage(final JsonObject jsonObject) {
		// Handles an error the same way as onLoadError in loadFriendList, but does not end the
		// list's refresh state.
		final String msg = jsonObject.getString("error_msg");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if (Methods.isSessionError(jsonObject)) {
					layoutHolder.listView.showRefreshError(getResources().getString(R.string.errorlabel_session_error));
				} else {
					Methods.showToast(msg, false);
				}

				if (!isRefreshing) {
					Methods.isSessionError(jsonObject);
				}
				if(friendAdapter.getCount()==0){
					emptyErrorView.showTimedMessage();
				}
			}
		});
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		// Loads here only when onViewCreated did not already load from the cache.
		if (loadAfterAnimation) {
			reloadFriends();
		}
	}

	@Override
	public void onFriendItemSelected(FriendItem friendItem) {
		Map<Long, Boolean> newSelectMap = dataHolder.checkedMap;
		// Ignores users that have no entry in checkedMap, so only rows the data holder knows about
		// can be toggled.
		if (newSelectMap == null || friendItem == null || !newSelectMap.containsKey(friendItem.userId)) {
			return;
		}
		boolean isNewOrAdd = false;
		// The current flag decides the action: false selects the user and true deselects them. If
		// the user was unchecked but their id is already in selectedIds, the id is removed and the
		// flag stays false.
		if (newSelectMap.get(friendItem.userId)) {
			isNewOrAdd = false;
		} else {
			isNewOrAdd = true;
		}

		if (isNewOrAdd) {
			if (!selectedIds.contains(friendItem.userId)) {
				selectedIds.add(friendItem.userId);
				selectedItems.add(friendItem);
				isNewOrAdd = true;
			} else {
				selectedIds.remove(friendItem.userId);
				removeSelectedItem(friendItem.userId);
				isNewOrAdd = false;
			}
		} else {
			selectedIds.remove(friendItem.userId);
			selectedItems.remove(friendItem);
		}
		// Writes the new flag back, so checkedMap matches selectedIds; for example user 7 moves
		// from false to true and is added to both lists.
		newSelectMap.put(friendItem.userId, isNewOrAdd);
		friendAdapter.notifyDataSetChanged();
		updateSelectedView();
	}

	final void updateSelectedView() {
		// Rebuilds the grid from selectedItems, which adds the trailing add cell.
		selectedAdapter.setData(selectedItems);
		selectedAdapter.notifyDataSetChanged();
		confirmButton.setClickable(selectedIds.size() > 0);
		if(selectedIds.size()>0){
			selectedCountView.setVisibility(View.VISIBLE);
			selectedCountView.setText(selectedIds.size()+"");
		}else{
			selectedCountView.setVisibility(View.GONE);
		}
		// 多出的一列用于添加按钮
		int count = selectedIds.size() + 1;

		// The grid is one row with a column for each cell. With 3 selected, count is 4 and the
		// width is 4 × (spacing + column width); at a density of 2 that is 4 × (20 + 70) = 360px.
		selectedGridView.setNumColumns(count);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) selectedGridView.getLayoutParams();
		layoutParams.width = count * (itemSpacing + columnWidth);
		selectedGridView.setLayoutParams(layoutParams);

		// The scroll is posted 10ms later so it uses the grid's new right edge after layout,
		// keeping the newest pick in view.
		RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
		    public void run() {
		    	selectedScrollView.smoothScrollTo(selectedGridView.getRight(), 0);
		    }
		}, 10);

		Methods.hideKeyboard(searchEditText);
	}

	private void showEmptyView(boolean show) {
		// Used only for search results, so the text is always the no-search-result message.
		if (show) {
			emptyView.setVisibility(View.VISIBLE);
			emptyTextView.setText(R.string.no_search_result);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onRefresh() {
		// Clears the selection before reloading, so ids from the old list are not kept into the
		// new one.
		isRefreshing = true;
		selectedIds.clear();
		selectedItems.clear();
		updateSelectedView();
		reloadFriends();
	}

	/**
	 * Backs the grid in the selection bar; displayItems holds one cell per selected friend and
	 * then a trailing add cell of type 2.
	 */
	class SelectContactGridAdapter extends BaseAdapter {
		List<FriendSelectMemberItem> displayItems = new ArrayList<FriendSelectMemberItem>();
		ShiledFriendListFragement fragment;

		private SelectContactGridAdapter(ShiledFriendListFragement fragment) {
			this.fragment = fragment;

		}

		@Override
		public int getCount() {
			return displayItems.size();
		}

		@Override
		public Object getItem(int position) {
			return displayItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position is used as the id, since cells are rebuilt on every setData.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;

			final FriendSelectMemberItem item = displayItems.get(position);
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = fragment.layoutInflater.inflate(R.layout.selected_contact_item, null);
				viewHolder.imageView = (AutoAttachRecyclingImageView) convertView
						.findViewById(R.id.friend_item_selected);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Cells of type 1 show the friend's avatar and remove the friend when tapped. Other
			// cells show the add icon, and setOnClickListener(null) drops a listener that a
			// recycled avatar view may still hold.
			if (item.getType() == 1) {
				// Tags the image view with the avatar URL being loaded into it.
				viewHolder.imageView.setTag(item.getHeadUrl());
				LoadOptions lo = new LoadOptions();
				lo.stubImage = R.drawable.common_default_head;
				lo.imageOnFail = R.drawable.common_default_head;

				// A null head URL is not passed to the loader; an empty string is passed instead,
				// with the default head as stub and as failure image.
				if (item.getHeadUrl() != null) {
					viewHolder.imageView.loadImage(item.getHeadUrl(), lo, null);
				} else {
					viewHolder.imageView.loadImage("", lo, null);
				}

				viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						displayItems.remove(item);
						selectedIds.remove(item.getUserId());
						// updateSelectedView rebuilds displayItems from selectedItems, so
						// removeSelectedItem has to run before it for the cell to go away.
						fragment.removeSelectedItem(item.getUserId());
						updateSelectedView();
						// Unchecks the row in checkedMap and redraws the list, so its checkbox
						// matches the bar.
						dataHolder.checkedMap.put(item.getUserId(), false);
						friendAdapter.notifyDataSetChanged();
					}
				});
			} else {
				viewHolder.imageView.setImageResource(R.drawable.shake_contact_selected_add_icon);
				viewHolder.imageView.setOnClickListener(null);
			}

			return convertView;

		}

		public final void setData(List<FriendItem> items) {

			// Empties displayItems and fills it again each time; a null list leaves only the add
			// cell.
			displayItems.clear();
			if (items != null) {
				for (FriendItem item : items) {
					displayItems.add(new FriendSelectMemberItem(item.userId, item.headUrl));
				}
			}
			FriendSelectMemberItem item = new FriendSelectMemberItem();
			item.setType(2);
			displayItems.add(item);

		}

		class ViewHolder {
			AutoAttachRecyclingImageView imageView;
		}
	}

	private void removeSelectedItem(long friendId) {
		FriendItem itemToDel = null;

		// Looks through the whole list and keeps the last item whose userId matches; if none
		// matches, remove is given null and removes nothing.
		for (FriendItem info : selectedItems) {
			if (info.userId == friendId) {
				itemToDel = info;
			}
		}
		selectedItems.remove(itemToDel);

	}

	// 提交屏蔽好友请求，成功后关闭页面
	private void addShieldFriends(String toId) {
		INetResponse listener = new INetResponse() {
			@Override
			public void response(final INetRequest req, final JsonValue response) {
				runOnUiThread(new Runnable() {
					public void run() {
						// A null response or one that is not a JsonObject shows nothing. A
						// response with no error and a result of 1 sets RESULT_OK and closes the
						// host activity; any other result shows a failure toast.
						if (response != null && response instanceof JsonObject) {
							JsonObject data = (JsonObject) response;
							if (Methods.noError(req, data)) {
								int result = (int) data.getNum("result");
								if (result == 1) {
									getHostActivity().setResult(Activity.RESULT_OK);
									Methods.showToast("添加屏蔽好友成功", true);
									getHostActivity().finish();
								} else {
									Methods.showToast("添加屏蔽好友失败", true);
								}
							} else {
									// An error response shows the server's error_msg text.
									Methods.showToast(data.getString("error_msg"), true);
							}
						}
					}
				});
			}
		};
		ServiceProvider.banFriend(String.valueOf(toId), listener, false);
	}
}
