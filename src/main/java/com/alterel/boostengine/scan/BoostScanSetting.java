/*
 * The engine reads taskType first, then looks up that type's settings in mSettings.
 */
package com.alterel.boostengine.scan;

import java.util.HashMap;
import java.util.Map;

/**
 * What a boost scan does: its task type (BoostEngine.BOOST_TASK_*) and each task's settings.
 */
public class BoostScanSetting {
    public int taskType;
    public Map<Integer, BaseScanSetting> mSettings = new HashMap<Integer, BaseScanSetting>();
}
