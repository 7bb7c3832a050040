/*
 * Turns an ImageView in matrix mode into a crop surface: one finger pans the image, two fingers
 * pinch-zoom it, and a frame centred in the view marks the region to export. imageMatrix holds the
 * current transform and savedMatrix the one before each change. Both are shared by the touch
 * handler, the clamping helpers and the export. setRect or setCircle must be called before
 * setImageBitmap, because updateCropLayout computes the minimum scale from the frame size. On
 * finger release centerImage snaps the image back so it covers the frame. saveToFile reverses the
 * matrix to cut the framed region out of the bitmap and writes a scaled copy.
 */
package com.meltavex.camera.android.ui.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.meltavex.camera.android.img.ImageUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

/**
 * 图片缩放、裁剪控件 功能： 单点 滑动 双点分开和收缩 拖动边界判断和处理 自动调整 回弹处理 区域裁剪 圆形裁剪 图片保存
 */
public class ScaleImageView extends ImageView {
	
	private static final int NONE = 0;
	public static interface OnClickListener {
		void onCropClick();
	}
		
	private long lastClickTime = 0;
	private Paint paint = new Paint();
	private static String CROP_TYPE_KEY = "crop_type";
	private static String CROP_RATIO_KEY = "crop_ratio";
	/**
	 * ARGB colour of the translucent black bands drawn outside the rectangular frame.
	 */
	private final static int OVERLAY_COLOR = 0x77000000;
	private static int CROP_MODE_RECT = 1;
	private static int CROP_MODE_CIRCLE = 2;
	private static final int MODE_NONE = 0;

	// 1-拖拽模式，2-缩放模式
	private static final int MODE_DRAG = 1;
	private static final int MODE_ZOOM = 2;
	// 向上的最大缩放倍数
	private float maxscale = 3f;
	// 完整显示的缩放倍数
	private float minscale = 0.04f;
	// 当前缩放倍数
	private float currentScale = 1.0f;

	// 截图框
	private float cropWidth = 100;
	private float cropHeight = 100;

	/**
	 * 0 idle, 1 drag, 2 zoom, as set in onTouchEvent; saveToFile exports only when this is 0.
	 */
	private int mode = 0;

	// ImageView大小（非缩放）
	private float viewWidth;
	private float viewHeight;

	/**
	 * NONE means no frame has been set, and centerImage then clamps to the view bounds; 1 and 2
	 * are the rectangle and circle modes.
	 */
	private int cropMode = NONE;

	// 原始Bitmap大小
	private float bitmapWidth;
	private float bitmapHeight;
	/**
	 * savedMatrix is overwritten with imageMatrix before each change, and zoomMatrix restores from
	 * it when a scale goes out of range.
	 */
	private Matrix imageMatrix = new Matrix();
	private Matrix savedMatrix = new Matrix();

	/**
	 * 用于环形的path对象
	 */
	private Path pathCircle;
	/**
	 * 用于动态方形的path对象
	 */
	private Path pathRect;
	/**
	 * 用于缓存的path对象
	 */
	private Path pathTemp;

	private PointF downPoint = new PointF();
	// 位置坐标
	private PointF lastPoint = new PointF();
	private PointF midPoint = new PointF();
	private float oldDistance = 1f;

	private ScaleImageView.OnClickListener clickListener;
	
	public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		pathCircle = new Path();
		pathRect = new Path();
		pathTemp = new Path();
		lastClickTime = 0;
		init();
	}

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pathCircle = new Path();
		pathRect = new Path();
		pathTemp = new Path();
		lastClickTime = 0;
		init();
	}

	public ScaleImageView(Context context) {
		super(context);
		pathCircle = new Path();
		pathRect = new Path();
		pathTemp = new Path();
		lastClickTime = 0;
		init();
	}

	private void onPostLayoutHook() {
	}

	private Bitmap getDisplayedBitmap() {
		BitmapDrawable drawable = (BitmapDrawable) getDrawable();
		if (drawable != null)
			return drawable.getBitmap();
		return null;
	}

	/**
	 * Maps the centred frame from view to bitmap coordinates by undoing the matrix's scale and
	 * translation. This uses values[0] for both axes, which holds because only equal x/y scales
	 * and translations are posted. Example: scale 0.5, transX -100, viewWidth 1080, cropWidth 1079
	 * gives srcLeft (0.5 + 100) / 0.5 = 201 and srcWidth 2158. A region that overruns the bitmap
	 * makes createBitmap throw, which is caught, and null is returned.
	 */
	private Bitmap cropBitmap() {
		Bitmap croppedBitmap = null;
		Bitmap sourceBitmap = getDisplayedBitmap();
		if (sourceBitmap != null) {
			float[] values = new float[9];
			imageMatrix.getValues(values);
			float scale = values[0];
			float transX = values[2];
			float transY = values[5];
			float srcWidth = cropWidth / scale;
			float srcHeight = cropHeight / scale;
			float srcLeft = Math.max(0.0F, ((viewWidth - cropWidth) / 2.0F - transX)
					/ scale);
			float srcTop = Math.max(0.0F, ((viewHeight - cropHeight) / 2.0F - transY)
					/ scale);

			// 将bitmap的裁剪处理过程放在try内，防止崩溃情况出现
			try {
				croppedBitmap = Bitmap.createBitmap(sourceBitmap, (int) srcLeft,
						(int) srcTop, (int) srcWidth, (int) srcHeight);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		return croppedBitmap;
	}

	// 两指间距离
	private static float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Stores the old matrix first, so savedMatrix always holds the state from before the move.
	 */
	private synchronized void postTranslateMatrix(float dx,
			float dy) {
		savedMatrix.set(imageMatrix);
		imageMatrix.postTranslate(dx, dy);
	}

	//记录中间点
	private static void calcMidPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	private void init() {
		setScaleType(ScaleType.MATRIX);
		this.setLongClickable(true);
	}

	// 矩阵居中公共函数
	private void centerImage() {
		float dy = 0.0F;
		float[] values = new float[9];
		imageMatrix.getValues(values);
		float transX = values[2];
		float transY = values[5];
		float scaleX = values[0];
		float scaleY = values[4];
		float scaledWidth = scaleX * bitmapWidth;
		float scaledHeight = bitmapHeight * scaleY;
		float right = transX + scaledWidth;
		float bottom = transY + scaledHeight;
		float dx;
		//非裁剪模式时需要进行边界检查
		if (cropMode == NONE) {
			if (scaledWidth <= this.viewWidth) {
				if (transX < 0.0F)
					dx = -transX;
				else if (right > viewWidth)
					dx = viewWidth - right;
				else
					dx = 0.0F;
			} else {
				if (transX > 0.0F)
					dx = -transX;
				else if (right < viewWidth)
					dx = viewWidth - right;
				else
					dx = 0.0F;
			}
			if (scaledHeight <= viewHeight) {
				if (transY < 0.0F)
					dy = -transY;
				else if (bottom > viewHeight)
					dy = viewHeight - bottom;
			} else {
				if (transY > 0.0F)
					dy = -transY;
				else if (bottom < viewHeight)
					dy = viewHeight - bottom;
			}
		} else {
			//裁剪模式需要中间图像是否大于裁切框
			float cropLeft = (viewWidth - cropWidth) / 2.0F;
			float cropRight = (viewWidth + cropWidth) / 2.0F;
			float cropTop = (viewHeight - cropHeight) / 2.0F;
			float cropBottom = (viewHeight + cropHeight) / 2.0F;
			if (transX > cropLeft)
				dx = cropLeft - transX;
			else if (right < cropRight)
				dx = cropRight - right;
			else
				dx = 0.0F;
			if (transY > cropTop)
				dy = cropTop - transY;
			else if (bottom < cropBottom)
				dy = cropBottom - bottom;
		}
		savedMatrix.set(imageMatrix);
		imageMatrix.postTranslate(dx, dy);
	}

	// 矩阵缩放
	private synchronized void zoomMatrix(float scale, float pivotX, float pivotY)
  {
    this.savedMatrix.set(this.imageMatrix);
    this.imageMatrix.postScale(scale, scale, pivotX, pivotY);
    float[] values = new float[9];
    this.imageMatrix.getValues(values);
    float newScale = values[0];
    if (newScale > this.maxscale)
    {
      float f = this.maxscale / this.currentScale;
      this.imageMatrix.set(this.savedMatrix);
      this.imageMatrix.postScale(f, f, pivotX, pivotY);
    }
    else if (newScale < this.minscale)
    {
      float f = this.minscale / this.currentScale;
      this.imageMatrix.set(this.savedMatrix);
      this.imageMatrix.postScale(f, f, pivotX, pivotY);
    }
    imageMatrix.getValues(values);
    currentScale = values[0];
  }

	// 文件保存路径和输出宽度
	public final boolean saveToFile(String filePath, int outputWidth) {
		boolean resultVal;
		resultVal = false;
		Bitmap croppedBitmap = null;
		// 将文件保存的处理过程 放在 try 块内，防止文件保存过程的崩溃情况出现
		try {
			if (this.cropMode != NONE && this.mode == 0)
			{
				croppedBitmap = cropBitmap();
				if (croppedBitmap != null)
				{
					int outputHeight = croppedBitmap.getHeight() * outputWidth / croppedBitmap.getWidth();
					Methods.log("输出图片路径："+filePath+" 宽度:"+outputWidth + " 高度:"+outputHeight);
					Bitmap dstBitMap = Bitmap.createScaledBitmap(croppedBitmap, outputWidth, outputHeight, false);
					// createScaledBitmap can return its input unchanged, so the source is recycled
					// only when a new bitmap was made.
					if (dstBitMap != croppedBitmap) {
						croppedBitmap.recycle();
					}
					resultVal = ImageUtil.saveBitmap(dstBitMap, filePath, true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultVal;

	}

	@Override
	protected void onDraw(Canvas canvas) {
		BitmapDrawable drawable = (BitmapDrawable) super.getDrawable();
		if (drawable == null) {
			return;
		}
		Bitmap bitmap = drawable.getBitmap();
		if (bitmap == null || bitmap.isRecycled()) {
			return;
		}
		super.onDraw(canvas);
		
		// If the sizes are not known yet, they are filled in and a redraw is requested, with no
		// overlay drawn this pass.
		if (this.viewWidth <= 0.0F || this.viewHeight <= 0.0F
				|| this.bitmapWidth <= 0.0F || this.bitmapHeight <= 0.0F)
		{
			// 防止某些属性时刻未初始化
			updateCropLayout();
			invalidate();
			return;
		}
		
		// Only rectangle mode shades the bands above and below the frame, across the screen width;
		// other modes draw no overlay here.
		if (cropMode == ScaleImageView.CROP_MODE_RECT) {
			canvas.save();
			this.paint.setStyle(Paint.Style.FILL);
			this.paint.setColor(OVERLAY_COLOR);
			canvas.drawRect(0.0F, 0.0F, Variables.screenWidthForPortrait, (this.viewHeight - this.cropHeight)
					/ 2.0F, paint);
			canvas.drawRect(0.0F, (this.viewHeight + this.cropHeight) / 2.0F,
					Variables.screenWidthForPortrait, Variables.screenHeightForPortrait, this.paint);
			canvas.restore();
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int left,
			int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
	// The layout is rebuilt only on a real size change, because updateCropLayout discards any pan
	// and zoom the user made.
	if ((getWidth() != this.viewWidth) || (this.viewHeight != getHeight()))
		updateCropLayout();
}

	private static float distance(PointF pointf1, PointF pointf2) {
		float x = pointf1.x - pointf2.x;
		float y = pointf1.y - pointf2.y;
		return (float) Math.sqrt(x * x + y * y);
	}
	/**
	 * Resets the matrix and centres the bitmap. minscale is the scale at which the bitmap just
	 * covers the frame: a 1079×1079 frame on a 2000×1500 bitmap gives max(0.5395, 0.7193) =
	 * 0.7193. A bitmap larger than the view in both directions is fitted so its shorter relative
	 * side fills the view, and zoomMatrix still enforces minscale.
	 */
	private void updateCropLayout() {
		this.viewWidth = getWidth();
        this.viewHeight = getHeight();
        if ((this.viewWidth < 0) || (this.viewHeight < 0))
          return;
        Bitmap bitmap = getDisplayedBitmap();
        if(bitmap != null)
        {
          this.imageMatrix = new Matrix();

          this.bitmapWidth = bitmap.getWidth();
          this.bitmapHeight = bitmap.getHeight();
          this.minscale = Math.max(this.cropWidth / this.bitmapWidth, this.cropHeight / this.bitmapHeight);
          this.maxscale = Math.max(this.maxscale, 3.0F * Math.max(this.cropWidth / this.bitmapWidth, this.cropHeight / this.bitmapHeight));
          postTranslateMatrix((this.viewWidth - this.bitmapWidth) / 2.0F, (this.viewHeight - this.bitmapHeight) / 2.0F);
          if ((this.bitmapWidth > this.viewWidth) && (this.bitmapHeight > this.viewHeight))
          {
            float fitScale;
            if (this.bitmapWidth * this.viewHeight > this.viewWidth * this.bitmapHeight)
              fitScale = this.viewHeight / this.bitmapHeight;
            else
              fitScale = this.viewWidth / this.bitmapWidth;
            zoomMatrix(fitScale, this.viewWidth / 2.0F, this.viewHeight / 2.0F);
          }
          else if ((this.cropMode == 1) || (this.cropMode == 2))
          {
            float f = this.minscale;
            zoomMatrix(f, this.viewWidth / 2.0F, this.viewHeight / 2.0F);
          }
          setImageMatrix(this.imageMatrix);
          invalidate();
        }
  }

/**
 * 处理触屏事件 其中详细涉及：多点模式切换、矩阵移动、矩阵缩放、矩阵居中、无效模式处理等发生
 */

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// ACTION_MASK strips the pointer index, so second-finger events match
		// ACTION_POINTER_DOWN/UP.
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastClickTime = System.currentTimeMillis();
			this.lastPoint.set(event.getX(), event.getY());
			this.downPoint.set(event.getX(), event.getY());
			this.mode = 1;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			this.oldDistance = spacing(event);
			// Zoom starts only when the fingers are over 10 px apart, which keeps later ratios
			// away from a tiny divisor.
			if (this.oldDistance > 10.0F) 
			{
				//记录两指中间点，缩放时使用
				calcMidPoint(midPoint, event);
				mode = 2;
			}
			break;
		// There is no break here, so a final lift falls through to reset the mode and snap the
		// image like a pointer lift.
		case MotionEvent.ACTION_UP:
			long clickTime = System.currentTimeMillis();
			PointF upPoint = new PointF(event.getX(), event.getY());
			//短按判断，目前未做处理
			if(lastClickTime != 0 && clickTime - lastClickTime < 300)
			{
				if(distance(downPoint, upPoint) < Methods.densityToPx(10))
				{
					
				}
			}
		case MotionEvent.ACTION_POINTER_UP:
			this.mode = 0;
			centerImage();
			break;
		case MotionEvent.ACTION_MOVE:
			if (this.mode == 1) 
			{
				float x = event.getX();
				float y = event.getY();
				postTranslateMatrix(x - this.lastPoint.x, y - this.lastPoint.y);
				this.lastPoint.set(x, y);
			} else if (this.mode == 2) {
				float newDistance = spacing(event);
				// Changes of 5 px or less are ignored to damp jitter; oldDistance is then updated
				// so each step scales relative to the last one.
				if (Math.abs(newDistance - this.oldDistance) > 5.0F) {
					zoomMatrix(newDistance / this.oldDistance, this.midPoint.x,
							this.midPoint.y);
					this.oldDistance = newDistance;
				}
			}
			break;
		default:
			break;
		}

		// The matrix is reapplied after every event, and returning true keeps the rest of the
		// gesture coming to this view.
		setImageMatrix(imageMatrix);
		postInvalidate();

		return true;
	}

	// 设置裁剪框大小
	public void setCircle(float wh) {
		cropMode = CROP_MODE_CIRCLE; // 圆形裁剪
		cropWidth = wh;
		cropHeight = wh;
		invalidate();
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		updateCropLayout();
	}

	public void setRect(float width, float height) {
		Methods.log("width:"+width+" height:"+height);
		cropMode = CROP_MODE_RECT; // 方形裁剪
		cropWidth = width;
		cropHeight = height;
		invalidate();
	}

}
