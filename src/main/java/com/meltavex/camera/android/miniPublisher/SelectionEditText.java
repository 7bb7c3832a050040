/*
 * An EditText that keeps the caret out of tagged tokens and decides whether its parent may
 * intercept touches. After each touch the caret is pushed past any mention or short parenthesized
 * code it landed inside, then the registered listener is told; with no listener set, no adjustment
 * happens.
 */
package com.meltavex.camera.android.miniPublisher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.meltavex.camera.android.utils.Methods;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SelectionEditText extends EditText{

	private boolean disallowIntercept = true;
	public SelectionEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public void setDisallowInterceptTouchEvent(boolean disallow){
		disallowIntercept = disallow;
	}
	
	private void adjustSelection(){
		String content = getText().toString();
		int index = getSelectionStart();
		if(index != getSelectionEnd()){
			return;
		}
		Methods.log("index:" + index);
		Matcher matcher = Pattern.compile("@{1}([^@]+?)\\(\\d+?\\) ").matcher(content);
		int mstart, mend;
		while(matcher.find()){
			mstart = matcher.start();
			mend = matcher.end();
			if(index > mstart && index < mend){
				Methods.log("mstart:" + mstart + " mend:" + mend);
				setSelection(mend);
				return;
			}
		}
		
		// Checked only when no mention held the caret: one to seven word characters in
		// parentheses, such as "(smile)".
		matcher = Pattern.compile("\\([\\w\\d]{1,7}\\)").matcher(content);
		while(matcher.find()){
			mstart = matcher.start();
			mend = matcher.end();
			if(index > mstart && index < mend){
				Methods.log("mstart:" + mstart + " mend:" + mend);
				setSelection(mend);
				return;
			}
		}
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Runs on every event, so the parent never keeps a stale setting; the default true stops
		// an enclosing scroller from taking drags meant for text selection.
		if(disallowIntercept){
			getParent().requestDisallowInterceptTouchEvent(true);
		}else{
			getParent().requestDisallowInterceptTouchEvent(false);
		}
		return super.dispatchTouchEvent(event);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = super.onTouchEvent(event);
		if(selectionChangedListener != null){
			adjustSelection();
			selectionChangedListener.onChanged();
		}
		return result;
	}
	public interface OnSelectionChangedListener{
		public void onChanged();
	}
	private OnSelectionChangedListener selectionChangedListener;
	public void setSelectionChangedListener(OnSelectionChangedListener listener){
		selectionChangedListener = listener;
	}
	
}
