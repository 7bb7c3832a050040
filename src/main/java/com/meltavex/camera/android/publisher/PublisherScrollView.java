/*
 * A ScrollView whose touch scrolling can be switched off: after setScrollable(false), onTouchEvent
 * returns false without handing the event to ScrollView's own handling. It starts enabled.
 */
package com.meltavex.camera.android.publisher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class PublisherScrollView extends ScrollView {
    private boolean scrollEnabled;

    public PublisherScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scrollEnabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.scrollEnabled ? super.onTouchEvent(event) : false;
    }

    public void setScrollable(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }
}
