/*
 * Loads one image uri for a view and reports the outcome through the listener. run first blocks
 * while loading is paused. It then joins a static pending set keyed by uriKey plus the option
 * parameters, so that equal requests share one load. The first arrival decodes by uri scheme while
 * holding a per-uri lock, then notifies every engine in the set under the same monitor and removes
 * the key. A static map from view hash to expected key decides cancellation, and callbacks and
 * cache writes go through postOrRun, which uses a main-thread handler captured at construction.
 */
package com.meltavex.camera.android.img.recycling;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.widget.ImageView;

import com.meltavex.camera.android.img.recycling.FailReason.FailType;
import com.meltavex.camera.android.img.recycling.RecyclingUtils.ImageLoadException;
import com.meltavex.camera.android.img.recycling.RecyclingUtils.Scheme;
import com.meltavex.camera.android.img.recycling.drawable.IRecyclingDrawable;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.utils.Methods;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class RecyclingLoadImageEngine implements Runnable {

	private static final String unsupportedSchemeFormat = "UIL doesn't support scheme(protocol) by default [%s]. " + "You should implement this support yourself (BaseImageDownloader.getStreamFromOtherSource(...))";

	// RecyclingImageView对应uri的Hashmap
	private static Map<Integer, String> viewUris = Collections.synchronizedMap(new HashMap<Integer, String>());

	protected final RecyclingImageView imageView;

	final String uri;
	protected final LoadOptions options;
	protected final ImageLoadingListener listener;

	// 与ImageView对应的key，也用作缓存的key
	final String uriKey;
	// 用于同步加载的锁
	private final ReentrantLock uriLock;

	private Handler handler;

	/**
	 * One lock per raw uri, shared by all engines for that uri. Being weak-keyed, an entry can
	 * vanish once the uri string is unreferenced, but each engine keeps its own reference in
	 * uriLock.
	 */
	private static Map<String, ReentrantLock> uriLocks = new WeakHashMap<String, ReentrantLock>();

	/**
	 * 是否暂停加载的标志
	 */
	private static AtomicBoolean paused = new AtomicBoolean(false);

	public RecyclingLoadImageEngine(RecyclingImageView imageView, String uri, LoadOptions options, ImageLoadingListener listener, String uriKey) {
		this.imageView = imageView;
		this.uri = uri;
		this.options = options;
		this.listener = listener;
		this.uriKey = uriKey;

		// 每个uri对应一把锁
		ReentrantLock lock;
		// Lookup and create happen under one monitor, so two engines built at the same time for
		// the same uri end up sharing the same lock.
		synchronized (uriLocks) {
			lock = uriLocks.get(uri);
			if (null == lock) {
				lock = new ReentrantLock();
				uriLocks.put(uri, lock);
			}
		}

		uriLock = lock;

		// A Handler is only made when the engine is built on the main thread; otherwise handler
		// stays null and postOrRun runs callbacks on the calling thread.
		if (Methods.isOnMainThread()) {
			handler = new Handler();
		} else {
			handler = null;
		}
	}

	/**
	 * 展示结果
	 */
	private static void notifyComplete(final RecyclingLoadImageEngine engine, final Drawable drawable) {
		// 没有中断，展示
		if (!Thread.interrupted()) {
			engine.postOrRun(new CompleteNotifier(engine, drawable));
		}
	}

	/**
	 * 加载失败
	 */
	private static void notifyFailed(final RecyclingLoadImageEngine engine, final FailType stageFailedType, final Throwable e) {
		if (!Thread.interrupted()) {
			engine.postOrRun(new FailNotifier(engine, stageFailedType, e));
		}
	}

	/**
	 * 检查是否处于暂停状态中
	 * @return true 停止加载
	 */
	private boolean waitWhilePaused() {
		// The flag is checked again under the monitor, so a resume that lands between the two
		// checks cannot leave this thread waiting with no notifyAll to come.
		if (paused.get()) {
			// 使用paused作为锁，暂停用
			synchronized (paused) {
				try {
					if (paused.get()) {
						paused.wait();
					}
				} catch (InterruptedException e) {
					// An interrupt while paused ends the load without any cancel or fail callback.
					return true;
				}
			}
		}
		// A pause can outlast a rebinding of the view, so cancellation is checked after waking.
		return checkCancelled();
	}

	/**
	 * 检查是加载任务是否被取消
	 * 
	 * @return true 停止加载,反正false进行加载
	 */
	final boolean checkCancelled() {
		boolean result;
		// Engines without a view are never treated as cancelled.
		if (imageView == null) {
			return false;
		}
		String currentCacheKey = (imageView != null) ? getViewUri(imageView) : null;
		// Example: uriKey "k1" while the view now maps to "k2" gives true and fires
		// onLoadingCancelled; every call fires it again, including the second check inside the
		// notifiers.
		result = !this.uriKey.equals(currentCacheKey);
		if (result) {
			listener.onLoadingCancelled(uri, imageView, options);
		}
		return result;
	}

	/**
	 * 检查线程是否中断
	 * 
	 * @return true 线程中断
	 */
	private static boolean isInterrupted() {
		// Thread.interrupted clears the flag, so a second call in the same thread returns false
		// unless the thread is interrupted again.
		return Thread.interrupted();
	}

	private static String getViewUri(ImageView imageView) {
		String uri = null;
		if (imageView != null) {
			// Views are keyed by hashCode, so the map holds no reference to the view object
			// itself.
			uri = viewUris.get(imageView.hashCode());
		}
		return uri;
	}

	static void setViewUri(ImageView imageView, String uri) {
		if (imageView != null)
			viewUris.put(imageView.hashCode(), uri);
	}

	/**
	 * 删除对应uri与ImageView的对应关系
	 */
	static void removeViewUri(ImageView imageView) {
		if (imageView != null) {
			viewUris.remove(imageView.hashCode());
		}
	}

	/**
	 * 在主线程上或没有handler时直接执行，否则通过handler延后执行
	 */
	private void postOrRun(Runnable r) {
		// Runs at once on the main thread or when no handler exists; otherwise it posts to the
		// main-thread handler made in the constructor.
		if (Methods.isOnMainThread() || handler == null) {
			r.run();
			return;
		}
		if (handler != null) {
			handler.post(r);
		}
	}

	@Override
	public void run() {
		// A true result (interrupted while paused, or cancelled) ends run with no load and no
		// result callback.
		if (!waitWhilePaused()) {

			// Example: uriKey "k" and parameterKeyString "p" give "k*p"; engines with the same key
			// share one decode.
			String loadKey = makeLoadKey(this);
			Set<RecyclingLoadImageEngine> excuteEngines;

			// This monitor guards both joining and the final notify-and-remove, so a later engine
			// either joins before notification or starts a fresh load.
			synchronized (pendingEngines) {
				excuteEngines = pendingEngines.get(loadKey);
				// 如果已经有相同的在加载，那么本次就不用再加载了
				if (excuteEngines != null) {
					// The engine already loading this key will deliver the result to this one.
					excuteEngines.add(this);
					return;
				}

				excuteEngines = new HashSet<RecyclingLoadImageEngine>();
				excuteEngines.add(this);
				pendingEngines.put(loadKey, excuteEngines);
			}

			// 加锁
			uriLock.lock();

			// 加载图片结果
			Drawable drawable = null;
			// uriLock is taken before this point and released in finally, so loads of the same uri
			// with different options (different load keys) still run one at a time.
			FailType result = FailType.SUCCESS;
			Throwable t = null;
			try {
				// 根据uri类型，加载图片
				Scheme scheme = RecyclingUtils.Scheme.fromUri(uri);
				// A scheme with no branch throws UnsupportedOperationException, which the handler
				// below maps to UNKNOWN.
				switch (scheme) {
				case HTTP:
				case HTTPS:
					// 加载网络图片
					drawable = RecyclingUtils.loadDrawable(uri, options, handler, listener);
					break;
				case FILE:
					// 加载本地文件
					drawable = RecyclingUtils.decodeFileToDrawable2(Uri.decode(uri), options);
					break;
				case CONTENT:
					// 加载联系人图像
					if (uri.startsWith("content://com.android.contacts/contacts")) {
						drawable = RecyclingUtils.decodeStreamToDrawable(uri, RecyclingUtils.openContactPhotoStream(uri), options);
					} else {
						// 加载Content流
						drawable = RecyclingUtils.decodeStreamToDrawable(uri, RecyclingUtils.openContentStream(uri), options);
					}
					break;
				case ASSETS:
					// 解码Asset流
					drawable = RecyclingUtils.decodeStreamToDrawable(uri, RecyclingUtils.openAssetStream(uri), options);
					break;
				case DRAWABLE:
					// 读取Drawable
					drawable = RecyclingUtils.decodeUriDrawable(uri, options);
					break;
				default:
					throw new UnsupportedOperationException(String.format(unsupportedSchemeFormat, uri));
				}
				// Only IRecyclingDrawable results are cached, and only when noCache is false;
				// posting keeps the cache write on the main thread whenever a handler exists.
				if (options.noCache == false && drawable instanceof IRecyclingDrawable) {
					// 缓存结果
					IRecyclingDrawable iRecyclingDrawable = (IRecyclingDrawable) drawable;
					postOrRun(new CacheDrawableTask(this, iRecyclingDrawable));
				}
			} catch (ImageLoadException e) {
				t = e;
				// Network errors map to NETWORK_DENIED, a blocked download to
				// DONOT_ALLOW_DOWNLOAD, and any other type to UNKNOWN.
				if (e.type == ImageLoadException.errorNetwork) {
					result = FailType.NETWORK_DENIED;
					e.printStackTrace();
				} else if (e.type == ImageLoadException.errorNoDownload) {
					result = FailType.DONOT_ALLOW_DOWNLOAD;
				} else {
					result = FailType.UNKNOWN;
					e.printStackTrace();
				}
			} catch (FileNotFoundException e) {
				t = e;
				result = FailType.UNKNOWN;
				e.printStackTrace();
			} catch (IOException e) {
				t = e;
				// An IOException is classed as DISK_NO_SPACE when FailReason recognises a full
				// disk, and as IO_ERROR otherwise.
				if (FailReason.isDiskNoSpace(e)) {
					result = FailType.DISK_NO_SPACE;
				} else {
					result = FailType.IO_ERROR;
				}
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				t = e;
				// Catching OutOfMemoryError turns a decode that is too large into a reported
				// failure instead of a crash.
				result = FailType.OUT_OF_MEMORY;
				e.printStackTrace();
			} catch (UnsupportedOperationException e) {
				t = e;
				result = FailType.UNKNOWN;
				e.printStackTrace();
			} catch (Throwable e) {
				t = e;
				result = FailType.UNKNOWN;
				e.printStackTrace();
			} finally {
				// 解锁
				uriLock.unlock();
			}

			// 没有加载到图
			if (result == FailType.SUCCESS && drawable == null) {
				// A null drawable counts as failure only when createMemory is set; otherwise
				// waiting engines get onLoadingComplete with a null drawable.
				if (options.createMemory) {
					result = FailType.UNKNOWN;
				}
			}

			// 通知所有等待同一key的任务
			synchronized (pendingEngines) {
				Set<RecyclingLoadImageEngine> engines = pendingEngines.get(loadKey);
				// Every engine in the set, including this one, gets at most one callback, and they
				// all share the same drawable or throwable.
				for (RecyclingLoadImageEngine waitEngine : engines) {
					// 取消中恒或中断中
					if (waitEngine.checkCancelled() || isInterrupted()) {
						continue;
					}
					if (result != FailType.SUCCESS) {
						notifyFailed(waitEngine, result, t);
					} else {
						notifyComplete(waitEngine, drawable);
					}
				}
				// Removing the key inside the same block means a request arriving afterwards
				// starts its own load rather than joining a set that has already been notified.
				pendingEngines.remove(loadKey);
			}
		}
	}

	// 正在加载中的请求
	private static final Map<String, Set<RecyclingLoadImageEngine>> pendingEngines = new WeakHashMap<String, Set<RecyclingLoadImageEngine>>();

	private static String makeLoadKey(RecyclingLoadImageEngine engine) {
		return new StringBuilder(engine.uriKey).append("*").append(engine.options.parameterKeyString()).toString();
	}

	private static ReentrantLock getUriLock(String uri) {
		ReentrantLock lock = uriLocks.get(uri);
		if (lock == null) {
			lock = new ReentrantLock();
			uriLocks.put(uri, lock);
		}
		return lock;
	}

	/**
	 * 暂停图片加载
	 */
	public static void pause() {
		// Setting the flag does not affect loads already past waitWhilePaused; only engines
		// entering run afterwards block.
		paused.set(true);
	}

	/**
	 * 恢复图片加载
	 */
	public static void resume() {
		synchronized (paused) {
			paused.set(false);
			// Wakes every engine blocked in waitWhilePaused; they then recheck cancellation.
			paused.notifyAll();
		}
	}
}
