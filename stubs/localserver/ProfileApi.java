// Stand-in for the app's own API server (see ApiServer): the methods of the profile area, answered from the state
// this class keeps (data file: profile.json): each user's profile details (signature, birth, city, schools, work),
// photo-wall pictures, visitors and honours, the guard relations and the private gifts (those of profile.json and
// those sent from the gift page, LiveApi.sendPrivateGift), which the chat opens. Names live on the users of
// ApiServer; a user's posts are the feed area's (FeedApi), its albums the photo area's (PhotoApi).
package localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class ProfileApi implements ApiServer.Area {

    private final ApiServer server;
    private final JSONObject users;       // uid -> the profile details this area keeps
    private final JSONArray guards;       // {guard, ward, start, end, week_star, total_star}
    private final JSONArray gifts;        // the private gift catalogue
    private final JSONArray privateGifts; // {id, gift, from, to, postscript, time, opened}

    ProfileApi(ApiServer server) {
        this.server = server;
        JSONObject data = ApiServer.data("profile.json");
        try {
            users = data.getJSONObject("users");
            guards = data.getJSONArray("guards");
            gifts = data.getJSONArray("gifts");
            JSONArray sendable = ApiServer.data("live.json").getJSONArray("private_gifts"); // those the gift page sends
            for (int i = 0; i < sendable.length(); i++) {
                gifts.put(sendable.get(i));
            }
            privateGifts = data.getJSONArray("private_gifts");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public synchronized Object answer(String method, Map<String, String> params, long uid) throws JSONException {
        switch (method) {
            case "profile.getProfileInfo":
            case "profile.getProfileInfoWithCache":
            case "profile.getProfileInfoWithLog":
            case "profile.getProfileInfoFull":
            case "profile.getProfileInfoBasic": // the bar code's card (DIYBarCodeFragment)
                return profile(asked(params, uid), uid);
            case "page.getPageInfo": // a page's profile head (ProfileDataHelper): a page is kept by the friends area
                if (server.user(asked(params, uid)) == null) {
                    return server.area(FriendsApi.class).answer("account.getAccountInfo", params, uid);
                }
                return profile(asked(params, uid), uid);
            case "friend.getFriendProfile":
                return friendProfile(asked(params, uid), uid);
            case "user.updateUserInfoMap":
            case "user.updateUserInfo": // the info screen's (AccountApi keeps the register step's "param")
                return updateUserInfo(params, uid);
            case "feed.getFeedList":
                return params.containsKey("profile_user_id") ? visitors(asked(params, uid))
                        : posts(asked(params, uid), uid);
            case "status.getStatusList":
                return ownPostList(asked(params, uid), 502, "status_list");
            case "blog.getBlogList":
                return ownPostList(asked(params, uid), 601, "blog_list");
            case "client.getShareList": // type 0 the user's shares (the feed area's posts); no collections (type 1) are kept
                return shareList("0".equals(params.get("type")) ? asked(params, uid) : 0, uid);
            case "client.deleteShare": // the profile's share items' delete (rank: the share), as the feed area deletes a post
            case "profile.deleteProfileShare":
                return deleteShare(Long.parseLong(params.get("rank")), uid);
            case "newsfeed.shareNewsfeed": // a shared video's comment from the profile (rank: the share), as the feed's
                return server.area(FeedApi.class).answer("feed.shareFeed", params, uid);
            case "client.getShortVideoList": // "type" (40) a page
                return shortVideos(asked(params, uid), Integer.parseInt(params.get("page_num")), Integer.parseInt(params.get("type")), uid);
            case "client.getShortVideos": // the short video list screen (ShortVideoFragment)
                return shortVideos(asked(params, uid), Integer.parseInt(params.get("page_no")), Integer.parseInt(params.get("page_size")), uid);
            case "client.getShareInfo": // a shared video's screen: the share (its id sent as "duration"), as the feed area gives it
                Map<String, String> share = new java.util.HashMap<>();
                share.put("source_id", params.get("duration"));
                return server.area(FeedApi.class).answer("client.getShare", share, uid);
            case "gossip.getGossipList": // the message board of a profile: "type" (40) a page
                return gossips(asked(params, uid), Integer.parseInt(params.get("page_num")), Integer.parseInt(params.get("type")));
            case "gossip.postGossip": // a message on the board of sort_weight (UserFragment2) or fetch_time (ProfileGossip's reply)
                return postGossip(Long.parseLong(params.get("sort_weight")) > 0 ? Long.parseLong(params.get("sort_weight"))
                        : Long.parseLong(params.get("fetch_time")), params.get("text"), uid);
            case "live.getLiveVideoList": // a profile's 直播 tab: the user's recorded rooms, as the live area keeps them
                return server.area(LiveApi.class).recordedRooms(asked(params, uid), Long.parseLong(params.get("page_num")),
                        Long.parseLong(params.get("type")));
            case "visitor.getVisitors":
            case "visitor.getVisitorsWithLog":
                return visitors(asked(params, uid));
            case "visitor.getVisitorList":
                return visitors(uid);
            case "client.deleteFootPrint":
                return deleteVisitors(params, uid);
            case "guard.getGuardList":
                return guardList(asked(params, uid));
            case "ward.getWardList":
                return wardList(asked(params, uid), uid);
            case "guard.getGuardUrlList":
                return guardUrls(asked(params, uid));
            case "ward.getWardNameList":
                return wardNames(asked(params, uid));
            case "honor.getHonorMedalList":
                return honors(asked(params, uid), params);
            case "client.getReceivedPrivateGifts":
                return receivedGifts(asked(params, uid));
            case "client.getPrivateGiftList":
                return giftsOfType(asked(params, uid), Long.parseLong(params.get("gift_type")));
            case "client.getPrivateGiftListByUser":
                return giftsSent(asked(params, uid), Long.parseLong(params.get("to_user_id")));
            case "client.getPrivateGiftStar":
                return giftStar(asked(params, uid));
            case "client.getPrivateGift":
            case "client.getPrivateGiftStatus":
                return giftStatus(privateGift(params.get("record_id"), params.get("from_id"), params.get("to_id"), uid));
            case "client.openPrivateGift": // text: the record, text2: its sender, text3: the receiver
                return openGift(privateGift(params.get("text"), params.get("text2"), params.get("text3"), uid), uid);
            case "profile.getProfilePhotos":
                return profilePhotos(asked(params, uid));
            case "profile.uploadPhoto":
                return uploadPhoto(uid, params.get("file:data"), Long.parseLong(params.get("photo_id")),
                        "1".equals(params.get("action_type")));
            case "profile.deleteProfilePhoto":
                int photo = photoIndex(uid, Long.parseLong(params.get("photo_id")));
                if (photo < 0) {
                    return ApiServer.error(200, "no such photo");
                }
                list(details(uid), "photos").remove(photo);
                return ApiServer.done();
            case "profile.sortProfilePhotos":
                return sortPhotos(uid, params.get("text"));
            case "user.checkRecommendUser":
            case "live.getLiveSubscribeInfo":
                return previews(Long.parseLong(params.containsKey("user_id2") ? params.get("user_id2") : params.get("user_id")));
            case "live.getLivePreviewList":
                return previews(asked(params, uid));
            case "live.checkLiveSubscribeTime":
                return new JSONObject().put("result", withinADay(previewTime(params)) ? 0 : 1);
            case "live.sendLiveSubscription":
                return sendPreview(params, uid);
            case "client.getCommonPublishers":
                return commonPublishers(asked(params, uid), uid);
            case "user.checkUserPermission":
            case "relation.getWatchSetting":
                return new JSONObject().put("result", server.areFriends(uid, asked(params, uid)) ? 1 : 0);
            case "live.getLiveStatus": // the account's token balance, as the live area keeps it on the user ("tokens")
                return new JSONObject().put("TokensAccountResponse", new JSONObject()
                        .put("tokensAmount", String.format(java.util.Locale.US, "%.2f", (double) userOf(uid).optLong("tokens"))));
            case "client.isBan":
                return new JSONObject().put("result", 0);
            case "signature.setSignature":
                details(uid).put("signature", params.containsKey("content") ? params.get("content") : "");
                return ApiServer.done();
            case "client.setSpecificId":
                return specificId(params.get("valid_id"), uid);
            case "auth.modifyAuthInfo":
                return authInfo(params.get("edit_text"), uid);
            case "personal.updatePersonalInfo":
                if (!params.containsKey("save_contactinfo")) {
                    return ApiServer.error(10001, "nothing to update");
                }
                details(uid).put("contact_info", new JSONObject(params.get("save_contactinfo")));
                return ApiServer.done();
            case "emotion.setEmotion":
                details(uid).put("love_type", Integer.parseInt(params.get("emotion_code")));
                return new JSONObject().put("result", true);
            case "user.getUserEmotion":
                return new JSONObject().put("love_type", details(asked(params, uid)).optInt("love_type"));
            // the rest of a profile's batch (ProfileDataHelper.requestProfileData)
            case "client.getQualityPhotos": // the cover: none is set here but the one kept as "cover"
                return details(asked(params, uid)).has("cover") ? details(asked(params, uid)).getJSONObject("cover")
                        : new JSONObject().put("user_id", asked(params, uid));
            case "client.getJoinedGroups": // the groups area's list of the user's groups (PlacesApi)
                Map<String, String> ask = new java.util.HashMap<>();
                ask.put("user_id", String.valueOf(asked(params, uid)));
                return server.area(PlacesApi.class).answer("group.getJoinGroups", ask, uid);
            case "black.checkBlackList": // the profile reads the user's relationship status from it
                return new JSONObject().put("love_type", details(asked(params, uid)).optInt("love_type"));
            case "visitor.getVisitorRelation":
                return new JSONObject().put("has_visited", visited(asked(params, uid), uid) ? 1 : 0)
                        .put("visited_me", visited(uid, asked(params, uid)) ? 1 : 0);
            case "client.getBasicConfig": // a user's basic card (the info screen only checks it answered)
                JSONObject basic = server.user(asked(params, uid));
                return basic == null ? ApiServer.error(10000, "no such user") : new JSONObject()
                        .put("user_id", basic.getLong("id")).put("user_name", basic.getString("name"))
                        .put("head_url", basic.optString("head_url"));
            // a profile's menu
            case "feed.shieldFeed": // the user's posts leave the account's feed, as the feed area hides them
                Map<String, String> hide = new java.util.HashMap<>();
                hide.put("user_id", params.get("uid"));
                return server.area(FeedApi.class).answer("feed.blockFeeds", hide, uid);
            case "relation.setFollow": // the menu's follow (cancel 1) and unfollow (cancel 0), kept where the live area keeps follows
                long followed = Long.parseLong(params.get("user_id"));
                if ("0".equals(params.get("cancel"))) {
                    server.area(LiveApi.class).unfollow(uid, followed);
                    return ApiServer.done();
                }
                Map<String, String> follow = new java.util.HashMap<>();
                follow.put("player_id", String.valueOf(followed));
                return server.area(LiveApi.class).answer("client.addFollow", follow, uid);
            case "friend.ignoreFriendRequest": // the menu's "ignore": the user's request to the account is denied
                Map<String, String> deny = new java.util.HashMap<>();
                deny.put("id", params.get("user_id"));
                return server.area(FriendsApi.class).answer("friend.denyFriend", deny, uid);
            case "relation.addSpecialFollow":
            case "relation.deleteSpecialFollow":
                long other = Long.parseLong(params.get("user_id"));
                if (server.user(other) == null) {
                    return ApiServer.error(10000, "no such user");
                }
                JSONArray special = list(details(uid), "special_follows");
                for (int i = special.length() - 1; i >= 0; i--) {
                    if (special.getLong(i) == other) {
                        special.remove(i);
                    }
                }
                if (method.equals("relation.addSpecialFollow")) {
                    special.put(other);
                }
                return ApiServer.done();
            // the profile tab's own calls
            case "friend.getFriendCount": // the tab reads the wallet's reward count from it, as the money area keeps it
                return server.area(MoneyApi.class).answer("reward.getRewardAccount", params, uid);
            case "vip.getVipInfo":
                return vipInfo(details(uid).optJSONObject("vip"));
            case "client.getUnreadCount": // no game centre here: no icon to show
                return new JSONObject().put("app_icon", "").put("count", 0);
            case "ad.banAdByFromId": // no ads are served: "1" says the tab's ad stays off
                return new JSONObject().put("content", "1");
            case "ad.getAdStatus":
            case "client.getSupplementNextStage":
                return new JSONObject().put("nextStage", nextStage(uid, Integer.parseInt(
                        params.containsKey("stage") ? params.get("stage") : params.get("type"))));
            case "profile.getProfileBadge":
                int missing = 0;
                for (int stage = 0; stage < 4; stage++) {
                    missing += missing(uid, stage) ? 1 : 0;
                }
                return new JSONObject().put("showOrNot", missing > 0).put("degreeInfo", "个人资料有" + missing * 10 + "%未完善");
            case "feed.getFeedByTypes": // a profile's first post (ProfileDataHelper: one a page)
            case "feed.getFeedPage":
                return posts(asked(params, uid), uid);
            case "page.getMyPages": // the pages a page's profile lists: those it follows, as the friends area keeps them
                Map<String, String> pages = new java.util.HashMap<>();
                pages.put("user_id", String.valueOf(asked(params, uid)));
                pages.put("fetch_count", "1000");
                return server.area(FriendsApi.class).answer("page.getPageList", pages, uid);
            case "photo.getPhotoFeedList": // the profile's photo tab: the user's photo posts, "type" (40) a page
                return feedOf(asked(params, uid), "701,709", Integer.parseInt(params.get("page_num")), Integer.parseInt(params.get("type")));
            case "feed.getFeedPhotos":
                return feedOf(asked(params, uid), "701,709", Integer.parseInt(params.get("type")), Integer.parseInt(params.get("type2")));
            default:
                return null;
        }
    }

    /** Whether the visitor is in the user's visitor list. */
    private boolean visited(long id, long visitor) throws JSONException {
        JSONArray visitors = list(details(id), "visitors");
        for (int i = 0; i < visitors.length(); i++) {
            if (visitors.getJSONObject(i).getLong("user_id") == visitor) {
                return true;
            }
        }
        return false;
    }

    /** The profile completion steps (ProfileCompleteFragment): 0 school, 1 work, 2 relationship, 3 birthday. */
    private boolean missing(long uid, int stage) throws JSONException {
        JSONObject details = details(uid);
        JSONObject schools = details.optJSONObject("school_list");
        switch (stage) {
            case 0:
                return schools == null || schools.optJSONArray("university_list") == null
                        || schools.getJSONArray("university_list").length() == 0;
            case 1:
                return list(details, "workplace_info").length() == 0;
            case 2:
                return details.optInt("love_type") == 0;
            default:
                return !details.has("birth");
        }
    }

    /** The first step after the given one whose part is still missing; 4 when none is. */
    private int nextStage(long uid, int after) throws JSONException {
        for (int stage = Math.max(after + 1, 0); stage < 4; stage++) {
            if (missing(uid, stage)) {
                return stage;
            }
        }
        return 4;
    }

    /** The account's VIP standing (kept as "vip" in its details); none yet is level 0. */
    private static JSONObject vipInfo(JSONObject vip) throws JSONException {
        JSONObject answer = new JSONObject();
        for (String key : new String[] {"startGrowUpValue", "level", "continueLoginDays", "vipStatus", "growUpValue",
            "endGrowUpValue", "growUpSpeed", "outDays"}) {
            answer.put(key, vip == null ? 0 : vip.optInt(key));
        }
        return answer;
    }

    /** The user's posts of those types (the feed area's: photos 701 and 709, short videos 1011), a page of the given size. */
    private JSONObject feedOf(long id, String types, int page, int size) throws JSONException {
        Map<String, String> ask = new java.util.HashMap<>();
        ask.put("type", types);
        ask.put("page_size", "1000");
        JSONArray all = ((JSONObject) server.area(FeedApi.class).answer("feed.get", ask, id)).getJSONArray("feed_list");
        List<Object> own = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getLong("user_id") == id) {
                own.add(all.get(i));
            }
        }
        JSONArray list = new JSONArray();
        for (int i = Math.max(page - 1, 0) * size; i < own.size() && i < page * size; i++) {
            list.put(own.get(i));
        }
        return new JSONObject().put("feed_list", list).put("has_more", page * size < own.size() ? 1 : 0);
    }

    /** The user's short videos, each as the feed area gives it to the viewer (client.getShortVideo), a page of the given size. */
    private JSONObject shortVideos(long id, int page, int size, long viewer) throws JSONException {
        JSONArray posts = feedOf(id, "1011", 1, 1000).getJSONArray("feed_list");
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < posts.length(); i++) {
            Map<String, String> ask = new java.util.HashMap<>();
            ask.put("source_id", String.valueOf(posts.getJSONObject(i).getLong("id")));
            JSONObject video = (JSONObject) server.area(FeedApi.class).answer("client.getShortVideo", ask, viewer);
            if (!video.has("error_code")) { // not one only its owner sees
                shown.add(video);
            }
        }
        JSONArray list = new JSONArray();
        for (int i = Math.max(page - 1, 0) * size; i < shown.size() && i < page * size; i++) {
            list.put(shown.get(i));
        }
        return new JSONObject().put("count", shown.size()).put("shortvideo_list", list);
    }

    /** The share posts of the user (the feed area's), as the profile's share tab reads them: each as the share's screen gives it. */
    private JSONObject shareList(long id, long viewer) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray posts = feedOf(id, "102,103,104,107,110,117,150", 1, 1000).getJSONArray("feed_list");
        for (int i = 0; id != 0 && i < posts.length(); i++) {
            Map<String, String> ask = new java.util.HashMap<>();
            ask.put("source_id", String.valueOf(posts.getJSONObject(i).getLong("id")));
            JSONObject share = (JSONObject) server.area(FeedApi.class).answer("client.getShare", ask, viewer);
            if (!share.has("error_code")) { // an album's share names its album (photo_list) for its item
                list.put(share.put("photo_list", new JSONArray().put(new JSONObject().put("album_id", share.getLong("source_id")))));
            }
        }
        return new JSONObject().put("count", list.length()).put("item_list", list);
    }

    /** The user deletes a share of its own: it leaves the feed (and a shared link the photo area's shares). */
    private JSONObject deleteShare(long id, long uid) throws JSONException {
        JSONArray items = shareList(uid, uid).getJSONArray("item_list");
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getLong("id") == id) {
                Map<String, String> ask = new java.util.HashMap<>();
                ask.put("id", String.valueOf(id));
                server.area(PhotoApi.class).unshare(id);
                return (JSONObject) server.area(FeedApi.class).answer("feed.deleteFeed", ask, uid);
            }
        }
        return ApiServer.error(200, "no such share of yours");
    }

    /** A page of the messages on the user's board, newest first. */
    private JSONObject gossips(long id, int page, int size) throws JSONException {
        JSONArray board = list(details(id), "gossips");
        JSONArray list = new JSONArray();
        for (int i = board.length() - 1 - Math.max(page - 1, 0) * size; i >= 0 && list.length() < size; i--) {
            JSONObject gossip = board.getJSONObject(i);
            JSONObject writer = userOf(gossip.getLong("user_id"));
            list.put(new JSONObject(gossip.toString()).put("user_name", writer.optString("name"))
                    .put("head_url", writer.optString("head_url")));
        }
        return new JSONObject().put("count", board.length()).put("gossip_list", list)
                .put("has_more", page * size < board.length() ? 1 : 0);
    }

    /** A message the user leaves on a board (a user's or a page's); an empty one is refused. */
    private JSONObject postGossip(long id, String text, long uid) throws JSONException {
        Map<String, String> page = new java.util.HashMap<>();
        page.put("account_id", String.valueOf(id));
        if (server.user(id) == null && ((JSONObject) server.area(FriendsApi.class).answer("account.getAccountInfo", page, uid)).has("error_code")) {
            return ApiServer.error(10000, "no such user");
        }
        if (text == null || text.trim().isEmpty()) {
            return ApiServer.error(200, "the message is empty");
        }
        list(details(id), "gossips").put(new JSONObject().put("id", server.newId()).put("user_id", uid)
                .put("content", text.trim()).put("time", System.currentTimeMillis()));
        return ApiServer.done();
    }

    /** The user a request is about: uid, user_id or profile_user_id, else the session's user. */
    private static long asked(Map<String, String> params, long uid) {
        for (String key : new String[] {"uid", "user_id", "profile_user_id", "account_id"}) {
            String value = params.get(key);
            if (value != null && !value.isEmpty() && Long.parseLong(value) > 0) {
                return Long.parseLong(value);
            }
        }
        return uid;
    }

    /** The details this area keeps for a user (an empty set for one the data file doesn't name). */
    private JSONObject details(long id) throws JSONException {
        JSONObject details = users.optJSONObject(String.valueOf(id));
        if (details == null) {
            users.put(String.valueOf(id), details = new JSONObject());
        }
        return details;
    }

    private static JSONArray list(JSONObject details, String key) throws JSONException {
        JSONArray list = details.optJSONArray(key);
        if (list == null) {
            details.put(key, list = new JSONArray());
        }
        return list;
    }

    /** A user's profile as the profile screens parse it; a visit by someone else is kept in its visitor list. */
    private JSONObject profile(long id, long viewer) throws JSONException {
        JSONObject user = server.user(id);
        if (user == null) {
            return ApiServer.error(200, "no such user");
        }
        JSONObject details = details(id);
        if (viewer != 0 && viewer != id && server.user(viewer) != null) {
            visit(id, viewer);
        }
        String head = user.optString("head_url");
        JSONObject answer = new JSONObject().put("user_id", id).put("user_name", user.getString("name"))
                .put("main_url", head).put("head_url", head).put("tiny_url", head).put("large_url", head)
                .put("gender", user.optInt("gender")).put("is_friend", server.areFriends(viewer, id) ? 1 : 0)
                .put("friend_count", server.friendsOf(id).size())
                .put("share_friend_count", shared(id, viewer).size())
                .put("visitor_count", list(details, "visitors").length())
                .put("has_right", viewer == id || server.areFriends(viewer, id) ? 99 : 0)
                .put("ugc_count", new JSONObject().put("album_count", albumCount(id, viewer))
                        .put("status_count", ownPosts(id).size()))
                .put("specific_id", details.optString("specific_id"));
        // the live area's counts: the stars of the gifts received, who follows the user (fans), whom the user follows
        Map<String, String> ask = new java.util.HashMap<>();
        ask.put("user_id", String.valueOf(id));
        ask.put("limit", "1000");
        JSONArray senders = ((JSONObject) server.area(LiveApi.class).answer("gift.getGiftSendUidRank", ask, viewer)).getJSONArray("recordList");
        long stars = 0;
        for (int i = 0; i < senders.length(); i++) {
            stars += senders.getJSONObject(i).getLong("giftStars");
        }
        int fans = 0, follows = 0;
        for (JSONObject other : server.users()) {
            fans += server.area(LiveApi.class).follows(other.getLong("id"), id) ? 1 : 0;
            follows += server.area(LiveApi.class).follows(id, other.getLong("id")) ? 1 : 0;
        }
        answer.put("liked_count", stars).put("sub_count", fans).put("pub_count", follows)
                .put("has_followed", server.area(LiveApi.class).follows(viewer, id) ? 1 : 0)
                .put("has_request", server.area(FriendsApi.class).requested(id, viewer) ? 1 : 0); // the user's request to the viewer waits
        if (details.has("birth")) {
            answer.put("birth", details.getJSONObject("birth"));
        }
        if (details.has("hometown_city")) {
            answer.put("hometown_province", details.getString("hometown_province")).put("hometown_city", details.getString("hometown_city"));
        }
        answer.put("region_info", new JSONObject().put("city_name", details.optString("city", null))); // none named: {} (a user's page reads it)
        if (details.has("signature")) {
            answer.put("user_sign", new JSONObject().put("content", details.getString("signature")).put("voice_length", 0)
                    .put("voice_size", 0).put("voice_rate", 0));
        }
        answer.put("school_list", details.has("school_list") ? details.getJSONObject("school_list") : new JSONObject());
        answer.put("workplace_info", list(details, "workplace_info"));
        JSONArray works = list(details, "workplace_info");
        JSONArray universities = answer.getJSONObject("school_list").optJSONArray("university_list");
        if (works.length() > 0) {
            answer.put("recent_education_work", new JSONObject()
                    .put("name", works.getJSONObject(works.length() - 1).optString("workplace_name")).put("type", 2));
        } else if (universities != null && universities.length() > 0) {
            answer.put("recent_education_work", new JSONObject()
                    .put("name", universities.getJSONObject(0).optString("university_name")).put("type", 1));
        }
        JSONArray newPhotos = new JSONArray();
        JSONArray photos = list(details, "photos");
        for (int i = 0; i < photos.length(); i++) {
            JSONObject photo = photos.getJSONObject(i);
            newPhotos.put(new JSONObject().put("id", photo.getLong("id")).put("main_url", photo.optString("img_main")));
        }
        return answer.put("new_photos", newPhotos);
    }

    /** The albums of the user the viewer may see, as the photo area keeps them (PhotoApi). */
    private int albumCount(long id, long viewer) throws JSONException {
        Map<String, String> ask = new java.util.HashMap<>();
        ask.put("user_id", String.valueOf(id));
        return ((JSONObject) server.area(PhotoApi.class).answer("album.getAlbumPage", ask, viewer)).getInt("count");
    }

    /** The friends two users have in common. */
    private List<Long> shared(long a, long b) {
        List<Long> both = new ArrayList<>();
        if (a != b) {
            for (long id : server.friendsOf(a)) {
                if (server.areFriends(b, id)) {
                    both.add(id);
                }
            }
        }
        return both;
    }

    private JSONObject friendProfile(long id, long viewer) throws JSONException {
        if (server.user(id) == null) {
            return ApiServer.error(10000, "no such user");
        }
        return new JSONObject().put("user_id", id).put("is_friend", server.areFriends(viewer, id) ? 1 : 0)
                .put("has_right", viewer == id || server.areFriends(viewer, id) ? 99 : 0);
    }

    /** day_offset (from today) and the minutes of that day (total_minutes, or hour as the publisher sends them). */
    private static long previewTime(Map<String, String> params) {
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.set(java.util.Calendar.HOUR_OF_DAY, 0);
        day.set(java.util.Calendar.MINUTE, 0);
        day.set(java.util.Calendar.SECOND, 0);
        day.set(java.util.Calendar.MILLISECOND, 0);
        day.add(java.util.Calendar.DAY_OF_MONTH, Integer.parseInt(params.get("day_offset")));
        String minutes = params.containsKey("total_minutes") ? params.get("total_minutes") : params.get("hour");
        return day.getTimeInMillis() + Long.parseLong(minutes) * 60000L;
    }

    private static boolean withinADay(long time) {
        long now = System.currentTimeMillis();
        return time > now && time <= now + 24 * 3600000L;
    }

    /** A live preview: 0 kept, 1 one is already waiting, 3 not within the next 24 hours. */
    private JSONObject sendPreview(Map<String, String> params, long uid) throws JSONException {
        long time = previewTime(params);
        if (!withinADay(time)) {
            return new JSONObject().put("result", 3);
        }
        JSONArray previews = list(details(uid), "live_previews");
        for (int i = 0; i < previews.length(); i++) {
            if (previews.getJSONObject(i).getLong("time") > System.currentTimeMillis()) {
                return new JSONObject().put("result", 1);
            }
        }
        previews.put(new JSONObject().put("title", params.containsKey("title") ? params.get("title") : "")
                .put("cover", params.containsKey("cover_img_url") ? params.get("cover_img_url") : "").put("time", time));
        return new JSONObject().put("result", 0);
    }

    /** The user's coming live previews: the day from today and the minute of that day. */
    private JSONObject previews(long id) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray previews = list(details(id), "live_previews");
        java.util.Calendar today = java.util.Calendar.getInstance();
        for (int i = 0; i < previews.length(); i++) {
            long time = previews.getJSONObject(i).getLong("time");
            if (time > System.currentTimeMillis()) {
                java.util.Calendar at = java.util.Calendar.getInstance();
                at.setTimeInMillis(time);
                int day = at.get(java.util.Calendar.DAY_OF_YEAR) - today.get(java.util.Calendar.DAY_OF_YEAR);
                list.put(new JSONObject().put("title", previews.getJSONObject(i).getString("title"))
                        .put("dayTime", day < 0 ? day + today.getActualMaximum(java.util.Calendar.DAY_OF_YEAR) : day)
                        .put("minutes", at.get(java.util.Calendar.HOUR_OF_DAY) * 60 + at.get(java.util.Calendar.MINUTE)));
            }
        }
        return new JSONObject().put("livePreviewInfoList", list).put("canPreview", 0);
    }

    /** The friends the viewer shares with the user, as the common-publisher row and list show them. */
    private JSONObject commonPublishers(long id, long viewer) throws JSONException {
        JSONArray list = new JSONArray();
        for (long friend : shared(id, viewer)) {
            JSONObject user = userOf(friend);
            list.put(new JSONObject().put("userId", friend).put("name", user.optString("name"))
                    .put("nickName", user.optString("name")).put("headUrl", user.optString("head_url")));
        }
        return new JSONObject().put("count", list.length()).put("commonPublisherList", list);
    }

    /** 0: set, 2: empty or with blanks, 3: another user has it. */
    private JSONObject specificId(String id, long uid) throws JSONException {
        if (id == null || id.trim().isEmpty() || !id.equals(id.trim()) || id.contains(" ")) {
            return new JSONObject().put("result", 2);
        }
        for (Iterator<String> keys = users.keys(); keys.hasNext();) {
            String other = keys.next();
            if (!other.equals(String.valueOf(uid)) && id.equals(users.getJSONObject(other).optString("specific_id"))) {
                return new JSONObject().put("result", 3);
            }
        }
        details(uid).put("specific_id", id);
        return new JSONObject().put("result", 0);
    }

    /** 1: the new text is kept for review; 0: a review is already pending. */
    private JSONObject authInfo(String text, long uid) throws JSONException {
        if (text == null || text.trim().isEmpty()) {
            return ApiServer.error(10001, "auth info is empty");
        }
        JSONObject details = details(uid);
        if (details.has("auth_pending")) {
            return new JSONObject().put("result", 0);
        }
        details.put("auth_pending", text.trim());
        return new JSONObject().put("result", 1);
    }

    /** The viewer moves to the front of the visited user's visitor list, with the time of this visit. */
    private void visit(long id, long viewer) throws JSONException {
        JSONArray visitors = list(details(id), "visitors");
        for (int i = 0; i < visitors.length(); i++) {
            if (visitors.getJSONObject(i).getLong("user_id") == viewer) {
                visitors.remove(i);
                break;
            }
        }
        JSONArray moved = new JSONArray().put(new JSONObject().put("user_id", viewer).put("time", System.currentTimeMillis()));
        for (int i = 0; i < visitors.length(); i++) {
            moved.put(visitors.get(i));
        }
        details(id).put("visitors", moved);
    }

    private JSONObject visitors(long id) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray visitors = list(details(id), "visitors");
        for (int i = 0; i < visitors.length(); i++) {
            JSONObject visit = visitors.getJSONObject(i);
            JSONObject user = server.user(visit.getLong("user_id"));
            if (user != null) {
                list.put(new JSONObject().put("id", visit.getLong("user_id")).put("user_id", visit.getLong("user_id"))
                        .put("user_name", user.getString("name")).put("time", visit.getLong("time"))
                        .put("gender", user.optInt("gender")).put("is_friend", server.areFriends(id, user.getLong("id")) ? 1 : 0)
                        .put("user_head", user.optString("head_url"))
                        .put("share_friends_count", shared(id, user.getLong("id")).size()));
            }
        }
        return new JSONObject().put("count", list.length()).put("visitor_list", list);
    }

    /** deleted_ids (comma separated) or id: visitors the account removes from its own list. */
    private JSONObject deleteVisitors(Map<String, String> params, long uid) throws JSONException {
        String ids = params.containsKey("deleted_ids") ? params.get("deleted_ids") : params.get("id");
        if (ids == null || ids.isEmpty()) {
            return ApiServer.error(10001, "no visitor named");
        }
        JSONArray visitors = list(details(uid), "visitors");
        JSONArray kept = new JSONArray();
        List<String> gone = java.util.Arrays.asList(ids.split(","));
        for (int i = 0; i < visitors.length(); i++) {
            if (!gone.contains(String.valueOf(visitors.getJSONObject(i).getLong("user_id")))) {
                kept.put(visitors.get(i));
            }
        }
        details(uid).put("visitors", kept);
        return ApiServer.done();
    }

    /** The user's own posts, newest first, as the feed area keeps and shows them (FeedApi). */
    private JSONObject posts(long id, long viewer) throws JSONException {
        if (server.user(id) == null) {
            return ApiServer.error(10000, "no such user");
        }
        JSONArray feed = new JSONArray();
        for (Object item : ownPosts(id)) {
            feed.put(item);
        }
        return new JSONObject().put("count", feed.length()).put("feed_list", feed).put("has_more", 0)
                .put("main_privacy_open", viewer == id || server.areFriends(viewer, id) ? 1 : 0);
    }

    /** The user's statuses (502) or blogs (601) as the profile's status and blog tabs read them. */
    private JSONObject ownPostList(long id, int type, String key) throws JSONException {
        JSONArray list = new JSONArray();
        for (Object o : ownPosts(id)) {
            JSONObject item = (JSONObject) o;
            if (item.getInt("type") == type) {
                list.put(new JSONObject().put("id", item.getLong("id")).put("user_id", id)
                        .put("user_name", item.getString("user_name")).put("time", item.getLong("time"))
                        .put("title", item.getString("title"))
                        .put("content", type == 502 ? item.getString("title") : item.optString("description"))
                        .put("comment_count", item.optInt("comment_count")).put("like", item.opt("like")));
            }
        }
        return new JSONObject().put("count", list.length()).put(key, list);
    }

    /** The feed items of the user's statuses and blogs (the feed area's list of the user and friends, kept to the user's). */
    private List<Object> ownPosts(long id) throws JSONException {
        Map<String, String> ask = new java.util.HashMap<>();
        ask.put("type", "502,601");
        ask.put("page_size", "1000");
        JSONArray all = ((JSONObject) server.area(FeedApi.class).answer("feed.get", ask, id)).getJSONArray("feed_list");
        List<Object> own = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getLong("user_id") == id) {
                own.add(all.get(i));
            }
        }
        return own;
    }

    /** The name (type 8192: new_name), the schools (save_*_school* lists) and the work places (save_workplace_info). */
    private JSONObject updateUserInfo(Map<String, String> params, long uid) throws JSONException {
        JSONObject user = server.user(uid);
        if (user == null) {
            return ApiServer.error(102, "session expired");
        }
        if (params.containsKey("new_name")) {
            String name = params.get("new_name").trim();
            if (name.isEmpty()) {
                return ApiServer.error(10001, "name is empty");
            }
            user.put("name", name);
            // the client takes code 16 as the name having been changed
            return ApiServer.error(16, "修改成功");
        }
        JSONObject details = details(uid);
        boolean saved = false;
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey().equals("save_workplace_info")) {
                details.put("workplace_info", new JSONObject(e.getValue()).getJSONArray("workplace_list"));
                saved = true;
            } else if (e.getKey().startsWith("save_") && e.getKey().contains("school") || e.getKey().equals("save_university_info")) {
                saveSchools(details, new JSONObject(e.getValue()));
                saved = true;
            } else if (e.getKey().equals("update_birthday")) {
                JSONObject birth = new JSONObject(e.getValue());
                details.put("birth", birth.put("year", String.valueOf(birth.get("year"))));
                saved = true;
            } else if (e.getKey().equals("update_region")) {
                details.put("city", new JSONObject(e.getValue()).getString("city"));
                saved = true;
            } else if (e.getKey().equals("update_home_city")) {
                JSONObject home = new JSONObject(e.getValue());
                details.put("hometown_province", home.optString("province")).put("hometown_city", home.optString("city"));
                saved = true;
            } else if (e.getKey().equals("update_gender")) { // sent as the other bit: "0" for 男 (1), "1" for 女 (0)
                user.put("gender", 1 - Integer.parseInt(e.getValue()));
                saved = true;
            }
        }
        return saved ? ApiServer.done() : ApiServer.error(10001, "nothing to update");
    }

    /** One type's school list as the edit screens send it, kept in the keys the profile answer gives them. */
    private static void saveSchools(JSONObject details, JSONObject sent) throws JSONException {
        JSONObject schools = details.optJSONObject("school_list");
        if (schools == null) {
            details.put("school_list", schools = new JSONObject());
        }
        // sent list -> {profile list, sent name key, profile name key, sent id key, profile id key, profile year key}
        String[][] kinds = {
            {"university_list", "university_list", "university_name", "university_name", "university_id", "university_id", "enroll_year"},
            {"high_school_list", "highschool_list", "high_school_name", "hight_school_name", "high_school_id", "hight_school_id", "enroll_year"},
            {"technical_school_list", "college_list", "technical_school_name", "college_name", "technical_school_id", "college_id", "enroll_year"},
            {"juniormiddle_school_list", "junior_high_school_list", "juniormiddle_school_name", "juniorhigh_school_name",
                "juniormiddle_school_id", "juniorhigh_school_id", "juniorhigh_school_year"},
            {"elementary_school_list", "elementary_school_list", "elementary_school_name", "elementary_school_name",
                "elementary_school_id", "elementary_school_id", "elementary_school_year"}};
        for (String[] kind : kinds) {
            JSONArray list = sent.optJSONArray(kind[0]);
            if (list == null) {
                continue;
            }
            JSONArray kept = new JSONArray();
            for (int i = 0; i < list.length(); i++) {
                JSONObject school = new JSONObject(list.getJSONObject(i).toString());
                school.put(kind[3], school.remove(kind[2])).put(kind[5], school.optLong(kind[4]));
                school.put(kind[6], school.optInt("enroll_year"));
                kept.put(school);
            }
            schools.put(kind[1], kept);
        }
    }

    private JSONObject userOf(long id) {
        JSONObject user = server.user(id);
        return user == null ? new JSONObject() : user;
    }

    /** Those who guard the user (its knights). */
    private JSONObject guardList(long id) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < guards.length(); i++) {
            JSONObject g = guards.getJSONObject(i);
            if (g.getLong("ward") == id) {
                JSONObject guard = userOf(g.getLong("guard"));
                list.put(new JSONObject().put("guardId", g.getLong("guard")).put("guardName", guard.optString("name"))
                        .put("guardHeadUrl", guard.optString("head_url")).put("weekStar", g.optLong("week_star"))
                        .put("totalStar", g.optLong("total_star")));
            }
        }
        return new JSONObject().put("guardInfolist", list);
    }

    /** Those the user guards, with the time left of each guard. */
    private JSONObject wardList(long id, long viewer) throws JSONException {
        JSONArray list = new JSONArray();
        long now = System.currentTimeMillis();
        for (int i = 0; i < guards.length(); i++) {
            JSONObject g = guards.getJSONObject(i);
            if (g.getLong("guard") == id && g.getLong("end") > now) {
                JSONObject ward = userOf(g.getLong("ward"));
                list.put(new JSONObject().put("wardId", g.getLong("ward")).put("wardName", ward.optString("name"))
                        .put("wardHeadUrl", ward.optString("head_url")).put("startTime", g.getLong("start"))
                        .put("endTime", g.getLong("end")).put("diffTime", (g.getLong("end") - now) / 1000)
                        .put("relationship", server.areFriends(viewer, g.getLong("ward")) ? 3 : 1));
            }
        }
        return new JSONObject().put("guardInfolist", list);
    }

    private JSONObject guardUrls(long id) throws JSONException {
        JSONArray urls = new JSONArray();
        for (int i = 0; i < guards.length(); i++) {
            if (guards.getJSONObject(i).getLong("ward") == id) {
                urls.put(userOf(guards.getJSONObject(i).getLong("guard")).optString("head_url"));
            }
        }
        return new JSONObject().put("guardUrlList", urls);
    }

    private JSONObject wardNames(long id) throws JSONException {
        JSONArray names = new JSONArray();
        for (int i = 0; i < guards.length(); i++) {
            if (guards.getJSONObject(i).getLong("guard") == id) {
                names.put(userOf(guards.getJSONObject(i).getLong("ward")).optString("name"));
            }
        }
        return new JSONObject().put("wardNamelist", names);
    }

    /** A page of the user's honours (offset, limit; all of them without). */
    private JSONObject honors(long id, Map<String, String> params) throws JSONException {
        JSONArray honors = list(details(id), "honors");
        int offset = params.containsKey("offset") ? Integer.parseInt(params.get("offset")) : 0;
        int limit = params.containsKey("limit") ? Integer.parseInt(params.get("limit")) : honors.length();
        JSONArray page = new JSONArray();
        for (int i = offset; i < honors.length() && page.length() < limit; i++) {
            page.put(honors.get(i));
        }
        return new JSONObject().put("count", honors.length()).put("honor_medal_list", page)
                .put("has_next", offset + page.length() < honors.length() ? 1 : 0);
    }

    private JSONObject gift(long giftId) throws JSONException {
        for (int i = 0; i < gifts.length(); i++) {
            if (gifts.getJSONObject(i).getLong("id") == giftId) {
                return gifts.getJSONObject(i);
            }
        }
        return new JSONObject().put("id", giftId);
    }

    /** The private gifts the user received, one entry a kind of gift, with up to three senders' heads. */
    private JSONObject receivedGifts(long id) throws JSONException {
        Map<Long, JSONObject> byGift = new java.util.LinkedHashMap<>();
        for (int i = 0; i < privateGifts.length(); i++) {
            JSONObject sent = privateGifts.getJSONObject(i);
            if (sent.getLong("to") != id) {
                continue;
            }
            JSONObject entry = byGift.get(sent.getLong("gift"));
            if (entry == null) {
                byGift.put(sent.getLong("gift"), entry = new JSONObject().put("giftCount", 0)
                        .put("privateGiftInfo", gift(sent.getLong("gift"))).put("FromIdUrlVIPInfoList", new JSONArray()));
            }
            entry.put("giftCount", entry.getInt("giftCount") + 1);
            JSONArray senders = entry.getJSONArray("FromIdUrlVIPInfoList");
            if (senders.length() < 3) {
                senders.put(new JSONObject().put("fromIdUrl", userOf(sent.getLong("from")).optString("head_url"))
                        .put("userRedAndVipInfoResponse", new JSONObject()));
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject entry : byGift.values()) {
            list.put(entry);
        }
        return new JSONObject().put("getPrivateGiftListByToUserinfoList", list);
    }

    /** Who sent the user one kind of gift, and when. */
    private JSONObject giftsOfType(long id, long giftId) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < privateGifts.length(); i++) {
            JSONObject sent = privateGifts.getJSONObject(i);
            if (sent.getLong("to") == id && sent.getLong("gift") == giftId) {
                JSONObject from = userOf(sent.getLong("from"));
                list.put(new JSONObject().put("fromId", sent.getLong("from")).put("fromUserName", from.optString("name"))
                        .put("postscript", sent.optString("postscript")).put("recvTime", sent.getLong("time"))
                        .put("fromIdUrlVIPInfo", new JSONObject().put("fromIdUrl", from.optString("head_url"))
                                .put("userRedAndVipInfoResponse", new JSONObject())));
            }
        }
        return new JSONObject().put("count", list.length()).put("privateGift", list);
    }

    /** The gifts one user sent another. */
    private JSONObject giftsSent(long from, long to) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < privateGifts.length(); i++) {
            JSONObject sent = privateGifts.getJSONObject(i);
            if (sent.getLong("from") == from && sent.getLong("to") == to) {
                JSONObject gift = gift(sent.getLong("gift"));
                list.put(new JSONObject().put("giftName", gift.optString("name")).put("picUrl", gift.optString("picUrl"))
                        .put("price", gift.optInt("price")).put("postscript", sent.optString("postscript"))
                        .put("recvTime", sent.getLong("time")));
            }
        }
        return new JSONObject().put("count", list.length()).put("privateGiftList", list);
    }

    /** A private gift sent (LiveApi.sendPrivateGift), kept with the others from then on. */
    synchronized void keepPrivateGift(long id, long giftId, long from, long to, String postscript, long time)
            throws JSONException {
        privateGifts.put(new JSONObject().put("id", id).put("gift", giftId).put("from", from).put("to", to)
                .put("postscript", postscript).put("time", time));
    }

    /** The private gift of that record between those two, asked by one of them; else null. */
    private JSONObject privateGift(String id, String from, String to, long uid) throws JSONException {
        for (int i = 0; i < privateGifts.length(); i++) {
            JSONObject sent = privateGifts.getJSONObject(i);
            if (String.valueOf(sent.getLong("id")).equals(id) && String.valueOf(sent.getLong("from")).equals(from)
                    && String.valueOf(sent.getLong("to")).equals(to) && (uid == sent.getLong("from") || uid == sent.getLong("to"))) {
                return sent;
            }
        }
        return null;
    }

    /** A private gift's status, the same for its sender and receiver: 1 not yet opened, 2 opened. */
    private static JSONObject giftStatus(JSONObject sent) throws JSONException {
        return sent == null ? ApiServer.error(20001, "no such gift")
                : new JSONObject().put("status", sent.optBoolean("opened") ? 2 : 1);
    }

    /** Its receiver opens a private gift: 2 opened now (so for both sides), 6 opened before. */
    private static JSONObject openGift(JSONObject sent, long uid) throws JSONException {
        if (sent == null || sent.getLong("to") != uid) {
            return ApiServer.error(20001, "no such gift");
        }
        int status = sent.optBoolean("opened") ? 6 : 2;
        sent.put("opened", true);
        return new JSONObject().put("status", status);
    }

    /** The stars of the gifts the user received: the sum of their prices. */
    private JSONObject giftStar(long id) throws JSONException {
        long star = 0;
        for (int i = 0; i < privateGifts.length(); i++) {
            if (privateGifts.getJSONObject(i).getLong("to") == id) {
                star += gift(privateGifts.getJSONObject(i).getLong("gift")).optLong("price");
            }
        }
        return new JSONObject().put("star", star);
    }

    private int photoIndex(long uid, long photoId) throws JSONException {
        JSONArray photos = list(details(uid), "photos");
        for (int i = 0; i < photos.length(); i++) {
            if (photos.getJSONObject(i).getLong("id") == photoId) {
                return i;
            }
        }
        return -1;
    }

    /** A new photo-wall picture (action 0), or the named one's picture replaced (action 1). */
    private JSONObject uploadPhoto(long uid, String url, long photoId, boolean replace) throws JSONException {
        if (url == null) {
            return ApiServer.error(10001, "no picture sent");
        }
        JSONArray photos = list(details(uid), "photos");
        int at = replace ? photoIndex(uid, photoId) : -1;
        if (replace && at < 0) {
            return ApiServer.error(200, "no such photo");
        }
        JSONObject photo = at >= 0 ? photos.getJSONObject(at) : new JSONObject().put("id", server.newId()).put("album_id", 0);
        photo.put("img_main", url).put("img_large", url);
        if (at < 0) {
            photos.put(photo);
        }
        return new JSONObject().put("photoInfoResponseList",
                new JSONArray().put(new JSONObject(photo.toString()).put("user_id", uid)));
    }

    /** The photo wall in the order of the ids given ("11,12"); photos not named keep their place after them. */
    private JSONObject sortPhotos(long uid, String ids) throws JSONException {
        if (ids == null || ids.isEmpty()) {
            return ApiServer.error(10001, "no order given");
        }
        JSONArray photos = list(details(uid), "photos");
        JSONArray sorted = new JSONArray();
        List<String> named = java.util.Arrays.asList(ids.split(","));
        for (String id : named) {
            int at = photoIndex(uid, Long.parseLong(id.trim()));
            if (at >= 0) {
                sorted.put(photos.get(at));
            }
        }
        for (int i = 0; i < photos.length(); i++) {
            if (!named.contains(String.valueOf(photos.getJSONObject(i).getLong("id")))) {
                sorted.put(photos.get(i));
            }
        }
        details(uid).put("photos", sorted);
        return ApiServer.done();
    }

    private JSONObject profilePhotos(long id) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray photos = list(details(id), "photos");
        for (int i = 0; i < photos.length(); i++) {
            list.put(new JSONObject(photos.getJSONObject(i).toString()).put("user_id", id));
        }
        return new JSONObject().put("photoInfoResponseList", list);
    }
}
