/*
 * Runnable that refreshes the adapter's rows; the adapter posts it to the main thread when
 * scrolling stops.
 */
package com.meltavex.camera.android.publisher.Identity;

class MassOrgAdminAdapter$1 implements Runnable {
    private MassOrgAdminAdapter adapter;

    MassOrgAdminAdapter$1(MassOrgAdminAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        this.adapter.notifyDataSetChanged();
    }
}
