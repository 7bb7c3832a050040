/*
 * Feeds a list view with gift-ranking people, turning each entry into a row that shows a rank
 * number, avatar, badge, name, level, star count and a watch button. setData replaces the
 * displayed entries and also copies them into one of three per-tab lists. The constructor
 * registers a relation-change listener for one tab index with the shared RelationSynchManager.
 * When a user's relation changes, the matching entry in that tab's list gets the new status and
 * the list is refreshed on the UI thread. A watch request started from a row likewise stores the
 * returned status and refreshes, so getView rebinds the row and bindWatchButton picks the button's
 * style and click action again.
 */
package com.meltavex.camera.android.live.giftRanking;

import com.meltavex.camera.android.relation.RelationSynchManager$IRelationChangedListener;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.profile.ProfileFragment;
import com.meltavex.camera.android.profile.ProfileIconUtils;
import com.meltavex.camera.android.relation.IRelationCallback;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.relation.RelationSynchManager;
import com.meltavex.camera.android.relation.RelationUtils;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row's views are cached in a RankingPersonHolder stored as the row view's tag.
 * getItemViewType uses the entry's relationship value as the view type.
 */
public class GiftRankingPersonListAdapter extends BaseAdapter {
    /**
     * Passed as the last argument of every watch request that bindWatchButton sends.
     */
    private static final String ANALYTICS_KEY = "3G_ANDROID_PRAISELIST";
    /**
     * The entries currently shown; getCount, getItem, getItemViewType and the last-row divider
     * check all read this list.
     */
    private List<GiftRankingPersonInfo> items = new ArrayList<GiftRankingPersonInfo>();
    /**
     * The three tab lists are filled only by setData, and the relation listener for tab N scans
     * only tabNItems. addAll copies references, so these lists and items share the same entry
     * objects, and a status written through a tab list is seen by the row that shows that entry.
     */
    List<GiftRankingPersonInfo> tab0Items = new ArrayList<GiftRankingPersonInfo>();
    List<GiftRankingPersonInfo> tab1Items = new ArrayList<GiftRankingPersonInfo>();
    List<GiftRankingPersonInfo> tab2Items = new ArrayList<GiftRankingPersonInfo>();
    private LayoutInflater inflater = null;
    Context context = null;
    /**
     * Holds the same object as context; the cast in the constructor throws ClassCastException
     * unless the context is a BaseActivity. Relation updates use it for runOnUiThread.
     */
    BaseActivity activity;

    /**
     * Sets the default profile icon as both the placeholder and the failure image for avatar
     * loads.
     */
    private LoadOptions loadOptions;

    /**
     * Set only for tab 0, 1 or 2; for any other tab value it stays null and nothing is registered.
     */
    private RelationSynchManager$IRelationChangedListener relationListener;

    /**
     * The context must be a BaseActivity, and an Activity in any case, because watch requests cast
     * it to Activity. The tab index decides which listener key is used and which per-tab list the
     * listener updates.
     */
    public GiftRankingPersonListAdapter(Context context, final int tab) {
        this.context = context;
        activity = (BaseActivity) context;
        inflater = LayoutInflater.from(context);
        loadOptions = new LoadOptions();
        loadOptions.stubImage = R.drawable.photo_album_settings_defaulticon_icon;
        loadOptions.imageOnFail = R.drawable.photo_album_settings_defaulticon_icon;
        // Each tab registers under its own key ending in the tab number, and its listener passes
        // its own list and tab index to updateRelationStatus.
        switch (tab) {
            case 0:
                relationListener = new RelationSynchManager$IRelationChangedListener() {
                    @Override
                    public final void onRelationChanged(long userId,
                            RelationStatus oldRelationStatus, RelationStatus newRelationStatus) {
                        updateRelationStatus(tab0Items, userId, newRelationStatus, 0);
                    }
                };
                RelationSynchManager.getInstance().addListener(
                        "key_gift_ranking_tab_0",
                        relationListener);
                break;
            case 1:
                relationListener = new RelationSynchManager$IRelationChangedListener() {
                    @Override
                    public final void onRelationChanged(long userId,
                            RelationStatus oldRelationStatus, RelationStatus newRelationStatus) {
                        updateRelationStatus(tab1Items, userId, newRelationStatus, 1);
                    }
                };
                RelationSynchManager.getInstance().addListener(
                        "key_gift_ranking_tab_1",
                        relationListener);
                break;
            case 2:
                relationListener = new RelationSynchManager$IRelationChangedListener() {
                    @Override
                    public final void onRelationChanged(long userId,
                            RelationStatus oldRelationStatus, RelationStatus newRelationStatus) {
                        updateRelationStatus(tab2Items, userId, newRelationStatus, 2);
                    }
                };
                RelationSynchManager.getInstance().addListener(
                        "key_gift_ranking_tab_2",
                        relationListener);
                break;
        }
    }

    /**
     * Counts up to 9999 are shown as plain digits with the unit label hidden. Larger counts show
     * ten-thousands with one truncated decimal and the unit label visible. For 123456: 123456 /
     * 10000 = 12, 123456 % 10000 = 3456, 3456 / 1000 = 3, giving "12.3". 19999 gives "1.9", not
     * "2.0", because integer division truncates.
     */
    private static String formatCount(int count, TextView unitText) {
        if (count <= 9999) {
            unitText.setVisibility(View.GONE);
            return String.valueOf(count);
        } else {
            unitText.setVisibility(View.VISIBLE);
            // ten-thousands with one decimal digit
            String unitCount = String.valueOf(count / 10000) + "."
                    + String.valueOf(count % 10000 / 1000);
            return unitCount;
        }
    }

    /**
     * Hands the step and level to ProfileIconUtils, which puts the matching large badge on the
     * given TextView.
     */
    private static void bindLevelIcon(int step, int level, TextView levelText) {
        ProfileIconUtils.getInstance().setLargeBadgeView(step, level, levelText);
    }

    /**
     * Applies the same per-row bindings that getView performs inline. A null holder or a null info
     * leaves every view untouched.
     */
    private void bindHolder(GiftRankingPersonListAdapter.RankingPersonHolder holder,
            final GiftRankingPersonInfo info, int position, boolean isTop) {
        if (holder != null && info != null) {
            // Only the last row hides its divider; with five items, position 4 hides it and
            // positions 0 to 3 show it. This has to be reset on every bind because a recycled row
            // may have been last before.
            if (position == items.size() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }

            if (holder.itemLayout != null) {
                // A new listener is made on each bind so that a recycled row opens the profile of
                // the entry it shows now, not the one it showed before.
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        ProfileFragment.openProfileWithName(context, info.name, info.id);
                    }

                });
            }

            if (holder.rankBadge != null && holder.rankText != null) {
                // The shown rank is the position plus 4, so position 0 reads "4" and position 2
                // reads "6". The rank image is always hidden in favour of the number.
                holder.rankText.setText(String.valueOf(position + 4));
                holder.rankText.setVisibility(View.VISIBLE);
                holder.rankBadge.setVisibility(View.GONE);
            }
            // No load is started when the avatar URL is empty.
            if (!TextUtils.isEmpty(info.headUrl) && holder.headImage != null) {
                holder.headImage.loadImage(info.headUrl, loadOptions, null);
            }
            // At most one badge kind is shown, in this priority: the red-host flag, then the VIP
            // logo when liveVipState is 1, then the star tag. Each branch sets both views so a
            // recycled row drops the badge it showed before.
            if (info.isRedHost && holder.badgeImage != null) {
                holder.badgeImage.setImageResource(R.drawable.live_star_flag_icon_icon);
                holder.badgeImage.setVisibility(View.VISIBLE);
                holder.tagImage.setVisibility(View.GONE);
            } else if (info.liveVipState == 1 && holder.badgeImage != null) {
                holder.badgeImage.loadImage(info.liveVipLogo);
                holder.badgeImage.setVisibility(View.VISIBLE);
                holder.tagImage.setVisibility(View.GONE);
            } else if (info.isStarIcon && holder.tagImage != null) {
                holder.badgeImage.setVisibility(View.GONE);
                holder.tagImage.setVisibility(View.VISIBLE);
            } else {
                holder.badgeImage.setVisibility(View.GONE);
                holder.tagImage.setVisibility(View.GONE);
            }
            // An empty name leaves the name text as it was.
            if (!TextUtils.isEmpty(info.name) && holder.nameText != null) {
                holder.nameText.setText(info.name);
            }
            // The subtitle line is hidden on every row.
            holder.subText.setVisibility(View.GONE);
            // 设置等级
            if (holder.levelText != null) {
                if (info.starStep != 0 && info.starLevel != 0) {
                    bindLevelIcon(info.starStep, info.starLevel, holder.levelText);
                    holder.levelText.setVisibility(View.VISIBLE);
                } else {
                    holder.levelText.setVisibility(View.GONE);
                }
            }
            // 设置收获星光数
            if (holder.countText != null) {
                if (info.giftStars != 0) {
                    holder.countText.setText(formatCount(info.giftStars, holder.unitText));
                    holder.countContainer.setVisibility(View.VISIBLE);
                } else {
                    holder.countContainer.setVisibility(View.GONE);
                }
            }
            if (holder.watchButton != null) {
                if (info.relationship == 0) {
                    holder.watchButton.setVisibility(View.GONE);
                    holder.watchButton.setOnClickListener(null);
                } else {
                    holder.watchButton.setVisibility(View.GONE);
                    bindWatchButton(holder, info);
                }

            }
        }
    }

    /**
     * Finds the entry with the changed user's id in the given tab list and stores the new status.
     * It refreshes only when the stored status actually differs, and then stops scanning. The
     * refresh is posted through runOnUiThread, so the adapter is notified on the UI thread
     * whichever thread delivers the callback. An entry whose status already matches leaves the
     * list unchanged, and the scan goes on to later entries.
     */
    private void updateRelationStatus(
            List<GiftRankingPersonInfo> items, final long userId, RelationStatus newRelationStatus,
            int flag) {
        new StringBuilder("tab is:").append(flag);
        new StringBuilder("size:").append(items.size());
        if (items != null && items.size() > 0) {
            for (final GiftRankingPersonInfo item : items) {
                if (item.id == userId) {
                    if (item.relationStatus != newRelationStatus) {
                        item.relationStatus = newRelationStatus;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                notifyDataSetChanged();
                            }
                        });
                        break;
                    }
                }
            }
        }
    }

    /**
     * Styles the button for the current status. Only NO_WATCH and SINGLE_WATCHED get a click
     * action; the other listed states clear it. After a completed watch request, the new status is
     * stored and the list is refreshed on the UI thread, so whichever row shows it is rebound.
     */
    final void bindWatchButton(final RankingPersonHolder holder, final GiftRankingPersonInfo info) {
        // The listener captures this row's info, so the request and the status it stores always
        // belong to the entry bound when the listener was set. Tapping sends a watch request for
        // info.id through the context cast to Activity.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelationUtils.requestWatch((Activity) context, info.id, true, new IRelationCallback() {
                    @Override
                    public final void onRelationResult(boolean completeFlag,
                            RelationStatus status, JsonObject result) {
                        // Only a completed request changes the stored status; otherwise the row
                        // keeps its current status and is not refreshed.
                        if (completeFlag) {
                            info.relationStatus = status;
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    GiftRankingPersonListAdapter.this.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                }, ANALYTICS_KEY);
            }
        };

        // The style is applied before the click action is chosen, so the button's look always
        // follows the stored relationStatus.
        GiftRankingPersonInfo.applyRelationStyle(holder.watchButton,
                info.relationStatus);
        // A status outside these five cases keeps whatever click listener the button already had.
        switch (info.relationStatus) {
            case NO_WATCH:
                holder.watchButton.setOnClickListener(listener);
                break;
            case SINGLE_WATCHED:
                holder.watchButton.setOnClickListener(listener);
                break;
            case SINGLE_WATCH:
                holder.watchButton.setOnClickListener(null);
                break;
            case APPLY_WATCH:
                holder.watchButton.setOnClickListener(null);
                break;
            case DOUBLE_WATCH:
                holder.watchButton.setOnClickListener(null);
                break;
        }
    }

    /**
     * Clears and refills the displayed list, then does the same for the tab list that matches the
     * tab index. Any other tab value updates only the displayed list. ArrayList.addAll throws
     * NullPointerException when items_ is null, and by then items has already been cleared. The
     * refresh at the end makes the list rebind every visible row.
     */
    public final void setData(List<GiftRankingPersonInfo> items_, int tab) {
        items.clear();
        items.addAll(items_);
        switch (tab) {
            case 0:
                tab0Items.clear();
                tab0Items.addAll(items_);
                break;
            case 1:
                tab1Items.clear();
                tab1Items.addAll(items_);
                break;
            case 2:
                tab2Items.clear();
                tab2Items.addAll(items_);
                break;
            default:
                break;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // An empty list yields no rows, so getView is never called.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change when entries are reordered.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType returns the entry's relationship, so every relationship value must lie
        // between 0 and 3. A list view expects each view type to be below this count.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).relationship;
    }

    /**
     * Inflates a row only when there is no recycled view, finds its child views once and stores
     * the holder as the view's tag. A recycled view returns its holder through getTag.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final RankingPersonHolder holder;
        final GiftRankingPersonInfo info = (GiftRankingPersonInfo) getItem(position);
        if (convertView == null) {
            holder = new RankingPersonHolder();
            // Inflating with a null parent means the root's layout parameters from the XML are not
            // applied against the list.
            convertView = inflater.inflate(R.layout.g53_gift_ranking_person_info_light, null);
            holder.itemLayout = (LinearLayout)convertView.findViewById(R.id.item_layout); 
            holder.rankBadge = (ImageView)convertView.findViewById(R.id.gift_ranking_person_icon_showgirl);
            holder.rankText = (TextView)convertView.findViewById(R.id.gift_ranking_person_user_number);
            holder.headImage = (RoundedImageView)convertView.findViewById(R.id.gift_ranking_person_user_head);
            holder.tagImage = (ImageView)convertView.findViewById(R.id.gift_ranking_person_capacity_authentication);
            holder.badgeImage = (AutoAttachRecyclingImageView)convertView.findViewById(R.id.gift_ranking_person_user_bage);
            convertView.findViewById(R.id.content_layout);
            holder.nameText = (TextView)convertView.findViewById(R.id.gift_ranking_person_user_name);
            holder.subText = (TextView)convertView.findViewById(R.id.gift_ranking_person_user_sub_name);
            holder.countText = (TextView)convertView.findViewById(R.id.gift_ranking_person_user_star_count);
            holder.countContainer = (LinearLayout)convertView.findViewById(R.id.gift_ranking_person_user_star_count_container);
            holder.unitText = (TextView)convertView.findViewById(R.id.gift_ranking_person_third_unit_text);
            holder.watchButton = (TextView)convertView.findViewById(R.id.gift_ranking_person_user_concern);
            holder.levelText = (TextView)convertView.findViewById(R.id.gift_ranking_person_user_grade); 
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (RankingPersonHolder) convertView.getTag();
        }
        // These bindings mirror bindHolder step by step and must be kept in step with it when one
        // of them changes.
        if (holder != null && info != null) {
            if (position == items.size() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }

            if (holder.itemLayout != null) {
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        ProfileFragment.openProfileWithName(context, info.name, info.id);
                    }

                });
            }

            if (holder.rankBadge != null && holder.rankText != null) {
                holder.rankText.setText(String.valueOf(position + 4));
                holder.rankText.setVisibility(View.VISIBLE);
                holder.rankBadge.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(info.headUrl) && holder.headImage != null) {
                holder.headImage.loadImage(info.headUrl, loadOptions, null);
            }
            if (info.isRedHost && holder.badgeImage != null) {
                holder.badgeImage.setImageResource(R.drawable.live_star_flag_icon_icon);
                holder.badgeImage.setVisibility(View.VISIBLE);
                holder.tagImage.setVisibility(View.GONE);
            } else if (info.liveVipState == 1 && holder.badgeImage != null) {
                holder.badgeImage.loadImage(info.liveVipLogo);
                holder.badgeImage.setVisibility(View.VISIBLE);
                holder.tagImage.setVisibility(View.GONE);
            } else if (info.isStarIcon && holder.tagImage != null) {
                holder.badgeImage.setVisibility(View.GONE);
                holder.tagImage.setVisibility(View.VISIBLE);
            } else {
                holder.badgeImage.setVisibility(View.GONE);
                holder.tagImage.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(info.name) && holder.nameText != null) {
                holder.nameText.setText(info.name);
            }
            holder.subText.setVisibility(View.GONE);
            // 设置等级
            if (holder.levelText != null) {
                // The level badge is shown only when both the step and the level are non-zero; a
                // zero in either one hides it.
                if (info.starStep != 0 && info.starLevel != 0) {
                    bindLevelIcon(info.starStep, info.starLevel, holder.levelText);
                    holder.levelText.setVisibility(View.VISIBLE);
                } else {
                    holder.levelText.setVisibility(View.GONE);
                }
            }
            // 设置收获星光数
            if (holder.countText != null) {
                // Zero stars hides the whole count container. Otherwise formatCount sets the
                // number and switches the unit label on or off.
                if (info.giftStars != 0) {
                    holder.countText.setText(formatCount(info.giftStars, holder.unitText));
                    holder.countContainer.setVisibility(View.VISIBLE);
                } else {
                    holder.countContainer.setVisibility(View.GONE);
                }
            }
            if (holder.watchButton != null) {
                // Relationship 0 also drops any click listener left over from a recycled row.
                // Other values let bindWatchButton style the button and choose its listener.
                if (info.relationship == 0) {
                    holder.watchButton.setVisibility(View.GONE);
                    holder.watchButton.setOnClickListener(null);
                } else {
                    holder.watchButton.setVisibility(View.GONE);
                    bindWatchButton(holder, info);
                }

            }
        }
        // The same row view is returned on every call, whether it was just inflated or recycled.
        return convertView;
    }

    /**
     * Caches a row's child views after the first lookup in getView, so rebinding a recycled row
     * needs no further findViewById calls.
     */
    public class RankingPersonHolder {
        public View rootView;
        public LinearLayout itemLayout;
        public RelativeLayout contentLayout;
        public ImageView rankBadge;
        public TextView rankText;
        public RoundedImageView headImage;
        public AutoAttachRecyclingImageView badgeImage;
        public TextView nameText;
        public TextView subText;
        public TextView countText;
        public LinearLayout countContainer;
        public TextView unitText;
        public TextView watchButton;
        public ImageView tagImage;
        public TextView levelText;
        public View divider;
    }
}
