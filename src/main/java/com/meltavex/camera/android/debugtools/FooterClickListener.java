/*
 * Marks the custom footer entry as the selection when the footer row is clicked. It sets
 * selectedIndex to -1 and checks the footer radio button. It also tells the adapter to redraw with
 * position -1, which clears any row highlight when the list has rows.
 */
package com.meltavex.camera.android.debugtools;

import android.view.View;
import android.widget.RadioButton;

import com.meltavex.camera.android.R;

class FooterClickListener implements View.OnClickListener {
    private DebugConfigListActivity activity;

    FooterClickListener(DebugConfigListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedIndex = -1;
        RadioButton contentRadioButton = (RadioButton) activity.footerView.findViewById(R.id.rb_content);
        contentRadioButton.setChecked(true);
        if (null != activity.adapter && activity.adapter.getCount() > 0) {
            activity.adapter.setSelectedPosition(activity.selectedIndex);
            activity.adapter.notifyDataSetChanged();
        }
        contentRadioButton = (RadioButton) activity.footerView.findViewById(R.id.rb_content);
        contentRadioButton.setChecked(true);
        activity.footerView.invalidate();
    }
}
