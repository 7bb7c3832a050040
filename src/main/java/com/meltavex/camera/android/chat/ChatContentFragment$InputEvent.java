package com.meltavex.camera.android.chat;

import android.view.View;

/**
 * 布局的各种事件
 */
public class ChatContentFragment$InputEvent {
    public View.OnClickListener firstClickListener;
    public View.OnClickListener secondClickListener;
    /**
     * 位置按钮点击。The location picker it opened (answering through the chat_poi_action broadcast)
     * is not in the tree, so nothing sets it and the location item does nothing on tap.
     * */
    public View.OnClickListener thirdClickListener;
    /**
     * 从相册发送
     * */
    public View.OnClickListener photoPickListener;
    /**
     * 私密礼物按钮
     * */
    public View.OnClickListener secretGiftListener;
    /**
     * 活动按钮点击
     * */
    public View.OnClickListener lbsGroupListener;
    /**
     * 好友按钮点击
     * */
    public View.OnClickListener friendsListener;
    /**
     * 发表状态点击: the group's publisher, whose photos go to the group's album
     * */
    public View.OnClickListener groupPublisherListener;
    /**
     * 视频按钮点击
     * */
    public View.OnClickListener videoListener;
    public View.OnClickListener gameListener;
    /**
     * 投票按钮点击
     * */
    public View.OnClickListener fourthClickListener;
    private View.OnClickListener unusedTouchListener;
    /**
     * Shared by every listener, which reads session, room and activity from the fragment only when
     * clicked.
     */
    final ChatContentFragment fragment;

    /**
     * Each listener is created once per fragment and keeps a reference to this holder to reach the
     * fragment.
     */
    public ChatContentFragment$InputEvent(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
        this.firstClickListener = new ChatContentFragment$InputEvent$1(this);
        this.secondClickListener = new ChatContentFragment$InputEvent$2(this);
        this.photoPickListener = new ChatContentFragment$InputEvent$3(this);
        this.secretGiftListener = new ChatContentFragment$InputEvent$4(this);
        this.lbsGroupListener = new ChatContentFragment$InputEvent$5(this);
        this.groupPublisherListener = new ChatContentFragment$InputEvent$6(this);
        this.friendsListener = new ChatContentFragment$InputEvent$7(this);
        this.videoListener = new ChatContentFragment$InputEvent$8(this);
        this.gameListener = new ChatContentFragment$InputEvent$9(this);
        this.fourthClickListener = new ChatContentFragment$InputEvent$10(this);
    }
}
