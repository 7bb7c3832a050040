/*
 * Encodes PCM to Ogg through the base Encoder at fixed settings: 8000 Hz mono, variable bitrate,
 * noise shaping and quality 4, with flushing enabled. Each page the encoder emits is appended to
 * an in-memory buffer, and onFinished writes that buffer to fileName and reports the result to the
 * listener. The listener must be set before the stream ends to hear of it.
 */
package com.meltavex.camera.android.voice;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.valleto.utils.Encoder;

class Pcm2OggEncoder extends Encoder {
	private static final int SAMPLE_RATE = 8000;
	private static final boolean useStereo = false;
	private static final boolean useVbr = true;
	private static final boolean useNoiseShaping = true;
	private static final int quality = 4;
	private String fileName = null;
	private ByteArrayOutputStream buffer = new ByteArrayOutputStream(128);
	private boolean saveToFile = true;
	private  OnEncoderListenner listener = null;

	public interface OnEncoderListenner {
		void onEncoderEnd(String fileName, byte[] fileContext, boolean isSuccess);
	}

	public final void setOnEncoderListener(OnEncoderListenner listener) {
		this.listener = listener;
	}

	/**
	 * Private, so every instance gets the fixed constants through the public constructor.
	 */
	private Pcm2OggEncoder(int SAMPLE_RATE, boolean useStereo, boolean useVbr,
			boolean useNoiseShaping, int quality) {
		super(SAMPLE_RATE, useStereo, useVbr, useNoiseShaping, quality);
		super.enableFlush(true);
	}

	public Pcm2OggEncoder(String fileName) {
		this(Pcm2OggEncoder.SAMPLE_RATE, Pcm2OggEncoder.useStereo,
				Pcm2OggEncoder.useVbr, Pcm2OggEncoder.useNoiseShaping,
				Pcm2OggEncoder.quality);
		this.fileName = fileName;
	}

	/**
	 * Called when the stream ends: writes all buffered pages to fileName in a single write. The
	 * listener is called at most once and then cleared.
	 */
	@Override
	protected final void onFinished() {
		byte[] fileContext = null;
		try {
			// With saving turned off or no file name, nothing is written and the listener hears of
			// success with null content.
			if (saveToFile && fileName != null) {
				File file = new File(this.fileName);
				// Missing parent directories are created before the file itself.
				if (!file.exists()) {
					File dir = file.getParentFile();
					if (null != dir && !dir.exists()) {
						dir.mkdirs();
					}
					file.createNewFile();
				}

				FileOutputStream fStream = new FileOutputStream(fileName);
				try {
					fileContext = this.buffer.toByteArray();
					fStream.write(fileContext);
					fStream.flush();
				} finally {
					fStream.close();
				}
				this.buffer.close();
			}
			if (this.listener != null) {
				this.listener.onEncoderEnd(fileName, fileContext, true);
				this.listener = null;
			}
		} catch (Exception e) {
			// Any failure while writing reports null content and false.
			if (this.listener != null) {
				this.listener.onEncoderEnd(fileName, null, false);
				this.listener = null;
			}
		}
	}

	@Override
	protected final void onStarted() {
	}

	public final String getFileName() {
		return this.fileName;
	}

	/**
	 * Any call turns saving off, whatever the argument; the pages then stay only in the memory
	 * buffer.
	 */
	public final void disableFileSaving(boolean disable) {
		this.saveToFile = false;
	}

	@Override
	protected final void page(byte[] header, byte[] body) {
		try {
			buffer.write(header);
			buffer.write(body);
		} catch (IOException e) {

			e.printStackTrace();
		}
	}
}
