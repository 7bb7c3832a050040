/*
 * Invite-friends screen: it loads phone contacts, lets the user pick a channel tab, and sends an
 * invite by SMS or through the WeChat entry activity. onCreateView gets the contact manager,
 * builds the invite text, finds the views and binds the numbered listener classes. When the
 * fragment's animation starts, refreshContacts loads the contacts and posts to the handler, which
 * fills the list. The tabs store the chosen channel in shareType, which the invite button and the
 * dialog listener read later.
 */
package com.meltavex.camera.android.appCenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.android.wxapi.WXEntryActivity;

import java.util.List;

public class WorkFragment extends BaseFragment {
    private static final int shareTypeFriendcircle = 1;
    private static final int shareTypeWeixin = 2;
    private static final int shareTypeWeibo = 3;
    private static long lastClickTime;
    private Button smsButton;
    /**
     * These fields are package-visible so the WorkFragment$N listener classes in this package can
     * change their visibility and contents.
     */
    RelativeLayout contactLayout;
    RelativeLayout listContainer;
    private RelativeLayout phoneInviteLayout;
    private RelativeLayout qqInviteLayout;
    RelativeLayout weixinInviteLayout;
    RelativeLayout weiboInviteLayout;
    Button inviteButton;
    TextView messageText;
    private FrameLayout bannerContainer;
    private PhoneContactManger contactManager;
    private TextView hintTextOne;
    private TextView hintTextTwo;
    private TextView hintTextThree;
    private TextView hintTextFour;
    private LinearLayout footerLayout;
    ScrollOverListView contactListView;
    /**
     * Set by refreshContacts. A null or empty list makes the handler show the empty-contacts text.
     */
    List<PhonePerson> contacts;
    /**
     * Created by the handler only when contacts is non-empty, so listeners must check it for null
     * before the first refresh finishes.
     */
    PhoneContactAdapter contactAdapter;
    /**
     * Starts as cantact, so the invite button opens no dialog until the WeChat or Weibo tab is
     * tapped.
     */
    WorkFragment$ShareType shareType = WorkFragment$ShareType.cantact;
    /**
     * Taken from isWechatInstalled on each refresh. When it is false, the WeChat tab shows the
     * invite button disabled.
     */
    boolean inviteEnabled;
    /**
     * Order matters: WorkFragment$DailogClick maps item 0 to share type 1 and item 1 to share type
     * 2.
     */
    String[] weixinShareOptions = {"分享到朋友圈", "分享到微信"};
    String[] weiboShareOptions = {"分享到微博"};
    WorkFragment$DailogClick dialogClickListener = new WorkFragment$DailogClick(this);
    private static String emptyContactsText = "通讯录为空";
    private static String contactsErrorText = "通讯录获取失败";
    private static String featureUnavailableText = "本功能暂未开通";
    /**
     * Rebuilt from the current Variables values each time the view is created and before an SMS
     * invite is sent.
     */
    public static String inviteMessage = buildInviteMessage();

    /**
     * Uses plain string concatenation, so a null user_name or user_id appears as the text null
     * instead of throwing.
     */
    private static String buildInviteMessage() {
        return Variables.user_name + "邀请你安装示例客户端，新用户安装注册立得5元话费。下载地址http://download.example/mobile 安装完记得进入赚金币页面填写我的ID：" + Variables.user_id;
    }
    /**
     * Handler() binds to the looper of the thread that constructs the fragment, so handleMessage
     * runs on that thread.
     */
    private Handler handler = new WorkFragment$1(this);
    public WorkFragment() {
        super();
    }

    /**
     * Loads contacts synchronously on the calling thread, then posts an empty message so the view
     * updates run in WorkFragment$1.handleMessage. contactManager must already have been set by
     * onCreateView.
     */
    private void refreshContacts() {

        contacts = contactManager.loadContacts();
        inviteEnabled = contactManager.isWechatInstalled();
        handler.sendMessage(handler.obtainMessage());
    }

    /**
     * Must run after initViews, because every button and layout field used here is assigned there.
     */
    private void bindClickListeners() {
        smsButton.setOnClickListener(new WorkFragment$2(this));

        phoneInviteLayout.setOnClickListener(new WorkFragment$3(this));

        qqInviteLayout.setOnClickListener(new WorkFragment$4(this));

        weixinInviteLayout.setOnClickListener(new WorkFragment$5(this));

        weiboInviteLayout.setOnClickListener(new WorkFragment$6(this));

        inviteButton.setOnClickListener(new WorkFragment$7(this));

    }

    void showContactList() {
        messageText.setVisibility(View.GONE);
        contactLayout.setVisibility(View.GONE);
        listContainer.setVisibility(View.VISIBLE);

    }

    /**
     * Packs the arguments into a Bundle under fixed keys and starts WXEntryActivity from
     * VarComponent.getFallbackActivity(), so it needs no fragment instance. A null title, url or
     * thumb is stored as a null entry.
     */
    static void shareToWeChat(int type,String title,String desc, String url, Bitmap thumb) {
        Intent i = new Intent(VarComponent.getFallbackActivity(), WXEntryActivity.class);
        Bundle data = new Bundle();
        data.putInt("share_type", type);
        data.putString("title", title);
        data.putString("description", desc);
        data.putString("share_url", url);
        data.putParcelable("share_bitmap", thumb);
        i.putExtras(data);
        VarComponent.getFallbackActivity().startActivity(i);
    }

    /**
     * Labels the button from the view id through getInviteText, then always enables it and turns
     * it blue. A caller that wants the button disabled must change it afterwards.
     */
    void updateInviteButton(View ele) {
        inviteButton.setText(getInviteText(ele.getId()));
        inviteButton.setEnabled(true);
        inviteButton.setBackgroundResource(R.drawable.features_one_blue);
        contactLayout.setVisibility(View.VISIBLE);
        listContainer.setVisibility(View.GONE);

    }

    /**
     * The method of sending a short message include all the number of the selected contacts.
     *
     * @param phone the phone numbers of the selected contacts.
     */
    void sendInviteSms(String phone) {
        Intent launchIntent = new Intent(Intent.ACTION_VIEW);

        // With an empty phone string, the SMS screen opens with no recipient and no statistic is
        // logged.
        if (!TextUtils.isEmpty(phone)) {

            if (contactAdapter != null) {
                StatisticsLog.APP_INVITE.createBuilder().setType(1)
                        .setAction(WorkFragment$StatisticsConst.invitePhoneTag).setValue(String.valueOf(contactAdapter.count)).commit();
            }

            launchIntent.putExtra("address", phone);
        }

        // Rebuilt here so the SMS carries the current Variables user name and id.
        inviteMessage = buildInviteMessage();
        launchIntent.putExtra("sms_body", inviteMessage);
        launchIntent.setType("vnd.android-dir/mms-sms");
        startActivityForResult(launchIntent, -1);

    }

    /**
     * Returns the invite button label for a tab id. Any other id, such as R.id.invite_phone, gives
     * an empty string.
     */
    private static String getInviteText(int id) {
        switch (id) {
            case R.id.invite_qq:
                return "邀请qq好友";
            case R.id.invite_weixin:
                return "邀请微信好友";
            case R.id.invite_weibo:
                return "邀请微博好友";
            default:
                return "";

        }
    }

    /**
     * Starts this fragment with an empty argument Bundle only when ctx is a BaseActivity. Any
     * other Context does nothing.
     */
    public static void launch(Context ctx) {
        Bundle args = new Bundle();
        if (ctx instanceof BaseActivity) {
            ((BaseActivity) ctx).startFragmentWithParams(WorkFragment.class, args, null);
        }
    }

    /**
     * Starts with the hint layout hidden and the list container shown. It adds the default overlay
     * to the banner container and shows it on white until WorkFragment$1 hides it after loading.
     */
    private void initViews(View v) {
        v.findViewById(R.id.text_one);
        v.findViewById(R.id.text_two);
        v.findViewById(R.id.text_three);
        v.findViewById(R.id.text_four);
        contactListView = (ScrollOverListView) v.findViewById(R.id.contact_list_view);
        contactListView.setRefreshable(false);
        v.findViewById(R.id.footer_layout);
        smsButton = (Button) v.findViewById(R.id.invite_confirm_button);
        inviteButton = (Button) v.findViewById(R.id.invite_others_button);
        contactLayout = (RelativeLayout) v.findViewById(R.id.invite_hint_layout);
        contactLayout.setVisibility(View.GONE);
        listContainer = (RelativeLayout) v.findViewById(R.id.list_container);
        listContainer.setVisibility(View.VISIBLE);
        phoneInviteLayout = (RelativeLayout) v.findViewById(R.id.invite_phone);
        qqInviteLayout = (RelativeLayout) v.findViewById(R.id.invite_qq);
        weixinInviteLayout = (RelativeLayout) v.findViewById(R.id.invite_weixin);
        weiboInviteLayout = (RelativeLayout) v.findViewById(R.id.invite_weibo);
        bannerContainer = (FrameLayout) v.findViewById(R.id.message_layout);
        messageText = (TextView) v.findViewById(R.id.message_hint);
        addDefaultOverlay(bannerContainer);
        if(hasOverlay()){
            showOverlay();
            getOverlayView().setBackgroundColor(Color.WHITE);
        }

    }

    @Override
    public final String getTitleText() {
        return "邀请好友";
    }

    public final void showShareDialog(String[] options,
            AdapterView.OnItemClickListener listener) {
        RenrenConceptDialog dialog =
                new RenrenConceptDialog.Builder(getHostActivity()).setItems(
                        options, listener).create(
                        R.style.Theme_Renren_Cell);
        dialog.show();
    }

    /**
     * Contacts are loaded when the fragment's animation starts, not in onCreateView, so the
     * overlay stays shown until then.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        refreshContacts();
    }

    /**
     * Order matters here: refreshContacts needs contactManager, and bindClickListeners needs the
     * views that initViews finds.
     */
    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contactManager = PhoneContactManger.getInstance(getHostActivity());
        inviteMessage = buildInviteMessage();
        View v = inflater.inflate(R.layout.wechat_invite_layout, null);
        initViews(v);
        bindClickListeners();
        return v;
    }

}
