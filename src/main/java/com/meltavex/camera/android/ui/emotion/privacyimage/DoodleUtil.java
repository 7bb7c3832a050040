package com.meltavex.camera.android.ui.emotion.privacyimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把背景图、画布和文字合成一张涂鸦图片并存成文件
 */
public class DoodleUtil {

	/**
	 * 按width x height合成；各视图按自己在屏幕上的位置画入，隐藏的文字不画
	 */
	public static Bitmap createDoodleBitmap(DoodlePreViewImage preview, CanvasView canvasView,
			DoodleInputTextView inputText, int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawView(canvas, preview);
		drawView(canvas, canvasView);
		if (inputText != null && inputText.getVisibility() == View.VISIBLE) {
			inputText.setCursorVisible(false);
			drawView(canvas, inputText);
		}
		return bitmap;
	}

	private static void drawView(Canvas canvas, View view) {
		if (view == null) {
			return;
		}
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		canvas.save();
		canvas.translate(location[0], location[1]);
		view.draw(canvas);
		canvas.restore();
	}

	/**
	 * 存成JPEG，返回路径；失败时返回null
	 */
	public static String saveToFile(Bitmap bitmap) {
		File file = new File(FileUtil.getDoodleDir(), "doodle_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
				return null;
			}
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			bitmap.recycle();
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
