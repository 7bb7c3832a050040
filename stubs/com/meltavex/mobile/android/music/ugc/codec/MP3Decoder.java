// Stand-in for the app's JNI wrapper over native LAME's decoder (hip): decodes MP3 chunks to 16-bit PCM with
// jump3r's mpg decoder (de.sciss:jump3r, a pure-Java port of LAME). Stereo output is interleaved.
package com.meltavex.mobile.android.music.ugc.codec;

import com.meltavex.camera.android.music.ugc.codec.MP3MetaData;

import de.sciss.jump3r.mp3.MP3Data;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

import java.util.Arrays;

public class MP3Decoder {
    private static final byte[] NO_DATA = new byte[0];
    private final MPGLib mpg = new MPGLib();
    private final MPGLib.mpstr_tag hip;
    private final MP3Data mp3Data = new MP3Data();
    private final short[] left = new short[1152];
    private final short[] right = new short[1152];
    // samples decoded while looking for the header, handed out by the next decode or flush
    private short[] pending = new short[0];

    public MP3Decoder() {
        Interface intf = new Interface();
        Common common = new Common();
        mpg.setModules(intf, common);
        intf.setModules(new VBRTag(), common);
        hip = mpg.hip_decode_init();
    }

    /** Feeds a chunk; returns the stream's format once its first frame header is read, else null. */
    public MP3MetaData decodeMetaData(byte[] data, int length) {
        short[] pcm = decode(data, length);
        pending = pcm == null ? new short[0] : pcm;
        if (!mp3Data.header_parsed) {
            return null;
        }
        return new MP3MetaData(mp3Data.samplerate, mp3Data.framesize, mp3Data.stereo);
    }

    /** Feeds a chunk and returns the PCM of every frame completed so far (null when none). */
    public short[] decode(byte[] data, int length) {
        short[] pcm = pending;
        int count = pcm.length;
        int samples = mpg.hip_decode1_headers(hip, data, length, left, right, mp3Data);
        while (samples > 0) {
            int channels = mp3Data.stereo == 2 ? 2 : 1;
            pcm = Arrays.copyOf(pcm, count + samples * channels);
            for (int i = 0; i < samples; i++) {
                if (channels == 2) {
                    pcm[count++] = left[i];
                    pcm[count++] = right[i];
                } else {
                    pcm[count++] = left[i];
                }
            }
            samples = mpg.hip_decode1_headers(hip, NO_DATA, 0, left, right, mp3Data);
        }
        pending = new short[0];
        return count == 0 ? null : pcm;
    }

    /** Returns what is left in the decoder (null when nothing). */
    public short[] flush() {
        return decode(NO_DATA, 0);
    }
}
