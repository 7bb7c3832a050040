/*
 * Base for loaders that read one category of debug entries from the XML file at filePath into
 * items. loadCategory opens the file and parses it with an XmlPullReader driven by a
 * DebugInfoItems$1 listener. That listener shares the category, inCategory and currentItem fields
 * with this class. The stream stays open until closeStream runs, and loadCategory refuses to load
 * again while it is open.
 */
package com.meltavex.camera.android.debugtools;

import com.meltavex.camera.utils.XmlPullReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public abstract class DebugInfoItems {
	private static String LOGTAG = "DebugInfoGroupItems";
	protected String filePath;
	protected ArrayList<DebugInfoItem> items = new ArrayList();
	protected int version;
	String category;
	private InputStream inputStream;

	public final ArrayList<DebugInfoItem> getItems() {
		return items;
	}

	public final void clearItems() {
		items.clear();
	}

	public final void closeStream() {
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			inputStream = null;
		}
	}

	/**
	 * XML element names
	 */
	private static String categoryElement = "category";
	private static String itemElement = "item";
	private static String tagElement = "tag";
	private static String contentElement = "content";

	DebugInfoItem currentItem;

	boolean inCategory;

	private String label;

	public final boolean loadCategory(String category) {
		this.category = category;

		boolean result = false;
		File file = new File(filePath);
		// Returns false when the file is missing or an earlier load's stream is still open,
		// leaving items unchanged. Otherwise it returns true once parsing has been attempted, even
		// if parsing threw.
		if (!file.exists() || inputStream != null) {
			result = false;
		} else {
			result = true;
			try {
				inputStream = new FileInputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			DebugInfoItems$1 listener = new DebugInfoItems$1(this);

			XmlPullReader reader = new XmlPullReader(inputStream, listener);
			try {
				reader.parse();
			} catch (Throwable e) {
				e.printStackTrace();
			}

		}
		return result;
	}
}
