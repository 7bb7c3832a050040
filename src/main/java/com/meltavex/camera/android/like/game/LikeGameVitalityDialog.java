package com.meltavex.camera.android.like.game;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * 进入赞游戏: 用掉一点体力后开始一局
 */
public class LikeGameVitalityDialog extends Dialog implements View.OnClickListener {
    BaseActivity mActivity;
    ILikeGameHost host;
    Button enterButton;

    public LikeGameVitalityDialog(BaseActivity activity, ILikeGameHost host) {
        super(activity, R.style.dialogStyle);
        mActivity = activity;
        this.host = host;
        enterButton = new Button(activity);
        enterButton.setText(R.string.enter_like_game);
        enterButton.setBackgroundResource(R.drawable.like_game_dialog_bg);
        enterButton.setOnClickListener(this);
        setContentView(enterButton);
    }

    @Override
    public void onClick(View v) {
        enterButton.setEnabled(false);
        ServiceProvider.useVitality(new INetResponseWrapper() {
            @Override
            public final void onFailure(INetRequest iNetRequest, JsonValue jsonValue) {
                if (jsonValue != null && jsonValue instanceof JsonObject) {
                    int errorCode = (int) ((JsonObject) jsonValue).getNum("error_code");
                    if (errorCode == -97 || errorCode == -99) {
                        Methods.showToastByNetworkError();
                    }
                }
                onUsed(false, false, 0);
            }

            @Override
            public final void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
                onUsed(true, jsonObject.getBool("isSuccess"), (int) jsonObject.getNum("isSpecial"));
            }
        }, false);
    }

    /**
     * answered 为 false 时是网络失败, 只恢复按钮
     */
    final void onUsed(final boolean answered, final boolean isSuccess, final int specialFlag) {
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!isShowing()) {
                    return;
                }
                enterButton.setEnabled(true);
                if (isSuccess) {
                    dismiss();
                    LikeGameMonitor.getInstance().startGame(mActivity, host, specialFlag);
                } else if (answered) {
                    Methods.showToast("当前体力值为0，请稍后重试", true);
                }
            }
        });
    }
}
