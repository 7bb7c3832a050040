/*
 * Controller for the profile page header. It binds views inside a given root view, inflates
 * optional sections from view stubs and fills them from a ProfileModel. setProfile is the main
 * entry: it records the user, starts the guard and ward requests and runs updateViews, which
 * decides whether content is visible and posts the runnables that fill counts, names, photos and
 * the avatar. Network replies and view updates go through the numbered helper classes, which read
 * and write this class's package-private fields. Changing the avatar runs from the dialog through
 * crop and upload to a head URL refresh.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.ui.RenrenConceptDialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.ChatImageViewActivity;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.profile.livesubscribe.LiveSubscribeUtils;
import com.meltavex.camera.android.publisher.photo.PhotoManager$CropListener;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.RenrenConceptDialog.Builder;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.MarqueeTextView;
import com.meltavex.camera.net.INetResponse;

public class ProfileHeaderLayout {
    LinearLayout guardLayout;
    LinearLayout guardListLayout;
    LinearLayout guardianLayout;
    TextView guardNamesView;
    View guardDivider;
    /**
     * wardNames and guardUrls are written by the guard replies and read by ProfileHeaderLayout$20;
     * an empty string means no data and hides that part.
     */
    String wardNames;
    String guardUrls;
    /**
     * Split from guardUrls, and rebuilt only when the URL list is non-empty.
     */
    String[] guardUrlArray;
    /**
     * Four avatar slots, created in initGuardViews to match guardAvatarIds; null until the guard
     * stub is inflated.
     */
    RoundedImageView[] guardAvatars;
    /**
     * Options for the guard avatars, sized to 25 dp in pixels in initGuardViews.
     */
    LoadOptions loadOptions;
    private int[] guardAvatarIds = { R.id.guard_avatar_one, R.id.guard_avatar_two, R.id.guard_avatar_three,R.id.guard_avatar_four};

    TextView nameView;
    TextView idView;
    View idDivider;
    LinearLayout idLayout;
    TextView signatureView;
    TextView badgeView;

    private TextView titleView;
    private TextView subtitleView;

    RoundedImageView avatarView;
    /**
     * Receives the secondary background from ProfileIconUtils in ProfileHeaderLayout$11.
     */
    AutoAttachRecyclingImageView avatarImage;

    TextView visitCountView;

    private View liveCardView;

    /**
     * The subscribe views exist only for profile type 2 and stay null otherwise; the live preview
     * handler checks the layout view before touching the rest.
     */
    View liveSubscribeLayout;
    TextView liveSubscribeEmptyView;
    TextView liveSubscribeTimeView;
    View liveSubscribeDivider;
    MarqueeTextView liveSubscribeTitle;
    View fansCountLayout;
    View cardView;
    View photoCardLayout;
    private LinearLayout liveLayout;
    private View liveSection;

    TextView fansCountView;
    TextView followCountView;
    private TextView liveStatusView;
    private TextView liveIndicator;
    private LinearLayout fansLayout;
    private LinearLayout followLayout;
    private Animation liveAnimation;
    private View miniFeedCardView;
    private LinearLayout miniFeedLayout;

    Context mContext;
    private View rootView;
    private View.OnClickListener clickListener;

    /**
     * Null until setProfile; updateViews does nothing while it is null.
     */
    ProfileModel profileModel;
    private String infoText;
    private String text;

    /**
     * True when the shown user equals Variables.user_id. It is set by setUserId and setProfile,
     * and it switches an avatar click to the change-avatar menu.
     */
    boolean isSelf = false;
    /**
     * Reused across updates; ProfileHeaderLayout$11 parses userSign into it only when userSign is
     * non-empty.
     */
    SignatureInfo signature = new SignatureInfo();

    private RelationStatus relationStatus;

    /**
     * Target user for the guard and ward requests and for the gift ranking, guard and live
     * screens.
     */
    long userId;
    private int viewFlags;
    private LinearLayout container;
    /**
     * Type 1 adds the minifeed card and type 2 adds the live subscribe section and shows the live
     * section; ProfileHeaderLayout$7 also branches on it.
     */
    int profileType;

    /**
     * When true, updateViews hides the content for other users, and an avatar click shows a toast
     * instead of the image.
     */
    boolean isForbidden = false;

    /**
     * Handed to the photo crop from the avatar menu; on completion it uploads the new head.
     */
    PhotoManager$CropListener cropListener = new ProfileHeaderLayout$14(this);
    /**
     * Callback for the head URL refresh that follows a successful upload.
     */
    INetResponse headUrlResponse = new ProfileHeaderLayout$15(this);

    /**
     * Binds the base views, wires click listeners and inflates each view stub that rootView holds.
     * isSelf is still false at this point, so the name, id and signature views always get the info
     * listener here.
     */
    public ProfileHeaderLayout(int profileType, View rootView, Context mContext, View.OnClickListener onClickListener) {
        this.profileType = profileType;
        this.rootView = rootView;
        this.mContext = mContext;
        this.clickListener = onClickListener;

        nameView = (TextView) this.rootView.findViewById(R.id.name);
        idView = (TextView) this.rootView.findViewById(R.id.user_address);
        idDivider = this.rootView.findViewById(R.id.subTitle_v_line);
        idLayout = (LinearLayout) this.rootView.findViewById(R.id.user_id_layout);
        signatureView = (TextView) this.rootView.findViewById(R.id.desc);
        badgeView = (TextView) this.rootView.findViewById(R.id.badge_text);
        this.rootView.findViewById(2131626951);
        this.rootView.findViewById(2131626949);

        avatarView = (RoundedImageView) this.rootView.findViewById(R.id.head);
        avatarImage = (AutoAttachRecyclingImageView) this.rootView.findViewById(R.id.profile_v_badge);
        visitCountView = (TextView) this.rootView.findViewById(R.id.visit_count);
        liveSection = this.rootView.findViewById(R.id.live_Section);
        fansLayout = (LinearLayout) this.rootView.findViewById(R.id.fans);
        followLayout = (LinearLayout) this.rootView.findViewById(R.id.follow);

        int screenWidth = Variables.screenWidthForPortrait;
        int buttonSize = Methods.densityToPx(60);

        followLayout.setOnClickListener(this.clickListener);
        fansLayout.setOnClickListener(this.clickListener);
        this.rootView.findViewById(2131625412).setOnClickListener(new ProfileHeaderLayout$2(this));

        if (!this.isSelf) {
            signatureView.setOnClickListener(this.createInfoClickListener());
            idView.setOnClickListener(this.createInfoClickListener());
            nameView.setOnClickListener(this.createInfoClickListener());

        }

        nameView.setOnLongClickListener(new ProfileHeaderLayout$1(this));

        ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.fans_viewstub);

        // ViewStub.inflate replaces the stub in the hierarchy, so a later lookup of the same stub
        // id returns null; this check and the ones in the init methods keep each section from
        // inflating twice.
        if (viewStub != null) {
            viewStub.inflate();
            fansCountView = (TextView) rootView.findViewById(R.id.fansCount);
            followCountView = (TextView) rootView.findViewById(R.id.followCount);
            fansCountLayout = rootView.findViewById(R.id.fans_follow_layout);
            fansCountLayout.setOnClickListener(new ProfileHeaderLayout$6(this));
            // Type 2 shows the live section as soon as the count area exists.
            if (this.profileType == 2) {
                setLiveVisibility(View.VISIBLE);
            }

        }
        viewStub = (ViewStub) rootView.findViewById(R.id.photo_cards_viewstub);
        if (viewStub != null) {
            viewStub.inflate();
            cardView = rootView.findViewById(R.id.card_layout);
            cardView.setVisibility(View.VISIBLE);
            photoCardLayout = rootView.findViewById(R.id.living_show_layout);
            photoCardLayout.setOnClickListener(new ProfileHeaderLayout$7(this));
        }

        viewStub = (ViewStub) rootView.findViewById(R.id.live_play_viewstub);
        if (viewStub != null) {
            viewStub.inflate();
            liveLayout = (LinearLayout) rootView.findViewById(R.id.live_layout);
            liveStatusView = (TextView) rootView.findViewById(R.id.live_have_live);
            liveIndicator = (TextView) rootView.findViewById(R.id.have_live_indicator);

            liveCardView = rootView.findViewById(R.id.living_card_layout);
            liveCardView.setVisibility(View.VISIBLE);

            // The indicator animation restarts on each repeat; setLiveStatus starts and cancels
            // it.
            liveAnimation = AnimationUtils.loadAnimation(mContext, R.anim.live_have_live_animation);
            liveAnimation.setRepeatMode(Animation.RESTART);
            liveIndicator.setAnimation(liveAnimation);
            liveLayout.setOnClickListener(createLiveClickListener());
            liveStatusView.setOnClickListener(createLiveClickListener());
            liveIndicator.setOnClickListener(new ProfileHeaderLayout$4(this));

        }

        if (profileType == 1) {
            // minifeed
            viewStub = (ViewStub) rootView.findViewById(R.id.minifeed_viewstub);
            if (viewStub != null) {
                viewStub.inflate();
                miniFeedCardView = rootView.findViewById(R.id.minifeed_card_layout);
                miniFeedCardView.setVisibility(View.VISIBLE);
                miniFeedLayout = (LinearLayout) rootView.findViewById(R.id.minifeed_layout);
                miniFeedLayout.setOnClickListener(new ProfileHeaderLayout$8(this));
            }
        }

        // This stub is inflated without a null check, so a type 2 root must still contain
        // live_subscribe_viewstub when the constructor runs.
        if (profileType == 2) {
            viewStub = (ViewStub) rootView.findViewById(R.id.live_subscribe_viewstub);
            viewStub.inflate();

            liveSubscribeLayout = rootView.findViewById(R.id.live_subscribe_layout);
            liveSubscribeEmptyView = (TextView) rootView.findViewById(R.id.live_subscribe_empty);
            liveSubscribeTimeView = (TextView) rootView.findViewById(R.id.live_subscribe_time);
            liveSubscribeDivider = rootView.findViewById(R.id.live_subscribe_divider);
            liveSubscribeTitle = (MarqueeTextView) rootView.findViewById(R.id.live_subscribe_title);

            liveSubscribeLayout.setPadding(0, 0, 0, Methods.densityToPx(5));
        }

    }



    /**
     * Same live stub setup as in the constructor; once the stub has been inflated it does nothing.
     */
    private void initLiveView() {
        ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.live_play_viewstub);
        if (viewStub != null) {
            viewStub.inflate();
            liveLayout = (LinearLayout) rootView.findViewById(R.id.live_layout);
            liveStatusView = (TextView) rootView.findViewById(R.id.live_have_live);
            liveIndicator = (TextView) rootView.findViewById(R.id.have_live_indicator);

            liveCardView = rootView.findViewById(R.id.living_card_layout);
            liveCardView.setVisibility(View.VISIBLE);

            liveAnimation = AnimationUtils.loadAnimation(mContext, R.anim.live_have_live_animation);
            liveAnimation.setRepeatMode(Animation.RESTART);
            liveIndicator.setAnimation(liveAnimation);
            liveLayout.setOnClickListener(createLiveClickListener());
            liveStatusView.setOnClickListener(createLiveClickListener());
            liveIndicator.setOnClickListener(new ProfileHeaderLayout$4(this));

        }
    }

    /**
     * Each call builds a new ProfileHeaderLayout$3, so each view gets its own listener instance.
     */
    private View.OnClickListener createInfoClickListener() {
        return new ProfileHeaderLayout$3(this);
    }

    /**
     * Returns a new ProfileHeaderLayout$5, which opens the live fragment for userId.
     */
    private View.OnClickListener createLiveClickListener() {
        return new ProfileHeaderLayout$5(this);
    }

    /**
     * Same fans stub setup as in the constructor, including showing the live section for type 2; a
     * no-op after the first inflation.
     */
    private void initFansView() {
        ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.fans_viewstub);
        if (viewStub != null) {
            viewStub.inflate();
            fansCountView = (TextView) rootView.findViewById(R.id.fansCount);
            followCountView = (TextView) rootView.findViewById(R.id.followCount);
            fansCountLayout = rootView.findViewById(R.id.fans_follow_layout);
            fansCountLayout.setOnClickListener(new ProfileHeaderLayout$6(this));
            if (profileType == 2) {
                setLiveVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Same photo card stub setup as in the constructor; a no-op after the first inflation.
     */
    private void initPhotoCards() {
        ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.photo_cards_viewstub);
        if (viewStub != null) {
            viewStub.inflate();
            cardView = rootView.findViewById(R.id.card_layout);
            cardView.setVisibility(View.VISIBLE);
            photoCardLayout = rootView.findViewById(R.id.living_show_layout);
            photoCardLayout.setOnClickListener(new ProfileHeaderLayout$7(this));
        }
    }

    /**
     * Same minifeed stub setup as the type 1 branch of the constructor, but with no type check
     * here.
     */
    private void initMiniFeedView() {
        ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.minifeed_viewstub);
        if (viewStub != null) {
            viewStub.inflate();
            miniFeedCardView = rootView.findViewById(R.id.minifeed_card_layout);
            miniFeedCardView.setVisibility(View.VISIBLE);
            miniFeedLayout = (LinearLayout) rootView.findViewById(R.id.minifeed_layout);
            miniFeedLayout.setOnClickListener(new ProfileHeaderLayout$8(this));
        }
    }

    /**
     * Parses profileModel.regionInfo on each call and returns the city name. It returns null when
     * there is no model, no region text, or a city name that is empty or only whitespace; a city
     * of three spaces, for example, gives null.
     */
    public final String getRegionName() {
        String regionName = null;
        if (profileModel != null && !TextUtils.isEmpty(profileModel.regionInfo)) {
            RegionInfo regionInfo = new RegionInfo();
            regionInfo.parseFromJsonString(profileModel.regionInfo);
            String cityName = regionInfo.cityName;
            if (!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(cityName.trim())) {
                regionName = cityName;
            }
        }
        return regionName;
    }



    /**
     * Posts the count refresh; updateViews posts the same runnable directly.
     */
    private void updateCounts() {
        RenrenApplication.getApplicationHandler().post(new ProfileHeaderLayout$9(this));
    }

    /**
     * Looks up the base views again and rewires their listeners as the constructor does, this time
     * using the current isSelf for the info listeners.
     */
    private void rebindViews() {
        nameView = (TextView) rootView.findViewById(R.id.name);
        idView = (TextView) rootView.findViewById(R.id.user_address);
        idDivider = rootView.findViewById(R.id.subTitle_v_line);
        idLayout = (LinearLayout) rootView.findViewById(R.id.user_id_layout);
        signatureView = (TextView) rootView.findViewById(R.id.desc);
        badgeView = (TextView) rootView.findViewById(R.id.badge_text);
        rootView.findViewById(2131626951);
        rootView.findViewById(2131626949);

        avatarView = (RoundedImageView) rootView.findViewById(R.id.head);
        avatarImage = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.profile_v_badge);
        visitCountView = (TextView) rootView.findViewById(R.id.visit_count);
        liveSection = rootView.findViewById(R.id.live_Section);
        fansLayout = (LinearLayout) rootView.findViewById(R.id.fans);
        followLayout = (LinearLayout) rootView.findViewById(R.id.follow);

        int screenWidth = Variables.screenWidthForPortrait;
        int buttonSize = Methods.densityToPx(60);
        followLayout.setOnClickListener(clickListener);
        fansLayout.setOnClickListener(clickListener);
        rootView.findViewById(2131625412).setOnClickListener(new ProfileHeaderLayout$2(this));

        if (!this.isSelf) {
            signatureView.setOnClickListener(this.createInfoClickListener());
            idView.setOnClickListener(this.createInfoClickListener());
            nameView.setOnClickListener(this.createInfoClickListener());

        }

        nameView.setOnLongClickListener(new ProfileHeaderLayout$1(this));
    }

    /**
     * The avatar loads first for any model. For other users, relation types 6 and 7, a forbidden
     * user, or a non-public profile without DOUBLE_WATCH hide the content and stop there;
     * otherwise the content is shown. The count and detail runnables are posted in that order.
     */
    private void updateViews() {
        if (profileModel != null) {
            loadHeadImage(false);

            if (!isSelf) {
                // A non-public profile with relation DOUBLE_WATCH stays visible, while the same
                // profile with any other relation is hidden.
                if (profileModel.relationType == 6 || profileModel.relationType == 7 || isForbidden) {
                    setContentVisibility(View.GONE);
                    return;
                }else if (!profileModel.isPublic
                        && !(profileModel.isPublic || relationStatus == RelationStatus.DOUBLE_WATCH)) {
                    setContentVisibility(View.GONE);
                    return;
                }
                setContentVisibility(View.VISIBLE);
            }
            // Both runnables go to the same handler, so the counts are filled before the names,
            // photos and live status.
            RenrenApplication.getApplicationHandler().post(new ProfileHeaderLayout$9(this));

            RenrenApplication.getApplicationHandler().post(new ProfileHeaderLayout$11(this));

        }
    }

    /**
     * Rewires the follow, fans and avatar clicks and, for other users only, the info listener on
     * the signature, id and name views.
     */
    private void bindClickListeners() {
        followLayout.setOnClickListener(clickListener);
        fansLayout.setOnClickListener(clickListener);
        rootView.findViewById(2131625412).setOnClickListener(new ProfileHeaderLayout$2(this));

        if (!this.isSelf) {
            signatureView.setOnClickListener(this.createInfoClickListener());
            idView.setOnClickListener(this.createInfoClickListener());
            nameView.setOnClickListener(this.createInfoClickListener());
        }
    }

    private static void noop(){

    }

    /**
     * Runs the guard URL and ward name requests as one batch; each reply posts its own redraw, so
     * the guard section is redrawn twice per batch.
     */
    private void loadWardAndGuardData() {
        INetResponse wardResponse = new ProfileHeaderLayout$18(this);

        INetResponse guardResponse = new ProfileHeaderLayout$19(this);
        ServiceProvider.batchRun(ServiceProvider.getGuardUrlList(userId, true, guardResponse),
                ServiceProvider.getWardNameList(userId, true, wardResponse, 3));
    }

    private void updateGuardViews() {
        RenrenApplication.getApplicationHandler().post(new ProfileHeaderLayout$20(this));
    }

    /**
     * Inflates the guard stub on the first call and binds its views; later calls find no stub and
     * change nothing. The section starts hidden until ProfileHeaderLayout$20 decides what to show.
     */
    public final void initGuardViews() {
        ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.guard_info_viewstub);
        if (viewStub != null) {
            viewStub.inflate();

            if (guardLayout == null) {
                guardLayout = (LinearLayout) rootView.findViewById(R.id.guard_layout);
                guardLayout.setVisibility(View.GONE);
                guardListLayout = (LinearLayout) rootView.findViewById(R.id.guard_list_click_layout);
                guardianLayout = (LinearLayout) rootView.findViewById(R.id.guardian_layout);
                guardNamesView = (TextView) rootView.findViewById(R.id.guardian_names);
                guardDivider = rootView.findViewById(R.id.guard_item_divider);

                guardAvatars = new RoundedImageView[4];

                // guardAvatarIds has four entries, matching the array size of 4.
                for(int i = 0; i < guardAvatarIds.length; i++){
                    guardAvatars[i] = (RoundedImageView) rootView.findViewById(guardAvatarIds[i]);
                    guardAvatars[i].setVisibility(View.GONE);
                }

                guardListLayout.setOnClickListener(new ProfileHeaderLayout$16(this));
                guardianLayout.setOnClickListener(new ProfileHeaderLayout$17(this));

                loadOptions = LoadOptions.defaultOption();

                int avatarSize = Methods.densityToPx(25);
                loadOptions.setSize(avatarSize, avatarSize);
            }
        }
    }

    /**
     * Stops the indicator animation only if the live section was inflated.
     */
    public final void cancelLiveAnimation() {
        if (liveAnimation != null) {
            liveAnimation.cancel();
        }
    }

    /**
     * isGlobal true also writes the owner's head URL to Variables.head_url; updateViews passes
     * false and the head URL refresh passes true.
     */
    final void loadHeadImage(final boolean isGlobal) {
        RenrenApplication.getApplicationHandler().post(new ProfileHeaderLayout$13(this, isGlobal));
    }

    /**
     * Same three-way choice as ProfileHeaderLayout$2: the change menu for the owner, a toast for a
     * forbidden user, or else the image viewer when a model is loaded.
     */
    private void showAvatarMenu() {
        if (isSelf) {
            String[] operations = new String[] { "修改头像", "取消" };
            new RenrenConceptDialog.Builder(mContext).setItems(operations, new ProfileHeaderLayout$12(this)).create().show();
        } else if (isForbidden) {
            Methods.showToast(R.string.profile_user_no_head_con, false);
        } else if (profileModel != null) {
            ChatImageViewActivity.startFromProfile(profileModel.largeUrl, true, false, (Activity)mContext, profileModel.headUrl,profileModel.originalHeadUrl,true);
        }
    }

    /**
     * Shows the subscribe section with the title, when it is non-empty, and the time, hides the
     * empty view and shows the divider; nothing happens if the section was never inflated.
     */
    private void showLiveSubscribe(final String title, final int dayTime, final int minutes) {
        if (liveSubscribeLayout != null) {
            if (liveSubscribeLayout.getVisibility() == View.GONE) {
                liveSubscribeLayout.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(title)) {
                liveSubscribeTitle.setText(title);
            }
            if (liveSubscribeEmptyView.getVisibility() == View.VISIBLE) {
                liveSubscribeEmptyView.setVisibility(View.GONE);
            }
            if (liveSubscribeDivider.getVisibility() == View.GONE) {
                liveSubscribeDivider.setVisibility(View.VISIBLE);
            }

            LiveSubscribeUtils.showTime(liveSubscribeTimeView, dayTime, minutes, 14);
        }
    }

    /**
     * index must be valid for both guardAvatars and guardUrlArray.
     */
    private void loadGuardAvatar(int index) {
        guardAvatars[index].loadImage(guardUrlArray[index], loadOptions, new ProfileHeaderLayout$21(this));
    }

    /**
     * Posts ProfileHeaderLayout$10, which shows accountId only when no profile model is set.
     */
    public final void showAccountNumber(final long accountId) {
        RenrenApplication.getApplicationHandler().post(new ProfileHeaderLayout$10(this, accountId));
    }

    /**
     * Stores the relation and re-runs updateViews, because DOUBLE_WATCH can reveal a non-public
     * profile.
     */
    public final void setRelationStatus(RelationStatus relationStatus) {
        this.relationStatus = relationStatus;
        if (rootView != null) {
            updateViews();
        }
    }

    /**
     * Sets isSelf by comparing with the signed-in id in Variables.user_id; setProfile later
     * overwrites both values from the model.
     */
    public final void setUserId(long userId) {
        this.userId = userId;
        isSelf = this.userId == Variables.user_id;
    }

    /**
     * Re-runs updateViews so the flag takes effect at once; with no model it only stores the flag.
     */
    public final void setForbidden(boolean isForbidden) {
        this.isForbidden = isForbidden;
        updateViews();
    }

    /**
     * Puts the VIP drawable at the right end of the badge text, or clears all compound drawables.
     */
    public final void setVipBadge(boolean vip) {
        if (vip) {
            Resources resources = RenrenApplication.getContext().getResources();
            Drawable vipDrawable = resources.getDrawable(R.drawable.profile_vip_small);
            badgeView.setCompoundDrawablesWithIntrinsicBounds(null, null, vipDrawable, null);
        } else {
            badgeView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * model must be non-null, because its uid is read at once. It derives isSelf and userId from
     * the model, starts the guard and ward batch, then refreshes every view.
     */
    public final void setProfile(final ProfileModel model) {
        this.profileModel = model;

        this.isSelf = (profileModel.uid == Variables.user_id);
        this.userId = profileModel.uid;

        INetResponse wardResponse = new ProfileHeaderLayout$18(this);

        INetResponse guardResponse = new ProfileHeaderLayout$19(this);
        ServiceProvider.batchRun(ServiceProvider.getGuardUrlList(userId, true, guardResponse),
                ServiceProvider.getWardNameList(userId, true, wardResponse, 3));

        this.updateViews();
    }

    /**
     * Applies one visibility to each content part that exists, with a null check for each
     * stub-inflated view. The region label and its divider change only when a region name exists.
     * Hiding removes the follow, fans and name click listeners; showing restores them, and the
     * name gets a new info listener even for the owner.
     */
    public final void setContentVisibility(int visibility) {
        if (fansCountLayout != null) {
            fansCountLayout.setVisibility(visibility);
        }
        if (liveCardView != null) {
            liveCardView.setVisibility(visibility);
        }
        if (photoCardLayout != null) {
            photoCardLayout.setVisibility(visibility);
        }
        if (cardView != null) {
            cardView.setVisibility(visibility);
        }
        if (signatureView != null) {
            signatureView.setVisibility(visibility);
        }
        if (idView != null) {
            String regionName = getRegionName();
            if(!TextUtils.isEmpty(regionName)){
                idView.setVisibility(visibility);
                idDivider.setVisibility(visibility);
            }
        }
        setLiveVisibility(visibility);
        followLayout.setVisibility(visibility);
        fansLayout.setVisibility(visibility);
        if (visibility == View.GONE) {
            followLayout.setOnClickListener(null);
            fansLayout.setOnClickListener(null);
            nameView.setOnClickListener(null);
        } else {
            nameView.setOnClickListener(createInfoClickListener());
            followLayout.setOnClickListener(clickListener);
            fansLayout.setOnClickListener(clickListener);
        }
    }

    /**
     * Affects only the live section view; a null section is ignored.
     */
    public final void setLiveVisibility(int visibility) {
        if (liveSection != null) {
            liveSection.setVisibility(visibility);
        }
    }

    /**
     * ProfileHeaderLayout$11 passes 0 for a living profile and 8 otherwise. On start the animation
     * is cancelled first, so it runs again from the beginning; the hidden indicator is also made
     * unclickable.
     */
    public final void setLiveStatus(int liveStatus) {
        // 0 means a live broadcast is running, anything else shows the replay entry
        if (liveStatus == 0) {
            if (liveStatusView != null) {
                liveStatusView.setText("直播中...");
            }
            if (liveIndicator != null) {
                liveIndicator.setVisibility(View.VISIBLE);
                liveIndicator.setClickable(true);
                if (liveAnimation != null) {
                    liveAnimation.cancel();
                    liveAnimation.start();
                }
            }
        } else {
            if (liveStatusView != null) {
                liveStatusView.setText("直播回放");
            }
            if (liveIndicator != null) {
                liveIndicator.setVisibility(View.GONE);
                liveIndicator.setClickable(false);
                if (liveAnimation != null) {
                    liveAnimation.cancel();
                }
            }
        }
    }

    /**
     * Requests count preview entries for the signed-in user, with Variables.user_id narrowed to
     * int, not for the shown userId; ProfileHeaderLayout$22 handles the reply.
     */
    public final void requestLivePreview(int count) {
        ServiceProvider.getLivePreviewList(false, new ProfileHeaderLayout$22(this), (int) Variables.user_id,count);
    }
}
