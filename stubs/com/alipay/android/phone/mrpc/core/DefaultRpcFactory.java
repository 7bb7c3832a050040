// Stand-in for Alipay's mobile RPC DefaultRpcFactory: Alipay's servers can't be reached here, so it gives no proxy (null).
package com.alipay.android.phone.mrpc.core;

import android.content.Context;

public class DefaultRpcFactory implements RpcFactory {
    public DefaultRpcFactory(Context context) {
    }

    public <T> T getRpcProxy(Class<T> service, RpcParams params) {
        return null;
    }
}
