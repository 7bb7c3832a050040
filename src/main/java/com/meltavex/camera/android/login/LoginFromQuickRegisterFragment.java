package com.meltavex.camera.android.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * 快速注册页上的“登录”：用帐号登录页(LoginRegistView)登录，from_type是注册页的来源
 */
public class LoginFromQuickRegisterFragment extends BaseFragment implements LoginRegistView.ILoginCallBack {
    private LoginRegistView registView;

    public static void show(BaseActivity activity, int fromType) {
        Bundle args = new Bundle();
        args.putInt("from_type", fromType);
        TerminalIAcitvity.launch(activity, LoginFromQuickRegisterFragment.class, args);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int fromType = arguments != null ? arguments.getInt("from_type") : 0;
        registView = new LoginRegistView(getHostActivity(), 0, getHostActivity(), true, this, fromType);
        return registView.getContentView();
    }

    @Override
    public final void onRequestClose() {
        registView.hideSoftInput();
        getHostActivity().popFragmentOrFinish();
    }

    @Override
    public final void onLoginSuccess() {
        registView.hideSoftInput();
    }

    @Override
    public final void handleRequestFailed(INetRequest request, JsonValue value) {
    }

    @Override
    public final void onLoginFailed(long code, String message, String detail) {
    }

    @Override
    public final void onLoginTypeChanged(int type) {
    }
}
