/*
 * Callback that receives one promotion result as an untyped object.
 */
package com.telbenex.launcher.promotion;

public interface PromotionCallback {    
    public void onResult(Object item);
}
