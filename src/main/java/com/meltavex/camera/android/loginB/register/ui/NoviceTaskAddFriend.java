/*
 * Shows a grid of recommended friends and lets the user choose which to add. When the entry
 * animation starts, it shows an overlay, builds a fresh locator, location loader and contact
 * loader in the shared BackgroundThreads singleton, enables contact upload and sync, and starts
 * ContactObserveService. If the contact loader is not yet started, its callback leads to
 * fetchRecommendFriends, whose reply fills recommendList and refreshes the adapter. Each entry's
 * personalInfoLoaded flag is its selection state; the tile handlers, the select-all control and
 * the add button all read or write it.
 */
package com.meltavex.camera.android.loginB.register.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.contact.ContactObserveService;
import com.meltavex.camera.android.lbs.BaseLocationImpl;
import com.meltavex.camera.android.loginB.contact.BackgroundThreads;
import com.meltavex.camera.android.loginB.contact.ContactLoader;
import com.meltavex.camera.android.loginB.contact.LocationLoader;
import com.meltavex.camera.android.loginB.model.RecomendAndFriendsInfo;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class NoviceTaskAddFriend extends BaseRegisterFragment {
    /**
     * Inflated in createContentView; NoviceTaskAddFriend$5 looks up the empty view and skip link
     * inside it, so it must be set before showEmptyView runs.
     */
    ViewGroup rootView;
    /**
     * One instance shared by every grid slot, built in setupListView.
     */
    LinearLayout.LayoutParams itemLayoutParams;
    /**
     * Its text doubles as the select-all mode: NoviceTaskAddFriend$2 reads it to decide whether to
     * select or clear all entries.
     */
    TextView selectAllView;
    /**
     * The entries shown in the grid. handleRecommendResponse replaces its contents only when a
     * parse yields at least one entry.
     */
    ArrayList<RecomendAndFriendsInfo> recommendList = new ArrayList();
    private Button addButton;

    private ScrollOverListView mListView;
    /**
     * A quarter of the portrait width after a 2 dp gap, matching four slots per row. If the width
     * is 1080 and 2 dp converts to 6 px, integer division gives (1080 - 6) / 4 = 268.
     */
    private int itemWidth = (Variables.screenWidthForPortrait - Methods.densityToPx(2)) / 4;
    private int itemPadding = Methods.densityToPx(10);
    /**
     * Page size for the single page-1 request in fetchRecommendFriends.
     */
    private static final int PAGE_SIZE = 50;
    NoviceTaskAddFriend$RecommendContactFriendsAdapter adapter;

    /**
     * Returns a new listener on each call; bindItem asks for four per slot.
     */
    View.OnClickListener createItemClickListener(final RecomendAndFriendsInfo entry, final CheckBox checkBox) {
        return new NoviceTaskAddFriend$7(this, entry, checkBox);
    }

    /**
     * Sets the flag on every entry, then notifyDataSetChanged makes bindItem redraw each checkbox
     * from the flags.
     */
    void setAllChecked(boolean isSelected) {
        for (RecomendAndFriendsInfo info : recommendList) {
            info.personalInfoLoaded = isSelected;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 执行联系人检码
     */
    private void startBackgroundLoaders() {
        // Same setup sequence as onAnimationStart, without the log event and overlay.
        BackgroundThreads.INSTANCE.locator = new BaseLocationImpl(getHostActivity().getApplicationContext());
        BackgroundThreads.INSTANCE.locationLoader =
                new LocationLoader(BackgroundThreads.INSTANCE.locator);
        BackgroundThreads.INSTANCE.contactLoader = new ContactLoader();
        BackgroundThreads.INSTANCE.locator.onCreate();
        BackgroundThreads.INSTANCE.locator.setLocateOptions(false, true);
        BackgroundThreads.INSTANCE.locator.enableLocate(true);
        BackgroundThreads.INSTANCE.locator.disableAutoLocate(false);
        BackgroundThreads.INSTANCE.locationLoader.start();
        SettingManager.getInstance().setContactUploadEnabled(true);
        SettingManager.getInstance().setContactSyncEnabled(true);
        getHostActivity().startService(
                new Intent(getHostActivity(),
                        ContactObserveService.class));
        if (!BackgroundThreads.INSTANCE.contactLoader.isStarted()) {
            BackgroundThreads.INSTANCE.contactLoader
                    .setResponse(new NoviceTaskAddFriend$8(this));
            BackgroundThreads.INSTANCE.contactLoader.start();
        }

    }

    /**
     * Returns true for an empty list, because no entry can fail the check.
     */
    boolean isAllSelected() {
        for (RecomendAndFriendsInfo info : recommendList) {
            if (!info.personalInfoLoaded) {
                return false;
            }
        }
        return true;
    }

    /**
     * Also true for an empty list, so an empty list counts as both all and none selected.
     */
    boolean isNoneSelected() {
        for (RecomendAndFriendsInfo info : recommendList) {
            if (info.personalInfoLoaded) {
                return false;
            }
        }
        return true;
    }

    /**
     * 重新执行联系人检码
     */
    private void restartBackgroundLoaders() {
        NoviceTaskAddFriend.this.showOverlay();
        BackgroundThreads.INSTANCE.locator = new BaseLocationImpl(getHostActivity().getApplicationContext());
        BackgroundThreads.INSTANCE.locationLoader =
                new LocationLoader(BackgroundThreads.INSTANCE.locator);
        BackgroundThreads.INSTANCE.contactLoader = new ContactLoader();
        BackgroundThreads.INSTANCE.locator.onCreate();
        BackgroundThreads.INSTANCE.locator.setLocateOptions(false, true);
        BackgroundThreads.INSTANCE.locator.enableLocate(true);
        BackgroundThreads.INSTANCE.locator.disableAutoLocate(false);
        BackgroundThreads.INSTANCE.locationLoader.start();
        SettingManager.getInstance().setContactUploadEnabled(true);
        SettingManager.getInstance().setContactSyncEnabled(true);
        getHostActivity().startService(
                new Intent(getHostActivity(),
                        ContactObserveService.class));
        if (!BackgroundThreads.INSTANCE.contactLoader.isStarted()) {
            BackgroundThreads.INSTANCE.contactLoader
                    .setResponse(new NoviceTaskAddFriend$8(this));
            BackgroundThreads.INSTANCE.contactLoader.start();
        }
    }

    /**
     * 根据列表是否全部选中更新全选按钮的文字：全部选中时显示取消全选，否则显示全部选中
     */
    void updateSelectAllText() {
        // Same test as isAllSelected, so an empty list gets the deselect label.
        boolean isAllSelected = true;
        for (RecomendAndFriendsInfo vo : recommendList) {
            if (!vo.personalInfoLoaded) {
                isAllSelected = false;
                break;
            }
        }
        if (isAllSelected) {
            selectAllView.setText("取消全选");
        } else {
            selectAllView.setText("全部选中");
        }
    }

    private void refreshList() {
        // Posts the same refresh that handleRecommendResponse posts directly.
        runOnUiThread(new NoviceTaskAddFriend$4(this));

    }

    /**
     * 获取推荐好友列表
     */
    void fetchRecommendFriends() {
        // The reply goes to NoviceTaskAddFriend$6, which forwards it to handleRecommendResponse or
        // shows the empty view.
        final INetResponse recommendResponse = new NoviceTaskAddFriend$6(this);
        ServiceProvider.getRecommendFriends(255000000L, 255000000L, "",
                0L, "", 1, PAGE_SIZE, "3",
                recommendResponse);
    }

    public static void start(Context context) {
        // Launches the fragment inside TerminalIAcitvity with an empty argument bundle.
        TerminalIAcitvity.launch(context, NoviceTaskAddFriend.class, new Bundle());
    }

    private void setupListView(LayoutInflater inflater) {
        mListView.setRefreshable(false);
        adapter = new NoviceTaskAddFriend$RecommendContactFriendsAdapter(this, getHostActivity(), inflater);
        // Four slots per row, matching itemWidth's quarter of the screen width.
        adapter.setRowCount(4);
        mListView.setAdapter(adapter);
        itemLayoutParams = new LinearLayout.LayoutParams(itemWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT, 17.0F);
        // Half the padding on each side puts neighbouring slots itemPadding apart and adds
        // itemPadding above each slot; with 10 dp that is 5 dp per side.
        itemLayoutParams.setMargins(itemPadding / 2, itemPadding, itemPadding / 2, 0);
    }

    final void showEmptyView(final boolean show) {
        // Posted to the UI thread so network callbacks such as NoviceTaskAddFriend$6 can call it.
        runOnUiThread(new NoviceTaskAddFriend$5(this, show));
    }

    private void setListener() {
        addButton.setOnClickListener(new NoviceTaskAddFriend$1(this));
    }

    @Override
    public final View createLeftView(Context context, ViewGroup viewGroup) {
        // The text starts empty and is set later by updateSelectAllText or the click handlers;
        // until then a tap falls into NoviceTaskAddFriend$2's else branch and clears the
        // selection.
        selectAllView = TitleBarUtils.createSelectorTitleText(context, "");
        selectAllView.setOnClickListener(new NoviceTaskAddFriend$2(this));
        return selectAllView;
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // rootView must be assigned before showEmptyView, because NoviceTaskAddFriend$5 finds its
        // views inside it.
        rootView = (ViewGroup) inflater.inflate(R.layout.add_contact_recommend,container, false);
        setTitle("添加通讯录好友");

        // Starts with the empty view hidden and the skip link visible.
        showEmptyView(false);

        mListView = (ScrollOverListView) rootView
                .findViewById(R.id.addcontact_recommend_list);
        addButton = (Button) rootView.findViewById(R.id.add_contact_recommend_btn);
        // Needs mListView, found just above, and creates the adapter that the rest of the class
        // uses.
        setupListView(inflater);

        //listener
        setListener();
        return rootView;
    }

    @Override
    public final View createCenterView(Context context, ViewGroup parent) {
        View returnTitle = TitleBarUtils
                .createThemedImageView(context);
        returnTitle.setOnClickListener(new NoviceTaskAddFriend$3(this));
        return returnTitle;
    }

    /**
     * Called from NoviceTaskAddFriend$6 on success. A null body or a missing friends_recommend
     * object shows the empty view. A parse that yields null or no entries leaves recommendList
     * unchanged, but the refresh still runs, so the empty view appears only if the list was
     * already empty.
     */
    public final void handleRecommendResponse(JsonObject json) {

            if (json == null) {
                showEmptyView(true);
            }
            else {
                if (json.getJsonObject("friends_recommend") != null) {

                    List addressListEntries =
                            RecomendAndFriendsInfo
                                    .parseRecommendations(json.getJsonObject("friends_recommend").getJsonArray("friends"));

                    if (addressListEntries != null) {
                        if (addressListEntries.size() != 0) {

                            // clear then addAll replaces the contents in place, so the field keeps
                            // referring to the same ArrayList.
                            recommendList.clear();
                            recommendList.addAll(addressListEntries);

                        }
                    }
                    runOnUiThread(new NoviceTaskAddFriend$4(this));
                } else {
                    showEmptyView(true);
                }
            }
        }

        @Override
    public final void onAnimationStart(Animation animation) {
        OpLog.create("Zc").setAction("Ga").submit();
        // The overlay stays up until showEmptyView runs NoviceTaskAddFriend$5, which hides it.
        showOverlay();
        BackgroundThreads.INSTANCE.locator = new BaseLocationImpl(getHostActivity().getApplicationContext());
        BackgroundThreads.INSTANCE.locationLoader =
                new LocationLoader(BackgroundThreads.INSTANCE.locator);
        BackgroundThreads.INSTANCE.contactLoader = new ContactLoader();
        // The locator gets onCreate and its options before locationLoader.start, which uses this
        // locator.
        BackgroundThreads.INSTANCE.locator.onCreate();
        BackgroundThreads.INSTANCE.locator.setLocateOptions(false, true);
        BackgroundThreads.INSTANCE.locator.enableLocate(true);
        BackgroundThreads.INSTANCE.locator.disableAutoLocate(false);
        BackgroundThreads.INSTANCE.locationLoader.start();
        // Upload and sync are enabled before ContactObserveService starts.
        SettingManager.getInstance().setContactUploadEnabled(true);
        SettingManager.getInstance().setContactSyncEnabled(true);
        getHostActivity().startService(
                new Intent(getHostActivity(),
                        ContactObserveService.class));
        // The callback is attached only if the new loader reports it has not started; it then
        // fetches recommendations, which end in showEmptyView and hide the overlay.
        if (!BackgroundThreads.INSTANCE.contactLoader.isStarted()) {
            BackgroundThreads.INSTANCE.contactLoader
                    .setResponse(new NoviceTaskAddFriend$8(this));
            BackgroundThreads.INSTANCE.contactLoader.start();
        }
    }


    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the host activity and still passes the event on, returning the
        // superclass's result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.getHostActivity().finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
