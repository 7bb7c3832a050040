/*
 * Turns one inserted newsfeed item into a row of flippable cards and binds them to a flip layout.
 * The constructor picks a loader from the item's type code, and for codes 3902 and 3906 also from
 * its rec time. The loader fills parallel per-card lists (titles, descriptions, subtitles, image
 * URLs and others), adds click listeners that navigate and send statistics URLs, and sets
 * itemCount to the size of the loaded list. bindHolder passes this object to the FlipAdLayout
 * through setAdData, keeps the indicator dots in step with flips, and fills the shared header. The
 * public getters take a 0-based card index and return an empty string, null or -1 for any index
 * the matching list does not hold.
 */
package com.meltavex.camera.android.newsfeed.insert.item;

import com.meltavex.camera.android.view.FlipAdLayout$OnAdFlipListener;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.music.ugc.audio.SoundPlayer;
import com.meltavex.camera.android.music.ugc.audio.SoundPlayer$State;
import com.meltavex.camera.android.music.ugc.model.AudioModel;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedImageHelper.PhotoType;
import com.meltavex.camera.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.camera.android.newsfeed.insert.model.AccountData;
import com.meltavex.camera.android.newsfeed.insert.model.ActivityData;
import com.meltavex.camera.android.newsfeed.insert.model.AppData;
import com.meltavex.camera.android.newsfeed.insert.model.PersonData;
import com.meltavex.camera.android.newsfeed.insert.model.RecAccount;
import com.meltavex.camera.android.newsfeed.insert.model.RecBlog;
import com.meltavex.camera.android.newsfeed.insert.model.RecPhoto;
import com.meltavex.camera.android.newsfeed.monitor.MonitorManager;
import com.meltavex.camera.android.newsfeed.monitor.utils.DeviceInfoUtils;
import com.meltavex.camera.android.photo.PhotosNew;
import com.meltavex.camera.android.photo.RenrenPhotoActivity;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.chat.ChatAction;
import com.meltavex.camera.android.chat.ChatContentFragment;
import com.meltavex.camera.android.chat.PublicAccountChatFragment;
import com.meltavex.camera.android.chat.PublicServiceSettingFragment;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.profile.UserFragment2;
import com.meltavex.camera.android.blog.BlogContentFragment;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.AudioComponentView;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.FlipAdLayout;
import com.meltavex.camera.android.webview.BaseWebViewFragment;
import com.meltavex.camera.android.webview.SimpleAppWebViewFragment;
import com.meltavex.camera.android.worldproxy.AccountFragmentProxy;
import com.meltavex.camera.android.worldproxy.SeeTheWorldFragmentProxy;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.DateFormat;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Every per-card list is indexed by the 0-based card position. Each loader fills only the lists
 * its card kind uses, so the other lists stay empty and their getters return defaults.
 */
public class FlipperAds extends NewsfeedEvent {

    /**
     * Filled in load order, so entry i of each list belongs to the i-th element of the item's
     * source list.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<String> descriptions = new ArrayList<>();
    private ArrayList<String> subtitles = new ArrayList<>();
    private ArrayList<String> extraInfos = new ArrayList<>();
    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Only photos that carry audio add an entry here and in voiceClickListeners. When some photos
     * lack audio, a position in these two lists counts only the photos that have it.
     */
    private ArrayList<AudioModel> audioModels = new ArrayList<>();
    private ArrayList<String> addresses = new ArrayList<>();
    private ArrayList<String> extraTexts = new ArrayList<>();
    private ArrayList<Long> timestamps = new ArrayList<>();
    /**
     * Primary listeners are added once per card by every loader. Secondary listeners are added
     * only for persons, accounts and apps, and voice listeners only for photos with audio.
     */
    private ArrayList<OnClickListener> primaryClickListeners = new ArrayList<>();
    private ArrayList<OnClickListener> voiceClickListeners = new ArrayList<>();
    private ArrayList<OnClickListener> secondaryClickListeners = new ArrayList<>();
    private ArrayList<String> actionLabels = new ArrayList<>();

    /**
     * Created in the constructor but filled only by buildPersonSummary, one entry per person.
     */
    private ArrayList<String> summaries;
    private ArrayList<String> labels;
    /**
     * Holds the item's own person list, not a copy, so the distance text written into each
     * PersonData during loading is visible through the item as well.
     */
    private ArrayList<PersonData> persons;

    /**
     * Set only by loadAccounts and loadApps; for the other card kinds it stays null.
     */
    private String actionText;

    private static int SUB_TYPE_DEFAULT = 1;
    private static int SUB_TYPE_1 = 1;
    private static int SUB_TYPE_2 = 2;
    private static int SUB_TYPE_3 = 3;
    private static int SUB_TYPE_4 = 4;
    private static int SUB_TYPE_5 = 5;
    private static int SUB_TYPE_2_ALT = 2;

    /**
     * Left at 0 when no loader matches the type, when the rec time is outside 1 to 5, or when the
     * source list is null or empty.
     */
    private int itemCount;

    /**
     * The superclass constructor runs first, so getType() and the inherited newsfeedItem are ready
     * before the loader dispatch below.
     */
    public FlipperAds(NewsfeedItem item, MiniPublishFragment feeditem) {
        super(item, feeditem);
        // Both strings are read once from resources here and used later by showLoginDialog.
        confirmButtonText = RenrenApplication.getContext().getResources().getString(2131428628);
        dialogMessage = RenrenApplication.getContext().getResources().getString(2131428629);
        // Must exist before dispatch because loadPersonItems appends to it.
        summaries = new ArrayList();
        // Codes that share a case load the same kind of card, for example 8030 and 34000000 both
        // load apps. A type code with no case loads nothing.
        switch (this.getType()) {
            case 3901:
            case 32100000:
                this.loadActivities(item);
                break;
            case 3902:
            case 3906:
                // For these two codes the rec time picks the card kind: 1, 2 or 3 load photos, 4
                // loads blogs and 5 loads recommended accounts. Any other value loads nothing.
                if (item.getRecTime() == 1L || item.getRecTime() == 2L || item.getRecTime() == 3L) {
                    this.loadRecPhotos(item);
                } else if (item.getRecTime() == 4L) {
                    this.loadRecBlogs(item);
                } else if (item.getRecTime() == 5L) {
                    this.loadRecAccounts(item);
                }
                break;
            case 3904:
                this.loadPersonItems(item);
                break;
            case 8030:
            case 34000000:
                this.loadApps(item);
                break;
            case 8031:
                this.loadAccounts(item);
                break;
            case 8120:
            case 34200000:
                this.loadApps(item);
                break;
        }
    }

    /**
     * Uses the same dispatch as the constructor. The loaders append to the lists and never clear
     * them, so running this after construction adds a second copy of every card's data and
     * listeners, while itemCount is only set again to the source list size.
     */
    private void loadItems(NewsfeedItem item) {
        switch (this.getType()) {
            case 3901:
            case 32100000:
                this.loadActivities(item);
                break;
            case 3902:
            case 3906:
                if (item.getRecTime() == 1L || item.getRecTime() == 2L || item.getRecTime() == 3L) {
                    this.loadRecPhotos(item);
                } else if (item.getRecTime() == 4L) {
                    this.loadRecBlogs(item);
                } else if (item.getRecTime() == 5L) {
                    this.loadRecAccounts(item);
                }
                break;
            case 3904:
                this.loadPersonItems(item);
                break;
            case 8030:
            case 34000000:
                this.loadApps(item);
                break;
            case 8031:
                this.loadAccounts(item);
                break;
            case 8120:
            case 34200000:
                this.loadApps(item);
                break;
        }
    }

    /**
     * Returns null: this event builds no spannable body of its own.
     */
    @Override
    public final SpannableStringBuilder buildContent() {
        return null;
    }

    /**
     * Tells the feed to render this event with the insert-ad template.
     */
    @Override
    public final NewsfeedTemplate createTemplate() {
        return NewsfeedTemplate.INSERT_AD;
    }

    /**
     * Returning false reports the event as not enabled.
     */
    @Override
    public final boolean isEnabled() {
        return false;
    }

    /**
     * Returning false keeps the shared action controls from being shown for this event.
     */
    @Override
    public final boolean canShowActions() {
        return false;
    }

    /**
     * Left empty: commenting is not supported on this event.
     */
    @Override
    public final void sendCommentMessage(Message msg, INetResponse response, long longValue) {
    }

    /**
     * Binds this event to a holder that may already have been used. Every visibility, layout
     * parameter and listener is set on each call, so nothing from an earlier binding is left
     * behind.
     */
    public final void bindHolder(final FlipperAdsHolder holder) {
        // The flip layout gets this object before the indicator is drawn, and the dots then take
        // their index from the layout's current position.
        holder.flipAdLayout.setAdData(this);
        this.updateIndicator(holder.flipperContainer, holder.flipAdLayout.getCurrentIndex());
        // Shows one dot per card. With itemCount 3 and five children, dots 0 to 2 are visible and
        // 3 to 4 are gone, and with itemCount 1 every dot is hidden.
        for (int i = 0; i < holder.flipperContainer.getChildCount(); i++) {
            if (i >= this.itemCount || this.itemCount <= 1) {
                holder.flipperContainer.getChildAt(i).setVisibility(View.GONE);
            } else {
                holder.flipperContainer.getChildAt(i).setVisibility(View.VISIBLE);
            }
        }

        // Only a single card hides the whole container. With itemCount 0 the container stays
        // visible, but the loop above has already hidden all of its dots.
        if (this.itemCount == 1) {
            holder.flipperContainer.setVisibility(View.GONE);
        } else {
            holder.flipperContainer.setVisibility(View.VISIBLE);
        }

        // Codes 8120 and 34200000 put the flip layout flush against the view above it, and every
        // other code gets a 10 dp top margin converted to pixels. A fresh params object is built
        // each time, so the other branch's margin from an earlier binding is replaced.
        if (this.getType() == 8120 || this.getType() == 34200000) {
            ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.FILL_PARENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            marginParams.setMargins(0, 0, 0, 0);
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                    marginParams);
            holder.flipAdLayout.setLayoutParams(layoutParam);
        } else {
            ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.FILL_PARENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            marginParams.setMargins(0, DisplayUtil.dipToPx(10.0F), 0, 0);
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                    marginParams);
            holder.flipAdLayout.setLayoutParams(layoutParam);
        }

        // Redraws the dots whenever the layout reports a new index. The lambda captures this
        // holder, so the listener is replaced on every bind.
        holder.flipAdLayout.setOnFlipListener((FlipAdLayout$OnAdFlipListener) (index) -> this.updateIndicator(holder.flipperContainer, index));

        // The header is clickable for every type, but its handler does nothing for code 3904.
        holder.infoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newsfeedItem.getType() == 3904) {
                    return;
                } else if (newsfeedItem.getType() == 34000000
                        || newsfeedItem.getType() == 34200000) {
                    // Codes 34000000 and 34200000 report a detail click with fixed arguments
                    // instead of opening anything.
                    NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(),
                            newsfeedItem.getMerchantUrl(), "0", 0, 0, 3);
                } else if (newsfeedItem.getType() == 32100000) {
                    NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(),
                            newsfeedItem.getMerchantUrl(), "0", 0, 0, 3);
                } else {
                    // For the remaining codes, a non-empty extraInfo3 becomes the target inside a
                    // built ad URL, which opens in a simple web view. Otherwise the ad URL is
                    // built with an empty target and is only sent as a statistics hit.
                    final String extraInfo3 = newsfeedItem.getExtraInfo3();
                    final String extraInfo1 = newsfeedItem.getExtraInfo1();
                    if (!TextUtils.isEmpty(extraInfo3)) {
                        String uu = ServiceProvider.buildAdUrl(newsfeedItem.getExtraInfo2(),
                                extraInfo1, "0", 0, 1, 0, extraInfo3);
                        SimpleAppWebViewFragment.openWebPageSimple(
                                VarComponent.getCurrentActivity(), "", uu);
                    } else {
                        NewsfeedInsertUtil.sendStatisticsUrl(ServiceProvider
                                .buildAdUrl(newsfeedItem.getExtraInfo2(), extraInfo1, "0", 0,
                                        1, 0, ""));
                    }

                }
            }
        });

        // The header title comes from extraInfo4 and is hidden when that is empty, so no stale
        // title remains from an earlier binding.
        if (!TextUtils.isEmpty(newsfeedItem.getExtraInfo4())) {
            holder.titleView.setText(newsfeedItem.getExtraInfo4());
            holder.titleView.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setVisibility(View.GONE);
        }
        // The description always shows the item's title, even when that is empty.
        holder.descView.setText(newsfeedItem.getTitle());
        // Picks the header icon with the same type and rec-time split as the loader dispatch. A
        // rec time outside 1 to 5 matches no case, so the icon is left as the holder already had
        // it.
        switch (newsfeedItem.getType()) {
            case 3901:
            case 32100000:
                holder.iconView.setImageResource(2130839068);
                break;
            case 3902:
            case 3906:
                switch ((int) newsfeedItem.getRecTime()) {
                    case 1:
                    case 2:
                        holder.iconView.setImageResource(2130839070);
                        break;
                    case 3:
                        holder.iconView.setImageResource(2130839075);
                        break;
                    case 4:
                        holder.iconView.setImageResource(2130839072);
                        break;
                    case 5:
                        holder.iconView.setImageResource(2130839067);
                        break;
                }
                break;
            case 3904:
                holder.iconView.setImageResource(2130839074);
                break;
            case 8030:
            case 34000000:
                holder.iconView.setImageResource(2130839071);
                break;
            case 8031:
                holder.iconView.setImageResource(2130839067);
                break;
            case 8120:
            case 34200000:
                holder.iconView.setImageResource(2130839071);
                break;
        }
    }

    /**
     * First gives every child the normal background, then gives the highlighted background to the
     * child at index. The reset makes the result depend only on index, whichever dot was lit
     * before.
     */
    final void updateIndicator(LinearLayout flipperContainer, int index) {
        for (int i = 0; i < flipperContainer.getChildCount(); i++) {
            final View view = flipperContainer.getChildAt(i);
            view.setBackgroundResource(2130839102);

        }
        // Indexes below 0 or at itemCount and above leave every dot in its normal state.
        if (index >= 0 && index < this.itemCount) {
            final View view = flipperContainer.getChildAt(index);
            view.setBackgroundResource(2130839101);
        }
    }

    /**
     * Turns a distance into a Chinese label with a meter or kilometer suffix, using at most two
     * decimals. For example 850 gives the 850 meter form and 2500 becomes 2500/1000 = 2.5 with the
     * kilometer suffix. Zero and negative values give an empty string.
     */
    private static String formatDistance(double distance) {
        String distanceText = "";
        final DecimalFormat df = new DecimalFormat("#.##");
        // The upper bound is strict, so exactly 1000 falls into the next branch and shows as 1
        // kilometer.
        if (distance < 1000 && distance > 0) {
            distanceText = "距离" + df.format(distance) + "米";
        } else if (distance >= 1000) {
            distanceText = "距离" + df.format(distance / 1000) + "公里";
        }
        return distanceText;
    }

    /**
     * Registers the delete action only once the item is loaded and visible; otherwise no delete
     * listener is put here.
     */
    @Override
    protected final void onInitExtra() {
        if (this.newsfeedItem.isLoaded && this.newsfeedItem.isVisible()) {
            if (this.newsfeedItem.getType() == 34000000
                    || this.newsfeedItem.getType() == 34200000
                    || this.newsfeedItem.getType() == 32100000) {
                // Codes 34000000, 34200000 and 32100000 get the second delete listener variant,
                // and all other codes get the first.
                this.clickListeners.put(ACTION_DELETE, this.createSecondClickListener(newsfeedItem));
            } else {
                this.clickListeners.put(ACTION_DELETE, this.createFirstClickListener(newsfeedItem));
            }
        }
    }

    /**
     * Returns the action label set by the account or app loader, or null for other card kinds.
     */
    public final String getActionText() {
        return actionText;
    }

    /**
     * Returns the number of cards loaded; 0 when nothing was loaded.
     */
    public final int getCount() {
        return itemCount;
    }

    /**
     * Runs the navigation on the current activity's UI thread through runOnUiThread, so it can be
     * called from the network response below. Service type 1 opens a public-account chat, 2 opens
     * the account page, and any other value does nothing.
     */
    private void openAccount(final AccountData data) {
        VarComponent.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (data.serviceType) {
                    case 1:
                        PublicAccountChatFragment.startChat(
                                VarComponent.getCurrentActivity(), data.userId, data.userName,
                                MessageSource.SINGLE, ChatAction.NORMAL_MESSAGE);
                        break;
                    case 2:
                        AccountFragmentProxy.openAccount(VarComponent.getCurrentActivity(),
                                data.userId);
                        break;
                }
            }
        });
    }

    /**
     * Builds one summary line for a person and appends it to summaries, choosing in this order:
     * tags, then mutual friend count, then school with signature, then hometown. Parts are joined
     * with " | ", so the tags a and b give "a | b".
     */
    private void buildPersonSummary(PersonData data) {
        final ArrayList<String> list = new ArrayList<>();

        // Tags take priority, so when any tag is present the friend count, school and hometown are
        // all ignored.
        if (data.tags != null && data.tags.length > 0) {
            for (int i = 0; i < data.tags.length; i++) {
                list.add(data.tags[i]);
            }
        } else if (data.friendCount > 0) {
            // With friendCount 12 the line is "12" followed by the Chinese mutual-friends suffix.
            list.add(data.friendCount + "个共同好友");
        } else {
            // A signature is shown only alongside a school, and the hometown only when no school
            // is set.
            if (!TextUtils.isEmpty(data.school)) {
                if (!TextUtils.isEmpty(data.school)) {
                    list.add(data.school);
                }
                if (!TextUtils.isEmpty(data.signature)) {
                    list.add(data.signature);
                }
            } else if (!TextUtils.isEmpty(data.hometown)) {
                list.add(data.hometown);
            }
        }
        final StringBuilder sb = new StringBuilder();
        // An empty part list still appends an empty string below, so summaries keeps one entry per
        // person and stays aligned with the persons list.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i));
                if (i != list.size() - 1) {
                    sb.append(" | ");
                }
            }
        }
        summaries.add(sb.toString());
    }

    /**
     * Loads person cards. Persons keep their own data in the persons list and summaries, so titles
     * and image URLs stay empty for this kind.
     */
    private void loadPersonItems(NewsfeedItem item) {
        persons = item.getPersonList();

        if (this.persons != null && this.persons.size() > 0) {
            // The person list stays referenced even when it is empty, but itemCount is set only
            // when it has at least one entry.
            this.itemCount = this.persons.size();
            for (int i = 0; i < this.persons.size(); i++) {
                final PersonData temp = this.persons.get(i);
                // Writes the formatted distance over the PersonData's city field, using score as
                // the distance in meters.
                temp.city = formatDistance(temp.score);

                // Positions in statistics URLs are 1-based, so the first card reports pos 1.
                final int pos = i + 1;

                // Opens the person's profile, then sends a statistics URL tagged with which view
                // was tapped. The from code is 3 or 1 for the two known view ids and 2 for any
                // other view.
                OnClickListener listener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int from = 2;
                        switch (v.getId()) {
                            case 2131624974:
                                from = 3;
                                break;
                            case 2131626237:
                                from = 1;
                                break;
                        }
                        UserFragment2.openProfileWithHead(
                                VarComponent.getCurrentBaseActivity(), temp.userId, temp.userName,
                                temp.headUrl);
                        // Statistics are skipped when extraInfo2 is empty, but the navigation
                        // above has already run.
                        if (!TextUtils.isEmpty(newsfeedItem.getExtraInfo2())) {
                            NewsfeedInsertUtil.sendStatisticsUrl(ServiceProvider
                                    .buildAdUrl(newsfeedItem.getExtraInfo2(), newsfeedItem.getExtraInfo1(),
                                            temp.userId + "", pos, 0, from, ""));
                        }
                    }
                };
                this.primaryClickListeners.add(listener);
                // The secondary action opens a single chat with the person and reports it with the
                // from code 4.
                OnClickListener identifyListener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatContentFragment.startChat(VarComponent.getCurrentActivity(),
                                temp.userId, temp.userName, MessageSource.SINGLE,
                                ChatAction.NORMAL_MESSAGE);
                        if (!TextUtils.isEmpty(newsfeedItem.getExtraInfo2())) {
                            NewsfeedInsertUtil.sendStatisticsUrl(ServiceProvider
                                    .buildAdUrl(newsfeedItem.getExtraInfo2(), newsfeedItem.getExtraInfo1(),
                                            temp.userId + "", pos, 0, 4, ""));
                        }
                    }
                };
                this.secondaryClickListeners.add(identifyListener);
                // Runs last in each pass, so summaries gains exactly one entry per person in list
                // order.
                buildPersonSummary(temp);
            }
        }
    }

    /**
     * Loads recommended-account cards. The account's user name goes into subtitles, and its title
     * and description fill titles and descriptions.
     */
    private void loadRecAccounts(NewsfeedItem item) {
        final ArrayList<RecAccount> list = item.getRecAccountList();
        if (list != null && list.size() > 0) {
            this.itemCount = list.size();
            for (int i = 0; i < list.size(); i++) {
                final RecAccount temp = list.get(i);
                this.imageUrls.add(temp.headUrl);
                this.titles.add(temp.title);
                this.descriptions.add(temp.description);
                this.subtitles.add(temp.userName);

                final int pos = i + 1;

                // One view id opens the account page and reports from code 3. The other known id
                // reports from code 1 and falls through to open the blog, the same as any other
                // view with from code 2.
                OnClickListener listener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int from = 2;
                        switch (v.getId()) {
                            case 2131624985:
                                from = 3;
                                AccountFragmentProxy.openAccount(
                                        VarComponent.getCurrentActivity(), temp.userId);
                                break;
                            case 2131626237:
                                from = 1;
                                // fall through: the title opens the blog as well
                            default:
                                BlogContentFragment.startBlogInBaseActivity(
                                        VarComponent.getCurrentActivity(), temp.userId,
                                        temp.userName, temp.blogId, temp.title,
                                        temp.description, "" + DateFormat
                                                .formatFriendlyTime(newsfeedItem.getTime()), 3902);
                        }
                        // Statistics are sent after navigation and only when extraInfo2 is
                        // non-empty.
                        if (!TextUtils.isEmpty(newsfeedItem.getExtraInfo2())) {
                            NewsfeedInsertUtil.sendStatisticsUrl(ServiceProvider
                                    .buildAdUrl(newsfeedItem.getExtraInfo2(), newsfeedItem.getExtraInfo1(),
                                            temp.userId + "", pos, 0, from, ""));
                        }
                    }
                };

                this.primaryClickListeners.add(listener);
            }
        }
    }

    /**
     * Loads recommended-blog cards with head image, title and description. These cards add no
     * secondary or voice listeners.
     */
    private void loadRecBlogs(NewsfeedItem item) {
        final ArrayList<RecBlog> list = item.getRecBlogList();
        if (list != null && list.size() > 0) {
            this.itemCount = list.size();
            for (int i = 0; i < list.size(); i++) {
                final RecBlog temp = list.get(i);
                this.imageUrls.add(temp.headUrl);
                this.titles.add(temp.title);
                this.descriptions.add(temp.description);

                final int pos = i + 1;
                OnClickListener listener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the other loaders, this one sends the statistics URL before
                        // opening the blog. From code 1 is used for one view id and 2 for all
                        // others.
                        if (!TextUtils.isEmpty(newsfeedItem.getExtraInfo2())) {
                            int from = 2;
                            if (v.getId() == 2131626237) {
                                from = 1;
                            }
                            NewsfeedInsertUtil.sendStatisticsUrl(ServiceProvider
                                    .buildAdUrl(newsfeedItem.getExtraInfo2(), newsfeedItem.getExtraInfo1(),
                                            temp.userId + "", pos, 0, from, ""));
                        }
                        // Every tap opens the blog, passing the item's time formatted as friendly
                        // time and the fixed code 3902.
                        BlogContentFragment.startBlogInBaseActivity(
                                VarComponent.getCurrentActivity(),
                                temp.userId, temp.userName, temp.blogId, temp.title, temp.description,
                                "" + DateFormat.formatFriendlyTime(newsfeedItem.getTime()), 3902);
                    }
                };
                this.primaryClickListeners.add(listener);
            }
        }
    }

    /**
     * Loads recommended-photo cards. Rec time 1 puts text into titles, while 2 and 3 put it into
     * subtitles, so the other of those two lists stays empty for the whole item.
     */
    private void loadRecPhotos(final NewsfeedItem item) {
        final ArrayList<RecPhoto> list = item.getRecPhotoList();
        final long recTime = item.getRecTime();

        if (list != null && list.size() > 0) {
            this.itemCount = list.size();
            for (int i = 0; i < list.size(); i++) {
                final RecPhoto photo = list.get(i);
                final int pos = i + 1;

                // Each photo URL is rewritten through the image helper for the MULTI photo type
                // before it is stored.
                String url = NewsfeedImageHelper.getInstance().buildImageUrl(PhotoType.MULTI, photo.photoUrl);
                this.imageUrls.add(url);

                // The voice statistics URL is built now with from code 4 and kept inside the
                // listener, where it is sent on each voice tap.
                if (photo.audio != null) {
                    this.audioModels.add(photo.audio);
                    final String uu = ServiceProvider.buildAdUrl(newsfeedItem.getExtraInfo2(),
                            newsfeedItem.getExtraInfo1(), "" + photo.userId, pos, 0, 4, "");

                    VoiceOnclickListener voiceListener = new VoiceOnclickListener(
                            photo.audio, uu);
                    this.voiceClickListeners.add(voiceListener);
                }

                // Rec time 1 pairs the thumbnail URL with the location. Other rec times pair it
                // with the comment count in descriptions.
                if (recTime == 1) {
                    this.titles.add(photo.thumbnailUrl);
                    this.descriptions.add(photo.location);
                } else {
                    this.subtitles.add(photo.thumbnailUrl);
                    this.descriptions.add(photo.commentCount);
                }
                // Routes by view id. One id reports from code 3 and falls through to the album
                // launch that a second id also uses, with from code 2. A third id opens the photo
                // viewer with from code 1. Any other view opens the album for rec time 1 and the
                // viewer otherwise.
                OnClickListener listener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int from = 2;
                        switch (v.getId()) {
                            case 2131624985:
                                from = 3;
                                // fall through: opens the album like the button below
                            case 2131626240:
                                PhotosNew.launch(VarComponent.getCurrentActivity(), photo.userId, photo.userName,
                                        photo.photoId, 0L, photo.thumbnailUrl,
                                        null, null, null, null, null, null, null,
                                        0, "", 0, 0, -100, 0);
                                break;
                            case 2131626237:
                                from = 1;
                                RenrenPhotoActivity.openPhotoViewer(VarComponent.getCurrentActivity(),
                                        photo.userId, photo.userName, photo.photoId,
                                        photo.thumbnailUrl, photo.albumId, 0, v);
                                break;
                            default:
                                if (recTime == 1) {
                                    PhotosNew.launch(VarComponent.getCurrentActivity(), photo.userId,
                                            photo.userName, photo.photoId,
                                            0L, photo.thumbnailUrl, null,
                                            null, null, null, null, null, null,
                                            0, "", 0, 0, -100, 0);
                                } else {
                                    RenrenPhotoActivity.openPhotoViewer(VarComponent.getCurrentActivity(),
                                            photo.userId, photo.userName, photo.photoId,
                                            photo.thumbnailUrl, photo.albumId, 0, v);
                                }
                        }
                        // The statistics URL reports the photo owner's id and the 1-based position
                        // after navigation, and only when extraInfo2 is non-empty.
                        if (!TextUtils.isEmpty(newsfeedItem.getExtraInfo2())) {
                            NewsfeedInsertUtil.sendStatisticsUrl(ServiceProvider
                                    .buildAdUrl(newsfeedItem.getExtraInfo2(), newsfeedItem.getExtraInfo1(),
                                            "" + photo.userId, pos, 0, from, ""));
                        }
                    }
                };
                this.primaryClickListeners.add(listener);
            }
        }
    }

    /**
     * Loads activity cards. Fields go into lists as the code assigns them: address to addresses,
     * subtitle to extraTexts, start date to imageUrls, participant count to timestamps.
     */
    private void loadActivities(final NewsfeedItem item) {
        final ArrayList<ActivityData> list = item.getActivityList();
        if (list != null && list.size() > 0) {
            this.itemCount = list.size();
            for (int i = 0; i < list.size(); i++) {
                final ActivityData temp = list.get(i);
                final int pos = i + 1;

                this.titles.add(temp.title);
                this.descriptions.add(temp.description);
                // An empty string is added when there is no organizer, so subtitles keeps one
                // entry per activity.
                if (!TextUtils.isEmpty(temp.organizer)) {
                    this.subtitles.add(temp.organizer);
                } else {
                    this.subtitles.add("");
                }

                this.addresses.add(temp.address);
                this.extraTexts.add(temp.subtitle);
                this.imageUrls.add(temp.startDate);
                this.timestamps.add(temp.participantCount);

                // One view id uses the activity's imageUrl as its target with click codes 2, and
                // every other view uses endDate with codes 1.
                OnClickListener listener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String extraInfo1 = newsfeedItem.getExtraInfo1();
                        switch (v.getId()) {
                            case 2131626252:
                                // Code 32100000 reports a detail click and opens the raw target,
                                // and only when that target is non-empty.
                                if (newsfeedItem.getType() == 32100000) {
                                    NewsfeedInsertUtil.reportFeedDetail(
                                            newsfeedItem.getExtraInfo2(),
                                            newsfeedItem.getMerchantUrl(), temp.id,
                                        2, 1, 3);
                                    if (!TextUtils.isEmpty(temp.imageUrl)) {
                                        BaseWebViewFragment
                                                .openWebPageSimple(
                                                        VarComponent.getCurrentActivity(), "",
                                                        temp.imageUrl);
                                    }
                                } else {
                                    // For other codes the target is wrapped in a built ad URL, and
                                    // the web view opens even when the target is empty.
                                    final String uu = ServiceProvider.buildAdUrl(
                                            newsfeedItem.getExtraInfo2(), extraInfo1,
                                            temp.id, pos,
                                        0, 2,
                                            temp.imageUrl);
                                    BaseWebViewFragment
                                            .openWebPageSimple(
                                                    VarComponent.getCurrentActivity(), "",
                                                    uu);
                                }
                                break;
                            default:
                                // Same split as above, for the endDate target.
                                if (newsfeedItem.getType() == 32100000) {
                                    NewsfeedInsertUtil.reportFeedDetail(
                                        newsfeedItem.getExtraInfo2(),
                                        newsfeedItem.getMerchantUrl(), temp.id,
                                        1, 1, 3);
                                    if (!TextUtils.isEmpty(temp.endDate)) {
                                        BaseWebViewFragment
                                                .openWebPageSimple(
                                                        VarComponent.getCurrentActivity(), "",
                                                        temp.endDate);
                                    }
                                } else {
                                    final String uu = ServiceProvider.buildAdUrl(
                                            newsfeedItem.getExtraInfo2(), extraInfo1,
                                            temp.id, pos,
                                        0, 1,
                                            temp.endDate);
                                    BaseWebViewFragment
                                            .openWebPageSimple(
                                                    VarComponent.getCurrentActivity(), "",
                                                    uu);
                                }
                        }
                    }
                };

                this.primaryClickListeners.add(listener);
            }
        }
    }

    /**
     * Loads account cards, sets the action label to the Chinese word for subscribe, and gives each
     * card a primary and a secondary listener.
     */
    private void loadAccounts(NewsfeedItem item) {
        // Set before the list is checked, so the label exists even when no cards load.
        this.actionText = "订阅";
        final ArrayList<AccountData> list = item.getAccountList();
        if (list != null && list.size() > 0) {
            this.itemCount = list.size();
            for (int i = 0; i < list.size(); i++) {
                final AccountData temp = list.get(i);
                final int pos = i + 1;
                this.descriptions.add(temp.displayName);
                this.titles.add(temp.userName);
                // A positive lastActiveTime shows as the over-N-subscribers text; otherwise an
                // empty entry keeps subtitles aligned.
                if (temp.lastActiveTime > 0) {
                    this.subtitles.add("已有超过" + temp.lastActiveTime + "人订阅");
                } else {
                    this.subtitles.add("");
                }
                this.imageUrls.add(temp.headUrl);

                // Sends statistics first, then opens the account by service type: 1 opens the
                // public-service settings page, 2 opens the account page, and any other value only
                // sends the statistics.
                OnClickListener listener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int from = 2;
                        switch (v.getId()) {
                            case 2131626237:
                                from = 1;
                                break;
                            case 2131626240:
                                from = 3;
                                break;
                        }
                        if (!TextUtils.isEmpty(newsfeedItem.getExtraInfo2())) {
                            NewsfeedInsertUtil.sendStatisticsUrl(ServiceProvider
                                    .buildAdUrl(newsfeedItem.getExtraInfo2(), newsfeedItem.getExtraInfo1(),
                                            String.valueOf(temp.userId), pos, 0, from, ""));
                        }
                        switch (temp.serviceType) {
                            case 1:
                                PublicServiceSettingFragment.launch(
                                        VarComponent.getCurrentActivity(),
                                        String.valueOf(temp.userId), false);
                                break;
                            case 2:
                                AccountFragmentProxy.openAccount(
                                        VarComponent.getCurrentActivity(), temp.userId);
                                break;
                        }
                    }
                };
                this.primaryClickListeners.add(listener);

                // The secondary action reports from code 4 and then sends a removeFriend request
                // for the account. The response callback below decides what opens next.
                OnClickListener ignoreListener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(newsfeedItem.getExtraInfo2())) {
                            NewsfeedInsertUtil.sendStatisticsUrl(ServiceProvider
                                    .buildAdUrl(newsfeedItem.getExtraInfo2(), newsfeedItem.getExtraInfo1(),
                                            String.valueOf(temp.userId), pos, 0, 4, ""));
                        }
                        final INetResponse response = new INetResponse() {
                            @Override
                            public void response(INetRequest req,
                                                 JsonValue results) {
                                // Responses that are not JSON objects are ignored without any
                                // toast.
                                if (results instanceof JsonObject) {
                                    final JsonObject json = (JsonObject) results;
                                    // A result of 1 shows the success toast, opens the account,
                                    // broadcasts list and account refreshes, and turns
                                    // notifications on for this account.
                                    if (json.getNum("result") == 1) {
                                        Methods.showToast(
                                                2131428615,
                                                false);
                                        openAccount(temp);
                                        SeeTheWorldFragmentProxy.broadcastRefresh();
                                        SeeTheWorldFragmentProxy
                                                .broadcastAccountRefresh(
                                                        temp.userId,
                                                        true);
                                        PublicServiceSettingFragment
                                                .setSendNotification(
                                                        String.valueOf(temp.userId),
                                                        true);
                                    } else {
                                        // A session error shows the generic network error toast.
                                        // Any other failure shows the server's error_msg and may
                                        // still navigate, depending on error_code.
                                        if (Methods.isSessionError(json)) {
                                            Methods.showToastByNetworkError();
                                        } else {
                                            Methods.showToast(
                                                    json.getString("error_msg"),
                                                    false);
                                            // Error codes 21702 and 21704 open the account the
                                            // same way a success does. Code 21703 launches the
                                            // settings page on the UI thread, and other codes only
                                            // show the toast.
                                            switch ((int) json
                                                    .getNum("error_code")) {
                                                case 21702:
                                                    openAccount(temp);
                                                    break;
                                                case 21703:
                                                    VarComponent.getCurrentActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            PublicServiceSettingFragment.launch(VarComponent.getCurrentActivity(), String.valueOf(temp.userId), false);
                                                        }
                                                    });
                                                    break;
                                                case 21704:
                                                    openAccount(temp);
                                                    break;
                                            }
                                        }
                                    }
                                }
                            }
                        };
                        ServiceProvider.removeFriend(temp.userId, response, false, 10103);
                    }
                };
                this.secondaryClickListeners.add(ignoreListener);
            }
        }
    }

    /**
     * Loads app cards. The per-card lists get the fields the code assigns: version name to
     * descriptions, file size to titles, app description to extraInfos, and the app id count to
     * subtitles.
     */
    private void loadApps(final NewsfeedItem item) {
        // Both the shared action text and each card's action label use the Chinese word for
        // download.
        this.actionText = "下载";
        final ArrayList<AppData> list = item.getAppList();
        if (list != null && list.size() > 0) {
            this.itemCount = list.size();
            for (int i = 0; i < list.size(); i++) {
                final AppData temp = list.get(i);
                final int pos = i + 1;

                this.descriptions.add(temp.versionName);
                this.titles.add(temp.fileSize);
                this.extraInfos.add(temp.appDescription);
                this.actionLabels.add("下载");

                // Each card gets its own monitor, created with the current activity and primed
                // with merchant URL, package name and 1-based position. Both listeners for that
                // card share this monitor.
                final MonitorManager monitor = MonitorManager
                        .create(VarComponent.getCurrentActivity());
                monitor.setFreshParams(item.getMerchantUrl(),
                        temp.packageName, pos);
                // A positive appId shows as the over-N-downloads text; otherwise an empty entry
                // keeps subtitles aligned.
                if (temp.appId > 0) {
                    this.subtitles.add("已有超过" + temp.appId + "人下载");
                } else {
                    this.subtitles.add("");
                }
                this.imageUrls.add(temp.iconUrl);
                final boolean installed = false;

                // The download button's handler.
                OnClickListener actionListener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (installed) {
                            Methods.logInfo("tester", "---app installed open: ---"
                                    + temp.openScheme);
                            NewsfeedInsertUtil.reportFeedDetail(
                                    newsfeedItem.getExtraInfo2(),
                                    newsfeedItem.getMerchantUrl(),
                                    temp.packageName,
                                    4, 1,
                                    3);
                            DeviceInfoUtils.openApp2(temp.openScheme.trim());
                            return;
                        }
                        RenrenApplication.getContext();
                        // With no network nothing is reported or downloaded, and showLoginDialog
                        // runs instead.
                        if (Methods.isNetworkAvailable()) {
                            // Codes 34000000 and 34200000 report a detail click. Other codes
                            // report through the monitor with click code 4 and flush it
                            // immediately.
                            if (newsfeedItem.getType() == 34000000
                                    || newsfeedItem.getType() == 34200000) {
                                NewsfeedInsertUtil.reportFeedDetail(
                                        newsfeedItem.getExtraInfo2(),
                                        newsfeedItem.getMerchantUrl(),
                                        temp.packageName,
                                        4, 1,
                                        3);
                            } else {
                                monitor.reportClick(
                                        3001,
                                        4004,
                                        4);
                                monitor.flush();
                            }
                            // An empty download URL ends the handler after reporting, with no
                            // download started.
                            final String downloadUrl = temp.downloadUrl;
                            if (!TextUtils.isEmpty(downloadUrl)) {
                                // Both branches start a confirmed download, and the last argument
                                // is true only for codes 34000000 and 34200000.
                                if (newsfeedItem.getType() != 34000000
                                        && newsfeedItem.getType() != 34200000) {
                                    NewsfeedInsertUtil
                                        .downloadAppWithConfirm(temp.fileSize, downloadUrl, item.getMerchantUrl(),
                                            pos, temp.packageName, newsfeedItem.getExtraInfo2(), false);
                                } else {
                                    NewsfeedInsertUtil
                                        .downloadAppWithConfirm(temp.fileSize, downloadUrl, item.getMerchantUrl(),
                                            pos, temp.packageName, newsfeedItem.getExtraInfo2(), true);
                                }
                                // The extra statistics URL is sent only for the other codes, and
                                // only when extraInfo2 is non-empty.
                                if (!TextUtils.isEmpty(newsfeedItem.getExtraInfo2())
                                        && newsfeedItem.getType() != 34000000
                                        && newsfeedItem.getType() != 34200000) {
                                    final String extraInfo1 = newsfeedItem.getExtraInfo1();
                                    NewsfeedInsertUtil.sendStatisticsUrl(ServiceProvider
                                            .buildAdUrl(
                                                    newsfeedItem.getExtraInfo2(),
                                                    extraInfo1,
                                                temp.packageName, pos,
                                                0, 4,
                                                    downloadUrl));
                                }
                            }
                        } else {
                            showLoginDialog();
                        }
                    }

                };
                this.secondaryClickListeners.add(actionListener);
                // The primary handler for the card body. From codes are 1 and 3 for the two known
                // view ids and 2 for other views, and they are used in both reporting paths.
                OnClickListener listener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int from = 2;
                        switch (v.getId()) {
                            case 2131626237:
                                from = 1;
                                break;
                            case 2131626240:
                                from = 3;
                                break;
                        }
                        RenrenApplication.getContext();
                        if (Methods.isNetworkAvailable()) {
                            if (newsfeedItem.getType() == 34000000
                                    || newsfeedItem.getType() == 34200000) {
                                NewsfeedInsertUtil.reportFeedDetail(
                                        newsfeedItem.getExtraInfo2(), newsfeedItem.getMerchantUrl(),
                                        temp.packageName, from, 1, 3);
                            } else {
                                monitor.reportClick(
                                        3001,
                                        4004,
                                        from);
                                monitor.flush();
                            }

                            // The target URL is read from the appName field. An empty value stops
                            // the handler after reporting.
                            final String url = temp.appName;
                            if (!TextUtils.isEmpty(url)) {
                                // For codes other than 34000000 and 34200000, the target is
                                // wrapped in a built ad URL. A target ending in .apk is downloaded
                                // directly and the wrapped URL is sent as statistics; any other
                                // target opens the wrapped URL in a web view.
                                if (newsfeedItem.getType() != 34000000
                                        && newsfeedItem.getType() != 34200000) {
                                    final String uu = ServiceProvider
                                            .buildAdUrl(
                                                    newsfeedItem.getExtraInfo2(),
                                                    newsfeedItem.getExtraInfo1(),
                                                    temp.packageName, pos,
                                                    0,
                                                    from, url);
                                    if (url.endsWith(".apk")) {
                                        NewsfeedInsertUtil.downloadApp(
                                                temp.fileSize, url,
                                                item.getMerchantUrl(), pos,
                                                temp.packageName);
                                        NewsfeedInsertUtil.sendStatisticsUrl(uu);
                                    } else {
                                        SimpleAppWebViewFragment.start(
                                                VarComponent.getCurrentActivity(), "", uu,
                                                item.getMerchantUrl(), pos,
                                                temp.packageName, temp.fileSize, "");
                                    }
                                } else {
                                    if (installed == true) {
                                        DeviceInfoUtils.openApp2(temp.openScheme.trim());
                                        return;
                                    }
                                    // For codes 34000000 and 34200000 the raw target is used with
                                    // position -1. An .apk goes through the confirmed download,
                                    // and anything else opens in a web view with extraInfo2.
                                    if (url.endsWith(".apk")) {
                                        NewsfeedInsertUtil.downloadAppWithConfirm(
                                                temp.fileSize, url, item.getMerchantUrl(), -1,
                                                temp.packageName, newsfeedItem.getExtraInfo2(), true);
                                    } else {
                                        SimpleAppWebViewFragment.start(
                                                VarComponent.getCurrentActivity(), "", url,
                                                item.getMerchantUrl(), -1,
                                                temp.packageName, temp.fileSize, newsfeedItem.getExtraInfo2());
                                    }

                                }
                            }
                        } else {
                            // Same no-network path as the download button.
                            showLoginDialog();
                        }
                    }

                };

                this.primaryClickListeners.add(listener);
            }
        }

    }

    /**
     * Builds and shows a dialog from the current activity with the message and button text loaded
     * in the constructor. The positive button's handler is empty.
     */
    private void showLoginDialog() {
        RenrenConceptDialog dial;
        RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(
                VarComponent.getCurrentActivity());

        dial = builder
                .setMessage(dialogMessage)
                .setPositiveButton(confirmButtonText,
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).create();
        dial.setAutoDismiss(false);
        dial.show();
    }

    /**
     * Returns the person summary at index, or an empty string for card kinds that build no
     * summaries or for an index out of range.
     */
    public final String getSummary(int index) {
        String value = "";
        if (index >= 0 && index < this.summaries.size()) {
            value = this.summaries.get(index);
        }
        return value;
    }

    /**
     * Returns the card's main click listener, or null when index is outside the list.
     */
    public final OnClickListener getPrimaryClickListener(int index) {
        OnClickListener value = null;
        if (index >= 0 && index < this.primaryClickListeners.size()) {
            value = this.primaryClickListeners.get(index);
        }
        return value;
    }

    /**
     * Indexes only the photos that carry audio, and returns null otherwise.
     */
    public final OnClickListener getVoiceClickListener(int index) {
        OnClickListener value = null;
        if (index >= 0 && index < this.voiceClickListeners.size()) {
            value = this.voiceClickListeners.get(index);
        }
        return value;
    }

    /**
     * Returns null for blog, photo and activity cards, because those loaders add no secondary
     * listeners.
     */
    public final OnClickListener getSecondaryClickListener(int index) {
        OnClickListener value = null;
        if (index >= 0 && index < this.secondaryClickListeners.size()) {
            value = this.secondaryClickListeners.get(index);
        }
        return value;
    }

    /**
     * Only the app loader fills this list, so every other card kind gets an empty string.
     */
    public final String getActionLabel(int index) {
        String value = "";
        if (index >= 0 && index < this.actionLabels.size()) {
            value = this.actionLabels.get(index);
        }
        return value;
    }

    /**
     * Returns an empty string for an empty list or an index out of range, never null from the
     * bounds check.
     */
    public final String getTitleAt(int index) {
        if (this.titles == null || this.titles.size() == 0) {
            return "";
        }
        String value = "";
        if (index >= 0 && index < this.titles.size()) {
            value = this.titles.get(index);
        }
        return value;
    }

    /**
     * Same fallback as getTitleAt, over the descriptions list.
     */
    public final String getDescriptionAt(int index) {
        if (this.descriptions == null || this.descriptions.size() == 0) {
            return "";
        }
        String value = "";
        if (index >= 0 && index < this.descriptions.size()) {
            value = this.descriptions.get(index);
        }
        return value;
    }

    /**
     * Same fallback as getTitleAt, over the subtitles list.
     */
    public final String getSubtitle(int index) {
        if (this.subtitles == null || this.subtitles.size() == 0) {
            return "";
        }
        String value = "";
        if (index >= 0 && index < this.subtitles.size()) {
            value = this.subtitles.get(index);
        }
        return value;
    }

    /**
     * Only the app loader fills extraInfos, so other card kinds always get an empty string.
     */
    public final String getExtraInfo(int index) {
        if (this.extraInfos == null || this.extraInfos.size() == 0) {
            return "";
        }
        String value = "";
        if (index >= 0 && index < this.extraInfos.size()) {
            value = this.extraInfos.get(index);
        }
        return value;
    }

    /**
     * For activity cards this list holds each activity's start date, as written by loadActivities.
     */
    public final String getImageUrl(int index) {
        String value = "";
        if (index >= 0 && index < this.imageUrls.size()) {
            value = this.imageUrls.get(index);
        }
        return value;
    }

    /**
     * Filled only by loadActivities.
     */
    public final String getAddress(int index) {
        String value = "";
        if (index >= 0 && index < this.addresses.size()) {
            value = this.addresses.get(index);
        }
        return value;
    }

    /**
     * Filled only by loadActivities, from each activity's subtitle.
     */
    public final String getExtraText(int index) {
        String value = "";
        if (index >= 0 && index < this.extraTexts.size()) {
            value = this.extraTexts.get(index);
        }
        return value;
    }

    /**
     * Returns -1 when no value exists for index. For activity cards the stored value is the
     * participant count.
     */
    public final long getTimestamp(int index) {
        long value = -1;
        if (index >= 0 && index < this.timestamps.size()) {
            value = this.timestamps.get(index);
        }
        return value;
    }

    /**
     * Uses the same audio-only indexing as getVoiceClickListener, and returns null when out of
     * range.
     */
    public final AudioModel getAudioModel(int index) {
        AudioModel model = null;
        if (index >= 0 && index < this.audioModels.size()) {
            model = this.audioModels.get(index);
        }
        return model;
    }

    /**
     * Returns null before any person list is loaded and for an index out of range.
     */
    public final PersonData getPerson(int index) {
        PersonData value = null;
        if (this.persons != null) {
            if (index >= 0 && index < this.persons.size()) {
                value = this.persons.get(index);
            }
        }
        return value;
    }

    /**
     * Loaded from resources in the constructor and read only by showLoginDialog.
     */
    String confirmButtonText;
    String dialogMessage;

    /**
     * Handles taps on a photo card's voice control, pairing one audio model with a prebuilt
     * statistics URL. It is static, so it holds no reference to the enclosing event.
     */
    static class VoiceOnclickListener implements View.OnClickListener {
        private AudioModel audioModel;
        private String voiceUrl;

        public VoiceOnclickListener(AudioModel audioModel, String voiceUrl) {
            this.audioModel = audioModel;
            this.voiceUrl = voiceUrl;
        }

        @Override
        public void onClick(View v) {
            // A model with no voice URL makes the tap do nothing, and no statistics are sent.
            if (!TextUtils.isEmpty(audioModel.getVoiceUrl())) {
                if (!TextUtils.isEmpty(voiceUrl)) {
                    NewsfeedInsertUtil.sendStatisticsUrl(voiceUrl);
                }
                // Compares the model's id with AudioModel.getPlayingUrl(). When they match and the
                // player is loading or playing, playback stops; when they match in any other
                // state, the tap does nothing more. When they differ, the tapped view plays only
                // if it is an AudioComponentView.
                if (audioModel.getId().equals(AudioModel.getPlayingUrl())) {
                    //正在播放当前音频
                    if (AudioModel.getPlayerState() == SoundPlayer$State.LOADING || AudioModel.getPlayerState() == SoundPlayer$State.PLAYING) {
                        SoundPlayer.getInstance().stop();
                    }
                } else if (v instanceof AudioComponentView) {
                    ((AudioComponentView) v).play();
                }
            }
        }
    }
}
