/*
 * Sells a gift pack in three network steps, reporting only success through ILiveCouponCallBack.
 * purchase checks the product and payment app, shows a progress dialog and asks the server to
 * create an order. A good order reply supplies the product id, count, extra value, ticket and
 * order id, which go to PayService.pay with the pay descriptor picked by payType. When the payment
 * listener reports success, checkOrder runs on the UI thread with the order id and ticket, and the
 * callback fires only if that reply holds giftPackOrderInfo. No fields hold state between
 * purchases; each step passes its data through final locals captured by the next callback.
 */
package com.meltavex.camera.android.live.giftPack;

import android.app.Activity;

import com.meltavex.android.common.pay.IPayDescriptor;
import com.meltavex.android.common.pay.IPayListener;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.pay.PayService;
import com.meltavex.camera.android.tokenmoney.TokenMoneyUtil;
import com.meltavex.camera.android.ui.RenrenConceptProgressDialog;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * Buys a gift pack in three steps: create a server order, run the payment, then have the server
 * confirm the order before success is reported.
 */
public class LiveCouponService {
    /**
     * Used as the log tag on the order-creation failure path.
     */
    private static final String TAG = "LiveCouponService";

    /**
     * A null productInfo does nothing. payType 2 uses pay descriptor 1 and needs the WeChat
     * client. payType 1 uses descriptor 0. Any other payType creates the order but starts no
     * payment.
     */
    public static void purchase(final Activity activity,
                                final GiftPackProductInfo productInfo, final ILiveCouponCallBack callback) {
        // The return happens before any dialog or request exists, so nothing is left to clean up.
        if (productInfo == null) {
            return;
        }
        if (productInfo.payType == 2) {
            // The check runs before the dialog and the order request, so a missing app creates no
            // server order.
            if (!TokenMoneyUtil.isWxAppAvailable(activity)) {
                Methods.showToast("暂未安装微信客户端，请先安装微信", true);
                return;
            }
        }
        final RenrenConceptProgressDialog dialog = new RenrenConceptProgressDialog(
                activity);
        if (!dialog.isShowing()) {
            dialog.setMessage("处理中，请稍候...");
            dialog.show();
        }
        // The order is created from the pack id, quantity and payType; everything after this point
        // happens inside the response callback.
        ServiceProvider.createGiftPackOrder(productInfo.id, productInfo.quantity, productInfo.payType, "",
                new INetResponse() {
                    @Override
                    public void response(INetRequest request, JsonValue jsonValue) {
                        // Whatever the outcome, the progress dialog is dismissed 3 s after the
                        // order response, but only if the activity is still alive and the dialog
                        // is still showing.
                        RenrenApplication.getApplicationHandler()
                                .postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (activity != null
                                                && !activity.isFinishing()
                                                && dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                    }
                                }, 3000);
                        // The reply is cast to JsonObject, so the order request is expected to
                        // return a JSON object at the top level.
                        JsonObject object = ((JsonObject) jsonValue)
                                .getJsonObject("giftPackOrderInfo");
                        // The error check runs on the giftPackOrderInfo object, not on the whole
                        // response.
                        if (Methods.noError(request, object)) {
                            // rrPayProductId and productCount tell PayService what to charge, and
                            // extra is passed on as the external id.
                            long productId = object.getNum("rrPayProductId");
                            int productCount = (int) object.getNum("productCount");
                            String externalid = object.getString("extra");
                            // ticket and order id are kept for checkOrder once payment succeeds.
                            final String ticket = object.getString("ticket");
                            final long order_id = object.getNum("giftPackOrderId");
                            // Example: payType 2 uses descriptor index 1, and payType 1 uses index
                            // 0. A payType of 3 falls through both branches, leaving a created
                            // order with no payment and a dialog closed only by the 3 s delayed
                            // dismiss.
                            if (productInfo.payType == 2) {
                                // The product id is passed as a string, followed by the count, the
                                // external id and the listener. The ticket is passed both here and
                                // later to checkOrder.
                                PayService.pay(activity,
                                        String.valueOf(productId), productCount,
                                        externalid, new IPayListener() {
                                            @Override
                                            public void onResult(boolean r,
                                                          String jsonRet, int code) {
                                                // Only the payType 2 path dismisses the dialog on
                                                // the pay result; payType 1 relies on the delayed
                                                // dismiss.
                                                if (dialog.isShowing()) {
                                                    dialog.dismiss();
                                                }
                                                // The order is checked only on success, and on the
                                                // UI thread.
                                                if (r) {
                                                    // The check is moved to the UI thread, so checkOrder
                                                    // and the callback it may fire start from there and
                                                    // not from the payment listener's thread.
                                                    activity.runOnUiThread(new Runnable() {

                                                        @Override
                                                        public void run() {
                                                            checkOrder(order_id,
                                                                    ticket,
                                                                    callback);
                                                        }
                                                    });
                                                }
                                            }
                                        }, (IPayDescriptor) PayService.getPayDescriptors().get(1),
                                        ticket, 3);
                            } else if (productInfo.payType == 1) {
                                // The call matches the payType 2 branch except for descriptor
                                // index 0 and the listener, which leaves the progress dialog open
                                // and shows failure text.
                                PayService.pay(activity,
                                        String.valueOf(productId) + "",
                                        productCount, externalid,
                                        new IPayListener() {

                                            @Override
                                            public void onResult(boolean r,
                                                          String jsonRet, int code) {
                                                // A success goes on to the same order check as the
                                                // payType 2 branch.
                                                if (r) {
                                                    activity.runOnUiThread(new Runnable() {

                                                        @Override
                                                        public void run() {
                                                            checkOrder(order_id,
                                                                    ticket,
                                                                    callback);
                                                        }
                                                    });
                                                } else if (jsonRet != null
                                                        && !jsonRet
                                                        .contains("resultStatus={6001}")) {
                                                    // A failed payment shows the raw result text as a
                                                    // toast unless that text contains the
                                                    // resultStatus={6001} marker. A null result shows
                                                    // nothing.
                                                    Methods.showToast(jsonRet,
                                                            false);
                                                }
                                            }
                                        }, (IPayDescriptor) PayService.getPayDescriptors().get(0),
                                        ticket, 3);
                            }
                        } else {
                            // Session errors show a network toast, and other errors are only
                            // logged. The callback is never called on this path.
                            if (Methods.isSessionError(object)) {
                                // Returning here keeps the general error line below from also
                                // being logged, so each failure writes one log line.
                                Methods.showToastByNetworkError();
                                Methods.logInfo(TAG, "MCS创建网络订单错误");
                                return;
                            }
                            // Non-session failures tell the user nothing; only the log records
                            // them, and the dialog closes through the delayed dismiss.
                            Methods.logInfo(TAG, "MCS创建订单系统服务出错");
                        }
                    }
                }, false);

    }

    /**
     * The callback fires only when the reply contains giftPackOrderInfo, and is skipped when null.
     */
    private static void checkOrder(long orderId, final String ticket,
                                   final ILiveCouponCallBack callback) {
        // Only onSuccess is overridden, so a failed check produces no toast, log or callback in
        // this class, and the user sees no result.
        ServiceProvider.checkGiftPackOrder(orderId, ticket,
                new INetResponseWrapper() {
                    @Override
                    public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
                        JsonObject response = jsonObject
                                .getJsonObject("giftPackOrderInfo");
                        if (response != null) {
                            String remark = response.getString("remark");
                            if (callback != null) callback.onPurchaseSuccess();
                        }
                    }
                }, false);
    }

    private static void handleResult(int result) {
    }

    /**
     * onPurchaseSuccess is the only signal the purchase flow sends back. Failure, cancellation and
     * a missing app are never reported through this interface.
     */
    public interface ILiveCouponCallBack {
        void onPurchaseSuccess();
    }

}
