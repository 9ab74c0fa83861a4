/*
 * Shows a risk dialog for one installed app, with the app's ApkSecurityState and a severity level
 * passed in as intent extras, and lets the user uninstall the app, ignore it or close the dialog.
 * onCreate reads the extras, and setupView colours the layout and fills it through
 * showSecurityState. A one-item ApkScanTask is then started from the same state. Uninstall goes
 * through the system delete screen, and onActivityResult checks that the package is really gone
 * before closing. Ignore and close both end in reportAndFinish, and the back key does nothing, so
 * the buttons are the only way out.
 */
package com.telbenex.launcher.safe.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.base.BaseActivity;
import com.telbenex.launcher.safe.ApkSecurityState;
import com.telbenex.launcher.safe.scan.task.ApkScanItem;
import com.telbenex.launcher.safe.scan.task.ApkScanTask;
import com.telbenex.launcher.safe.ApkIgnoreRecorder;
import com.telbenex.launcher.safe.SecurityNotifier;
import com.telbenex.launcher.userbehavior.UserBehaviorReporter;
import com.telbenex.launcher.userbehavior.UserBehaviorTracker;
import com.telbenex.launcher.wizard.WizardManager;
import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;
import java.util.List;

public class SecurityDialogActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mApkImage;
    private TextView mApkName;
    private TextView mRiskType;
    private TextView mRiskName;
    private TextView mDetailTitle;
    private LinearLayout mDetailList;
    private ApkSecurityState mSecurityState;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing level gives -1, which matches neither colour branch in setupView, so the
        // layout keeps its own colours.
        int level = getIntent().getIntExtra("extra_security_level", -1);
        mSecurityState = (ApkSecurityState) getIntent().getParcelableExtra("extra_security_data");

        setupView(level);
        startScan();
    }

    private void setupView(int level) {
        View contentView = getLayoutInflater().inflate(R.layout.security_dialog_layout, null);

        setContentView(contentView);

        View indicatorBar = contentView.findViewById(R.id.indicator_bar);
        mRiskType = (TextView) contentView.findViewById(R.id.risk_type);
        mRiskName = (TextView) contentView.findViewById(R.id.risk_name);
        mApkName = (TextView) contentView.findViewById(R.id.apk_name);
        mDetailTitle = (TextView) contentView.findViewById(R.id.detail_title);
        mApkImage = (ImageView) contentView.findViewById(R.id.apk_img);
        mDetailList = (LinearLayout) contentView.findViewById(R.id.detail_list);

        FrameLayout mMoreButton = (FrameLayout) contentView.findViewById(R.id.btn_more);
        TextView okButton = (TextView) contentView.findViewById(R.id.btn_ok);
        TextView cancelButton = (TextView) contentView.findViewById(R.id.btn_cancel);

        Resources resources = getResources();
        // Only levels 0 and 1 recolour the indicator bar and texts; level 1 also reports the
        // notify event and a periodic tracking update.
        if (level == 0) {
            indicatorBar.setBackgroundColor(resources.getColor(R.color.security_high_level));
            mRiskType.setTextColor(resources.getColor(R.color.security_high_level));
            mRiskName.setTextColor(resources.getColor(R.color.security_high_risk_name));
            mDetailTitle.setTextColor(resources.getColor(R.color.security_high_level));
        } else if (level == 1) {
            UserBehaviorReporter.report(false, "launcher_sec_det_notify", "value", "0");
            UserBehaviorTracker.reportPeriodic();

            indicatorBar.setBackgroundColor(resources.getColor(R.color.security_middle_level));
            mRiskType.setTextColor(resources.getColor(R.color.security_middle_level));
            mRiskName.setTextColor(resources.getColor(R.color.security_middle_risk_name));
            mDetailTitle.setTextColor(resources.getColor(R.color.security_middle_detail_title));
        }
        // The ignore button gets no listener here; onClick attaches it when btn_more reveals the
        // button.
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        mMoreButton.setOnClickListener(this);

        // Runs after the views are bound, since showSecurityState writes into the fields assigned
        // above.
        showSecurityState(mSecurityState);
    }

    /**
     * Left empty so the back key cannot dismiss the dialog; it closes only through cancel, ignore
     * or a confirmed uninstall.
     */
    @Override
    public void onBackPressed() {

    }

    public void showSecurityState(ApkSecurityState state) {
        // A null state leaves the layout as inflated.
        if (null != state) {
            // Without a risk type, the risk name takes the type's slot and the bracketed name view
            // is hidden. Otherwise type "T" and name "N" show as "T" and "(N)".
            if (state.getRiskType() == null) {
                mRiskType.setText(state.getRiskName());
                mRiskName.setVisibility(View.GONE);
            } else {
                mRiskType.setText(state.getRiskType());
                mRiskName.setText("(" + state.getRiskName() + ")");
            }

            mApkName.setText(state.getAppName());
            mApkImage.setImageDrawable(loadApkIcon());

            // Each ';'-separated part becomes one bullet row, so "a;b" adds "· a" and "· b".
            // String.split drops trailing empty parts, so "a;b;" still adds two rows, while "a;;b"
            // adds a bare bullet in the middle.
            if (!TextUtils.isEmpty(state.getRiskDetail())) {
                String[] details = state.getRiskDetail().split(";");
                for (int i = 0; i < details.length; i++) {
                    TextView textView = createDetailView("\u00b7 " + details[i]);
                    mDetailList.addView(textView);
                }
            }
        }
    }

    private TextView createDetailView(String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        // Rows are built in code because their number depends on the detail string; each uses an
        // 11 dip size and the security_desc colour.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        textView.setTextColor(getResources().getColor(R.color.security_desc));
        return textView;
    }


    /**
     * Returns null when the icon cannot be loaded, out-of-memory included, so setImageDrawable
     * shows no icon instead of the dialog failing.
     */
    private Drawable loadApkIcon() {
        PackageManager pm = getPackageManager();
        Drawable appIcon;

        try {
            appIcon = this.mSecurityState.getPackageInfo().applicationInfo.loadIcon(pm);
        } catch (java.lang.OutOfMemoryError e) {
            appIcon = null;
            e.printStackTrace();
        } catch (Exception e) {
            appIcon = null;
            e.printStackTrace();
        }

        return appIcon;
    }

    @Override
    public void onClick(View v) {
        // btn_ok only launches the uninstall; the dialog stays open until onActivityResult
        // confirms the removal.
        switch (v.getId()) {
            case R.id.btn_ok:
                uninstallPackage(mSecurityState.getPackageName());
                break;
            case R.id.btn_ignore:
                reportEvent("launcher_sec_det_ignore");
                ignorePackage(mSecurityState.getPackageName());
                reportAndFinish();
                break;
            case R.id.btn_cancel:
                reportEvent("launcher_sec_det_close");
                reportAndFinish();
                break;
            case R.id.btn_more:
                // The more button toggles the ignore button, and isShown also needs every parent
                // to be visible. Setting the same listener again on each reveal leaves one
                // listener in place.
                TextView mIgnoreButton = (TextView) findViewById(R.id.btn_ignore);
                if (mIgnoreButton.isShown()) {
                    mIgnoreButton.setVisibility(View.GONE);
                } else {
                    mIgnoreButton.setVisibility(View.VISIBLE);
                    mIgnoreButton.setOnClickListener(this);
                }
                break;
        }
    }

    private void reportAndFinish() {
        // Posts the protect notification on every path that closes the dialog, right before
        // finish.
        SecurityNotifier.getInstance().showProtectNotification(201);

        finish();
    }

    private void uninstallPackage(String pkgName) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DELETE);
        // For example, "com.example.app" becomes package:com.example.app, the data form
        // ACTION_DELETE expects.
        intent.setData(Uri.parse(String.format("package:%s", pkgName)));
        // This request code must match the case in onActivityResult, which is where the uninstall
        // outcome is picked up.
        startActivityForResult(intent, 4660);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 4660:
                // The result code is not used; the package manager is asked directly. A cancelled
                // uninstall leaves the dialog open, and only a real removal reports, closes and
                // sends wizard event 2.
                if (!isPackageInstalled()) {
                    UserBehaviorReporter.report(false, "launcher_sec_det_uninstall", "value", "0");
                    reportAndFinish();
                    WizardManager.getInstance().notifyEvent(LauncherApplication.getInstance().getLauncher(), 2);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void ignorePackage(String pkgName) {
        // Failures while recording are swallowed so that the ignore click still reports and
        // closes. The recorder is closed in finally whenever it was created.
        ApkIgnoreRecorder ignoreRecorder = null;
        try {
            ignoreRecorder = new ApkIgnoreRecorder(this);
            ignoreRecorder.addPackage(pkgName);
        } catch (Exception e) {
            // ignored
        } finally {
            if (ignoreRecorder != null) {
                ignoreRecorder.close();
            }
        }
    }

    private boolean isPackageInstalled() {
        boolean isInstalled = true;
        // getPackageInfo throws NameNotFoundException when the package is absent, and that is the
        // only case that yields false.
        try {
            this.getPackageManager().getPackageInfo(mSecurityState.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }

        return isInstalled;
    }

    private void reportEvent(String action) {
        // Each dialog action event carries the app name, package name and extra info as value,
        // value1 and value2.
        UserBehaviorReporter.report(false, action,
                "value", mSecurityState.getAppName(),
                "value1", mSecurityState.getPackageName(),
                "value2", mSecurityState.getExtraInfo());
    }

    private void startScan() {
        // The scan list holds a single item, built from the shown state's extra info and risk
        // name.
        ApkScanItem item = new ApkScanItem();
        item.extraInfo = mSecurityState.getExtraInfo();
        item.value = mSecurityState.getRiskName();

        List<ApkScanItem> list = new ArrayList<ApkScanItem>();
        list.add(item);

        ApkScanTask scanTask = new ApkScanTask(list);
        scanTask.start();
    }
}
