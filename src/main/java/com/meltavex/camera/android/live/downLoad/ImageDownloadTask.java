/*
 * A Callable that downloads an image from a URL and returns it as a Drawable whose bounds are set
 * to a 20-density-pixel square. It returns null when the download or decoding fails. Because the
 * raw Callable type is used, callers receive an Object and must cast it.
 */
package com.meltavex.camera.android.live.downLoad;

import android.graphics.drawable.Drawable;

import com.meltavex.camera.android.utils.Methods;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Callable;

public class ImageDownloadTask implements Callable{
		private String mUrl;
		
		public ImageDownloadTask(String url)
		{
			mUrl = url;
		}
		private Drawable loadDrawable() {
			Drawable d = null;
			// try-with-resources closes the stream on every path. Errors are only printed, leaving
			// d null.
			try (InputStream is = new URL(mUrl).openStream()) {
				d = Drawable.createFromStream(is, "");
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (d != null) {
				// The bounds are set only for a decoded image, sized to the same converted pixel
				// count in both directions.
				int widthHeight = Methods.densityToPx(20);
				d.setBounds(0, 0, widthHeight, widthHeight);
			}
			return d;
		}

		@Override
		public Object call() {
			return loadDrawable();
		}
	}
