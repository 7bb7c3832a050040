// Stands in for the GPU on the Robolectric host: the texture uploads of android.opengl.GLUtils, whose natives a host
// without a device lacks. A Robolectric shadow (registered in robolectric.properties): each upload succeeds and hands
// its bitmap to ShadowGpuGLES20, whose glReadPixels gives that picture back.
package localdevice;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GLUtils.class)
public class ShadowGLUtils {
    @Implementation
    protected static int native_texImage2D(int target, int level, int internalformat, Bitmap bitmap, int type,
            int border) {
        ShadowGpuGLES20.upload(bitmap);
        return 0;
    }

    @Implementation
    protected static int native_texSubImage2D(int target, int level, int xoffset, int yoffset, Bitmap bitmap,
            int format, int type) {
        ShadowGpuGLES20.upload(bitmap);
        return 0;
    }
}
