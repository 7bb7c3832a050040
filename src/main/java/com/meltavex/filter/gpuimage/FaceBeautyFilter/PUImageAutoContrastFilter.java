/*
 * Remaps each RGB channel through a 256-entry float table uploaded from
 * RCStillImageFilter.histogram when the filter is initialized. A channel value c reads entry
 * int(c*255), so 0.5 reads entry 127, and alpha is forced to 1.
 */
package com.meltavex.filter.gpuimage.FaceBeautyFilter;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

public class PUImageAutoContrastFilter extends GPUImageFilterNewBlend {
    public PUImageAutoContrastFilter() {
        super( histLightFragmentShader);
    }

    private static final String histLightFragmentShader = " precision highp float;\n" +
            " varying highp vec2 textureCoordinate;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform highp float ga_HistLight[256];\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "     highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     \n" +
            "     gl_FragColor = vec4(ga_HistLight[int(textureColor.r*255.0)],ga_HistLight[int(textureColor.g*255.0)],ga_HistLight[int(textureColor.b*255.0)],1.0);\n" +
            " }\n";
    /**
     * Static, so all instances share one location, overwritten by each onInit call.
     */
    private static int histLightLocation;
    @Override
    public final void onInit() {
        super.onInit();

        histLightLocation = GLES20.glGetUniformLocation(getProgram(), "ga_HistLight");
    }

    @Override
    public final void onInitialized() {
        super.onInitialized();
        setFloatArray(histLightLocation, RCStillImageFilter.histogram);
    }

}
