/*
 * Empty abstract layer between RequestBuilder and concrete builders such as StringRequestBuilder.
 */
package com.cmcm.onews.network.request;

public abstract class BaseRequestBuilder extends RequestBuilder {

    protected BaseRequestBuilder() {
    }

}
