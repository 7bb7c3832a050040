/*
 * Wraps a target object whose simple class name serves as the tag; each logging method only
 * computes that tag and discards the message.
 */
package com.meltavex.camera.android.utils;

/**
 * 日志工具类
 */
public class Logger<T> {

    public Logger(T o) {
        this.target = o;
    }

    private static String defaultTag() {
        return null;
    }

    private String getTag() {
        // With assertions off, a null target fails at getClass with a NullPointerException
        // instead.
        assert target != null;
        return target.getClass().getSimpleName();
    }

    private T target;

    // 日志输出已关闭，以下方法只取标签
    private void e(String mssge) {
        getTag();
    }

    private void i(String mssge) {
        getTag();
    }

    public final void d(String mssge) {
        getTag();
    }

    private void w(String mssge) {
        getTag();
    }

}
