/*
 * Provides file and URL helpers for photos: it makes GIF file names and saves bitmaps as JPEG
 * files in the pictures directory, rewrites download URLs to insert a size prefix, and classifies
 * URLs by extension. The methods share only the static constants and do not depend on each other.
 */
package com.meltavex.camera.android.photo;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.meltavex.camera.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.camera.android.publisher.BitMapUtil;
import com.meltavex.camera.android.utils.Methods;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class RenrenPhotoUtil {
	private static final String TAG = RenrenPhotoUtil.class.getSimpleName();

	private static String gifExtension = ".gif";
	private static int imageTypeUnknown = 0;
	private static int imageTypeGif = 1;
	private static int imageTypeInvalid = -1;
	private static float minLongImageRatio = 0.3f;
	private static float wideImageRatio = 1f/0.3f;

	private static String pathSeparator = "/";
	private static String urlPrefix240 = "/p/m2w240hq85lt_";
	private static String urlPrefix480 = "/p/m2w480hq85lt_";
	private static String urlPrefix640 = "/p/m2w640hq85lt_";
	private static String urlPrefix720 = "/p/m2w720hq85lt_";

	/**
	 * Computed once at class load, with a trailing slash so that file names can be appended
	 * directly.
	 */
	public static final String photoDirectory = Methods.getRenrenPicturesDir(null) + "/";
	
	/**
	 * @brief 获得动态图文件
	 */
	public static File createGifFile() {
		File fileDir = new File(photoDirectory);
		if(!fileDir.exists()) {
			fileDir.mkdirs();
		}
		
		StringBuilder sb = new StringBuilder();
		sb.append("photoapp_").append(String.valueOf(System.currentTimeMillis())).append(gifExtension);
		
		return new File(fileDir, sb.toString());	
	}
	
	/**
	 * @brief 静态方法，把bitmap转换为文件的接口
	 */
	public static String saveBitmapToFile(Bitmap bitmap, String fileName) {
		String fullFileName = null;
		String fileDir = Methods.getRenrenPicturesDir(null);
		File path = new File(fileDir);
		//创建路径
		if(!path.exists()) {
			path.mkdirs();
		}
		//删除已存在的同名文件
		File file = new File(fileDir + fileName);
		if (file.exists()) {
			file.delete();
		}

		BufferedOutputStream bos = null;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(file));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			fullFileName = fileDir + fileName;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			Methods.closeStream(bos);
			BitMapUtil.recycleBitmap(bitmap);
		}

		return fullFileName;
	}

	public static String getScaledImageUrl(String imageDownloadUrl, int width, int height) {
		String rootUrl = imageDownloadUrl.substring(0, imageDownloadUrl.lastIndexOf(pathSeparator));

		String scalePrefixString = pathSeparator;
		if (NewsfeedImageHelper.shouldUseLowResolution()){
			scalePrefixString = urlPrefix720;
		} 
		// Very wide images keep the plain URL. The threshold is width/height ≥ 1/0.3 ≈ 3.33, so
		// 1000x200 (ratio 5) skips the prefix even in low-resolution mode.
		if (width > 0 && height > 0 && (float)width/(float)height >= wideImageRatio) {
			 scalePrefixString = pathSeparator;
		}
		return rootUrl + scalePrefixString + imageDownloadUrl.substring(rootUrl.length()+1);
	}

	/**
	 * Returns -1 for null or empty input, 1 when the URL ends in ".gif" in any letter case, and 0
	 * otherwise.
	 */
	public static int getImageType(String imageDownloadUrl) {
		int type = imageTypeUnknown;
		if (TextUtils.isEmpty(imageDownloadUrl)) {
			type = imageTypeInvalid;
		} else {
			String lowerCaseUrl = imageDownloadUrl.toLowerCase();
			if (lowerCaseUrl.endsWith(gifExtension)) {
				type = imageTypeGif;
			}
		}

		return type;
	}
}
