package com.meltavex.newnet.exception;

/**
 * 解压gzip内容失败
 */
public class GzipException extends RuntimeException {
	public GzipException(Throwable cause) {
		super(cause);
	}
}
