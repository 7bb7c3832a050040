/*
 * Turns PCM samples into an Ogg/Speex stream. Samples fill a frame-sized buffer, each full frame
 * is encoded into a shared Bits accumulator, and every framesPerPacket frames form one packet for
 * the Ogg encoder, whose pages reach page(). Calls must run start(), then writeSamples any number
 * of times, then end(). Packets are written one behind: packetBuffer holds the previous packet,
 * starting with the comment header, which lets end() mark the last one as end of stream.
 */
package net.valleto.utils;

import java.util.Arrays;

import net.valleto.jni.speex.Bits;
import net.valleto.jni.speex.CommentHeader;
import net.valleto.jni.speex.Header;
import net.valleto.jni.speex.Preprocessor;

/**
 * Base encoder class. send sound data through Ogg/Speex encoder by extending this class and implement "page" method.
 */
public abstract class Encoder {

    private final Header header;
    private Preprocessor preprocessor;
    private net.valleto.jni.ogg.Encoder oggEncoder;
    private net.valleto.jni.speex.Encoder speexEncoder;

    private short[] frameBuffer;
    private Bits bits;

    private long samplesWritten;
    private byte[] packetBuffer;
    private final CommentHeader commentHeader;
    private int frameOffset;
    private int framesInPacket;

    private boolean flushRequested;

    public Encoder(int rate, boolean wideband, boolean vbr, boolean preprocessor, int framesPerPacket) {
        this.preprocessor = null;
        bits = new Bits();
        commentHeader = new CommentHeader();
        frameOffset = 0;
        framesInPacket = 0;

        flushRequested = false;

        header = new Header(rate, 1, wideband);
        header.setVbr(vbr);
        header.setFramesPerPacket(framesPerPacket);

        oggEncoder = new net.valleto.jni.ogg.Encoder() {
            @Override
            protected void page(byte[] header, byte[] body) {
                Encoder.this.page(header, body);
            }
        };

        speexEncoder = new net.valleto.jni.speex.Encoder(wideband);
        speexEncoder.setSamplingRate(rate);
        speexEncoder.setVBR(vbr);

        // One frame holds as many samples as the Speex encoder consumes per call, and the
        // preprocessor is sized to match.
        frameBuffer = new short[speexEncoder.getFrameSize()];

        if (preprocessor)
            this.preprocessor = new Preprocessor(frameBuffer.length, rate);
    }

    private void writeAll(short[] data) {
        if (data != null)
            writeSamples(data, 0, data.length);
    }

    protected abstract void page(byte[] header, byte[] body);

    private void encodeFrame() {
        if (preprocessor != null) preprocessor.run(frameBuffer);
        speexEncoder.encode(frameBuffer, bits);
        samplesWritten += frameBuffer.length;
        if (++framesInPacket >= header.getFramesPerPacket()) {
            writePacket();
            if (flushRequested) oggEncoder.flush(0);
        }
    }

    /** Writes the held packet and holds the frames encoded since as the next one. */
    private void writePacket() {
        framesInPacket = 0;
        // The held packet is written with a granule position that already counts the frames just
        // encoded, which belong to the next packet.
        oggEncoder.enc(packetBuffer, 0, samplesWritten, false);
        bits.insertTerminator();
        packetBuffer = bits.get(bits.size(), true);
        bits.reset();
    }

    // samples are read from data starting at srcPos
    public final void writeSamples(short[] data, int srcPos, int srcLength) {
        // Calls with null data, a length of zero or less, or a range beyond data.length are
        // ignored.
        if (!(data == null || srcLength <= 0 || srcPos + srcLength > data.length)) {
            // With a 160-sample frame, frameOffset 100 and 200 samples, the first 60 fill and
            // encode the frame. The remaining 140 are then buffered and frameOffset becomes 140.
            int i = 0;
            while (i < srcLength) {
                int left = frameBuffer.length - frameOffset;
                int dataLeft = srcLength - i;
                // The test is strictly less than, so data that exactly fills the frame is encoded
                // now rather than left sitting as a full buffer.
                if (dataLeft < left) {
                    System.arraycopy(data, srcPos + i, frameBuffer, frameOffset, dataLeft);
                    frameOffset += dataLeft;
                    return;
                }
                System.arraycopy(data, srcPos + i, frameBuffer, frameOffset, left);
                frameOffset = 0;
                i += left;
                encodeFrame();
            }
        }
    }

    public final void start() {
        oggEncoder.beg();
        // The stream header goes out at once with granule 0, while the comment packet is held
        // until the first audio packet completes or end() runs.
        oggEncoder.enc(header.toPacket(), 0, 0, false);
        packetBuffer = commentHeader.toPacket();

        frameOffset = 0;
        samplesWritten = 0;
        framesInPacket = 0;
        bits.reset();

        onStarted();
    }

    protected abstract void onStarted();

    protected abstract void onFinished();

    public final void end() {
        // A partial frame is padded with silence and encoded, and samplesWritten then counts the
        // padding too.
        if (frameOffset > 0) {
            Arrays.fill(frameBuffer, frameOffset, frameBuffer.length, (short) 0);
            encodeFrame();
            frameOffset = 0;
        }
        if (framesInPacket > 0) {
            writePacket();
        }
        // Writes the held packet with the end-of-stream flag; if no audio was written at all, this
        // is the comment packet.
        oggEncoder.enc(packetBuffer, 0, samplesWritten, true);
        oggEncoder.end();

        onFinished();
    }

    public final void enableFlush(boolean enable) {
        flushRequested = enable;
    }
}
