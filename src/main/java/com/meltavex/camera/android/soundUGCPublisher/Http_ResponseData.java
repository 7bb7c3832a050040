/*
 * Carries one NetTask result to its listener. responseCode takes the status values below, and
 * payload is a byte array or an InputStream on success and null otherwise.
 */
package com.meltavex.camera.android.soundUGCPublisher;

public class Http_ResponseData {

	// 无可用网络
	private static int STATUS_NO_NETWORK = 1;

	// 无效请求
	private static int STATUS_INVALID_REQUEST = 2;

	// 响应成功
	private static int STATUS_SUCCESS = 3;

	// Http响应错误
	private static int STATUS_HTTP_ERROR = 4;

	// 空响应
	private static int STATUS_EMPTY_RESPONSE = 5;

	private static int STATUS_CANCELLED = 6;

	private static int STATUS_UNKNOWN = 7;

	public long startTime;

	/**
	 * 获取网络请求的返回值
	 */
	public Object payload;

	/**
	 * 获取网络是否请求为成功的标识
	 */
	public int responseCode;

	private String message;
	

	
	
}
