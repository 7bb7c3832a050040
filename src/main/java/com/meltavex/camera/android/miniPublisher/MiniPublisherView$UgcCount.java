/*
 * Like and comment counts that updateCounts keeps as the count view's tag.
 */
package com.meltavex.camera.android.miniPublisher;

class MiniPublisherView$UgcCount {
    public int likeCount;
    public int commentCount;
}
