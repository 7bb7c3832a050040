/*
 * Registration page activity that builds an SSO_BaseScreen, inflates the sso_regedit_page layout
 * into it, and wires the title's right button to close the page and the layout's button to open an
 * SMS composer. The ImageView with id texticon is kept in a field so its vertical margins can
 * follow the display height, once in onCreate and again on orientation changes. Until onCreate has
 * run, imageView is null and onConfigurationChanged only calls super.
 */
package com.meltavex.camera.android.sso;

import com.meltavex.camera.android.R;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

public class SSO_RegeditPageActivity extends SSO_BaseActivity {

	private SSO_BaseScreen screen;
	private ImageView imageView;
	private String statusText;
	private View rootView3;

	/**
	 * Convenience launcher; it passes no extras, so the page needs nothing from its caller.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, SSO_RegeditPageActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		if(imageView !=null){
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				DisplayMetrics metric = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metric);
				// Heights above 480 pixels get margins of 30 on top and 22 below in landscape; 480
				// or less get 20 and 15.
				if(metric.heightPixels > 480){
					((ViewGroup.MarginLayoutParams)imageView.getLayoutParams()).setMargins(0, 30, 0, 22);
				}else{
					((ViewGroup.MarginLayoutParams)imageView.getLayoutParams()).setMargins(0, 20, 0, 15);
				}
			}else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				DisplayMetrics metric = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metric);
				// Portrait uses 82 and 45 above 480 pixels, otherwise 55 and 30.
				if(metric.heightPixels > 480){
					((ViewGroup.MarginLayoutParams)imageView.getLayoutParams()).setMargins(0, 82, 0, 45);
				}else{
					((ViewGroup.MarginLayoutParams)imageView.getLayoutParams()).setMargins(0, 55, 0, 30);
				}
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screen = new SSO_BaseScreen(this);
		screen.setOnShowListener(new SSO_RegeditPageActivity$1(this));
		screen.getTitleLayout().setRightButtonListener(new SSO_RegeditPageActivity$2(this));
		final LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The view is inflated without a parent, so its layout params are set explicitly just
		// below to fill the screen content area.
		rootView3 = inflater.inflate(R.layout.sso_regedit_page,null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		rootView3.setLayoutParams(params);
		imageView = (ImageView)rootView3.findViewById(R.id.texticon);
		int measureHeight = 0;
		int ori = getResources().getConfiguration().orientation;
		if(ori == Configuration.ORIENTATION_PORTRAIT){
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			// Portrait margins are a tenth of the display height each; for example, a height of
			// 800 pixels gives 80 above and 80 below the image, while landscape clears them to
			// zero.
			measureHeight = metric.heightPixels;
			((ViewGroup.MarginLayoutParams)imageView.getLayoutParams()).setMargins(0, measureHeight/10, 0, measureHeight/10);
		}else if(ori == Configuration.ORIENTATION_LANDSCAPE){
			((ViewGroup.MarginLayoutParams)imageView.getLayoutParams()).setMargins(0, 0, 0, 0);
		}
	
		screen.setContent(rootView3);
		Button regeditPage = (Button)rootView3.findViewById(R.id.button);
		regeditPage.setOnClickListener(new SSO_RegeditPageActivity$3(this));
		// showScreen is called only after the content and both click listeners are in place.
		showScreen(screen);
	}

}
