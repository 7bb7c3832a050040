/*
 * Saves an HTTP response body to the file path carried in the request's parameters and gives
 * subclasses that File from parseResponse. The copy checks cancellation before it starts and after
 * each 1 KB read; a cancel calls onCancelled and yields null. An I/O failure goes to onFileError
 * and also yields null, as does a request with no wrapper, no params or an empty save path.
 */
package com.meltavex.newnet;

import android.text.TextUtils;

import com.meltavex.newnet.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

public abstract class FileHttpResponseHandler extends HttpResponseHandler {

	private File writeToFile(HttpEntity entity) {
		File saveFile = null;
		if (isCancelled()) {
			onCancelled();
		} else {
			if (null != requestWrapper) {
				RequestParams params = this.requestWrapper.getParams();
				String filePath = null;
				if (params != null) {
					filePath = params.getSaveFilePath();
				}
				if (!TextUtils.isEmpty(filePath)) {
					FileOutputStream fos = null;
					InputStream in = null;
					File targetFile = null;
					try {
						targetFile = new File(filePath);
						targetFile.createNewFile();
						fos = new FileOutputStream(filePath);
						in = openStream(entity);
						long total = entity.getContentLength();
						// A length of 0 becomes 1 so the percent division cannot divide by zero; a
						// negative (unknown) length is reported as 0 percent in onProgress below.
						if (total == 0) {
							total = 1;
						}
						int count = 0;
						int length;
						byte[] buf = new byte[1024];
						while (true) {
							length = in.read(buf, 0, buf.length);
							// read returns -1 at end of stream; a 0 is also treated as the end
							// here.
							if (length <= 0) {
								// only a completely written file is returned
								saveFile = targetFile;
								break;
							}
							// Cancellation is checked after a chunk is read but before it is
							// written, so that chunk is not written and the file on disk holds
							// only the earlier chunks while null is returned.
							if (isCancelled()) {
								onCancelled();
								break;
							}
							fos.write(buf, 0, length);
							count += length;
							onProgress(total < 0 ? 0 : (int) ((count * 100.0f) / total), count);
						}
					} catch (IOException e) {
						// targetFile is already set here, because only the calls after new File
						// can throw IOException; it may refer to a partly written file.
						onFileError(e, targetFile);
						e.printStackTrace();
					} finally {
						if (in != null) {
							try {
								in.close();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						if (fos != null) {
							try {
								fos.flush();
								fos.close();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
		return saveFile;
	}

	private static InputStream openStream(HttpEntity entity) throws IOException {
		return entity.getContent();
	}

	@Override
	protected final File parseResponse(int statusCode, HttpEntity entity) {
		return writeToFile(entity);
	}

}
