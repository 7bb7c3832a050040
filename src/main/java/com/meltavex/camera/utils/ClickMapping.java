/*
 * Wires methods marked with OnClick to view clicks without writing a listener for each view. For
 * each target it builds one ClickHandler and one proxy implementing View.OnClickListener. It then
 * walks the target's class and its superclasses, resolves each annotated id to a view under a root
 * through a FindViewAbility, and records the id-to-method pair in the handler. The shared proxy
 * becomes that view's listener. bindView searches inside a given view, while bindActivity searches
 * the activity itself.
 */
package com.meltavex.camera.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.camera.android.ui.base.fragment.BaseFragment;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

public final class ClickMapping {

    /**
     * Stateless finders shared by every binding.
     */
    private static ClickMapping$FindViewAbility<Activity> activityFinder = new ClickMapping$1();
    private static ClickMapping$FindViewAbility<View> viewFinder = new ClickMapping$2();
    private static final Class[] listenerInterfaces = new Class[] { View.OnClickListener.class };

    // 绑定Activity中以@OnClick标注的方法
    private static void bindActivity(Activity activity) {
        // The activity is both the object whose methods run and the root whose views are searched.
        bindClickListeners(activity, activity, activityFinder);
    }

    // 沿类层次查找@OnClick方法，并将同一个代理监听器设置到对应的View上
    private static <T> void bindClickListeners(Object targetObject, T rootView, ClickMapping$FindViewAbility<T> resolver) {
        assert targetObject != null;

        Class targetClazz = targetObject.getClass();
        ClickMapping$ClickHandler handler = new ClickMapping$ClickHandler(targetObject, resolver);
        HashMap<Integer, Method> handlerMethods = handler.handlerMethods;
        // The proxy is created before the walk, so every matched view gets the same listener
        // instance.
        View.OnClickListener proxy = (View.OnClickListener) Proxy.newProxyInstance(targetClazz.getClassLoader(), listenerInterfaces,
                handler);
        // The walk stops at these framework base classes and at BaseFragment, so methods declared
        // there are never scanned.
        while (targetClazz != null && !targetClazz.equals(Activity.class) && !targetClazz.equals(BaseFragment.class)
                && !targetClazz.equals(View.class) && !targetClazz.equals(ViewGroup.class)) {
            Method[] methods = targetClazz.getDeclaredMethods();
            for (Method method : methods) {
                OnClick annotation = method.getAnnotation(OnClick.class);
                if (annotation == null) {
                    continue;
                }
                for (int j = 0; j < annotation.value().length; ++j) {
                    int viewId = annotation.value()[j];
                    View v = resolver.findView(rootView, viewId);
                    // Subclasses are scanned first and an id that is already taken is skipped, so
                    // a subclass method wins over a superclass method for the same id, while ids
                    // with no view under the root stay free for superclass methods.
                    if (v != null && !handlerMethods.containsKey(viewId)) {
                        handlerMethods.put(viewId, method);
                        v.setOnClickListener(proxy);
                    }
                }
            }
            targetClazz = targetClazz.getSuperclass();
        }
    }

    // 将obj中以@OnClick标注的方法绑定到view内对应id的子View上
    public static void bindView(View view, Object obj) {
        bindClickListeners(obj, view, viewFinder);
    }
}
