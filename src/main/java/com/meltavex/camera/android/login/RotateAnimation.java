/*
 * A view animation that turns its target about the vertical axis through a given centre point over
 * 800 ms. On each frame, applyTransformation first reports the interpolated time to an optional
 * listener. It then interpolates a Y angle, from 0 to 180 degrees when reversed or from 360 down
 * to 180 otherwise, and subtracts 180 past the midpoint. A Camera turns that angle into the
 * frame's matrix. The Camera is created in initialize, so initialize must run before any frame is
 * applied, which the Animation framework does.
 */
package com.meltavex.camera.android.login;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class RotateAnimation extends Animation {

    private static float depth = 310.0f;
    private static boolean flag = false;
    private static long duration = 800;
    
    public final void setInterpolatedTimeListener(RotateAnimation$InterpolatedTimeListener listener) {
        timeListener = listener;
    }

    public RotateAnimation(float centerX, float centerY, boolean reverseRotation) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.reverse = reverseRotation;
        // All instances share the static 800 ms duration.
        setDuration(duration);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        
        if (timeListener != null) {
            timeListener.onInterpolatedTime(interpolatedTime);
        }
        
        float rotateStart = 0f, rotateEnd = 0f;
        
        if (reverse) {
            rotateStart = 0f;
            rotateEnd = 180f;
        }
        else if (!reverse) {
            rotateStart = 360f;
            rotateEnd = 180f;
        }
        
        // Example: reversed at t=0.75 gives 0+180*0.75=135, then 135-180=-45 in the second half;
        // not reversed at t=0.25 gives 360-45=315, and at t=0.75 gives 225 then 45.
        float rotateY = rotateStart + (rotateEnd - rotateStart) * interpolatedTime;
        
        // in the second half the view is shown from the other side
        boolean isSecondHalf = (interpolatedTime > 0.5f);
        if (isSecondHalf) {
            rotateY -= 180f;
        }
        
        final Matrix matrix = t.getMatrix();
        
        // save/restore keeps the rotation from accumulating in the reused Camera across frames.
        camera.save();
        camera.translate(0.0f, 0.0f, 0.0f);
        camera.rotateY(rotateY);
        
        camera.getMatrix(matrix);
        camera.restore();
        
        // Moving the pivot to the origin before the rotation and back afterwards makes the view
        // turn about (centerX, centerY) instead of its top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }
    
    private Camera camera;
    
    private final boolean reverse;
    private final float centerX;
    private final float centerY;

    private static boolean enabled = true;  
    private static boolean DEBUG = false;
    private RotateAnimation$InterpolatedTimeListener timeListener;

}
