/*
 * Shows a full-screen prompt for a list of parcelable gift items, taken from saved state or from
 * the launching intent's extras under the key "giftTicketList". onCreate loads that list, then
 * initView chooses a horizontal list or a grid by item count and gives both the same adapter, and
 * only then are the click listeners bound. Confirm, close and the Back key each just finish the
 * activity. The list is written back to the bundle on save, so a recreated activity shows the same
 * items.
 */
package com.meltavex.camera.android.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.friends.at.view.HListView;
import com.meltavex.camera.android.live.model.GiftGetPromptInfo;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;

public class GiftGetPromptActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "GiftGetPromptActivity";

    private Context mContext;

    private HListView giftListView;
    private GiftGetPromptAdapter giftAdapter;
    private ArrayList<GiftGetPromptInfo> giftList;
    private TextView closeButton;
    private TextView confirmButton;
    private TextView tipView;
    private GridView giftGridView;

    /**
     * Needs initView to have run first, because the button fields stay null until then.
     */
    private void bindClickListeners() {
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Example layouts: 1 item uses the horizontal list; 2 items use a grid with 2 columns and 40dp
     * side margins; 3 items use 3 columns and 25dp margins; 5 items use 3 columns, a 136dp height
     * and 16dp row spacing.
     */
    private void initView() {
        giftListView = (HListView) findViewById(R.id.gift_listview);
        closeButton = (TextView) findViewById(R.id.close_btn);
        confirmButton = (TextView) findViewById(R.id.confirm_btn);
        tipView = (TextView) findViewById(R.id.live_quiz_result);
        giftGridView = (GridView) findViewById(R.id.gift_gridview);
        giftAdapter = new GiftGetPromptAdapter(this, giftList);
        // A null list counts as zero items, so it still takes the grid branch with 3 columns.
        int giftCount = (giftList != null) ? giftList.size() : 0;
        if (giftCount == 1) {
            giftListView.setAdapter(giftAdapter);
            giftListView.setVisibility(View.VISIBLE);
            giftGridView.setVisibility(View.GONE);
        } else {
            giftListView.setVisibility(View.GONE);
            giftGridView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) giftGridView
                    .getLayoutParams();

            if (giftCount == 2 || giftCount == 4) {
                params.setMargins(Methods.densityToPx(40), Methods.densityToPx(15),
                        Methods.densityToPx(40), 0);
                giftGridView.setColumnWidth(Methods.densityToPx(30));
                // When there are 4 items, the later giftCount > 3 block replaces this zero spacing
                // with 16dp, so that block must stay after this one.
                giftGridView.setVerticalSpacing(0);
                giftGridView.setNumColumns(2);
            } else {
                params.setMargins(Methods.densityToPx(25), Methods.densityToPx(15),
                        Methods.densityToPx(25), 0);
                giftGridView.setColumnWidth(Methods.densityToPx(16));
                giftGridView.setNumColumns(3);
            }
            // More than three items need a second row, so the height is fixed at 136dp.
            if (giftCount > 3) {
                params.height = Methods.densityToPx(136);
                giftGridView.setVerticalSpacing(Methods.densityToPx(16));
            }
            // The margins and rule only take effect after the changed params are set back on the
            // grid.
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            giftGridView.setLayoutParams(params);
            giftGridView.setAdapter(giftAdapter);
        }
        if (giftList != null) {
            boolean isTicketTip = false;
            // Null entries are skipped. The first entry with ticketType 1 replaces the tip text,
            // and the loop stops there.
            for (GiftGetPromptInfo giftTickket : giftList) {
                if (giftTickket != null && giftTickket.ticketType == 1) {
                    tipView.setText("快去喜欢的直播间霸屏吧!");
                    isTicketTip = true;
                }
                if (isTicketTip) {
                    break;
                }
            }
        }

    }

    /**
     * A PUBLISHER_SHOW transition is used only when the activity opens; closing uses the base
     * class animation.
     */
    @Override
    public final void applyActivityAnimation(boolean isFinish) {
        if (!isFinish) {
            AnimationManager.overridePendingTransition2(this, isFinish,
                    AnimationManager$ActivityAnimationType.PUBLISHER_SHOW);
        } else {
            super.applyActivityAnimation(isFinish);
        }
    }

    /**
     * A null bundle leaves giftList as it was. A missing key yields null, which initView treats as
     * zero items.
     */
    private void loadGiftList(Bundle bundle) {
        if (bundle != null) {
            giftList = bundle.getParcelableArrayList("giftTicketList");
        }
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            finish();
        } else if (v == closeButton) {
            finish();
        }

    }

    /**
     * Uses the same key that loadGiftList reads, so onCreate can restore the list after the
     * activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("giftTicketList", giftList);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_gift_getprompt_layout);
        // Saved state takes precedence over the intent, so a recreated activity ignores the
        // original extras.
        if (savedInstanceState != null) {
            loadGiftList(savedInstanceState);
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                loadGiftList(intent.getExtras());
            }
        }
        // The list must be loaded before initView, because it builds the adapter and the layout
        // from the list.
        initView();
        bindClickListeners();
    }

    @Override
    protected final void onPause() {
        super.onPause();
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back is consumed after finishing; any other key goes to the default handling.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

}
