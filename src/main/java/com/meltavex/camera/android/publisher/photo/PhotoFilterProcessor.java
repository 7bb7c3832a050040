/*
 * Applies GPU image filters to a photo, either synchronously through the public apply methods or
 * in the background through processPhoto. processPhoto stores the requested type and strength in
 * package fields, posts a start message and starts a PhotoProcessThread. That thread reads those
 * fields, writes resultBitmap and the last-used settings, and reports through the notify handler
 * to the listener. A new thread is started only while processing is false. Fine tuning levels live
 * in fineTuningParam and are applied after the filter on both paths.
 */
package com.meltavex.camera.android.publisher.photo;

import android.graphics.Bitmap;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.filter.gpuimage.FilterType;
import com.meltavex.filter.gpuimage.FineTuningParam;
import com.meltavex.filter.gpuimage.GPUImageFilterGroupNewBlend;
import com.meltavex.filter.gpuimage.GPUImageFilterNew;
import com.meltavex.filter.gpuimage.GPUImageNew;
import com.meltavex.filter.gpuimage.GPUImageOld;
import com.meltavex.filter.gpuimage.RRFilter;

public class PhotoFilterProcessor {
	private static final String TAG = "PhotoFilterProcessor";
	/**
	 * The handler and worker use these same values as literals, so the codes must stay 0, 1 and 2.
	 */
	private static final int MSG_PROCESS_START = 0;
	private static final int MSG_PROCESS_ERROR = 1;
	private static final int MSG_PROCESS_DONE = 2;
	/**
	 * Source image; processPhoto does nothing while this is null.
	 */
	Bitmap originBitmap;
	private RRFilter rrFilter;
	private GPUImageOld gpuImageOld;
	private GPUImageNew gpuImageNew;
	private PhotoFilterProcessor$PhotoProcessThread processThread;

	// User set data
	FineTuningParam fineTuningParam = new FineTuningParam();
	FilterType filterType = FilterType.NORMAL;
	/**
	 * 1.0 means full strength, which skips the extra strength pass.
	 */
	float progress = 1.0f;

	// Processed data
	FilterType lastFilterType = FilterType.NORMAL;
	/**
	 * Settings of the last finished run; processPhoto compares a new request against these to
	 * decide whether resultBitmap is stale.
	 */
	float lastProgress = 1.0f;

	// Result
	Bitmap resultBitmap;

	/**
	 * Set right after a worker starts and cleared when it finishes, whether it succeeded or
	 * failed.
	 */
	boolean processing = false;

	PhotoFilterProcessor$OnPhotoFilterProcessListener listener;
	PhotoFilterProcessor$FilterNotifyHandler notifyHandler;

	public PhotoFilterProcessor(final Bitmap bitmap) {
		originBitmap = bitmap;
		new RRFilter(RenrenApplication.getContext());
		gpuImageOld = new GPUImageOld(RenrenApplication.getContext());
		gpuImageNew = new GPUImageNew(RenrenApplication.getContext());
		// The handler binds to the constructing thread, so callbacks reach the main thread; built
		// on any other thread, no start, done or error messages are sent.
		if (Methods.isOnMainThread()) {
			notifyHandler = new PhotoFilterProcessor$FilterNotifyHandler(this, (byte) 0);
		}
	}

	private void clearBitmaps() {
		originBitmap = null;
		resultBitmap = null;
	}

	/**
	 * Returns null for a null input. The listed types are built as new-style filters and rendered
	 * on gpuImageNew; every other type goes through gpuImageOld.
	 */
	private Bitmap applyFilter(final Bitmap preBitmap,
			final FilterType type, final int value) {
		Bitmap output = null;
		if (preBitmap != null) {
			switch (type) {
			// new
			case FACE:
			case HDR:
			case CITYLIGHT:
			case DAWN:
			case STARLIGHT:
			case HEFE:
			case FLEETINGTIME:
			case YEARS:
			case MAYPAIR:
			case MOJITO:
			case MUMU:
			case INKWELL:
			case JUNO:
			case LARK:
			case RISE:
			case SHARPEN:
			case TIMEMACHINE:
			case BLACKWHITESTYLE:
			case XPROII:
			case SINGLECHANNEL:
			case CARTOONSKETCH:
			case MAGIC_MIRROR:
			case MOSAIC:
			case DERMABRASION_SIMPLIFIED:
			case RISE2:
			case COOLWARM:
			case MIRROR:
			case P100:
			case L100:
			case A100:
			case LIUSANGEN_JIAJIA:
			case MATUANZHANG:
			case QIUJIANIING:
			case KAICHENG:
			case R402:
			case R102:
			case R302:
			case R001:
			case R303:
			case C001:
			case C002:
			case C003:
			case C004:
			case C005:
			case C006:
				GPUImageFilterNew filter = RRFilter.createNewFilter(type, preBitmap,
						value, false);
				gpuImageNew.setImage(preBitmap);
				gpuImageNew.setFilter(filter);
				output = gpuImageNew.getBitmapWithFilterApplied();
				// Blend groups are released once their output has been rendered.
				if (filter != null && filter instanceof GPUImageFilterGroupNewBlend) {
					((GPUImageFilterGroupNewBlend)filter).release();
				}
				System.gc();
				break;
			default:
				gpuImageOld.setImage(preBitmap);
				gpuImageOld.setFilter(RRFilter.createOldFilter(type));
				if (type == FilterType.NORMAL) {
					output = Bitmap.createBitmap(preBitmap);
				} else {
					output = gpuImageOld.applyFilterTo(preBitmap);
				}
				break;
			}
		}
		return output;
	}

	private void restartProcessThread() {
		if (processThread != null) {
			processThread.interrupt();
		}
		processThread = new PhotoFilterProcessor$PhotoProcessThread(this, (byte) 0);
		if (!processing) {
			processThread.start();
			processing = true;
		}
	}

	/**
	 * Same steps as the worker, run on the caller's thread, returning null on any error. If tuning
	 * returns null, the filtered bitmap is returned without tuning.
	 */
	public final Bitmap applyFilterAndTuning(final Bitmap preBitmap,
			final FilterType type, final float progress) {
		Bitmap copyBitmap = null;
		try {
			copyBitmap = applyFilterWithStrength(preBitmap, type,
					progress, 0);
			if (copyBitmap != null && fineTuningParam.hasAdjustment()) {
				final Bitmap output = applyFineTuning(copyBitmap,
						fineTuningParam);
				if (output != null) {
					try {
						// For NORMAL the filter step hands back preBitmap itself, which belongs to
						// the caller and must not be recycled.
						if (copyBitmap != preBitmap) {
							copyBitmap.recycle();
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
					copyBitmap = output;
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
			copyBitmap = null;
		}
		return copyBitmap;
	}

	/**
	 * NORMAL returns preBitmap unchanged, whatever the progress. Any other type is filtered, then
	 * a second pass runs only when progress is not exactly 1: at 0.5, a strength filter built from
	 * the filtered output is rendered. Errors give null.
	 */
	public final Bitmap applyFilterWithStrength(final Bitmap preBitmap,
			final FilterType type, final float progress, final int value) {
		Bitmap output = preBitmap;
		try {
			if (type != FilterType.NORMAL) {
				gpuImageNew.setImage(preBitmap);
				// 普通滤镜效果
				output = applyFilter(preBitmap, type, value);
				// 滤镜效果强度
				if (progress != 1f) {
					gpuImageNew.setFilter(RRFilter.createStrengthFilter(output, progress));
					output = gpuImageNew.getBitmapWithFilterApplied();
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
			output = null;
		}
		return output;
	}

	/**
	 * The bitmap's size goes into RRFilter's static fields before the tuning filter is built.
	 * Errors are not caught here; both callers wrap the call in a try block.
	 */
	public final Bitmap applyFineTuning(final Bitmap preBitmap,
			final FineTuningParam fineTuningParam) {
		RRFilter.mWidth = preBitmap.getWidth();
		RRFilter.mHeight = preBitmap.getHeight();
		final GPUImageFilterNew finetuningFilter = RRFilter.createFineTuningFilter(fineTuningParam);
		gpuImageNew.setFilter(finetuningFilter);
		gpuImageNew.setImage(preBitmap);
		return gpuImageNew.getBitmapWithFilterApplied();
	}

	public final void setListener(final PhotoFilterProcessor$OnPhotoFilterProcessListener listener) {
		this.listener = listener;
	}

	/**
	 * Records the request, drops a stale result, posts start and starts a worker unless one is
	 * already running.
	 */
	public final void processPhoto(final FilterType filterType, final float fProgress) {
		new StringBuilder("processPhoto filterType = ").append(filterType.ordinal()).append(" fProgress = ").append(fProgress);
		if (originBitmap != null) {
			this.filterType = filterType;
			progress = fProgress;
			new StringBuilder("processPhoto mFilterTypeTemp = ").append(lastFilterType.ordinal()).append(" mfProgressTemp = ").append(lastProgress);
			// The float compare is exact: a last run at 1.0 and a request at 0.8 differ, so the
			// old result is cleared.
			if (lastFilterType != this.filterType || lastProgress != progress) {
				resultBitmap = null;
			}
			if (notifyHandler != null) {
				notifyHandler.sendEmptyMessage(MSG_PROCESS_START);
			}
			if (processThread != null) {
				processThread.interrupt();
			}
			processThread = new PhotoFilterProcessor$PhotoProcessThread(this, (byte) 0);
			// While a worker runs, the new thread is stored but not started; the running worker
			// read its settings when it began.
			if (!processing) {
				processThread.start();
				processing = true;
			}
		}
	}

	public final boolean isFineTuningEnabled() {
		return fineTuningParam.hasAdjustment();
	}

	public final boolean isProcessing() {
		new StringBuilder("isProcessing = ").append(processing);
		return processing;
	}

	/**
	 * Stores each level under its FilterType key; nothing is reprocessed until the next apply or
	 * processPhoto call.
	 */
	public final void setFineTuningValues(final int colorTemp,
			final int brightness, final int contrast, final int saturation,
			final int lightShadow, final int fade, final int sharpen,
			final int darkCorner) {
		fineTuningParam.setLevel(colorTemp, FilterType.COLORTEMP);
		fineTuningParam.setLevel(brightness, FilterType.BRIGHTNESS);
		fineTuningParam.setLevel(contrast, FilterType.CONTRAST);
		fineTuningParam.setLevel(saturation, FilterType.SATURATION);
		fineTuningParam.setLevel(lightShadow, FilterType.LIGHT_SHADOW);
		fineTuningParam.setLevel(fade, FilterType.FADE);
		fineTuningParam.setLevel(sharpen, FilterType.SHARPEN);
		fineTuningParam.setLevel(darkCorner, FilterType.DRAKCORNER);
	}

	/**
	 * Swaps the source and drops the old result. Passing false resets type, strength, last-run
	 * values and all tuning levels; passing true keeps the current settings for the new bitmap.
	 */
	public final void setOriginBitmap(Bitmap bitmap, final boolean isResetSettings) {
		originBitmap = bitmap;
		resultBitmap = null;
		if (!isResetSettings) {
			filterType = FilterType.NORMAL;
			progress = 1.0f;
			lastFilterType = FilterType.NORMAL;
			lastProgress = 1.0f;
			fineTuningParam.resetAll();
		}
	}
}
