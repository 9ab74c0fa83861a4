package com.cmcm.rtstub;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the client of the root service (a privileged helper process that can't be had
 * here): it never connects, so callers take their other sources; asked anyway, it lists no
 * process.
 */
public class RTApiClient {
    private static final RTApiClient inst = new RTApiClient();

    public static RTApiClient getInst() {
        return inst;
    }

    public boolean isConnected() {
        return false;
    }

    public List<RTRunningAppProcessInfo> getRunningAppProcesses() {
        return new ArrayList<RTRunningAppProcessInfo>();
    }
}
