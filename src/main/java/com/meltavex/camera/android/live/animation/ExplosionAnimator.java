/*
 * Drives one burst as a 0-to-1 float animation, handing its current value to every particle the
 * factory built, each time the host view draws. Drawing only happens once the animator has
 * started. Each draw invalidates the host, so the next frame is requested for as long as the
 * animation runs.
 */
package com.meltavex.camera.android.live.animation;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public class ExplosionAnimator extends ValueAnimator  {
	 /**
	  * Length in milliseconds of every burst, shared by all instances.
	  */
	 private static int duration = 1024;
	    private static final String TAG = ExplosionAnimator.class.getSimpleName();
	    private View view;
	    private Paint paint;
	    private ParticleFactory particleFactory;
	    private Particle[][] particles;


	    public ExplosionAnimator(View view, Bitmap bitmap, Rect bound, ParticleFactory factory) {
	        particleFactory = factory;
	        paint = new Paint();
	        this.view = view;
	        setFloatValues(0f, 1f);
	        setDuration(duration);
	        particles = particleFactory.generate(bound);
	    }

	    public final void draw(Canvas canvas) {
	        if (!isStarted()) {
	            return;
	        }
	        float elapsed = (Float) getAnimatedValue();
	        for (Particle[] lineParticle : particles) {
	            for (Particle particle : lineParticle) {
	                particle.advanceAndDraw(canvas, paint, elapsed);
	            }
	        }
	        view.invalidate();
	    }

	    @Override
	    public void start() {
	        super.start();
	        view.invalidate();
	    }
	}
