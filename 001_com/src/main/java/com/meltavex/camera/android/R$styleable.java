package com.meltavex.camera.android;

/**
 * Each int[] below lists attribute ids for one styleable, and each int constant named Prefix_attr
 * is the position of that attribute in the int[] named Prefix. Constants are declared
 * alphabetically, not by position, so read the value rather than the order. Callers copy these
 * compile-time constants into their own class files, so editing a value here without rebuilding
 * those callers leaves them reading the old position.
 */
public final class R$styleable {
    public static final int AbsHListView_android_cacheColorHint = 3;
    public static final int AbsHListView_android_choiceMode = 4;
    public static final int AbsHListView_android_drawSelectorOnTop = 1;
    public static final int AbsHListView_android_listSelector = 0;
    public static final int AbsHListView_android_scrollingCache = 2;
    public static final int AbsHListView_android_smoothScrollbar = 5;
    public static final int AbsHListView_stackFromRight = 6;
    public static final int AbsHListView_transcriptMode = 7;
    public static final int AbsListView_cacheColorHint = 5;
    public static final int AbsListView_choiceMode = 8;
    public static final int AbsListView_drawSelectorOnTop = 1;
    public static final int AbsListView_fastScrollAlwaysVisible = 9;
    public static final int AbsListView_fastScrollEnabled = 6;
    public static final int AbsListView_listSelector = 0;
    public static final int AbsListView_scrollingCache = 3;
    public static final int AbsListView_smoothScrollbar = 7;
    public static final int AbsListView_stackFromBottom = 2;
    public static final int AbsListView_textFilterEnabled = 4;
    public static final int AudioController_is_from_photo = 0;
    public static final int AutoRecyclingImageView_recycling_src = 0;
    public static final int BaseSecondList_icon = 1;
    public static final int BaseSecondList_title = 0;
    public static final int CircularProgressBar_android_gravity = 0;
    public static final int CircularProgressBar_marker_progress = 3;
    public static final int CircularProgressBar_marker_visible = 7;
    public static final int CircularProgressBar_progress = 2;
    public static final int CircularProgressBar_progress_background_color = 5;
    public static final int CircularProgressBar_progress_color = 4;
    public static final int CircularProgressBar_stroke_width = 1;
    public static final int CircularProgressBar_thumb_visible = 6;
    public static final int ClearableEditText_delete_icon_drawable = 0;
    public static final int ClearableEditText_delete_icon_margin_right = 1;
    public static final int ClearableEditText_delete_icon_size = 2;
    public static final int CommonHeadView_head_size = 0;
    public static final int CoolEmotionLayout_gifview_id = 0;
    public static final int CoolEmotionLayout_progress_id = 1;
    public static final int CropImageView_aspectRatioX = 2;
    public static final int CropImageView_aspectRatioY = 3;
    public static final int CropImageView_fixAspectRatio = 1;
    public static final int CropImageView_guidelines = 0;
    public static final int CropImageView_imageResource = 4;
    public static final int CustomTitleView_titleText = 0;
    public static final int CustomTitleView_titleTextColor = 1;
    public static final int CustomTitleView_titleTextSize = 2;
    public static final int EditTextWithClearButton_clearButtonDrawable = 0;
    public static final int EditTextWithClearButton_clearButtonOffset = 1;
    public static final int Flipper_allowSingleTap = 2;
    public static final int Flipper_content = 3;
    public static final int Flipper_handle = 5;
    public static final int Flipper_head = 4;
    public static final int Flipper_leftOffset = 1;
    public static final int Flipper_rightOffset = 0;
    /**
     * FlowLayout_LayoutParams_* indexes the FlowLayout_LayoutParams array, not FlowLayout, even
     * though both prefixes start with FlowLayout_. Mixing them reads the wrong slot: FlowLayout
     * has five ids and FlowLayout_LayoutParams has three.
     */
    public static final int FlowLayout_LayoutParams_android_layout_gravity = 0;
    public static final int FlowLayout_LayoutParams_layout_newLine = 1;
    public static final int FlowLayout_LayoutParams_layout_weight = 2;
    /**
     * FlowLayout index 0 and CircularProgressBar index 0 hold the same attribute id. The two views
     * read one attribute at the same position of different arrays.
     */
    public static final int FlowLayout_android_gravity = 0;
    public static final int FlowLayout_android_orientation = 1;
    public static final int FlowLayout_debugDraw = 3;
    public static final int FlowLayout_layout_direction = 2;
    public static final int FlowLayout_weightDefault = 4;
    public static final int GifTextureView_gifSource = 0;
    public static final int GifTextureView_isOpaque = 1;
    public static final int GifView_freezesAnimation = 0;
    public static final int HListView_android_divider = 1;
    public static final int HListView_android_entries = 0;
    public static final int HListView_dividerWidth = 2;
    public static final int HListView_footerDividersEnabled = 4;
    public static final int HListView_headerDividersEnabled = 3;
    public static final int HListView_measureWithChild = 7;
    public static final int HListView_overScrollFooter = 6;
    public static final int HListView_overScrollHeader = 5;
    public static final int ImImageView_sendMessage = 0;
    public static final int LeftRoundedImageView_left_corner_radius = 0;
    public static final int ListView_dividerHeight = 0;
    public static final int MultiColumnListView_plaColumnNumber = 0;
    public static final int MultiColumnListView_plaColumnPaddingLeft = 2;
    public static final int MultiColumnListView_plaColumnPaddingRight = 3;
    public static final int MultiColumnListView_plaLandscapeColumnNumber = 1;
    public static final int MultiImageView_countTextSize = 1;
    public static final int MultiImageView_iconScale = 2;
    public static final int MultiImageView_src = 3;
    public static final int MultiImageView_width = 0;
    public static final int MyEditText_img_background_default = 1;
    public static final int MyEditText_img_background_hover = 2;
    public static final int MyEditText_img_left = 0;
    public static final int PubSimpleTitleBar_drawableLeft = 1;
    public static final int PubSimpleTitleBar_drawableRight = 2;
    public static final int PubSimpleTitleBar_titleBarText = 0;
    public static final int PullToRefreshView_ptrArrowMarginRight = 2;
    public static final int PullToRefreshView_ptrHeight = 0;
    public static final int PullToRefreshView_ptrLastUpdateTextSize = 4;
    public static final int PullToRefreshView_ptrSpinnerMarginRight = 1;
    public static final int PullToRefreshView_ptrTextSize = 3;
    public static final int PullToRefresh_adapterViewBackground = 0;
    public static final int PullToRefresh_headerBackground = 1;
    public static final int PullToRefresh_headerTextColor = 2;
    public static final int PullToRefresh_mode = 3;
    public static final int PullToRefresh_ptrAdapterViewBackground = 22;
    public static final int PullToRefresh_ptrAnimationStyle = 18;
    public static final int PullToRefresh_ptrAutoMore = 10;
    public static final int PullToRefresh_ptrDrawable = 12;
    public static final int PullToRefresh_ptrDrawableBottom = 24;
    public static final int PullToRefresh_ptrDrawableEnd = 14;
    public static final int PullToRefresh_ptrDrawableStart = 13;
    public static final int PullToRefresh_ptrDrawableTop = 23;
    public static final int PullToRefresh_ptrHeaderBackground = 5;
    public static final int PullToRefresh_ptrHeaderSubTextColor = 7;
    public static final int PullToRefresh_ptrHeaderTextAppearance = 16;
    public static final int PullToRefresh_ptrHeaderTextColor = 6;
    public static final int PullToRefresh_ptrListViewExtrasEnabled = 20;
    public static final int PullToRefresh_ptrMode = 8;
    public static final int PullToRefresh_ptrOverScroll = 15;
    public static final int PullToRefresh_ptrRefreshableViewBackground = 4;
    public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 21;
    public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 19;
    public static final int PullToRefresh_ptrShowIndicator = 11;
    public static final int PullToRefresh_ptrShowText = 9;
    public static final int PullToRefresh_ptrSubHeaderTextAppearance = 17;
    public static final int RenrenLinearLayout_divider = 0;
    public static final int RenrenLinearLayout_dividerPadding = 2;
    public static final int RenrenLinearLayout_showDividers = 1;
    public static final int RoteProgressBar_bottom_paint_color = 5;
    public static final int RoteProgressBar_fill = 1;
    public static final int RoteProgressBar_inside_interval = 7;
    public static final int RoteProgressBar_max = 0;
    public static final int RoteProgressBar_paint_width = 2;
    public static final int RoteProgressBar_round_paint_color = 3;
    public static final int RoteProgressBar_secondary_paint_color = 4;
    public static final int RoteProgressBar_show_bottom = 6;
    public static final int RoundProgressBar_backgroundcolor = 8;
    public static final int RoundProgressBar_roundColor = 0;
    public static final int RoundProgressBar_roundProgressColor = 1;
    public static final int RoundProgressBar_roundWidth = 2;
    public static final int RoundProgressBar_style = 7;
    public static final int RoundProgressBar_textIsDisplayable = 6;
    public static final int RoundProgressBar_timeMax = 5;
    public static final int RoundProgressBar_timeTextColor = 3;
    public static final int RoundProgressBar_timeTextSize = 4;
    public static final int RoundedImageView_android_scaleType = 0;
    public static final int RoundedImageView_border_color = 3;
    public static final int RoundedImageView_border_width = 2;
    public static final int RoundedImageView_corner_radius = 1;
    public static final int RoundedImageView_round_background = 4;
    public static final int ScrollOverListFooter_footer_divider = 1;
    public static final int ScrollOverListFooter_use_border = 0;
    public static final int SkinDownloadprogressBar_lenght = 2;
    public static final int SkinDownloadprogressBar_margin_left_right = 1;
    public static final int SkinDownloadprogressBar_margin_top_bottom = 0;
    public static final int TextImageView_endDelimiter = 4;
    public static final int TextImageView_rawText = 0;
    public static final int TextImageView_startDelimiter = 3;
    public static final int TextImageView_textColor = 2;
    public static final int TextImageView_textSize = 1;
    public static final int TopRoundedImageView_top_corner_radius = 0;
    public static final int ViewGroup_addStatesFromChildren = 7;
    public static final int ViewGroup_alwaysDrawnWithCache = 6;
    public static final int ViewGroup_animateLayoutChanges = 0;
    public static final int ViewGroup_animationCache = 4;
    public static final int ViewGroup_clipChildren = 1;
    public static final int ViewGroup_clipToPadding = 2;
    public static final int ViewGroup_descendantFocusability = 8;
    public static final int ViewGroup_layoutAnimation = 3;
    public static final int ViewGroup_persistentDrawingCache = 5;
    public static final int ViewGroup_splitMotionEvents = 9;
    public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 0;
    public static final int View_accessibilityFocusable = 66;
    public static final int View_alpha = 50;
    public static final int View_clickable = 36;
    public static final int View_contentDescription = 47;
    public static final int View_drawingCacheQuality = 40;
    public static final int View_duplicateParentState = 42;
    public static final int View_fadeScrollbars = 18;
    public static final int View_fadingEdge = 28;
    public static final int View_fadingEdgeLength = 30;
    public static final int View_filterTouchesWhenObscured = 39;
    public static final int View_fitsSystemWindows = 14;
    public static final int View_focusable = 11;
    public static final int View_focusableInTouchMode = 12;
    public static final int View_hapticFeedbackEnabled = 46;
    public static final int View_id = 0;
    public static final int View_importantForAccessibility = 65;
    public static final int View_isScrollContainer = 17;
    public static final int View_keepScreenOn = 41;
    public static final int View_layerType = 61;
    public static final int View_layoutDirection = 62;
    public static final int View_longClickable = 37;
    public static final int View_minHeight = 43;
    public static final int View_minWidth = 44;
    public static final int View_nextFocusDown = 34;
    public static final int View_nextFocusForward = 35;
    public static final int View_nextFocusLeft = 31;
    public static final int View_nextFocusRight = 32;
    public static final int View_nextFocusUp = 33;
    public static final int View_onClick = 48;
    public static final int View_overScrollMode = 49;
    public static final int View_padding = 4;
    public static final int View_paddingBottom = 8;
    public static final int View_paddingEnd = 10;
    public static final int View_paddingLeft = 5;
    public static final int View_paddingRight = 7;
    public static final int View_paddingStart = 9;
    public static final int View_paddingTop = 6;
    public static final int View_requiresFadingEdge = 29;
    public static final int View_rotation = 55;
    public static final int View_rotationX = 56;
    public static final int View_rotationY = 57;
    public static final int View_saveEnabled = 38;
    public static final int View_scaleX = 58;
    public static final int View_scaleY = 59;
    public static final int View_scrollX = 2;
    public static final int View_scrollY = 3;
    public static final int View_scrollbarAlwaysDrawHorizontalTrack = 26;
    public static final int View_scrollbarAlwaysDrawVerticalTrack = 27;
    public static final int View_scrollbarDefaultDelayBeforeFade = 20;
    public static final int View_scrollbarFadeDuration = 19;
    public static final int View_scrollbarSize = 21;
    public static final int View_scrollbarStyle = 16;
    public static final int View_scrollbarThumbHorizontal = 22;
    public static final int View_scrollbarThumbVertical = 23;
    public static final int View_scrollbarTrackHorizontal = 24;
    public static final int View_scrollbarTrackVertical = 25;
    public static final int View_scrollbars = 15;
    public static final int View_soundEffectsEnabled = 45;
    public static final int View_tag = 1;
    public static final int View_textAlignment = 64;
    public static final int View_textDirection = 63;
    public static final int View_transformPivotX = 53;
    public static final int View_transformPivotY = 54;
    public static final int View_translationX = 51;
    public static final int View_translationY = 52;
    public static final int View_verticalScrollbarPosition = 60;
    public static final int View_visibility = 13;
    public static final int borderLayout_border_colorL = 0;
    public static final int borderLayout_border_mode = 1;
    public static final int borderLayout_leftPadding = 2;
    public static final int borderLayout_rightPadding = 3;
    public static final int splitAttrs_backgroundColor = 5;
    public static final int splitAttrs_borderColor = 4;
    public static final int splitAttrs_bottomBorderSize = 1;
    public static final int splitAttrs_defaultComplexShadowType = 8;
    public static final int splitAttrs_defaultSplitStyle = 7;
    public static final int splitAttrs_leftBorderSize = 2;
    public static final int splitAttrs_radius = 6;
    public static final int splitAttrs_rightBorderSize = 3;
    public static final int splitAttrs_topBorderSize = 0;
    public static final int verticaltextview_direction = 3;
    public static final int verticaltextview_text = 0;
    public static final int verticaltextview_text_color = 1;
    public static final int verticaltextview_text_size = 2;
    /**
     * Within each array the ids ascend, and the index constants follow that order. Inserting an
     * attribute shifts every later position, so an array and all of its constants must change
     * together. Here the android_ constants take positions 0 to 5 and the others take 6 and 7. For
     * example, AbsHListView_android_cacheColorHint is 3, so it reads the fourth id, and
     * AbsHListView_transcriptMode is 7, the last of eight. Unlike the int constants, the array
     * fields are not copied into callers; they are read at run time.
     */
    public static final int[] AbsHListView = new int[]{16843003, 16843004, 16843006, 16843009, 16843051, 16843313, 2130771978, 2130771979};
    /**
     * AbsListView and AbsHListView are separate arrays with different layouts.
     * AbsListView_cacheColorHint is 5 while AbsHListView_android_cacheColorHint is 3, so constants
     * from one cannot index the other.
     */
    public static final int[] AbsListView = new int[]{2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989};
    public static final int[] AudioController = new int[]{2130771990};
    public static final int[] AutoRecyclingImageView = new int[]{2130771991};
    public static final int[] BaseSecondList = new int[]{2130771992, 2130771993};
    /**
     * CircularProgressBar has eight ids. android_gravity is at 0, and the view's own attributes
     * fill 1 to 7, so thumb_visible (6) and marker_visible (7) are the last two.
     */
    public static final int[] CircularProgressBar = new int[]{16842927, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000};
    public static final int[] ClearableEditText = new int[]{2130772001, 2130772002, 2130772003};
    public static final int[] CommonHeadView = new int[]{2130772004};
    public static final int[] CoolEmotionLayout = new int[]{2130772005, 2130772006};
    public static final int[] CropImageView = new int[]{2130772007, 2130772008, 2130772009, 2130772010, 2130772011};
    public static final int[] CustomTitleView = new int[]{2130771975, 2130771976, 2130771977};
    /**
     * EditTextWithClearButton and ClearableEditText are separate arrays. Index 0 of each holds a
     * different attribute, so their constants are not interchangeable.
     */
    public static final int[] EditTextWithClearButton = new int[]{2130772012, 2130772013};
    /**
     * Flipper's constants run in reverse of their names' order. rightOffset is 0 and leftOffset is
     * 1, and handle at 5 is the last of six.
     */
    public static final int[] Flipper = new int[]{2130772014, 2130772015, 2130772016, 2130772017, 2130772018, 2130772019};
    public static final int[] FlowLayout = new int[]{16842927, 16842948, 2130772020, 2130772021, 2130772022};
    public static final int[] FlowLayout_LayoutParams = new int[]{16842931, 2130772023, 2130772024};
    public static final int[] GifTextureView = new int[]{2130772025, 2130772026};
    public static final int[] GifView = new int[]{2130772027};
    /**
     * HListView puts its two android_ ids first (entries 0, divider 1), and its own attributes
     * follow at 2 to 7.
     */
    public static final int[] HListView = new int[]{16842930, 16843049, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033};
    public static final int[] ImImageView = new int[]{2130772034};
    public static final int[] LeftRoundedImageView = new int[]{2130772035};
    public static final int[] ListView = new int[]{2130772036};
    public static final int[] MultiColumnListView = new int[]{2130772037, 2130772038, 2130772039, 2130772040};
    public static final int[] MultiImageView = new int[]{2130772041, 2130772042, 2130772043, 2130772044};
    public static final int[] MyEditText = new int[]{2130772045, 2130772046, 2130772047};
    public static final int[] PubSimpleTitleBar = new int[]{2130772048, 2130772049, 2130772050};
    /**
     * PullToRefresh has 25 ids, and its constants run from 0 to 24 with no gaps. Similar-looking
     * names are separate slots that are read independently: mode is 3 and ptrMode is 8, and
     * headerBackground is 1 while ptrHeaderBackground is 5.
     */
    public static final int[] PullToRefresh = new int[]{2130772051, 2130772052, 2130772053, 2130772054, 2130772055, 2130772056, 2130772057, 2130772058, 2130772059, 2130772060, 2130772061, 2130772062, 2130772063, 2130772064, 2130772065, 2130772066, 2130772067, 2130772068, 2130772069, 2130772070, 2130772071, 2130772072, 2130772073, 2130772074, 2130772075};
    public static final int[] PullToRefreshView = new int[]{2130772076, 2130772077, 2130772078, 2130772079, 2130772080};
    /**
     * In RenrenLinearLayout, showDividers is 1 and dividerPadding is 2, unlike their declaration
     * order.
     */
    public static final int[] RenrenLinearLayout = new int[]{2130772081, 2130772082, 2130772083};
    public static final int[] RoteProgressBar = new int[]{2130772084, 2130772085, 2130772086, 2130772087, 2130772088, 2130772089, 2130772090, 2130772091};
    /**
     * RoundProgressBar has nine ids, so backgroundcolor at 8 is its last valid index. The
     * time-related constants sit at 3, 4 and 5.
     */
    public static final int[] RoundProgressBar = new int[]{2130772092, 2130772093, 2130772094, 2130772095, 2130772096, 2130772097, 2130772098, 2130772099, 2130772100};
    /**
     * RoundedImageView keeps android_scaleType at 0, and corner_radius, border_width, border_color
     * and round_background follow at 1 to 4.
     */
    public static final int[] RoundedImageView = new int[]{16843037, 2130772101, 2130772102, 2130772103, 2130772104};
    public static final int[] ScrollOverListFooter = new int[]{2130772105, 2130772106};
    /**
     * SkinDownloadprogressBar_lenght, spelled as named, reads position 2, the last of three ids.
     */
    public static final int[] SkinDownloadprogressBar = new int[]{2130772107, 2130772108, 2130772109};
    public static final int[] TextImageView = new int[]{2130772110, 2130772111, 2130772112, 2130772113, 2130772114};
    public static final int[] TopRoundedImageView = new int[]{2130772115};
    /**
     * This View array has 67 ids, so View_* constants run from 0 to 66, and
     * View_accessibilityFocusable at 66 is the last slot. These constants apply only to this
     * array. Using them on any other attribute array reads unrelated slots or runs past its end.
     */
    public static final int[] View = new int[]{2130772116, 2130772117, 2130772118, 2130772119, 2130772120, 2130772121, 2130772122, 2130772123, 2130772124, 2130772125, 2130772126, 2130772127, 2130772128, 2130772129, 2130772130, 2130772131, 2130772132, 2130772133, 2130772134, 2130772135, 2130772136, 2130772137, 2130772138, 2130772139, 2130772140, 2130772141, 2130772142, 2130772143, 2130772144, 2130772145, 2130772146, 2130772147, 2130772148, 2130772149, 2130772150, 2130772151, 2130772152, 2130772153, 2130772154, 2130772155, 2130772156, 2130772157, 2130772158, 2130772159, 2130772160, 2130772161, 2130772162, 2130772163, 2130772164, 2130772165, 2130772166, 2130772167, 2130772168, 2130772169, 2130772170, 2130772171, 2130772172, 2130772173, 2130772174, 2130772175, 2130772176, 2130772177, 2130772178, 2130772179, 2130772180, 2130772181, 2130772182};
    /**
     * ViewGroup has ten ids, read with ViewGroup_* constants 0 to 9. As with View, these positions
     * belong to this package's array only.
     */
    public static final int[] ViewGroup = new int[]{2130772183, 2130772184, 2130772185, 2130772186, 2130772187, 2130772188, 2130772189, 2130772190, 2130772191, 2130772192};
    public static final int[] ViewPagerIndicator = new int[]{2130772193};
    public static final int[] borderLayout = new int[]{2130772194, 2130772195, 2130772196, 2130772197};
    /**
     * splitAttrs has nine ids. The four border sizes take 0 to 3 in top, bottom, left, right
     * order, and defaultComplexShadowType at 8 is last.
     */
    public static final int[] splitAttrs = new int[]{2130772198, 2130772199, 2130772200, 2130772201, 2130772202, 2130772203, 2130772204, 2130772205, 2130772206};
    public static final int[] verticaltextview = new int[]{2130772207, 2130772208, 2130772209, 2130772210};
}
