/*
 * Callbacks around an API request: start, success with the JSON body, or failure with exception
 * and status code.
 */
package com.cmcm.onews.request;

public interface NewsRequestListener 
{
	public void onRequestStart(ApiRequest request);
	public void onRequestSuccess(ApiRequest request, String json);
	public void onRequestFailed(ApiRequest request, Exception except, int retCode);
}
