/*
 * Holds the input listeners for a ChatContentFragment. Each listener is created once in the
 * constructor and gets this object, so it can reach the shared fragment field. The fragment reads
 * the public listener fields to wire up its views. sendCoolEmotion passes an emotion to a database
 * request that stores and sends it.
 */
package com.meltavex.camera.android.chat;

import android.text.TextWatcher;
import android.view.View;

import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;

public class ChatContentFragment$ChatEvent {
    /**
     * The one fragment that every listener created here reads and changes.
     */
    final ChatContentFragment fragment;
    public View.OnClickListener emojiButtonListener;
    public View.OnFocusChangeListener focusChangeListener;
    public View.OnClickListener hideEmotionListener;
    public View.OnClickListener plusButtonListener;
    public View.OnClickListener sendListener;
    public TextWatcher textWatcher;
    private View.OnTouchListener touchListener;
    public View.OnClickListener toggleInputListener;
    public View.OnClickListener createVoteListener;

    /**
     * Each listener gets this instance, so it must exist before any of them runs.
     */
    public ChatContentFragment$ChatEvent(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
        this.textWatcher = new ChatContentFragment$ChatEvent$1(this);
        this.plusButtonListener = new ChatContentFragment$ChatEvent$2(this);
        this.emojiButtonListener = new ChatContentFragment$ChatEvent$3(this);
        this.toggleInputListener = new ChatContentFragment$ChatEvent$4(this);
        this.focusChangeListener = new ChatContentFragment$ChatEvent$5(this);
        new ChatContentFragment$ChatEvent$6(this);
        this.sendListener = new ChatContentFragment$ChatEvent$7(this);
        this.hideEmotionListener = new ChatContentFragment$ChatEvent$9(this);
        this.createVoteListener = new ChatContentFragment$ChatEvent$10(this);
    }

    /**
     * content becomes the body of a BIG_EMJ message; the send runs through DBEvent, not on the
     * caller's stack.
     */
    public final void sendCoolEmotion(String content) {
        new StringBuilder("onCoolEmotionClick ").append(content);
        DBEvent.sendDbRequest(new ChatContentFragment$ChatEvent$8(this, null, content));
    }
}
