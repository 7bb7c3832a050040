// Stand-in for Alipay's AppListCmdService: the remote app-list query.
package com.alipay.tscenter.biz.rpc.vkeydfp;

import com.alipay.tscenter.biz.rpc.vkeydfp.result.AppListCmdResult;

public interface AppListCmdService {
    AppListCmdResult getAppListCmd();
}
