/*
 * Process-wide registry for AdMob native ads: it decides from the device model whether ads are
 * enabled, initializes the Mobile Ads SDK only when they are, and keeps the last ad data
 * registered for each placement key. loadBlacklistConfig must run before initAds or isEnabled give
 * a useful answer, because enabled starts out false.
 */
package com.telbenex.launcher.ad2;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.telbenex.launcher.infra.core.DeviceInfo;

import java.util.HashMap;

public class AdManager
{

/*Fields*/
  private static AdManager instance = new AdManager();
  /**
   * Keyed by placement id; NativeAdLoader reads it to reuse an ad that is neither expired nor
   * shown.
   */
  private HashMap adMap;
  private boolean enabled;

/*Constructors*/
  private AdManager()
  {
    adMap = new HashMap();
  }

/*Methods*/
  public static AdManager getInstance()
  {
    return instance;
  }

  public void initAds(Context context)
  {
    if (enabled)
    {
      MobileAds.initialize(context, "ADMOB_APP_ID_PLACEHOLDER");
      return;
    } else
    {
      return;
    }
  }

  /**
   * A second registration under the same key replaces the earlier data.
   */
  public void registerAd(String adPkg, AdMobAdData data)
  {
    adMap.put(adPkg, data);
  }

  /**
   * Returns null when nothing was registered for the key.
   */
  public AdMobAdData getAd(String adPkg)
  {
    return (AdMobAdData)adMap.get(adPkg);
  }

  // Ads stay disabled on the listed device models
  public void loadBlacklistConfig()
  {
    String model = DeviceInfo.model;
    // Each name is lower-cased before equals, so a model matches only when DeviceInfo.model holds
    // exactly that lower-case text; for example a model of gt-i9060 leaves ads disabled.
    if ("Lenovo A316i".toLowerCase().equals(model) || "GT-I9060".toLowerCase().equals(model)
        || "GT-P3100".toLowerCase().equals(model) || "GM Discovery II+".toLowerCase().equals(model)
        || "S4K".toLowerCase().equals(model) || "Lenovo S580".toLowerCase().equals(model)
        || "SMART MAX 4.0".toLowerCase().equals(model) || "NokiaX2DS".toLowerCase().equals(model)
        || "Nokia_XL".toLowerCase().equals(model) || "Z970".toLowerCase().equals(model)
        || "GT-N7105".toLowerCase().equals(model) || "IM-A910S".toLowerCase().equals(model)
        || "HUAWEI SCL-L01".toLowerCase().equals(model) || "4013M".toLowerCase().equals(model)
        || "6016A".toLowerCase().equals(model) || "4024D".toLowerCase().equals(model)
        || "GT-S7275R".toLowerCase().equals(model) || "Huawei Y336-U02".toLowerCase().equals(model)
        || "Samsung Galaxy J1".toLowerCase().equals(model) || "Samsung Galaxy Tab3 Lite 7.0".toLowerCase().equals(model)
        || "Samsung Galaxy Grand Neo Plus".toLowerCase().equals(model)
        || "Samsung Galaxy J1 Ace".toLowerCase().equals(model)
        || "Samsung Galaxy Tab3 Lite 7.0".toLowerCase().equals(model)
        || "Samsung Galaxy S3 Neo".toLowerCase().equals(model) || "Samsung Galaxy Tab4 7.0".toLowerCase().equals(model)
        || "Samsung Galaxy Grand2".toLowerCase().equals(model) || "GT-S7272".toLowerCase().equals(model))
    {
      enabled = false;
    } else
    {
      enabled = true;
    }
  }

  public boolean isEnabled()
  {
    return enabled;
  }
}
