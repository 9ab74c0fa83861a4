package com.pelvinex.common.control;

/** The locker's status, held by LockerService; the switches themselves live in LockerSwitchController. */
public class StatusManager {
}
