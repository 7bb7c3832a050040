/*
 * Produces points along a cubic Bezier curve for a ValueAnimator, with two control points picked
 * at random between the start and end points, so each animation follows a different path. The
 * constructor computes the control points once, and evaluate then blends start, both control
 * points and end for each animation fraction. Static helpers clamp a random x offset to the
 * portrait screen width and pick a random y inside a fractional band of the start-to-end span.
 */
package com.meltavex.camera.android.like;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Variables;

import java.util.Random;

public class BezierEvaluator implements TypeEvaluator {
    /**
     * Set only by the two-point constructor; evaluate needs both control points, so use that
     * constructor.
     */
    protected PointF controlPointOne;
    protected PointF controlPointTwo;

    /**
     * Returns startPoint.x plus a uniform random value in [-offset, offset), clamped below at 0
     * and above at the portrait width minus 80 dp. Example: x 100, offset 320 and random 0.25 give
     * 100 - 160 = -60, which is clamped to 0.
     */
    public static float randomOffsetX(PointF startPoint, float offset) {
        float randomOffsetX = ((-1.0f + 2.0f * new Random().nextFloat()) * offset);
        float minOffsetX = Math.max(startPoint.x + randomOffsetX, 0.0f);
        return Math.min(minOffsetX, Variables.screenWidthForPortrait - DisplayUtil.dipToPx(80.0f));
    }

    /**
     * Interpolates y at the fractions start and range of the p1-to-p2 span and returns a uniform
     * random y between the two. Example: p1.y 1000, p2.y 200, start 0 and range 0.5 give 1000 and
     * 600, so the result lies in [600, 1000).
     */
    protected static float randomOffsetY(PointF p1, PointF p2, float start, float range) {
        if (p1 == null || p2 == null) {
            throw new IllegalArgumentException();
        }
        float startOffsetY = p1.y + (p2.y - p1.y) * start;
        float endOffsetY = p1.y + (p2.y - p1.y) * range;
        float randomOffsetY = (startOffsetY - endOffsetY) * new Random().nextFloat();
        return randomOffsetY + endOffsetY;
    }

    public BezierEvaluator() {

    }

    public BezierEvaluator(PointF startPoint, PointF endPoint) {
        PointF[] controlPoints = generateControlPoints(startPoint, endPoint);
        this.controlPointOne = controlPoints[0];
        this.controlPointTwo = controlPoints[1];
        new StringBuilder().append(this.controlPointOne).append("|").append(this.controlPointTwo);
    }

    /**
     * The first control point falls in the first half of the vertical span and the second in the
     * second half, each shifted up to 160 dp sideways from the start x, so the path heads from
     * start toward end while wandering sideways.
     */
    private PointF[] generateControlPoints(PointF startPoint, PointF endPoint) {
        PointF[] controlPoints = new PointF[2];
        float offset = DisplayUtil.dipToPx(160.0f);
        controlPoints[0] = new PointF(randomOffsetX(startPoint, offset), randomOffsetY(startPoint, endPoint, 0.0f, 0.5f));
        controlPoints[1] = new PointF(randomOffsetX(startPoint, offset), randomOffsetY(startPoint, endPoint, 0.5f, 1.0f));
        return controlPoints;
    }

    /**
     * Applies the same cubic formula as the public evaluate, but takes typed points.
     */
    private PointF evaluate(float time, PointF startPoint, PointF endPoint) {
        float timeReverse = 1.0f - time;
        PointF pointF = new PointF();
        pointF.x = ((timeReverse * timeReverse) * timeReverse * startPoint.x) + ((((((3.0f * timeReverse) * timeReverse) * time) * this.controlPointOne.x) + ((((3.0f * timeReverse) * time) * time) * this.controlPointTwo.x)) + ((time * time) * time * endPoint.x));
        pointF.y = ((timeReverse * timeReverse) * timeReverse * startPoint.y) + ((((((3.0f * timeReverse) * timeReverse) * time) * this.controlPointOne.y) + ((((3.0f * timeReverse) * time) * time) * this.controlPointTwo.y)) + ((time * time) * time * endPoint.y));
        return pointF;
    }

    @Override
    public Object evaluate(float time, Object endValue, Object endValue2) {
        // Computes B(t) = (1-t)^3 P0 + 3(1-t)^2 t C1 + 3(1-t) t^2 C2 + t^3 P3 for x and y
        // separately, where the two Object arguments are the animator's start and end values. At t
        // 0 the result is the start point and at t 1 it is the end point; at t 0.5 the weights are
        // 0.125, 0.375, 0.375 and 0.125.
        PointF startPoint = (PointF) endValue;
        PointF endPoint = (PointF) endValue2;
        float timeReverse = 1.0f - time;
        PointF pointF = new PointF();
        pointF.x = ((timeReverse * timeReverse) * timeReverse * startPoint.x) + ((((((3.0f * timeReverse) * timeReverse) * time) * this.controlPointOne.x) + ((((3.0f * timeReverse) * time) * time) * this.controlPointTwo.x)) + ((time * time) * time * endPoint.x));
        pointF.y = ((timeReverse * timeReverse) * timeReverse * startPoint.y) + ((((((3.0f * timeReverse) * timeReverse) * time) * this.controlPointOne.y) + ((((3.0f * timeReverse) * time) * time) * this.controlPointTwo.y)) + ((time * time) * time * endPoint.y));
        return pointF;
    }
}
