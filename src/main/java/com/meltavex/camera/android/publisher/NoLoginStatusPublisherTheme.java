/*
 * Publisher theme for a user who is not logged in. applyTo hides the at, theme and emoji buttons
 * and the music and share rows, and reshapes the theme row into two tappable icons plus a label
 * that start WXEntryActivity with a login type. The main click listener logs an event and opens
 * login instead of publishing. applyTo must run before the listener or onStart is used, since both
 * read the fragment it stores.
 */
package com.meltavex.camera.android.publisher;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.loginB.LoginUtils;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.wxapi.WXEntryActivity;

import java.util.ArrayList;

public class NoLoginStatusPublisherTheme extends PublisherTheme {

	InputPublisherFragment fragment;
	private String content;
	private long sessionId;
	private InputPublisherViews inputViews;
	private static ArrayList cachedList;

	public NoLoginStatusPublisherTheme(ArrayList mSelectedItems2, long sessionId2, String trim) {
	}

	/**
	 * Logs the login action, bumps an action counter, then calls LoginUtils.openPhoneInput with
	 * the fragment's host activity.
	 */
	private void loginFromPublisher() {
		OpLog.create("Zc").setAction("Aa").submit();
		Methods.incrementActionLogKey("10109");
		LoginUtils.openPhoneInput(fragment.getHostActivity());
	}

	/**
	 * Static, so it starts the activity from VarComponent.getFallbackActivity instead of the
	 * fragment; is_third_login and is_from_publisher are always true, and login_type is 2 when
	 * called from the left icon and 3 from the right.
	 */
	private static void startWxLogin(int loginType) {
		Intent intent = new Intent(VarComponent.getFallbackActivity(), WXEntryActivity.class);
		intent.putExtra("login_type", loginType);
		intent.putExtra("is_third_login", true); //判断是第三方登录
		intent.putExtra("is_from_publisher", true); //判断是否从发布页面跳转
		VarComponent.getFallbackActivity().startActivity(intent);
	}

	@Override
	public final void applyTo(InputPublisherFragment fragment) {
		this.fragment = fragment;
		this.inputViews = fragment.views;
		inputViews.themeButton.setVisibility(View.GONE);
		inputViews.atButton.setVisibility(View.GONE);
		inputViews.emojiButton.setVisibility(View.GONE);
		inputViews.musicLayout.setVisibility(View.GONE);
		inputViews.shareLayout.setVisibility(View.GONE);
		inputViews.syncDivider.setVisibility(View.INVISIBLE);

		// 设置主题分享LinearLayout,使得能够全部显示这个分享页面
		LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) inputViews.themeLayout
				.getLayoutParams();
		// WRAP_CONTENT lets the theme row grow to the height of the icons and text set below; the
		// params cast requires its parent to be a LinearLayout.
		linearLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		inputViews.themeLayout.setLayoutParams(linearLayoutParams);

		inputViews.themeDivider.setVisibility(View.GONE);

		RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) inputViews.themeIconLeft
				.getLayoutParams();
		layoutParams1.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		layoutParams1.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		// Each icon and the label get wrap-content size and their own margins, passed through
		// densityToPx; their parent must be a RelativeLayout for these casts.
		layoutParams1.setMargins(Methods.densityToPx(40), Methods.densityToPx(15), 0, Methods.densityToPx(10));
		inputViews.themeIconLeft.setLayoutParams(layoutParams1);
		inputViews.themeIconLeft.setImageResource(R.drawable.publisher_wx_friend_normal_icon);

		RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) inputViews.themeIconRight
				.getLayoutParams();
		layoutParams2.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		layoutParams2.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		layoutParams2.setMargins(Methods.densityToPx(0), Methods.densityToPx(15), 0, Methods.densityToPx(15));
		inputViews.themeIconRight.setLayoutParams(layoutParams2);
		inputViews.themeIconRight.setImageResource(R.drawable.publisher_wx_circle_normal_icon);

		RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) inputViews.themeText.getLayoutParams();
		layoutParams3.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		layoutParams3.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		layoutParams3.setMargins(Methods.densityToPx(20), Methods.densityToPx(15), 0, Methods.densityToPx(15));
		inputViews.themeText.setLayoutParams(layoutParams3);
		inputViews.themeText.setText(this.fragment.getResources().getString(R.string.newsfeed_share_wxfriend_endjion));

		LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) inputViews.photoBottomLayout
				.getLayoutParams();
		// A negative top margin pulls photoBottomLayout up by densityToPx(10), overlapping the
		// view above it.
		layoutParams4.setMargins(0, Methods.densityToPx(-10), 0, 0);
		inputViews.photoBottomLayout.setLayoutParams(layoutParams4);

		inputViews.themeIconLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When isWxInstalled is false this icon shows a toast and stops; otherwise it logs
				// and starts login type 2 only if canShareNow allows it.
				if (!fragment.isWxInstalled()) {
					Methods.showToast("\u5bf9\u4e0d\u8d77\uff0c\u8bf7\u5148\u5b89\u88c5\u5fae\u4fe1\u518d\u5206\u4eab", true);
				} else if (InputPublisherFragment.canShareNow()) {
					OpLog.create("Zj").setAction("Ea").submit();
					startWxLogin(2);
				}
			}
		});
		inputViews.themeIconRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Logs and starts login type 3 when canShareNow allows; otherwise the tap does
				// nothing.
				if (InputPublisherFragment.canShareNow()) {
					OpLog.create("Zj").setAction("Eb").submit();
					startWxLogin(3);
				}
			}
		});
	}

	@Override
	public final View.OnClickListener createClickListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OpLog.create("Zj").setAction("Ec").submit();
				loginFromPublisher();
			}
		};
	}

	@Override
	public final void onStart() {
		// Runs the base start first, then asks the fragment to refresh location; fragment is null
		// unless applyTo has run.
		super.onStart();
		fragment.onLocationChanged();
	}
}
