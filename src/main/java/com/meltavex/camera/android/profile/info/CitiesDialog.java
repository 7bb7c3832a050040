/*
 * Two-column picker dialog: the left list shows provinces and the right list shows the cities of
 * the checked province. The constructor copies the given entries and inflates the layout; onCreate
 * finds both lists, binds the adapters, preselects the first province and installs click handlers.
 * Those handlers write the shared selection fields and notify the listener.
 */
package com.meltavex.camera.android.profile.info;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.meltavex.camera.android.R;

import java.util.ArrayList;
import java.util.List;

public class CitiesDialog extends Dialog {

    ListView provinceList;

    private ListView cityList;

    CitiesDialog$DataAdapter cityAdapter;

    /*
     * 当前选中的省份、城市
     */
    String selectedProvince;

    String selectedCity;

    /**
     * The dialog's own copy of the given entries, read by CitiesDialog$FirstAdapter and
     * CitiesDialog$1 through package access.
     */
    List<CitiesDataHelper$FirstClass> provinces = new ArrayList<CitiesDataHelper$FirstClass>();

    private CitiesDialog$FirstAdapter provinceAdapter;

    /**
     * When null, clicks still update the selection fields but nothing is reported.
     */
    CitiesDialog$OnCitySelectedListener listener = null;

    private int selectedIndex;

    public CitiesDialog(Context context, List<CitiesDataHelper$FirstClass> provincesList) {
        super(context, R.style.dialog_custom_corner_with_bg);
        setCanceledOnTouchOutside(true);
        contentView = LayoutInflater.from(context).inflate(R.layout.live_list_dialog, null);
        // A null provincesList throws here; an empty one gives a dialog with empty lists.
        provinces.addAll(provincesList);
    }

    /**
     * 设置支持复选框和BaseAdapter数据适配器
     */
    private void bindAdapters() {
        // Repeats onCreate's adapter wiring; provinceList and cityList must already be found or
        // this throws.
        provinceAdapter = new CitiesDialog$FirstAdapter(this, (byte) 0);
        cityAdapter = new CitiesDialog$DataAdapter(this, (byte) 0);
        provinceList.setAdapter(provinceAdapter);
        cityList.setAdapter(cityAdapter);
        provinceAdapter.notifyDataSetChanged();
        provinceList.setItemChecked(0, true);
        if (provinceAdapter.getCount() > 0) {
            cityAdapter.setCities(provinces.get(0).cities);
            selectedProvince = provinces.get(0).name;
        }
        provinceList.setOnItemClickListener(new CitiesDialog$1(this));
        cityList.setOnItemClickListener(new CitiesDialog$2(this));
    }

    public final void setOnCitySelectedListener(CitiesDialog$OnCitySelectedListener listener) {
        this.listener = listener;
    }

    private View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        provinceList = (ListView) findViewById(R.id.provice);
        cityList = (ListView) findViewById(R.id.city);
        provinceList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        provinceList.setItemsCanFocus(true);
        cityList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        provinceAdapter = new CitiesDialog$FirstAdapter(this, (byte) 0);
        cityAdapter = new CitiesDialog$DataAdapter(this, (byte) 0);
        provinceList.setAdapter(provinceAdapter);
        cityList.setAdapter(cityAdapter);
        provinceAdapter.notifyDataSetChanged();
        // Row 0 is checked before the count is known; only the city fill and selectedProvince
        // below are guarded against an empty list.
        provinceList.setItemChecked(0, true);
        if (provinceAdapter.getCount() > 0) {
            // Without this the right list would stay empty until the first province click.
            cityAdapter.setCities(provinces.get(0).cities);
            selectedProvince = provinces.get(0).name;
        }
        provinceList.setOnItemClickListener(new CitiesDialog$1(this));
        cityList.setOnItemClickListener(new CitiesDialog$2(this));
    }
}
