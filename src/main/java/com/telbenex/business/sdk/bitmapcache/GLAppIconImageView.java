/*
 * Same icon drawing as AppIconImageView, but on a GLView: a load asks ImageCacheManager for a
 * SharedBitmap, applies an immediate result through notifyLoaded and otherwise shows the default
 * image until GLImageLoadCallback delivers one. Default resource bitmaps are cached in a static
 * map of weak BitmapRefs, separate from AppIconImageView's map, and purged through a reference
 * queue on detach or when the window is hidden.
 */
package com.telbenex.business.sdk.bitmapcache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.cmcm.gl.view.GLView;
import android.view.View.MeasureSpec;
import com.telbenex.business.sdk.config.SdkEnvironment;

import java.lang.ref.ReferenceQueue;

public class GLAppIconImageView extends GLView{
	
	private final String TAG = AppIconImageView.class.getSimpleName();
	
	private static Object LOCK = new Object();
	/**
	 * Shared by all instances under LOCK; keyed by resource id, with weak references to decoded
	 * default bitmaps as values.
	 */
	private static SparseArray<BitmapRef> iconRefs = new SparseArray<BitmapRef>();
	private static ReferenceQueue referenceQueue = new ReferenceQueue();
	
	private boolean cacheEnabled;//是否用于图片本地缓存的标记
	
	private int requestId;//本次请求id
	private String url = null;//图片下载url
	private String defaultColor;//默认颜色
	public Bitmap bitmap = null;//当前控件中的bitmap
	public PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	
	protected Rect bounds = new Rect(0,0,0,0);//控件属性
	protected Paint paint = null;
	LoadStateListener loadListener = null;//图片加载状态监听
	private int cacheDuration = 20;//图片缓存时长
	DiskOptions cacheOptions = null;//本地缓存参数
	private int defaultImageId = -1;//默认图片资源id
	private Context context;//所在的context

	public GLAppIconImageView(Context context) {
		super(context);
		this.context = context;
	}

	public GLAppIconImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	/**
	 * Deletes the keys of default bitmaps that have been collected, keeping the map free of empty
	 * references.
	 */
	private void recycleReferences() {
		synchronized (LOCK) {
			while (true) {
				BitmapRef ref = (BitmapRef) referenceQueue.poll();
				if (ref == null) break;
				iconRefs.delete(ref.getId());
			}
		}
	}
	
	/**
	 * 获取默认图片的bitmap
	 * @return 默认图片的bitmap
	 */
	private Bitmap getDefaultIconBitmap() {
		synchronized (LOCK) 
		{
			// A live cached bitmap is returned directly; a cleared one loses its key and is
			// decoded again.
			BitmapRef ref = (BitmapRef) iconRefs.get(defaultImageId);
			Bitmap bitmap;
			if (ref != null)
			{
				bitmap = (Bitmap) ref.get();
				if (bitmap != null) {
					return bitmap;
				}
				iconRefs.delete(defaultImageId);
			}
			
			// A failed decode returns null without caching anything, and drawDefaultIcon then
			// draws nothing.
			bitmap = BitmapFactory.decodeResource(SdkEnvironment.getInstance().getContext().getResources(), defaultImageId);
			if (bitmap == null) {
				return null;
			}
			BitmapRef newRef = new BitmapRef(defaultImageId, bitmap, referenceQueue);
			iconRefs.put(defaultImageId, newRef);
				
			return bitmap;
		}
	}
	
	public String getUrl() {
		return this.url;
	}

	
	/***
	 * 给当前图片控件设置bitmap
	 * @param pUrl
	 * @param sharedBitmap
	 * @param reqId
	 */
	public synchronized void notifyLoaded(String pUrl, SharedBitmap sharedBitmap, int reqId) {		
		// Ignores results for a URL other than the current one and recycled bitmaps, so a late
		// callback cannot overwrite a newer image.
		if (sharedBitmap == null || TextUtils.isEmpty(pUrl) || !pUrl.equals(getUrl())
				|| sharedBitmap == null || sharedBitmap.isRecycled()) return;
			
		sharedBitmap.applyTo(this,reqId);
		if (loadListener != null) {
			loadListener.onLoadState(1);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Bounds use the spec sizes regardless of mode; for example a 120x80 spec gives bounds
		// 0,0,120,80, into which every bitmap is scaled.
		int width = measureSize(widthMeasureSpec);
		int height = measureSize(heightMeasureSpec);
		bounds.set(0, 0, width, height);
	}
	
	private int measureSize(int measureSpec){
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		return specSize;
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		recycleReferences();
	}
	
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// Hiding the window purges collected cache keys the same way detaching does.
		if (visibility == View.GONE||visibility == View.INVISIBLE) {
			recycleReferences();
		}
	}
	
	final void fadeIn() {
		AlphaAnimation anima=new AlphaAnimation(0.0f, 1.0f);
        anima.setDuration(500);
        anima.setFillAfter(false);
        startAnimation(anima);
	}

	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		if(paint == null)
			initPaint();
		
		if(bounds != null && paint != null){

			canvas.setDrawFilter(drawFilter);
			
			Bitmap drawBitmap = null;
			if (bitmap != null)
				drawBitmap = bitmap;			
			
			// Falls back to the default color when one is set, otherwise to the default resource
			// image, whenever no unrecycled bitmap is held.
			if (drawBitmap != null && !drawBitmap.isRecycled()) {
				if (!onDrawBitmap(canvas,drawBitmap))
					canvas.drawBitmap(drawBitmap, null, bounds, paint);
			}
			else{
				if(!TextUtils.isEmpty(defaultColor)){
					drawDefaultColor(canvas);
				}else{
					drawDefaultIcon(canvas);
				}
			}
		}
	}
	
	/**
	 * 默认图片端颜色
	 * @param canvas
	 */
	private void drawDefaultColor(Canvas canvas){
		// An invalid color string makes Color.parseColor throw during drawing.
		canvas.drawColor(Color.parseColor(defaultColor));
	} 
	
	public final void drawDefaultIcon(Canvas canvas)
	{
		Bitmap defaultBitmap;
		defaultBitmap = getDefaultIconBitmap();
		if (defaultBitmap != null && !onDrawBitmap(canvas,defaultBitmap))
		{
			canvas.drawBitmap(defaultBitmap, null, bounds, paint);
		}
	}
	
	/**
	 * Return true from an override to draw the bitmap yourself and skip the scaled default draw.
	 */
	protected boolean onDrawBitmap(Canvas canvas, Bitmap bitmap) {
		return false;
	}
	
	public void setImageBitmap(Bitmap pBitmap){
		this.bitmap = pBitmap;
		this.invalidate();
	}
	
	public void setDefaultImageId(int defaultImageId){
		this.defaultImageId = defaultImageId;
		// With the bitmap cleared the next draw shows the default color or image.
		this.bitmap = null;
		this.invalidate();
	}
	
	
	public void initPaint() {
		paint = new Paint (Paint.ANTI_ALIAS_FLAG|Paint.DEV_KERN_TEXT_FLAG);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
	}
	
	/**
	 * 异步加载图片
	 * @param url
	 */
	public void loadImage(String url, Boolean enableCache) {
		this.url = url;
		// All views in one Context share this request id, which SharedBitmap uses to group its
		// view entries.
		this.requestId = this.context.hashCode();
		this.cacheEnabled = enableCache;
		this.cacheDuration = 20;
		this.load();
	}

	private void load() {
		GLImageLoadCallback callback = new GLImageLoadCallback(this, this, this.url, this.requestId);
		SharedBitmap sharedBitmap = ImageCacheManager.getInstance().loadBitmap(requestId, url, callback,
				cacheEnabled, cacheDuration);
		// On a miss the bitmap is cleared so the previous image is not shown while the load is
		// pending.
		if (sharedBitmap != null) {
			notifyLoaded(url, sharedBitmap, requestId);
		} else {
			setDefaultImageId(this.defaultImageId);
		}
	}
	
}
