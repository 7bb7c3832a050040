/*
 * Reads an HTTP response entity fully into a byte array for subclasses, which get the whole body
 * at once from parseResponse. While the body is copied, a wrapping stream reports a percent and a
 * byte count to onProgress, so progress callbacks come on the reading thread before parseResponse
 * returns. A missing entity, an I/O error or running out of memory during the copy gives null
 * rather than an exception.
 */
package com.meltavex.newnet;

import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

public abstract class BinaryHttpResponseHandler extends HttpResponseHandler {

	

	private byte[] readEntity(final HttpEntity entity) {
		byte[] buf = null;
		if (entity != null) {
			try {
				InputStream in = entity.getContent();
				final long contentLength = entity.getContentLength();
				// The anonymous wrapper counts bytes as readStream pulls them; readStream calls
				// read(byte[]), and FilterInputStream passes that to the three-argument read
				// overridden here.
				buf = readStream(new FilterInputStream(in) {

					private BinaryHttpResponseHandler handler = BinaryHttpResponseHandler.this;
					private long totalLength = contentLength;
					private int bytesRead = 0;

					@Override
					public int read() throws IOException {
						int i = super.read();
						bytesRead += i;
						handler.onProgress((int) ((bytesRead * 100.0f) / totalLength),
								bytesRead);
						return i;
					}

					@Override
					public int read(byte[] buffer, int offset, int length)
							throws IOException {
						int count = super.read(buffer, offset, length);
						// count is -1 at end of stream, so only positive reads add to the total. A
						// length of 0 or less (unknown) reports 0 percent; for example 51,200 of
						// 204,800 bytes reports 25.
						if (count > 0) {
							bytesRead += count;
							handler.onProgress(totalLength > 0
									? (int) ((bytesRead * 100.0f) / totalLength) : 0,
									bytesRead);
						}
						return count;
					}
				});
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return buf;
	}

	/**
	 * Copies the stream in 100 KB chunks into memory and returns the collected bytes, or null if
	 * reading throws or runs out of memory; the input stream is closed in every case.
	 */
	private static byte[] readStream(InputStream inputStream) {
		ByteArrayOutputStream bos = null;
		byte[] buffer = null;
		try {
			try {
				bos = new ByteArrayOutputStream();
				byte[] b = new byte[1024 * 100];
				int len = 0;
				while (-1 != (len = inputStream.read(b))) {
					bos.write(b, 0, len);
				}
				buffer = bos.toByteArray();
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		} finally {
			try {
				inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (bos != null) {
				try {
					bos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return buffer;
	}

	@Override
	protected final byte[] parseResponse(int statusCode, HttpEntity entity) {
		return readEntity(entity);
	}

}
