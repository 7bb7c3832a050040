/*
 * Copies the time chosen in the date-time picker into the fragment's content and does nothing for
 * a null selection. It stores the day offset, puts the total-minutes value into the hour field,
 * and stores the day label and zero-padded hour and minute strings. It then builds the remark from
 * them, which confirmSubscribe requires to be non-empty.
 */
package com.meltavex.camera.android.profile.livesubscribe;

final class LiveSubscribeFragment$2 implements DateTimePickerDialog$OnConfirmListener {

	private LiveSubscribeFragment fragment;
	
	LiveSubscribeFragment$2(LiveSubscribeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onConfirm(LiveSubscribeTime data) {
		if (data != null) {
			fragment.content.dayOffset = data.dayOffset;
			fragment.content.hour = data.totalMinutes;
			// dayOffset is used directly as an index into dayLabels, so it must fall inside that
			// array.
			fragment.content.dateText = LiveSubscribeTime.dayLabels[data.dayOffset];
			fragment.content.timeText = String.valueOf(LiveSubscribeUtils
					.padTwoDigits(data.hour));
			fragment.content.placeText = String.valueOf(LiveSubscribeUtils
					.padTwoDigits(data.minute));
			fragment.content.remark = LiveSubscribeUtils.formatLabel(fragment.timeText,
					fragment.content.dateText, fragment.content.timeText, fragment.content.placeText,
					21);
		}
	}
}
