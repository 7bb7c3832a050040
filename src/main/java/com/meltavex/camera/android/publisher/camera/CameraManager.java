/*
 * Wraps the legacy android.hardware.Camera for a capture screen: it opens or reopens a camera,
 * picks preview and picture sizes, sets display orientation, focus and flash, and drives a live
 * GPU filter on a GLSurfaceView. A capture runs takePicture, which sets the JPEG rotation from the
 * tracked device orientation; then pictureCallback keeps the bytes in photoData; then savePhoto
 * writes them to disk. On the way, savePhoto may decode, rotate, square-crop, mirror and filter
 * the image, registers it with MediaStore and builds a PhotoInfoModel list. Results go to the
 * CameraListener and, if asked, out as an ACTION_SAVE_PHOTO broadcast once the editing screen has
 * sent ACTION_RECEIVER_READY. photoData, currentOrientation, filterType, sizeRatio and previewing
 * are shared by these steps, and a successful save releases the camera, so it must be reopened
 * before the next capture.
 */
package com.meltavex.camera.android.publisher.camera;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.gallery.MultiImageManager;
import com.meltavex.camera.android.img.ImageUtil;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.publisher.photo.FilterLogUtil;
import com.meltavex.camera.android.publisher.photo.PhotoFilterProcessor;
import com.meltavex.camera.android.utils.ExifUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.filter.gpuimage.FilterType;
import com.meltavex.filter.gpuimage.GPUImageFilterNew;
import com.meltavex.filter.gpuimage.GPUImageNew;
import com.meltavex.filter.gpuimage.RRFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class CameraManager {
    private static final String TAG = "CameraManager";
    /**
     * Tolerance for width/height ratio differences in chooseCaptureSize. A picture size whose
     * ratio is within 0.01 of the preview ratio, without being exactly equal, becomes a backup
     * candidate.
     */
    private static final float FOCUS_THRESHOLD = 0.01f;
    /**
     * Build.MODEL is checked against these by substring, so "GT-I930" also matches a model such as
     * "GT-I9300". Any match sets stopPreviewOnCapture.
     */
    private final static String[] previewFixModels = {
            "M040",
            "GT-I930",
            "GT-N71",
            "GT-I95"
    };
    /**
     * Checked by substring against Build.MODEL in the constructor; a match only sets
     * useHighQualityPreview to false.
     */
    private final static String[] legacyModels = {
            "GT-I9100G", "G610-U00", "MI 1S", "HM NOTE 1", "GT-N7000",
            "MI-ONE", "HUAWEI A199", "HM 2", "I679",
            "S7562C", "G3559", "G3502C", "B9062", "G3588V", "S7898I", "G5308W",
            "G7108V", "I9082C", "I9152P", "I9158P", "G3608", "CHE-TL00H", "C8816",
            "G6-T00", "G730-C00", "G616", "Y635","C8816","M040", "m1 note"
    };
    /**
     * Action of the broadcast built by sendSaveBroadcast. EXTRA_RESULT carries the boolean save
     * result and EXTRA_PHOTO_INFO_LIST carries the PhotoInfoModel list, which is null when the
     * save failed.
     */
    public static String ACTION_SAVE_PHOTO = "com.meltavex.camera.android.publisher.camera.photo.save";
    public static String EXTRA_RESULT = "result";
    public static String EXTRA_PHOTO_INFO_LIST = "photo_info_list";
    /**
     * When a broadcast with this action arrives, receiverReady is set, which lets
     * sendBroadcastWhenReady deliver the save result.
     */
    public static String ACTION_RECEIVER_READY = "com.meltavex.camera.android.publisher.photo.edit.receiver_ready";
    Camera camera = null;
    /**
     * JPEG bytes from the last capture. startPreview clears it, and so does a processed save, so
     * savePhoto returns false unless a new capture has come in since.
     */
    byte[] photoData;
    public Camera.Size previewSize;
    Camera.AutoFocusCallback autoFocusCallback;
    /**
     * Device orientation snapped to 0, 90, 180 or 270 by the orientation listener. It is read by
     * takePicture for the JPEG rotation and by savePhotoProcessed for the COOLWARM and MIRROR
     * filters.
     */
    int currentOrientation;
    CameraOrientationEventListener orientationListener;
    CameraListener listener;
    Context mContext;
    BroadcastReceiver resultReceiver;
    /**
     * Index passed to openCamera or reopenCamera. getCameraInfo is called with it directly,
     * Camera.open gets it after CameraUtil.getCameraIdForFacing, and applyFilter flips the filter
     * when it equals 1.
     */
    private int cameraId = 0;
    private GPUImageNew gpuImage;
    /**
     * Directory under external storage DCIM/Camera, created in the constructor and by
     * ensureSaveDirectory if it is absent.
     */
    private String savePath = Environment.getExternalStorageDirectory()
            + File.separator + Environment.DIRECTORY_DCIM
            + File.separator + "Camera" + File.separator;
    private Camera.Size pictureSize;
    private boolean previewing;
    private MediaPlayer shutterSound;
    /**
     * When this is exactly 1.0f, savePhoto always processes the capture and savePhotoProcessed
     * crops it to a square.
     */
    private float sizeRatio;
    private boolean useHighQualityPreview = false;
    private AudioManager mAudioManager;
    private FilterType filterType = FilterType.NORMAL;
    /**
     * Called by the camera once the JPEG is ready. It runs after takePicture and before savePhoto
     * can do anything.
     */
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            photoData = data;
            // Stops orientation updates so that currentOrientation stays at the value used for
            // this capture's rotation and filter angle. restartPreview enables the listener again.
            orientationListener.disable();
            // On the models listed in previewFixModels the preview is stopped here explicitly. On
            // other models the camera's own post-capture state is left as is.
            if (stopPreviewOnCapture) {
                CameraManager.this.camera.stopPreview();
            }

            if (listener != null) {
                listener.onPhotoCaptured();
            }
        }
    };
    /**
     * Set only by the constructor, from previewFixModels.
     */
    boolean stopPreviewOnCapture = false;
    private boolean isFrontCamera = false;
    /**
     * Number of 50 ms reschedules done by sendBroadcastWhenReady. savePhoto resets it before each
     * broadcast attempt.
     */
    private int retryCount = 0;
    /**
     * Orders sizes by ascending height only, so sizes of equal height compare as equal whatever
     * their width.
     */
    private Comparator<Camera.Size> sizeComparator = new Comparator<Camera.Size>() {

        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            int w = lhs.height;
            int w2 = rhs.height;
            if (w < w2) {
                return -1;
            } else if (w > w2) {
                return 1;
            }
            return 0;
        }
    };
    /**
     * Written by the receiver thread and read from the Timer thread in sendBroadcastWhenReady. It
     * is reset to false when a save broadcast consumes it.
     */
    boolean receiverReady = false;

    /**
     * The context must be an Activity, because getDisplayRotation casts it, and it also registers
     * the ready receiver, which unregisters itself after one delivery.
     */
    public CameraManager(Context context) {
        mContext = context;
        previewing = false;

        // mkdirs result is ignored. If creation fails, later writes to savePath will fail instead.
        File save = new File(savePath);
        if (!save.exists()) {
            save.mkdirs();
        }

        for (String model : previewFixModels) {
            if (Build.MODEL != null && Build.MODEL.contains(model)) {
                stopPreviewOnCapture = true;
                break;
            }
        }

        for (String m : legacyModels) {
            if (Build.MODEL != null && Build.MODEL.contains(m)) {
                useHighQualityPreview = false;
                break;
            }
        }

        new StringBuilder("品牌 ").append(Build.BRAND);
        new StringBuilder("型号 ").append(Build.MODEL);
        new StringBuilder("版本 ").append(Build.VERSION.SDK_INT);
        new StringBuilder("屏幕密度 ").append(mContext.getResources().getDisplayMetrics().density);
        new StringBuilder("最大内存 ").append(Runtime.getRuntime().maxMemory() / 1024 / 1024).append(" MB");
        orientationListener = new CameraOrientationEventListener(mContext);

        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // GPUImageNew and the static RRFilter.mContext get the application context rather than
        // mContext, so the filter pipeline is not tied to the Activity.
        gpuImage = new GPUImageNew(RenrenApplication.getContext());
        RRFilter.mContext = RenrenApplication.getContext();

        // One-shot receiver: it sets receiverReady and unregisters itself. registerReceiver builds
        // a fresh one for later rounds.
        resultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Methods.log("onReceiver, PhotoEditActivity receiver ready");
                receiverReady = true;
                mContext.unregisterReceiver(resultReceiver);
            }
        };
        mContext.registerReceiver(resultReceiver, new IntentFilter(ACTION_RECEIVER_READY));
    }

    /**
     * Reads attributes from oldPath through ExifUtil and applies them to an ExifInterface opened
     * on newPath. Nothing is done when either path is null or when both are equal, and an
     * IOException is only printed.
     */
    private static void copyExif(String oldPath, String newPath) {
        if (oldPath != null && newPath != null && !oldPath.equals(newPath)) {
            try {
                ExifInterface oldExif = new ExifInterface(newPath);
                new ExifUtil(oldPath).buildExifData().applyAttributes(oldExif);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must follow a decode with inJustDecodeBounds set, because outWidth and outHeight are read
     * here. The sample size is computed so that each side ends up near or below 1080.
     */
    private static BitmapFactory.Options setDecodeOptions(BitmapFactory.Options options, int needWidth, int needHeight) {
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;

        // Example: a 4160x3120 capture gives round(3120/1080)=3 from the height and
        // round(4160/1080)=4 from the width, and the larger, 4, is used.
        options.inSampleSize = 1;
        if (options.outHeight > 1080) {
            options.inSampleSize = Math.round((options.outHeight * 1.0f) / 1080.0f);
        }

        if (options.outWidth > 1080) {
            options.inSampleSize = Math.max(Math.round((options.outWidth * 1.0f) / 1080.0f), options.inSampleSize);
        }
        return options;
    }

    /**
     * Returns the largest picture size that matches the preview ratio. An exact match is preferred
     * only if its area beats the best near match, and null comes back when no size qualifies.
     */
    private Camera.Size chooseCaptureSize(Camera.Parameters parameters, Camera.Size previewSize) {
        Camera.Size needSize = null;
        Camera.Size backupSize = null;
        float previewRatio = (previewSize.width * 1.0f) / (previewSize.height);
        List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
        for (int i = 0; i < pictureSizes.size(); i++) {
            Camera.Size size = pictureSizes.get(i);
            new StringBuilder("SupportedPictureSize").append(i).append(" ").append(size.width).append(",")
                    .append(size.height).append(describePictureSize(size.width, size.height));
            // Skips any size whose shorter side is over 1280, so 1920x1080 is kept and 4160x3120
            // is dropped. Square sizes are never skipped by this test.
            if ((size.width < size.height) && (size.width > 1280)
                    || (size.width > size.height) && (size.height > 1280)) {
                continue;
            }

            float pictureSizeRatio = (size.width * 1.0f) / (size.height);

            // Exact float equality: for a 640x480 preview (1.3333), 1280x960 matches here, while
            // 1280x720 (1.7778) fits neither branch.
            if (pictureSizeRatio == previewRatio) {
                if (needSize == null) {
                    needSize = size;
                } else {
                    int previousSizeArea = needSize.width * needSize.height;
                    int currentSizeArea = size.width * size.height;
                    if (currentSizeArea > previousSizeArea) {
                        needSize = size;
                    }
                }
            } else if (Math.abs(pictureSizeRatio - previewRatio) < FOCUS_THRESHOLD) {
                if (backupSize == null) {
                    backupSize = size;
                } else {
                    int previousSizeArea = backupSize.width * backupSize.height;
                    int currentSizeArea = size.width * size.height;
                    if (currentSizeArea > previousSizeArea) {
                        backupSize = size;
                    }
                }
            }
        }
        if (null != needSize) {
            new StringBuilder("Default Picture Size ").append(needSize.width).append(",").append(needSize.height);
        }
        if (null != backupSize) {
            new StringBuilder("Backup Picture Size ").append(backupSize.width).append(",").append(backupSize.height);
        }
        // When both kinds were found, the larger area wins; otherwise whichever one is non-null is
        // returned.
        if (needSize != null && backupSize != null) {
            int needSizeArea = needSize.width * needSize.height;
            int backupSizeArea = backupSize.width * backupSize.height;
            return needSizeArea > backupSizeArea ? needSize : backupSize;
        }

        return needSize == null ? backupSize : needSize;
    }

    /**
     * Picks in three passes. First comes the smallest height from 480 to 720 among sizes within
     * 0.01 of the ratio, then the same search within 0.1, and last the size with the greatest
     * height overall. A null list returns null.
     */
    private Camera.Size chooseOptimalSize(List<Camera.Size> choices, double sizeRatio, boolean isPreviewSize) {
        if (choices == null) {
            return null;
        }
        Camera.Size optimalSize = null;

        final double ASPECT_TOLERANCE = 0.01;
        double targetRatio = sizeRatio;

        List<Camera.Size> sameRatioSizeList = new ArrayList<Camera.Size>();
        for (Camera.Size size : choices) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) {
                continue;
            }
            sameRatioSizeList.add(size);
        }

        if (!sameRatioSizeList.isEmpty()) {
            // With heights sorted ascending, the first height found in 480..720 is the smallest
            // one. Of 960x720 and 640x480 at 4:3, 640x480 is chosen.
            Collections.sort(sameRatioSizeList, sizeComparator);
            for (Camera.Size size : sameRatioSizeList) {
                if (size.height >= 480 && size.height <= 720) {
                    optimalSize = size;
                    break;
                }
            }
        }

        // The wider 0.1 tolerance lets nearby ratios such as 800x600 versus 1.35 qualify when
        // nothing within 0.01 has a suitable height.
        if (optimalSize == null) {
            sameRatioSizeList.clear();
            for (Camera.Size width : choices) {
                double ratio = (double) width.width / width.height;
                if (Math.abs(ratio - targetRatio) > 0.1) {
                    continue;
                }
                sameRatioSizeList.add(width);
            }
            if (!sameRatioSizeList.isEmpty()) {
                Collections.sort(sameRatioSizeList, sizeComparator);
                for (Camera.Size size : sameRatioSizeList) {
                    if (size.height >= 480 && size.height <= 720) {
                        optimalSize = size;
                        break;
                    }
                }
            }
        }

        // Last resort ignores ratio. The first size with the strictly greatest height is kept, so
        // of two with equal height the earlier one in the list wins.
        if (optimalSize == null) {
            int maxHeight = 0;
            for (Camera.Size size : choices) {
                if (size.height > maxHeight) {
                    Camera.Size other = size;
                    optimalSize = size;
                    maxHeight = other.height;
                }
            }
        }
        new StringBuilder().append(optimalSize.width).append(" ").append(optimalSize.height);
        return optimalSize;
    }

    /**
     * Same box logic as focusOnTouch: a 266-pixel square centred on the touch and kept inside the
     * view is mapped through matrix into r. The matrix has to map view coordinates to camera
     * coordinates.
     */
    private static void calculateFocusRect(int x, int y, int touchX, int touchY,
                                          int width, int height, Rect r, Matrix matrix) {
        // Keeps the box inside the view. With width 1080 and touchX 1000, left becomes min(867,
        // 814) = 814.
        int left = clampFocusCoord(touchX - 133, width - 266);
        int top = clampFocusCoord(touchY - 133, height - 266);
        RectF rectF = new RectF(left, top, left + 266, top + 266);
        matrix.mapRect(rectF);
        toRect(rectF, r);
    }

    /**
     * Builds the camera-to-view transform: it mirrors x, rotates 90 degrees for portrait, scales
     * the 2000-unit camera space (-1000..1000) to the view size and moves the origin to the view
     * centre.
     */
    private static void setFocusMatrix(Matrix matrix, int afLayoutSize, int afLayoutWidth, int afLayoutHeight) {
        matrix.setScale(-1f, 1f);
        matrix.postRotate(90f);
        matrix.postScale((float) afLayoutWidth / 2000f, (float) afLayoutHeight / 2000f);
        matrix.postTranslate(afLayoutWidth / 2f, afLayoutHeight / 2f);
    }

    /**
     * Rounds each edge on its own, so a mapped box of 266 units can come out one unit larger or
     * smaller after rounding.
     */
    private static void toRect(RectF source, Rect dest) {
        dest.left = Math.round(source.left);
        dest.top = Math.round(source.top);
        dest.right = Math.round(source.right);
        dest.bottom = Math.round(source.bottom);
    }

    /**
     * Decodes photoData, then applies MAGIC_MIRROR, EXIF rotation, square crop, front mirroring
     * and other filters in that order, writes the result to fos, and stamps EXIF copied from photo
     * onto desFile with orientation set to normal. photoData must be non-null, and it is null
     * afterwards.
     */
    private void savePhotoProcessed(File photo, File desFile, FileOutputStream fos, File tempSourceFile, float windowWidth, boolean isRank) throws IOException {
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        // Bounds-only decode: it fills outWidth and outHeight for setDecodeOptions without
        // allocating pixels.
        BitmapFactory.decodeByteArray(photoData, 0, photoData.length, option);

        new StringBuilder("savePhotoByProcessed originBitmap size width = ").append(option.outWidth).append(" height = ").append(option.outHeight);
        byte[] temp = photoData;
        int offset = temp.length;
        setDecodeOptions(option, 1080, 1080);
        Bitmap bitmap = BitmapFactory.decodeByteArray(temp, 0, offset, option);
        // Dropped right after decoding so that the raw bytes and the bitmap are not held together.
        // It also makes a second save of the same capture return false.
        photoData = null;
        new StringBuilder("savePhotoByProcessed decodeByteArray width = ").append(bitmap.getWidth()).append(" height = ").append(bitmap.getHeight());

        // MAGIC_MIRROR is applied before rotation and cropping, unlike other filters. On heaps of
        // 64 MB or less a wide image is first scaled to width 720, so 1040x780 becomes 720x540.
        if (filterType == FilterType.MAGIC_MIRROR) {
            if (bitmap.getWidth() > 720 && Runtime.getRuntime().maxMemory() <= 64 * 1024 * 1024) {
                bitmap = Bitmap.createScaledBitmap(bitmap, 720, (int) (720.0f / bitmap.getWidth() * bitmap.getHeight()), true);
                new StringBuilder("savePhotoByProcessed scaled width = ").append(bitmap.getWidth()).append(" height = ").append(bitmap.getHeight());
            }

            PhotoFilterProcessor processor = new PhotoFilterProcessor(null);
            bitmap = processor.applyFilterWithStrength(bitmap, filterType, 1.0f, 0);
        }

        // The degree comes from the EXIF of photo, which in savePhoto is the raw copy written from
        // photoData. That EXIF holds the rotation set in takePicture.
        int orientation = ImageUtil.readPictureDegree(photo.getAbsolutePath());
        new StringBuilder("savePhotoByProcessed degrees = ").append(orientation);
        if (orientation != 0) {
            Matrix m = new Matrix();
            m.setRotate(orientation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }

        // Square crop along the long side. offsetY is windowWidth scaled from screen pixels to
        // bitmap pixels, and the crop throws if offsetY plus width goes past the long side.
        if (sizeRatio == 1.0f) {
            int width = (bitmap.getWidth() < bitmap.getHeight()) ? bitmap.getWidth() : bitmap.getHeight();
            int offsetY = 0;
            if (windowWidth != 0) {
                // Example: width 780, windowWidth 100 and screen width 1080 give 780*100/1080 =
                // 72.2, plus 0.5, truncated to 72.
                offsetY = (int) (width * windowWidth / Variables.screenWidthForPortrait + 0.5);
            }
            new StringBuilder("savePhotoByProcessed realOffset = ").append(offsetY);
            if (bitmap.getWidth() < bitmap.getHeight()) {
                bitmap = Bitmap.createBitmap(bitmap, 0, offsetY, width, width);
            } else {
                bitmap = Bitmap.createBitmap(bitmap, offsetY, 0, width, width);
            }
        }

        // Front-camera captures are flipped only when the caller passes isRank.
        if (isFrontCamera && isRank) {
            bitmap = ImageUtil.mirror(bitmap);
        }

        if (hasFilter()) {
            // For ordinary filters, an unfiltered JPEG is written first to tempSourceFile with
            // orientation reset. buildPhotoInfoList stores that path in extraInfo so the
            // unfiltered image can be reached later.
            if (!isSpecialFilter()) {
                FileOutputStream tempFos = new FileOutputStream(tempSourceFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, tempFos);
                tempFos.close();
                copyExif(photo.getAbsolutePath(), tempSourceFile.getAbsolutePath());
                ExifInterface exif = new ExifInterface(tempSourceFile.getAbsolutePath());
                exif.setAttribute("Orientation", String.valueOf(ExifInterface.ORIENTATION_NORMAL));
                exif.saveAttributes();
            }

            // Same 64 MB heap guard as for MAGIC_MIRROR, applied before the remaining filters run.
            if (bitmap.getWidth() > 720 && Runtime.getRuntime().maxMemory() <= 64 * 1024 * 1024) {
                bitmap = Bitmap.createScaledBitmap(bitmap, 720, (int) (720.0f / bitmap.getWidth() * bitmap.getHeight()), true);
                new StringBuilder("savePhotoByProcessed scaled width = ").append(bitmap.getWidth()).append(" height = ").append(bitmap.getHeight());
            }

            if (filterType != FilterType.MAGIC_MIRROR) {
                PhotoFilterProcessor processor = new PhotoFilterProcessor(null);
                // These two filters take an angle. Orientation 90 gives 270 here, and 0 gives 360.
                if (filterType == FilterType.COOLWARM || filterType == FilterType.MIRROR) {
                    new StringBuilder("savePhotoByProcessed mCurrentOrientation = ").append(currentOrientation);
                    bitmap = processor.applyFilterWithStrength(bitmap, filterType, 1.0f, 360 - currentOrientation);
                } else {
                    bitmap = processor.applyFilterWithStrength(bitmap, filterType, 1.0f, 0);
                }
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        }
        // The pixels were already rotated above, so EXIF orientation is forced to normal;
        // otherwise viewers would rotate the image a second time.
        copyExif(photo.getAbsolutePath(), desFile.getAbsolutePath());
        ExifInterface exif = new ExifInterface(desFile.getAbsolutePath());
        exif.setAttribute("Orientation", String.valueOf(ExifInterface.ORIENTATION_NORMAL));
        exif.saveAttributes();
    }

    /**
     * Recreates savePath if it was removed after construction. The mkdirs result is ignored.
     */
    private void ensureSaveDirectory() {
        File dir = new File(savePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread with one,
     * such as the main thread. autoFocus runs about 1000 ms later.
     */
    private void scheduleAutoFocus() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                autoFocus(autoFocusCallback);
            }
        }, 1000);

    }

    private boolean hasFilter() {
        return filterType != FilterType.NORMAL;
    }

    /**
     * Special filters skip the unfiltered temp copy in savePhotoProcessed and are recorded in
     * sourceType rather than cropMode by buildPhotoInfoList.
     */
    private boolean isSpecialFilter() {
        return (filterType == FilterType.SINGLECHANNEL)
                || (filterType == FilterType.CARTOONSKETCH)
                || (filterType == FilterType.MAGIC_MIRROR)
                || (filterType == FilterType.MOSAIC)
                || (filterType == FilterType.DERMABRASION_SIMPLIFIED)
                || (filterType == FilterType.RISE2)
                || (filterType == FilterType.COOLWARM)
                || (filterType == FilterType.MIRROR);

    }

    /**
     * Plays only when the notification stream volume is non-zero. Any exception, including a null
     * shutterSound, is printed and swallowed.
     */
    private void playShutterSound() {
        try {
            int volume = mAudioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
            if (volume != 0) {
                shutterSound.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reapplies the chosen sizes and display orientation, then starts preview, autofocus and
     * orientation tracking. Both openCamera and reopenCamera end here.
     */
    private void restartPreview() {
        Camera.Parameters parameters = camera.getParameters();
        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            // The preview dimensions are also published to RRFilter's static fields for the live
            // filter.
            RRFilter.mWidth = previewSize.width;
            RRFilter.mHeight = previewSize.height;
        }
        if (pictureSize != null) {
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
        }
        camera.setDisplayOrientation(getCameraDisplayOrientation());
        camera.setParameters(parameters);
        startPreview();
        triggerAutoFocus();
        if (orientationListener != null) {
            orientationListener.enable();
        }
    }

    /**
     * Converts the Surface rotation constant into degrees. mContext must be an Activity or the
     * cast throws ClassCastException.
     */
    private final int getDisplayRotation() {
        int rotation = ((Activity) mContext).getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
        }
        return 0;
    }

    /**
     * Example: a front camera mounted at 270 with the display at 0 gives 270 and then
     * (360-270)%360 = 90. A back camera at 90 with the display at 0 gives 90.
     */
    private final int getCameraDisplayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, info);
        int deviceRotation = getDisplayRotation();
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + deviceRotation) % 360;
            // Front previews are mirrored, so the summed angle is inverted to turn the image back
            // the right way.
            result = (360 - result) % 360;
        } else {
            result = (info.orientation - deviceRotation + 360) % 360;
        }
        new StringBuilder("getCameraDisplayOrientation = ").append(result);
        return result;
    }

    /**
     * Opens and configures a camera only when none is held. Otherwise only restartPreview runs and
     * the existing sizes are kept, so switching cameras needs reopenCamera.
     */
    public final void openCamera(SurfaceHolder surfaceHolder, int cameraId) throws IOException {
        this.cameraId = cameraId;
        if (camera == null) {
            camera = Camera.open(CameraUtil.getCameraIdForFacing(cameraId));
            if (surfaceHolder != null) {
                camera.setPreviewDisplay(surfaceHolder);
            }
            previewSize = choosePreviewSize(camera.getParameters());
            pictureSize = chooseCaptureSize(camera.getParameters(), previewSize);
            shutterSound = MediaPlayer.create(mContext, Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
        }
        restartPreview();
    }

    /**
     * Each call builds a new name from the current millisecond time under Acme/UploadImage and
     * creates that directory if it is missing.
     */
    public static String generatePhotoFilePath() {
        String dirPath = Environment.getExternalStorageDirectory() + "/Acme/UploadImage";
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dirPath + "/acme_" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * Builds a one-item list describing the saved image, with its MediaStore id looked up by path.
     * It also releases the camera, so a successful savePhoto leaves no camera open.
     */
    private ArrayList<PhotoInfoModel> buildPhotoInfoList(String originalImagePath, String photoFilePath) {
        if (hasFilter()) {
            FilterLogUtil.logFilterSelected(filterType);
        }
        int photoId = MultiImageManager.getImageIdByPath(RenrenApplication.getContext(), originalImagePath);

        ArrayList<PhotoInfoModel> photoInfoList = new ArrayList<PhotoInfoModel>();
        PhotoInfoModel model = new PhotoInfoModel();
        model.photoId = String.valueOf(photoId);
        model.originalPath = originalImagePath;
        // Only ordinary filters have the unfiltered copy that savePhotoProcessed writes to
        // photoFilePath.
        if (hasFilter() && !isSpecialFilter()) {
            model.extraInfo = photoFilePath;
        }
        model.filePath = model.originalPath;
        // The filter ordinal goes to sourceType for special filters and to cropMode for all
        // others, including NORMAL.
        if (isSpecialFilter()) {
            model.sourceType = filterType.ordinal();
        } else {
            model.cropMode = filterType.ordinal();
        }
        photoInfoList.add(model);
        releaseCamera();
        return photoInfoList;
    }

    /**
     * Maps a touch in view coordinates to a 266-pixel focus and metering box in camera coordinates
     * and applies it. It returns early when focus areas are unsupported, no camera is open or the
     * camera allows zero focus areas.
     */
    private void focusOnTouch(MotionEvent event, int width, int height) {
        if (!CameraUtil.supportsFocusAreas()) {
            return;
        }

        if (camera == null) {
            return;
        }

        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getMaxNumFocusAreas() == 0) {
            return;
        }

        Matrix matrix = new Matrix();
        Matrix newMatrix = new Matrix();
        // Same camera-to-view transform as setFocusMatrix, inverted below so that view points map
        // into the -1000..1000 camera space.
        newMatrix.setScale(-1f, 1f);
        newMatrix.postRotate(90f);
        newMatrix.postScale((float) width / 2000f, (float) height / 2000f);
        newMatrix.postTranslate(width / 2f, height / 2f);
        newMatrix.invert(matrix);

        final List<Camera.Area> mFocusArea = new ArrayList<Camera.Area>();
        int x = Math.round(event.getX());
        int y = Math.round(event.getY());
        if (mFocusArea.size() == 0) {
            mFocusArea.add(new Camera.Area(new Rect(), 1));
        }
        Rect r = mFocusArea.get(0).rect;

        // Example: a 1080x1920 view touched at (540, 960) gives left 407 and top 827, a box from
        // 407 to 673 by 827 to 1093 before mapping.
        int left = clampFocusCoord(x - 133, width - 266);
        int top = clampFocusCoord(y - 133, height - 266);
        RectF rectF = new RectF(left, top, left + 266, top + 266);
        matrix.mapRect(rectF);
        toRect(rectF, r);

        parameters.setFocusAreas(mFocusArea);
        parameters.setMeteringAreas(mFocusArea);
        try {
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivers the save result once the edit screen has signalled ready. Each retry runs on a new
     * Timer's thread, which is cancelled before it recurses.
     */
    private void sendBroadcastWhenReady(boolean result, ArrayList<PhotoInfoModel> photoInfoList) {
        Methods.log("checkSendBroadcast result = " + result);
        // Polls every 50 ms on a Timer thread. After 60 tries (3000 ms), it sends regardless of
        // readiness. retryCount is reset at the start of each save.
        if (retryCount * 50 >= TimeUnit.SECONDS.toMillis(3)) {
            sendSaveBroadcast(result, photoInfoList);
        } else {
            // While the shutter animation is not done, the call returns without sending or
            // scheduling another try.
            if (!CameraActivity.shutterAnimDone) {
                Methods.log("no need broadcast");
            } else {
                Methods.log("receiverReady = " + receiverReady);
                if (receiverReady) {
                    // The ready flag is consumed, so each ready signal lets through a single save
                    // broadcast.
                    receiverReady = false;
                    sendSaveBroadcast(result, photoInfoList);
                } else {
                    final Timer timer = new Timer();
                    TimerTask task = new TimerTask() {

                        @Override
                        public void run() {
                            timer.cancel();
                            sendBroadcastWhenReady(result, photoInfoList);

                        }
                    };
                    timer.schedule(task, 50);
                    retryCount++;
                }
            }
        }
    }

    /**
     * Sets the focus mode on the open camera; with no camera it does nothing.
     */
    private void setFocusMode(String focusMode) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFocusMode(focusMode);
            camera.setParameters(parameters);
        }
    }

    /**
     * Needed for each new round, because the receiver unregisters itself after the first ready
     * broadcast.
     */
    private void registerReceiver() {
        resultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Methods.log("onReceiver, PhotoEditActivity receiver ready");
                receiverReady = true;
                mContext.unregisterReceiver(resultReceiver);
            }
        };
        mContext.registerReceiver(resultReceiver, new IntentFilter(ACTION_RECEIVER_READY));
    }

    /**
     * Stops only a running preview and clears the flag, so repeated calls are harmless.
     */
    private void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
    }

    public final void setCameraListener(CameraListener cameraListener) {
        this.listener = cameraListener;
    }

    /**
     * Returns false at once when there is no capture. Otherwise the raw bytes go to a temporary
     * file and then either straight to originalImagePath or through savePhotoProcessed, after
     * which the image is added to MediaStore and reported to the listener and, if asked, by
     * broadcast.
     */
    public final boolean savePhoto(String originalImagePath,
                                   String photoPath, float windowWidth, boolean needSendBroadcast,
                                   boolean isRank) {
        new StringBuilder("savePhoto offset = ").append(windowWidth);
        boolean result = false;
        ArrayList<PhotoInfoModel> photoInfoList = null;
        if (photoData == null || photoData.length == 0) {
            return result;
        }

        File photo = new File(originalImagePath);
        File desFile = new File(photoPath);

        FileOutputStream fos = null;
        FileOutputStream fos2 = null;

        File qualityFile;
        try {
            fos = new FileOutputStream(photo);
            // Temporary copy of the raw JPEG. Its EXIF is the source for rotation and copied
            // attributes, and it is deleted after a successful save.
            String filePath = MultiImageManager.getImagePath(System.currentTimeMillis());
            qualityFile = new File(filePath);
            fos2 = new FileOutputStream(qualityFile);

            fos2.write(photoData);
            // Square ratio, front camera or any filter all need decoding. In the call, desFile is
            // passed as the unfiltered temp target and photo as the EXIF destination.
            if (sizeRatio == 1.0f) {
                savePhotoProcessed(qualityFile, photo, fos, desFile, windowWidth, isRank);
            } else {
                if (isFrontCamera || hasFilter()) {
                    savePhotoProcessed(qualityFile, photo, fos, desFile, windowWidth, isRank);
                } else {
                    // Raw path: the camera's JPEG is written unchanged, with its EXIF orientation
                    // left as it is.
                    fos.write(photoData);
                }
            }

            // Registers the file under originalImagePath and asks the media scanner to index it so
            // that galleries show it.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, originalImagePath);
            values.put(MediaStore.Images.Media.DESCRIPTION, "Image from acme_android");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            mContext.getContentResolver().insert(
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values);
            mContext.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(photo)));
            result = true;
            // result is already true here, so an exception from this point on shows a toast but
            // still reports success with a null list.
            photoInfoList = buildPhotoInfoList(originalImagePath, photoPath);
            Methods.deleteFile(qualityFile);
        } catch (IOException e) {
            Methods.showToast("写文件出错，无法保存照片，请重试", false);
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            Methods.showToast("手机内存不足，无法保存照片，请重试", false);
            e.printStackTrace();
        } catch (Exception e) {
            Methods.showToast("保存照片失败，请重试", false);
            e.printStackTrace();
        } finally {
            // Both streams are closed whether or not the save succeeded.
            try {
                if (fos != null) {
                    fos.close();
                }
                if (fos2 != null) {
                    fos2.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Fires on success and on failure alike, before any broadcast.
        if (listener != null) {
            listener.onPhotoSaved(result, photoInfoList);
        }

        // Zeroing retryCount gives each save a fresh 3-second wait budget.
        if (needSendBroadcast) {
            retryCount = 0;
            sendBroadcastWhenReady(result, photoInfoList);
        }
        return result;
    }

    public final void triggerAutoFocus() {
        autoFocus(autoFocusCallback);
    }

    public final boolean isFocusAreaSupported() {
        return false;
    }

    /**
     * Sets the JPEG rotation from the camera's mounting angle and the snapped device orientation,
     * starts capture and plays the shutter sound. A camera must be open.
     */
    public final void takePicture() {
        // Cleared up front because capturing stops the preview; startPreview can then restart it.
        previewing = false;
        int rotation = 0;

        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                isFrontCamera = true;
            } else {
                isFrontCamera = false;
            }
            // Back camera at 90 with the device at 90 gives 180. Front camera at 270 with the
            // device at 90 gives (270-90+360)%360 = 180.
            if (currentOrientation != -1) {
                if (isFrontCamera) {
                    rotation = (info.orientation - currentOrientation + 360) % 360;
                } else { // back-facing
                    rotation = (info.orientation + currentOrientation) % 360;
                }
            } else {
                rotation = 0;
            }
            new StringBuilder("takePicture rotation = ").append(rotation).append(" mCurrentOrientation = ").append(currentOrientation);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // The rotation is set even if reading the camera info failed, in which case it is 0.
        Camera.Parameters parameters = camera.getParameters();
        parameters.setRotation(rotation);
        camera.setParameters(parameters);
        camera.takePicture(null, null, pictureCallback);
        try {
            int volume = mAudioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
            if (volume != 0) {
                shutterSound.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops preview, releases the camera and nulls it, disables orientation tracking and releases
     * the shutter player. Calling it again with no camera held only disables tracking and
     * re-releases the player.
     */
    public final void releaseCamera() {

        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
        if (camera != null) {
            camera.release();
            camera = null;
        }
        if (orientationListener != null) {
            orientationListener.disable();
        }

        if (shutterSound != null) {
            shutterSound.release();
        }

    }

    public final void setSizeRatio(float sizeRatio) {
        this.sizeRatio = sizeRatio;
    }

    public final void setGlView(GLSurfaceView view) {
        gpuImage.setGLSurfaceView(view);
    }

    /**
     * Always releases first, so it switches between cameras or reinitialises the same one, then
     * selects sizes again for the new hardware.
     */
    public final void reopenCamera(SurfaceHolder surfaceHolder, int id) throws IOException {
        this.cameraId = id;
        releaseCamera();
        camera = Camera.open(CameraUtil.getCameraIdForFacing(cameraId));
        if (surfaceHolder != null) {
            camera.setPreviewDisplay(surfaceHolder);
        }
        previewSize = choosePreviewSize(camera.getParameters());
        pictureSize = chooseCaptureSize(camera.getParameters(), previewSize);
        shutterSound = MediaPlayer.create(mContext, Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
        restartPreview();
    }

    /**
     * Sets filterType for the next save and installs the live preview filter, built with the
     * current display orientation and flipped when cameraId is 1.
     */
    public final void applyFilter(FilterType type) {
        filterType = type;

        boolean isFlip = (cameraId == 1);

        GPUImageFilterNew filter = RRFilter.createFilter(type, null, getCameraDisplayOrientation(), isFlip);
        gpuImage.setFilter(filter);
    }

    /**
     * Returns true when FOCUS_MODE_AUTO is supported, even if the callback is null and no focus
     * runs. Any exception, including no open camera, gives false.
     */
    public final boolean autoFocus(Camera.AutoFocusCallback callback) {
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            for (String supportMode : focusModes) {
                new StringBuilder("autoFocus supportMode = ").append(supportMode);
            }
            // Switches into auto mode only when needed, which avoids an extra setParameters call.
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                if (!Camera.Parameters.FOCUS_MODE_AUTO.equals(parameters.getFocusMode())) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    camera.setParameters(parameters);
                }
                if (callback != null) {
                    camera.autoFocus(callback);
                }
                return true;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return false;
    }

    public final void setAutoFocusCallback(Camera.AutoFocusCallback callback) {
        this.autoFocusCallback = callback;
    }

    /**
     * Flash is set only when the camera at cameraId faces back; front cameras are left unchanged.
     * Errors are printed and swallowed.
     */
    public final void setFlashMode(String flashMode) {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                if (camera != null) {
                    Camera.Parameters parameters = camera.getParameters();
                    parameters.setFlashMode(flashMode);
                    camera.setParameters(parameters);

                    // On this one model, turning flash on or to auto also starts an autofocus.
                    if (Build.MODEL.equals("SM-G9006V") && (Camera.Parameters.FLASH_MODE_ON.equals(flashMode) || Camera.Parameters.FLASH_MODE_AUTO.equals(flashMode))) {
                        triggerAutoFocus();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Changes only the type used by savePhoto; unlike applyFilter it does not touch the live
     * preview filter.
     */
    public final void setFilterType(FilterType filterType) {
        this.filterType = filterType;
    }

    /**
     * Starts the hardware preview only when not already previewing, but marks previewing true and
     * notifies the listener on every call, even with no camera.
     */
    public final void startPreview() {
        if (camera != null && (!previewing)) {
            camera.startPreview();
        }
        previewing = true;
        if (listener != null) {
            listener.onPreviewStarted();
        }
        // Drops any pending capture so that a new preview session cannot save stale bytes.
        photoData = null;
    }

    /**
     * Applies a 300-unit focus and metering area from screen coordinates, and only while
     * previewing.
     */
    public final void focusAtRawTouch(MotionEvent event) {
        if (!CameraUtil.supportsFocusAreas()) {
            return;
        }
        if (camera == null) {
            return;
        }
        if (previewing) {
            Camera.Parameters parameters = camera.getParameters();

            if (parameters.getMaxNumFocusAreas() == 0) {

                return;
            }

            // Screen position mapped to the camera's -1000..1000 space, rotated for portrait.
            int x = (int) (((2000f * event.getRawX()) / mContext.getResources()
                    .getDisplayMetrics().widthPixels) - 1000f);
            int y = (int) (((2000f * event.getRawY() / mContext.getResources()
                    .getDisplayMetrics().heightPixels) - 1000f));
            new StringBuilder("FocusAreas x:").append(y).append(",y:").append(-x);
            // Clamping to ±850 keeps the ±150 box inside ±1000: a touch at the very edge maps to
            // 1000, is clamped to 850 and gives 700..1000.
            int areaX = Math.max(-850, Math.min(850, y));
            int areaY = Math.max(-850, Math.min(850, -x));
            Camera.Area area = new Camera.Area(new Rect(areaX - 150, areaY - 150,
                    areaX + 150, areaY + 150), 1000);
            List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
            focusAreas.add(area);
            parameters.setFocusAreas(focusAreas);
            parameters.setMeteringAreas(focusAreas);
            Rect focusRect = parameters.getFocusAreas().get(0).rect;
            Rect meteringRect = parameters.getMeteringAreas().get(0).rect;
            new StringBuilder("FocusAreas ").append(focusRect.left).append(",")
                    .append(focusRect.top).append(",")
                    .append(focusRect.right).append(",")
                    .append(focusRect.bottom);
            new StringBuilder("MeteringAreas ").append(meteringRect.left)
                    .append(",").append(meteringRect.top).append(",")
                    .append(meteringRect.right).append(",")
                    .append(meteringRect.bottom);
            try {
                camera.setParameters(parameters);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Builds a readable label with the size, the nearest common aspect name by height/width within
     * 0.01, approximate megapixels and the deviation from that ratio, or the raw ratio when none
     * matches.
     */
    private static String describePictureSize(int width, int height) {
        StringBuilder sb = new StringBuilder(width + " " + height).append("——");
        double ratio = height * 1.0 / width;
        // Integer division first: 4160x3120 = 12979200, /10000 = 1297, +0.5 = 1297.5, /100 gives
        // 12.975.
        float m = (float) ((width * height / 10000) + 0.5) / 100.0f;
        if (Math.abs(ratio - 1) < 0.01) {
            sb.append("(1:1)" + " (" + m + "M) ");
            double diff = Math.abs(ratio - 1);
            if (diff != 0) {
                sb.append(" ~ 误差比例：" + diff);
            }

        } else if (Math.abs(ratio - 0.8) < 0.01) {
            sb.append("(5:4)" + " (" + m + "M) ");
            double diff = Math.abs(ratio - 0.8);
            if (diff != 0) {
                sb.append(" ~ 误差比例：" + diff);
            }

        } else if (Math.abs(ratio - 0.75) < 0.01) {
            sb.append("(4:3)" + " (" + m + "M) ");
            double diff = Math.abs(ratio - 0.75);
            if (diff != 0) {
                sb.append(" ~ 误差比例：" + diff);
            }

        } else if (Math.abs(ratio - 2.0 / 3) < 0.01) {
            sb.append("(3:2)" + " (" + m + "M) ");
            double diff = Math.abs(ratio - 2.0 / 3);
            if (diff != 0) {
                sb.append(" ~ 误差比例：" + diff);
            }

        } else if (Math.abs(ratio - 5.0 / 8) < 0.01) {
            sb.append("(16:10)" + " (" + m + "M) ");
            double diff = Math.abs(ratio - 5.0 / 8);
            if (diff != 0) {
                sb.append(" ~ 误差比例：" + diff);
            }

        } else if (Math.abs(ratio - 0.6) < 0.01) {
            sb.append("(5:3)" + " (" + m + "M) ");
            double diff = Math.abs(ratio - 0.6);
            if (diff != 0) {
                sb.append(" ~ 误差比例：" + diff);
            }

        } else if (Math.abs(ratio - 9.0 / 16) < 0.01) {
            sb.append("(16:9)" + " (" + m + "M) ");
            double diff = Math.abs(ratio - 9.0 / 16);
            if (diff != 0) {
                sb.append(" ~ 误差比例：" + diff);
            }

        } else {
            sb.append("(未知)" + " (" + m + "M) ");
            sb.append(" - 宽高比例：" + ratio);
        }
        return sb.toString();
    }

    /**
     * Clamps into 0..limit, testing the upper bound first. If limit is negative, because the view
     * is smaller than 266, the negative limit comes back.
     */
    private static int clampFocusCoord(int coord, int limit) {
        if (coord > limit) {
            return limit;
        } else if (coord < 0) {
            return 0;
        }
        return coord;
    }

    /**
     * Sent as a normal broadcast from mContext carrying the save result and the list, which may be
     * null.
     */
    private void sendSaveBroadcast(boolean result, ArrayList<PhotoInfoModel> photoInfoList) {
        Intent intent = new Intent(ACTION_SAVE_PHOTO);
        intent.putExtra(EXTRA_RESULT, result);
        intent.putExtra(EXTRA_PHOTO_INFO_LIST, photoInfoList);
        mContext.sendBroadcast(intent);
    }

    /**
     * Targets 4:3 and lets chooseOptimalSize pick a size from the camera's supported preview list.
     */
    private Camera.Size choosePreviewSize(Camera.Parameters parameters) {
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        for (Camera.Size size : previewSizes) {
            new StringBuilder("---").append(describePictureSize(size.width, size.height));
        }
        return chooseOptimalSize(previewSizes, 4.0f / 3, true);
    }

    /**
     * Inner class, so it writes currentOrientation on the enclosing manager directly.
     */
    class CameraOrientationEventListener extends
            OrientationEventListener {

        public CameraOrientationEventListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            new StringBuilder("onOrientationChanged orientation = ").append(orientation);
            // Rounds to the nearest quarter turn: 100 gives 145/90 = 1, so 90; 350 gives 395/90 =
            // 4, so 360, then 0 after the modulo.
            currentOrientation = (orientation + 45) / 90 * 90;
            currentOrientation %= 360;
            new StringBuilder("onOrientationChanged mCurrentOrientation = ").append(currentOrientation);
        }
    }

    /**
     * Callbacks come in capture order: onPreviewStarted from startPreview, onPhotoCaptured from
     * pictureCallback and onPhotoSaved from savePhoto.
     */
    interface CameraListener {

        public void onPhotoSaved(boolean success, ArrayList<PhotoInfoModel> photoInfoList);

        public void onPreviewStarted();

        public void onPhotoCaptured();

    }

}
