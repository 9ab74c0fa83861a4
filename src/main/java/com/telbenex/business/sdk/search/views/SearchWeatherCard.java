/*
 * Shows today's and tomorrow's weather in a themed card. At inflation it sets a font loaded from
 * assets on the temperature and description texts, then applies the theme's backgrounds, icon
 * filter, text colours and circle stroke colours. refresh hides the card and asks the weather
 * provider for data tagged with a new requestId. showWeather accepts only the answer for the
 * latest id, fills the texts and shows the card. nextRequest and later refreshes make pending
 * answers stale.
 */
package com.telbenex.business.sdk.search.views;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenex.business.sdk.ResStyleable;
import com.telbenex.business.sdk.ViewIds;
import com.telbenex.business.sdk.WeatherProvider;
import com.telbenex.business.sdk.search.SearchThemeHelper;
import com.telbenex.business.sdk.config.AppConfig;
import com.telbenex.business.sdk.config.ProviderManager;

/**
 * Display weather result in one card
 *
 */
public class SearchWeatherCard extends LinearLayout {
    /**
     * Increases on each refresh or nextRequest; answers that carry an older value are ignored.
     */
    private int requestId = 0;

    public SearchWeatherCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupFonts(); // Setup font for TextViews
        initViews();
    }

    // Setup correct font.
    private void setupFonts() {
        applyFonts();
    }

    private void initViews() {
        SearchThemeHelper helper = SearchThemeHelper.getInstance();

        // set background
        helper.applyBackground(this, ResStyleable.SearchThemeAttr_search_card_bg);

        helper.applyBackground(findViewById(ViewIds.search_weather_center_divder),
                ResStyleable.SearchThemeAttr_search_weather_divider);

        helper.applyImage((ImageView)findViewById(ViewIds.search_weather_location_icon), null,
                ResStyleable.SearchThemeAttr_search_weather_img_filter_color);

        applyTextColor((TextView)findViewById(ViewIds.weather_location));
        applyTextColor((TextView)findViewById(ViewIds.weather_temp_txt));
        applyTextColor((TextView)findViewById(ViewIds.weather_desc));
        applyTextColor((TextView)findViewById(ViewIds.weather_txt_today));

        applyTextColor((TextView)findViewById(ViewIds.weather_temp_tommorrow_low));
        applyTextColor((TextView)findViewById(ViewIds.weather_temp_tommorrow_high));
        applyTextColor((TextView)findViewById(ViewIds.weather_temp_tommorrow_split));
        applyTextColor((TextView)findViewById(ViewIds.weather_desc_tommorrow));
        applyTextColor((TextView)findViewById(ViewIds.weather_txt_tommorrow));
        // A zero colour is treated as no theme colour, and the circles keep their XML stroke
        // colour. As a result, fully transparent black cannot be set this way.
        int color = helper.getColor(getResources(), ResStyleable.SearchThemeAttr_search_text_color_weather);
        if (color != 0) {
            HollowCircle circle = ((HollowCircle)findViewById(ViewIds.search_weather_today_circle));
            circle.setStokenColor(color);
            circle = ((HollowCircle)findViewById(ViewIds.search_weather_tomorrow_circle_low));
            circle.setStokenColor(color);
            circle = ((HollowCircle)findViewById(ViewIds.search_weather_tomorrow_circle_high));
            circle.setStokenColor(color);
        }
    }

    private void applyTextColor(TextView textView) {
        SearchThemeHelper.getInstance().applyTextColor(textView,
                ResStyleable.SearchThemeAttr_search_text_color_weather);
    }

    private void applyFonts() {
        final AssetManager assets = getContext().getAssets();

        String font_path = "fonts/cmnow_weather_font_custom.ttf";
        Typeface tf = null;
        try {
            // If the font cannot be loaded, the error is logged and every text keeps its default
            // typeface.
            tf = Typeface.createFromAsset(assets, font_path);
        } catch (Exception e) {
            Log.e("search_weather", "create font error!");
            return;
        }

        // Only the five temperature and description texts get the custom font; the location and
        // day-label texts keep the default.
        final TextView weatherDesc = (TextView)findViewById(ViewIds.weather_desc);
        weatherDesc.setTypeface(tf);

        final TextView weatherTemp = (TextView)findViewById(ViewIds.weather_temp_txt);
        weatherTemp.setTypeface(tf);

        final TextView tommorrowTempLow = (TextView)findViewById(ViewIds.weather_temp_tommorrow_low);
        tommorrowTempLow.setTypeface(tf);

        final TextView tommorrowTempHigh = (TextView)findViewById(ViewIds.weather_temp_tommorrow_high);
        tommorrowTempHigh.setTypeface(tf);

        final TextView tommorrowDesc = (TextView)findViewById(ViewIds.weather_desc_tommorrow);
        tommorrowDesc.setTypeface(tf);

    }

    public void refresh() {
        // The card stays hidden until a matching answer reaches showWeather. It also stays hidden
        // when weather is disabled or there is no provider.
        setVisibility(View.GONE);
        if (isCardEnabled()) {
            WeatherProvider weatherData = ProviderManager.getInstance()
                    .getWeatherProvider();
            if (weatherData != null) {
                // Arguments are evaluated left to right, so the listener and the request both get
                // the new id: starting from 3, both receive 4.
                weatherData.requestWeather(new WeatherCardListener(this, ++requestId), requestId);
            }
        }
    }

    public void nextRequest() {
        // Makes any pending answer stale without starting a new request, so the card keeps what it
        // already shows.
        requestId++;
    }

    /**
     * The host's weather for the request: shown only when it answers the latest one, in degrees.
     */
    void showWeather(int request, String city, int temperature, String condition, int tomorrowLow,
            int tomorrowHigh, String tomorrowCondition) {
        // An answer that arrives late returns here without touching the texts. It therefore cannot
        // overwrite newer data or make visible a card that refresh has hidden.
        if (request != requestId) {
            return;
        }
        ((TextView) findViewById(ViewIds.weather_location)).setText(city);
        ((TextView) findViewById(ViewIds.weather_temp_txt)).setText(temperature + "\u00b0");
        ((TextView) findViewById(ViewIds.weather_desc)).setText(condition);
        ((TextView) findViewById(ViewIds.weather_temp_tommorrow_low)).setText(tomorrowLow + "\u00b0");
        ((TextView) findViewById(ViewIds.weather_temp_tommorrow_high)).setText(tomorrowHigh + "\u00b0");
        ((TextView) findViewById(ViewIds.weather_desc_tommorrow)).setText(tomorrowCondition);
        setVisibility(View.VISIBLE);
    }

    private boolean isCardEnabled() {
        return AppConfig.getInstance().getConfig().isWeatherEnabled();
    }

    public void updateVisibility() {
        // When weather is disabled, the card is hidden without a request. When it is enabled and
        // the card is already visible, nothing happens and the current data stays. Otherwise
        // refresh hides the card and requests the weather again.
        if (!isCardEnabled()) {
            // do not display card
            setVisibility(View.GONE);
        } else {
            // refresh if the card was hidden before.
            if (getVisibility() != View.VISIBLE) {
                this.refresh();
            }
        }
    }
}
