package com.meltavex.camera.android.lbsgroup.create;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.Md5;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * 绑定手机第二步：输入短信验证码完成绑定，成功后回到建群资格页。参数 phone、password 来自 BoundPhoneFragment。
 */
public class BoundPhoneFinishFragment extends BaseFragment implements View.OnClickListener {
    private FrameLayout rootView;
    private EditText verifyCodeInput;
    private TextView doneButton;
    private String phoneNumber;
    private String password;

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        phoneNumber = getArguments().getString("phone");
        password = getArguments().getString("password");
        rootView = (FrameLayout) inflater.inflate(R.layout.lbsgroup_create_bound_phone_finish_layout, container, false);
        verifyCodeInput = (EditText) rootView.findViewById(R.id.verify_code);
        addDefaultOverlay(rootView);
        return rootView;
    }

    @Override
    public final String getTitleText() {
        return getResources().getString(R.string.lbs_group_create_bound_phone_title);
    }

    @Override
    public final View createLeftView(Context context, ViewGroup container) {
        if (doneButton == null) {
            doneButton = TitleBarUtils.createTextButton(context, getResources().getString(R.string.lbs_group_create_bound_phone_next));
            doneButton.setOnClickListener(this);
        }
        return doneButton;
    }

    @Override
    public void onClick(View v) {
        String verifyCode = verifyCodeInput.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            Methods.showToast(getResources().getString(R.string.bound_phone_cannot_null), false);
            return;
        }
        Methods.hideKeyboard(rootView);
        showOverlay();
        ServiceProvider.bindPhoneStepTwo(new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue value) {
                hideOverlay();
                if (Methods.noError(request, (JsonObject) value)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Methods.showToast("绑定成功", false);
                            // 关闭本页和输入手机号页，回到建群资格页
                            getHostActivity().popFragment();
                            getHostActivity().popFragment();
                        }
                    });
                }
            }
        }, phoneNumber, verifyCode, Md5.toMD5(password));
    }
}
