/*
 * Keeps one process-wide view of the active network and the current Wi-Fi SSID. register must run
 * first: it stores the context and ConnectivityManager that updateNetworkInfo and getCurrentSsid
 * read, registers a NetworkChangeReceiver for CONNECTIVITY_ACTION, and posts a NetworkInfoUpdater
 * with the sticky intent returned by registration. Each broadcast intent then reaches
 * updateNetworkInfo, which rewrites the volatile networkInfo. As an Observable it opens setChanged
 * to the package so the receiver side can flag a change.
 */
package com.telbenex.launcher.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.telbenex.business.sdk.utils.ThreadUtils;

import java.util.Observable;

/**
 * 监听网络状态
 */
public class NetworkMonitor extends Observable {
    private static NetworkMonitor instance;
    private ConnectivityManager connectivityManager;
    private volatile NetworkInfo networkInfo;
    private BroadcastReceiver receiver;
    private Context context;

    private NetworkMonitor() {
    }

    // re-declared so the receiver in this package can mark changes
    @Override
    protected synchronized void setChanged() {
        super.setChanged();
    }

    /**
     * Returns the cached instance without locking once it is set; the first callers synchronize on
     * the class and check again, so only one instance is created.
     */
    public static NetworkMonitor getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (NetworkMonitor.class) {
            if (instance == null) {
                instance = new NetworkMonitor();
            }
            return instance;
        }
    }

    public void register(Context context) {
        this.context = context;
        connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new NetworkChangeReceiver(this);
        // registerReceiver returns the last sticky connectivity intent, or null if there is none,
        // which gives an initial state without waiting for a change.
        Intent sticky = this.context.registerReceiver(receiver, intentFilter);

        // The sticky broadcast returned on registration is handled in the background.
        final Intent intent = sticky;
        ThreadUtils.post(6, new NetworkInfoUpdater(NetworkMonitor.this, intent));
    }

    void updateNetworkInfo(Intent intent) {
        try {
            // Normally the live query wins and the intent is ignored. On SecurityException the
            // extras decide: no connectivity gives null, otherwise the other-network info is
            // preferred over the network info. A null intent leaves the previous value in place.
            networkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (SecurityException e) {
            // Without permission to query the network, guess it from the broadcast extras.
            if (intent != null) {
                if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                    networkInfo = null;
                } else {
                    NetworkInfo otherNetwork = (NetworkInfo) intent
                            .getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);
                    if (otherNetwork == null) {
                        networkInfo = (NetworkInfo) intent
                                .getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                    } else {
                        networkInfo = otherNetwork;
                    }
                }
            }
        }
    }

    /**
     * Removes one leading and one trailing double quote when present, since WifiInfo wraps UTF-8
     * SSIDs in quotes: "\"Home\"" has length 6, gives begin 1 and end 5, so "Home"; an unquoted or
     * empty string is returned as is.
     */
    private String stripQuotes(String s) {
        int begin = 0;
        int end = s.length();
        if (s.startsWith("\"")) {
            begin = 1;
        }
        if (s.endsWith("\"")) {
            end--;
        }
        if ((end - begin) != s.length()) {
            return s.substring(begin, end);
        }
        return s;
    }

    /**
     * @return The SSID of the device if connected to a wireless access point;
     * otherwise ""
     */
    public String getCurrentSsid() {
        WifiManager wifiManager =
                (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // A network id of -1 means no access point is associated, so the method falls through to
        // "".
        if (wifiInfo != null && wifiInfo.getNetworkId() != -1) {
            String ssid = wifiInfo.getSSID();
            if (ssid != null) {
                return stripQuotes(ssid);
            }
        }
        return "";
    }

}
