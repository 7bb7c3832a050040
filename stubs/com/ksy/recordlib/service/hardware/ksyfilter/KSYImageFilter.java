// Stand-in for the KSY streamer SDK's KSYImageFilter: a GL filter over the camera image; with no GL pipeline
// here it keeps its shaders and queued draw tasks but never runs them.
package com.ksy.recordlib.service.hardware.ksyfilter;

import java.util.LinkedList;

public class KSYImageFilter {
    protected final String vertexShader;
    protected final String fragmentShader;
    protected int mGLProgId;
    private final LinkedList<Runnable> runOnDraw = new LinkedList<Runnable>();

    public KSYImageFilter() {
        this(null, null);
    }

    public KSYImageFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    public int getProgramId() {
        return mGLProgId;
    }

    public void onInitialized() {
    }

    protected void onDrawArraysPre() {
    }

    public void onDestroy() {
        runOnDraw.clear();
    }

    protected void runOnDraw(Runnable runnable) {
        synchronized (runOnDraw) {
            runOnDraw.add(runnable);
        }
    }
}
