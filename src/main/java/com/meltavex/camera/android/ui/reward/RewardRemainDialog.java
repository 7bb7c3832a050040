/*
 * Shows a six-digit payment-password dialog with an amount, a message and a balance line, driven
 * by a custom on-screen keyboard. The constructor builds the whole view tree and wires the
 * listeners, so the setters can be called before show(), and onCreate only attaches that tree. Key
 * presses from KeyboardUtil append to or trim the shared password string, and every change is
 * mirrored into six masked digit views by updatePasswordDots. Reaching six characters fires the
 * input listener. The confirm button forwards to a caller-supplied click listener, while the close
 * button wipes the entry and dismisses.
 */
package com.meltavex.camera.android.ui.reward;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.reward.rewardKeyboard.KeyboardUtil;

/**
 * 余额支付Dialog
 *
 */
public class RewardRemainDialog extends Dialog {

    /**
     * Entered characters. Keyboard input keeps it between zero and six long, but setPassword can
     * store any string.
     */
    String password = "";
    /**
     * 键盘
     */
    KeyboardUtil keyboard;

    View confirmButton;

    /**
     * The six digit views in on-screen order, so index i shows the mask for character i of
     * password.
     */
    private TextView[] pwdDigits;
    private TextView pwdDigit1;
    private TextView pwdDigit2;
    private TextView pwdDigit3;
    private TextView pwdDigit4;
    private TextView pwdDigit5;
    private TextView pwdDigit6;

    /**
     * 展开键盘
     */
    private View keyboardTrigger;

    private Context mContext;
    private TextView messageText;
    private TextView amountText;
    private TextView balanceText;
    private ImageButton closeButton;

    private LayoutInflater inflater;
    private View contentView;
    /**
     * Shared by setExtraClickListener and setCloseListener, so whichever is called last wins. Only
     * the confirm button invokes it.
     */
    View.OnClickListener closeClickListener;
    private OnCompleteListener completeListener;
    private Double amount = Double.valueOf(0);
    private static final String maskChar = "●";

    public final void setExtraClickListener(View.OnClickListener listener) {
        closeClickListener = listener;
    }

    private static View sharedView;
    /**
     * When true, the confirm button leaves the dialog open. Only setCloseListener changes it.
     */
    boolean keepOpenOnClose = false;
    OnCompleteInputpwdListener inputPwdListener;

    public RewardRemainDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;

        // The inflater comes from the application context. The context passed in goes only to
        // super and to KeyboardUtil.
        inflater = (LayoutInflater) (RenrenApplication.getContext()).getSystemService("layout_inflater");

        // The views exist from construction on, which is why the setters below work before show().
        initView(inflater);
    }

    private void initView(LayoutInflater inflater) {
        contentView = inflater.inflate(2130969322, null);
        amountText = (TextView) contentView.findViewById(R.id.amount_text);
        closeButton = (ImageButton) contentView.findViewById(R.id.close_btn);
        confirmButton = contentView.findViewById(R.id.btn);
        amountText = (TextView) contentView.findViewById(R.id.amount_text);
        messageText = (TextView) contentView.findViewById(2131627365);
        balanceText = (TextView) contentView.findViewById(R.id.dialog_amount_left);

        pwdDigit1 = (TextView) contentView.findViewById(R.id.pwd_digit1);
        pwdDigit2 = (TextView) contentView.findViewById(R.id.pwd_digit2);
        pwdDigit3 = (TextView) contentView.findViewById(R.id.pwd_digit3);
        pwdDigit4 = (TextView) contentView.findViewById(R.id.pwd_digit4);
        pwdDigit5 = (TextView) contentView.findViewById(R.id.pwd_digit5);
        pwdDigit6 = (TextView) contentView.findViewById(R.id.pwd_digit6);
        pwdDigits = new TextView[]{pwdDigit1, pwdDigit2, pwdDigit3, pwdDigit4, pwdDigit5, pwdDigit6};

        keyboardTrigger = contentView.findViewById(R.id.keyboard_trigger);

        keyboard = new KeyboardUtil(contentView, mContext);

        // The no-argument Handler binds to the constructing thread's Looper, so the dialog must be
        // built on a thread that has one. The keyboard opens 200 ms later.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                keyboard.showKeyboard();
            }
        }, 200);

        keyboardTrigger.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        keyboard.showKeyboard();
                    }
                }, 200);
            }
        });

        // Registered through a static setter on KeyboardUtil, not on the keyboard instance created
        // above.
        KeyboardUtil.setOnKeyboardClickListener(new KeyboardUtil.OnkeyboardClickListener() {

            // 密码最多6位，输满后回调
            @Override
            public void onKeyInput(String value) {
                // Once six characters are in, further keys are ignored, so the completion callback
                // fires once per fill. Typing 1,2,3,4,5,6 calls it with "123456" on the sixth key.
                // A longer string stored through setPassword only re-renders the dots.
                if (password.length() != 6) {
                    if (password.length() < 6) {
                        password += value;
                    }
                    updatePasswordDots(password);
                    if (password.length() == 6 && inputPwdListener != null) {
                        inputPwdListener.onPasswordComplete(password);
                    }
                }
            }

            @Override
            public void onDelete() {
                // Delete on an empty entry does nothing.
                if (password.length() > 0) {
                    password = password.substring(0, password.length() - 1);
                    updatePasswordDots(password);
                }
            }

            @Override
            public void onClear() {
                password = "";
                updatePasswordDots(password);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed first and then notified. The listener receives the
                // confirm button as its view.
                if (!keepOpenOnClose)
                    dismiss();
                if (closeClickListener != null) {
                    closeClickListener.onClick(confirmButton);
                }
            }

        });

        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing happens only while the dialog is showing. This path does not call
                // closeClickListener.
                if (RewardRemainDialog.this.isShowing()) {
                    password = "";
                    updatePasswordDots(password);
                    RewardRemainDialog.this.dismiss();
                }
            }

        });
    }

    /**
     * When keepOpen is true, the confirm button no longer dismisses the dialog.
     */
    public final void setCloseListener(View.OnClickListener listener, boolean keepOpen) {
        closeClickListener = listener;
        keepOpenOnClose = keepOpen;
    }

    public final void setInputPwdListener(OnCompleteInputpwdListener listener) {
        inputPwdListener = listener;

    }

    public final void setCompleteListener(OnCompleteListener listener) {
        completeListener = listener;
    }

    /**
     * With label "Balance" and amount "12.00" the view reads Balance(12.00). An empty label leaves
     * the old text in place and ignores amountText.
     */
    public final void setBalanceLabel(String balanceLabelText, String amountText) {
        if (!TextUtils.isEmpty(balanceLabelText)) {
            balanceText.setText(balanceLabelText + "(" + amountText + ")");
        }
    }

    public final boolean isKeyboardShowing() {
        return keyboard.isKeyboardShowing();
    }
    
    public final void hideKeyboard() {
        keyboard.hideKeyboard();
    }
    
    public final void showKeyboard() {
        keyboard.showKeyboard();
    }

    @Override
    public void dismiss() {
        // Both dismiss and show act only when the context is an Activity that is not finishing.
        // Any other context makes them no-ops.
        if (mContext instanceof Activity) {
            if (!((Activity) mContext).isFinishing()) {
                super.dismiss();
            }
        }
    }

    // 前 n 位显示圆点，其余清空
    public final void updatePasswordDots(String password) {
        // Example: "123" masks slots 0 to 2, then the second loop clears slots 5 down to 3. An
        // empty string clears all six. A string longer than six masks all six and clears none.
        char[] arr = password.toCharArray();
        int count = arr.length > 6 ? 6 : arr.length;
        for (int i = 0; i < count; i++) {
            pwdDigits[i].setText(maskChar);
        }
        for (int i = 5; i >= arr.length; i--) {
            pwdDigits[i].setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the tree built in the constructor.
        setContentView(contentView);
    }

    public final void setAmount(String amount) {
        if (!TextUtils.isEmpty(amount)) {
            amountText.setText("¥ " + amount);
            // The text is set before parsing, so a non-numeric string updates the label and then
            // throws NumberFormatException.
            this.amount = Double.parseDouble(amount);
        }
    }

    public final void setMessageText(String message) {
        if (!TextUtils.isEmpty(message)) {
            messageText.setText(message);
        }
    }

    public final void setAccountBalance(String balance) {
        if (!TextUtils.isEmpty(balance)) {
            // Shows the account-balance label followed by the amount in parentheses with a ¥ sign.
            // An empty value keeps the previous text.
            this.balanceText.setText("账户余额" + "(¥ " + balance + ")");
        }

    }

    /**
     * Replaces the entry without going through the keyboard, so no completion callback fires, even
     * for six characters.
     */
    public final void setPassword(String text) {
        password = text;
        this.updatePasswordDots(text);
    }

    @Override
    public void show() {
        if (mContext instanceof Activity) {
            if (!((Activity) mContext).isFinishing()) {
                super.show();
            }
        }
    }

    public static class Builder {

        private Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        private Builder(Context context, View view) {
            mContext = context;
        }

        private RewardRemainDialog createInternal(int type) {
            RewardRemainDialog dialog = new RewardRemainDialog(mContext, 2131296272);
            new StringBuilder("create").append(2131296272);
            return dialog;
        }

        @SuppressLint("Override")
        public final RewardRemainDialog create() {
            RewardRemainDialog dialog = new RewardRemainDialog(mContext, 2131296272);
            new StringBuilder("create").append(2131296272);
            return dialog;
        }
    }

    /**
     * 密码输入完成回调
     *
     */
    public interface OnCompleteInputpwdListener {

        /**
         * Receives the six-character entry the moment the sixth key is typed.
         */
        void onPasswordComplete(String input);
    }

    public interface OnCompleteListener {

        void onComplete();
    }
}
