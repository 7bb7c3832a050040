package com.meltavex.camera.android.thirdapp.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;

import java.util.ArrayList;

/**
 * 第三方应用通过SDK分享到本应用：记下来源应用，把分享结果以广播回报给它
 * （广播action为"android.intent.action.RENRENMESSAGERECEIVER"加应用id，与分享队列回报结果的方式相同）。
 */
public class ThirdAppShare {
    private static final String RESULT_ACTION = "android.intent.action.RENRENMESSAGERECEIVER";

    public static String appId;
    public static String appName;
    public static String appIcon;
    /** 等待登录后继续的分享 */
    public static int pendingCount;
    public static ArrayList<Integer> pendingIds;

    public static void setAppInfo(String id, String name, String icon) {
        appId = id;
        appName = name;
        appIcon = icon;
    }

    /** 应用名称和图标由SDK随分享传来；服务器查询应用信息的接口不在本工程中，只记下应用id */
    public static void fetchAppInfo(String id) {
        appId = id;
    }

    /** 把SDK传来的分享参数转成站内分享使用的参数 */
    public static Bundle buildShareBundle(Bundle sdkBundle) {
        Bundle bundle = new Bundle();
        String id = sdkBundle.getString("appId");
        if (!TextUtils.isEmpty(id)) {
            bundle.putInt("share_app_id", Integer.parseInt(id));
        }
        String messageType = sdkBundle.getString("messageType");
        if (!TextUtils.isEmpty(messageType)) {
            bundle.putInt("share_type", Integer.parseInt(messageType));
        }
        bundle.putString("share_sdk_version", sdkBundle.getString("sdkVersion"));
        bundle.putString("share_messageKey", sdkBundle.getString("messageKey"));
        bundle.putString("share_title", sdkBundle.getString("title"));
        bundle.putString("share_description", sdkBundle.getString("des"));
        bundle.putString("share_url", sdkBundle.getString("url"));
        bundle.putString("share_content", sdkBundle.getString("content"));
        bundle.putString("share_ext_info", sdkBundle.getString("extinfo"));
        bundle.putString("share_thumb_local_path", sdkBundle.getString("reshighurl"));
        bundle.putString("share_thumb_image_url", sdkBundle.getString("imageUrl"));
        bundle.putString("share_thumb_local_path_low", sdkBundle.getString("reslowurl"));
        bundle.putString("share_app_url", sdkBundle.getString("appurl"));
        bundle.putString("share_app_name", sdkBundle.getString("appname"));
        bundle.putByteArray("share_thumb_data", sdkBundle.getByteArray("thumbData"));
        bundle.putInt("share_flag", sdkBundle.getInt("share_flag", 1));
        return bundle;
    }

    public static void sendShareSuccess(Activity activity, Bundle args) {
        Intent intent = resultIntent("success", args == null ? null : args.getString("messageKey"));
        if (!TextUtils.isEmpty(appName)) {
            intent.putExtra("appname", appName);
        }
        if (!TextUtils.isEmpty(appIcon)) {
            intent.putExtra("appicon", appIcon);
        }
        activity.sendBroadcast(intent);
    }

    public static void cancelShare(Context context, String messageKey) {
        context.sendBroadcast(resultIntent("cancel", messageKey));
    }

    public static void broadcastCancel(String messageKey) {
        cancelShare(RenrenApplication.getContext(), messageKey);
    }

    private static Intent resultIntent(String code, String messageKey) {
        Intent intent = new Intent(RESULT_ACTION + (appId == null ? "" : appId));
        intent.putExtra("code", code);
        if (!TextUtils.isEmpty(messageKey)) {
            intent.putExtra("messageKey", messageKey);
        }
        return intent;
    }
}
