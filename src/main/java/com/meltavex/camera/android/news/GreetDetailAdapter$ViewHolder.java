/*
 * Caches the three child views of one greet detail row, so that a recycled row view can be
 * refilled without new findViewById lookups.
 */
package com.meltavex.camera.android.news;

import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.RoundedImageView;

class GreetDetailAdapter$ViewHolder {
	
	TextView timeView;
    RoundedImageView headImage;
    TextView infoView;     
    
    private GreetDetailAdapter adapter;
    
    GreetDetailAdapter$ViewHolder(GreetDetailAdapter adapter) {
    	this.adapter = adapter;
    }
}
