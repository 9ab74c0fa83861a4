/*
 * Lets the user add apps to a folder. show sets the title, clears the list and starts the spinner,
 * then posts the work of collecting the home screen's apps that are not in the folder. setAppList
 * turns those apps into unpicked entries for the pager. On OK, onClick moves every picked app
 * through FolderController, and both buttons then run ClearAndHideCallback. setController must be
 * called before show, because the posted work reads the controller.
 */
package com.telbenex.launcher.folder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cmcm.gl.widget.GLLinearLayout;
import com.telbenex.business.sdk.StringFilter;
import com.telbenex.launcher.AppInfo;
import com.telbenex.launcher.Folder;
import com.telbenex.launcher.IconSizeManager;
import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder's add page: the home screen's apps that are not in the folder, columnCount by
 * rowCount a page, each picked or not by a tap (state 1 or 0); OK moves the picked ones into the
 * folder, Cancel leaves it as it was. The list is made just after the page shows, with a
 * spinner meanwhile.
 */
public class AddLocalAppLayout extends GLLinearLayout implements View.OnClickListener {
    static final int columnCount = 4;
    static final int rowCount = 4;
    /**
     * 4 × 4 = 16 apps a page.
     */
    static final int pageSize = columnCount * rowCount;

    /**
     * Package-visible, so classes in the folder package can read the entries and their states.
     */
    final List<LocalAppEntry> appEntries = new ArrayList<>();

    private final StringFilter clearAndHide = new ClearAndHideCallback(this);
    private FolderController controller;
    private AddLocalAppViewPager pager;
    private AddLocalAppPagerAdapter adapter;
    private LoadingCircleView loadingView;
    private TextView titleView;
    private Folder folder;

    public AddLocalAppLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.add_local_app_title);
        pager = (AddLocalAppViewPager) findViewById(R.id.add_local_app_pager);
        adapter = new AddLocalAppPagerAdapter(this, pager);
        pager.setAdapter(adapter);
        int size = IconSizeManager.getInstance().getIconSize();
        loadingView = new LoadingCircleView(this, getContext());
        ((FrameLayout) pager.getParent()).addView(loadingView, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        findViewById(R.id.panel_confirm).setOnClickListener(this);
        findViewById(R.id.panel_cancel).setOnClickListener(this);
        // Taps on the page stay here.
        setClickable(true);
    }

    void setController(FolderController controller) {
        this.controller = controller;
    }

    /** Shows the page for the folder; its list follows on the next turn of the main loop. */
    public void show(final Folder folder) {
        this.folder = folder;
        titleView.setText(getResources().getString(R.string.folder_add_title, folder.getInfo().title));
        // Clearing first keeps the previous folder's apps from showing while the spinner runs;
        // with null, the spinner keeps going.
        setAppList(null);
        setVisibility(VISIBLE);
        loadingView.setVisibility(VISIBLE);
        loadingView.start();
        // Posting lets the page and spinner draw before the list is built; folder is final so that
        // the Runnable can read it.
        post(new Runnable() {
            @Override
            public void run() {
                List<AppInfo> apps = new ArrayList<>();
                for (AppInfo app : controller.getApps()) {
                    if (!folder.contains(app)) {
                        apps.add(app);
                    }
                }
                setAppList(apps);
            }
        });
    }

    /** The apps to pick from, none picked; null empties the page. */
    public void setAppList(List<AppInfo> apps) {
        appEntries.clear();
        if (apps != null) {
            for (AppInfo app : apps) {
                appEntries.add(new LocalAppEntry(app, 0));
            }
            // The spinner stops only when a real list arrives, an empty list included.
            loadingView.stop();
            loadingView.setVisibility(GONE);
        }
        adapter.notifyDataSetChanged();
        // Returns to the first page without animation, because the list has changed.
        pager.setCurrentItem(0, false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.panel_confirm) {
            // A copy is iterated, so appEntries can change during the moves without breaking the
            // loop.
            for (LocalAppEntry entry : new ArrayList<>(appEntries)) {
                if (entry.state == 1) {
                    controller.moveIntoFolder(folder, entry.appInfo);
                }
            }
        }
        // Runs after both OK and Cancel, so either button ends with ClearAndHideCallback.
        clearAndHide.matches(null);
    }
}
