/*
 * Fills a grid of 40-pixel cells over a view's rectangle with RecfParticeNew particles, one at
 * each cell's top-left corner. The grid and its particles are reused when the row and column
 * counts match the previous call. Each particle gets a random size, shape and delay. Its launch
 * velocity grows with distance from the rectangle's centre, and cells on the left half fly left.
 * initParticle also tracks the velocity extremes that computeBounds turns into an estimated area
 * the burst may cover.
 */
package com.meltavex.camera.android.live.animation;

import android.graphics.Color;
import android.graphics.Rect;

import com.meltavex.camera.android.utils.Variables;

import java.util.Random;

public class RecfParticleNewFactory extends ParticleFactory {
	private static final String TAG = RecfParticleNewFactory.class
			.getSimpleName();
	private Rect        rect;
	private Rect        bounds;
	private static int  cellSize     = 80 / 2;
	private static float scale        = 1.4f;
	private RecfParticeNew   particleA;
	private RecfParticeNew   particleB;
	private RecfParticeNew   particleC;
	private RecfParticeNew[][] grid          = null;
	
	/**
	 * Velocity extremes for the current generate call; reset zeroes them, and zero is read as not
	 * yet set.
	 */
	private float maxX, maxY, minY = 0.0f;
    
    private void reset(){
    	maxX = 0.0f;
    	maxY = 0.0f;
    	minY = 0.0f;
    	rect = null;
    }
	
	private   RecfParticeNew initParticle(RecfParticeNew particle,
			                        int color, Random random,
			float cx, float cy) {
		if( particle == null ) {
			particle = new RecfParticeNew(color, cx, cy);
		}else {
			particle.color = color;
			particle.x = cx;
			particle.y = cy;
		}

		boolean reverse = true;
		// Cells starting left of the centre fly left; for example, with width 400 and centre 200,
		// a cell at 160 gives 175 < 200 and reverses, while a cell at 200 gives 215 and goes
		// right.
		if (cx + 30 / 2 >= bounds.centerX() - bounds.width() % 40 / 2) {
			reverse = false;
		}
		// Example with integer arithmetic: width 400 (quarter 100), centre 200 and a cell at 40
		// give |200-40-15| = 145, then 145*40/100 = 58, plus up to ±10 jitter. vY centres on 80 -
		// vX, so cells far from the centre rise less.
		float vX = Math.abs(bounds.centerX() - cx - 30 / 2) * 40 / (bounds.width() >> 2) + (random.nextFloat() - 0.5f)
				* 20;
		float vY = (random.nextFloat() - 0.5f) * 40
				+ (80 - vX);
		new StringBuilder("x: ").append(vX).append(" y: ").append(vY);
		particle.length = random.nextFloat() * 40;
		particle.parabola = new Parabola(particle.x, particle.y,
				reverse, vX, vY);
		particle.alpha = 1;
		particle.delay = random.nextFloat() * 0.14f;
		particle.type = random.nextInt(3);
		particle.triangleX1 = (RecfParticeNew.random.nextFloat() - 0.5f) * particle.length * 5;
		particle.triangleY1 = (RecfParticeNew.random.nextFloat() - 0.5f) * particle.length * 5;
		particle.triangleX2 = (RecfParticeNew.random.nextFloat() - 0.5f) * particle.length * 5;
		particle.triangleY2 = (RecfParticeNew.random.nextFloat() - 0.5f) * particle.length * 5;
		if( maxX == 0.0f ) {
			maxX = vX;
		}else {
			if(vX > maxX ) {
				maxX = vX;
			}
		}
		if( maxY == 0.0f ) {
			maxY = vY;
		}else {
			if(vY > maxY ) {
				maxY = vY;
			}
		}
		if( minY == 0.0f ) {
			minY = vY;
		}else {
			if(vY < minY) {
				minY = vY;
			}
		}
		return particle;
	}

	private Rect computeBounds() {
		// The cached rectangle is returned until reset clears it.
		if( rect != null && rect.right > 0 && rect.bottom > 0 ) {
			return rect;
		}
		rect = new Rect();
		float maxDtY =  Parabola.calcRange(maxY, Parabola.gravity, 20480.0f);
		float offsetY = Parabola.calcOffset(minY, Parabola.gravity, 20480.0f);
		float maxDtX = Parabola.calcRange(maxX, Parabola.accelerationX, 20480.0f);
		float cX = bounds.centerX();
		float cY = bounds.centerY();
		float left = clampMin(cX - Math.abs(maxDtX),0.0f);
		float right = clampMax(cX + Math.abs(maxDtX), Variables.screenWidthForPortrait );
		float top = clampMin(cY - Math.abs(maxDtY), 0.0f);
		float bottom = clampMax( cY + Math.abs(offsetY), Variables.screenLayoutA);
		rect.left = (int)Math.floor(left);
		rect.right = (int)Math.ceil(right);
		rect.top = (int)Math.floor(top);
		rect.bottom = (int)Math.ceil(bottom);
		return rect;
	}

	private static float clampMax(float now,float max) {
		return now > max ? max : now;
	}
	private static float clampMin(float now, float min) {
		return now > 0 ? now : min;
	}

	@Override
	public final Particle[][] generate(Rect bounds) {
		reset();
		this.bounds = new Rect(bounds);
		int w = bounds.width();
		int h = bounds.height();
		Random random = new Random();
		int rows = w / 40;
		int lines = h / 40;
        int colorAlpha = 191;
		int colorRGB = 0x000000;
		int elementColor = Color.argb(colorAlpha,
				0x00&0xff,
				colorRGB>>16&0xff,
				colorRGB>>8&0xff );
		// Reallocates only when the dimensions change; otherwise the existing particles are
		// re-initialized in place. A rectangle under 40 pixels in either direction gives an empty
		// grid.
		if ( grid == null || lines != grid.length || (lines > 0 && rows != grid[0].length) ) {
            grid = new RecfParticeNew[lines][rows];
        }

		float cX, cY;
		for (int row = 0; row < lines; row++) {
			for (int col = 0; col < rows; col++) {
				cX = (col * 40 + this.bounds.left);
				cY = (row * 40 + this.bounds.top);
				grid[row][col] = initParticle(grid[row][col],elementColor, random,cX,cY);
			}
		}
		return grid;
	}
}
