/*
 * Handles a broadcast that carries a push payload. It parses the JSON in the "data" extra and
 * reads ids, owner name, title and a numeric type. It then updates local news state and opens the
 * screen that matches the type. The "from" extra picks the payload shape: 0 means numeric JSON
 * values with "id" given as an array, and any other value means string values that are parsed into
 * numbers. LocalNewsHelper is updated before the type is checked, either through
 * clearNewsForSource or by replacing its static currentNewsItem, so that state changes even for
 * types the switch ignores. Most branches start a fragment through the DesktopActivityManager
 * singleton with a Bundle of arguments; the others open the desktop or news feed, start an
 * activity directly, call a static show method or show a toast.
 */
package com.meltavex.camera.android.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meltavex.camera.android.blog.BlogCommentFragment;
import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.comment.ShareLiveVideoCommentFragment;
import com.meltavex.camera.android.comment.ShortVideoCommentFragment;
import com.meltavex.camera.android.desktop.DesktopActivityManager;
import com.meltavex.camera.android.friends.NewFriendsFragment;
import com.meltavex.camera.android.photo.AlbumCommentFragment;
import com.meltavex.camera.android.photo.PhotoCommentFragment;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.shareContent.ShareAlbumCommentFragment;
import com.meltavex.camera.android.shareContent.ShareBlogCommentFragment;
import com.meltavex.camera.android.shareContent.ShareLinkCommentFragment;
import com.meltavex.camera.android.shareContent.ShareNameCardCommentFragment;
import com.meltavex.camera.android.shareContent.SharePhotoCommentFragment;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.StatusCommentFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.video.VideoShareCommentFragment;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonNum;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;

/**
 * Android calls onReceive of a receiver on the main thread, so the parsing and navigation calls
 * below run there, and an exception from parsing leaves onReceive uncaught.
 */
public class NewsPushReceiver extends BroadcastReceiver {
    /**
     * Log tag passed to Methods.logInfo for the id list and for the message-view flag change.
     */
    private static final String TAG = "NewsPushReceiverLog";

    /**
     * Routes an already parsed payload, with i playing the role of the "from" extra: 0 selects the
     * numeric shape, and any other value selects the string shape. Unlike onReceive, it checks the
     * session key before anything else and never touches the message-view setting. Each matching
     * branch returns after starting its screen. Types that match no case reach default and do
     * nothing beyond the local news update.
     */
    private static void routeNewsPush(Context context, JsonObject jsonObject, int i) {
        int i2;
        long j;
        long j2;
        long j3;
        // A null or empty session key sends the user to login and returns at once, so for a
        // logged-out user no local news state changes and no screen opens.
        if (TextUtils.isEmpty(ServiceProvider.sessionKey)) {
            DesktopActivityManager.getInstance().startLogin(context);
            return;
        }
        // Defaults for the string shape: a missing or empty field leaves its value at 0. A missing
        // type leaves i5 at 0, which matches no case and ends in default.
        long j4 = 0;
        long j5 = 0;
        long j6 = 0;
        int i5 = 0;
        // Numeric shape: only element 0 of the "id" array becomes the news id. The whole array is
        // logged, but its other entries are ignored.
        if (i == 0) {
            JsonArray jsonArray = jsonObject.getJsonArray("id");
            Methods.logInfo(TAG, "newsIdList : " + jsonArray.toJsonString());
            // Element 0 is cast to JsonNum and its text parsed as a long, so the array needs at
            // least one numeric first element; any other first element throws ClassCastException.
            long parseLong = Long.parseLong(((JsonNum) jsonArray.get(0)).toString());
            long num2 = jsonObject.getNum("owner_id");
            long num3 = jsonObject.getNum("source_id");
            // The type is narrowed to int by the cast, keeping only its low 32 bits. Every code in
            // the switch fits in an int, so 400701, for example, stays 400701.
            i5 = (int) jsonObject.getNum("type");
            j = num3;
            i2 = i5;
            j3 = parseLong;
            j2 = num2;
        } else {
            // Each string field is parsed only when it is non-empty. A non-numeric value makes
            // Long.parseLong or Integer.parseInt throw NumberFormatException, which nothing here
            // catches. Example: id "12", owner_id "" and type "1056" give j3 = 12, j2 = 0 and i2 =
            // 1056.
            if (!TextUtils.isEmpty(jsonObject.getString("id"))) {
                j4 = Long.parseLong(jsonObject.getString("id"));
            }
            if (!TextUtils.isEmpty(jsonObject.getString("owner_id"))) {
                j5 = Long.parseLong(jsonObject.getString("owner_id"));
            }
            if (!TextUtils.isEmpty(jsonObject.getString("source_id"))) {
                j6 = Long.parseLong(jsonObject.getString("source_id"));
            }
            if (!TextUtils.isEmpty(jsonObject.getString("type"))) {
                i5 = Integer.parseInt(jsonObject.getString("type"));
            }
            i2 = i5;
            j = j6;
            j3 = j4;
            j2 = j5;
        }
        // Title and owner name feed the bundles below; for type 17 the owner name can be replaced
        // before use.
        String string = jsonObject.getString("title");
        String string2 = jsonObject.getString("owner_name");
        jsonObject.getNum("floor");
        long j7 = 0;
        // photo_id is parsed only when the key is present and otherwise stays 0. Only type 543
        // uses it, as that branch's source_id.
        if (jsonObject.containsKey("photo_id")) {
            j7 = Long.parseLong(jsonObject.getString("photo_id"));
        }
        if (jsonObject.containsKey("share_id")) {
            jsonObject.getNum("share_id");
        }
        if (jsonObject.containsKey("source_owner_id")) {
            jsonObject.getNum("source_owner_id");
        }
        if (jsonObject.containsKey("share_time")) {
            jsonObject.getNum("share_time");
        }
        if (jsonObject.containsKey("share_name")) {
            jsonObject.getString("share_name");
        }
        if (jsonObject.containsKey("share_img")) {
            jsonObject.getString("share_img");
        }
        if (jsonObject.containsKey("source_type")) {
            jsonObject.getString("source_type");
        }
        if (jsonObject.containsKey("album_id")) {
            jsonObject.getNum("album_id");
        }
        if (jsonObject.containsKey("group_id")) {
            jsonObject.getNum("group_id");
        }
        // The local news update comes before routing. The numeric shape passes id, type and source
        // id to clearNewsForSource. The string shape stores them in a new NewsItem assigned to the
        // static currentNewsItem, replacing any earlier item.
        if (i == 0) {
            LocalNewsHelper.getInstance();
            LocalNewsHelper.clearNewsForSource(context, j3, i2, j);
        } else {
            NewsItem newsItem = new NewsItem();
            newsItem.id = j3;
            newsItem.type = i2;
            newsItem.sourceId = j;
            LocalNewsHelper.getInstance();
            LocalNewsHelper.currentNewsItem = newsItem;
        }
        // Most groups build their own arguments and return. Types 17, 27, 172, 1054, 1055 and
        // 300003 instead break out of the switch and reach the blog comment screen after it.
        switch (i2) {
            case 16:
            case 142:
            case 173:
            case 175:
            case 196:
            case 300006:
            case 400701:
                // Status comment screen: title is passed along, with_status is 1, and fromType
                // carries BaseCommentFragment.fromTypeNotice.
                Bundle bundle = new Bundle();
                bundle.putString("user_name", string2);
                bundle.putLong("uid", j2);
                bundle.putLong("source_id", j);
                bundle.putString("title", string);
                bundle.putInt("with_status", 1);
                bundle.putInt("fromType", BaseCommentFragment.fromTypeNotice);
                DesktopActivityManager.getInstance().startFragment(context, null, StatusCommentFragment.class, bundle, null);
                return;
            case 17:
                // For type 17, an empty owner name is replaced by Variables.user_name before
                // falling through to the blog comment screen.
                if (TextUtils.isEmpty(string2)) {
                    string2 = Variables.user_name;
                }
                break;
            case 18:
            case 28:
            case 170:
            case 197:
            case 1058:
            case 1059:
            case 300002:
                Bundle bundle3 = new Bundle();
                bundle3.putString("user_name", string2);
                bundle3.putLong("uid", j2);
                bundle3.putLong("source_id", j);
                DesktopActivityManager.getInstance().startFragment(context, null, PhotoCommentFragment.class, bundle3, null);
                return;
            case 19:
            case 171:
            case 1056:
            case 1057:
            case 300001:
                Bundle bundle4 = new Bundle();
                bundle4.putString("user_name", string2);
                bundle4.putLong("uid", j2);
                bundle4.putLong("source_id", j);
                // The album screen receives the title under album_name, plus from_message set to
                // true.
                bundle4.putString("album_name", string);
                bundle4.putBoolean("from_message", true);
                DesktopActivityManager.getInstance().startFragment(context, null, AlbumCommentFragment.class, bundle4, null);
                return;
            case 27:
            case 172:
            case 1054:
            case 1055:
            case 300003:
                break;
            case 58:
            case 59:
            case 95:
            case 167:
            case 168:
            case 169:
                // Six types in this group, and ten more in two later groups, only reopen the
                // desktop; no bundle is built and no payload value is used.
                DesktopActivityManager.getInstance().openDesktop(true);
                return;
            case 256:
            case 581:
            case 1089:
                Bundle bundle5 = new Bundle();
                bundle5.putInt("the_selected_tab", 1);
                DesktopActivityManager.getInstance().startFragment(context, null, NewFriendsFragment.class, bundle5, null);
                return;
            case 543:
                Bundle bundle6 = new Bundle();
                bundle6.putString("user_name", string2);
                bundle6.putLong("uid", j2);
                // Here source_id takes the photo_id value instead of the payload's source_id, so a
                // payload without photo_id opens the photo screen with source 0.
                bundle6.putLong("source_id", j7);
                DesktopActivityManager.getInstance().startFragment(context, null, PhotoCommentFragment.class, bundle6, null);
                return;
            case 661:
            case 663:
                DesktopActivityManager.getInstance().openNewsFeed(context, null);
                return;
            case 1050:
            case 1052:
            case 300066:
                Bundle bundle7 = new Bundle();
                bundle7.putLong("source_id", j);
                bundle7.putLong("uid", j2);
                bundle7.putString("user_name", string2);
                bundle7.putInt("fromType", BaseCommentFragment.fromTypeNotice);
                DesktopActivityManager.getInstance().startFragment(context, null, ShortVideoCommentFragment.class, bundle7, null);
                return;
            case 1092:
            case 1094:
            case 1096:
                Intent intent = new Intent(context, NotifyNewsFragment.class);
                // The flags are a fixed integer constant; the started component receives from_push
                // set to true and no payload ids.
                intent.setFlags(335544320);
                intent.putExtra("from_push", true);
                context.startActivity(intent);
                OpLog.create("Fa").setType("" + i2).setId("" + j3).commit();
                return;
            case 1099:
            case 1100:
            case 1102:
            case 1103:
            case 1108:
                DesktopActivityManager.getInstance().openDesktop(true);
                return;
            case 1107:
            case 100033:
                // Live video share comments open through a static show call that takes owner id,
                // owner name and source id, with a final argument of 0.
                ShareLiveVideoCommentFragment.show(context, j2, string2, j, 0);
                return;
            case 1109:
            case 1110:
            case 1111:
                DesktopActivityManager.getInstance().openDesktop(true);
                return;
            case 100001:
            case 100006:
            case 100011:
            case 100016:
            case 100501:
            case 400001:
            case 400020:
                Bundle bundle8 = new Bundle();
                bundle8.putLong("uid", j2);
                bundle8.putLong("source_id", j);
                bundle8.putString("title", string);
                bundle8.putString("user_name", string2);
                bundle8.putInt("fromType", BaseCommentFragment.fromTypeNotice);
                bundle8.putInt("type", 0);
                DesktopActivityManager.getInstance().startFragment(context, null, ShareBlogCommentFragment.class, bundle8, null);
                return;
            case 100002:
            case 100007:
            case 100012:
            case 100017:
            case 100503:
            case 400008:
            case 400136:
                Bundle bundle9 = new Bundle();
                bundle9.putLong("uid", j2);
                bundle9.putLong("source_id", j);
                bundle9.putString("album_name", string);
                bundle9.putString("user_name", string2);
                // owner_id and album_id go in as literal 0 rather than payload values; only uid,
                // source_id, album_name and user_name come from the push.
                bundle9.putLong("owner_id", 0);
                bundle9.putLong("album_id", 0);
                bundle9.putInt("type", 0);
                DesktopActivityManager.getInstance().startFragment(context, null, ShareAlbumCommentFragment.class, bundle9, null);
                return;
            case 100003:
            case 100008:
            case 100013:
            case 100018:
            case 100502:
            case 400002:
            case 400022:
            case 400151:
                Bundle bundle10 = new Bundle();
                bundle10.putLong("uid", j2);
                bundle10.putLong("source_id", j);
                bundle10.putString("user_name", string2);
                bundle10.putLong("owner_id", 0);
                bundle10.putLong("photo_id", 0);
                bundle10.putInt("type", 0);
                DesktopActivityManager.getInstance().startFragment(context, null, SharePhotoCommentFragment.class, bundle10, null);
                return;
            case 100004:
            case 100009:
            case 100014:
            case 100019:
            case 100505:
            case 400006:
            case 400021:
                Bundle bundle11 = new Bundle();
                bundle11.putLong("uid", j2);
                bundle11.putLong("source_id", j);
                bundle11.putString("title", string);
                bundle11.putString("user_name", string2);
                bundle11.putInt("type", 0);
                DesktopActivityManager.getInstance().startFragment(context, null, ShareLinkCommentFragment.class, bundle11, null);
                return;
            case 100005:
            case 100010:
            case 100015:
            case 100020:
            case 100504:
            case 300004:
            case 400010:
            case 400023:
                Bundle bundle12 = new Bundle();
                bundle12.putLong("source_id", j);
                bundle12.putLong("uid", j2);
                bundle12.putString("user_name", string2);
                bundle12.putBoolean("from_message", true);
                DesktopActivityManager.getInstance().startFragment(context, null, VideoShareCommentFragment.class, bundle12, null);
                return;
            case 100027:
            case 100100:
            case 400155:
                // Both toast groups show the same fixed message and open no screen.
                Methods.showToast("此版本不支持此消息", false);
                return;
            case 100028:
            case 100101:
            case 100506:
            case 100507:
            case 400156:
                Methods.showToast("此版本不支持此消息", false);
                return;
            case 100032:
                Bundle bundle13 = new Bundle();
                bundle13.putLong("sourceId", j);
                bundle13.putLong("ownerId", j2);
                bundle13.putString("ownerName", string2);
                DesktopActivityManager.getInstance().startFragment(context, null, ShareNameCardCommentFragment.class, bundle13, null);
                return;
            default:
                return;
        }
        // Blog comment types end up here
        Bundle bundle2 = new Bundle();
        bundle2.putString("user_name", string2);
        bundle2.putLong("uid", j2);
        bundle2.putLong("source_id", j);
        bundle2.putString("title", string);
        bundle2.putInt("fromType", BaseCommentFragment.fromTypeNotice);
        DesktopActivityManager.getInstance().startFragment(context, null, BlogCommentFragment.class, bundle2, null);
    }

    /**
     * Marks seven codes as special: 1062 to 1066, 1072 and 1080 set z to true, while every other
     * value, including 1067 to 1071 and 1073, leaves z false. The result is the inverse of z.
     * Example: 1064 sets z true and returns false; 1067 sets z false and returns true; 0 also
     * returns true.
     */
    private static boolean isNotSpecialNewsType(int i) {
        boolean z;
        if (i == 1062) {
            z = true;
        } else if (i == 1063) {
            z = true;
        } else if (i == 1064) {
            z = true;
        } else if (i == 1065) {
            z = true;
        } else if (i == 1066) {
            z = true;
        } else if (i == 1067) {
            z = false;
        } else if (i == 1068) {
            z = false;
        } else if (i == 1069) {
            z = false;
        } else if (i == 1070) {
            z = false;
        } else if (i == 1071) {
            z = false;
        } else if (i == 1072) {
            z = true;
        } else if (i == 1073) {
            z = false;
        } else if (i == 1080) {
            z = true;
        } else {
            z = false;
        }
        // Inverting z means the method answers true for every code outside the seven listed as
        // true above.
        if (!z) {
            return true;
        }
        return false;
    }

    /**
     * Entry point for the broadcast. It reads the payload from the intent, clears the message-view
     * setting, then runs the same login check, parsing, local news update and type routing as
     * routeNewsPush, with the "from" extra as the shape selector.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        int i;
        long j;
        long j2;
        long j3;
        // The "data" extra must parse to a JSON object; any other top-level JSON value fails the
        // cast with ClassCastException.
        JsonObject jsonObject = (JsonObject) JsonParser.parse(intent.getStringExtra("data"));
        new StringBuilder("onReceive newsItem = ").append(jsonObject.toJsonString());
        // A missing "from" extra defaults to 0, which selects the numeric shape with an "id"
        // array.
        int intExtra = intent.getIntExtra("from", 0);
        // The message view is switched off before the session check, so this happens even when the
        // user is then sent to login.
        SettingManager.getInstance().setShowMessageView(false);
        Methods.logInfo(TAG, ">> setShowMessageView(false)");
        // Without a session key nothing below runs: no local news change and no navigation.
        if (TextUtils.isEmpty(ServiceProvider.sessionKey)) {
            DesktopActivityManager.getInstance().startLogin(context);
            return;
        }
        long j4 = 0;
        long j5 = 0;
        long j6 = 0;
        int i7 = 0;
        // The shape decides how every id is read: numbers via getNum here, or text through
        // Long.parseLong and Integer.parseInt in the else branch.
        if (intExtra == 0) {
            JsonArray jsonArray = jsonObject.getJsonArray("id");
            Methods.logInfo(TAG, "newsIdList : " + jsonArray.toJsonString());
            long parseLong = Long.parseLong(((JsonNum) jsonArray.get(0)).toString());
            long num = jsonObject.getNum("owner_id");
            long num2 = jsonObject.getNum("source_id");
            // The type is narrowed from long to int, keeping the low 32 bits; all case labels are
            // within int range.
            int num3 = (int) jsonObject.getNum("type");
            j = num2;
            j2 = num;
            j3 = parseLong;
            i = num3;
        } else {
            // Empty or missing string fields leave the matching value at 0, so a payload without
            // "type" routes to default and opens nothing.
            if (!TextUtils.isEmpty(jsonObject.getString("id"))) {
                j4 = Long.parseLong(jsonObject.getString("id"));
            }
            if (!TextUtils.isEmpty(jsonObject.getString("owner_id"))) {
                j5 = Long.parseLong(jsonObject.getString("owner_id"));
            }
            if (!TextUtils.isEmpty(jsonObject.getString("source_id"))) {
                j6 = Long.parseLong(jsonObject.getString("source_id"));
            }
            if (!TextUtils.isEmpty(jsonObject.getString("type"))) {
                i7 = Integer.parseInt(jsonObject.getString("type"));
            }
            i = i7;
            j = j6;
            j3 = j4;
            j2 = j5;
        }
        String string = jsonObject.getString("title");
        String string2 = jsonObject.getString("owner_name");
        jsonObject.getNum("floor");
        long j7 = 0;
        // Present photo_id text is parsed as a long; its value is used only by type 543.
        if (jsonObject.containsKey("photo_id")) {
            j7 = Long.parseLong(jsonObject.getString("photo_id"));
        }
        if (jsonObject.containsKey("share_id")) {
            jsonObject.getNum("share_id");
        }
        if (jsonObject.containsKey("source_owner_id")) {
            jsonObject.getNum("source_owner_id");
        }
        if (jsonObject.containsKey("share_time")) {
            jsonObject.getNum("share_time");
        }
        if (jsonObject.containsKey("share_name")) {
            jsonObject.getString("share_name");
        }
        if (jsonObject.containsKey("share_img")) {
            jsonObject.getString("share_img");
        }
        if (jsonObject.containsKey("source_type")) {
            jsonObject.getString("source_type");
        }
        if (jsonObject.containsKey("album_id")) {
            jsonObject.getNum("album_id");
        }
        if (jsonObject.containsKey("group_id")) {
            jsonObject.getNum("group_id");
        }
        // This update happens for every type, including those that end in default, so an unknown
        // type still clears or replaces local news state.
        if (intExtra == 0) {
            LocalNewsHelper.getInstance();
            LocalNewsHelper.clearNewsForSource(context, j3, i, j);
        } else {
            NewsItem newsItem = new NewsItem();
            newsItem.id = j3;
            newsItem.type = i;
            newsItem.sourceId = j;
            LocalNewsHelper.getInstance();
            LocalNewsHelper.currentNewsItem = newsItem;
        }
        // A case either returns after its action or, for the blog group and type 17, breaks out to
        // the code after the switch; no case falls into another group.
        switch (i) {
            case 16:
            case 142:
            case 173:
            case 175:
            case 196:
            case 300006:
            case 400701:
                Bundle bundle = new Bundle();
                bundle.putString("user_name", string2);
                bundle.putLong("uid", j2);
                bundle.putLong("source_id", j);
                bundle.putString("title", string);
                bundle.putInt("with_status", 1);
                bundle.putInt("fromType", BaseCommentFragment.fromTypeNotice);
                DesktopActivityManager.getInstance().startFragment(context, null, StatusCommentFragment.class, bundle, null);
                return;
            case 17:
                // Only type 17 substitutes Variables.user_name for an empty owner name; the other
                // blog types pass owner_name unchanged, even when empty.
                if (TextUtils.isEmpty(string2)) {
                    string2 = Variables.user_name;
                }
                break;
            case 18:
            case 28:
            case 170:
            case 197:
            case 1058:
            case 1059:
            case 300002:
                Bundle bundle3 = new Bundle();
                bundle3.putString("user_name", string2);
                bundle3.putLong("uid", j2);
                bundle3.putLong("source_id", j);
                DesktopActivityManager.getInstance().startFragment(context, null, PhotoCommentFragment.class, bundle3, null);
                return;
            case 19:
            case 171:
            case 1056:
            case 1057:
            case 300001:
                Bundle bundle4 = new Bundle();
                bundle4.putString("user_name", string2);
                bundle4.putLong("uid", j2);
                bundle4.putLong("source_id", j);
                bundle4.putString("album_name", string);
                bundle4.putBoolean("from_message", true);
                DesktopActivityManager.getInstance().startFragment(context, null, AlbumCommentFragment.class, bundle4, null);
                return;
            case 27:
            case 172:
            case 1054:
            case 1055:
            case 300003:
                break;
            case 58:
            case 59:
            case 95:
            case 167:
            case 168:
            case 169:
                // Reopens the desktop with true and ignores the parsed ids, title and name.
                DesktopActivityManager.getInstance().openDesktop(true);
                return;
            case 256:
            case 581:
            case 1089:
                // the_selected_tab is fixed at 1 for all three friend types; no payload field is
                // passed.
                Bundle bundle5 = new Bundle();
                bundle5.putInt("the_selected_tab", 1);
                DesktopActivityManager.getInstance().startFragment(context, null, NewFriendsFragment.class, bundle5, null);
                return;
            case 543:
                Bundle bundle6 = new Bundle();
                bundle6.putString("user_name", string2);
                bundle6.putLong("uid", j2);
                // Uses j7, the parsed photo_id, as source_id; j, the payload's source_id, is not
                // used in this branch.
                bundle6.putLong("source_id", j7);
                DesktopActivityManager.getInstance().startFragment(context, null, PhotoCommentFragment.class, bundle6, null);
                return;
            case 661:
            case 663:
                // Opens the news feed with a null second argument and no payload data.
                DesktopActivityManager.getInstance().openNewsFeed(context, null);
                return;
            case 1050:
            case 1052:
            case 300066:
                Bundle bundle7 = new Bundle();
                bundle7.putLong("source_id", j);
                bundle7.putLong("uid", j2);
                bundle7.putString("user_name", string2);
                bundle7.putInt("fromType", BaseCommentFragment.fromTypeNotice);
                DesktopActivityManager.getInstance().startFragment(context, null, ShortVideoCommentFragment.class, bundle7, null);
                return;
            case 1092:
            case 1094:
            case 1096:
                // Starts NotifyNewsFragment through context.startActivity rather than
                // startFragment, using the receiver's context and fixed flags.
                Intent intent2 = new Intent(context, NotifyNewsFragment.class);
                intent2.setFlags(335544320);
                intent2.putExtra("from_push", true);
                context.startActivity(intent2);
                // Logs after the start call, with type and id turned into decimal strings by
                // concatenation: type 1094 and id 12 give "1094" and "12".
                OpLog.create("Fa").setType("" + i).setId("" + j3).commit();
                return;
            case 1099:
            case 1100:
            case 1102:
            case 1103:
            case 1108:
                DesktopActivityManager.getInstance().openDesktop(true);
                return;
            case 1107:
            case 100033:
                // Passes owner id, owner name and source id, with a final argument of 0, to the
                // static show method instead of building a bundle.
                ShareLiveVideoCommentFragment.show(context, j2, string2, j, 0);
                return;
            case 1109:
            case 1110:
            case 1111:
                DesktopActivityManager.getInstance().openDesktop(true);
                return;
            case 100001:
            case 100006:
            case 100011:
            case 100016:
            case 100501:
            case 400001:
            case 400020:
                Bundle bundle8 = new Bundle();
                bundle8.putLong("uid", j2);
                bundle8.putLong("source_id", j);
                bundle8.putString("title", string);
                bundle8.putString("user_name", string2);
                // Share blog comments get fromType set to the notice value and type set to 0.
                bundle8.putInt("fromType", BaseCommentFragment.fromTypeNotice);
                bundle8.putInt("type", 0);
                DesktopActivityManager.getInstance().startFragment(context, null, ShareBlogCommentFragment.class, bundle8, null);
                return;
            case 100002:
            case 100007:
            case 100012:
            case 100017:
            case 100503:
            case 400008:
            case 400136:
                Bundle bundle9 = new Bundle();
                bundle9.putLong("uid", j2);
                bundle9.putLong("source_id", j);
                bundle9.putString("album_name", string);
                bundle9.putString("user_name", string2);
                // owner_id and album_id are always 0 here; the payload's album_id is not passed.
                bundle9.putLong("owner_id", 0);
                bundle9.putLong("album_id", 0);
                bundle9.putInt("type", 0);
                DesktopActivityManager.getInstance().startFragment(context, null, ShareAlbumCommentFragment.class, bundle9, null);
                return;
            case 100003:
            case 100008:
            case 100013:
            case 100018:
            case 100502:
            case 400002:
            case 400022:
            case 400151:
                Bundle bundle10 = new Bundle();
                bundle10.putLong("uid", j2);
                bundle10.putLong("source_id", j);
                bundle10.putString("user_name", string2);
                // owner_id and photo_id are always 0 here, even when the payload carries photo_id.
                bundle10.putLong("owner_id", 0);
                bundle10.putLong("photo_id", 0);
                bundle10.putInt("type", 0);
                DesktopActivityManager.getInstance().startFragment(context, null, SharePhotoCommentFragment.class, bundle10, null);
                return;
            case 100004:
            case 100009:
            case 100014:
            case 100019:
            case 100505:
            case 400006:
            case 400021:
                Bundle bundle11 = new Bundle();
                bundle11.putLong("uid", j2);
                bundle11.putLong("source_id", j);
                bundle11.putString("title", string);
                bundle11.putString("user_name", string2);
                bundle11.putInt("type", 0);
                DesktopActivityManager.getInstance().startFragment(context, null, ShareLinkCommentFragment.class, bundle11, null);
                return;
            case 100005:
            case 100010:
            case 100015:
            case 100020:
            case 100504:
            case 300004:
            case 400010:
            case 400023:
                Bundle bundle12 = new Bundle();
                bundle12.putLong("source_id", j);
                bundle12.putLong("uid", j2);
                bundle12.putString("user_name", string2);
                // Video share comments get from_message set to true, and no title.
                bundle12.putBoolean("from_message", true);
                DesktopActivityManager.getInstance().startFragment(context, null, VideoShareCommentFragment.class, bundle12, null);
                return;
            case 100027:
            case 100100:
            case 400155:
                // Both toast groups end here without touching navigation; the local news update
                // above has already run.
                Methods.showToast("此版本不支持此消息", false);
                return;
            case 100028:
            case 100101:
            case 100506:
            case 100507:
            case 400156:
                Methods.showToast("此版本不支持此消息", false);
                return;
            case 100032:
                Bundle bundle13 = new Bundle();
                // These keys are camelCase, unlike the snake_case keys of the other cases;
                // renaming them changes what the name-card screen receives.
                bundle13.putLong("sourceId", j);
                bundle13.putLong("ownerId", j2);
                bundle13.putString("ownerName", string2);
                DesktopActivityManager.getInstance().startFragment(context, null, ShareNameCardCommentFragment.class, bundle13, null);
                return;
            default:
                return;
        }
        // Blog comment types end up here
        Bundle bundle2 = new Bundle();
        // The blog comment screen gets owner name, uid, source id, title and fromType set to the
        // notice value.
        bundle2.putString("user_name", string2);
        bundle2.putLong("uid", j2);
        bundle2.putLong("source_id", j);
        bundle2.putString("title", string);
        bundle2.putInt("fromType", BaseCommentFragment.fromTypeNotice);
        DesktopActivityManager.getInstance().startFragment(context, null, BlogCommentFragment.class, bundle2, null);
    }
}
