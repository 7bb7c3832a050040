/*
 * Builds an Intent that starts a fragment host activity, TerminalIAcitvity unless another class is
 * given, carrying the fragment's class name and argument Bundle as extras. Chainable methods add
 * result, animation and tab extras. show and showForResult first store the shared object map in
 * the static TerminalIAcitvity.sharedExtras, where the started activity reads it, and then start
 * the activity.
 */
package com.meltavex.camera.android.ui.newui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meltavex.camera.android.base.RenrenApplication;

import java.util.HashMap;

/**
 * Wraps the intent that shows a fragment in an activity, together with the
 * objects handed over to that activity
 */
public class TerminalIAcitvity$WrapIntent {
    private Context context;
    private Intent intent = null;
    private HashMap<String, Object> shareObj;
    public TerminalIAcitvity$WrapIntent(Context context, Class<?> fragmentClass, Bundle arguments, HashMap<String, Object> shareObj) {
        this(context, fragmentClass, arguments, shareObj, TerminalIAcitvity.class);
    }
    
    public TerminalIAcitvity$WrapIntent(Context context, final Class<?> fragmentClass, Bundle arguments, HashMap<String, Object> shareObj, 
            Class<?> activity) {
        // A null context falls back to the context supplied by the application class.
        if (context == null) {
            context = RenrenApplication.getContext();
        }
        this.context = context;
        intent = new Intent(this.context, activity);
        // fragmentClass must be non-null here; its name is what the host activity loads.
        intent.putExtra("the_show_fragment", fragmentClass.getName());
        intent.putExtra("the_fragment_args", arguments);
        this.shareObj = shareObj;
    }
    
    public TerminalIAcitvity$WrapIntent(Context context, Class<?> fragmentClass, String className, Bundle args, HashMap<String, Object> shareObj, Class<?> activity) {
        if (context == null) {
            context = RenrenApplication.getContext();
        }
        this.context = context;
        intent = new Intent(this.context, activity);
        intent.putExtra("the_show_fragment", className);
        intent.putExtra("the_fragment_args", args);
        // Here the fragment name comes from className, and fragmentClass only supplies the name
        // stored under the loader key.
        intent.putExtra("the_dynamic_loader_apk", fragmentClass.getName());
        this.shareObj = shareObj;
    }
    
    public final Intent getIntent() {
        return intent;
    }
    
    protected final TerminalIAcitvity$WrapIntent markForResult() {
        if (intent != null) {
            intent.putExtra("is_start_activity_forresult", true);
        }
        return this;
    }
    
    public final TerminalIAcitvity$WrapIntent withAnimation(boolean animation) {
        if (intent != null) {
            intent.putExtra("is_start_activity_with_ainm", animation);
        }
        return this;
    }
    
    public final TerminalIAcitvity$WrapIntent selectTab(int index) {
        if (intent != null) {
            intent.putExtra("the_selected_tab", index);
        }
        return this;
    }
    
    public final void show() {
        // Set before starting so the new activity's onCreate can hand the map to its fragment.
        TerminalIAcitvity.sharedExtras = shareObj;
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity; setFlags replaces any flags set before.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    
    public final void showForResult(int requestCode) {
        TerminalIAcitvity.sharedExtras = shareObj;
        // Without an Activity there is no caller to receive a result, so the activity is started
        // plainly and requestCode is dropped.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
