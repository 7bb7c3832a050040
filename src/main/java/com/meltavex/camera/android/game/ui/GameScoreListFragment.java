/*
 * Shows a paged leaderboard of users and their scores for one game source, opened through launch,
 * which packs the source id, type and a copy of the like data into the fragment arguments.
 * onCreateView reads those arguments, builds the list and its footer inside the inflated frame,
 * and adds the empty/error view and progress bar. Loads come from onAnimationStart,
 * pull-to-refresh (onRefresh) or load-more (onLoadMore). Each calls loadScores with the current
 * page, and the shared scoreResponse callback either replaces or extends users depending on
 * isRefreshing. The title-bar button opens a vitality dialog that reads the source, feedId and
 * likeData fields.
 */
package com.meltavex.camera.android.game.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.like.LikeData;
import com.meltavex.camera.android.like.LikeDataImpl;
import com.meltavex.camera.android.like.LikeUser;
import com.meltavex.camera.android.like.LikeUserAdapter;
import com.meltavex.camera.android.like.game.ILikeGameHost;
import com.meltavex.camera.android.like.game.LikeGameMonitor;
import com.meltavex.camera.android.like.game.LikeGameVitalityDialog;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.RenrenBaseListView;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 游戏排行榜
 * 
 */
public class GameScoreListFragment extends BaseFragment implements OnPullDownListener {

	private final static String TAG = "GameScoreListFragment";

	/**
	 * Inflated game_score_list frame: initListView swaps its children for the list, and it also
	 * hosts the empty/error view and the progress bar.
	 */
	FrameLayout container;

	LinearLayout footerView;
	TextView footerText;

	private BaseActivity activity;
	RenrenBaseListView listView;
	LikeUserAdapter adapter;
	private ListViewScrollListener scrollListener;

	EmptyErrorView emptyErrorView;

	/**
	 * Set only while still 0, from the first parsed row with a nonzero feedId, and never reset by
	 * a refresh; the dialog host hands it out through getFeedId.
	 */
	long feedId;
	// 参数
	long mSourceId;
	int mSourceType;
	LikeDataImpl likeData;

	/**
	 * True while a refresh load is pending: the response then clears users first, and onLoadMore
	 * does nothing; it is cleared at the end of every response, whatever the outcome.
	 */
	AtomicBoolean isRefreshing = new AtomicBoolean(false);
	/**
	 * Set when a response reports no more pages; onRefresh sets it back to false.
	 */
	AtomicBoolean noMoreData = new AtomicBoolean(false);

	/**
	 * Rows from all loaded pages; this same list is passed to the adapter after each successful
	 * response.
	 */
	ArrayList<LikeUser> users = new ArrayList<LikeUser>();
	/**
	 * 1-based page number that is sent with the next request.
	 */
	int page = 1;
	private int pageSize = 28;

	/**
	 * Keys must match readArguments, and the LikeDataImpl wrapper is what lets the like data
	 * travel as a Parcelable.
	 */
	public static void launch(Context context, LikeData likeData, long sourceId, int sourceType) {
		Bundle args = new Bundle();
		args.putLong("source_id", sourceId);
		args.putInt("source_type", sourceType);
		args.putParcelable("like_data", new LikeDataImpl(likeData));
		TerminalIAcitvity.launch(context, GameScoreListFragment.class, args);
	}

	/**
	 * One callback serves every load, so replacing or appending is decided by isRefreshing, not by
	 * the request.
	 */
	private INetResponse scoreResponse = new INetResponse() {
		@Override
		public void response(final INetRequest request, final JsonValue data) {

			final JsonObject response = (JsonObject) data;
			new StringBuilder("obj").append(data.toString());

			// View and list changes are posted to the UI thread because the network callback may
			// arrive on another thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					boolean hasMore = false;

					if (Methods.noError(request, response)) {// 数据正常

						// The flag is read when the response arrives, not when the request was
						// sent: onRefresh() and onAnimationStart set it so the list is replaced,
						// while loadNextPage clears it so rows are appended.
						if(isRefreshing.get())
							users.clear();

						// The page advances only on a successful response, so a failed request is
						// retried with the same page number; onRefresh() is the only place that sets
						// it back to 1.
						page++;
						List<LikeUser> newUsers = parseUsers(response);
						// Only the value 1 means more pages follow; any other value ends paging.
						hasMore = response.getNum("has_more") == 1;

						// An empty page still reaches the adapter: a refresh that returns no rows
						// leaves the list empty.
						if (newUsers != null) {
							users.addAll(newUsers);
							adapter.setUsers(users);
							adapter.notifyDataSetChanged();
						}
						setFooterVisible(hasMore);
						if (!hasMore)
							noMoreData.set(true);
						footerView.setVisibility(View.GONE);
						emptyErrorView.hide();

					} else if (Methods.isNetError(response)) {// 非正常错误
						// A failed load-more keeps the rows already shown; the error view appears
						// only when the list holds no rows.
						setFooterVisible(false);
						if(adapter != null && adapter.getCount() == 0)
							emptyErrorView.showNetError();
					}

					// Runs after success and failure alike, so the pull and load-more indicators
					// always stop.
					if (listView != null) {
						listView.refreshComplete();
						listView.notifyLoadMoreComplete();
					}
					dismissProgressBar();
					isRefreshing.set(false);
				}
			});
		}
	};

	/**
	 * Needs activity, inflater and container, so onCreateView calls it only after setting them.
	 * Rows moved to the scrap heap are passed to NewsfeedUtils.recycleItemView.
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
		setFooterVisible(false);
		listView.setRecyclerListener(new AbsListView.RecyclerListener() {
			@Override
			public void onMovedToScrapHeap(View view) {
				NewsfeedUtils.recycleItemView(view);
			}
		});
		adapter = new LikeUserAdapter(activity);
		scrollListener = new ListViewScrollListener(adapter);
		listView.setOnScrollListener(scrollListener);

		listView.setScrollingCacheEnabled(false);

		// 创建页脚
		footerView = (LinearLayout) inflater.inflate(R.layout.recommend_list_footer, null);
		footerView.findViewById(R.id.recommend_list_footerview);
		footerText = (TextView) footerView.findViewById(R.id.no_more_data);
		// The footer is added before setAdapter, the order older ListView versions require.
		listView.addFooterView(footerView);
		listView.setSelector(R.drawable.recommend_and_game_watch_comment_item_list_selector);
		listView.setDividerHeight(40);
		listView.setAdapter(adapter);
		container.removeAllViews();
		container.addView(listView);
		// Both views are registered so the theme can apply the white background through their
		// setBackgroundColor(int).
		ThemeManager.getInstance().register(listView, "setBackgroundColor", R.color.public_whritebackground, Integer.TYPE);
		ThemeManager.getInstance().register(footerView, "setBackgroundColor", R.color.public_whritebackground, Integer.TYPE);
	}

	private void measureContainer() {
		int[] location = new int[2];
		container.getLocationOnScreen(location);
		int height = getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * Also sets activity, which initListView needs. The cast holds because launch always stores a
	 * LikeDataImpl.
	 */
	private void readArguments() {
		activity = getBaseActivity();
		mSourceId = arguments.getLong("source_id");
		mSourceType = arguments.getInt("source_type");
		likeData = (LikeDataImpl) arguments.getParcelable("like_data");
	}

	/**
	 * 加载游戏评分列表
	 */
	private void loadScores() {
		// page is read when the call is made, so onRefresh must reset it before calling.
		ServiceProvider.getGameScoreList(mSourceId, mSourceType, // source id & type 
				0, page,  // page
				pageSize,  // page size
				scoreResponse, false);
	}

	/**
	 * Each element of gameScoreInfoList becomes one LikeUser; a missing or empty array gives an
	 * empty list.
	 */
	private List<LikeUser> parseUsers(JsonObject response) {
		List<LikeUser> result = new ArrayList<LikeUser>();
		JsonObject[] items = JsonParser.getJsonObjectArray(response, "gameScoreInfoList");
		if (items != null && items.length > 0) {
			for (int i = 0; i < items.length; i++) {
				LikeUser user = new LikeUser();
				user.userId = items[i].getNum("userId");
				user.name = items[i].getString("userName");
				user.headUrl = items[i].getString("headUrl");
				// The score is truncated to int; the adapter shows userType as the count.
				user.userType = (int) items[i].getNum("score");
				// 记录第一条记录的 feedId
				if (feedId == 0L) {
					feedId = items[i].getNum("feedId");
				}
				result.add(user);
			}
		}
		return result;
	}

	private void hideFooters() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				footerView.setVisibility(View.GONE);
				footerText.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Posts to the UI thread so any thread can call it; listView must already exist.
	 */
	protected void setFooterVisible(final boolean hasMore) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (hasMore)
					listView.setShowFooter();
				else
					listView.setHideFooter();
			}
		});
	}

	private LayoutInflater inflater;

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		readArguments();
		OpLog.forAction("Xh").withLocation("Aa").submit();
		this.container = (FrameLayout) inflater.inflate(R.layout.game_score_list, container, false);
		initListView();
		emptyErrorView = new EmptyErrorView(activity, this.container, listView);
		initProgressBar(this.container);
		return this.container;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 245 is forwarded to LikeGameMonitor.
		if( requestCode == 245 ){
			LikeGameMonitor.getInstance().onActivityResult(activity, resultCode, data);
		}
	}

	@Override
	public String getTitleText() {
		return "游戏排行";
	}

	/**
	 * 创建进入游戏按钮
	 */
	@Override
	public View createRightView(Context context, ViewGroup parent) {
		TextView commentButton = TitleBarUtils.createTextButton(context, "进入游戏");
		commentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LikeGameVitalityDialog likeGameVitalityDialog = new LikeGameVitalityDialog(getBaseActivity(), new ILikeGameHost() {
					@Override
					public long getSourceId() {
						return mSourceId;
					}

					@Override
					public int getSourceType() {
						return mSourceType;
					}

					@Override
					public long getFeedId() {
						return feedId;
					}

					@Override
					public void onVitalitySent(int sentVitality, int freeVitality) {
						LikeGameMonitor.updateLikeData(likeData, freeVitality);
					}

				});
				likeGameVitalityDialog.show();
				OpLog.forAction("Xk").withLocation("Ba").submit();
			}
		});
		return commentButton;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		isRefreshing.set(true);
		showProgressBar();
		measureContainer();
		loadScores();
	}

	@Override
	public void onLoadMore() {
		if (isRefreshing.get()) {
			listView.notifyLoadMoreComplete();
			return;
		}
		isRefreshing.set(false);
		loadScores();
	}

	@Override
	public void clear() {
	}

	@Override
	public void onRefresh() {
		isRefreshing.set(true);
		page = 1;
		hideFooters();
		noMoreData.set(false);
		loadScores();
	}

}
