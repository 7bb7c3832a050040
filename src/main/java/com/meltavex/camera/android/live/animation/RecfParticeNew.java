/*
 * A particle that flies along a Parabola from its grid cell and fades out as the burst progresses.
 * Its state is set from outside: the factory assigns its length, type, triangle offsets and
 * parabola. updateState moves it to the curve's position at twenty times the animation fraction.
 * Type 0 draws a square, type 1 a taller rectangle and type 2 a triangle anchored at the
 * particle's point.
 */
package com.meltavex.camera.android.live.animation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.Random;

public class RecfParticeNew extends Particle {
    public int type = 0;

    public RecfParticeNew(int color, float x, float y) {
        super(color, x, y);
    }


    public float length = 0;

    public float triangleX1;
    public float triangleY1;
    public float triangleX2;
    public float triangleY2;
    /**
     * Shared by all instances; the factory also draws triangle offsets from it.
     */
    static Random random = new Random();

    public final void randomizeTriangle() {
        // Each offset is uniform within ±2.5 lengths, so a length of 10 gives values between -25
        // and 25.
        triangleX1 = (random.nextFloat() - 0.5f) * length * 5;
        triangleY1 = (random.nextFloat() - 0.5f) * length * 5;
        triangleX2 = (random.nextFloat() - 0.5f) * length * 5;
        triangleY2 = (random.nextFloat() - 0.5f) * length * 5;
    }

    public final void reset(int color, float x, float y) {
        this.color = color;
        this.x = x;
        this.y = y;
    }

    public final void initParabola( boolean reverse, float vX, float vY) {
        parabola = new Parabola(x, y, reverse, vX, vY);
    }

    public Parabola parabola;
    public float alpha;
    public float delay;


    @Override
    protected final void updateState(float elapsedTime) {
        // Linear fade: a fraction of 0.25 gives alpha 0.75, and alpha reaches 0 at the end.
        alpha = 1 - elapsedTime;
        float[] array = parabola.positionAt(elapsedTime * 20);
        this.x = array[0];
        this.y = array[1];
    }

    @Override
    protected final void draw(Canvas canvas, Paint paint) {
        paint.setColor(color);
        paint.setAlpha((int) (Color.alpha(color) * alpha));
        if (type == 0) {
            canvas.drawRect(new RectF(x, y, x + length, y + length), paint);
        } else if (type == 1) {
            canvas.drawRect(new RectF(x, y, x + length, y + length * 1.5f), paint);
        } else if (type == 2) {
            Path path = new Path();
            path.moveTo(x, y);
            path.lineTo(x + triangleX1, y + triangleY1);
            path.lineTo(x + triangleX2, y + triangleY2);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
