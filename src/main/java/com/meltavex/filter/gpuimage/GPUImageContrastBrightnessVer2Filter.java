package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

/**
 * Curve lookup by level, the GPUImage form of KSYImageContrastBrightnessVer2Filter. Each channel is
 * looked up in the second texture, with x the channel value and y the row of the level:
 * (level+150)/300, so -150..150 spans 0..1. Alpha becomes 1.0; level 0 returns the pixel unchanged.
 * The contrast and the brighten level are the same row, of the map given with setBitmap.
 */
public class GPUImageContrastBrightnessVer2Filter extends GPUImageTwoInputFilter {
    private static final String CONTRAST_FRAGMENT_SHADER = " precision mediump float;\n"
            + " varying highp vec2 textureCoordinate;\n"
            + " uniform sampler2D inputImageTexture;\n"
            + " uniform sampler2D inputImageTexture2;\n"
            + " uniform int contrast;\n"
            + " void main()\n"
            + " {\n"
            + "    mediump vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    if(contrast==0)    { gl_FragColor = textureColor;}\n"
            + "    else\n"
            + "    {\n"
            + "       highp float contrastIndex = (float(contrast)+150.0)/300.0;\n"
            + "       mediump vec4 textureColor2r = texture2D(inputImageTexture2, vec2(textureColor.r,contrastIndex));\n"
            + "       mediump vec4 textureColor2g = texture2D(inputImageTexture2, vec2(textureColor.g,contrastIndex));\n"
            + "       mediump vec4 textureColor2b = texture2D(inputImageTexture2, vec2(textureColor.b,contrastIndex));\n"
            + "       gl_FragColor = vec4(textureColor2r.r,textureColor2g.g,textureColor2b.b,1.0);\n"
            + "    }\n"
            + " }";

    private int contrast = 0;
    private int contrastLocation;

    public GPUImageContrastBrightnessVer2Filter() {
        super(CONTRAST_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        contrastLocation = GLES20.glGetUniformLocation(getProgram(), "contrast");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // The level may be set before the program exists; it is sent again here.
        setInteger(contrastLocation, contrast);
    }

    public final void setContrastLevel(int level) {
        contrast = level;
        setInteger(contrastLocation, contrast);
    }

    public final void setBrightenLevel(int level) {
        setContrastLevel(level);
    }
}
