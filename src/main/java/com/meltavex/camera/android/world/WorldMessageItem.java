/*
 * Plain data for one world message entry; the adapter picks its layout by type, and displayMode
 * chooses how the background image loads.
 */
package com.meltavex.camera.android.world;

public class WorldMessageItem {

    /**
     * These two negative values mark the notify and public-accounts entries; any other type is
     * shown as an account tile.
     */
    public static int TYPE_ACCOUNT_NOTIFY = -1;
    public static int TYPE_PUBLIC_ACCOUNT = -11;

    public long id;
    public int type;
    public String title;
    public String headUrl;
    public String imageUrl;
    public String mainUrl;
    public String summary;
    public int extraType;
    public int serviceType;
    public long timestamp;
    public boolean hidden;
    public String name;
    public String description;
    
    public int displayMode = 0;//看世界首页订阅号方块显示配置
    
    public boolean deletable = true; // 表明类型是否能被删除
}
