/*
 * Runs on the IntentService worker thread and acts only when Wi-Fi is active. It gathers up to
 * five crash logs from two directories into LogInfo records and sends them through
 * ServiceProvider.reportEventLog with the session key. Each file is deleted right after its lines
 * are stored, so a log is gathered once whether or not the upload later succeeds. uploadedCount is
 * shared by both directory scans and reset at the start of each upload, so the cap of five covers
 * both directories together.
 */
package com.meltavex.camera.android.service;

import android.app.IntentService;
import android.content.Intent;

import com.meltavex.camera.android.log.LogInfo;
import com.meltavex.camera.android.utils.Methods;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UploadCrashLogService extends IntentService {
	private static final String TAG = "UploadCrashLogService";
	private static final int MAX_UPLOAD_COUNT = 5; 

	private int uploadedCount;

	public UploadCrashLogService() {
		super("UploadCrashLogService");
		uploadedCount = 0;
	}

	private void collectLogs(File logRootDir, final List<LogInfo> logFileList) {
		// Returns at once when the cap is already reached, so the second directory is skipped if
		// the first one filled it.
		if (logRootDir == null || uploadedCount >= MAX_UPLOAD_COUNT) {
			return;
		}
		try {
			final File[] logFiles = logRootDir.listFiles();
			if (logFiles != null) {
				for (final File logFile : logFiles) {
					BufferedReader bw = new BufferedReader(new FileReader(logFile));
					LogInfo logInfo = new LogInfo();
					// The pid comes from getDashSegment2 and the time from getDashSegment1, both
					// applied to the file name.
					String uid = Methods.getDashSegment2(logFile.getName());
					String time = Methods.getDashSegment1(logFile.getName());
					logInfo.setPid(uid);
					logInfo.setTime(time);
					String line = null;
					while ((line = bw.readLine()) != null) {
						logInfo.getLogs().add(line);
					}
					bw.close();
					logFileList.add(logInfo);
					// Deletion follows a complete read. An IOException while reading jumps to the
					// catch, which leaves that file in place and ends the scan of this directory.
					logFile.delete();
					++uploadedCount;
					
					// Example: with three files in the first directory and four in the second, the
					// first scan takes three, and the second stops after two and leaves two files
					// behind.
					if (uploadedCount >= MAX_UPLOAD_COUNT) {
						return;
					}
				}
			}

		} catch (final OutOfMemoryError e) {
			e.printStackTrace();
		} catch (final FileNotFoundException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	private void uploadLogs() {
		// The reset lets each new intent collect up to five logs again, even though the service
		// instance keeps its field between calls.
		uploadedCount = 0;
		final List<LogInfo> logInfoList = new ArrayList<LogInfo>();

		collectLogs(Methods.getCrashLogDir(), logInfoList);
		collectLogs(Methods.getCrashDir(this), logInfoList);
		
		// Nothing is sent when both scans found no files.
		if (logInfoList.size() > 0) {
			CrashLogUploadListener listener = new CrashLogUploadListener(this);
			LogInfo[] logs = new LogInfo[logInfoList.size()];
			logInfoList.toArray(logs);
			ServiceProvider.reportEventLog(logs, listener, ServiceProvider.sessionKey);
		}
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			final boolean isWifiActive = Methods.isWifiActive(this);
			if (isWifiActive) {
				uploadLogs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
