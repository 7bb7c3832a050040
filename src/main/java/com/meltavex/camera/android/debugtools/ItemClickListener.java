/*
 * Records a clicked row's position as selectedIndex, which submitConfig later uses as an index
 * into debugManager.currentItems. It moves the adapter's highlight to that row, unchecks the
 * footer radio button and refreshes the list, so only one choice shows as picked.
 */
package com.meltavex.camera.android.debugtools;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;

import com.meltavex.camera.android.R;

class ItemClickListener implements AdapterView.OnItemClickListener {
    private DebugConfigListActivity activity;

    ItemClickListener(DebugConfigListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        activity.selectedIndex = position;
        activity.adapter.setSelectedPosition(activity.selectedIndex);
        RadioButton contentRadioButton = (RadioButton) activity.footerView.findViewById(R.id.rb_content);
        contentRadioButton.setChecked(false);
        activity.footerView.invalidate();
        activity.adapter.notifyDataSetChanged();
    }
}
