package com.meltavex.camera.android.tokenmoney;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.meltavex.android.common.pay.IPayDescriptor;
import com.meltavex.android.common.pay.IPayListener;
import com.meltavex.camera.android.service.pay.PayService;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

/**
 * 充值: buys token money (coins) through one of the pay methods of PayService. The result comes
 * from the pay method itself; only its success counts as recharged.
 */
public class TokenMoneyRechargeFragment extends BaseFragment {

    private EditText countInput;

    public static void show(Context context, Bundle args) {
        TerminalIAcitvity.launch(context, TokenMoneyRechargeFragment.class, args);
    }

    @Override
    public final String getTitleText() {
        return "充值";
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getHostActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        countInput = new EditText(getHostActivity());
        countInput.setHint("充值数量");
        countInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        countInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        layout.addView(countInput);
        for (final IPayDescriptor descriptor : PayService.getPayDescriptors()) {
            Button payButton = new Button(getHostActivity());
            payButton.setText(descriptor.getName());
            payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recharge(descriptor);
                }
            });
            layout.addView(payButton);
        }
        return layout;
    }

    private void recharge(IPayDescriptor descriptor) {
        String count = countInput.getText().toString();
        if (TextUtils.isEmpty(count) || TokenMoneyUtil.isFastClick()) {
            return;
        }
        PayService.pay(getHostActivity(), String.valueOf(Variables.user_id), Integer.parseInt(count), "",
                new IPayListener() {
                    @Override
                    public void onResult(boolean isSuccess, String msg, int tradeNo) {
                        Methods.showToast(isSuccess ? "充值成功" : (TextUtils.isEmpty(msg) ? "充值失败" : msg), false);
                    }
                }, descriptor, "", 1);
    }
}
