// Stand-in for the app's own API server (see ApiServer): the methods of the live area, answered from the state
// this class keeps (data file: live.json).
package localserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

class LiveApi implements ApiServer.Area {

    private final ApiServer server;

    LiveApi(ApiServer server) {
        this.server = server;
    }

    @Override
    public Object answer(String method, Map<String, String> params, long uid) throws JSONException {
        switch (method) {

            default:
                return null;
        }
    }
}
