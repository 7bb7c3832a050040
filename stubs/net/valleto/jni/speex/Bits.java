// Stand-in for the speex JNI binding's Bits (native SpeexBits): a byte buffer; no native work is done.
package net.valleto.jni.speex;

import java.util.Arrays;

public class Bits {
    private byte[] data = new byte[0];

    public void reset() {
        data = new byte[0];
    }

    public void set(byte[] bytes, boolean copy) {
        data = copy ? Arrays.copyOf(bytes, bytes.length) : bytes;
    }

    public void insertTerminator() {
    }

    public int size() {
        return data.length;
    }

    public byte[] get(int size, boolean copy) {
        return Arrays.copyOf(data, Math.min(size, data.length));
    }
}
