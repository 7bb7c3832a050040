package com.meltavex.camera.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在类上为要加载的布局id，标在字段上为要映射到该字段的View的id，由ViewMapUtil处理
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.FIELD })
public @interface ViewMapping {
    int value();
}
