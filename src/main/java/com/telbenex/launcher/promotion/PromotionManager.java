/*
 * Process-wide entry point for promotion handlers. The first init call posts an InitTask to worker
 * thread 8; later calls return at once. initScheduler builds a PromotionScheduler and registers
 * one set of handlers for screen-saver mode and another for launcher mode. Handlers are then
 * looked up by their integer type through getHandler. A refresh is queued on the same worker
 * through refreshHandler. getHandler returns null until the scheduler exists.
 */
package com.telbenex.launcher.promotion;

import android.content.Context;

import com.alterel.boost.onetap.data.BoostThemeHandler;
import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.promotion.handler.FolderAppPushHandler;
import com.telbenex.launcher.promotion.handler.NotificationPushHandler;
import com.telbenex.launcher.promotion.handler.ScreenSaverPromotionHandler;
import com.telbenex.launcher.promotion.handler.ShortcutPromotionHandler;
import com.telbenex.launcher.promotion.handler.StyleAdapter;
import com.telbenex.launcher.promotion.handler.ThemePushIconHandler;
import com.telbenex.launcher.screensaver.promotion.ScreenSaverPushHandler;

import java.util.ArrayList;
import java.util.List;

public class PromotionManager {
    
    private static boolean initialized = false;
    
    /**
     * Creates the shared instance lazily on the first call, with no lock around the null check.
     */
    public static PromotionManager getInstance(){
        if (mInstance == null) {
            mInstance = new PromotionManager();
        }
        return mInstance;
    }
    
    private static PromotionManager mInstance;  
    
    public void init(Context context) {
        // The class lock makes only the first caller flip the flag and post the init task, so a
        // repeated init never schedules a second setup.
        synchronized (PromotionManager.class) {
            if (initialized) {
                return;
            }
            initialized = true;
        }
        Runnable runnable= new InitTask(this, context);
        
        ThreadUtils.post(8, runnable);
    }
    
    /**
     * Returns null before initScheduler has run, so callers that run early must handle a missing
     * handler.
     */
    public DataSourceTypes getHandler(int type) {
        if (scheduler != null) {
            return scheduler.getHandler(type);
        }
        return null;
    }
    
    /**
     * The work is posted to thread 8, the same worker the scheduler's register and notifyHandler
     * calls run on.
     */
    public void refreshHandler(int type, boolean force) {       
        RefreshTask task = new RefreshTask(this, type, force);
        ThreadUtils.post(8, task);
    }
    
    @SuppressWarnings("unchecked")
    final void initScheduler(Context context) {
        pendingHandlers = new ArrayList<DataSourceTypes>();
        scheduler = new PromotionScheduler(context);
        registerHandlers(context);
    }
    
    private void registerHandlers(Context context) {  
        if (scheduler != null) {   
            // Screen-saver mode registers a single handler with interval -1, which the scheduler
            // runs immediately whenever it is notified.
            if (LauncherApplication.isScreenSaverMode()) { // register in screen saver mode
                scheduler.register(new ScreenSaverPushHandler(context), -1L);                              
            } else { // register in launcher mode    
                // 86400000 ms: once a day
                scheduler.register(new ThemePushIconHandler(context), 86400000L);                
                scheduler.register(new ScreenSaverPromotionHandler(context), 86400000L); 
                scheduler.register(new ShortcutPromotionHandler(context), 86400000L);              
                // Interval -2 makes the scheduler skip this type unless a refresh is forced, so
                // notification pushes happen only on request.
                scheduler.register(new NotificationPushHandler(context), -2L);
                scheduler.register(new FolderAppPushHandler(context), 86400000L);
                scheduler.register(new StyleAdapter(context), 86400000L);
                scheduler.register(new BoostThemeHandler(context), -1L);
            }
        }
    }
    
    private List pendingHandlers = null;
    
    PromotionScheduler scheduler = null;
}
