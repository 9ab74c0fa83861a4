/*
 * Singleton that fetches pages of ads through Volley and keeps them in one AdPage. loadAds builds
 * the URL from screen size, count 10, the load-more flag and the last offset, and requestAds sends
 * it. handleResponse parses each data entry with parseItem, keeps types 1, 3 and 4, and replaces
 * or extends the page's items. The loadingMore field is shared between a call and its later
 * response, so overlapping loads use whichever mode was set last.
 */
package com.telbenex.business.sdk.ads;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telbenex.business.sdk.network.VolleyProvider;
import com.telbenex.business.sdk.utils.ScreenMetrics;
import com.telbenex.business.sdk.config.SdkEnvironment;
import com.telbenex.business.sdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdManager {

	private static AdManager instance;
	private int screenWidth = 0;
	private int screenHeight = 0;
	/**
	 * The queue is taken once, when the singleton is built, from the SdkEnvironment context.
	 */
	private RequestQueue requestQueue = VolleyProvider.getRequestQueue(SdkEnvironment.getInstance().getContext());

	private boolean loadingMore = false;
	private AdPage page;

	/**
	 * The screen size is read once, so later size changes do not reach the request parameters.
	 */
	private AdManager() {
		//获取屏幕尺寸
		screenHeight = ScreenMetrics.getScreenHeight();
		screenWidth = ScreenMetrics.getScreenWidth();
	}

	public synchronized static AdManager getInstance() {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	public void loadAds(final boolean loadingMore, final AdLoadListener listener) {
		this.loadingMore = loadingMore;
        
		// When the last response reported no more items, the offset is reset to "0". A load-more
		// call then ends with onSucceeded(false) posted without a request, while a fresh load goes
		// ahead from offset 0.
		if(page !=null && !page.isMore()){
			this.page.setOffset("0");
			if(loadingMore){
				ThreadUtils.post(0, new Runnable() {
					
					@Override
					public void run() {
						if(listener != null){
							listener.onSucceeded(false);
						}
					}
				});
				return;
			}
		}
		
		AdUrlBuilder urlBuilder = new AdUrlBuilder();
		urlBuilder.addParam("w", String.valueOf(screenWidth));
		urlBuilder.addParam("h", String.valueOf(screenHeight));
		urlBuilder.addParam("count", "10");
		// The server gets "2" for a load-more request and "1" for a fresh load.
		urlBuilder.addParam("is_load_more", loadingMore ? "2" : "1");
		// Uses the offset from the last successful response, or "0" before any response.
		if (page != null) {
			urlBuilder.addParam("offset", page.getOffset());
		} else {
			urlBuilder.addParam("offset", "0");
		}
		requestAds(urlBuilder.build(), listener);
	}

	/**
	 * Returns the page's live list, or null before the first response.
	 */
	public final List getAds() {
		if (page != null) {
			return page.getItems();
		}
		return null;
	}

	public boolean isEmpty() {
		List items = getAds();
		if (items != null) {
			return items.isEmpty();
		}
		return true;
	}

	/**
	 * A missing key becomes "" through optString.
	 */
	private AdItem parseImageItem(JSONObject json) {
		AdItem item = new AdItem();
		item.setId(json.optString("id"));
		item.setSourceImagePath(json.optString("souce_image_path"));
		item.setScaleImageUrl(json.optString("scale_image_url"));
		item.setSetCount(json.optString("set_count"));
		item.setAuthor(json.optString("author"));
		item.setCategoryId(json.optString("category_id"));
		item.setTitle(json.optString("title"));
		return item;
	}

	/**
	 * A missing type gives 0, which isValidItem rejects. Type 1 fills the app fields, type 3
	 * builds children from "data", and any other type only gets its type set. A non-object entry
	 * in "data" makes getJSONObject throw, which aborts the whole response.
	 */
	private AdItem parseItem(JSONObject json) throws JSONException {
		AdItem item = new AdItem();
		int type = json.optInt("type");

		if (1 == type) {
			item.setId(json.optString("id"));
			item.setName(json.optString("name"));
			item.setSize(json.optString("size"));
			item.setAuthor(json.optString("author"));
			item.setPackageName(json.optString("packageName"));
			item.setVersion(json.optString("version"));
			item.setImageUrl(json.optString("image_url"));
			item.setImages(json.optString("images"));
			item.setAutoThumbnails(json.optString("auto_thumbnails"));
			item.setDownloadUrl(json.optString("download_url"));
			item.setDownloadCount(json.optString("download_count"));
		} else if (3 == type){
			// 图片集合从字段data里取
			JSONArray data = json.optJSONArray("data");
			if (data != null) {
				for (int i = 0; i < data.length(); ++i) {
					AdItem imageItem = parseImageItem(data.getJSONObject(i));
					item.addChild(imageItem);
				}
			}
		}
		item.setType(type);
		return item;
	}

	/**
	 * The page is created even if ret reports failure. A missing ret defaults to 1, which counts
	 * as failure, and only "more" equal to 1 sets more.
	 */
	private boolean handleResponse(String url, JSONObject json)
			throws JSONException {
		boolean flag;
		if (page == null) {
			page = new AdPage();
		}
		int ret = json.optInt("ret", 1);
		if (ret == 0) {
			boolean more = json.optInt("more") == 1;
			page.setMore(more);
			page.setOffset(json.optString("offset"));
			page.setCount(json.optString("count"));
			page.setMsg(json.optString("msg"));
			page.setStime(json.optString("stime"));
			page.setUpack(json.optString("upack"));

			List items = new ArrayList<>();
			JSONArray data = json.optJSONArray("data");
			if (data != null) {
				for (int i = 0; i < data.length(); ++i) {
					AdItem item = parseItem(data.getJSONObject(i));
					if (isValidItem(item)) {
						items.add(item);
					}
				}
			}

			// A fresh load replaces the items and a load-more call appends to them; the paging
			// fields above are updated first in both cases.
			if (!loadingMore) {
				page.clearItems();
				page.addItems(items);
			} else {
				page.appendItems(items);
			}
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}

	private boolean isValidItem(AdItem item) {
		if (item != null) {
			int type = item.getType();
			if (type == 4 || type == 1 || type == 3) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 请求广告数据
	 */
	private void requestAds(final String url, final AdLoadListener listener) {
		// An empty URL fails at once when a listener is present.
		if (TextUtils.isEmpty(url) && listener != null) {
			listener.onFailed();
			return;
		}
		JsonObjectRequest request = new JsonObjectRequest(url, null,
				new Response.Listener() {
					@Override
					public void onResponse(Object data) {
						handleJson((JSONObject) data);
					}

					private void handleJson(JSONObject json) {
						try {
							boolean handled = handleResponse(url, json);
							// Success is reported as onSucceeded(true) even when no entries
							// survived parsing.
							if (handled || listener == null) {
								if (listener != null) {
									listener.onSucceeded(true);
								}
							} else {
								listener.onFailed();
							}
						} catch (JSONException e) {
							if (listener != null) {
								listener.onFailed();
							}
						}
					}
				},
				// error listener
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (listener != null) {
							listener.onFailed();
						}
					}
				});
		request.setShouldCache(false);
		// Sets a 10-second timeout, one retry and a backoff multiplier of 1; caching is off, so
		// every load goes to the server.
		request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));
		requestQueue.add(request);
	}

}
