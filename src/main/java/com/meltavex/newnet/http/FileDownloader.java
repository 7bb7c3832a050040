/*
 * Downloads a URL into a local file, or fetches its bytes, driving FileHttpResponseHandler or
 * BinaryHttpResponseHandler callbacks along the way. download, downloadFile and the AsyncTask path
 * all end in downloadWithResume with resume off. It uses HttpUrlConnectionUtils on Gingerbread and
 * later, or a configured Apache HttpClient before that, and passes the response to
 * writeResponseToFile. File downloads call onCancel, onFailure and onFinish directly on the
 * working thread, while the fetchBinary methods go through the handler's post methods and
 * handleResponse. createHttpClient supplies timeouts, pool limits and the system proxy on
 * non-Wi-Fi networks.
 */
package com.meltavex.newnet.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.meltavex.newnet.BinaryHttpResponseHandler;
import com.meltavex.newnet.FileHttpResponseHandler;
import com.meltavex.newnet.HttpManager;
import com.meltavex.newnet.HttpRequestWrapper.HttpType;
import com.meltavex.newnet.IRequestHost;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * The Class FileDownloader.
 */
public class FileDownloader {
	/**
	 * 下载文件，不续传。
	 *
	 * @param url
	 *            the url
	 * @param fileName
	 *            the file name
	 */
	public static void download(String url, String fileName,
			FileHttpResponseHandler reponseHandler) {
		downloadFile(url, fileName, reponseHandler, null);
	}

	/**
	 * 如果文件有断点，继续下载
	 * 
	 * @param url
	 * @param fileName
	 * @param reponseHandler
	 * @param requestHost
	 */
	public static void downloadWithResume(String url, String fileName,
			FileHttpResponseHandler reponseHandler, IRequestHost requestHost,
			boolean resume) {
		// Both branches follow the same steps and differ only in transport; only the HttpClient
		// branch owns a connection manager that must be shut down.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			new StringBuilder("FileDownloader(), url:").append(url);
			File f = null;
			try {
				f = new File(fileName);
				// The host is checked before any request. A cancel here returns early, yet the
				// finally block still runs, so onFinish follows onCancel just as it follows
				// onFailure.
				if (requestHost != null && !requestHost.isActive()) {
					reponseHandler.onCancel();
					return;
				}
				HttpResponse r = null;
				Map<String, String> headers = null;
				// An existing file is either resumed from its current size, e.g. a 4096-byte file
				// sends "RANGE: bytes=4096-", or deleted so the download starts from nothing.
				if (f.exists()) {
					if (resume) {
						long length = f.length();
						headers = new HashMap<String, String>();
						headers.put("RANGE", "bytes=" + length + "-");
					} else {
						f.delete();
					}
				}
				r = HttpUrlConnectionUtils.sendRequestWithHeaders(url, HttpType.Get, headers);
				writeResponseToFile(r, fileName, reponseHandler, requestHost);
			} catch (Exception ex) {
				ex.printStackTrace();
				reponseHandler.onFailure(ex, null);
			} finally {
				reponseHandler.onFinish();
			}
		} else {
			new StringBuilder("FileDownloader(), url:").append(url);
			File f = null;
			HttpClient c = null;
			try {
				f = new File(fileName);
				c = createHttpClient();
				if (requestHost != null && !requestHost.isActive()) {
					reponseHandler.onCancel();
					return;
				}
				HttpGet r = new HttpGet(url);
				if (f.exists()) {
					if (resume) {
						long length = f.length();
						r.addHeader("RANGE", "bytes=" + length + "-");
					} else {
						f.delete();
					}
				}
				HttpResponse response = c.execute(r);
				writeResponseToFile(response, fileName, reponseHandler,
						requestHost);
			} catch (Exception ex) {
				ex.printStackTrace();
				reponseHandler.onFailure(ex, null);
			} finally {
				// Shutting down releases the client's connections; c stays null if
				// createHttpClient threw, so nothing is shut down then.
				if (c != null) {
					c.getConnectionManager().shutdown();
				}
				reponseHandler.onFinish();
			}
		}

	}

	/**
	 * Performs the same steps as the Gingerbread branch of downloadWithResume, over
	 * HttpUrlConnectionUtils.
	 */
	private static void downloadViaConnection(String url, String fileName,
			FileHttpResponseHandler reponseHandler, IRequestHost requestHost,
			boolean resume) {
		new StringBuilder("FileDownloader(), url:").append(url);
		File f = null;
		try {
			f = new File(fileName);
			if (requestHost != null && !requestHost.isActive()) {
				reponseHandler.onCancel();
				return;
			}
			HttpResponse r = null;
			Map<String, String> headers = null;
			if (f.exists()) {
				if (resume) {
					long length = f.length();
					headers = new HashMap<String, String>();
					headers.put("RANGE", "bytes=" + length + "-");
				} else {
					f.delete();
				}
			}
			r = HttpUrlConnectionUtils.sendRequestWithHeaders(url, HttpType.Get, headers);
			writeResponseToFile(r, fileName, reponseHandler, requestHost);
		} catch (Exception ex) {
			ex.printStackTrace();
			reponseHandler.onFailure(ex, null);
		} finally {
			reponseHandler.onFinish();
		}
	}

	/**
	 * 下载文件
	 * 
	 * @param url
	 *            文件的URL
	 * @param fileName
	 *            文件储存本地的文件名
	 * @param reponseHandler
	 *            下载回调
	 * @see #download(String, String, FileHttpResponseHandler)
	 */
	private static void downloadWithClient(String url, String fileName,
			FileHttpResponseHandler reponseHandler, IRequestHost requestHost,
			boolean resume) {

		new StringBuilder("FileDownloader(), url:").append(url);
		File f = null;
		try {
			f = new File(fileName);
			HttpClient c = createHttpClient();
			if (requestHost != null && !requestHost.isActive()) {
				reponseHandler.onCancel();
				return;
			}
			HttpGet r = new HttpGet(url);
			//若文件存在，按resume决定断点续传或删除
			if (f.exists()) {
				if (resume) {
					long length = f.length();
					r.addHeader("RANGE", "bytes=" + length + "-");
				} else {
					f.delete();
				}
			}
			HttpResponse response = c.execute(r);
			writeResponseToFile(response, fileName, reponseHandler, requestHost);
		} catch (Exception ex) {
			ex.printStackTrace();
			reponseHandler.onFailure(ex, null);
		} finally {
			reponseHandler.onFinish();
		}
	}

	/**
	 * Runs downloadFile on the AsyncTask worker thread, so every callback it triggers also runs
	 * there rather than on the thread that called downloadAsync.
	 */
	static class DownloadTask extends AsyncTask {
		
		private String url;
		private String fileName;
		private FileHttpResponseHandler reponseHandler;
		private IRequestHost requestHost;
		
		public DownloadTask(String url, String fileName,
				FileHttpResponseHandler reponseHandler, IRequestHost requestHost) {
			this.url = url;
			this.fileName = fileName; 
			this.reponseHandler = reponseHandler;
			this.requestHost = requestHost;
		}

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#doInBackground(java.lang.Object[])
		 */
		@Override
		protected Object doInBackground(Object... params) {
			downloadFile(url, fileName, reponseHandler, requestHost);
			return null;
		}

	}

	public static void downloadAsync(String url, String fileName,
			FileHttpResponseHandler reponseHandler, IRequestHost requestHost) {
		DownloadTask task = new DownloadTask(url, fileName, reponseHandler,
				requestHost);
		// execute starts doInBackground on a worker thread and returns at once; the task's result
		// is always null.
		task.execute();
	}

	/**
	 * 下载文件
	 * 
	 * @param url
	 *            文件的URL
	 * @param fileName
	 *            文件储存本地的文件名
	 * @param reponseHandler
	 *            下载回调
	 * @see #download(String, String, FileHttpResponseHandler)
	 */
	public static void downloadFile(String url, String fileName,
			FileHttpResponseHandler reponseHandler, IRequestHost requestHost) {
		// Resume is off here, so an existing file at fileName is deleted before downloading.
		downloadWithResume(url, fileName, reponseHandler, requestHost, false);
	}

	/**
	 * Fetch binary data with HttpClient.
	 * 
	 * @param url
	 *            the url
	 * @param reponseHandler
	 *            the reponse handler
	 */
	private static void fetchBinary(String url, BinaryHttpResponseHandler reponseHandler) {
		// Does nothing for an empty URL or a null handler, so no start or finish is posted in that
		// case.
		if (!TextUtils.isEmpty(url) && reponseHandler != null) {
			HttpResponse response = null;
			HttpClient client = null;
			try {
				reponseHandler.postStart();
				client = createHttpClient();
				HttpGet getRequest = new HttpGet(url);
				response = client.execute(getRequest);
				// If the thread was interrupted during the request the response is dropped; the
				// finish posted in the finally block then finds no outcome and reports a failure
				// with null arguments.
				if (!Thread.currentThread().isInterrupted()) {
					reponseHandler.handleResponse(response);
				}
			} catch (Exception e) {
				e.printStackTrace();
				reponseHandler.postFailure(e, null);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				reponseHandler.postFailure(e, null);
			} finally {
				reponseHandler.postFinish();
			}
		}
	}

	/**
	 * fetch binary data with HttpUrlConnection.
	 * 
	 * @param url
	 * @param reponseHandler
	 */
	public static void fetchBinaryDirect(String url,
			BinaryHttpResponseHandler reponseHandler) {
		// Same flow as fetchBinary, but the request goes through HttpUrlConnectionUtils and no
		// client is built or released.
		if (!TextUtils.isEmpty(url)) {
			HttpResponse response = null;
			try {
				reponseHandler.postStart();
				response = HttpUrlConnectionUtils.sendRequest(url, HttpType.Get);
				if (!Thread.currentThread().isInterrupted()) {
					reponseHandler.handleResponse(response);
				}
			} catch (Exception e) {
				e.printStackTrace();
				reponseHandler.postFailure(e, null);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				reponseHandler.postFailure(e, null);
			} finally {
				reponseHandler.postFinish();
			}
		}
	}

	/**
	 * Creates the http client.
	 * 
	 * @return the http client
	 */
	private static HttpClient createHttpClient() {
		HttpClient client = null;
		BasicHttpParams params = new BasicHttpParams();
		// Waiting for a pooled connection, connecting and reading each time out after 30 seconds;
		// at most 10 connections are kept in total and per route, with an 8 KB socket buffer.
		ConnManagerParams.setTimeout(params, 30000L);
		ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(
				10));
		ConnManagerParams.setMaxTotalConnections(params,
				10);
		HttpConnectionParams.setSoTimeout(params, 30000);
		HttpConnectionParams
				.setConnectionTimeout(params, 30000);
		HttpConnectionParams.setSocketBufferSize(params,
				8192);
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		client = new DefaultHttpClient(params);
		Context context = HttpManager.getContext();
		if (context != null) {
			ConnectivityManager connMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connMgr.getActiveNetworkInfo();
			// The system default proxy is applied only when the active network is not Wi-Fi and
			// both a host and a positive port are set.
			if (info != null && info.getType() != ConnectivityManager.TYPE_WIFI) {
				String proxyHost = Proxy.getDefaultHost();
				int port = Proxy.getDefaultPort();
				if (!TextUtils.isEmpty(proxyHost) && port > 0) {
					HttpHost proxy = new HttpHost(proxyHost, port);
					client.getParams().setParameter(
							ConnRoutePNames.DEFAULT_PROXY, proxy);
				}
			}
		}
		return client;
	}

	/**
	 * Write response to file.
	 */
	private static void writeResponseToFile(HttpResponse response,
			String fileName, FileHttpResponseHandler reponseHandler,
			IRequestHost requestHost) {
		int statusCode = response.getStatusLine().getStatusCode();
		HttpEntity entity = response.getEntity();
		long contentLength = 0;
		if (entity != null) {
			contentLength = entity.getContentLength();
		}
		// A false shouldContinue cancels before anything is written to disk.
		if (!reponseHandler.shouldContinue(statusCode, contentLength)) {
			reponseHandler.onCancel();
			return;
		}
		if (reponseHandler != null) {
			// Statuses of 300 and above go through postFailure with the target File as the data,
			// and no bytes are written.
			if (statusCode >= 300) {
				reponseHandler.postFailure(new HttpResponseException(statusCode,
						response.getStatusLine().getReasonPhrase()), new File(
						fileName));
				return;
			}
		}
		File f = null;
		File tempFile = null;
		long fileLength = 0;
		f = new File(fileName);
		tempFile = new File(fileName);
		fileLength = tempFile.length();
		// With no entity nothing is written, and neither success nor failure is reported here.
		if (entity != null) {
			RandomAccessFile ofs = null;
			InputStream ins = null;
			try {
				if (!tempFile.exists()) {
					tempFile.createNewFile();
				}
				ofs = new RandomAccessFile(fileName, "rw");
				ins = entity.getContent();
				int bufferLength = 1024;
				contentLength = entity.getContentLength();
				// A zero length becomes 1 to keep the progress denominator nonzero when no bytes
				// were already on disk.
				if (contentLength == 0) {
					contentLength = 1;
				}
				long curLength = 0;
				// A full (non-partial) response replaces the old bytes; a partial one appends after
				// them, matching the Range offset that was requested.
				if (statusCode != HttpStatus.SC_PARTIAL_CONTENT) {
					ofs.setLength(0);
					fileLength = 0;
				}
				// After setLength(0) this seek lands at 0; for a 206 it lands at the end of the
				// existing bytes, matching the requested Range offset.
				ofs.seek(tempFile.length());
				byte[] buffer = new byte[bufferLength];
				int len = 0;
				while ((len = ins.read(buffer, 0, bufferLength)) > 0) {
					// Cancellation is checked before each chunk is written, through the host or
					// through thread interruption via isCancelled; the partial file stays on disk
					// and the finally block closes both streams.
					if (requestHost != null && !requestHost.isActive()) {
						reponseHandler.onCancel();
						return;
					}
					if (reponseHandler.isCancelled()) {
						reponseHandler.onCancel();
						return;
					}
					ofs.write(buffer, 0, len);
					curLength += len;
					// Progress is a percentage of stored plus new bytes over the full size. E.g.
					// 4096 bytes on disk, a 206 with length 4096 and 1024 bytes read give
					// (1024+4096)*100/(4096+4096) = 62. An unknown length (-1) reports 0, and the
					// second argument counts only the bytes read in this call.
					int progress = contentLength < 0 ? 0 : (int) ((curLength + fileLength) * 100.0F / (contentLength + fileLength));
					reponseHandler.onProgress(progress, (int) curLength);
				}
				// Closing before deliverSuccess flushes the file so the handler sees complete
				// contents; clearing ofs keeps the finally block from closing it twice.
				if (ofs != null) {
					ofs.close();
					ofs = null;
				}
				// deliverSuccess hands the File straight to onSuccess, bypassing onResult and the
				// handler's message state.
				reponseHandler.deliverSuccess(statusCode, f);
			} catch (Exception ex) {
				ex.printStackTrace();
				reponseHandler.onFailure(ex, null);
			} catch (OutOfMemoryError ex) {
				ex.printStackTrace();
				reponseHandler.onFailure(ex, null);
			} finally {
				try {
					if (ofs != null) {
						ofs.close();
						ofs = null;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				try {
					if (ins != null) {
						ins.close();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

}
