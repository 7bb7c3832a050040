package com.meltavex.camera.android.base.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class or member that obfuscation must keep under its name (it is reached by reflection
 * or from JavaScript).
 */
@Retention(RetentionPolicy.CLASS)
public @interface ProguardKeep {
}
