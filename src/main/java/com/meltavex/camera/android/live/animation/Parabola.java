/*
 * Models a fragment's flight from a start point. Horizontal motion slows under the shared
 * accelerationX, vertical motion follows gravity, and reverse mirrors the horizontal direction.
 * positionAt fills and returns the same position array on every call. The static helpers estimate
 * extents with time capped at 20480.
 */
package com.meltavex.camera.android.live.animation;

public class Parabola {
	public Parabola(float x, float y, boolean isReturn, float vX, float vY) {
		startX = x;
		startY = y;
		reverse = isReturn;
		velocityX = vX;
		velocityY = vY;

		position[0] = startX;
		position[1] = startY;
	}

	public static float calcRange(float velocity, float acceleration, float originVelocity) {
	    float time = Math.abs(velocity / acceleration) ;
	    if(time > 20480) {
	    	time = 20480;
	    }
	    
		// Distance covered until the velocity reaches zero, v²/(2|a|); for v=40 and a=-9.8, t≈4.08
		// and the range is about 81.6.
		return (float) (Math.pow(time, 2.0) * Math.abs(acceleration) / 2.0);
	}

	public static float calcOffset(float o, float acceleration, float velocity) {
		float time = 20480.0f;
		return o * time + (float) (acceleration * Math.pow(time, 2.0) / 2.0);
	}

	public final float[] positionAt(float elapsedTime) {
		float distX = 0f, distY = 0f;
		float time = elapsedTime;
		// X only advances while the horizontal velocity is still positive; after that, position[0]
		// keeps its last value.
		if( time > 0.0f && (velocityX + accelerationX * time)  > 0.0f ) {
			distX = (float) (accelerationX * Math.pow(time, 2.0) / 2.0) + velocityX * time;
		}
		distY = (float) (gravity * Math.pow(time, 2.0) / 2.0) + velocityY * time;
		if (reverse) {
			if( distX > 0.0f) {
				position[0] = startX - distX;
			}
			position[1] = startY - distY;
		}else {
			if( distX > 0.0f) {
				position[0] = startX + distX;
			}
			position[1] = startY - distY;
		}
		return position;
	}

	public  boolean reverse = false;
	public  float startX = 0;
	public  float startY = 0;
	public static float gravity = -9.8f;
	public static float accelerationX = -2.0f;
	public float velocityX = 0f;
	public float velocityY = 0f;
	public  float[] position = new float[2];
}
