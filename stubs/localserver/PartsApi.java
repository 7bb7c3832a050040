// Stand-in for the app's own API server (see ApiServer): the methods of the parts (002-008) area, answered from the state
// this class keeps (data file: parts.json).
package localserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

class PartsApi implements ApiServer.Area {

    private final ApiServer server;

    PartsApi(ApiServer server) {
        this.server = server;
    }

    @Override
    public Object answer(String method, Map<String, String> params, long uid) throws JSONException {
        switch (method) {
            case "friend.addFriendsFace2Face": // joins or leaves the scene: no neighbours are kept yet
                return ApiServer.done();
            default:
                return null;
        }
    }
}
