/*
 * Declares a final class with no members.
 */
package com.meltavex.camera.android;

public final class Manifest {

}
