/*
 * Supplies the rows of the payment-method dialog, one for each entry of the manager's payMethods,
 * each showing a name and an icon.
 */
package com.meltavex.android.common.pay;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

class PayManager$PayMethodsAdapter extends ArrayAdapter<IPayDescriptor> {
    private PayManager manager;
    
    public PayManager$PayMethodsAdapter(PayManager manager, Activity activity) {
        // Resource id 0 is never used for inflation, because getView builds every row itself.
        super(activity, 0, manager.payMethods);
        this.manager = manager;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is passed in; the holder kept in the view's
        // tag is then rebound to the current position.
        if (convertView == null) {
            convertView = View.inflate(this.manager.activity, R.layout.select_pay_method_dialog_item, null);
            PayManager$ItemViewHolder holder = new PayManager$ItemViewHolder(convertView);
            convertView.setTag(holder);
        }
        
        PayManager$ItemViewHolder holder = (PayManager$ItemViewHolder) convertView.getTag();
        holder.bind(this.manager.payMethods.get(position));
        return convertView;
    }
}
