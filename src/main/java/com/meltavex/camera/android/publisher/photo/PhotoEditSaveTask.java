/*
 * Renders an edited photo and writes it to disk as a background job. run() loads the base image
 * from the model's originalPath and, when needed, passes it through filter and fine-tuning. It
 * then draws each stamp and its text onto a copy, writes a quality-100 JPEG to filePath and copies
 * EXIF data from the original. Each stage recycles the bitmap it replaces, so only the current
 * full-size image is kept. Results reach the listener through runnables posted to the application
 * handler, not by a direct call from run().
 */
package com.meltavex.camera.android.publisher.photo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.gallery.MultiImageManager;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.publisher.photo.stamp.RandomStampUtil;
import com.meltavex.camera.android.publisher.photo.stamp.Stamp;
import com.meltavex.camera.android.publisher.photo.stamp.StampEditView;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.filter.gpuimage.FilterType;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

public class PhotoEditSaveTask implements Runnable {
    private static final String TAG = "PhotoEditSaveTask";
    private static final int BUFFER_SIZE = 8192;
    /**
     * Optional; when null the save still runs but nothing is reported.
     */
    PhotoEditSaveTask$OnSaveEditedPhotoListener listener;
    /**
     * Supplies paths, tuning values and stamps; run() also writes back into its stamps' matrix
     * values.
     */
    PhotoInfoModel photoInfo;

    public PhotoEditSaveTask(PhotoInfoModel photoInfoModel, PhotoEditSaveTask$OnSaveEditedPhotoListener onSaveEditedPhotoListener) {
        this.photoInfo = photoInfoModel;
        this.listener = onSaveEditedPhotoListener;
    }

    /**
     * Posts the success callback; the model's fields are read when the posted runnable runs, not
     * when it is posted.
     */
    private void notifySaveSuccess() {
        if (this.listener != null) {
            RenrenApplication.getApplicationHandler().post(new Runnable() {
                @Override
                public void run() {
                    PhotoEditSaveTask.this.listener.onSaveSuccess(PhotoEditSaveTask.this.photoInfo.originalPath, PhotoEditSaveTask.this.photoInfo.filePath, PhotoEditSaveTask.this.photoInfo.unusedCounter);
                }
            });
        }
    }

    private void notifySaveFailure() {
        if (this.listener != null) {
            RenrenApplication.getApplicationHandler().post(new Runnable() {
                @Override
                public void run() {
                    PhotoEditSaveTask.this.listener.onSaveFailed();
                }
            });
        }
    }

    @Override
    public void run() {
        // Declared outside the try so the finally block can close it on every path.
        OutputStream outputStream = null;
        try {
            File file = new File(this.photoInfo.filePath);
            // Earlier output at filePath is removed before any rendering, so it is gone even if
            // loading fails below.
            if (file.exists()) {
                file.delete();
            }
            Bitmap loadWatermarkedImage = UploadImageUtil.loadWatermarkedImage(this.photoInfo.originalPath);
            // Nothing has been opened yet, so failure is reported and the finally block finds no
            // stream to close.
            if (loadWatermarkedImage == null) {
                notifySaveFailure();
                return;
            }
            PhotoFilterProcessor photoFilterProcessor = new PhotoFilterProcessor(null);
            photoFilterProcessor.setFineTuningValues(this.photoInfo.brightness, this.photoInfo.contrast, this.photoInfo.saturation, this.photoInfo.sharpness, this.photoInfo.hue, this.photoInfo.filterId, this.photoInfo.effectId, this.photoInfo.borderId);
            // The filter runs only when cropMode is non-zero or fine-tuning is on; cropMode picks
            // the FilterType by ordinal, and opacity is a percent, so 80 becomes 0.8f. Otherwise
            // the result stays null and the loaded bitmap goes on unchanged.
            Bitmap applyFilterAndTuning = (this.photoInfo.cropMode != 0 || photoFilterProcessor.isFineTuningEnabled()) ? photoFilterProcessor.applyFilterAndTuning(loadWatermarkedImage, FilterType.values()[this.photoInfo.cropMode], this.photoInfo.opacity / 100.0f) : null;
            // The source is recycled only when a separate result replaces it; a null result keeps
            // the source in use.
            if (applyFilterAndTuning != null) {
                loadWatermarkedImage.recycle();
                loadWatermarkedImage = applyFilterAndTuning;
            }
            Bitmap bitmap = null;
            // Stamps are drawn onto a fresh ARGB_8888 copy of the same size; the variable from the
            // filter step is reused to hold it.
            if (!(this.photoInfo.stamps == null || this.photoInfo.stamps.size() <= 0)) {
                applyFilterAndTuning = Bitmap.createBitmap(loadWatermarkedImage.getWidth(), loadWatermarkedImage.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(applyFilterAndTuning);
                // Adds paint flags 3 to every draw on this canvas and clears none, so stamps
                // transformed by their matrices are drawn with those flags.
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
                canvas.drawBitmap(loadWatermarkedImage, 0.0f, 0.0f, null);
                // Receives the base image and stamp list before any stamp is drawn onto the copy.
                RandomStampUtil.saveRandomBitmap(loadWatermarkedImage, this.photoInfo.stamps, this.photoInfo.filePath);
                Iterator it = this.photoInfo.stamps.iterator();
                while (it.hasNext()) {
                    Stamp stamp = (Stamp) it.next();
                    Bitmap loadStampThumbnail = UploadImageUtil.loadStampThumbnail(stamp);
                    // A stamp whose thumbnail fails to load is skipped entirely, its text
                    // included.
                    if (loadStampThumbnail != null) {
                        // The edit and VIP steps may each swap in a new bitmap before drawing.
                        if (stamp.edited == 1) {
                            loadStampThumbnail = StampEditView.applyEdit(loadStampThumbnail, stamp);
                        }
                        if (UploadImageUtil.isVipStamp(stamp)) {
                            loadStampThumbnail = UploadImageUtil.applyStamp(loadStampThumbnail, stamp);
                        }
                        Matrix matrix = new Matrix();
                        // Divides the last of the nine matrix values by the image width, e.g. 1.0
                        // at width 2000 becomes 0.0005, and stores it back into the stamp, so the
                        // caller's stamp is changed.
                        stamp.matrixValues[8] = stamp.matrixValues[8] / ((float) loadWatermarkedImage.getWidth());
                        matrix.setValues(stamp.matrixValues);
                        // Undone by the restore after the text block, so one stamp's transform
                        // does not carry over to the next.
                        canvas.save();
                        canvas.concat(StampEditView.convertMatrix(matrix));
                        // The thumbnail is scaled by stamp.scale into a rectangle at the
                        // transformed origin: a 200 by 100 thumbnail at scale 1.5 fills 0,0 to
                        // 300,150.
                        canvas.drawBitmap(loadStampThumbnail, null, new Rect(0, 0, (int) (((float) loadStampThumbnail.getWidth()) * stamp.scale), (int) (((float) loadStampThumbnail.getHeight()) * stamp.scale)), null);
                        if (stamp.hasText == 1 && !TextUtils.isEmpty(stamp.text)) {
                            // For a flipped stamp the stamp transform is popped and replaced by
                            // the text matrix, so the text is placed by its own matrix; restore
                            // then save keeps the save count matched for the outer restore.
                            if (stamp.flipped) {
                                stamp.textMatrixValues[8] = stamp.textMatrixValues[8] / ((float) loadWatermarkedImage.getWidth());
                                matrix.setValues(stamp.textMatrixValues);
                                Matrix textMatrix = StampEditView.convertMatrix(matrix);
                                canvas.restore();
                                canvas.save();
                                canvas.concat(textMatrix);
                            }
                            // Paired with the restore below, so the text translation stays inside
                            // this block.
                            canvas.save();
                            TextPaint textPaint = new TextPaint();
                            textPaint.setAntiAlias(true);
                            textPaint.setColor(stamp.textColor);
                            textPaint.setTextSize(stamp.textSize);
                            // A positive fontIndex picks a DiyStampFont by ordinal; if loading
                            // throws, the typeface is null and the paint uses the default, as it
                            // does for index 0.
                            if (stamp.fontIndex > 0) {
                                Typeface createFromFile;
                                try {
                                    createFromFile = Typeface.createFromFile(DiyStampFont.values()[stamp.fontIndex].localPath);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    createFromFile = null;
                                }
                                textPaint.setTypeface(createFromFile);
                            } else {
                                textPaint.setTypeface(null);
                            }
                            StaticLayout staticLayout;
                            // At scale 1 the size becomes the larger of stamp.textSize and the
                            // size fitted to the padded thumbnail: a 240 by 140 thumbnail with
                            // padding 20 gives a 200 by 100 area, and a fitted 40 px beats a
                            // textSize of 30. Both branches wrap at the padded width times scale.
                            if (stamp.scale == 1.0f) {
                                // Use the larger of the stamp's text size and the size that fits the text area
                                int spToPx = DisplayUtil.spToPx(UploadImageUtil.fitTextSize(loadStampThumbnail.getWidth() - (stamp.textPaddingX * 2), loadStampThumbnail.getHeight() - (stamp.textPaddingY * 2), stamp.text, stamp.textColor));
                                textPaint.setTextSize(spToPx > stamp.textSize ? (float) spToPx : stamp.textSize);
                                staticLayout = new StaticLayout(stamp.text, textPaint, (int) (((float) (loadStampThumbnail.getWidth() - (stamp.textPaddingX * 2))) * stamp.scale), Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
                            } else {
                                staticLayout = new StaticLayout(stamp.text, textPaint, (int) (((float) (loadStampThumbnail.getWidth() - (stamp.textPaddingX * 2))) * stamp.scale), Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
                            }
                            // Shifts right by the scaled horizontal padding and centres the layout
                            // vertically in the padded area: height 140, padding 20, scale 1 and
                            // layout height 60 give (100 - 60) / 2 + 20 = 40.
                            canvas.translate(((float) stamp.textPaddingX) * stamp.scale, (((((float) (loadStampThumbnail.getHeight() - (stamp.textPaddingY * 2))) * stamp.scale) - ((float) staticLayout.getHeight())) / 2.0f) + (stamp.scale * ((float) stamp.textPaddingY)));
                            staticLayout.draw(canvas);
                            canvas.restore();
                        }
                        canvas.restore();
                        // Each stamp's thumbnail is recycled once drawn, so stamp bitmaps do not
                        // pile up over the loop.
                        loadStampThumbnail.recycle();
                    }
                }
                bitmap = applyFilterAndTuning;
            }
            // With stamps drawn, the copy is written and the base image recycled; without stamps,
            // the filtered or loaded image itself is written.
            if (bitmap == null) {
                bitmap = loadWatermarkedImage;
            } else {
                loadWatermarkedImage.recycle();
            }
            // Opens the path emptied at the start through an 8192-byte buffer.
            outputStream = new BufferedOutputStream(new FileOutputStream(file), BUFFER_SIZE);
            // JPEG at quality 100; on success EXIF attributes are copied from originalPath onto
            // filePath before success is posted.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                MultiImageManager.copyExifAttributes(this.photoInfo.originalPath, this.photoInfo.filePath);
                if (this.listener != null) {
                    RenrenApplication.getApplicationHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            PhotoEditSaveTask.this.listener.onSaveSuccess(PhotoEditSaveTask.this.photoInfo.originalPath, PhotoEditSaveTask.this.photoInfo.filePath, PhotoEditSaveTask.this.photoInfo.unusedCounter);
                        }
                    });
                }
            } else {
                // A false return from compress is reported as failure; the bitmap is still
                // recycled below.
                notifySaveFailure();
            }
            bitmap.recycle();
        } catch (Throwable th) {
            // Errors are printed here; an opened stream is still closed in finally.
            th.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
