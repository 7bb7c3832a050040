/*
 * Gallery that moves one item per fling and takes over a touch stream once a drag strays far
 * enough from where it started.
 */
package com.meltavex.camera.android.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class LbsGroupNearGroupGallery extends Gallery
{
    private MotionEvent downEvent;

    public LbsGroupNearGroupGallery(Context context)
    {
        super(context);
    }

    public LbsGroupNearGroupGallery(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public LbsGroupNearGroupGallery(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        boolean flag = false;
        // A positive x distance (finger moved right) sends KEYCODE_DPAD_LEFT (21) to step back one
        // item, and a negative one sends KEYCODE_DPAD_RIGHT (22). Zero returns false.
        int i = (int) (e2.getX() - e1.getX());
        if (i > 0)
            flag = onKeyDown(21, null);
        else if (i < 0)
            flag = onKeyDown(22, null);
        return flag;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        boolean flag = super.onInterceptTouchEvent(event);
        // On ACTION_DOWN (0), a copy of the event is kept, recycling the previous copy, and fed to
        // the gallery's own touch handling so it sees the gesture start. On ACTION_MOVE (2), more
        // than 20 pixels from that point on either axis intercepts the stream.
        if (event.getAction() == 0)
        {
            if (downEvent != null)
                downEvent.recycle();
            downEvent = MotionEvent.obtain(event);
            super.onTouchEvent(event);
        }
        else if (event.getAction() == 2
                && (Math.abs(event.getX() - downEvent.getX()) > 20.0F || Math.abs(event.getY()
                        - downEvent.getY()) > 20.0F))
            flag = true;
        return flag;
    }
}
