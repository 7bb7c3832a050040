/*
 * Handles a tap in the share dialog. When the network is available, it starts the share through
 * WorkFragment.shareToWeChat with the current inviteMessage and logs an APP_INVITE statistic
 * tagged by channel. Without a network the tap does nothing, and no message is shown to the user.
 */
package com.meltavex.camera.android.appCenter;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;
import com.meltavex.camera.android.utils.Methods;

class WorkFragment$DailogClick implements AdapterView.OnItemClickListener {
    private WorkFragment fragment;
    WorkFragment$DailogClick(WorkFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int index,
            long arg3) {
        RenrenApplication.getContext();
        if (Methods.isNetworkAvailable()) {
            // share types: 1 = friend circle, 2 = WeChat, 3 = Weibo
            switch (this.fragment.shareType) {

                case weixin:
                    // Indexes follow weixinShareOptions: item 0 is the friend-circle option, sent
                    // as type 1, and item 1 is the chat option, sent as type 2. Any other index
                    // does nothing.
                    if (index == 0) {
                        WorkFragment.shareToWeChat(1, null, WorkFragment.inviteMessage, null, null);
                        StatisticsLog.APP_INVITE.createBuilder().setType(1)
                                .setAction(WorkFragment$StatisticsConst.inviteFriendcircleTag).setValue("1").commit();
                    } else if (index == 1) {
                        WorkFragment.shareToWeChat(2, null, WorkFragment.inviteMessage, null, null);
                        StatisticsLog.APP_INVITE.createBuilder().setType(1)
                                .setAction(WorkFragment$StatisticsConst.inviteWeixinTag).setValue("1").commit();
                    }
                    break;
                case weibo:

                    // weiboShareOptions has a single entry, so the index is not checked and type 3
                    // is always sent.
                    WorkFragment.shareToWeChat(3, null, WorkFragment.inviteMessage, null, null);
                    StatisticsLog.APP_INVITE.createBuilder().setType(1)
                            .setAction(WorkFragment$StatisticsConst.inviteWeiboTag).setValue("1").commit();
                    break;
                default:
                    break;
            }
        }
    }

}
