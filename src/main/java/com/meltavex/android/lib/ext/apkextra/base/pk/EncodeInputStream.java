package com.meltavex.android.lib.ext.apkextra.base.pk;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.math.BigInteger;

public class EncodeInputStream extends ByteArrayInputStream {

    /**
     * Creates a <code>EncodeInputStream</code>
     * so that it uses <code>buf</code> as its
     * buffer array. The buffer array is not
     * copied. The initial value of <code>pos</code>
     * is <code>0</code> and the initial value
     * of  <code>count</code> is the length of
     * <code>buf</code>.
     *
     * @param buf the input buffer.
     */
    public EncodeInputStream(byte[] buf) {
        super(buf);
    }

    /**
     * Creates <code>EncodeInputStream</code>
     * that uses <code>buf</code> as its
     * buffer array. The initial value of <code>pos</code>
     * is <code>offset</code> and the initial value
     * of <code>count</code> is the minimum of <code>offset+length</code>
     * and <code>buf.length</code>.
     * The buffer array is not copied. The buffer's mark is
     * set to the specified offset.
     *
     * @param buf the input buffer.
     * @param offset the offset in the buffer of the first byte to read.
     * @param length the maximum number of bytes to read from the buffer.
     */
    private EncodeInputStream(byte[] buf, int offset, int length) {
        super(buf, offset, length);
    }

    private int readUnsignedShort() throws EOFException {
        int ch1 = read();
        int ch2 = read();
        if ((ch1 | ch2) < 0) {
            throw new EOFException();
        }
        return (ch1 << 8) + ch2;
    }
    
    private byte[] readPrefixedBytes() throws IOException {
        int ch1 = read();
        int ch2 = read();
        if ((ch1 | ch2) < 0) {
            throw new EOFException();
        }
        byte[] data = new byte[(ch1 << 8) + ch2];
        read(data);
        return data;
    }

    public final String readString() throws IOException {
        return new String(readPrefixedBytes());
    }
    
    public final BigInteger readBigInteger() throws IOException {
        return new BigInteger(readPrefixedBytes());
    }
    
}
