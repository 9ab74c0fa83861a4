/*
 * Builds report form parameters as a map from name to a ready "name=value" pair. getCommonParams
 * fills the app and device fields from AppInfoUtils, callers put their own, and addSignature runs
 * last to add a sign pair over everything put before it.
 */
package com.telbenex.business.trendingwords.common;

import android.net.Uri;

import com.telbenex.launcher.util.AppInfoUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A report's form parameters, kept by name as "name=value" pairs (value URL-encoded), so that the
 * pairs joined with '&' make the form.
 */
public class ParamUtils {

    /** What every report carries about the app and the device. */
    public static Map<String, String> getCommonParams() {
        // Linked, so the pairs keep the order they were put in.
        Map<String, String> params = new LinkedHashMap<String, String>();
        putParam(params, "aid", AppInfoUtils.getAid());
        putParam(params, "uuid", AppInfoUtils.getUuid());
        putParam(params, "appv", String.valueOf(AppInfoUtils.getVersionCode()));
        putParam(params, "osv", AppInfoUtils.getOsVersion());
        putParam(params, "lan", AppInfoUtils.getLanguage());
        return params;
    }

    /**
     * Only the value is encoded, the name goes in as given; a null value gives "name=", and a
     * second put under the same name replaces the pair.
     */
    public static void putParam(Map<String, String> params, String name, String value) {
        params.put(name, name + "=" + Uri.encode(value == null ? "" : value));
    }

    /**
     * Signs the pairs there are so far: "sign" is the MD5 (hex) of them sorted and joined with
     * '&', so the server can tell they came as sent.
     */
    public static void addSignature(Map<String, String> params) {
        List<String> pairs = new ArrayList<String>(params.values());
        // Sorted as whole strings, so the hash doesn't depend on map order: "uuid=x" and "aid=y"
        // are hashed as "aid=y&uuid=x".
        Collections.sort(pairs);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.join("&", pairs).getBytes("UTF-8"));
            // %032x pads the positive BigInteger to 32 hex digits, so digests with leading zero
            // bytes keep the same width; a second call also hashes the earlier sign pair before
            // replacing it.
            putParam(params, "sign", String.format("%032x", new BigInteger(1, digest)));
        } catch (Exception e) {
            // no MD5: the report goes unsigned
        }
    }
}
