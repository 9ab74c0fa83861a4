/*
 * Builds one tile of the page overview. The constructor snapshots the given page into a bitmap,
 * frames it and adds the round buttons that WorkspaceView's tap handling acts on. The sizes come
 * from WorkspaceView's static fields, which WorkspaceView's constructor sets before it makes any
 * tile. A tile built without a page stays an empty frame with no buttons.
 */
package com.telbenex.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;

import com.cmcm.gl.engine.texture.BitmapTexture;
import com.cmcm.gl.widget.GLFrameLayout;
import com.cmcm.gl.widget.GLTextView;
import com.launcher.Halloween.phone.os.R;

/**
 * One page in the overview: a picture of the page, with the home button at its bottom (filled on
 * the home page) and, on an empty page, the delete button in its middle. Without a page it is the
 * slot where a new page can be added.
 */
class WorkspaceItemView extends GLFrameLayout {
    final CellLayout page;
    final boolean hasCenterButton;
    final PageTextureImageView image;
    final GLTextView homeButton;

    /**
     * Reads WorkspaceView.pagePadding, buttonSize and buttonMargin, so a WorkspaceView must have
     * set them first; its constructor does this before it calls refresh.
     */
    WorkspaceItemView(WorkspaceView owner, Context context, CellLayout page, boolean home) {
        super(context);
        this.page = page;
        // Only a real page with no children gets the middle button, so a page that still holds
        // items can never be deleted from here.
        hasCenterButton = page != null && page.getShortcutsAndWidgets().getChildCount() == 0;
        image = new PageTextureImageView(owner, context);
        image.setPadding(WorkspaceView.pagePadding, WorkspaceView.pagePadding, WorkspaceView.pagePadding,
                WorkspaceView.pagePadding);
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(0x33FFFFFF);
        // The stroke is a quarter of the padding but never below 1 px: a 4 dp padding at density 2
        // is 8 px and gives a 2 px stroke, while at density 0.75 it is 3 px, which gives 3 / 4 = 0
        // and so falls back to 1.
        frame.setStroke(Math.max(1, WorkspaceView.pagePadding / 4), 0xCCFFFFFF);
        image.setBackground(frame);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (page == null) {
            homeButton = null;
            return;
        }
        // A page that has not been laid out yet has a zero size, and Bitmap.createBitmap throws
        // for that, so such a tile keeps only its frame.
        if (page.getWidth() > 0 && page.getHeight() > 0) {
            Bitmap snapshot = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
            page.draw(new Canvas(snapshot));
            image.setImageBitmap(snapshot);
            // The same snapshot is set both as the image bitmap and as the GL texture that the GL
            // view draws.
            image.setTexture(new BitmapTexture(snapshot));
        }
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        // The home page's button is opaque blue; every other page gets a translucent dark one.
        homeButton = button(context, R.string.overview_home, home ? 0xFF2FB0FF : 0x99000000);
        LayoutParams lp = new LayoutParams(WorkspaceView.buttonSize, WorkspaceView.buttonSize,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = WorkspaceView.buttonMargin / 2;
        addView(homeButton, lp);
        if (hasCenterButton) {
            GLTextView delete = button(context, R.string.overview_delete, 0xFFFF2F2F);
            // The delete button is two buttonMargins (32 dp) square, a little smaller than the 36
            // dp home button.
            LayoutParams center = new LayoutParams(WorkspaceView.buttonMargin * 2, WorkspaceView.buttonMargin * 2,
                    Gravity.CENTER);
            addView(delete, center);
            // Moves the delete button up by half a button size from the exact centre.
            delete.setTranslationY(-WorkspaceView.buttonSize / 2f);
        }
    }

    /**
     * Shared by the tiles and WorkspaceView's add button: white centred text on an oval of the
     * given ARGB colour. The caller sets the size through the layout params.
     */
    static GLTextView button(Context context, int text, int color) {
        GLTextView button = new GLTextView(context);
        button.setText(text);
        button.setTextColor(0xFFFFFFFF);
        button.setGravity(Gravity.CENTER);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(color);
        button.setBackground(shape);
        return button;
    }
}
