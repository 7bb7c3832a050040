/*
 * Holds one ranking entry parsed from a grab-result reply: name, avatar URL, star count, badge
 * step and level, and two icon flags that showResult reads to build one row.
 */
package com.meltavex.camera.android.live.redenvelope;

class RedEnvelopeShowAnimUtils$RedEnvelopeRankingPersonInfo {
    public boolean hasStarIcon;
    public String headUrl;
    public boolean isRedHost;
    private int rank;
    private RedEnvelopeShowAnimUtils owner;
    public int starCount;
    public int starLevel;
    public int starStep;
    public String userName;
    public long userId;

    private RedEnvelopeShowAnimUtils$RedEnvelopeRankingPersonInfo(RedEnvelopeShowAnimUtils redEnvelopeShowAnimUtils) {

    }

    RedEnvelopeShowAnimUtils$RedEnvelopeRankingPersonInfo(RedEnvelopeShowAnimUtils redEnvelopeShowAnimUtils, byte b) {
        this(redEnvelopeShowAnimUtils);
    }
}
