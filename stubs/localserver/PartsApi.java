// Stand-in for the app's own API server (see ApiServer): the methods of the parts (002-008) area, answered from the state
// this class keeps (data file: parts.json): the world's banners and the public accounts' lists (the accounts and who
// follows them are the friends area's: FriendsApi's answers are asked for them), the bar codes (a real QR code of the
// profile address that the scanner reads, kept as an upload; the DIY page's templates draw it in their colour), the
// group settings' read of their group (the places area's profile), the game center's games, messages and scores, and
// the face-to-face scene (who is in it and where, seeded with those parts.json stands there).
package localserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class PartsApi implements ApiServer.Area {

    /** Those in the face-to-face scene farther apart than this (metres) don't see each other. */
    private static final double NEAR = 500;

    private final ApiServer server;
    private final JSONObject data;
    private final Map<String, String> codes = new HashMap<>();         // "type/id" -> the code image's URL
    private final Map<Long, long[]> scene = new LinkedHashMap<>();      // who is in the face-to-face scene -> {lon, lat}
    private final Map<Long, Set<Long>> blockedMessages = new HashMap<>(); // uid -> games whose messages it blocked
    private final Set<String> downloads = new LinkedHashSet<>();        // "uid/app" downloads reported

    PartsApi(ApiServer server) {
        this.server = server;
        data = ApiServer.data("parts.json");
        try {
            JSONArray standing = data.getJSONArray("face2face_scene");
            for (int i = 0; i < standing.length(); i++) {
                JSONObject one = standing.getJSONObject(i);
                scene.put(one.getLong("user"), new long[]{one.getLong("lon"), one.getLong("lat")});
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public synchronized Object answer(String method, Map<String, String> params, long uid) throws JSONException {
        switch (method) {
            // ---- the world (007) ----
            case "banner.getBanner":
                return new JSONObject().put("list", data.getJSONArray("banners"));
            case "client.getPublicAccounts":
                return new JSONObject().put("account_list", accounts(uid, true, null));
            case "account.recommendAccounts": {
                JSONArray list = accounts(uid, false, null);
                return new JSONObject().put("list_size", list.length()).put("account_list", list);
            }
            case "category.getRecommendCategoryList":
                return categories(uid);
            case "client.getRecommendList":
                return new JSONObject().put("account_list", accounts(uid, false, category(uid, num(params, "update_time"))));
            case "account.deleteAccountFans": // stops following a public account (the friends area keeps who follows)
                return friends("relation.cancelRelation", uid, "id", params.get("account_id"));
            case "client.getPublicAccountInfo":
                return page(uid, num(params, "account_id"));

            // ---- bar codes (005) ----
            case "client.getDynamicTwoDivCodeUrl": { // "type": a template of the DIY page (0: the code as its owner keeps it)
                JSONObject template = num(params, "type") > 0 ? find("barcode_templates", "id", num(params, "type")) : null;
                if (num(params, "type") > 0 && template == null) {
                    return ApiServer.error(1, "no such template");
                }
                return new JSONObject().put("dynamic_two_div_code_url", new JSONArray().put(code(num(params, "id"),
                        (int) num(params, "bar_code_type"), template)));
            }
            case "client.saveDynamicTwoDivCodeUrl": // a code someone decorated: kept for its owner (groups are the places area's)
                codes.put(num(params, "bar_code_type") + "/" + num(params, "id"), params.get("url"));
                return ApiServer.done();
            case "client.getVLTemplates": {
                JSONArray list = new JSONArray();
                JSONArray templates = data.getJSONArray("barcode_templates");
                for (int i = 0; i < templates.length(); i++) {
                    JSONObject t = templates.getJSONObject(i);
                    list.put(new JSONObject().put("anim_id", t.getInt("id")).put("anim_name", t.getString("name"))
                            .put("small_url", t.getString("url")).put("large_url", t.getString("url")));
                }
                return new JSONObject().put("template_list", list);
            }

            // ---- group info (004) ----
            case "weather.getWeather": // with a group, the group's settings read its profile through it (the places area's)
                return params.containsKey("group_id") ? server.area(PlacesApi.class).answer("group.getGroupProfile", params, uid) : null;

            // ---- the game center (003) ----
            case "game.getGameList":
                return new JSONObject().put("app_game_model_list", games(uid)).put("app_message_list", messages(uid));
            case "game.getGameBannerList":
            case "game.getGameMessageList":
                return new JSONObject().put("app_message_list", messages(uid)).put("count", messages(uid).length());
            case "game.getGameMore":
                return new JSONObject().put("app_message_list", new JSONArray()).put("count", 0).put("more_url", "");
            case "game.getGameCenterLayerMessage": // no layer (pop-up) message is running: code 1 (0 brings one to show)
                return new JSONObject().put("code", 1);
            case "client.getUnreadGameMessage":
                return new JSONObject().put("count", messages(uid).length());
            case "game.getGameHallList":
                return new JSONObject().put("app_game_model_list", games(uid));
            case "game.getGameDetail":
                return gameDetail(num(params, "app_id"));
            case "message.getMessageDetail": {
                JSONObject message = find("game_messages", "message_id", num(params, "message_id"));
                return message == null ? ApiServer.error(1, "no such message") : newsItem(message);
            }
            case "game.reportGameDownload":
                if (find("games", "app_id", num(params, "app_id")) == null) {
                    return ApiServer.error(1, "no such game");
                }
                downloads.add(uid + "/" + num(params, "app_id"));
                return ApiServer.done();
            case "game.getGameScoreList":
                return scores(num(params, "source_id"));
            case "message.getMessageState":
                return blockState(uid);
            case "game.setGameMessageState":
                return setBlocked(uid, num(params, "type"), num(params, "block_state") != 0);
            case "app.getAppGamePackageList":
                return new JSONObject().put("app_game_package_list", new JSONArray());

            // ---- face to face (006) ----
            case "friend.addFriendsFace2Face": // joins (type 0) or leaves (type 1) the scene
                if (num(params, "type") != 0) {
                    scene.remove(uid);
                    return ApiServer.done();
                }
                scene.put(uid, new long[]{num(params, "id"), num(params, "id2")});
                for (long other : scene.keySet()) { // those in the scene near each other see each other (a talk push each)
                    if (other != uid && near(scene.get(uid), scene.get(other))) {
                        server.push(other, neighbour(uid, other));
                        server.push(uid, neighbour(other, uid));
                    }
                }
                return ApiServer.done();

            // ---- the plug-in center (addon/onlineload) ----
            case "plugin.getPluginInfo": // the parts are built into the app: no plug-in apk is offered for download
                return ApiServer.error(1, "no plug-in to download: " + params.get("apk_name"))
                        .put("msg", "this part is built into the app");
            default:
                return null;
        }
    }

    private static long num(Map<String, String> params, String key) {
        try {
            return Long.parseLong(params.get(key));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private JSONObject find(String list, String key, long id) throws JSONException {
        JSONArray items = data.getJSONArray(list);
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getLong(key) == id) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    // ---- public accounts: the friends area's pages, followed or not by the user ----

    private JSONObject friends(String method, long uid, String key, String value) throws JSONException {
        Map<String, String> params = new HashMap<>();
        if (key != null) {
            params.put(key, value);
        }
        return (JSONObject) server.area(FriendsApi.class).answer(method, params, uid);
    }

    /** The public accounts the user follows (or those it doesn't), of one classification or all. */
    private JSONArray accounts(long uid, boolean followed, String classification) throws JSONException {
        JSONArray pages = friends(followed ? "publisher.getPublishers" : "client.getRecommendedAccounts", uid, null, null)
                .getJSONArray("page_list");
        JSONArray list = new JSONArray();
        for (int i = 0; i < pages.length(); i++) {
            JSONObject page = pages.getJSONObject(i);
            if (classification == null || classification.equals(page.optString("classification"))) {
                list.put(page.put("is_follow", followed ? 1 : 0).put("service_type", page.optInt("type", 1))
                        .put("main_url", "").put("mini_app_switch", 0).put("command", "[]"));
            }
        }
        return list;
    }

    private List<String> classifications(long uid) throws JSONException {
        List<String> names = new ArrayList<>();
        for (boolean followed : new boolean[]{true, false}) {
            JSONArray list = accounts(uid, followed, null);
            for (int i = 0; i < list.length(); i++) {
                String name = list.getJSONObject(i).optString("classification");
                if (!name.isEmpty() && !names.contains(name)) {
                    names.add(name);
                }
            }
        }
        return names;
    }

    private JSONObject categories(long uid) throws JSONException {
        JSONArray tabs = new JSONArray();
        List<String> names = classifications(uid);
        for (int i = 0; i < names.size(); i++) {
            tabs.put(new JSONObject().put("categoryId", i + 1).put("subCategoryId", 0).put("id", i + 1)
                    .put("name", names.get(i)).put("order", i + 1));
        }
        return new JSONObject().put("tab_list", tabs);
    }

    /** The classification of a category id the category list gave (0: all). */
    private String category(long uid, long id) throws JSONException {
        List<String> names = classifications(uid);
        return id > 0 && id <= names.size() ? names.get((int) id - 1) : null;
    }

    private JSONObject page(long uid, long id) throws JSONException {
        for (boolean followed : new boolean[]{true, false}) {
            JSONArray list = accounts(uid, followed, null);
            for (int i = 0; i < list.length(); i++) {
                if (list.getJSONObject(i).getLong("id") == id) {
                    return list.getJSONObject(i).put("message_list", new JSONArray());
                }
            }
        }
        return ApiServer.error(20001, "no such public account");
    }

    // ---- bar codes ----

    /**
     * The code image of a user's profile (kind 1), a public account (3) or a group (4), as the scanner reads it; with a
     * template of the DIY page, drawn in that template's colour (kept for its owner once saved).
     */
    private String code(long id, int kind, JSONObject template) throws JSONException {
        String key = kind + "/" + id + (template == null ? "" : "/" + template.getLong("id"));
        int ink = template == null ? 0x000000 : Integer.parseInt(template.getString("color"), 16);
        if (!codes.containsKey(key)) {
            String text = "http://mobile.example/qr/" + (kind == 3 ? "account" : kind == 4 ? "group" : "profile") + "/" + id;
            try {
                BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
                java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(240, 240,
                        java.awt.image.BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 240; x++) {
                    for (int y = 0; y < 240; y++) {
                        image.setRGB(x, y, matrix.get(x, y) ? ink : 0xFFFFFF);
                    }
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                javax.imageio.ImageIO.write(image, "png", png);
                codes.put(key, server.store(png.toByteArray()));
            } catch (Exception e) {
                throw new IllegalStateException("bar code of " + text, e);
            }
        }
        return codes.get(key);
    }

    // ---- face to face ----

    /** Whether two places in the scene ({lon, lat} in millionths of a degree) lie within NEAR metres of each other. */
    private static boolean near(long[] a, long[] b) {
        return FriendsApi.distance(a[1] / 1e6, a[0] / 1e6, b[1] / 1e6, b[0] / 1e6) <= NEAR;
    }

    /** The push that tells viewer of a user in the scene, with their relation (1: friends, 0: none). */
    private String neighbour(long user, long viewer) throws JSONException {
        JSONObject u = server.user(user);
        return "<message type='NEAR_FIELD' from='" + user + "@talk.m.example' to='" + viewer + "@talk.m.example'><neighbor uid='"
                + user + "' name='" + xml(u.getString("name")) + "' headUrl='" + xml(u.optString("head_url")) + "' status='"
                + (server.areFriends(user, viewer) ? 1 : 0) + "'/></message>";
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("'", "&apos;").replace("<", "&lt;");
    }

    // ---- the game center ----

    private JSONArray games(long uid) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray games = data.getJSONArray("games");
        for (int i = 0; i < games.length(); i++) {
            JSONObject g = games.getJSONObject(i);
            list.put(new JSONObject().put("app_id", g.getLong("app_id")).put("app_name", g.getString("app_name"))
                    .put("app_description", g.getString("app_description")).put("app_friendcontent", g.getString("friend"))
                    .put("md5", "").put("app_downloadurl", server.url() + "/files/game-" + g.getLong("app_id") + "?a=1")
                    .put("app_icon", "").put("app_size", g.getString("app_size")).put("app_title", g.getString("app_name"))
                    .put("create_time", 0).put("app_is_new", downloads.contains(uid + "/" + g.getLong("app_id")) ? 0 : 1)
                    .put("app_package", g.getString("app_package")).put("app_ziduan", g.getString("app_size"))
                    .put("type", g.getInt("type")).put("h5url", "").put("activity_title", "").put("left_label", "")
                    .put("right_label", "").put("left_state", 0).put("right_state", 0));
        }
        return list;
    }

    private JSONObject newsItem(JSONObject m) throws JSONException {
        JSONObject game = find("games", "app_id", m.getLong("app_id"));
        return new JSONObject().put("message_id", m.getLong("message_id")).put("app_id", m.getLong("app_id"))
                .put("app_page_id", 0).put("title", m.getString("title")).put("content", m.getString("content"))
                .put("type", m.getInt("type")).put("h5url", "").put("os", 1).put("order_num", m.getLong("message_id"))
                .put("banner_url", "").put("banner_status", 1).put("icon", "").put("package_name", game.getString("app_package"))
                .put("download_url", server.url() + "/files/game-" + game.getLong("app_id") + "?a=1")
                .put("app_name", game.getString("app_name")).put("md5", "").put("index_banner", "").put("message_time", "");
    }

    private JSONArray messages(long uid) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray all = data.getJSONArray("game_messages");
        Set<Long> blocked = blockedMessages.getOrDefault(uid, new LinkedHashSet<Long>());
        for (int i = 0; i < all.length(); i++) {
            if (!blocked.contains(all.getJSONObject(i).getLong("app_id"))) {
                list.put(newsItem(all.getJSONObject(i)));
            }
        }
        return list;
    }

    private JSONObject gameDetail(long appId) throws JSONException {
        JSONObject g = find("games", "app_id", appId);
        if (g == null) {
            return ApiServer.error(1, "no such game");
        }
        return new JSONObject().put("app_id", appId).put("app_name", g.getString("app_name")).put("app_icon", "")
                .put("app_size", g.getString("app_size")).put("app_content", g.getString("app_content"))
                .put("app_downloadurl", server.url() + "/files/game-" + appId + "?a=1").put("app_package", g.getString("app_package"))
                .put("app_friendcontent", g.getString("friend")).put("message_title", "").put("message_id", 0)
                .put("app_os", 1).put("md5", "").put("h5url", "").put("type", g.getInt("type"))
                .put("giftpackage_available", 0).put("picture_list", new JSONArray());
    }

    private JSONObject scores(long appId) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray all = data.getJSONArray("game_scores");
        for (int i = 0; i < all.length(); i++) {
            JSONObject s = all.getJSONObject(i);
            JSONObject user = server.user(s.getLong("user_id"));
            if (s.getLong("app_id") == appId && user != null) {
                list.put(new JSONObject().put("userId", user.getLong("id")).put("userName", user.getString("name"))
                        .put("headUrl", user.optString("head_url")).put("score", s.getLong("score")).put("feedId", 0));
            }
        }
        return new JSONObject().put("gameScoreInfoList", list).put("count", list.length());
    }

    private JSONObject blockState(long uid) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray games = data.getJSONArray("games");
        for (int i = 0; i < games.length(); i++) {
            JSONObject g = games.getJSONObject(i);
            list.put(new JSONObject().put("app_id", g.getLong("app_id")).put("app_name", g.getString("app_name"))
                    .put("icon", "").put("user_id", uid).put("block_state", blockedMessages.getOrDefault(uid,
                            new LinkedHashSet<Long>()).contains(g.getLong("app_id")) ? 1 : 0));
        }
        return new JSONObject().put("app_block_message_list", list);
    }

    private JSONObject setBlocked(long uid, long appId, boolean blocked) throws JSONException {
        if (find("games", "app_id", appId) == null) {
            return ApiServer.error(1, "no such game");
        }
        Set<Long> set = blockedMessages.computeIfAbsent(uid, k -> new LinkedHashSet<>());
        if (blocked) {
            set.add(appId);
        } else {
            set.remove(appId);
        }
        return ApiServer.done();
    }
}
