package com.meltavex.filter.gpuimage;

/**
 * 排除混合
 */
public class GPUImageExclusionBlendFilter extends GPUImageTwoInputFilter {
    private static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            " varying highp vec2 textureCoordinate2;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform sampler2D inputImageTexture2;\n" +
            " void main()\n" +
            " {\n" +
            "     lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     lowp vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n" +
            "     mediump vec3 result = base.rgb + overlay.rgb - 2.0 * base.rgb * overlay.rgb;\n" +
            "     gl_FragColor = vec4(mix(base.rgb, result, overlay.a), base.a);\n" +
            " }";

    public GPUImageExclusionBlendFilter() {
        super(FRAGMENT_SHADER);
    }
}
