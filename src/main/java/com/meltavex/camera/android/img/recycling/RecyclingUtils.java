/*
 * Turns image URIs into Drawables from the disk cache, the network, app resources or raw bytes,
 * and manages the cache files named by the MD5 of each uri. loadDrawable decodes the cached file
 * when present. Otherwise, if allowed, decodeHttpToDrawable2 downloads to a temp file, moves it
 * into the cache and decodes it, with a direct in-memory fetch as a fallback for non-network
 * errors. Bitmap decodes read the bounds first, pick a sample size, and try up to four times. A
 * rejected pooled inBitmap from RecyclingImageLoader.reusableBitmaps is dropped, and
 * OutOfMemoryError clears the memory cache and doubles the sample size.
 */
package com.meltavex.camera.android.img.recycling;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.meltavex.camera.android.base.AppConfig;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.ImageLoaderUtils;
import com.meltavex.camera.android.img.ImageUtil;
import com.meltavex.camera.android.img.recycling.drawable.IRecyclingDrawable;
import com.meltavex.camera.android.img.recycling.drawable.RecyclingBitmapDrawable;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.Md5;
import com.meltavex.library.webp.RenrenWebpJNI;
import com.meltavex.networkdetection.NetworkDetect;
import com.meltavex.networkdetection.detectlog.DetectEntryceLog;
import com.meltavex.newnet.FileHttpResponseHandler;
import com.meltavex.newnet.http.FileDownloader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import pl.droidsonroids.gif.GifDrawable;

public class RecyclingUtils {
    /**
     * Joins the parts of a memory cache key in buildMemoryCacheKey.
     */
    private static String cacheKeySeparator = "*";
    /**
     * Most extra bytes, beyond what the target needs, that a pooled bitmap may have and still be
     * reconfigured by findReusableBitmap.
     */
    private static final int maxAllocationSlack = 100000;

    // Takes an exact match from the pool, or else the closest larger bitmap and reconfigures it
    @TargetApi(19)
    private static Bitmap findReusableBitmap(BitmapFactory.Options options, HashSet<SoftReference<Bitmap>> inBitmaps) {
        // Scans RecyclingImageLoader.reusableBitmaps directly; the inBitmaps argument is used only
        // to remove the chosen reference. Callers must hold the pool's lock, as getReusableBitmap
        // does.
        Bitmap bitmap = null;
        Iterator<SoftReference<Bitmap>> iterator = RecyclingImageLoader.reusableBitmaps.iterator();
        SoftReference<Bitmap> sReference = null;
        // Target size after sampling, using integer division: a width of 1001 at inSampleSize 2
        // gives 500.
        int outWidth = options.outWidth / options.inSampleSize;
        int outHeight = options.outHeight / options.inSampleSize;
        Bitmap.Config inPreferredConfig = options.inPreferredConfig;
        int expectedBytes = ImageUtil.getBitmapByteCount(outWidth, outHeight, inPreferredConfig);
        int minAllocationSlack = Integer.MAX_VALUE;
        while (iterator.hasNext()) {
            SoftReference<Bitmap> item = iterator.next();
            Bitmap bitmap2 = item.get();
            // Cleared soft references and immutable bitmaps cannot serve as inBitmap, so they are
            // pruned during the scan.
            if (bitmap2 == null || !bitmap2.isMutable()) {
                iterator.remove();
            } else if (isReusable(bitmap2, options)) {
                iterator.remove();
                bitmap = bitmap2;
                break;
            } else {
                try {
                    // Slack is how many bytes the candidate has beyond the target. Example: 520000
                    // against 480000 expected gives 40000, which passes the 100000 limit and beats
                    // a candidate with 60000 slack.
                    int tmpSlack = bitmap2.getAllocationByteCount() - expectedBytes;
                    if (tmpSlack >= 0 && tmpSlack < maxAllocationSlack && tmpSlack < minAllocationSlack) {
                        minAllocationSlack = tmpSlack;
                        sReference = item;
                    }
                } catch (NoSuchMethodError e) {
                    e.printStackTrace();
                    return bitmap;
                }
            }
        }
        if (bitmap == null && sReference != null) {
            try {
                // reconfigure changes the size and config in place within the existing allocation.
                // If it throws, no bitmap is used for this decode, but the reference is still
                // removed from the set.
                bitmap = sReference.get();
                bitmap.reconfigure(outWidth, outHeight, inPreferredConfig);
            } catch (Exception e2) {
                e2.printStackTrace();
                bitmap = null;
            }
            inBitmaps.remove(sReference);
        }
        return bitmap;
    }

    public static Drawable decodeLocalDrawable2(Context context, String uri, LoadOptions loadOptions) {
        new StringBuilder("decodeLocalDrawable(), uri:").append(uri);
        return decodeResourceDrawable(uri, loadOptions, context.getResources());
    }

    /**
     * Returns a RecyclingBitmapDrawable, or the resource's own Drawable when BitmapFactory returns
     * null for it. Returns null when an IllegalArgumentException cannot be retried or when all
     * four attempts run out of memory.
     */
    public static Drawable decodeResourceDrawable(String uri, LoadOptions loadOptions, Resources res) {
        Bitmap bitmap = null;
        Drawable drawable = null;
        new StringBuilder("decodeRemoteDrawable(), uri:").append(uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight, so the sample size can be chosen
        // before any pixels are allocated.
        options.inJustDecodeBounds = true;
        int resId = parseResourceId(RecyclingUtils.Scheme.DRAWABLE.stripScheme(uri));
        BitmapFactory.decodeResource(res, resId, options);
        boolean bitmapReuseSupported = isBitmapReuseSupported();
        BitmapFactory.Options options2 = ImageUtil.createDecodeOptions(options, bitmapReuseSupported);
        options2.inSampleSize = ImageLoaderUtils.computeSampleSize(options2.outWidth, options2.outHeight, loadOptions.sizeString);
        int i = 0;
        while (true) {
            // Four attempts at most, since i runs from 1 to 4 inside the body.
            if (i > 3) {
                break;
            }
            i++;
            try {
                if (bitmapReuseSupported) {
                    prepareInBitmap(options2);
                }
                bitmap = BitmapFactory.decodeResource(res, resId, options2);
                if (bitmap == null) {
                    drawable = res.getDrawable(resId);
                }
                break;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                // Retried only when a pooled inBitmap was set, because dropping it is the only
                // thing a retry would change.
                if (resetInBitmap(options2)) {
                    continue;
                } else {
                    break;
                }
            } catch (OutOfMemoryError e2) {
                e2.printStackTrace();
                // Frees cached bitmaps and halves each dimension for the next attempt; for
                // example, 2 becomes 4.
                RecyclingImageLoader.clearMemoryCache();
                options2.inSampleSize *= 2;
            }
        }
        if (bitmap != null) {
            RecyclingBitmapDrawable recyclingBitmapDrawable = new RecyclingBitmapDrawable(res, bitmap);
            drawable = recyclingBitmapDrawable;
            recyclingBitmapDrawable.setUri(uri);
            recyclingBitmapDrawable.cropType = loadOptions.cropType;
            // realWidth and realHeight hold the source size from the bounds pass, not the size of
            // the sampled bitmap.
            recyclingBitmapDrawable.realHeight = options2.outHeight;
            recyclingBitmapDrawable.realWidth = options2.outWidth;
            recyclingBitmapDrawable.sampleSize = options2.inSampleSize;
        }
        return drawable;
    }

    /**
     * Returns a drawable tagged with the network uri even when it came from the cache file. When
     * createMemory is false, the download path can cache the file and return null. A cache miss
     * with allowDownload false throws errorNoDownload.
     */
    public static Drawable loadDrawable(String uri, LoadOptions options, Handler handler, ImageLoadingListener listener) {
        Drawable drawable = null;
        String fileCache = getFileCachePath(uri);
        File cacheFile = new File(fileCache);
        // Zero-length or unreadable cache files count as a miss and are downloaded again.
        if (cacheFile.exists() && cacheFile.length() > 0 && cacheFile.canRead()) {
            try {
                drawable = decodeFileToDrawable2(RecyclingUtils.Scheme.FILE.wrap(fileCache), options);
                if (drawable instanceof IRecyclingDrawable) {
                    ((IRecyclingDrawable) drawable).setUri(uri);
                }
                return drawable;
            } catch (Throwable th4) {
                th4.printStackTrace();
                // OutOfMemoryError propagates. Any other decode error falls through to a fresh
                // download.
                if (th4 instanceof OutOfMemoryError) {
                    throw th4;
                }
            }
        }
        if (options.getRequestWebp() && isNotGifUrl(uri)) {
            String url2 = new StringBuilder(String.valueOf(uri)).append(".webp").toString();
        }
        if (options.allowDownload) {
            try {
                drawable = decodeHttpToDrawable2(uri, options, handler, listener);
            } catch (Throwable th2) {
                // Network-tagged failures and OutOfMemoryError propagate. Any other failure in
                // download or decode triggers a second try that fetches the bytes into memory.
                if ((th2 instanceof RecyclingUtils.ImageLoadException) && ((RecyclingUtils.ImageLoadException) th2).type == RecyclingUtils.ImageLoadException.errorNetwork) {
                    throw th2;
                } else if (th2 instanceof OutOfMemoryError) {
                    throw th2;
                } else {
                    boolean requestWebp;
                    String url;
                    StringBuffer codes = new StringBuffer();
                    StringBuffer lengths = new StringBuffer();
                    if (options.getRequestWebp() && isNotGifUrl(uri)) {
                        requestWebp = true;
                    } else {
                        requestWebp = false;
                    }
                    if (requestWebp) {
                        url = new StringBuilder(String.valueOf(uri)).append(".webp").toString();
                    } else {
                        url = uri;
                    }
                    // Decodes under the original uri even when url carries the ".webp" suffix.
                    RecyclingUtils$ImageBinaryDownloadResponse response = new RecyclingUtils$2(codes, lengths, listener, handler, uri, options);
                    long tStart = System.currentTimeMillis();
                    FileDownloader.fetchBinaryDirect(url, response);
                    long tEnd = System.currentTimeMillis();
                    if (response.drawable == null) {
                        String errorCode = new String(codes);
                        String fileSize = new String(lengths);
                        String currentTime = new SimpleDateFormat("yy-MM-dd HH:mm:ss ").format(new Date(System.currentTimeMillis()));
                        // Any recorded code sequence other than exactly "200" starts a network
                        // diagnosis with timing and size details. That includes an empty one, when
                        // shouldContinue was never called.
                        if (!"200".equals(errorCode)) {
                            new NetworkDetect().startDetect(RenrenApplication.getContext(), new DetectEntryceLog(String.valueOf(Variables.user_id), AppConfig.getVersionName(), url, errorCode, String.valueOf(tEnd - tStart), fileSize, currentTime));
                        }
                        Throwable th3 = response.error;
                        // With no stored error, a generic errorNetwork exception is thrown. This
                        // happens, for example, when a null body made decodeBytesToDrawable2
                        // return null without throwing.
                        if (th3 == null) {
                            th3 = new RecyclingUtils.ImageLoadException(null, RecyclingUtils.ImageLoadException.errorNetwork);
                        }
                        throw sneakyThrow(th3);
                    }
                    drawable = response.drawable;
                }
            }
        } else {
            throw new RecyclingUtils.ImageLoadException(null, RecyclingUtils.ImageLoadException.errorNoDownload);
        }
        return drawable;
    }

    /**
     * Reads the whole stream into memory before decoding. A null stream gives null.
     */
    public static Drawable decodeStreamToDrawable(String uri, InputStream in, LoadOptions options) throws IOException {
        new StringBuilder("decodeInputStreamToDrawable(), uri:").append(uri);
        return in == null ? null : decodeBytesToDrawable2(uri, Methods.readStreamBytes(in), options);
    }

    /**
     * Returns null for null bytes. Otherwise it returns a RecyclingBitmapDrawable or throws.
     */
    public static Drawable decodeBytesToDrawable2(String uri, byte[] bytes, LoadOptions options) {
        int i = 0;
        Bitmap bitmap = null;
        Throwable th = null;
        RecyclingBitmapDrawable recyclingBitmapDrawable = null;
        new StringBuilder("decodeBytesToDrawable(), uri:").append(uri);
        if (bytes != null) {
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options2);
            boolean bitmapReuseSupported = isBitmapReuseSupported();
            BitmapFactory.Options options3 = ImageUtil.createDecodeOptions(options2, bitmapReuseSupported);
            options3.inSampleSize = ImageLoaderUtils.computeSampleSize(options3.outWidth, options3.outHeight, options.sizeString);
            while (true) {
                if (i > 3) {
                    break;
                }
                i++;
                try {
                    if (bitmapReuseSupported) {
                        prepareInBitmap(options3);
                    }
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options3);
                    break;
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    // Without an inBitmap to drop, a retry would repeat the same failure, so the
                    // loop stops.
                    if (!resetInBitmap(options3)) {
                        th = e;
                        break;
                    }
                    th = e;
                } catch (OutOfMemoryError e2) {
                    e2.printStackTrace();
                    RecyclingImageLoader.clearMemoryCache();
                    // Example: a sample size of 2 becomes 4 on the next attempt, which decodes a
                    // quarter of the pixels.
                    options3.inSampleSize *= 2;
                    th = e2;
                } catch (Exception e3) {
                    th = e3;
                    break;
                }
            }
            if (bitmap != null) {
                recyclingBitmapDrawable = new RecyclingBitmapDrawable(RenrenApplication.getContext().getResources(), bitmap);
                recyclingBitmapDrawable.setUri(uri);
                recyclingBitmapDrawable.cropType = options.cropType;
                recyclingBitmapDrawable.realHeight = options3.outHeight;
                recyclingBitmapDrawable.realWidth = options3.outWidth;
                recyclingBitmapDrawable.sampleSize = options3.inSampleSize;
            } else if (th != null) {
                throw sneakyThrow(th);
            } else {
                throw new RecyclingUtils.ImageLoadException(null, RecyclingUtils.ImageLoadException.UNKNOWN);
            }
        }
        return recyclingBitmapDrawable;
    }

    /**
     * Copies the cached file for imageUri to path and returns the new File. Returns null for empty
     * arguments, an unavailable cache path or a failed copy.
     */
    public static File saveImageCache(String imageUri, String path, boolean keepExt, Bitmap toStoreBitmap) {
        File file = null;
        if (TextUtils.isEmpty(imageUri) || TextUtils.isEmpty(path)) {
            new StringBuilder("saveImageCacheTo failed, 参数错误, imageUri:").append(imageUri).append(", savePath:").append(path);
        } else {
            String savePath = path;
            if (keepExt) {
                String ext = getFileExtension(imageUri);
                if (!TextUtils.isEmpty(ext)) {
                    savePath = new StringBuilder(String.valueOf(path)).append(ext).toString();
                }
            }
            String fileCachePath = getFileCachePath(imageUri);
            if (TextUtils.isEmpty(fileCachePath)) {
                new StringBuilder("saveImageCacheTo failed, can't get fileCachePath, imageUri:").append(imageUri);
            } else {
                try {
                    File cachedFile = new File(fileCachePath);
                    // A WebP cache file is not copied byte for byte. It is decoded, or
                    // toStoreBitmap is used, and saved again through ImageUtil.saveBitmap at
                    // quality 100.
                    if (RenrenWebpJNI.isWebpFile(cachedFile)) {
                        Bitmap bitmap;
                        if (toStoreBitmap == null) {
                            bitmap = BitmapFactory.decodeFile(fileCachePath);
                        } else {
                            bitmap = toStoreBitmap;
                        }
                        new StringBuilder("saveImageCacheTo, isWebp, fileCachePath:").append(fileCachePath).append(", savePath:").append(savePath);
                        if (ImageUtil.saveBitmap(bitmap, savePath, 100, false)) {
                            file = new File(savePath);
                        }
                    } else if (Methods.copyFile(fileCachePath, savePath, true)) {
                        file = new File(savePath);
                    } else {
                        new StringBuilder("Methods.copyFile failed, fileCachePath:").append(fileCachePath).append(", savePath:").append(savePath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    new StringBuilder("saveImageCacheTo failed, imageUri:").append(imageUri).append(", savePath:").append(savePath);
                }
            }
        }
        return file;
    }

    /**
     * Exact match only: the same sampled width and height, and the same config, that the decode
     * will produce.
     */
    private static boolean isReusable(Bitmap candidate, BitmapFactory.Options targetOptions) {
        int width = targetOptions.outWidth / targetOptions.inSampleSize;
        int height = targetOptions.outHeight / targetOptions.inSampleSize;
        if (candidate.getWidth() == width && candidate.getHeight() == height && candidate.getConfig() == targetOptions.inPreferredConfig) {
            return true;
        }
        return false;
    }

    /**
     * Returns false when no inBitmap was set, telling the caller a retry changes nothing.
     * Otherwise it clears inBitmap, and the next attempt may pick another pooled bitmap through
     * prepareInBitmap.
     */
    @TargetApi(11)
    private static boolean resetInBitmap(BitmapFactory.Options options) {
        if (options.inBitmap == null) {
            return false;
        }
        options.inBitmap = null;
        return true;
    }

    /**
     * Returns an existing img directory, preferring external app storage only when it is readable
     * and writable. Unlike getFileCachePath it never creates the directory, so it returns null
     * while neither exists.
     */
    public static String getImageDirectory() {
        File file = RenrenApplication.getContext().getExternalFilesDir(null);
        if (file != null) {
            file = new File(file, "img");
            if (file.exists() && file.canRead() && file.canWrite()) {
                return file.getAbsolutePath();
            }
        }
        file = RenrenApplication.getContext().getFilesDir();
        if (file != null) {
            file = new File(file, "img");
            if (file.exists()) {
                return file.getAbsolutePath();
            }
        }
        return null;
    }

    /**
     * API 19 is where inBitmap accepts any mutable bitmap with enough bytes and where
     * Bitmap.reconfigure exists; findReusableBitmap depends on both.
     */
    public static boolean isBitmapReuseSupported() {
        return Methods.isSdkAtLeast(19);
    }

    /**
     * Copies a file from outside the cache into the cache slot for uri, so later isCached and
     * loadDrawable calls for that uri find it. Returns null on empty arguments, a missing source
     * or a failed copy.
     */
    public static File copyOuterImageToCache(String outerImagePath, String uri) {
        File cacheFile = null;
        if (TextUtils.isEmpty(outerImagePath) || TextUtils.isEmpty(uri)) {
            new StringBuilder("saveOuterImageToDiscCache failed, 参数错误, outerImagePath:").append(outerImagePath).append(", uri:").append(uri);
        } else {
            File outerImageFile = new File(outerImagePath);
            if (outerImageFile.exists()) {
                String fileCachePath = getFileCachePath(uri);
                boolean copyFileResult = Methods.copyFile(outerImagePath, fileCachePath, true);
                if (copyFileResult) {
                    cacheFile = new File(fileCachePath);
                } else {
                    new StringBuilder("Methods.copyFile failed, outerImagePath:").append(outerImagePath).append(", fileCachePath:").append(fileCachePath);
                }
                return cacheFile;
            }
            new StringBuilder("外部的图片文件不存在, outerImagePath:").append(outerImagePath);
        }
        return null;
    }

    /**
     * Returns kilobytes. Example: maxMemory of 268435456 bytes at percent 0.25 gives 67108864
     * bytes, or 65536 KB. Percents outside 0.05 to 0.8 throw IllegalArgumentException.
     */
    public static int calculateMemCacheSize(float percent) {
    	Methods.log("Runtime.getRuntime().maxMemory() = " + Runtime.getRuntime().maxMemory());
        if (percent < 0.05f || percent > 0.8f) {
            throw new IllegalArgumentException("setMemCacheSizePercent - percent must be between 0.05 and 0.8 (inclusive)");
        }
        return Math.round(percent * ((float) Runtime.getRuntime().maxMemory()) / 1024.0f);
    }

    /**
     * Downloads uri into a temp file, with ".webp" appended when requested and the url is not a
     * gif. The file is then moved into the cache and decoded when createMemory is set. Otherwise
     * it returns null after caching.
     */
    private static Drawable decodeHttpToDrawable2(String uri, LoadOptions options, Handler handler, ImageLoadingListener listener) {
        String url;
        String errorCode;
        String fileSize;
        String currentTime;
        Drawable drawable = null;
        StringBuffer codes = new StringBuffer();
        StringBuffer lengths = new StringBuffer();
        new StringBuilder("decodeHttpToDrawable(), uri:").append(uri);
        // The timestamped temp name keeps a partial download off the cache path, so readers of the
        // cache path do not see a partly written file.
        String tempUri = getTempFilePath(uri);
        File tmpFile = new File(tempUri);
        if (tmpFile.exists()) {
            tmpFile.delete();
        }
        // Set by RecyclingUtils$1 only when the finished file length matches the server's. Read
        // after download returns.
        AtomicBoolean downloadable = new AtomicBoolean(false);
        boolean requestWebp = options.getRequestWebp() && isNotGifUrl(uri);
        if (requestWebp) {
            url = new StringBuilder(String.valueOf(uri)).append(".webp").toString();
        } else {
            url = uri;
        }
        FileHttpResponseHandler fileHttpResponse = new RecyclingUtils$1(codes, lengths, listener, handler, downloadable);
        long tStart = System.currentTimeMillis();
        FileDownloader.download(url, tmpFile.getAbsolutePath(), fileHttpResponse);
        long tEnd = System.currentTimeMillis();
        // A failed or truncated download leaves no temp file behind.
        if (!downloadable.get() && tmpFile.exists()) {
            tmpFile.delete();
        }
        if (tmpFile.exists() && downloadable.get()) {
            // Stored under the original uri's name, so a ".webp" download lands where a later
            // lookup for uri will find it.
            File cachedImageFile = renameToCachePath(tmpFile, uri);
            if (options.createMemory) {
                Throwable th2 = null;
                try {
                    drawable = decodeFileToDrawable2(RecyclingUtils.Scheme.FILE.wrap(cachedImageFile.getAbsolutePath()), options);
                } catch (Throwable th3) {
                    th2 = th3;
                    th2.printStackTrace();
                    drawable = null;
                }
                if (drawable instanceof IRecyclingDrawable) {
                    ((IRecyclingDrawable) drawable).setUri(uri);
                } else if (th2 != null) {
                    throw sneakyThrow(th2);
                }
            }
            return drawable;
        }
        errorCode = new String(codes);
        fileSize = new String(lengths);
        currentTime = new SimpleDateFormat("yy-MM-dd HH:mm:ss ").format(new Date(System.currentTimeMillis()));
        // Example: a 200 response of the wrong length records "200", so no diagnosis starts.
        if (!"200".equals(errorCode)) {
            new NetworkDetect().startDetect(RenrenApplication.getContext(), new DetectEntryceLog(String.valueOf(Variables.user_id), AppConfig.getVersionName(), url, errorCode, String.valueOf(tEnd - tStart), fileSize, currentTime));
        }
        Throwable th = (Throwable) fileHttpResponse.getData();
        // If nothing was stored through setData, as in a length mismatch, a generic errorNetwork
        // exception is thrown.
        if (th == null) {
            th = new RecyclingUtils.ImageLoadException(null, RecyclingUtils.ImageLoadException.errorNetwork);
        }
        throw sneakyThrow(th);
    }

    /**
     * Includes the size, gif flag and crop type, so one uri loaded two different ways gets
     * separate memory entries.
     */
    public static String buildMemoryCacheKey(String key, LoadOptions options) {
        return new StringBuilder(key).append(cacheKeySeparator).append(options.sizeString).append(cacheKeySeparator).append(options.isGif).append(cacheKeySeparator).append(options.cropType).toString();
    }

    /**
     * Marks the decode mutable unless inPurgeable, because the pool scans discard immutable
     * bitmaps. Then it offers a pooled bitmap as inBitmap when one fits.
     */
    @TargetApi(11)
    private static void prepareInBitmap(BitmapFactory.Options options) {
        if (!options.inPurgeable) {
            options.inMutable = true;
        }
        Bitmap inBitmap = getReusableBitmap(options);
        if (inBitmap != null) {
            options.inBitmap = inBitmap;
        }
    }

    /**
     * Needs positive bounds from an earlier inJustDecodeBounds pass and returns null otherwise.
     * Holds the pool's lock for the whole scan, since the pool is shared by every decode.
     */
    private static Bitmap getReusableBitmap(BitmapFactory.Options options) {
        Bitmap bitmap = null;
        if (options.outHeight > 0 && options.outWidth > 0) {
            synchronized (RecyclingImageLoader.reusableBitmaps) {
                if (!RecyclingImageLoader.reusableBitmaps.isEmpty()) {
                    // Below API 19, only an exact size and config match can be reused.
                    if (!isBitmapReuseSupported()) {
                        Iterator<SoftReference<Bitmap>> iterator = RecyclingImageLoader.reusableBitmaps.iterator();
                        Bitmap tmpBitmap = null;
                        while (iterator.hasNext()) {
                            Bitmap candidate = iterator.next().get();
                            if (candidate == null || !candidate.isMutable()) {
                                iterator.remove();
                            } else if (isReusable(candidate, options)) {
                                iterator.remove();
                                tmpBitmap = candidate;
                                break;
                            }
                        }
                        bitmap = tmpBitmap;
                    } else {
                        bitmap = findReusableBitmap(options, RecyclingImageLoader.reusableBitmaps);
                    }
                }
            }
        }
        return bitmap;
    }

    public static Drawable decodeUriDrawable(String uri, LoadOptions options) {
        return decodeLocalDrawable2(RenrenApplication.getContext(), uri, options);
    }

    /**
     * Fetches uri into memory with RecyclingUtils$2 and returns its drawable. On failure it starts
     * a diagnosis for codes other than "200" and throws the handler's error, or errorNetwork, as
     * the fallback branch of loadDrawable does.
     */
    private static Drawable downloadDrawable(String uri, LoadOptions options, Handler handler, ImageLoadingListener listener) {
        StringBuffer codes = new StringBuffer();
        StringBuffer lengths = new StringBuffer();
        boolean requestWebp = options.getRequestWebp() && isNotGifUrl(uri);
        String url = requestWebp ? new StringBuilder(String.valueOf(uri)).append(".webp").toString() : uri;
        RecyclingUtils$ImageBinaryDownloadResponse response = new RecyclingUtils$2(codes, lengths, listener, handler, uri, options);
        long tStart = System.currentTimeMillis();
        FileDownloader.fetchBinaryDirect(url, response);
        long tEnd = System.currentTimeMillis();
        if (response.drawable != null) {
            return response.drawable;
        }
        String errorCode = new String(codes);
        String fileSize = new String(lengths);
        String currentTime = new SimpleDateFormat("yy-MM-dd HH:mm:ss ").format(new Date(System.currentTimeMillis()));
        if (!"200".equals(errorCode)) {
            new NetworkDetect().startDetect(RenrenApplication.getContext(), new DetectEntryceLog(String.valueOf(Variables.user_id), AppConfig.getVersionName(), url, errorCode, String.valueOf(tEnd - tStart), fileSize, currentTime));
        }
        Throwable th = response.error;
        if (th == null) {
            th = new RecyclingUtils.ImageLoadException(null, RecyclingUtils.ImageLoadException.errorNetwork);
        }
        throw sneakyThrow(th);
    }

    /**
     * Exact-match lookup that prunes cleared and immutable entries. It does not lock the pool, so
     * callers must hold its monitor.
     */
    private static Bitmap getReusableBitmapFromPool(BitmapFactory.Options options) {
        Iterator<SoftReference<Bitmap>> iterator = RecyclingImageLoader.reusableBitmaps.iterator();
        Bitmap tmpBitmap = null;
        while (iterator.hasNext()) {
            tmpBitmap = iterator.next().get();
            if (tmpBitmap == null || !tmpBitmap.isMutable()) {
                iterator.remove();
            } else if (isReusable(tmpBitmap, options)) {
                iterator.remove();
                return tmpBitmap;
            }
        }
        return null;
    }

    public static Drawable decodeFileToDrawable2(String uri, LoadOptions options) {
        new StringBuilder("decodeFileToDrawable(), uri:").append(uri);
        Drawable drawable = null;
        String path = RecyclingUtils.Scheme.FILE.stripScheme(uri);
        if (TextUtils.isEmpty(path)) {
            throw sneakyThrow(new Exception("unknown"));
        } else if (!options.createMemory) {
            drawable = null;
        } else if (options.isGif) {
            try {
                drawable = decodeGif(path);
            } catch (IOException e) {
                throw sneakyThrow(e);
            }
        } else {
            ImageLoaderUtils.CropType cropType = options.cropType;
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            boundsOptions.inJustDecodeBounds = true;
            File file = new File(path);
            // WebP is detected from the file content and measured through the WebP JNI decoder
            // instead of BitmapFactory.
            boolean isWebpFile = Methods.isWebpFile(file);
            if (isWebpFile) {
                RenrenWebpJNI.decodeFileToBitmap(file, boundsOptions, null);
            } else {
                BitmapFactory.decodeFile(path, boundsOptions);
            }
            int sourceHeight = boundsOptions.outHeight;
            int sourceWidth = boundsOptions.outWidth;
            int sampleSize = ImageLoaderUtils.computeSampleSize(boundsOptions.outWidth, boundsOptions.outHeight, options.sizeString);
            // safeSampleSize is used for uncropped loads that are not high quality, and after a
            // failed region decode.
            int safeSampleSize = ImageLoaderUtils.computeSafeSampleSize(boundsOptions.outWidth, boundsOptions.outHeight, options.sizeString);
            boolean bitmapReuseSupported = isBitmapReuseSupported();
            BitmapFactory.Options decodeOptions = ImageUtil.createDecodeOptions(boundsOptions, bitmapReuseSupported);
            decodeOptions.inSampleSize = sampleSize;
            int desiredWidth = ImageLoaderUtils.parseWidth(options.sizeString);
            int desiredHeight = ImageLoaderUtils.parseHeight(options.sizeString);
            // A non-positive parsed size falls back to the source dimension.
            if (desiredWidth <= 0) {
                desiredWidth = sourceWidth;
            }
            if (desiredHeight <= 0) {
                desiredHeight = sourceHeight;
            }
            Rect rect = new Rect(0, 0, sourceWidth, sourceHeight);
            // Cropping uses BitmapRegionDecoder, which exists from API 10. Below that, the whole
            // image is decoded and the crop type is kept.
            if (cropType != ImageLoaderUtils.CropType.CROP_NOTHING && Methods.isSdkAtLeast(10)) {
                if (cropType == ImageLoaderUtils.CropType.CROP_HEAD) {
                    // Keeps the top part at the target aspect ratio. Example: a 1000x3000 source
                    // with desired 200x300 gives cropHeight 300*1000/200 = 1500, so rect is
                    // (0,0,1000,1500). If cropHeight reaches the source height, nothing is
                    // cropped.
                    int cropHeight = desiredHeight * sourceWidth / desiredWidth;
                    if (cropHeight < sourceHeight) {
                        rect = new Rect(0, 0, sourceWidth, cropHeight);
                    } else {
                        cropType = ImageLoaderUtils.CropType.CROP_NOTHING;
                    }
                } else if (cropType == ImageLoaderUtils.CropType.CROP_MIDDLE) {
                    // Centered square. Example: 1000x3000 gives side 1000, left 0 and top 1000, so
                    // rect is (0,1000,1000,2000). A square source gives left = top = 0 and no
                    // crop.
                    int side = Math.min(sourceWidth, sourceHeight);
                    int left = (sourceWidth - side) / 2;
                    int top = (sourceHeight - side) / 2;
                    if (left <= 0 && top <= 0) {
                        cropType = ImageLoaderUtils.CropType.CROP_NOTHING;
                    } else {
                        rect = new Rect(left, top, left + side, side + top);
                    }
                }
            } else if (!options.isHighQuality()) {
                decodeOptions.inSampleSize = safeSampleSize;
                sampleSize = safeSampleSize;
            }
            Bitmap decodeBitmap = null;
            Throwable th = null;
            FileInputStream fileInputStream = null;
            try {
                // A missing file is recorded in th, and decoding is skipped, so that exception is
                // thrown below.
                fileInputStream = new FileInputStream(path);
            } catch (FileNotFoundException e) {
                th = e;
                e.printStackTrace();
            }
            if (fileInputStream != null) {
                try {
                    Throwable lastError = null;
                    int attempt = 0;
                    while (true) {
                        // Four attempts at most. After the last one, the most recent retryable
                        // error becomes th.
                        if (attempt > 3) {
                            th = lastError;
                            break;
                        }
                        attempt++;
                        // Pooled bitmaps are offered only to WebP decodes and whole-image decodes,
                        // never to cropped non-WebP decodes.
                        if (bitmapReuseSupported && (isWebpFile || cropType == ImageLoaderUtils.CropType.CROP_NOTHING)) {
                            prepareInBitmap(decodeOptions);
                        }
                        try {
                            if (!isWebpFile) {
                                if (cropType != ImageLoaderUtils.CropType.CROP_NOTHING && Methods.isSdkAtLeast(10)) {
                                    try {
                                        // Recycled in finally right after its one region is read,
                                        // so its native memory is freed even if decodeRegion
                                        // throws.
                                        BitmapRegionDecoder regionDecoder = BitmapRegionDecoder.newInstance(path, true);
                                        try {
                                            decodeBitmap = regionDecoder.decodeRegion(rect, decodeOptions);
                                        } finally {
                                            regionDecoder.recycle();
                                        }
                                        if (decodeBitmap == null) {
                                            throw new IOException("decodeRegion failed, return null");
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        // Falls back to decoding the whole image without a crop.
                                        // It raises the sample size to the safe one if it was
                                        // smaller, because a full image needs more memory than a
                                        // region.
                                        cropType = ImageLoaderUtils.CropType.CROP_NOTHING;
                                        if (sampleSize < safeSampleSize) {
                                            decodeOptions.inSampleSize = safeSampleSize;
                                            sampleSize = safeSampleSize;
                                        }
                                        decodeBitmap = BitmapFactory.decodeFileDescriptor(fileInputStream.getFD(), null, decodeOptions);
                                    }
                                } else {
                                    decodeBitmap = BitmapFactory.decodeFileDescriptor(fileInputStream.getFD(), null, decodeOptions);
                                }
                                // A file BitmapFactory could not read, but whose content is WebP,
                                // is retried with the WebP decoder in the same attempt.
                                if (decodeBitmap == null && RenrenWebpJNI.isWebpFile(file)) {
                                    isWebpFile = true;
                                }
                            }
                            if (isWebpFile) {
                                // The WebP decoder applies the crop rect itself.
                                if (cropType != ImageLoaderUtils.CropType.CROP_NOTHING) {
                                    decodeBitmap = RenrenWebpJNI.decodeFileToBitmap(file, decodeOptions, rect);
                                } else {
                                    decodeBitmap = RenrenWebpJNI.decodeFileToBitmap(file, decodeOptions, null);
                                }
                            }
                            // processTransfer is applied only to results from BitmapFactory.
                            if (decodeBitmap != null && options.isProcessTransfer && !isWebpFile) {
                                decodeBitmap = ImageUtil.processTransfer(path, decodeBitmap);
                            }
                            if (decodeBitmap == null) {
                                // an undecodable cache file is dropped
                                try {
                                    file.delete();
                                } catch (Exception e) {
                                }
                            }
                            // With a null bitmap, lastError from an earlier attempt is thrown
                            // below if there is one; otherwise ImageLoadException UNKNOWN is
                            // thrown.
                            th = lastError;
                            break;
                        } catch (OutOfMemoryError e) {
                            // sampleSize is kept in step with inSampleSize, so the drawable
                            // reports the value actually used.
                            RecyclingImageLoader.clearMemoryCache();
                            sampleSize *= 2;
                            decodeOptions.inSampleSize = sampleSize;
                            lastError = e;
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                            // Retries only when a pooled inBitmap can be dropped; otherwise the
                            // error ends decoding.
                            if (!resetInBitmap(decodeOptions)) {
                                th = e;
                                break;
                            }
                            lastError = e;
                        } catch (Exception e) {
                            th = e;
                            new StringBuilder("decodeFileToDrawable - ").append(th);
                            break;
                        }
                    }
                } finally {
                    // The stream is closed however the loop ends.
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (decodeBitmap == null) {
                if (th != null) {
                    throw sneakyThrow(th);
                }
                throw new RecyclingUtils.ImageLoadException(null, RecyclingUtils.ImageLoadException.UNKNOWN);
            }
            RecyclingBitmapDrawable recyclingBitmapDrawable = new RecyclingBitmapDrawable(RenrenApplication.getContext().getResources(), decodeBitmap);
            drawable = recyclingBitmapDrawable;
            recyclingBitmapDrawable.setUri(uri);
            // Records the crop actually applied, which may have been reset to CROP_NOTHING above.
            // Also records the unsampled source size and the final sample size.
            recyclingBitmapDrawable.cropType = cropType;
            recyclingBitmapDrawable.realHeight = sourceHeight;
            recyclingBitmapDrawable.realWidth = sourceWidth;
            recyclingBitmapDrawable.sampleSize = sampleSize;
        }
        return drawable;
    }

    /**
     * Deletes any existing cache file first so the renamed temp file can take its place. Returns
     * the cache path File, or null when the temp file no longer exists.
     */
    private static File renameToCachePath(File origPath, String uri) {
        if (!origPath.exists()) {
            return null;
        }
        String fileCachePath = getFileCachePath(uri);
        File cachePath = new File(fileCachePath);
        cachePath.delete();
        origPath.renameTo(cachePath);
        return cachePath;
    }

    /**
     * Works like saveImageCache but always copies the cached bytes, with no WebP re-encoding.
     */
    private static File copyImageToPath(String imageUri, String path, boolean keepExt) {
        File file = null;
        if (TextUtils.isEmpty(imageUri) || TextUtils.isEmpty(path)) {
            new StringBuilder("saveImageCacheTo failed, 参数错误, imageUri:").append(imageUri).append(", savePath:").append(path);
        } else {
            String savePath = path;
            if (keepExt) {
                String ext = getFileExtension(imageUri);
                if (!TextUtils.isEmpty(ext)) {
                    savePath = new StringBuilder(String.valueOf(path)).append(ext).toString();
                }
            }
            String fileCachePath = getFileCachePath(imageUri);
            if (TextUtils.isEmpty(fileCachePath)) {
                new StringBuilder("saveImageCacheTo failed, can't get fileCachePath, imageUri:").append(imageUri);
            } else {
                try {
                    if (Methods.copyFile(fileCachePath, savePath, true)) {
                        file = new File(savePath);
                    } else {
                        new StringBuilder("Methods.copyFile failed, fileCachePath:").append(fileCachePath).append(", savePath:").append(savePath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    new StringBuilder("saveImageCacheTo failed, imageUri:").append(imageUri).append(", savePath:").append(savePath);
                }
            }
        }
        return file;
    }

    /**
     * Reads the numeric id before the first underscore. Example: "123_thumb" and "123" both give
     * 123, while "_5", "abc" or an empty string give 0.
     */
    public static int parseResourceId(String drawableIdString) {
        int id = 0;
        if (!TextUtils.isEmpty(drawableIdString)) {
            int index = drawableIdString.indexOf("_");
            if (index > 0) {
                try {
                    id = Integer.valueOf(drawableIdString.substring(0, index)).intValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    id = Integer.valueOf(drawableIdString).intValue();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        return id;
    }

    protected static InputStream openContentStream(String uri) throws FileNotFoundException {
        return RenrenApplication.getContext().getContentResolver().openInputStream(Uri.parse(uri));
    }

    /**
     * Returns the photo stream for a contact uri, or null when the contact has no photo.
     */
    protected static InputStream openContactPhotoStream(String uri) {
        return ContactsContract.Contacts.openContactPhotoInputStream(RenrenApplication.getContext().getContentResolver(), Uri.parse(uri));
    }

    protected static InputStream openAssetStream(String uri) throws IOException {
        return RenrenApplication.getContext().getAssets().open(RecyclingUtils.Scheme.ASSETS.stripScheme(uri));
    }

    /**
     * Unlike parseResourceId, this expects a bare number, so "123_thumb" throws
     * NumberFormatException. A resource that is not a BitmapDrawable throws ClassCastException.
     * The bitmap is encoded to PNG in memory, where quality 0 has no effect because PNG is
     * lossless.
     */
    private static InputStream openDrawableStream(String uri) {
        int drawableId = Integer.parseInt(RecyclingUtils.Scheme.DRAWABLE.stripScheme(uri));
        Bitmap imageBitmap = ((BitmapDrawable) RenrenApplication.getContext().getResources().getDrawable(drawableId)).getBitmap();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        imageBitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream);
        return new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
    }

    /**
     * Deletes a file that fails to open as a GIF, so the next load treats it as a cache miss, then
     * rethrows.
     */
    private static Drawable decodeGif(String path) throws IOException {
        try {
            return new GifDrawable(path);
        } catch (IOException e) {
            e.printStackTrace();
            new File(path).delete();
            throw e;
        }
    }

    /**
     * Only checks that the file exists; loadDrawable also requires it to be non-empty and
     * readable.
     */
    public static boolean isCached(String uri) {
        return new File(getFileCachePath(uri)).exists();
    }

    /**
     * The name is temp_<millis>_<md5 of the lowercased, trimmed uri>, so two downloads of one uri
     * started in different milliseconds use different files. Falls back from external storage to
     * the cache dir, and returns null if neither img directory can be made.
     */
    public static String getTempFilePath(String uri) {
        File tmpDir = RenrenApplication.getContext().getExternalFilesDir(null);
        if (tmpDir != null) {
            File dir = new File(tmpDir, "img");
            boolean haveDir = dir.exists();
            if (!haveDir) {
                haveDir = dir.mkdirs();
            }
            if (haveDir) {
                return new File(dir, new StringBuilder("temp_").append(System.currentTimeMillis()).append("_").append(Md5.toMD5(uri.toLowerCase().trim())).toString()).getAbsolutePath();
            }
        }
        tmpDir = RenrenApplication.getContext().getCacheDir();
        if (tmpDir != null) {
            File dir = new File(tmpDir, "img");
            boolean haveDir = dir.exists();
            if (!haveDir) {
                haveDir = dir.mkdirs();
            }
            if (haveDir) {
                return new File(dir, new StringBuilder("temp_").append(System.currentTimeMillis()).append("_").append(Md5.toMD5(uri.toLowerCase().trim())).toString()).getAbsolutePath();
            }
        }
        return null;
    }

    /**
     * Returns the text from the last dot onward, lowercased and including the dot, or null when
     * there is no dot.
     */
    public static String getFileExtension(String imageUri) {
        int pos = imageUri.lastIndexOf(".");
        if (pos < 0 || pos >= imageUri.length()) {
            return null;
        }
        return new String(imageUri.substring(pos, imageUri.length()).toLowerCase());
    }

    private static boolean isNotGifUrl(String url) {
        return TextUtils.isEmpty(url) || url.toLowerCase().indexOf(".gif.") <= 0;
    }

    public static String getFileCachePath(String uri) {
        String fileName = Md5.toMD5(uri.toLowerCase().trim());
        File dir = RenrenApplication.getContext().getExternalFilesDir(null);
        if (dir != null) {
            dir = new File(dir, "img");
            if (dir.exists() || dir.mkdirs()) {
                return new File(dir, fileName).getAbsolutePath();
            }
        }
        dir = RenrenApplication.getContext().getFilesDir();
        if (dir != null) {
            dir = new File(dir, "img");
            if (dir.exists() || dir.mkdirs()) {
                return new File(dir, fileName).getAbsolutePath();
            }
        }
        return null;
    }

    public static String intToString(int intValue) {
        return String.valueOf(intValue);
    }

    /**
     * Builds the "id_key" form that parseResourceId reads back. Example: (123, "thumb") gives
     * "123_thumb", and an empty or null key gives "123".
     */
    public static String concatIdAndKey(int id, String key) {
        if (!TextUtils.isEmpty(key)) {
            return new StringBuilder(String.valueOf(id)).append("_").append(key).toString();
        }
        return String.valueOf(id);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at run time, so the original throwable, checked or not, is thrown
        // unchanged. The RuntimeException return type lets callers write throw sneakyThrow(e), so
        // the compiler sees the path end there.
        throw (T) thrown;
    }

    public static enum Scheme {
        HTTP("http"),
        HTTPS("https"),
        FILE("file"),
        CONTENT("content"),
        ASSETS("assets"),
        DRAWABLE("drawable"),
        UNKNOWN("");
    
        private String scheme;
        private String schemePrefix;

        private Scheme(String str) {
            this.scheme = str;
            this.schemePrefix = new StringBuilder(String.valueOf(str)).append("://").toString();
        }

        private boolean matchesScheme(String str) {
            return str.startsWith(this.schemePrefix);
        }

        public final String stripScheme(String str) {
            if (matchesScheme(str)) {
                return str.substring(this.schemePrefix.length());
            }
            throw new IllegalArgumentException(String.format("URI [%1$s] doesn't have expected scheme [%2$s]", new Object[]{str, this.scheme}));
        }

        public final String wrap(String str) {
            return this.schemePrefix + str;
        }

        public static Scheme fromUri(String str) {
            if (str != null) {
                Scheme[] schemes = values();
                int length = schemes.length;
                for (int i = 0; i < length; i++) {
                    Scheme scheme = schemes[i];
                    if (scheme.matchesScheme(str)) {
                        return scheme;
                    }
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * Unchecked load failure whose type field lets callers tell network failures (errorNetwork)
     * and disabled downloads (errorNoDownload) apart from other errors (UNKNOWN).
     */
    public static class ImageLoadException extends RuntimeException {
        public static int UNKNOWN;
        public static int errorNoDownload;
        public static int errorNetwork;
        public int type = 0;

        static {
            UNKNOWN = 0;
            errorNoDownload = 1;
            errorNetwork = 2;
        }

        public ImageLoadException(Throwable realExceptionCause, int exceptionType) {
            super(realExceptionCause);
            this.type = exceptionType;
        }
    }
}
