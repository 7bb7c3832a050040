/*
 * Turns a response body, already read as text by the superclass, into a JSON value and passes it
 * through the handler's message queue. onSuccess parses the body, or uses an empty JSONObject for
 * a 204 status. It then posts a message whose what is 100 and whose payload holds the status,
 * headers and parsed value. handleMessage unpacks that message and reports a parse error when the
 * value is neither an object nor an array. onFailure hands the raw body text, or an empty string,
 * to handleFailure.
 */
package com.meltavex.newnet;

import android.os.Message;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Response的handler，用于将返回值解析为JSON
 */
public abstract class JsonHttpResponseHandler extends StringHttpResponseHandler {
	/**
	 * handleMessage switches on the literal 100, so this value and that case label must stay
	 * equal.
	 */
	private static int SUCCESS_MESSAGE_WHAT = 100;

	/**
	 * 开始发送请求
	 */
	private static void onStart() {
	}

	/**
	 * 执行请求结束
	 */
	private static void onFinish() {
	}

	/**
	 * 请求执行重试
	 */
	private static void onRetry() {
	}

	/**
	 * 取消请求
	 */
	private static void onCancel() {
	}

	/**
	 * 请求成功且返回值为JsonObject格式
	 * @param jsonObject
	 */
	private void onObject(JSONObject jsonObject) {
	}

	/**
	 * 请求成功且返回值为JsonArray格式
	 * @param jsonArray
	 */
	private void onArray(JSONArray jsonArray) {
	}

	private void handleArrayResponse(int statusCode, JSONArray response) {
	}

	private void handleObjectResponse(int statusCode, JSONObject response) {
	}

	/**
	 * 以"{"或"["开头时解析为JSON，否则返回去除首尾空白后的字符串
	 */
	private static Object parseJson(String s) throws JSONException {
		Object result = null;
		// Trimming first lets a body with leading whitespace, such as " [1,2] ", still be
		// recognised as a JSON array.
		s = s.trim();
		if (s.startsWith("{") || s.startsWith("[")) {
			// A bracketed but malformed body such as "{bad" throws JSONException here, which
			// callers turn into a parse error.
			result = new JSONTokener(s).nextValue();
		}
		// Unbracketed text such as "ok" is returned as the trimmed String itself.
		if (result == null) {
			result = s;
		}
		return result;
	}

	@Override
	protected final void onSuccess(int statusCode, Header[] headers, Object responseBody) {
		String responseBodyStr = (String) responseBody;
		// A 204 No Content response has no body to parse, so an empty JSONObject stands in as the
		// value.
		if (statusCode != HttpStatus.SC_NO_CONTENT) {
			try {
				Object jsonResponse = parseJson(responseBodyStr);
				// Payload layout: index 0 is the boxed status, 1 the headers and 2 the parsed
				// value; handleMessage reads them by these positions.
				sendMessage(obtainMessage(SUCCESS_MESSAGE_WHAT, new Object[] {
						statusCode, headers, jsonResponse }));
			} catch (JSONException ex) {
				handleParseError(ex, responseBodyStr);
			}
		} else {
			sendMessage(obtainMessage(SUCCESS_MESSAGE_WHAT,
					new Object[] { statusCode, headers, new JSONObject() }));
		}
	}

	@Override
	protected final void onFailure(Throwable e, Object responseBody) {
		String raw = (String) responseBody;
		try {
			// With no body, handleFailure receives an empty string rather than null.
			if (raw != null) {
				Object jsonResponse = parseJson(raw);
				// Bodies that parse to a JSON object or array are also forwarded as the raw text.
				if (!(jsonResponse instanceof JSONObject) && !(jsonResponse instanceof JSONArray)) {
					handleFailure(e, raw);
				} else {
					handleFailure(e, raw);
				}
			} else {
				handleFailure(e, "");
			}
		} catch (JSONException ee) {
			// Malformed JSON still reaches handleFailure, with the unparsed text.
			handleFailure(e, raw);
		}
	}

	@Override
	protected final void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			Object[] response = (Object[]) msg.obj;
			int status = (Integer) response[0];
			Header[] header = (Header[]) response[1];
			Object json = response[2];
			// A plain-text body like "hello" parses to a String and is reported here as an
			// unexpected type, with the text itself as the response.
			if (!(json instanceof JSONObject) && !(json instanceof JSONArray)) {
				handleParseError(new JSONException("Unexpected type "
						+ json.getClass().getName()), String.valueOf(json));
			}
			break;
		default:
			// Message codes other than 100 fall through to the superclass's handling.
			super.handleMessage(msg);
			break;
		}
	}

	private void parseAndSendSuccess(int statusCode, Header[] headers,
			String responseString) {
		if (statusCode != HttpStatus.SC_NO_CONTENT) {
			try {
				Object jsonResponse = parseJson(responseString);
				sendMessage(obtainMessage(SUCCESS_MESSAGE_WHAT, new Object[] {
						statusCode, headers, jsonResponse }));
			} catch (JSONException ex) {
				handleParseError(ex, responseString);
			}
		} else {
			sendMessage(obtainMessage(SUCCESS_MESSAGE_WHAT,
					new Object[] { statusCode, headers, new JSONObject() }));
		}
	}

	private void validateResponse(int statusCode, Header[] headers,
			Object response) {
		if (response instanceof JSONObject) {
		} else if (response instanceof JSONArray) {
		} else {
			JSONException ex = new JSONException("Unexpected type "
					+ response.getClass().getName());
		}
	}

	private void handleFailureString(Throwable e, String responseString) {
		try {
			if (responseString != null) {
				Object jsonResponse = parseJson(responseString);
				if (jsonResponse instanceof JSONObject) {
					JSONObject obj = (JSONObject) jsonResponse;
				} else if (jsonResponse instanceof JSONArray) {
					JSONArray arr = (JSONArray) jsonResponse;
				} else {
					handleFailure(e, responseString);
				}
			} else {
				handleFailure(e, "");
			}
		} catch (JSONException ee) {
			handleFailure(e, responseString);
		}
	}
}
