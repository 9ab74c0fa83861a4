/*
 * Promotion handler of type 4 that supplies exactly one notification item per request. setCallback
 * stores a pending callback and forces a refresh through PromotionManager. The answer then arrives
 * through onNofity, onNoPush or onException, and each delivers one PushData and clears the
 * callback. A valid server notification is used and its id remembered. Otherwise one of four
 * built-in items is chosen in rotation. The state is kept in ScreenSaverPrefs in screen-saver mode
 * and in AppSettings otherwise.
 */
package com.telbenex.launcher.promotion.handler;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.menu.setting.AppSettings;
import com.telbenex.launcher.notification.push.PushData;
import com.telbenex.launcher.promotion.DataSourceTypes;
import com.telbenex.launcher.promotion.PromotionCallback;
import com.telbenex.launcher.promotion.PromotionManager;
import com.telbenex.launcher.util.AppInfoUtils;
import com.telbenex.launcher.util.ScreenSaverPrefs;
import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class NotificationPushHandler implements DataSourceTypes {

    /**
     * Four local fallback items, built once in the constructor and indexed 0 to 3 by pickNextItem.
     */
    private ArrayList<PushData> notificationItems = new ArrayList<PushData>(4); 
    /**
     * At most one pending request. Any result path delivers once and resets it to null.
     */
    private PromotionCallback callback;

    public NotificationPushHandler(Context context) {
        buildItems();
    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public String getData() {
        // Sends the id of the last server notification shown so the server can pick the next one.
        // Returns null if building the JSON fails.
        ThreadUtils.checkThread(8);
        
        // get last notification id
        JSONObject jsonObject = new JSONObject();
        String lastdatasId = null;
        try {
          if (LauncherApplication.isScreenSaverMode()) {
              lastdatasId = ScreenSaverPrefs.getInstance().getNotificationLastPushId();                 
          } else {
              lastdatasId = AppSettings.getInstance().getLastPushdatasIdForNotificationBar();
          }   
          jsonObject.put("id", lastdatasId);      
          return jsonObject.toString();
       } catch (Exception e) {
           e.printStackTrace();
       }        

        return null;
    }

    @Override
    public void onBeforeRequest() {

    }

    @Override
    public void onNofity(String responseString) {
        ThreadUtils.checkThread(8);

        // Responses arriving with no pending callback are ignored, so no id is saved for them.
        if (callback != null) {
            PushData item = parseNotification(responseString);          

            if (item == null) {
                item = pickNextItem();
            } else {
                // Only a valid server item updates the stored id that getData reports on the next
                // request.
                if (LauncherApplication.isScreenSaverMode()) {
                    ScreenSaverPrefs.getInstance().setNotificationLastPushId(item.id);
                } else {
                    AppSettings.getInstance().setLastPushdatasIdForNotificationBar(
                          item.id);
                }
            }

            if (callback != null) {
                callback.onResult(item);
                callback = null;
            }
        }
    }

    /**
     * With no push from the server, the caller still gets a local item.
     */
    @Override
    public void onNoPush() {       
        if (callback != null) {           
            PushData item = pickNextItem();

            callback.onResult(item);   
            callback = null;
        }
    }

    @Override
    public void onException(Exception e) {
        if (callback != null) {           
            PushData item = pickNextItem(); 
            
            callback.onResult(item);   
            callback = null;
        }
        
    }

    @Override
    public String getVersion() {
        return AppInfoUtils.getVersionName();
    }

    public void setCallback(PromotionCallback callback) {
        // A second call while a request is pending is ignored. The forced refresh is required
        // because this type is registered with interval -2 and is otherwise never run.
        if (callback != null && this.callback == null) {
            ThreadUtils.checkThread(8);

            this.callback = callback;
            PromotionManager.getInstance().refreshHandler(getType(), true);
        }
    }

    /**
     * Returns null for empty text, malformed JSON, or an item that fails validation. onNofity then
     * falls back to pickNextItem.
     */
    private PushData parseNotification(String responseString) {

        if (!TextUtils.isEmpty(responseString)) {
            try {                    
               PushData item = new PushData();
               JSONObject recommandChild = new JSONObject(responseString);          
               item.id = recommandChild.optString("id");
               item.title = recommandChild.optString("title");
               item.description = recommandChild.optString("description");
               item.iconUrl = recommandChild.optString("icon_url");
               item.buttonText = recommandChild.optString("button_text");
               item.action = recommandChild.optString("action");
               item.priority = recommandChild.optInt("priority");

               if (isValidNotification(item)) {
                   return item;
               }               
           } catch (Exception e) {
               e.printStackTrace();
           }                  
        }
      
       return null;
    }

    /**
     * Only title and icon URL are required. Id, description, button text and action may be empty.
     */
    private boolean isValidNotification(PushData item) {
        boolean ret = true;
        if (TextUtils.isEmpty(item.title)
                || TextUtils.isEmpty(item.iconUrl)) {
            ret = false;
        }
        return ret;
    }

    /**
     * Advances a stored index through 0 to 3 and saves it before returning the item. For example,
     * a stored 3 gives 0 and a stored -1 gives 0. Any negative remainder is clamped to 0, so the
     * index always stays within the four items.
     */
    private PushData pickNextItem() {
        int lastRandomId;

        if (LauncherApplication.isScreenSaverMode()) {
            lastRandomId = ScreenSaverPrefs.getInstance().getLocalNotificationLastPushId();           
        } else {
            lastRandomId = AppSettings.getInstance().getLocalLastPushdatasIdForNotificationBar();
        }
        
        int newId = (lastRandomId + 1) % 4;
        if (newId < 0) {
            newId = 0;
        }        
       
        // save id
        if (LauncherApplication.isScreenSaverMode()) {
            ScreenSaverPrefs.getInstance().setLocalNotificationLastPushId(newId);
        } else {
            AppSettings.getInstance().setLocalLastPushdatasIdForNotificationBar(newId);
        }

        return notificationItems.get(newId);
    }
    
    /**
     * Builds the items only while the list is empty. Each item uses string and icon resources
     * instead of server text, sets priority 2, and stores an intent URI whose boolean extra marks
     * which local feature it came from.
     */
    private void buildItems() {
        if (notificationItems.size() == 0) {
            PushData boostItem = new PushData(); 
            Intent boostIntent = new Intent();
            boostIntent.putExtra("Boost_from_Notification_Push", true);
            boostIntent.putExtra("Set_Default_from_Notification_Push", true);
            boostItem.useAlternate = true;
            boostItem.titleRes = R.string.notification_boost_title;
            boostItem.descriptionRes = R.string.notification_boost_desc;
            boostItem.buttonRes = R.string.notification_boost_button;
            boostItem.iconRes = R.drawable.ic_launcher;
            boostItem.action = boostIntent.toUri(0);
            boostItem.priority = 2;
            notificationItems.add(boostItem);
            
            PushData wallpaperItem = new PushData();
            Intent wallpaperIntent = new Intent();
            wallpaperIntent.putExtra("Wallpaper_from_Notification_Push", true);
            wallpaperItem.useAlternate = true;
            wallpaperItem.titleRes = R.string.notification_wallpaper_title;
            wallpaperItem.descriptionRes = R.string.notification_wallpaper_desc;
            wallpaperItem.buttonRes = R.string.notification_wallpaper_button;
            wallpaperItem.iconRes = R.drawable.ic_launcher;
            wallpaperItem.action = wallpaperIntent.toUri(0);
            wallpaperItem.priority = 2;
            notificationItems.add(wallpaperItem);
            
            PushData effectItem = new PushData();
            Intent effectIntent = new Intent();
            effectIntent.putExtra("AnimationSetting_from_Notification_Push", true);
            effectItem.useAlternate = true;
            effectItem.titleRes = R.string.notification_effect_title;
            effectItem.descriptionRes = R.string.notification_effect_desc;
            effectItem.buttonRes = R.string.notification_effect_button;
            effectItem.iconRes = R.drawable.ic_launcher;
            effectItem.action = effectIntent.toUri(0);
            effectItem.priority = 2;
            notificationItems.add(effectItem);
            
            PushData sortItem = new PushData();
            Intent sortIntent = new Intent();
            sortIntent.putExtra("SortApps_from_Notification_Push", true);
            sortItem.useAlternate = true;
            sortItem.titleRes = R.string.notification_sortapps_title;
            sortItem.descriptionRes = R.string.notification_sortapps_desc;
            sortItem.buttonRes = R.string.notification_sortapps_button;
            sortItem.iconRes = R.drawable.ic_launcher;
            sortItem.action = sortIntent.toUri(0);
            sortItem.priority = 2;
            notificationItems.add(sortItem);
        }
    }
}
