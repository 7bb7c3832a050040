// Stand-in for the app's own API server (see ApiServer): the methods of the places area, answered from the state
// this class keeps (data file: places.json): places (POIs) and check-ins, location groups with their members,
// managers, join requests and invitations, group photos (in albums the photo area keeps) and covers, group activities and votes, the discover ranks and content, the daily hot spots and the game scores.
package localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class PlacesApi implements ApiServer.Area {

    /** Groups farther than this from the asking user are not "near" (metres). */
    private static final double NEAR = 50000;
    /** How many cover photos a group may have. */
    private static final int MAX_COVERS = 8;
    /** How many groups a user may create. */
    private static final int CAN_CREATE_COUNT = 3;

    private final ApiServer server;
    private final Map<Long, JSONObject> pois = new LinkedHashMap<>();
    private final List<String> poiCategories = new ArrayList<>();
    /** id -> {id, name, desc, type, poi, owner, managers[], members[], created, head, notify{}, requests[]} */
    private final Map<Long, JSONObject> groups = new LinkedHashMap<>();
    /** Join requests and invitations: the lbs group system messages (news types 661/663). */
    private final List<JSONObject> groupNews = new ArrayList<>();
    private final List<JSONObject> checkins = new ArrayList<>();
    private final JSONObject data;
    /** Each user's school as the account area keeps it from signing up (account.json "user_schools"): user id -> university id. */
    private final JSONObject userSchools = ApiServer.data("account.json").optJSONObject("user_schools");
    /** The last location each user sent: {lat, lon}. */
    private final Map<Long, double[]> located = new HashMap<>();
    private final Random random = new Random();

    PlacesApi(ApiServer server) {
        this.server = server;
        data = ApiServer.data("places.json");
        try {
            JSONArray list = data.getJSONArray("pois");
            for (int i = 0; i < list.length(); i++) {
                pois.put(list.getJSONObject(i).getLong("id"), list.getJSONObject(i));
            }
            list = data.getJSONArray("poi_categories");
            for (int i = 0; i < list.length(); i++) {
                poiCategories.add(list.getString(i));
            }
            list = data.getJSONArray("groups");
            for (int i = 0; i < list.length(); i++) {
                JSONObject group = list.getJSONObject(i);
                group.put("type", 1).put("head", "").put("notify", new JSONObject())
                        .put("activities", group.optJSONArray("activities") == null ? new JSONArray() : group.getJSONArray("activities"))
                        .put("votes", new JSONArray());
                groups.put(group.getLong("id"), group);
            }
            list = data.getJSONArray("checkins");
            for (int i = 0; i < list.length(); i++) {
                checkins.add(list.getJSONObject(i));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Object answer(String method, Map<String, String> params, long uid) throws JSONException {
        remember(uid, params);
        switch (method) {
            // ---- places and check-ins ----
            case "poi.requestPoiList":
                return placesNear(uid, num(params, "nearby_page"), params.get("search_tip"));
            case "poi.searchPoiByName":
                return placesNear(uid, 1, params.get("search_keyword"));
            case "poi.getPoiListDefault":
                return placesHere(uid);
            case "checkin.checkin":
                return checkin(uid, params.get("pid"), params.get("content"));
            case "place.addPoi":
                return addPlace(uid, params);
            case "poi.getPoiCategory":
                return categories();
            case "nearby.getNearbyActivityNoticeCount":
                return new JSONObject().put("count", 0);
            // ---- discover ranks ----
            case "popularity.getPopularity":
                return params.containsKey("type2") ? rank(uid, "popularity_" + num(params, "type"), "itemList", num(params, "type2"), num(params, "type3")) : null;
            case "client.getHotRank":
                return rank(uid, "hot_" + num(params, "type"), "itemList", num(params, "type2"), num(params, "type3"));
            case "client.getArContribStats":
                return rank(uid, "contrib_" + num(params, "type"), "infoList", num(params, "type2"), num(params, "type3"));
            case "client.getShareRank":
                return rank(uid, "share_1", "shareLiveRankInfoList", num(params, "type"), num(params, "type2"));
            case "client.getLovestGiftStarRank":
                return giftStars(uid);
            case "client.getLovestListByGiftId":
                return giftStar(uid, num(params, "gift_id"));
            case "client.getOnlineState":
                return onlineState(params.get("user_keys"));
            // ---- finding people ----
            case "live.getLiveVideoFriendRecommends":
                return recommendPeople(uid, (int) num(params, "page_index"), (int) num(params, "page_size"));
            case "client.getRecommendedUniversities":
                return universitiesNear(uid);
            case "school.getSchoolAndRecommend":
                return schoolmates(uid, params.get("selected_school"), (int) num(params, "page_index"), (int) num(params, "page_size"));
            case "client.getPopularTagList":
                return popularTags((int) num(params, "limit"));
            case "client.getPopularRcdByTag":
                return redStars(uid, params.get("ctag_name"), (int) num(params, "page_index"), (int) num(params, "page_size"));
            case "topic.getTopics":
                return topics((int) num(params, "page_size"));
            case "client.getHotTopicList":
                return topics((int) num(params, "type2"));
            case "stamp.getStampChartList":
                return stampGathers(uid);
            // ---- the discover tab's content ----
            case "banner.getBanner":
                return banners("discover", "list", "img_url", "jump_url");
            case "banner.getBannerList":
                return banners(params.get("hot_rankbannertag"), "bannerList", "bannerUrl", "jumpUrl");
            case "discover.getDiscoverCategory":
                return discoverCategories();
            case "discover.getDiscoverContentSimple":
                return discoverContent(uid, (int) num(params, "category_id"), (int) num(params, "offset"), (int) num(params, "page_size"));
            case "client.getHotTagByPosition":
                return hotLabels(uid);
            // ---- the daily hot spots ----
            case "hot.getHotsBanner":
                return banners("hot_spots", "hot_share_topic", "thumb_url", "url").put("roll_time", 3);
            case "client.getEveryDayHots":
                return hotSpots(uid, 5, num(params, "next_page"), 1, 20);
            case "hot.getShareHots":
                return hotSpots(uid, (int) num(params, "type"), -1, (int) num(params, "next_page"), (int) num(params, "page_size"));
            // ---- like game scores ----
            case "game.getGameScoreList":
                return gameScores(String.valueOf(num(params, "source_id")), num(params, "page"), num(params, "page_size"));
            // ---- location groups ----
            case "client.getHotGroups":
                return hotGroups(uid);
            case "poi.getPoisByLocation":
                return poisWithGroups(uid, num(params, "page_offset"), (int) num(params, "type"));
            case "client.isQualifiedToCreateGroup":
                return qualify(uid);
            case "phone.bindPhone":
                return bindPhone(uid, params);
            case "group.createLbsGroup":
                return createGroup(uid, params);
            case "group.getGroupProfile":
            case "group.getGroupInfo":
                return groupProfile(uid, num(params, "group_id"));
            case "client.saveDynamicTwoDivCodeUrl":
                return params.containsKey("group_id") ? join(uid, num(params, "group_id"), params.get("text")) : null;
            case "news.getNewsList":
                return isGroupNews(params.get("text")) ? groupNews(uid, num(params, "badge_time")) : null;
            case "news.removeNews":
                return removeGroupNews(uid, num(params, "news_id"));
            case "group.handleJoinGroupRequest":
                return handleRequest(uid, params);
            case "group.getGroupMembersByPage":
                return members(uid, num(params, "group_id"), (int) num(params, "offset"), params.containsKey("count") ? (int) num(params, "count") : Integer.MAX_VALUE);
            case "group.getGroupMembers":
            case "group.getGroupMemberList":
                return members(uid, num(params, "group_id"), 0, Integer.MAX_VALUE);
            case "group.getJoinGroups":
                return joinedGroups(params.containsKey("user_id") ? num(params, "user_id") : uid, uid, false);
            case "lbs.getLbsGroupList":
                return joinedGroups(params.containsKey("user_id") && num(params, "user_id") != 0 ? num(params, "user_id") : uid, uid, true);
            case "group.getRecommendGroups":
                return recommendGroups(uid, params.containsKey("page_size") ? (int) num(params, "page_size") : 10);
            case "group.leaveGroup":
                return leave(uid, num(params, "group_id"));
            case "group.dismissGroup":
                return dismiss(uid, num(params, "group_id"));
            case "group.transferGroup":
                return transfer(uid, num(params, "group_id"), num(params, "current_user_id"));
            case "group.setGroupManagers":
                return setManagers(uid, num(params, "group_id"), ids(params.get("text")), true);
            case "group.removeGroupManagers":
                return setManagers(uid, num(params, "group_id"), ids(params.get("text")), false);
            case "group.deleteGroupMembers":
                return deleteMembers(uid, num(params, "group_id"), ids(params.get("text")));
            case "group.updateGroupProfile":
                return updateGroup(uid, num(params, "id"), params.get("group_name"), params.get("group_intro"), null);
            case "group.updateHeadPhoto":
                return updateGroup(uid, num(params, "group_id"), null, null, params.get("file:data"));
            case "group.uploadCover":
                return addCover(uid, num(params, "group_id"), params.get("file:data"));
            case "group.deleteGroupCoverPhoto":
                return deleteCover(uid, num(params, "id"), num(params, "pid"));
            case "group.sendGroupMultiCovPhoto":
                return addCovers(uid, num(params, "photo_id"), num(params, "group_id"));
            case "group.uploadPhoto":
                return groupPhoto(uid, num(params, "group_id"), params.get("file:data"), params.get("caption"));
            case "client.sendMultiGroupPhoto":
                return groupPhotos(uid, num(params, "photo_id"), num(params, "group_id"));
            case "group.setGroupMessageNotify":
                return notifyType(uid, num(params, "group_id"), (int) num(params, "type"));
            case "group.inviteGroupMembers":
                return invite(uid, num(params, "group_id"), params.containsKey("ids") ? ids(params.get("ids")) : ids(params.get("user_id")));
            case "group.inviteToGroup":
                return invite(uid, num(params, "group_id"), new ArrayList<Long>());
            case "client.generateInviteShortLink":
                return inviteLink(num(params, "group_id"));
            // ---- group activities ----
            case "group.createActivity":
                return createActivity(uid, params);
            case "group.getGroupActivityList":
                return activities(uid, num(params, "group_id"), true, (int) num(params, "offset"), (int) num(params, "count"));
            case "group.getGroupActivities":
                return activities(uid, num(params, "group_id"), false, (int) num(params, "offset"), (int) num(params, "count"));
            case "group.getGroupActivityCount":
                return activityCount(uid, num(params, "group_id"));
            case "group.getGroupActivityDetail":
                return activityDetail(uid, num(params, "group_id"), num(params, "activity_id"));
            case "group.getGroupActivityInfo":
                return activityInfo(uid, num(params, "group_id"), num(params, "activity_id"));
            case "group.joinGroupActivity":
            case "group.rejectGroupActivity":
            case "group.cancelGroupActivity":
                return activityAction(uid, method, num(params, "group_id"), num(params, "activity_id"));
            case "user.getUserGroupActivityIds":
                return activityIds(uid, num(params, "session_id"));
            case "activity.getActivityMembers":
                return activityMembers(uid, num(params, "group_id"), num(params, "activity_id"), (int) num(params, "start"), (int) num(params, "count"));
            // ---- group votes ----
            case "group.createVote":
                return createVote(uid, params);
            case "group.getGroupVoteDetail":
                return voteDetail(uid, num(params, "group_id"), num(params, "vote_id"));
            case "group.submitGroupVote":
                return castVote(uid, num(params, "group_id"), num(params, "vote_id"), ids(params.get("item_ids")));
            case "group.endGroupVote":
                return endVote(uid, num(params, "group_id"), num(params, "vote_id"));
            case "vote.addVoteItem":
                return addVoteItems(uid, num(params, "group_id"), num(params, "vote_id"), params.get("contents"));
            case "group.reportGroup":
            case "group.shareGroup":
                return group(num(params, "group_id")) == null ? noGroup() : ApiServer.done();
            default:
                return null;
        }
    }

    // ---- the places ----

    /**
     * Keeps the location a request carries, in any of the forms the app sends it: degrees, or millionths of a degree
     * (255000000 marks none).
     */
    private void remember(long uid, Map<String, String> params) {
        String[][] keys = {{"latitude", "longitude"}, {"lat_gps", "lon_gps"}, {"lat", "lon"}};
        for (String[] key : keys) {
            try {
                double lat = Double.parseDouble(params.get(key[0]));
                double lon = Double.parseDouble(params.get(key[1]));
                if (Math.abs(lat) > 90 && Math.abs(lat) < 200000000) {
                    lat /= 1e6;
                    lon /= 1e6;
                }
                if (Math.abs(lat) <= 90 && Math.abs(lon) <= 180 && uid != 0) {
                    located.put(uid, new double[] {lat, lon});
                }
                return;
            } catch (NumberFormatException | NullPointerException e) {
                // not this form
            }
        }
    }

    /** Where the user is: the last location sent, else the one the users file gives. */
    private double[] where(long uid) {
        double[] at = located.get(uid);
        JSONObject user = server.user(uid);
        if (at == null && user != null && user.has("lat")) {
            at = new double[] {user.optDouble("lat"), user.optDouble("lon")};
        }
        return at;
    }

    private static double distance(double[] from, JSONObject poi) {
        if (from == null || poi == null) {
            return Double.MAX_VALUE;
        }
        return FriendsApi.distance(from[0], from[1], poi.optDouble("lat"), poi.optDouble("lon"));
    }

    /** Kilometres with three decimals, as the lists show distances. */
    private static double km(double metres) {
        return Math.round(metres) / 1000.0;
    }

    private List<JSONObject> poisByDistance(final double[] from) {
        List<JSONObject> list = new ArrayList<>(pois.values());
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Double.compare(distance(from, a), distance(from, b));
            }
        });
        return list;
    }

    /** A place as the check-in list shows it, with its check-ins: all of them and the user's. */
    private JSONObject placeItem(JSONObject poi, long uid) throws JSONException {
        int all = 0;
        int mine = 0;
        for (JSONObject checkin : checkins) {
            if (checkin.getLong("poi") == poi.getLong("id")) {
                all++;
                mine += checkin.getLong("user") == uid ? 1 : 0;
            }
        }
        return new JSONObject().put("pid", String.valueOf(poi.getLong("id"))).put("poi_name", poi.getString("name"))
                .put("address", poi.optString("address")).put("lat", Math.round(poi.getDouble("lat") * 1e6))
                .put("lon", Math.round(poi.getDouble("lon") * 1e6)).put("phone", "").put("activity_caption", "")
                .put("nearby_activity_count", 0).put("activity_count", 0).put("total_vistited", all).put("self_checkin", mine)
                .put("distance", Math.round(distance(where(uid), poi)));
    }

    /** The places around the user, nearest first, ten a page (pages count from 1); with a keyword, those whose name or address holds it. */
    private JSONObject placesNear(long uid, long page, String keyword) throws JSONException {
        double[] at = where(uid);
        if (at == null) {
            return ApiServer.error(20001, "your location is unknown");
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject poi : poisByDistance(at)) {
            boolean matches = keyword == null || keyword.trim().isEmpty() || poi.getString("name").contains(keyword.trim())
                    || poi.optString("address").contains(keyword.trim());
            if (matches && distance(at, poi) <= NEAR) {
                found.add(poi);
            }
        }
        int from = (int) Math.min(found.size(), Math.max(0, page - 1) * 10);
        JSONArray list = new JSONArray();
        for (JSONObject poi : found.subList(from, Math.min(found.size(), from + 10))) {
            list.put(placeItem(poi, uid));
        }
        JSONObject locate = new JSONObject().put("lat_gps", Math.round(at[0] * 1e6)).put("lon_gps", Math.round(at[1] * 1e6))
                .put("need2deflect", 0);
        return new JSONObject().put("nearby_shop", list).put("next_page", page + 1).put("has_more", from + 10 < found.size())
                .put("lbs_params", new JSONObject().put("locateInfo", locate).toString());
    }

    /**
     * The places around the user for a status or a share: the check-in list's first page, also as poi_list, with the
     * user's location and the nearest place as the one he is at (info).
     */
    private JSONObject placesHere(long uid) throws JSONException {
        JSONObject answer = placesNear(uid, 1, null);
        JSONArray list = answer.optJSONArray("nearby_shop");
        if (list == null) {
            return answer;
        }
        double[] at = where(uid);
        answer.put("count", list.length()).put("poi_list", list).put("lat_gps", Math.round(at[0] * 1e6))
                .put("lon_gps", Math.round(at[1] * 1e6)).put("need2deflect", 0);
        return list.length() == 0 ? answer : answer.put("info", list.getJSONObject(0));
    }

    private JSONObject checkin(long uid, String pid, String content) throws JSONException {
        JSONObject poi = pid == null || !pid.matches("\\d+") ? null : pois.get(Long.parseLong(pid));
        if (poi == null) {
            return ApiServer.error(20002, "no such place");
        }
        JSONObject checkin = new JSONObject().put("id", server.newId()).put("user", uid).put("poi", poi.getLong("id"))
                .put("text", content == null ? "" : content).put("time", System.currentTimeMillis());
        checkins.add(checkin);
        return new JSONObject().put("result", 1).put("id", checkin.getLong("id"));
    }

    /** A user adds a place where he stands (a name is needed, and no place of that name may stand within 100 m). */
    private JSONObject addPlace(long uid, Map<String, String> params) throws JSONException {
        double[] at = where(uid);
        String name = params.get("poi_name");
        if (at == null) {
            return ApiServer.error(20001, "your location is unknown");
        }
        if (name == null || name.trim().isEmpty()) {
            return ApiServer.error(20003, "a place needs a name");
        }
        for (JSONObject poi : pois.values()) {
            if (poi.getString("name").equals(name.trim()) && distance(at, poi) < 100) {
                return ApiServer.error(20004, "this place is already here");
            }
        }
        JSONObject poi = new JSONObject().put("id", server.newId()).put("name", name.trim()).put("lat", at[0]).put("lon", at[1])
                .put("address", params.containsKey("remark") ? params.get("remark") : "")
                .put("category", params.containsKey("selected_poi") ? params.get("selected_poi") : "");
        pois.put(poi.getLong("id"), poi);
        JSONObject item = placeItem(poi, uid);
        return new JSONObject().put("distance", 0).put("lat_gps", Math.round(at[0] * 1e6)).put("lon_gps", Math.round(at[1] * 1e6))
                .put("need2deflect", 0).put("base_info", new JSONObject().put("poi_name", poi.getString("name"))
                        .put("pid", item.getString("pid")).put("visit_count", 0).put("map_url", "")
                        .put("nearby_activity_count", 0).put("activity_count", 0).put("poi_address", poi.getString("address")));
    }

    private JSONObject categories() throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < poiCategories.size(); i++) {
            list.put(new JSONObject().put("id", i + 1).put("name", poiCategories.get(i)));
        }
        return new JSONObject().put("category_list", list);
    }

    // ---- discover ranks ----

    /** A ranked user in the fields the rank lists read; relationship: 3 friends both ways, 1 none. */
    private JSONObject rankedUser(long viewer, long id, long score, int rank) throws JSONException {
        JSONObject user = server.user(id);
        String head = user == null ? "" : user.optString("head_url");
        String name = user == null ? "" : user.optString("name");
        return new JSONObject().put("userId", id).put("userName", name).put("rank", rank)
                .put("userUrls", new JSONObject().put("main_url", head).put("tiny_url", head))
                .put("hotcount", score).put("shareScore", score).put("arContrib", score)
                .put("playerId", id).put("playerName", name).put("playerHeadUrl", head).put("shareHotCount", score)
                .put("relationship", server.areFriends(viewer, id) ? 3 : 1).put("ahasRequestB", false).put("onlineStatus", 0);
    }

    /** One of the server's rank lists (places.json "ranks"), in its order, a page at a time. */
    private JSONObject rank(long uid, String name, String listKey, long offset, long count) throws JSONException {
        JSONArray all = data.getJSONObject("ranks").optJSONArray(name);
        all = all == null ? new JSONArray() : all;
        count = count > 0 ? count : 10;
        JSONArray list = new JSONArray();
        for (int i = (int) Math.max(0, offset); i < all.length() && list.length() < count; i++) {
            list.put(rankedUser(uid, all.getJSONArray(i).getLong(0), all.getJSONArray(i).getLong(1), i + 1));
        }
        return new JSONObject().put(listKey, list).put("hasMore", offset + list.length() < all.length() ? 1 : 0)
                .put("count", list.length());
    }

    /** Each gift with the users who received it most (places.json "gift_stars": user, count, top giver). */
    private JSONObject giftStars(long uid) throws JSONException {
        JSONArray stars = data.getJSONArray("gift_stars");
        JSONArray list = new JSONArray();
        for (int i = 0; i < stars.length(); i++) {
            JSONObject star = stars.getJSONObject(i);
            list.put(new JSONObject().put("giftInfo", star.getJSONObject("gift")).put("giftLovestStatRecordInfoList",
                    new JSONObject().put("giftLovestStatRecordList", giftReceivers(uid, star))));
        }
        return new JSONObject().put("giftLovestStarInfoList", list);
    }

    private JSONArray giftReceivers(long uid, JSONObject star) throws JSONException {
        JSONArray receivers = star.getJSONArray("receivers");
        JSONArray list = new JSONArray();
        for (int i = 0; i < receivers.length(); i++) {
            JSONArray receiver = receivers.getJSONArray(i);
            JSONObject user = server.user(receiver.getLong(0));
            JSONObject giver = server.user(receiver.getLong(2));
            list.put(new JSONObject().put("userId", receiver.getLong(0)).put("userName", user == null ? "" : user.optString("name"))
                    .put("userHeadUrl", user == null ? "" : user.optString("head_url")).put("rank", i + 1)
                    .put("relationship", server.areFriends(uid, receiver.getLong(0)) ? 3 : 1).put("ahasRequestB", false)
                    .put("giftLovestRecordInfo", new JSONObject().put("fromUserId", receiver.getLong(2))
                            .put("fromUserName", giver == null ? "" : giver.optString("name"))
                            .put("fromUserHeadUrl", giver == null ? "" : giver.optString("head_url"))
                            .put("weekReceiveCount", receiver.getLong(1)).put("maxReceivedCount", receiver.getLong(1))));
        }
        return list;
    }

    private JSONObject giftStar(long uid, long giftId) throws JSONException {
        JSONArray stars = data.getJSONArray("gift_stars");
        for (int i = 0; i < stars.length(); i++) {
            if (stars.getJSONObject(i).getJSONObject("gift").getLong("id") == giftId) {
                return new JSONObject().put("giftLovestStatRecordList", giftReceivers(uid, stars.getJSONObject(i)));
            }
        }
        return ApiServer.error(1203, "no such gift");
    }

    /** Presence is not tracked here: every asked user reads as offline. */
    private JSONObject onlineState(String keys) throws JSONException {
        JSONArray list = new JSONArray();
        for (Long id : ids(keys)) {
            list.put(new JSONObject().put("uid", id).put("online_state", 0));
        }
        return new JSONObject().put("onlineState_list", list);
    }

    // ---- finding people ----

    private int commonFriends(long a, long b) {
        List<Long> mine = server.friendsOf(a);
        mine.retainAll(server.friendsOf(b));
        return mine.size();
    }

    private List<JSONObject> strangers(long uid) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject user : server.users()) {
            long id = user.optLong("id");
            if (id != uid && !server.areFriends(uid, id)) {
                list.add(user);
            }
        }
        return list;
    }

    /** People the user may know: those not yet friends, most common friends first, a page at a time. */
    private JSONObject recommendPeople(final long uid, int page, int size) throws JSONException {
        List<JSONObject> people = strangers(uid);
        Collections.sort(people, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return commonFriends(uid, b.optLong("id")) - commonFriends(uid, a.optLong("id"));
            }
        });
        size = size > 0 ? size : 20;
        JSONArray list = new JSONArray();
        for (JSONObject user : people.subList(Math.min(people.size(), page * size), Math.min(people.size(), (page + 1) * size))) {
            long id = user.getLong("id");
            list.put(new JSONObject().put("user_id", id).put("user_name", user.getString("name"))
                    .put("user_urls", new JSONObject().put("head_url", user.optString("head_url")))
                    .put("school_info", universityName(id)).put("share_friend_info", commonFriends(uid, id) + " common friends")
                    .put("type", "friend").put("hasFollowed", 1));
        }
        return new JSONObject().put("total", people.size()).put("friends", list);
    }

    /** The universities the profile area keeps for the user: [{university_id, university_name, department}]. */
    private JSONArray universities(long id) throws JSONException {
        Map<String, String> ask = new HashMap<>();
        ask.put("user_id", String.valueOf(id));
        Object profile = server.area(ProfileApi.class).answer("profile.getProfileInfo", ask, id);
        JSONObject schools = profile instanceof JSONObject ? ((JSONObject) profile).optJSONObject("school_list") : null;
        JSONArray list = schools == null ? null : schools.optJSONArray("university_list");
        if ((list == null || list.length() == 0) && userSchools.has(String.valueOf(id))) { // the school given when signing up
            JSONArray all = data.getJSONArray("universities");
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getLong("id") == userSchools.getLong(String.valueOf(id))) {
                    list = new JSONArray().put(new JSONObject().put("university_id", all.getJSONObject(i).getLong("id"))
                            .put("university_name", all.getJSONObject(i).getString("name")).put("department", ""));
                }
            }
        }
        return list == null ? new JSONArray() : list;
    }

    private String universityName(long id) throws JSONException {
        JSONArray list = universities(id);
        return list.length() == 0 ? "" : list.getJSONObject(0).optString("university_name");
    }

    /** The universities nearest to the user (places.json), for the find-friends school question. */
    private JSONObject universitiesNear(long uid) throws JSONException {
        final double[] at = where(uid);
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = data.getJSONArray("universities");
        for (int i = 0; i < all.length(); i++) {
            list.add(all.getJSONObject(i));
        }
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Double.compare(distance(at, a), distance(at, b));
            }
        });
        JSONArray near = new JSONArray();
        for (JSONObject university : list.subList(0, Math.min(2, list.size()))) {
            near.put(new JSONObject().put("univId", university.getLong("id")).put("univName", university.getString("name"))
                    .put("reason", "near you"));
        }
        return new JSONObject().put("count", near.length()).put("universityList", near);
    }

    /** Those who went to the user's universities (the one chosen, else all of them), most common friends first. */
    private JSONObject schoolmates(final long uid, String chosen, int page, int size) throws JSONException {
        JSONArray mine = universities(uid);
        JSONArray schools = new JSONArray();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < mine.length(); i++) {
            names.add(mine.getJSONObject(i).optString("university_name"));
            schools.put(new JSONObject().put("school", mine.getJSONObject(i).optString("university_name")));
        }
        List<JSONObject> found = new ArrayList<>();
        Map<Long, String> departments = new HashMap<>();
        for (JSONObject user : server.users()) {
            long id = user.optLong("id");
            JSONArray theirs = id == uid ? new JSONArray() : universities(id);
            for (int i = 0; i < theirs.length(); i++) {
                String name = theirs.getJSONObject(i).optString("university_name");
                if (chosen == null || chosen.isEmpty() ? names.contains(name) : name.equals(chosen)) {
                    found.add(user);
                    departments.put(id, theirs.getJSONObject(i).optString("department"));
                    break;
                }
            }
        }
        Collections.sort(found, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return commonFriends(uid, b.optLong("id")) - commonFriends(uid, a.optLong("id"));
            }
        });
        size = size > 0 ? size : 20;
        int from = Math.min(found.size(), Math.max(0, page - 1) * size);
        JSONArray list = new JSONArray();
        for (JSONObject user : found.subList(from, Math.min(found.size(), from + size))) {
            list.put(new JSONObject().put("uid", user.getLong("id")).put("name", user.getString("name"))
                    .put("gender", user.optInt("gender") == 1 ? "male" : "female").put("head_url", user.optString("head_url"))
                    .put("common_friends_count", commonFriends(uid, user.getLong("id"))).put("department", departments.get(user.getLong("id"))));
        }
        return new JSONObject().put("friends", list).put("schools", schools).put("has_more", from + size < found.size())
                .put("firends_count", found.size());
    }

    private JSONObject popularTags(int limit) throws JSONException {
        JSONArray tags = data.getJSONArray("tags");
        JSONArray list = new JSONArray();
        for (int i = 0; i < tags.length() && (limit <= 0 || i < limit); i++) {
            list.put(new JSONObject().put("tag", tags.getString(i)));
        }
        return new JSONObject().put("count", list.length()).put("tag_list", list);
    }

    /** The red stars of a tag (places.json ranks "redstar_" + tag), in their order. */
    private JSONObject redStars(long uid, String tag, int page, int size) throws JSONException {
        JSONArray all = data.getJSONObject("ranks").optJSONArray("redstar_" + tag);
        all = all == null ? new JSONArray() : all;
        size = size > 0 ? size : 20;
        int from = Math.max(0, page - 1) * size;
        JSONArray list = new JSONArray();
        for (int i = from; i < all.length() && i < from + size; i++) {
            JSONObject user = server.user(all.getJSONArray(i).getLong(0));
            if (user != null) {
                list.put(new JSONObject().put("user_id", user.getLong("id")).put("user_name", user.getString("name"))
                        .put("gender", user.optInt("gender") == 1 ? "male" : "female").put("head_url", user.optString("head_url"))
                        .put("reason", tag).put("personal_info", universityName(user.getLong("id"))));
            }
        }
        return new JSONObject().put("friends", list).put("has_more", from + size < all.length());
    }

    private JSONObject topics(int size) throws JSONException {
        JSONArray all = data.getJSONArray("topics");
        JSONArray list = new JSONArray();
        for (int i = 0; i < all.length() && (size <= 0 || i < size); i++) {
            JSONObject topic = all.getJSONObject(i);
            list.put(new JSONObject().put("id", topic.getLong("id")).put("title", topic.getString("title"))
                    .put("suffix", topic.getString("suffix")).put("summary_thumb_url", "")
                    .put("share_description", topic.getString("description")).put("create_time", topic.getString("time")));
        }
        return new JSONObject().put("topic_list", list);
    }

    /** The hot topic whose suffix (the link that posts name it by) is this, as topic.getTopicBySuffix answers it (FeedApi); null if none. */
    JSONObject topic(String suffix) throws JSONException {
        JSONArray all = data.getJSONArray("topics");
        for (int i = 0; i < all.length(); i++) {
            JSONObject topic = all.getJSONObject(i);
            if (topic.getString("suffix").equals(suffix)) {
                return new JSONObject().put("id", topic.getLong("id")).put("title", topic.getString("title"))
                        .put("share_description", topic.getString("description"));
            }
        }
        return null;
    }

    /**
     * The tag gathers: each hot stamp (the photo area's catalogue) with the photos that carry it, as the photo area
     * gathers them; stamps no photo carries are left out.
     */
    private JSONObject stampGathers(long uid) throws JSONException {
        PhotoApi photo = server.area(PhotoApi.class);
        JSONArray hot = ((JSONObject) photo.answer("stamp.getStampList", new HashMap<String, String>(), uid)).getJSONArray("photo_chart_list");
        JSONArray list = new JSONArray();
        for (int i = 0; i < hot.length(); i++) {
            JSONObject stamp = hot.getJSONObject(i);
            Map<String, String> ask = new HashMap<>();
            ask.put("stamp_id", String.valueOf(stamp.getLong("id")));
            Object gathered = photo.answer("chart.getChartGather", ask, uid);
            JSONArray images = gathered instanceof JSONObject ? ((JSONObject) gathered).optJSONArray("image_info") : null;
            if (images == null || images.length() == 0) {
                continue;
            }
            JSONArray items = new JSONArray();
            for (int k = 0; k < images.length(); k++) {
                items.put(new JSONObject(images.getJSONObject(k).toString()).put("normal_id", stamp.getLong("id")).put("type", 0)
                        .put("name", stamp.getString("chart_name")).put("create_time", 0));
            }
            list.put(new JSONObject().put("add_tag", 0).put("photo_chartinfo_list", items).put("photo_chart_detail_info",
                    new JSONObject().put("normal_id", stamp.getLong("id")).put("type", 0).put("name", stamp.getString("chart_name"))
                            .put("photo_count", items.length()).put("show_url", "").put("show_title", stamp.getString("chart_name"))
                            .put("show_desc", "")));
        }
        return new JSONObject().put("photo_chartextinfo_list", list);
    }

    // ---- the discover tab's content ----

    /** The banners places.json keeps for a place in the app ("banners": place -> [{img, url, title}]). */
    private JSONObject banners(String place, String listKey, String imageKey, String urlKey) throws JSONException {
        JSONArray given = place == null ? null : data.getJSONObject("banners").optJSONArray(place);
        JSONArray list = new JSONArray();
        for (int i = 0; given != null && i < given.length(); i++) {
            JSONObject banner = given.getJSONObject(i);
            list.put(new JSONObject().put(imageKey, banner.getString("img")).put(urlKey, banner.getString("url"))
                    .put("title", banner.optString("title")));
        }
        return new JSONObject().put(listKey, list).put("count", list.length());
    }

    /** The content's categories (places.json "discover_categories"): 0 all photos, 1 friends' photos, 2 photos near the user. */
    private JSONObject discoverCategories() throws JSONException {
        JSONArray names = data.getJSONArray("discover_categories");
        JSONArray list = new JSONArray();
        for (int i = 0; i < names.length(); i++) {
            list.put(new JSONObject().put("categoryId", i).put("categoryName", names.getString(i)));
        }
        return new JSONObject().put("category_list", list);
    }

    /**
     * The photos of the others that the user may see (as the photo area lists each one's albums), newest first, a
     * page from the offset: all of them, the friends' (category 1), or those of users near where the user is (2).
     */
    private JSONObject discoverContent(long uid, int category, int offset, int size) throws JSONException {
        List<JSONObject> found = photosSeenBy(uid, category);
        size = size > 0 ? size : 20;
        offset = Math.max(0, Math.min(offset, found.size()));
        JSONArray list = new JSONArray();
        for (JSONObject each : found.subList(offset, Math.min(found.size(), offset + size))) {
            JSONObject owner = server.user(each.getLong("user_id"));
            String head = owner == null ? "" : owner.optString("head_url");
            list.put(new JSONObject().put("from", new JSONObject().put("id", each.getLong("user_id"))
                    .put("name", each.optString("user_name")).put("headUrl", head).put("tinyUrl", head))
                    .put("photo", new JSONObject().put("id", each.getLong("id")).put("lUrl", each.getString("img_large"))
                            .put("lWidth", each.optInt("img_large_width")).put("lHeight", each.optInt("img_large_height"))
                            .put("title", each.optString("caption")).put("is_gif", 0).put("isVoice", each.has("voice") ? 1 : 0))
                    .put("like", each.getJSONObject("like")).put("time", each.getLong("time")).put("feedSource", "")
                    .put("feedSourceType", 0).put("isPopular", 0).put("redHostFlag", 0));
        }
        return new JSONObject().put("discovery_list", list).put("has_more", offset + list.length() < found.size() ? 1 : 0);
    }

    /** The photos of the others that the user may see, newest first: all of them, the friends' (category 1), or those near him (2). */
    private List<JSONObject> photosSeenBy(long uid, int category) throws JSONException {
        PhotoApi photo = server.area(PhotoApi.class);
        double[] at = where(uid);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject user : server.users()) {
            long id = user.getLong("id");
            boolean near = at != null && user.has("lat") && distance(at, user) <= NEAR;
            if (id == uid || category == 1 && !server.areFriends(uid, id) || category == 2 && !near) {
                continue;
            }
            for (JSONObject album : photo.albums(id, uid)) {
                Map<String, String> ask = new HashMap<>();
                ask.put("timestamp", String.valueOf(album.getLong("id")));
                ask.put("type", "1");
                ask.put("type2", "1000");
                JSONArray photos = ((JSONObject) photo.answer("photo.getPhotosSimple", ask, uid)).optJSONArray("photo_list");
                for (int i = 0; photos != null && i < photos.length(); i++) {
                    found.add(photos.getJSONObject(i));
                }
            }
        }
        Collections.sort(found, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.optLong("time"), a.optLong("time"));
            }
        });
        return found;
    }

    /**
     * The daily hot spots (type 5: the next page older than the time given, the newest without one) and the hot
     * shares of a kind, page by page: the single photos (2) are the photos the user may see, newest first; the
     * servers keep no blogs, photo sets or video shares (1, 8, 10) to list.
     */
    private JSONObject hotSpots(long uid, int type, long before, int page, int size) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject each : type == 5 || type == 2 ? photosSeenBy(uid, 0) : new ArrayList<JSONObject>()) {
            if (before <= 0 || each.getLong("time") < before) {
                found.add(each);
            }
        }
        size = size > 0 ? size : 20;
        int from = Math.min(found.size(), Math.max(0, page - 1) * size);
        JSONArray list = new JSONArray();
        for (JSONObject each : found.subList(from, Math.min(found.size(), from + size))) {
            long owner = each.getLong("user_id");
            JSONObject user = server.user(owner);
            String head = user == null ? "" : user.optString("head_url");
            list.put(new JSONObject().put("id", each.getLong("id")).put("type", 2).put("time", each.getLong("time"))
                    .put("str_time", MINUTE.format(new java.util.Date(each.getLong("time")))).put("source_id", each.getLong("id"))
                    .put("source_owner_id", owner).put("source_owner_name", each.optString("user_name"))
                    .put("title", each.optString("caption")).put("photo", each.getString("img_large")).put("url", "")
                    .put("description", "").put("user_id", owner).put("user_name", each.optString("user_name")).put("head_url", head)
                    .put("video_url", "").put("video_support", 0).put("voice_flag", each.has("voice") ? 1 : 0).put("blog_pic_type", "")
                    .put("comment_count", each.optInt("comment_count")).put("share_count", each.optInt("share_count"))
                    .put("view_count", 0).put("share_id", each.getLong("id")).put("photo_large", each.getString("img_large"))
                    .put("user_urls", new JSONObject().put("tiny_url", head)).put("is_gif", 0).put("like", each.getJSONObject("like")));
        }
        return new JSONObject().put("item_list", list).put("count", found.size());
    }

    /** The hot labels: the hot stamps that photos carry (as the tag gathers find them), each with its first photo. */
    private JSONObject hotLabels(long uid) throws JSONException {
        JSONArray gathers = stampGathers(uid).getJSONArray("photo_chartextinfo_list");
        JSONArray list = new JSONArray();
        for (int i = 0; i < gathers.length(); i++) {
            JSONObject stamp = gathers.getJSONObject(i).getJSONObject("photo_chart_detail_info");
            JSONObject first = gathers.getJSONObject(i).getJSONArray("photo_chartinfo_list").getJSONObject(0);
            list.put(new JSONObject().put("id", stamp.getLong("normal_id")).put("type", stamp.getInt("type"))
                    .put("title", stamp.getString("name")).put("banner_url", first.optString("img_large")));
        }
        return new JSONObject().put("tag_user_list", list);
    }

    // ---- like game scores ----

    /**
     * The like game's scores on a photo or post (its source id), best first, a page at a time (pages from 1): those
     * places.json gives and the rounds played since (kept by the feed area, which answers game.updateLikeGameScore),
     * each player's best.
     */
    private JSONObject gameScores(String source, long page, long size) throws JSONException {
        Map<Long, Long> best = new LinkedHashMap<>();
        JSONArray seeded = data.getJSONObject("game_scores").optJSONArray(source);
        for (int i = 0; seeded != null && i < seeded.length(); i++) {
            best.put(seeded.getJSONArray(i).getLong(0), seeded.getJSONArray(i).getLong(1));
        }
        Map<String, String> ask = new HashMap<>();
        ask.put("source_id", source);
        JSONArray played = ((JSONObject) server.area(FeedApi.class).answer("game.getGameLikeList", ask, 0)).optJSONArray("gameScoreInfoList");
        for (int i = 0; played != null && i < played.length(); i++) {
            long player = played.getJSONObject(i).getLong("userId");
            long score = played.getJSONObject(i).getLong("score");
            best.put(player, Math.max(score, best.containsKey(player) ? best.get(player) : 0));
        }
        List<JSONArray> sorted = new ArrayList<>();
        for (Map.Entry<Long, Long> score : best.entrySet()) {
            sorted.add(new JSONArray().put(score.getKey()).put(score.getValue()));
        }
        Collections.sort(sorted, new Comparator<JSONArray>() {
            @Override
            public int compare(JSONArray a, JSONArray b) {
                return Long.compare(b.optLong(1), a.optLong(1));
            }
        });
        size = size > 0 ? size : 20;
        int from = (int) Math.min(sorted.size(), Math.max(0, page - 1) * size);
        JSONArray list = new JSONArray();
        for (JSONArray score : sorted.subList(from, (int) Math.min(sorted.size(), from + size))) {
            JSONObject user = server.user(score.getLong(0));
            list.put(new JSONObject().put("userId", score.getLong(0)).put("userName", user == null ? "" : user.optString("name"))
                    .put("headUrl", user == null ? "" : user.optString("head_url")).put("score", score.getLong(1))
                    .put("feedId", Long.parseLong(source)));
        }
        return new JSONObject().put("gameScoreInfoList", list).put("has_more", from + size < sorted.size() ? 1 : 0);
    }

    // ---- location groups ----

    private JSONObject group(long id) {
        return groups.get(id);
    }

    /** The members of a location group (none for an unknown one), whose room the talk server carries. */
    List<Long> groupMembers(long id) {
        List<Long> list = new ArrayList<>();
        JSONArray members = group(id) == null ? new JSONArray() : group(id).optJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            list.add(members.optLong(i));
        }
        return list;
    }

    private static JSONObject noGroup() {
        return ApiServer.error(27100, "this group no longer exists");
    }

    private static JSONObject result(int code, String summary) throws JSONException {
        return new JSONObject().put("result", 1).put("code", code).put("summary", summary);
    }

    /** 1 owner, 2 manager, 3 member, 4 none. */
    private static int identity(JSONObject group, long uid) {
        if (group.optLong("owner") == uid) {
            return 1;
        }
        if (contains(group.optJSONArray("managers"), uid)) {
            return 2;
        }
        return contains(group.optJSONArray("members"), uid) ? 3 : 4;
    }

    private static boolean contains(JSONArray list, long id) {
        return indexOf(list, id) >= 0;
    }

    private static int indexOf(JSONArray list, long id) {
        for (int i = 0; list != null && i < list.length(); i++) {
            if (list.optLong(i) == id) {
                return i;
            }
        }
        return -1;
    }

    private static void remove(JSONArray list, long id) {
        int at = indexOf(list, id);
        if (at >= 0) {
            list.remove(at);
        }
    }

    /** The group fields the lists read (near groups, hot groups, joined groups). */
    private JSONObject groupItem(JSONObject group, long viewer) throws JSONException {
        JSONObject poi = pois.get(group.optLong("poi"));
        String head = group.optString("head");
        int members = group.getJSONArray("members").length();
        JSONObject owner = server.user(group.getLong("owner"));
        JSONObject item = new JSONObject().put("group_id", group.getLong("id")).put("group_name", group.getString("name"))
                .put("group_description", group.optString("desc")).put("group_type", group.getInt("type"))
                .put("group_members_count", members).put("max_member_count", 500)
                .put("group_img_url", head).put("group_main_url", head).put("group_number", String.valueOf(group.getLong("id")))
                .put("extra_new", poi == null ? "" : poi.getString("name")).put("show_type", "0|0|0")
                .put("level", 1 + members / 5).put("groupScore", members * 10).put("vipType", 0).put("level_icon", "")
                .put("identity", identity(group, viewer)).put("has_already_joined", identity(group, viewer) < 4 ? 1 : 0)
                .put("notify_type", group.getJSONObject("notify").optInt(String.valueOf(viewer), 1))
                .put("visible_state", 1).put("group_owner_name", owner == null ? "" : owner.optString("name"));
        if (poi != null) {
            item.put("poi_name", poi.getString("name")).put("latitude", poi.getDouble("lat")).put("longitude", poi.getDouble("lon"))
                    .put("group_disatance", String.valueOf(km(distance(where(viewer), poi))));
        }
        return item;
    }

    /** Public groups near the user, most members first: the gallery of the near-groups screen. */
    private JSONObject hotGroups(long uid) throws JSONException {
        double[] at = where(uid);
        List<JSONObject> near = new ArrayList<>();
        for (JSONObject group : groups.values()) {
            if (group.getInt("type") == 1 && distance(at, pois.get(group.optLong("poi"))) <= NEAR) {
                near.add(group);
            }
        }
        Collections.sort(near, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.optJSONArray("members").length() - a.optJSONArray("members").length();
            }
        });
        JSONArray list = new JSONArray();
        for (JSONObject group : near.subList(0, Math.min(5, near.size()))) {
            list.put(groupItem(group, uid));
        }
        return new JSONObject().put("count", list.length()).put("group_list", list);
    }

    /** The places around the user that hold public groups, nearest first, a page at a time. */
    private JSONObject poisWithGroups(long uid, long page, int size) throws JSONException {
        double[] at = where(uid);
        if (at == null) {
            return ApiServer.error(2, "no location");
        }
        size = size > 0 ? size : 10;
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject poi : poisByDistance(at)) {
            if (distance(at, poi) <= NEAR && !groupsAt(poi.getLong("id"), uid).isEmpty()) {
                found.add(poi);
            }
        }
        JSONArray list = new JSONArray();
        int from = (int) Math.min(found.size(), page * size);
        for (JSONObject poi : found.subList(from, Math.min(found.size(), from + size))) {
            JSONArray groupList = new JSONArray();
            for (JSONObject group : groupsAt(poi.getLong("id"), uid)) {
                groupList.put(groupItem(group, uid));
            }
            list.put(new JSONObject().put("poi_id", String.valueOf(poi.getLong("id"))).put("poi_name", poi.getString("name"))
                    .put("poi_distance", km(distance(at, poi)))
                    .put("groups", new JSONObject().put("count", groupList.length()).put("group_list", groupList)));
        }
        return new JSONObject().put("count", list.length()).put("poi_group_list", list)
                .put("has_more", from + size < found.size() ? 1 : 0);
    }

    private List<JSONObject> groupsAt(long poi, long uid) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject group : groups.values()) {
            if (group.optInt("type") == 1 && group.optLong("poi") == poi) {
                list.add(group);
            }
        }
        return list;
    }

    private int createdBy(long uid) {
        int count = 0;
        for (JSONObject group : groups.values()) {
            count += group.optLong("creator", group.optLong("owner")) == uid ? 1 : 0;
        }
        return count;
    }

    /** What creating a group asks of the user: a real name, a gender, a school and a bound phone. */
    private JSONObject qualify(long uid) throws JSONException {
        JSONObject user = server.user(uid);
        if (user == null) {
            return ApiServer.error(102, "session expired");
        }
        // the head image is taken as given here; the schools are those the profile area keeps
        return new JSONObject().put("is_real_name", user.optString("name").isEmpty() ? 0 : 1)
                .put("has_gender", user.has("gender") ? 1 : 0).put("is_real_head_img", 1)
                .put("has_school", universities(uid).length() > 0 ? 1 : 0)
                .put("has_mobile_binded", user.optString("mobile").isEmpty() ? 0 : 1)
                .put("group_created_count", createdBy(uid)).put("can_create_count", CAN_CREATE_COUNT)
                .put("audit_group_count", 0);
    }

    /**
     * Binding a phone for creating groups, step one: the account's password must match; the code is then sent as the
     * account area sends its binding codes, and its step two (phone.bindPhoneStepTwo) binds the number.
     */
    private Object bindPhone(long uid, Map<String, String> params) throws JSONException {
        JSONObject user = server.user(uid);
        if (user == null) {
            return ApiServer.error(102, "session expired");
        }
        String given = params.get("text");
        if (given == null || !given.equalsIgnoreCase(ApiServer.md5(user.optString("password")))) {
            return ApiServer.error(10002, "wrong password");
        }
        Map<String, String> ask = new HashMap<>();
        ask.put("phone_number", params.get("phone_number"));
        return server.area(AccountApi.class).answer("phone.bindPhoneStepOne", ask, uid);
    }

    /** A public group stands at the place nearest to its creator; a private one is reached by invitation. */
    private JSONObject createGroup(long uid, Map<String, String> params) throws JSONException {
        JSONObject q = qualify(uid);
        if (q.has("error_code")) {
            return q;
        }
        if (q.getInt("has_mobile_binded") == 0) {
            return result(0, "bind a phone before creating a group");
        }
        if (q.getInt("group_created_count") >= CAN_CREATE_COUNT) {
            return result(0, "you have created as many groups as you may");
        }
        String name = params.get("group_name");
        if (name == null || name.trim().isEmpty() || params.get("group_desc") == null || params.get("group_desc").trim().isEmpty()) {
            return result(0, "a group needs a name and an introduction");
        }
        for (JSONObject group : groups.values()) {
            if (group.getString("name").equals(name.trim())) {
                return result(0, "a group of this name already exists");
            }
        }
        boolean isPrivate = "true".equals(params.get("is_private"));
        double[] at = where(uid);
        JSONObject group = new JSONObject().put("id", server.newId()).put("name", name.trim()).put("desc", params.get("group_desc").trim())
                .put("type", isPrivate ? 0 : 1).put("owner", uid).put("creator", uid).put("managers", new JSONArray())
                .put("members", new JSONArray().put(uid)).put("created", System.currentTimeMillis())
                .put("head", params.containsKey("img_main") ? params.get("img_main") : "").put("notify", new JSONObject())
                .put("activities", new JSONArray()).put("votes", new JSONArray()).put("covers", new JSONArray());
        if (!isPrivate) {
            if (at == null) {
                return result(0, "your location is unknown");
            }
            group.put("poi", poisByDistance(at).get(0).getLong("id"));
        }
        groups.put(group.getLong("id"), group);
        return result(1, isPrivate ? "the group is created" : "the group is created at " + pois.get(group.getLong("poi")).getString("name"))
                .put("group_id", group.getLong("id"));
    }

    private JSONObject userItem(long id) throws JSONException {
        JSONObject user = server.user(id);
        return new JSONObject().put("user_id", id).put("user_name", user == null ? "" : user.optString("name"))
                .put("user_head_url", user == null ? "" : user.optString("head_url"))
                .put("user_gender", user == null ? 0 : user.optInt("gender"));
    }

    private JSONObject groupProfile(long uid, long id) throws JSONException {
        JSONObject group = group(id);
        if (group == null) {
            return noGroup();
        }
        JSONObject profile = groupItem(group, uid);
        JSONArray heads = new JSONArray();
        JSONArray members = group.getJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            JSONObject user = server.user(members.getLong(i));
            heads.put(user == null ? "" : user.optString("head_url"));
        }
        profile.put("group_create_date", MINUTE.format(new java.util.Date(group.getLong("created")))).put("member_head_urls", heads)
                .put("group_admin_list", new JSONArray().put(new JSONObject().put("count", 1)
                        .put("member_list", new JSONArray().put(userItem(group.getLong("owner"))))))
                .put("state", 1).put("qrcode_url", "").put("max_coverpic_num", MAX_COVERS);
        JSONArray covers = new JSONArray();
        for (int i = 0; i < group.getJSONArray("covers").length(); i++) {
            covers.put(coverItem(group.getJSONArray("covers").getJSONObject(i)));
        }
        profile.put("pic_list", covers);
        if (!profile.has("poi_name")) {
            profile.put("poi_name", "");
        }
        return profile;
    }

    /** Asks to join: an open (private, reached by invitation) group takes the user at once, a public one asks its managers. */
    private JSONObject join(long uid, long id, String reason) throws JSONException {
        JSONObject group = group(id);
        if (group == null) {
            return noGroup();
        }
        if (identity(group, uid) < 4) {
            return result(0, "you are already in this group");
        }
        if (group.getInt("type") == 0) {
            group.getJSONArray("members").put(uid);
            return result(1, "you joined " + group.getString("name"));
        }
        for (JSONObject news : groupNews) {
            if (news.getInt("sub_type") == 1 && news.getLong("group") == id && news.getLong("from") == uid && news.getInt("state") == -1) {
                return result(0, "your request is waiting for the managers");
            }
        }
        groupNews.add(new JSONObject().put("id", server.newId()).put("sub_type", 1).put("group", id).put("from", uid)
                .put("text", reason == null ? "" : reason).put("time", System.currentTimeMillis()).put("state", -1));
        return result(1, "your request was sent to the managers");
    }

    private static boolean isGroupNews(String types) {
        return types != null && types.replace(" ", "").matches("(66[13],?)+");
    }

    /** Join requests to the groups the user manages and invitations to the user, newest first, after the last one seen. */
    private JSONObject groupNews(long uid, long after) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = groupNews.size() - 1; i >= 0; i--) {
            JSONObject news = groupNews.get(i);
            JSONObject group = group(news.getLong("group"));
            boolean mine = news.getInt("sub_type") == 1 ? group != null && identity(group, uid) <= 2 : news.getLong("to") == uid;
            if (!mine || news.getLong("id") <= after || news.optBoolean("removed")) {
                continue;
            }
            JSONObject from = server.user(news.getLong("from"));
            list.put(new JSONObject().put("id", new JSONArray().put(news.getLong("id"))).put("source_id", news.getLong("group"))
                    .put("type", 661).put("sub_type", news.getInt("sub_type")).put("time", news.getLong("time"))
                    .put("user_id", new JSONArray().put(news.getLong("from")))
                    .put("user_name", new JSONArray().put(from == null ? "" : from.optString("name")))
                    .put("head_url", new JSONArray().put(from == null ? "" : from.optString("head_url")))
                    .put("title", news.getInt("sub_type") == 1
                            ? (from == null ? "" : from.optString("name")) + " asks to join " + (group == null ? "" : group.getString("name")) + ": " + news.getString("text")
                            : (from == null ? "" : from.optString("name")) + " invites you to " + (group == null ? "" : group.getString("name"))));
        }
        return new JSONObject().put("count", list.length()).put("news_list", list);
    }

    /** A shown group system message leaves the server's list (its answer stays kept); other news is not ours. */
    private JSONObject removeGroupNews(long uid, long id) throws JSONException {
        for (JSONObject news : groupNews) {
            if (news.getLong("id") == id) {
                news.put("removed", true);
                return ApiServer.done();
            }
        }
        return null;
    }

    /** type 1 accepts and 0 refuses a join request (managers); 2 accepts and 3 refuses an invitation (the invited). */
    private JSONObject handleRequest(long uid, Map<String, String> params) throws JSONException {
        long id = num(params, "group_id");
        int type = (int) num(params, "type");
        long user = params.containsKey("user_id") ? num(params, "user_id") : num(params, "operator_id");
        JSONObject group = group(id);
        if (group == null) {
            return noGroup();
        }
        JSONObject news = null;
        for (JSONObject each : groupNews) {
            boolean request = type <= 1 ? each.getInt("sub_type") == 1 && each.getLong("from") == user
                    : each.getInt("sub_type") == 8 && each.getLong("to") == uid;
            if (request && each.getLong("group") == id && each.getInt("state") == -1) {
                news = each;
            }
        }
        if (news == null) {
            return result(0, "there is no such request");
        }
        if (type <= 1 && identity(group, uid) > 2) {
            return result(0, "only the group's managers answer requests");
        }
        news.put("state", type);
        long joiner = type <= 1 ? user : uid;
        if ((type == 1 || type == 2) && !contains(group.getJSONArray("members"), joiner)) {
            group.getJSONArray("members").put(joiner);
        }
        return result(1, type == 1 || type == 2 ? "joined" : "refused");
    }

    /** Members in the order the members screen groups them: owner, managers, the rest by joining. */
    private JSONObject members(long uid, long id, int offset, int count) throws JSONException {
        JSONObject group = group(id);
        if (group == null) {
            return noGroup();
        }
        List<Long> order = new ArrayList<>();
        order.add(group.getLong("owner"));
        JSONArray managers = group.getJSONArray("managers");
        for (int i = 0; i < managers.length(); i++) {
            order.add(managers.getLong(i));
        }
        JSONArray members = group.getJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            if (!order.contains(members.getLong(i))) {
                order.add(members.getLong(i));
            }
        }
        JSONArray list = new JSONArray();
        for (Long member : order.subList(Math.min(offset, order.size()), (int) Math.min(order.size(), (long) offset + count))) {
            int identity = identity(group, member);
            list.put(userItem(member).put("group_id", id).put("identity", identity).put("is_group_admin", identity <= 2 ? 1 : 0)
                    .put("is_my_friend", server.areFriends(uid, member) ? 1 : 0));
        }
        return new JSONObject().put("count", list.length()).put("member_list", list).put("group_members_count", order.size());
    }

    /** The groups a user belongs to: owned and managed ones first. */
    private JSONObject joinedGroups(long user, long viewer, boolean withPlace) throws JSONException {
        JSONArray list = new JSONArray();
        int privateCount = 0;
        for (int pass = 0; pass < 2; pass++) {
            for (JSONObject group : groups.values()) {
                int identity = identity(group, user);
                if (pass == 0 ? identity <= 2 : identity == 3) {
                    list.put(withPlace ? groupProfile(viewer, group.getLong("id")) : groupItem(group, viewer));
                    privateCount += group.getInt("type") == 0 ? 1 : 0;
                }
            }
        }
        return new JSONObject().put("count", list.length()).put("group_list", list).put("private_group_Num", privateCount)
                .put("auditgroup_list_count", 0).put("audit_group_list", new JSONArray());
    }

    private JSONObject recommendGroups(long uid, int size) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject poi : poisByDistance(where(uid))) {
            for (JSONObject group : groupsAt(poi.getLong("id"), uid)) {
                if (identity(group, uid) == 4 && list.length() < size) {
                    list.put(groupItem(group, uid));
                }
            }
        }
        return new JSONObject().put("count", list.length()).put("group_list", list);
    }

    private JSONObject leave(long uid, long id) throws JSONException {
        JSONObject group = group(id);
        if (group == null) {
            return noGroup();
        }
        int identity = identity(group, uid);
        if (identity == 4) {
            return result(0, "you are not in this group");
        }
        if (identity == 1) {
            return result(0, "the owner hands the group on or dismisses it");
        }
        remove(group.getJSONArray("members"), uid);
        remove(group.getJSONArray("managers"), uid);
        return result(1, "you left " + group.getString("name"));
    }

    private JSONObject dismiss(long uid, long id) throws JSONException {
        JSONObject group = group(id);
        if (group == null) {
            return noGroup();
        }
        if (identity(group, uid) != 1) {
            return result(0, "only the owner dismisses the group");
        }
        groups.remove(id);
        return result(1, "the group is dismissed");
    }

    private JSONObject transfer(long uid, long id, long to) throws JSONException {
        JSONObject group = group(id);
        if (group == null) {
            return noGroup();
        }
        if (identity(group, uid) != 1) {
            return result(0, "only the owner hands the group on");
        }
        if (identity(group, to) > 3 || to == uid) {
            return result(0, "the new owner must be a member");
        }
        remove(group.getJSONArray("managers"), to);
        group.put("owner", to);
        return result(1, "the group is handed on");
    }

    private JSONObject setManagers(long uid, long id, List<Long> users, boolean add) throws JSONException {
        JSONObject group = group(id);
        if (group == null) {
            return noGroup();
        }
        if (identity(group, uid) != 1) {
            return result(0, "only the owner chooses managers");
        }
        for (Long user : users) {
            if (identity(group, user) == 3 && add) {
                group.getJSONArray("managers").put(user);
            } else if (!add) {
                remove(group.getJSONArray("managers"), user);
            }
        }
        return result(1, "done");
    }

    private JSONObject deleteMembers(long uid, long id, List<Long> users) throws JSONException {
        JSONObject group = group(id);
        if (group == null) {
            return noGroup();
        }
        int mine = identity(group, uid);
        for (Long user : users) {
            if (identity(group, user) <= mine) {
                return result(0, "you may remove only members below you");
            }
        }
        for (Long user : users) {
            remove(group.getJSONArray("members"), user);
            remove(group.getJSONArray("managers"), user);
        }
        return result(1, "removed");
    }

    private JSONObject updateGroup(long uid, long id, String name, String intro, String head) throws JSONException {
        JSONObject group = group(id);
        if (group == null) {
            return noGroup();
        }
        if (identity(group, uid) > 2) {
            return ApiServer.error(27101, "only the group's managers edit it");
        }
        if (name != null && !name.trim().isEmpty()) {
            group.put("name", name.trim());
        }
        if (intro != null) {
            group.put("desc", intro.trim());
        }
        if (head != null) {
            group.put("head", head);
            return result(1, "done").put("img_tiny", head).put("img_head", head).put("img_main", head).put("img_large", head);
        }
        return result(1, "SUCCESS");
    }

    /** A cover photo as the group's screens read it. */
    private static JSONObject coverItem(JSONObject cover) throws JSONException {
        String url = cover.getString("url");
        return new JSONObject().put("photo_id", cover.getLong("photo_id")).put("owner_id", cover.getLong("owner_id"))
                .put("tiny_url", url).put("main_url", url).put("large_url", url);
    }

    /** A manager adds a cover photo (an upload), while the group has fewer than MAX_COVERS. */
    private JSONObject addCover(long uid, long id, String url) throws JSONException {
        JSONObject group = group(id);
        if (group == null) {
            return noGroup();
        }
        if (identity(group, uid) > 2) {
            return ApiServer.error(27101, "only the group's managers edit it");
        }
        if (url == null || group.getJSONArray("covers").length() >= MAX_COVERS) {
            return ApiServer.error(27102, url == null ? "no photo was sent" : "the group has all the covers it may have");
        }
        JSONObject cover = new JSONObject().put("photo_id", server.newId()).put("owner_id", uid).put("url", url);
        group.getJSONArray("covers").put(cover);
        return coverItem(cover);
    }

    /** The queue's several covers: the photos the manager uploaded in upload group uploadGroup become the group's covers, as many as it may have. */
    private JSONObject addCovers(long uid, long id, long uploadGroup) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject photo : server.area(PhotoApi.class).unfiled(uid, uploadGroup)) {
            JSONObject cover = addCover(uid, id, photo.getString("url"));
            if (cover.has("error_code")) {
                return list.length() > 0 ? new JSONObject().put("group_photo_list", list) : cover;
            }
            list.put(cover);
        }
        return list.length() > 0 ? new JSONObject().put("group_photo_list", list) : ApiServer.error(27102, "no photo was sent");
    }

    /** A member's group photos go to the member's album named after the group (the photo area keeps it), made at the first photo. */
    private long albumOf(JSONObject group, long uid) throws JSONException {
        JSONObject albums = group.optJSONObject("albums");
        if (albums == null) {
            group.put("albums", albums = new JSONObject());
        }
        if (!albums.has(String.valueOf(uid))) {
            Map<String, String> ask = new HashMap<>();
            ask.put("album_name", group.getString("name"));
            albums.put(String.valueOf(uid), ((JSONObject) server.area(PhotoApi.class).answer("album.createAlbum", ask, uid)).getLong("album_id"));
        }
        return albums.getLong(String.valueOf(uid));
    }

    private JSONObject groupPhotoItem(JSONObject photo, JSONObject group, long album) throws JSONException {
        String url = photo.getString("url");
        return new JSONObject().put("photo_id", photo.getLong("id")).put("owner_id", photo.getLong("user_id"))
                .put("album_id", album).put("album_name", group.getString("name")).put("action_id", photo.getLong("id"))
                .put("tiny_url", url).put("main_url", url).put("large_url", url).put("caption", photo.optString("caption"));
    }

    /** One photo into the group's album (group.uploadPhoto), by a member. */
    private JSONObject groupPhoto(long uid, long id, String url, String caption) throws JSONException {
        JSONObject group = group(id);
        if (group == null) {
            return noGroup();
        }
        if (identity(group, uid) == 4) {
            return ApiServer.error(27104, "only members add photos");
        }
        Map<String, String> upload = new HashMap<>();
        upload.put("aid", String.valueOf(albumOf(group, uid)));
        upload.put("caption", caption == null ? "" : caption);
        if (url != null) {
            upload.put("file:data", url);
        }
        JSONObject photo = (JSONObject) server.area(PhotoApi.class).answer("photos.uploadAlbumPhoto", upload, uid);
        if (photo.has("error_code")) {
            return photo;
        }
        return groupPhotoItem(photo.put("url", url), group, photo.getLong("album_id")).put("result", 1);
    }

    /** The queue's several photos (uploaded in upload group uploadGroup) go into the member's album of the group. */
    private JSONObject groupPhotos(long uid, long id, long uploadGroup) throws JSONException {
        JSONObject group = group(id);
        if (group == null) {
            return noGroup();
        }
        if (identity(group, uid) == 4) {
            return ApiServer.error(27104, "only members add photos");
        }
        long album = albumOf(group, uid);
        List<JSONObject> photos = server.area(PhotoApi.class).unfiled(uid, uploadGroup);
        Map<String, String> file = new HashMap<>();
        file.put("group_id", String.valueOf(uploadGroup));
        file.put("album_id", String.valueOf(album));
        server.area(PhotoApi.class).answer("photo.sendPhotoFeed", file, uid);
        JSONArray list = new JSONArray();
        for (JSONObject photo : photos) {
            list.put(groupPhotoItem(photo, group, album));
        }
        return list.length() > 0 ? new JSONObject().put("count", list.length()).put("group_photo_list", list)
                : ApiServer.error(27102, "no photo was sent");
    }

    private JSONObject deleteCover(long uid, long id, long photo) throws JSONException {
        JSONObject group = group(id);
        if (group == null) {
            return noGroup();
        }
        if (identity(group, uid) > 2) {
            return ApiServer.error(27101, "only the group's managers edit it");
        }
        JSONArray covers = group.getJSONArray("covers");
        for (int i = 0; i < covers.length(); i++) {
            if (covers.getJSONObject(i).getLong("photo_id") == photo) {
                covers.remove(i);
                return ApiServer.done();
            }
        }
        return ApiServer.error(27103, "no such cover");
    }

    private JSONObject notifyType(long uid, long id, int type) throws JSONException {
        JSONObject group = group(id);
        if (group == null) {
            return noGroup();
        }
        if (identity(group, uid) == 4) {
            return result(0, "you are not in this group");
        }
        group.getJSONObject("notify").put(String.valueOf(uid), type);
        return result(1, "done");
    }

    /** Invitations reach the invited as group system messages (type 8), which they accept or refuse. */
    private JSONObject invite(long uid, long id, List<Long> users) throws JSONException {
        JSONObject group = group(id);
        if (group == null) {
            return noGroup();
        }
        if (identity(group, uid) == 4) {
            return result(0, "only members invite");
        }
        for (Long user : users) {
            if (server.user(user) != null && identity(group, user) == 4) {
                groupNews.add(new JSONObject().put("id", server.newId()).put("sub_type", 8).put("group", id).put("from", uid)
                        .put("to", user).put("text", "").put("time", System.currentTimeMillis()).put("state", -1));
            }
        }
        return result(1, "invitations sent");
    }

    private JSONObject inviteLink(long id) throws JSONException {
        if (group(id) == null) {
            return noGroup();
        }
        return new JSONObject().put("result", 1).put("invite_link", server.url() + "/group/" + id);
    }

    // ---- group activities ----

    private static final java.text.SimpleDateFormat MINUTE = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");

    private JSONObject activity(JSONObject group, long id) throws JSONException {
        JSONArray list = group.getJSONArray("activities");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getLong("id") == id) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    /** Ongoing: not cancelled and not yet begun past. */
    private static boolean ongoing(JSONObject activity) {
        return activity.optInt("state") == 0 && activity.optLong("time") >= System.currentTimeMillis();
    }

    /**
     * A member announces an activity; the creator takes part in it. The queued request carries the queue entry's id
     * as source_id and the group's id as user_id.
     */
    private JSONObject createActivity(long uid, Map<String, String> params) throws JSONException {
        JSONObject group = group(num(params, "user_id"));
        if (group == null || identity(group, uid) == 4) {
            return ApiServer.error(27506, "only the group's members announce activities");
        }
        String title = params.get("title");
        if (title == null || title.trim().isEmpty()) {
            return ApiServer.error(27507, "an activity needs a subject");
        }
        if (num(params, "time") < System.currentTimeMillis()) {
            return ApiServer.error(27508, "an activity begins in the future");
        }
        JSONObject activity = new JSONObject().put("id", server.newId()).put("creator", uid).put("time", num(params, "time"))
                .put("title", title.trim()).put("content", params.containsKey("content") ? params.get("content") : "")
                .put("location", params.containsKey("location") ? params.get("location") : "").put("remind", num(params, "send_type"))
                .put("created", System.currentTimeMillis()).put("state", 0).put("joined", new JSONArray().put(uid));
        group.getJSONArray("activities").put(activity);
        return new JSONObject().put("result", 1).put("activity_id", activity.getLong("id"));
    }

    /** An activity as its list and page read it; user_state 0 when the viewer takes part (the page then offers leaving). */
    private JSONObject activityItem(JSONObject group, JSONObject activity, long viewer) throws JSONException {
        JSONObject creator = server.user(activity.getLong("creator"));
        return new JSONObject().put("activity_id", activity.getLong("id")).put("group_id", group.getLong("id"))
                .put("subject", activity.getString("title")).put("summary", activity.getString("content"))
                .put("location", activity.getString("location")).put("poi_id", "")
                .put("begin_time", MINUTE.format(new java.util.Date(activity.getLong("time")))).put("state", ongoing(activity) ? 0 : 1)
                .put("creator_id", activity.getLong("creator")).put("creator_name", creator == null ? "" : creator.optString("name"))
                .put("creator_head_url", creator == null ? "" : creator.optString("head_url"))
                .put("creator_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(activity.getLong("created")))).put("remind_time", activity.optLong("remind"))
                .put("user_state", contains(activity.getJSONArray("joined"), viewer) ? 0 : 1);
    }

    /** The group's ongoing activities, soonest first, or its past and cancelled ones, latest first. */
    private JSONObject activities(long uid, long id, boolean current, int offset, int count) throws JSONException {
        JSONObject group = group(id);
        if (group == null) {
            return noGroup();
        }
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = group.getJSONArray("activities");
        for (int i = 0; i < all.length(); i++) {
            if (ongoing(all.getJSONObject(i)) == current) {
                found.add(all.getJSONObject(i));
            }
        }
        Collections.sort(found, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(a.optLong("time"), b.optLong("time"));
            }
        });
        if (!current) {
            Collections.reverse(found);
        }
        JSONArray list = new JSONArray();
        count = count > 0 ? count : 20;
        for (JSONObject activity : found.subList(Math.min(offset, found.size()), Math.min(found.size(), offset + count))) {
            list.put(activityItem(group, activity, uid));
        }
        return new JSONObject().put("count", list.length()).put("group_activity_list", list)
                .put("all_activity_count", found.size()).put("group_activity_count", found.size());
    }

    /** The ongoing activities of a chat's group, for a member of it (the chat's tip bar counts those not yet seen). */
    private JSONObject activityIds(long uid, long sessionId) throws JSONException {
        JSONObject group = group(sessionId);
        JSONArray list = new JSONArray();
        if (group != null && identity(group, uid) != 4) {
            JSONArray current = activities(uid, sessionId, true, 0, Integer.MAX_VALUE).getJSONArray("group_activity_list");
            for (int i = 0; i < current.length(); i++) {
                list.put(new JSONObject().put("activity_id", current.getJSONObject(i).getLong("activity_id")).put("group_id", sessionId));
            }
        }
        return new JSONObject().put("group_activity_id_list", list);
    }

    private JSONObject activityCount(long uid, long id) throws JSONException {
        JSONObject past = activities(uid, id, false, 0, Integer.MAX_VALUE);
        return past.has("error_code") ? past : new JSONObject().put("group_activity_count", past.getInt("all_activity_count"));
    }

    private JSONObject activityDetail(long uid, long groupId, long id) throws JSONException {
        JSONObject group = group(groupId);
        JSONObject activity = group == null ? null : activity(group, id);
        if (activity == null) {
            return ApiServer.error(27509, "this activity no longer exists");
        }
        JSONObject members = activityMembers(uid, groupId, id, 0, 20);
        return activityItem(group, activity, uid).put("activity_member_list_join", new JSONObject()
                .put("count", activity.getJSONArray("joined").length()).put("activity_member_list", members.getJSONArray("activity_member_list")));
    }

    /** An activity's state as its card in the group chat reads it; one outside the group is told he has not joined (2001). */
    private JSONObject activityInfo(long uid, long groupId, long id) throws JSONException {
        JSONObject group = group(groupId);
        JSONObject activity = group == null ? null : activity(group, id);
        if (activity == null) {
            return ApiServer.error(27509, "this activity no longer exists");
        }
        return identity(group, uid) == 4 ? ApiServer.error(2001, "you have not joined this group") : activityItem(group, activity, uid);
    }

    /** Members take part or leave (the creator stays); the creator or a manager cancels. */
    private JSONObject activityAction(long uid, String method, long groupId, long id) throws JSONException {
        JSONObject group = group(groupId);
        JSONObject activity = group == null ? null : activity(group, id);
        if (activity == null) {
            return ApiServer.error(27509, "this activity no longer exists");
        }
        if (!ongoing(activity)) {
            return ApiServer.error(27510, "this activity is over");
        }
        JSONArray joined = activity.getJSONArray("joined");
        switch (method) {
            case "group.joinGroupActivity":
                if (identity(group, uid) == 4) {
                    return ApiServer.error(27506, "only the group's members take part");
                }
                if (!contains(joined, uid)) {
                    joined.put(uid);
                }
                break;
            case "group.rejectGroupActivity":
                if (activity.getLong("creator") == uid) {
                    return ApiServer.error(27511, "the creator does not leave the activity");
                }
                remove(joined, uid);
                break;
            default:
                if (activity.getLong("creator") != uid && identity(group, uid) > 2) {
                    return ApiServer.error(27512, "only the creator or a manager cancels the activity");
                }
                activity.put("state", 1);
        }
        return ApiServer.done();
    }

    private JSONObject activityMembers(long uid, long groupId, long id, int start, int count) throws JSONException {
        JSONObject group = group(groupId);
        JSONObject activity = group == null ? null : activity(group, id);
        if (activity == null) {
            return ApiServer.error(27509, "this activity no longer exists");
        }
        JSONArray joined = activity.getJSONArray("joined");
        count = count > 0 ? count : 20;
        JSONArray list = new JSONArray();
        for (int i = Math.max(0, start); i < joined.length() && list.length() < count; i++) {
            list.put(userItem(joined.getLong(i)).put("school_name", ""));
        }
        return new JSONObject().put("activity_member_list", list).put("hasmore", start + list.length() < joined.length() ? 1 : 0);
    }

    // ---- group votes ----

    private JSONObject vote(JSONObject group, long id) throws JSONException {
        JSONArray list = group.getJSONArray("votes");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getLong("id") == id) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    private static boolean over(JSONObject vote) {
        return vote.optBoolean("over") || vote.optLong("deadline") > 0 && vote.optLong("deadline") < System.currentTimeMillis();
    }

    private JSONObject voteItem(long uid, String text) throws JSONException {
        return new JSONObject().put("id", server.newId()).put("text", text.trim()).put("creator", uid)
                .put("created", System.currentTimeMillis()).put("voters", new JSONArray());
    }

    /** A member puts a question with at least two different options ({"itemlist":[{"text":...}]}). */
    private JSONObject createVote(long uid, Map<String, String> params) throws JSONException {
        JSONObject group = group(num(params, "group_id"));
        if (group == null || identity(group, uid) == 4) {
            return ApiServer.error(27506, "only the group's members put votes");
        }
        String title = params.get("title");
        JSONArray given = new JSONObject(params.containsKey("items") ? params.get("items") : "{}").optJSONArray("itemlist");
        JSONArray items = new JSONArray();
        List<String> texts = new ArrayList<>();
        for (int i = 0; given != null && i < given.length(); i++) {
            String text = given.getJSONObject(i).optString("text").trim();
            if (!text.isEmpty() && !texts.contains(text)) {
                texts.add(text);
                items.put(voteItem(uid, text));
            }
        }
        if (title == null || title.trim().isEmpty() || items.length() < 2) {
            return ApiServer.error(27513, "a vote needs a question and two different options");
        }
        long option = num(params, "vote_option");
        JSONObject vote = new JSONObject().put("id", server.newId()).put("creator", uid).put("title", title.trim()).put("items", items)
                .put("add_items", num(params, "vote_type") == 1).put("max", option == 0 ? 1 : option)
                .put("deadline", num(params, "deadline")).put("created", System.currentTimeMillis()).put("over", false);
        group.getJSONArray("votes").put(vote);
        return new JSONObject().put("result", 1).put("vote_id", vote.getLong("id"));
    }

    private JSONObject voteDetail(long uid, long groupId, long id) throws JSONException {
        JSONObject group = group(groupId);
        JSONObject vote = group == null ? null : vote(group, id);
        if (vote == null) {
            return ApiServer.error(27514, "this vote no longer exists");
        }
        JSONObject creator = server.user(vote.getLong("creator"));
        JSONArray items = new JSONArray();
        JSONArray voters = new JSONArray();
        List<Long> counted = new ArrayList<>();
        boolean voted = false;
        JSONArray all = vote.getJSONArray("items");
        for (int i = 0; i < all.length(); i++) {
            JSONObject item = all.getJSONObject(i);
            JSONArray names = new JSONArray();
            JSONArray ids = item.getJSONArray("voters");
            for (int k = 0; k < ids.length(); k++) {
                JSONObject voter = server.user(ids.getLong(k));
                names.put(new JSONObject().put("user_name", voter == null ? "" : voter.optString("name")));
                voted |= ids.getLong(k) == uid;
                if (!counted.contains(ids.getLong(k))) {
                    counted.add(ids.getLong(k));
                    voters.put(new JSONObject().put("user_name", voter == null ? "" : voter.optString("name")));
                }
            }
            JSONObject itemCreator = server.user(item.getLong("creator"));
            items.put(new JSONObject().put("item_id", item.getLong("id")).put("item_vote_id", id).put("text", item.getString("text"))
                    .put("voting_count", ids.length()).put("index", i).put("creat_id", item.getLong("creator"))
                    .put("item_creator_name", itemCreator == null ? "" : itemCreator.optString("name"))
                    .put("item_creatre_time", String.valueOf(item.getLong("created"))).put("voter_list", names));
        }
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            item.put("per_Voting", counted.isEmpty() ? 0 : 100.0 * item.getInt("voting_count") / counted.size());
        }
        return new JSONObject().put("vote_id", id).put("group_id", groupId).put("creator_id", vote.getLong("creator"))
                .put("creator_name", creator == null ? "" : creator.optString("name")).put("head_url", creator == null ? "" : creator.optString("head_url"))
                .put("title", vote.getString("title")).put("content", "").put("creat_time", String.valueOf(vote.getLong("created")))
                .put("end_time", String.valueOf(vote.optLong("deadline"))).put("expired_time", vote.optLong("deadline"))
                .put("user_count", counted.size()).put("is_allow_additem", vote.optBoolean("add_items")).put("vote_item_list", items)
                .put("is_over", over(vote)).put("vote_type", vote.optBoolean("add_items") ? 1 : 0).put("is_vote", voted)
                .put("user_list", voters).put("max_vote_count", vote.getLong("max"));
    }

    /** A member votes once, for one option or as many as the vote allows (-1: any number). */
    private JSONObject castVote(long uid, long groupId, long id, List<Long> chosen) throws JSONException {
        JSONObject group = group(groupId);
        JSONObject vote = group == null ? null : vote(group, id);
        if (vote == null) {
            return ApiServer.error(27514, "this vote no longer exists");
        }
        if (identity(group, uid) == 4) {
            return ApiServer.error(27506, "only the group's members vote");
        }
        if (over(vote)) {
            return ApiServer.error(27515, "this vote is over");
        }
        long max = vote.getLong("max");
        if (chosen.isEmpty() || max > 0 && chosen.size() > max) {
            return ApiServer.error(27516, "choose between one and " + max + " options");
        }
        JSONArray items = vote.getJSONArray("items");
        List<JSONObject> picked = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            if (contains(items.getJSONObject(i).getJSONArray("voters"), uid)) {
                return ApiServer.error(27517, "you have voted");
            }
            if (chosen.contains(items.getJSONObject(i).getLong("id"))) {
                picked.add(items.getJSONObject(i));
            }
        }
        if (picked.size() != chosen.size()) {
            return ApiServer.error(27518, "no such option");
        }
        for (JSONObject item : picked) {
            item.getJSONArray("voters").put(uid);
        }
        return ApiServer.done();
    }

    private JSONObject endVote(long uid, long groupId, long id) throws JSONException {
        JSONObject group = group(groupId);
        JSONObject vote = group == null ? null : vote(group, id);
        if (vote == null) {
            return ApiServer.error(27514, "this vote no longer exists");
        }
        if (vote.getLong("creator") != uid && identity(group, uid) > 2) {
            return ApiServer.error(27519, "only the vote's creator or a manager ends it");
        }
        vote.put("over", true);
        return ApiServer.done();
    }

    /** Members add options to a vote that allows it, ten at most; the new options come back. */
    private JSONObject addVoteItems(long uid, long groupId, long id, String contents) throws JSONException {
        JSONObject group = group(groupId);
        JSONObject vote = group == null ? null : vote(group, id);
        if (vote == null) {
            return ApiServer.error(27514, "this vote no longer exists");
        }
        if (identity(group, uid) == 4 || !vote.optBoolean("add_items") || over(vote)) {
            return ApiServer.error(27520, "options can't be added to this vote");
        }
        JSONArray items = vote.getJSONArray("items");
        JSONArray added = new JSONArray();
        for (String text : contents == null ? new String[0] : contents.split(",")) {
            if (!text.trim().isEmpty() && items.length() < 10) {
                JSONObject item = voteItem(uid, text);
                items.put(item);
                added.put(new JSONObject().put("item_id", item.getLong("id")).put("text", item.getString("text")));
            }
        }
        return new JSONObject().put("result", 1).put("vote_item_list", added);
    }

    // ---- parameters ----

    private static long num(Map<String, String> params, String key) {
        try {
            return (long) Double.parseDouble(params.get(key));
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /** Ids as the app joins them: by commas (or the separators around them), or a JSON array. */
    private static List<Long> ids(String text) {
        List<Long> list = new ArrayList<>();
        if (text != null) {
            for (String part : text.split("[^0-9]+")) {
                if (!part.isEmpty()) {
                    list.add(Long.parseLong(part));
                }
            }
        }
        return list;
    }
}
