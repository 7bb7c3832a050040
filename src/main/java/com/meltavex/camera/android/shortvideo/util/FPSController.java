/*
 * Limits frames to a target rate: tryAcquireFrame grants one only when more than 1000/fps ms have
 * passed since the last grant, e.g. 33 ms for 30 fps. Because lastFrameTime starts at 0, the first
 * call succeeds.
 */
package com.meltavex.camera.android.shortvideo.util;

public class FPSController
{
    
    private int frameCount;
    private long startTimeMs;
    private int intervalMs;
    private long lastFrameTime;
    
    public FPSController(int fps)
    {
        intervalMs = 1000 / fps;
    }
    
    private long elapsedMs()
    {
        return System.currentTimeMillis() - lastFrameTime;
    }
    
    public final boolean tryAcquireFrame()
    {
        long now = System.currentTimeMillis();
        if(now - lastFrameTime > intervalMs)
        {
            lastFrameTime = now;
            return true;
        }
        
        return false;
    }
    
}
