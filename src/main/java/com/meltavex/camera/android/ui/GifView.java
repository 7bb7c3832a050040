/*
 * An ImageView that plays an animated Gif by looping frames through a handler. setGif and
 * loadEmotion (which looks the gif up by name in GifEmotionPool) get a frame node, show its
 * current frame and post an immediate message. Each message makes showNextFrame show the following
 * frame and post again after the node's delay, with index wrapping to 0 at size. release ends the
 * loop and clears the node; it runs on detach, on finalization and when this view or its parent
 * becomes GONE, while INVISIBLE only pauses. The static animationEnabled flag makes every instance
 * release itself at its next tick.
 */
package com.meltavex.camera.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.meltavex.camera.android.ui.emotion.gifemotion.GifEmotionPool;
import com.meltavex.camera.android.ui.emotion.gifemotion.GifEmotionPool$GifNode;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.gif.Gif;

/**
 * <h1>Emotion相关的View层逻辑处理</h1> 用于显示表情动画的ImageView<br/>
 */
public class GifView extends ImageView {

    private static final String TAG = "GifView";
    private static int cachedIndex = -1;
    /**
     * Read by the handler on every tick of every instance.
     */
    public static boolean animationEnabled = true;
	GifEmotionPool$GifNode gifNode;
	private long lastFrameTime;
	Handler mHandler = new GifView$1(this);
	/**
	 * Frame the next tick shows; it is reset to 0 when it reaches size.
	 */
	int index = 0;
	Bitmap currentFrame;
	int size = 0;
	/**
	 * While this is false no tick posts another, so the loop ends.
	 */
	boolean playing = true;

	public GifView(Context context) {
		this(context, null, 0);
	}

	public GifView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		lastFrameTime = SystemClock.uptimeMillis();
	}

	/**
	 * Repeats setGif's steps for a pool-created node.
	 */
	private void loadGif(Gif gif) {
		gifNode = GifEmotionPool.getInstance().createNode(gif);
		if(gifNode != null){
    		size = gifNode.gif.getFrameCount();
        	index = gifNode.getFrameIndex();
        	currentFrame = null;
        	playing = true;
        	if (mHandler != null) {
        		mHandler.removeMessages(0);
        	}

        	if (gifNode != null) {
        		currentFrame = gifNode.getFrame(false, index);
        		index++;
        		if (index >= size) {
        			index = 0;
        		}
        		setImageBitmap(currentFrame);
        	}
        	// The tick is immediate, so the first frame shown above is replaced by the next one
        	// straight away.
        	mHandler.sendEmptyMessage(0);
		}
	}


	void showNextFrame() {
		if (playing) {
			if (gifNode != null) {

				// Example: with size 4 and index 3, frame 3 is shown and index wraps to 0.
				currentFrame = gifNode.getFrame(true, index);
				index++;
				if (index >= size) {
					index = 0;
				}
				int delay = gifNode.getDelay();
				setImageBitmap(currentFrame);
				// Reposting after each frame keeps the loop alive; a tick that finds playing false
				// or no node ends it.
				mHandler.sendEmptyMessageDelayed(0, delay);
			}
		}
	}
	
	public final void release(){
	    if (mHandler != null) {
	        // Removing the queued tick ends the loop; the cleared fields keep any later tick from
	        // drawing.
	        mHandler.removeMessages(0);
	    }
	    playing = false;
	    gifNode = null;
	    currentFrame = null;
	    size = 0;
	    index = 0;
	}

	public final int loadEmotion(String name, GifView$EmotionDownListener downListener) {
	    GifEmotionPool emoPool = GifEmotionPool.getInstance();
        // A null gif leaves gifNode null and makes the method log and return -1; it returns 0 only
        // when a node was built.
        Gif gif = emoPool.getGif(name, null);
	    // Builds the node directly rather than through createNode, unlike setGif.
	    gifNode = gif == null ? null : new GifEmotionPool$GifNode(emoPool, gif);
	    if(gifNode == null){
	        Methods.logInfo("emotionqbb", "Decode_Asset_FAILED");
	        return -1;
	    }else{
    		size = gifNode.gif.getFrameCount();
        	index = gifNode.getFrameIndex();
        	currentFrame = null;
        	playing = true;
        	if (mHandler != null) {
        		mHandler.removeMessages(0);
        	}

        	if (gifNode != null) {
        		currentFrame = gifNode.getFrame(false, index);
        		index++;
        		if (index >= size) {
        			index = 0;
        		}
        		setImageBitmap(currentFrame);
        	}
        	// Immediate tick, as in setGif, so playback moves on from the first frame at once.
        	mHandler.sendEmptyMessage(0);
	    }
        return 0;
	}
	

    public final void setGif(Gif gif) {
	    int nodeSize = 0;
	    // A null node here clears gifNode only; a queued tick from an earlier gif then finds no
	    // node and stops.
	    gifNode = GifEmotionPool.getInstance().createNode(gif);
	    if(gifNode != null){
    		nodeSize = gifNode.gif.getFrameCount();
        	size = nodeSize;
        	index = gifNode.getFrameIndex();
        	currentFrame = null;
        	playing = true;
        	if (mHandler != null) {
        		mHandler.removeMessages(0);
        	}

        	if (gifNode != null) {
        		currentFrame = gifNode.getFrame(false, index);
        		index++;
        		if (index >= size) {
        			index = 0;
        		}
        		setImageBitmap(currentFrame);
        	}
        	// Example: if the node starts at index 2 of 5, frame 2 is set, index becomes 3, and
        	// this immediate tick shows frame 3.
        	mHandler.sendEmptyMessage(0);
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
		// GONE on this view or its parent releases the gif entirely; becoming visible again finds
		// no node, so nothing plays until a new gif is set.
		if ((changedView == this || changedView == getParent()) && visibility == View.GONE) {
		    release();
		}
		// INVISIBLE keeps the node and index, so visibility resumes from where it stopped.
		if (visibility == View.GONE || visibility == View.INVISIBLE) {
			playing = false;
		} else {
			playing = true;
			if (mHandler != null) {
				mHandler.removeMessages(0);
				// Queued ticks are cleared before the immediate one so that only one loop runs.
				mHandler.sendEmptyMessage(0);
			}
		}
	}

}
