// Stand-in for the device's media retriever (android.media.MediaMetadataRetriever's native part), which the
// Robolectric host lacks: a Robolectric shadow (registered in robolectric.properties, in place of Robolectric's own,
// which answers only what a test registers) that reads a file's duration, width and height, and its frames, from the
// file itself through the short video code's ffmpeg stand-in (FFMpegInvoker's initVideoToGraph and getFrameThumbnail, which run
// bytedeco's ffmpeg program).
package localdevice;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.meltavex.mobile.android.shortvideo.utils.FFMpegInvoker;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaMetadataRetriever.class)
public class ShadowFileMetadataRetriever {
    private FFMpegInvoker video;
    private int[] info;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void setDataSource(String path) {
        release();
        FFMpegInvoker open = new FFMpegInvoker();
        int[] read = path == null ? null : open.initVideoToGraph(path);
        if (read == null || read[0] != 0) {
            throw new IllegalArgumentException("can't read " + path);
        }
        video = open;
        info = read;
    }

    /** Duration (ms), video width and height; null for other keys or before a source is set. */
    @Implementation
    protected String extractMetadata(int keyCode) {
        if (info == null) {
            return null;
        }
        switch (keyCode) {
            case MediaMetadataRetriever.METADATA_KEY_DURATION:
                return String.valueOf(info[1]);
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH:
                return String.valueOf(info[2]);
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT:
                return String.valueOf(info[3]);
            default:
                return null;
        }
    }

    /** The frame at timeUs (microseconds; negative: the first), at the video's size; null if there is none. */
    @Implementation
    protected Bitmap getFrameAtTime(long timeUs, int option) {
        int[] pixels = video == null ? null : video.getFrameThumbnail((int) (Math.max(timeUs, 0) / 1000), 0);
        return pixels == null ? null : Bitmap.createBitmap(pixels, info[2], info[3], Bitmap.Config.ARGB_8888);
    }

    @Implementation
    protected void release() {
        if (video != null) {
            video.uninitVideoToGraph();
        }
        video = null;
        info = null;
    }
}
