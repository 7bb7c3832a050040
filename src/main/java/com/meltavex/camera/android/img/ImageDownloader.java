/*
 * Gives each instance two fixed-size thread pools: three threads for downloads and two for
 * handling results, each with an unbounded queue, which ImageDownloader$Task moves through in
 * turn. Static state shared by every instance includes the network flag and proxy written by one
 * connectivity receiver. That receiver is registered when the first instance is built and
 * unregistered when finalization brings the instance count back to zero.
 */
package com.meltavex.camera.android.img;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpHost;

public class ImageDownloader
{

	/**
	 * One receiver for all instances; receiverRegistered and refCount decide when it is registered
	 * and unregistered.
	 */
	private static BroadcastReceiver networkReceiver = new ImageDownloader$1();

	/**
	 * Starts true, so downloads run before the first connectivity broadcast arrives.
	 */
	static boolean networkAvailable = true;
	static volatile HttpHost proxyHost = null;
	private static String TAG = "IMAGE_DOWNLOADER";
	/**
	 * Number of live instances: incremented in the constructor and decremented in finalize, both
	 * under the class lock.
	 */
	private static int refCount = 0;
	private static boolean receiverRegistered = false;
	// 图片下载线程池
	final ThreadPoolExecutor downloadPool = new ThreadPoolExecutor(3, 3,
			30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
	// 下载完成后处理的post线程队列
	final ThreadPoolExecutor postPool = new ThreadPoolExecutor(2, 2,
			5L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

	/**
	 * 对象回收时减少引用计数，最后一个对象回收时注销网络接收器。
	 */
	@Override
	protected void finalize() throws Throwable
	{
		super.finalize();
		synchronized (ImageDownloader.class)
		{
			refCount--;
			// If the context is null at this point, the receiver stays registered and the flag
			// stays true.
			if (refCount == 0 && receiverRegistered)
			{
				Context context = RenrenApplication.getContext();
				if (context != null)
				{
					context.unregisterReceiver(networkReceiver);
					receiverRegistered = false;
				}
			}
		}
	}

	// 第一次创建类的对象时注册网络接收器。后面的对象不再注册。
	public ImageDownloader()
	{
		// When the context is null the receiver is not registered, and the next instance tries
		// again. refCount is incremented either way.
		synchronized (ImageDownloader.class)
		{
			if (!receiverRegistered)
			{
				Context context = RenrenApplication.getContext();
				if (context != null)
				{
					IntentFilter filter = new IntentFilter();
					filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
					context.registerReceiver(networkReceiver, filter);
					receiverRegistered = true;
				}
			}
			// allowCoreThreadTimeOut needs API 9. It lets idle threads of both pools end after
			// their keep-alive.
			if (Methods.isSdkAtLeast(9))
			{
				downloadPool.allowCoreThreadTimeOut(true);
				postPool.allowCoreThreadTimeOut(true);
			}
			refCount++;
		}
	}
}
