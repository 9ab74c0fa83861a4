/*
 * Mutable options for a process scan: normal scan type by default, quick count zero, last-app
 * check off, abnormal-memory and cloud-control checks on, memory fetch off, and an empty extension
 * list.
 */
package com.alterel.boostengine.process;

import com.alterel.boostengine.scan.BaseScanSetting;

import java.util.ArrayList;

public class ProcessScanSetting extends BaseScanSetting {
    public static final int SCANTYPE_QUICK = 0;
    public static final int SCANTYPE_NORMAL = 1;

    public int scanType = SCANTYPE_NORMAL;
    public int quickCount = 0;
    public boolean checkLastApp = false;
    public boolean checkAbnormalMemory = true;
    public boolean checkCloudControl = true;
    public boolean getMemory = false;

    public ArrayList scanExtensionList = new ArrayList();

}
