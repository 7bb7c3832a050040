/*
 * Text watcher for the tag edit text that, on every change, enables the owner's publish button
 * only for valid text, and shows a red negative count once the counted length passes 15.
 */
package com.meltavex.camera.android.photo.tag;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.meltavex.camera.android.publisher.PublisherEditText;
import com.meltavex.camera.android.utils.Methods;

class TagPublisherView$2 implements TextWatcher {
    
    private TagPublisherView owner;
    
    TagPublisherView$2(TagPublisherView owner) {
        this.owner = owner;
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }
    
    @Override
    public void afterTextChanged(Editable s) {
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        boolean isValid = isValidContent(s);
        owner.publishButton.setEnabled(isValid ? true : false);
        // Overflow is measured with PublisherEditText.countTextLength, while validity uses plain
        // length(), so the two limits count characters in different ways.
        if (PublisherEditText.countTextLength(s) > maxContentLength) {
            owner.editText.setMaxLines(2);
            owner.remainCountView.setVisibility(View.VISIBLE);
            // The count is always negative here: 17 counted characters against the limit of 15
            // shows -2, and the field shrinks to two lines.
            owner.remainCountView.setText(String.valueOf((maxContentLength - PublisherEditText.countTextLength(s))));
            owner.remainCountView.setTextColor(Color.RED);
        } else {
            owner.editText.setMaxLines(3);
            owner.remainCountView.setVisibility(View.GONE);
        }
    }
    
    /**
     * Text is valid when it is non-empty, not blank according to Methods.isBlankText, and at most
     * 15 chars by length().
     */
    private static boolean isValidContent(CharSequence content) {
           boolean result = !TextUtils.isEmpty(content) && !Methods.isBlankText(content) ? true : false;
           return result && (TextUtils.isEmpty(content) || content.length() <= maxContentLength);
       }
    
    private final static int maxContentLength = 15;
}
