/*
 * Decodes images from resources, streams and file paths into BitmapCache holders, shrinking them
 * to fit a target size written as a "width*height" key that defaults to the screen size. Each
 * loader first reads only the image bounds, then derives a sample size with computeSampleSize,
 * then decodes with options prepared by ImageUtil. loadFromFile can also decode just a top band or
 * a centered square, and on out-of-memory it retries with a doubled sample size. The screen size
 * key is computed once and kept in a static field shared by all loaders.
 */
package com.meltavex.camera.android.img;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ImageLoaderUtils {
    private static String TAG = "IMAGE_LOADER";
    /**
     * Upper bound on decode attempts in loadFromFile and loadFileSimple.
     */
    private static int retryCount = 3;
    /**
     * Filled lazily by getScreenSizeKey and never recomputed afterwards, even if the portrait
     * dimensions change later.
     */
    private static String screenSizeKey = null;
    /**
     * Separator written by formatSizeKey and searched for by parseWidth and parseHeight.
     */
    private static char sizeSeparator = '*';
    private static int defaultMaxSide = 720;
    private static int readBufferSize = 1024 * 10;

    private static String cachedSizeKey = null;

    /**
     * Twice the portrait width, so 540 gives 1080; the fixed fallback applies while the width is
     * still 0. Only computeSafeSampleSize uses this limit.
     */
    private static int getMaxDecodeSide() {
        // fallback when the screen width is not known yet
        int result = 2048;
        if (Variables.screenWidthForPortrait > 0) {
            result = Variables.screenWidthForPortrait * 2;
        }
        return result;
    }

    public static String getScreenSizeKey() {
        // Prefers the portrait dimensions from Variables and falls back to the application's
        // display metrics when either of them is not yet positive.
        if (TextUtils.isEmpty(screenSizeKey)) {
            if (Variables.screenWidthForPortrait > 0 && Variables.screenHeightForPortrait > 0) {
                screenSizeKey = formatSizeKey(Variables.screenWidthForPortrait,
                        Variables.screenHeightForPortrait);
            } else {
                DisplayMetrics dm = RenrenApplication.getContext().getResources().getDisplayMetrics();
                screenSizeKey = formatSizeKey(dm.widthPixels, dm.heightPixels);
            }
        }
        return screenSizeKey;
    }

    public static BitmapCache loadFromResource(Resources resource, int resId, String sizeKey) {
        if (resource == null) {
            return null;
        }
        // A null resources object or a non-positive id yields null, not an empty holder.
        if (resId <= 0) {
            return null;
        }

        if (TextUtils.isEmpty(sizeKey)) {
            sizeKey = getScreenSizeKey();
        }

        BitmapCache result = new BitmapCache();

        BitmapFactory.Options option = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels, so the
        // sample size is known before the real decode.
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resource, resId, option);
        int outWidth = result.realWidth = option.outWidth;
        int outHeight = result.realHeight = option.outHeight;
        result.sampleSize = computeSampleSize(outWidth, outHeight, sizeKey);
        option = ImageUtil.prepareDecodeOptions(option, false);
        // Assigned after prepareDecodeOptions so the computed sample size is the value the real
        // decode uses.
        option.inSampleSize = result.sampleSize;
        try {
            result.bitmap = BitmapFactory.decodeResource(resource, resId, option);
        } catch (Exception e) {
            // Only Exception is caught, so an OutOfMemoryError from this decode reaches the
            // caller.
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    public static BitmapCache loadFromStream(InputStream is, String sizeKey) {
        if (is == null) {
            return null;
        }

        BitmapCache result = null;
        if (TextUtils.isEmpty(sizeKey)) {
            sizeKey = getScreenSizeKey();
        }

        byte[] buffer = null;
        try {
            // The whole stream is buffered so it can be decoded twice, once for bounds and once
            // for pixels; the stream is not closed here.
            buffer = ImageUtil.readBytes(is);
        } catch (IOException e1) {
            e1.printStackTrace();
            // A read failure returns null before any holder exists.
            return result;
        }
        result = new BitmapCache();

        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(buffer,0,buffer.length,option);
        int outWidth = result.realWidth = option.outWidth;
        int outHeight = result.realHeight = option.outHeight;
        result.sampleSize = computeSampleSize(outWidth, outHeight, sizeKey);
        option = ImageUtil.prepareDecodeOptions(option, false);
        option.inSampleSize = result.sampleSize;
        try {
            result.bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length, option);
        } catch (Exception e1) {
            e1.printStackTrace();
            result = null;
        }
        return result;
    }

    public static BitmapCache loadFromFile(final String filePath, String sizeKey, CropType cropType) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        if (TextUtils.isEmpty(sizeKey)) {
            sizeKey = getScreenSizeKey();
        }


        BitmapCache result = new BitmapCache();
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, option);
        int outWidth = result.realWidth = option.outWidth;
        int outHeight = result.realHeight = option.outHeight;
        int sampleSize = computeSampleSize(outWidth, outHeight, sizeKey);
        option = ImageUtil.prepareDecodeOptions(option, false);
        option.inSampleSize = sampleSize;
        result.sampleSize = sampleSize;

        // Target dimensions come from the key, and a missing or zero part falls back to the
        // image's own size, so cropping then keeps the full image.
        final int optVWidth = parseWidth(sizeKey);
        final int optVHeight = parseHeight(sizeKey);
        final int vWidth = optVWidth <= 0 ? result.realWidth : optVWidth;
        final int vHeight = optVHeight <= 0 ? result.realHeight : optVHeight;
        Rect cropRegion = new Rect(0, 0, result.realWidth, result.realHeight);

        // Cropping needs SDK level 10 or higher, where BitmapRegionDecoder is available; on older
        // devices the whole image is decoded.
        if (cropType != CropType.CROP_NOTHING && Methods.isSdkAtLeast(10)) {
            if (cropType == CropType.CROP_HEAD) {
                // Keeps the full width and a height matching the target aspect ratio. With key
                // 720*1280 and a 1000x3000 image, 1280*1000/720 = 1777, so the top 1000x1777 is
                // kept; an image that is already short enough is not cropped.
                int heightForWidth = vHeight * result.realWidth / vWidth;
                if (heightForWidth < result.realHeight) {
                    cropRegion = new Rect(0, 0, result.realWidth, heightForWidth);
                } else {
                    cropType = CropType.CROP_NOTHING;
                }
            } else if (cropType == CropType.CROP_MIDDLE) {
                // Centered square with side equal to the shorter edge: a 1000x3000 image gives the
                // region (0,1000)-(1000,2000). A square image has no offset, so nothing is
                // cropped.
                int length = Math.min(result.realWidth, result.realHeight);
                int left = (result.realWidth - length) / 2;
                int top = (result.realHeight - length) / 2;
                if (left > 0 || top > 0) {
                    cropRegion = new Rect(left, top, left + length, top + length);
                } else {
                    cropType = CropType.CROP_NOTHING;
                }
            }
        }
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(filePath);
            int count = 0;
            // Each OutOfMemoryError doubles the sample size and tries again, for example 2, 4, 8,
            // until retryCount attempts are used.
            while (count < retryCount) {
                count++;
                try {
                    if (cropType == CropType.CROP_NOTHING || !Methods.isSdkAtLeast(10)) {
                        result.bitmap = BitmapFactory.decodeFileDescriptor(inputStream.getFD(), null,
                                option);

                        break;
                    } else {
                        result.cropType = cropType;
                        try {
                            // The decoder is recycled in the finally block whether or not
                            // decodeRegion succeeds.
                            BitmapRegionDecoder regionDecoder = BitmapRegionDecoder.newInstance(filePath, true);
                            try {
                                result.bitmap = regionDecoder.decodeRegion(cropRegion,  option);
                            } finally {
                                if (regionDecoder != null) {
                                    regionDecoder.recycle();
                                }
                            }
                            if (result.bitmap == null) {
                                // A null region result is turned into an exception so the
                                // whole-image fallback below runs.
                                throw new RuntimeException("decode failed");
                            }
                            break;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // region decoding failed, fall back to the whole image
                        result.cropType = CropType.CROP_NOTHING;
                        result.bitmap = BitmapFactory.decodeFileDescriptor(inputStream.getFD(), null,
                                option);
                        break;
                    }
                } catch (OutOfMemoryError e) {
                    sampleSize = sampleSize * 2;
                    option.inSampleSize = sampleSize;
                    result.sampleSize = sampleSize;
                } catch (Exception e) {
                    // Any other failure ends the loop and the method returns null.
                    e.printStackTrace();
                    result = null;
                    break;
                }
            }
        } catch (FileNotFoundException e) {
            // the result is returned without a bitmap
        }
        finally {
            Methods.closeInputStream(inputStream);
        }

        // After retryCount out-of-memory failures the holder comes back with its dimensions set
        // but a null bitmap.
        return result;
    }

    /**
     * For example 720 and 1280 give "720*1280".
     */
    public static String formatSizeKey(int width, int heigth) {
        return String.valueOf(width) + sizeSeparator + String.valueOf(heigth);
    }

    /**
     * Takes the rounded-up ratio of each axis to the target and uses the smaller one. For
     * 3000x4000 against 720*1280: height ceil(3.125)=4, width ceil(4.17)=5, result 4. The height
     * ratio only counts when the width also exceeds the target; otherwise the result stays 1, as
     * it does for non-positive sizes or an empty key.
     */
    public static int computeSampleSize(final int width, final int height, final String sizeKey) {
        int sample = 1;
        if (width > 0 && height > 0 && !TextUtils.isEmpty(sizeKey)) {
            int vHeight = parseHeight(sizeKey);
            int vWidth = parseWidth(sizeKey);
            int heightSample = 1;
            if (height > vHeight && vHeight > 0) {
                heightSample = (int) Math.ceil(((float) height) / (float) vHeight);
            }
            if (width > vWidth && vWidth > 0) {
                sample = Math.min((int) Math.ceil(((float) width) / (float) vWidth), heightSample);
            }
        }
        return sample;
    }

    /**
     * Starts from computeSampleSize, which is at least 1, and doubles it until both sides fit the
     * limit. A 5000-wide image with sample 2 and limit 1080 goes 2500, then 1250, then 625, giving
     * 8.
     */
    public static int computeSafeSampleSize(final int width, final int height,
            final String sizeKey) {
        int sampleSize = computeSampleSize(width, height, sizeKey);
        final int limit = getMaxDecodeSide();
        for (; (width / sampleSize) > limit; sampleSize = sampleSize * 2) {
        }
        for (; (height / sampleSize) > limit; sampleSize = sampleSize * 2) {
        }
        return sampleSize;
    }

    /**
     * Reads the text before the first separator. A missing separator, or one at index 0, gives 0;
     * non-numeric text throws NumberFormatException.
     */
    public static int parseWidth(String sizeKey) {
        int result = 0;
        if (!TextUtils.isEmpty(sizeKey)) {
            int index = sizeKey.indexOf(sizeSeparator);
            if (index > 0) {
                String widthText = sizeKey.substring(0, index);
                result = Integer.valueOf(widthText);
            }
        }
        return result;
    }

    /**
     * Reads the text after the first separator and gives 0 when there is none. An empty or
     * non-numeric remainder, as in "720*", throws NumberFormatException.
     */
    public static int parseHeight(String sizeKey) {
        int result = 0;
        if (!TextUtils.isEmpty(sizeKey)) {
            int index = sizeKey.indexOf(sizeSeparator);
            if (index >= 0 && index < sizeKey.length()) {
                String heightText = sizeKey.substring(index + 1);
                result = Integer.valueOf(heightText);
            }
        }
        return result;
    }

    /**
     * Decodes at full size with no bounds pass, so realWidth and realHeight stay 0. Each
     * OutOfMemoryError raises the sample size by one (1, 2, 3), and once the attempts run out the
     * holder is returned without a bitmap.
     */
    public static BitmapCache loadFileSimple(String filePath) {
        BitmapCache result = null;
        if (!TextUtils.isEmpty(filePath)) {
            result = new BitmapCache();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options = ImageUtil.prepareDecodeOptions(options, false);
            int count = 0;
            
            options.inSampleSize = 1;
            result.sampleSize = options.inSampleSize;
            
            while (count < retryCount) {
                count++;
                result.sampleSize = options.inSampleSize;
                try {
                    Bitmap b = BitmapFactory.decodeFile(filePath, options);
                    result.bitmap = b;
                    return result;
                } catch (OutOfMemoryError e) {
                    options.inSampleSize = options.inSampleSize + 1;
                    continue;
                } catch (Exception e) {
                    e.printStackTrace();
                    result = null;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Which part of the image loadFromFile decodes: all of it, the top band, or a centered square.
     */
    public enum CropType {
        CROP_NOTHING, CROP_HEAD, CROP_MIDDLE
    }

    /**
     * realWidth and realHeight hold the source size before sampling, sampleSize the value last
     * used for decoding, and cropType whether a region was actually decoded.
     */
    public static class BitmapCache {
        public Bitmap bitmap;
        public int realWidth;
        public int realHeight;
        public int sampleSize;
        public CropType cropType = CropType.CROP_NOTHING;
    }
}
