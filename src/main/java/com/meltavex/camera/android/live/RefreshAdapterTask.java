/*
 * Runs on the UI thread after the color list arrives. It rebuilds the owner's adapter from
 * colorList and currentColor and redraws the content view, so initView must already have run.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.utils.Variables;

class RefreshAdapterTask implements Runnable{

	private ColorListResponse owner;
	RefreshAdapterTask(ColorListResponse aColorListResponse)
	{
		owner = aColorListResponse;
	}

	@Override
	public void run() 
	{
		owner.owner.colorAdapter = new LiveCommentColorAdapter(Variables.getTopActivity(),owner.owner.colorList,owner.owner.currentColor);
		owner.owner.colorListView.setAdapter(owner.owner.colorAdapter);
		owner.owner.contentView.invalidate();

		
	}
}
