/*
 * Hosts the folder page and the add page on one layer, driven by FolderController. setController
 * wires the controller into both pages. show binds a folder and hides the add page. hide commits
 * the folder's name, reports, and hides both the add page and the layer. As a swipe target, the
 * layer shifts sideways by the swipe's offset and returns to 0 when the swipe ends or settles.
 */
package com.telbenex.launcher.folder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cmcm.gl.widget.GLFrameLayout;
import com.telbenex.launcher.Folder;
import com.telbenex.launcher.SwipeController;
import com.telbenex.launcher.SwipeTarget;
import com.launcher.Halloween.phone.os.R;

/**
 * The layer over the home screen that shows an open folder (FolderLayout) and its add page
 * (AddLocalAppLayout). A tap beside the folder closes it. As the swipe's first target it slides
 * in beside all apps when all apps is swiped away over an open folder.
 */
public class FolderFrameLayout extends GLFrameLayout implements SwipeTarget, View.OnClickListener {
    private FolderController controller;
    private FolderLayout folderLayout;
    private AddLocalAppLayout addLayout;
    private SwipeController swipeController;

    public FolderFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        folderLayout = (FolderLayout) findViewById(R.id.folder_layout);
        addLayout = (AddLocalAppLayout) findViewById(R.id.add_local_app_layout);
        // Taps that reach the layer itself, not one of its pages, close the folder.
        setOnClickListener(this);
    }

    void setController(FolderController controller) {
        this.controller = controller;
        folderLayout.setController(controller);
        addLayout.setController(controller);
    }

    public FolderLayout getFolderLayout() {
        return folderLayout;
    }

    public AddLocalAppLayout getAddLayout() {
        return addLayout;
    }

    public void setSwipeController(SwipeController swipeController) {
        this.swipeController = swipeController;
    }

    void show(Folder folder) {
        addLayout.setVisibility(GONE);
        folderLayout.bind(folder);
        // Clears any offset left by a swipe, so the folder opens in place.
        setTranslationX(0);
        setVisibility(VISIBLE);
    }

    void hide() {
        // The name is committed before the layer is hidden, while the folder page still holds it.
        folderLayout.commitName();
        folderLayout.reportPromotions();
        addLayout.setVisibility(GONE);
        setVisibility(GONE);
    }

    /** Shows the open folder's apps again. */
    public void refresh() {
        folderLayout.refresh();
    }

    @Override
    public void onClick(View v) {
        controller.closeFolder();
    }

    @Override
    public void setInteractive(boolean isRtl) {
        // Made visible again only when a folder is open, so a swipe while no folder is open shows
        // nothing.
        if (controller.isFolderOpen()) {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void moveToOffset(boolean isRtl, int position) {
        // Moves left by the offset: at position 200, translationX is -200.
        setTranslationX(-position);
    }

    @Override
    public void onSwipeEnd(boolean isRtl) {
        setTranslationX(0);
    }

    @Override
    public void onSettle(boolean isRtl, boolean fromFling) {
        setTranslationX(0);
    }
}
