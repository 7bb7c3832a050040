package com.meltavex.filter.gpuimage;

/**
 * 灰度：按亮度输出黑白图
 */
public class GPUImageGrayscaleFilter extends GPUImageFilterNewBlend {
    private static final String FRAGMENT_SHADER = "precision highp float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " const highp vec3 W = vec3(0.2125, 0.7154, 0.0721);\n" +
            " void main()\n" +
            " {\n" +
            "     lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     float luminance = dot(textureColor.rgb, W);\n" +
            "     gl_FragColor = vec4(vec3(luminance), textureColor.a);\n" +
            " }";

    public GPUImageGrayscaleFilter() {
        super(FRAGMENT_SHADER);
    }
}
