/*
 * Sends the sign-and-get-gift request only while the stored register-day count is between 0 and 7;
 * otherwise it returns null and the listener is never called. The response handler turns a success
 * into a SignGetGfitInfo holding the server's receiveGift string, or shows an error and calls the
 * error callback. The register-day count comes from SettingManager, which ISignInModelImpl updates
 * on each successful sign-in info response.
 */
package com.meltavex.camera.android.newuser.model;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.newuser.bean.SignGetGfitInfo;
import com.meltavex.camera.android.newuser.listener.OnSignGetGiftListener;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * 签到并获得礼物的Model的实现类
 */
public class ISignGetGiftModelImpl implements ISignGetGiftModel {

    /**
     * When true, the response handler reports a gift named 礼物 without checking the response at
     * all.
     */
    private boolean hasGiftError = false;

    @Override
    public final INetRequest signAndGetGift(final boolean isInDB,
            final OnSignGetGiftListener listener) {
        int registerDay = SettingManager.getInstance().getRegisterDays();
        INetRequest request = null;
        // Worked case: a registerDay of 8 or -1 skips the request and returns null, while 0
        // through 7 sends it.
        if ((registerDay <=7 && registerDay >=0) || registerDay == 0) {
            request = ServiceProvider.newRegisterSignAndGetGift(false,
                    new INetResponse() {

                        @Override
                        public void response(INetRequest req, JsonValue response) {
                            JsonObject jsonObject = (JsonObject) response;
                            StringBuilder sb = new StringBuilder();
                            sb.append("SignAndGetGift: ").append(
                                    jsonObject.toJsonString());
                            if (hasGiftError) {
                                SignGetGfitInfo giftInfo = new SignGetGfitInfo();
                                giftInfo.giftName = "礼物";
                                listener.onGiftReceived(giftInfo);
                            } else {
                                // The three-argument noError call decides success; on success, the
                                // receiveGift string becomes the gift name passed to the listener.
                                if (Methods.noError(req, jsonObject, false)) {
                                    SignGetGfitInfo giftInfo = new SignGetGfitInfo();
                                    String gift = jsonObject
                                            .getString("receiveGift");
                                    giftInfo.giftName = gift;
                                    listener.onGiftReceived(giftInfo);
                                } else {
                                    long errorCode = jsonObject
                                            .getNum("error_code");
                                    // Error code 11124 shows the gift-specific toast; any other
                                    // code is passed back to Methods.noError without the false
                                    // argument. In both cases the error callback runs afterward.
                                    if (errorCode == 11124l) {
                                        Methods.showToast(
                                                R.string.sign_get_gift_error,
                                                false);
                                    } else {
                                        Methods.noError(req, jsonObject);
                                    }
                                    listener.onSignGetGiftError();
                                }
                            }

                        }
                    });
        }

        return request;
    }

}
