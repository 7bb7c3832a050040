/*
 * Base of every particle: advanceAndDraw first lets the subclass update its state from the
 * animation fraction, then draws it with the shared paint.
 */
package com.meltavex.camera.android.live.animation;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class Particle {
	int color;
	float x;
	float y;

	public Particle(int color, float x, float y) {
		this.color = color;
		this.x = x;
		this.y = y;
	}

	public final void advanceAndDraw(Canvas canvas, Paint paint, float elapsedTime) {
		updateState(elapsedTime);
		draw(canvas, paint);
	}

	protected abstract void updateState(float elapsedTime);

	protected abstract void draw(Canvas canvas, Paint paint);
}
