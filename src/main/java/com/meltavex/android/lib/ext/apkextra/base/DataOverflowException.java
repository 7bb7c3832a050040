/*
 * Checked IOException subtype with no fields of its own. Only the no-argument constructor is
 * reachable from outside, so instances made elsewhere carry no message.
 */
package com.meltavex.android.lib.ext.apkextra.base;

import java.io.IOException;

/**
 * 数据溢出异常
 */
public class DataOverflowException extends IOException {

    /**
     * 构造函数
     * @param msg  {@code String}异常的信息描述
     */
    private DataOverflowException(String msg) {
        super(msg);
    }

    /**
     * 默认构造函数
     */
    public DataOverflowException() {
        super();
    }
}
