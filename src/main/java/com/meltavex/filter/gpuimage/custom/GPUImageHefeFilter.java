/*
 * Defines a six-input color filter by passing only its fragment shader to GPUImageSixInputFilter.
 * The shader multiplies the input by inputImageTexture2 at the same coordinate and remaps each
 * channel through a fixed row of inputImageTexture3. It then reads inputImageTexture5 with
 * inputImageTexture6's channel as x and the matching channel as y.
 */
package com.meltavex.filter.gpuimage.custom;

import com.meltavex.filter.gpuimage.GPUImageSixInputFilter;

public class GPUImageHefeFilter extends GPUImageSixInputFilter {

    /**
     * Each output channel takes only the matching component of its lookup, so red never mixes with
     * green or blue. For example, with texel.r = 0.4 and metal.r = 0.9, the red output is the .r
     * of inputImageTexture5 at (0.9, 0.4).
     */
    private static String fragmentShader ="precision lowp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2;\n" +
            "uniform sampler2D inputImageTexture3;\n" +
            "uniform sampler2D inputImageTexture4;\n" +
            "uniform sampler2D inputImageTexture5;\n" +
            "uniform sampler2D inputImageTexture6;\n" +
            "void main()\n" +
            "{" +
            "\t\tvec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n" +
            "\tvec3 edge = texture2D(inputImageTexture2, textureCoordinate).rgb;\n" +
            "\ttexel = texel * edge;\n" +
            "\ttexel = vec3(" +
            "\t\ttexture2D(inputImageTexture3, vec2(texel.r, .16666)).r," +
            "\t\ttexture2D(inputImageTexture3, vec2(texel.g, .5)).g," +
            "\t\ttexture2D(inputImageTexture3, vec2(texel.b, .83333)).b);\n" +
            "\tvec3 luma = vec3(.30, .59, .11);\n" +
            "\tvec3 gradSample = texture2D(inputImageTexture4, vec2(dot(luma, texel), .5)).rgb;\n" +
            "\tvec3 final = vec3(" +
            "\t\ttexture2D(inputImageTexture5, vec2(gradSample.r, texel.r)).r," +
            "\t\ttexture2D(inputImageTexture5, vec2(gradSample.g, texel.g)).g," +
            "\t\ttexture2D(inputImageTexture5, vec2(gradSample.b, texel.b)).b" +
            "\t);\n" +
            "\tvec3 metal = texture2D(inputImageTexture6, textureCoordinate).rgb;\n" +
            "\tvec3 metaled = vec3(" +
            "\t\ttexture2D(inputImageTexture5, vec2(metal.r, texel.r)).r," +
            "\t\ttexture2D(inputImageTexture5, vec2(metal.g, texel.g)).g," +
            "\t\ttexture2D(inputImageTexture5, vec2(metal.b, texel.b)).b" +
            "\t);\n" +
            "\tgl_FragColor = vec4(metaled, 1.0);\n" +
            "}\n";

    /**
     * Hands over only the fragment shader, so the vertex stage and texture setup come from
     * GPUImageSixInputFilter.
     */
    public GPUImageHefeFilter() {
        super(fragmentShader);
    }
}
