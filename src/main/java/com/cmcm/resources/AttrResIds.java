/*
 * Gathers integer constants for attributes as public static final fields, listed by name rather
 * than by value. The class has no methods or mutable state. Related prefixes such as ptr, swipe
 * and item_ each form one contiguous numeric run.
 */
package com.cmcm.resources;

/**
 * The class is final and declares no constructor, so Java supplies a public no-argument one; an
 * instance carries nothing because every field is static. Dependent classes inline these constants
 * and must be recompiled after any value changes.
 */
public final class AttrResIds {
    public static final int SwipeBackLayoutStyle = 2130771968;
    public static final int above_wave_color = 2130772729;
    public static final int alarmColor = 2130771974;
    public static final int alarmSize = 2130771975;
    /**
     * alarmStyle (2130771973) is listed after alarmColor (2130771974) and alarmSize (2130771975),
     * so code that walks these values must not assume declaration order is ascending.
     */
    public static final int alarmStyle = 2130771973;
    public static final int autoFix = 2130772625;
    public static final int blow_wave_color = 2130772730;
    public static final int border_color = 2130771994;
    /**
     * border_inside_color and border_outside_color (2130772760, 2130772761) sit next to
     * border_thickness (2130772759), far from border_color and border_width (2130771993,
     * 2130771994); similar names do not imply adjacent values.
     */
    public static final int border_inside_color = 2130772760;
    public static final int border_outside_color = 2130772761;
    public static final int border_thickness = 2130772759;
    public static final int border_width = 2130771993;
    public static final int circle = 2130772072;
    /**
     * The clip_ values run from 2130771995 to 2130771999 in the order top, left, right, bottom,
     * stoken_width, which differs from the order in which they are listed.
     */
    public static final int clip_bottom = 2130771998;
    public static final int clip_left = 2130771996;
    public static final int clip_right = 2130771997;
    public static final int clip_stoken_width = 2130771999;
    public static final int clip_top = 2130771995;
    public static final int corner_radius = 2130772209;
    public static final int curveWidth = 2130772011;
    public static final int darkImage = 2130772013;
    public static final int dotWidth = 2130772014;
    public static final int dot_outside_circle_size = 2130772133;
    public static final int dot_size = 2130772131;
    public static final int dot_size_actived = 2130772132;
    public static final int edge_flag = 2130772294;
    public static final int edge_size = 2130772293;
    public static final int error_color = 2130772129;
    public static final int font = 2130772292;
    public static final int font_layout = 2130772298;
    public static final int fontname = 2130772075;
    public static final int format = 2130772624;
    public static final int hasDescription = 2130772737;
    /**
     * Being constant expressions, these fields can serve as switch case labels, and labels in one
     * switch must all differ, so a repeated value here would stop such a switch from compiling.
     */
    public static final int icon = 2130772135;
    public static final int image = 2130772073;
    public static final int item_barvalue = 2130772115;
    public static final int item_button1 = 2130772118;
    public static final int item_button2 = 2130772119;
    public static final int item_checked = 2130772112;
    public static final int item_choice_mode = 2130772114;
    public static final int item_content = 2130772110;
    public static final int item_content_size = 2130772111;
    /**
     * The item_ fields fill 2130772103 through 2130772119 with no gap, 17 fields on 17 values,
     * with item_icon the lowest and item_button2 the highest.
     */
    public static final int item_icon = 2130772103;
    public static final int item_paddingLeft = 2130772116;
    public static final int item_paddingRight = 2130772117;
    public static final int item_prompt = 2130772113;
    public static final int item_summary = 2130772108;
    public static final int item_summary_size = 2130772109;
    public static final int item_title = 2130772104;
    public static final int item_title_btn = 2130772106;
    public static final int item_title_color = 2130772107;
    public static final int item_title_size = 2130772105;
    public static final int keep_layout = 2130772738;
    public static final int layout = 2130772735;
    public static final int lightImage = 2130772012;
    public static final int lk_color = 2130772005;
    public static final int lk_flag_margin = 2130772007;
    public static final int lk_flag_num = 2130772008;
    public static final int lk_hour_weight = 2130772000;
    /**
     * lk_internalMinHeight (2130772746) through lk_internalLayout (2130772750) run between
     * lk_solidColor (2130772742), the three selection fields and lk_virtualButtonPressedDrawable
     * (2130772751), so these ten lk_ fields span 2130772742 to 2130772751.
     */
    public static final int lk_internalLayout = 2130772750;
    public static final int lk_internalMaxHeight = 2130772747;
    public static final int lk_internalMaxWidth = 2130772749;
    public static final int lk_internalMinHeight = 2130772746;
    public static final int lk_internalMinWidth = 2130772748;
    public static final int lk_minute_weight = 2130772001;
    public static final int lk_radius = 2130772004;
    public static final int lk_root_radius = 2130772002;
    public static final int lk_selectionDivider = 2130772743;
    public static final int lk_selectionDividerHeight = 2130772744;
    public static final int lk_selectionDividersDistance = 2130772745;
    public static final int lk_solidColor = 2130772742;
    public static final int lk_stoke_width = 2130772006;
    public static final int lk_tip_radius = 2130772003;
    public static final int lk_virtualButtonPressedDrawable = 2130772751;
    public static final int mode = 2130772736;
    public static final int numberPickerStyle = 2130771969;
    public static final int path_width = 2130772130;
    public static final int pointRadius = 2130772009;
    public static final int progress = 2130772731;
    /**
     * The ptr fields occupy 2130772176 through 2130772190, 15 values for 15 fields, starting at
     * ptrRefreshableViewBackground and ending at ptrDrawableBottom.
     */
    public static final int ptrAdapterViewBackground = 2130772188;
    public static final int ptrAnimationStyle = 2130772184;
    public static final int ptrDrawable = 2130772180;
    public static final int ptrDrawableBottom = 2130772190;
    public static final int ptrDrawableEnd = 2130772182;
    public static final int ptrDrawableStart = 2130772181;
    public static final int ptrDrawableTop = 2130772189;
    public static final int ptrHeaderBackground = 2130772177;
    public static final int ptrListViewExtrasEnabled = 2130772186;
    public static final int ptrMode = 2130772178;
    public static final int ptrOverScroll = 2130772183;
    public static final int ptrRefreshableViewBackground = 2130772176;
    public static final int ptrRotateDrawableWhilePulling = 2130772187;
    public static final int ptrScrollingWhileRefreshingEnabled = 2130772185;
    public static final int ptrShowIndicator = 2130772179;
    public static final int ratio = 2130772082;
    public static final int regular_color = 2130772127;
    public static final int shadow_bottom = 2130772297;
    public static final int shadow_left = 2130772295;
    public static final int shadow_right = 2130772296;
    public static final int stokenColor = 2130772077;
    public static final int stokenWidth = 2130772076;
    public static final int stroke_width = 2130772210;
    public static final int success_color = 2130772128;
    /**
     * Together with swipe_offset (2130772299), the swipe fields cover 2130772299 through
     * 2130772311, thirteen consecutive values ending at swipeDrawableUnchecked.
     */
    public static final int swipeActionLeft = 2130772308;
    public static final int swipeActionRight = 2130772309;
    public static final int swipeAnimationTime = 2130772301;
    public static final int swipeBackView = 2130772306;
    public static final int swipeCloseAllItemsWhenMoveList = 2130772304;
    public static final int swipeDrawableChecked = 2130772310;
    public static final int swipeDrawableUnchecked = 2130772311;
    public static final int swipeFrontView = 2130772305;
    public static final int swipeMode = 2130772307;
    public static final int swipeOffsetLeft = 2130772302;
    public static final int swipeOffsetRight = 2130772303;
    public static final int swipeOpenOnLongPress = 2130772300;
    public static final int swipe_offset = 2130772299;
    /**
     * timeZone (2130772626) closes the run begun by waveViewStyle (2130772623), format
     * (2130772624) and autoFix (2130772625), although these names sit far apart in the listing.
     */
    public static final int timeZone = 2130772626;
    public static final int titleText = 2130772134;
    public static final int txtSize = 2130772010;
    public static final int typeface = 2130772074;
    public static final int waveViewStyle = 2130772623;
    public static final int wave_height = 2130772733;
    public static final int wave_hz = 2130772734;
    public static final int wave_length = 2130772732;
}
