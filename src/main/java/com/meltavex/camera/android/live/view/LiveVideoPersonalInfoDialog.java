/*
 * Dialog that shows a live-room audience member's card and offers follow, chat, profile, guard,
 * report, block and mute actions. onCreate runs in a fixed order: findViews looks up the views,
 * bindAudience fills them from the model and decides managerState, bindListeners wires the
 * buttons, and initClickListeners creates the report, block, unblock and cancel listeners that the
 * list menus call. The numbered helper classes read and write this dialog's package-private
 * fields, chiefly audienceModel.gagStatus, so a menu built later reflects earlier block or mute
 * results. Menus and prompts appear only when a helper was set through setDialogHelper, and
 * setRoomFragment must be called before the first show for the manager check to see the room
 * fragment.
 */
package com.meltavex.camera.android.live.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.ChatAction;
import com.meltavex.camera.android.chat.ChatContentFragment;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.live.BaseLiveRoomFragment;
import com.meltavex.camera.android.live.LiveCommentManager;
import com.meltavex.camera.android.live.LiveVideoActivity;
import com.meltavex.camera.android.live.manager.ManagerDialog;
import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;
import com.meltavex.camera.android.live.service.GagService;
import com.meltavex.camera.android.live.util.NameUtil;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.profile.ProfileIconUtils;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.relation.RelationUtils;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;

public class LiveVideoPersonalInfoDialog extends Dialog{
    /**
     * Package-private so the relation callbacks can redraw it and swap its listener.
     */
    Button followButton;

    /**
     * Written by $1 or $2, depending on whether displayId is empty.
     */
    TextView idText;

    /**
     * Package-private so $3 and $4 can show or hide it together with remarkDivider.
     */
    TextView remarkText;

    /**
     * Shared reply handler for every canTalk call made by openChat.
     */
    private INetResponse chatResponse = new LiveVideoPersonalInfoDialog$16(this);//检查私聊权限

    /**
     * Assigned in bindAudience; reportContent sends its replies here, so reporting needs onCreate
     * to have run.
     */
    INetResponse reportResponse;//举报结果

    private ImageView closeButton;

    private ImageView moreButton;

    private TextView moreLabel;

    private TextView nameText;

    private TextView levelText;

    private AutoAttachRecyclingImageView levelIcon;

    private TextView titleText;

    private TextView giftCountText;

    private TextView coinCountText;

    private TextView fansCountText;

    private TextView watchCountText;

    /**
     * Package-private so $6 can write the placeholder; $5 is also posted through it.
     */
    TextView signatureText;

    private RoundedImageView headImage;

    private Button profileButton;

    private AutoAttachRecyclingImageView vipImage;

    private Button guardButton;

    private Button chatButton;

    /**
     * Host activity, used for resources, UI-thread posting and starting other screens.
     */
    Activity activity;

    /**
     * $5 pins its height and swaps its background once layout is done.
     */
    LinearLayout backgroundLayout;

    private TextView guardianText;

    private FrameLayout frameLayout;

    View remarkDivider;

    /**
     * The shown user. Its gagStatus is shared state: 0 after unblocking, 1 after a server mute
     * succeeds, 2 after a local block or when requestGagStatus reports a mute.
     */
    LiveRoomAudienceModel audienceModel;

    /**
     * At most one manager dialog is kept; showManagerDialog dismisses the old one before making a
     * new one.
     */
    private ManagerDialog managerDialog;

    /**
     * Set in the constructor from the host's isPaused flag; when true, a room owner viewing the
     * card is not given the anchor role.
     */
    private boolean isLiveAdmin = false;

    /**
     * Read by isViewerManager; stays null unless setRoomFragment is called.
     */
    BaseLiveRoomFragment roomFragment;

    private RenrenConceptDialog conceptDialog;

    /**
     * Set by bindAudience; $10 reads it to choose the more-button menu, and $21, $21$1 and gagUser
     * read it for manager behaviour.
     */
    LiveVideoPersonalInfoDialog$ManagerState managerState = LiveVideoPersonalInfoDialog$ManagerState.DoNotShow;

    private String statusText;

    /**
     * All four stay null until initClickListeners runs at the end of onCreate; the menu handlers
     * call them directly.
     */
    View.OnClickListener reportListener = null;
    View.OnClickListener blockListener = null;
    View.OnClickListener unblockListener = null;
    View.OnClickListener cancelListener = null;
    /**
     * Passed to the constructor; used for local block and unblock and for the room ID in gagUser.
     */
    LiveCommentManager commentManager;
    /**
     * Shows the list, message and confirm dialogs; when null, each of those is skipped here.
     */
    LiveRoomDialogHelper dialogHelper;

    private int mode;

    private LinearLayout buttonLayout;

    // 关注申请状态下关注按钮的监听事件
    private View.OnClickListener followClickListener = new LiveVideoPersonalInfoDialog$8(this);

    // 关注按钮的监听事件
    View.OnClickListener addFriendListener = new LiveVideoPersonalInfoDialog$9(this);

    /**
     * Stores the host, model and comment manager only; the views are touched in onCreate after the
     * content view exists.
     */
    public LiveVideoPersonalInfoDialog(Activity activity, LiveRoomAudienceModel audienceModel, LiveCommentManager commentManager) {
        super(activity, R.style.live_dialog);
        this.activity = activity;
        this.commentManager = commentManager;
        this.audienceModel = audienceModel;
        // Only a LiveVideoActivity host can make isLiveAdmin true.
        if(this.activity instanceof LiveVideoActivity){
            isLiveAdmin = ((LiveVideoActivity)this.activity).isPaused;
        }else{
            isLiveAdmin = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window animation is set before super.onCreate and before the content view is
        // attached.
        Window window = getWindow();//弹出对话框动画
        window.getWindowManager();
        window.setWindowAnimations(R.style.live_dialog_animation);

        super.onCreate(savedInstanceState);

        // The content view must exist before findViews, and the views before bindAudience fills
        // them.
        setContentView(R.layout.live_big_personal_info_dailog);

        findViews();

        bindAudience(audienceModel);

        // Listeners are bound after bindAudience, so managerState is already set when any click
        // can arrive.
        bindListeners();
        // 初始化举报，屏蔽 管理按钮的监听事件
        initClickListeners();

    }

    /**
     * Looks up each view used later; the casts expect the layout's view types to match.
     */
    private void findViews() {
        moreLabel = (TextView) findViewById(R.id.more_label);
        moreButton = (ImageView) findViewById(R.id.more);
        closeButton = (ImageView)findViewById(R.id.close);
        headImage = (RoundedImageView)findViewById(R.id.head);
        nameText = (TextView)findViewById(R.id.name);
        levelText = (TextView) findViewById(R.id.level_txt);
        findViewById(2131625412);
        levelIcon = (AutoAttachRecyclingImageView) findViewById(R.id.vip_level);
        remarkText = (TextView) findViewById(R.id.remark_name);

        idText = (TextView)findViewById(R.id.id);
        titleText = (TextView) findViewById(R.id.title);
        signatureText = (TextView)findViewById(R.id.signature);
        fansCountText = (TextView)findViewById(R.id.fans_count);
        watchCountText = (TextView)findViewById(R.id.watch_count);
        giftCountText = (TextView)findViewById(R.id.gift_count);
        coinCountText = (TextView)findViewById(R.id.coin_count);
        remarkDivider =  findViewById(R.id.remark_divider);

        followButton = (Button)findViewById(R.id.follow);
        backgroundLayout = (LinearLayout)findViewById(R.id.background);
        profileButton = (Button)findViewById(R.id.btn_profile);
        chatButton = (Button)findViewById(R.id.btn_chat);
        guardButton = (Button) findViewById(R.id.btn_guard);
        // The four action buttons get the same white rounded background.
        followButton.setBackgroundDrawable(ProfileIconUtils.createRoundedDrawable(5 , Color.parseColor("#ffffff")));
        chatButton.setBackgroundDrawable(ProfileIconUtils.createRoundedDrawable(5 , Color.parseColor("#ffffff")));
        profileButton.setBackgroundDrawable(ProfileIconUtils.createRoundedDrawable(5 , Color.parseColor("#FFFFFF")));
        guardButton.setBackgroundDrawable(ProfileIconUtils.createRoundedDrawable(5 , Color.parseColor("#FFFFFF")));

        this.buttonLayout = (LinearLayout) findViewById(R.id.layout_buttons);
        this.vipImage = (AutoAttachRecyclingImageView) findViewById(R.id.vip_image);
        this.guardianText = (TextView)findViewById(R.id.guardian_name);
    }

    /**
     * Fills every view from the model, then decides the viewer's role and which buttons show.
     */
    private void bindAudience(LiveRoomAudienceModel audienceModel){
        this.audienceModel = audienceModel;
        LoadOptions options = new LoadOptions();
        options.imageOnFail = R.drawable.common_default_head;
        // The head image is requested at 60dp square, falling back to the default head when
        // loading fails.
        options.setSize(Methods.densityToPx(60), Methods.densityToPx(60));
        if(this.audienceModel.headUrl != null){
            headImage.loadImage(this.audienceModel.headUrl, options, null);
        }else{
            headImage.setImageResource(R.drawable.common_default_head);
        }
        // The cleaned name is written back to the model, so the profile, chat and report actions
        // use it too.
        this.audienceModel.name= NameUtil.removeSpacesAndArabic("" + this.audienceModel.name);
        ProfileIconUtils.setNameWithIcon(nameText,this.audienceModel.name, this.audienceModel.nameIconType);
        ProfileIconUtils.getInstance().setLargeBadgeView(this.audienceModel.level, this.audienceModel.levelType, levelText);

        this.fansCountText.setText(""+Methods.formatCountCompactLong(this.audienceModel.fansCount));

        this.watchCountText.setText(""+Methods.formatCountCompactLong(this.audienceModel.watchCount));
        // The guardian line shows only for a non-empty name; guardianName must be non-null since
        // equals is called on it.
        if(!audienceModel.guardianName.equals("")){
            guardianText.setVisibility(View.VISIBLE);
            guardianText.setText("守护主播: " + audienceModel.guardianName);
        }else{
            guardianText.setVisibility(View.GONE);
        }
        final String idLabelText = "ID "+this.audienceModel.displayId;
        final String idTextText = "ID "+this.audienceModel.userId;
        final Drawable lableTwoLineDrawable = activity.getResources().getDrawable(R.drawable.live_video_label_two_line_bg);

        // showTextOrFallback first sets the raw displayId, then $1 replaces it with the prefixed
        // label; with an empty displayId only $2 runs. Example: an empty displayId and userId 42
        // give "ID 42".
        showTextOrFallback(idText,this.audienceModel.displayId, new LiveVideoPersonalInfoDialog$1(this, idLabelText),
                new LiveVideoPersonalInfoDialog$2(this, idTextText));

        showTextOrFallback(remarkText, this.audienceModel.remark,
                new LiveVideoPersonalInfoDialog$3(this), new LiveVideoPersonalInfoDialog$4(this));

        // A title shows only when it is non-empty and the user has guardLevel 6 (guard icon) or
        // vipType 1 (VIP icon); the guard icon wins when both hold.
        if (!TextUtils.isEmpty(this.audienceModel.title)) {

            if (this.audienceModel.guardLevel == 6) {
                titleText.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.live_guard_label_icon), null ,null, null);
                titleText.setText(this.audienceModel.title);
                titleText.setVisibility(View.VISIBLE);
            } else {
                if (this.audienceModel.vipType == 1) {
                    Drawable rightImg = activity.getResources().getDrawable(R.drawable.live_room_vip_icon);
                    titleText.setCompoundDrawablesWithIntrinsicBounds(rightImg, null ,null, null);
                    titleText.setText(this.audienceModel.title);
                    titleText.setVisibility(View.VISIBLE);
                } else {
                    titleText.setVisibility(View.GONE);
                }
            }
        } else {
            titleText.setVisibility(View.GONE);
        }

        // Posted so $5 runs after the first layout pass, when backgroundLayout has a real height.
        signatureText.post(new LiveVideoPersonalInfoDialog$5(this, lableTwoLineDrawable));

        // A present signature needs no extra step; an empty one gets the placeholder from $6.
        showTextOrFallback(signatureText, this.audienceModel.signContent, null, new LiveVideoPersonalInfoDialog$6(this));

        vipImage.loadImage(this.audienceModel.vipTabLogo);

        this.coinCountText.setText(Methods.formatCountWanDecimal(this.audienceModel.coinCount));
        this.giftCountText.setText(Methods.formatCountWanDecimal(this.audienceModel.giftCount));


        ProfileIconUtils.getInstance().setSecondaryBackground(levelIcon,
                this.audienceModel.vipType == 1,
                this.audienceModel.guardLevel == 6);

        // The viewer's own card gets no follow, more or action buttons, and DoNotShow keeps the
        // more handler idle.
        boolean isMain = this.audienceModel.userId == Variables.user_id;
        if(isMain){
            this.followButton.setVisibility(View.GONE);
            this.moreButton.setVisibility(View.GONE);

            widenNameLayout();
            managerState = LiveVideoPersonalInfoDialog$ManagerState.DoNotShow;
            this.buttonLayout.setVisibility(View.GONE);
        }else{
            // The viewer counts as anchor when they own the room and isLiveAdmin is false; the
            // anchor gets the manager dialog from the more label.
            boolean isAnchor = (Variables.user_id == this.audienceModel.playerId ? true : false) && !isLiveAdmin;
            if(isAnchor){
                this.guardButton.setVisibility(View.GONE);
                moreButton.setVisibility(View.GONE);
                narrowNameLayout();
                managerState = LiveVideoPersonalInfoDialog$ManagerState.AsAPlayer;
            }else if(isViewerManager()){
                moreButton.setVisibility(View.GONE);
                narrowNameLayout();
                managerState = LiveVideoPersonalInfoDialog$ManagerState.AsAManager;
            }else{
                moreButton.setVisibility(View.VISIBLE);
                widenNameLayout();
                managerState = LiveVideoPersonalInfoDialog$ManagerState.AsAOrdinaryWatcher;
            }
            this.followButton.setVisibility(View.VISIBLE);
        }
        // This runs after the role branch, so the guard button is hidden for any guardLevel other
        // than 6, whatever the role.
        int guardianLevel = this.audienceModel.guardLevel;
        if (guardianLevel != 6) {
            guardButton.setVisibility(View.GONE);
        }
        reportResponse = new LiveVideoPersonalInfoDialog$7(this);
        // Sets the follow button's look and listener from the current relation status.
        updateRelationButton();
    }

    /**
     * For non-empty text, sets it, runs t before making the view visible, and skips t when null.
     * For empty or null text only f runs, so f must be non-null and decides what the view shows.
     */
    private static void showTextOrFallback(TextView view, String text, Runnable t, Runnable f){
        if(!TextUtils.isEmpty(text)){
            view.setText(text);
            if(t != null){
                t.run();
            }
            view.setVisibility(View.VISIBLE);
        }else{
            f.run();
        }
    }

    /**
     * Shows non-empty text, or hides the view with GONE.
     */
    private static void showTextOrHide(TextView view, String text) {
        if (!TextUtils.isEmpty(text)) {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    private static void setLevelBadge(TextView view, int level, int levelType) {
        ProfileIconUtils.getInstance().setLargeBadgeView(level, levelType, view);
    }

    /**
     * NO_WATCH and SINGLE_WATCHED can follow through addFriendListener, APPLY_WATCHED can accept
     * through followClickListener, and DOUBLE_WATCH, SINGLE_WATCH and APPLY_WATCH get no listener.
     * Any other state keeps the previous listener.
     */
    private void updateRelationButton(){
        RelationUtils.updateRelationButton(followButton, audienceModel.getRelationStatus());
        switch (audienceModel.getRelationStatus()) {
            case NO_WATCH:
            case SINGLE_WATCHED:
                followButton.setOnClickListener(addFriendListener);
                break;
            case DOUBLE_WATCH:
            case SINGLE_WATCH:
                followButton.setOnClickListener(null);
                break;
            case APPLY_WATCH:
                followButton.setOnClickListener(null);
                break;
            case APPLY_WATCHED:
                followButton.setOnClickListener(followClickListener);
                break;
            default:
                break;
        }
    }

    /**
     * One listener instance serves both the more icon and its label, so both open the same menu.
     */
    private void bindListeners(){
        LiveVideoPersonalInfoDialog$10 myClickListener = new LiveVideoPersonalInfoDialog$10(this);
        moreButton.setOnClickListener(myClickListener);
        moreLabel.setOnClickListener(myClickListener);
        vipImage.setOnClickListener(new LiveVideoPersonalInfoDialog$11(this));
        closeButton.setOnClickListener(new LiveVideoPersonalInfoDialog$12(this));
        profileButton.setOnClickListener(new LiveVideoPersonalInfoDialog$13(this));
        chatButton.setOnClickListener(new LiveVideoPersonalInfoDialog$14(this));
        guardButton.setOnClickListener(new LiveVideoPersonalInfoDialog$15(this));
    }

    /**
     * Asks GagService whether the shown user is muted; $17 stores the answer and then posts the
     * player options. The request object is returned to the caller.
     */
    private INetRequest requestGagStatus(LiveRoomAudienceModel model, long id, boolean flag) {
        LiveVideoPersonalInfoDialog$17 response = new LiveVideoPersonalInfoDialog$17(this, model);
        return GagService.isGaged(model.userId, id, flag, response);
    }

    /**
     * Sends a mute request for the model's user in the comment manager's room, with operatorId as
     * actor and flag 1 when managerState is AsAManager, else 0. commentManager must be non-null
     * here, and $27 handles the reply.
     */
    private void gagUser(LiveRoomAudienceModel model, long operatorId) {
        LiveVideoPersonalInfoDialog$27 response = new LiveVideoPersonalInfoDialog$27(this, model);
        int asManager = managerState == LiveVideoPersonalInfoDialog$ManagerState.AsAManager ? 1 : 0;
        GagService.gagUser(operatorId, model.userId, commentManager.commentHelper.roomId, asManager, false, response);
    }

    /**
     * Static bridge that lets $21$1 reach the private gagUser.
     */
    static void gagUserFor(LiveVideoPersonalInfoDialog dialog, LiveRoomAudienceModel model, long operatorId) {
        dialog.gagUser(model, operatorId);
    }

    public final void setDialogHelper(LiveRoomDialogHelper dialogHelper) {
        this.dialogHelper = dialogHelper;
    }

    public final void setRoomFragment(BaseLiveRoomFragment liveRoomFragment) {
        this.roomFragment = liveRoomFragment;
    }

    /**
     * Mutual followers go straight to a chat; for anyone else the server is asked first and
     * chatResponse handles its reply.
     */
    public final void openChat() {
        if (audienceModel.getRelationStatus() == RelationStatus.DOUBLE_WATCH) {
            ChatContentFragment.startChat(activity, audienceModel.userId,
                    audienceModel.name, MessageSource.SINGLE, ChatAction.NORMAL_MESSAGE);
        } else {
            // 调用Chat网络层，返回是否可以直接聊天
            ServiceProvider.canTalk(String.valueOf(audienceModel.userId), chatResponse, false);
        }
    }

    /**
     * Replaces any open manager dialog with a new one for the same model; the helper handed on may
     * be null.
     */
    public final void showManagerDialog() {
        if (this.managerDialog != null) {
            this.managerDialog.dismiss();
            this.managerDialog = null;
        }
        this.managerDialog = new ManagerDialog(this.activity, this.audienceModel);
        this.managerDialog.setDialogHelper(this.dialogHelper);
        this.managerDialog.show();
    }

    /**
     * Posts to the UI thread because $17 reaches this from a network reply.
     */
    private void postPlayerOptions() {
        activity.runOnUiThread(new LiveVideoPersonalInfoDialog$18(this));
    }

    /**
     * Static bridge used by $10 and $17 to reach the private postPlayerOptions.
     */
    static void postPlayerOptionsFor(LiveVideoPersonalInfoDialog dialog) {
        dialog.postPlayerOptions();
    }

    /**
     * Builds the options menu for an ordinary watcher. A non-owner card gets report, block or
     * unblock, and cancel, handled by $24; the room owner's card gets only report and cancel,
     * handled by $25.
     */
    private void showPlayerOptions() {
        if(!isTargetOwner()){
            // The middle label indexes a two-entry array: gagStatus 2 picks index 1, the unblock
            // label, and any other value picks block.
            final String[] items = new String[]{ "举报", new String[]{ "屏蔽用户", "取消屏蔽用户" }[audienceModel.gagStatus==2?1:0], "取消" };
            AdapterView.OnItemClickListener listener = new LiveVideoPersonalInfoDialog$24(this, items);
            if (dialogHelper != null) {
                dialogHelper.showListDialog(activity, items, listener);
            }
        }else{
            final String[] items = new String[]{"举报", "取消"};
            AdapterView.OnItemClickListener listener = new LiveVideoPersonalInfoDialog$25(this, items);
            if (dialogHelper != null) {
                dialogHelper.showListDialog(activity, items, listener);
            }
        }

    }

    /**
     * Static bridge that lets $18 reach the private showPlayerOptions.
     */
    static void showPlayerOptionsFor(LiveVideoPersonalInfoDialog dialog) {
        dialog.showPlayerOptions();
    }

    /**
     * Menu for room managers. The first label reads already muted when gagStatus is 1, and $19
     * then ignores a tap on it.
     */
    public final void showAdminOptions() {
        final String[] items;
        if (audienceModel.gagStatus == 1) {
            items = new String[]{"已禁言", "举报", "取消"};
        } else {
            items = new String[]{"禁言", "举报", "取消"};
        }
        final AdapterView.OnItemClickListener listener = new LiveVideoPersonalInfoDialog$19(this, items);
        if (dialogHelper != null) {
            dialogHelper.showListDialog(activity, items, listener);
        }
    }

    /**
     * Same entries as showAdminOptions, but taps go to $26, where the already-muted label runs the
     * cancel listener.
     */
    private void showGagMenu() {
        final String[] items;
        if (audienceModel.gagStatus == 1) {
            items = new String[]{"已禁言", "举报", "取消"};
        } else {
            items = new String[]{"禁言", "举报", "取消"};
        }
        final AdapterView.OnItemClickListener listener = new LiveVideoPersonalInfoDialog$26(this, items);
        if (dialogHelper != null) {
            dialogHelper.showListDialog(activity, items, listener);
        }
    }

    /**
     * Report, block and unblock each open their own prompt through dialogHelper; the cancel
     * listener does nothing.
     */
    private void initClickListeners() {
        // 举报 接口
        reportListener = new LiveVideoPersonalInfoDialog$20(this);

        // 屏蔽或管理 接口
        blockListener = new LiveVideoPersonalInfoDialog$21(this);

        // 取消屏蔽接口
        unblockListener = new LiveVideoPersonalInfoDialog$22(this);

        // 取消按钮
        cancelListener = new LiveVideoPersonalInfoDialog$23(this);

    }

    /**
     * Applies the same window animation that onCreate sets.
     */
    private void applyWindowAnimation() {
        Window window = getWindow();
        window.getWindowManager();
        window.setWindowAnimations(R.style.live_dialog_animation);
    }

    /**
     * True when the shown user's ID equals the room's playerId.
     */
    final boolean isTargetOwner() {
        return (audienceModel.playerId == audienceModel.userId);
    }

    /**
     * Returns the viewer's own manager flag from the room fragment only when the target is not a
     * manager, not the owner, and a room fragment is set; otherwise false.
     */
    private boolean isViewerManager() {
        return !audienceModel.isManager && !isTargetOwner() && roomFragment!=null?roomFragment.selfAudienceModel.isManager:false;
    }

    /**
     * True when the signed-in user's ID equals the room's playerId.
     */
    private boolean isRoomOwnerViewer() {
        return Variables.user_id == audienceModel.playerId;
    }

    private boolean isTargetGagged() {
        return audienceModel.isManager;
    }

    private boolean isTargetSelf() {
        return audienceModel.userId == Variables.user_id;
    }

    /**
     * Caps the name at 83dp so it fits beside the more label, which becomes visible; requestLayout
     * makes the new width take effect.
     */
    private void narrowNameLayout() {
        nameText.setMaxWidth(Methods.densityToPx(83));
        moreLabel.setVisibility(View.VISIBLE);
        nameText.requestLayout();
    }

    /**
     * Hides the more label and lets the name grow to 153dp.
     */
    private void widenNameLayout() {
        moreLabel.setVisibility(View.GONE);
        nameText.setMaxWidth(Methods.densityToPx(153));
        nameText.requestLayout();
    }
}
