/*
 * Draws an app icon loaded from a URL, falling back to a solid default color or a default resource
 * image while no usable bitmap is held. A load call stores the URL and request id, then asks
 * ImageCacheManager for a SharedBitmap; an immediate result is applied through notifyLoaded,
 * otherwise the default image is shown until AppIconLoadCallback passes the result to the same
 * notifyLoaded. Decoded default images sit in a static map of weak references shared by all
 * instances, purged through a reference queue when the view is detached or hidden.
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

import com.telbenex.business.sdk.config.SdkEnvironment;

import java.lang.ref.ReferenceQueue;

public class AppIconImageView extends View{

	private final String TAG = AppIconImageView.class.getSimpleName();

	/**
	 * LOCK guards the static map and queue that all instances share; the map is keyed by resource
	 * id and holds IconRefs, weak references to decoded default bitmaps.
	 */
	private static Object LOCK = new Object();
	private static SparseArray<IconRef> iconRefs = new SparseArray<IconRef>();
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
	DiskOptions diskOptions = null;//本地缓存参数
	private int defaultImageId = -1;//默认图片资源id
	private Context context;//所在的context

	public AppIconImageView(Context context) {
		super(context);
		this.context = context;
	}

	public AppIconImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public AppIconImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public void setDefaultColor(String color) {
		this.defaultColor = color;
		this.bitmap = null;
	}

	/**
	 * Drains the queue and deletes the map key of each collected bitmap, so the map keeps no
	 * entries whose weak reference is empty.
	 */
	private void recycleReferences() {
		synchronized (LOCK) {
			while (true) {
				IconRef ref = (IconRef) referenceQueue.poll();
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
			// Reuses a live cached bitmap for this resource id; a cleared reference is deleted so
			// a fresh decode can take its key.
			IconRef ref = (IconRef) iconRefs.get(defaultImageId);
			Bitmap bitmap = null;
			if (ref != null)
			{
				bitmap = (Bitmap) ref.get();
				if (bitmap != null) {
					return bitmap;
				}
				iconRefs.delete(defaultImageId);
			}

			// With the default id -1 nothing is decoded and null is returned, so the default-icon
			// fallback draws nothing.
			if (defaultImageId != -1) {
				bitmap = BitmapFactory.decodeResource(SdkEnvironment.getInstance().getContext().getResources(), defaultImageId);
			}
			if (bitmap == null) {
				return null;
			}
			IconRef newRef = new IconRef(this, defaultImageId, bitmap, referenceQueue);
			iconRefs.put(defaultImageId, newRef);

			return bitmap;
		}
	}

	public String getUrl() {
		return this.url;
	}

	public void setUrl(String url) {
		this.url = url;
	}


	/**
	 * 给当前图片控件设置bitmap
	 * @param pUrl
	 * @param sharedBitmap
	 * @param reqId
	 */
	public synchronized void notifyLoaded(String pUrl, SharedBitmap sharedBitmap, int reqId) {
		// Drops results for a URL this view no longer shows, for example when the view was given
		// another URL before the load finished, and results whose bitmap was recycled; a
		// SharedBitmap with no bitmap passes and leaves the view on its fallback.
		if (sharedBitmap == null || TextUtils.isEmpty(pUrl) || !pUrl.equals(getUrl())//防止url不同
				|| sharedBitmap == null || sharedBitmap.isRecycled()) return;//防止bitmap被回收
		sharedBitmap.applyTo(this, reqId);
		if (loadListener != null) {
			loadListener.onLoadState(1);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Bounds take the spec sizes whatever the mode, and bitmaps are scaled to fill them; for
		// example a 96x96 spec gives bounds 0,0,96,96.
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
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (paint == null)
			initPaint();

		if (bounds != null && paint != null) {
			canvas.setDrawFilter(drawFilter);

			Bitmap drawBitmap = null;
			if (bitmap != null)
				drawBitmap = bitmap;

			// Draw order: the loaded bitmap if present and not recycled, else the default color if
			// one is set, else the default resource image; onDrawBitmap can take over drawing of
			// either bitmap.
			if (drawBitmap != null && !drawBitmap.isRecycled()) {
				if (!onDrawBitmap(canvas, drawBitmap))
					canvas.drawBitmap(drawBitmap, null, bounds, paint);
			} else {
				if (!TextUtils.isEmpty(defaultColor)) {
					drawDefaultColor(canvas);
				} else {
					drawDefaultIcon(canvas);
				}
			}
		}
	}

	/**
	 * 默认图片端颜色
	 * @param canvas
	 */
	private void drawDefaultColor(Canvas canvas) {
		// Color.parseColor throws IllegalArgumentException for an unparseable string, so
		// defaultColor must hold a valid color string.
		canvas.drawColor(Color.parseColor(defaultColor));
	} 

	public final void drawDefaultIcon(Canvas canvas) {

		Bitmap defaultBitmap = getDefaultIconBitmap();
		if (defaultBitmap != null && !onDrawBitmap(canvas, defaultBitmap)) {
			canvas.drawBitmap(defaultBitmap, null, bounds, paint);
		}
	}

	/**
	 * Subclass hook: returning true means the subclass drew the bitmap itself and the default
	 * scaled drawBitmap is skipped.
	 */
	protected boolean onDrawBitmap(Canvas canvas, Bitmap bitmap) {
		return false;
	}

	public void setImageBitmap(Bitmap pBitmap) {
		this.bitmap = pBitmap;
		this.invalidate();
	}

	public void setDefaultImageId(int defaultImageId) {
		this.defaultImageId = defaultImageId;
		this.bitmap = null;
		this.invalidate();
	}


	public void initPaint() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 *  初始化图片并显示
	 */
	public void loadIfNeeded() {
		if (bitmap == null && !TextUtils.isEmpty(this.url)) {
			load();
		}
	}

	/**
	 * 异步加载图片
	 * @param url
	 */
	public void loadImage(String url, Boolean enableCache) {
		this.url = url;
		// The request id is the Context's hash code, so every view in one Context shares the same
		// id in SharedBitmap's view lists.
		this.requestId = this.context.hashCode();
		this.cacheEnabled = enableCache;
		this.cacheDuration = 20;
		load();
	}

	/**
	 * 异步加载图片，不传缓存参数
	 * @param url
	 */
	public void loadImageDirect(String url, Boolean enableCache) {
		this.url = url;
		this.requestId = this.context.hashCode();
		this.cacheEnabled = enableCache;
		this.cacheDuration = 20;
		loadWithoutCache();
	}

	/**
	 * 设置缓存时长，和监听器
	 * @param url
	 * @param enableCache
	 * @param stateListener
	 */
	public void loadImageWithListener(String url, Boolean enableCache, LoadStateListener stateListener, int cacheDuration) {
		this.url = url;
		this.requestId = this.context.hashCode();
		this.cacheEnabled = enableCache;
		this.loadListener = stateListener;
		this.cacheDuration = cacheDuration;
		load();
	}

	private void load() {
		AppIconLoadCallback callback = new AppIconLoadCallback(this, this, this.url, this.requestId);
		SharedBitmap sharedBitmap = ImageCacheManager.getInstance().loadBitmap(requestId, url, callback,
				cacheEnabled, cacheDuration);
		// An immediate hit is applied at once; otherwise the bitmap is cleared so the default
		// shows instead of the previous URL's image until the callback delivers a result.
		if (sharedBitmap != null) {
			notifyLoaded(url, sharedBitmap, requestId);
		} else {
			setDefaultImageId(this.defaultImageId);
		}
	}

	/**
	 * 不传缓存参数加载图片
	 */
	private void loadWithoutCache() {
		AppIconLoadCallback callback = new AppIconLoadCallback(this, this, this.url, this.requestId);
		SharedBitmap sharedBitmap = ImageCacheManager.getInstance().loadBitmapDirect(requestId, url, callback);
		if (sharedBitmap != null) {
			notifyLoaded(url, sharedBitmap, requestId);
		} else {
			setDefaultImageId(this.defaultImageId);
		}
	}

}
