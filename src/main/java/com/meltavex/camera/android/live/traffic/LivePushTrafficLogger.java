/*
 * Thread that keeps one socket to a fixed host and port and sends queued ByteBuffers over it.
 * Callers queue buffers with addBuffer() under bufferLock, and run() moves them into
 * sendingBuffers, which only this thread touches. run() sends them in order, waiting for a reply
 * after each. A failed send closes the connection, and the unsent buffers stay queued for the next
 * connection. startLogging() and stopLogging() toggle running, and run() closes the socket once it
 * sees the flag cleared.
 */
package com.meltavex.camera.android.live.traffic;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

public class LivePushTrafficLogger extends Thread {
    private static final String TAG              = "TrafficLogger";
    private static final int    serverPort       = 23456;
    private static final String serverHost       = "traffic-log.example";

    private Socket              socket;
    private OutputStream        outputStream;
    private LinkedList<ByteBuffer> pendingBuffers       = new LinkedList<ByteBuffer>();
    private LinkedList<ByteBuffer> sendingBuffers       = new LinkedList<ByteBuffer>();
    private AtomicBoolean       running          = new AtomicBoolean(false);
    private Object              bufferLock       = new Object();
    private InputStream inputStream = null;
    private LivePushTrafficLogger$Status status           = LivePushTrafficLogger$Status.DISCONNECT;

    /**
     * Each step has its own try so one failure does not skip the rest; status is reset to
     * DISCONNECT so that run() reconnects on its next pass.
     */
    private void closeConnection() {
        try {
            if (outputStream != null) {
                outputStream.flush();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            if (socket != null) {
                socket.shutdownOutput();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            if (socket != null) {
                socket.shutdownInput();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        socket = null;
        outputStream = null;
        inputStream = null;
        status = LivePushTrafficLogger$Status.DISCONNECT;
    }

    // Writes the buffer and waits for the server's reply; false on any I/O failure.
    private boolean sendBuffer(ByteBuffer buffer) {
        "send msg = [".concat(String.valueOf(new String(buffer.array()))).concat("]");
        boolean success = false;
        try {
            // The whole backing array is written regardless of position, so the buffer must be
            // filled exactly to capacity. The read then blocks for a reply for at most the 3000 ms
            // timeout set in connect(), and a timeout counts as a failure.
            outputStream.write(buffer.array());
            byte[] response = new byte[1024];
            inputStream.read(response);
            success = true;
        } catch (Throwable e) {
            e.printStackTrace();
            "write or read error = ".concat(String.valueOf(e.getMessage()));
        }
        return success;
    }

    private void connect() {
        try {
            socket = new Socket(serverHost, serverPort);
            // Applies to reads only, and bounds how long sendBuffer() waits for a reply.
            socket.setSoTimeout(3000);
            outputStream = socket.getOutputStream();
            inputStream = new LivePushTrafficLogger$1(this, socket.getInputStream());
            status = LivePushTrafficLogger$Status.CONNECT;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * A Thread can be started only once, so calling this again after stopLogging() makes start()
     * throw IllegalThreadStateException.
     */
    public final synchronized void startLogging() {
        if (!running.get()) {
            running.set(true);
            start();
        }
    }

    public final synchronized void stopLogging() {
        if (running.get()) {
            running.set(false);
            // Only queued buffers are dropped; any already moved into sendingBuffers stay there.
            synchronized (bufferLock) {
                pendingBuffers.clear();
            }
        }
    }

    public final void addBuffer(ByteBuffer buffer) {
        if (buffer != null) {
            synchronized (bufferLock) {
                this.pendingBuffers.offer(buffer);
            }
        }
    }


    @Override
    public void run() {
        while (running.get()) {
            if (status == LivePushTrafficLogger$Status.DISCONNECT) {
                connect();
            }
            if (status == LivePushTrafficLogger$Status.CONNECT) {
                synchronized (bufferLock) {
                    sendingBuffers.addAll(pendingBuffers);
                    pendingBuffers.clear();
                }
                if (!sendingBuffers.isEmpty()) {
                    Iterator<ByteBuffer> iterator = sendingBuffers.iterator();
                    while (iterator.hasNext()) {
                        ByteBuffer buffer = iterator.next();
                        if (sendBuffer(buffer)) {
                            // Sent buffers are removed. After a failure the rest stay in
                            // sendingBuffers and are retried, in order, after reconnecting.
                            iterator.remove();
                        } else {
                            closeConnection();
                            break;
                        }
                    }
                }
            }
        }
        closeConnection();
    }

}
