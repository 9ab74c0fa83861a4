/*
 * Shows one folder: bind puts its title in the name field and refresh lays out its apps, each a
 * shortcut made by the controller's launcher at its stored cell. setController must come before
 * bind, since refresh reaches the launcher through the controller. One MarketAdLoader lives as
 * long as this view and fills the promotion grid through onAdsLoaded. Taps on the grid go to the
 * loader before the ad opens.
 */
package com.telbenex.launcher.folder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alterel.ui.app.market.Ad;
import com.alterel.ui.app.market.MarketUtils;
import com.cmcm.gl.widget.GLLinearLayout;
import com.telbenex.launcher.CellLayoutParams2;
import com.telbenex.launcher.DeviceProfile;
import com.telbenex.launcher.Folder;
import com.telbenex.launcher.ItemInfo;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.AppInfo;
import com.telbenex.launcher.business.MarketAdLoader;
import com.launcher.Halloween.phone.os.R;

import java.util.List;

/**
 * An open folder: its name, which can be edited, its apps in a FolderCellLayout, four a row,
 * and the button that opens its add page. A tap on an app starts it; a long press drags it out.
 * Below them the promotion grid shows the recommended icons (MarketAdLoader's slot), loaded when
 * a folder first opens and again once stale; a tap reports the ad and opens it, and the ones seen
 * are reported when the folder closes.
 */
public class FolderLayout extends GLLinearLayout implements View.OnClickListener, TextView.OnEditorActionListener,
        MarketAdLoader.Listener, AdapterView.OnItemClickListener {
    /**
     * How many promotions the loader is asked for; the value is passed to MarketAdLoader when the
     * loader is made.
     */
    static final int PROMOTION_COUNT = 8;

    private FolderController controller;
    private EditText nameView;
    private FolderCellLayout content;
    private Folder folder;
    private PromotionGridView promotionGrid;
    private MarketAdLoader promotionLoader;

    public FolderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must hold these ids with these view types, or the casts throw.
        nameView = (EditText) findViewById(R.id.folder_name);
        content = (FolderCellLayout) findViewById(R.id.folder_content);
        nameView.setOnEditorActionListener(this);
        findViewById(R.id.folder_add_button).setOnClickListener(this);
        promotionGrid = (PromotionGridView) findViewById(R.id.folder_promotion_grid);
        promotionGrid.setOnItemClickListener(this);
        // Taps on the panel stay here; beside it they close the folder.
        setClickable(true);
    }

    void setController(FolderController controller) {
        this.controller = controller;
    }

    public Folder getFolder() {
        return folder;
    }

    void bind(Folder folder) {
        this.folder = folder;
        nameView.setText(folder.getInfo().title);
        refresh();
        // The loader is made on the first bind only. Later binds, which reuse this view for
        // another folder, reload only once the ads are stale, so reopening folders does not fetch
        // each time.
        if (promotionLoader == null) {
            promotionLoader = new MarketAdLoader(PROMOTION_COUNT, this);
            promotionLoader.load(getContext());
        } else {
            promotionLoader.refreshIfStale(getContext());
        }
    }

    @Override
    public void onAdsLoaded(List<Ad> ads) {
        promotionGrid.setAds(ads, ads);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid's item is the Ad itself, and the loader hears of the click before MarketUtils
        // opens it.
        Ad ad = (Ad) parent.getItemAtPosition(position);
        promotionLoader.onAdClick(ad);
        MarketUtils.openAd(getContext(), ad);
    }

    /** The folder closes: the recommended icons that stayed in view are reported as seen. */
    void reportPromotions() {
        promotionGrid.checkVisibleAds();
        promotionGrid.reportAndClear(MarketAdLoader.POS_ID);
    }

    /** Lays the folder's apps out again, in the rows they need (at least the folder's height). */
    void refresh() {
        // Before any bind there is no folder and nothing to lay out.
        if (folder == null) {
            return;
        }
        DeviceProfile grid = LauncherApplication.getInstance().getDeviceProfile();
        int count = folder.getInfo().contents.size();
        content.removeAllViews();
        content.setPadding(grid.edgeMarginPx, 0, grid.edgeMarginPx, 0);
        // Rows are the app count rounded up over Folder.COLUMNS, never fewer than one. With four
        // columns, 9 apps give (9 + 3) / 4 = 3 rows, and an empty folder still gets 1.
        content.setGridSize(Folder.COLUMNS, Math.max(1, (count + Folder.COLUMNS - 1) / Folder.COLUMNS));
        // The size is fixed at the full available width and at one row fewer than the home
        // screen's rows of cells, whatever the rows of apps would need.
        content.setFixedSize(grid.availableWidthPx, (grid.numRows - 1) * content.getCellHeight());
        for (ItemInfo item : folder.getInfo().contents) {
            // Only apps are shown, each at its stored cellX and cellY; other items are skipped.
            if (item instanceof AppInfo) {
                content.addViewToCell(controller.getLauncher().createShortcut((AppInfo) item),
                        new CellLayoutParams2(item.cellX, item.cellY, 1, 1));
            }
        }
    }

    public FolderCellLayout getContent() {
        return content;
    }

    /** Stores the name typed, when it is new and not blank. */
    void commitName() {
        String name = nameView.getText().toString().trim();
        // The text is trimmed first, so a blank name is ignored. Comparing with the title as a
        // string also skips a rename to the same name.
        if (folder != null && name.length() > 0 && !name.equals(String.valueOf(folder.getInfo().title))) {
            folder.rename(name);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any key event, such as Enter from a hardware keyboard, counts as done, just like the
        // keyboard's done action.
        if (actionId == EditorInfo.IME_ACTION_DONE || event != null) {
            commitName();
            nameView.clearFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(nameView.getWindowToken(), 0);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Committing first keeps a name that was typed but not yet confirmed when the add page
        // opens; the parent must be a FolderFrameLayout.
        commitName();
        ((FolderFrameLayout) getParent()).getAddLayout().show(folder);
    }
}
