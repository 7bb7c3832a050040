/*
 * Marks the custom footer entry as chosen as soon as any footer input gains focus, by setting
 * selectedIndex to -1 and checking the footer radio button. Losing focus changes nothing, and the
 * adapter is not told of the change.
 */
package com.meltavex.camera.android.debugtools;

import android.view.View;
import android.widget.RadioButton;

import com.meltavex.camera.android.R;

class FooterFocusListener implements View.OnFocusChangeListener {
    private DebugConfigListActivity activity;

    FooterFocusListener(DebugConfigListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus) {
            activity.selectedIndex = -1;
            RadioButton contentRadioButton = (RadioButton) activity.footerView.findViewById(R.id.rb_content);
            contentRadioButton.setChecked(true);
            
            activity.footerView.invalidate();
        }
    }
}
