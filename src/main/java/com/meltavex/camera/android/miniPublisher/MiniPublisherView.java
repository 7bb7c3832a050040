/*
 * A comment input bar with an emotion panel, mention support, and like and count controls.
 * setMiniPublisherMode binds a mode object, and init copies the mode's settings, listeners and
 * content into the views, then wires the handlers. The mode also carries flags shared with the
 * handler classes, such as draftSaved and pendingSend. An overlay top view is added to the
 * activity content; it reports keyboard open, keyboard close and outside clicks, and it receives
 * key events. Detaching tears down the top view, emotion component and mention logic, and marks
 * the view for a fresh init on the next attach.
 */
package com.meltavex.camera.android.miniPublisher;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.dao.MiniPublisherDraftDAO;
import com.meltavex.camera.android.friends.at.AtFreqFriendsTools;
import com.meltavex.camera.android.friends.at.AtFriendsInfo;
import com.meltavex.camera.android.friends.at.AtLogic;
import com.meltavex.camera.android.like.LikeData;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.base.fragment.FragmentManager;
import com.meltavex.camera.android.ui.emotion.common.EmotionComponent;
import com.meltavex.camera.android.ui.emotion.common.EmotionLayout;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.DrawableCenterTextView;

import java.util.concurrent.atomic.AtomicBoolean;

public class MiniPublisherView extends LinearLayout {
    private LinearLayout inputContainer;
    EmotionLayout emotionPanel;
    EmotionComponent emotionComponent;
    Button sendButton;
    TextView ugcCountView;
    private View extraButton;
    private View attachmentButton;
    private View likeButton;
    private View rewardButton;
    private View optionButton;
    SelectionEditText editText;
    TextView wordCountText;
    LinearLayout bottomBar;
    private ImageView atIcon;
    ImageView emotionToggle;
    LinearLayout panelContainer;
    miniPublisherTopView topView;
    private ImageView likeIcon;
    private TextView likeText;
    private RelativeLayout toolbarLayout;
    /**
     * Created in onFinishInflate, so it stays null when the view is inflated in edit mode.
     */
    public Handler mHandler;
    private View touchArea;
    InputMethodManager inputMethodManager;

    miniPublisherTopView.OnSoftInputOpenListener softInputOpenListener;
    MiniPublisherMode miniPublisherMode;

    private View emotionHintView;

    /**
     * True between a keyboard-open report and the next close report. While it is true,
     * showKeyboard does nothing and pre-IME keys go to the top view.
     */
    boolean softInputPending;
    public Activity mActivity;
    MiniPublisherMode.onSendTextListener sendTextListenner;
    MiniPublisherMode.onSaveModeListener saveModeListener;
    MiniPublisherMode.onSendCoolEmotionListener sendCoolEmotionListener;
    MiniPublisherMode.onClickCommentListener onClickCommentListener;
    private View.OnClickListener onExtraClickListener;
    private View.OnClickListener secondaryClickListener;
    private View.OnClickListener onAttachClickListener;
    MiniPublisherMode.onGotoCommentListener gotoCommentListener;
    private MiniPublisherMode.OnInputStateChangeListener inputStateChangeListener;
    private View.OnClickListener clickCommentListener;
    /**
     * Set as the top view's tag when the top view is added to the content view.
     */
    private int tag = 1111;


    /**
     * Set after an outside click has already saved the content, so the mode-100 close task skips
     * its own save. resetInput clears it.
     */
    boolean suppressDraftSave = false;

    private LinearLayout footerContainer;
    public boolean emotionEnabled = true;

    boolean emotionMenuShown = false;
    AtLogic atLogic;
    String content;

    /**
     * Set on detach so that the next attach runs init again, rebuilding the top view and the
     * emotion component.
     */
    private boolean needsInit = false;

    private static int maxContentLength = 140;
    /**
     * Stops the text watcher from being added more than once across repeated init calls.
     */
    private AtomicBoolean textWatcherAttached = new AtomicBoolean(false);

    /**
     * The unliked icon resource, restored to its default by resetLikeState and by updateLikeState
     * when there is no like text view.
     */
    private int likeIconRes = 2130838545;

    public MiniPublisherView(Context context) {
        super(context);
    }

    public MiniPublisherView(final Context context, AttributeSet attr) {
        super(context, attr);
    }

    @TargetApi(11)
        public MiniPublisherView(Context context, AttributeSet attr, int v) {
            super(context, attr, v);
        }

    public void setMiniPublisherMode(MiniPublisherMode mode) {
        // A null mode is ignored, and the current mode stays bound.
        if (mode == null) return;
        // bindAtLogic compares the new mode with the old miniPublisherMode, so it must run before
        // the field is replaced.
        bindAtLogic(mode);
        miniPublisherMode = mode;
        init();
        // Mode 100 always opens the panel with the keyboard. Other modes open it with the keyboard
        // when the mode has preset text; otherwise mode 105 opens it without the keyboard and the
        // rest close it.
        if (miniPublisherMode.getMode() != 100) {
            if (!TextUtils.isEmpty(miniPublisherMode.getText())) {
                showInputPanel(true);
                return;
            }
            if (miniPublisherMode.getMode() == 105) {
                showInputPanel(false);
            } else {
                hidePanel();
            }
        }else {
            showInputPanel(true);
        }
    }

    public final MiniPublisherMode getMode() {
        return miniPublisherMode;
    }

    public static boolean isEmotionSupported() {
		return true;
    }

    /**
     * Called from init after applyModeSettings has copied the mode's listeners, so
     * bindButtonListeners installs the current ones.
     */
    private void applyMode() {
        bindAtLogic(miniPublisherMode);
        attachInputListeners();
        initEmotionComponent();
        bindButtonListeners();
    }

    private void attachInputListeners() {
        // Sets the send button's initial state from the current text, because the watcher only
        // reacts to later changes.
        updateSendButton(editText.getText());
        if (!textWatcherAttached.get()) {
            editText.addTextChangedListener(new MiniPublisherView$7(this));
            textWatcherAttached.set(true);
        }
        // The touch listener is replaced on every call, unlike the watcher.
        editText.setOnTouchListener(new MiniPublisherView$8(this));
    }

    private void initEmotionComponent() {
        // The component is built once per attach. Detach sets it to null, so the next init builds
        // a new one and wires the emotion toggle again.
        if (emotionComponent == null) {
            emotionComponent = new EmotionComponent(mContext, editText);
            emotionComponent.bindView(MiniPublisherView.this);
            emotionComponent
                    .setSelectListener(new MiniPublisherView$9(this));
            new StringBuilder("MinipublisherView set addEmotionComponent")
                    .append(emotionEnabled);
            emotionComponent.setContentVisible(emotionEnabled);
            emotionComponent.startHandlerPolling();

            emotionToggle.setOnClickListener(new MiniPublisherView$10(this));
        }
    }

    private void bindButtonListeners() {
        if (miniPublisherMode != null) {
            // The like button and count view are clickable only when getPhotoEnabled is true;
            // otherwise their listeners are removed and both are disabled.
            if (miniPublisherMode.getPhotoEnabled()) {
                likeButton.setEnabled(true);
                ugcCountView.setEnabled(true);
                likeButton.setOnClickListener(new MiniPublisherView$1(this));
                ugcCountView.setOnClickListener(new MiniPublisherView$2(this));
            } else {
                likeButton.setOnClickListener(null);
                likeButton.setEnabled(false);
                ugcCountView.setOnClickListener(null);
                ugcCountView.setEnabled(false);
            }
        }
        bindTouchListeners();
        if (extraButton != null) {
            extraButton.setOnClickListener(onExtraClickListener);
        }
        if (attachmentButton != null) {
            attachmentButton.setOnClickListener(onAttachClickListener);
        }
        // The reward label follows getTipVisible; the button's visibility is set separately just
        // below.
        if (miniPublisherMode.getTipVisible()) {
            if (rewardButton instanceof DrawableCenterTextView) {
                ((DrawableCenterTextView) rewardButton).setText("\u6253\u8d4f");
            }
        } else {
            if (rewardButton instanceof DrawableCenterTextView) {
                ((DrawableCenterTextView) rewardButton).setText("");
            }
        }

        rewardButton.setVisibility(View.GONE);

        // The option button is only made visible here. When share is not visible, its current
        // visibility is left unchanged.
        if (miniPublisherMode.getShareVisible()) {
            optionButton.setVisibility(View.VISIBLE);
            optionButton.setOnClickListener(miniPublisherMode
                    .getBackClickListener());
        }

        // A new send handler is installed on every init.
        sendButton.setOnClickListener(new MiniPublisherView$3(this));
    }

    private void hideTouchArea() {
        if (touchArea != null) {
            touchArea.setVisibility(View.GONE);
        }
    }
    /**
     * A touch listener from the mode takes precedence over a click listener. With neither, any
     * existing listeners stay as they are.
     */
    private void bindTouchListeners() {
        if (miniPublisherMode.getLikeOnTouchListener() != null) {
            touchArea.setOnTouchListener(miniPublisherMode
                    .getLikeOnTouchListener());
            likeIcon.setOnTouchListener(miniPublisherMode
                    .getLikeOnTouchListener());
        } else if (miniPublisherMode.getLikeClickListener() != null) {
            miniPublisherMode.getLikeClickListener().setClickedView(likeIcon);
            touchArea.setOnClickListener(miniPublisherMode
                    .getLikeClickListener());
            likeIcon
                    .setOnClickListener(miniPublisherMode.getLikeClickListener());
        }
    }

    /**
     * Called each time ensureTopView adds a new top view; onDetachedFromWindow removes both
     * listeners.
     */
    private void bindTopViewListeners() {
        topView.setOnSoftInputOpenListener(new MiniPublisherView$4(this));
        topView.setOnClickOutsideListener(new MiniPublisherView$5(this));
    }

    public void setOnSoftInputOpenListener(miniPublisherTopView.OnSoftInputOpenListener list) {
        softInputOpenListener = list;
    }

    public final Activity getActivity() {
        return mActivity;
    }


    /**
     * Toggles the keyboard only while no open report is pending, so calling it with the keyboard
     * already up does not toggle it closed.
     */
    final void showKeyboard() {
        if (!softInputPending) {
            if (inputMethodManager != null) {
                inputMethodManager.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
    public final void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(),
                0);
    }

    /**
     * Also clears pendingSend, so closing the media panel cancels a pending keyboard reopen in the
     * close handlers.
     */
    final void hideMediaPanel() {
        panelContainer.setVisibility(View.GONE);
        if (miniPublisherMode != null) {
            miniPublisherMode.pendingSend = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        needsInit = true;
        // Unhooks the top view's listeners and posts it to MiniPublisherView$12 on the handler,
        // then drops the reference so that ensureTopView creates a fresh one later.
        if (topView != null) {
            topView.setDispatchSwitch(false);
            topView.setOnSoftInputOpenListener(null);
            topView.setOnClickOutsideListener(null);
            mHandler.post(new MiniPublisherView$12(topView));
            topView = null;
        }
        // Pending emotions are flushed before the component is destroyed.
        if (emotionComponent != null) {
            emotionComponent.flushPendingEmotions();
            emotionComponent.destroy();
        }
        emotionComponent = null;
        // The mode's current content goes to the save listener on every detach.
        if (miniPublisherMode != null && saveModeListener != null)
            saveModeListener.onSaveMode(miniPublisherMode.getContent());
        if (atLogic != null) {
            atLogic.destroy();
            atLogic = null;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The view lookups, mContext, the input method manager and the handler are all set only
        // outside edit mode. AtLogic and EmotionComponent are built with mContext, so
        // setMiniPublisherMode must come after inflation.
        if (!isInEditMode()) {
            mContext = getContext();
            initView();
            inputMethodManager = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            mHandler = new Handler();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a view that was detached before runs init here; the first setup happens through
        // setMiniPublisherMode.
        if (needsInit) {
            init();
            needsInit = false;
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Reacts only to this view's own visibility. Visible asks to hide the desktop tab host,
        // and any other state asks to show it.
        if (changedView != MiniPublisherView.this) {
            return;
        }
        if (visibility == View.VISIBLE) {
            notifyVisibility(false);
        } else {
            notifyVisibility(true);
        }
    }

    /**
     * The icon and panel are always reset, but emotionMenuShown is cleared only when a mode is
     * bound.
     */
    final void resetEmotionIcon() {
        emotionToggle.setImageResource(2130839660);
        emotionPanel.setVisibility(View.GONE);
        if (miniPublisherMode != null)
            emotionMenuShown = false;
    }
    Context mContext;

    private void initView() {
        toolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);
        findViewById(R.id.footer_container);
        editText = (SelectionEditText) findViewById(R.id.editText);
        wordCountText = (TextView) findViewById(R.id.word_count_text);
        inputContainer = (LinearLayout) findViewById(R.id.input_container);
        sendButton = (Button) findViewById(R.id.send_button);
        ugcCountView = (TextView) findViewById(R.id.ugc_count_view);
        likeButton = findViewById(R.id.like_button);
        extraButton = findViewById(R.id.extra_button);
        attachmentButton = findViewById(R.id.attachment_button);
        bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
        atIcon = (ImageView) findViewById(R.id.at_icon);
        emotionToggle = (ImageView) findViewById(R.id.emotion_toggle);
        touchArea = findViewById(R.id.touch_area);
        likeIcon = (ImageView) findViewById(R.id.like_icon);
        likeText = (TextView) findViewById(R.id.like_text);
        panelContainer = (LinearLayout) findViewById(R.id.panel_container);
        emotionPanel = (EmotionLayout) findViewById(R.id.emotion_panel);
        rewardButton = findViewById(R.id.reword_button);
        optionButton = findViewById(R.id.option_button);
        emotionHintView = findViewById(R.id.menu_emotion_hint);

    }

    /**
     * Created once per attach. Friends info and the at button are rebound only when a different
     * mode object arrives or a new AtLogic is created, so setting the same mode again keeps the
     * current at-state.
     */
    private void bindAtLogic(MiniPublisherMode mode) {
        boolean created = false;
        if (atLogic == null) {
            atLogic = new AtLogic(this, editText, mContext);
            created = true;
        }
        if ((created || miniPublisherMode != mode) && mode != null) {
            atLogic.loadPrivacyFromInfo(mode.getAtFriendsInfo());
            atLogic.bindAtButton(atIcon, mode);
        }
        // The selection listener is set on every call, so a newly created AtLogic replaces the old
        // one on the edit text.
        editText.setSelectionChangedListener(atLogic);
    }

    private void init() {
        // Order matters: the top view exists before the handlers installed by applyMode can use
        // it, and applyModeSettings copies the listeners and content before applyMode wires them.
        new StringBuilder("init miniPublisherMode=").append(miniPublisherMode);
        if (miniPublisherMode != null) {
            ensureTopView();
            applyModeSettings();
            applyMode();
        }
    }

    private void applyModeSettings() {
        if (miniPublisherMode != null) {
            // Whether emotion content is shown follows getTitleVisible.
            emotionEnabled = miniPublisherMode.getTitleVisible();
            if (miniPublisherMode.getHint() != null
                    && miniPublisherMode.getHint().length() > 0) {
                editText.setHint(miniPublisherMode.getHint());
            }

            // Every bind starts with no pending send.
            miniPublisherMode.pendingSend = false;
            if (miniPublisherMode.getMode() == 101
                    || miniPublisherMode.getMode() == 105) {
                ugcCountView.setVisibility(View.GONE);
            }
            // The attachment button's visibility follows getEdited; if the button is missing from
            // the layout, nothing changes.
            if (!miniPublisherMode.getEdited() && attachmentButton != null) {
                attachmentButton.setVisibility(View.GONE);
            } else if(miniPublisherMode.getEdited() && attachmentButton != null) {
                attachmentButton.setVisibility(View.VISIBLE);
            }
            final int likeCount = miniPublisherMode.getMinCount();
            // The like state is refreshed first, then getMinCount is stored as the comment count
            // (type 1).
            updateLikeState();
            updateCounts(likeCount, 1);
            if (miniPublisherMode.getPhotoEnabled()) {
                likeButton.setVisibility(View.VISIBLE);
            } else {
                likeButton.setVisibility(View.GONE);
            }
            if (extraButton != null) {
                if (miniPublisherMode.pickerVisible) {
                    extraButton.setVisibility(View.VISIBLE);
                } else {
                    extraButton.setVisibility(View.GONE);
                }
            }
            switch (miniPublisherMode.getMode()) {
            case 104:
            case 105:
            case 106:
                toolbarLayout.setVisibility(View.GONE);
                break;
            default:
                break;
            }

            content = miniPublisherMode.getContent();
            // Empty content clears the input, which also runs the watcher with empty text.
            // Otherwise mention spans are rebuilt and the cursor is placed at the end.
            if (TextUtils.isEmpty(content)) {
                editText.setText("");
            } else {
                SpannableString spannable = AtFreqFriendsTools
                        .buildSpannable(getContext(), content,
                                Methods.densityToPx(135));
                editText.setText(spannable);
                editText.setSelection(spannable.length());
            }
            // Listeners are copied from the mode on each bind, replacing any from a previous mode,
            // null included.
            gotoCommentListener = miniPublisherMode.getGotoCommentListener();
            saveModeListener = miniPublisherMode.getSaveModeListener();
            sendTextListenner = miniPublisherMode.getSendTextListener();
            sendCoolEmotionListener = miniPublisherMode.getSendCoolEmotionListener();
            onClickCommentListener = miniPublisherMode.getClickCommentListener();
            onExtraClickListener = miniPublisherMode.getLeftClickListener();
            onAttachClickListener = miniPublisherMode.getRightClickListener();
            inputStateChangeListener = miniPublisherMode.getInputStateChangeListener();
        }
    }

    /**
     * Passes the mode's current content to the save listener; nothing happens without a mode.
     */
    void saveContent() {
        if (miniPublisherMode != null) {
            final String text = miniPublisherMode.getContent();
            if (!TextUtils.isEmpty(text)) {
                miniPublisherMode.setContent(text);
            }
            if (saveModeListener != null)
                saveModeListener.onSaveMode(miniPublisherMode.getContent());
        }
    }

    void saveDraft(String pkContent) {
        if (saveModeListener != null)
            saveModeListener.onSaveMode(pkContent);
    }

    private boolean isSendable(CharSequence content) {
        boolean isSendable = false;
        if (!TextUtils.isEmpty(content) && !Methods.isBlankText(content)) {
            isSendable = true;
        }
        if (isSendable) {
            // When the mode has preset text and the input contains it, the input must start with
            // that text and add more. With a preset of "Re:", "Re: hi" is sendable, but "Re:"
            // alone and "hi Re:" are not. Text without the preset passes on the blank check alone.
            if (miniPublisherMode != null && miniPublisherMode.getText() != null && content != null) {
                String prefix = miniPublisherMode.getText().trim();
                String text = content.toString().trim();
                // Text holding the preset prefix counts only when it starts with it and adds more
                if (text.contains(prefix)) {
                    isSendable = text.startsWith(prefix) && text.length() > prefix.length();
                }
            }
        }
        return isSendable;
    }

    final void updateSendButton(CharSequence content) {
        sendButton.setEnabled(isSendable(content));
    }

    String loadDraft() {
        if (miniPublisherMode == null) {
            return null;
        }
        final String key;
        MiniPublisherDraftDAO miniPublisherDraftDAO = new MiniPublisherDraftDAO();
        // Uses the view's own context when it is an Activity, otherwise mActivity; either one is
        // cast to BaseActivity.
        BaseActivity baseActivity = getContext() instanceof Activity ? (BaseActivity) getContext() : (BaseActivity) mActivity;
        FragmentManager fragmentManager = baseActivity.getBaseFragmentManager();
        BaseFragment topFragment = null;
        if (fragmentManager != null) {
            topFragment = fragmentManager.getTopFragment();
        }

        // A comment fragment builds the key from its user id followed by its source id, so 42 and
        // 7 give "427". Otherwise the key is the mode's friends-info timestamp followed by its
        // uid, and no friends info means no draft.
        if (topFragment != null && topFragment instanceof BaseCommentFragment) {
            BaseCommentFragment fragment = (BaseCommentFragment) topFragment;
            long canvasUId = fragment.getUserId();
            long topicId = fragment.getSourceId();
            key = String.valueOf(canvasUId) + String.valueOf(topicId);
        }else {
            AtFriendsInfo atFriendsInfo = miniPublisherMode.getAtFriendsInfo();
            if (atFriendsInfo == null)
                return null;
            key = String.valueOf(atFriendsInfo.timeStamp)
                    + String.valueOf(atFriendsInfo.uid);
        }
        return miniPublisherDraftDAO.getDraftByKey(getContext(), key);
    }

    private boolean isTopViewAttached() {
        ViewGroup viewGroup = findContentGroup();
        // Counts as attached when no content view is found, or when the content view's last child
        // is any top view, not necessarily this view's own.
        return viewGroup == null
                || viewGroup.getChildAt(viewGroup.getChildCount() - 1) instanceof miniPublisherTopView;
    }

    public final void updateLikeState() {
        if (miniPublisherMode != null) {
            LikeData likeData = miniPublisherMode.getLikeData();
            // Acts only when like data with non-empty text exists. It picks the liked or unliked
            // icon and stores the total as the like count (type 0).
            boolean enablePhotoListener = likeData != null && !TextUtils.isEmpty(likeData.getText());
            if (enablePhotoListener) {
                final int count = likeData.getTotalCount();
                if (likeData.isLiked()) {
                    likeIcon.setImageResource(2130838544);
                } else {
                    // Without a like text view, the unliked icon falls back to the default
                    // resource.
                    if (likeText == null) {
                        likeIconRes = 2130838545;
                    }
                    likeIcon.setImageResource(likeIconRes);
                }
                updateCounts(count, 0);
            }
        }
    }

    /**
     * Inserts a weighted icon as the first child of the like layout and returns it; each call adds
     * another icon.
     */
    public final View addLikeIcon() {
        LinearLayout like = (LinearLayout) findViewById(R.id.like_layout);
        ImageView iconView = new ImageView(getContext());
        iconView.setImageResource(2130839046);
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.weight = 1;
        like.addView(iconView,0,params);
        return iconView;
    }

    /**
     * Restores the default icons and clears the labels and drawable padding of the like and extra
     * buttons when they are text views.
     */
    public final void resetLikeState() {
        likeIconRes = 2130838545;
        likeIcon.setImageResource(likeIconRes);
        if (likeText != null) {
            likeText.setVisibility(View.GONE);
        }
        if (likeButton instanceof TextView) {
            TextView likeButton_t = (TextView) likeButton;
            likeButton_t.setCompoundDrawablesWithIntrinsicBounds(2130838931,0,0,0);
            likeButton_t.setText("");
            likeButton_t.setCompoundDrawablePadding(0);
        }
        if (extraButton instanceof TextView) {
            TextView extraButton_t = (TextView) extraButton;
            extraButton_t.setText("");
            extraButton_t.setCompoundDrawablePadding(0);
            extraButton_t.setCompoundDrawablesWithIntrinsicBounds(2130838943, 0, 0, 0);
        }
    }

    private void showInputPanel(boolean showKeyboard) {
        if (inputStateChangeListener != null) {
            inputStateChangeListener.onInputBlur();
        }
        // draftSaved marks the panel as shown; the click and outside-click handlers branch on it.
        miniPublisherMode.draftSaved = true;
        if (miniPublisherMode.showCallback != null) {
            miniPublisherMode.showCallback.onShow(miniPublisherMode);
        }
        inputContainer.setVisibility(View.VISIBLE);
        toolbarLayout.setVisibility(View.GONE);
        bottomBar.setVisibility(View.VISIBLE);
        // Here the at icon is shown only together with the emotion toggle. Both need
        // getCameraEnabled, and the at icon also needs getEmoticonEnabled.
        if (miniPublisherMode.getCameraEnabled()) {
            emotionToggle.setVisibility(View.VISIBLE);
            if (miniPublisherMode.getEmoticonEnabled()) {
                atIcon.setVisibility(View.VISIBLE);
            }else {
                atIcon.setVisibility(View.GONE);
            }
        }else {
            emotionToggle.setVisibility(View.GONE);
            atIcon.setVisibility(View.GONE);
        }
        String hint = miniPublisherMode.getText();
        editText.setHint(hint);
        resetEmotionIcon();
        hideMediaPanel();
        editText.clearFocus();
        editText.requestFocus();

        if (showKeyboard) {
            showKeyboard();
        }
    }

    public final void showInput() {
        showInputPanel(true);
    }

    public final void hidePanel() {
        // The input-state listener gets onInputChange when the panel hides and onInputBlur when it
        // shows.
        if (inputStateChangeListener != null) inputStateChangeListener.onInputChange();
        // Works with no mode bound too; in that case no callback runs and the toolbar stays as it
        // is.
        if (miniPublisherMode != null) {
            miniPublisherMode.draftSaved = false;
            if (miniPublisherMode.dismissCallback != null) {
                miniPublisherMode.dismissCallback.onDismiss(miniPublisherMode);
            }
        }
        if (EmotionComponent.adEmotionSelected) {
            EmotionComponent.adEmotionSelected = false;
        }
        inputContainer.setVisibility(View.GONE);
        // Modes 105 and 106 keep the toolbar hidden after the panel closes.
        if (miniPublisherMode != null &&
                miniPublisherMode.getMode() != 105 &&
                miniPublisherMode.getMode() != 106) {
            toolbarLayout.setVisibility(View.VISIBLE);
        }

        hideKeyboard();
        resetEmotionIcon();
        hideMediaPanel();
    }

    void resetInput(boolean clearText) {
        // Text is cleared only on request. The panels, hint, pendingSend and suppressDraftSave are
        // always reset and the keyboard hidden. Modes 100 and 105 keep the panel open, while other
        // modes close it through hidePanel. A bound mode is required.
        if (clearText) {
            editText.setText("");
            content = "";
        }
        emotionToggle.setImageResource(2130839660);
        emotionPanel.setVisibility(View.GONE);
        panelContainer.setVisibility(View.GONE);
        editText.setHint(RenrenApplication.getContext().getString(2131428501));
        miniPublisherMode.pendingSend = false;
        suppressDraftSave = false;
        hideKeyboard();
        if (topView != null) {
            topView.setDispatchSwitch(false);
        }
        if (miniPublisherMode.getMode() != 100 &&
                miniPublisherMode.getMode() != 105) {
            hidePanel();
        }
    }

    private void setRewardVisible(boolean visible) {
        if (visible) {
            rewardButton.setVisibility(View.VISIBLE);
            if (emotionHintView != null) {
                emotionHintView.setVisibility(View.VISIBLE);
            }
        } else {
            rewardButton.setVisibility(View.GONE);
            if (emotionHintView != null) {
                emotionHintView.setVisibility(View.GONE);
            }
        }
    }

    private void updateLikeAndCommentCount(int count) {
        updateLikeState();
        updateCounts(count, 1);
    }

    public void setCommentCount(int count) {
        updateCounts(count, 1);
    }


    // type 0 updates the like count, type 1 the comment count
    private void updateCounts(int count, int type) {
        // The counts live in the count view's tag, so a like update keeps the last comment count
        // and the reverse. Any other type value only redraws the text.
        if (ugcCountView != null) {
            MiniPublisherView$UgcCount ugcCount = null;
            if (ugcCountView.getTag() != null) {
                ugcCount = (MiniPublisherView$UgcCount) ugcCountView.getTag();
            }else {
                ugcCount = new MiniPublisherView$UgcCount();
            }
            if (type == 0) {
                ugcCount.likeCount = count;
            }else if(type == 1){
                ugcCount.commentCount = count;
            }
            ugcCountView.setTag(ugcCount);

            String content;
            // Non-positive counts count as absent. For example, 0 likes and 0 comments show the
            // default string; 3 likes and 0 comments show only the like line; 3 and 5 show both
            // lines, separated by a newline.
            if (ugcCount.likeCount <= 0 && ugcCount.commentCount <= 0) {
                content = RenrenApplication.getContext().
                        getString(2131428502);
            }else if (ugcCount.likeCount > 0 && ugcCount.commentCount > 0) {
                content = "已赞 " + Methods.formatCountKw(ugcCount.likeCount)
                        +"\n评论 " + Methods.formatCountKw(ugcCount.commentCount);
            }else if (ugcCount.likeCount > 0) {
                content = "已赞 " + Methods.formatCountKw(ugcCount.likeCount);
            }else {
                content = "评论 " + Methods.formatCountKw(ugcCount.commentCount);
            }
            ugcCountView.setText(content);
        }
    }
    private void notifyVisibility(boolean visible) {
        new StringBuilder("miniPublisherView.showNewDesktopTab(), flag:")
                .append(visible);
        // The tab host change runs later through the handler; nothing happens before the handler
        // exists.
        if (mHandler != null)
            mHandler.post(new MiniPublisherView$6(this, visible));
    }

    /**
     * Returns the activity's content view, taking the activity from the context if it is an
     * Activity, otherwise from mActivity. Returns null when neither exists or the activity is
     * finishing.
     */
    private ViewGroup findContentGroup() {
        Activity actvity = null;
        Context context = getContext();
        if (context instanceof Activity) {
            actvity = (Activity) context;
        } else {
            actvity = mActivity;
        }
        return actvity != null && !actvity.isFinishing()
                ? (ViewGroup) actvity.getWindow().findViewById(android.R.id.content) : null;
    }

    private void clearPendingFlag() {
        miniPublisherMode.pendingSend = false;
    }


    /**
     * Adds the overlay top view to the activity content, replacing any earlier one.
     */
    public final void ensureTopView() {
        if (topView == null) {
            final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            topView = (miniPublisherTopView) inflater.inflate(2130969016, null);

            ViewGroup viewGroup = findContentGroup();
            // With no content view, the inflated top view is kept but not added and no listeners
            // are bound. Because topView is then non-null, later calls do not try again.
            if (viewGroup != null) {
                for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                    final View child = viewGroup.getChildAt(i);
                    if (child instanceof miniPublisherTopView) {
                        ViewGroup parent = (ViewGroup) child.getParent();
                        if (parent != null) {
                            parent.removeView(child);
                        }
                    }
                }
                topView.setTag(tag);
                viewGroup.addView(topView);
                topView.setView(MiniPublisherView.this);
                bindTopViewListeners();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key events go on to the top view while it is the last child of the content view
        super.dispatchKeyEvent(event);
        // The return value ignores the super result. It is true only when a top view is attached
        // last in the content and consumes the event.
        return event != null &&
                isTopViewAttached() &&
                topView != null &&
                topView.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // When no top view is last in the content, pre-IME keys are reported as unhandled. While a
        // keyboard-open report is pending they go to the top view; otherwise they take the normal
        // pre-IME dispatch.
        return !isTopViewAttached() ? false : topView != null && softInputPending ? topView
                .dispatchKeyEvent(event) : super.dispatchKeyEventPreIme(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Lifting a finger on the input while the emotion panel is shown brings the keyboard back
        boolean touched = false;
        // A null event is reported as unhandled and is not dispatched.
        if (ev == null) {
            return touched;
        }
        // Holds the input's on-screen bounds, which are compared with the touch's raw screen
        // coordinates.
        Rect emotionPanelBounds = new Rect();
        final int touchX = (int) ev.getRawX();
        final int touchY = (int) ev.getRawY();
        if (editText != null) {
            editText.getGlobalVisibleRect(emotionPanelBounds);
            if (miniPublisherMode != null && emotionMenuShown &&
                    editText.getVisibility() == VISIBLE &&
                    emotionPanelBounds.contains(touchX, touchY) &&
                    ev.getAction() == MotionEvent.ACTION_UP) {
                editText.postDelayed(new MiniPublisherView$11(this), 100);
                return super.dispatchTouchEvent(ev);
            }
        }

        touched = super.dispatchTouchEvent(ev);

        return touched;
    }

    /**
     * Used as the fallback activity when the context is not an Activity, by loadDraft, the send
     * handler, findContentGroup and the tab-host task.
     */
    public void setActivity(Activity getactivity) {
        mActivity = getactivity;
    }

    public final void onResume() {
        // Closes the panel while an ad emotion is selected; hidePanel also clears that flag.
        if (EmotionComponent.adEmotionSelected) {
            hidePanel();
        }

    }

}
