/*
 * Fragment listing a game's gift packages. onCreateView inflates the layout, shows the overlay,
 * finds the list and empty-state views and reads the game id from arguments. onAnimationStart
 * sends the request through ServiceProvider with a GameFriendsRankFragment$2 callback. That
 * callback posts one of three Runnables, which fill the list or show the empty state.
 */
package com.meltavex.camera.android.game.gamecenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.gamecenter.R;
import com.meltavex.camera.android.base.AppConfig;
import com.meltavex.camera.android.game.gamecenter.adapter.GiftAdapter;
import com.meltavex.camera.android.game.gamecenter.model.GiftInfo;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.view.ScrollOverListView;

import java.util.ArrayList;

public class GameFriendsRankFragment extends BaseFragment{
    
    private Button firstButton;
    private Button secondButton;
    private TextView scoreView;
    private TextView rankView;
    private TextView titleView;
    private TextView titleView5;
    private RelativeLayout headerLayout;
    private TextView nameView;
    private ImageView iconView;

    private BaseActivity activity;
    private ViewGroup rootView;

    private void initViews(View view) {
        view.findViewById(R.id.ggift_group_first_layout);
        view.findViewById(R.id.ggift_group_layout);
        view.findViewById(R.id.ggift_friendinfo_layout);
        view.findViewById(R.id.ggift_friendinfo);
        view.findViewById(R.id.ggift_friend_tag);
        view.findViewById(R.id.ggift_mygift_layout);
        view.findViewById(R.id.ggift_mygift_title);
        view.findViewById(R.id.ggift_mygift_month_gift);
        view.findViewById(R.id.ggift_friendinfo_line);

        rankListView = (ScrollOverListView) view.findViewById(R.id.common_list_view);
        rankListView.setRefreshable(false);

        // These three views are read by the empty-state Runnables $1 and $2$2.
        emptyLayout = (LinearLayout) view.findViewById(R.id.empty_img);
        imageView = (ImageView) view.findViewById(R.id.common_empty_img);
        emptyTextView = (TextView) view.findViewById(R.id.common_empty_text);

    }

    /**
     * Posting $1 lets this run from a network callback thread.
     */
    private void showEmptyState() {
        getHostActivity().runOnUiThread(new GameFriendsRankFragment$1(this));
    }

    /**
     * Thread switching happens in $2, which posts each UI change to the host activity.
     */
    private void requestGiftList() {
        GameFriendsRankFragment$2 getAppGamePackageListListener = new GameFriendsRankFragment$2(this);
        AppConfig.getVersion();
        ServiceProvider.getAppGamePackageList(gameAppId, getAppGamePackageListListener);
    }

    /**
     * Used only when there are no arguments; when arguments exist but lack "game_appId" it becomes
     * -1.
     */
    private long gameAppId = 238555;
    TextView emptyTextView;
    ImageView imageView;
    LinearLayout emptyLayout;
    /**
     * Starts as an empty adapter and is replaced by $2 with the parsed list.
     */
    GiftAdapter giftAdapter;
    ScrollOverListView rankListView;
    @Override
    public void onAnimationStart(Animation animation) {
        // Every animation start sends a new request, so a repeated start fetches again and
        // rebuilds the adapter.
        requestGiftList();
    }

    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        rootView = (ViewGroup) inflater.inflate(R.layout.game_center_firends_rank, null);

        addDefaultOverlay(rootView);
        // The overlay stays up until one of the response Runnables hides it.
        if (hasOverlay()) {
            showOverlay();
        }
        initViews(rootView);
        if (null != arguments) {
            gameAppId = arguments.getLong("game_appId", -1L);
        }

        // Placeholder adapter, not attached to rankListView here; $2$1 attaches the fetched one.
        giftAdapter = new GiftAdapter(getHostActivity(), new ArrayList<GiftInfo>());
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
