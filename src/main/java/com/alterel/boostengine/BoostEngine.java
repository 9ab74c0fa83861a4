/*
 * Task identifiers are distinct powers of two, so several tasks can be combined into one bit mask.
 */
package com.alterel.boostengine;

public class BoostEngine {

    public static int BOOST_TASK_MEM = 1;
    public static int BOOST_TASK_CPUTEMP = 2;
    public static int BOOST_TASK_AUTOSTART = 4;
    public static int BOOST_TASK_ABNORMAL = 8;
}
