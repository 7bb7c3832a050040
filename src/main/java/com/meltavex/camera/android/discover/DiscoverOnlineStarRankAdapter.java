/*
 * Turns a list of online star ranking entries into list rows, choosing between two row layouts by
 * each entry's sourceTag: 0–3 use one layout and 4–6 the other. getView inflates a row or reuses
 * one through the holder kept in its tag, hides the divider on the last row and binds the data.
 * Binding goes either to bindRankItem, updateRecommendRow and layoutUserNameCompact, or to
 * bindStarItem. It then wires the row click, the follow button and the live-room icon. Names and
 * donor text are cut to fit by measuring them with three TextPaints against the portrait screen
 * width. A successful follow request updates the entry's relationStatus and refreshes the whole
 * list on the UI thread.
 */
package com.meltavex.camera.android.discover;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.live.LiveVideoActivity;
import com.meltavex.camera.android.profile.ProfileIconUtils;
import com.meltavex.camera.android.profile.UserFragment2;
import com.meltavex.camera.android.relation.IRelationCallback;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.relation.RelationUtils;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.StringUtils;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.IconImageView;
import com.meltavex.camera.android.view.SelectorTextView;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class DiscoverOnlineStarRankAdapter extends DiscoverRankBaseAdapter {
    private LayoutInflater inflater;
    BaseActivity activity;
    /**
     * Owned by the adapter. replaceItems copies entries into it, so later changes to the caller's
     * list do not show up until the next replaceItems.
     */
    private List<DiscoverOnlineStarInfo> items = new ArrayList<DiscoverOnlineStarInfo>();
    private LoadOptions loadOptions;

    private int width = 0;

    public DiscoverOnlineStarRankAdapter(Context context) {
        // The context must be a BaseActivity, or this cast throws at construction. The activity is
        // also used for resources, text spans, follow requests and runOnUiThread.
        this.activity = (BaseActivity) context;
        this.inflater = LayoutInflater.from(context);
        this.width = Methods.densityToPx(35);

        this.loadOptions = new LoadOptions();
        // Avatars are requested square, densityToPx(35) on each side.
        this.loadOptions.setSize(this.width, this.width);
        // The default head is shown both while an avatar loads and when loading fails.
        this.loadOptions.stubImage = R.drawable.common_default_head;
        this.loadOptions.imageOnFail = R.drawable.common_default_head;

        // These paints only measure text and never draw it. Their sizes come from the same
        // dimension resources as the row text, so the ellipsized widths match what is drawn.
        this.namePaint = new TextPaint();
        this.namePaint.setTextSize(this.activity.getResources().getDimension(
                R.dimen.discover_rank_big_userName_textSize));

        this.reasonPaint = new TextPaint();
        this.reasonPaint.setTextSize(this.activity.getResources().getDimension(
                R.dimen.discover_rank_desc_textSize));

        this.contributionPaint = new TextPaint();
        this.contributionPaint.setTextSize(this.activity.getResources().getDimension(
                R.dimen.discover_rank_desc_textSize_space));
    }
    
    /**
     * Debounces follow taps. It returns false when less than 600 ms have passed since the previous
     * call, and it resets lastClickTime on every call, allowed or not. Taps at 0, 500 and 1000 ms:
     * the first is allowed, 500 is rejected, and 1000 is also rejected because 1000 − 500 = 500 <
     * 600.
     */
    private boolean isClickAllowed() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 600) {
            lastClickTime = time;
            return false;
        } else {
            lastClickTime = time;
            return true;
        }
    }

    /**
     * Shared by every row's follow button, so the 600 ms window applies across the whole list, not
     * per row.
     */
    long lastClickTime = 0;
    private TextPaint namePaint = null;
    private TextPaint reasonPaint = null;
    private TextPaint contributionPaint = null;

    /**
     * A null text gives an empty string. Otherwise TextUtils.ellipsize cuts the end and adds an
     * ellipsis so that, measured with paint, the result fits avalibleWidth pixels.
     */
    private static String ellipsizeText(String text, float avalibleWidth, TextPaint paint) {
        Methods.logInfo("avalibleWidthavalibleWidth", "" + avalibleWidth);
        if (text == null) {
            return "";
        }
        return TextUtils.ellipsize(text, paint, avalibleWidth, TextUtils.TruncateAt.END).toString();
    }

    @Override
    public final void replaceItems(List<DiscoverOnlineStarInfo> lstItems) {
        // Clearing first means a null argument leaves the list empty rather than keeping the old
        // entries.
        this.items.clear();
        if (lstItems != null) {
            this.items.addAll(lstItems);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow an entry across replaceItems.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType returns sourceTag as it stands, and ListView needs every type to lie
        // between 0 and getViewTypeCount() − 1. So each sourceTag has to be in 0..6.
        return 7;
    }

    @Override
    public int getItemViewType(int position) {
        return this.items.get(position).sourceTag;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final DiscoverOnlineStarInfo item = (DiscoverOnlineStarInfo) this.getItem(position);
        final int viewType = this.getItemViewType(position);
        DiscoverOnlineStarHolder holder;
        // ListView only hands back a convertView of the same view type, so a reused row's holder
        // always matches its layout. Types 0–3 and 4–6 inflate different layouts.
        if (convertView == null) {
            holder = new DiscoverOnlineStarHolder();
            switch (viewType) {
            case 0:
            case 1:
            case 2:
            case 3:
                convertView = inflater.inflate(R.layout.discover_online_star_item, null);
                initViews(holder, convertView, viewType);
                convertView.setTag(holder);
                break;
            case 4:
            case 5:
            case 6:
                convertView = inflater.inflate(R.layout.discover_rank_star_item, null);
                initViews(holder, convertView, viewType);
                convertView.setTag(holder);
                break;
            default:
                break;
            }
        } else {
            holder = (DiscoverOnlineStarHolder) convertView.getTag();
        }
        // INVISIBLE rather than GONE keeps the divider's space, so the last row keeps the same
        // height as the others.
        if (position == this.getCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        this.bindViewHolder(holder, item, viewType);

        // The listener is replaced on every bind because a recycled row now shows a different
        // item. Rows of types 4–6 ignore clicks, and the others open the user's profile.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewType == 4 || viewType == 5 || viewType == 6) {
                    return;
                }
                openUserProfile(item.userId, item.userName, item.sourceTag);
            }
        });

        // Runs after binding, and for every type 0–3 row, so a recycled follow button never keeps
        // a listener that belonged to another item.
        this.bindWatchButton(holder, item, viewType);

        return convertView;
    }

    /**
     * Types 4–6 leave followButton, nameText, sexIcon, fansLayout, descText and arrowIcon null.
     * That is why updateRecommendRow and bindWatchButton return early for those types. In both
     * layouts fansCountText shows the rank number, rankText the user name and scoreText the count.
     */
    private void initViews(final DiscoverOnlineStarHolder holder, final View convertView,
            int viewType) {
        if (convertView == null) {
            return;
        }
        switch (viewType) {
        case 0:
        case 1:
        case 2:
        case 3:
            holder.avatarImage = (RoundedImageView) convertView
                    .findViewById(R.id.discover_online_star_user_head);
            holder.crownIcon = (ImageView) convertView
                    .findViewById(R.id.discover_online_star_item_star_icon);
            holder.followButton = (SelectorTextView) convertView
                    .findViewById(R.id.discover_online_star_user_action);
            holder.rankText = (TextView) convertView
                    .findViewById(R.id.discover_online_star_user_name);
            holder.scoreText = (TextView) convertView
                    .findViewById(R.id.discover_star_time_seperator);
            holder.nameText = (TextView) convertView.findViewById(R.id.discover_star_fan_name);
            holder.divider = convertView.findViewById(R.id.discover_star_rank_divider);
            holder.fansCountText = (TextView) convertView
                    .findViewById(R.id.discover_online_star_user_layout_fans_text);
            holder.sexIcon = (IconImageView) convertView.findViewById(R.id.discover_star_sex_icon);
            holder.fansLayout = (LinearLayout) convertView.findViewById(R.id.discover_star_ll_fan);
            convertView.findViewById(R.id.discover_star_arrow);
            holder.descText = (TextView) convertView.findViewById(R.id.discover_star_fan_des);
            holder.coverImage = (AutoAttachRecyclingImageView) convertView
                    .findViewById(R.id.discover_online_star_bg);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.discover_online_star_item_arrow);

            break;
        case 4:
        case 5:
        case 6:
            holder.fansCountText = (TextView) convertView
                    .findViewById(R.id.discover_online_star_user_layout_fans_text);
            holder.avatarImage = (RoundedImageView) convertView
                    .findViewById(R.id.discover_online_star_user_head);
            holder.crownIcon = (ImageView) convertView
                    .findViewById(R.id.discover_online_star_item_star_icon);
            holder.rankText = (TextView) convertView.findViewById(R.id.discover_online_star_user_name);
            holder.scoreText = (TextView) convertView
                    .findViewById(R.id.discover_star_time_seperator);
            holder.contributeText = (TextView) convertView
                    .findViewById(R.id.discover_star_cotribute_text);

            convertView.findViewById(R.id.discover_star_arrow);
            holder.divider = convertView.findViewById(R.id.discover_star_rank_divider);
            holder.coverImage = (AutoAttachRecyclingImageView) convertView
                    .findViewById(R.id.discover_online_star_bg);
            break;
        default:
            break;
        }
    }

    /**
     * The order matters for types 0–3: bindRankItem fills scoreText first, and
     * layoutUserNameCompact then measures that text to size the name.
     */
    private void bindViewHolder(final DiscoverOnlineStarHolder holder, final DiscoverOnlineStarInfo info, int viewType) {
        switch (viewType) {
        case 0:
        case 1:
        case 2:
        case 3:
            this.bindRankItem(holder, info, viewType);
            this.updateRecommendRow(holder, info, viewType);
            this.layoutUserNameCompact(holder, info);
            break;
        case 4:
        case 5:
        case 6:
        	// bindStarItem sizes the name itself, after it has set scoreText.
        	this.bindStarItem(holder, info);

            break;
        default:
            break;
        }
    }

    /**
     * The ONLINESTAR click is logged for every profile opened. A second NEWANCHOR entry is logged
     * only when sourceTag is 3.
     */
    private void openUserProfile(int userId, String userName, int sourceTag) {
        OpLog.create("Hc").setSource("ONLINESTAR").commit();
        UserFragment2.openProfileWithStats(this.activity, userId, userName, null, null);
        if (sourceTag == 3) {
            OpLog.create("Hc").setSource("NEWANCHOR").commit();
        }
    }

    /**
     * Leaves the donor name screen width − densityToPx(205) − description width − densityToPx(5) −
     * 10 px, measured with reasonPaint.
     */
    private void setDonorName(String name, TextView textView, String description) {
        textView.setText(ellipsizeText(name,
                (int) (Variables.screenWidthForPortrait - Methods.densityToPx(205)
                        - this.reasonPaint.measureText(description)) - Methods.densityToPx(5) - 10,
                this.reasonPaint));
    }

    /**
     * Reserves room for the score text plus the "分享热值" suffix and densityToPx(10). Example: on a
     * 1080 px screen, with densityToPx giving 615, 15 and 30 and the measured text 120 px, the
     * name gets 1080 − 615 − 15 − 150 − 10 = 290 px.
     */
    private void layoutUserNameWithHeat(final DiscoverOnlineStarHolder holder, final DiscoverOnlineStarInfo info) {
        int avalibleWidth = (int) (Variables.screenWidthForPortrait
                - Methods.densityToPx(205)
                - Methods.densityToPx(5) - (Methods.densityToPx(10) + this.namePaint
                .measureText(holder.scoreText.getText().toString() + "分享热值")))
                - 10;
        holder.rankText.setText(DiscoverOnlineStarRankAdapter.ellipsizeText(info.userName,
                avalibleWidth, this.namePaint));
    }

    /**
     * Reserves densityToPx(95) and the contribution block (densityToPx(20) + the "贡献值" label +
     * score width). It also reserves the level block (densityToPx(29) + 18 + starLevel digits) and
     * densityToPx(5) + 10. The score is measured with namePaint, although it is shown in
     * scoreText.
     */
    private void layoutUserNameWithScore(final DiscoverOnlineStarHolder holder, final DiscoverOnlineStarInfo info) {

        final float scoreW = this.namePaint.measureText(holder.scoreText.getText().toString());
        final float jiluoW = Methods.densityToPx(20) + this.contributionPaint.measureText("贡献值") + scoreW;
        final int v = Methods.densityToPx(5) + 10;
        int avalibleWidth = (int) (Variables.screenWidthForPortrait - Methods.densityToPx(95) - jiluoW)
                - (Methods.densityToPx(29) + 18 + (int) this.reasonPaint.measureText("" + info.starLevel))
                - v;
        holder.rankText.setText(ellipsizeText(info.userName, avalibleWidth, this.namePaint));
    }

    /**
     * The narrow reservation is densityToPx(205) + densityToPx(10) + densityToPx(2) + 24 px +
     * score width + 10 px. Whatever is left goes to the name.
     */
    private void layoutUserNameCompact(final DiscoverOnlineStarHolder holder, final DiscoverOnlineStarInfo info) {
        final float scoreW = this.namePaint.measureText(holder.scoreText.getText().toString());
        final float jiluoW = Methods.densityToPx(2) + 24 + scoreW;
        int avalibleWidth = (int) (Variables.screenWidthForPortrait - Methods.densityToPx(205)
                - Methods.densityToPx(10) - jiluoW) - 10;

        holder.rankText.setText(ellipsizeText(info.userName, avalibleWidth, this.namePaint));
    }

    /**
     * 上榜和填入头像姓名
     */
    private void bindRankItem(final DiscoverOnlineStarHolder holder, final DiscoverOnlineStarInfo info, int viewType) {
        if (holder == null) {
            return;
        }
        // Clearing the old drawable stops a recycled row from showing the previous user's head
        // while the new one loads.
        holder.avatarImage.setImageDrawable(null);
        if (info == null) {
            final RelativeLayout fansLayout = null;
            fansLayout.setVisibility(View.INVISIBLE);
            return;
        }

        // Ranks of three or more digits shrink to 10 sp, the others use 13 sp. Rank 99 ("99",
        // length 2) stays at 13, while rank 100 drops to 10.
        if (("" + info.rank).length() >= 3) {
            holder.fansCountText.setTextSize(10);
        } else {
            holder.fansCountText.setTextSize(13);
        }
        holder.fansCountText.setText(info.rank + "");
        holder.avatarImage.loadImage(info.headUrl, this.loadOptions, null);
        // Only the button's look is set here; its click action is set in bindWatchButton.
        RelationUtils.updateRelationButton(holder.followButton, info.relationStatus);
        
        // formatCount must return at least one character. All but the last character get the dark
        // black style and the last gets dark gray, so a five-character string gets black on
        // characters 0–3 and gray on character 4.
        String hotCountStr = StringUtils.formatCount(info.hotCount);
        final SpannableString spannString = new SpannableString(hotCountStr);
        spannString.setSpan(new TextAppearanceSpan(this.activity, R.style.Renren_NetworksWeb_darkBlack),
                0, hotCountStr.length() - 1,
                android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannString.setSpan(new TextAppearanceSpan(this.activity, R.style.Renren_NetworksWeb_darkGray),
                hotCountStr.length() - 1, hotCountStr.length(),
                android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.scoreText.setText(spannString, TextView.BufferType.SPANNABLE);

        // StarUtil sets the crown icon and the cover image from the entry's host, star and VIP
        // fields.
        StarUtil.setStarState(holder.crownIcon, holder.coverImage, info.redHostFlag, info.star, info.liveVipState, true, info.liveVipLogo);

        // A positive roomId shows sexIcon, which opens the live room in bindWatchButton, and hides
        // the arrow. Otherwise the arrow is shown only when onlineStatus is 1.
        if (info.roomId > 0 &&  holder.sexIcon != null) {
            holder.sexIcon.setVisibility(View.VISIBLE);
            if (holder.arrowIcon != null) {
                holder.arrowIcon.setVisibility(View.GONE);
            }
        } else {
            holder.sexIcon.setVisibility(View.GONE);
            switch (viewType) {
            case 0:
            case 1:
            case 2:
            case 3:
                if (info.onlineStatus == 1) {
                    holder.arrowIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.arrowIcon.setVisibility(View.GONE);
                }
                break;
            default:
                if (holder.arrowIcon != null) {
                    holder.arrowIcon.setVisibility(View.GONE);
                }
                break;
            }

        }
    }

    /**
     * 明星列表填入头像姓名
     */
    private void bindStarItem(final DiscoverOnlineStarHolder holder, final DiscoverOnlineStarInfo info) {
        // Unlike bindRankItem, a null info returns before any view is touched.
        if (holder == null || info == null) {
            return;
        }
        if (("" + info.rank).length() >= 3) {
            holder.fansCountText.setTextSize(10);
        } else {
            holder.fansCountText.setTextSize(13);
        }
        // Made visible explicitly so the rank shows even if the layout starts with it hidden.
        holder.fansCountText.setVisibility(View.VISIBLE);
        holder.fansCountText.setText(info.rank + "");
        holder.avatarImage.setImageDrawable(null);
        holder.avatarImage.loadImage(info.headUrl, this.loadOptions, null);

        // Uses the same split styling as the heat count: every character black except the last,
        // which is gray.
        String jiluoCountStr = StringUtils.formatCount(info.arContrib);
        final SpannableString jiluoString = new SpannableString(jiluoCountStr);
        jiluoString.setSpan(new TextAppearanceSpan(this.activity, R.style.Renren_NetworksWeb_darkBlack),
                0, jiluoCountStr.length() - 1,
                android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        jiluoString.setSpan(new TextAppearanceSpan(this.activity, R.style.Renren_NetworksWeb_darkGray),
                jiluoCountStr.length() - 1,
                jiluoCountStr.length(),
                android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.scoreText.setText(jiluoString, TextView.BufferType.SPANNABLE);
        // ProfileIconUtils draws the star level badge from starLevelStep and starLevel into
        // contributeText.
        ProfileIconUtils.getInstance().setLargeBadgeView(info.starLevelStep, info.starLevel, holder.contributeText);

        // Must run after scoreText is set, because the width it gives the name depends on that
        // text.
        this.layoutUserNameWithScore(holder, info);
        StarUtil.setStarState(holder.crownIcon, holder.coverImage, info.redHostFlag, info.star, info.liveVipState, true, info.liveVipLogo);
    }

    private void updateRecommendRow(final DiscoverOnlineStarHolder holder, final DiscoverOnlineStarInfo info, int viewType) {
        if (viewType == 4 || viewType == 5 || viewType == 6) {
            return;
        }
        if (info == null || holder == null) {
            return;
        }
        // Rows without a donor hide the whole donor line with GONE, so the row shrinks.
        if (!info.hasDonor) {
            holder.fansLayout.setVisibility(View.GONE);
        } else {
            holder.fansLayout.setVisibility(View.VISIBLE);
            String description = "";
            // Types 0, 1 and 3 share the first-line label and type 2 uses the second-line label.
            // Any other type leaves the description empty.
            if (viewType == 0 || viewType == 1 || viewType == 3) {
                description = this.activity.getResources().getString(
                        R.string.discover_star_right_first_line);
            } else if (viewType == 2) {
                description = this.activity.getResources().getString(
                        R.string.discover_star_right_second_line);
            }

            if (info.hasDonor) {
                final String desText = description;
                holder.descText.setText(desText);
                final String name = info.donorUserName;
                float singleW = reasonPaint.measureText(desText);

                // Example: on a 1080 px screen, with densityToPx(205) at 615, a 120 px label and
                // densityToPx(5) at 15, the donor name gets 1080 − 615 − 120 − 15 − 10 = 320 px.
                final int avalibleWidth = (int) (Variables.screenWidthForPortrait - Methods.densityToPx(205) - singleW)
                        - Methods.densityToPx(5) - 10;
                holder.nameText.setText(ellipsizeText(name, avalibleWidth, this.reasonPaint));
            }
        }
    }

    /**
     * Types 4–6 have no follow button or sexIcon, so binding stops here for them.
     */
    private void bindWatchButton(final DiscoverOnlineStarHolder holder, final DiscoverOnlineStarInfo info,
            int viewType) {
        if (viewType == 4 || viewType == 5 || viewType == 6) {
            return;
        }

        switch (info.relationStatus) {
        case SINGLE_WATCH:
            // Every status except NO_WATCH clears the listener. A row reused from a not-followed
            // user therefore cannot send a follow request for this one.
            holder.followButton.setOnClickListener(null);
            break;
        case APPLY_WATCH:
            holder.followButton.setOnClickListener(null);
            break;
        case NO_WATCH:
          holder.followButton.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(final View v) {
                  // New-anchor entries (sourceTag 3) tag the request with their own page source;
                  // all others use the online-star one.
                  final String[] pageTag = info.sourceTag == 3 ? new String[] {"3G_ANDROID_LIVENEWANCHOR"} : new String[] {"3G_ANDROID_ONLINESTAR"};
                  if (isClickAllowed()) {
                      RelationUtils.requestWatch(activity, info.userId, false, new IRelationCallback() {
                          @Override
                          public final void onRelationResult(final boolean success, final RelationStatus status, JsonObject body) {
                            // On success the new status is stored on the shared item and the
                            // refresh is posted to the UI thread, whatever thread the callback
                            // runs on. The rebind then updates the button and drops this listener
                            // once the status is no longer NO_WATCH. On failure nothing changes.
                            if (success) {
                                info.relationStatus = status;
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyDataSetChanged();
                                    }
                                });
                            }
                          }
                      }, pageTag[0]);
                  }
              }
          });
            break;
        case DOUBLE_WATCH:
            holder.followButton.setOnClickListener(null);
            break;
        default:
            break;
        }
        // The tap is logged and the live room opened only while roomId is positive, which matches
        // the rows where bindRankItem shows this icon.
        holder.sexIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (info.roomId > 0) {
                    OpLog.create("Bl").setSource("La").commit();
                    LiveVideoActivity.startLiveRoom(activity, info.roomId,info.userId);
                }
            }
        });
    }

}
