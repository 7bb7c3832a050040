/*
 * Carries shader sources for a whitening pass as private static strings. The class declares no
 * constructor or overrides, so it is built through GPUImageFilterNewBlend's no-argument
 * constructor and behaves as that parent.
 */
package com.meltavex.filter.gpuimage.FaceBeautyFilter;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

public class RCGPUImageFaceWhiteningFilter extends GPUImageFilterNewBlend {

    /**
     * Pass-through vertex stage: the position goes straight to gl_Position, and the first texture
     * coordinate's xy is handed to the fragment stage as textureCoord.
     */
    private static String faceWhiteningVertexShader =
            "attribute vec4 position;\n" +
                    "     attribute vec4 inputTextureCoordinate;\n" +
                    "     attribute vec4 inputTextureCoordinate2;\n" +
                    "     \n" +
                    "     uniform float texelWidthOffset;\n" +
                    "     uniform float texelHeightOffset;\n" +
                    "     varying vec2 textureCoord;\n" +
                    "     \n" +
                    "     void main()\n" +
                    "     {\n" +
                    "     gl_Position = position;\n" +
                    "     textureCoord = inputTextureCoordinate.xy;" +
                    "}\n";

    /**
     * Samples the image and the second input at the same point and seeds the weighted sum with the
     * centre pixel at weight 1. It turns the brightest channel into an integer 0..255 that fits
     * the 256-entry paraArray; a maximum of 0.5 gives int(127.5) = 127.
     */
    private static String faceWhiteningFragmentShader =
            " uniform sampler2D inputImageTexture;\n" +
                    "     uniform sampler2D inputImageTexture2;\n" +
                    "     uniform highp float texelWidthOffset;\n" +
                    "     uniform highp float texelHeightOffset;\n" +
                    "     uniform highp float paraArray[256] ;\n" +
                    "     \n" +
                    "     varying highp vec2 textureCoord;\n" +
                    "     \n" +
                    "     void main()\n" +
                    "     {\n" +
                    "     mediump vec4 sum = vec4(0.0);\n" +
                    "     lowp vec4 nowdata=texture2D(inputImageTexture, textureCoord);\n" +
                    "     lowp vec4 nowdata2=texture2D(inputImageTexture2, textureCoord);\n" +
                    "     lowp vec4 datatmp;\n" +
                    "     mediump vec4 weight = vec4(1.0);\n" +
                    "     mediump vec4 k;\n" +
                    "     sum += nowdata;\n" +
                    "     (inputImageTexture, textureCoord-vec2(%f*texelWidthOffset,%f*texelHeightOffset));\n" +
                    "     int tdm=int(max(max(nowdata.r,nowdata.g),nowdata.b)*255.0);\n" +
                    "     ";
}
