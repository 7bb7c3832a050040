/*
 * Base activity that shows a title-less window holding one fragment container, which it fills with
 * the fragment a subclass returns from createFragment.
 */
package com.meltavex.camera.android.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Window;

import com.meltavex.camera.android.R;

/**
 * 只承载一个Fragment的容器Activity
 */
public abstract class SingleFragmentActivity extends FragmentActivity {

	protected abstract Fragment createFragment();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_activity);

		FragmentManager fm = getSupportFragmentManager();
		// After a configuration change the fragment manager has already restored the fragment in
		// the container, so this lookup finds it and no duplicate is added.
		Fragment fragment = fm.findFragmentById(R.id.fragment_container);

		// 容器中还没有Fragment时才创建并添加
		if (fragment == null) {
			fragment = createFragment();
			fm.beginTransaction().add(R.id.fragment_container, fragment)
					.commit();

		}
	}
}
