package com.meltavex.camera.android.chat;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads files (chat backgrounds, stamps, likes) in the background, one task per URL.
 * Running tasks stay in tasks until they end, so a screen can re-attach its listener.
 */
public class DownloadBackgroundManager {
	private static DownloadBackgroundManager instance;
	public final List<DownloadBackgroundManager$DownloadTask> tasks = new CopyOnWriteArrayList<DownloadBackgroundManager$DownloadTask>();
	private final ExecutorService executor = Executors.newFixedThreadPool(2);

	private DownloadBackgroundManager() {
	}

	public static synchronized DownloadBackgroundManager getInstance() {
		if (instance == null) {
			instance = new DownloadBackgroundManager();
		}
		return instance;
	}

	public boolean isDownloading(DownloadBackgroundBaseInfo info) {
		for (DownloadBackgroundManager$DownloadTask task : tasks) {
			if (TextUtils.equals(task.info.downloadUrl, info.downloadUrl)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Starts the download of info.downloadUrl to info.localPath. With resume false an old file at
	 * localPath is replaced; with resume true the file is appended to from its current length.
	 */
	public void startDownload(final DownloadBackgroundBaseInfo info, OnBackgroundDownloadListener listener, final boolean resume) {
		final DownloadBackgroundManager$DownloadTask task = new DownloadBackgroundManager$DownloadTask(info, listener);
		tasks.add(task);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				download(task, resume);
			}
		});
	}

	private void download(DownloadBackgroundManager$DownloadTask task, boolean resume) {
		DownloadBackgroundBaseInfo info = task.info;
		task.getListener().onDownloadsEmpty();
		HttpURLConnection connection = null;
		InputStream in = null;
		OutputStream out = null;
		boolean success = false;
		try {
			File file = new File(info.localPath);
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			long start = resume && file.exists() ? file.length() : 0;
			connection = (HttpURLConnection) new URL(info.downloadUrl).openConnection();
			if (start > 0) {
				connection.setRequestProperty("RANGE", "bytes=" + start + "-");
			}
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
				throw new java.io.IOException("HTTP " + code);
			}
			if (code == HttpURLConnection.HTTP_OK) {
				start = 0;
			}
			long total = start + connection.getContentLength();
			in = connection.getInputStream();
			out = new FileOutputStream(file, start > 0);
			byte[] buffer = new byte[4096];
			long count = start;
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
				count += length;
				if (total > 0) {
					int progress = (int) (count * 100 / total);
					if (progress != task.progress) {
						task.progress = progress;
						task.getListener().onDownloadStateChanged(progress);
					}
				}
			}
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (connection != null) {
				connection.disconnect();
			}
			tasks.remove(task);
		}
		if (success) {
			task.getListener().onDownloadStarted(info);
		} else {
			task.getListener().onDownloadCompleted(info);
		}
	}
}
