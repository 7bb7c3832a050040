/*
 * A ScrollOverListView that leaves mostly horizontal drags to its child views instead of
 * intercepting them. On each move event it compares how far the finger moved along each axis since
 * the previous event. Only when the vertical movement is larger does it defer to the parent's
 * interception logic. On up or cancel it stores the list position under the touch in the public
 * position field. onSizeChanged ignores height changes no larger than a dimension resource.
 */
package com.meltavex.camera.android.view;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;

public class NewsFeedScrollOverListView extends ScrollOverListView{
    
    private float lastRawX;
    private float lastRawY;
    private float minMoveDistance;
    public int position;

    public NewsFeedScrollOverListView(Context context) {
        super(context);
        minMoveDistance = RenrenApplication.getContext().getResources().getDimension(R.dimen.list_min_move_distance);
    }

    public NewsFeedScrollOverListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        minMoveDistance = RenrenApplication.getContext().getResources().getDimension(R.dimen.list_min_move_distance);
    }

    public NewsFeedScrollOverListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        minMoveDistance = RenrenApplication.getContext().getResources().getDimension(R.dimen.list_min_move_distance);
    }

    /**
     * An xOrY of 1 measures x and any other value measures y. The stored raw coordinate is
     * updated, so the next call gives the movement since this event. Example: lastRawY 500 and an
     * event at 512 return 12.
     */
    private float computeDelta(MotionEvent event,int xOrY){
        float delta = 0.0f;
        if (xOrY ==1){
            delta = event.getRawX() - lastRawX;
            lastRawX = event.getRawX();
        }
        else {
            delta = event.getRawY() - lastRawY;
            lastRawY = event.getRawY();
        }
        return Math.abs(delta);
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (MotionEventCompat.getActionMasked(ev)) {
        case MotionEvent.ACTION_DOWN:
            // Raw coordinates are relative to the screen, so the deltas stay steady even if the
            // list itself moves.
            lastRawX = (int) ev.getRawX();
            lastRawY = (int) ev.getRawY();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            lastRawX = -1;
            lastRawY = -1;
            // Uses view-local coordinates, which is what pointToPosition expects, unlike the raw
            // ones tracked above.
            position = pointToPosition((int)ev.getX(), (int)ev.getY());
            Methods.log("dispatchTouchEvent " + position);
            break;
        case MotionEvent.ACTION_MOVE:
            // Example: a move of 3px down and 10px across returns false and leaves the gesture to
            // the child. Equal deltas also count as horizontal.
            float convertY = computeDelta(ev,2);
            float convertX = computeDelta(ev,1);
            if(convertY > convertX){
                return super.onInterceptTouchEvent(ev);
            }
            else{
                return false;
            }
        }
        
        return super.onInterceptTouchEvent(ev);
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Height changes at or below the threshold are not passed to super. With a threshold of
        // 50px, a 30px shrink is skipped and a 60px one is handled.
        if (Math.abs(oldh - h) > minMoveDistance) {
            super.onSizeChanged(w, h, oldw, oldh);
        }
    }
}
