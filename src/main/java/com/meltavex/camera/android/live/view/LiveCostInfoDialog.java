/*
 * A dialog that shows a cost filled into a string resource, along with a watch button, a close
 * button and a checkbox. The constructor only stores the cost and context. onCreate, which Dialog
 * runs when the dialog is created or first shown, inflates the layout, finds the views and fills
 * in the text. Button listeners and the checkbox query work on those views, so they depend on
 * onCreate having run.
 */
package com.meltavex.camera.android.live.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;

public class LiveCostInfoDialog extends Dialog {
    private Context context;
    private TextView costText;
    private ImageView closeButton;
    private Button confirmButton;
    private CheckBox checkBox;
    /**
     * Whole number placed into the live_diamond pattern by String.format.
     */
    private int cost;

    public LiveCostInfoDialog(Context context, int cost) {
        super(context, R.style.Theme_Light_Dialog);
        this.cost = cost;
        this.context = context;
    }

    private void bindViews() {
        costText = (TextView) findViewById(R.id.cost_info);
        closeButton = (ImageView) findViewById(R.id.close_window);
        confirmButton = (Button) findViewById(R.id.btn_watch);
        checkBox = (CheckBox) findViewById(R.id.ck_watch);
    }

    private void initData() {
        costText.setText(String.format(context.getResources().getString(R.string.live_diamond), cost));
    }

    /**
     * The buttons are looked up in onCreate, so call this after the dialog has been created or
     * shown. Each button dismisses the dialog before its listener runs.
     */
    public final void setButtonListeners(View.OnClickListener watchButtonListener, View.OnClickListener closeButtonListener) {
        confirmButton.setOnClickListener(new LiveCostInfoDialog$1(this, watchButtonListener));
        closeButton.setOnClickListener(new LiveCostInfoDialog$2(this, closeButtonListener));
    }

    /**
     * Returns false until onCreate has found the checkbox.
     */
    public final boolean isCheckBoxChecked() {
        if (checkBox != null) {
            return checkBox.isChecked();
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.live_cost_dialog);
        costText = (TextView) findViewById(R.id.cost_info);
        closeButton = (ImageView) findViewById(R.id.close_window);
        confirmButton = (Button) findViewById(R.id.btn_watch);
        checkBox = (CheckBox) findViewById(R.id.ck_watch);
        // String.format uses the default locale to place cost into the resource pattern.
        costText.setText(String.format(context.getResources().getString(R.string.live_diamond), cost));
    }
}
