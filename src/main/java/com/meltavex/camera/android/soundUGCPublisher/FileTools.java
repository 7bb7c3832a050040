/*
 * Static helpers that decode image files as down-sampled Bitmaps, check free space on external
 * storage, delete a path and test whether a file holds bytes. Bitmap loading reads only the image
 * bounds into one BitmapFactory.Options object, then reuses it for sampled decodes at shrinking
 * targets until one succeeds. The decodes that produce pixels catch exceptions and
 * OutOfMemoryError, so a failure shows as null. Sample sizes balance a pixel-budget lower bound
 * against a side-length upper bound, then round to a power of two up to 8 and to a multiple of 8
 * above that.
 */
package com.meltavex.camera.android.soundUGCPublisher;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;

public class FileTools {

	/**
	 * A null or missing path gives null. Otherwise decodes are tried in this order, and the first
	 * non-null result is returned: the optional full-size decode, sizeLimit by loadTimelimit, 384
	 * by 384 when allowed and sizeLimit exceeds 380, then 300 by 300.
	 */
	private static Bitmap loadBitmap(String filepath, boolean decodeSource2DpOnly, int sizeLimit, int loadTimelimit, boolean backupLoadBitmapMethod) {

		if (filepath == null)
			return null;
		if (!new File(filepath).exists())
			return null;
		Bitmap bitmap = null;

		if (backupLoadBitmapMethod) {
			try {
				bitmap = BitmapFactory.decodeFile(filepath);
				if (bitmap != null) {
					return bitmap;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}

		BitmapFactory.Options opt = new BitmapFactory.Options();
		// The bounds-only decode fills outWidth and outHeight for the sample-size math without
		// allocating pixels; the flag is cleared below so that later decodes return images.
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filepath, opt);

		opt.inJustDecodeBounds = false;

		if (sizeLimit > 0) {
			bitmap = decodeSampled(filepath, opt, sizeLimit, loadTimelimit);
			if (bitmap != null) {
				return bitmap;
			}
		}
		if (!decodeSource2DpOnly) {
			if (sizeLimit > 0) {
				if (bitmap == null && sizeLimit > 380) {
					bitmap = decodeSampled(filepath, opt, 384, 384);
				}
			}
		}
		if (bitmap == null) {
			bitmap = decodeSampled(filepath, opt, 300, 300);
		}

		return bitmap;
	}

	private static int computeInSampleSize(BitmapFactory.Options options,
			int targetWidth, int targetHeight) {
		// Example: a 4000x3000 image with a 384x384 target gives a budget of 147456 pixels and a
		// minimum side of 192. The lower bound is ceil(sqrt(81.4)) = 10 and the upper bound is
		// min(20, 15) = 15, so initialSize 15 rounds to 16.
		int maxNumOfPixels = targetWidth * targetHeight;
		int minSideLength = Math.min(targetWidth, targetHeight) / 2;
		double w = options.outWidth;
		double h = options.outHeight;
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
				.sqrt(w * h / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math
				.floor(w / minSideLength), Math.floor(h / minSideLength));
		int initialSize;
		if (upperBound < lowerBound) {
			initialSize = lowerBound;
		} else if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			initialSize = 1;
		} else if (minSideLength == -1) {
			initialSize = lowerBound;
		} else {
			initialSize = upperBound;
		}
		// round up to a power of two, or to a multiple of 8 above 8
		int roundedSize;
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}

	private static Bitmap decodeSampled(String filename, BitmapFactory.Options opts, int targetWidth, int targetHeight) {
		Bitmap b = null;
		int len = computeInSampleSize(opts, targetWidth, targetHeight);
		// Overwrites the sample size on the shared Options object, so each fallback decode uses
		// its own factor.
		opts.inSampleSize = len;

		try {
			// Exceptions and OutOfMemoryError leave the result null, which lets loadBitmap fall
			// back to a smaller target.
			b = BitmapFactory.decodeFile(filename, opts);
		} catch (Exception e) {
		} catch (OutOfMemoryError e) {
		}

		return b;
	}

	public static boolean hasEnoughStorage() {
		int minSpareSpace = 200;
		String storageState = Environment
				.getExternalStorageState();
		boolean result = false;
		if (storageState.equals(Environment.MEDIA_MOUNTED)) {
			String dbPath = Environment
					.getExternalStorageDirectory().getPath();// /sdcard
			StatFs stat = new StatFs(dbPath);
			long blockSize = stat.getBlockSize();
			long blocks = stat.getAvailableBlocks();
			// Dividing the byte count by 1024 gives KB, so the threshold is 200 KB. Fifty free
			// 4096-byte blocks give exactly 200 and fail the strict test, while 60 blocks give 240
			// and pass.
			long availableSpare = blocks * blockSize / 1024;
			new StringBuilder("availableSpare = ").append(availableSpare).toString();
			if (availableSpare > minSpareSpace)
				result = true;
		}

		return result;
	}

	/**
	 * targetWidth acts as the minimum side length and targetHeight as the pixel budget. A value of
	 * -1 disables either bound, making the lower bound 1 or the upper bound 128.
	 */
	private static int computeSampleSizeNoPow2(BitmapFactory.Options options, int targetWidth, int targetHeight)
	{
		double w = options.outWidth;
		double h = options.outHeight;
		int lowerBound = targetHeight == -1 ? 1 :
				(int) Math.ceil(Math.sqrt(w * h / targetHeight));
		int upperBound = targetWidth == -1 ? 128 :
				(int) Math.min(Math.floor(w / targetWidth), Math.floor(h / targetWidth));

		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}

		if ((targetHeight == -1) && (targetWidth == -1)) {
			return 1;
		} else if (targetWidth == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}

	public static int computePow2SampleSize(BitmapFactory.Options options, int minSideLength,
			int maxNumOfPixels)
	{
		// Example: 4000x3000 with minSideLength -1 and maxNumOfPixels 1000000 gives a lower bound
		// of ceil(sqrt(12)) = 4. That bound is chosen because no side limit applies, and 4 is
		// already a power of two.
		int initialSize = computeSampleSizeNoPow2(options, minSideLength, maxNumOfPixels);
		int roundedSize;
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}

	private static boolean deleteFile(File file) {
		new StringBuilder("delete").append(file.getAbsolutePath());
		boolean result = false;

		try
		{
			result = file.delete();
		} catch (Exception ex) {

		}
		return result;
	}


	public static boolean deletePath(String pathName) {
		boolean result = true;

		if (pathName == null) {
			result = false;

		} else {
			File file = new File(pathName);
			// A path that does not exist counts as already deleted and returns true.
			if (!file.exists()) { // 判断文件是否存在

				result = true;
			} else {

				result = deleteFile(file);
			}
		}

		return result;

	}

	private static boolean hasSufficientStorage(int requiredSpace) {
		int gb1024 = 1024;
		String storageState = Environment
				.getExternalStorageState();
		boolean result = false;
		if (storageState.equals(Environment.MEDIA_MOUNTED)) {
			String dbPath = Environment.getExternalStorageDirectory()
					.getPath();// /sdcard
			StatFs stat = new StatFs(dbPath);
			long blockSize = stat.getBlockSize();
			long blocks = stat.getAvailableBlocks();
			long availableSpare = blocks * blockSize / gb1024;
			new StringBuilder("availableSpare = ").append(availableSpare).toString();
			if (availableSpare > 200L) {
				result = true;
			}
		}
		return result;
	}

	public static boolean hasContent(String filePath) {
		if (filePath == null) {
			return false;
		}
		File refF = new File(filePath);

		if (refF.exists()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(refF);
				// For a file stream, available() reports the remaining bytes, so an empty file
				// gives false. A directory or a file that cannot be opened throws in the
				// constructor and also gives false.
				if (fis.available() > 0) {
					return true;
				}
			} catch (Exception e) {
			} finally {
				try {
					if (fis != null)
						fis.close();
				}
				catch (Exception e) {
				}
			}
		}
		return false;
	}
}
