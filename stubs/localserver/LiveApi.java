// Stand-in for the app's own API server (see ApiServer): the methods of the live area, answered from the state
// this class keeps (data file: live.json): rooms (live and recorded) with their viewers, comments and gifts, the
// gift catalogue, who follows whom, guards, stars, trailers, the reports made in rooms and who is a live VIP. The
// account balances live in the stored users (server.user(id), key "tokens"), so that other areas (money) read and
// change the same figure.
package localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LiveApi implements ApiServer.Area {

    /** error_code the gift mall reads as "too little balance". */
    static final int NOT_ENOUGH_TOKENS = 1050;

    private final ApiServer server;
    private final long startedAt = System.currentTimeMillis();
    private final List<Room> rooms = new ArrayList<>();
    private final JSONObject data;
    private final List<long[]> follows = new ArrayList<>();   // {follower, anchor}
    private final List<Gift> gifts = new ArrayList<>();        // every gift sent, in order
    private final Map<String, Long> combos = new HashMap<>();  // sender/gift -> count of the running combo
    private final Map<Long, Integer> starDust = new HashMap<>(); // user -> star dust claimed
    private final Set<String> subscriptions = new HashSet<>();   // "user/tag" a user subscribed to
    private final List<JSONObject> reports = new ArrayList<>();  // reports of rooms and users, in order

    /** One live or recorded room. */
    private static class Room {
        long id;
        long playerId;
        String title;
        String city;
        String cover = "";
        String playlist;    // a recording's playlist address, once asked
        String tags = "";
        int state;          // 0 live, 1 ended (recorded)
        long startTime;
        long endTime;
        long viewCount;
        long likes;
        final Set<Long> viewers = new LinkedHashSet<>();
        final List<JSONObject> joins = new ArrayList<>();      // who came in, with a running id
        final List<JSONObject> comments = new ArrayList<>();
    }

    /** One gift sent: from, to, room, gift id, count, price each. */
    private static class Gift {
        long id;
        long from;
        long to;
        long room;
        JSONObject gift;
        int num;
        long time;
    }

    LiveApi(ApiServer server) {
        this.server = server;
        data = ApiServer.data("live.json");
        try {
            JSONObject balances = data.getJSONObject("balances");
            for (JSONObject user : server.users()) {
                user.put("tokens", balances.optLong(String.valueOf(user.getLong("id")), 0));
            }
            JSONArray list = data.getJSONArray("rooms");
            for (int i = 0; i < list.length(); i++) {
                rooms.add(room(list.getJSONObject(i)));
            }
            JSONArray pairs = data.getJSONArray("follows");
            for (int i = 0; i < pairs.length(); i++) {
                follows.add(new long[]{pairs.getJSONArray(i).getLong(0), pairs.getJSONArray(i).getLong(1)});
            }
            JSONArray sent = data.getJSONArray("sent_gifts");
            for (int i = 0; i < sent.length(); i++) {
                JSONObject s = sent.getJSONObject(i);
                record(s.getLong("from"), s.getLong("to"), s.getLong("room"), gift(s.getInt("gift")), s.getInt("num"));
            }
        } catch (JSONException e) {
            throw new IllegalStateException("live.json", e);
        }
    }

    private Room room(JSONObject r) throws JSONException {
        Room room = new Room();
        room.id = r.getLong("id");
        room.playerId = r.getLong("player_id");
        room.title = r.getString("title");
        room.city = r.optString("city");
        room.state = r.getInt("state");
        room.startTime = r.has("start_time") ? r.getLong("start_time") : startedAt - r.getLong("started_minutes_ago") * 60000L;
        room.endTime = room.state == 0 ? 0 : room.startTime + r.getLong("duration_minutes") * 60000L;
        room.viewCount = r.getLong("view_count");
        room.likes = r.getLong("likes");
        JSONArray tags = r.getJSONArray("tags");
        room.tags = tags.join(",");
        JSONArray viewers = r.getJSONArray("viewers");
        for (int i = 0; i < viewers.length(); i++) {
            join(room, viewers.getLong(i));
        }
        room.viewCount = r.getLong("view_count");
        JSONArray comments = r.getJSONArray("comments");
        for (int i = 0; i < comments.length(); i++) {
            JSONObject c = comments.getJSONObject(i);
            long at = room.state == 0 ? startedAt : room.startTime + c.getLong("at_second") * 1000L;
            comment(room, c.getLong("user_id"), c.getString("content"), at);
        }
        return room;
    }

    @Override
    public Object answer(String method, Map<String, String> params, long uid) throws JSONException {
        switch (method) {
            case "live.getLiveRoomList":
                return roomList(liveRooms(), num(params, "page_number", 1), num(params, "type", 14));
            case "live.getLiveRoomsByOwner": { // a user's rooms, live and recorded, newest first (ProfileLiveFragment)
                List<Room> own = new ArrayList<>();
                long owner = num(params, "user_id", uid);
                synchronized (this) {
                    for (Room room : rooms) {
                        if (room.playerId == owner) {
                            own.add(room);
                        }
                    }
                }
                own.sort((a, b) -> Long.compare(b.startTime, a.startTime));
                return roomList(own, num(params, "page_index", 1), num(params, "type", 10));
            }
            case "live.deleteLiveRoom": // its owner deletes a room (the profile's live page, the owner's live post)
                return deleteRoom(num(params, "live_room_id", 0), uid);
            case "client.getHotLiveRoomList": // page type, size type2 (the room's "other rooms" after buffering)
                return roomList(liveRooms(), num(params, "type", 1), num(params, "type2", 9));
            case "live.getLiveCount":
                return new JSONObject().put("liveCount", liveRooms().size());
            case "live.getLiveBanners":
                return banners();
            case "live.getLiveHotTags":
                return hotTags();
            case "star.getRecommendStars":
                return recommendStars(uid);
            case "live.getLiveTrailers":
            case "client.getLatestLivePreview":
                return trailers();
            case "pgc.getPgcBannerList":
                return new JSONObject().put("liveBannerInfoList", trailers().getJSONArray("livePreviewInfoList"))
                        .put("lastId", 0).put("lastStartTime", 0);
            case "pgc.getPgcBannerById":
                return trailer(num(params, "banner_id", 0));
            case "live.getLiveStarList":
                return starList(uid, num(params, "offset", 0), num(params, "page_size", 10));
            case "live.getLiveTagRoomList":
                return tagRooms(num(params, "tag_id", 0));
            case "room.getRoomListByDiyTag":
                return diyTag(uid, num(params, "tag_id", 0));
            case "live.getLiveTagSubscribeState":
                return new JSONObject().put("result", subscribed(uid, num(params, "tag_id", 0)) ? 1 : 0);
            case "live.updateLiveTagSubscription":
            case "tag.subscribeTag":
                return subscribe(uid, num(params, "tag_id", 0), num(params, "type", 0) == 0);
            case "live.getFollowLiveList":
                return followLiveList(uid, num(params, "type", 0), num(params, "type2", 10));
            case "livevideo.liveRoomGetLiveRoom":
                return getRoom(params, uid);
            case "livevideo.getNRoomUserList":
                return roomUsers(params);
            case "livevideo.addRoomUser":
            case "livevideo.addRoomUserByReplay":
                return addRoomUser(params, uid);
            case "livevideo.deleteRoomUser":
                return deleteRoomUser(params, uid);
            case "livevideo.GetLatestRoomUser":
                return latestRoomUsers(params);
            case "livevideo.getComments":
                return comments(params);
            case "comment.sendComment":
                return sendComment(params, uid);
            case "live.getLiveRoom": // the live video comment screen's head
                return liveRoom(num(params, "source_id", 0));
            case "comment.getCommentList": // type 39 (source_id) or url "livevideo_" + room: the room's comments
                return roomComments(params);
            case "comment.addCommentToEntry": // type 39: rank is the room (the feed's and the comment screen's)
                return addCommentToEntry(params, uid);
            case "anchor.getAnchorInfo":
                return anchorInfo(num(params, "player_id", 0));
            case "user.getUserRelation":
                return relation(uid, num(params, "user_id", 0));
            case "client.getFollowState":
                return new JSONObject().put("result", follows(uid, num(params, "player_id", 0)) ? 1 : 0);
            case "client.addFollow":
                return addFollow(uid, num(params, "player_id", 0));
            case "client.getTopList":
                return topList(num(params, "player_id", 0), num(params, "type2", 10));
            case "app.getAppConfig":
            case "config.getConfigByKey":
            case "config.getConfigValue":
                return config(params);
            case "user.getUserConfig":
                return new JSONObject();
            case "gift.getGiftList":
                return new JSONObject().put("giftList", giftList());
            case "gift.sendGift":
                return sendGift(params, uid);
            case "gift.getGiftSendUidRank":
                return sendUidRank(params);
            case "livevideo.liveRoomGetRoomCondition":
                return roomCondition(params);
            case "gift.getGiftRecordIncById":
                return giftRecords(params, num(params, "id", 0), Long.MAX_VALUE, false);
            case "gift.getGiftByRelativeTime":
                return giftRecords(params, num(params, "min_id", 0), num(params, "max_id", 0), true);
            case "star.getStarDust":
                return starDust(uid, num(params, "show_toast", 0) != 0);
            case "guard.getGuardInfo": // the room's: does the viewer (guardId) guard the anchor (wardId), and how long yet
                return guardInfo(num(params, "wardId", 0), num(params, "guardId", 0), uid);
            case "live.getLiveVipInfo": // the account's live VIP standing (live.json "live_vips"): 0 none, 1 a member
                return new JSONObject().put("liveVipState", data.getJSONObject("live_vips").optInt(String.valueOf(uid)));
            case "user.getUserGiftPackInfo": // gift packs are only bought (paid), which is never done here: none is held
                return server.user(num(params, "user_id", 0)) == null ? ApiServer.error(1, "no such user")
                        : new JSONObject().put("hasGiftPack", false);
            case "guessgame.getGameByViewer": // no guessing game runs in a room here
                return new JSONObject().put("gameId", 0).put("gameState", 0).put("ticket", 0).put("countDown", 0);
            case "room.generateRoomId":
                return new JSONObject().put("live_room_id", server.newId());
            case "livevideo.getTagList":
                return tagList(num(params, "page", 1), num(params, "page_size", 20));
            case "user.getUserInfo":
                return userInfo(params, uid);
            case "poi.getPoiList":
                return poi(params);
            case "livevideo.liveRoomCreateLiveRoom":
                return createRoom(params, uid);
            case "livevideo.liveRoomStopLiveRoom":
                return stopRoom(params, uid);
            case "guessgame.getCosts":
                return new JSONObject().put("cost", data.getString("guess_costs"));
            case "gift.getGiftRankList":
                return receivedGifts(num(params, "player_id", 0));
            case "player.getPlayerLoverGift":
                return loverGift(num(params, "player_id", 0));
            case "user.getUserCollege": // no college activity runs here
                return new JSONObject().put("activityState", -1).put("hasUsed", false);
            case "gift.getGiftRankingList":
                return resourceRanking(params);
            case "client.getPrivateGiftInfoList":
                return privateGifts();
            case "client.sendPrivateGift":
                return sendPrivateGift(params, uid);
            case "talk.canTalk":
                return canTalk(uid, num(params, "to_user_id", 0));
            case "livevideo.isGaged":
                return new JSONObject().put("result", 0);
            case "content.reportContent":
                return report(params, uid);
            case "livevideo.getUserRole": // the anchor's recorder, of a user: anchor (1) of a live room, or not (0)
                return userRole(num(params, "user_id", 0), num(params, "player_id", 0));
            case "push.getPush": // the recorder, of an anchor: the push address of its live room
                return push(num(params, "player_id", 0));
            case "client.setOffLiveLocation": // the anchor ends a room: it no longer shows where it is
                return setOffLocation(num(params, "id", 0), uid);
            default:
                return null;
        }
    }

    // ---- lists ----

    private synchronized List<Room> liveRooms() {
        List<Room> live = new ArrayList<>();
        for (Room room : rooms) {
            if (room.state == 0) {
                live.add(room);
            }
        }
        live.sort((a, b) -> Long.compare(b.viewers.size(), a.viewers.size()));
        return live;
    }

    private JSONObject roomList(List<Room> list, long page, long size) throws JSONException {
        JSONArray items = new JSONArray();
        for (int i = (int) ((page - 1) * size); i >= 0 && i < list.size() && i < page * size; i++) {
            items.put(roomJson(list.get(i)));
        }
        return new JSONObject().put("total_count", list.size()).put("live_room_info_list", items);
    }

    private JSONObject banners() throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray banners = data.getJSONArray("banners");
        for (int i = 0; i < banners.length(); i++) {
            JSONObject b = banners.getJSONObject(i);
            list.put(new JSONObject().put("title", b.getString("title")).put("img_url", "")
                    .put("jump_url", b.getString("jump_url")));
        }
        return new JSONObject().put("bannerList", list);
    }

    private JSONObject hotTags() throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray tags = data.getJSONArray("tags");
        for (int i = 0; i < tags.length(); i++) {
            JSONObject t = tags.getJSONObject(i);
            list.put(new JSONObject().put("id", t.getLong("id")).put("title", t.getString("title"))
                    .put("coverImgUrl", "").put("position", i));
        }
        return new JSONObject().put("hotTagList", list);
    }

    private JSONObject recommendStars(long uid) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray stars = data.getJSONArray("stars");
        for (int i = 0; i < stars.length(); i++) {
            JSONObject user = server.user(stars.getLong(i));
            list.put(new JSONObject().put("hostId", user.getLong("id")).put("hostName", user.getString("name"))
                    .put("headUrl", user.optString("head_url")).put("has_followed", follows(uid, user.getLong("id")) ? 1 : 0));
        }
        return new JSONObject().put("recomendList", list);
    }

    private JSONObject trailers() throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray trailers = data.getJSONArray("trailers");
        for (int i = 0; i < trailers.length(); i++) {
            JSONObject t = trailers.getJSONObject(i);
            JSONObject user = server.user(t.getLong("player_id"));
            long start = startedAt + t.getLong("in_minutes") * 60000L;
            list.put(new JSONObject().put("id", i + 1).put("playerId", user.getLong("id"))
                    .put("playerName", user.getString("name")).put("title", t.getString("title"))
                    .put("startTime", start).put("pgcStartTime", start).put("imgUrl", "").put("showUrl", "").put("jumpUrl", ""));
        }
        return new JSONObject().put("livePreviewInfoList", list);
    }

    /** One trailer by the id the list gave it: its anchor, theme and start, and the anchor's room if live now (else 0). */
    private JSONObject trailer(long id) throws JSONException {
        JSONArray list = trailers().getJSONArray("livePreviewInfoList");
        if (id < 1 || id > list.length()) {
            return ApiServer.error(1, "no such trailer");
        }
        JSONObject t = list.getJSONObject((int) id - 1);
        long roomId = 0;
        for (Room room : liveRooms()) {
            if (room.playerId == t.getLong("playerId")) {
                roomId = room.id;
            }
        }
        return new JSONObject().put("id", id).put("roomPlayerId", t.getLong("playerId")).put("playerName", t.getString("playerName"))
                .put("theme", t.getString("title")).put("pgcStartTime", t.getLong("startTime")).put("roomId", roomId)
                .put("headUrl", server.user(t.getLong("playerId")).optString("head_url"));
    }

    private JSONObject followLiveList(long uid, long offset, long limit) throws JSONException {
        List<Room> followed = new ArrayList<>();
        for (Room room : liveRooms()) {
            if (follows(uid, room.playerId)) {
                followed.add(room);
            }
        }
        JSONArray items = new JSONArray();
        for (long i = offset; i >= 0 && i < followed.size() && i < offset + limit; i++) {
            items.put(roomJson(followed.get((int) i)));
        }
        return new JSONObject().put("total_count", followed.size()).put("live_room_info_list", items);
    }

    /** The star anchors, each with their live rooms. */
    private JSONObject starList(long uid, long offset, long size) throws JSONException {
        JSONArray stars = data.getJSONArray("stars");
        JSONArray list = new JSONArray();
        for (long i = offset; i < stars.length() && i < offset + size; i++) {
            JSONObject user = server.user(stars.getLong((int) i));
            long id = user.getLong("id");
            JSONArray own = new JSONArray();
            for (Room room : liveRooms()) {
                if (room.playerId == id) {
                    own.put(roomJson(room));
                }
            }
            long likes = 0;
            for (long[] row : senders(id)) {
                likes += row[1];
            }
            int followers = 0;
            synchronized (this) {
                for (long[] pair : follows) {
                    followers += pair[1] == id ? 1 : 0;
                }
            }
            list.put(new JSONObject().put("redmanId", id).put("name", user.getString("name")).put("nickName", "")
                    .put("headUrl", user.optString("head_url")).put("liked_count", likes).put("sub_count", followers)
                    .put("user_relation", relation(uid, id).getInt("user_relation")).put("has_request", 0)
                    .put("liveroomInfoList", own));
        }
        return new JSONObject().put("redmanRoomInfoList", list).put("totalCount", stars.length());
    }

    /** The rooms (live first, then recorded) under a tag. */
    private JSONObject tagRooms(long tag) throws JSONException {
        JSONArray list = new JSONArray();
        List<Room> tagged = new ArrayList<>(liveRooms());
        synchronized (this) {
            for (Room room : rooms) {
                if (room.state != 0) {
                    tagged.add(room);
                }
            }
        }
        for (Room room : tagged) {
            if (("," + room.tags + ",").contains("," + tag + ",")) {
                list.put(roomJson(room));
            }
        }
        return new JSONObject().put("total_count", list.length()).put("live_room_info_list", list);
    }

    private JSONObject diyTag(long uid, long tag) throws JSONException {
        JSONArray tags = data.getJSONArray("tags");
        JSONObject info = null;
        for (int i = 0; i < tags.length(); i++) {
            if (tags.getJSONObject(i).getLong("id") == tag) {
                info = tags.getJSONObject(i);
            }
        }
        if (info == null) {
            return ApiServer.error(1, "no such tag");
        }
        JSONArray rooms = tagRooms(tag).getJSONArray("live_room_info_list");
        JSONArray members = new JSONArray();
        for (int i = 0; i < rooms.length(); i++) {
            JSONObject anchor = server.user(rooms.getJSONObject(i).getLong("player_id"));
            members.put(new JSONObject().put("userId", anchor.getLong("id")).put("name", anchor.getString("name"))
                    .put("headUrl", anchor.optString("head_url")));
        }
        JSONObject tagInfo = new JSONObject().put("id", tag).put("title", info.getString("title"))
                .put("subscribed", subscribed(uid, tag)).put("description", "").put("coverImgUrl", "")
                .put("roomCount", rooms.length());
        return new JSONObject().put("diyTagInfo", new JSONObject().put("tagInfo", tagInfo).put("members", members))
                .put("liveroomInfoList", rooms);
    }

    private synchronized boolean subscribed(long uid, long tag) {
        return subscriptions.contains(uid + "/" + tag);
    }

    /** Subscribes the user to the tag (type 0), or ends the subscription (type 1). */
    private synchronized JSONObject subscribe(long uid, long tag, boolean on) throws JSONException {
        if (on) {
            subscriptions.add(uid + "/" + tag);
        } else {
            subscriptions.remove(uid + "/" + tag);
        }
        return new JSONObject().put("result", 1);
    }

    // ---- a room ----

    private synchronized Room room(long id) {
        for (Room room : rooms) {
            if (room.id == id) {
                return room;
            }
        }
        return null;
    }

    private synchronized JSONObject roomJson(Room room) throws JSONException {
        JSONObject anchor = server.user(room.playerId);
        JSONObject json = new JSONObject().put("live_room_id", room.id).put("player_id", room.playerId)
                .put("name", anchor.getString("name")).put("head_url", anchor.optString("head_url"))
                .put("title", room.title).put("cover_img_url", room.cover).put("live_state", room.state)
                .put("start_time", room.startTime).put("end_time", room.endTime).put("live_city", room.city)
                .put("viewer_total_count", room.viewCount).put("like_total_count", room.likes)
                .put("channelType", 1).put("clientType", 1);
        if (room.state == 0) {
            json.put("duration", System.currentTimeMillis() - room.startTime);
            json.put("play_url", server.url() + "/live/" + room.id);
        } else {
            json.put("duration", room.endTime - room.startTime);
            json.put("play_url", playlist(room));
            json.put("transcode_status", 1);
        }
        return json;
    }

    /**
     * A recording's address: its HLS playlist, kept once among the server's files, whose one segment runs the room's
     * length (the segment itself is not kept: no video is recorded here).
     */
    private String playlist(Room room) {
        if (room.playlist == null) {
            long seconds = (room.endTime - room.startTime) / 1000;
            room.playlist = server.store(("#EXTM3U\n#EXT-X-TARGETDURATION:" + seconds + "\n#EXTINF:" + seconds + ",\n"
                    + server.url() + "/vod/" + room.id + ".ts\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8));
        }
        return room.playlist;
    }

    private JSONObject getRoom(Map<String, String> params, long uid) throws JSONException {
        Room room = room(num(params, "live_room_id", 0));
        if (room == null) {
            return new JSONObject().put("result", 0);
        }
        JSONObject json = roomJson(room);
        json.put("user_relation", follows(uid, room.playerId) ? 2 : 1).put("has_request", 0);
        return json;
    }

    private static JSONObject userItem(JSONObject user) throws JSONException {
        return new JSONObject().put("userId", user.getLong("id")).put("userName", user.getString("name"))
                .put("userUrls", new JSONObject().put("main_url", user.optString("head_url"))
                        .put("head_url", user.optString("head_url")).put("tiny_url", user.optString("head_url")));
    }

    private JSONObject roomUsers(Map<String, String> params) throws JSONException {
        Room room = room(num(params, "liveRoomId", 0));
        if (room == null) {
            return ApiServer.error(1, "no such live room");
        }
        JSONArray list = new JSONArray();
        synchronized (this) {
            for (long id : room.viewers) {
                if (list.length() < num(params, "limit", 20)) {
                    list.put(userItem(server.user(id)));
                }
            }
            return new JSONObject().put("view_count", room.viewCount).put("roomUserInfoResponseList", list);
        }
    }

    /** Counts a new viewer once and adds a "came in" entry for the room's comment list. */
    private synchronized void join(Room room, long uid) throws JSONException {
        if (room.viewers.add(uid)) {
            room.viewCount++;
            JSONObject entry = userItem(server.user(uid)).put("upTime", room.joins.size() + 1);
            room.joins.add(entry);
        }
    }

    private JSONObject addRoomUser(Map<String, String> params, long uid) throws JSONException {
        Room room = room(num(params, "liveRoomId", 0));
        if (room == null || uid == 0) {
            return new JSONObject().put("result", false);
        }
        join(room, uid);
        return new JSONObject().put("result", true)
                .put("liveRoomInfoResponse", new JSONObject().put("live_state", room.state));
    }

    private JSONObject deleteRoomUser(Map<String, String> params, long uid) throws JSONException {
        Room room = room(num(params, "liveRoomId", 0));
        if (room != null) {
            synchronized (this) {
                room.viewers.remove(uid);
            }
        }
        return ApiServer.done();
    }

    private JSONObject latestRoomUsers(Map<String, String> params) throws JSONException {
        Room room = room(num(params, "liveRoomId", 0));
        if (room == null) {
            return ApiServer.error(1, "no such live room");
        }
        long lastId = num(params, "lastId", 0);
        JSONArray list = new JSONArray();
        synchronized (this) {
            for (JSONObject entry : room.joins) {
                if (entry.getLong("upTime") > lastId) {
                    list.put(entry);
                }
            }
            return new JSONObject().put("lastId", room.joins.size()).put("userList", list);
        }
    }

    // ---- broadcasting ----

    private JSONObject tagList(long page, long size) throws JSONException {
        JSONArray tags = data.getJSONArray("tags");
        JSONArray list = new JSONArray();
        for (long i = (page - 1) * size; i >= 0 && i < tags.length() && i < page * size; i++) {
            JSONObject t = tags.getJSONObject((int) i);
            list.put(new JSONObject().put("id", t.getLong("id")).put("title", t.getString("title"))
                    .put("create_time", startedAt));
        }
        return new JSONObject().put("total_count", tags.length()).put("tag_info_list", list);
    }

    /** The guard relation of a guard and a ward, as the profile area keeps guards; a diffTime of 0 when there is none. */
    private JSONObject guardInfo(long wardId, long guardId, long uid) throws JSONException {
        JSONObject ward = server.user(wardId);
        JSONObject guard = server.user(guardId);
        if (ward == null || guard == null) {
            return ApiServer.error(1, "no such user");
        }
        JSONObject info = new JSONObject().put("wardId", wardId).put("wardName", ward.getString("name"))
                .put("wardHeadUrl", ward.optString("head_url")).put("diffTime", 0);
        Map<String, String> asked = new HashMap<>();
        asked.put("user_id", String.valueOf(guardId));
        JSONArray wards = ((JSONObject) server.area(ProfileApi.class).answer("ward.getWardList", asked, uid))
                .getJSONArray("guardInfolist");
        for (int i = 0; i < wards.length(); i++) {
            if (wards.getJSONObject(i).getLong("wardId") == wardId) {
                info = wards.getJSONObject(i);
            }
        }
        return info.put("guardId", guardId).put("guardName", guard.getString("name"))
                .put("guardHeadUrl", guard.optString("head_url"));
    }

    /** type 1: may the account broadcast (result 1); else the user (user_id or uid). */
    private JSONObject userInfo(Map<String, String> params, long uid) throws JSONException {
        if (!params.containsKey("user_id") && !params.containsKey("uid")) {
            return new JSONObject().put("result", uid != 0 ? 1 : 0);
        }
        JSONObject user = server.user(num(params, params.containsKey("user_id") ? "user_id" : "uid", 0));
        if (user == null) {
            return ApiServer.error(1, "no such user");
        }
        return new JSONObject().put("user_id", user.getLong("id")).put("user_name", user.getString("name"))
                .put("head_url", user.optString("head_url"));
    }

    /** The named place nearest to the position (live.json "places"), within 50 km. */
    private JSONObject poi(Map<String, String> params) throws JSONException {
        double lat = num(params, "latitude_sentinel", 0) / 1e6;
        double lon = num(params, "longitude_sentinel", 0) / 1e6;
        JSONArray places = data.getJSONArray("places");
        String name = "";
        double best = 0.5;
        for (int i = 0; i < places.length(); i++) {
            JSONObject p = places.getJSONObject(i);
            double d = Math.hypot(p.getDouble("lat") - lat, p.getDouble("lon") - lon);
            if (d < best) {
                best = d;
                name = p.getString("name");
            }
        }
        return new JSONObject().put("poi_list", new JSONArray())
                .put("info", new JSONObject().put("poi_name", name).put("lat", lat).put("lon", lon));
    }

    /** Starts the account's broadcast: a new live room (one at a time). */
    private JSONObject createRoom(Map<String, String> params, long uid) throws JSONException {
        String title = params.get("title");
        if (uid == 0) {
            return ApiServer.error(102, "session expired");
        }
        if (title == null || title.trim().isEmpty()) {
            return ApiServer.error(2, "有主题的直播会更受欢迎哦！");
        }
        Room room = new Room();
        synchronized (this) {
            for (Room r : rooms) {
                if (r.playerId == uid && r.state == 0) {
                    return ApiServer.error(3, "对不起，只能同时开启一个直播间哦~");
                }
            }
            room.id = params.containsKey("live_room_id") ? num(params, "live_room_id", 0) : server.newId();
            room.playerId = uid;
            room.title = title;
            room.city = "";
            room.cover = params.containsKey("cover_img_url") ? params.get("cover_img_url") : "";
            room.tags = params.containsKey("tag_ids") ? params.get("tag_ids") : "";
            room.state = 0;
            room.startTime = System.currentTimeMillis();
            rooms.add(room);
        }
        return roomJson(room).put("gag_state", 0).put("activity_id", "")
                .put("jinshan_push_url", server.url() + "/push/" + room.id);
    }

    /** Ends the operator's broadcast: the room is kept as a recorded one. */
    private JSONObject stopRoom(Map<String, String> params, long uid) throws JSONException {
        Room room = room(num(params, "live_room_id", 0));
        if (room == null) {
            return ApiServer.error(1, "no such live room");
        }
        if (room.playerId != uid) {
            return ApiServer.error(4, "不是您的直播间");
        }
        synchronized (this) {
            if (room.state == 0) {
                room.state = 1;
                room.endTime = System.currentTimeMillis();
                room.viewers.clear();
            }
        }
        return roomJson(room).put("result", 1);
    }

    // ---- comments ----

    private synchronized JSONObject comment(Room room, long uid, String content, long time) throws JSONException {
        JSONObject user = server.user(uid);
        JSONObject comment = new JSONObject().put("id", server.newId()).put("user_id", uid)
                .put("user_name", user.getString("name")).put("head_url", user.optString("head_url"))
                .put("content", content).put("time", time);
        room.comments.add(comment);
        return comment;
    }

    /** A room's comments from comment_id on, or (recorded rooms) those made between start_time and end_time. */
    private JSONObject comments(Map<String, String> params) throws JSONException {
        Room room = room(num(params, "entry_id", 0));
        if (room == null) {
            return ApiServer.error(1, "no such live room");
        }
        JSONArray list = new JSONArray();
        synchronized (this) {
            for (JSONObject c : room.comments) {
                boolean in = params.containsKey("comment_id") ? c.getLong("id") > num(params, "comment_id", 0)
                        : c.getLong("time") >= num(params, "start_time", 0) && c.getLong("time") < num(params, "end_time", 0);
                if (in) {
                    list.put(c);
                }
            }
        }
        return new JSONObject().put("comment_list", list).put("count", list.length());
    }

    /** A comment on a live room (type 39: id is the room, player_id its anchor); other types are not this area's. */
    private JSONObject sendComment(Map<String, String> params, long uid) throws JSONException {
        if (!"39".equals(params.get("type"))) {
            return null;
        }
        Room room = room(num(params, "id", 0));
        String text = params.get("text");
        if (room == null) {
            return ApiServer.error(20001, "您查看的内容不存在或已删除");
        }
        if (text == null || text.trim().isEmpty()) {
            return ApiServer.error(20002, "评论不能为空");
        }
        JSONObject comment = comment(room, uid, text, System.currentTimeMillis());
        return new JSONObject().put("result", 1).put("id", comment.getLong("id"));
    }

    /** A room as the feed and the live video comment screen show it (null if none): its fields and comment count. */
    JSONObject roomInfo(long id) throws JSONException {
        Room room = room(id);
        if (room == null) {
            return null;
        }
        synchronized (this) {
            return roomJson(room).put("nickName", server.user(room.playerId).getString("name"))
                    .put("comment_count", room.comments.size());
        }
    }

    /** A page of a user's recorded rooms, newest first (a profile's 直播 tab), each naming its anchor as play_id. */
    JSONObject recordedRooms(long owner, long page, long size) throws JSONException {
        List<Room> own = new ArrayList<>();
        synchronized (this) {
            for (Room room : rooms) {
                if (room.playerId == owner && room.state == 1) {
                    own.add(room);
                }
            }
        }
        own.sort((a, b) -> Long.compare(b.startTime, a.startTime));
        JSONArray items = new JSONArray();
        for (int i = (int) ((page - 1) * size); i >= 0 && i < own.size() && i < page * size; i++) {
            items.put(roomInfo(own.get(i).id).put("play_id", owner));
        }
        return new JSONObject().put("count", own.size()).put("live_room_info_list", items);
    }

    /** Deletes the user's own room; another's or none gets an error. The feed drops a post of a room gone. */
    private synchronized JSONObject deleteRoom(long id, long uid) throws JSONException {
        Room room = room(id);
        if (room == null || room.playerId != uid) {
            return ApiServer.error(200, "您查看的内容不存在或已删除");
        }
        rooms.remove(room);
        return ApiServer.done();
    }

    private JSONObject liveRoom(long id) throws JSONException {
        JSONObject room = roomInfo(id);
        return room == null ? ApiServer.error(200, "您查看的内容不存在或已删除") : room;
    }

    /** A page of a room's comments, oldest first: offset and page_size (type 39), or the first type2 (url). */
    private JSONObject roomComments(Map<String, String> params) throws JSONException {
        String url = params.get("url");
        boolean byUrl = url != null && url.startsWith("livevideo_");
        if (!byUrl && !"39".equals(params.get("type"))) {
            return null;
        }
        Room room = room(byUrl ? Long.parseLong(url.substring(10)) : num(params, "source_id", 0));
        if (room == null) {
            return ApiServer.error(200, "您查看的内容不存在或已删除");
        }
        long from = byUrl ? 0 : num(params, "offset", 0);
        long size = byUrl ? num(params, "type2", 10) : num(params, "page_size", 20);
        JSONArray list = new JSONArray();
        synchronized (this) {
            for (long i = Math.max(from, 0); i < room.comments.size() && i < from + size; i++) {
                list.put(room.comments.get((int) i));
            }
            return new JSONObject().put("comment_list", list).put("count", room.comments.size());
        }
    }

    /** A comment on a room (type 39) from the feed or the live video comment screen; other types are not this area's. */
    private JSONObject addCommentToEntry(Map<String, String> params, long uid) throws JSONException {
        if (!"39".equals(params.get("type"))) {
            return null;
        }
        Room room = room(num(params, "rank", 0));
        String text = params.get("text");
        if (room == null) {
            return ApiServer.error(200, "您查看的内容不存在或已删除");
        }
        if (text == null || text.trim().isEmpty()) {
            return ApiServer.error(20002, "评论不能为空");
        }
        return new JSONObject().put("result", 1).put("id", comment(room, uid, text, System.currentTimeMillis()).getLong("id"));
    }

    /** The room's versions, which the heartbeat compares with the last ones it saw. */
    private JSONObject roomCondition(Map<String, String> params) throws JSONException {
        Room room = room(num(params, "live_room_id", 0));
        if (room == null) {
            return ApiServer.error(1, "no such live room");
        }
        long newest = 0;
        synchronized (this) {
            for (Gift g : gifts) {
                if (g.room == room.id) {
                    newest = g.id;
                }
            }
            return new JSONObject().put("user_version", room.joins.size()).put("comment_version", room.comments.size())
                    .put("like_version", room.likes).put("gift_newest_record_id", newest).put("room_state", 0)
                    .put("gag_state", 0).put("starShineCount", 0);
        }
    }

    // ---- reports ----

    /**
     * A report from a room (rank_no: where from; user_id: the room or user reported; user_id3: its anchor or the user):
     * stored; the same report again answers result false ("already reported").
     */
    private synchronized JSONObject report(Map<String, String> params, long uid) throws JSONException {
        String[] keys = {"user_id", "rank_no", "rank_level", "text", "user_id3", "name", "name2"};
        JSONObject report = new JSONObject().put("reporter", uid);
        for (String key : keys) {
            report.put(key, params.containsKey(key) ? params.get(key) : "");
        }
        if (report.getString("user_id").isEmpty()) {
            return ApiServer.error(1, "nothing to report");
        }
        for (JSONObject made : reports) {
            if (made.toString().equals(report.toString())) {
                return new JSONObject().put("result", false);
            }
        }
        reports.add(report);
        return new JSONObject().put("result", true).put("id", server.newId());
    }

    /** The reports made so far, for a run or test that reads them. */
    public synchronized List<JSONObject> reports() {
        return new ArrayList<>(reports);
    }

    // ---- the anchor's recorder ----

    private synchronized Room liveRoomOf(long player) {
        for (Room room : rooms) {
            if (room.playerId == player && room.state == 0) {
                return room;
            }
        }
        return null;
    }

    private JSONObject userRole(long user, long player) throws JSONException {
        Room room = liveRoomOf(player);
        return new JSONObject().put("user_id", user).put("player_id", player).put("role", room != null && user == player ? 1 : 0)
                .put("live_room_id", room == null ? 0 : room.id);
    }

    private JSONObject push(long player) throws JSONException {
        Room room = liveRoomOf(player);
        if (room == null) {
            return ApiServer.error(1, "no live room");
        }
        return new JSONObject().put("player_id", player).put("live_room_id", room.id)
                .put("push_url", server.url() + "/push/" + room.id);
    }

    private JSONObject setOffLocation(long id, long uid) throws JSONException {
        Room room = room(id);
        if (room == null || room.playerId != uid) {
            return ApiServer.error(4, "不是您的直播间");
        }
        synchronized (this) {
            room.city = "";
        }
        return ApiServer.done();
    }

    // ---- anchors and following ----

    private JSONObject anchorInfo(long playerId) throws JSONException {
        JSONObject user = server.user(playerId);
        if (user == null) {
            return ApiServer.error(1, "no such user");
        }
        return new JSONObject().put("user_id", playerId).put("user_name", user.getString("name"))
                .put("head_url", user.optString("head_url"));
    }

    synchronized boolean follows(long follower, long anchor) {
        for (long[] pair : follows) {
            if (pair[0] == follower && pair[1] == anchor) {
                return true;
            }
        }
        return false;
    }

    /** The follower stops following the anchor (a profile's menu: ProfileApi's relation.setFollow). */
    synchronized void unfollow(long follower, long anchor) {
        follows.removeIf(pair -> pair[0] == follower && pair[1] == anchor);
    }

    /** user_relation: 1 not following, 2 following (one way), 3 friends. */
    private JSONObject relation(long uid, long other) throws JSONException {
        int relation = server.areFriends(uid, other) ? 3 : follows(uid, other) ? 2 : 1;
        return new JSONObject().put("user_id", other).put("user_relation", relation).put("has_request", 0);
    }

    private JSONObject addFollow(long uid, long anchor) throws JSONException {
        if (server.user(anchor) == null) {
            return ApiServer.error(30001, "用户不存在");
        }
        if (anchor == uid) {
            return ApiServer.error(30002, "不能关注自己");
        }
        synchronized (this) {
            if (!follows(uid, anchor)) {
                follows.add(new long[]{uid, anchor});
            }
        }
        return ApiServer.done();
    }

    // ---- gifts ----

    private JSONObject gift(long id) throws JSONException {
        JSONArray list = data.getJSONArray("gifts");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getLong("id") == id) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONArray giftList() throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray gifts = data.getJSONArray("gifts");
        for (int i = 0; i < gifts.length(); i++) {
            JSONObject g = gifts.getJSONObject(i);
            list.put(new JSONObject().put("id", g.getLong("id")).put("name", g.getString("name"))
                    .put("price", g.getInt("price")).put("star", g.getInt("star")).put("picUrl", "").put("actUrl", "")
                    .put("giftIcon", "").put("type", 1).put("status", 1).put("visible", 1).put("limitType", 0)
                    .put("showSecond", 3).put("updateTime", startedAt));
        }
        return list;
    }

    private synchronized Gift record(long from, long to, long room, JSONObject gift, int num) {
        Gift sent = new Gift();
        sent.id = server.newId();
        sent.from = from;
        sent.to = to;
        sent.room = room;
        sent.gift = gift;
        sent.num = num;
        sent.time = System.currentTimeMillis();
        gifts.add(sent);
        return sent;
    }

    /** Takes the gifts' price from the sender's balance (error 1050 when short) and records the gift. */
    private JSONObject sendGift(Map<String, String> params, long uid) throws JSONException {
        JSONObject gift = gift(num(params, "gift_id", 0));
        long to = num(params, "target_user_id", 0);
        int count = (int) num(params, "gift_num", 1);
        String target = params.get("target_user_name");
        long roomId = target != null && target.startsWith("livevideo_") ? Long.parseLong(target.substring(10)) : 0;
        JSONObject sender = server.user(uid);
        if (gift == null || server.user(to) == null || count <= 0) {
            return ApiServer.error(1, "no such gift or receiver");
        }
        long price = gift.getLong("price") * count;
        synchronized (sender) {
            long tokens = sender.optLong("tokens");
            if (tokens < price) {
                return ApiServer.error(NOT_ENOUGH_TOKENS, "余额不足");
            }
            sender.put("tokens", tokens - price);
        }
        record(uid, to, roomId, gift, count);
        // a combo (combo_num 1) adds to the count of the same gift the sender's last send started
        String key = uid + "/" + gift.getLong("id");
        long total;
        synchronized (this) {
            Long before = num(params, "combo_num", 0) == 0 ? null : combos.get(key);
            total = (before == null ? 0 : before) + count;
            combos.put(key, total);
        }
        return new JSONObject().put("result", 1).put("tokensCount", String.valueOf(sender.getLong("tokens")))
                .put("giftTotalCount", total).put("giftCount", count).put("combo", num(params, "combo_num", 0) + 1)
                .put("giftTinyPicUrl", "");
    }

    /**
     * The gifts sent in a room (text "livevideo_" + room id): from record id "from" on, or (relative) those sent
     * between "from" and "to" seconds after the room started.
     */
    private JSONObject giftRecords(Map<String, String> params, long from, long to, boolean relative) throws JSONException {
        String text = params.get("text");
        Room room = text != null && text.startsWith("livevideo_") ? room(Long.parseLong(text.substring(10))) : null;
        if (room == null) {
            return ApiServer.error(1, "no such live room");
        }
        JSONArray list = new JSONArray();
        long max = 0;
        synchronized (this) {
            for (Gift g : gifts) {
                long at = (g.time - room.startTime) / 1000;
                boolean in = relative ? at >= from && at <= to : g.id >= from;
                if (g.room != room.id || !in) {
                    continue;
                }
                JSONObject sender = server.user(g.from);
                list.put(new JSONObject().put("id", g.id).put("giftId", g.gift.getLong("id"))
                        .put("giftName", g.gift.getString("name")).put("giftPicUrl", "").put("fromUserId", g.from)
                        .put("formUserName", sender.getString("name"))
                        .put("fromUserImgUrl", new JSONObject().put("main_url", sender.optString("head_url")))
                        .put("giftCount", String.valueOf(g.num)).put("giftPrice", String.valueOf(g.gift.getLong("price")))
                        .put("combo", 1).put("showSecond", 3));
                max = Math.max(max, g.id);
            }
        }
        return new JSONObject().put("giftList", list).put("maxGiftRecoreId", max);
    }

    /** The gifts an anchor received, each with its count, most first. */
    private JSONObject receivedGifts(long anchor) throws JSONException {
        Map<Long, long[]> counts = new HashMap<>();
        List<JSONObject> kinds = new ArrayList<>();
        synchronized (this) {
            for (Gift g : gifts) {
                if (g.to != anchor) {
                    continue;
                }
                long id = g.gift.getLong("id");
                if (!counts.containsKey(id)) {
                    counts.put(id, new long[1]);
                    kinds.add(g.gift);
                }
                counts.get(id)[0] += g.num;
            }
        }
        kinds.sort((a, b) -> Long.compare(counts.get(b.optLong("id"))[0], counts.get(a.optLong("id"))[0]));
        JSONArray list = new JSONArray();
        for (JSONObject kind : kinds) {
            list.put(new JSONObject().put("giftId", kind.getLong("id")).put("giftName", kind.getString("name"))
                    .put("count", counts.get(kind.getLong("id"))[0]));
        }
        return new JSONObject().put("giftList", list);
    }

    /** The gift an anchor received most often (none: an empty answer). */
    private JSONObject loverGift(long anchor) throws JSONException {
        JSONArray list = receivedGifts(anchor).getJSONArray("giftList");
        return list.length() == 0 ? new JSONObject() : list.getJSONObject(0);
    }

    /** The senders of the gifts sent on a resource (a live room), by stars. */
    private JSONObject resourceRanking(Map<String, String> params) throws JSONException {
        long resource = num(params, "resource_id", 0);
        long page = num(params, "page_index", 0); // the ranking screen counts its pages from 0
        long size = num(params, "page_size", 15);
        List<long[]> senders = new ArrayList<>();
        synchronized (this) {
            for (Gift g : gifts) {
                if (g.room != resource) {
                    continue;
                }
                long[] row = null;
                for (long[] r : senders) {
                    row = r[0] == g.from ? r : row;
                }
                if (row == null) {
                    senders.add(row = new long[]{g.from, 0});
                }
                row[1] += g.gift.optLong("star") * g.num;
            }
        }
        senders.sort((a, b) -> Long.compare(b[1], a[1]));
        JSONArray list = new JSONArray();
        for (long i = page * size; i >= 0 && i < senders.size() && i < (page + 1) * size; i++) {
            long[] row = senders.get((int) i);
            list.put(userItem(server.user(row[0])).put("giftStars", row[1]).put("rank", i + 1));
        }
        return new JSONObject().put("recordList", list).put("has_more", (page + 1) * size < senders.size() ? 1 : 0);
    }

    /** The gifts that can be sent in a chat (live.json "private_gifts"). */
    private JSONObject privateGifts() throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray gifts = data.getJSONArray("private_gifts");
        for (int i = 0; i < gifts.length(); i++) {
            JSONObject g = gifts.getJSONObject(i);
            list.put(new JSONObject().put("id", g.getLong("id")).put("name", g.getString("name"))
                    .put("price", g.getInt("price")).put("star", g.getInt("price")).put("type", 1).put("status", 1)
                    .put("limitType", 0).put("giftTinyPicUrl", "").put("androidActUrl", "").put("androidBoxActUrl", "")
                    .put("iosActUrl", "").put("iosBoxActUrl", ""));
        }
        return new JSONObject().put("message", "").put("privateGiftInfoList", list);
    }

    /** A chat gift: its price leaves the sender's balance (status 1), or too little is left (status 4). */
    private JSONObject sendPrivateGift(Map<String, String> params, long uid) throws JSONException {
        JSONArray gifts = data.getJSONArray("private_gifts");
        JSONObject gift = null;
        for (int i = 0; i < gifts.length(); i++) {
            gift = gifts.getJSONObject(i).getLong("id") == num(params, "gift_id", 0) ? gifts.getJSONObject(i) : gift;
        }
        JSONObject sender = server.user(uid);
        long to = num(params, "to_user_id", 0);
        if (gift == null || server.user(to) == null || uid == to) {
            return ApiServer.error(1, "不能给对方赠送礼物");
        }
        synchronized (sender) {
            long tokens = sender.optLong("tokens");
            if (tokens < gift.getLong("price")) {
                return new JSONObject().put("status", 4);
            }
            sender.put("tokens", tokens - gift.getLong("price"));
        }
        Gift sent = record(uid, to, 0, gift, 1);
        String words = params.containsKey("msg") ? params.get("msg") : "";
        server.area(ProfileApi.class).keepPrivateGift(sent.id, gift.getLong("id"), uid, to, words, sent.time);
        return new JSONObject().put("status", 1).put("recordId", sent.id)
                .put("postscript", words).put("picUrl", "").put("actUrl", "")
                .put("actUrlForIos", "").put("giftName", gift.getString("name")).put("level", 1);
    }

    /** May the user send to the other (a gift or a message): any other stored user. */
    private JSONObject canTalk(long uid, long other) throws JSONException {
        return new JSONObject().put("result", other != uid && server.user(other) != null ? 1 : 0);
    }

    /** The senders to an anchor, by the stars (price) of the gifts they sent, most first. */
    private synchronized List<long[]> senders(long anchor) throws JSONException {
        List<long[]> list = new ArrayList<>();
        for (Gift g : gifts) {
            if (g.to != anchor) {
                continue;
            }
            long[] row = null;
            for (long[] r : list) {
                if (r[0] == g.from) {
                    row = r;
                }
            }
            if (row == null) {
                list.add(row = new long[]{g.from, 0});
            }
            row[1] += g.gift.optLong("star") * g.num;
        }
        list.sort((a, b) -> Long.compare(b[1], a[1]));
        return list;
    }

    private JSONObject sendUidRank(Map<String, String> params) throws JSONException {
        List<long[]> senders = senders(num(params, "user_id", 0));
        long offset = num(params, "offset", 0);
        long limit = num(params, "limit", 10);
        JSONArray list = new JSONArray();
        for (long i = offset; i < senders.size() && i < offset + limit; i++) {
            long[] row = senders.get((int) i);
            list.put(userItem(server.user(row[0])).put("giftStars", row[1]).put("rank", i + 1)
                    .put("tokenAmount", String.valueOf(row[1])));
        }
        return new JSONObject().put("recordList", list).put("has_more", offset + limit < senders.size() ? 1 : 0);
    }

    private JSONObject topList(long anchor, long limit) throws JSONException {
        JSONArray list = new JSONArray();
        for (long[] row : senders(anchor)) {
            if (list.length() < limit) {
                list.put(userItem(server.user(row[0])).put("totalStar", row[1]));
            }
        }
        return new JSONObject().put("topList", list);
    }

    /**
     * Star dust for watching: each claim (show_toast 1) counts; the answer names the next reward and the seconds
     * to watch for it, until five claims a day (code 5).
     */
    private synchronized JSONObject starDust(long uid, boolean claim) throws JSONException {
        int claimed = starDust.containsKey(uid) ? starDust.get(uid) : 0;
        if (claim) {
            if (claimed >= 5) {
                return new JSONObject().put("code", 5);
            }
            starDust.put(uid, ++claimed);
        }
        return new JSONObject().put("code", 0).put("starCount", 10).put("second", claimed >= 5 ? 0 : 300);
    }

    // ---- settings ----

    /** The gift batch counts ("count:seconds,...") under the key gift_batch_count_list; else the gifts' show flags. */
    private JSONObject config(Map<String, String> params) throws JSONException {
        if ("gift_batch_count_list".equals(params.get("text"))) {
            JSONObject item = new JSONObject().put("conf_key", "gift_batch_count_list")
                    .put("conf_value", data.getString("gift_batch_counts"));
            return new JSONObject().put("response", new JSONObject().put("data", new JSONArray().put(item)));
        }
        return new JSONObject().put("giftList", giftList());
    }

    private static long num(Map<String, String> params, String key, long otherwise) {
        String value = params.get(key);
        try {
            return value == null || value.isEmpty() ? otherwise : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
