/*
 * Worker thread that repeatedly sends one fixed binary record over TCP to a log server. Each loop
 * iteration connects if disconnected, writes the record's whole backing array, then reads a reply
 * of up to 1024 bytes, which reaches the listener through LoggingInputStream. A failed write or
 * read closes the socket, so the next iteration reconnects. startLogging and stopLogging drive the
 * loop through the running flag, and the socket is torn down once the loop exits.
 */
package com.meltavex.camera.android.live.traffic;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class LivePlayerPushTrafLogger extends Thread {
	private static final String TAG = "PushTrafLogger";
	private static final String serverHost = "logserver.example";
	private static final int serverPort = 23456;
	private Socket socket;
	private OutputStream outputStream;
	private InputStream inputStream;
	/**
	 * Set from the caller's thread by startLogging and stopLogging, and polled by run on the
	 * worker thread.
	 */
	private AtomicBoolean running;
	private LivePlayerPushTrafLogger$Status status;
	LivePlayerPushTrafLogger$OnTrafLogListener listener;
	private ByteBuffer buffer;

	/**
	 * The record must be array-backed because writeAndRead sends buffer.array(); a null record
	 * makes startLogging do nothing.
	 */
	public LivePlayerPushTrafLogger(ByteBuffer buffer) {
		this.running = new AtomicBoolean(false);
		this.status = LivePlayerPushTrafLogger$Status.DISCONNECT;
		this.inputStream = null;
		this.buffer = buffer;
	}

	/**
	 * Each step has its own try, so one failing close does not skip the rest; resetting the status
	 * to DISCONNECT makes run reconnect.
	 */
	private void closeConnection() {
		try {
			if (outputStream != null) {
				outputStream.flush();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		try {
			if (outputStream != null) {
				outputStream.close();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		try {
			if (inputStream != null) {
				inputStream.close();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		try {
			if (socket != null)
				socket.shutdownOutput();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		try {
			if (socket != null)
				socket.shutdownInput();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		try {
			if (socket != null)
				socket.close();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		socket = null;
		outputStream = null;
		inputStream = null;
		status = LivePlayerPushTrafLogger$Status.DISCONNECT;
	}

	/**
	 * Writes every byte of the backing array, ignoring position and limit. The read's count is not
	 * checked, so only an exception, such as hitting the 3-second timeout, returns false.
	 */
	private boolean writeAndRead() {
		boolean ret = true;
		try {
			outputStream.write(buffer.array());
			inputStream.read(new byte[1024]);
		} catch (Throwable e) {
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}

	/**
	 * On any failure the status stays DISCONNECT, and the fields set so far are kept.
	 */
	private void connect() {
		try {
			socket = new Socket(serverHost, serverPort);
			socket.setSoTimeout(3000);
			outputStream = socket.getOutputStream();
			inputStream = new LivePlayerPushTrafLogger$LoggingInputStream(this, socket.getInputStream());
			status = LivePlayerPushTrafLogger$Status.CONNECT;
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public final void setListener(LivePlayerPushTrafLogger$OnTrafLogListener onTrafficLogListener) {
		listener = onTrafficLogListener;
	}

	/**
	 * A Thread can be started only once, so calling this again after stopLogging reaches start()
	 * and throws IllegalThreadStateException.
	 */
	public final synchronized void startLogging() {
		if (buffer != null) {
			if (!running.get()) {
				running.set(true);
				start();
			}
		}
	}

	/**
	 * Only clears the flag. The loop first finishes its current connect, write or read, which can
	 * block up to the 3-second read timeout, and only then tears down.
	 */
	public final synchronized void stopLogging() {
		if (running.get()) {
			running.set(false);
		}
	}

	@Override
	public void run() {
		while (running.get()) {
			// A failed connect leaves the status at DISCONNECT, so the next iteration retries at
			// once, with no delay.
			if (status == LivePlayerPushTrafLogger$Status.DISCONNECT) {
				try {
					socket = new Socket(serverHost, serverPort);
					socket.setSoTimeout(3000);
					outputStream = socket.getOutputStream();
					inputStream = new LivePlayerPushTrafLogger$LoggingInputStream(this, socket.getInputStream());
					status = LivePlayerPushTrafLogger$Status.CONNECT;
				} catch (Throwable throwable) {
					throwable.printStackTrace();
				}
			}
			// writeAndRead runs only while connected; there is no pause between sends, so the
			// blocking reply read paces the loop.
			if (status == LivePlayerPushTrafLogger$Status.CONNECT && !writeAndRead())
				closeConnection();
		}
		// Same teardown as closeConnection, run once after running is cleared.
		try {
			if (outputStream != null) {
				outputStream.flush();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		try {
			if (outputStream != null) {
				outputStream.close();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		try {
			if (inputStream != null) {
				inputStream.close();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		try {
			if (socket != null)
				socket.shutdownOutput();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		try {
			if (socket != null)
				socket.shutdownInput();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		try {
			if (socket != null)
				socket.close();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		socket = null;
		outputStream = null;
		inputStream = null;
		status = LivePlayerPushTrafLogger$Status.DISCONNECT;
	}
}
