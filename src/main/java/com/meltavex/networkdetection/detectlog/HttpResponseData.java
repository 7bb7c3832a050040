/*
 * Plain holder for one HTTP exchange: target host, ip and port, method, retry count, start and end
 * times, and the response status, headers and body.
 */
package com.meltavex.networkdetection.detectlog;

import java.util.List;
import java.util.Map;

public class HttpResponseData {

	public int port;
	public String host;
	public String ip;
	public String method;
	public int retryCount;

	public long startTime;
	public long endTime;
	private String encoding;
	public int statusCode;
	public String message;
	public String contentType;
	public Map<String, List<String>> headers;
	public String content;
	
	
}
