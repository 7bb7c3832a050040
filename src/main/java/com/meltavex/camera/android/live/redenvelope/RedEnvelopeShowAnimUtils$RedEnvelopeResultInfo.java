/*
 * Collects one parsed grab result: resultCode picks the popup layout and icons, starCount is shown
 * and broadcast when resultCode is 1, and rankingList starts empty so entries can be added without
 * a null check.
 */
package com.meltavex.camera.android.live.redenvelope;

import java.util.ArrayList;

class RedEnvelopeShowAnimUtils$RedEnvelopeResultInfo {
    public String grabText;
    public String packetText;
    private RedEnvelopeShowAnimUtils owner;
    public ArrayList<RedEnvelopeShowAnimUtils$RedEnvelopeRankingPersonInfo> rankingList;
    public int resultCode;
    public int starCount;

    private RedEnvelopeShowAnimUtils$RedEnvelopeResultInfo(RedEnvelopeShowAnimUtils redEnvelopeShowAnimUtils) {
        this.rankingList = new ArrayList<>();
    }

    RedEnvelopeShowAnimUtils$RedEnvelopeResultInfo(RedEnvelopeShowAnimUtils redEnvelopeShowAnimUtils, byte b) {
        this(redEnvelopeShowAnimUtils);
    }
}
