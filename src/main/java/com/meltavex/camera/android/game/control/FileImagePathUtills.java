/*
 * Declares an empty class with no fields or methods.
 */
package com.meltavex.camera.android.game.control;

public class FileImagePathUtills{
}
