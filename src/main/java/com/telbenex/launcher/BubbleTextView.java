/*
 * A GL-rendered launcher icon that draws an item's icon and label as a texture, with overlays on
 * top: a dot beside the label, a count or alert badge, and a small download bitmap for some custom
 * shortcuts. Item data comes from the view tag. bindItem sets the tag and title, then
 * setBadgeDrawables triggers updateIcon, which builds a ShortcutItem and reuses or registers an
 * IconLoadTask in BitmapTaskRegistry for onDraw to draw. Touch and drawable-state changes build a
 * press or focus outline bitmap and report it to the enclosing CellLayout. Counts arrive through
 * setCount from ProviderManager, which registers the view while it is attached.
 */
package com.telbenex.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.cmcm.gl.engine.canvas.atlas.texture.TextureLayout;
import com.cmcm.gl.view.GLES20RecordingCanvas;
import com.cmcm.gl.view.GLView;
import com.cmcm.gl.widget.GLLinearLayout;
import com.telbenex.launcher.badge.BadgeDrawer;
import com.telbenex.launcher.badge.CountListener;
import com.telbenex.launcher.badge.ProviderManager;
import com.telbenex.launcher.customitem.AllAppsShortcutInfo;
import com.telbenex.launcher.customitem.CMBrowserShortcutInfo;
import com.telbenex.launcher.customitem.CMLockShortcutInfo;
import com.telbenex.launcher.customitem.CMSecurityShortcutInfo;
import com.telbenex.launcher.customitem.AlteRelShortcutInfo;
import com.telbenex.launcher.customitem.CustomShortcutItem;
import com.telbenex.launcher.customitem.MessageSpiritShortcutInfo;
import com.telbenex.launcher.externals.battery.util.DensityUtils;
import com.telbenex.launcher.menu.setting.AppSettings;
import com.telbenex.launcher.theme.ThemeManager2;
import com.telbenex.launcher.theme.effect.drawer.ThemeDrawer;
import com.telbenex.launcher.util.DisplayUtils;
import com.telbenex.launcher.wallpaper2.WallpaperHelper;
import com.launcher.Halloween.phone.os.R;

public class BubbleTextView extends GLView implements CountListener {

    /**
     * Set only by suppress() and never cleared here. It is passed into every ShortcutItem and
     * ThemeDrawer, hides the dot, selects the pressed texture layout and stops the per-frame item
     * refresh.
     */
    private boolean suppressed;
    /**
     * Records whether ACTION_DOWN found the view already pressed, so drawableStateChanged does not
     * report the same press a second time.
     */
    private boolean pressedDown;
    private BubbleRenderer bubbleRenderer;
    private LongPressDetector touchHelper;
    private Drawable backgroundDrawable;
    private boolean focusStyled;

    /**
     * Outline bitmap shown while pressed or focused. Non-null means the grandparent CellLayout is
     * given this view as its pressed icon.
     */
    private Bitmap pressOverlay;
    private int pressedOuterColor;
    private int pressedInnerColor;
    private int focusedOuterColor;
    private int focusedInnerColor;

    /**
     * While true, drawableStateChanged keeps the existing overlay when the press ends instead of
     * dropping it.
     */
    private boolean pendingRefresh;
    /**
     * Reused by renderPressBitmap, which binds it to each new bitmap and detaches it afterwards.
     */
    private final Canvas tempCanvas = new Canvas();
    /**
     * Scratch rect shared by drawContent and the bitmap fallback in onDraw. Each of them
     * overwrites it fully before use.
     */
    private final Rect drawingRect = new Rect();

    public BubbleTextView(Context context) {
        super(context);
        init();
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        applyTextSize(TypedValue.COMPLEX_UNIT_SP,
                LauncherApplication.getInstance().getDynamicGrid().getDeviceProfile().iconTextSize);
        iconTextPaddingVertical= getResources().getDimensionPixelSize(R.dimen
                .hotseat_icon_with_text_vertical_padding);

        textPaint.setColor(0xFF000000);
        textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    /**
     * Field initializers run before this body, so textPaint and badgeDrawables already exist when
     * clearShadow and initPaint use them. The background is cached once here and reused for state
     * changes and callbacks. All four outline colours start from the same resource.
     */
    private void init() {
        touchHelper = new LongPressDetector(this);
        backgroundDrawable = getBackground();

        bubbleRenderer = BubbleRenderer.getInstance(getContext());

        pressedInnerColor = pressedOuterColor = focusedInnerColor = focusedOuterColor =
                getContext().getResources().getColor(R.color.outline_color);

        clearShadow(false);

        setSoundEffectsEnabled(!ThemeManager2.getInstance().isClickSoundDisabled());

        initPaint();

    }

    public void bindItem(AppInfo app, IconCache cache) {
        bindItemWithRefresh(app, cache, false);
    }

    /**
     * setTag and setTitle must come before setBadgeDrawables, because the updateIcon call inside
     * it reads the tag and the title through buildIconInfo. The bitmap goes into slot 1, the slot
     * that the badge, security-icon and icon code read. Even with refresh false, updateIcon
     * invalidates when it picks up a different task.
     */
    public void bindItemWithRefresh(AppInfo app, IconCache caches, boolean refresh) {
        Bitmap bitmap = app.getIcon(caches);
        DeviceProfile profile = LauncherApplication.getInstance().getDynamicGrid().getDeviceProfile();

        BitmapTaskRegistry.refresh(ShortcutItem.create(app, suppressed));

        setTag(app);
        setTitle(app.title);
        setBadgeDrawables(null, BitmapUtils.createIconDrawable(bitmap), null, null);
        setExtraHeight(profile.extraHeight);

        if (refresh) {
            invalidate();
        }
    }

    /**
     * When set and theme effects are on, drawIconTexture centres the texture vertically instead of
     * placing it at the top padding.
     */
    private boolean centeredVertically;

    public void markCentered() {
        centeredVertically = true;
    }

    /**
     * needsExtras requires this, so hiding it removes the dot and the shortened label.
     */
    private boolean visible = true;

    public void setShowing(boolean show) {
        visible = show;
    }

    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        if (getLeft() == left && getRight() == right && getTop() == top && getBottom() != bottom) {
        }

        return super.setFrame(left, top, right, bottom);
    }

    /**
     * Accepts the cached background so its state changes and animations can invalidate this view.
     */
    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == backgroundDrawable || super.verifyDrawable(who);
    }


    @Override
    protected void drawableStateChanged() {
        // A press that ACTION_DOWN already reported (pressedDown true) is not reported again.
        if (isPressed()) {
            if (!pressedDown) {
                notifyPressChanged();
            }
        } else {
            // Remembers whether an overlay existed, so its removal can be reported further down.
            boolean noOverlay = pressOverlay == null;

            if (!pendingRefresh) {
                pressOverlay = null;
            }

            // Focus replaces the overlay with one drawn in the focus colours. renderPressBitmap
            // still returns null when the parent is not a CellLayout2.
            if (isFocused()) {
                if (getTitleLayout() == null) {
                    pressOverlay = null;
                } else {
                    pressOverlay = renderPressBitmap(tempCanvas, focusedOuterColor, focusedInnerColor);
                }
                pendingRefresh = false;
                notifyPressChanged();
            }

            boolean nowHasOverlay = pressOverlay != null;

            // Reports only the change from having an overlay to having none, so the CellLayout
            // stops drawing a stale outline.
            if (!noOverlay && !nowHasOverlay) {
                notifyPressChanged();
            }
        }

        // The drawable state for the background changes with each change to our state.
        Drawable d = backgroundDrawable;
        if (d != null && d.isStateful()) {
            d.setState(getDrawableState());
        }
        super.drawableStateChanged();
    }

    /**
     * draw() overwrites this every frame from needsExtras, so a value from the setter lasts only
     * until the next draw.
     */
    private boolean shouldDrawExtras = false;

    public void setShouldDrawExtras(boolean shouldDrawExtras) {
        this.shouldDrawExtras = shouldDrawExtras;
        // Enabling extras makes sure pointPaint exists before drawNewAppDot uses it.
        if (shouldDrawExtras) {
            initPaint();
        }
    }

    public void updateDrawFlag(boolean shouldDrawExtras) {
        setShouldDrawExtras(shouldDrawExtras);
        invalidate();
    }

    private Paint pointPaint;
    private float pointSize;

    /**
     * Creates the dot paint once. pointSize is read here and again on every drawNewAppDot call.
     */
    private void initPaint() {
        if (pointPaint == null) {
            pointPaint = new Paint();
            pointPaint.setAntiAlias(true);
            pointPaint.setColor(Color.parseColor("#cc01b0ff"));
            pointSize = getResources().getDimension(R.dimen.new_app_point_size);
        }
    }

    // Draws this view into the given canvas, offset by the given padding.
    private void drawContent(Canvas c, int drawableOffset) {
        // Tags of type AppItemInfo return before drawing, so the outline bitmap stays blank for
        // them.
        Rect rect = drawingRect;
        getDrawingRect(rect);

        Object object = getTag();
        if (object instanceof AppItemInfo) {
            return;
        }
        boolean isHotSeat = false;
        int heightOffset = drawableOffset;
        if (object instanceof ItemInfo) {
            ItemInfo iteminfo = (ItemInfo) object;
            isHotSeat = iteminfo.container == ItemInfo.CONTAINER_HOTSEAT;
            // Clips to the icon area above the label. Example: height 200, iconPadding 100, text
            // size 30, 5dp taken as 10px gives addHeight 140 and bottom = (200-140)/2+100 = 130. A
            // hotseat item drops the label term, so addHeight is 100 and bottom is 150.
            float addHeight = IconRenderer.getIconPadding() + (isHotSeat ? 0 :
                    (IconRenderer.getTextSizePx() + DensityUtils.dpToPx(5.0f)));
            rect.bottom = (int) ((getHeight() - addHeight) / 2 + (int) IconRenderer.getIconPadding());
        }
        final boolean shouldDrawBubble = isHotSeat && Hotseat.enabled;
        // A hotseat item with the hotseat enabled uses the configured vertical padding for the
        // vertical shift in place of drawableOffset.
        if (shouldDrawBubble) {
            heightOffset = iconTextPaddingVertical;
        }
        float scale = isHotSeat && Hotseat.enabled ? IconRenderer.getFolderScale() : 1f;
        c.save();
        // Scales around the centre of the padded bitmap, so the content stays centred inside the
        // outline margin.
        c.scale(scale * getScaleX(), scale * getScaleY(), (getWidth() + drawableOffset) / 2, (getHeight()+ drawableOffset) / 2);
        c.translate(-getScrollX() + drawableOffset / 2, -getScrollY() + heightOffset / 2);
        // REPLACE discards any earlier clip, so only the computed rect limits what is drawn.
        c.clipRect(rect, Region.Op.REPLACE);
        // This goes through this class's draw(), so the dot, badge and security icon are included
        // in the outline source whenever their conditions hold.
        draw(c);
        c.restore();
    }

    /**
     * Renders the outline bitmap shown while the icon is pressed or focused.
     */
    private Bitmap renderPressBitmap(Canvas canvas, int outerColor, int innerColor) {
        // Works only inside a CellLayout2, because only that path reports the overlay. A new
        // bitmap is created on each call, larger than the view by the renderer padding in each
        // dimension, and drawContent shifts the content by half that padding.
        if (!(getParent() instanceof CellLayout2)) {
            return null;
        }

        final int pad = bubbleRenderer.padding;
        Bitmap b = Bitmap.createBitmap(
                getWidth() + pad,
                getHeight() + pad,
                Bitmap.Config.ARGB_8888);
        canvas.setBitmap(b);

        // Clears the new bitmap to transparent before the content is drawn.
        canvas.drawColor(0xFFFFFFFF, PorterDuff.Mode.CLEAR);
        drawContent(canvas, pad);

        bubbleRenderer.drawOutline(b, canvas, innerColor,
                outerColor, false);

        // Detaching the bitmap keeps the shared canvas from holding on to the returned bitmap.
        canvas.setBitmap(null);
        return b;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // super runs first so that isPressed() already reflects this event in the checks below.
        boolean result = super.onTouchEvent(ev);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The press overlay is built lazily on the first down and kept until clearPress.
                if (pressOverlay == null) {
                    pressOverlay = renderPressBitmap(tempCanvas, pressedOuterColor, pressedInnerColor);
                }
                if (isPressed()) {
                    pressedDown = true;
                    notifyPressChanged();
                } else {
                    pressedDown = false;
                }
                touchHelper.onPressStart(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                touchHelper.onTouchUpdate(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                // The overlay is cleared when the press has ended or when an overlay exists. Both
                // the helper's long press and the view's pending callback are cancelled.
                if (!isPressed() || pressOverlay != null) {
                    clearPress();
                }

                touchHelper.cancelLongPress();
                removeLongPressCallback();
                break;
        }

        return result;
    }

    /**
     * Needs a CellLayout2 parent whose own parent is a CellLayout. That CellLayout gets this view
     * while an overlay exists and null otherwise.
     */
    void notifyPressChanged() {
        if (!(getParent() instanceof CellLayout2)) {
            return;
        }

        CellLayout2 layout2 = (CellLayout2) getParent();
        if (layout2 != null) {
            ((CellLayout) layout2.getParent()).setPressedIcon(pressOverlay == null? null : this);
        }
    }

    void clearPress() {
        pressOverlay = null;
        notifyPressChanged();
    }

    Bitmap getPressOverlay() {
        return pressOverlay;
    }

    /**
     * Half the outline padding, matching the half-padding shift in drawContent, so the overlay
     * lines up with the icon. Example: padding 12 gives 6.
     */
    int getPressOffset() {
        return bubbleRenderer.padding / 2;
    }

    @Override
    public void draw(Canvas canvas) {
        // The dot is drawn before super.draw, which runs onDraw and clears shortLabel, so the
        // shortened label is still in place while the icon texture is built. The badge and
        // security icon are drawn afterwards so they sit on top.
        shouldDrawExtras = needsExtras();
        if (shouldDrawExtras) {
            drawNewAppDot(canvas);
        }
        super.draw(canvas);
        drawBadge(canvas);
        drawSecurityIcon(canvas);
    }

    /**
     * True only for an ItemInfo tag whose container is CONTAINER_DESKTOP.
     */
    private boolean isAllAppsItem() {
        Object tag = getTag();
        if (tag == null) {
            return false;
        }
        if (!(tag instanceof ItemInfo)) {
            return false;
        }
        return ((ItemInfo)tag).container == ItemInfo.CONTAINER_DESKTOP;
    }

    /**
     * All of these must hold: the tracker reports a new app, the item is in the enabled hotseat,
     * on the desktop or in one of ItemDataManager's container ids, the view is not suppressed, and
     * it is visible.
     */
    private boolean needsExtras() {
        return isInstalled()
                && (isHotseatApp()
                || isAllAppsItem()
                || (isInSpecialSet()))
                && !suppressed
                && visible;
    }

    private boolean isInSpecialSet() {
        if (getTag() instanceof ItemInfo) {
            ItemInfo item = (ItemInfo) getTag();
            if (ItemDataManager.getContainerIds().contains(item.container)) {
                return true;
            }
        }
        return false;
    }

    private boolean isHotseatApp() {
        return getTag() instanceof ItemInfo
                && ((ItemInfo) getTag()).container == ItemInfo.CONTAINER_HOTSEAT
                && Hotseat.enabled;
    }

    /**
     * Only AppInfo and AppInfo2 tags are checked against the new-app tracker. Any other tag gives
     * false.
     */
    private boolean isInstalled() {
        Object obj = getTag();

        if (obj instanceof AppInfo) {
            AppInfo app = (AppInfo) obj;
            return LauncherApplication.getInstance().getNewAppTracker().isNewApp(app);
        } else if (obj instanceof AppInfo2) {
            AppInfo2 app = (AppInfo2) obj;
            return LauncherApplication.getInstance().getNewAppTracker().isNewApp(app);
        } else {
            return false;
        }
    }

    /**
     * if label is too long, make it shorter
     */
    private boolean ellipsizeLabel() {
        boolean result = true;
        // Each frame starts from the full title, because onDraw resets shortLabel. Once shortLabel
        // is set, getDisplayText returns it, so each recursive call measures the previous short
        // form. The method returns true whenever it returns.
        String label = getDisplayText().toString();
        float textWidth = getTextPaint().measureText(label);

        try {
            // Halves the label and adds "." until it is narrower than 80% of the icon padding.
            // Example: "Calculator" (10 chars) becomes "Calcu." and then "Cal.". A length of 2 or
            // 3 gives len 1, so at least one character is kept.
            if ((textWidth > IconRenderer.getIconPadding() * 0.8f)) {
                int len = label.length() / 2;
                shortLabel = label.substring(0, len < 1 ? 1 : len) + ".";
                result = ellipsizeLabel();
            }
        } catch (Exception e) {
            // If shortening throws, the label falls back to its first character plus ".", or to
            // the label itself when it is empty.
            if(label != null && label.length() >= 1)
                shortLabel = label.substring(0,1) + ".";
            else
                shortLabel = label;
        }
        return result;

    }

    private void drawNewAppDot(Canvas canvas) {
        // pointSize is reloaded before getScaledPointSize scales it, so the scaling does not
        // compound across frames.
        pointSize = getResources().getDimension(R.dimen.new_app_point_size);
        getTextPaint().getTextSize();
        int scrollX = getScrollX();
        float offsetY = IconRenderer.getTextLineHeight() / 5.0f;
        // Shifts the dot by the scroll and by a fifth of the label line height. The shift is
        // undone inside the branch after the circle is drawn.
        canvas.translate(scrollX, offsetY);
        float offset;
        if (ellipsizeLabel()) {
            float dotDistance = getDotDistance();
            float labelWidth = getTextPaint().measureText(getDisplayText().toString());
            offset = computeDotOffset(labelWidth);
            pointSize = getScaledPointSize();
            // Places the dot left of the centred label. Example: width 200, label 120, scaled
            // point 12, distance 4 gives 40-12-4 = 24.
            offset = (getWidth() - labelWidth) / 2  - pointSize - dotDistance;
            // Puts the dot at the middle of the label line. Items in the special container set add
            // only half of the extra height.
            float dotY = (isInSpecialSet()) ?
                    (int)(IconRenderer.getIconPadding() + IconRenderer.getTextLineHeight() / 2
                            + getExtraHeight() / 2 + getPaddingTop()) :
                    (int)(IconRenderer.getIconPadding() +  IconRenderer.getTextLineHeight() / 2
                            + getExtraHeight() + getPaddingTop());
            // Clamping to the radius keeps the circle inside the left edge.
            offset = offset < pointSize / 2 ? pointSize / 2 : offset;
            canvas.drawCircle(offset, dotY, pointSize / 2, pointPaint);
            canvas.translate(-scrollX, -offsetY);
        }
    }

    private float computeDotOffset(float labelWidth) {
        // Half the gap between the icon padding and the label, scaled by the icon-size setting.
        // Example: padding 100, label 60 gives 20, and setting 1 turns that into 12. Values
        // outside 0 to 4 leave it unscaled.
        float offset = (IconRenderer.getIconPadding() - labelWidth) / 2;
        switch (AppSettings.getInstance().getDisplayAppIconSize()) {
            case 0:
                offset = offset * 0.2f;
                break;
            case 1:
                offset = offset * 0.6f;
                break;
            case 2:
                offset *= 0.8f;
                break;
            case 3:
                offset *= 0.9f;
                break;
            case 4:
                offset *= 1.0f;
                break;
            default:
                break;
        }
        return offset;
    }

    private float getDotDistance() {
        return getResources().getDimension(R.dimen.new_app_point_distance);
    }

    /**
     * Grows the dot with the icon-size setting, from 0.8x at setting 0 to 1.2x at setting 4.
     * Example: pointSize 10 at setting 4 gives 12. Unknown settings keep the base size.
     */
    private float getScaledPointSize() {
        switch (AppSettings.getInstance().getDisplayAppIconSize()) {
            case 0:
                return pointSize * 0.8f;
            case 1:
                return pointSize * 0.9f;
            case 2:
                return pointSize;
            case 3:
                return pointSize * 1.1f;
            case 4:
                return pointSize * 1.2f;
            default:
                return pointSize;
        }
    }

    /**
     * Decoded once and shared by every instance. A decode failure leaves it null, and decoding is
     * tried again on the next draw.
     */
    private static Bitmap downloadBadge = null;

    private void drawBadge(Canvas canvas) {
        final Object tag = getTag();
        boolean showBadge = tag instanceof AppInfo && DisplayUtils.shouldShowBadge((AppInfo) tag);
        // Drawn when the app should show a badge or the count is non-zero, and only if an icon
        // drawable sits in slot 1.
        if (!showBadge && notificationCount == 0) {
            return;
        }
        Drawable[] badgeDrawables = getBadgeDrawables();
        if (badgeDrawables == null || badgeDrawables.length <= 1
                || badgeDrawables[1] == null) {
            return;
        }

        Drawable badge = badgeDrawables[1];
        Rect rect = badge.getBounds();
        int badgeWidth = rect.right - rect.left;
        // Unset bounds fall back to the standard icon width.
        if (badgeWidth == 0) {
            badgeWidth = BitmapUtils.iconWidth;
        }

        // Integer division happens before the float conversion. Example: badge 100, width 200,
        // size 36 gives 150 - (18 + 16) = 116. With paddingTop 10 and badgeHeight 4, y = max(10 -
        // 18 + 4, 0) = 0.
        float bitmapWidth = (badgeWidth + getWidth()) / 2;
        float bitmapHeight = getPaddingTop();

        Context context = getContext();
        int size = (int) context.getResources().getDimension(R.dimen.bubble_width);
        int badgeHeight = size / 8;
        bitmapWidth -= size / 2 + size * 4 / 9;
        float y = Math.max(bitmapHeight - size / 2 + badgeHeight, 0);

        // Adding the scroll keeps the badge fixed to the content when the view scrolls.
        bitmapWidth += getScrollX();
        y += getScrollY();

        canvas.save();
        canvas.translate(bitmapWidth, y);
        if (showBadge) {
            BadgeDrawer.drawBadge(getContext(), canvas , 1);
        } else {
            // The alert flag takes precedence over the notification count.
            int type = hasExtraFlag() ? BadgeDrawer.TYPE_ALERT : notificationCount;
            BadgeDrawer.drawBadge(getContext(), canvas, type);
        }
        canvas.restore();
    }

    private void drawSecurityIcon(Canvas canvas) {
        final Object tag = getTag();
        // Only the five listed custom shortcut types get the download bitmap.
        if (tag == null || !(tag instanceof CustomShortcutItem)) {
            return;
        }
        int mIconPadding = (int) IconRenderer.getIconPadding();
        final Object object = getTag();
        if (!(object instanceof CMSecurityShortcutInfo) &&
                !(object instanceof AlteRelShortcutInfo) &&
                !(object instanceof CMBrowserShortcutInfo) &&
                !(object instanceof MessageSpiritShortcutInfo) &&
                !(object instanceof CMLockShortcutInfo)) {
            return;
        }

        // The bitmap's bottom-right corner sits 4dp beyond the icon's right edge and below the
        // icon bottom plus slot 1's top padding. Example: iconPadding 100, width 200, bitmap 24
        // wide, 4dp = 8px gives x = 150 + 8 - 24 = 134 before scroll.
        float bitmapWidth = (mIconPadding + getWidth()) / 2;
        Rect rect;
        rect = new Rect(0, 0, 0, 0);


        if (getBadgeDrawables() != null && getBadgeDrawables().length > 1) {
            getBadgeDrawables()[1].getPadding(rect);
        }
        float bitmapY = mIconPadding + rect.top + getPaddingTop();

        if (downloadBadge == null) {
            try {
                downloadBadge = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_download_small);
            } catch (Throwable t) {
            }
        }
        if (downloadBadge != null) {
            int oft = DensityUtils.dpToPx(4f);
            int x = (int) (bitmapWidth + getScrollX() + oft - downloadBadge.getWidth());
            int y = (int) (bitmapY + getScrollY() + oft - downloadBadge.getHeight());
            // The manual translate is undone straight after drawing, so later drawing is not
            // shifted.
            canvas.translate(x, y);
            canvas.drawBitmap(downloadBadge, 0, 0, null);
            canvas.translate(-x,-y);
        }
    }

    protected boolean hasExtraFlag() {
        // When true, drawBadge shows the alert type instead of the count.
        return (getTag() instanceof AppInfo) && ((AppInfo) getTag()).hasAlertFlag();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        final Drawable background = backgroundDrawable;
        if (background != null) {
            background.setCallback(this);
        }


        // Expects the tag to be null or an ItemInfo. Items carrying the all_apps_item_key tag
        // never register for counts.
        ItemInfo item = (ItemInfo) getTag();
        if (item != null && getTag(R.id.all_apps_item_key) == null) {
            ProviderManager.getInstance().addListener(this, item);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        final Drawable background = backgroundDrawable;
        if (background != null) {
            background.setCallback(null);
        }

        // Removal passes the current tag, so it matches the registration only if the tag has not
        // changed since attach.
        if (getTag() != null && getTag(R.id.all_apps_item_key) == null) {
            ProviderManager.getInstance().removeListener(this, (ItemInfo) getTag());
        }
    }

    /**
     * -2 means no override was set. drawIconTexture treats any other value as an override for
     * choosing the layout, and tints only when the value is neither -1 nor -2.
     */
    private int colorOverride = -2;

    public void setTextColor(int color) {
        // Skips the paint update when the colour is unchanged.
        if (colorOverride != color) {
            colorOverride = color;
            getTextPaint().setColor(colorOverride);
        }
    }

    public void clearShadow(boolean withCallback) {
        getTextPaint().clearShadowLayer();
    }

    private boolean expanded;
    private int notificationCount = 0;

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void applyFocusStyle() {
        // The flag makes repeated calls apply the style only once, and clearFocusStyle reverses it
        // only when it was applied.
        if (!focusStyled) {
            focusStyled = true;
            reserved(
                    WallpaperHelper.shadowSmall.radius, WallpaperHelper.shadowSmall.dx,
                    WallpaperHelper.shadowSmall.dy, WallpaperHelper.shadowSmall.color);
        }
    }

    public void clearFocusStyle() {
        if (focusStyled) {
            focusStyled = false;
            reserved(
                    WallpaperHelper.shadowSmall.radius, WallpaperHelper.shadowSmall.dx,
                    WallpaperHelper.shadowSmall.dy, 0);
        }
    }

    @Override
    public void cancelLongPress() {
        // Also cancels the detector's own pending long press, which the base class does not know
        // about.
        super.cancelLongPress();
        touchHelper.cancelLongPress();
    }

    public boolean hasNotifications() {
        return notificationCount > 0;
    }

    @Override
    public void setCount(int count) {
        // Redraws only on a real change. postInvalidate, unlike invalidate, may be called from a
        // thread other than the UI thread.
        if (notificationCount != count) {
            notificationCount = count;
            postInvalidate();
        }
    }

    public Paint getTextPaint() {
        return textPaint;
    }

    public CharSequence getDisplayText() {
        // The shortened label is used only while extras apply and it is non-empty. Otherwise
        // customTitle is used, falling back to the tag's title, which needs an ItemInfo tag.
        if (needsExtras() && !TextUtils.isEmpty(shortLabel)) {
            return shortLabel;
        } else {
            return customTitle == null ? ((ItemInfo) getTag()).title : customTitle;
        }
    }

    public int getBadgeOffset() {
        return 0;
    }

    private void reserved(float f, float f2, float f3, int i) {}

    private Paint textPaint = new Paint();

    public Drawable[] getBadgeDrawables() {
        return badgeDrawables;
    }

    /**
     * Four slots, of which slot 1 holds the icon that the badge, security-icon and icon-building
     * code read.
     */
    private Drawable[] badgeDrawables = new Drawable[4];

    public void setBadgeDrawables(Drawable drawable1, Drawable drawable2, Drawable drawable3, Drawable drawable4) {
        badgeDrawables[0] = drawable1;
        badgeDrawables[1] = drawable2;
        badgeDrawables[2] = drawable3;
        badgeDrawables[3] = drawable4;
        // Rebuilds the icon task at once, so the tag should already be set.
        updateIcon();
    }

    private CharSequence customTitle;

    public void setTitle(CharSequence text) {
        customTitle = text;
    }

    public void updateTitle(CharSequence text) {
        customTitle = text;
        // Unlike setTitle, this marks the icon task dirty so the texture is regenerated with the
        // new text.
        if (iconImage != null) {
            iconImage.markDirty();
        }
        invalidate();
    }

    /**
     * Built once from a constant string and only assigned here, so getTitleLayout never returns
     * null.
     */
    private Layout titleLayout = BoringLayout.make("aaa", new TextPaint(), 200, Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, new BoringLayout.Metrics(), false);
    private int extraHeight;
    private ThemeDrawer themeDrawer;

    public void setExtraHeight(int addHeight) {
        this.extraHeight = addHeight;
    }

    public Layout getTitleLayout() {
        return titleLayout;
    }

    public int getExtraHeight() {
        return this.extraHeight;
    }

    private void applyTextSize(int unit, float size) {
        // The unit argument is not used. The size is always converted from sp by DensityUtils.
        float pixels = DensityUtils.spToPx(size);
        textPaint.setTextSize(pixels);
    }

    private IconLoadTask iconImage;
    private int iconTextPaddingVertical;

    public void updateIcon() {
        IconLoadTask nextIconImage = resolveIconState();
        // Swaps and redraws only for a different non-null task, and keeps an existing themeDrawer
        // pointed at the new task.
        if (nextIconImage != null && iconImage != nextIconImage) {
            iconImage = nextIconImage;
            if (themeDrawer != null) {
                themeDrawer.setIcon(iconImage);
            }
            invalidate();
        }
    }

    private IconLoadTask resolveIconState() {
        ShortcutItem iteminfo = buildIconInfo();

        if (iteminfo != null) {
            // Reuses the registry's task for this item or creates one. It is registered again
            // either way, so the registry maps the item to the task returned.
            IconLoadTask iconLoadTask = BitmapTaskRegistry.get(iteminfo);

            if (iconLoadTask == null) {
                iconLoadTask = new IconLoadTask();
            }

            iconLoadTask.setItem(iteminfo);
            BitmapTaskRegistry.register(iteminfo, iconLoadTask);
            return iconLoadTask;
        }

        return null;
    }

    private ShortcutItem buildIconInfo() {
        ShortcutItem shortcutItem;

        // The first matching type wins. These tag types, and AppInfo with itemType 1, take their
        // icon from slot 1. Other AppInfo tags and AppInfo2 leave the icon to ShortcutItem, and
        // every other tag type returns null.
        if (getTag() instanceof CustomShortcutItem) {
            shortcutItem = ShortcutItem.create((ItemInfo) getTag(), suppressed);
            shortcutItem.setIcon(getBadgeDrawables()[1]);
        } else if (getTag() instanceof ExtraInfo) {
            shortcutItem = ShortcutItem.create((ItemInfo) getTag(), suppressed);
            shortcutItem.setIcon(getBadgeDrawables()[1]);
        } else if (getTag() instanceof LauncherExtension) {
            shortcutItem = ShortcutItem.create((ItemInfo) getTag(), suppressed);
            shortcutItem.setIcon(getBadgeDrawables()[1]);
        } else if (getTag() instanceof AppItemInfo) {
            shortcutItem = ShortcutItem.create((AppItemInfo) getTag(), suppressed);
            shortcutItem.setIcon(getBadgeDrawables()[1]);
        } else if (getTag() instanceof AppInfo) {
            ItemInfo info = (ItemInfo) getTag();
            shortcutItem = ShortcutItem.create(info, suppressed);

            if (((AppInfo)info).itemType == 1) {
                shortcutItem.setIcon(getBadgeDrawables()[1]);
            }
        } else {
            if (!(getTag() instanceof AppInfo2)) {
                return null;
            }

            shortcutItem = ShortcutItem.create((ItemInfo) getTag(), suppressed);
        }

        // Using the display text lets a shortened label flow into the icon texture.
        shortcutItem.setTitle(getDisplayText());
        return shortcutItem;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (getLayoutParams() instanceof GLLinearLayout.LayoutParams
                && ((GLLinearLayout.LayoutParams)getLayoutParams()).weight != 0) {
            super.onMeasure(widthSpec, heightSpec);
        } else if(MeasureSpec.getSize(widthSpec) == 0 ||
                MeasureSpec.getSize(heightSpec) == 0) {
            float height = IconRenderer.getIconPadding() + IconRenderer.getTextLineHeight() + getExtraHeight() +
                    getPaddingTop() + getPaddingBottom() + 2;
            setMeasuredDimension(IconRenderer.getWorkspaceCellWidth(), (int)height);
        }else {
            super.onMeasure(widthSpec, heightSpec);
        }
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        return IconRenderer.getWorkspaceCellWidth();
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        // Same height formula as the zero-spec case in onMeasure, so both give one value.
        return (int) (IconRenderer.getIconPadding() + IconRenderer.getTextLineHeight()
                + getExtraHeight() + getPaddingTop() + getPaddingBottom()) + 2;
    }

    public void suppress() {
        this.suppressed = true;
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    	Object tag = getTag();
        // A recording GL canvas draws the texture. Any other canvas gets a bitmap from
        // IconRenderer, with the cell centred horizontally and the icon, plus the label unless it
        // is in the hotseat, centred vertically. Example: width 200 and cell 180 give an x shift
        // of 10.
        if ((tag instanceof ItemInfo)) {
    		ItemInfo info = (ItemInfo) tag;
            if (info == null) {
                return;
            }

            if (canvas instanceof GLES20RecordingCanvas) {
                drawGlIcon(info, (GLES20RecordingCanvas) canvas);
            } else {
                float heightOffset = IconRenderer.getIconPadding() + (
                        (info.container != ItemInfo.CONTAINER_HOTSEAT)
                                ? (IconRenderer.getTextSizePx() + DensityUtils.dpToPx(5.0f)) : 0);

                canvas.save();
                canvas.translate(
                        (getWidth() - IconRenderer.getWorkspaceCellWidth()) / 2f,
                        (getHeight() - heightOffset) / 2f);
                Rect rect = drawingRect;
                // A hotseat item draws only the icon area, without the label line.
                if (info.container == ItemInfo.CONTAINER_HOTSEAT) {
                    rect.set(0, 0,
                            IconRenderer.getWorkspaceCellWidth(),
                            (int) IconRenderer.getIconPadding());
                } else {
                    rect.set(0, 0,
                            IconRenderer.getWorkspaceCellWidth(),
                            (int) (IconRenderer.getIconPadding() + IconRenderer.getTextLineHeight()));
                }
                canvas.drawBitmap(
                        IconRenderer.render(buildIconInfo()),
                        rect,
                        rect, null);
                canvas.restore();
            }
    	}
        // Cleared after every frame so the next ellipsizeLabel starts from the full title.
        shortLabel = "";
    }

    private void drawGlIcon(ItemInfo info, GLES20RecordingCanvas canvas) {
        drawIconTexture(info, canvas);

        // The theme effect is drawn after the icon texture so it sits on top.
        if (ThemeManager2.getInstance().isThemeEffectEnabled()) {
            drawThemeEffect(canvas);
        }
    }

    private void drawThemeEffect(GLES20RecordingCanvas canvas) {
        // Created lazily once, with a mode picked from the tag type at that moment. A later tag
        // change does not rebuild it.
        if (themeDrawer == null) {
            Object tag = getTag();
            if (tag instanceof AppItemInfo) {
                themeDrawer = new ThemeDrawer(1);
            } else if (tag instanceof AllAppsShortcutInfo) {
                themeDrawer = new ThemeDrawer(2);
            } else {
                themeDrawer = new ThemeDrawer(0, suppressed);
            }
            themeDrawer.setIcon(iconImage);
        }
        themeDrawer.draw(this, canvas);
    }

    private void drawIconTexture(ItemInfo info, GLES20RecordingCanvas canvas) {
        if (iconImage != null) {
            // A view that is not suppressed refreshes the task's item and marks it dirty on every
            // frame, so changes to the title or shortened label reach the texture. A suppressed
            // view keeps its previous item.
            if (!suppressed) {
                iconImage.setItem(buildIconInfo());
                iconImage.markDirty();
            }
            canvas.save();
            TextureLayout texture;
            float textureWidth;
            // Layout choice: suppressed uses pressed, an override colour uses normal, the enabled
            // hotseat uses large, a disabled hotseat uses the dot layout measured at index 0,
            // desktop uses hover, and everything else uses normal.
            if (suppressed) {
                texture = IconRenderer.getPressedLayout();
                textureWidth = texture.getWidth(1);
            } else if (colorOverride != -2) {
                texture = IconRenderer.getNormalLayout();
                textureWidth = texture.getWidth(1);
            } else {
                if (info.container == ItemInfo.CONTAINER_HOTSEAT) {
                    if (Hotseat.enabled) {
                        texture = IconRenderer.getLargeLayout();
                        textureWidth = texture.getWidth(1);
                    } else {
                        texture = IconRenderer.getDotLayout();
                        textureWidth = texture.getWidth(0);
                    }
                } else if (info.container == ItemInfo.CONTAINER_DESKTOP) {
                    texture = IconRenderer.getHoverLayout();
                    textureWidth = texture.getWidth(1);
                } else {
                    texture = IconRenderer.getNormalLayout();
                    textureWidth = texture.getWidth(1);
                }
            }
            float[] textureSize = texture.getSize();
            // Centred vertically only when marked centred and theme effects are on. Otherwise the
            // texture starts at the top padding.
            if (centeredVertically && ThemeManager2.getInstance().isThemeEffectEnabled()) {
                canvas.translate(
                        (getWidth() - textureWidth) / 2, (getHeight() - textureSize[1]) / 2);
            } else {
                canvas.translate((getWidth() - textureWidth) / 2, getPaddingTop());
            }
            // Shrink to fit when a weighted layout gives less width than the texture needs
            if (textureWidth > getMeasuredWidth() && (getLayoutParams() instanceof GLLinearLayout.LayoutParams)
                    && ((GLLinearLayout.LayoutParams)getLayoutParams()).weight != 0){
                // Example: measured width 150 and texture width 180 give a scale of about 0.83,
                // applied after the centring translate.
                float scaleSize = getMeasuredWidth() / textureWidth;
                canvas.scale(scaleSize, scaleSize);
            }
            // Draws tinted only for a real override colour. The -1 and -2 values draw untinted.
            if (colorOverride != -1 && colorOverride != -2) {
                canvas.drawTexture(iconImage, texture, colorOverride);
            } else {
                canvas.drawTexture(iconImage, texture);
            }
            canvas.restore();
        }
    }

    /**
     * Set by ellipsizeLabel during drawNewAppDot and cleared at the end of onDraw.
     */
    private String shortLabel;
    private StringBuffer sb = new StringBuffer();
}
