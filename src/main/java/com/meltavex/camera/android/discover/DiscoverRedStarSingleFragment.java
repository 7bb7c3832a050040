/*
 * Shows a paged, pull-to-refresh list of recommended users for one tag name, which is passed in
 * through the fragment arguments. Once the view exists, the list, the empty/error view and the
 * response callback are set up and the first page is requested; each pull-down or load-more calls
 * loadFriends again. Responses are parsed into the shared friends list, which a refresh clears and
 * a load-more appends to. The adapter, footer, page counter and empty view are then updated on the
 * UI thread. The isRefreshing flag set by the pull listener decides both the parse mode and
 * whether the pull header is closed.
 */
package com.meltavex.camera.android.discover;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class DiscoverRedStarSingleFragment extends Fragment {
	private static final String argCtagName = "arg_ctag_name";

	private static final int pageSize = 10;
	/**
	 * Zero-based page to request next. It is reset to 0 on refresh and raised by one after each
	 * successful response, so once the first page arrives it is 1 and a load-more asks for page 1.
	 */
	private int pageIndex;

	/**
	 * Set by the pull listener before each request and read when the response arrives, so it
	 * decides whether friends is cleared or appended to. The first load from onViewCreated runs
	 * with false, which appends to the empty list.
	 */
	private boolean isRefreshing = false;
	Activity mActivity;
	private FrameLayout rootLayout;
	ProgressBar progressBar;
	ScrollOverListView listView;
	private ListViewScrollListener scrollListener;
	RecommendFriendsAdapter adapter;
	/**
	 * Accumulated across pages and handed whole to the adapter after each successful response.
	 */
	List<RecommendFriend> friends = new ArrayList<RecommendFriend>();
	EmptyErrorView emptyErrorView;

	private String ctagName;
	private INetResponse responseListener;

	private ScrollOverListView.OnPullDownListener pullDownListener = new ScrollOverListView.OnPullDownListener() {
		@Override
		public void onRefresh() {
			isRefreshing = true;
			pageIndex = 0;
			loadFriends();
		}

		@Override
		public void onLoadMore() {
			isRefreshing = false;
			loadFriends();
		}
	};

	/**
	 * Stores the tag name in the arguments bundle so onCreate can read it back, including when the
	 * system re-creates the fragment.
	 */
	public static DiscoverRedStarSingleFragment newInstance(String ctagName) {
		DiscoverRedStarSingleFragment fragment = new DiscoverRedStarSingleFragment();
		Bundle args = new Bundle();
		args.putString(argCtagName, ctagName);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		ctagName = getArguments().getString(argCtagName);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootLayout = (FrameLayout) inflater.inflate(R.layout.discover_redstar_clubmate_fragment, container, false);
		return rootLayout;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The list and the response listener must exist before loadFriends, because the request
		// passes responseListener and its callback uses listView and adapter.
		initListView();
		initEmptyErrorView();
		initResponseListener();

		loadFriends();

		initProgressBar();
	}

	private void initProgressBar() {
		progressBar = (ProgressBar) rootLayout.findViewById(R.id.common_progressbar);
	}

	private void initListView() {
		adapter = new RecommendFriendsAdapter(mActivity, 4);
		listView = (ScrollOverListView) rootLayout.findViewById(R.id.redstar_user_listview);
		listView.setAdapter(adapter);
		listView.setOnPullDownListener(pullDownListener);
		scrollListener = new ListViewScrollListener(adapter);
		listView.setOnScrollListener(scrollListener);
	}

	private void initEmptyErrorView() {
		emptyErrorView = new EmptyErrorView(getActivity(), rootLayout);
	}

	private void initResponseListener() {
		responseListener = new INetResponse() {

			@Override
			public void response(INetRequest request, JsonValue response) {
				if (response instanceof JsonObject) {
					final JsonObject jsonObject = (JsonObject) response;
					if (Methods.noError(request, jsonObject)) {
						// has_more is read before parsing and kept as a final local so the UI
						// runnable can use it.
						final boolean hasMore = jsonObject.getBool("has_more");
						parseFriends(jsonObject.getJsonArray("friends"), isRefreshing);
						// Parsing runs on the thread that delivered the response; only the view
						// updates are posted to the UI thread.
						mActivity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								hideProgressBar();
								// The counter moves only on success, so a failed page is requested
								// again with the same index.
								pageIndex++;
								if (isRefreshing) {
									listView.refreshComplete();
								}
								adapter.setFriends(friends);

								// When more pages exist, auto fetch stays on and the loading
								// footer shows; otherwise auto fetch is turned off and the no-more
								// footer appears.
								if (hasMore) {
									listView.setAutoFetchMore(true, 1);
									listView.setShowFooter();
								} else {
									listView.setAutoFetchMore(false, 1);
									listView.setShowFooterNoMoreComments();
								}
								listView.notifyLoadMoreComplete();
								updateEmptyView(false);
							}
						});
					} else {
						// On an error the page counter and the list stay unchanged, but the pull
						// header and load-more state are still closed so the user can pull again.
						mActivity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								hideProgressBar();
								if (isRefreshing) {
									listView.refreshComplete();
								}
								listView.notifyLoadMoreComplete();
								updateEmptyView(true);
								// The retry toast appears only for a pull-down refresh that failed
								// with a session error.
								if (isRefreshing && Methods.isSessionError(jsonObject)) {
									Methods.showToast(mActivity.getResources().getString(R.string.get_failed_please_retry), false);
								}
							}
						});
					}
				}
			}
		};
	}

	final void loadFriends() {
		// Requests page pageIndex with pageSize 10 for the stored tag name; the result arrives in
		// responseListener.
		ServiceProvider.getPopularRcdByTag(responseListener, 1, 1, 5, pageIndex, pageSize, ctagName, false);
	}

	private void updateEmptyView(boolean neterror) {
		// The empty or network-error view is shown only when no friends are held, so a failed
		// load-more over existing items leaves the list visible.
		if (friends.size() == 0) {
			if (neterror) {
				emptyErrorView.showNetError();
				listView.setHideFooter();
			} else {
				emptyErrorView.showEmpty(R.drawable.friend_empty_bg, R.string.list_is_empty);
				listView.setHideFooter();
			}
		} else {
			emptyErrorView.hide();
		}
	}

	private void parseFriends(JsonArray friendArray, boolean isRefromsh) {
		// A refresh replaces the list and any other load appends. A null or empty array leaves the
		// list either cleared or unchanged.
		if (isRefromsh) {
			friends.clear();
		}
		if (friendArray != null && friendArray.size() > 0) {
			int len = friendArray.size();
			JsonArray photoArray = null;
			for (int i = 0; i < len; i++) {
				RecommendFriend friend = new RecommendFriend();
				JsonObject tempObject = (JsonObject) friendArray.get(i);
				friend.userId = tempObject.getNum("user_id");
				friend.name = tempObject.getString("user_name");

				// Keys are copied into RecommendFriend fields as mapped here, e.g. gender into
				// location and photo_count into gender, which the photo check below reads.
				friend.location = tempObject.getString("gender");
				friend.headUrl = tempObject.getString("head_url");
				friend.school = tempObject.getString("reason");
				friend.hometown = tempObject.getString("personal_info");
				if (tempObject.containsKey("photo_count")) {
					friend.gender = (int) tempObject.getNum("photo_count");
				}
				if (tempObject.containsKey("all_latest_photo_count")) {
					friend.age = (int) tempObject.getNum("all_latest_photo_count");
				}
				// Reset for each item so that a previous user's photo_list is not reused when this
				// one lacks the key.
				photoArray = null;
				if (tempObject.containsKey("photo_list")) {
					photoArray = tempObject.getJsonArray("photo_list");
				}

				// Missing flags inside the nested object default to 0 through getNum's fallback.
				if (tempObject.containsKey("userRedAndVipInfoResponse")) {
					friend.createTime = tempObject.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag", 0L);
					friend.status = (int) tempObject.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag", 0L);
				}
				// Photos are built only when photo_count was positive and photo_list exists. For
				// example, photo_count 3 with a two-entry list gives rank 1 and two PhotoInfo
				// items, while a count of 0 leaves photos unset.
				if (friend.gender > 0 && photoArray != null) {
					friend.rank = 1;
					friend.photos = new ArrayList<RecommendFriend.PhotoInfo>();
					for (int j = 0; j < photoArray.size(); j++) {
						JsonObject photoObject = (JsonObject) photoArray.get(j);
						RecommendFriend.PhotoInfo friendPhoto = new RecommendFriend.PhotoInfo();
						friendPhoto.photoId = photoObject.getNum("album_id");
						friendPhoto.photoTime = photoObject.getNum("id");
						friendPhoto.url = photoObject.getString("img_main");
						friend.photos.add(friendPhoto);
					}
				}
				friends.add(friend);
			}
		}
	}

	private void hideProgressBar() {
		// Skips posting when the bar is already hidden. runOnUiThread runs the hide immediately
		// when called on the UI thread, as it is from the response runnables.
		if (progressBar.getVisibility() != View.GONE) {
			mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					progressBar.setVisibility(View.GONE);
				}
			});
		}
	}
}
