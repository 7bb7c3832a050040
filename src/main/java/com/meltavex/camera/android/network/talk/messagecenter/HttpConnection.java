/*
 * Connection over HTTP requests that carry XML body envelopes. login() opens a session to obtain
 * an auth string, answers with the MD5 of that string plus the secret key, calls onConnected, then
 * stays in pollLoop querying the session and dispatching received nodes. Between polls it waits on
 * pollLock with a growing delay, backed by a wakeup alarm whose broadcast takes a wake lock and
 * notifies that lock. Messages go to a separate send URL; every failure ends in onConnectionLost,
 * and onDisconnect stops the loop with a flag and an interrupt.
 */
package com.meltavex.camera.android.network.talk.messagecenter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.meltavex.camera.android.network.talk.TalkManager;
import com.meltavex.camera.android.network.talk.eventhandler.IMessage;
import com.meltavex.camera.android.network.talk.utils.Config;
import com.meltavex.camera.android.network.talk.utils.Md5;
import com.meltavex.camera.android.network.talk.utils.SystemService;
import com.meltavex.camera.android.network.talk.utils.T;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Body;
import com.meltavex.camera.android.network.talk.xmpp.node.Message;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

public class HttpConnection extends Connection {

    // 请求方式：轮询 / 发送消息
    private static int MODE_POLL = 1;
    private static int MODE_SEND = 2;

    private static final int TYPE_POLL_REQUEST = 1;
    private static final int TYPE_SEND_REQUEST = 2;
    private static final int TYPE_SESSION_QUERY = 3;
    private static final int TYPE_SESSION_CLOSE = 4;

    private static int pollCounter;

    /**
     * Format strings keyed by request type; formatXml fills their placeholders positionally.
     */
    private static SparseArray<String> templates;


    static {
        templates = new SparseArray<String>() {{
            // Login reply arguments, in order: session id, request id, extra login attributes and
            // the MD5 answer.
            put(TYPE_POLL_REQUEST, "<body sid='%s' rid='%s' to='chat.example' " +
                    "from='chat.example' xmlns='http://jabber.org/protocol/httpbind'><response " +
                    "mechanism='SECRET_KEY' %s >%s</response></body>");
            // Session creation arguments: user id, request id and wait value; formatXml also
            // inserts connectionParams into this template.
            put(TYPE_SEND_REQUEST, "<body from='%d@chat.example' hold='1' rid='%s' wait='%d' " +
                    " />");
            // Plain query of an existing session, used by each round of pollLoop.
            put(TYPE_SESSION_QUERY, "<body sid='%s' rid='%s'  to='chat.example'/>");
            put(TYPE_SESSION_CLOSE, "<body sid='%s' rid='%s'><presence type='unavailable'></presence></body>");
        }};
    }

    /**
     * Cleared just before pollLoop starts and set by onDisconnect; pollLoop runs while it is
     * false.
     */
    private final AtomicBoolean stopped = new AtomicBoolean(false);
    private HttpClient httpClient;
    /**
     * Filled from the session-creation reply's sid and sent with the login reply, every poll and
     * every message.
     */
    private String sessionId = "";
    private ConnectionArgs.HttpArgs args;

    // 轮询间隔上限
    private static long maxPollInterval = (int) TimeUnit.MINUTES.toMillis(5);
    // 参数1：初始轮询等待时间
    private long pollWaitTime = args.get(1);

    /**
     * Taken by the alarm broadcast so the CPU stays up for one poll; pollLoop releases it at the
     * top of each round and after each request.
     */
    final PowerManager.WakeLock wakeLock;

    private static final String ACTION = TalkManager.INSTANCE.getContext().getPackageName() + "" +
            ".network.poll";
    private static final Intent pollIntent = new Intent(ACTION);
    private static final IntentFilter pollFilter = new IntentFilter(ACTION);
    private static final PendingIntent pollPendingIntent = PendingIntent.getBroadcast
            (TalkManager.INSTANCE.getContext(), 0, pollIntent, 0);

    /**
     * Starts at a random value in [1000000, 2000000) and is advanced by buildPost for each request
     * sent through sendRequest.
     */
    private int requestId;

    private final BroadcastReceiver pollReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The lock is acquired before notifying, so the device stays awake from the alarm
            // until the poll it triggers finishes.
            synchronized (pollLock) {
                wakeLock.acquire();
                pollLock.notifyAll();
            }
        }
    };

    final Object pollLock = new Object();

    public HttpConnection(ConnectionArgs args) {
        super(args);
        TalkManager.INSTANCE.getContext().registerReceiver(pollReceiver, pollFilter);
        wakeLock = ((PowerManager) TalkManager.INSTANCE.getContext().getSystemService(Context
                .POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "imtalk");
    }

    @Override
    protected final String formatXml(int xmlTemplateType, Object... args) {
        // Unknown types format the empty string.
        String template = templates.get(xmlTemplateType, "");
        boolean isMessageBody = xmlTemplateType == TYPE_SEND_REQUEST;
        if (isMessageBody) {
            //在结尾的" />"之前拼接连接参数
            template = template.substring(0, template.length() - 3) + Connection.connectionParams
                    + "/>";
        }
        return String.format(template, args);
    }


    @Deprecated
    private static boolean hasChatMessage(Body body) {
        if (body == null || body.mChilds.isEmpty()) {
            return false;
        }
        for (XMPPNode node : body.mChilds) {
            /*消息*/
            if (node instanceof Message) {
                final Message msg = (Message) node;
                final String type = msg.type;
                if (!TextUtils.isEmpty(type) && (type.toLowerCase().startsWith("chat") || type
                        .toLowerCase().startsWith("muc"))) {
                    T.v("get message node!!! need reset poll space time");
                    return true;
                }
            }
        }
        return false;
    }

    private static void cancelPoll() {
        SystemService.getAlarmManager().cancel(pollPendingIntent);
    }

    private static void schedulePoll(long delayMillis) {
        // The elapsed-realtime wakeup alarm fires even if the device sleeps; because the same
        // PendingIntent is reused, each call replaces the previous alarm.
        SystemService.getAlarmManager().set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock
                .elapsedRealtime() + delayMillis, pollPendingIntent);
    }

    private Body sendRequest(int type, Object... args) throws IOException {
        // sendAndParse always gets the poll type here, so buildPost advances requestId after the
        // XML is formatted. For example, session creation carries rid N and the login reply
        // carries N+1.
        return sendAndParse(formatXml(type, args), TYPE_POLL_REQUEST);
    }

    private void pollLoop() {
        while (!stopped.get()) {
            T.v("poll wait time:%d, screenOn:%b, appForeground:%b", pollWaitTime,
                    ConnectionManager.screenOn, Utils.isAppForeground());
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            // A non-positive wait means polling at once. Otherwise an alarm and a timed wait are
            // both armed, and whichever comes first ends the wait.
            if (pollWaitTime > 0) {
                schedulePoll(pollWaitTime);
                synchronized (pollLock) {
                    try {
                        pollLock.wait(pollWaitTime);
                    } catch (InterruptedException ignored) {
                        T.v("onInterrupt");
                        cancelPoll();
                        if (stopped.get()) {
                            if (wakeLock.isHeld()) {
                                wakeLock.release();
                            }
                            return;
                        }
                    }
                }
            }
            try {
                Body body = sendRequest(TYPE_SESSION_QUERY, sessionId, requestId);
                // Null means sendAndParse got no parseable Body in its two attempts.
                if (body == null) {
                    // 响应包解析失败
                    throw new ConnectionException(1);
                } else if ("terminate".equals(body.type)) {
                    // 会话终结
                    throw new ConnectionException(2);
                }

                // With the app in front and the screen on, polls run back to back; otherwise the
                // wait doubles and is clamped to 10 s to 5 min. For example, -1 gives 10000, then
                // 20000, 40000, 80000, 160000 and 300000 ms.
                if (Utils.isAppForeground() && ConnectionManager.screenOn) {
                    pollWaitTime = -1;
                } else {
                    long base = pollWaitTime * 2;
                    pollWaitTime = Math.min(maxPollInterval, Math.max(base, TimeUnit.SECONDS
                            .toMillis(10)));
                }
                dispatchNodes(body.mChilds);
                body.mChilds.clear();
            } catch (Exception e) {
                // onConnectionLost disconnects, which sets stopped, so the while condition then
                // ends the loop.
                onConnectionLost(e);
            } finally {
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
            }
        }
    }

    private HttpPost buildPost(String message, int type) throws IOException {
        // Missing URLs are refilled by Config.resetAddress before the request is built.
        if (TextUtils.isEmpty(Config.sendUrl) || TextUtils.isEmpty(Config.talkUrl)) {
            Config.resetAddress();
        }

        HttpPost httpPost = null;
        switch (type) {
            // Falls through: a poll-type request advances requestId and then uses the talk URL, as
            // every type other than send does.
            case TYPE_POLL_REQUEST:
                requestId++;
            default:
                T.v("url:%s", Config.talkUrl);
                httpPost = new HttpPost(Config.talkUrl);
                break;
            case TYPE_SEND_REQUEST:
                T.v("url:%s", Config.sendUrl);
                httpPost = new HttpPost(Config.sendUrl);
                break;
        }
        httpPost.addHeader("Connection", "Keep-Alive");
        httpPost.addHeader("Host", Config.host);
        httpPost.addHeader("accept-charset", "utf-8");
        httpPost.addHeader("accept-encoding", "utf-8");
        httpPost.addHeader("User-Agent", "Mozilla/5.0");
        httpPost.removeHeaders("Expect");
        // With useWapProxy, the target host and port are also sent in X-Online-Host.
        if (Config.useWapProxy) {
            T.v("add X-Online-Host:%s", Config.host + ":" + Config.httpPort);
            httpPost.addHeader("X-Online-Host", Config.host + ":" + Config.httpPort);
        }
        StringEntity entity = new StringEntity(message, "UTF-8");
        entity.setContentType("text/xml");
        httpPost.setEntity(entity);
        return httpPost;
    }

    private Body sendAndParse(String content, int type) throws IOException {

        int reTryNum = 0;
        HttpClient client = null;
        // Send requests get a new client with the key-2 timeout; all other requests share
        // httpClient.
        if (type == TYPE_SEND_REQUEST) {
            // 参数2：连接超时
            client = Utils.createHttpClient(args.get(2));
        } else {
            client = httpClient;
        }
        HttpPost post = buildPost(content, type);

        // At most two attempts. A reply with no "<", one starting with <html>, or XML without a
        // Body costs a 5 s sleep each time, and null is returned after both attempts; exceptions
        // from execute propagate at once.
        while (reTryNum++ < 2) {
            final HttpResponse execute = client.execute(post);
            final HttpEntity entity = execute.getEntity();
            final String rawContent = EntityUtils.toString(entity);

            if (!rawContent.contains("<") || rawContent.trim().startsWith("<html>")) {
                Utils.sleep(5000);
                T.v("recv some other msg");
                continue;
            }
            final Body body = Utils.parseNode(rawContent, Body.class);
            if (body != null) {
                return body;
            }
            Utils.sleep(5000);
            T.v("recv msg form wap gate(cannot get body node)");
        }
        return null;
    }

    @Override
    protected final void applyArgs(ConnectionArgs args) {
        // The client created here serves login and polls, with HttpArgs key 2 as its timeout.
        super.mType = 16;
        this.args = args.httpArgs;
        this.httpClient = Utils.createHttpClient(this.args.get(2));
        // 开启 keep-alive
        System.setProperty("http.keepAlive", "true");
    }

    @Override
    protected final void sendMessages(List<IMessage> list) {
        if (list.isEmpty()) {
            return;
        }
        for (Iterator<? extends IMessage> iterator = list.iterator(); iterator.hasNext(); ) {
            IMessage msg = iterator.next();
            Body body = null;
            try {
                // One request per message, wrapped in a body with the session id; reply nodes are
                // dispatched and the message gets status 4. A null reply also lands in the catch
                // block.
                body = sendAndParse("<body sid=\"" + sessionId + "\">" + msg.getContent() + "</body>",
                        TYPE_SEND_REQUEST);
                dispatchNodes(body.mChilds);
                body.mChilds.clear();
                msg.sendWithStatus(4);
            } catch (Exception e) {
                // On the first failure, the current and all remaining messages get status 3 and
                // retry-capable ones are re-queued. For example, the batch [A ok, B fails, C]
                // leaves A sent, with B and C failed.
                msg.sendWithStatus(3);
                if (msg.needRetry()) {
                    pendingMessages.add(msg);
                }
                while (iterator.hasNext()) {
                    msg = iterator.next();
                    msg.sendWithStatus(3);
                    if (msg.needRetry()) {
                        pendingMessages.add(msg);
                    }
                }
                onConnectionLost(e);
                return;
            }
        }
    }

    @Override
    protected final void login() {
        requestId = 1000000 + (int) (Math.random() * 1000000);
        try {
            // 建立会话，获取认证串；参数0作为 wait 值
            Body body = sendRequest(
                    TYPE_SEND_REQUEST,
                    TalkManager.INSTANCE.getUserId(),
                    requestId,
                    args.get(0));
            // Each handshake step must yield its expected element, otherwise a LoginErrorException
            // goes to onConnectionLost below.
            if (body == null || body.auth == null) {
                throw new LoginErrorException(2, 3);
            }
            String authNode = body.auth.getValue();
            T.v("auth str:%s", authNode);
            sessionId = body.sid;

            // 用认证串和密钥拼接后的MD5作为应答
            String responseString = Md5.toMD5(authNode + TalkManager.INSTANCE.getSecretKey());

            body = sendRequest(
                    TYPE_POLL_REQUEST,
                    sessionId,
                    requestId,
                    TalkManager.getLoginAttributes(),
                    responseString);

            if (body == null || body.success == null) {
                throw new LoginErrorException(1, 1);
            }

            // onConnected drains the queued messages through sendMessages before polling starts.
            onConnected();

            // stopped is cleared only now, and the poll loop then runs on this thread until a
            // disconnect or a failure.
            stopped.set(false);
            pollLoop();
        } catch (Exception e) {
            onConnectionLost(e);
        }
    }

    @Override
    public final void onDisconnect() {
        T.v("===============http onDisconnect");
        // The flag is set before the interrupt, so a pollLoop woken from its wait sees stopped and
        // returns.
        stopped.set(true);
        interrupt();
        try {
            // Errors are ignored, for example when an earlier disconnect already removed the
            // receiver.
            TalkManager.INSTANCE.getContext().unregisterReceiver(pollReceiver);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final void onForeground() {
        super.onForeground();
        T.v("onForeground");
        // Resets the backoff and interrupts: a waiting pollLoop cancels its alarm and polls at
        // once.
        pollWaitTime = -1;
        interrupt();
    }
}
