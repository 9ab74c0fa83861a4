/*
 * Converts between pixels, dp and sp, and derives screen sizes and scale factors, all from one
 * DisplayMetrics that getDisplayMetrics fetches and caches. The scale factors compare the screen
 * with a 720x1280 design at density 2 and are memoized on first use. The full-panel size is
 * computed lazily on the first getScreenRealWidth or getScreenRealHeight call. It goes through
 * hidden Display methods with public-API and default fallbacks, and is stored in static fields in
 * portrait order.
 */
package com.alterel.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.wallpaper2.util.DisplayUtils;

import java.lang.reflect.Method;

public class DimenUtils {

	public static final String TAG = "DimenUtils";
	
	/** Standard quantized DPI for low-density screens. */
    public static final int DENSITY_LOW = 120;
    /** Standard quantized DPI for medium-density screens. */
    public static final int DENSITY_MEDIUM = 160;
    /** Standard quantized DPI for high-density screens. */
    public static final int DENSITY_HIGH = 240;
	/** Standard quantized DPI for xhigh-density screens. */
	public static final int DENSITY_XHIGH = 320;
    
	/**
	 * Holds the first successful lookup and is never reset.
	 */
	private static DisplayMetrics mMetrics = null;
	
	/** 以此屏幕的分辨率作为基准做图片的适配 */
	public static final float BASE_SCREEN_WIDH 		= 720f;
	public static final float BASE_SCREEN_HEIGHT 	= 1280f;
	/** 以此屏幕的density作为基准做图片的适配 */
	public static final float BASE_SCREEN_DENSITY 	= 2f;
    
	/** W和H方向转换的比例因子，以手机dpi = 2.0为条件下 */
	public static Float sScaleW;  
    
	/** W和H方向转换的比例因子，以手机dpi = 2.0为条件下 */
	public static Float sScaleH;
    
    public static DisplayMetrics getDisplayMetrics() {
        if (null != mMetrics) return mMetrics;
    	
        // With no context or resources the method returns null and caches nothing, so the next
        // call tries again.
        final Context context = LauncherApplication.getInstance().getApplicationContext();
        if (null != context) {
        	Resources res = context.getResources();
        	if (null != res) {
        		mMetrics = res.getDisplayMetrics();
        		if (null != mMetrics) return mMetrics;
        	}
        }
        return null;
    }
    
    /**
     * 获得像素与dip转换的缩放因子scale
     * <br> 如果获取像素的时候要乘上dip，就调用此函数来获取
     */
    public static float getScaleFactorWithoutDip() {
    	// Density cancels out, leaving width*2/720: a 1080 px wide screen gives 3.0 at any
    	// density.
    	return getScaleFactorW() * getDensity();
    }
    
    

    public static float getDensity(){
    	if(null != getDisplayMetrics()){
    		return getDisplayMetrics().density;
    	}else {
			return 1.5f;
		}
    }

    public static float getScaleFactorW() {
    	if(null == sScaleW){
    		// Example: 1080 px wide at density 3 gives 1080*2/(3*720) = 1.0. Once stored it is
    		// never recomputed, so a 0 computed before metrics exist is kept.
    		sScaleW = getScreenWidth() * BASE_SCREEN_DENSITY / (DimenUtils.getDensity() * BASE_SCREEN_WIDH);
    	}
    	return sScaleW;
    }
    
    public static double getDiagonalInch() {
    	DisplayMetrics dm = DimenUtils.getDisplayMetrics();
	    if (dm == null) { 
	    	return 0;
	    }
	    int width = dm.widthPixels;
	    int height = dm.heightPixels;
	    float densityX = dm.xdpi;
	    float densityY = dm.ydpi;
	    Context mContext = LauncherApplication.getInstance().getApplicationContext();
	    int statusbarHeight = mContext != null ? DisplayUtils.getStatusBarHeight(mContext) : 0;
	    float widthInches = width / densityX;
	    // The status bar height is added to heightPixels before converting. Example: 1080x1776 px
	    // plus a 144 px bar at 480 dpi gives 2.25 by 4 inches, a diagonal of about 4.59.
	    float heightInches = (height + statusbarHeight) / densityY;
	    double diagonalInches = Math.sqrt(
	        Math.pow(widthInches, 2) + Math.pow(heightInches, 2));
        return diagonalInches;
    }
    
    public static int getWindowWidth() {
    	int windowWidth = 0;
    	DisplayMetrics dm = DimenUtils.getDisplayMetrics();
    	if (null != dm) {
    		windowWidth = dm.widthPixels;
    	}
    	return windowWidth;
    }
    
    public static int getWindowHeight() {
    	int windowHeight = 0;
    	DisplayMetrics dm = DimenUtils.getDisplayMetrics();
    	if (null != dm) {
    		windowHeight = dm.heightPixels;
    	}
    	return windowHeight;
    }
    
    public static float getScaleFactorH() {
    	if(null == sScaleH){
    		// Example: 1920 px tall at density 3 gives 1920*2/(3*1280) = 1.0; memoized like
    		// sScaleW.
    		sScaleH = getScreenHeight() * BASE_SCREEN_DENSITY / (DimenUtils.getDensity() * BASE_SCREEN_HEIGHT);
    	}
    	return sScaleH;
    }
    
    public static int getScreenWidth() {
    	int screenWidth = 0;
    	DisplayMetrics dm = DimenUtils.getDisplayMetrics();
    	if (null != dm) {
    		screenWidth = dm.widthPixels;
    	}
    	return screenWidth;
    }
    
    public static int getScreenHeight() {
    	int screenHeight = 0;
    	DisplayMetrics dm = DimenUtils.getDisplayMetrics();
    	if (null != dm) {
    		screenHeight = dm.heightPixels;
    	}
    	return screenHeight;
    }
    
    /**
     * These two codes equal TypedValue's unit constants, so they pass straight to
     * TypedValue.applyDimension; the other codes are private values that do not collide with them.
     */
    private static final int DP_TO_PX = TypedValue.COMPLEX_UNIT_DIP; // 1,
	private static final int SP_TO_PX = TypedValue.COMPLEX_UNIT_SP;// 2,
	private static final int PX_TO_DP = 6;
	private static final int PX_TO_SP = 7;
	private static final int DP_TO_PX_SCALE_W = 10;
    
    
    private static final int DP_TO_PX_SCALE_H = 8;
	private static final int DP_SCALE_H = 9;
    private static float applyDimension(int unit, float value,
            DisplayMetrics metrics)
    {
    	// Null metrics, and any unknown unit code below, yield 0.
    	if (null == metrics) return 0f;
        switch (unit) {
        case DP_TO_PX_SCALE_W:
            // Scales dp by the width factor, then converts: 10 dp with factor 1.0 at density 3
            // becomes 30 px.
            return TypedValue.applyDimension(
            		TypedValue.COMPLEX_UNIT_DIP, DimenUtils.getScaleFactorW() * value, metrics);
            
        case DP_TO_PX_SCALE_H:
            return TypedValue.applyDimension(
            		TypedValue.COMPLEX_UNIT_DIP, DimenUtils.getScaleFactorH() * value, metrics);
            
        case DP_SCALE_H:
        		// Returns the height-scaled dp value without converting it to pixels.
        		return DimenUtils.getScaleFactorH() * value;
        case DP_TO_PX:
        case SP_TO_PX:
            return TypedValue.applyDimension(unit, value, metrics);
        case PX_TO_DP:
        	// Example: 90 px at density 3 is 30 dp.
        	return value/metrics.density;
        case PX_TO_SP:
        	return value/metrics.scaledDensity;
        }
        return 0;
    }

    public static int dp2px(float dp) {
        // The cast truncates: 1.5 dp at density 1.5 is 2.25 px and becomes 2.
        return (int) applyDimension(DP_TO_PX, dp,
                DimenUtils.getDisplayMetrics());
    }
    
    public static int sp2px(float sp){
    	return (int) applyDimension(SP_TO_PX, sp,
                DimenUtils.getDisplayMetrics());
    }
	public static int px2dp(float px) {
		return (int) applyDimension(PX_TO_DP, px,
				DimenUtils.getDisplayMetrics());
	}
	public static int px2sp(float px){
    	return (int) applyDimension(PX_TO_SP, px,
                DimenUtils.getDisplayMetrics());
    }

	/**
	 * Portrait-ordered defaults that stay in use if the metrics cannot be read.
	 */
	private static int SCREEN_WIDTH = 480;
    private static int SCREEN_HEIGHT = 800;
    private static int SCREEN_REAL_WIDTH = 480;
    private static int SCREEN_REAL_HEIGHT = 800;
    private static boolean sIsInitSysSettingsInWallpaper = false;
    private static void initSysSettingsInWallpaper(Context context) {
    	Resources res = context.getResources();
    	DisplayMetrics dm = DimenUtils.getDisplayMetrics();
        if(null != res && null != dm){
        	// In landscape width and height are swapped, so the stored values describe portrait
        	// orientation.
        	if (res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
	        	SCREEN_WIDTH = dm.heightPixels;
	        	SCREEN_HEIGHT = dm.widthPixels;
        	} else {
            	SCREEN_WIDTH = dm.widthPixels;
            	SCREEN_HEIGHT = dm.heightPixels;
        	}
        }
        // Must follow the assignments above, because the real size falls back to and is clamped by
        // SCREEN_WIDTH and SCREEN_HEIGHT.
        initRealWidthAndHeight(context, res);
    }

    private static void initRealWidthAndHeight(final Context context, final Resources res) {
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display defaultDisplay = wm.getDefaultDisplay();
            int realWidth;
            int realHeight;
            // From API 17 the hidden getRealMetrics fills a new DisplayMetrics; earlier levels use
            // the hidden getRawWidth and getRawHeight.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN){
                DisplayMetrics dm = new DisplayMetrics();
                // A failed reflective call returns null silently, leaving dm at zero sizes, which
                // the final clamp replaces.
                invokeDisplayHideMethod(defaultDisplay, "getRealMetrics",
                        DisplayMetrics.class, new Object[] { dm });
                if (null != res && res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    SCREEN_REAL_WIDTH = dm.heightPixels;
                    SCREEN_REAL_HEIGHT = dm.widthPixels;
                }else{
                    SCREEN_REAL_WIDTH = dm.widthPixels;
                    SCREEN_REAL_HEIGHT = dm.heightPixels;
                }
            }else{
                // A null result makes this unboxing throw, which sends control to the getRealSize
                // fallback.
                realHeight = (Integer) invokeDisplayHideMethod(defaultDisplay, "getRawHeight", null, null);
                realWidth = (Integer) invokeDisplayHideMethod(defaultDisplay, "getRawWidth", null, null);
                if (null != res && res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    SCREEN_REAL_WIDTH = realHeight;
                    SCREEN_REAL_HEIGHT = realWidth;
                }else{
                    SCREEN_REAL_WIDTH = realWidth;
                    SCREEN_REAL_HEIGHT = realHeight;
                }
            }
        } catch (Exception ignored) {
            // Fall back to the public API when the hidden Display methods are unavailable.
            try {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display defaultDisplay = wm.getDefaultDisplay();
                Point realSize = new Point();
                defaultDisplay.getRealSize(realSize);
                if (null != res && res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    SCREEN_REAL_WIDTH = realSize.y;
                    SCREEN_REAL_HEIGHT = realSize.x;
                } else {
                    SCREEN_REAL_WIDTH = realSize.x;
                    SCREEN_REAL_HEIGHT = realSize.y;
                }
            } catch (Exception ignored2) {
                SCREEN_REAL_WIDTH = SCREEN_WIDTH;
                SCREEN_REAL_HEIGHT = SCREEN_HEIGHT;
            }
        }
        // Clamping keeps the real size at least the app-visible size; zeros from a failed lookup
        // become SCREEN_WIDTH and SCREEN_HEIGHT.
        SCREEN_REAL_WIDTH = Math.max(SCREEN_REAL_WIDTH, SCREEN_WIDTH);
        SCREEN_REAL_HEIGHT = Math.max(SCREEN_REAL_HEIGHT, SCREEN_HEIGHT);
    }

    /**
     * Looks up a Display method taking one parameter of type cls, or none when cls is null, makes
     * it accessible and invokes it on obj; any exception yields null.
     */
    private static Object invokeDisplayHideMethod(Object obj,String methodName, Class cls, Object[] args){
        try {
            Class<?> clas = Class.forName("android.view.Display");
            Method method = null;
            if(null != cls){
                method = clas.getDeclaredMethod(methodName,cls);
            }else{
                method = clas.getDeclaredMethod(methodName);
            }
            method.setAccessible(true);
            return method.invoke(obj, args);
        } catch (Exception e) {}
        return null;
    }

    public static int getScreenRealWidth(final Context context) {
        // Initialisation runs only on the first call to either getter; the flag is never cleared,
        // so later orientation changes are not picked up.
        if (!sIsInitSysSettingsInWallpaper) {
        	initSysSettingsInWallpaper(context.getApplicationContext());
            sIsInitSysSettingsInWallpaper = true;
        }
        return SCREEN_REAL_WIDTH;
    }
    
    public static int getScreenRealHeight(final Context context) {
        // Shares the one-time initialisation with getScreenRealWidth.
        if (!sIsInitSysSettingsInWallpaper) {
        	initSysSettingsInWallpaper(context.getApplicationContext());
            sIsInitSysSettingsInWallpaper = true;
        }
        return SCREEN_REAL_HEIGHT;
    }
    
}
