/*
 * Adapter for the city list: it keeps its own list of CitiesDataHelper$SecondClass entries,
 * replaced wholesale by setCities, and renders each name into a recycled row.
 */
package com.meltavex.camera.android.profile.info;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.camera.android.R;

import java.util.ArrayList;
import java.util.List;

class CitiesDialog$DataAdapter extends BaseAdapter {
    private CitiesDialog dialog;
    private List<CitiesDataHelper$SecondClass> cities = new ArrayList<CitiesDataHelper$SecondClass>();

    private CitiesDialog$DataAdapter(CitiesDialog citiesDialog) {
        this.dialog = citiesDialog;
    }

    /**
     * The byte argument is ignored; it only selects this package-visible constructor.
     */
    CitiesDialog$DataAdapter(CitiesDialog citiesDialog, byte b) {
        this(citiesDialog);
    }

    public final void setCities(List<CitiesDataHelper$SecondClass> cities2) {
        this.cities.clear();
        // Copies the entries, so later changes to the caller's list do not show until setCities is
        // called again; a null argument throws from addAll.
        this.cities.addAll(cities2);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.cities.size();
    }

    @Override
    public Object getItem(int position) {
        return this.cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; the click handlers use the position instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CitiesDialog$DataAdapter$ViewHolder holder;
        if (convertView == null) {
            // New rows inflate the shared item layout and store the holder in the tag; recycled
            // rows reuse it.
            convertView = View.inflate(this.dialog.getContext(), R.layout.live_item_rb_name_layout, null);
            holder = new CitiesDialog$DataAdapter$ViewHolder(this);
            holder.label = (TextView) convertView.findViewById(R.id.channelName);
            convertView.setTag(holder);
        } else {
            holder = (CitiesDialog$DataAdapter$ViewHolder) convertView.getTag();
        }

        CitiesDataHelper$SecondClass city = this.cities.get(position);
        holder.label.setText(city.name);
        return convertView;
    }
}
