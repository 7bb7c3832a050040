package com.meltavex.filter.gpuimage;

/**
 * 除法混合：原图除以第二张图
 */
public class GPUImageDivideBlendFilter extends GPUImageTwoInputFilter {
    private static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            " varying highp vec2 textureCoordinate2;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform sampler2D inputImageTexture2;\n" +
            " void main()\n" +
            " {\n" +
            "     lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     lowp vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n" +
            "     mediump vec3 result = base.rgb / max(overlay.rgb, vec3(0.0039));\n" +
            "     gl_FragColor = vec4(mix(base.rgb, clamp(result, 0.0, 1.0), overlay.a), base.a);\n" +
            " }";

    public GPUImageDivideBlendFilter() {
        super(FRAGMENT_SHADER);
    }
}
