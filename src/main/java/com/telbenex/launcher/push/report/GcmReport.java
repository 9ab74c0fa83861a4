/*
 * Builds the parameter set of a push registration report. The constructor fills device and install
 * details into the inherited params map, and callers then add the old registration id, weather
 * flags and region. getUrl names the endpoint. Optional values such as mcc, language and channel
 * are added only when non-empty, while appflag, sdkversion and regtime are always present.
 */
package com.telbenex.launcher.push.report;

import android.content.Context;
import android.text.TextUtils;

import com.cmcm.push.PushInfoUtils;
import com.cmcm.push.PushRegistry;
import com.telbenex.launcher.util.DisplayUtils;

import java.util.TimeZone;

public class GcmReport extends ReportRequest {

    /**
     * Each add step writes its own keys into params, so the map is filled once create returns; the
     * setters below add keys that none of these steps writes.
     */
    protected GcmReport (Context context) {
        super(context);

        addAppFlag();
        addSdkVersion();
        addMcc();
        addCl();
        addLanguage();
        addTimezone();
        addChannel();
        addRegTime();
    }

    public static GcmReport create(Context context) {
        return new GcmReport(context);
    }

    public void setOldRegId(String oldRegId) {
        params.put("oregid", oldRegId);
    }

    /**
     * Both flags are stored as decimal strings, e.g. a weather flag of 1 becomes "1" under the key
     * we.
     */
    public void addWeatherFlags(WeatherFlags weatherFlags) {
        params.put("we", String.valueOf(weatherFlags.getWeatherFlag()));
        params.put("corf", String.valueOf(weatherFlags.getCorfFlag()));
    }

    /**
     * A null region leaves params unchanged; otherwise every key from toMap is merged, including
     * citycode, which isRegIdMissing checks.
     */
    public void addRegion(RegionInfo regionInfo) {
        if (regionInfo != null) {
            params.putAll(regionInfo.toMap());
        }
    }

    private void addAppFlag() {
        params.put("appflag", "cmlauncher");
    }

    private void addSdkVersion() {
        int sdkVersion = DisplayUtils.getSdkVersion();
        params.put("sdkversion", String.valueOf(sdkVersion));
    }

    private void addMcc() {
        String mcc = PushInfoUtils.getMcc(context);
        if (!TextUtils.isEmpty(mcc)) {
            params.put("mcc", mcc);
        }
    }

    private void addCl() {
        String cl = PushInfoUtils.getCl(context);
        if (!TextUtils.isEmpty(cl)) {
            params.put("cl", cl);
        }
    }

    private void addLanguage() {
        String language = PushInfoUtils.getLanguage(context);
        if (!TextUtils.isEmpty(language)) {
            params.put("phonelanguage", language);
        }
    }

    private void addTimezone() {
        String timezome = TimeZone.getDefault().getID();
        if (!TextUtils.isEmpty(timezome)) {
            params.put("timezone", timezome);
        }
    }

    private void addChannel() {
        String channel = PushInfoUtils.getChannel(context);
        if (!TextUtils.isEmpty(channel)) {
            params.put("channel", channel);
        }
    }

    private void addRegTime() {
        PushRegistry pushRegistry = PushRegistry.getInstance(context);
        long regTime = pushRegistry.getRegTime();
        params.put("regtime", String.valueOf(regTime));
    }

    @Override
    protected String getUrl() {
        return "http://push.report.example/rpc/gcm/report";
    }

    /**
     * True when either citycode or regid is absent; the constructor sets neither, so the report
     * counts as missing until addRegion supplies citycode and regid is put into params.
     */
    @Override public boolean isRegIdMissing() {
        return !params.containsKey("citycode") || !params.containsKey("regid");
    }
}
