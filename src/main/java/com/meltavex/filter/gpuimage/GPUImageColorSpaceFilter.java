/*
 * Maps each pixel through a 3D colour table stored as a 2D image. Red selects the column, and blue
 * picks one of 33 bands (capped at the last, so b=1 stays in band 32). Green picks the row inside
 * that band, squeezed to avoid the band edges. The looked-up colour is written with alpha 1.
 */
package com.meltavex.filter.gpuimage;

/**
 * lut Color Space转换
 * 采用了查找表的方式。
 */
public class GPUImageColorSpaceFilter extends GPUImageTwoInputFilter {

    private static String fragmentShader =
        "  varying highp vec2 textureCoordinate;\n" +
        " varying highp vec2 textureCoordinate2;\n" +
        "\n" +
        " uniform sampler2D inputImageTexture;\n" +
        " uniform sampler2D inputImageTexture2;\n" +
        " \n" +
        " void main()\n" +
        " {\n" +
        "    highp float gridStep =33.0;\n" +
        "    highp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
        "    highp float bIndex = min(floor(base.b*gridStep), gridStep-1.0)/gridStep;\n" +
        "    highp float gIndex = (base.g*((gridStep-2.0)/gridStep)+1.0/gridStep)/(gridStep);\n" +
        "    highp vec2 mapCoord = vec2(base.r,bIndex+gIndex);\n" +
        "    lowp  vec4 mapColor = texture2D(inputImageTexture2, mapCoord);\n" +
        "    \n" +
        "    gl_FragColor = vec4(mapColor.rgb, 1.0);\n" +
        " }";

    public GPUImageColorSpaceFilter() {
        super(fragmentShader);
    }

}
