/*
 * Applies the same edge-preserving weighted blur as the masked dermabrasion filter, but over the
 * whole image with no mask. The first input is the image, and the second is a lookup row indexed
 * by the pixel's brightest channel, whose green value sets how much colour difference still
 * counts. The sample grid is a fixed 3x3, and the blurred colour is mixed with the original by
 * value.
 */
package com.meltavex.filter.gpuimage.FaceBeautyFilter;

import android.opengl.GLES20;

import java.util.Locale;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;
import com.meltavex.filter.gpuimage.GPUImageTwoInputFilter;

public class RCGPUImageDermabrasionSimpleFilter extends GPUImageTwoInputFilter {
    private int imageWidth;//图片宽度
    private int imageHeight;//图片高度

    /**
     * Fraction of the original kept: 0.5, set by the four-argument constructor, gives an even
     * blend of blurred and original.
     */
    private float value;//美肤程度

    private int valueLocation;
    private int texelWidthLocation;
    private int texelHeightLocation;

    private float texelWidthValue;
    private float texelHeightValue;

    private GPUImageFilterNewBlend blendFilter;

    public RCGPUImageDermabrasionSimpleFilter(int pixel, float sigma, int imageWidth, int imageHeight){
        super(buildFragmentShader(4));

        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;

        value = 0.5f;
    }

    public RCGPUImageDermabrasionSimpleFilter(int pixel, float sigma, int imageWidth, int imageHeight, float strength){
        super(buildFragmentShader(pixel));

        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;

        value = strength;
    }

    @Override
    public final void onInit() {
        super.onInit();

        valueLocation = GLES20.glGetUniformLocation(getProgram(), "value");

        texelWidthLocation = GLES20.glGetUniformLocation(getProgram(), "texelWidthOffset");
        texelHeightLocation = GLES20.glGetUniformLocation(getProgram(), "texelHeightOffset");
    }

    @Override
    public final void onInitialized() {
        super.onInitialized();

        // The shader scales these by ±12 to reach neighbouring samples, so on a 1200-pixel width
        // the outer samples sit 0.01 away.
        texelWidthValue = 1.0f / imageWidth;
        texelHeightValue = 1.0f / imageHeight;

        setFloat(texelWidthLocation, texelWidthValue);
        setFloat(texelHeightLocation, texelHeightValue);

        setFloat(valueLocation, value);
    }

    private void updateTexelOffsets() {
        texelWidthValue = 1.0f / imageWidth;
        texelHeightValue = 1.0f / imageHeight;

        setFloat(texelWidthLocation, texelWidthValue);
        setFloat(texelHeightLocation, texelHeightValue);
    }

    private static String buildFragmentShader(int pixel) {
        String shaderString =
                " varying highp vec2 textureCoordinate;\n" +
                " \n" +
                " uniform sampler2D inputImageTexture;\n" +
                " uniform sampler2D inputImageTexture2;\n" +
                " uniform highp float value;\n" +
                " uniform highp float texelWidthOffset;\n" +
                " uniform highp float texelHeightOffset;\n" +
                "     \n" +
                "     void main()\n" +
                "     {\n" +
                "     mediump vec4 sum = vec4(0.0);\n" +
                "     lowp vec4 nowdata=texture2D(inputImageTexture, textureCoordinate);\n" +
                "     lowp vec4 datatmp;\n" +
                "     mediump vec4 weight = vec4(1.0);\n" +
                "     mediump vec4 k;\n" +
                "     sum += nowdata;\n" +
                "     mediump float tdm=max(max(nowdata.r,nowdata.g),nowdata.b);\n" +
                "     mediump vec4 paraArray =  texture2D(inputImageTexture2, vec2(tdm, 0.5));\n" +
                "     paraArray = paraArray/8.0;\n";

        Math.min(Math.min(Math.max(pixel / 4, 1), pixel), 2);
        // 固定3x3采样,间隔12个像素
        for (int l = -1; l <= 1; l++) {
            for (int m = -1; m <= 1; m++) {
                // Locale.US forces a period as the decimal separator, which GLSL needs; l*12.0f
                // formats as -12.00, 0.00 or 12.00. The (0,0) pass samples the centre again and
                // adds it once more.
                shaderString +=
                        String.format(Locale.US, "    datatmp = texture2D(inputImageTexture, textureCoordinate-vec2(%.2f*texelWidthOffset,%.2f*texelHeightOffset));\n" +
                                "    k = clamp(vec4(1.0) - abs(datatmp-nowdata)/(2.5*paraArray.g),0.0,1.0);\n" +
                                "    weight += k;\n" +
                                "    sum += k*datatmp;\n",
                                l * 12.0f, m * 12.0f);
            }
        }

        // Output alpha is always 1; value 0 gives the pure weighted average, and 1 the untouched
        // input colour.
        shaderString += "sum = clamp(sum/(weight+0.000001),0.0,1.0);\n" +
                "       sum.rgb = mix(sum.rgb,nowdata.rgb,value);\n" +
                ";           gl_FragColor=vec4(sum.rgb,1.0);\n" +
                "     }\n";

        return shaderString;
    }
}
