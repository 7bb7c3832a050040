package com.meltavex.camera.android.img;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.gallery.VideoItem;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Bitmap helpers shared by the image loaders: decode options, byte sizes, EXIF rotation, reading
 * and saving.
 */
public class ImageUtil {

    /**
     * Sets a bounds-decoded options object up for the pixel decode. With reuse the bitmap is
     * mutable, so it can later serve as an inBitmap target; without it the decode is purgeable.
     */
    public static BitmapFactory.Options prepareDecodeOptions(BitmapFactory.Options options, boolean reuse) {
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        if (reuse) {
            options.inMutable = true;
        } else {
            options.inPurgeable = true;
            options.inInputShareable = true;
        }
        return options;
    }

    /**
     * A fresh options object for the pixel decode, carrying the source size and type found by a
     * bounds pass.
     */
    public static BitmapFactory.Options createDecodeOptions(BitmapFactory.Options boundsOptions, boolean reuse) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = boundsOptions.outWidth;
        options.outHeight = boundsOptions.outHeight;
        options.outMimeType = boundsOptions.outMimeType;
        options.inSampleSize = boundsOptions.inSampleSize;
        return prepareDecodeOptions(options, reuse);
    }

    public static int getBitmapByteCount(int width, int height, Bitmap.Config config) {
        int bytesPerPixel;
        if (config == Bitmap.Config.ALPHA_8) {
            bytesPerPixel = 1;
        } else if (config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444) {
            bytesPerPixel = 2;
        } else {
            bytesPerPixel = 4;
        }
        return width * height * bytesPerPixel;
    }

    /** Degrees the EXIF orientation of the file asks for: 0, 90, 180 or 270. */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Turns a bitmap decoded from path upright by the file's EXIF orientation. The source is
     * recycled when a rotated copy replaces it; without rotation it is returned as is.
     */
    public static Bitmap processTransfer(String path, Bitmap bitmap) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return bitmap;
        }
        int degree = readPictureDegree(path);
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /** The file decoded at a size fit for the screen, or null. */
    public static Bitmap decodeFile(String path) {
        ImageLoaderUtils.BitmapCache cache = ImageLoaderUtils.loadFromFile(path, null, ImageLoaderUtils.CropType.CROP_NOTHING);
        return cache == null ? null : cache.bitmap;
    }

    /**
     * The file decoded with the largest power-of-two sample size that keeps it at least
     * maxWidth x maxHeight (or the whole image when smaller); null when it can't be decoded.
     */
    public static Bitmap decodeScaledBitmap(String path, int maxWidth, int maxHeight) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options = prepareDecodeOptions(options, false);
        options.inSampleSize = sampleSize;
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Tells the media scanner about a new or changed file, so the gallery shows it. */
    public static void scanMediaFile(Context context, String path) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[10 * 1024];
        int count;
        try {
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    /** JPEG bytes of the bitmap at quality 100, or null for a null bitmap. */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    public static boolean saveBitmap(Bitmap bitmap, String path, boolean recycle) {
        return saveBitmap(bitmap, path, 100, recycle);
    }

    /** Writes the bitmap as JPEG to path (making its folder); true when it was written. */
    public static boolean saveBitmap(Bitmap bitmap, String path, int quality, boolean recycle) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return false;
        }
        boolean saved = false;
        FileOutputStream out = null;
        try {
            File parent = new File(path).getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(path);
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            saved = false;
        } finally {
            Methods.closeStream(out);
            if (recycle) {
                bitmap.recycle();
            }
        }
        return saved;
    }

    // The names the callers use for the methods above.
    public static Bitmap processBitmap(String path, Bitmap bitmap) {
        return processTransfer(path, bitmap);
    }

    public static Bitmap rotateByExif(String path, Bitmap bitmap) {
        return processTransfer(path, bitmap);
    }

    public static Bitmap adjustBitmap(String path, Bitmap bitmap) {
        return processTransfer(path, bitmap);
    }

    public static Bitmap fixOrientation(String path, Bitmap bitmap) {
        return processTransfer(path, bitmap);
    }

    public static Bitmap processDecodedBitmap(String path, Bitmap bitmap) {
        return processTransfer(path, bitmap);
    }

    public static Bitmap processExifTransform(String path, Bitmap bitmap) {
        return processTransfer(path, bitmap);
    }

    public static Bitmap rotateBitmap(String path, Bitmap bitmap) {
        return processTransfer(path, bitmap);
    }

    public static Bitmap decodeSampledFile(String path, int maxWidth, int maxHeight) {
        return decodeScaledBitmap(path, maxWidth, maxHeight);
    }

    public static Bitmap decodeSampledBitmap(String path, int maxWidth, int maxHeight) {
        return decodeScaledBitmap(path, maxWidth, maxHeight);
    }

    public static Bitmap decodeBitmap(String path, int maxWidth, int maxHeight) {
        return decodeScaledBitmap(path, maxWidth, maxHeight);
    }

    public static Bitmap loadBitmap(String path, int maxWidth, int maxHeight) {
        return decodeScaledBitmap(path, maxWidth, maxHeight);
    }

    public static Bitmap loadBitmap(int resId) {
        return BitmapFactory.decodeResource(RenrenApplication.getContext().getResources(), resId);
    }

    public static int getRotationDegrees(String path) {
        return readPictureDegree(path);
    }

    public static void notifyMediaScanner(Context context, String path) {
        scanMediaFile(context, path);
    }

    public static void addToGallery(Context context, String path) {
        scanMediaFile(context, path);
    }

    public static void addImageToGallery(Context context, String path) {
        scanMediaFile(context, path);
    }

    public static byte[] toByteArray(Bitmap bitmap) {
        return bitmapToBytes(bitmap);
    }

    /** Width/height of the file (read from its bounds) within [min, max]; an unreadable file is out of range. */
    public static boolean isAspectRatioInRange(String path, float min, float max) {
        Pair<Integer, Integer> size = getSizeFromUrl(path);
        float ratio = size.second > 0 ? (float) size.first / size.second : 0f;
        return ratio >= min && ratio <= max;
    }

    /** Width and height of the image at the path (read from its bounds); an unreadable file gives -1, -1. */
    public static Pair<Integer, Integer> getSizeFromUrl(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return Pair.create(options.outWidth, options.outHeight);
    }

    /**
     * Display width and height in pixels of an image shown across the view's row: the given size
     * (read from the file when not known), scaled down to the screen width minus the view's padding.
     */
    public static ArrayList<Integer> computeDisplaySize(View view, String path, int width, int height) {
        if (width <= 0 || height <= 0) {
            Pair<Integer, Integer> size = getSizeFromUrl(path);
            width = size.first;
            height = size.second;
        }
        int maxWidth = Variables.screenWidthForPortrait - view.getPaddingLeft() - view.getPaddingRight();
        if (width > maxWidth && maxWidth > 0) {
            height = (int) ((long) height * maxWidth / width);
            width = maxWidth;
        }
        ArrayList<Integer> result = new ArrayList<Integer>();
        result.add(Math.max(width, 0));
        result.add(Math.max(height, 0));
        return result;
    }

    public static boolean isAspectRatioOutOfRange(String path, float min, float max) {
        return !isAspectRatioInRange(path, min, max);
    }

    /** Position of the photo whose id is photoId, or -1. */
    public static int indexOfPhoto(String photoId, List<PhotoInfoModel> photos) {
        for (int i = 0; i < photos.size(); i++) {
            if (TextUtils.equals(photos.get(i).photoId, photoId)) {
                return i;
            }
        }
        return -1;
    }

    /** The bitmap flipped left to right; the source is recycled when a new one is made. */
    public static Bitmap mirror(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.setScale(-1f, 1f);
        Bitmap mirrored = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (mirrored != bitmap) {
            bitmap.recycle();
        }
        return mirrored;
    }

    /** Position of the video whose path is path, or -1. */
    public static int indexOfVideo(String path, List<VideoItem> videos) {
        for (int i = 0; i < videos.size(); i++) {
            if (TextUtils.equals(videos.get(i).getPath(), path)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The file decoded to fit the screen, or twice the screen when highDpi; whole when fitScreen
     * is false. Null when it can't be decoded.
     */
    public static Bitmap decodeImage(String path, boolean highDpi, boolean fitScreen) {
        if (!fitScreen) {
            return BitmapFactory.decodeFile(path);
        }
        String screen = ImageLoaderUtils.getScreenSizeKey();
        int scale = highDpi ? 2 : 1;
        ImageLoaderUtils.BitmapCache cache = ImageLoaderUtils.loadFromFile(path, ImageLoaderUtils.formatSizeKey(
                ImageLoaderUtils.parseWidth(screen) * scale, ImageLoaderUtils.parseHeight(screen) * scale),
                ImageLoaderUtils.CropType.CROP_NOTHING);
        return cache == null ? null : cache.bitmap;
    }
}
