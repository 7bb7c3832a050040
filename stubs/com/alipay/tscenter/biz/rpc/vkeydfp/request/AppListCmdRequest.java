// Stand-in for Alipay's AppListCmdRequest: an app-list query.
package com.alipay.tscenter.biz.rpc.vkeydfp.request;

public class AppListCmdRequest {
}
