package com.meltavex.camera.android.barcode;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.camera.android.plugin.barcode.R;
import com.meltavex.camera.android.utils.Variables;

/**
 * 个人二维码页：头像、名字、近况和二维码，可保存、分享。
 * 从扫码页进入时只带uid（当前用户），名字和头像取当前登录用户的
 */
public class UserBarCodeFragment extends BaseBarCodeFragment {

    long uid;
    String userName;
    String headUrl;
    String recentInfo;
    boolean isFromCapture;

    public final String getTitleText() {
        return "我的二维码";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uid = arguments.getLong("uid");
        userName = arguments.getString("user_name");
        headUrl = arguments.getString("head_url");
        recentInfo = arguments.getString("recentInfo");
        barCodeUrl = arguments.getString("barcode_url");
        isFromCapture = arguments.getBoolean("is_from_capture");
        if (isFromCapture && uid == Variables.user_id) {
            userName = Variables.user_name;
            headUrl = Variables.head_url;
        }
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        titleText.setText(userName);
        subtitleText.setText(recentInfo);
        loadAvatar(headUrl, R.drawable.common_default_head);
        bindClickListeners(uid);
        return view;
    }

    @Override
    protected final void onBarCodeReady() {
        if (!TextUtils.isEmpty(barCodeUrl)) {
            downloadBarCode(barCodeUrl);
        } else {
            requestBarCode(uid, 0, 1, true);
        }
    }

    @Override
    protected final void onImageReady() {
    }
}
