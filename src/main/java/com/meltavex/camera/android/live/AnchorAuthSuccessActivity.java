package com.meltavex.camera.android.live;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.base.BaseActivity;

/**
 * Opened by the talk message that reports the anchor verification as passed (publishLivestream
 * "3"). It only shows the notice; a tap on it or Back closes it.
 */
public class AnchorAuthSuccessActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anchor_auth_success_layout);
        findViewById(android.R.id.content).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
