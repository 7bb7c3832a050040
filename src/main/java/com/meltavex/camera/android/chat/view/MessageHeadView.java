/*
 * Draws a 40 dp circular avatar, filled from a bitmap through a shader, with an optional 16 dp
 * badge in the top-right corner. setData is the entry point. It cancels loads still in flight,
 * shows the shared default head, starts an asynchronous load for the URL, and sets or hides the
 * badge. When a load completes for the URL it was started with, setHeadBitmap rebuilds the paint's
 * shader and the view is invalidated. The default head and badge bitmaps are decoded once and
 * shared by all instances.
 */
package com.meltavex.camera.android.chat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.RecyclingImageLoader;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;
import java.util.concurrent.Future;

public class MessageHeadView extends View {

	/**
	 * Decoded by the first instance's init and shared by all instances.
	 */
	private static Bitmap defaultHeadBitmap;
	private static Bitmap badgeBitmap;
	private String TAG;

	private float headSize;
	private float badgeSize;
	private Paint paint;
	/**
	 * setData and clearImage cancel every entry and empty the list. Null futures are tolerated
	 * when cancelling.
	 */
	private ArrayList<Future<?>> pendingLoads = new ArrayList<Future<?>>();
	private boolean badgeVisible = false;
	private Context mContext;
	private RectF badgeRect;
	private RectF clipRect;
	Bitmap headBitmap;

	public MessageHeadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Resources are decoded through the application context rather than the context passed in.
		this.mContext = RenrenApplication.getContext();
		init();
	}

	public MessageHeadView(Context context) {
		super(context);
		this.mContext = RenrenApplication.getContext();
		init();
	}

	public MessageHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = RenrenApplication.getContext();
		init();
	}

	private void init() {
		// clipRect is a fixed headSize square at the origin, independent of the view's measured
		// size.
		this.headSize = Methods.densityToPx(40);
		clipRect = new RectF();
		clipRect.set(0, 0, headSize, headSize);
		paint = new Paint();
		paint.setAntiAlias(true);

		if (defaultHeadBitmap == null) {
			defaultHeadBitmap = BitmapFactory.decodeResource(
					mContext.getResources(), R.drawable.common_default_head);
		}
		if (badgeBitmap == null) {
			badgeBitmap = BitmapFactory.decodeResource(mContext.getResources(),
					R.drawable.common_new);
		}
		// Gives the paint a shader from the default head, so the first draw shows it.
		setHeadBitmap(defaultHeadBitmap);
	}

	private void loadUrl(String url) {

		setHeadBitmap(defaultHeadBitmap);
		if (!TextUtils.isEmpty(url)) {
			Future<?> nowLoad = RecyclingImageLoader.loadImage(null, url, null,
					new BaseImageLoadingListener() {
						private MessageHeadView owner = MessageHeadView.this;
						private String imageUrl = url;

						@Override
						public void onLoadingComplete(String url,
								RecyclingImageView image, LoadOptions options,
								Drawable resultDrawable, boolean cache) {
							if (url != null && url.equals(this.imageUrl)) {
								headBitmap = ((BitmapDrawable) resultDrawable)
										.getBitmap();
								owner.setHeadBitmap(headBitmap);
								owner.invalidate();
							}
						};
					});
			this.pendingLoads.add(nowLoad);
		}
	}

	/** Builds a circular-crop shader from the centered square of the bitmap. */
	final void setHeadBitmap(Bitmap bitmap) {

		// A null or recycled bitmap leaves the current shader unchanged.
		if (bitmap == null || bitmap.isRecycled()) {
			return;
		}

		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);
		float scaleX = headSize * 1.0f / bitmap.getWidth();
		Matrix matrix = new Matrix();
		matrix.setScale(scaleX, scaleX);
		int bitmapCropLeft = 0;
		int bitmapCropTop = 0;
		int bitmapCropRight = bitmap.getWidth();
		int bitmapCropBottom = bitmap.getWidth();

		// Picks the centered square. A 100x160 bitmap has diff 30 and crops to (0,30,100,130); a
		// 160x100 bitmap crops to (30,0,130,100).
		if (bitmap.getHeight() > bitmap.getWidth()) {
			int diff = (bitmap.getHeight() - bitmap.getWidth()) / 2;
			bitmapCropTop = diff;
			bitmapCropBottom = bitmap.getHeight() - diff;
		} else if (bitmap.getWidth() > bitmap.getHeight()) {
			int diff = (bitmap.getWidth() - bitmap.getHeight()) / 2;
			bitmapCropLeft = diff;
			bitmapCropRight = bitmap.getHeight() + diff;
			bitmapCropBottom = bitmap.getHeight();
		}

		RectF bitmapClipRect = new RectF(bitmapCropLeft, bitmapCropTop,
				bitmapCropRight, bitmapCropBottom);

		// setRectToRect replaces the scale set earlier and maps that square onto clipRect, so the
		// shader fills the head circle.
		matrix.setRectToRect(bitmapClipRect, clipRect,
				Matrix.ScaleToFit.FILL);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
	}

	/**
	 * Drops the bitmap reference and shader, and cancels pending loads. It does not invalidate, so
	 * the change shows at the next draw.
	 */
	public final void clearImage() {
		Methods.logInfo("MessageHeadView", "clearImg()");
		headBitmap = null;
		this.paint.setShader(null);

		for (Future<?> pendingLoad : this.pendingLoads) {
			if (pendingLoad != null) {
				pendingLoad.cancel(true);
			}
		}
		this.pendingLoads.clear();
	}

	public final void showBadge() {
		badgeSize = Methods.densityToPx(16);
		// badgeRect is created once, at the first call, in the top-right corner of the head
		// square. showBadge does not invalidate, so the caller must.
		if (badgeRect == null) {
			badgeRect = new RectF();
			badgeRect
					.set(headSize - badgeSize, 0, headSize, badgeSize);
		}

		this.badgeVisible = true;
	}

	public final void hideBadge() {
		this.badgeVisible = false;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (clipRect != null) {
			// The circle is centered in clipRect with a radius of half of headSize; the paint's
			// shader supplies its pixels.
			canvas.drawCircle(clipRect.left + clipRect.width() / 2, clipRect.top
					+ clipRect.height() / 2, this.headSize / 2, this.paint);
			if (this.badgeVisible) {
				// badgeRect is non-null here, because only showBadge sets badgeVisible to true,
				// and it creates the rect first.
				canvas.drawBitmap(badgeBitmap, null, this.badgeRect, null);
			}
		}
	}

	public void setData(final String url, boolean newMsg) {
		// Cancelling earlier loads keeps a slower previous request from replacing the head for the
		// new URL.
		for (Future<?> pendingLoad : pendingLoads) {
			if (pendingLoad != null) {
				pendingLoad.cancel(true);
			}
		}
		pendingLoads.clear();
		setHeadBitmap(defaultHeadBitmap);
		if (!TextUtils.isEmpty(url)) {
			Future<?> nowLoad = RecyclingImageLoader.loadImage(null, url, null,
					new BaseImageLoadingListener() {
						private MessageHeadView owner = MessageHeadView.this;
						private String imageUrl = url;

						@Override
						public void onLoadingComplete(String url,
								RecyclingImageView image, LoadOptions options,
								Drawable resultDrawable, boolean cache) {
							// Results for any other URL are ignored. The cast assumes the loader
							// delivers a BitmapDrawable.
							if (url != null && url.equals(this.imageUrl)) {
								headBitmap = ((BitmapDrawable) resultDrawable)
										.getBitmap();
								owner.setHeadBitmap(headBitmap);
								owner.invalidate();
							}
						};
					});
			this.pendingLoads.add(nowLoad);
		}
		// Both branches invalidate, so the default head set above gets redrawn.
		if (newMsg) {
			showBadge();
			invalidate();
		} else {
			hideBadge();
		}

	}

}
