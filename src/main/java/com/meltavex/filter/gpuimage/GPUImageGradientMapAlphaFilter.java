package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

/**
 * 渐变映射：按原图亮度在第二张图（横向渐变条）上取色，alpha为混合强度
 */
public class GPUImageGradientMapAlphaFilter extends GPUImageTwoInputFilter {
    private static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            " varying highp vec2 textureCoordinate2;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform sampler2D inputImageTexture2;\n" +
            " uniform lowp float alpha;\n" +
            " void main()\n" +
            " {\n" +
            "     lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     lowp vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n" +
            "     mediump float luminance = dot(base.rgb, vec3(0.299, 0.587, 0.114));\n" +
            "     lowp vec3 mapped = texture2D(inputImageTexture2, vec2(luminance, 0.5)).rgb;\n" +
            "     gl_FragColor = vec4(mix(base.rgb, mapped, alpha), base.a);\n" +
            " }";

    private float alpha = 1.0f;
    private int alphaLocation;

    public GPUImageGradientMapAlphaFilter() {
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
