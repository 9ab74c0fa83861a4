/*
 * Builds a GcmReport from the registration intent's old id, the current region and the weather
 * flags, then sends it and returns whether send() succeeded.
 */
package com.telbenex.launcher.push.report;

import android.content.Context;
import android.content.Intent;

import com.cmcm.push.PushConstants;

/**
 * Reports this install's push registration (the registration broadcast's old id, the device, the
 * current city and the weather settings) to the push report server.
 */
public class GCMReportService {

    public static boolean report(Intent intent, Context context) {
        GcmReport report = GcmReport.create(context);
        report.setOldRegId(intent.getStringExtra(PushConstants.EXTRA_OLD_REG_ID));
        report.addRegion(RegionInfo.fromCurrentLocation());
        report.addWeatherFlags(WeatherFlags.fromSettings());
        return report.send();
    }
}
