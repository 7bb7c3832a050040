// Stand-in for Alipay's AppListCmdResult: the app-list command the server sends back.
package com.alipay.tscenter.biz.rpc.vkeydfp.result;

public class AppListCmdResult extends AppListResult {
}
