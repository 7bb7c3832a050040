/*
 * Gives the live-video screens and the guess game one static builder per server call, so callers
 * never assemble request bodies themselves. No state is kept between calls and each builds a fresh
 * JSONObject, so any call order works. Methods returning INetRequest hand back ServiceProvider's
 * handle; the void ones drop it, leaving listener as the only way to get a result. Some builders
 * forward setCache and others pass false in its place, so caching depends on the method, not the
 * caller. Key spelling follows the endpoint: livevideo calls mostly use snake_case like
 * live_room_id, guessgame calls camelCase like roomId.
 */
package com.meltavex.camera.android.live.service;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static builders for live-room and guess-game API calls. Each one packs its arguments into a
 * JSONObject and passes it to ServiceProvider.sendJsonParamsRequest with a method name and a path.
 * If a put throws, the exception is only printed and the request still goes out with the keys
 * added so far.
 */
public class LiveRoomService {
    /**
     * offset is a page index, not a row offset. The server receives offset * limit, so page 2 with
     * limit 20 sends offset 40.
     */
    public static INetRequest getGiftSendUidRank(int roomId, int offset, int limit, int rankType, INetResponse listener, boolean setCache) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The room id goes under user_id on this endpoint, not under the live_room_id key the
            // livevideo calls use.
            jsonObject.put("user_id", roomId);
            // The product is computed in int arithmetic before it is stored, so offset 0 asks for
            // the first rows and a very large page number times limit can wrap past
            // Integer.MAX_VALUE.
            jsonObject.put("offset", offset * limit);
            jsonObject.put("limit", limit);
            // rankType is sent as given; its range is not checked here.
            jsonObject.put("rankType", rankType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // setCache is forwarded unchanged, and the returned handle lets the caller keep hold of
        // the request.
        return ServiceProvider.sendJsonParamsRequest(jsonObject, setCache, "gift.getGiftSendUidRank", "/gift/getGiftSendUidRank", listener);
    }

    /**
     * Like totals, the like list and channel_type 1 are always requested. Only the viewer-count
     * flag changes from call to call.
     */
    public static INetRequest getLiveRoom(long roomId, int withViewerCount, int likeMore, boolean setCache, INetResponse listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            // roomId is a long here while getGiftSendUidRank takes an int room id; the JSON value
            // keeps the full long.
            jsonObject.put("live_room_id", roomId);
            // withViewerCount is an int flag rather than a boolean, in the same 1-style form as
            // the fixed flags below.
            jsonObject.put("with_viewer_total_count", withViewerCount);
            jsonObject.put("with_like_total_count", 1);
            jsonObject.put("need_like_list", 1);
            jsonObject.put("channel_type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ServiceProvider.sendJsonParamsRequest(jsonObject, setCache, "livevideo.liveRoomGetLiveRoom", "/livevideo/liveRoomGetLiveRoom", listener);
    }

    /**
     * This request is always sent with caching off.
     */
    public static INetRequest launchGame(boolean setCache, INetResponse listener, long roomId, int ticket) {
        JSONObject jsonObject = new JSONObject();
        try {
            // No gameId is sent, unlike updateGameState and getGameState, so this call names the
            // game only by roomId and ticket.
            jsonObject.put("roomId", roomId);
            jsonObject.put("ticket", ticket);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ServiceProvider.sendJsonParamsRequest(jsonObject, false, "guessgame.launchGame", "/guessgame/launchGame", listener);
    }

    /**
     * eventTag is sent as the game id and mEventId as the new state. The request is always sent
     * uncached.
     */
    public static INetRequest updateGameState(boolean setCache, INetResponse listener, long roomId, int mEventId, long eventTag) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomId", roomId);
            jsonObject.put("gameId", eventTag);
            jsonObject.put("state", mEventId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ServiceProvider.sendJsonParamsRequest(jsonObject, false, "guessgame.updateGameState", "/guessgame/updateGameState", listener);
    }

    /**
     * This request is always sent uncached.
     */
    public static INetRequest getGameState(boolean setCache, INetResponse listener, long roomId, long gameId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Uses the same roomId and gameId keys as updateGameState, which adds state on top of
            // them.
            jsonObject.put("roomId", roomId);
            jsonObject.put("gameId", gameId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ServiceProvider.sendJsonParamsRequest(jsonObject, false, "guessgame.getGameState", "/guessgame/getGameState", listener);
    }

    /**
     * The request handle is not returned, so the caller only hears back through listener. The
     * request is always uncached.
     */
    public static void getTagList(int page, int pageCount, boolean setCache, INetResponse listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            // page is sent raw, not multiplied by page_size as getGiftSendUidRank does with its
            // offset.
            jsonObject.put("page", page);
            jsonObject.put("page_size", pageCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceProvider.sendJsonParamsRequest(jsonObject, false, "livevideo.getTagList", "/livevideo/getTagList", listener);
    }

    private static void fetchUserList(long receiverId, int offset, int limit, int fromType, boolean setCache, INetResponse listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", receiverId);
            jsonObject.put("offset", offset);
            jsonObject.put("limit", limit);
            jsonObject.put("fromType", fromType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceProvider.sendJsonParamsRequest(jsonObject, setCache, "", "", listener);
    }

    /**
     * ownerId is sent as the round number.
     */
    public static void getRightWord(long gameId, int ownerId, INetResponse listener, boolean setCache) {
        JSONObject jsonObject = new JSONObject();
        try {
            // No roomId is sent, unlike guessOneWord, so this request identifies the round by
            // gameId and round only.
            jsonObject.put("gameId", gameId);
            jsonObject.put("round", ownerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // setCache is forwarded as given, and with no handle returned the word arrives only
        // through listener.
        ServiceProvider.sendJsonParamsRequest(jsonObject, setCache, "guessgame.getRightWord", "/guessgame/getRightWord", listener);
    }

    private static void fetchUserByType(long relationOp, int distance, boolean setCache, INetResponse listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", relationOp);
            jsonObject.put("fromType", distance);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceProvider.sendJsonParamsRequest(jsonObject, setCache, "", "", listener);
    }

    /**
     * liveFlag is sent as actionType.
     */
    public static void playerAction(long gameId, long roomId, int liveFlag, INetResponse listener, boolean setCache) {
        JSONObject jsonObject = new JSONObject();
        try {
            // gameId and roomId use the same keys as the other guessgame calls, so ids read from
            // one response can be passed straight in.
            jsonObject.put("gameId", gameId);
            jsonObject.put("roomId", roomId);
            jsonObject.put("actionType", liveFlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceProvider.sendJsonParamsRequest(jsonObject, setCache, "guessgame.playerAction", "/guessgame/playerAction", listener);
    }

    /**
     * Submits one guess for the given round. The text goes under the key "word".
     */
    public static void guessOneWord(long gameId, long roomId, int round, String words, INetResponse listener, boolean setCache) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gameId", gameId);
            jsonObject.put("roomId", roomId);
            jsonObject.put("round", round);
            // Android's JSONObject removes the mapping when put is given a null value, so a null
            // words sends the request with no word key at all.
            jsonObject.put("word", words);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceProvider.sendJsonParamsRequest(jsonObject, setCache, "guessgame.guessOneWord", "/guessgame/guessOneWord", listener);
    }

    /**
     * Fetches comments between startTime and endTime. Star level and metadata are always
     * requested, and the call is never cached.
     */
    public static void getComments(long playerId, long senderId, long startTime, long endTime, boolean setCache, INetResponse listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            // playerId is sent as owner_id and senderId as entry_id; getCommentsFrom uses the same
            // pair.
            jsonObject.put("owner_id", playerId);
            jsonObject.put("entry_id", senderId);
            jsonObject.put("start_time", startTime);
            jsonObject.put("end_time", endTime);
            // need_star_level is an int flag while needMetadata is a JSON boolean, so they
            // serialise as 1 and true.
            jsonObject.put("need_star_level", 1);
            jsonObject.put("needMetadata", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceProvider.sendJsonParamsRequest(jsonObject, false, "livevideo.getComments", "/livevideo/getComments", listener);
    }

    private static void getCommentList(long ownerId, long distance, long from, INetResponse listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("owner_id", ownerId);
            jsonObject.put("entry_id", distance);
            jsonObject.put("comment_id", from);
            jsonObject.put("sort", 0);
            jsonObject.put("type", 39);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceProvider.sendJsonParamsRequest(jsonObject, false, "comment.getCommentList", "/comment/getCommentList", listener);
    }

    /**
     * Words, results and total money are always requested together.
     */
    public static void getAnswersAndPlayers(long gameId, long roomId, long playerWordId, boolean answer, boolean player, INetResponse listener, boolean setCache) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gameId", gameId);
            jsonObject.put("roomId", roomId);
            // playerWordId is sent as a long alongside the game and room ids, with the three need
            // flags below fixed at 1.
            jsonObject.put("playerWordId", playerWordId);
            jsonObject.put("needWords", 1);
            jsonObject.put("needResult", 1);
            jsonObject.put("needTotalMoney", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // setCache is forwarded here, unlike launchGame and getGameState, which always send false.
        ServiceProvider.sendJsonParamsRequest(jsonObject, setCache, "guessgame.getAnswersAndPlayers", "/guessgame/getAnswersAndPlayers", listener);
    }

    /**
     * Asks guessgame.getGameInfo for one game keyed by both roomId and gameId; setCache is
     * forwarded unchanged and the result arrives only through listener.
     */
    public static void requestGameInfo(long roomId, long gameId, INetResponse listener, boolean setCache) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomId", roomId);
            jsonObject.put("gameId", gameId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceProvider.sendJsonParamsRequest(jsonObject, setCache, "guessgame.getGameInfo", "/guessgame/getGameInfo", listener);
    }

    /**
     * The id passed in is sent as roomId.
     */
    public static void getGameByViewer(long userId, INetResponse listener, boolean setCache) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceProvider.sendJsonParamsRequest(jsonObject, setCache, "guessgame.getGameByViewer", "/guessgame/getGameByViewer", listener);
    }

    /**
     * channel_type is fixed at 1, matching getLiveRoom. The request is always sent uncached.
     */
    public static void createLiveRoom(long stick, String onlyKey, String title, int latitude, int longitude, String imageUrl, int lbsJson, String player, long ip, String role, boolean setCache, INetResponse listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Each value goes under a key other than its parameter name suggests: stick is
            // operator_id, onlyKey is title, title is cover_img_url, imageUrl is lbs_json, lbsJson
            // is player_id, player is ip, latitude and longitude are the cover width and height,
            // and role is tag_ids, so callers must pass arguments in this exact order.
            jsonObject.put("operator_id", stick);
            jsonObject.put("title", onlyKey);
            jsonObject.put("cover_img_url", title);
            jsonObject.put("lbs_json", imageUrl);
            jsonObject.put("player_id", lbsJson);
            jsonObject.put("ip", player);
            jsonObject.put("cover_img_width", latitude);
            jsonObject.put("cover_img_height", longitude);
            jsonObject.put("tag_ids", role);
            // A value of 0 means no live_room_id key is sent at all.
            if (ip != 0) {
                // The long parameter named ip is the value sent as live_room_id.
                jsonObject.put("live_room_id", ip);
            }
            jsonObject.put("channel_type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceProvider.sendJsonParamsRequest(jsonObject, false, "livevideo.liveRoomCreateLiveRoom", "/livevideo/liveRoomCreateLiveRoom", listener);

    }

    public static void uploadImage(byte[] mData, int roomId, String onlyKey, INetResponse listener) {
        // Only the bytes and listener are passed on, with null as uploadPhotoOnly's second
        // argument; nothing is returned, so success or failure reaches the caller only through
        // listener.
        ServiceProvider.uploadPhotoOnly(mData, null, listener);
    }

    /**
     * Sends an empty parameter object, always uncached.
     */
    public static INetRequest getCosts(boolean setCache, INetResponse listener) {
        JSONObject jsonObject = new JSONObject();
        return ServiceProvider.sendJsonParamsRequest(jsonObject, false, "guessgame.getCosts", "/guessgame/getCosts", listener);
    }

    private static void fetchUserPage(long receiverId, int offset, int limit, int fromType, boolean setCache, INetResponse listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", receiverId);
            jsonObject.put("offset", offset);
            jsonObject.put("limit", limit);
            jsonObject.put("fromType", fromType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceProvider.sendJsonParamsRequest(jsonObject, setCache, "", "", listener);
    }

    /**
     * Uses the same endpoint as getComments, but positions by comment_id instead of a time window.
     * startTime is sent as comment_id. Always uncached.
     */
    public static void getCommentsFrom(long playerId, long senderId, long startTime, boolean setCache, INetResponse listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("owner_id", playerId);
            jsonObject.put("entry_id", senderId);
            jsonObject.put("comment_id", startTime);
            // Carries the same two flags as getComments, so both variants ask for the same extras.
            jsonObject.put("need_star_level", 1);
            jsonObject.put("needMetadata", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceProvider.sendJsonParamsRequest(jsonObject, false, "livevideo.getComments", "/livevideo/getComments", listener);
    }

    /**
     * playerId is sent as the room id, and activityId as owner_id.
     */
    public static void getRoomCondition(long playerId, long invited, long mInvited, int activityId, boolean setCache, INetResponse listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("live_room_id", playerId);
            // invited goes under visitor_id and mInvited under game_id.
            jsonObject.put("visitor_id", invited);
            jsonObject.put("game_id", mInvited);
            jsonObject.put("owner_id", activityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // setCache is forwarded as given, and no handle is returned.
        ServiceProvider.sendJsonParamsRequest(jsonObject, setCache, "livevideo.liveRoomGetRoomCondition", "/livevideo/liveRoomGetRoomCondition", listener);
    }

    private static void getChannelStatus(long entryId, long receiverId, long roomId, boolean setCache, INetResponse listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("owner_id", receiverId);
            jsonObject.put("visitor_id", entryId);
            jsonObject.put("live_room_id", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceProvider.sendJsonParamsRequest(jsonObject, setCache, "livevideo.liveRoomGetChannelStatus", "/livevideo/liveRoomGetChannelStatus", listener);
    }

    /**
     * The first argument is the room id and the second is the operator, so swapping them sends ids
     * under the wrong keys.
     */
    public static INetRequest stopLiveRoom(long playerId, long userId, boolean setCache, INetResponse listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("operator_id", userId);
            jsonObject.put("live_room_id", playerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns the handle so a caller can hold the stop request; setCache is forwarded
        // unchanged.
        return ServiceProvider.sendJsonParamsRequest(jsonObject, setCache, "livevideo.liveRoomStopLiveRoom", "/livevideo/liveRoomStopLiveRoom", listener);
    }

}
