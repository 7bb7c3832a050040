/*
 * Draws up to four images as a square grid with an optional count badge in the top-right corner,
 * and routes short taps to per-cell click listeners. setImages is the entry point: it stores the
 * URL list and listeners, builds the badge text, computes one cell rectangle per shown image plus
 * the badge and text positions, then starts loading. loadImages fills bitmaps with one null slot
 * per cell and requests each non-empty URL; MultiImageLoadingListener later writes finished
 * bitmaps into those slots and invalidates. onDraw walks bitmaps and cellRects in parallel, so
 * both lists must be rebuilt together. init must run first, because the layout reads badgeBitmap,
 * scale and textPaint.
 */
package com.meltavex.camera.android.newsfeed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.RecyclingImageLoader;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

public class NewsfeedShareMultiImageView extends View {
    /**
     * Coordinates of the last ACTION_DOWN, truncated to int; ACTION_UP hit-tests these rather than
     * the release position.
     */
    private int x;
    private int y;
    private Bitmap badgeBitmap;
    /**
     * Static, so it is decoded once by the first instance that has no badge attribute and then
     * shared by every such instance.
     */
    private static Bitmap defaultBitmap;
    /**
     * Side length in pixels of the square grid; every cell and the badge are placed inside
     * 0..mWidth.
     */
    private int mWidth;
    private int gap;
    private Paint fillPaint;
    /**
     * One slot per grid cell, index-aligned with cellRects; package-private so
     * MultiImageLoadingListener can fill slots. A null or recycled entry is drawn as a grey
     * placeholder.
     */
    ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
    /**
     * Listener i handles taps inside cell i; a null entry, or a list shorter than the cell count,
     * leaves those cells unclickable.
     */
    private List<OnClickListener> clickListeners;
    private long pressTime;
    private ArrayList<RectF> cellRects = new ArrayList<RectF>();
    private int unusedCount;
    private String countText;
    private Rect srcRect = new Rect();
    private Rect badgeRect = new Rect();
    private TextPaint textPaint;
    /**
     * Multiplier for the badge size and its top margin, read from the style attributes with a
     * default of 1.
     */
    private float scale = 1;
    /**
     * Baseline and horizontal centre for the count text, chosen so the text is centred inside
     * badgeRect.
     */
    private float textBaselineY;
    private float textCenterX;

    public NewsfeedShareMultiImageView(Context context) {
        this(context, null);
    }

    public NewsfeedShareMultiImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsfeedShareMultiImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Computes the same cell and badge geometry as the layout section of setImages from
     * this.imageUrls, so imageUrls must be non-null and badgeBitmap set before it runs.
     */
    private void layoutCells() {
        cellRects.clear();
        float cw = mWidth;
        float ch = mWidth;
        float columnMargin = gap;
        float rowMargin = gap;
        float left;
        float right;
        float top;
        float bottom;
        RectF r;
        if (this.imageUrls.size() == 1) {
            r = new RectF(0, 0, cw, ch);
            cellRects.add(r);
        } else if (this.imageUrls.size() == 2) {
            cw = (cw - columnMargin) / 2;

            left = 0;
            right = cw;
            top = 0;
            bottom = ch;
            r = new RectF(left, top, right, bottom);
            cellRects.add(r);

            left = cw + columnMargin;
            right = mWidth;
            r = new RectF(left, top, right, bottom);
            cellRects.add(r);
        } else if (this.imageUrls.size() == 3) {
            cw = (cw - columnMargin) / 2;
            ch = (ch - rowMargin) / 2;

            left = 0;
            right = cw;
            top = 0;
            bottom = ch;
            r = new RectF(left, top, right, bottom);
            cellRects.add(r);

            left = cw + columnMargin;
            right = mWidth;
            r = new RectF(left, top, right, bottom);
            cellRects.add(r);

            left = 0;
            right = mWidth;
            top = ch + rowMargin;
            bottom = mWidth;
            r = new RectF(left, top, right, bottom);
            cellRects.add(r);
        } else if (this.imageUrls.size() >= 4) {
            cw = (cw - columnMargin) / 2;
            ch = (ch - rowMargin) / 2;

            left = 0;
            right = cw;
            top = 0;
            bottom = ch;
            r = new RectF(left, top, right, bottom);
            cellRects.add(r);

            left = cw + columnMargin;
            right = mWidth;
            r = new RectF(left, top, right, bottom);
            cellRects.add(r);

            left = 0;
            right = cw;
            top = ch + rowMargin;
            bottom = mWidth;
            r = new RectF(left, top, right, bottom);
            cellRects.add(r);

            left = cw + columnMargin;
            right = mWidth;
            r = new RectF(left, top, right, bottom);
            cellRects.add(r);
        }

        int h = (int) (badgeBitmap.getHeight() * scale);
        int w = (int) (badgeBitmap.getWidth() * scale);
        int m = (int) (Methods.densityToPx(10) * scale);
        badgeRect.set(mWidth - w, m, mWidth, m + h);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        textBaselineY = (fontMetrics.bottom - fontMetrics.top) / 2 + badgeRect.top + badgeRect.height() / 2f
                - fontMetrics.bottom;
        textCenterX = badgeRect.centerX();
    }

    /**
     * Capping at four keeps bitmaps the same length as cellRects, which never holds more than four
     * cells. Each callback gets listIn and its slot index so it can drop results once setImages
     * receives a different list; the check is by reference, so passing the same list object again
     * keeps older callbacks valid.
     */
    private void loadImages(final List<String> listIn) {
        bitmaps.clear();
        int size = Math.min(4, listIn.size());
        for (int i = 0; i < size; i++) {
            // The null is added before the empty-URL check so indices stay aligned with cells even
            // when a URL is skipped; such a slot stays grey.
            bitmaps.add(null);
            final String url = listIn.get(i);
            if (!TextUtils.isEmpty(url)) {
                RecyclingImageLoader.loadImage(null, url, null, new MultiImageLoadingListener(this, listIn, i));
            }
        }
    }

    /**
     * Reads the styleable by index: 3 is the badge image resource, 2 the scale, 0 the grid width
     * and 1 the text size, each with a fallback when absent.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiImageView);
        int imgRes = a.getResourceId(3, 0);
        if (imgRes != 0) {
            badgeBitmap = BitmapFactory.decodeResource(context.getResources(), imgRes);
        } else {
            if (defaultBitmap == null) {
                defaultBitmap = BitmapFactory.decodeResource(context.getResources(), 2130839096);
            }
            badgeBitmap = defaultBitmap;
        }
        scale = a.getFloat(2, 1);

        mWidth = a.getDimensionPixelSize(0,
                (int) (context.getResources().getDimension(2131231085)));

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.argb(255, 204, 204, 204));

        // Gap between neighbouring cells, one density pixel converted to pixels.
        gap = Methods.densityToPx(1);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        int textSize = a.getDimensionPixelSize(1, Methods.spToPx(10));
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The TypedArray is returned to the framework here, so every attribute read has to happen
        // above this line.
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // size comes from bitmaps but also indexes cellRects, relying on setImages having built
        // both lists with the same count.
        for (int i = 0, size = bitmaps.size(); i < size; i++) {
            Bitmap bmp = bitmaps.get(i);
            if (bmp == null || bmp.isRecycled()) {
                canvas.drawRect(cellRects.get(i), fillPaint);
            } else {
                if (size == 2) {
                    // In the two-image layout each cell is about half as wide as it is tall, so
                    // only the middle half of the bitmap's width is drawn; a 400x400 bitmap uses
                    // source x 100..300 at full height.
                    srcRect.set((int) (bmp.getWidth() / 4f), 0, (int) (3 * bmp.getWidth() / 4f), bmp.getHeight());
                    canvas.drawBitmap(bitmaps.get(i), srcRect, cellRects.get(i), fillPaint);
                } else if (size == 3 && i == 2) {
                    // The third cell of the three-image layout spans the full width at about half
                    // height, so the middle half of the bitmap's height is used instead.
                    srcRect.set(0, (int) (bmp.getHeight() / 4f), bmp.getWidth(), (int) (3 * bmp.getHeight() / 4f));
                    canvas.drawBitmap(bitmaps.get(i), srcRect, cellRects.get(i), fillPaint);
                } else {
                    // The remaining cells are roughly square, so the whole bitmap is scaled into
                    // the cell.
                    canvas.drawBitmap(bitmaps.get(i), null, cellRects.get(i), fillPaint);
                }
            }
        }

        // countText is empty when the total is one or less, which hides the badge and its text.
        if (!TextUtils.isEmpty(countText)) {
            canvas.drawBitmap(badgeBitmap, null, badgeRect, textPaint);
            canvas.drawText(countText, textCenterX, textBaselineY, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without listeners the default View handling applies, so this view does not claim the
        // touch.
        if (clickListeners == null || clickListeners.isEmpty()) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressTime = System.currentTimeMillis();
                x = (int) event.getX();
                y = (int) event.getY();
                break;

            case MotionEvent.ACTION_UP:
                // A release within 128 ms of the down counts as a tap. The first cell that
                // contains the down point and has a non-null listener gets onClick, and the search
                // stops there.
                if ((System.currentTimeMillis() - pressTime < 128)) {
                    for (int i = 0; i < cellRects.size(); i++) {
                        RectF r = cellRects.get(i);
                        if (i < clickListeners.size()) {
                            OnClickListener listener = clickListeners.get(i);
                            if (r != null && listener != null && r.contains(x, y)) {
                                listener.onClick(this);
                                break;
                            }
                        }
                    }
                }

                break;
            default:
                break;
        }

        // Returning true claims the gesture, which is what lets this view receive the ACTION_UP
        // that follows its ACTION_DOWN.
        return true;
    }

    /**
     * A null list returns early and leaves the previous images, listeners and badge as they were.
     * The URL list is stored before the layout code because the cell count is read from
     * this.imageUrls.
     */
    public void setImages(final List<String> listIn, List<OnClickListener> clickListeners, int totalCount) {
        if (listIn == null) {
            return;
        }

        this.imageUrls = listIn;
        this.clickListeners = clickListeners;

        // Above 999 the text is capped and squeezed horizontally to 80% so the longer string fits
        // the badge; from 2 to 999 it shows the exact count at normal width.
        if (totalCount > 999) {
            countText = "999+张";
            textPaint.setTextScaleX(0.8f);
        } else if (totalCount > 1) {
            countText = totalCount + "张";
            textPaint.setTextScaleX(1);
        } else {
            countText = "";
        }

        // Splits the square of side mWidth with gap between cells. With mWidth 201 and gap 1, two
        // images give cells x 0..100 and 101..201 at full height. Three give two top cells 100
        // high and a full-width bottom cell at y 101..201. Four or more give a 2x2 grid, and an
        // empty list leaves no cells.
        cellRects.clear();

        float cw = mWidth;
        float ch = mWidth;
        float columnMargin = gap;
        float rowMargin = gap;
        float left;
        float right;
        float top;
        float bottom;
        RectF r;
        if (this.imageUrls.size() == 1) {
            r = new RectF(0, 0, cw, ch);
            cellRects.add(r);
        } else if (this.imageUrls.size() == 2) {
            cw = (cw - columnMargin) / 2;

            left = 0;
            right = cw;
            top = 0;
            bottom = ch;
            r = new RectF(left, top, right, bottom);
            cellRects.add(r);

            left = cw + columnMargin;
            right = mWidth;
            r = new RectF(left, top, right, bottom);
            cellRects.add(r);
        } else if (this.imageUrls.size() == 3) {
            cw = (cw - columnMargin) / 2;
            ch = (ch - rowMargin) / 2;

            left = 0;
            right = cw;
            top = 0;
            bottom = ch;
            r = new RectF(left, top, right, bottom);
            cellRects.add(r);

            left = cw + columnMargin;
            right = mWidth;
            r = new RectF(left, top, right, bottom);
            cellRects.add(r);

            left = 0;
            right = mWidth;
            top = ch + rowMargin;
            bottom = mWidth;
            r = new RectF(left, top, right, bottom);
            cellRects.add(r);
        } else if (this.imageUrls.size() >= 4) {
            cw = (cw - columnMargin) / 2;
            ch = (ch - rowMargin) / 2;

            left = 0;
            right = cw;
            top = 0;
            bottom = ch;
            r = new RectF(left, top, right, bottom);
            cellRects.add(r);

            left = cw + columnMargin;
            right = mWidth;
            r = new RectF(left, top, right, bottom);
            cellRects.add(r);

            left = 0;
            right = cw;
            top = ch + rowMargin;
            bottom = mWidth;
            r = new RectF(left, top, right, bottom);
            cellRects.add(r);

            left = cw + columnMargin;
            right = mWidth;
            r = new RectF(left, top, right, bottom);
            cellRects.add(r);
        }

        // The badge keeps its bitmap's size times scale, sits flush with the right edge, and
        // starts 10 density pixels times scale from the top.
        int h = (int) (badgeBitmap.getHeight() * scale);
        int w = (int) (badgeBitmap.getWidth() * scale);
        int m = (int) (Methods.densityToPx(10) * scale);
        badgeRect.set(mWidth - w, m, mWidth, m + h);
        // Puts the text's top-to-bottom extent centred on the badge. With font top -10, bottom 3
        // and a badge from y 20 with height 40, the baseline is 6.5 + 20 + 20 - 3 = 43.5, so the
        // glyphs span 33.5..46.5 around centre 40.
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        textBaselineY = (fontMetrics.bottom - fontMetrics.top) / 2 + badgeRect.top + badgeRect.height() / 2f
                - fontMetrics.bottom;
        textCenterX = badgeRect.centerX();

        // Loading starts last, once imageUrls is listIn, so each callback's snapshot matches and
        // lands in a slot whose cell already exists.
        loadImages(listIn);
    }

    /**
     * Current URL list; package-private because MultiImageLoadingListener compares its snapshot
     * against it by reference.
     */
    List<String> imageUrls;
}
