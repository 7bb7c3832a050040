package com.meltavex.filter.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.meltavex.filter.gpuimage.util.TextureRotationUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 用旧版滤镜画一张位图：上传图片，取滤镜要的纹理组，整幅画出
 */
public class GPUImageRendererOld implements GLSurfaceView.Renderer {

    public static final float CUBE_VERTICES[] = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};

    private final Context context;
    private final GPUImageFilterOld filter;
    private final FloatBuffer cubeBuffer;
    private final FloatBuffer textureBuffer;
    private Bitmap bitmap;

    public GPUImageRendererOld(Context context, GPUImageFilterOld filter) {
        this.context = context;
        this.filter = filter;
        cubeBuffer = toBuffer(CUBE_VERTICES);
        textureBuffer = toBuffer(TextureRotationUtil.getRotation(Rotation.NORMAL, false, false));
    }

    private static FloatBuffer toBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    public final void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        filter.init();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        int frameTexture = OpenGlUtils.loadTexture(bitmap, OpenGlUtils.NO_TEXTURE, false);
        int[] textures = filter.loadTextures(frameTexture, context);
        filter.onDraw(textures, cubeBuffer, textureBuffer);
        for (int texture : textures) {
            if (texture != OpenGlUtils.NO_TEXTURE) {
                GLES20.glDeleteTextures(1, new int[] {texture}, 0);
            }
        }
    }
}
