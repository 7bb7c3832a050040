/*
 * Callback for the network download of a GIF that loadGifFromUrl starts. Progress calls record the
 * total length (onProgress) and add onStatusChanged values on the fragment's handler. response
 * checks the reply, writes the image bytes to the file cache and hands them to loadGifData.
 */
package com.meltavex.camera.android.barcode;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetDownloadProgressResponse;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class BaseBarCodeFragment$4 implements INetDownloadProgressResponse{


	@Override
	public long getDownloadedBytes() {
		return downloadedBytes;
	}
	long downloadedBytes = 0L;
	final BaseBarCodeFragment fragment;
	
	@Override
	public long getTotalBytes() {
		return contentLength;
	}
	private long contentLength = 0L;
	

	@Override
	public boolean shouldUpdate(long dowenloadContentLength) {
		// 3145728 is 3 MiB and 5242880 is 5 MiB; a 4,000,000-byte length returns false under the
		// larger limit and true under the smaller one.
		long bytesLimit = 3145728;
		if (Methods.isSdkAtLeast(14)) {
			bytesLimit = 5242880;
		}
		return dowenloadContentLength > bytesLimit;
	}

	@Override
	public void onStatusChanged(final int status) {
		fragment.mHandler.post(new BaseBarCodeFragment$4$3(this, status));
	}

	@Override
	public void onProgress(long contentLength) {
		// Kept for getTotalBytes and for the length check in response.
		this.contentLength = contentLength;
	}

	@Override
	public void onDownloadStart() {
	}

	@Override
	public void onDownloadComplete() {
	}
	
	BaseBarCodeFragment$4(BaseBarCodeFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void response(INetRequest arg0, JsonValue arg1) {
		RenrenApplication.getApplicationHandler().post(new BaseBarCodeFragment$4$1(this));
		if (arg1 instanceof JsonObject) {
			JsonObject json = (JsonObject) arg1;
			if (Methods.noError(arg0, json)) {
				boolean isExceed = json.getBool("exceed");
				if (isExceed) {
					RenrenApplication.getApplicationHandler().post(new BaseBarCodeFragment$4$2(this));
					return;
				}

				byte[] imgData = json.getBytes("img");
				// The bytes are used only when their count equals the length from onProgress; a
				// missing "img" field or any mismatch drops the reply without a toast.
				if (imgData == null || imgData.length != contentLength) {
					new StringBuilder("imgData:").append(imgData).append(", dowenloadContentLength:").append(contentLength);
					if (imgData != null) {
						new StringBuilder("imgData length:").append(imgData.length);
					}
					return;
				}
				BaseBarCodeFragment.writeGifCache(fragment, imgData, fragment.gifUrl);
				fragment.loadGifData(imgData);
			} else if (Methods.isSessionError(json)) {
				Methods.showToastByNetworkError();
			}
		}
	}
}
