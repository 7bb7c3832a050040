/*
 * A view that draws up to nine message thumbnails in a three-column grid, and draws a single image
 * as one square spanning the whole 3x3 area. setMessage recomputes the static cell size from the
 * static screen width, then setUrls sizes the layout by row count, fills mUrls, and sets each
 * cell's drawable from the loader's memory cache or from an asynchronous request answered by the
 * $1 callback. onMeasure records the measured size and recomputes the cell rectangles, and onDraw
 * paints each drawable into its rectangle. screenWidth, cellSize and the placeholder are static,
 * so they are shared by every instance, and the last writer wins.
 */
package com.meltavex.camera.android.chat.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.ImageLoader;
import com.meltavex.camera.android.img.ImageLoader$HttpImageRequest;
import com.meltavex.camera.android.img.ImageLoaderManager;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.orm.util.ReflectionUtils;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;

/**
 * LBS群组上传照片消息的图片表示
 *
 */
public class ChatItemFacade_LBSGroupUploadPhoto_Image extends View {

    private ImageLoader imageLoader; // 图片加载器
    private int mWidth;  
    private int mHeight; 
    /**
     * Width in px given to each new layout; every constructor call overwrites it for all
     * instances, as does setScreenWidth.
     */
    private static int screenWidth;

    private static final int MAX_IMAGES = 9;// 显示的图片的最大数量

    private static final int BASE_OFFSET = 0; // 图片区域的横向偏移

    /**
     * Side of one grid cell in px. Rewritten by computeCellSize on each setMessage, so all
     * instances use the most recent value.
     */
    private static int cellSize = Methods.densityToPx(79); // 图片默认尺寸
    private static final int gap = Methods.densityToPx(2);// 图片之间的间隙
    private static final int topMargin = Methods.densityToPx(10);// 实际显示的图片距离顶部的点数
    private static final int bottomPadding = Methods.densityToPx(6);// 实际显示的图片距离底部的点数
    /**
     * Subtracted from the allotted width in computeCellSize before dividing into three columns.
     */
    private static final int reservedSpace = Methods.densityToPx(50);

    /**
     * Decoded once on first construction and shared; init and setUrls reset cells to it.
     */
    private static BitmapDrawable placeholderDrawable; // 图片展位

    /**
     * Package-private so the $1 callback can compare URLs. Null until the first setUrls;
     * afterwards it holds 0 to 9 entries.
     */
    String[] mUrls; 

    /**
     * Both arrays are sized to MAX_IMAGES and filled in init, so neither holds nulls; entry i
     * belongs to mUrls[i].
     */
    Rect[] cellRects = new Rect[9];// 代表图片要填充的矩形区域
    BitmapDrawable[] cellDrawables = new BitmapDrawable[9]; 

    /**
     * Filled with the whole measured area only when there are no URLs.
     */
    private Rect fullRect = new Rect(); // 没有图片的时候，整个视图的矩形区域

    public ChatItemFacade_LBSGroupUploadPhoto_Image(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Display width minus 84dp, stored in the shared static.
        screenWidth = wm.getDefaultDisplay().getWidth() - Methods.densityToPx(84);
    }

    /**
     * Does nothing until both measured dimensions are positive, so rectangles set before the first
     * measure stay empty until onMeasure calls this again. Cell i sits at column i%3, row i/3,
     * spaced by one gap; with cellSize 100 and gap 4, cell 4 spans x 104..204 and y
     * topMargin+104..topMargin+204.
     */
    private void updateCellBounds() {
        if (mWidth > 0 && mHeight > 0 && mUrls != null && mUrls.length > 0) {

            int height = cellSize;
            int width = cellSize;

            // One image fills a square of 3*cellSize + 2*gap, matching the three-row height chosen
            // in setUrls.
            if (mUrls.length == 1) {
                cellRects[0].set(BASE_OFFSET, topMargin, BASE_OFFSET + 3 * width + gap * 2, topMargin
                        + 3 * height + gap * 2);
            } else {
                // No breaks: entering at case n falls through and sets every rectangle from index
                // n-1 down to 0. Lengths above 9 match no case, but setUrls caps the count at 9.
                switch (mUrls.length) {
                case 9:
                    cellRects[8].set(BASE_OFFSET + 2 * width + gap * 2, topMargin + 2 * height + gap
                            * 2, BASE_OFFSET + 3 * width + gap * 2, topMargin + 3 * height + gap * 2);
                case 8:
                    cellRects[7].set(BASE_OFFSET + width + gap, topMargin + 2 * height + gap * 2,
                            BASE_OFFSET + 2 * width + gap, topMargin + 3 * height + gap * 2);
                case 7:
                    cellRects[6].set(BASE_OFFSET, topMargin + 2 * height + gap * 2, BASE_OFFSET
                            + width, topMargin + 3 * height + gap * 2);
                case 6:
                    cellRects[5].set(BASE_OFFSET + 2 * width + gap * 2, topMargin + height + gap,
                            BASE_OFFSET + 3 * width + gap * 2, topMargin + 2 * height + gap);
                case 5:
                    cellRects[4].set(BASE_OFFSET + width + gap, topMargin + height + gap, BASE_OFFSET
                            + 2 * width + gap, topMargin + 2 * height + gap);
                case 4:
                    cellRects[3].set(BASE_OFFSET, topMargin + height + gap, BASE_OFFSET + width,
                            topMargin + 2 * height + gap);
                case 3:
                    cellRects[2].set(BASE_OFFSET + 2 * width + gap * 2, topMargin, BASE_OFFSET + 3
                            * width + gap * 2, topMargin + height);
                case 2:
                    cellRects[1].set(BASE_OFFSET + width + gap, topMargin, BASE_OFFSET + 2 * width
                            + gap, topMargin + height);
                case 1:
                    cellRects[0].set(BASE_OFFSET, topMargin, BASE_OFFSET + width, topMargin + height);
                }
            }
        } else if (mWidth > 0 && mHeight > 0) {
            fullRect.set(0, 0, mWidth, mHeight);
        }
    }

    /**
     * Center-crops to the target aspect by comparing height/width ratios. Example: a raw 400x300
     * image with target 100x100 gives d = 1 - 0.75 > 0 (too wide), so the width becomes
     * 300*100/100 = 300 and the crop starts at x = 50, giving 300x300. A null bitmap, a zero
     * target or an exactly equal ratio returns the input unchanged.
     */
    public static Bitmap cropToAspect(final Bitmap bitmap, int targetWidth, int targetHeight) {
        if (bitmap == null || targetWidth == 0 || targetHeight == 0) {
            return bitmap;
        }
        int rawWidth = bitmap.getWidth();
        int rawHeight = bitmap.getHeight();
        float d = (float) targetHeight / (float) targetWidth - (float) rawHeight / (float) rawWidth;
        if (d > 0) {
            int targetRawWidth = rawHeight * targetWidth / targetHeight;
            return Bitmap.createBitmap(bitmap, (rawWidth - targetRawWidth) / 2, 0, targetRawWidth,
                    rawHeight);
        } else if (d < 0) {
            int targetRawHeight = rawWidth * targetHeight / targetWidth;
            return Bitmap.createBitmap(bitmap, 0, (rawHeight - targetRawHeight) / 2, rawWidth,
                    targetRawHeight);
        } else {
            return bitmap;
        }
    }
    public static void setScreenWidth(int screenWidth) {
        ChatItemFacade_LBSGroupUploadPhoto_Image.screenWidth = screenWidth;
    }

    /**
     * Example: 600px allotted, reservedSpace 150 and gap 6 leave 438, so cellSize = round(146.0) =
     * 146. The 3.0 divisor keeps the division in floating point before rounding.
     */
    private static void computeCellSize(int alloted) {
        int remain = alloted + BASE_OFFSET - reservedSpace - gap * 2;
        cellSize = Math.round((float) (remain / 3.0));
    }

    /**
     * Gives every cell a fresh Rect and the shared placeholder, so onDraw and updateCellBounds
     * never see null entries.
     */
    private void init(Context context) {
        imageLoader = ImageLoaderManager.get(1, getContext());
        if (placeholderDrawable == null) {
            placeholderDrawable = new BitmapDrawable(context.getResources(), BitmapFactory
                    .decodeResource(context.getResources(), R.drawable.chatting_img_holder));
        }

        for (int i = 0; i < MAX_IMAGES; i++) {
            cellDrawables[i] = placeholderDrawable;
            cellRects[i] = new Rect();
        }
    }

    /**
     * Loads one cell. A single image is requested at three cells square, a grid cell at one cell.
     * A memory-cache hit is cropped and set at once; otherwise a $1 callback fills the cell later.
     * mUrls must be non-null.
     */
    private void loadImageAt(int index, String url) {
        ImageLoader$HttpImageRequest request = new ImageLoader$HttpImageRequest(url, true);
        if (mUrls.length == 1) {
            request.setSize(3 * cellSize, 3 * cellSize);
        } else {
            request.setSize(cellSize, cellSize);
        }

        Bitmap bitmap = imageLoader.getMemoryCache(request);
        if (bitmap != null) {
            bitmap = cropToAspect(bitmap, cellRects[index].right - cellRects[index].left,
                    cellRects[index].bottom - cellRects[index].top);
            cellDrawables[index] = new BitmapDrawable(getContext().getResources(), bitmap);
        } else {
            ChatItemFacade_LBSGroupUploadPhoto_Image$1 response =
                    new ChatItemFacade_LBSGroupUploadPhoto_Image$1(this, url, index);
            imageLoader.get(request, response);
        }
        postInvalidate();
    }

    /**
     * An empty or null list leaves an empty array, and onDraw then sets the view GONE.
     */
    private void setUrls(ArrayList<String> urls) {
        if (urls == null || urls.size() == 0) {
            mUrls = new String[] {};// 设置为空的数组
            updateCellBounds();
            postInvalidate();
            return;
        } else {
            int size = urls.size() > 9 ? 9 : urls.size();
            // Restores visibility, since an earlier draw with no URLs may have set the view GONE.
            setVisibility(View.VISIBLE);

            // Height follows rows: one image uses three rows; 2-3 use one row; 4-6 use two rows
            // plus one gap; 7-9 use three rows plus two gaps; topMargin and bottomPadding are
            // added to each. The parent is assumed to accept LinearLayout params.
            if (size == 1) {
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(screenWidth, 3
                        * cellSize + topMargin + bottomPadding + gap * 2);
                setLayoutParams(param);
            } else if (size <= 3) {
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(screenWidth, cellSize + topMargin
                        + bottomPadding);
                setLayoutParams(param);
            } else if (size <= 6) {
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(screenWidth, 2
                        * cellSize + topMargin + bottomPadding + gap);
                setLayoutParams(param);
            } else {
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(screenWidth, 3
                        * cellSize + topMargin + bottomPadding + gap * 2);
                setLayoutParams(param);
            }

            // 清空并只加载最大MAX_IMAGES张图片
            if (mUrls == null || mUrls.length != size) {
                mUrls = new String[size];// 生成大小为size的数组
                updateCellBounds();
            }

            for (int i = 0; i < mUrls.length; i++) {

                mUrls[i] = urls.get(i);

                final int index = i;
                final String url = mUrls[index];

                ImageLoader$HttpImageRequest request = new ImageLoader$HttpImageRequest(url, true);

                if (mUrls.length == 1) {
                    request.setSize(3 * cellSize, 3 * cellSize);
                } else {
                    request.setSize(cellSize, cellSize);
                }

                // Reset first so a reused view shows the placeholder instead of a previous
                // message's image while loading.
                cellDrawables[index] = placeholderDrawable;
                Bitmap bitmap = imageLoader.getMemoryCache(request);
                if (bitmap != null) {
                    bitmap = cropToAspect(bitmap, cellRects[index].right - cellRects[index].left,
                            cellRects[index].bottom - cellRects[index].top);
                    cellDrawables[index] = new BitmapDrawable(getContext().getResources(), bitmap);
                } else {
                    ChatItemFacade_LBSGroupUploadPhoto_Image$1 response =
                            new ChatItemFacade_LBSGroupUploadPhoto_Image$1(this, url, index);
                    imageLoader.get(request, response);
                }
                postInvalidate();
            }
        }
    }

    /**
     * Sets the view GONE when there is nothing to show, and paints only the first mUrls.length
     * cells.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mUrls == null || mUrls.length <= 0 || cellRects == null) {
            setVisibility(View.GONE);
            return;
        }

        for (int i = 0; i < mUrls.length; i++) {
            cellDrawables[i].setBounds(cellRects[i]);
            cellDrawables[i].draw(canvas);
        }

    }

    /**
     * The measured size is needed by updateCellBounds; before this runs, the rectangles can stay
     * empty.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mHeight = getMeasuredHeight();
        mWidth = getMeasuredWidth();

        updateCellBounds();
    }

    /**
     * The assert only runs when assertions are enabled; otherwise a null msg throws
     * NullPointerException at msg.data4.
     */
    public void setMessage(MessageHistory msg) {
        assert (msg != null);
        int width = screenWidth;
        // A negative width skips the update entirely, while zero still proceeds.
        if (width >= 0) {
            // Must run before setUrls, because the layout heights and request sizes read cellSize.
            computeCellSize(width);
            setUrls(ReflectionUtils.getArrayListFromString(msg.data4));
        }
    }
}
