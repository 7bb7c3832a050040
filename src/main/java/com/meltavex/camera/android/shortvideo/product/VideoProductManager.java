/*
 * Runs video synthesis jobs one at a time on one background thread, which the lazily created
 * singleton starts. Callers register a task with addProductTask, which returns its id, then queue
 * it with doProductTask. The worker waits on the queue's monitor and hands each task to
 * processTask. processTask decodes numbered frame images from the task's work directory,
 * optionally filters them and stamps an overlay on padding frames, encodes them into a 480×480
 * temporary MP4, then passes that file to the audio step. Progress, completion and results go to
 * the single listener, and stopProductTask either drops a queued task or flags the running one.
 */
package com.meltavex.camera.android.shortvideo.product;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.shortvideo.model.RecordPiece;
import com.meltavex.camera.android.shortvideo.util.PreviewUtils.SequenceMode;
import com.meltavex.camera.android.shortvideo.util.StorageUtils;
import com.meltavex.camera.android.shortvideo.utils.FFMpegManager;
import com.meltavex.camera.android.shortvideo.utils.VideoSynthesis;
import com.meltavex.camera.android.video.VideoProductListener;
import com.meltavex.filter.gpuimage.FilterType;
import com.meltavex.filter.gpuimage.GPUImageFilterNew;
import com.meltavex.filter.gpuimage.GPUImageNew;
import com.meltavex.filter.gpuimage.filter.ShortVideoFilter;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class VideoProductManager implements Runnable {
	// 合成部分逻辑控制
	private VideoSynthesis synthesis;

	private VideoProductListener listener;
	/**
	 * Registered tasks by id, guarded by synchronizing on the map itself; a task stays here after
	 * it runs until delProductTask removes it.
	 */
	private HashMap<Long, VideoProductTask> tasks = new HashMap<Long, VideoProductTask>();
	/**
	 * Tasks waiting for the worker; its own monitor is used for wait/notifyAll, so adds happen
	 * while holding it.
	 */
	private LinkedBlockingQueue<VideoProductTask> taskQueue = new LinkedBlockingQueue<VideoProductTask>();
	/**
	 * Id of the task the worker is processing, or -1 when idle; volatile so stopProductTask on a
	 * caller thread sees the worker's writes.
	 */
	private volatile long currentTaskId = -1;
	private Thread worker = new Thread();
	/**
	 * True from the moment the worker takes a task until processTask returns; read by
	 * isProductTaskDone.
	 */
	private volatile boolean running;

	// filter
	private GPUImageNew gpuImage;

	// watermark
	private String overlayPath = null;
	private Bitmap overlayBitmap = null;
	private int spareIntOne, spareIntTwo;

	/**
	 * Private so only getInstance creates it; the worker thread starts here, so it exists before
	 * any task can be queued.
	 */
	private VideoProductManager() {
		synthesis = new VideoSynthesis();
		worker = new Thread(this);
		worker.start();
	}

	// 水印
	private Bitmap drawOverlay(Bitmap bmp) {
		// Scales the overlay bitmap into a 170×120 rectangle centred in the frame and returns the
		// same bitmap, which must be mutable; overlayBitmap must already be loaded by
		// setOverlayPath. For a 480×480 frame the rectangle runs from (155,180) to (325,300).
		Canvas cvs = new Canvas(bmp);
		Paint paint = new Paint();
		Rect src = new Rect();
		src.left = 0;
		src.top = 0;
		src.right = overlayBitmap.getWidth();
		src.bottom = overlayBitmap.getHeight();
		Rect dest = new Rect();
		dest.left = (bmp.getWidth() - 170) / 2;
		dest.top = (bmp.getHeight() - 120) / 2;
		dest.right = (bmp.getWidth() - 170) / 2 + 170;
		dest.bottom = (bmp.getHeight() - 120) / 2 + 120;
		cvs.drawBitmap(overlayBitmap, src, dest, paint);
		return bmp;

	}

	/**
	 * Turns one decoded frame into encoder input: it is filtered first when the task has a filter
	 * and overlaid when blur is positive. Its pixels are then copied into the shared buffer with a
	 * stride equal to the bitmap width and passed to the recorder, whose buffer holds 480×480
	 * pixels to match the recording size.
	 */
	private void pushFrame(Bitmap bmp, int[] buffer, float blur, VideoProductTask task) {
		if (task.filterType != FilterType.NONE) {
			bmp = gpuImage.applyFilter(bmp);
			if (blur > 0) {
				// 模糊效果加水印
				bmp = drawOverlay(bmp);
			}
			bmp.getPixels(buffer, 0, bmp.getWidth(), 0, 0, bmp.getWidth(),
					bmp.getHeight());
		} else {
			if (blur > 0) {
				// 模糊效果加水印
				bmp = drawOverlay(bmp);
			}
			bmp.getPixels(buffer, 0, bmp.getWidth(), 0, 0, bmp.getWidth(),
					bmp.getHeight());
		}
		FFMpegManager.getInstance().recordingMp4(buffer);
	}

	private void processTask(VideoProductTask task) {
		long id = task.getTaskId();
		// Published before any work so stopProductTask can flag this task while it runs.
		currentTaskId = id;

		if (task.frameSequence) {
			// 帧序列合成路径
			int index;
			// Frames inside 0..frameCount-1 are read from "index.jps", and padding frames beyond
			// that range from blur files. In reverse the walk starts at the last frame and moves
			// toward zero.
			if (task.reverse) {
				index = task.frameCount - 1;
			} else {
				index = 0;
			}

			if (task.filterType != FilterType.NONE) {
				// 开启调校
				this.setupFilter(task);
			}

			// Every early exit releases the filter if one was set up, reports onProductComplete
			// rather than onProductResult, and clears currentTaskId.
			if (task.cancelled) {
				if (task.filterType != FilterType.NONE) {
					gpuImage.release();
				}
				if (listener != null) {
					listener.onProductComplete(id);
				}
				currentTaskId = -1;
				return;
			}

			// 合成
			String mp4Path = task.workDir + "tmp.mp4";
			// The recording size is fixed at 480×480; a non-zero return means the encoder did not
			// start, so the task ends without frames.
			int ret = FFMpegManager.getInstance().startRecordMp4(mp4Path,
					480, 480, task.num,
					task.frameRate, task.bitrate);
			if (ret != 0) {
				if (task.filterType != FilterType.NONE) {
					gpuImage.release();
				}
				if (listener != null) {
					listener.onProductComplete(id);
				}
				currentTaskId = -1;
				return;
			}

			if (task.cancelled) {
				if (task.filterType != FilterType.NONE) {
					gpuImage.release();
				}
				FFMpegManager.getInstance().stopRecordMp4();
				if (listener != null) {
					listener.onProductComplete(id);
				}
				currentTaskId = -1;
				return;
			}

			int count = 0;
			boolean b_asc_blur = false;
			boolean b_desc_blur = false;
			// One pixel buffer is reused for every frame of this task.
			int[] bytes = new int[480 * 480];

			while (!task.cancelled) {
				Options opt = new Options();
				opt.inSampleSize = 1;
				opt.inMutable = true;

				String path;
				float bkAlpha;
				if (task.reverse) {
					if (b_desc_blur == true) {
						bkAlpha = 1f;
						path = task.workDir + (0 - index - 1) + ".desc.blur"
								+ ".jps";
					} else {
						bkAlpha = 0f;
						path = task.workDir + index + ".jps";
					}
				} else {
					if (b_asc_blur == true) {
						bkAlpha = 1f;
						path = task.workDir + ((index - task.frameCount))
						+ ".asc.blur" + ".jps";
					} else {
						bkAlpha = 0f;
						path = task.workDir + (index) + ".jps";
					}
				}
				// A missing or undecodable file yields null and that frame is skipped, but count
				// still advances so progress keeps moving.
				Bitmap bmp = BitmapFactory.decodeFile(path, opt);
				if (bmp != null) {
					this.pushFrame(bmp, bytes, bkAlpha, task);
				}
				count++;
				if (listener != null) {
					// The loop visits frameCount + fps frames, so this reaches 90 at the last
					// frame and leaves the rest for the audio step. With frameCount 3 and fps 25
					// there are 28 frames, and 28*90/28 = 90.
					listener.onProductProgress(id, count * 90
							/ (task.frameCount + task.fps));
				}

				if (task.reverse) {
					index--;
				} else {
					index++;
				}

				// Stops once fps padding frames have been visited. Forward with frameCount 3 and
				// fps 25, indices 0..2 are real frames, 3..27 read "0.asc.blur.jps" through
				// "24.asc.blur.jps", and index 28 breaks. In reverse, 2..0 are real frames,
				// -1..-25 read "0.desc.blur.jps" through "24.desc.blur.jps", and index -26 breaks.
				if (0 - index > task.fps) {
					break;
				}
				if ((index - task.frameCount) >= task.fps) {
					break;
				}

				// The flags are set after the index moves, so the first out-of-range index already
				// reads a padding file.
				if (index >= 0 && index < task.frameCount) {
					b_asc_blur = false;
					b_desc_blur = false;
				} else {
					b_asc_blur = true;
					b_desc_blur = true;
				}
			}

			// The filter and recorder are shut down before cancellation is checked, so a cancelled
			// run still closes the MP4.
			if (task.filterType != FilterType.NONE) {
				gpuImage.release();
			}
			FFMpegManager.getInstance().stopRecordMp4();

			if (task.cancelled) {
				if (listener != null) {
					listener.onProductComplete(id);
				}
				currentTaskId = -1;
				return;
			}

			// 音频合成
			RenrenApplication.getContext();
			// Combines the silent MP4 with the task's source, music, audio and watermark settings;
			// the path later handed to the listener is targetProgress.
			synthesis.synthesize(null, task.workDir, task.sourcePath, mp4Path,
					task.bgmPath, task.withAudio, task.keepAudio, task.reverse,
					0, task.watermarkPath, null, task.targetProgress,
					task.extraPath, null);
			if (task.cancelled) {
				if (listener != null) {
					listener.onProductComplete(id);
				}
				currentTaskId = -1;
				return;
			}

			if (listener != null) {
				listener.onProductProgress(id, 100);
			}
		} else {
			// 定格合成路径
			SequenceMode mode = SequenceMode.values()[task.sequenceMode];
			int index;
			if (mode.equals(SequenceMode.ASC)) {
				index = 0;
			} else {
				index = RecordPiece.countFrames(task.pieces) - 1;
			}

			if (task.filterType != FilterType.NONE) {
				// 开启调校
				this.setupFilter(task);
			}

			if (task.cancelled) {
				if (task.filterType != FilterType.NONE) {
					gpuImage.release();
				}
				if (listener != null) {
					listener.onProductComplete(id);
				}
				currentTaskId = -1;
				return;
			}

			// 合成
			String mp4Path = task.workDir + "tmp.mp4";
			int ret = FFMpegManager.getInstance().startRecordMp4(mp4Path,
					480, 480, task.num,
					task.frameRate, task.bitrate);
			if (ret != 0) {
				if (task.filterType != FilterType.NONE) {
					gpuImage.release();
				}
				if (listener != null) {
					listener.onProductComplete(id);
				}
				currentTaskId = -1;
				return;
			}

			if (task.cancelled) {
				if (task.filterType != FilterType.NONE) {
					gpuImage.release();
				}
				FFMpegManager.getInstance().stopRecordMp4();
				if (listener != null) {
					listener.onProductComplete(id);
				}
				currentTaskId = -1;
				return;
			}

			int count = 0;
			boolean b_asc_blur = false;
			boolean b_desc_blur = false;
			int[] bytes = new int[480 * 480];

			while (!task.cancelled) {
				Options opt = new Options();
				opt.inSampleSize = 1;
				opt.inMutable = true;

				String path;
				float bkAlpha;
				if (task.reverse) {
					if (b_desc_blur == true) {
						bkAlpha = 1f;
						path = task.workDir + (0 - index - 1) + ".desc.blur"
								+ ".jps";
					} else {
						bkAlpha = 0f;
						path = task.workDir + index + ".jps";
					}
				} else {
					if (b_asc_blur == true) {
						bkAlpha = 1f;
						path = task.workDir + ((index - task.frameCount))
						+ ".asc.blur" + ".jps";
					} else {
						bkAlpha = 0f;
						path = task.workDir + (index) + ".jps";
					}
				}
				Bitmap bmp = BitmapFactory.decodeFile(path, opt);
				if (bmp != null) {
					this.pushFrame(bmp, bytes, bkAlpha, task);
				}
				count++;
				if (listener != null) {
					listener.onProductProgress(id, count * 90
							/ (task.frameCount + task.fps));
				}

				// On this path the step direction follows the sequence mode, while the file name
				// chosen above follows task.reverse.
				if (mode.equals(SequenceMode.DESC)) {
					index--;
				} else {
					index++;
				}

				if (0 - index > task.fps) {
					break;
				}
				if ((index - task.frameCount) >= task.fps) {
					break;
				}

				if (index >= 0 && index < task.frameCount) {
					b_asc_blur = false;
					b_desc_blur = false;
				} else {
					b_asc_blur = true;
					b_desc_blur = true;
				}
			}

			if (task.filterType != FilterType.NONE) {
				gpuImage.release();
			}
			FFMpegManager.getInstance().stopRecordMp4();

			if (task.cancelled) {
				if (listener != null) {
					listener.onProductComplete(id);
				}
				currentTaskId = -1;
				return;
			}

			// 音频合成
			FFMpegManager.getInstance().composeVideo(task.workDir, task.sourcePath,
					task.pieces, task.bgmPath, task.withAudio,
					task.sequenceMode, mp4Path, task.targetProgress, null, null);
			if (task.cancelled) {
				if (listener != null) {
					listener.onProductComplete(id);
				}
				currentTaskId = -1;
				return;
			}

			if (listener != null) {
				listener.onProductProgress(id, 100);
			}
		}

		// Reached only when neither path returned early; the result carries the task's target
		// path.
		if (listener != null) {
			listener.onProductResult(id, task.targetProgress);
		}
		currentTaskId = -1;
	}

	// 初始化调校
	private void setupFilter(VideoProductTask task) {
		// A fresh GPU image is built for each task and released at every exit of processTask after
		// this call.
		gpuImage = new GPUImageNew(RenrenApplication.getContext());
		GPUImageFilterNew shortsFilter = ShortVideoFilter.createFilter(
				task.filterType, false, task.filterIndex, task.filterIntensity,
				RenrenApplication.getContext());

		gpuImage.setFilter(shortsFilter);

		gpuImage.initialize();
	}

	private volatile static VideoProductManager instance = null;

	/**
	 * Creates the manager, and with it the worker thread, on the first call; later calls return
	 * the same instance.
	 */
	public static synchronized VideoProductManager getInstance() {
		if (instance == null) {
			synchronized (VideoProductManager.class) {
				if (instance == null) {
					instance = new VideoProductManager();
				}
			}
		}

		return instance;
	}

	public final long addProductTask(boolean frameSequence,
			FilterType filterType, String workDir, String sourcePath,
			List<RecordPiece> pieces, int sequenceMode, String extraPath,
			boolean reverse, boolean withAudio, boolean keepAudio,
			String watermarkPath, String bgmPath, String targetProgress,
			int filterIndex, float filterIntensity, int fps, int frameCount,
			int num, int frameRate, int bitrate) {
		// fps and bitrate are fixed to 25 and 1000000
		VideoProductTask task = new VideoProductTask(frameSequence, filterType,
				workDir, sourcePath, pieces, sequenceMode, extraPath, reverse,
				withAudio, keepAudio, watermarkPath, bgmPath, targetProgress,
				filterIndex, filterIntensity, 25, frameCount, num, frameRate,
				1000000);
		synchronized (tasks) {
			// Ids are creation times in milliseconds, so two tasks made in the same millisecond
			// share an id and the later put replaces the earlier one. Adding only registers a
			// task; doProductTask runs it.
			tasks.put(task.getTaskId(), task);
		}
		return task.getTaskId();
	}

	public final void setListener(VideoProductListener listener) {
		this.listener = listener;
	}

	public final void delProductTask(long id) {
		synchronized (tasks) {
			VideoProductTask task = tasks.get(id);
			if (task != null) {
				// Deletes the task's whole work directory, including frame images and the
				// temporary MP4; a copy already in the queue stays there.
				String tmpPath = task.workDir;
				// 删除临时文件
				StorageUtils.deletePath(tmpPath);
			}
			tasks.remove(id);
		}
	}

	public final void doProductTask(long id) {
		synchronized (tasks) {
			VideoProductTask task = tasks.get(id);
			if (task != null) {
				// Clears an earlier stop so the same task can run again.
				task.cancelled = false;
				synchronized (taskQueue) {
					taskQueue.add(task);
					taskQueue.notifyAll();
				}
			}
		}
	}

	/**
	 * True only when nothing is queued and the worker is idle. The worker sets running inside this
	 * same lock right after polling, so no moment shows an empty queue and an idle worker while a
	 * task is being taken.
	 */
	public final boolean isProductTaskDone() {
		synchronized (taskQueue) {
			boolean rlt = taskQueue.isEmpty();
			new StringBuilder("isEmpty=").append(rlt).append(" isRunning=")
					.append(running);
			return rlt && running == false;
		}
	}

	public final void setOverlayPath(String overlayPath) {
		this.overlayPath = overlayPath;
		Options opt = new Options();
		opt.inSampleSize = 1;
		// Loads the overlay that drawOverlay draws; if the file cannot be decoded, decodeFile
		// returns null and no overlay is loaded.
		overlayBitmap = BitmapFactory.decodeFile(this.overlayPath, opt);
	}

	@Override
	public void run() {
		// The worker never exits; an exception from one task is printed and the loop goes on to
		// the next.
		while (true) {
			try {
				VideoProductTask task;
				synchronized (taskQueue) {
					// Waiting inside a loop sends a wake-up that finds the queue empty back to
					// waiting.
					while ((task = taskQueue.poll()) == null) {
						taskQueue.wait();
					}
					running = true;
				}
				if (task != null) {
					new StringBuilder("开始任务 ")
							.append(task.getTaskId());
					processTask(task);
				}
				running = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A queued task is simply dropped. The running task is only flagged and stops at its next
	 * cancel check. Returns false when the id is neither running nor queued, or when the running
	 * task was already deleted.
	 */
	public final boolean stopProductTask(long id) {
		if (currentTaskId != id) {
			synchronized (taskQueue) {
				for (VideoProductTask task : taskQueue) {
					// Returns right after removing, so iteration never continues over the changed
					// queue.
					if (task.getTaskId() == id) {
						taskQueue.remove(task);
						return true;
					}
				}
			}
			return false;
		} else { // 如果是正在运行的
			VideoProductTask task;
			synchronized (tasks) {
				task = tasks.get(id);
			}
			if (task == null) {
				return false;
			}
			task.cancelled = true;
			return true;
		}
	}
}
