package com.meltavex.camera.android.reward.RewardTixian;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;

/**
 * 添加支付宝账号: asks for the Alipay account and its owner's name and returns them to the
 * withdraw screen as result 100 ("zfb_account", "zfb_name").
 */
public class RewardAddzhifubaoFragment extends BaseFragment {

    private EditText accountInput;
    private EditText nameInput;

    @Override
    public final String getTitleText() {
        return "添加支付宝账号";
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getHostActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        accountInput = new EditText(getHostActivity());
        accountInput.setHint("支付宝账号");
        nameInput = new EditText(getHostActivity());
        nameInput.setHint("支付宝账号姓名");
        if (arguments != null) {
            accountInput.setText(arguments.getString("alipayAccount"));
            nameInput.setText(arguments.getString("alipayName"));
        }
        Button confirm = new Button(getHostActivity());
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = accountInput.getText().toString().trim();
                String name = nameInput.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    Methods.showToast("请添加支付宝账号", false);
                } else if (TextUtils.isEmpty(name)) {
                    Methods.showToast("请添加支付宝账号姓名", false);
                } else {
                    Intent data = new Intent();
                    data.putExtra("zfb_account", account);
                    data.putExtra("zfb_name", name);
                    getHostActivity().setResult(100, data);
                    getHostActivity().popFragmentOrFinish();
                }
            }
        });
        layout.addView(accountInput);
        layout.addView(nameInput);
        layout.addView(confirm);
        return layout;
    }
}
