// Stand-in for the app's own API server (see ApiServer): the methods of the chat area, answered from the state
// this class keeps (data file: chat.json).
package localserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

class ChatApi implements ApiServer.Area {

    private final ApiServer server;

    ChatApi(ApiServer server) {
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
