// Stand-in for the native giflib wrapper: a handle names a GIF decoded whole by the app's own GIFDecode;
// decodeFrame picks the frame that write then draws, scaled, into the caller's bitmap.
package com.meltavex.library.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.meltavex.camera.utils.GIFDecode;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class GifJni {
    private static final Map<Integer, GIFDecode> gifs = new HashMap<Integer, GIFDecode>();
    private static final Map<Integer, Integer> currentFrames = new HashMap<Integer, Integer>();
    private static int lastHandle = 0;

    /** Returns the handle of the opened GIF, or 0 when it can't be read. */
    public static int openFile(String filePath) {
        try {
            InputStream in = new FileInputStream(filePath);
            try {
                return open(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static int openMem(byte[] data, int offset, int length) {
        return open(new ByteArrayInputStream(data, offset, length));
    }

    private static synchronized int open(InputStream in) {
        GIFDecode decode = new GIFDecode();
        decode.read(in);
        if (decode.getFrame(0) == null) {
            return 0;
        }
        gifs.put(++lastHandle, decode);
        currentFrames.put(lastHandle, 0);
        return lastHandle;
    }

    private static synchronized GIFDecode get(int handle) {
        return gifs.get(handle);
    }

    public static int width(int handle) {
        GIFDecode decode = get(handle);
        return decode == null ? 0 : decode.getFrame(0).getWidth();
    }

    public static int height(int handle) {
        GIFDecode decode = get(handle);
        return decode == null ? 0 : decode.getFrame(0).getHeight();
    }

    public static int frameCount(int handle) {
        GIFDecode decode = get(handle);
        int count = 0;
        while (decode != null && decode.getFrame(count) != null) {
            count++;
        }
        return count;
    }

    /** The whole GIF is decoded on open, so every frame is available. */
    public static int frameCountPartial(int handle) {
        return frameCount(handle);
    }

    public static int frameDelay(int handle, int index) {
        GIFDecode decode = get(handle);
        return decode == null ? 0 : decode.getFrameDelay(index);
    }

    public static synchronized boolean decodeFrame(int handle, int index) {
        GIFDecode decode = gifs.get(handle);
        if (decode == null || decode.getFrame(index) == null) {
            return false;
        }
        currentFrames.put(handle, index);
        return true;
    }

    /** Draws the (sx, sy, sw, sh) part of the current frame into the (dx, dy, dw, dh) part of dst. */
    public static void write(int handle, Bitmap dst, boolean updatePartial, int sx, int sy, int sw, int sh,
            int dx, int dy, int dw, int dh) {
        Bitmap frame;
        synchronized (GifJni.class) {
            GIFDecode decode = gifs.get(handle);
            if (decode == null) {
                return;
            }
            frame = decode.getFrame(currentFrames.get(handle));
        }
        new Canvas(dst).drawBitmap(frame, new Rect(sx, sy, sx + sw, sy + sh), new Rect(dx, dy, dx + dw, dy + dh), null);
    }

    public static synchronized void close(int handle) {
        gifs.remove(handle);
        currentFrames.remove(handle);
    }
}
