/*
 * Dialog that shows a payment amount with close and confirm buttons. The view is inflated in the
 * constructor and attached in onCreate, so setAmount works before show. Both show and dismiss act
 * only when the context is an Activity that is not finishing. Confirm dismisses first and then
 * runs the listener set through setConfirmListener.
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
import android.widget.ImageButton;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;

public class RewardAlipayDialog extends Dialog {
    private Context mContext;
    private LayoutInflater inflater;
    private View contentView;
    private View contentContainer;
    private TextView amountText;
    View.OnClickListener confirmListener;
    private ImageButton closeButton;
    private Button confirmButton;
    private View.OnClickListener cancelListener;
    /**
     * Holds the last amount parsed by setAmount; it stays 0 until a non-empty string is given.
     */
    private Double amount = 0d;
    public RewardAlipayDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        // The inflater comes from the application context, not from the context passed in.
        inflater = (LayoutInflater) RenrenApplication.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView(inflater);
    }

    private void initView(LayoutInflater inflater) {
        contentView = inflater.inflate(R.layout.reward_pay_wallet_input, null);
        amountText = (TextView) contentView
                .findViewById(R.id.reward_pay_wallet_money);
        contentContainer = contentView
                .findViewById(R.id.reward_pay_wallet_input);
        closeButton = (ImageButton) contentView
                .findViewById(R.id.reward_inputbox_close);
        confirmButton = (Button) contentView
                .findViewById(R.id.reward_pay_confirm_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Close dismisses only while the dialog is showing.
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismiss runs before the listener, so the listener sees a dismissed dialog, or an
                // unchanged one when the Activity is finishing.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }

            }
        });
    }
    @Override
    public void dismiss() {
        // For a non-Activity context, or an Activity that is finishing, the call does nothing.
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            super.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }

    public final void setAmount(String amountStr) {
        // Null or empty input changes nothing. "12.5" shows "¥ 12.5" and stores 12.5; non-numeric
        // input throws NumberFormatException after the text is already set.
        if (!TextUtils.isEmpty(amountStr)) {
            amountText.setText("¥ " + amountStr);
            amount = Double.parseDouble(amountStr);
        }
    }

    @Override
    public void show() {
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            super.show();
        }
    }

    public final void setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }
}
