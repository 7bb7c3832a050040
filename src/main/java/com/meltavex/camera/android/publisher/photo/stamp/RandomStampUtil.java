/*
 * Composites stamps onto a photo when at least one of them takes its image at random from a URL
 * list. saveRandomBitmap first writes the base photo as a JPEG at the source path plus the
 * "_random" suffix. renderStamps later reads that file, draws every stamp in the list over it and
 * writes the result back to the same path. downloadStampBackground picks one URL per stamp,
 * records its position in the stamp's randomIndex and fetches it to a path built from that index.
 * renderStamps rebuilds the same path through buildStampLocalPath, so the pick must happen before
 * rendering. All state shared between these calls lives in the files and in the Stamp objects.
 */
package com.meltavex.camera.android.publisher.photo.stamp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.meltavex.camera.android.chat.BaseBackgroundDownloadListener;
import com.meltavex.camera.android.chat.DownloadBackgroundBaseInfo;
import com.meltavex.camera.android.chat.DownloadBackgroundManager;
import com.meltavex.camera.android.gallery.MultiImageManager;
import com.meltavex.camera.android.img.ImageUtil;
import com.meltavex.camera.android.publisher.photo.DiyStampFont;
import com.meltavex.camera.android.publisher.photo.UploadImageUtil;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Methods;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Random;

/**
 * 与随机烙印相关的辅助方法类
 */
public class RandomStampUtil {

    /**
     * Appended to the source path for the working copy, and, with "_" and the index, to the paths
     * of random stamp images.
     */
    private static String randomSuffix = "_random";

    /**
     * Writes the bitmap as a JPEG at quality 100 to savePath plus the suffix, and only when some
     * stamp is random; renderStamps reads this file back. Any error is printed and swallowed, so
     * the caller gets no sign of failure.
     */
    public static void saveRandomBitmap(Bitmap bitmap, List<Stamp> stamps, String
            savePath) {
        FileOutputStream fos = null;
        try {
            if (hasRandomStamp(stamps)) {
                fos = new FileOutputStream(savePath + randomSuffix);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            Methods.closeStream(fos);
        }

    }

    private static boolean hasRandomStamps(Stamp[] stamps) {
        if (stamps != null) {
            for (Stamp stamp : stamps) {
                if (stamp.randomType == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否使用随机烙印
     */
    public static boolean hasRandomStamp(List<Stamp> stamps) {
        if (stamps != null) {
            for (Stamp stamp : stamps) {
                if (stamp.randomType == 1) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Returns the path of the composited image, or sourcePath when stamps is null or any step
     * throws. The output overwrites the working file at sourcePath plus the suffix, so
     * saveRandomBitmap must have written that file first. Every stamp in the list is drawn,
     * whether random or not.
     */
    public static String renderStamps(String sourcePath, List<Stamp> stamps) {
        if (stamps != null) {
            FileOutputStream fos = null;
            try {
                String tmpPath = sourcePath + randomSuffix;
                Bitmap srcBitmap = ImageUtil.decodeFile(tmpPath);
                Bitmap targetBitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap
                        .getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(targetBitmap);
                // The decoded photo is copied into a new ARGB_8888 bitmap so the stamps can be
                // drawn onto it.
                canvas.drawBitmap(srcBitmap, 0, 0, null);
                // One Matrix is reused for all stamps; setValues replaces its contents each time.
                Matrix matrix = new Matrix();
                for (Stamp stamp : stamps) {
                    Bitmap stampBitmap;
                    if (stamp.randomType == 1) {
                        // Reads the file that downloadStampBackground fetched, located by the
                        // stamp's current randomIndex.
                        String localPath = buildStampLocalPath(stamp);
                        stampBitmap = ImageUtil.decodeSampledFile(localPath, -1, 1166400);
                    } else {
                        stampBitmap = UploadImageUtil.loadStampThumbnail(stamp);
                    }


                    // Edits are applied before the VIP step, so that step works on the edited
                    // bitmap.
                    if (stamp.edited == 1) {
                        stampBitmap = StampEditView.applyEdit(stampBitmap, stamp);
                    }

                    if (UploadImageUtil.isVipStamp(stamp)) {
                        stampBitmap = UploadImageUtil.applyStamp(stampBitmap, stamp);
                    }

                    // Paired with the restore after the text block, so each stamp's transform is
                    // undone before the next stamp is drawn.
                    canvas.save();
                    matrix.setValues(stamp.matrixValues);
                    canvas.concat(StampEditView.convertMatrix(matrix));
                    // The destination rect scales the bitmap from the origin of the stamp
                    // transform: a 200x100 bitmap at scale 1.5 fills 0,0 to 300,150.
                    canvas.drawBitmap(stampBitmap, null, new Rect(0, 0, (int) (stampBitmap.getWidth() * stamp.scale), (int) (stampBitmap.getHeight() * stamp.scale)), null);


                    if (stamp.hasText == 1 && !TextUtils.isEmpty(stamp.text)) {
                        // For a flipped stamp the stamp transform is popped and the text matrix is
                        // applied instead, while one save stays open for the outer restore.
                        if (stamp.flipped) {
                            stamp.textMatrixValues[8] /= (float) srcBitmap.getWidth();
                            matrix.setValues(stamp.textMatrixValues);
                            canvas.restore();
                            canvas.save();
                            canvas.concat(StampEditView.convertMatrix(matrix));
                        }
                        canvas.save();
                        final TextPaint textPaint = new TextPaint();
                        textPaint.setAntiAlias(true);
                        textPaint.setColor(stamp.textColor);
                        textPaint.setTextSize(stamp.textSize);
                        int fontIndex = stamp.fontIndex;
                        // An index of 0 or below uses the default typeface; a font that fails to
                        // load leaves typeface null, which also falls back to the default.
                        if (fontIndex > 0) {
                            Typeface typeface = null;
                            try {
                                typeface = Typeface.createFromFile(DiyStampFont.values()[fontIndex].localPath);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            textPaint.setTypeface(typeface);
                        } else {
                            textPaint.setTypeface(null);
                        }
                        StaticLayout staticLayout;
                        // At scale 1.0 the text is fitted to the stamp minus its padding, so a
                        // 200x100 bitmap with 10px padding gives a 180x80 area. The fitted size is
                        // used only when it is larger than stamp.textSize; at any other scale
                        // stamp.textSize is used as is.
                        if (stamp.scale == 1.0f) {
                            int textWidth = stampBitmap.getWidth() - stamp.textPaddingX * 2;
                            int textHeight = stampBitmap.getHeight() - stamp.textPaddingY * 2;
                            int textSize = DisplayUtil.spToPx(UploadImageUtil.fitTextSize(textWidth, textHeight, stamp.text, stamp.textColor));
                            textPaint.setTextSize(textSize > stamp.textSize ? textSize : stamp.textSize);
                            staticLayout = new StaticLayout(stamp.text, textPaint, (int) ((stampBitmap.getWidth() - stamp.textPaddingX * 2) * stamp.scale), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
                        } else {
                            staticLayout = new StaticLayout(stamp.text, textPaint, (int) ((stampBitmap.getWidth() - stamp.textPaddingX * 2) * stamp.scale), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
                        }
                        // Moves to the padded area and centres the layout vertically: height 100,
                        // padding 10, scale 1 and a 40px layout give y = 10 + (80 - 40) / 2 = 30.
                        canvas.translate(stamp.textPaddingX * stamp.scale, stamp.textPaddingY * stamp.scale + ((stampBitmap.getHeight() - stamp.textPaddingY * 2) * stamp.scale - staticLayout.getHeight()) / 2);
                        staticLayout.draw(canvas);
                        canvas.restore();
                    }

                    canvas.restore();
                    Methods.log("pw=" + targetBitmap.getWidth() + " ph=" + targetBitmap.getHeight() + " sw=" + stampBitmap.getWidth() + " sh=" + stampBitmap.getHeight() + " \n" + matrix.toString());
                }
                // Overwrites the working copy with the composited image; that path is what the
                // method returns.
                fos = new FileOutputStream(tmpPath);
                targetBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                MultiImageManager.copyExifAttributes(sourcePath, tmpPath);
                return tmpPath;
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                Methods.closeStream(fos);
            }
        }
        return sourcePath;
    }


    /**
     * Does nothing when the URL list gives no usable URL, when the file already exists, or while
     * the same download is running. pickRandomUrl is called once, so the stored URL and the local
     * path both follow that one draw.
     */
    public static void downloadStampBackground(Stamp stamp) {
        DownloadBackgroundManager manager = DownloadBackgroundManager.getInstance();
        DownloadBackgroundBaseInfo downloadInfo = new DownloadBackgroundBaseInfo();
        String randomUrl = pickRandomUrl(stamp);
        if (!TextUtils.isEmpty(randomUrl)) {
            downloadInfo.downloadUrl = randomUrl;
            downloadInfo.localPath = buildStampLocalPath(stamp);
            boolean needDownload = true;
            if (new File(downloadInfo.localPath).exists()) {
                needDownload = false;
            } else if (manager.isDownloading(downloadInfo)) {
                needDownload = false;
            }
            if (needDownload) {
                manager.startDownload(downloadInfo, new BaseBackgroundDownloadListener(), false);
            }
        }
    }

    /**
     * Gives one cache file per URL position: index 2 yields the stamp file path plus "_random_2",
     * so different draws do not overwrite each other.
     */
    private static String buildStampLocalPath(Stamp stamp) {
        String localPath = StampUtils.getStampFilePath(stamp) + randomSuffix + "_" +
                stamp.randomIndex;
        return localPath;
    }


    /**
     * Splits randomUrls on "::" and sets stamp.randomIndex uniformly in [0, count); for "a::b::c"
     * it becomes 0, 1 or 2. A null randomUrls throws inside the try, so null is returned and
     * randomIndex keeps its old value. An empty string splits into one empty entry, which the
     * caller treats as no URL.
     */
    private static String pickRandomUrl(Stamp stamp) {
        String randomUrl = null;
        try {
            String[] randomUrls = stamp.randomUrls.split("::");
            Random random = new Random();
            stamp.randomIndex = random.nextInt(randomUrls.length);
            randomUrl = randomUrls[stamp.randomIndex];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return randomUrl;
    }


}
