package com.meltavex.newnet.http;

import android.content.Context;

import com.meltavex.newnet.HttpRequestWrapper;
import com.meltavex.newnet.HttpResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.Header;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

/**
 * 用HttpClient执行请求，供不使用HttpURLConnection的旧系统
 */
public class HttpClientUtils {
	private static final HttpClientUtils instance = new HttpClientUtils();
	private final HttpClient client = createClient();
	private final ExecutorService executor = Executors.newFixedThreadPool(4);
	private final List<HttpRequestWrapper> runningRequests = new ArrayList<HttpRequestWrapper>();

	public static HttpClientUtils getInstance() {
		return instance;
	}

	private static HttpClient createClient() {
		DefaultHttpClient base = new DefaultHttpClient();
		HttpParams params = base.getParams();
		return new DefaultHttpClient(new ThreadSafeClientConnManager(params, base.getConnectionManager()
				.getSchemeRegistry()), params);
	}

	public final void executeAsync(final HttpRequestWrapper request) {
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

	public final void executeSync(HttpRequestWrapper request) {
		HttpResponseHandler<?> handler = request.getResponseHandler();
		try {
			if (handler != null) {
				handler.postStart();
			}
			HttpRequestBase httpRequest;
			switch (request.getHttpType()) {
			case Post:
				httpRequest = new HttpPost(request.getUrl());
				break;
			case Put:
				httpRequest = new HttpPut(request.getUrl());
				break;
			case Delete:
				httpRequest = new HttpDelete(request.getUrl());
				break;
			default:
				httpRequest = new HttpGet(request.getUrl());
				break;
			}
			Header[] headers = request.getHeaderArray();
			if (headers != null) {
				httpRequest.setHeaders(headers);
			}
			if (request.getContentType() != null) {
				httpRequest.setHeader("Content-Type", request.getContentType());
			}
			if (httpRequest instanceof HttpEntityEnclosingRequestBase) {
				RequestParams params = request.getParams();
				if (request.getEntity() != null) {
					((HttpEntityEnclosingRequestBase) httpRequest).setEntity(request.getEntity());
				} else if (params != null && params.getRawBody() != null) {
					((HttpEntityEnclosingRequestBase) httpRequest).setEntity(new StringEntity(params.getRawBody(),
							"UTF-8"));
				}
			}
			if (handler != null) {
				handler.handleResponse(client.execute(httpRequest));
			} else {
				client.execute(httpRequest).getEntity().consumeContent();
			}
		} catch (Exception e) {
			if (handler != null) {
				handler.postFailure(e, null);
			}
		} finally {
			synchronized (runningRequests) {
				runningRequests.remove(request);
			}
			if (handler != null) {
				handler.postFinish();
			}
		}
	}

	public final void cancelForContext(Context context, boolean mayInterruptIfRunning) {
		for (HttpRequestWrapper request : snapshot()) {
			if (request.getContext() == context) {
				request.cancel(mayInterruptIfRunning);
			}
		}
	}

	public final void cancelAll(boolean mayInterruptIfRunning) {
		for (HttpRequestWrapper request : snapshot()) {
			request.cancel(mayInterruptIfRunning);
		}
	}

	private List<HttpRequestWrapper> snapshot() {
		synchronized (runningRequests) {
			return new ArrayList<HttpRequestWrapper>(runningRequests);
		}
	}
}
