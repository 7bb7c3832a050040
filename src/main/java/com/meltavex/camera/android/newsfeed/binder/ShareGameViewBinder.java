/*
 * Binds a shared-game newsfeed cell: initSubViews looks up the container, description text and
 * icon image in the inflated layout, and bindContent then fills them from the event's
 * NewsfeedItem. initSubViews has to run before bindContent, because bindContent uses the three
 * view fields it sets. The icon and the description are each set to shown or hidden (GONE) on
 * every bind, so a recycled cell never keeps the previous item's visibility.
 */
package com.meltavex.camera.android.newsfeed.binder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.ImageController;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;

/**
 * 分享游戏的cell
 */

public class ShareGameViewBinder extends NewsfeedViewBinder {

    private View shareGameContainer;

    private TextView shareGameDesc;

    private AutoAttachRecyclingImageView shareGameImage;

    public ShareGameViewBinder(int columnCount, BaseFragment fragment, boolean isFullSpans) {
        super(R.layout.newsfeed_share_game_cell_new, fragment, true);
    }

    @Override
    protected final void initSubViews(View view) {
        this.shareGameContainer = view.findViewById(R.id.share_content_game_container);
        this.shareGameDesc = (TextView) view.findViewById(R.id.share_content_game_desc);
        this.shareGameImage = (AutoAttachRecyclingImageView) view.findViewById(R.id.share_content_game_img);
        // Hands the icon view to the superclass's recycled-view list, so the parent's image
        // handling covers it too.
        super.addRecycledView(shareGameImage);
    }

    @Override
    protected final void bindContent(NewsfeedEvent event) {
        NewsfeedItem newsfeedItem = event.getNewsfeedItem();

        // 取app item的图片url；如果为无图模式，或者图片url为空，则隐藏图片view
        if (ImageController.getInstance().getImageMode() == 1
                || newsfeedItem.getAppItem() == null
                || TextUtils.isEmpty(newsfeedItem.getAppItem().iconUrl)) {
            this.shareGameImage.setVisibility(View.GONE);
        } else {
            this.shareGameImage.setVisibility(View.VISIBLE);

            // One dimension resource, in pixels, supplies both the width and the height, so the
            // icon is always requested as a square.
            int defaultIconSize = RenrenApplication.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.home_share_desktop_icon_size);
            LoadOptions loadOptions = new LoadOptions();
            loadOptions.setSize(defaultIconSize, defaultIconSize);
            // 默认图和加载失败图
            loadOptions.imageOnFail = R.drawable.default_logo;
            loadOptions.stubImage = R.drawable.default_default_icon_120px_symbol;
            this.shareGameImage.loadImage(newsfeedItem.getAppItem().iconUrl, loadOptions, null);

        }
        // 如果newsfeedItem中的标题文本不为空，则显示
        if (!(TextUtils.isEmpty(newsfeedItem.getSpanTitle()))) {
            this.shareGameDesc.setVisibility(View.VISIBLE);
            this.shareGameDesc.setText(newsfeedItem.getSpanTitle());
        } else {
            this.shareGameDesc.setVisibility(View.GONE);
        }
        // 给整个container加上事件响应
        this.shareGameContainer.setOnClickListener(event.getExtraClickListener());
    }
}
