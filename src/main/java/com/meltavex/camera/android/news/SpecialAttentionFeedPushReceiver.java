/*
 * Handles the broadcast fired when a special attention notification is tapped, or one carrying
 * "from" = 1, and opens the page its payload points to. onReceive first empties the manager's
 * pending queue, then parses the JSON from the extra chosen by "from" and hands it to routeToPage.
 * routeToPage falls back to the news feed when there is no session key, and switches to the live
 * tab when the guide flag is 0. Otherwise it maps the numeric "type" to one comment fragment,
 * filling a Bundle with the user id, user name and source id that fragment reads.
 */
package com.meltavex.camera.android.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.meltavex.camera.android.blog.BlogCommentFragment;
import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.comment.ShortVideoCommentFragment;
import com.meltavex.camera.android.desktop.DesktopActivityManager;
import com.meltavex.camera.android.newsfeed.NewsFeedMainFragment;
import com.meltavex.camera.android.photo.AlbumCommentFragment;
import com.meltavex.camera.android.photo.PhotoCommentFragment;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.shareContent.ShareAlbumCommentFragment;
import com.meltavex.camera.android.shareContent.ShareBlogCommentFragment;
import com.meltavex.camera.android.shareContent.ShareLinkCommentFragment;
import com.meltavex.camera.android.shareContent.SharePhotoCommentFragment;
import com.meltavex.camera.android.ui.StatusCommentFragment;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.video.VideoShareCommentFragment;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;

public class SpecialAttentionFeedPushReceiver extends BroadcastReceiver {
    
    /**
     * Key under which SpecialAttentionFeedPushManager stores the JSON payload in the notification
     * intent and under which onReceive reads it back.
     */
    public static String EXTRA_PUSH_DATA = "com.meltavex.android.SPECIAL_ATTENTION_PUSH_DATA";
    
    private static String cachedData;
    
    /**
     * Payload fields arrive as strings and are converted with valueOf; a non-numeric "type",
     * "user_id" or "source_id" throws, the catch below prints it, and nothing opens.
     */
    private static void routeToPage(Context context, JsonObject json) {
        if (TextUtils.isEmpty(ServiceProvider.sessionKey)) { // session key异常，跳转主页。
            DesktopActivityManager.getInstance().openNewsFeed(context, null);
        } else {
            try {
                // 获取跳转页面各个参数
                long id = (json.containsKey("id")? Long.valueOf(json.getString("id")) : 0);
                Log.d("", "goToNextPage id = " + id);
                // 类型
                int type = Integer.valueOf(json.getString("type"));
                Log.d("", "goToNextPage type = " + type);
                // userId
                long userId = Long.valueOf(json.getString("user_id"));
                Log.d("", "goToNextPage userId = " + userId);
                // userName
                String userName = json.getString("user_name");
                Log.d("", "goToNextPage userName = " + userName);
                // source id
                long sourceId = Long.valueOf(json.getString("source_id"));
                Log.d("", "goToNextPage sourceId = " + sourceId);
                // The key is read exactly as spelled, "isGiude"; when it is absent isGuide stays
                // 0, so the payload takes the live-tab path below.
                int isGuide = 0;
                if (json.containsKey("isGiude")) {
                    isGuide = Integer.valueOf(json.getString("isGiude"));
                }
                Log.d("", "goToNextPage isGuide = " + isGuide);
                // 根据Type各外跳
                if (isGuide == 0) {
                    Variables.isSpecialAttentionOn = true;
                    DesktopActivityManager.getInstance().switchToTab(context, NewsFeedMainFragment.TAB_TITLE_LIVE);
                } else {
                    // A type not listed below matches no case, so the method returns without
                    // opening anything.
                    switch (type) {
                    // Status comments; the only case that passes "with_status" = 1.
                    case 502:
                    {
                        Bundle bundle = new Bundle() ;
                        bundle.putString("user_name", userName);
                        bundle.putLong("uid", userId) ;
                        bundle.putLong("source_id", sourceId) ;
                        bundle.putInt("with_status", 1) ;
                        bundle.putInt("fromType", BaseCommentFragment.fromTypeNotice);
                        DesktopActivityManager.getInstance().startFragment(context, null, StatusCommentFragment.class,bundle, null); 
                    }
                        break;
                    // Both codes open the same shared-album fragment, with "owner_id" and
                    // "album_id" set to 0 and "type" 0.
                    case 104:
                    case 2009:
                    {
                        Bundle bundle =new Bundle();
                        bundle.putLong("uid", userId);
                        bundle.putLong("source_id", sourceId);
                        bundle.putString("user_name", userName);
                        bundle.putLong("owner_id", 0);
                        bundle.putLong("album_id", 0);
                        bundle.putInt("type", 0);
                        DesktopActivityManager.getInstance().startFragment(context, null, ShareAlbumCommentFragment.class, bundle, null); 
                    }
                        break;
                    // Same bundle shape as the album case, with "photo_id" in place of "album_id".
                    case 103:
                    case 2004:
                    {
                        Bundle bundle =new Bundle();
                        bundle.putLong("uid", userId);
                        bundle.putLong("source_id", sourceId);
                        bundle.putString("user_name", userName);
                        bundle.putLong("owner_id", 0);
                        bundle.putLong("photo_id", 0);
                        bundle.putInt("type", 0);
                        DesktopActivityManager.getInstance().startFragment(context, null, SharePhotoCommentFragment.class, bundle, null); 
                    }
                        break;
                    // Shared blog: passes the notice fromType together with "type" 0.
                    case 102:
                    case 2003:
                    {
                        Bundle bundle = new Bundle();
                        bundle.putLong("uid", userId);
                        bundle.putLong("source_id", sourceId); 
                        bundle.putString("user_name", userName);
                        bundle.putInt("fromType", BaseCommentFragment.fromTypeNotice);
                        bundle.putInt("type", 0);
                        DesktopActivityManager.getInstance().startFragment(context, null, ShareBlogCommentFragment.class, bundle, null);
                    }
                        break;
                    // Shared video: marks "from_message" true instead of passing a fromType.
                    case 110:
                    case 2041:
                    {
                        Bundle bundle = new Bundle();
                        bundle.putLong("source_id", sourceId) ;
                        bundle.putLong("uid", userId);
                        bundle.putString("user_name", userName);
                        bundle.putBoolean("from_message", true);
                        DesktopActivityManager.getInstance().startFragment(context, null, VideoShareCommentFragment.class, bundle, null); 
                    }
                        break;
                    // Blog comments carry the notice fromType but no "type" entry.
                    case 601:
                    {
                        Bundle bundle = new Bundle();
                        bundle.putString("user_name", userName);
                        bundle.putLong("uid", userId) ;
                        bundle.putLong("source_id", sourceId) ;
                        bundle.putInt("fromType", BaseCommentFragment.fromTypeNotice);
                        DesktopActivityManager.getInstance().startFragment(context, null, BlogCommentFragment.class, bundle, null); 
                    }
                        break;
                    // Shared link: "type" 0 with neither fromType nor "from_message".
                    case 107:
                    case 2042:
                    {
                        Bundle bundle = new Bundle();
                        bundle.putLong("uid", userId);
                        bundle.putLong("source_id", sourceId);
                        bundle.putString("user_name", userName);
                        bundle.putInt("type", 0);
                        DesktopActivityManager.getInstance().startFragment(context, null, ShareLinkCommentFragment.class, bundle, null);
                    }
                        break;
                    // Photo comments, marked as coming from a message.
                    case 701:
                    {
                        Bundle bundle = new Bundle();
                        bundle.putString("user_name", userName);
                        bundle.putLong("uid", userId) ;
                        bundle.putLong("source_id", sourceId) ;
                        bundle.putBoolean("from_message", true);
                        DesktopActivityManager.getInstance().startFragment(context, null, PhotoCommentFragment.class, bundle, null); 
                    }
                        break;
                    // Album comments get only the three values common to every case.
                    case 709:
                    {
                        Bundle bundle = new Bundle();
                        bundle.putString("user_name", userName);
                        bundle.putLong("uid", userId) ;
                        bundle.putLong("source_id", sourceId) ;
                        DesktopActivityManager.getInstance().startFragment(context, null, AlbumCommentFragment.class, bundle, null); 
                    }
                        break;
                    // Short video comments, marked with the notice fromType.
                    case 1011:
                    {
                        Bundle bundle = new Bundle();
                        bundle.putLong("source_id", sourceId);
                        bundle.putLong("uid", userId);
                        bundle.putString("user_name", userName);
                        bundle.putInt("fromType", BaseCommentFragment.fromTypeNotice);
                        DesktopActivityManager.getInstance().startFragment(context, null, ShortVideoCommentFragment.class, bundle, null);
                    }
                    break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Clearing the queue first means a later showPendingNotification finds nothing left over from
     * before this tap.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Variables.specialAttentionManager.clearPendingNotifications();
        // An absent "from" reads as 0, and the manager's intents set no "from", so its taps take
        // the EXTRA_PUSH_DATA branch; 1 reads the "data" extra instead; any other value does
        // nothing.
        int from = intent.getIntExtra("from", 0);
        if (from == 0) {
            String s = intent.getStringExtra(EXTRA_PUSH_DATA);
            if (s != null) {
                // The payload must be a JSON object: any other parsed value fails this cast with
                // ClassCastException, which nothing in onReceive catches.
                JsonObject json = (JsonObject) JsonParser.parse(s);
                if (json != null) {
                    routeToPage(context, json);
                }
            }
        } else if (from == 1) {
            JsonObject json = (JsonObject) JsonParser.parse(intent.getStringExtra("data"));
            if (json != null) {
                routeToPage(context, json);
            }
        }
    }
}
