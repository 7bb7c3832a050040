/*
 * Dialog that pages LiveDataItem entries through PlayerStopPushListAdapter, with one indicator dot
 * per page. When the list is null or empty it shows a title and a cancel button instead. onCreate
 * sets the content view, switches visibility on whether data exists, builds the adapter and dots,
 * then wires cancel to finish the owning activity, quit to dismiss, and the pager to the dot
 * listener. The private init and bind methods repeat the same steps split into parts. The activity
 * and dotContainer fields are package-visible and read by the listener classes.
 */
package com.meltavex.camera.android.live.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.live.LiveDataItem;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Variables;

import java.util.List;

public class PlayerStopPushDialog extends Dialog{

	private PlayerStopPushListAdapter adapter;
	/**
	 * Owning activity; PlayerStopPushDialog$1 finishes it.
	 */
	Activity activity;
	private Button closeButton;
	private Button dismissButton;
	/**
	 * Holds one ImageView per adapter page; PlayerStopPushDialog$3 updates their images.
	 */
	LinearLayout dotContainer;
	private ViewPager viewPager;
	/**
	 * May be null; null and empty both lead to the no-data layout.
	 */
	private List<LiveDataItem> dataItems;
	/**
	 * Passed to the adapter unchanged.
	 */
	private PlayerStopPushListAdapter$OnRecomLiveRoomClick recomClickListener;

	/**
	 * Only stores its arguments and passes the numeric theme to Dialog; views are looked up in
	 * onCreate.
	 */
	public PlayerStopPushDialog(Activity context, List<LiveDataItem> data,
			PlayerStopPushListAdapter$OnRecomLiveRoomClick recomListener) {
		super(context, 2131296286);
		this.activity = context;
		this.dataItems = data;
		this.recomClickListener = recomListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before the findViewById calls below, which look up views in this content.
		setContentView(2130969196);

		closeButton = (Button) findViewById(R.id.cancel);
		dismissButton = (Button) findViewById(R.id.quit);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		dotContainer = (LinearLayout) findViewById(R.id.dots);

		// Two exclusive layouts: with data, pager, dots and arrows show and the title and cancel
		// button hide; without data the opposite.
		if (dataItems != null && dataItems.size() != 0) {
			viewPager.setVisibility(View.VISIBLE);
			dotContainer.setVisibility(View.VISIBLE);
			findViewById(R.id.left_arrow).setVisibility(View.VISIBLE);
			findViewById(R.id.right_arrow).setVisibility(View.VISIBLE);
			findViewById(R.id.recommend_user_title).setVisibility(View.GONE);
			closeButton.setVisibility(View.GONE);
		} else {
			viewPager.setVisibility(View.GONE);
			dotContainer.setVisibility(View.GONE);
			findViewById(R.id.left_arrow).setVisibility(View.GONE);
			findViewById(R.id.right_arrow).setVisibility(View.GONE);
			findViewById(R.id.recommend_user_title).setVisibility(View.VISIBLE);
			closeButton.setVisibility(View.VISIBLE);
		}

		// Same test as above, so the adapter is created exactly when the pager is visible.
		if (dataItems != null && dataItems.size() != 0) {
			adapter = new PlayerStopPushListAdapter(activity, dataItems,
					recomClickListener);
			viewPager.setAdapter(adapter);

			// The adapter count sets the dot count; e.g. 3 pages give three 6dp dots with 4dp side
			// margins, only the first marked as selected.
			if (adapter != null && adapter.getCount() > 0) {
				// One params object is shared by every dot, so a later change to it affects them
				// all.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						DisplayUtil.dipToPx(6.0F), DisplayUtil.dipToPx(6.0F));
				params.setMargins(DisplayUtil.dipToPx(4.0F), 0,
						DisplayUtil.dipToPx(4.0F), 0);
				for (int i = 0; i < adapter.getCount(); i++) {
					// Dots take the current top activity from Variables as their context, not the
					// activity stored in this dialog.
					ImageView dot = new ImageView(Variables.getTopActivity());
					dot.setScaleType(ImageView.ScaleType.CENTER_CROP);
					dot.setLayoutParams(params);
					dot.setImageResource(i == 0 ? 2130838720 : 2130838719);
					dotContainer.addView(dot);
				}
			}
		}

		// Attached whether or not there is data; with no data the pager is hidden, and the cancel
		// button is shown.
		closeButton.setOnClickListener(new PlayerStopPushDialog$1(this));
		dismissButton.setOnClickListener(new PlayerStopPushDialog$2(this));
		viewPager.setOnPageChangeListener(new PlayerStopPushDialog$3(this));
	}

	/**
	 * Repeats the lookup and visibility switch from onCreate; it needs setContentView to have run.
	 */
	private void initViews() {

		closeButton = (Button) findViewById(R.id.cancel);
		dismissButton = (Button) findViewById(R.id.quit);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		dotContainer = (LinearLayout) findViewById(R.id.dots);

		if (dataItems != null && dataItems.size() != 0) {
			viewPager.setVisibility(View.VISIBLE);
			dotContainer.setVisibility(View.VISIBLE);
			findViewById(R.id.left_arrow).setVisibility(View.VISIBLE);
			findViewById(R.id.right_arrow).setVisibility(View.VISIBLE);
			findViewById(R.id.recommend_user_title).setVisibility(View.GONE);
			closeButton.setVisibility(View.GONE);
		} else {
			viewPager.setVisibility(View.GONE);
			dotContainer.setVisibility(View.GONE);
			findViewById(R.id.left_arrow).setVisibility(View.GONE);
			findViewById(R.id.right_arrow).setVisibility(View.GONE);
			findViewById(R.id.recommend_user_title).setVisibility(View.VISIBLE);
			closeButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same loop as in onCreate; run after onCreate already added dots, it appends another full
	 * set.
	 */
	private void addIndicatorDots() {
		if (adapter != null && adapter.getCount() > 0) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					DisplayUtil.dipToPx(6.0F), DisplayUtil.dipToPx(6.0F));
			params.setMargins(DisplayUtil.dipToPx(4.0F), 0,
					DisplayUtil.dipToPx(4.0F), 0);
			for (int i = 0; i < adapter.getCount(); i++) {
				ImageView dot = new ImageView(Variables.getTopActivity());
				dot.setScaleType(ImageView.ScaleType.CENTER_CROP);
				dot.setLayoutParams(params);
				dot.setImageResource(i == 0 ? 2130838720 : 2130838719);
				dotContainer.addView(dot);
			}
		}
	}

	/**
	 * Same listener wiring as the end of onCreate; needs the button and pager fields set first.
	 */
	private void bindListeners() {
		closeButton.setOnClickListener(new PlayerStopPushDialog$1(this));
		dismissButton.setOnClickListener(new PlayerStopPushDialog$2(this));
		viewPager.setOnPageChangeListener(new PlayerStopPushDialog$3(this));
	}

	/**
	 * Needs viewPager set before it runs; creates the adapter and its dots only when there is
	 * data.
	 */
	private void initData() {
		if (dataItems != null && dataItems.size() != 0) {
			adapter = new PlayerStopPushListAdapter(activity, dataItems,
					recomClickListener);
			viewPager.setAdapter(adapter);
			addIndicatorDots();
		}
	}

	// The back key closes the dialog.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back-key down event closes the dialog; repeats from a held key and all
		// other keys go to Dialog's own handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			dismiss();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
