/*
 * Custom view that draws, by hand on a Canvas, an avatar, a name line, an optional second line,
 * optional right-aligned text and an optional corner badge. Callers set pixel geometry with
 * setNormaData and text sizes and colours with setTextAttr before setItem. The order matters
 * because setItem calls prepareText, which truncates text against maxTextWidth using those sizes.
 * setItem also starts an asynchronous avatar load whose callback applies a result only if its URL
 * still matches the latest request. Touches are consumed whenever a listener is set, and the
 * listener gets the stored item on ACTION_UP.
 */
package com.meltavex.camera.android.discover;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.DefaultIconUtils;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.RecyclingImageLoader;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.lang.ref.WeakReference;

/**
 * 用户头像
 * 这个控件包括了从头像下载到圆形处理的逻辑功能
 * 也提供了对普通数据的设置，比如图片的地址，名字，文字
 * 文字中可以设置两行，也可以设置一行
 */
public class DiscoverContentHeadView<T>  extends View {
    /**
     * Shared by all instances through a weak reference. The decoded badge bitmap is reused while
     * it stays reachable and is decoded again after it has been collected.
     */
    private static WeakReference<Bitmap> hotIconBitmap;

    private int iconX;//角标图片x轴上的位置
    Rect iconRect;
    Bitmap bitmap = null;
    private String rightText;
    private int rightTextSize;
    private int rightTextColor;

    private String mName = "";//名字
    private String subText = "";//次要内容

    /**
     * Latest requested avatar URL. The load callback compares against it so that results from
     * earlier requests are ignored.
     */
    String imageUrl = "";
    /**
     * In square mode, srcRect crops a square of padding + iconSize pixels from the bitmap's
     * top-left corner and draws it into dstRect, the iconSize square offset by padding.
     */
    private Rect srcRect = new Rect();
    private Rect dstRect = new Rect();
    // 是否是圆形图片
    private boolean isCircle = false;
    // 圆形头像
    private BitmapShader shader = null;
    
    /**
     * Fixed at 1, so badge sizes equal the drawable's intrinsic size, rounded to the nearest pixel
     * in init.
     */
    private float scale = 1F;
    private Drawable hotIcon;
    private int hotIconWidth;
    private int hotIconHeight;
    private static WeakReference<Bitmap> zhuboIconBitmap;


    private Drawable zhuboIcon;

    private int zhuboIconWidth;
    private int zhuboIconHeight;

    private Paint paint;//图片绘制的画笔
    private Paint namePaint;//名字的画笔
    private Paint subTextPaint;//次要内容的画笔
    Bitmap defaultBitmap;//默认图片

    /**
     * With NO_ICON no badge is drawn; any other value selects which badge onDraw paints over the
     * avatar corner.
     */
    private HeadIconType iconType = HeadIconType.NO_ICON;//角标图片，热门角标
    /**
     * Null means onTouchEvent returns false and touches are not consumed.
     */
    private DiscoverContentClickListener clickListener;


    private LoadOptions options;

    private T item;


    /**
     * Pixel layout values, all 0 until setNormaData runs.
     */
    private int iconSize;
    private int padding;
    private int textY;
    private int maxTextWidth;//最大的文字宽度
    private int textSpacing;
    private Paint rightPaint;
    private int subTextSize;
    private int subTextColor;
    private int nameSize;
    private int nameColor;
    /**
     * Rebuilt in onDraw whenever a second line exists. The second-line bounds step skips its
     * update while this is still null.
     */
    private Rect nameBounds;
    private Rect subTextBounds;

    public DiscoverContentHeadView(Context context) {
        this(context, null);
    }

    public DiscoverContentHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public DiscoverContentHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Shortens the name and second line in place so each fits maxTextWidth, then builds
     * rightPaint. The original strings are not kept. The cut estimates characters from twice the
     * width of "a" and adds 2 for the ellipsis. For example, with a 300px name, maxTextWidth 200
     * and "a" at 10px, dotNum = 100/20 + 2 = 7 characters removed before "..." is appended.
     */
    private void prepareText() {
        if (!TextUtils.isEmpty(mName)) {
            namePaint.setColor(nameColor);
            namePaint.setTextSize(nameSize);
            float dotsWidth = namePaint.measureText("a") * 2;
            float width = namePaint.measureText(mName);
            if (width > maxTextWidth) {
                int dotNum = (int) ((width - maxTextWidth) / dotsWidth) + 2;
                String s1 = mName.substring(0, mName.length() - dotNum);
                s1 = s1 + "...";
                mName = s1;
            }
        }
        if (!TextUtils.isEmpty(subText)) {
            subTextPaint.setColor(subTextColor);
            subTextPaint.setTextSize(subTextSize);
            float subDotsWidth = subTextPaint.measureText("a") * 2;
            float subWidth = subTextPaint.measureText(subText);
            if (subWidth > maxTextWidth) {
                int clipNum = (int) ((subWidth - maxTextWidth) / subDotsWidth) + 2;
                String s1 = subText.substring(0, subText.length() - clipNum);
                s1 = s1 + "...";
                subText = s1;
            }
        }
        if (!TextUtils.isEmpty(rightText)) {
            // rightPaint exists only once a non-empty rightText has gone through here, and onDraw
            // reads it only under the same non-empty condition.
            rightPaint = new Paint();
            rightPaint.setDither(true);
            rightPaint.setAntiAlias(true);
            rightPaint.setColor(rightTextColor);
            rightPaint.setTextSize(rightTextSize);
        }
    }

    /**
     * Same geometry that onDraw computes inline, though onDraw measures the name with namePaint; a
     * layout change has to be made in both places.
     * Bounds come from paint, not namePaint, so they follow paint's text size.
     */
    private void measureName() {
        nameBounds = new Rect();
        paint.getTextBounds(mName, 0, mName.length(), nameBounds);
        // Places the name box right of the avatar. With padding 10 and iconSize 40, left is 60 and
        // top is textY.
        nameBounds.set(padding * 2 + iconSize, textY,
                padding * 2 + nameBounds.width() + iconSize,
                textY + nameBounds.height());
    }

    /**
     * Puts the second line's box below the name box, with its bottom at 2*padding + iconSize -
     * textY. The update runs only when nameBounds is set, so measureName has to run first.
     */
    private void measureSubText() {
        subTextBounds = new Rect();
        paint.getTextBounds(subText, 0, subText.length(), subTextBounds);
        if (subTextBounds != null && nameBounds != null) {
            subTextBounds.set(padding * 2 + iconSize, textY + nameBounds.height(),
                    padding * 2 + subTextBounds.width() + iconSize,
                    padding * 2 + iconSize - textY);
        }
    }

    /**
     * Drops the avatar, shader and default bitmap. The next onDraw then draws no avatar until a
     * new bitmap or shader is set.
     */
    private void releaseBitmap() {
        bitmap = null;
        paint.setShader(null);
        shader = null;
        defaultBitmap = null;
    }

    /**
     * Same text layout as onDraw's name branch, except that here the name is measured with paint
     * rather than namePaint. A single line sits on baseline textY + iconSize/2. With a second
     * line, the baseline is textY + nameHeight/2 + 2*textSpacing. Right text ends flush with the
     * view's right edge.
     */
    private void drawText(Canvas canvas) {
        if (TextUtils.isEmpty(subText)) {//没有次要的内容，那么名称直接居中
            /** 画文字 */
            canvas.drawText(mName, padding * 2 + iconSize, textY + iconSize / 2,
                    namePaint);
            if (!TextUtils.isEmpty(rightText)) {
                canvas.drawText(
                        rightText,
                        getWidth()
                                - rightPaint.measureText(rightText), textY
                                + iconSize / 2, rightPaint);
            }
        } else {//有次要内容，那么要算出具体的位置
            nameBounds = new Rect();
            paint.getTextBounds(mName, 0, mName.length(), nameBounds);
            nameBounds.set(padding * 2 + iconSize, textY,
                    padding * 2 + nameBounds.width() + iconSize,
                    textY + nameBounds.height());
            canvas.drawText(mName, padding * 2 + iconSize, textY
                            + nameBounds.height() / 2 + textSpacing * 2, namePaint);
            if (!TextUtils.isEmpty(rightText)) {
                canvas.drawText(rightText,
                        getWidth()
                                - rightPaint.measureText(rightText), textY
                                + nameBounds.height() / 2 + textSpacing * 2,
                        rightPaint);
            }
        }
    }

    private void drawSubText(Canvas canvas) {
        subTextBounds = new Rect();
        paint.getTextBounds(subText, 0, subText.length(), subTextBounds);
        if (subTextBounds != null && nameBounds != null) {
            subTextBounds.set(padding * 2 + iconSize, textY + nameBounds.height(),
                    padding * 2 + subTextBounds.width() + iconSize,
                    padding * 2 + iconSize - textY);
        }
        // Baseline is 2*padding + iconSize - textY + textSpacing, e.g. padding 10, iconSize 40,
        // textY 15 and textSpacing 2 give 47.
        canvas.drawText(subText, padding * 2 + iconSize, padding * 2
                + iconSize - textY + textSpacing, subTextPaint);
    }

    /**
     * The badge's bottom-right corner meets the avatar's bottom-right corner at iconSize +
     * padding, which equals iconX. Its left and top step back by the badge's width and height.
     */
    private void drawIcon(Canvas canvas) {
        if (iconType == HeadIconType.ZHUBO_IDENTIFY_ICON) {
            Rect rect = new Rect();
            rect.set(iconX - zhuboIconWidth, iconSize
                            - zhuboIconHeight + padding, iconSize + padding,
                    iconSize + padding);
            zhuboIcon.setBounds(rect);
            zhuboIcon.draw(canvas);
        } else if (iconType == HeadIconType.HOT_IDENTIFY_ICON) {
            Rect rect = new Rect();
            rect.set(iconX - hotIconWidth,
                    iconSize - hotIconHeight + padding, iconSize
                            + padding, iconSize + padding);
            hotIcon.setBounds(rect);
            hotIcon.draw(canvas);
        }
    }


    /**
     * Runs from the constructor, so padding and iconSize are still 0 here. The rects and the
     * default shader get real sizes only after setNormaData, the rects directly and the shader
     * through a later setShaderBitmap call.
     */
    private void init(Context context) {
        /** 对图片的请求等 */
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        
        srcRect.set(0, 0, padding + iconSize, padding + iconSize);
        dstRect.set(padding, padding, padding + iconSize , padding + iconSize );
        
        defaultBitmap = DefaultIconUtils.getDefaultIcon2();
        setShaderBitmap(defaultBitmap);
        invalidate();
        
        // The default head drawable serves as both placeholder and failure image. The decode size
        // is set to 80 by 80.
        options = new LoadOptions();
        options.stubImage = R.drawable.common_default_head_icon_b_1;
        options.imageOnFail = R.drawable.common_default_head_icon_b_1;
        options.setSize(80, 80);
        
        /** 对要画的内容的处理 */
        namePaint = new Paint();
        namePaint.setDither(true);
        namePaint.setAntiAlias(true);
        subTextPaint = new Paint();
        subTextPaint.setDither(true);
        subTextPaint.setAntiAlias(true);

        // Reuses the shared badge bitmap if it is still reachable. Otherwise it decodes the bitmap
        // and stores a fresh weak reference for other instances.
        Bitmap hotBitmap = hotIconBitmap == null ? null : hotIconBitmap.get();
        if (hotBitmap == null) {
            hotBitmap = BitmapFactory
                            .decodeResource(
                                    context.getResources(),
                                    R.drawable.v5_2_1_newsfeed_ic_hot_identify);
            hotIconBitmap = new WeakReference<Bitmap>(hotBitmap);

        }
        
        Bitmap zhuboBitmap = zhuboIconBitmap == null ? null : zhuboIconBitmap.get();
        if (zhuboBitmap == null) {
            zhuboBitmap = BitmapFactory
                            .decodeResource(
                                    context.getResources(),
                                    R.drawable.zhubo_ic_identify);
            zhuboIconBitmap = new WeakReference<Bitmap>(zhuboBitmap);
        }

        if (hotIconBitmap != null) {
            hotIcon = new BitmapDrawable(context.getResources(),
                    hotBitmap);
            // With scale 1, adding 0.5 before the int cast rounds the intrinsic size to the
            // nearest pixel.
            hotIconHeight = (int) (hotIcon.getIntrinsicHeight() * scale + 0.5);
            hotIconWidth = (int) (hotIcon.getIntrinsicWidth() * scale + 0.5);
        }

        if (zhuboIconBitmap != null) {
            zhuboIcon = new BitmapDrawable(context.getResources(),
                    zhuboBitmap);
            zhuboIconHeight = (int) (zhuboIcon.getIntrinsicHeight() * scale + 0.5);
            zhuboIconWidth = (int) (zhuboIcon.getIntrinsicWidth() * scale + 0.5);
        }
    }

    /**
     * Wraps the bitmap in an edge-clamped shader and scales each axis on its own so the whole
     * bitmap maps onto an iconSize square. For example, an 80px bitmap with iconSize 40 gets scale
     * 0.5, and non-square bitmaps are stretched. A null or recycled bitmap leaves the previous
     * shader in place.
     */
    final void setShaderBitmap(Bitmap defaultBitmap2) {
        if (defaultBitmap2 != null && !defaultBitmap2.isRecycled()) {
            shader = new BitmapShader(defaultBitmap2, Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP);
            float scaleX = iconSize * 1.0f / defaultBitmap2.getWidth();
            float scaleY = iconSize * 1.0f / defaultBitmap2.getHeight();
            Matrix matrix = new Matrix();
            matrix.setScale(scaleX, scaleY);
            shader.setLocalMatrix(matrix);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Paints in a fixed order (avatar, name and right text, second line, badge), so the badge
     * lands on top of the avatar. Circle mode fills an oval with the shader. Otherwise, or when no
     * shader exists yet, the bitmap is drawn square through the rects.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (isCircle && shader != null) {
            ShapeDrawable ovalShapeDrawable = new ShapeDrawable(
                    new OvalShape());
            ovalShapeDrawable.getPaint().setShader(shader);
            ovalShapeDrawable.setBounds(padding, padding, iconSize + padding, iconSize + padding);
            ovalShapeDrawable.draw(canvas);
        } 
        else if (bitmap != null) {
            canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
        }

        if (!TextUtils.isEmpty(mName)) {
            if (TextUtils.isEmpty(subText)) {
                canvas.drawText(mName, padding * 2 + iconSize, textY + iconSize / 2,
                        namePaint);
                if (!TextUtils.isEmpty(rightText)) {
                    canvas.drawText(
                            rightText,
                            getWidth()
                                    - rightPaint.measureText(rightText), textY
                                    + iconSize / 2, rightPaint);
                }
            } else {
                // Measured with namePaint here, so the height follows the name's own text size;
                // the second-line bounds below still use paint.
                nameBounds = new Rect();
                namePaint.getTextBounds(mName, 0, mName.length(), nameBounds);
                nameBounds.set(padding * 2 + iconSize, textY,
                        padding * 2 + nameBounds.width() + iconSize,
                        textY + nameBounds.height());
                canvas.drawText(mName, padding * 2 + iconSize, textY
                                + nameBounds.height() / 2 + textSpacing * 2, namePaint);
                if (!TextUtils.isEmpty(rightText)) {
                    canvas.drawText(rightText,
                            getWidth()
                                    - rightPaint.measureText(rightText), textY
                                    + nameBounds.height() / 2 + textSpacing * 2,
                            rightPaint);
                }
            }
        }
        // The second line is drawn even when the name is empty. Its bounds update is skipped while
        // nameBounds has never been set.
        if (!TextUtils.isEmpty(subText)) {
            subTextBounds = new Rect();
            paint.getTextBounds(subText, 0, subText.length(), subTextBounds);
            if (subTextBounds != null && nameBounds != null) {
                subTextBounds.set(padding * 2 + iconSize, textY + nameBounds.height(),
                        padding * 2 + subTextBounds.width() + iconSize,
                        padding * 2 + iconSize - textY);
            }
            canvas.drawText(subText, padding * 2 + iconSize, padding * 2
                    + iconSize - textY + textSpacing, subTextPaint);
        }
        if (iconType == HeadIconType.ZHUBO_IDENTIFY_ICON) {
            Rect rect = new Rect();
            rect.set(iconX - zhuboIconWidth, iconSize
                            - zhuboIconHeight + padding, iconSize + padding,
                    iconSize + padding);
            zhuboIcon.setBounds(rect);
            zhuboIcon.draw(canvas);
        } else if (iconType == HeadIconType.HOT_IDENTIFY_ICON) {
            Rect rect = new Rect();
            rect.set(iconX - hotIconWidth,
                    iconSize - hotIconHeight + padding, iconSize
                            + padding, iconSize + padding);
            hotIcon.setBounds(rect);
            hotIcon.draw(canvas);
        }
    }
    
    /**
     * Starts an asynchronous load with no target view, so results reach this view only through the
     * listener.
     */
    public void setDrawBitmapUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        RecyclingImageLoader.loadImage(null, imageUrl, options, new BaseImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUrl, RecyclingImageView view,
                                          LoadOptions options, Drawable drawable, boolean fromCache) {
                // Guards against stale results: a finished load for any URL other than the latest
                // imageUrl is ignored, so rapid rebinding keeps the newest avatar.
                if (imageUrl.equals(DiscoverContentHeadView.this.imageUrl)) {
                    // The cast requires the loader to deliver a BitmapDrawable.
                    BitmapDrawable bd = (BitmapDrawable) drawable;
                    bitmap = bd.getBitmap();
                    setShaderBitmap(bitmap);
                    iconRect = new Rect();
                    iconRect.set(Methods.scaledDensityToPx(5), Methods
                            .scaledDensityToPx(5), Methods.scaledDensityToPx(40), Methods
                            .scaledDensityToPx(40));
                    invalidate();
                }
            }

            @Override
            public void onLoadingFailed(String imageUrl, RecyclingImageView view, LoadOptions options, FailReason failReason) {
                // Both failure and start switch the shader to the default bitmap and redraw.
                setShaderBitmap(defaultBitmap);
                invalidate();
            }

            @Override
            public void onLoadingStarted(String imageUrl, RecyclingImageView view, LoadOptions options) {
                setShaderBitmap(defaultBitmap);
                invalidate();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int width = 0;
        
        // UNSPECIFIED gives width 0. AT_MOST takes widthSize.
        switch (widthMode) {
        case MeasureSpec.UNSPECIFIED:
            width = 0;
            break;
        case MeasureSpec.AT_MOST:
            width = widthSize;
            break;
        case MeasureSpec.EXACTLY:
            width = widthSize;
            break;
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int height = 0;

        // Height is 0 when unspecified, the requested size when exact, and 2*padding + iconSize
        // under AT_MOST regardless of heightSize, e.g. 60 for padding 10 and iconSize 40.
        switch (heightMode) {
        case MeasureSpec.UNSPECIFIED:
            break;
        case MeasureSpec.AT_MOST:
            height = padding * 2 + iconSize;
            break;
        case MeasureSpec.EXACTLY:
            height = heightSize;
            break;
        }
        setMeasuredDimension(width, height);
    }
    
    /**
     * With a listener set, every event is consumed so the view keeps receiving the gesture, and
     * onClick fires on each ACTION_UP with the current item, even after movement. Without a
     * listener, it returns false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        // Copied to a local so that the null check and the call use the same reference.
        final DiscoverContentClickListener clickListener = this.clickListener;
        if (clickListener != null) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                clickListener.onClick(item);
                break;
            }
            handled = true;
        }
        return handled;
    }

    /** 对外的接口，用于填充数据 */
    /**
     * 设置数据及角标
     */
    public void setItem(T item, DiscoverContentClickListener listener, boolean isCircle, String headIconUrl, String name, String subName, HeadIconType headIconType) {
        this.item = item;
        mName = name;
        subText = subName;
        iconType = headIconType;
        imageUrl = headIconUrl;
        clickListener = listener;
        this.isCircle = isCircle;
        setDrawBitmapUrl(headIconUrl);
        prepareText();
    }

    /**
     * 设置数据、角标及右侧文字
     */
    public void setItem(T item, DiscoverContentClickListener listener, boolean isCircle, String headIconUrl, String name, String subName, HeadIconType headIconType, String rightText) {
        this.item = item;
        mName = name;
        subText = subName;
        iconType = headIconType;
        imageUrl = headIconUrl;
        clickListener = listener;
        this.isCircle = isCircle;
        this.rightText = rightText;
        setDrawBitmapUrl(headIconUrl);
        prepareText();
    }

    /**
     * Sets pixel geometry. iconX, the badge's right edge, becomes iconSize + padding, e.g. 50 for
     * 40 and 10, and dstRect becomes (10,10,50,50). The shader is not rebuilt, so a bitmap shaded
     * earlier keeps its old scale until setShaderBitmap runs again.
     */
    public void setNormaData(int iconSize, int padding, int textY, int maxTextWidth, int textSpacing) {
        this.iconSize = iconSize;
        this.padding = padding;
        this.textY = textY;
        this.maxTextWidth = maxTextWidth;
        this.textSpacing = textSpacing;

        iconX = this.iconSize + this.padding;
        srcRect.set(0, 0, padding + iconSize, padding + iconSize);
        dstRect.set(padding, padding, padding + iconSize , padding + iconSize );
    }

    /**
     * 颜色是16进制的值
     * @param nameSize 名字的字号
     * @param nameColor 名字的颜色
     * @param subTextSize 次要内容的字号
     * @param subTextColor 次要内容的文字颜色
     */
    public void setTextAttr(int nameSize, int nameColor, int subTextSize, int subTextColor) {
        this.nameColor = nameColor;
        this.nameSize = nameSize;
        this.subTextColor = subTextColor;
        this.subTextSize = subTextSize;
    }

    /**
     * The right text's size and colour take effect only when prepareText next builds rightPaint,
     * which happens in setItem.
     */
    public void setTextAttr(int nameSize, int nameColor, int subTextSize, int subTextColor, int rightTextSize, int rightTextColor) {
        this.nameColor = nameColor;
        this.nameSize = nameSize;
        this.subTextColor = subTextColor;
        this.subTextSize = subTextSize;
        this.rightTextSize = rightTextSize;
        this.rightTextColor = rightTextColor;
    }

    /**
     * 标示对应的角标是什么图
     *
     */
    public static enum HeadIconType {
        //显示热门
        HOT_IDENTIFY_ICON,
        //显示主播、达人
        ZHUBO_IDENTIFY_ICON,
        //不显示任何角标
        NO_ICON
    }
}
