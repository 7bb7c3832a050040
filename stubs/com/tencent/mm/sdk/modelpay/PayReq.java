// Stand-in for the WeChat SDK's PayReq: a payment order handed to WeChat (which never pays here).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;

    public int getType() {
        return 5;
    }
}
