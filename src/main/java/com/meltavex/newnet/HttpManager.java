/*
 * Builds HttpRequestWrapper objects for GET, POST, download and upload requests and passes them to
 * one of two execution backends. A single instance, created through a nested holder class, decides
 * once in its constructor whether to use HttpUrlConnectionUtils (API level GINGERBREAD and above)
 * or HttpClientUtils, and every send and cancel call here routes through that choice. The public
 * get2, post2 and download2 only build a wrapper; nothing is sent until it is passed to the
 * protected sendRequest or sendRequestSync. The instance also stores one Context that getContext
 * returns.
 */
package com.meltavex.newnet;

import android.content.Context;
import android.os.Build;

import com.meltavex.newnet.http.HttpClientUtils;
import com.meltavex.newnet.http.HttpUrlConnectionUtils;
import com.meltavex.newnet.http.RequestParams;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public class HttpManager {

	private static final String TAG = HttpManager.class.getSimpleName();

	/**
	 * Context stored on the single instance by setContext and read by the static getContext; null
	 * until setContext is called.
	 */
	private Context context;
	/**
	 * Set once in the constructor; true routes every send and cancel to HttpUrlConnectionUtils,
	 * false to the HttpClientUtils instance.
	 */
	private boolean useUrlConnection = true;

	/**
	 * Private, so the only instance is the one SingletonCreator makes. GINGERBREAD is API level 9,
	 * so a device reporting level 8 uses the HttpClient backend.
	 */
	private HttpManager() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			useUrlConnection = true;
		} else {
			useUrlConnection = false;
		}
	}

	private static HttpRequestWrapper buildGetRequest(Context context, String url,
			HttpResponseHandler<?> responseHandler) {
		// Passes null instead of the context argument and uses Normal priority.
		return buildGetRequest((Context) null, url, responseHandler,
				HttpRequestWrapper.HttpPriority.Normal);
	}

	/**
	 * Base GET builder: a Get wrapper with the given context, handler and priority, and params,
	 * headers and request host set to null.
	 */
	private static HttpRequestWrapper buildGetRequest(Context context, String url,
			HttpResponseHandler<?> responseHandler, HttpRequestWrapper.HttpPriority httpPriority) {

		new StringBuilder(128).append("get(), url: ").append(url).toString();
		HttpRequestWrapper request = new HttpRequestWrapper(HttpRequestWrapper.HttpType.Get, url);
		request.setContext(context);
		request.setResponseHandler(responseHandler);
		request.setParams((RequestParams) null);
		request.setHeaders((List<Header>) null);
		request.setRequestHost((IRequestHost) null);
		request.setPriority(httpPriority);
		return request;
	}

	/**
	 * Builds the wrapper the same way as the four-argument GET builder above, with params, headers
	 * and request host set to null.
	 */
	private static HttpRequestWrapper buildGetRequest(Context context, String url,
			HttpResponseHandler<?> responseHandler, HttpRequestWrapper.HttpPriority httpPriority,
			RequestParams params, List<Header> headers, IRequestHost requestHost) {
		new StringBuilder(128).append("get(), url: ").append(url).toString();

		HttpRequestWrapper request = new HttpRequestWrapper(HttpRequestWrapper.HttpType.Get, url);
		request.setContext(context);
		request.setResponseHandler(responseHandler);
		request.setParams((RequestParams) null);
		request.setHeaders((List<Header>) null);
		request.setRequestHost((IRequestHost) null);
		request.setPriority(httpPriority);
		return request;
	}

	/**
	 * Builds the same Post wrapper as the four-argument buildPostRequest, with params, headers,
	 * request host and content type set to null.
	 */
	private static HttpRequestWrapper buildPostRequest(Context context, String url,
			HttpResponseHandler<?> responseHandler, HttpRequestWrapper.HttpPriority httpPriority,
			List<Header> headers, RequestParams params, String contentType, IRequestHost requestHost) {

		new StringBuilder(128).append("post(), url: ").append(url).toString();

		HttpRequestWrapper request = new HttpRequestWrapper(HttpRequestWrapper.HttpType.Post, url);
		request.setContext(context);
		request.setResponseHandler(responseHandler);
		request.setParams((RequestParams) null);
		request.setHeaders((List<Header>) null);
		request.setRequestHost((IRequestHost) null);
		request.setPriority(httpPriority);
		request.setContentType((String) null);

		return request;
	}

	/**
	 * The one POST builder here that applies its headers, content type and request host; the body
	 * comes from the given HttpEntity rather than RequestParams, and no params are set.
	 */
	private static HttpRequestWrapper buildPostRequest(Context context, String url,
			HttpResponseHandler<?> responseHandler, HttpRequestWrapper.HttpPriority httpPriority,
			List<Header> headers, HttpEntity entity, String contentType, IRequestHost requestHost) {

		new StringBuilder(128).append("post(), url: ").append(url).toString();

		HttpRequestWrapper request = new HttpRequestWrapper(HttpRequestWrapper.HttpType.Post, url);
		request.setContext(context);
		request.setResponseHandler(responseHandler);
		request.setHeaders(headers);
		request.setEntity(entity);
		request.setContentType(contentType);
		request.setRequestHost(requestHost);
		request.setPriority(httpPriority);

		return request;
	}

	/**
	 * Get wrapper with Normal priority, no context and no request host; saveFilePath is handed to
	 * downloadToFile.
	 */
	private static HttpRequestWrapper buildDownloadRequest(Context context, String url,
			String saveFilePath, HttpResponseHandler<?> responseHandler) {
		HttpRequestWrapper.HttpPriority httpPriority = HttpRequestWrapper.HttpPriority.Normal;
		new StringBuilder(128).append("download(), url: ").append(url).append(", saveFilePath: ")
				.append(saveFilePath).toString();

		HttpRequestWrapper request = new HttpRequestWrapper(HttpRequestWrapper.HttpType.Get, url);
		request.setContext(null);
		request.setResponseHandler(responseHandler);
		request.setRequestHost((IRequestHost) null);
		request.setPriority(httpPriority);
		request.downloadToFile(saveFilePath);
		return request;
	}

	/**
	 * Like the four-argument download builder but keeps the given context and priority; the
	 * request host is still set to null.
	 */
	private static HttpRequestWrapper buildDownloadRequest(Context context, String url,
			String saveFilePath, HttpResponseHandler<?> responseHandler,
			HttpRequestWrapper.HttpPriority httpPriority, IRequestHost requestHost) {
		new StringBuilder(128).append("download(), url: ").append(url).append(", saveFilePath: ")
				.append(saveFilePath).toString();

		HttpRequestWrapper request = new HttpRequestWrapper(HttpRequestWrapper.HttpType.Get, url);
		request.setContext(context);
		request.setResponseHandler(responseHandler);
		request.setRequestHost((IRequestHost) null);
		request.setPriority(httpPriority);
		request.downloadToFile(saveFilePath);
		return request;
	}

	// static
	public static HttpRequestWrapper get2(String url, HttpResponseHandler<?> responseHandler) {
		// Delegates to the context-taking builder with a null context and Normal priority; the
		// caller gets a wrapper that has not been sent.
		return buildGetRequest((Context) null, url, responseHandler,
				HttpRequestWrapper.HttpPriority.Normal);
	}

	// static
	private static HttpRequestWrapper buildGetRequest(String url,
			HttpResponseHandler<?> responseHandler, HttpRequestWrapper.HttpPriority httpPriority) {
		// Same as the four-argument GET builder with the context fixed to null.
		return buildGetRequest((Context) null, url, responseHandler, httpPriority);
	}

	// static
	public static HttpRequestWrapper download2(String url, String saveFilePath,
			HttpResponseHandler<?> responseHandler) {
		// Builds the same wrapper as the four-argument buildDownloadRequest: Get type, null
		// context and host, Normal priority, with saveFilePath given to downloadToFile.
		HttpRequestWrapper.HttpPriority httpPriority = HttpRequestWrapper.HttpPriority.Normal;
		new StringBuilder(128).append("download(), url: ").append(url).append(", saveFilePath: ")
				.append(saveFilePath).toString();

		HttpRequestWrapper request = new HttpRequestWrapper(HttpRequestWrapper.HttpType.Get, url);
		request.setContext(null);
		request.setResponseHandler(responseHandler);
		request.setRequestHost((IRequestHost) null);
		request.setPriority(httpPriority);
		request.downloadToFile(saveFilePath);
		return request;
	}

	private static HttpRequestWrapper buildPostRequest(Context context, String url,
			HttpResponseHandler<?> responseHandler) {
		// Passes null instead of the context argument and uses Normal priority.
		return buildPostRequest((Context) null, url, responseHandler,
				HttpRequestWrapper.HttpPriority.Normal);
	}

	/**
	 * Base POST builder: a Post wrapper with the given context, handler and priority, and params,
	 * headers, request host and content type set to null.
	 */
	private static HttpRequestWrapper buildPostRequest(Context context, String url,
			HttpResponseHandler<?> responseHandler, HttpRequestWrapper.HttpPriority httpPriority) {
		new StringBuilder(128).append("post(), url: ").append(url).toString();

		HttpRequestWrapper request = new HttpRequestWrapper(HttpRequestWrapper.HttpType.Post, url);
		request.setContext(context);
		request.setResponseHandler(responseHandler);
		request.setParams((RequestParams) null);
		request.setHeaders((List<Header>) null);
		request.setRequestHost((IRequestHost) null);
		request.setPriority(httpPriority);
		request.setContentType((String) null);
		return request;
	}

	private static HttpRequestWrapper uploadFile(Context context, String url, String uploadFilePath,
			HttpResponseHandler<?> responseHandler) {
		// Post wrapper with Normal priority, no context and no request host; uploadFilePath is
		// given to setRawBody.
		HttpRequestWrapper.HttpPriority httpPriority = HttpRequestWrapper.HttpPriority.Normal;
		new StringBuilder(128).append("upload(), url: ").append(url).append(", uploadFilePath: ")
				.append(uploadFilePath).toString();

		HttpRequestWrapper request = new HttpRequestWrapper(HttpRequestWrapper.HttpType.Post, url);
		request.setContext(null);
		request.setResponseHandler(responseHandler);
		request.setRequestHost((IRequestHost) null);
		request.setPriority(httpPriority);
		request.setRawBody(uploadFilePath);

		return request;
	}

	/**
	 * Like the four-argument uploadFile but keeps the given context and priority; the request host
	 * is set to null.
	 */
	private static HttpRequestWrapper uploadFile(Context context, String url,
			String uploadFilePath, HttpResponseHandler<?> responseHandler,
			HttpRequestWrapper.HttpPriority httpPriority, IRequestHost requestHost) {
		new StringBuilder(128).append("upload(), url: ").append(url).append(", uploadFilePath: ")
				.append(uploadFilePath).toString();

		HttpRequestWrapper request = new HttpRequestWrapper(HttpRequestWrapper.HttpType.Post, url);
		request.setContext(context);
		request.setResponseHandler(responseHandler);
		request.setRequestHost((IRequestHost) null);
		request.setPriority(httpPriority);
		request.setRawBody(uploadFilePath);
		return request;
	}

	// static
	public static HttpRequestWrapper post2(String url, HttpResponseHandler<?> responseHandler) {
		// Delegates with a null context and Normal priority; the returned wrapper still has to be
		// sent.
		return buildPostRequest((Context) null, url, responseHandler,
				HttpRequestWrapper.HttpPriority.Normal);
	}

	// static
	private static HttpRequestWrapper buildPostRequest(String url,
			HttpResponseHandler<?> responseHandler, HttpRequestWrapper.HttpPriority httpPriority) {
		// Same as the four-argument POST builder with the context fixed to null.
		return buildPostRequest((Context) null, url, responseHandler, httpPriority);
	}

	/**
	 * Builds the same wrapper as the four-argument uploadFile: Post type, null context and host,
	 * Normal priority, uploadFilePath passed to setRawBody.
	 */
	private static HttpRequestWrapper uploadFile(String url, String uploadFilePath,
			HttpResponseHandler<?> responseHandler) {
		HttpRequestWrapper.HttpPriority httpPriority = HttpRequestWrapper.HttpPriority.Normal;
		new StringBuilder(128).append("upload(), url: ").append(url).append(", uploadFilePath: ")
				.append(uploadFilePath).toString();

		HttpRequestWrapper requestWrapper = new HttpRequestWrapper(
				HttpRequestWrapper.HttpType.Post, url);
		requestWrapper.setContext((Context) null);
		requestWrapper.setResponseHandler(responseHandler);
		requestWrapper.setRequestHost((IRequestHost) null);
		requestWrapper.setPriority(httpPriority);
		requestWrapper.setRawBody(uploadFilePath);
		return requestWrapper;
	}

	// ////////////////////////////////////////////////////////////////

	protected static void sendRequest(HttpRequestWrapper requestWrapper) {
		// A null wrapper is ignored; otherwise the wrapper goes to executeAsync of the backend
		// chosen when the instance was built.
		if (requestWrapper != null) {
			if (getInstance().useUrlConnection) {
				HttpUrlConnectionUtils.executeAsync(requestWrapper);
			} else {
				HttpClientUtils.getInstance().executeAsync(requestWrapper);
			}
		}
	}

	/**
	 * The holder class is initialized on the first call, which runs the constructor once and fixes
	 * the backend; every later call returns that same instance.
	 */
	public static HttpManager getInstance() {
		return SingletonCreator.INSTANCE;
	}

	/**
	 * Same routing as sendRequest but through executeSync; a null wrapper is ignored.
	 */
	protected static void sendRequestSync(HttpRequestWrapper requestWrapper) {
		if (requestWrapper != null) {
			if (getInstance().useUrlConnection) {
				HttpUrlConnectionUtils.executeSync(requestWrapper);
			} else {
				HttpClientUtils.getInstance().executeSync(requestWrapper);
			}
		}
	}

	/**
	 * Instance method, called as getInstance().setContext(...); each call replaces the stored
	 * context.
	 */
	public final void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Returns null until setContext has been called on the instance.
	 */
	public static Context getContext() {
		return getInstance().context;
	}

	/**
	 * Passes context and isSameImsi to cancelForContext of the backend chosen at construction.
	 */
	private static void configure(Context context, boolean isSameImsi) {
		if (getInstance().useUrlConnection) {
			HttpUrlConnectionUtils.cancelForContext(context, isSameImsi);
		} else {
			HttpClientUtils.getInstance().cancelForContext(context, isSameImsi);
		}
	}

	/**
	 * Passes the flag to cancelAll of the backend chosen at construction.
	 */
	public static void setDebugEnabled(boolean debug) {
		if (getInstance().useUrlConnection) {
			HttpUrlConnectionUtils.cancelAll(debug);
		} else {
			HttpClientUtils.getInstance().cancelAll(debug);
		}
	}

	/**
	 * Holder class: INSTANCE is created when this class is first initialized, which the first
	 * getInstance call triggers.
	 */
	static class SingletonCreator {
		static final HttpManager INSTANCE = new HttpManager();

		private SingletonCreator() {
		}
	}

}
