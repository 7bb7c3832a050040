package com.meltavex.camera.android.newsfeed.insert.model;

/**
 *小游戏model
 */
public class MiniGameData {
    public String gameUrl; // 游戏地址
    public String iconUrl; // 游戏图标
    public String category; // 游戏类型
    public String gameId; // 游戏id
    public String gameName; // 游戏名字
    public boolean isHot; // 是否是热门游戏
    public boolean isNew; //是否是新游戏
    public String playerCount; // 游戏在玩人数
    // 游戏小队展示三种状态 1：只展示图标及名称，2：展示图标、名称、标签； 3：展示图标、名称、标签、排名
    public String rank; //排名  类型=3 所需字段
    /**
     * Display types 1 to 3, matching the three squad modes above; rank applies only to type 3.
     */
    private static int TYPE_ONE = 1;
    private static int TYPE_TWO = 2;
    private static int TYPE_THREE = 3;
    private String tag; // 标签
}
