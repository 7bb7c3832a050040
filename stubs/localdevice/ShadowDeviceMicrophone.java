// Stand-in for the device's microphone, which the Robolectric host lacks: a Robolectric shadow of android.media.AudioRecord
// (registered in robolectric.properties, in place of Robolectric's ShadowAudioRecord) whose minimum buffer size is, as
// the platform's, a whole number of frames (a quarter second of the recording's channels and sample size), and whose
// reads give silence; once ShadowDeviceCamera.install has run, each read takes as long as its samples last.
package localdevice;

import android.media.AudioFormat;
import android.media.AudioRecord;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(AudioRecord.class)
public class ShadowDeviceMicrophone {
    /** Set by ShadowDeviceCamera.install: reads last as long as the sound they carry. */
    static boolean realTime;

    @RealObject
    private AudioRecord record;

    private static int sampleSize(int format) {
        switch (format) {
            case AudioFormat.ENCODING_PCM_8BIT:
                return 1;
            case AudioFormat.ENCODING_PCM_16BIT:
                return 2;
            case AudioFormat.ENCODING_PCM_FLOAT:
                return 4;
            default:
                return 0;
        }
    }

    @Implementation
    protected static int native_get_min_buff_size(int sampleRate, int channelCount, int format) {
        int frame = channelCount * sampleSize(format);
        return frame == 0 ? AudioRecord.ERROR_BAD_VALUE : frame * (sampleRate / 4);
    }

    @Implementation
    protected int native_read_in_byte_array(byte[] data, int offset, int size, boolean blocking) {
        return last(size, size);
    }

    @Implementation
    protected int native_read_in_short_array(short[] data, int offset, int size, boolean blocking) {
        return last(size, size * 2);
    }

    @Implementation
    protected int native_read_in_float_array(float[] data, int offset, int size, boolean blocking) {
        return last(size, size * 4);
    }

    @Implementation
    protected int native_read_in_direct_buffer(Object buffer, int size, boolean blocking) {
        int bytes = Math.min(((ByteBuffer) buffer).remaining(), size);
        return last(bytes, bytes);
    }

    /** Answers a read of size units (bytes bytes), after as long as they last when the device runs at real time. */
    private int last(int size, int bytes) {
        long bytesPerSecond = (long) record.getSampleRate() * record.getChannelCount() * sampleSize(record.getAudioFormat());
        if (realTime && bytesPerSecond > 0) {
            try {
                Thread.sleep(bytes * 1000L / bytesPerSecond);
            } catch (InterruptedException e) {
                return 0;
            }
        }
        return size;
    }
}
