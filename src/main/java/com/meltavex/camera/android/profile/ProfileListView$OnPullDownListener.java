/*
 * Callbacks the list fires to ask its owner to refresh or load more items.
 */
package com.meltavex.camera.android.profile;

/**
 * 用来通知Activity拉动状态的接口，如果状态发生了变化就会被调用，通过这个接口可以知道什么时候作处理
 */
public interface ProfileListView$OnPullDownListener {
    void onLoadMore();
    void onRefresh();
}
