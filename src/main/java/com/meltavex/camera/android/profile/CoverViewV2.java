/*
 * An ImageView that shows a profile cover picture through an image matrix, loads it from a
 * CoverModel or a URL, and lets the user drag it while editable. Each new drawable goes through
 * layoutDrawable, which, depending on coverType, scales the picture to cover its area and
 * positions it either from the CoverModel's stored xScale and yScale or at a default spot, saving
 * the result in coverMatrix. While editing, onTouchEvent moves the matrix within limits set by
 * translateImage, and buildCoverModel turns the final position back into ratios. getCoverMatrix
 * derives from coverMatrix and offsetY a matrix for a taller or shorter display height.
 */
package com.meltavex.camera.android.profile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.utils.Methods;

public class CoverViewV2 extends AutoAttachRecyclingImageView {
    // 封面位移过程中的最大偏移像素
    private float dragMargin = 0;

    // 封面显示高度（像素）
    protected float coverHeight;

    // 适应引入封面版本2的占位的高度
    private float fullCoverHeight;

    // 当前用户封面是否填满屏幕视图
    private boolean fitsHeight = false;

    // 当前封面是否填满屏幕宽度
    private boolean fitsWidth = false;

    private LoadOptions options;

    /**
     * Horizontal offset last applied when layoutDrawableByRatio positions a saved cover.
     */
    private float deltaX = 0;

    /**
     * Pixels of the scaled picture hidden above the view after a saved cover is laid out;
     * getCoverMatrix uses it to decide how far to slide down before zooming, and it stays 0 until
     * such a layout happens.
     */
    private float offsetY = 0;

    // 封面加载到屏幕上了之后的高度和宽度
    private float scaledHeight;
    private float scaledWidth;

    // 当前封面是否是被放大到高度（耕宽比大于屏幕比例）
    private boolean scaledByHeight = false;

    // 当前用户能编辑封面（拖动放大）？
    private boolean editable = false;

    // 视图宽度（屏幕宽度像素）
    private float viewWidth;

    /**
     * Set once layoutDrawableByRatio has built the scale matrix; setImageDrawable clears it so a
     * new drawable gets a new matrix.
     */
    private boolean matrixInitialized = false;

    /**
     * Makes layoutDrawableByRatio scale x and y separately, so the picture exactly fills viewWidth
     * by coverHeight instead of keeping its aspect ratio.
     */
    private boolean useBitmapScale = false;

    // 是否是编辑选中的封面图片
    private boolean selectedCover = false;

    // 当前用户封面的信息
    private CoverModel coverModel;

    // 当前封面URL
    private String coverUrl;

    /**
     * Touch position at ACTION_DOWN; each move measures its offset from here, not from the
     * previous event.
     */
    private PointF downPoint = new PointF();

    private Matrix imageMatrix = new Matrix();

    /**
     * Copy of imageMatrix taken at ACTION_DOWN; every move restarts from it.
     */
    private Matrix savedMatrix = new Matrix();

    /**
     * Resting matrix of the laid-out cover and the base from which getCoverMatrix builds its
     * matrices.
     */
    private Matrix coverMatrix = new Matrix();

    private BaseImageLoadingListener imageLoadingListener;

    /**
     * Selects one of the two layout and drag schemes in CoverVersion; it also decides how
     * computeFullCoverHeight sizes fullCoverHeight.
     */
    private int coverType = CoverViewV2.CoverVersion.VERSION_2;

    /**
     * Must be true for layout to apply the saved CoverModel position; setCoverInfo clears it
     * before each load and callers set it through setLoadRealCoverOver.
     */
    private boolean loadRealCoverOver = false;

    /**
     * Zoom center for getCoverMatrix, filled with the horizontal middle of the view and offsetY
     * while its y is not positive.
     */
    private PointF pivot = new PointF();

    /**
     * Both constructors do the same setup, and dragMargin and coverHeight have to be assigned
     * before computeFullCoverHeight reads them. Failed loads fall back to the common default
     * background, and WebP is requested.
     */
    public CoverViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        dragMargin = Methods.densityToPx(50);
        coverHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
        fullCoverHeight = computeFullCoverHeight();
        viewWidth = getResources().getDisplayMetrics().widthPixels;
        options = new LoadOptions();
        options.imageOnFail = R.drawable.common_default_bg;
        options.setRequestWebp(true);
    }

    public CoverViewV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
        dragMargin = Methods.densityToPx(50);
        coverHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
        fullCoverHeight = computeFullCoverHeight();
        viewWidth = getResources().getDisplayMetrics().widthPixels;
        options = new LoadOptions();
        options.imageOnFail = R.drawable.common_default_bg;
        options.setRequestWebp(true);
    }

    /**
     * Moves imageMatrix by the drag offset after shrinking that offset so the picture keeps
     * covering its area. For VERSION_2 only vertical moves happen: the top may not come below 0
     * and the bottom may not rise above the view height. For example, with top at -30 and dy at
     * 50, dy becomes 30 so the top lands at 0. onTouchEvent resets imageMatrix to savedMatrix
     * first, so dx and dy are totals since touch-down.
     */
    @SuppressLint("FloatMath")
    private void translateImage(float dx, float dy) {
        CoverViewV2.ImageState imageState = getImageState();
        float left = imageState.getLeft();
        float right = imageState.getRight();

        if (coverType == CoverViewV2.CoverVersion.VERSION_2) {

            float top = imageState.getTop();
            float bottom = imageState.getBottom();

            if (fitsHeight) {
                dy = 0;
            } else if (dy >= 0) { // 向下手指下拉的时候
                if (top + dy >= 0) {
                    dy = (0 - top);
                }
            } else {
                if (bottom + dy <= getHeight()) {
                    dy = (getHeight() - bottom);
                }
            }
            imageMatrix.postTranslate(0, dy);
            imageState = getImageState();
        } else {

            // Other versions clamp both axes: horizontally to the view edges, and vertically so
            // the picture reaches at least dragMargin past the top and bottom. When fitsHeight is
            // set, dy is forced to -dragMargin, and when fitsWidth is set, dx is forced to 0.
            if (fitsWidth) {
                dx = 0;
            } else if (dx >= 0) { // 向右手指下拉的时候
                if (left + dx >= 0) {
                    dx = (0 - left);
                }
            } else {
                if (right + dx <= getWidth()) {
                    dx = getWidth() - right;
                }
            }
            float top = imageState.getTop();
            float bottom = imageState.getBottom();
            if (fitsHeight) {
                dy = -dragMargin;
            } else if (dy >= 0) { // 向下手指下拉的时候
                if (top + dy >= -dragMargin) {
                    dy = (-dragMargin - top);
                }
            } else {
                if (bottom + dy <= getHeight() + dragMargin) {
                    dy = getHeight() + dragMargin - bottom;
                }
            }
            imageMatrix.postTranslate(dx, dy);
            imageState = getImageState();
        }
    }


    /**
     * 构建封面URL
     */
    private String buildCoverUrl() {
        String coverUrl = "";
        // Inserts the fixed prefix "/p/m2w480hq85lt_" before the last path segment of imgLarge, so
        // "a/b/c.jpg" becomes "a/b/p/m2w480hq85lt_c.jpg". imgLarge needs at least one slash, or
        // substring(0, -1) throws. With no model or an empty imgLarge, the empty string is
        // returned.
        if (coverModel != null && !TextUtils.isEmpty(coverModel.imgLarge)) {
            coverUrl = coverModel.imgLarge;
            String header = coverUrl.substring(0, coverUrl.lastIndexOf("/"));
            String path = header + "/p/m2w480hq85lt_" + coverUrl.substring(header.length() + 1);
            return path;
        }

        return coverUrl;
    }

    /**
     * Reads coverType, coverHeight and dragMargin, so these must hold their values before it is
     * called.
     */
    private float computeFullCoverHeight() {
        float fullCoverHeight = coverHeight;
        switch (coverType) {
        case CoverViewV2.CoverVersion.VERSION_2:
            fullCoverHeight += Methods.densityToPx(70) * 1f;
            break;
        default:
            fullCoverHeight += 2 * dragMargin;
            break;
        }
        return fullCoverHeight;
    }

    /**
     * Gives the picture's edges in view pixels. With no drawable it returns the box viewWidth x
     * coverHeight at the origin. Otherwise it uses the translation, MSCALE_X for width and
     * MSCALE_Y for height; rotation and skew are not considered.
     */
    private CoverViewV2.ImageState getImageState() {
        final CoverViewV2.ImageState mState = new CoverViewV2.ImageState();
        if (getDrawable() == null) { // 当imageview的内容为空的时候，在这里设定支持封面的四维
            mState.setLeft(0);
            mState.setTop(0);
            mState.setRight(viewWidth);
            mState.setBottom(coverHeight);
        } else {
            Rect bounds = new Rect();
            getDrawable().copyBounds(bounds);
            float[] values = new float[9];
            imageMatrix.getValues(values);
            mState.setLeft(values[Matrix.MTRANS_X]);
            mState.setTop(values[Matrix.MTRANS_Y]);
            mState.setRight(mState.getLeft() + bounds.width() * values[Matrix.MSCALE_X]);
            mState.setBottom(mState.getTop() + bounds.height() * values[Matrix.MSCALE_Y]);
        }
        return mState;
    }

    /**
     * VERSION_1 and any unknown version use the full-height layout. A null drawable leaves the
     * matrix as it is.
     */
    private void layoutDrawable(final Drawable drawable) {
        switch (coverType) {
        case CoverViewV2.CoverVersion.VERSION_2:
            if (drawable != null) {
                layoutDrawableByRatio(drawable);
            }
            break;

        case CoverViewV2.CoverVersion.VERSION_1:
        default:
            if (drawable != null) {
                // 给图片适配一个要填满的大小，这样，比占位的大就剧中显示，小就填充顶格显示
                layoutDrawableFitHeight(drawable);
            }
            break;
        }
    }

    /**
     * Lays out the picture over the full height, including the margins above and below the cover,
     * for versions other than VERSION_2.
     */
    @SuppressLint("FloatMath")
    private void layoutDrawableFitHeight(final Drawable drawable) {
        if (drawable != null) {
            float viewWidth = this.viewWidth;
            float viewHeight = fullCoverHeight;
            int dw = drawable.getIntrinsicWidth();
            int dh = drawable.getIntrinsicHeight();
            // Scales uniformly by the larger ratio, so the picture covers viewWidth by
            // fullCoverHeight and the rest is cropped. For example, a 540x400 drawable on a 1080
            // by 600 area gives max(2, 1.5) = 2 and a scaled size of 1080x800.
            final float scale = Math.max(viewWidth / (float) dw, viewHeight / (float) dh);
            imageMatrix = new Matrix();
            imageMatrix.postScale(scale, scale);
            setImageMatrix(imageMatrix);
            scaledHeight = scale * dh;
            scaledWidth = scale * dw;
            // Each flag is true only when the intrinsic size matches that side exactly;
            // translateImage then handles that axis differently.
            fitsWidth = (dw == viewWidth) ? true : false;
            fitsHeight = (dh == fullCoverHeight) ? true : false;
            if (!editable) {
                if (coverModel != null && loadRealCoverOver) { // 上传了封面的时候
                    // 现场放大系数和图片的原始大小（前是默认的封面所占屏幕的比例）
                    float tempOffsetY = (float) (scaledHeight * coverModel.yScale - Methods
                            .densityToPx(70 + 35));
                    float tempOffsetX = (float) (scaledWidth * coverModel.xScale - Methods
                            .densityToPx(10));
                    tempOffsetY = tempOffsetY > 0 ? tempOffsetY : 0f;
                    tempOffsetX = tempOffsetX > 0 ? tempOffsetX : 0f;
                    Matrix matrix = getImageMatrix();
                    // A vertical shift below dragMargin becomes dragMargin. A larger one is
                    // reduced so at least dragMargin + coverHeight of picture stays below it. The
                    // horizontal shift is capped so the right edge still reaches viewWidth, but it
                    // never goes below 0.
                    if (tempOffsetY >= dragMargin) {
                        if (scaledHeight - tempOffsetY < dragMargin + coverHeight) {
                            tempOffsetY = scaledHeight - (dragMargin + coverHeight);
                        }
                    } else {
                        tempOffsetY = dragMargin;
                    }
                    if (scaledWidth - tempOffsetX < this.viewWidth) {
                        tempOffsetX = scaledWidth - this.viewWidth;
                        if (tempOffsetX < 0) {
                            tempOffsetX = 0;
                        }
                    }
                    matrix.postTranslate(-tempOffsetX, -tempOffsetY);
                    setImageMatrix(matrix);
                    coverMatrix.set(matrix);
                } else {
                    Matrix matrix = getImageMatrix();
                    // With no saved position, the picture is centered horizontally when it is
                    // wider than the view and raised by dragMargin. The fallback width of 480
                    // times density only applies when the scale gave a zero width.
                    if (scaledWidth == 0) {
                        scaledWidth = getResources().getDisplayMetrics().density * 480;
                    }
                    matrix.postTranslate(scaledWidth > viewWidth ? (viewWidth - scaledWidth) / 2f : 0, -dragMargin);
                    setImageMatrix(matrix);
                    if (coverMatrix == null) {
                        coverMatrix = new Matrix();
                    }
                    coverMatrix.set(matrix);
                }
            } else { // 编辑模式
                // In edit mode only the selected cover is raised by dragMargin; other covers keep
                // the plain scale.
                if (selectedCover) {
                    Matrix matrix = getImageMatrix();
                    matrix.postTranslate(0, -dragMargin);
                    setImageMatrix(matrix);
                    getImageState();
                }
            }
        }
    }

    /**
     * Uses the same cover-style scaling as layoutDrawableFitHeight, but against coverHeight
     * instead of fullCoverHeight. scaledByHeight records that the height ratio won, which means
     * the scaled picture is at least as wide as the view.
     */
    @SuppressLint("FloatMath")
    private void layoutDrawableByRatio(final Drawable drawable) {
        if (drawable != null) {
            float viewWidth = this.viewWidth;
            float viewHeight = coverHeight;
            float dw = drawable.getIntrinsicWidth();
            float dh = drawable.getIntrinsicHeight();

            final float xScale = (float) viewWidth / dw;
            final float yScale = (float) viewHeight / dh;
            final float scale = Math.max(xScale, yScale);

            scaledByHeight = (scale == yScale);

            // The scale matrix is built only while matrixInitialized is false, so later layouts of
            // the same drawable keep the existing scale.
            if (!matrixInitialized) {
                imageMatrix = new Matrix();
                if (useBitmapScale) {
                    imageMatrix.postScale(xScale, yScale);
                } else {
                    imageMatrix.postScale(scale, scale);
                }
                setImageMatrix(imageMatrix);
                matrixInitialized = true;
            }
            scaledHeight = scale * dh;
            scaledWidth = scale * dw;
            if (!editable) {
                if (coverModel != null && loadRealCoverOver) {
                    // 现场放大系数和图片的原始大小（前是默认的封面所占屏幕的比例）
                    float tempOffsetY = (float) (scaledHeight * coverModel.yScale - Methods
                            .densityToPx(70 + 35));
                    float tempOffsetX = (float) (scaledWidth * coverModel.xScale - Methods
                            .densityToPx(10));
                    tempOffsetY = tempOffsetY > 0 ? tempOffsetY : 0f;
                    tempOffsetX = tempOffsetX > 0 ? tempOffsetX : 0f;
                    Matrix matrix = getImageMatrix();
                    if (scaledHeight - tempOffsetY < coverHeight) {
                        tempOffsetY = scaledHeight - coverHeight;
                    }
                    offsetY = tempOffsetY;
                    if (scaledWidth - tempOffsetX < this.viewWidth) {
                        tempOffsetX = scaledWidth - this.viewWidth;
                    }
                    new StringBuilder(" mdeltaX ").append(deltaX);
                    deltaX = tempOffsetX;

                    matrix.postTranslate(-tempOffsetX, -tempOffsetY);
                    setImageMatrix(matrix);
                    coverMatrix.set(matrix);
                } else {
                    // With no saved position, coverMatrix copies imageMatrix as it stands.
                    if (coverMatrix == null) {
                        coverMatrix = new Matrix();
                    }
                    coverMatrix.set(imageMatrix);
                }
            } else {
                // When editing the selected cover, a picture wider than the view is centered by
                // shifting it left by half of the overflow.
                if (selectedCover) {
                    Matrix matrix = getImageMatrix();
                    matrix.postTranslate(
                            scaledByHeight ? -((scaledWidth - viewWidth) / 2f) : 0, 0);
                    setImageMatrix(matrix);
                    getImageState();
                }
            }
        }
    }

    /**
     * Loads the same derived URL as setCoverInfo, but without the loading listener. With no model
     * it shows the default background, and an empty imgLarge leaves the view unchanged.
     */
    public final void loadCover() {
        if (coverModel != null) {
            if (!TextUtils.isEmpty(coverModel.imgLarge)) {
                loadImage(buildCoverUrl(), options, null);
            }
        } else {
            setImageResource(R.drawable.common_default_bg);
        }
    }

    public final int getCoverHeightPx() {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 525.4 gives 525 and 525.6
        // gives 526.
        return (int) (coverHeight + 0.5);
    }
    
    public final float getCoverMaxHeight(){
        return fullCoverHeight;
    }

    public final boolean isEditable() {
        return editable;
    }

    /**
     * Turns the current drag position into ratios that do not depend on size. xScale and yScale
     * are the points of the picture under 10 dp and 105 dp from the view's left and top, as
     * fractions of the scaled size. For example, with scaledWidth 1200, left at -60 and 10 dp
     * equal to 30 px, xScale is (30 + 60) / 1200 = 0.075. The layout methods invert this to show a
     * saved cover.
     */
    public final CoverModel buildCoverModel() {
        CoverModel coverModel = new CoverModel();
        float deltaX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
                .getDisplayMetrics());
        float deltaY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 105,
                getResources().getDisplayMetrics());
        CoverViewV2.ImageState imageState = getImageState();
        Matrix matrix = getImageMatrix();
        float[] values = new float[9];
        matrix.getValues(values);
        coverModel.xScale = (deltaX - imageState.left) / scaledWidth;
        coverModel.yScale = (deltaY - values[Matrix.MTRANS_Y]) / scaledHeight;
        // heightScale and widthScale give the share of the scaled picture that the cover height
        // and the screen width cover.
        coverModel.heightScale = (float) coverHeight / scaledHeight;
        coverModel.widthScale = (float) getResources().getDisplayMetrics().widthPixels / scaledWidth;
        coverModel.thumbWidth = Methods.densityToPx(80);
        return coverModel;
    }

    /**
     * 获取依照指定高度的封面正确的MATRIX
     */
    @SuppressLint("FloatMath")
    public final Matrix getCoverMatrix(int height) {
        Matrix matrix;
        // Extra room above the cover: fullCoverHeight minus coverHeight.
        float floatCoverHeight = fullCoverHeight - coverHeight;
        if (coverType == CoverViewV2.CoverVersion.VERSION_2) {
            if (pivot.y <= 0) {
                pivot.x = (float) viewWidth / 2f;
                pivot.y = (float) offsetY;
            }
            float tempDeltaY = height - coverHeight;
            // At the plain height the shared coverMatrix itself is returned, not a copy, so a
            // caller that changes it moves the resting position too.
            if (height == coverHeight) {
                matrix = coverMatrix;
            } else {
                // For a taller height the picture first slides down by the extra height, up to
                // offsetY, revealing its hidden top; a shorter height gives a negative delta and
                // slides it up. Only when offsetY is below floatCoverHeight does height beyond
                // offsetY also enlarge the picture around pivot.
                if (offsetY >= floatCoverHeight) {
                    if (tempDeltaY < offsetY) {
                        matrix = new Matrix();
                        matrix.set(coverMatrix);
                        matrix.postTranslate(0, tempDeltaY);
                    } else {
                        matrix = new Matrix();
                        matrix.set(coverMatrix);
                        matrix.postTranslate(0, offsetY);
                    }
                } else {
                    if (tempDeltaY <= offsetY) {
                        matrix = new Matrix();
                        matrix.set(coverMatrix);
                        matrix.postTranslate(0, tempDeltaY);
                    } else {
                        matrix = new Matrix();
                        matrix.set(coverMatrix);
                        matrix.postTranslate(0, offsetY);
                        // Example: coverHeight 600, offsetY 50 and height 700 give tempDeltaY 100,
                        // a slide of 50 and a scale of (100 - 50 + 600) / 600, about 1.083.
                        float scale = (tempDeltaY - offsetY + (float) coverHeight)
                                / (float) coverHeight;
                        matrix.postScale(scale, scale, pivot.x, pivot.y);
                    }
                }
            }
        } else {
            matrix = new Matrix();
            matrix.set(coverMatrix);
            // Other versions keep the picture centered by moving it down half of the height
            // change.
            matrix.postTranslate(0, (float) (height - coverHeight) / 2f);
        }
        return matrix;
    }

    /**
     * Outside edit mode, touches go to the normal handling. In edit mode the parent is told not to
     * intercept, so a scrolling container cannot take over the drag, and every event is consumed.
     */
    @SuppressLint("FloatMath")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editable) {
            return super.onTouchEvent(event);
        }
        ViewParent vp = getParent();
        if (vp != null)
            vp.requestDisallowInterceptTouchEvent(true);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            imageMatrix.set(getImageMatrix());
            savedMatrix.set(imageMatrix);
            downPoint.set(event.getX(), event.getY());
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_POINTER_UP:
            break;
        case MotionEvent.ACTION_MOVE:
            // Starting again from savedMatrix with the total offset from downPoint keeps
            // translateImage's clamps based on the drag's start, instead of piling up on each
            // event.
            imageMatrix.set(savedMatrix);
            float dx = event.getX() - downPoint.x;
            float dy = event.getY() - downPoint.y;
            translateImage(dx, dy);
            break;
        }
        // Applied for every action, including up events and actions the switch does not handle.
        setImageMatrix(imageMatrix);
        invalidate();
        return true;
    }

    public void setBaseImageLoadingListener(BaseImageLoadingListener imageLoadingListener) {
        this.imageLoadingListener = imageLoadingListener;
    }

    /**
     * 设定封面高度
     */
    public void setCoverHeight(int coverHeight) {
        // fullCoverHeight depends on coverHeight, so it is recomputed here; the current matrix is
        // not laid out again.
        this.coverHeight = coverHeight;
        fullCoverHeight = computeFullCoverHeight();
    }

    /**
     * 这里可以传递封面的model
     */
    public void setCoverInfo(CoverModel coverModel) {
        // A null model is ignored and the previous one is kept. Clearing loadRealCoverOver before
        // the load means the new drawable is laid out at the default position until the caller
        // marks the real cover as loaded.
        if (coverModel != null) {
            this.coverModel = coverModel;
            if (!TextUtils.isEmpty(coverModel.imgLarge)) {
                new StringBuilder("url为").append(coverModel.imgLarge);
                loadRealCoverOver = false;
                loadImage(buildCoverUrl(), options, imageLoadingListener);
            }
        }
    }

    /**
     * 这里可以传递封面的URL
     */
    public void setCoverInfo(String url) {
        // An empty or null URL is ignored. The URL is used as given, without the prefix that
        // buildCoverUrl adds.
        if (!TextUtils.isEmpty(url)) {
            loadRealCoverOver = false;
            loadImage(url, options, imageLoadingListener);
        }
    }

    /**
     * 根据当前状态调整显状态
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        // Leaving edit mode lets the parent intercept touches again, undoing the request that
        // onTouchEvent made.
        if (!this.editable) {
            // 不启用编辑之后 允许父视图拦截触摸事件
            ViewParent vp = getParent();
            if (vp != null)
                vp.requestDisallowInterceptTouchEvent(false);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setImageBitmap(Bitmap bm) {
        // Calls the parent's setImageDrawable directly, so this class's override and its reset of
        // matrixInitialized are skipped. useBitmapScale then asks layoutDrawableByRatio for a
        // non-uniform fit.
        BitmapDrawable bd = new BitmapDrawable(getResources(), bm);
        super.setImageDrawable(bd);
        useBitmapScale = true;
        layoutDrawable(bd);
        requestFocus();
        requestLayout();
        invalidate();
    }

    /**
     * 设置新图片时重新初始化封面矩阵
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        // Clearing both flags before layoutDrawable gives each new drawable its own uniform scale
        // matrix.
        super.setImageDrawable(drawable);
        matrixInitialized = false;
        useBitmapScale = false;
        layoutDrawable(drawable);
        requestFocus();
        requestLayout();
        invalidate();
    }

    /**
     * 设置封面真实数据是否加载完毕
     */
    public void setLoadRealCoverOver(Boolean loadOver) {
        // The parameter is a Boolean, so a null argument throws NullPointerException when it is
        // unboxed.
        loadRealCoverOver = loadOver;
    }

    /**
     * 设置这张封面图片是否是编辑选中的图片
     */
    public void setSelectedCover(boolean isSelected) {
        this.selectedCover = isSelected;
    }

    /**
     * Plain holder for the picture's edges in view pixels, filled by getImageState.
     */
    class ImageState {
        private CoverViewV2 owner;

        private float left;
        private float top;
        private float right;
        private float bottom;

        public final float getLeft() {
            return left;
        }

        public final float getTop() {
            return top;
        }

        public final float getRight() {
            return right;
        }

        public final float getBottom() {
            return bottom;
        }

        public final void setLeft(float left) {
            this.left = left;
        }

        public final void setTop(float top) {
            this.top = top;
        }

        public final void setRight(float right) {
            this.right = right;
        }

        public final void setBottom(float bottom) {
            this.bottom = bottom;
        }
    }

    /**
     * Values for coverType; any value other than VERSION_2 is laid out and dragged the VERSION_1
     * way.
     */
    public interface CoverVersion {
        static final int VERSION_1 = 1;

        static final int VERSION_2 = 2;
    }
}
