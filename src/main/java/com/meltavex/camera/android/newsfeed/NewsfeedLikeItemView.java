/*
 * Draws a fixed-size square avatar tile with rounded corners, an optional badge in the
 * bottom-right corner, centred text, and a rank bar under the square. The picture is not drawn
 * directly. applyCircleShader wraps the bitmap in a BitmapShader, and onDraw fills the rounded
 * rect with shaderPaint. setData stores text, badge and rank, then calls setHeadUrl. setHeadUrl
 * shows the shared placeholder at once and starts an async load; its callback swaps in the loaded
 * bitmap only if headUrl still matches. Drawables and the placeholder are static, loaded by the
 * first instance and shared by every later one.
 */
package com.meltavex.camera.android.newsfeed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.RecyclingImageLoader;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Future;

public class NewsfeedLikeItemView extends View {
    /**
     * Pixel sizes are converted from dp once, when the class loads. itemSize is the side of the
     * square, and clipRect and all bounds in onDraw are laid out from it.
     */
    private static int          itemSize     = Methods.densityToPx(24);
    private static int          cornerRadius = Methods.densityToPx(2);
    private static int          badgeMargin  = Methods.densityToPx(2);
    private static int rankHeight=Methods.densityToPx(2);
    /**
     * The placeholder and the drawables are static and start null. initView fills each one only
     * while it is still null, so all instances share one copy.
     */
    private static Bitmap placeholderBitmap = null;
    private static Drawable     borderDrawable;
    private static Drawable     badgeDrawable;
    private static Drawable rankDrawable0;
    private static Drawable rankDrawable1;
    private static Drawable rankDrawable2;
    /**
     * Holds the shader for the current image. After clearImageState removes it, onDraw fills the
     * rounded square with the paint's plain colour.
     */
    private Paint               shaderPaint;
    private TextPaint           textPaint;
    /**
     * The tile square from 0 to itemSize. It is both the rect onDraw fills and the target rect the
     * shader matrix maps the image onto.
     */
    private RectF               clipRect     = new RectF();

    Bitmap                      headBitmap;
    /**
     * The URL most recently passed to setHeadUrl. Load callbacks compare against it so that a
     * result for an older URL is ignored.
     */
    String                      headUrl      = null;
    /**
     * Futures from RecyclingImageLoader.loadImage. clearImageState cancels them.
     */
    private ArrayList<Future<?>> pendingLoads = new ArrayList<Future<?>>();

    private Rect                textBounds   = new Rect();

    /**
     * Scratch objects reused on every onDraw so drawing text allocates nothing.
     */
    private TextSize            textSize     = new TextSize();
    private String              text         = null;
    private boolean             showBadge    = false;
    /**
     * -1 means no rank bar. Only 0, 1 and 2 select a drawable in onDraw; any other value draws
     * nothing.
     */
    private int rank=-1;

    public NewsfeedLikeItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public NewsfeedLikeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsfeedLikeItemView(Context context) {
        this(context, null);
    }

    // 初始化用到的图片和Paint
    private void initView(Context context) {
        // Bitmap
        if (placeholderBitmap == null) {
            placeholderBitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.info_list_nor_head_img);
        }
        if (borderDrawable == null) {
            borderDrawable = context.getResources().getDrawable(
                    R.drawable.square_border_drawable);
        }
        if (badgeDrawable == null) {
            badgeDrawable = context.getResources().getDrawable(R.drawable.square_badge_bg);
        }
        if (rankDrawable0 == null) {
            rankDrawable0 = context.getResources().getDrawable(R.drawable.news_related_user_list_pencil_1_3x);
        }
        if (rankDrawable1 == null) {
            rankDrawable1 = context.getResources().getDrawable(R.drawable.news_related_user_list_pencil_2_3x);
        }
        if (rankDrawable2 == null) {
            rankDrawable2 = context.getResources().getDrawable(R.drawable.news_related_user_list_pencil_3_3x);
        }
        // Paint
        shaderPaint = new Paint();
        shaderPaint.setAntiAlias(true);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        // Text size and colour come from resources, while layout sizes come from the dp constants
        // above.
        textPaint.setTextSize(getContext().getResources().getDimension(
                R.dimen.square_badge_text_size));
        textPaint
                .setColor(getContext().getResources().getColor(R.color.mini_square_badge_text_color));

        clipRect.set(0, 0, itemSize, itemSize);

    }

    // 设置圆角头像的Shader
    final void applyCircleShader(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        boolean hasOverlayDrawable = false;
        if (borderDrawable != null && !TextUtils.isEmpty(text)) {
            hasOverlayDrawable = true;
        }
        if (hasOverlayDrawable) {
            Bitmap tmp = bitmap;
            // 创建包括border的bitmap
            bitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            try {
                Canvas canvas = new Canvas(bitmap);
                canvas.drawBitmap(tmp, 0, 0, null);
                borderDrawable.setBounds(0, 0, tmp.getWidth(), tmp.getHeight());
                borderDrawable.draw(canvas);

                canvas.save(Canvas.ALL_SAVE_FLAG);
                canvas.restore();
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        float scale = itemSize * 1.0f / size;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.setRectToRect(new RectF(0, 0, size, size), clipRect,
                Matrix.ScaleToFit.FILL);
        shader.setLocalMatrix(matrix);
        shaderPaint.setShader(shader);
    }

    // 重置图片状态，取消未完成的加载
    public final void clearImageState() {
        headBitmap = null;
        shaderPaint.setShader(null);

        Iterator<Future<?>> iterator = pendingLoads.iterator();
        while (iterator.hasNext()) {
            Future<?> future = iterator.next();
            if (future != null) {
                future.cancel(true);
            }
        }
        pendingLoads.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(clipRect, cornerRadius, cornerRadius, shaderPaint);
        if (badgeDrawable != null && showBadge) {
            // The badge is anchored to the tile's bottom-right corner at its intrinsic size. A
            // 30x30 badge on a 72 px tile gets bounds (42, 42, 72, 72).
            badgeDrawable.setBounds(itemSize - badgeDrawable.getIntrinsicWidth(), itemSize
                    - badgeDrawable.getIntrinsicHeight(), itemSize, itemSize);
            badgeDrawable.draw(canvas);
        }

        // 居中绘制文字
        if (!TextUtils.isEmpty(text)) {
            textSize.width = (int) textPaint.measureText(text, 0, text.length());
            // Height uses only the ascent, negated because ascent is negative. Descenders are
            // therefore ignored and the letter body is centred.
            textSize.height = (int) (-textPaint.ascent());
            textBounds.set((itemSize - textSize.width) / 2,
                    (itemSize - textSize.height) / 2, (itemSize + textSize.width) / 2,
                    (itemSize + textSize.height) / 2);
            // Text is drawn with its baseline on the box bottom. For a 72 px tile, a 20 px text
            // width and an ascent of -30, the text starts at x 26 with its baseline at y 51.
            canvas.drawText(text, 0, text.length(), textBounds.left, textBounds.bottom, textPaint);
        }
        // 绘制底部排名条
        if (rank != -1) {
            if (rank == 0) {
                // Each rank bar spans from badgeMargin to itemSize - badgeMargin horizontally and
                // sits badgeMargin below the square, rankHeight tall. It shows only if the view is
                // laid out taller than itemSize + badgeMargin.
                rankDrawable0.setBounds(badgeMargin, itemSize + badgeMargin, itemSize - badgeMargin, itemSize + badgeMargin + rankHeight);
                rankDrawable0.draw(canvas);
            }
            if (rank == 1) {
                rankDrawable1.setBounds(badgeMargin, itemSize + badgeMargin, itemSize - badgeMargin, itemSize + badgeMargin + rankHeight);
                rankDrawable1.draw(canvas);
            }
            if (rank == 2) {
                rankDrawable2.setBounds(badgeMargin, itemSize + badgeMargin, itemSize - badgeMargin, itemSize + badgeMargin + rankHeight);
                rankDrawable2.draw(canvas);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setData(String headUrl, String text, boolean showBadge,int rank) {
        // text must be set before setHeadUrl runs, because applyCircleShader reads it to decide
        // whether to bake in the border.
        this.text = text;
        this.showBadge = showBadge;
        this.rank=rank;
        // Earlier futures are only removed from the list here, not cancelled, so a later
        // clearImageState no longer reaches them.
        pendingLoads.clear();
        setHeadUrl(headUrl);
        this.requestLayout();
        invalidate();
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
        // The placeholder shader is applied at once, so the tile never shows the previous row's
        // image while the new one loads.
        applyCircleShader(placeholderBitmap);
        Future<?> future = RecyclingImageLoader.loadImage(null, headUrl, null,
                new BaseImageLoadingListener() {

                    @Override
                    public void onLoadingComplete(String imageUri, RecyclingImageView view,
                            LoadOptions options, Drawable drawable, boolean isInMemoryCache) {
                        // The returned URI is checked against the current headUrl with ==. A view
                        // rebound to another URL ignores this result.
                        if (imageUri == NewsfeedLikeItemView.this.headUrl) {
                            // The loaded drawable is cast to BitmapDrawable. Any other drawable
                            // type would throw here.
                            headBitmap = ((BitmapDrawable) drawable).getBitmap();
                            applyCircleShader(headBitmap);
                            invalidate();
                        }
                    }
                });
        pendingLoads.add(future);
    }

    static class TextSize {
        public int width;
        public int height;
    }
}
