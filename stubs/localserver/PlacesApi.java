// Stand-in for the app's own API server (see ApiServer): the methods of the places area, answered from the state
// this class keeps (data file: places.json).
package localserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

class PlacesApi implements ApiServer.Area {

    private final ApiServer server;

    PlacesApi(ApiServer server) {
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
