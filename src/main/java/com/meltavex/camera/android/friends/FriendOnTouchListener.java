/*
 * Hides the soft keyboard of the given search field whenever the view this listener is attached to
 * is touched, unless that field is null. The listener returns false, so the touch still reaches
 * the view's own handling.
 */
package com.meltavex.camera.android.friends;

import android.content.Context;
import android.os.Binder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class FriendOnTouchListener implements View.OnTouchListener {
    private MotionEvent lastMotionEvent;
    private EditText searchEditText;
    private Context mContext;

    public FriendOnTouchListener(EditText searchEditText, Context context) {
        this.searchEditText = searchEditText;
        this.mContext = context;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        event.getAction();
        if (this.searchEditText != null) {
            Binder token = (Binder) this.searchEditText.getWindowToken();
            ((InputMethodManager) this.mContext.getSystemService("input_method")).hideSoftInputFromWindow(token, 2);
        }
        return false;
    }
}
