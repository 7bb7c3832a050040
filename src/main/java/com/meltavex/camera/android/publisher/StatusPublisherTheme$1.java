/*
 * Theme button handler that inserts "##" at the cursor, places the cursor between the two marks,
 * and toggles the soft keyboard.
 */
package com.meltavex.camera.android.publisher;

import android.text.Editable;
import android.view.View;

import com.meltavex.camera.android.utils.Methods;

class StatusPublisherTheme$1 implements View.OnClickListener {
    private StatusPublisherTheme theme;

    StatusPublisherTheme$1(StatusPublisherTheme owner) { theme = owner; }

    @Override
    public void onClick(View view) {
        final Editable s = theme.views.editText.getText();
        // The position is read before the insert; at index 5, "##" lands at 5 and 6 and the cursor
        // moves to 6, between them.
        int cursorIndex = theme.views.editText.getSelectionStart();
        new StringBuilder("cursorIndex = ").append(cursorIndex);
        s.insert(cursorIndex, "##");
        theme.views.editText.setText(s);
        //将光标定位在##中间
        theme.views.editText.setSelection(cursorIndex + 1);
        Methods.toggleSoftKeyboard();
    }
}
