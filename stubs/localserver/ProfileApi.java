// Stand-in for the app's own API server (see ApiServer): the methods of the profile area, answered from the state
// this class keeps (data file: profile.json).
package localserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

class ProfileApi implements ApiServer.Area {

    private final ApiServer server;

    ProfileApi(ApiServer server) {
        this.server = server;
    }

    @Override
    public Object answer(String method, Map<String, String> params, long uid) throws JSONException {
        switch (method) {
            case "profile.getProfileInfo":
                return profile(params);
            default:
                return null;
        }
    }

    private JSONObject profile(Map<String, String> params) throws JSONException {
        String asked = params.containsKey("uid") ? params.get("uid") : params.get("user_id");
        JSONObject user = asked == null ? null : server.user(Long.parseLong(asked));
        if (user == null) {
            return ApiServer.error(1, "no such user: " + asked);
        }
        return new JSONObject().put("user_id", user.getLong("id")).put("user_name", user.getString("name"))
                .put("main_url", user.optString("head_url")).put("friend_count", server.friendsOf(user.getLong("id")).size());
    }
}
