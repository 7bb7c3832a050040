// Stand-in for Alipay's mobile RPC RpcParams: where an RPC service is reached.
package com.alipay.android.phone.mrpc.core;

public class RpcParams {
    public String url;
}
