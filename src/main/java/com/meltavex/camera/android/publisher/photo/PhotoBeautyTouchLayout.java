/*
 * Frame layout that splits touch input between a BeautyFaceTouchView and a RenrenPhotoBaseView
 * while the touch view is showing. Multi-finger events go only to the photo view and reset the
 * touch view. Single-finger events turn off the photo view's touch handling, still pass it the
 * event, then dispatch normally to children. photoTouchActive carries a multi-finger gesture over,
 * so the photo view is re-enabled when the final finger lifts.
 */
package com.meltavex.camera.android.publisher.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.meltavex.camera.android.photo.RenrenPhotoBaseView;

public final class PhotoBeautyTouchLayout extends FrameLayout{

	/**
	 * Both views are set by the owner; while touchView is null or GONE, events take plain
	 * FrameLayout dispatch.
	 */
	public BeautyFaceTouchView touchView;
	public RenrenPhotoBaseView photoView;
	
	/**
	 * true while a multi-touch gesture handled by the photoView is in progress
	 */
	private boolean photoTouchActive = false;
	
	public PhotoBeautyTouchLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PhotoBeautyTouchLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PhotoBeautyTouchLayout(Context context) {
		super(context);
	}
	
	@Override
	public final boolean dispatchTouchEvent(MotionEvent ev){
		if(touchView!=null && touchView.getVisibility()!=View.GONE){
			if(photoView!=null && ev.getPointerCount()>1){
				photoView.setEnabledForTouch(true);
				photoView.dispatchTouchEvent(ev);
				if(touchView!=null)
					touchView.reset();
				switch(ev.getActionMasked()){
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_POINTER_DOWN:
						photoTouchActive = true;
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						photoTouchActive = false;
						break;
				}
				return true;
			}else{
				photoView.setEnabledForTouch(false);
				switch(ev.getAction()){
					case MotionEvent.ACTION_DOWN:
						if(touchView!=null)
							touchView.touchCallbackEnabled = true;
						break;
					// re-enable the touchView callback 200ms after a move
					case MotionEvent.ACTION_MOVE:
						// Each move posts its own task, setting the touch view's callback flag
						// again 200 ms later.
						postDelayed(new Runnable(){
							public void run() {
								if(touchView!=null)
									touchView.touchCallbackEnabled = true;
							}
						}, 200);
						break;
					// give touch back to the photoView after a multi-touch gesture
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						if(photoTouchActive){
							photoView.setEnabledForTouch(true);
							photoTouchActive = false;
						}
				}
				photoView.dispatchTouchEvent(ev);
				return super.dispatchTouchEvent(ev);
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
