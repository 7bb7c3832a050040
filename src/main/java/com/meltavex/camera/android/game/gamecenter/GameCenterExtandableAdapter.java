/*
 * Shows game center sections in an expandable list: each section title becomes a group header, and
 * each GameCenterInfo in that section becomes a child card. setData copies the caller's titles and
 * per-section item lists into two lists that must stay aligned by index, and records where the
 * very last card sits so it can get extra bottom padding. getChildView reuses or builds a
 * GameCenterHolder, then fills either a banner image or a regular card with icon, name, state text
 * and labels. Click listeners built here start or pause downloads through GameManager, launch
 * installed games, or open the news, web page or detail screens.
 */
package com.meltavex.camera.android.game.gamecenter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.gamecenter.R;
import com.meltavex.camera.android.game.base.manager.BaseOnGameDownloadListener;
import com.meltavex.camera.android.game.base.manager.GameManager;
import com.meltavex.camera.android.game.base.manager.GameStatus;
import com.meltavex.camera.android.game.base.manager.SDCardNotMountedException;
import com.meltavex.camera.android.game.gamecenter.model.GameCenterInfo;
import com.meltavex.camera.android.game.ui.GameListFragment;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.webview.GameCenterWebvieFragment;
import com.meltavex.camera.utils.DateFormat;
import com.meltavex.camera.utils.json.JsonObject;

import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * Group positions index groupTitles and groupChildren together, so group i's header and its cards
 * come from entry i of each list.
 */
public class GameCenterExtandableAdapter extends BaseExpandableListAdapter {
    /**
     * Indexed by leftState minus one, so states 1 to 3 pick the red, yellow or blue "NEW" badge.
     */
    private int[] newIcons;
    /**
     * Same indexing as newIcons, used for the "HOT" badge.
     */
    private int[] hotIcons;
    /**
     * Bottom padding in pixels for the very last card and for the bottom area of cards that are
     * not last in their group.
     */
    private int padding;
    private int extraCount;
    private boolean extraFlag;
    Context mContext;
    public LayoutInflater inflater;
    private ArrayList<String> groupTitles = new ArrayList<String>();
    private ArrayList<ArrayList<GameCenterInfo>> groupChildren = new ArrayList<ArrayList<GameCenterInfo>>();
    private static int RED = 1;
    private static int YELLOW = 2;
    private static int BLUE = 3;
    /**
     * Right-label backgrounds, indexed by rightState minus one as in the hot and new icon arrays.
     */
    private static int[] labelBackgrounds = { R.drawable.lable_red,
            R.drawable.lable_yellow, R.drawable.lable_blue };
    /**
     * Position of the last group, set by setData and compared in getChildView to find the very
     * last card of the whole list.
     */
    private int lastGroupIndex;
    /**
     * Last child position inside the group at lastGroupIndex; both indexes together mark one card
     * only.
     */
    private int lastChildIndex;
    /**
     * Bottom padding for the bottom area of the last card in each group, a little larger than
     * padding.
     */
    private int lastGroupPadding;
    private int initialIndex;
    /**
     * Needs a Context that can supply a LayoutInflater; the inflater it gets is used by every
     * holder and group header.
     */
    public GameCenterExtandableAdapter(Context mContext) {
        // Converts 10dp to pixels, rounding to nearest: at density 1.5 it gives 15.0 + 0.5 = 15.5,
        // which casts to 15.
        padding = (int) (10 * Variables.density + 0.5f);
        // Same conversion for 13dp: at density 2.0 it gives 26.5, which casts to 26.
        lastGroupPadding=(int) (13 * Variables.density + 0.5f);
        hotIcons = new int[] { R.drawable.game_hot_red,
                R.drawable.game_hot_yellow, R.drawable.game_hot_blue };
        
        newIcons = new int[] { R.drawable.game_new_red,
                R.drawable.game_new_yellow, R.drawable.game_new_blue };
        
        this.mContext = mContext;
        // Public so that GameCenterHolder can inflate card layouts through its adapter reference.
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Empties both lists but does not call notifyDataSetChanged, so the caller must do that before
     * the list draws again.
     */
    public final void clearData() {
        if (groupTitles != null) {
            groupTitles.clear();
        }
        if (groupChildren != null) {
            groupChildren.clear();
        }
    }
    public final void setExpandable(boolean isExpandable) {
        
    }
    
    public final void setSelectedGroup(int index){
    }
    
    /**
     * titles and childrenInfo must have the same length and order, because the list asks for
     * children of every group counted from titles.
     */
    public final void setData(ArrayList<ArrayList<GameCenterInfo>> childrenInfo,
            ArrayList<String> titles) {
        // Clearing first makes this a full replace, not an append.
        groupTitles.clear();
        groupChildren.clear();

        // addAll copies only the references to the inner lists, so the caller's inner lists stay
        // shared and later changes to them show up here.
        groupTitles.addAll(titles);
        groupChildren.addAll(childrenInfo);
        initialIndex = 0;
        // With no titles, lastGroupIndex keeps the value from the previous call.
        if (groupTitles.size() > 0) {
            lastGroupIndex = groupTitles.size() - 1;
        }
        if (groupChildren.size() > 0) {
            // Example: three groups whose last group holds four cards gives lastGroupIndex 2 and
            // lastChildIndex 3, so only card (2, 3) gets the extra row padding.
            lastChildIndex = groupChildren.get(lastGroupIndex).size() - 1;
        }
        // Makes the list query counts and views again from the new data.
        this.notifyDataSetChanged();
    }

    /**
     * Returns an empty string instead of throwing when the position is past the end of the titles.
     */
    private String getGroupTitle(int groupPosition) {
        if (groupTitles != null && groupTitles.size() > groupPosition) {
            return groupTitles.get(groupPosition);
        }

        return "";
    }
    
    /**
     * Returns null when the group or child position is out of range or the group's list is null;
     * getChildView then returns no view.
     */
    private GameCenterInfo getChildInfo(int groupPosition, int childPosition) {
        if (groupChildren != null && groupChildren.size() > groupPosition) {
            if (groupChildren.get(groupPosition) != null
                    && groupChildren.get(groupPosition).size() > childPosition) {
                return groupChildren.get(groupPosition).get(childPosition);
            }
        }

        return null;
    }

    
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildInfo(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is only the position within its group, so two groups share ids; hasStableIds
        // returns false to match.
        return childPosition;
    }

    /**
     * Builds one card, first from the holder cache, then the row padding, status badge, banner or
     * regular content, and last the bottom-area background, which depends on whether the card ends
     * its group.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        final GameCenterInfo info = getChildInfo(groupPosition, childPosition);
        if (info == null) {
            return null;
        }
        GameCenterHolder holder = null;
        // A new holder inflates the card layout. A recycled view already carries its holder as a
        // tag, so every field below must be set again for the new item.
        if (convertView == null) {
            holder = new GameCenterHolder(this);
            convertView = holder.rootView;
        } else {
            holder = (GameCenterHolder) convertView.getTag();
        }
        // Only the single last card of the whole list gets bottom padding; all other cards are
        // reset to zero, because a recycled view may still hold that padding.
        if (groupPosition == lastGroupIndex
                && childPosition == lastChildIndex) {
            holder.rootView.setPadding(0, 0, 0, padding);
        }else{
            holder.rootView.setPadding(0, 0, 0, 0);
        }
        convertView.setTag(holder);
        
        // The badge is shown only for the exact, case-sensitive labels "NEW" and "HOT". Any other
        // label, or an empty one, hides it.
        if (!TextUtils.isEmpty(info.leftLabel)) {
            if (info.leftLabel.equals("NEW")) {
                holder.statusIcon.setVisibility(View.VISIBLE);
                // leftState 1, 2 and 3 pick red, yellow and blue. Any other value, for example 0,
                // falls back to red.
                switch (info.leftState) {
                case 1:
                    holder.statusIcon.setImageResource(newIcons[0]);
                    break;
                case 2:
                    holder.statusIcon.setImageResource(newIcons[1]);
                    break;
                case 3:
                    holder.statusIcon.setImageResource(newIcons[2]);
                    break;
                default:
                    holder.statusIcon.setImageResource(R.drawable.game_new_red);
                    break;
                }
            } else if (info.leftLabel.equals("HOT")) {
                holder.statusIcon.setVisibility(View.VISIBLE);
                switch (info.leftState) {
                case 1:
                    holder.statusIcon.setImageResource(hotIcons[0]);
                    break;
                case 2:
                    holder.statusIcon.setImageResource(hotIcons[1]);
                    break;
                case 3:
                    holder.statusIcon.setImageResource(hotIcons[2]);
                    break;
                default:
                    holder.statusIcon.setImageResource(R.drawable.game_hot_red);
                    break;
                }
            } else {
                holder.statusIcon.setVisibility(View.GONE);
            }

        } else {
            holder.statusIcon.setVisibility(View.GONE);
        }

        // Banner items (newsType 1) skip the regular card content, even without a banner url
        boolean hasBanner=true;
        // In this branch hasBanner stays true, so the regular card content below is skipped.
        if(info.newsType==1){
            String bannerUrl=info.indexBanner;
            if (!TextUtils.isEmpty(bannerUrl)) {
                // Puts the url on the view as its tag before the image load starts.
                holder.banner.setTag(bannerUrl);
                LoadOptions options = new LoadOptions();
                holder.banner.loadImage(bannerUrl, options, null);
                holder.banner.setVisibility(View.VISIBLE);
                // The banner replaces the card's bottom area, which holds the name, icon and
                // buttons.
                holder.bottomLayout.setVisibility(View.GONE);
                // The item's type picks the destination: 1 opens news details with a click source
                // record, 2 opens a web page, and 3 opens the game detail screen. Other types do
                // nothing.
                holder.banner.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                       if(info!=null){
                           if(info.type==1){
                               JsonObject statJson = new JsonObject();
                               statJson.put("source", "gamemsgdtl-msg");
                               statJson.put("action", "click");
                               GameCenterNewsDetailsFragment.start(mContext,info.messageId,statJson);
                           }else if(info.type==2){
                               String linkUrl=info.h5Url;
                               if (!TextUtils.isEmpty(linkUrl)) {
                                   // The session token is added as the first query parameter, or
                                   // after existing ones. Example: "page" becomes "page?sid=…",
                                   // and "page?a=1" becomes "page?a=1&sid=…".
                                   if (linkUrl.contains("?")) {
                                       linkUrl = linkUrl + "&sid="
                                               + Variables.accessToken;
                                   } else {
                                       linkUrl = linkUrl + "?sid="
                                               + Variables.accessToken;
                                   }
                                   // -1 means neither installed nor downloaded, 1 means installed,
                                   // and 0 means downloaded but not installed.
                                   int appState=-1;
                                   if(info.status==GameStatus.installed){
                                       appState=1;
                                   }else if(info.status==GameStatus.hasDownloaded){
                                       appState=0;
                                   }
                                   // Adds the app state, app id, a fixed os value of 2 and the
                                   // package name, so the page can tell what state the game is in
                                   // on this device.
                                   linkUrl = linkUrl + "&appState="+appState+"&appId="
                                           + info.appId + "&os=2" +"&appPackageName=" + info.packageName;
                                   GameCenterWebvieFragment.launch(mContext,
                                           null, linkUrl,info);
                               }
                           }else if(info.type==3){
                               GameDetailTabFragment.launch(mContext,info.appId,
                                       1);

                           }
                       }
                        
                    }
                });
                hasBanner=true;
            } else {
                // With no banner url the card shows neither banner nor bottom area, and its root
                // stops reacting to clicks.
                holder.banner.setVisibility(View.GONE);
                holder.bottomLayout.setVisibility(View.GONE);
                holder.rootView.setOnClickListener(null);
            }
        }else{
            // Regular item: the bottom area must be made visible again, because a recycled view
            // may have hidden it for a banner.
            holder.banner.setVisibility(View.GONE);
            holder.bottomLayout.setVisibility(View.VISIBLE);
            hasBanner=false;
        }
      
        if(!hasBanner){           
            // Unlike the banner, the icon gets a default drawable both while loading and when
            // loading fails.
            String iconUrl=info.iconUrl2;
            if (!TextUtils.isEmpty(iconUrl)) {
                holder.icon.setTag(iconUrl);
                LoadOptions options = new LoadOptions();                
                options.stubImage = R.drawable.game_center_icon_default;
                options.imageOnFail = R.drawable.game_center_icon_default;
                holder.icon.loadImage(iconUrl, options, null);
            }

            holder.nameText.setText(info.name);

            // The button, arrow and all three texts are hidden here first; the state checks below
            // then show only what applies, so leftovers from a recycled card cannot show.
            holder.actionButton.setVisibility(View.GONE);
            holder.arrowView.setVisibility(View.GONE);

            holder.descriptionText.setVisibility(View.GONE);
            holder.subText.setVisibility(View.GONE);
            holder.extraText.setVisibility(View.GONE);
            holder.descriptionText.setTextColor(mContext.getResources().getColor(
                    R.color.notification_new_text));

            // Each of the three views gets its own listener from the same factory; the listener
            // tells them apart by comparing the clicked view with the holder's fields.
            holder.rootView.setOnClickListener(createItemClickListener(info,
                    holder));
            holder.actionButton
                    .setOnClickListener(createItemClickListener(info, holder));

            holder.icon.setOnClickListener(createItemClickListener(info, holder));

            // A message card shows a friendly form of its timestamp and does not look at download
            // status.
            if (info.isMessage) {
                holder.descriptionText.setVisibility(View.VISIBLE);
                String time = DateFormat.formatFriendlyTime(info.messageTimeMs);
                holder.descriptionText.setText(time);

            } else {
                // An installed game shows the ziduan text and a visible launch button.
                if (info.status == GameStatus.installed) {
                    holder.descriptionText.setVisibility(View.VISIBLE);
                    holder.descriptionText.setText(info.ziduan);

                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.actionButton
                            .setText(mContext.getResources().getString(
                                    R.string.game_center_status_launch));
                } else {

                    // For download-related states the button stays hidden and the arrow is shown
                    // instead, but the button text is still set to match the state. Any other
                    // status leaves all texts hidden.
                    if (info.status == GameStatus.needToDown
                            || info.status == GameStatus.isDownloading
                            || info.status == GameStatus.hasDownloaded
                            || info.status == GameStatus.hasDownloadPart) {

                        holder.actionButton.setVisibility(View.GONE);
                        holder.arrowView.setVisibility(View.VISIBLE);

                        if (info.status == GameStatus.hasDownloaded) {
                            holder.actionButton
                                    .setText(mContext
                                            .getResources()
                                            .getString(
                                                    R.string.game_center_info_page_default_install));
                        } else if (info.status == GameStatus.needToDown) {
                            holder.actionButton
                                    .setText(mContext
                                            .getResources()
                                            .getString(
                                                    R.string.game_center_info_page_default_download));
                        } else if (info.status == GameStatus.isDownloading) {
                            holder.actionButton
                                    .setText(mContext.getResources().getString(
                                            R.string.game_center_status_pause));
                        } else if (info.status == GameStatus.hasDownloadPart) {
                            holder.actionButton
                                    .setText(mContext.getResources().getString(
                                            R.string.game_center_status_continue));
                        }

                        // Both branches show the description; only the empty friendContent branch
                        // sets the text color again.
                        if (TextUtils.isEmpty(info.friendContent)) {
                            holder.descriptionText.setVisibility(View.VISIBLE);
                            holder.descriptionText.setText(info.description);
                            holder.descriptionText.setTextColor(mContext
                                    .getResources().getColor(
                                            R.color.notification_new_text));
                        } else {
                            holder.descriptionText.setVisibility(View.VISIBLE);
                            holder.descriptionText.setText(info.description);
                        }

                    }

                }
            }

            // The right label shows its own text with a background chosen by rightState: 1, 2 and
            // 3 map to red, yellow and blue, and any other value falls back to red.
            if (!TextUtils.isEmpty(info.rightLabel)) {
                holder.rightLabel.setVisibility(View.VISIBLE);
                holder.rightLabel.setText(info.rightLabel);
                switch (info.rightState) {
                case 1:
                    holder.rightLabel.setBackgroundResource(labelBackgrounds[0]);
                    break;
                case 2:
                    holder.rightLabel.setBackgroundResource(labelBackgrounds[1]);
                    break;
                case 3:
                    holder.rightLabel.setBackgroundResource(labelBackgrounds[2]);
                    break;
                default:
                    holder.rightLabel.setBackgroundResource(R.drawable.lable_red);
                    break;
                }
            } else {
                holder.rightLabel.setVisibility(View.GONE);
            }
        }

        // The last card in a group gets the closing background and 13dp bottom padding, the others
        // the middle background and 10dp. Example: in a group of three cards, child 2 gets the
        // closing background and children 0 and 1 get the middle one.
        if (childPosition == groupChildren.get(groupPosition).size() - 1) {
            holder.bottomLayout
                    .setBackgroundResource(R.drawable.common_padding_layout2);
            // This runs for banner cards too, so the bottom area's background and padding always
            // match the card's place in its group.
            holder.bottomLayout.setPadding(0, 0, 0, lastGroupPadding);
        }else{
            holder.bottomLayout
                    .setBackgroundResource(R.drawable.common_padding_layout3);
            holder.bottomLayout.setPadding(0, 0, 0, padding);
        }

        return convertView;
    }

    /**
     * Builds a listener that opens the game center news list.
     */
    private View.OnClickListener createNewsListClickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GameCenterNewsListFragment.launch(mContext);
            }
        };
    }

    /**
     * A fresh listener is built on every bind, so it always holds the current item and holder. The
     * item object is shared with the adapter's lists, so status changes made here stay there.
     */
    private View.OnClickListener createItemClickListener(
            final GameCenterInfo info, final GameCenterHolder holder) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // The action button drives the download and launch state machine; the root or
                    // icon opens content.
                    if (v == holder.actionButton) {

                        switch (info.status) {
                        // A downloaded package is handed to GameManager to open the apk.
                        case hasDownloaded:
                            GameManager.getUserBehavior().openApk(info);

                            break;
                        case needToDown:
                        case hasDownloadPart:
                            // With no network nothing happens and the status stays the same.
                            if (Methods.isNetworkAvailable() == true) {
                                // The download listener is keyed by the package name's hash code.
                                GameManager.getUserBehavior().download(info,
                                        new BaseOnGameDownloadListener(mContext,
                                                info.packageName.hashCode()));

                                // The button text and the stored status change right away, without
                                // notifyDataSetChanged, so the card shows "pause" before the
                                // download reports progress.
                                holder.actionButton
                                        .setText(mContext
                                                .getResources()
                                                .getString(
                                                        R.string.game_center_status_pause));
                                info.status = GameStatus.isDownloading;
                            }

                            break;
                        case installed:
                            // Records a statistics event with action "3" and the app id before
                            // launching the game.
                            StatisticsLog.GAME_FEED.createBuilder().setAction("3").setId(String.valueOf(info.appId)).commit();

                            GameManager.getUserBehavior().launch(info);
                            break;
                        case isDownloading:
                            // Cancelling marks the item as partly downloaded, so the next click on
                            // the button takes the needToDown/hasDownloadPart branch and downloads
                            // again.
                            GameManager.getUserBehavior().cancel(info);
                            holder.actionButton
                                    .setText(mContext
                                            .getResources()
                                            .getString(
                                                    R.string.game_center_status_continue));
                            info.status = GameStatus.hasDownloadPart;
                            break;
                        default:
                            break;
                        }

                    } else if (v == holder.rootView || v == holder.icon) {

                        // The new flag is cleared 150 ms after the click, and the list is then
                        // rebound. The Handler is created on the thread running onClick.
                        if (info.isNew == 1) {
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    info.isNew = 0;
                                    notifyDataSetChanged();

                                }
                            }, 150);
                        }
                        if (info.isMessage) {
                            // A message without an h5Url opens native news details with a click
                            // source record; one with a url opens the web page built as for
                            // banners.
                            if(TextUtils.isEmpty(info.h5Url)){
                                JsonObject statJson = new JsonObject();
                                statJson.put("source", "gamemsgdtl-msg");
                                statJson.put("action", "click");
                                GameCenterNewsDetailsFragment.start(mContext,info.messageId,statJson);
                            }else{
                                String linkUrl=info.h5Url;
                                if (!TextUtils.isEmpty(linkUrl)) {
                                    if (linkUrl.contains("?")) {
                                        linkUrl = linkUrl + "&sid="
                                                + Variables.accessToken;
                                    } else {
                                        linkUrl = linkUrl + "?sid="
                                                + Variables.accessToken;
                                    }
                                    int appState=-1;
                                    if(info.status==GameStatus.installed){
                                        appState=1;
                                    }else if(info.status==GameStatus.hasDownloaded){
                                        appState=0;
                                    }
                                    linkUrl = linkUrl + "&appState="+appState+"&appId="
                                            + info.appId + "&os=2" +"&appPackageName=" + info.packageName;
                                    GameCenterWebvieFragment.launch(mContext,
                                            null, linkUrl,info);
                                }
                            }
                        } else if (v == holder.arrowView) {

                            GameListFragment.launch(mContext, 0);
                            SettingManager.getInstance().setGameCenterFlag(false);
                            
                        } else {

                            // Covers the listed states, including unKnown, and opens the detail
                            // screen for the app id. Any other status does nothing.
                            if (info.status == GameStatus.installed || info.status==GameStatus.hasDownloaded ||
                                  info.status== GameStatus.unKnown||info.status==GameStatus.hasDownloadPart||
                                  info.status== GameStatus.needToDown||info.status==GameStatus.isDownloading) {    
                                GameDetailTabFragment.launch(mContext,info.appId, 
                                       1);

                            } 

                        }

                    }

                } catch (NullPointerException nullE) {
                    // Null values are only logged. The toast for an SD card that is not mounted is
                    // the only feedback shown to the user.
                    nullE.printStackTrace();
                } catch (FileNotFoundException e) {

                    e.printStackTrace();
                } catch (SDCardNotMountedException sde) {
                    Methods.showToast(R.string.game_center_info_page_error_sd,
                            true);
                    sde.printStackTrace();
                }

            }
        };
    }

    /**
     * Fills a card with the helpers below in the same order as getChildView: status badge, then
     * banner, and for non-banner items the icon, name, state texts, listeners and right label. It
     * does not set the row padding or the bottom-area background.
     */
    private void bindItem(GameCenterInfo info, GameCenterHolder holder) {
        bindStatusIcon(info, holder);
        // bindBanner returns false only for items whose newsType is not 1, and only those get the
        // regular content.
        if (!bindBanner(info, holder)) {
            bindIcon(info, holder);

            holder.nameText.setText(info.name);

            holder.actionButton.setVisibility(View.GONE);
            holder.arrowView.setVisibility(View.GONE);

            holder.descriptionText.setVisibility(View.GONE);
            holder.subText.setVisibility(View.GONE);
            holder.extraText.setVisibility(View.GONE);
            holder.descriptionText.setTextColor(mContext.getResources().getColor(
                    R.color.notification_new_text));

            holder.rootView.setOnClickListener(createItemClickListener(info, holder));
            holder.actionButton.setOnClickListener(createItemClickListener(info, holder));
            holder.icon.setOnClickListener(createItemClickListener(info, holder));

            if (info.isMessage) {
                holder.descriptionText.setVisibility(View.VISIBLE);
                String time = DateFormat.formatFriendlyTime(info.messageTimeMs);
                holder.descriptionText.setText(time);
            } else {
                // The same mapping from state to text and visibility as in getChildView: installed
                // shows the launch button, while download states show the arrow and description
                // with the button hidden.
                if (info.status == GameStatus.installed) {
                    holder.descriptionText.setVisibility(View.VISIBLE);
                    holder.descriptionText.setText(info.ziduan);

                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.actionButton.setText(mContext.getResources().getString(
                            R.string.game_center_status_launch));
                } else if (info.status == GameStatus.needToDown
                        || info.status == GameStatus.isDownloading
                        || info.status == GameStatus.hasDownloaded
                        || info.status == GameStatus.hasDownloadPart) {

                    holder.actionButton.setVisibility(View.GONE);
                    holder.arrowView.setVisibility(View.VISIBLE);

                    if (info.status == GameStatus.hasDownloaded) {
                        holder.actionButton.setText(mContext.getResources().getString(
                                R.string.game_center_info_page_default_install));
                    } else if (info.status == GameStatus.needToDown) {
                        holder.actionButton.setText(mContext.getResources().getString(
                                R.string.game_center_info_page_default_download));
                    } else if (info.status == GameStatus.isDownloading) {
                        holder.actionButton.setText(mContext.getResources().getString(
                                R.string.game_center_status_pause));
                    } else if (info.status == GameStatus.hasDownloadPart) {
                        holder.actionButton.setText(mContext.getResources().getString(
                                R.string.game_center_status_continue));
                    }

                    if (TextUtils.isEmpty(info.friendContent)) {
                        holder.descriptionText.setVisibility(View.VISIBLE);
                        holder.descriptionText.setText(info.description);
                        holder.descriptionText.setTextColor(mContext.getResources().getColor(
                                R.color.notification_new_text));
                    } else {
                        holder.descriptionText.setVisibility(View.VISIBLE);
                        holder.descriptionText.setText(info.description);
                    }
                }
            }

            bindRightLabel(info, holder);
        }
    }


    /**
     * Loads the card icon with a default drawable for both loading and failure; an empty url skips
     * the load.
     */
    private static void bindIcon(GameCenterInfo info, GameCenterHolder holder) {
        String bannerUrl = info.iconUrl2;
        if (!TextUtils.isEmpty(bannerUrl)) {
            holder.icon.setTag(bannerUrl);
            LoadOptions options = new LoadOptions();
            options.stubImage = R.drawable.game_center_icon_default;
            options.imageOnFail = R.drawable.game_center_icon_default;
            holder.icon.loadImage(bannerUrl, options, null);
        }

    }

    /**
     * Chooses the left badge as getChildView does: the label picks the new or hot set, and
     * leftState picks the color, with red as the fallback.
     */
    private void bindStatusIcon(GameCenterInfo info, GameCenterHolder holder) {

        if (!TextUtils.isEmpty(info.leftLabel)) {
            if (info.leftLabel.equals("NEW")) {
                holder.statusIcon.setVisibility(View.VISIBLE);
                switch (info.leftState) {
                case 1:
                    holder.statusIcon.setImageResource(newIcons[0]);
                    break;
                case 2:
                    holder.statusIcon.setImageResource(newIcons[1]);
                    break;
                case 3:
                    holder.statusIcon.setImageResource(newIcons[2]);
                    break;
                default:
                    holder.statusIcon.setImageResource(R.drawable.game_new_red);
                    break;
                }
            } else if (info.leftLabel.equals("HOT")) {
                holder.statusIcon.setVisibility(View.VISIBLE);
                switch (info.leftState) {
                case 1:
                    holder.statusIcon.setImageResource(hotIcons[0]);
                    break;
                case 2:
                    holder.statusIcon.setImageResource(hotIcons[1]);
                    break;
                case 3:
                    holder.statusIcon.setImageResource(hotIcons[2]);
                    break;
                default:
                    holder.statusIcon.setImageResource(R.drawable.game_hot_red);
                    break;
                }
            }

        } else {
            holder.statusIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Static because it only reads the shared labelBackgrounds table and the passed objects.
     */
    private static void bindRightLabel(GameCenterInfo info, GameCenterHolder holder) {
        if (!TextUtils.isEmpty(info.rightLabel)) {
            holder.rightLabel.setVisibility(View.VISIBLE);
            holder.rightLabel.setText(info.rightLabel);
            switch (info.rightState) {
            case 1:
                holder.rightLabel.setBackgroundResource(labelBackgrounds[0]);
                break;
            case 2:
                holder.rightLabel.setBackgroundResource(labelBackgrounds[1]);
                break;
            case 3:
                holder.rightLabel.setBackgroundResource(labelBackgrounds[2]);
                break;
            default:
                holder.rightLabel.setBackgroundResource(R.drawable.lable_red);
                break;
            }
        } else {
            holder.rightLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when the item is a banner item, whether or not its url is set. For a non-banner
     * item it shows the bottom area and returns false.
     */
    private boolean bindBanner(final GameCenterInfo info, final GameCenterHolder holder) {
        boolean hasBanner=true;
        if (info.newsType == 1) {
            String bannerUrl = info.indexBanner;
            if (!TextUtils.isEmpty(bannerUrl)) {
                holder.banner.setTag(bannerUrl);
                LoadOptions options = new LoadOptions();
                holder.banner.loadImage(bannerUrl, options, null);
                holder.banner.setVisibility(View.VISIBLE);
                holder.bottomLayout.setVisibility(View.GONE);

                // Sends clicks by info.type to news details (1), the web page (2) or the game
                // detail screen (3).
                holder.banner.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (info != null) {
                            if (info.type == 1) {
                                JsonObject statJson = new JsonObject();
                                statJson.put("source", "gamemsgdtl-msg");
                                statJson.put("action", "click");
                                GameCenterNewsDetailsFragment.start(mContext, info.messageId, statJson);
                            } else if (info.type == 2) {
                                String linkUrl = info.h5Url;
                                if (!TextUtils.isEmpty(linkUrl)) {
                                    // The session token goes in as a new query string or is added
                                    // to an existing one, as in getChildView.
                                    if (linkUrl.contains("?")) {
                                        linkUrl = linkUrl + "&sid=" + Variables.accessToken;
                                    } else {
                                        linkUrl = linkUrl + "?sid=" + Variables.accessToken;
                                    }
                                    // -1 means neither installed nor downloaded, 1 means
                                    // installed, and 0 means downloaded.
                                    int appState = -1;
                                    if (info.status == GameStatus.installed) {
                                        appState = 1;
                                    } else if (info.status == GameStatus.hasDownloaded) {
                                        appState = 0;
                                    }
                                    linkUrl = linkUrl + "&appState=" + appState + "&appId=" + info.appId + "&os=2"
                                            + "&appPackageName=" + info.packageName;
                                    linkUrl = linkUrl + "&appState=" + appState + "&appId=" + info.appId + "&os=2"
                                            + "&appPackageName=" + info.packageName;
                                    GameCenterWebvieFragment.launch(mContext, null, linkUrl, info);
                                }
                            } else if (info.type == 3) {
                                GameDetailTabFragment.launch(mContext, info.appId, 1);

                            }
                        }

                    }
                });
                hasBanner = true;
            }
        } else {
            holder.banner.setVisibility(View.GONE);
            holder.bottomLayout.setVisibility(View.VISIBLE);
            hasBanner = false;
        }
        return hasBanner;
    }

    /**
     * Holds the views of one inflated card so that rebinding avoids repeated findViewById calls.
     * getChildView stores it as the card root's tag.
     */
    public class GameCenterHolder {
        public RelativeLayout rootView;

        public AutoAttachRecyclingImageView icon;

        AutoAttachRecyclingImageView banner;

        public AutoAttachRecyclingImageView statusIcon;

        public TextView actionButton;

        public TextView nameText;

        public TextView descriptionText;

        public TextView rightLabel;

        public RelativeLayout bottomLayout;

        public ImageView arrowView;

        public TextView subText;

        TextView extraText;

        private GameCenterExtandableAdapter adapter;

        public GameCenterHolder(GameCenterExtandableAdapter adapter) {
            this.adapter = adapter;
            // The card layout is inflated with no parent, and the lookups below all search inside
            // this root.
            rootView = (RelativeLayout) adapter.inflater.inflate(
                    R.layout.gamecenter_card_item_layout, null);

            icon = (AutoAttachRecyclingImageView) rootView
                    .findViewById(R.id.gamecenter_item_icon);

            banner = (AutoAttachRecyclingImageView) rootView
                    .findViewById(R.id.gamecenter_item_banner);

            statusIcon = (AutoAttachRecyclingImageView) rootView
                    .findViewById(R.id.gamecenter_item_status_icon);

            actionButton = (TextView) rootView
                    .findViewById(R.id.gamecenter_item_action_button);

            this.extraText=(TextView) rootView
                    .findViewById(R.id.activity_item_main_text);
            
            nameText = (TextView) rootView
                    .findViewById(R.id.gamecenter_item_name_text);

            descriptionText = (TextView) rootView
                    .findViewById(R.id.gamecenter_item_description_text);

            rightLabel = (TextView) rootView
                    .findViewById(R.id.gamecenter_item_right_label);

            subText = (TextView) rootView
                    .findViewById(R.id.gamecenter_item_sub_text);

            bottomLayout = (RelativeLayout) rootView
                    .findViewById(R.id.gamecenter_item_bottom_layout);

            arrowView = (ImageView) rootView
                    .findViewById(R.id.gamecenter_item_arrow);
        }

    }

    /**
     * Throws if groupChildren has no entry at groupPosition, so each group counted from the titles
     * needs a matching child list.
     */
    @Override
    public int getChildrenCount(int groupPosition) {

        return groupChildren == null ? 0 : groupChildren.get(groupPosition)
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {

        return getGroupTitle(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // The group count comes from the titles alone.
        return groupTitles == null ? 0 : groupTitles.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Inflates a new header on every call and ignores convertView, so nothing from an earlier
     * header carries over.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {

        RelativeLayout rl = (RelativeLayout) inflater.inflate(
                R.layout.gamecenter_group_layout, null);
        TextView title = (TextView) rl
                .findViewById(R.id.gamecenter_group_title_text);

        RelativeLayout bottomLayout = (RelativeLayout) rl
                .findViewById(R.id.gamecenter_group_layout);

        ImageView actionButton = (ImageView) rl
                .findViewById(R.id.gamecenter_group_action_button);
        // The header's action button is always hidden, and clicks on the header and the button are
        // cleared.
        actionButton.setVisibility(View.GONE);

        rl.setOnClickListener(null);
        actionButton.setOnClickListener(null);

        // The first header keeps zero bottom padding on its inner layout; other headers keep what
        // the layout file sets.
        if (groupPosition == 0) {
            bottomLayout.setPadding(0, 0, 0, 0);
        }

        // The club news section is shown without a group header
        if((mContext.getResources().getString(
                R.string.game_center_club_news_session_title)).equals(groupTitles
                .get(groupPosition))){
            // The title is compared with a localized string resource, so the data must use that
            // same resource text for the header to be hidden.
            rl.setVisibility(View.GONE);
        }else{

            title.setText(getGroupTitle(groupPosition));
        }

        return rl;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which change when the data changes, so they are not reported as
        // stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Cards are not selectable as list items; their clicks are handled by the listeners set in
        // getChildView.
        return false;
    }

}
