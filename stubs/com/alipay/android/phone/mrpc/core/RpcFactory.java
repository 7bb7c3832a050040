// Stand-in for Alipay's mobile RPC RpcFactory: makes a proxy for a remote service interface.
package com.alipay.android.phone.mrpc.core;

public interface RpcFactory {
    <T> T getRpcProxy(Class<T> service, RpcParams params);
}
