package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

/**
 * 单方向高斯模糊（direction 0为横向，1为纵向），两次组合成完整模糊。
 * 采样radius*2+1点，权重按sigma计算；blurRadius按比例放大采样间距，0为不模糊
 */
public class GPUImageGaussianBlurVer2Filter extends GPUImageFilterNewBlend {

    private final float texelWidth;
    private final float texelHeight;
    private float blurRadius;
    private int texelOffsetLocation;

    public GPUImageGaussianBlurVer2Filter(int radius, float sigma, int width, int height, int direction, float blurRadius) {
        super(buildFragmentShader(radius, sigma));
        this.texelWidth = direction == 0 ? 1.0f / width : 0.0f;
        this.texelHeight = direction == 0 ? 0.0f : 1.0f / height;
        this.blurRadius = blurRadius;
    }

    private static String buildFragmentShader(int radius, float sigma) {
        float[] weights = new float[radius + 1];
        float sum = 0;
        for (int i = 0; i <= radius; i++) {
            weights[i] = (float) Math.exp(-(i * i) / (2.0 * sigma * sigma));
            sum += i == 0 ? weights[i] : 2 * weights[i];
        }
        StringBuilder shader = new StringBuilder("varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform highp vec2 texelOffset;\n" +
                "void main()\n" +
                "{\n" +
                "    lowp vec4 center = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    lowp vec3 sum = center.rgb * " + weights[0] / sum + ";\n");
        for (int i = 1; i <= radius; i++) {
            shader.append("    sum += texture2D(inputImageTexture, textureCoordinate + texelOffset * ").append(i)
                    .append(".0).rgb * ").append(weights[i] / sum).append(";\n")
                    .append("    sum += texture2D(inputImageTexture, textureCoordinate - texelOffset * ").append(i)
                    .append(".0).rgb * ").append(weights[i] / sum).append(";\n");
        }
        return shader.append("    gl_FragColor = vec4(sum, center.a);\n}").toString();
    }

    @Override
    public void onInit() {
        super.onInit();
        texelOffsetLocation = GLES20.glGetUniformLocation(getProgram(), "texelOffset");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setBlurRadius(blurRadius);
    }

    public final void setBlurRadius(float blurRadius) {
        this.blurRadius = blurRadius;
        setFloatVec2(texelOffsetLocation, new float[] {texelWidth * blurRadius, texelHeight * blurRadius});
    }
}
