/*
 * Pager adapter that builds one BitmapPreviewView page per position, with host.pageCount pages in
 * all. Each page shows an hourglass background until its bitmap arrives, and it is added to
 * host.pageViews. The host's flags pick the image source. With useIds it loads an icon by id, with
 * useCategory it loads by category and position, and otherwise a keyed bitmap load answers through
 * the shared PreviewBitmapCallback. destroyItem detaches the page and drops it from pageViews.
 */
package com.telbenex.launcher.theme;

import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telbenex.launcher.request.RequestCallback;
import com.telbenex.support.view.PagerAdapter;
import com.launcher.Halloween.phone.os.R;

import org.json.JSONObject;

class PreviewPagerAdapter extends PagerAdapter {

    /**
     * One full-size layout params object, shared by every page.
     */
    private FrameLayout.LayoutParams params;
    private PreviewBitmapCallback callback;
    final ThemePreviewHost host;

    @Override
    public Object instantiateItem(ViewGroup container, int pos) {
        return createPage(container, pos);
    }

    public PreviewPagerAdapter(ThemePreviewHost host) {
        super();
        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        this.host = host;
        callback = new PreviewBitmapCallback(host);
    }

    @Override
    public int getCount() {
        return host.pageCount;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough
        // to match them.
        return arg0 == arg1;
    }

    public View createPage(ViewGroup container, int pos) {

        final BitmapPreviewView preview = new BitmapPreviewView(host.getContext());
        preview.setBackgroundResource(R.drawable.hourglass);
        // The page is registered before its load starts, so a keyed result that arrives at once
        // can already find it.
        host.pageViews.add(preview);

        // load
        if (host.useIds) {
            int id = (Integer) host.ids.get(pos);
            // This callback holds the page directly, so it needs no tag; only the unsequenced
            // result sets the bitmap.
            ThemeManager2.getInstance().loadIcon(id, host.size, new RequestCallback() {

                @Override
                public void applyBitmap(JSONObject json, int seq, Object result) {
                    applyBitmap(json, seq, (BitmapResult) result);
                }

                @Override
                public void applyBitmap(JSONObject json, Object result) {
                    applyBitmap(json, (BitmapResult) result);
                }

                public void applyBitmap(JSONObject json, BitmapResult result) {
                    if (preview != null && result != null) {
                        preview.setBitmap(result.bitmap);
                    }
                }

                public void applyBitmap(JSONObject json, int seq, BitmapResult result) {
                }

            }, 0);
        } else if (host.useCategory) {
            // Category loads also pass the pager position.
            ThemeManager2.getInstance().loadIcon(host.size, host.category, new RequestCallback() {

                @Override
                public void applyBitmap(JSONObject json, int seq, Object result) {
                    applyBitmap(json, seq, (BitmapResult) result);
                }

                @Override
                public void applyBitmap(JSONObject json, Object result) {
                    applyBitmap(json, (BitmapResult) result);
                }

                public void applyBitmap(JSONObject json, BitmapResult result) {
                    if (preview != null && result != null) {
                        preview.setBitmap(result.bitmap);
                    }
                }

                public void applyBitmap(JSONObject json, int seq, BitmapResult result) {
                }

            }, 0, pos);
        } else {
            String key = (String) host.keys.get(pos);
            // The tag is the key that PreviewBitmapCallback compares each result against.
            preview.setTag(key);
            ThemeManager2.getInstance().loadBitmap(key, callback);
        }

        // Clicks stay audible unless the remote service reports silent. A missing remote or
        // service, or a RemoteException, leaves sound on.
        boolean noSound = false;
        try {
            if (host.remote != null && host.remote.getService() != null) {
                noSound = host.remote.getService().isSilent();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // The host handles clicks for every page.
        preview.setOnClickListener(host);
        preview.setSoundEffectsEnabled(!noSound);
        container.addView(preview, params);
        return preview;
    }

    @Override
    public void destroyItem(ViewGroup container, int pos, Object view) {
        container.removeView((View) view);
        // Once removed, the page no longer receives keyed results; pageViews may be null here, so
        // it is checked first.
        if (host.pageViews != null) {
            host.pageViews.remove(view);
        }
    }

}
