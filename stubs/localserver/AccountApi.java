// Stand-in for the app's own API server (see ApiServer): the methods of the account area, answered from the state
// this class keeps (data file: account.json): registering by phone with a code sent by "SMS" (printed, kept in
// sentCode), passwords, bound phones, settings, new-user steps, and the catalogues of emotions, skins and tags.
package localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

public class AccountApi implements ApiServer.Area {

    private final ApiServer server;
    private final JSONObject data = ApiServer.data("account.json");
    private final Map<String, String> codes = new HashMap<>();      // phone -> code sent to it
    private final Map<Long, String> pendingPhone = new HashMap<>(); // uid -> phone of a binding under way
    private final Random random = new Random();

    AccountApi(ApiServer server) {
        this.server = server;
        server.open("client.register", "code.getRegisterVerifyCode", "code.checkVerifyCode", "client.getClientTabList",
                "client.activeClient", "client.activateClient", "news.pollNewsNoLogin", "app.getAppInfo",
                "api.reportApiError", "client.reportEventLog", "client.sendOpLog", "client.reportStatisticLog");
        server.page("/skin", "meltavex.skin_url", path -> market("Skin market", "skins"));
        server.page("/emotion", "meltavex.emotion_url", path -> market("Emotion market", "emotions"));
    }

    /** The web market's page: the catalogue's packages, by name and description. */
    private synchronized String market(String title, String catalogue) {
        StringBuilder html = new StringBuilder("<html><head><title>").append(title).append("</title></head><body><h1>")
                .append(title).append("</h1><ul>");
        JSONArray items = data.optJSONArray(catalogue);
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            html.append("<li>").append(item.optString("name")).append(": ").append(item.optString("describe")).append("</li>");
        }
        return html.append("</ul></body></html>").toString();
    }

    /** The last code sent to a phone ("SMS" of this server), or null. */
    public synchronized String sentCode(String phone) {
        return codes.get(phone);
    }

    @Override
    public synchronized Object answer(String method, Map<String, String> p, long uid) throws JSONException {
        JSONObject me = server.user(uid);
        switch (method) {
            // acknowledgements: reports, logs, tokens
            case "api.reportApiError":
            case "push.addPushToken":
            case "client.addLoginToken":
            case "client.uploadLoginToken":
            case "client.sendOpLog":
            case "client.reportStatisticLog":
            case "client.reportEventLog":
            case "message.reportMessage":
            case "focus.reportFocusIds":
            case "client.activeClient":
            case "client.activateClient":
                return ApiServer.done();
            case "client.getUpdateInfo":
                return noUpdate(p);
            // outside sign-in (WeChat, QQ, Weibo) is never had here
            case "client.bindThirdParty":
            case "client.bindThirdAccount":
            case "client.loginThirdParty":
            case "client.createThirdPartyAccount":
            case "client.reauthorize":
                return ApiServer.error(10, "third-party sign-in is not served");
            case "auth.needAuthAgain":
                return new JSONObject().put("result", 0);

            // registering and codes
            case "code.getRegisterVerifyCode":
                return server.userByAccount(p.get("phone_number")) != null
                        ? ApiServer.error(10, "this phone number is already registered") : sendCode(p.get("phone_number"), 5);
            case "code.getBindVerifyCode":
            case "phone.bindPhoneStepOne":
            case "mobile.verifyMobileBind":
                return bindCode(me, p.get("phone_number"));
            case "code.checkVerifyCode":
                JSONObject wrongCode = checkCode(p.get("phone_number"), p.get("verify_code"));
                return wrongCode != null ? wrongCode : ApiServer.done();
            case "client.register":
                return register(p);
            case "mobile.bindMobile":
            case "phone.bindPhoneStepTwo":
                return bindMobile(me, p.containsKey("phone_number") ? p.get("phone_number") : pendingPhone.get(uid),
                        p.get("verify_code"));
            case "phone.finishBindPhone":
                return new JSONObject().put("result", me.has("mobile") ? 1 : 0);
            case "mobile.getBindMobile":
                return new JSONObject().put("mobile", me.optString("mobile"));
            case "mobile.getBindMobileStatus":
                return new JSONObject().put("is_bind_mobile", me.has("mobile"));
            case "account.getAccountBindInfo":
                return new JSONObject().put("bind_mobile", me.optString("mobile")).put("is_set_pwd", me.has("password"))
                        .put("is_bind_weibo", false).put("is_bind_weixin", false).put("is_bind_qq", false);
            case "client.unbindThirdAccount":
                return ApiServer.error(10, "no third-party account is bound");

            // passwords
            case "user.changePassword":
                return changePassword(me, p.get("old_password"), p.get("new_password"));
            case "password.setPassword":
            case "pwd.setPwdThirdParty":
                return setPassword(me, p.get("password"));

            // the session and the client
            case "client.getLoginInfo":
                return server.secretOf(uid) == null ? ApiServer.error(102, "session expired")
                        : new JSONObject().put("uid", uid).put("session_key", p.get("session_key"))
                        .put("secret_key", server.secretOf(uid)).put("user_name", me.getString("name"))
                        .put("head_url", me.optString("head_url")).put("ticket", ApiServer.md5(p.get("session_key")));
            case "client.getOpenid":
                return new JSONObject().put("openid", ApiServer.md5("openid" + uid));
            case "client.loginExtra":
                me.put("lat", Long.parseLong(p.get("lat_gps")) / 1e6).put("lon", Long.parseLong(p.get("lon_gps")) / 1e6);
                return ApiServer.done();
            case "client.getClientTabList":
                return data.getJSONObject("client_tabs");
            case "client.getPlug":
                return new JSONObject().put("plug_list", data.getJSONArray("plugs"));
            case "client.getServerContent":
                return new JSONObject().put("content", data.getString("server_content"));
            case "client.getClientConfig":
                return new JSONObject().put("content", data.getJSONObject("config").optString(p.get("text")));
            case "app.getAppSetting":
                return new JSONObject().put("content", data.getJSONObject("app_settings").optString(p.get("text")));
            case "client.getRegexMessage":
                return new JSONObject().put("regex_msg", "");
            case "client.getSkipLocation":
                return new JSONObject().put("value", 0);
            case "client.getThirdShareConfig":
                return new JSONObject().put("has_qr_code", false).put("is_new_mode", false);
            case "user.getUserRight":
            case "talk.getTalkConfig":
                return new JSONObject().put("has_right", me.optInt("right"));
            case "setting.getSettingStatus":
                return new JSONObject().put("result", me.optInt("setting_" + p.get("type")));
            case "activity.getActivityInfo":
                return new JSONObject().put("result", 1); // no activity running
            case "daily.getDailyPrompt":
                return new JSONObject().put("liveAdListSize", 0).put("liveAdInfoList", new JSONArray());
            case "gift.getGiftTickets":
                return new JSONObject().put("giftTicketList", me.optJSONArray("gift_tickets") == null
                        ? new JSONArray() : me.getJSONArray("gift_tickets"));
            case "contact.getContactCount":
                return new JSONObject().put("count", 0).put("app_icon", "");
            case "game.getGameHallHasNewGame":
                return new JSONObject().put("result", 0);
            case "client.clickTransfer":
                me.put("certificate_transfer", true);
                return ApiServer.done();
            case "live.verifyLiveUser":
                return verifyLiveUser(me);
            case "user.uploadIdCard":
                me.put("id_card", p.get("file:data"));
                return ApiServer.done();

            // settings
            case "privacy.setPrivacy":
                me.put("privacy", Boolean.parseBoolean(p.get("status")));
                return ApiServer.done();
            case "push.setPush":
                me.put("push_" + p.get("type2"), Integer.parseInt(p.get("type")));
                return ApiServer.done();
            case "push.setPushFlag":
                me.put("push_flag", Integer.parseInt(p.get("flag")));
                return ApiServer.done();
            case "push.pollPushMessages":
                return new JSONObject().put("result", me.optInt("push_flag", 1));
            case "client.setDiyEmoticonFlag":
                me.put("diy_emoticon", Integer.parseInt(p.get("type")));
                return ApiServer.done();

            // the name card, school and follow steps of registering
            case "client.validateName":
                return validName(p.get("user_name")) ? new JSONObject().put("result", 1)
                        : ApiServer.error(10, "a name has 1 to 20 characters");
            case "client.updateBasicInfo":
            case "user.fillUserInfo":
                if (!validName(p.get("user_name"))) {
                    return ApiServer.error(10, "a name has 1 to 20 characters");
                }
                me.put("name", p.get("user_name")).put("gender", "女生".equals(p.get("gender")) ? 0 : 1)
                        .put("perfect_code", 0);
                return ApiServer.done();
            case "user.updateUserInfo":
                if (!p.containsKey("param")) {
                    return null; // the profile info screen's edits (update_gender, ...): the profile area keeps them
                }
                me.put("school_info", new JSONObject(p.get("param")));
                return ApiServer.done();
            case "user.uploadHead":
                me.put("head_url", p.get("file:data"));
                return ApiServer.done().put("head_url", p.get("file:data"));
            case "school.searchSchool":
                return searchSchool(new JSONObject(p.get("text")));
            case "school.recommendBySchoolInfo":
                JSONArray mates = people(uid, Long.parseLong(p.get("school_id")), null);
                return new JSONObject().put("total", mates.length()).put("friends", mates);
            case "client.getPopularTags":
            case "client.getHotPeopleLabels":
                return tagList();
            case "client.getHotPeopleByLabel":
            case "client.recommendByPopularTag":
                String tag = p.containsKey("tag") ? p.get("tag") : p.get("anchor_label");
                return new JSONObject().put("populars", people(uid, 0, tag)).put("followCount", 20);
            case "client.requestHotPeople":
                return new JSONObject().put("populars", people(uid, 0, null));
            case "friend.recommendGroupsAndFriends":
            case "friend.getRecommendFriends":
                return new JSONObject().put("friends_recommend", new JSONObject().put("friends", people(uid, 0, null)));
            case "client.getPopularRcdByTagWithLiveRoom":
                return new JSONObject().put("friends", people(uid, 0, null)).put("has_more", false);
            case "relation.modifyRelationBatch": // friend requests, each waiting for the other to accept it
            case "relation.modifyRelationBatchWithSource":
                String ids = p.containsKey("user_ids") ? p.get("user_ids") : p.get("text");
                for (String id : ids.split(",")) {
                    if (id.trim().matches("\\d+") && server.user(Long.parseLong(id.trim())) != null) {
                        server.area(FriendsApi.class).addRequest(uid, Long.parseLong(id.trim()), "");
                    }
                }
                return ApiServer.done();
            case "user.followUsers": // following, as the live area keeps it
                for (String id : p.get("text").split(",")) {
                    server.area(LiveApi.class).answer("client.addFollow", Collections.singletonMap("player_id", id.trim()), uid);
                }
                return ApiServer.done();
            case "user.changeNewUserTaskStage":
                me.put("task_stage", Integer.parseInt(p.containsKey("stage") ? p.get("stage") : p.get("type")));
                return ApiServer.done().put("stage", me.getInt("task_stage"));
            case "user.getNewUserTaskStatus":
                return new JSONObject().put("stage", me.optInt("task_stage")).put("is_warn", 0);
            case "task.getNewTaskAward":
                return new JSONObject().put("result", me.optInt("task_stage") >= Integer.parseInt(p.get("task_level")) ? 1 : 0);

            // single sign-on for other apps
            case "app.getAppInfo":
                JSONObject app = app(p.get("api_key"));
                return app == null ? ApiServer.error(10, "no such app") : app;

            // news for those not logged in
            case "news.pollNewsNoLogin":
                return data.getJSONObject("news_no_login").getJSONObject(p.containsKey("text") ? p.get("text") : "default");

            // emotion, like and skin catalogues
            case "emotion.getEmotionList":
                return new JSONObject().put("base_url", server.url() + "/files/").put("emoticon_list", new JSONArray());
            case "emotion.getEmotionPackageList":
                return packages("emotions");
            case "skin.getSkinEmotionPackages":
                return packages("skins");
            case "skin.getSkinDetail":
            case "skin.getSkinPackageInfo":
                return packageDetail(p);
            case "icon.getLikeIconPackageList":
                return likePackages();
            case "video.requestVideoInfo": // the page plays the video itself; no separate file
                return new JSONObject().put("html5_url", p.get("request_url")).put("mp4_url", "");
            case "friend.getBirthdayList":
                return new JSONObject().put("birthday_list", birthdaysToday(uid));
            case "star.giveStarDustToUsers":
                me.put("star_dust_room", Long.parseLong(p.get("room_id")));
                return ApiServer.done();
            case "group.joinGroupByInvite":
            case "group.sendGroupInviteByShortLink":
                return ApiServer.error(10, "this invite link is not valid");
            case "client.getBigEmoticons":
                return new JSONObject().put("count", data.getJSONArray("big_emoticons").length())
                        .put("big_Emoticons", data.getJSONArray("big_emoticons"));
            default:
                return null;
        }
    }

    /** Type 0 is "no update"; the tag the app sent comes back as its last tag. */
    private static JSONObject noUpdate(Map<String, String> params) throws JSONException {
        String tag = params.get("text");
        return new JSONObject().put("type", 0).put("lastTag", tag == null ? "" : tag);
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** Registering takes a code of 5 digits, binding one of 6 (as the forms check them). */
    private JSONObject sendCode(String phone, int digits) throws JSONException {
        if (!isPhone(phone)) {
            return ApiServer.error(10, "a phone number has 11 digits and starts with 1");
        }
        String code = String.format("%0" + digits + "d", random.nextInt(digits == 5 ? 100000 : 1000000));
        codes.put(phone, code);
        System.out.println("[sms to " + phone + "] code " + code);
        return ApiServer.done();
    }

    private JSONObject bindCode(JSONObject me, String phone) throws JSONException {
        JSONObject owner = phoneOwner(phone);
        if (owner != null && owner != me) {
            return ApiServer.error(10007, "this phone number is bound to another account");
        }
        JSONObject sent = sendCode(phone, 6);
        if (!sent.has("error_code")) {
            pendingPhone.put(me.getLong("id"), phone);
        }
        return sent;
    }

    private JSONObject checkCode(String phone, String code) {
        return code != null && code.equals(codes.get(phone)) ? null : ApiServer.error(10, "the code is wrong");
    }

    private JSONObject phoneOwner(String phone) {
        for (JSONObject user : server.users()) {
            if (phone != null && (phone.equals(user.optString("mobile")) || phone.equals(user.optString("account")))) {
                return user;
            }
        }
        return null;
    }

    private Object register(Map<String, String> p) throws JSONException {
        String phone = p.get("phone_number");
        JSONObject wrong = checkCode(phone, p.get("verify_code"));
        if (wrong != null) {
            return wrong;
        }
        if (phoneOwner(phone) != null) {
            return ApiServer.error(10, "this phone number is already registered");
        }
        String password = p.get("password");
        if (password == null || password.length() < 8) {
            return ApiServer.error(10, "a password has at least 8 characters");
        }
        codes.remove(phone);
        JSONObject user = server.addUser(phone, password, phone.substring(0, 3) + "****" + phone.substring(7));
        user.put("mobile", phone).put("perfect_code", 1); // its name card is still to fill
        return ApiServer.done().put("uid", user.getLong("id"));
    }

    private Object bindMobile(JSONObject me, String phone, String code) throws JSONException {
        JSONObject wrong = checkCode(phone, code);
        if (wrong != null) {
            return wrong;
        }
        codes.remove(phone);
        pendingPhone.remove(me.getLong("id"));
        me.put("mobile", phone);
        return ApiServer.done();
    }

    /** The old password may come plain or as its md5, as the app sends it. */
    private Object changePassword(JSONObject me, String old, String fresh) throws JSONException {
        String stored = me.optString("password");
        if (old == null || !(old.equals(stored) || old.equalsIgnoreCase(ApiServer.md5(stored)))) {
            return ApiServer.error(103, "the old password is wrong");
        }
        return setPassword(me, fresh);
    }

    private Object setPassword(JSONObject me, String password) throws JSONException {
        if (password == null || password.length() < 8) {
            return ApiServer.error(10, "a password has at least 8 characters");
        }
        me.put("password", password);
        return ApiServer.done();
    }

    /** 35005: bind a phone first; 35006: send the identity card; then the check is under way (result 1). */
    private Object verifyLiveUser(JSONObject me) throws JSONException {
        if (!me.has("mobile")) {
            return ApiServer.error(35005, "bind a phone number first");
        }
        if (!me.has("id_card")) {
            return ApiServer.error(35006, "send your identity card");
        }
        return new JSONObject().put("result", 1);
    }

    private static boolean validName(String name) {
        return name != null && !name.trim().isEmpty() && name.trim().length() <= 20;
    }

    /** Type 8 lists a university's departments ("id,name"); the others find universities by name ("id,name"). */
    private JSONObject searchSchool(JSONObject query) throws JSONException {
        JSONArray schools = data.getJSONArray("schools");
        JSONArray found = new JSONArray();
        for (int i = 0; i < schools.length(); i++) {
            JSONObject school = schools.getJSONObject(i);
            if (query.has("university_id")) {
                if (school.getLong("id") == query.getLong("university_id")) {
                    JSONArray departments = school.getJSONArray("departments");
                    for (int d = 0; d < departments.length(); d++) {
                        found.put((d + 1) + "," + departments.getString(d));
                    }
                    return new JSONObject().put("university_department_list", found);
                }
            } else if (school.getString("name").toLowerCase().contains(query.optString("school_name").toLowerCase())) {
                found.put(school.getLong("id") + "," + school.getString("name"));
            }
        }
        return query.has("university_id") ? ApiServer.error(10, "no such school")
                : new JSONObject().put("university_list", found);
    }

    private JSONObject tagList() throws JSONException {
        JSONArray list = new JSONArray();
        for (Iterator<String> tags = data.getJSONObject("tags").keys(); tags.hasNext();) {
            list.put(new JSONObject().put("tag", tags.next()));
        }
        return new JSONObject().put("count", list.length()).put("tag_list", list);
    }

    /** Users the user is not yet friends with: of a school, or of a tag, or all of them. */
    private JSONArray people(long uid, long schoolId, String tag) throws JSONException {
        JSONArray tagged = tag == null ? null : data.getJSONObject("tags").optJSONArray(tag);
        JSONObject schoolsOf = data.getJSONObject("user_schools");
        JSONArray list = new JSONArray();
        for (JSONObject user : server.users()) {
            long id = user.getLong("id");
            boolean inTag = tagged == null;
            for (int i = 0; tagged != null && i < tagged.length(); i++) {
                inTag |= tagged.getLong(i) == id;
            }
            boolean inSchool = schoolId == 0 || schoolsOf.optLong(String.valueOf(id)) == schoolId;
            if (id != uid && !server.areFriends(uid, id) && inTag && inSchool) {
                String reason = schoolId != 0 ? "schoolmate" : tag != null ? tag : "you may know";
                list.put(new JSONObject().put("user_id", id).put("user_name", user.getString("name"))
                        .put("head_url", user.optString("head_url")).put("gender", user.optInt("gender") == 0 ? "女生" : "男生")
                        .put("reason", reason).put("personal_info", reason).put("popular_info", reason)
                        .put("school_info", reason).put("is_default_follow", true));
            }
        }
        return list;
    }

    /** The user's friends whose birthday ("MM-dd") is today. */
    private JSONArray birthdaysToday(long uid) throws JSONException {
        String today = new java.text.SimpleDateFormat("MM-dd").format(new java.util.Date());
        JSONArray list = new JSONArray();
        for (long id : server.friendsOf(uid)) {
            JSONObject friend = server.user(id);
            if (today.equals(friend.optString("birthday"))) {
                list.put(new JSONObject().put("user_id", id).put("user_name", friend.getString("name"))
                        .put("birthday", friend.getString("birthday")).put("head_url", friend.optString("head_url")));
            }
        }
        return list;
    }

    private JSONObject app(String apiKey) throws JSONException {
        JSONArray apps = data.getJSONArray("apps");
        for (int i = 0; i < apps.length(); i++) {
            if (apps.getJSONObject(i).getString("api_key").equals(apiKey)) {
                JSONObject app = new JSONObject(apps.getJSONObject(i).toString());
                app.remove("secret");
                return app;
            }
        }
        return null;
    }

    /** A package of a catalogue as its list shows it; downloads are served under this server's root. */
    private JSONObject pkg(JSONObject item) throws JSONException {
        JSONObject pkg = new JSONObject(item.toString());
        pkg.remove("pictures");
        return pkg.put("downloadUrl", server.url() + item.getString("downloadUrl"));
    }

    private JSONObject packages(String catalogue) throws JSONException {
        JSONArray items = data.getJSONArray(catalogue);
        JSONArray list = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            list.put(pkg(items.getJSONObject(i)));
        }
        return new JSONObject().put("list", list);
    }

    /** One emotion or skin package with its pictures: by id (emotion_id or text), or by a picture's code (key). */
    private JSONObject packageDetail(Map<String, String> p) throws JSONException {
        String id = p.containsKey("text") ? p.get("text") : p.get("emotion_id");
        String key = p.get("key");
        for (String catalogue : new String[] {"emotions", "skins"}) {
            JSONArray items = data.getJSONArray(catalogue);
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                JSONArray pictures = item.getJSONArray("pictures");
                if (String.valueOf(item.getInt("id")).equals(id) || key != null && pictures.toString().contains("\"" + key + "\"")) {
                    JSONArray list = new JSONArray();
                    for (int k = 0; k < pictures.length(); k++) {
                        String url = server.url() + "/files/" + pictures.getString(k) + ".gif";
                        list.put(new JSONObject().put("id", k + 1).put("code", pictures.getString(k)).put("osType", "android")
                                .put("downloadUrl", url).put("dynamicPicUrl", url).put("staticPicUrl", url));
                    }
                    return new JSONObject().put("package", pkg(item)).put("pictureList", list);
                }
            }
        }
        return ApiServer.error(10, "no such package");
    }

    private JSONObject likePackages() throws JSONException {
        JSONArray items = data.getJSONArray("like_packages");
        JSONArray list = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject pkg = new JSONObject(items.getJSONObject(i).toString());
            list.put(new JSONObject().put("pictureList", pkg.remove("pictures")).put("package", pkg));
        }
        return new JSONObject().put("list", list);
    }
}
