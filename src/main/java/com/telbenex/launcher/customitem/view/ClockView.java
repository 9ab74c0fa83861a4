/*
 * Clock widget view that adds a tappable date area and a weather icon to ClockBaseView.
 * Construction centres the content with left padding. Inflation binds the date layout and the
 * weather view and creates a ClockWeatherController. On the first layout pass, the clock text is
 * shrunk once if the time, the icon and the gap do not fit the view's height. Taps on the date go
 * to the controller, and each refresh also updates the weather icon.
 */
package com.telbenex.launcher.customitem.view;

import android.view.View;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;

import com.cmcm.gl.view.GLView;
import com.cmcm.gl.widget.GLLinearLayout;
import com.telbenex.launcher.LauncherUtils;
import com.telbenex.launcher.wallpaper2.util.DisplayUtils;
import com.launcher.Halloween.phone.os.R;

public class ClockView extends ClockBaseView{
    private Resources resources;
    /**
     * Defaults only; initFields replaces both values with dimension resources.
     */
    private int iconHeight = 30;
    private int midPadding = 11;
    /**
     * Latch so that the fit check in onLayout runs on the first layout pass only.
     */
    private boolean layoutAdjusted = false;
    private ClockWeatherController weatherController;
    private GLLinearLayout dateLayout;
    private WeatherView weatherView;

    

    public ClockView(Context context) {
        super(context);
        initFields();
    }
    
    public ClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFields();
    }
    
    public ClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFields();
    }
    
    private void initFields() {
        resources = getResources();
        int width = LauncherUtils.dpToPx(48,  getResources().getDisplayMetrics());
        // Left padding centres a 48dp-wide block inside a quarter of the screen width; e.g. a
        // 1080px screen at density 3 gives (270 - 144) / 2 = 63px.
        setPadding((DisplayUtils.getScreenWidth() / 4 - width) / 2, 0, 0, 0);
        iconHeight = resources.getDimensionPixelSize(R.dimen.weather_widget_icon_height);
        midPadding = resources.getDimensionPixelSize(R.dimen.clock_widget_mid_padding);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }
    
    @Override
    protected void onLayout(boolean change, int l, int t, int r, int b) {
        super.onLayout(change, l, t, r, b);
        if (!layoutAdjusted) {
            // Shrink the clock and drop the date margin when the content does not fit
            if (timeView.getHeight() + iconHeight + midPadding > getHeight()) {
                // This local lookup shadows the dateLayout field; both point at the R.id.date
                // child.
                View dateLayout = findViewById(R.id.date);
                GLLinearLayout.LayoutParams params = (GLLinearLayout.LayoutParams) dateLayout.getLayoutParams();
                params.topMargin = 0;
                dateLayout.setLayoutParams(params);
                
                setGravity(Gravity.TOP);
                timeView.setFontSize(timeView.getFontSize() * 0.9f);
                
                // Measures again with size 0 and mode 0 in both dimensions so the smaller font
                // yields new child sizes, then lays out a second time in the same bounds.
                int spec = GLView.MeasureSpec.makeMeasureSpec(0, 0);
                measure(spec, spec);
                super.onLayout(change, l, t, r, b);
            }
            // Set even when the content fit, so later layout passes never shrink the font again;
            // without it each pass could scale the font by another 0.9.
            layoutAdjusted = true;
        }
    }

    @Override
    public void bindViews() {
        // Must run after inflation because it looks up children; onClick relies on the controller
        // created here.
        dateLayout = (GLLinearLayout) findViewById(R.id.date);
        dateLayout.setOnClickListener(this);
        weatherView = (WeatherView) findViewById(R.id.weather_view);
        weatherController = new ClockWeatherController(getContext(), weatherView);
        super.bindViews();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        weatherView.updateIcon();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.date) {
            weatherController.onDateClick(dateLayout);
        }
    }
    
    @Override
    public boolean onLongClick(View v) {
        // Base handling still runs, but false is returned whatever it decided, so the long click
        // is reported as not consumed.
        super.onLongClick(v);
        return false;
    }
    
}
