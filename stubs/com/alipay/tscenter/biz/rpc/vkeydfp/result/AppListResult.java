// Stand-in for Alipay's AppListResult: the server's answer to an app-list query.
package com.alipay.tscenter.biz.rpc.vkeydfp.result;

public class AppListResult {
    public boolean success;
    public String message;
}
