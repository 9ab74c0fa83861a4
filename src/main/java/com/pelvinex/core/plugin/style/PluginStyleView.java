/*
 * Loads a time and date view from another package. createView first checks that the package is
 * signed like this app, then builds that package's context, finds its "cover_style" layout and
 * inflates it. The click listener reads runnable only when tapped, so setRunnable and
 * clearCallback work whether they are called before or after createView. activate only makes an
 * already inflated view visible.
 */
package com.pelvinex.core.plugin.style;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvinex.core.util.Reporter;

/**
 * A time and date style that another installed package (a style plugin) gives: its layout
 * "cover_style", inflated in that package's context. A tap on it runs the page's task.
 */
public class PluginStyleView {

    private final Context context;
    private final String packageName;
    private View view;
    private Runnable runnable;

    public PluginStyleView(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    /** The plugin's view, or null when the package or its layout can't be had. */
    public View createView(ViewGroup root) {
        try {
            // A package whose signatures differ is turned away before its context is created.
            if (context.getPackageManager().checkSignatures(context.getPackageName(), packageName)
                    != PackageManager.SIGNATURE_MATCH) {
                Reporter.logWarning("PluginStyleView", "style package not signed like this app: " + packageName);
                return null;
            }
            Context plugin = context.createPackageContext(packageName,
                    Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            // getIdentifier returns 0 when the package has no such layout, and the view field is
            // then left unchanged.
            int layout = plugin.getResources().getIdentifier("cover_style", "layout", packageName);
            if (layout != 0) {
                // attachToRoot is false, so root only supplies layout params and the caller adds
                // the view itself.
                view = LayoutInflater.from(plugin).inflate(layout, root, false);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                });
            }
        } catch (Exception e) {
            Reporter.logWarning("PluginStyleView", "no style in " + packageName + ": " + e);
        }
        // view is a field, so a call that fails after an earlier success returns that earlier
        // view, and a failure with no earlier success returns null.
        return view;
    }

    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    public void onNewIntent() {
    }

    public void activate() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void deactivate() {
    }

    public void clearCallback() {
        runnable = null;
    }
}
