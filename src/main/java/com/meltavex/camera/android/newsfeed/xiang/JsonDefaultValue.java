/*
 * Runtime field annotation giving the value at which JSONModel.toJson omits an int or long field.
 */
package com.meltavex.camera.android.newsfeed.xiang;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface JsonDefaultValue {
	long value();
}
