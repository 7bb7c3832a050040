/*
 * Activity registered as a camera surface callback and click listener whose callbacks all have
 * empty bodies; onCreate only delegates to BaseActivity and sets no content view.
 */
package com.meltavex.camera.android.live.preview;

import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;

import com.meltavex.camera.android.ui.base.BaseActivity;

public class LivePreCameraActivity extends BaseActivity  implements SurfaceHolder.Callback,View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

}
