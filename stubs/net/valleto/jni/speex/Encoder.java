// Stand-in for the speex JNI binding's Encoder (native): no native codec, so frames encode to nothing.
package net.valleto.jni.speex;

public class Encoder {
    private final boolean wideband;

    public Encoder(boolean wideband) {
        this.wideband = wideband;
    }

    public void setSamplingRate(int rate) {
    }

    public void setVBR(boolean vbr) {
    }

    public int getFrameSize() {
        return wideband ? 320 : 160;
    }

    public void encode(short[] frame, Bits bits) {
    }
}
