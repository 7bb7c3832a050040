// Stand-in for the app's own API server (see ApiServer): the methods of the feed area, answered from the state
// this class keeps (data file: feed.json).
package localserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

class FeedApi implements ApiServer.Area {

    private final ApiServer server;

    FeedApi(ApiServer server) {
        this.server = server;
    }

    @Override
    public Object answer(String method, Map<String, String> params, long uid) throws JSONException {
        switch (method) {
            case "feed.get":
                return feed();
            default:
                return null;
        }
    }

    /** The account's news feed: nobody has posted anything yet. */
    private static JSONObject feed() throws JSONException {
        return new JSONObject().put("feed_list", new org.json.JSONArray());
    }
}
