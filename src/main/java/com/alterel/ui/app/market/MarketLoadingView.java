/*
 * A RelativeLayout that inflates a loading layout, keeps its circle image spinning without end,
 * and lets callers swap the circle drawable and size a top bar from the screen width. The
 * constructor binds the child views and starts the spin at once; a visibility change back to
 * VISIBLE restarts it. setType stores the chosen TYPE and calls fresh() to apply it.
 */
package com.alterel.ui.app.market;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenex.business.sdk.utils.ScreenMetrics;
import com.launcher.Halloween.phone.os.R;

public class MarketLoadingView extends RelativeLayout {

    public static enum TYPE {
        BIG, SMALL, RADAR
    }

    private ImageView mLoadingCircle;
    private TextView mLoadingTv;
    private TextView mTopGp;
    private ImageView mTopGpImage;
    
    /**
     * Null until setType is called, so fresh() matches no branch and the layout's default image
     * stays.
     */
    private TYPE mType;
    
    public void setType(TYPE type) {
        mType = type;
        fresh();
    }
    
    /**
     * Every branch hides mLoadingTv, and setLoadingText never changes visibility, so text stays
     * hidden after any setType call.
     */
    private void fresh() {
        if(TYPE.BIG == mType) {
            mLoadingCircle.setImageResource(R.drawable.search_loading_circle_big);
            mLoadingTv.setVisibility(View.GONE);
        } else if(TYPE.SMALL == mType) {
            mLoadingCircle.setImageResource(R.drawable.market_pick_loading_circle_small);
            mLoadingTv.setVisibility(View.GONE);
        } else if(TYPE.RADAR == mType) {
            mLoadingCircle.setImageResource(R.drawable.search_pick_loading_circle_radar);
            mLoadingTv.setVisibility(View.GONE);
        }
    }
    
    public MarketLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.market_loading_view, this);
        mLoadingCircle = (ImageView) findViewById(R.id.loading_cicle);
        mLoadingTv = (TextView) findViewById(R.id.loading_tv);
        mTopGp = (TextView) findViewById(R.id.market_top_gp);
        mTopGpImage = (ImageView) findViewById(R.id.market_top_gp_image);
        setLayerType(View.LAYER_TYPE_NONE, null);
        // Starting here makes the circle spin as soon as the view exists, without waiting for a
        // visibility change.
        startAnim();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // Hiding the view does not stop the rotation; only a change to VISIBLE restarts it.
        if(visibility==View.VISIBLE) {
            startAnim();
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    public void setLoadingText(String str) {
        mLoadingTv.setText(str);
    }
    
    public void setWidgetWidthAndHeight() {
        int screenWidth = ScreenMetrics.getScreenWidth();
        int gripWidth = (int)(screenWidth*0.13333333333333333);
        // Alpha 0x00 makes the background fully transparent.
        setBackgroundColor(0x00ffffff);
        ViewGroup.LayoutParams linearParam = mTopGp.getLayoutParams(); //取控件textView当前的布局参数 
        linearParam.height = gripWidth;
        linearParam.width = screenWidth;
        mTopGp.setLayoutParams(linearParam);
        
        linearParam = mTopGpImage.getLayoutParams(); 
        // The image becomes a square matching the bar's height.
        linearParam.width = linearParam.height = gripWidth; 
        mTopGpImage.setLayoutParams(linearParam); 
        
        gripWidth = (int)(screenWidth*0.06666666666666667);
        mLoadingTv.setPadding(gripWidth, 0, gripWidth, 0);
        mLoadingTv.setText("");
    }

    private void startAnim(){
        // Clearing first means repeated calls replace the spin rather than leave an old one
        // running; each turn takes 800 ms about the image centre at constant speed.
        mLoadingCircle.clearAnimation();
        RotateAnimation ra =new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(800);
        ra.setRepeatMode(RotateAnimation.RESTART);
        ra.setRepeatCount(Animation.INFINITE);
        ra.setInterpolator(new LinearInterpolator());
        mLoadingCircle.startAnimation(ra);
    }
    
}
