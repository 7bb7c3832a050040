/*
 * Saves one BaseFragment as plain fields and bundles that can be parcelled, and later rebuilds a
 * fragment from them. The BaseFragment constructor takes the snapshot. writeToParcel and the
 * Parcel constructor move it across a Parcel in one fixed field order. instantiate creates a new
 * fragment by class name, copies the fields back, and caches the result, so repeated calls return
 * the same object.
 */
package com.meltavex.camera.android.ui.base.fragment;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.meltavex.camera.android.ui.base.BaseActivity;

public class FragmentState implements Parcelable {
    private String className;
    private boolean active = true;
    private int containerId = -1;
    private long uniqueId;
    private String tag;
    private int id = 0;
    private int mode = 0;
    private Bundle arguments;
    Bundle savedState;
    private BaseFragment fragment;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other shifts every later value.
     */
    public FragmentState(Parcel parcel) {
        className = parcel.readString();
        // The flag travels as an int where 1 means true; any other value reads as false.
        active = parcel.readInt() == 1;
        containerId = parcel.readInt();
        uniqueId = parcel.readLong();
        tag = parcel.readString();
        id = parcel.readInt();
        mode = parcel.readInt();
        // Both bundles are read with this class's loader so that Parcelable values inside them can
        // be resolved.
        arguments = parcel.readBundle(getClass().getClassLoader());
        savedState = parcel.readBundle(getClass().getClassLoader());
        new StringBuilder().append(getClass().getClassLoader());
    }
    /**
     * Copies the fragment's fields one for one; savedState is not taken from the fragment here.
     */
    public FragmentState(BaseFragment fragment) {
        className = fragment.getClass().getName();
        active = fragment.fromClassName;
        containerId = fragment.lastShownId;
        uniqueId = fragment.key;
        tag = fragment.tag;
        id = fragment.id;
        mode = fragment.rootId;
        arguments = fragment.arguments;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    
    public final BaseFragment instantiate(BaseActivity activity) {
        if (fragment != null) {
            return fragment;
        }
        Class<?> clazz = null;
        try {
            clazz = activity.getClassLoader().loadClass(className);
            // Only an active record creates a fragment. An inactive one still loads the class, so
            // a missing class still throws, but instantiate then returns null.
            if (active) {
                if (fragment == null) {
                    fragment = (BaseFragment) clazz.newInstance();
                }
            }
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("Unable to instantiate fragment " + className
                    + ": make sure class name exists, is public, and has an"
                    + " empty constructor that is public");
        } catch (InstantiationException e) {
            e.printStackTrace();
            throw new RuntimeException("Unable to instantiate fragment " + className
                    + ": make sure class name exists, is public, and has an"
                    + " empty constructor that is public");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new RuntimeException("Unable to instantiate fragment " + className
                    + ": make sure class name exists, is public, and has an"
                    + " empty constructor that is public");
        }
        
        // Restores the snapshot as the reverse of the BaseFragment constructor, and adds
        // savedState as well.
        if (fragment != null) {
            fragment.savedState = savedState;
            fragment.fromClassName = active;
            fragment.lastShownId = containerId;
            fragment.key = uniqueId;
            fragment.tag = tag;
            fragment.id = id;
            fragment.rootId = mode;
            fragment.arguments = arguments;
        }
        return fragment;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
        dest.writeInt(active ? 1 : 0);
        dest.writeInt(containerId);
        dest.writeLong(uniqueId);
        dest.writeString(tag);
        dest.writeInt(id);
        dest.writeInt(mode);
        dest.writeBundle(arguments);
        dest.writeBundle(savedState);
    }
    
    public static final Parcelable.Creator<FragmentState> CREATOR = new FragmentState$1();
}
