/*
 * Shows a pull-to-refresh list of notification news rows from a CursorLoader over the
 * NotifyNewsModel URI, newest first. Pulling down or scrolling to the end calls requestNews, which
 * fetches items of the fixed notifyTypes codes and hands valid JSON to ProcessUGCNewsHelper. The
 * response is never bound to the adapter; rows reach the list only through the loader's cursor.
 * The static hasMessages and firstLoad flags are shared by every instance and decide whether the
 * history footer is shown. A main-looper Handler given to the adapter turns item messages into
 * LocalNewsHelper calls, and finish may reopen the news feed and clears notifications.
 */
package com.meltavex.camera.android.news;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.desktop.DesktopActivityManager;
import com.meltavex.camera.android.model.NotifyNewsModel;
import com.meltavex.camera.android.newsfeed.NewsfeedContentFragment;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.ListViewScrollListener;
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

public class NotifyNewsFragment extends NewsActivity implements
		LoaderManager.LoaderCallbacks, ITitleBar, OnPullDownListener {

	/**
	 * Comma-separated type codes sent with every request; getNotifyTypes returns the same text.
	 */
	private static String notifyTypes = "541,1092,1093,1094,1095,1096,1097";

	/**
	 * Columns the CursorLoader queries, in the order the adapter's cursor receives them.
	 */
	public static String[] projectionColumns = { 
    	"_id", "id", "type", 
    	"user_id", "user_name", "head_url", "head_star", "time",
		"source_id", "owner_id", "owner_name",
		"prefix", "title", "sufix", "brief", "latest",
		"user_count", "thumb_url", "comment_content",
		"source_type", "source_content", "to_id", "to_name", "group_id", "album_id",
		"floor",
		"ids"
		};

	/**
	 * Shared by all instances; in this class it is assigned only on the first onLoadFinished, and
	 * it decides footer visibility there and after each request.
	 */
	public static boolean hasMessages = false;

	/**
	 * Static, so only the first load finish in the process sets hasMessages and the footer label;
	 * later instances skip both.
	 */
	private static boolean firstLoad = true;
	
	private boolean fromPush = false;
	
	private boolean fromWelcome = false;

	ScrollOverListView mListView;

	private NewsCurserAdapter newsAdapter;
	
	private View emptyView;
	
	private TextView headerTitleView;
	
	private View backButton;
	
	private String TAG = "NotifyNewsFragment";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notify_news_home);

		// Loader id 0 pairs with onCreateLoader below; this activity receives its callbacks.
		getSupportLoaderManager().initLoader(0, null, this);
		initTitleBar();
		initView();
		// The extras only change where finish sends the user; missing extras leave both flags
		// false.
		if (getIntent() != null) {
			fromPush = getIntent().getBooleanExtra("from_push", false);
			fromWelcome = getIntent().getBooleanExtra("from_welcomScreeen", false);
		}
		// A density of zero means display metrics have not been read yet, so they are filled in
		// here.
		if (Variables.density == 0) {
			Variables.updateDisplayMetrics(NotifyNewsFragment.this, false);			
		}
	}
	
	@Override
	protected void onResume() {
		NewsItem.visible = true;
		super.onResume();
	}

	private final void initTitleBar() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitleBarListener(this);
		setTitle("通知");
	}

	private void initView() {
		// 加载的 ListView
		mListView = (ScrollOverListView) findViewById(R.id.main_scroll_over_listview);
		mListView.setOnPullDownListener(this);
		mListView.setItemsCanFocus(true);
		mListView.setFadingEdgeLength(0);
		mListView.setVerticalFadingEdgeEnabled(false);
		mListView.setDivider(null);
		// The adapter starts with no cursor; rows arrive when onLoadFinished swaps one in.
		// mHandler is passed so the adapter's messages reach handleMessage.
		newsAdapter = new NewsCurserAdapter(this, null, true,mHandler,this);

		mListView.setAdapter(newsAdapter);
		mListView.setOnScrollListener(new ListViewScrollListener(newsAdapter));
		mListView.setDisallowFastMoveToTop(true);
		emptyView = findViewById(R.id.empty_view);
		// Hidden until a load result shows whether the list is empty.
		emptyView.setVisibility(View.GONE);
	}

	private void updateEmptyView(){
		if(newsAdapter.isEmpty()){
			emptyView.setVisibility(View.VISIBLE);			
		}else{
			emptyView.setVisibility(View.GONE);					
		}
	}
	
	public static String getNotifyTypes() {
		return new StringBuilder(notifyTypes).toString();
	}

	private void requestNews(final boolean refresh) {
		INetResponse response = new INetResponse() {
			@Override
			public void response(INetRequest request, JsonValue response) {

				// Only a JsonObject that passes Methods.noError is processed; null, other JSON
				// types and error replies are dropped.
				if (response != null) {
					if (response instanceof JsonObject) {
						JsonObject jsonObject = (JsonObject) response;
						if (Methods.noError(request, jsonObject)) {
							ProcessUGCNewsHelper.getInstance().processNotifyNews((JsonObject)response, RenrenApplication.getContext(), refresh);
						}
					}
				}

				// Runs whether or not the response was processed, so the loading and refresh
				// indicators stop even on failure, on the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mListView.notifyLoadComplete();
						if (refresh) {
							mListView.notifyRefreshComplete();
						}
						if (hasMessages) {
							mListView.setShowFooter();
						} else {
							mListView.setHideFooter();
						}
						
					}
				});
			}
		};
		// Refresh asks for 30 items from the stored refresh time; load-more asks for 50 from the
		// stored load-more time. For example, a pull-down sends feedCount 30 with
		// getNotifyRefreshTime().
		long time = 0l;
		int feedCount = 50;
		if (refresh) {
			feedCount = 30;
			time = SettingManager.getInstance().getNotifyRefreshTime();
		}else{
			time = SettingManager.getInstance().getNotifyLoadMoreTime();			
		}
		ServiceProvider.getNewsList2(response, notifyTypes, time, refresh, feedCount, false);
	}

	@Override
	public void onLoadMore() {
		requestNews(false);
	}

	@Override
	public void onRefresh() {
		requestNews(true);
	}
	
	@Override
	public View createLeftView(Context context, ViewGroup parent) {
		return null;
	}

	@Override
	public View createCenterView(Context context, ViewGroup parent) {
		// Created once and reused on later calls; a click closes the screen through finish.
		if (backButton == null) {
			backButton = TitleBarUtils.createThemedImageView(context);
			backButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		return backButton;
	}

	@Override
	public View createRightView(Context context, ViewGroup parent) {
		// Created once; later calls return the same view.
		if (headerTitleView == null) {
			headerTitleView = TitleBarUtils.createEllipsizeTitleText(context);
			headerTitleView.setText("通知");
		}
		return headerTitleView;
	}

	@Override
	public void attachTo(ViewGroup parent) {

	}

	@Override
	public void detachFrom(ViewGroup parent) {

	}
	
	private Handler mHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			// Each case expects a NotificationInfo in msg.obj; any other code is ignored.
			switch (msg.what) {
			// Passes true to updateNewsState for the message's item; the next case passes false.
			case 2131623963:
				NotificationInfo mi = (NotificationInfo)msg.obj;
				LocalNewsHelper.getInstance().updateNewsState(mi.getNewsItem(),true);
				break;
			case 2131623964:
				NotificationInfo notiMi = (NotificationInfo)msg.obj;
				LocalNewsHelper.getInstance().updateNewsState(notiMi.getNewsItem(),false);
				break;
			// Reports and marks the item's source using its sourceId and type.
			case 2:
				NotificationInfo notificationInfo = (NotificationInfo) msg.obj;
				LocalNewsHelper.getInstance().reportAndMarkSource(notificationInfo.getNewsItem().sourceId, notificationInfo.getNewsItem().type);
				break;
			}
		};
	};
	
	@Override
	public void onLoadFinished(Loader loader, Object o) {
		Cursor cursor = (Cursor) o;
		Methods.logInfo(TAG, ">>onLoadFinished()");
		// Registering the model URI lets the loader reload when that URI reports a change; a null
		// cursor skips this.
		if (null != cursor) {
			cursor.setNotificationUri(getContentResolver(),
					NotifyNewsModel.getInstance().getUri());
		}
		// Swapped before the isEmpty checks so they see the new rows.
		newsAdapter.swapCursor(cursor);

		// Only the first load decides hasMessages; an empty first cursor sets it false, which
		// hides the footer and shows the empty view.
		if (firstLoad) {
			hasMessages = !newsAdapter.isEmpty();
		}

		if (hasMessages) {
			mListView.setShowFooter();
			if (NotifyNewsFragment.firstLoad) {
				// The footer label is set only on that first load.
				mListView.setFooterViewText("查看历史消息");
			}
		} else {
			mListView.setHideFooter();
		}
		
		if(newsAdapter.isEmpty()){
			emptyView.setVisibility(View.VISIBLE);			
		}else{
			emptyView.setVisibility(View.GONE);					
		}
		
		if (firstLoad) {
			firstLoad = false;
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// No selection is given, so every row at the URI is listed, newest time first.
		return new CursorLoader(this, NotifyNewsModel.getInstance().getUri(),
				projectionColumns, null, null, "time DESC");
	}

	@Override
	public void onLoaderReset(Loader loader) {
		// Clears the adapter's cursor when the loader's data is released.
		newsAdapter.swapCursor(null);
	}
	
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Applies the entering animation after every activity this screen starts.
		overrideTransition(true);
	}
	
	public void finish() {
		super.finish();
		overrideTransition(false);
		String from = NewsfeedContentFragment.defaultFeedType;
		// From a push the feed opens only if the desktop is not already active; from the welcome
		// screen it always opens.
		if (fromPush) {
			if (!DesktopActivityManager.getInstance().isDesktopActive()) {
				DesktopActivityManager.getInstance().openNewsFeed(this, from);
			}
		} else if (fromWelcome) {
			DesktopActivityManager.getInstance().openNewsFeed(this, from);
		}
		// These two calls run on every finish, whatever the launch source.
		LocalNewsHelper.getInstance().cancelAllNotifications(1);
		LocalNewsHelper.getInstance().loadLatestNotifications();
	}

	private void overrideTransition(boolean activityIn) {
		// Leaving uses the back animation and entering the default one; both branches pass true as
		// the second argument.
		if (!activityIn) {
			AnimationManager.overridePendingTransition(this, true,
					AnimationManager$ActivityAnimationType.RENREN_DEFAULT_BACK);
		} else {
			AnimationManager.overridePendingTransition(this, activityIn,
					AnimationManager$ActivityAnimationType.RENREN_DEFAULT);
		}
	}
}
