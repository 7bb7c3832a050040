// Stand-in for the app's own API server (see ApiServer): the methods of the money area, answered from the state
// this class keeps (data file: money.json).
package localserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

class MoneyApi implements ApiServer.Area {

    private final ApiServer server;

    MoneyApi(ApiServer server) {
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
