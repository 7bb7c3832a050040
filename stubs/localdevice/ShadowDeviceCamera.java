// Stand-in for the device's camera and microphone, which the Robolectric host lacks: a Robolectric shadow of
// android.hardware.Camera (registered in robolectric.properties, in place of Robolectric's ShadowCamera) with a back
// camera (id 0) and a front camera (id 1), as a phone has, whose preview, while it runs, delivers generated NV21
// frames (a gradient that moves from frame to frame) to the app's preview callback at the preview's frame rate, on
// the opening thread's looper as a device does; install() raises each activity's preview surfaces as a device does
// once the screen shows (not a GLSurfaceView's: its GL thread needs a GPU that the GPU stand-in doesn't give), and
// sets the microphone (ShadowDeviceMicrophone) answering at real time.
package localdevice;

import android.app.Activity;
import android.app.Application;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(Camera.class)
public class ShadowDeviceCamera {
    private static final String PARAMETERS = "preview-size=640x480;preview-size-values=640x480,352x288;"
            + "preview-format=yuv420sp;preview-format-values=yuv420sp;preview-frame-rate=30;"
            + "preview-frame-rate-values=15,30;preview-fps-range=15000,30000;preview-fps-range-values=(15000,30000);"
            + "picture-size=640x480;picture-size-values=640x480;picture-format=jpeg;picture-format-values=jpeg;"
            + "jpeg-quality=95;focus-mode=auto;focus-mode-values=auto;flash-mode=off;flash-mode-values=off,torch";
    private static final Set<SurfaceHolder> raised = Collections.newSetFromMap(new WeakHashMap<>());

    @RealObject
    private Camera camera;
    private String parameters = PARAMETERS;
    private Camera.PreviewCallback callback;
    private boolean oneShot;
    private boolean withBuffer;
    private final LinkedList<byte[]> buffers = new LinkedList<>();
    private Handler handler;
    private boolean previewing;
    private int frame;

    /** The device's part on the host: its screens' preview surfaces come up, its microphone records in real time. */
    public static void install(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(final Activity activity) {
                new Handler(Looper.getMainLooper()).post(() -> raise(activity.getWindow().getDecorView()));
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        ShadowDeviceMicrophone.realTime = true;
    }

    /** Brings up the preview surfaces under view (once each), as the device's window does when it shows. */
    private static void raise(View view) {
        if (view instanceof SurfaceView && !(view instanceof GLSurfaceView)) {
            SurfaceHolder holder = ((SurfaceView) view).getHolder();
            if (raised.add(holder)) {
                try {
                    Collection<?> callbacks = (Collection<?>) holder.getClass().getMethod("getCallbacks").invoke(holder);
                    for (Object callback : callbacks.toArray()) {
                        ((SurfaceHolder.Callback) callback).surfaceCreated(holder);
                        ((SurfaceHolder.Callback) callback).surfaceChanged(holder, PixelFormat.RGBA_8888,
                                view.getWidth(), view.getHeight());
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                raise(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Implementation
    protected static int getNumberOfCameras() {
        return 2;
    }

    @Implementation
    protected static void getCameraInfo(int cameraId, Camera.CameraInfo info) {
        if (cameraId != 0 && cameraId != 1) {
            throw new RuntimeException("Unknown camera ID");
        }
        info.facing = cameraId == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        info.orientation = cameraId == 0 ? 90 : 270;
    }

    @Implementation
    protected static Camera open() {
        return open(0);
    }

    @Implementation
    protected static Camera open(int cameraId) {
        getCameraInfo(cameraId, new Camera.CameraInfo());
        try {
            Constructor<Camera> make = Camera.class.getDeclaredConstructor();
            make.setAccessible(true);
            return make.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Fail to connect to camera service", e);
        }
    }

    @Implementation
    protected Camera.Parameters getParameters() {
        try {
            Constructor<Camera.Parameters> make = Camera.Parameters.class.getDeclaredConstructor(Camera.class);
            make.setAccessible(true);
            Camera.Parameters p = make.newInstance(camera);
            p.unflatten(parameters);
            return p;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("getParameters failed", e);
        }
    }

    @Implementation
    protected void setParameters(Camera.Parameters p) {
        parameters = p.flatten();
    }

    @Implementation
    protected void setPreviewDisplay(SurfaceHolder holder) {
    }

    @Implementation
    protected void setDisplayOrientation(int degrees) {
    }

    @Implementation
    protected void setPreviewCallback(Camera.PreviewCallback cb) {
        callback = cb;
        oneShot = false;
        withBuffer = false;
    }

    @Implementation
    protected void setOneShotPreviewCallback(Camera.PreviewCallback cb) {
        callback = cb;
        oneShot = true;
        withBuffer = false;
    }

    @Implementation
    protected void setPreviewCallbackWithBuffer(Camera.PreviewCallback cb) {
        callback = cb;
        oneShot = false;
        withBuffer = true;
    }

    @Implementation
    protected void addCallbackBuffer(byte[] buffer) {
        buffers.add(buffer);
    }

    @Implementation
    protected void startPreview() {
        if (previewing) {
            return;
        }
        previewing = true;
        // the preview's size and rate hold while it runs
        Camera.Parameters p = getParameters();
        final int width = p.getPreviewSize().width;
        final int height = p.getPreviewSize().height;
        int[] fps = new int[2];
        p.getPreviewFpsRange(fps);
        final long period = 1000000L / Math.max(fps[1], 1000);
        looper().post(new Runnable() {
            @Override
            public void run() {
                if (!previewing) {
                    return;
                }
                deliver(width, height);
                looper().postDelayed(this, period);
            }
        });
    }

    /** One preview frame to the app's callback: into a buffer it gave when it asks for buffers (none, no frame). */
    private void deliver(int width, int height) {
        Camera.PreviewCallback cb = callback;
        int size = width * height * 3 / 2;
        byte[] data = !withBuffer ? new byte[size] : buffers.isEmpty() ? null : buffers.poll();
        if (cb == null || data == null || data.length < size) {
            return;
        }
        frame++;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                data[y * width + x] = (byte) (x + y + frame * 4);
            }
        }
        for (int y = 0; y < height / 2; y++) {
            for (int x = 0; x < width; x += 2) {
                data[width * height + y * width + x] = (byte) (x * 255 / width); // V
                data[width * height + y * width + x + 1] = (byte) (y * 510 / height); // U
            }
        }
        if (oneShot) {
            callback = null;
        }
        cb.onPreviewFrame(data, camera);
    }

    @Implementation
    protected void stopPreview() {
        previewing = false;
    }

    @Implementation
    protected void release() {
        previewing = false;
        callback = null;
        buffers.clear();
    }

    @Implementation
    protected void autoFocus(final Camera.AutoFocusCallback cb) {
        looper().post(() -> cb.onAutoFocus(true, camera));
    }

    @Implementation
    protected void cancelAutoFocus() {
    }

    @Implementation
    protected void lock() {
    }

    @Implementation
    protected void unlock() {
    }

    @Implementation
    protected void reconnect() {
    }

    /** The camera's events come on the looper of the thread that works it (the main looper when it has none). */
    private Handler looper() {
        if (handler == null) {
            handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        }
        return handler;
    }
}
