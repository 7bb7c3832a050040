/*
 * Advertisement page that shows a game news banner and, when tapped, replaces itself with the
 * screen the banner points to. launch() stores the GameNewsDetailsInfo in the argument Bundle
 * under infoKey and opens this fragment through DexLoadActivity. onAnimationStart reads the info
 * back, loads the banner image and sets the title. The click listener set in onCreateView closes
 * this page first, then opens a news detail, a web page or a game detail depending on info.type.
 */
package com.meltavex.camera.android.game.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.meltavex.addon.base.AddonConstants;
import com.meltavex.camera.android.gamecenter.R;
import com.meltavex.camera.android.game.gamecenter.GameCenterNewsDetailsFragment;
import com.meltavex.camera.android.game.gamecenter.GameDetailTabFragment;
import com.meltavex.camera.android.game.gamecenter.model.GameNewsDetailsInfo;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.ui.base.DexLoadActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.webview.GameCenterWebvieFragment;

public class AdvertiseMentFragment extends BaseFragment {
  private static String infoKey = "info";

  // 图片
  private AutoAttachRecyclingImageView imageView;
  GameNewsDetailsInfo info;
  private View rootView;

  /**
   * Same steps as onAnimationStart; it needs imageView already bound and a non-null info stored in
   * the arguments.
   */
  private void loadInfo() {
    if (arguments != null) {
      info = (GameNewsDetailsInfo) arguments.getSerializable(infoKey);
      imageView.loadImage(info.indexBanner);
      setTitle(info.title);
    }
  }

  private void bindClickListener() {
    imageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (info != null) {
          getHostActivity().setAnimationEnabled(false);
          getHostActivity().popFragmentOrFinish();
          // 1是新游戏资讯,2是游戏HTML5地址,3是游戏应用地址
          switch ((int) info.type) {
          case 1:
            GameCenterNewsDetailsFragment.start(getHostActivity(),
                info.messageId, null);
            break;
          case 2:
            GameCenterWebvieFragment.launch(getHostActivity(), null,
                info.h5Url, info);
            break;
          case 3:
            GameDetailTabFragment.launch(getHostActivity(), info.appId, 2);
            break;
          default:
            break;
          }
        }

      }
    });
  }

  public static void launch(GameNewsDetailsInfo info, Context context) {
    Bundle bundle = new Bundle();
    bundle.putSerializable(infoKey, info);
    DexLoadActivity.launch(context, AddonConstants.GameCenter.class,
        AdvertiseMentFragment.class.getName(), null, bundle, -1, true, false, -1);
  }

  private void bindImageView(View view) {
    imageView = (AutoAttachRecyclingImageView) view
        .findViewById(R.id.ad_image_rv);
  }

  @Override
  public final void onAnimationStart(Animation animation) {
    super.onAnimationStart(animation);
    // info stays null until this runs, so taps on the image before the entry animation starts do
    // nothing.
    if (arguments != null) {
      info = (GameNewsDetailsInfo) arguments.getSerializable(infoKey);
      imageView.loadImage(info.indexBanner);
      setTitle(info.title);
    }
  }

  @Override
  protected final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflated with a null parent, so no layout params from a container are applied to the root
    // view.
    rootView = inflater.inflate(R.layout.game_advertisement, null);
    imageView = (AutoAttachRecyclingImageView) rootView
        .findViewById(R.id.ad_image_rv);
    imageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (info != null) {
          // Animation is turned off before popping, so this page closes without its transition and
          // the target screen starts from the same host activity.
          getHostActivity().setAnimationEnabled(false);
          getHostActivity().popFragmentOrFinish();
          // Type 1 opens news details by messageId, 2 loads h5Url in a web view with info passed
          // along, and 3 opens the game detail for appId. Any other value only closes this page.
          switch ((int) info.type) {
          case 1:
            GameCenterNewsDetailsFragment.start(getHostActivity(),
                info.messageId, null);
            break;
          case 2:
            GameCenterWebvieFragment.launch(getHostActivity(), null,
                info.h5Url, info);
            break;
          case 3:
            GameDetailTabFragment.launch(getHostActivity(), info.appId, 2);
            break;
          default:
            break;
          }
        }

      }
    });
    return rootView;
  }
}
