/*
 * Shows one popularity entry (a photo, a hot post or a short video) in a view control whose layout
 * comes from a subclass through getLayoutId. initViews must run before bind, because bind uses the
 * views it finds under rootView. bind loads the avatar and sets the badge. It then installs click
 * listeners: the root opens the entry's own screen, chosen by rank, and the rounded avatar and the
 * name open the profile. Private helpers turn large counts into a number plus a k, m or b suffix,
 * and read the on-screen position of a position holder view.
 */
package com.meltavex.camera.android.newsfeed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.blog.BlogCommentFragment;
import com.meltavex.camera.android.comment.ShortVideoCommentFragment;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.newsfeed.model.PopularityPopStarModel;
import com.meltavex.camera.android.photo.PhotoCommentFragment;
import com.meltavex.camera.android.profile.ProfileFragment;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.view.CommonViewControl;

/** /
 * 明星贴首页推荐   热点贴中     明星贴基类view   热点贴数字构造
 */
public abstract class NewsfeedBasePopStarViewCtrl extends CommonViewControl{
    protected AutoAttachRecyclingImageView avatarImage;
    private RoundedImageView roundedImage;
    protected TextView nameView;
    private ImageView badgeView;
    /**
     * Rebuilt on every bind so that it captures the current model. The rounded avatar and the name
     * view share it.
     */
    private View.OnClickListener clickListener;
    private long startTime;
    private long endTime;

    @Override
    public abstract int getLayoutId();

    @Override
    protected void initViews() {
        // bind uses roundedImage, badgeView and nameView without null checks, so a layout lacking
        // those ids fails at bind time.
        super.initViews();
        avatarImage = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.newsfeed_popularity_pop_star_commend_avatar_img);
        roundedImage = (RoundedImageView)rootView.findViewById(R.id.newsfeed_popularity_pop_star_commend_rounded_img);
        nameView = (TextView) rootView.findViewById(R.id.newsfeed_popularity_pop_star_commend_name_tv);
        badgeView = (ImageView) rootView.findViewById(R.id.newsfeed_popularity_pop_star_commend_avatar_img_badge);
    }

    public void bind(final PopularityPopStarModel model){
        // A new LoadOptions is made for each bind. Stub and failure image are both the default
        // head, so that picture shows while loading and after a failed load.
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.stubImage = R.drawable.common_default_head;
        loadOptions.imageOnFail = R.drawable.common_default_head;
        roundedImage.loadImage(model.nickName,loadOptions,null);
        // The VIP badge wins over the followed badge. With neither, the badge is hidden, so a
        // recycled view never shows a stale badge.
        if (model.isVip){
            badgeView.setImageResource(R.drawable.personal_certificated_badge);
            badgeView.setVisibility(View.VISIBLE);
        } else if (model.isFollowed){
            badgeView.setImageResource(R.drawable.relation_followed_badge);
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.GONE);
        }

        View.OnClickListener itemClickListener = null;
        // The rank picks the screen opened by tapping the entry: 1 is a photo, 2 is a hot post, 3
        // is a short video.
        switch (model.rank) {
            case 1 :  //明星照
                itemClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoCommentFragment.show(VarComponent.getFallbackActivity(), model.description, model.starId, model.userId, -1);
                        // All three rank cases log the same event and source after opening their
                        // screen, so the log does not record which kind of entry was tapped.
                        OpLog.create("Ao").setSource("Ab").submit();
                    }
                };
                break;
            case 3 ://单人视频
                itemClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShortVideoCommentFragment.start(VarComponent.getFallbackActivity(), model.userId, model.starId, model.description, -1);
                        OpLog.create("Ao").setSource("Ab").submit();
                    }
                };
                break;
            case 2 :        //热点贴
                itemClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BlogCommentFragment.startFromTerminal(VarComponent.getFallbackActivity(), model.description, model.starId, model.userId, model.imageUrl, -1);
                        OpLog.create("Ao").setSource("Ab").submit();
                    }
                };
                break;
        }

        // For any other rank the root's listener is cleared, so tapping it opens
        // nothing.
        if (itemClickListener != null) {
            rootView.setOnClickListener( itemClickListener);
        } else {
            rootView.setOnClickListener(null);
        }
        // The avatar and name open the profile instead of the item's own screen.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileFragment.openProfileWithName(VarComponent.getFallbackActivity(), model.description, model.starId);
                // The profile tap logs under a different event and source from the item taps, so
                // the two kinds of tap can be told apart.
                OpLog.create("Hc").setSource("NEWSFEEDPOPULARITY").submit();
            }
        };
        roundedImage.setOnClickListener(clickListener);
        nameView.setOnClickListener(clickListener);
    }

    private long duration = 0;
    private String TAG;

    private void locateAnchorOnScreen(int[] pos) {
        // pos is written only when it has exactly two slots and the layout has a position holder.
        // Otherwise it keeps its old values.
        if (pos != null && pos.length == 2 && rootView != null) {
            if(rootView.findViewById(R.id.position_holder) != null){
                rootView.findViewById(R.id.position_holder).getLocationOnScreen(pos);
            }
        }
    }

/** /
 * 0-999原数
1,000-999,999k
1,000,000-999,999,999m
1,000,000,000-999,999,999,999b
 */
    private String[] splitCount(long count) {
        // Returns the number and the suffix as two strings. For example, 1234 gives {"1.2", "k"}
        // and 2500000 gives {"2.5", "m"}. Counts below 1000, negatives included, come back
        // unchanged with an empty suffix.
        String number = "0";
        String amount = "";
        if (count < 1000) {
            number = "" + count;
            amount = "";
        } else if (count < 1000000) {
            number = formatScaled(count, 1000);
            amount = "k";
        } else if (count < 1000000000) {
            number = formatScaled(count, 1000000);
            amount = "m";
        } else {
            // There is no suffix above b, so the number part just grows. For example,
            // 2,000,000,000,000 gives "2000" with "b".
            number = formatScaled(count, 1000000000);
            amount = "b";
        }
        return new String[]{number, amount};
    }

    //格式化处理数字，去除小数部分的0。
    private static String formatScaled(long num, long divisor) {
        // One decimal is kept by dividing by a tenth of the divisor, and the result is truncated,
        // not rounded. For 1999 with divisor 1000: side = 1999 / 100 = 19, remain 9, side 1,
        // giving "1.9". For 1000, remain is 0 and the result is "1". For 999999, the result is
        // "999.9", so the count stays in the k range.
        long mSale = 10;
        long side = num / (divisor / mSale);
        long remain = side % mSale;
        side /= mSale;
        return remain == 0 ? String.valueOf(side) : String.format("%d.%d", side, remain);
    }

    /**
     * Does the same lookup as locateAnchorOnScreen, filling location with the holder's x and y on
     * screen. The position argument does not affect the result.
     */
    private void locateAnchor(int position, int[] location) {
        if (location != null && location.length == 2 && rootView != null) {
            if(rootView.findViewById(R.id.position_holder) != null){
                rootView.findViewById(R.id.position_holder).getLocationOnScreen(location);
            }
        }
    }
}
