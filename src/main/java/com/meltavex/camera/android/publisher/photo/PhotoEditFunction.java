package com.meltavex.camera.android.publisher.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

import com.meltavex.camera.android.ui.base.BaseActivity;

/**
 * One editing mode of the photo editor (filter, crop, beauty, stamp, smear). The editor's function
 * panel shows getFuncView() while the mode is shown; the lifecycle calls follow the activity's.
 * A mode that can go back (the filter) stays applied while another mode is open. The editor is
 * a BaseActivity.
 */
public abstract class PhotoEditFunction {
    protected BaseActivity activity;
    protected PhotoEditable editable;
    private boolean showing;

    public PhotoEditFunction(Activity activity, PhotoEditable editable) {
        this.activity = (BaseActivity) activity;
        this.editable = editable;
    }

    protected final void runOnUiThread(Runnable action) {
        activity.runOnUiThread(action);
    }

    /** Writes the edited photo as a JPEG; false when the file can't be written. */
    protected final boolean saveBitmap(Bitmap bitmap, String path) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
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
