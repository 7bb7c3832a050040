/*
 * Declares an empty class with no fields or methods.
 */
package com.meltavex.camera.android.profile.sub;

public class ProfileFeedFilterUtil {

}
