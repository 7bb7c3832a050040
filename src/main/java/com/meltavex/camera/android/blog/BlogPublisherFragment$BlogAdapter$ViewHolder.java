/*
 * Holds the child views of one blog list row, filled by the adapter right after inflation and
 * stored as the row's tag. Text rows fill the edit, action, bottom divider and hint fields;
 * picture rows fill the image and top dividers.
 */
package com.meltavex.camera.android.blog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

class BlogPublisherFragment$BlogAdapter$ViewHolder {
    AutoAttachRecyclingImageView imageView;
    EditText editText;
    TextView actionText;
    View topDividerShort;
    View topDivider;
    View bottomDividerShort;
    View bottomDivider;
    View pullHint;

    private BlogPublisherFragment$BlogAdapter adapter;

    private BlogPublisherFragment$BlogAdapter$ViewHolder(final BlogPublisherFragment$BlogAdapter adapter) {
    }

    // Package-level entry to the private constructor
    BlogPublisherFragment$BlogAdapter$ViewHolder(BlogPublisherFragment$BlogAdapter adapter, byte marker) {
        // The byte argument only selects this overload; its value is never read.
        this(adapter);
    }
}
