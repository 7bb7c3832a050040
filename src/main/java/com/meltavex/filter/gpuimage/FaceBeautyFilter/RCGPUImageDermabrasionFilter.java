/*
 * Smooths skin with an edge-preserving blur limited to a mask. The shader reads the image from the
 * first input, a mask from the second, and a lookup row from the third, indexed by the pixel's
 * brightest channel; neighbours that differ from the centre by more than the lookup's tolerance
 * get zero weight. The sampling grid is baked into the shader text at construction from pixel, and
 * the texel size is uploaded in onInitialized. Before each draw, onDrawArraysPre swaps in the
 * blend filter's output as the mask if one has been set.
 */
package com.meltavex.filter.gpuimage.FaceBeautyFilter;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;
import com.meltavex.filter.gpuimage.GPUImageThreeInputFilter;

import java.nio.Buffer;
import java.util.Locale;

public class RCGPUImageDermabrasionFilter extends GPUImageThreeInputFilter {
    private int imageWidth;//图片宽度
    private int imageHeight;//图片高度

    /**
     * Mix factor toward the original inside the mask: 1.0, the public constructor's default,
     * returns the original pixel, and 0.0 the fully smoothed one.
     */
    private float value;//美肤程度

    private int valueLocation;
    private int texelWidthLocation;
    private int texelHeightLocation;

    private float texelWidthValue;
    private float texelHeightValue;

    private GPUImageFilterNewBlend blendFilter = null;//其输出纹理用作第二输入(蒙版)

    public RCGPUImageDermabrasionFilter(int pixel, float sigma, int imageWidth, int imageHeight){
        super(buildFragmentShader(pixel));

        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;

        value = 1.0f;
    }

    private RCGPUImageDermabrasionFilter(int pixel, float sigma, int imageWidth, int imageHeight, float strength){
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

        // Texel size in texture coordinates, e.g. 1/720 ≈ 0.00139 for a 720-pixel width; shader
        // sample offsets are multiples of it.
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
                " uniform sampler2D inputImageTexture3;\n" +
                " uniform highp float texelWidthOffset;\n" +
                " uniform highp float texelHeightOffset;\n" +
                " uniform highp float value;\n" +
                "     \n" +
                "     void main()\n" +
                "     {\n" +
                "     mediump vec4 sum = vec4(0.0);\n" +
                "     lowp vec4 nowdata=texture2D(inputImageTexture, textureCoordinate);\n" +
                "     lowp vec4 nowdata2=texture2D(inputImageTexture2, textureCoordinate);\n" +
                "     lowp vec4 datatmp;\n" +
                "     mediump vec4 weight = vec4(1.0);\n" +
                "     mediump vec4 k;\n" +
                "     sum += nowdata;\n" +
                "     mediump float tdm=max(max(nowdata.r,nowdata.g),nowdata.b);\n" +
                "     mediump vec4 paraArray =  texture2D(inputImageTexture3, vec2(tdm, 0.5));\n" +
                "     paraArray = paraArray/8.0;\n";

        // Radius is at most 2: pixel 1 gives 1, and any pixel of 2 or more gives 2. The step is
        // pixel/radius texels, so pixel 8 yields offsets -8, -4, 0, 4, 8 on each axis, a 5x5 grid
        // of 25 samples.
        int radius = Math.min(Math.min(Math.max((pixel + 3) / 2, 2), pixel), 2);
        float sigma = 1.0f * pixel / radius;
        for (int l = -radius; l <= radius; l++) {
            for (int m = -radius; m <= radius; m++) {
                // Locale.US keeps the decimal separator a period, as GLSL needs. Each sample's
                // per-channel weight falls linearly from 1 for an identical colour to 0 at a
                // difference of 2.5 times the lookup's green value over 8. The (0,0) pass adds the
                // centre again on top of the initial sum.
                shaderString +=
                        String.format(Locale.US, "    datatmp = texture2D(inputImageTexture, textureCoordinate-vec2(%.2f*texelWidthOffset,%.2f*texelHeightOffset));\n" +
                                        "    k = clamp(vec4(1.0) - abs(datatmp-nowdata)/(2.5*paraArray.g),0.0,1.0);\n" +
                                        "    weight += k;\n" +
                                        "    sum += k*datatmp;\n",
                                l * sigma, m * sigma);
            }
        }

        // Only pixels whose mask red exceeds 0.5 are smoothed, with alpha 1; the rest keep their
        // original colour and alpha.
        shaderString += "sum = clamp(sum/(weight+0.000001),0.0,1.0);\n" +
                "     if (nowdata2.r>0.5)\n" +
                "     {\n" +
                "       sum.rgb = mix(sum.rgb,nowdata.rgb,value);\n" +
                ";           gl_FragColor=vec4(sum.rgb,1.0);\n" +
                "     }\n" +
                "     else\n" +
                "     {\n" +
                "     gl_FragColor=nowdata;\n" +
                "     }\n" +
                "     }\n";

        return shaderString;
    }

    public final void setBlendFilter(final GPUImageFilterNewBlend filter) {
        this.blendFilter = filter;
    }

    @Override
    protected final void onDrawArraysPre() {
        if (blendFilter != null) {
            // Fetched on every draw so the mask is the blend filter's latest output.
            secondSourceTexture = blendFilter.getOutputTexture();
        }

        // Binds the mask to texture unit 3 and the lookup to unit 4 and points both samplers
        // there. Each coordinate buffer is rewound to 0 first so attribute data starts at the
        // first vertex.
        GLES20.glEnableVertexAttribArray(secondTextureCoordinateAttribute);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, secondSourceTexture );
        GLES20.glUniform1i(secondTextureUniform, 3);
        ((Buffer) secondTextureCoordinatesBuffer).position(0);
        GLES20.glVertexAttribPointer(secondTextureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0, secondTextureCoordinatesBuffer);

        GLES20.glEnableVertexAttribArray(thirdTextureCoordinateAttribute);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, thirdSourceTexture);
        GLES20.glUniform1i(thirdTextureUniform, 4);
        ((Buffer) thirdTextureCoordinatesBuffer).position(0);
        GLES20.glVertexAttribPointer(thirdTextureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0, thirdTextureCoordinatesBuffer);
    }
}
