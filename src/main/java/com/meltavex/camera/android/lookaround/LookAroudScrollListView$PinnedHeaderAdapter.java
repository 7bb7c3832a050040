/*
 * Adapter side of the pinned date header. The list sets its state from these constants and calls
 * updatePinnedHeader to fill the title.
 */
package com.meltavex.camera.android.lookaround;

import android.widget.TextView;

public interface LookAroudScrollListView$PinnedHeaderAdapter {
	/** 隐藏 */
	public int STATE_HIDDEN = 0;
            
	/** 可见 */
    public int STATE_VISIBLE = 1;
	
    /** 挤压 */
    public int STATE_PUSHED = 2;
	
	public int getPinnedHeaderState(int position, int totalCount);

	/**
	 * The list passes its header view count as totalCount.
	 */
	public void updatePinnedHeader(TextView headerView, int position, int totalCount);

}
