package com.meltavex.filter.gpuimage;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.LinkedList;

/**
 * 旧版滤镜基类：输入为一组纹理（loadTextures给出，第0个是原图），子类在onDraw里自行绑定
 */
public class GPUImageFilterOld {

    private final LinkedList<Runnable> runOnDraw = new LinkedList<Runnable>();
    private final String vertexShader;
    private final String fragmentShader;
    protected int mGLProgId;
    protected int positionLocation;
    protected int texCoordLocation;
    protected int inputImageTextureLocation;

    public GPUImageFilterOld(String fragmentShader) {
        this(GPUImageFilterNew.NO_FILTER_VERTEX_SHADER, fragmentShader);
    }

    public GPUImageFilterOld(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    public final void init() {
        onInit();
    }

    public void onInit() {
        mGLProgId = OpenGlUtils.loadProgram(vertexShader, fragmentShader);
        positionLocation = GLES20.glGetAttribLocation(mGLProgId, "position");
        texCoordLocation = GLES20.glGetAttribLocation(mGLProgId, "inputTextureCoordinate");
        inputImageTextureLocation = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture");
    }

    public final void destroy() {
        GLES20.glDeleteProgram(mGLProgId);
    }

    /** 本滤镜要用的纹理：第0个为原图frameTextureId，子类加上自己的贴图 */
    public int[] loadTextures(int frameTextureId, Context context) {
        return new int[] {frameTextureId};
    }

    /** 只用原图的滤镜直接画出原图 */
    public void onDraw(int[] textures, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        GLES20.glUseProgram(mGLProgId);
        runPendingOnDrawTasks();
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glUniform1i(inputImageTextureLocation, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    protected final void runPendingOnDrawTasks() {
        synchronized (runOnDraw) {
            while (!runOnDraw.isEmpty()) {
                runOnDraw.removeFirst().run();
            }
        }
    }

    protected final void runOnDraw(final Runnable runnable) {
        synchronized (runOnDraw) {
            runOnDraw.addLast(runnable);
        }
    }

    protected final void setFloat(final int location, final float floatValue) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform1f(location, floatValue);
            }
        });
    }
}
