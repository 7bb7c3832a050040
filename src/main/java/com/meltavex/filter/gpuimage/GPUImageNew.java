package com.meltavex.filter.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * 用滤镜处理图片：在GLSurfaceView上实时显示，或在离屏缓冲里处理位图后取回结果。
 * prepare()之后离屏缓冲在多次applyFilter之间复用，直到release()
 */
public class GPUImageNew {

    public enum ScaleType {
        CENTER_INSIDE, CENTER_CROP
    }

    private final GPUImageRendererNew renderer;
    private GLSurfaceView glSurfaceView;
    private GPUImageFilterNew filter;
    private Bitmap currentBitmap;
    private boolean keepBuffer;
    private PixelBuffer buffer;
    private GPUImageRendererNew bufferRenderer;

    public GPUImageNew(final Context context) {
        filter = new GPUImageFilterNew();
        renderer = new GPUImageRendererNew(filter);
    }

    public final void setGLSurfaceView(final GLSurfaceView view) {
        glSurfaceView = view;
        glSurfaceView.setEGLContextClientVersion(2);
        glSurfaceView.setRenderer(renderer);
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        glSurfaceView.requestRender();
    }

    private void requestRender() {
        if (glSurfaceView != null) {
            glSurfaceView.requestRender();
        }
    }

    public final void setFilter(final GPUImageFilterNew filter) {
        this.filter = filter;
        renderer.setFilter(filter);
        if (bufferRenderer != null) {
            bufferRenderer.setFilter(filter);
        }
        requestRender();
    }

    public final void setImage(final Bitmap bitmap) {
        currentBitmap = bitmap;
        renderer.setImageBitmap(bitmap, false);
        requestRender();
    }

    /** 之后的applyFilter复用同一个离屏缓冲（图片尺寸不变时），直到release */
    public final void prepare() {
        keepBuffer = true;
    }

    public final void initialize() {
        prepare();
    }

    public final Bitmap getBitmapWithFilterApplied() {
        return applyFilter(currentBitmap);
    }

    public final Bitmap getFilteredBitmap() {
        return getBitmapWithFilterApplied();
    }

    /** 把bitmap经当前滤镜处理，返回新位图；bitmap为null时返回null */
    public final synchronized Bitmap applyFilter(final Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        if (buffer != null && (buffer.width != bitmap.getWidth() || buffer.height != bitmap.getHeight())) {
            releaseBuffer();
        }
        if (buffer == null) {
            buffer = new PixelBuffer(bitmap.getWidth(), bitmap.getHeight());
            bufferRenderer = new GPUImageRendererNew(filter);
            buffer.setRenderer(bufferRenderer);
        }
        bufferRenderer.setImageBitmap(bitmap, false);
        Bitmap result = buffer.getBitmap();
        bufferRenderer.deleteImage();
        if (!keepBuffer) {
            releaseBuffer();
        }
        return result;
    }

    /** 处理后以JPEG写入path */
    public final void saveFilteredBitmap(final Bitmap bitmap, final String path) {
        Bitmap result = applyFilter(bitmap);
        if (result == null) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            result.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            result.recycle();
        }
    }

    public final synchronized void release() {
        keepBuffer = false;
        releaseBuffer();
    }

    private void releaseBuffer() {
        if (buffer != null) {
            buffer.makeCurrent();
            filter.destroy();
            buffer.destroy();
            buffer = null;
            bufferRenderer = null;
            if (glSurfaceView != null) {
                renderer.setFilter(filter);
            }
        }
    }

    /** 离屏EGL缓冲，在调用线程上驱动renderer画一帧并读回像素 */
    static final class PixelBuffer {
        private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
        private static final int EGL_OPENGL_ES2_BIT = 4;

        final int width;
        final int height;
        private final EGL10 egl;
        private final EGLDisplay display;
        private final EGLConfig config;
        private final EGLContext eglContext;
        private final EGLSurface surface;
        private final GL10 gl;
        private GLSurfaceView.Renderer renderer;

        PixelBuffer(final int width, final int height) {
            this.width = width;
            this.height = height;
            egl = (EGL10) EGLContext.getEGL();
            display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            egl.eglInitialize(display, new int[2]);
            int[] attribs = {EGL10.EGL_DEPTH_SIZE, 0, EGL10.EGL_STENCIL_SIZE, 0, EGL10.EGL_RED_SIZE, 8,
                    EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_ALPHA_SIZE, 8,
                    EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            egl.eglChooseConfig(display, attribs, configs, 1, new int[1]);
            config = configs[0];
            eglContext = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT,
                    new int[] {EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE});
            surface = egl.eglCreatePbufferSurface(display, config,
                    new int[] {EGL10.EGL_WIDTH, width, EGL10.EGL_HEIGHT, height, EGL10.EGL_NONE});
            makeCurrent();
            gl = (GL10) eglContext.getGL();
        }

        void makeCurrent() {
            egl.eglMakeCurrent(display, surface, surface, eglContext);
        }

        void setRenderer(final GLSurfaceView.Renderer renderer) {
            this.renderer = renderer;
            makeCurrent();
            renderer.onSurfaceCreated(gl, config);
            renderer.onSurfaceChanged(gl, width, height);
        }

        Bitmap getBitmap() {
            makeCurrent();
            renderer.onDrawFrame(gl);
            ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
            Bitmap upsideDown = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            upsideDown.copyPixelsFromBuffer(pixels);
            // GL读回的第一行是图片最下面一行
            Matrix flip = new Matrix();
            flip.preScale(1.0f, -1.0f);
            Bitmap result = Bitmap.createBitmap(upsideDown, 0, 0, width, height, flip, false);
            upsideDown.recycle();
            return result;
        }

        void destroy() {
            egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            egl.eglDestroySurface(display, surface);
            egl.eglDestroyContext(display, eglContext);
        }
    }
}
