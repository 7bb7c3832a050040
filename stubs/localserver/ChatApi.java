// Stand-in for the app's own API server (see ApiServer): the methods of the chat area, answered from the state
// this class keeps (data file: chat.json for the chat backgrounds). Messages themselves go through TalkServer;
// here are the uploads they carry (voice), the checks the chat screen makes and the chat's side services.
package localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class ChatApi implements ApiServer.Area {

    private static final long DAY = 24L * 3600 * 1000;

    private final ApiServer server;
    private final JSONObject data = ApiServer.data("chat.json");
    private final Map<String, JSONObject> voices = new HashMap<>();   // url -> the upload's from, to, file name
    private final Map<String, JSONObject> secrets = new HashMap<>();  // record id -> a secret photo or status
    private final Set<String> greeted = new HashSet<>();              // "from:to"

    ChatApi(ApiServer server) {
        this.server = server;
    }

    @Override
    public Object answer(String method, Map<String, String> params, long uid) throws JSONException {
        switch (method) {
            case "voice.uploadVoice":
                return uploadVoice(params, uid);
            case "video.upload": // a chat's video file, kept on the server: its address goes in the video message
                return params.get("file:data") == null ? ApiServer.error(20001, "no video")
                        : new JSONObject().put("content", params.get("file:data"));
            case "voice.downloadVoice": {
                JSONObject voice = voices.get(params.get("voice_url"));
                return voice == null ? ApiServer.error(20001, "no such voice") : new JSONObject(voice.toString());
            }
            case "friend.areFriends":
            case "friend.areFriendsRequest": {
                long peer = number(params, "session_id");
                return new JSONObject().put("friend_info_list", new JSONArray().put(new JSONObject()
                        .put("user_id", peer).put("are_friends", server.areFriends(uid, peer) ? 1 : 0)));
            }
            case "profile.getProfile":
                return profile(number(params, "uid"));
            case "greet.hasGreeted":
                greeted.add(uid + ":" + params.get("uid"));
                return ApiServer.done();
            case "user.getUserGroupActivityIds": // the activities of the chat's location group, as the places area keeps them
                return server.area(PlacesApi.class).answer(method, params, uid);
            case "client.getWithDefaultType": // a group's info by its id, as the location groups' area keeps it
                return server.area(PlacesApi.class).answer("group.getGroupInfo", params, uid);
            case "chat.getChatBackground":
                return new JSONObject().put("list", backgrounds());
            case "secret.storeSecretStatus":
                return storeSecret(params, uid);
            case "secret.getSecretImageInfo": {
                JSONObject secret = secrets.get(params.get("key"));
                return secret == null ? ApiServer.error(20001, "no such secret") : secret;
            }
            case "secret.markSecretStatusRead": {
                JSONObject secret = secrets.get(params.get("record_id"));
                if (secret == null) {
                    return ApiServer.error(20001, "no such secret");
                }
                secret.put("status", 1);
                return ApiServer.done();
            }
            case "client.newRegisterDay":
                return new JSONObject().put("newRegisterInfo", registerInfo(uid));
            case "sign.newRegisterSignAndGetGift":
                return sign(uid);
            case "client.fetchData":
            case "client.logout":
            case "push.addPushToken":
                return ApiServer.done();
            case "car.getCarList":
            case "car.getCarListSimple": // no one owns a car here
                return new JSONObject().put("count", 0).put("car_list", new JSONArray());
            case "car.getCarInfo":
            case "car.getCarInfoByType":
                return ApiServer.error(20001, "no such car");
            case "letv.getLetvToken": // the video cloud's upload token (its uploads come here, see FileUploader)
                return new JSONObject().put("token", ApiServer.md5(uid + ":" + System.nanoTime())).put("ts", System.currentTimeMillis() / 1000);
            default:
                return null;
        }
    }

    /** A voice message's file, one piece ("end") at a time: kept and served back by URL. */
    private JSONObject uploadVoice(Map<String, String> params, long uid) throws JSONException {
        String url = params.get("file:data");
        if (url == null) {
            return ApiServer.error(20002, "no voice data");
        }
        voices.put(url, new JSONObject().put("url", url).put("from_id", uid).put("to_id", params.get("to_id"))
                .put("file_name", params.get("file_name")).put("playtime", params.get("total_count")));
        return new JSONObject().put("url", url).put("mp3url", "");
    }

    private JSONObject storeSecret(Map<String, String> params, long uid) throws JSONException {
        String id = String.valueOf(server.newId());
        JSONObject secret = new JSONObject().put("resource_id", id).put("from_id", uid)
                .put("originalsrc", params.get("head_url")).put("img_large", params.get("head_url"))
                .put("content", params.get("data0")).put("status", 0);
        secrets.put(id, secret);
        return secret;
    }

    /** The backgrounds of chat.json, each a plain picture of its colour kept on the server (made at the first ask). */
    private synchronized JSONArray backgrounds() throws JSONException {
        JSONArray list = data.getJSONArray("backgrounds");
        for (int i = 0; i < list.length(); i++) {
            JSONObject background = list.getJSONObject(i);
            if (!background.has("realImage")) {
                background.put("realImage", server.store(picture(background.getInt("color"), 480, 800)))
                        .put("thumb", server.store(picture(background.getInt("color"), 120, 200)));
            }
        }
        return list;
    }

    private static byte[] picture(int color, int width, int height) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, (x + y) % 16 == 0 ? color ^ 0x202020 : color); // faint stripes, so the file is not tiny
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "jpg", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private JSONObject profile(long id) throws JSONException {
        JSONObject user = server.user(id);
        if (user == null) {
            return ApiServer.error(20001, "no such user");
        }
        return new JSONObject().put("user_id", id).put("user_name", user.getString("name"))
                .put("head_url", user.optString("head_url")).put("gender", user.optInt("gender"))
                .put("is_friend", 0);
    }

    /** The days since the user first asked (the server's own record of registration) and the sign-ins. */
    private JSONObject registerInfo(long uid) throws JSONException {
        JSONObject user = server.user(uid);
        if (!user.has("register_time")) {
            user.put("register_time", System.currentTimeMillis());
        }
        long registered = user.getLong("register_time");
        JSONArray signs = signs(user);
        long today = System.currentTimeMillis() / DAY;
        boolean signedToday = signs.length() > 0 && signs.getLong(signs.length() - 1) == today;
        return new JSONObject().put("registerTime", registered)
                .put("registerDays", (System.currentTimeMillis() - registered) / DAY + 1)
                .put("signToday", signedToday ? 1 : 0).put("signDays", signs.length());
    }

    private JSONObject sign(long uid) throws JSONException {
        JSONObject user = server.user(uid);
        JSONArray signs = signs(user);
        long today = System.currentTimeMillis() / DAY;
        if (signs.length() > 0 && signs.getLong(signs.length() - 1) == today) {
            return ApiServer.error(11124, "signed in today already");
        }
        signs.put(today);
        JSONArray gifts = data.getJSONArray("sign_gifts");
        return new JSONObject().put("result", 1).put("receiveGift", gifts.getString((signs.length() - 1) % gifts.length()));
    }

    private static JSONArray signs(JSONObject user) throws JSONException {
        if (!user.has("sign_days")) {
            user.put("sign_days", new JSONArray());
        }
        return user.getJSONArray("sign_days");
    }

    private static long number(Map<String, String> params, String key) {
        try {
            return Long.parseLong(params.get(key));
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
