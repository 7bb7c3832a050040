/*
 * Runs the stamp-editing step of the photo publisher. It loads stamp categories and group stamp
 * lists from a local JSON store and from ServiceProvider, shows them in a category pager and a
 * slide-in group panel, and places chosen stamps as StampEditView children of the host's
 * StampViewContainer. usedStamps holds the placed copies, and most edits bump photoInfo.overlayId;
 * onReset hands usedStamps to photoInfo.stamps. onCreate obtains the host views, adapters and the
 * broadcast receiver, so it must run before show, dismiss or onVisibilityChanged. Keyboard, edit
 * toolbar and font panel visibility are coordinated through keyboardShowing and
 * autoHideOnKeyboard.
 */
package com.meltavex.camera.android.publisher.photo;

import com.meltavex.camera.android.publisher.InputFrameLayout$KeyboardChangeListener;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.StampDAO;
import com.meltavex.camera.android.dao.StampJsonDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.friends.at.view.AdapterView;
import com.meltavex.camera.android.friends.at.view.HListView;
import com.meltavex.camera.android.log.LogUtil;
import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.publisher.InputFrameLayout;
import com.meltavex.camera.android.publisher.PublisherOpLog;
import com.meltavex.camera.android.publisher.photo.stamp.OnClickStampListener;
import com.meltavex.camera.android.publisher.photo.stamp.RandomStampUtil;
import com.meltavex.camera.android.publisher.photo.stamp.Stamp;
import com.meltavex.camera.android.publisher.photo.stamp.StampEditView;
import com.meltavex.camera.android.publisher.photo.stamp.StampEditViewStatusListener;
import com.meltavex.camera.android.publisher.photo.stamp.StampPaser;
import com.meltavex.camera.android.publisher.photo.stamp.StampUtils;
import com.meltavex.camera.android.publisher.photo.stamp.StampViewContainer;
import com.meltavex.camera.android.publisher.photo.stamp.lib.StampLibActivity;
import com.meltavex.camera.android.publisher.photo.stamp.mini.MiniStampCategoryAdapter;
import com.meltavex.camera.android.publisher.photo.stamp.mini.MiniStampFragment;
import com.meltavex.camera.android.publisher.photo.stamp.mini.StampAdapter;
import com.meltavex.camera.android.publisher.photo.stamp.mini.StampChildListAdapter;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.MultiProcessSettingManager;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.webview.InnerWebViewFragment;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;
import com.meltavex.camera.utils.json.JsonValue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PhotoStampEditFunction extends PhotoEditFunction implements DiyStampFontAdapter.IDiyStampEditable, OnClickStampListener, StampEditView.OnOutsideTouchListener {
    private static final String TAG = "PhotoStampEditFunction";

    /**
     * Supplies the views this class drives, the PhotoInfoModel being edited and the isChanged flag
     * that switches between the two category and group loading paths.
     */
    PhotoStampEditable host;

    private static String miniStampKey = "mini_stamp";
    /**
     * Backs stampAdapter; StampChangeReceiver moves or inserts stamps in it, and show rebinds it
     * to the adapter.
     */
    protected ArrayList<Stamp> stampList = new ArrayList<>();
    StampAdapter stampAdapter;
    private LinearLayout stampPanel;

    StampPaser stampPaser;

    PhotoInfoModel photoInfo;

    private int lastStampIndex;

    private int lastGroupIndex;

    HListView stampListView;

    private View rootView;
    /**
     * The host's container that every StampEditView is added to; its width and height must be
     * non-zero before stamps can be placed.
     */
    StampViewContainer stampContainer;
    /**
     * The cloned stamps currently placed. add and remove synchronize on this list, addStampView
     * refuses a new stamp once it holds 10, and onReset hands this very list to photoInfo.stamps.
     */
    ArrayList<Stamp> usedStamps = new ArrayList<>();

    StampChildListAdapter childListAdapter;

    HListView childStampList;

    TextView closeText;

    View stampGroupPanel;

    StampJsonDAO stampJsonDao;

    private InputFrameLayout inputFrame;

    View fontPanel;

    private HListView diyFontList;

    DiyStampFontAdapter diyFontAdapter;

    View editPanel;

    EditText editText;

    /**
     * The StampEditView currently attached to editText as a text watcher, kept so showEditPanel
     * can detach it before attaching the next one.
     */
    private StampEditView textWatcherStamp;

    private View editDoneButton;

    /**
     * Stamps read from the bundle key "stamp_list"; addDefaultStamps places them, and
     * onVisibilityChanged does so only on the first visibility change.
     */
    private ArrayList<Stamp> defaultStamps = new ArrayList<>();

    /**
     * Read from the bundle with getLong, so it is 0 when the key is absent; only a value above 0
     * makes selectDefaultGroup click a group.
     */
    long defaultSelectGroupId = 0;

    /**
     * The stamps already stored on photoInfo; addTempStamps places them again whenever the
     * container is rebuilt.
     */
    private ArrayList<Stamp> tempStamps = new ArrayList<>();

    ViewPager categoryPager;

    private ImageView stampLibButton;

    HListView categoryList;

    /**
     * One slot per category, created fresh by setupCategoryPager and filled lazily by the pager
     * adapter's getItem.
     */
    MiniStampFragment[] miniFragments;

    MiniStampCategoryAdapter categoryAdapter;

    private PhotoStampEditFunction$MiniStampPagerAdapter miniPagerAdapter;

    /**
     * Maps a group id (a stamp's serverTime) to its stamp list. It is written in network callbacks
     * that post back to the UI thread afterwards, as well as on the UI thread itself.
     */
    Map<Long, List<Stamp>> groupStampCache = new ConcurrentHashMap<>();

    private BroadcastReceiver stampReceiver = null;

    /**
     * Set by openStampLib. The next stamp that addStampView places with a serverTime above 0 opens
     * that stamp's group panel, and the flag is then cleared.
     */
    boolean pendingLibOpen = false;

    /**
     * Once loadCategories has run, index 0 is always the -1 "my stamp" entry and server categories
     * follow.
     */
    List<StampCategoryInfo> categories = new ArrayList<>();

    /**
     * Starts at 1 so the pager opens on the first server category after the "my stamp" page;
     * hideCategoryBar resets it to 0.
     */
    int currentCategoryIndex = 1;

    /**
     * Set through setEditorEnabled; while true, a keyboard-hide event also hides the edit toolbar
     * and the font panel.
     */
    boolean autoHideOnKeyboard = true;

    /**
     * Tracks the InputFrameLayout events 100 (shown) and 101 (hidden); hideKeyboardOrPanels uses
     * it to choose between closing the keyboard and closing the panels.
     */
    boolean keyboardShowing = false;

    /**
     * Goes false when a stamp is picked while the group panel shows its close title, or when a
     * grouped default stamp opens its group. onStampLongClick closes the group panel after placing
     * a stamp only while this is true.
     */
    boolean autoShowPanel = true;

    /**
     * Receives callbacks from every placed StampEditView. Start, end and move events bump
     * photoInfo.overlayId so the overlay counts as changed.
     */
    private StampEditViewStatusListener statusListener = new StampEditViewStatusListener() {
        @Override
        public void onEditViewClick(StampEditView stampEditView) {
            // serverTime doubles as the stamp's group id; a value above 0 means the stamp belongs
            // to a group, so tapping it reopens that group's panel.
            long id = stampEditView.getStamp().serverTime;
            if (id > 0) {
                showGroupPanel(id, true);
            }
        }

        @Override
        public void onEditViewChanged(StampEditView stampEditView, boolean isEditable) {
            Methods.logInfo("qbb", "onEditableChanged isEditable:" + isEditable);
            if (stampAdapter != null) {
                stampAdapter.setStamp(null);
                stampAdapter.notifyDataSetChanged();
            }

            // With a single stamp, a grouped stamp that becomes editable opens its group panel,
            // and anything else closes the keyboard and the panels. With several stamps, only the
            // view currently under touch may reopen its group.
            if (StampEditView.getStampCount(stampContainer) == 1) {
                Stamp bean = stampEditView.getStamp();
                long id = bean.serverTime;
                if (id > 0 && isEditable) {
                    showGroupPanel(id, true);
                } else {
                    hideKeyboardOrPanels();
                    hideStampPanel();
                }
            } else {
                StampEditView touchView = StampEditView.getTouchView(stampContainer);
                if (stampEditView == touchView && isEditable && touchView.getStamp().serverTime > 0) {
                    showGroupPanel(touchView.getStamp().serverTime, true);
                } else if (stampEditView.getStamp().serverTime == 0 && isEditable) {
                    hideStampPanel();
                }
            }
        }

        @Override
        public void onStampEditStart() {
            photoInfo.overlayId++;
        }

        @Override
        public void onStampEditEnd() {
            photoInfo.overlayId++;
        }

        @Override
        public void onTextEditStart() {
            photoInfo.overlayId++;
        }

        @Override
        public void onTextEditEnd() {

        }

        @Override
        public void onMoveStart() {
            Methods.logInfo("qbb", "onDrag");
            photoInfo.overlayId++;
        }

        @Override
        public void onMoveEnd() {
            Methods.logInfo("qbb", "onRotateOrZoom");
            photoInfo.overlayId++;
        }

        // This callback is the removal path: the stamp's record is dropped from usedStamps.
        @Override
        public void onStampSelected(Stamp bean) {
            removeStamp(bean);
        }

        @Override
        public void onSelectionCleared() {
            showEditPanel();
        }
    };

    /**
     * Bumps overlayId only when the stamp was really present, so removing the same stamp twice
     * counts as one change. A text stamp (hasText 1) also closes the keyboard or the editor panels
     * that were bound to it.
     */
    private void removeStamp(Stamp stamp) {
        synchronized (this.usedStamps) {
            if (this.usedStamps.contains(stamp)) {
                this.usedStamps.remove(stamp);
                photoInfo.overlayId++;
            }
            new StringBuilder("removeStamp done size = ").append(this.usedStamps.size());
        }
        if (stamp.hasText == 1) {
            hideKeyboardOrPanels();
        }
    }

    StampViewContainer.OnSizeInitListener sizeInitListener;

    public PhotoStampEditFunction(Activity activity, PhotoStampEditable host) {
        super(activity, host);
        this.host = host;
    }


    /**
     * Adds only when the list does not already contain an equal stamp. With recordVersion false,
     * overlayId is left alone, which lets addTempStamps re-place stored stamps without marking the
     * overlay as changed.
     */
    private void addStamp(Stamp bean, boolean recordVersion) {
        synchronized (this.usedStamps) {
            if (!this.usedStamps.contains(bean)) {
                this.usedStamps.add(bean);
                if (recordVersion && photoInfo != null) {
                    photoInfo.overlayId++;
                }
                new StringBuilder("addStamp done add mCurIndex = ").append(this.usedStamps.indexOf(bean));
            }
        }
    }

    /**
     * Slides the group panel horizontally by its own width. For example, with a width of 300 px,
     * opening runs from x = -300 to 0 and closing runs from 0 to -300.
     */
    private void animateStampPanel(final boolean open, long duration) {
        TranslateAnimation ta;
        if (open) {
            ta = new TranslateAnimation((float) (-PhotoStampEditFunction.this.stampGroupPanel.getWidth()), 0.0f, 0.0f, 0.0f);
        } else {
            ta = new TranslateAnimation(0.0f, (float) (-PhotoStampEditFunction.this.stampGroupPanel.getWidth()), 0.0f, 0.0f);
        }
        ta.setDuration(duration);
        // Fill-after keeps the panel at its end position. After a close, the panel stays
        // translated off-screen until showGroupPanel clears the animation.
        ta.setFillAfter(true);
        ta.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                // The close slide only moves the panel visually, so the panel, its title and its
                // list are hidden once the slide finishes.
                if (!open) {
                    PhotoStampEditFunction.this.stampGroupPanel.setVisibility(View.GONE);
                    PhotoStampEditFunction.this.closeText.setVisibility(View.GONE);
                    PhotoStampEditFunction.this.childStampList.setVisibility(View.GONE);
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        this.stampGroupPanel.startAnimation(ta);
    }


    /**
     * Requests page 1 with Integer.MAX_VALUE as the size and appends whatever parses to stampList.
     * Whenever the reply is a JsonObject, selectDefaultStamp then runs on the UI thread, even if
     * the reply carried an error.
     */
    private void loadOnlineStamps() {
        ServiceProvider.getStampList(false, 1, Integer.MAX_VALUE, new INetResponse() {
            public void response(INetRequest request, JsonValue response) {
                if (response instanceof JsonObject) {
                    JsonObject json = (JsonObject) response;
                    if (Methods.noError(request, json)) {
                        new StringBuilder("loadStampsOnLogOff: ").append(json.toJsonString());
                        List<Stamp> tempStamps = PhotoStampEditFunction.this.stampPaser.parseStampList(json);
                        if (tempStamps != null) {
                            PhotoStampEditFunction.this.stampList.addAll(tempStamps);
                        }
                    }
                    PhotoStampEditFunction.this.activity.runOnUiThread(new Runnable() {
                        public void run() {
                            selectDefaultStamp();
                        }
                    });
                }
            }
        });
    }

    /**
     * Hides the category bar view and builds the pager from whatever categories holds, starting at
     * page 0 instead of 1.
     */
    private void hideCategoryBar() {
        this.currentCategoryIndex = 0;
        this.rootView.findViewById(2131626673).setVisibility(View.GONE);
        setupCategoryPager();
    }

    /**
     * Puts the "my stamp" entry first, then the categories cached under "type_stamp_lib_category".
     * For example, a cache of 5 categories gives 6 pages, with the pager opening on index 1.
     */
    private void loadCategories() {
        this.categories.add(new StampCategoryInfo(-1L, StampCategoryInfo.MY_STAMP_TEXT));
        JsonValue value = JsonParser.parse(StampUtils.getStampJson("type_stamp_lib_category"));
        List<StampCategoryInfo> cachedCategories = value instanceof JsonObject ? StampPaser.parseCategories((JsonObject) value) : null;
            if (!Methods.isEmptyCollection(cachedCategories)) {
                this.categories.addAll(cachedCategories);
                setupCategoryPager();
                // the cached categories are shown; the server copy only refreshes the cache
                ServiceProvider.getStampCategories(false, new INetResponseWrapper() {
                    public void onSuccess(INetRequest iNetRequest, JsonObject response) {
                        // Saves only a reply with a positive count, so an empty answer does not
                        // wipe the cached list.
                        if (response.getNum("count") > 0) {
                            StampUtils.saveStampJson("type_stamp_lib_category", response.toJsonString());
                        }
                    }
                });
            } else {
                ServiceProvider.getStampCategories(false, new INetResponse() {
                    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                        if (jsonValue instanceof JsonObject) {
                            JsonObject jsonObject = (JsonObject) jsonValue;
                            if (Methods.noError(iNetRequest, jsonObject)) {
                                List<StampCategoryInfo> parseCategories = StampPaser.parseCategories(jsonObject);
                                if (!Methods.isEmptyCollection(parseCategories)) {
                                    PhotoStampEditFunction.this.categories.addAll(parseCategories);
                                    StampUtils.saveStampJson("type_stamp_lib_category", jsonValue.toJsonString());
                                }
                            }
                            // The pager is built on the UI thread even when the request failed, so
                            // at least the "my stamp" page appears.
                            PhotoStampEditFunction.this.activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    PhotoStampEditFunction.this.setupCategoryPager();
                                }
                            });
                        }
                    }
                });
            }
    }

    /**
     * Looks up the STAMP_JSON DAO, fails hard with IllegalStateException if it is missing, creates
     * the adapters and registers stampReceiver, as the first part of onCreate does.
     */
    private void initData() {
        try {
            this.stampJsonDao = (StampJsonDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.STAMP_JSON);
        } catch (NotFoundDAOException e) {
            throw new IllegalStateException("there is no DAOFactory.DAOTYPE.STAMP_JSON");
        }
        this.stampAdapter = new StampAdapter(this.activity);
        this.stampPaser = new StampPaser(this.activity);
        this.stampReceiver = new StampChangeReceiver();
        this.activity.registerReceiver(this.stampReceiver, new IntentFilter("com.meltavex.camera.android.publisher.photo"));
    }

    /**
     * Takes the editing views from the host and wires their listeners, as the middle part of
     * onCreate does.
     */
    private void initEditViews() {
        Methods.densityToPx(92);
        this.stampContainer = this.host.getStampContainer();
        this.host.setOutsideTouchListener(this);
        this.closeText = this.host.getTitleView();
        this.childStampList = this.host.getStampListView();
        this.stampGroupPanel = this.host.getStampListContainer();
        this.closeText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OpLog.create("Cn").setAction("Aa").commit();
                PhotoStampEditFunction.this.hideStampPanel();
            }
        });
        this.childListAdapter = new StampChildListAdapter(this.activity);
        this.childStampList.setAdapter(this.childListAdapter);
        this.childStampList.setCacheColorHint(0);
        this.childStampList.setSelector(2130840074);
        this.childStampList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PhotoStampEditFunction.this.closeText.getVisibility() == View.VISIBLE) {
                    OpLog.create("Cn").setAction("Ab").commit();
                    PhotoStampEditFunction.this.autoShowPanel = false;
                } else {
                    PhotoStampEditFunction.this.autoShowPanel = true;
                }
                Stamp stamp = PhotoStampEditFunction.this.childListAdapter.getStamp(position);
                if (stamp.vip == 1 && !UploadImageUtil.isVipUser()) {
                    StampUtils.showStampDialog(stamp, PhotoStampEditFunction.this, PhotoStampEditFunction.this.activity);
                } else {
                    StampUtils.handleStampClick(PhotoStampEditFunction.this.activity, stamp, PhotoStampEditFunction.this);
                }
            }
        });
        this.inputFrame = this.host.getFrameLayout();
        this.fontPanel = this.host.getFontListContainer();
        this.diyFontList = this.host.getFontListView();
        this.editPanel = this.host.getToolbarView();
        this.editText = this.host.getInputText();
        this.editDoneButton = this.host.getConfirmView();
        this.diyFontAdapter = new DiyStampFontAdapter(this.activity, this.stampContainer, this.diyFontList, this);
        this.diyFontList.setAdapter(this.diyFontAdapter);
        this.inputFrame.setOnKeyboardChangeListener(new InputFrameLayout$KeyboardChangeListener() {
            @Override
            public void onKeyboardChanged(int what) {
                switch (what) {
                    case 100:
                        Methods.logInfo(TAG, "KEYBOARD_SHOW");
                        keyboardShowing = true;
                        break;
                    case 101:
                        Methods.logInfo(TAG, "KEYBOARD_HIDE");
                        keyboardShowing = false;
                        if (autoHideOnKeyboard) {
                            hideEditPanel();
                            hideFontPanel();
                        }
                        break;
                }
            }
        });
        this.editDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboardOrPanels();
            }
        });
    }

    /**
     * Swaps the flat stamp list for the category panel and wires the button that opens the stamp
     * library.
     */
    private void initCategoryViews() {
        this.stampListView.setVisibility(View.GONE);
        this.stampPanel.setVisibility(View.VISIBLE);
        this.categoryPager = (ViewPager) this.rootView.findViewById(2131626672);
        this.stampLibButton = (ImageView) this.rootView.findViewById(2131626674);
        this.categoryList = (HListView) this.rootView.findViewById(2131626675);
        this.stampLibButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStampLib();
            }
        });
    }

    /**
     * Places default and stored stamps, then locks them. If the container has no size yet, it
     * waits for OnSizeInitListener instead.
     */
    private void addStampsWhenReady() {
        if (this.stampContainer.getContainerWidth() != 0 && this.stampContainer.getContainerHeight() != 0) {
            addDefaultStamps();
            addTempStamps();
            StampEditView.setLocked(true, stampContainer);
        } else {
            // the stamps can only be placed once the container knows its size
            this.sizeInitListener = new StampViewContainer.OnSizeInitListener() {
                @Override
                public void onSizeInitialized() {
                    stampContainer.setOnSizeInitListener(null);
                    sizeInitListener = null;
                    addDefaultStamps();
                    addTempStamps();
                    StampEditView.setLocked(true, stampContainer);
                }
            };
            this.stampContainer.setOnSizeInitListener(this.sizeInitListener);
        }
    }

    /**
     * Rebuilds the category adapter and a fresh fragment array sized to categories, so it must run
     * after categories changes; the pager adapter reads miniFragments by position.
     */
    final void setupCategoryPager() {
        this.categoryAdapter = new MiniStampCategoryAdapter(this.activity, this.categories);
        this.categoryAdapter.setSelectedPosition(this.currentCategoryIndex);
        this.categoryList.setAdapter(this.categoryAdapter);
        this.categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                PhotoStampEditFunction.this.categoryPager.setCurrentItem(position, false);
            }
        });

        this.miniFragments = new MiniStampFragment[this.categories.size()];
        this.miniPagerAdapter = new PhotoStampEditFunction$MiniStampPagerAdapter(this);
        this.categoryPager.setAdapter(this.miniPagerAdapter);
        this.categoryPager.setCurrentItem(this.currentCategoryIndex);
        this.miniPagerAdapter.notifyDataSetChanged();
        this.categoryPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Moving to a later page shows that page from its first item, and moving back
                // shows it from its last. Reselecting the current page returns early.
                if (PhotoStampEditFunction.this.miniFragments != null && PhotoStampEditFunction.this.miniFragments.length > position) {
                    if (PhotoStampEditFunction.this.currentCategoryIndex == position) {
                        return;
                    }
                    if (PhotoStampEditFunction.this.currentCategoryIndex < position) {
                        PhotoStampEditFunction.this.miniFragments[position].scrollToFirst();
                    } else {
                        PhotoStampEditFunction.this.miniFragments[position].scrollToLast();
                    }
                }
                PhotoStampEditFunction.this.currentCategoryIndex = position;
                PhotoStampEditFunction.this.categoryAdapter.setSelectedPosition(position);
                // Centres the selected tab in the category strip. For example, a 1080 px screen
                // and 200 px items give a left offset of 440 px.
                int offset = (Variables.screenWidthForPortrait / 2) - (PhotoStampEditFunction.this.categoryAdapter.itemWidth / 2);
                PhotoStampEditFunction.this.categoryList.smoothScrollToPositionFromLeft(position, offset, 200);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void selectDefaultStamp() {
        this.stampAdapter.setData(this.stampList);
        selectDefaultGroup();
    }

    /**
     * The first default stamp gates the whole set. A VIP stamp for a non-VIP user only shows the
     * VIP dialog, and an expired limited stamp (endTime in ms before now) or a reached limit
     * places nothing. A grouped first stamp opens its group panel with autoShowPanel false before
     * all defaults are placed with recordVersion true.
     */
    final void addDefaultStamps() {
        if (!this.defaultStamps.isEmpty()) {
            Stamp first = this.defaultStamps.get(0);
            if (first.vip == 1 && !UploadImageUtil.isVipUser()) {
                showVipDialog(first, true);
                return;
            }
            if (first.limitedTime == 1 && first.endTime < System.currentTimeMillis() || StampUtils.isStampLimitReached(first, this.activity)) {
                return;
            }
            if (first.serverTime > 0) {
                this.autoShowPanel = false;
                showGroupPanel(first.serverTime, true);
            }
        }
        for (Stamp stamp : this.defaultStamps) {
            addStampView(stamp, true);
        }
    }

    /**
     * Finds the flat-list row whose serverTime equals defaultSelectGroupId, then simulates a click
     * on it and scrolls to it; only the first match is used.
     */
    private void selectDefaultGroup() {
        if (this.defaultSelectGroupId > 0) {
            for (int i = 0; i < this.stampList.size(); i++) {
                Stamp stamp = this.stampList.get(i);
                if (stamp != null && stamp.serverTime == this.defaultSelectGroupId) {
                    this.stampListView.performItemClick(this.stampListView.getChildAt(i), i, this.stampListView.getItemIdAtPosition(i));
                    this.stampListView.setSelection(i);
                    return;
                }
            }
        }
    }

    /**
     * recordVersion is true only while overlayId is still 0. Re-placing stamps onto a photo whose
     * overlay was already versioned therefore does not bump it again.
     */
    final void addTempStamps() {
        if (!this.tempStamps.isEmpty()) {
            boolean recordVersion = photoInfo.overlayId == 0;
            for (Stamp stamp : this.tempStamps) {
                addStampView(stamp, recordVersion);
            }
        }
    }


    /**
     * Runs only while the new-user flag is set. It searches with a string resource as the query,
     * limited to one result. Only when exactly one stamp comes back does it show the purchase
     * dialog and clear the flag, so another result count leaves the flag set for the next time.
     */
    private void showFirstUseTip() {
        MultiProcessSettingManager.getInstance();
        if (MultiProcessSettingManager.getPrefs().getBoolean(MultiProcessSettingManager.newUserFlagKey, false)) {
            ServiceProvider.searchStamps((INetResponse) new INetResponse() {
                public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                    if (jsonValue instanceof JsonObject) {
                        final JsonObject jsonObject = (JsonObject) jsonValue;
                        if (jsonObject.getNum("count") == 1) {
                            final List<Stamp> parseStamps = PhotoStampEditFunction.this.stampPaser.parseStamps(jsonObject.getJsonArray("photo_chart_list"));
                            if (parseStamps.size() == 1) {
                                PhotoStampEditFunction.this.activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        StampUtils.showStampPurchaseDialog((Stamp) parseStamps.get(0), PhotoStampEditFunction.this, PhotoStampEditFunction.this.activity);
                                        MultiProcessSettingManager.getInstance();
                                        MultiProcessSettingManager.getPrefs().edit().putBoolean(MultiProcessSettingManager.newUserFlagKey, false).commit();
                                    }
                                });
                            }
                        }
                    }
                }
            }, this.activity.getString(2131428562), 1, 1, false);
        }
    }


    /**
     * Closes an open group panel with a short 80 ms slide and starts StampLibActivity. The
     * pendingLibOpen flag makes the next grouped stamp that gets placed reopen its panel.
     */
    private void openStampLib() {
        this.pendingLibOpen = true;
        if (this.stampGroupPanel.getVisibility() == View.VISIBLE) {
            animateStampPanel(false, 80);
        }
        Intent intent = new Intent(activity, StampLibActivity.class);
        activity.startActivity(intent);
        PublisherOpLog.logCa("Dd");
    }

    /**
     * Returns true only when a view was placed. Checks run in this order: the limit of 10 placed
     * stamps (shows a toast), then stamp status 1 (handed to StampUtils.checkLocalStamp instead of
     * placed), then placement. The copy made by cloneWithNewTime is what goes into the container
     * and usedStamps, and the passed stamp stays as the list entry.
     */
    private boolean addStampView(final Stamp stamp, boolean recordVersion) {
        boolean added = false;
        if (stamp != null) {
            new StringBuilder("addStampView mUsedStampList.size = ").append(this.usedStamps.size());
            if (this.usedStamps != null && this.usedStamps.size() >= 10) {
                Methods.showToast("最多只能使用 10 张贴纸", true);
            } else if (stamp.status == 1 && this.stampAdapter != null) {
                StampUtils.checkLocalStamp(stamp, this, false, this.activity);
            } else {
                if (stamp.randomType == 1) {
                    RandomStampUtil.downloadStampBackground(stamp);
                }
                try {
                    new StringBuilder("addStampView addStamp container width = ").append(this.stampContainer.getContainerWidth()).append(" height = ")
                            .append(this.stampContainer.getContainerHeight());
                    Stamp copy = stamp.cloneWithNewTime();
                    // If the container rejects the stamp, its status goes back to 1, and its local
                    // file and database record are deleted on a background thread so later
                    // attempts pass through checkLocalStamp again.
                    if (!StampEditView.addToContainer(this.stampContainer, copy, this.statusListener, this.stampContainer.getContainerWidth(), this.stampContainer.getContainerHeight())) {
                        // the local stamp file could not be used, so drop it and its record
                        stamp.status = 1;
                        new Thread(new Runnable() {
                            public void run() {
                                new File(stamp.localPath).delete();
                                new StampDAO().deleteStampById(RenrenApplication.getContext(), stamp.id);
                            }
                        }).start();
                        return added;
                    }
                    addStamp(copy, recordVersion);
                    // The panel is opened with the original stamp's serverTime, which the copy
                    // shares, as the check on copy.serverTime relies on.
                    if (this.pendingLibOpen && copy.serverTime > 0) {
                        this.pendingLibOpen = false;
                        showGroupPanel(stamp.serverTime, true);
                    }
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                    return added;
                }
                added = true;
            }
        }
        return added;
    }

    /**
     * texts holds five entries from UploadImageUtil: title, content, tip and two button labels. A
     * stamp already used gets a one-button dialog that opens the membership page. Otherwise the
     * left button lets the user try the stamp and the right button opens the membership page; both
     * membership buttons flag the VIP status for reload.
     */
    private void showVipDialog(final Stamp stamp, final boolean fromDefault) {
        String[] texts = UploadImageUtil.getVipDialogTexts(stamp);
        if (UploadImageUtil.isStampUsed(stamp.id)) {
            PhotoDialog.Builder builder = new PhotoDialog.Builder(this.activity).setCancelable(false).setTitle(texts[0], -1).setContent(texts[1], -1).setTipText(texts[2]);
            String positiveText = texts[3];
            String negativeText = texts[4];
            builder.setLeftButtonRes(2131427815, 2131296469, 2130839226, new View.OnClickListener() {
                public void onClick(View v) {
                    InnerWebViewFragment.show(RenrenApplication.getContext(), "http://member.example/client/home");
                    UploadImageUtil.setNeedLoadVipStatus(true);
                }
            }).setRightButton(null, -1, -1, null)
                    .create().show();
        } else {
            PhotoDialog.Builder builder = new PhotoDialog.Builder(this.activity).setCancelable(false).setTitle(texts[0], -1).setContent(texts[1], -1).setTipText(texts[2]);
            String positiveText = texts[3];
            String negativeText = texts[4];
            builder.setLeftButtonRes(2131429295, -1, -1, new View.OnClickListener() {
                public void onClick(View v) {
                    if (PhotoStampEditFunction.this.stampAdapter != null) {
                        PhotoStampEditFunction.this.stampAdapter.setStamp(stamp);
                        PhotoStampEditFunction.this.stampAdapter.notifyDataSetChanged();
                    }
                    // A default stamp (fromDefault) always goes through checkLocalStamp rather
                    // than reopening a group panel.
                    if (stamp.serverTime > 0 && !fromDefault) {
                        PhotoStampEditFunction.this.showGroupPanel(stamp.serverTime, false);
                    } else {
                        StampUtils.checkLocalStamp(stamp, PhotoStampEditFunction.this, false, PhotoStampEditFunction.this.activity);
                    }
                }
            }).setRightButtonRes(2131427815, -1, -1, new View.OnClickListener() {
                public void onClick(View v) {
                    InnerWebViewFragment.show(RenrenApplication.getContext(), "http://member.example/client/home");
                    UploadImageUtil.setNeedLoadVipStatus(true);
                }
            }).create().show();
        }
    }

    /**
     * VIP stamps go to the dialog whatever the user's status. Other stamps are selected and their
     * group panel is shown without the slide-in title, unless the use limit is reached.
     */
    private void selectStamp(Stamp stamp) {
        if (stamp.vip == 1) {
            showVipDialog(stamp, false);
        } else if (!StampUtils.isStampLimitReached(stamp, this.activity)) {
            this.stampAdapter.setStamp(stamp);
            this.stampAdapter.notifyDataSetChanged();
            showGroupPanel(stamp.serverTime, false);
        }
    }

    /**
     * Inflates once and caches rootView. When host.isChanged, the first-use tip and the category
     * load start; otherwise the category bar is hidden and the pager is built from the current
     * categories.
     */
    @Override
    public final View getFuncView() {
        if (this.rootView == null) {
            this.rootView = LayoutInflater.from(this.activity).inflate(2130969167, null);
            this.stampPanel = (LinearLayout) this.rootView.findViewById(2131626671);
            this.stampListView = (HListView) this.rootView.findViewById(2131626670);
            initCategoryViews();
            if (this.host.isChanged()) {
                showFirstUseTip();
                loadCategories();
            } else {
                hideCategoryBar();
            }
        }
        return this.rootView;
    }

    public final boolean isStampEnabled() {
        return true;
    }

    @Override
    public final void onBlankAreaClick() {
    }

    @Override
    public final void onOutsideTouch() {
        // Focus is cleared only while this function is showing, so touches elsewhere in the
        // publisher leave stamps alone.
        if (isShowing()) {
            StampEditView.setFocus(null, this.stampContainer);
        }
    }

    @Override
    public final void onStart() {
        LogUtil.logWithCaller("PhotoStampEditFunction", this);
        StampViewContainer stampViewContainer = stampContainer;
        stampViewContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onStop() {
        LogUtil.logWithCaller("PhotoStampEditFunction", this);
        StampViewContainer stampViewContainer = stampContainer;
        stampViewContainer.setVisibility(View.GONE);
    }

    @Override
    public final void onStampClick(Stamp bean) {
        // The third argument is true when the stamp is free or the user is VIP.
        StampUtils.checkLocalStamp(bean, this, bean.vip != 1 || UploadImageUtil.isVipUser(), activity);
    }

    @Override
    public final void onStampLongClick(Stamp bean) {
        // The stamp's time is updated in the background only after it was really placed.
        if (addStampView(bean, true)) {
            StampUtils.updateStampTimeInBackground(bean);
            if (autoShowPanel) {
                hideStampPanel();
            }
        }
    }

    @Override
    public final void dismiss() {
        // onReset commits the stamps into photoInfo before focus is cleared and the views are
        // locked.
        super.dismiss();
        LogUtil.logWithCaller("PhotoStampEditFunction", this);
        onReset();
        StampEditView.setFocus(null, this.stampContainer);
        StampEditView.setLocked(true, stampContainer);
        hideStampPanel();
    }


    @Override
    public final void setEditorEnabled(boolean enabled) {
        this.autoHideOnKeyboard = enabled;
    }


    @Override
    public final void onVisibilityChanged(boolean first) {
        this.pendingLibOpen = false;
        // A fresh list keeps usedStamps apart from photoInfo.stamps, which onReset may have set to
        // the old usedStamps. The loop in addTempStamps therefore never adds to the list it is
        // iterating.
        this.usedStamps = new ArrayList<>();
        this.stampContainer.removeAllViews();
        this.stampContainer.setEnabled(false);
        photoInfo = host.getPhotoInfo();
        this.tempStamps = photoInfo.stamps;
        if (this.tempStamps == null) {
            this.tempStamps = new ArrayList<>();
        }
        // Default stamps are placed only on the first visibility change; stored stamps are placed
        // every time.
        if (first) {
            addDefaultStamps();
        }
        addTempStamps();
        if (isShowing()) {
            StampEditView.setLocked(false, stampContainer);
        } else {
            StampEditView.setLocked(true, stampContainer);
        }
    }


    /**
     * Handles two intent extras: "addStamp" moves or inserts a stamp in stampList, and
     * "changeStamp" selects a stamp in the adapter and places it.
     */
    class StampChangeReceiver extends BroadcastReceiver {
        StampChangeReceiver() {
        }

        @Override
        public void onReceive(final Context context, Intent intent) {
            Stamp bean = (Stamp) intent.getParcelableExtra("addStamp");
            if (bean != null) {
                int pos = -1;
                int index = 0;
                // The scan does not stop at a match, so pos ends as the last equal index and only
                // that entry is removed before reinsertion.
                while (true) {
                    if (index >= stampList.size()) {
                        break;
                    }
                    if (bean.equals(stampList.get(index))) {
                        pos = index;
                    }
                    index++;
                }
                if (pos != -1) {
                    stampList.remove(pos);
                }

                // limited stamps go before the first downloaded one, others after the first item before the first unlimited one
                int pos1 = -1;
                int i = 0;
                while (true) {
                    if (i >= stampList.size()) {
                        break;
                    }
                    Stamp s = stampList.get(i);
                    if (bean.limitedTime != 1) {
                        if (i != 0 && s.limitedTime == 0) {
                            pos1 = i;
                            break;
                        }
                    } else if (s.status == 3) {
                        pos1 = i;
                        break;
                    }
                    i++;
                }
                if (pos1 != -1) {
                    stampList.add(pos1, bean);
                } else {
                    stampList.add(bean);
                }
                Methods.log("插入贴纸位置为：" + pos1);
                if (stampAdapter != null) {
                    stampAdapter.setData(stampList);
                }
            }
            Stamp changedStamp = (Stamp) intent.getParcelableExtra("changeStamp");
            if (changedStamp != null) {
                if (stampAdapter != null) {
                    stampAdapter.setStamp(changedStamp);
                }
                addStampView(changedStamp, true);
            }
        }
    }

    /**
     * savedInstanceState must be non-null, since it is read without a check. The receiver
     * registered here is unregistered in onDestroy, and a missing STAMP_JSON DAO ends in
     * IllegalStateException.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.logWithCaller("PhotoStampEditFunction", this);
        photoInfo = host.getPhotoInfo();
        if (photoInfo != null) {
            this.tempStamps = photoInfo.stamps;
        }
        if (this.tempStamps == null) {
            this.tempStamps = new ArrayList<>();
        }

        this.defaultStamps = savedInstanceState.getParcelableArrayList("stamp_list");
        if (this.defaultStamps == null) {
            this.defaultStamps = new ArrayList<>();
        }
        this.defaultSelectGroupId = savedInstanceState.getLong("default_select_group_id");
        try {
            this.stampJsonDao = (StampJsonDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.STAMP_JSON);
        } catch (NotFoundDAOException e) {
            throw new IllegalStateException("there is no DAOFactory.DAOTYPE.STAMP_JSON");
        }
        this.stampAdapter = new StampAdapter(this.activity);
        this.stampPaser = new StampPaser(this.activity);
        this.stampReceiver = new StampChangeReceiver();
        this.activity.registerReceiver(this.stampReceiver, new IntentFilter("com.meltavex.camera.android.publisher.photo"));
        Methods.densityToPx(92);
        this.stampContainer = this.host.getStampContainer();
        this.host.setOutsideTouchListener(this);
        this.closeText = this.host.getTitleView();
        this.childStampList = this.host.getStampListView();
        this.stampGroupPanel = this.host.getStampListContainer();
        this.closeText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OpLog.create("Cn").setAction("Aa").commit();
                PhotoStampEditFunction.this.hideStampPanel();
            }
        });
        this.childListAdapter = new StampChildListAdapter(this.activity);
        this.childStampList.setAdapter(this.childListAdapter);
        this.childStampList.setCacheColorHint(0);
        this.childStampList.setSelector(2130840074);
        this.childStampList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When the close title is visible, the group panel was opened for browsing, so the
                // pick is logged and autoShowPanel goes false. onStampLongClick then leaves the
                // panel open.
                if (PhotoStampEditFunction.this.closeText.getVisibility() == View.VISIBLE) {
                    OpLog.create("Cn").setAction("Ab").commit();
                    PhotoStampEditFunction.this.autoShowPanel = false;
                } else {
                    PhotoStampEditFunction.this.autoShowPanel = true;
                }
                Stamp stamp = PhotoStampEditFunction.this.childListAdapter.getStamp(position);
                // Non-VIP users get the stamp dialog for VIP stamps; every other pick goes to
                // StampUtils.handleStampClick.
                if (stamp.vip == 1 && !UploadImageUtil.isVipUser()) {
                    StampUtils.showStampDialog(stamp, PhotoStampEditFunction.this, PhotoStampEditFunction.this.activity);
                } else {
                    StampUtils.handleStampClick(PhotoStampEditFunction.this.activity, stamp, PhotoStampEditFunction.this);
                }
            }
        });
        this.inputFrame = this.host.getFrameLayout();
        this.fontPanel = this.host.getFontListContainer();
        this.diyFontList = this.host.getFontListView();
        this.editPanel = this.host.getToolbarView();
        this.editText = this.host.getInputText();
        this.editDoneButton = this.host.getConfirmView();
        this.diyFontAdapter = new DiyStampFontAdapter(this.activity, this.stampContainer, this.diyFontList, this);
        this.diyFontList.setAdapter(this.diyFontAdapter);
        this.inputFrame.setOnKeyboardChangeListener(new InputFrameLayout$KeyboardChangeListener() {
            @Override
            public void onKeyboardChanged(int what) {
                // 100 and 101 are the show and hide events, as the log tags state. Only hiding,
                // with autoHideOnKeyboard set, closes the edit toolbar and the font panel.
                switch (what) {
                    case 100:
                        Methods.logInfo(TAG, "KEYBOARD_SHOW");
                        keyboardShowing = true;
                        break;
                    case 101:
                        Methods.logInfo(TAG, "KEYBOARD_HIDE");
                        keyboardShowing = false;
                        if (autoHideOnKeyboard) {
                            hideEditPanel();
                            hideFontPanel();
                        }
                        break;
                }
            }
        });
        this.editDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboardOrPanels();
            }
        });
        // If either dimension is 0, placement waits for the container's size. The listener
        // unregisters itself before placing, so it runs once.
        if (this.stampContainer.getContainerWidth() == 0 || this.stampContainer.getContainerHeight() == 0) {
            this.sizeInitListener = new StampViewContainer.OnSizeInitListener() {
                @Override
                public void onSizeInitialized() {
                    stampContainer.setOnSizeInitListener(null);
                    sizeInitListener = null;
                    addDefaultStamps();
                    addTempStamps();
                    StampEditView.setLocked(true, stampContainer);
                }
            };
            this.stampContainer.setOnSizeInitListener(this.sizeInitListener);
            return;
        }
        // Stamps are locked after placement until show unlocks them.
        addDefaultStamps();
        addTempStamps();
        StampEditView.setLocked(true, stampContainer);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LogUtil.logWithCaller("PhotoStampEditFunction", this);
        this.activity.unregisterReceiver(this.stampReceiver);
        // The static current adapter is cleared only when it is this instance's adapter, so
        // another editor's adapter is left in place.
        if (DiyStampFontAdapter.sCurrentAdapter == this.diyFontAdapter) {
            DiyStampFontAdapter.sCurrentAdapter = null;
        }
    }


    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        FragmentManager fm = this.activity.getSupportFragmentManager();
        // Any key is consumed by popping the fragment back stack while it holds entries; only with
        // an empty stack does the key reach the superclass.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onResume() {
        super.onResume();
        LogUtil.logWithCaller("PhotoStampEditFunction", this);
    }

    @Override
    public final void onReset() {
        new StringBuilder("onPhotoEditDone mStampContainer.getWidth = ").append(this.stampContainer.getWidth());
        // The container's width goes into textureId, and commitStamps runs before the list is
        // handed over. photoInfo.stamps receives the usedStamps list itself, not a copy.
        if (photoInfo != null && this.stampContainer != null) {
            photoInfo.textureId = this.stampContainer.getWidth();
            StampEditView.commitStamps(this.stampContainer);
            photoInfo.stamps = this.usedStamps;
        }
    }

    @Override
    public final void show() {
        super.show();
        LogUtil.logWithCaller("PhotoStampEditFunction", this);
        this.stampContainer.setVisibility(View.VISIBLE);
        // The adapter is rebound only when stampList holds more than one stamp.
        if (this.stampList.size() > 1) {
            this.stampAdapter.setData(this.stampList);
        }
        StampEditView.setLocked(false, stampContainer);
    }

    /**
     * groupId is a stamp's serverTime. With show true, the panel slides in with its close title if
     * the title was not already visible. With show false, only the list shows, with no title and
     * no slide.
     */
    final void showGroupPanel(final long groupId, boolean show) {
        // Clears any fill-after translation left by an earlier close slide, which would otherwise
        // keep the panel off-screen.
        this.stampGroupPanel.clearAnimation();
        this.stampGroupPanel.setVisibility(View.VISIBLE);
        this.childStampList.setVisibility(View.VISIBLE);
        if (show) {
            if (this.closeText.getVisibility() != View.VISIBLE) {
                this.closeText.setVisibility(View.VISIBLE);
                animateStampPanel(true, 500);
            }
        } else {
            this.closeText.setVisibility(View.GONE);
            this.childStampList.setVisibility(View.VISIBLE);
        }
        // The list is reloaded only for a different group or when it is empty, and it is cleared
        // first.
        if (groupId != this.childListAdapter.categoryId || this.childListAdapter.getCount() <= 0) {
            this.childListAdapter.clear();
            if (this.groupStampCache.size() <= 0 || !this.groupStampCache.containsKey(groupId)) {
                new AsyncTask<Object, Void, List<Stamp>>() {
                    @Override
                    protected List<Stamp> doInBackground(Object... params) {
                        // The local group JSON is read only when host.isChanged; otherwise null
                        // goes straight to onPostExecute and the network path.
                        if (!host.isChanged()) {
                            return null;
                        }
                        JsonValue json = JsonParser.parse(stampJsonDao.getGroupStampJson(activity, groupId));
                        List<Stamp> groupStamps = null;
                        if (json instanceof JsonObject) {
                            groupStamps = stampPaser.parseStampList((JsonObject) json);
                        }
                        return groupStamps;
                    }

                    @Override
                    protected void onPostExecute(List<Stamp> groupStamps) {
                        // With no local stamps, the two isChanged modes use different endpoints. A
                        // non-empty reply is cached in groupStampCache and saved locally only when
                        // isChanged, then shown on the UI thread.
                        if (Methods.isEmptyCollection(groupStamps)) {
                            INetResponse groupResponse = new INetResponse() {
                                public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                                    if (jsonValue instanceof JsonObject) {
                                        JsonObject json = (JsonObject) jsonValue;
                                        final List<Stamp> stampList = PhotoStampEditFunction.this.stampPaser.parseStampList(json);
                                        if (!Methods.isEmptyCollection(stampList)) {
                                            if (host.isChanged()) {
                                                StampUtils.saveGroupStampJson(groupId, json.toJsonString());
                                            }
                                            PhotoStampEditFunction.this.groupStampCache.put(groupId, stampList);
                                            PhotoStampEditFunction.this.activity.runOnUiThread(new Runnable() {
                                                public void run() {
                                                    loadGroupStamps(groupId, stampList);
                                                }
                                            });
                                        }
                                    }
                                }
                            };
                            if (host.isChanged()) {
                                ServiceProvider.getGroupStamps(groupResponse, groupId, false, new int[]{0, Integer.MAX_VALUE});
                            } else {
                                ServiceProvider.getGroupStampList(false, groupId, Integer.MAX_VALUE, 0, groupResponse);
                            }
                        } else {
                            // With a local hit, the stamps are shown at once. When isChanged, the
                            // local JSON is refreshed in the background from the 0 to 1000 range,
                            // without updating the shown list.
                            groupStampCache.put(Long.valueOf(groupId), groupStamps);
                            loadGroupStamps(groupId, groupStamps);
                            if (host.isChanged()) {
                                ServiceProvider.getGroupStamps((INetResponseWrapper) new INetResponseWrapper() {
                                    public void onSuccess(INetRequest iNetRequest, JsonObject response) {
                                        StampUtils.saveGroupStampJson(groupId, response.toJsonString());
                                    }
                                }, groupId, false, new int[]{0, 1000});
                            }
                        }

                    }
                }.execute(new Void[0]);
            } else {
                // A cache hit is shown directly with no disk or network access.
                List<Stamp> groupStamps = this.groupStampCache.get(Long.valueOf(groupId));
                loadGroupStamps(groupId, groupStamps);
            }
        }
    }

    final void hideStampPanel() {
        // A panel opened with its title slides out, with its views hidden at the end of the slide;
        // one opened without the title is hidden at once.
        if (this.stampGroupPanel.getVisibility() != View.GONE) {
            if (this.stampAdapter != null) {
                this.stampAdapter.setStamp(null);
                this.stampAdapter.notifyDataSetChanged();
            }
            if (this.closeText.getVisibility() == View.VISIBLE) {
                animateStampPanel(false, 500);
            } else {
                this.closeText.setVisibility(View.GONE);
                this.childStampList.setVisibility(View.GONE);
                this.stampGroupPanel.setVisibility(View.GONE);
            }
        }
    }

    private void loadGroupStamps(long groupId, List<Stamp> stamps) {
        this.childListAdapter.updateStamps(groupId, stamps);
        // Scrolls back to the first stamp after each load, when the list is not empty.
        if (this.childListAdapter.getCount() > 0) {
            this.childStampList.setSelection(0);
        }
    }

    /**
     * A focused StampEditView must exist when the toolbar first opens. Its fontIndex indexes
     * DiyStampFont.values(), and its text fills editText.
     */
    private void showEditPanel() {
        if (this.fontPanel.getVisibility() != View.VISIBLE) {
            this.fontPanel.setVisibility(View.VISIBLE);
        }
        if (this.editPanel.getVisibility() != View.VISIBLE) {
            this.editPanel.setVisibility(View.VISIBLE);
            this.editText.requestFocus();
            StampEditView touchedStamp = StampEditView.getFocusedView(this.stampContainer);
            Stamp stamp = touchedStamp.getStamp();
            this.diyFontAdapter.setSelectedFont(DiyStampFont.values()[stamp.fontIndex]);
            this.diyFontAdapter.notifyDataSetChanged();
            String text = stamp.text;
            // The previous watcher is detached and the new one attached only after setText.
            // Loading the text therefore neither overwrites the old stamp nor echoes back into the
            // new one. The cursor is placed at the end of the text.
            this.editText.removeTextChangedListener(this.textWatcherStamp);
            this.textWatcherStamp = touchedStamp;
            this.editText.setText(text);
            if (!TextUtils.isEmpty(text)) {
                this.editText.setSelection(text.length());
            }
            this.editText.addTextChangedListener(touchedStamp);
        }
        // refreshEditor closes the group panel and asks for the keyboard on each call, even when
        // the toolbar was already open.
        refreshEditor();
    }

    final void hideEditPanel() {
        if (this.editPanel.getVisibility() != View.GONE) {
            this.editPanel.setVisibility(View.GONE);
            this.editText.clearFocus();
        }
    }

    final void hideKeyboardOrPanels() {
        // While the keyboard shows, only the keyboard is closed; the panels follow through the
        // hide event 101 when autoHideOnKeyboard is set. Otherwise the panels are hidden directly.
        if (keyboardShowing) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } else {
            hideEditPanel();
            hideFontPanel();
        }
    }

    final void hideFontPanel() {
        if (this.fontPanel.getVisibility() != View.GONE) {
            this.fontPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public final void refreshEditor() {
        InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        hideStampPanel();
        // Flags 0 request the keyboard for editText without any special show mode.
        imm.showSoftInput(this.editText, 0);
    }


    /**
     * Reads the stored stamps from photoInfo and the default stamps and default group id from the
     * bundle, replacing null lists with empty ones, as the start of onCreate does.
     */
    private void readBundleState(Bundle savedInstanceState) {
        photoInfo = host.getPhotoInfo();
        if (photoInfo != null) {
            this.tempStamps = photoInfo.stamps;
        }
        if (this.tempStamps == null) {
            this.tempStamps = new ArrayList<>();
        }

        this.defaultStamps = savedInstanceState.getParcelableArrayList("stamp_list");
        if (this.defaultStamps == null) {
            this.defaultStamps = new ArrayList<>();
        }
        this.defaultSelectGroupId = savedInstanceState.getLong("default_select_group_id");
    }
}
