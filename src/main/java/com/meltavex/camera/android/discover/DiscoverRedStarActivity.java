package com.meltavex.camera.android.discover;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Hosts DiscoverRedStarFragment.
 */
public class DiscoverRedStarActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new DiscoverRedStarFragment()).commit();
        }
    }
}
