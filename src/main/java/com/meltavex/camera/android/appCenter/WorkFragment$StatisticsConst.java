package com.meltavex.camera.android.appCenter;

/**
 * Action tags set on StatisticsLog.APP_INVITE entries to record which invite channel was used.
 */
public interface WorkFragment$StatisticsConst {
    String inviteFriendcircleTag = "inviteFriendcircle";
    String inviteWeixinTag = "inviteWeixin";
    String inviteWeiboTag = "inviteWeibo";
    String inviteQQTag = "inviteQQ";
    String invitePhoneTag = "invitePhone";
}
