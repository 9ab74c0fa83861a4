/*
 * Keeps the folder's all-apps list in step with app changes, creating the AllAppsView lazily and
 * queuing changes in pendingApps until it exists. When setApps, addApps, removeApps or updateApps
 * is called off the UI thread, it reposts itself through a small Runnable that calls the same
 * method again on the UI thread, so pendingApps and the view are touched only there.
 * initAllAppsView must run on the UI thread; it builds the view once, wires one SwipeController
 * into both the folder layout and the view, then flushes any queued list. Lifecycle calls are
 * forwarded only once the view exists.
 */
package com.telbenex.launcher;

import android.content.Context;

import android.view.ViewGroup;
import com.cmcm.gl.view.LayoutInflater;
import com.telbenex.launcher.customitem.view.AllAppsView;
import com.telbenex.launcher.folder.FolderFrameLayout;
import com.telbenex.business.sdk.utils.ThreadUtils;
import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;

public class FolderAppsController {
    private AllAppsView allAppsView = null;
    private Context context = null;
    private ViewGroup container = null;
    private boolean initialized = false;
    private ArrayList pendingApps = null;
    private SwipeController folderController;
    private FolderFrameLayout folderLayout;

    public FolderAppsController(Context context, ViewGroup container,
                                FolderFrameLayout folderLayout) {
        this.context = context;
        this.container = container;
        this.folderLayout = folderLayout;
    }

    public SwipeController getFolderController() {
        return folderController;
    }

    /**
     * Inflates with attachToRoot false, so the view is not added to container here. Calling this
     * before initAllAppsView sends later list calls straight to the view and leaves nothing for
     * the pending flush.
     */
    public synchronized AllAppsView getAllAppsView() {
        if (allAppsView == null) {
            allAppsView = (AllAppsView) LayoutInflater.from(context).inflate(
                    R.layout.all_apps_view, container, false);
        }

        return allAppsView;
    }

    public AllAppsView initAllAppsView() {
        assert ThreadUtils.isUiThread();
        // The flag, not the view, guards setup, so the SwipeController is created only once even
        // if getAllAppsView ran earlier.
        if (!initialized) {
            initialized = true;
            getAllAppsView();
            folderController = new SwipeController(context, folderLayout, allAppsView);
            folderLayout.setSwipeController(folderController);
            allAppsView.setSwipeController(folderController);
            if (pendingApps != null) {
                setApps(pendingApps);
            }
        }
        return allAppsView;
    }

    public void setApps(ArrayList apps) {
        if (!ThreadUtils.isUiThread()) {
            ThreadUtils.runOnUiThread(new SetAppsRunnable(this, apps));
        } else {
            if (allAppsView != null) {
                allAppsView.setApps(apps);
                pendingApps = null;
            } else {
                // Copies the list, so later addApps or removeApps edits on pendingApps leave the
                // caller's list unchanged.
                pendingApps = new ArrayList(apps);
            }
        }
    }

    public void addApps(ArrayList apps) {
        if (apps == null || apps.size() == 0) {
            return;
        }

        if (!ThreadUtils.isUiThread()) {
            ThreadUtils.runOnUiThread(new AddAppsRunnable(this, apps));
        } else {
            if (allAppsView != null) {
                allAppsView.addApps(apps);
                pendingApps = null;
            } else if (pendingApps != null) {
                pendingApps.addAll(apps);
            } else {
                // Keeps the caller's list itself, not a copy, so later queued edits change that
                // list.
                pendingApps = apps;
            }
        }
    }

    public void removeApps(ArrayList apps) {
        if (apps == null || apps.size() == 0) {
            return;
        }

        if (!ThreadUtils.isUiThread()) {
            ThreadUtils.runOnUiThread(new RemoveAppsRunnable(this, apps));
        } else {
            if (allAppsView != null) {
                allAppsView.removeApps(apps);
                pendingApps = null;
            } else if (pendingApps != null) {
                pendingApps.removeAll(apps);
            }
        }
    }

    public void updateApps(ArrayList apps) {
        if (apps == null || apps.size() == 0) {
            return;
        }

        if (!ThreadUtils.isUiThread()) {
            ThreadUtils.runOnUiThread(new UpdateAppsRunnable(this, apps));
        } else {
            if (allAppsView != null) {
                allAppsView.updateApps(apps);
                pendingApps = null;
            } else if (pendingApps != null) {
                // Removing and then adding replaces matching entries by equals; for example,
                // pending [A, B] updated with [B'], where B' equals B, becomes [A, B'].
                pendingApps.removeAll(apps);
                pendingApps.addAll(apps);
            } else {
                pendingApps = apps;
            }
        }
    }

    public void onShow() {
        if (allAppsView != null) {
            allAppsView.onShow();
        }
    }

    public boolean isDragging() {
        if (allAppsView != null) {
            return allAppsView.isDragging();
        }
        return false;
    }

    public void onHide() {
        if (allAppsView != null) {
            allAppsView.onHide();
        }
    }

    public void onPause() {
        if (allAppsView != null) {
            allAppsView.onPause();
        }
    }

    public void onRecycle() {
        if (allAppsView != null) {
            allAppsView.onRecycle();
        }
    }
}
