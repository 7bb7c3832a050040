/*
 * Loads bitmaps for requests from a memory cache supplied by subclasses, a disk cache, local
 * files, assets, resources or HTTP downloads. displayInView and get first ask getCachedImage. If
 * the result is missing or not sufficient, they submit an ImageLoader$3 task to a shared
 * three-thread pool, which calls load on a worker thread; load checks memory again and dispatches
 * on the request type. HTTP requests look in the img cache folders and otherwise go to
 * downloadImage. downloadImage records each waiting response in the static downloadRequests list
 * and starts no second download for a URL while an unexpired entry exists; deliverFile then
 * decodes the file once and answers all matching waiters. Tasks tied to a view are tracked, so a
 * new request for the same view cancels the old one, and while paused they wait in
 * pendingViewTasks until setPaused(false).
 */
package com.meltavex.camera.android.img;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.Md5;
import com.meltavex.newnet.HttpManager;
import com.meltavex.newnet.deque.LinkedBlockingDeque;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ImageLoader {

    /**
     * Null checks on request and response in the loaders below run only when assertions are
     * enabled for ImageLoader.
     */
    private static final boolean assertionsDisabled = !ImageLoader.class.desiredAssertionStatus();

    /**
     * Maps Variables.screenArea onto a level from 0 to 4 using the thresholds below. For example,
     * an area of 100000 is above 76800 but not above 153600, giving 1, and an area of 614400 or
     * more gives 4.
     */
    public static int getScreenSizeLevel() {
        return (Variables.screenArea <= sizeThresholdSmall)
                ? 0
                : (Variables.screenArea <= sizeThresholdMedium)
                        ? 1
                        : (Variables.screenArea < sizeThresholdLarge)
                                ? 2
                                : (Variables.screenArea < sizeThresholdXLarge) ? 3 : 4;
    }

    private static int sizeLevelNone;
    private static int sizeLevelMin = 1;
    private static int sizeLevelLow = 2;

    /**
     * Window during which a second request for the same URL joins the running download instead of
     * starting a new one. With 30000, a request 10 s after the first waits, while one 31 s after
     * starts another download.
     */
    private static long downloadExpiryMillis = 30000L;

    /**
     * Pixel-area bounds for getScreenSizeLevel: the first two are compared inclusively, the last
     * two exclusively.
     */
    private static int sizeThresholdSmall = 128 * 600;
    private static int sizeThresholdMedium = 256 * 600;
    private static int sizeThresholdLarge = 640 * 600;
    private static int sizeThresholdXLarge = 1024 * 600;

    private static int maxCacheEntries = 100;
    private static final ImageDownloader imageDownloader = new ImageDownloader();

    /**
     * 全局的缓存开关
     */
    public static boolean cacheEnabled = true;

    /**
     * Drops every parked task and cancels, with interruption, every task still tracked for a view;
     * tasks started without a view are not tracked and keep running.
     */
    private void cancelAll() {
        synchronized (pendingViewTasks) {
            pendingViewTasks.clear();
        }
        synchronized (viewFutures) {
            for (Future f : viewFutures.values()) {
                f.cancel(true);
            }
            viewFutures.clear();
        }
    }

    public abstract void clearMemoryCache();

    /**
     * Formats a request for log text and returns a placeholder for null.
     */
    protected static String describeRequest(ImageLoader$Request request) {
        if (request == null) {
            return "<null>";
        }
        return String.format(
                "{index =%d, type=%d, resId=%d, allowDownload=%b, path='%s'}",
                request.index,
                request.getType(),
                0,
                request.isAllowDownload(),
                request.getSource());
    }

    /**
     * Finishes a download for every waiter on the request's source. It decodes the file once,
     * removes every queued entry with the same URL, and calls success with the shared cache
     * (argument 2) or failed on each of them.
     */
    void deliverFile(File file, ImageLoader$Request req) {
        String originalFilePath = req.getSource();
        ImageLoaderUtils.BitmapCache cache = null;
        // A null or missing file leaves cache null, so every matching waiter gets failed().
        if (file != null && file.exists()) {
            try {
                // Type 5 is decoded at the request's size key and crop; type 6 is decoded from the
                // file without them.
                switch (req.getType()) {
                    case 5:
                        cache = ImageLoaderUtils.loadFromFile(file.getAbsolutePath(),
                                req.getSizeKey(), req.getCropType());
                        break;
                    case 6:
                        cache = ImageLoaderUtils.loadFileSimple(file.getAbsolutePath());
                        break;
                    default: /* bad requset type */
                        (new StringBuilder("unknown request type (")).append(req.getType())
                                .append("), ").append(describeRequest(req));
                        break;
                }
            } catch (Throwable e) {
                Log.e(TAG, "net response decode byte array failed", e);
            }
        }
        List<ImageLoader$DownloadRequest> dispatch = new ArrayList<ImageLoader$DownloadRequest>();
        // Matching entries are moved out under the lock and answered after it is released, so the
        // callbacks do not run while the lock is held.
        synchronized (downloadRequests) {
            Iterator<ImageLoader$DownloadRequest> it = downloadRequests.iterator();
            do {
                if (!it.hasNext())
                    break;
                ImageLoader$DownloadRequest dreq = it.next();
                // Entries are matched by source string only, so expired entries, and entries
                // queued by other loader instances sharing this static list, are answered too.
                if (originalFilePath.equals(dreq.url)) {
                    dispatch.add(dreq);
                    it.remove();
                }
            } while (true);
        }
        if (dispatch.size() > 0) {
            for (ImageLoader$DownloadRequest dreq : dispatch) {
                // The bitmap is rechecked for each waiter, so once it is recycled the remaining
                // waiters get failed().
                if (cache != null && cache.bitmap != null && !cache.bitmap.isRecycled()) {
                    if (dreq.response != null) {
                        dreq.response.success(cache, 2);
                    }
                } else {
                    if (dreq.response != null) {
                        dreq.response.failed();
                    }
                }
            }
        }
    }

    /**
     * Closes the stream and ignores an IOException from close.
     */
    private static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {

        }
    }

    /**
     * Decides whether a memory hit can stand or must be reloaded; non-strict requests accept any
     * non-null cache.
     */
    private static boolean isCacheSufficient(ImageLoader$Request request, ImageLoaderUtils.BitmapCache cache) {
        if (cache == null) {
            return false;
        }
        // With strict size, a cache cropped differently is rejected unless it was stored with
        // CROP_NOTHING, which matches any requested crop.
        if (request.isStrictSize()
                && (cache.cropType != ImageLoaderUtils.CropType.CROP_NOTHING && cache.cropType != request
                        .getCropType())) {
            return false;
        }
        // Rejects a cache decoded more coarsely than the size key needs: a cached sampleSize of 4
        // against a computed 2 fails, while a cached 2 against a computed 4 passes.
        if (request.isStrictSize()
                && (ImageLoaderUtils.computeSampleSize(cache.realWidth, cache.realHeight,
                        request.getSizeKey()) < cache.sampleSize)) {
            return false;
        }
        return true;
    }

    /**
     * Forgets any parked task for the view and cancels its running future with interruption; a
     * null view is ignored.
     */
    private void cancelViewTask(View v) {
        if (v != null) {
            synchronized (pendingViewTasks) {
                pendingViewTasks.remove(v);
            }
            synchronized (viewFutures) {
                Future f = viewFutures.remove(v);
                if (f != null) {
                    f.cancel(true);
                }
            }
        }
    }

    /**
     * Decodes the asset named by the source at the request's size key and reports success with
     * argument 1; a null cache or any exception ends in failed() and false.
     */
    public boolean loadFromAssets(ImageLoader$Request request, ImageLoader$Response response) {
        if (!assertionsDisabled && (request == null)) {
            throw new AssertionError();
        }
        if (!assertionsDisabled && (response == null)) {
            throw new AssertionError();
        }
        try {
            InputStream is =
                    RenrenApplication.getContext().getAssets().open(request.getSource());
            ImageLoaderUtils.BitmapCache cache = ImageLoaderUtils.loadFromStream(is, request.getSizeKey());
            if (cache != null) {
                response.success(cache, 1);
                return true;
            } // if
        } catch (Throwable e) {
            Log.e(TAG, "getAsset throws:", e);
        }
        response.failed();
        return false;
    }

    /**
     * Decodes a resource from the given Resources at the request's size key; a null cache or an
     * exception ends in failed() and false.
     */
    public boolean loadFromResources(Resources ress, ImageLoader$Request request, ImageLoader$Response response) {
        if (!assertionsDisabled && (ress == null)) {
            throw new AssertionError();
        }
        if (!assertionsDisabled && (request == null)) {
            throw new AssertionError();
        }
        if (!assertionsDisabled && (response == null)) {
            throw new AssertionError();
        }
        try {
            ImageLoaderUtils.BitmapCache cache =
                    ImageLoaderUtils.loadFromResource(ress, 0,
                            request.getSizeKey());
            if (cache != null) {
                response.success(cache, 1);
                return true;
            } // if
        } catch (Throwable e) {
            Log.e(TAG, "getResource throws:", e);
        }
        response.failed();
        return false;
    }

    /**
     * Walks dir recursively and deletes each file it finds; the directories themselves are left in
     * place.
     */
    private static void deleteDir(File dir) {
        try {
            if (dir != null && dir.isDirectory()) {
                File[] children = dir.listFiles();
                if (children != null) {
                    for (File child : children) {
                        if (child != null) {
                            if (child.isDirectory()) {
                                deleteDir(child);
                            } else {
                                child.delete();
                            }
                        }
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the img folders under both the internal and the external cache directory, skipping
     * whichever is unavailable.
     */
    public static void clearCache() {
        File file = RenrenApplication.getContext().getCacheDir();
        if (file != null) {
            deleteDir(new File(file, "img"));
        }
        file = RenrenApplication.getContext().getExternalCacheDir();
        if (file != null) {
            deleteDir(new File(file, "img"));
        }
    }

    /**
     * 从磁盘读取图片cache
     */
    private static ImageLoaderUtils.BitmapCache loadFromDiskCache(ImageLoader$Request request) {
        // Looks up the file named by the Md5.toMD5 digest of the lower-cased, trimmed source,
        // first in the external img folder and then in the internal one.
        ImageLoaderUtils.BitmapCache cache = null;
        if (request != null) {
            boolean isLocal = false;
            if (request.getType() == 6) {
                isLocal = true;
            }
            File cacheFile = null;

            // external cache first, then the internal one
            File sdcardDir = RenrenApplication.getContext().getExternalCacheDir();
            if (sdcardDir != null) {
                File cacheDir = new File(sdcardDir, "img");
                if (cacheDir.exists()) {
                    cacheFile =
                            new File(cacheDir,
                                    Md5.toMD5(request.getSource().toLowerCase().trim()));
                }
            }
            // The internal folder is tried when external storage is unavailable, its img folder is
            // absent, or the file is not there.
            if (cacheFile == null || !cacheFile.exists()) {
                File romDir = RenrenApplication.getContext().getCacheDir();
                if (romDir != null) {
                    File cacheDir = new File(romDir, "img");
                    if (cacheDir.exists()) {
                        cacheFile =
                                new File(cacheDir,
                                        Md5.toMD5(request.getSource().toLowerCase().trim()));
                    }
                }
            }
            if (cacheFile != null && cacheFile.exists()) {
                // Type 6 is decoded as stored; every other type is decoded at the request's size
                // key and crop.
                if (!isLocal) {
                    cache =
                            ImageLoaderUtils.loadFromFile(cacheFile.getAbsolutePath(),
                                    request.getSizeKey(), request.getCropType());
                } else {
                    cache = ImageLoaderUtils.loadFileSimple(cacheFile.getAbsolutePath());
                }
            }
        }
        return cache;
    }



    /**
     * 图片队列
     */
    static final List<ImageLoader$DownloadRequest> downloadRequests = new LinkedList<ImageLoader$DownloadRequest>();

    public abstract void deliverCache(ImageLoader$Request request, ImageLoaderUtils.BitmapCache bitmap);

    private static String TAG = "IMAGE_LOADER";

    private static ExecutorService executor;

    static {
        // Shared by every loader instance: three fixed worker threads, and when the pool rejects a
        // task, the oldest queued one is dropped to make room.
        executor =
                new ThreadPoolExecutor(3, 3, 0L, TimeUnit.MILLISECONDS,
                        new LinkedBlockingDeque<Runnable>(),
                        new ImageLoader$1(), new ImageLoader$2());
    }

    protected boolean DEBUG = false;

    /**
     * While true, tasks scheduled for a view are parked instead of submitted.
     */
    private AtomicBoolean paused = new AtomicBoolean(false);

    /**
     * Parked tasks, one per view, kept in insertion order so that resuming submits them oldest
     * first; views stay strongly referenced until then.
     */
    private Map<View, Runnable> pendingViewTasks = new LinkedHashMap<View, Runnable>();

    /**
     * Running task per view; weak keys let a collected view drop its entry.
     */
    private Map<View, Future> viewFutures = new WeakHashMap<View, Future>();

    protected AtomicInteger mCount = new AtomicInteger(1);

    /**
     * Moves a finished download to its cache name and returns that target file. The name is the
     * digest of the lower-cased, trimmed source, placed in the external img folder, or in the
     * internal one when the external folder cannot be used.
     */
    static File moveToCache(File file, String pathOrUrl) {
        File cacheFile = null;
        if (file != null && file.exists()) {
            File romDir = RenrenApplication.getContext().getExternalCacheDir();
            String cacheFilePath = null;
            if (romDir != null) {
                File imgDir = new File(romDir, "img");
                // mkdir creates only the last level, so this relies on the cache directory itself
                // existing.
                if (imgDir.exists() || imgDir.mkdir()) {
                    cacheFilePath =
                            (new File(imgDir, Md5.toMD5(pathOrUrl.toLowerCase().trim())))
                                    .getAbsolutePath();
                }
            }
            if (cacheFilePath == null) {
                romDir = RenrenApplication.getContext().getCacheDir();
                if (romDir != null) {
                    File imgDir = new File(romDir, "img");
                    if (imgDir.exists() || imgDir.mkdir()) {
                        cacheFilePath =
                                (new File(imgDir, Md5.toMD5(pathOrUrl.toLowerCase().trim())))
                                        .getAbsolutePath();
                    }
                }
            }
            cacheFile = new File(cacheFilePath);
            // Any older cache file is deleted first so the rename can replace it.
            cacheFile.delete();
            file.renameTo(cacheFile);
        }
        return cacheFile;
    }

    /**
     * 加载Cache(类似于已经加载过的)或者是下载图
     */
    private void loadCachedOrDownload(ImageLoader$Request request, ImageLoader$Response response) {
        // Serves types 5 and 6 from the disk cache with argument 1; on a miss it downloads only if
        // the request allows it, and otherwise fails.
        if (!assertionsDisabled && (request == null)) {
            throw new AssertionError();
        }
        if (!assertionsDisabled && (response == null)) {
            throw new AssertionError();
        }
        ImageLoaderUtils.BitmapCache cache;
        try {
            cache = loadFromDiskCache(request);
        } catch (Throwable e) {
            Log.e(TAG, "getHttp, load local cache", e);
            response.failed();
            return;
        }
        if (cache != null && cache.bitmap != null && !cache.bitmap.isRecycled()) {
            response.success(cache, 1);
            return;
        }
        if (!request.isAllowDownload()) {
            response.failed();
        } else {
            downloadImage(request, response);
        }
    }

    /**
     * 读图本地的图片
     */
    private static boolean loadLocalFile(ImageLoader$Request request, ImageLoader$Response response) {
        // Decodes the source path directly: type 4 as stored, other types at the request's size
        // key and crop. It then passes the bitmap through ImageUtil.processTransfer with the path
        // before reporting success.
        if (!assertionsDisabled && (request == null)) {
            throw new AssertionError();
        }
        if (!assertionsDisabled && (response == null)) {
            throw new AssertionError();
        }
        try {
            ImageLoaderUtils.BitmapCache cache;
            if (request.getType() == 4) {
                cache = ImageLoaderUtils.loadFileSimple(request.getSource());
            } else {
                cache = ImageLoaderUtils.loadFromFile(request.getSource(), request.getSizeKey(),
                        request.getCropType());
            }
            if (cache != null) {
                cache.bitmap = ImageUtil.processTransfer(request.getSource(), cache.bitmap);
            }
            if (cache != null) {
                response.success(cache, 1);
                return true;
            } // if
        } catch (Throwable e) {
            Log.e(TAG, "getFile throws:", e);
        }
        response.failed();
        return false;
    }

    /**
     * Returns the cache path for a source, preferring the external img folder, or null when
     * neither folder is usable.
     */
    private static String getCacheFilePath(String pathOrUrl) {
        String cacheFilePath = null;
        File romDir = RenrenApplication.getContext().getExternalCacheDir();
        if (romDir != null) {
            File imgDir = new File(romDir, "img");
            if (imgDir.exists() || imgDir.mkdir()) {
                cacheFilePath =
                        (new File(imgDir, Md5.toMD5(pathOrUrl.toLowerCase().trim())))
                                .getAbsolutePath();
            }
        }
        if (cacheFilePath == null) {
            romDir = RenrenApplication.getContext().getCacheDir();
            if (romDir != null) {
                File imgDir = new File(romDir, "img");
                if (imgDir.exists() || imgDir.mkdir()) {
                    cacheFilePath =
                            (new File(imgDir, Md5.toMD5(pathOrUrl.toLowerCase().trim())))
                                    .getAbsolutePath();
                }
            }
        }
        return cacheFilePath;
    }

    /**
     * Writes raw bytes under the source's cache name, external folder first; it throws when
     * neither cache folder can be used.
     */
    private static void saveToCache(String pathOrUrl, byte[] data) throws IOException {
        File romDir = RenrenApplication.getContext().getExternalCacheDir();
        if (romDir != null) {
            File imgDir = new File(romDir, "img");
            if (imgDir.exists() || imgDir.mkdir()) {
                File cacheFile = new File(imgDir, Md5.toMD5(pathOrUrl.toLowerCase().trim()));
                FileOutputStream stream = new FileOutputStream(cacheFile);
                try {
                    stream.write(data);
                } finally {
                    closeQuietly(stream);
                }
                return;
            }
        }
        romDir = RenrenApplication.getContext().getCacheDir();
        if (romDir != null) {
            File imgDir = new File(romDir, "img");
            if (imgDir.exists() || imgDir.mkdir()) {
                File cacheFile = new File(imgDir, Md5.toMD5(pathOrUrl.toLowerCase().trim()));
                FileOutputStream stream = new FileOutputStream(cacheFile);
                try {
                    stream.write(data);
                } finally {
                    closeQuietly(stream);
                }
                return;
            }
        }
        throw new RuntimeException("no cache dir found(ROM or SD-CARD)");
    }

    private Bitmap getDiskBitmap(String url) {
        return readDiskBitmap(url, true);
    }

    private Bitmap getLocalDiskBitmap(String url) {
        return readDiskBitmap(url, true);
    }

    /**
     * Reads a URL's disk cache copy through a type 6 request, so the file is decoded without size
     * key or crop; returns null on a miss.
     */
    private Bitmap readDiskBitmap(String url, boolean local) {
        ImageLoaderUtils.BitmapCache cache = loadFromDiskCache(new ImageLoader$HttpImageRequest(url, false, true));
        return cache != null ? cache.bitmap : null;
    }

    /**
     * Builds a per-request download target next to the cache files: index -1 gives a name like
     * temp_-1_ followed by the source digest. moveToCache later renames the finished file to the
     * plain digest name.
     */
    private static String getTempFilePath(ImageLoader$Request request) {
        String url = request.getSource();
        String cacheFilePath = null;
        File romDir = RenrenApplication.getContext().getExternalCacheDir();
        if (romDir != null) {
            File imgDir = new File(romDir, "img");
            if (imgDir.exists() || imgDir.mkdirs()) {
                cacheFilePath =
                        (new File(imgDir, ("temp_" + request.index + "_") + Md5
                                .toMD5(url.toLowerCase().trim()))).getAbsolutePath();
            }
        }
        if (cacheFilePath == null) {
            romDir = RenrenApplication.getContext().getCacheDir();
            if (romDir != null) {
                File imgDir = new File(romDir, "img");
                if (imgDir.exists() || imgDir.mkdirs()) {
                    cacheFilePath =
                            (new File(imgDir, ("temp_" + request.index + "_") + Md5
                                    .toMD5(url.toLowerCase().trim()))).getAbsolutePath();
                }
            }
        }
        return cacheFilePath;
    }

    /**
     * Queues the response on the shared download list and starts an HTTP download to a temp file
     * only when no unexpired entry for the same URL exists. ImageLoader$4 then calls deliverFile,
     * which answers every queued entry for that URL.
     */
    protected void downloadImage(ImageLoader$Request request, ImageLoader$Response response) {
        boolean isRequesting = false;
        synchronized (downloadRequests) {
            long now = System.currentTimeMillis();

            String url = request.getSource();
            for (Iterator<ImageLoader$DownloadRequest> it = downloadRequests.iterator(); it.hasNext();) {
                ImageLoader$DownloadRequest dr = it.next();
                if ((url.equals(dr.url))) {
                    // Expired entries do not stop a new download, but they stay in the list and
                    // are answered when the new download finishes.
                    if (dr.expireTime > now) {
                        isRequesting = true;
                        break;
                    } else {
                        new StringBuilder("超过下载期限, 重新下载. request:")
                                .append(describeRequest(request));
                    }
                }
            }
            // The new entry is added in both cases, so this response is answered by whichever
            // download completes.
            ImageLoader$DownloadRequest dr = new ImageLoader$DownloadRequest();
            dr.request = request;
            dr.url = request.getSource();
            dr.response = response;
            dr.expireTime = now + downloadExpiryMillis;
            downloadRequests.add(dr);
        }

        if (!isRequesting) {
            String cacheFilePath = getTempFilePath(request);
            HttpManager
                    .download2(request.getSource(), cacheFilePath, new ImageLoader$4(this, request))
                    .execute();
        }
    }

    /**
     * Submits the task to the shared pool and, for a non-null view, records its future, replacing
     * the view's previous one.
     */
    private void executeTask(View view, Runnable task) {
        Future f = executor.submit(task);
        if (view != null && f != null) {
            synchronized (viewFutures) {
                viewFutures.put(view, f);
            }
        }
    }

    /**
     * Cancels whatever the view had, then parks the task while paused or submits it; tasks without
     * a view are never parked.
     */
    private void scheduleTask(View view, Runnable task) {
        cancelViewTask(view);
        if (view != null && paused.get()) {
            synchronized (pendingViewTasks) {
                pendingViewTasks.put(view, task);
            }
        } else {
            executeTask(view, task);
        }
    }

    /**
     * Answers at once from the memory cache and returns true when the hit is sufficient. Otherwise
     * it cancels the view's previous task, schedules a background load for the view and returns
     * false.
     */
    public boolean displayInView(View view, ImageLoader$Request request, ImageLoader$Response response) {
        if (request == null || response == null) {
            return false;
        }

        // 先执行获取缓存的操作
        ImageLoaderUtils.BitmapCache cache = getCachedImage(request);
        if (cache != null) {
            // An insufficient hit is still delivered, so the response can get success twice: first
            // the memory bitmap with argument 0, later the reloaded one.
            response.success(cache, 0);
            if (isCacheSufficient(request, cache)) {
                return true;
            }
        }

        // 取消上一次的任务
        cancelViewTask(view);

        // 开启任务
        final Runnable task = new ImageLoader$3(this, request, response);

        // 取消上次的任务
        cancelViewTask(view);
        // 是否暂停
        if (view != null && paused.get()) {
            // A paused loader parks the task, replacing any earlier one for the same view.
            synchronized (pendingViewTasks) {
                pendingViewTasks.put(view, task);
            }
        } else {
            executeTask(view, task);
        }

        return false;
    }

    /**
     * Same as displayInView with no view, so the task is never parked or cancelled by a later
     * request.
     */
    public boolean get(ImageLoader$Request request, ImageLoader$Response response) {
        return displayInView(null, request, response);
    }

    /**
     * Runs on a pool thread through ImageLoader$3, or directly when called. It checks the memory
     * cache again, which may have filled since scheduling, then dispatches on the request type.
     */
    public boolean load(ImageLoader$Request request, ImageLoader$Response response) {
        boolean ret = false;
        if (request == null || response == null) {
            return false;
        }
        // 先load Cache, 然后根据类型load from file or download
        ImageLoaderUtils.BitmapCache cache = getCachedImage(request);
        if (cache != null) {
            response.success(cache, 0);
            if (isCacheSufficient(request, cache)) {
                return true;
            }
        }

        // Types 5 and 6 go to the disk cache or a download, 1 to assets, 2 to resources, and 3 and
        // 4 to a local file read; any other value fails.
        switch (request.getType()) {
            case 5:
                loadCachedOrDownload(request, response);
                break;

            case 1:
                ret = loadFromAssets(request, response);
                break;

            case 2:
                ret = loadFromResources(RenrenApplication.getContext().getResources(), request,
                        response);
                break;

            case 6:
                loadCachedOrDownload(request, response);
                break;
            case 3:
            case 4:
                ret = loadLocalFile(request, response);
                break;
            default:
                (new StringBuilder("get: unknown request type(")).append(request.getType())
                        .append(')');
                response.failed();
                break;
        }

        // Returns true only for a sufficient memory hit or a successful asset, resource or local
        // file load; types 5 and 6 return false even when their response succeeds.
        return ret;
    }

    public abstract void removeMemoryCache(ImageLoader$Request request);

    /**
     * Memory-cache lookup supplied by the subclass; a null result makes both displayInView and
     * load go past the memory cache.
     */
    public abstract ImageLoaderUtils.BitmapCache getCachedImage(ImageLoader$Request request);

    /**
     * Pausing only parks later view tasks and leaves submitted ones running; resuming submits
     * every parked task in insertion order and empties the map.
     */
    public final void setPaused(boolean paused) {
        this.paused.set(paused);
        if (!this.paused.get()) {
            synchronized (pendingViewTasks) {
                for (Map.Entry<View, Runnable> view : pendingViewTasks.entrySet()) {
                    executeTask((View) view.getKey(), (Runnable) view.getValue());
                }

                pendingViewTasks.clear();
            }
        }
    }

    public abstract Bitmap getMemoryCache(ImageLoader$Request request);

}
