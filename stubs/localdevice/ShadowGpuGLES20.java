// Stands in for the GPU on the Robolectric host: OpenGL ES 2.0's entry points (android.opengl.GLES20), whose natives
// a host without a device lacks. A Robolectric shadow (registered in robolectric.properties; it takes the place of
// Robolectric's own ShadowGLES20, whose names and statuses it gives the same way): textures, framebuffers, shaders
// and programs get names, shaders compile, programs link, framebuffers are complete; the other calls succeed and
// draw nothing, so every filter acts as identity: glReadPixels gives back the last image uploaded as a texture
// (ShadowGLUtils), scaled to the size read, bottom row first as GL reads.
package localdevice;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(GLES20.class)
public class ShadowGpuGLES20 {
    private static final AtomicInteger names = new AtomicInteger();
    private static Bitmap lastImage;

    /** The image last uploaded as a texture. */
    static synchronized void upload(Bitmap image) {
        lastImage = image.copy(Bitmap.Config.ARGB_8888, false);
    }

    @Implementation
    protected static void glGenTextures(int n, int[] textures, int offset) {
        for (int i = 0; i < n; i++) {
            textures[offset + i] = names.incrementAndGet();
        }
    }

    @Implementation
    protected static void glGenFramebuffers(int n, int[] framebuffers, int offset) {
        glGenTextures(n, framebuffers, offset);
    }

    @Implementation
    protected static int glCreateShader(int type) {
        return names.incrementAndGet();
    }

    @Implementation
    protected static int glCreateProgram() {
        return names.incrementAndGet();
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, int[] params, int offset) {
        params[offset] = GLES20.GL_TRUE;
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, int[] params, int offset) {
        params[offset] = GLES20.GL_TRUE;
    }

    @Implementation
    protected static int glCheckFramebufferStatus(int target) {
        return GLES20.GL_FRAMEBUFFER_COMPLETE;
    }

    @Implementation
    protected static void glReadPixels(int x, int y, int width, int height, int format, int type, Buffer pixels) {
        Bitmap image;
        synchronized (ShadowGpuGLES20.class) {
            image = lastImage;
        }
        if (image == null || !(pixels instanceof ByteBuffer)) {
            return;
        }
        // GL reads the bottom row first; the rows go out in the layout the platform's Bitmap copies from a buffer
        // (on a device that is GL's RGBA bytes)
        Bitmap scaled = Bitmap.createScaledBitmap(image, width, height, true);
        Bitmap read = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int[] row = new int[width];
        for (int line = 0; line < height; line++) {
            scaled.getPixels(row, 0, width, 0, line, width, 1);
            read.setPixels(row, 0, width, 0, height - 1 - line, width, 1);
        }
        read.copyPixelsToBuffer(((ByteBuffer) pixels).duplicate());
    }

    @Resetter
    public static synchronized void reset() {
        lastImage = null;
    }
}
