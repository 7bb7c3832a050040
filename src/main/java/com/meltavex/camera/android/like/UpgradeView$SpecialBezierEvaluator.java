/*
 * A Bezier evaluator whose two control points are fixed once in the constructor from random
 * offsets, so each falling image keeps one curve for its whole animation. Both control points take
 * x near the start x, and their y comes from randomOffsetY with the ranges 0 to 0.5 and 0.5 to 1.
 */
package com.meltavex.camera.android.like;

import android.graphics.PointF;

import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Variables;

import java.util.Random;

public class UpgradeView$SpecialBezierEvaluator extends BezierEvaluator {

    public UpgradeView$SpecialBezierEvaluator(PointF begin, PointF end) {
        PointF[] pointFs = generateControlPoints(begin, end);
        this.controlPointOne = pointFs[0];
        this.controlPointTwo = pointFs[1];
    }

    private PointF[] generateControlPoints(PointF p0, PointF p3) {
        PointF controlPointOne, controlPointTwo;
        PointF[] pointFs = new PointF[2];
        float dp = DisplayUtil.dipToPx(16);
        controlPointOne = new PointF(clampX(p0, dp), randomOffsetY(p0, p3, 0, 0.5F));
        controlPointTwo = new PointF(clampX(p0, dp), randomOffsetY(p0, p3, 0.5F, 1));
        pointFs[0] = controlPointOne;
        pointFs[1] = controlPointTwo;

        return pointFs;
    }

    // 在起点 x 附近随机偏移，并限制在屏幕宽度内
    private static float clampX(PointF p0, float amount) {
        float lower = 0;
        float upper = Variables.screenWidthForPortrait - DisplayUtil.dipToPx(8);
        float x;

        // nextFloat is in [0, 1), so the offset lies in [-amount, amount); with amount 48 px and a
        // start x of 5, a draw of 0.1 gives 5 - 38.4 = -33.4, which the lower bound turns into 0.
        x = p0.x + (2.0F * new Random().nextFloat() - 1) * amount;
        x = Math.max(lower, x);
        x = Math.min(upper, x);

        return x;
    }
}
