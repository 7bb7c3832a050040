/*
 * A TextView that by default reports a touch as handled only when it lands on a link, so other
 * touches are left to its parents. It relies on LocalLinkMovementMethod setting linkClicked while
 * super.onTouchEvent runs.
 */
package com.meltavex.camera.android.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class CommentTextView extends TextView {
	
	/**
	 * No code here changes this, so onTouchEvent returns the link flag.
	 */
	private boolean onlyLinkTouches = true;
	
	boolean linkClicked = false;
	
	public CommentTextView(Context context) {
        super(context);
    }

    public CommentTextView(Context context, AttributeSet as) {
        super(context, as);
    }

    public CommentTextView(Context context, AttributeSet as, int defStyle) {
        super(context, as, defStyle);
    }
    
    /**
     * Reports no focusable descendants to any parent that asks hasFocusable.
     */
    @Override
    public boolean hasFocusable() {
    	return false;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// Cleared first so the value read after the super call reflects only this event.
    	linkClicked = false;
        final boolean touchEventHandled = super.onTouchEvent(event);
        if (onlyLinkTouches) {
            return linkClicked;
        }
        return touchEventHandled;
    }

    /**
     * A long press runs the normal long-click handling only when the current touch hit a link;
     * otherwise it is swallowed with no action.
     */
    @Override
    public boolean performLongClick() {
        return (linkClicked ? super.performLongClick() : true);
    }
}
