package com.telbenex.launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcm.gl.view.LayoutInflater;
import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: pages of app icons with the hotseat below. A tap starts the app, a long
 * press picks the icon up to move it.
 */
public class Launcher extends Activity implements View.OnClickListener, View.OnLongClickListener {
    private DragLayer dragLayer;
    private Workspace workspace;
    private Hotseat hotseat;
    private boolean loadFinished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherApplication app = LauncherApplication.getInstance();
        app.setLauncher(this);
        setContentView(R.layout.launcher);
        dragLayer = findViewById(R.id.drag_layer);
        workspace = findViewById(R.id.workspace);
        hotseat = findViewById(R.id.hotseat);
        workspace.setup(this, findViewById(R.id.page_indicator));
        updateWorkspace();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (LauncherApplication.getInstance().getLauncher() == this) {
            LauncherApplication.getInstance().setLauncher(null);
        }
    }

    /** Reads the items from the provider and shows them. */
    public void updateWorkspace() {
        loadFinished = false;
        List<Long> screens = new ArrayList<>();
        List<ItemInfo> items = LauncherApplication.getInstance().getItemDataManager().loadWorkspace(screens);
        workspace.removeAllPages();
        hotseat.getLayout().removeAllViews();
        for (long screenId : screens) {
            workspace.addScreen(screenId);
        }
        bindWorkspaceItems(items);
        workspace.setCurrentPage(0);
        loadFinished = true;
    }

    public void bindWorkspaceItems(List<ItemInfo> items) {
        for (ItemInfo info : items) {
            addItemToWorkspace(info);
        }
    }

    /** Puts the item's view in its cell, on the workspace (adding its page if need be) or the hotseat. */
    public boolean addItemToWorkspace(ItemInfo info) {
        if (!(info instanceof AppInfo)) {
            return false;
        }
        CellLayout layout;
        if (info.container == ItemInfo.CONTAINER_HOTSEAT) {
            layout = hotseat.getLayout();
        } else if (info.container == ItemInfo.CONTAINER_DESKTOP) {
            layout = workspace.getCellLayout(info.screenId);
            if (layout == null) {
                layout = workspace.addScreen(info.screenId);
            }
        } else {
            return false;
        }
        return layout.addViewToCell(createShortcut((AppInfo) info),
                new CellLayoutParams2(info.cellX, info.cellY, info.spanX, info.spanY));
    }

    /** An icon view for the app: its icon above its label, tagged with the item. */
    View createShortcut(AppInfo info) {
        TextView view = getGLLayoutInflater().inflate(R.layout.application, workspace, false);
        BitmapDrawable icon = new BitmapDrawable(getResources(), info.getIcon(getIconCache()));
        int size = LauncherApplication.getInstance().getDeviceProfile().iconSizePx;
        icon.setBounds(0, 0, size, size);
        view.setCompoundDrawables(null, icon, null, null);
        view.setText(info.title);
        view.setTag(info);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return view;
    }

    private IconCache getIconCache() {
        return LauncherApplication.getInstance().getIconCache();
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof AppInfo) {
            startActivitySafely(v, ((AppInfo) v.getTag()).getIntent(), v.getTag());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (isWorkspaceLocked() || !(v.getTag() instanceof ItemInfo)) {
            return false;
        }
        int[] pos = new int[2];
        dragLayer.getLocationInDragLayer(v, pos);
        dragLayer.startDrag(v, (ItemInfo) v.getTag(), workspace, pos[0] + v.getWidth() / 2, pos[1] + v.getHeight() / 2);
        return true;
    }

    public boolean startActivitySafely(View v, Intent intent, Object tag) {
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    public Hotseat getHotseat() {
        return hotseat;
    }

    public DragLayer getDragLayer() {
        return dragLayer;
    }

    /** The drop target that answers whether a drag is running. */
    public DragListener getDragController() {
        return workspace;
    }

    public LayoutInflater getGLLayoutInflater() {
        return LayoutInflater.from(this);
    }

    public LayoutInflater getGLInflater() {
        return getGLLayoutInflater();
    }

    public boolean isLoadFinished() {
        return loadFinished;
    }

    /** Locked while loading or while an icon is being dragged. */
    public boolean isWorkspaceLocked() {
        return !loadFinished || workspace.isDragging();
    }

    public boolean isWorkspaceVisible() {
        return workspace.getVisibility() == View.VISIBLE;
    }
}
