/*
 * Models one recorded clip segment: the frame ids captured during it, its duration, filter and
 * speed, and an optional audio track. startPiece sets up the audio recorder and starts timing, and
 * finishRecording stops timing with a caller-given duration and finalizes the audio file. toString
 * and serializePieces write pieces as text, and parse rebuilds them. Static helpers count frames
 * and durations, find the piece holding a cumulative frame position through a cursor kept in
 * static fields shared by all lists, and build frame image names by the static naming strategy.
 */
package com.meltavex.camera.android.shortvideo.model;

import android.content.Context;
import android.media.MediaRecorder;

import com.meltavex.camera.android.shortvideo.util.BufferedAudioRecorder;
import com.meltavex.camera.android.shortvideo.util.LogUtils;
import com.meltavex.camera.android.shortvideo.util.StorageUtils;
import com.meltavex.camera.android.shortvideo.util.ThreadUtils;
import com.meltavex.camera.android.shortvideo.utils.FFMpegManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class RecordPiece {
	
	static final String TAG = RecordPiece.class.getSimpleName();
	public int index = 0;

	/**
	 * Static, so every constructor call with a non-null context overwrites it and all pieces share
	 * the latest cache directory.
	 */
	public static String cacheDir;
	private static String cacheRoot;
	private static NamingStrategies namingStrategy = NamingStrategies.AutoIncrement;
	
	/**
	 * initRecorder picks the recorder from this value: containing "wav" gives
	 * BufferedAudioRecorder, containing "mp4" gives MediaRecorder, anything else gives no audio.
	 */
	public static String audioExtension = "wav";
	public static String audioFormat = "wav";
	public static String imageExtension = "jps";
	public static String videoExtension = "mp4";
	
	// 音轨文件
	public String audioFileName = null;
	// 录音设备
	private MediaRecorder mediaRecorder;
	private BufferedAudioRecorder audioRecorder;
	/**
	 * MediaRecorder writes here; finishRecording renames it to the audio file. Set only when the
	 * constructor gets a context.
	 */
	private String tempFilePath;
	private Context context;
	private boolean audioPrepared;
	
	private String outputPath, tempOutputPath;
	/**
	 * Null means no reversal was asked for; "" means one is running or has failed; otherwise it is
	 * the reversed file name relative to dstPath.
	 */
	public String reversedPath;
	
	// 时长
	private Long duration = 0L;
	private long startTimeMillis;
	
	// 变速
	public int recordSpeed = 1; 
	
	public int filter = 0;
	
	private boolean isRecording = false;
	public boolean discarded; 	// 是否已被删除
	
	public static enum NamingStrategies {
		AutoIncrement,		// 自增
		ByPieceIncrement	// 按片段自增
	}
	
	/**
	 * Used by parse; with no context, audioFileName and tempFilePath stay null and cacheDir is
	 * left unchanged.
	 */
	private RecordPiece(int previewId, String path) {
		this(previewId, null, path);
	}
	
	/**
	 * A nonzero duration is raised to at least 1 ms, so -5 becomes 1; zero stays zero.
	 */
	public final Long getDuration()
	{
		Long duration1 = duration;
		if (duration == 0)
			duration1 = 0L;
		else
		{
			duration1 = Math.max(duration1, 1L);
		}
		return duration1;
	}
	
	private void finishTiming() {
		if (isRecording) {
			isRecording = false;
			duration = System.currentTimeMillis() - startTimeMillis;
		}
	}
	
	// 停止计时，并以给定的时长作为片段时长
	public final void stopRecording(long durationMillis) {
		if (isRecording) {
			isRecording = false;
			duration = durationMillis;
		}
	}
	
	/**
	 * Returns whether audio was finalized. On the WAV path a failure clears audioFileName, so
	 * toString then omits the "a:" entry.
	 */
	public final boolean finishRecording(long durationMillis) 
	{
		this.stopRecording(durationMillis);
		if(audioRecorder != null)
		{
			boolean res = audioRecorder.stopRecording(this.audioFileName == null);
			if(!res)
			{
				this.audioFileName = null;
				LogUtils.d(TAG, "当前片段录制音频失败");
			}
			return res;
		} else if (this.mediaRecorder != null) {
			File tempFile = new File(this.tempFilePath);
			File audioFile = new File(cacheDir + this.audioFileName);
			// The old target is deleted first, so the temp file can be renamed into its place.
			if(audioFile.exists()){
				audioFile.delete();
			}
			try {
				if (this.mediaRecorder != null) {
					this.mediaRecorder.stop();
					this.mediaRecorder.release();
					this.mediaRecorder = null;
					tempFile.renameTo(audioFile);
					tempFile.deleteOnExit();
					return true;
				}
			} catch (Exception e) {
				LogUtils.e(TAG, "release recording error", e);
				// The recorder is released even on failure, so a later initRecorder builds a new
				// one.
				if (this.mediaRecorder != null) {
					this.mediaRecorder.release();
					this.mediaRecorder = null;
				}
			} 
			return false;
		} else {
			return false; 
		}
	}
	
	/**
	 * Returns at once. The first call with audio sets reversedPath to "" and starts a worker, so
	 * callers see "" until the worker stores the final name. After a failure it stays "".
	 */
	public final String getReversedPath(final String srcPath, final String dstPath, boolean inbackground) {
		if (reversedPath != null)
			return reversedPath;
		else if (audioFileName != null) {
			reversedPath = "";
			ThreadUtils.runOnThread(new Runnable(){
				@Override
				public void run() {
					int ret = 0;
					// reverseAudio reads dstPath + fid + ".wav", so WAV audio is copied there
					// unless it is already that file, and other formats are converted. For fid 7,
					// "7.wav" is reversed into "7.rev.wav".
					if(RecordPiece.audioExtension.equals("wav") && !(srcPath + audioFileName).equals(dstPath + RecordPiece.this.fid + ".wav")){
						StorageUtils.copyFile(srcPath + audioFileName, dstPath + RecordPiece.this.fid + ".wav");
					} else if (!RecordPiece.audioExtension.equals("wav")) {
						FFMpegManager.getInstance().convertAudio(srcPath + audioFileName, dstPath + RecordPiece.this.fid + ".wav");
					}
					ret = FFMpegManager.getInstance().reverseAudio(dstPath + fid + ".wav", dstPath + fid + ".rev." + "wav", "80");
					if (ret != 0) {
						LogUtils.e(TAG, "wave reverse failed");
						return;
					}
					if(! audioExtension.equals("wav")){
						ret = FFMpegManager.getInstance().convertAudio(dstPath + fid + ".rev." + "wav", dstPath + fid + ".rev."  + RecordPiece.audioExtension);
					}
					if (ret != 0) {
						LogUtils.e(TAG, "wave reverse failed");
						return;
					}
					reversedPath = fid + ".rev." + RecordPiece.audioExtension;
					LogUtils.d(TAG, "wave reverse complete! " + reversedPath);
				}
			}, ThreadUtils.WORKER_THREAD, null);
			return reversedPath;
		} else {
			return null;
		}
	}
	
	private static int lastPieceIndex = 0;
	private static int offset = 0;
	/**
	 * Returns the first frame id of the first piece that has frames, as a string, or null if none
	 * has any.
	 */
	private static String firstFid(List<RecordPiece> pieces) {
		for (RecordPiece piece : pieces) {
			if (piece.frameIds.size() > 0) {
				return piece.frameIds.get(0) + "";
			}
		}
		return null;
	}
	
	// 从上次查找到的片段开始，按累计帧数查找包含该帧的片段
	private static RecordPiece getPieceFromFid(List<RecordPiece> pieces, int frameId) {
		// The cursor resets when it is out of range, its piece is empty, or that piece's first id
		// is above frameId. Otherwise the search resumes from it.
		if (lastPieceIndex > pieces.size() - 1 || pieces.get(lastPieceIndex).frameIds.size() == 0
				|| pieces.get(lastPieceIndex).frameIds.get(0) > frameId) {
			lastPieceIndex = 0;
			offset = 0;
		}
		while (lastPieceIndex < pieces.size()) {
			LogUtils.d(TAG, "lastPtr  getPieceFromFid==" + lastPieceIndex);
			RecordPiece piece = pieces.get(lastPieceIndex);
			// With sizes 3 and 4 and frameId 5: 0+3>5 fails, offset becomes 3, then 3+4>5 returns
			// the second piece. Running past the end returns null and leaves the cursor out of
			// range.
			if (offset + piece.frameIds.size() > frameId) {
				return piece;
			}
			offset = offset + piece.frameIds.size();
			lastPieceIndex++;
		}
		return null;
	}
	
	/**
	 * ByPieceIncrement uses the position within the piece. With fid 7, first frame 100 and frameId
	 * 103 it gives "7_3.jps", and AutoIncrement gives "103.jps". "rev" is added only when blur is
	 * set.
	 */
	private String pieceFileNameNoSuffix(int frameId, boolean blur, boolean reverse) {
		switch (namingStrategy) {
		case ByPieceIncrement:
			return blur ? 
					(reverse ? this.fid + "_" + (frameId - frameIds.get(0)) + ".blur.rev." + imageExtension : this.fid + "_" + (frameId - frameIds.get(0)) + ".blur." + imageExtension) : this.fid + "_" + (frameId - frameIds.get(0)) + "." + imageExtension;
		case AutoIncrement:
		default:
			return blur ? 
					(reverse ? frameId + ".blur.rev." + imageExtension : frameId + ".blur." + imageExtension) : frameId + "." + imageExtension;
		}
	}

	private String pieceFileName(int frameId, String suffix, boolean blur, boolean reverse) {
		switch (namingStrategy) {
		case ByPieceIncrement:
			return blur ? 
					(reverse ? this.fid + "_" + (frameId - frameIds.get(0) + suffix) + ".blur.rev." + imageExtension : this.fid + "_" + (frameId - frameIds.get(0) + suffix) + ".blur." + imageExtension) : this.fid + "_" + (frameId - frameIds.get(0) + suffix) + "." + imageExtension;
		case AutoIncrement:
		default:
			return blur ? 
					(reverse ? frameId + suffix + ".blur.rev." + imageExtension : frameId + suffix + ".blur." + imageExtension) : frameId + suffix + "." + imageExtension;
		}
	}
	
	/**
	 * Skips pieces with a raw duration of zero and discarded pieces. A newline is added whenever
	 * any piece follows, even if that piece is then skipped.
	 */
	public static String serializePieces(List<RecordPiece> pieces) {
		StringBuilder sb = new StringBuilder();
		int len = pieces.size();
		for (Iterator<RecordPiece> iterator = pieces.iterator(); iterator.hasNext(); ) {
			RecordPiece piece = iterator.next();
			if (piece.duration != 0 && !piece.discarded) {
				sb.append(piece.toString());
				if (iterator.hasNext()) {
					sb.append("\n");
				}
			}
		}
		return sb.toString();
	}
	
	public static int countFrames(List<RecordPiece> pieces) {
		int total = 0;
		for (RecordPiece piece : pieces) {
			if (!piece.discarded) {
				total += piece.frameIds.size();
			}
		}
		return total;
	}
	
	/**
	 * Unlike countFrames, this also sums discarded pieces.
	 */
	public static long totalDuration(List<RecordPiece> pieceList) {
		long sum = 0;
		for (RecordPiece piece : pieceList) {
			sum = sum + piece.getDuration();
		}
		return sum;
	}
	
	// 格式：fid@;v:帧号,...,#;a:fid,#;t:时长,#;f:滤镜,#;rs:变速,#
	public static RecordPiece parse(String pieceObj,String path) {
		// Stays null when there is no "@". Number parse errors are thrown to the caller.
		RecordPiece piece = null;
		int separator = pieceObj.indexOf("@");
		if (separator >= 0) {
			int fidI = Integer.parseInt(pieceObj.substring(0, separator));
			String subStr = pieceObj.substring(pieceObj.indexOf("@") + 1);
			String[] nodes = subStr.split("[:,;]");
			String prevNode = null;
			
			piece = new RecordPiece(fidI, path);
			
			piece.frameIds = new ArrayList<Integer>();
			for (String node : nodes) {
				if (node.equals("")) {
					continue;
				}
				if (prevNode != null) {
					if (node.equals("#")) {
						prevNode = null;
					} else if (prevNode.equals("v")) {
						piece.frameIds.add(Integer.parseInt(node));
					} else if (prevNode.equals("a")) {
						piece.audioFileName = node + "." + audioExtension;
					} else if (prevNode.equals("t")) {
						piece.duration =  Long.parseLong(node);
					} else if (prevNode.equals("f")) {
						piece.filter =  Integer.parseInt(node);
					} else if (prevNode.equals("rs")) {
						piece.recordSpeed =  Integer.parseInt(node);
					}
				} else {
					if (node.equals("v") || node.equals("a") || node.equals("t") || node.equals("f") || node.equals("rs")) {
						prevNode = node;
					}
				}
			}
		}
		return piece;
	}
	
	/**
	 * Creates each recorder only once. Returns false only when MediaRecorder.prepare fails, and
	 * true otherwise, even when no extension matches.
	 */
	public final boolean initRecorder()
	{
		if(this.audioExtension.contains("wav"))
		{
			if (this.audioRecorder == null)
			{
				this.audioRecorder = new BufferedAudioRecorder(cacheDir + audioFileName);
				this.audioRecorder.init();
			}
			
		} else if (this.audioExtension.contains("mp4"))
		{
			if (this.mediaRecorder == null)
			{
				this.mediaRecorder = new MediaRecorder();
				mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
				mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
				
				// A stale temp file is deleted so the new recording starts empty.
				File file = new File(tempFilePath);
				if (file.exists()) {
					file.delete();
				}
				this.mediaRecorder.setOutputFile(tempFilePath);
				try {
					this.mediaRecorder.prepare();
				} catch (IOException e) {  
					e.printStackTrace();  
					LogUtils.e(TAG, "录音初始失败",e );
					this.mediaRecorder.release();
					this.mediaRecorder = null;
					return false;
				}
			}
			
		}
		
		return true;
	}
	
	/**
	 * Has no effect while already recording. Audio is recorded only at speed 1. If no recorder
	 * exists, audioFileName is cleared so the piece carries no audio track.
	 */
	public final void startPiece() {
		if (!this.isRecording) {
			if (recordSpeed == 1) {
				this.initRecorder();
				if (this.audioRecorder != null) {
					this.audioRecorder.startRecording();
				}else if(this.mediaRecorder != null){
					this.mediaRecorder.start();
				}else {
					this.audioFileName = null;
				}
			} else {
				this.audioFileName = null;
			}
			
			// 开始计时
			this.isRecording = true;
			this.startTimeMillis = System.currentTimeMillis();
		}
		
	}
	

	public int fid;
	public List<Integer> frameIds;
	public boolean flagged;
	
	/**
	 * The context is only checked for null. When it is set, path + "cache/" becomes the shared
	 * cacheDir and the audio file is named fid plus the extension.
	 */
	public RecordPiece(int previewId, Context context, String path) {
		this.fid = previewId;
		this.frameIds = new LinkedList<Integer>();
		if (context != null) {
			this.cacheDir = path + "cache" + File.separator;
			this.audioFileName = previewId + "." + audioExtension;
			this.tempFilePath = this.cacheDir + "rec.tmp";
		}
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(this.fid + "@");
		sb.append(";v:");
		for (int fid : this.frameIds) {
			sb.append(fid + ",");
		}
		sb.append("#");
		if (this.audioFileName != null) {
			sb.append(";a:" + this.fid + ",#");
		}
		sb.append(";t:" + this.duration + ",#");
		sb.append(";f:" + this.filter + ",#");
		sb.append(";rs:" + this.recordSpeed + ",#");
		return sb.toString();
	}
	

}
