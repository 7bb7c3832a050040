/*
 * Shows one like package's detail screen: banner, author, description, usage text, a grid of its
 * likes through LikeAdapter, and an action button driven by the package's download progress.
 * open() puts the package in a Bundle under "pkg" and launches TerminalIAcitvity with this
 * fragment; onCreate reads it back, onCreateView binds the views, and onViewCreated fills them. A
 * download tap registers an observer on the package and starts LikeLoader. Each change re-runs
 * updateActionButton on the UI thread, so the button moves from download to progress bar to use as
 * progress climbs to 100.
 */
package com.meltavex.camera.android.ui.emotion;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.like.type.LikeLoader;
import com.meltavex.camera.android.like.type.LikePkg;
import com.meltavex.camera.android.like.type.LikePkgManager;
import com.meltavex.camera.android.like.type.LikePkgObserver;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.setting.SkinDownloadprogressBar;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.webview.InnerWebViewFragment;

public class LikePkgDetailFragment extends BaseFragment
{
  private static String TAG = "LikePkgDetailFragment";
  /**
   * LikeAdapter reads hostActivity and pkg directly, which needs these two fields to have package
   * access.
   */
  BaseActivity hostActivity;
  LikePkg pkg;
  private FrameLayout rootView;
  private TextView authorView;
  private TextView descriptionView;
  private AutoAttachRecyclingImageView coverImage;
  private LinearLayout progressLayout;
  private SkinDownloadprogressBar progressBar;
  private ImageView icon;
  private TextView actionButton;
  private GridView gridView;
  private LikeAdapter adapter;
  private TextView usageText;
  private TextView usageCountText;

  // progress 0: not downloaded, 100: downloaded, anything else: download running
  final void updateActionButton()
  {
    switch (this.pkg.getProgress())
    {
    case 0:
      // A VIP-only package for a user who isn't VIP gets the VIP text and an enabled button, but
      // this branch sets no listener of its own and leaves button visibility untouched.
      if (this.pkg.vipOnly && !Variables.isVip)
      {
        this.actionButton.setText(2131428677);
        this.actionButton.setEnabled(true);
        this.progressLayout.setVisibility(View.GONE);
        break;
      }
      this.actionButton.setVisibility(View.VISIBLE);
      this.progressLayout.setVisibility(View.GONE);
      this.actionButton.setText("下载");
      this.actionButton.setTextAppearance(RenrenApplication.getContext(), 2131296311);
      this.actionButton.setBackgroundResource(2130837774);
      // Three outcomes: a user who isn't VIP gets a logged event and the web page; a VIP whose
      // loginCount is below vipLevel gets a toast; otherwise the download starts.
      this.actionButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          if (!Variables.isVip)
          {
            OpLog.create("Hj").setAction("Dd").setLabel(LikePkgDetailFragment.this.pkg.name).commit();
            InnerWebViewFragment.show(LikePkgDetailFragment.this.hostActivity, "http://i.example/client/home");
          }
          else if (Variables.loginCount < LikePkgDetailFragment.this.pkg.vipLevel)
          {
            Methods.showToast(String.format(LikePkgDetailFragment.this.getResources().getString(2131429458)), false);
          }
          else
          {
            OpLog.create("Hj").setAction("Db").setLabel(LikePkgDetailFragment.this.pkg.name).commit();
            // The observer is added before loadPkg is called, so progress updates from the start
            // of the download reach this fragment.
            LikePkgDetailFragment.this.pkg.addObserver(new LikePkgObserver()
            {
              @Override
              public final void onLikePkgChanged(LikePkg changedPkg)
              {
                Methods.logInfo("LikePkgDetailFragment", changedPkg.toString() + "|" + changedPkg.getProgress());
                Methods.logInfo("LikePkgDetailFragment", LikePkgDetailFragment.this.pkg.toString() + "|" + LikePkgDetailFragment.this.pkg.getProgress());
                // Only at 100 does the loaded broadcast go out, from the observer's own thread and
                // before the button refresh is queued.
                if (LikePkgDetailFragment.this.pkg.getProgress() == 100)
                  LikePkgManager.sendLoadedBroadcast(LikePkgDetailFragment.this.pkg.id);
                // View changes go through runOnUiThread rather than running on whatever thread
                // notified the observer.
                LikePkgDetailFragment.this.hostActivity.runOnUiThread(new Runnable()
                {
                  @Override
                  public void run()
                  {
                    LikePkgDetailFragment.this.updateActionButton();
                  }
                });
              }
            });
            LikeLoader.loadPkg(LikePkgDetailFragment.this.pkg);
          }
        }
      });
      break;
    case 100:
      this.actionButton.setVisibility(View.VISIBLE);
      this.progressLayout.setVisibility(View.GONE);
      // An in-use package shows the in-use text, background and color; no click listener is set
      // here.
      if (this.pkg.inUse)
      {
        this.actionButton.setText(2131427983);
        this.actionButton.setBackgroundResource(2130837779);
        this.actionButton.setTextColor(NewsfeedUtils.getColor(2131558967));
        break;
      }
      this.actionButton.setText(2131429308);
      this.actionButton.setTextAppearance(RenrenApplication.getContext(), 2131296311);
      this.actionButton.setBackgroundResource(2130837774);
      this.actionButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          // A package with a use limit and nothing left shows a toast and is not applied.
          if ((LikePkgDetailFragment.this.pkg.limitCountEnabled) && (LikePkgDetailFragment.this.pkg.limitCountLeft <= 0))
          {
            Methods.showToast(2131428390, false);
            return;
          }
          OpLog.create("Hj").setAction("Dc").setLabel(LikePkgDetailFragment.this.pkg.name).commit();
          // inUse is set and the button redrawn first so it flips to the in-use look at once, then
          // the manager records the package and broadcasts its id.
          LikePkgDetailFragment.this.pkg.inUse = true;
          LikePkgDetailFragment.this.updateActionButton();
          LikePkgManager.setInUsePkg(LikePkgDetailFragment.this.pkg);
          LikePkgManager.sendSetBroadcast(LikePkgDetailFragment.this.pkg.id);
        }
      });
      break;
    // Any progress other than 0 or 100 hides the button and shows the bar.
    default:
      this.actionButton.setVisibility(View.GONE);
      this.progressLayout.setVisibility(View.VISIBLE);
      try
      {
        // Scaled to a fraction: progress 45 becomes 0.45f; a failure here is only logged, so the
        // switch still finishes.
        this.progressBar.setProgress(this.pkg.getProgress() / 100.0F);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      break;
    }
  }

  public static void open(Context context, LikePkg pkg)
  {
    // The package travels as a Parcelable under "pkg", the key onCreate reads back.
    Bundle bundle = new Bundle();
    bundle.putParcelable("pkg", pkg);
    TerminalIAcitvity.launch(context, LikePkgDetailFragment.class, bundle);
  }

  @Override
  public final String getTitleText()
  {
    return this.pkg.name;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // hostActivity is set before anything else because the null checks below and LikeAdapter both
    // rely on it.
    this.hostActivity = getHostActivity();
    if (this.arguments == null)
      this.hostActivity.popFragmentOrFinish();
    this.pkg = ((LikePkg)this.arguments.getParcelable("pkg"));
    if (this.pkg == null)
      this.hostActivity.popFragmentOrFinish();
    // The adapter only keeps this fragment and reads pkg later, so it can be built before any view
    // exists.
    this.adapter = new LikeAdapter(this);
  }

  @Override
  protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Every view field is bound here; updateActionButton and onViewCreated use them, so both must
    // run after this.
    this.rootView = ((FrameLayout)View.inflate(this.hostActivity, 2130968766, null));
    this.coverImage = ((AutoAttachRecyclingImageView)this.rootView.findViewById(2131624826));
    this.progressLayout = ((LinearLayout)this.rootView.findViewById(2131624829));
    this.rootView.findViewById(2131624831);
    this.progressBar = ((SkinDownloadprogressBar)this.rootView.findViewById(2131624830));
    this.actionButton = ((TextView)this.rootView.findViewById(2131624832));
    this.gridView = ((GridView)this.rootView.findViewById(2131624881));
    this.authorView = ((TextView)this.rootView.findViewById(2131624822));
    this.descriptionView = ((TextView)this.rootView.findViewById(2131624882));
    this.usageText = ((TextView)this.rootView.findViewById(2131624883));
    this.usageCountText = ((TextView)this.rootView.findViewById(2131624884));
    return this.rootView;
  }

  @Override
  public final void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // updateActionButton runs once here to set the initial button; later refreshes come from its
    // own click listeners and the download observer.
    this.coverImage.loadImage(this.pkg.bannerUrl);
    updateActionButton();
    this.gridView.setAdapter(this.adapter);
    // The author is passed as the single format argument to a string resource.
    this.authorView.setText(String.format(getResources().getString(2131427760), new Object[] { this.pkg.author }));
    this.descriptionView.setText(this.pkg.description);
    // Packages that are not VIP show ratio text. VIP packages show usage plus a count line to a VIP
    // user whose loginCount reaches vipLevel, and ratio-count text otherwise, as the description does.
    if (!this.pkg.vipOnly)
    {
      this.usageText.setText(LikePkgManager.buildRatioText(this.pkg));
      this.usageCountText.setVisibility(View.GONE);
    }
    else if (Variables.isVip && Variables.loginCount >= this.pkg.vipLevel)
    {
      this.usageText.setText(LikePkgManager.buildUsageText(this.pkg));
      this.usageCountText.setVisibility(View.VISIBLE);
      this.usageCountText.setText(LikePkgManager.buildUsageCountText(this.pkg));
    }
    else
    {
      this.usageText.setText(LikePkgManager.buildRatioCountText(this.pkg));
      this.usageCountText.setVisibility(View.GONE);
    }
    this.usageText.setText(LikePkgManager.buildPkgDescription(this.pkg));
  }
}
