/*
 * Frame layout that infers soft-keyboard visibility from its own size changes and reports it
 * through an optional callback. Layout and measuring simply defer to FrameLayout.
 */
package com.meltavex.camera.android.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.widget.FrameLayout;

import com.meltavex.camera.android.service.VarComponent;

public class FriendsFrameLayout extends FrameLayout {
    private FriendsFrameLayout$OnSizeChangeCallBack sizeChangeCallBack = null;

    public FriendsFrameLayout(Context context) {
        super(context);

    }

    public FriendsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // With no callback set, size changes are ignored entirely.
        if(null!=sizeChangeCallBack){
        	Display display=VarComponent.getTopActivity().getWindowManager().getDefaultDisplay();
        	// In landscape (display wider than tall), every size change is reported as the
        	// keyboard hiding, whatever the height change.
        	if(display.getWidth()>display.getHeight()){
        		sizeChangeCallBack.onSoftKeyboardHide();
        	}else{
            	int abs=Math.abs(h-oldh);
            	// The threshold is 50 dp in pixels, since unit 1 is TypedValue.COMPLEX_UNIT_DIP;
            	// at density 3.0 this gives 150 px.
            	int height = (int)TypedValue.applyDimension(1, 50, 
            			VarComponent.getResources2().getDisplayMetrics());
            	// Changes below the threshold are ignored. A shrink such as 1800 to 1100 px
            	// reports the keyboard shown, and a growth of the same size reports it hidden.
            	if (abs>=height) {
            		if(h < oldh){            			
            			sizeChangeCallBack.onSoftKeyboardShow(); 
            		}else{
            			sizeChangeCallBack.onSoftKeyboardHide();
            		}
            		
                }
        	}
        }
    }
    
    public void setSizeChangeCallBack(FriendsFrameLayout$OnSizeChangeCallBack callBack) {
		this.sizeChangeCallBack = callBack;
	}
}
