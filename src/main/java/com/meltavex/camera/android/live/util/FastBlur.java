/*
 * Blurs a bitmap with two running-sum passes whose kernel weights rise linearly to the centre and
 * fall again (1, 2, ..., radius + 1, ..., 2, 1). The horizontal pass reads packed pixels row by
 * row and writes the filtered colours into separate red, green and blue arrays. The vertical pass
 * reads those arrays column by column and writes the final colours back into pixels, keeping each
 * pixel's original alpha. Edges are clamped by repeating the first or last pixel of a row or
 * column.
 */
package com.meltavex.camera.android.live.util;

import android.graphics.Bitmap;

import java.lang.reflect.Array;

public class FastBlur {
    // Always blurs a copy with a fixed radius of 5; radius and inPlace are not used
    public static Bitmap blurBitmap(Bitmap bitmap, int radius, boolean inPlace) {
        Bitmap copy;
        try {
            // The copy is mutable, so the final setPixels can write into it, and the input bitmap
            // is left as it was.
            copy = bitmap.copy(bitmap.getConfig(), true);
            int width = copy.getWidth();
            int height = copy.getHeight();
            // Row-major ARGB ints: the pixel at (x, y) is at y * width + x.
            int[] pixels = new int[width * height];
            copy.getPixels(pixels, 0, width, 0, 0, width, height);
            // The last valid column and row, used to clamp reads at the edges.
            int widthMax = width - 1;
            int heightMax = height - 1;
            int pixelCount = width * height;
            int[] red = new int[pixelCount];
            int[] green = new int[pixelCount];
            int[] blue = new int[pixelCount];
            // Caches where the pixel entering the window comes from, per column in the first pass
            // and per row in the second; its length covers the larger of the two dimensions.
            int[] offsets = new int[Math.max(width, height)];
            // Lookup table dividing by the weight sum of the kernel (6 * 6)
            int[] divide = new int[9216];
            // The largest weighted sum is 255 * 36 = 9180, so every sum has an entry, and
            // divide[sum] gives the channel average without a division per pixel.
            for (int i = 0; i < 9216; i++) {
                divide[i] = i / 36;
            }
            // A ring of 11 slots, one per pixel in the window, each holding that pixel's red,
            // green and blue.
            int[][] stack = (int[][]) Array.newInstance(int.class, 11, 3);
            int rowStart = 0;
            int index = 0;
            for (int y = 0; y < height; y++) {
                // For each row, Sum is the weighted window total, Out is the plain total of the
                // centre and left half (i <= 0), and In is the plain total of the right half (i >
                // 0).
                int blueIn = 0;
                int redIn = 0;
                int blueOut = 0;
                int greenOut = 0;
                int redOut = 0;
                int blueSum = 0;
                int greenSum = 0;
                int redSum = 0;
                int greenIn = 0;
                // Fills the window for x = 0 with clamped reads. With width 3, it reads pixel 0
                // six times, pixel 1 once and pixel 2 four times.
                for (int i = -5; i <= 5; i++) {
                    int pixel = pixels[Math.min(widthMax, Math.max(i, 0)) + index];
                    int[] entry = stack[i + 5];
                    entry[0] = (0xff0000 & pixel) >> 16;
                    entry[1] = (0xff00 & pixel) >> 8;
                    entry[2] = pixel & 0xff;
                    // The weights add up to 36, so a uniform row with red 100 gives redSum 3600
                    // and an output of 100.
                    int weight = 6 - Math.abs(i);
                    redSum += entry[0] * weight;
                    greenSum += entry[1] * weight;
                    blueSum += weight * entry[2];
                    if (i > 0) {
                        redIn += entry[0];
                        greenIn += entry[1];
                        blueIn += entry[2];
                    } else {
                        redOut += entry[0];
                        greenOut += entry[1];
                        blueOut += entry[2];
                    }
                }
                // stackPointer marks the ring slot of the window's centre pixel.
                int stackPointer = 5;
                for (int x = 0; x < width; x++) {
                    red[index] = divide[redSum];
                    green[index] = divide[greenSum];
                    blue[index] = divide[blueSum];
                    // Subtracting Out lowers by one the weight of the centre and of every pixel to
                    // its left, which takes the leftmost pixel from weight 1 to 0.
                    redSum -= redOut;
                    greenSum -= greenOut;
                    blueSum -= blueOut;
                    // This is the leftmost pixel's slot. It leaves Out and is reused for the pixel
                    // entering on the right.
                    int[] entry = stack[(stackPointer - 5 + 11) % 11];
                    redOut -= entry[0];
                    greenOut -= entry[1];
                    blueOut -= entry[2];
                    if (y == 0) {
                        // Filled only on the first row and reused for all later rows: the entering
                        // column is x + 6, clamped to widthMax.
                        offsets[x] = Math.min(x + 5 + 1, widthMax);
                    }
                    int pixel = pixels[offsets[x] + rowStart];
                    entry[0] = (0xff0000 & pixel) >> 16;
                    entry[1] = (0xff00 & pixel) >> 8;
                    entry[2] = pixel & 0xff;
                    redIn += entry[0];
                    greenIn += entry[1];
                    blueIn += entry[2];
                    // Adding In raises every right-half weight by one, which gives the new pixel
                    // weight 1 and completes the shift by one column.
                    redSum += redIn;
                    greenSum += greenIn;
                    blueSum += blueIn;
                    // The next slot becomes the centre, so its pixel moves from In to Out and its
                    // weight of 6 is then lowered on the next step.
                    stackPointer = (stackPointer + 1) % 11;
                    entry = stack[stackPointer];
                    redOut += entry[0];
                    greenOut += entry[1];
                    blueOut += entry[2];
                    redIn -= entry[0];
                    greenIn -= entry[1];
                    blueIn -= entry[2];
                    index++;
                }
                rowStart += width;
            }
            for (int x = 0; x < width; x++) {
                int blueIn = 0;
                int redIn = 0;
                int blueOut = 0;
                int greenOut = 0;
                int redOut = 0;
                int blueSum = 0;
                int greenSum = 0;
                int redSum = 0;
                // Starts 5 rows above the top; negative offsets are clamped to row 0.
                int rowOffset = -5 * width;
                int greenIn = 0;
                for (int i = -5; i <= 5; i++) {
                    int offset = Math.max(0, rowOffset) + x;
                    int[] entry = stack[i + 5];
                    entry[0] = red[offset];
                    entry[1] = green[offset];
                    entry[2] = blue[offset];
                    int weight = 6 - Math.abs(i);
                    redSum = red[offset] * weight + redSum;
                    greenSum = green[offset] * weight + greenSum;
                    blueSum = blue[offset] * weight + blueSum;
                    if (i > 0) {
                        redIn += entry[0];
                        greenIn += entry[1];
                        blueIn += entry[2];
                    } else {
                        redOut += entry[0];
                        greenOut += entry[1];
                        blueOut += entry[2];
                    }
                    // rowOffset stops advancing once i reaches heightMax, which clamps reads at
                    // the last row. With height 3, the window for y = 0 reads row 0 six times, row
                    // 1 once and row 2 four times.
                    if (i < heightMax) {
                        rowOffset += width;
                    }
                }
                int stackPointer = 5;
                int position = x;
                for (int y = 0; y < height; y++) {
                    // Keep the alpha channel, replace the color channels
                    pixels[position] = (0xff000000 & pixels[position]) | (divide[redSum] << 16) | (divide[greenSum] << 8) | divide[blueSum];
                    redSum -= redOut;
                    greenSum -= greenOut;
                    blueSum -= blueOut;
                    int[] entry = stack[(stackPointer - 5 + 11) % 11];
                    redOut -= entry[0];
                    greenOut -= entry[1];
                    blueOut -= entry[2];
                    if (x == 0) {
                        // Filled during the first column and already multiplied by width; for
                        // example, y = 0 with width 100 and height 50 gives 600.
                        offsets[y] = Math.min(y + 6, heightMax) * width;
                    }
                    int offset = offsets[y] + x;
                    entry[0] = red[offset];
                    entry[1] = green[offset];
                    entry[2] = blue[offset];
                    redIn += entry[0];
                    greenIn += entry[1];
                    blueIn += entry[2];
                    redSum += redIn;
                    greenSum += greenIn;
                    blueSum += blueIn;
                    stackPointer = (stackPointer + 1) % 11;
                    entry = stack[stackPointer];
                    redOut += entry[0];
                    greenOut += entry[1];
                    blueOut += entry[2];
                    redIn -= entry[0];
                    greenIn -= entry[1];
                    blueIn -= entry[2];
                    // Moves down one row in the same column.
                    position += width;
                }
            }
            // Writes the blurred ARGB ints back into the mutable copy.
            copy.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (ArrayIndexOutOfBoundsException e) {
            // An out-of-range index anywhere above ends here, and the caller receives null instead
            // of a bitmap.
            e.printStackTrace();
            copy = null;
        }
        return copy;
    }

    /**
     * Same two passes as blurBitmap, with the window size and the divisor derived from radius. It
     * returns null when radius is below 1.
     */
    private static Bitmap blurBitmapInPlace(Bitmap bitmap, int radius, boolean inPlace) {
        Bitmap copy;
        // With inPlace set, the input bitmap itself is written by setPixels, which needs it to be
        // mutable.
        if (inPlace) {
            copy = bitmap;
        } else {
            copy = bitmap.copy(bitmap.getConfig(), true);
        }
        if (radius < 1) {
            return null;
        }
        int width = copy.getWidth();
        int height = copy.getHeight();
        int[] pixels = new int[width * height];
        copy.getPixels(pixels, 0, width, 0, 0, width, height);
        int widthMax = width - 1;
        int heightMax = height - 1;
        int pixelCount = width * height;
        // Window length: radius 5 gives 11.
        int div = radius + radius + 1;
        int[] red = new int[pixelCount];
        int[] green = new int[pixelCount];
        int[] blue = new int[pixelCount];
        int[] offsets = new int[Math.max(width, height)];
        // halfDiv equals radius + 1, which is the centre weight, and divSum is the sum of all
        // weights. Radius 5 gives 6, 36 and a 9216-entry table; radius 2 gives 3, 9 and 2304
        // entries.
        int halfDiv = (div + 1) >> 1;
        int divSum = halfDiv * halfDiv;
        int[] divide = new int[divSum * 256];
        for (int i = 0; i < divSum * 256; i++) {
            divide[i] = i / divSum;
        }
        // A ring of div slots, used the same way as in blurBitmap.
        int[][] stack = (int[][]) Array.newInstance(int.class, div, 3);
        int radiusPlusOne = radius + 1;
        int rowStart = 0;
        int index = 0;
        for (int y = 0; y < height; y++) {
            int blueIn = 0;
            int redIn = 0;
            int blueOut = 0;
            int greenOut = 0;
            int redOut = 0;
            int blueSum = 0;
            int greenSum = 0;
            int redSum = 0;
            int greenIn = 0;
            for (int i = -radius; i <= radius; i++) {
                int pixel = pixels[Math.min(widthMax, Math.max(i, 0)) + index];
                int[] entry = stack[i + radius];
                entry[0] = (0xff0000 & pixel) >> 16;
                entry[1] = (0xff00 & pixel) >> 8;
                entry[2] = pixel & 0xff;
                int weight = radiusPlusOne - Math.abs(i);
                redSum += entry[0] * weight;
                greenSum += entry[1] * weight;
                blueSum += weight * entry[2];
                if (i > 0) {
                    redIn += entry[0];
                    greenIn += entry[1];
                    blueIn += entry[2];
                } else {
                    redOut += entry[0];
                    greenOut += entry[1];
                    blueOut += entry[2];
                }
            }
            int stackPointer = radius;
            for (int x = 0; x < width; x++) {
                red[index] = divide[redSum];
                green[index] = divide[greenSum];
                blue[index] = divide[blueSum];
                redSum -= redOut;
                greenSum -= greenOut;
                blueSum -= blueOut;
                // Adding div keeps the dividend non-negative, and the result is the leftmost slot.
                int[] entry = stack[(stackPointer - radius + div) % div];
                redOut -= entry[0];
                greenOut -= entry[1];
                blueOut -= entry[2];
                if (y == 0) {
                    // The entering column is x + radius + 1, clamped to widthMax and computed on
                    // the first row only.
                    offsets[x] = Math.min(x + radius + 1, widthMax);
                }
                int pixel = pixels[offsets[x] + rowStart];
                entry[0] = (0xff0000 & pixel) >> 16;
                entry[1] = (0xff00 & pixel) >> 8;
                entry[2] = pixel & 0xff;
                redIn += entry[0];
                greenIn += entry[1];
                blueIn += entry[2];
                redSum += redIn;
                greenSum += greenIn;
                blueSum += blueIn;
                stackPointer = (stackPointer + 1) % div;
                entry = stack[stackPointer];
                redOut += entry[0];
                greenOut += entry[1];
                blueOut += entry[2];
                redIn -= entry[0];
                greenIn -= entry[1];
                blueIn -= entry[2];
                index++;
            }
            rowStart += width;
        }
        for (int x = 0; x < width; x++) {
            int blueIn = 0;
            int redIn = 0;
            int blueOut = 0;
            int greenOut = 0;
            int redOut = 0;
            int blueSum = 0;
            int greenSum = 0;
            int redSum = 0;
            // Starts radius rows above the top, and reads are clamped to row 0 until the offset
            // turns non-negative.
            int rowOffset = -radius * width;
            int greenIn = 0;
            for (int i = -radius; i <= radius; i++) {
                int offset = Math.max(0, rowOffset) + x;
                int[] entry = stack[i + radius];
                entry[0] = red[offset];
                entry[1] = green[offset];
                entry[2] = blue[offset];
                int weight = radiusPlusOne - Math.abs(i);
                redSum = red[offset] * weight + redSum;
                greenSum = green[offset] * weight + greenSum;
                blueSum = blue[offset] * weight + blueSum;
                if (i > 0) {
                    redIn += entry[0];
                    greenIn += entry[1];
                    blueIn += entry[2];
                } else {
                    redOut += entry[0];
                    greenOut += entry[1];
                    blueOut += entry[2];
                }
                if (i < heightMax) {
                    rowOffset += width;
                }
            }
            int stackPointer = radius;
            int position = x;
            for (int y = 0; y < height; y++) {
                // Keep the alpha channel, replace the color channels
                pixels[position] = (0xff000000 & pixels[position]) | (divide[redSum] << 16) | (divide[greenSum] << 8) | divide[blueSum];
                redSum -= redOut;
                greenSum -= greenOut;
                blueSum -= blueOut;
                int[] entry = stack[(stackPointer - radius + div) % div];
                redOut -= entry[0];
                greenOut -= entry[1];
                blueOut -= entry[2];
                if (x == 0) {
                    // The entering row is y + radius + 1, clamped to heightMax and stored already
                    // multiplied by width.
                    offsets[y] = Math.min(y + radiusPlusOne, heightMax) * width;
                }
                int offset = offsets[y] + x;
                entry[0] = red[offset];
                entry[1] = green[offset];
                entry[2] = blue[offset];
                redIn += entry[0];
                greenIn += entry[1];
                blueIn += entry[2];
                redSum += redIn;
                greenSum += greenIn;
                blueSum += blueIn;
                stackPointer = (stackPointer + 1) % div;
                entry = stack[stackPointer];
                redOut += entry[0];
                greenOut += entry[1];
                blueOut += entry[2];
                redIn -= entry[0];
                greenIn -= entry[1];
                blueIn -= entry[2];
                position += width;
            }
        }
        // Writes into the input bitmap or the copy, whichever one copy refers to.
        copy.setPixels(pixels, 0, width, 0, 0, width, height);
        return copy;
    }
}
