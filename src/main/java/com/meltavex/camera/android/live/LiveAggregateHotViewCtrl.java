/*
 * Binds one LiveDataItem to a square card in a two-column grid of live rooms. initViews looks up
 * the child views in rootView and sizes the cover; bindItem then fills texts, icons and images and
 * sets the click handlers, so initViews must run before bindItem because every view field starts
 * null. Tapping the name opens a profile or the live room, depending on a setting. Tapping the
 * cover may log an event chosen by type and position, then opens the live room. bindItem also
 * writes hasDonorInfo back onto the item it shows.
 */
package com.meltavex.camera.android.live;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.ImageLoaderUtils;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.live.service.LiveInfoHelper;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.camera.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.camera.android.profile.ProfileFragment;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.CommonViewControl;
import com.meltavex.camera.android.view.TopRoundedImageView;

public class LiveAggregateHotViewCtrl extends CommonViewControl
{
  private static int pageSizeDefault = 1;
  private static int currentIndex;
  /**
   * Rebuilt with a placeholder image, a failure image and middle cropping on every bindItem call;
   * the cover image loads read it.
   */
  private LoadOptions loadOptions;
  /**
   * Read by the cover click handler when the click happens. 0 logs the position and player id for
   * positions 0 to 29, 1 logs only the player id, and any other value logs nothing.
   */
  int type;
  private final int margin = Methods.densityToPx(10);
  // two cover images per row with a margin on each side and in between
  private final int imageSize = (Variables.screenWidthForPortrait - this.margin * 3) / 2;
  private View bottomLayer;
  private ImageView statusIcon;
  private RoundedImageView avatarImage;
  private TextView stateText;
  private TextView cityText;
  private TopRoundedImageView coverImage;
  private RelativeLayout coverContainer;
  private TextView tagText;
  private ImageView badgeIcon;
  private TextView descText;
  private TextView subtitleText;
  private TextView nameText;
  private TextView titleText;
  private TextView countText;

  /**
   * type decides only which event a cover click logs; it does not change how the card is filled.
   */
  public LiveAggregateHotViewCtrl(int type)
  {
    this.type = type;
  }

  /**
   * A channelType of 6 wins over the star flag. With neither, the icon is made invisible and its
   * drawable is cleared, so a reused view keeps no old icon. A null view is ignored.
   */
  private static void updateStatusIcon(ImageView iconView, LiveDataItem item)
  {
    if (iconView != null)
    {
      if (item.channelType == 6)
      {
        iconView.setVisibility(View.VISIBLE);
        iconView.setImageResource(R.drawable.live_theme_sticky);
        return;
      }
      if (item.starIconFlag == 1L)
      {
        iconView.setVisibility(View.VISIBLE);
        iconView.setImageResource(R.drawable.live_theme_star);
        return;
      }
      iconView.setVisibility(View.INVISIBLE);
      iconView.setImageDrawable(null);
    }
  }

  /**
   * Each setOnClickListener call replaces the view's earlier listener, so the handlers always act
   * on the item and position given in the latest call.
   */
  private void setClickListeners(final LiveDataItem item, final int position)
  {
    this.nameText.setOnClickListener(new View.OnClickListener()
    {
      public final void onClick(View view)
      {
        if (SettingManager.getInstance().isProfileEntryEnabled())
          ProfileFragment.openProfileWithName(VarComponent.getContext(), item.userName, item.playerId);
        else
          LiveVideoActivity.startLiveRoom(VarComponent.getContext(), item.liveRoomId, item.playerId);
      }
    });
    this.coverImage.setOnClickListener(new View.OnClickListener()
    {
      public final void onClick(View view)
      {
        switch (LiveAggregateHotViewCtrl.this.type)
        {
        case 0:
          // Position 12 with the profile setting on logs element "Ba" with extra "{position:12,
          // playerId:…}". Position 30 logs nothing but still falls through to open the room.
          if ((position >= 0) && (position <= 29))
          {
            if (SettingManager.getInstance().isProfileEntryEnabled())
            {
              OpLog.create("Bl").section("Ab").element("Ba").extra("{position:" + position + ", playerId:" + item.playerId + "}").submit();
              // This break leaves the whole switch, so at most one of the two events is logged.
              break;
            }
            OpLog.create("Bl").section("Ab").element("Aa").extra("{position:" + position + ", playerId:" + item.playerId + "}").submit();
          }
          break;
        case 1:
          OpLog.create("Bl").section("Ka").extra("{playerId:" + item.playerId + "}").submit();
          break;
        default:
          break;
        }
        // Runs after the switch for every type, so the room opens whether or not anything was
        // logged.
        LiveVideoActivity.startLiveRoom(VarComponent.getContext(), item.liveRoomId, item.playerId);
      }
    });
  }

  /**
   * Fills the views the same way bindItem does, but an empty title or name leaves that text as it
   * was.
   */
  private void fillContent(LiveDataItem item)
  {
    if (!TextUtils.isEmpty(item.title))
      this.titleText.setText(item.title);
    String str = String.valueOf(item.viewerCount);
    if (!TextUtils.isEmpty(str))
      this.countText.setText(str);
    str = item.coverImgUrl;
    // A non-empty URL ending in ".jpg" is rewritten through buildImageUrl to the 300x300 q85
    // variant. Any other value, empty included, is passed to loadImage as it is.
    if (!TextUtils.isEmpty(str) && str.endsWith(".jpg"))
    {
      str = NewsfeedImageHelper.getInstance().buildImageUrl(NewsfeedImageHelper.PhotoType.IMAGE_300X300Q85, item.coverImgUrl);
      this.coverImage.loadImage(str, this.loadOptions, new BaseImageLoadingListener());
    }
    else
    {
      this.coverImage.loadImage(item.coverImgUrl, this.loadOptions, new BaseImageLoadingListener());
    }
    // A liveState of 0 hands the room and player ids to LiveInfoHelper.addAndFetch and picks the
    // beginning state drawable below. Any other value picks the living drawable.
    if (item.liveState == 0)
      LiveInfoHelper.Instance.addAndFetch(item.liveRoomId, item.playerId);
    if (this.statusIcon != null)
    {
      if (item.channelType == 6)
      {
        this.statusIcon.setVisibility(View.VISIBLE);
        this.statusIcon.setImageResource(R.drawable.live_theme_sticky);
      }
      else if (item.starIconFlag == 1L)
      {
        this.statusIcon.setVisibility(View.VISIBLE);
        this.statusIcon.setImageResource(R.drawable.live_theme_star);
      }
      else
      {
        this.statusIcon.setVisibility(View.INVISIBLE);
        this.statusIcon.setImageDrawable(null);
      }
    }
    if (item.liveState == 0)
      this.stateText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.live_theme_state_beginning, 0, 0, 0);
    else
      this.stateText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.live_theme_state_living, 0, 0, 0);
    // The tag is shown only for playerType 1, 2 or 3, each with its own drawable and fixed label.
    // INVISIBLE keeps the tag's space in the layout.
    if ((item.playerType != 1) && (item.playerType != 2) && (item.playerType != 3))
    {
      this.tagText.setVisibility(View.INVISIBLE);
    }
    else
    {
      this.tagText.setVisibility(View.VISIBLE);
      if (item.playerType == 1)
      {
        this.tagText.setCompoundDrawablesWithIntrinsicBounds(VarComponent.getContext().getResources().getDrawable(R.drawable.live_theme_tag_new), null, null, null);
        this.tagText.setText("新晋");
      }
      else if (item.playerType == 2)
      {
        this.tagText.setCompoundDrawablesWithIntrinsicBounds(VarComponent.getContext().getResources().getDrawable(R.drawable.live_theme_tag_recommond), null, null, null);
        this.tagText.setText("推荐");
      }
      else if (item.playerType == 3)
      {
        this.tagText.setCompoundDrawablesWithIntrinsicBounds(VarComponent.getContext().getResources().getDrawable(R.drawable.live_theme_tag_hot), null, null, null);
        this.tagText.setText("热门");
      }
      this.tagText.setCompoundDrawablePadding(Methods.densityToPx(5));
      this.tagText.setTextColor(Color.parseColor("#ffffff"));
    }
    // GONE removes the badge's space, unlike the INVISIBLE used for the tag.
    if (item.redHostFlag == 1)
      this.badgeIcon.setVisibility(View.VISIBLE);
    else
      this.badgeIcon.setVisibility(View.GONE);
    if (this.nameText != null)
    {
      str = item.userName;
      if (!TextUtils.isEmpty(str))
        this.nameText.setText(str);
    }
    // An empty city falls back to a fixed placeholder text, so the city line is never blank.
    if (!TextUtils.isEmpty(item.city))
    {
      this.cityText.setVisibility(View.VISIBLE);
      this.cityText.setText(item.city);
    }
    else
    {
      this.cityText.setText("地球");
    }
    if (!TextUtils.isEmpty(item.collegeName))
    {
      this.descText.setText(item.collegeName);
      this.descText.setVisibility(View.VISIBLE);
    }
    else
    {
      this.descText.setVisibility(View.GONE);
    }
    // The donor name decides both the bottom layer's visibility and the hasDonorInfo flag stored
    // on the item, so code reading the item later can tell whether the layer was shown.
    if (!TextUtils.isEmpty(item.donorUserName))
    {
      this.subtitleText.setText(item.donorUserName);
      this.avatarImage.loadImage(item.tinyUrl);
      this.bottomLayer.setVisibility(View.VISIBLE);
      item.hasDonorInfo = true;
    }
    else
    {
      this.bottomLayer.setVisibility(View.GONE);
      item.hasDonorInfo = false;
    }
  }

  private static void reset()
  {
  }

  /**
   * Same state-drawable choice that the fill code makes inline: 0 gives the beginning drawable,
   * anything else the living one.
   */
  private void updateStateDrawable(LiveDataItem item)
  {
    if (item.liveState == 0)
    {
      this.stateText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.live_theme_state_beginning, 0, 0, 0);
      return;
    }
    this.stateText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.live_theme_state_living, 0, 0, 0);
  }

  @Override
  protected final void initViews()
  {
    // The base initViews runs first; every lookup below reads rootView, so rootView must already
    // be set when this runs.
    super.initViews();
    this.statusIcon = ((ImageView)this.rootView.findViewById(R.id.status_icon));
    this.titleText = ((TextView)this.rootView.findViewById(R.id.title_text));
    this.nameText = ((TextView)this.rootView.findViewById(R.id.name_text));
    this.cityText = ((TextView)this.rootView.findViewById(R.id.city_text));
    this.descText = ((TextView)this.rootView.findViewById(R.id.college_name));
    this.bottomLayer = this.rootView.findViewById(R.id.bottom_layout);
    this.avatarImage = ((RoundedImageView)this.rootView.findViewById(R.id.avatar_image));
    this.subtitleText = ((TextView)this.rootView.findViewById(R.id.bottom_text));
    this.tagText = ((TextView)this.rootView.findViewById(R.id.tag_text));
    this.countText = ((TextView)this.rootView.findViewById(R.id.count_text));
    this.badgeIcon = ((ImageView)this.rootView.findViewById(R.id.badge_icon));
    // -2 is WRAP_CONTENT, which is replaced at once by the fixed square imageSize.
    RelativeLayout.LayoutParams coverParams = new RelativeLayout.LayoutParams(-2, -2);
    coverParams.width = this.imageSize;
    coverParams.height = this.imageSize;
    RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(-2, -2);
    containerParams.width = this.imageSize;
    containerParams.height = this.imageSize;
    // The container keeps the square size but gets 3dp on the left and 2dp on the right. The cover
    // inside it is sized separately with no margins.
    containerParams.setMargins(Methods.densityToPx(3), 0, Methods.densityToPx(2), 0);
    this.coverContainer = ((RelativeLayout)this.rootView.findViewById(R.id.hot_cover_container));
    this.coverImage = ((TopRoundedImageView)this.rootView.findViewById(R.id.cover_image));
    this.coverImage.setLayoutParams(coverParams);
    this.coverContainer.setLayoutParams(containerParams);
    this.stateText = ((TextView)this.rootView.findViewById(R.id.state_text));
  }

  /**
   * Rebuilds loadOptions and both click listeners for this item and position, then fills every
   * view. This runs again whenever a recycled card shows another item.
   */
  public final void bindItem(final LiveDataItem item, final int position)
  {
    this.loadOptions = new LoadOptions();
    this.loadOptions.animationForAsync = true;
    this.loadOptions.imageOnFail = R.drawable.news_head;
    this.loadOptions.stubImage = R.drawable.news_head;
    this.loadOptions.cropType = ImageLoaderUtils.CropType.CROP_MIDDLE;
    this.nameText.setOnClickListener(new View.OnClickListener()
    {
      public final void onClick(View view)
      {
        if (SettingManager.getInstance().isProfileEntryEnabled())
          ProfileFragment.openProfileWithName(VarComponent.getContext(), item.userName, item.playerId);
        else
          LiveVideoActivity.startLiveRoom(VarComponent.getContext(), item.liveRoomId, item.playerId);
      }
    });
    this.coverImage.setOnClickListener(new View.OnClickListener()
    {
      public final void onClick(View view)
      {
        switch (LiveAggregateHotViewCtrl.this.type)
        {
        case 0:
          // For example, position 5 with the setting off logs element "Aa"; position -1 or 30 logs
          // nothing.
          if ((position >= 0) && (position <= 29))
          {
            if (SettingManager.getInstance().isProfileEntryEnabled())
            {
              OpLog.create("Bl").section("Ab").element("Ba").extra("{position:" + position + ", playerId:" + item.playerId + "}").submit();
              break;
            }
            OpLog.create("Bl").section("Ab").element("Aa").extra("{position:" + position + ", playerId:" + item.playerId + "}").submit();
          }
          break;
        case 1:
          OpLog.create("Bl").section("Ka").extra("{playerId:" + item.playerId + "}").submit();
          break;
        default:
          break;
        }
        LiveVideoActivity.startLiveRoom(VarComponent.getContext(), item.liveRoomId, item.playerId);
      }
    });
    // An empty title clears the text, so a reused card shows nothing from the previous item.
    if (!TextUtils.isEmpty(item.title))
      this.titleText.setText(item.title);
    else
      this.titleText.setText("");
    String str2 = String.valueOf(item.viewerCount);
    if (!TextUtils.isEmpty(str2))
      this.countText.setText(str2);
    str2 = item.coverImgUrl;
    if (!TextUtils.isEmpty(str2) && str2.endsWith(".jpg"))
    {
      str2 = NewsfeedImageHelper.getInstance().buildImageUrl(NewsfeedImageHelper.PhotoType.IMAGE_300X300Q85, item.coverImgUrl);
      this.coverImage.loadImage(str2, this.loadOptions, new BaseImageLoadingListener());
    }
    else
    {
      this.coverImage.loadImage(item.coverImgUrl, this.loadOptions, new BaseImageLoadingListener());
    }
    // liveState 0 registers the room with LiveInfoHelper on every bind, including repeated binds
    // of the same item.
    if (item.liveState == 0)
      LiveInfoHelper.Instance.addAndFetch(item.liveRoomId, item.playerId);
    if (this.statusIcon != null)
    {
      if (item.channelType == 6)
      {
        this.statusIcon.setVisibility(View.VISIBLE);
        this.statusIcon.setImageResource(R.drawable.live_theme_sticky);
      }
      else if (item.starIconFlag == 1L)
      {
        this.statusIcon.setVisibility(View.VISIBLE);
        this.statusIcon.setImageResource(R.drawable.live_theme_star);
      }
      else
      {
        this.statusIcon.setVisibility(View.INVISIBLE);
        this.statusIcon.setImageDrawable(null);
      }
    }
    if (item.liveState == 0)
      this.stateText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.live_theme_state_beginning, 0, 0, 0);
    else
      this.stateText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.live_theme_state_living, 0, 0, 0);
    // playerType 0 or 4 hides the tag; 1, 2 and 3 each set a drawable, the fixed label, 5dp
    // padding and white text.
    if ((item.playerType != 1) && (item.playerType != 2) && (item.playerType != 3))
    {
      this.tagText.setVisibility(View.INVISIBLE);
    }
    else
    {
      this.tagText.setVisibility(View.VISIBLE);
      if (item.playerType == 1)
      {
        this.tagText.setCompoundDrawablesWithIntrinsicBounds(VarComponent.getContext().getResources().getDrawable(R.drawable.live_theme_tag_new), null, null, null);
        this.tagText.setText("新晋");
      }
      else if (item.playerType == 2)
      {
        this.tagText.setCompoundDrawablesWithIntrinsicBounds(VarComponent.getContext().getResources().getDrawable(R.drawable.live_theme_tag_recommond), null, null, null);
        this.tagText.setText("推荐");
      }
      else if (item.playerType == 3)
      {
        this.tagText.setCompoundDrawablesWithIntrinsicBounds(VarComponent.getContext().getResources().getDrawable(R.drawable.live_theme_tag_hot), null, null, null);
        this.tagText.setText("热门");
      }
      this.tagText.setCompoundDrawablePadding(Methods.densityToPx(5));
      this.tagText.setTextColor(Color.parseColor("#ffffff"));
    }
    if (item.redHostFlag == 1)
      this.badgeIcon.setVisibility(View.VISIBLE);
    else
      this.badgeIcon.setVisibility(View.GONE);
    // An empty name clears the text, so a reused card shows no old name.
    if (this.nameText != null)
    {
      str2 = item.userName;
      if (!TextUtils.isEmpty(str2))
        this.nameText.setText(str2);
      else
        this.nameText.setText("");
    }
    if (!TextUtils.isEmpty(item.city))
    {
      this.cityText.setVisibility(View.VISIBLE);
      this.cityText.setText(item.city);
    }
    else
    {
      this.cityText.setText("地球");
    }
    if (!TextUtils.isEmpty(item.collegeName))
    {
      this.descText.setText(item.collegeName);
      this.descText.setVisibility(View.VISIBLE);
    }
    else
    {
      this.descText.setVisibility(View.GONE);
    }
    // When there is a donor, the avatar loads from tinyUrl and the donor name fills the subtitle.
    if (!TextUtils.isEmpty(item.donorUserName))
    {
      this.subtitleText.setText(item.donorUserName);
      this.avatarImage.loadImage(item.tinyUrl);
      this.bottomLayer.setVisibility(View.VISIBLE);
      item.hasDonorInfo = true;
    }
    else
    {
      this.bottomLayer.setVisibility(View.GONE);
      item.hasDonorInfo = false;
    }
  }

  @Override
  public final int getLayoutId()
  {
    return R.layout.live_aggregate_list_hot_item;
  }

  public final void hideBottomLayer(int visibility)
  {
    this.bottomLayer.setVisibility(View.INVISIBLE);
  }
}
