// Stands in for the GPU on the Robolectric host: OpenGL ES 2.0's entry points (android.opengl.GLES20), whose natives
// a host without a device lacks. A Robolectric shadow (registered in robolectric.properties; it takes the place of
// Robolectric's own ShadowGLES20, whose names and statuses it gives the same way): textures, framebuffers, shaders
// and programs get names, shaders compile, programs link, framebuffers are complete. Every program acts as identity:
// a draw puts the picture of the texture bound on unit 0 onto the bound framebuffer's texture (or the surface), so
// glReadPixels gives back the picture last uploaded as a texture (ShadowGLUtils) that went through the filters,
// scaled to the size read, bottom row first as GL reads. The other calls succeed and do nothing.
package localdevice;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(GLES20.class)
public class ShadowGpuGLES20 {
    private static final AtomicInteger names = new AtomicInteger();
    /** the picture on each texture, the texture attached to each framebuffer */
    private static final Map<Integer, Bitmap> pictures = new HashMap<>();
    private static final Map<Integer, Integer> attached = new HashMap<>();
    /** each thread's current context: the active unit, the textures bound on the units, the bound framebuffer */
    private static ThreadLocal<Map<Integer, Integer>> state = ThreadLocal.withInitial(HashMap::new);
    /** the picture on each thread's current surface */
    private static ThreadLocal<Bitmap> surface = new ThreadLocal<>();
    private static final int ACTIVE = -1;
    private static final int FRAMEBUFFER = -2;

    private static int get(int key) {
        Integer value = state.get().get(key);
        return value == null ? (key == ACTIVE ? GLES20.GL_TEXTURE0 : 0) : value;
    }

    /** The picture uploaded to the bound texture. */
    static synchronized void upload(Bitmap image) {
        pictures.put(get(get(ACTIVE)), image.copy(Bitmap.Config.ARGB_8888, false));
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
    protected static void glActiveTexture(int texture) {
        state.get().put(ACTIVE, texture);
    }

    @Implementation
    protected static void glBindTexture(int target, int texture) {
        state.get().put(get(ACTIVE), texture);
    }

    @Implementation
    protected static void glBindFramebuffer(int target, int framebuffer) {
        state.get().put(FRAMEBUFFER, framebuffer);
    }

    @Implementation
    protected static void glGetIntegerv(int pname, int[] params, int offset) {
        params[offset] = pname == GLES20.GL_FRAMEBUFFER_BINDING ? get(FRAMEBUFFER) : 0;
    }

    @Implementation
    protected static synchronized void glFramebufferTexture2D(int target, int attachment, int textarget, int texture,
            int level) {
        attached.put(get(FRAMEBUFFER), texture);
    }

    @Implementation
    protected static synchronized void glDeleteTextures(int n, int[] textures, int offset) {
        for (int i = 0; i < n; i++) {
            pictures.remove(textures[offset + i]);
        }
    }

    @Implementation
    protected static synchronized void glDrawArrays(int mode, int first, int count) {
        Bitmap picture = pictures.get(get(GLES20.GL_TEXTURE0));
        int framebuffer = get(FRAMEBUFFER);
        if (framebuffer == 0) {
            surface.set(picture);
        } else if (attached.containsKey(framebuffer) && picture != null) {
            pictures.put(attached.get(framebuffer), picture);
        }
    }

    @Implementation
    protected static void glReadPixels(int x, int y, int width, int height, int format, int type, Buffer pixels) {
        Bitmap image;
        synchronized (ShadowGpuGLES20.class) {
            int framebuffer = get(FRAMEBUFFER);
            image = framebuffer == 0 ? surface.get() : pictures.get(attached.get(framebuffer));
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
        pictures.clear();
        attached.clear();
        state = ThreadLocal.withInitial(HashMap::new);
        surface = new ThreadLocal<>();
    }
}
