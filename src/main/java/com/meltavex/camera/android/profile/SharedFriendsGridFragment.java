/*
 * Shows the friends a given user shares with the viewer as a list of grid rows, hosted in a
 * terminal activity. Callers use start, which passes the user id under "uid". onCreateView reads
 * that id and builds a frame holding the list view, adapter and empty view. Both onAnimationStart
 * (first load) and pull-down onRefresh set refreshing and send the same getSharedFriends request
 * to the shared responseListener. On the UI thread, responseListener either refills friends and
 * hands them to the adapter or shows an empty or network-error state, then ends the list's refresh
 * and hides the overlay.
 */
package com.meltavex.camera.android.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.meltavex.camera.android.friends.FriendFactory;
import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.RenrenBaseListView;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Serves as the pull-down listener of its own list view, so onRefresh runs when the user pulls the
 * list down.
 */
public class SharedFriendsGridFragment extends BaseFragment implements
		OnPullDownListener {
	private BaseActivity activity;
	private long userId;
	RenrenBaseListView listView;
	private int screenHeight;
	FriendGridAdapter adapter;
	private FrameLayout container7;
	private ListViewScrollListener scrollListener;
	ProfileEmptyView emptyView;
	/**
	 * Set before every request; the response handler then clears friends before filling it again.
	 */
	AtomicBoolean refreshing = new AtomicBoolean(false);
	/**
	 * One list owned by the fragment and passed to the adapter through setItems each time a
	 * response has entries.
	 */
	ArrayList<FriendItem> friends = new ArrayList<FriendItem>();
	/**
	 * Shared by both request paths, and may be called off the UI thread, so all view work is
	 * posted through runOnUiThread.
	 */
	private INetResponse responseListener = new INetResponse() {
		@Override
		public void response(final INetRequest request, JsonValue response) {
			final JsonObject object = (JsonObject) response;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (Methods.noError(request, object)) {
						// A non-empty response replaces the list rather than appending to it,
						// since setFriends clears it as well.
						if (refreshing.get()) {
							friends.clear();
						}

						JsonArray tempFriends = object
								.getJsonArray("friend_list");
						// A missing or zero-length friend_list leaves the adapter as it was and
						// only switches the empty view to EMPTY.
						if (tempFriends != null && tempFriends.size() > 0) {
							setFriends(tempFriends);
							adapter.setItems(friends);
						} else if (emptyView != null) {
							emptyView
									.showState(ProfileEmptyView$EmptyType.EMPTY);
						}

					} else {
						// Only a session error shows NETERROR and hides the footer; any other
						// failure just ends the refresh below.
						if (Methods.isSessionError(object)) {
							setFooterVisible(false);
							emptyView
									.showState(ProfileEmptyView$EmptyType.NETERROR);
						}
					}
					// Runs on success and failure alike, so the pull-down spinner and load-more
					// state are always reset and the overlay from onAnimationStart is removed.
					if (listView != null) {
						listView.refreshComplete();
						listView.notifyLoadMoreComplete();
					}
					hideOverlay();
				}
			});
		}
	};

	/**
	 * Checks arguments before launching: a null activity throws NullPointerException and a
	 * negative id such as -1 throws IllegalArgumentException, while 0 is accepted.
	 */
	public static void start(BaseActivity activity, long userId) {
		if (activity == null) {
			throw new NullPointerException("Application context must not be null!");
		}

		if (userId < 0) {
			throw new IllegalArgumentException("Illegal user id!");
		}

		Bundle bundle = new Bundle();
		bundle.putLong("uid", userId);

		TerminalIAcitvity.launchWithMap(activity,
                SharedFriendsGridFragment.class, bundle, null);
	}

	private void initData() {
		activity = getHostActivity();
		userId = arguments.getLong("uid");
	}

	@Override
	public final void onLoadMore() {

	}

	/**
	 * A null array leaves friends unchanged, and an empty one clears it. Otherwise each element is
	 * cast to JsonObject and built by FriendFactory with type 3, keeping server order.
	 */
	public final void setFriends(JsonArray values) {
		if (values != null) {
			friends.clear();
			LinkedList<FriendItem> ls = new LinkedList<FriendItem>();
			for (int i = 0, size = values.size(); i < size; i++) {

				ls.add(FriendFactory.buildItemOfType((JsonObject) values.get(i),
						3));
			}
			friends.addAll(ls);
		}

	}

	/**
	 * Needs container7 to be inflated first, because the finished list replaces whatever the
	 * container held.
	 */
	private void initListView() {
		listView = new RenrenBaseListView(activity);
		listView.setOnPullDownListener(this);
        listView.setItemsCanFocus(true);
        listView.setFocusable(false);
        listView.setAddStatesFromChildren(true);
        listView.setFocusableInTouchMode(false);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setDivider(null);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        
		// Posted to the UI thread; listView is already assigned, so the runnable finds it.
		setFooterVisible(false);
		adapter = new FriendGridAdapter(activity, userId);
		// The scroll listener wraps the adapter, so the adapter has to exist first.
		scrollListener = new ListViewScrollListener(adapter);
		listView.setOnScrollListener(scrollListener);
		listView.setScrollingCacheEnabled(false);
		listView.setAdapter(adapter);
		container7.removeAllViews();
		container7.addView(listView);
		ThemeManager.getInstance().bindThemeNode(listView,
				"setBackgroundColor", 2131558946, int.class);
	}

	private void measureContainer() {
		int[] loc = new int[2];
		container7.getLocationOnScreen(loc);
		int heightPixels = getResources().getDisplayMetrics().heightPixels;
	}

	class FriendGridAdapter extends ProfileAbstractGridAdapter {

		public FriendGridAdapter(BaseActivity activity, long ownerId) {
			super(activity, ownerId);
		}

		private void bindFriendView(final FriendItem item, LinearLayout root,
				AutoAttachRecyclingImageView logo,
				TextView name, TextView school) {
			final String iName = item.name;

			final long iId = item.userId;

			final String iLogo = item.headUrl;

			String iSchool = item.network;
			// name
			name.setText(iName);
			school.setText(iSchool);
			loadImage(logo, iLogo);
			root.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UserFragment2.openProfileWithHead(SharedFriendsGridFragment.this
							.getHostActivity(), iId, iName,iLogo);
				}
			});
		}

		/**
		 * Each item fills only the first cell: name1 gets the friend's name, name2 gets the
		 * network text, and logo2 is left as it is.
		 */
		@Override
		public final void bindItem(Object object, LinearLayout root,
				AutoAttachRecyclingImageView logo1,
				AutoAttachRecyclingImageView logo2, 
				TextView name1,
				TextView name2) {
			final FriendItem item1 = (FriendItem) object;
			final String iName = item1.name;

			final long iId = item1.userId;

			final String iLogo = item1.headUrl;
			String iSchool = item1.network;
			// name
			name1.setText(iName);
			name2.setText(iSchool);
			loadImage(logo1, iLogo);
			// Captures id, name and head URL as finals so the click opens that friend's profile
			// even after the row is rebound.
			root.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UserFragment2.openProfileWithHead(SharedFriendsGridFragment.this
							.getHostActivity(), iId, iName,iLogo);
				}
			});
		}

		@Override
		public final int getColumns() {
			// Converts 5 in unit 1 (dip) to pixels using the display density, e.g. 15 at a density
			// of 3.0.
			int columns = (int) TypedValue.applyDimension(1, 5, RenrenApplication.getContext().getResources().getDisplayMetrics());
			return columns;
		}
	}

	@Override
	public final void onRefresh() {
		refreshing.set(true);
		// Sends the same arguments as onAnimationStart, so a pull-down reloads the whole list,
		// which replaces the old one through refreshing.
		ServiceProvider.getSharedFriends(userId, 1, 2000, responseListener,
				false, 2);
	}

	/**
	 * Can be called from any thread; listView must be non-null by the time the posted runnable
	 * runs.
	 */
	protected final void setFooterVisible(final boolean visible) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (visible) {
					listView.setShowFooter();
				} else {
					listView.setHideFooter();
				}
			}
		});
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		refreshing.set(true);
		// The overlay stays up until responseListener calls hideOverlay, whether the request
		// succeeds or fails.
		showOverlay();
		int[] loc = new int[2];
		container7.getLocationOnScreen(loc);
		int heightPixels = getResources().getDisplayMetrics().heightPixels;
		ServiceProvider.getSharedFriends(userId, 1, 2000, responseListener,
				false, 2);
	}

	@Override
	public final String getTitleText() {
		return "共同好友";
	}

	@Override
	protected final View onCreateView(LayoutInflater inflater,
									  ViewGroup container, Bundle savedInstanceState) {
		activity = getHostActivity();
		userId = arguments.getLong("uid");
		// Order matters: the container must exist before initListView adds the list to it, and
		// emptyView needs both the container and listView.
		container7 = (FrameLayout) inflater.inflate(2130969585, container, false);
		initListView();
		emptyView = new ProfileEmptyView(activity, container7, listView);
		addDefaultOverlay(container7);
		return container7;
	}

	@Override
	public final void clear() {
	}

	@Override
	public final void onDestroy() {
		// Drops the friend items and the empty view when the fragment is destroyed; the empty-list
		// branch of responseListener checks emptyView for null.
		if (friends != null) {
			friends.clear();
		}
		if (emptyView != null) {
			emptyView = null;
		}
		super.onDestroy();
	}

}
