/*
 * Inflates the publisher layout once and keeps references to its child views in fields, so the
 * publisher fragment and its theme classes can show, hide, resize and rewire views without
 * repeating lookups. All work happens in the constructor: it inflates the root, then fetches each
 * view by id, searching some inside a container it has already fetched. A few views are also
 * configured here: the editor's IME action, sync check box padding by API level, the friend list
 * anchored to the bottom, and the bottom bar background. Themes reach the instance through
 * fragment.views and change it in their applyTo methods.
 */
package com.meltavex.camera.android.publisher;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.friends.at.view.HListView;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.miniPublisher.SelectionEditText;
import com.meltavex.camera.android.newsfeed.NewsfeedShareMultiImageView;
import com.meltavex.camera.android.ui.CoolEmotionLayout;
import com.meltavex.camera.android.ui.GifView;
import com.meltavex.camera.android.utils.Methods;

public class InputPublisherViews {
	/**
	 * Root of the inflated tree; every other field is found beneath it. It is inflated with
	 * attachToRoot false, so nothing is added to the container and the caller must put rootLayout
	 * into a parent itself.
	 */
	public InputPublisherLayout rootLayout;

	/****************** 文字 ***************************/
	public PublisherScrollView scrollView;
	public LinearLayout editorLayout;
	/**
	 * PhotoPublisherTheme reads and rewrites this editor's text and cursor when the topic button
	 * is tapped.
	 */
	public SelectionEditText editText;
	public LinearLayout textLayout;
	FrameLayout gifContainer;
	public GifView gifView;
	public ImageView gifImage;

	/******************** 工具栏 **********************/
	public LinearLayout optionLayout;
	/**
	 * NoLoginStatusPublisherTheme hides atButton, themeButton and emojiButton, while
	 * PhotoPublisherTheme shows atButton and themeButton and gives themeButton its topic click
	 * handler.
	 */
	public ImageView cameraButton;
	public ImageView atButton;
	public ImageView topicButton;
	public ImageView themeButton;
	public ImageView emojiButton;
	/**
	 * Left padding is set in the constructor by API level; MessagePublisherTheme hides and
	 * unchecks this box.
	 */
	public CheckBox syncRenrenBox;
	public CheckBox syncWeiboBox;
	public TextView syncRenrenText;
	public TextView syncWeiboText;
	public View syncRenrenDivider;
	/**
	 * Each theme shown sets this divider's visibility in applyTo: MessagePublisherTheme and
	 * NoLoginStatusPublisherTheme make it INVISIBLE, PhotoPublisherTheme makes it VISIBLE.
	 */
	public View syncDivider;
	public LinearLayout friendListLayout;
	/**
	 * Found by searching only inside friendListLayout, as is friendListTitle, so a view with the
	 * same id elsewhere in the tree cannot be returned instead.
	 */
	public HListView friendListView;
	public TextView friendListTitle;
	public RelativeLayout locationLayout;
	public ImageView locationIcon;
	public TextView locationText;
	public TextView counterText;
	private LinearLayout toolbarLayout;
	private ImageButton closeButton;

	/****************** 操作栏 ***************************/
	public RelativeLayout bottomBar;
	public ImageView voiceButton;
	/**
	 * The casts in the constructor require the layout to declare these exact classes at their ids.
	 */
	public PublisherRecorderView recorderView;
	public PublisherPlayerView playerView;

	/* 视频附件 */
	public LinearLayout videoLayout;
	public FrameLayout videoFrame;
	public AutoAttachRecyclingImageView videoThumb;
	public ImageView videoPlayIcon;
	/**
	 * Declared together; the constructor looks all three up inside videoLayout.
	 */
	public TextView videoTitle, videoDuration, videoSize;
	private RelativeLayout videoContainer;

	/* 图片附件 */
	public ViewGroup photoLayout;
	/**
	 * The constructor casts photoLayout to LinearLayout and this frame to FrameLayout, so the
	 * layout must provide those types even though the fields are typed ViewGroup.
	 */
	public ViewGroup photoFrame;
	public AutoAttachRecyclingImageView photoThumb;
	public GridView photoGrid;
	public RelativeLayout photoBottomLayout;
	private RelativeLayout photoContainer;

	/* 分享链接 */
	public View shareLayout;
	public AutoAttachRecyclingImageView shareThumb;
	public TextView shareTitle;

	/* 音乐 */
	public ViewGroup musicLayout;
	public TextView musicTitle;

	/* 位置信息 */
	public View locationDivider;

	/* icon rightClick里面的分享区域 */
	public View sharePanel;
	public AutoAttachRecyclingImageView sharePicture; // 分享得图片
	public NewsfeedShareMultiImageView shareMultiImageView;
	public ImageView shareIcon;
	public TextView shareLabel;

	/* 评论 */
	public AutoAttachRecyclingImageView avatarImage;

	/* 主题 */
	public View themeLayout;
	/**
	 * NoLoginStatusPublisherTheme reshapes themeLayout, its left and right icons and themeText
	 * into a share row by casting their layout params, so themeLayout must sit in a LinearLayout
	 * and the icons and text in a RelativeLayout; themeIconMiddle is only looked up here.
	 */
	public ImageView themeIconLeft;
	public ImageView themeIconMiddle;
	public ImageView themeIconRight;
	public View themeDivider;
	public TextView themeText;
	
	/* 表情、隐私、分享目标与发送 */
	public View adView, bottomPanel, clearPlace, counterView, editorContainer, emotionIcon, emotionLayout, emotionPanel, emotionView, guideView, pageInfoLayout, panelToggle, placeHintView, privacyLayout, privacyView, qqShareButton, recordButton, sendButton, shareOptionsLayout, shareToOtherButton, shareToWeiboButton, shareToWxButton, suggestionView, syncBox, syncButton, thirdShareLayout, toolPanel, weiboButton, wxShareButton;
	public CheckBox checkBox;
	public TextView privacyText;
	public TextView thirdAppText;
	public TextView emptyAt;
	public LinearLayout emptyLayout;
	public CoolEmotionLayout coolEmotionView;
	public FrameLayout emotionContainer;

	private ViewPager viewPager;
	private TextView hintText;
	private LinearLayout actionBar;
	private LinearLayout menuLayout;
	private LinearLayout attachLayout;
	private View headerView;
	private EditText titleEdit;
	private EditText descriptionEdit;
	/**
	 * 主界面
	 */
	private InputPublisherViews(LayoutInflater inflater) {
		// Delegates with a null container; without a parent the inflater cannot build layout
		// params for the root, so the root element's layout_width and layout_height attributes are
		// not applied to it.
		this(inflater, null);
	}

	public InputPublisherViews(LayoutInflater inflater, ViewGroup container) {
		// The inflated root is cast to InputPublisherLayout, so the layout's top element must be
		// that class or a ClassCastException is thrown here.
		rootLayout = (InputPublisherLayout) inflater.inflate(R.layout.input_publisher, container, false);

		/****************** 文字 ***************************/
		scrollView = (PublisherScrollView) rootLayout.findViewById(R.id.inputpublisher_scrollview);

		// Each lookup returns null when the id is absent and each cast throws on a type mismatch;
		// views dereferenced later in this constructor, such as editText, syncRenrenBox,
		// friendListLayout, bottomBar, locationLayout, videoLayout, photoLayout, shareLayout and
		// musicLayout, must exist or construction fails with a NullPointerException.
		editorLayout = (LinearLayout) rootLayout.findViewById(R.id.inputpublisher_editorlayout);
		editText = (SelectionEditText) rootLayout.findViewById(R.id.inputpublisher_edittext);
		// Makes the soft keyboard offer a Done action for this editor instead of its default
		// action.
		editText.setImeOptions(EditorInfo.IME_ACTION_DONE);

		textLayout = (LinearLayout) rootLayout.findViewById(R.id.inputpublisher_text_layout);
		gifContainer = (FrameLayout) rootLayout.findViewById(R.id.inputpublisher_gif_layout);
		gifView = (GifView) rootLayout.findViewById(R.id.inputpublisher_gif_view);
		gifImage = (ImageView) rootLayout.findViewById(R.id.inputpublisher_gif_image);

		/******************** 工具栏 **********************/
		optionLayout = (LinearLayout) rootLayout.findViewById(R.id.inputpublisher_option_layout);
		optionLayout.findViewById(R.id.inputpublisher_toolbar_layout);
		cameraButton = (ImageView) rootLayout.findViewById(R.id.inputpublisher_camera_button);
		atButton = (ImageView) rootLayout.findViewById(R.id.inputpublisher_at_button);
		topicButton = (ImageView) rootLayout.findViewById(R.id.inputpublisher_topic_button);

		themeButton = (ImageView) rootLayout.findViewById(R.id.inputpublisher_theme_button);
		emojiButton = (ImageView) rootLayout.findViewById(R.id.inputpublisher_emoji_button);
		syncRenrenBox = (CheckBox) rootLayout.findViewById(R.id.inputpublisher_sync_renren_checkbox);
		syncWeiboBox = (CheckBox) rootLayout.findViewById(R.id.inputpublisher_sync_sina_checkbox);
		// Before API 17 a CheckBox's left padding is measured from its own edge and must clear the
		// check drawable, so the larger value is used; from 17 on it is added after the drawable.
		// Both boxes get the same padding in each branch.
		if (Methods.isApiLevelAtLeast(17)) {
			syncRenrenBox.setPadding(Methods.densityToPx(10), 0, 0, 0);
			syncWeiboBox.setPadding(Methods.densityToPx(10), 0, 0, 0);
		} else {
			syncRenrenBox.setPadding(Methods.densityToPx(30), 0, 0, 0);
			syncWeiboBox.setPadding(Methods.densityToPx(30), 0, 0, 0);
		}
		syncRenrenText = (TextView) rootLayout.findViewById(R.id.inputpublisher_sync_renren_text);
		syncWeiboText = (TextView) rootLayout.findViewById(R.id.inputpublisher_sync_sina_text);
		syncRenrenDivider = rootLayout.findViewById(R.id.inputpublisher_sync_renren_divider);
		syncDivider = rootLayout.findViewById(R.id.inputpublisher_sync_divider);

		friendListLayout = (LinearLayout) rootLayout.findViewById(R.id.inputpublisher_friend_list_layout);
		friendListView = (HListView) friendListLayout.findViewById(R.id.inputpublisher_friend_list_view);
		friendListTitle = (TextView) friendListLayout.findViewById(R.id.inputpublisher_friend_list_title);
		// 设置朋友浮层
		RelativeLayout.LayoutParams friendLayoutParams = (RelativeLayout.LayoutParams) friendListLayout
				.getLayoutParams();
		// The params are cast to RelativeLayout.LayoutParams, so friendListLayout's parent must be
		// a RelativeLayout; ALIGN_PARENT_BOTTOM pins the list to the parent's bottom edge, and
		// setLayoutParams is needed so the changed rule triggers a new layout.
		friendLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		friendListLayout.setLayoutParams(friendLayoutParams);

		locationLayout = (RelativeLayout) rootLayout.findViewById(R.id.inputpublisher_location_layout1);
		locationIcon = (ImageView)locationLayout.findViewById(R.id.img_pink_location);
		locationText = (TextView) locationLayout.findViewById(R.id.loading_location);
		counterText = (TextView) rootLayout.findViewById(R.id.tv_input_count);
		rootLayout.findViewById(2131628757);

		/****************** 操作栏 ***************************/
		bottomBar = (RelativeLayout) rootLayout.findViewById(R.id.inputpublisher_bottombar);
		// Set in code, so this drawable replaces any background the layout file gives the bottom
		// bar.
		bottomBar.setBackgroundResource(R.drawable.bottom_bar_bg);
		rootLayout.findViewById(2131628217);
		voiceButton = (ImageView) rootLayout.findViewById(R.id.inputpublisher_voice_button);
		rootLayout.findViewById(2131628943);
		
		/* 录音器 */
		recorderView = (PublisherRecorderView) rootLayout.findViewById(R.id.inputpublisher_recorder);
		playerView = (PublisherPlayerView) rootLayout.findViewById(R.id.inputpublisher_player);
		
		/* 视频 */
		videoLayout = (LinearLayout) rootLayout.findViewById(R.id.inputpublisher_video_layout);
		rootLayout.findViewById(2131627228);
		// videoFrame is searched from the root, while the views below are searched only inside
		// videoLayout.
		videoFrame = (FrameLayout) rootLayout.findViewById(R.id.inputpublisher_video_thumb_frame);
		videoThumb = (AutoAttachRecyclingImageView) videoLayout.findViewById(R.id.inputpublisher_video_thumb);
		videoPlayIcon = (ImageView) videoLayout.findViewById(R.id.inputpublisher_video_player_icon);

		videoTitle = (TextView) videoLayout.findViewById(R.id.inputpublisher_video_title);
		videoDuration = (TextView) videoLayout.findViewById(R.id.inputpublisher_video_do);
		videoSize = (TextView) videoLayout.findViewById(R.id.inputpublisher_video_size);

		/* 照片 */
		photoLayout = (LinearLayout) rootLayout.findViewById(R.id.inputpublisher_photo_layout);
		photoFrame = (FrameLayout) photoLayout.findViewById(R.id.inputpublisher_photo_thumb_frame);
		photoThumb = (AutoAttachRecyclingImageView) photoLayout.findViewById(R.id.inputpublisher_photo_thumb);
		// photoGrid is searched from the root rather than inside photoLayout, so it may sit
		// anywhere in the tree.
		photoGrid = (GridView) rootLayout.findViewById(R.id.inputpublisher_photo_gridview);
		photoBottomLayout = (RelativeLayout) rootLayout.findViewById(R.id.inputpublisher_photo_bottom_layout);

		/* 分享链接 */
		shareLayout = rootLayout.findViewById(R.id.inputpublisher_share_link_layout);
		shareThumb = (AutoAttachRecyclingImageView) shareLayout.findViewById(R.id.inputpublisher_share_thumb);
		shareTitle = (TextView) shareLayout.findViewById(R.id.inputpublisher_share_title);

		musicLayout = (ViewGroup) rootLayout.findViewById(R.id.inputpublisher_music_layout);
		musicTitle = (TextView) musicLayout.findViewById(R.id.inputpublisher_music_title);

		locationDivider = rootLayout.findViewById(R.id.inputpublisher_location_divider);

		/* icon rightClick */
		sharePanel = rootLayout.findViewById(R.id.inputpublisher_share_layout);
		sharePicture = (AutoAttachRecyclingImageView) rootLayout.findViewById(R.id.inputpublisher_share_picture);
		shareMultiImageView = (NewsfeedShareMultiImageView) rootLayout
				.findViewById(R.id.inputpublisher_share_mulitpicture);
		shareIcon = (ImageView) rootLayout.findViewById(R.id.inputpublisher_share_icon);
		shareLabel = (TextView) rootLayout.findViewById(R.id.inputpublisher_share_label);

		/* 不同步主题列表 */
		themeLayout = rootLayout.findViewById(R.id.inputpublisher_theme_layout);
		themeIconLeft = (ImageView) rootLayout.findViewById(R.id.inputpublisher_theme_icon_left);
		themeIconMiddle = (ImageView) rootLayout.findViewById(R.id.inputpublisher_theme_icon_middle);
		themeIconRight = (ImageView) rootLayout.findViewById(R.id.inputpublisher_theme_icon_right);
		themeDivider = rootLayout.findViewById(R.id.inputpublisher_theme_divider);
		themeText = (TextView) rootLayout.findViewById(R.id.inputpublisher_theme_text);

		rootLayout.findViewById(R.id.inputpublisher_close_button);

		/* 媒体相关 */
		mediaContainer = (FrameLayout) rootLayout.findViewById(R.id.inputpublisher_media_container);
		avatarImage = (AutoAttachRecyclingImageView) rootLayout.findViewById(R.id.inputpublisher_avatar_image);

		/* 表情、隐私、分享目标与发送 */
		adView = rootLayout.findViewById(R.id.inputpublisher_ad_view);
		// These fields are fetched without a cast, so the layout may use any view type for their
		// ids.
		bottomPanel = rootLayout.findViewById(R.id.inputpublisher_bottom_panel);
		clearPlace = rootLayout.findViewById(R.id.inputpublisher_clear_place);
		counterView = rootLayout.findViewById(R.id.inputpublisher_counter_view);
		editorContainer = rootLayout.findViewById(R.id.inputpublisher_editor_container);
		emotionIcon = rootLayout.findViewById(R.id.inputpublisher_emotion_icon);
		emotionLayout = rootLayout.findViewById(R.id.inputpublisher_emotion_layout);
		emotionPanel = rootLayout.findViewById(R.id.inputpublisher_emotion_panel);
		emotionView = rootLayout.findViewById(R.id.inputpublisher_emotion_view);
		guideView = rootLayout.findViewById(R.id.inputpublisher_guide_view);
		pageInfoLayout = rootLayout.findViewById(R.id.inputpublisher_page_info_layout);
		panelToggle = rootLayout.findViewById(R.id.inputpublisher_panel_toggle);
		placeHintView = rootLayout.findViewById(R.id.inputpublisher_place_hint_view);
		privacyLayout = rootLayout.findViewById(R.id.inputpublisher_privacy_layout);
		privacyView = rootLayout.findViewById(R.id.inputpublisher_privacy_view);
		qqShareButton = rootLayout.findViewById(R.id.inputpublisher_qq_share_button);
		recordButton = rootLayout.findViewById(R.id.inputpublisher_record_button);
		sendButton = rootLayout.findViewById(R.id.inputpublisher_send_button);
		shareOptionsLayout = rootLayout.findViewById(R.id.inputpublisher_share_options_layout);
		shareToOtherButton = rootLayout.findViewById(R.id.inputpublisher_share_to_other_button);
		shareToWeiboButton = rootLayout.findViewById(R.id.inputpublisher_share_to_weibo_button);
		shareToWxButton = rootLayout.findViewById(R.id.inputpublisher_share_to_wx_button);
		suggestionView = rootLayout.findViewById(R.id.inputpublisher_suggestion_view);
		syncBox = rootLayout.findViewById(R.id.inputpublisher_sync_box);
		syncButton = rootLayout.findViewById(R.id.inputpublisher_sync_button);
		thirdShareLayout = rootLayout.findViewById(R.id.inputpublisher_third_share_layout);
		toolPanel = rootLayout.findViewById(R.id.inputpublisher_tool_panel);
		weiboButton = rootLayout.findViewById(R.id.inputpublisher_weibo_button);
		wxShareButton = rootLayout.findViewById(R.id.inputpublisher_wx_share_button);
		// The views from here on are cast, so the layout must use CheckBox, TextView,
		// LinearLayout, CoolEmotionLayout and FrameLayout respectively for these ids.
		checkBox = (CheckBox) rootLayout.findViewById(R.id.inputpublisher_check_box);
		privacyText = (TextView) rootLayout.findViewById(R.id.inputpublisher_privacy_text);
		thirdAppText = (TextView) rootLayout.findViewById(R.id.inputpublisher_third_app_text);
		emptyAt = (TextView) rootLayout.findViewById(R.id.inputpublisher_empty_at);
		emptyLayout = (LinearLayout) rootLayout.findViewById(R.id.inputpublisher_empty_layout);
		coolEmotionView = (CoolEmotionLayout) rootLayout.findViewById(R.id.inputpublisher_cool_emotion_view);
		emotionContainer = (FrameLayout) rootLayout.findViewById(R.id.inputpublisher_emotion_container);
	}

	/**
	 * Package-private; assigned from the media container lookup in the constructor.
	 */
	FrameLayout mediaContainer;
}
