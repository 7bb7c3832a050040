/*
 * Shows a centred short toast about the title length limit. It works as a TextWatcher on the
 * fragment's title field.
 */
package com.meltavex.camera.android.blog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.meltavex.camera.android.publisher.PublisherEditText;

class BlogPublisherFragment$1 implements TextWatcher {
    private BlogPublisherFragment fragment;

    BlogPublisherFragment$1(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The count comes from PublisherEditText.countTextLength, not String.length, and must
        // equal 30 exactly, so an edit that jumps from 29 to 31 shows no toast.
        if (PublisherEditText.countTextLength(editable.toString()) == 30) {
            Toast toast = Toast.makeText(this.fragment.getHostActivity(), "标题字数已达上限", 0);
            // 17 is Gravity.CENTER, and the 0 above is Toast.LENGTH_SHORT.
            toast.setGravity(17, 0, 0);
            toast.show();
        }
    }
}
