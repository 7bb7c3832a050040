package com.meltavex.camera.android.view.apng.assist;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers for animated PNGs: reading a file, telling an APNG apart, reading its frame and
 * play counts.
 */
public class FileUtils {

    public static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};

    public static byte[] readBytes(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[16 * 1024];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    public static boolean hasPngSignature(byte[] data) {
        if (data == null || data.length < PNG_SIGNATURE.length) {
            return false;
        }
        for (int i = 0; i < PNG_SIGNATURE.length; i++) {
            if (data[i] != PNG_SIGNATURE[i]) {
                return false;
            }
        }
        return true;
    }

    /** True for a readable PNG file with an animation control (acTL) chunk. */
    public static boolean isFileValid(File file) {
        return file != null && file.isFile() && file.length() > 0 && readApngInfo(file.getAbsolutePath()) != null;
    }

    /**
     * {frame count, play count (0: without end)} from the file's acTL chunk, or null when the file
     * is no APNG or can't be read.
     */
    public static int[] readApngInfo(String path) {
        byte[] data;
        try {
            data = readBytes(path);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        if (!hasPngSignature(data)) {
            return null;
        }
        int pos = 8;
        while (pos + 8 <= data.length) {
            int length = readInt(data, pos);
            String type = new String(data, pos + 4, 4);
            if (length < 0 || "IDAT".equals(type) || "IEND".equals(type)) {
                break;
            }
            if ("acTL".equals(type) && pos + 16 <= data.length) {
                return new int[]{readInt(data, pos + 8), readInt(data, pos + 12)};
            }
            if (length > data.length - pos - 12) {
                break;
            }
            pos += 12 + length;
        }
        return null;
    }

    private static int readInt(byte[] b, int off) {
        return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
    }
}
