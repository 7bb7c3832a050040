/*
 * Draws a frame from a GIFDecode on top of the ImageView's own content, scaled to 30 density units
 * tall and centered in a 40 dp square. setDecode stores the decoder and takes its first frame, and
 * onDraw rescales that frame each time it draws.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.GIFDecode;

public class EmotionImage extends ImageView {

	private GIFDecode decoder;
	/**
	 * Frame being shown; until setDecode sets it, onDraw draws only the ImageView content.
	 */
	private Bitmap frame;
	private long lastFrameTime;

	public EmotionImage(Context context) {
		this(context, null);
	}

	public EmotionImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Bitmap newBitmap = getScaledFrame();

		if (newBitmap != null) {
			// 40 dp rounded to pixels; e.g. density 2 gives 80, and a 60×60 scaled frame is drawn
			// at x = y = 10.
			int size = (int) (40 * getResources().getDisplayMetrics().density + 0.5f);
			int y = (size - newBitmap.getHeight()) / 2;
			int x = (size - newBitmap.getWidth()) / 2;

			// ImageView top left is (0, 0).
			// offset = ((viewsize - picsize) / 2);
			canvas.drawBitmap(newBitmap, x, y, new Paint());

		}
	}

	private Bitmap getScaledFrame() {
		Bitmap newBitmap = null;
		if (frame != null) { // Don't draw null bitmaps
			// Get a scale factor to shrink the bitmap by

			float fixedDesiredHeight = 30f * Variables.density;
			// The width uses the same factor, which keeps the aspect ratio; e.g. density 2 and a
			// 120 px tall frame give 0.5.
			float scaleFactor = fixedDesiredHeight / frame.getHeight();
			Matrix matx = new Matrix();
			matx.postScale(scaleFactor, scaleFactor);
			newBitmap = Bitmap.createBitmap(frame, 0, 0, frame.getWidth(),
					frame.getHeight(), matx, true);
		}
		return newBitmap;
	}

	private GIFDecode getDecoder() {
		return decoder;
	}

	/**
	 * The decoder must be non-null; frame 0 is the one drawn.
	 */
	public void setDecode(GIFDecode decoder) {
		this.decoder = decoder;
		frame = decoder.getFrame(0);
		invalidate();
	}

	/**
	 * The first call only starts the clock and returns false; a later call returns true and
	 * restarts the clock once more time has passed than the current frame's delay.
	 */
	private boolean shouldAdvanceFrame() {
		if (lastFrameTime == 0) {
			lastFrameTime = System.currentTimeMillis();
		} else if (decoder.getDelay(decoder.getCurrentFrameIndex()) < System.currentTimeMillis()
				- lastFrameTime) {
			lastFrameTime = System.currentTimeMillis();
			return true;
		}

		return false;
	}
}
