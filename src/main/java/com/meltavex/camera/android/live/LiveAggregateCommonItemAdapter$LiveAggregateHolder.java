/*
 * Holds the view references for one row of the common live list. LiveAggregateCommonItemAdapter
 * looks these views up once when it inflates a row, stores the holder as the row's tag, and reads
 * them back when the row is recycled. The adapter assigns the fields it uses directly after
 * construction.
 */
package com.meltavex.camera.android.live;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;

/**
* 列表内部的一个item
*/
public class LiveAggregateCommonItemAdapter$LiveAggregateHolder {

   /** 基本布局 */
	public LinearLayout statusBackground;// 状态背景容器
    public ImageView statusIcon;// 状态icon
    public TextView statusText;// 状态文字

    public RelativeLayout coverContainer;// 封面容器
    public AutoAttachRecyclingImageView coverImage;// 封面

    public TextView titleView;// 封面title
    public TextView viewCountView;// 观看人数

    public RoundedImageView headImage;// 头像
    public ImageView starBadge;// 明星徽标
    public TextView userNameView;// 用户名
    public TextView cityView;// 城市
    /**
     * Shows the host tag when the item has one. Its background and text color depend on
     * hasNewHostTag, and it is made INVISIBLE when there is no tag.
     */
    public TextView tagView;

    private TextView infoView;
    private TextView descView;
    private TextView timeView;
    private TextView labelView;
    private TextView hintView;
    private ImageView iconView;

    private LiveAggregateCommonItemAdapter adapter;

    public LiveAggregateCommonItemAdapter$LiveAggregateHolder(LiveAggregateCommonItemAdapter adapter) {
    }
}
