/*
 * Holds one gift animation's URL, text, priority and a repeat counter that runs from 1 up to
 * maxCount.
 */
package com.meltavex.camera.android.live.giftanim;

public class GiftAnimItem {
    private static int LEVEL_HIGH = 256;
    private static int LEVEL_LOW = 1;
    private static int LEVEL_MID = 16;
    public String actUrl = "";
    public boolean cancelled = false;
    public int currentCount = 1;
    public boolean hidden = false;
    public int maxCount = 1;
    public int priority = 1;
    public String text = "";

    public final boolean isFinished() {
        return this.currentCount >= this.maxCount;
    }

    /**
     * Stops at maxCount: with maxCount 3 the count goes 1, 2, 3 and further calls change nothing.
     * With the defaults, a new item is finished at once.
     */
    public final void advance() {
        if (!isFinished()) {
            this.currentCount++;
        }
    }
}
