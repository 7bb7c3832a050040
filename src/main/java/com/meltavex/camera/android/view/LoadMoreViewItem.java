/*
 * A list footer view that shows a hint text and a progress bar, and asks a listener for more data.
 * A click or startLoadingIfIdle sets the loading flag, shows the progress bar, switches the hint
 * to the loading text and calls onLoadMore. stopLoading, or resetDelayed a little later, clears
 * the flag, hides the bar and restores the default hint. The progress bar and hint view are only
 * looked up in create, so instances built any other way have neither set.
 */
package com.meltavex.camera.android.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;

public class LoadMoreViewItem extends RelativeLayout {

    private TextView hintView;
    ProgressBar progressBar;
    LoadMoreViewItem$onLoadListener loadListener;
    /**
     * Both hint strings are read from the application context when each instance is created, not
     * from the context passed to the constructor.
     */
    protected String defaultHint = RenrenApplication.getContext().getResources().getString(R.string.load_more_view_item_hint);
    private String loadingHint = RenrenApplication.getContext().getResources().getString(R.string.network_status_loading);
    boolean loading = false;

    public LoadMoreViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicks do nothing until a listener is set, or while a load is running, so
                // repeated taps start only one load.
                if(loadListener != null) {
                    if(!loading) {
                        startLoading();
                    }
                }
            }
            
        });
    }
    
    public static LoadMoreViewItem create(Activity activity) {
        // Inflated with the application context and no parent, so the layout's root element must
        // be a LoadMoreViewItem for this cast to hold.
        LoadMoreViewItem loadMoreViewItem = (LoadMoreViewItem)View.inflate(activity.getApplicationContext(), R.layout.v5_4_0_listview_load_more_footer_view, null);
        loadMoreViewItem.progressBar = (ProgressBar) loadMoreViewItem.findViewById(R.id.loading);
        loadMoreViewItem.hintView = (TextView) loadMoreViewItem.findViewById(R.id.hint);
        return loadMoreViewItem;
    }
    
    public final boolean isLoading() {
        return loading;
    }

    /**
     * The caller must make sure a listener is set. The click handler checks for a listener and the
     * loading flag before calling here.
     */
    public final void startLoading() {
        loading = true;
        progressBar.setVisibility(VISIBLE);
        setHintText(loadingHint);
        loadListener.onLoadMore();
    }
    
    public final void startLoadingIfIdle(){
        if(loadListener!=null && !loading){
            loading = true;
            progressBar.setVisibility(VISIBLE);
            setHintText(loadingHint);
            loadListener.onLoadMore();
        }
    }

    public final void stopLoading() {
        loading = false;
        progressBar.setVisibility(GONE);
        setHintText(defaultHint);
    }
    
    /**
     * Performs the same reset as stopLoading, but posts it to the view's message queue so it runs
     * after the work already queued on the UI thread.
     */
    public final void resetDelayed() {
        post(new Runnable() {
            public void run() {
                loading = false;
                progressBar.setVisibility(GONE);
                setHintText(defaultHint);
            }
        });
    }

    public void setHintText(String text) {
        hintView.setText(text);
    }

    public void setOnLoadListener(LoadMoreViewItem$onLoadListener listener) {
        loadListener = listener;
    }

    public void setProgressVisible(boolean visible) {
        progressBar.setVisibility(visible ? VISIBLE : GONE);
    }
}
