/*
 * Caches a province row's label view in the row's tag for reuse by recycled rows.
 */
package com.meltavex.camera.android.profile.info;

import android.widget.TextView;

class CitiesDialog$FirstAdapter$ViewHolder {
    TextView label;
    private CitiesDialog$FirstAdapter adapter;

    CitiesDialog$FirstAdapter$ViewHolder(CitiesDialog$FirstAdapter owner) {
    }
}
