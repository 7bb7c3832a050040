// Stand-in for the Weibo SDK's WeiboHttpException: a Weibo call that the server answered with an HTTP error.
package com.sina.weibo.sdk.exception;

public class WeiboHttpException extends WeiboException {
    private final int statusCode;

    public WeiboHttpException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
