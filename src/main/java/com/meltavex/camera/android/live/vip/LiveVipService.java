/*
 * Runs the live-room VIP purchase flow and opens the VIP dialog. startVipPay first checks that
 * WeChat is available (payType 2 only) and shows a progress dialog. It then creates an order on
 * the server and hands the returned product, quantity, extra and ticket to PayService with the pay
 * descriptor chosen by payType. When payment reports success, it verifies the order with
 * vipOrderId and ticket, then passes the server's remark to the caller's callback. logPayResult
 * records each pay outcome under a fixed log action chosen by channel code, and order-creation
 * failures are logged as well.
 */
package com.meltavex.camera.android.live.vip;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.meltavex.android.common.pay.IPayDescriptor;
import com.meltavex.android.common.pay.IPayListener;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.pay.PayService;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.tokenmoney.TokenMoneyUtil;
import com.meltavex.camera.android.ui.RenrenConceptProgressDialog;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * Stateless helper: every member is static, and the methods share nothing but the log tag.
 */
public class LiveVipService {

    /**
     * Used as the tag for the info logs written when order creation fails.
     */
    private static final String TAG = "直播会员充值";

    /**
     * 创建会员订单并发起支付，支付成功后校验订单并回调
     */
    public static void startVipPay(final Activity activity, final LiveVipGood good,
            final LiveVipService.ILiveVipCallBack callback) {

        // A null good does nothing at all: no dialog, no request and no callback.
        if (good != null) {

            // For payType 2 the method returns after a toast when TokenMoneyUtil.isWxAppAvailable
            // fails, before any dialog or request is created.
            if (good.payType == 2) {
                if (!TokenMoneyUtil.isWxAppAvailable(activity)) {

                    Methods.showToast("暂未安装微信客户端，请先安装微信", true);
                    return;
                }
            }

            // The same dialog instance is captured by the delayed dismiss below and by the payType
            // 2 pay callback, so either may close it.
            final RenrenConceptProgressDialog dialog = new RenrenConceptProgressDialog(activity);

            if (!dialog.isShowing()) {
                dialog.setMessage("处理中，请稍候...");
                dialog.show();
            }

            // defaultPayType is sent as the channel and payType as the type when the order is
            // created.
            int payChannel = good.defaultPayType;
            int payType = good.payType;

            ServiceProvider.createVipOrder(good.id, payChannel, payType, "", new INetResponse() {
                @Override
                public final void response(final INetRequest request, JsonValue response) {
                    // Whatever the response, the dialog is closed 3 seconds later, but only if the
                    // activity is still running and the dialog is still showing; the payType 2
                    // callback may close it sooner.
                    RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
                        public void run() {
                            if (activity != null && !activity.isFinishing() && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }, 3 * 1000);
                    // Methods.noError on this object decides between starting payment and the
                    // failure logging in the else branch.
                    JsonObject jo = (JsonObject) response;
                    if (Methods.noError(request, jo)) {
                        // Numbers come back as long; productCount and vipOrderId are narrowed to
                        // int, so values outside int range are truncated.
                        final long rrPayProductId = jo.getNum("rrPayProductId");
                        final int quantity = (int) jo.getNum("productCount");
                        final String extra = jo.getString("extra");
                        // The ticket goes into the pay call and is later sent with vipOrderId to
                        // checkVipOrder to verify the same order.
                        final String ticket = jo.getString("ticket");
                        final int vipOrderId = (int) jo.getNum("vipOrderId");
                        // payType 2 pays with descriptor index 1 and closes the dialog in its
                        // callback. payType 1 uses index 0 and shows a toast on failure. Any other
                        // payType creates the order but never starts a payment.
                        if (good.payType == 2) {
                            PayService.pay(activity, String.valueOf(rrPayProductId), quantity,
                                    extra,
                                    new IPayListener() {
                                        @Override
                                        public void onResult(boolean resultFlag, String resultReason,
                                                int payChannel) {

                                            // The channel is logged before the result is checked,
                                            // so failed attempts are counted too.
                                            logPayResult(payChannel);

                                            if (dialog.isShowing()) {
                                                dialog.dismiss();
                                            }

                                            // On this path a failed payment shows nothing to the
                                            // user; only the channel log above records it.
                                            if (resultFlag) {
                                                // The verification request is started on the
                                                // activity's UI thread.
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ServiceProvider.checkVipOrder(vipOrderId,
                                                                ticket,
                                                                new INetResponseWrapper() {
                                                                    @Override
                                                                    public void onSuccess(
                                                                            INetRequest request,
                                                                            JsonObject response) {
                                                                        // The caller receives the server's remark only after
                                                                        // verification succeeds; with a null callback the
                                                                        // check still runs and the remark is dropped.
                                                                        String remark = response
                                                                                .getString("remark");
                                                                        if (callback != null) {
                                                                            callback.onSuccess(
                                                                                    remark);
                                                                        }
                                                                    }
                                                                }, false);
                                            }
                                        });
                            }
                        }
                    }, (IPayDescriptor) PayService.getPayDescriptors().get(1),
                            ticket, 2);
                }else if(good.payType == 1){
                    PayService.pay(activity, String.valueOf(rrPayProductId),
                            quantity, extra, new IPayListener() {

                                @Override
                                public void onResult(boolean resultFlag,
                                        String resultReason, int payChannel) {

                                    logPayResult(payChannel);
                                    // Success verifies the order exactly as the payType 2 branch
                                    // does.
                                    if (resultFlag) {

                                        activity.runOnUiThread(new Runnable(){

                                            @Override
                                            public void run() {

                                                ServiceProvider.checkVipOrder(
                                                        vipOrderId, ticket,
                                                        new INetResponseWrapper() {
                                                            @Override
                                                            public void onSuccess(
                                                                    INetRequest request,
                                                                    JsonObject response) {
                                                                String remark = response.getString("remark");
                                                                if (callback != null) {
                                                                    callback.onSuccess(remark);
                                                                }
                                                            }
                                                        }, false);
                                            }
                                            
                                        });
                                       
                                    } else if (resultReason != null
                                            && !resultReason.contains("resultStatus={6001}")) {
                                        // Failures show their reason as a toast, except when the
                                        // reason is null or contains "resultStatus={6001}", in
                                        // which case nothing is shown.
                                        Methods.showToast(resultReason, false);
                                    }
                                }
                            }, (IPayDescriptor) PayService.getPayDescriptors().get(
                                    0),
                            ticket, 2);
                    }
                } else {
                        // Neither failure branch calls the callback. A session error shows the
                        // network-error toast and logs detail "1"; any other error logs detail "2"
                        // with no message to the user.
                        if (Methods.isSessionError(jo)) {
                            Methods.showToastByNetworkError();
                            OpLog.create("Hm").setAction("Fc").setDetail("1").commit();
                            Methods.logInfo(TAG, "MCS创建网络订单错误");
                        } else {
                            OpLog.create("Hm").setAction("Fc").setDetail("2").commit();
                            Methods.logInfo(TAG, "MCS创建订单系统服务出错");
                        }
                    }
                }
            }, false);
        }
    }

    /**
     * Shows the VIP dialog built from the activity and bundle with the fixed dialog style. Outside
     * touches never close it, and the dismiss listener is attached only when one is given.
     */
    public static void showVipDialog(Activity activity, boolean flag,
            DialogInterface.OnDismissListener listener, Bundle bundle) {
        LiveVipDialog dialog = LiveVipDialog.newInstance(activity, R.style.renren_concept_dialog,
                bundle);
        dialog.setCanceledOnTouchOutside(false);
        if (null != listener) {
            dialog.setOnDismissListener(listener);
        }
        dialog.show();

    }

    /**
     * Maps a pay channel code to an OpLog entry under "Hm": codes 1001 and 1002 go to action "Fa",
     * and codes 1005 to 1007 go to action "Fc" with details "3" to "5".
     */
    private static void logPayResult(int payChannel) {
        switch (payChannel) {
            case 1001:
                OpLog.create("Hm").setAction("Fa").setDetail("zfb").commit();
                break;

            case 1002:
                OpLog.create("Hm").setAction("Fa").setDetail("wx").commit();
                break;

            // Action "Fc" also carries the order-creation failures (details "1" and "2"), so these
            // three codes share that action through details "3" to "5".
            case 1005:
                OpLog.create("Hm").setAction("Fc").setDetail("3").commit();
                break;

            case 1006:
                OpLog.create("Hm").setAction("Fc").setDetail("4").commit();
                break;

            case 1007:
                OpLog.create("Hm").setAction("Fc").setDetail("5").commit();
                break;
            // Any other channel code is not logged.
            default:
                break;
        }
    }

    /**
     * Only success is reported: it is called with the verification remark, and failures never
     * reach it.
     */
    public interface ILiveVipCallBack {

        void onSuccess(String result);

    }

}
