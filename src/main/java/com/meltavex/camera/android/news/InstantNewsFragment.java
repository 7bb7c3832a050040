/*
 * Shows the user's news list from the news content provider and keeps it in step with the server.
 * On create, a CursorLoader shows only rows with latest=1 and a server request for the news list
 * is sent. After that request, the loader is restarted over every row, sorted with latest rows
 * first. The static ProcessUGCNewsHelper.hasMoreNews flag and the newsCount field decide whether
 * the list footer is shown. The title bar supplies a clear-all button, a back button and the title
 * text. Finishing the screen clears notifications and reloads unread news after 500 ms.
 */
package com.meltavex.camera.android.news;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.model.NewsModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;
import com.meltavex.camera.android.ui.newui.ITitleBar;
import com.meltavex.camera.android.ui.newui.TitleBar;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

public class InstantNewsFragment extends NewsActivity implements
		LoaderCallbacks<Cursor>, ITitleBar, OnPullDownListener {

	private static final String TAG = "InstantNewsFragment";
	/**
	 * The first onLoadMore only widens the local query, unless loadMoreFromServer is set. Every
	 * later call goes to the server.
	 */
	private boolean firstLoadMore = true;
	/**
	 * Stays false until onCursorLoaded has run once. While it is false, each server response
	 * restarts the loader.
	 */
	boolean initialLoadDone = false;
	/**
	 * The number of latest=1 rows from the first loader. onCursorLoaded compares the full-table
	 * count against it.
	 */
	int newsCount = 0;
	/**
	 * When true, even the first load-more fetches from the server instead of restarting the local
	 * loader.
	 */
	public static boolean loadMoreFromServer = false;
	private TextView titleText;
	private static final String CLEAR_ALL_LABEL = "清空所有消息";
	ScrollOverListView mListView;
	View emptyView;
	/**
	 * 清空按钮
	 */
	View clearButton;
	/**
	 * 点击清空按钮之后弹出的对话框
	 */
	RenrenConceptDialog clearDialog;
	/**
	 * 返回按钮
	 */
	private View leftButton;
	/**
	 * 收到消息的Cursor 适配器
	 */
	NewsCurserAdapter cursorAdapter;

	/**
	 * Passed to the news adapter and bound to the main looper, so state updates run on the UI
	 * thread. Both cases expect a NotificationInfo in msg.obj; any other object makes the cast
	 * throw ClassCastException.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// the two message ids only differ in the flag passed on
			switch (msg.what) {
			case 2131623963: {
				final NotificationInfo notifyInfo = (NotificationInfo) msg.obj;
				LocalNewsHelper.getInstance().updateNewsState(notifyInfo.getNewsItem(), true);
				break;
			}
			case 2131623964:
				final NotificationInfo notifyInfo = (NotificationInfo) msg.obj;
				LocalNewsHelper.getInstance().updateNewsState(notifyInfo.getNewsItem(), false);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 初始化titleBar
	 */
	private final void initTitleBar() {
		final TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitleBarListener(this);
		setTitle("我的消息");
	}

	/**
	 * Every activity started from here gets the default enter transition.
	 */
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		playActivityAnimation(true);
	}

	@Override
	public void finish() {
		// The transition override is applied after super.finish() so that it applies to this
		// closing activity.
		super.finish();
		playActivityAnimation(false);
		// Posting to the main looper runs the unread reload 500 ms after finish, not during it.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				LocalNewsHelper.getInstance().loadUnreadNews();
			}
		}, 500);
		NewsFragment.clearNotifications();
		NewsFragment.clearLocalNews();
	}

	/**
	 * 
	 * @param isIn
	 *            true when entering a page, false when going back
	 */
	private void playActivityAnimation(boolean isIn) {
		// Both branches pass true as the second argument; only the animation type differs between
		// leaving and entering.
		if (!isIn) {
			AnimationManager.overridePendingTransition2(this, true,
					AnimationManager$ActivityAnimationType.RENREN_DEFAULT_BACK);
		} else {
			AnimationManager.overridePendingTransition2(this, isIn,
					AnimationManager$ActivityAnimationType.RENREN_DEFAULT);
		}

	}

	private void showClearDialog() {
		// The dialog is built once and reused, so an open instance is dismissed before its items
		// are reset.
		if (clearDialog != null) {
			if (clearDialog.isShowing()) {
				clearDialog.dismiss();
			}
		}
		if(clearDialog==null){
			clearDialog = new RenrenConceptDialog.Builder(this).create();
		}
		final String[] items = { CLEAR_ALL_LABEL };

		// 显示对话框
		final AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View parent,
					int position, long id) {
				final TextView textView = (TextView) parent
						.findViewById(R.id.text);
				final CharSequence itemLabel = textView.getText();
				// The clicked row is matched by its label text, not by position. After clearing,
				// the empty view and hidden footer are set at once instead of waiting for a
				// reload.
				if (itemLabel.equals(CLEAR_ALL_LABEL)) {
					LocalNewsHelper.getInstance().clearNewsItems();
					emptyView.setVisibility(View.VISIBLE);
					mListView.setHideFooter();
				}
			}
		};

		clearDialog.setItems(items, listener);
		clearDialog.show();
	}

	/**
	 * Uses loader id 0, the same id as initLoader, so it replaces the latest=1 loader. The new
	 * query has no selection and is ordered latest DESC, then time DESC: latest rows come first,
	 * then older ones newest first. Its results go to onCursorLoaded, not to this activity's
	 * onLoadFinished.
	 */
	final void restartLoader() {
		Methods.logInfo(TAG, ">>reStartLoader()");

		getSupportLoaderManager().restartLoader(0, null,

		new LoaderCallbacks<Cursor>() {

			@Override
			public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
				return new CursorLoader(InstantNewsFragment.this, NewsModel.getInstance()
						.getUri(),
						NewsFragment.NEWS_PROJECTION, null, null,"latest DESC, time DESC");
			}

			@Override
			public final void onLoadFinished(Loader<Cursor> loader, Cursor c) {
				onCursorLoaded(c);
			}

			@Override
			public final void onLoaderReset(Loader<Cursor> loader) {
				cursorAdapter.swapCursor(null);
			}

		});
	}
	
	
	private void onCursorLoaded(Cursor c) {
		Methods.logInfo(TAG, ">> onLoadFinished new Loader");
		if (c != null) {
			// Registers the cursor on the model URI so that changes notified there make the loader
			// query again.
			c.setNotificationUri(getContentResolver(), NewsModel
					.getInstance().getUri());
		}
		cursorAdapter.swapCursor(c);
		// An empty full list means there is no history, so more-news is turned off and clearing is
		// disabled.
		if (cursorAdapter.isEmpty()) {
			if (emptyView != null 
					&& emptyView.getVisibility() != View.VISIBLE) {
				emptyView.setVisibility(View.VISIBLE);
				mListView.setHideFooter();
			}
			ProcessUGCNewsHelper.hasMoreNews = false;
			clearButton.setEnabled(false);
		} else {
			if (emptyView != null 
					&& emptyView.getVisibility() == View.VISIBLE) {
				emptyView.setVisibility(View.GONE);
			}
			clearButton.setEnabled(true);
		}

		// Example: 5 latest rows and a full list of 5 rows leaves nothing older, so hasMoreNews
		// becomes false and the footer is hidden.
		if (cursorAdapter.getCount() == newsCount) {
			ProcessUGCNewsHelper.hasMoreNews = false;
		}
		Methods.logInfo(TAG,
				"ProcessUGCNewsHelper.newsHasMore = "
						+ ProcessUGCNewsHelper.hasMoreNews);

		if (ProcessUGCNewsHelper.hasMoreNews) {
			mListView.setShowFooter();
		} else {
			mListView.setHideFooter();
		}
		if (!initialLoadDone) {
			initialLoadDone = true;
		}
	}

	// ==========================================================================================
	// Data
	// ==========================================================================================

	private void requestNewsList(boolean afterWhile) {

		// The JSON is handed to processNewsList only when it is a JsonObject that Methods.noError
		// accepts. The UI update below is posted even for a null or failed response, so the
		// refresh and load-more indicators always stop.
		ServiceProvider.getNewsList2(new INetResponse() {

			@Override
			public void response(INetRequest req, JsonValue response) {
				if(response!=null&& (response instanceof JsonObject)){
					JsonObject jsonObject = (JsonObject)response;
					if (Methods.noError(req, jsonObject))
						ProcessUGCNewsHelper.getInstance().processNewsList(
								(JsonObject) response,
								RenrenApplication.getContext(), true);
				}
				
				// The list view must be touched on the UI thread; the response callback is not
				// assumed to run there.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						mListView.refreshComplete();
						boolean succ = true;
						if (succ) {
							mListView.loadMoreComplete();

							// Until the full-list cursor has arrived, the loader is switched from
							// the latest=1 query to the unfiltered one.
							if (!initialLoadDone) {
								restartLoader();
							}
						}
						// Read after processNewsList has had its chance to run, so the footer
						// follows the flag as it stands at that point.
						boolean hasMore = ProcessUGCNewsHelper.hasMoreNews;
						if (hasMore) {
							mListView.setShowFooter();
						} else {
							mListView.setHideFooter();
						}
					}
				});

			}
		}, "16,17,18,19,27,28,1054,1055,1056,1057,1058,1059,100001,100002,100003,100004,100005,100006,100007,100008,100009,100010,170,171,172,173,175,196,197,100011,100012,100013,100014,100015,100016,100017,100018,100019,100020,142,635,1050,1052,100501,100502,100503,100504,100505,543,100032,1106,1107,100033,1109,1110,1111",
				SettingManager.getInstance().getNewsListParam(), true, 30,false);

	}

	// ==========================================================================================
	// Init
	// ==========================================================================================

	private void initView() {

		// Repeats the title bar and list setup that onCreate performs inline.
		final TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitleBarListener(this);
		setTitle("我的消息");

		mListView = (ScrollOverListView) findViewById(R.id.instant_news_list_view);
		mListView.setOnPullDownListener(this);
		mListView.setItemsCanFocus(true);
		mListView.setFadingEdgeLength(0);
		mListView.setVerticalFadingEdgeEnabled(false);
		mListView.setDivider(null);
		mListView.setDisallowFastMoveToTop(true);
		mListView.setHideHeader();

		cursorAdapter = new NewsCurserAdapter(InstantNewsFragment.this,
				null, true, mHandler, InstantNewsFragment.this);
		mListView.setAdapter(cursorAdapter);
		ScrollOverListView.OnScrollListener listener = new ListViewScrollListener(
				cursorAdapter);
		mListView.setOnScrollListener(listener);
		emptyView = findViewById(R.id.empty_view);
	}

	// ==========================================================================================
	// Callback
	// ==========================================================================================

	@Override
	public final void onRefresh() {
	}

	@Override
	public final void onLoadMore() {
		Methods.logInfo(TAG, ">>>onMore()");
		// Example: with loadMoreFromServer false, the first tap only restarts the loader to show
		// stored history and stops the footer spinner. A second tap sends a server request.
		if (firstLoadMore && !loadMoreFromServer) {
			restartLoader();
			mListView.loadMoreComplete();
		} else {
			ServiceProvider.getNewsList2(new INetResponse() {

				@Override
				public void response(INetRequest req, JsonValue response) {
					if(response!=null&& (response instanceof JsonObject)){
						JsonObject jsonObject = (JsonObject)response;
						if (Methods.noError(req, jsonObject))
							ProcessUGCNewsHelper.getInstance().processNewsList(
									(JsonObject) response,
									RenrenApplication.getContext(), true);
					}
					
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							mListView.refreshComplete();
							boolean succ = true;
							if (succ) {
								mListView.loadMoreComplete();

								if (!initialLoadDone) {
									restartLoader();
								}
							}
							boolean hasMore = ProcessUGCNewsHelper.hasMoreNews;
							if (hasMore) {
								mListView.setShowFooter();
							} else {
								mListView.setHideFooter();
							}
						}
					});

				}
			}, "16,17,18,19,27,28,1054,1055,1056,1057,1058,1059,100001,100002,100003,100004,100005,100006,100007,100008,100009,100010,170,171,172,173,175,196,197,100011,100012,100013,100014,100015,100016,100017,100018,100019,100020,142,635,1050,1052,100501,100502,100503,100504,100505,543,100032,1106,1107,100033,1109,1110,1111",
					SettingManager.getInstance().getNewsListParam(), true, 30,false);
		}
		// Cleared after either branch, so only the very first call can take the local path.
		firstLoadMore = false;
	}

	/**
	 * Created once and cached. The loader callbacks call setEnabled on clearButton without a null
	 * check, so the title bar must have built it before any load finishes.
	 */
	@Override
	public final View createLeftView(Context context, ViewGroup parent) {
		if (clearButton == null) {
			clearButton = TitleBarUtils.createSelectorTitleText(context,
					"清空");
			clearButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showClearDialog();
				}
			});
		}

		return clearButton;
	}

	@Override
	public final View createCenterView(Context context, ViewGroup parent) {
		// Despite its name, this view sits in the centre slot and closes the screen through
		// finish().
		if (leftButton == null) {
			leftButton = TitleBarUtils.createThemedImageView(context);
			leftButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		return leftButton;
	}

	@Override
	public final View createRightView(Context context, ViewGroup parent) {
		// Created once; later calls return the same view.
		if (titleText == null) {
			titleText = TitleBarUtils.createEllipsizeTitleText(context);
			titleText.setText("我的消息");
		}
		return titleText;
	}

	@Override
	public final void attachTo(ViewGroup parent) {
	}

	@Override
	public final void detachFrom(ViewGroup parent) {
	}

	// ///////////////////// loader manager (from CursorLoader)
	// /////////////////

	@Override
	public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return new CursorLoader(InstantNewsFragment.this, NewsModel
				.getInstance().getUri(), NewsFragment.NEWS_PROJECTION, "latest=1",
				null, "time DESC");
	}

	@Override
	public final void onLoadFinished(Loader<Cursor> loader, Cursor c) {
		// Handles only the first, latest-only loader; restartLoader routes its results to
		// onCursorLoaded instead.
		Methods.logInfo(TAG, ">>onLoadFinished()");
		if (c != null) {
			c.setNotificationUri(getContentResolver(), NewsModel
					.getInstance().getUri());
		}
		cursorAdapter.swapCursor(c);
		clearButton.setEnabled(!cursorAdapter.isEmpty());
		// Saved so that onCursorLoaded can tell whether the full list adds anything beyond these
		// rows.
		newsCount = cursorAdapter.getCount();
		// Any latest row means history may exist. Example: 3 rows give a footer labelled for
		// viewing past news; 0 rows hide it.
		boolean hasMore = !cursorAdapter.isEmpty();
		ProcessUGCNewsHelper.hasMoreNews = hasMore;
		if (hasMore) {
			mListView.setShowFooter();
			mListView.setFooterViewText("查看历史消息");
		} else {
			mListView.setHideFooter();
		}
		if (cursorAdapter.isEmpty()) {
			if (emptyView != null 
					&& emptyView.getVisibility() != View.VISIBLE) {
				emptyView.setVisibility(View.VISIBLE);
				mListView.setHideFooter();
			}
		} else {
			if (emptyView != null 
					&& emptyView.getVisibility() == View.VISIBLE) {
				emptyView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public final void onLoaderReset(Loader<Cursor> loader) {
		Methods.logInfo(TAG, ">>onLoadReset()");
		cursorAdapter.swapCursor(null);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instant_news_fragment);
		// The loader is started and the server request sent before the views below are found.
		getSupportLoaderManager().initLoader(0, null, this);
		// the server's news as the screen opens: its answer restarts the loader over the whole list
		requestNewsList(false);
		// 标题栏初始化
		final TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitleBarListener(this);
		setTitle("我的消息");
		mListView = (ScrollOverListView) findViewById(R.id.instant_news_list_view);
		mListView.setOnPullDownListener(this);
		mListView.setItemsCanFocus(true);
		mListView.setFadingEdgeLength(0);
		mListView.setVerticalFadingEdgeEnabled(false);
		mListView.setDivider(null);
		mListView.setDisallowFastMoveToTop(true);
		mListView.setHideHeader();
		cursorAdapter = new NewsCurserAdapter(InstantNewsFragment.this,
				null, true, mHandler, InstantNewsFragment.this);
		mListView.setAdapter(cursorAdapter);
		ScrollOverListView.OnScrollListener listener = new ListViewScrollListener(
				cursorAdapter);
		mListView.setOnScrollListener(listener);
		emptyView = findViewById(R.id.empty_view);

		// Opening the screen dismisses pending news notifications and clears local news, just as
		// finish() does.
		NewsFragment.clearNotifications();
		NewsFragment.clearLocalNews();
		// A density of 0 means display metrics have not been read yet, so they are loaded here.
		if (0 == Variables.density) {
			Variables.updateDisplayMetrics(this, false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sets a static flag on NewsItem each time the screen resumes.
		NewsItem.visible = true;

	}
}
