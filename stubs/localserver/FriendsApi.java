// Stand-in for the app's own API server (see ApiServer): the methods of the friends area, answered from the state
// this class keeps (data file: friends.json).
package localserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

class FriendsApi implements ApiServer.Area {

    private final ApiServer server;

    FriendsApi(ApiServer server) {
        this.server = server;
    }

    @Override
    public Object answer(String method, Map<String, String> params, long uid) throws JSONException {
        switch (method) {
            case "friend.getFriends":
                return friends(uid);
            default:
                return null;
        }
    }

    /** The user's friends. */
    private JSONObject friends(long uid) throws JSONException {
        org.json.JSONArray list = new org.json.JSONArray();
        for (long id : server.friendsOf(uid)) {
            JSONObject user = server.user(id);
            list.put(new JSONObject().put("user_id", id).put("user_name", user.getString("name"))
                    .put("head_url", user.optString("head_url")));
        }
        return new JSONObject().put("count", list.length()).put("friend_list", list);
    }
}
