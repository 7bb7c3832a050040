// Stands in for the GPU on the Robolectric host: the GL object the framework's EGLContextImpl makes for each context
// (EGL10.EGL_NO_CONTEXT's among them); the framework's class needs natives a host without a device lacks. Nothing
// draws on it: the contexts the stand-in EGLImpl creates hand out their own GL10.
package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

public class GLImpl implements GL {
}
