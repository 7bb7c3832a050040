/*
 * Holds a mixing weight for a two-input blend shader given by the caller, which must declare a
 * float uniform named mixturePercent for the weight to reach it.
 */
package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

public class GPUImageMixBlendFilter extends GPUImageTwoInputFilter {
    private float mixturePercent;
    private int mixturePercentLocation;

    public GPUImageMixBlendFilter(String fragmentShader) {
        this(fragmentShader, 0.5f);
    }

    public GPUImageMixBlendFilter(String fragmentShader, float mixturePercent) {
        super(fragmentShader);
        this.mixturePercent = mixturePercent;
    }

    /**
     * Stores the weight and pushes it to the shader; onInitialized calls this again so the
     * constructor's value (0.5 by default) is uploaded once the uniform location exists.
     */
    public void setMixturePercent(float mixturePercent) {
        this.mixturePercent = mixturePercent;
        setFloat(this.mixturePercentLocation, this.mixturePercent);
    }

    @Override
    public final void onInit() {
        super.onInit();
        this.mixturePercentLocation = GLES20.glGetUniformLocation(this.mGLProgId, "mixturePercent");
    }

    @Override
    public final void onInitialized() {
        super.onInitialized();
        setMixturePercent(this.mixturePercent);
    }
}
