/*
 * Callback pair for a list that is scrolled to its bottom or to its top.
 */
package com.meltavex.camera.android.topic;

public interface TopicItemAdapter$onParticipantsAdapterScrollListener {
    /**
     * 当滚动到底部时触发
     * 
     */
    public void onScrollToBottom();
    
    public void onScrollToTop();
    
}
