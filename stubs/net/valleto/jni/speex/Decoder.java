// Stand-in for the speex JNI binding's Decoder (native): no native codec, so packets decode to no frames.
package net.valleto.jni.speex;

public abstract class Decoder {
    public Decoder(boolean wideband) {
    }

    public void setSamplingRate(int rate) {
    }

    public void decode(Bits bits, int frames) {
    }

    protected abstract void frame(short[] data);
}
