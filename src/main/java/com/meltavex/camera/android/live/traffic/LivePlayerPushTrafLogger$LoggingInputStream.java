/*
 * Wraps the log socket's input so that each block read is decoded with the default charset and
 * passed to the owning logger's listener, if one is set.
 */
package com.meltavex.camera.android.live.traffic;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

class LivePlayerPushTrafLogger$LoggingInputStream extends FilterInputStream {
	private LivePlayerPushTrafLogger logger;
	
	LivePlayerPushTrafLogger$LoggingInputStream(LivePlayerPushTrafLogger logger, InputStream inputStream) {
		super(inputStream);
		this.logger = logger;
	}

	@Override
	public synchronized int read(byte buffer[], int i, int j) throws IOException {
		int recv = super.read(buffer, i, j);
		// At end of stream read returns -1, and the callback is skipped.
		if (recv >= 0) {
			String data = new String(buffer, i, recv);
			if (logger.listener != null)
				logger.listener.onData(data);
		}
		return recv;
	}
}
