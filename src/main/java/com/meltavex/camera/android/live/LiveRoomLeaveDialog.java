/*
 * Shows a two-button dialog with a message and forwards button taps to listeners supplied later.
 * The constructor inflates the content view and attaches the two relay listeners at once, so the
 * text, gravity and listener setters work before show(). onCreate only installs that prebuilt
 * view. The relays read positiveClickListener and negativeClickListener at click time, so those
 * fields are package-visible. show() and dismiss() act only when the dialog's context is an
 * Activity that is not finishing.
 */
package com.meltavex.camera.android.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;

public class LiveRoomLeaveDialog extends Dialog {
    /**
     * These fields are package-private so the relay classes can read them. A null value turns the
     * matching button's tap into a no-op.
     */
    View.OnClickListener positiveClickListener, negativeClickListener;

    private Context mContext;
    private View contentView;
    private Button positiveButton, negativeButton;
    private TextView messageView;
    private LayoutInflater layoutInflater;
    private LiveRoomLeaveDialog$BinderOnClickListener firstBinderListener;
    private LiveRoomLeaveDialog$BinderOnClickListener secondBinderListener;
    private LiveRoomLeaveDialog$Binder binder;

    public LiveRoomLeaveDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        // The inflater comes from the application context instead of the passed-in context. The
        // dialog window and theme still come from the context handed to super.
        layoutInflater = (LayoutInflater) RenrenApplication.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        initView(layoutInflater);
    }

    private void initView(LayoutInflater layoutInflater) {
        contentView = layoutInflater.inflate(2130968986, null);
        messageView = (TextView) contentView.findViewById(R.id.full_screen_dialog_message);
        positiveButton = (Button) contentView.findViewById(R.id.full_screen_dialog_sure_button);
        negativeButton = (Button) contentView.findViewById(R.id.full_screen_dialog_cancel_button);
        positiveButton.setOnClickListener(new LiveRoomLeaveDialog$1(this));
        negativeButton.setOnClickListener(new LiveRoomLeaveDialog$2(this));
    }

    /**
     * Each argument goes to its own button, negative first. A null button is skipped without
     * error.
     */
    public final void setButtonTexts(String negativeButtonStr, String positiveButtonStr) {
        if (negativeButton != null) {
            negativeButton.setText(negativeButtonStr);
        }
        if (positiveButton != null) {
            positiveButton.setText(positiveButtonStr);
        }
    }

    @Override
    public void dismiss() {
        // With a non-Activity context, or an Activity that is finishing, this call does nothing.
        if ((mContext instanceof Activity) && !((Activity) mContext).isFinishing()) {
            super.dismiss();
        }
    }

    public final void setNegativeClickListener(View.OnClickListener listener) {
        this.negativeClickListener = listener;
    }

    public final void setPositiveClickListener(View.OnClickListener listener) {
        this.positiveClickListener = listener;
    }
    
    public final void setMessageGravity(int center_vertical) {
        if (messageView != null) {
            messageView.setGravity(center_vertical);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }
    /**
     * The message view is always made visible. A null or empty message leaves whatever text the
     * view already held, and messageView must be non-null here.
     */
    public final void setMessage(String message) {
        messageView.setVisibility(View.VISIBLE);
        
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
    }
    @Override
    public void show() {
        if ((mContext instanceof Activity) && !((Activity) mContext).isFinishing()) {
            super.show();
        }
    }

    
}
