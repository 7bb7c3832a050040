package com.meltavex.camera.android.newsfeed.monitor.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class HttpUtils {

	/**
	 * 打开汇报地址, 返回应答的数据流
	 */
	public static InputStream openStream(String url) throws IOException {
		return new URL(url).openStream();
	}
}
