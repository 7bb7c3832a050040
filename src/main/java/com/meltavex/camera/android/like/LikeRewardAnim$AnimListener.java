/*
 * Callback that LikeRewardAnim uses to signal that its final frame has been drawn.
 */
package com.meltavex.camera.android.like;

public interface LikeRewardAnim$AnimListener {
	public void onAnimationFinished();
}
