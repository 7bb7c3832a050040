/*
 * Shows the user's token balance above one list that switches between recharge records and consume
 * records, each fetched page by page from the server. onViewCreated wires up the list, footer,
 * adapter and progress dialog. When the fragment's animation starts, the balance request and the
 * first recharge page go out together. Each record kind keeps its own list, offset, server total
 * and loading flag, and mType picks which list the adapter shows and which one the scroll listener
 * extends. Network callbacks post their view changes through runOnUiThread.
 */
package com.meltavex.camera.android.tokenmoney;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.RenrenConceptProgressDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ConsumeListFragment extends BaseFragment implements View.OnClickListener{
    private static final String TAG = "ConsumeListFragment";
    
    /**
     * One adapter serves both kinds; setData swaps in mRechargeList or mConsumeList together with
     * mType.
     */
    TokenMoneyConsumeAdapter mAdapter;
    /**
     * Rows gathered so far for the recharge kind. These lists are kept across switches, so
     * switching back shows the held rows without fetching them again.
     */
    ArrayList<TokenMoneyConsumeData> mRechargeList = new ArrayList<TokenMoneyConsumeData>();
    ArrayList<TokenMoneyConsumeData> mConsumeList = new ArrayList<TokenMoneyConsumeData>();
    /**
     * Built anew by showTypeMenu on each tap of the title-bar view, so it stays null until the
     * first tap; onClick dismisses it when one of its items is chosen.
     */
    PopupWindow mTypePopup;
    private LayoutInflater mInflater;
    private RenrenConceptProgressDialog mProgressDialog;
    private TextView mTypeLabel;
    
    private SimpleDateFormat mDateFormat, mMonthFormat, mYearFormat;
    /**
     * The pattern "0.#" keeps at most one fraction digit and drops a zero one: "12.50" becomes
     * "12.5" and "3.00" becomes "3".
     */
    DecimalFormat mAmountFormat = new DecimalFormat("0.#");
    
    private int pageSize = 20;
    /**
     * mLoadCount takes pageSize at construction, 20, and is what an offset advances by after a
     * non-empty page. mType is 0 for recharge and 1 for consume. An offset of 0 means the next
     * response for that kind is treated as a first page.
     */
    int mLoadCount = pageSize, mType = 0, mRechargeOffset = 0, mConsumeOffset = 0;
    private static int firstPage = 1;
    
    /**
     * Formatted balance shown in mBalanceText; stays "0" until a balance response replaces it.
     */
    String mTokenBalance = "0";
    
    protected int mScrollState = 0;
    /**
     * Last-visible position and total count from the previous onScroll call, starting at -1 so
     * that the first call compares against no earlier position.
     */
    int mLastVisibleItem = -1;
    int mLastTotalItem = -1;
    ScrollOverListView mListView;
    TextView mEmptyText, mBalanceText;
    ProgressBar mFooterProgress;
    TextView mFooterText;
    View mFooterView;
    LinearLayout mEmptyLayout, mListLayout;
    BaseActivity mActivity;
    private static int lastPage;
    
    /**
     * Callback for the balance request; a failure is left to the wrapper's default handling, and
     * the balance text is not touched.
     */
    private INetResponseWrapper mBalanceListener = new INetResponseWrapper() {

        @Override
        public final void onFailure(INetRequest request, JsonValue response) {
            super.onFailure(request, response);
        }


        @Override
        public final void onSuccess(INetRequest request, JsonObject response) {
            
            // When TokensAccountResponse is absent, result stays "0" and formats to "0". When it
            // is present but tokensAmount is missing, result is null and mTokenBalance keeps its
            // previous value.
            String result = "0";
            JsonObject json = response.getJsonObject("TokensAccountResponse");
            if (json != null) {
                result = json.getString("tokensAmount");
            }
            if (result != null) {
                mTokenBalance = mAmountFormat.format(Double.parseDouble(result));
            }
            
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Bolding starts right after the label, so only the number and the unit
                    // character are bold: with a five-character label and balance "12.5", the span
                    // covers indices 5 to 10.
                    int startIndex = ((String)getResources().getString(R.string.tokenmoney_consume_balance)).length();
                    StringBuilder builder = new StringBuilder();
                    builder.append(getResources().getString(R.string.tokenmoney_consume_balance)).append(mTokenBalance).append("个");
                    SpannableString spanString = new SpannableString(builder.toString());
                    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                    spanString.setSpan(boldSpan, startIndex, builder.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mBalanceText.setText(spanString);
                }
                
            });
        }
       
    };
    private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
            // lastItem is one past the last visible position, so it equals totalCount when the
            // final row the list reports is on screen; for example, firstVisible 12 and
            // visibleCount 9 give 21, which matches a total of 21.
            int lastItem = firstVisible + visibleCount;

            if (mType == 0) {
                // Fires when the bottom is reached at a new position (first clause), or when the
                // previous call was not at the bottom and this one is (second clause). It fires
                // only once some recharge rows exist, so an empty list never asks for a page here.
                // Repeated callbacks at the same bottom position do not fire again, because
                // mLastVisibleItem is updated at the end of every call.
                if (((lastItem == totalCount && lastItem != mLastVisibleItem) ||
                        (((lastItem + 0) >= totalCount) && ((mLastVisibleItem + 0) < mLastTotalItem))) && 
                        ((mRechargeList != null) && (mRechargeList.size() != 0))) {
                    // More rows remain while the server's reported total exceeds the rows held.
                    // The loading flag stops a second request while one is in flight, but the
                    // footer text is refreshed on every trigger.
                    if (mRechargeTotal > mRechargeList.size()) {
                        if (!mRechargeLoading) {
                            mRechargeLoading = true;
                            loadRechargeRecords(mRechargeOffset);
                        }
                        mFooterText.setText("加载更多");
                        mFooterProgress.setVisibility(View.VISIBLE);
                    } else {
                        // 没有更多
                        mFooterText.setText("无更多内容");
                        mFooterProgress.setVisibility(View.GONE);
                    }
                    // When every row already fits on screen the footer is hidden, since there is
                    // nothing left to scroll to.
                    if (visibleCount == totalCount) {
                        mFooterView.setVisibility(View.GONE);
                    } else {
                        mFooterView.setVisibility(View.VISIBLE);
                    }
                } 
            } else if (mType == 1) {
                // Same trigger as the recharge branch, applied to the consume list, its total and
                // its loading flag.
                if (((lastItem == totalCount && lastItem != mLastVisibleItem) ||
                        (((lastItem + 0) >= totalCount) && ((mLastVisibleItem + 0) < mLastTotalItem)))
                        && ((mConsumeList != null) && (mConsumeList.size() != 0))) {
                    if (mConsumeTotal > mConsumeList.size()) {
                        if (!mConsumeLoading) {
                            mConsumeLoading = true;
                            loadConsumeRecords(mConsumeOffset);
                        }
                        mFooterText.setText("加载更多");
                        mFooterProgress.setVisibility(View.VISIBLE);
                    } else {
                        // 没有更多
                        mFooterText.setText("无更多内容");
                        mFooterProgress.setVisibility(View.GONE);
                    }
                    if (visibleCount == totalCount) {
                        mFooterView.setVisibility(View.GONE);
                    } else {
                        mFooterView.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Stored for the next call's comparison. This state does not depend on mType, so after
            // a switch the first comparison uses positions from the other list.
            mLastVisibleItem = lastItem;
            mLastTotalItem = totalCount;
        }
        
    };
    
    /**
     * Each formatter is built from its pattern with the default locale.
     */
    public ConsumeListFragment () {
        mYearFormat = new SimpleDateFormat("yyyy");
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mMonthFormat = new SimpleDateFormat("yyyy年MM月");
    }
    
    @Override
    public final void onResume() {
        super.onResume();
    }
    
    /**
     * Builds a fresh popup from the menu layout on each call. Making it focusable and
     * outside-touchable with a background drawable lets a touch outside it dismiss it. A touch on
     * the layout itself is consumed and also dismisses it. Both items send their clicks to this
     * fragment's onClick. This method must run before showAsDropDown, because it is what assigns
     * mTypePopup.
     */
    private void showTypeMenu() {
        LayoutInflater inflater = (LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        View typeLayout = inflater.inflate(R.layout.tokenmoney_ui_borrow_type_menu, null);
        mTypePopup = new PopupWindow(typeLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);  
        mTypePopup.setFocusable(true);
        mTypePopup.setOutsideTouchable(true);
        mTypePopup.setBackgroundDrawable(new ColorDrawable());
        
        typeLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mTypePopup.dismiss();
                return true;
            }
            
        });
        
        TextView balance = (TextView) typeLayout.findViewById(R.id.balance_on_menu);
        TextView deduct = (TextView) typeLayout.findViewById(R.id.deduction_on_menu);
        
        balance.setOnClickListener(this);
        deduct.setOnClickListener(this);
    }
    
    /**
     * Footer placed below the list rows; the scroll listener and the page responses switch its
     * text and progress bar between the loading and the no-more states.
     */
    private void initFooterView()
    {
        mFooterView = LayoutInflater.from(getHostActivity()).inflate(R.layout.listview_footview, null);
        mFooterText = (TextView) mFooterView.findViewById(R.id.foot_text);
        mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.foot_progress);
    }
    
    /**
     * Opens this fragment through TerminalIAcitvity, passing null as the arguments.
     */
    public static void launch(Context context, Bundle args) {
        TerminalIAcitvity.launch(context, ConsumeListFragment.class, null);
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        // With a non-null container, inflate attaches the layout to it and returns the container,
        // so bindViews looks the ids up inside it.
        View contentView = inflater.inflate(R.layout.tokenmoney_ui_consume_list, container);
        bindViews(contentView);
        return contentView;
    }
    
    private void bindViews(View v) {
        mListView = (ScrollOverListView) v.findViewById(R.id.consume_listview);
        mBalanceText = (TextView) v.findViewById(R.id.balance_text);
        mListLayout = (LinearLayout) v.findViewById(R.id.consume_list_layout);
        mEmptyLayout = (LinearLayout) v.findViewById(R.id.empty_layout);
        mEmptyText = (TextView) v.findViewById(R.id.empty_text);
    }
    
    /**
     * Each total is the "total" field of that kind's latest successful page. The loading flags are
     * set only by the scroll listener, and each is cleared when any response for its kind arrives.
     */
    int mRechargeTotal = 0;
    int mConsumeTotal = 0;
    boolean mRechargeLoading = false;
    boolean mConsumeLoading = false;
    
    /**
     * Requests one recharge page (type "1") of pageSize rows starting at offset; callers pass the
     * current mRechargeOffset. All parsing and list changes run inside runOnUiThread.
     */
    final void loadRechargeRecords(int offset) {
        ServiceProvider.getTokenChangeList(false, "1", offset, pageSize, new INetResponse() {

            @Override
            public void response(INetRequest request, JsonValue response) {
                final JsonObject jsonValue = (JsonObject) response;
                // Runs for every response, success or failure: it ends the loading state, closes
                // the progress dialog and hides the empty view before the result is applied.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        mRechargeLoading = false;
                        dismissProgressDialog();
                        mEmptyText.setVisibility(View.GONE);
                        mEmptyLayout.setVisibility(View.GONE);
                    }

                });
                if (Methods.noError(request, jsonValue)) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Offset 0 marks a first page, so any rows held from before are
                            // dropped before the new ones are added.
                            if (mRechargeOffset == 0) {
                                mRechargeList.clear();
                            }
                            mRechargeTotal = (int) jsonValue.getNum("total");
                            JsonArray jsonArray = jsonValue.getJsonArray("infoList");
                            // A missing infoList is handled the same way as an empty one. On a
                            // first page, the list is hidden and the no-records text is shown. On
                            // a later page, only the footer is set to show that nothing more
                            // remains.
                            if (jsonArray == null) {
                                if (mRechargeOffset == 0) {
                                    mListLayout.setVisibility(View.GONE);
                                    mListView.setVisibility(View.GONE);

                                    mEmptyLayout.setVisibility(View.VISIBLE);
                                    mEmptyText.setVisibility(View.VISIBLE);
                                    mEmptyText.setText("当前没有充值记录");
                                } else {
                                    mListView.setVisibility(View.VISIBLE);

                                    mFooterText.setText("无更多内容");
                                    mFooterProgress.setVisibility(View.GONE);
                                }
                            } else if (jsonArray.size() == 0) {
                                // 第一次进来就空
                                if (mRechargeOffset == 0) {
                                    mListLayout.setVisibility(View.GONE);
                                    mListView.setVisibility(View.GONE);
                                    mEmptyText.setText("当前没有充值记录");
                                    mEmptyLayout.setVisibility(View.VISIBLE);
                                    mEmptyText.setVisibility(View.VISIBLE);
                                } else {
                                    mListView.setVisibility(View.VISIBLE);
                                    mFooterText.setText("无更多内容");
                                    mFooterProgress.setVisibility(View.GONE);
                                }
                            } else {
                                int length = jsonArray.size();
                                JsonObject[] jsonArrays = new JsonObject[length];
                                jsonArray.copyInto(jsonArrays);
                                // Each item becomes one row. tokenAmountStr is formatted only when
                                // non-empty, so "10.00" becomes "10", while a missing amount
                                // leaves count unset.
                                for (int i = 0; i < length; ++i) {
                                    JsonObject earnedObj = jsonArrays[i];
                                    TokenMoneyConsumeData data = new TokenMoneyConsumeData();
                                    data.description = earnedObj.getString("bizDesc");
                                    String count = earnedObj.getString("tokenAmountStr");
                                    if (!TextUtils.isEmpty(count)) {
                                        data.count = mAmountFormat.format(Double.parseDouble(count));
                                    }
                                    data.time = earnedObj.getString("transTime");
                                    data.orderId = earnedObj.getString("transId");
                                    data.status = earnedObj.getString("transStatus");
                                    data.titleInfo = earnedObj.getString("payAmount");
                                    data.subtitleInfo = earnedObj.getString("payType");
                                    mRechargeList.add(data);
                                }
                                // The offset advances by mLoadCount (20) per non-empty page,
                                // whatever number of items arrived; a first page moves it from 0
                                // to 20 for the next request.
                                mRechargeOffset += mLoadCount;
                                // The new rows are always kept, but the adapter is refreshed only
                                // while recharge is the shown kind. A page arriving after a switch
                                // therefore does not replace the consume rows on screen.
                                if (mType == 0) {
                                    mListView.setVisibility(View.VISIBLE);
                                    mListLayout.setVisibility(View.VISIBLE);
                                    mAdapter.setData(mRechargeList, mType);
                                }
                            }
                        }

                    });
                } else {
                    // 后台在这里就出错
                    if (mRechargeOffset == 0) {
                        // The failure text appears only for a first page; a failed later page
                        // leaves the rows already shown in place.
                        runOnUiThread(new Runnable() {

                            public void run() {
                                mEmptyText.setVisibility(View.VISIBLE);
                                mListLayout.setVisibility(View.GONE);
                                mListView.setVisibility(View.GONE);
                                mEmptyText.setText("获取数据失败");
                                mEmptyLayout.setVisibility(View.VISIBLE);
                            }

                        });
                    }
                }
            }

        });
    }
    
    /**
     * Fetches one page of consume records. Unlike loadRechargeRecords, the response is parsed in
     * the callback itself, and list and view changes are posted to the UI thread.
     */
    final void loadConsumeRecords(int offset) {
        // Requests one consume page (type "2") at the given offset; callers pass the current
        // mConsumeOffset.
        ServiceProvider.getTokenChangeList(false, "2", offset, pageSize, new INetResponse() {

            @Override
            public void response(INetRequest request, JsonValue response) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        mConsumeLoading = false;
                        dismissProgressDialog();
                        mEmptyText.setVisibility(View.GONE);
                        mEmptyLayout.setVisibility(View.GONE);
                    }

                });
                final JsonObject jsonValue = (JsonObject) response;
                if (Methods.noError(request, jsonValue)) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Posted before any page runnable below, so on a first page the stale
                            // rows are cleared before the new rows are appended.
                            if (mConsumeOffset == 0) {
                                mConsumeList.clear();
                            }
                        }

                    });
                    // The server total is stored before the items are read; the scroll listener
                    // compares the list size against this count when deciding whether to ask for
                    // more.
                    mConsumeTotal = (int) jsonValue.getNum("total");
                    // Rows are built in this local list and handed to the UI thread in one addAll,
                    // so mConsumeList itself changes only inside posted runnables.
                    final ArrayList<TokenMoneyConsumeData> page = new ArrayList<TokenMoneyConsumeData>();
                    JsonArray jsonArray = jsonValue.getJsonArray("infoList");
                    // The empty and missing cases mirror the recharge ones: the no-records view is
                    // shown on a first page, and the footer shows no-more on later pages.
                    if (jsonArray == null) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (mConsumeOffset == 0) {
                                    mListView.setVisibility(View.GONE);
                                    mListLayout.setVisibility(View.GONE);

                                    mEmptyText.setVisibility(View.VISIBLE);
                                    mEmptyLayout.setVisibility(View.VISIBLE);
                                    mEmptyText.setText("当前没有消费记录");
                                } else {
                                    mListView.setVisibility(View.VISIBLE);
                                    mFooterText.setText("无更多内容");
                                    mFooterProgress.setVisibility(View.GONE);
                                }
                            }
                            
                        });
                    } else if (jsonArray.size() == 0) {
                        // 第一次进来就空
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (mConsumeOffset == 0) {
                                    mListView.setVisibility(View.GONE);
                                    mListLayout.setVisibility(View.GONE);
                                    mEmptyText.setVisibility(View.VISIBLE);
                                    mEmptyLayout.setVisibility(View.VISIBLE);
                                    mEmptyText.setText("当前没有消费记录");
                                } else {
                                    mListView.setVisibility(View.VISIBLE);
                                    mFooterText.setText("无更多内容");
                                    mFooterProgress.setVisibility(View.GONE);
                                }
                            }
                            
                        });
                    } else {
                        int length = jsonArray.size();
                        JsonObject[] jsonArrays = new JsonObject[length];
                        jsonArray.copyInto(jsonArrays);
                        for (int i = 0; i < length; ++i) {
                            JsonObject earnedObj = jsonArrays[i];
                            // Each row carries the same fields as a recharge row, plus
                            // deductDetail taken from toUserName.
                            TokenMoneyConsumeData data = new TokenMoneyConsumeData();
                            data.description = earnedObj.getString("bizDesc");
                            String count = earnedObj.getString("tokenAmountStr");
                            if (!TextUtils.isEmpty(count)) {
                                data.count = mAmountFormat.format(Double.parseDouble(count));
                            }
                            data.time = earnedObj.getString("transTime");
                            data.orderId = earnedObj.getString("transId");
                            data.status = earnedObj.getString("transStatus");
                            data.titleInfo = earnedObj.getString("payAmount");
                            data.subtitleInfo = earnedObj.getString("payType");
                            earnedObj.getNum("toUserId");
                            data.deductDetail = earnedObj.getString("toUserName");
                            page.add(data);
                        }
                        // On the UI thread, the new rows are appended, the adapter is refreshed if
                        // consume is the shown kind, and the offset moves up by 20.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                mConsumeList.addAll(page);
                                if (mType == 1) {
                                    mListView.setVisibility(View.VISIBLE);
                                    mListLayout.setVisibility(View.VISIBLE);
                                    mAdapter.setData(mConsumeList, mType);
                                }
                                mConsumeOffset += mLoadCount;
                            }
                            
                        });
                    }
                } else {
                    // 后台在这里就出错
                    if (mConsumeOffset == 0) {
                        // As with recharge, the failure text is shown only when no consume page
                        // has been loaded yet.
                        runOnUiThread(new Runnable() {
    
                            public void run() {
                                mEmptyText.setVisibility(View.VISIBLE);
                                mListLayout.setVisibility(View.GONE);
                                mListView.setVisibility(View.GONE);
                                mEmptyText.setText("获取数据失败");
                                mEmptyLayout.setVisibility(View.VISIBLE);
                            }
    
                        });
                    }
                }
            }
            
        });
    }
    
    /**
     * The method which is to show progress dialog
     */
    private void showProgressDialog(String msg) {
        // Does nothing until onViewCreated has created the dialog. If the dialog is already
        // showing, it also does nothing, and the earlier message stays.
        if (mProgressDialog != null && ! mProgressDialog.isShowing()) {
            mProgressDialog.setMessage(msg);
            mProgressDialog.show();
        }
    }
    
    /**
     * The method which is to dismiss progress dialog
     */
    public final void dismissProgressDialog() {
        // Called at the start of every list response; does nothing when no dialog exists or it is
        // already closed.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
    
    @Override
    public final View createRightView(Context context, ViewGroup container) {
        // Uses mInflater, so onCreateView must have run before the title bar asks for this view.
        View rightView = mInflater.inflate(R.layout.tokenmoney_ui_consume_title_right, null);
        ImageView closeButton = (ImageView)rightView.findViewById(R.id.close_consume_btn);
        addTitleBarNode(closeButton, // 可点击的对象
                R.drawable.common_top_bar_black_back_icon, // 正常状态的背景图
                R.drawable.common_top_bar_black_back_icon_pressed); // 按下状态的背景图
        mTypeLabel = (TextView)rightView.findViewById(R.id.type_label);
        applyTitleTheme(mTypeLabel);
        
        // A tap anywhere on the right view builds the popup and drops it below the view, shifted
        // left by half the view's width; for example, a 120-pixel view gives an offset of 60
        // pixels.
        rightView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showTypeMenu();
                mTypePopup.showAsDropDown(v, -v.getWidth() / 2, 0);
            }
            
        });
        
        return rightView;
    }
    
    /**
     * Starts the first fetches when the fragment's animation begins. It shows the progress dialog,
     * requests the balance and loads the recharge page at the current offset, because recharge is
     * the kind shown first. The dialog exists only after onViewCreated has run.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        showProgressDialog("处理中，请稍后...");
        ServiceProvider.getTokensAccount(false, mBalanceListener);
        loadRechargeRecords(mRechargeOffset);
    }
    
    /**
     * Runs after bindViews has set mListView. The adapter starts on mRechargeList with type 0,
     * matching the default mType.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedViewState) {
        super.onViewCreated(view, savedViewState);
        mActivity = getHostActivity();
        initFooterView();

        mListView.setItemsCanFocus(true);
        mListView.setFocusable(false);
        mListView.setAddStatesFromChildren(true);
        mListView.setFocusableInTouchMode(false);
        mListView.setVerticalFadingEdgeEnabled(false);
        mListView.setDivider(null);
        mListView.setHeaderDividersEnabled(false);
        mListView.setFooterDividersEnabled(false);
        mListView.setHideHeader();

        mAdapter = new TokenMoneyConsumeAdapter(mActivity, mActivity, mRechargeList, 0);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(mScrollListener);
        mListView.setScrollingCacheEnabled(false);
        // The footer is attached after the adapter is set; initFooterView must have run first so
        // that mFooterView is not null.
        mListView.addFooterView(mFooterView);
        mProgressDialog = new RenrenConceptProgressDialog(getHostActivity());
    }
    
    /**
     * Handles the two popup items. The label is updated and the popup dismissed on every tap, but
     * the list changes only when the chosen kind differs from the one shown.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.balance_on_menu:
            mTypeLabel.setText(getResources().getString(R.string.tokenmoney_recharge_buy));
            mTypePopup.dismiss();
            if (mType != 0) {
                mType = 0;
                mListView.setVisibility(View.VISIBLE);
                mAdapter.setData(mRechargeList, mType);
                mEmptyText.setVisibility(View.GONE);
                mEmptyLayout.setVisibility(View.GONE);
                
                // An empty list means no rows have arrived for this kind yet. In that case the
                // list is hidden behind the progress dialog and the page at the stored offset (0
                // on first use) is requested. Otherwise the kept rows are shown at once.
                if (mRechargeList == null || mRechargeList.size() == 0) {
                    // 第一次加载
                    mListView.setVisibility(View.GONE);
                    showProgressDialog("处理中，请稍后...");
                    loadRechargeRecords(mRechargeOffset);
                } else {
                    mListLayout.setVisibility(View.VISIBLE);
                }
            }
            break;
        case R.id.deduction_on_menu:
            mTypeLabel.setText(getResources().getString(R.string.tokenmoney_consume_detail));
            mTypePopup.dismiss();
            if (mType != 1) {
                mType = 1;
                mListView.setVisibility(View.VISIBLE);
                mAdapter.setData(mConsumeList, mType);
                mEmptyText.setVisibility(View.GONE);
                mEmptyLayout.setVisibility(View.GONE);
                // Same choice for consume: fetch the page at the stored offset when no rows are
                // held, otherwise show the kept rows.
                if (mConsumeList == null || mConsumeList.size() == 0) {
                    mListView.setVisibility(View.GONE);
                    showProgressDialog("处理中，请稍后...");
                    // 第一次加载
                    loadConsumeRecords(mConsumeOffset);
                } else {
                    mListLayout.setVisibility(View.VISIBLE);
                }
            }
            break;
        }
    }
}
