/*
 * Caches a dialog row's icon and text views, so each rebind skips the view lookups and only sets
 * the descriptor's name and icon.
 */
package com.meltavex.android.common.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class PayManager$ItemViewHolder {
    private ImageView iconView;
    private TextView textView;
    
    PayManager$ItemViewHolder(View convertView) {
        super();
        this.iconView = (ImageView) convertView.findViewById(R.id.select_pay_method_item_ico);
        this.textView = (TextView) convertView.findViewById(R.id.select_pay_method_item_text);
    }
    
    /**
     * Runs on every getView, including for recycled rows.
     */
    public void bind(IPayDescriptor descriptor) {
        this.textView.setText(descriptor.getName());
        this.iconView.setImageResource(descriptor.getIconRes());
    }
}
