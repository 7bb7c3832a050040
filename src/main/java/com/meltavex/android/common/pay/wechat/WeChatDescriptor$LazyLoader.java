/*
 * Keeps the single WeChatExecutor. It is created when this holder class is first initialized by a
 * getInstance call, so every descriptor shares one executor.
 */
package com.meltavex.android.common.pay.wechat;

/**
 * 单例对象的初始化管理类
 */
final class WeChatDescriptor$LazyLoader {

    /**
     * 唯一实例
     */
    private static final WeChatExecutor INSTANCE = new WeChatExecutor();

    /**
     * 私有构造
     */
    private WeChatDescriptor$LazyLoader() {

    }

    /**
     * 返回唯一实例
     */
    public static WeChatExecutor getInstance() {
        return INSTANCE;
    }
}
