/*
 * Holds the container layout and the text views that make up one barrage item's on-screen row.
 */
package com.meltavex.camera.android.live.giftShow;

import android.widget.LinearLayout;
import android.widget.TextView;

class BarrageItem$viewHolder {
	
	/**
	 * This container is what the animation-end listener clears and removes from the barrage view.
	 */
	public LinearLayout container;
	
	
	public TextView prefixView;
	
	public TextView userNameView;   
	
    public TextView verbView;        
    
    public TextView countView;        
    
    public TextView levelView;
    
    public TextView messageView;
    
    
    private BarrageItem owner;
    BarrageItem$viewHolder(BarrageItem item) {
    }
    
}
