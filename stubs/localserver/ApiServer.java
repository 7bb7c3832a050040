// Stand-in for the app's own API server, which can't be had: listens on this machine and answers the app's form
// and multipart POSTs (apiUrl + "/" + method with dots as slashes) in the server's JSON, checking sig and
// session_key. It keeps the users (users.json), their friendships and the uploads; each area's methods are
// answered by that area's class (AccountApi, FeedApi, ...) from the state it keeps.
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
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ApiServer {

    /** One area's methods: answers a method it serves, or null for one it doesn't. */
    public interface Area {
        Object answer(String method, Map<String, String> params, long uid) throws JSONException;
    }

    /**
     * The account the server is set up with (-Dserver.account, -Dserver.password): the stored user of that account
     * (or its name before the "@"), else the first user of users.json under those credentials.
     */
    public final String account;
    public final String password;
    public final long uid;
    public final String userName;
    public final String headUrl;

    private final Map<Long, JSONObject> users = new LinkedHashMap<>();
    private final Map<Long, Set<Long>> friends = new HashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();   // session_key -> uid
    private final Map<Long, String> secrets = new HashMap<>();    // uid -> secret_key of its last login
    private final Map<String, String> sessionSecrets = new HashMap<>(); // session_key -> its secret_key (a user may hold several)
    private final Map<String, byte[]> files = new HashMap<>();    // uploads, served back under /files/
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private final List<Area> areas = new ArrayList<>();
    private final Set<String> open = new java.util.HashSet<>();   // methods the app sends before any login
    private final Map<String, java.util.function.Function<String, String>> pages = new LinkedHashMap<>(); // path -> HTML
    private final Map<String, String> pageSettings = new HashMap<>(); // path -> the app's setting that points at it
    private long nextId = 900000L;
    private String url;
    private HttpServer server;
    private int port;

    public ApiServer() {
        try {
            JSONObject data = data("users.json");
            JSONArray list = data.getJSONArray("users");
            String given = System.getProperty("server.account", "demo@example.com");
            JSONObject first = list.getJSONObject(0);
            for (int i = 0; i < list.length(); i++) {
                JSONObject user = list.getJSONObject(i);
                if (i > 0 && (given.equals(user.optString("account")) || user.optString("account").startsWith(given + "@"))) {
                    first = user;
                }
                users.put(user.getLong("id"), user);
            }
            if (first == list.getJSONObject(0)) {
                first.put("account", given).put("password", System.getProperty("server.password", first.getString("password")));
            }
            account = first.getString("account");
            password = System.getProperty("server.password", first.getString("password"));
            JSONArray pairs = data.getJSONArray("friends");
            for (int i = 0; i < pairs.length(); i++) {
                befriend(pairs.getJSONArray(i).getLong(0), pairs.getJSONArray(i).getLong(1));
            }
            uid = first.getLong("id");
            userName = first.getString("name");
            headUrl = first.optString("head_url");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        areas.add(new AccountApi(this));
        areas.add(new FeedApi(this));
        areas.add(new ProfileApi(this));
        areas.add(new ChatApi(this));
        areas.add(new FriendsApi(this));
        areas.add(new PhotoApi(this));
        areas.add(new LiveApi(this));
        areas.add(new PlacesApi(this));
        areas.add(new MoneyApi(this));
        areas.add(new PartsApi(this));
    }

    /** A data file of stubs/localserver, on the class path beside this class. */
    public static JSONObject data(String name) {
        try (InputStream in = ApiServer.class.getResourceAsStream(name)) {
            return new JSONObject(read(in));
        } catch (IOException | JSONException | NullPointerException e) {
            throw new IllegalStateException("data file " + name, e);
        }
    }

    /**
     * Starts on a free port of 127.0.0.1 and points the app's apiUrl setting at it; started again after stop (the
     * device's network back), on the same port.
     */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        port = server.getAddress().getPort();
        server.createContext("/api/", this::handle);
        server.createContext("/files/", this::file);
        String root = "http://127.0.0.1:" + server.getAddress().getPort();
        for (Map.Entry<String, java.util.function.Function<String, String>> page : pages.entrySet()) {
            server.createContext(page.getKey(), exchange -> reply(exchange, page.getValue()
                    .apply(exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8), "text/html; charset=UTF-8"));
            System.setProperty(pageSettings.get(page.getKey()), root + page.getKey());
        }
        server.start();
        url = root;
        System.setProperty("meltavex.api_url", root + "/api");
        return root + "/api";
    }

    public void stop() {
        server.stop(0);
    }

    /** The secret_key of the user's last session, or null before a login. */
    synchronized String secretOf(long userId) {
        return secrets.get(userId);
    }

    /** The methods asked for, in order. */
    public List<String> methods() {
        return new ArrayList<>(log);
    }

    // ---- the users and friendships, for the areas ----

    /** The stored user (id, account, password, name, head_url and what the data file gives), or null. */
    public synchronized JSONObject user(long id) {
        return users.get(id);
    }

    public synchronized List<JSONObject> users() {
        return new ArrayList<>(users.values());
    }

    /** Adds a user (an account registered through the app) and gives out its id. */
    public synchronized JSONObject addUser(String account, String password, String name) throws JSONException {
        JSONObject user = new JSONObject().put("id", newId()).put("account", account).put("password", password)
                .put("name", name).put("head_url", "");
        users.put(user.getLong("id"), user);
        return user;
    }

    public synchronized JSONObject userByAccount(String account) {
        for (JSONObject user : users.values()) {
            if (account != null && account.equals(user.optString("account"))) {
                return user;
            }
        }
        return null;
    }

    public synchronized List<Long> friendsOf(long id) {
        Set<Long> set = friends.get(id);
        return set == null ? new ArrayList<Long>() : new ArrayList<>(set);
    }

    public synchronized boolean areFriends(long a, long b) {
        return friendsOf(a).contains(b);
    }

    public synchronized void befriend(long a, long b) {
        friendSet(a).add(b);
        friendSet(b).add(a);
    }

    public synchronized void unfriend(long a, long b) {
        friendSet(a).remove(b);
        friendSet(b).remove(a);
    }

    private Set<Long> friendSet(long id) {
        Set<Long> set = friends.get(id);
        if (set == null) {
            friends.put(id, set = new LinkedHashSet<>());
        }
        return set;
    }

    /** Methods the app sends without a session (registering, codes): answered for uid 0, their sig unchecked. */
    public synchronized void open(String... methods) {
        open.addAll(java.util.Arrays.asList(methods));
    }

    /** Web pages an area serves under path (HTML for the path asked); the app's setting (a system property) points there. */
    public synchronized void page(String path, String setting, java.util.function.Function<String, String> html) {
        pages.put(path, html);
        pageSettings.put(path, setting);
    }

    /** The area of that class, for a run or test that reads what it keeps (e.g. AccountApi.sentCode). */
    public synchronized <T extends Area> T area(Class<T> type) {
        for (Area area : areas) {
            if (type.isInstance(area)) {
                return type.cast(area);
            }
        }
        return null;
    }

    private java.util.function.BiConsumer<Long, String> talk = (user, node) -> { };

    /** The talk server that delivers pushes (set by TalkServer). */
    public synchronized void talkServer(java.util.function.BiConsumer<Long, String> push) {
        talk = push;
    }

    /** A node the talk server hands to the user at its next poll (a push of the server), if a talk server runs. */
    public void push(long user, String node) {
        java.util.function.BiConsumer<Long, String> to;
        synchronized (this) {
            to = talk;
        }
        to.accept(user, node);
    }

    /** A new id for anything the server stores (users, posts, comments, rooms...). */
    public synchronized long newId() {
        return ++nextId;
    }

    /** Keeps an upload and gives the URL it is served back under. */
    public synchronized String store(byte[] data) {
        String name = UUID.randomUUID().toString().replace("-", "");
        files.put(name, data);
        return url + "/files/" + name;
    }

    /** The upload that store() kept under this URL, or null. */
    public synchronized byte[] stored(String fileUrl) {
        String prefix = url + "/files/";
        return fileUrl == null || !fileUrl.startsWith(prefix) ? null : files.get(fileUrl.substring(prefix.length()));
    }

    /** This server's root URL (http://127.0.0.1:port), for pages and files it serves. */
    public String url() {
        return url;
    }

    // ---- requests ----

    private void handle(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readBytes(exchange.getRequestBody());
        Map<String, String> params = type != null && type.startsWith("multipart/form-data")
                ? parseMultipart(body, type.substring(type.indexOf("boundary=") + 9))
                : parseForm(new String(body, StandardCharsets.UTF_8));
        String method = exchange.getRequestURI().getPath().substring("/api/".length()).replace('/', '.');
        Object answer;
        try {
            answer = "batch.run".equals(method) ? batch(params) : answer(method, params, true);
        } catch (JSONException | RuntimeException e) {
            answer = error(1, "bad request: " + e);
        }
        reply(exchange, answer.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
    }

    private void file(HttpExchange exchange) throws IOException {
        byte[] data;
        synchronized (this) {
            String name = exchange.getRequestURI().getPath().substring("/files/".length());
            data = files.get(name);
            if (data == null) {
                // The image loader asks for sized WebP forms of a picture ("p/m2w720hq85lt_<name>.webp"): the
                // picture itself answers them.
                name = name.substring(name.lastIndexOf('/') + 1).replaceFirst("\\.webp$", "");
                data = files.get(name.substring(name.lastIndexOf('_') + 1));
            }
        }
        if (data == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        reply(exchange, data, "application/octet-stream");
    }

    private static void reply(HttpExchange exchange, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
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
        long user = sessionUser(params);
        JSONArray feed = new JSONArray(params.get("method_feed"));
        JSONArray answers = new JSONArray();
        for (int i = 0; i < feed.length(); i++) {
            JSONObject child = feed.getJSONObject(i);
            Map<String, String> childParams = new HashMap<>();
            for (java.util.Iterator<String> keys = child.keys(); keys.hasNext();) {
                String key = keys.next();
                childParams.put(key, child.get(key).toString());
            }
            childParams.put("session_key", params.get("session_key"));
            String method = childParams.get("method");
            Object answer;
            try {
                answer = dispatch(method, childParams, user);
            } catch (JSONException | RuntimeException e) {
                answer = error(1, "bad request: " + e);
            }
            answers.put(new JSONObject().put(method, answer));
        }
        return answers;
    }

    private Object answer(String method, Map<String, String> params, boolean signed) throws JSONException {
        if ("client.login".equals(method)) {
            log.add(method);
            return login(params);
        }
        JSONObject checked = signed ? check(params) : null;
        if (checked != null) {
            log.add(method);
            return checked;
        }
        return dispatch(method, params, sessionUser(params));
    }

    /** Hands the method to the area that serves it. */
    private Object dispatch(String method, Map<String, String> params, long user) throws JSONException {
        log.add(method);
        for (Area area : areas) {
            Object answer = area.answer(method, params, user);
            if (answer != null) {
                return answer;
            }
        }
        return error(1, "method not served here: " + method);
    }

    private synchronized long sessionUser(Map<String, String> params) {
        Long user = sessions.get(params.get("session_key"));
        return user == null ? 0 : user;
    }

    public static JSONObject done() throws JSONException {
        return new JSONObject().put("result", 1);
    }

    /** Logs in any stored user by account and password (plain or md5, as the app sends it). */
    private synchronized JSONObject login(Map<String, String> params) throws JSONException {
        String given = params.get("password");
        JSONObject user = userByAccount(params.get("user"));
        if (user == null && params.get("user") != null && params.get("user").matches("\\d+")) {
            user = user(Long.parseLong(params.get("user"))); // the app signs in again by its uid
        }
        String stored = user == null ? null : user.optString("password");
        if (stored == null || given == null || !(given.equals(stored) || given.equalsIgnoreCase(md5(stored)))) {
            return error(103, "wrong account or password");
        }
        long id = user.getLong("id");
        String sessionKey = UUID.randomUUID().toString().replace("-", "");
        String secretKey = md5(sessionKey + stored);
        sessions.put(sessionKey, id);
        secrets.put(id, secretKey);
        sessionSecrets.put(sessionKey, secretKey);
        return new JSONObject().put("uid", id).put("session_key", sessionKey).put("secret_key", secretKey)
                .put("user_name", user.getString("name")).put("head_url", user.optString("head_url"))
                .put("ticket", md5(sessionKey)).put("perfect_code", user.optInt("perfect_code"));
    }

    /** The signature: md5 of the sorted "key=value" pairs (values cut to 50 characters) and the secret. */
    private synchronized JSONObject check(Map<String, String> params) throws JSONException {
        Long user = sessions.get(params.get("session_key"));
        if (user == null && params.get("session_key") == null && open.contains(params.get("method"))) {
            return null;
        }
        if (user == null) {
            return error(102, "session expired");
        }
        String secret = sessionSecrets.get(params.get("session_key"));
        List<String> pairs = new ArrayList<>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!"sig".equals(e.getKey()) && !e.getKey().startsWith("file:")) {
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

    public static JSONObject error(int code, String msg) {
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

    /** Text parts become parameters; a file part is stored and its URL given as "file:" + the part's name. */
    private Map<String, String> parseMultipart(byte[] body, String boundary) {
        Map<String, String> params = new HashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1); // one char a byte, to cut the bytes back out
        String dash = "--" + boundary;
        for (int at = text.indexOf(dash); at >= 0;) {
            int headEnd = text.indexOf("\r\n\r\n", at);
            int next = text.indexOf("\r\n" + dash, headEnd + 4);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = text.substring(at, headEnd);
            int n = head.indexOf("name=\"") + 6;
            String name = head.substring(n, head.indexOf('"', n));
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next);
            if (head.contains("filename=")) {
                params.put("file:" + name, store(content));
            } else {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next + 2;
        }
        return params;
    }

    static String read(InputStream in) throws IOException {
        return new String(readBytes(in), StandardCharsets.UTF_8);
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static String md5(String s) {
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
