// Stand-in for the ogg JNI binding's Encoder (native libogg): no native muxer, so no pages are written.
package net.valleto.jni.ogg;

public abstract class Encoder {
    public void beg() {
    }

    public void enc(byte[] packet, long packetNo, long granulePos, boolean eos) {
    }

    public void flush(int force) {
    }

    public void end() {
    }

    protected abstract void page(byte[] header, byte[] body);
}
