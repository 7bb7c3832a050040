/*
 * AppData variant used for pay mode 2, reporting pay app id 3009.
 */
package com.meltavex.camera.android.service.pay;

final class PayService$2 extends AppData {
    @Override
    public final int getPayAppId() {
        return 3009;
    }
}
