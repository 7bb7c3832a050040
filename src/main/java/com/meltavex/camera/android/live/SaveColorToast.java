/*
 * Shows whether a color save succeeded. On success it copies the owner's currentColor, as
 * onItemClick set it, into roomModel.commentColor.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.utils.Methods;

class SaveColorToast implements Runnable{

	private SaveColorResponse owner;
	private boolean result;
	SaveColorToast(SaveColorResponse aSaveColorResponse, boolean aResult)
	{
		this.owner = aSaveColorResponse;
		this.result = aResult;
	}

	@Override
	public void run() {
		if(result)
		{
			Methods.showToast("设置成功", true);
			owner.owner.roomModel.commentColor = owner.owner.currentColor;
		} else {
			Methods.showToast("设置失败", true);
		}
		
	}
}
