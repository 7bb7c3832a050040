/*
 * Shows the detail page for one shared name card: a header for the user who shared it, their
 * forwarded comment, and a card with the shared person's avatar, name, gender and one summary
 * line. start packs the two ids and a name into a Bundle and launches the fragment through
 * TerminalIAcitvity. onCreateView inflates the layout and shows a loading overlay. onViewCreated
 * finds the views, reads the ids and, when both are non-zero, asks ServiceProvider.getShare for
 * the share. The response handler hides the overlay, then either shows an error state or reads the
 * JSON fields and posts the bind methods to the UI thread.
 */
package com.meltavex.camera.android.shareContent;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.errorMessage.EmptyErrorView;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.newsfeed.LongClickMenuListener;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedHeadView;
import com.meltavex.camera.android.newsfeed.NewsfeedOnTouchListener;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.profile.ProfileFragment;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.CustomLinkMovementMethod;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.android.view.CollapsibleTextView;
import com.meltavex.camera.android.view.IconImageView;
import com.meltavex.camera.android.webview.BaseWebViewFragment;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.DateFormat;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

public class ShareNameCardCommentFragment extends BaseFragment {

    /**
     * Inflated only on the first onCreateView call and reused afterwards, so every later lookup in
     * initView searches this same tree.
     */
    private FrameLayout rootView;
    private String unusedText;
    EmptyErrorView emptyErrorView;
    /**
     * Zero means no id was supplied; both this and sourceId must be non-zero before any share
     * request is made.
     */
    private long ownerId = 0;
    long sourceId = 0L;

    IconImageView avatarView;
    ImageView genderView;
    /**
     * Stays null when the view with id comment is not a CollapsibleTextView, and bindCommentText
     * then leaves the comment area untouched.
     */
    CollapsibleTextView commentView;
    RelativeLayout cardLayout;
    LinearLayout contentLayout;
    NewsfeedHeadView headView;
    TextView sourceNameView;
    TextView infoView;
    /**
     * Created once by createRightView and returned again on later calls.
     */
    private View titleView;

    /**
     * Set in onCreateView and handed to every long-click menu, so those listeners should only be
     * built after the view has been created.
     */
    private ClipboardManager clipboard;

    /**
     * The keys written here are the ones loadArguments reads back; a zero id here makes the page
     * skip loading.
     */
    public static void start(Context context, long sourceId, long ownerId, String ownerName) {
        Bundle args = new Bundle();
        args.putLong("sourceId", sourceId);
        args.putLong("ownerId", ownerId);
        args.putString("ownerName", ownerName);
        TerminalIAcitvity.launch(context, ShareNameCardCommentFragment.class, args);
    }

    /**
     * Fills the top header with the sharer's data and routes its clicks: name and user id
     * long-clicks open a copy menu, a name click opens the profile, and the two tag callbacks do
     * nothing.
     */
    private void bindHeader(String headUrl, String userName, final long userId, long timestamp, String vipIcon, String starIcon, String resourceUrl, boolean isVip, boolean isRedHost) {
        if (headView == null) return;
        // formatTime returns null for a timestamp of zero or less, so the check here keeps
        // toString from being called on null and passes an empty string instead.
        headView.setData(headUrl, userName, userId, String.valueOf(userId), vipIcon, starIcon, resourceUrl, null, "分享名片", timestamp > 0 ? formatTime(timestamp).toString() : "", false, isVip, isRedHost, false, true);
        headView.setOnHeaderClickListener(new NewsfeedHeadView.OnHeaderClickListener() {
            @Override
            public void onSecondTagClick() {
            }

            @Override
            public void onNameLongClick() {
                // Builds a fresh long-click menu for the name and fires it at once with headView
                // as the anchor.
                createLongClickListener(userName).onLongClick(headView);
            }

            @Override
            public void onInfoClick() {
                // The info click always opens the same fixed web page, whatever user is shown.
                BaseWebViewFragment.openWebPageSimple(getHostActivity(), null, "http://home.example/client/home?wc=2014111");
            }

            @Override
            public void onUserIdLongClick() {
                // Same copy menu as the name, but for the numeric user id as text.
                createLongClickListener(String.valueOf(userId)).onLongClick(headView);
            }

            @Override
            public void onNameClick() {
                createProfileClickListener(userName, userId).onClick(headView);
            }

            @Override
            public void onTagClick() {
            }
        });
    }

    /**
     * An empty URL shows defaultResource directly. Otherwise the image is loaded as a square sized
     * from the header icon dimension, with defaultResource as both placeholder and failure image.
     * The click listener is set in both cases.
     */
    private void bindAvatar(String avatarUrl, View.OnClickListener clickListener, int defaultResource) {
        if (avatarView == null) return;
        if (!TextUtils.isEmpty(avatarUrl)) {
            avatarView.setVisibility(View.VISIBLE);
            int size = RenrenApplication.getContext().getResources().getDimensionPixelSize(R.dimen.newsfeed_head_head_icon_length);
            LoadOptions loadOptions = new LoadOptions();
            loadOptions.setSize(size, size);
            loadOptions.imageOnFail = defaultResource;
            loadOptions.stubImage = defaultResource;
            avatarView.loadImage(avatarUrl, loadOptions, null);
        } else {
            // Visibility is not changed on this branch, so the view keeps whatever visibility the
            // layout gave it.
            avatarView.setImageResource(defaultResource);
        }
        avatarView.setOnClickListener(clickListener);
    }

    private void bindNameAndInfo(String userName, String info, String gender, View.OnClickListener clickListener) {
        // All four views must exist; if any is missing nothing on the card is bound, including its
        // click listener.
        if (sourceNameView == null || infoView == null || genderView == null || cardLayout == null) return;
        if (!TextUtils.isEmpty(userName)) {
            sourceNameView.setVisibility(View.VISIBLE);
            SpannableStringBuilder name = new SpannableStringBuilder(userName);
            sourceNameView.setText(name);
            sourceNameView.setOnClickListener(clickListener);
        } else {
            // INVISIBLE keeps the name's space in the layout, while an empty info line below uses
            // GONE and gives its space up.
            sourceNameView.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(info)) {
            // The info line gets the touch listener, the profile click and a long-click copy menu
            // holding the info text.
            infoView.setOnTouchListener(new NewsfeedOnTouchListener());
            infoView.setOnClickListener(clickListener);
            infoView.setOnLongClickListener(createLongClickListener(info));
            infoView.setVisibility(View.VISIBLE);
            infoView.setText(info);
        } else {
            infoView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(gender)) {
            // Only this exact literal selects the male icon; any other non-empty value, including
            // unexpected ones, shows the female icon.
            if (gender.equals("男生")) {
                genderView.setImageResource(R.drawable.browser_person_profile_male);
            } else {
                genderView.setImageResource(R.drawable.browser_person_profile_female);
            }
            genderView.setVisibility(View.VISIBLE);
        } else {
            genderView.setVisibility(View.GONE);
        }
        // The whole card area opens the same profile as the name and avatar.
        cardLayout.setOnClickListener(clickListener);
    }

    /**
     * Returns null when either id is zero. Otherwise it builds the same response handling as
     * onViewCreated and returns whatever ServiceProvider.getShare gives back for it.
     */
    private INetRequest buildRequest() {
        if (ownerId == 0 || sourceId == 0) return null;
        INetResponse response = new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                final JsonObject msgs = (JsonObject) jsonValue;
                // The overlay is hidden before the error check so the loading state ends on both
                // success and failure.
                hideOverlayIfShowing();
                if (!Methods.noError(iNetRequest, msgs)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            contentLayout.setVisibility(View.GONE);
                            // handleError returns false in every case, so the empty-error message
                            // below is still shown after its dialog is queued.
                            if (!handleError(msgs)) {
                                // Picks the message by current connectivity: no network shows the
                                // network icon and text, otherwise the generic error.
                                if (!Methods.isNetworkAvailable()) {
                                    emptyErrorView.showMessageRes(R.drawable.common_icon_network_error, R.string.network_exception);
                                } else {
                                    emptyErrorView.showMessageRes(R.drawable.error_default, R.string.common_error);
                                }
                            }
                        }
                    });
                    return;
                }
                final String head_url = msgs.getString("head_url");
                final String user_name = msgs.getString("user_name");
                final long user_id = msgs.getNum("user_id");
                final long time = msgs.getNum("time");
                final String vip_icon_url = msgs.getString("vip_icon_url_new");
                final String vip_head_icon_url = msgs.getString("vip_head_icon_url");
                final String pname = msgs.getString("pname");
                // Only a flag of exactly 1 counts as VIP and only exactly 6 marks a red host; for
                // example a red_host_flag of 1 gives false.
                final boolean isVip = (msgs.getNum("star_icon_flag") == 1);
                final boolean isRedHost = (msgs.getNum("red_host_flag") == 6);

                final String forward_comment = msgs.getString("forward_comment");
                final String source_owner_name = msgs.getString("source_owner_name");
                final long source_owner_id = msgs.getNum("source_owner_id");
                final String photo = msgs.getString("photo");

                // The card fields feed only the card section; the top-level fields above feed the
                // header and comment.
                JsonObject card = msgs.getJsonObject("person_card");
                final String popular_tag = card.getString("popular_tag");
                final String company_name = card.getString("company_name");
                final String school_name = card.getString("school_name");
                final String gender = card.getString("gender");
                final String province = card.getString("province");
                final String city = card.getString("city");
                // For example an empty tag, company and school with province Zhejiang and city
                // Hangzhou yield ZhejiangHangzhou.
                final String career = pickFirstNonEmpty(popular_tag, company_name, school_name, province, city);

                // JSON parsing happens on the calling thread and only view updates run inside this
                // Runnable on the UI thread.
                Runnable action = new Runnable() {
                    @Override
                    public void run() {
                        // The content is shown and the error view hidden before binding, reversing
                        // what a previous failed response set.
                        contentLayout.setVisibility(View.VISIBLE);
                        emptyErrorView.hide();
                        bindHeader(head_url, user_name, user_id, time, vip_icon_url, vip_head_icon_url, pname, isVip, isRedHost);
                        bindCommentText(forward_comment);
                        // Avatar and card both open the shared person's profile, not the sharer
                        // shown in the header.
                        bindAvatar(photo, createProfileClickListener(source_owner_name, source_owner_id), R.drawable.profile_head_icon);
                        bindNameAndInfo(source_owner_name, career, gender, createProfileClickListener(source_owner_name, source_owner_id));
                    }
                };
                runOnUiThread(action);
            }
        };
        // The ids and flag values passed here match the call in onViewCreated.
        INetRequest request = ServiceProvider.getShare(sourceId, ownerId, 0, 1, -1, -1, -1, response, false, true);
        return request;
    }

    // First non-empty of tag, company and school; otherwise province and city joined.
    private static String pickFirstNonEmpty(String s1, String s2, String s3, String s4, String s5) {
        if (!TextUtils.isEmpty(s1)) return s1;
        if (!TextUtils.isEmpty(s2)) return s2;
        if (!TextUtils.isEmpty(s3)) return s3;
        if (!TextUtils.isEmpty(s4) || !TextUtils.isEmpty(s5)) {
            // Null parts count as empty, so province null with city Hangzhou returns Hangzhou; no
            // separator is inserted between the two.
            return (s4 != null ? s4 : "") + (s5 != null ? s5 : "");
        }
        // Every input empty or null ends here, and bindNameAndInfo then hides the info line.
        return "";
    }

    private static SpannableStringBuilder formatTime(long timestamp) {
        // Zero or negative timestamps give null rather than a formatted time.
        return timestamp <= 0 ? null : NewsfeedEvent.toSpannable(DateFormat.formatFriendlyTime(timestamp));
    }

    /**
     * Must run after rootView is inflated; the casts assume the layout uses these view types for
     * these ids.
     */
    private void initView() {
        contentLayout = (LinearLayout) rootView.findViewById(R.id.layout);
        headView = (NewsfeedHeadView) rootView.findViewById(R.id.head);

        View commentTextView = rootView.findViewById(R.id.comment);
        if (commentTextView instanceof CollapsibleTextView) {
            commentView = (CollapsibleTextView) commentTextView;
        }

        avatarView = (IconImageView) rootView.findViewById(R.id.face);
        cardLayout = (RelativeLayout) rootView.findViewById(R.id.card);
        sourceNameView = (TextView) rootView.findViewById(R.id.name);
        infoView = (TextView) rootView.findViewById(R.id.info);
        genderView = (ImageView) rootView.findViewById(R.id.gender);

        // Created with rootView as its container and later used to show or hide the error state.
        emptyErrorView = new EmptyErrorView(getHostActivity(), rootView);
    }

    /**
     * Each call makes a new menu listener for the given text, sharing the one clipboard field.
     */
    final View.OnLongClickListener createLongClickListener(String content) {
        return new LongClickMenuListener(getHostActivity(), content, clipboard);
    }

    /**
     * Only error_code 20001 triggers the dialog; it is posted to the UI thread, so it appears
     * after this method has returned false.
     */
    private boolean handleError(final JsonObject msgs) {
        if (msgs.getNum("error_code") == 20001) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(getHostActivity())
                            .setTitle(NewsfeedUtils.getString(R.string.network_failed_exception))
                            .setPositiveButton("\u786e\u5b9a",
                                    new View.OnClickListener() {
                                        public void onClick(View v) {
                                            // Pressing the button leaves the page.
                                            getHostActivity().popFragmentOrFinish();
                                        }
                                    }).create();
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            getHostActivity().popFragmentOrFinish();
                        }
                    });
                    dialog.setOutsideDismissible(false);
                    dialog.show();
                }
            });
        }
        // Always false, regardless of the error code.
        return false;
    }

    /**
     * An empty or null comment hides the comment view. Otherwise the text is run through
     * RichTextParser and shown as collapsible text with the share id and a value of 4, plus a
     * long-click copy menu.
     */
    private void bindCommentText(String commentText) {
        SpannableStringBuilder commentSpanned = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(commentText)) {
            commentSpanned.append(commentText);
            // The parser gets the fallback activity from VarComponent rather than this fragment's
            // host.
            commentSpanned = RichTextParser.getInstance().buildText(VarComponent.getFallbackActivity(), commentSpanned.toString());
        }
        if (commentView != null) {
            if (!TextUtils.isEmpty(commentSpanned)) {
                commentView.setVisibility(View.VISIBLE);
                commentView.setMovementMethod(CustomLinkMovementMethod.getInstance());
                // The copy menu holds the string of the parsed text, not the raw JSON value.
                commentView.setOnLongClickListener(createLongClickListener(commentSpanned.toString()));
                commentView.setCollapsibleText(commentSpanned, sourceId, 4);
            } else {
                commentView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The parameters shadow the ownerId field, so the listener opens the id passed in, not the
     * page's owner.
     */
    private View.OnClickListener createProfileClickListener(final String ownerName, final long ownerId) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs an operation event under these keys before opening the profile on every
                // click.
                OpLog.forKey("Zn").withSubKey("Da").commit();
                // Opens from the top activity held by VarComponent rather than from
                // getHostActivity.
                ProfileFragment.openProfileWithName(VarComponent.getTopActivity(), ownerName, ownerId);
            }
        };
    }

    @Override
    public final View createRightView(Context context, ViewGroup container) {
        // The title view is built once and the text literal is set only then.
        if (titleView == null) {
            titleView = TitleBarUtils.createEllipsizeTitleText(context);
            ((TextView) titleView).setText("详情");
        }
        return titleView;
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before initView, so the clipboard exists by the time any long-click menu is built.
        clipboard = (ClipboardManager) getHostActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        if (this.rootView == null) {
            this.rootView = (FrameLayout) inflater.inflate(R.layout.share_namecard_comment_layout, container);
        }
        // The overlay is added on every call, even when rootView was reused.
        addDefaultOverlay(rootView);

        // The overlay stays up until a response calls hideOverlayIfShowing; when no request is
        // sent it is not hidden anywhere.
        if (hasOverlay()) {
            showOverlay();
        }

        return this.rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come before loadArguments and the request, since the response handler uses
        // the views it finds.
        initView();
        loadArguments();

        // If either argument is missing, Bundle.getLong yields 0 and the page keeps its initial
        // layout with no request.
        if (ownerId != 0 && sourceId != 0) {
            INetResponse response = new INetResponse() {
                @Override
                public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                    final JsonObject msgs = (JsonObject) jsonValue;
                    hideOverlayIfShowing();
                    // Error path: content hidden, then a message chosen by connectivity, as in
                    // buildRequest.
                    if (!Methods.noError(iNetRequest, msgs)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                contentLayout.setVisibility(View.GONE);
                                if (!handleError(msgs)) {
                                    if (!Methods.isNetworkAvailable()) {
                                        emptyErrorView.showMessageRes(R.drawable.common_icon_network_error, R.string.network_exception);
                                    } else {
                                        emptyErrorView.showMessageRes(R.drawable.error_default, R.string.common_error);
                                    }
                                }
                            }
                        });
                        return;
                    }
                    final String head_url = msgs.getString("head_url");
                    final String user_name = msgs.getString("user_name");
                    final long user_id = msgs.getNum("user_id");
                    final long time = msgs.getNum("time");
                    final String vip_icon_url = msgs.getString("vip_icon_url_new");
                    final String vip_head_icon_url = msgs.getString("vip_head_icon_url");
                    final String pname = msgs.getString("pname");
                    final boolean isVip = (msgs.getNum("star_icon_flag") == 1);
                    final boolean isRedHost = (msgs.getNum("red_host_flag") == 6);

                    final String forward_comment = msgs.getString("forward_comment");
                    final String source_owner_name = msgs.getString("source_owner_name");
                    final long source_owner_id = msgs.getNum("source_owner_id");
                    final String photo = msgs.getString("photo");

                    JsonObject card = msgs.getJsonObject("person_card");
                    final String popular_tag = card.getString("popular_tag");
                    final String company_name = card.getString("company_name");
                    final String school_name = card.getString("school_name");
                    final String gender = card.getString("gender");
                    final String province = card.getString("province");
                    final String city = card.getString("city");
                    // For example tag empty but company set returns the company name and ignores
                    // school and place.
                    final String career = pickFirstNonEmpty(popular_tag, company_name, school_name, province, city);

                    Runnable action = new Runnable() {
                        @Override
                        public void run() {
                            contentLayout.setVisibility(View.VISIBLE);
                            emptyErrorView.hide();
                            bindHeader(head_url, user_name, user_id, time, vip_icon_url, vip_head_icon_url, pname, isVip, isRedHost);
                            bindCommentText(forward_comment);
                            bindAvatar(photo, createProfileClickListener(source_owner_name, source_owner_id), R.drawable.profile_head_icon);
                            bindNameAndInfo(source_owner_name, career, gender, createProfileClickListener(source_owner_name, source_owner_id));
                        }
                    };
                    // All binding happens in one posted Runnable so the page changes from loading
                    // to filled in one step.
                    runOnUiThread(action);
                }
            };
            // The returned request is not kept here.
            ServiceProvider.getShare(sourceId, ownerId, 0, 1, -1, -1, -1, response, false, true);
        }
    }

    /**
     * Missing arguments leave both ids at their initial 0.
     */
    private void loadArguments() {
        if (this.arguments != null) {
            // The owner name is read but not used.
            String unusedTmp = this.arguments.getString("ownerName");
            ownerId = this.arguments.getLong("ownerId");
            sourceId = this.arguments.getLong("sourceId");
        }
    }

    /**
     * Builds the same leave-on-close dialog as handleError, posted to the UI thread, without
     * checking any error code.
     */
    private void showErrorDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(getHostActivity())
                        .setTitle(NewsfeedUtils.getString(R.string.network_failed_exception))
                        .setPositiveButton("\u786e\u5b9a",
                                new View.OnClickListener() {
                                    public void onClick(View v) {
                                        getHostActivity().popFragmentOrFinish();
                                    }
                                }).create();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        getHostActivity().popFragmentOrFinish();
                    }
                });
                dialog.setOutsideDismissible(false);
                dialog.show();
            }
        });
    }

    /**
     * Posts the check to the UI thread, so it can be called from the network response whatever
     * thread that runs on.
     */
    private void hideOverlayIfShowing() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isOverlayShowing()) {
                    hideOverlay();
                }
            }
        });
    }
}
