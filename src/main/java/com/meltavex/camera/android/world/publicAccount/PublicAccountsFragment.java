/*
 * Screen showing followed public accounts in two tabs, chosen by serviceType 1 or 2, as pages of a
 * three-column grid with dots below. Accounts are loaded from the local database on a background
 * path, and on the second tab's first visit they are also requested from the server. Either path
 * fills the shared accounts list, and rebuildPages then adds a placeholder cell and posts the
 * UI-thread page build. A tab tap animates a half-width indicator, whose end listeners highlight
 * the chosen tab. The server handler waits on accountsLoaded, so a page build must have run before
 * the reply is applied.
 */
package com.meltavex.camera.android.world.publicAccount;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.network.talk.db.module.PublicAccount;
import com.meltavex.camera.android.network.talk.db.orm.query.Select;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PublicAccountsFragment extends BaseFragment implements View.OnClickListener {

    ViewPager viewPager;
    LinearLayout indicatorLayout;
    TextView secondTab;
    TextView firstTab;
    // Tab指示器
    private TextView tabIndicator;

    // 页面指示器
    List<ImageView> pageDots = new ArrayList<ImageView>();
    // 账号宫格
    List<GridView> pageGrids = new ArrayList<GridView>();
    
    /**
     * Accounts for the current tab; after rebuildPages, index 0 is the placeholder with id "-1".
     * Background threads write this list and the UI-thread page build reads it.
     */
    List<PublicAccount> accounts = new ArrayList<PublicAccount>();

    Context mContext;
    PublicAccountsFragment$AccountsViewPagerAdapter pagerAdapter;

    /**
     * Set by rebuildPages and always at least 1.
     */
    int pageCount;
    /**
     * Index into pageDots of the dot shown as selected.
     */
    int currentPage = 0;
    /**
     * Starts at 1, matching the first tab being selected in onCreateView.
     */
    int serviceType = 1;
    /**
     * Set to true by the first page build; the server response thread waits for it.
     */
    boolean accountsLoaded = false;
    // 标志位，一个占用符，用于位置填充
    boolean hasPlaceholder = false;
    // 标志位，判断第二个tab是否是第一次加载
    private boolean firstLoad = true;
    /**
     * Static, so it is shared by every instance. onCreate only ever lowers it to 9, so once
     * lowered it stays 9 for later instances.
     */
    static int pageSize = 12;
    /**
     * 头标滑动动画
     **/
    private Animation slideInAnimation;
    private Animation slideOutAnimation;
    private ImageView titleBarButton;

    private static final String TAG = "PublicAccountsFragment";


    void rebuildPages() {
        // The +1 counts the placeholder cell added below.
        int itemCount = accounts.size() + 1;
        hasPlaceholder = true;
        // Drop accounts beyond itemCount.
        if (itemCount < accounts.size()) {
            for (int i = accounts.size() - 1; i >= itemCount; --i) {
                accounts.remove(i);
            }
        }
        if (hasPlaceholder) {
            PublicAccount account = new PublicAccount();
            account.accountId = "-1";
            // The placeholder is inserted at the front after sorting, so it is always the first
            // cell of the first page.
            accounts.add(0, account);
        }
        // For example, 12 accounts with pageSize 12 give itemCount 13 and pageCount 12 / 12 + 1 =
        // 2. No accounts give itemCount 1 and a single page holding only the placeholder.
        pageCount = (itemCount - 1) / pageSize + 1;
        // View work is posted to the UI thread because this method is called from database and
        // response paths.
        runOnUiThread(new PublicAccountsFragment$6(this));
    }

    final void sortAccounts(final List<PublicAccount> accountList) {
        // An empty list returns early without sorting.
        if (accountList.size() == 0) {
            return;
        }
        Collections.sort(accountList, new PublicAccountsFragment$7(this));
    }

    /**
     * 从数据库读取已关注的账号
     */
    void loadAccountsFromDb() {
        List<PublicAccount> accountList;

        // Reads only followed rows. Tab 2 reads type 2, and tab 1 reads every type other than 2,
        // the same split the server reply filter uses.
        if (serviceType == 2) {
            accountList = new Select().from(PublicAccount.class).where("service_type = ?", serviceType).where("is_follow = ?", true).execute();
        } else {
            accountList = new Select().from(PublicAccount.class).where("service_type != ?", 2).where("is_follow = ?", true).execute();
        }

        // 按accountId排序
        sortAccounts(accountList);
        // Replaces the list rather than merging into it, so the previous tab's accounts do not
        // linger.
        accounts.clear();
        accounts.addAll(accountList);
    }

    /**
     * 初始化头标滑动动画
     */
    private void initAnimations() {
        // Slide in the indicator from half the screen width to 0px (left corner)
        this.slideInAnimation = new TranslateAnimation(Variables.screenWidthForPortrait / 2, 0, 0, 0);
        this.slideInAnimation.setFillAfter(true);
        this.slideInAnimation.setDuration(200);
        slideInAnimation.setAnimationListener(new PublicAccountsFragment$1(this));

        // Slide out the indicator from 0px (left corner) to half the screen width
        this.slideOutAnimation = new TranslateAnimation(0, Variables.screenWidthForPortrait / 2, 0, 0);
        this.slideOutAnimation.setFillAfter(true);
        this.slideOutAnimation.setDuration(200);
        slideOutAnimation.setAnimationListener(new PublicAccountsFragment$2(this));
    }
    
    

    private static void startFragment(Context context) {
        TerminalIAcitvity.launch(context, PublicAccountsFragment.class, null);
    }

    /**
     * 添加占位符,并且设置flag为true,并且返回总条数
     */
    private int preparePlaceholder() {
        int itemCount = accounts.size() + 1;
        this.hasPlaceholder = true;
        // Drop accounts beyond itemCount.
        if (itemCount < this.accounts.size()) {
            for (int i = this.accounts.size() - 1; i >= itemCount; --i) {
                this.accounts.remove(i);
            }
        }
        if (this.hasPlaceholder) {
            PublicAccount account = new PublicAccount();
            account.accountId = "-1";
            this.accounts.add(0, account);
        }
        return itemCount;
    }

    private void switchToFirstTab() {
        // Does nothing when already on tab 1, so repeated taps neither restart the animation nor
        // reload.
        if (this.serviceType != 1) {
            this.serviceType = 1;
            this.secondTab.setSelected(false);
            this.secondTab.setTextColor(this.mContext.getResources().getColor(R.color.friend_tab_text_color));
            // The indicator slides from half the screen width back to 0, and its end listener
            // highlights the first tab.
            this.tabIndicator.startAnimation(this.slideInAnimation);
            if (hasOverlay() && !isOverlayShowing()) {
                showOverlay();
            }
            // The overlay shown above is hidden again by the page build that this reload leads to.
            new Thread(new PublicAccountsFragment$8(this)).start();
        }
    }

    private void switchToSecondTab() {
        if (this.serviceType != 2) {
            this.serviceType = 2;
            this.firstTab.setSelected(false);
            this.firstTab.setTextColor(this.mContext.getResources().getColor(R.color.friend_tab_text_color));
            this.tabIndicator.startAnimation(this.slideOutAnimation);
            // Only the first visit asks the server; the server path shows the overlay itself, so
            // there is no showOverlay call here. Later visits reload from the database.
            if (this.firstLoad) {
                requestAccounts();
                this.firstLoad = false;
            } else {
                if (hasOverlay() && !isOverlayShowing()) {
                    showOverlay();
                }
                new Thread(new PublicAccountsFragment$9(this)).start();
            }
        }
    }

    private void restoreTabIndicator() {
        // if current service type is 2 and the tab indicator has no animation
        // then move it to the second tab
        if (this.serviceType == 2 && this.tabIndicator.getAnimation() == null) {
            // slideOutAnimation keeps its end position (fillAfter), so after it runs the indicator
            // stays over the second tab.
            this.tabIndicator.startAnimation(this.slideOutAnimation);
        }
    }

    private void requestAccounts() {
        if (hasOverlay() && !isOverlayShowing()) {
            showOverlay();
        }
        // The reply goes to the response handler, which hides the overlay only on error. On
        // success, the overlay is hidden by the page build.
        ServiceProvider.getPublicAccounts(new PublicAccountsFragment$3(this), 1, 200, false);
    }

    private void initViews(ViewGroup root) {
        viewPager = (ViewPager) root.findViewById(R.id.gallery_viewpager);
        indicatorLayout = (LinearLayout) root.findViewById(R.id.pages);
        secondTab = (TextView) root.findViewById(R.id.publicSecondTab);
        firstTab = (TextView) root.findViewById(R.id.publicFirstTab);
        this.tabIndicator = (TextView) root.findViewById(R.id.friend_tab_indicator);
        // 绑定tab监听
        firstTab.setOnClickListener(this);
        // Both tabs share this fragment's onClick, which dispatches by view id.
        secondTab.setOnClickListener(this);
    }

    @Override
    public final String getTitleText() {
        return "公众号";
    }

    @Override
    public final View createLeftView(Context context, ViewGroup parent) {
        // The button is built once and reused, so repeated title bar builds share one view and one
        // listener.
        if (titleBarButton != null) {
            return titleBarButton;
        } else {
            titleBarButton = TitleBarUtils.createDrawableImageView(context, R.drawable.actionbar_search_icon);
            titleBarButton.setOnClickListener(new PublicAccountsFragment$5(this));
            return titleBarButton;
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Requests from the server and then sets firstLoad back to true, so the next switch to the
        // second tab requests again.
        requestAccounts();
        this.firstLoad = true;
    }
    
    
    @Override
    public void onClick(View view) {
        // Clicks from any other view id are ignored.
        switch (view.getId()) {
            case R.id.publicFirstTab:
                switchToFirstTab();
                break;
            case R.id.publicSecondTab:
                switchToSecondTab();
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the listeners and the page build, which create views and read resources through
        // it.
        mContext = this.getHostActivity();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int displayHeight = wm.getDefaultDisplay().getHeight();
        // Below 610 dp of display height, a page holds 9 accounts instead of 12, which is three
        // rows of three instead of four.
        if (displayHeight < Methods.densityToPx(610)) {
            pageSize = 9;
        }
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ViewGroup root = (ViewGroup) inflater.inflate(R.layout.public_accounts_pager, container);
        addOverlay(root, false);
        initViews(root);
        this.firstTab.setSelected(true);
        this.secondTab.setSelected(false);
        // The indicator is half the screen width and 3 dp tall, so sliding it by half the width
        // moves it exactly from one tab to the other.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Variables.screenWidthForPortrait / 2, Methods.densityToPx(3));
        this.tabIndicator.setLayoutParams(params);
        return root;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The overlay stays up until the page build that follows the database reload hides it.
        if (this.hasOverlay() && !this.isOverlayShowing()) {
            this.showOverlay();
        }
        new Thread(new PublicAccountsFragment$4(this)).start();
        // When the fragment resumes on tab 2 and the indicator has no animation, it is moved back
        // over the second tab.
        restoreTabIndicator();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both slides take 200 ms and keep their end position. Their end listeners highlight the
        // first tab (slide-in) or the second tab (slide-out).
        this.slideInAnimation = new TranslateAnimation(Variables.screenWidthForPortrait / 2, 0, 0, 0);
        this.slideInAnimation.setFillAfter(true);
        this.slideInAnimation.setDuration(200);
        slideInAnimation.setAnimationListener(new PublicAccountsFragment$1(this));
        this.slideOutAnimation = new TranslateAnimation(0, Variables.screenWidthForPortrait / 2, 0, 0);
        this.slideOutAnimation.setFillAfter(true);
        this.slideOutAnimation.setDuration(200);
        slideOutAnimation.setAnimationListener(new PublicAccountsFragment$2(this));
    }
}
