/*
 * Provides a ViewPager that lets the current photo pan to its edge before the pager starts paging.
 * dispatchTouchEvent computes a per-event horizontal delta and asks the adapter's current photo
 * view how far that delta goes past its edges. While a side is blocked, move events go straight to
 * the photo view and the pager never sees them. The intercept, touch and dispatch paths swallow
 * the listed runtime exceptions and return false.
 */
package com.meltavex.camera.android.photo;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 图片左右滑动的viewpager
 * 
 */
public class RenrenPhotoViewPager extends RenrenPhotoBaseViewPager {

	/**
	 * Captured in setAdapter and used to find the photo view currently shown.
	 */
	private RenrenPhotoBasePagerAdapter photoAdapter; 
	/**
	 * The x position of the previous event, so dx is the change since the last event, not since
	 * the touch went down.
	 */
	private float lastTouchX;
	private boolean leftEdgeBlocked = false;
	private boolean rightEdgeBlocked = false;

	public RenrenPhotoViewPager(Context context) {
		super(context);
	}

	public RenrenPhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private RenrenPhotoBaseView getCurrentPhotoView()  {
		if (photoAdapter != null) {
			View photoView = photoAdapter.getPhotoView();
			if (photoView instanceof RenrenPhotoBaseView) {
				return (RenrenPhotoBaseView)photoView;
			}
		}
		return null;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean ret = false;
		try {
			switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastTouchX = event.getX();
				leftEdgeBlocked = false;
				rightEdgeBlocked = false;
				break;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			{
				// This dx is used both for the edge checks and to pick the direction branch below.
				float xPosition = event.getX();
				float dx = xPosition - lastTouchX;
				
				RenrenPhotoBaseView photoView = getCurrentPhotoView();

				if (photoView != null) {
					//判断当前图片是否已拖到边界，到边界时事件交给图片本身处理，不再交给viewpager
					float exceedLeftEdge = photoView.getLeftEdgeExceed(dx);
					float exceedRightEdge = photoView.getRightEdgeExceed(dx);
					// When the returned excess is zero in the move direction, that side is
					// blocked. A positive excess instead shifts the event by that amount before
					// the pager gets it.
					if (exceedLeftEdge == 0f && dx <= 0) {
						leftEdgeBlocked = true;
					} else if (exceedRightEdge == 0f && dx > 0) {
						rightEdgeBlocked = true;
					} else if (exceedLeftEdge > 0) {
						event.offsetLocation(exceedLeftEdge, 0);
					} else if (exceedRightEdge > 0) {
						event.offsetLocation(-exceedRightEdge, 0);
					}
					lastTouchX = xPosition;

					if (dx <= 0) {
						// A blocked move is handed only to the photo view, and false is returned
						// so the pager does not page. An UP or CANCEL event, or a change of
						// direction, clears both flags and falls through to the pager.
						if (leftEdgeBlocked && event.getAction() == MotionEvent.ACTION_MOVE) {
							photoView.dispatchTouchEvent(event);
							return false;
						} else {
							leftEdgeBlocked = false;
							rightEdgeBlocked = false;
						}
					} else if (dx > 0) {
						if (rightEdgeBlocked && event.getAction() == MotionEvent.ACTION_MOVE) {
							photoView.dispatchTouchEvent(event);
							return false;
						} else {
							rightEdgeBlocked = false;
							leftEdgeBlocked = false;
						}
					}
				}
			}
				break;
			default:
				break;
			}

			ret = super.dispatchTouchEvent(event);
		}  catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean ret = false;
		try {
			ret = super.onInterceptTouchEvent(event);
		}  catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
	    boolean ret = false;
	    try {
	        ret = super.onTouchEvent(ev);
	    } catch (IllegalStateException e) {
	        //enter at this point when two or more fingers touch the screen at the same time;
	        //and handle the exception instead of throwing it.
	    } catch (ArrayIndexOutOfBoundsException e) {
	        e.printStackTrace();
	    }
	    return ret;
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		// Only this adapter type exposes the current photo view that getCurrentPhotoView needs.
		if (adapter instanceof RenrenPhotoBasePagerAdapter) {
			photoAdapter = (RenrenPhotoBasePagerAdapter)adapter;
		}
		super.setAdapter(adapter);
	}
}
