/*
 * Buffers values in memory, each as a two-byte big-endian length followed by its bytes, which is
 * the layout EncodeInputStream reads back.
 */
package com.meltavex.android.lib.ext.apkextra.base.pk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;

public class EncodeOutputStream extends ByteArrayOutputStream {

    private void writePrefixed(byte[] data) throws IOException {
        assert data.length < 65535;
        int dataLen = data.length;
        // A 300-byte array (0x012C) writes 0x01 and then 0x2C before the data.
        write((dataLen >>> 8) & 0xff);
        write((dataLen >>> 0) & 0xff);
        write(data);
    }

    private void writeUnsignedShort(int v) {
        write((v >>> 8) & 0xff);
        write((v >>> 0) & 0xff);
    }
    
    public final void writeBigInteger(BigInteger b) throws IOException {
        writePrefixed(b.toByteArray());
    }

    public final void  write(String str) throws IOException {
        // getBytes uses the platform default charset, which matches the plain new String decoding
        // on the reading side.
        writePrefixed(str.getBytes());
    }
    
}
