/*
 * Integer codes for the friendship state with another user: none, request pending, request failed,
 * or accepted.
 */
package com.meltavex.camera.android.contact;

public interface AddFriendState {
    /** 尚未是好友 **/
    public static final int STATE_NONE = 0;

    /** 好友申请已经发出，等待对方接受（审核） **/
    public static final int STATE_PENDING = 1;

    /** 好友请求失败 **/
    public static final int STATE_FAILED = 2;

    /** 已经是好友 **/
    public static final int STATE_ACCEPTED = 3;

}
