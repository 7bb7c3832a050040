/*
 * Shows a news page: a list fed by a cursor loader over the news model URI, with four header rows
 * above it (notice, reward, birthday, greet). The notice, reward and greet rows each have their
 * own loader, and the birthday row reads a helper and the settings. onRefresh fetches the newest
 * news and onLoadMore fetches older news; replies go to a processing helper, and the main loader
 * then delivers a new cursor to the adapter. Each header update ends in updateEmptyView, which
 * shows either the empty view or the list container. onCreateView must run first: it builds the
 * views, starts all four loaders and registers two broadcast receivers, which onDestroy
 * unregisters while it also resets counters and cancels notifications.
 */
package com.meltavex.camera.android.news;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView.RecyclerListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.base.annotations.BackTop;
import com.meltavex.camera.android.base.annotations.ProguardKeep;
import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.camera.android.dao.GreetDAO;
import com.meltavex.camera.android.desktop.DesktopActivityManager;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.model.GreetModel;
import com.meltavex.camera.android.model.NewsModel;
import com.meltavex.camera.android.model.NotifyNewsModel;
import com.meltavex.camera.android.model.RewardNewsModel;
import com.meltavex.camera.android.newsfeed.NewsfeedContentFragment;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.setting.CommonSettingFragment;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.GifView;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.ITitleBar;
import com.meltavex.camera.android.ui.newui.TitleBar;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.AutoScrollLayout;
import com.meltavex.camera.android.view.CommonHeadView;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

@BackTop(methodName ="returnTop")
public class NewsNewFragment extends BaseFragment implements LoaderCallbacks, ITitleBar, OnPullDownListener {
	/**
	 * All four IDs are registered on the host activity's single support LoaderManager, so they
	 * must stay distinct; initLoader with an ID that is already in use reuses that loader instead
	 * of creating a new one.
	 */
	private static final int LOADER_ID_MAIN = 0;
	private static final int LOADER_ID_NOTIFY = 1;
	private static final int LOADER_ID_GREET = 2;
	private static final int LOADER_ID_REWARD = 3;
	
	/**
	 * Comma-separated type filter passed to getNewsList2 by loadNews for both newest and older
	 * news.
	 */
	private static String NEWS_TYPE_IDS = "16,17,18,19,27,28,1054,1055,1056,1057,1058,1059,100001,100002,100003,100004,100005,100006,100007,100008,100009,100010,170,171,172,173,175,196,197,100011,100012,100013,100014,100015,100016,100017,100018,100019,100020,142,635,1031,1032,1050,1052,100501,100502,100503,100504,100505,543,100032,1106,1107,100033,1109,1110,1111";
	/**
	 * Broadcast action that mGreetChangeReceiver listens for; each broadcast restarts the greet
	 * loader.
	 */
	private static String GREET_CHANGE_ACTION = "com.meltavex.greet.dao.change";
	/**
	 * Columns the main CursorLoader queries; the adapter builds its rows from this cursor.
	 */
	private static String[] PROJECTION = { "_id","id", "type", "user_id", "user_name","head_url", "head_star", "time", "source_id", "owner_id","owner_name", "prefix", "title", "sufix", "brief", "latest","user_count", "thumb_url", "comment_content",
		    "source_type", "source_content", "to_id", "to_name", "group_id","album_id", "floor", "ids", "share_id","source_owner_id", "share_name", "share_time", "share_img","like_count","gift_name","gift_count" };
	private AutoScrollLayout mRootLayout;
	private NewsFrame mFrame;
	View mEmptyView;
	ScrollOverListView mListView;
	private View mFooterView;
	private View mLoadingView;

	private View mNoticeHeader;
	private View mBirthdayHeader;
	private View mGreetHeader;
	View mNoticeBadge;
	View mGreetBadge;
	View mRewardBadge;

	LinearLayout mNoticeLayout;
	LinearLayout mBirthdayLayout;
	LinearLayout mGreetLayout;
	LinearLayout mRewardLayout;

	TextView mNoticeText;
	private TextView mBirthdayText;
	TextView mGreetTitle;
	private TextView mGreetSubtitle;
	TextView mRewardText;

	View mBirthdayBadge;
	private View mRewardHeader;

	/**
	 * True from onCreateView until onResume finishes; while it is true, updateEmptyView keeps the
	 * empty view hidden even when nothing else is shown.
	 */
	private boolean mPaused;

	private TextView mClearButton;
	private RelativeLayout mEmptyContainer;
	private TextView mRewardLatestTxt;

	private String TAG;

	/** 是否第一次load的标志 **/
	private static boolean isFirstLoad = true;

	private static int sLoadCount = 1;

	/**
	 * Read from the host intent's "from_push" extra in onCreateView; onDestroy uses it to decide
	 * whether to open the news feed.
	 */
	private boolean fromPush = false;

	private NewsCurserAdapter mAdapter;

	private String mLastMessage;
	private RenrenConceptDialog mDialog;

	RenrenConceptDialog mClearDialog;
	RelativeLayout mGreetTipLayout;
	ImageView mGreetTipArrow;

	private String mCurrentTitle;

	/**
	 * Bound to the main looper, so every case runs on the UI thread; the handler is given to the
	 * adapter in initView. Cases 2 and the two larger codes cast msg.obj to NotificationInfo, so
	 * their senders must attach one.
	 */
	Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2131623947:
				updateBirthdayView();
				break;
			case 2: {
				NotificationInfo info = (NotificationInfo) msg.obj;
				// Reports the item's source and marks it, using the source id and type of the
				// attached news item.
				LocalNewsHelper.getInstance().reportAndMarkSource(info.getNewsItem().sourceId, info.getNewsItem().type);
			}
				break;
			case 2131623963: {
				NotificationInfo info = (NotificationInfo) msg.obj;
				// The two news-state cases differ only in the boolean passed to updateNewsState:
				// this one passes true and the next passes false.
				LocalNewsHelper.getInstance().updateNewsState(info.getNewsItem(), true);
			}
				break;
			case 2131623964: {
				NotificationInfo info = (NotificationInfo) msg.obj;
				LocalNewsHelper.getInstance().updateNewsState(info.getNewsItem(), false);
			}
				break;
			}
		}
	};

	@Override
	public final void onBackButtonClick() {
		// The title bar's back button asks the list to refresh itself instead of leaving the page;
		// the check covers a tap that arrives before initView has run.
		if (mListView != null) {
			mListView.autoRefresh();
		}
	}
	
	/** 
	 * clear all news
	 */
	private void clearAllNews() {
		// Stored news is cleared first. The reward, birthday and greet rows are then hidden
		// directly, while the notice row keeps its current visibility.
		LocalNewsHelper.getInstance().clearAllNews();// remove news
		mBirthdayLayout.setVisibility(View.GONE);
		mGreetLayout.setVisibility(View.GONE);
		mRewardLayout.setVisibility(View.GONE);
		// Sets the stored news count to zero; resetGreetCount then zeroes the pending count and
		// clears stored reward news.
		SettingManager.getInstance().setNewsCount(0);
		resetGreetCount();
		mListView.setHideFooter();
		// The empty view is shown directly here rather than through updateEmptyView, so the
		// mPaused check and the adapter-empty check are skipped.
		mEmptyView.setVisibility(View.VISIBLE);
	}
	
	/** update the notice header according to the cursor */
	private void updateNoticeView(final Cursor cursor) {
		// Text starts empty, so a null cursor or a cursor with no rows hides the row. Only the
		// first row is read, which is the newest because the notify loader sorts by time
		// descending.
		String text = "";
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				NewsItem newsItem = NewsCurserAdapter.cursorToNewsItem(cursor);
				text = NewsConstant.buildUserSuffix(newsItem);
			}
		}

		if (!TextUtils.isEmpty(text)) {
			mNoticeText.setText(text);
			mNoticeLayout.setVisibility(View.VISIBLE);
			// The badge follows the stored notify count, not the cursor; for example, two rows
			// with a stored count of 0 show the row without a badge.
			updateNoticeBadge(SettingManager.getInstance().getNotifyNewsCount());
		} else {
			mNoticeLayout.setVisibility(View.GONE);
		}
		updateEmptyView();
	}

    /** 
     * update the reward header according to the cursor
     * @param cursor
     */
	private void updateRewardView(final Cursor cursor) {
		// Same flow as updateNoticeView, except that a null item built from the first row also
		// leaves the text empty and hides the row.
		String text = "";
		if (cursor != null && cursor.moveToFirst() ) {
			NewsItem newsItem = NewsCurserAdapter.cursorToNewsItem(cursor);
			if (newsItem != null) {
				text = NewsConstant.buildUserSuffix(newsItem);
			}
		}
		if (!TextUtils.isEmpty(text)) {
			mRewardText.setText(text);
			mRewardLayout.setVisibility(View.VISIBLE);
			// The badge is visible when the stored reward count is above zero and gone otherwise;
			// the cursor's row count plays no part.
			int settingValueCount = SettingManager.getInstance().getRewardNewsCount();
			if (mRewardLayout.getVisibility() == View.VISIBLE) {
				if (settingValueCount > 0) {
					mRewardBadge.setVisibility(View.VISIBLE);
				} else {
					mRewardBadge.setVisibility(View.GONE);
				}
			}
		} else {
			mRewardLayout.setVisibility(View.GONE);
		}
		updateEmptyView();
	}
    /**
     * Shows the empty view when no header and no news is visible.
     */
	final void updateEmptyView() {
		// The empty view is used only when all four header rows are GONE and the adapter has no
		// rows. If any one row is visible, or the list has one item, the list container is shown
		// and the empty view is hidden.
		if (mNoticeLayout.getVisibility() == View.GONE && mBirthdayLayout.getVisibility() == View.GONE&& mGreetLayout.getVisibility() == View.GONE
				&& mRewardLayout.getVisibility() == View.GONE && mAdapter.isEmpty()) {
			// While paused, the empty view stays hidden even on an empty page; onResume clears
			// mPaused, so later calls can show it.
			if (mPaused) {
				mEmptyView.setVisibility(View.GONE);
			} else {
				mEmptyView.setVisibility(View.VISIBLE);
			}
			mEmptyContainer.setVisibility(View.GONE);
		} else {
			mEmptyView.setVisibility(View.GONE);
			mEmptyContainer.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * showGreetTip
	 */
	private void showGreetTip() {
		// Posted 300 ms later on the application handler, and the setting is read only when the
		// runnable runs, so a tip dismissed in the meantime is not shown.
		RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {

			@Override
			public void run() {
				boolean isShow = SettingManager.getInstance().isShowGreetTip();
				if (isShow) {
					mGreetTipLayout.setBackgroundColor(getResources().getColor(R.color.menu_title_color));
					mGreetTitle.setVisibility(View.INVISIBLE);
					mGreetTipLayout.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams tipArrowLayoutParams = (RelativeLayout.LayoutParams) mGreetTipArrow.getLayoutParams();
					int height = 0;
					// The arrow's top margin adds 60 dp for each visible row among notice and
					// birthday, and the reward row is not counted. For example, with both rows
					// visible the margin is 124 dp (60 + 60 + 4), and the left margin is 55 dp.
					if (mNoticeLayout.getVisibility() == View.VISIBLE) {
						height += 60;
					}
					if (mBirthdayLayout.getVisibility() == View.VISIBLE) {
						height += 60;
					}
					tipArrowLayoutParams.setMargins(DisplayUtil.dipToPx(55), DisplayUtil.dipToPx(height + 4), 0, 0);
					mGreetTipLayout.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Tapping the tip turns the setting off for good and restores the
							// greet title that the tip had made invisible.
							SettingManager.getInstance().setShowGreetTip(false);
							mGreetTitle.setVisibility(View.VISIBLE);
							mGreetTipLayout.setVisibility(View.GONE);
						}
					});
				}
			}
		}, 300);
	}

	/**
	 * Shows or hides the greet header according to the cursor.
	 * @param cursor
	 */
	private void showGreetLayout(Cursor cursor) {
		// The cursor is made to observe the greet URI. Only its row count is used, with any row
		// showing the header, and the loader keeps ownership of it.
		if (cursor != null) {
			cursor.setNotificationUri(getHostActivity().getContentResolver(),GreetModel.getInstance().getUri());
			int count = cursor.getCount();
			// Any row count above zero shows the row, refreshes its badge and schedules the tip
			// again; this happens on every load that returns rows.
			if (count > 0) {
				mGreetLayout.setVisibility(View.VISIBLE);
				updateGreetBadge();
				showGreetTip();
			} else {
				mGreetLayout.setVisibility(View.GONE);
			}
		} else {
			mGreetLayout.setVisibility(View.GONE);
		}
		updateEmptyView();
	}
	
	/**
	 * 初始化打赏通知
	 */
	private void initReward() {
		// The header is inflated without a parent and added as a list header. Only its inner
		// content layout is hidden, so the header stays in the list while its row collapses.
		LayoutInflater reward_content_inflater = (LayoutInflater) getHostActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mRewardHeader = reward_content_inflater.inflate(R.layout.news_common_item, null);
		mRewardLayout = (LinearLayout) mRewardHeader.findViewById(R.id.news_item_content);
		mRewardLayout.setVisibility(View.GONE);
		AutoAttachRecyclingImageView icon = (AutoAttachRecyclingImageView) mRewardHeader.findViewById(R.id.news_common_icon);
		icon.setImageResource(R.drawable.group_news_reward_icon);
		TextView title = (TextView) mRewardHeader.findViewById(R.id.news_common_tilte);
		title.setText("示例打赏");
		mRewardText = (TextView) mRewardHeader.findViewById(R.id.news_common_description);
		mRewardBadge = mRewardHeader.findViewById(R.id.news_item_badge);
		mListView.addHeaderView(mRewardHeader);
		mRewardHeader.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap opens the reward page and hides only the badge on screen; the stored
				// reward count is left unchanged.
				Intent intent = new Intent(getHostActivity(), RewardNewsFragment.class);
				getHostActivity().startActivity(intent);
				mRewardBadge.setVisibility(View.GONE);
			}
		});
		// long click offers to remove the reward header
		mRewardHeader.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {
				String[] working_labels;
				working_labels = new String[] { "删除" };
				new RenrenConceptDialog.Builder(getHostActivity()).setTitle("title").setItems(working_labels,
						new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView adapterView, View view, int which, long id) {
								// Deleting hides the row and calls resetGreetCount, which clears
								// stored reward news and the pending count, then updates the empty
								// view.
								mRewardLayout.setVisibility(View.GONE);
								resetGreetCount();
								updateEmptyView();
							}
				}).setCanceledOnTouchOutside(true).create().show();
				return true;
			}
		});
	}
	
	/**
	 * Builds the birthday row. updateBirthdayView runs before the header is added to the list
	 * because it only needs the views found just above.
	 */
	private void initFrameBirthday() {
		LayoutInflater birthday_content_inflater = (LayoutInflater) getHostActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mBirthdayHeader = birthday_content_inflater.inflate(R.layout.news_common_item, null);
		mBirthdayLayout = (LinearLayout) mBirthdayHeader.findViewById(R.id.news_item_content);
		mBirthdayLayout.setVisibility(View.GONE);
		AutoAttachRecyclingImageView icon = (AutoAttachRecyclingImageView) mBirthdayHeader.findViewById(R.id.news_common_icon);
		icon.setImageResource(R.drawable.frame_close_frame_birthday);
		TextView title = (TextView) mBirthdayHeader.findViewById(R.id.news_common_tilte);
		title.setText("生日提醒");
		mBirthdayText = (TextView) mBirthdayHeader.findViewById(R.id.news_common_description);
		mBirthdayBadge = mBirthdayHeader.findViewById(R.id.news_item_badge);
		updateBirthdayView();

		mBirthdayHeader.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NewsBirthdayFragment.launch(getHostActivity());
				NewsBirthdayHelper.getInstance();
				// resetBirthdayState is a static call; the getInstance call before it does not
				// pass its result on.
				NewsBirthdayHelper.resetBirthdayState();
				mBirthdayBadge.setVisibility(View.GONE);
			}
		});
		// 删除生日模块点击事件
		mBirthdayHeader.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				String[] working_labels;
				working_labels = new String[] { "删除" };
				new RenrenConceptDialog.Builder(getHostActivity()).setTitle("title")
				.setItems(working_labels,
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView adapterView,View view, int which, long id) {
						// Second dialog: the positive button opens the common settings page, and
						// the negative button hides the row, deletes all birthday items and
						// updates the empty view.
						new RenrenConceptDialog.Builder(getHostActivity())
						.setMessage("是否永久删除生日提醒？")
						.setPositiveButton("是",new 
						/**
						 * 忽略生日提醒 
						 *
						 */
						View.OnClickListener() {
							@Override
							public void onClick(View v) {
								CommonSettingFragment.launch(getHostActivity(), BaseCommentFragment.fromTypeFeed);
							}
						}).setNegativeButton("否",
						new OnClickListener() {
							@Override 
							public void onClick(View v) {
								mBirthdayLayout.setVisibility(View.GONE);
								NewsBirthdayHelper.getInstance().deleteAllItems();
								updateEmptyView();
							}
						}).create().show();
					}
				}).setCanceledOnTouchOutside(true).create().show();
				return true;
			}
		});
		mListView.addHeaderView(mBirthdayHeader);
	}


	/**
	 * initGreet
	 */
	private void initGreet() {

		// Unlike the other three rows, the click listener goes on the inner content layout and not
		// on the header view, and this row has no long-click delete.
		LayoutInflater greet_content_inflater = (LayoutInflater) getHostActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mGreetHeader = greet_content_inflater.inflate(R.layout.news_common_item, null);
		mGreetLayout = (LinearLayout) mGreetHeader.findViewById(R.id.news_item_content);
		mGreetLayout.setVisibility(View.GONE);
		AutoAttachRecyclingImageView icon = (AutoAttachRecyclingImageView) mGreetHeader.findViewById(R.id.news_common_icon);
		icon.setImageResource(R.drawable.news_item_greet_icon);
		mGreetTitle = (TextView) mGreetHeader.findViewById(R.id.news_common_tilte);
		mGreetSubtitle = (TextView) mGreetHeader.findViewById(R.id.news_common_description);
		mGreetBadge = mGreetHeader.findViewById(R.id.news_item_badge);
		mGreetTitle.setText(getHostActivity().getString(R.string.news_item_title_success_greet));
		mGreetSubtitle.setText(getHostActivity().getString(R.string.news_item_subtitle_success_greet));

		mGreetLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getHostActivity(),GreetListActivity.class);
				// resetRewardCount zeroes the in-memory greet value and the stored greet count and
				// flag, so a later updateGreetBadge hides the badge.
				resetRewardCount();
				mGreetBadge.setVisibility(View.GONE);
				// Request code 1 matches the case in onActivityResult, which restarts the greet
				// loader when the result code is 0 (RESULT_CANCELED).
				getHostActivity().startActivityForResult(intent, 1);
			}
		});
		mListView.addHeaderView(mGreetHeader);
	}
	
	/**
	 * 初始化列表头部
	 */
	private void initListViewHeaders() {
		// The order of addHeaderView calls sets the row order on screen: notice, reward, birthday,
		// greet.
		LayoutInflater inflater = (LayoutInflater) getHostActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mNoticeHeader = inflater.inflate(R.layout.news_common_item, null);
		mNoticeLayout = (LinearLayout) mNoticeHeader.findViewById(R.id.news_item_content);
		mNoticeLayout.setVisibility(View.GONE);
		AutoAttachRecyclingImageView icon = (AutoAttachRecyclingImageView) mNoticeHeader.findViewById(R.id.news_common_icon);
		TextView title = (TextView) mNoticeHeader.findViewById(R.id.news_common_tilte);
		mNoticeText = (TextView) mNoticeHeader.findViewById(R.id.news_common_description);
		mNoticeBadge = mNoticeHeader.findViewById(R.id.news_item_badge);
		icon.setImageResource(R.drawable.news_watch_frame_icon);
		title.setText("通知");
		mNoticeHeader.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getHostActivity(),NotifyNewsFragment.class);
				getHostActivity().startActivity(intent);
				mNoticeBadge.setVisibility(View.GONE);
			}
		});
		mListView.addHeaderView(mNoticeHeader);
		initReward();
		initFrameBirthday();
		initGreet();
        
	}
	
	/**
	 * init title
	 */
	private void initTitle() {
		TitleBar title = (TitleBar) mRootLayout.findViewById(R.id.news_title_bar);
		title.setTitleBarListener(this);
		setTitle("消息");
	}

	/**
	 * 取消所有的Notifications
	 */
	private static void cancelAllNotifications() {
		// Cancels each stored notification id, then empties the shared id vector so the same ids
		// are not cancelled again; an empty vector does nothing.
		for (int i = 0; i < NewsConstant.notificationIds.size(); i++) {
			NotificationManager notificationManager = (NotificationManager) RenrenApplication.getContext().getSystemService(
			Context.NOTIFICATION_SERVICE);
			notificationManager.cancel(NewsConstant.notificationIds.get(i));
		}
		NewsConstant.notificationIds.removeAllElements();
	}
	/**
	 * reset
	 */
	private static void resetNoticeCount() {
		// Zeroes the in-memory value and the stored watch count, and clears the notice flag.
		Variables.settingValueA = 0;
		SettingManager.getInstance().setWatchCount(0);
		SettingManager.getInstance().setNoticeFlag(false);
	}
	/**
	 * reset
	 */
	static void resetRewardCount() {
		// Resets greet state: the in-memory value read by updateGreetBadge, the stored greet count
		// and the greet flag.
		Variables.settingValueB = 0;
		SettingManager.getInstance().setGreetCount(0);
		SettingManager.getInstance().setGreetFlag(false);
	}
	/**
	 * reset
	 */
	static void resetGreetCount() {
		// Resets the pending count in memory and in settings and clears the reward news kept by
		// LocalNewsHelper.
		Variables.pendingCountB = 0;
		SettingManager.getInstance().setPendingCount(0);
		LocalNewsHelper.getInstance().clearRewardNews();
	}
	/**
	 * reset
	 */
	private static void clearNewsCache() {
		// Marks that there are no unread news and sets the helper's static unread count to zero.
		SettingManager.getInstance().setHasUnreadNews(false);
		LocalNewsHelper.getInstance();
		LocalNewsHelper.setUnreadNewsCount(0);
	}
	/**
	 * 更新新通知条目数量
	 */
	final void updateNoticeBadge(int count) {
		// Changes the badge only while the notice row is visible; when the row is hidden, the
		// badge keeps whatever state it had. For example, a count of 3 shows it and 0 hides it.
		if (mNoticeLayout.getVisibility() == View.VISIBLE) {
			int totalCount = count;
			if (totalCount > 0) {
				mNoticeBadge.setVisibility(View.VISIBLE);
			} else {
				mNoticeBadge.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * greet header red dot
	 */
	public final void updateGreetBadge() {
		if (mGreetLayout.getVisibility() == View.VISIBLE) {
			// Both conditions must hold: a positive in-memory greet value and greet reminders
			// enabled in settings.
			if (Variables.settingValueB > 0 && SettingManager.getInstance().isGreetRemindEnabled()) {
				mGreetBadge.setVisibility(View.VISIBLE);
			} else {
				mGreetBadge.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * reward header red dot
	 * @param count
	 */
	private void updateRewardBadge(int count) {
		if (mRewardLayout.getVisibility() == View.VISIBLE) {
			int totalCount = count;
			if (totalCount > 0) {
				mRewardBadge.setVisibility(View.VISIBLE);
			} else {
				mRewardBadge.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * initView
	 */
	private void initView() {
		mListView = (ScrollOverListView) mRootLayout.findViewById(R.id.feed_list);
		mListView.setOnPullDownListener(this);
		mListView.setItemsCanFocus(true);
		mListView.setFadingEdgeLength(0);
		mListView.setVerticalFadingEdgeEnabled(false);
		mListView.setDivider(null);
		mListView.setDisallowFastMoveToTop(true);
		//init listview headers
		initListViewHeaders();
		// The headers were added above, before setAdapter; on older platform versions ListView
		// rejects addHeaderView once an adapter is set. The adapter starts with a null cursor
		// until the main loader swaps one in.
		mAdapter = new NewsCurserAdapter(getHostActivity(), null, true, mHandler,getHostActivity());
		mListView.setAdapter(mAdapter);
		mListView.setOnScrollListener(new ListViewScrollListener(mAdapter));
		// release images of views moved to the scrap heap
		mListView.setRecyclerListener(new RecyclerListener() {
			@Override
			public void onMovedToScrapHeap(View view) {
				// A recycled row that is a view group has each child passed to recycleViewImages,
				// which recurses. A single view is handled here directly, including GifView, which
				// recycleViewImages does not handle.
				if (view instanceof ViewGroup) {
					ViewGroup viewGroup = (ViewGroup) view;
					for (int x = 0; x < viewGroup.getChildCount(); x++) {
						recycleViewImages(viewGroup.getChildAt(x));
					}
				} else {
					// Recycle image view.
					if (view instanceof AutoAttachRecyclingImageView) {
						((AutoAttachRecyclingImageView) view).setImageDrawable(null);
						((AutoAttachRecyclingImageView) view).reset();
					}
					// Recycle head view.
					if (view instanceof CommonHeadView) {
						((CommonHeadView) view).recycle();
					}
					// Recycle gif view.
					if (view instanceof GifView) {
						((GifView) view).release();
						((GifView) view).setImageDrawable(null);
					}
				}
			}
		});
		mEmptyView = mRootLayout.findViewById(R.id.news_empty_view);
		mGreetTipLayout = (RelativeLayout) mRootLayout.findViewById(2131626175);
		mEmptyContainer = (RelativeLayout) mRootLayout.findViewById(R.id.news_empty_view_complete_container);
		mGreetTipArrow = (ImageView) mRootLayout.findViewById(R.id.greet_tip_arrow);
		mClearButton = (TextView)mRootLayout.findViewById(R.id.news_empty_view_complete_clear_button);
		// The clear button on the list container opens the clear-all dialog.
		mClearButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showClearDialog();
			}
		});
		mRootLayout.setViews(mEmptyContainer, mFrame, Methods.densityToPx(44), true);
	}
	/**
	 * 生日提醒update
	 */
	final void updateBirthdayView() {
		// The row is shown only when birthday reminders are enabled and the helper has items; the
		// badge then follows the stored birthday count.
		boolean show = SettingManager.getInstance().isBirthdayRemindEnabled() && !NewsBirthdayHelper.getInstance().isEmpty();
		if (show) {
			mBirthdayLayout.setVisibility(View.VISIBLE);
			// 新的生日提醒红点
			if (SettingManager.getInstance().getBirthdayCount()> 0) {
				mBirthdayBadge.setVisibility(View.VISIBLE);
			} else {
				mBirthdayBadge.setVisibility(View.GONE);
			}
		} else {
			mBirthdayLayout.setVisibility(View.GONE);
		}
		String text = NewsBirthdayHelper.getInstance().buildBirthdayMessage();
		// An empty message hides the row even when the check above would have shown it.
		if (!TextUtils.isEmpty(text)) {
			mBirthdayText.setText(text);
		} else {
			mBirthdayLayout.setVisibility(View.GONE);
		}
	}
	/**
	 * 改变activity 动画
	 * @param enter
	 */
	private void startActivityAnimation(final boolean enter) {
		if (enter == false) {
			AnimationManager.overridePendingTransition2(getHostActivity(), true,AnimationManager$ActivityAnimationType.RENREN_DEFAULT_BACK);
		} else {
			AnimationManager.overridePendingTransition2(getHostActivity(), enter, AnimationManager$ActivityAnimationType.RENREN_DEFAULT);
		}
	}
	
	/**
	 * Walks the view tree depth first. Leaf recycling image views lose their drawable and are
	 * reset, and head views are recycled; other views are left alone.
	 */
	public static void recycleViewImages(final View v) {
		if (v instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) v;
			for (int x = 0; x < viewGroup.getChildCount(); x++) {
				recycleViewImages(viewGroup.getChildAt(x));
			}
		} else {
			// Recycle image view.
			if (v instanceof AutoAttachRecyclingImageView) {
				((AutoAttachRecyclingImageView) v).setImageDrawable(null);
				((AutoAttachRecyclingImageView) v).reset();
			}
			// Recycle head view.
			if (v instanceof CommonHeadView) {
				((CommonHeadView) v).recycle();
			}
		}
	}
    
	/**
	 * OnLoadFinished()
	 * @param data
	 */
	private void handleLoadFinished(final Cursor data) {
		// Receives each cursor delivered by the main news loader.
		Methods.logInfo("NewsFragment", ">>onLoadFinished()");
		if (data != null) {
			// Registering the news model URI on the cursor lets content changes to that URI
			// trigger a reload, so new network results reach the list.
			data.setNotificationUri(getHostActivity().getContentResolver(),NewsModel.getInstance().getUri());
		}
		// swapCursor does not close the previous cursor; the loader owns it and closes it.
		mAdapter.swapCursor(data);
		// first time , if there are news, is has more.
		if (isFirstLoad) {
			// isFirstLoad is static, so this happens once per process. The first delivery with
			// rows sets hasMoreNews to true. An empty adapter then always forces it to false, and
			// later non-empty loads keep the value set by the news processing.
			ProcessUGCNewsHelper.hasMoreNews = !mAdapter.isEmpty();
		}
		if (mAdapter.isEmpty()) {
			ProcessUGCNewsHelper.hasMoreNews = false;
		}
		if (ProcessUGCNewsHelper.hasMoreNews) {
			// The footer is shown while more news may exist; its history label is set only on the
			// first load.
			mListView.setShowFooter();
			if (isFirstLoad) {
				mListView.setFooterViewText("查看历史消息");
			}
		} else {
			mListView.setHideFooter();
		}
		if (isFirstLoad) {
			isFirstLoad = false;
		}
		updateEmptyView();
	}	
	/**
	 * 加载消息
	 * @param refresh
	 */
	private void loadNews(final boolean refresh) {
		// refresh is true when onLoadMore calls this method, which pages older news, and false
		// from onRefresh, which fetches newest news plus notices and greets.
		INetResponse response = new INetResponse() {
			@Override
			public void response(final INetRequest request, JsonValue response) {
				if (response != null && response instanceof JsonObject) {
					JsonObject result = (JsonObject) response;
					if (Methods.noError(request, result)) {
						// The helper stores the parsed news, which lets the main loader deliver
						// the new rows; it also updates hasMoreNews, which the footer logic below
						// reads.
						ProcessUGCNewsHelper.getInstance().processNewsList(result, RenrenApplication.getContext(),refresh);
					}
				}
				// This runs even on error or a null response, so the pull-down spinner always
				// stops. runOnUiThread puts the list calls on the main thread whatever thread
				// delivers the response.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mListView.refreshComplete();
						if (refresh) {
							mListView.notifyLoadMoreComplete();
						}
						if (ProcessUGCNewsHelper.hasMoreNews) {
							mListView.setShowFooter();
						} else {
							mListView.setHideFooter();
						}
					}
				});
			}
		};
		int items = 0;
		long time = 0;
		// Paging older news asks for 30 items from the oldest stored time; a newest refresh asks
		// for 100 from the latest stored time. For example, onLoadMore sends (oldest time, 30).
		if (refresh) {
			items = 30;
			time = SettingManager.getInstance().getOldestNewsTime();
		}
		else {
			items = 100;
			time = SettingManager.getInstance().getLatestNewsTime();
		}
		//load news
		ServiceProvider.getNewsList2(response, NEWS_TYPE_IDS, time, refresh, items, false);
		//load notices
		if (!refresh) {
			INetResponse notifyResponse = new INetResponse() {
				@Override
				public void response(final INetRequest request, final JsonValue response) {
					if (response != null && response instanceof JsonObject) {
						JsonObject result = (JsonObject) response;
						if (Methods.noError(request, result)) {
							ProcessUGCNewsHelper.getInstance().processNotifyNews(result, RenrenApplication.getContext(), false);
						}
					}
				}
			};
			long notifyTime = SettingManager.getInstance().getNotifyNewsTime();
			INetRequest notifyRequest = ServiceProvider.getNewsList2(notifyResponse, NotifyNewsFragment.getNotifyTypes(), notifyTime, false, 50, true);
			INetResponse badgeResponse = new INetResponse() {
				@Override
				public void response(final INetRequest request, JsonValue response) {
					if (response instanceof JsonObject) {
						JsonObject result = (JsonObject) response;
						if (Methods.noError(request, result)) {
							// After the greet reply is processed, the latest greet count is read
							// back from storage to decide whether the greet row is shown.
							GetNewsListHelper.getInstance().onNewsResponse(request, response, 3, false);
							try {
								DAOFactory.getInstance().getDAO(DAOTYPE.GREET);
							final int greetCount = GreetDAO.getLatestGreetCount(getHostActivity());
							runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Only the row's visibility changes here; its badge and the empty
								// view are updated when the greet loader delivers.
								if (greetCount > 0) {
								mGreetLayout.setVisibility(View.VISIBLE);
								} else {
								mGreetLayout.setVisibility(View.GONE);
							}
						}
							});
							} catch (NotFoundDAOException e) {
							e.printStackTrace();
							}
						}
					}
				}
			};
			long badgeTime = SettingManager.getInstance().getGreetNewsTime();
			INetRequest badgeRequest;
			// A settings flag adds one extra type to the greet type list; each variant asks for 4
			// items since the stored greet time.
			if (SettingManager.getInstance().isExtraGreetTypeEnabled()) {
				badgeRequest = ServiceProvider.getNewsList(badgeResponse, "256,581,1088,1089", 4, badgeTime, Variables.lastChatTimeB, true);
			} else {
			   badgeRequest = ServiceProvider.getNewsList(badgeResponse, "256,1088,1089", 4, badgeTime, Variables.lastChatTimeB, true);
			}
			ServiceProvider.batchRun(notifyRequest, badgeRequest);
		}
	}
	/**
	 * load notice data from server
	 */
	private void requestNewsData() {
		INetResponse response = new INetResponse() {
			@Override
			public void response(final INetRequest request, JsonValue response) {
				if (response != null && response instanceof JsonObject) {
					final JsonObject result = (JsonObject) response;
					if (Methods.noError(request, result)) {
						ProcessUGCNewsHelper.getInstance().processNotifyNews(result, RenrenApplication.getContext(), false);
					}
				}
			}
		};
		// 新鲜事通知
		long time = SettingManager.getInstance().getNotifyNewsTime();
		INetRequest request = ServiceProvider.getNewsList2(response, NotifyNewsFragment.getNotifyTypes(), time, false, 50, true);
		INetResponse badgeResponse = new INetResponse() {
			@Override
			public void response(final INetRequest request, JsonValue response) {
				if (response instanceof JsonObject) {
					JsonObject result = (JsonObject) response;
					if (Methods.noError(request, result)) {
						GetNewsListHelper.getInstance().onNewsResponse(request, response, 3, false);
						try {
							DAOFactory.getInstance().getDAO(DAOTYPE.GREET);
							final int greetCount = GreetDAO.getLatestGreetCount(getHostActivity());
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (greetCount > 0) {
										mGreetLayout.setVisibility(View.VISIBLE);
									} else { 
										mGreetLayout.setVisibility(View.GONE);
									}
								}
							});
						} catch (NotFoundDAOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		};
		long badgeTime = SettingManager.getInstance().getGreetNewsTime();
		INetRequest badgeRequest;
		if (SettingManager.getInstance().isExtraGreetTypeEnabled()) {
			badgeRequest = ServiceProvider.getNewsList(badgeResponse, "256,581,1088,1089", 4, badgeTime, Variables.lastChatTimeB, true);
		} else {
			badgeRequest = ServiceProvider.getNewsList(badgeResponse, "256,1088,1089", 4, badgeTime, Variables.lastChatTimeB, true);
		}
		ServiceProvider.batchRun(request, badgeRequest);
	}
    /**
     * 一键清除所有消息Dialog
     */
	private void showClearDialog() {
		// One dialog instance is reused: an open one is dismissed, one is created only on first
		// use, and its items and listener are set again each time.
		if (mClearDialog != null) {
			if (mClearDialog.isShowing()) {
				mClearDialog.dismiss();
			}
		}
		if (mClearDialog == null) {
			mClearDialog = new RenrenConceptDialog.Builder(getHostActivity()).create();
		}
		String[] working_labels = new String[]{"清空所有消息"};
		AdapterView.OnItemClickListener mFeedItemOnItemClickListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,int which, long id) {
				TextView tv2 = (TextView) view.findViewById(R.id.renren_popup_item_title);
				// The clicked row's title text is compared with the single label, so only that row
				// runs clearAllNews.
				if (tv2.getText().equals("清空所有消息")) {
					clearAllNews();
				}
			}
		};

		mClearDialog.setItems(working_labels, mFeedItemOnItemClickListener);
		mClearDialog.show();
	}

	/**
	 * starts the loader of the notice header
	 */
	private void initNotifyLoader() {
		// The notify loader queries newest first, so updateNoticeView, which reads only the first
		// row, gets the latest notice.
		getHostActivity().getSupportLoaderManager().initLoader(LOADER_ID_NOTIFY, null, new LoaderCallbacks<Cursor>() {

			@Override
			public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
				CursorLoader loader = new CursorLoader(RenrenApplication.getContext(), NotifyNewsModel.getInstance().getUri(),
						NotifyNewsFragment.projectionColumns, null, null, "time DESC");
				return loader;
			}

			@Override
			public final void onLoadFinished(Loader<Cursor> loader, Cursor data) {
				if (data != null) {
					data.setNotificationUri(getHostActivity().getContentResolver(), NotifyNewsModel.getInstance().getUri());
				}
				updateNoticeView(data);
			}

			@Override
			public final void onLoaderReset(Loader<Cursor> loader) {
			}
		});
	}

	/**
	 * starts the loader of the greet header
	 */
	private void initGreetLoader() {
		// The callbacks are kept in a field so that restartLoader in onActivityResult and
		// mGreetChangeReceiver can pass the same object.
		getHostActivity().getSupportLoaderManager().initLoader(LOADER_ID_GREET, null, mGreetLoaderCallbacks);
	}

	/**
	 * starts the loader of the reward header
	 */
	private void initRewardLoader() {
		// Same pattern for reward news: newest first, with the reward model URI registered so that
		// changes to it reload the row.
		getHostActivity().getSupportLoaderManager().initLoader(LOADER_ID_REWARD, null, new LoaderCallbacks<Cursor>() {
			@Override
			public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
				return new CursorLoader(RenrenApplication.getContext(), RewardNewsModel.getInstance().getUri(),
						RewardNewsFragment.PROJECTION, null, null, "time DESC");
			}

			@Override
			public final void onLoadFinished(Loader<Cursor> loader, Cursor data) {
				if (data != null) {
					data.setNotificationUri(getHostActivity().getContentResolver(), RewardNewsModel.getInstance().getUri());
				}
				updateRewardView(data);
			}

			@Override
			public final void onLoaderReset(Loader<Cursor> loader) {
			}
		});
	}

	/**
	 * @see android.support.v4.app.LoaderManager.LoaderCallbacks
	 */
	@Override
	public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Queries the news model newest first, leaving out the type codes listed in the selection.
		return new CursorLoader(getHostActivity(), NewsModel.getInstance().getUri(),PROJECTION,"type not in (100100,100026,100027,100101,100028,100506,100507,100060,400155,400156,1089)", null,"time DESC");
	}

	@Override
	public final void onLoadFinished(Loader loader, Object cursor) {
		handleLoadFinished((Cursor)cursor);
	}

	@Override
	public final void onLoaderReset(Loader loader) {
		Methods.logInfo("NewsFragment", ">>onLoadReset()");
		// Clearing the adapter's cursor before the loader releases its data keeps the list from
		// reading a closed cursor.
		mAdapter.swapCursor(null);
	}
	/**
	 * this is an empty method.
	 */
	@Override
	public final void attachTo(ViewGroup view) {
	}
	/**
	 * this is an empty method.
	 */
	@Override
	public final void detachFrom(ViewGroup view) {
	}
	@Override
	public final void onRefresh() {
		// Pull-down refresh fetches newest news, notices and greets.
		loadNews(false);
	}

	@Override
	public final void onLoadMore() {
		Methods.logInfo("NewsFragment", "onMore");
		// Reaching the footer pages older news.
		loadNews(true);
	}
	@Override
	protected final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1, used by the greet row's click, is handled; any other code is passed
		// to super only.
		switch (requestCode) {
		case 1:
			if (resultCode == 0) {
				getHostActivity().getSupportLoaderManager().restartLoader(LOADER_ID_GREET, null, mGreetLoaderCallbacks);
			}
			break;
		}
	}

	@Override
	protected final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		mRootLayout = (AutoScrollLayout) inflater.inflate(R.layout.news_frame, parent, true);
		mFrame = (NewsFrame) mRootLayout.findViewById(2131625703);
		// Starts paused so that header loads finishing before onResume do not show the empty view.
		mPaused = true;
		initView();
		// 加载消息首页
		getHostActivity().getSupportLoaderManager().initLoader(LOADER_ID_MAIN, null, this); 
		// The loaders start after initView because their callbacks update views it creates.
		initNotifyLoader();
		initRewardLoader();
		initGreetLoader();
		if (getHostActivity().getIntent() != null) {
			fromPush = getHostActivity().getIntent().getBooleanExtra("from_push", false);
		}
		// Both receivers are registered on the host activity and unregistered in onDestroy.
		getHostActivity().registerReceiver(mMessageCountReceiver, new IntentFilter("com.meltavex.camera.android.update_message_count"));
		// Display metrics are filled in lazily; a density of 0 means they have not been set yet.
		if (Variables.density == 0) {
			Variables.updateDisplayMetrics(getHostActivity(), false);
		}
		getHostActivity().registerReceiver(mGreetChangeReceiver,new IntentFilter(GREET_CHANGE_ACTION));
		return mRootLayout;
	}
	/**
	 * Destory the News page
	 */
	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Unread news is reloaded before the counters and notifications are reset.
		LocalNewsHelper.getInstance().loadUnreadNews();// load news
		resetRewardCount();
		// 重置通知的数量
		resetNoticeCount();
		// 取消所有的Notifications
		cancelAllNotifications();
		clearNewsCache();
		SettingManager.getInstance().setNewsPageShowing(false);
		try {
			if (mMessageCountReceiver != null) {
				getHostActivity().unregisterReceiver(mMessageCountReceiver);
			}
		} catch (IllegalArgumentException e) {
			// if the receiver is not registered, there will be throwing an
			// exception
			e.printStackTrace();
		}
		// When the page was opened from a push and no desktop activity exists, destroying it opens
		// the news feed with the default feed type.
		if (fromPush) {
			if (!DesktopActivityManager.getInstance().hasDesktopActivity()) {
				String defaultFeedType = NewsfeedContentFragment.defaultFeedType;
				DesktopActivityManager.getInstance().openNewsFeed(getHostActivity(), defaultFeedType);
			}
		}
		// Unlike the message-count receiver above, this unregister call is not inside a try, so an
		// IllegalArgumentException from it is not caught.
		if (mGreetChangeReceiver != null) {
			getHostActivity().unregisterReceiver(mGreetChangeReceiver);
		}
	}

	@Override
	public final void onResume() {
		// updateEmptyView runs while mPaused is still true, so this call keeps the empty view
		// hidden; clearing mPaused afterwards lets later updates show it.
		NewsItem.visible = true;
		super.onResume();
		updateEmptyView();
    	NewsFragment.clearLocalNews();
		mPaused = false;
	}

	@ProguardKeep
	public void returnTop() {
		// The method named by @BackTop; selecting position 0 jumps to the first list row, the
		// notice header.
		if (mListView != null) {
			mListView.setSelection(0);
		}
	}

	/** greet header loader callbacks **/
	LoaderCallbacks<Cursor> mGreetLoaderCallbacks = new LoaderCallbacks<Cursor>() {
		@Override
		public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
			// Selects only the id of rows whose latest column is "1"; showGreetLayout uses only
			// the row count.
			Uri uri = GreetModel.getInstance().getUri();
			String[] projection = { "id" };
			String selection = "latest = ?";
			String[] selectionArgs = { "1" };
			CursorLoader loader = new CursorLoader(RenrenApplication.getContext(), uri, projection, selection, selectionArgs, null);
			return loader;
		}

		@Override
		public final void onLoadFinished(Loader<Cursor> loader, Cursor data) {
			showGreetLayout(data);
		}

		@Override
		public final void onLoaderReset(Loader<Cursor> loader) {
			
		}
	};
	/**
	 * Reloads the greet header when the greet data changes.
	 */
	private BroadcastReceiver mGreetChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				// Any non-null intent restarts the greet loader, which queries again and updates
				// the greet row.
				getHostActivity().getSupportLoaderManager().restartLoader(LOADER_ID_GREET, null, mGreetLoaderCallbacks);
			}
		}
	};
	/**
	 * Updates the notice badge when the message count changes.
	 */
	private BroadcastReceiver mMessageCountReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.meltavex.camera.android.update_message_count".equals(action)) {
				// Only type 0 is handled; a missing extra gives -1, which does nothing.
				final int type = intent.getIntExtra("extra_int_update_message_type", -1);
				switch (type) {
				case 0: {
					updateEmptyView();
					final SettingManager setting = SettingManager.getInstance();
					// Each missing extra falls back to its stored count. For example, a notify
					// extra of 2 with no reward extra and a stored reward count of 1 gives 3,
					// which shows the badge if the notice row is visible.
					int newMsgNum = intent.getIntExtra("notify_news_count", setting.getNotifyNewsCount())
							+ intent.getIntExtra("reward_news_count", setting.getRewardNewsCount());
					updateNoticeBadge(newMsgNum);
					break;
				}
				}
			}
		}
	};
}
