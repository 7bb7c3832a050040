/*
 * Contract for producing a file name without any input from the caller.
 */
package com.meltavex.camera.android.cache.disc.naming;

public interface FileNameGenerator {

	String generateFileName();
}
