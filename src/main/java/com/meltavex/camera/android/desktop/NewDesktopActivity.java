/*
 * Runs the main tabbed screen for a logged-in user and keeps its tab badges current. onCreate
 * checks login, builds the tab layout with a hidden bottom bar, picks the first tab, and calls
 * init(). init() registers the broadcast receivers and sends the startup requests in batches.
 * Launch extras for share, live video, photo upload and a stored deep link are handled after that.
 * Badge state lives in static counters, in Session's unread counts and in SettingManager values,
 * and every count change ends in updateTabBadges. Tab roots go into this activity's container,
 * while any other fragment opens in a separate TerminalIAcitvity, and the pop and finish overrides
 * throw.
 */
package com.meltavex.camera.android.desktop;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.AppConfig;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.blog.BlogContentFragment;
import com.meltavex.camera.android.chat.ChatSessionContentFragment;
import com.meltavex.camera.android.chat.utils.TalkLogUploader;
import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.comment.ShortVideoCommentFragment;
import com.meltavex.camera.android.contact.ContactObserveService;
import com.meltavex.camera.android.discover.DiscoverRankFragment;
import com.meltavex.camera.android.friends.FriendRequestHandledReceiver;
import com.meltavex.camera.android.friends.MyFriendsDataManager;
import com.meltavex.camera.android.like.LikeExecutor;
import com.meltavex.camera.android.like.LikeMonitor;
import com.meltavex.camera.android.like.type.LikePkgManager;
import com.meltavex.camera.android.live.GiftGetPromptActivity;
import com.meltavex.camera.android.live.LiveVideoActivity;
import com.meltavex.camera.android.live.model.GiftGetPromptInfo;
import com.meltavex.camera.android.live.service.LiveVideoInitService;
import com.meltavex.camera.android.loginB.RegisterFragmentManager;
import com.meltavex.camera.android.network.talk.db.module.Session;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.news.DelayRequestHelper;
import com.meltavex.camera.android.news.GetNewsListHelper;
import com.meltavex.camera.android.news.NewsPushService;
import com.meltavex.camera.android.newsfeed.NewsFeedMainFragment;
import com.meltavex.camera.android.newsfeed.NewsfeedContentFragment;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.newuser.bean.SignInInfo;
import com.meltavex.camera.android.newuser.listener.OnGetSignInInfoListener;
import com.meltavex.camera.android.newuser.model.ISignInModel;
import com.meltavex.camera.android.newuser.model.ISignInModelImpl;
import com.meltavex.camera.android.newuser.view.NewUserSignInActivity;
import com.meltavex.camera.android.photo.AlbumCommentFragment;
import com.meltavex.camera.android.photo.PhotoCommentFragment;
import com.meltavex.camera.android.photo.PhotosNew;
import com.meltavex.camera.android.photo.RenrenPhotoService;
import com.meltavex.camera.android.photo.stamportaggather.PhotoStampOrTagGatherFragment;
import com.meltavex.camera.android.profile.ProfileDataHelper;
import com.meltavex.camera.android.profile.ProfileFragment;
import com.meltavex.camera.android.profile.oct.RedBubbleUtil;
import com.meltavex.camera.android.profile.oct.UserGroupsFragment2015;
import com.meltavex.camera.android.profile.oct.VisitorIncSyncUtil;
import com.meltavex.camera.android.publisher.InputPublisherActivity;
import com.meltavex.camera.android.publisher.PublisherOpLog;
import com.meltavex.camera.android.publisher.photo.stamp.StampUtils;
import com.meltavex.camera.android.queue.QueueManager;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;
import com.meltavex.camera.android.talk.NotifyFeedAction;
import com.meltavex.camera.android.talk.ThirdPushManager;
import com.meltavex.camera.android.topic.TopicCollectionFragment;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.ui.base.resources.ThemeManager$IThemeReFreshListener;
import com.meltavex.camera.android.ui.newui.BaseLayout;
import com.meltavex.camera.android.ui.newui.BaseLayout$TabItemClickListener;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.BadgeUtils;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.FriendSyncFlagIndexUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.webview.BaseWebViewFragment;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.DateFormat;
import com.meltavex.camera.utils.TimeUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own tab click and theme refresh listener, and onCreate registers it for both;
 * typeChanged and onThemeRefreshFinished do nothing.
 */
public class NewDesktopActivity extends BaseActivity implements NewsfeedContentFragment.TypeChangerListener,
        ThemeManager$IThemeReFreshListener, BaseLayout$TabItemClickListener {

    private static String TAG = "DesktopActivityLog";

    /**
     * Several of these actions are matched by IntentFilters built in init(), and onDestroy
     * unregisters the receivers attached to them.
     */
    private static String actionFindFriend = "action_find_friend";
    private static String logoutAction = "com.meltavex.camera.android.broadcast_logout";
    private static String publishSuccessAction = "com.renrne.mimi.android.publish.success";

    private static int tabTypeAll = 1;
    private static int tabTypeOther = 2;

    private static int thirdAppRequestCode = 0xbc21;

    private static String thirdAppShareExtra = "thirdapp_share";

    private static String emptyString = "";

    private static final int requestCodeUploadPhoto = 100;

    private static final int requestCodeLogin = 101;

    private static String searchShareAction = "searchshare";
    private static String weixinReauthorizeAction = "action_weixin_re_authorize_success";
    private static String sendGiftToNewUserAction = "com.meltavex.camera.ACTION_SHOW_DIALOG_SEND_GIFT_TO_NEW_USER";
    /**
     * Intent extra holding the tab index to select. selectInitialTab reads it with default 0,
     * handleTabIntent and onNewIntent read it with default -1, which means leave the tab alone,
     * and restartWithAccount writes 0.
     */
    private static String extraShowTabType = "extra_show_tab_type";
    /**
     * Bundle extra passed along with the tab index to setSelected as the start arguments for that
     * tab's fragment.
     */
    private static String extraSubFragmentData = "extra_sub_fragment_data";

    private static String searchShareExtra = "searchshare";

    /**
     * onSaveInstanceState stores currentTabIndex under this key and onRestoreInstanceState reads
     * it back, falling back to tab 0.
     */
    private static final String stateTabType = "state_tab_type";

    static boolean hasShownAdPrompt;
    static boolean hasShownGiftPrompt;

    private static String finishDesktopAction = "finish_desktop_activity";
    private static String findDiscoverAction = "action_find_discover";

    /**
     * Static, so every instance shares it. updateNewsCount2 sets it, resetCounters zeroes it, and
     * updateTabBadges adds it to the unread increment count for the launcher icon badge.
     */
    static int newsCount;

    private static int notifyMessageCount;

    /**
     * setMessageCount sets it. It is cleared when a caller asks, while the chat session list
     * reports itself resumed, or when tab 2 has nothing unread. updateTabBadges writes it but
     * never reads it.
     */
    static int pendingBadgeCount;

    private static int feedAllCount;
    private static int feedPhotoCount;

    /**
     * New feed item counts for each filter, always set together by setNewsCounts. updateTabBadges
     * compares them against currentFeedTabType to decide the dot on tab 0.
     */
    private static int newFeedAllCount;
    private static int newFeedPhotoCount;
    private static int newFeedOtherCount;
    static int gameNewsCount;

    static boolean hasShownPrompt;

    private static final int requestCodeDefault = 99;

    /**
     * The feed filter last seen on a NewsfeedContentFragment at the top of the stack. Because it
     * is static and kept between calls, the tab 0 dot still follows that filter while another
     * fragment is on top.
     */
    private static NotifyFeedAction.FeedTabType currentFeedTabType = NotifyFeedAction.FeedTabType.ALL;

    static boolean showUserGroups = false;

    private LayoutInflater layoutInflater;
    ProgressBar progressBar;
    private SharedPreferences sharedPreferences;
    BaseLayout baseLayout;
    private boolean isCreatedFlag;
    private GetNewsListHelper newsListHelper;
    private Handler handler;
    /**
     * Built by setupBottomBar in onCreate. onTabItemClick, onBackPressed and onSecondTabClick read
     * its visibility directly, so they rely on onCreate having got past setupBottomBar.
     */
    View bottomBarView;
    View warningView;
    TextView warningTextView;
    Button warningButton;
    ConnectivityManager connectivityManager;
    NetworkInfo networkInfo;
    boolean isResumedFlag;
    int pendingCount;
    long lastRequestTime;
    ArrayList<GiftGetPromptInfo> giftTicketList;
    // 用于保存离开首页的userID,判断切换用户后标签栏的显示
    private long lastUserId;
    private int lastTabIndex;
    Context mContext;
    private AtomicBoolean isDialogShowing = new AtomicBoolean(false);
    /**
     * Set by the first back press, and a second press while it is still true exits. onDestroy also
     * reads it to decide whether to stop the photo service and send DesktopService to the
     * background.
     */
    boolean isExitPending = false;
    /**
     * A value of -1 means no tab has been entered yet. onNewIntent resets it to -1 so the next
     * selection counts as a switch, not a repeat click, and onSaveInstanceState saves it only when
     * it is not negative.
     */
    private int currentTabIndex = -1;
    private FriendRequestHandledReceiver friendRequestReceiver = new FriendRequestHandledReceiver();
    /**
     * Used up by onResume: true resets the stamp settings, and false skips that reset once and
     * sets the flag back to true.
     */
    private boolean shouldRefreshOnResume = true;
    private BroadcastReceiver updateMessageReceiver = null;
    private ISignInModel signInModel = new ISignInModelImpl();
    AtomicBoolean isSignInRequesting = new AtomicBoolean();
    /**
     * requestAllData sets this before building anything, and onCreate calls requestAllData only
     * while it is still false.
     */
    AtomicBoolean isInitRequestDone = new AtomicBoolean();
    AtomicBoolean isGiftPromptShown = new AtomicBoolean();
    /**
     * While this is true, showGiftPrompt does nothing; isGiftPromptShown records that the prompt
     * activity was started.
     */
    AtomicBoolean isGiftPromptBlocked = new AtomicBoolean();
    /**
     * Has three states and starts as null. refreshTabs posts its runnable only while this is null
     * or false, and sets it true before posting.
     */
    private Boolean tabsRefreshed = null;
    /**
     * onStop sets this when the whole app has left the foreground, and the next onResume acts on
     * it once and clears it.
     */
    private boolean needsRefreshOnStart = false;
    /**
     * Holds the bind dialog from showBindDialog. While it is showing, createSignInRequest returns
     * null, so the daily prompt is not requested on top of it.
     */
    Dialog currentDialog = null;
    /**
     * Creation time of this instance. onResume fetches sign-in info again only once the current
     * day differs from this one.
     */
    long startTime = System.currentTimeMillis();
    /**
     * Gets sign-in info from signInModel, both for the batched request in requestAllData and for
     * the direct call in onResume; errors are dropped.
     */
    private OnGetSignInInfoListener signInListener = new OnGetSignInInfoListener() {
        @Override
        public void onSignInInfo(SignInInfo info) {
            // 新用户七日签到：今日未签到且在注册后七天内才弹出
            if (!info.invalid) {
                NewUserSignInActivity.start(NewDesktopActivity.this, info);
            }
        }

        @Override
        public void onSignInInfoError(JsonObject json) {
        }
    };
    /**
     * Each receiver here is registered in init() or onCreate and unregistered in onDestroy.
     * userInfoResponse is used by sendStartupRequests and visitorResponse by requestVisitorSync.
     */
    private BroadcastReceiver logoutReceiver = new NewDesktopActivity$15(this);
    private BroadcastReceiver sendGiftReceiver = new NewDesktopActivity$16(this);
    private BroadcastReceiver finishReceiver = new NewDesktopActivity$17(this);
    private BroadcastReceiver weixinReceiver = new NewDesktopActivity$18(this);
    private BroadcastReceiver findFriendReceiver = new NewDesktopActivity$19(this);
    private BroadcastReceiver findDiscoverReceiver = new NewDesktopActivity$20(this);
    private BroadcastReceiver messageCountReceiver = new NewDesktopActivity$21(this);
    private BroadcastReceiver newFriendCountReceiver = new NewDesktopActivity$25(this);
    private INetResponse userInfoResponse = new NewDesktopActivity$29(this);
    private BroadcastReceiver unusedReceiver = new NewDesktopActivity$30(this);
    private INetResponse visitorResponse = new NewDesktopActivity$35(this);
    private BroadcastReceiver connectivityReceiver = new NewDesktopActivity$45(this);
    private BroadcastReceiver shareCodeReceiver = new NewDesktopActivity$46(this);
    int clickCount = 0;
    long lastClickTime = 0L;
    boolean hasVisitorBadge = false;

    public static void refreshFriendsData() {
        MyFriendsDataManager.getInstance().fetchFriendsFromNet(false);
    }

    /**
     * Listens on the same update-message-count action as messageCountReceiver, so each such
     * broadcast reaches both. The field stays null when init() returns before this point, and
     * onDestroy checks for that.
     */
    private void registerUpdateMessageReceiver() {
        updateMessageReceiver = new NewDesktopActivity$24(this);
        registerReceiver(updateMessageReceiver, new IntentFilter("com.meltavex.camera.android.update_message_count"));
    }

    private INetResponse createFriendResponse() {
        return new NewDesktopActivity$1(this);
    }

    /**
     * Passes giftTicketList to GiftGetPromptActivity as a parcelable list extra and marks the
     * prompt as shown before starting it.
     */
    void showGiftPrompt() {
        if (!isGiftPromptBlocked.get()) {
            isGiftPromptShown.set(true);
            final Intent intent = new Intent(mContext, GiftGetPromptActivity.class);
            intent.putParcelableArrayListExtra("giftTicketList", giftTicketList);
            mContext.startActivity(intent);
            AnimationManager.overrideTransition(this, true, AnimationManager$ActivityAnimationType.PUBLISHER_SHOW);
        }
    }

    /**
     * Reads the livevideo extra from the launch intent. onCreate calls this after the startup
     * requests have been queued.
     */
    private void openLiveVideoFromIntent() {
        if (NewDesktopActivity.this.getIntent() != null) {
            String liveStr = NewDesktopActivity.this.getIntent().getStringExtra("livevideo");
            // Expects "roomId:uid", for example "1234:5678" opens room 1234 for user 5678. Parts
            // after the second are ignored. A link with a non-numeric part is logged and ignored.
            if (!TextUtils.isEmpty(liveStr) && liveStr.contains(":")) {
                String splitStr[] = liveStr.split(":");
                if (splitStr != null && splitStr.length > 1) {
                    String roomIdStr = splitStr[0];
                    String uidStr = splitStr[1];
                    try {
                        long roomId = Long.valueOf(roomIdStr).longValue();
                        long uid = Long.valueOf(uidStr).longValue();
                        LiveVideoActivity.startLiveRoom(NewDesktopActivity.this, roomId, uid);
                    } catch (NumberFormatException e) {
                        Methods.log("openLiveVideoFromIntent invalid link = " + liveStr);
                    }
                }
            }
        }
    }

    /**
     * Adds an idle handler to the main thread's queue, so NewDesktopActivity$8 runs only when no
     * messages are waiting and stays off the onCreate path.
     */
    private void deferStartupWork() {
        Looper.myQueue().addIdleHandler(new NewDesktopActivity$8(this));
    }

    /**
     * Collects eight requests and sends them as one batch through ServiceProvider.batchRun, and
     * each carries its own response object. The device string for the regex-message request joins
     * manufacturer, model, SDK level and build display id with hyphens, for example
     * "Maker-Model-23-ABC".
     */
    private void sendStartupRequests() {
        final ArrayList<INetRequest> reqList;
        reqList = new ArrayList<INetRequest>();
        reqList.add(createGiftRequest());
        reqList.add(createRelationRequest());
        reqList.add(ProfileDataHelper.getInstance().requestUserFeed(Variables.user_id, userInfoResponse, true));
        reqList.add(createVisitorRequest());
        reqList.add(LikeMonitor.getInstance().requestSecurityConfig());
        reqList.add(ServiceProvider.getGameHallHasNewGame(DelayRequestHelper.gameCenterCountResponse, true));
        DesktopService service = DesktopService.getInstance();
        reqList.add(ServiceProvider.getRegexMessage(new DesktopService$1(service),
                Build.MANUFACTURER + "-" + Build.MODEL + "-" + Build.VERSION.SDK + "-" + Build.DISPLAY, true));
        reqList.add(DelayRequestHelper.requestBindPhoneRemind());
        INetRequest[] requestList = new INetRequest[reqList.size()];
        reqList.toArray(requestList);
        ServiceProvider.batchRun(requestList);
    }

    /**
     * Builds a request that reports focus target ids taken from a JSON array in the default string
     * setting. It returns null when the setting is empty, cannot be parsed, or yields no ids. Ids
     * are joined by commas with none after the last, so [{"focusTargetId":5},{"focusTargetId":9}]
     * gives "5,9".
     */
    private INetRequest buildFocusRequest() {
        String str = SettingManager.getInstance().getDefaultStringSetting();
        if (!TextUtils.isEmpty(str)) {
            String foucusId = "";
            try {
                final JSONArray jaa = new JSONArray(str);
                for (int i = 0; i < jaa.length(); i++) {
                    JSONObject jo = jaa.getJSONObject(i);
                    if (i == jaa.length() - 1) {
                        foucusId = foucusId + jo.getLong("focusTargetId");
                    } else {
                        foucusId = foucusId + jo.getLong("focusTargetId") + ",";
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Any parse error or missing key throws away the ids already collected, so an
                // array that is only partly valid reports nothing.
                foucusId = "";
            }
            new StringBuilder("foucusId:").append(foucusId);
            if (!"".equals(foucusId)) {
                return ServiceProvider.reportFocusIds(true, foucusId, new NewDesktopActivity$9(this));
            }
        }
        return null;
    }

    /**
     * Opens a deep link saved under the key uri in the h5_uri preferences, but only when its
     * scheme and host match the fixed values. The whole file is then cleared with a synchronous
     * commit whether or not the link matched, so a stored link is acted on at most once.
     */
    private void handleStoredH5Uri() {
        SharedPreferences local_uri = getSharedPreferences("h5_uri", Context.MODE_PRIVATE);
        if (local_uri.contains("uri")) {
            String uriStr = local_uri.getString("uri", null);
            Uri uri = Uri.parse(uriStr);
            if (uri != null) {
                String scheme = uri.getScheme();
                String h = uri.getHost();
                if ("renrenweb".equals(scheme) && "2015.example".equals(h)) {
                    openH5Uri(uri);
                }
            }
        }
        local_uri.edit().clear().commit();
    }

    /**
     * Branches on the openType query parameter; each branch reads its own parameters and opens its
     * screen only when every required value is non-empty, and an unknown openType does nothing.
     * Numbers are parsed with Long.valueOf or Integer.valueOf, so a non-numeric value throws
     * NumberFormatException out to the caller.
     */
    private void openH5Uri(Uri uri) {
        String openType = String.valueOf(uri.getQueryParameter("openType"));
        if ("topic".equals(openType)) {// 话题
            String name = String.valueOf(uri.getQueryParameter("topic_name"));
            String hashTag = String.valueOf(uri.getQueryParameter("topic_hash_tag"));
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(hashTag)) {
                // The topic name is wrapped in # marks, so a name of cats is passed as "#cats#"
                // together with the hash tag.
                TopicCollectionFragment.open(NewDesktopActivity.this, "#" + name + "#", hashTag, null);
            }
        } else if ("chart".equals(openType)) {
            String normal_id = String.valueOf(uri.getQueryParameter("normal_id"));
            String stamp_name = String.valueOf(uri.getQueryParameter("stamp_name"));
            String stamp_type = String.valueOf(uri.getQueryParameter("stamp_type"));
            if (!TextUtils.isEmpty(normal_id) && !TextUtils.isEmpty(stamp_name) && !TextUtils.isEmpty(stamp_type)) {
                // normal_id and stamp_type are parsed as ints for the stamp or tag gather screen.
                PhotoStampOrTagGatherFragment.launchGather(NewDesktopActivity.this, Integer.valueOf(normal_id), stamp_name, Integer.valueOf(stamp_type));
            }
        } else if ("blog".equals(openType)) {// 博客
            String uid = String.valueOf(uri.getQueryParameter("uid"));// 用户id
            String userName = String.valueOf(uri.getQueryParameter("name"));// 用户名
            String blogId = String.valueOf(uri.getQueryParameter("bid"));// 博客id
            String blogTitle = String.valueOf("title");
            String blogContent = String.valueOf("content");
            String blogFromType = String.valueOf("blogFromType");
            if (!TextUtils.isEmpty(uid) &&
                    !TextUtils.isEmpty(userName) &&
                    !TextUtils.isEmpty(blogId) &&
                    !TextUtils.isEmpty(blogTitle) &&
                    !TextUtils.isEmpty(blogContent) &&
                    !TextUtils.isEmpty(blogFromType)) {
                // The friendly-time argument comes from the current time, not from any query
                // parameter.
                BlogContentFragment.startBlogFromContext(NewDesktopActivity.this, Long.valueOf(uid), userName, Long.valueOf(blogId), blogTitle, blogContent,
                        DateFormat.formatFriendlyTime(Long.valueOf(System.currentTimeMillis())), 0, 0);
            }
        } else if ("singlePhoto".equals(openType)) {// 单张图片
            String uid = String.valueOf(uri.getQueryParameter("uid"));// 用户id
            String name = String.valueOf(uri.getQueryParameter("name"));// 用户名
            String photoId = String.valueOf(uri.getQueryParameter("source_id"));// 图片id
            if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(photoId)) {
                PhotoCommentFragment.show(NewDesktopActivity.this, name, Long.valueOf(uid), Long.valueOf(photoId), BaseCommentFragment.DEFAULT_SOURCE);
            }

        } else if ("mutilPhoto".equals(openType)) {// 多张图片
            // Multi-photo links take the user name from user_name, while the single-photo branch
            // takes it from name.
            String uid = String.valueOf(uri.getQueryParameter("uid"));// 用户id
            String name = String.valueOf(uri.getQueryParameter("user_name"));// 用户名
            String photoId = String.valueOf(uri.getQueryParameter("source_id"));// 图片id
            String albumName = String.valueOf(uri.getQueryParameter("album_name"));// 相簿名

            if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(photoId)) {
                AlbumCommentFragment.show(NewDesktopActivity.this, name, Long.valueOf(uid), Long.valueOf(photoId), "", BaseCommentFragment.DEFAULT_SOURCE);
            }
        } else if ("album".equals(openType)) {// 相簿
            String uid = String.valueOf(uri.getQueryParameter("uid"));// 用户id
            String name = String.valueOf(uri.getQueryParameter("name"));// 相册所属用户名
            String album_id = String.valueOf(uri.getQueryParameter("album_id"));// 相簿id
            String albumName = String.valueOf(uri.getQueryParameter("title"));// 相簿名
            if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(album_id) && !TextUtils.isEmpty(albumName)) {
                // Only the uid, name, album id and title come from the link; every other argument
                // is a fixed value.
                PhotosNew.launch(NewDesktopActivity.this, Long.valueOf(uid), name, Long.valueOf(album_id), 0L, albumName, null, null, null, null, null, null, null, 1, null, 0, 0, -100, 99);
            }

        } else if ("userPage".equals(openType)) {// 个人主页
            String uid = String.valueOf(uri.getQueryParameter("uid"));// 用户id
            if (!TextUtils.isEmpty(uid)) {
                ProfileFragment.openProfileById(NewDesktopActivity.this, Long.valueOf(uid));
            }
        } else if ("shortVideo".equals(openType)) {// 短视频
            String userName = String.valueOf(uri.getQueryParameter("name"));
            String userId = String.valueOf(uri.getQueryParameter("userId"));
            String merlinId = String.valueOf(uri.getQueryParameter("sourceId"));
            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(merlinId)) {
                // The arguments go in a different order from the query: sourceId first, then
                // userId, then the name.
                ShortVideoCommentFragment.start(NewDesktopActivity.this, Long.valueOf(merlinId), Long.valueOf(userId), userName, -1);
            }
        }
    }

    /**
     * Runs only on a fresh create with no saved state, and checks three cases in order. A launch
     * with the ad closed shows the progress bar, re-themes the tabs and leaves further work to an
     * idle handler. A pending login-to-discover flag is used up and selects tab 1. Otherwise the
     * tab from extra_show_tab_type (default 0) is selected with show_index 1 or 0, depending on
     * shouldOpenSecondPage.
     */
    private void selectInitialTab() {
        boolean isClosedAdv = getIntent().getBooleanExtra("close_ad_flag", false);
        if (isClosedAdv) {
            progressBar.setVisibility(View.VISIBLE);
            baseLayout.getTabHost().updateAllTabThemes();
            Looper.myQueue().addIdleHandler(new NewDesktopActivity$10(this));
        } else if (SettingManager.getInstance().isLoginToDiscover()) {
            // Clearing the flag before selecting makes this jump to tab 1 happen only once.
            SettingManager.getInstance().setLoginToDiscover(false);
            baseLayout.getTabHost().setSelected(1);
        } else {
            Bundle bundle = new Bundle();

            if (SettingManager.getInstance().shouldOpenSecondPage()) {
                bundle.putInt("show_index", 1);

            } else {
                bundle.putInt("show_index", 0);
            }
            int tabType = getIntent() != null ? getIntent().getIntExtra(extraShowTabType, 0) : 0;
            baseLayout.getTabHost().setSelected(tabType, bundle);
        }
    }

    /**
     * True when at least oneDayMillis has passed since the last friend update time stored for this
     * app version and user. With nothing stored the time reads as 0, so the first check is always
     * due.
     */
    public static boolean isSyncDue() {
        Long currTime = System.currentTimeMillis();
        Long lastUpdateTime = getUserLong(FriendSyncFlagIndexUtil.incFriendLastUpdateTimeKey);
        new StringBuilder("lastUpdateTime is:").append(new Date(lastUpdateTime.longValue()));
        return currTime - lastUpdateTime >= FriendSyncFlagIndexUtil.oneDayMillis;
    }

    private void loadUserInfoAsync() {
        new NewDesktopActivity$11(this).execute(new Void[0]);
    }

    /**
     * Returns the window's content below the status bar, taking the bar's height from the top of
     * the visible display frame.
     */
    Bitmap captureScreen() {
        // 先获取根View
        View view = getWindow().getDecorView();
        // 开启根View的cache
        view.setDrawingCacheEnabled(true);
        // 构造bitmap
        view.buildDrawingCache();
        // 获取缓存的bitmap
        Bitmap bitmap = view.getDrawingCache();
        // 滤除状态栏
        Rect rectAngle = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rectAngle);
        int statusBarHeight = rectAngle.top;
        new StringBuilder().append(statusBarHeight);
        // The size is display width by display height minus the bar, so a 1080x1920 display with a
        // 72 px bar gives 1080x1848.
        Bitmap share2015Map = Bitmap.createBitmap(bitmap, 0, statusBarHeight, getWindowManager().getDefaultDisplay().getWidth(),
                getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight);
        view.destroyDrawingCache();
        return share2015Map;
    }

    private void requestFeedCount() {
        ServiceProvider.getSkipLocation(new NewDesktopActivity$23(this), false);
    }

    /**
     * Sends the session reload DB request only when the unread-count setting calls for it. init()
     * calls this right after refreshAfterInit, which has already sent the same request without any
     * condition.
     */
    private void sendDbRequestIfEnabled() {
        if (SettingManager.getInstance().needLoadUnreadCount()) {
            DBEvent.sendDbRequest(new NewDesktopActivity$31(this));
        }
    }

    /**
     * Reads the setting once on the calling thread and captures it, so the background upload and
     * the service start both use the same value. The service starts on the main thread right away,
     * without waiting for the upload to finish.
     */
    private void checkContactsSync() {
        final boolean isOpenSyn = SettingManager.getInstance().isContactSyncOpen();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Contacts changed while the app was away go up once the desktop starts.
                if (isOpenSyn) {
                    ContactObserveService.uploadPendingContacts();
                }
                return null;
            }
        }.execute(new Void[0]);
        if (isOpenSyn) {
            startService(new Intent(NewDesktopActivity.this, ContactObserveService.class));
        }
    }

    /**
     * The listener is added first and initNewsCount loads the stored counts before the last
     * updateTabBadges. initNewsCount already redraws badges through setNewsCounts and
     * updateNewsCount2, so the final call draws them again with the same values.
     */
    private void refreshAfterInit() {
        NewsfeedContentFragment.addTypeChangerListener(NewDesktopActivity.this);
        DBEvent.sendDbRequest(new NewDesktopActivity$31(this));
        initNewsCount();
        updateTabBadges();
    }

    /**
     * Redraws every tab badge from the static counters, Session's unread counts and SettingManager
     * values. Tab 0 shows a dot when the count for the current filter is positive, and ALL looks
     * at all three counts. Tab 1 is always cleared and tab 3 follows updateVisitorBadge. Tab 2 is
     * worked out twice: first from unread notifications alone, then from those plus the news
     * count. The launcher icon count is the unread increment plus newsCount.
     */
    final void updateTabBadges() {
        // Only a NewsfeedContentFragment on top updates the filter; any other fragment on top
        // leaves the previous value in place.
        BaseFragment f = getContainerFragmentManager().getTopFragment();
        if (f instanceof NewsfeedContentFragment) {
            currentFeedTabType = ((NewsfeedContentFragment) f).getFeedTabType();
        }
        switch (currentFeedTabType) {
            case ALL:
                if (newFeedAllCount > 0 || newFeedPhotoCount > 0 || newFeedOtherCount > 0) {
                    showTabBadge(0);
                } else {
                    hideTabBadge(0);
                }
                break;
            case PHOTO:
                if (newFeedPhotoCount > 0) {
                    showTabBadge(0);
                } else {
                    hideTabBadge(0);
                }
                break;
            case OTHER:
                if (newFeedOtherCount > 0) {
                    showTabBadge(0);
                } else {
                    hideTabBadge(0);
                }
                break;
            default:
                break;
        }

        // While tab 2 is open, the non-notification increment count is reset to 0. That count
        // gates the plain dot in the branch used when another tab is open.
        if (currentTabIndex == 2) {
            if (Session.sUnReadNotificationTotalCount == 0) {
                hideTabBadge(2);
                pendingBadgeCount = 0;
            } else if (Session.sUnReadNotificationTotalCount > 0) {
                // Labels above 99 become "99+". The flag is true from two digits up, so 7 gives
                // "7" with false and 42 gives "42" with true.
                if (Session.sUnReadNotificationTotalCount > 99) {
                    setTabBadge(2, "99+", true);

                } else {
                    final boolean isNormalNumBack = Session.sUnReadNotificationTotalCount >= 10 ? true : false;
                    setTabBadge(2, Integer.toString(Session.sUnReadNotificationTotalCount), isNormalNumBack);
                }
            }
            Session.sUnReadUnNotificationIncrementCount = 0;
        } else if (Session.sUnReadNotificationTotalCount > 0) {
            if (Session.sUnReadNotificationTotalCount > 99) {
                setTabBadge(2, "99+", true);

            } else {
                final boolean isNormalNumBack = Session.sUnReadNotificationTotalCount >= 10 ? true : false;
                setTabBadge(2, Integer.toString(Session.sUnReadNotificationTotalCount), isNormalNumBack);
            }
        } else if (Session.sUnReadUnNotificationIncrementCount > 0) {
            if (Session.sUnReadUnNotificationTotalCount > 0) {
                showTabBadge(2);
            } else {
                hideTabBadge(2);
            }
        } else {
            hideTabBadge(2);
        }
        hideTabBadge(1);
        RedBubbleUtil.isVisitRelations();
        updateVisitorBadge();
        // Second pass over tab 2, with the news count added. For example, 95 unread notifications
        // plus 10 news items gives 105 and the label "99+".
        final int unReadTotalCount = Session.sUnReadNotificationTotalCount + SettingManager.getInstance().getNewsCount();
        if (currentTabIndex == 2) {
            if (unReadTotalCount == 0) {
                hideTabBadge(2);
                pendingBadgeCount = 0;
                // With nothing to count, a plain dot still appears when one of these sources has
                // pending items and its badge setting allows it. The sources are checked in this
                // order and the first match wins; if none matches, the badge stays cleared.
                if (SettingManager.getInstance().getNotifyMessageCount() + SettingManager.getInstance().getOtherNotifyCount() > 0 && SettingManager.getInstance().isNotifyBadgeEnabled()) {
                    showTabBadge(2);
                } else if (Variables.settingValueB > 0 && SettingManager.getInstance().isGreetBadgeEnabled()) {
                    showTabBadge(2);
                } else if (Variables.settingValueA > 0 && SettingManager.getInstance().isUnreadBadgeEnabled()) {
                    showTabBadge(2);
                } else if (SettingManager.getInstance().getFriendSuggestCount() > 0 && !SettingManager.getInstance().isFriendSuggestViewed()) {
                    showTabBadge(2);
                } else if (Variables.pendingCountB > 0) {
                    showTabBadge(2);
                }
            } else if (unReadTotalCount > 99) {
                setTabBadge(2, "99+", true);

            } else if (unReadTotalCount > 0) {
                final boolean isNormalNumBack = unReadTotalCount >= 10 ? true : false;
                setTabBadge(2, Integer.toString(unReadTotalCount), isNormalNumBack);
            } else {
                hideTabBadge(2);
            }
            Session.sUnReadUnNotificationIncrementCount = 0;
        } else if (unReadTotalCount == 0) {
            hideTabBadge(2);
            if (SettingManager.getInstance().getNotifyMessageCount() + SettingManager.getInstance().getOtherNotifyCount() > 0 && SettingManager.getInstance().isNotifyBadgeEnabled()) {
                showTabBadge(2);
            } else if (Variables.settingValueB > 0 && SettingManager.getInstance().isGreetBadgeEnabled()) {
                showTabBadge(2);
            } else if (Variables.settingValueA > 0 && SettingManager.getInstance().isUnreadBadgeEnabled()) {
                showTabBadge(2);
            } else if (SettingManager.getInstance().getFriendSuggestCount() > 0 && !SettingManager.getInstance().isFriendSuggestViewed()) {
                showTabBadge(2);
            } else if (Variables.pendingCountB > 0) {
                showTabBadge(2);
            }
        } else if (unReadTotalCount > 99) {
            setTabBadge(2, "99+", true);

        } else if (unReadTotalCount > 0) {
            final boolean isNormalNumBack = unReadTotalCount >= 10 ? true : false;
            setTabBadge(2, Integer.toString(unReadTotalCount), isNormalNumBack);
        } else {
            hideTabBadge(2);
        }
        // The launcher icon count uses the unread increment, not the total used for the tab label.
        BadgeUtils.setBadgeCount(NewDesktopActivity.this, Session.sUnReadNotificationIncrementCount + newsCount);
    }

    /**
     * Tab 3 gets a dot when any of four sources reports something: the new-visitor setting,
     * Variables.unreadCountB, a positive recent visitor count, or the hasVisitorBadge field.
     */
    final void updateVisitorBadge() { //访客小红点
        boolean isShow = SettingManager.getInstance().hasNewVisitor()
                || (Variables.unreadCountB > 0)
                || VisitorIncSyncUtil.getRecentlyVisitorNum() > 0
                || hasVisitorBadge;
        if (!isShow) {
            hideTabBadge(3);
        } else {
            showTabBadge(3);
        }
    }

    /**
     * Static. It zeroes the shared counters and the greet count in Variables.settingValueB but
     * does not redraw badges, so the tabs change only at the next updateTabBadges.
     */
    static void resetCounters() {
        Methods.resetAdCount();
        newsCount = 0;
        pendingBadgeCount = 0;
        Variables.settingValueB = 0;
    }

    private void sendDbRequestReloadSession() {
        DBEvent.sendDbRequest(new NewDesktopActivity$31(this));
    }

    /**
     * Copies the stored counts from SettingManager into the shared fields. The greet count goes
     * into Variables.settingValueB first, so the badge pass inside setNewsCounts already sees it.
     * The news, friend request and notify counts then go through updateNewsCount2 without
     * clearing.
     */
    private void initNewsCount() {
        Variables.settingValueB = SettingManager.getInstance().getGreetCount();
        setNewsCounts(SettingManager.getInstance().getNewFeedAllCount(), SettingManager.getInstance().getNewFeedPhotoCount(), SettingManager.getInstance().getNewFeedOtherCount());

        Methods.logInfo("BubbleTest", "-------NewDeskTopActivity初始化Bubble " + "mNewsCount = " + SettingManager.getInstance().getNewsCount() + "   mNotifyMessageCount = " + SettingManager.getInstance().getNotifyMessageCount() + " friendRequestCount = " + SettingManager.getInstance().getFriendRequestCount());
        Methods.logInfo("initNewsCount", "SettingManager newFeedAllCount = " + SettingManager.getInstance().getNewFeedAllCount());

        updateNewsCount2(SettingManager.getInstance().getNewsCount(), SettingManager.getInstance().getFriendRequestCount(), SettingManager.getInstance().getNotifyMessageCount(), false, false);
    }

    /**
     * Posts an empty message with no delay to NewDesktopActivity$FloatingAdvertiseHandler when
     * isNextDayAndMark returns true; onResume does the same steps inline.
     */
    private void showFloatingAd() {
        if (Methods.isNextDayAndMark()) {
            final NewDesktopActivity$FloatingAdvertiseHandler advertiseHandler = new NewDesktopActivity$FloatingAdvertiseHandler(this);
            advertiseHandler.sendEmptyMessageDelayed(0, 0L);
        }
    }

    private INetRequest createVisitorRequest() {
        return ServiceProvider.getBindMobile(new NewDesktopActivity$32(this), true);
    }

    private void updatePublisherIcon() {
        if (ThemeManager.getInstance().isUsingDefaultTheme()) {
            baseLayout.setPublisherIcon(R.drawable.main_tabs_icon_publish);
        }
    }

    /**
     * Runs two separate once-a-day checks. The first uses the backup timestamp, clamped so that a
     * stored time in the future counts as no time passed rather than a negative gap. The second
     * uses the other timestamp without clamping. A stored 0 means never fetched and requests at
     * once. A fetch 25 hours ago is past ONE_DAY_MILLIS and requests again; one 2 hours ago does
     * not.
     */
    private void requestVisitorSync() {
        // 访客数据
        final long nowTime = System.currentTimeMillis();
        long lastGetGameTime = VisitorIncSyncUtil.getLastGetGameTimeBackup();
        if (lastGetGameTime >= nowTime) {
            lastGetGameTime = nowTime;
        }
        boolean isRequestMsg = lastGetGameTime == 0 || nowTime - lastGetGameTime >= VisitorIncSyncUtil.ONE_DAY_MILLIS.longValue();
        if (isRequestMsg) {
            ServiceProvider.getVisitorList(visitorResponse, false);
        }
        final long nowSeconds = System.currentTimeMillis();
        final long lastGetGameSeconds = VisitorIncSyncUtil.getLastGetGameTime();
        boolean isRequestMsgSeconds = lastGetGameSeconds == 0 || nowSeconds - lastGetGameSeconds >= VisitorIncSyncUtil.ONE_DAY_MILLIS.longValue();
        if (isRequestMsgSeconds) {
            ServiceProvider.getContactCount(false, new NewDesktopActivity$34(this));
        }
    }

    /**
     * Static form of the second check in requestVisitorSync: due when never fetched or when at
     * least a day has passed.
     */
    private static boolean needsVisitorSyncMessages() {
        final long nowTime = System.currentTimeMillis();
        final long lastTime = VisitorIncSyncUtil.getLastGetGameTime();
        boolean result = lastTime == 0 || nowTime - lastTime >= VisitorIncSyncUtil.ONE_DAY_MILLIS;
        return result;
    }

    /**
     * Static form of the first check in requestVisitorSync, including clamping a future timestamp
     * to now.
     */
    private static boolean needsVisitorSyncFeed() {
        final long nowTime = System.currentTimeMillis();
        long lastTime = VisitorIncSyncUtil.getLastGetGameTimeBackup();
        if (lastTime >= nowTime) {
            lastTime = nowTime;
        }
        final boolean isRequestMsg = lastTime == 0 || nowTime - lastTime >= VisitorIncSyncUtil.ONE_DAY_MILLIS;
        return isRequestMsg;
    }

    /**
     * Requests the contact count without the daily check that requestVisitorSync applies.
     */
    private void requestContactCount() {
        ServiceProvider.getContactCount(false, new NewDesktopActivity$34(this));
    }

    /**
     * When the launch intent asks for a photo upload, starts photo capture with
     * upload_from_extend_extra set to 1. onCreate assigns mContext to this activity before calling
     * this, so the cast to BaseActivity holds.
     */
    private void handleUploadPhotoIntent() {
        if (getIntent() != null && getIntent().getBooleanExtra("is_go_to_upload_photo", false)) {
            Bundle bundle = new Bundle();
            bundle.putInt("upload_from_extend_extra", 1);
            ((BaseActivity) mContext).startPhotoCapture(31, bundle, 1);
        }
    }

    /**
     * Clears the flag before opening the page, so each time the flag is set the page opens once.
     * The page is opened with the application context, not this activity.
     */
    private static void checkRecruitAnchor() {
        if (SettingManager.getInstance().needShowRecruitAnchor()) {
            SettingManager.getInstance().setNeedShowRecruitAnchor(false);
            BaseWebViewFragment.openWebPageWithTitle(RenrenApplication.getContext(), null, "http://huodong.example/common/recuritAnchor/getUserStatus", true);
        }
    }

    // 微信应用授权
    void showWeixinReauthorizeDialog() {
        // The warning is a view added straight onto the window's decor root rather than a Dialog.
        // showBindWarning rewrites it and dismissWeixinDialog removes it through the shared
        // warningView, warningTextView and warningButton fields.
        warningView = View.inflate(this, R.layout.show_weixin_reauthorize_dialog, null);
        warningTextView = (TextView) warningView.findViewById(R.id.warning_textview);
        warningTextView.setText("因微信授权过期，为保障您的账号安全及您的利益，请重新授权后继续使用。");
        warningButton = (Button) warningView.findViewById(R.id.warning_button);
        warningButton.setText("授权");
        warningButton.setOnClickListener(new NewDesktopActivity$36(this));
        warningView.setOnClickListener(new NewDesktopActivity$37(this));
        ((ViewGroup) getWindow().getDecorView().getRootView()).addView(warningView);
    }

    void dismissWeixinDialog() {
        if (warningView != null) {
            ((ViewGroup) getWindow().getDecorView().getRootView()).removeView(warningView);
            // Setting the field to null makes a second call do nothing, and tells showBindWarning
            // that no overlay is showing.
            warningView = null;
        }
    }

    // 第三方分享进来
    private void handleShareIntent() {
        // onCreate runs this before its login check, so shared content reaches the publisher even
        // when the activity then finishes. The publisher opens only when the from extra is an
        // Integer equal to one of the four request codes; 0, other numbers or non-Integer values
        // do nothing. A missing photo list is passed as null and missing content as an empty
        // string.
        final Intent intent = getIntent();
        if (intent != null) {
            final Bundle extra = intent.getExtras();
            if (extra != null) {
                final ArrayList<PhotoInfoModel> photoInfoList = extra.containsKey("photo_info_list") ? extra.getParcelableArrayList("photo_info_list") : null;
                final String content = extra.containsKey("content") ? extra.getString("content") : "";
                final Object requestCode = extra.get("from");
                if (requestCode instanceof Integer) {
                    int iRequestCode = (Integer) requestCode;
                    if (iRequestCode != 0) {
                        if (iRequestCode == InputPublisherActivity.REQUEST_CODE_111) {
                            InputPublisherActivity.showPhotoPublisherWithContent(this, 7, photoInfoList, InputPublisherActivity.REQUEST_CODE_111, content);
                        } else if (iRequestCode == InputPublisherActivity.REQUEST_CODE_110) {
                            InputPublisherActivity.showPhotoPublisherWithContent(this, 7, photoInfoList, InputPublisherActivity.REQUEST_CODE_110, content);
                        } else if (iRequestCode == InputPublisherActivity.REQUEST_CODE_109) {
                            InputPublisherActivity.showPhotoPublisherWithContent(this, 7, photoInfoList, InputPublisherActivity.REQUEST_CODE_109, content);
                        } else if (iRequestCode == InputPublisherActivity.REQUEST_CODE_112) {
                            InputPublisherActivity.showPhotoPublisherWithContent(this, 7, photoInfoList, InputPublisherActivity.REQUEST_CODE_112, content);
                        }
                    }
                }
            }
        }
    }

    private INetRequest createGiftRequest() {
        return ServiceProvider.needAuthAgain(true, new NewDesktopActivity$42(this));
    }

    private INetRequest createRelationRequest() {
        return ServiceProvider.getThirdShareConfig(new NewDesktopActivity$43(this), true);
    }

    /**
     * Fetches the heart_or_talk client config on every onResume.
     */
    private void requestHeartOrTalk() {
        ServiceProvider.getClientConfig(false, "heart_or_talk", "default", new NewDesktopActivity$44(this));
    }

    private INetRequest createSessionRequest() {
        final NewDesktopActivity$47 response = new NewDesktopActivity$47(this);
        return ServiceProvider.getProfileInfoFull(Variables.user_id, 274877906944L, response, false, 0, null, true);
    }

    /**
     * The dialog is kept in currentDialog before it is shown, which makes createSignInRequest skip
     * the daily prompt while it is up. A touch outside the dialog does not close it.
     */
    void showBindDialog(final String message, final String unionId) {
        currentDialog = new NewDesktopActivity$2(this, this, R.style.BindDialog, message, unionId);
        currentDialog.show();
        currentDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Stores the news and notify counts in the static fields, then passes the clear and resume
     * flags to updateNewsCountAndBadges, which redraws the badges.
     */
    final void updateNewsCount2(final int mNewsCount, final int mFriendRequestCount, final int notifyMessageCount, final boolean shouldClearCount, final boolean isOnResume) {
        NewDesktopActivity.newsCount = mNewsCount;
        NewDesktopActivity.notifyMessageCount = notifyMessageCount;
        final int otherTotalNewsCount = SettingManager.getInstance().getOtherTotalNewsCount();
        final int totalNewsCount = SettingManager.getInstance().getTotalNewsCount();
        Methods.logInfo("BubbleTest", "----------NewDeskTopActivity----" + "updateNewsCount() " + "mNewsCount = " + NewDesktopActivity.newsCount + "   mNotifyMessageCount = " + NewDesktopActivity.notifyMessageCount);
        updateNewsCountAndBadges(shouldClearCount, isOnResume);
    }

    /**
     * Does nothing until onCreate has assigned baseLayout, like showTabBadge and hideTabBadge.
     */
    private void setTabBadge(final int index, final String num, final boolean isNormalNumBack) {
        // 设置TabHost标签上的badge
        if (baseLayout != null) {
            baseLayout.getTabHost().setTabLabel(2, num, isNormalNumBack);
        }
    }

    private void setupBottomBar(FrameLayout mainContainer) {
        // Inflated without a parent and then added to the main container, which onCreate does
        // before setContentView.
        bottomBarView = LayoutInflater.from(this).inflate(R.layout.second_tab_root_fragment, null);
        bottomBarView.setVisibility(View.GONE);

        final FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        layout.gravity = Gravity.BOTTOM;
        // The bar starts hidden and ends 50dp above the bottom of the container. onSecondTabClick
        // toggles it; tab clicks and back presses hide it.
        layout.bottomMargin = DisplayUtil.dipToPx(50.0F);
        bottomBarView.setLayoutParams(layout);
        mainContainer.addView(bottomBarView);
        bottomBarView.setOnClickListener(new NewDesktopActivity$5(this));
        bottomBarView.findViewById(R.id.create_home_group).setOnClickListener(new NewDesktopActivity$6(this));
        bottomBarView.findViewById(R.id.join_group_chat).setOnClickListener(new NewDesktopActivity$7(this));
    }

    /**
     * Rewrites the overlay in place and does nothing when it is not showing. The message includes
     * the current user id.
     */
    void showBindWarning(final String token, final int bindType, final String unionId) {
        if (warningView != null) {
            warningTextView.setText("该微信已绑定其它他账号，点击确定切换至已绑定的账号，本号码的uid为" + Variables.user_id + "，如需保留此账号请联系客服并发送此页面截图(点击“确定”，截图会自动保存至示例相册)。");
            warningButton.setText("确定");
            warningButton.setOnClickListener(new NewDesktopActivity$38(this, token, bindType, unionId));
        }
    }

    /**
     * Returns null, so no daily prompt is requested, while the bind dialog is showing or when
     * TimeUtils.isDaysApart says a full day has not passed since the last prompt. Otherwise it
     * builds the request with the given batch flag.
     */
    private INetRequest createSignInRequest(boolean batch) {
        return currentDialog != null && currentDialog.isShowing()
                || !TimeUtils.isDaysApart(System.currentTimeMillis(), SettingManager.getInstance().getLastPromptTime(), 1)
                ? null : ServiceProvider.getDailyPrompt(batch, new NewDesktopActivity$1(this));
    }

    /**
     * Marks the first requests as done before building anything. With batch true it sends one
     * batchRun with the gift ticket request, plus the daily prompt and sign-in info requests
     * whenever their builders return non-null. With batch false only the gift request builder is
     * called.
     */
    final void requestAllData(boolean batch) {
        isInitRequestDone.set(true);
        INetRequest giftRequest = ServiceProvider.getGiftTickets(batch, new NewDesktopActivity$3(this), 3L);
        if (batch) {
            ArrayList<INetRequest> reqList = new ArrayList<INetRequest>();
            INetRequest signInRequest = createSignInRequest(true);
            reqList.add(giftRequest);
            if (signInRequest != null) {
                reqList.add(signInRequest);
            }
            INetRequest signInInfoRequest = signInModel.getSignInInfo(true, signInListener);
            if (signInInfoRequest != null) {
                reqList.add(signInInfoRequest);
            }
            INetRequest[] requestList = new INetRequest[reqList.size()];
            for (int i = 0; i < reqList.size(); i++) {
                requestList[i] = reqList.get(i);
            }
            ServiceProvider.batchRun(requestList);
        }
    }

    private static void resetNewsCountIfNeeded(final boolean shouldClearCount) {
        if (shouldClearCount) {
            pendingBadgeCount = 0;
        }
    }

    /**
     * Posts NewDesktopActivity$33 with true only while tabsRefreshed is null or false.
     * runOnUiThread runs it at once when the caller is already on the main thread, as onCreate and
     * tab clicks are.
     */
    private void refreshTabs(boolean refresh) {
        if (tabsRefreshed == null || !tabsRefreshed) {
            tabsRefreshed = true;
            runOnUiThread(new NewDesktopActivity$33(this, true));
        }
    }

    void bindData(String token, int bindType, String unionId) {
        ServiceProvider.bindThirdAccount(new NewDesktopActivity$39(this), false, token, bindType, unionId, this);
    }

    /**
     * Keys are scoped by app version and user id, so with version name V, user 42 and key k the
     * result is V_42_k. A new version or a different account therefore starts from the default
     * value.
     */
    private static String buildUserKey(String key) {
        return AppConfig.getVersionName() + "_" + Variables.user_id + "_" + key;
    }

    /**
     * Reads from the same MY_PREF file that init() and onCreate open; a missing key reads as 0.
     */
    private static Long getUserLong(String key) {
        return RenrenApplication.getContext().getSharedPreferences("MY_PREF", 0)
                .getLong(buildUserKey(key), 0L);
    }

    /**
     * Clears pendingBadgeCount when the caller asks or while ChatSessionContentFragment reports
     * itself resumed, then redraws all badges.
     */
    private void updateNewsCountAndBadges(final boolean shouldClearCount, final boolean isOnResume) {
        if (shouldClearCount) {
            pendingBadgeCount = 0;
        }
        if (ChatSessionContentFragment.isResumed && pendingBadgeCount != 0) {
            pendingBadgeCount = 0;
        }
        updateTabBadges();
    }

    private void updateTabsOnce(final int tabIndex) {
        updateTabBadges();
    }

    private void showTabBadge(final int tabIndex) {
        if (baseLayout != null) {
            baseLayout.getTabHost().showTabBadge(tabIndex);
        }
    }

    private void hideTabBadge(final int tabIndex) {
        if (baseLayout != null) {
            baseLayout.getTabHost().clearTab(tabIndex);
        }
    }

    // 应用程序启动初始化操作
    private void init() {
        // The explicit package makes the service intent resolve only within this app.
        NewsPushService.newsListLoaded = false;
        startService(new Intent("com.meltavex.camera.android.NewsPushService").setPackage(getPackageName()));
        ThirdPushManager.getInstance().unregister();
        VarComponent.setFallbackActivity(NewDesktopActivity.this);
        // 首先判断是否session key过期
        if (!checkSessionFailure(getIntent())) {
            // On a session or SSO key failure the activity is already finishing, so nothing below
            // runs and no receivers are registered. onCreate checks isFinishing right after init
            // for this reason.
            return;
        }
        // The version check and talk config go first, then up to five news requests, all sent
        // through batchRunInSequence.
        final ArrayList<INetRequest> reqList = new ArrayList<INetRequest>();
        reqList.add(DesktopService.getInstance().checkVersionUpdate(this));
        reqList.add(ServiceProvider.getTalkConfig(Variables.user_id, new NewDesktopActivity$22(this), true));
        Methods.logInfo("BubbleTest", "  NewsPushService.isNewsPushServiceCreated = " + NewsPushService.created);
        // A closed news push turns off both the push and activity-feed settings; otherwise only
        // push is turned back on and the activity-feed setting stays as it was.
        if (SettingManager.getInstance().isNewsPushClosed()) {
            SettingManager.getInstance().setNewsPushEnabled(false);
            SettingManager.getInstance().setNewsActFeedEnabled(false);
        } else {
            SettingManager.getInstance().setNewsPushEnabled(true);
        }
        if (NewsPushService.created) {
            newsListHelper = GetNewsListHelper.getInstance();
            if (newsListHelper != null) {
                final INetRequest[] requests = newsListHelper.loadNewsRequests(false);
                // Requires loadNewsRequests to return at least five entries, and only the first
                // five are added.
                for (int i = 0; i < 5; i++) {
                    reqList.add(requests[i]);
                }
            }
        }
        INetRequest[] requestList = new INetRequest[reqList.size()];
        reqList.toArray(requestList);
        ServiceProvider.batchRunInSequence(requestList);

        SharedPreferences mPrefs = getSharedPreferences("MY_PREF", MODE_PRIVATE);
        if (mPrefs.getBoolean("shortcut", true)) {
            mPrefs.edit().putBoolean("shortcut", false).commit();
        }

        // onDestroy unregisters each receiver registered here, so any receiver added here must be
        // unregistered there too.
        final IntentFilter filter = new IntentFilter(finishDesktopAction);
        registerReceiver(finishReceiver, filter);
        final IntentFilter finishFilter = new IntentFilter(actionFindFriend);
        registerReceiver(findFriendReceiver, finishFilter);
        final IntentFilter findDiscoverFilter = new IntentFilter(findDiscoverAction);
        registerReceiver(findDiscoverReceiver, findDiscoverFilter);
        final IntentFilter messageFilter = new IntentFilter("com.meltavex.camera.android.update_message_count");
        registerReceiver(messageCountReceiver, messageFilter);
        final IntentFilter filterLogout = new IntentFilter(logoutAction);
        registerReceiver(logoutReceiver, filterLogout);

        final IntentFilter filterFriendRequest = new IntentFilter("com.meltavex.camera.android.action.friendRequestHandled");
        registerReceiver(friendRequestReceiver, filterFriendRequest);

        final IntentFilter newFriendCountFilter = new IntentFilter("com.meltavex.camera.android.action_notify_new_friend_count");
        registerReceiver(newFriendCountReceiver, newFriendCountFilter);

        final IntentFilter weixinReauthorizeFilter = new IntentFilter(weixinReauthorizeAction);
        registerReceiver(weixinReceiver, weixinReauthorizeFilter);

        final IntentFilter giftFilter = new IntentFilter(sendGiftToNewUserAction);
        registerReceiver(sendGiftReceiver, giftFilter);

        registerUpdateMessageReceiver();

        final IntentFilter intentFilter = new IntentFilter();
        // Package removal broadcasts carry a package: URI, so the filter needs that data scheme to
        // match them at all.
        intentFilter.addDataScheme("package");
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        registerReceiver(unusedReceiver, intentFilter);
        sendBroadcast(new Intent("com.meltavex.camera.android.desktop.chat"));
        refreshAfterInit();
        sendDbRequestIfEnabled();
        TalkLogUploader.INSTANCE.startUploadTask();
    }

    /**
     * A true shouldClearCount wins over count, so setMessageCount(5, true) leaves the counter at
     * 0.
     */
    void setMessageCount(final int count, final boolean shouldClearCount) {
        NewDesktopActivity.pendingBadgeCount = count;
        if (shouldClearCount) {
            NewDesktopActivity.pendingBadgeCount = 0;
        }
        updateTabBadges();
    }

    /**
     * Same logic as onTabItemClick, except that the bottom bar is left as it is.
     */
    private void switchTab(final int tabIndex, final Bundle bundle) {
        if (currentTabIndex == tabIndex && bundle == null) {
            // 如果当前Tab已经激活，触发返回键
            BaseFragment fragment = getContainerFragmentManager().getTopFragment();
            if (fragment != null) {
                fragment.onBackButtonClick();
            }
        } else {
            // 切到新的tab，压入新的虚拟栈
            currentTabIndex = tabIndex;
            switch (currentTabIndex) {
                case 0:
                    // Calls the base implementation and skips this class's override, which would
                    // launch TerminalIAcitvity instead.
                    super.startFragmentWithParams(NewsFeedMainFragment.class, bundle, null);
                    refreshTabs(true);
                    break;
                case 1:
                    super.startFragmentWithParams(DiscoverRankFragment.class, bundle, null);
                    refreshTabs(true);
                    OpLog.create("Ja").setFrom("Aa").submit();
                    break;
                case 2:
                    super.startFragmentWithParams(ChatSessionContentFragment.class, bundle, null);
                    refreshTabs(true);
                    OpLog.create("Ia").setFrom("Aa").submit();
                    break;
                case 3:
                    // The profile tab ignores the incoming bundle and builds its own from the
                    // current user's id and name. It then clears its dot and the profile badge
                    // setting.
                    Bundle bundle2 = new Bundle();
                    bundle2.putLong("uid", Variables.user_id);
                    bundle2.putString("name", Variables.user_name);
                    bundle2.putString("from", "desktop");
                    showUserGroups = false;
                    super.startFragmentWithParams(UserGroupsFragment2015.class, bundle2, null);
                    OpLog.create("Ha").setFrom("Aa").submit();
                    hideTabBadge(3);
                    refreshTabs(true);
                    SettingManager.getInstance().setShowProfileBadge(false);
                    break;
                default:
                    break;
            }
            updateTabBadges();
        }
    }

    private void handleTabIntent(Intent intent) {
        if (intent != null) {
            int tabIndex = intent.getIntExtra(extraShowTabType, -1);
            Bundle bundle = intent.getBundleExtra(extraSubFragmentData);
            // A negative or missing index leaves the current tab selected.
            if (tabIndex >= 0) {
                selectTab(tabIndex, bundle);
            }
        }
    }

    /**
     * Writes the bitmap as a PNG named after the current millisecond time under Pictures/Example
     * on external storage, then asks the media scanner to index the file. It does nothing when
     * storage is not mounted, and write errors are printed and dropped. The folder is not created
     * here, so a missing folder ends in FileNotFoundException. The quality value 90 has no effect,
     * because PNG is lossless.
     */
    void saveBitmapToGallery(Bitmap bitmap) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            String fileDir = Environment.getExternalStorageDirectory() + "/Pictures/Example/";
            String fileName = System.currentTimeMillis() + ".png";
            String filePath = fileDir + fileName;

            // 保存图片
            try {
                FileOutputStream fos = new FileOutputStream(filePath);
                if (fos != null) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));

                    fos.flush();
                    fos.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false and finishes when either failure extra is set. The session key case logs out
     * with no intent, the SSO case passes the intent to logoutAndRestart, and a null intent counts
     * as no failure.
     */
    private boolean checkSessionFailure(Intent intent) {
        if (intent != null) {
            if (intent.getBooleanExtra("is_session_key_failure", false)) {
                DesktopService.getInstance().logoutAndRestart(null);
                finish();
                return false;
            }
            if (intent.getBooleanExtra("is_sso_verify_key_failure", false)) {
                DesktopService.getInstance().logoutAndRestart(intent);
                finish();
                return false;
            }
        }
        return true;
    }

    final void setNewsCounts(int allCount, int photoCount, int otherCount) {
        NewDesktopActivity.newFeedAllCount = allCount;
        NewDesktopActivity.newFeedPhotoCount = photoCount;
        NewDesktopActivity.newFeedOtherCount = otherCount;
        SettingManager.getInstance().getTotalNewsCount();
        updateTabBadges();
    }

    @Override
    public final boolean usesFragmentContainer() {
        return true;
    }

    /**
     * Returns false until onCreate has assigned baseLayout.
     */
    public final boolean isTabHostEnabled() {
        return (baseLayout != null) ? baseLayout.isTabHostEnabled() : false;
    }

    @Override
    public final void onSecondTabClick() {
        if (bottomBarView.getVisibility() == View.VISIBLE) {
            bottomBarView.setVisibility(View.GONE);
        } else {
            bottomBarView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onFirstTabClick() {
        // Opens the status publisher with request code 10105 and logs the click through both
        // logging helpers.
        InputPublisherActivity.showStatusPublisher(this, 10105);
        StatisticsLog.PUBLISH_STATUS.newLog().setType("0").commit();
        PublisherOpLog.log("Ab");
    }

    /**
     * This activity is the root of navigation, so this method, finishWithResult and
     * finishWithFragmentResult all throw; fragments hosted here must not call them.
     */
    @Override
    public final void popFragmentOrFinish() {
        throw new RuntimeException("Invalid call, NewDesktopActivity.popFragment() can't be called!");
    }

    @Override
    public final void onThemeRefresh() {
        if (baseLayout != null && baseLayout.getTabHost() != null) {
            // Binds the tab host background to a theme resource, and is skipped until the layout
            // and tab host exist.
            ThemeManager.getInstance().bindThemeNode(baseLayout.getTabHost(), "setBackgroundDrawable", 2130840034, Drawable.class);
        }
    }

    public final void onThemeRefreshFinished() {
    }

    @Override
    public final void typeChanged(String type) {
    }

    @Override
    public final void finishWithResult(int resultCode, Intent data) {
        throw new RuntimeException("Invalid call, NewDesktopActivity.popFragment() can't be called!");
    }

    /**
     * Any fragment started through this activity, apart from the tab roots started via super,
     * opens in a new TerminalIAcitvity with the bundle and parameter map.
     */
    @Override
    public final void startFragmentWithParams(Class<? extends BaseFragment> fragmentClass, Bundle bundle, HashMap<String, Object> params) {
        TerminalIAcitvity.launchWithMap(this, fragmentClass, bundle, params);
    }

    @Override
    public final void startFragmentWithParamsForResult(Class<? extends BaseFragment> fragmentClass, Bundle bundle, HashMap<String, Object> params, int requestCode) {
        TerminalIAcitvity.launchForResultWithMap(this, fragmentClass, bundle, requestCode, params);
    }

    /**
     * Marks the register flow for restart, clears user data, and starts a new desktop in a new
     * task on tab 0 with the publishing extras off. This instance is not finished here.
     */
    public final void restartWithAccount(boolean relogin, String account, String password, int type) {
        RegisterFragmentManager.INSTANCE.setNeedRestart(true);
        Variables.clearUserData();
        Intent intent = new Intent(this, NewDesktopActivity.class);
        intent.putExtra("autoLogin", false);
        intent.putExtra("is_need_publish", false);
        intent.putExtra("need_publish_photo_path", (String) null);
        intent.putExtra("stamp_info", (String) null);
        intent.putExtra("extra_show_tab_type", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public final void finishWithFragmentResult(int requestCode, int resultCode, Intent data) {
        throw new RuntimeException("Invalid call, NewDesktopActivity.popFragment() can't be called!");
    }

    public final void setTabHostVisible(final boolean show) {
        new StringBuilder("NewDesktopActivity.showTabHost(), show:").append(show);
        if (baseLayout != null) {
            baseLayout.showTabHost2(show);
            // requestLayout makes the container lay out again with the tab host shown or hidden.
            baseLayout.requestLayout();
        }
    }

    /**
     * The tab host calls this, having been registered in onCreate. It hides the bottom bar first.
     * A repeat click on the open tab without a bundle acts as a back press on the top fragment;
     * otherwise it starts the tab's root fragment, logs visits to tabs 1 to 3, and redraws badges.
     */
    @Override
    public final void onTabItemClick(int tabIndex, Bundle bundle) {
        new StringBuilder("onTabItemClick ").append(tabIndex);
        if (bottomBarView.getVisibility() == View.VISIBLE) {
            bottomBarView.setVisibility(View.GONE);
        }
        if (currentTabIndex == tabIndex && bundle == null) {
            //如果当前Tab已经激活，触发返回键
            BaseFragment fragment = getContainerFragmentManager().getTopFragment();
            if (fragment != null) {
                fragment.onBackButtonClick();
            }
        } else {
            //切到新的tab，压入新的虚拟栈
            currentTabIndex = tabIndex;
            switch (currentTabIndex) {
                case 0:
                    super.startFragmentWithParams(NewsFeedMainFragment.class, bundle, null);
                    refreshTabs(true);
                    break;
                case 1:
                    super.startFragmentWithParams(DiscoverRankFragment.class, bundle, null);
                    refreshTabs(true);
                    OpLog.create("Ja").setFrom("Aa").submit();
                    break;
                case 2:
                    super.startFragmentWithParams(ChatSessionContentFragment.class, bundle, null);
                    refreshTabs(true);
                    OpLog.create("Ia").setFrom("Aa").submit();
                    break;
                case 3:
                    Bundle bundle2 = new Bundle();
                    bundle2.putLong("uid", Variables.user_id);
                    bundle2.putString("name", Variables.user_name);
                    bundle2.putString("from", "desktop");
                    showUserGroups = false;
                    super.startFragmentWithParams(UserGroupsFragment2015.class, bundle2, null);
                    OpLog.create("Ha").setFrom("Aa").submit();
                    hideTabBadge(3);
                    refreshTabs(true);

                    SettingManager.getInstance().setShowProfileBadge(false);

                    break;
                default:
                    break;
            }
            updateTabBadges();
        }

    }

    /**
     * Must only be called after onCreate has assigned baseLayout.
     */
    public final void selectTab(int tabIndex, Bundle bundle) {
        baseLayout.getTabHost().setSelected(tabIndex, bundle);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        new StringBuilder("onActivityResult(), requestCode:").append(requestCode).append(", resultCode:").append(resultCode)
                .append(", data:").append(data);
        // For example, returning from request 10013 with RESULT_OK and data makes the next
        // onResume skip StampUtils.resetStampSettings once.
        if (requestCode == 10013 && resultCode == RESULT_OK && data != null) {
            shouldRefreshOnResume = false;
        } else {
            shouldRefreshOnResume = true;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Exit takes two presses. The first hides the bottom bar, shows a toast, sets isExitPending
     * and posts NewDesktopActivity$14 to run after 3000 ms. A second press while the flag is set
     * either shows a confirm dialog or finishes and marks the app as not running.
     */
    @Override
    public void onBackPressed() {
        if (isExitPending) {
            if (NewsfeedUtils.needExitConfirm()) {
                new RenrenConceptDialog.Builder(NewDesktopActivity.this)
                        .setMessage(2131427914)
                        .setPositiveButton("确定", new NewDesktopActivity$13(this))
                        .setNegativeButton("取消", new NewDesktopActivity$12(this))
                        .create().show();
            } else {
                finish();
                SettingManager.getInstance().setAppRunning(false);
            }
        } else {
            new Handler().postDelayed(new NewDesktopActivity$14(this), 3000L);
            Methods.showToast("连续点击退出", false);
            isExitPending = true;
            if (bottomBarView.getVisibility() == View.VISIBLE) {
                bottomBarView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Order: share intent, login check, layout, first tab on a fresh start only, init(), and then
     * the rest only if init() did not finish the activity. When no user is logged in it stops at
     * finishWithoutHooks, before baseLayout or any other view field is set.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        Methods.logInfo("publisherqbb", "onCreate");
        super.onCreate(savedInstanceState);

        handleShareIntent();

        // 检测是否登录
        boolean isLogin = SettingManager.getInstance().isLoggedIn();
        if (!isLogin) {
            finishWithoutHooks(false);
            return;
        }
        lastUserId = Variables.user_id;

        mContext = this;
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final FrameLayout view = (FrameLayout) layoutInflater.inflate(R.layout.main_pagers, null);
        baseLayout = (BaseLayout) view.findViewById(R.id.main_page_tabs);
        progressBar = (ProgressBar) view.findViewById(R.id.main_page_gone_progress);
        setupBottomBar(view);
        setContentView(view);
        // Removing the window background leaves only the inflated layout to draw.
        getWindow().setBackgroundDrawable(null);
        baseLayout.showTabHost2(true);
        baseLayout.setTabItemClickListener(this);
        baseLayout.setFragmentAnimationEnable(false);
        final SharedPreferences mPrefs = getSharedPreferences("MY_PREF", MODE_PRIVATE);

        final FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layout.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layout.bottomMargin = 0;
        view.requestLayout();

        // Runs before any tab is selected, while tabsRefreshed is still null, so this call is the
        // one that posts the refresh runnable.
        refreshTabs(true);
        if (savedInstanceState == null) {
            selectInitialTab();
        }
        init();
        // init() finishes the activity on a session failure; returning here keeps the services and
        // receivers below from starting.
        if (isFinishing()) {
            return;
        }

        // 同步通讯录
        checkContactsSync();

        DesktopActivityManager.getInstance().onDesktopActivityCreated(this);

        // A third-app share launch replaces the first tab with tab 2.
        if (getIntent().getBooleanExtra(thirdAppShareExtra, false)) {
            selectTab(2, null);
        }

        ThemeManager.getInstance().addRefreshListener(this);

        loadUserInfoAsync();

        handleUploadPhotoIntent();
        checkRecruitAnchor();
        handleStoredH5Uri();
        QueueManager.getInstance().postDelayedCheck();
        SettingManager.getInstance().setShowPublishGuide(false);
        LikePkgManager.startLikePkgService();

        LikeExecutor.SINGLETON.init();
        LiveVideoInitService.startLiveService(getApplicationContext());
        // 发送网络请求
        sendStartupRequests();
        deferStartupWork();
        openLiveVideoFromIntent();
        // Skipped when requestAllData has already run, because it sets this flag.
        if (!isInitRequestDone.get()) {
            requestAllData(true);
        }

        // The connectivity and share-code receivers are registered only here, after init(), and
        // onDestroy unregisters them with the rest.
        IntentFilter connectivityFilter = new IntentFilter();
        connectivityFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectivityReceiver, connectivityFilter);
        IntentFilter closeCodeDialogIntent = new IntentFilter();
        closeCodeDialogIntent.addAction(LiveToGetShareCodeView.dismissShareCodeAction);
        registerReceiver(shareCodeReceiver, closeCodeDialogIntent);
    }

    /**
     * Builds dialog 2, marking isDialogShowing, or dialog 1; any other id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog dialog = null;
        if (id == 2) {
            isDialogShowing.set(true);
            final Context context = RenrenApplication.getContext();
            dialog = new AlertDialog.Builder(this).setTitle(
                    context.getString(R.string.month_card_title)).setPositiveButton(
                    RenrenApplication.getContext().getResources().getString(R.string.send_gift_to_new_user_confirm),
                    new NewDesktopActivity$27(this)).setNegativeButton(
                    RenrenApplication.getContext().getResources()
                            .getString(R.string.send_gift_to_new_user_cancel),
                    new NewDesktopActivity$28(this)).create();
        } else if (id == 1) {
            View v = LayoutInflater.from(this).inflate(R.layout.shortcut_help_layout, null);
            dialog = new AlertDialog.Builder(this).setIcon(R.drawable.common_icon_smile).setTitle("帮助").setView(v)
                    .setPositiveButton(RenrenApplication.getContext().getResources().getString(R.string.send_gift_to_new_user_confirm),
                            new NewDesktopActivity$26(this)).create();
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        new StringBuilder("onDestroy() ").append(isExitPending);
        Methods.logInfo("publisherqbb", "onDestroy");
        // The photo service is stopped and DesktopService moved to the background only when a back
        // press started the exit.
        if (isExitPending) {
            RenrenPhotoService.stopService(this);
            DesktopService.getInstance().runInBackground();
        }
        long start = System.currentTimeMillis();
        super.onDestroy();
        new StringBuilder("super.onDestroy() takes ").append(System.currentTimeMillis() - start).append(" ms");

        // All unregister calls share one try block, so an exception from any of them skips the
        // ones after it in this list.
        try {
            if (finishReceiver != null) {
                unregisterReceiver(finishReceiver);
            }
            if (findFriendReceiver != null) {
                unregisterReceiver(findFriendReceiver);
            }
            if (findDiscoverReceiver != null) {
                unregisterReceiver(findDiscoverReceiver);
            }
            if (messageCountReceiver != null) {
                unregisterReceiver(messageCountReceiver);
            }
            if (logoutReceiver != null) {
                unregisterReceiver(logoutReceiver);
            }
            if (friendRequestReceiver != null) {
                unregisterReceiver(friendRequestReceiver);
            }
            if (newFriendCountReceiver != null) {
                unregisterReceiver(newFriendCountReceiver);
            }
            if (updateMessageReceiver != null) {
                unregisterReceiver(updateMessageReceiver);
            }
            if (weixinReceiver != null) {
                unregisterReceiver(weixinReceiver);
            }
            if (connectivityReceiver != null) {
                unregisterReceiver(connectivityReceiver);
            }
            if (sendGiftReceiver != null) {
                unregisterReceiver(sendGiftReceiver);
            }
            if (shareCodeReceiver != null) {
                unregisterReceiver(shareCodeReceiver);
            }
            if (unusedReceiver != null) {
                unregisterReceiver(unusedReceiver);
            }
        } catch (final Exception e) {
            // do nothing
        }

        ThemeManager.getInstance().removeRefreshListener(this);
        LikeExecutor.SINGLETON.destroy();

        LiveVideoInitService.stopLiveService(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public boolean onMenuItemSelected(final int featureId, final MenuItem item) {
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Reset first, so that the selection below is not taken as a repeat click on the open tab.
        // The session check runs after the selection and finishes the activity on failure.
        currentTabIndex = -1;
        if (intent != null) {
            int tabIndex = intent.getIntExtra(extraShowTabType, -1);
            Bundle bundle = intent.getBundleExtra(extraSubFragmentData);
            if (tabIndex >= 0) {
                selectTab(tabIndex, bundle);
            }
        }
        if (!checkSessionFailure(intent)) {
            return;
        }
    }

    @Override
    protected void onRestart() {
        Methods.logInfo("publisherqbb", "onRestart");
        VarComponent.setFallbackActivity(NewDesktopActivity.this);
        super.onRestart();
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the tab saved under stateTabType, with 0 as the default; onCreate skipped
            // selectInitialTab in this case.
            int tabIndex = savedInstanceState.getInt(stateTabType, 0);
            baseLayout.getTabHost().setSelected(tabIndex);
        }
    }

    /**
     * Each resume does the following. After an account switch it selects tab 0 with show_index 1.
     * It reloads counts and badges and checks the theme icon and the once-a-day floating ad. It
     * fetches config, applies the stamp reset flag and dispatches pending desktop work. It acts on
     * a return from the background, and fetches sign-in info again once the day has changed since
     * creation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isResumedFlag = true;
        if (Variables.user_id != lastUserId) {
            Bundle bundle = new Bundle();
            bundle.putInt("show_index", 1);
            baseLayout.getTabHost().setSelected(0, bundle);
            lastUserId = Variables.user_id;
        }
        Methods.logInfo("publisherqbb", "onResume");
        Methods.logInfo("greetqbb", "desktop onResume initNewsCount");
        initNewsCount();
        updateTabBadges();
        if (ThemeManager.getInstance().isUsingDefaultTheme()) {
            baseLayout.setPublisherIcon(R.drawable.main_tabs_icon_publish);
        }
        if (Methods.isNextDayAndMark()) {
            // 显示悬浮广告
            final NewDesktopActivity$FloatingAdvertiseHandler advertiseHandler = new NewDesktopActivity$FloatingAdvertiseHandler(this);
            advertiseHandler.sendEmptyMessageDelayed(0, 0L);
        }
        requestHeartOrTalk();

        new StringBuilder("homepage start time:").append(System.currentTimeMillis());
        if (shouldRefreshOnResume) {
            StampUtils.resetStampSettings();
        } else {
            shouldRefreshOnResume = true;
        }
        DesktopActivityManager.getInstance().dispatchPending(this);
        if (needsRefreshOnStart) {
            createSignInRequest(false);
            needsRefreshOnStart = false;
        }
        createSessionRequest();
        // startTime is set only when the instance is created, so after the day changes every later
        // resume of this instance fetches again.
        if (!TimeUtils.isSameDay(System.currentTimeMillis(), startTime)) {
            signInModel.getSignInInfo(false, signInListener);
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the open tab only when one has been entered; otherwise it selects tab 0 and saves
        // nothing, so a restore falls back to the default 0.
        if (currentTabIndex >= 0) {
            outState.putInt(stateTabType, currentTabIndex);
        } else {
            baseLayout.getTabHost().setSelected(0);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Marks the desktop ready every time it becomes visible, not only the first time.
        DesktopActivityManager.getInstance().markDesktopReady();
    }

    @Override
    protected void onStop() {
        Methods.logInfo("publisherqbb", "onStop");
        Methods.stopSoundIfPlaying();
        super.onStop();
        isResumedFlag = false;
        // When the whole app has left the foreground, the next onResume runs the sign-in check
        // again.
        if (!Methods.isAppForeground(mContext)) {
            needsRefreshOnStart = true;
        }
    }
}
