/*
 * Re-renders a list of photos with their tag labels and a corner watermark, and writes each one as
 * a JPEG file, optionally asking the media scanner to index it. onCreate calls init, which loads
 * the tag drawing sizes, drawables and text paint into fields that drawTagLabels only reads, so
 * init must run before any drawing. onHandleIntent passes the intent's photo list to
 * savePhotosWithWatermark. For each photo, loadWatermarkedBitmap loads the image and may upscale
 * it, and applyWatermark copies it onto a new bitmap. That new bitmap is where drawTagLabels draws
 * the tags from JSON and where the watermark is placed, before the result is compressed to the
 * target path.
 */
package com.meltavex.camera.android.publisher.photo;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.photo.PhotoTagView;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * IntentService不用的时候会自己销毁（任务执行完后即销毁）
 * 
 */
public class PhotoSaveService extends IntentService {
    private static final String TAG = "PhotoSaveService";
    /**
     * Buffer size for the output stream each JPEG is compressed into (8 KiB).
     */
    private static final int BUFFER_SIZE = 8 * 1024;
    /**
     * Opened from the app assets on every applyWatermark call; if it cannot be decoded, the photo
     * is saved without tags or watermark.
     */
    private static final String WATERMARK_ASSET_NAME = "renren_photo_watermark.png";

    // 人人图片水印的宽高
    private static final int WATERMARK_WIDTH_DP = 88;
    /**
     * Despite the DP suffix, these sizes and the margins below are multiplied by the image's
     * shorter side divided by 640 in applyWatermark, so a 640-pixel image uses them as plain
     * pixels.
     */
    private static final int WATERMARK_HEIGHT_DP = 16;
    // 人人图片水印距离图片最上角和最右角的距离
    private static final int WATERMARK_MARGIN_TOP_DP = 18;
    private static final int WATERMARK_MARGIN_RIGHT_DP = 18;

    // 标签文字与气泡左右边界的距离
    private static final int TAG_PADDING_DP = 12;

    /**
     * Set once by init and only read afterwards; drawTagLabels uses them to size and place every
     * tag.
     */
    private Paint textPaint;
    private Drawable tagStartIcon;
    private Drawable tagEndIcon;
    private Drawable bubbleDrawable;
    private Drawable bubbleFlippedDrawable;
    private int tagHeight;
    private int bubbleHeight;
    private int startIconSize;
    private int endIconSize;
    private int startIconOffset;
    private int textSize;
    private int bubbleLeftInset;
    private int bubbleRightInset;
    private float fontBottom;
    /**
     * Unlike the watermark constants, this one goes through Methods.densityToPx in init, so it
     * follows screen density.
     */
    private int textPadding;
    private int textColor;

    public PhotoSaveService() {
        super("PhotoSaveService");
    }

    /**
     * 画上所有标签
     * 
     * @param canvas
     */
    private void drawTagLabels(Canvas canvas, String jsonString) {
        // An empty or null JSON string draws nothing; otherwise it must parse to an array of
        // objects, or the casts throw.
        if (!TextUtils.isEmpty(jsonString)) {
            int nWidth = canvas.getWidth();
            int nHeight = canvas.getHeight();
            int nTagLeftX = 0;
            int nTagLeftY = 0;
            int nTagDirection = 0;
            JsonArray jsonArray = (JsonArray) JsonParser.parse(jsonString);
            JsonObject jsonObject = null;
            String tagName = null;
            for (int k = 0; k < jsonArray.size(); k++) {
                jsonObject = (JsonObject) jsonArray.get(k);
                tagName = jsonObject.getString("target_name");
                // Tag centres are stored in thousandths of the photo size: 500 on a 1080-wide
                // canvas maps to 540, before the point offset is subtracted.
                nTagLeftX = (int) jsonObject.getNum("center_left_to_photo");
                nTagLeftY = (int) jsonObject.getNum("center_top_to_photo");
                nTagDirection = (int) jsonObject.getNum("tagDirections");

                // 测量文字区域
                Rect textBounds = new Rect();
                textPaint.getTextBounds(tagName, 0, tagName.length(), textBounds);
                int textWidth = textBounds.width();
                int textHeight = textBounds.height();
                new StringBuilder("textWidth = ").append(textWidth).append(" textHeight = ")
                        .append(textHeight);

                int tagWidth = 0;

                // 放置标签

                // 标签总体宽度
                tagWidth = bubbleLeftInset + endIconSize + bubbleRightInset + textPadding * 2
                                + textWidth;

                nTagLeftX = nTagLeftX * nWidth / 1000 - PhotoTagView.tagPointOffset;
                nTagLeftY = nTagLeftY * nHeight / 1000 - PhotoTagView.tagPointOffset;
                // Shifts the tag up so its bottom meets the canvas edge, then clamps to 0, so a
                // tag taller than the canvas stays pinned to the top.
                if (nTagLeftY + tagHeight > nHeight) {
                    nTagLeftY -= (nTagLeftY + tagHeight - nHeight);
                }
                if (nTagLeftY < 0) {
                    nTagLeftY = 0;
                }

                // startIcon、endIcon和气泡对应xy
                int startIconLeft, startIconTop, endIconLeft, endIconTop, bubbleLeft, bubbleTop;
                Drawable bubble;

                // 0 puts the bubble to the right of the reference point; any other value uses the
                // flipped bubble extending to the left.
                if (nTagDirection == 0) {

                    // 参考点 右边标签
                    if (nTagLeftX + tagWidth > nWidth) {
                        // Example: canvas 1000, tagWidth 300, x 800 gives 1100, so x moves left by
                        // 100 to 700 and the tag ends at the right edge.
                        nTagLeftX -= (nTagLeftX + tagWidth - nWidth);
                    }
                    if (nTagLeftX < 0) {
                        nTagLeftX = 0;
                    }

                    // 赋值右边icon及气泡坐标
                    startIconLeft = nTagLeftX + startIconOffset;
                    startIconTop = nTagLeftY + (tagHeight - startIconSize) / 2;
                    endIconLeft = nTagLeftX + bubbleLeftInset;
                    endIconTop = nTagLeftY + (tagHeight - endIconSize) / 2;
                    bubbleLeft = endIconLeft + endIconSize + bubbleRightInset;
                    bubbleTop = nTagLeftY + (tagHeight - bubbleHeight) / 2;
                    bubble = bubbleDrawable;
                } else {

                    // 参考点 左标签：左侧空间不足整个标签宽度时，参考点至少放在标签宽度处
                    int testX = nTagLeftX - tagWidth;
                    // Example: x 100 with tagWidth 300 leaves too little room on the left, so x
                    // becomes 300; the result is then capped at the canvas width.
                    nTagLeftX = testX < 0 ? tagWidth : nTagLeftX;
                    if (nTagLeftX > nWidth) {
                        nTagLeftX = nWidth;
                    }

                    // 赋值左边icon及气泡坐标
                    startIconLeft = nTagLeftX + startIconOffset;
                    startIconTop = nTagLeftY + (tagHeight - startIconSize) / 2;
                    endIconLeft = nTagLeftX + bubbleLeftInset;
                    endIconTop = nTagLeftY + (tagHeight - endIconSize) / 2;
                    // Positions the bubble to the left of the end icon, a full text-plus-padding
                    // width before it.
                    bubbleLeft = endIconLeft - bubbleRightInset - (textPadding + textWidth + textPadding);
                    bubbleTop = nTagLeftY + (tagHeight - bubbleHeight) / 2;
                    bubble = bubbleFlippedDrawable;
                }
                // start icon
                tagStartIcon.setBounds(startIconLeft, startIconTop, startIconLeft
                        + startIconSize, startIconTop + startIconSize);
                tagStartIcon.draw(canvas);

                // end icon
                tagEndIcon.setBounds(endIconLeft, endIconTop, endIconLeft + endIconSize, endIconTop
                        + endIconSize);
                tagEndIcon.draw(canvas);

                // tag bubble
                bubble.setBounds(bubbleLeft, bubbleTop, bubbleLeft + textPadding + textWidth
                        + textPadding, bubbleTop + bubbleHeight);
                bubble.draw(canvas);

                int textX = bubbleLeft + textPadding;
                // Centres the text box vertically in the bubble and then raises the baseline by
                // part of the font bottom; the int cast binds to fontBottom first, so 7.5 gives
                // 7*2/4 = 3.
                int textY = bubbleTop + (bubbleHeight - textHeight) / 2
                        + textHeight - (int) fontBottom * 2 / 4;
                new StringBuilder("textY = ").append(textY).append(" tagY = ").append(nTagLeftY)
                        .append(" tagHeight = ").append(bubbleHeight).append(" fontMetrics.bottom = ")
                        .append(fontBottom);
                canvas.drawText(tagName, textX, textY, textPaint);
            }
        }
    }

    /**
     * 为照片添加人人网水印
     */
    private void savePhotosWithWatermark(boolean isScanNeeded, List<PhotoInfoModel> photos) {
        OutputStream fos = null;
        Bitmap originalImage = null;
        try {
            new StringBuilder("saveEditedPhotoWithMark 共 ").append(photos.size()).append(" 张");
            int index = 0;
            for (PhotoInfoModel photo : photos) {
                String photoPath = photo.filePath;
                String savePath = photo.filterName;
                // filePath is the source and filterName is used as the output path; photos missing
                // either are skipped without touching any file.
                if (TextUtils.isEmpty(photoPath) || TextUtils.isEmpty(savePath)) {
                    continue;
                }
                new StringBuilder("saveEditedPhotoWithMark 第 ").append(index++).append(" 张");
                new StringBuilder("photoPath =  ").append(photoPath).append("\nsavePath = ").append(savePath);
                // textureId is passed as the target width for scaling. The source is loaded before
                // the target is touched, so a failed load keeps an existing file.
                originalImage = loadWatermarkedBitmap(photoPath, photo.mTagInfo, photo.textureId);
                if (originalImage == null) {
                    continue;
                }
                File saveFile = new File(savePath);
                // An existing target is deleted before rewriting, and the scan request lets the
                // gallery drop its entry for the deleted file.
                if (saveFile.exists()) {
                    saveFile.delete();

                    // 删除相册中的相关纪录
                    if (isScanNeeded) {
                        RenrenApplication.getContext().sendBroadcast(
                                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                        Uri.fromFile(new File(savePath))));
                    }
                }
                // Opening the stream sits outside the inner try, so a FileNotFoundException here
                // goes to the outer catch and stops the remaining photos.
                fos = new BufferedOutputStream(
                        new FileOutputStream(savePath), BUFFER_SIZE);

                try {
                    if (originalImage != null) {
                        // Quality 100 is applied to the JPEG output; the stream is flushed before
                        // the scan request so the scanner sees the written bytes.
                        final boolean compressSuccess = originalImage.compress(
                                Bitmap.CompressFormat.JPEG, 100/* 只对pnd 不起作用 */,
                                fos);
                        if (compressSuccess && isScanNeeded) {
                            fos.flush();
                            RenrenApplication.getContext().sendBroadcast(
                                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                            Uri.fromFile(new File(savePath))));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } finally {
                    // Runs for every photo that reached the stream, recycling its bitmap and
                    // closing its stream so the next iteration starts with neither held.
                    if (originalImage != null && !originalImage.isRecycled()) {
                        originalImage.recycle();
                        originalImage = null;
                    }
                    // 每张图片写完后关闭输出流，确保缓冲内容写入文件
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    fos = null;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            // Cleans up whatever an outer exception left behind, since the inner finally only runs
            // once a stream was opened.
            if (originalImage != null && !originalImage.isRecycled()) {
                originalImage.recycle();
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 为图片添加水印；水印取决于图片的显示尺寸，动态调整水印的大小、位置；
     * 
     * @param original 待加水印的图片
     * @return the modified image
     */
    private Bitmap applyWatermark(Bitmap original, String jsonString) {
        InputStream assetStream = null;
        Bitmap watermarkScaled = null;
        Bitmap result = null;

        try {
            final int originWidth = original.getWidth();
            final int originHeight = original.getHeight();
            // Example: a 1280x960 image gives baseSize 1.5, a 132x24 watermark, and a top-left
            // corner at (1280 - 27 - 132, 27) = (1121, 27).
            final float baseSize = Math.min(originWidth, originHeight) / 640.0f;
            int watermarkWidth = (int) (WATERMARK_WIDTH_DP * baseSize);
            int watermarkHeight = (int) (WATERMARK_HEIGHT_DP * baseSize);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // Java doc中关于inDither的解释: If dither is true, the decoder will
            // attempt to dither the decoded image. 所谓dither，其实就是一种抖色。
            options.inDither = false;

            // 被共享的内存区可以回收
            options.inPurgeable = true;
            options.inInputShareable = true;

            assetStream = RenrenApplication.getContext().getAssets().open(WATERMARK_ASSET_NAME);
            Bitmap watermark = BitmapFactory.decodeStream(assetStream, null, options);

            if (watermark != null) {
                watermarkScaled = Bitmap.createScaledBitmap(
                        watermark, watermarkWidth, watermarkHeight,
                        true);
                // The copy is drawn first, then the tags, then the watermark, so the watermark
                // sits above any overlapping tag.
                result = Bitmap.createBitmap(originWidth, originHeight,
                        Bitmap.Config.ARGB_8888);
                Canvas mCanvas = new Canvas(result);
                mCanvas.drawBitmap(original, 0, 0, null);
                drawTagLabels(mCanvas, jsonString);
                mCanvas.drawBitmap(watermarkScaled,
                        originWidth - (int) (WATERMARK_MARGIN_RIGHT_DP * baseSize)
                                - watermarkScaled.getWidth(),
                        (int) (WATERMARK_MARGIN_TOP_DP * baseSize), null);
                watermarkScaled.recycle();
            }

        } catch (Error e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (assetStream != null) {
                try {
                    assetStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Returns the original when the watermark asset fails to decode or an error occurs before
        // the new bitmap exists; callers compare references to decide whether to recycle the
        // input.
        return result != null ? result : original;
    }

    private Bitmap loadWatermarkedBitmap(String filePath, String jsonString, int photoViewWidth) {
        Bitmap image = null;
        Bitmap tempImage = null;

        try {
            tempImage = UploadImageUtil.loadWatermarkedImage(filePath);

            // Only upscaling by more than 1.2 is applied: a 600-wide image with target 1080 (scale
            // 1.8) becomes 1080 wide with its height times 1.8, while a 1000-wide one (1.08) is
            // kept.
            float scale = photoViewWidth * 1.0f / tempImage.getWidth();
            new StringBuilder("addRenrenWaterMark src.width = ").append(tempImage.getWidth())
                    .append(" photoViewWidth = ").append(photoViewWidth).append(" scale = ").append(scale);
            if (scale > 1.2) {
                Bitmap unscaled = tempImage;
                tempImage = Bitmap.createScaledBitmap(tempImage, photoViewWidth,
                        (int) (tempImage.getHeight() * scale), false);
                // createScaledBitmap may return its input unchanged, so the source is recycled
                // only when a new bitmap was made.
                if (tempImage != unscaled) {
                    unscaled.recycle();
                }
            }
            if (tempImage != null) {
                image = applyWatermark(tempImage, jsonString);
                // After watermarking, only the returned bitmap stays alive, and the caller owns
                // and recycles it.
                if (image != tempImage) {
                    tempImage.recycle();
                }
            }
        } catch (Error e) {
            e.printStackTrace();
            image = null;
        } catch (Exception e) {
            e.printStackTrace();
            image = null;
        }

        return image;
    }

    private void init(){
        // 初始化有关tag测量布局尺寸的属性
        tagHeight = getResources().getDimensionPixelSize(2131230935);
        textSize = getResources().getDimensionPixelSize(2131230936);
        textColor = getResources().getColor(2131558932);
        tagStartIcon = getResources().getDrawable(2130839405);
        startIconSize = getResources().getDimensionPixelSize(2131230934);
        startIconOffset = getResources().getDimensionPixelSize(2131230933);
        tagEndIcon = getResources().getDrawable(2130839407);
        endIconSize = getResources().getDimensionPixelSize(2131230939);
        bubbleLeftInset = getResources().getDimensionPixelSize(2131230937);
        bubbleRightInset = getResources().getDimensionPixelSize(2131230938);
        bubbleDrawable = getResources().getDrawable(2130839408);
        bubbleFlippedDrawable = getResources().getDrawable(2130839396);
        bubbleHeight = bubbleDrawable.getIntrinsicHeight();
        textPadding = Methods.densityToPx(TAG_PADDING_DP);
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        // Cached once so each tag's baseline calculation reuses the paint's font metrics.
        fontBottom = textPaint.getFontMetrics().bottom;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // IntentService calls onCreate before any onHandleIntent, so the tag fields are ready
        // before the first photo is drawn.
        init();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs on the IntentService worker thread; a missing list does nothing, and scanning
        // defaults to off.
        List<PhotoInfoModel> infos = intent
                .getParcelableArrayListExtra("photo_list");
        boolean isScanNeeded = intent.getBooleanExtra("is_scan", false);
        if (infos != null) {
            savePhotosWithWatermark(isScanNeeded, infos);
        }
    }
}
