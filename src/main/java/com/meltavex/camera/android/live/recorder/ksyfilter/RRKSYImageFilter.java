package com.meltavex.camera.android.live.recorder.ksyfilter;

import android.opengl.GLES20;

import com.ksy.recordlib.service.hardware.ksyfilter.KSYImageFilter;

/**
 * Base of the app's recorder filters: a KSYImageFilter whose uniforms are set on the GL thread
 * before the next draw. With no shaders it passes the image through unchanged.
 */
public class RRKSYImageFilter extends KSYImageFilter {

    public RRKSYImageFilter() {
        super();
    }

    public RRKSYImageFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    protected void setInteger(final int location, final int value) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform1i(location, value);
            }
        });
    }

    protected void setFloat(final int location, final float value) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform1f(location, value);
            }
        });
    }
}
