/*
 * Builds and shows the launcher's single push dialog from a PushMessage, in one of two layouts: an
 * upgrade layout with a banner, a close icon, an enlarged title line and no cancel button, or a
 * general layout with a title, an icon, text and a cancel button. The one instance holds the
 * current DialogView, so a new message can replace the dialog on screen or give way to it. It also
 * holds the task that postDelayedTask queues and that cancelPendingTask or reset clear. Showing
 * and closing are reported through UserBehaviorReporter with the network code from getNetworkType,
 * the local hour and an inlet value.
 */
package com.telbenex.launcher.upgradepush;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.Time;
import android.text.method.ScrollingMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.common.Commons;
import com.telbenex.business.sdk.bitmapcache.ImageCacheManager;
import com.telbenex.business.sdk.bitmapcache.SharedBitmap;
import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.push.util.MarketUtils2;
import com.telbenex.launcher.push.util.PushMessage;
import com.telbenex.launcher.userbehavior.UserBehaviorReporter;
import com.telbenex.launcher.util.DisplayUtils;
import com.telbenex.launcher.view.DialogView;
import com.telbenex.launcher.view.DialogBuilder2;
import com.launcher.Halloween.phone.os.R;

public class PushDialogManager {
    private DialogView dialog;
    /**
     * Wrapper of the latest runnable passed to postDelayedTask; the queued job runs whatever this
     * holds at run time, so null means nothing runs.
     */
    Runnable pendingTask = null;
    /**
     * Sent as "action" in the dismiss reports; it starts at 2 and only dismissWithInlet changes
     * it.
     */
    int dismissAction = 2;

    private PushDialogManager() {
    }

    private static PushDialogManager instance;
    /**
     * Creates the instance on the first call and returns the same object afterwards, so every
     * caller shares one dialog and one pending task.
     */
    public static PushDialogManager getInstance() {
        if (instance == null) {
            instance = new PushDialogManager();
        }
        return instance;
    }

    public void showPushDialog(final PushMessage bean, final boolean fromPush, final int inlet) {
        Launcher launcher = LauncherApplication.getInstance().getLauncher();
        // Nothing is shown without a message or a live Launcher, because the views are inflated
        // from the Launcher and the dialog is built on it.
        if (bean == null || launcher == null || launcher.isFinishing()) {
            return;
        }
        // An upgrade message never replaces a dialog already on screen, whatever that dialog's
        // type; any other message closes the visible dialog and takes its place.
        if (dialog != null && dialog.isShowing()) {
            if("upgrade".equals(bean.type)) {
                return;
            }
            // Close if the other push
            dialog.dismiss();
            dialog = null;
        }
        DialogBuilder2 builder = null;
        View customView = null;
        if("upgrade".equals(bean.type)) {
            customView = LayoutInflater.from(launcher).inflate(
                    R.layout.upgrade_dialog_header, null);
        } else {
            customView = LayoutInflater.from(launcher).inflate(
                    R.layout.push_dialog_header, null);
        }
        builder = new DialogBuilder2(launcher);
        // Only non-upgrade dialogs get a cancel button; the upgrade dialog is closed through its
        // close icon instead.
        if(!"upgrade".equals(bean.type)) {
            builder.setNegativeButton(bean.cancelText, new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    dismissDialog();
                }
            });
        }
        builder.setPositiveButton(bean.confirmText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(bean);
            }
        });
        builder = builder.setCustomView(customView);
        // Set the dialog title and text
        if ("upgrade".equals(bean.type)) {
            ImageView banner = (ImageView) customView.findViewById(R.id.upgrade_dialog_banner);
            loadBanner(banner, bean.bannerUrl);
            ImageView delete = (ImageView)customView.findViewById(R.id.upgrade_dialog_close);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                }
            });
        } else {
            TextView title = (TextView) customView.findViewById(R.id.push_msg_dialog_title);
            title.setText(bean.title);
            loadBanner((ImageView)customView.findViewById(R.id.push_msg_dialog_icon), bean.iconUrl);
        }
        // Set the dialog content
        TextView content = (TextView) customView.findViewById(R.id.push_msg_dialog_content);
        if ("upgrade".equals(bean.type)) {
            String notify = bean.content;
            // Each "|" in the content becomes a line break, so "Faster|Fixes" shows as two lines
            // under the title.
            notify = notify.replace("|", "\n");
            // A copy of the content view's paint, stretched to 1.2 times its width, is used only
            // to measure the title, so the view's own paint is not changed.
            TextPaint tp = new TextPaint(content.getPaint());
            // Scale text size as 1.2
            float textScale = 1.2f;
            tp.setTextScaleX(textScale);
            // The title is measured at the enlarged width, so the cut made by ellipsizeText allows
            // for the 1.2 size span applied below.
            String title = ellipsizeText(bean.title, tp);
            notify = title + "\n" + notify;
            SpannableString text = new SpannableString(notify);
            // The span covers only the first title.length() characters, which are the title, so
            // the body keeps the normal text size.
            text.setSpan(new RelativeSizeSpan(textScale), 0, title.length(), 17);
            content.setText(text);
            // The reported inlet is 5 for a message marked afterGet and the caller's inlet
            // otherwise; the dismiss reports below follow the same rule.
            UserBehaviorReporter.report(false, "launcher_update_show",
                    "pushid", bean.pushId,
                    "wifitype", String.valueOf(getNetworkType()),
                    "clktime", String.valueOf(System.currentTimeMillis()),
                    "intime", String.valueOf(currentHour()),
                    "inlet", bean.afterGet ? String.valueOf(5) :
                            String.valueOf(inlet));
        } else {
            content.setText(bean.content);
        }
        // Lets long content scroll inside the TextView.
        content.setMovementMethod(new ScrollingMovementMethod());
        dialog = builder.create();
        // The listener keeps this dialog's bean and inlet, and it reads dismissAction when it runs
        // rather than when it is set up.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if ("upgrade".equals(bean.type)) {
                    UserBehaviorReporter.report(false, "launcher_update_fore_cancel",
                            "pushid", bean.pushId,
                            "wifitype", String.valueOf(getNetworkType()),
                            "intime", String.valueOf(currentHour()),
                            "clktime", String.valueOf(System.currentTimeMillis()),
                            "inlet", bean.afterGet ? String.valueOf(5) :
                                String.valueOf(inlet),
                            "action", String.valueOf(dismissAction));
                } else {
                    UserBehaviorReporter.report(false, "launcher_fore_cancel",
                            "pushid", bean.pushId,
                            "clktime", String.valueOf(System.currentTimeMillis()),
                            "inlet", bean.afterGet ? String.valueOf(5) :
                                String.valueOf(inlet),
                            "action", String.valueOf(dismissAction));
                }
            }
        });
        int padding = launcher.getResources()
                .getDimensionPixelSize(R.dimen.common_dialog_btn_padding);
        dialog.setButtonEllipsize(true, TextUtils.TruncateAt.END,
                new Rect(padding, 0, padding, 0));
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show(true);
    }

    /**
     * Shortens text one character at a time until it measures no wider than 80% of the screen
     * width, floored, minus the pixels Commons.dip2px gives for 32; a shortened text ends in
     * "...". Each pass deletes the last four characters and appends "...", which drops one more
     * character, and charCount counts the passes. With no Launcher the width stays 0 and the text
     * is returned unchanged. Example: on a 1080 px wide screen the limit is 864 px minus that
     * margin.
     */
    private String ellipsizeText(String text, TextPaint tp) {
        // If text is too long, ellipsize it
        float textWidth;
        int charCount = 0;
        StringBuffer wiped = new StringBuffer(text);
        float textLength = tp.measureText(wiped.toString());
        float width = 0;
        float textAdaptWidthPercent = 0.8f;
        if (LauncherApplication.getInstance().getLauncher() != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            LauncherApplication.getInstance().getLauncher().getWindowManager().getDefaultDisplay().
                getMetrics(displayMetrics);
            width = displayMetrics.widthPixels;
        }
        if (width > 0) {
            width = (float)Math.floor(width * textAdaptWidthPercent* 1.0f);
            int leftMargin = Commons.dip2px(LauncherApplication.getInstance(), 32.0f);
            textWidth = width - leftMargin;
            while (textLength > textWidth) {
                charCount++;
                // The first pass appends "..." so that the four-character delete removes the dots
                // plus one character: "Update now" becomes "Update no...".
                if (charCount == 1) {
                    wiped.append("...");
                }
                wiped = wiped.delete(wiped.length() - 4, wiped.length());
                wiped.append("...");
                textLength = tp.measureText(wiped.toString());
            }
            if (charCount > 0) {
                // The result is rebuilt from the unchanged text and charCount, and it matches the
                // buffer after the loop.
                text = text.substring(0, text.length() - charCount) + "...";
            }
        }
        return text;
    }

    /**
     * Hour of the day in the device's current time zone, 0 to 23, sent as the "intime" report
     * field.
     */
    public static int currentHour() {
        Time currentTime = new Time();
        currentTime.setToNow();
        return currentTime.hour;
    }

    /*package*/ final int getNetworkType() {
        // Maps the name from DisplayUtils to a report code: 2G or 3G gives 1, 4G gives 2, wifi
        // gives 3, and any other name, null included, gives 0.
        int networkType = 0;
        String displayType = DisplayUtils.getNetworkTypeName();
        if ("2G".equals(displayType) || "3G".equals(displayType)) {
            networkType = 1;
        } else if ("4G".equals(displayType)) {
            networkType = 2;
        } else if ("wifi".equals(displayType)) {
            networkType = 3;
        }
        return networkType;
    }

    /**
     * Replaces any pending task with a new wrapper of r and posts a job with no delay, using
     * ThreadUtils id 2, the same id that removeCallbacks uses. The job checks pendingTask when it
     * runs, so a later call or cancelPendingTask before that point changes what it runs or stops
     * it.
     */
    public void postDelayedTask(Runnable r, int inlet) {
        if (pendingTask != null) {
            ThreadUtils.removeCallbacks(2, pendingTask);
            pendingTask = null;
        }
        pendingTask = new UpgradeDialogTask(r);
        ThreadUtils.post(2, new Runnable() {
            @Override
            public void run() {
                if (pendingTask != null) {
                    pendingTask.run();
                }
            }
        });
    }

    /**
     * Wraps a runnable so that a null one runs as a no-op.
     */
    private class UpgradeDialogTask implements Runnable {
        private Runnable r;

        public UpgradeDialogTask(Runnable r) {
            this.r = r;
        }

        @Override
        public void run() {
            if (r != null) {
                r.run();
            }
        }

    }

    /**
     * Clearing pendingTask stops an already queued job from doing anything, because that job reads
     * the field before it runs.
     */
    public void cancelPendingTask() {
        if (pendingTask != null) {
            ThreadUtils.removeCallbacks(2, pendingTask);
            pendingTask = null;
        }
    }

    /**
     * Treats bitmaps as made for xhdpi (320 dpi). On a 480 dpi screen the scale is 1.5, so 200x100
     * becomes 300x150. The input is the image cache's shared bitmap, so it is left as it is.
     */
    static Bitmap scaleToDensity(Context context, Bitmap bitmap) {
        int density = context.getResources()
                .getDisplayMetrics().densityDpi;
        // At exactly 320 dpi the input bitmap is returned unchanged; below that the scale is under
        // 1, so at 240 dpi 200x100 shrinks to 150x75.
        if (density != DisplayMetrics.DENSITY_XHIGH) {
            int scaled = (int) (DisplayMetrics.DENSITY_XHIGH / 1.0f);
            float scale = (density / (float) scaled);
            // The int casts truncate, so a 201 px side at scale 1.5 gives 301.5 and becomes 301.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,
                    (int)(bitmap.getWidth() * scale),
                    (int)(bitmap.getHeight() * scale), true);
            bitmap = scaledBitmap;
        }
        return bitmap;
    }

    /**
     * If loadBitmap returns a bitmap, it is set at once, and the callback sets the image again
     * whenever it delivers a non-null bitmap. Both paths scale with scaleToDensity and draw with
     * the app's resources. An empty or null url leaves the image view as it was inflated.
     */
    private void loadBanner(final ImageView banner, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final Context appContext = LauncherApplication.getInstance().getContext();
        SharedBitmap bitmap = ImageCacheManager.getInstance().loadBitmap(0, url,
                        new ImageCacheManager.BitmapObtainCallback() {
                    @Override
                    public void onFinished(Bitmap bitmap) {
                        if (null != bitmap) {
                            bitmap = scaleToDensity(appContext, bitmap);
                            banner.setImageDrawable(
                                    new BitmapDrawable(appContext.getResources(), bitmap));
                        }
                    }
                }, true, 0);
        if (null != bitmap) {
            banner.setImageDrawable(new BitmapDrawable(appContext.getResources(),
                    scaleToDensity(appContext, bitmap.getBitmap())));
        }
    }

    /**
     * Runs the message action: a URL action starts an ACTION_VIEW intent for it, a market action
     * goes to MarketUtils2.openInMarket, and any other action does nothing. The dialog is not
     * closed here.
     */
    private void handleClick(PushMessage msg) {
        Launcher launcher = LauncherApplication.getInstance().getLauncher();
        if (msg.isUrlAction()) {
            // Url action
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg.action));
            launcher.startActivity(intent);
        } else if (msg.isMarketAction()) {
            // Market action
            MarketUtils2.openInMarket(launcher, msg.action);
        }
    }

    /**
     * Closes the dialog and records inlet as the action value for later dismiss reports; with no
     * dialog, dismissAction keeps its old value.
     */
    public void dismissWithInlet(int inlet) {
        if (dialog != null) {
            dialog.dismiss();
            dismissAction = inlet;
        }
    }

    /**
     * Used by the cancel button and the close icon, so the report carries whatever value
     * dismissAction already holds.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Drops both references without dismissing anything; a job already queued by postDelayedTask
     * then runs nothing, and the next showPushDialog builds a new dialog.
     */
    public void reset() {
        dialog = null;
        pendingTask = null;
    }
}
