/*
 * Selects how a DebugInfoItem formats its stored values in getText.
 */
package com.meltavex.camera.android.debugtools;

public enum DebugInfoItem$TYPE {
	COMMON,
	TALK;
}
