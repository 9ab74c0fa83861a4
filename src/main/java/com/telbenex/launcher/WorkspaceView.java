/*
 * Shows every workspace page as a scaled snapshot in one centred row, with an add slot at the end.
 * refresh rebuilds the tiles after each change. onMeasure sizes the tiles from the row width and
 * the workspace's aspect ratio, and onLayout centres the row and lays the add button over the last
 * slot. Outside a drag, touches go to a GestureDetector. Once startDrag has set dragged, this view
 * moves the tile itself and calls workspace.movePage when the finger lifts.
 */
package com.telbenex.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.cmcm.gl.widget.GLFrameLayout;
import com.cmcm.gl.widget.GLTextView;
import com.telbenex.launcher.util.LauncherSettings;
import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The overview of the workspace's pages: one view a page, side by side in a PageFrameLayout, and
 * after them a slot with the add button for a new page. A view past the workspace's pages (that
 * slot) counts as invalid and is dimmed. A tap on a page goes to it, on its bottom button makes it
 * the home page, on an empty page's middle button deletes it; a long press picks a page up to move
 * it along the row.
 */
public class WorkspaceView extends GLFrameLayout {
    /**
     * These are static and recomputed from the display density by every constructor, so all
     * instances and all WorkspaceItemViews share the latest values.
     */
    static int buttonSize;
    static int buttonMargin;
    static int pagePadding;

    final PageFrameLayout pageContainer;
    private final Workspace workspace;
    /**
     * Mirrors pageContainer's children in the same order: index i is workspace page i, and the
     * last entry is the add slot.
     */
    final List<WorkspaceItemView> pages = new ArrayList<>();
    final Rect tempRect = new Rect();
    final GLTextView addButton;
    int pageWidth;
    int pageHeight;
    /**
     * Subtracted from the finger's x during a drag, so the tile's translation is the distance
     * moved since then.
     */
    float downX;
    float downY;
    private final GestureDetector detector;
    /**
     * Non-null only while a page is being dragged; it switches onTouchEvent from the gesture
     * detector to moving the tile.
     */
    private WorkspaceItemView dragged;

    public WorkspaceView(Context context, Workspace workspace) {
        super(context);
        this.workspace = workspace;
        float density = getResources().getDisplayMetrics().density;
        buttonSize = (int) (36 * density);
        buttonMargin = (int) (16 * density);
        pagePadding = (int) (4 * density);
        setBackgroundColor(0xB0000000);
        pageContainer = new PageFrameLayout(this, context);
        addView(pageContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addButton = WorkspaceItemView.button(context, R.string.overview_add, 0xFF2FB0FF);
        addView(addButton, new LayoutParams(buttonSize, buttonSize));
        detector = new GestureDetector(context, new WorkspaceGestureListener(this));
        // Runs last, once the static sizes and the add button exist, because the tiles read those
        // sizes.
        refresh();
    }

    /** Makes the row again from the workspace's pages. */
    void refresh() {
        pageContainer.removeAllViews();
        pages.clear();
        // The home index is compared with each loop index, so after pages move or are deleted, the
        // home button follows the index, not the page.
        int home = LauncherSettings.getInstance().getKeyDefaultScreen();
        // Runs pageCount + 1 times: the extra last tile is the add slot.
        for (int i = 0; i <= workspace.getPageCount(); i++) {
            WorkspaceItemView item = new WorkspaceItemView(this, getContext(), workspace.getPageAt(i), i == home);
            pages.add(item);
            pageContainer.addView(item);
        }
        requestLayout();
    }

    public boolean isValidPage(View page) {
        int index = pageContainer.indexOfChild(page);
        // Any view past the workspace's real pages, including the add slot and views not in the
        // row, gives false.
        return index >= 0 && index < workspace.getPageCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Always divides by at least 3, so few pages never grow huge: at 1080 px, 2 pages plus the
        // slot give 360 px, and 5 entries give 216 px.
        pageWidth = width / Math.max(3, pages.size());
        // Keeps the workspace's height-to-width ratio; before the workspace has a width, the tile
        // is square.
        pageHeight = workspace.getWidth() > 0 ? pageWidth * workspace.getHeight() / workspace.getWidth() : pageWidth;
        for (WorkspaceItemView item : pages) {
            // Fresh params on every measure pass so that tiles added by refresh pick up the
            // current size.
            item.setLayoutParams(new LayoutParams(pageWidth, pageHeight));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The row sits in the middle; PageFrameLayout lays it out from its own corner.
        pageContainer.setTranslationX((getWidth() - pages.size() * pageWidth) / 2f);
        pageContainer.setTranslationY((getHeight() - pageHeight) / 2f);
        if (!pages.isEmpty()) {
            // The add button is centred over the last tile, which is the empty slot.
            getPageRect(pages.get(pages.size() - 1), tempRect);
            addButton.setTranslationX(tempRect.centerX() - buttonSize / 2f);
            addButton.setTranslationY(tempRect.centerY() - buttonSize / 2f);
        }
    }

    /** Where the page's view is, in this view's coordinates. */
    void getPageRect(WorkspaceItemView page, Rect rect) {
        // The page's translationX is included so a dragged tile reports where it is drawn; the y
        // side ignores the page's translationY.
        int x = (int) (pageContainer.getLeft() + pageContainer.getTranslationX() + page.getLeft() + page.getTranslationX());
        int y = (int) (pageContainer.getTop() + pageContainer.getTranslationY() + page.getTop());
        rect.set(x, y, x + page.getWidth(), y + page.getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Outside a drag, every event goes to the detector, whose listener decides taps and long
        // presses.
        if (dragged == null) {
            detector.onTouchEvent(ev);
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // A dragged tile follows the finger only horizontally.
                dragged.setTranslationX(ev.getX() - downX);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int from = pages.indexOf(dragged);
                // Finger x in row coordinates divided by the tile width gives the target slot:
                // with a row shift of 100, tiles of 200 and x = 530, (530 - 100) / 200 = 2.
                // Math.max(1, …) avoids dividing by zero before the first measure.
                int to = (int) ((ev.getX() - pageContainer.getTranslationX()) / Math.max(1, pageWidth));
                // Clamped to real pages, so a drop over the add slot or past either end lands on
                // the first or last page.
                to = Math.max(0, Math.min(workspace.getPageCount() - 1, to));
                // Cleared before refresh, which rebuilds every tile, so the dragged tile's scale
                // and translation are thrown away with it.
                dragged = null;
                workspace.movePage(from, to);
                refresh();
                break;
        }
        return true;
    }

    /** Picks the page up: it follows the finger along the row until it is let go. */
    void startDrag(WorkspaceItemView page) {
        // The add slot and foreign views can't be picked up.
        if (!isValidPage(page)) {
            return;
        }
        dragged = page;
        page.setScaleX(1.1f);
        page.setScaleY(1.1f);
        // Scale and Z lift the picked tile above its neighbours while it moves.
        page.setTranslationZ(1f);
    }

    /** Adds an empty page after the others. */
    void onAddButtonClick() {
        workspace.addNewPage();
        refresh();
    }

    /** Makes the page the home page, the one the launcher starts on. */
    void onBottomButtonClick(WorkspaceItemView page) {
        // The tile's position in pages equals the workspace page index, so it is stored as the
        // default screen.
        LauncherSettings.getInstance().setKeyDefaultScreen(pages.indexOf(page));
        refresh();
    }

    /** Deletes the page, which is empty. */
    void onCenterButtonClick(WorkspaceItemView page) {
        // Only empty pages have this button, so the index always names a page with no items.
        workspace.deletePage(pages.indexOf(page));
        refresh();
    }
}
