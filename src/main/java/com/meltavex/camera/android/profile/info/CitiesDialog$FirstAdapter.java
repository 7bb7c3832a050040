/*
 * Adapter for the province list that reads the dialog's provinces list directly, without a copy,
 * and renders each name into a recycled row.
 */
package com.meltavex.camera.android.profile.info;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.camera.android.R;

class CitiesDialog$FirstAdapter extends BaseAdapter {
    private CitiesDialog dialog;

    private CitiesDialog$FirstAdapter(CitiesDialog citiesDialog) {
        this.dialog = citiesDialog;
    }

    CitiesDialog$FirstAdapter(CitiesDialog citiesDialog, byte b) {
        this(citiesDialog);
    }

    public final void refresh() {
        // Because the list is not copied, call this after changing dialog.provinces so the view
        // catches up.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.dialog.provinces.size();
    }

    @Override
    public Object getItem(int position) {
        return this.dialog.provinces.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Always 0; row clicks are resolved by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CitiesDialog$FirstAdapter$ViewHolder holder;
        if (convertView == null) {
            // Inflates the same item layout as the city adapter and caches the label in the tag.
            convertView = View.inflate(this.dialog.getContext(), R.layout.live_item_rb_name_layout, null);
            holder = new CitiesDialog$FirstAdapter$ViewHolder(this);
            holder.label = (TextView) convertView.findViewById(R.id.channelName);
            convertView.setTag(holder);
        } else {
            holder = (CitiesDialog$FirstAdapter$ViewHolder) convertView.getTag();
        }

        CitiesDataHelper$FirstClass provice = this.dialog.provinces.get(position);
        holder.label.setText(provice.name);
        return convertView;
    }
}
