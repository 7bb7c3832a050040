/*
 * Shows a title-less pager of guide images with a row of indicator dots. onCreate inflates the
 * layout and places the dot row. It reads the boolean extra "is_from_version_intro" and builds a
 * NewFeatureAdapter from it and the launching intent. Then it attaches a page listener and calls
 * updateIndicators, which adds one ImageView per page. The listener recolours those children by
 * index, so the dot count must match the adapter count. updateIndicators never removes children,
 * so each extra call would append another set of dots.
 */
package com.meltavex.camera.android.newfeatures;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

public class NewFeatureActivity extends BaseActivity {
	private FrameLayout container;
	private ViewPager viewPager;
	private static String FROM_VERSION_INTRO_KEY = "is_from_version_intro";
	RadioGroup indicatorGroup;
	NewFeatureAdapter adapter;

	/**
	 * Starts hidden and becomes visible only for more than one page. With the three guide images
	 * it adds three dots. The first is focused with no padding, and the other two get a 15dp left
	 * gap.
	 */
	private void updateIndicators() {
		int count;
		ImageView imageView;
		indicatorGroup.setVisibility(View.GONE);
		if (adapter != null && (count = adapter.getCount()) > 1) {
			indicatorGroup.setVisibility(View.VISIBLE);
			for (int i = 0; i < count; i++) {
				imageView = new ImageView(this);
				if (i == 0) {
					imageView.setImageResource(R.drawable.new_feature_indic_focused);
					imageView.setPadding(0, 0, 0, 0);
				} else {
					imageView.setImageResource(R.drawable.new_feature_indic_normal);
					imageView.setPadding(Methods.densityToPx(15), 0, 0, 0);
				}
				indicatorGroup.addView(imageView);
			}
		}
	}

	private static FrameLayout.LayoutParams createIndicatorParams() {
		FrameLayout.LayoutParams params;
		// Scales a 90-unit gap from an 800-unit reference height to the real screen, multiplying
		// before dividing to keep integer precision. For example, a height of 1280 gives
		// 90*1280/800 = 144 px above the bottom edge.
		int margin = (800 - 710) * Variables.screenHeightForPortrait / 800;
		params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		params.setMargins(0, 0, 0, margin);
		return params;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Closes the screen for any returned request, whatever the request or result code.
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_feature_main);
		container = (FrameLayout) findViewById(R.id.new_feature_container);
		viewPager = (ViewPager) container.findViewById(R.id.new_feature_pager);
		indicatorGroup = (RadioGroup) container.findViewById(R.id.new_feature_indic);
		indicatorGroup.setLayoutParams(createIndicatorParams());
		boolean isFromVersionIntro;
		// A missing intent counts as not coming from the version intro, so the adapter's button
		// will run autoLogin.
		if (getIntent() != null) {
			isFromVersionIntro = getIntent().getBooleanExtra(
					FROM_VERSION_INTRO_KEY, false);
		} else {
			isFromVersionIntro = false;
		}
		// The intent is passed even when null. The adapter creates a fresh one if it needs to
		// launch the desktop.
		adapter = new NewFeatureAdapter(this, isFromVersionIntro, getIntent());
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The modulo maps the position into 0..count-1. Because this adapter's positions
				// are already in range, index equals position.
				int index = position % adapter.getCount();
				// 最后一页隐藏指示器
				if (index == adapter.getCount() - 1) {
					indicatorGroup.setVisibility(View.GONE);
				} else {
					indicatorGroup.setVisibility(View.VISIBLE);
					indicatorGroup.setVisibility(View.VISIBLE);
					// Relies on updateIndicators having created exactly one child per page, in
					// page order.
					for (int i = 0; i < indicatorGroup.getChildCount(); i++) {
						ImageView imageView = (ImageView) indicatorGroup
								.getChildAt(i);
						if (i == index) {
							imageView.setImageResource(R.drawable.new_feature_indic_focused);
						} else {
							imageView.setImageResource(R.drawable.new_feature_indic_normal);
						}
					}
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// Runs after setAdapter so getCount is available when the dots are built.
		updateIndicators();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
