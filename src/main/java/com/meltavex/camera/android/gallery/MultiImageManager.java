/*
 * Compresses gallery images into JPEG copies in an app cache folder and carries their EXIF data
 * over. compressAndSaveImage does the core work: it decodes the source, applies its EXIF rotation,
 * encodes at a quality chosen by its flags, then copies EXIF from the source and resets
 * orientation and size. It returns the saved path, or "" on failure. Every path is built on
 * getImageCacheDir. For batches, compressImages hands paired id and path lists to
 * ImageCompressThread, whose single result Message reaches mHandler on the main thread, and static
 * helpers look up MediaStore ids and check free storage.
 */
package com.meltavex.camera.android.gallery;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.debugtools.DebugManager;
import com.meltavex.camera.android.img.ImageUtil;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.ExifUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.FileUtils;
import com.meltavex.library.intellcompress.NativeCompress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class MultiImageManager
{
    /**
     * Set by hasEnoughStorage to whether the external cache directory existed at the time of that
     * call.
     */
    public static boolean hasExternalCache = true;
    private static final String TAG = "MultiImageManager";
    private static boolean sFlag = false;
    /**
     * Set through setAllProcessOverCallback and checked by mHandler when a batch reports failure.
     */
    MultiImageManager$OnAllProcessOverCallback allProcessOverCallback;
    /**
     * Runs on the main looper, so ImageCompressThread's result Message is handled on the UI
     * thread; arg1 is -1 after a failed image and 0 when all images were saved.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message message)
        {
            if (message.arg1 == -1)
            {
                if (MultiImageManager.this.allProcessOverCallback != null)
                {
                }
            }
            else
            {
                int result = message.arg1;
            }
        }
    };

    /**
     * Splits the photos into two lists at matching indices, so the compress task pairs each id
     * with the path at the same position; a null list starts no task.
     */
    private void compressImages(ArrayList<PhotoInfoModel> photos)
    {
        if (photos != null)
        {
            ArrayList<String> imageIds = new ArrayList<String>();
            ArrayList<String> filePaths = new ArrayList<String>();
            for (int i = 0; i < photos.size(); i++)
            {
                imageIds.add(photos.get(i).photoId);
                filePaths.add(photos.get(i).filePath);
            }
            MultiImageManager$ImageCompressThread compressThread = new MultiImageManager$ImageCompressThread(this);
            compressThread.setPaths(imageIds, filePaths);
            compressThread.execute(new Void[0]);
        }
    }

    /**
     * Returns the _id of the external MediaStore image row whose _data column equals path, or -1
     * when no row matches; the cursor is closed on both branches.
     */
    public static final int getImageIdByPath(Context context, String path)
    {
        String[] projection = new String[1];
        projection[0] = "_id";
        Uri uri = MediaStore.Images.Media.getContentUri("external");
        String selection = "_data = ? ";
        Cursor cursor = MediaStore.Images.Media.query(context.getContentResolver(), uri, projection, selection, new String[] { String.valueOf(path) }, null);
        cursor.moveToNext();
        int id;
        if (cursor.getCount() == 0)
        {
            cursor.close();
            id = -1;
        }
        else
        {
            id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            cursor.close();
        }
        return id;
    }

    /**
     * Compares the free megabytes on external storage, or on /data/data when only the internal
     * cache exists, against GalleryActivity.maxSelectCount + 1. For example, if that count were 9,
     * more than 10 MB would be needed.
     */
    public static final boolean hasEnoughStorage()
    {
        String storagePath = null;
        File externalCacheDir = RenrenApplication.getContext().getExternalCacheDir();
        File cacheDir = RenrenApplication.getContext().getCacheDir();
        if (externalCacheDir == null)
            hasExternalCache = false;
        else
            hasExternalCache = true;
        if (externalCacheDir != null)
            storagePath = Environment.getExternalStorageDirectory().toString();
        else if (cacheDir != null)
            storagePath = "/data/data";
        StatFs statFs = new StatFs(storagePath);
        // available space in MB
        long availableSize = (long) statFs.getBlockSize() * statFs.getAvailableBlocks() / 1024L / 1024L;
        new StringBuilder("storage size: ").append(availableSize);
        return availableSize > GalleryActivity.maxSelectCount + 1;
    }

    /**
     * Returns an image folder under the external cache, falling back to the internal cache, or
     * null when neither exists; the returned path ends with a separator so file names can be
     * appended directly.
     */
    public static final String getImageCacheDir()
    {
        Context context = RenrenApplication.getContext();
        File cacheRoot = context.getExternalCacheDir();
        File cacheDir = context.getCacheDir();
        if (cacheRoot == null)
        {
            if (cacheDir == null)
                return null;
            cacheRoot = cacheDir;
        }
        String dirPath = cacheRoot + File.separator + "image" + File.separator;
        // A .nomedia file makes Android's media scanner skip this folder, which keeps cached
        // copies out of the gallery; the mkdirs call that precedes it also creates the folder
        // itself.
        File noMediaFile = new File(dirPath, ".nomedia");
        if (!noMediaFile.exists())
        {
            noMediaFile.getParentFile().mkdirs();
            // A failure to create the marker is only logged, and the folder path is still
            // returned.
            try
            {
                noMediaFile.createNewFile();
                return dirPath;
            }
            catch (IOException e)
            {
                e.printStackTrace();
                Methods.printStackToLog(e);
                return dirPath;
            }
        }
        return dirPath;
    }

    /**
     * Copies EXIF tags from source to target, then overwrites the orientation with 1 and the width
     * and height with the target's real size. Null or identical paths are skipped, and IO errors
     * are only printed.
     */
    public static void copyExifAttributes(String sourcePath, String targetPath)
    {
        if (sourcePath != null && targetPath != null && !sourcePath.equals(targetPath))
        {
            try
            {
                ExifInterface exifInterface = new ExifInterface(targetPath);
                new ExifUtil(sourcePath).buildExifData().copyTo(exifInterface);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Reads only the header, so the target's size is known without allocating its
                // pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(targetPath, options);
                exifInterface.setAttribute("Orientation", "1");
                exifInterface.setAttribute("ImageWidth", "" + options.outWidth);
                exifInterface.setAttribute("ImageLength", "" + options.outHeight);
                exifInterface.saveAttributes();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes a JPEG of sourcePath to getImagePath(id) and returns that path. It returns "" when
     * the source is missing or cannot be decoded, and when any later step throws it also deletes
     * the partial output. Quality comes from the native intelligent routine when
     * useIntelligentCompress and isForUpload are set and isHighDpi is not; other uploads use 80
     * and everything else uses 100.
     */
    public static String compressAndSaveImage(long id, String sourcePath, boolean isHighDpi, boolean isForUpload, boolean useIntelligentCompress)
    {
        Methods.writeLog("MultiImageManager::------ compressAndSaveImage: isHighDpi is " + isHighDpi + ", isForUpload= " + isForUpload);
        String savePath = getImagePath(id);
        // True on network type 1 or when the quality setting equals the constant below; only then
        // may an existing cached copy be returned unchanged.
        boolean keepExisting = Methods.getNetworkType(RenrenApplication.getContext()) == 1
                || SettingManager.getInstance().getImageQualitySetting() == 2131623957;
        // the source already is the cached copy and needs no new compression
        if (keepExisting && savePath != null && savePath.equals(sourcePath))
            return savePath;
        Bitmap sourceBitmap = null;
        Bitmap transformedBitmap = null;
        FileOutputStream outputStream = null;
        FileOutputStream highQualityStream = null;
        FileOutputStream lowQualityStream = null;
        try
        {
            if (!new File(sourcePath).exists())
            {
                Methods.writeLog("MultiImageManager::------ sourcePath is not exist, sourcePath is " + sourcePath);
                Methods.showToast(RenrenApplication.getContext().getString(2131427688), false);
                return "";
            }
            // Makes sure the folder and a target file exist before anything is written.
            File saveFile = new File(savePath);
            if (!saveFile.getParentFile().exists())
            {
                saveFile.getParentFile().mkdirs();
                saveFile.createNewFile();
            }
            else if (!saveFile.exists() || saveFile.length() <= 0L)
            {
                saveFile.createNewFile();
            }
            sourceBitmap = ImageUtil.decodeImage(sourcePath, isHighDpi, true);
            if (sourceBitmap == null)
            {
                Methods.writeLog("MultiImageManager::------ DecodeFileDescriptor failed");
                return "";
            }
            try
            {
                // Applies the source's EXIF rotation. On an error or OutOfMemoryError the
                // unrotated bitmap is used instead, so transformedBitmap and sourceBitmap can be
                // the same object.
                transformedBitmap = ImageUtil.processExifTransform(sourcePath, sourceBitmap);
            }
            catch (OutOfMemoryError error)
            {
                new StringBuilder("compressAndSaveImage-").append(error);
                Methods.writeLog("MultiImageManager::------ processExifTransform OutOfMemoryError");
                transformedBitmap = sourceBitmap;
            }
            catch (Exception e)
            {
                Methods.writeLog("MultiImageManager::------ processExifTransform failed");
                new StringBuilder("compressAndSaveImage-").append(e);
                transformedBitmap = sourceBitmap;
            }
            // These dimensions come from the bitmap that is saved and are written into EXIF further
            // down.
            int height = (transformedBitmap != null ? transformedBitmap : sourceBitmap).getHeight();
            int width = (transformedBitmap != null ? transformedBitmap : sourceBitmap).getWidth();
            // Opening this stream truncates the file created above.
            outputStream = new FileOutputStream(savePath);
            long beginTime = System.currentTimeMillis();
            new StringBuilder("compress image begin, current is ").append(beginTime);
            if (transformedBitmap != null)
            {
                if (useIntelligentCompress && isForUpload && !isHighDpi)
                {
                    // a high and a low quality sample let the native code pick the quality
                    String highQualityPath = getTempPath(1);
                    // The samples go to temp1.jpg and temp2.jpg in the cache folder at qualities
                    // 95 and 30, and are decoded back so the native routine compares real JPEG
                    // output with the original.
                    highQualityStream = new FileOutputStream(highQualityPath);
                    transformedBitmap.compress(Bitmap.CompressFormat.JPEG, 95, highQualityStream);
                    highQualityStream.flush();
                    highQualityStream.close();
                    Bitmap highQualityBitmap = ImageUtil.decodeImage(highQualityPath, isHighDpi, true);
                    String lowQualityPath = getTempPath(2);
                    lowQualityStream = new FileOutputStream(lowQualityPath);
                    transformedBitmap.compress(Bitmap.CompressFormat.JPEG, 30, lowQualityStream);
                    lowQualityStream.flush();
                    lowQualityStream.close();
                    Bitmap lowQualityBitmap = ImageUtil.decodeImage(lowQualityPath, isHighDpi, true);
                    int quality = NativeCompress.IntelligentCompress(transformedBitmap, highQualityBitmap, lowQualityBitmap, width, height);
                    new StringBuilder("after get Intelligent ").append(quality).append("%");
                    // A result outside 0..100 falls back to 80; a returned -1 or 120, for example,
                    // becomes 80.
                    if (quality < 0 || quality > 100)
                        quality = 80;
                    // Always true on this branch, since isForUpload is part of its condition.
                    if (isForUpload)
                    {
                        Methods.writeLog("MultiImageManager::------ bitmap.compress " + quality + "%");
                        transformedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                    }
                    // Only the decoded samples are recycled here; the temp files keep their names
                    // and are overwritten by the next intelligent compression.
                    if (highQualityBitmap != null && !highQualityBitmap.isRecycled())
                        highQualityBitmap.recycle();
                    if (lowQualityBitmap != null && !lowQualityBitmap.isRecycled())
                        lowQualityBitmap.recycle();
                }
                else if (isForUpload)
                {
                    Methods.writeLog("MultiImageManager::------ bitmap.compress 80%");
                    transformedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                }
                else
                {
                    Methods.writeLog("MultiImageManager::------ bitmap.compress 100%");
                    transformedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                }
                outputStream.flush();
                outputStream.close();
            }
            long endTime = System.currentTimeMillis();
            new StringBuilder("compress consume ").append(endTime - beginTime).append(" ms");
            // In debug mode a copy is kept under the names getSavePath also builds, so intelligent
            // output stays apart from plain output.
            if (DebugManager.isDebugMode())
            {
                if (useIntelligentCompress)
                    FileUtils.copyFile(savePath, getImageCacheDir() + id + "_intelligent_save.jpg");
                else
                    FileUtils.copyFile(savePath, getImageCacheDir() + id + "_save.jpg");
            }
            // The pixels were already rotated, so the orientation is reset to 1 and the saved
            // bitmap's size replaces the source's.
            ExifInterface exifInterface = new ExifInterface(savePath);
            new ExifUtil(sourcePath).buildExifData().copyTo(exifInterface);
            if (height != -1 && width != -1)
            {
                exifInterface.setAttribute("Orientation", "1");
                exifInterface.setAttribute("ImageWidth", "" + width);
                exifInterface.setAttribute("ImageLength", "" + height);
            }
            exifInterface.saveAttributes();
            return savePath;
        }
        catch (Exception e)
        {
            new StringBuilder("compressAndSaveImage-").append(e);
            Methods.printStackToLog(e);
            // Removes the partly written file so no broken JPEG stays at the cache path.
            deleteFile(savePath);
            Methods.writeLog("MultiImageManager::------ catch Exception " + e.getMessage());
            return "";
        }
        finally
        {
            // Runs on every exit, early returns included; the isRecycled checks stop a second
            // recycle when both variables hold the same bitmap.
            if (sourceBitmap != null && !sourceBitmap.isRecycled())
                sourceBitmap.recycle();
            if (transformedBitmap != null && !transformedBitmap.isRecycled())
                transformedBitmap.recycle();
            Methods.closeStream(outputStream);
            Methods.closeStream(highQualityStream);
            Methods.closeStream(lowQualityStream);
        }
    }

    /**
     * Builds the same debug copy names used in compressAndSaveImage; id 7, for example, gives
     * 7_intelligent_save.jpg or 7_save.jpg in the cache folder.
     */
    private static String getSavePath(long id, boolean intelligent)
    {
        return intelligent ? getImageCacheDir() + id + "_intelligent_save.jpg" : getImageCacheDir() + id + "_save.jpg";
    }

    private void setAllProcessOverCallback(MultiImageManager$OnAllProcessOverCallback callback)
    {
        this.allProcessOverCallback = callback;
    }

    /**
     * For example, id 42 gives <cache>/image/42.jpg.
     */
    public static final String getImagePath(long id)
    {
        return getImageCacheDir() + id + ".jpg";
    }

    public static final String getImagePathByName(String name)
    {
        return getImageCacheDir() + name + ".jpg";
    }

    private static final void deleteFile(String path)
    {
        File file = new File(path);
        if (file.exists())
            file.delete();
    }

    /**
     * Deletes a file only when its path starts with the image cache folder, so files elsewhere are
     * left alone.
     */
    private static void deleteIfInCache(String path)
    {
        if (path.startsWith(getImageCacheDir()))
            deleteFile(path);
    }

    /**
     * Gives the fixed names temp1.jpg and temp2.jpg, which every call reuses.
     */
    private static String getTempPath(int index)
    {
        return getImageCacheDir() + "temp" + index + ".jpg";
    }

    /**
     * Instance entry point used by ImageCompressThread; it never asks for intelligent compression.
     */
    public final String compressAndSaveImageInstance(long id, String sourcePath, boolean isHighDpi, boolean isForUpload)
    {
        return compressAndSaveImage(id, sourcePath, isHighDpi, isForUpload, false);
    }

    /**
     * A non-empty imageId must be numeric or parseInt throws. Otherwise the id comes from
     * MediaStore, and -1 when not found gives "-1.jpg". Both flags are passed through as given.
     */
    public final String compressImageByPath(String imageId, String path, boolean isHighDpi, boolean isForUpload)
    {
        return compressAndSaveImageInstance(!TextUtils.isEmpty(imageId) ? Integer.parseInt(imageId) : getImageIdByPath(RenrenApplication.getContext(), path), path, isHighDpi, isForUpload);
    }
}
