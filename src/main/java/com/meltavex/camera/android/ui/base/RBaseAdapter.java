/*
 * Base list adapter that keeps rows in a public `Vector`; `getView` returns null here, so
 * subclasses must supply it. The constructor copies the initial rows, attaches an optional header
 * and footer to the given `ListView` with dividers off, and gets an image loader. Most mutators
 * call `notifyDataSetChanged` after changing `data`. `loadImage` tags a view with its URL and uses
 * a memory-cached bitmap if there is one; otherwise it hands the request, with a tag-checking
 * `RBaseAdapter$2`, to the loader.
 */
package com.meltavex.camera.android.ui.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.img.ImageLoader;
import com.meltavex.camera.android.img.ImageLoader$HttpImageRequest;
import com.meltavex.camera.android.img.ImageLoaderManager;
import com.meltavex.camera.android.news.NewsBirthdayItem;
import com.meltavex.camera.android.news.NewsItem;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Vector;

public class RBaseAdapter extends BaseAdapter {
	/**
	 * `Vector` synchronizes each single call; the `set*` methods replace this object wholesale, so
	 * a reference obtained earlier from `getData` can stop reflecting the adapter.
	 */
	public Vector<Object> data = new Vector<Object>();
	protected LayoutInflater layoutInflater;
	public Activity activity;
	private ImageLoader imageLoader;
	private View headerView;
	private View footerView;

	public RBaseAdapter(ArrayList<Object> data, View headerView,
			View footerView, Activity activity, ListView listView) {
		this.activity = activity;
		this.data.clear();
		// A null initial list leaves the adapter empty.
		if (data != null)
			this.data.addAll(data);
		this.layoutInflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Older Android versions require headers and footers to be added before `setAdapter`, so
		// this constructor has to run before the adapter is set on `listView`.
		if (headerView != null) {
			listView.addHeaderView(headerView);
			listView.setHeaderDividersEnabled(false);
		}

		if (footerView != null) {
			listView.addFooterView(footerView);
			listView.setFooterDividersEnabled(false);
		}

		imageLoader = ImageLoaderManager.get(2,
				this.activity);
	}

	private void addItemAt(Object item, int position) {
		data.add(position, item);
		notifyDataSetChanged();
	}

	/**
	 * 设置一个监听事件，其触发时能够打开某个用户信息页面
	 */

	private void setUserClickListener(ImageView view, final long uid,
			final String name) {
		view.setOnClickListener(new RBaseAdapter$1(this, uid, name));

	}

	protected static void setSpannedText(TextView textView, Spanned span) {
		textView.setVisibility(View.VISIBLE);
		textView.setText(span);
	}

	/**
	 * The only synchronized mutator; it clears and refills the list, then notifies.
	 */
	private synchronized void replaceAllItems(ArrayList<Object> items) {
		this.data.clear();
		this.data.addAll(items);
		notifyDataSetChanged();
	}

	private static void setImageResourceVisible(ImageView imageView, int resId) {
		imageView.setVisibility(View.VISIBLE);
		imageView.setImageResource(resId);

	}

	private static void setBitmapVisible(ImageView imageView, Bitmap bm) {
		imageView.setVisibility(View.VISIBLE);
		imageView.setImageBitmap(bm);
	}

	private void refreshData() {
		notifyDataSetChanged();
	}

	private void appendAll(LinkedList<Object> items) {
		this.data.addAll(items);
		notifyDataSetChanged();
	}

	private void removeItem(Object obj) {
		this.data.remove(obj);
		notifyDataSetChanged();
	}

	/**
	 * 增加一个Item
	 * 
	 * @param item
	 */
	private void appendItem(Object item) {
		this.data.add(item);
		notifyDataSetChanged();
	}

	protected static void setTextVisible(TextView tv, String text) {
		tv.setVisibility(View.VISIBLE);
		tv.setText(text);
	}

	private void addJsonItems(Vector<JsonObject> result) {
		ArrayList<Object> items = new ArrayList<Object>();
		for (Object o : result) {
			items.add(o);
		}
		addItems(items);
	}

	private void setData(Vector<Object> result) {
		this.data = result;

	}

	private void setNewsItemsReversed(Vector<NewsItem> result) {
		Vector<Object> items = new Vector<Object>();

		// Inserting each item at index 0 reverses the order: input `[a, b, c]` becomes `[c, b,
		// a]`.
		for (NewsItem newsItem : result) {
			items.add(0, newsItem);
		}

		this.data = items;
	}

	/**
	 * 倒序增加一组NewsItem
	 * 
	 * @param result
	 */
	private void addNewsItemsReversed(Vector<NewsItem> result) {
		// The batch is reversed and then appended after the existing rows: existing `[x]` plus
		// `[a, b]` gives `[x, b, a]`.
		ArrayList<Object> items = new ArrayList<Object>();
		for (NewsItem newsItem : result) {
			items.add(0, newsItem);
		}
		addItems(items);
	}

	public final void addItems(ArrayList<Object> result) {
		this.data.addAll(result);
		notifyDataSetChanged();
	}

	public final Vector<Object> getData() {
		return data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the stored row, so rows must be read through
		// `getData`.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 由子类实现
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		return null;
	}

	public final void clear() {
		data.clear();
		notifyDataSetChanged();
	}

	/**
	 * Like `setNewsItemsReversed`, this replaces `data` with the reversed input and does not
	 * notify the list.
	 */
	public void setBirthdayItems(Vector<NewsBirthdayItem> vector) {

		Vector<Object> items = new Vector<Object>();

		for (NewsBirthdayItem item : vector) {
			items.add(0, item);
		}

		this.data = items;
	}

	public void addBirthdayItems(Vector<NewsBirthdayItem> vector) {
		ArrayList<Object> items = new ArrayList<Object>();
		for (NewsBirthdayItem item : vector) {
			items.add(0, item);
		}
		addItems(items);
	}

	protected final void loadImage(ImageView imageView, String url) {
		// A null or empty URL returns at once, leaving the view's previous image and tag as they
		// were.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		// The tag is set before the request so a late delivery for an older URL fails the tag
		// check in `RBaseAdapter$2`.
		imageView.setTag(url);

		ImageLoader$HttpImageRequest imageRequest = new ImageLoader$HttpImageRequest(url,
				ImageLoader.cacheEnabled);
		// The same URL serves as both the request key and the expected tag.
		RBaseAdapter$2 response = new RBaseAdapter$2(this, url, url, imageView);
		Bitmap originI = imageLoader.getMemoryCache(imageRequest);
		if (originI != null) {
			imageView.setImageBitmap(originI);
		} else {
			// On a memory-cache miss the request goes to the loader; a false result clears the
			// view until a bitmap is posted.
			boolean cached = imageLoader.displayInView(imageView,
					imageRequest, response);
			if (!cached) {
				imageView.setImageBitmap(null);
			}
		}
	}

	/**
	 * Empties `data` without notifying, unlike `clear()`, so the list shows the change only after
	 * a later notify.
	 */
	public final void removeAll() {
		data.removeAllElements();
	}

	/**
	 * Removes every row equal to any element of `arrs`, then notifies.
	 */
	public final void removeAllItems(Collection<?> arrs) {
		data.removeAll(arrs);
		notifyDataSetChanged();
	}
}
