/*
 * Holds one package's security-check state so the check and the dialog can pass it between them.
 * The public constructor looks the package up once to fill the label, and setters then fill the
 * MD5, state, result, virus name and details as the check goes. writeToParcel and the Parcel
 * constructor carry every field except the PackageInfo, which is looked up again on demand after
 * unparceling. The virus-name getters split the name at its first dot on every call.
 */
package com.telbenex.launcher.safe;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;

import com.telbenex.launcher.LauncherApplication;

/**
 * What the security check knows of one package: its name and label, the file's MD5, the scan's
 * state (-2 scanning, -1 finished) and result (1 clean, 2 virus, 5 error), and for a virus its name
 * ("Trojan.FakeBank.a": the class before the first dot, the risk after it) and the details the
 * cloud gave (entries separated by ';'). Handed to the security dialog as a parcel.
 */
public class ApkSecurityState implements Parcelable {
    private final String packageName;
    private String appName;
    private String md5;
    private String virusName;
    private String description;
    private int state;
    private int result;
    /**
     * Cached installed-package info; it is not written to the parcel, so it starts null on the
     * receiving side.
     */
    private transient PackageInfo packageInfo;

    public ApkSecurityState(Context context, String packageName) {
        this.packageName = packageName;
        PackageInfo info = getPackageInfo();
        if (info != null && info.applicationInfo != null) {
            // Without package info (not installed, or no application info) the label stays null.
            appName = info.applicationInfo.loadLabel(context.getPackageManager()).toString();
        }
    }

    private ApkSecurityState(Parcel in) {
        // Reads the fields in the exact order writeToParcel writes them; changing one side without
        // the other shifts every later field.
        packageName = in.readString();
        appName = in.readString();
        md5 = in.readString();
        virusName = in.readString();
        description = in.readString();
        state = in.readInt();
        result = in.readInt();
    }

    /** The installed package, or null when it is gone (or there is no name). */
    public PackageInfo getPackageInfo() {
        // Looks the package up only while nothing is cached; a failed lookup returns null and
        // caches nothing, so the next call tries again.
        if (packageInfo == null && packageName != null) {
            try {
                packageInfo = LauncherApplication.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        return packageInfo;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /** The file's MD5, the extra the reports carry. */
    public String getExtraInfo() {
        return md5;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getVirusName() {
        return virusName;
    }

    public void setVirusName(String virusName) {
        this.virusName = virusName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The virus's class, the part of its name before the first dot; null without one. */
    public String getVirusClass() {
        int dot = virusName == null ? -1 : virusName.indexOf('.');
        // The check dot > 0 also rejects a name that starts with a dot. For "Trojan.FakeBank.a",
        // indexOf gives 6 and the class is "Trojan".
        return dot > 0 ? virusName.substring(0, dot) : null;
    }

    public String getRiskType() {
        return getVirusClass();
    }

    /** The name after its class, or the whole name when it has no class. */
    public String getRiskName() {
        String type = getRiskType();
        // Skips the class and its dot: with the class "Trojan" (length 6) the name is
        // substring(7), which is "FakeBank.a". Without a class it returns virusName as it is, null
        // included.
        return type == null ? virusName : virusName.substring(type.length() + 1);
    }

    public String getRiskDetail() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(packageName);
        out.writeString(appName);
        out.writeString(md5);
        out.writeString(virusName);
        out.writeString(description);
        out.writeInt(state);
        out.writeInt(result);
    }

    public static final Creator<ApkSecurityState> CREATOR = new Creator<ApkSecurityState>() {
        @Override
        public ApkSecurityState createFromParcel(Parcel in) {
            return new ApkSecurityState(in);
        }

        @Override
        public ApkSecurityState[] newArray(int size) {
            return new ApkSecurityState[size];
        }
    };
}
