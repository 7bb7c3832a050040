/*
 * Plays an animated Gif in a CoverViewV2 by looping frames through a handler. setGif (and
 * setGifSrc, which loads from a path first) gets a pool node, shows its current frame at once and
 * posts a delayed message. Each message makes showNextFrame show the next frame and post again
 * after the node's delay, with index wrapping to 0 at size. release removes pending messages and
 * clears the node and frames; it runs on detach, on finalization, and when this view or its parent
 * becomes GONE. Other visibility changes pause the loop or restart it at once.
 */
package com.meltavex.camera.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.meltavex.camera.android.profile.CoverViewV2;
import com.meltavex.camera.android.ui.emotion.gifemotion.GifEmotionPool;
import com.meltavex.camera.android.ui.emotion.gifemotion.GifEmotionPool$GifNode;
import com.meltavex.camera.android.utils.gif.Gif;

/**
 * 作为CoverView头处理Gif播放动画的实现。
 * @see CoverViewV2
 *
 */
public class GifCoverView extends com.meltavex.camera.android.profile.CoverViewV2 {

    private static final String TAG = "GifView";
    private static int cachedIndex = -1;
    /**
     * Shared by every instance and read by the handler on each tick; when it is false, the next
     * tick releases the view instead of advancing.
     */
    public static boolean animationEnabled = true;
	private Bitmap firstFrame;
	GifEmotionPool$GifNode gifNode;
	private long lastFrameTime;
	Handler mHandler = new GifCoverView$1(this);
	/**
	 * Index of the frame the next tick will show; it wraps to 0 once it reaches size.
	 */
	int index = 0;
	Bitmap currentFrame;
	int size = 0;
	/**
	 * Checked by showNextFrame; while it is false no tick posts another, so the loop ends.
	 */
	boolean playing = true;

	public GifCoverView(Context context) {
		this(context, null, 0);
	}

	public GifCoverView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GifCoverView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		lastFrameTime = SystemClock.uptimeMillis();
	}


	private Bitmap getFirstFrame() {
		return firstFrame;
	}

	void showNextFrame() {
		if (playing) {
			if (gifNode != null) {

				currentFrame = gifNode.getFrame(true, index);
				// Example: with size 3 and index 2, frame 2 is shown and index wraps to 0 for the
				// next tick.
				index++;
				if (index >= size) {
					index = 0;
				}
				int delay = gifNode.getDelay();
				setImageBitmap(currentFrame);
				// Posting after each frame is what keeps the loop going; a tick that finds playing
				// false or no node posts nothing.
				mHandler.sendEmptyMessageDelayed(0, delay);
			}
		}
	}
	
	public final void release(){
	    if (mHandler != null) {
	        // Dropping the queued tick ends the loop.
	        mHandler.removeMessages(0);
	    }
	    playing = false;
	    gifNode = null;
	    currentFrame = null;
	    firstFrame = null;
	    size = 0;
	    index = 0;
	}

	/** 从本地文件载入gif并播放；读不出时保持原样 */
	public final void setGifSrc(String path) {
		Gif gif = GifEmotionPool.loadGifFromPath(path);
		if (gif != null) {
			setGif(gif);
		}
	}

	public final Gif getGif() {
		// Null before any gif is set and after release.
		return gifNode != null ? gifNode.gif : null;
	}

	public final void setGif(Gif gif) {
	    int nodeSize = 0;
	    // If createNode returns null, gifNode becomes null and nothing else changes; any queued
	    // tick then finds no node and the loop stops.
	    gifNode = GifEmotionPool.getInstance().createNode(gif);
	    if(gifNode != null){
    		nodeSize = gifNode.gif.getFrameCount();
        	size = nodeSize;
        	index = gifNode.getFrameIndex();
        	currentFrame = null;
        	playing = true;
        	if (mHandler != null) {
        		// Clearing queued ticks first keeps an earlier loop from running alongside the new
        		// one.
        		mHandler.removeMessages(0);
        	}

        	if (gifNode != null) {
        		currentFrame = gifNode.getFrame(false, index);
        		// firstFrame is recorded only when the node starts at frame 0.
        		if(index == 0){
        		    firstFrame = currentFrame;
        		}
        		index++;
        		if (index >= size) {
        			index = 0;
        		}
        		setImageBitmap(currentFrame);
        	}
        	// The current frame is already shown, so this tick moves on to the next frame after
        	// the frame delay and starts the delayed loop.
        	mHandler.sendEmptyMessageDelayed(0, gifNode.getDelay());
	    }
	
	}

	@Override
	protected void finalize() throws Throwable {
	    release();
	    super.finalize();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	    release();
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// GONE on this view or its direct parent releases the gif, so becoming visible later does
		// not resume it; a new setGif is needed.
		if ((changedView == this || changedView == getParent()) && visibility == View.GONE) {
		    release();
		}
		// INVISIBLE only pauses: the node and index are kept, and the loop resumes from the next
		// frame.
		if (visibility == View.GONE || visibility == View.INVISIBLE) {
			playing = false;
		} else {
			playing = true;
			if (mHandler != null) {
				mHandler.removeMessages(0);
				// Queued ticks are removed first so the immediate tick does not start a second
				// loop.
				mHandler.sendEmptyMessage(0);
			}
		}
	}

}
