/*
 * Pay mode 3 AppData: pay app id 3019 on the default pay server, otherwise 3018.
 */
package com.meltavex.camera.android.service.pay;

final class PayService$3 extends AppData {
    @Override
    public final int getPayAppId() {
        return PayConfig.isDefaultPayServer() ? 3019 : 3018;
    }
}
