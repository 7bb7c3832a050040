/*
 * Input dialog with a message, an edit box and confirm and cancel buttons. The constructor
 * inflates and wires the view and onCreate attaches it, so the setters work before show. Confirm
 * logs an event, hides the keyboard, dismisses, then calls its listeners. Cancel hides the
 * keyboard and calls its listener and binder callback without dismissing, so those callbacks must
 * close the dialog themselves if needed. show and dismiss act only for an Activity context that is
 * not finishing.
 */
package com.meltavex.camera.android.ui.reward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.SearchEditText;
import com.meltavex.camera.android.utils.Methods;

public class RewardAnyInputDialog extends Dialog {
    private Context mContext;
    private LayoutInflater inflater;
    private View contentView;
    private TextView messageText;
    SearchEditText inputEditText;
    private Button positiveButton;
    private Button negativeButton;
    View.OnClickListener positiveListener;
    View.OnClickListener negativeListener;
    RewardAnyInputDialog$BinderOnClickListener binderListener;
    private RewardAnyInputDialog$BinderOnClickListener positiveBinderListener;
    RewardAnyInputDialog$Binder binder;
    private static int defaultIconResId = R.drawable.common_search_icon;
    public RewardAnyInputDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        inflater = (LayoutInflater) RenrenApplication.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView(inflater);
    }

    private void initView(LayoutInflater inflater) {
        contentView = inflater.inflate(R.layout.reward_only_input_dialog, null);
        View contentContainer = contentView.findViewById(R.id.reward_only_dialog);
        messageText = (TextView) contentView
                .findViewById(R.id.reward_only_message);
        inputEditText = (SearchEditText) contentView
                .findViewById(R.id.reward_name_input);
        positiveButton = (Button) contentView
                .findViewById(R.id.reward_only_confirm);
        negativeButton = (Button) contentView
                .findViewById(R.id.reward_only_cancel);
        // The left icon stays hidden until showInputEditText gets a nonzero icon id.
        inputEditText.setIsShowLeftIcon(false);
        positiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The log entry is committed before the keyboard is hidden and the dialog closed.
                OpLog.create("Xe").setAction("Cb").commit();
                Methods.hideKeyboard(inputEditText);
                // Only the confirm button dismisses; the cancel handler below leaves the dialog
                // open.
                dismiss();
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
                // Runs only when both the listener and the binder are set, after the plain click
                // listener.
                if (positiveBinderListener != null && binder != null) {
                    positiveBinderListener.onBind(binder);
                }
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Methods.hideKeyboard(inputEditText);
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
                // binderListener and binder are set together by setBinderListener; either one
                // being null skips the callback.
                if (binderListener != null && binder != null) {
                    binderListener.onBind(binder);
                }
            }
        });
    }

    public final void setBinderListener(RewardAnyInputDialog$BinderOnClickListener listener, RewardAnyInputDialog$Binder binder) {
        // Registering a binder callback also makes the cancel button visible.
        negativeButton.setVisibility(View.VISIBLE);
        binderListener = listener;
        this.binder = binder;
    }

    public final String getInputText() {
        // Returns the edit box text even while the box is hidden.
        return inputEditText.getEditableText().toString();
    }

    public final SearchEditText getInputEditText(){
        return this.inputEditText;
    }

    public final void setPositiveButton(String text,
                                        View.OnClickListener listener) {
        // Empty text keeps the current label; the listener is replaced even when it is null.
        if (!TextUtils.isEmpty(text)) {
            positiveButton.setText(text);
        }
        positiveListener = listener;
    }

    public final void setNegativeButton(String text,
                                        View.OnClickListener listener) {
        // Setting a cancel handler makes the button visible; empty text keeps its current label.
        negativeButton.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(text)) {
            negativeButton.setText(text);
        }
        negativeListener = listener;
    }

    @Override
    public void dismiss() {
        // For a non-Activity context, or an Activity that is finishing, the call does nothing.
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            super.dismiss();
        }
    }

    /**
     * Shows the edit box. An empty hint or text leaves the current value, and leftIcon 0 keeps the
     * icon hidden.
     */
    public final void showInputEditText(String text, String hint, int leftIcon) {
        inputEditText.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(hint)){
            inputEditText.setHint(hint);
        }
        if (!TextUtils.isEmpty(text)){
            inputEditText.setText(text);
        }
        if (leftIcon != 0){
            inputEditText.setIsShowLeftIcon(true);
            inputEditText.setLeftIcon(leftIcon);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }

    public final void setMessage(String message) {
        // Makes the message visible even when the text is null or empty.
        messageText.setVisibility(View.VISIBLE);
        messageText.setText(message);
    }

    @Override
    public void show() {
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            super.show();
        }
    }
}
