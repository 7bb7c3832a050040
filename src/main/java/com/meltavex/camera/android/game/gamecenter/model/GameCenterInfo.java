/*
 * Shared model for the game center records built in GameCenterParseUtil. Each parser fills only
 * the public fields its JSON kind carries and leaves the rest at Java defaults, so many fields are
 * meaningful only for some record kinds.
 */
package com.meltavex.camera.android.game.gamecenter.model;

import com.meltavex.camera.android.game.base.manager.GameStatus;

public class GameCenterInfo extends GameBaseInfo {
    private static final long serialVersionUID = 1L;
    public int flags;
    /**
     * Stays null until a parser that resolves status sets it; the news and block parsers leave it
     * null.
     */
    public GameStatus status;
    public String description;
    public long createTime;
    public long updateTime;
    public String content;
    public int isPk;
    public int isNew;
    public int type;
    public String ziduan;
    public String activityTitle;
    public String friendContent;
    
    private long appId2;
    
    public String iconUrl2;
    private int pageFlags;
    
    public String leftLabel;
    public String rightLabel;
    public int leftState;
    public int rightState;
    
    public String title;
    public String indexBanner;
    public long messageTimeMs;
    public long messageTime;
    
    public long userId;
    public int blockState;

    
    public GameCenterInfo() {
        super();
    }
    
    
    public String h5Url;
    public long messageId;
    public int gameType;
    
    public int appPageId;
    public String bannerIcon;
    public String bannerPackage;
    public int bannerStatus;
    
    public boolean newsIsShow = false ;
    
    public boolean isMessage;
    
    public int newsType;
}
