package com.meltavex.filter.gpuimage;

/**
 * 色相混合：取第二张图的色相、原图的饱和度和亮度
 */
public class GPUImageHueBlendFilter extends GPUImageTwoInputFilter {
    private static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            " varying highp vec2 textureCoordinate2;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform sampler2D inputImageTexture2;\n" +
            " void main()\n" +
            " {\n" +
            "     lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     lowp vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n" +
            "     mediump float lum = dot(base.rgb, vec3(0.3, 0.59, 0.11));\n" +
            "     mediump float sat = max(max(base.r, base.g), base.b) - min(min(base.r, base.g), base.b);\n" +
            "     mediump float oMax = max(max(overlay.r, overlay.g), overlay.b);\n" +
            "     mediump float oMin = min(min(overlay.r, overlay.g), overlay.b);\n" +
            "     mediump vec3 hue = oMax > oMin ? (overlay.rgb - oMin) / (oMax - oMin) * sat : vec3(0.0);\n" +
            "     mediump vec3 result = hue + (lum - dot(hue, vec3(0.3, 0.59, 0.11)));\n" +
            "     gl_FragColor = vec4(mix(base.rgb, clamp(result, 0.0, 1.0), overlay.a), base.a);\n" +
            " }";

    public GPUImageHueBlendFilter() {
        super(FRAGMENT_SHADER);
    }
}
