/*
 * Shows the message screen: a pull-down list of news rows read from a local content provider
 * through LOADER_MAIN, topped by four header rows (notify, reward, birthday, greet). The notify,
 * reward and greet rows have their own loaders, and the birthday row is filled from
 * NewsBirthdayHelper. Server requests pass their responses to helper classes. Every loaded cursor
 * is given its provider URI as notification URI, so its loader reloads when that URI is notified.
 * Static and shared state is isFirstLoad, ProcessUGCNewsHelper.hasMoreNews, the Variables counters
 * and SettingManager flags, which finish resets. onCreate must set the layout and run initView
 * before starting loaders, because every callback writes to the header fields, the adapter and the
 * empty view.
 */
package com.meltavex.camera.android.news;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.dao.DAOFactory;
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
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.ui.newui.ITitleBar;
import com.meltavex.camera.android.ui.newui.TitleBar;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.CommonHeadView;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * Acts as the LoaderCallbacks for LOADER_MAIN, as the TitleBar listener that supplies the left,
 * center and right title views, and as the pull-down listener whose onRefresh and onLoadMore drive
 * loadNewsPage.
 */
public class NewsFragment extends NewsActivity implements LoaderManager.LoaderCallbacks, ITitleBar, OnPullDownListener {
    /**
     * Gets its four header rows in initView before setAdapter; its footer is shown or hidden from
     * ProcessUGCNewsHelper.hasMoreNews after each main load and each page response.
     */
    ScrollOverListView mListView;
    /**
     * Starts with no cursor and gets each main cursor through swapCursor; updateEmptyView reads
     * isEmpty on it, so it must exist before any loader callback fires.
     */
    private NewsCurserAdapter newsAdapter;
    private View titleBackView;
    /**
     * Built lazily in createLeftView and reused; updateEmptyView enables it only while something
     * is visible, so the title bar must have created it before that runs.
     */
    private View clearButton;
    private TextView titleTextView;
    /**
     * Each header row inflates the same layout: the *HeaderView is the list header, the *Layout
     * inside it is what gets shown or hidden, the content view holds the row text and the red dot
     * is the unread badge.
     */
    private View birthdayHeaderView;
    private TextView birthdayContentView;
    View birthdayRedDot;
    LinearLayout birthdayLayout;
    private View notifyHeaderView;
    LinearLayout notifyLayout;
    TextView notifyContentView;
    View notifyRedDot;
    private View greetHeaderView;
    LinearLayout greetLayout;
    TextView greetTitleView;
    private TextView greetContentView;
    View greetRedDot;
    /**
     * Visible only when all four header layouts are GONE and the adapter is empty, or when
     * clearAllNews forces it on.
     */
    View emptyView;
    private String emptyText;
    private String pendingText;
    private RenrenConceptDialog confirmDialog;
    LinearLayout rewardLayout;
    private View rewardHeaderView;
    TextView rewardContentView;
    View rewardRedDot;
    /**
     * Created on the first showClearDialog call and reused; its single item and listener are set
     * again on every show.
     */
    RenrenConceptDialog clearDialog;
    /**
     * Copied from the launching intent's "from_push" extra; finish reads it to decide whether to
     * open the news feed.
     */
    private boolean fromPush = false;

    /**
     * Overlay from the activity layout, not from a header; the greet loader callback shows it 300
     * ms after a non-empty greet load when the setting allows.
     */
    RelativeLayout greetPromoLayout;
    ImageView greetPromoArrow;
    
    private static int loadCount = 1;
    
    private String TAG;

    /** The Constant LOADER_MAIN. */
    private static final int LOADER_MAIN = 0;
    /** The Constant LOADER_NOTIFY. */
    private static final int LOADER_NOTIFY = 1;
    /** The Constant LOADER_GREET. */
    private static final int LOADER_GREET = 2;
    /** The Constant LOADER_REWARD. */
    private static final int LOADER_REWARD = 3;

    /**
     * The news types requested for the list.
     */
    private static String NEWS_TYPE_IDS = "16,17,18,19,27,28,1054,1055,1056,1057,1058,1059,100001," +
            "100002,100003,100004,100005,100006,100007,100008,100009,100010,170,171,172,173,175,196,197,100011,100012,100013,100014," +
            "100015,100016,100017,100018,100019,100020,142,635,1050,1052,100501,100502,100503,100504,100505,543,100032,1106,1107," +
            "100033,1109,1110,1111";
    /**
     * Columns the main CursorLoader requests; the adapter that receives the cursor can read only
     * these columns.
     */
    public static String[] NEWS_PROJECTION = {
        "_id", "id", "type", "user_id", "user_name", "head_url",
        "head_star", "time", "source_id", "owner_id", "owner_name",
        "prefix", "title", "sufix", "brief", "latest", "user_count",
        "thumb_url", "comment_content", "source_type", "source_content",
        "to_id", "to_name", "group_id", "album_id", "floor", "ids",
        "share_id", "source_owner_id", "share_name", "share_time", "share_img",
        "like_count", "gift_name", "gift_count"
    };

    /**
     * Static, so it survives this activity instance: only the first main load in the process seeds
     * hasMoreNews from whether the list has rows and sets the footer text.
     */
    private static boolean isFirstLoad = true;

    /** The m handler. */
    Handler mHandler = new Handler(Looper.getMainLooper()) {

        // Runs on the main thread because the handler is bound to the main looper, and the adapter
        // posts to it. In the three item cases msg.obj must be a NotificationInfo, or the cast
        // throws ClassCastException.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Needs no payload; it only re-reads settings and the birthday helper.
                case 2131623947: {
                    updateBirthdayView();
                }

                    break;
                case 2131623963: {
                    // The item's state is set with true here and with false in the next case;
                    // LocalNewsHelper decides what that state means.
                    NotificationInfo mi = (NotificationInfo) msg.obj;
                    LocalNewsHelper.getInstance().updateNewsState(mi.getNewsItem(), true);
                }

                    break;
                case 2131623964: {
                    NotificationInfo mi = (NotificationInfo) msg.obj;
                    LocalNewsHelper.getInstance().updateNewsState(mi.getNewsItem(), false);
                }

                    break;
                case 2: {
                    NotificationInfo mi = (NotificationInfo) msg.obj;
                    // Passes the item's sourceId and type rather than the item itself.
                    LocalNewsHelper.getInstance().reportAndMarkSource(mi.getNewsItem().sourceId, mi.getNewsItem().type);
                }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Cancels every notification id recorded in NewsConstant.notificationIds, then empties the
     * vector so the next call starts with nothing. With an empty vector only the clear runs.
     */
    public static void clearNotifications() {
        for (int i = 0; i < NewsConstant.notificationIds.size(); i++) {
            ((NotificationManager) RenrenApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE))
                    .cancel(NewsConstant.notificationIds.get(i));
        }
        NewsConstant.notificationIds.removeAllElements();
    }

    /**
     * Registers this activity as the title bar listener, which lets TitleBar call the create*View
     * methods below; the title text means "Messages".
     */
    private final void initTitleBar() {
        final TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleBarListener(this);
        setTitle("消息");
    }

    /**
     * Starts LOADER_NOTIFY with an anonymous callback that turns the newest notify row into the
     * notify header text.
     */
    private void initNotifyLoader() {
        // for notify news

        getSupportLoaderManager().initLoader(LOADER_NOTIFY, null, new LoaderManager.LoaderCallbacks() {

            @Override
            public Loader onCreateLoader(int id, Bundle args) {
                // Sorted by time descending so moveToFirst in the callback lands on the newest
                // notify item.
                CursorLoader cursorLoader = new CursorLoader(
                        RenrenApplication.getContext(),
                        NotifyNewsModel.getInstance().getUri(),
                        NotifyNewsFragment.projectionColumns,
                        null,
                        null,
                        "time" + " DESC");
                return cursorLoader;
            }

            @Override
            public void onLoadFinished(Loader loader, Object data) {
                final Cursor cursor = (Cursor) data;
                updateNotifyHeader(cursor);
            }

            // Only the first row counts: its user suffix becomes the row text. A null or empty
            // cursor, or an empty suffix, hides the row.
            private void updateNotifyHeader(final Cursor cursor) {
                if (cursor != null) {
                    // Setting the notification URI makes the loader's content observer reload this
                    // cursor whenever that URI is notified.
                    cursor.setNotificationUri(getContentResolver(), NotifyNewsModel.getInstance().getUri());
                }

                // 更新标题等
                String name = "";
                NewsItem item = null;
                if (cursor != null && cursor.moveToFirst()) {
                    item = NewsCurserAdapter.cursorToNewsItem(cursor);
                    name = NewsConstant.buildUserSuffix(item);
                }

                if (!TextUtils.isEmpty(name)) {
                    notifyContentView.setText(name);
                    notifyLayout.setVisibility(View.VISIBLE);
                    // update badge
                    updateNotifyBadge(SettingManager.getInstance().getNotifyNewsCount());
                } else {
                    notifyLayout.setVisibility(View.GONE);
                }
                // Called after every header change, since the empty state depends on all four rows
                // plus the main adapter.
                updateEmptyView();
            }

            @Override
            public void onLoaderReset(Loader loader) {
            }
        });
    }

    /**
     * Uses the shared greetLoaderCallbacks field so that onActivityResult can restart the same
     * loader with the same callbacks.
     */
    private void initGreetLoader() {
        // for greet news
        getSupportLoaderManager().initLoader(LOADER_GREET, null, greetLoaderCallbacks);
    }

    /**
     * Held in a field, not inline, because both initGreetLoader and onActivityResult pass it to
     * the LoaderManager.
     */
    private LoaderManager.LoaderCallbacks greetLoaderCallbacks = new LoaderManager.LoaderCallbacks() {

        @Override
        public Loader onCreateLoader(int id, Bundle args) {
            // Selects only rows whose latest column equals "1" and projects just id; the callback
            // uses the row count, not row contents.
            Uri uri = GreetModel.getInstance().getUri();
            String[] projectionIn = { "id" };
            String sortOrder = null;
            String[] selectionArgs = { "1" };
            String selection = "latest = ?";
            return new CursorLoader(RenrenApplication.getContext(), uri, projectionIn, selection, selectionArgs, sortOrder);
        }

        @Override
        public void onLoadFinished(Loader loader, Object data) {
            Cursor cursor = (Cursor) data;
            handleCursor(cursor);
        }

        // A cursor with rows shows the greet row and its badge, then may show the promo 300 ms
        // later; zero rows or a null cursor hide the row. The row text itself is fixed in
        // initView.
        private void handleCursor(final Cursor cursor) {
            if (cursor != null) {
                cursor.setNotificationUri(getContentResolver(), GreetModel.getInstance().getUri());
                if (cursor.getCount() > 0) {
                    greetLayout.setVisibility(View.VISIBLE);
                    updateGreetBadge();
                    
                    // The arrow position is computed when the runnable runs, from the visibility
                    // the notify and birthday rows have at that moment.
                    RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
                        
                        @Override
                        public void run() {
                            if (SettingManager.getInstance().shouldShowGreetPromo()) {
                                greetPromoLayout.setBackgroundColor(getResources().getColor(R.color.title_bar_bg));
                                // INVISIBLE rather than GONE keeps the title's space, so the row
                                // layout does not shift under the overlay.
                                greetTitleView.setVisibility(View.INVISIBLE);
                                greetPromoLayout.setVisibility(View.VISIBLE);
                                
                                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) greetPromoArrow.getLayoutParams();
                                // Each visible row among notify and birthday adds 60 dp. Example:
                                // both visible gives offset 120, so the top margin is dipToPx(50)
                                // + dipToPx(124) and the left margin dipToPx(55).
                                int offset = 0;
                                if (notifyLayout.getVisibility() == View.VISIBLE) {
                                    offset += 60;
                                }
                                if (birthdayLayout.getVisibility() == View.VISIBLE) {
                                    offset += 60;
                                }
                                lp.setMargins(DisplayUtil.dipToPx(55.0F), DisplayUtil.dipToPx(50.0F) + DisplayUtil.dipToPx(4 + offset), 0, 0);
                                
                                greetPromoLayout.setOnClickListener(new View.OnClickListener() {
                                    
                                    @Override
                                    public void onClick(View v) {
                                        // Tapping the overlay records false through
                                        // setGreetPromoShown, then restores the title hidden while
                                        // the overlay covered it.
                                        SettingManager.getInstance().setGreetPromoShown(false);
                                        
                                        greetTitleView.setVisibility(View.VISIBLE);
                                        greetPromoLayout.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }
                    }, 300);
                } else {
                    greetLayout.setVisibility(View.GONE);
                }
                // The loader owns this cursor and closes it itself.
            } else {
                // 以防万一
                greetLayout.setVisibility(View.GONE);
            }

            // Runs for null, empty and non-empty cursors alike.
            updateEmptyView();
        }

        @Override
        public void onLoaderReset(Loader loader) {

        }
    };

    /**
     * Zeroes the in-memory notify count and the stored watch count and clears the notify red-dot
     * flag; finish performs the same three steps inline.
     */
    private static void resetNotifyCount() {
        Variables.notifyCount = 0;
        SettingManager.getInstance().setWatchCount(0);
        SettingManager.getInstance().setNotifyRedDot(false);
    }

    /**
     * Zeroes Variables.greetCount, which updateGreetBadge reads, plus the stored greet count and
     * red-dot flag; runs on a greet row tap and in finish.
     */
    static void resetGreetCount() {
        Variables.greetCount = 0;
        SettingManager.getInstance().setGreetCount(0);
        SettingManager.getInstance().setGreetRedDot(false);
    }

    /**
     * Besides the counters it clears stored reward news through LocalNewsHelper, so the reward
     * loader's next load finds the data gone, not just a zero badge.
     */
    static void resetRewardCount() {
        Variables.rewardCount = 0;
        SettingManager.getInstance().setPendingCount(0);
        LocalNewsHelper.getInstance().clearRewardNews();
    }

    /**
     * Hides the birthday entry in settings and cancels local notifications through LocalNewsHelper
     * with argument 0.
     */
    public static void clearLocalNews() {
        SettingManager.getInstance().setBirthdayVisible(false);
        LocalNewsHelper.getInstance().cancelAllNotifications(0);
    }

    /**
     * update the header info and red dot
     */
    final void updateBirthdayView() {

        // Shows the row only when birthday reminders are on and the helper has items; the dot
        // follows the stored birthday news count. The message check below runs afterwards and can
        // hide the row again, so a visible row needs both conditions and a non-empty message.
        if (SettingManager.getInstance().isBirthdayEnabled() && !NewsBirthdayHelper.getInstance().isEmpty()) {
            birthdayLayout.setVisibility(View.VISIBLE);

            // set birthday badge here
            if (SettingManager.getInstance().getBirthdayNewsCount() > 0) {
                birthdayRedDot.setVisibility(View.VISIBLE);
            } else {
                birthdayRedDot.setVisibility(View.GONE);
            }
        } else {
            birthdayLayout.setVisibility(View.GONE);
        }

        // An empty message keeps the previous text but hides the row.
        String name = NewsBirthdayHelper.getInstance().buildBirthdayMessage();
        if (!TextUtils.isEmpty(name)) {
            birthdayContentView.setText(name);
        } else {
            birthdayLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same shape as initNotifyLoader but on the reward provider URI; the header text comes from
     * the newest reward row.
     */
    private void initRewardLoader() {
        // for reward news
        getSupportLoaderManager().initLoader(LOADER_REWARD, null, new LoaderManager.LoaderCallbacks() {

            @Override
            public Loader onCreateLoader(int id, Bundle args) {
                CursorLoader cursorLoader = new CursorLoader(
                        RenrenApplication.getContext(),
                        RewardNewsModel.getInstance().getUri(),
                        RewardNewsFragment.PROJECTION,
                        null,
                        null,
                        "time" + " DESC");
                return cursorLoader;
            }

            @Override
            public void onLoadFinished(Loader loader, Object data) {
                final Cursor cursor = (Cursor) data;
                updateRewardHeader(cursor);
            }

            // Also guards against cursorToNewsItem returning null. Since the row was just made
            // VISIBLE, the dot follows only the stored reward count: 0 hides it, 3 shows it.
            private void updateRewardHeader(final Cursor cursor) {
                if (cursor != null) {
                    cursor.setNotificationUri(getContentResolver(), RewardNewsModel.getInstance().getUri());
                }
                String name = "";
                NewsItem item = null;
                if (cursor != null && cursor.moveToFirst()) {
                    item = NewsCurserAdapter.cursorToNewsItem(cursor);
                    if (item != null) {
                        name = NewsConstant.buildUserSuffix(item);
                    }
                }

                if (!TextUtils.isEmpty(name)) {
                    rewardContentView.setText(name);
                    rewardLayout.setVisibility(View.VISIBLE);
                    int count = SettingManager.getInstance().getRewardNewsCount();
                    if (rewardLayout.getVisibility() == View.VISIBLE) {
                        if (count > 0) {
                            rewardRedDot.setVisibility(View.VISIBLE);
                        } else {
                            rewardRedDot.setVisibility(View.GONE);
                        }
                    }
                } else {
                    rewardLayout.setVisibility(View.GONE);
                }
                updateEmptyView();
            }

            @Override
            public void onLoaderReset(Loader loader) {
            }
        });
    }

    /**
     * Shows the empty view and disables the clear button only when every header row is GONE and
     * the adapter has no rows; an INVISIBLE row counts as present. It reads newsAdapter and
     * clearButton, so both must already exist.
     */
    final void updateEmptyView() {
        if (notifyLayout.getVisibility() == View.GONE
                && birthdayLayout.getVisibility() == View.GONE
                && greetLayout.getVisibility() == View.GONE
                && rewardLayout.getVisibility() == View.GONE
                && newsAdapter.isEmpty()) {
            // all disappeared
            emptyView.setVisibility(View.VISIBLE);
            clearButton.setEnabled(false);
        } else {
            emptyView.setVisibility(View.GONE);
            clearButton.setEnabled(true);
        }
    }

    /**
     * Builds two requests and hands them to ServiceProvider.chainRequests: notify news from the
     * stored notify start id, up to 50, then status news of the chosen types from the stored last
     * time. The greet row update is posted with runOnUiThread, so the response callbacks need not
     * run on the main thread.
     */
    private void refreshRemoteNews() {
        INetResponse helpResponse = new INetResponse() {
            @Override
            public void response(INetRequest request,
                    JsonValue jsonValue) {
                // Only JSON objects without an error reach the helper; any other response is
                // dropped without feedback.
                if (jsonValue != null && (jsonValue instanceof JsonObject)) {
                    JsonObject jsonObject = (JsonObject) jsonValue;
                    if (Methods.noError(request, jsonObject)) {
                        ProcessUGCNewsHelper.getInstance().processNotifyNews((JsonObject) jsonValue, RenrenApplication.getContext(), false);
                    }
                }
            }
        };

        long notifyEndId = SettingManager.getInstance().getNotifyStartId();
        // The stored notify start id is passed in the end-id position, with 50 as the count.
        INetRequest helpRequest = ServiceProvider.getNewsList2(helpResponse,
                NotifyNewsFragment.getNotifyTypes(), notifyEndId, false, 50, true);

        INetResponse statusResponse = new INetResponse() {
            @Override
            public void response(INetRequest request, final JsonValue jsonObject) {
                // the error check is run on the response
                if (jsonObject instanceof JsonObject && Methods.noError(request, (JsonObject) jsonObject)) {
                    // Hands the response to GetNewsListHelper with 3 and false, then reads the
                    // latest greet count from the database to show or hide the greet row.
                    GetNewsListHelper.getInstance().onNewsResponse(request, jsonObject, 3, false);
                    int showGreetCount = 0;
                    try {
                        // If either lookup throws NotFoundDAOException, the trace is printed and
                        // the greet row keeps its current visibility.
                        DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.GREET);
                        showGreetCount = GreetDAO.getLatestGreetCount(NewsFragment.this);
                        // Copied into a final local so the runnable can capture it.
                        final int greetCount = showGreetCount;
                        NewsFragment.this.runOnUiThread(new Runnable() {
                            public void run() {
                                if (greetCount > 0) {
                                    greetLayout.setVisibility(View.VISIBLE);
                                } else {
                                    greetLayout.setVisibility(View.GONE);
                                }
                            }
                        });
                    } catch (NotFoundDAOException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // The stored last time marks where the status request starts.
        long remoteLastTime = SettingManager.getInstance().getNewsLastTime();

        // Default status types; when the setting asks for extra types, one more id is added, and
        // only this list differs between the two cases.
        String typeIds = "256,1088,1089"; // 默认的请求

        if (SettingManager.getInstance().shouldIncludeExtraNewsTypes()) {
            typeIds = "256,581,1088,1089"; // 强制覆盖
        }
        // Passes 4 as the type argument and Variables.lastChatTimeB as a second time bound.
        INetRequest statusRequest = ServiceProvider.getNewsList(statusResponse, // 事件回调接口
                typeIds, // 请求事件类型
                4, // 类型
                remoteLastTime,
                Variables.lastChatTimeB,
                true);
        // helpRequest is placed first in the chain, statusRequest after it.
        ServiceProvider.chainRequests(helpRequest, statusRequest);
    }

    /**
     * Dismisses a dialog that is already showing, creates it on first use, then sets one item and
     * shows it.
     */
    private void showClearDialog() {
        if (clearDialog != null) {
            if (clearDialog.isShowing()) {
                clearDialog.dismiss();
            }
        }

        if (clearDialog == null) {
            clearDialog = new RenrenConceptDialog.Builder(this).create();
        }

        String[] itemtext = new String[1];
        itemtext[0] = "清空所有消息";
        AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Matches on the row's left_text against the item label "Clear all messages", so
                // renaming the label means changing both strings.
                if (((TextView) itemView.findViewById(R.id.left_text)).getText().equals("清空所有消息")) {
                    clearAllNews();
                }
            }
        };
        clearDialog.setItems(itemtext, itemListener);
        clearDialog.show();
    }

    /**
     * Clears stored news, hides the birthday, greet and reward rows and forces the empty view on
     * without calling updateEmptyView. The main list and the notify row change only when their
     * loaders reload.
     */
    private void clearAllNews() {
        LocalNewsHelper.getInstance().clearAllNews();
        birthdayLayout.setVisibility(View.GONE);
        greetLayout.setVisibility(View.GONE);
        rewardLayout.setVisibility(View.GONE);
        // setRewardCount(0) clears the stored reward count; resetRewardCount then clears the
        // in-memory and pending counts and the reward news.
        SettingManager.getInstance().setRewardCount(0);
        resetRewardCount();
        // The footer is hidden at once; hasMoreNews itself is left as it was.
        mListView.setHideFooter();
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * true picks the default forward transition, false the default back one. It is called right
     * after startActivity or finish, which is where Android applies a pending transition override.
     */
    private void startAnimation(boolean isFromSide) {
        if (!isFromSide) {
            AnimationManager.overridePendingTransition2(this, true, AnimationManager$ActivityAnimationType.RENREN_DEFAULT_BACK);
        } else {
            AnimationManager.overridePendingTransition2(this, isFromSide, AnimationManager$ActivityAnimationType.RENREN_DEFAULT);
        }
    }

    /**
     * 回收ImageView和HeadView
     */
    public static void recycleViews(View view) {
        // Walks ViewGroups depth-first and releases only leaves: recycling images lose their
        // drawable and are reset, head views are recycled. Other leaf types are left alone, and a
        // ViewGroup is always descended into, never released itself.
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                recycleViews(vg.getChildAt(i));
            }
        } else {
            if (view instanceof AutoAttachRecyclingImageView) {
                ((AutoAttachRecyclingImageView) view).setImageDrawable(null);
                ((AutoAttachRecyclingImageView) view).reset();
            }
            if (view instanceof CommonHeadView) {
                ((CommonHeadView) view).recycle();
            }
        }
    }

    /**
     * Request code 1 is the greet list launched from the greet row. Result code 0 equals
     * Activity.RESULT_CANCELED, and for it LOADER_GREET is restarted so the row reflects the
     * current greet rows.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                if (resultCode == 0) {
                    // 用新的greetCount更新主界面
                    getSupportLoaderManager().restartLoader(LOADER_GREET, null, greetLoaderCallbacks);
                }
                break;
        }
    }

    /**
     * Android calls this when setContentView replaces the content; it only logs after the base
     * call.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        Methods.logInfo("NewsFragment", ">>onContentChanged() ");
    }

    /**
     * Same steps as the main onLoadFinished: swap in the cursor, decide on the history footer,
     * then refresh the empty state.
     */
    private void updateAdapterCursor(Cursor cursor) {
        Methods.logInfo("NewsFragment", ">>onLoadFinished()");
        if (cursor != null) {
            cursor.setNotificationUri(getContentResolver(), NewsModel.getInstance().getUri());
        }
        newsAdapter.swapCursor(cursor);

        // 是否有更多数据?
        if (isFirstLoad) {
            // Only on the first load in the process does a non-empty list set hasMoreNews true;
            // later loads keep what the paging code left.
            ProcessUGCNewsHelper.hasMoreNews = !newsAdapter.isEmpty();
        }
        // An empty list always forces hasMoreNews false, whatever was set before.
        if (newsAdapter.isEmpty()) {
            ProcessUGCNewsHelper.hasMoreNews = false;
        }
        if (ProcessUGCNewsHelper.hasMoreNews) {
            mListView.setShowFooter();
            if (isFirstLoad) {
                // Footer text means "View message history" and is set only once, on the first
                // load.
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
     * onRefresh passes false and onLoadMore passes true. With true it uses the stored refresh id
     * and asks for 30 items; with false it uses the load-more id, asks for 100 and also chains the
     * notify and greet requests.
     */
    private void loadNewsPage(final boolean refresh) {
        // for news feeds
        INetResponse response = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue jsonValue) {
                if (jsonValue != null && (jsonValue instanceof JsonObject)) {
                    JsonObject jsonObject = (JsonObject) jsonValue;
                    if (Methods.noError(request, jsonObject)) {
                        ProcessUGCNewsHelper.getInstance().processNewsList((JsonObject) jsonValue,
                                RenrenApplication.getContext(),
                                refresh);
                    }
                }

                // Posted whatever the response held, so the pull and load-more indicators stop
                // even after an error.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        mListView.onRefreshComplete();
                        // onRefreshComplete runs in both cases; onLoadMoreComplete only when
                        // refresh is true.
                        if (refresh) {
                            mListView.onLoadMoreComplete();
                        }

                        // Reads the shared ProcessUGCNewsHelper.hasMoreNews after processing, so
                        // the footer follows whatever processing left there.
                        if (ProcessUGCNewsHelper.hasMoreNews) {
                            mListView.setShowFooter();
                        } else {
                            mListView.setHideFooter();
                        }
                    }
                });
            }
        };
        // Example: from onRefresh (refresh false) the request asks for 100 items starting at
        // getNewsLoadMoreId(); from onLoadMore (refresh true) it asks for 30 starting at
        // getNewsRefreshId().
        long endId = 0;
        if (refresh) {
            endId = SettingManager.getInstance().getNewsRefreshId();
        } else {
            endId = SettingManager.getInstance().getNewsLoadMoreId();
        }

        int count = 30;
        if (!refresh) {
            count = 100;
        }

        // The main request carries the full NEWS_TYPE_IDS list and is not part of the chain built
        // below.
        ServiceProvider.getNewsList2(response,
                NEWS_TYPE_IDS, endId, refresh, count, false);

        // chain the requests
        if (!refresh) {
            // for notify news
            INetResponse helpResponse = new INetResponse() {
                @Override
                public void response(INetRequest request,
                        JsonValue jsonValue) {
                    if (jsonValue != null && (jsonValue instanceof JsonObject)) {
                        JsonObject jsonObject = (JsonObject) jsonValue;
                        if (Methods.noError(request, jsonObject)) {
                            ProcessUGCNewsHelper.getInstance().processNotifyNews((JsonObject) jsonValue,
                                    RenrenApplication.getContext(), false);
                        }
                    }
                }
            };

            // Same arguments as in refreshRemoteNews: the stored notify start id and a count of
            // 50.
            long notifyEndId = SettingManager.getInstance().getNotifyStartId();
            INetRequest helpRequest = ServiceProvider.getNewsList2(helpResponse,
                    NotifyNewsFragment.getNotifyTypes(), notifyEndId, false, 50, true);

            // for greet news
            INetResponse statusResponse = new INetResponse() {
                @Override
                public void response(INetRequest request, final JsonValue jsonObject) {
                    // the error check is run on the response
                    if (jsonObject instanceof JsonObject && Methods.noError(request, (JsonObject) jsonObject)) {
                        // 打招呼等
                        GetNewsListHelper.getInstance().onNewsResponse(request, jsonObject, 3, false);
                        int showGreetCount = 0;
                        try {
                            DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.GREET);
                            // If the DAO lookups throw NotFoundDAOException, the greet row keeps
                            // its current visibility.
                            showGreetCount = GreetDAO.getLatestGreetCount(NewsFragment.this);
                            final int greetCount = showGreetCount;
                            NewsFragment.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    if (greetCount > 0) {
                                        greetLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        greetLayout.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } catch (NotFoundDAOException e) {
                            e.printStackTrace();
                        }

                    }
                }
            };
            // From here the status request repeats refreshRemoteNews, including the extra-type
            // switch.
            long remoteLastTime = SettingManager.getInstance().getNewsLastTime();

            INetRequest statusRequest = null;
            String typeIds = "256,1088,1089";// 默认的请求
            if (SettingManager.getInstance().shouldIncludeExtraNewsTypes()) {
                typeIds = "256,581,1088,1089"; // 强制覆盖
            }
            statusRequest = ServiceProvider.getNewsList(statusResponse, // 事件回调接口
                    typeIds, // 请求事件类型
                    4, // 类型
                    remoteLastTime,
                    Variables.lastChatTimeB,
                    true);

            // As in refreshRemoteNews, the notify request is placed ahead of the status request.
            ServiceProvider.chainRequests(helpRequest, statusRequest);
        }
    }

    /**
     * Same logic as the notify loader's inner version, without registering a notification URI on
     * the cursor.
     */
    private void updateNotifyHeader(final Cursor cursor) {

        // 更新标题等
        String name = "";
        NewsItem item = null;
        if (cursor != null && cursor.moveToFirst()) {
            item = NewsCurserAdapter.cursorToNewsItem(cursor);
            name = NewsConstant.buildUserSuffix(item);
        }

        if (!TextUtils.isEmpty(name)) {
            notifyContentView.setText(name);
            notifyLayout.setVisibility(View.VISIBLE);
            // update badge
            updateNotifyBadge(SettingManager.getInstance().getNotifyNewsCount());
        } else {
            notifyLayout.setVisibility(View.GONE);
        }
        updateEmptyView();
    }

    /**
     * Same logic as the reward loader's inner version, without registering a notification URI on
     * the cursor.
     */
    private void updateRewardHeader(final Cursor cursor) {
        String name = "";
        NewsItem item = null;
        if (cursor != null && cursor.moveToFirst()) {
            item = NewsCurserAdapter.cursorToNewsItem(cursor);
            if (item != null) {
                name = NewsConstant.buildUserSuffix(item);
            }
        }

        if (!TextUtils.isEmpty(name)) {
            rewardContentView.setText(name);
            rewardLayout.setVisibility(View.VISIBLE);
            int count = SettingManager.getInstance().getRewardNewsCount();
            if (rewardLayout.getVisibility() == View.VISIBLE) {
                if (count > 0) {
                    rewardRedDot.setVisibility(View.VISIBLE);
                } else {
                    rewardRedDot.setVisibility(View.GONE);
                }
            }
        } else {
            rewardLayout.setVisibility(View.GONE);
        }
        updateEmptyView();
    }

    /**
     * Builds the four header rows the same way initView does and appends them to mListView, so
     * mListView must be set; every call adds four more headers. Here the long-click handlers
     * return false.
     */
    private void initHeaderViews() {
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // for notify view
        notifyHeaderView = li.inflate(R.layout.news_birthday_layout, null);
        notifyLayout = (LinearLayout) notifyHeaderView.findViewById(R.id.birthday_layout);

        AutoAttachRecyclingImageView notifyIcon = (AutoAttachRecyclingImageView) notifyHeaderView.findViewById(R.id.birthday_icon);
        TextView notifyTitle = (TextView) notifyHeaderView.findViewById(R.id.tv_head);
        notifyContentView = (TextView) notifyHeaderView.findViewById(R.id.tv_title);
        notifyRedDot = notifyHeaderView.findViewById(R.id.rl_red);
        notifyIcon.setImageResource(R.drawable.news_notify_icon);
        notifyTitle.setText("通知");
        // Opens the notify list and hides the dot at once; the stored notify count is reset only
        // in finish.
        notifyHeaderView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewsFragment.this, NotifyNewsFragment.class);
                NewsFragment.this.startActivity(intent);
                notifyRedDot.setVisibility(View.GONE);
            }
        });
        mListView.addHeaderView(notifyHeaderView);

        // for reward news
        rewardHeaderView = li.inflate(R.layout.news_birthday_layout, null);
        rewardLayout = (LinearLayout) rewardHeaderView.findViewById(R.id.birthday_layout);

        AutoAttachRecyclingImageView rewardIcon = (AutoAttachRecyclingImageView) rewardHeaderView.findViewById(R.id.birthday_icon);
        TextView rewardTitle = (TextView) rewardHeaderView.findViewById(R.id.tv_head);
        rewardContentView = (TextView) rewardHeaderView.findViewById(R.id.tv_title);
        rewardRedDot = rewardHeaderView.findViewById(R.id.rl_red);
        rewardIcon.setImageResource(R.drawable.broadcast_news_ic_prize);
        rewardTitle.setText("人人打赏");
        rewardHeaderView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewsFragment.this, RewardNewsFragment.class);
                NewsFragment.this.startActivity(intent);
                rewardRedDot.setVisibility(View.GONE);
            }
        });
        // A long press opens a one-item dialog ("Delete"); choosing it hides the row, clears
        // reward counts and data, and rechecks the empty state.
        rewardHeaderView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // 自定义长按弹出菜单
                String[] RewardNewsItemText = new String[1];
                RewardNewsItemText[0] = "删除";
                RenrenConceptDialog.Builder Builder = new RenrenConceptDialog.Builder(NewsFragment.this);
                RenrenConceptDialog rcdialog = Builder.setTitle("title").setItems(RewardNewsItemText, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        rewardLayout.setVisibility(View.GONE);
                        resetRewardCount();
                        updateEmptyView();
                    }
                })
                        .setCanceledOnTouchOutside(true)
                        .create();
                rcdialog.show();
                // Returning false leaves the long press unconsumed, so releasing the finger also
                // runs the row's click listener.
                return false;
            }
        });
        mListView.addHeaderView(rewardHeaderView);

        // for birthday view
        birthdayHeaderView = li.inflate(R.layout.news_birthday_layout, null);
        birthdayLayout = (LinearLayout) birthdayHeaderView.findViewById(R.id.birthday_layout);

        AutoAttachRecyclingImageView birthdayIcon = (AutoAttachRecyclingImageView) birthdayHeaderView.findViewById(R.id.birthday_icon);
        TextView birthdayTitle = (TextView) birthdayHeaderView.findViewById(R.id.tv_head);
        birthdayContentView = (TextView) birthdayHeaderView.findViewById(R.id.tv_title);
        birthdayRedDot = birthdayHeaderView.findViewById(R.id.rl_red);
        birthdayIcon.setImageResource(R.drawable.news_birthday_icon);
        birthdayTitle.setText("生日提醒");
        // Called only after the birthday fields are assigned, because updateBirthdayView writes to
        // them.
        updateBirthdayView();
        birthdayHeaderView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 点击要跳转到生日提醒
                NewsBirthdayFragment.launch(NewsFragment.this);
                NewsBirthdayHelper.getInstance().resetBirthdayState();
                birthdayRedDot.setVisibility(View.GONE);
            }
        });
        birthdayHeaderView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // 自定义长按弹出菜单
                String[] BirthdayNewsItemText = new String[1];
                BirthdayNewsItemText[0] = "删除";
                RenrenConceptDialog.Builder Builder = new RenrenConceptDialog.Builder(NewsFragment.this);
                // Choosing "Delete" asks "Permanently delete birthday reminders?": "yes" opens the
                // common settings screen, "no" hides the row, deletes the helper's items and
                // rechecks the empty state.
                RenrenConceptDialog rcdialog = Builder.setTitle("title").setItems(BirthdayNewsItemText, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        RenrenConceptDialog.Builder mDialogBuilder = new RenrenConceptDialog.Builder(NewsFragment.this);
                        RenrenConceptDialog mDialog = mDialogBuilder
                                .setMessage("是否永久删除生日提醒？")
                                .setPositiveButton("是", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CommonSettingFragment.launch(NewsFragment.this, BaseCommentFragment.fromTypeFeed);
                                    }
                                })
                                .setNegativeButton("否", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        birthdayLayout.setVisibility(View.GONE);
                                        NewsBirthdayHelper.getInstance().deleteAllItems();
                                        updateEmptyView();
                                    }

                                })
                                .create();
                        mDialog.show();
                    }
                }).setCanceledOnTouchOutside(true).create();
                rcdialog.show();
                return false;
            }
        });
        mListView.addHeaderView(birthdayHeaderView);

        // for greet view
        greetHeaderView = li.inflate(R.layout.news_birthday_layout, null);
        greetLayout = (LinearLayout) greetHeaderView.findViewById(R.id.birthday_layout);

        AutoAttachRecyclingImageView greetbirthdayIcon = (AutoAttachRecyclingImageView) greetHeaderView.findViewById(R.id.birthday_icon);
        greetTitleView = (TextView) greetHeaderView.findViewById(R.id.tv_head);
        greetContentView = (TextView) greetHeaderView.findViewById(R.id.tv_title);
        greetRedDot = greetHeaderView.findViewById(R.id.rl_red);
        greetbirthdayIcon.setImageResource(R.drawable.broadcast_ico_hullo);
        greetTitleView.setText(getString(R.string.greet_title));
        greetContentView.setText(getString(R.string.hibrowse_for_feed));
        // Here the listener sits on greetLayout, not on the header view as for the other rows.
        greetLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewsFragment.this, GreetListActivity.class);
                // The counter is reset before launch, so the badge stays clear when
                // onActivityResult restarts the greet loader.
                resetGreetCount();
                greetRedDot.setVisibility(View.GONE);
                // Request code 1 is the one onActivityResult checks.
                startActivityForResult(intent, 1);
            }
        });
        mListView.addHeaderView(greetHeaderView);
        // Starts hidden; only the greet loader or a greet response can show it.
        greetLayout.setVisibility(View.GONE);
    }

    /**
     * Must run after setContentView and before any loader starts, because it assigns mListView,
     * every header field, newsAdapter and emptyView that the callbacks use. Headers are added
     * before setAdapter, which older ListView versions require.
     */
    private void initView() {
        // 标题栏
        final TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleBarListener(this);
        setTitle("消息");

        mListView = (ScrollOverListView) findViewById(R.id.list);
        mListView.setOnPullDownListener(this);
        mListView.setItemsCanFocus(true);
        mListView.setFadingEdgeLength(0);
        mListView.setVerticalFadingEdgeEnabled(false);
        mListView.setDivider(null);
        mListView.setDisallowFastMoveToTop(true);

        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // for notify view
        notifyHeaderView = li.inflate(R.layout.news_birthday_layout, null);
        notifyLayout = (LinearLayout) notifyHeaderView.findViewById(R.id.birthday_layout);

        AutoAttachRecyclingImageView notifyIcon = (AutoAttachRecyclingImageView) notifyHeaderView.findViewById(R.id.birthday_icon);
        TextView notifyTitle = (TextView) notifyHeaderView.findViewById(R.id.tv_head);
        notifyContentView = (TextView) notifyHeaderView.findViewById(R.id.tv_title);
        notifyRedDot = notifyHeaderView.findViewById(R.id.rl_red);
        notifyIcon.setImageResource(R.drawable.news_notify_icon);
        notifyTitle.setText("通知");
        notifyHeaderView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewsFragment.this, NotifyNewsFragment.class);
                NewsFragment.this.startActivity(intent);
                notifyRedDot.setVisibility(View.GONE);
            }
        });
        // Header order in the list follows the addHeaderView calls: notify, reward, birthday,
        // greet.
        mListView.addHeaderView(notifyHeaderView);

        // for reward news
        rewardHeaderView = li.inflate(R.layout.news_birthday_layout, null);
        rewardLayout = (LinearLayout) rewardHeaderView.findViewById(R.id.birthday_layout);

        AutoAttachRecyclingImageView rewardIcon = (AutoAttachRecyclingImageView) rewardHeaderView.findViewById(R.id.birthday_icon);
        TextView rewardTitle = (TextView) rewardHeaderView.findViewById(R.id.tv_head);
        rewardContentView = (TextView) rewardHeaderView.findViewById(R.id.tv_title);
        rewardRedDot = rewardHeaderView.findViewById(R.id.rl_red);
        rewardIcon.setImageResource(R.drawable.broadcast_news_ic_prize);
        rewardTitle.setText("人人打赏");
        rewardHeaderView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewsFragment.this, RewardNewsFragment.class);
                NewsFragment.this.startActivity(intent);
                rewardRedDot.setVisibility(View.GONE);
            }
        });
        rewardHeaderView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // 自定义长按弹出菜单
                String[] RewardNewsItemText = new String[1];
                RewardNewsItemText[0] = "删除";
                RenrenConceptDialog.Builder Builder = new RenrenConceptDialog.Builder(NewsFragment.this);
                RenrenConceptDialog rcdialog = Builder.setTitle("title").setItems(RewardNewsItemText, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        rewardLayout.setVisibility(View.GONE);
                        resetRewardCount();
                        updateEmptyView();
                    }
                })
                        .setCanceledOnTouchOutside(true)
                        .create();
                rcdialog.show();
                // Returning true consumes the long press, so the row's click listener does not
                // also run on release.
                return true;
            }
        });
        mListView.addHeaderView(rewardHeaderView);

        // for birthday view
        birthdayHeaderView = li.inflate(R.layout.news_birthday_layout, null);
        birthdayLayout = (LinearLayout) birthdayHeaderView.findViewById(R.id.birthday_layout);

        AutoAttachRecyclingImageView birthdayIcon = (AutoAttachRecyclingImageView) birthdayHeaderView.findViewById(R.id.birthday_icon);
        TextView birthdayTitle = (TextView) birthdayHeaderView.findViewById(R.id.tv_head);
        birthdayContentView = (TextView) birthdayHeaderView.findViewById(R.id.tv_title);
        birthdayRedDot = birthdayHeaderView.findViewById(R.id.rl_red);
        birthdayIcon.setImageResource(R.drawable.news_birthday_icon);
        birthdayTitle.setText("生日提醒");
        updateBirthdayView();
        birthdayHeaderView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 点击要跳转到生日提醒
                NewsBirthdayFragment.launch(NewsFragment.this);
                NewsBirthdayHelper.getInstance().resetBirthdayState();
                birthdayRedDot.setVisibility(View.GONE);
            }
        });
        birthdayHeaderView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // 自定义长按弹出菜单
                String[] BirthdayNewsItemText = new String[1];
                BirthdayNewsItemText[0] = "删除";
                RenrenConceptDialog.Builder Builder = new RenrenConceptDialog.Builder(NewsFragment.this);
                RenrenConceptDialog rcdialog = Builder.setTitle("title").setItems(BirthdayNewsItemText, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        RenrenConceptDialog.Builder mDialogBuilder = new RenrenConceptDialog.Builder(NewsFragment.this);
                        RenrenConceptDialog mDialog = mDialogBuilder
                                .setMessage("是否永久删除生日提醒？")
                                .setPositiveButton("是", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CommonSettingFragment.launch(NewsFragment.this, BaseCommentFragment.fromTypeFeed);
                                    }
                                })
                                .setNegativeButton("否", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        birthdayLayout.setVisibility(View.GONE);
                                        NewsBirthdayHelper.getInstance().deleteAllItems();
                                        updateEmptyView();
                                    }

                                })
                                .create();
                        mDialog.show();
                    }
                }).setCanceledOnTouchOutside(true).create();
                rcdialog.show();
                // Consumes the long press, as in the reward row.
                return true;
            }
        });
        mListView.addHeaderView(birthdayHeaderView);

        // for greet view
        greetHeaderView = li.inflate(R.layout.news_birthday_layout, null);
        greetLayout = (LinearLayout) greetHeaderView.findViewById(R.id.birthday_layout);

        AutoAttachRecyclingImageView greetbirthdayIcon = (AutoAttachRecyclingImageView) greetHeaderView.findViewById(R.id.birthday_icon);
        greetTitleView = (TextView) greetHeaderView.findViewById(R.id.tv_head);
        greetContentView = (TextView) greetHeaderView.findViewById(R.id.tv_title);
        greetRedDot = greetHeaderView.findViewById(R.id.rl_red);
        greetbirthdayIcon.setImageResource(R.drawable.broadcast_ico_hullo);
        greetTitleView.setText(getString(R.string.greet_title));
        greetContentView.setText(getString(R.string.hibrowse_for_feed));
        greetLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewsFragment.this, GreetListActivity.class);
                resetGreetCount();
                greetRedDot.setVisibility(View.GONE);
                startActivityForResult(intent, 1);
            }
        });
        mListView.addHeaderView(greetHeaderView);
        greetLayout.setVisibility(View.GONE);

        // Starts with no cursor until the main loader delivers one; it gets mHandler, whose
        // messages are handled in handleMessage above.
        newsAdapter = new NewsCurserAdapter(this, null, true, mHandler, this);
        mListView.setAdapter(newsAdapter);
        mListView.setOnScrollListener(new ListViewScrollListener(newsAdapter));
        // When a row goes to the scrap heap its children are released through recycleViews. A
        // scrapped view that is not a ViewGroup is released directly, and only in that branch is a
        // GifView released; GifViews nested in a row go through recycleViews, which has no GifView
        // case.
        mListView.setRecyclerListener(new AbsListView.RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
                if (view instanceof ViewGroup) {
                    ViewGroup vg = (ViewGroup) view;
                    for (int i = 0; i < vg.getChildCount(); i++) {
                        recycleViews(vg.getChildAt(i));
                    }
                } else {

                    if (view instanceof AutoAttachRecyclingImageView) {
                        ((AutoAttachRecyclingImageView) view).setImageDrawable(null);
                        ((AutoAttachRecyclingImageView) view).reset();
                    }
                    if (view instanceof CommonHeadView) {
                        ((CommonHeadView) view).recycle();
                    }
                    if (view instanceof GifView) {
                        ((GifView) view).release();
                        ((GifView) view).setImageDrawable(null);
                    }
                }
            }
        });

        // The empty view and promo views come from the activity layout, not from the header rows.
        emptyView = findViewById(R.id.empty_view);
        greetPromoLayout = (RelativeLayout) findViewById(R.id.news_greet_promo);
        greetPromoArrow = (ImageView) findViewById(R.id.greet_promo_arrow);
    }

    /**
     * 更新通知条数
     */
    final void updateNotifyBadge(int count) {
        // Changes the dot only while the row is VISIBLE; a hidden row keeps its old dot until it
        // is shown and updated again. Example: count 0 hides the dot, 2 shows it.
        if (notifyLayout.getVisibility() == View.VISIBLE) {
            if (count > 0) {
                notifyRedDot.setVisibility(View.VISIBLE);
            } else {
                notifyRedDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新打赏条数
     */
    private void updateRewardBadge(int count) {
        // Same rule as the notify badge, applied to the reward row.
        if (rewardLayout.getVisibility() == View.VISIBLE) {
            if (count > 0) {
                rewardRedDot.setVisibility(View.VISIBLE);
            } else {
                rewardRedDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Layout and initView come before the loaders, because their callbacks write to the header
     * fields and adapter. The receiver is registered only after all loaders and requests have
     * started.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_list);
        initView();

        getSupportLoaderManager().initLoader(LOADER_MAIN, null, this);
        initNotifyLoader();
        initRewardLoader();
        initGreetLoader();
        refreshRemoteNews(); // the notify and greet rows ask the server as the screen opens

        // news Intent
        if (getIntent() != null) {
            // Defaults to false when the extra is absent.
            fromPush = getIntent().getBooleanExtra("from_push", false);
        }

        // Unregistered in finish() or onDestroy(). Only message type 0 of this action changes anything.
        registerReceiver(messageCountReceiver, new IntentFilter("com.meltavex.camera.android.update_message_count"));

        // 初始化Variables中的展示参数
        if (Variables.density == 0.0F) {
            // A density of 0.0 is taken to mean the metrics were never computed, so this runs once
            // per process.
            Variables.updateDisplayMetrics(this, false);
        }
    }

    /**
     * Excludes a fixed list of type ids with a literal SQL selection and sorts newest first. The
     * id argument is not checked, because only LOADER_MAIN uses this activity as its callbacks.
     */
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = new CursorLoader(
                this,
                NewsModel.getInstance().getUri(),
                NEWS_PROJECTION,
                "type not in (100100,100026,100027,100101,100028,100506,100507,100060,400155,400156,1089)",
                null,
                "time" + " DESC");
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        final Cursor cursor = (Cursor) data;
        Methods.logInfo("NewsFragment", ">>onLoadFinished()");
        if (cursor != null) {
            // Registering the NewsModel URI makes the loader reload this list whenever that URI is
            // notified.
            cursor.setNotificationUri(getContentResolver(), NewsModel.getInstance().getUri());
        }
        newsAdapter.swapCursor(cursor);

        // 是否有更多数据?
        if (isFirstLoad) {
            ProcessUGCNewsHelper.hasMoreNews = !newsAdapter.isEmpty();
        }
        if (newsAdapter.isEmpty()) {
            ProcessUGCNewsHelper.hasMoreNews = false;
        }
        if (ProcessUGCNewsHelper.hasMoreNews) {
            mListView.setShowFooter();
            if (isFirstLoad) {
                mListView.setFooterViewText("查看历史消息");
            }
        } else {
            mListView.setHideFooter();
        }
        // Cleared only after the first load, and because it is static it stays false for later
        // instances in the same process.
        if (isFirstLoad) {
            isFirstLoad = false;
        }

        updateEmptyView();

    }

    /**
     * Shows the dot only when the row is visible, Variables.greetCount is positive and greet
     * reminders are on; a hidden row is left as it was.
     */
    public final void updateGreetBadge() {
        if (greetLayout.getVisibility() == View.VISIBLE) {
            if (Variables.greetCount > 0
                    && SettingManager.getInstance().isRemindByGreet()) {
                greetRedDot.setVisibility(View.VISIBLE);
            } else {
                greetRedDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Acts only on type 0 of the update_message_count action; a missing type extra becomes -1 and
     * falls to the default case.
     */
    private BroadcastReceiver messageCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.meltavex.camera.android.update_message_count".equals(action)) {
                int type = intent.getIntExtra("extra_int_update_message_type", -1);
                switch (type) {
                    case 0:
                        updateEmptyView();
                        // 更新通知条数
                        int pendingCount = intent.getIntExtra("notify_news_count",
                                SettingManager.getInstance().getNotifyNewsCount())
                                + intent.getIntExtra("reward_news_count",
                                        SettingManager.getInstance().getRewardNewsCount());
                        updateNotifyBadge(pendingCount);

                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    protected void onResume() {
        // The static visibility flag is set before the base onResume runs.
        NewsItem.visible = true;
        super.onResume();
        // Rechecks the empty state, because header rows may have changed while the screen was
        // paused.
        updateEmptyView();
    }

    @Override
    protected void onDestroy() {
        // When finish has already unregistered the receiver, this second call throws
        // IllegalArgumentException, which is caught.
        try {
            unregisterReceiver(messageCountReceiver);
        } catch (IllegalArgumentException e) {
            // already unregistered in finish()
        }
        super.onDestroy();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every activity started through this method gets the forward transition;
        // startActivityForResult, used for the greet list, does not pass through here.
        startAnimation(true);
    }

    @Override
    public View createLeftView(Context context, ViewGroup parent) {
        // Built once and reused on later calls, so the click listener is attached only once.
        if (clearButton == null) {
            clearButton = TitleBarUtils.createSelectorTitleText(context, "清空");
            clearButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    showClearDialog();
                }
            });
        }
        return clearButton;
    }

    @Override
    public void finish() {
        // Transition and state reset follow the base finish. They reload unread news, zero the
        // greet and notify counters, cancel system notifications, hide the birthday entry and
        // clear the news-notified flag.
        super.finish();
        startAnimation(false);
        LocalNewsHelper.getInstance().loadUnreadNews();
        resetGreetCount();
        Variables.notifyCount = 0;
        SettingManager.getInstance().setWatchCount(0);
        SettingManager.getInstance().setNotifyRedDot(false);
        clearNotifications();
        clearLocalNews();
        SettingManager.getInstance().setNewsNotified(false);

        // Unregistering here means no count broadcast reaches the views after finish; onDestroy
        // then tolerates the repeat attempt.
        try {
            if (messageCountReceiver != null) {
                unregisterReceiver(messageCountReceiver);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // For a push launch, when the desktop activity is not active, the news feed opens with the
        // default feed type.
        if (fromPush) {
            if (!DesktopActivityManager.getInstance().isDesktopActive()) {
                String feedsType = NewsfeedContentFragment.defaultFeedType;
                DesktopActivityManager.getInstance().openNewsFeed(this, feedsType);
            }
        }
    }

    @Override
    public View createCenterView(Context context, ViewGroup parent) {
        // The center slot holds a back image that calls finish, so the back transition and the
        // state reset both run.
        if (titleBackView == null) {
            titleBackView = TitleBarUtils.createThemedImageView(context);
            titleBackView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    finish();
                }
            });
        }
        return titleBackView;
    }

    @Override
    public View createRightView(Context context, ViewGroup parent) {
        if (titleTextView == null) {
            titleTextView = TitleBarUtils.createEllipsizeTitleText(context);
            titleTextView.setText("我的消息");
        }
        // The text color is set on every call, even when the view is reused, so a theme change
        // takes effect.
        if (ThemeManager.getInstance().isUsingDefaultTheme()) {
            titleTextView.setTextColor(getResources().getColor(R.color.new_feed_username));
        } else {
            titleTextView.setTextColor(getResources().getColor(R.color.title_bar_text));
        }
        return titleTextView;
    }

    @Override
    public void detachFrom(ViewGroup target) {
    }

    @Override
    public void attachTo(ViewGroup target) {
    }

    @Override
    public void onLoaderReset(Loader loader) {
        Methods.logInfo("NewsFragment", ">>onLoadReset()");
        // Drops the adapter's reference to the cursor the loader is about to release.
        newsAdapter.swapCursor(null);
    }

    @Override
    public void onRefresh() {
        // Pull-down takes the 100-item path that also chains the notify and greet requests.
        loadNewsPage(false);
    }

    @Override
    public void onLoadMore() {
        Methods.logInfo("NewsFragment", "onMore");
        // Load-more takes the 30-item path starting at the stored refresh id.
        loadNewsPage(true);
    }

}
