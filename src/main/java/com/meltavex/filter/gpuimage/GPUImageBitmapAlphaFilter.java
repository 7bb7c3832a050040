package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

/**
 * 按alpha把第二张图混合到原图上
 */
public class GPUImageBitmapAlphaFilter extends GPUImageTwoInputFilter {
    private static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            " varying highp vec2 textureCoordinate2;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform sampler2D inputImageTexture2;\n" +
            " uniform lowp float alpha;\n" +
            " void main()\n" +
            " {\n" +
            "     lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     lowp vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n" +
            "     gl_FragColor = vec4(mix(base.rgb, overlay.rgb, alpha * overlay.a), base.a);\n" +
            " }";

    private float alpha = 1.0f;
    private int alphaLocation;

    public GPUImageBitmapAlphaFilter() {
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
