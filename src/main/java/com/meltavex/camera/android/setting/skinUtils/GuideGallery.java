/*
 * Gallery that, unless touchLocked is set, turns each fling into a one-item step and updates a
 * flag on the fragment bound through setImageActivity. onFling moves the selection through
 * onKeyDown, wraps position 0 onto ImageAdapter.itemCount, then changes the flag three seconds
 * later from a Timer thread. onTouchEvent clears the same flag as soon as a single finger lifts.
 * The type field, set by setImageActivity, picks which fragment both paths write to.
 */
package com.meltavex.camera.android.setting.skinUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.meltavex.camera.android.setting.ThemeMarketFragment;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.emotion.common.BigEmotionStoreFragment;
import com.meltavex.camera.android.ui.emotion.common.LikePkgListFragment;

import java.util.Timer;
import java.util.TimerTask;

public class GuideGallery extends Gallery{

	public GuideGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public boolean touchLocked = false;
	
	/**
	 * A missing event counts as a rightward move, so a fling without a start or end point steps to
	 * the previous item.
	 */
	private static boolean isMovingRight(MotionEvent e1, MotionEvent e2)
	{    	
	    return ((e1 == null) || (e2 == null)) || (e2.getX() > e1.getX());
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if(touchLocked){
			return super.onFling(e1, e2, velocityX, velocityY);
		}else{
			// Keycode 21 is KEYCODE_DPAD_LEFT and 22 is KEYCODE_DPAD_RIGHT, so a finger moving
			// right shows the previous item, just as the left key would.
			int i = !isMovingRight(e1, e2) ? 22 : 21;
			
			if(i == KeyEvent.KEYCODE_DPAD_LEFT){
				System.out.println("AAAA"+getSelectedItemPosition());
			}else{
				System.out.println("BBB"+getSelectedItemPosition());
			}
    	
	        onKeyDown(i, null);
	        if(this.getSelectedItemPosition()==0){
	        	// The adapter wraps positions by modulo, so itemCount shows the same image as
	        	// position 0 but leaves room to keep going left: with 3 items, 3 % 3 is 0.
	        	setSelection(ImageAdapter.itemCount);
	        }
	        System.out.println("DDD"+getSelectedItemPosition());
	        final Timer timer = new Timer();
	        // Runs once on the Timer's own thread, not the UI thread, and cancel then ends that
	        // thread.
	        timer.schedule(new TimerTask(){
				@Override
				public void run() {
					if(type == 0){
						if(themeMarketFragment != null){
							themeMarketFragment.autoScrollStarted = false;
						}
					}else if(type == 1){
						if(bigEmotionStoreFragment != null){
							bigEmotionStoreFragment.delayElapsed = false;
						}
					}else if(type == 2){
						if(likePkgListFragment != null){
							likePkgListFragment.delayPassed = true;
						}
					}
					timer.cancel();
				}}, 3000);
	        return true;
		}
	}
	
	ThemeMarketFragment themeMarketFragment;
	BigEmotionStoreFragment bigEmotionStoreFragment;
	LikePkgListFragment likePkgListFragment;
	int type = 0;
	
	/**
	 * Only the matching field and type change, so a fragment of any other class leaves both as
	 * they were.
	 */
	public void setImageActivity(BaseFragment bf){
		if(bf instanceof ThemeMarketFragment){
			themeMarketFragment = (ThemeMarketFragment) bf;
			type = 0;
		}else if(bf instanceof BigEmotionStoreFragment){
			bigEmotionStoreFragment = (BigEmotionStoreFragment) bf;
			type = 1;
		}else if(bf instanceof LikePkgListFragment){
			likePkgListFragment = (LikePkgListFragment)bf;
			type = 2;
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return super.onScroll(e1, e2, distanceX, distanceY);
	}
	
	/**
	 * 单指抬起时重置所绑定页面的标记
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(touchLocked){
			return super.onTouchEvent(event);
		}else{
			if(event.getPointerCount() == 1){
				if(event.getAction() == MotionEvent.ACTION_UP){
					// run() is called directly, so the flag changes at once on the touch thread,
					// before super handles the ACTION_UP.
					new TimerTask(){
						@Override
						public void run() {
							if(type == 0){
								if(themeMarketFragment != null){
									themeMarketFragment.autoScrollStarted = false;
								}
							}else if(type == 1){
								if(bigEmotionStoreFragment != null){
									bigEmotionStoreFragment.delayElapsed = false;
								}
							}else if(type == 2){
								if(likePkgListFragment != null){
									likePkgListFragment.delayPassed = false;
								}
							}
							cancel();
						}}.run();
				}
			}
		}
		return super.onTouchEvent(event);
	}
}
