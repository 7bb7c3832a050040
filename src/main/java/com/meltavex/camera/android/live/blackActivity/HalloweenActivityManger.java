/*
 * Shows a Halloween gift panel over a live screen, but only when a user setting flag is set. init
 * inflates the panel stub once and then calls buildPanel: in LiveVideoActivity this waits until
 * the observer list is laid out, and elsewhere it uses a fixed 183 dp offset. buildPanel stacks a
 * banner over an eight-slot, two-column grid of rounded images. requestGiftInfo fetches the gift
 * status, and its response writes giftUrls. giftUrls is shared between that response and
 * buildPanel: URLs that arrive before the grid exists are applied when buildPanel runs, and URLs
 * that arrive later are pushed straight into the existing slots.
 */
package com.meltavex.camera.android.live.blackActivity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.live.LiveVideoActivity;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetResponseWrapper;

import java.util.List;

public class HalloweenActivityManger {
	Activity mActivity;
	private boolean initialized = false;
	private ImageView bannerImage;
	private FrameLayout giftPanel;
	FrameLayout parentLayout, giftGrid;
	private LinearLayout contentLayout;
	private ViewStub giftStub;
	private View giftView;
	private ImageView giftIcon;
	public String[] giftUrls;
	/**
	 * Slot count of the grid. The response runnable hard-codes the same eight.
	 */
	private static int giftSlotCount = 8;

	public HalloweenActivityManger(final FrameLayout parentLayout, final Activity mActivity) {
		this.parentLayout = parentLayout;
		this.mActivity = mActivity;
	}
	
	private void setGiftUrls(String[] giftUrls) {
		this.giftUrls = giftUrls;
	}

	// 灰色圆角背景，只创建一次
	private GradientDrawable cornerBackground;

	/**
	 * The drawable is created on the first call and then shared by every empty slot, so the color
	 * passed on that first call is the one kept.
	 */
	public final GradientDrawable getRoundedBackground(final int radiusDp,
			final int color) {
		if (cornerBackground == null) {
			cornerBackground = new GradientDrawable();
			final int radiusPx = Methods.densityToPx(4);
			cornerBackground.setColor(color);
			cornerBackground.setCornerRadius(radiusPx);
		}
		return cornerBackground;
	}

	/**
	 * Call this after buildPanel; before that, both fields are null and null is what gets added to
	 * the lists.
	 */
	public final void collectViews(final List<View> contentViews,
			final List<View> panelViews) {
		contentViews.add(contentLayout);
		panelViews.add(giftPanel);
	}

	/**
	 * giftGrid is set only by buildPanel, so nothing happens until the panel exists. INVISIBLE
	 * hides the panel but keeps its layout space.
	 */
	public final void setPanelVisible(final boolean visible) {
		if (giftGrid != null) {
			giftPanel.setVisibility(visible ? View.VISIBLE
					: View.INVISIBLE);

		}
	}

	/**
	 * Runs at most once, and only while the flag is set; a call made while the flag is off leaves
	 * the manager uninitialized, so a later call can still set it up. initialized is set before
	 * the stub lookup, so a layout without the stub is not searched again.
	 */
	public final void init() {
		if (SettingManager.getInstance().isUserFlag2Set()) {
			if (initialized == false) {
				initialized = true;
				this.giftStub = (ViewStub) parentLayout
						.findViewById(R.id.gift_stub);
				if (giftStub != null) {
					this.giftStub.inflate();
					// init top left info
					giftView = parentLayout.findViewById(R.id.gift_view);
					this.giftPanel = (FrameLayout) giftView;
					giftIcon = (ImageView) giftView.findViewById(R.id.gift_icon);
					giftIcon.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.live_halloween_giftbox));

					// The observer list's bottom edge is known only after layout, so posting to
					// that view defers buildPanel until its position can be read.
					if (mActivity instanceof LiveVideoActivity) {
						parentLayout.findViewById(R.id.live_ovserver_list)
								.post(new HalloweenActivityManger$1(this));
					} else {
						final int top = Methods.densityToPx(183);
						buildPanel(top);
					}

				}
			}
		}
	}
	
	/**
	 * top is a pixel offset inside giftPanel. The content column is placed 10 dp below it and 5 dp
	 * from the left edge.
	 */
	public final void buildPanel(final int top){
		// 构建整体的layout
		this.contentLayout = new LinearLayout(
				mActivity);
		final LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		params.leftMargin = Methods.densityToPx(5);
		params.topMargin = top + Methods.densityToPx(10);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setLayoutParams(params);
		giftPanel.addView(contentLayout);

		bannerImage = new ImageView(
				mActivity);
		final LinearLayout.LayoutParams pfigurel = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		bannerImage.setBackgroundDrawable(mActivity.getResources()
				.getDrawable(R.drawable.live_halloween_btn_play));
		bannerImage.setLayoutParams(pfigurel);
		contentLayout.addView(bannerImage);


		giftGrid = new FrameLayout(mActivity);
		final LinearLayout.LayoutParams pl = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		pl.leftMargin = Methods.densityToPx(5);
		// The negative top margin pulls the grid 39 dp upward so that it overlaps the lower part
		// of the banner.
		pl.topMargin = Methods.densityToPx(-39);
		pl.width = Methods.densityToPx(85);
		giftGrid.setLayoutParams(pl);
		giftGrid.setBackgroundDrawable(mActivity
				.getResources().getDrawable(
						R.drawable.live_halloween_bg_panel));
		contentLayout.addView(giftGrid);

		final int baseTop = Methods.densityToPx(25);
		final int baseLeft = Methods.densityToPx(5);

		for (int i = 0; i < giftSlotCount; i++) {
			final RoundedImageView headView = new RoundedImageView(
					mActivity);
			final LayoutParams params2 = new LayoutParams(
					Methods.densityToPx(35),
							Methods.densityToPx(35));
			headView.setCornerRadius(Methods.densityToPx(4));
			 
			params2.height = Methods.densityToPx(35);

			params2.width = Methods.densityToPx(35);
			// 两列排列
			params2.topMargin = (i >> 1) * Methods.densityToPx(40) + baseTop;
			params2.leftMargin = (i % 2) * Methods.densityToPx(40) + baseLeft;
			headView.setLayoutParams(params2);
			
			// URLs that arrived before the grid was built are used only if there are exactly eight
			// of them and the slot's entry is non-null; otherwise the slot shows the shared
			// placeholder.
			if (giftUrls != null && giftUrls.length == giftSlotCount
					&& giftUrls[i] != null) {
				headView.loadImage(giftUrls[i]);
			} else {
				headView.setImageDrawable(this.getRoundedBackground(4, Color.parseColor("#3301041c")));
			}
			giftGrid.addView(headView);

		}
	}

	/**
	 * Sends the request only while the setting flag is set. The result goes to responseHandler,
	 * which updates giftUrls and the grid on the UI thread.
	 */
	public final void requestGiftInfo(final int eventType) {
		if (SettingManager.getInstance().isUserFlag2Set()) {
			ServiceProvider.getHalloweenGiftsStatus(false, responseHandler,
					eventType);
		}
	}

	private INetResponseWrapper responseHandler = new HalloweenActivityManger$2(this);
	
	/**
	 * While the grid exists, arrayUrls must have at least giftSlotCount entries, because every
	 * slot index is read from it; empty entries show the placeholder.
	 */
	public final void updateGiftUrls(String[] arrayUrls) {
		 giftUrls = arrayUrls;
		if (giftGrid != null) {
			for (int i = 0; i < giftSlotCount; i++) {
				if (!TextUtils.isEmpty(giftUrls[i]))
					((RoundedImageView) giftGrid.getChildAt(i)).loadImage(giftUrls[i]);
				else {
					((RoundedImageView) giftGrid.getChildAt(i)).setImageDrawable(this.getRoundedBackground(4, Color.parseColor("#3301041c")));
				}
			}
		}
	}
	final static String TAG=HalloweenActivityManger.class.getSimpleName();
	
}
