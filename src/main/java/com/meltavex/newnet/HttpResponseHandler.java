package com.meltavex.newnet;

import com.meltavex.newnet.http.BaseHttpResponseHandler;

import java.io.File;
import java.io.IOException;

/**
 * 网络库的响应Handler基类，各回调默认不做事，子类按需重写
 */
public abstract class HttpResponseHandler<T> extends BaseHttpResponseHandler<T> {

	public final void setRequestWrapper(HttpRequestWrapper requestWrapper) {
		this.requestWrapper = requestWrapper;
	}

	@Override
	public void onPrepare() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onFinish() {
	}

	/**
	 * 读取进度；默认转给onReceiveProgress
	 */
	@Override
	public void onProgress(int curProcess, int totalCount) {
		onReceiveProgress(curProcess, totalCount);
	}

	/**
	 * 收到响应头时调用
	 */
	public void onResponseStarted(int statusCode, int length) {
	}

	/**
	 * 收到状态码和长度后调用，返回false则不读取内容
	 */
	public boolean onAccept(int statusCode, long contentLength) {
		return true;
	}

	/**
	 * 同onAccept，返回false则不读取内容
	 */
	public boolean onContentLength(int statusCode, long contentLength) {
		return true;
	}

	/**
	 * 读取进度，返回false表示不再继续
	 */
	public boolean onReceiveProgress(int code, long receivedBytes) {
		return true;
	}

	/**
	 * 读取中发现请求已取消
	 */
	protected void onCancelled() {
		postCancel();
	}

	/**
	 * 写下载文件出错
	 */
	protected void onFileError(IOException e, File file) {
	}

	@Override
	public boolean shouldContinue(int statusCode, long contentLength) {
		onResponseStarted(statusCode, (int) contentLength);
		return onAccept(statusCode, contentLength) && onContentLength(statusCode, contentLength);
	}
}
