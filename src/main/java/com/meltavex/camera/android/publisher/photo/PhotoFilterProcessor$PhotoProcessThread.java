/*
 * Background worker that filters the processor's origin bitmap with its current filter type and
 * strength, adds fine tuning when any level is set, and stores the output in resultBitmap. On both
 * the success and the error path it records the settings it used as the last type and progress,
 * clears the processing flag, then posts done (2) or error (1) to the notify handler.
 */
package com.meltavex.camera.android.publisher.photo;

class PhotoFilterProcessor$PhotoProcessThread extends Thread {
	private PhotoFilterProcessor processor;

	private PhotoFilterProcessor$PhotoProcessThread(final PhotoFilterProcessor p) {
		super();
		processor = p;
	}

	PhotoFilterProcessor$PhotoProcessThread(final PhotoFilterProcessor p, final byte ignored) {
		this(p);
	}

	@Override
	public void run() {
		try {
			processor.resultBitmap = processor.applyFilterWithStrength(processor.originBitmap, processor.filterType, processor.progress, 0);
			// applyFilterWithStrength catches its own errors and returns null, so a failed filter
			// skips tuning and still reports done, with a null result.
			if (processor.resultBitmap != null && processor.fineTuningParam.hasAdjustment()) {
				processor.resultBitmap = processor.applyFineTuning(processor.resultBitmap, processor.fineTuningParam);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			processor.lastFilterType = processor.filterType;
			processor.lastProgress = processor.progress;
			processor.processing = false;
			if (processor.notifyHandler != null) {
				// processing failed
				processor.notifyHandler.sendEmptyMessage(1);
			}
			return;
		}
		processor.lastFilterType = processor.filterType;
		processor.lastProgress = processor.progress;
		processor.processing = false;
		if (processor.notifyHandler != null) {
			// processing done
			processor.notifyHandler.sendEmptyMessage(2);
		}
	}
}
