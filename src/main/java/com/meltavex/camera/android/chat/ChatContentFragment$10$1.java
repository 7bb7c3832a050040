/*
 * Click listener for the send button of the card-sharing dialog; on click it passes the owning
 * fragment and the card fields captured at construction to ChatContentFragment.access$6900.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

class ChatContentFragment$10$1 implements View.OnClickListener {
    private ChatContentFragment$10 owner;
    /**
     * Each broadcast builds its own listener, so a click sends exactly the card that broadcast
     * carried.
     */
    private long cardUid;
    private String cardName;
    private String cardHeadUrl;
    private String cardDesc;
    private String cardType;
    private String cardSubtype;

    ChatContentFragment$10$1(ChatContentFragment$10 chatContentFragment$10, long j, String str, String str2, String str3, String str4, String str5) {
        this.owner = chatContentFragment$10;
        this.cardUid = j;
        this.cardName = str;
        this.cardHeadUrl = str2;
        this.cardDesc = str3;
        this.cardType = str4;
        this.cardSubtype = str5;
    }

    @Override
    public void onClick(View view) {
        ChatContentFragment.access$6900(this.owner.fragment, this.cardUid, this.cardName, this.cardHeadUrl, this.cardDesc, this.cardType, this.cardSubtype);
    }
}
