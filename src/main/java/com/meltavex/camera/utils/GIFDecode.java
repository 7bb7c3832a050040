package com.meltavex.camera.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes every frame of a GIF. The frame delays come from the file's graphic control blocks;
 * the frames themselves are drawn by android.graphics.Movie at the start time of each frame.
 */
public class GIFDecode {
    private static final int DEFAULT_DELAY = 100;

    private final List<Bitmap> frames = new ArrayList<Bitmap>();
    private final List<Integer> delays = new ArrayList<Integer>();
    private int currentIndex = 0;

    public void read(InputStream in) {
        byte[] data = readAll(in);
        if (data == null) {
            return;
        }
        readDelays(data);
        Movie movie = Movie.decodeByteArray(data, 0, data.length);
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            return;
        }
        int time = 0;
        for (int delay : delays) {
            Bitmap frame = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
            movie.setTime(time);
            movie.draw(new Canvas(frame), 0, 0);
            frames.add(frame);
            time += delay;
        }
    }

    /**
     * The frame at index, or null outside the frames read.
     */
    public Bitmap getFrame(int index) {
        return index >= 0 && index < frames.size() ? frames.get(index) : null;
    }

    /**
     * Moves to the following frame, back to the first after the last.
     */
    public Bitmap getNextFrame() {
        if (frames.isEmpty()) {
            return null;
        }
        currentIndex = (currentIndex + 1) % frames.size();
        return frames.get(currentIndex);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getCurrentFrameIndex() {
        return currentIndex;
    }

    /**
     * Delay of the frame in milliseconds; -1 outside the frames read.
     */
    public int getFrameDelay(int index) {
        return index >= 0 && index < delays.size() ? delays.get(index) : -1;
    }

    public int getDelay(int index) {
        return getFrameDelay(index);
    }

    /**
     * Walks the GIF blocks and records one delay per image, from the graphic control block before
     * it; images without one, or with delay 0, get DEFAULT_DELAY.
     */
    private void readDelays(byte[] data) {
        if (data.length < 13) {
            return;
        }
        int pos = 13;
        if ((data[10] & 0x80) != 0) {
            pos += 3 << ((data[10] & 0x07) + 1);
        }
        int delay = 0;
        while (pos < data.length) {
            int code = data[pos++] & 0xff;
            if (code == 0x21 && pos < data.length) {
                int label = data[pos++] & 0xff;
                if (label == 0xf9 && pos + 4 < data.length) {
                    delay = ((data[pos + 2] & 0xff) | (data[pos + 3] & 0xff) << 8) * 10;
                }
                pos = skipSubBlocks(data, pos);
            } else if (code == 0x2c && pos + 9 <= data.length) {
                int packed = data[pos + 8] & 0xff;
                pos += 9;
                if ((packed & 0x80) != 0) {
                    pos += 3 << ((packed & 0x07) + 1);
                }
                pos = skipSubBlocks(data, pos + 1);
                delays.add(delay > 0 ? delay : DEFAULT_DELAY);
                delay = 0;
            } else {
                break;
            }
        }
    }

    private static int skipSubBlocks(byte[] data, int pos) {
        while (pos < data.length) {
            int size = data[pos++] & 0xff;
            if (size == 0) {
                break;
            }
            pos += size;
        }
        return pos;
    }

    private static byte[] readAll(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return out.toByteArray();
    }
}
