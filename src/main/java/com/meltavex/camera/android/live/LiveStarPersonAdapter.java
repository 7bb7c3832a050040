/*
 * Drives a list of live stars in which each row shows a star's head image, score, online count,
 * follow button, name line and exactly two live-room covers. getView binds each row from the
 * persons list, reusing a LiveStarItemHolder stored in the row's tag. Follow state lives in each
 * LiveStarPerson's relationStatus, and two paths write it: the relation listener registered in the
 * constructor, and FollowClickListener after a successful follow and a privacy lookup. Both paths
 * then refresh the screen, the first through notifyDataSetChanged and the second by updating the
 * button directly once it confirms the row still shows the same person.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.relation.RelationSynchManager$IRelationChangedListener;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.live.model.LiveStarPerson;
import com.meltavex.camera.android.profile.ProfileFragment;
import com.meltavex.camera.android.relation.IRelationCallback;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.relation.RelationSynchManager;
import com.meltavex.camera.android.relation.RelationUtils;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LiveStarPersonAdapter extends BaseAdapter {
    private static final String TAG = "LiveStarPersonAdapter";
    /**
     * Holds the same object as baseActivity; the constructor casts one context to both types.
     */
    Activity activity;
    BaseActivity baseActivity;
    /**
     * Cover images are sized in the constructor to fit two covers side by side with three 10dp
     * gaps.
     */
    private LoadOptions coverOptions;
    private LoadOptions headOptions;
    private LayoutInflater inflater = null;
    private ViewGroup.LayoutParams layoutParams;
    /**
     * Starts empty, so getCount returns 0 until replaceItems is called.
     */
    List<LiveStarPerson> persons = new ArrayList();
    /**
     * Set at the start of each getView call and read only within that call.
     */
    private LiveStarPerson currentPerson;
    // Keeps the cached relation status of a listed star in sync with relation changes made elsewhere.
    private RelationSynchManager$IRelationChangedListener relationListener = new RelationSynchManager$IRelationChangedListener() {
        @Override
        public final void onRelationChanged(long friendUid, RelationStatus oldRelationType, RelationStatus newRelationType) {
            // An empty list leaves nothing to update, so the notification is skipped.
            if (LiveStarPersonAdapter.this.persons == null || LiveStarPersonAdapter.this.persons.size() <= 0) {
                return;
            }
            Iterator it = LiveStarPersonAdapter.this.persons.iterator();
            while (it.hasNext()) {
                final LiveStarPerson person = (LiveStarPerson) it.next();
                // An entry matches only when its cached status equals the event's old status and
                // differs from the new one; a stale or repeated event changes nothing, and the
                // loop stops at the first match, so at most one entry with this uid is updated.
                if (person.playerId == friendUid && person.relationStatus == oldRelationType && person.relationStatus != newRelationType) {
                    person.relationStatus = newRelationType;
                    // notifyDataSetChanged is posted to the activity's UI thread rather than
                    // called from the listener's own thread.
                    LiveStarPersonAdapter.this.baseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LiveStarPersonAdapter.this.notifyDataSetChanged();
                        }
                    });
                    return;
                }
            }
        }
    };

    /**
     * Caches the views of one row so getView can rebind a reused row without repeating
     * findViewById; roomHolders always has two slots, one for each room container in the layout.
     */
    public static class LiveStarItemHolder {
        public TextView fansText;
        public TextView followButton;
        public RoundedImageView mHeadImg;
        public TextView nicknameText;
        public TextView scoreText;
        public TextView signText;
        public LiveRoomHolder[] roomHolders = {new LiveRoomHolder(this, (byte) 0), new LiveRoomHolder(this, (byte) 0)};
        private LiveStarPersonAdapter adapter;

        public LiveStarItemHolder(LiveStarPersonAdapter adapter) {
            this.adapter = adapter;
        }

        /**
         * Caches the cover, title, viewer-count and extra-count views of one room container.
         */
        class LiveRoomHolder {
            public RoundedImageView coverImage;
            public TextView extraText;
            private LiveStarItemHolder ownerHolder;
            private TextView textView;
            public TextView titleText;
            public TextView viewCountText;

            private LiveRoomHolder(LiveStarItemHolder liveStarItemHolder) {
                this.ownerHolder = liveStarItemHolder;
            }

            /**
             * Delegates to the private constructor; the byte argument is ignored.
             */
            LiveRoomHolder(LiveStarItemHolder liveStarItemHolder, byte b) {
                this(liveStarItemHolder);
            }
        }
    }

    /**
     * The context must be a BaseActivity, because it is cast to both Activity and BaseActivity
     * here and a plain Context would throw ClassCastException.
     */
    public LiveStarPersonAdapter(Context context) {
        this.activity = (Activity) context;
        this.baseActivity = (BaseActivity) context;
        this.inflater = LayoutInflater.from(context);
        this.headOptions = new LoadOptions();
        this.headOptions.stubImage = R.drawable.common_default_head;
        this.headOptions.imageOnFail = R.drawable.common_default_head;
        this.coverOptions = new LoadOptions();
        // Cover width is (screenWidthForPortrait - 3 * 10dp) / 2 and height is 130dp; for example,
        // a 1080px screen at 3x density gives (1080 - 90) / 2 = 495px by 390px.
        this.coverOptions.setSize((Variables.screenWidthForPortrait - (Methods.densityToPx(10) * 3)) / 2, Methods.densityToPx(130));
        RelationSynchManager.getInstance();
        // Subscribes the relation listener under this key, so status changes made on other screens
        // reach rows in this list.
        RelationSynchManager.addListener("key_live_star_person_list", this.relationListener);
    }

    /**
     * An empty URL returns without loading, so the view keeps the image it already had and the
     * head stub only applies once a load starts.
     */
    private void loadHeadImage(RoundedImageView roundedImageView, String headUrl) {
        if (TextUtils.isEmpty(headUrl)) {
            return;
        }
        roundedImageView.loadImage(headUrl, this.headOptions, null);
    }

    /**
     * Wires the head image to open the star's profile with the live tab selected, and each of the
     * two covers to open its live room; every listener captures the given person, so the holder
     * must be rebound whenever the row shows someone else.
     */
    private void bindClickListeners(final LiveStarItemHolder holder, final LiveStarPerson person) {
        holder.mHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_select_live_tab", true);
                bundle.putLong("uid", person.playerId);
                ProfileFragment.openProfileFromBundle(LiveStarPersonAdapter.this.activity, bundle);
            }
        });
        holder.roomHolders[0].coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpLog.create("Bl").setAction("Ha").send();
                LiveVideoActivity.startLiveRoom(LiveStarPersonAdapter.this.activity, person.liveRooms[0].roomId, person.playerId);
            }
        });
        holder.roomHolders[1].coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpLog.create("Bl").setAction("Ha").send();
                LiveVideoActivity.startLiveRoom(LiveStarPersonAdapter.this.activity, person.liveRooms[1].roomId, person.playerId);
            }
        });
    }

    /**
     * Performs the same binding steps that getView performs inline, reading both liveRooms
     * entries, so the person must have at least two rooms.
     */
    private void bindItem(LiveStarItemHolder holder, final LiveStarPerson person) {
        loadHeadImage(holder.mHeadImg, person.headUrl);
        holder.scoreText.setText(Methods.formatNumber((int) person.totalStar));
        holder.fansText.setText(Methods.formatNumber((int) person.onlineCount));
        updateFollowButton(holder, person);
        if (holder.signText != null && !TextUtils.isEmpty(person.name)) {
            int nicknameWidth = 0;
            if (!TextUtils.isEmpty(person.coverUrl)) {
                nicknameWidth = (int) holder.nicknameText.getPaint().measureText("@" + person.coverUrl);
            }
            int followButtonWidth = (int) holder.followButton.getPaint().measureText(holder.followButton.getText().toString());
            // The name gets the screen width minus 120dp, minus the nickname text width and the
            // follow button text width; for example, 1080px at 3x density with a 150px nickname
            // and a 120px button gives 1080 - 360 - 150 - 120 = 450px.
            int signWidth = (Variables.screenWidthForPortrait - Methods.densityToPx(120)) - nicknameWidth;
            int titleMaxWidth = signWidth - followButtonWidth;
            if (titleMaxWidth > 0 && !TextUtils.isEmpty(person.name)) {
                CharSequence text = TextUtils.ellipsize(person.name, holder.signText.getPaint(), titleMaxWidth, TextUtils.TruncateAt.END);
                holder.signText.setText(text);
            }
            if (!TextUtils.isEmpty(person.coverUrl)) {
                holder.nicknameText.setText("@" + person.coverUrl);
                holder.nicknameText.setVisibility(View.VISIBLE);
            } else {
                holder.nicknameText.setVisibility(View.GONE);
            }
        }
        // liveRooms[0] and liveRooms[1] are read unconditionally, so a person with fewer than two
        // rooms throws ArrayIndexOutOfBoundsException.
        holder.roomHolders[0].coverImage.loadImage(person.liveRooms[0].coverImgUrl, this.coverOptions, null);
        holder.roomHolders[0].titleText.setText(person.liveRooms[0].title);
        holder.roomHolders[0].viewCountText.setText(Methods.formatCount(person.liveRooms[0].viewerCount));
        holder.roomHolders[0].extraText.setText(Methods.formatCount(person.liveRooms[0].extraCount));
        holder.roomHolders[1].coverImage.loadImage(person.liveRooms[1].coverImgUrl, this.coverOptions, null);
        holder.roomHolders[1].titleText.setText(person.liveRooms[1].title);
        holder.roomHolders[1].viewCountText.setText(Methods.formatCount(person.liveRooms[1].viewerCount));
        holder.roomHolders[1].extraText.setText(Methods.formatCount(person.liveRooms[1].extraCount));
    }

    /**
     * Tags the button with its person so an async follow result can later tell whether the row
     * still shows that person.
     */
    private void updateFollowButton(final LiveStarItemHolder holder, final LiveStarPerson person) {
        holder.followButton.setTag(person);
        // The current user's own row hides the button with INVISIBLE, which keeps its layout space
        // so the name width stays the same.
        if (person.playerId != Variables.user_id) {
            holder.followButton.setVisibility(View.VISIBLE);
            RelationUtils.updateRelationButton(holder.followButton, person.relationStatus);
            // Only NO_WATCH gets a follow handler. Every other status clears it.
            switch (person.relationStatus) {
                case NO_WATCH:
                    holder.followButton.setOnClickListener(new FollowClickListener(person, holder));
                    return;
                case APPLY_WATCH:
                case SINGLE_WATCH:
                    holder.followButton.setOnClickListener(null);
                    return;
                default:
                    holder.followButton.setOnClickListener(null);
                    return;
            }
        }
        holder.followButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Refreshes the button's look and handler the same way updateFollowButton does, but sets
     * neither the tag nor the visibility, and for any status other than the three listed it leaves
     * the existing click handler in place.
     */
    private void updateRelationButton(final LiveStarItemHolder holder, final LiveStarPerson person) {
        RelationUtils.updateRelationButton(holder.followButton, person.relationStatus);
        switch (person.relationStatus) {
            case NO_WATCH:
                holder.followButton.setOnClickListener(new FollowClickListener(person, holder));
                return;
            case APPLY_WATCH:
            case SINGLE_WATCH:
                holder.followButton.setOnClickListener(null);
                return;
            default:
                return;
        }
    }

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * do not appear until the next call; a null argument throws at addAll.
     */
    public final void replaceItems(List<LiveStarPerson> persons) {
        this.persons.clear();
        this.persons.addAll(persons);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.persons.size();
    }

    @Override
    public Object getItem(int position) {
        return this.persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across replaceItems.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Fetches the person first; the rest of this call binds from this value.
        this.currentPerson = (LiveStarPerson) getItem(position);
        LiveStarItemHolder holder = null;
        if (convertView == null) {
            holder = new LiveStarItemHolder(this);
            // Inflating with a null parent means the ListView supplies layout params when it
            // attaches the row.
            convertView = this.inflater.inflate(R.layout.live_starlist_item_layout, (ViewGroup) null);
            holder.mHeadImg = (RoundedImageView) convertView.findViewById(R.id.img_head);
            holder.signText = (TextView) convertView.findViewById(R.id.text_sign);
            holder.scoreText = (TextView) convertView.findViewById(R.id.text_score);
            holder.fansText = (TextView) convertView.findViewById(R.id.text_fans);
            holder.followButton = (TextView) convertView.findViewById(R.id.button_follow);
            holder.nicknameText = (TextView) convertView.findViewById(R.id.text_nickname);
            // Both room containers use the same inner ids, so each lookup first finds its
            // container and then searches inside it.
            holder.roomHolders[0].coverImage = (RoundedImageView) convertView.findViewById(R.id.live_starlist_item_first_room).findViewById(R.id.live_starlist_item_room_cover_img);
            holder.roomHolders[0].titleText = (TextView) convertView.findViewById(R.id.live_starlist_item_first_room).findViewById(R.id.live_starlist_item_room_title_text);
            holder.roomHolders[0].viewCountText = (TextView) convertView.findViewById(R.id.live_starlist_item_first_room).findViewById(R.id.live_starlist_item_room_audiences_text);
            holder.roomHolders[0].extraText = (TextView) convertView.findViewById(R.id.live_starlist_item_first_room).findViewById(R.id.live_starlist_item_room_coins_text);
            holder.roomHolders[1].coverImage = (RoundedImageView) convertView.findViewById(R.id.live_starlist_item_second_room).findViewById(R.id.live_starlist_item_room_cover_img);
            holder.roomHolders[1].titleText = (TextView) convertView.findViewById(R.id.live_starlist_item_second_room).findViewById(R.id.live_starlist_item_room_title_text);
            holder.roomHolders[1].viewCountText = (TextView) convertView.findViewById(R.id.live_starlist_item_second_room).findViewById(R.id.live_starlist_item_room_audiences_text);
            holder.roomHolders[1].extraText = (TextView) convertView.findViewById(R.id.live_starlist_item_second_room).findViewById(R.id.live_starlist_item_room_coins_text);
            // Storing the holder in the tag lets a reused convertView skip the lookups above.
            convertView.setTag(holder);
        } else {
            holder = (LiveStarItemHolder) convertView.getTag();
        }
        // Clears both covers before the new loads, so a reused row does not show the previous
        // star's covers while they download.
        holder.roomHolders[0].coverImage.setImageBitmap(null);
        holder.roomHolders[1].coverImage.setImageBitmap(null);
        // Captured by the click listeners below, which open the profile or a room for the person
        // this row shows now.
        final LiveStarPerson person = this.currentPerson;
        holder.mHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_select_live_tab", true);
                bundle.putLong("uid", person.playerId);
                ProfileFragment.openProfileFromBundle(LiveStarPersonAdapter.this.activity, bundle);
            }
        });
        holder.roomHolders[0].coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpLog.create("Bl").setAction("Ha").send();
                LiveVideoActivity.startLiveRoom(LiveStarPersonAdapter.this.activity, person.liveRooms[0].roomId, person.playerId);
            }
        });
        holder.roomHolders[1].coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpLog.create("Bl").setAction("Ha").send();
                LiveVideoActivity.startLiveRoom(LiveStarPersonAdapter.this.activity, person.liveRooms[1].roomId, person.playerId);
            }
        });
        // Same object as person; the binding below matches bindItem step for step.
        LiveStarPerson person2 = this.currentPerson;
        loadHeadImage(holder.mHeadImg, person2.headUrl);
        holder.scoreText.setText(Methods.formatNumber((int) person2.totalStar));
        holder.fansText.setText(Methods.formatNumber((int) person2.onlineCount));
        updateFollowButton(holder, person2);
        // The name and nickname block runs only when the layout has a signText and the name is
        // non-empty; the name is set only when the computed width is positive.
        if (holder.signText != null && !TextUtils.isEmpty(person2.name)) {
            int nicknameWidth = 0;
            if (!TextUtils.isEmpty(person2.coverUrl)) {
                nicknameWidth = (int) holder.nicknameText.getPaint().measureText("@" + person2.coverUrl);
            }
            int followButtonWidth = (int) holder.followButton.getPaint().measureText(holder.followButton.getText().toString());
            int signWidth = (Variables.screenWidthForPortrait - Methods.densityToPx(120)) - nicknameWidth;
            int titleMaxWidth = signWidth - followButtonWidth;
            if (titleMaxWidth > 0 && !TextUtils.isEmpty(person2.name)) {
                CharSequence text = TextUtils.ellipsize(person2.name, holder.signText.getPaint(), titleMaxWidth, TextUtils.TruncateAt.END);
                holder.signText.setText(text);
            }
            if (!TextUtils.isEmpty(person2.coverUrl)) {
                holder.nicknameText.setText("@" + person2.coverUrl);
                holder.nicknameText.setVisibility(View.VISIBLE);
            } else {
                holder.nicknameText.setVisibility(View.GONE);
            }
        }
        holder.roomHolders[0].coverImage.loadImage(person2.liveRooms[0].coverImgUrl, this.coverOptions, null);
        holder.roomHolders[0].titleText.setText(person2.liveRooms[0].title);
        holder.roomHolders[0].viewCountText.setText(Methods.formatCount(person2.liveRooms[0].viewerCount));
        holder.roomHolders[0].extraText.setText(Methods.formatCount(person2.liveRooms[0].extraCount));
        holder.roomHolders[1].coverImage.loadImage(person2.liveRooms[1].coverImgUrl, this.coverOptions, null);
        holder.roomHolders[1].titleText.setText(person2.liveRooms[1].title);
        holder.roomHolders[1].viewCountText.setText(Methods.formatCount(person2.liveRooms[1].viewerCount));
        holder.roomHolders[1].extraText.setText(Methods.formatCount(person2.liveRooms[1].extraCount));
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Every row uses the same layout, so any convertView can be reused for any position.
        return 1;
    }

    // Follows the star, then reloads the relation from the server and updates the button.
    class FollowClickListener implements View.OnClickListener {
        /**
         * The person and holder are fixed when the listener is built; a row reused since then is
         * caught by the tag check before the button is touched.
         */
        final LiveStarPerson person;
        final LiveStarItemHolder holder;

        FollowClickListener(LiveStarPerson person, LiveStarItemHolder holder) {
            this.person = person;
            this.holder = holder;
        }

        /**
         * Sends a follow request; a failed request does nothing more, so the button keeps this
         * listener and can be tapped again.
         */
        @Override
        public void onClick(View view) {
            RelationUtils.requestWatch(LiveStarPersonAdapter.this.activity, this.person.playerId, true, new IRelationCallback() {
                @Override
                public final void onRelationResult(boolean success, RelationStatus newStatus, JsonObject response) {
                    if (success) {
                        // After a successful follow, the real relation is read from the server
                        // instead of being assumed, since the result may be a mutual follow or a
                        // pending request.
                        ServiceProvider.getDetailPrivacy(false, person.playerId, new INetResponse() {
                            @Override
                            public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                                JsonObject object = (JsonObject) jsonValue;
                                Methods.logInfo(LiveStarPersonAdapter.TAG, object.toJsonString());
                                // On an error response the cached status stays unchanged and the
                                // button is not refreshed.
                                if (Methods.noError(iNetRequest, object)) {
                                    // isFriend takes precedence: isFriend 1 gives DOUBLE_WATCH
                                    // whatever ahasRequestB is, isFriend 0 with ahasRequestB 1
                                    // gives APPLY_WATCH, and both 0 gives SINGLE_WATCH.
                                    boolean isFriend = object.getNum("isFriend") == 1;
                                    boolean seeMe = object.getNum("ahasRequestB") == 1;
                                    if (isFriend) {
                                        person.relationStatus = RelationStatus.DOUBLE_WATCH;
                                    } else if (seeMe) {
                                        person.relationStatus = RelationStatus.APPLY_WATCH;
                                    } else {
                                        person.relationStatus = RelationStatus.SINGLE_WATCH;
                                    }
                                    // The model is updated at once, but the button is changed only
                                    // inside a Runnable posted to the application handler, not
                                    // from the network callback.
                                    RenrenApplication.getApplicationHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // If the row now shows a different person, only the
                                            // model changes, and that person's next getView shows
                                            // the new status.
                                            if (holder.followButton.getTag() != person) {
                                                return;
                                            }
                                            RelationUtils.updateRelationButton(holder.followButton, person.relationStatus);
                                            // Each status set above clears the click handler, so
                                            // the button cannot send a second follow request; the
                                            // default branch leaves the handler unchanged.
                                            switch (person.relationStatus) {
                                                case SINGLE_WATCH:
                                                case APPLY_WATCH:
                                                case DOUBLE_WATCH:
                                                    holder.followButton.setOnClickListener(null);
                                                    return;
                                                default:
                                                    return;
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            }, "3G_ANDROID_LIVESTAR");
        }
    }
}
