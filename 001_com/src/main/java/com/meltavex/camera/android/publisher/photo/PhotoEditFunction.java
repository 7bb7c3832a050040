package com.meltavex.camera.android.publisher.photo;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

/**
 * One editing mode of the photo editor (filter, crop, beauty, stamp, smear). The editor's function
 * panel shows getFuncView() while the mode is shown; the lifecycle calls follow the activity's.
 * A mode that can go back (the filter) stays applied while another mode is open.
 */
public abstract class PhotoEditFunction {
    protected Activity activity;
    private boolean showing;

    public PhotoEditFunction(Activity activity, PhotoEditable editable) {
        this.activity = activity;
    }

    public abstract View getFuncView();

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onPrepare() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onReset() {
    }

    public void onDestroy() {
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean canGoBack() {
        return false;
    }

    public void show() {
        showing = true;
    }

    public void dismiss() {
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }
}
