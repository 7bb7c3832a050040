package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

/**
 * 柔光混合，alpha为混合强度
 */
public class GPUImageSoftLightAlphaBlendFilter extends GPUImageTwoInputFilter {
    private static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            " varying highp vec2 textureCoordinate2;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform sampler2D inputImageTexture2;\n" +
            " uniform lowp float alpha;\n" +
            " void main()\n" +
            " {\n" +
            "     lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     lowp vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n" +
            "     mediump vec3 result = mix(2.0 * base.rgb * overlay.rgb + base.rgb * base.rgb * (1.0 - 2.0 * overlay.rgb),\n" +
            "         sqrt(base.rgb) * (2.0 * overlay.rgb - 1.0) + 2.0 * base.rgb * (1.0 - overlay.rgb), step(0.5, overlay.rgb));\n" +
            "     gl_FragColor = vec4(mix(base.rgb, result, alpha * overlay.a), base.a);\n" +
            " }";

    private float alpha = 1.0f;
    private int alphaLocation;

    public GPUImageSoftLightAlphaBlendFilter() {
        super(FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        alphaLocation = GLES20.glGetUniformLocation(getProgram(), "alpha");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setFloat(alphaLocation, alpha);
    }

    /** 叠加强度，0为原图，1为完全混合 */
    public final void setAlpha(final float alpha) {
        this.alpha = alpha;
        setFloat(alphaLocation, alpha);
    }
}
