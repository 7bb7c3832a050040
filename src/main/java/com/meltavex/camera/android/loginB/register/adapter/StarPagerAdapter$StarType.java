package com.meltavex.camera.android.loginB.register.adapter;

/**
 * 星友类型
 *
 */
public class StarPagerAdapter$StarType {
    
    /** 默认星友页面 */
    private static int defaultType = 1;
    /** 选中的tab */
    private static int selectedTab = 0;
    
}
