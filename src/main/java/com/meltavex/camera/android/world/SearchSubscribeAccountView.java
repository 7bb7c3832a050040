/*
 * A full-screen dialog lets the user search accounts by keyword and shows the results in a paged
 * list. Editing the text updates keyword and switches the right-hand button between cancel mode
 * and search mode. Enter or the button calls resetSearch and then asks the shared
 * SearchSubscribeAccountManager for page 1. The manager reports back through onSearchStart,
 * onSearchFinished and onSearchFailed; onCreate registers these and dismiss clears them. Those
 * callbacks show or hide the blocking overlay, fill the adapter from the manager's accounts, and
 * set the footer and empty state. The flags isCancelMode, isSearching and isLoadingMore, plus page
 * and keyword, are shared by the listeners and the callbacks.
 */
package com.meltavex.camera.android.world;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.blog.BlogContentFragment;
import com.meltavex.camera.android.friends.FriendOnTouchListener;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.lbs.BaseLocationImpl;
import com.meltavex.camera.android.network.talk.db.module.PublicAccount;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.SearchEditText;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.http.HttpProviderWrapper;
import com.meltavex.newnet.HttpManager;

import java.util.List;

/**
 * Acts as the pull-down listener of the result list, which calls onLoadMore, and as the load
 * listener of the search manager.
 */
public class SearchSubscribeAccountView extends Dialog implements ScrollOverListView.OnPullDownListener, SearchSubscribeAccountManager.SearchFriendLoadListener {
    SearchEditText searchEditText;                 // 顶部搜索输入框
    Button cancelButton;                           // 右侧取消或搜索按钮
    View loadingView;                              // 加载中提示
    TextView retryTextView;                        // 错误状态下的重试文字
    View noResultView;                             // 搜索结果为空时的布局
    View retryView;                                // 错误状态下的重试区域
    ScrollOverListView resultListView;             // 下方结果列表
    SearchSubscribeAccountAdapter adapter;         // 下方结果列表适配器
    LinearLayout emptyTipLayout;                   // 空提示布局
    AutoAttachRecyclingImageView emptyIconView;    // 空提示图片
    TextView emptyTipTextView;                     // 空提示文字
    LinearLayout footerResultLayout;               // footer 布局
    private View overlayTouchView;                 // 搜索下来的内容区域点击隐藏区域
    /**
     * Becomes true when the trimmed keyword is empty and again after every finished search; while
     * true, Enter does nothing and the button dismisses the dialog.
     */
    boolean isCancelMode = true;                   // 是否处于取消
    /**
     * Starts at 1, is set back to 1 by resetSearch and goes up by one on each onLoadMore, so the
     * second page requested is 2.
     */
    int page = 1;                                  // 分页参数
    boolean isLoadingMore = false;                 // 是否正在加载更多
    String keyword;                                // 搜索关键字
    /**
     * Placed on both sides of the keyword in the empty-result text built by setEmptyKeyword.
     */
    char keywordQuote = '\"';                      // 关键字两侧的引号
    BaseActivity activity;                         // Activity
    private View contentView;                      // 内容View
    private BaseLocationImpl locationHelper;       // location工具类，目前未使用
    private TextView emptyHintTextView;            // 空提示文字
    private FrameLayout overlayContainer;          // 遮罩容器
    private View loadingOverlay;                   // 遮罩view
    /**
     * The value 2 picks the school wording for the empty hint, and it also makes the footer link
     * appear once no more pages remain; it is passed unchanged to every searchFromNet call.
     */
    int searchType;                                // 搜索类型
    /**
     * Set when Enter starts a search and cleared by both callbacks and by Back over the overlay;
     * it keeps Enter from starting a second search while one is running.
     */
    boolean isSearching = false;                   // 当前是否正在搜索中

    /**
     * Does nothing; initViews hides the list header, so a pull-down does not start a refresh.
     */
    public final void onRefresh() {
    }

    /**
     * Passes cancelable and the cancel listener to Dialog; the account list is only tested for
     * null, and a non-null list clears the manager's account cache.
     */
    private SearchSubscribeAccountView(boolean  cancelable,
    								   OnCancelListener       cancelListener,
    								   BaseActivity           activity,
    								   int                    searchType,
    								   List<PublicAccount>    publicAccountList)
    {
        super(activity, cancelable, cancelListener);
        this.activity = activity;
        this.searchType = searchType;

        if(publicAccountList != null)
        {
            SearchSubscribeAccountManager.getInstance().clearAccountCache();
        }
    }

    protected SearchSubscribeAccountView(BaseActivity        activity,
    								   int                 searchType,
    								   List<PublicAccount> publicAccountList)
    {
    	// The number is passed to Dialog as its theme resource id. As in the other constructors,
    	// only the null test on publicAccountList is used.
    	super(activity, 2131230739);
    	this.activity = activity;
    	this.searchType = searchType;

    	if(publicAccountList != null)
    	{
    		SearchSubscribeAccountManager.getInstance().clearAccountCache();
    	}
    }

	/**
     * 构造函数
     *
     * @param activity
     */
    private SearchSubscribeAccountView(BaseActivity        activity,
    								     int                 searchType,
    								     List<PublicAccount> publicAccountList,
           byte other)
    {
        // Has the same body as the protected constructor; the byte parameter is never read and
        // only gives this overload a different signature.
        super(activity, 2131230739);
        this.activity = activity;
        this.searchType = searchType;

        if(publicAccountList != null)
        {
            SearchSubscribeAccountManager.getInstance().clearAccountCache();
        }
    }

    /**
     * Dialog runs this once, on the first show.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);

        /**
         * 装载contentView
         */
        contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.search_subscribe_account_view, null);
        // The content view is inflated without a parent, so the window sizes it; the next step
        // sets that window's size.
        setContentView(contentView);
        
        ////////////////////////// 这里是手动把dialog变成全屏 以下2行代码 ///////////////////////
        Window window = getWindow();
        // Making both dimensions FILL_PARENT after setContentView stretches the dialog window over
        // the whole screen.
        window.setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        
        // All views must exist before the listener is registered, because the manager callbacks
        // touch the list, button, footer and overlay.
        initViews();
        // The manager is a singleton holding one listener; dismiss removes it again.
        SearchSubscribeAccountManager.getInstance().setLoadListener(this);
    }

    /**
     * Looks up every view, sets up the list and its adapter, the empty state, the loading overlay,
     * the input listeners, the footer and the click handlers, all in a single pass.
     */
    private void initViews()
    {
    	/**
    	 * 搜索输入区域
    	 */
    	searchEditText = (SearchEditText) contentView.findViewById(R.id.search_contact_content_et);
    	searchEditText.setBackgroundResource(R.drawable.search_bg);
        cancelButton = (Button)         contentView.findViewById(R.id.search_contact_cancel_btn);
        cancelButton.setBackgroundColor(Color.TRANSPARENT);
        loadingView  = contentView.findViewById(R.id.search_contact_universal_loading_ll);

        /**
    	 * 加载错误状态
    	 */
        retryView  = contentView.findViewById(R.id.search_contact_no_network_ll);
        retryTextView = (TextView)contentView.findViewById(R.id.search_contact_retry_tv);

        /**
    	 * 设置"正在搜索" 遮罩层
    	 */
        overlayContainer = (FrameLayout) contentView.findViewById(R.id.search_contact_overlay_container_fl);
        overlayTouchView = contentView.findViewById(R.id.search_contact_overlay_rl);

        /**
    	 * 显示结果listview
    	 */
        resultListView   = (ScrollOverListView) contentView.findViewById(R.id.search_contact_result_list);
        adapter = new SearchSubscribeAccountAdapter(activity, this);
        resultListView.setAdapter(adapter);
        // With the header hidden, the list uses only its footer, which onSearchFinished shows or
        // hides to offer the next page.
        resultListView.setHideHeader();
        resultListView.setFooterEnabled(true, 1);
        resultListView.setOnPullDownListener(this);
        resultListView.setVerticalFadingEdgeEnabled(false);
        resultListView.setScrollingCacheEnabled(false);
        resultListView.setDividerHeight(0);
        resultListView.setCacheColorHint(0);
        resultListView.setDivider(null);
        // The scroll listener is handed the adapter so scroll events can reach it.
        resultListView.setOnScrollListener(new ListViewScrollListener(adapter));

        FriendOnTouchListener foutchL = new FriendOnTouchListener(searchEditText, activity);
        resultListView.setOnTouchListener(foutchL);

        /**
    	 * 搜索结果为空时提示控件
    	 */
        noResultView = contentView.findViewById(R.id.search_no_result_relativeLayout);
        emptyIconView = (AutoAttachRecyclingImageView) contentView.findViewById(R.id.search_contact_page_null_icon);
        emptyTipTextView   = (TextView) contentView.findViewById(R.id.page_null_tip);
        emptyTipLayout   = (LinearLayout) contentView.findViewById(R.id.page_null_tip_ly);
        emptyHintTextView  = (TextView) contentView.findViewById(R.id.check_the_blank_text_txtview);
        
        //根据搜索类型提示文字
        if (searchType == 2)
            emptyHintTextView.setText(activity.getResources().getString(R.string.search_empty_no_school));
        else
        	emptyHintTextView.setText(activity.getResources().getString(R.string.search_empty_no_public_account));
        // The tip layout starts visible, but its container noResultView is gone, so nothing shows
        // until updateEmptyState decides from the adapter count.
        emptyTipLayout.setVisibility(View.VISIBLE);
        noResultView.setVisibility(View.GONE);
        // 空结果时提示文字的点击事件
        emptyTipLayout.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                String link = "http://public.example/blog/630002182/919861591";
                if (link.contains("blog"))
                {
                    String[] params = link.split("/");
                    if (params.length >= 6 && !TextUtils.isEmpty(params[4]) && !TextUtils.isEmpty(params[5]))
                    {
                        BlogContentFragment.startBlogFromContext(RenrenApplication.getContext(), Long.valueOf(params[4]), "",
                                Long.valueOf(params[5]), "", "", null, 1, BlogContentFragment.blogFromTypeNone);
                        dismiss();
                    }
                }
            }
        });

        // 设置overlay 用于在搜索时禁用和提示用户"正在搜索"
        ViewGroup overlayContainer = this.overlayContainer;
        // The overlay is inflated only while the field is null and keeps its listeners after that.
        if (loadingOverlay == null)
        {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            loadingOverlay = inflater.inflate(R.layout.loading_overlay, null);

            /**
    	     * overlay禁用触屏
    	     */
            loadingOverlay.setFocusable(true);
            // Returning true consumes every touch, so the list and search box under the overlay
            // cannot be used while it is visible.
            loadingOverlay.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    return true;
                }
            });

            /**
    	     * overlay禁用 键盘
    	     */
            loadingOverlay.requestFocus();
            loadingOverlay.setOnKeyListener(new View.OnKeyListener()
            {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event)
                {
                    switch (keyCode)
                    {
                        case KeyEvent.KEYCODE_BACK:
                        {
                            // Back while the overlay is visible hides it and consumes the key.
                            // Otherwise it returns false, and the dialog's onKeyDown handles Back.
                            if (isOverlayShowing())
                            {
                                HttpProviderWrapper.getInstance();
                                HttpManager.setDebugEnabled(true);
                        		hideOverlay();
                 			   return true;
                            }

                            break;
                        }
                    }

                    return false;
                }
            });
        }

        // 隐藏overlay
        loadingOverlay.setVisibility(View.GONE);
        // 把overlay加入overlayContainer
        overlayContainer.addView(loadingOverlay);

        /**
    	 * 设置搜索框hint
    	 */
        searchEditText.setHint(SearchSubscribeAccountManager.getInstance().getSearchEditTextHint());        

        // 设置搜索框输入监听
        searchEditText.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Trimming means whitespace-only input counts as empty, which keeps the dialog in
                // cancel mode.
                keyword = s.toString().trim();
                updateCancelButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            { }

            @Override
            public void afterTextChanged(Editable arg0)
            {
                // Keeps the query on one line. Whenever the text wraps, it removes one character:
                // the one before the caret when the caret is collapsed strictly inside the text,
                // and otherwise the last one. For example, "abcd" with the caret at 2 becomes
                // "acd". setText fires this watcher again, so characters keep being removed until
                // the text fits, and the caret then moves to the end.
                if (searchEditText.getLineCount() > 1)
                {
                    String s = arg0.toString();
                    int cursorStartPos = searchEditText.getSelectionStart();
                    int cursorEndPos = searchEditText.getSelectionEnd();
                    if (cursorStartPos == cursorEndPos && cursorStartPos < s.length() && cursorStartPos > 0)
                        s = s.substring(0, cursorStartPos - 1) + s.substring(cursorStartPos);
                    else
                        s = s.substring(0, arg0.length() - 1);
                    searchEditText.setText(s);
                    searchEditText.setSelection(searchEditText.getText().length());
                }
            }
        });

        // 搜索框监听是否点击搜索按钮
        searchEditText.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // onKey runs for both key down and key up. Setting isSearching on the first event
                // makes the second one fall through, so a single press starts only one search.
                if (keyCode == KeyEvent.KEYCODE_ENTER && !isCancelMode && !isSearching)
                {
                	isSearching = true;
                    hideKeyboard();
                    // Resetting first sets page to 1 and clears isLoadingMore, so onSearchFinished
                    // replaces the list instead of appending to it.
                    resetSearch();
                    SearchSubscribeAccountManager.getInstance().searchFromNet(keyword, 1, searchType);
                    return true;
                }

                return false;
            }

        });
        
        // new footer
        View footerLayout = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.search_subscribe_account_footer, null);
        LinearLayout footerClickLayout = (LinearLayout) footerLayout.findViewById(R.id.get_footer_layout);
        footerResultLayout =    (LinearLayout)               footerLayout.findViewById(R.id.search_result_ll);
        // Opens the blog in the same way as the empty-tip click, from the fixed link's segments 4
        // and 5.
        footerClickLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
			public void onClick(View arg0)
            {
            	String link = "http://public.example/blog/630002182/919861591";
                if (link.contains("blog"))
                {
                    String[] params = link.split("/");
                    if (params.length >= 6 && !TextUtils.isEmpty(params[4]) && !TextUtils.isEmpty(params[5]))
                    {
                        BlogContentFragment.startBlogFromContext(RenrenApplication.getContext(), Long.valueOf(params[4]), "",
                                Long.valueOf(params[5]), "", "", null, 1, BlogContentFragment.blogFromTypeNone);
                        dismiss();
                    }
                }
            }
        });
        resultListView.addFooterView(footerLayout);
        // The footer's result area stays hidden until a type-2 search finishes with no more pages.
        footerResultLayout.setVisibility(View.GONE);


        /**
    	 * 取消按钮
    	 */
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
			public void onClick(View arg0)
            {
                hideKeyboard();
                // In cancel mode the dialog closes. Otherwise a fresh page-1 search starts,
                // without changing isSearching.
                if (isCancelMode)
                {
                    dismiss();
                }
                else
                {
                    resetSearch();
                    SearchSubscribeAccountManager.getInstance().searchFromNet(keyword, 1, searchType);
                }
            }
        });

        /**
    	 * 网络错误重试按钮
    	 */
        retryView.setOnClickListener(new View.OnClickListener()
        {
            @Override
			public void onClick(View v)
            {
            	hideKeyboard();
                // Searches page 1 again without calling resetSearch. The retry area shows the
                // loading text and no longer takes clicks.
                SearchSubscribeAccountManager.getInstance().searchFromNet(keyword, 1, searchType);
                retryTextView.setText(R.string.base_item_loading);
                retryView.setClickable(false);
            }
        });

        /**
    	 * 点击外部区域关闭
    	 */
        overlayTouchView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
			public boolean onTouch(View v, MotionEvent arg1)
            {
            	// A touch on the area outside the results hides the keyboard and closes the
            	// dialog, and the event is consumed.
            	hideKeyboard();
            	dismiss();
                return true;
            }
        });
    }
    
    /**
     * Repeats the hint and input-listener setup from initViews. Calling it as well would add a
     * second TextWatcher and key listener, so every edit would run both handlers.
     */
    private void initSearchInput() {
    	/**
    	 * 设置搜索框hint
    	 */
        searchEditText.setHint(SearchSubscribeAccountManager.getInstance().getSearchEditTextHint());        

        // 设置搜索框输入监听
        searchEditText.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                keyword = s.toString().trim();
                updateCancelButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            { }

            @Override
            public void afterTextChanged(Editable arg0)
            {
                if (searchEditText.getLineCount() > 1)
                {
                    String s = arg0.toString();
                    int cursorStartPos = searchEditText.getSelectionStart();
                    int cursorEndPos = searchEditText.getSelectionEnd();
                    if (cursorStartPos == cursorEndPos && cursorStartPos < s.length() && cursorStartPos > 0)
                        s = s.substring(0, cursorStartPos - 1) + s.substring(cursorStartPos);
                    else
                        s = s.substring(0, arg0.length() - 1);
                    searchEditText.setText(s);
                    searchEditText.setSelection(searchEditText.getText().length());
                }
            }
        });

        // 搜索框监听是否点击搜索按钮
        searchEditText.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                if (keyCode == KeyEvent.KEYCODE_ENTER && !isCancelMode && !isSearching)
                {
                	isSearching = true;
                    hideKeyboard();
                    resetSearch();
                    SearchSubscribeAccountManager.getInstance().searchFromNet(keyword, 1, searchType);
                    return true;
                }

                return false;
            }

        });
    }
    
    /**
     * Repeats the empty-state lookup and wording from initViews and sets the tip layout's click
     * handler again.
     */
    private void initEmptyView()
    {
    	 /**
    	 * 搜索结果为空时提示控件
    	 */
        noResultView = contentView.findViewById(R.id.search_no_result_relativeLayout);
        emptyIconView = (AutoAttachRecyclingImageView) contentView.findViewById(R.id.search_contact_page_null_icon);
        emptyTipTextView   = (TextView) contentView.findViewById(R.id.page_null_tip);
        emptyTipLayout   = (LinearLayout) contentView.findViewById(R.id.page_null_tip_ly);
        emptyHintTextView  = (TextView) contentView.findViewById(R.id.check_the_blank_text_txtview);
        
        //根据搜索类型提示文字
        if (searchType == 2)
            emptyHintTextView.setText(activity.getResources().getString(R.string.search_empty_no_school));
        else
        	emptyHintTextView.setText(activity.getResources().getString(R.string.search_empty_no_public_account));
        emptyTipLayout.setVisibility(View.VISIBLE);
        noResultView.setVisibility(View.GONE);
        // 空结果时提示文字的点击事件
        emptyTipLayout.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                String link = "http://public.example/blog/630002182/919861591";
                if (link.contains("blog"))
                {
                    String[] params = link.split("/");
                    if (params.length >= 6 && !TextUtils.isEmpty(params[4]) && !TextUtils.isEmpty(params[5]))
                    {
                        BlogContentFragment.startBlogFromContext(RenrenApplication.getContext(), Long.valueOf(params[4]), "",
                                Long.valueOf(params[5]), "", "", null, 1, BlogContentFragment.blogFromTypeNone);
                        dismiss();
                    }
                }
            }
        });
    }
    
    private void updateHint()
    {
        // Reads the hint from the manager each time, so it shows whatever hint the manager holds
        // at the moment of the call.
        searchEditText.setHint(SearchSubscribeAccountManager.getInstance().getSearchEditTextHint());
    }

    /**
     * 更新取消/搜索按钮的文字
     */
    private void updateCancelButton()
    {
        // An empty or null keyword hides the clear button and switches to cancel mode. Any other
        // keyword shows the search label and leaves cancel mode, which allows Enter to search.
        if (TextUtils.isEmpty(keyword))
        {
        	searchEditText.disableClearButton();
            cancelButton.setText("\u53d6\u6d88");
            isCancelMode = true;
        }
        else
        {
        	searchEditText.enableClearButton();
            cancelButton.setText(R.string.base_search);
            isCancelMode = false;
        }
    }

    /**
     * Must run before a page-1 search. It empties the manager's accounts and hides the footer so
     * stale pages are not shown or appended.
     */
    private void resetSearch()
    {
        page = 1;
        isLoadingMore = false;
        SearchSubscribeAccountManager.getInstance().clearAccounts();
        resultListView.setHideFooter();
    }

    /**
     * 为带footer的ListView设置footer View
     */
    private void initFooterView()
    {
        // Builds the same footer as initViews; every call adds one more footer view to the list.
        View footerLayout = ((LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.search_subscribe_account_footer, null);
        LinearLayout footerClickLayout = (LinearLayout) footerLayout.findViewById(R.id.get_footer_layout);
        footerResultLayout = (LinearLayout) footerLayout.findViewById(R.id.search_result_ll);
        
        footerClickLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
		    public void onClick(View arg0)
            {
                String link = "http://public.example/blog/630002182/919861591";
                if (link.contains("blog"))
                {
                    String[] params = link.split("/");
                    if (params.length >= 6 && !TextUtils.isEmpty(params[4]) && !TextUtils.isEmpty(params[5]))
                    {
                        BlogContentFragment.startBlogFromContext(RenrenApplication.getContext(), Long.valueOf(params[4]), "",
                                Long.valueOf(params[5]), "", "", null, 1, BlogContentFragment.blogFromTypeNone);
                        dismiss();
                    }
                }
            }
        });

        resultListView.addFooterView(footerLayout);
        footerResultLayout.setVisibility(View.GONE);
    }

    /**
     * 添加等待遮罩
     * 
     * @param container
     */
    private void addOverlay(final ViewGroup container)
    { 
        // Inflates the overlay only once. Adding it to a second container while it still has a
        // parent makes addView throw IllegalStateException.
        if (loadingOverlay == null)
        {
            // 设置overlay控件默认选中
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            loadingOverlay = inflater.inflate(R.layout.loading_overlay, null);

            // 不允许点击
            loadingOverlay.setFocusable(true);
            loadingOverlay.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    return true;
                }
            });

            // 不允许键盘
            loadingOverlay.requestFocus();
            // Handles Back in the same way as the overlay key listener set up in initViews.
            loadingOverlay.setOnKeyListener(new View.OnKeyListener()
            {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event)
                {
                    switch (keyCode)
                    {
                        case KeyEvent.KEYCODE_BACK:
                        {
                            if (isOverlayShowing())
                            {
                               HttpProviderWrapper.getInstance();
                               HttpManager.setDebugEnabled(true);
                               hideOverlay();
                               return true;
                            }

                            break;
                        }
                    }

                    return false;
                }
            });
        }

        // The overlay is added hidden; showOverlay makes it visible when a fresh search starts.
        loadingOverlay.setVisibility(View.GONE);
        container.addView(loadingOverlay);
    }

    /**
     * 更新结果为空时的提示文字
     */
    private void setEmptyKeyword(String nearByText, int startIndex)
    {
        // Builds prefix, quote, text, quote, suffix. With prefix P, suffix S and text cat, the
        // result is P"cat"S. startIndex is not used.
        String preffix = activity.getResources().getString(R.string.search_empty_begins);
        String postffix = activity.getResources().getString(R.string.search_empty_ends);

        StringBuilder sb = new StringBuilder();
        sb.append(preffix).append(keywordQuote).append(nearByText);
        sb.append(keywordQuote).append(postffix);
        emptyTipTextView.setText(sb.toString());
    }

    private void updateEmptyState(final boolean isError)
    {
        // An error shows the failure icon and text and hides the loading view. No error shows the
        // no-result icon and the keyword text. After that, only the adapter count decides: above
        // zero hides the whole no-result area, and zero shows it together with the tip layout.
        if (isError)
        {
            emptyTipLayout.setVisibility(View.GONE);
            emptyIconView.setVisibility(View.VISIBLE);
            emptyIconView.setImageResource(R.drawable.failed_to_search_icon);
            emptyTipTextView.setText(R.string.check_failed);
            loadingView.setVisibility(View.GONE);
        }
        else
        {
            emptyTipLayout.setVisibility(View.GONE);
            emptyIconView.setVisibility(View.VISIBLE);
            emptyIconView.setImageResource(R.drawable.search_with_no_result_icon);
            setEmptyKeyword(keyword, page);
        }
        if (adapter.getCount() > 0)
        {
            noResultView.setVisibility(View.GONE);
        }
        else
        {
            noResultView.setVisibility(View.VISIBLE);
            emptyTipLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void showOverlay()
    {
        // Null checks let showOverlay and hideOverlay be called before initViews has created the
        // overlay.
        if (loadingOverlay != null)
        {
            loadingOverlay.setVisibility(View.VISIBLE);
        }
    }

    public final void hideOverlay()
    {
        if (loadingOverlay != null)
        {
            loadingOverlay.setVisibility(View.GONE);
        }
    }

    public final boolean isOverlayShowing()
    {
        // Visibility is checked only after hasOverlayView confirms that the overlay exists.
        return hasOverlayView() && loadingOverlay.getVisibility() == View.VISIBLE;
    }

    public final boolean hasOverlayView()
    {
        // True only when the overlay has been inflated and a view with the overlay id can be found
        // under contentView.
        return loadingOverlay != null && contentView.findViewById(R.id.loading_overlay_relativeLayout) != null;
    }

    /**
     * 加载下一页
     */
    public final void onLoadMore()
    {
        // The flag is set before the request, so onSearchStart skips the overlay and
        // onSearchFinished appends; after the first page, the request is for page 2.
        isLoadingMore = true;
        page++;
        SearchSubscribeAccountManager.getInstance().searchFromNet(keyword, page, searchType);
    }

    public final void hideKeyboard()
    {
    	if (searchEditText != null)
    	{
    		// The soft keyboard is hidden through the search box's window token, with flags 0.
    		IBinder iBinder = searchEditText.getWindowToken();
    		InputMethodManager manager = (InputMethodManager) activity.getSystemService( 
    				Context.INPUT_METHOD_SERVICE);
    		manager.hideSoftInputFromWindow(iBinder, 0);
    	}	
    }

	@Override
	public void onSearchFinished(final boolean hasMore) {
		new StringBuilder("SearchFriendActivity onRenrenSearchSuccess hasMore = ").append(hasMore);
            // The manager may call back on another thread, so all view changes run through
            // runOnUiThread, which runs them at once when already on the UI thread.
            activity.runOnUiThread(new Runnable()
            {
                @Override
				public void run()
                {
                	isSearching = false;
                	if (hasOverlayView() && isOverlayShowing())
                	{
                		hideOverlay();
                	}
                    resultListView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    // The dialog returns to cancel mode even though the box keeps its text, so
                    // Enter does nothing until the text changes and updateCancelButton runs.
                    cancelButton.setText("\u53d6\u6d88");
                    cancelButton.setClickable(true);
                    isCancelMode = true;

                    // A load-more result is appended and the list's footer loading ends. A fresh
                    // result replaces the list for this searchType and scrolls to the top.
                    if (isLoadingMore)
                    {
                        adapter.appendAccounts(SearchSubscribeAccountManager.getInstance().getAccounts());
                        resultListView.notifyLoadMoreComplete();
                    }
                    else
                    {
                        adapter.setAccountsByServiceType(SearchSubscribeAccountManager.getInstance().getAccounts(), searchType);
                        resultListView.setSelection(0);
                    }

                    /** 若有更多结果，显示footer */
                    if (hasMore)
                    {
                        resultListView.setShowFooter();
                        footerResultLayout.setVisibility(View.GONE);
                    }
                    else
                    {
                        resultListView.setHideFooter();
                        if (searchType == 2) 
                        	footerResultLayout.setVisibility(View.VISIBLE);
                    }

                    /** 设置显示空结果的界面 */
                    updateEmptyState(false);
                }
            });
	}

	@Override
	public void onSearchFailed() {
		 activity.runOnUiThread(new Runnable()
            {
                @Override
				public void run()
                {
                	// The overlay is hidden and the button enabled again, so the user can retry or
                	// cancel.
                	isSearching = false;
                	if (hasOverlayView() && isOverlayShowing())
                	{
                		hideOverlay();
                	}
                    cancelButton.setClickable(true);
                    if (isLoadingMore)
                    {
                        resultListView.notifyLoadMoreComplete();
                    }
                    // The footer is hidden after a failure, both on a fresh search and on a
                    // load-more.
                    resultListView.setHideFooter();
                    // 网络错误
                    updateEmptyState(true);
                    // Besides the error state in the list area, a network-error toast is shown.
                    Methods.showToastByNetworkError();
                }
            });
	}

	@Override
	public void onSearchStart()
	{
		activity.runOnUiThread(new Runnable()
        {
            @Override
			public void run()
            {
                // Only a fresh search shows the overlay and disables the button; a load-more keeps
                // the list usable and relies on its footer.
                if (!isLoadingMore)
                {
                	if (hasOverlayView())
                	{
                		showOverlay();
                	}
                    cancelButton.setClickable(false);
                }
            }
        });
	}

	@Override
    public void dismiss()
    {
		// Clearing the manager's data and its listener before closing keeps later callbacks from
		// reaching the closed dialog.
		SearchSubscribeAccountManager.getInstance().clear();
		SearchSubscribeAccountManager.getInstance().clearLoadListener();
    	super.dismiss();
    }

	@Override
    public void onStart()
	{
        super.onStart();
    }

    @Override
	public void onStop()
    {
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
        case KeyEvent.KEYCODE_BACK:
            // Back over the visible overlay hides it, clears isSearching and keeps the dialog
            // open; otherwise Back closes the dialog. The key is consumed in both cases.
            if (isOverlayShowing())
            {
            	isSearching = false;
            	HttpProviderWrapper.getInstance();
                HttpManager.setDebugEnabled(true);
                hideOverlay();
                return true;
            }
            else
            {
            	dismiss();
            	return true;
            }
        default:
            // Any key other than Back gets the default Dialog handling.
            return super.onKeyDown(keyCode, event);
        }
    }

	@Override
	public void show() {
		// super.show runs onCreate on the first call, so the adapter exists before
		// refreshFriendStates is called.
		super.show();
		adapter.refreshFriendStates();
	}
}
