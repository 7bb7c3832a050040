/*
 * City row click: records the city's name and reports province, city and city id to the listener
 * if one is set.
 */
package com.meltavex.camera.android.profile.info;

import android.view.View;
import android.widget.AdapterView;

class CitiesDialog$2 implements AdapterView.OnItemClickListener {
    private CitiesDialog dialog;

    CitiesDialog$2(CitiesDialog citiesDialog) {
        this.dialog = citiesDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CitiesDataHelper$SecondClass item = (CitiesDataHelper$SecondClass) dialog.cityAdapter.getItem(position);
        dialog.selectedCity = item.name;
        if (dialog.listener != null) {
            // selectedProvince is the last clicked province, or the first one set in onCreate.
            dialog.listener.onCitySelected(dialog.selectedProvince, dialog.selectedCity, item.id);
        }
    }
}
