/*
 * Turns an Apache HttpResponse into typed callbacks for subclasses. handleResponse may gunzip the
 * body, asks shouldContinue, calls the abstract parseResponse, then posts a success, failure or
 * cancel message. Each post method wraps its payload in a Message via obtainMessage and passes it
 * to dispatchMessage, which either queues it on a Handler or runs handleMessage at once on the
 * calling thread. handleMessage unpacks each kind and invokes onStart, onResult, handleFailure,
 * onProgress, onCancel or onFinish. The state field links these calls: success, failure and cancel
 * set END, and a finish message reaching a state other than END first reports a failure with null
 * arguments, so postFinish belongs after the outcome post.
 */
package com.meltavex.newnet.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltavex.newnet.HttpRequestWrapper;
import com.meltavex.newnet.IRequestHost;
import com.meltavex.newnet.exception.GzipException;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * BaseHttpResponseHandler基础请求响应Handler。
 *
 * @param <T>
 *            解析后的数据类型
 */
public abstract class BaseHttpResponseHandler<T> {

	/**
	 * 任务开始的message值
	 */
	private static int MESSAGE_START = 2;

	/**
	 * 任务结束的message值
	 */
	private static int MESSAGE_FINISH = 3;

	/**
	 * 任务失败的message值
	 */
	private static int MESSAGE_FAILURE = 1;

	/**
	 * 任务成功的message值
	 */
	private static int MESSAGE_SUCCESS = 0;

	/**
	 * 任务进度的message值
	 */
	private static int MESSAGE_PROGRESS = 4;

	/**
	 * 任务取消的message值
	 */
	private static int MESSAGE_CANCEL = 5;

	/**
	 * 支持使用Handler来处理
	 */
	private boolean handlerEnabled = false;

	/**
	 * 请求的包装类
	 */
	protected HttpRequestWrapper requestWrapper;

	/**
	 * 数据
	 */
	private Object data;

	/**
	 * Non-null only when the constructor built one; while it is null, dispatchMessage handles
	 * every message synchronously on the posting thread.
	 */
	private Handler handler;

	/**
	 * This class assigns only END, when success, failure or cancel is handled, and FINISHED, after
	 * onFinish.
	 */
	private ResponseState state = ResponseState.INIT;

	/**
	 * Instantiates a new BaseHttpResponseHandler.
	 */
	public BaseHttpResponseHandler() {
		this(false);
	}

	/**
	 * Instantiates a new BaseHttpResponseHandler.
	 * 
	 * 仅当handlerEnabled为true且当前线程有Looper时，创建{@link Handler}来分发消息。
	 * 
	 * @param initHandler
	 *            未使用
	 */
	private BaseHttpResponseHandler(boolean initHandler) {
		// Field initializers have already run here, so handlerEnabled holds its declared value; a
		// Handler is created only if it is true and the constructing thread has a Looper, and it
		// then delivers messages on that thread.
		if (handlerEnabled && Looper.myLooper() != null) {
			this.handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// Queued messages go through the same switch used for inline dispatch, so both
					// paths behave alike.
					BaseHttpResponseHandler.this.handleMessage(msg);
				}
			};
		}
	}

	/**
	 * 处理开始
	 */
	private void dispatchStart() {
		onStart();
	}

	/**
	 * 处理取消
	 */
	private void dispatchCancel() {
		this.state = ResponseState.END;
		onCancel();
	}

	/**
	 * 处理结束
	 */
	private void dispatchFinish() {
		// Reaching finish without END means no success, failure or cancel was seen, so a failure
		// with null throwable and data is reported before onFinish.
		if (state != ResponseState.END) {
			handleFailure(null, null);
		}
		this.state = ResponseState.FINISHED;
		onFinish();
	}

	/**
	 * 处理成功返回
	 * 
	 * @param statusCode
	 *            返回的状态码
	 * @param headers
	 *            相应的Header信息
	 * @param data
	 *            数据
	 */
	private void handleSuccess(int statusCode, Header[] headers, T data) {
		state = ResponseState.END;
		onResult(statusCode, data);
	}

	/** 执行进度返回信息 */
	private void dispatchProgress(int curProcessed, int totalCount) {
		onProgress(curProcessed, totalCount);
	}

	/**
	 * 分发Message
	 * 
	 * @param msg
	 *            Message的值
	 */
	protected final void dispatchMessage(Message msg) {
		// With a Handler the message runs later on the Handler's thread; without one it runs now,
		// before this method returns.
		if (handler != null) {
			handler.sendMessage(msg);
		} else {
			handleMessage(msg);
		}
	}

	public final void setData(Object data) {
		this.data = data;
	}

	public final Object getData() {
		return this.data;
	}

	/**
	 * 准备阶段。
	 */
	@Deprecated
	public abstract void onPrepare();

	/**
	 * 要求重写onStart，这个方法被调用的时候表示是开始准备相应请求
	 */
	public abstract void onStart();

	/**
	 * 任务取消时被调用
	 */
	public abstract void onCancel();

	/**
	 * 返回成功时被调用。注意，尽量简化成功方法中的操作，若操作耗时较长请对代码进行优化<br/>
	 * 
	 * @param content
	 *            数据
	 */
	public abstract void onSuccess(T content);

	/**
	 * 当出现失败信息时回调
	 * 
	 * @param e
	 *            异常
	 */
	public void onFailure(Throwable e, T data) {

	}

	/**
	 * 当执行的时候被调用
	 * 
	 * @param curProcess
	 *            当前已完成的数量
	 * @param totalCount
	 *            总共需要的数量
	 */
	public abstract void onProgress(int curProcess, int totalCount);

	/**
	 * 在请求结束后被调用
	 */
	public abstract void onFinish();

	/**
	 * 发送成功的Message
	 */
	protected void postSuccess(int statusCode, Header[] headers, T response) {
		// The status code is boxed so it can travel in the Object[] payload; case 0 of
		// handleMessage reads indexes 0, 1 and 2 in this order.
		dispatchMessage(obtainMessage(MESSAGE_SUCCESS, new Object[] {
				new Integer(statusCode), headers, response }));
	}

	/**
	 * 处理失败的返回
	 */
	protected void handleFailure(Throwable e, T data) {
		this.state = ResponseState.END;
		onFailure(e, data);
	}

	public final HttpRequestWrapper getRequestWrapper() {
		return this.requestWrapper;
	}

	/**
	 * 发送开始的Message
	 */
	protected final void postStart() {

		dispatchMessage(obtainMessage(MESSAGE_START, null));
	}

	/**
	 * 发送结束的Message
	 */
	protected final void postFinish() {
		dispatchMessage(obtainMessage(MESSAGE_FINISH, null));
	}

	/**
	 * 发送取消的Message
	 */
	protected final void postCancel() {
		dispatchMessage(obtainMessage(MESSAGE_CANCEL, null));
	}

	/**
	 * 发送失败信息
	 */
	protected final void postFailure(Throwable e, T response) {
		dispatchMessage(obtainMessage(MESSAGE_FAILURE, new Object[] { e,
				response }));
	}

	/**
	 * 发送进度信息
	 * 
	 * @param curProcess
	 *            当前已完成的数量
	 * @param totalCount
	 *            总共需要的数量
	 */
	public final void postProgress(int curProcess, int totalCount) {
		// The ints are autoboxed into the payload and unboxed again in case 4 of handleMessage.
		dispatchMessage(obtainMessage(MESSAGE_PROGRESS, new Object[] {
				curProcess, totalCount }));
	}

	/**
	 * 指示是否应该继续读取数据。可重载这个方法，根据返回的statusCode决定是否继续读取。
	 * 
	 * @param statusCode
	 *            the status code
	 * @param contentLength
	 *            the content length
	 * @return 默认返回true，继续读取内容
	 */
	public boolean shouldContinue(int statusCode, long contentLength) {
		return true;
	}

	/**
	 * 读取Response中的内容然后交给handler来处理
	 * 
	 * @param response
	 *            读取的源数据
	 */
	protected final void handleResponse(HttpResponse response) {
		StatusLine status = response.getStatusLine();

		// Only synchronous requests whose Content-Encoding contains gzip in any letter case, e.g.
		// "GZIP" or "x-gzip", get the decompressing wrapper, which then reports length -1.
		if (null != response
				&& this.requestWrapper != null
				&& this.requestWrapper.isSynchronous()
				&& response.getEntity() != null
				&& response.getEntity().getContentEncoding() != null
				&& response.getEntity().getContentEncoding().getValue() != null
				&& response.getEntity().getContentEncoding().getValue()
						.toLowerCase().contains("gzip")) {
			response.setEntity(new InflatingEntity(response.getEntity()));
		}
		int statusCode = status.getStatusCode();
		HttpEntity entity = response.getEntity();
		long contentLength = 0;
		if (entity != null) {
			contentLength = entity.getContentLength();
		}
		// A false answer from shouldContinue ends the request with a cancel message and skips
		// parsing entirely.
		if (!this.shouldContinue(statusCode, contentLength)) {
			this.postCancel();
			return;
		}
		// The body is parsed before the status is checked, so a failure for a status of 300 or
		// above still carries the parsed result as its data.
		T result = parseResponse(statusCode, entity);
		if (statusCode >= 300) {
			postFailure(new HttpResponseException(status.getStatusCode(),
					status.getReasonPhrase()), result);
		} else {
			postSuccess(status.getStatusCode(), response.getAllHeaders(),
					result);
		}
	}

	/**
	 * 解析返回得HTTP文本
	 */
	protected abstract T parseResponse(int statusCode, HttpEntity entity);

	/**
	 * 处理各种消息
	 * 
	 * @param message
	 *            需要处理message对象
	 */
	protected void handleMessage(Message message) {

		// The cases use the literal values of the MESSAGE_ constants: 0 success, 1 failure, 2
		// start, 3 finish, 4 progress, 5 cancel; any other value is ignored.
		switch (message.what) {
		case 0:
			Object[] response = (Object[]) message.obj;
			int statusCode = (Integer) response[0];
			Header[] headers = (Header[]) response[1];
			@SuppressWarnings("unchecked")
			T data = (T) response[2];
			this.state = ResponseState.END;
			onResult(statusCode, data);
			break;
		case 1:
			Object[] failure = (Object[]) message.obj;
			@SuppressWarnings("unchecked")
			T error = (T) failure[1];
			handleFailure((Throwable) failure[0], error);
			break;
		case 2:
			onStart();
			break;
		case 3:
			if (this.state != ResponseState.END) {
				handleFailure(null, null);
			}
			this.state = ResponseState.FINISHED;
			onFinish();
			break;
		case 4:
			Object[] progress = (Object[]) message.obj;
			onProgress((Integer) progress[0], (Integer) progress[1]);
			break;
		case 5:
			this.state = ResponseState.END;
			this.onCancel();
			break;
		}
	}

	/**
	 * 检查任务是否被取消，检查标准为HttpRequestWrapper 如果任务没有被取消也没有被中断则正常执行<br/>
	 * 
	 * @return true 任务执行结束，需要处理(移出任务,停止执行)<br/>
	 *         false 任务需要正常执行
	 */
	protected final boolean isCancelled() {
		boolean isCancelled = false;
		boolean isThreadInterrupted = Thread.currentThread().isInterrupted();
		boolean isRequestCancelled = false;
		// The host is consulted only when the thread is not interrupted; a missing wrapper or host
		// counts as not cancelled.
		if (!isThreadInterrupted && requestWrapper != null) {
			IRequestHost requestHost = requestWrapper.getRequestHost();
			if (requestHost != null) {
				isRequestCancelled = !requestHost.isActive();
			}
		}
		isCancelled = isThreadInterrupted || isRequestCancelled;
		return isCancelled;
	}

	/**
	 * 返回响应消息
	 * 
	 * @param statusCode
	 *            返回码
	 * @param entity
	 *            内容
	 */
	public void onResult(int statusCode, T entity) {
		// Subclasses can override onResult to inspect the status code, or deliverSuccess, before
		// the value reaches onSuccess.
		deliverSuccess(statusCode, entity);
	}

	/**
	 * 将结果交给onSuccess处理
	 * 
	 * @param statusCode
	 *            返回码
	 * @param entity
	 *            内容
	 */
	public void deliverSuccess(int statusCode, T entity) {
		onSuccess(entity);
	}

	protected final Message obtainMessage(int responseMessage, Object response) {
		Message msg = null;
		if (handler != null) {
			// Taking the message from the Handler makes that Handler its target; otherwise a
			// pooled Message is filled in by hand and only handled inline.
			msg = this.handler.obtainMessage(responseMessage, response);
		} else {
			msg = Message.obtain();
			msg.what = responseMessage;
			msg.obj = response;
		}
		return msg;
	}

	public enum ResponseState {
		INIT, START, END, FINISHED
	}

	/**
	 * Decompresses the wrapped entity on each getContent call; an IOException closes the raw
	 * stream and is rethrown as a GzipException.
	 */
	static class InflatingEntity extends HttpEntityWrapper {
		public InflatingEntity(HttpEntity wrapped) {
			super(wrapped);
		}

		@Override
		public InputStream getContent() {
			InputStream wrappedStream = null;
			try {
				wrappedStream = wrappedEntity.getContent();
				return new GZIPInputStream(wrappedStream);
			} catch (IOException e) {
				if (wrappedStream != null) {
					try {
						wrappedStream.close();
					} catch (IOException ignored) {
					}
				}
				e.printStackTrace();
				throw new GzipException(e);
			}
		}

		@Override
		public long getContentLength() {
			// The decompressed size is not known in advance, so -1 is reported and reaches
			// shouldContinue and progress code as an unknown length.
			return -1;
		}
	}

}
