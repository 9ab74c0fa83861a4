/*
 * Shows one news article inside a scroll view. The page is built around a single web view that is
 * held statically and shared by every instance, with share icons, an ad area and related news
 * placed below it. Creation reads the arguments, obtains and attaches that web view, and builds a
 * StyleAdapter controller driven by a FragmentHandler. It then either renders the article the web
 * view already holds or requests the detail over the network. Pause and resume detach and reattach
 * the shared web view and save and restore the scroll offset through the arguments bundle.
 * Scrolling updates a read percentage that decides which related items count as shown; those are
 * reported on pause, and read statistics are reported in onDestroyView.
 */
package com.cmcm.onews.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.onews.ad.AdManager;
import com.cmcm.onews.event.AdEvent;
import com.cmcm.onews.event.AdLoadEvent;
import com.cmcm.onews.event.HeightEvent;
import com.cmcm.onews.event.NewsEvents;
import com.cmcm.onews.event.ProgressEvent;
import com.cmcm.onews.event.StateEvent;
import com.cmcm.onews.event.StyleEvent;
import com.cmcm.onews.event.Event;
import com.cmcm.onews.event.EventNightModeChanged;
import com.cmcm.onews.request.DetailRequest;
import com.cmcm.onews.request.ListRequest;
import com.cmcm.onews.request.DetailResponse;
import com.cmcm.onews.request.RelatedNewsQuery;
import com.cmcm.onews.core.ColorRes;
import com.cmcm.onews.core.DimenRes;
import com.cmcm.onews.core.IdRes;
import com.cmcm.onews.core.LayoutRes;
import com.cmcm.onews.core.Logger2;
import com.cmcm.onews.core.ONewsGlobals;
import com.cmcm.onews.core.NewsManager;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.service.LocalServiceSdk;
import com.cmcm.onews.stats.StatsReporter;
import com.cmcm.onews.theme.ThemeHelper;
import com.cmcm.onews.ui.NewsOnePageDetailActivity;
import com.cmcm.onews.ui.NewsWebView;
import com.cmcm.onews.ui.ObservableScrollView;
import com.cmcm.onews.ui.ScrollListener;
import com.cmcm.onews.ui.ScrollViewListener;
import com.cmcm.onews.ui.ShareIconsHelper;
import com.cmcm.onews.ui.scenario.ScenarioReporter;
import com.cmcm.onews.ui.widget.RelatedNewsView;
import com.cmcm.onews.util.ActivityUtils;
import com.cmcm.onews.util.DeviceUtils;
import com.cmcm.onews.util.DimensionUtils;
import com.cmcm.onews.util.PackageUtils;
import com.cmcm.onews.util.share.ShareHelper;
import com.cmcm.onews.util.template.WebViewPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NewsOnePageDetailFragment extends NewsBaseFragment implements ScrollViewListener  {

    public boolean isVisibleToUser() {
        return isVisibleToUser;
    }

    /**
     * Packs everything into the arguments Bundle under colon-prefixed keys, so that onCreate can
     * read it back, including after the framework recreates the fragment.
     */
    public static NewsOnePageDetailFragment newInstance(NewsItem news, ONewsScenario scenario, int from, String relatedContentId, String relatedUpack){
        NewsOnePageDetailFragment f = new NewsOnePageDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(":scenario", scenario);
        args.putInt(":from", from);
        args.putSerializable(":news", news);
        args.putString(":related_contentid", relatedContentId);
        args.putString(":related_upack", relatedUpack);
        f.setArguments(args);
        return f;
    }

    /**
     * Origin code of the article; the value 4 switches on cache-enabled detail requests and the
     * upack handling in onDetailLoaded.
     */
    protected int from;
    protected NewsItem news;
    private boolean hasAdLoaded = false;
    protected boolean isVisibleToUser = true;
    /**
     * Static, so every fragment instance shares one web view obtained from WebViewPool; onPause
     * and onResume move it between layouts.
     */
    private static NewsWebView sharedWebView;
    String newsId;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    //Layout
    protected View rootContainer;
    ObservableScrollView rootScrollView;
    private LinearLayout webViewLayout;
    protected RelativeLayout adLayout;
    protected LinearLayout sharedLayout;
    protected LinearLayout relateRootLayout;
    protected LinearLayout relatedNewsLayout;
    protected View spaceHolder;

    public NewsWebView getWebView() {
        return sharedWebView;
    }
    protected FragmentHandler detailHandler;
    StyleAdapter webViewController;
    protected int fontSize;
    /**
     * Empty unless a detail result with from == 4 sets it to the response upack; onDestroyView
     * passes it to the read report and then clears it.
     */
    private String shareChannel = "";
    /**
     * Both maps are keyed by content id; after collectNewsValues the keys stay with null values,
     * so an item is collected at most once.
     */
    private Map relatedShownMap = new HashMap();
    private Map relatedClickedMap = new HashMap();
    /**
     * Related items ordered as reportReadProgress expects: later entries need deeper scrolling
     * before they count as shown.
     */
    List readProgressNews = new ArrayList();
    private String relatedUpack;
    protected String relatedContentId;
    NewsOnePageDetailActivity activity;
    int scrollPosition;
    private Bundle savedState;
    String relatedUpackShown = "";
    String relatedUpackClicked = "";
    ScrollListener scrollListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        if(args != null){
            from = args.getInt(":from");
            news = (NewsItem) args.getSerializable(":news");
            scenario = (ONewsScenario) args.getParcelable(":scenario");
            relatedContentId = args.getString(":related_contentid");
            relatedUpack = args.getString(":related_upack");
            Logger2.log("DetailFragment mONews="+news);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.onews__fragment_news_detail, container, false);
        rootScrollView = (ObservableScrollView) view.findViewById(IdRes.root_layout);
        rootScrollView.setScrollViewListener(this);
        rootContainer = view.findViewById(IdRes.root_container);
        webViewLayout = (LinearLayout) view.findViewById(IdRes.webviewLayout);
        adLayout = (RelativeLayout) view.findViewById(IdRes.ad_layout);

        sharedLayout = (LinearLayout) view.findViewById(IdRes.shared_layout);
        relateRootLayout = (LinearLayout) view.findViewById(IdRes.relate_root_layout);
        relatedNewsLayout = (LinearLayout) view.findViewById(IdRes.relatednews_layout);

        spaceHolder = view.findViewById(IdRes.spaceholder);
        // Articles opened with from == 4, or any article while the device is in cache mode, are
        // treated as cached; this gates ad exposure and is passed to the controller and related
        // views.
        isFromCache = (4 == from) || DeviceUtils.getInstance(getActivity()).isCacheMode();
        // The related, share and spacer sections start hidden, and later steps such as
        // showRelatedNews and setupShareIcons reveal them.
        relateRootLayout.setVisibility(View.GONE);
        sharedLayout.setVisibility(View.GONE);
        spaceHolder.setVisibility(View.GONE);
        // Order matters: initViews obtains and attaches the web view and builds webViewController,
        // loadNewsData then gives the web view this article, and onNewsChanged needs both before
        // rendering.
        initViews();
        loadNewsData();
        // Passing the fragment's own news makes the content id check inside onNewsChanged pass, so
        // this either renders now or posts a news-changed event.
        onNewsChanged(news);
        reportAdExposure();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Any exception here, for example from a missing controller or web view, is only printed,
        // so the read report below still runs.
        try{
            super.onDestroyView();
            // A progress value still at -1 means no scroll was ever measured, so one measurement
            // is taken before reporting.
            if(readProgress < 0){
                updateReadProgress();
            }
            webViewController.release();
            // The ad manager is released only when the shared web view still shows this fragment's
            // article.
            if(newsId.equals(getWebView().getONews().getContentId())){
                AdManager.getInstance().release();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        Logger2.log("onDestroyView");
        if (getWebView() != null) {
            if(isVisibleToUser) {
                LocalServiceSdk.reportNewsRead(ONewsGlobals.contextHolder.getContext(), news, scenario, from, readProgress, shareChannel, getReadStep(), getReadProgress(), relatedContentId, relatedUpack);
                shareChannel = "";
            }

            // The static web view reference is dropped when its article matches the related
            // content id this fragment was opened with, so the next setupWebView takes a fresh one
            // from the pool.
            if (getWebView().getONews().getContentId().equals(relatedContentId)) {
                sharedWebView = null;
            }
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept only when hosted by the detail activity; getReadProgress, getReadStep and the upack
        // handling fall back or skip when this is null.
        if (activity instanceof NewsOnePageDetailActivity) {
            this.activity = (NewsOnePageDetailActivity) activity;
        }
    }

    /**
     * Removes the shared web view from whatever parent holds it so that another fragment can
     * attach it; failures are printed and ignored.
     */
    public void detachWebView(){
        if(getWebView() != null) {
            try {
                ViewGroup viewGroup = (ViewGroup) getWebView().getParent();
                if(viewGroup != null) {
                    viewGroup.removeView(getWebView());
                    Logger2.log("[OnPause]detachWebView");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * A view can have only one parent, and addView on a view that already has one throws. With
     * clearRemove the web view is always pulled from its old parent and added here. Without it,
     * the web view is added only when it is currently parentless and is otherwise left where it
     * is.
     */
    private void attachWebView(boolean clearRemove){
        if(getWebView() != null) {
            ViewGroup viewGroup = (ViewGroup) getWebView().getParent();
            if(clearRemove) {
                if (viewGroup != null) {
                    viewGroup.removeView(getWebView());
                    viewGroup = null;
                }
            }
            if(viewGroup == null) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                webViewLayout.addView(getWebView(),layoutParams);
                Logger2.log("[Detail]attach WebView");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        saveScrollPosition();
        // While a share is in progress the web view and ad stay in place, so the page is intact
        // when the user returns from the share target.
        if(NewsOnePageDetailActivity.shareInProgress == false) {
            detachWebView();
            adLayout.setVisibility(View.INVISIBLE);
        }
        // Related shown and clicked items are flushed on each pause, but only for the fragment
        // marked visible.
        if(isVisibleToUser){
            reportRelatedNews();
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // Passes false, so a web view still parented elsewhere, such as another fragment's layout,
        // is not taken over here.
        attachWebView(false);
        // Restores the ad area only if an AdLoadEvent arrived earlier, because onPause may have
        // hidden it.
        if(hasAdLoaded){
            adLayout.setVisibility(View.VISIBLE);
        }
        restoreScrollPosition();
    }

    private void initViews() {
        setupWebView();
        attachWebView(true);
        detailHandler = new FragmentHandler(this, this);
        // Needs the web view from setupWebView, so it must stay after that call.
        webViewController = new StyleAdapter(getActivity(), getWebView(), detailHandler);
    }

    /**
     * Despite the name, this only applies fontSize to the controller 300 ms later on the main
     * thread, giving the page time to render first.
     */
    void postScrollRestore() {
        mainHandler.postDelayed(new FontSizeRunnable(this), 300);
    }


    /**
     * Acts only when the given item has the same content id as this fragment's article. A web view
     * whose page is not ready yet gets a news-changed event posted instead of rendering.
     */
    protected void onNewsChanged(NewsItem news) {
        if (this.news.getContentId().equals(news.getContentId())) {
            if (getWebView().isPageReady()) {
                webViewController.bindNews(this.news.getContentId());
                webViewController.refresh();
                loadDetailHtml();
                postScrollRestore();
            } else {
                NewsEvents.postNewsChanged(news);
            }
        }
    }

    /**
     * Also calls setupWebView if the shared web view was cleared since initViews, so setONews
     * always has a target.
     */
    private void loadNewsData() {
        newsId = news.getContentId();
        if(getWebView() == null){
            setupWebView();
        }
        getWebView().setONews(news);
        shareChannel = "";
        fontSize = DeviceUtils.getInstance(ONewsGlobals.contextHolder.getContext()).getFontSize();
    }

    /**
     * Reuses the static web view when one exists and takes a new one from the pool only when it is
     * null.
     */
    protected void setupWebView() {

            if(sharedWebView == null) {
                Logger2.log("[setupWebView] get from pool");
                sharedWebView = WebViewPool.getInstance().obtain();
            }else{
                Logger2.log("[setupWebView] already has");
            }

    }

    /**
     * Resets the controller into a loading state first. If the web view already holds the article,
     * it is shown at once and the delayed ready message follows. Otherwise a detail request is
     * issued.
     */
    private void loadDetailHtml() {
        spaceHolder.setVisibility(View.GONE);
        NewsEvents.postLoading(false);
        webViewController.resetContent();
        webViewController.setLoading(true);
        webViewController.refresh();
        webViewController.setFromCache(isFromCache);
        webViewController.setNetworkEnabled(NewsManager.INSTAMCE.isNetworkEnabled());
        Logger2.log("setHtml isArticleReady=" + getWebView().isArticleReady());
        if(getWebView().isArticleReady()){
            webViewController.showArticle();
            webViewController.loadArticle(newsId);
            webViewController.finishLoading();
            NewsEvents.postArticleReady();
            sendHtmlReadyMessage();
        }else{
            requestDetail(newsId, scenario);
        }
    }

    protected void sendHtmlReadyMessage() {
        // Message 1003 goes to FragmentHandler after one second; the handler's reaction is defined
        // there.
        detailHandler.sendEmptyMessageDelayed(1003, 1000);
    }


    void setupShareAndAd() {
        setupShareIcons();
        loadAdView();
        showAdContainer();
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Stamps lastRequestTime on the shared web view before running the request on
     * DetailRequestTask. From == 4 also enables the request cache.
     */
    private void requestDetail(String contentId, ONewsScenario scenario) {
        DetailRequest detailRequest = new DetailRequest(scenario);
        detailRequest.getContentIds().add(contentId);
        if(from == 4)detailRequest.enableCache();
        getWebView().lastRequestTime = System.currentTimeMillis();
        new DetailRequestTask(this).execute(new DetailRequest[]{detailRequest});
    }



    /**
     * A result is applied only if the shared web view still shows the same content id; a slow
     * response that arrives after the web view moved to another article is discarded with an
     * event. Fields are copied into the existing news object, so holders of that reference see the
     * update. The summary is copied only when the current one is empty.
     */
    protected void onDetailLoaded(NewsItem newsItem, DetailResponse response) {
        String contentId = newsItem.getContentId();
        if(getWebView().getONews().getContentId().equals(contentId)) {

            news.setLikes(newsItem.getLikes());
            news.setAuthor(newsItem.getAuthor());
            news.setComments(newsItem.getComments());
            news.setTitle(newsItem.getTitle());
            news.setUrl(newsItem.getUrl());
            news.setPubTime(newsItem.getPubTime());
            news.setImages(newsItem.getImages());
            news.setSource(newsItem.getSource());
            news.setOriginalUrl(newsItem.getOriginalUrl());
            news.setDisplay(newsItem.getDisplay());
            news.setCtype(newsItem.getCtype());
            news.setBodyImages(newsItem.getBodyImages());
            news.setBody(newsItem.getBody());
            news.setCategories(newsItem.getCategories());
            news.setTags(newsItem.getTags());
            news.setAction(newsItem.getAction());
            news.setCpid(newsItem.getCpid());
            if(TextUtils.isEmpty(news.getSummary())){
                news.setSummary(newsItem.getSummary());
            }
            getWebView().setONews(news);
            // For from == 4 the response header's upack becomes the share channel and is handed to
            // the activity along with the action; every other origin clears the channel.
            if(from == 4){
                shareChannel = response.result.getHeader().getUpack();
                if(activity != null) {
                    activity.setUpack(response.result.getHeader().getUpack());
                    activity.setAction(news.getAction());
                }
                ScenarioReporter.reportDefault(shareChannel, news);
            }else{
                shareChannel = "";
            }
            // Posting through detailHandler lets DetailUpdateRunnable refresh the page after this
            // method has returned.
            detailHandler.post(new DetailUpdateRunnable(this));
        }else{//如果收到响应太慢了
            NewsEvents.postDetailDiscarded();
            Logger2.log("[loadDetail]this response is toooooooo slow .... contentId had changed!");
        }
    }

    /**
     * Despite the name, this issues a related-news list query for the current article in its
     * scenario category through ListRequestTask.
     */
    private void loadAdView() {
        ListRequest request = new ListRequest(ONewsScenario.ofCategory(scenario.getCategory()));
        new ListRequestTask(this).execute(new RelatedNewsQuery[]{request.buildQuery(news.getContentId(), scenario.getCategory())});
    }


    void openComments(String articleId) {
        if (!isActivityFinishing()) {
            FragmentActivity activity = getActivity();
            if(activity instanceof NewsOnePageDetailActivity){
                ((NewsOnePageDetailActivity)activity).openComments(articleId);
            }
        }
    }


    public ObservableScrollView getScrollView() {
        return rootScrollView;
    }

    @Override
    public void onEvent(Event event) {
        // Events are dropped while the activity is finishing or before initViews has created the
        // controller.
        if (!isActivityFinishing() && webViewController != null) {
            if (event instanceof ProgressEvent) {
                ProgressEvent progressEvent = (ProgressEvent) event;
                if (progressEvent.isDone()) {
                    webViewController.onProgressDone(progressEvent.getTarget(), progressEvent.getValue());
                } else {
                    webViewController.onProgressUpdate(progressEvent.getTarget(), progressEvent.getValue());
                }
            } else if (event instanceof StateEvent) {
                webViewController.applyState(((StateEvent) event).getState());
            } else if (event instanceof StyleEvent) {
                webViewController.applyStyle(((StyleEvent) event).getStyle());
            } else if (event instanceof AdEvent) {
                openComments(((AdEvent) event).getContentId());
            } else if (event instanceof AdLoadEvent) {
                showAdLayout();
            }else if(event instanceof HeightEvent){
                if(getWebView() != null) {
                    int height = ((HeightEvent) event).getHeight();
                    // The height in the event is scaled by display density. For example, 500 at
                    // density 2.0 makes the web view 1000 px tall, with the screen width as its
                    // width.
                    getWebView().setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, (int)(height * getResources().getDisplayMetrics().density)));
                }
            }else if(event instanceof EventNightModeChanged){
                onNightModeChanged((EventNightModeChanged)event);
            }
        }
    }

    /**
     * Delegates to the hosting detail activity and returns 0 when none is attached; this differs
     * from the readProgress field tracked here.
     */
    public int getReadProgress() {
        return activity != null ? activity.getReadProgress(): 0;
    }

    public int getReadStep() {
        return activity != null ? activity.getReadStep() : 0;
    }

    //-------------------关联新闻汇报
    void reportRelatedClick(NewsItem news){
        // The map only records first sightings, but the StatsReporter click call runs on every
        // invocation, including repeats.
        if(news != null) {
            if (!relatedClickedMap.containsKey(news.getContentId())) {
                relatedClickedMap.put(news.getContentId(), news);
                if (Logger2.enabled) {
                    Logger2.log(String.format("关联点击新闻id  %s", news.getContentId()));
                }
            }
            StatsReporter.getInstance().reportClick(news.getContentId());
        }
    }

    /**
     * Like reportRelatedClick, this deduplicates the map entry but forwards every call to
     * StatsReporter.
     */
    private void reportRelatedShow(NewsItem news) {
        if(news != null) {
            if (!relatedShownMap.containsKey(news.getContentId())) {
                relatedShownMap.put(news.getContentId(), news);
                if (Logger2.enabled) {
                    Logger2.log(String.format("关联展示新闻id  %s", news.getContentId()));
                }
            }
            StatsReporter.getInstance().reportShow(news.getContentId());
        }
    }

    public void reportRelatedNews(){
        ScenarioReporter.reportDual(scenario, collectNewsValues(relatedShownMap), collectNewsValues(relatedClickedMap), relatedUpackShown, news.getContentId());
    }

    /**
     * Collects each non-null NewsItem value and then nulls it while keeping its key. A later call
     * therefore skips already reported items, and the containsKey checks prevent them from being
     * re-added.
     */
    private List collectNewsValues(Map newsMap){
        List newsList = new ArrayList();
        Set entries = newsMap.entrySet();
        Iterator iterator = entries.iterator();
        while(iterator.hasNext()){
            Map.Entry entry = (Map.Entry) iterator.next();
            if(entry.getValue() instanceof NewsItem){
                newsList.add(entry.getValue());
                entry.setValue(null);
            }
        }
        return newsList;
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        scrollPosition = y;
        updateReadProgress();
    }


    /**
     * Does nothing until saveScrollPosition has created savedState, so the first resume skips it.
     * Later it reads the offset back from the arguments bundle and restores it after layout by
     * posting to the scroll view.
     */
    public void restoreScrollPosition() {
        Bundle args = getArguments();
        if (args != null && savedState != null) {
            savedState = args.getBundle("saveState");
            scrollPosition = savedState.getInt("webViewScrollPosition", 0);
            if (scrollPosition != 0) {
                rootScrollView.post(new ScrollRestoreRunnable(this));
            }
        }
    }

    /**
     * Keeps the offset in the arguments bundle under saveState, which outlives this fragment's
     * view.
     */
    private void saveScrollPosition() {
        Bundle args = getArguments();
        if (args != null) {
            if (savedState == null) {
                savedState = new Bundle();
            }
            savedState.putInt("webViewScrollPosition", scrollPosition);
            args.putBundle("saveState", savedState);
        }
    }
    private boolean isFromCache;
    /**
     * Ads load only for cached articles when a network is available. The report's second value is
     * 1 if adLayout already has children right after loadAd and 0 otherwise. The background theme
     * is applied in every case.
     */
    private void reportAdExposure() {
        boolean isNetworkAvailable = ActivityUtils.isNetworkAvailable(activity);
        if(isFromCache && isNetworkAvailable) {
            Map infoMap = new HashMap();
            Logger2.debug("cpid" + news.getCpid());
            Logger2.debug("newsid" + news.getContentId());
            infoMap.put("cpid", news.getCpid());
            infoMap.put("newsid", news.getContentId());
            AdManager.getInstance().loadAd(adLayout, infoMap);
            if (adLayout.getChildCount() > 0) {
                ScenarioReporter.reportScenarioTriple(scenario, "1", "1", "1");
            } else {
                ScenarioReporter.reportScenarioTriple(scenario, "1", "0", "1");
            }
        }
        applyBackgroundTheme();
    }

    @Override
    protected void onNightModeChanged(EventNightModeChanged event){
        super.onNightModeChanged(event);
        applyBackgroundTheme();
        if(webViewController != null) {
            webViewController.setNetworkEnabled(NewsManager.INSTAMCE.isNetworkEnabled());
        }
        applyTitleTheme();
        refreshRelatedViews();
    }

    private void applyTitleTheme() {
        if(rootContainer != null) {
            rootContainer.setBackgroundColor(ThemeHelper.getColor(ColorRes.onews_sdk_background_normal_white));
        }
        TextView title = (TextView) rootContainer.findViewById(IdRes.relate_title);
        title.setTextColor(ThemeHelper.getColor(ColorRes.onews_sdk_font_normal_black));
    }

    /**
     * Only RelatedNewsView children are re-themed; the divider views between them are skipped.
     */
    private void refreshRelatedViews() {
        if(relatedNewsLayout != null){
            int childCount = relatedNewsLayout.getChildCount();
            for(int i = 0 ; i < childCount; i++){
                View child = relatedNewsLayout.getChildAt(i);
                if(child instanceof  RelatedNewsView){
                    ((RelatedNewsView)child).applyTheme();
                }
            }
        }
    }

    private void applyBackgroundTheme() {
        adLayout.setBackgroundColor(ThemeHelper.getColor(ColorRes.onews_sdk_background_normal_white));
    }

    private void showAdLayout() {
        // The flag lets onResume show the ad area again after onPause hid it.
        hasAdLoaded = true;
        adLayout.setVisibility(View.VISIBLE);
    }


    /**
     * -1 means not measured yet; both values stay fixed until updateReadProgress sets them.
     */
    private int readProgress = -1;
    private int readStep = -1;

    /**
     * Progress is the bottom of the visible screen as a percentage of the scaled page height, and
     * it only ever increases. For example, contentHeight 2000 at scale 1.5 gives 3000; with
     * scrollY 600 and screenHeight 1200, readEnd is 1800, giving 60. ReadStep is computed once as
     * 2000 / 101 = 19.
     */
    private void updateReadProgress() {
        if(getWebView() != null && rootScrollView != null){
            int contentHeight = getWebView().getContentHeight();
            float webViewHeight = getWebView().getScale() * contentHeight;
            int scrollY = rootScrollView.getScrollY();
            int screenHeight = DimensionUtils.getScreenHeight() ;
            if(readProgress < 100 ) {
                float readEnd = scrollY  + screenHeight;
                if (webViewHeight != 0) {
                    if(readStep <= 0){
                        readStep = contentHeight / 101;
                    }
                    // Values above 100, possible when the screen extends past the page, are
                    // ignored rather than clamped.
                    int tmpReadProgress = (int)(readEnd * 100 / webViewHeight);
                    if ((readProgress < tmpReadProgress ) && tmpReadProgress <= 100) {
                        readProgress = tmpReadProgress;
                        reportReadProgress();
                    }
                }
        }

        }
    }

    /**
     * Maps the percentage onto readStep units, and the last relatedNewsCount units each unlock one
     * related item in list order. With readStep 19 and three items, progress 90 gives 17, so items
     * 0 and 1, needing 16 and 17, count as shown while item 2, needing 18, does not. Progress 100
     * gives 19 and unlocks all three.
     */
    private void reportReadProgress() {
        int relatedNewsCount = readProgressNews.size();
        int tmpReadProgress = (int)(readProgress * readStep * 1.0f / 100);
        if(tmpReadProgress >= readStep - relatedNewsCount){
            for(int i = 0; i < relatedNewsCount; i++){
                if(tmpReadProgress >= readStep - relatedNewsCount + i){
                    NewsItem relateNews = (NewsItem)readProgressNews.get(i);
                    reportRelatedShow(relateNews);
                }
            }
        }
    }

    /**
     * Null or empty data leaves the section hidden. For n items, n views and n - 1 dividers are
     * added, so three items give five children, and each view gets its own click listener.
     */
    void showRelatedNews(List data) {
        if (data != null && data.size() > 0) {
            relateRootLayout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, DimensionUtils.dpToPx(20), 0, 0);
            relateRootLayout.setLayoutParams(lp);
            relatedNewsLayout.setOrientation(LinearLayout.VERTICAL);
            relatedNewsLayout.setPadding( DimensionUtils.dpToPx(0),
                    DimensionUtils.dpToPx(0),
                    DimensionUtils.dpToPx(0),
                    DimensionUtils.dpToPx(0));
            for (int i = 0; i < data.size(); i++) {
                NewsItem relatedNews = (NewsItem) data.get(i);
                RelatedNewsView relatedNewsView = new RelatedNewsView(ONewsGlobals.contextHolder.getContext(), relatedNews, isFromCache);
                relatedNewsView.setOnClickListener(new RelatedClickListener(this, relatedNews));
                relatedNewsLayout.addView(relatedNewsView);
                if (i != data.size() - 1) {
                    View view = View.inflate(ONewsGlobals.contextHolder.getContext(), LayoutRes.onews_fragment_related_news_list_divider, null);
                    relatedNewsLayout.addView(view);
                }
            }

        }
    }

    private void setupShareIcons() {

        // The share row is built only when the prefetch setting is on. Each app icon becomes
        // visible only if its package is installed, but click listeners are attached to all six
        // icons regardless.
        if(NewsManager.instance.isPrefetchEnabled()) {
            sharedLayout.setVisibility(View.VISIBLE);
            ShareIconsHelper shareIconsHelper = new ShareIconsHelper();
            LinearLayout shareContainer = (LinearLayout) View.inflate(ONewsGlobals.contextHolder.getContext(), LayoutRes.onews__detail_share_icon, null);
            shareContainer.setOrientation(LinearLayout.HORIZONTAL);
            shareIconsHelper.applyVisibility(shareContainer, 8);
            shareContainer.setPadding(ONewsGlobals.serviceRegistry.getContext().getResources().getDimensionPixelSize(DimenRes.onews_sdk_detail_margin), DimensionUtils.dpToPx(8), ONewsGlobals.serviceRegistry.getContext().getResources().getDimensionPixelSize(DimenRes.onews_sdk_detail_margin), DimensionUtils.dpToPx(8));
            ImageView facebook = (ImageView) shareContainer.findViewById(IdRes.facebook_icon);
            ImageView twitter = (ImageView) shareContainer.findViewById(IdRes.twitter_icon);
            ImageView whatsapp = (ImageView) shareContainer.findViewById(IdRes.whatsapp_icon);
            ImageView hike = (ImageView) shareContainer.findViewById(IdRes.hikemesseger_icon);
            ImageView google = (ImageView) shareContainer.findViewById(IdRes.google_icon);
            ImageView more = (ImageView) shareContainer.findViewById(IdRes.more_icon);
            if (PackageUtils.isInstalled(ONewsGlobals.contextHolder.getContext(), "com.facebook.katana")) {
                facebook.setVisibility(View.VISIBLE);
            }
            if (PackageUtils.isInstalled(ONewsGlobals.contextHolder.getContext(), "com.twitter.android")) {
                twitter.setVisibility(View.VISIBLE);
            }
            if (PackageUtils.isInstalled(ONewsGlobals.contextHolder.getContext(), "com.whatsapp")) {
                whatsapp.setVisibility(View.VISIBLE);
            }
            if (PackageUtils.isInstalled(ONewsGlobals.contextHolder.getContext(), "com.bsb.hike")) {
                hike.setVisibility(View.VISIBLE);
            }
            if (PackageUtils.isInstalled(ONewsGlobals.contextHolder.getContext(), "com.google.android.apps.plus")) {
                google.setVisibility(View.VISIBLE);
            }
            shareIconsHelper.applyVisibility(shareContainer, 0);
            facebook.setOnClickListener(new FacebookClickListener(this));
            twitter.setOnClickListener(new TwitterClickListener(this));
            google.setOnClickListener(new GooglePlusClickListener(this));
            hike.setOnClickListener(new HikeClickListener(this));
            whatsapp.setOnClickListener(new WhatsAppClickListener(this));
            more.setOnClickListener(new MoreClickListener(this));
            sharedLayout.addView(shareContainer);
        }
    }

    /**
     * Setting the static shareInProgress flag keeps onPause from detaching the web view while the
     * share target is in front. The shared link comes from the web view and not from the news
     * item.
     */
    void shareTo(String packageName){
        WebViewPool.updateState(4, news.getContentId());
        NewsOnePageDetailActivity.shareInProgress = true;
        ShareHelper.share(this.getActivity(), packageName, news.getTitle(), getWebView().getShareUrl(), "");
        NewsEvents.postShared(2);
    }


    private void showAdContainer(){
        if(adLayout != null){
            adLayout.setVisibility(View.VISIBLE);
        }
    }

}
