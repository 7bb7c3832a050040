/*
 * Shows up to four hosts in a two-by-two grid, each cell with a square cover, title, live tag,
 * avatar, badge and name. The constructor inflates the layout once, caches every cell's views and
 * forces cover and video frames to a fixed square size. setData then fills cells in list order,
 * hides the cells it has no item for, and stores each item's ids as view tags that the shared
 * click listeners read back. Tapping a user area opens a profile, tapping a video frame logs an
 * event and starts live playback, and the refresh text forwards to a caller-supplied
 * OnChangeClickListener and plays an animation.
 */
package com.meltavex.camera.android.newsfeed.lastest;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.live.LiveVideoActivity;
import com.meltavex.camera.android.profile.ProfileFragment;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.util.List;

public class NewsfeedPotentialView extends LinearLayout {
    /**
     * Spacing in pixels; counted three times across one row: left edge, middle and right edge.
     */
    private final int gap = Methods.densityToPx(3);
    /**
     * Side of each square cell: screen width minus three gaps, halved with integer division.
     * Example: a 1080 px screen at density 3 gives gap 9, so (1080 - 27) / 2 = 526. The screen
     * width is read once when the instance is created, so later changes to it don't resize an
     * existing view.
     */
    private final int itemWidth = ((Variables.screenWidthForPortrait - gap * 3) / 2);

    //左上（位置1）
    private AutoAttachRecyclingImageView coverImage1;
    /**
     * Live tag container, shown only when the item's isLive is true.
     */
    private RelativeLayout liveTagLayout1;
    private ImageView liveTagIcon1;
    private TextView liveTagText1;
    private TextView titleText1;
    private RoundedImageView avatar1;
    /**
     * Shown only when the item's badgeType is exactly 1.
     */
    private ImageView badge1;
    private TextView nameText1;
    /**
     * Clickable user area; setData stores the item's userId in its tag for profileClickListener.
     */
    private LinearLayout userLayout1;
    /**
     * Clickable video frame; its tag holds the item's liveId for liveClickListener, and it turns
     * INVISIBLE when that liveId is 0.
     */
    private RelativeLayout videoLayout1;
    //右上（位置2）
    private AutoAttachRecyclingImageView coverImage2;
    /**
     * Same roles as the position 1 fields, filled from the item at index 1.
     */
    private RelativeLayout liveTagLayout2;
    private ImageView liveTagIcon2;
    private TextView liveTagText2;
    private TextView titleText2;
    private RoundedImageView avatar2;
    private ImageView badge2;
    private TextView nameText2;
    private LinearLayout userLayout2;
    private RelativeLayout videoLayout2;
    //左下（位置3）
    private AutoAttachRecyclingImageView coverImage3;
    /**
     * Same roles, filled from the item at index 2.
     */
    private RelativeLayout liveTagLayout3;
    private ImageView liveTagIcon3;
    private TextView liveTagText3;
    private TextView titleText3;
    private RoundedImageView avatar3;
    private ImageView badge3;
    private TextView nameText3;
    private LinearLayout userLayout3;
    private RelativeLayout videoLayout3;
    //右下（位置4）
    private AutoAttachRecyclingImageView coverImage4;
    /**
     * Same roles, filled from the item at index 3.
     */
    private RelativeLayout liveTagLayout4;
    private ImageView liveTagIcon4;
    private TextView liveTagText4;
    private TextView titleText4;
    private RoundedImageView avatar4;
    private ImageView badge4;
    private TextView nameText4;
    private LinearLayout userLayout4;
    private RelativeLayout videoLayout4;

    private List<PotentialHostItem> hostItems;//所有潜力主播的信息集合

    //换一批
    TextView refreshText;
    /**
     * Loaded once in initView and replayed on each refresh tap that reaches a listener.
     */
    Animation refreshAnimation;

    public NewsfeedPotentialView(Context context) {
        this(context, null);
    }

    public NewsfeedPotentialView(Context context,
                                 AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsfeedPotentialView(Context context, AttributeSet attrs,
                                 int defStyle) {
        // mContext must be set before initView, because initView inflates the layout with it.
        super(context, attrs, defStyle);
        mContext = context;
       initView();
    }

    private View contentView;
    private void initView(){
        // Inflated with no parent, so the layout root's own layout_ attributes are not applied;
        // addView then gives it this LinearLayout's default parameters.
        contentView = View.inflate(mContext, R.layout.newsfeed_potential_layout, null);
        addView(contentView);
        coverImage1 = (AutoAttachRecyclingImageView) contentView.findViewById(R.id.cover_image1);
        coverImage2 = (AutoAttachRecyclingImageView) contentView.findViewById(R.id.cover_image2);
        coverImage3 = (AutoAttachRecyclingImageView) contentView.findViewById(R.id.cover_image3);
        coverImage4 = (AutoAttachRecyclingImageView) contentView.findViewById(R.id.cover_image4);

        // One params object is shared by all four covers, so changing it later would resize all of
        // them at once. It also replaces any rules the covers had in the XML, leaving them as
        // itemWidth squares inside their RelativeLayout parents.
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rl.width = itemWidth;
        rl.height = itemWidth;
        coverImage1.setLayoutParams(rl);
        coverImage2.setLayoutParams(rl);
        coverImage3.setLayoutParams(rl);
        coverImage4.setLayoutParams(rl);

        liveTagLayout1 = (RelativeLayout) contentView.findViewById(R.id.live_tag1);
        liveTagLayout2 = (RelativeLayout) contentView.findViewById(R.id.live_tag2);
        liveTagLayout3 = (RelativeLayout) contentView.findViewById(R.id.live_tag3);
        liveTagLayout4 = (RelativeLayout) contentView.findViewById(R.id.live_tag4);

        liveTagIcon1 = (ImageView) contentView.findViewById(R.id.live_tag_icon1);
        liveTagIcon2 = (ImageView) contentView.findViewById(R.id.live_tag_icon2);
        liveTagIcon3 = (ImageView) contentView.findViewById(R.id.live_tag_icon3);
        liveTagIcon4 = (ImageView) contentView.findViewById(R.id.live_tag_icon4);

        liveTagText1 = (TextView) contentView.findViewById(R.id.live_tag_text1);
        liveTagText2 = (TextView) contentView.findViewById(R.id.live_tag_text2);
        liveTagText3 = (TextView) contentView.findViewById(R.id.live_tag_text3);
        liveTagText4 = (TextView) contentView.findViewById(R.id.live_tag_text4);

        titleText1 = (TextView) contentView.findViewById(R.id.potential_video_title1);
        titleText2 = (TextView) contentView.findViewById(R.id.potential_video_title2);
        titleText3 = (TextView) contentView.findViewById(R.id.potential_video_title3);
        titleText4 = (TextView) contentView.findViewById(R.id.potential_video_title4);

        avatar1 = (RoundedImageView) contentView.findViewById(R.id.potential_avatar1);
        avatar2 = (RoundedImageView) contentView.findViewById(R.id.potential_avatar2);
        avatar3 = (RoundedImageView) contentView.findViewById(R.id.potential_avatar3);
        avatar4 = (RoundedImageView) contentView.findViewById(R.id.potential_avatar4);

        badge1 = (ImageView) contentView.findViewById(R.id.potential_badge1);
        badge2 = (ImageView) contentView.findViewById(R.id.potential_badge2);
        badge3 = (ImageView) contentView.findViewById(R.id.potential_badge3);
        badge4 = (ImageView) contentView.findViewById(R.id.potential_badge4);

        nameText1 = (TextView) contentView.findViewById(R.id.potential_name1);
        nameText2 = (TextView) contentView.findViewById(R.id.potential_name2);
        nameText3 = (TextView) contentView.findViewById(R.id.potential_name3);
        nameText4 = (TextView) contentView.findViewById(R.id.potential_name4);

        userLayout1 = (LinearLayout) contentView.findViewById(R.id.rece_user_info1);
        userLayout2 = (LinearLayout) contentView.findViewById(R.id.rece_user_info2);
        userLayout3 = (LinearLayout) contentView.findViewById(R.id.rece_user_info3);
        userLayout4 = (LinearLayout) contentView.findViewById(R.id.rece_user_info4);

        videoLayout1 = (RelativeLayout) contentView.findViewById(R.id.video_layout1);
        videoLayout2 = (RelativeLayout) contentView.findViewById(R.id.video_layout2);
        videoLayout3 = (RelativeLayout) contentView.findViewById(R.id.video_layout3);
        videoLayout4 = (RelativeLayout) contentView.findViewById(R.id.video_layout4);

        // Same approach for the video frames: one shared LinearLayout params object with zero
        // margins, which replaces whatever sizing and margins the XML gave them.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearLayoutParams.width = itemWidth;
        linearLayoutParams.height = itemWidth;
        videoLayout1.setLayoutParams(linearLayoutParams);
        videoLayout2.setLayoutParams(linearLayoutParams);
        videoLayout3.setLayoutParams(linearLayoutParams);
        videoLayout4.setLayoutParams(linearLayoutParams);

        refreshText = (TextView) contentView.findViewById(R.id.refresh_text);
        refreshAnimation = AnimationUtils.loadAnimation(getContext(),R.anim.lastest_refresh_btn);
    }
    /**
     * Shared by all four video frames; the tapped view's tag decides which live to open.
     */
    private View.OnClickListener liveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OpLog.create("Aq").addParam("Ac").submit();
            // The tag is the long liveId autoboxed by setData, unboxed here; the view only works
            // as intended after setData has tagged the frame.
            long liveId = (Long) v.getTag();
            LiveVideoActivity.startLive(mContext, liveId);
        }
    };

    private View.OnClickListener profileClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads back the userId that setData stored as this user area's tag.
            long userCode = (Long) v.getTag();
            ProfileFragment.openProfileById(mContext, userCode);
        }
    };

    private View.OnClickListener refreshClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // 换一批的点击事件
            if (changeClickListener != null){
                changeClickListener.onClick();
                refreshText.startAnimation(refreshAnimation);
            }
        }
    };

    /**
     * Can be called before or after setData, since the refresh listener reads the field at click
     * time.
     */
    public void setClickListener(OnChangeClickListener changeCL){
        changeClickListener = changeCL;
    }

    /**
     * Carries no data; this view does not change its cells on refresh, so new items only appear
     * through another setData call.
     */
    public interface OnChangeClickListener {
        void onClick();
    }

    OnChangeClickListener changeClickListener;
    Context mContext;
    /**
     * 绑定数据
     */
    public  void setData(List<PotentialHostItem> items) {
        // A null or empty list returns at once, leaving the previous content on screen and not
        // attaching the refresh listener.
        if (items == null || items.size() <= 0) {
            return;
        }
        // Every cell is reset to VISIBLE first, because an earlier call may have hidden some;
        // without this reset, a longer list after a shorter one would leave cells hidden.
        userLayout1.setVisibility(VISIBLE);
        userLayout2.setVisibility(VISIBLE);
        userLayout3.setVisibility(VISIBLE);
        userLayout4.setVisibility(VISIBLE);
        videoLayout1.setVisibility(VISIBLE);
        videoLayout2.setVisibility(VISIBLE);
        videoLayout3.setVisibility(VISIBLE);
        videoLayout4.setVisibility(VISIBLE);
        // Avatar options: the default head image serves both as placeholder and as fallback on
        // failure.
        LoadOptions normalOptions = new LoadOptions();
        normalOptions.imageOnFail = R.drawable.head_default_rect;
        normalOptions.stubImage = R.drawable.head_default_rect;

        // Cover options: async fade-in with a transparent placeholder and failure image.
        LoadOptions coverOptions = new LoadOptions();
        coverOptions.animationForAsync =true;
        coverOptions.imageOnFail = R.drawable.houtq_default_transparent;
        coverOptions.stubImage = R.drawable.houtq_default_transparent;
        // Only indices 0 to 3 match a branch, so items after the fourth are ignored; each branch
        // also sets the visibility of its own parts from scratch.
        for (int i = 0; i < items.size(); i++) {
            if (i == 0) {//左上(位置1)
                // Only the first cover is loaded with a BaseImageLoadingListener; the other three
                // pass null.
                coverImage1.loadImage(items.get(0).coverUrl,coverOptions,new BaseImageLoadingListener());
                titleText1.setText(items.get(0).videoTitle);
                avatar1.loadImage(items.get(0).headUrl, normalOptions, null);
                nameText1.setText(items.get(0).userName);
                // The icon and text are reassigned each time the tag is shown, so the tag always
                // shows the live icon and label.
                if (!(items.get(0).isLive)) {
                    liveTagLayout1.setVisibility(View.GONE);
                } else {
                    liveTagLayout1.setVisibility(View.VISIBLE);
                    liveTagIcon1.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_live_tag));
                    liveTagText1.setText("直播");
                }

                // INVISIBLE rather than GONE keeps the frame's space in the grid; the
                // top-of-method reset makes it visible again on the next call.
                if (items.get(0).liveId == 0) {
                    videoLayout1.setVisibility(INVISIBLE);
                }


                // Any value other than 1, including 0, hides the badge.
                if (items.get(0).badgeType != 1) {
                    badge1.setVisibility(View.GONE);
                }else {
                    badge1.setVisibility(View.VISIBLE);
                }

                // The long ids are boxed into Long tags, which both click listeners cast back.
                userLayout1.setTag(items.get(0).userId);
                userLayout1.setOnClickListener(profileClickListener);
                videoLayout1.setTag(items.get(0).liveId);
                videoLayout1.setOnClickListener(liveClickListener);

                // Size 1 case: position 2 becomes INVISIBLE so it still holds the right half of
                // the top row, while the bottom row is removed with GONE.
                if (items.size() == 1) {
                    userLayout2.setVisibility(INVISIBLE);
                    userLayout3.setVisibility(GONE);
                    userLayout4.setVisibility(GONE);
                    videoLayout2.setVisibility(INVISIBLE);
                    videoLayout3.setVisibility(GONE);
                    videoLayout4.setVisibility(GONE);
                }
            }

            if (i == 1) {//右上（位置2）
                coverImage2.loadImage(items.get(1).coverUrl,coverOptions,null);
                titleText2.setText(items.get(1).videoTitle);
                avatar2.loadImage(items.get(1).headUrl, normalOptions, null);
                nameText2.setText(items.get(1).userName);
                if (!(items.get(1).isLive)) {
                    liveTagLayout2.setVisibility(View.GONE);
                } else {
                    liveTagLayout2.setVisibility(View.VISIBLE);
                    liveTagIcon2.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_live_tag));
                    liveTagText2.setText("直播");
                }

                if (items.get(1).liveId == 0) {
                    videoLayout2.setVisibility(INVISIBLE);
                }


                if (items.get(1).badgeType != 1) {
                    badge2.setVisibility(View.GONE);
                }else {
                    badge2.setVisibility(View.VISIBLE);
                }

                userLayout2.setTag(items.get(1).userId);
                userLayout2.setOnClickListener(profileClickListener);
                videoLayout2.setTag(items.get(1).liveId);
                videoLayout2.setOnClickListener(liveClickListener);

                // Size 2 case: both cells of the bottom row are GONE, leaving only the filled top
                // row.
                if (items.size() == 2) {
                    userLayout3.setVisibility(GONE);
                    userLayout4.setVisibility(GONE);
                    videoLayout3.setVisibility(GONE);
                    videoLayout4.setVisibility(GONE);
                }
            }

            if (i == 2) {//左下（位置3）
                coverImage3.loadImage(items.get(2).coverUrl,coverOptions,null);
                titleText3.setText(items.get(2).videoTitle);
                avatar3.loadImage(items.get(2).headUrl, normalOptions, null);
                nameText3.setText(items.get(2).userName);
                if (!(items.get(2).isLive)) {
                    liveTagLayout3.setVisibility(View.GONE);
                } else {
                    liveTagLayout3.setVisibility(View.VISIBLE);
                    liveTagIcon3.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_live_tag));
                    liveTagText3.setText("直播");
                }

                if (items.get(2).liveId == 0) {
                    videoLayout3.setVisibility(INVISIBLE);
                }

                if (items.get(2).badgeType != 1) {
                    badge3.setVisibility(View.GONE);
                }else {
                    badge3.setVisibility(View.VISIBLE);
                }

                userLayout3.setTag(items.get(2).userId);
                userLayout3.setOnClickListener(profileClickListener);
                videoLayout3.setTag(items.get(2).liveId);
                videoLayout3.setOnClickListener(liveClickListener);
                // Size 3 case: position 4 becomes INVISIBLE so position 3 keeps its width on the
                // left of the bottom row.
                if (items.size() == 3) {
                    userLayout4.setVisibility(INVISIBLE);
                    videoLayout4.setVisibility(INVISIBLE);
                }
            }

            // Reached only when the list has four or more items, so no trailing cells need hiding
            // here.
            if (i == 3) {//右下（位置4）
                coverImage4.loadImage(items.get(3).coverUrl,coverOptions,null);
                titleText4.setText(items.get(3).videoTitle);
                avatar4.loadImage(items.get(3).headUrl, normalOptions, null);
                nameText4.setText(items.get(3).userName);
                if (!(items.get(3).isLive)) {
                    liveTagLayout4.setVisibility(View.GONE);
                } else {
                    liveTagLayout4.setVisibility(View.VISIBLE);
                    liveTagIcon4.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_live_tag));
                    liveTagText4.setText("直播");
                }

                if (items.get(3).liveId == 0) {
                    videoLayout4.setVisibility(INVISIBLE);
                }

                if (items.get(3).badgeType != 1) {
                    badge4.setVisibility(View.GONE);
                }else {
                    badge4.setVisibility(View.VISIBLE);
                }

                userLayout4.setTag(items.get(3).userId);
                userLayout4.setOnClickListener(profileClickListener);
                videoLayout4.setTag(items.get(3).liveId);
                videoLayout4.setOnClickListener(liveClickListener);
            }
        }

        // Attached on every non-empty call; setting the same listener again just replaces it.
        refreshText.setOnClickListener(refreshClickListener);
    }
}
