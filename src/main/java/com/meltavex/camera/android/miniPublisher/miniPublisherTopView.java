/*
 * A LinearLayout that tells a listener when the soft keyboard seems to open or close, judged from
 * its own height changes, and turns taps outside a chosen child view, or the back key, into an
 * outside-click callback. dispatchSwitch, set by callers and cleared after each callback, and
 * keyboardOpen, kept by onSizeChanged, both gate the outside-touch check. campusShowPicture turns
 * that check off.
 */
package com.meltavex.camera.android.miniPublisher;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Variables;

public class miniPublisherTopView extends LinearLayout {
    private boolean campusShowPicture = false;
    private boolean dispatchSwitch;
    private View view;
    private boolean keyboardOpen = false;
    private miniPublisherTopView.OnSoftInputOpenListener softInputOpenListener;
    private String TAG;
private onClickOutsideListener clickOutsideListener;
    @TargetApi(11)
    public miniPublisherTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public miniPublisherTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public miniPublisherTopView(Context context) {
        super(context);
    }

    public interface onClickOutsideListener {
        void onOutsideClick();
    }

    /**
     * Fallback for one device model only: true when Build.MODEL equals the constant and the
     * heights differ by exactly 2 pixels.
     */
    private static boolean isKeyboardSizeMatch(int oldSize, int newSize) {
        return CHE1_CL20_MODEL.equals(Build.MODEL)
                &&
                (Math.abs(oldSize - newSize) == 2);
    }

    public final void removeFromParent() {
        ViewGroup parent = (ViewGroup) this.getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    /**
     * The new height must shrink past the keyboard-height dimension to count as opening, or grow
     * past it to count as closing; e.g. with a 200 px dimension, 1800 to 1000 means opened. A
     * change exactly equal to the gap between the stored portrait height and width is not counted.
     * super only runs when a listener is set.
     */
    @Override
    protected void onSizeChanged(int newSize, int newHeight, int oldSize, int oldHeight) {
        if (softInputOpenListener != null) {
            int softKeyboard = RenrenApplication.getContext().getResources().getDimensionPixelSize(R.dimen.app_keyboard_height);
            if (newHeight + softKeyboard < oldHeight && (oldHeight - newHeight) != Math.abs(Variables.screenHeightForPortrait - Variables.screenWidthForPortrait)) {
                keyboardOpen = true;
                softInputOpenListener.onKeyboardOpened();
            } else if (newHeight - softKeyboard > oldHeight && (newHeight - oldHeight) != Math.abs(Variables.screenHeightForPortrait - Variables.screenWidthForPortrait)) {
                keyboardOpen = false;
                softInputOpenListener.onKeyboardClosed();
            }else if(isKeyboardSizeMatch(newHeight,oldHeight)){
                if(newHeight < oldHeight){
                    keyboardOpen = true;
                    softInputOpenListener.onKeyboardOpened();
                }
                else{
                    keyboardOpen = false;
                    softInputOpenListener.onKeyboardClosed();
                }

            }
            super.onSizeChanged(newSize, newHeight, oldSize, oldHeight);
        }
    }

    /**
     * With the switch on and a listener set, BACK is consumed and the switch cleared, so the
     * matching key-up and any later BACK go through normal dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (!dispatchSwitch) {
            return super.dispatchKeyEvent(event);
        } else {
            boolean result = false;
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (clickOutsideListener == null) {
                    result = super.dispatchKeyEvent(event);
                } else {
                    clickOutsideListener.onOutsideClick();
                    dispatchSwitch = false;
                    result = true;

                }
            } else {
                result = super.dispatchKeyEvent(event);
            }
            return result;
        }

    }

    /**
     * Children always get the event first; the return value ignores theirs. When gated on, an
     * ACTION_DOWN outside the chosen view returns true and fires the listener; every other case
     * returns false.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
        boolean result = false;
        if (ev != null && !campusShowPicture && (dispatchSwitch || keyboardOpen)) {
            Rect r = new Rect();

            // Raw screen coordinates, to match the rectangle getGlobalVisibleRect fills.
            int touchX = (int) ev.getRawX();
            int touchY = (int) ev.getRawY();
            // setView must have been called before a touch arrives while the gate is open.
            view.getGlobalVisibleRect(r);
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (!r.contains(touchX, touchY)) {
                        if (clickOutsideListener == null) {
                     result =  true;
                        } else {
                            clickOutsideListener.onOutsideClick();
                          dispatchSwitch  = false;
                            result =  true;
                        }
                    } else {
                        result =  false;
                    }
                    break;
            }
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Marks the layout clickable and pressed once its children are inflated.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setPressed(true);
        setClickable(true);
    }

    /**
     * Enables the outside-click and back-key handling; it turns itself off after the listener
     * fires once.
     */
    public void setDispatchSwitch(boolean dispatchSwitch) {
        this.dispatchSwitch = dispatchSwitch;
    }

    public interface OnSoftInputOpenListener{
        public void onKeyboardOpened();
        public void onKeyboardClosed();
    }
    private static final  String CHE1_CL20_MODEL = "Che1-CL20";
    /**
     * While true, outside touches are never reported, whatever the switch or keyboard state.
     */
    public void setIsCampusShowPicture(boolean campusShowPicture) {
        this.campusShowPicture = campusShowPicture;
    }

    public void setOnClickOutsideListener(onClickOutsideListener clickOutsideListener) {
        this.clickOutsideListener = clickOutsideListener;
    }

    public void setOnSoftInputOpenListener(miniPublisherTopView.OnSoftInputOpenListener  softInputOpenListener){
        this.softInputOpenListener = softInputOpenListener;
    }
    public void setView(View v){
        this.view = v;
    }
}
