/*
 * Builds GET requests for the news API. The constructor copies product id, carrier, device id, app
 * version, locale, network type, an optional uuid, language and the global extra parameters from
 * ONewsGlobals into the request's parameters. Each static factory then points the new request at
 * one endpoint. Callers add scenario, ctype, content id and similar fields through the setters.
 * getUrl gives the address that is fetched, while buildUrl gives the compact string NewsRequester
 * uses when reporting results.
 */
package com.cmcm.onews.request;

import android.content.Context;
import android.text.TextUtils;

import com.cmcm.onews.core.ONewsGlobals;

import java.util.Locale;

public class ApiRequest extends BaseRequest
{
	public static int defaultCount = 10;

	public static String apiVersion = "11";

	/**
	 * Reads the globals at construction, so a request reflects device and network state from when
	 * it was created, not from when it is sent.
	 */
	public ApiRequest()
	{
		host = ONewsGlobals.globals.getHost();

		Context context = ONewsGlobals.globals.getContext();

		setPid(ONewsGlobals.globals.getPid());
		setMcc(ONewsGlobals.globals.getDeviceInfo().getMcc(context));
		setMnc(ONewsGlobals.globals.getDeviceInfo().getMnc(context));
		setOperator(ONewsGlobals.globals.getDeviceInfo().getOperator(context));
		setDeviceId(ONewsGlobals.globals.getDeviceInfo().getDeviceId(context));

		setVersion(String.valueOf(ONewsGlobals.globals.getVersion()));
		setLocale(getLocale(context));
		setNetType(ONewsGlobals.globals.getDeviceInfo().getNetType(context));
		String uuid = ONewsGlobals.globals.getUuid();
		// uuid is added only when the global value is neither null nor empty; otherwise the key
		// stays out of the parameters.
		if (!TextUtils.isEmpty(uuid)) {
			setUuid(uuid);
		}
		setLanguage(getLanguage());

		//Append Extra Parameter
        params.putAll(ONewsGlobals.globals.getExtraParams().getAll());
	}

	/**
	 * Each factory builds a fresh request, so the globals are read again, and only then sets the
	 * endpoint URL; the six factories differ only in which global URL they use.
	 */
	public static ApiRequest createCategoryRequest()
	{
		ApiRequest request = new ApiRequest();
		request.url = ONewsGlobals.globals.getCategoryUrl();
		return request;
	}

	public static ApiRequest createNewsRequest()
	{
		ApiRequest request = new ApiRequest();
		request.url = ONewsGlobals.globals.getNewsUrl();
		return request;
	}

	public static ApiRequest createDetailRequest()
	{
		ApiRequest request = new ApiRequest();
		request.url = ONewsGlobals.globals.getDetailUrl();
		return request;
	}

	public static ApiRequest createChannelRequest()
	{
		ApiRequest request = new ApiRequest();
		request.url = ONewsGlobals.globals.getChannelUrl();
		return request;
	}


	public static ApiRequest createConfigRequest()
	{
		ApiRequest request = new ApiRequest();
		request.url = ONewsGlobals.globals.getConfigUrl();
		return request;
	}

	public static ApiRequest createUserInfoRequest()
	{
		ApiRequest request = new ApiRequest();
		request.url = ONewsGlobals.globals.getUserInfoUrl();
		return request;
	}


	public void setUuid(String uuid)
	{
		put("uuid", uuid);
	}

	/**
	 * Joins language and country with an underscore, e.g. en and US give en_US, or en_ when the
	 * country is empty; Locale.US keeps the formatting independent of the device locale.
	 */
	public static String getLocale(Context context)
	{
		Locale locale = context.getResources().getConfiguration().locale;
		return String.format(Locale.US,"%s_%s", locale.getLanguage(), locale.getCountry());
	}
	
	public void setScenario(String scenario)
	{
		put("scenario", scenario);
	}
	
	public void setCtype(String ctype)
	{
		put("ctype", ctype);
	}
	
	public void setAct(String act)
	{
		put("act", act);
	}
	
	public void setCount(int count)
	{
		put("count", String.valueOf(count));
	}
	
	public void setOffset(String offset)
	{
		put("offset", offset);
	}

	public void setMode(String mode)
	{
		put("mode", mode);
	}

	public void setPid(String pid)
	{
		put("pid", pid);
	}
	
	public void setContentId(String contentId)
	{
		put("contentid", contentId);
	}

    public void setLastUpdateTime(String lastUpdateTime)
	{
		put("lastupdatetime", lastUpdateTime);
    }
	
	@Override
	public String getUrl()
	{
		return super.getUrl();
	}

	/**
	 * Appends, in fixed order, the values of scenario, act, count, keywords, scenario_param,
	 * ctype, action, display and contentid to the base string, skipping keys with no value.
	 * Scenario has no separator and every later value gets a leading underscore, so scenario s,
	 * act a and count 10 add s_a_10.
	 */
	@Override
	public String buildUrl()
	{
		StringBuilder sbUrl = new StringBuilder(super.buildUrl());

		try {
			//append scenario
			appendParam(sbUrl, "scenario",false );

			//append act
			appendParam(sbUrl, "act", true);

			//append count
			appendParam(sbUrl, "count", true);

			//append keywords
			appendParam(sbUrl, "keywords", true);

			//append scenario_param
			appendParam(sbUrl, "scenario_param", true);

			appendParam(sbUrl, "ctype", true);

			appendParam(sbUrl, "action", true);

			appendParam(sbUrl, "display", true);

			appendParam(sbUrl, "contentid", true);

		} catch (Exception e) {
			e.printStackTrace();

		}
		
		return sbUrl.toString();
	}

	private void appendParam(StringBuilder sbUrl, String key, boolean isLog) {

		String value = this.params.get(key);

		if (value != null) {
			if (isLog){
				sbUrl.append("_");
			}

			sbUrl.append(value);
		}
	}
	
	/**
	 * Falls back to en when the global language is null or empty.
	 */
	public String getLanguage()
	{
        String lan = ONewsGlobals.globals.getLanguage();
        if(TextUtils.isEmpty(lan)){lan = "en";}
		return lan;
	}

    public void setDetailType(String detail_type)
    {
        put("detail_type", detail_type);
    }
}
