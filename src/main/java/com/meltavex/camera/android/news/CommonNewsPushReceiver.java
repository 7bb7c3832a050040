/*
 * Turns server push payloads into either on-device notifications or immediate broadcasts, and
 * turns the resulting intents back into page navigation. showPushNotification, or its callers
 * postNotification and sendPendingNotifications, picks a build method by the numeric model type.
 * Most build methods parse the JSON params, copy selected fields into intent extras next to a
 * "model_type" key, and then either hand the intent to NotificationHelper or send it at once
 * through forwardToReceiver. onReceive, running as a BroadcastReceiver, reads "model_type" and the
 * same extras back and opens the matching fragment or activity through DesktopActivityManager. The
 * build side shares a static NotificationManager field and the global pending-news holder, while
 * the receive side reads login state and the activity stack from Variables.
 */
package com.meltavex.camera.android.news;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.blog.BlogCommentFragment;
import com.meltavex.camera.android.chat.view.MessageNotifyReceiver;
import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.desktop.DesktopActivityManager;
import com.meltavex.camera.android.desktop.PushTempActivity;
import com.meltavex.camera.android.friends.AddFriendFragment;
import com.meltavex.camera.android.lbsgroup.create.LbsGroupCreateFragment;
import com.meltavex.camera.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.camera.android.lbsgroup.neargroup.LbsGroupNearGroupFragment;
import com.meltavex.camera.android.live.BaseLiveRoomFragment;
import com.meltavex.camera.android.live.LiveAggregatePageFragment;
import com.meltavex.camera.android.newsfeed.NewsFeedMainFragment;
import com.meltavex.camera.android.newuser.view.NewUserSignInActivity;
import com.meltavex.camera.android.notificationManager.NotificationHelper;
import com.meltavex.camera.android.photo.AlbumCommentFragment;
import com.meltavex.camera.android.photo.PhotoCommentFragment;
import com.meltavex.camera.android.photo.stamportaggather.PhotoStampOrTagGatherFragment;
import com.meltavex.camera.android.profile.ProfileFragment;
import com.meltavex.camera.android.profile.UserFragment2;
import com.meltavex.camera.android.reward.MyWalletFragment;
import com.meltavex.camera.android.reward.rewardHistory.RewardHistoryFragment;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.shareContent.ShareAlbumCommentFragment;
import com.meltavex.camera.android.shareContent.ShareBlogCommentFragment;
import com.meltavex.camera.android.shareContent.ShareLinkCommentFragment;
import com.meltavex.camera.android.shareContent.SharePhotoCommentFragment;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.tokenmoney.TokenMoneyRechargeFragment;
import com.meltavex.camera.android.topic.TopicCollectionFragment;
import com.meltavex.camera.android.ui.StatusCommentFragment;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.video.VideoShareCommentFragment;
import com.meltavex.camera.android.webview.BaseWebViewFragment;
import com.meltavex.camera.android.webview.GiftTicketWebViewFragment;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;
import com.meltavex.filter.gpuimage.FilterType;

/**
 * Receiver for intents whose "model_type" extra names a push category. The static build methods
 * below produce most of those intents, so any extra key added in a build method has to be read
 * under exactly the same key in onReceive, or the value arrives as null or 0.
 */
public class CommonNewsPushReceiver extends BroadcastReceiver{
    
    /**
     * Notification ids passed as the first argument to NotificationHelper.showNotification. Not
     * every builder uses one of these: several pass their own model type, and the tag, tag-bubble
     * and player-profile builders pass the literal 20002.
     */
    private static final int NEWS_FEED_NOTIFY_ID = 1991;
    
    private static final int SPECIAL_ATTENTION_NOTIFY_ID = 1992;
    
    private static final int USER_NOTIFY_ID = 1993;
    
    private static final int PAGE_NOTIFY_ID = 1994;

    private static final int OPERATION_WEB_NOTIFY_ID = 1995;
    
    /**
     * Shared by the 20000, sticker and add-friend builders, so all three pass the same id to
     * showNotification.
     */
    private static final int GENERAL_NOTIFY_ID = 1996;

    private static final int NEAR_GROUP_NOTIFY_ID = 1997;
    
    private static final int CREATE_GROUP_NOTIFY_ID = 1998;
    
    private static final int GROUP_NOTIFY_ID = 1999;
    
    private static final int HOT_SPOT_NOTIFY_ID = 2000;
    
    /**
     * Model type codes as written into the "model_type" extra. The switches in
     * showPushNotification and onReceive compare against matching integer literals, not these
     * fields, so changing a value here changes only what the builders write, not which case
     * handles it.
     */
    private static int NEWS_FEED_MODEL_TYPE = 60001;
    
    private static int SPECIAL_ATTENTION_MODEL_TYPE = 60002;
    
    private static int PLAYER_PROFILE_MODEL_TYPE = 69001;
    
    /**
     * Action given by forwardToReceiver to every intent it sends. It replaces whatever action the
     * builder set earlier, including a timestamp action.
     */
    private static String COMMON_NEWS_PUSH_ACTION = "com.meltavex.android.COMMON_NEWS_PUSH";
    
    /**
     * Action of the broadcast that buildLiveVideoPush sends while the desktop is ready. That
     * intent has no component, so it goes to any receiver registered for this action.
     */
    private static String NEWS_FEED_LIVE_VIDEO_ACTION = "com.meltavex.android.NEWS_FEED_SHOW_LIVE_VIDEO";
    
    private static int OPERATION_WEB_MODEL_TYPE = 60003;
    
    private static int USER_MODEL_TYPE = 60004;
    
    private static int PAGE_MODEL_TYPE = 60005;
    
    private static int ADD_FRIEND_MODEL_TYPE = 60006;
    
    private static int NEAR_GROUP_MODEL_TYPE = 63001;
    
    private static int CREATE_GROUP_MODEL_TYPE = 63002;
    
    private static int GROUP_MODEL_TYPE = 63003;
    
    private static int HOT_SPOT_MODEL_TYPE = 64003;
    
    /**
     * showPushNotification has no case for 64004, and onReceive has an empty case for it, so a
     * push of this type does nothing on either side.
     */
    private static int HOT_SPOT_CLOSE_MODEL_TYPE = 64004;
    
    private static int STICKER_MODEL_TYPE = 1091;

    private static int XIAOMI_MODEL_TYPE = 20000;
    
    private static int TAG_BUBBLE_MODEL_TYPE = 20002;
    
    private static int TAG_MODEL_TYPE = 20003;
    
    /**
     * 视频话题聚合页的模块类型
     */
    private static int LIVE_AGGREGATE_MODEL_TYPE = 20004; 
    
    /**
     * 主播动态的模块类型
     */
    private static int LIVE_PLAYER_MODEL_TYPE = 20005;
    
    /**
     * 收益历史页的通知
     */
    private static int REWARD_HISTORY_MODEL_TYPE = 20006;
    
    private static int LIVE_VIDEO_MODEL_TYPE = 20007;
    
    /**
     * 私信提示post通知
     */
    private static int MESSAGE_MODEL_TYPE = 1109;
    
    private static int RESERVED_MODEL_TYPE_1111 = 1111;
    
    /**
     * 私信Notify通知
     */
    private static int MESSAGE_NOTIFY_MODEL_TYPE = 1109;
    
    private static int RESERVED_MODEL_TYPE_1110 = 1110;
    
    private static int REWARD_BENEFIT_MODEL_TYPE = 1112;
    
    private static int TOKEN_MONEY_MODEL_TYPE = 40001; 
    
    private static int WALLET_MODEL_TYPE = 40002; 
    
    private static int GIFT_TICKET_MODEL_TYPE = 40003; 

    /**
     * Also passed by buildSignInPush as its notification id.
     */
    private static int SIGN_IN_MODEL_TYPE = 68001;
    
    /**
     * Drawable resource values passed as the second and third arguments of every showNotification
     * call in this class.
     */
    private static int smallIcon = 2130839187;
    
    private static int NOTIFICATION_ICON = 2130839186;
    
    /**
     * Compared by exact, case-sensitive equality against whatever Methods.getTopActivityName
     * returns. A match makes onReceive skip opening the camera for model type 20003.
     */
    private final String[] EXCLUDED_ACTIVITY_NAMES = { 
        "CameraActivity", 
        "PhotoEditActivity",
        "PhotoTagActivity", 
        "PhotoAddTagActivity",
        "InputPublisherActivity",
        "StampLibActivity",
        "GalleryActivity", 
    };

    
    /**
     * Shared by all callers. buildNewsFeedPush fills it lazily from the application context, and
     * sendPendingNotifications replaces it with the service obtained from its own context.
     */
    private static NotificationManager notificationManager;
    
    /**
     * Builds the 20006 intent, carrying only the payload's "type". When posting, the notification
     * id is the model type itself; otherwise the intent is broadcast at once. The
     * int-to-string-to-int round trip at the top leaves the value unchanged (20006 becomes "20006"
     * and then 20006 again), and every builder here repeats that pattern.
     */
    private static void buildRewardHistoryPush(Context context, String params, boolean isPostNotification){
        String modelType = REWARD_HISTORY_MODEL_TYPE + "";
        int modelTypeInt = Integer.valueOf(modelType).intValue();
        
        
        // If the payload does not parse to a JsonObject, this line or the next getString throws.
        // The exception ends in showPushNotification's catch, so no notification or broadcast
        // results.
        JsonObject jsonParam = (JsonObject) JsonParser.parse(params);
        
        
        String content = jsonParam.getString("notify_content");
        String type = jsonParam.getString("type");
        
        Intent intentCall = new Intent(context, CommonNewsPushReceiver.class);
        intentCall.putExtra("model_type", modelTypeInt);
        intentCall.putExtra("type", type);
        if (isPostNotification) {
            // A per-millisecond action stops intents from separate pushes comparing equal under
            // Intent.filterEquals, which ignores extras. It is set only on the notification path
            // because forwardToReceiver overwrites the action anyway.
            intentCall.setAction(System.currentTimeMillis()+"");

            // Every notification except the hot-spot one takes its title from this same string
            // resource. The payload text goes into the two content arguments.
            String title = context.getResources().getString(2131429304);
            NotificationHelper notificationHelper = new NotificationHelper(RenrenApplication.getContext());
            notificationHelper.showNotification(modelTypeInt, smallIcon, NOTIFICATION_ICON,
                    title, content, content, true, true, intentCall, 256);
        } else {
            forwardToReceiver(context, intentCall);
        }
        
    }
    
    /**
     * Builds the 20003 intent with the tag id and name as strings. onReceive turns "tags_id" into
     * an int with Integer.parseInt, so the payload has to carry it as a decimal string for the tap
     * to open the camera.
     */
    private static void buildTagPush(Context context, String params, boolean isPostNotification) {
        String modelType = TAG_MODEL_TYPE + "";
        int modelTypeInt = Integer.valueOf(modelType).intValue();
        
        JsonObject jsonParam = (JsonObject) JsonParser.parse(params);
        
        String content = jsonParam.getString("notify_content");
        String type = jsonParam.getString("type");
        String tagID = jsonParam.getString("tags_id");
        String tagName = jsonParam.getString("tags_name");
        
        Intent intentCall = new Intent(context, CommonNewsPushReceiver.class);
        intentCall.putExtra("model_type", modelTypeInt);
        intentCall.putExtra("type", type);
        intentCall.putExtra("tags_id", tagID);
        intentCall.putExtra("tags_name", tagName);
        // Unlike most builders, this one sets the timestamp action before the branch. On the
        // forward path, forwardToReceiver replaces it with the common action.
        intentCall.setAction(System.currentTimeMillis()+"");
        if(isPostNotification) {
            String title = context.getResources().getString(2131429304);
            NotificationHelper notificationHelper = new NotificationHelper(RenrenApplication.getContext());
            // The notification id here is the literal 20002, not this method's model type 20003.
            // buildTagBubblePush and buildPlayerProfilePush pass the same literal.
            notificationHelper.showNotification(20002, smallIcon, NOTIFICATION_ICON,
                    title, content, jsonParam.getString("notify_content"), true, true, intentCall, 256);

        } else {
            forwardToReceiver(context, intentCall);
        }
    }
    
    /**
     * Builds the 20004 intent. onReceive ignores the "type" extra for this model and just opens
     * the aggregate page after its login check, so only model_type matters downstream.
     */
    private static void buildLiveAggregatePush(Context context, String params, boolean isPostNotification) {
        String modelType = LIVE_AGGREGATE_MODEL_TYPE + "";
        int modelTypeInt = Integer.valueOf(modelType).intValue();
        
        JsonObject jsonParam = (JsonObject) JsonParser.parse(params);
        
        String content = jsonParam.getString("notify_content");
        String type = jsonParam.getString("type");
        
        Intent intentCall = new Intent(context, CommonNewsPushReceiver.class);
        intentCall.putExtra("model_type", modelTypeInt);
        intentCall.putExtra("type", type);
        if (isPostNotification) {
            intentCall.setAction(System.currentTimeMillis()+"");

            String title = context.getResources().getString(2131429304);
            NotificationHelper notificationHelper = new NotificationHelper(RenrenApplication.getContext());
            notificationHelper.showNotification(modelTypeInt, smallIcon, NOTIFICATION_ICON,
                    title, content, content, true, true, intentCall, 256);
        } else {
            forwardToReceiver(context, intentCall);
        }
    }
    
    /**
     * Has three outcomes instead of two. Posting while the desktop is not ready shows a
     * notification whose intent targets PushTempActivity. Posting while the desktop is ready shows
     * no notification and broadcasts NEWS_FEED_LIVE_VIDEO_ACTION with the text in "title". Not
     * posting forwards an intent to this receiver, where case 20007 handles it.
     */
    private static void buildLiveVideoPush(Context context, String params, boolean isPostNotification) {
        String modelType = LIVE_VIDEO_MODEL_TYPE + "";
        int modelTypeInt = Integer.valueOf(modelType).intValue();
        
        JsonObject jsonParam = (JsonObject) JsonParser.parse(params);
        
        if (isPostNotification) {
            if (!DesktopActivityManager.getInstance().isDesktopReady()) {
                String content = jsonParam.getString("notify_content");
                // The intent names an activity class rather than this receiver. The last argument
                // to showNotification is 257, where most builders pass 256.
                Intent intentPush = new Intent(context, PushTempActivity.class);
                intentPush.putExtra("model_type", modelTypeInt);
                intentPush.putExtra("type", jsonParam.getString("type"));
                intentPush.putExtra("liveRoomId", jsonParam.getString("liveRoomId"));
                intentPush.putExtra("playerId", jsonParam.getString("playerId"));
                intentPush.putExtra("playerName", jsonParam.getString("playerName"));
                // On both posting paths, "headUrl" is filled from the payload's "borderUrl". The
                // forward path below reads the payload's "headUrl" instead.
                intentPush.putExtra("headUrl", jsonParam.getString("borderUrl"));
                intentPush.setAction("" + System.currentTimeMillis());
                String title = context.getResources().getString(2131429304);
                NotificationHelper notificationHelper = new NotificationHelper(RenrenApplication.getContext());
                notificationHelper.showNotification(modelTypeInt, smallIcon, NOTIFICATION_ICON, title, content, content, true, true, intentPush,
                        257);
            } else {
                Intent intent = new Intent();
                intent.setAction(NEWS_FEED_LIVE_VIDEO_ACTION);
                intent.putExtra("model_type", modelTypeInt);
                intent.putExtra("type", jsonParam.getString("type"));
                intent.putExtra("liveRoomId", jsonParam.getString("liveRoomId"));
                intent.putExtra("playerId", jsonParam.getString("playerId"));
                intent.putExtra("playerName", jsonParam.getString("playerName"));
                intent.putExtra("headUrl", jsonParam.getString("borderUrl"));
                // Only this broadcast carries the notify text as "title". The other two paths put
                // the text into the notification or carry none.
                intent.putExtra("title", jsonParam.getString("notify_content"));
                context.sendBroadcast(intent);
            }
        } else {
            Intent intentCall = new Intent(context, CommonNewsPushReceiver.class);
            intentCall.putExtra("model_type", modelTypeInt);
            intentCall.putExtra("type", jsonParam.getString("type"));
            intentCall.putExtra("liveRoomId", jsonParam.getString("liveRoomId"));
            intentCall.putExtra("playerId", jsonParam.getString("playerId"));
            intentCall.putExtra("playerName", jsonParam.getString("playerName"));
            intentCall.putExtra("headUrl", jsonParam.getString("headUrl"));
            forwardToReceiver(context, intentCall);
        }
    }

    
    /**
     * Builds the 20005 intent with the live room and player fields, and both branches copy the
     * same six extras. onReceive's case 20005 writes an OpLog entry and then falls into the 20007
     * block that reads those extras.
     */
    private static void buildLivePlayerPush(Context context, String params, boolean isPostNotification) {
        String modelType = LIVE_PLAYER_MODEL_TYPE + "";
        int modelTypeInt = Integer.valueOf(modelType).intValue();
        
        JsonObject jsonParam = (JsonObject) JsonParser.parse(params);
        
        String content = jsonParam.getString("notify_content");
        
        if (isPostNotification) {
            Intent intentCall = new Intent(context, CommonNewsPushReceiver.class);
            intentCall.putExtra("model_type", modelTypeInt);
            intentCall.putExtra("type", jsonParam.getString("type"));
            intentCall.putExtra("liveRoomId", jsonParam.getString("liveRoomId"));
            intentCall.putExtra("playerId", jsonParam.getString("playerId"));
            intentCall.putExtra("playerName", jsonParam.getString("playerName"));
            intentCall.putExtra("headUrl", jsonParam.getString("headUrl"));
            intentCall.setAction(System.currentTimeMillis()+"");

            String title = context.getResources().getString(2131429304);
            NotificationHelper notificationHelper = new NotificationHelper(RenrenApplication.getContext());
            notificationHelper.showNotification(modelTypeInt, smallIcon, NOTIFICATION_ICON,
                    title, content, content, true, true, intentCall, 256);
        } else {
            Intent intentCall = new Intent(context, CommonNewsPushReceiver.class);
            intentCall.putExtra("model_type", modelTypeInt);
            intentCall.putExtra("type", jsonParam.getString("type"));
            intentCall.putExtra("liveRoomId", jsonParam.getString("liveRoomId"));
            intentCall.putExtra("playerId", jsonParam.getString("playerId"));
            intentCall.putExtra("playerName", jsonParam.getString("playerName"));
            intentCall.putExtra("headUrl", jsonParam.getString("headUrl"));
            forwardToReceiver(context, intentCall);
        }
        
    }
    
    /**
     * Builds the 20000 intent carrying a friend name and id as strings. onReceive parses
     * "friendID" with Long.parseLong and compares it with the signed-in user's id to choose
     * between the own-profile route and the plain profile page.
     */
    private static void buildXiaomiPush(Context context, String params, boolean isPostNotification) {
        String modelType = XIAOMI_MODEL_TYPE + "";
        int modelTypeInt = Integer.valueOf(modelType).intValue();
        
        JsonObject jsonParam = (JsonObject) JsonParser.parse(params);
        
        String content = jsonParam.getString("notify_content");
        String friendName = jsonParam.getString("friendname");
        String friendID = jsonParam.getString("friendID");
        Intent intentCall = new Intent(context, CommonNewsPushReceiver.class);
        intentCall.putExtra("model_type", modelTypeInt);
        intentCall.putExtra("friendname", friendName);
        intentCall.putExtra("friendID", friendID);
        Methods.logInfo("XiaoMiPullReciver ", " "+intentCall.getStringExtra("friendname")+"   "+intentCall.getStringExtra("friendID"));
        if(isPostNotification) {
            intentCall.setAction(System.currentTimeMillis()+"");

            String title = context.getResources().getString(2131429304);
            NotificationHelper notificationHelper = new NotificationHelper(RenrenApplication.getContext());
            notificationHelper.showNotification(GENERAL_NOTIFY_ID, smallIcon, NOTIFICATION_ICON,
                    title, content, content, true, true, intentCall, 256);
        } else {
            Methods.logInfo("XiaoMiPullReciver ", "发广播了 ");
            forwardToReceiver(context, intentCall);
        }
    }
    
    /**
     * Builds the 69001 intent carrying only "playerId". The notification text is read from the
     * payload only on the posting path, so the forward path needs nothing but the id, which
     * onReceive parses as a long.
     */
    private static void buildPlayerProfilePush(Context context, String params,
            boolean isPostNotification) {
        String modelType = PLAYER_PROFILE_MODEL_TYPE + "";
        int modelTypeInt = Integer.valueOf(modelType).intValue();
        
        JsonObject jsonParam = (JsonObject) JsonParser.parse(params);
        
        
        Intent intentCall = new Intent(context, CommonNewsPushReceiver.class);
        intentCall.putExtra("model_type", modelTypeInt);
        intentCall.putExtra("playerId", jsonParam.getString("playerId"));
        if (isPostNotification) {
            intentCall.setAction(System.currentTimeMillis()+"");

            String content = jsonParam.getString("notify_content");
            String title = context.getResources().getString(2131429304);
            NotificationHelper notificationHelper = new NotificationHelper(RenrenApplication.getContext());
            notificationHelper.showNotification(20002, smallIcon, NOTIFICATION_ICON,
                    title, content, content, true, true, intentCall, 256);
        } else {
            forwardToReceiver(context, intentCall);
        }
    }
    
    /**
     * Builds the 20002 intent with a url and tag fields. onReceive prefers the url when it is
     * non-empty, and falls back to the tag fields only when id, type and name are all present.
     */
    private static void buildTagBubblePush(Context context, String params, boolean isPostNotification) {
        String modelType = TAG_BUBBLE_MODEL_TYPE + "";
        int modelTypeInt = Integer.valueOf(modelType).intValue();
        
        JsonObject jsonParam = (JsonObject) JsonParser.parse(params);
        String content = jsonParam.getString("notify_content");
        
        Intent intentCall = new Intent(context, CommonNewsPushReceiver.class);
        intentCall.putExtra("model_type", modelTypeInt);
        intentCall.putExtra("url", jsonParam.getString("url"));
        intentCall.putExtra("type", jsonParam.getString("type"));
        intentCall.putExtra("tagId", jsonParam.getString("tagId"));
        intentCall.putExtra("tagName", jsonParam.getString("tagName"));
        intentCall.putExtra("tagType", jsonParam.getString("tagType"));
        if(isPostNotification) {
        
            intentCall.setAction(System.currentTimeMillis()+"");
            String title = context.getResources().getString(2131429304);
            // Read from the same key as content above, so the two text arguments passed below are
            // always equal.
            String contentText = jsonParam.getString("notify_content");
            NotificationHelper notificationHelper = new NotificationHelper(RenrenApplication.getContext());
            notificationHelper.showNotification(20002, smallIcon, NOTIFICATION_ICON,
                    title, content, contentText, true, true, intentCall, 256);

        } else {
            forwardToReceiver(context, intentCall);
        }
    }
    
    /**
     * Builds the 1091 intent. The "jump" extra decides what onReceive opens: "1" uses "tag", "2"
     * uses the three paster fields, "3" uses "url", and any other value opens nothing. Every field
     * is copied whether or not that jump value needs it.
     */
    private static void buildStickerPush(Context context, String params, boolean isPostNotification){
        
        String modelType = STICKER_MODEL_TYPE + "";
        int modelTypeInt = Integer.valueOf(modelType).intValue();
        
        JsonObject jsonParam = (JsonObject) JsonParser.parse(params);
        
        
        String content = jsonParam.getString("notify_content");
        
        Intent intentCall = new Intent(context, CommonNewsPushReceiver.class);
        intentCall.putExtra("model_type", modelTypeInt);
        intentCall.putExtra("url", jsonParam.getString("url"));
        intentCall.putExtra("jump", jsonParam.getString("jump"));
        intentCall.putExtra("validity", jsonParam.getString("validity"));
        intentCall.putExtra("tag", jsonParam.getString("tag"));
        intentCall.putExtra("pasterId", jsonParam.getString("pasterId"));
        intentCall.putExtra("pasterType", jsonParam.getString("pasterType"));
        intentCall.putExtra("pasterName", jsonParam.getString("pasterName"));
        if (isPostNotification) {
            intentCall.setAction(System.currentTimeMillis()+"");

            String title = context.getResources().getString(2131429304);
            NotificationHelper notificationHelper = new NotificationHelper(RenrenApplication.getContext());
            notificationHelper.showNotification(GENERAL_NOTIFY_ID, smallIcon, NOTIFICATION_ICON,
                    title, content, content, true, true, intentCall, 256);
        } else {
            forwardToReceiver(context, intentCall);
        }
    }
    
    /**
     * Builds the 60005 intent. "id" must be decimal text: Long.valueOf throws
     * NumberFormatException on null or non-numeric input, and showPushNotification's catch then
     * drops the push.
     */
    private static void buildPagePush(Context context, String params, boolean isPostNotification) {
        String modelType = PAGE_MODEL_TYPE + "";
        int modelTypeInt = Integer.valueOf(modelType).intValue();
        
        JsonObject jsonParam = (JsonObject) JsonParser.parse(params);
        long id = Long.valueOf(jsonParam.getString("id"));
        String pageName = jsonParam.getString("page_name");
        String headUrl = jsonParam.getString("head_url");
        
        // The notification text is "title", replaced by "prior_title" when that is non-empty. For
        // example, title "A" with prior_title "B" shows "B", and title "A" with an empty
        // prior_title shows "A".
        String content = jsonParam.getString("title");
        String priorTitle = jsonParam.getString("prior_title");
        if (!TextUtils.isEmpty(priorTitle)) {
           content = priorTitle; 
        }
        
        Intent intentCall = new Intent(context, CommonNewsPushReceiver.class);
        intentCall.putExtra("model_type", modelTypeInt);
        intentCall.putExtra("pageId", id);
        intentCall.putExtra("pageName", pageName);
        if (isPostNotification) {
            intentCall.setAction(System.currentTimeMillis()+"");

            String title = context.getResources().getString(2131429304);
            NotificationHelper notificationHelper = new NotificationHelper(RenrenApplication.getContext());
            notificationHelper.showNotification(PAGE_NOTIFY_ID, smallIcon, NOTIFICATION_ICON,
                    title, content, content, true, true, intentCall, 256);
        } else {
            forwardToReceiver(context, intentCall);
        }
    }

    /**
     * Builds the 63003 intent with the group id as a long. onReceive has no case for 63003, so its
     * switch takes no action on this intent.
     */
    private static void buildGroupPush(Context context, String params, boolean isPostNotification) {
        String modelType = GROUP_MODEL_TYPE + "";
        int modelTypeInt = Integer.valueOf(modelType).intValue();
        
        JsonObject jsonParam = (JsonObject) JsonParser.parse(params);
        // "groupId" must be numeric text. Long.valueOf throws on null or non-digits, and the
        // exception ends in showPushNotification's catch.
        long id = Long.valueOf(jsonParam.getString("groupId"));
        
        String title = jsonParam.getString("title");
        
        Intent intentCall = new Intent(context, CommonNewsPushReceiver.class);
        intentCall.putExtra("model_type", modelTypeInt);
        intentCall.putExtra("groupId", id);
        if (isPostNotification) {
            intentCall.setAction(System.currentTimeMillis()+"");

            String t = context.getResources().getString(2131429304);
            NotificationHelper notificationHelper = new NotificationHelper(RenrenApplication.getContext());
            notificationHelper.showNotification(GROUP_NOTIFY_ID, smallIcon, NOTIFICATION_ICON,
                    t, title, title, true, true, intentCall, 256);
        } else {
            forwardToReceiver(context, intentCall);
        }
    }
    
    /**
     * Builds the 63002 intent with no extras beyond model_type, using the payload "title" as
     * notification text. onReceive opens the group creation page only while Variables.user_id is
     * nonzero.
     */
    private static void buildCreateGroupPush(Context context, String params, boolean isPostNotification) {
        String modelType = CREATE_GROUP_MODEL_TYPE + "";
        int modelTypeInt = Integer.valueOf(modelType).intValue();
        
        JsonObject jsonParam = (JsonObject) JsonParser.parse(params);
        
        String title = jsonParam.getString("title");
        
        Intent intentCall = new Intent(context, CommonNewsPushReceiver.class);
        intentCall.putExtra("model_type", modelTypeInt);
        if (isPostNotification) {
            intentCall.setAction(System.currentTimeMillis()+"");

            String t = context.getResources().getString(2131429304);
            NotificationHelper notificationHelper = new NotificationHelper(RenrenApplication.getContext());
            notificationHelper.showNotification(CREATE_GROUP_NOTIFY_ID, smallIcon, NOTIFICATION_ICON,
                    t, title, title, true, true, intentCall, 256);
        } else {
            forwardToReceiver(context, intentCall);
        }
    }
    
    /**
     * Builds the 63001 intent in the same shape as buildCreateGroupPush. onReceive opens the
     * nearby-group page only while Variables.user_id is nonzero.
     */
    private static void buildNearGroupPush(Context context, String params, boolean isPostNotification) {
        String modelType = NEAR_GROUP_MODEL_TYPE + "";
        int modelTypeInt = Integer.valueOf(modelType).intValue();
        
        JsonObject jsonParam = (JsonObject) JsonParser.parse(params);
        
        String title = jsonParam.getString("title");
        
        Intent intentCall = new Intent(context, CommonNewsPushReceiver.class);
        intentCall.putExtra("model_type", modelTypeInt);
        if (isPostNotification) {
            intentCall.setAction(System.currentTimeMillis()+"");

            String t = context.getResources().getString(2131429304);
            NotificationHelper notificationHelper = new NotificationHelper(RenrenApplication.getContext());
            notificationHelper.showNotification(NEAR_GROUP_NOTIFY_ID, smallIcon, NOTIFICATION_ICON,
                    t, title, title, true, true, intentCall, 256);
        } else {
            forwardToReceiver(context, intentCall);
        }
    }

    /**
     * Builds the 60004 intent with a numeric user id and the user name. "user_id" must parse with
     * Long.valueOf, and the text rule matches buildPagePush: "prior_title" wins over "title" when
     * non-empty.
     */
    private static void buildUserPush(Context context, String params, boolean isPostNotification) {
        String modelType = USER_MODEL_TYPE + "";
        int modelTypeInt = Integer.valueOf(modelType).intValue();
        
        JsonObject jsonParam = (JsonObject) JsonParser.parse(params);
        long userId = Long.valueOf(jsonParam.getString("user_id"));
        String userName = jsonParam.getString("user_name");
        
        String content = jsonParam.getString("title");
        String priorTitle = jsonParam.getString("prior_title");
        if (!TextUtils.isEmpty(priorTitle)) {
            content = priorTitle; 
        }
        
        Intent intentCall = new Intent(context, CommonNewsPushReceiver.class);
        intentCall.putExtra("model_type", modelTypeInt);
        intentCall.putExtra("userId", userId);
        intentCall.putExtra("userName", userName);
        if (isPostNotification) {
            intentCall.setAction(System.currentTimeMillis()+"");

            String title = context.getResources().getString(2131429304);
            NotificationHelper notificationHelper = new NotificationHelper(RenrenApplication.getContext());
            notificationHelper.showNotification(USER_NOTIFY_ID, smallIcon, NOTIFICATION_ICON,
                    title, content, content, true, true, intentCall, 256);
        } else {
            forwardToReceiver(context, intentCall);
        }
    }
    
    /**
     * Builds the 60003 intent. The payload "url" goes into the extra unchanged; adding a scheme
     * and appending the session id happen later in onReceive. Like the special-attention and
     * news-feed builders, this one constructs NotificationHelper from the given context rather
     * than the application context.
     */
    private static void buildOperationWebPush(Context context, String params, boolean isPostNotification) {
        String modelType = OPERATION_WEB_MODEL_TYPE + "";
        int modelTypeInt = Integer.valueOf(modelType).intValue();
        
        JsonObject jsonParam = (JsonObject) JsonParser.parse(params);
        String title = jsonParam.getString("title");
        String content = jsonParam.getString("url");
        
        Intent intentCall = new Intent(context, CommonNewsPushReceiver.class);
        intentCall.putExtra("model_type", modelTypeInt);
        intentCall.putExtra("url", content);
        if (isPostNotification) {
            intentCall.setAction(System.currentTimeMillis()+"");

            String t = context.getResources().getString(2131429304);
            NotificationHelper notificationHelper = new NotificationHelper(context);
            notificationHelper.showNotification(OPERATION_WEB_NOTIFY_ID, smallIcon, NOTIFICATION_ICON,
                    t, title, title, true, true, intentCall, 256);
        } else {
            forwardToReceiver(context, intentCall);
        }
    }
    
    
    // 特殊关注
    private static void buildSpecialAttentionPush(Context context, String params, boolean isPostNotification) {
        // Builds the 60002 intent for a comment notice. "type", "user_id" and "source_id" must be
        // numeric text. A missing or malformed value throws before the type filter runs, and the
        // push is then dropped in showPushNotification's catch.
        String modelType = SPECIAL_ATTENTION_MODEL_TYPE + "";
        int modelTypeInt = Integer.valueOf(modelType).intValue();
        
        JsonObject jsonParam = (JsonObject) JsonParser.parse(params);
        int type = Integer.valueOf(jsonParam.getString("type"));
        long userId = Long.valueOf(jsonParam.getString("user_id"));
        long sourceId = Long.valueOf(jsonParam.getString("source_id"));
        String userName = jsonParam.getString("user_name");
        
        String content = jsonParam.getString("title");
        String headUrl = jsonParam.getString("head_url");
        
        String priorTitle = jsonParam.getString("prior_title");
        String mtype = jsonParam.getString("mtype");
        // "mtype" is optional: an empty value leaves -1, while "3" gives 3. Non-numeric text still
        // throws from Integer.valueOf.
        int mTypeInt = -1;
        if (!(TextUtils.isEmpty(mtype))) {
            mTypeInt = Integer.valueOf(mtype);
        }
        
        // Pushes whose type NewsConstant.isInTypesE rejects are dropped here, before any intent is
        // built, so neither a notification nor a broadcast results.
        if (!NewsConstant.isInTypesE(type)) {
            return;
        }
        
        // Only the notification text falls back to the title. The "title" extra below always
        // carries the plain title, and onReceive passes it on to the comment pages.
        if (TextUtils.isEmpty(priorTitle)) {
            priorTitle = content;
        }
        
        Intent intentCall = new Intent(context, CommonNewsPushReceiver.class);
        intentCall.putExtra("model_type", modelTypeInt);
        // These extra names (message_type, ownerId, sourceId, ownerName, title) are exactly what
        // onReceive case 60002 and openCommentPage read. Renaming one here needs the same change
        // in both places.
        intentCall.putExtra("message_type", type);
        intentCall.putExtra("ownerId", userId);
        intentCall.putExtra("sourceId", sourceId);
        intentCall.putExtra("ownerName" , userName);
        intentCall.putExtra("title" , content);
        intentCall.putExtra("mtype" , mTypeInt);
        if(isPostNotification) {
            intentCall.setAction(System.currentTimeMillis()+"");

            String title = context.getResources().getString(2131429304);
            NotificationHelper notificationHelper = new NotificationHelper(context);
            notificationHelper.showNotification(SPECIAL_ATTENTION_NOTIFY_ID, smallIcon, NOTIFICATION_ICON, title,priorTitle, priorTitle, true, true, intentCall, 256);
        } else {
            forwardToReceiver(context, intentCall);
        }
    }
    
    
    /**
     * Builds the 60001 intent with "stype" as an int. onReceive opens the live tab for 1 and the
     * feed tab for 0, and does nothing more for other values. "stype" must be numeric text, or
     * Integer.valueOf throws.
     */
    private static void buildNewsFeedPush(Context context, final String params, boolean isPostNotification) {
        String modelType = NEWS_FEED_MODEL_TYPE + "";
        int modelTypeInt = Integer.valueOf(modelType).intValue();
        
        Methods.log("processNewsFeedData");
        JsonObject jsonParam = (JsonObject) JsonParser.parse(params);
        Methods.log("processNewsFeedData object = " + jsonParam.toJsonString());
        String userName = jsonParam.getString("user_name");
        
        String content = jsonParam.getString("title");
        String headUrl = jsonParam.getString("head_url");
        
        String priorTitle = jsonParam.getString("prior_title");
        
        int type = Integer.valueOf(jsonParam.getString("stype"));

        // Fills the shared static manager from the application context on first use.
        // sendPendingNotifications later replaces it with its own lookup.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) RenrenApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }        
        
        // Same rule as the page and user builders: a non-empty "prior_title" replaces "title" as
        // the shown text.
        if (!TextUtils.isEmpty(priorTitle)) {
            content = priorTitle;
        }
        
        Intent intentCall = new Intent(context, CommonNewsPushReceiver.class);
        intentCall.putExtra("model_type", modelTypeInt);
        intentCall.putExtra("stype", type);
        if (isPostNotification) {
            intentCall.setAction(System.currentTimeMillis()+"");

            String title = context.getResources().getString(2131429304);
            NotificationHelper notificationHelper = new NotificationHelper(context);
            notificationHelper.showNotification(NEWS_FEED_NOTIFY_ID, smallIcon, NOTIFICATION_ICON,
                    title,content, content, true, true, intentCall, 256);
        } else {
            forwardToReceiver(context ,intentCall);
        }
    }

    /**
     * Maps a comment-notice message_type to a comment fragment, using the same extras and table as
     * onReceive case 60002. Paired codes share a page: 102/2003 open the shared blog page,
     * 103/2004 shared photo, 104/2009 shared album, 107/2042 shared link and 110/2041 shared
     * video. 502, 601, 701 and 709 open the status, blog, photo and album comments. Missing long
     * extras read as 0 and missing strings as null.
     */
    private static void openCommentPage(Context context, Intent intent) {

        final int type = intent.getIntExtra("message_type", 0);

        final long uid = intent.getLongExtra("ownerId", 0);
        String title = intent.getStringExtra("title");
        // share评论采用此字段
        final long source_id = intent.getLongExtra("sourceId", 0);
        Methods.logTrace(null, "news", "sourceId:"+source_id);
        String dlgText = " " + context;
        String ownerName = intent.getStringExtra("ownerName");

        // The log entry is written before dispatch, so an unrecognized type is still counted even
        // though the default case opens nothing.
        OpLog
                .create("Fa")
                .setAction("60002")
                .setType("" + type)
                .commit();

        switch (type) {

        case 102:
        case 2003: {
            Bundle params = new Bundle();
            params.putLong("uid", uid);
            params.putLong("source_id", source_id);
            params.putString("title", title);
            params.putString("user_name", ownerName);
            params.putInt("fromType", BaseCommentFragment.fromTypeNotice);
            params.putInt("type", 0);
            DesktopActivityManager.getInstance().startFragment(context, null, ShareBlogCommentFragment.class, params, null);
        }
            break;
        case 103:
        case 2004: {
            Bundle params = new Bundle();
            params.putLong("uid", uid);
            params.putLong("source_id", source_id);
            params.putString("user_name", ownerName);
            params.putLong("owner_id", 0);
            params.putLong("photo_id", 0);
            params.putInt("type", 0);
            DesktopActivityManager.getInstance().startFragment(context, null, SharePhotoCommentFragment.class, params, null);
        }
            break;
        case 104:
        case 2009: {
            Bundle params = new Bundle();
            params.putLong("uid", uid);
            params.putLong("source_id", source_id);
            params.putString("album_name", title);
            params.putString("user_name", ownerName);
            params.putLong("owner_id", 0);
            params.putLong("album_id", 0);
            params.putInt("type", 0);
            DesktopActivityManager.getInstance().startFragment(context, null, ShareAlbumCommentFragment.class, params, null);
        }
            break;
        case 107:
        case 2042: {
            Bundle params = new Bundle();
            params.putLong("uid", uid);
            params.putLong("source_id", source_id);
            params.putString("title", title);
            params.putString("user_name", ownerName);
            params.putInt("type", 0);
            DesktopActivityManager.getInstance().startFragment(context, null, ShareLinkCommentFragment.class, params, null);
        }
            break;
        case 110:
        case 2041: {
            Bundle params = new Bundle();
            params.putLong("source_id", source_id);
            params.putLong("uid", uid);
            params.putString("user_name", ownerName);
            params.putBoolean("from_message",true);
            DesktopActivityManager.getInstance().startFragment(context, null, VideoShareCommentFragment.class, params, null);
        }
            break;
        case 502: {
            Bundle status_bundle = new Bundle();
            status_bundle.putString("user_name", ownerName);
            status_bundle.putLong("uid", uid);
            status_bundle.putLong("source_id", source_id);
            status_bundle.putString("title", title);
            status_bundle.putInt("with_status", 1);
            status_bundle.putInt("fromType", BaseCommentFragment.fromTypeNotice);
            DesktopActivityManager.getInstance().startFragment(context, null, StatusCommentFragment.class, status_bundle, null);
        }
            break;
        case 601: {
            Bundle params = new Bundle();
            params.putString("user_name", ownerName);
            params.putLong("uid", uid);
            params.putLong("source_id", source_id);
            params.putString("title", title);
            params.putInt("fromType", BaseCommentFragment.fromTypeNotice);
            DesktopActivityManager.getInstance().startFragment(context, null, BlogCommentFragment.class, params, null);
        }
            break;
        case 701: {
            Bundle params = new Bundle();
            params.putString("user_name", ownerName);
            params.putLong("uid", uid);
            params.putLong("source_id", source_id);
            DesktopActivityManager.getInstance().startFragment(context, null, PhotoCommentFragment.class, params, null);
        }
            break;
        case 709: {
            Bundle params = new Bundle();
            params.putString("user_name", ownerName);
            params.putLong("uid", uid);
            params.putLong("source_id", source_id);
            params.putString("album_name", title);
            DesktopActivityManager.getInstance().startFragment(context, null, AlbumCommentFragment.class, params, null);
        }
            break;
        default:
            break;
        }
    }
    
    private static void buildSignInPush(Context context, String params,
            boolean isPostNotification) {
        String modelType = SIGN_IN_MODEL_TYPE + "";
        int modelTypeInt = Integer.valueOf(modelType).intValue();
        
        JsonObject jsonParam = (JsonObject) JsonParser.parse(params);
        
        
        Intent intentCall = new Intent(context, CommonNewsPushReceiver.class);
        intentCall.putExtra("model_type", modelTypeInt);
        if (isPostNotification) {
            intentCall.setAction(System.currentTimeMillis()+"");

            String content = jsonParam.getString("notify_content");
            String title = context.getResources().getString(2131429304);
            NotificationHelper notificationHelper = new NotificationHelper(RenrenApplication.getContext());
            notificationHelper.showNotification(SIGN_IN_MODEL_TYPE, smallIcon, NOTIFICATION_ICON,
                    title, content, content, true, true, intentCall, 256);
        } else {
            forwardToReceiver(context, intentCall);
        }
    }
    
    private static void buildAddFriendPush(Context context, String params, boolean isPostNotification) {
        String modelType = ADD_FRIEND_MODEL_TYPE + "";
        int modelTypeInt = Integer.valueOf(modelType).intValue();
        
        JsonObject jsonParam = (JsonObject) JsonParser.parse(params);
        
        
        String content = jsonParam.getString("prior_title");
        
        
        Intent intentCall = new Intent(context, CommonNewsPushReceiver.class);
        intentCall.putExtra("model_type", modelTypeInt);
        intentCall.setAction(System.currentTimeMillis()+"");
        if (isPostNotification) {

            String title = context.getResources().getString(2131429304);
            NotificationHelper notificationHelper = new NotificationHelper(RenrenApplication.getContext());
            notificationHelper.showNotification(GENERAL_NOTIFY_ID, smallIcon, NOTIFICATION_ICON,
                    title, content, content, true, true, intentCall, 256);
        } else {
            forwardToReceiver(context, intentCall);
        }
    }

    private static void buildHotSpotPush(Context context, final String params, boolean isPostNotification) {
        if(params == null){
            return;
        }
        JsonObject jsonParam = (JsonObject) JsonParser.parse(params);

        String content = jsonParam.getString("title");
        if(TextUtils.isEmpty(content)){
            content = "去热门精选，发现更多精彩";
        }
        int target = 5;
        String targetStr = jsonParam.getString("target");
        if(!TextUtils.isEmpty(targetStr)){
            target = Integer.parseInt(targetStr);
        }

        int firstPageShown = 5;
        if(target == 1){
            firstPageShown = 5;
        }
        else if(target == 2){
            firstPageShown = 1;
        }
        else if(target == 4){
            firstPageShown = 2;
        }
        else if(target == 8){
            firstPageShown = 8;
        }
        else if(target == 16){
            firstPageShown = 10;
        }

        Intent intentCall = new Intent("com.meltavex.camera.android.hot_spot_receive_push_message");
        intentCall.putExtra("fist_page_shown", firstPageShown);
        if (isPostNotification) {
            PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, intentCall, PendingIntent.FLAG_UPDATE_CURRENT);

            String title = "热门精选";
            NotificationHelper notificationHelper = new NotificationHelper(RenrenApplication.getContext());
            notificationHelper.showNotification(HOT_SPOT_NOTIFY_ID, smallIcon, NOTIFICATION_ICON,
                    title, content, content, true, true, intentCall, 256);
        } else {
            forwardToReceiver(context, intentCall);
        }
    }
    
    private static void buildMessagePush(Context context, String params, boolean isPostNotification) {
        JsonObject jsonParam = (JsonObject) JsonParser.parse(params);
        if (isPostNotification) {
            Intent intentCall = new Intent(context, MessageNotifyReceiver.class);
            intentCall.putExtra("from_push", true);
            String content = "";
            if (jsonParam.containsKey("notify_content")) {
                content = jsonParam.getString("notify_content");
            }
            String title = context.getResources().getString(2131429304);
            NotificationHelper notificationHelper = new NotificationHelper(RenrenApplication.getContext());
            notificationHelper.showNotification(MESSAGE_NOTIFY_MODEL_TYPE, smallIcon, NOTIFICATION_ICON,
                    title, content, content, true, true, intentCall, 257);
        }
    }
    
    private static void buildRewardBenefitPush(Context context, String params, boolean isPostNotification) {
        String modelType = REWARD_BENEFIT_MODEL_TYPE + "";
        int modelTypeInt = Integer.valueOf(modelType).intValue();

        JsonObject jsonParam = (JsonObject) JsonParser.parse(params);


        Intent intentCall = new Intent(context, CommonNewsPushReceiver.class);
        intentCall.putExtra("model_type", modelTypeInt);
        if (isPostNotification) {
            intentCall.setAction(System.currentTimeMillis() + "");

            String content = "新增礼物收益" + jsonParam.getString("benefit") +"元";
            String title = context.getResources().getString(2131429304);
            NotificationHelper notificationHelper = new NotificationHelper(RenrenApplication.getContext());
            notificationHelper.showNotification(REWARD_BENEFIT_MODEL_TYPE, smallIcon, NOTIFICATION_ICON,
                    title, content, content, true, true, intentCall, 256);
        } else {
            forwardToReceiver(context, intentCall);
        }
    }

    private static void buildTokenMoneyPush(Context context, String params,
                                             boolean isPostNotification) {
        String modelType = TOKEN_MONEY_MODEL_TYPE + "";
        int modelTypeInt = Integer.valueOf(modelType).intValue();

        JsonObject jsonParam = (JsonObject) JsonParser.parse(params);


        Intent intentCall = new Intent(context, CommonNewsPushReceiver.class);
        intentCall.putExtra("model_type", modelTypeInt);
        if (isPostNotification) {
            intentCall.setAction(System.currentTimeMillis() + "");

            String content = jsonParam.getString("notify_content");
            String title = context.getResources().getString(2131429304);
            NotificationHelper notificationHelper = new NotificationHelper(RenrenApplication.getContext());
            notificationHelper.showNotification(TOKEN_MONEY_MODEL_TYPE, smallIcon, NOTIFICATION_ICON,
                    title, content, content, true, true, intentCall, 256);
        } else {
            forwardToReceiver(context, intentCall);
        }
    }

    private static void buildWalletPush(Context context, String params,
                                            boolean isPostNotification) {
        String modelType = WALLET_MODEL_TYPE + "";
        int modelTypeInt = Integer.valueOf(modelType).intValue();

        JsonObject jsonParam = (JsonObject) JsonParser.parse(params);


        Intent intentCall = new Intent(context, CommonNewsPushReceiver.class);
        intentCall.putExtra("model_type", modelTypeInt);
        if (isPostNotification) {
            intentCall.setAction(System.currentTimeMillis() + "");

            String content = jsonParam.getString("notify_content");
            String title = context.getResources().getString(2131429304);
            NotificationHelper notificationHelper = new NotificationHelper(RenrenApplication.getContext());
            notificationHelper.showNotification(WALLET_MODEL_TYPE, smallIcon, NOTIFICATION_ICON,
                    title, content, content, true, true, intentCall, 256);
        } else {
            forwardToReceiver(context, intentCall);
        }
    }

    private static void buildGiftTicketPush(Context context, String params,
            boolean isPostNotification) {
        String modelType = GIFT_TICKET_MODEL_TYPE + "";
        int modelTypeInt = Integer.valueOf(modelType).intValue();
        
        JsonObject jsonParam = (JsonObject) JsonParser.parse(params);
        
        
        Intent intentCall = new Intent(context, CommonNewsPushReceiver.class);
        intentCall.putExtra("model_type", modelTypeInt);
        if (isPostNotification) {
            intentCall.setAction(System.currentTimeMillis()+"");
            
            String content = jsonParam.getString("notify_content");
            String title = context.getResources().getString(2131429304);
            NotificationHelper notificationHelper = new NotificationHelper(RenrenApplication.getContext());
            notificationHelper.showNotification(GIFT_TICKET_MODEL_TYPE, smallIcon, NOTIFICATION_ICON,
                    title, content, content, true, true, intentCall, 256);
        } else {
            forwardToReceiver(context, intentCall);
        }
    }

    /**
     * Sends the intent as an ordinary broadcast right away instead of posting a notification.
     * Intents built with new Intent(context, CommonNewsPushReceiver.class) keep that explicit
     * component, so they are aimed at this receiver's onReceive. The action is overwritten in
     * every case.
     */
    private static void forwardToReceiver(Context context ,Intent intentCall) {
        intentCall.setAction(COMMON_NEWS_PUSH_ACTION);
        context.sendBroadcast(intentCall);
    }

    /**
     * The single dispatcher for all builders: the switch picks a builder by model_type and passes
     * isPostNotification through. Any Exception thrown while parsing or building, such as bad JSON
     * or non-numeric ids, is caught here, logged with a stack trace, and the push is dropped.
     * Model types with no case, such as 64004, 1110 or 1111, are ignored without a log.
     */
    public static void showPushNotification( final Context context, final int model_type,
            final String params, boolean isPostNotification) {

        try {
            // The cases are integer literals and must stay in step with the *_MODEL_TYPE values
            // that the builders write into the extra.
            switch (model_type) {
            case 20000:
            	CommonNewsPushReceiver.buildXiaomiPush(context, params, isPostNotification);
                break;
            case 20002:
                CommonNewsPushReceiver.buildTagBubblePush(context, params, isPostNotification);
                break;
            case 20003:
                CommonNewsPushReceiver.buildTagPush(context, params, isPostNotification);
                break;
            case 20004:
                CommonNewsPushReceiver.buildLiveAggregatePush(context, params, isPostNotification);
                break;
            case 20005:
                CommonNewsPushReceiver.buildLivePlayerPush(context, params, isPostNotification);
                break;
            case 20006:
                CommonNewsPushReceiver.buildRewardHistoryPush(context, params, isPostNotification);
                break;
            case 20007:
                CommonNewsPushReceiver.buildLiveVideoPush(context, params, isPostNotification);
                break;
            case 40001:
                CommonNewsPushReceiver.buildTokenMoneyPush(context, params, isPostNotification);
                break;
            case 40002:
                CommonNewsPushReceiver.buildWalletPush(context, params, isPostNotification);
                break;
            case 40003:
                CommonNewsPushReceiver.buildGiftTicketPush(context, params, isPostNotification);
                break;
            case 60001:
                CommonNewsPushReceiver.buildNewsFeedPush(context, params, isPostNotification);
                break;
            case 60002:
                CommonNewsPushReceiver.buildSpecialAttentionPush(context, params, isPostNotification);
                break;
            case 60003:
                CommonNewsPushReceiver.buildOperationWebPush(context, params, isPostNotification);
                break;
            case 60004:
                CommonNewsPushReceiver.buildUserPush(context, params, isPostNotification);
                break;
            case 60005:
                CommonNewsPushReceiver.buildPagePush(context, params, isPostNotification);
                break;
            case 60006:
                CommonNewsPushReceiver.buildAddFriendPush(context, params, isPostNotification);
                break;
            case 63001:
                CommonNewsPushReceiver.buildNearGroupPush(context, params, isPostNotification);
                break;
            case 63002:
                CommonNewsPushReceiver.buildCreateGroupPush(context, params, isPostNotification);
                break;
            case 63003:
                CommonNewsPushReceiver.buildGroupPush(context, params, isPostNotification);
                break;
            case 64003:
                CommonNewsPushReceiver.buildHotSpotPush(context, params, isPostNotification);
                break;
            case 68001:
                CommonNewsPushReceiver.buildSignInPush(context, params, isPostNotification);
                break;
            case 69001:
                CommonNewsPushReceiver.buildPlayerProfilePush(context, params, isPostNotification);
                break;
            case 1091:
                CommonNewsPushReceiver.buildStickerPush(context, params, isPostNotification);
                break;
            case 1109:
                CommonNewsPushReceiver.buildMessagePush(context, params, isPostNotification);
                break;
            case 1112:
                CommonNewsPushReceiver.buildRewardBenefitPush(context, params, isPostNotification);
                break;
            default:
                break;
            }
        } catch (Exception e) {
            // The catch sits outside the switch, so a failing payload ends only this call. The
            // loop in sendPendingNotifications therefore continues with its next entry.
            Methods.logTrace(null, "push", "Exception");
            e.printStackTrace();
        }
    }

    /**
     * Broadcasts the push_tag action with pushTagBubbleStatus "hidden" from the application
     * context. onReceive case 20002 sends the same broadcast inline instead of calling this
     * method.
     */
    private static void sendHideTagBubbleBroadcast() {
        Methods.logTrace(null, "j.doe", "发送隐藏红泡的广播");
        Intent intent = new Intent();
        intent.setAction("com.meltavex.camera.android.push_tag");
        intent.putExtra("pushTagBubbleStatus", "hidden");
        RenrenApplication.getContext().sendBroadcast(intent);
        Methods.logTrace(null, "j.doe", "广播发送完毕");
    }

    /**
     * Shorthand for showPushNotification with posting enabled, so the chosen builder shows a
     * notification instead of forwarding the intent.
     */
    public static void postNotification(Context context, int model_type, String params) {
        showPushNotification(context, model_type, params, true);
    }

    /**
     * Compares the package of the top activity in the first task returned by getRunningTasks(1)
     * with this app's package. An empty package name counts as not in the app. Case 20007 uses
     * this to tell whether an already open live room is in front.
     */
    private static boolean isTopActivityInApp(Context context) {
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo info = manager.getRunningTasks(1).get(0);
        String topActivity = info.topActivity.getPackageName();

        boolean isTopActivityInApp = false;
        if (!TextUtils.isEmpty(topActivity)
                && topActivity.equals(context.getPackageName())) {
            isTopActivityInApp = true;
        }
        return isTopActivityInApp;
    }

    /**
     * Returns true when Methods.getTopActivityName yields a name equal to an entry of
     * EXCLUDED_ACTIVITY_NAMES, and false for an empty name or no match; for example,
     * "GalleryActivity" gives true and "MainActivity" gives false. The local is named canShow, but
     * a true result is what makes case 20003 skip opening the camera.
     */
    private boolean isOnExcludedActivity(Context context) {
        boolean canShow = false;
        String topActivity = Methods.getTopActivityName(context);
        if (!TextUtils.isEmpty(topActivity)) {
            Methods.log("topActivity = " + topActivity);
            for (String str : EXCLUDED_ACTIVITY_NAMES) {
                if (str.equals(topActivity)) {
                    canShow = true;
                    break;
                }
            }
        }

        return canShow;
    }
    /**
     * Posts every queued push. It first rebinds the shared NotificationManager to this context,
     * then pops entries from Variables.pushNewsHolder.pendingNews until the list is empty, posting
     * each through showPushNotification with the stored type and data.
     */
    public static void sendPendingNotifications(Context context) {
        Methods.logTrace(null, "push", "begin sendNOtification~~~~~~~~~~");
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (Variables.pushNewsHolder.hasPendingNews()) {
            Methods.logTrace(null, "push", "has Notification data~~~~~~~~~");
            PushCommonNewsDataHolder.CommonNewsModel consume = null;
            while (!Variables.pushNewsHolder.pendingNews.isEmpty()) {
                // Each entry is removed before it is posted, so an entry whose payload throws
                // inside showPushNotification is not retried.
                consume = Variables.pushNewsHolder.pendingNews.pop();
                showPushNotification(context, consume.type, consume.data, true);
            }
        }
    }

    /**
     * Dispatches on "model_type"; a missing extra gives 0, which matches no case. Before any
     * dispatch, an empty ServiceProvider.sessionKey sends the user to the news feed and ends
     * handling, so every case below runs only with a session. Many cases also do nothing while
     * Variables.user_id is 0.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // 未登录时跳转桌面
        if (TextUtils.isEmpty(ServiceProvider.sessionKey)) {
        	DesktopActivityManager.getInstance().openNewsFeed(context, null);
            return;
        }

        int model = intent.getIntExtra("model_type", 0);
        switch (model) {
            case 60001: {
                int type = intent.getIntExtra("stype", 0);
                OpLog.create("Fa")
                        .setAction("60001")
                        .setType("" + type)
                        .commit();

                // Other stype values are logged above but open no tab.
                if(type == 1){
                    String tabTitle = NewsFeedMainFragment.TAB_TITLE_LIVE;
                    DesktopActivityManager.getInstance().showHome(context, tabTitle);
                }
                else if(type == 0){
                    String tabTitle = NewsFeedMainFragment.TAB_TITLE_FEED;
                    DesktopActivityManager.getInstance().showHome(context, tabTitle);
                }
            }
            break;
            // Repeats the table in openCommentPage inline. A change to one mapping, or to an extra
            // name, has to be made in both places.
            case 60002: {
                int type = intent.getIntExtra("message_type", 0);

                final long uid = intent.getLongExtra("ownerId", 0);
                String title = intent.getStringExtra("title");
                // share评论采用此字段
                final long source_id = intent.getLongExtra("sourceId", 0);
                Methods.logTrace(null, "news", "sourceId:"+source_id);
                String dlgText = " " + context;
                String ownerName = intent.getStringExtra("ownerName");

                OpLog
                        .create("Fa")
                        .setAction("60002")
                        .setType("" + type)
                        .commit();

                switch (type) {

                    case 102:
                    case 2003: {
                        Bundle params = new Bundle();
                        params.putLong("uid", uid);
                        params.putLong("source_id", source_id);
                        params.putString("title", title);
                        params.putString("user_name", ownerName);
                        params.putInt("fromType", BaseCommentFragment.fromTypeNotice);
                        params.putInt("type", 0);
                        DesktopActivityManager.getInstance().startFragment(context, null, ShareBlogCommentFragment.class, params, null);
                    }
                    break;
                    case 103:
                    case 2004: {
                        Bundle params = new Bundle();
                        params.putLong("uid", uid);
                        params.putLong("source_id", source_id);
                        params.putString("user_name", ownerName);
                        params.putLong("owner_id", 0);
                        params.putLong("photo_id", 0);
                        params.putInt("type", 0);
                        DesktopActivityManager.getInstance().startFragment(context, null, SharePhotoCommentFragment.class, params, null);
                    }
                    break;
                    case 104:
                    case 2009: {
                        Bundle params = new Bundle();
                        params.putLong("uid", uid);
                        params.putLong("source_id", source_id);
                        params.putString("album_name", title);
                        params.putString("user_name", ownerName);
                        params.putLong("owner_id", 0);
                        params.putLong("album_id", 0);
                        params.putInt("type", 0);
                        DesktopActivityManager.getInstance().startFragment(context, null, ShareAlbumCommentFragment.class, params, null);
                    }
                    break;
                    case 107:
                    case 2042: {
                        Bundle params = new Bundle();
                        params.putLong("uid", uid);
                        params.putLong("source_id", source_id);
                        params.putString("title", title);
                        params.putString("user_name", ownerName);
                        params.putInt("type", 0);
                        DesktopActivityManager.getInstance().startFragment(context, null, ShareLinkCommentFragment.class, params, null);
                    }
                    break;
                    case 110:
                    case 2041: {
                        Bundle params = new Bundle();
                        params.putLong("source_id", source_id);
                        params.putLong("uid", uid);
                        params.putString("user_name", ownerName);
                        params.putBoolean("from_message", true);
                        DesktopActivityManager.getInstance().startFragment(context, null, VideoShareCommentFragment.class, params, null);
                    }
                    break;
                    case 502: {
                        Bundle status_bundle = new Bundle();
                        status_bundle.putString("user_name", ownerName);
                        status_bundle.putLong("uid", uid);
                        status_bundle.putLong("source_id", source_id);
                        status_bundle.putString("title", title);
                        status_bundle.putInt("with_status", 1);
                        status_bundle.putInt("fromType", BaseCommentFragment.fromTypeNotice);
                        DesktopActivityManager.getInstance().startFragment(context, null, StatusCommentFragment.class, status_bundle, null);
                    }
                    break;
                    case 601: {
                        Bundle params = new Bundle();
                        params.putString("user_name", ownerName);
                        params.putLong("uid", uid);
                        params.putLong("source_id", source_id);
                        params.putString("title", title);
                        params.putInt("fromType", BaseCommentFragment.fromTypeNotice);
                        DesktopActivityManager.getInstance().startFragment(context, null, BlogCommentFragment.class, params, null);
                    }
                    break;
                    case 701: {
                        Bundle params = new Bundle();
                        params.putString("user_name", ownerName);
                        params.putLong("uid", uid);
                        params.putLong("source_id", source_id);
                        DesktopActivityManager.getInstance().startFragment(context, null, PhotoCommentFragment.class, params, null);
                    }
                    break;
                    case 709: {
                        Bundle params = new Bundle();
                        params.putString("user_name", ownerName);
                        params.putLong("uid", uid);
                        params.putLong("source_id", source_id);
                        params.putString("album_name", title);
                        DesktopActivityManager.getInstance().startFragment(context, null, AlbumCommentFragment.class, params, null);
                    }
                    break;
                    default:
                        break;
                }
            }
            break;
            case 60003: {
                String url = intent.getStringExtra("url");
                Bundle webParams = new Bundle();
                webParams.putBoolean("needDecode", false);
                if (!TextUtils.isEmpty(url)
                        && (!url.startsWith("http://") && !url.startsWith("https://"))) {
                    url = "http://" + url;
                }
                // Worked example: an https address ending in "?a=1" becomes "...?a=1&sid=" plus
                // the token, while one with no '=' becomes "...?sid=" plus the token. The test
                // looks for '=' anywhere in the text, not for '?'.
                if (!TextUtils.isEmpty(url) && url.startsWith("https://") && url.contains("=")) {
                    webParams.putString("url", url
                            + ("&sid=" + Variables.accessToken));
                } else if (!TextUtils.isEmpty(url) && url.startsWith("https://") && !url.contains("=")) {
                    webParams.putString("url", url
                            + ("?sid=" + Variables.accessToken));
                } else if (!TextUtils.isEmpty(url)) {
                    webParams.putString("url", url);
                }
                // the session id is left out of the log
                Methods.logInfo("TestNewsWeb", url);
                webParams.putString("titleMiddle", "运营推广");
                DesktopActivityManager.getInstance().startFragment(context, null, BaseWebViewFragment.class, webParams, null);
            }
            break;
            // Opens the profile through UserFragment2 with the id from "userId", which is 0 when
            // missing, and the head image taken from the "url" extra.
            case 60004: {
                String userName = intent.getStringExtra("userName");
                long userId = intent.getLongExtra("userId", 0);
                String headUrl = intent.getStringExtra("url");

                UserFragment2.openProfileWithHead(context, userId, userName, headUrl);
            }
            break;
            // Builds the group feed parameters from the page id alone; a missing id gives 0.
            case 60005: {
                String pageName = intent.getStringExtra("pageName");
                long pageId = intent.getLongExtra("pageId", 0);
                LbsGroupFeedFragment.show(context,new LbsGroupFeedFragment.ParamsBuilder(pageId));
            }
            break;
            // Opens the add-friend page first, then posts a runnable to run 1000 ms later on a
            // Handler bound to the thread that runs onReceive, so the second step runs after
            // startFragment has returned.
            case 60006: {
                DesktopActivityManager.getInstance().startFragment(context, null, AddFriendFragment.class, null, null);
                Handler handler = new Handler();
                Runnable run = new CommonNewsPushReceiver$1(this, context); // then the friends finder
                handler.postDelayed(run, 1000);
            }
            break;

            // Requires a signed-in user id. Otherwise the break leaves the switch with nothing
            // opened.
            case 63001: {
                if (Variables.user_id == 0L) {
                    break;
                }
                DesktopActivityManager.getInstance().startFragment(context, null, LbsGroupNearGroupFragment.class, null, null);
            }
            break;
            case 63002: {
                if (Variables.user_id == 0L) {
                    break;
                }
                DesktopActivityManager.getInstance().startFragment(context, null, LbsGroupCreateFragment.class, null, null);
            }
            break;
            case 64004:
                break;
            // Opens the sign-in activity with an empty bundle and no login check, since this flow
            // is for users still signing in.
            case 68001: {
                Bundle signInParams = new Bundle();
                DesktopActivityManager.getInstance().startActivity(context, NewUserSignInActivity.class, signInParams, null);
            }
            break;
            // The player's own id goes through ProfileFragment.openProfileFromBundle, and any
            // other id through a plain startFragment. playerId must be decimal text, because
            // Long.parseLong runs on it twice.
            case 69001:{
                if(Variables.user_id == 0)
                    break;

                String playerId = intent.getStringExtra("playerId");
                Bundle params = new Bundle();
                params.putLong("uid", Long.parseLong(playerId));
                if(Long.parseLong(playerId) == Variables.user_id){
                    ProfileFragment.openProfileFromBundle(context, params);
                }
                else{
                    DesktopActivityManager.getInstance().startFragment(context, null, ProfileFragment.class, params, null);
                }
            }
            break;
            // Clears the sticker unread flag and the user string setting before branching, so both
            // are cleared even when no page opens. Branches "1" to "3" return at their end even if
            // their inner check opened nothing, and any other jump value breaks.
            case 1091: {
                if(Variables.user_id == 0)
                    break;
                SettingManager.getInstance().setStickerPushUnread(false);
                SettingManager.getInstance().setUserStringSetting("");
                String Tag = intent.getStringExtra("jump");
                // Jump "1" opens the topic collection for the "tag" hash tag with source
                // "pushmsg", and logs extra "1" only when a page was opened.
                if (!TextUtils.isEmpty(Tag) && Tag.equals("1")) {
                    String tagIntent = intent.getStringExtra("tag");
                    if (!TextUtils.isEmpty(tagIntent)) {
                        Bundle intentToTopic = new Bundle();
                        intentToTopic.putString("source", "pushmsg");
                        intentToTopic.putString("topic_hash_tag", tagIntent);
                        DesktopActivityManager.getInstance().startFragment(context, null, TopicCollectionFragment.class, intentToTopic, null);

                        OpLog
                                .create("Fa")
                                .setAction("1091")
                                .setExtra("1")
                                .commit();
                    }
                    return;
                }

                if (!TextUtils.isEmpty(Tag) && Tag.equals("2")) {
                    String pasterId = intent.getStringExtra("pasterId");
                    String pasterType = intent.getStringExtra("pasterType");
                    String pasterName = intent.getStringExtra("pasterName");
                    Bundle intent2Stamp = new Bundle();
                    // Both paster id and type go through Integer.parseInt, so for jump "2" the
                    // 1091 payload has to carry them as decimal strings.
                    intent2Stamp.putInt("normal_id", Integer.parseInt(pasterId));
                    intent2Stamp.putString("stamp_name", pasterName);
                    intent2Stamp.putInt("stamp_type", Integer.parseInt(pasterType));
                    DesktopActivityManager.getInstance().startFragment(context, null, PhotoStampOrTagGatherFragment.class, intent2Stamp, null);

                    OpLog
                            .create("Fa")
                            .setAction("1091")
                            .setExtra("2")
                            .commit();
                    return;
                }

                if (!TextUtils.isEmpty(Tag) && Tag.equals("3")) {
                    String url = intent.getStringExtra("url");
                    if (!TextUtils.isEmpty(url)) {
                        Bundle urlParams = new Bundle();
                        urlParams.putBoolean("needDecode", false);
                        // Unlike case 60003, this check uses contains and not startsWith, so any
                        // url that mentions a scheme anywhere is left as it is. No session id is
                        // appended on this path.
                        if ((!url.contains("http://") && !url.contains("https://"))) {
                            url = "http://" + url;
                        }
                        urlParams.putString("url", url);
                        DesktopActivityManager.getInstance().startFragment(context, null, BaseWebViewFragment.class, urlParams, null);

                        OpLog
                                .create("Fa")
                                .setAction("1091")
                                .setExtra("3")
                                .commit();
                    }
                    return;
                }
                break;
            }
            // Clears the tag unread state and broadcasts the hide-bubble message before choosing a
            // target, so the bubble is hidden even when neither target applies.
            case 20002: {
                if(Variables.user_id == 0)
                    break;

                SettingManager.getInstance().setTagPushUnread(false);
                SettingManager.getInstance().putUserStringCommit("");
                Methods.logTrace(null, "j.doe", "发送隐藏红泡的广播");
                Intent i = new Intent();
                i.setAction("com.meltavex.camera.android.push_tag");
                i.putExtra("pushTagBubbleStatus", "hidden");
                RenrenApplication.getContext().sendBroadcast(i);
                Methods.logTrace(null, "j.doe", "广播发送完毕");
                Methods.logTrace(null, "j.doe", "处理跳转逻辑");
                // A non-empty url wins and opens the web view, logged with type -1. Otherwise the
                // stamp page opens only when id, type and name are all non-empty, and that entry
                // is logged with the stamp type.
                String url = intent.getStringExtra("url");
                String stampID = intent.getStringExtra("tagId");
                String stampType = intent.getStringExtra("tagType");
                String stampName = intent.getStringExtra("tagName");
                if (!TextUtils.isEmpty(url)) {
                    OpLog
                            .create("Fa")
                            .setAction("20002")
                            .setType("-1")
                            .commit();
                    Bundle utlParams = new Bundle();
                    utlParams.putBoolean("needDecode", false);
                    if ((!url.contains("http://") && !url.contains("https://"))) {
                        url = "http://" + url;
                    }
                    utlParams.putString("url", url);
                    DesktopActivityManager.getInstance().startFragment(context, null, BaseWebViewFragment.class, utlParams, null);
                } else if (!TextUtils.isEmpty(stampID) && !TextUtils.isEmpty(stampType) && !TextUtils.isEmpty(stampName)) {

                    OpLog
                            .create("Fa")
                            .setAction("20002")
                            .setType(stampType)
                            .commit();
                    Bundle stampParam = new Bundle();

                    // tagId and tagType are parsed with Integer.parseInt, so they must be decimal
                    // strings for the stamp page to open.
                    stampParam.putInt("normal_id", Integer.parseInt(stampID));
                    stampParam.putString("stamp_name", stampName);
                    stampParam.putInt("stamp_type", Integer.parseInt(stampType));
                    DesktopActivityManager.getInstance().startFragment(context, null, PhotoStampOrTagGatherFragment.class, stampParam, null);

                }
            }
            break;
            // Builds arguments for opening the camera with a fixed filter and face mode. Nothing
            // happens while the top activity is one of EXCLUDED_ACTIVITY_NAMES. With external
            // storage mounted the camera starts with these arguments; without it, the home screen
            // opens with a fixed list of type codes and a toast from a string resource.
            case 20003:
            	if (Variables.user_id == 0) {
					break;
				}
                Bundle param = new Bundle();
                // "tags_id" is parsed with Integer.parseInt here, at tap time, not in
                // buildTagPush.
                param.putInt("tags_id", Integer.parseInt(intent.getStringExtra("tags_id")));
                param.putString("tags_name", intent.getStringExtra("tags_name"));
                param.putBoolean("is_single_photo", true);
                param.putBoolean("show_thumb", false);
                param.putBoolean("need_photo_effect", true);
                param.putBoolean("need_photo_tag", true);
                param.putBoolean("from_push", true);
                // ordinal() ties the stored value to FilterType's declaration order, so reordering
                // that enum changes which filter this selects.
                param.putInt("camera_filter_type", FilterType.DERMABRASION_SIMPLIFIED.ordinal());
                param.putInt("camera_face_mode_index", 1);
                // 在部分页面中不跳转到相机
                if (!isOnExcludedActivity(context)) {
                    if (Environment.getExternalStorageState().equals(
                            android.os.Environment.MEDIA_MOUNTED)) {
                    	
                        DesktopActivityManager.getInstance().startWithArguments(context, param, null);
                    } else {
                    	DesktopActivityManager.getInstance().showHome(
                                context,
                                "102,103,104,107,110,502,601,1011,2003,2004,2009,8201,8030,8024,8025,8026,3905,8120,6002,2055,2056,2057,2058,2060,2061,3912,150,117,4001,4002,4005,501,701,709,2063,2062,3912,708,1113,4003,4004");
                        Methods.showToastWithResStr(2131428098);
                    }
                }
                break;
            // Opens the live aggregate page with no arguments, after the login check and an OpLog
            // entry.
            case 20004:
                if(Variables.user_id == 0)
                    break;

                OpLog
                        .create("Fa")
                        .setAction("20004")
                        .commit();
                DesktopActivityManager.getInstance().startFragment(context, null, LiveAggregatePageFragment.class, null, null);
                break;
            // The OpLog entry is written before the login check below, so a 20005 tap is logged
            // even when the shared block breaks for a zero user id.
            case 20005:
                OpLog
                        .create("Fa")
                        .setAction("20005")
                        .commit();
                // fall through
            case 20007:
                // Shared by 20005 and 20007. The bundle for PushTempActivity carries model_type
                // converted to a string, plus the raw string extras unchanged.
                if(Variables.user_id == 0)
                    break;

                Bundle live_bundle = new Bundle();
                live_bundle.putString("model_type",String.valueOf(intent.getIntExtra("model_type", 0)));
                live_bundle.putString("type",intent.getStringExtra("type"));
                live_bundle.putString("liveRoomId",intent.getStringExtra("liveRoomId"));
                live_bundle.putString("playerId",intent.getStringExtra("playerId"));
                live_bundle.putString("playerName",intent.getStringExtra("playerName"));
                live_bundle.putString("headUrl",intent.getStringExtra("headUrl"));

                // liveRoomId stays 0 when the extra is missing or not a number, because the parse
                // failure is swallowed here.
                long liveRoomId = 0;
                try{
                    liveRoomId = Long.valueOf(intent.getStringExtra("liveRoomId"));
                }catch (Exception e){
                }

                // With the desktop ready and at least one activity on Variables.activityStack, the
                // push is ignored only when the top activity's current fragment is a live room
                // whose roomInfo.id equals liveRoomId and the app is in front. Otherwise
                // PushTempActivity opens. Example: a push for room 42 while room 42 is shown in
                // front does nothing, and a push for 43 opens PushTempActivity. With the desktop
                // ready but an empty stack, nothing opens.
                if(DesktopActivityManager.getInstance().isDesktopReady()){
                    if( !Variables.activityStack.empty() ){
                        BaseFragment fragment = Variables.activityStack.peek().getCurrentFragment();
                        if (fragment instanceof BaseLiveRoomFragment
                                && ((BaseLiveRoomFragment) fragment).roomInfo.id == liveRoomId) {
                            if (isTopActivityInApp(context)) {
                                return;
                            }
                        }
                        DesktopActivityManager.getInstance().startActivity(context, PushTempActivity.class, live_bundle, null);
                    }
                }
                else{
                    // When the desktop is not ready, the push always hands off to PushTempActivity
                    // with the same bundle.
                    DesktopActivityManager.getInstance().startActivity(context, PushTempActivity.class, live_bundle, null);
                }
                break;
            case 20006:
                if(Variables.user_id == 0)
                    break;
                // Opens reward history with type 1. Case 1112 opens the same fragment with type 0,
                // and that value is the only difference between the two.
                Bundle rewardTYpe = new Bundle();
                rewardTYpe.putInt("type",1);
                DesktopActivityManager.getInstance().startFragment(context, null, RewardHistoryFragment.class, rewardTYpe, null);
                break;
            // The GIFT_TICKET_ACTION broadcast is sent before the gift ticket page is started. The
            // page itself receives a fixed address in "url". Neither step checks the user id.
            case 40003:
                Intent intent2GiftTicket = new Intent(GiftTicketWebViewFragment
                        .GIFT_TICKET_ACTION);
                context.sendBroadcast(intent2GiftTicket);
                Bundle params = new Bundle();
                params.putString("url","http://promo.example/common/giftTicket/index");
                DesktopActivityManager.getInstance().startFragment(context, null, GiftTicketWebViewFragment.class, params, null);
                break;
            // 40002 and 40001 open their pages with no arguments and no login check.
            case 40002:
                DesktopActivityManager.getInstance().startFragment(context, null, MyWalletFragment.class, null, null);
                break;
            case 40001:
                DesktopActivityManager.getInstance().startFragment(context, null, TokenMoneyRechargeFragment.class, null, null);
                break;
            case 1112:
                Bundle historyBundle = new Bundle();
                historyBundle.putInt("type",0);
                DesktopActivityManager.getInstance().startFragment(context, null, RewardHistoryFragment.class, historyBundle, null);
                break;
            // Logs the current user id, then requires it to be nonzero. friendID must be decimal
            // text, because Long.parseLong runs on it. When it equals the signed-in id, the
            // own-profile route is used; otherwise ProfileFragment opens with the name and uid.
            // The OpLog entry is written only after a page was opened.
            case 20000:
            	Methods.logInfo("XiaomiPullReciver ", "Variables.user_id "+Variables.user_id);
            	if (Variables.user_id == 0) {
					break;
				}
            	String name = intent.getStringExtra("friendname");
                String id = intent.getStringExtra("friendID");
                Bundle xiaomiParam = new Bundle();
                xiaomiParam.putString("name", name);
                xiaomiParam.putLong("uid", Long.parseLong(id));
                if (Long.parseLong(id) == Variables.user_id) {
                    ProfileFragment.openProfileFromBundle(context, xiaomiParam);
                } else {
                	DesktopActivityManager.getInstance().startFragment(context, null, ProfileFragment.class, xiaomiParam, null);
                }
                OpLog
        		.create("Fa")
        		.setAction("20000")
        		.commit();
                break;
        }
    }


}
