/*
 * Runnable that sets its bitmap on the `ImageView` held by its `RBaseAdapter$2` owner; it is
 * posted to the application handler.
 */
package com.meltavex.camera.android.ui.base;

import android.graphics.Bitmap;

class RBaseAdapter$2$1 implements Runnable{

	private Bitmap bitmap;
	private RBaseAdapter$2 outer;
	 
	RBaseAdapter$2$1(RBaseAdapter$2 outer,Bitmap bitmap){
		this.outer=outer;
		this.bitmap = bitmap;
	}
	
	@Override
	public void run(){
		outer.imageView.setImageBitmap(bitmap);
	}
	
}
