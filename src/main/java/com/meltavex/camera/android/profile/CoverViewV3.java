/*
 * Shows a profile cover image inside an ImageView, drawing it through a matrix that scales each
 * drawable so it covers the screen width and a target height. setImageDrawable does the fitting:
 * it builds a new baseMatrix, records imageWidth, imageHeight and the fit flags, and places the
 * image in one of three ways: centered, at the position saved in a CoverModel, or, in edit mode,
 * ready for dragging. In edit mode onTouchEvent moves baseMatrix from a touch-down snapshot,
 * clamped so no gap shows, and getMatrixForScroll derives scroll-dependent matrices from the
 * stored displayMatrix. coverVersion, which starts at VERSION_2, picks the layout: version 2 fits
 * to coverHeight with no margins, the others fit to targetHeight and keep edgeMargin above and
 * below. editable, selected, coverModel and loadRealCoverOver are read when a drawable arrives, so
 * they must be set before the image loads.
 */
package com.meltavex.camera.android.profile;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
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

/**
 * 个人资料页的封面区域ImageView
 */
public class CoverViewV3 extends AutoAttachRecyclingImageView {
	/**
	 * Intrinsic drawable size times the chosen fit scale, written by the fit code; buildCoverModel
	 * divides by these, so they must be nonzero before it runs.
	 */
	private float imageWidth;
	private float imageHeight;
	/**
	 * Working matrix: replaced with a freshly scaled matrix on each drawable, and reset to
	 * touchStartMatrix and translated on each drag move; getImageState reads its translation and
	 * scale.
	 */
	private Matrix baseMatrix;
	/**
	 * Resting matrix for non-editable display; getMatrixForScroll starts from it, and copies it
	 * everywhere except the no-scroll case.
	 */
	private Matrix displayMatrix;
    /**
     * Snapshot taken at ACTION_DOWN, so every MOVE applies the total displacement from the down
     * point instead of adding up per-event deltas.
     */
    private Matrix touchStartMatrix;
	private LoadOptions options;
	private BaseImageLoadingListener loadingListener;

	// 封面上下需要留白的距离
	private float edgeMargin = 0.0f;
	/**
	 * Compares the integer intrinsic size with a float target, so it is true only when the
	 * drawable already has exactly that size; while true, drags cannot move the image vertically.
	 */
	private boolean heightFitted = false;// view高度和图片高度一致
	private boolean widthFitted = false;// view宽度和图片宽度一致

	// 保存上次的X轴、Y轴offset
	private float lastDeltaX = 0;
	/**
	 * Version 2 only: the clamped vertical offset restored from a saved CoverModel, or 0 when none
	 * is used; getMatrixForScroll uses it as the limit for plain translation and as the stretch
	 * pivot.
	 */
	private float lastDeltaY = 0;

	/**
	 * True when the height ratio won the max in the fit, meaning the scaled image is wider than
	 * the screen; in edit mode a selected cover is then centered horizontally.
	 */
	private boolean fitsByHeight = false;

	// 是否可以编辑
	private boolean editable = false;

	// 是否设为封面
	private boolean selected = false;

	// 上次触屏事件的落点坐标
	private PointF touchDownPoint = new PointF();

	/**
	 * 用户设置的封面信息
	 */
	private CoverModel coverModel;

	// 封面的真实url
	private String coverUrl;

	// 是否加载过真实的封面图
	private boolean loadRealCoverOver = false;

	// 当前的封面版本，默认为2
	private int coverVersion = CoverVersion.VERSION_2;

	// 封面的原始高度(px)
	protected float coverHeight;

	// 封面的最终高度(px)
	private float targetHeight;

	// 屏幕宽度(px)
	private float screenWidth;

	// 封面滚动时的缩放的中心点
	private PointF scalePivot = new PointF();

	public CoverViewV3(Context context, AttributeSet attrs) {
		super(context, attrs);
		// All three matrices are created once here and later reused or replaced; the fit code
		// calls displayMatrix.set before any null check in some branches, so it must not be null.
		baseMatrix = new Matrix();
		displayMatrix = new Matrix();
		touchStartMatrix = new Matrix();
		// MATRIX scale type makes setImageMatrix control how the drawable is drawn; without it the
		// matrices set here would have no effect.
		setScaleType(ScaleType.MATRIX);
		// edgeMargin must be set before computeTargetHeight runs, because non-version-2 target
		// heights add it twice.
		edgeMargin = Methods.densityToPx(50);
		
		// Default cover height of 200 dp in pixels; setCoverHeight can override it later.
		coverHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  200, getResources().getDisplayMetrics());
        targetHeight = computeTargetHeight();
        screenWidth = (float) getResources().getDisplayMetrics().widthPixels;
		
		options = new LoadOptions();
		// Failed loads show the same default cover that refreshCover shows when there is no model.
		options.imageOnFail = R.drawable.common_default_cover_new;
		options.setRequestWebp(true);
	}

	/**
	 * 通过某个坐标矩阵的偏移值，判断是否可以拖动图片。最小化地拖动图片。
	 * 
	 * @param posX
	 * @param posY
	 */
	private void constrainTranslation(float posX, float posY) {
		// Translates baseMatrix by (posX, posY) after clamping each delta so the image edges never
		// pass inside the view's edges. It uses the same rules as a drag move in onTouchEvent.
		// Version 2 clamps only vertically; the other versions clamp horizontally too and keep
		// edgeMargin of image beyond the top and bottom.
		ImageState imageState = getImageState();
		float imageL = imageState.getLeft();
		float imageR = imageState.getRight();
		if (coverVersion == CoverVersion.VERSION_2) {
			float imageT = imageState.getTop();
			float imageB = imageState.getBottom();
			float deltaY = posY;
			// A height-fitted image cannot move vertically. For a downward drag, top plus delta
			// may not exceed 0: with imageT -30 and a drag of 50, 50 + (-30) = 20 >= 0, so deltaY
			// becomes 30 and the top lands exactly on 0.
			if (heightFitted) {
				deltaY = 0;
			} else if (deltaY >= 0) {
				if (deltaY + imageT >= 0) {
					deltaY = 0 - imageT;// 上方没用空隙了，不能再往下拉了
				}
			} else {
				/*
				 * 往上拉，我们想要的是，底部和bounds的底部相等，也就是bottom的值，实际上偏移后的bottom的值应该为
				 * bottom + deltaY， 这个值应该等于target.getHeight()，这样bottom和bounds的底部值是相等的，
				 * 才能保证填充地满满的
				 * tips：
				 * bottom+deltaY<target.getHeight()意味着bounds的底部矩阵变化后在图片的底部之上，那么
				 * 图片下方即使是透明色了，底下就会有空隙，变成一个屏幕背景色的空洞，就是这种情况
				 */
				if (imageB + deltaY <= getHeight()) {
					// Upward example: view height 300, imageB 320, deltaY -40 gives 280 <= 300, so
					// deltaY becomes -20 and the image bottom stops at 300.
					deltaY = getHeight() - imageB;
				}
			}
            baseMatrix.postTranslate(0, deltaY); // /< 进行位置偏移
			imageState = getImageState();
		} else {
			float deltaX = posX;
			// Horizontal rule mirrors the vertical one. Rightward moves stop when the left edge
			// reaches 0; leftward moves stop when the right edge reaches getWidth(): imageR 1200,
			// width 1080 and deltaX -200 gives deltaX = -120.
			if (widthFitted) {
				deltaX = 0;
			} else if (deltaX >= 0) {
				if (deltaX + imageL >= 0) {
					deltaX = 0 - imageL;// 左侧没有空隙了，不能再往右拉了
				}
			} else {
				// 往左拉时，图片右边缘不能离开view的右边界
				if (imageR + deltaX <= getWidth()) {
					deltaX = getWidth() - imageR;
				}
			}

			float deltaY = posY;

			float imageT = imageState.getTop();
			float imageB = imageState.getBottom();
			// Outside version 2 the vertical limits are shifted by edgeMargin. A fitted image
			// snaps to -edgeMargin, and otherwise the top may go no lower than -edgeMargin. For
			// example, with edgeMargin 150 and imageT -200, a drag of 80 becomes 50.
			if (heightFitted) {
				deltaY = -edgeMargin;
			} else if (deltaY >= 0) {
				if (deltaY + imageT >= -edgeMargin) {
					deltaY = -edgeMargin - imageT;// 上方没用空隙了，不能再往下拉了
				}
			} else {
				/*
				 * 往上拉，我们想要的是，底部和bounds的底部相等，也就是bottom的值，实际上偏移后的bottom的值应该为
				 * bottom + posY， 这个值应该等于target.getHeight()，这样bottom和bounds的底部值是相等的，
				 * 才能保证填充地满满的
				 * tips：
				 * bottom+ptsY<target.getHeight()意味着bounds的底部矩阵变化后在图片的底部之上，那么
				 * 图片下方即使是透明色了，底下就会有空隙，变成一个屏幕背景色的空洞，就是这种情况
				 */
				if (imageB + deltaY <= getHeight() + edgeMargin) {
					// Bottom limit is getHeight() + edgeMargin, so a strip of edgeMargin pixels of
					// image always stays below the view.
					deltaY = getHeight() + edgeMargin - imageB;
				}
			}
            baseMatrix.postTranslate(deltaX, deltaY); // /< 进行位置偏移

			imageState = getImageState();
		}
	}

	/**
	 * 根据原图的url生成最终获取封面大图所用的url，没有封面信息时返回空字符串
	 * 
	 * @return 最终获取大图的url
	 */
	private String buildCoverUrl() {
        // Empty when there is no model or no imgLarge; refreshCover and setCoverInfo only call
        // this after checking imgLarge.
        String result = "";

        if (coverModel != null &&
            !TextUtils.isEmpty(coverModel.imgLarge)) {
            
            final String imgLarge = coverModel.imgLarge;
            // Splits at the last '/': "a/b/c.jpg" gives path "a/b" and name "c.jpg", and the
            // result is "a/b/p/m2w480hq85lt_c.jpg". An imgLarge with no '/' makes lastIndexOf
            // return -1, and substring(0, -1) throws StringIndexOutOfBoundsException.
            String absolutePathName = imgLarge.substring(0, imgLarge.lastIndexOf("/"));
            String partitionedFileName = imgLarge.substring(absolutePathName.length() + 1);
            
            result = absolutePathName + "/p/m2w480hq85lt_" + partitionedFileName;
        }

        return result;
	}

	/**
	 * 计算封面区域的期望高度，各版本各有不同
	 * 
	 * @return px为单位的目标高度
	 */
    private float computeTargetHeight() {
        float result = 0.0f;

        // Version 2 adds a fixed extra of Methods.densityToPx(70) below the cover. Other versions
        // add edgeMargin on both sides: coverHeight 600 and edgeMargin 150 give 900. The result
        // depends on coverHeight, so setCoverHeight recomputes it.
        switch (coverVersion) {
        case CoverVersion.VERSION_2:
            result = coverHeight + 1.0f * Methods.densityToPx(70);
            break;
        default:
            result = coverHeight + 2 * edgeMargin;
            break;
        }

        return result;
    }

	/**
	 * 加载封面，没有封面信息时显示默认封面
	 */
	private void refreshCover() {
		// A model with an empty imgLarge leaves the current image untouched. Unlike setCoverInfo,
		// this load passes no listener and does not reset loadRealCoverOver.
		if (coverModel != null) {
			if (!TextUtils.isEmpty(coverModel.imgLarge)) {
				loadImage(buildCoverUrl(), options, null);
			}
		} else {
			setImageResource(R.drawable.common_default_cover_new);
		}
	}
	
	/**
	 * 获取屏幕的宽度
	 * @return 屏幕宽度(px)
	 */
	private int getScreenWidth() {
	    return getResources().getDisplayMetrics().widthPixels;
	}
	
	/**
	 * 获取CoverViewV3作为正常展示时的封面图形矩阵
	 * @return 展示时的矩阵
	 */
    private Matrix getDisplayMatrix() {
        return displayMatrix;
    }

	/**
	 * 返回封面图片的当前坐标和大小
	 */
	private ImageState getImageState() {
		// Rectangle of the scaled image in view coordinates, read from baseMatrix rather than the
		// view's current image matrix, so it is accurate only while the two agree.
		final ImageState imageState;

		Rect bounds = new Rect();
		// Without a drawable it reports a screen-wide rectangle of coverHeight at the origin, so
		// the drag clamps still have bounds to work with.
		if (getDrawable() == null) {
			imageState = new ImageState();
			imageState.setLeft(0);
			imageState.setTop(0);
			imageState.setRight(screenWidth);
			imageState.setBottom(coverHeight);
		} else {
			getDrawable().copyBounds(bounds);// 获取原始的位置信息，一定是{0,0,W,H}
			float[] matrixValues = new float[9];
			baseMatrix.getValues(matrixValues);

			imageState = new ImageState();
			imageState.setLeft(matrixValues[Matrix.MTRANS_X]);// 图片在View中的X坐标
			imageState.setTop(matrixValues[Matrix.MTRANS_Y]);// 图片在View中的Y坐标
			imageState.setRight(imageState.getLeft() + bounds.width() * matrixValues[Matrix.MSCALE_X]);
			// Bottom uses MSCALE_X as well, which is correct because every scale applied to
			// baseMatrix here is uniform (postScale(s, s)); skew and rotation are not considered.
			imageState.setBottom(imageState.getTop() + bounds.height() * matrixValues[Matrix.MSCALE_X]);
		}

		return imageState;
	}

	/**
	 * 根据当前的封面变换情况构造封面信息
	 */
	private CoverModel buildCoverModel() {
		// Stores the position as fractions of the image that sit under a fixed reference point, 10
		// dp from the left and 105 dp from the top, so the position survives a change in image
		// size. The fit code reverses this: the offset equals imageHeight * yScale minus 105 dp.
		// For example, with 105 dp = 315 px, transY -200 and imageHeight 1000, yScale = 515 / 1000
		// = 0.515, and a 2000-px-tall image later gets offset 1030 - 315 = 715.
		CoverModel coverModel = new CoverModel();
		float coverTarPointx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
		float coverTarPointy = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 105, getResources().getDisplayMetrics());
		ImageState imageState = getImageState();
		Matrix matrix = getImageMatrix();
        
		float[] matrixValues = new float[9];
		matrix.getValues(matrixValues);
		// X comes from getImageState, which reads baseMatrix, while Y at 287 comes from the view's
		// image matrix; both must hold the current translation.
		coverModel.xScale = (coverTarPointx - imageState.left) / imageWidth;// scroll中scale的x

		coverModel.yScale = (coverTarPointy - matrixValues[Matrix.MTRANS_Y]) / imageHeight;

        // Ratios of cover height and screen width to the scaled image, stored alongside the
        // position.
        coverModel.heightScale = coverHeight / imageHeight;
        coverModel.widthScale = (float) getResources().getDisplayMetrics().widthPixels
                / (float) imageWidth;
		coverModel.thumbWidth = Methods.densityToPx(80);
		return coverModel;
	}

	/**
	 * 根据封面的版本适配封面的上传、显示，各版本各有不同
	 */
    private void fitDrawableByVersion(Drawable drawable) {
        // Same fitting logic as the switch in setImageDrawable, without the super call, without
        // the final focus/layout/invalidate, and without the version 2 reset of lastDeltaY and
        // scalePivot.
        switch (coverVersion) {
        default:
            if (drawable != null) {
                float deltaX = 0;
                float targetWidth = screenWidth;
                float targetHeight = this.targetHeight;
                int drawableWidth = drawable.getIntrinsicWidth();
                int drawableHeight = drawable.getIntrinsicHeight();
                
                float xScale = targetWidth / drawableWidth;
                float yScale = targetHeight / drawableHeight;
                // Taking the larger ratio makes the image cover both target dimensions. Example:
                // screen 1080, target 900 and drawable 1200x800 give xScale 0.9 and yScale 1.125,
                // so the scale is 1.125 and the image is 1350x900, with 270 px left over
                // horizontally.
                float finalScale = Math.max(xScale, yScale);
                
                baseMatrix = new Matrix();
                baseMatrix.postScale(finalScale, finalScale);
                setImageMatrix(baseMatrix);
                imageHeight = (float) (drawableHeight * finalScale);
                imageWidth = (float) (drawableWidth * finalScale);
                // 图片的宽度和屏幕宽度相等
                widthFitted = (drawableWidth == targetWidth);
                heightFitted = (drawableHeight == this.targetHeight);
                if (editable) {
                    if (selected) {
                        Matrix matrix = getImageMatrix();
                        matrix.postTranslate(0, -edgeMargin);
                        setImageMatrix(matrix);
                        
                        getImageState();// 刷新边界的坐标
                    }
                } else {
                    // 根据之前存储的偏移像素值，设置偏移量
                    if (coverModel != null && loadRealCoverOver) {
                        // Inverse of buildCoverModel: turns the saved fractions back into pixel
                        // offsets from the 10 dp / 105 dp reference point for the current image
                        // size.
                        float thumbTopHeight = (float) (imageHeight * coverModel.yScale - Methods.densityToPx(105));
                        float thumbLeftHeight = (float) (imageWidth * coverModel.xScale - Methods.densityToPx(10));
                        
                        // 在buildCoverModel函数中计算好的偏移高度。
                        // 偏移的时候应该注意：A、不能小于0；B、底部留白留空edgeMargin
                        if (thumbTopHeight <= 0) {
                            thumbTopHeight = 0;
                        }
                        
                        if (thumbLeftHeight <= 0) {
                            thumbLeftHeight = 0;
                        }
                        Matrix matrix = getImageMatrix();
                        // Vertical offset is clamped to [edgeMargin, imageHeight - coverHeight -
                        // edgeMargin]. Example: imageHeight 1200, coverHeight 600, edgeMargin 150
                        // and an offset of 500 exceed 1200 - 750 = 450, so the offset becomes 450.
                        // When the range is empty, the upper bound is not applied once the lower
                        // one has fired.
                        if (thumbTopHeight < edgeMargin) {
                            thumbTopHeight = edgeMargin;
                        } else if (imageHeight - thumbTopHeight < coverHeight + edgeMargin) {
                            thumbTopHeight = imageHeight - (coverHeight + edgeMargin);// 上方没用空隙了，不能再往下拉了
                        }
                        // The fit scale makes imageWidth at least screenWidth, so screenWidth -
                        // imageWidth is at most 0 and becomes 0. Any offset that would expose the
                        // right side resets the image to its left edge.
                        if (imageWidth - thumbLeftHeight < screenWidth) {
                            thumbLeftHeight = screenWidth - imageWidth;
                            if (thumbLeftHeight < 0) {
                                thumbLeftHeight = 0;
                            }
                        }
                        
                        matrix.postTranslate(-thumbLeftHeight, -thumbTopHeight);
                        setImageMatrix(matrix);
                        
                        displayMatrix.set(matrix);// 保存一个缩放偏移好的matrix作为正常显示的矩阵来使用
                    } else {
                        Matrix matrix = getImageMatrix();
                        // Zero width can only come from a zero intrinsic width; a 480 dp fallback
                        // lets the centering below still produce a number.
                        if (imageWidth == 0f) {
                            imageWidth = 480f * getResources().getDisplayMetrics().density;
                        }
                        if (imageWidth > targetWidth) {
                            // Wider images are centered, e.g. (1080 - 1350) / 2 = -135, and every
                            // image is lifted by edgeMargin so the margin strip sits above the
                            // view.
                            matrix.postTranslate((targetWidth - imageWidth) / 2, -edgeMargin);
                        } else {
                            matrix.postTranslate(deltaX, -edgeMargin);
                        }
                        setImageMatrix(matrix);
                        
                        if (displayMatrix == null) {
                            displayMatrix = new Matrix();
                        }
                        
                        // 保存正常矩阵
                        displayMatrix.set(matrix);
                    }
                }
            }
            break;
        case CoverVersion.VERSION_2:
            if (drawable != null) {
                float deltaX = 0;
                float targetWidth = screenWidth;
                int drawableWidth = drawable.getIntrinsicWidth();
                int drawableHeight = drawable.getIntrinsicHeight();

                float xScale = targetWidth / drawableWidth;
                float yScale = coverHeight / drawableHeight;
                // Version 2 fits to coverHeight rather than targetHeight, so the extra 70 dp of
                // targetHeight is not covered by the fit.
                float finalScale = Math.max(xScale, yScale); // 选择最大的缩放比例
                fitsByHeight = (finalScale == yScale);// 按照高度缩放的

                baseMatrix = new Matrix();
                baseMatrix.postScale(finalScale, finalScale);
                setImageMatrix(baseMatrix);
                imageHeight = (float) (drawableHeight * finalScale);
                imageWidth = (float) (drawableWidth * finalScale);
                if (editable) {
                    if (selected) {
                        if (fitsByHeight) {// 按照高度缩放的需要横向偏移
                            // Centers an image that overflows horizontally: 1350 wide on a 1080
                            // screen shifts left by 135.
                            deltaX = (imageWidth - targetWidth) / 2;
                        }
                        Matrix matrix = getImageMatrix();
                        matrix.postTranslate(-deltaX, 0);// 让图片刚刚好适应的时候是居中显示，完美显示整个图形
                        setImageMatrix(matrix);

                        getImageState();// 刷新边界的坐标
                    }
                } else {
                    // 根据之前存储的偏移像素值，设置偏移量
                    if (coverModel != null && loadRealCoverOver) {
                        float thumbTopHeight = (float) (imageHeight * coverModel.yScale - Methods.densityToPx(105));
                        float thumbLeftHeight = (float) (imageWidth * coverModel.xScale - Methods.densityToPx(10));
                        // 在buildCoverModel函数中计算好的偏移高度。
                        // 偏移的时候应该注意：不能小于0

                        if (thumbTopHeight <= 0) {
                            thumbTopHeight = 0;
                        }
                        if (thumbLeftHeight <= 0) {
                            thumbLeftHeight = 0;
                        }
                        Matrix matrix = getImageMatrix();

                        // Keeps the image bottom at or below the cover bottom, so the offset is at
                        // most imageHeight - coverHeight. Negative scaled offsets were already
                        // raised to 0 above.
                        if (imageHeight - thumbTopHeight < coverHeight) {
                            thumbTopHeight = imageHeight - coverHeight;// 上方没用空隙了，不能再往下拉了
                        }
                        // Saved before the horizontal clamp; getMatrixForScroll uses it as the
                        // offset the scroll may add back before stretching begins.
                        lastDeltaY = thumbTopHeight;
                        // imageWidth - screenWidth is the largest leftward shift that still fills
                        // the screen.
                        if (imageWidth - thumbLeftHeight < screenWidth) {
                            thumbLeftHeight = imageWidth - screenWidth;
                        }

                        new StringBuilder(" mdeltaX ").append(lastDeltaX);
                        lastDeltaX = thumbLeftHeight;
                        matrix.postTranslate(-thumbLeftHeight, -thumbTopHeight);
                        setImageMatrix(matrix);

                        displayMatrix.set(matrix);// 保存一个缩放偏移好的matrix作为正常显示的矩阵来使用
                    } else {
                        if (displayMatrix == null) {
                            displayMatrix = new Matrix();
                        }
                        // 保存正常矩阵
                        displayMatrix.set(baseMatrix);
                    }
                }
            }
            break;
        }
    }

	/**
	 * 封面适配封面的上传、显示（默认处理方法）
	 */
    private void fitDrawableDefault(Drawable drawable) {
        // Always applies the non-version-2 fitting (targetHeight, edgeMargin), whatever
        // coverVersion is set to.
        float deltaX = 0;
        
        if (drawable != null) {
            float targetWidth = screenWidth;
            float targetHeight = this.targetHeight;
            int drawableWidth = drawable.getIntrinsicWidth();
            int drawableHeight = drawable.getIntrinsicHeight();
            
            float xScale = targetWidth / drawableWidth;
            float yScale = targetHeight / drawableHeight;
            float finalScale = Math.max(xScale, yScale);
            
            baseMatrix = new Matrix();
            baseMatrix.postScale(finalScale, finalScale);
            setImageMatrix(baseMatrix);
            imageHeight = (float) (drawableHeight * finalScale);
            imageWidth = (float) (drawableWidth * finalScale);
            // 图片的宽度和屏幕宽度相等
            widthFitted = (drawableWidth == targetWidth);
            heightFitted = (drawableHeight == this.targetHeight);
            if (editable) {
                if (selected) {
                    Matrix matrix = getImageMatrix();
                    matrix.postTranslate(0, -edgeMargin);
                    setImageMatrix(matrix);
                    getImageState();// 刷新边界的坐标
                }
            } else {
                // 根据之前存储的偏移像素值，设置偏移量
                if (coverModel != null && loadRealCoverOver) {
                    float thumbTopHeight = (float) (imageHeight * coverModel.yScale - Methods.densityToPx(105));
                    float thumbLeftHeight = (float) (imageWidth * coverModel.xScale - Methods.densityToPx(10));
                    // 在buildCoverModel函数中计算好的偏移高度。
                    // 偏移的时候应该注意：A、不能小于0；B、底部留白留空edgeMargin
                    if (thumbTopHeight <= 0) {
                        thumbTopHeight = 0;
                    }
                    
                    if (thumbLeftHeight <= 0) {
                        thumbLeftHeight = 0;
                    }
                    Matrix matrix = getImageMatrix();
                    if (thumbTopHeight < edgeMargin) {
                        thumbTopHeight = edgeMargin;
                    } else if (imageHeight - thumbTopHeight < coverHeight + edgeMargin) {
                        thumbTopHeight = imageHeight - (coverHeight + edgeMargin);// 上方没用空隙了，不能再往下拉了
                    }
                    if (imageWidth - thumbLeftHeight < screenWidth) {
                        thumbLeftHeight = screenWidth - imageWidth;
                        if (thumbLeftHeight < 0) {
                            thumbLeftHeight = 0;
                        }
                    }
                    
                    matrix.postTranslate(-thumbLeftHeight, -thumbTopHeight);
                    setImageMatrix(matrix);
                    
                    displayMatrix.set(matrix);// 保存一个缩放偏移好的matrix作为正常显示的矩阵来使用
                } else {
                    Matrix matrix = getImageMatrix();
                    if (imageWidth == 0f) {
                        imageWidth = 480f * getResources().getDisplayMetrics().density;
                    }
                    if (imageWidth > targetWidth) {
                        matrix.postTranslate((targetWidth - imageWidth) / 2, -edgeMargin);
                    } else {
                        matrix.postTranslate(deltaX, -edgeMargin);
                    }
                    setImageMatrix(matrix);
                    
                    if (displayMatrix == null) {
                        displayMatrix = new Matrix();
                    }
                    // 保存正常矩阵
                    displayMatrix.set(matrix);
                }
            }
        }
        
    }

	/**
	 * 适配图片， 使其高度(px)刚好等于当前的封面高度
	 */
	private void fitDrawableByHeight(Drawable drawable) {
		// Always applies the version 2 fitting to coverHeight, using float intrinsic sizes, so the
		// fit-scale comparison and widths are computed without integer conversion.
		float deltaX = 0;
		if (drawable != null) {
			float targetWidth = screenWidth;
			float targetHeight = coverHeight;
			float drawableWidth = drawable.getIntrinsicWidth();
			float drawableHeight = drawable.getIntrinsicHeight();

			float xScale = targetWidth / drawableWidth;
			float yScale = targetHeight / drawableHeight;
			float finalScale = Math.max(xScale, yScale); // 选择最大的缩放比例
			fitsByHeight = (finalScale == yScale);// 按照高度缩放的

			baseMatrix = new Matrix();
			baseMatrix.postScale(finalScale, finalScale);
			setImageMatrix(baseMatrix);
			imageHeight = drawableHeight * finalScale;
			imageWidth = drawableWidth * finalScale;
			if (editable) {
				if (selected) {
					if (fitsByHeight) {// 按照高度缩放的需要横向偏移
						deltaX = (imageWidth - targetWidth) / 2;
					}
					Matrix matrix = getImageMatrix();
					matrix.postTranslate(-deltaX, 0);// 让图片刚刚好适应的时候是居中显示，完美显示整个图形
					setImageMatrix(matrix);

					getImageState();// 刷新边界的坐标
				}
			} else {
				// 根据之前存储的偏移像素值，设置偏移量
				if (coverModel != null && loadRealCoverOver) {
					float thumbTopHeight = (float) (imageHeight * coverModel.yScale - Methods.densityToPx(105));
					float thumbLeftHeight = (float) (imageWidth * coverModel.xScale - Methods.densityToPx(10));
					// 在buildCoverModel函数中计算好的偏移高度。
					// 偏移的时候应该注意：不能小于0

					if (thumbTopHeight <= 0) {
						thumbTopHeight = 0;
					}
					if (thumbLeftHeight <= 0) {
						thumbLeftHeight = 0;
					}
					Matrix matrix = getImageMatrix();

					if (imageHeight - thumbTopHeight < coverHeight) {
						thumbTopHeight = imageHeight - coverHeight;// 上方没用空隙了，不能再往下拉了
					}
					lastDeltaY = thumbTopHeight;
					if (imageWidth - thumbLeftHeight < screenWidth) {
						thumbLeftHeight = imageWidth - screenWidth;
					}

					new StringBuilder(" mdeltaX ").append(lastDeltaX);
					lastDeltaX = thumbLeftHeight;
					matrix.postTranslate(-thumbLeftHeight, -thumbTopHeight);
					setImageMatrix(matrix);

					displayMatrix.set(matrix);// 保存一个缩放偏移好的matrix作为正常显示的矩阵来使用
				} else {
					if (displayMatrix == null) {
						displayMatrix = new Matrix();
					}
					// 保存正常矩阵
					displayMatrix.set(baseMatrix);
				}
			}
		}
	}

	/**
	 * 获取可供scrollview滚动的矩阵
	 * 
	 * @param scrollViewYOffset
	 *            scrollview y方向的位置，等于封面原始高度时表示未产生偏移
	 * @return 供scrollview滚动的矩阵。
	 */
	public final Matrix getMatrixForScroll(int scrollViewYOffset) {
		// Builds the matrix for a given scroll position; offset equal to coverHeight means no
		// scroll. Version 2 first translates the image by the scroll distance, up to lastDeltaY.
		// When lastDeltaY is below extraHeight (targetHeight - coverHeight) and the scroll goes
		// further, it keeps translating by lastDeltaY and also scales about scalePivot. Other
		// versions move the image by half the distance.
		Matrix result = null;
		float extraHeight = this.targetHeight - this.coverHeight;
		if (this.coverVersion == CoverVersion.VERSION_2) { // /< 第二版封面独有的拉伸变换
			// Pivot is set lazily while its y is not positive: the horizontal center and
			// lastDeltaY. If lastDeltaY is 0 it is recomputed on every call; setImageDrawable
			// resets it to 0 for a cover without a saved position.
			if (this.scalePivot.y <= 0) { // /< 第一次计算缩放中心点
				this.scalePivot.x = this.screenWidth / 2.0f;
				this.scalePivot.y = this.lastDeltaY;
			}
			
			float scrollDistance = scrollViewYOffset - this.coverHeight; // /< 相对封面原始高度的偏移
	        if (scrollViewYOffset == this.coverHeight) { // /< scrollViewYOffset未产生偏移
	            // Returns the stored displayMatrix itself, not a copy, so a caller that changes
	            // this result changes the resting matrix.
	            result = getDisplayMatrix();
			} else { // /< scrollViewYOffset产生偏移
    			if (this.lastDeltaY >= extraHeight) {
        			if (scrollDistance < this.lastDeltaY) {
            			result = new Matrix();
                        result.set(this.displayMatrix);
            			// Negative distances (offset below coverHeight) also land here and move
            			// the image up by that amount.
            			result.postTranslate(0, scrollDistance);
        			} else {
            			result = new Matrix();
                        result.set(this.displayMatrix);
            			result.postTranslate(0, this.lastDeltaY);
        			}
    			} else {
    			    if (scrollDistance <= this.lastDeltaY) {
    			        result = new Matrix();
    			        result.set(this.displayMatrix);
        			    result.postTranslate(0, scrollDistance);
    			    } else { // /< 超出封面最大偏移值之后是拉伸
                        result = new Matrix();
                        result.set(this.displayMatrix);
            			result.postTranslate(0, this.lastDeltaY);
            			// 拉伸后原先Y轴偏移为this.lastDeltaY，完全变化为到scrollDistance的偏移时所需要拉伸的倍数为
            			// scrollViewYOffset2CoverHeightRatio
        			    float scrollViewYOffset2CoverHeightRatio = (scrollDistance - this.lastDeltaY
        			            + this.coverHeight)
        			            / this.coverHeight;
        			    // Ratio example: coverHeight 600, lastDeltaY 50 and offset 800 give
        			    // scrollDistance 200, so (200 - 50 + 600) / 600 = 1.25. The cover grows by
        			    // exactly the distance past lastDeltaY.
        			    result.postScale(scrollViewYOffset2CoverHeightRatio, 
        			            scrollViewYOffset2CoverHeightRatio, this.scalePivot.x, this.scalePivot.y);
    			    }
    			}
			}
		} else { // /< 旧版封面平移偏移量的一半
		    result = new Matrix();
		    result.set(this.displayMatrix);
		    // Half the distance: offset 700 with coverHeight 600 moves the image down 50.
		    result.postTranslate(0, (scrollViewYOffset - this.coverHeight) / 2.0f);
		}
		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Non-editable covers keep the standard ImageView touch handling and leave the parent free
		// to intercept.
		if (!editable) {
			return super.onTouchEvent(event);
		}

		final ViewParent parent = this.getParent();
		if (parent != null) {
			// Stops a scrolling parent from taking over the drag; setEditable(false) releases
			// this.
			parent.requestDisallowInterceptTouchEvent(true);
		}

		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:
			// Syncs baseMatrix with what is currently drawn, since the fit code may have changed
			// the image matrix without updating baseMatrix.
			baseMatrix.set(getImageMatrix());
			touchStartMatrix.set(baseMatrix);
			touchDownPoint.set(event.getX(), event.getY());
			break;

		case MotionEvent.ACTION_MOVE: {
			// Restarting from the snapshot means the clamps below are measured against the image's
			// position at touch-down, and the delta is the full finger travel.
			baseMatrix.set(touchStartMatrix);

			float deltaX = event.getX() - touchDownPoint.x;
			float deltaY = event.getY() - touchDownPoint.y;

			ImageState imageState = getImageState();
			float imageL = imageState.getLeft();
			float imageR = imageState.getRight();
			if (coverVersion == CoverVersion.VERSION_2) {

				float imageT = imageState.getTop();
				float imageB = imageState.getBottom();
                
            	// Same clamps as constrainTranslation: version 2 keeps the image covering the view
            	// vertically, and the others also clamp horizontally and keep edgeMargin beyond
            	// the top and bottom.
            	if (heightFitted) {
            		deltaY = 0;
            	} else if (deltaY >= 0) {
            		if (deltaY + imageT >= 0) {
            			deltaY = 0 - imageT;// 上方没用空隙了，不能再往下拉了
            		}
            	} else {
                    /*
                     * 往上拉，我们想要的是，底部和bounds的底部相等，也就是bottom的值，实际上偏移后的bottom的值应该为
                     * bottom + deltaY， 这个值应该等于target.getHeight()，这样bottom和bounds的底部值是相等的，
                     * 才能保证填充地满满的
                     * tips：
                     * bottom+deltaY<target.getHeight()意味着bounds的底部矩阵变化后在图片的底部之上，那么
                     * 图片下方即使是透明色了，底下就会有空隙，变成一个屏幕背景色的空洞，就是这种情况
                     */
    				if (imageB + deltaY <= getHeight()) {
    					deltaY = getHeight() - imageB;
    				}
                }
				baseMatrix.postTranslate(0, deltaY); // /< 进行位置偏移
				imageState = getImageState();
			} else {
				if (widthFitted) {
					deltaX = 0;
				} else if (deltaX >= 0) {
					if (deltaX + imageL >= 0) {
						deltaX = 0 - imageL;// 左侧没有空隙了，不能再往右拉了
					}
				} else {
					// 往左拉时，图片右边缘不能离开view的右边界
					if (imageR + deltaX <= getWidth()) {
						deltaX = getWidth() - imageR;
					}
				}

				float imageT = imageState.getTop();
				float imageB = imageState.getBottom();
				if (heightFitted) {
					deltaY = -edgeMargin;
				} else if (deltaY >= 0) {
					if (deltaY + imageT >= -edgeMargin) {
						deltaY = -edgeMargin - imageT;// 上方没用空隙了，不能再往下拉了
					}
				} else {
					/*
					 * 往上拉，我们想要的是，底部和bounds的底部相等，也就是bottom的值，实际上偏移后的bottom的值应该为
					 * bottom + deltaY， 这个值应该等于target.getHeight()，这样bottom和bounds的底部值是相等的，
					 * 才能保证填充地满满的
					 * tips：
					 * bottom+deltaY<target.getHeight()意味着bounds的底部矩阵变化后在图片的底部之上，那么
					 * 图片下方即使是透明色了，底下就会有空隙，变成一个屏幕背景色的空洞，就是这种情况
					 */
					if (imageB + deltaY <= getHeight() + edgeMargin) {
						deltaY = getHeight() + edgeMargin - imageB;
					}
				}
                baseMatrix.postTranslate(deltaX, deltaY); // /< 进行位置偏移

				imageState = getImageState();
			}

			break;
		}

		}

		// Runs for every action, including UP and CANCEL, which just reapply the last moved
		// baseMatrix.
		setImageMatrix(baseMatrix);
		invalidate();

		// Consuming every event in edit mode is what keeps MOVE events coming after ACTION_DOWN.
		return true;
	}
	
	/**
	 * 设置加载图片的监听器
	 */
	public void setBaseImageLoadingListener(BaseImageLoadingListener loadingListener) {
	    this.loadingListener = loadingListener;
	}
	
	/**
	 * 设置封面高度
	 * 
	 * @param coverHeightPx
	 *            封面原始高度（px）
	 */
	public void setCoverHeight(int coverHeightPx) {
		// Only targetHeight is recomputed; the current drawable keeps its matrix until the next
		// setImageDrawable.
		this.coverHeight = coverHeightPx;
		targetHeight = computeTargetHeight();
	}

	/**
     * 根据返回的封面信息加载封面
     * 
     * @param coverModel
     *            封面信息
     */
	public void setCoverInfo(CoverModel coverModel) {
        // A null model is ignored and the previous model is kept. Clearing loadRealCoverOver
        // before loading means the arriving drawable is centered rather than placed from the saved
        // fractions, unless the caller sets the flag to true first.
        if (coverModel != null) {
            this.coverModel = coverModel;
            if (!TextUtils.isEmpty(coverModel.imgLarge)) {
                new StringBuilder("url为").append(coverModel.imgLarge);
                loadRealCoverOver = false;
                loadImage(buildCoverUrl(), options, this.loadingListener);
            }
        }
    }

	/**
	 * Loads the URL unchanged and leaves coverModel as it was; the flag is reset as in the other
	 * overload.
	 */
	public void setCoverInfo(String imgLargeUrl) {
		if (!TextUtils.isEmpty(imgLargeUrl)) {
			loadRealCoverOver = false;
			loadImage(imgLargeUrl, options, this.loadingListener);
		}
	}

	/**
	 * 设置封面可否编辑
	 * 
	 * @param editable
	 *            封面可否编辑
	 */
	public void setEditable(boolean editable) {
		this.editable = editable;
		// Turning editing off hands touch interception back to the parent, undoing the request
		// made in onTouchEvent.
		if (!this.editable) {
			final ViewParent parent = this.getParent();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(false);
			}
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		// The super call comes first so that getImageMatrix and getDrawable refer to the new
		// drawable during fitting. A null drawable skips fitting and leaves every matrix and size
		// as it was.
		super.setImageDrawable(drawable);
        
        switch (coverVersion) {
        default:
            if (drawable != null) {
                float deltaX = 0;
                float targetWidth = screenWidth;
                float targetHeight = this.targetHeight;
                int drawableWidth = drawable.getIntrinsicWidth();
                int drawableHeight = drawable.getIntrinsicHeight();
                
                float xScale = targetWidth / drawableWidth;
                float yScale = targetHeight / drawableHeight;
                float finalScale = Math.max(xScale, yScale);
                
                baseMatrix = new Matrix();
                baseMatrix.postScale(finalScale, finalScale);
                setImageMatrix(baseMatrix);
                imageHeight = (float) (drawableHeight * finalScale);
                imageWidth = (float) (drawableWidth * finalScale);
                // 图片的宽度和屏幕宽度相等
                widthFitted = (drawableWidth == targetWidth);
                heightFitted = (drawableHeight == this.targetHeight);
                if (editable) {
                    if (selected) {
                        Matrix matrix = getImageMatrix();
                        matrix.postTranslate(0, -edgeMargin);
                        setImageMatrix(matrix);
                        
                        getImageState();// 刷新边界的坐标
                    }
                } else {
                    // 根据之前存储的偏移像素值，设置偏移量
                    if (coverModel != null && loadRealCoverOver) {
                        // Saved position restored the same way as in fitDrawableDefault: the
                        // offsets are clamped into the edgeMargin range and then applied as a
                        // negative translation.
                        float thumbTopHeight = (float) (imageHeight * coverModel.yScale - Methods.densityToPx(105));
                        float thumbLeftHeight = (float) (imageWidth * coverModel.xScale - Methods.densityToPx(10));
                        
                        // 在buildCoverModel函数中计算好的偏移高度。
                        // 偏移的时候应该注意：A、不能小于0；B、底部留白留空edgeMargin
                        if (thumbTopHeight <= 0) {
                            thumbTopHeight = 0;
                        }
                        
                        if (thumbLeftHeight <= 0) {
                            thumbLeftHeight = 0;
                        }
                        Matrix matrix = getImageMatrix();
                        if (thumbTopHeight < edgeMargin) {
                            thumbTopHeight = edgeMargin;
                        } else if (imageHeight - thumbTopHeight < coverHeight + edgeMargin) {
                            thumbTopHeight = imageHeight - (coverHeight + edgeMargin);// 上方没用空隙了，不能再往下拉了
                        }
                        if (imageWidth - thumbLeftHeight < screenWidth) {
                            thumbLeftHeight = screenWidth - imageWidth;
                            if (thumbLeftHeight < 0) {
                                thumbLeftHeight = 0;
                            }
                        }
                        
                        matrix.postTranslate(-thumbLeftHeight, -thumbTopHeight);
                        setImageMatrix(matrix);
                        
                        displayMatrix.set(matrix);// 保存一个缩放偏移好的matrix作为正常显示的矩阵来使用
                    } else {
                        Matrix matrix = getImageMatrix();
                        if (imageWidth == 0f) {
                            imageWidth = 480f * getResources().getDisplayMetrics().density;
                        }
                        if (imageWidth > targetWidth) {
                            matrix.postTranslate((targetWidth - imageWidth) / 2, -edgeMargin);
                        } else {
                            matrix.postTranslate(deltaX, -edgeMargin);
                        }
                        setImageMatrix(matrix);
                        
                        if (displayMatrix == null) {
                            displayMatrix = new Matrix();
                        }
                        
                        // 保存正常矩阵
                        displayMatrix.set(matrix);
                    }
                }
            }
            break;
        case CoverVersion.VERSION_2:
            if (drawable != null) {
                float deltaX = 0;
                float targetWidth = screenWidth;
                int drawableWidth = drawable.getIntrinsicWidth();
                int drawableHeight = drawable.getIntrinsicHeight();

                float xScale = targetWidth / drawableWidth;
                float yScale = coverHeight / drawableHeight;
                float finalScale = Math.max(xScale, yScale); // 选择最大的缩放比例
                // Exact float equality decides fitsByHeight; when both ratios are equal it is true
                // and the centering shift below works out to about zero.
                fitsByHeight = (finalScale == yScale);// 按照高度缩放的

                baseMatrix = new Matrix();
                baseMatrix.postScale(finalScale, finalScale);
                setImageMatrix(baseMatrix);
                imageHeight = (float) (drawableHeight * finalScale);
                imageWidth = (float) (drawableWidth * finalScale);
                if (editable) {
                    if (selected) {
                        if (fitsByHeight) {// 按照高度缩放的需要横向偏移
                            deltaX = (imageWidth - targetWidth) / 2;
                        }
                        Matrix matrix = getImageMatrix();
                        matrix.postTranslate(-deltaX, 0);// 让图片刚刚好适应的时候是居中显示，完美显示整个图形
                        setImageMatrix(matrix);

                        getImageState();// 刷新边界的坐标
                    }
                } else {
                    // 根据之前存储的偏移像素值，设置偏移量
                    if (coverModel != null && loadRealCoverOver) {
                        float thumbTopHeight = (float) (imageHeight * coverModel.yScale - Methods.densityToPx(105));
                        float thumbLeftHeight = (float) (imageWidth * coverModel.xScale - Methods.densityToPx(10));
                        // 在buildCoverModel函数中计算好的偏移高度。
                        // 偏移的时候应该注意：不能小于0

                        if (thumbTopHeight <= 0) {
                            thumbTopHeight = 0;
                        }
                        if (thumbLeftHeight <= 0) {
                            thumbLeftHeight = 0;
                        }
                        Matrix matrix = getImageMatrix();

                        if (imageHeight - thumbTopHeight < coverHeight) {
                            thumbTopHeight = imageHeight - coverHeight;// 上方没用空隙了，不能再往下拉了
                        }
                        lastDeltaY = thumbTopHeight;
                        if (imageWidth - thumbLeftHeight < screenWidth) {
                            thumbLeftHeight = imageWidth - screenWidth;
                        }

                        new StringBuilder(" mdeltaX ").append(lastDeltaX);
                        lastDeltaX = thumbLeftHeight;
                        matrix.postTranslate(-thumbLeftHeight, -thumbTopHeight);
                        setImageMatrix(matrix);

                        displayMatrix.set(matrix);// 保存一个缩放偏移好的matrix作为正常显示的矩阵来使用
                    } else {
                        if (displayMatrix == null) {
                            displayMatrix = new Matrix();
                        }
                        // 保存正常矩阵
                        displayMatrix.set(baseMatrix);
                        // Without a saved position there is no vertical slack, so scrolling starts
                        // stretching at once, and the pivot is recomputed on the next scroll.
                        lastDeltaY = 0;
                        scalePivot.y = 0;
                    }
                }
            }
            break;
        }

		// Layout and redraw are requested after the matrix changes so the new placement appears.
		requestFocus();
		requestLayout();
		invalidate();
	}
	
    public void setLoadRealCoverOver(Boolean loadRealCoverOver) {
        // The Boolean is unboxed here, so passing null throws NullPointerException.
        this.loadRealCoverOver = loadRealCoverOver;
    }

	public void setSelectedCover(boolean selected) {
		// Read only when a drawable arrives, and only in editable mode, to decide the initial
		// placement.
		this.selected = selected;
	}
	
	/**
	 * 获取封面的目标高度(px)
	 * @return 高度(px)
	 */
	public final float getTargetHeight() {
	    return this.targetHeight;
	}
	
	/**
	 * 是否可编辑
	 * @return true可编辑，false不可编辑
	 */
	public final boolean isEditable() {
	    return this.editable;
	}
	
	/**
	 * 获取封面的原始高度(px)
	 * @return 高度(px)
	 */
	public final int getCoverHeightPx() {
	    // Rounds half up for non-negative heights: 599.6 becomes 600.
	    return (int) (this.coverHeight + 0.5);
	}

	/**
	 * 封面的版本
	 */
	public interface CoverVersion {

		/**
		 * Any value other than VERSION_2 takes the default (margin-based) paths.
		 */
		public static final int VERSION_1 = 1;

		public static final int VERSION_2 = 2;
	}

	/**
	 * Image rectangle in view coordinates as built by getImageState; left has package access and
	 * buildCoverModel reads it directly.
	 */
	private class ImageState {
		float left;

		private float right;
		private float top;
		private float bottom;

		public final float getLeft() {
			return this.left;
		}

		public final float getTop() {
			return this.top;
		}

		public final float getRight() {
			return this.right;
		}

		public final float getBottom() {
			return this.bottom;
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
}
