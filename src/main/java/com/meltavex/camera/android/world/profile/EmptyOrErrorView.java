/*
 * Adapts the inherited empty/error view so its text wraps its content, and shows either a
 * no-activity placeholder with a fixed tip or a service-problem placeholder with a caller's
 * message, both through showDrawableAndText.
 */
package com.meltavex.camera.android.world.profile;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ListView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;

class EmptyOrErrorView extends EmptyErrorView {
    private Context mContext;

    public EmptyOrErrorView(Context context, ViewGroup rootView, ListView listView) {
        super(context, rootView, listView);
        ViewGroup.LayoutParams layoutParams = this.emptyText.getLayoutParams();
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the empty text's height follows its
        // content.
        layoutParams.height = -2;
        this.emptyText.setLayoutParams(layoutParams);
        // Kept so the show methods can load drawables and strings after construction.
        mContext = context;
    }
    
    public final void showEmptyState() {
        this.showDrawableAndText(this.mContext.getResources().getDrawable(R.drawable.no_activity_placeholder), this.mContext.getResources().getString(R.string.no_news_tips));
    }
    
    public final void showErrorMessage(String message) {
        this.showDrawableAndText(this.mContext.getResources().getDrawable(R.drawable.service_problem_placeholder), message);
    }
}
