/*
 * Sends one multipart HTTP POST per call through a freshly built Apache HttpClient, and lets
 * another thread stop it. create checks the context and send forwards to postRequest. postRequest
 * builds the client and the request, records them in currentRequest and connectionManager, and
 * executes the request. cancel only raises a flag; postRequest reads it before and after execution
 * and calls close, which aborts the recorded request and shuts the connection manager down once.
 * Callers get null instead of a response on cancellation or on any failure.
 */
package com.meltavex.camera.android.soundUGCPublisher;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;

class HttpManager {
	/**
	 * Set by cancel and never cleared, so once true every later request on this instance is closed
	 * instead of sent.
	 */
	private boolean isCancel;
	/**
	 * Guards close so that abort and shutdown run at most once per instance.
	 */
	private boolean closed;
	private HttpRequestBase currentRequest;
	private ClientConnectionManager connectionManager;
	private Context context;

	private HttpManager(Context context) {
		this.context = context;
	}

	/**
	 * Returns the response, or null when execute throws any Exception, runs out of memory, or when
	 * cancel was called before or during execution.
	 */
	private HttpResponse postRequest(String url, Multipart_Form data) {
		HttpResponse httResponse = null;
		HttpClient httpclient = getHttpClient();
		connectionManager = httpclient.getConnectionManager();
		HttpPost request = new HttpPost(url);
		currentRequest = request;

		request.addHeader("Connection", "keep-alive");
		request.addHeader("Accept", "*/*");

		// Under multipart/form-data the body parts are separated by this same boundary, so both
		// must come from Multipart_Form.getBoundary.
		request.setHeader("Content-Type",
				"multipart/form-data; charset=UTF-8;boundary="
						+ Multipart_Form.getBoundary());

		request.setEntity(data);
		
		request.removeHeaders("Expect");

		// Checked before sending, so a cancel that arrives while the request is being built skips
		// the network entirely.
		if (isCancel) {
			close();
		} else {
			try {
				httResponse = httpclient.execute(request);
			} catch (Exception e) {
				e.printStackTrace();
				return httResponse;
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				return httResponse;
			}
			// Checked again because cancel can come from another thread while execute blocks; the
			// response is then thrown away.
			if (isCancel) {
				close();
				// 已取消，不返回响应
				httResponse = null;
			}
		}
		return httResponse;
	}
	
	
	/**
	 * Builds a GET the same way as postRequest but with no body, and follows the same
	 * null-on-failure and cancellation rules.
	 */
	private HttpResponse getRequest(String url, Multipart_Form data) {
		HttpResponse httResponse = null;
		HttpClient httpclient = getHttpClient();
		connectionManager = httpclient.getConnectionManager();
		HttpGet request = new HttpGet(url);
		currentRequest = request;

		request.addHeader("Connection", "keep-alive");
		request.addHeader("Accept", "*/*");

		request.setHeader("Content-Type",
				"multipart/form-data; charset=UTF-8;boundary="
						+ Multipart_Form.getBoundary());

		request.removeHeaders("Expect");

		if (isCancel) {
			close();
		} else {
			try {
				httResponse = httpclient.execute(request);
			} catch (Exception e) {
				return httResponse;
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				return httResponse;
			}
			if (isCancel) {
				close();
				// 已取消，不返回响应
				httResponse = null;
			}
		}
		return httResponse;
	}

	/**
	 * The only way to get an instance, since the constructor is private; a null context is
	 * rejected because getHttpClient needs it to reach the connectivity service.
	 */
	static HttpManager create(Context context) {
		if (context == null) {
			throw new IllegalArgumentException(
					"FileTools  Ini()  context==null  ");
		}
		return new HttpManager(context);
	}

	/**
	 * Each call makes a new client with 90 × 1000 = 90000 ms connect and socket timeouts and a 32
	 * × 1024 = 32768 byte socket buffer.
	 */
	private HttpClient getHttpClient() {
		BasicHttpParams httpParameters = new BasicHttpParams();
		httpParameters.setIntParameter("http.socket.timeout", 90 * 1000);
		httpParameters.setIntParameter("http.connection.timeout", 90 * 1000);
		httpParameters.setIntParameter("http.socket.buffer-size", 32 * 1024);
		DefaultHttpClient client = new DefaultHttpClient(httpParameters);
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// When there is an active network that is not Wi-Fi, and a system default proxy host is
		// set, that host and port become the default proxy route; with no active network, or on
		// Wi-Fi, no proxy is set.
		if (info != null && info.getType() != ConnectivityManager.TYPE_WIFI) {
			String host = Proxy.getDefaultHost();
			int port = Proxy.getDefaultPort();
			if (host != null)
				httpParameters.setParameter("http.route.default-proxy",
						new HttpHost(host, port));
		}
		return client;
	}

	final HttpResponse send(String url, Multipart_Form entity) {
		return postRequest(url, entity);
	}

	final void cancel() {
		isCancel = true;
	}

	final void close() {
		if (!closed) {
			if (currentRequest != null)
				currentRequest.abort();
			if (connectionManager != null)
				connectionManager.shutdown();
			closed = true;
		}
	}
}
