/*
 * Screen for received gifts: a header with total stars, the current favourite gift and a paged
 * gift grid, above a pull-to-refresh list of gift senders. requestData sends the sender-list and
 * gift-stat requests together, and their response classes parse results and post view updates
 * through runOnUiThread. The package-visible fields are state shared with those helper classes. In
 * edit mode, gift taps go through onGiftSelected into selectionStack, and the confirm button
 * either sets the favourite directly or first asks for confirmation.
 */
package com.meltavex.camera.android.reward;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.ListViewScrollListener;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.RenrenConceptProgressDialog;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.view.FullScreenGuideView;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class MyGiftFragment extends BaseFragment implements ScrollOverListView.OnPullDownListener, GiftPageAdapter$GiftSelect {
    /**
     * Server time of the last favourite change, copied from each successful stat response and
     * compared with the current time in isSameWeek. It is static, so every instance shares it, and
     * it stays 0 until that response arrives.
     */
    static long lovestGiftSetTime = 0;
    private View cancelView;
    ViewPager pager;
    private RenrenConceptProgressDialog progressDialog;
    private View confirmView;
    private View rootView;
    RadioGroup pageIndicator;
    Dialog confirmDialog;
    private ImageView cancelIcon;
    private ImageView confirmIcon;
    /**
     * Gift grid data, replaced by each successful stat response and null until then.
     */
    List<MyGiftItem> gifts;
    View headerView;
    TextView totalStarText;
    TextView loveGiftNameText;
    TextView loveGiftCountText;
    RoundedImageView loveGiftImage;
    List<GiftSenderInfo> senderInfos;
    GiftPageAdapter pageAdapter;
    GiftInfoAdapter infoAdapter;
    private TextView confirmText;
    private TextView cancelText;
    Context mActivity;
    ScrollOverListView mListView;
    /**
     * Rows per sender page: the step onLoadMore adds to offset, and the count at or above which
     * MyGiftFragment$4$1 keeps the load-more footer.
     */
    volatile int PAGE_SIZE = 10;
    /**
     * Paging start sent with the sender-list request: 0 after a refresh, then 10, 20 and so on
     * with each load-more.
     */
    private volatile int offset = 0;
    /**
     * Tells MyGiftFragment$4$1 whether to keep the existing rows and which completion callback to
     * call.
     */
    boolean loadingMore = false;
    /**
     * Two slots reused by every requestData call: index 0 holds the sender list request, index 1
     * the gift stats request.
     */
    private INetRequest[] pendingRequests = new INetRequest[2];
    /**
     * Pending favourite choice stored under the key "item". onGiftSelected pops before it pushes,
     * so the stack holds at most one map.
     */
    Stack<Map<String, Object>> selectionStack = null;
    boolean editMode = false;

    /**
     * The first load starts from the entry animation, which also shows the loading message if the
     * dialog exists and is not already up.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        if (this.progressDialog != null && !this.progressDialog.isShowing()) {
            this.progressDialog.setMessage("数据加载中...");
            this.progressDialog.show();
        }
        requestData();
    }

    @Override
    public final String getTitleText() {
        return getResources().getString(R.string.profile_item_rankinglist_mgift);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mActivity = getHostActivity();
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.mygift_invite, container);
        return this.rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // initView must run first, because setupViews uses the pager, header and list views it
        // looks up.
        setupViews();
        getHostActivity().getWindow().setBackgroundDrawable(null);
    }

    private void setupViews() {
        // Pager height in pixels is (portrait width − 5 × 5dp) / 2 + 2 × 45dp + 5dp. For a 1080px
        // width at 3px per dp, that is (1080 − 75) / 2 = 502, plus 270 and 15, giving 787.
        int pagerHeight = (Variables.screenWidthForPortrait - (DisplayUtil.dipToPx(5.0f) * 5)) / 2;
        int pagerHeight_1 = DisplayUtil.dipToPx(5.0f);
        pagerHeight = (pagerHeight + (DisplayUtil.dipToPx(45.0f) * 2)) + pagerHeight_1;
        // -1 is MATCH_PARENT, so only the height is fixed.
        LinearLayout.LayoutParams pagerLayout = new LinearLayout.LayoutParams(-1, pagerHeight);
        this.pager.setLayoutParams(pagerLayout);
        this.pageAdapter = new GiftPageAdapter(this.mActivity);
        this.infoAdapter = new GiftInfoAdapter(this.mActivity, this.senderInfos);
        this.mListView.setOnPullDownListener(this);
        ListViewScrollListener listViewScrollListener = new ListViewScrollListener(this.infoAdapter);
        this.mListView.setOnScrollListener(listViewScrollListener);
        // The header is added before setAdapter, which older ListView versions require.
        this.mListView.addHeaderView(this.headerView);
        this.mListView.setShowHeader();
        // Gift taps in the pager come back to onGiftSelected through this listener.
        this.pageAdapter.setGiftSelectListener(this);
        this.pager.setAdapter(this.pageAdapter);
        this.mListView.setAdapter(this.infoAdapter);
        // The guide shows until it is dismissed once; MyGiftFragment$1 then stores the flag that
        // skips it.
        if (!SettingManager.getInstance().isMyGiftGuideShown()) {
            FullScreenGuideView fullScreenGuide = new FullScreenGuideView(getHostActivity());
            fullScreenGuide.setDismissOnClick(true);
            fullScreenGuide.addImage(R.drawable.mygift_tips_icon, 53, 0, Methods.getStatusBarHeight() + DisplayUtil.dipToPx(13.0f), DisplayUtil.dipToPx(14.0f), 0, null);
            fullScreenGuide.setDismissListener(new MyGiftFragment$1(this));
            fullScreenGuide.show();
        }
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(this.mActivity);
        // Created here, before any tap or click handler can reach it.
        this.selectionStack = new Stack<>();
        this.headerView = inflater.inflate(R.layout.mygift_header, null);
        this.totalStarText = (TextView) this.headerView.findViewById(R.id.div_total);
        this.loveGiftNameText = (TextView) this.headerView.findViewById(R.id.giftName);
        this.loveGiftCountText = (TextView) this.headerView.findViewById(R.id.giftCount);
        this.pageIndicator = (RadioGroup) this.headerView.findViewById(R.id.page_indicator);
        this.loveGiftImage = (RoundedImageView) this.headerView.findViewById(R.id.empty_icon);
        this.pager = (ViewPager) this.headerView.findViewById(R.id.viewpager);
        // The list comes from the fragment layout, while the other views come from the separately
        // inflated header.
        this.mListView = (ScrollOverListView) this.rootView.findViewById(R.id.list_view);
        this.progressDialog = new RenrenConceptProgressDialog(this.mActivity);
    }

    @Override
    public final void onLoadMore() {
        // The offset moves forward before the request so the next page is fetched. The stat
        // request is sent again as well.
        this.offset += this.PAGE_SIZE;
        this.loadingMore = true;
        requestData();
    }

    @Override
    public final void onRefresh() {
        // Resetting offset and loadingMore makes MyGiftFragment$4$1 replace the existing rows
        // instead of keeping them.
        this.offset = 0;
        this.loadingMore = false;
        requestData();
    }

    private void requestData() {
        this.pendingRequests[0] = createGiftListRequest();
        this.pendingRequests[1] = createStatusRequest();
        // Both requests go out together, and every response runnable dismisses the progress dialog
        // on its own path.
        ServiceProvider.batchRun(this.pendingRequests);
    }

    @Override
    public final View createLeftView(Context context, ViewGroup mIcons) {
        // Confirm button: its text label stays hidden until showEditButtons runs, and clicks go to
        // MyGiftFragment$6.
        this.confirmView = LayoutInflater.from(this.mActivity).inflate(R.layout.mygift_null, null);
        this.confirmIcon = (ImageView) this.confirmView.findViewById(R.id.title_head_right_view);
        this.confirmText = (TextView) this.confirmView.findViewById(R.id.custom_text);
        this.confirmText.setVisibility(View.GONE);
        this.confirmIcon.setImageResource(R.drawable.title_head_btn_complete);
        this.confirmView.setOnClickListener(new MyGiftFragment$6(this));
        return this.confirmView;
    }

    @Override
    public final View createCenterView(Context context, ViewGroup mRightIcons) {
        // Cancel button, built the same way; clicks go to MyGiftFragment$7.
        this.cancelView = LayoutInflater.from(this.mActivity).inflate(R.layout.mygift_null, null);
        this.cancelIcon = (ImageView) this.cancelView.findViewById(R.id.title_head_right_view);
        this.cancelText = (TextView) this.cancelView.findViewById(R.id.custom_text);
        this.cancelText.setVisibility(View.GONE);
        this.cancelIcon.setImageResource(R.drawable.title_head_btn_cancle);
        this.cancelView.setOnClickListener(new MyGiftFragment$7(this));
        return this.cancelView;
    }

    @Override
    public final void onGiftSelected(MyGiftItem item, int position) {
        // Clearing every selected flag first keeps at most one gift highlighted. For example,
        // tapping A pushes A; tapping B pops A, marks B and pushes B; tapping B again pops B,
        // finds the same giftId, and returns with nothing marked and an empty stack.
        setAllSelected(true);
        if (!this.selectionStack.empty()) {
            MyGiftItem previous = (MyGiftItem) this.selectionStack.pop().get("item");
            // Tapping the already selected gift again clears the selection.
            if (item.giftId == previous.giftId) {
                this.pageAdapter.setGifts(this.gifts, false);
                return;
            }
        }
        // position must index the same gifts list that the pager adapter was given.
        this.gifts.get(position).selected = true;
        this.pageAdapter.setGifts(this.gifts, false);
        Map<String, Object> map = new HashMap<>();
        map.put("item", item);
        this.selectionStack.push(map);
    }

    /**
     * Edit mode swaps the header icons for the text labels "完成" (done) and "取消" (cancel).
     */
    public final void showEditButtons() {
        this.confirmText.setVisibility(View.VISIBLE);
        this.cancelText.setVisibility(View.VISIBLE);
        this.cancelText.setTextColor(getResources().getColor(R.color.mygift_cancle_text));
        this.confirmIcon.setVisibility(View.GONE);
        this.cancelIcon.setVisibility(View.GONE);
        this.confirmText.setText("完成");
        this.cancelText.setText("取消");
    }

    public final void hideEditButtons() {
        this.cancelText.setVisibility(View.GONE);
        this.confirmText.setVisibility(View.GONE);
        this.confirmIcon.setVisibility(View.VISIBLE);
        this.cancelIcon.setVisibility(View.VISIBLE);
        this.confirmIcon.setImageResource(R.drawable.title_head_btn_complete);
        this.cancelIcon.setImageResource(R.drawable.title_head_btn_cancle);
    }

    private INetRequest createStatusRequest() {
        return ServiceProvider.getGiftStat(true, this.statusResponse, 999);
    }

    private INetRequest createGiftListRequest() {
        return ServiceProvider.getGiftSenderList(true, this.giftListResponse, this.offset);
    }

    /**
     * Built at field initialisation, so both handlers exist before requestData can run.
     */
    private INetResponse statusResponse = new MyGiftFragment$3(this);
    private INetResponse giftListResponse = new MyGiftFragment$4(this);

    /**
     * Sets selectable on every gift to the argument and clears every selected flag, returning the
     * same list. gifts must be non-null.
     */
    final List<MyGiftItem> setAllSelected(boolean isSelected) {
        for (int i = 0; i < this.gifts.size(); i++) {
            this.gifts.get(i).selectable = isSelected;
            this.gifts.get(i).selected = false;
        }
        return this.gifts;
    }

    /**
     * Shared by the confirm handler, MyGiftFragment$9 and showDialog, so every favourite change
     * reply lands in MyGiftFragment$5.
     */
    INetResponse setLovestResponse = new MyGiftFragment$5(this);

    private void initIndicator() {
        // Adds indicator buttons only for pages that lack one, counting from the current children
        // so repeated calls never duplicate them. Each id equals its page index.
        if (this.pageAdapter != null && this.pageAdapter.getCount() > 0) {
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(DisplayUtil.dipToPx(4.0f), DisplayUtil.dipToPx(4.0f));
            params.setMargins(DisplayUtil.dipToPx(4.0f), 0, DisplayUtil.dipToPx(4.0f), 0);
            int childCount = this.pageIndicator.getChildCount();
            while (childCount < this.pageAdapter.getCount()) {
                RadioButton button = new RadioButton(this.mActivity);
                button.setButtonDrawable(R.drawable.radiobutton_style);
                button.setId(childCount);
                button.setClickable(false);
                this.pageIndicator.addView(button, params);
                childCount++;
            }
            this.pageIndicator.check(0);
        }
        this.pager.addOnPageChangeListener(new MyGiftFragment$2(this));
    }

    private static String formatDate(Date date, String format) {
        return new SimpleDateFormat(format).format(date);
    }

    private void showConfirmDialog(MyGiftItem item) {
        // Only one confirmation dialog is kept: an open one is dismissed before the new one
        // replaces it.
        if (this.confirmDialog != null) {
            this.confirmDialog.dismiss();
        }
        this.confirmDialog = new RenrenConceptDialog.Builder(this.mActivity).setMessage("       " + getResources().getString(R.string.mygift_dialog_content)).setPositiveButton(R.string.mygift_confirm, new MyGiftFragment$9(this, item)).setNegativeButton(R.string.mygift_cancle, new MyGiftFragment$8(this)).create();
        this.confirmDialog.show();
    }

    private static Date normalizeDate(long time, String format) throws ParseException {
        // Round-trips the instant through the text of format and back, so the result holds only
        // the fields that pattern keeps.
        Date date = new Date(time);
        String dateString = formatDate(date, format);
        return parseDate(dateString, format);
    }

    private static Date parseDate(String dateString, String format) throws ParseException {
        return new SimpleDateFormat(format).parse(dateString);
    }

    // Also treats a week that spans the turn of the year as the same week.
    static boolean isSameWeek(long startDate, long endDate) {
        Date beginDate = null;
        Date finishDate = null;
        try {
            beginDate = normalizeDate(startDate, "yyyy-MM-dd hh:mm:ss");
            finishDate = normalizeDate(endDate, "yyyy-MM-dd hh:mm:ss");
            beginDate.toString();
            finishDate.toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar beginWeek = Calendar.getInstance();
        Calendar finishWeek = Calendar.getInstance();
        beginWeek.setTime(beginDate);
        finishWeek.setTime(finishDate);
        // Calendar fields 1, 2 and 3 are YEAR, MONTH (0-based, so 11 is December) and
        // WEEK_OF_YEAR.
        int yearOffset = beginWeek.get(1) - finishWeek.get(1);
        if (yearOffset == 0) {
            // Within one year the week numbers must match and the months be at most one apart.
            // That bound stops a late-December day numbered week 1 from matching early January of
            // the same year.
            if (beginWeek.get(3) == finishWeek.get(3) && Math.abs(beginWeek.get(2) - finishWeek.get(2)) <= 1) {
                return true;
            }
        } else if (yearOffset == 1 && finishWeek.get(2) == 11) {
            if (beginWeek.get(3) == finishWeek.get(3)) {
                return true;
            }
        } else if (yearOffset == -1 && beginWeek.get(2) == 11 && beginWeek.get(3) == finishWeek.get(3)) {
            return true;
        }
        return false;
    }

    private void showProgress(String msg) {
        // Shows the dialog only when it is not already visible.
        if (this.progressDialog != null && !this.progressDialog.isShowing()) {
            this.progressDialog.setMessage(msg);
            this.progressDialog.show();
        }
    }

    public final void dismissProgress() {
        // Does nothing when the dialog is absent or already hidden, so every response runnable can
        // call it.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    private void showDialog() {
        long setTime;
        // Reads the only entry of selectionStack; an empty stack makes get(0) throw.
        Map<String, Object> giftMap = this.selectionStack.get(0);
        MyGiftItem appointedGift = (MyGiftItem) giftMap.get("item");
        // Default toast for picking the gift that is already the favourite: this action did not
        // change the favourite gift.
        String tips = " 本次操作没有修改最爱的礼物哦！";
        // 8 is View.GONE: a hidden favourite image means none is set yet, so the choice is sent
        // without confirmation.
        if (this.loveGiftImage.getVisibility() == 8) {
            tips = " 你已经选择了" + appointedGift.giftName + "为最爱的礼物！\n快到直播间通告粉丝，积攒最爱礼物\n                        上榜吧！";
            ServiceProvider.setLovestGift(false, this.setLovestResponse, appointedGift.giftId);
        } else if (!appointedGift.giftName.equals(this.loveGiftNameText.getText())) {
            setTime = System.currentTimeMillis();
            // A second change in the same week as the last one asks for confirmation first. The
            // return skips the toast because MyGiftFragment$9 shows its own on confirm.
            if (isSameWeek(setTime, lovestGiftSetTime)) {
                if (this.confirmDialog != null) {
                    this.confirmDialog.dismiss();
                }
                this.confirmDialog = new RenrenConceptDialog.Builder(this.mActivity).setMessage("       " + getResources().getString(R.string.mygift_dialog_content)).setPositiveButton(R.string.mygift_confirm, new MyGiftFragment$9(this, appointedGift)).setNegativeButton(R.string.mygift_cancle, new MyGiftFragment$8(this)).create();
                this.confirmDialog.show();
                return;
            }
            tips = " 你已经选择了" + appointedGift.giftName + "为最爱的礼物！\n快到直播间通告粉丝，积攒最爱礼物\n                        上榜吧！";
            ServiceProvider.setLovestGift(false, this.setLovestResponse, appointedGift.giftId);
        }
        // The toast appears before the server replies; MyGiftFragment$5 updates the header only
        // when the reply's result is 1.
        showToast(tips);
    }

    final void showToast(CharSequence toastContent) {
        // 1 is Toast.LENGTH_LONG, and gravity 17 is Gravity.CENTER, so the message sits
        // mid-screen.
        Toast popToast = Toast.makeText(this.mActivity, toastContent, 1);
        popToast.setGravity(17, 0, 0);
        popToast.show();
    }
}
