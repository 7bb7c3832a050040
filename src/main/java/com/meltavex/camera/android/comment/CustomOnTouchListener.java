/*
 * Turns taps on a TouchTextView with spannable comment text into either link selections or comment
 * clicks. On a down event it maps the touch to a text offset. If a ClickableSpan lies at that
 * offset, it selects that span. Otherwise it finds the name span that starts the touched comment,
 * highlights that comment's lines and stores the index, the down time and the raw position. On the
 * matching up event it clears the highlight and calls onCommentClick only if the finger moved no
 * more than the touch slop, the same comment is hit again and less than 500 ms have passed. Down
 * and up share touchDownTime, lastRawX, lastRawY and selectedSpanIndex, so each up relies on a
 * preceding down.
 */
package com.meltavex.camera.android.comment;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.like.NameClickableSpan;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.TouchTextView;

public class CustomOnTouchListener implements View.OnTouchListener {

	private static final String TAG = "CustomOnTouchListener";
	   /**
	    * May be null; then no click is ever reported and the line highlight on down is skipped.
	    */
	   private CustomOnTouchListener$CommentClickListener clickListener;
	   /** The moving threshhold. Avoid repeatedly computing. **/
	    private int touchSlop;

	    /**
	     * Public, so the views that show comments can attach one. The touch slop is read once here,
	     * already scaled for screen density.
	     */
	    public CustomOnTouchListener(CustomOnTouchListener$CommentClickListener listener) {
	        clickListener    = listener;
	        touchSlop        = ViewConfiguration.get(RenrenApplication.getContext()).getScaledTouchSlop();
	    }
	    
	    /** Returns the index of the last name span that ends before the touched offset, or -1. **/
	    private static int findSpanIndex(TouchTextView view, float x, float y) {
	    	
	        Spannable spannable = (Spannable)view.getText();
	        
	        // Both coordinates arrive from onTouch already shifted by padding and scroll.
	        int curPos  = TextViewUtil.getOffsetForPoint(view, x, y);
	        
	        // Only name spans overlapping the range from 0 to curPos are returned, so spans after
	        // the touch are never counted.
	        NameClickableSpan[] spans = spannable.getSpans(0, curPos, NameClickableSpan.class);
	    
	        int index = -1;
	        if (spans != null && spans.length > 0) {
		        for(int i = 0; i < spans.length; ++i) {
		            // The loop stops at the first span that does not end before curPos; e.g. with
		            // spans ending at 5, 30 and 60 and curPos 40, index ends at 1, the comment
		            // introduced by the second name.
		            if (curPos > spannable.getSpanEnd(spans[i])) {
		                index = i;
		            } else {
		                break;
		            }
		        }
	        }
	        return index;
	    }
	    
	    /** The time when ACTION_DOWN event occurs. **/
	    private long touchDownTime;
	    /** The touch location when ACTION_DOWN event occurs. **/
	    private float lastRawX;
	    private float lastRawY;
	    /** The index of the name span selected on ACTION_DOWN. **/
	    private int selectedSpanIndex;

	    /** Returns the delta moved of the specified MotionEvent and axis. **/
	    private float computeMoveDelta(MotionEvent e, int axis) {
	        // A stored coordinate equal to -1 means there is no reference point yet: the current
	        // raw position is stored and 0 is returned.
	        if (lastRawX != -1 && lastRawY != -1) {
	            switch (axis) {
	            // Axis 1 is x and any other axis is y; each call moves only its own axis'
	            // reference, so onTouch asks for x and y once each.
	            case 1:
	                float delta = e.getRawX() - lastRawX;
	                lastRawX = e.getRawX();
	                return delta;
	            default:
	                delta = e.getRawY() - lastRawY;
	                lastRawY = e.getRawY();
	                return delta;
	            }
	        } else {
	            lastRawX = e.getRawX();
	            lastRawY = e.getRawY();
	        }
	        return 0;
	    }
	    private CharSequence unusedText;
		@Override
		public boolean onTouch(View v, MotionEvent e) {
			// Returning false leaves the event to the view's own handling.
			if (!(v instanceof TouchTextView)) {
	            return false;
	        }

	        TouchTextView viewer = (TouchTextView)v;
	        if (!(viewer.getText() instanceof Spannable)) {
	            return false;
	        }

	        Spannable spannable = (Spannable)viewer.getText();
	        int action = e.getAction();
	        switch (action) {
	        // A cancelled gesture only drops the line highlight and is not consumed.
	        case MotionEvent.ACTION_CANCEL:
	            viewer.resetSelection();
	            return false;

	        case MotionEvent.ACTION_UP:
	        case MotionEvent.ACTION_DOWN:
	            if (action == MotionEvent.ACTION_DOWN) {
	                // The down time is recorded only here; the up branch measures elapsed time
	                // against it.
	                touchDownTime = System.currentTimeMillis();
	            }
	            
	            int x = (int)e.getX();
	            int y = (int)e.getY();
	            // Converts view coordinates into layout coordinates: e.g. getX 120 with a total
	            // left padding of 20 and scrollX 0 gives x 100, which is the position the Layout
	            // queries below use.
	            x -= viewer.getTotalPaddingLeft();
	            y -= viewer.getTotalPaddingTop();
	            x += viewer.getScrollX();
	            y += viewer.getScrollY();
	            Layout layout = viewer.getLayout();
	            int line = layout.getLineForVertical(y);
	            int offset = layout.getOffsetForHorizontal(line, x);

	            // Returns the ClickableSpans that cover the touched offset.
	            ClickableSpan[] cSpans = spannable.getSpans(offset, offset, ClickableSpan.class);
	            
	            if (cSpans.length != 0) {
	                if (action == MotionEvent.ACTION_UP) {
	                	System.currentTimeMillis();
	                } else if (action == MotionEvent.ACTION_DOWN) {
	                    // Selects the span's full range, which highlights it while pressed.
	                    Selection.setSelection(spannable,
	                                           spannable.getSpanStart(cSpans[0]),
	                                           spannable.getSpanEnd(cSpans[0]));
	                }
	                // Consuming both down and up over a clickable span keeps the comment-click
	                // logic out of that gesture.
	                return true;
	            } else {
	                // Any earlier link selection is cleared when the touch lands outside clickable
	                // spans.
	                Selection.removeSelection(spannable);
	                if (action == MotionEvent.ACTION_DOWN) {
	                    // These raw screen coordinates, truncated to whole pixels, are the
	                    // reference for the move check on up, and they are not affected by
	                    // scrolling of the view.
	                    lastRawX   = (int)e.getRawX();
	                    lastRawY   = (int)e.getRawY();
	                    String comment = viewer.getText().toString();
	                    
	                    // Holds every name span in the text; the index from findSpanIndex is
	                    // applied to this array, and both lists come from getSpans starting at
	                    // offset 0.
	                    NameClickableSpan[] spans = spannable.getSpans(0, comment.length(), NameClickableSpan.class);
	                    
	                    int index = findSpanIndex(viewer, x, y);
	                    if (index >= 0 && spans != null && spans.length > 0) {
	                    	selectedSpanIndex = index;
				        	int curPos  = spannable.getSpanStart(spans[index]);
				            int curLine = layout.getLineForOffset(curPos); 
				            
				            int nextPos   = 0;
				            int nextLine  = 0;
				            if (index < spans.length - 1) {
				                nextPos    = spannable.getSpanStart(spans[index+1]);
				                nextLine   = layout.getLineForOffset(nextPos) - 1;
				            } else {
				                nextPos    = spannable.length() - 1;
				                nextLine   = viewer.getLineCount() - 1;
				            }
				        	CharSequence text = spannable.subSequence(curPos, nextPos);
				            
				            long timeWhenDown = 0;
				            if (timeWhenDown < 500 && clickListener != null && index >= 0) {
				                viewer.setSelected(curLine, nextLine);
				            }
				            viewer.setCurrentIndex(index);
				            // Returning true consumes the down, so the rest of the gesture,
				            // including the up that confirms the click, reaches this view.
				            return true;
				        }
	                }
	                
	                if (action == MotionEvent.ACTION_UP) {
	                    
	                    // The highlight set on down is removed whenever the finger lifts, whether
	                    // or not a click follows.
	                    viewer.resetSelection();
	                    
	                    // Reads x first, then y, each updating its own stored position; e.g. dx 3
	                    // and dy 4 give a distance of 5 pixels, which is compared with the slop.
	                    float dx = computeMoveDelta(e, 1);
	                    float dy = computeMoveDelta(e, 2);
	                    // a move beyond the touch slop is no click
	                    if (Math.sqrt(dx * dx + dy * dy) <= touchSlop) {
	                        // The up position must map to the same comment chosen on down, and the
	                        // finger must lift within 500 ms of the down.
	                        int index = findSpanIndex(viewer, x, y);
	                        long timeWhenDown = System.currentTimeMillis() - touchDownTime;
	                        Methods.logInfo(TAG, "index = " + index);
	                        if (index == selectedSpanIndex && timeWhenDown < 500 
	                                && clickListener != null && index >= 0) {
		                            clickListener.onCommentClick(index);
		                            return true;
		                        }
	                    } else {
	                    	// A drag is not consumed, so the event passes on to the view.
	                    	return false;
	                    }
	                    Selection.removeSelection(spannable);
	                }
	            }
	        }

	        return false;
		}
	
}
