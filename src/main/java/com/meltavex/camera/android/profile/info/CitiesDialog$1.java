/*
 * Province row click: shows that province's cities in the right list, checks the row and records
 * its name as selectedProvince.
 */
package com.meltavex.camera.android.profile.info;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class CitiesDialog$1 implements AdapterView.OnItemClickListener {
    private CitiesDialog dialog;

    CitiesDialog$1(CitiesDialog citiesDialog) {
        this.dialog = citiesDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        /*
         * 点击Item获取当前省份，更新第二个listview数据
         */
        List<CitiesDataHelper$SecondClass> cities = this.dialog.provinces.get(position).cities;
        // Positions index dialog.provinces, the same list CitiesDialog$FirstAdapter renders, so
        // row and entry line up.
        dialog.cityAdapter.setCities(cities);

        dialog.provinceList.setItemChecked(position, true);
        // selectedCity keeps its old value until a city is clicked.
        dialog.selectedProvince = dialog.provinces.get(position).name;
    }
}
