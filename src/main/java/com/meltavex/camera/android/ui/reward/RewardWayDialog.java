/*
 * Shows a dialog for choosing one of two payment options and confirming the choice. The
 * constructor inflates the content view and wires every click listener, so setPrice and
 * setConfirmPayListener work before the dialog is shown; onCreate only attaches that view. Tapping
 * an option sets payType and moves the check mark. Confirm dismisses the dialog and then passes
 * payType to the IConfirmPay listener. show and dismiss do nothing unless the context is an
 * Activity that is not finishing.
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

import com.meltavex.camera.android.base.RenrenApplication;

/**
 * 
 * 选择赞赏方式的Dialog
 * 
 */
public class RewardWayDialog extends Dialog {

    private Context mContext = null;

    /** 信息显示 */
    private TextView priceText;
    private Double amount = 0.0;
    

    private Button confirmButton;
    private ImageButton closeButton;

    private View contentView;
    private View option1Layout;
    private View option2Layout;
    private TextView priceView;

    View option1Check;

    View option2Check;
    private LayoutInflater inflater;

    private IConfirmPay confirmPayListener;//确认支付接口

    /**
     * Starts as the constructor's payTypeDefault, which can be any int; each tap on an option sets
     * it to 1 or 2.
     */
    int payType = 2;//支付方式

    public RewardWayDialog(final Context context, final int size,
            final int payTypeDefault) {
        super(context, 2131296286);
        mContext = context;
        payType = payTypeDefault;
        // Inflates with the application context rather than the context passed to the constructor.
        inflater = (LayoutInflater) RenrenApplication.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initViews(inflater);
    }

    private void initViews(final LayoutInflater inflater) {
        contentView = inflater.inflate(2130969327, null);
        option1Layout = contentView.findViewById(2131627492);
        option2Layout = contentView.findViewById(2131627489);
        priceView = (TextView) contentView.findViewById(2131627366);
        contentView.findViewById(2131627488);
        option1Check = contentView.findViewById(2131627493);
        option2Check = contentView.findViewById(2131627491);
        closeButton = (ImageButton) contentView.findViewById(2131627363);
        confirmButton = (Button) contentView.findViewById(2131627370);

        // Only exactly 2 checks option 2 at start; any other value, for example 0 or 1, checks
        // option 1.
        if (payType == 2) {
            option2Check.setVisibility(View.VISIBLE);
            option1Check.setVisibility(View.INVISIBLE);
        } else {
            option2Check.setVisibility(View.INVISIBLE);
            option1Check.setVisibility(View.VISIBLE);

        }

        option1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap leaves exactly one check mark visible, so the mark always shows the
                // payType that confirm will report.
                payType = 1;
                if (option1Check.getVisibility() == View.INVISIBLE) {
                    option1Check.setVisibility(View.VISIBLE);
                }
                if (option2Check.getVisibility() == View.VISIBLE) {
                    option2Check.setVisibility(View.INVISIBLE);
                }
            }
        });
        option2Layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                payType = 2;
                if (option2Check.getVisibility() == View.INVISIBLE) {
                    option2Check.setVisibility(View.VISIBLE);
                }
                if (option1Check.getVisibility() == View.VISIBLE) {
                    option1Check.setVisibility(View.INVISIBLE);
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // The callback is not tied to the dismiss result: if the Activity is finishing,
                // dismiss returns early, but onConfirm still runs.
                dismiss();
                if (confirmPayListener != null) {
                    confirmPayListener.onConfirm(payType);
                }
            }
        });
    }

    /**
     * 添加确认支付回调变量
     * 
     * @param confirmPay
     */
    public final void setConfirmPayListener(final IConfirmPay confirmPay) {
        confirmPayListener = confirmPay;
    }

    @Override
    public void dismiss() {
        // The window belongs to an Activity, so dismissing after that Activity is finishing is
        // skipped and the call returns silently.
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            return;
        }
        super.dismiss();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // contentView was inflated in the constructor, so this only attaches it.
        this.setContentView(contentView);
    }
    

    /**
     * set prices for RMB ,ui, money
     * 
     * @param moneyStr
     */
    public final void setPrice(final String moneyStr) {

        // A null or empty string leaves the previous text and amount unchanged.
        if (!TextUtils.isEmpty(moneyStr)) {
            priceView.setText("\u00a5 " + moneyStr);
            // "6.6" shows "¥ 6.6" and stores 6.6. Non-numeric text throws NumberFormatException
            // after the label has already been set.
            amount = Double.parseDouble(moneyStr);

        }
    }

    @Override
    public void show() {
        // Showing is skipped for the same non-Activity or finishing-Activity cases as dismiss.
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            return;
        }
        super.show();
    }

    public interface IConfirmPay {
        void onConfirm(int payType);
    }
}
