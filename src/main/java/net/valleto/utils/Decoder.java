/*
 * Pulls Ogg bytes from the subclass, splits them into packets and decodes them as Speex, handing
 * each decoded frame of samples to frame(). Packet 0 is read as the stream header and creates the
 * Speex decoder with its wideband flag and sample rate, and packet 1 fills the comment header.
 * Later packets are decoded strictly in packet-number order, starting at 2, through the shared
 * packets map and nextPacketIndex.
 */
package net.valleto.utils;

import java.util.HashMap;
import java.util.Map;

import net.valleto.jni.speex.Bits;
import net.valleto.jni.speex.CommentHeader;
import net.valleto.jni.speex.Header;

/**
 * Base decoder class. acquire sound data by extending this class and implement "nextPacket" method.
 */
public abstract class Decoder {

    final Header header;
    final CommentHeader commentHeader;
    long nextPacketIndex;
    final Map<Long, byte[]> packets;

    net.valleto.jni.speex.Decoder speexDecoder;
    Bits bits;

    private final net.valleto.jni.ogg.Decoder oggDecoder;

    public Decoder() {
        header = new Header();
        commentHeader = new CommentHeader();
        nextPacketIndex = -1;
        packets = new HashMap<>();

        speexDecoder = null;
        bits = new Bits();

        oggDecoder = new net.valleto.jni.ogg.Decoder() {
            @Override
            protected void packet(boolean bos, boolean eos, byte[] data, long granulepos, long packetno, long total) {
                handlePacket(data, packetno);
            }
        };
    }

    private void handlePacket(byte[] packet, long no) {
        if (no == 0) {
            header.fromPacket(packet);
            speexDecoder = new net.valleto.jni.speex.Decoder(header.isWideband()) {
                @Override
                protected void frame(short[] data) {
                    Decoder.this.frame(data);
                }
            };
            speexDecoder.setSamplingRate(header.getRate());
            nextPacketIndex = 2;
        } else if (no == 1) {
            commentHeader.fromPacket(packet);
        } else {
            packets.put(no, packet);
            // Drains the longest run of consecutive packets starting at nextPacketIndex. If 3
            // arrives before 2 it waits in the map, and when 2 arrives both are decoded and the
            // index moves to 4. Packets that arrive before the header stay buffered, since
            // speexDecoder is still null.
            for (byte[] data = packets.get(nextPacketIndex); speexDecoder != null && data != null; data = packets.get(++nextPacketIndex)) {
                bits.reset();
                packets.remove(nextPacketIndex);
                bits.set(data, true);
                speexDecoder.decode(bits, header.getFramesPerPacket());
            }
        }
    }

    private static void noop() {
    }

    private static void emptyHook() {
    }

    protected abstract byte[] nextPacket();

    protected abstract boolean isEnded();

    protected abstract void frame(short[] data);

    public final void run() {
        oggDecoder.beg();
        while (!isEnded()) {
            byte[] data = nextPacket();
            // nextPacket must not return null; empty arrays are skipped.
            if (data.length > 0) oggDecoder.dec(data);
            try {
                // An interrupt restores the flag and stops the loop, and the Ogg decoder's end()
                // still runs.
                Thread.sleep(0L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        oggDecoder.end();
    }

}
