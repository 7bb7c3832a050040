/*
 * Runs the smear editing panel for a PhotoSmearEditable host. getFuncView inflates the tool layout
 * once and caches its controls. show then builds a SmearEditManager over the host's canvas view
 * with those controls, seeds it with the current bitmap and the remembered brush width, and
 * listens for its updates to refresh the preview. The reset and save buttons each end an editing
 * pass, and save also writes a new image file. dismiss hides the canvas again. getFuncView must
 * run before show, and show before dismiss, because each relies on views the earlier call stored.
 */
package com.meltavex.camera.android.publisher.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.gallery.MultiImageManager;
import com.meltavex.camera.android.settingManager.SettingManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 涂抹
 */
public class PhotoSmearEditFunction extends PhotoEditFunction implements View.OnClickListener,
		SmearEditManager$OnSmearProcessListener {

	private static final String TAG = "PhotoSmearEditFunction";

	private View rootView;

	private SeekBar  seekBar;
	private TextView tool6Label;
	private TextView tool5Label;
	private TextView tool4Label;
	private TextView tool3Label;
	private TextView tool2Label;
	private TextView tool1Label;
	private View   resetButton;
	private View   saveButton;
	private View   toolsView;
	private ImageView iconStart;
	private ImageView iconEnd;

	private View canvasView;
	/**
	 * Kept with its narrower type so getCanvasView can be called. The parent receives the same
	 * object.
	 */
	private PhotoSmearEditable editable;
	private SmearEditManager  smearManager;

	public PhotoSmearEditFunction(Activity context, PhotoSmearEditable editable) {
		super(context, editable);
		this.editable = editable;
	}

	@Override
	public final View getFuncView() {
		// Inflated only once, and later calls return the cached view, so the control fields are
		// valid only after the first call.
		if (rootView == null) {
			rootView = LayoutInflater.from(activity).inflate(R.layout.view_photo_smear_tools, null);

			seekBar = (SeekBar) rootView.findViewById(R.id.photo_smear_seek_bar);
			tool1Label = (TextView) rootView.findViewById(R.id.photo_smear_tool_1_txt);
			tool2Label = (TextView) rootView.findViewById(R.id.photo_smear_tool_2_txt);
			tool3Label = (TextView) rootView.findViewById(R.id.photo_smear_tool_3_txt);
			tool4Label = (TextView) rootView.findViewById(R.id.photo_smear_tool_4_txt);
			tool5Label = (TextView) rootView.findViewById(R.id.photo_smear_tool_5_txt);
			tool6Label = (TextView) rootView.findViewById(R.id.photo_smear_tool_6_txt);
			toolsView = rootView.findViewById(R.id.photo_smear_tools_container);
			iconStart = (ImageView) rootView.findViewById(R.id.photo_smear_intensity_icon_start);
			iconEnd = (ImageView) rootView.findViewById(R.id.photo_smear_intensity_icon_end);

			resetButton = rootView.findViewById(R.id.photo_smear_reset);
			saveButton = rootView.findViewById(R.id.photo_smear_save);

			// 默认隐藏
			toolsView.setVisibility(View.INVISIBLE);
		}
		return rootView;
	}

	@Override
	public final void onToolSelected(View btn) {
		// A null button leaves the panel and the host unchanged.
		if (btn != null) {
			// 显示工具栏
			toolsView.setVisibility(View.VISIBLE);
			editable.setEnabled(true);
		}
	}

	@Override
	public final void onReset() {
	}

	@Override
	public final void onVisibilityChanged(boolean isVisible) {
	}

	@Override
	public final void dismiss() {
		super.dismiss();

		canvasView.setVisibility(View.GONE);
		canvasView.setOnTouchListener(null);
	}

	/**
	 * 显示工具栏
	 */
	private void showTools() {
		toolsView.setVisibility(View.VISIBLE);
		editable.setEnabled(true);
	}

	/**
	 * 隐藏工具栏
	 */
	private void hideTools() {
		toolsView.setVisibility(View.INVISIBLE);
		editable.setEnabled(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_smear_reset: {
			// Reset discards the strokes by showing the host's stored bitmap as the preview again.
			editable.setPreviewBitmap(editable.getBitmap());
			break;
		}
		case R.id.photo_smear_save: {
			// The finished bitmap is applied to the host before saveSmearResult writes a file.
			editable.applyBitmap(smearManager.finishEditing(), true);

			saveSmearResult();
			break;
		}
		default:
			// Clicks from other views return before the tools are hidden or the manager is reset.
			return;
		}
		hideTools();
		// Re-seeds the manager with whatever the host now holds, so the next pass starts from the
		// reset or saved image.
		smearManager.setSourceBitmap(editable.getBitmap());
		smearManager.selectTool(null);
	}

	/**
	 * 保存涂抹图片
	 */
	private void saveSmearResult() {
		// Nothing is written while the manager is still processing or when no stroke was made.
		if (smearManager.isProcessing() || !smearManager.hasEdits()) {
			return;
		}

		// The file name is smear_ followed by a 14-digit timestamp accurate to the second.
		String newPath = MultiImageManager.getImagePathByName("smear_"
				+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		Bitmap result = smearManager.finishEditing();
		// Exif data is copied from the host's old path before setPath replaces it. In the reverse
		// order, both paths would name the same file.
		if (result != null
				&& saveBitmap(result, newPath)) {
			// 复制原始照片的Exif attrs
			MultiImageManager.copyExifAttributes(editable.getPath(), newPath);

			// 重置照片path
			editable.setPath(newPath);
		}
	};

	@Override
	public final void show() {
		super.show();

		canvasView = editable.getCanvasView();
		canvasView.setVisibility(View.VISIBLE);

		// A new manager is built on every show and wired to the cached labels, intensity icons and
		// seek bar.
		smearManager = new SmearEditManager(activity, canvasView, tool1Label,
				tool2Label, tool3Label, tool4Label, tool5Label, tool6Label, iconStart, iconEnd, seekBar);

		// 设置初始原始编辑图
		smearManager.setSourceBitmap(editable.getBitmap());
		// 初始化画笔粗细 用户记忆
		int index = SettingManager.getInstance().getPhotoSmearPenWidth();
		// The pen width saved in SettingManager restores the user's last brush size.
		smearManager.setBrushProgress(index);
		smearManager.setOnSmearProcessListener(this);

		resetButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}

	@Override
	public final void onSmearUpdated(Bitmap bitmap) {
		if (bitmap != null) {
			editable.setPreviewBitmap(bitmap);
		}
	}
}
