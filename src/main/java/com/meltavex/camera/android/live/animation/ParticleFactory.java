/*
 * Builds the grid of particles that one burst animates over a rectangle.
 */
package com.meltavex.camera.android.live.animation;

import android.graphics.Rect;

public abstract class ParticleFactory {
	public abstract Particle[][] generate(Rect bound);
}
