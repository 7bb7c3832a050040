package com.meltavex.newnet.http;

import android.content.Context;

import com.meltavex.newnet.HttpRequestWrapper;
import com.meltavex.newnet.HttpResponseHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

/**
 * 用HttpURLConnection执行请求，并把响应交给请求的Handler
 */
public class HttpUrlConnectionUtils {
	private static final int CONNECT_TIMEOUT = 20 * 1000;
	private static final int READ_TIMEOUT = 30 * 1000;
	private static final ExecutorService executor = Executors.newFixedThreadPool(4);
	private static final List<HttpRequestWrapper> runningRequests = new ArrayList<HttpRequestWrapper>();

	/**
	 * 在线程池中执行请求
	 */
	public static void executeAsync(final HttpRequestWrapper request) {
		synchronized (runningRequests) {
			runningRequests.add(request);
		}
		request.setFuture(executor.submit(new Runnable() {
			@Override
			public void run() {
				executeSync(request);
			}
		}));
	}

	/**
	 * 在当前线程执行请求
	 */
	public static void executeSync(HttpRequestWrapper request) {
		HttpResponseHandler<?> handler = request.getResponseHandler();
		HttpURLConnection connection = null;
		try {
			if (handler != null) {
				handler.postStart();
			}
			connection = openConnection(buildUrl(request), request.getHttpType());
			Header[] headers = request.getHeaderArray();
			if (headers != null) {
				for (Header header : headers) {
					connection.addRequestProperty(header.getName(), header.getValue());
				}
			}
			if (request.getContentType() != null) {
				connection.setRequestProperty("Content-Type", request.getContentType());
			}
			writeBody(request, connection);
			HttpResponse response = toResponse(connection);
			if (handler != null) {
				handler.handleResponse(response);
			}
		} catch (Exception e) {
			if (handler != null) {
				handler.postFailure(e, null);
			}
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
			synchronized (runningRequests) {
				runningRequests.remove(request);
			}
			if (handler != null) {
				handler.postFinish();
			}
		}
	}

	/**
	 * 同步发送一个没有内容的请求，返回的响应须由调用者读完
	 */
	public static HttpResponse sendRequest(String url, HttpRequestWrapper.HttpType type) throws IOException {
		return sendRequestWithHeaders(url, type, null);
	}

	public static HttpResponse sendRequestWithHeaders(String url, HttpRequestWrapper.HttpType type,
			Map<String, String> headers) throws IOException {
		HttpURLConnection connection = openConnection(url, type);
		if (headers != null) {
			for (Map.Entry<String, String> header : headers.entrySet()) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
		}
		return toResponse(connection);
	}

	private static HttpURLConnection openConnection(String url, HttpRequestWrapper.HttpType type)
			throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(CONNECT_TIMEOUT);
		connection.setReadTimeout(READ_TIMEOUT);
		connection.setRequestMethod(type.name().toUpperCase());
		return connection;
	}

	/**
	 * 把连接的状态、响应头和内容转成HttpResponse
	 */
	private static HttpResponse toResponse(HttpURLConnection connection) throws IOException {
		int statusCode = connection.getResponseCode();
		BasicHttpResponse response = new BasicHttpResponse(new BasicStatusLine(HttpVersion.HTTP_1_1,
				statusCode, connection.getResponseMessage()));
		for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
			if (field.getKey() != null) {
				for (String value : field.getValue()) {
					response.addHeader(field.getKey(), value);
				}
			}
		}
		InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
		BasicHttpEntity entity = new BasicHttpEntity();
		entity.setContent(in != null ? in : new ByteArrayInputStream(new byte[0]));
		entity.setContentLength(connection.getContentLength());
		entity.setContentType(connection.getContentType());
		response.setEntity(entity);
		return response;
	}

	/**
	 * GET请求把参数拼在URL后面
	 */
	private static String buildUrl(HttpRequestWrapper request) throws Exception {
		String url = request.getUrl();
		RequestParams params = request.getParams();
		if (request.getHttpType() == HttpRequestWrapper.HttpType.Get && params != null
				&& !params.getParams().isEmpty()) {
			url += (url.indexOf('?') < 0 ? "?" : "&") + encodeParams(params);
		}
		return url;
	}

	private static String encodeParams(RequestParams params) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : params.getParams().entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}
		return sb.toString();
	}

	/**
	 * 写请求内容：Entity，或原始内容，或POST的表单参数
	 */
	private static void writeBody(HttpRequestWrapper request, HttpURLConnection connection) throws Exception {
		HttpEntity entity = request.getEntity();
		RequestParams params = request.getParams();
		byte[] body = null;
		if (entity == null && params != null && params.getRawBody() != null) {
			body = params.getRawBody().getBytes("UTF-8");
		} else if (entity == null && params != null && request.getHttpType() != HttpRequestWrapper.HttpType.Get
				&& !params.getParams().isEmpty()) {
			body = encodeParams(params).getBytes("UTF-8");
		}
		if (entity == null && body == null) {
			return;
		}
		connection.setDoOutput(true);
		OutputStream out = connection.getOutputStream();
		try {
			if (entity != null) {
				entity.writeTo(out);
			} else {
				out.write(body);
			}
			out.flush();
		} finally {
			out.close();
		}
	}

	/**
	 * 取消某个Context发起的请求
	 */
	public static void cancelForContext(Context context, boolean mayInterruptIfRunning) {
		for (HttpRequestWrapper request : snapshot()) {
			if (request.getContext() == context) {
				request.cancel(mayInterruptIfRunning);
			}
		}
	}

	public static void cancelAll(boolean mayInterruptIfRunning) {
		for (HttpRequestWrapper request : snapshot()) {
			request.cancel(mayInterruptIfRunning);
		}
	}

	private static List<HttpRequestWrapper> snapshot() {
		synchronized (runningRequests) {
			return new ArrayList<HttpRequestWrapper>(runningRequests);
		}
	}
}
