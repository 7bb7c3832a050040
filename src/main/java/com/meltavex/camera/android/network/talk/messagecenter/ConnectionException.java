/*
 * Checked exception thrown by the HTTP poll loop, for example when a reply cannot be parsed or the
 * session is terminated.
 */
package com.meltavex.camera.android.network.talk.messagecenter;

public class ConnectionException extends Exception {

    private static final long serialVersionUID = -3373091015193093620L;

    // 响应包解析失败
    private static int ERROR_PARESE = 1;
    // 会话终结
    private static int TERMINATED = 2;
    private static int ERROR_REQUEST = 3;

    private int errorCode;

    public ConnectionException() {
    }

    public ConnectionException(int errorCode) {
    }
}
