/*
 * Performs news API HTTP GETs and turns the response bodies into model objects. List requests go
 * through doHttpGetRequest. Detail requests build their own ApiRequest and repeat the fetch,
 * timing, reporting and callback steps inline. Config and token fetches only parse. A single
 * lazily created instance holds a listener, which is taken from the global report sender if one
 * exists at creation and can be replaced with setListener.
 */
package com.cmcm.onews.request;

import android.text.TextUtils;

import com.cmcm.onews.content.ContentItem;
import com.cmcm.onews.core.Logger2;
import com.cmcm.onews.core.ONewsGlobals;
import com.cmcm.onews.core.TimedReportSender;
import com.cmcm.onews.model.NewsBundle;
import com.cmcm.onews.model.NewsConfig;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.model.ResponseBundle;
import com.cmcm.onews.model.UserInfo;
import com.cmcm.onews.timing.StopWatch;
import com.cmcm.onews.util.ErrorUtils;

import java.net.HttpURLConnection;

public class NewsRequester 
{
	
	private static NewsRequester instance = null;
	private NewsRequestListener listener = null;

	/**
	 * Runs once, inside getInstance; if no report sender exists yet, the listener stays null until
	 * setListener is called.
	 */
	private NewsRequester()
	{
		TimedReportSender sender = ONewsGlobals.globals.getReportSender();
		if (sender != null)
			setListener(sender.getListener());
	}

	/**
	 * 设置监听器
	 */
	public void setListener(NewsRequestListener listener)
	{
		this.listener = listener;
	}
	
	/**
	 * 获取一个Requester对象
	 */
	public static NewsRequester getInstance()
	{
		// Double-checked locking: the unlocked check avoids synchronizing on every call, and the
		// second check inside the lock stops two threads from both creating an instance.
		if(instance == null)
		{
			synchronized (NewsRequester.class)
			{
				if(instance == null) 
				{
					instance = new NewsRequester();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 获取新闻列表
	 */
	public NewsBundle requestNews(ONewsScenario scenario, ApiRequest request)
	{
		return requestNewsWithMode(scenario, request, false);
	}

	/**
	 * The flag is stored as the bundle's detail mode; the bundle is returned whether or not the
	 * request succeeded, and it is parsed only on success.
	 */
	public NewsBundle requestNewsWithMode(ONewsScenario scenario, ApiRequest request, boolean isUseGzip)
	{
		NewsBundle ret = new NewsBundle();
		ret.setDetailMode(isUseGzip);
		ret.setScenario(scenario);
		doHttpGetRequest(scenario, request, ret, listener);
		return ret;
	}

	/*
	 * 执行这个请求
	 */
	public static boolean doHttpGetRequest(ONewsScenario scenario, ApiRequest request, ResponseBundle bundle, NewsRequestListener listener)
	{
		// The result is true only for HTTP 200. retCode stays -1 if HttpClient.get throws before a
		// status is read, and except stays null when the failure is a non-200 status.
		boolean bret = false;
		String json = null;
		boolean bExcept = false;
		Exception except = null;
		int retCode = -1;

		//回调，比如做一些处理什么的
		if (listener != null)
		{
			// A throwing start callback is caught and printed, so it cannot stop the request.
			try
			{
				listener.onRequestStart(request);
			} catch (Exception e) {
				e.printStackTrace();
			}	
		}

		StopWatch stopWatch = new StopWatch("request");
		stopWatch.start();

		//执行这个请求
		try{
			if (Logger2.enabled) {
				Logger2.log("[httpGetRequest start]", 2);
			}
			HttpResponse response = HttpClient.get(request.getUrl());
			if (Logger2.enabled) {
				Logger2.log("[httpGetRequest end]", 2);
			}
			retCode = response.getStatusCode();
			if (Logger2.enabled) {
				Logger2.log("[httpGetRequest retCode==" + retCode, 2);
			}
			// Any status other than 200, including other 2xx codes, counts as failure and the body
			// is not read.
			if(retCode == HttpURLConnection.HTTP_OK)
			{
				json = response.getBody();
				bret = true;
				if (Logger2.enabled) {
					Logger2.log("[httpGetRequest json ok", 2);
				}
			}
			else
			{
				bExcept = true;
			}
		} catch (Exception e) {
			if (Logger2.enabled) {
				Logger2.log("[httpGetRequest end==>failed]" + e.getMessage(), 2);
			}
			except = e;
			bExcept = true;
		}
		
		//请求失败
		if(bExcept)
		{
			bret = false;
			//失败回调，作一些处理
			if(listener != null)
			{
				listener.onRequestFailed(request, except, retCode);
				if (Logger2.enabled) {
					Logger2.log("[httpGetRequest end==>failed call back]", 2);
				}
			}
			//记录失败数据
			if (ONewsGlobals.globals.getReportSender() != null)
			{
				// A status of 0 is reported as -1. The watch is stopped only here, so the reported
				// time includes the failure callback; the same holds for the success callback
				// below.
				ONewsGlobals.globals.getReportSender().reportFailure(request.buildUrl(), (int)stopWatch.stop().getElapsed()
						, retCode == 0 ? -1 : retCode, ErrorUtils.toErrorString(except)
						, ONewsGlobals.globals.getDeviceInfo().getNetType(ONewsGlobals.globals.getContext()));
			}
		}
		//请求成功
		else
		{
			//回调
			if (listener != null)
			{
				try
				{
					listener.onRequestSuccess(request, json);
					if (Logger2.enabled) {
						Logger2.log("[httpGetRequest end==>ok call back]", 2);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			if (ONewsGlobals.globals.getReportSender() != null)
			{
				//记录response数据
				ONewsGlobals.globals.getReportSender().reportSuccess(request.buildUrl(), (int)stopWatch.stop().getElapsed()
						, ONewsGlobals.globals.getDeviceInfo().getNetType(ONewsGlobals.globals.getContext()));
			}
			// Parsing comes after the callback and the report and is outside any try, so a parse
			// exception reaches the caller after success was already reported.
			bundle.parse(json);
		}
		
		return bret;
	}

	public NewsBundle requestNewsDetail(String contentId, ONewsScenario scenario)
	{		
		return requestNewsDetailWithMode(contentId, scenario, false);
	}

	/**
	 * This method skips the instance listener and the start callback. It notifies the report
	 * sender's own listener, only when a report sender exists, and only after reporting.
	 */
	public NewsBundle requestNewsDetailWithMode(String contentId, ONewsScenario scenario, boolean isUseGzip)
	{
		String json = null;
		boolean bExcept = false;
		Exception except = null;
		int retCode = -1;

		ApiRequest request = ApiRequest.createNewsRequest();
		request.setScenario(scenario.getCode());
		request.setCtype(scenario.getCtype());
		request.setContentId(contentId);
		
		NewsBundle ret = new NewsBundle();
		ret.setScenario(scenario);
		// Here the flag becomes the bundle's gzip setting, not its detail mode as in
		// requestNewsWithMode.
		ret.setUseGzip(isUseGzip);
		StopWatch stopWatch = new StopWatch("requestNewsDetail");
		stopWatch.start();
		try
		{
			HttpResponse response = HttpClient.get(request.getUrl());
			retCode = response.getStatusCode();
			if(retCode == HttpURLConnection.HTTP_OK)
			{
				json = response.getBody();
			}
			else
			{
				bExcept = true;
			}
			// parse is inside the try, so an exception from it is reported as a failure; after a
			// non-200 status, json is still null when it reaches parse.
			ret.parse(json);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			bExcept = true;
			except = e;
		}
		
		if(bExcept)
		{			
			// Uses the same status mapping as doHttpGetRequest: 0 becomes -1, and -1 stays -1 when
			// no status was read.
			if(ONewsGlobals.globals.getReportSender() != null)
			{
				//记录response数据
				ONewsGlobals.globals.getReportSender().reportFailure(request.buildUrl(), (int)stopWatch.stop().getElapsed()
						, retCode != 0 ? retCode : -1, ErrorUtils.toErrorString(except)
						, ONewsGlobals.globals.getDeviceInfo().getNetType(ONewsGlobals.globals.getContext()));
				//exception回调，作一些处理
				if (ONewsGlobals.globals.getReportSender().getListener() != null)
				{
					ONewsGlobals.globals.getReportSender().getListener().onRequestFailed(request, except, retCode);
				}
			}
		}
		else
		{
			if(Logger2.enabled)
			{
				Logger2.debug("[Request] " +request.getUrl());
			}

			if (ONewsGlobals.globals.getReportSender() != null)
			{
				//记录response数据
				ONewsGlobals.globals.getReportSender().reportSuccess(request.buildUrl(), (int)stopWatch.stop().getElapsed()
						, ONewsGlobals.globals.getDeviceInfo().getNetType(ONewsGlobals.globals.getContext()));
				//回调
				if (ONewsGlobals.globals.getReportSender().getListener() != null)
				{
					ONewsGlobals.globals.getReportSender().getListener().onRequestSuccess(request, json);
				}
			}
		}
		
		return ret;
	}
	
	public NewsBundle requestNewsDetailByItem(ContentItem item, boolean isUseGzip)
	{
		String json = null;
		boolean bExcept = false;
		Exception except = null;
		int retCode = -1;
		ONewsScenario scenario = item.getScenario();
		String contentId = "";
		final String splitter = ",";
		// Content ids are joined with commas, e.g. a and b become a,b; an empty list gives an
		// empty contentid.
		contentId = TextUtils.join(splitter, item.getContentIds());
		
		ApiRequest request;
		// An item with a detail type goes to the detail endpoint and carries detail_type; other
		// items use the news endpoint.
		if (item.hasDetailType()) 
		{
			request = ApiRequest.createDetailRequest();
			request.setDetailType(item.getDetailType());
		}
		else
		{
			request = ApiRequest.createNewsRequest();
		}
		request.setScenario(scenario.getCode());
		request.setCtype(scenario.getCtype());
		request.setContentId(contentId);
		
		NewsBundle ret = new NewsBundle();
		ret.setScenario(scenario);
		ret.setUseGzip(isUseGzip);
		StopWatch stopWatch = new StopWatch("requestNewsDetail");
		stopWatch.start();
		try
		{
			HttpResponse response = HttpClient.get(request.getUrl());
			retCode = response.getStatusCode();
			if (retCode == HttpURLConnection.HTTP_OK)
			{
				json = response.getBody();
			}
			else
			{
				bExcept = true;
			}
			// For detail-type items, parseDetail runs first and parse then also runs on the same
			// JSON. Both are inside the try, so either one throwing counts as a failed request.
			ret.setDetailMode(item.hasDetailType());
			if (item.hasDetailType()) 
			{
				ret.parseDetail(json);
			}
			ret.parse(json);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			bExcept = true;
			except = e;
		}

		if(bExcept)
		{
			if(ONewsGlobals.globals.getReportSender() != null)
			{
				//记录response数据
				ONewsGlobals.globals.getReportSender().reportFailure(request.buildUrl(), (int)stopWatch.stop().getElapsed()
						, retCode != 0 ? retCode : -1, ErrorUtils.toErrorString(except)
						, ONewsGlobals.globals.getDeviceInfo().getNetType(ONewsGlobals.globals.getContext()));
				//exception回调，作一些处理
				if (ONewsGlobals.globals.getReportSender().getListener() != null)
				{
					ONewsGlobals.globals.getReportSender().getListener().onRequestFailed(request, except, retCode);
				}
			}
		}
		else
		{
			if(Logger2.enabled)
			{
				Logger2.debug("[Request] " +request.getUrl());
			}

			if (ONewsGlobals.globals.getReportSender() != null)
			{
				//记录response数据
				ONewsGlobals.globals.getReportSender().reportSuccess(request.buildUrl(), (int)stopWatch.stop().getElapsed()
						, ONewsGlobals.globals.getDeviceInfo().getNetType(ONewsGlobals.globals.getContext()));
				//回调
				if (ONewsGlobals.globals.getReportSender().getListener() != null)
				{
					ONewsGlobals.globals.getReportSender().getListener().onRequestSuccess(request, json);
				}
			}
		}

		return ret;
	}


	/**
	 * Always returns a NewsConfig. A non-200 status passes null to parse, and any exception is
	 * printed and swallowed; nothing is reported and no callback runs.
	 */
	public NewsConfig fetchConfig()
	{
		ApiRequest request  = ApiRequest.createConfigRequest();
		NewsConfig config = new NewsConfig();
		try
		{
			String data = null;
			HttpResponse response = HttpClient.get(request.getUrl());
			if(response.getStatusCode() == HttpURLConnection.HTTP_OK)
			{
				data = response.getBody();
			}
			config.parse(data);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	
		return config;
	}

	/**
	 * Follows the same pattern as fetchConfig, using UserInfo. The token returned is whatever
	 * UserInfo holds once parsing finishes or throws.
	 */
	public String fetchToken()
	{
		ApiRequest request = ApiRequest.createUserInfoRequest();
		UserInfo userInfo = new UserInfo();

		try {
			String data = null;
			HttpResponse response =  HttpClient.get(request.getUrl());
			if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
				data = response.getBody();
			}
			userInfo.parse(data);
		} catch (Exception e ) {
			e.printStackTrace();
		}

		return userInfo.getToken();
	}
}
