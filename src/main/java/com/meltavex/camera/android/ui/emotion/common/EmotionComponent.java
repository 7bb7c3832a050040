/*
 * Controller for the emotion picker panel. bindView wires a root layout's pagers, page indicator
 * and horizontal type grid, and from then on setCurrentEmotionType decides which pager shows which
 * pages. Disk work and changes to the shared type list run on short-lived threads ($4, $8, $9,
 * $11) that report back through uiHandler with numeric codes. The static emotionTypes list,
 * currentEmotionType and isSwitching are shared by every instance. Pack installs and removals
 * reach live components through startEmotionWatcher and notifyHandlers.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Xml;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.service.BigEmotionChangedReceiver;
import com.meltavex.camera.android.ui.emotion.Emotion;
import com.meltavex.camera.android.ui.emotion.RenrenEmotionTools;
import com.meltavex.camera.android.ui.emotion.gifemotion.GifData;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.SharedPrefHelper;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 表情组件
 * <p>
 * 描述：该类承载人人原表情列表和GIF表情列表<br>
 * 但该类不是一个直接能用的界面，必须先通过bindView()初始化内部的组件<br>
 * <ul>
 * <li>selectRenrenEmotion()方法用于默认选中人人原表情<br>
 * <li>getRenrenPageAdapter()方法用于获取人人原表情的Adapter<br>
 * <li>startHandlerPolling()方法用于启动表情viewpager刷新轮询线程<br>
 * <li>startEmotionWatcher()方法用于启动GIF表情的监听线程<br>
 */
@SuppressLint("HandlerLeak")
public class EmotionComponent {
    private static final String TAG = "EmotionComponent";
    /**
     * Message codes understood by $1: 0x42 is 66 (gif keys loaded), 0x58 is 88 (grid refresh),
     * 0x63 is 99 (drag reorder) and 0x64 is 100 (type list rebuilt); the workers send the decimal
     * literals.
     */
    private static final int MSG_LOAD_GIF = 0x42;
    private static final int MSG_REFRESH_GRID = 0x58;
    private static final int MSG_UPDATE_DRAG = 0x63;
    private static final int MSG_SELECT_TYPE = 0x64;
    /**
     * The type whose pages are showing, shared by all instances. The click listener reads its
     * name, so selectRenrenEmotion or setCurrentEmotionType must set it before the grid takes
     * taps.
     */
    static EmotionComponent$EmotionType currentEmotionType;
    private static long lastSyncTime;
    private static long lastRefreshTime;
    /**
     * One uiHandler per live component, keyed by the component's hashCode; values are weak so this
     * map does not keep handlers alive.
     */
    private static ConcurrentMap<Integer, WeakReference<Handler>> handlerRefs = new ConcurrentHashMap();
    /**
     * 正在切换表情包
     */
    static boolean isSwitching = false;
    public static boolean adEmotionSelected = false;
    /**
     * Reset by every constructor and set by markEmotionsChanged; only while it is true may
     * setCurrentEmotionType jump to the pack saved under emotionDisplayKey.
     */
    private static boolean emotionsChanged = false;

    /**
     * Shared by every instance and changed in place from worker threads: built by $4, reordered by
     * $9, patched by $6$1. It stays null until the first $4 run finishes.
     */
    static List<EmotionComponent$EmotionType> emotionTypes;
    ViewPager emotionPager; // 显示表情的控件
    ViewPager bottomPager;

    // 表情类型列表
    GridView emotionGrid;
    Context mActivity;
    Handler uiHandler;
    /**
     * Column width in pixels, from 53 dp; notifyGridChanged multiplies it by the number of
     * entries.
     */
    int gridItemWidth;
    EmotionComponent$EmotionGridAdapter gridAdapter;
    private ViewPager gifPager; // 显示gif表情的控件
    /**
     * Puts the nearest entry at the head of the type list and lets a null type default to it; only
     * the three-argument constructor sets it.
     */
    boolean nearestEnabled = false;
    // 显示页目录的LinearLayout
    private LinearLayout pageIndicator;
    private EditText inputField;
    private EmotionService emotionService;
    private List<View> mainPageViews; // 人人原表情界面组
    private EmotionPageAdapter mainPageAdapter; // 人人原表情adapter
    private List<View> pageViewsB;
    private List<View> pageViewsA;
    private List<View> gifPageViews;
    private EmotionPageAdapter secondPageAdapter;
    private List<View> secondPageViews;
    private EmotionComponent$CoolEmotionSelectListener selectListener; // 点击事件监听器
    private HorizontalScrollView typeScrollView;
    private LinearLayout typeContainer;
    private View rootView; // 根布局
    private LinearLayout tabContainer;
    private ImageView hintIcon;
    private BigEmotionChangedReceiver emotionChangedReceiver;
    private int gridItemHeight;
    private int emotionCount;
    /**
     * Locked only in destroy, around the teardown steps.
     */
    private Object stateLock = new Object();

    // 检查轮询线程是否应继续工作
    boolean running = true;
    /**
     * Set last in destroy; $1 then ignores every message, and startHandlerPolling keeps running
     * false.
     */
    boolean destroyed = false;
    private ViewPager.OnPageChangeListener pageChangeListener = new EmotionComponent$2(this);
    /**
     * Target of the $7 polling loop; its handleMessage invalidates whichever of the two emoji
     * pagers is visible.
     */
    Handler handler = new EmotionComponent$3(this);

    /**
     * 构造方法
     *
     * @param activity 目标Activity
     * @param editText 点击表情后要输入到的EditText
     */
    public EmotionComponent(Context activity, EditText editText) {
        Methods.logInfo("emtdev", "EmotionComponent contruct");
        // Each new component clears the shared flag, so a change marked before construction does
        // not steer this one.
        emotionsChanged = false;
        this.mActivity = activity;
        this.inputField = editText;

        // Bound to the looper of the constructing thread, which must be the UI thread because $1
        // touches views.
        uiHandler = new EmotionComponent$1(this);

        Methods.logInfo("emtdev", "uiHandler.hashCode: " + uiHandler.hashCode());
        // Registered under this object's hashCode, the same key destroy removes, so notifyHandlers
        // can reach this component until then.
        handlerRefs.put(hashCode(), new WeakReference(uiHandler));
        logHandlerRefs();

    }

    /**
     * 构造方法，总是启用最近表情项（第三个参数未被使用）
     *
     * @param activity       目标Activity
     * @param editText       点击表情后要输入到的EditText
     * @param nearestEnabled 未使用
     */
    public EmotionComponent(Context activity, EditText editText, boolean nearestEnabled) {
        this(activity, editText);
        this.nearestEnabled = true;
    }

    private void recreateUiHandler() {
        this.uiHandler = new EmotionComponent$1(this);
    }

    /**
     * Inserts at index only when no entry has the same name. emotionTypes must already be built,
     * and index must be within 0 to its size.
     */
    public static void addEmotionType(int index, EmotionComponent$EmotionType emtionType) {

        boolean containsEmotionType = false;
        for (EmotionComponent$EmotionType type : emotionTypes) {
            if (type.emotionName.equals(emtionType.emotionName)) {
                containsEmotionType = true;
                break;
            }
        }
        if (!containsEmotionType) {
            emotionTypes.add(index, emtionType);
        }
    }

    /**
     * 初始化表情组件
     */
    private void initWithView(View emotionLayoutView, EmotionComponent$EmotionType type) {
        // Runs the same steps as bindView.
        Methods.logInfo("emtdev", "init");
        this.rootView = emotionLayoutView;
        initView();

        gridItemWidth = Methods.densityToPx(53);
        typeScrollView.setSmoothScrollingEnabled(true);
        gridAdapter = new EmotionComponent$EmotionGridAdapter(this);
        gridAdapter.setData(null);
        emotionGrid.setAdapter(gridAdapter);
        emotionGrid.setColumnWidth(0);
        emotionGrid.setClickable(false);
        emotionGrid.setAddStatesFromChildren(true);
        emotionGrid.setVerticalFadingEdgeEnabled(false);
        emotionGrid.setCacheColorHint(0);
        emotionGrid.setScrollingCacheEnabled(false);
        emotionGrid.setDrawingCacheEnabled(false);
        emotionGrid.setAlwaysDrawnWithCacheEnabled(false);
        emotionGrid.setWillNotCacheDrawing(true);

        new EmotionComponent$4(this, null).start();
        emotionService.setEditText(inputField);

        mainPageViews = emotionService.buildEmotionPages(emotionService.getRenrenEmotions());
        secondPageViews = emotionService.buildEmotionPages(emotionService.getLocalEmotions());

        mainPageAdapter = new EmotionPageAdapter(mainPageViews);
        secondPageAdapter = new EmotionPageAdapter(secondPageViews);

        emotionPager.setAdapter(mainPageAdapter);
        bottomPager.setAdapter(secondPageAdapter);

        addPageIndicators(pageIndicator, emotionPager.getAdapter().getCount());

        hintIcon.setVisibility(View.GONE);
    }

    private void addPageIndicators(LinearLayout pageIndicator, int count) {
        if (count == 0) {
            // 页数为0时不执行操作
            return;
        }
        if (pageIndicator.getChildCount() != 0) {
            // 如果之前存在子控件，说明是刷新页码，所以清除所有子控件
            pageIndicator.removeAllViews();
        }
        // 遍历页码数量，对每个页码视图进行初始化
        for (int i = 0; i < count; i++) {
            ImageView slipBar = new ImageView(mActivity);
            slipBar.setImageResource(R.drawable.slip_bar_unselect);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Gap of 8 dp after each dot, scaled by Variables.density; for example, density 2.0
            // gives 16 px.
            layoutParams.rightMargin = (int) (8.0f * Variables.density);
            slipBar.setLayoutParams(layoutParams);
            pageIndicator.addView(slipBar);
        }
        // count is at least 1 here, so the first dot exists and starts selected.
        ImageView slipBar = (ImageView) pageIndicator.getChildAt(0);
        slipBar.setImageResource(R.drawable.slip_bar_select);
        // Every caller passes this same field as the parameter, so both names refer to one view.
        this.pageIndicator.setVisibility(View.VISIBLE);
    }

    /**
     * Gives the grid a fresh adapter with no data, then starts a $4 rebuild whose message 100
     * selects type.
     */
    private void resetGrid(EmotionComponent$EmotionType type) {

        gridItemWidth = Methods.densityToPx(53);
        typeScrollView.setSmoothScrollingEnabled(true);
        gridAdapter = new EmotionComponent$EmotionGridAdapter(this);
        gridAdapter.setData(null);
        emotionGrid.setAdapter(gridAdapter);
        emotionGrid.setColumnWidth(0);
        emotionGrid.setClickable(false);
        emotionGrid.setAddStatesFromChildren(true);
        emotionGrid.setVerticalFadingEdgeEnabled(false);
        emotionGrid.setCacheColorHint(0);
        emotionGrid.setScrollingCacheEnabled(false);
        emotionGrid.setDrawingCacheEnabled(false);
        emotionGrid.setAlwaysDrawnWithCacheEnabled(false);
        emotionGrid.setWillNotCacheDrawing(true);

        new EmotionComponent$4(this, type).start();
    }

    /**
     * Hides both emoji pagers and detaches their adapters, builds gif pages from showKeys into
     * gifPager, then rebuilds the indicator and selects page 0.
     */
    final void showGifItems(EmotionComponent$EmotionType type, List<String> showKeys,
                            List<String> hideKeys) {
        Methods.logInfo("bigdev", "showGifItems");
        // Null when called for message 66, because setCurrentEmotionType already ran
        // markSelectedType before starting $11.
        if (type != null) {
            markSelectedType(type);
        }
        emotionPager.setVisibility(View.GONE);
        this.bottomPager.setVisibility(View.GONE);
        this.gifPager.setVisibility(View.VISIBLE);
        // Detached while the gif pager is up; showRenrenPage sets emotionPager's adapter again,
        // and bindView or reloadPages restore the bottom one.
        this.emotionPager.setAdapter(null);
        this.bottomPager.setAdapter(null);

        ViewPager pager = this.gifPager;

        Methods.logInfo("bigdev", "mListener: " + (selectListener != null ? selectListener : null));
        this.gifPageViews = this.emotionService.buildGifPages(showKeys,
                hideKeys, selectListener);
        EmotionPageAdapter adapter = new EmotionPageAdapter(this.gifPageViews);
        pager.setAdapter(adapter);
        addPageIndicators(pageIndicator, gifPager.getAdapter().getCount());
        updatePageIndicator(0);
    }

    private static void noOp() {
    }

    /**
     * Shows one page of recent emotions in emotionPager; it runs synchronously, with no worker
     * thread involved.
     */
    private void showNearestEmotions(EmotionComponent$EmotionType type) {
        markSelectedType(type);
        this.bottomPager.setVisibility(View.GONE);
        this.emotionPager.setVisibility(View.VISIBLE);
        this.gifPager.setVisibility(View.GONE);
        this.pageIndicator.setVisibility(View.VISIBLE);
        this.hintIcon.setVisibility(View.GONE);

        ViewPager pager = this.emotionPager;
        ArrayList<Emotion> emotions = RenrenEmotionTools
                .getRecentEmotions(this.mActivity);
        View buildEmotionPage = emotionService.buildEmotionPage(emotions, 5);
        ArrayList<View> views = new ArrayList<View>();
        views.add(buildEmotionPage);
        EmotionPageAdapter adapter = new EmotionPageAdapter(views);
        pager.setAdapter(adapter);
        addPageIndicators(pageIndicator, emotionPager.getAdapter().getCount());
        updatePageIndicator(0);
        // With a single page the indicator is built and then hidden as INVISIBLE, so it keeps its
        // layout space.
        pageIndicator.setVisibility(View.INVISIBLE);
        this.emotionPager.setCurrentItem(0);
        // Released at once, because no worker thread continues this switch.
        isSwitching = false;
    }

    /**
     * The rebuild runs on a $9 thread, and its result arrives as message 99.
     */
    void updateDragEmotions(List<MyLikeEmotionSkinFragment.EmotionKind> kinds) {
        new EmotionComponent$9(this, kinds).start();
    }

    private static void logHandlerRefs() {
        if (handlerRefs.values() != null) {
            Methods.logInfo("emtdev", "refs size:" + handlerRefs.values().size());
            for (WeakReference ref : handlerRefs.values()) {
                if (ref.get() != null) {
                    Methods.logInfo("emtdev", "ref.hashCode:" + ref.hashCode() + ", ref.get().hashCode:" + ((Handler) ref.get()).hashCode());
                }
            }
        }

    }

    /**
     * Finds the type grid views again under rootView and makes them visible; rootView must already
     * be set.
     */
    private void rebindViews() {
        typeScrollView = (HorizontalScrollView) this.rootView
                .findViewById(R.id.emotionTypeScrollView);
        typeContainer = (LinearLayout) this.rootView
                .findViewById(R.id.emotionTypeContainer);
        emotionGrid = (GridView) this.rootView.findViewById(R.id.emotionGrid);
        pageIndicator = (LinearLayout) this.rootView
                .findViewById(R.id.pageBar);
        typeScrollView.setVisibility(View.VISIBLE);
        typeContainer.setVisibility(View.VISIBLE);
        emotionGrid.setVisibility(View.VISIBLE);
    }

    /**
     * Removes one entry named adEmotion. Since EmotionType.equals compares names, List.remove
     * takes out the first such entry. emotionTypes must not be null.
     */
    public static void removeAdEmotion() {
        EmotionComponent$EmotionType adType = null;
        for (EmotionComponent$EmotionType type : emotionTypes) {
            if (type.emotionName.equals("adEmotion")) {
                adType = type;
            }
        }
        if (adType != null) {
            emotionTypes.remove(adType);
        }
    }

    /**
     * Starts the one-off disk scan ($5) on a new thread and installs $6 as the receiver's static
     * listener, so the most recent call's listener is the one in effect.
     */
    public static void startEmotionWatcher() {
        Thread t = new Thread(new EmotionComponent$5());
        t.start();
        BigEmotionChangedReceiver.emotionDownloadListener = new EmotionComponent$6();
    }

    /**
     * 仅用于刷新表情，对本类的所有Handler发送消息
     */
    public static void notifyHandlers() {

        // Entries whose handler was collected are skipped; a destroyed component has already
        // removed its own entry.
        if (handlerRefs.values() != null) {
            Methods.logInfo("emtdev", "notifyHandlers");
            logHandlerRefs();
            for (WeakReference<Handler> ref : handlerRefs.values()) {
                if (ref.get() != null) {
                    Handler uiHandler = ref.get();
                    // Code 88 only makes each $1 redraw its grid from the already patched shared
                    // list.
                    Message m = uiHandler.obtainMessage();
                    m.what = MSG_REFRESH_GRID;
                    uiHandler.sendMessage(m);
                }
            }
        }
    }

    /**
     * Rebuilds both emoji pagers and the indicator from EmotionService, using the same steps as
     * the second half of bindView.
     */
    private void reloadPages() {
        emotionService.setEditText(inputField);

        mainPageViews = emotionService.buildEmotionPages(emotionService.getRenrenEmotions());
        secondPageViews = emotionService.buildEmotionPages(emotionService.getLocalEmotions());

        mainPageAdapter = new EmotionPageAdapter(mainPageViews);
        secondPageAdapter = new EmotionPageAdapter(secondPageViews);

        emotionPager.setAdapter(mainPageAdapter);
        bottomPager.setAdapter(secondPageAdapter);

        addPageIndicators(pageIndicator, emotionPager.getAdapter().getCount());

        hintIcon.setVisibility(View.GONE);
    }

    private EmotionPageAdapter buildNearestAdapter() {

        ArrayList<Emotion> emotions = RenrenEmotionTools
                .getRecentEmotions(mActivity);
        View buildEmotionPage = emotionService.buildEmotionPage(emotions, 5);
        ArrayList<View> views = new ArrayList<View>();
        views.add(buildEmotionPage);
        return new EmotionPageAdapter(views);
    }

    /**
     * Reads a comma-separated list of pack paths from the "emotion" preferences. Returns null when
     * it is unset or blank. Otherwise it returns the default type, checked, followed by xiaoyaoji
     * and each path whose directory still exists, in saved order. For example, "xiaoyaoji,a,b"
     * with only a on disk gives [renrenEmtion, xiaoyaoji, a].
     */
    static List<EmotionComponent$EmotionType> loadBigAndDiyEmotions() {
        Application myApp = RenrenApplication.getContext();
        SharedPreferences shared = myApp.getSharedPreferences(
                "emotion", Context.MODE_PRIVATE);
        String emotionPathString = shared.getString(
                "big_and_diy_emotions", null);
        List<EmotionComponent$EmotionType> bigEmotions = null;
        if (emotionPathString != null && !emotionPathString.trim().equals("")) {
            String[] paths = emotionPathString.split(",");
            bigEmotions = new ArrayList<EmotionComponent$EmotionType>();
            bigEmotions.add(new EmotionComponent$EmotionType("renrenEmtion", true));
            for (int i = 0; i < paths.length; i++) {
                if ("xiaoyaoji".equals(paths[i]) || new File(paths[i]).exists()) {
                    bigEmotions.add(new EmotionComponent$EmotionType(paths[i], false));
                }
            }
        }
        return bigEmotions;
    }

    /**
     * One column per entry, with the grid as wide as all columns so the HorizontalScrollView can
     * scroll it. For example, 7 entries with gridItemWidth 106 give 742 px. gridAdapter and
     * emotionTypes must both be non-null.
     */
    void notifyGridChanged() {
        Methods.logInfo("emtdev", "notifyEmotionGridView");
        gridAdapter.notifyDataSetChanged();
        int num = emotionTypes.size();
        emotionGrid.setNumColumns(num);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) emotionGrid.getLayoutParams();
        lp.width = (gridItemWidth + 0) * num;

        emotionGrid.setLayoutParams(lp);

    }

    /**
     * Runs synchronously on the caller's thread. The flag change runs on $8, while the pages, the
     * rebuilt indicator and page 0 are set right here.
     */
    final void showRenrenPage(EmotionComponent$EmotionType type) {
        markSelectedType(type);
        this.bottomPager.setVisibility(View.GONE);
        this.emotionPager.setVisibility(View.VISIBLE);
        this.gifPager.setVisibility(View.GONE);
        this.pageIndicator.setVisibility(View.VISIBLE);
        this.hintIcon.setVisibility(View.GONE);

        this.emotionPager.setAdapter(getRenrenPageAdapter());
        addPageIndicators(pageIndicator, emotionPager.getAdapter().getCount());
        updatePageIndicator(0);
        this.emotionPager.setCurrentItem(0);
        isSwitching = false;

    }

    /**
     * Asynchronous: the checked flags change on a $8 thread and the grid redraws when message 88
     * arrives.
     */
    private void markSelectedType(final EmotionComponent$EmotionType type) {
        new EmotionComponent$8(this, type).start();
    }

    private EmotionPageAdapter buildGifAdapter(List<String> Tag,
                                               List<String> groupTag) {

        Methods.logInfo("bigdev", "mListener: " + (selectListener == null ? null : selectListener));
        gifPageViews = this.emotionService.buildGifPages(Tag, groupTag,
                selectListener);
        return new EmotionPageAdapter(
                this.gifPageViews);
    }

    /**
     * rootView must be set first. Each call creates a new EmotionService and looks up every pager
     * and grid view again.
     */
    private void initView() {
        emotionService = new EmotionService(mActivity);
        emotionPager = (ViewPager) rootView.findViewById(R.id.pager);
        bottomPager = (ViewPager) rootView.findViewById(R.id.pager_bottom);
        gifPager = (ViewPager) rootView.findViewById(R.id.pager_gif);
        pageIndicator = (LinearLayout) rootView.findViewById(R.id.pageBar);
        typeScrollView = (HorizontalScrollView) rootView.findViewById(R.id.emotionTypeScrollView);
        typeContainer = (LinearLayout) rootView.findViewById(R.id.emotionTypeContainer);
        emotionGrid = (GridView) rootView.findViewById(R.id.emotionGrid);
        pageIndicator = (LinearLayout) rootView.findViewById(R.id.pageBar);
        typeScrollView.setVisibility(View.VISIBLE);
        typeContainer.setVisibility(View.VISIBLE);
        emotionGrid.setVisibility(View.VISIBLE);
        hintIcon = (ImageView) rootView.findViewById(2131628942);
        rootView.findViewById(2131628944);

        emotionPager.setOnPageChangeListener(pageChangeListener);
        gifPager.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * Static, so the flag applies to the next setCurrentEmotionType of any instance until a
     * constructor resets it.
     */
    public static void markEmotionsChanged(boolean isChanged) {
        emotionsChanged = isChanged;
    }

    private static void registerReceiver() {
    }

    /**
     * 解析表情包目录下的emotion.xml，解析失败时删除该表情包
     *
     * @param dlPath 表情包目录
     * @return 表情名列表，目录不存在时返回null
     */
    static List<String> parseEmotionXml(String dlPath) {
        List<String> keys = null;
        InputStream in = null;
        try {
            File emotionDir = new File(dlPath);
            // A missing directory returns null without deleting anything; $11 treats null the same
            // as an empty list.
            if (!emotionDir.exists()) {
                return null;
            }
            keys = new ArrayList<String>();
            String display = null, path = null;
            String EmotionPkgName = null, EmotionCount = null;
            in = new FileInputStream(new File(emotionDir, "emotion.xml"));
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "utf-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        // Tag names are compared ignoring case; nextText reads the element's text
                        // and leaves the parser on its end tag.
                        String name = parser.getName();
                        if (name.equalsIgnoreCase("emotion")) {
                            // emotion标签本身不带数据
                        } else if (name.equalsIgnoreCase("name")) {
                            display = parser.nextText();
                        } else if (name.equalsIgnoreCase("path")) {
                            path = parser.nextText();
                        } else if (name.equalsIgnoreCase("EmotionPkgName")) {
                            EmotionPkgName = parser.nextText();
                        } else if (name.equalsIgnoreCase("EmotionCount")) {
                            EmotionCount = parser.nextText();
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // An emotion element is recorded only when both name and path were seen.
                        // The name maps to the pack directory, a separator and path; for example,
                        // name smile with path a.gif in /p maps to /p/a.gif. A later pack with the
                        // same name overwrites the earlier entry.
                        if (parser.getName().equalsIgnoreCase("emotion")
                                && display != null
                                && path != null) {
                            GifData.emotionPathMap.put(display, emotionDir
                                            .getAbsolutePath()
                                            + File.separator + path
                            );
                            keys.add(display);
                            // Reset so that values from one element do not carry into the next.
                            display = path = null;
                        } else if (parser.getName().equalsIgnoreCase("PkgInfo")
                                && EmotionPkgName != null
                                && EmotionCount != null) {
                            // Keyed by the dlPath argument, the same key deleteEmotionPkg and $6$1
                            // remove.
                            GifData.emotionIconMap.put(dlPath,
                                    EmotionPkgName);
                            GifData.emotionCacheMap.put(dlPath,
                                    EmotionCount);
                            EmotionPkgName = EmotionCount = null;
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (IOException e) {
            // Any failure, including a missing emotion.xml, deletes the whole pack; the keys
            // collected before the failure are still returned.
            e.printStackTrace();
            deleteEmotionPkg(dlPath);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            deleteEmotionPkg(dlPath);
        } catch (Exception e) {
            e.printStackTrace();
            deleteEmotionPkg(dlPath);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return keys;
    }

    /**
     * Removes the pack from the synced list and all three maps, then deletes its directory and the
     * sibling .zip. Path entries are matched by the prefix dlPath plus a separator.
     */
    private static void deleteEmotionPkg(String dlPath) {
        GifData.syncedEmotionList.remove(dlPath);

        GifData.emotionIconMap.remove(dlPath);
        GifData.emotionCacheMap.remove(dlPath);
        Iterator<String> its = GifData.emotionPathMap.keySet().iterator();
        // The separator keeps sibling packs safe: dlPath /p gives the prefix /p/, so a path under
        // /pq is kept.
        String pathPrefix = new File(dlPath).getAbsolutePath() + File.separator;
        while (its.hasNext()) {
            String key = its.next();
            if (GifData.emotionPathMap.get(key).startsWith(
                    pathPrefix)) {
                its.remove();
            }
        }

        FileUtils.delete(new File(dlPath + ".zip"));
        FileUtils.deleteDir(new File(dlPath));
    }

    /**
     * 设置显示表情的根布局
     *
     * @param layout 根布局
     */
    private void setView(View layout) {
        this.rootView = layout;
    }

    /**
     * 设置GIF表情选择监听器
     *
     * @param listener 选择监听器回调
     */
    public final void setSelectListener(EmotionComponent$CoolEmotionSelectListener listener) {
        // Read when gif pages are built in showGifItems, so it should be set before a gif pack is
        // shown.
        this.selectListener = listener;
    }

    /**
     * 获取显示表情的界面
     */
    public final ViewPager getEmotionPager() {
        return this.emotionPager;
    }

    /**
     * 启动Handler轮询线程
     */
    public final void startHandlerPolling() {
        // Each call starts one more $7 loop that posts to handler every 150 ms until stopPolling
        // or destroy.
        running = !destroyed;
        new EmotionComponent$7(this).start();
    }

    /**
     * 停止Handler轮询线程
     */
    public final void stopPolling() {
        running = false;
    }

    /**
     * 选中人人原表情项
     */
    public final void selectRenrenEmotion() {
        // Sets the shared currentEmotionType first, so the click listener has a type to compare
        // against, then shows the main pages synchronously.
        currentEmotionType = new EmotionComponent$EmotionType(
                "renrenEmtion", true);
        showRenrenPage(currentEmotionType);
    }

    /**
     * 获取人人原表情Adapter
     */
    public final EmotionPageAdapter getRenrenPageAdapter() {
        // The main pages are built when none exist yet, or rebuilt when the "count" value in the
        // "emotion" preferences is below 4. For example, count 3 rebuilds and count 4 reuses the
        // adapter.
        if (mainPageAdapter == null) {
            mainPageViews = emotionService.buildEmotionPages(emotionService.getRenrenEmotions());
            mainPageAdapter = new EmotionPageAdapter(mainPageViews);
        } else {
            final int maxEmotionSize = 4;
            SharedPreferences shared = mActivity.getSharedPreferences(
                    "emotion", Context.MODE_PRIVATE);
            emotionCount = shared.getInt("count", 0);
            if (this.emotionCount < maxEmotionSize) {
                mainPageAdapter = null;
                mainPageViews = emotionService.buildEmotionPages(emotionService.getRenrenEmotions());
                mainPageAdapter = new EmotionPageAdapter(mainPageViews);
            }
        }
        return mainPageAdapter;
    }

    /**
     * 提交预存表情
     */
    public final void flushPendingEmotions() {
        // Saves each pending recent emotion through EmotionService, then empties the list. It must
        // not run after destroy, which nulls emotionService.
        if (emotionService.recentEmotions.size() != 0) {
            EmotionService service = this.emotionService;
            if (service.recentEmotions != null && service.recentEmotions.size() > 0) {
                for (Emotion emotion : service.recentEmotions) {
                    service.saveEmotion(emotion);
                }
                service.recentEmotions.clear();
            }
        }
    }

    /**
     * 绑定到ContentView
     *
     * @param emotionLayoutView 根内容View
     */
    public final void bindView(View emotionLayoutView) {
        // Must be called with the panel layout before any show method. It looks up the views, sets
        // up an empty type grid, builds both emoji pagers, and starts a $4 thread whose message
        // 100 fills the grid and selects the default type.
        Methods.logInfo("emtdev", "init");
        this.rootView = emotionLayoutView;
        initView();

        gridItemWidth = Methods.densityToPx(53);
        typeScrollView.setSmoothScrollingEnabled(true);
        gridAdapter = new EmotionComponent$EmotionGridAdapter(this);
        // getCount stays 0 until message 100 hands over the shared emotionTypes list.
        gridAdapter.setData(null);
        emotionGrid.setAdapter(gridAdapter);
        emotionGrid.setColumnWidth(0);
        emotionGrid.setClickable(false);
        emotionGrid.setAddStatesFromChildren(true);
        emotionGrid.setVerticalFadingEdgeEnabled(false);
        emotionGrid.setCacheColorHint(0);
        emotionGrid.setScrollingCacheEnabled(false);
        emotionGrid.setDrawingCacheEnabled(false);
        emotionGrid.setAlwaysDrawnWithCacheEnabled(false);
        emotionGrid.setWillNotCacheDrawing(true);

        // Started before the pagers are built. Its message is handled by uiHandler, so when
        // bindView runs on that handler's thread the grid fills only after bindView returns.
        new EmotionComponent$4(this, null).start();
        emotionService.setEditText(inputField);

        mainPageViews = emotionService.buildEmotionPages(emotionService.getRenrenEmotions());
        secondPageViews = emotionService.buildEmotionPages(emotionService.getLocalEmotions());

        mainPageAdapter = new EmotionPageAdapter(mainPageViews);
        secondPageAdapter = new EmotionPageAdapter(secondPageViews);

        emotionPager.setAdapter(mainPageAdapter);
        bottomPager.setAdapter(secondPageAdapter);

        addPageIndicators(pageIndicator, emotionPager.getAdapter().getCount());

        hintIcon.setVisibility(View.GONE);
    }

    /**
     * 销毁该组件
     */
    public final void destroy() {
        Methods.logInfo("emtdev", "destroy");
        // Unregistered first, so notifyHandlers stops messaging this component before teardown.
        handlerRefs.remove(hashCode());
        logHandlerRefs();
        synchronized (stateLock) {
            running = false;
            if (this.emotionPager != null) {
                this.emotionPager.setAdapter(null);
            }

            if (this.bottomPager != null) {
                this.bottomPager.setAdapter(null);
            }

            if (emotionService != null) {
                this.emotionService = null;
            }
            // destroyed is set after the adapters are detached and the service is dropped; from
            // then on $1 ignores messages.
            EmotionsTools.clearGifCache();
            destroyed = true;
        }
    }

    /**
     * 切换当前显示的表情类型
     *
     * @param type 为null时按是否启用最近表情选择默认类型
     */
    public final void setCurrentEmotionType(EmotionComponent$EmotionType type) {

        Methods.logInfo("bigdev", "setCurrentEmotionType");

        // Null picks the nearest type when it is enabled and recent emotions exist; otherwise it
        // picks the default type.
        if (type == null) {
            if (RenrenEmotionTools.getRecentEmotions(mActivity).size() != 0 && this.nearestEnabled) {
                type = new EmotionComponent$EmotionType("nearestEmtion", true);

            } else {
                type = new EmotionComponent$EmotionType(
                        "renrenEmtion", true);
            }
        }
        final String packname = SharedPrefHelper.getStringOrNull(Variables.emotionDisplayKey);
        // A pack saved under emotionDisplayKey overrides the requested type once. This happens
        // only while emotionsChanged and nearestEnabled are set and the pack is synced, and the
        // key is cleared right after.
        if (emotionsChanged && this.nearestEnabled && !TextUtils.isEmpty(packname) && GifData.syncedEmotionList.contains(packname)) {
            type = new EmotionComponent$EmotionType(packname, true);
            SharedPrefHelper.putString2(Variables.emotionDisplayKey, "");
        }

        currentEmotionType = type;
        // Each branch below clears isSwitching, either directly or through its worker; the
        // synced-pack branch clears it on message 66 or when $11 finds no keys.
        if ("nearestEmtion".equals(type.emotionName)) {
            showNearestEmotions(type);
        } else if ("renrenEmtion"
                .equals(type.emotionName)) {
            showRenrenPage(type);
        } else if ("xiaoyaoji".equals(type.emotionName)) {
            List<String> keyList = null;
            // xiaoyaoji keys come from GifData instead of a parsed emotion.xml.
            keyList = GifData.chickenEmotionKeys;
            showGifItems(type, keyList, null);
            isSwitching = false;
        } else if ("adEmotion".equals(type.emotionName)) {
            // The ad entry opens a settings screen instead of pages, records the time in
            // EmotionAdvManager's preferences, and installs the $10 drag listener.
            TerminalIAcitvity.launch(mActivity, EmotionSettingFragment.class, null);
            adEmotionSelected = true;
            RenrenApplication.getContext()
                    .getSharedPreferences(EmotionAdvManager.class.getSimpleName(), Context.MODE_PRIVATE)
                    .edit().putLong("last_show_emotion_ad_icon_time", System.currentTimeMillis()).commit();

            MyLikeEmotionSkinFragment.dragListener = new EmotionComponent$10(this);
            isSwitching = false;
        } else if (GifData.syncedEmotionList.contains(type.emotionName)) {
            markSelectedType(type);
            new EmotionComponent$11(this, type).start();
        } else if ("emotionStore".equals(type.emotionName)) {
            MyLikeEmotionSkinFragment.dragListener = new EmotionComponent$12(this);

            Bundle bundle = new Bundle();
            bundle.putInt("index", 1);
            TerminalIAcitvity.launch(mActivity, StoresFragment.class, bundle);
            isSwitching = false;
        }
    }

    /**
     * 更新表情指示器
     *
     * @param position 当前页
     */
    public final void updatePageIndicator(int position) {
        // Every dot is reset, then the one at position is selected.
        for (int i = 0; i < this.pageIndicator.getChildCount(); i++) {
            ImageView imageView = (ImageView) this.pageIndicator.getChildAt(i);
            imageView.setImageResource(R.drawable.slip_bar_unselect);
        }
        // getChildAt returns null for a position out of range, which leaves all dots unselected.
        ImageView imageView = (ImageView) this.pageIndicator.getChildAt(position);
        if (imageView != null) {
            imageView.setImageResource(R.drawable.slip_bar_select);
        }
    }

    /**
     * 控制下方表情选择部分的可见性
     *
     * @param isVisible true：可见，false：不可见
     */
    public final void setContentVisible(boolean isVisible) {
        // Null checks allow a call before bindView; only the type grid views are toggled, not the
        // pagers.
        if (!isVisible) {
            if (typeScrollView != null) {
                typeScrollView.setVisibility(View.GONE);
            }
            if (typeContainer != null) {
                typeContainer.setVisibility(View.GONE);
            }
            if (emotionGrid != null) {
                emotionGrid.setVisibility(View.GONE);
            }
        } else {
            if (typeScrollView != null) {
                typeScrollView.setVisibility(View.VISIBLE);
            }
            if (typeContainer != null) {
                typeContainer.setVisibility(View.VISIBLE);
            }
            if (emotionGrid != null) {
                emotionGrid.setVisibility(View.VISIBLE);
            }
        }
    }
}
