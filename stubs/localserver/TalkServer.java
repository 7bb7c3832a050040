// Stand-in for the app's chat (talk) server, which can't be had: the HTTP-bound XMPP-like exchange of the talk
// code on this machine: session and challenge, the md5 answer, polls that carry queued nodes, sends with acks.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TalkServer {

    private static final Pattern ATTR = Pattern.compile("(\\w+)=['\"]([^'\"]*)['\"]");

    private final ApiServer api;
    private final Map<String, Long> users = new HashMap<>();        // sid -> uid
    private final Map<String, String> challenges = new HashMap<>();  // sid -> challenge
    private final Map<Long, List<String>> queues = new HashMap<>();  // uid -> nodes waiting for a poll
    private long msgKey;
    private HttpServer server;

    public TalkServer(ApiServer api) {
        this.api = api;
    }

    /** Starts on a free port of 127.0.0.1 and points the talk settings at it. */
    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/talk", e -> reply(e, talk(read(e))));
        server.createContext("/send", e -> reply(e, send(read(e))));
        server.start();
        System.setProperty("talk.host", "127.0.0.1");
        System.setProperty("talk.http.port", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized String talk(String body) {
        String sid = attr(body, "sid");
        if (sid == null) {
            String from = attr(body, "from");
            long uid = Long.parseLong(from.substring(0, from.indexOf('@')));
            sid = UUID.randomUUID().toString().replace("-", "");
            String challenge = UUID.randomUUID().toString();
            users.put(sid, uid);
            challenges.put(sid, challenge);
            return "<body sid='" + sid + "'><auth>" + challenge + "</auth></body>";
        }
        Long uid = users.get(sid);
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
        return "<body sid='" + sid + "'>" + drain(uid) + "</body>";
    }

    /** A sent node: a message is acked to its sender and queued for its receiver; an iq is answered. */
    private synchronized String send(String body) {
        String sid = attr(body, "sid");
        Long uid = users.get(sid);
        if (uid == null) {
            return "<body sid='" + sid + "' type='terminate'/>";
        }
        StringBuilder answer = new StringBuilder();
        Matcher node = Pattern.compile("<(message|iq)\\b.*?(/>|</\\1>)", Pattern.DOTALL).matcher(body);
        while (node.find()) {
            String xml = node.group();
            String id = attr(xml, "id");
            if ("iq".equals(node.group(1))) {
                answer.append("<iq id='").append(id).append("' type='result'/>");
                continue;
            }
            String to = attr(xml, "to");
            long key = ++msgKey;
            answer.append("<ack local_id='").append(attr(xml, "local_id")).append("' msgkey='").append(key)
                    .append("' last_msgkey='").append(key - 1).append("'/>");
            if (to != null && to.indexOf('@') > 0) {
                long receiver = Long.parseLong(to.substring(0, to.indexOf('@')));
                String delivered = xml.replaceFirst("<message", "<message from='" + uid + "@chat.example' msgkey='"
                        + key + "'");
                queues.computeIfAbsent(receiver, k -> new ArrayList<>()).add(delivered);
            }
        }
        return "<body sid='" + sid + "'>" + answer + "</body>";
    }

    private String drain(long uid) {
        List<String> nodes = queues.remove(uid);
        return nodes == null ? "" : String.join("", nodes);
    }

    private static String attr(String xml, String name) {
        Matcher m = ATTR.matcher(xml.substring(0, Math.max(xml.indexOf('>'), 0)));
        while (m.find()) {
            if (m.group(1).equals(name)) {
                return m.group(2);
            }
        }
        return null;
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
