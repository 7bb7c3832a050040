/*
 * Draws a round avatar that can show up to four heads in fixed layouts, plus optional corner
 * badges. Each head is painted through a Paint whose BitmapShader maps a centered square crop of a
 * bitmap onto that head's rectangle. The head lists of rectangles, paints and bitmaps share one
 * index: layoutHeads positions the rectangles for the current imageCount, initHeads or
 * applyShaders attaches the shaders, and onDraw draws a circle inside each rectangle. setUrls
 * (also reached from loadImage) starts asynchronous loads whose callbacks store each bitmap at its
 * URL's index and then redo layout, shading and drawing. The badge methods place rectangles
 * relative to the first head's diameter and set the flags that onDraw reads.
 */
package com.meltavex.camera.android.chat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.DefaultIconUtils;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.RecyclingImageLoader;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.utils.Methods;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.concurrent.Future;

public class ChatHeadView extends View {
    private TextPaint textPaint;
    private Bitmap smallBadgeBitmap;
    private Bitmap largeBadgeBitmap;
    /**
     * Decoded on first use by showCountBadge and showRedDot. Because these fields are static,
     * every instance then shares the same bitmap.
     */
    private static Bitmap countBitmap;
    private static Bitmap dotBitmap;
    private Paint badgeIconPaint;

    private Paint dotPaint;

    private Bitmap defaultHeadBitmap;

    private String TAG;

    /**
     * Futures of the loads started by setUrls. setUrls and cancelPendingLoads cancel them and then
     * empty the list.
     */
    private ArrayList<Future<?>> pendingLoads = new ArrayList<Future<?>>();

    /**
     * Number of heads in the current layout. It picks the layoutHeads branch and the headDiameters
     * entry at imageCount - 1. It starts at 1 so a single default head shows before any URL
     * arrives.
     */
    private int imageCount = 1;
    /**
     * Head diameter for one, two, three and four heads, indexed by head count minus one. The
     * values are read once, when the class loads, through the application context.
     */
    private static float[] headDiameters = new float[]{
            RenrenApplication.getContext().getResources().getDimension(R.dimen.chat_head_one_head_diameter),
            RenrenApplication.getContext().getResources().getDimension(R.dimen.chat_head_two_head_diameter),
            RenrenApplication.getContext().getResources().getDimension(R.dimen.chat_head_three_head_diameter),
            RenrenApplication.getContext().getResources().getDimension(R.dimen.chat_head_four_head_diameter)
    };
    private static float twoHeadOffset = RenrenApplication.getContext().getResources().getDimension(R.dimen.chat_head_two_head_offset);
    private static float threeHeadOffsetX = RenrenApplication.getContext().getResources().getDimension(R.dimen.chat_head_three_head_offset_x);
    private static float threeHeadOffsetY = RenrenApplication.getContext().getResources().getDimension(R.dimen.chat_head_three_head_offset_y);
    private static float threeHeadOffsetTop = RenrenApplication.getContext().getResources().getDimension(R.dimen.chat_head_three_head_offset_top);
    private static float threeHeadGap = RenrenApplication.getContext().getResources().getDimension(R.dimen.chat_head_three_head_gap);
    private static float fourHeadGap = RenrenApplication.getContext().getResources().getDimension(R.dimen.chat_head_four_head_gap);
    private static float smallBadgeSize = RenrenApplication.getContext().getResources().getDimensionPixelSize(R.dimen.chat_head_small_badge_size);
    private static float largeBadgeSize = RenrenApplication.getContext().getResources().getDimensionPixelSize(R.dimen.chat_head_large_badge_size);
    /**
     * Badge sizes converted from dp to pixels once, at class load. dotRadius is used as the side
     * of the dot's square, and onDraw draws the dot with half of it as its radius.
     */
    private static int dotRadius = Methods.dipToPx(9);
    private static int countBadgeSize = Methods.dipToPx(27);
    private static int badgeIconSize = Methods.dipToPx(18);

    private ArrayList<Paint> headPaints;
    /**
     * Loaded head bitmaps by head index. A slot stays null until its load completes, and
     * applyBitmapShader ignores a null slot, so that head keeps its earlier shader.
     */
    ArrayList<Bitmap> headBitmaps;
    private ArrayList<String> headUrls;
    private ArrayList<RectF> headRects;
    /**
     * Bitmap decoded by setImageResource; cancelPendingLoads sets it back to null.
     */
    private Bitmap mBitmap;
    private Paint numberBadgePaint;
    private RectF numberBadgeRect = new RectF();
    private boolean numberBadgeVisible = false;
    /**
     * The count, text and text position are shared by the number badge and the count badge, so
     * whichever show method ran last decides what is drawn.
     */
    private long badgeCount;
    private String badgeText;
    private float badgeTextX;
    private float badgeTextY;

    private Bitmap badgeIconBitmap;
    private RectF badgeIconRect = new RectF();
    private boolean badgeIconVisible = false;

    private RectF dotRect = new RectF();
    private boolean dotVisible = false;

    private Paint countPaint;
    private RectF countRect = new RectF();
    private boolean countVisible = false;

    private Context mContext = null;

    public ChatHeadView(Context context) {
        super(context);
        this.initView();
    }

    public ChatHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    public ChatHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView();
    }

    private void initView() {
        // Resources and drawables are read through the application context, not the context passed
        // to the constructor.
        mContext = RenrenApplication.getContext();
        headBitmaps = new ArrayList<Bitmap>(this.imageCount);
        headRects = new ArrayList<RectF>(this.imageCount);
        headPaints = new ArrayList<Paint>(this.imageCount);
        headUrls = new ArrayList<String>();
        // The default head bitmap is fetched before initHeads runs, because initHeads shades every
        // new head with it.
        defaultHeadBitmap = DefaultIconUtils.getDefaultHeadIcon();
        initHeads();
    }

    /**
     * Re-shades each head from the bitmap at the same index. It stops at the first index missing
     * from any of the three lists, so a headBitmaps list that is only partly filled never causes
     * an index error.
     */
    final void applyShaders() {
        for (int i = 0; i < imageCount; i++) {
            if (i < headPaints.size() && i < headBitmaps.size() && i < headRects.size()) {
                applyBitmapShader(headPaints.get(i), headBitmaps.get(i),
                    headRects.get(i));
            } else {
                break;
            }
        }
    }

    /**
     * Appends imageCount new rectangles and paints, lays the rectangles out, then shades paint i
     * with the default head bitmap mapped into rectangle i. The default head therefore shows until
     * a real image replaces it.
     */
    private void initHeads() {
        for (int i = 0; i < imageCount; i++) {
            headRects.add(new RectF());
        }
        layoutHeads();
        for (int i = 0; i < imageCount; i++) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            headPaints.add(paint);
            if (i < headPaints.size() && i < headRects.size()) {
                //set默认图标为show
                applyBitmapShader(headPaints.get(i), defaultHeadBitmap,
                    headRects.get(i));
            } else {
                break;
            }
        }
    }


    /**
     * Sets each head rectangle in view coordinates for the current imageCount. The size guards let
     * it run on lists shorter than imageCount. A count outside 1 to 4 leaves every rectangle
     * unchanged.
     */
    final void layoutHeads() {
        if (this.imageCount == 1) {
            if (headRects != null && headRects.size() > 0) {
                headRects.get(0).set(0, 0, headDiameters[0],
                        headDiameters[0]);
            }
        } else if (this.imageCount == 2) {
            // Two heads overlap diagonally, each headDiameters[1] wide. Head 0 is shifted
            // twoHeadOffset down and head 1 is shifted twoHeadOffset right.
            if (headRects != null && headRects.size() > 0) {
                headRects.get(0).set(0, twoHeadOffset,
                        headDiameters[1],
                        twoHeadOffset + headDiameters[1]);
            }
            if (headRects != null && headRects.size() > 1) {
                headRects.get(1).set(twoHeadOffset, 0,
                        twoHeadOffset + headDiameters[1],
                        headDiameters[1]);
            }
        } else if (this.imageCount == 3) {
            // Three heads put head 0 on top, offset by threeHeadOffsetX and threeHeadOffsetTop.
            // Heads 1 and 2 sit side by side at threeHeadOffsetY with threeHeadGap between them.
            if (headRects != null && headRects.size() > 0) {
                headRects.get(0).set(threeHeadOffsetX,
                        threeHeadOffsetTop,
                        threeHeadOffsetX + headDiameters[2],
                        threeHeadOffsetTop + headDiameters[2]);
            }
            if (headRects != null && headRects.size() > 1) {
                headRects.get(1).set(0, threeHeadOffsetY,
                        headDiameters[2], threeHeadOffsetY
                                + headDiameters[2]);
            }
            if (headRects != null && headRects.size() > 2) {
                headRects.get(2).set(
                        headDiameters[2] + threeHeadGap,
                        threeHeadOffsetY,
                        headDiameters[2] * 2 + threeHeadGap,
                        threeHeadOffsetY + headDiameters[2]);
            }
        } else if (this.imageCount == 4) {
            // Four heads form a 2x2 grid with fourHeadGap between them. For example, with a
            // diameter of 40 and a gap of 4, head 3 spans (44,44) to (84,84).
            if (headRects != null && headRects.size() > 0) {
                headRects.get(0).set(0, 0, headDiameters[3],
                        headDiameters[3]);
            }
            if (headRects != null && headRects.size() > 1) {
                headRects
                        .get(1)
                        .set(headDiameters[3] + fourHeadGap, 0,
                                headDiameters[3] * 2 + fourHeadGap,
                                headDiameters[3]);
            }
            if (headRects != null && headRects.size() > 2) {
                headRects
                        .get(2)
                        .set(0, headDiameters[3] + fourHeadGap,
                                headDiameters[3],
                                headDiameters[3] * 2 + fourHeadGap);
            }
            if (headRects != null && headRects.size() > 3) {
                headRects
                        .get(3)
                        .set(headDiameters[3] + fourHeadGap,
                                headDiameters[3] + fourHeadGap,
                                headDiameters[3] * 2 + fourHeadGap,
                                headDiameters[3] * 2 + fourHeadGap);
            }
        }
    }

    /**
     * Shows the count badge: a circle bitmap drawn into a countBadgeSize square at the top-right
     * of the first head, with the count centered on it. It hides the dot and number badges.
     */
    private void showCountBadge(long count) {
        countPaint = new Paint();
        countPaint.setAntiAlias(true);
        //大小
        countRect.set(headDiameters[0] - countBadgeSize, 0, headDiameters[0], countBadgeSize);
        //显示圆饼
        if (countBitmap == null) {
            countBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.personal_cycicle_bg);
        }
        applyBitmapShader(countPaint, countBitmap, countRect);
        //显示文字
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(Methods.spToPx(12));
        textPaint.setColor(Color.WHITE);
        this.badgeCount = count;
        // Counts above 99 show as "99+": 150 gives "99+" and 42 gives "42".
        badgeText = this.badgeCount > 99 ? "99+" : "" + this.badgeCount;
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Centers the text on the badge: the badge's center x is headDiameters[0] - countBadgeSize
        // / 2 (integer division), and half the measured text width is subtracted from it.
        badgeTextX = headDiameters[0] - countBadgeSize / 2 - textPaint.measureText(badgeText) / 2;
        // Baseline that centers the glyphs vertically: half the badge height, plus half the text
        // height (descent - ascent), minus the descent, then moved down by 3dp.
        badgeTextY = countBadgeSize / 2 - fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent) / 2 + Methods.dipToPx(3);

        countVisible = true;
        dotVisible = false;
        numberBadgeVisible = false;
        invalidate();
    }

    /**
     * Makes paint fill destRect with the largest square cut from the middle of bitmap, and leaves
     * a null or recycled bitmap's paint untouched. A 100x160 bitmap gives the crop (0,30) to
     * (100,130), and a 160x100 bitmap gives (30,0) to (130,100).
     */
    private void applyBitmapShader(Paint paint, Bitmap bitmap, RectF destRect) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        final BitmapShader bs = new BitmapShader(
                bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        final float scale = headDiameters[imageCount - 1] * 1.0f
                / bitmap.getWidth();
        final Matrix shaderMatrix = new Matrix();
        shaderMatrix.setScale(scale, scale);
        // clipRect
        int startX = 0;
        int startY = 0;
        int endX = bitmap.getWidth();
        int endY = bitmap.getWidth();
        if (bitmap.getHeight() > bitmap.getWidth()) {
            startY = (bitmap.getHeight() - bitmap.getWidth()) / 2;
            endY = bitmap.getHeight() - (bitmap.getHeight() - bitmap.getWidth()) / 2;
        } else if (bitmap.getWidth() > bitmap.getHeight()) {
            startX = (bitmap.getWidth() - bitmap.getHeight()) / 2;
            endX = bitmap.getHeight() + (bitmap.getWidth() - bitmap.getHeight()) / 2;
            endY = bitmap.getHeight();
        }
        RectF clipRect = new RectF(startX, startY, endX, endY);
        // FILL scales each axis on its own. Because the crop is square, the image keeps its
        // proportions only when destRect is also square.
        shaderMatrix.setRectToRect(clipRect, destRect, Matrix.ScaleToFit.FILL);
        bs.setLocalMatrix(shaderMatrix);
        paint.setShader(bs);
    }

    /**
     * 隐去所有badge
     */
    public final void hideBadges() {
        // Only the number, dot and count badges are hidden here; the push or reminder icon is
        // controlled by setBadgeIcon and hideBadgeIcon.
        numberBadgeVisible = false;
        dotVisible = false;
        countVisible = false;
        invalidate();
    }

    /**
     * Empties the loaded bitmaps, removes every head shader so the heads draw without an image,
     * drops mBitmap, and cancels each pending load with interruption. Rectangles, paints, URLs and
     * imageCount stay as they are.
     */
    public final void cancelPendingLoads() {

        // cancel if there is a pending load
        if (headBitmaps != null && headBitmaps.size() > 0) {
                headBitmaps.clear();
        }
        for (int i = 0; i < imageCount; i++) {
            if (headPaints != null && headPaints.size() > i && headPaints.get(i) != null) {
                headPaints.get(i).setShader(null);
            }
        }
        mBitmap = null;
        for (Future<?> pendingLoad : pendingLoads) {
            if (pendingLoad != null) {
                pendingLoad.cancel(true);
            }
        }
        pendingLoads.clear();
    }

    public final void showRedDot() {
        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        // The dot sits in a dotRadius square at the top-right corner of the first head. Showing it
        // hides the number and count badges.
        dotRect.set(headDiameters[0] - dotRadius, 0, headDiameters[0], dotRadius);
        //显示圆饼
        if (dotBitmap == null) {
            dotBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.tiny_red_dot_bg);
        }
        applyBitmapShader(dotPaint, dotBitmap, dotRect);

        dotVisible = true;
        numberBadgeVisible = false;
        countVisible = false;
        invalidate();
    }

    public final void hideBadgeIcon() {
        badgeIconVisible = false;
        invalidate();
    }

    /**
     * Counts below 10 use the small circular badge. Counts of 10 or more use the large badge
     * bitmap. For example, 5 shows "5" on the small badge and 120 shows "99+" on the large one.
     * The baseline is always computed from smallBadgeSize.
     */
    public final void showNumberBadge(long count) {
        numberBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        smallBadgeBitmap = DefaultIconUtils.getSmallBadgeIcon();
        largeBadgeBitmap = DefaultIconUtils.getLargeBadgeIcon();
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(Methods.spToPx(12));
        textPaint.setColor(getResources().getColor(R.color.chat_number_webview));
        this.badgeCount = count;
        badgeText = this.badgeCount > 99 ? "99+" : "" + this.badgeCount;
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        badgeTextY = smallBadgeSize / 2 - fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent) / 2;
        // This branch also takes zero and negative counts, but onDraw draws the number badge only
        // when badgeCount is above zero.
        if (count < 10) {
            //center for x
            badgeTextX = headDiameters[0] - smallBadgeSize / 2 - textPaint.measureText(badgeText) / 2;
            numberBadgeRect.set(headDiameters[0] - smallBadgeSize, 0, headDiameters[0], smallBadgeSize);
            applyBitmapShader(numberBadgePaint, smallBadgeBitmap, numberBadgeRect);
        } else {
            badgeTextX = headDiameters[0] - largeBadgeSize / 2 - textPaint.measureText(badgeText) / 2;
            numberBadgeRect.set(headDiameters[0] - largeBadgeSize, 0, headDiameters[0], smallBadgeSize);
            applyBitmapShader(numberBadgePaint, largeBadgeBitmap, numberBadgeRect);
        }
        numberBadgeVisible = true;
        dotVisible = false;
        countVisible = false;
        invalidate();
    }

    /**
     * Push takes priority over reminder, and a null argument counts as off. With neither on, the
     * icon is hidden without calling invalidate, and the previous bitmap and paint are kept. When
     * shown, the icon fills the bottom-right badgeIconSize square of the first head's diameter.
     */
    public final void setBadgeIcon(Boolean isPushOn, Boolean isReminderOn) {
        if (isPushOn != null && isPushOn) {
            badgeIconBitmap = DefaultIconUtils.getPushIcon();
        } else if (isReminderOn != null && isReminderOn) {
            badgeIconBitmap = DefaultIconUtils.getReminderIcon();
        } else {
            badgeIconVisible = false;
            return;
        }

        badgeIconVisible = true;
        badgeIconPaint = new Paint();
        badgeIconPaint.setAntiAlias(true);
        badgeIconRect.set(headDiameters[0] -  badgeIconSize, headDiameters[0] -  badgeIconSize,headDiameters[0],headDiameters[0]);
        applyBitmapShader(badgeIconPaint, badgeIconBitmap, badgeIconRect);

        invalidate();
    }

    public final void loadImage(String url) {
        // A null or empty url goes back to one default head. Any other url is passed to setUrls as
        // a one-element list.
        if (TextUtils.isEmpty(url)) {
            imageCount = 1;
            initHeads();
        } else {
            ArrayList<String> urls = new ArrayList<String>();
            urls.add(url);
            setUrls(urls);
        }
    }

    /**
     * Every head list must hold at least imageCount entries, because the heads are read by index
     * with no guard. Each head is a circle centered in its rectangle, with a radius of half the
     * diameter for the current count. Badges are drawn after the heads in this order: number
     * badge, dot, count badge, then the icon.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (headRects == null) {
            return;
        }
        // With two heads, head 1 is drawn first so that head 0 overlaps it.
        if (this.imageCount == 2) {
            canvas.drawCircle(headRects.get(1).left + headRects.get(1).width() / 2, headRects.get(1).top + headRects.get(1).height() / 2,
                headDiameters[1] / 2, headPaints.get(1));
            canvas.drawCircle(headRects.get(0).left + headRects.get(0).width() / 2, headRects.get(0).top + headRects.get(0).height() / 2,
                headDiameters[1] / 2, headPaints.get(0));
        } else {
            for (int i = 0; i < imageCount; i++) {
                canvas.drawCircle(headRects.get(i).left + headRects.get(i).width() / 2, headRects.get(i).top + headRects.get(i).height() / 2,
                        headDiameters[this.imageCount - 1] / 2, headPaints.get(i));
            }
        }

        if (numberBadgeVisible && badgeCount > 0) {
            if (badgeCount < 10) {
                canvas.drawCircle(numberBadgeRect.left + numberBadgeRect.width() / 2, numberBadgeRect.top + numberBadgeRect.height() / 2,
                    smallBadgeSize / 2, numberBadgePaint);
            } else {
                // The large badge is wider than it is tall, so it is drawn as a bitmap stretched
                // into numberBadgeRect instead of as a circle.
                canvas.drawBitmap(largeBadgeBitmap, null, numberBadgeRect, numberBadgePaint);
            }
            canvas.drawText(badgeText, badgeTextX, badgeTextY, textPaint);
        }

        if (dotVisible) {
            canvas.drawCircle(dotRect.left + dotRect.width() / 2, dotRect.top + dotRect.height() / 2, dotRadius / 2f, dotPaint);
        }

        if (countVisible) {
            canvas.drawBitmap(countBitmap, null, countRect, countPaint);
            canvas.drawText(badgeText, badgeTextX, badgeTextY, textPaint);
        }

        if ( badgeIconVisible && badgeIconBitmap != null && !badgeIconBitmap.isRecycled() ) {
            canvas.drawBitmap(badgeIconBitmap, null, badgeIconRect, badgeIconPaint);
        }
    }

    /**
     * Replaces the head lists with new single-entry lists that hold the decoded resource bitmap, a
     * new paint and a new rectangle, then lays out and shades that head. If decoding returns null,
     * the paint is left without a shader.
     */
    public void setImageResource(int resId) {
        imageCount = 1;
        headBitmaps = new ArrayList<Bitmap>(imageCount);
        headRects = new ArrayList<RectF>(imageCount);
        headPaints = new ArrayList<Paint>(imageCount);
        // init head bitmap
        mBitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
        if (headBitmaps != null) {
            headBitmaps.clear();
        }
        headBitmaps.add(mBitmap);
        for (int i = 0; i < imageCount; i++) {
            headRects.add(new RectF());
            // head paint
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            headPaints.add(paint);
        }
        layoutHeads();
        applyShaders();
    }

    /**
     * Stores the URLs, empties the head lists, cancels earlier loads, sets imageCount to the
     * number of URLs, lays out default heads, then starts one load per URL. Each callback puts its
     * bitmap at its own index and then lays out, shades and redraws all heads again.
     */
    public void setUrls(final ArrayList<String> headImages) {
        if (headImages == null || (headImages != null && headImages.size() == 0)) {
            imageCount = 1;
            initHeads();
            return;
        }

        if (headUrls != null) {
            headUrls.clear();
        }
        headUrls.addAll(headImages);
        
        if (headRects != null) {
            headRects.clear();
        }
        if (headBitmaps != null) {
            headBitmaps.clear();
        }
        if (headPaints != null) {
            headPaints.clear();
        }
        for (Future<?> pendingLoad : pendingLoads) {
            if (pendingLoad != null) {
                pendingLoad.cancel(true);
            }
        }
        pendingLoads.clear();
        //imageSet图片张数设定
        imageCount = headImages.size();
        initHeads();
        for (int i = 0; i < imageCount; i++) {
            // The URL and slot are copied into finals so that each callback keeps its own values
            // after the loop moves on.
            final String expectedUrl = headUrls.get(i);
            final int index = i;
            headRects.add(new RectF());
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            headPaints.add(paint);

            BaseImageLoadingListener imagelL = new BaseImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUrl,
                        RecyclingImageView view, LoadOptions options,
                        Drawable drawable, boolean isDelayShow) {
                    // Ignores a result that was delivered for a different URL than the one
                    // requested for this slot.
                    if (imageUrl != null && imageUrl.equals(expectedUrl)) {
                        // The drawable must be a BitmapDrawable, or this cast fails.
                        Bitmap bitmap = ((BitmapDrawable) drawable)
                            .getBitmap();
                        // Bitmaps are stored at their URL's index; unfilled slots stay null.
                        while (headBitmaps.size() <= index) {
                            headBitmaps.add(null);
                        }
                        headBitmaps.set(index, bitmap);
                        layoutHeads();
                        applyShaders();
                        invalidate();
                    }
                }
            };

            Future<?> future = RecyclingImageLoader.loadImage(null, headImages.get(i), null, imagelL);
            // The Future is kept so that a later setUrls or cancelPendingLoads can cancel this
            // load.
            pendingLoads.add(future);
        }
    }
}
