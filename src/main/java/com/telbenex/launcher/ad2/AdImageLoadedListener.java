/*
 * Reports a finished ad image fetch to the NativeAdLoader that started it: a usable bitmap marks
 * the AdMobAdData's image as loaded and delivers both, anything else reports failure.
 */
package com.telbenex.launcher.ad2;

import com.telbenex.business.sdk.bitmapcache.ImageLoadListener;
import com.telbenex.business.sdk.bitmapcache.SharedBitmap;

import java.lang.ref.WeakReference;

class AdImageLoadedListener
  implements ImageLoadListener
{

/*Fields*/
  private WeakReference loaderRef;
  private AdMobAdData adData;

/*Constructors*/
  public AdImageLoadedListener(NativeAdLoader loader, AdMobAdData adData)
  {
    loaderRef = new WeakReference(loader);
    this.adData = adData;
  }

/*Methods*/

  @Override
  public void imageLoaded(SharedBitmap bitmap)
  {
    NativeAdLoader loader = (NativeAdLoader)loaderRef.get();
    if (loader != null)
    {
      if ((bitmap != null) && (bitmap.getBitmap() != null))
      {
        adData.setImageLoaded(true);
        loader.notifyLoaded(adData, bitmap.getBitmap());
      } else
      {
        loader.notifyFailed();
      }
      // Runs on both outcomes, clearing the loader's loading flag so a later load() is accepted.
      loader.stopTimeout();
    }
  }
}
