/*
 * Enumerates two modes, SINGLE and MULTI, with no fields or methods.
 */
package com.meltavex.camera.android.publisher.photo;

public enum EditNumMode {
	SINGLE,
	MULTI
}
