/*
 * AppData variant used for pay mode 1, reporting pay app id 3005.
 */
package com.meltavex.camera.android.service.pay;

final class PayService$1 extends AppData {
    @Override
    public final int getPayAppId() {
        return 3005;
    }
}
