/*
 * Input stream wrapper for the logger socket's replies. Each bulk read passes through unchanged,
 * including -1 at end of stream, and the bytes read are decoded with the default charset.
 */
package com.meltavex.camera.android.live.traffic;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

class LivePushTrafficLogger$1 extends FilterInputStream {

    private LivePushTrafficLogger logger;

    LivePushTrafficLogger$1(LivePushTrafficLogger logger, InputStream stream) {
        super(stream);
    }

    @Override
    public synchronized int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int len = super.read(buffer, byteOffset, byteCount);
        if (len < 0) {
            "socket read len = ".concat(String.valueOf(len));
        } else {
            String response = new String(buffer, byteOffset, len);
            "socket read = ".concat(String.valueOf(response));
        }
        return len;
    }
}
