/*
 * Popup window holding a title bar and a seek bar for choosing filter strength. The constructor
 * inflates the layout, makes the popup focusable and touchable outside, and starts the bar at 100.
 * Callers attach a change listener, then update the title and position through the setters.
 */
package com.meltavex.camera.android.publisher.photo;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.publisher.PubSimpleTitleBar;

public class PhotoFilterProgressPW extends PopupWindow {

	private SeekBar progressBar;
	private PubSimpleTitleBar titleBar;

	public PhotoFilterProgressPW(Context context, int width, int height) {
		super(width, height);
		View content = LayoutInflater.from(context).inflate(R.layout.pub_filter_progress_layout, null);
		titleBar = (PubSimpleTitleBar)content.findViewById(R.id.progressTitlebar);
		progressBar = (SeekBar) content.findViewById(R.id.progressBar);
		setContentView(content);
		setFocusable(true);
		setOutsideTouchable(true);
		// On older Android versions, a PopupWindow dismisses on outside touches or back presses
		// only when it has a background drawable.
		setBackgroundDrawable(new ColorDrawable());
		progressBar.setProgress(100);
	}

	public final void setProgressChangeListener(SeekBar.OnSeekBarChangeListener listener) {
		progressBar.setOnSeekBarChangeListener(listener);
	}

	public final void setProgress(int progress) {
		progressBar.setProgress(progress);
	}

	public final void setTitle(String title) {
		titleBar.setTitleString(title);
	}

}
