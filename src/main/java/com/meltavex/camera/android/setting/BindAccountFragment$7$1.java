/*
 * Listener for the third-party login that BindAccountFragment$7 starts in order to bind an
 * account.
 */
package com.meltavex.camera.android.setting;

import com.meltavex.camera.android.loginfree.LoginStatusListener;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonValue;

class BindAccountFragment$7$1 implements LoginStatusListener {

    private BindAccountFragment$7 outer;

    BindAccountFragment$7$1(BindAccountFragment$7 o) {
        outer = o;
    }

    @Override
    public final void onLoginInfo(long error_code, String error_msg, String startTime) {
        new StringBuilder("BindAccountFragment onLoginFailed()").append("error_code").append(error_code).append("error_msg").append(error_msg);
        // Each of the error codes -3, -2 and -1 shows its own toast; any other code shows nothing.
        if (error_code == -3) {
            Methods.showToast("该账号已绑定", true);
        }
        if (error_code == -2) {
            Methods.showToast("示例用户账号密码错误", true);
        }
        if (error_code == -1) {
            Methods.showToast("示例用户不存在", true);
        }
    }

    @Override
    public final void onLoginResponse(INetRequest request, JsonValue response) {
    }

    @Override
    public final void onLoginFinished() {
        // Uses the fragment's loginType, stored from the broadcast, to mark that row bound and
        // raise boundCount by one. loginStarted is not cleared here, only in onAccountClick.
        outer.fragment.updateBoundState(true, outer.fragment.loginType);
    }
}
