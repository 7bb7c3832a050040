// Stand-in for the app's own API server (see ApiServer): the methods of the publish-photo area, answered from the state
// this class keeps (data file: photo.json).
package localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class PhotoApi implements ApiServer.Area {

    private static final Map<ApiServer, PhotoApi> OF = Collections.synchronizedMap(new WeakHashMap<ApiServer, PhotoApi>());

    private final ApiServer server;
    /** Posted statuses, newest last: id, user_id, content, share_text, privacy, time. */
    private final List<JSONObject> statuses = new ArrayList<>();

    PhotoApi(ApiServer server) {
        this.server = server;
        OF.put(server, this);
    }

    /** This server's publish-photo area, for the areas that list what it keeps (feed, profile). */
    public static PhotoApi of(ApiServer server) {
        return OF.get(server);
    }

    /** The statuses the user posted, newest first (for feed.get and the profile's status list). */
    public synchronized List<JSONObject> statuses(long userId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject status : statuses) {
            if (status.optLong("user_id") == userId) {
                list.add(0, status);
            }
        }
        return list;
    }

    @Override
    public synchronized Object answer(String method, Map<String, String> params, long uid) throws JSONException {
        switch (method) {
            case "status.createSetStatusRequest":
                return setStatus(params, uid);
            default:
                return null;
        }
    }

    private JSONObject setStatus(Map<String, String> params, long uid) throws JSONException {
        String content = params.get("comment");
        String shareText = params.get("share_text");
        if ((content == null || content.isEmpty()) && (shareText == null || shareText.isEmpty())) {
            return ApiServer.error(20000, "status is empty");
        }
        long id = server.newId();
        statuses.add(new JSONObject().put("id", id).put("user_id", uid).put("content", content == null ? "" : content)
                .put("share_text", shareText == null ? "" : shareText).put("privacy", num(params, "privacy", 0))
                .put("time", System.currentTimeMillis()));
        return ApiServer.done().put("id", id);
    }

    private static long num(Map<String, String> params, String key, long fallback) {
        String value = params.get(key);
        try {
            return value == null || value.isEmpty() ? fallback : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
