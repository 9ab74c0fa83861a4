/*
 * One static flag, false until something sets it, that decides whether move events pass.
 */
package com.app.script.touch;

/**
 * Which touches reach the scenes' touch hooks: downs and ups always, moves only once a script
 * that handles onTouchMove has asked for them.
 */
public class TouchFilter {
    public static boolean moveEnabled;
}
