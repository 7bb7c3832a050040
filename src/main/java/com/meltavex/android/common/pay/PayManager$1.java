/*
 * Default payment-method list whose constructor adds an Alipay descriptor, then a WeChat one; that
 * order becomes the order of the fallback list.
 */
package com.meltavex.android.common.pay;

import com.meltavex.android.common.pay.alipay.AlipayDescriptor;
import com.meltavex.android.common.pay.wechat.WeChatDescriptor;

import java.util.ArrayList;

final class PayManager$1 extends ArrayList<IPayDescriptor> {
    PayManager$1() {
        this.add(new AlipayDescriptor());
        this.add(new WeChatDescriptor());
    }
}
