/*
 * Keeps an EditText limited to the characters filterValidChars allows by rewriting its text after
 * each change. A shared flag stops its own setText from looping.
 */
package com.meltavex.camera.android.live;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

final class ValidCharsWatcher implements TextWatcher {
    private boolean[] changePending;
    private EditText editText;

    ValidCharsWatcher(boolean[] changeFlag, EditText editText) {
         changePending = changeFlag;
        this.editText = editText;
    }

    /**
     * Rearms the flag after every change, including the nested one from setText, and puts the
     * cursor at the end.
     */
    public final void afterTextChanged(Editable editable) {
        changePending[0] = true;
        if ((editable instanceof Spannable))
            Selection.setSelection(editable, editable.length());
    }

    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        if (changePending[0]) {
            // Cleared before setText, so the nested onTextChanged call that setText triggers
            // leaves the text alone.
            changePending[0] = false;
            String current = editText.getText().toString();
            editText.setText(LiveVideoUtils.filterValidChars(current));
        }
    }
}
