/*
 * Exposes the preview size from the inherited bundle, falling back to 640 by 480 when the
 * "PreviewWidth" or "PreviewHeight" keys are absent.
 */
package com.meltavex.camera.android.shortvideo.model;

import android.os.Bundle;

import com.meltavex.camera.android.shortvideo.ModInterface;

public class RecorderViewModel extends BaseViewModel{

	public RecorderViewModel(Bundle parameter, ModInterface.Trigger trigger) {
		super(parameter, trigger);
	}

	public final int getPreviewWidth() {
		return bundle.getInt("PreviewWidth", 640);
	}

	public final int getPreviewHeight() {
		return bundle.getInt("PreviewHeight", 480);
	}

}
