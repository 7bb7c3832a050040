package com.meltavex.camera.android.base.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the public no-argument method of a fragment that a tap on its title bar calls (to scroll
 * back to the top). Read by reflection, on the class or its BaseFragment superclasses.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BackTop {
    String methodName();
}
