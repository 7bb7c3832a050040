// Stand-in for the app's own API server (see ApiServer): the methods of the account area, answered from the state
// this class keeps (data file: account.json).
package localserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

class AccountApi implements ApiServer.Area {

    private final ApiServer server;

    AccountApi(ApiServer server) {
        this.server = server;
    }

    @Override
    public Object answer(String method, Map<String, String> params, long uid) throws JSONException {
        switch (method) {
            case "api.reportApiError":
            case "push.addPushToken":
            case "client.getClientTabList": // no tabs or switches set: the client keeps its defaults
            case "client.getClientConfig": // no content stored for any key: the default config
                return ApiServer.done();
            case "client.getUpdateInfo":
                return noUpdate(params);
            default:
                return null;
        }
    }

    /** Type 0 is "no update"; the tag the app sent comes back as its last tag. */
    private static JSONObject noUpdate(Map<String, String> params) throws JSONException {
        String tag = params.get("text");
        return new JSONObject().put("type", 0).put("lastTag", tag == null ? "" : tag);
    }
}
