/*
 * EditText that moves the cursor to the tapped character on touch down. It converts the touch
 * point into layout coordinates, finds the line and the character offset, stores the offset in
 * off, and sets the selection there before the normal touch handling runs. Every event is reported
 * as consumed.
 */
package com.meltavex.camera.android.friends;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.meltavex.camera.android.utils.Methods;

public class SelectedEditText  extends EditText{

	public int off;  // 记录光标的位置
	public SelectedEditText (Context context ) {
		super(context);
	}

	public SelectedEditText(Context context, AttributeSet attrs  ) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		int action=event.getAction();

		Layout layout=getLayout();

		int line=0;
		switch(action)
		{
		case MotionEvent.ACTION_DOWN:


			//位置y
			float y=event.getY();

			Methods.logInfo("cameraapp","---getScrollY=="+getScrollY()+",event.getY()=="+event.getY());

			// Touch y is relative to the view, so subtracting the top padding and adding the
			// scroll gives a layout y. For y=120, padding 20 and scroll 40, the layout y is 140.
			int scrolledY=(int)y-getTotalPaddingTop()+getScrollY();

			line=getLayout().getLineForVertical(scrolledY);

			Methods.logInfo("cameraapp","--line=="+line+",event.getX()=="+event.getX());

			 // x is converted the same way, using the left padding and the horizontal scroll,
			 // before the layout returns the nearest offset on that line.
			 off=layout.getOffsetForHorizontal(line,(int)event.getX()-getTotalPaddingLeft()+getScrollX());
			Methods.logInfo("cameraapp","--------off=="+off);
			Selection.setSelection(getEditableText(), off);//设置位置
			break;
		}

		// The base handling runs for every action, and true is returned whatever it reports.
		super.onTouchEvent(event);

		return true;
	}


}
