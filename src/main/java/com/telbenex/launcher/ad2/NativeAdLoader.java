/*
 * Loads one AdMob native ad for a placement, preferring a cached AdMobAdData from AdManager and
 * otherwise requesting a fresh content or app-install ad, and reports the result to an
 * AdLoadListener. load() sets a loading flag and posts a timeout, and the completion paths here
 * call stopTimeout to clear both. Helpers such as AdImageLoadedListener call back into
 * notifyLoaded, notifyFailed and stopTimeout, while subclasses can hook onLoadStart and
 * onCacheHit.
 */
package com.telbenex.launcher.ad2;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.telbenex.business.sdk.bitmapcache.ImageCacheManager;
import com.telbenex.business.sdk.bitmapcache.SharedBitmap;
import com.telbenex.launcher.LauncherApplication;

public class NativeAdLoader
{

/*Fields*/
  protected boolean refreshEnabled;
  private AdLoadListener listener;
  private int adType;
  private Handler handler;
  /**
   * Volatile so the reset done in stopTimeout is seen by load(); while true, further load() calls
   * return without doing anything.
   */
  volatile boolean loading;
  final Runnable timeoutTask;
  protected String placementId;

/*Constructors*/
  public NativeAdLoader()
  {
    loading = false;
    // Value 2 makes load() register both the content-ad and the app-install-ad callbacks; 1 would
    // register only content ads and 0 only app-install ads.
    adType = 2;
    handler = new Handler();
    refreshEnabled = true;
    timeoutTask = new TimeoutRunnable(this);
  }

/*Methods*/

  public void setListener(AdLoadListener listener)
  {
    this.listener = listener;
  }

  public void load()
  {
    // With ads disabled the listener gets failure code -1 at once, before the placement or loading
    // checks run.
    if (!AdManager.getInstance().isEnabled())
    {
      stopTimeout();
      notifyFail(-1);
      return;
    }
    // An empty placement or a load already in flight returns silently, with no listener callback.
    if (TextUtils.isEmpty(placementId))
      return;
    if (loading)
      return;
    startTimeout();
    onLoadStart();
    AdMobAdData adData = AdManager.getInstance().getAd(placementId);
    // A cached ad is reused only when it has neither expired nor been shown yet.
    if ((adData != null) && (!adData.isExpired() && !adData.isShown()))
    {
      onCacheHit(adData);
      if (refreshEnabled)
        loadFromCache(adData);
      else
      {
        // Without refresh the cached ad is delivered with a null bitmap and no image fetch.
        notifyLoaded(adData, null);
        stopTimeout();
      }
    } else {
      NativeAdOptions nativeAdOptions = (new com.google.android.gms.ads.formats.NativeAdOptions.Builder()).setImageOrientation(2).setReturnUrlsForImageAssets(true).build();
      // Both callbacks share this one new AdMobAdData, so whichever ad type arrives fills the same
      // object.
      AdMobAdData newAd = new AdMobAdData(placementId);
      ContentAdCallback contentAdCallback = new ContentAdCallback(this, newAd);
      AppInstallAdCallback appInstallAdCallback = new AppInstallAdCallback(this, newAd);
      com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(LauncherApplication.getAppContext(), placementId);
      if ((adType == 2) || (adType == 1))
        builder.forContentAd(contentAdCallback);
      if ((adType == 2) || (adType == 0))
        builder.forAppInstallAd(appInstallAdCallback);
      builder.withAdListener(new AdLoaderListener(this)).withNativeAdOptions(nativeAdOptions);
      AdLoader loader = builder.build();
      try
      {
        loader.loadAd((new com.google.android.gms.ads.AdRequest.Builder()).build());
      }
      catch (Exception e)
      {
        // A failure thrown by loadAd is reported as -1 and ends the timeout, so the next load() is
        // not blocked.
        notifyFail(-1);
        stopTimeout();
      }
    }
  }

  final void loadFromCache(final AdMobAdData adData)
  {
    // If the image cache hands back a bitmap right away, the ad is delivered here; otherwise
    // completion rests with the AdImageLoadedListener passed to loadBitmap.
    SharedBitmap sharedBitmap = ImageCacheManager.getInstance().loadBitmap(0, adData.getImageUrl(), new AdImageLoadedListener(this, adData));
    if ((sharedBitmap != null) && (sharedBitmap.getBitmap() != null))
    {
      adData.setImageLoaded(true);
      notifyLoaded(adData, sharedBitmap.getBitmap());
      stopTimeout();
    }
  }

  protected void onLoadStart()
  {
  }

  protected void onCacheHit(AdMobAdData adData)
  {
  }

  protected void notifyFail(int err)
  {
    if (listener != null)
      listener.onFail(err);
  }

  protected void notifyLoaded(AdMobAdData adData, Bitmap bitmap)
  {
    if (listener != null)
      listener.onLoaded(adData, bitmap);
  }

  protected void notifyFailed()
  {
    if (listener != null)
      listener.onFail(-1);
  }

  protected void notifyClick()
  {
    if (listener != null)
      listener.onClick();
  }

  void stopTimeout()
  {
    loading = false;
    // removeCallbacks has no effect when no timeoutTask is pending.
    handler.removeCallbacks(timeoutTask);
  }

  private void startTimeout()
  {
    loading = true;
    // 120000 ms is two minutes.
    handler.postDelayed(timeoutTask, 120000L);
  }

  public static void loadImage(String imageUrl, BitmapLoadCallback bitmapLoadCallback)
  {
    // Same pattern as loadFromCache: a bitmap already in the cache is delivered at once, otherwise
    // the BitmapCallbackAdapter carries the later result; a null callback is never invoked here.
    SharedBitmap bitmap = ImageCacheManager.getInstance().loadBitmap(0, imageUrl, new BitmapCallbackAdapter(bitmapLoadCallback));
    if ((bitmap != null) && (bitmap.getBitmap() != null) && (bitmapLoadCallback != null))
      bitmapLoadCallback.onLoaded(bitmap.getBitmap());
  }
}
