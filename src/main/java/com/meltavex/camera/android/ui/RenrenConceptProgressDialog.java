/*
 * A gray-background dialog that shows a progress layout with one message line. The layout is
 * inflated in the constructor, so the message setters work before show(). onCreate then attaches
 * that view.
 */
package com.meltavex.camera.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;

public class RenrenConceptProgressDialog extends Dialog {

    private View contentView;
    private Context mContext;
    private TextView messageText;

    public RenrenConceptProgressDialog(Context context) {
        super(context, R.style.Dialog_With_Gray_Background);
        // The layout is inflated with the application context, not the context passed in, and with
        // no parent view.
        contentView = ((LayoutInflater)RenrenApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.renren_dialog_progress, null);
        messageText = (TextView) contentView.findViewById(R.id.renren_dialog_progress_text);
    }

    /**
     * Takes a string resource id, like setMessageRes.
     */
    public final void setDefaultMessage(int defaultTextId) {
        messageText.setText(defaultTextId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This attaches the view built in the constructor, so text set before show() is already in
        // place.
        setContentView(contentView);
    }

    public final void setMessage(String message) {
        messageText.setText(message);
    }

    public final void setMessageRes(int resId) {
        messageText.setText(resId);
    }
}
