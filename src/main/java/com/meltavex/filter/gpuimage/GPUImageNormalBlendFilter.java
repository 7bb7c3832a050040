package com.meltavex.filter.gpuimage;

/**
 * 普通混合：第二张图按自身透明度盖在原图上
 */
public class GPUImageNormalBlendFilter extends GPUImageTwoInputFilter {
    private static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            " varying highp vec2 textureCoordinate2;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform sampler2D inputImageTexture2;\n" +
            " void main()\n" +
            " {\n" +
            "     lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     lowp vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n" +
            "     gl_FragColor = vec4(mix(base.rgb, overlay.rgb, overlay.a), base.a);\n" +
            " }";

    public GPUImageNormalBlendFilter() {
        super(FRAGMENT_SHADER);
    }
}
