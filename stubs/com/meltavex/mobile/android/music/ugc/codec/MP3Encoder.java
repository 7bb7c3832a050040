// Stand-in for the app's JNI wrapper over native LAME: encodes 16-bit little-endian PCM to MP3 with jump3r
// (de.sciss:jump3r, a pure-Java port of LAME). No ID3 tag is set, so getHeader gives 0 bytes.
package com.meltavex.mobile.android.music.ugc.codec;

import de.sciss.jump3r.lowlevel.LameEncoder;

import javax.sound.sampled.AudioFormat;

public class MP3Encoder {
    private int sampleRate = 44100;
    private int channelCount = 1;
    private LameEncoder lame;

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    /** Returns the size of the ID3v2 header; it is written into header only when it fits. */
    public int getHeader(byte[] header) {
        return 0;
    }

    /**
     * Encodes length bytes of PCM; mono takes left only, stereo interleaves left and right. Returns the
     * number of MP3 bytes written to mp3Buf.
     */
    public int encode(byte[] left, byte[] right, int length, byte[] mp3Buf, int mp3BufSize) {
        byte[] pcm = left;
        if (channelCount == 2) {
            pcm = new byte[length * 2];
            for (int i = 0; i + 1 < length; i += 2) {
                pcm[2 * i] = left[i];
                pcm[2 * i + 1] = left[i + 1];
                pcm[2 * i + 2] = right[i];
                pcm[2 * i + 3] = right[i + 1];
            }
            length *= 2;
        }
        return encoder().encodeBuffer(pcm, 0, length, mp3Buf);
    }

    /** Writes the last frames into mp3Buf and returns their size. */
    public int flush(byte[] mp3Buf, int mp3BufSize) {
        int size = encoder().encodeFinish(mp3Buf);
        lame.close();
        lame = null;
        return size;
    }

    private LameEncoder encoder() {
        if (lame == null) {
            lame = new LameEncoder(new AudioFormat(sampleRate, 16, channelCount, true, false),
                    LameEncoder.BITRATE_AUTO, LameEncoder.CHANNEL_MODE_AUTO, LameEncoder.QUALITY_MIDDLE, false);
        }
        return lame;
    }
}
