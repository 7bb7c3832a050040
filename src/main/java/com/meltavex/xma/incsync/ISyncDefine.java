package com.meltavex.xma.incsync;

import android.os.Handler;

/**
 * 好友增量同步插件的入口接口。
 */
public interface ISyncDefine {

    void syncFriendList(String ticket, long versionId, String serverHost, Handler handler, int messageWhat,
            long sleepTime, boolean bookCommunityInfo);
}
