package com.meltavex.camera.utils;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.camera.android.base.RenrenApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * Inflates the layout that @ViewMapping names on a class and fills its @ViewMapping fields with the
 * views of those ids.
 */
public final class ViewMapUtil {

    private ViewMapUtil() {
    }

    /**
     * Inflates the layout named on the target's class and maps the target's fields onto it.
     */
    public static View inflateAndMap(Object target, LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(layoutOf(target.getClass()), parent, false);
        mapFields(target, view);
        return view;
    }

    public static View mapViews(Object target, LayoutInflater inflater, ViewGroup parent) {
        return inflateAndMap(target, inflater, parent);
    }

    public static View inflateMappedView(Object target, LayoutInflater inflater, ViewGroup parent) {
        return inflateAndMap(target, inflater, parent);
    }

    /**
     * Like inflateAndMap, and binds the target's @OnClick methods as well.
     */
    public static View inflateWithClicks(Object target, LayoutInflater inflater, ViewGroup parent) {
        View view = inflateAndMap(target, inflater, parent);
        ClickMapping.bindView(view, target);
        return view;
    }

    /**
     * Returns the holder kept in convertView's tag, or inflates the holder class's layout and maps a
     * new holder onto it. first is the holder, second the row view.
     */
    public static <T> Pair<T, View> bindClass(Class<T> holderClass, View convertView) {
        return bindOrInflate(RenrenApplication.getContext(), holderClass, convertView);
    }

    public static <T> Pair<T, View> bindHolder(Class<T> holderClass, View convertView) {
        return bindClass(holderClass, convertView);
    }

    public static <T> Pair<T, View> mapView(Class<T> holderClass, View convertView) {
        return bindClass(holderClass, convertView);
    }

    public static <T> Pair<T, View> inflateClass(Class<T> holderClass, View convertView) {
        return bindClass(holderClass, convertView);
    }

    @SuppressWarnings("unchecked")
    public static <T> Pair<T, View> bindOrInflate(Context context, Class<T> holderClass, View convertView) {
        if (convertView != null && holderClass.isInstance(convertView.getTag())) {
            return new Pair<T, View>((T) convertView.getTag(), convertView);
        }
        View view = LayoutInflater.from(context).inflate(layoutOf(holderClass), null);
        T holder = newInstance(holderClass);
        mapFields(holder, view);
        view.setTag(holder);
        return new Pair<T, View>(holder, view);
    }

    private static int layoutOf(Class<?> clazz) {
        ViewMapping mapping = clazz.getAnnotation(ViewMapping.class);
        if (mapping == null) {
            throw new IllegalArgumentException(clazz.getName() + " has no @ViewMapping layout");
        }
        return mapping.value();
    }

    /**
     * Sets every @ViewMapping field of the target, up its class hierarchy, to the view of that id.
     */
    private static void mapFields(Object target, View root) {
        for (Class<?> clazz = target.getClass(); clazz != null && clazz != Object.class; clazz = clazz
                .getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                ViewMapping mapping = field.getAnnotation(ViewMapping.class);
                if (mapping == null) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(target, root.findViewById(mapping.value()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static <T> T newInstance(Class<T> clazz) {
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + clazz.getName(), e);
        }
    }
}
