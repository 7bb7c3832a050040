/*
 * Image view that remembers its last load request (one URI, a URI array or a resource id) so it
 * can issue it again after returning to a window. Each loadImage stores the request through
 * prepare, cancels any pending single-image task and then hands the work to RecyclingImageLoader
 * or RecyclingMultiImageLoader. Detaching sets a flag and, with auto recycle on, cancels the
 * pending task. Reattaching then calls reLoadImage, which replays the stored request. reset clears
 * the stored request and cancels both the task and the loader's display for this view.
 */
package com.meltavex.camera.android.img.recycling.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.ImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.RecyclingImageLoader;
import com.meltavex.camera.android.img.recycling.RecyclingMultiImageLoader;

import java.util.concurrent.Future;

import pl.droidsonroids.gif.GifDrawable;

public class AutoAttachRecyclingImageView extends RecyclingImageView {

	/** 是否已从窗口解除附着，重新附着时需要重新加载图片 */
	boolean detachedFromWindow = false;
	String uri;
	String[] uris;
	LoadOptions options;
	ImageLoadingListener listener;
	int resId = 0;
	/**
	 * Only single-URI loads store a future here. The multi-URI path returns null, so replaying an
	 * array leaves this null.
	 */
	Future<?> taskFuture;

	private boolean isOpenAutoRecycle = true;

	public AutoAttachRecyclingImageView(Context context) {
		super(context);
	}

	public AutoAttachRecyclingImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AutoAttachRecyclingImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// get res
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.AutoRecyclingImageView, defStyle, 0);
		// Index 0 of the styleable is read as a resource id, and 0 means the attribute was not
		// given, so no image is set.
		int res = typedArray.getResourceId(0, 0);
		if (res > 0) {
			// Goes through the override below, so the id is also kept in resId for replay after
			// reattachment.
			setImageResource(res);
		}
		typedArray.recycle();
	}

	/**
	 * 准备阶段
	 */
	private void prepare(String uri) {
		prepare(uri, null, null);
	}

	private void prepare(String uri1, LoadOptions options1,
			ImageLoadingListener listener1) {
		// A load requested while detached clears the flag, so the next attach does not load the
		// same request a second time.
		this.detachedFromWindow = false;
		this.uri = uri1;
		// Single and multi requests exclude each other, so reLoadImage picks one path; resId is
		// left as it is.
		this.uris = null;
		this.options = options1;
		this.listener = listener1;
	}

	private void prepare(String[] uris1) {
		prepare(uris1, null, null);
	}

	private void prepare(String[] uris1, LoadOptions options1,
			ImageLoadingListener listener1) {
		this.detachedFromWindow = false;
		this.uri = null;
		this.uris = uris1;
		this.options = options1;
		this.listener = listener1;
	}

	public String getUri() {
		return uri;
	}

	public boolean isGifRunning(String uri) {
		boolean gifIsRun = false;
		if (getDrawable() instanceof GifDrawable) {
			GifDrawable currentDrawble = (GifDrawable) getDrawable();
			// True only when the shown GIF came from this same URI and is animating. A null uri or
			// a drawable that is not a GIF gives false.
			if (uri != null && uri.equals(currentDrawble.getUri())
					&& currentDrawble.isRunning()) {
				gifIsRun = true;
			} else {
				gifIsRun = false;
			}
		}
		return gifIsRun;
	}

	public Future<?> loadImage(String uri1, LoadOptions options1,
			ImageLoadingListener listener1) {
		prepare(uri1, options1, listener1);

		if (this.taskFuture != null) {
			// cancel(false) stops a task that has not started, but it does not interrupt one that
			// is already running.
			this.taskFuture.cancel(false);
			this.taskFuture = null;
		}
		this.taskFuture = RecyclingImageLoader.loadImage(this, uri1, options1,
				listener1);

		return this.taskFuture;
	}

	public Future<?> loadImage(String[] uris1, LoadOptions options1,
			ImageLoadingListener listener1) {
		prepare(uris1, options1, listener1);
		if (this.taskFuture != null) {
			this.taskFuture.cancel(false);
			this.taskFuture = null;
		}
		// The multi loader gives back no future, so this request cannot be cancelled through
		// taskFuture later.
		RecyclingMultiImageLoader.load(this, uris1, options1, listener1);
		return null;
	}

	public void loadImage(String uri) {
		loadImage(uri, null, null);
	}

	public void loadImage(String uris[]) {
		loadImage(uris, null, null);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Replays only after a detach, so the first attach of a new view does nothing here. With
		// auto recycle off the flag stays set, but nothing is replayed.
		if (this.detachedFromWindow && isOpenAutoRecycle) { // 重新附着, 图片需要重新加载
			reLoadImage();

			this.detachedFromWindow = false;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The flag is set even when auto recycle is off; only the cancel depends on that setting.
		this.detachedFromWindow = true;
		if (this.taskFuture != null && isOpenAutoRecycle) {
			// 撤销已提交的加载任务
			this.taskFuture.cancel(false);
			this.taskFuture = null;
		}
	}

	public void reLoadImage() {
		if (this.taskFuture != null) {
			this.taskFuture.cancel(false);
			this.taskFuture = null;
		}

		// Priority is single URI, then URI array, then resource id. A null or empty uri falls
		// through to the array.
		if (!TextUtils.isEmpty(this.uri)) {
			// loadImage runs prepare again with the same stored values, so only the future
			// changes.
			this.taskFuture = loadImage(this.uri, this.options, this.listener);
		} else if (this.uris != null) {
			this.taskFuture = loadImage(this.uris, this.options, this.listener);
		} else if (this.resId > 0) {
			setImageResource(this.resId);
		}
	}

	public void reset() {
		this.detachedFromWindow = false;
		this.uri = null;
		this.uris = null;
		this.options = null;
		this.listener = null;
		this.resId = 0;
		if (this.taskFuture != null) {
			this.taskFuture.cancel(false);
			this.taskFuture = null;
		}
		// Besides the future, the loader's own display work for this view is cancelled.
		RecyclingImageLoader.cancelDisplay(this);
	}

	@Override
	public void setImageResource(int resId) {
		// Recorded before delegating, so a reattach with no URI stored can show this resource
		// again.
		this.resId = resId;
		super.setImageResource(resId);
	}

	@Override
	public void setImageResource(LoadOptions options, int resId) {
		this.resId = resId;
		super.setImageResource(options, resId);
	}

	/**
	 * When false, detaching neither cancels the pending task nor causes a reload on the next
	 * attach.
	 */
	public void setIsOpenAutoRecycle(boolean isOpenAutoRecycle) {
		this.isOpenAutoRecycle = isOpenAutoRecycle;
	}

	public void stopGif() {
		if (getDrawable() instanceof GifDrawable) {
			((GifDrawable) getDrawable()).stop();
		}
	}
}
