// Stand-in for the speex JNI binding's Header: the Speex stream header (rate, wideband, VBR, frames per packet) in its 80-byte packet form.
package net.valleto.jni.speex;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Header {
    private int rate;
    private int channels;
    private boolean wideband;
    private boolean vbr;
    private int framesPerPacket = 1;

    public Header() {
    }

    public Header(int rate, int channels, boolean wideband) {
        this.rate = rate;
        this.channels = channels;
        this.wideband = wideband;
    }

    public void setVbr(boolean vbr) {
        this.vbr = vbr;
    }

    public void setFramesPerPacket(int framesPerPacket) {
        this.framesPerPacket = framesPerPacket;
    }

    public int getFramesPerPacket() {
        return framesPerPacket;
    }

    public int getRate() {
        return rate;
    }

    public boolean isWideband() {
        return wideband;
    }

    // Layout of the Speex header: "Speex   " (8), version (20), version id, header size, rate, mode,
    // mode bitstream version, channels, bitrate, frame size, vbr, frames per packet, extra headers, two reserved ints.
    public byte[] toPacket() {
        ByteBuffer buffer = ByteBuffer.allocate(80).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put("Speex   ".getBytes());
        buffer.position(28);
        buffer.putInt(1).putInt(80).putInt(rate).putInt(wideband ? 1 : 0).putInt(4).putInt(channels)
                .putInt(-1).putInt(wideband ? 320 : 160).putInt(vbr ? 1 : 0).putInt(framesPerPacket).putInt(0);
        return buffer.array();
    }

    public void fromPacket(byte[] packet) {
        if (packet == null || packet.length < 80) {
            return;
        }
        ByteBuffer buffer = ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN);
        rate = buffer.getInt(36);
        wideband = buffer.getInt(40) != 0;
        channels = buffer.getInt(48);
        vbr = buffer.getInt(60) != 0;
        framesPerPacket = buffer.getInt(64);
    }
}
