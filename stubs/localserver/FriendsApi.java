// Stand-in for the app's own API server (see ApiServer): the methods of the friends area, answered from the state
// this class keeps (data file: friends.json for the requests, blocklists, pages and public accounts the server
// starts with). Friendships themselves are the server's (befriend, unfriend, friendsOf); the users' places are
// users.json's lat/lon, updated when a user looks for people nearby.
package localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class FriendsApi implements ApiServer.Area {

    /** Within this many metres a user is near. */
    private static final double NEAR = 50000;
    private static final int PAGE = 20;

    private final ApiServer server;
    private final Map<Long, JSONObject> requests = new LinkedHashMap<>();  // request id -> from, to, content, time
    private final Map<Long, Set<Long>> blocked = new HashMap<>();         // uid -> users it blocked
    private final Map<Long, Set<Long>> banned = new HashMap<>();          // uid -> friends whose news it hides
    private final Map<Long, Set<Long>> follows = new HashMap<>();         // uid -> pages and accounts it follows
    private final List<JSONObject> pages = new ArrayList<>();

    FriendsApi(ApiServer server) {
        this.server = server;
        try {
            JSONObject data = ApiServer.data("friends.json");
            JSONArray list = data.getJSONArray("requests");
            for (int i = 0; i < list.length(); i++) {
                JSONObject request = list.getJSONObject(i);
                request(request.getLong("from"), request.getLong("to"), request.getString("content"));
            }
            list = data.getJSONArray("blocklist");
            for (int i = 0; i < list.length(); i++) {
                set(blocked, list.getJSONArray(i).getLong(0)).add(list.getJSONArray(i).getLong(1));
            }
            list = data.getJSONArray("pages");
            for (int i = 0; i < list.length(); i++) {
                pages.add(list.getJSONObject(i));
            }
            list = data.getJSONArray("page_fans"); // [user, page]
            for (int i = 0; i < list.length(); i++) {
                set(follows, list.getJSONArray(i).getLong(0)).add(list.getJSONArray(i).getLong(1));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Object answer(String method, Map<String, String> params, long uid) throws JSONException {
        switch (method) {
            case "friend.getFriends":
            case "friend.getFriendList": {
                long of = number(params, "user_id");
                return users("friend_list", server.friendsOf(of == 0 ? uid : of), uid);
            }
            case "client.getSharedFriends": {
                List<Long> shared = server.friendsOf(uid);
                shared.retainAll(server.friendsOf(number(params, "user_id")));
                return users("friend_list", shared, uid);
            }
            case "client.getOnlineFriends":
            case "client.getFreqAtFriends":
            case "client.requestAtFriendList": // no one is online or was @-ed more than others: the friends
                return users("friend_list", server.friendsOf(uid), uid);
            case "friend.searchFriends":
                return search(params.get("key"), uid, (int) Math.max(1, number(params, "page_index")),
                        (int) Math.max(1, number(params, "itemcountperpage")));
            case "client.getBySpecificId": {
                JSONObject user = server.user(number(params, "key"));
                return user == null ? ApiServer.error(20001, "no such user")
                        : item(user, uid); // the user's fields at the top, as the search reads them
            }
            case "friend.addFriendRequest":
                return addRequest(uid, number(params, "user_id"), params.get("content"));
            case "friend.acceptFriendRequest":
                return accept(uid, number(params, "user_id"));
            case "friend.denyFriend": {
                JSONObject request = pending(number(params, "id"), uid);
                if (request == null) {
                    return ApiServer.error(20001, "no such request");
                }
                requests.remove(request.getLong("id"));
                return ApiServer.done();
            }
            case "news.getNewsList": // friend requests come as news; only asked here while no other area answers news
                return requestNews(uid, params.get("text"));
            case "news.removeNews": { // the request's news: the new friends screen removes it by its news id
                JSONObject request = requests.get(number(params, "news_id"));
                if (request == null || request.getLong("to") != uid) {
                    return null;
                }
                requests.remove(request.getLong("id"));
                return ApiServer.done();
            }
            case "client.getMayKnows":
                return mayKnow(uid);
            case "friend.deleteFriend": {
                long other = number(params, "user_id");
                if (!server.areFriends(uid, other)) {
                    return ApiServer.error(20001, "not a friend");
                }
                server.unfriend(uid, other);
                return ApiServer.done();
            }
            case "blocklist.addToBlocklist": // one user id, or several with commas
                for (String id : String.valueOf(params.get("user_id")).split(",")) {
                    long other = id.trim().matches("\\d+") ? Long.parseLong(id.trim()) : 0;
                    if (server.user(other) == null || other == uid) {
                        return ApiServer.error(20001, "no such user: " + id);
                    }
                    set(blocked, uid).add(other);
                    server.unfriend(uid, other);
                }
                return ApiServer.done();
            case "client.removeFromBlocklist": // one user id, or several with commas
                for (String id : String.valueOf(params.get("user_id")).split(",")) {
                    set(blocked, uid).remove(id.trim().matches("\\d+") ? Long.parseLong(id.trim()) : 0);
                }
                return ApiServer.done();
            case "blocklist.getBlocklist": {
                JSONObject answer = users("user_list", new ArrayList<>(set(blocked, uid)), uid);
                return answer.put("count", answer.getJSONArray("user_list").length());
            }
            case "friend.banFriend": // one user id, or several with commas
                for (String id : String.valueOf(params.get("to_id")).split(",")) {
                    if (id.trim().matches("\\d+")) {
                        set(banned, uid).add(Long.parseLong(id.trim()));
                    }
                }
                return ApiServer.done();
            case "friend.unBanFriend":
            case "client.removeBanType":
                set(banned, uid).remove(number(params, "user_id"));
                return ApiServer.done();
            case "friend.getBanList":
                return users("user_list", new ArrayList<>(set(banned, uid)), uid);
            case "client.getShareDefault":
                return nearby(uid, number(params, "latitude_e6") / 1e6, number(params, "longitude_e6") / 1e6,
                        (int) number(params, "send_arg"), (int) number(params, "type"));
            case "place.locateByLatLon": // the location the client holds, when none of its own candidates is known
                return locate(params.get("location"), server.user(uid));
            case "nearby.closeNearbyLocation":
                server.user(uid).remove("lat");
                server.user(uid).remove("lon");
                return ApiServer.done();
            case "page.getPageList": { // the pages a user follows, under each key its callers read
                long of = number(params, "user_id") == 0 ? uid : number(params, "user_id");
                int size = (int) Math.max(1, number(params, "fetch_count"));
                List<JSONObject> followed = followed(of, true);
                int from = (int) Math.min(followed.size(), (Math.max(1, number(params, "page_index")) - 1) * size);
                JSONObject list = pageList("pages", followed.subList(from, Math.min(followed.size(), from + size)), uid);
                return list.put("page_list", list.get("pages")).put("page_info_list", list.get("pages"));
            }
            case "publisher.getPublishers": // the users a user follows (the live area keeps who follows whom)
                return people("thePublishers", uid, number(params, "user_id"), true,
                        number(params, "follow_page"), number(params, "fetch_count"))
                        .put("page_list", pageList("page_list", followed(uid, true), uid).get("page_list")); // PartsApi reads its pages here
            case "subscriber.getSubscribers": { // the users who follow a user
                boolean byOffset = params.containsKey("subscriber_offset");
                JSONObject list = people("theSubscribers", uid, number(params, "user_id"), false,
                        number(params, byOffset ? "subscriber_offset" : "fans_page"), number(params, byOffset ? "limit" : "fetch_count"));
                return list.put("subscriberDetailList", list.get("theSubscribers"));
            }
            case "page.getPageDiscovery": { // pages the user does not follow yet
                JSONObject list = pageList("page_list", followed(uid, false), uid);
                return list.put("page_size", list.getInt("count"));
            }
            case "client.getRecommendedAccounts": { // public accounts the user does not follow yet
                JSONObject list = pageList("account_list", followed(uid, false), uid);
                return list.put("list_size", list.getInt("count")).put("page_list", list.get("account_list")); // PartsApi reads page_list
            }
            case "page.searchPage":
            case "page.searchPages":
            case "publisher.searchPublishers":
            case "subscriber.searchSubscribers":
                return pageList("page_list", matching(params.containsKey("key") ? params.get("key") : params.get("search_key")), uid);
            case "account.searchAccount":
            case "account.searchAccounts": {
                List<JSONObject> found = matching(params.containsKey("key") ? params.get("key") : params.get("search_key"));
                return pageList("account_list", found, uid).put("list_size", found.size());
            }
            case "account.makeAccountFans":
            case "friend.removeFriend": // its callers follow a public account with it (type 10103)
                return follow(uid, number(params, "account_id"), true);
            case "page.followPage": // a page's profile follows it (from 10103) and stops following it
                return follow(uid, number(params, "page_id"), true);
            case "page.unfollowPage":
                return follow(uid, number(params, "page_id"), false);
            case "account.deleteAccountFans":
            case "relation.cancelRelation":
                return follow(uid, number(params, params.containsKey("account_id") ? "account_id" : "id"), false);
            case "account.checkAccountFans":
                return new JSONObject().put("result", 1)
                        .put("successed", set(follows, uid).contains(number(params, "account_id")) ? 1 : 0);
            case "account.getAccountInfo":
            case "account.getAccountById": { // the talk receiver asks for an account it does not know by "uid"
                for (JSONObject page : pages) {
                    if (page.getLong("id") == number(params, params.containsKey("uid") ? "uid" : "account_id")) { // its code is the parts area's (bar code kind 3)
                        Map<String, String> code = new HashMap<>();
                        code.put("id", page.getString("id"));
                        code.put("bar_code_type", "3");
                        String url = ((JSONObject) server.area(PartsApi.class).answer("client.getDynamicTwoDivCodeUrl", code, uid))
                                .getJSONArray("dynamic_two_div_code_url").getString(0);
                        return pageList("list", Collections.singletonList(page), uid).getJSONArray("list").getJSONObject(0)
                                .put("main_url", page.optString("head_url")).put("two_div_code_url", url).put("qrcode_url", url)
                                .put("mini_app_switch", page.optInt("mini_app_switch"));
                    }
                }
                return ApiServer.error(20001, "no such account");
            }
            case "friend.incSyncFriends": // the whole list is the sync
                return users("friend_list", server.friendsOf(uid), uid);
            case "friend.quasiFriendRequest":
                return addRequest(uid, number(params, "user_id"), params.get("content"));
            case "group.getGroupsForUser":
            case "group.getGroupList":
            case "group.getGroupsByKeyword":
            case "lbs.searchLbsGroups": // groups near places are the places area's; none are kept for people here
                return new JSONObject().put("count", 0).put("has_more", 0).put("group_list", new JSONArray());
            case "contact.synchronizeContacts":
            case "contact.getContactFriendList": // no user of the server gave a phone number to match
                return new JSONObject().put("count", 0).put("friend_list", new JSONArray()).put("contact_list", new JSONArray());
            case "contact.followAllContactFriends":
            case "contact.importFriendInfo":
            case "blog.setBlogPrivacy":
            case "photo.setPhotoPrivacy":
                return ApiServer.done();
            default:
                return null;
        }
    }

    // ---- users ----

    private JSONObject item(JSONObject user, long uid) throws JSONException {
        long id = user.getLong("id");
        String name = user.getString("name");
        return new JSONObject().put("user_id", id).put("id", id).put("user_name", name).put("name", name)
                .put("index", name.toLowerCase(Locale.ROOT)).put("name_pinyin", name.toLowerCase(Locale.ROOT)) // its letters
                .put("head_url", user.optString("head_url"))
                .put("main_url", user.optString("head_url")).put("gender", user.optInt("gender"))
                .put("is_friend", server.areFriends(uid, id) ? 1 : 0)
                .put("common_friend_count", common(uid, id));
    }

    private JSONObject users(String key, List<Long> ids, long uid) throws JSONException {
        JSONArray list = new JSONArray();
        for (long id : ids) {
            JSONObject user = server.user(id);
            if (user != null) {
                list.put(item(user, uid));
            }
        }
        return new JSONObject().put("count", list.length()).put("total", list.length()).put(key, list);
    }

    private int common(long a, long b) {
        List<Long> shared = server.friendsOf(a);
        shared.retainAll(server.friendsOf(b));
        return shared.size();
    }

    /** The users (not the asker) whose name holds the key, a page at a time. */
    private JSONObject search(String key, long uid, int page, int size) throws JSONException {
        if (key == null || key.trim().isEmpty()) {
            return ApiServer.error(20002, "no name to search for");
        }
        List<Long> found = new ArrayList<>();
        for (JSONObject user : server.users()) {
            if (user.getLong("id") != uid && user.getString("name").toLowerCase(Locale.ROOT).contains(key.trim().toLowerCase(Locale.ROOT))) {
                found.add(user.getLong("id"));
            }
        }
        int from = Math.min(found.size(), (page - 1) * size);
        JSONObject answer = users("friends", found.subList(from, Math.min(found.size(), from + size)), uid);
        return answer.put("total", found.size());
    }

    private JSONObject mayKnow(long uid) throws JSONException {
        Set<Long> known = new LinkedHashSet<>();
        for (long friend : server.friendsOf(uid)) {
            known.addAll(server.friendsOf(friend));
        }
        known.removeAll(server.friendsOf(uid));
        known.remove(uid);
        known.removeAll(set(blocked, uid));
        JSONObject answer = users("rec_list", new ArrayList<>(known), uid).put("has_more", false);
        JSONArray list = answer.getJSONArray("rec_list");
        for (int i = 0; i < list.length(); i++) {
            list.getJSONObject(i).put("explanation", list.getJSONObject(i).getInt("common_friend_count") + " friends in common")
                    .put("type", "1");
        }
        return answer;
    }

    // ---- friend requests ----

    private JSONObject request(long from, long to, String content) throws JSONException {
        long id = server.newId();
        JSONObject request = new JSONObject().put("id", id).put("from", from).put("to", to)
                .put("content", content == null ? "" : content).put("time", System.currentTimeMillis());
        requests.put(id, request);
        return request;
    }

    /** The request that the user has had from that user (by request id or by its sender), or null. */
    private JSONObject pending(long id, long to) throws JSONException {
        for (JSONObject request : requests.values()) {
            if (request.getLong("to") == to && (request.getLong("id") == id || request.getLong("from") == id)) {
                return request;
            }
        }
        return null;
    }

    /** Whether a friend request from one user to another waits (the feed area's relation answer reads it). */
    boolean requested(long from, long to) throws JSONException {
        return pending(from, to) != null;
    }

    /** Whether a user has put another on its block list (the feed area's relation answer reads it). */
    boolean blocks(long a, long b) {
        return set(blocked, a).contains(b);
    }

    JSONObject addRequest(long uid, long to, String content) throws JSONException {
        if (server.user(to) == null || to == uid) {
            return ApiServer.error(20001, "no such user");
        }
        if (server.areFriends(uid, to)) {
            return ApiServer.error(20003, "already friends");
        }
        if (set(blocked, to).contains(uid)) {
            return ApiServer.error(20004, "the user does not take requests from you");
        }
        if (pending(uid, to) == null) {
            request(uid, to, content);
        }
        return ApiServer.done();
    }

    private JSONObject accept(long uid, long from) throws JSONException {
        JSONObject request = pending(from, uid);
        if (request == null) {
            return ApiServer.error(20001, "no such request");
        }
        requests.remove(request.getLong("id"));
        server.befriend(uid, request.getLong("from"));
        return ApiServer.done();
    }

    /** The requests to the user, as the news of type 256 that the new friends screen reads. */
    private JSONObject requestNews(long uid, String types) throws JSONException {
        if (types == null || !types.contains("256")) {
            return null; // other kinds of news are other areas' (group system messages: PlacesApi)
        }
        JSONArray list = new JSONArray();
        for (JSONObject request : requests.values()) {
            JSONObject from = server.user(request.getLong("from"));
            if (request.getLong("to") == uid && from != null) {
                list.put(new JSONObject().put("id", new JSONArray().put(request.getLong("id"))).put("type", 256)
                        .put("time", request.getLong("time")).put("title", request.getString("content"))
                        .put("user_id", new JSONArray().put(from.getLong("id")))
                        .put("user_name", new JSONArray().put(from.getString("name")))
                        .put("head_url", new JSONArray().put(from.optString("head_url")))
                        .put("common_friend_count", common(uid, from.getLong("id"))));
            }
        }
        return new JSONObject().put("count", list.length()).put("news_list", list);
    }

    // ---- nearby ----

    /** The users near the place the asker gives (which becomes the asker's place), nearest first. */
    private JSONObject nearby(long uid, double lat, double lon, int gender, int page) throws JSONException {
        JSONObject me = server.user(uid);
        me.put("lat", lat).put("lon", lon);
        List<Object[]> near = new ArrayList<>();
        for (JSONObject user : server.users()) {
            if (user.getLong("id") == uid || !user.has("lat") || set(blocked, uid).contains(user.getLong("id"))
                    || gender == 1 && user.optInt("gender") != 1 || gender == 2 && user.optInt("gender") != 0) {
                continue;
            }
            double metres = distance(lat, lon, user.getDouble("lat"), user.getDouble("lon"));
            if (metres <= NEAR) {
                near.add(new Object[] {metres, user});
            }
        }
        Collections.sort(near, (a, b) -> Double.compare((Double) a[0], (Double) b[0]));
        JSONArray list = new JSONArray();
        for (int i = page * PAGE; i < Math.min(near.size(), (page + 1) * PAGE); i++) {
            JSONObject user = (JSONObject) near.get(i)[1];
            list.put(new JSONObject().put("id", user.getLong("id")).put("name", user.getString("name"))
                    .put("headUrl", user.optString("head_url")).put("gender", user.optInt("gender"))
                    .put("distance", String.valueOf(Math.round((Double) near.get(i)[0])))
                    .put("common_count", common(uid, user.getLong("id"))).put("time", System.currentTimeMillis()));
        }
        return new JSONObject().put("localUserId", String.valueOf(uid)).put("userCount", near.size())
                .put("NumPerPage", String.valueOf(page)).put("distanceUserList", list);
    }

    /**
     * The first known entry of the location the client sends (its gps_location, then network_location entries, in
     * millionths; 255000000 marks none), else the place kept for the user, in degrees.
     */
    private static JSONObject locate(String location, JSONObject user) throws JSONException {
        JSONObject sent = location != null && location.trim().startsWith("{") ? new JSONObject(location) : new JSONObject();
        for (String kind : new String[] {"gps", "network"}) {
            JSONArray entries = sent.optJSONArray(kind + "_location");
            for (int i = 0; entries != null && i < entries.length(); i++) {
                long lat = entries.getJSONObject(i).optLong(kind + "_lat", 255000000L);
                long lon = entries.getJSONObject(i).optLong(kind + "_lon", 255000000L);
                if (lat != 255000000L && lon != 255000000L) {
                    return new JSONObject().put("latitude", lat / 1e6).put("longitude", lon / 1e6);
                }
            }
        }
        if (user != null && user.has("lat") && user.has("lon")) {
            return new JSONObject().put("latitude", user.getDouble("lat")).put("longitude", user.getDouble("lon"));
        }
        return ApiServer.error(20001, "no place known");
    }

    /** Metres between two places given in degrees (the other areas measure with it too). */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    // ---- pages and public accounts ----

    private List<JSONObject> followed(long uid, boolean following) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject page : pages) {
            if (set(follows, uid).contains(page.getLong("id")) == following) {
                list.add(page);
            }
        }
        return list;
    }

    private List<JSONObject> matching(String key) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject page : pages) {
            if (key != null && !key.trim().isEmpty()
                    && page.getString("name").toLowerCase(Locale.ROOT).contains(key.trim().toLowerCase(Locale.ROOT))) {
                list.add(page);
            }
        }
        return list;
    }

    /** Pages as their lists show them; with the asker, whether it follows each (is_fan, is_follow). */
    private JSONObject pageList(String key, List<JSONObject> list, long uid) throws JSONException {
        JSONArray array = new JSONArray();
        for (JSONObject page : list) {
            int fan = set(follows, uid).contains(page.getLong("id")) ? 1 : 0;
            array.put(new JSONObject(page.toString()).put("page_name", page.getString("name")).put("is_fan", fan)
                    .put("is_follow", fan));
        }
        return new JSONObject().put("count", array.length()).put("total", array.length()).put(key, array);
    }

    /** The users one follows (publishers) or who follow one (subscribers), from offset, with the asker's relation to each. */
    private JSONObject people(String key, long uid, long of, boolean publishers, long offset, long count) throws JSONException {
        LiveApi live = server.area(LiveApi.class);
        of = of == 0 ? uid : of;
        JSONArray array = new JSONArray();
        List<JSONObject> users = server.users();
        int index = 0;
        for (JSONObject user : users) {
            long id = user.getLong("id");
            if (id == of || !(publishers ? live.follows(of, id) : live.follows(id, of))) {
                continue;
            }
            if (index++ < offset || count > 0 && array.length() >= count) {
                continue;
            }
            int fans = 0;
            for (JSONObject other : users) {
                fans += live.follows(other.getLong("id"), id) ? 1 : 0;
            }
            int relation = live.follows(uid, id) ? (live.follows(id, uid) ? 3 : 2) : 1;
            array.put(new JSONObject().put("userId", id).put("name", user.getString("name"))
                    .put("nickName", user.getString("name")).put("headUrl", user.optString("head_url"))
                    .put("subscriberCount", fans).put("relationship", relation));
        }
        return new JSONObject().put("count", array.length()).put(key, array);
    }

    private JSONObject follow(long uid, long id, boolean follow) throws JSONException {
        for (JSONObject page : pages) {
            if (page.getLong("id") == id) {
                if (follow ? set(follows, uid).add(id) : set(follows, uid).remove(id)) {
                    page.put("fans_count", page.optLong("fans_count") + (follow ? 1 : -1));
                }
                return ApiServer.done().put("successed", 1);
            }
        }
        return ApiServer.error(20001, "no such page");
    }

    private static Set<Long> set(Map<Long, Set<Long>> map, long id) {
        return map.computeIfAbsent(id, k -> new LinkedHashSet<>());
    }

    private static long number(Map<String, String> params, String key) {
        try {
            return Long.parseLong(params.get(key));
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
