/*
 * Wraps a native GIF decoder reached through GifJni by an integer handle, opened from a file path
 * or a byte range. Size, frame count and every frame delay are read once at construction, so the
 * getters make no native calls. A zero handle yields a 0x0 image with no frames. Frames are
 * decoded with decodeFrame and copied into a Bitmap with writeRegion, and dispose or finalize
 * closes the handle.
 */
package com.meltavex.camera.android.utils.gif;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.meltavex.library.gif.GifJni;

public class Gif {

    private final int width;
    private final int height;
    private final int frameCount;
    private final int[] frameDelays;
    /**
     * Zero means no open decoder; it is not final because dispose clears it.
     */
    private int handle;

    /**
     * Returns the delay of the given frame, or 0 if the index is out of range.
     */
    public final int getFrameDelay(int index) {
        // Any exception from the lookup yields 0, such as index 5 on a five-frame GIF or a
        // negative index.
        int retDelay;
        try {
            retDelay = this.frameDelays[index];
        } catch (Exception e) {
            retDelay = 0;
        }
        return retDelay;
    }

    private Gif(int handle) {
        int i = 0;
        this.handle = handle;
        // The fields are final, so each branch assigns all four exactly once; the early return
        // keeps the zero-handle defaults from running.
        if (this.handle != 0) {
            this.width = GifJni.width(this.handle);
            this.height = GifJni.height(this.handle);
            this.frameCount = GifJni.frameCount(this.handle);
            this.frameDelays = new int[this.frameCount];
            while (i < this.frameCount) {
                this.frameDelays[i] = GifJni.frameDelay(this.handle, i);
                i++;
            }
            return;
        }
        this.width = 0;
        this.height = 0;
        this.frameCount = 0;
        this.frameDelays = new int[0];
    }

    public Gif(String filePath) {
        this(GifJni.openFile(filePath));
    }

    public Gif(byte[] data, int offset, int length) {
        this(GifJni.openMem(data, offset, length));
    }

    /**
     * Clamps in place to the inclusive pixel range, so the caller's Rect is changed: on a 100-wide
     * image, right = 150 becomes 99.
     */
    private static void clipRect(Rect rect, int maxWidth, int maxHeight) {
        if (rect.top < 0) {
            rect.top = 0;
        }
        if (rect.bottom >= maxHeight) {
            rect.bottom = maxHeight - 1;
        }
        if (rect.left < 0) {
            rect.left = 0;
        }
        if (rect.right >= maxWidth) {
            rect.right = maxWidth - 1;
        }
    }

    public final boolean decodeFrame(int index) {
        return GifJni.decodeFrame(this.handle, index);
    }

    private int getPartialFrameCount() {
        return GifJni.frameCountPartial(this.handle);
    }

    private boolean valid() {
        return this.handle != 0;
    }

    public final void dispose() {
        GifJni.close(this.handle);
        // With the handle zeroed, finalize skips a second close.
        this.handle = 0;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (this.handle != 0) {
            GifJni.close(this.handle);
        }
    }

    public final int getFrameCount() {
        return this.frameCount;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getWidth() {
        return this.width;
    }

    public final void writeRegion(Bitmap dstScaled, boolean updatePartial, Rect src, Rect dst) {
        // Any null argument makes this a no-op; otherwise both rects are clipped in place before
        // their edges and sizes go to the native copy.
        if (dstScaled != null && src != null && dst != null) {
            clipRect(src, this.width, this.height);
            clipRect(dst, dstScaled.getWidth(), dstScaled.getHeight());
            GifJni.write(this.handle, dstScaled, updatePartial, src.left, src.top, src.width(), src.height(), dst.left, dst.top, dst.width(), dst.height());
        }
    }
}
