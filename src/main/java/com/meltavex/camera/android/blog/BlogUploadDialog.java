/*
 * Shows blog upload progress in a modal dialog with a custom style, centred and stretched to full
 * window width. Its content is inflated in the constructor and attached in onCreate. The cancel
 * text forwards clicks to whatever cancelListener holds at click time.
 */
package com.meltavex.camera.android.blog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.camera.android.R;

public class BlogUploadDialog extends Dialog {
    private View contentView;
    private ProgressBar progressBar;
    private TextView cancelButton;

    private Context mContext;

    View.OnClickListener cancelListener;

    private BlogUploadDialog(Context context) {
        super(context, R.style.MyDialog);
        mContext = context;
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        // The back key cannot close the dialog.
        setCancelable(false);

        // Inflating here means progressBar exists before the dialog is first shown, so setProgress
        // works early.
        initContentView();
    }

    private void initContentView() {
        contentView = View.inflate(mContext, R.layout.blog_publisher_progress_dialog, null);
        progressBar = (ProgressBar) contentView.findViewById(R.id.progress_bar_pb);
        cancelButton = (TextView) contentView.findViewById(R.id.progress_bar_cancel_tv);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicks do nothing until a listener is set.
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });
    }

    private void setCancelClickListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

    private void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The prepared view is attached only when the dialog is created, on its first show.
        this.setContentView(contentView);
    }

}
