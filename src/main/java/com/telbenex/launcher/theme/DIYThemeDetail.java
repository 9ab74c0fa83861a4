/*
 * onCreate reads the theme from the intent, fills the header and starts loading the cover. It then
 * sets up the preview lists by kind and gives the pager an adapter that reads this activity's
 * fields. The theme's kind (InstalledThemeItem, DiyItem or neither) decides the button's label,
 * what the button does and where the previews come from. Applying a theme runs on a worker thread
 * and returns to the UI thread to go home or show a failure toast. A tapped preview opens a
 * full-screen dialog built around a ThemePreviewHost.
 */
package com.telbenex.launcher.theme;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.theme.label.LabelHelper;
import com.telbenex.launcher.theme.layout.LayoutHelper;
import com.telbenex.launcher.web.util.BrowserOpener;
import com.telbenex.support.view.ViewPager;
import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A theme's detail page (EXTRA_THEME): its header (LayoutHelper's layout: the theme's cover, its
 * name and the button) over its previews side by side (ThemeDetailPagerAdapter): a store theme's
 * by address, an installed one's from its own files, a DIY one's screenshots. A tapped preview
 * opens the previews full size. The button applies a theme that is on the device (an installed
 * package or the built-in one) and goes home; a store theme that isn't installed opens its store
 * page to get it.
 */
public class DIYThemeDetail extends ThemeImageHost implements View.OnClickListener {

    public static final String EXTRA_THEME = "theme";

    /** A preview's width as a share of the pager's. */
    float pageWidth;
    /**
     * The number of previews, taken from getPreviews for every kind of theme.
     */
    int pageCount;
    /**
     * A tapped page's place in this list is the page the full-size previews open at.
     */
    final List<View> pageViews = new ArrayList<View>();
    ThemeItem themeItem;
    /** An installed theme's previews, by number. */
    List<Integer> previewIds;
    /** A store theme's previews, by address. */
    List<String> imageUrls;
    ServiceHolder serviceHolder;
    private View head;
    private Dialog previewDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeItem = (ThemeItem) getIntent().getSerializableExtra(EXTRA_THEME);
        serviceHolder = new ServiceHolder(this);
        setContentView(R.layout.theme_detail);
        ViewGroup slot = (ViewGroup) findViewById(R.id.theme_detail_head_slot);
        // The header layout comes from LayoutHelper and is inflated straight into its slot.
        head = LayoutInflater.from(this).inflate(LayoutHelper.getLayoutId(), slot, true);
        ((TextView) head.findViewById(R.id.theme_detail_title)).setText(themeItem.getName());
        TextView apply = (TextView) head.findViewById(R.id.theme_detail_apply);
        // The label is chosen once, when the page is made.
        apply.setText(isOnDevice() ? LabelHelper.getLabelId() : LabelHelper.getDownloadLabelId());
        apply.setOnClickListener(this);

        ImageView cover = (ImageView) head.findViewById(R.id.theme_detail_icon);
        ImageTag tag = new ImageTag();
        tag.key = themeItem.getImageKey();
        tag.mode = 1;
        cover.setTag(tag);
        views.add(cover);
        // With no image key there is no load, and the cover stays as inflated.
        if (tag.key != null) {
            ThemeManager2.getInstance().loadImage(tag.key, new ImageCallback(this));
        }

        pageCount = themeItem.getPreviews().size();
        // An installed theme numbers its previews from 0 to pageCount minus 1, and a store theme
        // keeps its preview addresses. A DIY theme sets neither list.
        if (themeItem instanceof InstalledThemeItem) {
            previewIds = new ArrayList<Integer>();
            for (int i = 0; i < pageCount; i++) {
                previewIds.add(i);
            }
        } else if (!(themeItem instanceof DiyItem)) {
            imageUrls = themeItem.getPreviews();
        }
        // With more than one preview, each page takes 80% of the pager's width so the next page
        // shows at the side; a single preview fills the pager.
        pageWidth = pageCount > 1 ? 0.8f : 1f;
        ViewPager pager = (ViewPager) findViewById(R.id.theme_detail_pager);
        pager.setAdapter(new ThemeDetailPagerAdapter(this));
    }

    /** An installed theme package, the built-in theme, or a store theme whose package is installed. */
    boolean isOnDevice() {
        if (themeItem instanceof InstalledThemeItem) {
            return true;
        }
        try {
            // getPackageInfo throws NameNotFoundException when no package has the theme's key, and
            // that makes the theme not on the device.
            getPackageManager().getPackageInfo(themeItem.getKey(), 0);
            // A DIY theme counts as not on the device even when a package with its key exists.
            return !(themeItem instanceof DiyItem);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The cover's own colour (its corner's), darkened, makes the header's backdrop. */
    @Override
    void onBitmapLoaded(Bitmap bitmap) {
        // The corner pixel is halved per channel, so a corner of (200, 120, 60) gives a backdrop
        // of (100, 60, 30). Color.rgb drops the alpha, so the backdrop is always opaque.
        int colour = bitmap.getPixel(0, 0);
        head.setBackgroundColor(Color.rgb(Color.red(colour) / 2, Color.green(colour) / 2, Color.blue(colour) / 2));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.theme_detail_apply) {
            if (isOnDevice()) {
                apply();
            } else {
                // A theme not on the device opens its store address in the browser.
                BrowserOpener.openUrl(this, themeItem.getUrl());
            }
        } else {
            // Any other click comes from a preview page, and its place in pageViews is where the
            // full-size previews open.
            showPreviews(pageViews.indexOf(v));
        }
    }

    private void apply() {
        // The worker uses only these two values, taken before it starts.
        final Context app = getApplicationContext();
        final String key = themeItem.getKey();
        ThreadUtils.post(5, new Runnable() {
            @Override
            public void run() {
                final boolean applied = ThemeManager2.getInstance().applyTheme(app, key);
                ThreadUtils.post(ThreadUtils.UI, new Runnable() {
                    @Override
                    public void run() {
                        if (applied) {
                            // Clearing the top of the task brings the launcher's home screen back,
                            // and this page finishes.
                            startActivity(new Intent(app, Launcher.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                            finish();
                        } else {
                            // On failure the page stays open and only the toast shows.
                            Toast.makeText(app, R.string.theme_apply_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * The previews full size: a store theme's by address, a DIY theme's files, the current theme's
     * from its files, the built-in theme's own drawable; an installed theme not yet applied shows
     * them only here.
     */
    private void showPreviews(int from) {
        ThemePreviewHost host = new ThemePreviewHost(this, new Runnable() {
            @Override
            public void run() {
                // The host closes itself by dismissing the dialog that is created below, before
                // the host is shown.
                previewDialog.dismiss();
            }
        });
        String current = ThemeManager2.getInstance().getCurrentThemePackage();
        // The built-in theme has one preview, its own drawable.
        if (ThemeManager2.SYSTEM_THEME_ID.equals(themeItem.getKey())) {
            host.useIds = true;
            host.ids.add(R.drawable.ic_default_app);
            host.pageCount = 1;
        } else if (themeItem instanceof InstalledThemeItem && themeItem.getKey().equals(current)) {
            host.useCategory = true;
            host.category = "preview";
            host.pageCount = pageCount;
        } else if (!(themeItem instanceof InstalledThemeItem)) {
            // Store and DIY themes take their previews' keys from getPreviews.
            host.keys.addAll(themeItem.getPreviews());
            host.pageCount = host.keys.size();
        } else {
            // An installed theme that isn't current gets no full-size view; the method returns and
            // nothing opens.
            return;
        }
        // The host is given its starting page before it goes into the full-screen dialog.
        host.show(from);
        previewDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        previewDialog.setContentView(host);
        previewDialog.show();
    }
}
