package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * 色调曲线：读Photoshop曲线文件（.acv：总曲线、红、绿、蓝），经三次样条插值生成256级查找表，
 * 各通道先过自身曲线再过总曲线
 */
public class GPUImageToneCurveVer2Filter extends GPUImageFilterNewBlend {
    private static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform sampler2D toneCurveTexture;\n" +
            " void main()\n" +
            " {\n" +
            "     lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     lowp float redCurveValue = texture2D(toneCurveTexture, vec2(textureColor.r, 0.0)).r;\n" +
            "     lowp float greenCurveValue = texture2D(toneCurveTexture, vec2(textureColor.g, 0.0)).g;\n" +
            "     lowp float blueCurveValue = texture2D(toneCurveTexture, vec2(textureColor.b, 0.0)).b;\n" +
            "     gl_FragColor = vec4(redCurveValue, greenCurveValue, blueCurveValue, textureColor.a);\n" +
            " }";

    private int[] table;
    private int toneCurveTexture = OpenGlUtils.NO_TEXTURE;
    private int toneCurveTextureUniform;

    public GPUImageToneCurveVer2Filter() {
        super(FRAGMENT_SHADER);
        int[] identity = new int[256];
        for (int i = 0; i < 256; i++) {
            identity[i] = i;
        }
        table = buildTable(identity, identity, identity, identity);
    }

    @Override
    public void onInit() {
        super.onInit();
        toneCurveTextureUniform = GLES20.glGetUniformLocation(getProgram(), "toneCurveTexture");
        uploadTable();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(1, new int[] {toneCurveTexture}, 0);
        toneCurveTexture = OpenGlUtils.NO_TEXTURE;
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, toneCurveTexture);
        GLES20.glUniform1i(toneCurveTextureUniform, 3);
    }

    /** 读.acv曲线；读取失败时保持原有曲线 */
    public final void loadCurves(InputStream input) {
        try {
            DataInputStream in = new DataInputStream(input);
            in.readShort();
            int count = in.readShort();
            int[][] curves = new int[4][];
            for (int i = 0; i < count && i < 4; i++) {
                int pointCount = in.readShort();
                float[] xs = new float[pointCount];
                float[] ys = new float[pointCount];
                for (int j = 0; j < pointCount; j++) {
                    ys[j] = in.readShort();
                    xs[j] = in.readShort();
                }
                curves[i] = spline(xs, ys);
            }
            in.close();
            int[] identity = spline(new float[] {0, 255}, new float[] {0, 255});
            table = buildTable(curves[0] != null ? curves[0] : identity, curves[1] != null ? curves[1] : identity,
                    curves[2] != null ? curves[2] : identity, curves[3] != null ? curves[3] : identity);
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    uploadTable();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                input.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** 每级一个RGBA：各通道先过自身曲线再过总曲线 */
    private static int[] buildTable(int[] rgb, int[] red, int[] green, int[] blue) {
        int[] result = new int[256 * 4];
        for (int i = 0; i < 256; i++) {
            result[i * 4] = rgb[red[i]];
            result[i * 4 + 1] = rgb[green[i]];
            result[i * 4 + 2] = rgb[blue[i]];
            result[i * 4 + 3] = 255;
        }
        return result;
    }

    private void uploadTable() {
        if (toneCurveTexture == OpenGlUtils.NO_TEXTURE) {
            int[] ids = new int[1];
            GLES20.glGenTextures(1, ids, 0);
            toneCurveTexture = ids[0];
        }
        byte[] bytes = new byte[table.length];
        for (int i = 0; i < table.length; i++) {
            bytes[i] = (byte) table[i];
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, toneCurveTexture);
        OpenGlUtils.setTextureParameters();
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 256, 1, 0, GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(bytes));
    }

    /** 自然三次样条过各控制点，返回0到255每级的输出（限制在0到255） */
    private static int[] spline(float[] xs, float[] ys) {
        int n = xs.length;
        float[] second = new float[n];
        if (n > 2) {
            float[] u = new float[n];
            for (int i = 1; i < n - 1; i++) {
                float sig = (xs[i] - xs[i - 1]) / (xs[i + 1] - xs[i - 1]);
                float p = sig * second[i - 1] + 2.0f;
                second[i] = (sig - 1.0f) / p;
                float d = (ys[i + 1] - ys[i]) / (xs[i + 1] - xs[i]) - (ys[i] - ys[i - 1]) / (xs[i] - xs[i - 1]);
                u[i] = (6.0f * d / (xs[i + 1] - xs[i - 1]) - sig * u[i - 1]) / p;
            }
            for (int k = n - 2; k >= 0; k--) {
                second[k] = second[k] * second[k + 1] + u[k];
            }
        }
        int[] result = new int[256];
        for (int x = 0; x < 256; x++) {
            float y;
            if (n == 0) {
                y = x;
            } else if (x <= xs[0]) {
                y = ys[0];
            } else if (x >= xs[n - 1]) {
                y = ys[n - 1];
            } else {
                int k = 0;
                while (xs[k + 1] < x) {
                    k++;
                }
                float h = xs[k + 1] - xs[k];
                float a = (xs[k + 1] - x) / h;
                float b = (x - xs[k]) / h;
                y = a * ys[k] + b * ys[k + 1] + ((a * a * a - a) * second[k] + (b * b * b - b) * second[k + 1]) * (h * h) / 6.0f;
            }
            result[x] = Math.max(0, Math.min(255, Math.round(y)));
        }
        return result;
    }
}
