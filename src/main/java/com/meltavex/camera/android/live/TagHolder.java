/*
 * Holds the row's text view so that recycled rows skip findViewById.
 */
package com.meltavex.camera.android.live;

import android.widget.TextView;

class TagHolder {
	TextView tagText;
	private NumTagAdapter parentAdapter;
}
