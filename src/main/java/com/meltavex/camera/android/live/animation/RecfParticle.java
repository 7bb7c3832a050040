/*
 * A particle moving on a curve from (originX, originY) that is visible only within its own slice
 * of the animation. updateState divides the fraction by 1.4 and maps the slice between
 * startFraction and 1 - endFraction onto a local progress. It holds full alpha for the first 70%
 * of that slice, then fades to zero. For position, bottom acts as the horizontal speed, while
 * linearCoef and quadCoef shape the vertical path.
 */
package com.meltavex.camera.android.live.animation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.Random;

public class RecfParticle extends Particle {
    public int type = 0;

    public RecfParticle(int color, float x, float y) {
        // Position is kept in posX and posY, and the base x and y stay at zero.
        super(color, 0, 0);
        this.color = color;
    }

    public float startFraction;
    public float endFraction;
    public int length = 10;

    public float triangleX1;
    public float triangleY1;
    public float triangleX2;
    public float triangleY2;
    public Random random = new Random();

    public final void randomizeTriangle() {
        triangleX1 = (random.nextFloat() - 0.5f) * length * 5;
        triangleY1 = (random.nextFloat() - 0.5f) * length * 5;
        triangleX2 = (random.nextFloat() - 0.5f) * length * 5;
        triangleY2 = (random.nextFloat() - 0.5f) * length * 5;
    }

    public int color;
    public float posX;
    public float posY;
    public float alpha;

    public float top;
    public float bottom;
    public float originX;
    public float originY;
    public float extraX;
    public float linearCoef;
    public float quadCoef;

    @Override
    protected final void updateState(float elapsedTime) {
        elapsedTime /= 1.4f;
        // Example: with start 0.1 and end 0.2, a fraction of 0.7 becomes 0.5 after dividing by
        // 1.4, giving a local progress of (0.5-0.1)/0.7 ≈ 0.571.
        float localProgress = (elapsedTime - startFraction) / (1 - startFraction - endFraction);
        if (elapsedTime < startFraction || elapsedTime > (1 - endFraction)) {
            alpha = 0;
            return;
        }

        float t = localProgress * 1.4f;

        float a = 0.7f;
        if (localProgress < a) {
            alpha = 1;
        } else {
            // A local progress of 0.85 gives alpha 1 - 0.15/0.3 = 0.5.
            alpha = 1 - ((localProgress - a) / (1 - a));
        }

        float v = bottom;
        posX = originX + t * v;
        posY = (float) (originY - quadCoef * Math.pow(t * v, 2)) - t * v * linearCoef;


    }

    @Override
    protected final void draw(Canvas canvas, Paint paint) {
        paint.setColor(color);
        paint.setAlpha((int) (Color.alpha(color) * alpha));
        if (type == 0) {
            canvas.drawRect(new RectF(posX, posY, posX + length, posY + length), paint);
        } else if (type == 1) {
            canvas.drawRect(new RectF(posX, posY, posX + length, posY + length * 1.5f), paint);
        } else if (type == 2) {
            Path path = new Path();
            path.moveTo(posX, posY);
            path.lineTo(posX + triangleX1, posY + triangleY1);
            path.lineTo(posX + triangleX2, posY + triangleY2);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
