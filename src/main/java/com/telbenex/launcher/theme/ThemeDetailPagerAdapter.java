/*
 * Supplies one ImageView per preview page of a theme detail screen, taking page count and width
 * from the shared DIYThemeDetail. Each new page gets a placeholder color, is added to
 * detail.pageViews, and starts an asynchronous image load whose source depends on the kind of
 * theme item. DIY items and installed themes load through a per-page callback that sets the
 * bitmap, while other themes load a URL through one adapter-wide PreviewImageCallback. destroyItem
 * removes the view from both the container and pageViews.
 */
package com.telbenex.launcher.theme;

import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telbenex.support.view.PagerAdapter;
import com.launcher.Halloween.phone.os.R;

import org.json.JSONObject;

class ThemeDetailPagerAdapter extends PagerAdapter {

    final DIYThemeDetail detail;
    private FrameLayout.LayoutParams pageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    /**
     * Created once from detail and used for every URL-based page, unlike the RequestCallback built
     * per page.
     */
    private PreviewImageCallback imageCallback;

    public ThemeDetailPagerAdapter(DIYThemeDetail detail) {
        super();
        this.detail = detail;
        imageCallback = new PreviewImageCallback(detail);
    }

    @Override
    public float getPageWidth(int position) {
        return detail.pageWidth;
    }

    @Override
    public int getCount() {
        return detail.pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final ImageView iv = new ImageView(container.getContext());
        // With a single page the color is the image content, centered; with several it is the
        // background, and any loaded bitmap is stretched to fill the view.
        if (detail.pageCount == 1) {
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iv.setImageResource(R.color.personal_list_item_bg);
        } else {
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setBackgroundResource(R.color.personal_list_item_bg);
        }

        detail.pageViews.add(iv);
        // Built per page so it closes over this page's view; onLoaded puts the bitmap into it,
        // while per-item results go to onImageLoadedAt, which does nothing.
        com.telbenex.launcher.request.RequestCallback callback = new com.telbenex.launcher.request.RequestCallback() {
            @Override
            public void onLoaded(JSONObject requestParams, Object reqeuestData) {
                showBitmap(requestParams, (BitmapResult) reqeuestData);

            }

            public void showBitmap(JSONObject requestParams, BitmapResult bitmapResult) {
                if (iv != null && bitmapResult != null) {
                    iv.setImageBitmap(bitmapResult.bitmap);
                }
            }

            @Override
            public void onItemLoaded(JSONObject requestParams, int flag, Object reqeuestData) {
                onImageLoadedAt(requestParams, flag, (BitmapResult) reqeuestData);

            }

            public void onImageLoadedAt(JSONObject requestParams, int flag, BitmapResult bitmapResult) {
            }

        };
        if (detail.themeItem instanceof com.telbenex.launcher.theme.DiyItem) {
            // DIY previews pass flag 1 and the page position; installed themes pass flag 2 and the
            // preview resource id found at the same position.
            ThemeManager2.getInstance().loadDiyPreview(detail.themeItem.getThemeKey(), (DiyItem) detail.themeItem, callback, 1, position);
        } else if (detail.themeItem instanceof InstalledThemeItem) {
            // Without preview ids no load starts and the page keeps its placeholder.
            if (detail.previewIds != null && detail.themeItem != null) {
                final int imageRes = detail.previewIds.get(position);
                ThemeManager2.getInstance().loadPreview(imageRes, detail.themeItem.getThemeKey(), callback, 2);
            }
        } else {
            if (detail.imageUrls != null) {
                String url = detail.imageUrls.get(position);
                // The URL is kept as the view's tag, and the result goes to the shared
                // imageCallback instead of the per-page callback.
                iv.setTag(url);
                ThemeManager2.getInstance().loadImage(url, imageCallback);
            }
        }
        iv.setOnClickListener(detail);
        // Click sounds are turned off while the remote service reports silent mode.
        boolean isSilenced = false;
        try {
            if (detail.serviceHolder != null && detail.serviceHolder.getService() != null) {
                isSilenced = detail.serviceHolder.getService().isSilent();
            }
        } catch (RemoteException e) {
            // If the remote call fails, isSilenced stays false, so click sounds stay on.
            e.printStackTrace();
        }
        iv.setSoundEffectsEnabled(!isSilenced);
        container.addView(iv, pageParams);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        detail.pageViews.remove(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
