/*
 * Runs plain HttpURLConnection requests. The two GET helpers fill an HttpResponseData record with
 * timing, status, header values and the decoded body, and a POST helper sends a form and returns
 * only the status code. Both GET helpers take the same steps in the same order: set headers, start
 * the exchange through getHeaderFields, take a session ID from Set-Cookie when none was supplied,
 * then choose a gzip, deflate or plain reader by Content-Encoding. Failures are printed and
 * swallowed, so callers see null bodies, partly filled records or a status of -1.
 */
package com.meltavex.networkdetection.Utils;

import android.text.TextUtils;

import com.meltavex.networkdetection.detectlog.HttpResponseData;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public class HttpConnectUtil {

	/**
	 * execute a Http GET method
	 */
	public static String executeHttpGet(String contentUrl, String sessionId, HttpResponseListener mListener) {
		// Record fields hold other values than their names say: contentType holds the URL, content
		// the session ID, host the content encoding, ip the content type, port the content length,
		// retryCount the connect timeout and method the body text.
		HttpURLConnection conn = null;
		// 请求返回的流内容
		InputStreamReader streamReader = null;
		BufferedReader reader = null;
		// 请求返回的内容字符串
		String responseStr = null;
		HttpResponseData responseData = new HttpResponseData();

		try {
			// 设置url
			responseData.contentType = contentUrl;
			URL url = new URL(contentUrl);
			long startTime = System.currentTimeMillis();
			responseData.startTime = startTime;
			// 获取HttpURLConnection连接
			conn = (HttpURLConnection) url.openConnection();
			// 设置请求方式，为Get请求
			conn.setRequestMethod("GET");

			// A supplied session ID is sent back as the PHPSESSID cookie. These properties must be
			// set before getHeaderFields below, because that call opens the connection and sends
			// the request.
			if(!TextUtils.isEmpty(sessionId)){
				conn.setRequestProperty("Cookie", "PHPSESSID="+sessionId);
			}
			conn.setRequestProperty("Accept-Encoding","gzip, deflate");
			if(conn.getHeaderFields() != null){
				 if(TextUtils.isEmpty(sessionId)){
					 String cookie = conn.getHeaderField("Set-Cookie");
					 if(cookie != null){
						 // For "PHPSESSID=abc; path=/", indexOf gives 3, so start is 10, end is 13
						 // and the ID becomes "abc". When SESSID= is absent, indexOf returns -1,
						 // start becomes 6, and the check start>=7 rejects it.
						 int start = cookie.indexOf("SESSID=")+7;
						 int end = cookie.indexOf(";");
						 if(start>=7&&end>=0){
							 sessionId = cookie.substring(start,end);
						 }
					 }
					 // Stored even when no cookie matched, in which case it is the empty or null
					 // ID that was passed in.
					 responseData.content = sessionId;
				 }
			}
			// 获取返回的状态码
			responseData.statusCode = conn.getResponseCode();
			responseData.message = conn.getResponseMessage();
			responseData.retryCount = conn.getConnectTimeout();

			String contentEncoding = conn.getContentEncoding();
			responseData.host = contentEncoding;
			responseData.ip = conn.getContentType();
			responseData.port = conn.getContentLength();
			// Taken after the headers but before the body is read, so endTime minus startTime
			// covers the connection and response headers, not the body download.
			long endTime = System.currentTimeMillis();
			responseData.endTime = endTime;

			// 对返回的流内容进行处理 gzip编码的处理
			if(contentEncoding != null && "gzip".equals(contentEncoding)){
				GZIPInputStream gZipInputStream = new GZIPInputStream(conn.getInputStream());
				streamReader = new InputStreamReader(gZipInputStream);
			} else if(contentEncoding != null && "deflate".equals(contentEncoding)){
				InflaterInputStream inflaterInputStream = new InflaterInputStream(conn.getInputStream());
				streamReader = new InputStreamReader(inflaterInputStream);
			} else {
				InputStream inputStream = conn.getInputStream();
				streamReader = new InputStreamReader(inputStream);
			}

			reader = new BufferedReader(streamReader);
			StringBuffer resultBuffer = new StringBuffer();
			String tempLine = null;

			// readLine drops line terminators, so a multi-line body is joined into one string with
			// no separators.
			while ((tempLine = reader.readLine()) != null) {
				resultBuffer.append(tempLine);
			}

			responseStr = resultBuffer.toString();
			if (responseStr != null) {
				responseData.method = responseStr;
			}
		} catch (ConnectException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on both success and failure, and a close error is printed and ignored.
			if (conn != null) {
				conn.disconnect();
			}
			if(streamReader != null){
				try {
					streamReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// The listener is called even after a caught exception, in that case with whatever fields
		// were filled before the failure, while the returned body is null.
		if(mListener!=null){
			mListener.onResponse(contentUrl, responseData);
		}
		return responseStr;
	}

	/**
	 * Takes the same steps as executeHttpGet but has no listener. It returns the record instead of
	 * the body, so callers read the body from its method field, and on failure the record comes
	 * back partly filled.
	 */
	public static HttpResponseData getResponseData(String contentUrl, String sessionId) {
		HttpURLConnection conn = null;
		// 请求返回的流内容
		InputStreamReader streamReader = null;
		BufferedReader reader = null;
		// 请求返回的内容字符串
		String responseStr = null;
		HttpResponseData responseData = new HttpResponseData();

		try {

			// 设置url
			responseData.contentType = contentUrl;
			URL url = new URL(contentUrl);
			long startTime = System.currentTimeMillis(); // 获取开始时间
			responseData.startTime = startTime;
			// 获取HttpURLConnection连接
			conn = (HttpURLConnection) url.openConnection();
			// 设置请求方式，为Get请求
			conn.setRequestMethod("GET");

			if(!TextUtils.isEmpty(sessionId)){
				conn.setRequestProperty("Cookie", "PHPSESSID="+sessionId);
			}
			conn.setRequestProperty("Accept-Encoding","gzip, deflate");
			if(conn.getHeaderFields() != null){
				if(TextUtils.isEmpty(sessionId)){
					String cookie = conn.getHeaderField("Set-Cookie");
					if(cookie != null){
						int start = cookie.indexOf("SESSID=")+7;
						int end = cookie.indexOf(";");
						if(start>=7&&end>=0){
							sessionId = cookie.substring(start,end);
						}
					}
					responseData.content = sessionId;
				}
			}
			// 获取返回的状态码
			responseData.statusCode = conn.getResponseCode();
			responseData.message = conn.getResponseMessage();
			responseData.retryCount = conn.getConnectTimeout();

			String contentEncoding = conn.getContentEncoding();
			responseData.host = contentEncoding;
			responseData.ip = conn.getContentType();
			responseData.port = conn.getContentLength();
			long endTime = System.currentTimeMillis(); // 获取结束时间
			responseData.endTime = endTime;

			// 对返回的流内容进行处理 gzip编码的处理
			if(contentEncoding != null && "gzip".equals(contentEncoding)){
				GZIPInputStream gZipInputStream = new GZIPInputStream(conn.getInputStream());
				streamReader = new InputStreamReader(gZipInputStream);
			} else if(contentEncoding != null && "deflate".equals(contentEncoding)){
				InflaterInputStream inflaterInputStream = new InflaterInputStream(conn.getInputStream());
				streamReader = new InputStreamReader(inflaterInputStream);
			} else {
				InputStream inputStream = conn.getInputStream();
				streamReader = new InputStreamReader(inputStream);
			}

			reader = new BufferedReader(streamReader);
			StringBuffer resultBuffer = new StringBuffer();
			String tempLine = null;

			while ((tempLine = reader.readLine()) != null) {
				resultBuffer.append(tempLine);
			}

			responseStr = resultBuffer.toString();

			if (responseStr != null) {
				responseData.method = responseStr;
			}
		} catch (ConnectException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			if(streamReader != null){
				try {
					streamReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

		return responseData;
	}

	/**
	 * Callback for executeHttpGet, given the requested URL and the filled record.
	 */
	public static interface HttpResponseListener{
		public void onResponse(String contentUrl, HttpResponseData responseData);
	}


	/** 
	 * execute a http POST method, you must call doInput,setDoOutput,setRequestMethod,setRequestProperty,
	 * getOutputStream in order 
	 */
	public static int postForm(String stringUrl, String param) {
		// 定义HttpURLConnection 
		HttpURLConnection conn = null;
		// 定义output用于写数据至流中，发送请求内容。
		DataOutputStream output = null;
		// 返回结果状态
		int statusCode = -1;

		// 发送post请求的流程。
		try {

			// The method returns -1 for any failure, from a malformed URL to a write error, and
			// otherwise the server's HTTP status.
			URL url = new URL(stringUrl);
			// 获取HttpURLConnection连接
			conn = (HttpURLConnection) url.openConnection();
			// 打开读取属性
			conn.setDoInput(true);
			// 打开写入属性。
			conn.setDoOutput(true);
			// 设置请求类型
			conn.setRequestMethod("POST");
			// 设置Content-type
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			// 设置字符串编码。
			conn.setRequestProperty("Charset", "utf-8");

			// 将请求内容写入流中，发送至服务端。
			output = new DataOutputStream(conn.getOutputStream());
			// writeBytes keeps only the low eight bits of each char, so param must already be
			// form-encoded ASCII text.
			output.writeBytes(param);
			// flush并且close
			output.flush();
			// The request body is finished before getResponseCode, which then reads the server's
			// reply.
			output.close();

			// 获取请求后返回的状态码，200为请求成功。
			statusCode = conn.getResponseCode();

		} catch (Exception e) {
			e.printStackTrace();
			statusCode = -1;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

		// 返回请求结果的状态码。
		return statusCode;
	}
}
