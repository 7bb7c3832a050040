// Stand-in for the app's chat (talk) server, which can't be had: the HTTP-bound XMPP-like exchange of the talk
// code on this machine: session and challenge, the md5 answer, long polls that carry queued nodes, sends with acks.
// It keeps each conversation (numbered messages, for the ack's msgkey/last_msgkey and the latest/history queries)
// and the group chats (created, joined, left) that its users make; it starts with the group chats of chat.json. A location
// group's room (the group's id) carries messages among the group's members as the places area keeps them.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TalkServer {

    private static final Pattern ATTR = Pattern.compile("([\\w:-]+)=['\"]([^'\"]*)['\"]");
    private static final String MUC = "muc.talk.example";
    private static final long HOLD_MILLIS = 5000;

    private final ApiServer api;
    private final Map<String, Long> users = new HashMap<>();        // sid -> uid
    private final Map<String, String> challenges = new HashMap<>();  // sid -> challenge
    private final Map<Long, List<String>> queues = new HashMap<>();  // uid -> nodes waiting for a poll
    private final Map<String, List<String>> conversations = new HashMap<>(); // "chat:a-b" / "muc:room" -> messages
    private final Map<Long, String> roomNames = new LinkedHashMap<>();
    private final Map<Long, Set<Long>> roomMembers = new LinkedHashMap<>();
    private final Map<Long, Long> roomOwners = new HashMap<>();
    private HttpServer server;
    private int port;

    public TalkServer(ApiServer api) {
        this.api = api;
        try {
            org.json.JSONArray rooms = ApiServer.data("chat.json").getJSONArray("rooms");
            for (int i = 0; i < rooms.length(); i++) {
                long room = api.newId();
                roomNames.put(room, rooms.getJSONObject(i).getString("name"));
                roomOwners.put(room, rooms.getJSONObject(i).getLong("owner"));
                roomMembers.put(room, new LinkedHashSet<Long>());
                for (int j = 0; j < rooms.getJSONObject(i).getJSONArray("members").length(); j++) {
                    roomMembers.get(room).add(rooms.getJSONObject(i).getJSONArray("members").getLong(j));
                }
            }
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        api.talkServer(this::push);
    }

    private synchronized void push(long uid, String node) {
        queue(uid, node);
    }

    /** Starts on a free port of 127.0.0.1 and points the talk settings at it; again after stop, on the same port. */
    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        port = server.getAddress().getPort();
        server.createContext("/talk", e -> reply(e, talk(read(e))));
        server.createContext("/send", e -> reply(e, send(read(e))));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "talk-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        System.setProperty("talk.host", "127.0.0.1");
        System.setProperty("talk.http.port", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    // ---- what the server keeps, for whoever runs it ----

    /** The messages of the conversation between two users, oldest first, as the server stored them. */
    public synchronized List<String> messages(long user, long peer) {
        return new ArrayList<>(conversation(chatKey(user, peer)));
    }

    /** The group chats that the user is a member of. */
    public synchronized List<Long> roomsOf(long user) {
        List<Long> rooms = new ArrayList<>();
        for (Map.Entry<Long, Set<Long>> room : roomMembers.entrySet()) {
            if (room.getValue().contains(user)) {
                rooms.add(room.getKey());
            }
        }
        return rooms;
    }

    public synchronized List<Long> members(long room) {
        return new ArrayList<>(roomMembers.getOrDefault(room, new LinkedHashSet<Long>()));
    }

    public synchronized List<String> roomMessages(long room) {
        return new ArrayList<>(conversation("muc:" + room));
    }

    // ---- the exchange ----

    private String talk(String body) {
        String sid = attr(body, "sid");
        Long uid;
        synchronized (this) {
            if (sid == null) {
                String from = attr(body, "from");
                uid = Long.parseLong(from.substring(0, from.indexOf('@')));
                sid = UUID.randomUUID().toString().replace("-", "");
                String challenge = UUID.randomUUID().toString();
                users.put(sid, uid);
                challenges.put(sid, challenge);
                return "<body sid='" + sid + "'><auth>" + challenge + "</auth></body>";
            }
            uid = users.get(sid);
            if (uid == null || body.contains("type='unavailable'")) {
                users.remove(sid);
                return "<body sid='" + sid + "' type='terminate'/>";
            }
            Matcher response = Pattern.compile("<response[^>]*>([0-9a-fA-F]*)</response>").matcher(body);
            if (response.find()) {
                String secret = api.secretOf(uid);
                if (secret == null || !response.group(1).equalsIgnoreCase(ApiServer.md5(challenges.get(sid) + secret))) {
                    users.remove(sid);
                    return "<body sid='" + sid + "' type='terminate'><failure/></body>";
                }
                return "<body sid='" + sid + "'><success/></body>";
            }
            // a poll is held until a node waits for the user, or a while passes
            long until = System.currentTimeMillis() + HOLD_MILLIS;
            for (long left; !queues.containsKey(uid) && (left = until - System.currentTimeMillis()) > 0;) {
                try {
                    wait(left);
                } catch (InterruptedException e) {
                    break;
                }
            }
            List<String> nodes = queues.remove(uid);
            return "<body sid='" + sid + "'>" + (nodes == null ? "" : String.join("", nodes)) + "</body>";
        }
    }

    /** A sent node: a chat message is numbered, kept, acked to its sender and queued for its receivers; an iq is answered. */
    private synchronized String send(String body) {
        String sid = attr(body, "sid");
        Long uid = users.get(sid);
        if (uid == null) {
            return "<body sid='" + sid + "' type='terminate'/>";
        }
        StringBuilder answer = new StringBuilder();
        for (String node : children(inner(body))) {
            if (node.startsWith("<iq")) {
                answer.append(iq(uid, node));
            } else if (node.startsWith("<message")) {
                answer.append(message(uid, node));
            }
        }
        return "<body sid='" + sid + "'>" + answer + "</body>";
    }

    private String message(long uid, String xml) {
        String type = String.valueOf(attr(xml, "type"));
        long to = id(attr(xml, "to"));
        String key;
        Set<Long> receivers = new LinkedHashSet<>();
        String from;
        if (type.startsWith("chat") && to > 0) {
            key = chatKey(uid, to);
            receivers.add(to);
            from = uid + "@talk.m.example";
        } else if (type.startsWith("muc") && membersOf(to).contains(uid)) {
            key = "muc:" + to;
            receivers.addAll(membersOf(to));
            receivers.remove(uid);
            from = uid + "@" + MUC;
        } else {
            return ""; // read and delivery receipts, presence changes: nothing to keep
        }
        String localId = attr(xml, "local_id");
        Matcher rich = Pattern.compile("<richbody[^>]*\\blocalid=['\"]([^'\"]*)['\"]").matcher(xml);
        if (localId == null && rich.find()) {
            localId = rich.group(1);
        }
        List<String> kept = conversation(key);
        long msgKey = kept.size() + 1;
        String stored = "<message from='" + from + "' msgkey='" + msgKey + "' last_msgkey='" + (msgKey - 1)
                + "' time='" + System.currentTimeMillis() + "' fname='" + esc(name(uid)) + "'"
                + withoutAttrs(xml, "from", "msgkey", "last_msgkey", "time", "fname");
        kept.add(stored);
        for (long receiver : receivers) {
            queue(receiver, stored);
        }
        return "<ack local_id='" + localId + "' msgkey='" + msgKey + "' last_msgkey='" + (msgKey - 1) + "'/>";
    }

    /** Each user's stranger filter ("1" refuses strangers' messages), as the block-stranger query sets it. */
    private final Map<Long, String> blockStrangers = new HashMap<>();

    private String iq(long uid, String xml) {
        String id = attr(xml, "id");
        String query = first(xml, "query");
        String ns = query == null ? "" : String.valueOf(attr(query, "xmlns"));
        String kind = ns.substring(ns.lastIndexOf('/') + 1);
        long room = id(attr(xml, "to"));
        String result = "<iq id='" + id + "' type='result'";
        StringBuilder items = new StringBuilder();
        switch (kind) {
            case "blockstranger": {
                String value = first(query, "blockvalue");
                if ("set".equals(attr(xml, "type")) && value != null) {
                    blockStrangers.put(uid, inner(value).trim());
                }
                items.append("<blockvalue>").append(blockStrangers.getOrDefault(uid, "0")).append("</blockvalue>");
                break;
            }
            case "latestmsgs":
            case "msgs": {
                String item = first(query, "item");
                long peer = id(attr(item, "id"));
                String key = ns.contains("muc.") ? "muc:" + peer : chatKey(uid, peer);
                List<String> kept = conversation(key);
                int count = Integer.parseInt(attr(item, "count") == null ? "15" : attr(item, "count"));
                long after = "latestmsgs".equals(kind) ? Long.parseLong(String.valueOf(attr(item, "lmax_msgid"))) : 0;
                long before = "msgs".equals(kind) ? Long.parseLong(String.valueOf(attr(item, "msgid"))) : Long.MAX_VALUE;
                int end = (int) Math.min(kept.size(), before - 1);
                for (int i = Math.max((int) after, end - count); i < end; i++) {
                    items.append("<item>").append(kept.get(i)).append("</item>");
                }
                break;
            }
            case "create": {
                room = api.newId();
                Set<Long> members = new LinkedHashSet<>();
                members.add(uid);
                for (String member : children(inner(first(query, "item")))) {
                    members.add(Long.parseLong(inner(member).trim()));
                }
                StringBuilder name = new StringBuilder();
                for (long member : members) {
                    name.append(name.length() > 0 ? "," : "").append(name(member));
                }
                roomNames.put(room, name.toString());
                roomOwners.put(room, uid);
                roomMembers.put(room, members);
                invited(room, members, members);
                items.append("<item name='").append(esc(name.toString())).append("'/>");
                break;
            }
            case "invite": {
                Set<Long> added = new LinkedHashSet<>();
                for (String member : children(inner(query))) {
                    added.add(Long.parseLong(inner(member).trim()));
                }
                if (!roomMembers.containsKey(room) || !roomMembers.get(room).contains(uid)) {
                    return error(id, room);
                }
                roomMembers.get(room).addAll(added);
                invited(room, roomMembers.get(room), added);
                break;
            }
            case "quit":
            case "kick": {
                Set<Long> gone = new LinkedHashSet<>();
                if ("quit".equals(kind)) {
                    gone.add(uid);
                } else {
                    for (String item : children(inner(query))) {
                        gone.add(Long.parseLong(attr(item, "uid")));
                    }
                }
                Set<Long> members = roomMembers.get(room);
                if (members == null || !members.contains(uid)) {
                    return error(id, room);
                }
                StringBuilder x = new StringBuilder();
                for (long member : gone) {
                    x.append("<item uid='").append(member).append("'/>");
                }
                for (long member : members) {
                    queue(member, "<presence from='" + room + "@" + MUC + "'><x xmlns='http://" + MUC + "/" + kind + "'>" + x
                            + "</x></presence>");
                }
                members.removeAll(gone);
                break;
            }
            case "items":
                if (!roomMembers.containsKey(room)) {
                    return error(id, room);
                }
                items.append("<name>").append(esc(roomNames.get(room))).append("</name><creator>")
                        .append(roomOwners.get(room)).append("</creator><itemscount>").append(roomMembers.get(room).size())
                        .append("</itemscount>");
                for (long member : roomMembers.get(room)) {
                    items.append(member(member));
                }
                break;
            case "config": {
                if (!roomMembers.containsKey(room) || !roomMembers.get(room).contains(uid)) {
                    return error(id, room);
                }
                String name = first(query, "name");
                if ("set".equals(attr(xml, "type")) && name != null && !inner(name).trim().isEmpty()) {
                    roomNames.put(room, unesc(inner(name).trim())); // a new name for every member
                }
                items.append("<id>").append(room).append("</id><name>").append(esc(roomNames.get(room)))
                        .append("</name><relationtype>1</relationtype><type>0</type><headUrl></headUrl>");
                break;
            }
            case "grouplist":
                for (long joined : roomsOf(uid)) {
                    items.append("<item id='").append(joined).append("' name='").append(esc(roomNames.get(joined)))
                            .append("' relationtype='1'/>");
                }
                break;
            default:
                break;
        }
        if (room > 0 && roomMembers.containsKey(room)) {
            result += " from='" + room + "@" + MUC + "'";
        }
        return result + "><query xmlns='" + ns + "'>" + items + "</query></iq>";
    }

    /** Tells each member who joined the room. */
    private void invited(long room, Set<Long> members, Set<Long> joined) {
        StringBuilder x = new StringBuilder();
        for (long member : joined) {
            x.append(member(member));
        }
        String presence = "<presence from='" + room + "@" + MUC + "'><x xmlns='http://" + MUC + "/invite'><room room-name='"
                + esc(roomNames.get(room)) + "'/>" + x + "</x></presence>";
        for (long member : members) {
            queue(member, presence);
        }
    }

    /** A group chat's members, or a location group's (its room is the group's id) as the places area holds them. */
    private Set<Long> membersOf(long room) {
        return roomMembers.containsKey(room) ? roomMembers.get(room)
                : new LinkedHashSet<>(api.area(PlacesApi.class).groupMembers(room));
    }

    private String member(long member) {
        JSONObject user = api.user(member);
        return "<item uid='" + member + "' name='" + esc(name(member)) + "' portrait='"
                + esc(user == null ? "" : user.optString("head_url")) + "' headurl='"
                + esc(user == null ? "" : user.optString("head_url")) + "'/>";
    }

    private String name(long id) {
        JSONObject user = api.user(id);
        return user == null ? String.valueOf(id) : user.optString("name");
    }

    private static String error(String id, long room) {
        return "<iq id='" + id + "' type='error' from='" + room + "@" + MUC + "'><query><error>not a member</error></query></iq>";
    }

    private void queue(long uid, String node) {
        queues.computeIfAbsent(uid, k -> new ArrayList<>()).add(node);
        notifyAll();
    }

    private List<String> conversation(String key) {
        return conversations.computeIfAbsent(key, k -> new ArrayList<>());
    }

    private static String chatKey(long a, long b) {
        return "chat:" + Math.min(a, b) + "-" + Math.max(a, b);
    }

    /** The number before '@' of an address, or 0. */
    private static long id(String address) {
        try {
            return Long.parseLong(address.substring(0, address.indexOf('@')));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("'", "&apos;").replace("\"", "&quot;");
    }

    private static String unesc(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&apos;", "'").replace("&quot;", "\"").replace("&amp;", "&");
    }

    /** The element's own start tag without the named attributes, then the rest of it. */
    private static String withoutAttrs(String xml, String... names) {
        int end = xml.indexOf('>');
        String head = xml.substring("<message".length(), end);
        for (String name : names) {
            head = head.replaceAll("\\s" + name + "=(\"[^\"]*\"|'[^']*')", "");
        }
        return head + xml.substring(end);
    }

    private static String attr(String xml, String name) {
        if (xml == null) {
            return null;
        }
        Matcher m = ATTR.matcher(xml.substring(0, Math.max(xml.indexOf('>'), 0)));
        while (m.find()) {
            if (m.group(1).equals(name)) {
                return m.group(2);
            }
        }
        return null;
    }

    /** What stands between the element's start and end tags ("" for an empty element). */
    private static String inner(String xml) {
        int start = xml.indexOf('>');
        if (start < 0 || xml.charAt(start - 1) == '/') {
            return "";
        }
        return xml.substring(start + 1, xml.lastIndexOf("</"));
    }

    /** The first element of that name in the xml, whole, or null. */
    private static String first(String xml, String tag) {
        Matcher m = Pattern.compile("<" + tag + "[\\s/>]").matcher(xml);
        return m.find() ? children(xml.substring(m.start())).get(0) : null;
    }

    /** The elements at the top level of the xml, each whole. */
    private static List<String> children(String xml) {
        List<String> list = new ArrayList<>();
        int depth = 0;
        int start = -1;
        for (int i = xml.indexOf('<'); i >= 0; i = xml.indexOf('<', i + 1)) {
            int end = xml.indexOf('>', i);
            boolean closing = xml.charAt(i + 1) == '/';
            boolean empty = xml.charAt(end - 1) == '/';
            if (!closing && depth == 0) {
                start = i;
            }
            depth += closing ? -1 : empty ? 0 : 1;
            if (depth == 0 && start >= 0) {
                list.add(xml.substring(start, end + 1));
                start = -1;
            }
        }
        return list;
    }

    private static String read(HttpExchange exchange) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = exchange.getRequestBody().read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, String xml) throws IOException {
        byte[] body = xml.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
