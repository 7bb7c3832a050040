/*
 * Models an inserted appreciation advertisement in the newsfeed and wires its row views to
 * navigation. The constructor maps the item's recTime to a type and then builds the delete and
 * more-menu listeners in onInitExtra. bindHolder fills an AppreciationHolder and attaches tap
 * handlers. Each handler first reports which view was tapped, then opens a web page or a theme
 * screen depending on the type. The event supplies no built text and sends no comments.
 */
package com.meltavex.camera.android.newsfeed.insert.item;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.ImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.camera.android.newsfeed.insert.model.AppreciationData;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.setting.SkinDetailFragment;
import com.meltavex.camera.android.setting.SkinModel;
import com.meltavex.camera.android.setting.ThemeMarketFragment;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.webview.BaseWebViewFragment;
import com.meltavex.camera.net.INetResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class AppreciationAd extends NewsfeedEvent {
    private static final int TYPE_THEME = 1;
    private static final int TYPE_WEB = 0;
    AppreciationData appreciationData;
    /**
     * A value of 1 (TYPE_THEME) sends taps to theme screens and 0 (TYPE_WEB) sends them to a web
     * page. It is set only in the constructor.
     */
    int appreciationType;
    /**
     * Opens the one-item action dialog. It is created in onInitExtra and attached to the close
     * button in bindHolder.
     */
    private View.OnClickListener moreClickListener;

    /**
     * Returns null because this event provides no built text content.
     */
    @Override
    public final SpannableStringBuilder buildContent() {
        return null;
    }

    /**
     * Ignores all its arguments, so this event sends no comment.
     */
    @Override
    public final void sendCommentMessage(Message message, INetResponse iNetResponse, long j) {
    }

    public AppreciationAd(NewsfeedItem newsfeedItem, MiniPublishFragment miniPublishFragment) {
        super(newsfeedItem, miniPublishFragment);
        // recTime 1 selects the theme type and 2 selects the web type. Any other value leaves the
        // field at its default of 0, which behaves as web.
        if (this.newsfeedItem.getRecTime() == 1) {
            this.appreciationType = 1;
        } else if (this.newsfeedItem.getRecTime() == 2) {
            this.appreciationType = 0;
        }
        // onInitExtra runs here so that moreClickListener is set before any bindHolder call
        // attaches it.
        onInitExtra();
    }

    /**
     * Reports a tap through NewsfeedInsertUtil with the item's extra info and merchant URL. i
     * names the tapped view: 1 container, 3 avatar, 4 action text, 5 arrow, 6 action button, 7
     * footer. i2 is 1 for every tap except the footer's 0, and the last argument is fixed at 3.
     */
    private void reportClick(int i, int i2) {
        NewsfeedInsertUtil.reportFeed(this.newsfeedItem.getExtraInfo2(), this.newsfeedItem.getMerchantUrl(), i, i2, 3);
    }

    /**
     * Fills the holder's views from this event and replaces the tap handler on each clickable
     * view, so a reused holder keeps no listeners from its previous row.
     */
    public final void bindHolder(AppreciationHolder appreciationHolder) {
        appreciationHolder.titleText.setText(this.newsfeedItem.getTitle());
        appreciationHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                AppreciationAd.this.reportClick(1, 1);
                // For the theme type, container taps open the theme market. The avatar, action
                // text and action button open a skin detail page instead.
                if (AppreciationAd.this.appreciationType == 0) {
                    BaseWebViewFragment.openWebPageSimple(VarComponent.getTopActivity(), "", null);
                } else if (AppreciationAd.this.appreciationType == 1) {
                    TerminalIAcitvity.launchWithMap(VarComponent.getTopActivity(), ThemeMarketFragment.class, null, null);
                }
            }
        });
        // The close button does not remove the row directly; it opens the more dialog, whose only
        // item is delete.
        appreciationHolder.closeButton.setOnClickListener(this.moreClickListener);
        appreciationHolder.closeButton.setImageResource(R.drawable.newsfeed_ad_more);
        if (appreciationHolder.avatarImage.getTag() != null && (appreciationHolder.avatarImage.getTag() instanceof String) && !((String) null).equals(appreciationHolder.avatarImage.getTag())) {
            appreciationHolder.avatarImage.setImageResource(R.drawable.feed_ad_default_head_bg);
        }
        appreciationHolder.avatarImage.setTag(null);
        // The default head drawable serves as both placeholder and failure image, so the avatar
        // shows it while loading and if the load fails.
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.animationForAsync = true;
        loadOptions.imageOnFail = R.drawable.feed_ad_default_head_bg;
        loadOptions.stubImage = R.drawable.feed_ad_default_head_bg;
        appreciationHolder.avatarImage.loadImage((String) null, loadOptions, (ImageLoadingListener) null);
        appreciationHolder.avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                AppreciationAd.this.reportClick(3, 1);
                if (AppreciationAd.this.appreciationType == 0) {
                    BaseWebViewFragment.openWebPageSimple(VarComponent.getTopActivity(), "", null);
                } else if (AppreciationAd.this.appreciationType == 1) {
                    // Opens skin detail for id 0, the same id that the action text and action
                    // button use.
                    AppreciationAd.showSkinDetail(0);
                }
            }
        });
        appreciationHolder.actionText.setText(null);
        appreciationHolder.actionText.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                AppreciationAd.this.reportClick(4, 1);
                if (AppreciationAd.this.appreciationType == 0) {
                    BaseWebViewFragment.openWebPageSimple(VarComponent.getTopActivity(), "", null);
                } else if (AppreciationAd.this.appreciationType == 1) {
                    AppreciationAd.showSkinDetail(0);
                }
            }
        });
        // The arrow opens the web page whatever the type; it is the only navigating handler that
        // ignores appreciationType.
        appreciationHolder.arrowImage.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                AppreciationAd.this.reportClick(5, 1);
                BaseWebViewFragment.openWebPageSimple(VarComponent.getTopActivity(), "", null);
            }
        });
        appreciationHolder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                AppreciationAd.this.reportClick(6, 1);
                if (AppreciationAd.this.appreciationType == 0) {
                    BaseWebViewFragment.openWebPageSimple(VarComponent.getTopActivity(), "", null);
                } else if (AppreciationAd.this.appreciationType == 1) {
                    AppreciationAd.showSkinDetail(0);
                }
            }
        });
        appreciationHolder.usersCountText.setText(String.format("等%d人也在使用", Integer.valueOf(0)));
        appreciationHolder.footer.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Footer taps only report, passing 0 as the second value, and navigate nowhere.
                AppreciationAd.this.reportClick(7, 0);
            }
        });
        ArrayList<String> arrayList = null;
        if (arrayList == null) {
            return;
        }
        for (int i = 0; i < appreciationHolder.thumbnails.size(); i++) {
            appreciationHolder.thumbnails.get(i).loadImage(arrayList.get(i));
        }
    }

    /**
     * Builds a SkinModel that holds only the id and starts the detail screen from the application
     * context rather than an activity.
     */
    private static void showSkinDetail(int i) {
        SkinModel skinModel = new SkinModel();
        skinModel.id = i;
        SkinDetailFragment.start(RenrenApplication.getContext(), skinModel);
    }

    @Override
    public final NewsfeedTemplate createTemplate() {
        return NewsfeedTemplate.INSERT_APPRECIATION_TEMPLATE;
    }

    /**
     * Registers the delete handler under ACTION_DELETE, then builds the more-dialog listener. The
     * dialog lists only ACTION_DELETE, and the chosen row's label is the key into the listener map
     * captured here. The delete entry must therefore stay registered under that same string.
     */
    @Override
    protected final void onInitExtra() {
        this.clickListeners.put(ACTION_DELETE, createSecondClickListener(this.newsfeedItem));
        final LinkedHashMap<String, View.OnClickListener> linkedHashMap = getClickListeners();
        this.moreClickListener = new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                final String[] strArr = {NewsfeedEvent.ACTION_DELETE};
                int[] iArr = {0};
                new RenrenConceptDialog.Builder(AppreciationAd.this.miniPublishFragment.getHostActivity()).setItems(strArr, new AdapterView.OnItemClickListener() {
                    @Override // android.widget.AdapterView.OnItemClickListener
                    public void onItemClick(AdapterView<?> adapterView, View view2, int i, long j) {
                        // Checks that the position is inside the item array before indexing
                        // strArr.
                        if (i < strArr.length) {
                            ((View.OnClickListener) linkedHashMap.get(strArr[i])).onClick(view2);
                        }
                    }
                }, iArr).create().show();
            }
        };
    }
}
