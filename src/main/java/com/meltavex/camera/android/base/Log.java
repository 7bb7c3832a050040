package com.meltavex.camera.android.base;

/**
 * 日志接口，所有方法均为空实现，不输出任何内容。
 */
public class Log {
    /**
     * 详细级别
     *
     * @param tag     标签。
     * @param content 内容
     */
    public static void v(String tag, String content) {
    }

    /**
     * 调试级别
     *
     * @param tag     标签。
     * @param content 内容
     */
    public static void d(String tag, String content) {
    }

    /**
     * 错误级别
     *
     * @param tag     标签。
     * @param content 内容
     */
    public static void e(String tag, String content) {
    }

    /**
     * 信息级别
     *
     * @param tag     标签。
     * @param content 内容
     */
    public static void i(String tag, String content) {
    }
}
