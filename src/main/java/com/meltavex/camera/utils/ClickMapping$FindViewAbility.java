/*
 * Abstracts finding a view by id under a root object of type T.
 */
package com.meltavex.camera.utils;

import android.view.View;

public interface ClickMapping$FindViewAbility<T>
{
    public View findView(T target, int id);
}
