/*
 * Builds a black-and-white skin mask from a single image: each output pixel is white when its
 * brightest channel is above a threshold and its hue is reddish, and black otherwise. The vertex
 * stage passes coordinates through unchanged, and onInit looks up the uniforms on getProgram().
 * onInitialized computes the texel size from the stored image size and uploads it along with the
 * threshold taken from RCStillImageFilter.skinLight.
 */
package com.meltavex.filter.gpuimage.FaceBeautyFilter;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

/**
 * Worked case: (0.8, 0.5, 0.4) has red as maximum with g >= b, so hue = 60*(0.5-0.4)/(0.8-0.4) =
 * 15, and it turns white if 0.8 is over the threshold. (0.2, 0.4, 0.8) has blue as maximum, so hue
 * = 60*(0.2-0.4)/0.6+240 = 220, and it is black.
 */
public class RCGPUImageSelectFaceColorFilter extends GPUImageFilterNewBlend {

    /**
     * Only one texture coordinate attribute is declared, so this pass reads a single input.
     */
    private static String selectColorVertexShader =
            " attribute vec4 position;\n" +
                    "     attribute vec4 inputTextureCoordinate;\n" +
                    "     \n" +
                    "     varying vec2 textureCoord;\n" +
                    "     \n" +
                    "     void main()\n" +
                    "     {\n" +
                    "     gl_Position = position;\n" +
                    "     textureCoord = inputTextureCoordinate.xy;" +
                    "}";

    /**
     * Hue is in degrees, 0..360, from the usual max/min formula, and pixels with hue below 75 or
     * above 285 pass. Gray pixels (max == min) get hue 0, so they pass the hue test. The
     * brightness threshold RCStillImageFilter.skinLight/255.0 is set as a uniform each time the
     * filter is initialized. For example, 100 becomes about 0.392. A pixel exactly at the
     * threshold stays black.
     */
    private static String selectColorFragmentShader =
            " uniform sampler2D inputImageTexture;\n" +
                    "     uniform highp float texelWidthOffset;\n" +
                    "     uniform highp float texelHeightOffset;\n" +
                    "     uniform highp float skinThreshold;\n" +
                    "     \n" +
                    "     varying highp vec2 textureCoord;\n" +
                    "     \n" +
                    "     void main()\n" +
                    "     {\n" +
                    "     lowp vec4 nowdata=texture2D(inputImageTexture, textureCoord);" +
                    "     mediump float r = nowdata.r;\n" +
                    "     mediump float g = nowdata.g;\n" +
                    "     mediump float b = nowdata.b;\n" +
                    "     lowp float maxValue = max(r, max(g, b));\n" +
                    "     lowp float minValue = min(r, min(g, b));\n" +
                    "     mediump float hue = 0.0;\n" +
                    "     if (maxValue == minValue)\n" +
                    "     {\n" +
                    "     hue = 0.0;\n" +
                    "     }\n" +
                    "     else if (maxValue == r && g >= b)\n" +
                    "     {\n" +
                    "     hue = 60.0 * (g - b) / (maxValue - minValue);\n" +
                    "     }\n" +
                    "     else if (maxValue == r && g < b)\n" +
                    "     {\n" +
                    "     hue = 60.0 * (g - b) / (maxValue - minValue) + 360.0;\n" +
                    "     }\n" +
                    "     else if (maxValue == g)\n" +
                    "     {\n" +
                    "     hue = 60.0 * (b - r) / (maxValue - minValue) + 120.0;\n" +
                    "     }\n" +
                    "     else if (maxValue == b)\n" +
                    "     {\n" +
                    "     hue = 60.0 * (r - g) / (maxValue - minValue) + 240.0;\n" +
                    "     }\n" +
                    "     if (maxValue>skinThreshold"
                    + "&&(" + "hue<75.0||hue>285.0))\n" +
                    "     {\n" +
                    "     gl_FragColor=vec4(1.0,1.0,1.0,1.0);\n" +
                    "     }\n" +
                    "     else\n" +
                    "     {\n" +
                    "     gl_FragColor=vec4(0.0,0.0,0.0,1.0);\n" +
                    "     }\n" +
                    "     }\n";

    private int texelWidthLocation;
    private int texelHeightLocation;
    private int skinThresholdLocation;

    private float texelWidthValue;
    private float texelHeightValue;

    // 图片宽度
    private int imageWidth;

    // 图片高度
    private int imageHeight;

    /**
     * Only the size is stored here; the texel values derived from it are computed in
     * onInitialized, where a width of 0 would give a float Infinity, not an exception.
     */
    public RCGPUImageSelectFaceColorFilter(int imageWidth, int imageHeight) {
        super(selectColorVertexShader, selectColorFragmentShader);

        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    @Override
    public final void onInit() {
        super.onInit();

        // A name that does not match an active uniform in the program makes glGetUniformLocation
        // return -1.
        texelWidthLocation = GLES20.glGetUniformLocation(getProgram(), "texelWidthOffset");
        texelHeightLocation = GLES20.glGetUniformLocation(getProgram(), "texelHeightOffset");
        skinThresholdLocation = GLES20.glGetUniformLocation(getProgram(), "skinThreshold");
    }

    @Override
    public final void onInitialized() {
        super.onInitialized();

        texelWidthValue = 1.0f / imageWidth;
        texelHeightValue = 1.0f / imageHeight;

        setFloat(texelWidthLocation, texelWidthValue);
        setFloat(texelHeightLocation, texelHeightValue);
        // In this class only onInitialized uploads the threshold, so a later change to skinLight
        // reaches the shader here only on re-initialization. The division is done in double before
        // the cast to float.
        setFloat(skinThresholdLocation, (float) (RCStillImageFilter.skinLight / 255.0));
    }

    private void updateTexelOffsets() {
        texelWidthValue = 1.0f / imageWidth;
        texelHeightValue = 1.0f / imageHeight;

        setFloat(texelWidthLocation, texelWidthValue);
        setFloat(texelHeightLocation, texelHeightValue);
    }
}
