package com.meltavex.camera.android.view.apng;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;

import com.meltavex.camera.android.view.apng.assist.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

/**
 * Plays an animated PNG (APNG) file. The file's frames are cut out as small stand-alone PNGs when
 * the drawable is made; each step decodes one and composes it onto the picture with the frame's
 * dispose and blend rules. It plays numPlays times (0: without end), then tells the listener.
 */
public class ApngDrawable extends Drawable implements Animatable, Runnable {

    public interface AnimationListener {
        void onAnimationEnd();
    }

    private static final int DISPOSE_BACKGROUND = 1;
    private static final int DISPOSE_PREVIOUS = 2;
    private static final int BLEND_SOURCE = 0;

    /** One frame: where it goes, how long it stays, and its image as a small PNG. */
    private static class Frame {
        int width, height, x, y, delayMs, dispose, blend;
        byte[] png;
    }

    private final Uri uri;
    private final List<Frame> frames = new ArrayList<Frame>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint sourcePaint = new Paint();
    private int width, height;
    private int numPlays;
    private Bitmap picture;
    private Canvas pictureCanvas;
    private Bitmap savedRegion;
    private int frameIndex = -1;
    private int playsDone;
    private boolean running;
    private AnimationListener animationListener;

    /**
     * info is FileUtils.readApngInfo's answer ({frame count, play count}); its play count is the
     * default until setNumPlays.
     */
    public ApngDrawable(Uri uri, String path, int[] info) {
        this.uri = uri;
        if (info != null && info.length > 1) {
            numPlays = info[1];
        }
        sourcePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        try {
            readFrames(FileUtils.readBytes(path));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (width > 0 && height > 0 && !frames.isEmpty()) {
            picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            pictureCanvas = new Canvas(picture);
        }
    }

    public Uri getUri() {
        return uri;
    }

    public void setNumPlays(int numPlays) {
        this.numPlays = numPlays;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.animationListener = listener;
    }

    /** Splits the file into frames; a file that is no APNG leaves the drawable empty. */
    private void readFrames(byte[] data) {
        if (!FileUtils.hasPngSignature(data)) {
            return;
        }
        byte[] ihdr = null;
        ByteArrayOutputStream headerChunks = new ByteArrayOutputStream();
        List<byte[]> frameData = new ArrayList<byte[]>();
        Frame frame = null;
        boolean seenImageData = false;
        int pos = 8;
        while (pos + 8 <= data.length) {
            int length = readInt(data, pos);
            String type = new String(data, pos + 4, 4);
            int start = pos + 8;
            if (length < 0 || start + length + 4 > data.length) {
                break;
            }
            if ("IHDR".equals(type)) {
                ihdr = copy(data, start, length);
                width = readInt(data, start);
                height = readInt(data, start + 4);
            } else if ("fcTL".equals(type)) {
                finishFrame(frame, frameData, ihdr, headerChunks.toByteArray());
                frame = new Frame();
                frame.width = readInt(data, start + 4);
                frame.height = readInt(data, start + 8);
                frame.x = readInt(data, start + 12);
                frame.y = readInt(data, start + 16);
                int delayNum = readShort(data, start + 20);
                int delayDen = readShort(data, start + 22);
                frame.delayMs = delayNum * 1000 / (delayDen == 0 ? 100 : delayDen);
                if (frame.delayMs <= 10) {
                    frame.delayMs = 100;
                }
                frame.dispose = data[start + 24];
                frame.blend = data[start + 25];
                frameData.clear();
            } else if ("IDAT".equals(type)) {
                seenImageData = true;
                if (frame != null) {
                    frameData.add(copy(data, start, length));
                }
            } else if ("fdAT".equals(type)) {
                if (frame != null) {
                    frameData.add(copy(data, start + 4, length - 4));
                }
            } else if ("IEND".equals(type)) {
                break;
            } else if (!seenImageData && !"acTL".equals(type)) {
                writeChunk(headerChunks, type, copy(data, start, length));
            }
            pos = start + length + 4;
        }
        finishFrame(frame, frameData, ihdr, headerChunks.toByteArray());
    }

    private void finishFrame(Frame frame, List<byte[]> frameData, byte[] ihdr, byte[] headerChunks) {
        if (frame == null || frameData.isEmpty() || ihdr == null) {
            return;
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(FileUtils.PNG_SIGNATURE, 0, FileUtils.PNG_SIGNATURE.length);
        byte[] frameHeader = ihdr.clone();
        writeInt(frameHeader, 0, frame.width);
        writeInt(frameHeader, 4, frame.height);
        writeChunk(png, "IHDR", frameHeader);
        png.write(headerChunks, 0, headerChunks.length);
        for (byte[] chunk : frameData) {
            writeChunk(png, "IDAT", chunk);
        }
        writeChunk(png, "IEND", new byte[0]);
        frame.png = png.toByteArray();
        frames.add(frame);
    }

    @Override
    public void start() {
        if (running || picture == null) {
            return;
        }
        running = true;
        playsDone = 0;
        frameIndex = -1;
        pictureCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        run();
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /** Stops and frees the picture; the drawable shows nothing afterwards. */
    public void release() {
        stop();
        if (picture != null) {
            picture.recycle();
            picture = null;
        }
        if (savedRegion != null) {
            savedRegion.recycle();
            savedRegion = null;
        }
    }

    /** Shows the next frame and schedules the one after it. */
    @Override
    public void run() {
        if (!running || picture == null) {
            return;
        }
        if (frameIndex == frames.size() - 1) {
            playsDone++;
            if (numPlays > 0 && playsDone >= numPlays) {
                running = false;
                if (animationListener != null) {
                    animationListener.onAnimationEnd();
                }
                return;
            }
        }
        if (frameIndex >= 0) {
            disposeFrame(frames.get(frameIndex));
        }
        frameIndex = (frameIndex + 1) % frames.size();
        Frame frame = frames.get(frameIndex);
        if (frameIndex == 0) {
            pictureCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        }
        if (frame.dispose == DISPOSE_PREVIOUS) {
            savedRegion = Bitmap.createBitmap(picture, frame.x, frame.y, frame.width, frame.height);
        }
        Bitmap image = BitmapFactory.decodeByteArray(frame.png, 0, frame.png.length);
        if (image != null) {
            pictureCanvas.drawBitmap(image, frame.x, frame.y, frame.blend == BLEND_SOURCE ? sourcePaint : null);
            image.recycle();
        }
        invalidateSelf();
        scheduleSelf(this, SystemClock.uptimeMillis() + frame.delayMs);
    }

    private void disposeFrame(Frame frame) {
        if (frame.dispose == DISPOSE_BACKGROUND) {
            pictureCanvas.save();
            pictureCanvas.clipRect(frame.x, frame.y, frame.x + frame.width, frame.y + frame.height);
            pictureCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            pictureCanvas.restore();
        } else if (frame.dispose == DISPOSE_PREVIOUS && savedRegion != null) {
            pictureCanvas.drawBitmap(savedRegion, frame.x, frame.y, sourcePaint);
            savedRegion.recycle();
            savedRegion = null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (picture != null && !picture.isRecycled()) {
            canvas.drawBitmap(picture, null, getBounds(), paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    private static int readInt(byte[] b, int off) {
        return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
    }

    private static int readShort(byte[] b, int off) {
        return ((b[off] & 0xff) << 8) | (b[off + 1] & 0xff);
    }

    private static void writeInt(byte[] b, int off, int value) {
        b[off] = (byte) (value >>> 24);
        b[off + 1] = (byte) (value >>> 16);
        b[off + 2] = (byte) (value >>> 8);
        b[off + 3] = (byte) value;
    }

    private static byte[] copy(byte[] b, int off, int length) {
        byte[] result = new byte[length];
        System.arraycopy(b, off, result, 0, length);
        return result;
    }

    private static void writeChunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] header = new byte[8];
        writeInt(header, 0, data.length);
        byte[] typeBytes = type.getBytes();
        System.arraycopy(typeBytes, 0, header, 4, 4);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        byte[] crcBytes = new byte[4];
        writeInt(crcBytes, 0, (int) crc.getValue());
        out.write(header, 0, 8);
        out.write(data, 0, data.length);
        out.write(crcBytes, 0, 4);
    }
}
