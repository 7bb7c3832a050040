/*
 * Callbacks reporting how an add-friend request progresses, from sending or cancelling it, through
 * the other side's answer, to the end of the operation.
 */
package com.meltavex.camera.android.friends;

public interface IAddFriendActionListener{

    String TAG = "com.meltavex.camera.android.friends.IAddFriendActionListener";
	
    /**
     * 添加好友
     */
    public void onAddFriendRequested();
    
    /**
     * 取消添加好友请求
     */
    public void onAddFriendCancelled();

    /**
     * 同意添加好友
     */
    public void onAddFriendAccepted();

    /**
     * 拒绝添加好友
     */
    public void onAddFriendRejected();
    
    /**
     * 操作结束
     */
    public void onAddFriendFinished();
}
