/*
 * Turns vertical finger drags into up or down callbacks on one registered listener, and does the
 * same with height changes when the attached fragment is a ProfileFragment. Each move is compared
 * with the raw Y of the initial press. Every event still passes on to the normal dispatch.
 */
package com.meltavex.camera.android.photo.stamportaggather;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.meltavex.camera.android.profile.ProfileFragment;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;

public class PhotoStampGatherFrameLayout extends FrameLayout{
	private PhotoStampGatherFrameLayout$OnScrollTouchListener scrollListener;
	/**
	 * Raw screen Y of the last ACTION_DOWN. Moves never update it, so distance is measured from
	 * the press.
	 */
	private float lastTouchY;
	/**
	 * Dead zone in pixels. At 0, any vertical move fires a callback.
	 */
	private int offset = 0;
	public BaseFragment fragment;
	private int threshold = Methods.densityToPx(30);
	
	public PhotoStampGatherFrameLayout(Context context) {
		super(context);
	}
	
	public PhotoStampGatherFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PhotoStampGatherFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action	= event.getAction();
		final float y		= event.getRawY();
		switch(action) {
			case MotionEvent.ACTION_MOVE:
			{
				// Example: a press at 500 and a move to 540 with offset 20 gives 40, so
				// onScrollDown fires, and again on each later move past the zone.
				float distance	= y - lastTouchY;
				if(distance	> offset) {
					if(null != scrollListener) {
						scrollListener.onScrollDown();
					}
				} else if(distance	< -offset){
					if(null != scrollListener) {
						scrollListener.onScrollUp();
					}
				}
			}
			break;
			case MotionEvent.ACTION_DOWN:
				lastTouchY	= y;				
				break;
		}
		// Forwarding after the checks lets child views still receive the event.
		return	super.dispatchTouchEvent(event);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (fragment instanceof ProfileFragment) {
            // Height shrank by more than the threshold
            if (oldh - h > threshold) {
                if(null != scrollListener) {
                    scrollListener.onScrollUp();
                }
            } else {
                if(null != scrollListener) {
                    scrollListener.onScrollDown();
                }
            }
        }
	    super.onSizeChanged(w, h, oldw, oldh);
	}
	 
	public void setOffset(int offset) {
		this.offset = offset;
	}
	
	public void setOnScrollTouchListener(PhotoStampGatherFrameLayout$OnScrollTouchListener listener) {
		scrollListener	= listener;
	}
}
