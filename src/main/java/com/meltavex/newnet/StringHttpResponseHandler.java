/*
 * Reads an HTTP response entity into a String that is decoded as UTF-8, and supplies it as the
 * parsed response object through parseResponse.
 */
package com.meltavex.newnet;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.util.EntityUtils;

/**
 * Response的handler，用于直接获取String返回值
 */
public abstract class StringHttpResponseHandler extends HttpResponseHandler {
	/**
	 * 响应的内容转为String
	 * @param responseEntity HTTP Entity的返回内容
	 * @return String
	 */
	private static String entityToString(HttpEntity responseEntity) {
		String result = null;
		if (responseEntity != null) {
			try {
				// Buffering reads the whole content into memory before decoding.
				HttpEntity entity = new BufferedHttpEntity(responseEntity);
				result = EntityUtils.toString(entity, "UTF-8"); // 编码方式为UTF-8
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	protected final Object parseResponse(int statusCode, HttpEntity responseEntity) {
		return entityToString(responseEntity);
	}
}
