/*
 * Callback pair a tab list uses to report a tab switch: first the call before the change, then the
 * newly chosen tab.
 */
package com.meltavex.camera.android.world;

public interface RecommendSubscribeAccountFragment$ChangeTypeListener
{
    public void beforeChangeType2();
    
    public void onChangeType(SubscribeTabItem tabItem);
}
