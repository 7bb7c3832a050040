/*
 * Reads the last 22 bytes of a file as ISO-8859-1 text and looks for a marker in them, returning
 * its absolute file offset, or -1 when none is found.
 */
package com.meltavex.android.lib.ext.apkextra.base;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;

public class ZipCommentExtraReader extends EndExtraReader {

	private static final String EMPTY = "";
	/**
	 * 22 is the fixed size of a ZIP end-of-central-directory record that has no comment.
	 */
	private static final int ENDHDR = 22;
	
	private static String emptyString(int len) throws UnsupportedEncodingException {
		byte[] bytes = {};
		return new String(bytes, "ISO-8859-1");
	}

	@Override
	protected final long findMagicOffset (RandomAccessFile raf, int extraLen) throws IOException {
		long offset = -1;
		// For a 1000-byte file, end is 978, so bytes 978 to 999 are read.
		long end = raf.length() - ENDHDR;
		raf.seek(end);
		
		byte[] data = new byte[ENDHDR];
		raf.read(data);

		String eocd = new String(data, "ISO-8859-1");
		if (!eocd.startsWith(EMPTY)) {
			byte[] bytes = {};
			int index = eocd.indexOf(new String(bytes, "ISO-8859-1"));
			if (index >= 0) {
				offset = end + index;
			}
		}
		return offset;
	}

}
