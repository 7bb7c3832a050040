/*
 * Runs one Http_RequestData on the calling thread and reports the outcome to a NetMessageUpdata
 * listener as a numeric status. execute checks connectivity and the request, then sends a type 3
 * multipart body through a new HttpManager. It maps the result as 1 for no network, 2 for an
 * invalid request, 4 for no response or a non-200 status, 5 for an unreadable body, and 3 for
 * success with bytes or a stream. The isCancel flag inherited from MyTask is checked between
 * steps, and once it is set notifyResult sends nothing.
 */
package com.meltavex.camera.android.soundUGCPublisher;

import android.content.Context;
import android.net.ConnectivityManager;

import com.meltavex.camera.android.utils.Methods;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public class NetTask extends MyTask {
	private NetMessageUpdata listener;

	private HttpManager httpManager;
	private Http_RequestData requestData;
	private InputStream inputStream;
	private Context context;

	private static final String TAG = "SoundTask";

	@Override
	public final void releaseHttp() {
		if (httpManager != null) {
			httpManager.close();
			httpManager = null;
		}
	}

	public final Http_RequestData getRequestData() {
		return this.requestData;
	}

	public NetTask(NetMessageUpdata listener, Http_RequestData rd,
			Context context) {
		this.listener = listener;
		this.requestData = rd;
		this.context = context;
	}

	@Override
	public final void onPrepare() {
	}

	@Override
	public final void execute() {
		// 检查 网络 是否可以用
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network counts as unavailable and gives status 1 before any request is
		// built.
		boolean isAvailable = cm.getActiveNetworkInfo() == null ? false
				: cm.getActiveNetworkInfo().isAvailable();
		if (!isAvailable) {
			// 无可用网络
			this.notifyResult(1, null);
			return;
		}

		HttpResponse httpResponse = null;
		Methods.logInfo(TAG, "开始执行" + System.currentTimeMillis());
		if ((requestData == null) || (requestData.url == null)) {
			// 无效请求
			this.notifyResult(2, null);
			return;
		}
		httpManager = HttpManager.create(context);

		// Only requestType 3 is sent; any other type leaves httpResponse null and ends as status
		// 4.
		switch (requestData.requestType) {
		case 3:
			Multipart_Form form = (Multipart_Form) requestData.data;
			httpResponse = httpManager.send(requestData.url, form);
			break;
		}

		// Null covers every failure inside HttpManager.send, including cancellation; the manager
		// is released and the thread pauses 500 ms before returning.
		if (httpResponse == null) {
			// Http响应错误
			this.notifyResult(4, null);
			releaseHttp();
			try {
				Thread.sleep(500);
			} catch (Exception exception) {
			}
			return;
		}
		Methods.logInfo(TAG, "开始取响应码:" + System.currentTimeMillis());
		int responseCode = httpResponse.getStatusLine().getStatusCode();
		Methods.logInfo(TAG, "开始响应码获取 完:" + System.currentTimeMillis());

		Methods.logInfo(TAG, "网络请求url:" + requestData.url);
		Methods.logInfo(TAG, " responseCode:" + responseCode);
		// A cancel that arrived during the request ends the task here without a result.
		if (isCancel) {
			return;
		}

		// Any status other than 200, including other 2xx codes, is reported as an HTTP error with
		// no payload.
		if (responseCode != 200) {
			// Http响应错误
			this.notifyResult(4, null);
			return;
		}

		switch (requestData.responseMode) {
		case 1:
			byte[] buffer = null;
			try {
				// Reading the whole body can throw or run out of memory; either way the buffer
				// becomes null and the result is status 5.
				buffer = EntityUtils.toByteArray(httpResponse.getEntity());
			} catch (Exception e) {
				buffer = null;
			} catch (OutOfMemoryError e) {
				buffer = null;
			}
			if (isCancel) {
				return;
			}

			if (buffer == null) {
				// 空响应
				this.notifyResult(5,
						null);
				return;
			}
			// 响应成功
			this.notifyResult(3, buffer);
			break;
		case 2:
			// The stream is also kept in the field so cancel can close it; the listener receives
			// it unread.
			InputStream inputStream = openStream(httpResponse);
			if (inputStream == null) {
				// 空响应
				this.notifyResult(5,
						null);
				return;
			}
			// 响应成功
			this.notifyResult(3, inputStream);
		default:
			break;
		}
	}

	private void notifyResult(int responseCode, Object payload) {
		if (!isCancel) {
			Http_ResponseData responseData = new Http_ResponseData();
			responseData.responseCode = responseCode;
			responseData.payload = payload;
			responseData.startTime = requestData.startTime;
			listener.onResponse(responseData, this, requestData.callbackArg);
		}
	}

	@Override
	public final void cancel() {
		if (!isCancel) {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {

				}
			}
			inputStream = null;
			super.cancel();
			if (httpManager != null) {
				httpManager.cancel();
			}
			// 已取消
			this.notifyResult(6, null);
		}
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() == null ? false
				: cm.getActiveNetworkInfo().isAvailable();
	}

	/**
	 * Returns null when the task is cancelled, when the response has no entity, or when getContent
	 * throws.
	 */
	private InputStream openStream(HttpResponse httpResponse) {
		InputStream inputStream = null;
		if (isCancel) {
			return inputStream;
		}

		HttpEntity httpEntity = httpResponse.getEntity();
		if (httpEntity == null) {
			return inputStream;
		}

		try {
			inputStream = httpEntity.getContent();
		} catch (IllegalStateException e) {
		} catch (IOException e) {
		}
		this.inputStream = inputStream;

		return inputStream;
	}

}
