package com.meltavex.newnet;

import android.content.Context;

import com.meltavex.newnet.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

/**
 * HTTP请求数据结构的封装
 */
public class HttpRequestWrapper {
	private static final String ENCODING_GZIP = "gzip"; // GZIP压缩编码
	private static final String HEADER_ACCEPT_ENCODING = "Accept-Encoding"; // 压缩编码的Header Name
	/**
	 * The constructor always assigns this field, so the GET default is replaced by whatever type
	 * is passed in, including null.
	 */
	private HttpType httpType = HttpType.Get; // 请求方法，默认为GET
	private HttpPriority priority = HttpPriority.Normal; // 请求优先级，默认为中
	private String url; // 请求的URL
	private RequestParams params; // 请求的query参数
	private HttpEntity entity = null; // 请求的body内容
	private HttpResponseHandler<?> responseHandler; // 请求的callback handler
	private IRequestHost requestHost = null; // 请求的来源
	private boolean synchronous = false; // 是否为同步请求
	private List<Header> headers; // HTTP请求所用的头
	/**
	 * This is set through setFuture and cleared by cancel. While it is null, cancel has nothing to
	 * act on.
	 */
	private Future<?> future = null; // 请求所生成的Future对象，用于取消请求
	private Object data = null; // 请求所用于传递的数据，可在返回时获取
	private Context context; // 请求所在的Context上下文
	private String contentType; // 请求的Content-Type

	/**
	 * 构造函数，初始化请求类型和URL（不带query参数）
	 * @param httpType
	 *            请求类型，可为GET、POST、PUT、DELETE
	 * @param url
	 *            请求的URL
	 */
	public HttpRequestWrapper(HttpType httpType, String url) {
		this.httpType = httpType;
		this.url = url;
	}

	/**
	 * 设置请求的HTTP类型（GET、POST、PUT、DELETE）
	 * @param type
	 *            HTTP类型
	 * @return 返回自身，便于链式调用
	 */
	private HttpRequestWrapper setHttpType(HttpType type) {
		this.httpType = type;
		return this;
	}

	/**
	 * 获取或创建一个空的参数
	 * @return 当前请求的参数，如果没有则会创建一个
	 */
	private RequestParams getOrCreateParams() {
		// Params are created lazily and linked back to this request. addParam, downloadToFile and
		// setRawBody all write into this same object, so a later setParams call replaces
		// everything they stored.
		if (params == null) {
			params = new RequestParams();
			params.setRequestWrapper(this);
		}
		return params;
	}

	/**
	 * 添加一组参数
	 * @param key
	 *            参数名
	 * @param value
	 *            参数值
	 * @return 返回自身，便于链式调用
	 */
	private HttpRequestWrapper addParam(String key, String value) {
		getOrCreateParams().put(key, value);
		return this;
	}

	/**
	 * 设置请求的URL（不带query参数）
	 * @param url
	 *            请求的URL
	 * @return 返回自身，便于链式调用
	 */
	private HttpRequestWrapper setUrl(String url) {
		this.url = url;
		return this;
	}

	/**
	 * 设置请求的优先级，为后台、一般、前台三类
	 * @param httpPriority
	 *            优先级
	 * @return 返回自身，便于链式调用
	 */
	public final HttpRequestWrapper setPriority(HttpPriority httpPriority) {
		this.priority = httpPriority;
		return this;
	}

	/**
	 * 设置请求所用的callback handler
	 * @param handler
	 *            请求的callback handler
	 * @return 返回自身，便于链式调用
	 */
	public final HttpRequestWrapper setResponseHandler(HttpResponseHandler<?> handler) {
		this.responseHandler = handler;
		if (this.responseHandler != null) {
			// This gives the handler a back-reference to the request. Passing null skips the call,
			// so any earlier handler keeps its reference to this request.
			this.responseHandler.setRequestWrapper(this); // 在handler中保留对请求的引用
		}
		return this;
	}

	/**
	 * 设置请求的来源
	 * @param host
	 *            请求的来源
	 * @return 返回自身，便于链式调用
	 */
	public final HttpRequestWrapper setRequestHost(IRequestHost host) {
		this.requestHost = host;
		return this;
	}

	/**
	 * 设置请求的query参数
	 * @param params
	 *            请求的query参数
	 * @return 返回自身，便于链式调用
	 */
	public final HttpRequestWrapper setParams(RequestParams params) {
		this.params = params;
		if (this.params != null) {
			// This link mirrors the one made in getOrCreateParams. setParams(null) drops any
			// download path or raw body that was set earlier.
			this.params.setRequestWrapper(this);
		}
		return this;
	}

	/**
	 * 设置内部请求的Future对象，用于取消请求
	 * @param future
	 *            请求所生成的Future对象
	 * @return 返回自身，便于链式调用
	 */
	public final HttpRequestWrapper setFuture(Future<?> future) {
		this.future = future;
		return this;
	}

	/**
	 * 获取请求的类型（GET、POST、PUT、DELETE等）
	 * @return 请求的类型
	 */
	public final HttpType getHttpType() {
		return httpType;
	}

	/**
	 * 获取请求的优先级
	 * @return 请求的优先级
	 */
	public final HttpPriority getPriority() {
		return priority;
	}

	/**
	 * 获取请求的query参数
	 * @return 请求的query参数
	 */
	public final RequestParams getParams() {
		return params;
	}

	/**
	 * 获取请求所使用的callback handler
	 * @return 请求所使用的callback handler
	 */
	public final HttpResponseHandler<?> getResponseHandler() {
		return responseHandler;
	}

	/**
	 * 获取请求的来源
	 * @return 请求的来源
	 */
	public final IRequestHost getRequestHost() {
		return requestHost;
	}

	/**
	 * 获取请求设置的所有Header，以数组形式返回
	 * @return 请求设置的所有Header的数组
	 */
	public final Header[] getHeaderArray() {
		if (headers != null) {
			// The result is a fresh array, so changing it does not affect the list. It is null,
			// not empty, when no header was ever set.
			Header[] headersTmp = new Header[headers.size()];
			headers.toArray(headersTmp);
			return headersTmp;
		} else {
			return null;
		}
	}

	/**
	 * 获取请求设置的所有Header，以Map形式返回
	 * @return 请求设置的所有Header的Map
	 */
	public final Map<String, String> getHeaderMap() {
		Map<String, String> headersMap = null;
		if (headers != null) {
			// When a name repeats, the later value wins here, while getHeaderArray keeps both. For
			// example, adding A=1 and then A=2 gives an array of two headers but a map with A=2.
			headersMap = new HashMap<String, String>();
			for (Header header : headers) {
				headersMap.put(header.getName(), header.getValue());
			}
		}
		return headersMap;
	}

	/**
	 * 获取请求设置的Entity数据
	 * @return 请求设置的Entity数据
	 */
	public final HttpEntity getEntity() {
		return this.entity;
	}

	/**
	 * 请求是否为同步
	 * @return 是否为同步
	 */
	public final boolean isSynchronous() {
		return this.synchronous;
	}

	/**
	 * 使用网络库默认模式执行请求（为后台异步发送）
	 * @return 请求对象自身，便于链式调用
	 */
	public final HttpRequestWrapper execute() {
		return dispatch(false);
	}

	/**
	 * 同步执行请求
	 * @return 请求对象自身，便于链式调用
	 */
	public final HttpRequestWrapper executeSync() {
		// This sends the request on the calling thread and leaves the synchronous flag unchanged.
		HttpManager.getInstance().sendRequestSync(this);
		return this;
	}

	/**
	 * 设置请求的自定义Header List
	 * @param headers
	 *            添加的Header List
	 * @return 请求对象自身，便于链式调用
	 */
	public final HttpRequestWrapper setHeaders(List<Header> headers) {
		// The caller's list is kept as it is, not copied, so a later addHeader appends to that
		// same list.
		this.headers = headers;
		return this;
	}

	/**
	 * 添加一组Header名值对（键值对）
	 * @param key
	 *            名称
	 * @param value
	 *            值
	 * @return 请求对象自身，便于链式调用
	 */
	public final HttpRequestWrapper addHeader(String key, String value) {
		if (headers == null) {
			headers = new ArrayList<Header>();
		}
		// Duplicate names are kept as separate headers.
		headers.add(new BasicHeader(key, value));
		return this;
	}

	/**
	 * 取消当前请求
	 * @param mayInterruptIfRunning
	 *            是否立即中断请求的执行
	 */
	public final synchronized void cancel(boolean mayInterruptIfRunning) {
		// Cancelling before setFuture has been called does nothing. Clearing the future makes a
		// repeated cancel a no-op.
		if (future != null) {
			future.cancel(mayInterruptIfRunning);
			future = null;
		}
	}

	/**
	 * 设置请求所携带的数据，在返回后可获得该数据
	 * @param data
	 *            数据
	 * @return 请求对象自身，便于链式调用
	 */
	public final HttpRequestWrapper setData(Object data) {
		this.data = data;
		return this;
	}

	/**
	 * 设置请求所在的Context
	 * @param context
	 *            Context
	 * @return 请求对象自身，便于链式调用
	 */
	public final HttpRequestWrapper setContext(Context context) {
		this.context = context;
		return this;
	}

	/**
	 * 获取Content-Type
	 * @return Content-Type
	 */
	public final String getContentType() {
		return contentType;
	}

	/**
	 * 获取请求所在的Context
	 * @return 请求所在的Context
	 */
	public final Context getContext() {
		return context;
	}

	/**
	 * 获取请求所携带的数据，可在返回后获得该数据
	 * @return 数据
	 */
	public final Object getData() {
		return data;
	}

	/**
	 * 获取当前请求的URL
	 * @return URL
	 */
	public final String getUrl() {
		return url;
	}

	/**
	 * 设置请求的Entity数据
	 * @param e
	 *            Entity
	 * @return 请求对象自身，便于链式调用
	 */
	public final HttpRequestWrapper setEntity(HttpEntity e) {
		this.entity = e;
		return this;
	}

	/**
	 * 设置请求是否为同步
	 * @param isSyn
	 *            是否为同步
	 * @return 请求对象自身，便于链式调用
	 */
	public final HttpRequestWrapper setSynchronous(boolean isSyn) {
		this.synchronous = isSyn;
		return this;
	}

	/**
	 * 使用异步或同步的模式执行请求
	 * @param synchronous
	 *            是否为同步
	 * @return 请求对象自身，便于链式调用
	 */
	public final HttpRequestWrapper dispatch(boolean synchronous) {
		// Only the argument decides the mode here; the synchronous field is not read.
		if (synchronous) {
			return executeSync();
		} else {
			HttpManager.getInstance().sendRequest(this);
			return this;
		}
	}

	/**
	 * 设置将数据下载到文件中的文件地址路径
	 * @param downloadFile
	 *            文件地址路径
	 * @return 请求对象自身，便于链式调用
	 */
	public final HttpRequestWrapper downloadToFile(String downloadFile) {
		getOrCreateParams().downloadFile(downloadFile);
		return this;
	}

	/**
	 * 设置请求的内容是原始的内容(raw body)
	 * @param content 原始内容，如JSON格式等
	 * @return 请求对象自身，便于链式调用
	 */
	public final HttpRequestWrapper setRawBody(String content){
		getOrCreateParams().setRawBody(content);
		return this;
	}
	
	/**
	 * 设置请求的Content-Type
	 * @param contentType Content-Type
	 * @return 请求对象自身，便于链式调用
	 */
	public final HttpRequestWrapper setContentType(String contentType){
		this.contentType = contentType;
		return this;
	}
	
	public enum HttpType {
		Get, Post, Put, Delete
	}

	public enum HttpPriority {
		Foreground, Normal, Background
	}
}
