/*
 * Photo publisher theme: applyTo shows the sync divider and the at and theme buttons and makes
 * themeButton insert a pair of topic marks, and the created click listener runs the photo publish
 * sequence and then resets privacy settings. applyTo must run first, since the listener and
 * onStart use the fragment it stores.
 */
package com.meltavex.camera.android.publisher;

import android.text.Editable;
import android.view.View;

import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;
import com.meltavex.camera.android.utils.Methods;

public class PhotoPublisherTheme extends PublisherTheme {
	InputPublisherFragment fragment;
	InputPublisherViews inputViews;

	public PhotoPublisherTheme() {
	}

	@Override
	public final void applyTo(InputPublisherFragment fragment) {
		this.inputViews = fragment.views;
		this.fragment = fragment;
		inputViews.syncDivider.setVisibility(View.VISIBLE);
		inputViews.atButton.setVisibility(View.VISIBLE);
		inputViews.themeButton.setVisibility(View.VISIBLE);
		View.OnClickListener topicClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//选中话题
				Editable sb = inputViews.editText .getText();
				//记录光标的位置
				int cursorIndex = inputViews.editText.getSelectionStart();
				//往EditText中的光标位置添加内容
				sb.insert(cursorIndex, "##");
				//将sb中的内容给EditText
				inputViews.editText.setText(sb);
				//改变光标的位置
				inputViews.editText.setSelection(cursorIndex + 1);
				// With the cursor at 4, "##" fills positions 4 and 5 and the selection moves to 5,
				// between the two marks, before the keyboard is toggled.
				Methods.toggleSoftKeyboard();
			}
		};
		inputViews.themeButton.setOnClickListener(topicClickListener);
	}

	@Override
	public final View.OnClickListener createClickListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// resetSettings runs last, after submitPhotoPublish and savePrivacySettings have
				// been called.
				fragment.openAtFriends();
				StatisticsLog.PUBLISH_PHOTO.createBuilder().setParam("4").commit();
				fragment.submitPhotoPublish();
				fragment.savePrivacySettings();
				resetSettings();
			}
		};
	}

	@Override
	public final void onStart() {
		super.onStart();
		fragment.onLocationChanged();
	}

	private static void resetSettings() {
		SettingManager.getInstance().setPrivacy(-99L);
		SettingManager.getInstance().setPrivacyGroupId(0L);
	}
}
