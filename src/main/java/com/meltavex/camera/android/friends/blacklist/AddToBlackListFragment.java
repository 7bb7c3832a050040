/*
 * Screen for choosing friends to add to the blocklist: a searchable, indexed friend list with
 * checkable rows, a bottom strip of chosen avatars and a confirm button. Friend data comes from
 * the friends data manager through loadFriends, which posts a runnable that calls loadFriendList.
 * Results land in allFriends and the data holder, and refreshList redraws the list on the UI
 * thread. The selection is held in step in selectedUids, selectedItems and the data holder's
 * checkedMap, and updateSelectionView must run after each change. Pull-to-refresh clears the
 * selection and requests the list again.
 */
package com.meltavex.camera.android.friends.blacklist;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.FriendsFrameLayout;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.FriendsDAO;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.friends.BaseCommonFriendListFragment;
import com.meltavex.camera.android.friends.CommonFriendListAdapter;
import com.meltavex.camera.android.friends.CommonFriendListDataHolder;
import com.meltavex.camera.android.friends.CommonFriendListLayoutHolder;
import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.friends.FriendSelectAdapter;
import com.meltavex.camera.android.friends.MyFriendsDataManager;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.SearchEditText;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddToBlackListFragment extends BaseCommonFriendListFragment
		implements FriendSelectAdapter.OnFriendItemSelectListener,
		ScrollOverListView.OnPullDownListener {

	EmptyErrorView emptyErrorView;

	View emptyView;

	/**
	 * 搜索输入框
	 */
	protected SearchEditText searchEditText;

	private ViewGroup rootView;

	/** 是否在刷新中(reset selection) */
	boolean isRefreshing = false;

	/** 全部的好友列表 */
	List<FriendItem> allFriends = new ArrayList<FriendItem>();

	/*
	 * 下方选中联系人列表所需控件
	 */
	private int itemSpacing;
	/**
	 * Width of one avatar cell, 35 dp converted to pixels in initSelectedBar; together with
	 * itemSpacing it sets the grid width in updateSelectionView.
	 */
	private int columnWidth;
	LinearLayout selectedContainer;
	HorizontalScrollView selectedScrollView;
	GridView selectedGridView;
	private TextView confirmButton;
	private TextView selectedCountView;

	CommonFriendListLayoutHolder layoutHolder;

	CommonFriendListDataHolder dataHolder;

	FriendSelectAdapter friendSelectAdapter;

	/** 选中好友的列表 */
	List<Long> selectedUids = new ArrayList<Long>();

	/**
	 * FriendItems for the uids in selectedUids, appended in the same order; the bottom strip is
	 * built from this list and the blocklist request from selectedUids.
	 */
	List<FriendItem> selectedItems = new ArrayList<FriendItem>();

	private AutoAttachRecyclingImageView emptyImageView;

	TextView emptyTextView;

	/**
	 * Stays true until a load has started from onViewCreated; while it is true, onAnimationStart
	 * loads and the loading overlay is shown.
	 */
	boolean needsInitialLoad = true;

	private String searchKeyword;

	private String lastSearchKeyword;

	private int pageIndex;

	private AddToBlackListFragment$SelectContactGridAdapter gridAdapter;

	@Override
	public final void onAnimationStart(Animation animation) {
		// The enter animation starts the first load only when onViewCreated did not already load
		// from the cached list.
		if (needsInitialLoad) {
			loadFriends();
		}

	}

	@Override
	public final String getTitleText() {
		return "添加黑名单";
	}

	@Override
	public final CommonFriendListAdapter getFriendListAdapter() {
		// Built once and reused; this fragment is registered as its row-select listener, so row
		// taps reach onFriendItemSelected.
		if (friendSelectAdapter == null) {
			friendSelectAdapter = new FriendSelectAdapter(hostActivity,
					dataHolder, layoutHolder.listView, layoutHolder);
			friendSelectAdapter.setOnFriendItemSelectListener(this);
		}
		return friendSelectAdapter;
	}

	@Override
	public final CommonFriendListLayoutHolder getLayoutHolder() {
		if (layoutHolder == null) {
			layoutHolder = new CommonFriendListLayoutHolder();
		}
		return layoutHolder;
	}

	@Override
	public final CommonFriendListDataHolder getDataHolder() {
		if (dataHolder == null) {
			dataHolder = new CommonFriendListDataHolder();
			dataHolder.setType(12);
		}
		return dataHolder;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root must be a FriendsFrameLayout, because initSelectedBar casts it to register the
		// keyboard callback.
		rootView = (ViewGroup) layoutInflater.inflate(
				R.layout.blacklist_fragment, null);
		searchEditText = (SearchEditText) rootView
				.findViewById(R.id.search_edit_text);
		searchEditText.setHint("按姓名搜索");
		addDefaultOverlay(rootView);
		return rootView;
	}

	@Override
	public final void onPause() {
		if (searchEditText != null) {
			Binder binder = (Binder) searchEditText.getWindowToken();
			InputMethodManager m = (InputMethodManager) hostActivity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			m.hideSoftInputFromWindow(binder, 0);
		}
		super.onPause();
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		layoutHolder.listView.setOnPullDownListener(this);

		initSelectedBar();
		addSearchWatcher();
		layoutHolder.searchEdit = searchEditText;

		emptyErrorView = new EmptyErrorView(hostActivity, rootView,
				layoutHolder.listView);
		initEmptyView();

		// With a cached list, needsInitialLoad is cleared before loading, so the posted runnable
		// skips the overlay and onAnimationStart does not load a second time.
		if (MyFriendsDataManager.getInstance().isFriendListCached(null)) {
			needsInitialLoad = false;
			loadFriends();
		}
	}

	/**
	 * 初始化下方的已选好友栏
	 */
	private void initSelectedBar() {
		// 10 dp and 35 dp are converted to pixels for the screen density; at density 2.0, for
		// example, they become 20 and 70 px.
		itemSpacing = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 10f, getResources()
						.getDisplayMetrics());
		columnWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 35f, getResources()
						.getDisplayMetrics());
		selectedContainer = (LinearLayout) rootView
				.findViewById(R.id.select_buddys_container);
		((FriendsFrameLayout) rootView)
				.setSizeChangeCallBack(new AddToBlackListFragment$2(this));

		selectedScrollView = (HorizontalScrollView) selectedContainer
				.findViewById(R.id.select_buddys_scroll_view);

		selectedGridView = (GridView) selectedContainer
				.findViewById(R.id.select_buddys_grid_view);
		confirmButton = (TextView) selectedContainer
				.findViewById(R.id.select_buddys_button_confirm);
		selectedCountView = (TextView) selectedContainer
				.findViewById(R.id.select_buddys_count);

		selectedCountView.setVisibility(View.GONE);
		// The confirm button starts unclickable; updateSelectionView turns it on once at least one
		// uid is selected.
		confirmButton.setOnClickListener(new AddToBlackListFragment$3(this));
		confirmButton.setClickable(false);

		selectedScrollView.setSmoothScrollingEnabled(true);
		gridAdapter = new AddToBlackListFragment$SelectContactGridAdapter(this);
		// setData(null) leaves only the add cell, so the strip shows that cell before any
		// selection.
		gridAdapter.setData(null);
		selectedGridView.setAdapter(gridAdapter);
		selectedGridView.setColumnWidth(columnWidth);
		selectedGridView.setClickable(false);
		selectedGridView.setAddStatesFromChildren(true);
		selectedGridView.setVerticalFadingEdgeEnabled(false);
		selectedGridView.setCacheColorHint(0);
		selectedGridView.setScrollingCacheEnabled(false);
		selectedGridView.setDrawingCacheEnabled(false);
		selectedGridView.setAlwaysDrawnWithCacheEnabled(false);
		selectedGridView.setWillNotCacheDrawing(true);

	}

	/**
	 * 添加 搜索框的监听器
	 */
	private void addSearchWatcher() {
		searchEditText.addTextChangedListener(new AddToBlackListFragment$4(this));
	}

	/**
	 * Jumps the list to its first row; the search watcher calls this after every text change.
	 */
	public final void returnTop() {
		if (layoutHolder.listView != null)
			layoutHolder.listView.setSelection(0);
	}

	private void initEmptyView() {
		emptyView = rootView.findViewById(R.id.empty_view);
		emptyImageView = (AutoAttachRecyclingImageView) rootView
				.findViewById(R.id.empty_image_view);
		emptyTextView = (TextView) rootView.findViewById(R.id.empty_text_view);
		emptyView.setVisibility(View.GONE);
		emptyImageView.setVisibility(View.GONE);
	}

	/**
	 * Clears the adapter's items directly and posts the no-friends message; the load-failure
	 * callback calls refreshList right after this.
	 */
	public final void setEmpty() {
		friendSelectAdapter.friendItems.clear();
		friendSelectAdapter.friendItems.clear();
		runOnUiThread(new AddToBlackListFragment$8(this));
	}

	/**
	 * 拉取好友列表
	 */
	private void loadFriends() {
		runOnUiThread(new AddToBlackListFragment$1(this));
	}

	/**
	 * 保存好友列表并交给数据持有者
	 * 
	 * @param friendItems
	 */
	private void applyFriendList(List<FriendItem> friendItems) {
		// The list is copied, so allFriends does not follow later changes to the caller's list,
		// and the copy is handed to the data holder.
		allFriends = new ArrayList<FriendItem>(friendItems);
		dataHolder.setFriendList(allFriends);
	}

	final void refreshList() {
		runOnUiThread(new AddToBlackListFragment$6(this));
	}

	private void showEmptyState(boolean show) {
		if (show) {
			emptyView.setVisibility(View.VISIBLE);
			emptyTextView.setText(R.string.friends_empty_search_toast);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * 从已选好友中移除该uid对应的好友
	 */
	private void removeSelectedItem(long uid) {
		// Matches by userId rather than by object identity, so a different FriendItem instance
		// with the same uid is still removed; the last match wins.
		FriendItem remove = null;
		for (FriendItem info : selectedItems) {
			if (info.userId == uid) {
				remove = info;
			}
		}
		selectedItems.remove(remove);
	}

	private void hideKeyboard() {
		if (searchEditText != null) {
			Binder binder = (Binder) searchEditText.getWindowToken();
			InputMethodManager m = (InputMethodManager) hostActivity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			m.hideSoftInputFromWindow(binder, 0);
		}
	}

	/**
	 * 将选中的uid从好友表中删除
	 */
	private void removeFriendsFromDao() {

		// Each selected uid is deleted from the local friends table; a missing DAO stops the loop
		// and prints the stack trace, so later uids are left in place.
		if (selectedUids != null) {
			int size = selectedUids.size();
			if (size > 0) {
				try {
					for (int i = 0; i < size; i++) {
						((FriendsDAO) DAOFactory.getInstance()
								.getDAO(DAOFactory.DAOTYPE.FRIENDS))
								.deleteByUid(hostActivity,
										selectedUids.get(i).longValue());
					}
				} catch (NotFoundDAOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public final void onRefresh() {
		// The flag is set before loading, so loadFriendList requests the list again even though
		// allFriends is filled, and the posted runnable skips the overlay.
		isRefreshing = true;

		// 全部取消选中的好友
		selectedUids.clear();
		// Clearing both lists and then calling updateSelectionView shrinks the strip to the add
		// cell and disables confirm.
		selectedItems.clear();

		updateSelectionView();

		loadFriends();
	}

	/**
	 * 选中好友列表项时的回调
	 */
	@Override
	public final void onFriendItemSelected(FriendItem friendItem) {
		// The friend's uid must already be a key in checkedMap; a null map, a null item or an
		// unknown uid leaves the selection untouched.
		Map<Long, Boolean> selectedStates = dataHolder.checkedMap;
		if (selectedStates == null || friendItem == null
				|| !selectedStates.containsKey(friendItem.userId)) {
			return;
		}

		// 切换选定状态
		boolean isChecked = !selectedStates.get(friendItem.userId);

		// Worked case: an unchecked row gives isChecked true and, if the uid is not yet selected,
		// it is added to both lists. If the map says unchecked but the uid is already selected,
		// the uid is removed and the row ends unchecked, so the map matches the lists again.
		if (isChecked == true) {
			if (!selectedUids.contains(friendItem.userId)) {
				selectedUids.add(friendItem.userId);
				selectedItems.add(friendItem);
			} else {
				selectedUids.remove(friendItem.userId);
				removeSelectedItem(friendItem.userId);
				isChecked = false;
			}
		} else {
			// Here selectedItems.remove uses object equality, while removeSelectedItem matches by
			// uid.
			selectedUids.remove(friendItem.userId);
			selectedItems.remove(friendItem);
		}
		dataHolder.checkedMap.put(friendItem.userId, isChecked);

		friendSelectAdapter.notifyDataSetChanged();
		updateSelectionView();
	}

	/**
	 * 显示下方的照片栏
	 */
	final void updateSelectionView() {
		gridAdapter.setData(selectedItems);
		gridAdapter.notifyDataSetChanged();

		// Confirm is clickable only while at least one friend is selected.
		confirmButton.setClickable(selectedUids.size() > 0);

		if (selectedUids.size() > 0) {
			selectedCountView.setVisibility(View.VISIBLE);
			selectedCountView.setText("" + selectedUids.size());
		} else {
			selectedCountView.setVisibility(View.GONE);
		}

		// One column per selection plus the add cell; for example, 3 selections at density 2.0
		// give 4 columns and a width of (20 + 70) * 4 = 360 px.
		int count = selectedUids.size() + 1;
		selectedGridView.setNumColumns(count);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) selectedGridView
				.getLayoutParams();
		params.width = (itemSpacing + columnWidth) * count;
		selectedGridView.setLayoutParams(params);
		RenrenApplication.getApplicationHandler().postDelayed(
				new AddToBlackListFragment$10(this), 10L);
		// Every selection change also hides the keyboard.
		Methods.hideKeyboard(searchEditText);
	}

	/**
	 * 更新空好友列表视图
	 */
	public final void updateEmptyView(boolean showEmpty) {
		runOnUiThread(new AddToBlackListFragment$9(this, showEmpty));
	}

	/**
	 * Reads error_msg on the calling thread and shows it through the same UI runnable that the
	 * load callback uses.
	 */
	public final void onLoadError(JsonObject jsonObject) {
		String error_msg = jsonObject.getString("error_msg");
		runOnUiThread(new AddToBlackListFragment$7(this, jsonObject, error_msg));
	}

	/**
	 * 提交黑名单请求
	 * 
	 * @param uid
	 *            以逗号分隔的uid
	 */
	private void submitBlacklist(final String uid) {
		ServiceProvider.addToBlocklist(new AddToBlackListFragment$11(this),
				uid, false);
	}

	protected final void loadFriendList() {
		// A data-manager call is made only when nothing is loaded yet or a refresh is running;
		// otherwise the held allFriends goes back to the data holder and is redrawn without a
		// request.
		if ((allFriends == null || allFriends.size() <= 0) || isRefreshing) {

			AddToBlackListFragment$5 loadFriendListRequest = new AddToBlackListFragment$5(
					this);

			// A refresh calls requestFriendList with false, and a first load calls fetchFriends;
			// both report to the same callback.
			if (isRefreshing) {
				MyFriendsDataManager.getInstance().requestFriendList(
						loadFriendListRequest, false);
			} else {
				MyFriendsDataManager.getInstance().fetchFriends(
						loadFriendListRequest);
			}
			return;
		} else {
			dataHolder.setFriendList(allFriends);
			refreshList();
		}
	}

	/**
	 * Does nothing: the whole list arrives in one load, so there is no further page to fetch.
	 */
	@Override
	public final void onLoadMore() {
	}
}
