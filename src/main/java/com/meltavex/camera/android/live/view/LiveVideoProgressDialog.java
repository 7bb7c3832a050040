/*
 * A plain dialog whose content view, holding a message text and a background layout, is inflated
 * from a layout resource when the object is constructed. The views already exist before show, so
 * the setters can be called first. onCreate only attaches the prebuilt view.
 */
package com.meltavex.camera.android.live.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;

public class LiveVideoProgressDialog extends Dialog {
    private Context mContext;

    /**
     * Inflated with the application context during field initialization, which runs before the
     * constructor body. The message and background views below can therefore be looked up at once.
     */
    private View contentView = ((LayoutInflater) RenrenApplication.getContext().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE)).inflate(2130968970, null);

    private TextView messageView = (TextView) contentView.findViewById(R.id.message);

    private LinearLayout backgroundLayout = (LinearLayout) contentView.findViewById(R.id.background_message);

    /**
     * Constructor and setters are public, so a screen can create and configure the dialog.
     */
    public LiveVideoProgressDialog(Context context) {
        // Per the Dialog constructor, the second argument is the theme resource the dialog uses.
        super(context, 2131296286);
    }

    public void setMessageResId(int resId) {
        messageView.setText(resId);
    }

    public void setLayoutBackgroundColor(int color) {
        backgroundLayout.setBackgroundColor(color);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view inflated at construction is attached here, so text and colour set earlier
        // through the setters are already in place.
        setContentView(contentView);
    }

}
