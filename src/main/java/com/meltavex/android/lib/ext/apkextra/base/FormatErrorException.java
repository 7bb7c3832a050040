/*
 * IOException subtype thrown in this package for malformed APK extra data, such as a missing
 * certificate entry, bad offsets or a failed signature check.
 */
package com.meltavex.android.lib.ext.apkextra.base;

import java.io.IOException;

/**
 * 格式化错误异常
 */
public class FormatErrorException extends IOException {

    /**
     * 构造函数
     * @param msg  {@code String}异常的信息描述
     */
    public FormatErrorException(String msg) {
        super(msg);
    }

    /**
     * 默认构造函数
     */
    public FormatErrorException() {
        super();
    }
}
