/*
 * Shows the detail screen for one skin. The SkinModel passed in the arguments under "curModle" is
 * read first, then its package info is fetched over the network. The reply fills in the model and
 * a list of preview picture URLs, and the views are bound on the main thread. The action area
 * shows one of in use, use, VIP, download progress or start download: updateActionButtons picks
 * it, and the click listeners that init installs change it. Progress reaches the bar through
 * downloadHandler, which is attached to the ThemeDownLoadManager task for this skin's id. While
 * resumed, the fragment listens to the skin directory observer so that a finished download
 * switches the buttons to use.
 */
package com.meltavex.camera.android.setting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.ImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.ui.base.resources.ThemeManager$IThemeReFreshListener;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.network.talk.db.orm.util.Log;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.ClickMapping;
import com.meltavex.camera.utils.ViewMapUtil;
import com.meltavex.camera.utils.ViewMapping;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * Implements ThemeDirListener so the skin directory observer can call onThemeDirChanged, and the
 * theme refresh listener so onThemeRefresh can swap the title icon.
 */
@ViewMapping(2130969355)
public class SkinDetailFragment extends BaseFragment implements ThemeDirListener, ThemeManager$IThemeReFreshListener
{

    @ViewMapping(R.id.images_ga)
    AutoAttachRecyclingImageView images_ga;
    @ViewMapping(R.id.skin_name)
    TextView skin_name;

    @ViewMapping(R.id.usr)
    View use;
    @ViewMapping(R.id.in_use)
    View in_use;
    @ViewMapping(R.id.no_data)
    View no_data;
    @ViewMapping(R.id.total_layout)
    View total_layout;

    @ViewMapping(R.id.start_download)
    View start_download;

    @ViewMapping(R.id.cancel_download)
    View cancel_download;

    @ViewMapping(R.id.progress)
    SkinDownloadprogressBar progress;
    @ViewMapping(R.id.progress_layout)
    LinearLayout progress_layout;

    @ViewMapping(R.id.skin_vip)
    View skin_vip;

    @ViewMapping(R.id.vip)
    TextView vip;

    @ViewMapping(R.id.description)
    TextView description;

    @ViewMapping(R.id.container)
    LinearLayout container;

    @ViewMapping(R.id.skin_author)
    TextView skin_author;

    private TextView titleText;
    ImageView titleIcon;
    SkinModel skinModel;
    BaseActivity activity;

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the fragment, and handleMessage runs there. The sender passes a percentage
     * in arg1, so 45 becomes 0.45f. A zero is skipped so the bar is not cleared. A value above 100
     * gives more than 1, which setProgress rejects with an exception that is caught and printed
     * here.
     */
    Handler downloadHandler = new Handler()
    {
        public void handleMessage(android.os.Message msg)
        {
            Log.d("skinDetail", "得到的进度值 " + msg.arg1);
            float progressValue = (msg.arg1) / 100f;
            if (progressValue != 0f)
                try
                {
                    progress.setProgress(progressValue);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
        };
    };
    /**
     * Launches the fragment inside TerminalIAcitvity with the model stored under "curModle", the
     * same key loadSkinDetail reads back, so the two keys must match.
     */
    public static void start(Context activity, SkinModel model)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable("curModle", model);
        TerminalIAcitvity.launch(activity, SkinDetailFragment.class, bundle);
    }

    /**
     * Filled from the pictureList in the reply and read on the UI thread when the preview strip is
     * built.
     */
    ArrayList<String> pictureUrls = new ArrayList<String>();

    /**
     * Must run before init, because it assigns skinModel from the arguments synchronously and init
     * reads skinModel.name straight away. The request completes later in the callback. The
     * callback does nothing unless the reply is a non-null object that Methods.noError accepts.
     */
    private void loadSkinDetail()
    {
        skinModel = (SkinModel)
                arguments.getSerializable("curModle");
        ServiceProvider.getSkinPackageInfo("" + skinModel.id, new INetResponse()
        {

            @Override
            public void response(INetRequest req, JsonValue response)
            {
                JsonObject object = (JsonObject) response;
                if (object != null)
                {
                    if (Methods.noError(req,object))
                    {
                        // Package fields are copied only when the passed model has no name, so a
                        // model that came in already filled keeps its values. The picture list
                        // below is read in both cases.
                        if (skinModel.name == null)
                        {
                            JsonObject object_pack = object
                                    .getJsonObject("package");

                            skinModel.name = object_pack.getString("name");
                            skinModel.bigThumb = object_pack
                                    .getString("bigThumb");
                            skinModel.describe = object_pack
                                    .getString("describe");
                            skinModel.author = object_pack.getString("author");
                            skinModel.vipOnly = object_pack.getBool("vipOnly");
                            skinModel.downloadUrl = object_pack
                                    .getString("downloadUrl");
                        }

                        JsonArray array_url = object
                                .getJsonArray("pictureList");

                        for (int i = 0; i < array_url.size(); i++)
                        {
                            JsonObject object_item = (JsonObject) array_url
                                    .get(i);
                            pictureUrls.add(object_item
                                    .getString("dynamicPicUrl"));
                        }

                        // All view changes from the reply go through runOnUiThread so they run on
                        // the main thread, whatever thread delivers the response.
                        runOnUiThread(new Runnable()
                        {

                            @Override
                            public void run()
                            {
                                bindSkinInfo();
                                updateActionButtons();

                                total_layout.setVisibility(View.VISIBLE);
                                no_data.setVisibility(View.GONE);

                                // One default LoadOptions and the single listener below are shared
                                // by every preview image in the strip.
                                LoadOptions options = new LoadOptions();

                                ImageLoadingListener listener = new ImageLoadingListener()
                                {

                                    @Override
                                    public void onLoadingStarted(String uri,
                                            RecyclingImageView view,
                                            LoadOptions options)
                                    {

                                    }

                                    @Override
                                    public void onLoadingProgress(int curBytes,
                                            int allBytes)
                                    {

                                    }

                                    @Override
                                    public void onLoadingFailed(String uri,
                                            RecyclingImageView view,
                                            LoadOptions options,
                                            FailReason failtReason)
                                    {
                                        // A failed preview shows a fixed drawable resource in
                                        // place of the picture.
                                        view.setImageResource(2130838282);

                                    }

                                    @Override
                                    public boolean onNeedProgress()
                                    {
                                        return false;
                                    }

                                    @Override
                                    public void onLoadingComplete(String uri,
                                            RecyclingImageView view,
                                            LoadOptions options,
                                            Drawable drawable,
                                            boolean loadFromeNet)
                                    {
                                        view.setImageDrawable(drawable);

                                    }

                                    @Override
                                    public void onLoadingCancelled(String uri,
                                            RecyclingImageView view,
                                            LoadOptions options)
                                    {

                                    }
                                };

                                int count = pictureUrls.size();
                                // With several pictures, each one gets a fixed 192 by 289 size
                                // converted by densityToPx. Its left margin is half the screen
                                // width left over after one and a half image widths, and only the
                                // last image also gets the same right margin. Example: if
                                // densityToPx(192) gives 576 and screenWidthForPortrait is 1080,
                                // then 576 times 1.5 is 864, so each margin is (1080 - 864) / 2 =
                                // 108.
                                if (pictureUrls.size() > 1)
                                {
                                    container.removeAllViews();
                                    for (int i = 0; i < count; i++)
                                    {
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                                Methods.densityToPx(192),
                                                Methods.densityToPx(289));
                                        // The right margin on the last image leaves the same space
                                        // after the row as the gap between neighbouring images.
                                        if (i == count - 1)
                                        {
                                            params.leftMargin = (int) ((Variables.screenWidthForPortrait - (int) (params.width * 1.5)) / 2);
                                            params.rightMargin = (int) ((Variables.screenWidthForPortrait - (int) (params.width * 1.5)) / 2);
                                        } else
                                        {
                                            params.leftMargin = (int) ((Variables.screenWidthForPortrait - (int) (params.width * 1.5)) / 2);
                                            params.rightMargin = 0;
                                        }
                                        AutoAttachRecyclingImageView image = new AutoAttachRecyclingImageView(
                                                activity);
                                        image.setScaleType(ImageView.ScaleType.FIT_XY);
                                        container.addView(image, params);
                                        image.loadImage(
                                                pictureUrls.get(i), options,
                                                listener);
                                    }
                                } else if (pictureUrls.size() == 1)
                                {
                                    // A single picture gets the same size but no margins. With no
                                    // pictures the container is left as the layout inflated it.
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                            Methods.densityToPx(192),
                                            Methods.densityToPx(289));
                                    AutoAttachRecyclingImageView image = new AutoAttachRecyclingImageView(
                                            activity);
                                    image.setScaleType(ImageView.ScaleType.FIT_XY);
                                    container.removeAllViews();
                                    container.addView(image, params);
                                    image.loadImage(
                                            pictureUrls.get(0), options,
                                            listener);
                                }
                            }
                        });

                    }

                }
            }
        });
    }

    /**
     * Hides the five action views so each caller can then show just the one it wants;
     * cancel_download and skin_vip are not touched here.
     */
    final void hideActionButtons()
    {
        start_download.setVisibility(View.GONE);
        use.setVisibility(View.GONE);
        in_use.setVisibility(View.GONE);
        vip.setVisibility(View.GONE);
        progress_layout.setVisibility(View.GONE);
    }

    /**
     * Copies the model into the detail views. titleText is null until createRightView has run,
     * hence the check. skin_vip is only ever made visible here, never hidden, so for a model
     * without vipOnly it keeps whatever visibility the layout gave it.
     */
    final void bindSkinInfo()
    {
        if (titleText != null)
            titleText.setText(skinModel.name);
        images_ga.loadImage(skinModel.bigThumb);
        skin_name.setText(skinModel.name);
        description.setText(skinModel.describe);
        skin_author.setText("作者: " + skinModel.author);
        if (skinModel.vipOnly)
        {
            skin_vip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks run in priority order: the theme in use, then downloaded, then downloading, then not
     * yet downloaded. VIP-only skins show the vip button instead of use or download unless
     * Variables.isVip is set.
     */
    final void updateActionButtons()
    {
        if (ThemeManager.getInstance()
                .isCurrentTheme(skinModel))
        {
            hideActionButtons();
            in_use.setVisibility(View.VISIBLE);
        } else if (ThemeManager.getInstance()
                .isDownloaded(skinModel))
        {
            hideActionButtons();
            if (skinModel.vipOnly)
            {
                if (Variables.isVip)
                {
                    use.setVisibility(View.VISIBLE);
                }
                else
                {
                    vip.setVisibility(View.VISIBLE);
                    vip.setText(2131428677);
                    vip.setEnabled(true);
                }
            } else
            {
                use.setVisibility(View.VISIBLE);
            }
        } else if (skinModel.state == SkinModel.State.downloading)
        {
            // For a download already under way, the handler is added to the task for this id so
            // the bar follows its progress. The lookup expects ThemeDownLoadManager to hold a task
            // for the id whenever the state is downloading.
            ThemeDownLoadManager.getInstance()
                    .getDownloadTasks().get(skinModel.id)
                    .addHandler(downloadHandler);
            hideActionButtons();
            progress_layout.setVisibility(View.VISIBLE);
        } else
        {
            hideActionButtons();
            if (skinModel.vipOnly && !Variables.isVip)
            {
                vip.setVisibility(View.VISIBLE);
                vip.setText(2131428677);
                vip.setEnabled(true);
            } else
            {
                start_download.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Needs skinModel already set and the views mapped. When the model arrived with a name, the
     * screen is filled at once without waiting for the network reply; otherwise the reply's
     * callback fills it later. After that, each action view gets its click handler.
     */
    private void init()
    {
        activity = getHostActivity();
        if (skinModel.name != null)
        {
            total_layout.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);

            bindSkinInfo();
            updateActionButtons();

        }

        use.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Shows the in-use state right away and swaps the title icon. It then applies the
                // theme by the package name that ThemeManager derives from the model.
                hideActionButtons();
                in_use.setVisibility(View.VISIBLE);
                titleIcon.setImageDrawable(RenrenApplication
                        .getContext().getResources()
                        .getDrawable(
                                2130839470));
                ThemeManager
                        .getInstance().applyTheme(
                                ThemeManager.getInstance()
                                        .getPackageNameForSkin(skinModel));

            }
        });

        vip.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // For non-VIP users nothing happens. For VIP users the button starts the download
                // the same way start_download does, but without the network check.
                if (Variables.isVip)
                {
                    ThemeDownLoadManager.getInstance().addDownload(skinModel);

                    ThemeDownLoadManager$DownloadTask task = ThemeDownLoadManager
                            .getInstance().getDownloadTasks().get(skinModel.id);
                    // The task lookup can come back null; the progress bar is still shown, but no
                    // handler is attached to feed it messages.
                    if (task != null)
                    {
                        task.addHandler(downloadHandler);
                    }

                    hideActionButtons();
                    progress_layout.setVisibility(View.VISIBLE);
                }

            }
        });

        start_download.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Without any network a toast is shown and the buttons stay as they were.
                if (Methods.isConnectedAnyNetwork())
                {
                    ThemeDownLoadManager.getInstance()
                            .addDownload(skinModel);

                    ThemeDownLoadManager$DownloadTask task = ThemeDownLoadManager
                            .getInstance().getDownloadTasks().get(skinModel.id);
                    if (task != null)
                    {
                        task.addHandler(downloadHandler);
                    }
                    hideActionButtons();
                    progress_layout.setVisibility(View.VISIBLE);
                } else
                {
                    Methods.showToast(2131428541, false);
                }

            }
        });

        cancel_download.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Once the state is downLoaded, cancelling does nothing. Otherwise the task is
                // cancelled if one exists, the bar is reset to zero and the start button comes
                // back. setProgress declares a checked exception, hence the try block.
                if (skinModel.state != SkinModel.State.downLoaded)
                {
                    ThemeDownLoadManager$DownloadTask task = ThemeDownLoadManager
                            .getInstance().getDownloadTasks().get(skinModel.id);
                    if (task != null)
                    {
                        Log.e("", "task不为空");
                        task.cancel();
                    }
                    try
                    {
                        progress.setProgress(0);

                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    hideActionButtons();
                    start_download.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public final View createCenterView(Context c, ViewGroup container)
    {
        // The icon is created once and returned on later calls. Tapping it pops this fragment or
        // finishes the host activity.
        if (titleIcon == null)
        {
            titleIcon = TitleBarUtils.createThemedImageView(c);
            titleIcon.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    getHostActivity().popFragmentOrFinish();
                }
            });
        }
        return titleIcon;
    }

    @Override
    public final View createRightView(Context c, ViewGroup container)
    {
        // skinModel can still be null if the title bar is built before loadSkinDetail runs.
        // bindSkinInfo sets the text again once the data is in.
        titleText = (TextView) super.createRightView(c, container);
        if (skinModel != null)
            titleText.setText(skinModel.name);
        applyTitleTheme(titleText);
        return titleText;
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState)
    {
        // Views are mapped and click bindings made before anything reads the annotated fields.
        View root = ViewMapUtil.inflateAndMap(this, inflater, null);
        ClickMapping.bindView(root, this);
        loadSkinDetail();
        init();

        return root;
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // The listener is added here and removed in onStop, so the observer reaches
        // onThemeDirChanged only between these two points.
        ThemeManager.getInstance().getSkinDirObserver().addListener(this);

    }

    @Override
    public final void onStop()
    {
        super.onStop();
        ThemeManager.getInstance().getSkinDirObserver().removeListener(this);
    }

    @Override
    public final void onThemeRefresh()
    {
        // Picks the title icon drawable by whether the default theme is active.
        if (ThemeManager.getInstance().isUsingDefaultTheme())
        {
            titleIcon.setImageDrawable(getResources().getDrawable(
                    2130837771));
        } else
        {
            titleIcon.setImageDrawable(getResources().getDrawable(
                    2130839470));
        }

    }

    /**
     * Called by the skin directory observer from its own event thread, so the button change is
     * posted to the main thread. It reacts only once ThemeManager reports the skin as downloaded,
     * and then shows the use button.
     */
    @Override
    public final void onThemeDirChanged()
    {
        if (ThemeManager.getInstance()
                .isDownloaded(skinModel))// 如果已经下载完成
        {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    hideActionButtons();
                    use.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
