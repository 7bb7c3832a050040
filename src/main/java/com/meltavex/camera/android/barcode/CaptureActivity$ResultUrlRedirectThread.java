/*
 * Background thread that resolves one level of HTTP redirect for a scanned link. It requests the
 * URL with automatic redirects off and takes any Location header as the new redirectUrl.
 */
package com.meltavex.camera.android.barcode;

import com.google.zxing.Result;

import java.net.HttpURLConnection;
import java.net.URL;

class CaptureActivity$ResultUrlRedirectThread extends Thread {
	final CaptureActivity activity;
	String redirectUrl;
	Result result;

	@Override
	public void run() {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(
					this.redirectUrl).openConnection();
			// With redirects followed, Location would never be seen, because the connection would
			// report the final response instead.
			connection.setInstanceFollowRedirects(false);
			String loc = connection.getHeaderField("Location");
			if (loc != null) {
				new StringBuilder(" redirectUrl = ").append(loc);
				this.redirectUrl = loc;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
			// Placed in finally so handling continues on the UI thread even when the request
			// throws, in which case the original URL is kept.
			this.activity.runOnUiThread(new CaptureActivity$ResultUrlRedirectThread$1(this));
		}
	}

	public CaptureActivity$ResultUrlRedirectThread(CaptureActivity captureActivity,
			String redirectUrl, Result result) {
		super();
		this.activity = captureActivity;
		this.redirectUrl = redirectUrl;
		this.result = result;
	}
}
