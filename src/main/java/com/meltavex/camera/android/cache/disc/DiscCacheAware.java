/*
 * Contract for a disc cache that can be flushed, cleared and located on disc.
 */
package com.meltavex.camera.android.cache.disc;

import java.io.File;

public interface DiscCacheAware {

	void flush();

	void clear();

	File getCacheDirectory();
}
