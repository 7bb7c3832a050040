package com.meltavex.camera.android.base.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The title bar menu of a fragment: menuTitles[i] (string resource ids) is shown as an item, a tap
 * on it calls the public no-argument method menuMethods[i]. Both arrays have the same length.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FlipperHeadMenu {
    int[] menuTitles();

    String[] menuMethods();
}
