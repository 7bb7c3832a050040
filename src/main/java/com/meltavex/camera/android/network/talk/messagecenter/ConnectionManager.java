package com.meltavex.camera.android.network.talk.messagecenter;

import android.content.Context;

import com.meltavex.camera.android.network.talk.eventhandler.IMessage;

/**
 * Owns the one connection to the chat server. Messages are queued on Connection and sent by
 * whichever connection is logged in.
 */
public final class ConnectionManager {
    public static final Object connectionLock = new Object();

    public static volatile Connection sConnection;

    public static volatile boolean screenOn = true;

    private static ConnectionArgs sArgs = new ConnectionArgs();

    private ConnectionManager() {
    }

    public static boolean isConnected() {
        Connection connection = sConnection;
        return connection != null && connection.isConnected();
    }

    public static void connect(Context context, ConnectionArgs args) {
        if (args != null) {
            sArgs = args;
        }
        start();
    }

    /**
     * Starts a connection unless one is already running.
     */
    public static void start() {
        synchronized (connectionLock) {
            if (sConnection != null && sConnection.isAlive()) {
                return;
            }
            Connection.setReconnectStrategy(ReconnectStrategyImpl.getInstance());
            sConnection = new HttpConnection(sArgs);
            sConnection.start();
        }
    }

    public static void stop() {
        synchronized (connectionLock) {
            if (sConnection != null) {
                sConnection.disconnect(true);
                sConnection = null;
            }
        }
    }

    public static void send(IMessage message) {
        Connection.enqueueMessage(message);
    }
}
