/*
 * Binds like-ranking rows to list items and keeps each row's follow state in step with relation
 * changes. The constructor registers a relation listener for tab 0, 1 or 2 under that tab's key.
 * On a change, the listener scans that tab's list, which setItems fills, and updates the matching
 * person on the UI thread. setItems also replaces allItems, which getCount, getItem and getView
 * read. getView reuses or builds a cached holder and sets the rank badge, avatar, icons, texts and
 * follow button, and updateFollowButton decides the button's width and whether a tap sends a watch
 * request.
 */
package com.meltavex.camera.android.like.likeRanking;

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
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.profile.ProfileFragment;
import com.meltavex.camera.android.relation.IRelationCallback;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.relation.RelationSynchManager;
import com.meltavex.camera.android.relation.RelationUtils;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class LikeRankingPersonListAdapter extends BaseAdapter {

    /**
     * Rows the list shows, in display order; getCount, getItem, getItemViewType and the last-row
     * divider check all read it, and only setItems replaces its contents.
     */
    private List<LikeRankingPersonInfo> allItems = new ArrayList<LikeRankingPersonInfo>();

    /**
     * Created in the constructor only for tab 0, 1 or 2; any other index leaves it null and
     * registers nothing, so that adapter never hears relation changes.
     */
    private RelationSynchManager$IRelationChangedListener relationListener;
    /**
     * Keys under which the constructor registers the listener for tabs 0, 1 and 2 respectively.
     */
    private static final String KEY_TAB_0 = "key_like_ranking_tab_0";
    private static final String KEY_TAB_1 = "key_like_ranking_tab_1";
    private static final String KEY_TAB_2 = "key_like_ranking_tab_2";

    /**
     * Per-tab lists holding the same item objects as allItems. The listener scans only the list
     * for the constructor's tab, so setItems must get that same tab for changes to reach the rows,
     * and because the objects are shared, an update here shows through allItems.
     */
    List<LikeRankingPersonInfo> tab0Items = new ArrayList<LikeRankingPersonInfo>();
    List<LikeRankingPersonInfo> tab1Items = new ArrayList<LikeRankingPersonInfo>();
    List<LikeRankingPersonInfo> tab2Items = new ArrayList<LikeRankingPersonInfo>();

    private LayoutInflater inflater = null;
    Context context = null;

    /**
     * Shows the default avatar drawable both while an image loads and when loading fails.
     */
    private LoadOptions imageOptions;

    /**
     * The constructor casts the context to BaseActivity, so any other context makes construction
     * throw ClassCastException; updateRelationStatus uses it to post work to the UI thread.
     */
    BaseActivity activity;

    /**
     * tabIndex picks both the tab list the relation listener scans and the key it is registered
     * under; registration happens at once, before any items are set.
     */
    public LikeRankingPersonListAdapter(final Context context, int tabIndex) {
        this.context = context;
        this.activity = (BaseActivity) context;
        inflater = LayoutInflater.from(context);

        imageOptions = new LoadOptions();
        imageOptions.stubImage = R.drawable.common_btn_share_input_person_default;
        imageOptions.imageOnFail = R.drawable.common_btn_share_input_person_default;

        switch (tabIndex) {
            case 0:
                relationListener = new RelationSynchManager$IRelationChangedListener() {
                    @Override
                    public final void onRelationChanged(final long personId, RelationStatus oldRelation, final RelationStatus newRelation) {
                        updateRelationStatus(tab0Items, personId, newRelation, 0);
                    }
                };
                RelationSynchManager.getInstance().addListener(KEY_TAB_0, relationListener);
                break;

            case 1:
                relationListener = new RelationSynchManager$IRelationChangedListener() {
                    @Override
                    public final void onRelationChanged(final long personId, RelationStatus oldRelation, final RelationStatus newRelation) {
                        updateRelationStatus(tab1Items, personId, newRelation, 1);
                    }
                };
                RelationSynchManager.getInstance().addListener(KEY_TAB_1, relationListener);
                break;

            case 2:
                relationListener = new RelationSynchManager$IRelationChangedListener() {
                    @Override
                    public final void onRelationChanged(final long personId, RelationStatus oldRelation, final RelationStatus newRelation) {
                        updateRelationStatus(tab2Items, personId, newRelation, 2);
                    }
                };
                RelationSynchManager.getInstance().addListener(KEY_TAB_2, relationListener);
                break;
            default:
                break;
        }
    }

    /**
     * Caches a row's child views in the row view's tag, so a recycled row is rebound without
     * repeating the findViewById lookups.
     */
    public class RankingPersonHolder {
        public TextView followButton;
        public TextView nameView;
        public TextView likeCountView;
        public ImageView friendIcon;
        public ImageView verifiedIcon;
        public TextView remarkView;
        public RoundedImageView avatarView;
        public TextView rankTextView;
        public LinearLayout itemLayout;
        public ImageView rankImageView;
        public View divider;
        public View clickArea;
        public TextView extraText;
        public RelativeLayout extraLayout;
    }

    /**
     * Builds the click action for a follow button, which asks RelationUtils to watch info.id; on
     * failure nothing changes, so the button keeps its old state.
     */
    private View.OnClickListener createFollowListener(final RankingPersonHolder holder, final LikeRankingPersonInfo info) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelationUtils.requestWatch((Activity) context, info.id, true, new IRelationCallback() {
                    @Override
                    public final void onRelationResult(boolean success, RelationStatus status, JsonObject object) {
                        // On success the returned status is stored on the same info object, and
                        // the refresh is posted through runOnUiThread so notifyDataSetChanged runs
                        // on the main thread whichever thread delivers the result.
                        if (success) {
                            info.relationStatus = status;

                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    notifyDataSetChanged();
                                }
                            });

                        }
                    }
                }, "3G_ANDROID_PRAISELIST");
            }
        };
    }

    /**
     * Applies one item to a holder with the same steps as getView, except that an empty headUrl or
     * name leaves the avatar and name view as they were.
     */
    private void bindHolder(final RankingPersonHolder holder, final LikeRankingPersonInfo info, final int position) {
        if (holder != null && info != null) {
            // Only the final row hides its divider, and every other row turns it back on in case
            // it was recycled from the last one; with 5 items, position 4 hides it and positions 0
            // to 3 show it.
            if (position == allItems.size() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }

            if (holder.itemLayout != null) {
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProfileFragment.openProfileWithName(context, info.name, info.id);
                    }
                });
            }

            // Ranks 1 to 3 show a gold, silver or copper star and hide the number; any other rank,
            // including 0 or negative values, is shown as text, so rank 7 shows "7".
            if (holder.rankImageView != null && holder.rankTextView != null) {
                if (info.rank == 1) {
                    holder.rankImageView.setImageResource(R.drawable.ranking_star_gold);
                    holder.rankImageView.setVisibility(View.VISIBLE);
                    holder.rankTextView.setVisibility(View.GONE);
                } else if (info.rank == 2) {
                    holder.rankImageView.setImageResource(R.drawable.ranking_star_silver);
                    holder.rankImageView.setVisibility(View.VISIBLE);
                    holder.rankTextView.setVisibility(View.GONE);
                } else if (info.rank == 3) {
                    holder.rankImageView.setImageResource(R.drawable.ranking_star_copper);
                    holder.rankImageView.setVisibility(View.VISIBLE);
                    holder.rankTextView.setVisibility(View.GONE);
                } else {
                    holder.rankTextView.setText(String.valueOf(info.rank));
                    holder.rankTextView.setVisibility(View.VISIBLE);
                    holder.rankImageView.setVisibility(View.GONE);
                }
            }

            if (!TextUtils.isEmpty(info.headUrl) && holder.avatarView != null) {
                holder.avatarView.loadImage(info.headUrl, imageOptions, null);
            }

            // Verified takes precedence over friend: a person who is both shows only the verified
            // icon.
            if (info.isVerified && holder.verifiedIcon != null) {
                holder.verifiedIcon.setVisibility(View.VISIBLE);
                holder.friendIcon.setVisibility(View.GONE);
            } else if (info.isFriend && holder.friendIcon != null) {
                holder.verifiedIcon.setVisibility(View.GONE);
                holder.friendIcon.setVisibility(View.VISIBLE);
            } else {
                holder.verifiedIcon.setVisibility(View.GONE);
                holder.friendIcon.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(info.name) && holder.nameView != null) {
                holder.nameView.setText(info.name);
            }

            // A remark wins over the alias; with both empty, the view is hidden rather than left
            // showing a previous row's text.
            if (holder.remarkView != null) {
                if (!TextUtils.isEmpty(info.remark)) {
                    holder.remarkView.setText(info.remark);
                    holder.remarkView.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(info.alias)){
                    holder.remarkView.setText(info.alias);
                    holder.remarkView.setVisibility(View.VISIBLE);
                } else {
                    holder.remarkView.setVisibility(View.GONE);
                }
            }

            // A count of 0 or below hides the count view instead of showing "0".
            if (holder.likeCountView != null) {
                if (info.likeCount > 0) {
                    holder.likeCountView.setText(String.valueOf(info.likeCount));
                    holder.likeCountView.setVisibility(View.VISIBLE);
                } else {
                    holder.likeCountView.setVisibility(View.GONE);
                }
            }

            // Rows with viewType 0 hide the button with INVISIBLE, which keeps its layout space,
            // and drop its listener so a recycled row cannot fire a follow for another person.
            if (holder.followButton != null) {
                if (info.viewType == 0) {
                    holder.followButton.setVisibility(View.INVISIBLE);
                    holder.followButton.setOnClickListener(null);
                } else {
                    holder.followButton.setVisibility(View.VISIBLE);
                    updateFollowButton(holder, info);
                }
            }
        }
    }

    /**
     * Applies a relation change for personId to the given tab list; that list holds the same
     * objects as allItems, so changing relationStatus here changes what getView binds.
     */
    private void updateRelationStatus(final List<LikeRankingPersonInfo> data, final long personId, final RelationStatus newRelation, int tab) {
        new StringBuilder("tab is:").append(tab);
        new StringBuilder("size:").append(data.size());
        // The scan and notifyDataSetChanged run on the main thread, where setItems refills the
        // lists, and the listener may fire elsewhere.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the first entry with this id whose status differs is updated, and then the
                // loop stops. An entry already at newRelation is skipped and the scan goes on; if
                // nothing changed, no refresh happens, and an empty list does nothing.
                if (data != null && data.size() > 0) {
                    for (LikeRankingPersonInfo info : data) {
                        if (info.id == personId) {
                            if (info.relationStatus != newRelation) {
                                info.relationStatus = newRelation;
                                notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Sets the button's look through RelationUtils for the current status, along with its width
     * and whether it is clickable. Only NO_WATCH and SINGLE_WATCHED get the follow action; the
     * other handled statuses clear the listener so a recycled button keeps no stale action.
     */
    final void updateFollowButton(final RankingPersonHolder holder, final LikeRankingPersonInfo info) {
        final View.OnClickListener followListener = createFollowListener(holder, info);

        RelationUtils.updateRelationButton(holder.followButton, info.relationStatus);
        // Each bind first resets the width to 50dp, because a recycled button may still carry the
        // 62dp width set for DOUBLE_WATCH.
        holder.followButton.setWidth(Methods.densityToPx(50));

        switch (info.relationStatus) {
            case NO_WATCH:
                holder.followButton.setOnClickListener(followListener);
                break;
            case SINGLE_WATCH:
                holder.followButton.setOnClickListener(null);
                break;
            case APPLY_WATCH:
                holder.followButton.setOnClickListener(null);
                break;
            // Mutual follows get a wider 62dp button in place of the 50dp set above.
            case DOUBLE_WATCH:
                holder.followButton.setWidth(Methods.densityToPx(62));
                holder.followButton.setOnClickListener(null);
                break;
            case SINGLE_WATCHED:
                holder.followButton.setOnClickListener(followListener);
                break;
        }
    }

    /**
     * Copies items into allItems and into the list for the given tab, then refreshes; the lists
     * hold the caller's item objects, not copies of them. A null list makes addAll throw
     * NullPointerException, and a tab outside 0 to 2 updates only allItems.
     */
    public final void setItems(List<LikeRankingPersonInfo> items, int tab) {
        allItems.clear();
        allItems.addAll(items);
        switch (tab) {
            case 0:
                tab0Items.clear();
                tab0Items.addAll(items);
                break;

            case 1:
                tab1Items.clear();
                tab1Items.addAll(items);
                break;

            case 2:
                tab2Items.clear();
                tab2Items.addAll(items);
                break;
        }
        notifyDataSetChanged();
    }

    /**
     * Android requires getItemViewType to return a value from 0 to this count minus 1, so every
     * item's viewType must lie in 0 to 3.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getCount() {
        return allItems.size();
    }

    @Override
    public Object getItem(int position) {
        return allItems.get(position);
    }

    /**
     * The id is the row position, not the person id, so it names a slot rather than a person
     * across setItems calls.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return allItems.get(position).viewType;
    }

    /**
     * Builds a row or reuses convertView with its cached holder, then binds info in the same way
     * as bindHolder, but also resets the avatar and name when they are empty.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankingPersonHolder holder = null;
        final LikeRankingPersonInfo info = (LikeRankingPersonInfo) getItem(position);
        if (convertView == null) {
            holder = new RankingPersonHolder();
            convertView = inflater.inflate(R.layout.likeranking_listview_item, null);

            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_layout);
            holder.rankImageView = (ImageView) convertView.findViewById(R.id.rank_imgview);
            holder.rankTextView = (TextView) convertView.findViewById(R.id.rank_textview);
            holder.avatarView = (RoundedImageView) convertView.findViewById(R.id.avatar_view);
            holder.friendIcon = (ImageView) convertView.findViewById(R.id.friend_icon);
            holder.verifiedIcon = (ImageView) convertView.findViewById(R.id.verified_icon);
            convertView.findViewById(R.id.extra_layout);
            holder.nameView = (TextView) convertView.findViewById(R.id.name_view);
            holder.remarkView = (TextView) convertView.findViewById(R.id.remark_view);
            holder.likeCountView = (TextView) convertView.findViewById(R.id.like_count_view);
            holder.followButton = (TextView) convertView.findViewById(R.id.follow_button);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (RankingPersonHolder) convertView.getTag();
        }

        if (holder != null && info != null) {
            if (position == allItems.size() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }

            if (holder.itemLayout != null) {
                // A new listener is set on each bind because the row may now show a different
                // person; a click opens that person's profile by name and id.
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProfileFragment.openProfileWithName(context, info.name, info.id);
                    }
                });
            }

            // Same rank rule as bindHolder: ranks 1, 2 and 3 show stars, and rank 12 shows the
            // text "12".
            if (holder.rankImageView != null && holder.rankTextView != null) {
                if (info.rank == 1) {
                    holder.rankImageView.setImageResource(R.drawable.ranking_star_gold);
                    holder.rankImageView.setVisibility(View.VISIBLE);
                    holder.rankTextView.setVisibility(View.GONE);
                } else if (info.rank == 2) {
                    holder.rankImageView.setImageResource(R.drawable.ranking_star_silver);
                    holder.rankImageView.setVisibility(View.VISIBLE);
                    holder.rankTextView.setVisibility(View.GONE);
                } else if (info.rank == 3) {
                    holder.rankImageView.setImageResource(R.drawable.ranking_star_copper);
                    holder.rankImageView.setVisibility(View.VISIBLE);
                    holder.rankTextView.setVisibility(View.GONE);
                } else {
                    holder.rankTextView.setText(String.valueOf(info.rank));
                    holder.rankTextView.setVisibility(View.VISIBLE);
                    holder.rankImageView.setVisibility(View.GONE);
                }
            }

            // Falls back to the default drawable when headUrl is empty, so a recycled row does not
            // keep the previous person's avatar.
            if (!TextUtils.isEmpty(info.headUrl) && holder.avatarView != null) {
                holder.avatarView.loadImage(info.headUrl, imageOptions, null);
            } else if (holder.avatarView != null) {
                holder.avatarView.setImageResource(R.drawable.common_btn_share_input_person_default);
            }

            if (info.isVerified && holder.verifiedIcon != null) {
                holder.verifiedIcon.setVisibility(View.VISIBLE);
                holder.friendIcon.setVisibility(View.GONE);
            } else if (info.isFriend && holder.friendIcon != null) {
                holder.verifiedIcon.setVisibility(View.GONE);
                holder.friendIcon.setVisibility(View.VISIBLE);
            } else {
                holder.verifiedIcon.setVisibility(View.GONE);
                holder.friendIcon.setVisibility(View.GONE);
            }

            // Clears the name when it is empty, instead of leaving a recycled row's old name.
            if (!TextUtils.isEmpty(info.name) && holder.nameView != null) {
                holder.nameView.setText(info.name);
            } else if (holder.nameView != null) {
                holder.nameView.setText("");
            }

            if (holder.remarkView != null) {
                if (!TextUtils.isEmpty(info.remark)) {
                    holder.remarkView.setText(info.remark);
                    holder.remarkView.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(info.alias)){
                    holder.remarkView.setText(info.alias);
                    holder.remarkView.setVisibility(View.VISIBLE);
                } else {
                    holder.remarkView.setVisibility(View.GONE);
                }
            }

            if (holder.likeCountView != null) {
                if (info.likeCount > 0) {
                    holder.likeCountView.setText(String.valueOf(info.likeCount));
                    holder.likeCountView.setVisibility(View.VISIBLE);
                } else {
                    holder.likeCountView.setVisibility(View.GONE);
                }
            }

            if (holder.followButton != null) {
                if (info.viewType == 0) {
                    holder.followButton.setVisibility(View.INVISIBLE);
                    holder.followButton.setOnClickListener(null);
                } else {
                    holder.followButton.setVisibility(View.VISIBLE);
                    updateFollowButton(holder, info);
                }
            }
        }

        return convertView;
    }
}
