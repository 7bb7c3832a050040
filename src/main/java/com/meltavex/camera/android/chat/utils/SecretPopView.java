/*
 * Holds one full-screen popup window whose content view, image view and text view are inflated
 * once from the secret-show layout. Callers get these through getters to fill in and show.
 * getInstance creates the object lazily under the class lock. release clears every field and the
 * shared instance, so the next getInstance inflates a fresh view.
 */
package com.meltavex.camera.android.chat.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;

public class SecretPopView {
    private static final String TAG = "SecretPopView";

    private static SecretPopView instance;

    private LayoutInflater inflater;
    private View view;
    private ImageView imageView;
    private TextView textView;
    private PopupWindow popupWindow;

    public SecretPopView() {
        this.inflater = (LayoutInflater) RenrenApplication.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.view = inflater.inflate(R.layout.chat_secret_show_pop_view, null);
        this.imageView = (ImageView) view.findViewById(R.id.secret_show_pop_image);
        this.textView = (TextView) view.findViewById(R.id.secret_show_pop_text);
        // The window fills its parent in both directions. Showing and dismissing it are left to
        // callers through getPopupWindow.
        popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);

    }

    public synchronized static SecretPopView getInstance() {
        if (instance == null) {
            instance = new SecretPopView();
        }
        return instance;
    }

    public final ImageView getImageView() {
        return imageView;
    }

    public final TextView getTextView() {
        return textView;
    }

    public final PopupWindow getPopupWindow() {
        return this.popupWindow;
    }

    /**
     * After release, this object's getters return null, so callers must fetch a new instance
     * instead of keeping this one.
     */
    public final void release() {
        popupWindow = null;
        imageView = null;
        textView = null;
        view = null;
        instance = null;
    }
}
