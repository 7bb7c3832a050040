package com.meltavex.newnet.http;

import com.meltavex.newnet.HttpRequestWrapper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求的query参数，以及下载保存的文件路径或原始请求内容
 */
public class RequestParams {
	private final Map<String, String> params = new LinkedHashMap<String, String>();
	private HttpRequestWrapper requestWrapper;
	private String saveFilePath;
	private String rawBody;

	public final void setRequestWrapper(HttpRequestWrapper requestWrapper) {
		this.requestWrapper = requestWrapper;
	}

	public final void put(String key, String value) {
		if (key != null && value != null) {
			params.put(key, value);
		}
	}

	public final Map<String, String> getParams() {
		return params;
	}

	public final void downloadFile(String saveFilePath) {
		this.saveFilePath = saveFilePath;
	}

	public final String getSaveFilePath() {
		return saveFilePath;
	}

	public final void setRawBody(String rawBody) {
		this.rawBody = rawBody;
	}

	public final String getRawBody() {
		return rawBody;
	}
}
