/*
 * Drives a scrolling news-feed screen. It fetches pages of feed entries from the network, filters
 * them and wraps them as events. It then merges in locally pending posts, server-placed ad inserts
 * and a living-friend recommendation, and hands the result to NewsfeedAdapter. A refresh runs
 * startRefresh, then loadData's worker thread, then loadFeedList and requestFeedList; the response
 * callback builds events off the UI thread and then, on the UI thread, clears, merges and appends
 * them before stopping the loading animation. The fields eventList and eventIdSet alias the
 * collections of currentRequest, so each switch of request must re-point them. Broadcast receivers
 * registered in onCreate feed deletions, updates, live notices and logout into the list, and
 * unregisterAllReceivers removes them in onDestroy.
 */
package com.meltavex.camera.android.newsfeed;

import com.meltavex.camera.android.img.ImageController$ModeAutoChangeListener;
import android.app.Dialog;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import android.view.animation.AnimationUtils;
import android.graphics.drawable.StateListDrawable;
import android.content.res.Resources;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.FestivalActivityRemind.FestivalActivityRemindManager;
import com.meltavex.camera.android.FestivalActivityRemind.FestivalActivityRemindTip;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.base.annotations.BackTop;
import com.meltavex.camera.android.base.annotations.ProguardKeep;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.NewsfeedNewDao;
import com.meltavex.camera.android.desktop.NewDesktopActivity;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.img.ImageController;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.loginB.LoginUtils;
import com.meltavex.camera.android.music.ugc.VoiceStatusController;
import com.meltavex.camera.android.newsfeed.binder.SingleImageViewBinder;
import com.meltavex.camera.android.newsfeed.insert.NewsfeedInsertFactory;
import com.meltavex.camera.android.newsfeed.insert.NewsfeedInsertType;
import com.meltavex.camera.android.newsfeed.insert.NewsfeedInsertView;
import com.meltavex.camera.android.newsfeed.insert.model.CampusData;
import com.meltavex.camera.android.newsfeed.item.NewsfeedRecommendLivingFriend;
import com.meltavex.camera.android.newsfeed.video.VideoPlayerController;
import com.meltavex.camera.android.photo.tag.CommentTag;
import com.meltavex.camera.android.photo.tag.PhotoTagUpdater;
import com.meltavex.camera.android.queue.QueueManager;
import com.meltavex.camera.android.service.GetVoiceIdReceiver;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.soundUGCPublisher.Http_RequestData;
import com.meltavex.camera.android.soundUGCPublisher.SoundQueueHelper;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.talk.NotifyFeedAction;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.SwingBottomInAnimationAdapter;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.miniPublisher.miniPublisherTopView;
import com.meltavex.camera.android.queue.BaseRequestModel;
import com.meltavex.camera.android.queue.QueueCommend;
import com.meltavex.camera.android.ui.base.WrapFragmentLayout;
import com.meltavex.camera.android.ui.newui.BaseLayout;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.ui.view.FullScreenGuideView;
import com.meltavex.camera.android.ui.view.FullScreenViewForNewRegisterTask;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.SharedPrefHelper;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.NewsFeedScrollOverListView;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.TimeUtils;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The pull-down interface supplies onRefresh and onLoadMore, the two entry points that the list
 * view calls. The other interfaces bring tag updates, guide dismissal and image-mode changes into
 * this class.
 */
@BackTop(methodName = "returnTop")
public class NewsfeedContentFragment extends MiniPublishFragment implements ImageController$ModeAutoChangeListener, PhotoTagUpdater.onTagUpdateListener, FullScreenGuideView.ViewDismissListener, ScrollOverListView.OnPullDownListener {
    /**
     * The what code that messageHandler turns into a pull-to-refresh. onDestroy removes any
     * message with this code that is still queued, so none fires after teardown.
     */
    private static final int REFRESH_MESSAGE_WHAT = 1234;
    /**
     * Equals 24 * 60 * 60 * 1000. requestFeedList uses it both as a gap length and as the modulus
     * that gives the time of day from an epoch time.
     */
    private static long ONE_DAY_MILLIS = 86400000L;

    /**
     * Returns the index of the first event whose item is not a live feed, so pending posts land
     * just below any live entries at the top. The scan stops at the first event without an item.
     * An empty or null list, a list of only live entries, or a stop at a missing item all give 0.
     * Example: [live, live, normal] returns 2, and [live, live] returns 0.
     */
    static int findInsertIndex(List<NewsfeedEvent> eventList) {
        if (eventList == null || eventList.size() == 0) {
            return 0;
        }
        for (int i = 0; i < eventList.size() && eventList.get(i).getNewsfeedItem() != null; i++) {
            if (!eventList.get(i).getNewsfeedItem().isLiveFeed()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * True only for login mode 1, and only once more than 360 hours (15 days) have passed since
     * the stored register time. loadFeedList asks this before it requests ad inserts for a page.
     */
    static boolean shouldShowInsertAd() {
        boolean inRegisterLimitTime = TimeUtils.isWithinHours(SettingManager.getInstance().getRegisterTimeValue(), System.currentTimeMillis(), 360);
        return LoginUtils.getLoginMode() == 1 && !inRegisterLimitTime;
    }

    private static String TAG = "tz_NewsfeedContentFragment";
    private static String feedTypesA = "102,103,104,107,110,117,150,2003,2004,2005,2006,2009,2032,2035,2036,2055,2056,2057,2058,4005,8025";
    /**
     * insertLivingFriend places the recommendation at most this many entries deep, at index 7, the
     * eighth slot.
     */
    private static final int insertPositionLimit = 8;
    /**
     * Equals 30 * 60 * 1000. refreshRpTime uses the same span, written as a literal, as its
     * minimum gap between red-packet config requests.
     */
    private static long HALF_HOUR_MILLIS = 1800000L;
    public static final String defaultFeedType = NewsfeedUtils.getString(R.string.newsfeed_default_type);
    private static String specialTopicUrl = "http://public.newsapp.example/specialtopic/16";
    private static String feedTypesB = "102,103,104,107,110,501,502,601,1011,2003,2004,2009,8201,8030,8024,8025,8026,3905,8120,6002,2055,2056,2057,2058,2060,2061,701,709,4004,2063,4003,2062,4001,4002,4005";
    private static String feedTypesC = "102,103,104,107,110,502,601,1011,2003,2004,2009,8201,8030,8024,8025,8026,3905,8120,6002,2055,2056,2057,2058,2060,2061,3912,150,117,4001,4002,4005";
    private static String adTypesA = "2005,2006,2008,2012,2015,2032,2035,2036,2013,2038";
    private static String feedTypesD = "102,103,104,107,110,501,502,601,1011,2003,2004,2005,2006,2008,2009,2012,2015,701,709,2013,2038";
    private static String feedTypesE = "501,701,709,2063,2062,3912,708,1113,4003,4004";
    private static String feedTypesF = "102,103,104,107,110,502,601,1011,2003,2004,2009,8201,8030,8024,8025,8026,3905,8120,6002,2055,2056,2057,2058,2060,2061,3912,150,117,4001,4002,4005,501,701,709,2063,2062,3912,708,1113,4003,4004";
    /**
     * Refers to the same string as defaultFeedType.
     */
    public static final String secondaryFeedType = defaultFeedType;
    private static String newRegisterTaskEnterAction = "new_register_task_enter_reciver";
    private static String newRegisterTaskStatusAction = "new_register_task_start_third_status";
    private static String bindPhoneNumberAction = "bind_phone_number_receiver";
    private static String photoUploadRemindAction = "show_photo_upload_remind_mengceng";
    View refreshTipView;
    TextView refreshTipText;
    LinearLayout refreshTipContainer;
    /**
     * Holds weak references, so registering a listener here does not by itself keep the listener
     * reachable.
     */
    private static List<WeakReference<TypeChangerListener>> typeChangerListeners = new ArrayList<WeakReference<TypeChangerListener>>();
    private BroadcastReceiver deleteFeedReceiver = null;
    private BroadcastReceiver deleteShortVideoReceiver = null;
    private BroadcastReceiver updateFeedReceiver = null;
    private BroadcastReceiver refreshFeedReceiver = null;
    private BroadcastReceiver updateVoiceCountReceiver = null;
    private BroadcastReceiver feedToTalkReceiver = null;
    private BroadcastReceiver bindPhoneReceiver = null;
    private BroadcastReceiver showLiveVideoReceiver = null;
    /**
     * showLiveVideoReceiver sets this from its intent, and onResume shows the live tip popup again
     * while it is true.
     */
    boolean isLiveShowing = false;
    long lastEventTime = 0L;
    long lastSyncTime = 0L;
    private BroadcastReceiver messageCountReceiver = null;
    private BroadcastReceiver getVoiceIdReceiver = null;
    /**
     * The only request the fragment builds. Its focus, tab and sub_type are all 0, and its extra
     * is defaultFeedType, which is also the key of its cache rows.
     */
    NewsfeedRequest defaultRequest = new NewsfeedRequest(0, 0, 0, "102,103,104,107,110,502,601,1011,2003,2004,2009,8201,8030,8024,8025,8026,3905,8120,6002,2055,2056,2057,2058,2060,2061,3912,150,117,4001,4002,4005,501,701,709,2063,2062,3912,708,1113,4003,4004", defaultFeedType);
    /**
     * Every request-dependent step reads this field: the page number, the type list, maxId, and
     * the stale-response check in isCurrentRequest.
     */
    NewsfeedRequest currentRequest = defaultRequest;
    /**
     * clear and resetRequests walk this array and put each request back to page 1 with empty
     * events and ids.
     */
    private NewsfeedRequest[] allRequests = {defaultRequest};
    AutoAttachRecyclingImageView floatingImage;
    NewsfeedAdapter adapter = null;
    private SwingBottomInAnimationAdapter animationAdapter = null;
    HorTipsManager horTipsManager;
    HorTipsBuilder horTipsBuilder;
    private LayoutInflater layoutInflater;
    LinearLayout.LayoutParams tipsLayoutParams;
    /**
     * These initializers run after currentRequest's, because they are declared after it, so they
     * start as aliases of the default request's collections. switchRequest and createContentView
     * re-point them.
     */
    List<NewsfeedEvent> eventList = currentRequest.events;
    Set<Long> eventIdSet = currentRequest.requestedIds;
    /**
     * isRefresh makes the next response replace the list and save the cache. isLoadingMore stops
     * the scroll back to the top when an appended page arrives.
     */
    boolean isRefresh = false;
    boolean isLoadingMore = false;
    long lastRefreshRpTime;
    private long lastCheckTime;
    long lastRequestTime;
    private long lastRefreshTime;
    public NewsFeedScrollOverListView listView = null;
    boolean isGuideShown = false;
    private TextView liveTitleView;
    private PopupWindow popup;
    PopupWindow liveTipPopup;
    long startTime;
    private FullScreenViewForNewRegisterTask myView;

    private ShareBarView shareBarView;
    EmptyErrorView emptyErrorView;
    private FrameLayout contentLayout;

    String title4;

    boolean isStarted;

    String liveTitle;
    BaseActivity activity;
    SharedPreferences preferences;
    ListViewScrollListener scrollListener;
    NewsfeedRecommendLivingFriend livingFriendItem;
    private String cachedTag;
    private boolean hasLoaded;
    private boolean liveTipShown;
    private int currentTabIndex;
    /**
     * Bound to the main looper, as handler and messageHandler are in initHandlers, so anything
     * posted to it runs on the UI thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    private Handler handler;
    Handler messageHandler;
    /**
     * A timeout for a refresh. startRefresh posts it 60 seconds ahead, and cancelLoading(true)
     * removes it, so a response that arrives in time cancels it; otherwise it stops the spinner
     * and completes the pull-down itself.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            cancelLoading(true);
        }
    };

    /**
     * Keyed, insertion-ordered posts that are not yet confirmed by the server. mergePendingEvents
     * inserts them into each default-tab page until a server entry can handle one, and
     * resetRequests and clear empty the map.
     */
    LinkedHashMap<Object, NewsfeedEvent> pendingEvents = new LinkedHashMap<Object, NewsfeedEvent>();
    /**
     * removeDeletingEvent removes entries by key and then redraws the list.
     */
    LinkedHashMap<Object, NewsfeedEvent> deletingEvents = new LinkedHashMap<Object, NewsfeedEvent>();

    /**
     * One-based slots for ad inserts, parsed from the ad response's adpos field. Example:
     * "adpos:3,8" gives [3, 8], meaning the third and eighth rows.
     */
    List<Integer> adPositions = new ArrayList<Integer>();

    int insertOffset;
    /**
     * The ad response fills insertArray and sets insertPending. The feed response puts its raw
     * array in insertTarget and, if an ad response is pending, applies the inserts before parsing.
     * An ad response that arrives after its feed response stays pending until the next feed
     * response.
     */
    JsonArray insertArray = new JsonArray();
    JsonArray insertTarget = new JsonArray();
    AtomicBoolean insertPending = new AtomicBoolean(false);

    private String lastFeedType;
    private int pendingTabIndex;

    AdBarManager adBarManager;

    /**
     * Starts at -1 so the first refresh never matches it. appendEvents stores the id of the top
     * real entry here and runs the picture-tip check when a refresh brings back the same top
     * entry.
     */
    long lastTopEventId = -1L;
    long lastFocusId = 0L;
    long lastTabId = 0L;

    private int pendingCount;

    /**
     * A logout empties every request's events, ids and pages through clear.
     */
    private BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            clear();
        }
    };

    /**
     * Empties the shared list and id set and the adapter's copy, so a refresh's page replaces the
     * old entries instead of being filtered out as duplicates by containsEventId.
     */
    private void clearFeedList() {
        eventList.clear();
        eventIdSet.clear();
        adapter.clearEvents();
    }

    /**
     * Each message-count broadcast pushes the stored new-feed count into the tips bar.
     * unregisterAllReceivers removes this receiver.
     */
    private void registerMessageCountReceiver() {
        messageCountReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (horTipsBuilder != null) {
                    horTipsBuilder.setUnreadCount(SettingManager.getInstance().getNewFeedCount());
                }
            }
        };
        activity.registerReceiver(messageCountReceiver, new IntentFilter("com.meltavex.camera.android.update_message_count"));
    }

    /**
     * Both handlers are created only when activity is set, which onCreate does before it calls
     * this.
     */
    private void initHandlers() {
        if (activity != null) {
            handler = new Handler(Looper.getMainLooper());
            messageHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == REFRESH_MESSAGE_WHAT && listView != null) {
                        listView.startRefreshing();
                    }
                }
            };
        }
    }

    /**
     * Shows the empty layout with its custom button text and message, and hides the footer so no
     * load-more row shows under it. emptyErrorView must already exist, and ensureEmptyView builds
     * it.
     */
    final void showEmptyView() {
        Button refreshButton = (Button) emptyErrorView.emptyLayout.findViewById(R.id.emptyview_button);
        if (refreshButton != null) {
            refreshButton.setText("不，我要改变");
        }
        emptyErrorView.showMessage(R.drawable.emptyview_icon, "玩飞讯易 看新鲜事不易 且行且珍惜");
        emptyErrorView.showButton();
        listView.setHideFooter();
    }

    /**
     * Returns a new array of only the JsonObject entries, with each data.type rewritten as the
     * string of its NewsfeedInsertType.toTypeCode code. When the string form of type is empty, the
     * numeric field is read instead; otherwise the string is parsed as an integer.
     */
    private static JsonArray normalizeInsertTypes(JsonArray items) {
        JsonArray result = new JsonArray();
        int count = items.size();
        for (int index = 0; index < count; index++) {
            JsonValue value = items.get(index);
            if (value instanceof JsonObject) {
                JsonObject entry = (JsonObject) value;
                JsonObject data = entry.getJsonObject("data");
                String rawType = data.getString("type");
                int normalizedType = NewsfeedInsertType.toTypeCode(TextUtils.isEmpty(rawType) ? (int) data.getNum("type") : Integer.valueOf(data.getString("type")).intValue());
                data.put("type", String.valueOf(normalizedType));
                result.add(entry);
            }
        }
        return result;
    }

    /**
     * Does the same work as clear: empties the current list, the ids and the pending posts, and
     * sets every request back to page 1.
     */
    private void resetRequests() {
        if (eventList != null) {
            eventList.clear();
        }
        if (eventIdSet != null) {
            eventIdSet.clear();
        }
        pendingEvents.clear();
        for (NewsfeedRequest request : allRequests) {
            request.events.clear();
            request.page = 1;
            request.requestedIds.clear();
        }
    }

    /**
     * Turns a raw page into items and drops those that fail the checks below; the surviving items
     * keep their order. Entries with an adzoneid key are ads parsed from their data object, and an
     * ad that does not parse is skipped. Everything else goes through NewsfeedFactory.parseFeed.
     */
    private static List<NewsfeedItem> filterItems(JsonArray items) {
        List<NewsfeedItem> result = new ArrayList<NewsfeedItem>();
        if (items != null && items.size() > 0) {
            int size = items.size();
            JsonObject[] jsonObjectList = new JsonObject[size];
            items.copyInto(jsonObjectList);
            for (int i = 0; i < size; i++) {
                NewsfeedItem newsfeedItem;
                JsonObject valueJsonObject = jsonObjectList[i];
                boolean isAdvert = valueJsonObject.containsKey("adzoneid");
                if (isAdvert) {
                    Methods.log("" + valueJsonObject);
                    newsfeedItem = NewsfeedInsertFactory.parseAdvert(valueJsonObject.getJsonObject("data"));
                    Methods.log(newsfeedItem != null ? newsfeedItem.getType() + " " : "null");
                    if (newsfeedItem == null) {
                        continue;
                    }
                } else {
                    newsfeedItem = NewsfeedFactory.parseFeed(valueJsonObject);
                }
                // Type 3905 survives only with a recTime of exactly 1, and it is also dropped in
                // image mode 1 by the next check.
                if (newsfeedItem.getType() == 3905 && newsfeedItem.getRecTime() != 1L) {
                    continue;
                }
                // image mode 1 drops these types
                if ((newsfeedItem.getType() == 8030 || newsfeedItem.getType() == 8031 || newsfeedItem.getType() == 8026
                        || newsfeedItem.getType() == 3901 || newsfeedItem.getType() == 3902 || newsfeedItem.getType() == 3906
                        || newsfeedItem.getType() == 8120 || newsfeedItem.getType() == 3905)
                        && ImageController.getInstance().getImageMode() == 1) {
                    continue;
                }
                // In image mode 1 these type codes are dropped as well.
                if ((newsfeedItem.getType() == 34200000
                        || newsfeedItem.getType() == 34000000
                        || newsfeedItem.getType() == 32100000
                        || newsfeedItem.getType() == 34400000
                        || newsfeedItem.getType() == 32300000
                        || newsfeedItem.getType() == 34600000
                        || newsfeedItem.getType() == 34800000
                        || newsfeedItem.getType() == 37200000
                        || newsfeedItem.getType() == 41100000)
                        && ImageController.getInstance().getImageMode() == 1) {
                    continue;
                }
                // Types 3901, 3904, 8120 and 34200000 pass only with a recTime of exactly 1.
                // Example: a 3904 item with recTime 2 is skipped.
                if (newsfeedItem.getType() == 3901 && newsfeedItem.getRecTime() != 1L) {
                    continue;
                }
                if (newsfeedItem.getType() == 3904 && newsfeedItem.getRecTime() != 1L) {
                    continue;
                }
                if ((newsfeedItem.getType() == 8120 || newsfeedItem.getType() == 34200000) && newsfeedItem.getRecTime() != 1L) {
                    continue;
                }
                // Type 3906 needs a recTime from 1 to 6. It also needs every non-null campus entry
                // to have an endTime of 1 or 2; a single other endTime drops the item. A null
                // campus list passes.
                if (newsfeedItem.getType() == 3906) {
                    if (newsfeedItem.getRecTime() > 6L || newsfeedItem.getRecTime() < 1L) {
                        continue;
                    }
                    boolean blast = false;
                    ArrayList<CampusData> campusDatas = newsfeedItem.getCampusList();
                    if (campusDatas != null) {
                        for (CampusData campusData : campusDatas) {
                            if (campusData != null && campusData.endTime != 1L && campusData.endTime != 2L) {
                                blast = true;
                                break;
                            }
                        }
                    }
                    if (blast) {
                        continue;
                    }
                }
                result.add(newsfeedItem);
            }
        }
        return result;
    }

    /**
     * Every change in the post queue re-evaluates the ad bar, and every change in the sound upload
     * queue redraws the rows, both through runOnUiThread.
     */
    private void registerQueues() {
        QueueManager.getInstance();
        QueueManager.addStatusListener(new QueueCommend.NewFeedStatusListener() {
            @Override
            public void onAdded(BaseRequestModel<?> model) {
                onQueueChanged();
            }

            @Override
            public void onStarted(BaseRequestModel<?> model) {
                onQueueChanged();
            }

            @Override
            public void onSucceeded(BaseRequestModel<?> model) {
                onQueueChanged();
            }

            @Override
            public void onFailed(BaseRequestModel<?> model) {
                onQueueChanged();
            }

            @Override
            public void onDropped(BaseRequestModel<?> model) {
                onQueueChanged();
            }
        });

        SoundQueueHelper.getInstance().setFeedListener(new SoundQueueHelper.SoundFateFeedListener() {
            @Override
            public void onQueued(Http_RequestData sounddata) {
                refreshOnUiThread();
            }

            @Override
            public void onSending(Http_RequestData sounddata) {
                refreshOnUiThread();
            }

            @Override
            public void onSucceeded(Http_RequestData sounddata) {
                refreshOnUiThread();
            }

            @Override
            public void onFailed(Http_RequestData sounddata) {
                refreshOnUiThread();
            }

            @Override
            public void onCancelled(Http_RequestData sounddata) {
                refreshOnUiThread();
            }
        });
    }

    // The ad bar shows only on the default feed and only while no post waits in a queue.
    private void onQueueChanged() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (currentRequest.equals(defaultRequest)) {
                    adBarManager.updateVisibility(QueueManager.getTotalQueueSize() == 0);
                }
            }
        });
    }

    /**
     * Sound queue callbacks reach the adapter only through this method, so notifyDataSetChanged
     * runs on the UI thread.
     */
    private void refreshOnUiThread() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * There is no removal method; an entry's referent can only be cleared by the garbage
     * collector.
     */
    public static void addTypeChangerListener(TypeChangerListener typeChangerListener) {
        typeChangerListeners.add(new WeakReference<TypeChangerListener>(typeChangerListener));
    }

    /**
     * Resets the paging and overlay state, then makes newRequest current and re-points eventList
     * and eventIdSet at its collections. containsEventId and appendEvents read those aliases, so
     * without the re-point new pages would land in the old request's list.
     */
    private void switchRequest(NewsfeedRequest newRequest, boolean refresh) {
        this.isRefresh = refresh;
        isLoadingMore = false;
        setRequestPage(1);
        emptyErrorView.hide();
        horTipsBuilder.applyLayoutMargins(tipsLayoutParams, false);
        Methods.stopSoundIfPlaying();
        currentRequest = newRequest;
        eventList = currentRequest.events;
        eventIdSet = currentRequest.requestedIds;
        adapter.setEvents(eventList);
        hideOverlay();
        scrollToFirst();
        adBarManager.updateVisibility(isDefaultFeed());
        // With headerState 3 and refresh set, the pull-down header's refresh is started. Every
        // other case loads the page directly on a worker thread.
        if (listView.headerState == 3 && refresh) {
            listView.startRefreshing();
        } else {
            loadData(null);
        }
    }

    /**
     * Rebuilds a request from the type, focus, tab and sub_type sent with the network request, and
     * compares it with currentRequest through equals. A response for a request that has since been
     * switched away is then dropped.
     */
    private boolean isCurrentRequest(INetRequest request) {
        boolean result;
        String type = request.getData().getString("type");
        int focus = (int) request.getData().getNum("focus");
        int tab = (int) request.getData().getNum("tab");
        int subType = (int) request.getData().getNum("sub_type");
        NewsfeedRequest makerRequest = new NewsfeedRequest(focus, tab, subType, type);
        result = currentRequest.equals(makerRequest);

        return result;
    }

    /**
     * Runs only on the default tab. It first drops each pending post that an event of the new page
     * can handle, so a post confirmed by the server is not shown twice.
     */
    private void mergePendingEvents(List<NewsfeedEvent> newsfeedEvents) {
        if (isDefaultTab() && pendingEvents != null && pendingEvents.size() > 0) {
            ArrayList<Object> removeKeyList = new ArrayList<Object>();
            for (Object key : pendingEvents.keySet()) {
                NewsfeedEvent pendingEvent = pendingEvents.get(key);
                for (NewsfeedEvent newsfeedEvent : newsfeedEvents) {
                    if (newsfeedEvent.canHandleEvent(pendingEvent)) {
                        removeKeyList.add(key);
                    }
                }
            }
            for (Object key : removeKeyList) {
                pendingEvents.remove(key);
            }
            // A remaining post goes in when the decimal form of its type occurs in the request's
            // type list. Each post is placed at findInsertIndex, computed again after every
            // insert.
            for (Object key : pendingEvents.keySet()) {
                NewsfeedEvent pendingEvent = pendingEvents.get(key);
                if (currentRequest.type.contains("" + pendingEvent.getType())) {
                    int insertIndex = findInsertIndex(newsfeedEvents);
                    newsfeedEvents.add(insertIndex, pendingEvent);
                }
            }
        }
    }

    /**
     * Runs only on refresh and only when the last suggestion response gave an item with a friend
     * list. That item stays in livingFriendItem across refreshes until a new suggestion replaces
     * it.
     */
    private void insertLivingFriend(List<NewsfeedEvent> newsfeedEvents) {
        if (isRefresh && livingFriendItem != null && livingFriendItem.getNewsfeedItem() != null && livingFriendItem.getNewsfeedItem().getLivingFriendList() != null) {
            if (newsfeedEvents.size() == 0) {
                newsfeedEvents.add(livingFriendItem);
            } else {
                // Example: with 5 events the item is appended as the sixth; with 12 it goes in at
                // index 7 and becomes the eighth row.
                int index = newsfeedEvents.size() < insertPositionLimit ? newsfeedEvents.size() : 7;
                newsfeedEvents.add(index, livingFriendItem);
            }
        }
    }

    /**
     * Applies the same slot logic as appendEvents and returns the result without touching the
     * shown list. Events at one-based ad slots are held aside, the rest are kept if their ids are
     * new, and then each held event is put back at its slot.
     */
    private List<NewsfeedEvent> reorderAdItems(List<NewsfeedEvent> eventList) {
        List<NewsfeedEvent> result = new ArrayList<NewsfeedEvent>();
        Map<Integer, NewsfeedEvent> positionEventMap = new HashMap<Integer, NewsfeedEvent>();
        int index = 0;
        for (NewsfeedEvent event : eventList) {
            index++;
            if (!containsEventId(event.getId())) {
                if (adPositions.contains(Integer.valueOf(index))) {
                    positionEventMap.put(Integer.valueOf(index), event);
                } else {
                    result.add(event);
                }
            }
        }

        int size = result.size();

        for (int pos : adPositions) {
            if (pos <= size && pos > 0) {
                result.add(pos - 1, positionEventMap.get(Integer.valueOf(pos)));
            }
        }
        return result;
    }

    /**
     * Filters out ids already shown, puts ad-slot events back at their positions, and appends the
     * rest to the shared list. It is synchronized with parseAdPositions and applyInsertPositions,
     * which rewrite adPositions.
     */
    private synchronized void appendEvents(List<NewsfeedEvent> newFeedList) {
        List<NewsfeedEvent> newsfeedEvents = new ArrayList<NewsfeedEvent>();

        Map<Integer, NewsfeedEvent> positionEventMap = new HashMap<Integer, NewsfeedEvent>();

        int index = 0;
        // The index is one-based to match adPositions. Example: with adPositions [3] and new
        // events e1 to e5, e3 is held aside, the rest are [e1, e2, e4, e5] of size 4, and e3 goes
        // back at index 2.
        for (NewsfeedEvent event : newFeedList) {
            index++;
            if (!containsEventId(event.getId())) {
                if (adPositions.contains(Integer.valueOf(index))) {
                    positionEventMap.put(Integer.valueOf(index), event);
                } else {
                    newsfeedEvents.add(event);
                }
            }
        }

        // The size is taken before any reinsertion, so only slots from 1 to the number of non-slot
        // events are filled. A slot whose event was a duplicate yields null from the map, and the
        // null check below skips it.
        int size = newsfeedEvents.size();

        for (int pos : adPositions) {
            if (pos <= size && pos > 0) {
                newsfeedEvents.add(pos - 1, positionEventMap.get(Integer.valueOf(pos)));
            }
        }

        if (newsfeedEvents.size() > 0) {
            emptyErrorView.hide();
            horTipsBuilder.applyLayoutMargins(tipsLayoutParams, false);
            boolean hasRealContent = false;
            for (int i = 0; i < newsfeedEvents.size(); i++) {
                NewsfeedEvent event = newsfeedEvents.get(i);
                long type;
                if (event != null) {
                    // On refresh, the first event whose fetch time is none of the three listed
                    // values is taken as the top entry. An event without an item counts as -1000.
                    // Only that entry is compared with, and then stored in, lastTopEventId.
                    if (isRefresh && !hasRealContent) {
                        if (event.newsfeedItem != null) {
                            type = event.newsfeedItem.getFetchTime();
                        } else {
                            type = -1000L;
                        }
                        if (type != 601621937L
                                && type != 601741753L
                                && type != 878747648L) {
                            hasRealContent = true;
                            if (event.getId() == lastTopEventId) {
                                horTipsBuilder.checkPictureTip();
                            }
                            lastTopEventId = event.getId();
                        }
                    }
                    // Checked again here because eventIdSet grows within this loop. An id that
                    // occurs twice in the same page is added only once.
                    if (!containsEventId(event.getId())) {
                        eventList.add(event);
                        eventIdSet.add(event.getId());
                    }

                }
            }
            adapter.setEvents(eventList);
            // Only a refresh's first page jumps to the top and silences sound. Pages from
            // load-more keep the reader's position.
            if (isRefresh && !isLoadingMore) {
                scrollToFirst();
                Methods.stopSoundIfPlaying();
            }
        } else {
            // An empty batch shows the empty view only when nothing is listed yet; otherwise the
            // existing rows stay and the empty view is hidden.
            if (eventList.size() == 0) {
                showEmptyView();
                adapter.setEvents(eventList);
                listView.invalidate();
            } else {
                emptyErrorView.hide();
                horTipsBuilder.applyLayoutMargins(tipsLayoutParams, false);
            }
        }
    }

    // The refresh icon in the title bar turns while a refresh is loading.
    private void startTitleBarLoading() {
        if (rightTitleIcon != null) {
            rightTitleIcon.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.vc_0_0_1_newsfeed_loading_rotate));
        }
    }

    /**
     * Ends the spin that startTitleBarLoading began. cancelLoading(true) calls this.
     */
    private void stopTitleBarLoading() {
        if (rightTitleIcon != null) {
            rightTitleIcon.clearAnimation();
        }
    }

    /**
     * The pressed state has to be added before the empty state set, because a StateListDrawable
     * uses the first state set that matches and the empty set matches every state.
     */
    private static void setTitleBarIcon(ImageView icon, int normalRes, int pressedRes) {
        Resources res = icon.getResources();
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, res.getDrawable(pressedRes));
        drawable.addState(new int[0], res.getDrawable(normalRes));
        icon.setImageDrawable(drawable);
    }

    /**
     * Does nothing unless force is true. With force it removes the 60-second timeout, stops the
     * title spinner and closes the pull-down header.
     */
    final void cancelLoading(boolean force) {
        if (force) {
            handler.removeCallbacks(runnable);
            stopTitleBarLoading();
            if (listView != null) {
                listView.refreshComplete();
            }
        }
    }

    /**
     * Replaces the cache rows stored under the current request's extra with this page. Any
     * exception, including a missing DAO, is printed and ignored, so the list still updates.
     */
    private void saveFeedCache(JsonArray jsonArray) {
        try {
            NewsfeedNewDao newsfeedNewDao = (NewsfeedNewDao) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWSFEED);
            newsfeedNewDao.deleteBySort(activity, currentRequest.extra);
            newsfeedNewDao.insertContents(activity, jsonArray, currentRequest.extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only while a notify tip is pending. It clears that flag and the user string setting,
     * and hides the notify tip only when the tips manager exists and its fifth tip was shown.
     */
    private void resetNewFeedFlags() {
        if (SettingManager.getInstance().hasPendingNotifyTip()) {
            SettingManager.getInstance().setPendingNotifyTip(false);
            SettingManager.getInstance().setUserStringSetting("");
            if (horTipsManager != null && HorTipsManager.fifthTipShown) {
                horTipsBuilder.hideNotifyTip();
            }
        }
    }

    /**
     * Builds the click parameters sent with a refresh request.
     */
    private JsonObject buildClickParams() {
        JsonObject klogoParams = new JsonObject();
        // isTabRefresh, set by onBackButtonClick, picks the tab source; otherwise the request is
        // tagged as a drag.
        klogoParams.put("source", "newsget-" + (isTabRefresh ? "tab" : "drag"));
        klogoParams.put("action", "click");
        return klogoParams;
    }

    /**
     * Sent through the application context, with the extra from set, on each refresh and on any
     * loadFeedList call made while isRefresh is true.
     */
    private static void sendClearFeedPointBroadcast() {
        Intent sendIntent = new Intent();
        sendIntent.setAction("com.meltavex.camera.android:desktop.update_news_feed_count");
        sendIntent.putExtra("from", "clear_new_feed_point");
        RenrenApplication.getContext().sendBroadcast(sendIntent);
    }

    /**
     * Runs only when the user flag 2 setting is on. A config object with a non-empty imgUrl makes
     * the floating image visible and loads it on the UI thread.
     */
    private void fetchDesktopSettings() {
        if (SettingManager.getInstance().isUserFlag2Set()) {
            ServiceProvider.getActivityConfigList(new INetResponse() {
                @Override
                public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                    if (jsonValue instanceof JsonObject) {
                        final String imageUrl = ((JsonObject) jsonValue).getString("imgUrl");
                        if (!TextUtils.isEmpty(imageUrl)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (floatingImage != null) {
                                        floatingImage.setVisibility(View.VISIBLE);
                                        loadFloatingImage(floatingImage, imageUrl);
                                    }
                                }
                            });
                        }
                    }
                }
            }, false);
        }
    }

    /**
     * Places a 75 dp square at the bottom right of the window, 15 dp from the right edge and 65 dp
     * from the bottom. It goes on the decor root only when that root is a FrameLayout; otherwise
     * the view exists but is never attached.
     */
    final void addFloatingImage() {
        floatingImage = new AutoAttachRecyclingImageView(getHostActivity());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Methods.densityToPx(75), Methods.densityToPx(75));
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        params.setMargins(0, 0, Methods.densityToPx(15), Methods.densityToPx(65));
        View rootView = activity.getWindow().getDecorView().getRootView();
        if (rootView != null && rootView instanceof FrameLayout) {
            ((FrameLayout) rootView).addView(floatingImage, params);
        }
    }

    /**
     * The tip is looked up on the calling thread and shown on the UI thread. When no tip is
     * active, nothing is posted.
     */
    private void showFestivalRemind() {
        final FestivalActivityRemindTip tip = FestivalActivityRemindManager.findActiveTip();
        if (tip != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    horTipsBuilder.showFestivalTip(tip);
                }
            });
        }
    }

    /**
     * onPause calls this so the image does not stay on the window over other screens.
     */
    final void hideFloatingImage() {
        if (floatingImage != null) {
            floatingImage.setVisibility(View.GONE);
        }
    }

    /**
     * Decides whether to ask for the red-packet config again. A value of 0 means nothing is held
     * in memory, so the stored value for this user is read, with -1 when none is saved.
     */
    private void refreshRpTime() {
        if (lastRefreshRpTime == 0L) {
            new StringBuilder("mLastRefreshRPTime = ").append(lastRefreshRpTime).append(" is 0");
            // 没有从内存中取到值的处理
            lastRefreshRpTime = SharedPrefHelper.getLong(Variables.user_id + "_last_refresh_rp_time", -1L);
        }
        // A stored time from an earlier day is reset to -1 and saved, so the half-hour wait below
        // no longer applies.
        if (lastRefreshRpTime > 0L) {
            new StringBuilder("mLastRefreshRPTime = ").append(lastRefreshRpTime).append(" big than 0");
            if (!Methods.isToday(lastRefreshRpTime)) {
                new StringBuilder("mLastRefreshRPTime = ").append(lastRefreshRpTime).append(" not today");
                lastRefreshRpTime = -1L;
                SharedPrefHelper.putLong2(Variables.user_id + "_last_refresh_rp_time", lastRefreshRpTime);
            }
        }
        // Requests are spaced at least 30 minutes apart. Example: a last time of 10:00 today skips
        // at 10:20 and asks again at 10:40; a value of -1 always asks.
        if (System.currentTimeMillis() - lastRefreshRpTime < 1800000L) {
            new StringBuilder("mLastRefreshRPTime = ").append(lastRefreshRpTime).append(" is in half hour");
        } else {
            // Load red pocket params
            ServiceProvider.getRedPacketConfig(new INetResponse() {
                @Override
                public void response(INetRequest request, JsonValue response) {
                    if (response instanceof JsonObject) {
                        final JsonObject json = (JsonObject) response;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A missing activityType reads as 0, and updateRefreshRpTime then
                                // records nothing.
                                int campaignCode = (int) json.getNum("activityType");
                                updateRefreshRpTime(campaignCode);
                            }
                        });
                    }
                }
            }, false);
        }
    }

    /**
     * Once set by onBackButtonClick, this makes buildClickParams send the tab source.
     */
    boolean isTabRefresh;

    /**
     * Restyles the refresh tip and makes it visible on the UI thread. onResume calls this when the
     * tip was already showing.
     */
    final void showRefreshTip() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshTipText.setBackgroundColor(0xfff9e39c);
                refreshTipContainer.setPadding(0, 0, 0, 0);
                refreshTipContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * True when both views exist and either the first visible position is at or past the header
     * count, or any horizontal tip is showing. showNewCount shows its tip only when this holds.
     */
    final boolean isListAtTop() {
        return listView != null && horTipsBuilder != null
                && (listView.getFirstVisiblePosition() >= listView.getHeaderViewsCount() || horTipsBuilder.isAnyTipVisible());
    }

    private void resetTipsOffset() {
        if (horTipsBuilder != null) {
            horTipsBuilder.setUnreadCount(0);
        }
    }

    private void showNewRegisterGuide() {
        // Shows the guide only when none is showing, the saved guide time is within 24 hours of
        // now, and Variables.isFlagL is false. The saved time is refreshed only when show
        // succeeds.
        if ((guideView == null || !guideView.isShowing()) && TimeUtils.isWithinHours(SettingManager.getInstance().getGuideShowTime(0L), System.currentTimeMillis(), 24) && !Variables.isFlagL) {
            guideView = new FullScreenGuideView(getHostActivity());
            guideView.setDismissOnClick(false);
            View view = VarComponent.getFallbackActivity().getLayoutInflater().inflate(R.layout.new_user_guide_layout, null);
            view.findViewById(R.id.confirm_action).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideView.dismiss();
                }
            });
            guideView.addViewWithGravity(view, Gravity.CENTER, 0, 0, 0, 0, null);
            guideView.setDismissListener(this);
            if (guideView.show()) {
                isGuideShown = true;
                SettingManager.getInstance().setGuideShowTime(System.currentTimeMillis());
            }
        }
    }

    FullScreenGuideView guideView;

    private boolean isGuideShowing() {
        return guideView != null && guideView.isShowing();
    }

    private void setSoftInputListener() {
        getPublisher().setOnSoftInputOpenListener(new miniPublisherTopView.OnSoftInputOpenListener() {
            @Override
            public void onKeyboardOpened() {
                Methods.log("onSoftInputOpen");
                // The position counts the header rows, so the selection lands on the last feed
                // row. Example: 2 headers and 10 events select position 11.
                listView.setSelection(listView.getHeaderViewsCount() + eventList.size() - 1);
            }

            @Override
            public void onKeyboardClosed() {
            }
        });
    }

    /**
     * The register-guide flag is cleared only for a new register user in login mode 1. The guide
     * then shows when the user name is null, blank or contains the fixed placeholder text;
     * onResume checks the name in the same way.
     */
    private void checkUserName() {
        if (SettingManager.getInstance().isRegisterGuideEnabled() && SettingManager.getInstance().isNewRegisterUser() && LoginUtils.getLoginMode() == 1) {
            SettingManager.getInstance().setRegisterGuideEnabled(false);
        }
        String userName = Variables.user_name;
        if (userName == null || "".equals(userName.trim()) || userName.contains("新用户")) {
            showNewRegisterGuide();
        }
    }

    /**
     * Builds the empty view only once. Both initView and onResume call this, so showEmptyView can
     * rely on it.
     */
    private void ensureEmptyView() {
        if (emptyErrorView == null) {
            emptyErrorView = new EmptyErrorView(activity, contentLayout, listView);
            emptyErrorView.addButton(R.string.connection_try_again, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While the refresh tip is showing, a press on the retry button is ignored.
                    if (refreshTipView != null && refreshTipView.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    listView.startRefreshing();
                }
            });
        }
    }

    final void scrollToFirst() {
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    private void initVoiceController() {
        try {
            if (VoiceStatusController.getInstance().getReadVoiceIds() == null) {
                VoiceStatusController.getInstance().loadReadVoices(activity);
            }
        } catch (NotFoundDAOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * These three checks are the same test: whether the current request equals defaultRequest.
     */
    final boolean isDefaultTab() {
        return defaultRequest.equals(currentRequest);
    }

    final boolean isInsertFeedEnabled() {
        return defaultRequest.equals(currentRequest);
    }

    final boolean isDefaultFeed() {
        return defaultRequest.equals(currentRequest);
    }

    /**
     * Sets insertPending back to false and places up to min(ads, slots) entries. Each ad i goes to
     * slot adPositions[i] only when that slot is above 0 and below the page's current size. The
     * slot is one-based, so pos - 1 is passed to insertTarget.add.
     */
    private synchronized void applyInsertPositions() {
        insertPending.set(false);
        if (insertArray.size() > 0 && adPositions.size() > 0) {
            // Example: 3 ads and slots [3, 8] place two ads. The second slot is checked against
            // the size after the first insert has grown the array.
            int limit = insertArray.size() < adPositions.size() ? insertArray.size() : adPositions.size();
            for (int i = 0; i < limit; i++) {
                int pos = adPositions.get(i).intValue();
                if (pos < insertTarget.size() && pos > 0) {
                    Methods.log("" + insertArray.get(i));
                    insertTarget.add(insertArray.get(i), pos - 1);
                }
            }
        }
    }

    private List<NewsfeedEvent> getEventList() {
        return currentRequest.events;
    }

    private int getRequestPage() {
        return currentRequest.page;
    }

    private Set<Long> getEventIdSet() {
        return currentRequest.requestedIds;
    }

    /**
     * Detaches the adapter from the fragment and clears the row tags so that views do not hold on
     * to feed data. Each receiver is then unregistered only if it was created and activity is set.
     */
    private void unregisterAllReceivers() {
        if (adapter != null) {
            adapter.fragment = null;
        }
        if (listView != null) {
            listView.setAdapter(null);
            for (int index = 0; index < listView.getChildCount(); index++) {
                listView.getChildAt(index).setTag(null);
            }
            listView.setOnScrollListener(null);
            scrollListener = null;
        }
        if (activity != null && deleteShortVideoReceiver != null) {
            activity.unregisterReceiver(deleteShortVideoReceiver);
        }
        if (activity != null && deleteFeedReceiver != null) {
            activity.unregisterReceiver(deleteFeedReceiver);
        }
        if (activity != null && updateFeedReceiver != null) {
            activity.unregisterReceiver(updateFeedReceiver);
        }
        if (activity != null && refreshFeedReceiver != null) {
            activity.unregisterReceiver(refreshFeedReceiver);
        }
        if (activity != null && updateVoiceCountReceiver != null) {
            activity.unregisterReceiver(updateVoiceCountReceiver);
        }
        if (activity != null && getVoiceIdReceiver != null) {
            activity.unregisterReceiver(getVoiceIdReceiver);
        }
        if (activity != null && feedToTalkReceiver != null) {
            activity.unregisterReceiver(feedToTalkReceiver);
        }
        if (activity != null && showLiveVideoReceiver != null) {
            activity.unregisterReceiver(showLiveVideoReceiver);
        }
        if (activity != null && messageCountReceiver != null) {
            activity.unregisterReceiver(messageCountReceiver);
        }
        if (activity != null && logoutReceiver != null) {
            activity.unregisterReceiver(logoutReceiver);
        }
        if (activity != null && bindPhoneReceiver != null) {
            activity.unregisterReceiver(bindPhoneReceiver);
        }
    }

    /**
     * Reads the rows cached under the current request's extra. It returns null when the DAO cannot
     * be found.
     */
    final JsonArray loadCachedFeeds() {
        JsonArray cachedStringArray;
        try {
            NewsfeedNewDao newsfeedDao = (NewsfeedNewDao) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWSFEED);
            cachedStringArray = newsfeedDao.getContentsBySort(activity, currentRequest.extra);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
            cachedStringArray = null;
        }
        return cachedStringArray;
    }

    /**
     * Auto-dismiss is turned off, and the positive button has no listener of its own.
     */
    private void showKnownDialog() {
        RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(activity)
                .setMessage(getResources().getString(R.string.newsfeed_filter_dialog_message))
                .setPositiveBinderButton("知道了", null)
                .create();
        dialog.setAutoDismiss(false);
        dialog.show();
    }

    private TextView liveTipText;
    private ImageView leftTitleIcon;
    private ImageView rightTitleIcon;

    /**
     * The tip bar is 40 dp tall and pinned to the top left of the content frame. It is added after
     * the share bar, so the frame draws it on top.
     */
    private void addRefreshTip(LayoutInflater inflater, FrameLayout contentView) {
        refreshTipView = inflater.inflate(2130969127, null);
        refreshTipContainer = (LinearLayout) refreshTipView.findViewById(R.id.tip_container);
        refreshTipText = (TextView) refreshTipView.findViewById(R.id.tip_text);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                Methods.densityToPx(40));
        params.gravity = Gravity.TOP | Gravity.LEFT;
        contentView.addView(refreshTipView, params);
    }

    /**
     * The bar spans the width of the frame and is pinned to the top.
     */
    private void addShareBar(LayoutInflater inflater, ViewGroup group) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP;
        shareBarView = (ShareBarView) inflater.inflate(2130969133, null);
        group.addView(shareBarView, params);
    }

    /**
     * The id -1 means no id was sent. Video playback stops first because the row being removed may
     * be the one that is playing.
     */
    private void deleteEvent(long eventId) {
        if (eventId != -1L) {
            VideoPlayerController.getInstance().stop();
            // The break is required: removing from the list and then continuing the for-each loop
            // would throw ConcurrentModificationException.
            for (NewsfeedEvent event : eventList) {
                if (event.getId() == eventId) {
                    eventList.remove(event);
                    eventIdSet.remove(event.getId());
                    break;
                }
            }

            adapter.setEvents(eventList);

            if (eventList.size() == 0) {
                listView.setHideFooter();
                showEmptyView();
            } else {
                horTipsBuilder.applyLayoutMargins(tipsLayoutParams, false);
                emptyErrorView.hide();
            }

            // The entry is also removed from the persisted cache, so a later cache load does not
            // bring it back.
            try {
                NewsfeedNewDao newsfeedDao = (NewsfeedNewDao) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWSFEED);
                newsfeedDao.deleteById(activity, eventId);
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the alias of the current request's ids, so the answer follows the request that
     * switchRequest last set.
     */
    final boolean containsEventId(long eventId) {
        return eventIdSet.contains(eventId);
    }

    private void showPushStampDialog(JsonObject drawInfo) {
        new NewsfeedPushStampDialog$Builder(getHostActivity())
                .setUri(drawInfo.getString("imgUrl"))
                .build().show();
    }

    /**
     * Records startTime and runs loadFeedList on a new thread, so the network setup does not run
     * on the caller's thread.
     */
    private void loadData(final JsonObject clickParams) {
        new StringBuilder("begin getData ").append(startTime = System.currentTimeMillis());
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadFeedList(clickParams);
            }
        }).start();
    }

    /**
     * Always returns null. Callers go through it for its side effects: the feed request, an
     * optional ad request, and a red-packet check when not loading more.
     */
    final INetRequest loadFeedList(JsonObject clickParams) {
        Methods.logInfo(TAG, ">>loadFeedList");
        if (isRefresh) {
            sendClearFeedPointBroadcast();
        }
        // The page is read before the request is sent, so the ad request asks for the same page
        // number as the feed request. The response callback later moves the page forward.
        int requestPage = currentRequest.page;
        requestFeedList(clickParams);

        if (isInsertFeedEnabled() && shouldShowInsertAd()) {
            loadInsertFeeds(requestPage);
        }

        // 红包逻辑
        if (!isLoadingMore) {
            // Load-more pages skip the red-packet check; refreshes and first loads run it.
            refreshRpTime();
        }
        return null;
    }

    /**
     * Sends one feed page request. The response is parsed on the callback's thread, and every
     * change to the list is posted to the UI thread.
     */
    private void requestFeedList(JsonObject clickParams) {
        INetResponse response = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue result) {
                // A non-object result, or one for a request that is no longer current, is dropped
                // without changes or any stop of the loading state.
                if (!(result instanceof JsonObject) || !isCurrentRequest(request)) {
                    return;
                }
                JsonArray feedArray = ((JsonObject) result).getJsonArray("feed_list");
                if (feedArray == null) {
                    feedArray = new JsonArray();
                }
                // The raw page becomes the target for ad inserts, so when the ad response has
                // already come, the ads are in the array before it is cached and parsed.
                insertTarget = feedArray;
                if (insertPending.get()) {
                    applyInsertPositions();
                }
                // Only a refresh rewrites the cache, so the cache always holds the first page of
                // the request with its inserts.
                if (isRefresh) {
                    saveFeedCache(insertTarget);
                }
                final List<NewsfeedEvent> events = new ArrayList<NewsfeedEvent>();
                for (NewsfeedItem item : filterItems(insertTarget)) {
                    NewsfeedEvent event = NewsfeedEventWrapper.createEvent(item, NewsfeedContentFragment.this);
                    if (event != null) {
                        events.add(event);
                    }
                }
                // The page moves forward as soon as a page is parsed. Example: a refresh sends
                // page 1 and leaves page 2 for the next load-more.
                setRequestPage(currentRequest.page + 1);
                // A has_more of 1 leaves the load-more footer in place; any other value shows the
                // no-more footer.
                final boolean hasMore = ((JsonObject) result).getNum("has_more") == 1;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A refresh's page replaces the list.
                        if (isRefresh) {
                            clearFeedList();
                        }
                        // Only has_more 1 leaves the footer that loads the next page.
                        if (hasMore) {
                            setFooterVisible(true);
                        } else {
                            listView.setShowFooterNoMoreComments();
                        }
                        mergePendingEvents(events);
                        insertLivingFriend(events);
                        appendEvents(events);
                        cancelLoading(true);
                    }
                });
            }
        };
        long currentTime = System.currentTimeMillis();
        boolean popular = false;
        // On the default tab, popular is set when more than a day has passed since the last
        // refresh, or when today's time of day, taken mod one day, is below the last one's.
        // Example: a last refresh at 23:00 UTC and a new one at 01:00 UTC give 3600000 < 82800000,
        // so popular is set.
        if ((currentTime - lastRefreshTime > ONE_DAY_MILLIS
                || ((currentTime % ONE_DAY_MILLIS) < (lastRefreshTime % ONE_DAY_MILLIS)))
                && isDefaultTab()) {
            popular = true;
        }
        // Only default-tab refreshes update the saved time, which onCreate reads back under
        // refreshFeedTime.
        if (isDefaultTab()) {
            lastRefreshTime = currentTime;
            preferences.edit().putLong("refreshFeedTime", lastRefreshTime).commit();
        }
        lastRequestTime = System.currentTimeMillis();
        if (isRefresh) {
            // A refresh asks from the newest end by setting maxId to Long.MAX_VALUE.
            currentRequest.maxId = Long.MAX_VALUE;
        }
        // A refresh batches the suggestion request with the feed page of 20 items. The suggestion
        // callback only stores livingFriendItem, which insertLivingFriend reads when the feed
        // response is applied.
        if (isRefresh) {
            INetRequest[] requests = new INetRequest[2];
            requests[1] = ServiceProvider.getNewsfeed(currentRequest, currentRequest.page, 20, 0L, response, popular, true, true, true, clickParams, true);
            requests[0] = ServiceProvider.getNewFeedSuggest(new INetResponse() {
                @Override
                public void response(INetRequest request, JsonValue result) {
                    if (result instanceof JsonObject) {
                        livingFriendItem = new NewsfeedRecommendLivingFriend(NewsfeedFactory.parseFeed((JsonObject) result), NewsfeedContentFragment.this);
                    }
                }
            }, true);
            ServiceProvider.runBatch(requests);
        } else {
            // A page of its own, sent at once: no batch runs it.
            ServiceProvider.getNewsfeed(currentRequest, currentRequest.page, 20, 0L, response, popular, false, true, true, clickParams, false);
        }
    }

    /**
     * The order matters: page and flags are set before loadData starts the worker thread that
     * reads them. Ads are reloaded as well, and the timeout runnable is armed for 60 seconds.
     */
    private void startRefresh(JsonObject clickParams) {
        VideoPlayerController.getInstance().stop();
        NewsfeedInsertView.getInstance().clear();
        sendClearFeedPointBroadcast();
        setRequestPage(1);
        startTitleBarLoading();
        isRefresh = true;
        isLoadingMore = false;
        adBarManager.loadAds();
        loadData(clickParams);
        handler.postDelayed(runnable, 60000L);
        resetNewFeedFlags();
    }

    /**
     * The popup is built once and reused. The two -2 sizes are WRAP_CONTENT, it takes no focus and
     * no outside touches, and a tap on its view dismisses it.
     */
    private void initLiveTipPopup(Context context) {
        if (liveTipPopup == null) {
            View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(2130969126, null);
            liveTipText = (TextView) view.findViewById(2131626467);
            liveTipPopup = new PopupWindow(view, -2, -2);
            liveTipPopup.setFocusable(false);
            liveTipPopup.setOutsideTouchable(false);
            liveTipPopup.setBackgroundDrawable(new BitmapDrawable());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    liveTipPopup.dismiss();
                }
            });
        }
    }

    /**
     * The response parses the slot string, normalizes the ad entries and marks them pending for
     * the next feed response. A response that is not an object leaves the previous inserts in
     * place.
     */
    private void loadInsertFeeds(int requestPage) {
        Methods.logInfo("insert_feed", " >> loadInsertFeedList requestPage: " + requestPage);
        INetResponse insertResponse = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response) {
                if (!(response instanceof JsonObject)) {
                    return;
                }
                JsonObject object = (JsonObject) response;
                parseAdPositions(object.getString("adinfo"));
                JsonArray adArray = object.getJsonArray("ads");
                insertArray = adArray != null ? normalizeInsertTypes(adArray) : new JsonArray();
                insertPending.set(true);
            }
        };
        // The count saved from the last ad response's adnum is sent as a parameter. It defaults to
        // 2 and is saved as 0 when a response has no slot info.
        int nextCount = preferences.getInt("next_request_count", 2);
        ServiceProvider.requestAd(Variables.memoryLimitA, Variables.memoryLimitB, nextCount, requestPage, insertResponse);
    }

    /**
     * After 1.5 seconds, on the Timer's own thread, sets the page and loads it. The Timer is
     * created for this task alone.
     */
    private void scheduleDelayedLoad(final int requestPage) {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                setRequestPage(requestPage);
                loadFeedList(null);
            }
        };
        new Timer().schedule(task, 1500L);
    }

    /**
     * The key is removed on the calling thread, and the redraw is posted to the UI thread.
     */
    private void removeDeletingEvent(Object key) {
        deletingEvents.remove(key);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Either branch switches to the default type without a refresh when another request is
     * current.
     */
    private void resetToDefaultType(boolean z) {
        if (z) {
            if (!currentRequest.equals(defaultRequest)) {
                switchToDefaultType(false);
            }
        } else if (!currentRequest.equals(defaultRequest)) {
            switchToDefaultType(false);
        }
    }

    /**
     * Always passes false for refresh.
     */
    final void switchToDefaultType(boolean z) {
        switchFeedType(defaultFeedType, false);
    }

    /**
     * Parses a string of key:value pairs joined by |. Example: "adnum:2|adpos:3,8" saves
     * next_request_count 2 and sets adPositions to [3, 8]. An empty or null string clears the
     * slots and saves a count of 0. It is synchronized with the methods that read adPositions.
     */
    private synchronized void parseAdPositions(String positionString) {
        adPositions.clear();
        if (TextUtils.isEmpty(positionString)) {
            preferences.edit().putInt("next_request_count", 0).commit();
        } else {
            Methods.logInfo("insert_feed", positionString);
            String[] mediaArray = positionString.split("\\|");
            Map<String, String> propertyMap = new HashMap<String, String>();
            for (int index = 0; index < mediaArray.length; index++) {
                String property = mediaArray[index].trim();
                String[] propertyArray = property.split(":");
                propertyMap.put(propertyArray[0], propertyArray[1]);
            }
            int nextCount = Integer.valueOf(propertyMap.get("adnum"));
            preferences.edit().putInt("next_request_count", nextCount).commit();
            String[] adPositionArray = propertyMap.get("adpos").split(",");
            for (int index = 0; index < adPositionArray.length; index++) {
                adPositions.add(Integer.valueOf(adPositionArray[index]));
            }
        }
    }

    final void setRequestPage(int page) {
        currentRequest.page = page;
    }

    /**
     * A non-zero campaign code records now as the last red-packet time. The first such code for a
     * user also turns on the dot and tip flags and stores that the first time has passed.
     */
    private void updateRefreshRpTime(int redType) {
        if (redType != 0) {
            if (SharedPrefHelper.getBoolean(Variables.user_id + "_is_first_refresh_rp", true)) {
                SettingManager.getInstance().setShowRedPacketDot(true);
                SettingManager.getInstance().setShowRedPacketTip(true);
                SharedPrefHelper.putBoolean2(Variables.user_id + "_is_first_refresh_rp", false);
            }
            lastRefreshRpTime = System.currentTimeMillis();
            SharedPrefHelper.putLong2(Variables.user_id + "_last_refresh_rp_time", lastRefreshRpTime);
        }
    }

    private void refresh() {
        listView.startRefreshing();
    }

    private void registerReceiver() {
        PhotoTagUpdater.getInstance().addListener(this);

        deleteFeedReceiver = new NewsfeedContentFragment$3(this); // a deleted entry (DELETE_FEED_ID) leaves the list
        deleteShortVideoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                deleteEvent(intent.getLongExtra("DELETE_FEED_ID", -1L)); // as NewsfeedShortVideo puts it
            }
        };

        refreshFeedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refresh();
            }
        };

        bindPhoneReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                resetTipsOffset();
            }
        };

        // A comment sent from the feed: the entry's comment lines and counts take it.
        updateFeedReceiver = new NewsfeedContentFragment$6(this);

        updateVoiceCountReceiver = new NewsfeedContentFragment$7(this); // a voice played elsewhere: the entry's count
        feedToTalkReceiver = new NewsfeedContentFragment$8(this); // a feed shared to a chat: the confirming dialog
        showLiveVideoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra counts as false, and the popup is then dismissed if it is
                // showing.
                isLiveShowing = intent.getBooleanExtra("show_live_video", false);
                liveTitle = intent.getStringExtra("live_title");
                if (isLiveShowing) {
                    showLiveTipPopup();
                } else if (liveTipPopup != null && liveTipPopup.isShowing()) {
                    liveTipPopup.dismiss();
                }
            }
        };
        getVoiceIdReceiver = new GetVoiceIdReceiver();

        // Each receiver registered here is unregistered in unregisterAllReceivers. The
        // message-count receiver is registered separately, in registerMessageCountReceiver.
        activity.registerReceiver(deleteFeedReceiver, new IntentFilter("com.meltavex.camera.android.DELETE_FEED_ACTION"));
        activity.registerReceiver(deleteShortVideoReceiver, new IntentFilter("com.meltavex.camera.android.DELETE_SHORT_VIDEO"));
        activity.registerReceiver(updateFeedReceiver, new IntentFilter("com.meltavex.camera.android.UPDATE_FEED_ACTION"));
        activity.registerReceiver(refreshFeedReceiver, new IntentFilter("com.meltavex.camera.android.REFRESH_FEED_ACTION"));
        activity.registerReceiver(updateVoiceCountReceiver, new IntentFilter("UPDATE_FEED_VOICE_COUNT_ACTION"));
        activity.registerReceiver(getVoiceIdReceiver, new IntentFilter("com.meltavex.camera.android.music.ugc.get_voice_id_action"));
        activity.registerReceiver(feedToTalkReceiver, new IntentFilter("com.meltavex.camera.android.FEED_TO_TALK_ACTION"));
        activity.registerReceiver(showLiveVideoReceiver, new IntentFilter("com.meltavex.android.NEWS_FEED_SHOW_LIVE_VIDEO"));
        activity.registerReceiver(bindPhoneReceiver, new IntentFilter("bind_phone_number_receiver"));

        IntentFilter logoutFilter = new IntentFilter("com.meltavex.camera.android.broadcast_logout");
        activity.registerReceiver(logoutReceiver, logoutFilter);
    }

    /**
     * Acts only when there is a count or a plain refreshed tip was asked for, and isListAtTop
     * holds. The tip text shows the count, or a fixed refreshed message when the count is 0.
     */
    final void showNewCount(final int count, final boolean showRefreshCountTip) {
        if ((count > 0 || showRefreshCountTip) && isListAtTop()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshTipText.setText(count > 0 ? count + "条新鲜事" : "已刷新");
                    horTipsBuilder.setUnreadCount(count);
                }
            });
        }
    }

    /**
     * The footer is hidden even when the type is already current and the method returns early.
     */
    private void switchFeedType(String feedType, boolean refresh) {
        this.setFooterVisible(false);
        if (currentRequest.extra.equals(feedType)) {
            return;
        }

        adapter.setEvents(new ArrayList<NewsfeedEvent>());
        if (animationAdapter != null) {
            animationAdapter.reset();
        }

        // The target is always defaultRequest, the only request built here. The adapter is first
        // emptied and the row animation reset, so the old rows do not animate into the new list.
        switchRequest(defaultRequest, refresh);
    }

    protected final void setFooterVisible(boolean visible) {
        if (visible) {
            listView.setShowFooter();
        } else {
            listView.setHideFooter();
        }
    }

    /**
     * Empties the shared list, ids and pending posts, and puts every request back to page 1. The
     * adapter is not told, so views update on the next setEvents.
     */
    @Override
    public final void clear() {
        if (eventList != null) {
            eventList.clear();
        }
        if (eventIdSet != null) {
            eventIdSet.clear();
        }
        pendingEvents.clear();
        for (NewsfeedRequest request : allRequests) {
            request.events.clear();
            request.page = 1;
            request.requestedIds.clear();
        }
    }

    /**
     * Sets the flags so the response appends to the list instead of replacing it. It calls
     * loadFeedList directly rather than through loadData's worker thread.
     */
    @Override
    public final void onLoadMore() {
        isLoadingMore = true;
        isRefresh = false;
        loadFeedList(null);
    }

    /**
     * Marks the refresh as coming from the tab, so buildClickParams tags it as tab, and then
     * starts the pull-down refresh with the title spinner.
     */
    @Override
    public final void onBackButtonClick() {
        isTabRefresh = true;
        listView.startRefreshing();
        resetNewFeedFlags();
        startTitleBarLoading();
    }

    /**
     * Redraws only between onStart and onStop, while isStarted is true, so that row images follow
     * the new image mode.
     */
    @Override
    public final void onModeAutoChange() {
        if (isStarted) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Gets the new type string from whoever walks typeChangerListeners.
     */
    public static interface TypeChangerListener {
        public void typeChanged(String type);
    }

    @Override
    public final View createLeftView(Context context, ViewGroup viewGroup) {
        // The icon and its click handler are made once; the state drawable is set again on every
        // call.
        if (leftTitleIcon == null) {
            leftTitleIcon = TitleBarUtils.createSelectorImageView(context);
            OpLog.create("Aa").setFromId("Aa").commit();
            leftTitleIcon.setOnClickListener(new NewsfeedContentFragment$36(this)); // the like ranking
        }
        setTitleBarIcon(leftTitleIcon, R.drawable.title_bar_button_icon2, R.drawable.title_bar_button_icon2_pressed);
        return leftTitleIcon;
    }

    /**
     * Builds the frame, its overlays and the list, re-points eventList and eventIdSet at the
     * current request, and starts the first refresh. initLiveTipPopup runs here, so
     * showLiveTipPopup can find liveTipText later.
     */
    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentLayout = (FrameLayout) inflater.inflate(R.layout.new_feed_content_fragment_layout, container, false);
        addFloatingImage();
        addShareBar(inflater, contentLayout);
        addRefreshTip(inflater, contentLayout);
        initView();
        eventList = currentRequest.events;
        eventIdSet = currentRequest.requestedIds;
        listView.startRefreshing();
        initLiveTipPopup(getHostActivity());
        return contentLayout;
    }

    /**
     * The tags are applied to the shared list, and the redraw is posted to the UI thread.
     */
    @Override
    public final void onTagsAdded(long feedId, CommentTag... tags) {
        PhotoTagUpdater.addTagsToEvents(eventList, feedId, tags);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * A newsfeed_type argument equal to the current extra refreshes the list. With headerState 3
     * the pull-down runs; otherwise onRefresh is called directly. A different type switches the
     * feed, using the isRefresh argument.
     */
    @Override
    public final void onShowStateChanged(boolean z, Bundle bundle) {
        super.onShowStateChanged(z, bundle);
        if (arguments != null) {
            String feedType = arguments.getString("newsfeed_type");
            if (feedType != null) {
                if (feedType.equals(currentRequest.extra)) {
                    if (listView.headerState == 3) {
                        listView.startRefreshing();
                    } else {
                        onRefresh();
                    }
                } else {
                    switchFeedType(feedType, arguments.getBoolean("isRefresh", false));
                }
            }
        }
    }

    /**
     * Clears the flag so that onKeyDown passes keys on again.
     */
    @Override
    public final void onDismiss() {
        isGuideShown = false;
    }

    /**
     * Titles longer than 10 characters are cut. Example: a 12-character title shows its first 10
     * followed by "...". The popup is placed from the first tab's view, offset by that view's
     * width and its height plus 10.
     */
    public final void showLiveTipPopup() {
        String title = !TextUtils.isEmpty(liveTitle) ? liveTitle.length() > 10 ? liveTitle.substring(0, 10) + "..." : liveTitle : "";
        liveTipText.setText("【正在直播】 " + title);
        BaseLayout layout = (BaseLayout) getHostActivity().findViewById(R.id.renren_base_layout);
        if (liveTipPopup != null) {
            liveTipPopup.showAtLocation(layout.getTabContainer().getChildAt(0), Gravity.BOTTOM | Gravity.LEFT,
                    layout.getTabContainer().getChildAt(0).getWidth(),
                    layout.getTabContainer().getChildAt(0).getHeight() + 10);
        }
    }

    /**
     * Both branches give ALL.
     */
    public final NotifyFeedAction.FeedTabType getFeedTabType() {
        return currentRequest.equals(defaultRequest) ? NotifyFeedAction.FeedTabType.ALL : NotifyFeedAction.FeedTabType.ALL;
    }

    @Override
    public final View createCenterView(Context context, ViewGroup viewGroup) {
        // Tapping the center icon starts the same pull-down refresh as dragging the list.
        if (rightTitleIcon == null) {
            rightTitleIcon = TitleBarUtils.createThemedImageView(context);
            rightTitleIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listView.startRefreshing();
                }
            });
        }
        setTitleBarIcon(rightTitleIcon, R.drawable.title_bar_button_icon1, R.drawable.title_bar_button_icon1_pressed);
        return rightTitleIcon;
    }

    @Override
    public final void onTagRemoved(long feedId) {
        PhotoTagUpdater.removeTagFromEvents(eventList, feedId);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The deleted entry's id comes from the DELETE_FEED_ID extra in the bundle.
     */
    @Override
    public final void onStateChanged(int requestCode, Bundle bundle) {
        deleteEvent(bundle.getLong("DELETE_FEED_ID"));
    }

    /**
     * The pull-down list calls this. The tips bar is told first, and then the refresh runs with
     * click params for a tab or a drag.
     */
    @Override
    public final void onRefresh() {
        horTipsBuilder.onRefreshStart();
        startRefresh(buildClickParams());
    }

    @Override
    public final boolean isArgumentsChanged(Bundle newArguments) {
        return false;
    }

    /**
     * Loads the image as a GIF without WebP and sets a fallback drawable for failure. When loading
     * fails, the view is hidden instead of showing the fallback.
     */
    public final void loadFloatingImage(final AutoAttachRecyclingImageView imageView, String imageUrl) {
        LoadOptions options = new LoadOptions();
        options.setRequestWebp(false);
        options.imageOnFail = R.drawable.default_gift_icon;
        options.resContext = RenrenApplication.getContext();
        options.isGif = true;
        imageView.loadImage(imageUrl, options, new BaseImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions loadOptions, FailReason failReason) {
                imageView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adBarManager.onConfigurationChanged(newConfig, isDefaultFeed());
    }

    /**
     * activity must be set before super.onCreate and before the receivers and handlers that use
     * it. maxCommentLines is a static, so this setting reaches every NewsfeedEvent.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Methods.logInfo("ContactTest", ">>> onCreate()");
        NewsfeedEvent.maxCommentLines = 20;
        activity = getHostActivity();
        super.onCreate(savedInstanceState);
        title4 = getHostActivity().getResources().getString(R.string.newsfeed_tab_title);

        isRefresh = false;
        isLoadingMore = false;
        lastRequestTime = 0L;
        // Mode 0 is Context.MODE_PRIVATE. The last default-tab refresh time is read here for the
        // popular check in requestFeedList.
        preferences = activity.getSharedPreferences("MY_PREF", 0);
        lastRefreshTime = preferences.getLong("refreshFeedTime", 0L);

        if (arguments != null) {
            arguments.getString("newsfeed_type");
            isRefresh = arguments.getBoolean("isRefresh", false);
            new StringBuilder("isRefresh ").append(isRefresh);
        }

        registerReceiver();

        registerMessageCountReceiver();

        initHandlers();

        registerQueues();
    }

    /**
     * Receivers come off before the lists are cleared, so no broadcast works on an emptied list.
     * Queued refresh messages are removed so they cannot start a refresh after teardown.
     */
    @Override
    public final void onDestroy() {
        if (shareBarView != null) {
            shareBarView.unregisterReceiver();
        }
        unregisterAllReceivers();
        clear();
        super.onDestroy();
        VideoPlayerController.getInstance().stop();
        messageHandler.removeMessages(REFRESH_MESSAGE_WHAT);
    }

    @Override
    public final void onDetach() {
        // Make sure all media is stopped when user leaves this page
        Methods.stopSoundIfPlaying();
        super.onDetach();
    }

    /**
     * While isGuideShown is true, every key is consumed. Otherwise a guide that is showing is
     * dismissed by the key, and any other key goes to the superclass.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!isGuideShown) {
            if (guideView != null && guideView.isShowing()) {
                guideView.dismiss();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return true;
        }
    }

    /**
     * Looked up by name through {@link BackTop}.
     */
    @ProguardKeep
    public void returnTop() {
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    /**
     * When the app has left the foreground, the publisher is hidden; otherwise only the keyboard
     * closes. Popups, the floating image, sound and video are stopped before the superclass
     * pauses.
     */
    @Override
    public final void onPause() {
        if (!Methods.isAppInForeground(activity)) {
            super.hidePublisher();
        } else {
            Methods.hideKeyboard(super.getPublisher());
        }
        if (liveTipPopup != null && liveTipPopup.isShowing()) {
            liveTipPopup.dismiss();
        }
        hideFloatingImage();
        Methods.stopSoundIfPlaying();
        VideoPlayerController.getInstance().stop();
        super.onPause();
    }

    /**
     * Shows the live tip again, makes sure the empty view exists, fetches the floating image
     * config and restores the tab bar when no publisher is open. The new-count tips are then
     * checked in a fixed order.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (isLiveShowing) {
            showLiveTipPopup();
        }
        SingleImageViewBinder.sDeferTopicBanner = false;
        ensureEmptyView();
        fetchDesktopSettings();

        if (getHostActivity() instanceof NewDesktopActivity && !((NewDesktopActivity) getHostActivity()).isTabHostEnabled()
                && !isPublisherShowing()) {
            ((NewDesktopActivity) getHostActivity()).setTabHostVisible(true);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        adBarManager.onResume();

        if (getPublisher() != null) {
            getPublisher().onResume();
        }

        if (horTipsBuilder != null) {
            horTipsBuilder.refreshNewsTip();
            horTipsBuilder.showNotifyTip();
        }

        // Only one tip is shown per resume. A pending new-feed count wins, then a pending plain
        // refresh tip, then a re-style of a refresh tip that is already visible. Each pending flag
        // is cleared once it has been used.
        if (SettingManager.getInstance().isUserFlag4Set() && SettingManager.getInstance().getNewFeedCount() > 0) {
            showNewCount(SettingManager.getInstance().getNewFeedCount(), false);
            SettingManager.getInstance().setUserFlag4(false);
        } else if (SettingManager.getInstance().isRefreshTipPending()) {
            showNewCount(0, true);
            SettingManager.getInstance().setRefreshTipPending(false);
        } else if (refreshTipView.getVisibility() == View.VISIBLE) {
            showRefreshTip();
        }

        String userName = Variables.user_name;
        if (userName == null || "".equals(userName.trim()) || userName.contains("新用户")) {
            showNewRegisterGuide();
        }
    }

    /**
     * isStarted opens the window in which onModeAutoChange redraws. The image controller and the
     * settings are reloaded on each start.
     */
    @Override
    public final void onStart() {
        super.onStart();
        isStarted = true;
        ImageController.getInstance();
        ImageController.init();
        SettingManager.getInstance().reloadSettings();
    }

    /**
     * Registers this fragment for image-mode changes, saves the current mode to settings and
     * force-cancels any loading that is still running.
     */
    @Override
    public final void onStop() {
        super.onStop();
        isStarted = false;
        ImageController.getInstance().setModeAutoChangeListener(this);
        SettingManager.getInstance().setImageMode(ImageController.getInstance().getImageMode());
        cancelLoading(true);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        setTitleBarEnabled(true, (WrapFragmentLayout.TitleBarListener) null);
    }

    /**
     * Builds the list and its helpers in dependency order. AdBarManager and HorTipsManager take
     * the list, and the adapter is created before the animation wrapper that is set on the list.
     */
    private void initView() {
        getHostActivity().findViewById(2131623943).setBackgroundDrawable(null);
        listView = (NewsFeedScrollOverListView) contentLayout.findViewById(2131624264);
        listView.setOnPullDownListener(this);
        listView.setItemsCanFocus(true);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setHeaderDividersEnabled(false);
        listView.setDividerHeight(0);
        adBarManager = new AdBarManager(activity, listView);
        horTipsManager = new HorTipsManager(listView, activity);
        horTipsBuilder = new HorTipsBuilder(activity, horTipsManager);
        tipsLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        horTipsBuilder.addAllTips();
        horTipsBuilder.setUnreadCount(SettingManager.getInstance().getNewFeedCount());
        setFooterVisible(false);
        adapter = new NewsfeedAdapter(activity, listView, this);

        animationAdapter = new SwingBottomInAnimationAdapter(adapter);
        animationAdapter.setListView(listView);
        listView.setAdapter(animationAdapter);

        listView.setRecyclerListener(new NewsfeedContentFragment$17(this)); // rows recycled: their images let go

        scrollListener = new NewsfeedListViewScrollListener(adapter);
        // Scroll events are forwarded through the scrollListener field. Once
        // unregisterAllReceivers sets it to null, forwarding stops while the anonymous listener
        // stays set.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });

        // The scrolling cache is turned off for the feed list.
        listView.setScrollingCacheEnabled(false);

        ensureEmptyView();

        // Runs last, after ensureEmptyView, so the guide check and the keyboard listener see a
        // fully built list.
        checkUserName();
        setSoftInputListener();
    }
}
