/*
 * Caches a city row's label view in the row's tag so recycled rows skip findViewById.
 */
package com.meltavex.camera.android.profile.info;

import android.widget.TextView;

class CitiesDialog$DataAdapter$ViewHolder {
    TextView label;
    private CitiesDialog$DataAdapter adapter;

    CitiesDialog$DataAdapter$ViewHolder(CitiesDialog$DataAdapter owner) {
    }
}
