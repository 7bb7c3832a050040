package com.meltavex.camera.android.game.gamecenter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.game.gamecenter.model.GameDetailInfo;
import com.meltavex.camera.android.gamecenter.R;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;

/**
 * 游戏详情页：按appId请求游戏详情，成功后显示图标、名称、大小和简介，失败时显示空白提示。
 */
public class GameDetailTabFragment extends BaseFragment {
    /** GameDetailTabFragmentProxy放入appId时用的键 */
    private static String appIdKey = "gameCenterInfo";
    private long appId = -1L;
    GameDetailInfo gameDetailInfo;
    View contentView;
    View emptyView;
    ImageView emptyImage;
    TextView emptyText;
    private AutoAttachRecyclingImageView iconView;
    private TextView nameView;
    private TextView sizeView;
    private TextView introductionView;

    /**
     * fragmentId是统计来源：1未安装，2消息，3资讯，4简介
     */
    public static void launch(Context context, long appId, int fragmentId) {
        GameDetailTabFragmentProxy.openDetailTab(context, appId, fragmentId);
    }

    /**
     * 向服务器报告一次游戏下载
     */
    public static void reportDownload(long appId) {
        ServiceProvider.reportGameDownload(null, appId, false);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.vc_0_0_1_game_detail_checktab_layout, null);
        contentView = rootView.findViewById(R.id.layout_content);
        emptyView = rootView.findViewById(R.id.layout_nodata);
        emptyImage = (ImageView) rootView.findViewById(R.id.img_nodata);
        emptyText = (TextView) rootView.findViewById(R.id.txt_nodata);
        iconView = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.game_icon);
        nameView = (TextView) rootView.findViewById(R.id.game_name);
        sizeView = (TextView) rootView.findViewById(R.id.game_size);
        introductionView = (TextView) rootView.findViewById(R.id.game_introduction_content);
        if (arguments != null) {
            appId = arguments.getLong(appIdKey, -1L);
        }
        addDefaultOverlay(rootView);
        showOverlay();
        return rootView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        ServiceProvider.getGameDetail(new GameDetailTabFragment$4(this), appId, false);
    }

    /**
     * 用解析出的gameDetailInfo填充页面，须在UI线程调用
     */
    final void bindGameInfo() {
        iconView.loadImage(gameDetailInfo.iconUrl3);
        nameView.setText(gameDetailInfo.name);
        sizeView.setText(gameDetailInfo.size2);
        if (gameDetailInfo.content != null) {
            introductionView.setText(Html.fromHtml(gameDetailInfo.content));
        }
    }
}
