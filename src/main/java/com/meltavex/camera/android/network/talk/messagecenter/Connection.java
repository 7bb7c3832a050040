/*
 * Base thread for one long-lived chat connection, plus one outgoing message queue shared by every
 * connection. enqueueMessage fills the queue, and a poll thread started at class load hands it to
 * ConnectionManager.sConnection whenever it is connected. A subclass runs login() on its own
 * thread through run(). After the handshake it calls onConnected(), which drains the queue, and on
 * any failure it calls onConnectionLost(), which disconnects, may schedule a reconnect and
 * detaches from ConnectionManager.
 */
package com.meltavex.camera.android.network.talk.messagecenter;

import android.text.TextUtils;
import android.util.Log;

import com.meltavex.camera.android.network.talk.ActionDispatcher;
import com.meltavex.camera.android.network.talk.TalkManager;
import com.meltavex.camera.android.network.talk.eventhandler.IMessage;
import com.meltavex.camera.android.network.talk.eventhandler.actions.ConnectionEvent;
import com.meltavex.camera.android.network.talk.utils.T;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class Connection extends Thread {
    // 连接类型标识
    private static int TYPE_NONE;
    private static int TYPE_XMPP = 1;
    private static int TYPE_HTTP = 16;

    // 长连建立状态标识
    private static int STATUS_DISCONNECTED;
    private static int STATUS_CONNECTING = 1;
    private static int CONNECTED = 16;

    public volatile int mType = 0;

    /**
     * Set by disconnect and cleared by onConnected; while true, onConnectionLost schedules no
     * reconnect.
     */
    private volatile boolean loggedOut = false;

    /**
     * 0 after disconnect, 1 from construction, 16 after onConnected; isConnected tests only for
     * 16.
     */
    public volatile int mStatus = 0;

    /**
     * 待发送的消息队列
     */
    protected static final ConcurrentLinkedQueue<IMessage> pendingMessages = new
            ConcurrentLinkedQueue<IMessage>();

    private static AtomicInteger threadCounter = new AtomicInteger(0);

    /**
     * Guards compound changes to pendingMessages and is the monitor the poll thread waits on.
     */
    public static final Object connectionLock = new Object();

    // 创建后即启动
    private static PollMessageTaskThread pollThread = new PollMessageTaskThread() {
        {
            // Runs in the instance initializer, so the poll thread is already running before any
            // connection exists.
            start();
        }
    };

    /*取出缓存的消息，交给连接发送*/
    private static void drainPendingMessages(Connection connection) {

        assert connection != null;

        // 发送消息
        ArrayList<IMessage> list = new ArrayList<IMessage>();
        // Copy and clear happen under the lock so that a concurrent enqueueMessage cannot land
        // between them; sending runs outside the lock so network I/O does not block enqueueing.
        synchronized (connectionLock) {
            list.addAll(pendingMessages);
            pendingMessages.clear();
        }

        connection.sendMessages(list);
    }

    private static boolean flagUnused;

    public static int retryCount = 0;

    //重连策略
    private static IReconnectStrategy reconnectStrategy = null;

    /**
     * 设置重连策略.
     *
     * @param strategy 具体策略实例.
     */
    public static void setReconnectStrategy(final IReconnectStrategy strategy) {
        // Must be set before any connection reaches onConnected or onConnectionLost, since both
        // call the strategy without a null check.
        reconnectStrategy = strategy;
    }

    //登录请求附带的连接参数
    public static String connectionParams = null;

    public Connection(ConnectionArgs args) {
        super("connecion-" + threadCounter.getAndIncrement());

        mStatus = STATUS_CONNECTING;

        // This is called from the superclass constructor, before the subclass's own field
        // initializers run, so any field it assigns must have no initializer of its own.
        applyArgs(args);

        // Built once per process from TalkManager values; later connections reuse it.
        if (TextUtils.isEmpty(connectionParams)) {
            connectionParams = String.format(" to='chat.example' v='%d' c_appid='%d' c_fromid='%d' c_version='%s' xml:lang='zh_CN' ", TalkManager.INSTANCE.getProtocolVersion(), TalkManager.INSTANCE.getAppId(), TalkManager.INSTANCE.getFromId(), TalkManager.INSTANCE.getVersionName());
        }
    }

    /*需要子类实现 初始化*/
    protected abstract void applyArgs(ConnectionArgs args);

    public static void onScreenOn() {
    }

    public void onForeground() {

    }

    protected final void handleLoginError(LoginErrorException e) {
        onConnectionLost(e);
    }

    protected abstract void login();

    public final synchronized void disconnect(boolean logout) {

        T.v("Connecion disconnect, isLogout:%b", logout);
        loggedOut = logout;

        mStatus = 0;

        onDisconnect();
    }

    /*子类实现断开*/
    protected abstract void onDisconnect();

    /*将不需重试的消息标记为发送失败并移出队列*/
    public static void failPendingMessages() {
        // Only messages that refuse retry get status 3 and leave the queue; for example, the queue
        // [A retry, B no retry] keeps only A.
        synchronized (connectionLock) {
            Iterator<IMessage> iterator = pendingMessages.iterator();
            while (iterator.hasNext()) {
                IMessage message = iterator.next();
                if (!message.needRetry()) {
                    message.sendWithStatus(3);
                    iterator.remove();
                }
            }
        }
    }

    /**
     * The notify wakes the poll thread if it was waiting on an empty queue.
     */
    public static void enqueueMessage(IMessage msgId) {
        synchronized (connectionLock) {
            // 将消息缓存，在Connected的时候发送
            pendingMessages.add(msgId);
            // 通知Connection发送消息
            connectionLock.notifyAll();
        }
    }

    /*放弃重试的消息不再发送*/
    public static void onMessageFailed(IMessage msg) {
        removeMessage(msg);
    }

    public final boolean isConnected() {
        return mStatus == CONNECTED;
    }

    public static void removeMessage(IMessage msg) {
        synchronized (connectionLock) {
            pendingMessages.remove(msg);
        }
    }

    protected abstract void sendMessages(List<IMessage> messages);

    protected abstract String formatXml(int xmlTemplateType, Object... args);

    /**
     * 将收到的节点分发给处理器.
     *
     * @param nodes List of incoming TalkNode form middle
     */
    protected static void dispatchNodes(LinkedList<? extends XMPPNode> nodes) {
        // Null or empty lists are ignored, and handler exceptions are logged and swallowed so that
        // one bad node cannot end the connection.
        if (nodes != null && !nodes.isEmpty()) {
            try {
                ActionDispatcher.dispatchNodes(nodes);
            } catch (Throwable e) {
                Log.e("Connection", "dispatchNodes failed", e);
                return;
            }
        }

    }

    /**
     * Status is updated and waiters are woken before the queue is drained through this connection
     * and pending reconnects are cancelled.
     */
    protected final synchronized void onConnected() {
        mStatus = CONNECTED;
        loggedOut = false;
        retryCount = 0;
        synchronized (connectionLock) {
            connectionLock.notifyAll();
        }

        ConnectionEvent.notifyState(4);

        /*发送缓存起来的消息*/
        drainPendingMessages(this);

        //取消计划的重连
        reconnectStrategy.cancelReconnects();

        // 手动登录标记复位
        TalkManager.ForceLoginFlag = false;

        if (pollThread != null)
            pollThread.interrupt();
    }

    /*有消息且网络可用时，把缓存的消息交给当前连接发送*/
    static class PollMessageTaskThread extends Thread {

        private PollMessageTaskThread() {

        }

        @Override
        public void run() {
            T.v("PollMessageTaskThread start");
            while (true) {
                synchronized (connectionLock) {
                    // This is an if, not a loop: any notify or interrupt falls through to the
                    // checks below.
                    if (pendingMessages.isEmpty() || !Utils.isNetworkAvailable()) {
                        try {
                            connectionLock.wait();
                        } catch (InterruptedException e) {
                        }
                    }
                }
                // Queued messages are sent if a connection is live, or the non-retry ones are
                // failed if the network is gone; otherwise they wait for onConnected.
                if (!pendingMessages.isEmpty()) {
                    if (ConnectionManager.isConnected()) {
                        drainPendingMessages(ConnectionManager.sConnection);
                    } else if (!Utils.isNetworkAvailable()) {
                        failPendingMessages();
                    }
                }
            }
        }
    }

    /**
     * Failure path for login and I/O errors: fail non-retry messages, disconnect, reconnect unless
     * logged out here or in TalkManager, then detach.
     */
    protected final synchronized void onConnectionLost(Exception e) {
        T.e(e);

        ConnectionEvent.notifyState(3);

        failPendingMessages();

        disconnect(TalkManager.INSTANCE.isLogout());
        if (!loggedOut && !TalkManager.INSTANCE.isLogout()) {
            T.v("onConnecionLost beginReconnect");

            reconnectStrategy.scheduleReconnect();
        }

        T.v("onConnectionLost set ConnectionManager.sConnection = null");
        synchronized (ConnectionManager.connectionLock) {
            // The slot is cleared only if it still holds this connection, so a late failure of an
            // old connection cannot drop a newer one.
            if (ConnectionManager.sConnection == this) {
                ConnectionManager.sConnection = null;
            }
            T.v("onConnectionLost set sConnection(null) SUCCESS!!!");
        }
    }

    @Override
    public void run() {

        // login() blocks for the connection's lifetime in HttpConnection, whose poll loop runs
        // inside it.
        ConnectionEvent.notifyState(1);

        login();
    }
}
