/*
 * Pairs int index constants with int arrays: each constant named Group_attr gives a position
 * inside the array named Group, so a caller reads Group[Group_attr] to get one value of that
 * group. For example, AlarmWidget_font is 3 and AlarmWidget[3] is 2130772292, the same value that
 * StyleTextView[StyleTextView_font] yields with index 0. Nothing here changes state, and no order
 * of calls applies, since every member is a static final field read directly. Index constants and
 * arrays must be edited together, because a constant only has meaning against the layout of its
 * array.
 */
package com.cmcm.resources;

/**
 * Holds only static members. The index constants have constant initializers, so Java inlines their
 * values into compiled callers, and a changed number reaches those callers only after they are
 * recompiled. The arrays are not inlined and are read at run time.
 */
public final class ResourceIds {

    /**
     * Constants are declared in name order, not numeric order, so the value alone decides the
     * slot. AlarmWidget_alarmStyle is listed third but selects position 0, and the four
     * AlarmWidget constants together cover positions 0 to 3 of the four-element AlarmWidget array.
     */
    public static final int AlarmWidget_alarmColor = 1;
    public static final int AlarmWidget_alarmSize = 2;
    public static final int AlarmWidget_alarmStyle = 0;
    public static final int AlarmWidget_font = 3;
    /**
     * CircleImageView and ImageRatioLayout begin with the same two values, and both groups map
     * border_width to 0 and border_color to 1. The same position therefore yields the same value
     * in either array, for example 2130771994 at index 1.
     */
    public static final int CircleImageView_border_color = 1;
    public static final int CircleImageView_border_width = 0;
    public static final int ClipmageView_clip_bottom = 3;
    public static final int ClipmageView_clip_left = 1;
    public static final int ClipmageView_clip_right = 2;
    public static final int ClipmageView_clip_stoken_width = 4;
    public static final int ClipmageView_clip_top = 0;
    /**
     * The nine ClockView constants cover each position from 0 to 8 of the nine-element ClockView
     * array exactly once. A new ClockView entry would need index 9 and a matching ninth-position
     * array element.
     */
    public static final int ClockView_lk_color = 5;
    public static final int ClockView_lk_flag_margin = 7;
    public static final int ClockView_lk_flag_num = 8;
    public static final int ClockView_lk_hour_weight = 0;
    public static final int ClockView_lk_minute_weight = 1;
    public static final int ClockView_lk_radius = 4;
    public static final int ClockView_lk_root_radius = 2;
    public static final int ClockView_lk_stoke_width = 6;
    public static final int ClockView_lk_tip_radius = 3;
    public static final int CurveView_curveWidth = 2;
    public static final int CurveView_pointRadius = 0;
    public static final int CurveView_txtSize = 1;
    public static final int DotIndicator_darkImage = 1;
    public static final int DotIndicator_dotWidth = 2;
    public static final int DotIndicator_lightImage = 0;
    public static final int FontIconView_circle = 0;
    public static final int FontIconView_image = 1;
    public static final int FontIconView_typeface = 2;
    public static final int FontTextView_fontname = 0;
    /**
     * Only positions 0 and 1 of the four-element HollowCircle array have named constants in this
     * class; positions 2 and 3 have no named index here.
     */
    public static final int HollowCircle_stokenColor = 1;
    public static final int HollowCircle_stokenWidth = 0;
    public static final int ImageRatioLayout_border_color = 1;
    public static final int ImageRatioLayout_border_width = 0;
    public static final int ImageRatioLayout_ratio = 2;
    /**
     * KPref indices run from 0 to 16 while the KPref array holds 18 values, so position 17 has no
     * named index in this class.
     */
    public static final int KPref_item_barvalue = 12;
    public static final int KPref_item_button1 = 15;
    public static final int KPref_item_button2 = 16;
    public static final int KPref_item_checked = 9;
    public static final int KPref_item_choice_mode = 11;
    public static final int KPref_item_content = 7;
    public static final int KPref_item_content_size = 8;
    public static final int KPref_item_icon = 0;
    public static final int KPref_item_paddingLeft = 13;
    public static final int KPref_item_paddingRight = 14;
    public static final int KPref_item_prompt = 10;
    public static final int KPref_item_summary = 5;
    public static final int KPref_item_summary_size = 6;
    public static final int KPref_item_title = 1;
    public static final int KPref_item_title_btn = 3;
    public static final int KPref_item_title_color = 4;
    public static final int KPref_item_title_size = 2;
    public static final int LockPatternView_dot_outside_circle_size = 6;
    public static final int LockPatternView_dot_size = 4;
    public static final int LockPatternView_dot_size_actived = 5;
    public static final int LockPatternView_error_color = 2;
    public static final int LockPatternView_path_width = 3;
    public static final int LockPatternView_regular_color = 0;
    public static final int LockPatternView_success_color = 1;
    public static final int MainTabButton_icon = 1;
    public static final int MainTabButton_titleText = 0;
    /**
     * The PullToRefresh constants cover positions 0 to 14 of a twenty-element array, leaving
     * positions 15 to 19 without a named index here.
     */
    public static final int PullToRefresh_ptrAdapterViewBackground = 12;
    public static final int PullToRefresh_ptrAnimationStyle = 8;
    public static final int PullToRefresh_ptrDrawable = 4;
    public static final int PullToRefresh_ptrDrawableBottom = 14;
    public static final int PullToRefresh_ptrDrawableEnd = 6;
    public static final int PullToRefresh_ptrDrawableStart = 5;
    public static final int PullToRefresh_ptrDrawableTop = 13;
    public static final int PullToRefresh_ptrHeaderBackground = 1;
    public static final int PullToRefresh_ptrListViewExtrasEnabled = 10;
    public static final int PullToRefresh_ptrMode = 2;
    public static final int PullToRefresh_ptrOverScroll = 7;
    public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
    public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 11;
    public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 9;
    public static final int PullToRefresh_ptrShowIndicator = 3;
    public static final int RoundedImageView_corner_radius = 1;
    public static final int RoundedImageView_stroke_width = 2;
    /**
     * These two indices select from the two-element SlidingUpLayout array, whose values, like
     * RoundedImageView[0], are far below those of the other groups.
     */
    public static final int SlidingUpLayout_android_content = 1;
    public static final int SlidingUpLayout_android_handle = 0;
    public static final int StyleTextView_font = 0;
    public static final int SwipeBackLayout_edge_flag = 1;
    public static final int SwipeBackLayout_edge_size = 0;
    public static final int SwipeBackLayout_shadow_bottom = 4;
    public static final int SwipeBackLayout_shadow_left = 2;
    public static final int SwipeBackLayout_shadow_right = 3;
    public static final int SwipeItemLayout_font_layout = 0;
    public static final int SwipeItemLayout_swipe_offset = 1;
    public static final int SwipeListView_swipeActionLeft = 8;
    public static final int SwipeListView_swipeActionRight = 9;
    public static final int SwipeListView_swipeAnimationTime = 1;
    public static final int SwipeListView_swipeBackView = 6;
    public static final int SwipeListView_swipeCloseAllItemsWhenMoveList = 4;
    public static final int SwipeListView_swipeDrawableChecked = 10;
    public static final int SwipeListView_swipeDrawableUnchecked = 11;
    public static final int SwipeListView_swipeFrontView = 5;
    public static final int SwipeListView_swipeMode = 7;
    public static final int SwipeListView_swipeOffsetLeft = 2;
    public static final int SwipeListView_swipeOffsetRight = 3;
    public static final int SwipeListView_swipeOpenOnLongPress = 0;
    public static final int Themes_waveViewStyle = 0;
    public static final int TimeWidget_autoFix = 1;
    public static final int TimeWidget_format = 0;
    public static final int TimeWidget_timeZone = 2;
    /**
     * TimeZone_timeZone is 0, and TimeZone holds only 2130772626. That value is also
     * TimeWidget[TimeWidget_timeZone] at index 2 and WeatherWidget[WeatherWidget_timeZone] at
     * index 0, so all three lookups return the same number.
     */
    public static final int TimeZone_timeZone = 0;
    public static final int WaveView_above_wave_color = 0;
    public static final int WaveView_blow_wave_color = 1;
    public static final int WaveView_progress = 2;
    public static final int WaveView_wave_height = 4;
    public static final int WaveView_wave_hz = 5;
    public static final int WaveView_wave_length = 3;
    public static final int WeatherWidget_hasDescription = 3;
    public static final int WeatherWidget_keep_layout = 4;
    public static final int WeatherWidget_layout = 1;
    public static final int WeatherWidget_mode = 2;
    public static final int WeatherWidget_timeZone = 0;

    /**
     * The ten lk_NumberPicker constants cover positions 0 to 9 of the ten-element lk_NumberPicker
     * array, one position each.
     */
    public static final int lk_NumberPicker_lk_internalLayout = 8;
    public static final int lk_NumberPicker_lk_internalMaxHeight = 5;
    public static final int lk_NumberPicker_lk_internalMaxWidth = 7;
    public static final int lk_NumberPicker_lk_internalMinHeight = 4;
    public static final int lk_NumberPicker_lk_internalMinWidth = 6;
    public static final int lk_NumberPicker_lk_selectionDivider = 1;
    public static final int lk_NumberPicker_lk_selectionDividerHeight = 2;
    public static final int lk_NumberPicker_lk_selectionDividersDistance = 3;
    public static final int lk_NumberPicker_lk_solidColor = 0;
    public static final int lk_NumberPicker_lk_virtualButtonPressedDrawable = 9;

    /**
     * Each array lists its values in ascending order, and the index constants above point at these
     * positions. Inserting or removing an element shifts every later position, so the constants of
     * that group would then need renumbering to keep selecting the same values.
     */
    public static final int[] AlarmWidget = {2130771973, 2130771974, 2130771975, 2130772292};
    public static final int[] CircleImageView = {2130771993, 2130771994};
    public static final int[] ClipmageView = {2130771995, 2130771996, 2130771997, 2130771998, 2130771999};
    public static final int[] ClockView = {2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008};
    public static final int[] CurveView = {2130772009, 2130772010, 2130772011};
    public static final int[] DotIndicator = {2130772012, 2130772013, 2130772014};
    public static final int[] FontIconView = {2130772072, 2130772073, 2130772074};
    public static final int[] FontTextView = {2130772075};
    public static final int[] HollowCircle = {2130772076, 2130772077, 2130772078, 2130772079};
    public static final int[] ImageRatioLayout = {2130771993, 2130771994, 2130772082};
    public static final int[] KPref = {2130772103, 2130772104, 2130772105, 2130772106, 2130772107, 2130772108, 2130772109, 2130772110, 2130772111, 2130772112, 2130772113, 2130772114, 2130772115, 2130772116, 2130772117, 2130772118, 2130772119, 2130772120};
    public static final int[] LockPatternView = {2130772127, 2130772128, 2130772129, 2130772130, 2130772131, 2130772132, 2130772133};
    public static final int[] MainTabButton = {2130772134, 2130772135};
    public static final int[] PullToRefresh = {2130772176, 2130772177, 2130772178, 2130772179, 2130772180, 2130772181, 2130772182, 2130772183, 2130772184, 2130772185, 2130772186, 2130772187, 2130772188, 2130772189, 2130772190, 2130772191, 2130772192, 2130772193, 2130772194, 2130772195};
    /**
     * Of the fifteen RoundedImageView values, only positions 1 (RoundedImageView_corner_radius)
     * and 2 (RoundedImageView_stroke_width) have index constants in this class. Position 0 holds
     * 16843037, far below the other entries, and positions 3 to 14 have no named index.
     */
    public static final int[] RoundedImageView = {16843037, 2130772209, 2130772210, 2130772211, 2130772212, 2130772213, 2130772214, 2130772215, 2130772216, 2130772217, 2130772218, 2130772219, 2130772220, 2130772221, 2130772222};
    public static final int[] SlidingUpLayout = {16843354, 16843355};
    public static final int[] StyleTextView = {2130772292};
    public static final int[] SwipeBackLayout = {2130772293, 2130772294, 2130772295, 2130772296, 2130772297};
    public static final int[] SwipeItemLayout = {2130772298, 2130772299};
    public static final int[] SwipeListView = {2130772300, 2130772301, 2130772302, 2130772303, 2130772304, 2130772305, 2130772306, 2130772307, 2130772308, 2130772309, 2130772310, 2130772311};
    public static final int[] Themes = {2130772623};
    public static final int[] TimeWidget = {2130772624, 2130772625, 2130772626};
    /**
     * A one-element array, so index 0 through TimeZone_timeZone is its only valid position; any
     * other index throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] TimeZone = {2130772626};
    public static final int[] WaveView = new int[]{2130772729, 2130772730, 2130772731, 2130772732, 2130772733, 2130772734};
    /**
     * WeatherWidget begins with the value that ends TimeWidget, which matches
     * WeatherWidget_timeZone being 0 while TimeWidget_timeZone is 2.
     */
    public static final int[] WeatherWidget = new int[]{2130772626, 2130772735, 2130772736, 2130772737, 2130772738};
    public static final int[] lk_NumberPicker = {2130772742, 2130772743, 2130772744, 2130772745, 2130772746, 2130772747, 2130772748, 2130772749, 2130772750, 2130772751};
    /**
     * roundedimageview differs from RoundedImageView only in letter case, holds three values, and
     * has no index constants in this class. Java treats the two names as distinct fields, so the
     * case must match exactly when either is referenced.
     */
    public static final int[] roundedimageview = {2130772759, 2130772760, 2130772761};

}
