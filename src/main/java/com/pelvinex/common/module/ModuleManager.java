package com.pelvinex.common.module;

/**
 * The locker's module registry, held by LockerService. No module is registered in this program.
 */
public class ModuleManager {
}
