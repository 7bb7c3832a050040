/*
 * Resolves emotion keys to Gif objects and first-frame bitmaps through a lazily created singleton.
 * getGif picks a source from the key's path in GifData.emotionPathMap. Without a path it goes
 * through loadGifOrFetch, which tries the soft cache, then the gif cache directory, then a
 * skin-detail request whose callbacks download, cache and store the file. A path containing
 * "big_emotion" is read as a file, and any other path as an asset. getFirstFrame layers a
 * soft-reference bitmap cache over PNG first frames saved under the internal cache root. Lookups
 * that reach the network return null and report through the listener, if at all.
 */
package com.meltavex.camera.android.ui.emotion.gifemotion;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.RecyclingUtils;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.GifView$EmotionDownListener;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.gif.Gif;
import com.meltavex.camera.utils.Md5;
import com.meltavex.newnet.HttpManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GifEmotionPool {
    private static final String TAG = "GifEmotionPool";
    private static int defaultSizeOne = 24;
    private static int defaultSizeTwo = 24;
    /**
     * Created by the first getInstance call.
     */
    private static GifEmotionPool instance = null;
    /**
     * getGif answers any key listed here that also lacks a mapped path with an immediate null
     * download instead of fetching it.
     */
    private static List<String> missingNames = new ArrayList<String>();
    private LruCache<String, Gif> gifMemCache;
    private LruCache<String, GifEmotionPool$GifBitmap> bitmapMemCache;
    public String cachePath;
    public String selectedEmotion;
    /**
     * Soft references to first-frame bitmaps by emotion key. cacheFirstFrame never replaces an
     * entry, so one whose bitmap was collected is refilled only after getFirstFrame removes it,
     * which happens only when the PNG file at cacheRoot/key exists.
     */
    private Map<String, SoftReference<Bitmap>> firstFrameCache = new HashMap<String, SoftReference<Bitmap>>();
    /**
     * The internal cache directory; first-frame PNGs are stored directly under it, named by
     * emotion key.
     */
    private String cacheRoot;
    private List<PackageInfo> packageInfos;
    /**
     * Soft references to decoded Gifs, keyed by emotion key for gif cache files and by the MD5 of
     * the URL for DIY gifs. As with first frames, cacheGif keeps an existing entry, so the loaders
     * remove a key before reloading it from disk.
     */
    private Map<String, SoftReference<Gif>> gifSoftCache = new HashMap<String, SoftReference<Gif>>();

    private GifEmotionPool() {
        // the LRU caches are created but not kept in the fields
        int memClass1 = (int) (RecyclingUtils.calculateMemCacheSize(0.05f) * 0.01);
        new GifEmotionPool$1(this, memClass1);
        int memClass2 = (int) (RecyclingUtils.calculateMemCacheSize(0.05f) * 0.06);
        new GifEmotionPool$2(this, memClass2);
        this.cacheRoot = RenrenApplication.getContext().getCacheDir().getAbsolutePath();
    }

    /**
     * Decodes the asset named path plus ".gif" with the given options; for a GIF, BitmapFactory
     * yields the first frame. A failed open is logged and gives null, and the stream is closed
     * after decoding.
     */
    private static Bitmap decodeAssetBitmap(String path, Context context, BitmapFactory.Options opts) {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(path + ".gif");
        }
        catch (IOException e) {
            Methods.log("path>>>>>>>>>>>>      " + path);
            e.printStackTrace();
        }
        if (inputStream != null) {
            try {
                return BitmapFactory.decodeStream(inputStream, null, opts);
            }
            finally {
                Methods.closeInputStream(inputStream);
            }
        }
        return null;
    }

    /**
     * Synchronized so that concurrent first calls build a single instance.
     */
    public static synchronized GifEmotionPool getInstance() {
        if (instance == null) {
            instance = new GifEmotionPool();
        }
        return instance;
    }

    private static void placeholder() {
    }

    /**
     * Uses the external cache directory while external storage reports "mounted" and the internal
     * one otherwise; the catch covers getExternalCacheDir returning null. The trailing slash lets
     * callers append a key directly.
     */
    private static String getGifCacheDir() {
        String tmpPath;
        if (Environment.getExternalStorageState().equals("mounted")) {
            try {
                tmpPath = RenrenApplication.getContext().getExternalCacheDir().getAbsolutePath() + "/gif/";
            }
            catch (Exception e) {
                // external cache dir unavailable, use the internal one
                tmpPath = RenrenApplication.getContext().getCacheDir().getAbsolutePath() + "/gif/";
            }
        } else {
            tmpPath = RenrenApplication.getContext().getCacheDir().getAbsolutePath() + "/gif/";
        }
        return tmpPath;
    }

    /**
     * Makes the same choice of directory as getGifCacheDir, with a tmp_diygif subfolder that holds
     * DIY gifs named by the MD5 of their URL.
     */
    private static String getDiyGifTempDir() {
        String tmpPath;
        if (Environment.getExternalStorageState().equals("mounted")) {
            try {
                tmpPath = RenrenApplication.getContext().getExternalCacheDir().getAbsolutePath() + "/tmp_diygif/";
            }
            catch (Exception e) {
                // external cache dir unavailable, use the internal one
                tmpPath = RenrenApplication.getContext().getCacheDir().getAbsolutePath() + "/tmp_diygif/";
            }
        } else {
            tmpPath = RenrenApplication.getContext().getCacheDir().getAbsolutePath() + "/tmp_diygif/";
        }
        return tmpPath;
    }

    public static void clear() {
    }

    /**
     * Passes toTemp false, so a finished download is copied to the gif cache directory under key.
     */
    public final void downloadEmotion(String url, GifView$EmotionDownListener l, String key) {
        this.downloadEmotion(url, l, key, false);
    }

    /**
     * Looks for key in the soft cache, then in the gif cache directory, and sends a skin-detail
     * request only when both miss. That branch returns null at once, and any result reaches l
     * through GifEmotionPool$4.
     */
    private Gif loadGifOrFetch(String key, GifView$EmotionDownListener l) {
        Methods.logInfo("emotionqbb", "getDownloadGifAddress");
        File file = new File(GifEmotionPool.getGifCacheDir() + key);
        if (this.gifSoftCache.containsKey(key)) {
            SoftReference<Gif> softBitmap = this.gifSoftCache.get(key);
            if (softBitmap != null && softBitmap.get() != null) {
                Methods.logInfo("emotionqbb", "softBitmap.get(): " + softBitmap.get());
                return softBitmap.get();
            }
        }
        if (file != null && file.exists()) {
            Methods.logInfo("emotionqbb", "file.exists(): " + file.exists());
            // Drops a cleared soft entry so that cacheGif can store the Gif decoded below.
            this.gifSoftCache.remove(key);
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                byte[] bytes = GifEmotionPool.readStreamBytes(fis);
                if (bytes != null) {
                    Gif gif = new Gif(bytes, 0, bytes.length);
                    this.cacheGif(key, gif);
                    return gif;
                }
                // readStreamBytes returns null after an IOException or OutOfMemoryError; the file
                // stays on disk, no request is made and l is not called.
                return null;
            }
            catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }
            finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        ServiceProvider.getSkinDetail(new GifEmotionPool$4(this, key, l), -1, key, 0);
        return null;
    }

    public final GifEmotionPool$GifNode createNode(Gif gif) {
        GifEmotionPool$GifNode node = null;
        if (gif == null) return node;
        node = new GifEmotionPool$GifNode(this, gif);
        return node;
    }

    /**
     * Reads a whole file from an absolute path into a Gif; any exception is printed and yields
     * null.
     */
    private Gif loadGifFile(String fileName) {
        Gif gif = null;
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(fileName);
            byte[] bytes = GifEmotionPool.readStreamBytes(inputStream);
            if (bytes != null) {
                gif = new Gif(bytes, 0, bytes.length);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return gif;
    }

    /**
     * Works like loadGifFile but reads the asset named path plus ".gif".
     */
    private Gif loadAssetGif(Context context, String path) {
        Gif gif = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(path + ".gif");
            byte[] bytes = GifEmotionPool.readStreamBytes(inputStream);
            if (bytes != null) {
                gif = new Gif(bytes, 0, bytes.length);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return gif;
    }

    /**
     * Returns null when the bytes are null or empty, or when reading or decoding throws.
     */
    public static Gif loadGifFromPath(String path) {
        Gif gif = null;
        try {
            byte[] data = Methods.readFileBytes(path);
            if (data != null && data.length > 0) {
                gif = new Gif(data, 0, data.length);
            }
        }
        catch (Exception e) {
            // unreadable data yields no gif
        }
        return gif;
    }

    /**
     * DIY gifs are keyed by the MD5 of their URL in both the soft cache and the temp directory.
     * When neither has the gif, GifEmotionPool$3 downloads the URL into the temp directory under
     * that same MD5 name, and this call returns null.
     */
    private Gif loadDiyGif(String key, GifView$EmotionDownListener l) {
        String gifName = Md5.toMD5(key);
        File file = new File(GifEmotionPool.getDiyGifTempDir() + gifName);
        if (this.gifSoftCache.containsKey(gifName)) {
            SoftReference<Gif> softBitmap = this.gifSoftCache.get(gifName);
            if (softBitmap != null && softBitmap.get() != null) {
                return softBitmap.get();
            }
        }
        if (file != null && file.exists()) {
            this.gifSoftCache.remove(gifName);
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                byte[] bytes = GifEmotionPool.readStreamBytes(fis);
                if (bytes != null) {
                    Gif gif = new Gif(bytes, 0, bytes.length);
                    this.cacheGif(gifName, gif);
                    return gif;
                }
                return null;
            }
            catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }
            finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        new GifEmotionPool$3(this, key, l).execute(new Void[0]);
        return null;
    }

    /**
     * Reads the stream to its end in 1024-byte chunks, so a 2500-byte stream is read as 1024, 1024
     * and 452 bytes. An IOException or OutOfMemoryError yields null. The input stream is left open
     * for the caller to close.
     */
    private static byte[] readStreamBytes(InputStream inputStream) {
        byte[] bytes = null;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try {
            int count;
            while ((count = inputStream.read(buffer, 0, buffer.length)) > 0) {
                outputStream.write(buffer, 0, count);
            }
            bytes = outputStream.toByteArray();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (OutOfMemoryError oomError) {
            oomError.printStackTrace();
        }
        finally {
            try {
                outputStream.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bytes;
    }

    /**
     * Writes bytes to the given path and returns null only for null bytes; an IOException is
     * printed and the path is still returned.
     */
    private static String writeBytesToFile(byte[] bytes, String file) {
        if (bytes == null) {
            return null;
        }
        String gifPath = file;
        String filePath = "filePath:" + gifPath;
        File outFile = new File(gifPath);
        try {
            FileOutputStream fos = new FileOutputStream(outFile);
            String sizeInfo = "data.length:" + bytes.length;
            fos.write(bytes, 0, bytes.length);
            fos.flush();
            fos.close();
        }
        catch (IOException e) {
            e.printStackTrace();
            String errorInfo = "error " + e;
        }
        return gifPath;
    }

    private static boolean fileExists(String fileName) {
        File file = new File(fileName);
        return file.exists();
    }

    /**
     * Returns null whenever getGif does, including when getGif has only started a download for l.
     */
    public final GifEmotionPool$GifNode getGifNode(String key, GifView$EmotionDownListener l) {
        GifEmotionPool$GifNode node = null;
        Gif gif = this.getGif(key, l);
        if (gif == null) return node;
        node = new GifEmotionPool$GifNode(this, gif);
        return node;
    }

    /**
     * Tries the soft cache, then the PNG at cacheRoot/key, then loadFirstFrame with the mapped
     * path, and last decodes key itself as a file path. Each bitmap found is soft-cached, and
     * OutOfMemoryError or any exception gives null.
     */
    public final Bitmap getFirstFrame(String key) {
        String path = GifData.emotionPathMap.get(key);
        String filePath = this.cacheRoot + "/" + key;
        File srcFile = new File(filePath);
        try {
            if (this.firstFrameCache.containsKey(key)) {
                SoftReference<Bitmap> soft = this.firstFrameCache.get(key);
                if (soft != null && soft.get() != null) {
                    Methods.logInfo("framqbb", "getFirstFrame from rom");
                    return soft.get();
                }
            }
            Bitmap bitmap;
            if (srcFile.exists()) {
                this.firstFrameCache.remove(key);
                try {
                    Methods.logInfo("framqbb", "getFirstFrame from file");
                    FileInputStream inputStream = new FileInputStream(srcFile);
                    try {
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    }
                    finally {
                        Methods.closeInputStream(inputStream);
                    }
                    this.cacheFirstFrame(key, bitmap);
                    return bitmap;
                }
                catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // The file existed but could not be opened, so the lookup falls back to the
                    // mapped path.
                    bitmap = this.loadFirstFrame(key, path);
                    this.cacheFirstFrame(key, bitmap);
                    return bitmap;
                }
            }
            bitmap = this.loadFirstFrame(key, path);
            if (bitmap != null) {
                this.cacheFirstFrame(key, bitmap);
                return bitmap;
            }
            // Here key is used as a path; decodeFile returns null for anything it cannot decode,
            // and cacheFirstFrame skips null.
            bitmap = BitmapFactory.decodeFile(key);
            this.cacheFirstFrame(key, bitmap);
            return bitmap;
        }
        catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Does the same memory-then-disk lookup as loadGifOrFetch, but a miss returns null without any
     * network request.
     */
    public final Gif loadGifLocal(String key) {
        File file = new File(GifEmotionPool.getGifCacheDir() + key);
        if (this.gifSoftCache.containsKey(key)) {
            SoftReference<Gif> softBitmap = this.gifSoftCache.get(key);
            if (softBitmap != null && softBitmap.get() != null) {
                return softBitmap.get();
            }
        }
        if (file != null && file.exists()) {
            Methods.logInfo("emotionqbb", "file.exists(): " + file.exists());
            this.gifSoftCache.remove(key);
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                byte[] bytes = GifEmotionPool.readStreamBytes(fis);
                if (bytes != null) {
                    Gif gif = new Gif(bytes, 0, bytes.length);
                    this.cacheGif(key, gif);
                    return gif;
                }
                return null;
            }
            catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }
            finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * A null path gives null. Paths containing "big_emotion" are file paths, and a missing file
     * gives null. Other paths are assets decoded as ARGB_4444, which uses two bytes per pixel.
     */
    private Bitmap loadFirstFrame(String key, String path) {
        Bitmap frame = null;
        if (path == null) return frame;
        String filePath = RenrenApplication.getContext().getCacheDir().getAbsolutePath() + "/" + path;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_4444;
        if (path.contains("big_emotion")) {
            if (!GifEmotionPool.fileExists(path)) return frame;
            frame = this.loadBigEmotionFrame(key, path);
        } else {
            Methods.logInfo("framqbb", "getFirstFrame from asset");
            frame = GifEmotionPool.decodeAssetBitmap(path, RenrenApplication.getContext(), opts);
        }
        return frame;
    }

    /**
     * Makes sure a PNG of the first frame exists at cacheRoot/key, rendering one from getGif's
     * result if it does not, then decodes that PNG and soft-caches it. Returns null when no PNG
     * exists.
     */
    private Bitmap loadBigEmotionFrame(String key, String path) {
        if (path != null) {
            Gif gif = this.getGif(key, null);
            if (gif != null) {
                if (!GifEmotionPool.fileExists(this.cacheRoot + "/" + key)) {
                    GifEmotionPool$GifNode node = new GifEmotionPool$GifNode(this, gif);
                    this.saveNodeFrame(this.cacheRoot + "/" + key, node);
                    String pathRom = "PATH " + this.cacheRoot + "/" + path;
                }
                // Only the saved PNG is needed, so the Gif is disposed here.
                gif.dispose();
            }
        }
        File file = new File(this.cacheRoot + "/" + key);
        FileInputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            inputStream = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(inputStream);
            this.cacheFirstFrame(key, bitmap);
        }
        catch (FileNotFoundException e) {
            // no cached first frame on disk
        }
        finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                }
                catch (IOException e) {
                    // ignored on close
                }
            }
        }
        return bitmap;
    }

    /**
     * Keeps the first bitmap stored for each key and ignores null.
     */
    private void cacheFirstFrame(String key, Bitmap bitmap) {
        if (bitmap == null) return;
        if (this.firstFrameCache.containsKey(key)) return;
        SoftReference<Bitmap> soft = new SoftReference<Bitmap>(bitmap);
        this.firstFrameCache.put(key, soft);
    }

    /**
     * A new node's frame index is 0, so getFrame(false, 0) decodes frame 0. The PNG is written
     * before the node's shared bitmap is recycled, so the node must not be used afterwards.
     */
    private void saveNodeFrame(String midPath, GifEmotionPool$GifNode gifNode) {
        Bitmap bitmap = gifNode.getFrame(false, 0);
        GifEmotionPool.writeBytesToFile(GifEmotionPool.compressToPng(bitmap, 10), midPath);
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    /**
     * Encodes the bitmap as PNG bytes, returning null for a null bitmap or on IOException.
     */
    private static byte[] compressToPng(Bitmap bitmap, int quality) {
        byte[] bytes = null;
        if (bitmap == null) return bytes;
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 10, os);
            byte[] data = os.toByteArray();
            os.close();
            String sizeInfo = "bitmap send size:" + data.length / 1024 + " KB";
            bytes = data;
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    private void downloadGifAsync(String key, GifView$EmotionDownListener l) {
        new GifEmotionPool$3(this, key, l).execute(new Void[0]);
    }

    private void requestGifInfo(String key, GifView$EmotionDownListener l) {
        ServiceProvider.getSkinDetail(new GifEmotionPool$4(this, key, l), -1, key, 0);
    }

    /**
     * Downloads url to the temp file path that RecyclingUtils derives from it. GifEmotionPool$5
     * then caches the Gif under tag and copies the file to the DIY temp directory when toTemp is
     * true, and to the gif cache directory otherwise.
     */
    final void downloadEmotion(String url, GifView$EmotionDownListener l, String tag, boolean toTemp) {
        HttpManager.download2(url, RecyclingUtils.getTempFilePath(url), new GifEmotionPool$5(this, l, tag, toTemp)).execute();
    }

    /**
     * The first Gif stored for a key wins; null gifs and keys already present are ignored.
     */
    public final void cacheGif(String key, Gif gif) {
        Methods.logInfo("emotionqbb", "saveGifRom");
        Methods.logInfo("emotionqbb", "sava gif: " + gif);
        if (gif != null && !this.gifSoftCache.containsKey(key)) {
            SoftReference<Gif> soft = new SoftReference<Gif>(gif);
            this.gifSoftCache.put(key, soft);
        }
    }

    /**
     * Copies srcFile to the gif cache directory under key, creating the directory if needed. An
     * empty key, a missing source or an existing destination makes it return without copying, so a
     * stored file is never overwritten.
     */
    public final void copyToCacheDir(String key, File srcFile) {
        if (!TextUtils.isEmpty(key)) {
            if (srcFile == null) return;
            if (!srcFile.exists()) return;
            String dstPath = GifEmotionPool.getGifCacheDir() + key;
            FileInputStream in = null;
            FileOutputStream out = null;
            try {
                File dstFile = new File(dstPath);
                if (dstFile.exists()) return;
                File parent = dstFile.getParentFile();
                if (!parent.exists()) {
                    parent.mkdirs();
                }
                in = new FileInputStream(srcFile);
                out = new FileOutputStream(dstFile);
                byte[] buffer = new byte[1024];
                int len;
                // Copies in 1024-byte chunks until read returns 0 or -1.
                while ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
                out.flush();
                return;
            }
            catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }
            catch (IOException e) {
                e.printStackTrace();
                return;
            }
            finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                    if (in != null) {
                        in.close();
                    }
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Does the same copy as copyToCacheDir, but into the DIY temp directory; for DIY downloads,
     * key is the MD5 of the URL.
     */
    public final void copyToTempDir(String key, File srcFile) {
        if (TextUtils.isEmpty(key)) return;
        if (srcFile == null) return;
        if (!srcFile.exists()) return;
        String dstPath = GifEmotionPool.getDiyGifTempDir() + key;
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            File dstFile = new File(dstPath);
            if (dstFile.exists()) return;
            File parent = dstFile.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
            in = new FileInputStream(srcFile);
            out = new FileOutputStream(dstFile);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return;
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        catch (IOException e) {
            e.printStackTrace();
            return;
        }
        finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * For each mapped key with a path, loads its Gif and, when cacheRoot/key is absent, saves the
     * first frame there as the PNG that getFirstFrame reads. getGif is called without a listener,
     * so a big_emotion key whose file is missing may start a network request with no listener to
     * notify.
     */
    public final void persistEmotionPathMap() {
        int size = GifData.emotionPathMap.size();
        String sizeInfo = " Data size " + size;
        File fileDirectory = new File(this.cacheRoot + "/gifemotion");
        if (!fileDirectory.exists()) {
            fileDirectory.mkdirs();
        }
        String filePath = "filePath " + this.cacheRoot;
        for (String key : GifData.emotionPathMap.keySet()) {
            String path = GifData.emotionPathMap.get(key);
            if (path == null) continue;
            Gif gif = this.getGif(key, null);
            if (gif != null) {
                if (!GifEmotionPool.fileExists(this.cacheRoot + "/" + key)) {
                    GifEmotionPool$GifNode node = new GifEmotionPool$GifNode(this, gif);
                    this.saveNodeFrame(this.cacheRoot + "/" + key, node);
                    String pathRom = "PATH " + this.cacheRoot + "/" + path;
                }
                // The Gif is disposed unless it is the very instance held in gifSoftCache, which
                // loadGifOrFetch hands out to other callers.
                SoftReference<Gif> cached = this.gifSoftCache.get(key);
                if (cached == null || cached.get() != gif) {
                    gif.dispose();
                }
            }
        }
    }

    /**
     * A null url gives null without touching the caches.
     */
    public final Gif getDiyGif(String url, GifView$EmotionDownListener l) {
        Gif gif = null;
        if (url == null) return gif;
        gif = this.loadDiyGif(url, l);
        return gif;
    }

    /**
     * Chooses the source from the trimmed mapped path. No path goes to loadGifOrFetch. A
     * big_emotion path goes to loadGifFile when the file exists and to loadGifOrFetch otherwise.
     * Any other path goes to the asset named path plus ".gif". The file and asset branches decode
     * a new Gif on each call without using gifSoftCache.
     */
    public final Gif getGif(String key, GifView$EmotionDownListener l) {
        Gif gif = null;
        if (key == null) return gif;
        String path = null;
        try {
            // For a key without a mapping, get returns null and trim throws, which leaves path
            // null.
            path = GifData.emotionPathMap.get(key).trim();
        }
        catch (Exception exception) {
            // key without a local path
        }
        // Listed missing names with no path end here, and l, if present, gets a null Gif at once.
        if (missingNames.contains(key) && path == null) {
            if (l == null) return gif;
            l.onDownloaded(null, key);
            return gif;
        }
        if (path == null) {
            gif = this.loadGifOrFetch(key, l);
            return gif;
        }
        if (path.contains("big_emotion")) {
            // The big_emotion path is checked on disk as a file path, not as an asset.
            if (GifEmotionPool.fileExists(path)) {
                gif = this.loadGifFile(path);
                return gif;
            }
            gif = this.loadGifOrFetch(key, l);
            return gif;
        }
        // For example, a mapped path p loads the asset p.gif.
        gif = this.loadAssetGif(RenrenApplication.getContext(), path);
        return gif;
    }
}
