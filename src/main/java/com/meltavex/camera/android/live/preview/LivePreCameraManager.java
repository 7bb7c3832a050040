/*
 * Runs one android.hardware.Camera for a live preview and turns a captured frame into a cropped
 * JPEG. openPreview or reopenPreview opens a camera by facing, picks preview and picture sizes
 * against targetRatio, and calls applyCameraSettings, which sets the parameters and display
 * rotation and starts the preview. takePicture sets the JPEG rotation from currentOrientation and
 * shoots. Its callback stores the bytes in pictureData, restarts the preview and notifies the
 * listener. savePhoto must follow to use those bytes: it writes them to a temporary file, then
 * decodes, rotates, crops and (for front cameras) mirrors the image into the requested file,
 * copies EXIF, registers the file with MediaStore and deletes the temporary file. The previewing
 * flag keeps start and stop calls from repeating.
 */
package com.meltavex.camera.android.live.preview;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.meltavex.camera.android.gallery.MultiImageManager;
import com.meltavex.camera.android.img.ImageUtil;
import com.meltavex.camera.android.utils.ExifUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LivePreCameraManager {
    /**
     * Largest width/height ratio difference that pickPictureSize still accepts as a backup picture
     * size.
     */
    private static final float PREVIEW_RATIO_TOLERANCE = 0.01f;
    private static final String[] SPECIAL_MODELS = {"M040", "GT-I930",
                                                    "GT-N71", "GT-I95"};
    /**
     * Pixel bound for the decoded long side; configureDecodeOptions derives inSampleSize from it.
     */
    private static int maxImageSize = 1080;

    /**
     * May be null; the picture callback checks before notifying.
     */
    LivePreCameraManager$CameraListener cameraListener;

    /* Camera Preview Data */
    private boolean isReady;
    /**
     * Whether the preview is believed to be running; stopPreview, releaseCamera and takePicture
     * clear it and startPreview sets it.
     */
    private boolean previewing;
    /**
     * Short-side/long-side ratio that preview sizes are matched against; savePhotoByProcessed also
     * multiplies the crop width by it to get the portrait crop height.
     */
    private double targetRatio;

    private Camera.Size previewSize;
    private Camera.Size pictureSize;

    /**
     * JPEG bytes of the last shot; savePhotoByProcessed nulls them after decoding, so a second
     * savePhoto returns false until another picture is taken.
     */
    byte[] pictureData;

    private Context mContext;
    private String TAG;

    /**
     * Receives the JPEG data; takePicture cleared previewing, so the startPreview call here really
     * restarts the camera preview.
     */
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            pictureData = data;
            startPreview();
            if (cameraListener != null) {
                cameraListener.onPictureTaken();
            }

        }
    };

    /**
     * The context is later cast to Activity in the rotation methods, so an Activity must be
     * passed; ratio is stored as targetRatio.
     */
    public LivePreCameraManager(Context context, double ratio) {
        mContext = context;
        targetRatio = ratio;
        previewing = false;
        findSpecialModels();
        logDeviceInfo();

        // Created here, enabled in applyCameraSettings and disabled in releaseCamera.
        orientationListener = new LivePreCameraManager$CameraOrientationEventListener(this, context);

        mAudioManager = (AudioManager) this.mContext
                .getSystemService(Context.AUDIO_SERVICE);
        // MediaPlayer.create returns null when the sound cannot be loaded; the shutter code
        // catches the resulting exception.
        bgm = MediaPlayer.create(this.mContext,
                Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));

    }

    private void findSpecialModels() {
        for (String str : SPECIAL_MODELS) {
            if (Build.MODEL != null && Build.MODEL.contains(str)) {
            }
        }
    }

    private void logDeviceInfo() {
        StringBuilder builder = new StringBuilder();
        builder.append("品牌 ");
        builder.append(Build.BRAND);
        builder.append("\n");
        builder.append("型号 ");
        builder.append(Build.MODEL);
        builder.append("\n");
        builder.append("版本 ");
        builder.append(Build.VERSION.SDK_INT);
        builder.append("\n");
        builder.append("屏幕密度 ");
        builder.append(mContext.getResources().getDisplayMetrics().density);
        builder.append("\n");
        builder.append("最大内存 ");
        builder.append(Runtime.getRuntime().maxMemory() / 1024 / 1024);
        builder.append(" MB");
        builder.append("\n");
    }

    /**
     * Copies EXIF data from the raw capture file into the processed file's ExifInterface through
     * ExifUtil; it does nothing when either path is null or both paths are equal, and an
     * IOException is only printed.
     */
    private static void copyExifAttributes(String originalJpeg,
            String compressedJpeg) {
        if (originalJpeg != null && compressedJpeg != null
                && !originalJpeg.equals(compressedJpeg)) {
            try {
                ExifInterface oldExif = new ExifInterface(compressedJpeg);

                new ExifUtil(originalJpeg).buildExifData().copyTo(oldExif);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * options must already hold outWidth and outHeight from a bounds-only decode. Example:
     * 3264x2448 gives round(2448/1080)=2 from the height, then round(3264/1080)=3 from the width,
     * and the larger value 3 is kept.
     */
    private static BitmapFactory.Options configureDecodeOptions(
            BitmapFactory.Options options, int width, int height) {
        // Clears the bounds-only flag set by the caller so the next decode returns pixels.
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inSampleSize = 1;

        if (options.outHeight > maxImageSize) {
            options.inSampleSize = Math.round(1.0f * options.outHeight
                    / maxImageSize);
        }

        if (options.outWidth > maxImageSize) {
            options.inSampleSize = Math.max(
                    Math.round(1.0f * options.outWidth / maxImageSize),
                    options.inSampleSize);
        }

        return options;
    }

    /**
     * ratio is the preview's raw width/height, not normalized, so previewSize must not be null.
     * Sizes with the exact ratio compete for defaultSize and near ratios for candidateSize,
     * largest area winning in each group; the larger of the two is returned, or null when neither
     * exists.
     */
    private static Camera.Size pickPictureSize(Camera.Parameters params, Camera.Size previewSize) {
        Camera.Size defaultSize = null;
        Camera.Size candidateSize = null;

        float ratio = 1.0f * previewSize.width / previewSize.height;

        List<Camera.Size> sizes = params.getSupportedPictureSizes();

        for (int i = 0; i < sizes.size(); i++) {
            Camera.Size size = sizes.get(i);
            Methods.logInfo("LivePreCameraManager- pictureSize", "width: "
                    + size.width + " height: " + size.height);
            // && binds tighter than ||, so a portrait size is skipped when its width exceeds 1280
            // and a landscape size when its height does; square sizes are never skipped. Example:
            // 1920x1080 is kept, 4000x3000 is skipped.
            if (size.width < size.height && size.width > 1280
                    || size.width > size.height && size.height > 1280) {
                continue;
            }

            float r = 1.0f * size.width / size.height;
            // Exact float equality: preview 1280x720 and picture 1920x1080 both compute to the
            // same float 1.7777778.
            if (r == ratio) {
                if (defaultSize == null
                        || size.width * size.height > defaultSize.width
                                * defaultSize.height) {
                    defaultSize = size;
                }
                continue;
            }

            if (Math.abs(r - ratio) < PREVIEW_RATIO_TOLERANCE) {
                if (candidateSize == null
                        || size.width * size.height > candidateSize.width
                                * candidateSize.height) {
                    candidateSize = size;
                }
            }
        }

        if (defaultSize != null) {
            new StringBuilder("Default Picture Size ").append(defaultSize.width).append(",")
                    .append(defaultSize.height);
        }

        if (candidateSize != null) {
            new StringBuilder("Backup Picture Size ").append(candidateSize.width).append(",")
                    .append(candidateSize.height);
        }

        Camera.Size selectedSize = defaultSize;

        // On equal area the strict > picks candidateSize.
        if (defaultSize != null && candidateSize != null) {
            selectedSize = defaultSize.width * defaultSize.height > candidateSize.width
                    * candidateSize.height ? defaultSize : candidateSize;
        } else if (defaultSize == null) {
            selectedSize = candidateSize;
        }

        return selectedSize;
    }

    /**
     * Orders by height only; sizes of equal height compare equal, and Collections.sort is stable,
     * so they keep their input order.
     */
    private Comparator<Camera.Size> sizeComparator = new Comparator<Camera.Size>() {
        public int compare(Camera.Size left, Camera.Size right) {
            if (left.height < right.height)
                return -1;
            else if (left.height > right.height)
                return 1;
            else
                return 0;
        }
    };

    /**
     * Decodes pictureData at a reduced sample size, rotates by the EXIF angle of the raw file,
     * crops from realOffset along the long axis, writes JPEG quality 100 to fos and resets the
     * orientation tag of packedJpeg. The caller opens and closes fos and must have written the raw
     * bytes to originalJpeg first.
     */
    private void savePhotoByProcessed(File originalJpeg, File packedJpeg,
            FileOutputStream fos, float offset) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();

        // First pass reads only the dimensions that configureDecodeOptions needs.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(pictureData, 0, pictureData.length,
                options);

        options = configureDecodeOptions(options, -1, -1);
        Bitmap sourceBitmap = BitmapFactory.decodeByteArray(pictureData, 0,
                pictureData.length, options);
        // 及时清空data
        pictureData = null;

        // 产生偏移角度
        int degrees = ImageUtil.getRotationDegrees(originalJpeg.getAbsolutePath());

        // 校正旋转角度的bitmap
        if (degrees != 0) {
            Matrix m = new Matrix();
            m.setRotate(degrees);
            sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
                    sourceBitmap.getWidth(), sourceBitmap.getHeight(), m,
                    true);
        }

        // 截取正方形图片
        Bitmap squareBitmap;
        // width ends up as the shorter side of the rotated bitmap.
        int width = sourceBitmap.getWidth();
        // 方形裁剪图片
        width = (sourceBitmap.getWidth() < sourceBitmap.getHeight() ? width
                : sourceBitmap.getHeight());

        int realOffset = 0;
        if (offset != 0) {
            // 根据竖屏的画面来计算偏移量
            realOffset = (int) (sourceBitmap.getHeight() * offset / Variables.screenHeightForPortrait + 0.5);
            if (currentOrientation == 90 || currentOrientation == 180) {
                // 注意：横屏是通过这种方式来计算高度偏移的：
                // 首先，得到横屏的宽度：Variables.screenWidthForPortrait*9/16，
                // 然后，加上偏移量：+ offset，
                // 最后，根据得到的高度计算偏移位置
                realOffset = (int) ((Variables.screenWidthForPortrait * 9 / 16 + offset)
                        * sourceBitmap.getHeight() / Variables.screenHeightForPortrait + 0.5);
            }
        }

        // A landscape bitmap is cut as a width×width square shifted along x; a portrait one is cut
        // width wide and width*targetRatio high shifted along y (1080 and 0.5625 give 607).
        // createBitmap throws IllegalArgumentException if the region leaves the bitmap, which
        // savePhoto catches as a general Exception.
        if (sourceBitmap.getWidth() >= sourceBitmap.getHeight()) {
            squareBitmap = Bitmap
                    .createBitmap(sourceBitmap, realOffset, 0, width, width);
        } else {
            squareBitmap = Bitmap.createBitmap(sourceBitmap, 0,
                    realOffset, width, (int) (width * targetRatio));
        }
        // isFrontCamera was set by the last takePicture call.
        if (isFrontCamera) {
            squareBitmap = ImageUtil.mirror(squareBitmap);
        }

        squareBitmap
                .compress(Bitmap.CompressFormat.JPEG, 100, fos);

        copyExifAttributes(originalJpeg.getAbsolutePath(),
                packedJpeg.getAbsolutePath());
        ExifInterface newExif = new ExifInterface(packedJpeg.getAbsolutePath());
        // EXIF orientation 1 means no rotation; the pixels were already rotated above, so viewers
        // must not rotate again.
        newExif.setAttribute(ExifInterface.TAG_ORIENTATION, "1");
        newExif.saveAttributes();

        squareBitmap.recycle();
        squareBitmap = null;
        System.gc();

    }

    private OrientationEventListener orientationListener;
    /**
     * Device orientation in degrees; takePicture compares it with ORIENTATION_UNKNOWN, and the
     * crop offset switches formula at 90 or 180. It is package-private, so other classes in the
     * package can update it.
     */
    int currentOrientation = 0;

    private AudioManager mAudioManager;
    private MediaPlayer bgm;

    /**
     * Plays only when the notification stream volume is non-zero; any exception, including a null
     * player after release, is only printed.
     */
    private void playShutterSound() {
        try {
            if (mAudioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
                bgm.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires an open camera. A null size leaves the driver's current value; display orientation
     * and parameters are applied before the preview starts.
     */
    private void applyCameraSettings() {
        Camera.Parameters params = camera.getParameters();
        // apply preview size
        if (previewSize != null) {
            params.setPreviewSize(previewSize.width, previewSize.height);
        }

        // set photo size
        if (pictureSize != null) {
            params.setPictureSize(pictureSize.width, pictureSize.height);
        }

        // set camera display orientation
        camera.setDisplayOrientation(getCameraDisplayOrientation());

        camera.setParameters(params);
        startPreview();

        if (orientationListener != null) {
            orientationListener.enable();
        }

        // releaseCamera nulls the player, so it is rebuilt here for a camera opened after a
        // release.
        if (bgm == null) {
            bgm = MediaPlayer.create(this.mContext,
                    Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
        }
    }

    private static int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    /**
     * 获取屏幕旋转角度
     *
     * @return 屏幕旋转角度
     */
    private final int getScreenRotationDegrees() {
        // The cast needs an Activity context; an unexpected rotation value leaves 0 degrees.
        int rotation = ((Activity) mContext).getWindowManager()
                .getDefaultDisplay().getRotation();
        int degrees = 0;

        switch (rotation) {
        case Surface.ROTATION_0:
            degrees = 0;
            break;
        case Surface.ROTATION_90:
            degrees = 90;
            break;
        case Surface.ROTATION_180:
            degrees = 180;
            break;
        case Surface.ROTATION_270:
            degrees = 270;
            break;
        }

        return degrees;
    }

    /**
     * 获取相机显示的角度
     *
     * @return 相机显示旋转角度
     */
    private final int getCameraDisplayOrientation() {
        // Example: a back camera with orientation 90 gives 90 at rotation 0 and 0 at rotation 90;
        // a front camera with orientation 270 at rotation 90 gives (270+90)%360 = 0, then
        // (360-0)%360 = 0.
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;

        int rotation = ((Activity) mContext).getWindowManager()
                .getDefaultDisplay().getRotation();
        switch (rotation) {
        case Surface.ROTATION_0:
            degrees = 0;
            break;
        case Surface.ROTATION_90:
            degrees = 90;
            break;
        case Surface.ROTATION_180:
            degrees = 180;
            break;
        case Surface.ROTATION_270:
            degrees = 270;
            break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360; // compensate the mirror
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }

        return result;
    }

    /**
     * Creates the directory if missing, ignoring the mkdirs result; the name uses the millisecond
     * clock, so two calls in the same millisecond return the same path.
     */
    public static String getCoverImagePath() {

        String myDir = Environment.getExternalStorageDirectory()
                + "/Example/LiveVideo/CoverImage";
        File dir = new File(myDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        StringBuilder builder = new StringBuilder();
        builder.append(myDir);
        builder.append("/example_");
        builder.append(System.currentTimeMillis());
        builder.append(".jpg");
        return builder.toString();
    }

    /**
     * Compares each size's short/long ratio with ratio in three passes: within 0.01, then within
     * 0.1, keeping the greatest height, and finally the tallest size at any ratio. Example: ratio
     * 0.5625 with 1280x720 and 1920x1080 returns 1920x1080. It returns null when sizes is null or
     * empty.
     */
    private Camera.Size selectSizeByRatio(List<Camera.Size> sizes, double ratio) {
        Camera.Size optimalSize = null;

        if (sizes != null) {
            List<Camera.Size> candidates = new ArrayList<Camera.Size>();
            double difference = 0.0D;

            // find possible candidates
            for (Camera.Size size : sizes) {
                double r = aspectRatio(size.width, size.height);
                difference = Math.abs(r - ratio);

                if (difference <= 0.01) {
                    candidates.add(size);
                }
            }

            if (!candidates.isEmpty()) {
                Collections.sort(candidates, sizeComparator);

                // After the ascending sort the last entry has the greatest height; among equal
                // heights it is the one listed last.
                optimalSize = candidates.get(candidates.size() - 1);

            }

            // 如果没有找到合适的，平衡一下参数
            if ((optimalSize == null)) {
                candidates.clear();

                for (Camera.Size size : sizes) {
                    double r = aspectRatio(size.width, size.height);
                    difference = Math.abs(r - ratio);

                    if (difference <= 0.1) {
                        candidates.add(size);
                    }
                }
                if (!candidates.isEmpty()) {
                    Collections.sort(candidates, sizeComparator);

                    optimalSize = candidates.get(candidates.size() - 1);

                }

            }

            // 还是没有
            if (optimalSize == null) {
                int maxHeight = 0;
                for (Camera.Size size : sizes) {
                    // Strict > keeps the first of several sizes with the same maximum height.
                    if (size.height > maxHeight) {
                        maxHeight = size.height;
                        optimalSize = size;
                    }
                }
            }
        }

        return optimalSize;
    }

    private static Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes,
            int width, int height) {
        final double ASPECT_TOLERANCE = 0.05;
        double targetRatio = (double) width / height;
        if (sizes == null)
            return null;

        Camera.Size optimalSize = null;
        double minDiffWidth = Double.MAX_VALUE;

        // Try to find an size match aspect ratio and size
        for (Camera.Size size : sizes) {
            Methods.logInfo("LivePreCameraManager- previewSize", "width: "
                    + size.width + " height: " + size.height);
            double ratio = (double) size.height / size.width;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
                continue;
            if (Math.abs(size.width - width) < minDiffWidth) {
                optimalSize = size;
                minDiffWidth = Math.abs(size.width - width);
            }
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            minDiffWidth = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.width - width) < minDiffWidth) {
                    optimalSize = size;
                    minDiffWidth = Math.abs(size.width - width);
                }
            }
        }

        return optimalSize;
    }

    /**
     * Short side over long side, so the result is at most 1 for positive sizes and orientation
     * does not matter: 1920x1080 and 1080x1920 both give 0.5625.
     */
    private static double aspectRatio(int width, int height) {
        double ratio = 0.0D;

        if (width > height) {
            ratio = (double) height / width;
        } else {
            ratio = (double) width / height;
        }

        return ratio;
    }

    /*
     * Camera Management
     */
    private Camera camera = null;
    /**
     * Set by openPreview and reopenPreview; read by getCameraDisplayOrientation and takePicture.
     */
    private int cameraId = 0;
    private boolean isFrontCamera = false;

    /**
     * Delegates to selectSizeByRatio with targetRatio; returns null only when the camera reports
     * no preview sizes.
     */
    private Camera.Size findPreviewSize(Camera.Parameters params) {
        Camera.Size optimalSize = null;

        List<Camera.Size> sizes = params.getSupportedPreviewSizes();

        double ratio = targetRatio;

        for (Object size : sizes) {
        }

        optimalSize = selectSizeByRatio(sizes, ratio);
        return optimalSize;
    }

    // returns the index of the first camera with the requested facing, 0 otherwise
    private static int findCameraIdByFacing(int facing) {
        int cameraId = 0;

        int cameraCount = Camera.getNumberOfCameras();
        // With no matching camera, or none at all, 0 is returned, and the caller then opens camera
        // 0.
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(camIdx, info);
            if (info.facing == facing) {
                cameraId = camIdx;
                break;
            }
        }

        return cameraId;
    }

    /**
     * Does nothing when no camera is open or the preview is not marked running.
     */
    void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * cameraId takes the camera index and is later used for getCameraInfo. Sizes are chosen only
     * when a new camera is opened; with an existing camera only the settings are reapplied. A null
     * holder leaves the camera without a display surface.
     */
    public final void openPreview(SurfaceHolder holder, int facing)
            throws IOException {
        this.cameraId = findCameraIdByFacing(facing);
        if (camera == null) {
            camera = Camera.open(findCameraIdByFacing(facing));
            if (holder != null) {
                camera.setPreviewDisplay(holder);
            }
            // The picture size is chosen from the preview's ratio, so the preview size must be
            // found first.
            previewSize = findPreviewSize(camera.getParameters());
            pictureSize = pickPictureSize(camera.getParameters(), previewSize);
        }
        applyCameraSettings();

    }

    /**
     * Replaces any earlier listener; null turns notifications off.
     */
    public final void setCameraListener(LivePreCameraManager$CameraListener listener) {
        cameraListener = listener;
    }

    /**
     * Returns false at once when there are no picture bytes. Otherwise it writes the raw capture
     * to a timestamped temporary file, processes it into fileName, records fileName in MediaStore
     * and asks the media scanner to index it. Any failure shows a toast and returns false.
     */
    public final boolean savePhoto(String fileName, float offset) {

        if (pictureData == null || pictureData.length == 0) {
            return false;
        }

        File packedJpeg = new File(fileName);

        File originalJpeg = null;
        FileOutputStream fos = null;
        FileOutputStream packedFos = null;
        try {
            // Opening this stream first creates or truncates fileName, so a later failure can
            // leave an empty or partial file there.
            packedFos = new FileOutputStream(packedJpeg);

            String timestamp = MultiImageManager.getImagePath(System.currentTimeMillis());
            originalJpeg = new File(timestamp);
            fos = new FileOutputStream(originalJpeg);
            // The raw bytes must be in a file because the rotation and EXIF helpers read by path.
            fos.write(pictureData);

            savePhotoByProcessed(originalJpeg, packedJpeg, packedFos, offset);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, fileName);
            values.put(MediaStore.Images.ImageColumns.DESCRIPTION,
                    "Image from example_android");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN,
                    System.currentTimeMillis());
            mContext.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            mContext.sendBroadcast(new Intent(
                    "android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri
                            .fromFile(packedJpeg)));

            return true;
        } catch (IOException e) // 写文件错误
        {
            Methods.showToast("写文件出错，无法保存封面，请重试", false);
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            Methods.showToast("保存封面失败，请重试", false);
            e.printStackTrace();
            return false;
        } catch (OutOfMemoryError e) {
            Methods.showToast("手机内存不足，无法保存封面，请重试", false);
            e.printStackTrace();
            return false;
        }

        finally
        {

            // The temporary file is deleted only when fos.close() returns without an exception.
            Methods.closeStream(packedFos);

            if (fos != null) {
                try {
                    fos.close();
                    if (originalJpeg != null) {
                        Methods.deleteFile(originalJpeg);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Requires an open camera. previewing is cleared because the camera preview stops while a
     * picture is taken, so the callback's startPreview restarts it.
     */
    public final void takePicture() {
        previewing = false;
        int orientation = 0;
        try {

            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                isFrontCamera = true;
            } else {
                isFrontCamera = false;
            }

            // Example: a back camera with orientation 90 at currentOrientation 90 gives 180; a
            // front camera with orientation 270 at 90 gives (270-90+360)%360 = 180. An unknown
            // orientation, or a failing getCameraInfo, leaves 0.
            if (currentOrientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
                if (isFrontCamera) {

                    orientation = (info.orientation - currentOrientation + 360) % 360;
                } else {

                    orientation = (info.orientation + currentOrientation) % 360;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        Camera.Parameters params = camera.getParameters();
        params.setRotation(orientation);
        camera.setParameters(params);
        // Only the JPEG callback is passed; shutter and raw callbacks are null.
        camera.takePicture(null, null, pictureCallback);
        try {
            // The shutter sound uses the same volume gate as playShutterSound.
            if (mAudioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
                bgm.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Can be called repeatedly; after it camera is null, so openPreview opens a new camera and
     * picks sizes again.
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
        if (bgm != null) {
            bgm.release();
            bgm = null;
        }

    }

    /**
     * Unlike openPreview this always releases and reopens, so sizes are chosen again;
     * releaseCamera disables the orientation listener and applyCameraSettings enables it again.
     */
    public final void reopenPreview(SurfaceHolder holder, int facing)
            throws IOException {
        this.cameraId = findCameraIdByFacing(facing);
        releaseCamera();
        camera = Camera.open(findCameraIdByFacing(facing));
        if (holder != null) {
            camera.setPreviewDisplay(holder);
        }
        previewSize = findPreviewSize(camera.getParameters());
        pictureSize = pickPictureSize(camera.getParameters(), previewSize);
        applyCameraSettings();

    }

    /**
     * camera.startPreview runs only when the preview is not marked running, so repeated calls do
     * not restart it.
     */
    public final void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
        }
        previewing = true;
    }

}
