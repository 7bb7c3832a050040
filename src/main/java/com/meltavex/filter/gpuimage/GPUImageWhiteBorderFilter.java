package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

/**
 * 白边：左右各留horizontalRatio、上下各留verticalRatio（占宽、高的比例）的白色边
 */
public class GPUImageWhiteBorderFilter extends GPUImageFilterNewBlend {
    private static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform highp float horizontalRatio;\n" +
            " uniform highp float verticalRatio;\n" +
            " void main()\n" +
            " {\n" +
            "     highp vec2 p = textureCoordinate;\n" +
            "     if (p.x < horizontalRatio || p.x > 1.0 - horizontalRatio || p.y < verticalRatio || p.y > 1.0 - verticalRatio) {\n" +
            "         gl_FragColor = vec4(1.0);\n" +
            "     } else {\n" +
            "         gl_FragColor = texture2D(inputImageTexture, p);\n" +
            "     }\n" +
            " }";

    private final float horizontalRatio;
    private final float verticalRatio;
    private int horizontalRatioLocation;
    private int verticalRatioLocation;

    public GPUImageWhiteBorderFilter(float horizontalRatio, float verticalRatio) {
        super(FRAGMENT_SHADER);
        this.horizontalRatio = horizontalRatio;
        this.verticalRatio = verticalRatio;
    }

    @Override
    public void onInit() {
        super.onInit();
        horizontalRatioLocation = GLES20.glGetUniformLocation(getProgram(), "horizontalRatio");
        verticalRatioLocation = GLES20.glGetUniformLocation(getProgram(), "verticalRatio");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setFloat(horizontalRatioLocation, horizontalRatio);
        setFloat(verticalRatioLocation, verticalRatio);
    }
}
