// Stand-in for the ogg JNI binding's Decoder (native libogg): no native demuxer, so no packets come out.
package net.valleto.jni.ogg;

public abstract class Decoder {
    public void beg() {
    }

    public void dec(byte[] data) {
    }

    public void end() {
    }

    protected abstract void packet(boolean bos, boolean eos, byte[] data, long granulepos, long packetno, long total);
}
