/*
 * Holds the views of one download list row, so getView looks them up once per inflated row and
 * later reuses them through the row's tag.
 */
package com.meltavex.camera.android.setting;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

public class APKDownloadListAdapter$ViewHolder {
	public TextView nameView;
	public ProgressBar progressBar;
	public TextView statusView;
	public TextView sizeView;
	public Button actionButton;
	public AutoAttachRecyclingImageView iconView;
}
