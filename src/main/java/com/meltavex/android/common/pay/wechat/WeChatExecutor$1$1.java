/*
 * Posted to the UI thread when the server refuses to create a trade. Its run reports a failure
 * with the server's message and code 1005 to the listener held by the background task.
 */
package com.meltavex.android.common.pay.wechat;

/**
 * 通知监听器创建交易失败
 */
class WeChatExecutor$1$1 implements Runnable {

    private int code;
    private String message;
    private boolean success;
    private WeChatExecutor$1 owner;

    WeChatExecutor$1$1(WeChatExecutor$1 executor, boolean success, String message,int code) {
        owner = executor;
        this.success = false;
        this.message = message;
        this.code = 1005;
    }

    @Override
    public void run() {
        owner.listener.onResult(
                success, message, code);
    }

}
