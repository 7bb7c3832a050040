// Stand-in for the app's own API server, which can't be had: listens on this machine and answers the app's form
// POSTs (apiUrl + "/" + method with dots as slashes) in the server's JSON, checking sig and session_key.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ApiServer {

    /** The one account the server is set up with (-Dserver.account, -Dserver.password). */
    public final String account = System.getProperty("server.account", "demo@example.com");
    public final String password = System.getProperty("server.password", "demo-pass");
    public final long uid = 100001L;
    public final String userName = "Demo";
    public final String headUrl = "";

    private final Map<String, String> sessions = new HashMap<>(); // session_key -> secret_key
    private String lastSecret; // the logged-in account's secret_key, which the talk login answers with
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;

    /** Starts on a free port of 127.0.0.1 and points the app's apiUrl setting at it. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", this::handle);
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
        System.setProperty("meltavex.api_url", url);
        return url;
    }

    public void stop() {
        server.stop(0);
    }

    /** The secret_key of the account's session, or null before a login. */
    String secretOf(long userId) {
        return userId == uid ? lastSecret : null;
    }

    /** The methods asked for, in order. */
    public List<String> methods() {
        return new ArrayList<>(log);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parseForm(read(exchange.getRequestBody()));
        String method = exchange.getRequestURI().getPath().substring("/api/".length()).replace('/', '.');
        Object answer;
        try {
            answer = "batch.run".equals(method) ? batch(params) : answer(method, params, true);
        } catch (JSONException e) {
            answer = error(1, "bad request: " + e.getMessage());
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object batch(Map<String, String> params) throws JSONException {
        JSONObject checked = check(params);
        if (checked != null) {
            return checked;
        }
        JSONArray feed = new JSONArray(params.get("method_feed"));
        JSONArray answers = new JSONArray();
        for (int i = 0; i < feed.length(); i++) {
            JSONObject child = feed.getJSONObject(i);
            Map<String, String> childParams = new HashMap<>();
            for (java.util.Iterator<String> keys = child.keys(); keys.hasNext();) {
                String key = keys.next();
                childParams.put(key, child.get(key).toString());
            }
            String method = childParams.get("method");
            answers.put(new JSONObject().put(method, answer(method, childParams, false)));
        }
        return answers;
    }

    private JSONObject answer(String method, Map<String, String> params, boolean signed) throws JSONException {
        log.add(method);
        if ("client.login".equals(method)) {
            return login(params);
        }
        JSONObject checked = signed ? check(params) : null;
        if (checked != null) {
            return checked;
        }
        switch (method) {
            case "api.reportApiError":
            case "push.addPushToken":
            case "client.getClientTabList": // no tabs or switches set: the client keeps its defaults
            case "client.getClientConfig": // no content stored for any key: the default config
            case "friend.addFriendsFace2Face": // joins or leaves the scene: the one account here has no neighbours
                return done();
            case "client.getUpdateInfo":
                return noUpdate(params);
            case "profile.getProfileInfo":
                return profile(params);
            case "friend.getFriends":
                return friends();
            case "feed.get":
                return feed();
            default:
                return error(1, "method not served here: " + method);
        }
    }

    private static JSONObject done() throws JSONException {
        return new JSONObject().put("result", 1);
    }

    /** Type 0 is "no update"; the tag the app sent comes back as its last tag. */
    private static JSONObject noUpdate(Map<String, String> params) throws JSONException {
        String tag = params.get("text");
        return new JSONObject().put("type", 0).put("lastTag", tag == null ? "" : tag);
    }

    private JSONObject profile(Map<String, String> params) throws JSONException {
        String asked = params.containsKey("uid") ? params.get("uid") : params.get("user_id");
        if (!String.valueOf(uid).equals(asked)) {
            return error(1, "no such user: " + asked);
        }
        return new JSONObject().put("user_id", uid).put("user_name", userName).put("main_url", headUrl)
                .put("friend_count", 0);
    }

    /** The account's news feed: nobody has posted anything on this server. */
    private static JSONObject feed() throws JSONException {
        return new JSONObject().put("feed_list", new JSONArray());
    }

    /** The account has no friends. */
    private static JSONObject friends() throws JSONException {
        return new JSONObject().put("count", 0).put("friend_list", new JSONArray());
    }

    private JSONObject login(Map<String, String> params) throws JSONException {
        String given = params.get("password");
        if (!account.equals(params.get("user")) || given == null
                || !(given.equals(password) || given.equalsIgnoreCase(md5(password)))) {
            return error(103, "wrong account or password");
        }
        String sessionKey = UUID.randomUUID().toString().replace("-", "");
        String secretKey = md5(sessionKey + password);
        sessions.put(sessionKey, secretKey);
        lastSecret = secretKey;
        return new JSONObject().put("uid", uid).put("session_key", sessionKey).put("secret_key", secretKey)
                .put("user_name", userName).put("head_url", headUrl).put("ticket", md5(sessionKey));
    }

    /** The signature: md5 of the sorted "key=value" pairs (values cut to 50 characters) and the secret. */
    private JSONObject check(Map<String, String> params) throws JSONException {
        String sessionKey = params.get("session_key");
        String secret = sessionKey == null ? "" : sessions.get(sessionKey);
        if (secret == null) {
            return error(102, "session expired");
        }
        List<String> pairs = new ArrayList<>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!"sig".equals(e.getKey())) {
                String v = e.getValue();
                pairs.add(e.getKey() + "=" + (v.length() > 50 ? v.substring(0, 50) : v));
            }
        }
        Collections.sort(pairs);
        StringBuilder sb = new StringBuilder();
        for (String pair : pairs) {
            sb.append(pair);
        }
        String sig = params.get("sig");
        if (sig != null && !sig.equalsIgnoreCase(md5(sb.append(secret).toString()))) {
            return error(104, "signature does not match");
        }
        return null;
    }

    private static JSONObject error(int code, String msg) {
        try {
            return new JSONObject().put("error_code", code).put("error_msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
