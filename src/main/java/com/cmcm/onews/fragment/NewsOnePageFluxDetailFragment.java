/*
 * Detail fragment that shows one news item's URL in a DetailWebView and can leave the page on its
 * own. onNewsChanged loads the URL, adding a fontSize parameter for one display type, records it
 * as loadedUrl and schedules an auto-exit task. EventReadTime updates readSeconds for that URL.
 * When the delay expires with fewer read seconds than the configured minimum, the item is reopened
 * in a new detail activity and the current activity finishes. EventPageFinished for the loaded URL
 * sends the ready message and the page-end report once. onDestroyView cancels the pending task and
 * destroys the WebView, while the touch and Chrome clients feed visibility and progress reports.
 */
package com.cmcm.onews.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cmcm.onews.core.Logger2;
import com.cmcm.onews.core.NewsManager;
import com.cmcm.onews.core.ONewsGlobals;
import com.cmcm.onews.event.DetailReporter;
import com.cmcm.onews.event.Event;
import com.cmcm.onews.event.EventPageFinished;
import com.cmcm.onews.event.EventReadTime;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.NewsStatus;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.ui.DetailWebView;
import com.cmcm.onews.ui.DetailWebViewTouchListener;
import com.cmcm.onews.ui.NewsOnePageDetailActivity;
import com.cmcm.onews.ui.scenario.ScenarioReporter;
import com.cmcm.onews.util.NetworkUtils;

import java.lang.reflect.Method;

public class NewsOnePageFluxDetailFragment extends NewsOnePageDetailFragment {

    /**
     * Created in setupWebView, then destroyed and nulled in initViews, so it is null after
     * onDestroyView.
     */
    DetailWebView webView;

    /** Visibility state reported by the touch listener */
    final int STATE_IDLE = 0;
    final int STATE_SHOWN = 1;
    final int STATE_HIDDEN = -1;
    /**
     * Starts idle, so the first onShow or onHide is always reported.
     */
    int visibilityState = STATE_IDLE;

    /**
     * Last read time in seconds from an EventReadTime whose URL matched loadedUrl; the auto-exit
     * task compares it with the configured minimum.
     */
    int readSeconds;
    /**
     * The exact string passed to loadUrl, including any fontSize suffix; events are matched
     * against it by string equality.
     */
    private String loadedUrl;
    /**
     * Set by the first accepted EventPageFinished, so the ready message and page-end report go out
     * once per fragment instance.
     */
    private boolean offlineHandled = false;

    /**
     * Delay in milliseconds before the auto-exit check, taken from the default jump group's Wi-Fi
     * or mobile value; it is 0 until loadNewsData sets it.
     */
    int exitDelayMs = 0;
    /**
     * Set by the auto-exit task just before leaving; it stops further progress reports.
     */
    boolean exiting = false;
    /**
     * Held so onDestroyView can remove it from the handler; null when nothing is scheduled.
     */
    private Runnable autoExitTask;

    @Override
    public DetailWebView getWebView() {
        return webView;
    }

    /**
     * Packs the item and its context into the arguments; ":scenario" is read back by
     * NewsBaseFragment.onCreate.
     */
    public static NewsOnePageFluxDetailFragment newInstance2(NewsItem mNews, ONewsScenario scenario, int from, String relatedContentId, String upack) {
        NewsOnePageFluxDetailFragment fragment = new NewsOnePageFluxDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(":scenario", scenario);
        args.putInt(":from", from);
        args.putSerializable(":news", mNews);
        args.putString(":related_contentid", relatedContentId);
        args.putString(":related_upack", upack);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.debug("NewsWebViewFluxDetailFragment mONews=" + news);
    }

    private void initViews() {
        // Tears the WebView down: it is detached from its parent first, then its children are
        // removed and it is destroyed, and the reference is dropped so the null checks in onResume
        // and onPause skip it.
        if (null != webView) {
            try {
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger2.debug("NewsOnePageFluxDetailFragment onDestroyView");
        // Removing the pending task keeps it from running against a fragment whose view and
        // WebView are gone.
        if (autoExitTask != null) {
            Logger2.debug("NewsOnePageFluxDetailFragment onDestroyView  removeCallbacks ");
            handler.removeCallbacks(autoExitTask);
            autoExitTask = null;
        }
        initViews();
    }

    @Override
    protected void onNewsChanged(NewsItem newsItem) {
        // Shows the placeholder and reports loading before the page starts.
        spaceHolder.setVisibility(View.VISIBLE);
        DetailReporter.reportLoading(true);
        // With no URL nothing is loaded and loadedUrl keeps its old value, yet loadNewsData still
        // runs and may schedule the exit check.
        if (news.getUrl() != null) {
            String urlWithParameter = news.getUrl() + fontSizeParams();
            Logger2.debug("urlWithParameter : " + urlWithParameter);
            getWebView().loadUrl(urlWithParameter);
            loadedUrl = urlWithParameter;
        }
        loadNewsData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }

        // Invokes WebView.onPause a second time through reflection; any exception, including one
        // from a null webView, is swallowed.
        try {
            Class<?> cls = Class.forName("android.webkit.WebView");
            Method method = cls.getMethod("onPause", (Class[]) null);
            method.invoke(webView, (Object[]) null);
        } catch (Exception e) {
        }
    }

    private String fontSizeParams() {
        String keepedPosParams = "";
        if ("0x08".equals(news.getDisplayType())) {
            keepedPosParams = news.getUrl().contains("?") ? "&" : "?";
            keepedPosParams += "fontSize=" + fontSize;
        }
        return keepedPosParams;
    }

    private void loadNewsData() {
        // Auto exit is scheduled only when the feature is enabled, the device is connected and a
        // "default" jump group exists.
        if (ONewsGlobals.instance.isAutoJumpEnabled() && NetworkUtils.isConnected(getActivity())) {
            if (ONewsGlobals.instance.getJumpConfig() != null && ONewsGlobals.instance.getJumpConfig().getGroup("default") != null) {
                //网络连接正常
                exitDelayMs = 0;
                // Wi-Fi and mobile connections use separate delays from the same group.
                if (NetworkUtils.isWifi(getActivity())) {
                    exitDelayMs = ONewsGlobals.instance.getJumpConfig().getGroup("default").getWifiDelay();
                } else {
                    exitDelayMs = ONewsGlobals.instance.getJumpConfig().getGroup("default").getMobileDelay();
                }

                autoExitTask = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The check runs once after the delay. If the user has read for less
                            // than the minimum seconds, the item is reopened in a new detail
                            // activity and this one closes; otherwise nothing happens.
                            if (readSeconds < ONewsGlobals.instance.getJumpConfig().getGroup("default").getMinReadSeconds()) {
                                isVisibleToUser = false;
                                exiting = true;

                                // Sets the item's status to NewsStatus.of(2) and passes only the
                                // 0x10000 bit of the manager's flags to the new activity.
                                news.setStatus(NewsStatus.of(2));
                                NewsOnePageDetailActivity.start(getActivity(), news, scenario, from, NewsManager.INSTAMCE.getFlags() & 0x10000);

                                // Both from 55 and from 56 send the keyed report with
                                // relatedContentId, and any other value sends the plain one; each
                                // report carries the delay as a string.
                                if (from == 55) {
                                    ScenarioReporter.reportKeyedItemAlt(news, scenario, relatedContentId, "" + exitDelayMs);
                                } else if (from == 56) {
                                    ScenarioReporter.reportKeyedItemAlt(news, scenario, relatedContentId, "" + exitDelayMs);
                                } else {
                                    ScenarioReporter.reportItemAlt(news, scenario, "" + exitDelayMs);
                                }

                                // Finishing with a zero transition swaps to the new activity
                                // without animation; any exception, such as one from a null
                                // activity after detach, is swallowed.
                                getActivity().finish();
                                getActivity().overridePendingTransition(0, 0);
                            }
                        } catch (Exception e) {
                        }
                    }
                };
                handler.postDelayed(autoExitTask, exitDelayMs);
            }
        }
    }

    @Override
    protected void setupWebView() {
        try {
            // Built with the application context rather than the activity.
            webView = new DetailWebView(ONewsGlobals.instance.getAppContext(), null);
            if (null != webView) {
                // Attaches the web client, then applies the settings, the Chrome client and the
                // touch listener in that order; any failure is printed and the setup stops there.
                webView.setWebViewClient(new DetailWebViewClient(this));
                loadDetailHtml();
                setupChromeClient();
                loadAdView();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadDetailHtml() {
        WebSettings webSettings = getWebView().getSettings();
        if (null != webSettings) {
            // Appends a fixed token to the platform user agent, and enables JavaScript and DOM
            // storage for the page.
            webSettings.setUserAgentString(webSettings.getUserAgentString() + " Liebao");
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setDefaultTextEncodingName("UTF-8");
            webSettings.setUseWideViewPort(true);
            webSettings.setDomStorageEnabled(true);
            // Universal access from file URLs is switched off only where that setting exists (API
            // 17+); on-screen zoom buttons are hidden on API 11+ while built-in pinch zoom stays
            // enabled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webSettings.setAllowUniversalAccessFromFileURLs(false);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webSettings.setDisplayZoomControls(false);
            }
        }
    }

    private void setupChromeClient() {
        getWebView().setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult jsResult) {
                return super.onJsAlert(view, url, message, jsResult);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress is no longer reported once the auto-exit task has started leaving.
                if (!exiting) {
                    DetailReporter.reportProgress(getWebView().getUrl(), newProgress);
                }
            }
        });
    }

    private void loadAdView() {
        getWebView().setOnDetailWebviewTouchListener(new DetailWebViewTouchListener() {
            @Override
            public void onShow() {
                // State 1 is reported only on a change to shown and state 2 only on a change to
                // hidden, so repeated callbacks do not send duplicate reports.
                if (STATE_SHOWN != visibilityState) {
                    DetailReporter.reportState(1);
                    visibilityState = STATE_SHOWN;
                }
            }

            @Override
            public void onHide() {
                if (STATE_HIDDEN != visibilityState) {
                    DetailReporter.reportState(2);
                    visibilityState = STATE_HIDDEN;
                }
            }

            @Override
            public void onTouchDown() {
            }

            @Override
            public void onTouchUp() {
            }

            @Override
            public void onTouchCancel() {
            }
        });
    }

    @Override
    public void onEvent(Event event) {
        if (!isActivityFinishing()) {
            if (event instanceof EventReadTime) {
                // Only read-time events for the exact loaded URL update readSeconds; with no URL
                // loaded, all of them are ignored.
                if (!TextUtils.isEmpty(loadedUrl) && loadedUrl.equals(((EventReadTime) event).getUrl())) {
                    readSeconds = ((EventReadTime) event).getSeconds();
                }
            } else if (event instanceof EventPageFinished) {
                // An empty loadedUrl accepts any page-finished event; otherwise the URL must match
                // exactly, and only the first accepted event counts.
                if ((TextUtils.isEmpty(loadedUrl) || loadedUrl.equals(((EventPageFinished) event).getUrl())) && !offlineHandled) {
                    sendHtmlReadyMessage();
                    DetailReporter.reportPageEnd();
                    offlineHandled = true;
                }
            } else {
                // Other events go to the base dispatcher, which checks for a finishing activity
                // again.
                super.onEvent(event);
            }

        }
    }
}
