package com.alterel.activitymanagerhelper;

/**
 * ActivityManagerHelper's record of a process's memory; the helper gives none yet
 * (getProcessMemoryInfo), so the boost scan asks the system and procfs itself.
 */
public class MemoryInfo {
}
