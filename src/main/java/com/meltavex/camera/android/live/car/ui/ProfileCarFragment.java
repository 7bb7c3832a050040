/*
 * Shows one user's car list in a scrolling list inside the terminal activity. launch puts the user
 * id into the arguments. onCreateView inflates the layout, sets up the list view and then builds
 * the model, an empty list and the adapter. Loading starts only when the fragment's animation
 * starts: the overlay is shown and the model is asked for the list, with this fragment as the
 * listener. onError or onCarListLoaded then hides the overlay. Because of this order, onCreateView
 * must have run before onAnimationStart, or carModel is still null.
 */
package com.meltavex.camera.android.live.car.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.live.car.adapter.CarListAdapter;
import com.meltavex.camera.android.live.car.info.LiveCarInfo;
import com.meltavex.camera.android.live.car.listener.OnGetCarListListener;
import com.meltavex.camera.android.live.car.model.LiveCarModel;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.view.ScrollOverListView;

import java.util.ArrayList;
import java.util.List;

public class ProfileCarFragment extends BaseFragment implements OnGetCarListListener {
    /**
     * Created empty in initData and handed to CarListAdapter, so the adapter and the loaded
     * results share this instance.
     */
    ArrayList<LiveCarInfo> carList;
    CarListAdapter carAdapter;
    private LiveCarModel carModel;
    private LinearLayout rootView;
    private ScrollOverListView carListView;
    /**
     * Read from the "user_id" argument written by launch. It stays 0 when the fragment has no
     * arguments.
     */
    private long userId;
    private boolean hasLoaded;
    private boolean hasData;
    @Override
    public final String getTitleText() {
        return "\u5ea7\u9a7e";
    }

    @Override
    public final View createLeftView(Context context, ViewGroup viewGroup) {
        // A fresh ProfileCarFragment$1 is attached to each created title view, holding this
        // fragment so the click can reach its host activity.
        TextView titleText = TitleBarUtils.createSelectorTitleText(context, "\u6211\u4e5f\u60f3\u8981");
        titleText.setOnClickListener(new ProfileCarFragment$1(this));
        return titleText;
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        rootView = (LinearLayout) inflater.inflate(R.layout.live_fragment_car_profile, null);
        // initView must come first, because initData sets the adapter on the carListView that
        // initView looks up.
        initView();
        initData();
        return rootView;
    }

    private void initView() {
        addOverlay(rootView);
        carListView = (ScrollOverListView) rootView.findViewById(R.id.car_list_view);
        carListView.setFocusable(false);
        carListView.setAddStatesFromChildren(true);
        carListView.setFocusableInTouchMode(false);
        carListView.setVerticalFadingEdgeEnabled(false);
        carListView.setFooterDividersEnabled(false);
        carListView.setItemsCanFocus(false);
        carListView.setDivider(null);
        carListView.setRefreshable(false);
        carListView.setSelector(R.drawable.alpha);
    }

    private void initData() {
        if (arguments != null) {
            // Bundle.getLong returns 0 when the key is absent.
            userId = arguments.getLong("user_id");
        }
        carModel = new LiveCarModel();
        carList = new ArrayList<LiveCarInfo>();
        carAdapter = new CarListAdapter(getHostActivity(), carList);
        carListView.setAdapter(carAdapter);
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        showOverlay();
        // The result comes back through onCarListLoaded or onError on this fragment, and each of
        // them hides the overlay shown just above.
        carModel.getCarList(false, userId, true, this);
    }

    @Override
    public final void onError() {
        // Only the overlay is hidden, so the list keeps whatever it held before, which is nothing
        // on the first load.
        hideOverlay();
    }

    @Override
    public final void onCarListLoaded(List<LiveCarInfo> results) {
        hideOverlay();
        // The list grows in the runnable posted to the UI thread, where the adapter is told.
        runOnUiThread(new ProfileCarFragment$2(this, results));
    }

    private static void setListener() {
    }

    /**
     * The key must match the one initData reads, or the fragment loads cars for user 0.
     */
    public static void launch(Context context, long userId) {
        Bundle bundle = new Bundle();
        bundle.putLong("user_id", userId);
        TerminalIAcitvity.launch(context, ProfileCarFragment.class, bundle);
    }
}
