/*
 * Serves as the InvocationHandler behind a View.OnClickListener proxy. When a click reaches the
 * proxy, the clicked view's id picks a Method from handlerMethods, which ClickMapping fills before
 * attaching the listener, and that method runs on target.
 */
package com.meltavex.camera.utils;

import android.view.View;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

class ClickMapping$ClickHandler<T> implements InvocationHandler
{

    /**
     * Package-visible so that ClickMapping writes the id-to-method pairs directly, one method per
     * id.
     */
    final HashMap<Integer, Method> handlerMethods = new HashMap<Integer, Method>();
    private ClickMapping$FindViewAbility<T> ability;

    private T target;

    ClickMapping$ClickHandler(T target, ClickMapping$FindViewAbility<T> ability)
    {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException
    {
        // args[0] is the view passed to onClick, and clicks on ids with no entry do nothing.
        View v = (View) args[0];
        int vuid = v.getId();
        if (handlerMethods.containsKey(v.getId()))
        {
            Method targetDo = handlerMethods.get(vuid);
            // setAccessible lets annotated private methods run.
            targetDo.setAccessible(true);
            // 只有一个参数的方法会收到被点击的View
            if (targetDo.getParameterTypes().length == 1)
            {
                targetDo.invoke(target, args);
            }
            else
            {
                targetDo.invoke(target);
            }


        }
        return null;
    }

}
