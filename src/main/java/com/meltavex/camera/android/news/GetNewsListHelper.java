/*
 * Fetches several kinds of news from the server, turns the replies into notifications and
 * broadcasts, and manages an hourly repeating alarm for the next fetch. loadNews and
 * loadNewsRequests build five requests, each with its own callback that passes the reply to
 * onNewsResponse with a source number from 1 to 5. onNewsResponse cancels the pending alarm, drops
 * error replies, runs handleNewsList to raise notifications and broadcast the list, then gives the
 * object to the processor for that source. The alarm flag in SettingManager is cleared on every
 * reply, which lets scheduleLoadAlarm arm the alarm again.
 */
package com.meltavex.camera.android.news;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.desktop.DesktopService;
import com.meltavex.camera.android.notificationManager.NotificationHelper;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.setting.NewsTimePickerFragment;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.talk.ThirdPushUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonNum;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.Date;

public class GetNewsListHelper {
    
    private static String TAG = "GetNewsListHelper";
    
    private static int pageSize = 100;
    private static int refreshPageSize = 30;
    /**
     * Fetched on first need by onNewsResponse or cancelLoadAlarm; scheduleLoadAlarm fetches it
     * again each time it arms the alarm.
     */
    private AlarmManager alarmManager = null;
    private static NotificationHelper notificationHelper;
    /**
     * Rewritten for every list item by handleNewsList: true only at index 0.
     */
    private static boolean isFirstItem;

    /**
     * Action of the load alarm; scheduling, cancelling and onNewsResponse each build an intent
     * that carries only this action.
     */
    private static String loadNewsAction = "com.meltavex.android.LOAD_NEWS";

    /**
     * 3,600,000 ms: the alarm first fires one hour after arming, then every hour.
     */
    private static final int alarmIntervalMillis = 1000 * 60 * 60;

    /**
     * Values 1 to 5 equal the source literals that the callbacks pass to onNewsResponse and that
     * its switch tests.
     */
    private static int sourceUgc = 1;

    private static int sourceUgcAlt = 2;

    private static int sourceFriends = 3;

    private static int sourceLbsGroup = 4;

    private static int sourceReward = 5;
 
    /**
     * Sends the whole list as a JSON string; the from extra news_push_service lets receivers of
     * the shared action tell it apart from the count update.
     */
    private static void broadcastNewsList(JsonArray newsList) {
        Intent intent = new Intent();
        intent.putExtra("from", "news_push_service");
        intent.putExtra("news_push_list_data", newsList.toJsonString());
        intent.setAction("com.meltavex.camera.android.desktop.newspush");
        RenrenApplication.getContext().sendBroadcast(intent);
    }

    public static GetNewsListHelper getInstance() {
        return GetNewsListHelper$Singleton.instance;
    }

    /**
     * General news request: the start id is the last stored news id, and the reply reaches
     * onNewsResponse as source 1 through a callback built with false.
     */
    private INetRequest buildNewsListRequest(final boolean skipBroadcast, int pageSize) {
        INetResponse response = new GetNewsListHelper$1(this, false);

        String type = "16,17,18,19,"
                + "27,28,"
                + "1054,1055,1056,1057,1058,1059," 
                + "100001,100002,100003,100004,100005,"
                + "100006,100007,100008,100009,100010,"
                + "170,171,172,173,175,"
                + "196,197,"
                + "100011,100012,100013,100014,100015,"
                + "100016,100017,100018,100019,100020,"
                + "142,635,1050,1052,100501,100502,100503,100504,100505,543,"
                + "100032,"
                + "1106,1107,100033,1109,1110,1111";

        SettingManager settingManager = SettingManager.getInstance();

        long starId = settingManager.getLastNewsId();
        INetRequest req = ServiceProvider.getNewsList2(response, type, starId, false, 100, true);
        return req;
    }

    /**
     * Notify request: uses NotifyNewsFragment's type list and the last notify news id as start id;
     * the reply is handled as source 2.
     */
    private INetRequest buildNotifyNewsRequest(final boolean skipBroadcast, int pageSize) {
        INetResponse response = new GetNewsListHelper$2(this, false);

        SettingManager settingManager = SettingManager.getInstance();

        long starId = settingManager.getLastNotifyNewsId();
        INetRequest request = ServiceProvider.getNewsList2(response, NotifyNewsFragment.getNotifyTypes(), starId, false, 100, true);

        return request;

    }

    /**
     * Friends request starting from the last friends news id; the extended setting only adds type
     * 581 to the list. The reply is logged and handled as source 3.
     */
    private INetRequest buildFriendsRequest() {
        INetResponse response = new GetNewsListHelper$3(this);

        SettingManager settingManager = SettingManager.getInstance();
        INetRequest request;
        long starId = settingManager.getLastFriendsNewsId();
        if (settingManager.isExtendedFriendsNewsEnabled()) {
            request = ServiceProvider.getNewsList(response, "256,581,1088,1089", 4, starId, Variables.lastChatTimeB, true);
        } else {
            request = ServiceProvider.getNewsList(response, "256,1088,1089", 4, starId, Variables.lastChatTimeB, true);
        }

        return request;
    }

    /**
     * Requests types 661 and 663 from the last LBS group news id; the reply is handled as source
     * 4.
     */
    private INetRequest buildLbsGroupRequest() {
        INetResponse response = new GetNewsListHelper$4(this);
        SettingManager settingManager = SettingManager.getInstance();
        INetRequest request = ServiceProvider.getNewsList(response, "661, 663", 0, settingManager.getLastLbsGroupNewsId(),
                Variables.lastChatTimeC, true);
        return request;
    }

    /**
     * Runs all five requests as one batch. newsListLoaded is read before it is set, so the first
     * call leaves the reloaded setting alone and every later call sets it to true.
     */
    public final void loadNews() {
        Methods.logInfo(TAG, "loadNews ");
        if (NewsPushService.newsListLoaded) {
            SettingManager.getInstance().setNewsReloaded(true);
        }

        // Slot 4 comes from buildRewardNewsRequest, whose callback only processes the reply.
        INetRequest[] requests = new INetRequest[5];
        requests[0] = buildNewsListRequest(false, 100);
        requests[1] = buildNotifyNewsRequest(false, 100);
        requests[2] = buildFriendsRequest();
        requests[3] = buildLbsGroupRequest();
        requests[4] = buildRewardNewsRequest(false, 100);

        ServiceProvider.runBatch(requests);
        if (!NewsPushService.newsListLoaded) {
            NewsPushService.newsListLoaded = true;
        }
    }

    /**
     * Builds the same five requests and returns them; with runBatch false the caller must run
     * them, yet newsListLoaded is still set. Slot 4 uses buildRewardNewsListRequest, so
     * LocalNewsHelper's current item is cleared once that reply is processed.
     */
    public final INetRequest[] loadNewsRequests(boolean runBatch) {
        Methods.logInfo(TAG, "loadNews ");
        if (NewsPushService.newsListLoaded) {
            SettingManager.getInstance().setNewsReloaded(true);
        }

        INetRequest[] requests = new INetRequest[5];
        requests[0] = buildNewsListRequest(false, 100);
        requests[1] = buildNotifyNewsRequest(false, 100);
        requests[2] = buildFriendsRequest();
        requests[3] = buildLbsGroupRequest();
        requests[4] = buildRewardNewsListRequest(false, 100);
       
        if (runBatch)
            ServiceProvider.runBatch(requests);
        if (!NewsPushService.newsListLoaded) {
            NewsPushService.newsListLoaded = true;
        }
        return requests;
    }

    /**
     * Shared by all five callbacks and synchronized, so replies are handled one at a time on this
     * instance. Every reply, even an error or a non-object, first cancels the repeating load alarm
     * and clears its flag.
     */
    public final synchronized void onNewsResponse(INetRequest request, JsonValue o, int source,
            final boolean skipBroadcast) {
        Methods.logTrace(null, "commonMessage", "obj = " + o.toJsonString());
        if (alarmManager == null) {
            alarmManager = (AlarmManager) RenrenApplication.getContext().getSystemService(Context.ALARM_SERVICE);
        }
        Intent intent = new Intent();
        intent.setAction(loadNewsAction);
        // Same action and request code 0 as scheduleLoadAlarm, so the PendingIntent compares equal
        // and cancel removes the armed alarm.
        PendingIntent pi = PendingIntent.getBroadcast(RenrenApplication.getContext(), 0, intent, 0);
        
        alarmManager.cancel(pi);
        
        SettingManager.getInstance().setLoadAlarmSet(false);
        
        if (o instanceof JsonObject) {
            JsonObject object = (JsonObject) o;
            
            new StringBuilder("newsPush = ").append(object.toJsonString());
            // On an error the object is set to null and nothing below runs; error_code 102 also
            // logs out, restarts and broadcasts finish_desktop_activity.
            if (!Methods.noError(request, object)) {
                
                if (object.getNum("error_code") == 102) {
                    DesktopService.getInstance().logoutAndRestart(null);
                    RenrenApplication.getContext().sendBroadcast(new Intent("finish_desktop_activity"));
                }
                object = null;
            }
            if (object != null) {
                handleNewsList(object,  skipBroadcast);
                // Notifications are raised before the source processor runs; a source outside 1 to
                // 5 only gets that notification pass.
                switch (source) {
                case 1:
                    ProcessUGCNewsHelper.getInstance().processNewsList(object,RenrenApplication.getContext(), skipBroadcast);
                    break;
                case 2:
                    ProcessUGCNewsHelper.getInstance().processNotifyNews(object,RenrenApplication.getContext(), skipBroadcast);
                    break;
                case 3:
                    ProcessFriendsNewsDataHelper.getInstance().processFriendsNews(object);
                    break;
                case 4:
                    ProcessLbsGroupNewsDataHelper.getInstance().processLbsGroupNews(object);
                    break;
                case 5:
                  ProcessRewardNewsHelper.getInstance().processRewardNews(object,RenrenApplication.getContext(),skipBroadcast);
                  break;

                default:
                    break;
                }

                
            }

        }

    }

    /**
     * Uses the same action as broadcastNewsList but sends no list; handleNewsList sends it when
     * news_list is present but its array is null.
     */
    private static void broadcastUpdateNewsCount() {
        Intent intent = new Intent();
        intent.putExtra("from", "update_news_count");
        intent.setAction("com.meltavex.camera.android.desktop.newspush");
        RenrenApplication.getContext().sendBroadcast(intent);
    }

    /**
     * Lazily creates one helper with no locking; every caller in this class runs inside the
     * synchronized onNewsResponse.
     */
    private static NotificationHelper getNotificationHelper() {
        if (notificationHelper == null) {
            notificationHelper = new NotificationHelper(RenrenApplication.getContext());
        }
        return notificationHelper;
    }

    /**
     * Shows a type 1089 item subject to settings and records the outcome with
     * setNotificationShown. Push must be enabled and either always on or the app in the
     * foreground, and the quiet-time window blocks it. With the watch shield on, the shield time
     * is read as hours: a value of 2 gives a 7200-second limit, so an item 7000 s after the last
     * shown one is suppressed.
     */
    private static void dispatchNotification(JsonObject obj, int id, boolean first) {
        SettingManager sm = SettingManager.getInstance();
        if (sm.isPushEnabled() && (sm.isPushAlwaysEnabled() || Methods.isAppInForeground(RenrenApplication.getContext()))) {
            // 屏蔽时间段
            if (sm.isQuietTimeEnabled() && NewsTimePickerFragment.isInTimeRange(System.currentTimeMillis())) {
                sm.setNotificationShown(false);
                return;
            }

            // 屏蔽
            if (sm.isShieldWatch()) {
                long lastPushTimeLimit = sm.getShieldWatchedTime() * 3600;
                long lastPushTime = sm.getRedPointTimeByWatched();
                long currentTime = new Date().getTime() / 1000;

                if (currentTime - lastPushTime > lastPushTimeLimit) {

                    showNotification(obj, id, first);
                    sm.setRedPointTimeByWatched(currentTime);
                    sm.setNotificationShown(true);
                } else {
                    sm.setNotificationShown(false);
                    // A stored time ahead of now would block notifications until the clock passed
                    // it, so it is reset to 0 and the next item passes.
                    if (currentTime < lastPushTime) {
                        sm.setRedPointTimeByWatched(0);
                    }
                }
            } else {
                showNotification(obj, id, first);
                // The time is stored in seconds even without the shield, so enabling the shield
                // later measures from this notification.
                sm.setRedPointTimeByWatched(System.currentTimeMillis() / 1000);
                sm.setNotificationShown(true);
            }
        } else {
            sm.setNotificationShown(false);
        }
    }

    /**
     * Builds the title and text for one item, adds its id to a category list in NewsConstant and
     * to notificationIds, and posts it with an intent for NewsPushReceiver carrying the item JSON.
     * The default text is the parsed item's user suffix rendered through RichTextParser; type
     * cases may replace the title or text. skipBroadcast is passed to NotificationHelper
     * unchanged.
     */
    private static void showNotification(final JsonObject json, final int id, boolean skipBroadcast) {

        Context context = RenrenApplication.getContext();
        int type = (int) json.getNum("type");

        NewsItem newsItem = NewsFactory.parseNewsItem(json);
        String newsText = NewsConstant.buildUserSuffix(newsItem);
        newsText = RichTextParser.getInstance().buildText(RenrenApplication.getContext(), newsText).toString();
        String title = "示例应用";
        json.toJsonString();
        String contentTitle = title;
        String contentText = newsText;

        switch (type) {
        case 256:
        case 1089: {
            NewsConstant.friendsNotificationIds.add(id);
        }
            break;

        // Type 581 stays in the friends list, but its text becomes a fixed string resource.
        case 581: {
            NewsConstant.friendsNotificationIds.add(id);
            contentText = RenrenApplication.getContext().getString(R.string.lbs_group_tuisong_openxin);
        }
            break;

       
        case 661:
        case 663:
            if (Variables.cachedDisplayText == "LBSGroupSysMsgContentFragment") {
                context.sendBroadcast(new Intent(
                        "com.meltavex.camera.android.lbsgroup.LBSGroupSysMsgContentFragment.refresh"));
            }
            NewsConstant.lbsGroupNotificationIds.add(id);
            // The title is the first user_name with JSON quotes stripped, so the JSON string "x"
            // becomes x; the text is the item's title field.
            contentTitle = json.getJsonArray("user_name").get(0).toJsonString().replace("\"", "");
            contentText = json.getString("title");
            break;

       

        default: {
            // Timed types go to the reward list, with title and text built from the parsed item;
            // all other types go to the UGC list.
            if (NewsConstant.isTimedType(type)) {
                NewsConstant.rewardNotificationIds.add(id);
                NewsItem n = NewsFactory.parseNewsItem(json);
                contentTitle = NewsConstant.buildUserNames(n);
                contentText = NewsConstant.buildCommentText(n);
            } else {
                NewsConstant.ugcNotificationIds.add(id);
                NewsItem n = NewsFactory.parseNewsItem(json);
                // Only 1107 and 100033 change the text, to userName + ":" + comment; 1107 renders
                // the comment through RichTextParser first.
                switch (type) {
                case 1107: {
                    String groupNews = NewsConstant.buildCommentText(n);
                    contentText = RichTextParser.getInstance().buildText(RenrenApplication.getContext(), groupNews)
                            .toString();
                    contentText = n.userName + ":" + contentText;
                    break;
                }
                case 100033:
                    contentText = n.userName + ":" + NewsConstant.buildCommentText(n);
                    break;

                default:
                    break;
                }

            }
        }
            break;
        }

        NewsConstant.notificationIds.add(id);
        Intent intent = new Intent(context, NewsPushReceiver.class);
        intent.putExtra("data", json.toJsonString());
        // Using the current millis as the action makes each intent differ, so intents for separate
        // notifications do not compare equal.
        intent.setAction(System.currentTimeMillis() + "");
        getNotificationHelper().showNotification(id, R.drawable.notify_icon_default, R.drawable.chat_notify_icon,
                contentTitle, contentText, contentText, skipBroadcast, true, intent,
                256);
    }

    // Returns the response, or null when it carries an error; error 102 also closes the desktop.
    private static JsonObject checkNewsResponse(INetRequest request, JsonObject object) {
        new StringBuilder("newsPush = ").append(object.toJsonString());
        if (!Methods.noError(request, object)) {
            if (object.getNum("error_code") == 102) {
                DesktopService.getInstance().logoutAndRestart(null);
                RenrenApplication.getContext().sendBroadcast(new Intent("finish_desktop_activity"));
            }
            object = null;
        }
        return object;
    }

    /**
     * Walks news_list and raises notifications for items whose latest field is non-zero, then
     * broadcasts the whole list unless skipBroadcast is true. Each item must hold id and user_id
     * arrays plus numeric type and latest fields, as the casts assume. If news_list is absent
     * nothing is sent; if its array is null only a count update is broadcast.
     */
    private final void handleNewsList(JsonObject newsPush,final boolean skipBroadcast) {
       

        if (newsPush.containsKey("news_list")) {
            JsonArray list = newsPush.getJsonArray("news_list");
            if (list != null) {
                int len = list.size();
                
                if (len > 0) {
                    for (int i = 0; i < len; ++i) {
                        JsonNum idArray = (JsonNum) ((JsonObject) list.get(i)).getJsonArray("id").get(0);
                        JsonNum sourceIdArray = (JsonNum) ((JsonObject) list.get(i)).getJsonArray("user_id").get(0);
                        JsonObject jobj = (JsonObject) list.get(i);
                        int type = (int) jobj.getNum("type");

                        jobj.getNum("new");
                        int tag = (int) jobj.getNum("latest");

                        if (i == 0)
                            isFirstItem = true;
                        else
                            isFirstItem = false;

                        // Items matching the stored last news or notify news id are skipped. The
                        // chain below takes one action per item; its empty branches show nothing
                        // for types isZeroType accepts, when isUserFlag3Set is false, and for
                        // types ThirdPushUtil.isThirdPushType accepts.
                        if (tag != 0) {
                            if (Long.parseLong(idArray.toString()) == SettingManager.getInstance().getLastNewsId()|| Long.parseLong(idArray.toString()) == SettingManager.getInstance().getLastNotifyNewsId()) {
                                continue;
                            }
                            if (NewsConstant.isZeroType(type)) {
                          
                            } else if (!SettingManager.getInstance().isUserFlag3Set()) {
                                
                            } else if (ThirdPushUtil.isThirdPushType(type)) {

                            } else if (type == 256) {
                                // Type 256 uses the user_id value, not the news id, as the
                                // notification id, so items from one user share it.
                                showNotification((JsonObject) list.get(i),(int) Long.parseLong(sourceIdArray.toString()), isFirstItem);
                                continue;
                            } else if (type == 581) {
                                
                                continue;
                            } else if (type == 1088) {                               
                                // Type 1088 shows nothing; only as the first item does it refresh
                                // the daily reminder flag.
                                if( i==0)
                                refreshDailyTimestamp();
                                
                                continue;
                            } 
                                else if (type == 1089) {                               
                               JsonObject jsonObject=(JsonObject) list.get(i);
                               // The long id is narrowed to int, keeping its low 32 bits, and
                               // passed to dispatchNotification, which applies the push settings.
                               int index=(int) Long.parseLong(idArray.toString());
                                dispatchNotification(jsonObject,index, isFirstItem);
                                
                                continue;
                            } else if(!( (!NewsConstant.isInTypesB(type)||NewsConstant.isSpecialType(type))&&!NewsConstant.isInTypesC(type))){
           
                            } else if (NewsConstant.isTimedType(type)) {
                                
                                Methods.logTrace(null, "RewardNews", "显示打赏push");
                                ProcessRewardNewsHelper.getInstance();
                                Methods.logTrace(null, "rewardNews", "getCheckCount = "
                                        +ProcessRewardNewsHelper.countTemporaryRewardNews(idArray.toString()));
                                ProcessRewardNewsHelper.getInstance();
                                // Timed types notify only when countTemporaryRewardNews for this
                                // id is 0 or less.
                                if (ProcessRewardNewsHelper.countTemporaryRewardNews(idArray.toString())<= 0) {
                                    showNotification((JsonObject) list.get(i),(int) Long.parseLong(idArray.toString()), isFirstItem);
                                }
                            }else{
                                // Types 24 and 25 stay silent; every other remaining type is shown
                                // with its news id as the notification id.
                                if (type == 24 || type == 25) {
                                   
                                } else {
                                    showNotification((JsonObject) list.get(i),(int) Long.parseLong(idArray.toString()), isFirstItem);                                    
                                } 
                            }
                        }                        
                    }
                }
                // Runs after the loop even when len is 0, so receivers also get empty lists.
                if (!skipBroadcast) {
                    broadcastNewsList(list);
                }
            } else {
                broadcastUpdateNewsCount();
            }
        }

    }
    /**
     * Same types and start id as buildRewardNewsRequest; only the callback differs, and it also
     * clears LocalNewsHelper's current item.
     */
    private INetRequest buildRewardNewsListRequest(final boolean skipBroadcast, int pageSize){
        INetResponse response = new GetNewsListHelper$6(this);
        long starId = SettingManager.getInstance().getLastRewardNewsId();
        INetRequest request;
        Methods.logTrace(null, "RewardNews", "getNewsList2 ：type = 1099,1100,1102,1103,1108; starId = "+starId);
        request = ServiceProvider.getNewsList2(response, "1099,1100,1102,1103,1108", starId, false, 100,true);
        return request;
        
    }
  /**
   * Reward request starting from the last reward news id; the reply is logged and processed as
   * source 5.
   */
  private INetRequest buildRewardNewsRequest(final boolean skipBroadcast, int pageSize){
        INetResponse response = new GetNewsListHelper$5(this);
        long starId = SettingManager.getInstance().getLastRewardNewsId();
        INetRequest request;
        Methods.logTrace(null, "RewardNews", "getNewsList2 ：type = 1099,1100,1102,1103,1108; starId = "+starId);
        request = ServiceProvider.getNewsList2(response, "1099,1100,1102,1103,1108", starId, false, 100,true);
        return request;
        
    }
    /**
     * Arms a repeating ELAPSED_REALTIME_WAKEUP alarm, measured from boot and waking the device,
     * that sends the load action one hour from now and hourly after that. The settings flag stops
     * re-arming while it is set; onNewsResponse and cancelLoadAlarm clear it.
     */
    public final void scheduleLoadAlarm() {
        if (!SettingManager.getInstance().isLoadAlarmSet()) {
            Intent intent = new Intent();
            intent.setAction(loadNewsAction);
            PendingIntent pi = PendingIntent.getBroadcast(RenrenApplication.getContext(), 0, intent, 0);            
            long time = SystemClock.elapsedRealtime();
            alarmManager = (AlarmManager) RenrenApplication.getContext().getSystemService(Context.ALARM_SERVICE);
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, time + alarmIntervalMillis,
                    alarmIntervalMillis, pi);
            SettingManager.getInstance().setLoadAlarmSet(true);
        }
    }
    
    /**
     * Rebuilds the matching PendingIntent to cancel the alarm, then clears the flag so
     * scheduleLoadAlarm can arm it again.
     */
    private  void cancelLoadAlarm() {
        if (alarmManager == null) {
            alarmManager = (AlarmManager) RenrenApplication.getContext().getSystemService(Context.ALARM_SERVICE);
        }
        Intent intent = new Intent();
        intent.setAction(loadNewsAction);
        PendingIntent pi = PendingIntent.getBroadcast(RenrenApplication.getContext(), 0, intent, 0);
        alarmManager.cancel(pi);
        SettingManager.getInstance().setLoadAlarmSet(false);
    }
    /**
     * Turns the show-remind flag on when more than 86400 seconds, one day, have passed since the
     * stored greet time, and stores the time only then: with last 1,000,000 and now 1,086,401 the
     * gap is 86,401, so the flag is true and now is stored.
     */
    private static void refreshDailyTimestamp() {
        SettingManager sm = SettingManager.getInstance();
        long lastPushTime = sm.getRemindTimeByGreet();
        long currentTime = new Date().getTime()/1000;
        boolean shouldShow;
        if((currentTime-lastPushTime)>86400){
            shouldShow = true;
        }else{
            shouldShow = false;
        }
        sm.setShowRemind(shouldShow);
        if(shouldShow)
        sm.setRemindTimeByGreet(currentTime);
    }
}
