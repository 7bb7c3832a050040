package com.meltavex.camera.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * File helpers: existence, copy and delete.
 */
public class FileUtils {
	public static boolean exist(String path) {
		return path != null && path.length() > 0 && new File(path).exists();
	}

	public static boolean fileExists(String path) {
		return exist(path);
	}

	public static boolean deleteFile(String path) {
		return path != null && new File(path).delete();
	}

	public static boolean deletefile(String path) {
		return deleteFile(path);
	}

	/**
	 * Deletes a file, or a directory with everything in it.
	 */
	public static boolean delete(File file) {
		return deleteDir(file);
	}

	public static boolean deleteDir(File dir) {
		if (dir == null || !dir.exists()) {
			return false;
		}
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteDir(child);
			}
		}
		return dir.delete();
	}

	/**
	 * Names of the directories directly under path; null when path is no directory.
	 */
	public static List<String> getSubDirs(String path) {
		File[] children = new File(path).listFiles();
		if (children == null) {
			return null;
		}
		List<String> names = new ArrayList<String>();
		for (File child : children) {
			if (child.isDirectory()) {
				names.add(child.getName());
			}
		}
		return names;
	}

	public static boolean copyFile(String src, String target) {
		return copyFile(new File(src), new File(target));
	}

	/**
	 * Copies src over target; false when src is missing or the copy fails.
	 */
	public static boolean copyFile(File src, File target) {
		if (!src.isFile()) {
			return false;
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(src);
			out = new FileOutputStream(target);
			byte[] buffer = new byte[8192];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			close(in);
			close(out);
		}
	}

	private static void close(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
