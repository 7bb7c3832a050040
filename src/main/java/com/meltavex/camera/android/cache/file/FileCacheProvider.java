/*
 * Stores cached resources as files in one directory resolved through Methods.getFilesSubdir. Names
 * starting with an underscore are temporary keys stored under that literal name; any other name is
 * stored under its String hashCode. New entries are made by createTemporaryKey, written through
 * openOutputStream, then renamed to the hashed name by commitFile. gc starts a low-priority thread
 * running trimCache, which removes day-old temporary files, then expired files, then trims by
 * count and by size.
 */
package com.meltavex.camera.android.cache.file;

import android.content.Context;
import android.text.TextUtils;

import com.meltavex.camera.android.utils.Methods;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

public class FileCacheProvider {

	private String TAG;
	private boolean recycling;
	private String cacheDirPath;
	/**
	 * The constructor replaces these defaults; setting any of the three to NO_LIMIT turns off that
	 * trim step.
	 */
	long maxFileCount = 200;
	long maxCacheSize = 200 * (1024 * 1024L);
	long maxAge = 7 * MILLIS_PER_DAY;

	private static final long MILLIS_PER_DAY = 24 * 60 * 60 * 1000L;
	private static final long NO_LIMIT = -1;

	private static final AtomicLong TEMP_KEY_SEQUENCE = new AtomicLong();

	private Context mContext;

	/**
	 * The directory and any missing parents are created up front.
	 */
	public FileCacheProvider(Context context, String cacheDirPath,
			long maxFileCount, long maxCacheSize, long maxAge) {
		this.cacheDirPath = cacheDirPath;
		this.maxFileCount = maxFileCount;
		this.maxCacheSize = maxCacheSize;
		this.maxAge = maxAge;
		ensureDirectory(getCacheDirPath());
	}

	/**
	 * Starts the same background trim as gc.
	 */
	private void recycle() {
		final FileCacheProvider$RecycleThread recycleThread = new FileCacheProvider$RecycleThread(this);
		recycleThread.setPriority(Thread.MIN_PRIORITY);
		recycleThread.start();
	}

	private String getCacheDirPath() {
		return Methods.getFilesSubdir(cacheDirPath);
	}

	/**
	 * Temporary and expired files go first, so the count and size passes list only the files that
	 * survived.
	 */
	void trimCache() {
		cleanTemporaryFiles();
		cleanExpiredFiles();
		trimFileCount();
		trimFileSize();
	}

	/**
	 * Returns a key like "_<millis>_<n>" after creating its empty file, which openOutputStream
	 * needs because it only opens existing files. Returns null if the file exists already or
	 * cannot be created.
	 */
	public final String createTemporaryKey() {
		// A per-process sequence number keeps names distinct for calls in the same millisecond.
		final String tempKey = "_" + System.currentTimeMillis() + "_"
				+ TEMP_KEY_SEQUENCE.incrementAndGet();
		ensureDirectory(Methods.getFilesSubdir(cacheDirPath));
		final File fresh = new File(getFilePath(tempKey));
		boolean created = false;
		try {
			created = fresh.createNewFile();
		} catch (Exception e) {
			return null;
		}
		return created ? tempKey : null;
	}

	/**
	 * Returns null for an empty name or a missing file. Temporary files are read without touching
	 * their time, so the one-day cleanup still measures from the last write; hashed files are
	 * touched to mark recent use.
	 */
	public final InputStream openInputStream(String strResName) {
		InputStream result = null;
		if (!TextUtils.isEmpty(strResName)) {
			ensureDirectory(Methods.getFilesSubdir(cacheDirPath));
			if (isTemporaryKey(strResName)) {
				result = openFileInputStream(getFilePath(strResName), false);
			} else {
				result = openFileInputStream(getHashedFilePath(strResName),
						true);
			}

		}
		return result;
	}

	/**
	 * Overwrites only a file that already exists. For a hashed name with no file yet this returns
	 * null, so new entries must come through a temporary key.
	 */
	public final OutputStream openOutputStream(String strResName) {
		OutputStream result = null;
		if (!TextUtils.isEmpty(strResName)) {
			ensureDirectory(Methods.getFilesSubdir(cacheDirPath));
			result = openFileOutputStream(isTemporaryKey(strResName) ? getFilePath(strResName)
					: getHashedFilePath(strResName));
		}
		return result;
	}

	/**
	 * Succeeds only when moving an existing temporary file to a non-temporary name, returning
	 * renameTo's result. A null argument throws from isTemporaryKey.
	 */
	public final boolean commitFile(String tempKey, String finalUrl) {
		boolean result = false;
		if (isTemporaryKey(tempKey) && !isTemporaryKey(finalUrl)) {
			final File tmpFile = new File(getFilePath(tempKey));
			if (tmpFile.exists()) {
				final File toFile = new File(getHashedFilePath(finalUrl));
				result = tmpFile.renameTo(toFile);
			}
		}
		return result;
	}

	/**
	 * A null name gives false instead of throwing.
	 */
	public final boolean hasFile(String strResName) {
		boolean result = false;
		if (strResName == null) {
			result = false;
		} else {
			String filePath = isTemporaryKey(strResName) ? getFilePath(strResName)
					: getHashedFilePath(strResName);
			File theFile = new File(filePath);
			result = theFile.exists();
		}
		return result;
	}

	/**
	 * Null for non-temporary names.
	 */
	public final String getTemporaryFilePath(String strResName) {
		if (isTemporaryKey(strResName)) {
			return getFilePath(strResName);
		}
		return null;
	}

	/**
	 * Returns at once; the trim runs on its own minimum-priority thread.
	 */
	public final void gc() {
		final FileCacheProvider$RecycleThread recycleThread = new FileCacheProvider$RecycleThread(this);
		recycleThread.setPriority(Thread.MIN_PRIORITY);
		recycleThread.start();
	}

	/**
	 * Recurses to create missing parents before the directory itself; any exception, including one
	 * for a path with no parent, is only printed.
	 */
	private void ensureDirectory(String dirPath) {
		try {
			File dirFile = new File(dirPath);
			File parentFile = dirFile.getParentFile();
			if (!parentFile.exists()) {
				ensureDirectory(dirFile.getParent());
			}
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null for a null path or a missing file, so it never creates a file; an existing file
	 * is truncated.
	 */
	private static OutputStream openFileOutputStream(String filePath) {
		if (filePath != null) {
			final File ioFile = new File(filePath);
			if (ioFile.exists()) {
				FileOutputStream ios = null;
				try {
					ios = new FileOutputStream(ioFile);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				return ios;
			}
		}
		return null;
	}

	/**
	 * If opening fails even though the file exists, the file is deleted and null returned.
	 */
	private static InputStream openFileInputStream(String filePath,
			boolean touchFile) {
		if (filePath != null) {
			final File ioFile = new File(filePath);
			if (ioFile.exists()) {
				FileInputStream ios = null;
				try {
					ios = new FileInputStream(ioFile);
					if (touchFile) {
						ioFile.setLastModified(System.currentTimeMillis());
					}
				} catch (FileNotFoundException e) {
					ioFile.delete();
					e.printStackTrace();
				}
				return ios;
			}
		}
		return null;
	}

	/**
	 * 0 when the file does not exist.
	 */
	public final long getFileSize(String strResName) {
		String resName = null;
		if (isTemporaryKey(strResName)) {
			resName = getFilePath(strResName);
		} else {
			resName = getHashedFilePath(strResName);
		}
		long res = 0;
		if (resName != null) {
			File theFile = new File(resName);
			if (theFile.exists()) {
				res = theFile.length();
			}
		}
		return res;
	}

	/**
	 * Non-temporary files sorted oldest-first; null when the directory is missing or cannot be
	 * listed.
	 */
	final File listCacheFiles()[] {
		final File cacheDir = getCacheDir();
		File files[] = null;
		if (null != cacheDir) {
			files = cacheDir.listFiles(new FileCacheProvider$CacheFileFilter(this));
		}

		if (null != files) {
			Arrays.sort(files, new FileCacheProvider$LastModifyComparator(this));
		}

		return files;
	}

	private File[] listExpiredFiles() {
		final File cacheDir = getCacheDir();
		return cacheDir == null ? null : cacheDir
				.listFiles(new FileCacheProvider$TimeFileFilter(this));
	}

	private File[] listTemporaryFiles() {
		final File cacheDir = getCacheDir();
		return cacheDir == null ? null : cacheDir
				.listFiles(new FileCacheProvider$TemporaryFileFilter(this));
	}

	// Deletes the oldest files until the remaining size is about half the limit
	private void trimFileSize() {

		// E.g. with a 200 MB limit and 250 MB cached, 250 − 100 = 150 MB is handed to trimBySize
		// as the amount to remove, leaving about 100 MB.
		if (this.maxCacheSize != NO_LIMIT) {
			final File files[] = this.listCacheFiles();
			long totalSize = computeTotalLength(files);
			if (files != null & totalSize >= this.maxCacheSize) {
				totalSize -= (this.maxCacheSize / 2);
				trimBySize(files, totalSize >= 0 ? (int) totalSize : 0);
			}
		}
	}

	// Deletes the oldest files until half the allowed count remains
	private void trimFileCount() {

		if (this.maxFileCount != NO_LIMIT) {
			final File files[] = this.listCacheFiles();
			// E.g. with a limit of 200 and 230 files, 230 − 100 = 130 of the oldest are deleted,
			// leaving 100.
			if (files != null && files.length >= this.maxFileCount) {
				int maxCount = (int) (files.length - (this.maxFileCount >> 1));
				this.deleteFirstFiles(files, 0, maxCount);
			}
		}
	}

	private void cleanExpiredFiles() {

		if (this.maxAge != NO_LIMIT) {
			final File[] files = this.listExpiredFiles();
			deleteFiles(files);
		}
	}

	private void cleanTemporaryFiles() {

		final File files[] = listTemporaryFiles();
		deleteFiles(files);
	}

	private static long computeTotalLength(File files[]) {
		long result = 0;
		if (files != null) {
			for (File f : files) {
				if (f != null) {
					result += f.length();
				}
			}
		}
		return result;
	}

	/**
	 * maxSize is the amount to remove: files are deleted from the front while their running total
	 * stays within it, stopping at the first file that would exceed it.
	 */
	private static void trimBySize(File files[], int maxSize) {
		if (files != null && maxSize >= 0) {
			long length = 0;
			for (File f : files) {
				if (files == null) {
					continue;
				}
				length += f.length();
				if (length > maxSize) {
					break;
				}
				f.delete();
			}
		}
	}

	/**
	 * Deletes the first maxDeleteCount entries; a count below 0 or above the array length deletes
	 * nothing.
	 */
	private static void deleteFirstFiles(File files[], int startIndex,
			int maxDeleteCount) {
		if (files == null || maxDeleteCount < 0
				|| maxDeleteCount > files.length) {
			return;
		}
		for (int i = 0; i < maxDeleteCount; ++i) {
			if (files != null) {
				files[i].delete();
			}
		}
	}

	/**
	 * A null array is a no-op.
	 */
	static void deleteFiles(File files[]) {
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (files != null) {
				f.delete();
			}
		}
	}

	/**
	 * Deletes every entry in the directory, temporary files included; File.delete leaves non-empty
	 * subdirectories in place.
	 */
	public final void clearAll() {
		final File cacheDir = getCacheDir();
		if (cacheDir != null) {
			deleteFiles(cacheDir.listFiles());
		}
	}

	// Keys starting with "_" denote temporary files
	private static boolean isTemporaryKey(String url) {
		if (url == null) {
			throw new NullPointerException();
		}
		return url.startsWith("_");
	}

	static boolean isTemporaryFile(File file) {
		if (file == null) {
			throw new NullPointerException();
		}
		return file.getName().startsWith("_");
	}

	/**
	 * hashCode may be negative, e.g. "-123", but never starts with an underscore, so hashed files
	 * are never treated as temporary.
	 */
	private static String hashFileName(String url) {
		return url == null ? null : Integer.toString(url.hashCode());
	}

	/**
	 * Appends the name unchanged, with no hashing or checks.
	 */
	public final String getFilePath(String url) {
		return Methods.getFilesSubdir(cacheDirPath) + "/" + url;
	}

	public final String getHashedFilePath(String url) {
		if (!TextUtils.isEmpty(url)) {
			return Methods.getFilesSubdir(cacheDirPath) + "/"
					+ hashFileName(url);
		}
		return null;
	}

	/**
	 * Null when the directory does not exist, which the listing methods pass on as a null array.
	 */
	final File getCacheDir() {
		File cacheDir = new File(Methods.getFilesSubdir(cacheDirPath));
		return cacheDir.exists() ? cacheDir : null;
	}

	public final void deleteHashedFile(String url) {
		if (!TextUtils.isEmpty(url)) {
			final File theFile = new File(getHashedFilePath(url));
			if (theFile.exists()) {
				theFile.delete();
			}
		}
	}

	public final void deleteTemporaryFile(String url) {
		if (!TextUtils.isEmpty(url)) {
			final File theFile = new File(getFilePath(url));
			if (theFile.exists()) {
				theFile.delete();
			}
		}
	}

}
