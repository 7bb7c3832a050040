/*
 * Draws a rounded border image stretched over the view's measured area, and keeps per-tile state
 * for up to four rounded portrait images. The default avatar and border bitmaps are decoded and
 * rounded once, by the first instance's init, and all instances then share them through static
 * fields. onMeasure records the measured size, and updateBounds copies it into bounds, which
 * onDraw uses for the border. cropToAspect is a public static helper that center-crops a bitmap to
 * a target aspect ratio.
 */
package com.meltavex.camera.android.chat.view;

import com.meltavex.camera.android.img.ImageLoader$HttpImageRequest;
import com.meltavex.camera.android.img.ImageLoader$TagResponse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.ImageLoader;
import com.meltavex.camera.android.img.ImageLoaderManager;
import com.meltavex.camera.android.img.recycling.drawable.RoundedDrawable;
import com.meltavex.camera.android.utils.Methods;

public class GroupChatPortraitView extends View {
	private static int DEFAULT_BORDER = 0;
	private static int DEFAULT_BORDER_COLOR = Color.BLACK;
	/**
	 * Fixes the length of both tileRects and tileDrawables.
	 */
	private static final int maxTiles = 4;
	public static final int DEFAULT_RADIUS = Methods.densityToPx(6);
	/**
	 * Lazily filled by init and shared by every instance of the view.
	 */
	private static Drawable defaultAvatar = null;
	/**
	 * Shared across instances, so onDraw resets its bounds before each draw.
	 */
	private static BitmapDrawable borderDrawable = null;
	private static int borderRadius = Methods.densityToPx(4);
	private int mHeight;
	private int mWidth;
	private String[] mUrls;
	/**
	 * init fills each slot with an empty Rect.
	 */
	Rect[] tileRects = new Rect[maxTiles];
	Drawable[] tileDrawables = new BitmapDrawable[maxTiles];
	/**
	 * Stays empty until a measure pass reports a positive width and height, so the border covers
	 * no area before then.
	 */
	private Rect bounds = new Rect();

	public GroupChatPortraitView(Context context) {
		super(context);
		this.init(context);
	}

	public GroupChatPortraitView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	public GroupChatPortraitView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.init(context);
	}

	private void updateBounds() {

		// A measure with a zero width or height keeps the previous bounds instead of collapsing
		// them.
		if (mWidth > 0 && mHeight > 0) {
			bounds.set(0, 0, mWidth, mHeight);
		}

	}

	/**
	 * Returns null for a null source. Returns the source itself when either target dimension is
	 * zero or the aspect ratios match exactly. Otherwise returns a new centered crop whose aspect
	 * ratio is close to destW:destH, with integer rounding.
	 */
	public static Bitmap cropToAspect(Bitmap source, int destW, int destH) {
		if (null == source) {
			return null;
		}
		if (0 == destW || 0 == destH)
			return source;

		int w = source.getWidth();
		int h = source.getHeight();
		Bitmap image = null;

		StringBuilder sb3 = new StringBuilder(" w h ");
		sb3.append(w);
		sb3.append(", ");
		sb3.append(h);

		// Compares height-to-width ratios. A positive bias means the target is relatively taller
		// than the source, so width is cut. For example, 200x100 into 50x50 gives a bias of 1.0 -
		// 0.5 = 0.5.
		float aspectH = (float) destH / destW;
		float aspectW = (float) h / w;
		float bias = aspectH - aspectW;

		if (bias > 0) {
			// In that example effectH = 100 * 50 / 50 = 100, which is a width despite its name.
			// The crop takes x from 50 to 150 over the full height, and integer division truncates
			// odd margins.
			int effectH = h * destW / destH;
			image = Bitmap.createBitmap(source, (w - effectH) / 2, 0, effectH,
					h);
		} else if (bias < 0) {
			// For example, a 100x200 source into 50x50 gives a bias of 1 - 2 = -1 and effectW = 50
			// * 100 / 50 = 100, which is a height. The crop takes y from 50 to 150 over the full
			// width.
			int effectW = destH * w / destW;
			image = Bitmap.createBitmap(source, 0, (h - effectW) / 2, w,
					effectW);
		} else {
			// No copy is made, so the caller gets back the same Bitmap object.
			image = source;
		}

		return image;
	}

	private void init(Context ctx) {

		// Only the first instance decodes; later instances reuse the static result.
		if (defaultAvatar == null) {
			RoundedDrawable drawable = new RoundedDrawable(
					BitmapFactory.decodeResource(ctx.getResources(),
							R.drawable.common_default_head), DEFAULT_RADIUS,
					DEFAULT_BORDER, DEFAULT_BORDER_COLOR);
			defaultAvatar = new BitmapDrawable(getContext().getResources(),
					RoundedDrawable.drawableToBitmap(drawable));
		}
		if (borderDrawable == null) {
			RoundedDrawable drawable = new RoundedDrawable(
					BitmapFactory.decodeResource(ctx.getResources(),
							R.drawable.common_border), borderRadius,
					DEFAULT_BORDER, DEFAULT_BORDER_COLOR);
			borderDrawable = new BitmapDrawable(getContext().getResources(),
					RoundedDrawable.drawableToBitmap(drawable));
		}

		// Every tile starts on the shared default avatar, so each slot holds a drawable before any
		// image is set.
		for (int i = 0; i < maxTiles; i++) {
			tileDrawables[i] = defaultAvatar;
			tileRects[i] = new Rect();
		}
	}

	private void loadPortrait(final int tileIndex, final String url) {
		ImageLoader$HttpImageRequest req = new ImageLoader$HttpImageRequest(url,
				true);
		ImageLoader loader = ImageLoaderManager.get(1, getContext());
		Bitmap bitmap = loader.getMemoryCache(req);
		if (null != bitmap) {
			Bitmap targetBitmap = cropToAspect(
					bitmap,
					tileRects[tileIndex].right - tileRects[tileIndex].left,
					tileRects[tileIndex].bottom - tileRects[tileIndex].top);
			RoundedDrawable drawable = new RoundedDrawable(targetBitmap,
					DEFAULT_RADIUS, DEFAULT_BORDER, DEFAULT_BORDER_COLOR);

			tileDrawables[tileIndex] = new BitmapDrawable(getContext()
					.getResources(), RoundedDrawable.drawableToBitmap(drawable));

		} else {
			loader.get(req, new ImageLoader$TagResponse(url) {

				private final GroupChatPortraitView portraitView = GroupChatPortraitView.this;
				private final int index = tileIndex;

				@Override
				public void failed() {

				}

				@Override
				protected final void deliver(Bitmap bitmap, Object tag) {
					String remoteUrl = (String) tag;
					if (portraitView.mUrls != null
							&& portraitView.mUrls.length > index
							&& remoteUrl.equals(portraitView.mUrls[index])) {
						Bitmap targetBitmap = GroupChatPortraitView
								.cropToAspect(
										bitmap,
										portraitView.tileRects[index].right
												- portraitView.tileRects[index].left,
										portraitView.tileRects[index].bottom
												- portraitView.tileRects[index].top);
						RoundedDrawable drawable = new RoundedDrawable(
								targetBitmap, DEFAULT_RADIUS, DEFAULT_BORDER,
								DEFAULT_BORDER_COLOR);

						portraitView.tileDrawables[index] = new BitmapDrawable(
								portraitView.getContext().getResources(),
								RoundedDrawable.drawableToBitmap(drawable));

						StringBuilder sbs = new StringBuilder(
								"===isshow: ");
						sbs.append(isShown());
						if (isShown()) {
							portraitView.postInvalidate();
						}
					}
				}

				private void applyPortrait(final Bitmap bitmap, String remoteUrl) {
					if (portraitView.mUrls != null && portraitView.mUrls.length > index
							&& remoteUrl.equals(portraitView.mUrls[index])) {
						Bitmap temp_bitmap = cropToAspect(
								bitmap,
								portraitView.tileRects[index].right
										- portraitView.tileRects[index].left,
								portraitView.tileRects[index].bottom
										- portraitView.tileRects[index].top);
						RoundedDrawable drawable = new RoundedDrawable(temp_bitmap,
								DEFAULT_RADIUS, DEFAULT_BORDER, DEFAULT_BORDER_COLOR);
						portraitView.tileDrawables[index] = new BitmapDrawable(portraitView
								.getContext().getResources(), RoundedDrawable.drawableToBitmap(drawable));
						StringBuilder sbs = new StringBuilder("===isshow: ");
						sbs.append(portraitView.isShown());
						if (portraitView.isShown()) {
							portraitView.postInvalidate();
						}
					}
				}
			});
		}
		this.postInvalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Bounds are set right before drawing because the drawable is static, and another instance
		// may have changed them since.
		borderDrawable.setBounds(bounds);
		borderDrawable.draw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Read after super.onMeasure, which is what sets the measured dimensions.
		mHeight = this.getMeasuredHeight();
		mWidth = this.getMeasuredWidth();
		updateBounds();
	}
}
