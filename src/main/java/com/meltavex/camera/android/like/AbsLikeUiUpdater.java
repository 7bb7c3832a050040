/*
 * Combines the LikeData forwarding of its parent with a target view and a handler for UI-thread
 * work, so subclasses can update the view when like data changes. The two public constructors
 * build the handler from either an Activity or a BaseFragment, and both end in the private
 * constructor.
 */
package com.meltavex.camera.android.like;

import android.app.Activity;
import android.view.View;

import com.meltavex.camera.android.ui.base.fragment.BaseFragment;

public abstract class AbsLikeUiUpdater<T extends View> extends AbsLikeDataWrapper {
    private AbsLikeUiUpdater$RunOnUiThreadHandler uiThreadHandler;
    private T view;

    public AbsLikeUiUpdater(LikeData wrappedData, T view, Activity activity) {
        this(wrappedData, view, new AbsLikeUiUpdater$1(activity));
    }

    /**
     * Shared path for both public constructors: the parent records the delegate, then the handler
     * and view are stored.
     */
    private AbsLikeUiUpdater(LikeData wrappedData, T view, AbsLikeUiUpdater$RunOnUiThreadHandler handler) {
        super(wrappedData);
        this.uiThreadHandler = handler;
        this.view = view;
    }

    public AbsLikeUiUpdater(LikeData wrappedData, T view, BaseFragment fragment) {
        this(wrappedData, view, new AbsLikeUiUpdater$2(fragment));
    }

    public final T getView() {
        return view;
    }

    /**
     * The result depends on the handler: one built from an Activity passes the Runnable to
     * runOnUiThread, while one built from a fragment drops it after detachment.
     */
    public final void runOnUiThread(Runnable runnable) {
    	uiThreadHandler.runOnUiThread(runnable);
    }
}
