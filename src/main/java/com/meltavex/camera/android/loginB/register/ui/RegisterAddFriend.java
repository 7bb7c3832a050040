/*
 * Fragment in the registration flow that shows recommended friends in a four-column grid and lets
 * the user pick which ones to add. Launch methods store fromType, inviteMode and preloadedFriends
 * in static fields before the screen starts. createContentView builds the views, and
 * onAnimationStart fills the friends list, either from the preloaded list or from a server
 * request, possibly after a contact upload. Network callbacks post their UI work through
 * runOnUiThread. Each item's personalInfoLoaded flag holds its selection, which the cell
 * listeners, the title-bar select-all button and the finish button read or change.
 */
package com.meltavex.camera.android.loginB.register.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RegisterAddFriend extends BaseRegisterFragment {
    /**
     * Number of recommendations asked for in the single page that requestRecommendFriends
     * requests.
     */
    private static final int pageSize = 50;
    /**
     * Read in onAnimationStart. A null or empty list means the server is asked instead.
     */
    private static ArrayList<RecomendAndFriendsInfo> preloadedFriends = null;
    /**
     * Entry type shared with the listener classes through static access. The code branches on the
     * values 1, 2, 4 and 5, and open stores whatever value it is given.
     */
    static int fromType = 0;
    /**
     * Set to true only by openFromInvite; open resets it to false.
     */
    static boolean inviteMode = false;
    RegisterAddFriend$RecommendContactFriendsAdapter adapter;
    /**
     * The one list the adapter shows and every selection helper walks. It starts empty.
     */
    ArrayList<RecomendAndFriendsInfo> friends = new ArrayList<>();
    private int itemPadding = Methods.dpToPx(10);
    LinearLayout.LayoutParams itemLayoutParams;
    /**
     * Cell width in pixels: a quarter of the portrait width minus 2dp, plus one. For example, a
     * 1080 px width with 2dp as 6 px gives (1080 - 6) / 4 + 1 = 268 + 1 = 269, since the division
     * truncates.
     */
    private int itemWidth = ((Variables.screenWidthForPortrait - Methods.dpToPx(2)) / 4) + 1;
    /**
     * Popular tags from the server. It stays null until the tag reply arrives and is passed to the
     * hot-people screen as it stands at that moment.
     */
    JsonValue labelList = null;
    private ScrollOverListView mListView;
    private Button mRegisterFinishButton;
    /**
     * Title-bar select-all button built in createLeftView. Its text doubles as the toggle state
     * that RegisterAddFriend$3 reads.
     */
    TextView mSelectAllButton;
    ViewGroup mroot;

    private static void openDefault(Context context, int type) {
        open(context, type, null);
    }

    /**
     * Sets fromType and preloadedFriends and clears inviteMode. The new screen reads all
     * three on start.
     */
    public static void open(Context context, int type, ArrayList<RecomendAndFriendsInfo> preloaded) {
        // The bundle carries nothing. The screen gets its inputs only from the statics assigned
        // here before launch.
        Bundle bundle = new Bundle();
        fromType = type;
        inviteMode = false;
        preloadedFriends = preloaded;
        TerminalIAcitvity.launch(context, RegisterAddFriend.class, bundle);
    }

    /**
     * Sets fromType to 5 and inviteMode to true, logs an event and launches with an empty bundle.
     * preloadedFriends is left unchanged.
     */
    public static void openFromInvite(Context context, int type, boolean flag) {
        Bundle bundle = new Bundle();
        fromType = 5;
        inviteMode = true;
        OpLog.create("Zh").append("Pc").send();
        TerminalIAcitvity.launch(context, RegisterAddFriend.class, bundle);
    }

    /**
     * Must run after initViews because it uses mRegisterFinishButton. Outside invite mode, entry
     * types 4 and 2 relabel the finish button "完成".
     */
    private void initData() {
        showEmptyState(false);
        if (!inviteMode && (fromType == 4 || fromType == 2)) {
            this.mRegisterFinishButton.setText("完成");
        }
    }

    /**
     * Posts RegisterAddFriend$6 through runOnUiThread, so network callbacks can call it from any
     * thread. The posted runnable also hides the loading overlay.
     */
    final void showEmptyState(boolean isEmpty) {
        runOnUiThread(new RegisterAddFriend$6(this, isEmpty));
    }

    /**
     * Looks up the list and the finish button, sets up the adapter with four cells per row, and
     * builds the shared cell layout params that bindItem and bindRow apply.
     */
    private void initViews(LayoutInflater layoutInflater) {
        this.mListView = (ScrollOverListView) this.mroot.findViewById(2131625957);
        this.mRegisterFinishButton = (Button) this.mroot.findViewById(2131625958);
        // Every entry type except 1 replaces the empty-state text and image with a network-failure
        // message.
        if (fromType != 1) {
            ((TextView) this.mroot.findViewById(2131625955)).setText("网络不佳，服务器君失联了");
            ((ImageView) this.mroot.findViewById(2131625954)).setImageResource(2130837910);
        }
        this.mListView.setRefreshable(false);
        this.adapter = new RegisterAddFriend$RecommendContactFriendsAdapter(this, getHostActivity(), layoutInflater);
        this.adapter.setRowCount(4);
        this.mListView.setAdapter(this.adapter);
        // -2 is WRAP_CONTENT for the height. If dpToPx(10) is 30 px, the margins are 15 left, 30
        // top, 15 right and 0 bottom.
        this.itemLayoutParams = new LinearLayout.LayoutParams(this.itemWidth, -2, 17.0f);
        this.itemLayoutParams.setMargins(this.itemPadding / 2, this.itemPadding, this.itemPadding / 2, 0);
    }

    private void setupAdapter(LayoutInflater inflater) {
        this.mListView.setRefreshable(false);
        this.adapter = new RegisterAddFriend$RecommendContactFriendsAdapter(this, getHostActivity(), inflater);
        this.adapter.setRowCount(4);
        this.mListView.setAdapter(this.adapter);
        this.itemLayoutParams = new LinearLayout.LayoutParams(this.itemWidth, -2, 17.0f);
        this.itemLayoutParams.setMargins(this.itemPadding / 2, this.itemPadding, this.itemPadding / 2, 0);
    }

    /**
     * One view opens the hot-people screen directly. The finish button submits the selections and
     * then navigates through RegisterAddFriend$2.
     */
    private void setListener() {
        this.mroot.findViewById(2131625953).setOnClickListener(new RegisterAddFriend$1(this));
        this.mRegisterFinishButton.setOnClickListener(new RegisterAddFriend$2(this));
    }

    private void setAllSelected(boolean allSelected) {
        Iterator it = this.friends.iterator();
        while (it.hasNext()) {
            ((RecomendAndFriendsInfo) it.next()).personalInfoLoaded = allSelected;
        }
        this.adapter.notifyDataSetChanged();
    }

    // Static accessors used by the listener and adapter classes of this screen
    static void applySelectionToAll(RegisterAddFriend friend, boolean selected) {
        // Sets every item's flag to the same value, then calls notifyDataSetChanged so bindItem
        // redraws each checkbox. An empty list only triggers the redraw.
        Iterator<RecomendAndFriendsInfo> iterator = friend.friends.iterator();
        while (iterator.hasNext()) {
            iterator.next().personalInfoLoaded = selected;
        }
        friend.adapter.notifyDataSetChanged();
    }

    /**
     * The button starts with blank text and INVISIBLE (4). RegisterAddFriend$6 shows it once a
     * non-empty list is displayed, and RegisterAddFriend$5 sets its text.
     */
    @Override
    public final View createLeftView(Context context, ViewGroup parent) {
        this.mSelectAllButton = TitleBarUtils.createSelectorTitleText(context, "");
        this.mSelectAllButton.setVisibility(4);
        this.mSelectAllButton.setOnClickListener(new RegisterAddFriend$3(this));
        return this.mSelectAllButton;
    }

    /**
     * The themed image in the title bar's center opens the exit confirmation when clicked.
     */
    @Override
    public final View createCenterView(Context context, ViewGroup parent) {
        View view = TitleBarUtils.createThemedImageView(context);
        view.setOnClickListener(new RegisterAddFriend$4(this));
        return view;
    }

    private boolean isAllSelected() {
        Iterator it = this.friends.iterator();
        while (it.hasNext()) {
            if (!((RecomendAndFriendsInfo) it.next()).personalInfoLoaded) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true for an empty list because no item fails the check. noneSelected below also
     * returns true for an empty list.
     */
    static boolean allSelected(RegisterAddFriend friend) {
        for (RecomendAndFriendsInfo info : friend.friends) {
            if (!info.personalInfoLoaded) {
                return false;
            }
        }
        return true;
    }

    private boolean isNoneSelected() {
        Iterator it = this.friends.iterator();
        while (it.hasNext()) {
            if (((RecomendAndFriendsInfo) it.next()).personalInfoLoaded) {
                return false;
            }
        }
        return true;
    }

    static boolean noneSelected(RegisterAddFriend friend) {
        for (RecomendAndFriendsInfo info : friend.friends) {
            if (info.personalInfoLoaded) {
                return false;
            }
        }
        return true;
    }

    /**
     * Fetches popular tags with argument 4, and RegisterAddFriend$7 stores the reply in labelList.
     */
    private void requestLabelList() {
        ServiceProvider.getPopularTags(new RegisterAddFriend$7(this), 4);
    }

    /**
     * Called by RegisterAddFriend$8 after a successful reply. A null object, or one without
     * friends_recommend, shows the empty state. A parsed list replaces friends only when it has
     * items. A null or empty parse keeps the current items, and refreshList then shows the empty
     * state only if friends is still empty.
     */
    public final void handleRecommendResponse(JsonObject jsonObject) {
        if (jsonObject == null) {
            showEmptyState(true);
        } else if (jsonObject.getJsonObject("friends_recommend") == null) {
            showEmptyState(true);
        } else {
            List<RecomendAndFriendsInfo> list = RecomendAndFriendsInfo.parseRecommendations(jsonObject.getJsonObject("friends_recommend").getJsonArray("friends"));
            if (!(list == null || list.size() == 0)) {
                this.friends.clear();
                this.friends.addAll(list);
            }
            refreshList();
        }
    }

    /**
     * Posts RegisterAddFriend$5, which rebinds the adapter to friends and updates the empty state
     * and the select-all label.
     */
    private void refreshList() {
        runOnUiThread(new RegisterAddFriend$5(this));
    }

    private void restartBackgroundLoaders() {
        BackgroundThreads.INSTANCE.locator = new BaseLocationImpl(getHostActivity().getApplicationContext());
        BackgroundThreads.INSTANCE.locationLoader = new LocationLoader(BackgroundThreads.INSTANCE.locator);
        BackgroundThreads.INSTANCE.contactLoader = new ContactLoader();
        BackgroundThreads.INSTANCE.locator.onCreate();
        BackgroundThreads.INSTANCE.locator.setLocateOptions(false, true);
        BackgroundThreads.INSTANCE.locator.enableLocate(true);
        BackgroundThreads.INSTANCE.locator.disableAutoLocate(false);
        BackgroundThreads.INSTANCE.locationLoader.start();
        SettingManager.getInstance().setContactUploadEnabled(true);
        SettingManager.getInstance().setContactSyncEnabled(true);
        getHostActivity().startService(new Intent(getHostActivity(), ContactObserveService.class));
        if (PreferenceManager.getDefaultSharedPreferences(getHostActivity()).getInt("is_allow_upload_contact", 1) == 1 && !BackgroundThreads.INSTANCE.contactLoader.isStarted()) {
            BackgroundThreads.INSTANCE.contactLoader.setResponse(new RegisterAddFriend$10(this));
            BackgroundThreads.INSTANCE.contactLoader.start();
        }
    }

    private void updateSelectAllText() {
        Iterator it = this.friends.iterator();
        boolean allSeleted = true;
        while (true) {
            if (!it.hasNext()) {
                break;
            } else if (!((RecomendAndFriendsInfo) it.next()).personalInfoLoaded) {
                allSeleted = false;
                break;
            }
        }
        if (allSeleted) {
            this.mSelectAllButton.setText("取消全选");
        } else {
            this.mSelectAllButton.setText("全部选中");
        }
    }

    static void refreshSelectAllText(RegisterAddFriend friend) {
        Iterator<RecomendAndFriendsInfo> iterator = friend.friends.iterator();
        boolean allSeleted = true;
        while (true) {
            if (!iterator.hasNext()) {
                break;
            } else if (!iterator.next().personalInfoLoaded) {
                allSeleted = false;
                break;
            }
        }
        if (allSeleted) {
            friend.mSelectAllButton.setText("取消全选");
        } else {
            friend.mSelectAllButton.setText("全部选中");
        }
    }

    private void startBackgroundLoaders() {
        BackgroundThreads.INSTANCE.locator = new BaseLocationImpl(getHostActivity().getApplicationContext());
        BackgroundThreads.INSTANCE.locationLoader = new LocationLoader(BackgroundThreads.INSTANCE.locator);
        BackgroundThreads.INSTANCE.contactLoader = new ContactLoader();
        BackgroundThreads.INSTANCE.locator.onCreate();
        BackgroundThreads.INSTANCE.locator.setLocateOptions(false, true);
        BackgroundThreads.INSTANCE.locator.enableLocate(true);
        BackgroundThreads.INSTANCE.locator.disableAutoLocate(false);
        BackgroundThreads.INSTANCE.locationLoader.start();
        SettingManager.getInstance().setContactUploadEnabled(true);
        SettingManager.getInstance().setContactSyncEnabled(true);
        getHostActivity().startService(new Intent(getHostActivity(), ContactObserveService.class));
        if (PreferenceManager.getDefaultSharedPreferences(getHostActivity()).getInt("is_allow_upload_contact", 1) == 1 && !BackgroundThreads.INSTANCE.contactLoader.isStarted()) {
            BackgroundThreads.INSTANCE.contactLoader.setResponse(new RegisterAddFriend$10(this));
            BackgroundThreads.INSTANCE.contactLoader.start();
        }
    }

    /**
     * Asks for page 1 with pageSize (50) recommendations. The type argument is "0" in invite mode
     * or for entry type 2, and "3" otherwise. RegisterAddFriend$8 handles the reply. It can run
     * twice in one visit: once at start and again after the contact upload.
     */
    final void requestRecommendFriends() {
        RegisterAddFriend$8 response = new RegisterAddFriend$8(this);
        ServiceProvider.recommendGroupsAndFriends(255000000L, 255000000L, "", 0L, "", 1, pageSize, (inviteMode || fromType == 2) ? "0" : "3", response);
    }

    /**
     * On back, entry type 4 broadcasts register_from_nologin_publisher and goes to the desktop,
     * while other types show the exit confirmation. super.onKeyDown runs for every key, back
     * included, and its result is returned.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fromType == 4) {
                getHostActivity().sendBroadcast(new Intent("register_from_nologin_publisher"));
                enterDesktop(false, null, null, 0);
            } else {
                showExitConfirm();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * mroot is inflated first because every later step looks up views in it. initViews comes
     * before initData and setListener, which use the mRegisterFinishButton it assigns.
     */
    @Override
    protected final View createContentView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        this.mroot = (ViewGroup) mInflater.inflate(2130968995, container, false);
        setTitle("添加好友");
        initViews(mInflater);
        initData();
        setListener();
        return this.mroot;
    }

    private View.OnClickListener createCheckListener(RecomendAndFriendsInfo friend, CheckBox checkBox) {
        return new RegisterAddFriend$9(this, friend, checkBox);
    }

    /**
     * Builds a new toggle listener on each call. The adapter makes four per cell, all sharing one
     * item and one checkbox.
     */
    static View.OnClickListener newCheckListener(RegisterAddFriend owner, RecomendAndFriendsInfo friend, CheckBox checkBox) {
        return new RegisterAddFriend$9(owner, friend, checkBox);
    }

    /**
     * Starts loading when the screen's animation begins. It logs an event and shows the overlay,
     * which showEmptyState later hides. Preloaded items are appended to friends and shown without
     * a request. Otherwise, if contacts are already synced, the server is asked at once.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
        OpLog.create("Zc").append("Ga").send();
        showOverlay();
        if (preloadedFriends == null || preloadedFriends.size() == 0) {
            if (SettingManager.getInstance().isContactSynced(false)) {
                requestRecommendFriends();
            } else {
                // Type 1 waits for the contact upload callback, if the upload runs, before requesting. Other types
                // request now and again when the upload finishes.
                if (fromType != 1) {
                    requestRecommendFriends();
                }
                // Recreates the shared location and contact loaders in BackgroundThreads and
                // starts location lookup. It also turns on the contact upload and sync settings
                // and starts ContactObserveService.
                BackgroundThreads.INSTANCE.locator = new BaseLocationImpl(getHostActivity().getApplicationContext());
                BackgroundThreads.INSTANCE.locationLoader = new LocationLoader(BackgroundThreads.INSTANCE.locator);
                BackgroundThreads.INSTANCE.contactLoader = new ContactLoader();
                BackgroundThreads.INSTANCE.locator.onCreate();
                BackgroundThreads.INSTANCE.locator.setLocateOptions(false, true);
                BackgroundThreads.INSTANCE.locator.enableLocate(true);
                BackgroundThreads.INSTANCE.locator.disableAutoLocate(false);
                BackgroundThreads.INSTANCE.locationLoader.start();
                SettingManager.getInstance().setContactUploadEnabled(true);
                SettingManager.getInstance().setContactSyncEnabled(true);
                getHostActivity().startService(new Intent(getHostActivity(), ContactObserveService.class));
                // The contact upload runs only when the stored preference, which defaults to 1,
                // allows it and the loader reports it is not started. Its callback,
                // RegisterAddFriend$10, requests recommendations again on the UI thread.
                if (PreferenceManager.getDefaultSharedPreferences(getHostActivity()).getInt("is_allow_upload_contact", 1) == 1 && !BackgroundThreads.INSTANCE.contactLoader.isStarted()) {
                    BackgroundThreads.INSTANCE.contactLoader.setResponse(new RegisterAddFriend$10(this));
                    BackgroundThreads.INSTANCE.contactLoader.start();
                } else if (fromType == 1) {
                    requestRecommendFriends();
                }
            }
        } else {
            this.friends.addAll(preloadedFriends);
            refreshList();
        }
        // Tags are requested on every path, so labelList may fill before or after the friends
        // list.
        requestLabelList();
    }
}
