/*
 * Turns a server reply into calls on an INetworkHandler and shows error dialogs.
 * handleResultWithCheck sends a non-object reply to onError with -1, and sends a JSON object to
 * onSuccess or onError according to Methods.noError; it always ends with onFinally.
 * showErrorDialog wires the OK and cancel handlers, both of which close the dialog and the current
 * screen, and posts the dialog to the main thread.
 */
package com.meltavex.camera.net;

import android.content.DialogInterface;

import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

public class NetworkHandleFramework {



    private static final String TAG = "sample.dev:" + NetworkHandleFramework.class.getSimpleName();

    /**
     * 对网络请求服务器返回值的处理
     *
     * @param request
     * @param response
     * @param handler
     */
    public static void handleResult(INetRequest request, JsonValue response, NetworkHandleFramework$INetworkHandler handler) {
        // Same as handleResultWithCheck with bShowErrorDialog set to true.
        handleResultWithCheck(request, response, handler, true);
    }

    /**
     * 对网络请求服务器返回值的处理
     *
     * @param request
     * @param response
     * @param handler
     * @param bShowErrorDialog
     */
    public static void handleResultWithCheck(INetRequest request, JsonValue response, NetworkHandleFramework$INetworkHandler handler, boolean bShowErrorDialog) {
        new StringBuilder("开始处理请求结果:").append(response);

        try {
            if (response == null || !(response instanceof JsonObject)) {
                // The return still runs the finally block, so onFinally follows this onError.
                handler.onError(-1, "unexpected error");
                return;
            }
            JsonObject jsonObject = (JsonObject) response;
            // 如果没有错误,则回调onSuccess.
            if (Methods.noError(request, jsonObject, bShowErrorDialog)) {
                handler.onSuccess(jsonObject);
            }
            // 发生错误时取出错误码和错误信息,交给onError处理
            else {
                // The error_code number is cast to int before it is handed to onError together
                // with error_msg.
                int error_code = (int) jsonObject.getNum("error_code");
                String error_msg = jsonObject.getString("error_msg");
                new StringBuilder("处理网络错误：").append(error_msg).append(",error_code=").append(error_code);
                handler.onError(error_code, error_msg);

            }

        } finally {
            // Runs after onSuccess or onError, even if either of them throws.
            handler.onFinally();
        }
    }

    public static void showErrorDialog(BaseActivity activity, String errMsg) {

        // With a null activity nothing is posted and no dialog appears.
        if (activity != null) {
            // 定义点击确定按钮操作
            DialogInterface.OnClickListener positive = new NetworkHandleFramework$1(activity);
            // 定义对话框取消时的操作,和点了确定是一样的操作
            DialogInterface.OnCancelListener cancel = new NetworkHandleFramework$2(activity);
            // 这个方法会让回调方法在主线程中执行,但本方法不一定在主线程中调用
            activity.runOnUiThread(new NetworkHandleFramework$3(activity, errMsg, positive, cancel));
        }
    }

}
