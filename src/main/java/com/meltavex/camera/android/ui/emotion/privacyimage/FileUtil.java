package com.meltavex.camera.android.ui.emotion.privacyimage;

import com.meltavex.camera.android.utils.Methods;

import java.io.File;

/**
 * 涂鸦(私密图片)文件的目录和删除
 */
public class FileUtil {
	private static String doodleDir;

	public static void init() {
		if (doodleDir == null) {
			doodleDir = Methods.getLogDirPath("Doodle");
		}
	}

	public static String getDoodleDir() {
		init();
		return doodleDir;
	}

	public static boolean deleteFile(String path) {
		File file = new File(path);
		return file.isFile() && file.delete();
	}
}
