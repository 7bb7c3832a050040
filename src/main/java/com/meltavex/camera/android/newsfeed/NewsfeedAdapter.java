/*
 * Feeds a ListView with newsfeed events. The adapter keeps its own copy of the event list and maps
 * each event's template to a view type. In getView, NewsfeedInsertView gets the first chance to
 * supply the row. Otherwise, recommendation and check-in templates build or recycle views through
 * holders stored as view tags, and all other events bind themselves through bindViewHolder and
 * then get the without-login flag and position-dependent padding. preloadImages walks a short
 * window of events from a given position and requests their head and photo images ahead of
 * display.
 */
package com.meltavex.camera.android.newsfeed;

import android.annotation.SuppressLint;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.ImageController;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.RecyclingImageLoader;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedImageHelper.PhotoType;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedItemLayout;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.camera.android.newsfeed.insert.NewsfeedInsertView;
import com.meltavex.camera.android.newsfeed.item.NewsfeedCheckinSpread;
import com.meltavex.camera.android.newsfeed.item.NewsfeedNewRecommendUser;
import com.meltavex.camera.android.newsfeed.item.NewsfeedRecommendFriend;
import com.meltavex.camera.android.newsfeed.item.NewsfeedRecommendLivingFriend;
import com.meltavex.camera.android.newsfeed.item.NewsfeedRecommendLivingFriend$RecommendLivingFriendHolder;
import com.meltavex.camera.android.newsfeed.video.VideoPlayerController;
import com.meltavex.camera.android.profile.ProfileFragment;
import com.meltavex.camera.android.profile.ProfileSubFragment;
import com.meltavex.camera.android.profile.oct.VisitorIncSyncUtil;
import com.meltavex.camera.android.topic.TopicCollectionFragment;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class NewsfeedAdapter extends BaseAdapter implements NewsfeedType {
    /**
     * Number of events, counting from the start position, that preloadImages visits. It is static,
     * so changing it affects every adapter instance.
     */
    public static int preloadWindow = 5;
    public static int dialogTheme = -1;
    private static int multiImageThreshold = 3;
    private static final String TAG = "NewsfeedAdapter";
    private List<NewsfeedEvent> events = new ArrayList<NewsfeedEvent>();
    /**
     * Measured heights of rows at positions 0 to 9, indexed by position. getView fills an entry
     * only after that row has a nonzero height.
     */
    private int[] itemHeights = new int[10];
    private ImageController imageController = ImageController.getInstance();
    BaseFragment fragment;
    /**
     * Handed to each ordinary and recommendation row on every getView and changed through
     * setFromNewsfeedWithoutLoginFragment, so rows pick up a new value only when rebound.
     */
    private boolean comeFromWithoutLogin = false;

    private ListView listView;
    private static final int maxImageCount = 9;
    private static int textReadMoreLimit = 200;
    private static int textPagingLimit = 600;
    private static int likeModeImageLimit = 5;
    private static int shareLineLimit = 2;
    public static int unsetPosition = -1;
    BaseActivity activity = null;

    /**
     * Builds a click listener bound to one event. The activity field is read when the click
     * happens, not when the listener is created.
     */
    private View.OnClickListener createProfileClickListener(final NewsfeedEvent event) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fetch time of 0 opens nothing; otherwise the profile is opened with the item's
                // summary and that fetch time.
                if (event.getNewsfeedItem().getFetchTime() != 0) {
                    ProfileFragment.openProfileWithName(activity, event.newsfeedItem.getSummary(), event.newsfeedItem.getFetchTime());
                }

            }
        };
    }


    public NewsfeedAdapter(BaseActivity context, ListView listView, BaseFragment fragment) {
        this(context, listView, fragment, -1);
    }

    /**
     * Only the activity and fragment are stored. In getView, the fragment's class decides the
     * padding of the first and last rows.
     */
    private NewsfeedAdapter(BaseActivity context, ListView listView, BaseFragment fragment, int viewType) {
        this.activity = context;

        this.fragment = fragment;

    }


    /**
     * The given list's elements are copied into the adapter's own list, so later changes to the
     * caller's list do not reach the adapter. A null argument empties the feed.
     */
    public final void setEvents(List<NewsfeedEvent> events) {
        if (events == null) {
            events = new ArrayList<NewsfeedEvent>();
        }
        this.events.clear();
        this.events.addAll(events);

        notifyDataSetChanged();

    }

    /**
     * Empties the list without notifying observers, so the ListView is not redrawn until
     * notifyDataSetChanged is called.
     */
    public final void clearEvents() {
        if (events != null) {
            events.clear();
        }
    }

    /**
     * List.remove matches by equals and drops only the first match. Observers are notified only
     * when something was actually removed.
     */
    public final void removeEvent(NewsfeedEvent event) {
        if (events != null) {
            if (events.remove(event)) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 调用该方法后，adapter将不可用
     */
    public final void clear(boolean notifyDataSetChanged) {
        // Only the activity reference is dropped and the event list is kept. Later inflation in
        // getView and profile clicks read this field.
        this.activity = null;
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public Object getItem(int position) {
        return events.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift whenever events are inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the end fall back to type 0 instead of throwing.
        if (position >= events.size()) {
            return 0;
        }

        NewsfeedEvent e = (NewsfeedEvent) events.get(position);
        // The template ordinal is always below getViewTypeCount, because both derive from
        // NewsfeedTemplate.values(). Events without a template share type 0.
        if (e != null && e.createTemplate() != null) {
            return e.createTemplate().ordinal();
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        final NewsfeedEvent event = events.get(position);

        // NewsfeedInsertView may claim any position. When pair.first is true, its view is returned
        // untouched and none of the binding below runs.
        Pair<Boolean, View> pair = NewsfeedInsertView.getInstance().bindView(event, convertView, position);
        if (pair.first) {
            view = pair.second;
        } else {
            // Gives the event a reference back to this adapter before any binding.
            event.setAdapter(this);
            if (event.createTemplate() == NewsfeedTemplate.RECOMMEND_FRIENDS_NEW_UI) {
                NewsfeedNewRecommendUser recommend = (NewsfeedNewRecommendUser) event;
                NewsfeedNewRecommendUserViewHolder holder2;
                // A null convertView means a fresh inflate with a new holder stored as the tag.
                // Otherwise the tag is cast back, relying on ListView handing back views of the
                // same view type, which here means the same template.
                if (convertView == null) {
                    convertView = View.inflate(activity,R.layout.ac_newsfeed_new_recommend_user_item,null );
                    holder2 = new NewsfeedNewRecommendUserViewHolder(convertView,activity);
                    convertView.setTag(holder2);
                } else {
                    holder2 = (NewsfeedNewRecommendUserViewHolder) convertView.getTag();
                }
                // Slots are initialised from the position and VisitorIncSyncUtil.getGuanzhuNum()
                // before the holder is attached and refreshed.
                recommend.initSlots(position,VisitorIncSyncUtil.getGuanzhuNum());
                recommend.setViewHolder(holder2);
                recommend.refreshHolders();

                view = convertView;
            } else if (event.createTemplate() == NewsfeedTemplate.RECOMMEND_FRIENDS) {
                RecommendFriendsHolder holder2;
                View itemView;
                if (convertView == null) {
                    itemView = View.inflate(activity, R.layout.newsfeed_recommend_friends_view, null);
                    holder2 = new RecommendFriendsHolder(itemView);
                    itemView.setTag(holder2);
                } else {
                    holder2 = (RecommendFriendsHolder) convertView.getTag();
                    itemView = convertView;
                }
                NewsfeedRecommendFriend recommendFriend = (NewsfeedRecommendFriend) event;
                recommendFriend.bindHolder(holder2);
                ((NewsfeedItemLayout) itemView).setFromNewsfeedWithoutLoginFragment(comeFromWithoutLogin);

                view = itemView;
            } else if (event.createTemplate() == NewsfeedTemplate.RECOMMEND_LIVING_FRIENDS) {
                NewsfeedRecommendLivingFriend$RecommendLivingFriendHolder holder2;
                if (convertView == null) {
                    convertView = View.inflate(activity, R.layout.vc_newsfeed_ui_recommend_living_friend_more, null);
                    holder2 = new NewsfeedRecommendLivingFriend$RecommendLivingFriendHolder((NewsfeedRecommendLivingFriend) event, convertView);
                    convertView.setTag(holder2);
                } else {
                    holder2 = (NewsfeedRecommendLivingFriend$RecommendLivingFriendHolder) convertView.getTag();
                }
                NewsfeedRecommendLivingFriend recommendLivingFriend = (NewsfeedRecommendLivingFriend) event;
                recommendLivingFriend.bindHolder(holder2);
                view = convertView;
            } else if (event.createTemplate() == NewsfeedTemplate.CHECKIN_SPREAD) {
                NewsfeedHolderCheckinSpread holder2;
                View itemView;
                if (convertView == null) {
                    itemView = View.inflate(
                            activity,
                            R.layout.ac_newsfeed_spread, null);
                    holder2 = new NewsfeedHolderCheckinSpread(itemView, event.getType());
                    itemView.setTag(holder2);
                } else {
                    holder2 = (NewsfeedHolderCheckinSpread) convertView.getTag();
                    itemView = convertView;
                }
                NewsfeedCheckinSpread newsfeedCheckinSpread = (NewsfeedCheckinSpread) event;
                newsfeedCheckinSpread.bindSpread(holder2);
                ((NewsfeedItemLayout) itemView).setFromNewsfeedWithoutLoginFragment(comeFromWithoutLogin);

                view = itemView;
            } else {

                // Types 1011, 110 and 9006 cache the item's rank against this position with
                // VideoPlayerController. Types 110 and 9006 do so only when the item is a video
                // feed.
                if (event.getType() == 1011) {
                    VideoPlayerController.getInstance().cacheDuration(event.getNewsfeedItem().getRank(), position);
                }
                if (event.getType() == 110 && event.getNewsfeedItem().isVideoFeed()) {
                    VideoPlayerController.getInstance().cacheDuration(event.getNewsfeedItem().getRank(), position);
                }
                if (event.getType() == 9006 && event.getNewsfeedItem().isVideoFeed()) {
                    VideoPlayerController.getInstance().cacheDuration(event.getNewsfeedItem().getRank(), position);
                }
                // The event creates or reuses its own binder from convertView, and the binder's
                // rootView becomes the row. The casts below require that root to be a
                // NewsfeedItemLayout.
                NewsfeedViewBinder newsfeedViewBinder = event.bindViewHolder(convertView, position, comeFromWithoutLogin);
                view = newsfeedViewBinder.rootView;

                // These four event types mark the row as a multi-image newsfeed.
                if (event.getType() == 709 || event.getType() == 2013 || event.getType() == 4003 || event.getType() == 2062) {
                    ((NewsfeedItemLayout) view).setMutiImageNewsfeed(true);
                }
                ((NewsfeedItemLayout) view).setFromNewsfeedWithoutLoginFragment(comeFromWithoutLogin);
                ((NewsfeedItemLayout) view).setNewsfeedViewBinder(newsfeedViewBinder);
                // Heights are recorded only for positions under 10, matching the array length. A
                // row that has not been laid out yet reports 0 and is skipped.
                if (position < 10) {
                    if (view.getHeight() != 0) {
                        itemHeights[position] = view.getHeight();
                    }
                }
                // The first-row branch wins even when position 0 is also the last row, so with a
                // single event the 40dp bottom padding for NewsfeedContentRecommendFragment is not
                // applied. Every padding value is converted through Methods.densityToPx.
                if (position == 0) {
                    //newsfeed 第一条有上边距.
                    if (this.fragment instanceof ProfileFragment || this.fragment instanceof ProfileSubFragment || this.fragment instanceof TopicCollectionFragment) {
                        view.setPadding(Methods.densityToPx(0), 0, Methods.densityToPx(0), Methods.densityToPx(0));
                    } else {
                        view.setPadding(Methods.densityToPx(0), Methods.densityToPx(10), Methods.densityToPx(0), Methods.densityToPx(0));
                    }
                } else if (position == this.getCount() - 1) {
                    //newsfeed 最后一条在内容推荐页有下边距
                    if (this.fragment instanceof NewsfeedContentRecommendFragment) {
                        // In the content recommendation page, the last row gets 10dp top and 40dp
                        // bottom padding; every other non-first row gets 10dp top only.
                        view.setPadding(Methods.densityToPx(0), Methods.densityToPx(10), Methods.densityToPx(0), Methods.densityToPx(40));
                    } else {
                        view.setPadding(Methods.densityToPx(0), Methods.densityToPx(10), Methods.densityToPx(0), Methods.densityToPx(0));
                    }
                } else {
                    view.setPadding(Methods.densityToPx(0), Methods.densityToPx(10), Methods.densityToPx(0), Methods.densityToPx(0));
                }
            }
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per template, so each template gets its own recycling pool in the
        // ListView.
        return NewsfeedTemplate.values().length;
    }

    /**
     * 预加载图片,尽量在显示之前将图片下载到本地
     *
     * @param position 开始预加载的位置
     */
    public final void preloadImages(int position) {
        // Image mode 1 skips all preloading.
        if (imageController.getImageMode() == 1) {
            return;
        }
        // Visits positions from position up to, but not including, position + preloadWindow, cut
        // at the list end. For example, position 3, window 5 and 6 events visit 3, 4 and 5.
        for (int i = position; i < position + preloadWindow && i < events.size(); i++) {
            LoadOptions options = new LoadOptions();
            // Only the first event in the window asks for a memory copy; the later ones load with
            // createMemory false.
            if(i==position){
                options.createMemory = true;
            }else{
                options.createMemory = false;
            }

            NewsfeedEvent event = events.get(i);
            // The head image is loaded with this event's options before setRequestWebp is set on
            // them below.
            RecyclingImageLoader.load(null, event.getNewsfeedItem().getHeadUrl(), options,null);
            Methods.log("head url:" + event.getNewsfeedItem().getHeadUrl());
            String[] imageUrls = event.getPhotoUrlList();
            long[] photoIds = event.getSourceIds();
            // Photo preloading is skipped when there are no source ids, when the first id is 0, or
            // when NewsfeedUtils.isSupportedType accepts the event.
            if (photoIds == null || photoIds.length <= 0 || photoIds[0] == 0l
                    || NewsfeedUtils.isSupportedType(event)) {
                continue;
            }
            // At most maxImageCount photos per event. With 12 source ids, k runs from 0 to 8.
            int len = photoIds.length < maxImageCount ? photoIds.length : maxImageCount;
            for (int k = 0; k < len; k++) {
                // The URL index follows the source id count, and reading the URL array goes
                // through NewsfeedImageHelper.getStringAt.
                String url = NewsfeedImageHelper.getStringAt(imageUrls, k);
               int type = 0;
                int count = 0;
                // Type and count are read only when both arrays exist and reach index k; otherwise
                // both stay 0.
                if (event.getNewsfeedItem().getImageTypes() != null && event.getNewsfeedItem().getVideoTypes() != null
                        && event.getNewsfeedItem().getImageTypes().length > k && event.getNewsfeedItem().getVideoTypes().length > k) {
                    type = event.getNewsfeedItem().getImageTypes()[k];
                    count = event.getNewsfeedItem().getVideoTypes()[k];
                }
                // The photo type is chosen from type and count only for single-image events; every
                // other event keeps MULTI.
                PhotoType photoType = PhotoType.MULTI;
                if (NewsfeedUtils.hasSingleImage(event)) {
                    photoType = NewsfeedImageHelper.getInstance().getPhotoType(type, count);
                }

                String urlToLoad = NewsfeedImageHelper.getInstance().buildImageUrl(photoType, url);
                // The WebP flag is set on the shared options object, so it stays set for this
                // event's later photos.
                options.setRequestWebp(true);
                Methods.log(options.getRequestWebp() + ":" + urlToLoad);
                RecyclingImageLoader.load(null, urlToLoad, options, null);
            }

        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Delegates unchanged to BaseAdapter.
        super.notifyDataSetChanged();
    }

    public final void setFromNewsfeedWithoutLoginFragment(boolean fromNewsfeedWithoutLogin) {
        // Stores the flag for later getView calls only; it does not trigger a refresh.
        comeFromWithoutLogin = fromNewsfeedWithoutLogin;
    }
}
