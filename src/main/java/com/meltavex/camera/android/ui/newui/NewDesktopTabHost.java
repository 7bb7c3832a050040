/*
 * Builds and drives a bottom tab bar: a publisher button in the middle slot, with the four typed
 * tabs split two on each side. At construction, initViews creates the publisher view, which also
 * sets publisherIcon. It then creates four TabItem views whose types SettingManager supplies per
 * index, and stores the bar height in Variables.screenLayoutB. Selecting a tab, by click or by
 * setSelected, resets every tab to its normal theme, pulses the chosen icon with a shared scale
 * animation that applies the selected icon and color when it ends, then reports the type to the
 * listener. onMeasure and onLayout split the width into five equal slots.
 */
package com.meltavex.camera.android.ui.newui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.utils.ClickUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

public class NewDesktopTabHost extends ViewGroup {

    /**
     * Bar height in pixels; initViews and every onMeasure overwrite it from a dimension resource
     * chosen by the current theme.
     */
    public int tabHeight = 135;

    private static String UPDATE_TAB_BADGE = "update_tab_hongdian";
    private static String ACTION_CHANGE_THEME = "action_change_theme";
    private static String CURR_THEME_NAME = "curr_theme_name";
    private boolean tabsInitialized;
    private static final String TAG = "TABHOST";
    /**
     * Fallback type in setTabSequence for a code letter that matches none of the four; a valid
     * sequence never reaches it.
     */
    private static final int DEFAULT_TAB_TYPE = TabType.TYPE_MESSAGE;

    /**
     * One-letter codes used in a tab sequence string such as "fcdm"; each maps to a TabType in
     * setTabSequence.
     */
    private static final String TAB_CODE_HOME = "f";
    private static final String TAB_CODE_DISCOVER = "d";
    private static final String TAB_CODE_MESSAGE = "c";
    private static final String TAB_CODE_MINE = "m";

    /**
     * Number of typed tabs, not counting the publisher; onMeasure and onLayout divide the width by
     * this plus one.
     */
    private static final int TAB_COUNT = 4;

    private PublisherTab publisherTab;
    private TabItem[] tabItems;
    private Rect tabBounds;

    /**
     * Set from inside PublisherTab.getView, so it is null until the PublisherTab constructor has
     * run.
     */
    ImageView publisherIcon;

    /**
     * A single set shared by all tabs; playTabAnimation swaps its listener on each play, so a new
     * selection replaces the listener of the previous one.
     */
    AnimationSet tabAnimation;


    public NewDesktopTabHost(Context context) {
        this(context, null, 0);
    }

    public NewDesktopTabHost(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so the child views exist as soon as any constructor
     * returns.
     */
    public NewDesktopTabHost(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Gives the tab a view id and its normal/selected icon resources by type, then wires its click
     * to setSelected; an unknown type gets no id and keeps icon ids of 0 but is still clickable.
     */
    private void setupTabItem(final TabItem tabItem) {
        switch (tabItem.getType()) {
        case TabType.TYPE_HOME:
            tabItem.getView().setId(R.id.tab_home_view);
            tabItem.setIconResources(R.drawable.home_tab_item_logo_icon_normal, R.drawable.home_tab_item_logo_icon_pressed);
            break;
        case TabType.TYPE_DISCOVER:
            tabItem.getView().setId(R.id.tab_discovery_view);
            tabItem.setIconResources(R.drawable.find_tab_item_logo_icon_normal, R.drawable.find_tab_item_logo_icon_pressed);
            break;
        case TabType.TYPE_MESSAGE:
            ((ViewGroup.MarginLayoutParams) tabItem.titleView.getLayoutParams()).rightMargin = 0;
            tabItem.getView().setId(R.id.tab_message_view);
            tabItem.setIconResources(R.drawable.message_tab_item_logo_icon_normal, R.drawable.message_tab_item_logo_icon_pressed);
            break;
        case TabType.TYPE_MINE:
            tabItem.getView().setId(R.id.tab_mine_view);
            tabItem.setIconResources(R.drawable.mine_tab_item_logo_icon_normal, R.drawable.mine_tab_item_logo_icon_pressed);
            break;
        default:
            break;
        }
        // The click passes through setSelected, so the theme reset, the pulse and the listener
        // callback all happen on every click, including a click on the tab already selected.
        tabItem.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelected(tabItem.getType());
            }
        });
    }

    /**
     * Builds a 200 ms pulse around the icon center: scale 1.0 to 1.125 over the first 100 ms, then
     * 1.125 back to 1.0 over the next 100 ms.
     */
    private void createTabAnimations() {
        ScaleAnimation scaleTabUp = new ScaleAnimation(1.0f, 1.125f,
                1.0f, 1.125f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        ScaleAnimation scaleTabDown = new ScaleAnimation(1.125f, 1.0f,
                1.125f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleTabUp.setDuration(100);
        scaleTabDown.setDuration(100);
        scaleTabDown.setStartOffset(100);
        scaleTabUp.setFillEnabled(true);
        scaleTabDown.setFillEnabled(true);
        // Without this, the delayed scale-down would apply its 1.125 start value during its 100 ms
        // offset, compounding with the scale-up (about 1.27 instead of 1.125).
        scaleTabDown.setFillBefore(false);
        // true makes both child animations share the set's interpolator.
        this.tabAnimation = new AnimationSet(true);
        this.tabAnimation.addAnimation(scaleTabUp);
        this.tabAnimation.addAnimation(scaleTabDown);
    }

    /**
     * Only one tab's icon runs the shared set at a time; the selected look is applied in
     * onAnimationEnd, not when the pulse starts.
     */
    private void playTabAnimation(final TabItem tabItem) {
        final Animation.AnimationListener animationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            // Binds the second resource passed to setIconResources. updateTheme binds the first,
            // so a tab shows the second only after its pulse ends.
            @Override
            public void onAnimationEnd(Animation animation) {
                // switch the tab to its selected icon and text color
                ThemeManager.getInstance().bindThemeNode(
                        tabItem.icon, "setImageDrawable",
                         tabItem.iconThemeResId, Drawable.class);
                ThemeManager.getInstance().bindThemeNode(
                        tabItem.labelView, "setTextColor",
                         R.color.top_tab_selected_color, int.class);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
        this.tabAnimation.setAnimationListener(animationListener);
        tabItem.icon.startAnimation(this.tabAnimation);
    }

    /**
     * Order matters: PublisherTab must be built before the publisherIcon listeners are attached,
     * and tabItems must be filled before createTabAnimations and any selection call.
     */
    private void initViews(Context context) {
        this.tabHeight = (int) getResources().getDimension(R.dimen.tab_host_height);
        // The default theme uses the newer height dimension; any other theme keeps
        // tab_host_height.
        if (ThemeManager.getInstance().isUsingDefaultTheme()) {
            this.tabHeight = (int) getResources().getDimension(R.dimen.tab_host_height_new);
        }
        new StringBuilder("tabheight ").append(this.tabHeight);
        this.tabItems = new TabItem[TAB_COUNT];
        // Clears to transparent first; the themed background drawable bound next then replaces it.
        setBackgroundColor(0);
        ThemeManager.getInstance().bindThemeNode(
                 this, "setBackgroundDrawable",
                 R.drawable.desktop_tab_background, Drawable.class);
        this.publisherTab = new PublisherTab(this, context);

        this.publisherIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are dropped before the listener sees them.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (tabItemClickListener != null) {
                    tabItemClickListener.onFirstTabClick();
                }
            }
        });

        publisherIcon.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // The long press is consumed only when a listener exists; otherwise false lets the
                // press fall through as unhandled.
                boolean int_return_code = false;
                if (tabItemClickListener != null) {
                    tabItemClickListener.onSecondTabClick();
                    int_return_code = true;
                }
                return int_return_code;
            }
        });

        // The publisher view is added first, so it is child 0 and the four tabs follow; layout
        // places it by position, not by child order.
        addView(this.publisherTab.getView());
        for (int tabIndex = 0; tabIndex < TAB_COUNT; tabIndex++) {
            TabItem tabItem;
            // Reads the stored tab type for this slot; setTabSequence writes these values, so the
            // stored order decides which tab sits in which slot.
            int type = SettingManager.getInstance().getPhotoSmearProperty(tabIndex);
            tabItem = new TabItem(this, context);
            tabItem.setType(type);
            Methods.logInfo("TABList", "tabs[" + tabIndex + "] = " + type);
            setupTabItem(tabItem);
            this.tabItems[tabIndex] = tabItem;
            addView(this.tabItems[tabIndex].getView());
        }
        createTabAnimations();
        // Publishes the bar height for other code to read; onMeasure refreshes it on every measure
        // pass.
        Variables.screenLayoutB = this.tabHeight;
    }

    /**
     * A sequence is valid only if it has exactly four characters and contains each of the four
     * codes; together these force each code to appear exactly once. "fcdm" passes, while "ffdm"
     * (no "c"), "fcd" and null fail.
     */
    private static boolean isValidTabSequence(String tabSeq) {
        if (TextUtils.isEmpty(tabSeq) || tabSeq.length() != TAB_COUNT
                || !tabSeq.contains(TAB_CODE_HOME)
                || !tabSeq.contains(TAB_CODE_MESSAGE)
                || !tabSeq.contains(TAB_CODE_DISCOVER)
                || !tabSeq.contains(TAB_CODE_MINE)) {
            new StringBuilder("TabSequence is invalid, tabSeq:").append(tabSeq);
            return false;
        }

        return true;
    }

    /**
     * Static: it only stores the new order through SettingManager and does not touch any existing
     * host, whose tabs were fixed when initViews ran. Invalid input is ignored silently.
     */
    public static void setTabSequence(String newTabSeq) {
        if (isValidTabSequence(newTabSeq)) {
            int[] newTabs = new int[TAB_COUNT];
            // Example "fcdm" gives [TYPE_HOME, TYPE_MESSAGE, TYPE_DISCOVER, TYPE_MINE] = [0, 2, 1,
            // 3].
            for (int tabIndex = 0; tabIndex < newTabSeq.length(); tabIndex++) {
                final String typeName = newTabSeq.substring(tabIndex, tabIndex + 1);
                int type = DEFAULT_TAB_TYPE;
                if (typeName.equals(TAB_CODE_HOME)) {
                    type = TabType.TYPE_HOME;
                } else if (typeName.equals(TAB_CODE_MESSAGE)) {
                    type = TabType.TYPE_MESSAGE;
                } else if (typeName.equals(TAB_CODE_DISCOVER)) {
                    type = TabType.TYPE_DISCOVER;
                } else if (typeName.equals(TAB_CODE_MINE)) {
                    type = TabType.TYPE_MINE;
                }
                newTabs[tabIndex] = type;
                Methods.logInfo("TABList", "tab index = " + tabIndex + typeName);
            }
            SettingManager.getInstance().setPhotoSmearProperties(newTabs);
        }
    }

    /**
     * Linear search returning the first tab with this type, or null if none matches; callers all
     * null-check the result.
     */
    private TabItem findTabItem(int type) {
        TabItem tabItem = null;
        for (TabItem _tabItem : this.tabItems) {
            if (_tabItem.getType() == type) {
                tabItem = _tabItem;
                break;
            }
        }
        return tabItem;
    }

    public final void setTabLabel(int type, String label, boolean highLight) {
        TabItem tabItem = findTabItem(type);
        if (tabItem != null) {
            tabItem.setLabel(label, highLight);
        }
    }

    /**
     * Resets each tab to its normal icon and text color; setSelected calls this before pulsing the
     * chosen tab.
     */
    public final void updateAllTabThemes() {
        for (int tabIndex = 0; tabIndex < this.tabItems.length; tabIndex++) {
            this.tabItems[tabIndex].updateTheme();
        }
    }

    /**
     * A badge hides the label: showBadge makes the title gone, and setLabel later makes the badge
     * gone, so the two never show together.
     */
    public final void showTabBadge(int type) {
        TabItem tabItem = findTabItem(type);
        if (tabItem != null) {
            tabItem.showBadge(type);
        }
    }

    public final void clearTab(int type) {
        TabItem tabItem = findTabItem(type);
        if (tabItem != null) {
            tabItem.hideLabelAndBadge();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Never intercepts, so touches always reach the child views and their click listeners.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Uses the laid-out height b - t here, not the tabHeight field. Example, width 1080: slots are
     * 216 wide, so tabs 0 and 1 take 0–216 and 216–432, the publisher takes 432–648, and tabs 2
     * and 3 take 648–864 and 864–1080.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int tabHeight = b - t;
        int tabWidth = r - l;
        int baseViewName;
        // Tabs start below desktop_header_height on non-default themes, while the publisher always
        // starts at the top, so it spans the full height.
        if (ThemeManager.getInstance().isUsingDefaultTheme()) {
            baseViewName = 0;
        } else {
            baseViewName = (int) getResources().getDimension(
                    R.dimen.desktop_header_height);
        }
        // Integer division; any remainder pixels are left empty at the right edge.
        int tabViewWidth = tabWidth / (this.tabItems.length + 1);

        // tabs fill the slots on both sides, leaving the middle slot for the publisher tab
        for (int tabIndex = 0; tabIndex < this.tabItems.length; tabIndex++) {
            if (tabIndex < this.tabItems.length / 2) {
                this.tabItems[tabIndex].getView().layout(tabViewWidth * tabIndex, baseViewName, tabViewWidth * (tabIndex + 1), tabHeight);
            } else {
                this.tabItems[tabIndex].getView().layout(tabViewWidth * (tabIndex + 1), baseViewName, tabViewWidth * (tabIndex + 2), tabHeight);
            }
        }
        // tabItems.length / 2 is 2, the middle slot index.
        this.publisherTab.getView().layout(tabViewWidth * (this.tabItems.length / 2), 0, tabViewWidth * (this.tabItems.length / 2 + 1), tabHeight);
        new StringBuilder("Position").append(tabViewWidth * (this.tabItems.length / 2)).append(" 0").append(" ")
        .append(tabViewWidth * (this.tabItems.length / 2 + 1)).append(" ").append(tabHeight);
        
    }

    /**
     * Re-reads the height on each pass, so a theme switch takes effect on the next measure. The
     * measured height is always tabHeight, whatever heightMeasureSpec asks for.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ThemeManager.getInstance().isUsingDefaultTheme()) {
            this.tabHeight = (int) getResources().getDimension(R.dimen.tab_host_height_new);
        } else {
            this.tabHeight = (int) getResources().getDimension(R.dimen.tab_host_height);
        }
        int tabWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        // The division is already an integer before rounding, so a width of 1081 gives 216.
        int tabViewWidth = Math.round(tabWidth / (this.tabItems.length + 1));
        for (int tabIndex = 0; tabIndex < this.tabItems.length; tabIndex++) {
            this.tabItems[tabIndex].getView().measure(View.MeasureSpec.makeMeasureSpec(tabViewWidth, 1073741824), View.MeasureSpec.makeMeasureSpec(this.tabHeight, 1073741824));
        }
        this.publisherTab.getView().measure(View.MeasureSpec.makeMeasureSpec(tabViewWidth, 1073741824), View.MeasureSpec.makeMeasureSpec(this.tabHeight, 1073741824));
        new StringBuilder("W=").append(tabViewWidth).append(1073741824).append(" H= ").append(this.tabHeight).append(1073741824);
        Variables.screenLayoutB = this.tabHeight;
        setMeasuredDimension(tabWidth, this.tabHeight);
    }

    /**
     * Returns false for every action, so the bar itself never consumes touches.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float eventX = event.getX();
        float eventY = event.getY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
            return false;
        }
        return false;
    }

    /**
     * Receives tab selections, the publisher tap (onFirstTabClick) and the publisher long press
     * (onSecondTabClick); it may be null, and each call site checks.
     */
    BaseLayout$TabItemClickListener tabItemClickListener;

    /**
     * Center publisher slot: a RelativeLayout with one centered icon that the host owns through
     * publisherIcon.
     */
    static class PublisherTab {
        private RelativeLayout container;
        private Context context;
        private NewDesktopTabHost host;

        private PublisherTab(NewDesktopTabHost desktopTabHost, Context context) {
            this.host = desktopTabHost;
            this.context = context;
            getView();

        }

        /**
         * Lazy: the first call inflates the container and creates the icon, and later calls return
         * the cached container. The constructor calls it once, so publisherIcon is set before
         * initViews continues.
         */
        final ViewGroup getView() {
            if (this.container == null) {
                // Inflates with the application's context, while the icon just below uses the
                // context passed to the host.
                this.container = (RelativeLayout) View.inflate(RenrenApplication.getContext(), R.layout.desktop_tab_newsfeed_publisher, null);
                this.host.publisherIcon = new ImageView(this.context);
                this.host.publisherIcon.setId(R.id.tab_start_renren_publisher);
                this.host.publisherIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                RelativeLayout.LayoutParams publisherIconLaout = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                publisherIconLaout.addRule(RelativeLayout.CENTER_IN_PARENT);
                ThemeManager.getInstance().bindThemeNode(this.host.publisherIcon,"setImageDrawable", R.drawable.desktop_home_tab_start_publisher2, Drawable.class);
                this.container.addView(this.host.publisherIcon, publisherIconLaout);
            }
            return this.container;
        }
    }

    /**
     * One typed tab: an inflated item view with an icon, a label, a title used as a text badge,
     * and an image badge.
     */
    static class TabItem {
        final NewDesktopTabHost host;
        private Context context;
        private int position;
        private ViewGroup itemView;
        /**
         * Normal-state icon resource, bound by updateTheme.
         */
        protected int iconResId;
        /**
         * Selected-state icon resource, bound when the pulse in playTabAnimation ends.
         */
        private int iconThemeResId;
        protected ImageView icon;
        protected TextView labelView;
        protected TextView titleView;
        private ImageView badge;
        private int type;

        public TabItem(NewDesktopTabHost desktopTabHost, Context context) {
            this.host = desktopTabHost;
            this.context = context;
            getView();
        }

        /**
         * Inflates once and caches the child views; the constructor calls it so that icon,
         * labelView, titleView and badge are non-null afterwards.
         */
        public final ViewGroup getView() {
            if (itemView == null) {
                ViewGroup viewGroup = (ViewGroup) ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.desktop_tab_item, null);
                this.icon = (ImageView) viewGroup.findViewById(R.id.container_top_icon);
                this.labelView = (TextView) viewGroup.findViewById(R.id.label_layout_label);
                this.titleView = (TextView) viewGroup.findViewById(R.id.container_top_title);
                this.badge = (ImageView) viewGroup.findViewById(R.id.container_top_badge);
                this.itemView = viewGroup;
            }
            return this.itemView;
        }

        /**
         * Shows text in the title and hides the image badge; highLight only chooses between two
         * background drawables.
         */
        public final void setLabel(String label, boolean highLight) {
            this.badge.setVisibility(View.GONE);
            this.titleView.setVisibility(View.VISIBLE);
            this.titleView.setText(label);
            // Clears any compound drawables left on the title from earlier use.
            this.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            if (highLight) {
                this.titleView.setBackgroundResource(R.drawable.common_tab_container);
            } else {
                this.titleView.setBackgroundResource(R.drawable.common_tab_container_normal);
            }
        }


        /**
         * Hides both indicators; the icon and label text are left as they are.
         */
        public final void hideLabelAndBadge() {
            this.titleView.setVisibility(View.GONE);
            this.badge.setVisibility(View.GONE);
        }

        /**
         * Same pulse and selected-look swap as setSelected, but without the theme reset or the
         * listener call.
         */
        public final void animateSelection() {
            this.host.playTabAnimation(this);
        }

        public final void onTabSelected(int tabType) {
        }

        public final int getType() {
            return this.type;
        }

        /**
         * The first argument is the normal icon, the second the selected one.
         */
        public final void setIconResources(int iconResID, int iconThemeResID) {
            this.iconResId = iconResID;
            this.iconThemeResId = iconThemeResID;
        }

        /**
         * Replaces the title with the image badge and rebuilds its layout params on each call.
         */
        public final void showBadge(int type) {
            this.titleView.setVisibility(View.GONE);
            this.badge.setVisibility(View.VISIBLE);
            final FrameLayout.LayoutParams badgeLayoutParmas = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            badgeLayoutParmas.gravity = Gravity.TOP;
            badgeLayoutParmas.gravity = Gravity.RIGHT;
            // The message tab gets an 11 dp right margin and every other type 18 dp; the top
            // margin is 8 dp in both cases.
            switch (type) {
            case TabType.TYPE_MESSAGE:
                badgeLayoutParmas.setMargins(0, Methods.densityToPx(8),
                        Methods.densityToPx(11), 0);
                badge.setLayoutParams(badgeLayoutParmas);
                break;
            default:
                badgeLayoutParmas.setMargins(0, Methods.densityToPx(8),
                        Methods.densityToPx(18), 0);
                badge.setLayoutParams(badgeLayoutParmas);
                break;
            }
        }

        /**
         * Binds through ThemeManager rather than setting the values directly, so the icon and
         * color follow the active theme.
         */
        public final void updateTheme() {
            ThemeManager.getInstance().bindThemeNode(this.icon, "setImageDrawable", this.iconResId, Drawable.class);
            ThemeManager.getInstance().bindThemeNode(this.labelView, "setTextColor",
                    R.color.new_top_tab_normal_color, int.class);
        }

        public final void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Sets the image directly, not through ThemeManager like the initial publisher drawable.
     */
    public void setPublisherIcon(int resId) {
        this.publisherIcon.setImageResource(resId);
    }

    public void setSelected(int tabType) {
        setSelected(tabType, null);
    }

    /**
     * updateAllTabThemes runs before the lookup, so even an unknown type leaves every tab in its
     * normal state; only a found tab is pulsed and reported to the listener with the bundle.
     */
    public void setSelected(int tabType, Bundle bundle) {
        updateAllTabThemes();
        TabItem tabItem = findTabItem(tabType);
        if (tabItem != null) {
            playTabAnimation(tabItem);
            if (this.tabItemClickListener != null) {
                this.tabItemClickListener.onTabItemClick(tabItem.getType(),
                        bundle);
            }
        }
    }

    public void setTabItemClickListener(BaseLayout$TabItemClickListener listener) {
        this.tabItemClickListener = listener;
    }

    /**
     * setupTabItem, setTabSequence and the badge margins all switch on these values;
     * DEFAULT_TAB_TYPE is TYPE_MESSAGE.
     */
    public interface TabType {
        public static final int TYPE_HOME = 0;
        public static final int TYPE_DISCOVER = 1;
        public static final int TYPE_MESSAGE = 2;
        public static final int TYPE_MINE = 3;
    }
}
