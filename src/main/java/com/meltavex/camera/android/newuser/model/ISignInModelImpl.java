/*
 * Fetches the user's sign-in status only while the stored register-day count is 0 to 7; outside
 * that range it returns null and no callback fires. On success it reads newRegisterInfo, builds a
 * SignInInfo, saves the server's registerDays back into SettingManager and decides whether signing
 * in is still allowed. That saved value gates both this request and the one in
 * ISignGetGiftModelImpl, so a response reporting more than 7 days stops later requests from being
 * sent.
 */
package com.meltavex.camera.android.newuser.model;

import com.meltavex.camera.android.newuser.bean.SignInInfo;
import com.meltavex.camera.android.newuser.listener.OnGetSignInInfoListener;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * 签到Model的实现类
 */
public class ISignInModelImpl implements ISignInModel {

    @Override
    public final INetRequest getSignInInfo(final boolean isInDB,
            final OnGetSignInInfoListener listener) {
        INetRequest request = null;
        int registerDay = SettingManager.getInstance().getRegisterDays();
        if ((registerDay <= 7 && registerDay >= 0) || registerDay == 0) {
            // isInDB is forwarded to the request factory unchanged.
            request = ServiceProvider.newRegisterDay(isInDB,
                    new INetResponse() {

                        @Override
                        public void response(INetRequest req, JsonValue response) {
                            JsonObject jsonObject = (JsonObject) response;
                            StringBuilder sb = new StringBuilder();
                            sb.append("getSignInInfo: ").append(
                                    jsonObject.toJsonString());
                            // A failed noError check sends the whole response to the error
                            // callback.
                            if (Methods.noError(req, jsonObject, false)) {
                                JsonObject newRegisterInfo = jsonObject
                                        .getJsonObject("newRegisterInfo");
                                // When newRegisterInfo is missing, the raw response goes to the
                                // error callback.
                                if (newRegisterInfo != null) {
                                    SignInInfo info = new SignInInfo();
                                    newRegisterInfo.getNum("registerTime");
                                    info.registerDays = (int) newRegisterInfo
                                            .getNum("registerDays");
                                    // signToday counts as signed only when it is exactly 1; 0, 2
                                    // or any other number means not signed.
                                    info.signedToday = newRegisterInfo
                                            .getNum("signToday") == 1 ? true
                                            : false;
                                    // Saved before validity is judged, so an out-of-range value
                                    // such as 9 is still stored and blocks the next request here
                                    // and in ISignGetGiftModelImpl.
                                    SettingManager.getInstance().setRegisterDays(
                                            info.registerDays);
                                    info.signDays = (int) newRegisterInfo
                                            .getNum("signDays");
                                    // invalid is true when already signed today, when registerDays
                                    // is outside 0 to 7, or when signDays is outside 1 to 7. For
                                    // example, registerDays 3 with signDays 0 and not yet signed
                                    // gives invalid, because signDays must be at least 1.
                                    if (info.signedToday
                                            || (info.registerDays > 7 || info.registerDays < 0)
                                            || (info.signDays > 7 || info.signDays <= 0)) {
                                        info.invalid = true;
                                    } else {
                                        info.invalid = false;
                                    }
                                    listener.onSignInInfo(info);
                                } else {
                                    listener.onSignInInfoError(jsonObject);
                                }

                            } else {
                                listener.onSignInInfoError(jsonObject);
                            }
                        }
                    });
        }
        return request;
    }

}
