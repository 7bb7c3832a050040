package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

/**
 * 浅色混合：取两图中亮度较高的颜色，alpha为混合强度
 */
public class GPUImageLighterColorBlendFilter extends GPUImageTwoInputFilter {
    private static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            " varying highp vec2 textureCoordinate2;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform sampler2D inputImageTexture2;\n" +
            " uniform lowp float alpha;\n" +
            " void main()\n" +
            " {\n" +
            "     lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     lowp vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n" +
            "     const mediump vec3 W = vec3(0.299, 0.587, 0.114);\n" +
            "     mediump vec3 result = dot(overlay.rgb, W) > dot(base.rgb, W) ? overlay.rgb : base.rgb;\n" +
            "     gl_FragColor = vec4(mix(base.rgb, result, alpha * overlay.a), base.a);\n" +
            " }";

    private float alpha = 1.0f;
    private int alphaLocation;

    public GPUImageLighterColorBlendFilter() {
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
