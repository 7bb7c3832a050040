/*
 * Feeds an Ogg file to the base Decoder in 512-byte reads and pushes a copy of each decoded frame
 * into the shared FramesPool. End of file, or a file that could not be opened, queues a frame with
 * null samples as an end marker for the consumer; a read error only ends the stream. stop or end
 * of stream makes isEnded true, after which frames are dropped.
 */
package com.meltavex.camera.android.voice;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import net.valleto.utils.Decoder;

class Ogg2PcmDecoder extends Decoder {
	private static final int BUFFER_SIZE = 512;
	private String fileName = null;
	private FileInputStream inputStream = null;
	private boolean endOfStream = false;
	public boolean cancelled = false;

	/**
	 * A file that cannot be opened leaves inputStream null, which the first nextPacket call turns
	 * into an immediate end of stream.
	 */
	public Ogg2PcmDecoder(String fileName) {
		this.fileName = fileName;
		try {
			this.inputStream = new FileInputStream(this.fileName);
		} catch (FileNotFoundException e) {
		}
	}
	@Override
	protected final byte[] nextPacket() {
		byte[] bytes = null;
		if (this.inputStream == null) {
			this.endOfStream = true;
			bytes = new byte[0];
			FramesPool.getInstance().enqueue(new PCMFrame(null, 0));
		} else {
			bytes = new byte[Ogg2PcmDecoder.BUFFER_SIZE];
			try {
				this.endOfStream = (this.inputStream.read(bytes) == -1);
				if (this.endOfStream) {
					inputStream.close();
					FramesPool.getInstance().enqueue(new PCMFrame(null, 0));
				}
			} catch (IOException e) {
				e.printStackTrace();
				this.endOfStream = true;
				closeInput();
			}
		}
		return bytes;
	}

	@Override
	public final boolean isEnded() {
		if (this.endOfStream || this.cancelled) {
			return true;
		}
		return false;
	}

	public final void stop() {
		this.cancelled = true;
		closeInput();
	}

	private void closeInput() {
		if (this.inputStream != null) {
			try {
				this.inputStream.close();
			} catch (IOException e) {
			}
		}
	}
	@Override
	protected final void frame(short[] samples) {
		if (!this.cancelled && !this.endOfStream) {
			// Copied so the queued frame does not share the array passed in.
			short[] clone = samples.clone();
			int n = samples.length;
			FramesPool.getInstance().enqueue(new PCMFrame(clone, n));
		}
	}
}
