/*
 * Plays a Gif one frame at a time into a single reused ARGB_8888 bitmap the size of the gif. Each
 * getFrame call that passes the current index decodes the next frame in order and updates the
 * delay. Any other index returns the bitmap as last drawn.
 */
package com.meltavex.camera.android.ui.emotion.gifemotion;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.meltavex.camera.android.utils.gif.Gif;

public class GifEmotionPool$GifNode {
    private static String TAG = "GifNode";
    public Gif gif;
    private Rect dstRect;
    private Rect srcRect;
    private int frameIndex;
    private int delay;
    private String cachePath;
    private boolean loaded = false;
    private Bitmap frameBitmap;
    private int width;
    private int height;
    private int frame;
    private GifEmotionPool pool;

    public GifEmotionPool$GifNode(GifEmotionPool gifEmotionPool, Gif gif) {
        this.gif = gif;
        this.frame = 0;
        this.width = this.gif.getWidth();
        this.height = this.gif.getHeight();
        String sizeInfo = "width  " + this.width + " height " + this.height;
        this.srcRect = new Rect(0, 0, this.width, this.height);
        this.dstRect = new Rect(0, 0, this.width, this.height);
        String cachePath = GifEmotionPool.getInstance().cachePath;
    }

    private boolean decodeNextFrame() {
        if (this.gif == null) {
            return false;
        }
        try {
            // frameIndex takes the frame to decode and frame moves on, wrapping at the frame
            // count, so with 3 frames successive calls decode 0, 1, 2, 0.
            this.frameIndex = this.frame++;
            if (this.frame >= this.gif.getFrameCount()) {
                this.frame = 0;
            }
            // The bitmap is created once, on first use; with a zero width or height it stays null.
            if (this.frameBitmap == null && this.width > 0 && this.height > 0) {
                this.frameBitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
            }
            this.gif.decodeFrame(this.frameIndex);
            this.gif.writeRegion(this.frameBitmap, false, this.srcRect, this.dstRect);
        }
        catch (OutOfMemoryError e) {
            e.printStackTrace();
            return false;
        }
        this.delay = this.gif.getFrameDelay(this.frameIndex);
        // Delays below 100 are raised to 100, so a gif declaring 20 is stepped at 100.
        if (this.delay < 100) {
            this.delay = 100;
        }
        return true;
    }

    public final int getFrameIndex() {
        return this.frameIndex;
    }

    public final int getDelay() {
        return this.delay;
    }

    public final int getCount() {
        return this.gif.getFrameCount();
    }

    public final Bitmap getFrame(boolean reload, int frameIndex) {
        // Passing the current index from getFrameIndex advances playback. A new node's index is 0,
        // so getFrame(false, 0) decodes frame 0.
        if (frameIndex == this.frameIndex) {
            this.decodeNextFrame();
        }
        return this.frameBitmap;
    }
}
